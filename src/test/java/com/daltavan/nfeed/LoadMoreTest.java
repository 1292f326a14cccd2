package com.daltavan.nfeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import newsapi.NewsApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoadMoreTest extends AppTest {

    /** Swipes the feed to the page and lets it settle, as a user's fling ends. */
    private static void settleOn(MainActivity activity, int page) {
        activity.newsPager.setCurrentItem(page, true);
        settle(activity.newsPager);
    }

    @Test
    public void settlingOnTheLastArticleLoadsTheNextPagesUntilEmpty() throws Exception {
        MainActivity activity = startMain();
        waitFor(() -> activity.newsList.size() == 10);

        settleOn(activity, 9);
        assertEquals(R.id.custom_toast_layout, ShadowToast.getLatestToast().getView().getId());
        waitFor(() -> activity.newsList.size() == 20);
        assertTrue(api.requests.contains("/App_WS/Get_News_List_Data.asmx/Feed_List_loadmore"
                + "?access_token=nfeed-app-token&user_language=Hindi&keyword=&last_id=2010"));
        for (int i = 0; i < 20; i++) {
            assertEquals(api.feeds.get(i)[2], activity.newsList.get(i).name);
        }
        assertEquals(20, activity.newsAdapter.getCount());
        assertEquals(18, activity.loadedCount);

        settleOn(activity, 18);
        waitFor(() -> activity.newsList.size() == api.feeds.size());
        assertEquals("2027", activity.lastFeedId);

        settleOn(activity, activity.loadedCount);
        waitFor(() -> "There are no more posts to show right now.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(api.feeds.size(), activity.newsList.size());
        assertTrue(activity.canLoadMore);
    }

    @Test
    public void aFailedPageShowsTheNoNetworkViewAndAllowsARetry() throws Exception {
        MainActivity activity = startMain();
        waitFor(() -> activity.newsList.size() == 10);
        NewsApiServer.stop();

        activity.loadMoreFeeds();
        assertEquals(false, activity.canLoadMore);
        waitFor(() -> activity.noNetworkView.getVisibility() == View.VISIBLE);
        assertEquals("Cannot connect to Internet.",
                ((TextView) activity.findViewById(R.id.no_network_title1)).getText().toString());
        assertTrue(activity.canLoadMore);
        assertEquals(10, activity.newsList.size());
    }
}
