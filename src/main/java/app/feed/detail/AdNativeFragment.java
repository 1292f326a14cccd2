/*
 * Requests a native ad each time the view is created and leaves the outcome to two listeners that
 * work through this fragment's public fields. AdLoadListener inflates the ad layout and calls
 * populateNativeAdView to fill it. AdFailureListener reuses loadingView and loadingText for an
 * error message. Whatever sits in nativeAd has a() called on it when a newer one replaces it, and
 * again in onDestroy.
 */
package app.feed.detail;

import android.os.Bundle;
import android.os.RemoteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import c.d.b.b.a.c_2;
import c.d.b.b.a.d_2;
import c.d.b.b.a.k;
import c.d.b.b.a.l;
import c.d.b.b.a.n.j;
import c.d.b.b.h.a.d3;
import c.d.b.b.h.a.g3;
import c.d.b.b.h.a.y32;

import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.daltavan.nfeed.R;

public class AdNativeFragment extends Fragment {


    /**
     * These fields are public because AdLoadListener and AdFailureListener read or write them from
     * outside the fragment.
     */
    public View rootView;
    public j nativeAd;
    public c_2.a_2 adLoader;
    public LinearLayout loadingView;
    public TextView loadingText;

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.ad_native_fragment, container, false);

        loadingView = rootView.findViewById(R.id.loadingview);
        loadingView.setVisibility(View.VISIBLE);
        loadingText = rootView.findViewById(R.id.loadingtext);


        // Initialize the ads SDK
        y32.a().a(getContext(), null, new c.d.b.b.a.q.c_2() {
            @Override
            public void a(c.d.b.b.a.q.b_2 status) {

            }
        });

        if (getContext() != null) {
            adLoader = new c_2.a_2(getContext(), "ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
        }


        // The load listener, the options and the failure listener all go onto adLoader before its
        // a() call below produces adLoader1, so they must be added first.
        adLoader.a(new AdLoadListener(this));

        l.a_2 videoOptionsBuilder = new l.a_2();
        videoOptionsBuilder.a = true;
        l videoOptions = videoOptionsBuilder.a();

        c.d.b.b.a.n.c_2 adOptions =
                new c.d.b.b.a.n.c_2.a_2().a(videoOptions).a();

        adLoader.a(adOptions);

        adLoader.a(new AdFailureListener(this));

        c_2 adLoader1 = adLoader.a();
        // The panel is hidden before the load is issued; within these files only AdFailureListener
        // shows it again, together with its failure text.
        loadingView.setVisibility(View.GONE);
        adLoader1.a(new d_2.a_2().a());
        return rootView;
    }

    @Override
    public void onDestroy() {
        // Skipped when no ad has arrived; otherwise this is the same a() call AdLoadListener makes
        // on an ad it replaces.
        if (nativeAd != null) {
            nativeAd.a();
        }
        super.onDestroy();
    }

    public final void populateNativeAdView(j newNativeAd,
                                      UnifiedNativeAdView adView) {
        // These setters must come first, because every getter used further down reads back the
        // views assigned here.
        adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));
        adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
        adView.setBodyView(adView.findViewById(R.id.ad_body));
        adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
        adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

        ((TextView) adView.getHeadlineView()).setText(newNativeAd.e());
        // Media content of the ad; null when it has none or it cannot be read
        d3 ad = (d3) newNativeAd;
        g3 mediaContent;
        try {
            if (ad.a.A0() != null) {
                mediaContent = new g3(ad.a.A0());
            } else {
                mediaContent = null;
            }
        } catch (RemoteException e) {
            // A RemoteException is passed to e_2.c with an empty message rather than ending the
            // method, and the media view then gets null.
            c.d.b.b.d.q.e_2.c("", e);
            mediaContent = null;
        }
        adView.getMediaView().setMediaContent(mediaContent);

        // Hide the optional assets that the ad does not provide.
        if (newNativeAd.c() == null) {
            // INVISIBLE keeps the view's space in the layout, so a missing body, call to action or
            // advertiser leaves a gap instead of moving the other views.
            adView.getBodyView().setVisibility(View.INVISIBLE);
        } else {
            adView.getBodyView().setVisibility(View.VISIBLE);
            ((TextView) adView.getBodyView()).setText(newNativeAd.c());
        }

        if (newNativeAd.d() == null) {
            adView.getCallToActionView().setVisibility(View.INVISIBLE);
        } else {
            adView.getCallToActionView().setVisibility(View.VISIBLE);
            ((Button) adView.getCallToActionView()).setText(newNativeAd.d());
        }

        if (newNativeAd.b() == null) {
            adView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) adView.getAdvertiserView()).setText(newNativeAd.b());
            adView.getAdvertiserView().setVisibility(View.VISIBLE);
        }

        // Register the populated view with the ad.
        adView.setNativeAd(newNativeAd);

        // Log whether the ad has a video asset.
        k vc = newNativeAd.f();

        // The callback registered here only logs; nothing in the fragment waits on it.
        if (vc.a()) {
            vc.a(new k.a_2() {
                @Override
                public void a() {
                    Log.e("ADMOBNATIVE", "Video status: Video playback has ended. ");
                }
            });
        } else {
            Log.e("ADMOBNATIVE", "Video status: Ad does not contain a video asset.");
        }
    }


}
