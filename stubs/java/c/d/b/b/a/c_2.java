package c.d.b.b.a;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the ads SDK's native ad loader (not the real SDK): no ad service is reached, so
 * every load ends in the listener's failure call with error code 3 (no fill), on the main thread.
 */
public final class c_2 {
    public static final int ERROR_CODE_NO_FILL = 3;

    public final b_2 listener;

    c_2(b_2 listener) {
        this.listener = listener;
    }

    /** Loads an ad for the request. */
    public void a(d_2 request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.a(ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    /** Builder of the loader. */
    public static final class a_2 {
        public b_2 listener;

        public a_2(Context context, String unitId) {
        }

        /** The listener for a loaded unified native ad; the stand-in never calls it. */
        public a_2 a(c.d.b.b.a.n.j.b_2 loadedListener) {
            return this;
        }

        public a_2 a(c.d.b.b.a.n.c_2 options) {
            return this;
        }

        public a_2 a(b_2 listener) {
            this.listener = listener;
            return this;
        }

        public c_2 a() {
            return new c_2(listener);
        }
    }
}
