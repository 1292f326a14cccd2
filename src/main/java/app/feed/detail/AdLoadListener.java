package app.feed.detail;

import android.view.LayoutInflater;
import android.widget.FrameLayout;

import c.d.b.b.a.n.j;

import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.daltavan.nfeed.R;

/**
 * Called by the ad loader with each loaded ad. It swaps that ad into the fragment's placeholder.
 */
public class AdLoadListener implements j.b_2 {

    public final AdNativeFragment fragment;

    public AdLoadListener(AdNativeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void a(j ad) {
        // An ad that arrives after the pager took the fragment's view away is released unshown.
        if (fragment.getView() == null) {
            ad.a();
            return;
        }
        // Destroy the previous ad before replacing it.
        if(fragment.nativeAd != null) fragment.nativeAd.a();
        // Show the ad.
        fragment.nativeAd = ad;
        FrameLayout frameLayout =
                fragment.rootView.findViewById(R.id.fl_adplaceholder);
        LayoutInflater inflater = fragment.getLayoutInflater();
        UnifiedNativeAdView adView = (UnifiedNativeAdView) inflater
                .inflate(R.layout.ad_admob_native_layout, null);
        fragment.populateNativeAdView(ad, adView);
        // Clearing the placeholder first keeps a single ad view in it.
        frameLayout.removeAllViews();
        frameLayout.addView(adView);
    }
}
