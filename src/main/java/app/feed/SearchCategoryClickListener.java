/*
 * Handles a tap in the search category list the same way CategoryClickListener handles the grid,
 * but it holds the activity directly: it saves the row's tag as the search filter and restarts the
 * main activity.
 */
package app.feed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.daltavan.nfeed.MainActivity;
import com.daltavan.nfeed.R;

public class SearchCategoryClickListener implements AdapterView.OnItemClickListener {

    public final MainActivity activity;

    public SearchCategoryClickListener(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {

        final String tag = (String) ((TextView) view.findViewById(R.id.cate_tag)).getText();

        final Intent intent;

        // "All News" clears the filter by saving an empty string, and any other text, an empty tag
        // included, is saved as it is.
        if (tag.equals("All News")) {

            final SharedPreferences.Editor editor = activity.prefs.edit();
            editor.putString("tag_search_value", "");
            editor.apply();

            intent = new Intent(activity.getApplicationContext(), MainActivity.class);

        } else {
            final SharedPreferences.Editor editor = activity.prefs.edit();
            editor.putString("tag_search_value", tag);
            editor.apply();

            intent = new Intent(activity.getApplicationContext(), MainActivity.class);

        }

        // Finishing first lets the new instance replace this one, and apply() updates the
        // in-memory preferences at once, so the new instance can read the new filter.
        activity.finish();
        activity.startActivity(intent);
    }
}
