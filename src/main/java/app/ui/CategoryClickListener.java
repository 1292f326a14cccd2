/*
 * Handles a tap on a category row. The row's cate_tag text becomes the search tag and the keyboard
 * is hidden. The tag and a fragment_check of 1 are saved to the fragment's preferences, then the
 * current activity is finished and a new MainActivity is started.
 */
package app.ui;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.daltavan.nfeed.MainActivity;
import com.daltavan.nfeed.R;

public class CategoryClickListener implements AdapterView.OnItemClickListener {


    public final CategoriesResponseListener owner;

    public CategoryClickListener(CategoriesResponseListener categoriesResponseListener) {
        this.owner = categoriesResponseListener;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View clickedView, int i, long l) {

        String yourSearchTag = (String) ((TextView) clickedView.findViewById(R.id.cate_tag)).getText();
        FragmentActivity activity = this.owner.fragment.getActivity();
        InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        // The window's token hides the keyboard whether or not a view holds focus.
        inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);

        // apply writes to disk in the background, but the new values are visible at once to any
        // reader of the same preferences object in this process.
        SharedPreferences.Editor editor = this.owner.fragment.preferences.edit();
        editor.putInt("fragment_check", 1);
        editor.putString("tag_search_value", yourSearchTag);
        editor.apply();
        // The intent carries no extras; the chosen tag is left behind in preferences under
        // tag_search_value.
        Intent refresh = new Intent(this.owner.fragment.getContext(), MainActivity.class);
        this.owner.fragment.getActivity().finish();
        this.owner.fragment.startActivity(refresh);
    }
}
