/*
 * On a failed native ad load, logs the error code, writes a failure message into the owning
 * AdNativeFragment's loading text and makes its loading panel visible again.
 */
package app.feed.detail;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.View;

import c.d.b.b.a.b_2;

public class AdFailureListener extends b_2 {
    public final AdNativeFragment fragment;
    public AdFailureListener(AdNativeFragment fragment){
        this.fragment = fragment;
    }
    @SuppressLint("SetTextI18n")
    @Override
    public void a(int errorCode) {
        Log.e("ADMOBNATIVE","Failed to load native ad: "+errorCode);
        fragment.loadingText.setText("Failed to load ad");
        fragment.loadingView.setVisibility(View.VISIBLE);
    }


}
