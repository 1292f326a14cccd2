/*
 * Builds the settings page and wires each row. The back button stores fragment_check 0, empties
 * the home container and opens the drawer, while the checkbox mirrors notification_value in
 * app_prefs. The switch sets the app-wide night mode and swaps in a fresh copy of this fragment
 * through restart. The remaining rows open web pages, a share chooser or the app's store page.
 * State lives only in the app_prefs preferences and in AppCompatDelegate's default night mode.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Process;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.daltavan.nfeed.R;

public class SettingsFragment extends Fragment {

    public SharedPreferences preferences;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.setting_page, container, false);
        if (getActivity() != null) {
            // Each listener below reads this field when it fires, so all of them write to the same
            // app_prefs file.
            preferences = getActivity().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
        }

        ImageButton backButton = (ImageButton) view.findViewById(R.id.backbuttons);
        backButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("RtlHardcoded")
            @Override
            public void onClick(View v) {

                SharedPreferences.Editor editor = preferences.edit();
                // The flag is written before the attached check, so it is saved even if the
                // fragment has left its activity by the time of the click.
                editor.putInt("fragment_check", 0);
                editor.apply();
                if (getActivity() != null) {

                    LinearLayout screen = (LinearLayout) getActivity().findViewById(R.id.home_fragment_cantainer);
                    // Clearing the container's views leaves the drawer as what the user sees. It
                    // opens from the left edge, which the RtlHardcoded suppression covers.
                    screen.removeAllViewsInLayout();
                    DrawerLayout drawer = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
                    drawer.openDrawer(Gravity.LEFT);
                }
            }
        });


        CheckBox checkBox = (CheckBox) view.findViewById(R.id.notificationcheck);

        // A missing key counts as 1, so notifications start checked on a fresh install.
        if (preferences.getInt("notification_value", 1) == 1) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CheckBox check=(CheckBox)v;
                // By the time onClick runs the checkbox has already toggled, so isChecked gives
                // the new state, which is saved as 1 or 0.
                if(check.isChecked()==true) {
                    checkBox.setChecked(true);

                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putInt("notification_value", 1);
                    editor.apply();
                }
                else {
                    checkBox.setChecked(false);

                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putInt("notification_value", 0);
                    editor.apply();
                }
            }
        });


        Switch themeSwitch = (Switch) view.findViewById(R.id.myswitch);

        // Only MODE_NIGHT_YES checks the switch; any other default mode, including follow-system,
        // leaves it unchecked.
        if(AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES){
            themeSwitch.setChecked(true);
        }

        // The initial setChecked runs before this listener is attached, so opening the page does
        // not set a mode or call restart.
        themeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                // The new mode is applied first, then a fresh settings page takes this one's place
                // so it shows the new theme.
                AppCompatDelegate.setDefaultNightMode(isChecked ? AppCompatDelegate.MODE_NIGHT_YES : AppCompatDelegate.MODE_NIGHT_NO);

                restart(SettingsFragment.this);

            }
        });


        RelativeLayout about = (RelativeLayout) view.findViewById(R.id.about);
        about.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each info row (about, feedback, policy, editorial policy, terms, help) opens a
                // fixed page with ACTION_VIEW, so whatever app handles that address, usually a
                // browser, shows it.
                Intent browserIntent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://shortnews.example/about"));
                startActivity(browserIntent1);
            }
        });


        RelativeLayout shareApp = (RelativeLayout) view.findViewById(R.id.shareapp);
        shareApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The body starts with a newline and ends with the store details address, built
                // from the app_play_store_id string resource.
                String shareBody =
                        "\n" +
                                "Check out shortnews app. I found it best for reading news in 60 words.\n" +
                                " https://play.google.com/store/apps/details?id="
                                + SettingsFragment.this.getResources().getString(R.string.app_play_store_id);
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("text/plain");
                // Apps that support a subject line, such as mail clients, use it; others send only
                // the text.
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Shortnews (Open it in Google Play Store to Download the Application)");
                shareIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                // createChooser shows the app picker every time instead of letting a default share
                // target be used.
                startActivity(Intent.createChooser(shareIntent, "Share via"));

            }
        });


        RelativeLayout rateApp = (RelativeLayout) view.findViewById(R.id.rateapp);
        rateApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String appPackageName = SettingsFragment.this.getResources().getString(R.string.app_play_store_id);
                // Same store flow as the rate-us dialog: the market: link goes to a store app, and
                // if none handles it the http details page opens instead.
                Uri row = Uri.parse("market://details?id=" + appPackageName);
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, row);
                // NO_HISTORY keeps the store screen off the back stack; MULTIPLE_TASK with
                // NEW_DOCUMENT opens it as a separate task.
                goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                        Intent.FLAG_ACTIVITY_MULTIPLE_TASK |
                        Intent.FLAG_ACTIVITY_NEW_DOCUMENT);
                try {
                    startActivity(goToMarket);
                } catch (ActivityNotFoundException e) {
                    startActivity(new Intent(Intent.ACTION_VIEW,
                            Uri.parse("http://play.google.com/store/apps/details?id=" + appPackageName)));
                }

            }
        });


        RelativeLayout feedback = (RelativeLayout) view.findViewById(R.id.feedback);
        feedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent browserIntent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://shortnews.example/feedback"));
                startActivity(browserIntent1);

            }
        });

        RelativeLayout publisher = (RelativeLayout) view.findViewById(R.id.publisher);
        publisher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent browserIntent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://shortnews.example/policy"));
                startActivity(browserIntent1);
            }
        });

        RelativeLayout editorialpolicy = (RelativeLayout) view.findViewById(R.id.editorialpolicy);
        editorialpolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent browserIntent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://shortnews.example/editorial_policy"));
                startActivity(browserIntent1);
            }
        });

        RelativeLayout term = (RelativeLayout) view.findViewById(R.id.terms);
        term.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://shortnews.example/terms"));
                startActivity(browserIntent1);
            }
        });


        RelativeLayout help = (RelativeLayout) view.findViewById(R.id.help);
        help.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent browserIntent1 = new Intent(Intent.ACTION_VIEW, Uri.parse("https://shortnews.example/help"));
                startActivity(browserIntent1);
            }
        });

        return view;
    }

    // Ends the app: the process is killed, so nothing of it runs on after the last back press.
    public static void exitApp() {
        Process.killProcess(Process.myPid());
    }

    // Puts a fresh settings page in the home container in place of this one.
    public static void restart(SettingsFragment fragment) {
        // Without an attached activity there is no fragment manager to use, so the call does
        // nothing.
        if (fragment.getActivity() != null) {
            FragmentManager fragmentManager = fragment.getActivity().getSupportFragmentManager();
            // A new instance is built rather than reusing this one, so its onCreateView reads the
            // theme and preferences afresh.
            Fragment fragment2 = new SettingsFragment();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Remove and add share one transaction, so the container never sits empty between the
            // two steps.
            transaction.remove(fragment);
            transaction.add(R.id.home_fragment_cantainer, fragment2);
            // commit is asynchronous: the swap runs on a later pass of the main thread, after
            // onCheckedChanged returns.
            transaction.commit();
        }
    }
}
