package c.d.b.b.l;

/**
 * Stand-in for the play-services task (not the real SDK): made complete, with a result or an
 * exception, so a listener added to it is called at once.
 */
public final class g<T> {
    private final T result;
    private final Exception exception;

    public g(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    /** Adds a completion listener. */
    public g<T> a(c_2<T> listener) {
        listener.a(this);
        return this;
    }

    /** Whether the task succeeded. */
    public boolean d() {
        return exception == null;
    }

    /** The failure, or null. */
    public Exception a() {
        return exception;
    }

    /** The result. */
    public T b() {
        return result;
    }
}
