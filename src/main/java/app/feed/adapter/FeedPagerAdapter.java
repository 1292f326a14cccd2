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
    public ArrayList<Article> items;

    public FeedPagerAdapter(final FragmentManager fm, final ArrayList<Article> items) {
        super(fm, 1);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Fragment getItem(final int position) {

        final Fragment fragment;

        // Positions 4, 10, 20, 30 and so on always show an ad and hide the article at that index;
        // position 0 is excluded because 0 % 10 is 0.
        if (position == 4 || position % 10 == 0 && position != 0) {
            fragment = new AdNativeFragment();
        } else if (items.get(position).id == 0) {
            fragment = NestedPagerFragment.newInstance(items.get(position));
        } else if (items.get(position).id == 1) {

            final Article a = items.get(position);
            fragment = new VideoFragment();

            final Bundle bundle = new Bundle();
            // The Article fields carry other data than their names suggest: author holds the link,
            // date the source, imageUrl the unique id and link the tag, matching the order of the
            // Article constructor arguments.
            bundle.putString("title", a.name);
            bundle.putString("description", a.summary);
            bundle.putString("url", a.author);
            bundle.putString("source", a.date);
            bundle.putString("uid", a.imageUrl);
            bundle.putString("feedtag", a.link);
            fragment.setArguments(bundle);

        } else if (items.get(position).id == 2) {

            final Article a = items.get(position);
            fragment = new TrendingFragment();

            final Bundle bundle = new Bundle();
            bundle.putString("title", a.name);
            bundle.putString("description", a.summary);
            bundle.putString("url", a.author);
            bundle.putString("source", a.date);
            bundle.putString("uid", a.imageUrl);
            bundle.putString("feedtag", a.link);
            fragment.setArguments(bundle);

        } else if (items.get(position).id == 3) {

            final Article a = items.get(position);
            fragment = new CurrentAffairsFragment();

            final Bundle bundle = new Bundle();
            bundle.putString("title", a.name);
            bundle.putString("description", a.summary);
            bundle.putString("url", a.author);
            bundle.putString("source", a.date);
            bundle.putString("uid", a.imageUrl);
            bundle.putString("feedtag", a.link);
            fragment.setArguments(bundle);

        } else if (items.get(position).id == 4) {

            final Article a = items.get(position);
            fragment = new FactsFragment();

            final Bundle bundle = new Bundle();
            bundle.putString("title", a.name);
            bundle.putString("description", a.summary);
            bundle.putString("url", a.author);
            bundle.putString("source", a.date);
            bundle.putString("uid", a.imageUrl);
            bundle.putString("feedtag", a.link);
            fragment.setArguments(bundle);

        } else if (items.get(position).id == 5) {

            final Article a = items.get(position);
            fragment = new NewsDetailFragment();

            final Bundle bundle = new Bundle();
            bundle.putString("title", a.name);
            bundle.putString("description", a.summary);
            bundle.putString("url", a.author);
            bundle.putString("source", a.date);
            bundle.putString("uid", a.imageUrl);
            bundle.putString("feedtag", a.link);
            fragment.setArguments(bundle);

        } else {
            fragment = NestedPagerFragment.newInstance(items.get(position));
        }

        return fragment;
    }
}
