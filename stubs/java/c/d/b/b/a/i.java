package c.d.b.b.a;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the ads SDK's interstitial ad (not the real SDK): no ad service is reached, so it
 * never reports loaded and showing it does nothing.
 */
public final class i {
    public final Loader a = new Loader();
    public String unitId;

    public i(Context context) {
    }

    /** Sets the ad unit id. */
    public void a(String unitId) {
        this.unitId = unitId;
    }

    public final class Loader {
        /** Asks for an ad: the stand-in never fills. */
        public void a(d_2 request) {
            Log.i("AdsStandIn", "interstitial " + unitId + " requested; the stand-in never fills");
        }

        /** Whether an ad has loaded: never. */
        public boolean b() {
            return false;
        }

        /** Shows the loaded ad: there is none. */
        public void c() {
        }
    }
}
