package c.d.b.b.l;

/** Stand-in for the play-services task listener (not the real SDK): told when a task completes. */
public interface c_2<T> {
    void a(g<T> task);
}
