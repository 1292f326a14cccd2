/*
 * Drives the drawer's pages, each opened by a button into the shared page container: search,
 * settings, and the rate-us page the feed opens at a milestone. Search is checked for its category
 * request, its clear button, typed and tapped searches that restart the main screen, and its back
 * button after a failed request. Settings are checked for the notification preference, the
 * night-mode switch and the links each row opens. installApps decides which apps can take a view
 * intent. The rate-us test reopens the page three times to cover close, later and rate now.
 */
package com.daltavan.nfeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import app.ui.RateUsFragment;
import app.ui.SearchFragment;
import app.ui.SettingsFragment;

import newsapi.NewsApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class DrawerPagesTest extends AppTest {
    /**
     * Rate now opens the first link when some app takes the market scheme, and the web page
     * otherwise.
     */
    private static final String STORE = "market://details?id=com.daltavan.nfeed";
    private static final String STORE_PAGE = "http://play.google.com/store/apps/details?id=com.daltavan.nfeed";

    /** Clicks the drawer button and returns the page it opened in the page container. */
    private static Fragment open(MainActivity activity, int button) {
        activity.findViewById(button).performClick();
        // Idling runs the pending fragment transaction, so the page is attached before it is
        // looked up in the container.
        shadowOf(Looper.getMainLooper()).idle();
        return activity.getSupportFragmentManager().findFragmentById(R.id.home_fragment_cantainer);
    }

    /**
     * From here on an intent starts only where an app takes it, as on a phone: a browser, and the
     * store app if asked.
     */
    private static void installApps(boolean store) throws Exception {
        // With activity checking on, a started intent must resolve to a registered activity, or
        // Robolectric throws. Before this call every intent is recorded whether or not anything
        // takes it.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        ShadowPackageManager packages = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        String[] schemes = store ? new String[] {"http", "https", "market"} : new String[] {"http", "https"};
        for (String scheme : schemes) {
            // Each scheme gets an activity with a VIEW filter in the default category, so implicit
            // view intents of that scheme resolve. http and https share one browser component.
            ComponentName app = new ComponentName(scheme.equals("market") ? "com.android.vending" : "org.browser", "Main");
            packages.addActivityIfNotPresent(app);
            IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
            filter.addCategory(Intent.CATEGORY_DEFAULT);
            filter.addDataScheme(scheme);
            packages.addIntentFilterForActivity(app, filter);
        }
    }

    private static Uri nextViewed(MainActivity activity) {
        // Pops the next started intent, so each call consumes one, and fails if that intent is not
        // a view.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        return intent.getData();
    }

    @Test
    public void searchListsCategoriesAndRestartsTheFeedForATypedWordOrATappedTag() throws Exception {
        MainActivity activity = startMain();
        SearchFragment search = (SearchFragment) open(activity, R.id.btnsearch);
        assertEquals(1, activity.prefs.getInt("fragment_check", -1));
        ListView list = search.getView().findViewById(R.id.listview1);
        // The search list holds four rows, fed by the category request that carries the app token
        // and the stored Hindi language.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        assertTrue(api.requests.contains("/App_WS/GetTrend_Data.asmx/Category_List?access_token=nfeed-app-token&user_language=Hindi"));
        View row = list.getAdapter().getView(1, null, list);
        assertEquals("Sports", ((TextView) row.findViewById(R.id.txtName1)).getText().toString());
        assertEquals(View.GONE, row.findViewById(R.id.cate_tag).getVisibility());

        EditText field = search.getView().findViewById(R.id.Search);
        View clear = search.getView().findViewById(R.id.clearText);
        // The clear button starts invisible and appears once the field has text. After a clear it
        // goes to GONE, not back to INVISIBLE.
        assertEquals(View.INVISIBLE, clear.getVisibility());
        field.setText("park");
        assertEquals(View.VISIBLE, clear.getVisibility());
        clear.performClick();
        assertEquals("", field.getText().toString());
        assertEquals(View.GONE, clear.getVisibility());

        // With the field focused, the done action stores the typed word as the filter and restarts
        // the main screen.
        shadowOf(activity).setCurrentFocus(field);
        field.setText("park");
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("park", activity.prefs.getString("tag_search_value", null));
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // Focus is cleared before the row tap. The row stores its category's search value, not the
        // shown title, and leaves fragment_check at 1.
        shadowOf(activity).setCurrentFocus(null);
        list.performItemClick(row, 1, 1);
        assertEquals("sports", activity.prefs.getString("tag_search_value", null));
        assertEquals(1, activity.prefs.getInt("fragment_check", -1));
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        controller.pause().stop().destroy();
        // A two-word filter checks that the keyword is encoded with %20, and that the API answers
        // with one match, the first feed row.
        activity.prefs.edit().putString("tag_search_value", "riverside park").apply();
        MainActivity found = startMain();
        waitFor(() -> !found.newsList.isEmpty());
        assertTrue(api.requests.stream().anyMatch(r -> r.contains("/Feed_List?") && r.endsWith("&keyword=riverside%20park")));
        assertEquals(api.feeds.get(0)[2], found.newsList.get(0).name);
        assertEquals(1, found.newsList.size());
    }

    @Test
    public void searchBackClosesThePageAndAFailedCategoryRequestLeavesTheListEmpty() throws Exception {
        // Stopping the API server first makes the category request fail.
        NewsApiServer.stop();
        MainActivity activity = startMain();
        SearchFragment search = (SearchFragment) open(activity, R.id.btnsearch);
        ListView list = search.getView().findViewById(R.id.listview1);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        waitFor(() -> activity.noNetworkView.getVisibility() == View.VISIBLE);
        // The sleep and idle give any late response time to reach the main thread. The null
        // adapter then shows that the failure left the list unset, not merely unfilled.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(list.getAdapter());

        // Back removes the page, resets fragment_check to 0 and leaves the drawer open.
        search.getView().findViewById(R.id.backbutton).performClick();
        settle(drawer);
        assertEquals(0, activity.prefs.getInt("fragment_check", -1));
        assertEquals(0, ((LinearLayout) activity.findViewById(R.id.home_fragment_cantainer)).getChildCount());
        assertTrue(drawer.isDrawerOpen(Gravity.START));
    }

    @Test
    public void settingsStoreNotificationsSwitchNightModeAndOpenTheirLinks() throws Exception {
        MainActivity activity = startMain();
        SettingsFragment settings = (SettingsFragment) open(activity, R.id.setting);
        View page = settings.getView();
        CheckBox notifications = page.findViewById(R.id.notificationcheck);
        // Notifications start checked, and each click flips notification_value between 0 and 1.
        assertTrue(notifications.isChecked());
        notifications.performClick();
        assertEquals(0, activity.prefs.getInt("notification_value", -1));
        notifications.performClick();
        assertEquals(1, activity.prefs.getInt("notification_value", -1));

        // Drags the page from y 400 to y 100 and settles the Help row's grandparent. The row is
        // then tapped by touch rather than performClick, so the scroll is part of what is checked.
        touch(activity.getWindow().getDecorView(), 160, 400, 160, 100);
        settle((View) page.findViewById(R.id.help).getParent().getParent());
        tap(activity, page.findViewById(R.id.help));
        assertEquals("the rows scroll up to Help", Uri.parse("https://shortnews.example/help"), nextViewed(activity));

        // The two arrays pair by index: each row opens the matching path on the help site, and the
        // publisher row opens policy.
        String[] pages = {"about", "feedback", "policy", "editorial_policy", "terms", "help"};
        int[] rows = {R.id.about, R.id.feedback, R.id.publisher, R.id.editorialpolicy, R.id.terms, R.id.help};
        for (int i = 0; i < rows.length; i++) {
            page.findViewById(rows[i]).performClick();
            assertEquals(Uri.parse("https://shortnews.example/" + pages[i]), nextViewed(activity));
        }
        // Share starts a chooser that wraps a plain-text send whose text ends with the app's store
        // details query.
        page.findViewById(R.id.shareapp).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals("text/plain", send.getType());
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("details?id=com.daltavan.nfeed"));
        // From here intents resolve only to registered apps. With no market handler, the rate row
        // falls back to the store's web page.
        installApps(false);
        page.findViewById(R.id.rateapp).performClick();
        assertEquals("no store app: the store's web page", Uri.parse(STORE_PAGE), nextViewed(activity));

        ((Switch) page.findViewById(R.id.myswitch)).setChecked(true);
        // Checking the switch sets the app-wide night mode, which can recreate the activity, so
        // the shown screen is fetched again from the controller after idling.
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode());
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity shown = controller.get();
        LinearLayout container = shown.findViewById(R.id.home_fragment_cantainer);
        // The screen after the switch must hold exactly one settings page with the switch still
        // on.
        assertEquals("one settings page after the switch", 1, container.getChildCount());
        assertTrue(((Switch) container.findViewById(R.id.myswitch)).isChecked());

        // This page's back button has its own id, backbuttons, and empties the container.
        container.findViewById(R.id.backbuttons).performClick();
        assertEquals(0, shown.prefs.getInt("fragment_check", -1));
        assertEquals(0, container.getChildCount());
    }

    /** Opens the rate-us page as the feed does on page 7, with the counter at 11. */
    private RateUsFragment openRateUs() throws Exception {
        MainActivity activity = startMain();
        waitFor(() -> activity.newsList.size() == 10);
        // Each call after the controller is destroyed starts a fresh screen, so every use begins
        // from page 0 with the counter set back to 11.
        activity.prefs.edit().putInt("rateus_count", 11).apply();
        activity.newsPager.setCurrentItem(7);
        shadowOf(Looper.getMainLooper()).idle();
        return (RateUsFragment) activity.getSupportFragmentManager().findFragmentById(R.id.home_fragment_cantainer);
    }

    /**
     * Every way of closing empties the container and leaves rateus_count at 0. isRateOk is 1 only
     * after rate now.
     */
    private void assertClosed(int isRateOk) {
        shadowOf(Looper.getMainLooper()).idle();
        MainActivity activity = controller.get();
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.home_fragment_cantainer));
        assertEquals(isRateOk, activity.prefs.getInt("isRateOk", -1));
        assertEquals(0, activity.prefs.getInt("rateus_count", -1));
    }

    @Test
    public void rateUsCloseLaterAndRateNow() throws Exception {
        installApps(true);
        RateUsFragment rateUs = openRateUs();
        MainActivity activity = controller.get();
        // Opening the page resets the counter to 0 before any button is pressed.
        assertEquals(0, activity.prefs.getInt("rateus_count", -1));
        rateUs.getView().findViewById(R.id.rateus_popup_close_btn).performClick();
        assertClosed(0);

        controller.pause().stop().destroy();
        rateUs = openRateUs();
        rateUs.getView().findViewById(R.id.rateuslater).performClick();
        assertClosed(0);

        controller.pause().stop().destroy();
        rateUs = openRateUs();
        rateUs.getView().findViewById(R.id.ratenow).performClick();
        assertEquals(Uri.parse(STORE), nextViewed(controller.get()));
        assertClosed(1);
        // Rate now opens the market link because installApps(true) registered a handler for that
        // scheme. The main screen keeps running.
        assertFalse(controller.get().isFinishing());
    }
}
