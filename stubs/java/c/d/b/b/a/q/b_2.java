package c.d.b.b.a.q;

/** Stand-in for the ads SDK's initialisation status (not the real SDK). */
public final class b_2 {
    public final boolean ready;

    public b_2(boolean ready) {
        this.ready = ready;
    }
}
