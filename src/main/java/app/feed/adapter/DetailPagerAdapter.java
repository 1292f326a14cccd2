package app.feed.adapter;

import androidx.fragment.app.Fragment;

import b.k.a.j;
import b.k.a.q;

import app.feed.detail.DetailFragment;
import app.model.Article;

public class DetailPagerAdapter extends q {
    public Article item;

    public DetailPagerAdapter(final j fm, final Article item) {
        // Fixed two-page pager showing a single article.
        super(fm, 1);
        this.item = item;
    }

    @Override
    public int a() {
        return 2;
    }

    @Override
    public Fragment a(final int position) {
        // Page 0 passes false and every other page passes true.
        return DetailFragment.newInstance(item, position != 0);
    }
}
