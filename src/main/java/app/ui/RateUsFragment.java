/*
 * Shows the rate-us dialog in the host's home container and records the user's answer in the
 * app_prefs preferences. Showing it resets rateus_count to 0. The close and later buttons store
 * isRateOk 0, while the rate-now button opens the app's store page and stores isRateOk 1. Each of
 * these three buttons, like a tap on the box itself, then calls dismiss to drop the fragment from
 * the container.
 */
package app.ui;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.daltavan.nfeed.R;

public class RateUsFragment extends Fragment {

    // Removes the fragment shown in the home container with a fade animation.
    public static void dismiss(RateUsFragment fragment) {
        FragmentManager fragmentManager = fragment.getFragmentManager();
        // The fragment removed is whatever the home container holds at that moment, looked up by
        // container id rather than taken from the argument.
        Fragment fragment2 = fragmentManager.findFragmentById(R.id.home_fragment_cantainer);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Fade in and fade out are used for enter and exit; the two zeros leave pop enter and pop
        // exit without animation.
        transaction.setCustomAnimations(android.R.animator.fade_in, android.R.animator.fade_out,
                0, 0);
        transaction.remove(fragment2);
        transaction.commit();
    }

    public SharedPreferences preferences;
    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.rate_us, container, false);

        if (getActivity() != null) {
            preferences = getActivity().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
        }
        SharedPreferences.Editor editor = preferences.edit();
        // Every showing starts rateus_count back at 0, and each button writes 0 again when the
        // user answers.
        editor.putInt("rateus_count", 0);
        editor.apply();

        //Tapping the box dismisses the dialog.
        FrameLayout closeFrameLayout = (FrameLayout) view.findViewById(R.id.rate_us_box);
        // A tap on the box removes the dialog without writing isRateOk, so any earlier value
        // stays.
        closeFrameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View widget) {
                dismiss(RateUsFragment.this);
            }
        });

        //Action on Close button.
        ImageView closeButton = (ImageView) view.findViewById(R.id.rateus_popup_close_btn);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View widget) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("isRateOk", 0);
                editor.putInt("rateus_count", 0);
                editor.apply();

                dismiss(RateUsFragment.this);
            }
        });

        //Action on Rate Later button.
        Button noThanksButton = (Button) view.findViewById(R.id.rateuslater);
        noThanksButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View widget) {
                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("isRateOk", 0);
                editor.putInt("rateus_count", 0);
                editor.apply();

                dismiss(RateUsFragment.this);
            }
        });

        //Action on Rate Now button.
        Button rateNowButton = (Button) view.findViewById(R.id.ratenow);
        rateNowButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View widget) {

                String appPackageName = RateUsFragment.this.getResources().getString(R.string.app_play_store_id);
                // The market: scheme is handled by an installed store app. When none is installed,
                // startActivity throws ActivityNotFoundException and the catch opens the same
                // details page over http in whatever app handles it.
                Uri row = Uri.parse("market://details?id=" + appPackageName);
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, row);
                // NO_HISTORY keeps the store screen off the back stack once the user leaves it.
                // NEW_DOCUMENT with MULTIPLE_TASK opens it in a task of its own rather than above
                // this activity.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    RateUsFragment.this.startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    RateUsFragment.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                }

                SharedPreferences.Editor editor = preferences.edit();
                // isRateOk becomes 1 once either intent has started, the store app or the web
                // fallback.
                editor.putInt("isRateOk", 1);
                editor.putInt("rateus_count", 0);
                editor.apply();

                dismiss(RateUsFragment.this);
            }
        });

        return view;
    }
}
