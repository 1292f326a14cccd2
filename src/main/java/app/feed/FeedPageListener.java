/*
 * Page-change listener for the vertical feed pager that acts only on page selection, comparing the
 * selected position with the length of the JSON array it was given.
 */
package app.feed;

import android.view.View;

import com.daltavan.nfeed.Adapters.VerticalViewPager;
import com.daltavan.nfeed.MainActivity;

import org.json.JSONArray;

public class FeedPageListener extends VerticalViewPager.SimpleOnPageChangeListener {


    public final MainActivity activity;
    public final JSONArray feeds;

    public FeedPageListener(final MainActivity activity, final JSONArray feeds) {
        this.activity = activity;
        this.feeds = feeds;
    }

    @Override
    public void onPageSelected(final int position) {

        /* On the last page, show the no-network view */
        if (position == feeds.length() - 1) {
            // With 20 feeds this fires on position 19; an empty array gives -1, which no page
            // matches.
            activity.noNetworkView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onPageScrollStateChanged(final int arg0) {

    }

    @Override
    public void onPageScrolled(final int arg0, final float arg1, final int arg2) {

    }

}
