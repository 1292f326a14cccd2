package com.daltavan.nfeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.View;

import app.feed.detail.AdNativeFragment;
import app.feed.detail.CurrentAffairsFragment;
import app.feed.detail.FactsFragment;
import app.feed.detail.NestedPagerFragment;
import app.feed.detail.NewsDetailFragment;
import app.feed.detail.TrendingFragment;
import app.feed.detail.VideoFragment;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class StartOnlineTest extends AppTest {

    @Test
    public void firstPageFillsThePagerByTypeAndIsSaved() throws Exception {
        // A Wi-Fi-only tablet: no mobile network at all.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        MainActivity activity = startMain();
        waitFor(() -> activity.newsList.size() == 10);

        assertTrue(api.requests.contains("/App_WS/Get_News_List_Data.asmx/Feed_List"
                + "?access_token=nfeed-app-token&notification_post_id=&user_language=Hindi&keyword="));
        Class<?>[] pages = {NestedPagerFragment.class, VideoFragment.class, TrendingFragment.class,
                CurrentAffairsFragment.class, AdNativeFragment.class, FactsFragment.class,
                NewsDetailFragment.class, NestedPagerFragment.class, NestedPagerFragment.class, NestedPagerFragment.class};
        assertEquals(10, activity.newsAdapter.getCount());
        for (int i = 0; i < 10; i++) {
            assertEquals(api.feeds.get(i)[2], activity.newsList.get(i).name);
            assertEquals(pages[i], activity.newsAdapter.getItem(i).getClass());
        }
        assertEquals("2010", activity.lastFeedId);
        assertEquals(9, activity.loadedCount);
        assertEquals(View.GONE, activity.noNetworkView.getVisibility());

        JSONArray saved = new JSONArray(activity.prefs.getString("raw_data_list", ""));
        assertEquals(10, saved.length());
        assertEquals(api.feeds.get(0)[2], saved.getJSONObject(0).getString("title"));
        assertEquals("n1002", saved.getJSONObject(1).getString("uid"));
        assertEquals(1, saved.getJSONObject(1).getInt("type"));
    }
}
