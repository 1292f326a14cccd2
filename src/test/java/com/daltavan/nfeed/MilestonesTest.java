/*
 * Checks what the feed does at fixed article positions. The guide overlay appears at page 3. The
 * rate-us page opens at page 7 only once rateus_count passes 10 and isRateOk is 0. Page 13 is
 * where the interstitial is attempted. The second test shows that after one full run, a new start
 * no longer shows the guide.
 */
package com.daltavan.nfeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import app.ui.RateUsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MilestonesTest extends AppTest {

    @Test
    public void guideRateUsAndInterstitialMilestones() throws Exception {
        MainActivity activity = startMain();
        waitFor(() -> activity.newsList.size() == 10);

        activity.newsPager.setCurrentItem(3);
        assertEquals(View.VISIBLE, activity.guideView.getVisibility());
        activity.guideView.performClick();
        assertEquals(View.GONE, activity.guideView.getVisibility());

        // A count of 10 is not enough, so page 7 opens nothing.
        activity.prefs.edit().putInt("rateus_count", 10).apply();
        activity.newsPager.setCurrentItem(7);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.home_fragment_cantainer));

        // Stepping back to 6 before each retry makes the move to 7 a real page change, so the
        // page-selected callback fires again.
        activity.newsPager.setCurrentItem(6);
        // Even with the count past 10, isRateOk 1 keeps the page closed.
        activity.prefs.edit().putInt("rateus_count", 11).putInt("isRateOk", 1).apply();
        activity.newsPager.setCurrentItem(7);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(activity.getSupportFragmentManager().findFragmentById(R.id.home_fragment_cantainer));

        activity.newsPager.setCurrentItem(6);
        activity.prefs.edit().putInt("isRateOk", 0).apply();
        activity.newsPager.setCurrentItem(7);
        // Opening the page resets the count to 0 and sets fragment_check to 1.
        waitFor(() -> activity.getSupportFragmentManager().findFragmentById(R.id.home_fragment_cantainer) instanceof RateUsFragment);
        assertEquals(0, activity.prefs.getInt("rateus_count", -1));
        assertEquals(1, activity.prefs.getInt("fragment_check", -1));

        // Loads the second ten so index 13 exists. The move there logs that the interstitial was
        // not loaded yet.
        activity.loadMoreFeeds();
        waitFor(() -> activity.newsList.size() == 20);
        activity.newsPager.setCurrentItem(13);
        assertEquals(13, activity.newsPager.getCurrentItem());
        assertFalse(activity.interstitialAd.a.b());
        assertTrue(ShadowLog.getLogsForTag("TAG").stream().anyMatch(l -> l.msg.equals("The interstitial wasn't loaded yet.")));
    }

    @Test
    public void theGuideIsNotShownToAReturningUser() throws Exception {
        MainActivity first = startMain();
        waitFor(() -> first.newsList.size() == 10);
        controller.pause().stop().destroy();

        // The second start follows a completed first run, and the guide stays hidden at page 3.
        MainActivity activity = startMain();
        waitFor(() -> activity.newsList.size() == 10);
        activity.newsPager.setCurrentItem(3);
        assertEquals(View.GONE, activity.guideView.getVisibility());
    }
}
