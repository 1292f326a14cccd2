/*
 * Volley success handler for the category list. It hides the loading view and turns each JSON
 * object into a Category that it appends to the activity's categoryList. It binds that list to the
 * category grid with a click listener, then caches the whole list as JSON in preferences under
 * "category_list". An empty array only hides the loading view.
 */
package app.feed;

import android.content.SharedPreferences;
import android.view.View;

import com.android.volley.Response;
import com.google.gson.Gson;

import app.feed.adapter.CategoryAdapter;
import app.model.Category;

import com.daltavan.nfeed.MainActivity;
import com.daltavan.nfeed.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CategoryLoadCallback implements Response.Listener<JSONArray> {

    public final MainActivity activity;

    public CategoryLoadCallback(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(final JSONArray response) {

        activity.loadingView.setVisibility(View.GONE);

        if (response.length() > 0) {

            for (int i = 0; i < response.length(); i++) {

                // An object that lacks any of the three keys is logged and skipped, and the other
                // objects still load.
                try {

                    final JSONObject obj = response.getJSONObject(i);
                    final String cateid = obj.getString("category_uid");
                    final String name = obj.getString("category_title");
                    final String tag = obj.getString("category_tag");

                    activity.categoryList.add(new Category(cateid, name, tag));

                } catch (final JSONException e) {
                    e.printStackTrace();
                }

                // This runs once per element, so the grid gets a new adapter and listener after
                // each one, and the last adapter covers the full list.
                final CategoryAdapter adapter = new CategoryAdapter(
                        activity.getApplicationContext(),
                        R.layout.view_category_list,
                        activity.categoryList
                );

                MainActivity.getCategoryGrid(activity).setAdapter(adapter);

                //Go to Category Item Click - Listeners
                MainActivity.getCategoryGrid(activity).setOnItemClickListener(new CategoryClickListener(this));
            }

            /*
              Saving Category List
             */

            final Gson gson = new Gson();
            // Serializes all of categoryList, including entries added before this response,
            // because this code appends to the list and never clears it.
            final String json = gson.toJson(activity.categoryList);
            final SharedPreferences.Editor editor = activity.prefs.edit();
            editor.putString("category_list", json);
            editor.apply();
        }
    }
}
