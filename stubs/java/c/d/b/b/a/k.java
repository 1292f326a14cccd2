package c.d.b.b.a;

/** Stand-in for the ads SDK's video controller (not the real SDK): an ad here has no video. */
public final class k {
    /** Whether the ad has a video asset. */
    public boolean a() {
        return false;
    }

    /** Sets the playback callbacks. */
    public void a(a_2 callbacks) {
    }

    public abstract static class a_2 {
        /** Playback ended. */
        public void a() {
        }
    }
}
