package c.d.b.b.a.n;

import c.d.b.b.a.l;

/** Stand-in for the ads SDK's native ad options (not the real SDK). */
public final class c_2 {
    public final l videoOptions;

    c_2(l videoOptions) {
        this.videoOptions = videoOptions;
    }

    public static final class a_2 {
        public l videoOptions;

        public a_2 a(l videoOptions) {
            this.videoOptions = videoOptions;
            return this;
        }

        public c_2 a() {
            return new c_2(videoOptions);
        }
    }
}
