/*
 * Checks the drawer's category grid against the test news API. The grid fills with five
 * categories, which are also saved as a JSON array in preferences. Tapping a category stores its
 * search value and restarts the main screen. A second start with that value set must send it as
 * the feed keyword and show only items with that tag. Tapping the first entry then clears the
 * value again.
 */
package com.daltavan.nfeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListAdapter;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DrawerCategoriesTest extends AppTest {

    /** Taps the grid's row at the position, as the drawer shows it. */
    static void tap(GridView grid, int position) {
        // Builds the row view from the grid's own adapter, so the click gets the same view,
        // position and id the drawer would pass to its item listener.
        ListAdapter adapter = grid.getAdapter();
        grid.performItemClick(adapter.getView(position, null, grid), position, adapter.getItemId(position));
    }

    @Test
    public void aCategoryTapRestartsTheFeedForItsTagAndAllNewsClearsIt() throws Exception {
        MainActivity activity = startMain();
        GridView grid = activity.findViewById(R.id.category_list);
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 5);
        assertEquals("All News", activity.categoryList.get(0).title);
        assertEquals("Sports", activity.categoryList.get(2).title);
        // Index 2 of the saved array is the same Sports entry the grid shows at 2, and its search
        // value is the lowercase tag, not the shown title.
        JSONArray saved = new JSONArray(activity.prefs.getString("category_list", ""));
        assertEquals(5, saved.length());
        assertEquals("sports", saved.getJSONObject(2).getString("searchvalue"));

        tap(grid, 2);
        assertEquals("sports", activity.prefs.getString("tag_search_value", null));
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // Tears down the finishing screen and writes the filter directly, so the second start
        // begins filtered without depending on the intent the tap started.
        controller.pause().stop().destroy();
        activity.prefs.edit().putString("tag_search_value", "sports").apply();
        MainActivity filtered = startMain();
        waitFor(() -> !filtered.newsList.isEmpty());
        assertTrue(api.requests.toString(), api.requests.stream().anyMatch(r -> r.contains("/Feed_List?") && r.endsWith("&keyword=sports")));
        for (int i = 0; i < filtered.newsList.size(); i++) {
            assertEquals("sports", filtered.newsList.get(i).feedTag);
        }
        // Index 7 of each API feed row holds its tag. The filtered list must be exactly as long as
        // the number of rows tagged sports, so no matching row is dropped.
        assertEquals(api.feeds.stream().filter(f -> f[7].equals("sports")).count(), filtered.newsList.size());

        GridView filteredGrid = filtered.findViewById(R.id.category_list);
        waitFor(() -> filteredGrid.getAdapter() != null && filteredGrid.getAdapter().getCount() == 5);
        // Position 0 is All News, which stores an empty search value rather than removing the key.
        tap(filteredGrid, 0);
        assertEquals("", filtered.prefs.getString("tag_search_value", null));
        assertTrue(filtered.isFinishing());
    }
}
