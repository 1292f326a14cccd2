/*
 * Pages through the feed against the test API to check when more articles are requested. flingOne
 * drags the pager one article at a time and compares the load-more request count before and after,
 * so each request is tied to the step that caused it. The tests page to the end of all feeds, run
 * a search whose keyword carries into the load-more URL, and fail a page to show the no-network
 * view.
 */
package com.daltavan.nfeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import java.util.Arrays;

import newsapi.NewsApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoadMoreTest extends AppTest {

    /**
     * Every load-more request starts with this prefix, with an empty keyword, followed by the id
     * to load after.
     */
    private static final String LOAD_MORE = "/App_WS/Get_News_List_Data.asmx/Feed_List_loadmore"
            + "?access_token=nfeed-app-token&user_language=Hindi&keyword=&last_id=";

    private long loadMoreRequests() {
        return api.requests.stream().filter(request -> request.startsWith(LOAD_MORE)).count();
    }

    /**
     * Flings the feed one article up (or down) and waits for any page it asked for. A request may
     * only go out while the feed leaves or reaches the last loaded article.
     */
    private void flingOne(MainActivity activity, boolean up) throws Exception {
        int from = activity.newsPager.getCurrentItem();
        int last = activity.newsList.size() - 1;
        long asked = loadMoreRequests();
        drag(activity, activity.newsPager, 160, up ? 400 : 100, 160, up ? 100 : 400);
        int to = activity.newsPager.getCurrentItem();
        assertEquals(from + (up ? 1 : -1), to);
        // Waits for canLoadMore to come back, so any request this step started has finished before
        // the count is read.
        waitFor(() -> activity.canLoadMore);
        if (loadMoreRequests() > asked) {
            assertTrue("asked for more between " + from + " and " + to + " with " + last + " the last loaded",
                    from == last || to == last);
        }
    }

    @Test
    public void pagingOneArticleAtATimeAsksForMoreOnlyAtTheLastLoadedArticle() throws Exception {
        MainActivity activity = startMain();
        waitFor(() -> activity.newsList.size() == 10);
        while (activity.newsPager.getCurrentItem() < api.feeds.size() - 1) {
            flingOne(activity, true);
            // Index 9, the last of the first ten, shows the custom toast layout.
            if (activity.newsPager.getCurrentItem() == 9) {
                assertEquals(R.id.custom_toast_layout, ShadowToast.getLatestToast().getView().getId());
            }
        }
        assertEquals("There are no more posts to show right now.", ShadowToast.getTextOfLatestToast());
        // The last three requests carry the last loaded id each time: 2010 after ten articles,
        // 2020 after twenty, then 2027, followed by the no-more-posts toast.
        assertEquals(Arrays.asList(LOAD_MORE + "2010", LOAD_MORE + "2020", LOAD_MORE + "2027"),
                api.requests.subList(api.requests.size() - 3, api.requests.size()));
        for (int i = 0; i < api.feeds.size(); i++) {
            assertEquals(api.feeds.get(i)[2], activity.newsList.get(i).name);
        }
        assertEquals(api.feeds.size(), activity.newsAdapter.getCount());

        // Paging back down from the end, only the step off the last article sends a request.
        long asked = loadMoreRequests();
        while (activity.newsPager.getCurrentItem() > 20) {
            flingOne(activity, false);
        }
        assertEquals("leaving the last article asks once more, the pages before it never",
                asked + 1, loadMoreRequests());
        assertTrue(activity.canLoadMore);
    }

    @Test
    public void aSearchPagesOnWithItsKeyword() throws Exception {
        // Preferences are seeded before start, so the first feed is a search for "facts about".
        // Its three results fit one page, and the load-more keyword is encoded with %20.
        RuntimeEnvironment.getApplication().getSharedPreferences("app_prefs", Context.MODE_PRIVATE).edit()
                .putBoolean("first_time_user", true).putString("user_language", "Hindi").putString("tag_search_value", "facts about").apply();
        MainActivity activity = startMain();
        waitFor(() -> activity.newsList.size() == 3);
        flingOne(activity, true);
        flingOne(activity, true);
        waitFor(() -> "There are no more posts to show right now.".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(LOAD_MORE.replace("keyword=", "keyword=facts%20about") + "2026", api.requests.get(api.requests.size() - 1));
    }

    @Test
    public void aFailedPageShowsTheNoNetworkViewAndAllowsARetry() throws Exception {
        MainActivity activity = startMain();
        waitFor(() -> activity.newsList.size() == 10);
        NewsApiServer.stop();

        // With the server stopped, a direct load-more call clears canLoadMore at once. The error
        // handler sets it back and shows the no-network view, and the ten loaded articles stay.
        activity.loadMoreFeeds();
        assertEquals(false, activity.canLoadMore);
        waitFor(() -> activity.noNetworkView.getVisibility() == View.VISIBLE);
        assertEquals("Cannot connect to Internet.",
                ((TextView) activity.findViewById(R.id.no_network_title1)).getText().toString());
        assertTrue(activity.canLoadMore);
        assertEquals(10, activity.newsList.size());
    }
}
