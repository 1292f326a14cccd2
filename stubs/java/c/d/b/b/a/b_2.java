package c.d.b.b.a;

/** Stand-in for the ads SDK's ad listener (not the real SDK): told when a load fails. */
public abstract class b_2 {
    /** The load failed with this error code. */
    public void a(int errorCode) {
    }
}
