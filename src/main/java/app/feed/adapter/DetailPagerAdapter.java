/*
 * Two-page pager over a single article: both pages are DetailFragments for that article, with the
 * flag false on page 0 and true on page 1.
 */
package app.feed.adapter;

import androidx.fragment.app.Fragment;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.feed.detail.DetailFragment;
import app.model.Article;

public class DetailPagerAdapter extends FragmentStatePagerAdapter {
    public Article item;

    public DetailPagerAdapter(final FragmentManager fm, final Article item) {
        // Only the visible fragment reaches the resumed state.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.item = item;
    }

    @Override
    public int getCount() {
        return 2;
    }

    @Override
    public Fragment getItem(final int position) {
        return DetailFragment.newInstance(item, position != 0);
    }
}
