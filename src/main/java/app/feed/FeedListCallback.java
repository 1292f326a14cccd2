/*
 * Volley success handler for one page of feed items. It re-enables paging and records the page
 * size and the last item's id for the next request. Each JSON object becomes an Article whose type
 * code comes from its feedtype string. The Article is appended to the activity's newsList, and the
 * adapter is refreshed each time. The full list is then cached as JSON in preferences, while an
 * empty page instead shows the no-more-posts view.
 */
package app.feed;

import android.content.SharedPreferences;
import android.view.View;

import com.android.volley.Response;
import com.google.gson.Gson;

import app.model.Article;

import com.daltavan.nfeed.MainActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FeedListCallback implements Response.Listener<JSONArray> {


    public final MainActivity activity;

    public FeedListCallback(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(final JSONArray response) {

        activity.canLoadMore = true;
        // Stores the index of the last item, not the count, so 10 items give 9 and an empty page
        // gives -1.
        activity.loadedCount = response.length() - 1;

        if (response.length() <= 0) {
            activity.noMorePostView.setVisibility(View.VISIBLE);

        } else {

            try {

                // The last object's feedid becomes lastFeedId, the cursor for the next page; if
                // that key is missing, the old value stays and the items still load.
                final JSONObject obj = response.getJSONObject(response.length() - 1);
                activity.lastFeedId = obj.getString("feedid");

            } catch (final JSONException e) {
                e.printStackTrace();
            }

            for (int i = 0; i < response.length(); i++) {

                try {

                    // An object that lacks any of the seven keys is logged and skipped, and no
                    // article is added for it.
                    final JSONObject obj = response.getJSONObject(i);
                    final String feedtype = obj.getString("feedtype");
                    final String title = obj.getString("feedtitle");
                    final String detail = obj.getString("feeddesc");
                    final String fLink = obj.getString("feedlink");
                    final String source = obj.getString("feedsource");
                    final String uniqId = obj.getString("feeduniqid");
                    final String feedTag = obj.getString("feed_tag");


                    // Unknown feed types are shown as plain news, like "" and "News".
                    switch (feedtype) {
                        case "":
                        case "News":
                        default:
                            // The code is written to the shared activity.feedType and then read
                            // back into the Article, and FeedPagerAdapter picks each fragment
                            // class from these codes.
                            activity.feedType = 0;
                            break;
                        case "Video":
                            activity.feedType = 1;
                            break;
                        case "Trending":
                            activity.feedType = 2;
                            break;
                        case "Current":
                            activity.feedType = 3;
                            break;
                        case "Facts":
                            activity.feedType = 4;
                            break;
                        case "NewsWLink":
                            activity.feedType = 5;
                            break;
                    }


                    activity.newsList.add(new Article(activity.feedType, title, detail, fLink, source, uniqId, feedTag));
                    activity.newsAdapter.notifyDataSetChanged();

                } catch (final JSONException e) {
                    e.printStackTrace();
                }

            }

            /*
               Saving the list as JSON in the preferences
             */

            final Gson gson = new Gson();
            final String json = gson.toJson(activity.newsList);
            final SharedPreferences.Editor editor = activity.prefs.edit();
            editor.putString("raw_data_list", json);
            // The stored notification post id is cleared each time a non-empty page is saved.
            editor.putString("notification_post_id", "");
            editor.apply();
        }
    }


}
