/*
 * Handles a tap on a category grid cell by saving that cell's tag as the search filter in the
 * activity's preferences and then restarting the main activity, which can read that filter.
 */
package app.feed;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.daltavan.nfeed.MainActivity;
import com.daltavan.nfeed.R;

public class CategoryClickListener implements AdapterView.OnItemClickListener {

    public final CategoryLoadCallback owner;

    public CategoryClickListener(final CategoryLoadCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {

        // Reads the tag back from the cell's cate_tag text, which CategoryAdapter fills from
        // Category.tag.
        final String tag = (String) ((TextView) view.findViewById(R.id.cate_tag)).getText();

        final Intent intent;

        // "All News" is saved as an empty filter rather than as a tag.
        if(tag.equals("All News")) {

            final SharedPreferences.Editor editor = owner.activity.prefs.edit();
            editor.putString("tag_search_value", "");
            editor.apply();

            intent = new Intent(owner.activity.getApplicationContext(), MainActivity.class);

        }else{
            final SharedPreferences.Editor editor = owner.activity.prefs.edit();
            editor.putString("tag_search_value", tag);
            editor.apply();

            intent = new Intent(owner.activity.getApplicationContext(), MainActivity.class);

        }

        // The current activity is finished so the new one replaces it, and apply() updates the
        // in-memory preferences at once, so the new instance can read the filter before the disk
        // write ends.
        owner.activity.finish();
        owner.activity.startActivity(intent);
    }
}
