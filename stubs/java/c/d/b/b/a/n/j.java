package c.d.b.b.a.n;

import c.d.b.b.a.k;

/**
 * Stand-in for the ads SDK's unified native ad (not the real SDK). The stand-in loader never
 * fills, so no instance is made outside a test.
 */
public abstract class j {
    /** Releases the ad. */
    public abstract void a();

    /** Advertiser. */
    public abstract CharSequence b();

    /** Body text. */
    public abstract CharSequence c();

    /** Call to action. */
    public abstract CharSequence d();

    /** Headline. */
    public abstract CharSequence e();

    /** Video controller. */
    public abstract k f();

    /** Told of each loaded ad. */
    public interface b_2 {
        void a(j ad);
    }
}
