/*
 * Covers MainActivity's back and lifecycle handling: back first closes an open drawer, then
 * removes a page opened from the drawer and reopens the drawer, and with neither it exits only on
 * a second press within 700 ms. It also checks the counter and search values kept in prefs across
 * stop and destroy, and the drawer's back, no-more-posts and network refresh buttons.
 */
package com.daltavan.nfeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.Process;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.drawerlayout.widget.DrawerLayout;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BackAndStopTest extends AppTest {
    private static final String AGAIN = "Please click BACK again to exit";

    @Test
    public void backClosesTheDrawerThenAPageThenExitsOnADoublePress() throws Exception {
        MainActivity activity = startMain();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        LinearLayout pages = activity.findViewById(R.id.home_fragment_cantainer);

        // Opening without animation makes the drawer open at once, so the back press has something
        // to close.
        drawer.openDrawer(Gravity.START, false);
        activity.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        // setting adds one page to the container, and waitFor runs the looper until it is there.
        activity.findViewById(R.id.setting).performClick();
        waitFor(() -> pages.getChildCount() == 1);
        settle(drawer);
        activity.onBackPressed();
        settle(drawer);
        assertEquals(0, pages.getChildCount());
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        // Closing the settings page by back leaves fragment_check at 0.
        assertEquals(0, activity.prefs.getInt("fragment_check", -1));

        drawer.closeDrawer(Gravity.START, false);
        activity.onBackPressed();
        assertEquals(AGAIN, ShadowToast.getTextOfLatestToast());
        // Waiting 701 ms puts the next press just past the 700 ms window, so it shows the toast
        // again instead of exiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(701));
        // Clearing the toast record makes the next assertion see a new toast rather than the
        // earlier one.
        ShadowToast.reset();
        activity.onBackPressed();
        assertEquals("a press after 700 ms starts over", AGAIN, ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));
        activity.prefs.edit().putString("tag_search_value", "tech").apply();
        // This press comes within the window, so the process is killed and the search value is
        // emptied on the way out.
        activity.onBackPressed();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertEquals("", activity.prefs.getString("tag_search_value", null));
    }

    @Test
    public void eachStopCountsTowardRateUsAndStopAndDestroyClearTheSearch() {
        MainActivity activity = startMain();
        activity.prefs.edit().putInt("rateus_count", 10).putString("tag_search_value", "tech")
                .putString("notification_post_id", "2005").apply();
        // One stop raises rateus_count from 10 to 11 and empties both the search and the
        // notification value.
        controller.pause().stop();
        assertEquals(11, activity.prefs.getInt("rateus_count", -1));
        assertEquals("", activity.prefs.getString("tag_search_value", null));
        assertEquals("", activity.prefs.getString("notification_post_id", null));
        controller.restart().resume().pause().stop();
        // The second stop finds 11 and leaves 0 instead of 12.
        assertEquals(0, activity.prefs.getInt("rateus_count", -1));

        activity.prefs.edit().putString("tag_search_value", "tech").putString("notification_post_id", "2005").apply();
        // Destroy empties the search and notification values again, and clearing controller keeps
        // closeApp from tearing it down twice.
        controller.destroy();
        controller = null;
        assertEquals("", activity.prefs.getString("tag_search_value", null));
        assertEquals("", activity.prefs.getString("notification_post_id", null));
    }

    @Test
    public void theDrawerBackNoMorePostsAndRefreshButtons() throws Exception {
        MainActivity activity = startMain();
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        LinearLayout pages = activity.findViewById(R.id.home_fragment_cantainer);
        activity.findViewById(R.id.btnsearch).performClick();
        waitFor(() -> pages.getChildCount() == 1);
        ListView categories = activity.findViewById(R.id.listview1);
        // The category list must have its adapter before back is pressed, so the search page has
        // finished loading.
        waitFor(() -> categories.getAdapter() != null);
        drawer.openDrawer(Gravity.START, false);
        // backbtn closes the open drawer and removes the search page together.
        activity.findViewById(R.id.backbtn).performClick();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertEquals(0, pages.getChildCount());

        activity.prefs.edit().putString("tag_search_value", "tech").apply();
        // no_more_post_go_back opens the drawer, sets fragment_check to 1 and empties the search
        // value.
        activity.findViewById(R.id.no_more_post_go_back).performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        assertEquals(1, activity.prefs.getInt("fragment_check", -1));
        assertEquals("", activity.prefs.getString("tag_search_value", null));

        activity.prefs.edit().putString("tag_search_value", "tech").apply();
        // network_refresh_btn empties the search value, finishes this activity and starts
        // MainActivity again.
        activity.findViewById(R.id.network_refresh_btn).performClick();
        assertEquals("", activity.prefs.getString("tag_search_value", null));
        assertTrue(activity.isFinishing());
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
