/*
 * Hosts a nested ViewPager for a single article. newInstance stores the article's fields in the
 * arguments bundle, and onCreateView rebuilds an Article from them for a DetailPagerAdapter. Each
 * page selection goes to the host activity through NestedPagerCallback, which onAttach binds
 * before the view is created.
 */
package app.feed.detail;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.daltavan.nfeed.R;

import app.feed.adapter.DetailPagerAdapter;
import app.model.Article;

public class NestedPagerFragment extends Fragment {

    public ViewPager viewPager;

    /** Callback implemented by the host activity. */
    public interface NestedPagerCallback{
        /**
         * Receives the index of the newly selected inner page.
         */
        void onPageChanged(int position);
    }
    public NestedPagerCallback listener;
    public Activity activity;

    /**
     * Packs the article under the keys that onCreateView reads back in the same order.
     */
    public static NestedPagerFragment newInstance(Article article){
        NestedPagerFragment fragment = new NestedPagerFragment();
        Bundle args = new Bundle();
        args.putString("title",article.name);
        args.putString("description",article.summary);
        args.putString("url",article.feedLink);
        args.putString("source",article.feedSource);
        args.putString("uid",article.feedUid);
        args.putString("feedtag",article.feedTag);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_parent, container, false);
        // These keys must be present as newInstance stores them; a fragment made without
        // newInstance has no arguments and throws here.
        String title = getArguments().getString("title");
        String description = getArguments().getString("description");
        String feedLink = getArguments().getString("url");
        String source = getArguments().getString("source");
        String feedUid = getArguments().getString("uid");
        String feedTag = getArguments().getString("feedtag");

        // The feed type is always 0. The rest of the values come back in the order newInstance stored
        // them.
        Article article = new Article(0,title,description,feedLink,source,feedUid,feedTag);

        viewPager = rootView.findViewById(R.id.nestedViewPager);
        // Using the child fragment manager makes the inner pages belong to this fragment rather
        // than to the activity.
        viewPager.setAdapter(new DetailPagerAdapter(getChildFragmentManager(),article));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // listener was set in onAttach, which runs before onCreateView, so it is in place
                // once pages change.
                Log.d("API123","onPageSelected "+i);
                listener.onPageChanged(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        return rootView;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);


            if(context instanceof Activity){
                activity =(Activity) context;
            }
            // A host activity that does not implement NestedPagerCallback fails here at attach
            // time, with the cast error rethrown under a generic message, instead of on the first
            // page change.
            try{
                listener = (NestedPagerCallback) activity;
            }catch(ClassCastException e){
                throw new ClassCastException("Error in retrieving data. Please try again");
            }

    }
}
