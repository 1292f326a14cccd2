package c.d.b.b.h.a;

import android.content.Context;
import android.util.Log;

import c.d.b.b.a.q.b_2;
import c.d.b.b.a.q.c_2;

/**
 * Stand-in for the ads SDK's initialiser (not the real SDK): it reaches no ad service and reports
 * itself initialised at once.
 */
public final class y32 {
    private static final y32 INSTANCE = new y32();

    public static y32 a() {
        return INSTANCE;
    }

    /** Initialises the SDK for the app id; the listener, if any, is told when done. */
    public void a(Context context, String appId, c_2 listener) {
        Log.i("AdsStandIn", "initialised for app id " + appId);
        if (listener != null) {
            listener.a(new b_2(true));
        }
    }
}
