/*
 * Checks that an online start saves the feed and the categories, so a later offline start shows
 * them again. An offline start with nothing saved instead shows the no-more-posts view and an
 * error toast.
 */
package com.daltavan.nfeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.GridView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OfflineStartTest extends AppTest {

    @Test
    public void theSavedFeedAndCategoriesComeBackOffline() throws Exception {
        MainActivity online = startMain();
        GridView onlineGrid = online.findViewById(R.id.category_list);
        waitFor(() -> online.newsList.size() == 10 && onlineGrid.getAdapter() != null && onlineGrid.getAdapter().getCount() == 5);
        controller.pause().stop().destroy();

        goOffline();
        MainActivity activity = startMain();
        // The saved feed is there right after start, with no wait, and matches the online run
        // field by field.
        assertEquals(10, activity.newsList.size());
        for (int i = 0; i < 10; i++) {
            assertEquals(online.newsList.get(i).name, activity.newsList.get(i).name);
            assertEquals(online.newsList.get(i).feedType, activity.newsList.get(i).feedType);
            assertEquals(online.newsList.get(i).feedTag, activity.newsList.get(i).feedTag);
        }
        assertEquals(10, activity.newsAdapter.getCount());
        GridView grid = activity.findViewById(R.id.category_list);
        assertEquals(5, grid.getAdapter().getCount());
        assertEquals("Technology", activity.categoryList.get(3).title);
        assertEquals(View.GONE, activity.noMorePostView.getVisibility());

        // Offline, the no-network view appears at index 9, the last saved article, and not at 8.
        activity.newsPager.setCurrentItem(8);
        assertEquals(View.GONE, activity.noNetworkView.getVisibility());
        activity.newsPager.setCurrentItem(9);
        assertEquals(View.VISIBLE, activity.noNetworkView.getVisibility());

        // Tapping a saved category still stores its search value and restarts the screen while
        // offline.
        DrawerCategoriesTest.tap(grid, 3);
        assertEquals("tech", activity.prefs.getString("tag_search_value", null));
        assertEquals(true, activity.isFinishing());
    }

    @Test
    public void withNothingSavedTheNoMorePostsViewAndTheErrorToastShow() {
        goOffline();
        MainActivity activity = startMain();
        // With nothing saved, the adapter is never created and the category list stays empty.
        assertEquals(View.VISIBLE, activity.noMorePostView.getVisibility());
        assertEquals("There is something error", ShadowToast.getTextOfLatestToast());
        assertNull(activity.newsAdapter);
        assertEquals(0, activity.categoryList.size());
    }
}
