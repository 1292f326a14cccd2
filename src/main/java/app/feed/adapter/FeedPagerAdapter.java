/*
 * Pager adapter that turns each Article in the list into a fragment chosen by its feedType code,
 * with native-ad fragments at fixed positions. Types 1 to 5 each get their own fragment class,
 * filled from the same six bundle keys. Type 0 and any unknown code go to
 * NestedPagerFragment.newInstance. The page count is read live from items.size().
 */
package app.feed.adapter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.feed.detail.AdNativeFragment;
import app.feed.detail.CurrentAffairsFragment;
import app.feed.detail.FactsFragment;
import app.feed.detail.NestedPagerFragment;
import app.feed.detail.NewsDetailFragment;
import app.feed.detail.TrendingFragment;
import app.feed.detail.VideoFragment;
import app.model.Article;

import java.util.ArrayList;

public class FeedPagerAdapter extends FragmentStatePagerAdapter {
    /**
     * Held by reference, so the pager sees items its owner adds to this list.
     */
    public ArrayList<Article> items;

    public FeedPagerAdapter(final FragmentManager fm, final ArrayList<Article> items) {
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Fragment getItem(final int position) {

        final Fragment fragment;

        // && binds tighter than ||, so ads fill positions 4, 10, 20, 30 and so on but not 0, and
        // the article at such an index is not shown by this adapter.
        if (position == 4 || position % 10 == 0 && position != 0) {
            fragment = new AdNativeFragment();
        } else if (items.get(position).feedType == 0) {
            // FeedListCallback gives type 0 to "", "News" and any unknown feedtype string.
            fragment = NestedPagerFragment.newInstance(items.get(position));
        } else if (items.get(position).feedType == 1) {

            final Article a = items.get(position);
            fragment = new VideoFragment();

            // The bundle maps name, summary, feedLink, feedSource, feedUid and feedTag to the keys
            // title, description, url, source, uid and feedtag, and each typed branch below uses
            // the same six keys.
            final Bundle bundle = new Bundle();
            bundle.putString("title", a.name);
            bundle.putString("description", a.summary);
            bundle.putString("url", a.feedLink);
            bundle.putString("source", a.feedSource);
            bundle.putString("uid", a.feedUid);
            bundle.putString("feedtag", a.feedTag);
            fragment.setArguments(bundle);

        } else if (items.get(position).feedType == 2) {

            final Article a = items.get(position);
            fragment = new TrendingFragment();

            final Bundle bundle = new Bundle();
            bundle.putString("title", a.name);
            bundle.putString("description", a.summary);
            bundle.putString("url", a.feedLink);
            bundle.putString("source", a.feedSource);
            bundle.putString("uid", a.feedUid);
            bundle.putString("feedtag", a.feedTag);
            fragment.setArguments(bundle);

        } else if (items.get(position).feedType == 3) {

            final Article a = items.get(position);
            fragment = new CurrentAffairsFragment();

            final Bundle bundle = new Bundle();
            bundle.putString("title", a.name);
            bundle.putString("description", a.summary);
            bundle.putString("url", a.feedLink);
            bundle.putString("source", a.feedSource);
            bundle.putString("uid", a.feedUid);
            bundle.putString("feedtag", a.feedTag);
            fragment.setArguments(bundle);

        } else if (items.get(position).feedType == 4) {

            final Article a = items.get(position);
            fragment = new FactsFragment();

            final Bundle bundle = new Bundle();
            bundle.putString("title", a.name);
            bundle.putString("description", a.summary);
            bundle.putString("url", a.feedLink);
            bundle.putString("source", a.feedSource);
            bundle.putString("uid", a.feedUid);
            bundle.putString("feedtag", a.feedTag);
            fragment.setArguments(bundle);

        } else if (items.get(position).feedType == 5) {

            final Article a = items.get(position);
            fragment = new NewsDetailFragment();

            final Bundle bundle = new Bundle();
            bundle.putString("title", a.name);
            bundle.putString("description", a.summary);
            bundle.putString("url", a.feedLink);
            bundle.putString("source", a.feedSource);
            bundle.putString("uid", a.feedUid);
            bundle.putString("feedtag", a.feedTag);
            fragment.setArguments(bundle);

        } else {
            // Codes outside 0 to 5 fall back to the nested pager, the same as type 0.
            fragment = NestedPagerFragment.newInstance(items.get(position));
        }

        return fragment;
    }
}
