package c.d.b.b.h.a;

/** Stand-in for the ads SDK's media content (not the real SDK): it holds the remote content. */
public final class g3 {
    public final Object content;

    public g3(Object content) {
        this.content = content;
    }
}
