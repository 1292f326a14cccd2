/*
 * Volley success callback for the category list request. It turns each JSON object of the returned
 * array into a Category and appends it to the fragment's categories list. That list is then bound
 * to the fragment's ListView through SearchCategoryAdapter, with a CategoryClickListener that
 * reaches back to the fragment through this listener. An empty array shows a short toast instead.
 */
package app.ui;

import android.widget.Toast;

import app.feed.adapter.SearchCategoryAdapter;
import app.model.Category;

import com.android.volley.Response;

import com.daltavan.nfeed.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoriesResponseListener implements Response.Listener<JSONArray> {
    public final SearchFragment fragment;

    public CategoriesResponseListener(SearchFragment searchFragment) {
        this.fragment = searchFragment;
    }

    @Override
    public void onResponse(JSONArray array) {
        if (array.length() > 0) {

            for (int i = 0; i < array.length(); i++) {
                try {
                    JSONObject curObject = array.getJSONObject(i);
                    // The keys read here are category_uid, category_title and category_tag. An
                    // object missing any of them throws JSONException, which is printed and skips
                    // only that element.
                    String uid = curObject.getString("category_uid");
                    String title = curObject.getString("category_title");
                    String tag = curObject.getString("category_tag");
                    SearchFragment.getCategories(this.fragment).add(new Category(uid, title, tag));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                SearchCategoryAdapter simpleAdapter = new SearchCategoryAdapter(this.fragment.getActivity(), R.layout.view_category_list, SearchFragment.getCategories(this.fragment));
                SearchFragment.getCategoryList(this.fragment).setAdapter(simpleAdapter);

                SearchFragment.getCategoryList(this.fragment).setOnItemClickListener(new CategoryClickListener(this));

            }
        } else {
            Toast.makeText(this.fragment.getContext(), "There are no more posts to show right now.", Toast.LENGTH_SHORT).show();
        }
    }
}
