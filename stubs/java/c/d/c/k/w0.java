package c.d.c.k;

/** Stand-in for Firebase's instance id result (not the real SDK): it holds the token. */
public final class w0 implements a_2 {
    /** The token. */
    public final String a;

    public w0(String token) {
        this.a = token;
    }
}
