package c.d.b.b.a;

/** Stand-in for the ads SDK's video options (not the real SDK). */
public final class l {
    public final boolean startMuted;

    l(boolean startMuted) {
        this.startMuted = startMuted;
    }

    public static final class a_2 {
        /** Start muted. */
        public boolean a;

        public l a() {
            return new l(a);
        }
    }
}
