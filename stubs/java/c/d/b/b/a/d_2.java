package c.d.b.b.a;

/** Stand-in for the ads SDK's ad request (not the real SDK): it carries no targeting. */
public final class d_2 {
    /** The request as the loaders take it. */
    public final d_2 a = this;

    public static final class a_2 {
        public d_2 a() {
            return new d_2();
        }
    }
}
