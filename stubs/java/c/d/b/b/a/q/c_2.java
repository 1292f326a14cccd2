package c.d.b.b.a.q;

/** Stand-in for the ads SDK's initialisation listener (not the real SDK). */
public interface c_2 {
    void a(b_2 status);
}
