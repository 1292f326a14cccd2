/*
 * Builds the search page. On creation it asks the server for the category list through Volley,
 * with CategoriesResponseListener filling categories and categoryList, and opens the keyboard on
 * the search field. Submitting the field, or tapping a category, stores the tag under
 * tag_search_value with fragment_check 1 in app_prefs and restarts MainActivity. The back button
 * stores fragment_check 0, empties the home container and opens the drawer. The static getters let
 * the listeners in this package reach the fragment's list and view.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.model.Category;

import com.android.volley.Request;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;

import com.daltavan.nfeed.MainActivity;
import com.daltavan.nfeed.R;

import java.util.ArrayList;

public class SearchFragment extends Fragment {
    public EditText searchInput;
    public ImageButton clearButton;
    public ListView categoryList;
    public SharedPreferences preferences;
    public ArrayList<Category> categories;
    public String accessToken;

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.search_page, container, false);
        // The token comes from a string resource and is appended to the query string as it stands.
        accessToken = getResources().getString(R.string.access_token);
        if (getActivity() != null) {
            preferences = getActivity().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
        }

        // categories starts empty on every onCreateView and is filled only by the response
        // listener, so a recreated view asks the server again rather than reusing an old list.
        categories = new ArrayList<>();
        categoryList = (ListView) view.findViewById(R.id.listview1);
        String categoryURL = "https://cdn.shortnews.example/App_WS/GetTrend_Data.asmx/Category_List?access_token=" + accessToken +"&user_language="+"Hindi";
        JsonArrayRequest jsAdvReq = new JsonArrayRequest(Request.Method.GET,categoryURL,null, new CategoriesResponseListener(this),new CategoriesErrorListener(this));
        // With no context the request is never queued, so the list stays empty.
        if(getContext()!=null) {
            // Each call builds a new request queue just for this one request.
            Volley.newRequestQueue(getContext()).add(jsAdvReq);
        }

        ImageButton backButton = (ImageButton) view.findViewById(R.id.backbutton);
        backButton.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("RtlHardcoded")
            @Override
            public void onClick(View v) {
                FragmentActivity activity = getActivity();
                InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
                // The window's token hides the keyboard whether or not a view holds focus.
                inputMethodManager.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(), 0);

                SharedPreferences.Editor editor = preferences.edit();
                editor.putInt("fragment_check", 0);
                editor.apply();
                LinearLayout screen = (LinearLayout) getActivity().findViewById(R.id.home_fragment_cantainer);
                // removeAllViewsInLayout drops the container's child views without requesting a
                // new layout pass.
                screen.removeAllViewsInLayout();
                DrawerLayout drawer = (DrawerLayout) getActivity().findViewById(R.id.drawer_layout);
                drawer.openDrawer(Gravity.LEFT);
            }
        });

        searchInput = (EditText) view.findViewById(R.id.Search);
        // The field takes focus first so that the forced toggle below shows the keyboard for it.
        searchInput.requestFocus();

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // SHOW_FORCED keeps the keyboard up until it is hidden explicitly, which the back button
        // and the search submit both do.
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);

        clearButton = (ImageButton) view.findViewById(R.id.clearText);
        // INVISIBLE keeps the button's space at the start, while the watcher later switches it
        // between VISIBLE and GONE.
        clearButton.setVisibility(View.INVISIBLE);
        searchInput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0)
                    clearButton.setVisibility(View.VISIBLE);
                else
                    clearButton.setVisibility(View.GONE);
            }

            public void afterTextChanged(Editable s) {
            }
        });

        searchInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                // Either an Enter key event or the keyboard's Done action submits the search;
                // returning false lets the default handling still run.
                if (((event != null) && (event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) || (actionId == EditorInfo.IME_ACTION_DONE)) {

                    // An empty field still submits, saving an empty tag.
                    String yourSearchTag = searchInput.getText().toString();
                    SharedPreferences.Editor editor = preferences.edit();
                    editor.putInt("fragment_check", 1);
                    editor.putString("tag_search_value", yourSearchTag);
                    editor.apply();
                    Intent refresh = new Intent(getContext(), MainActivity.class);
                    if (getActivity() != null) {
                        getActivity().finish();
                    }
                    startActivity(refresh);
                    if (getActivity() != null) {
                        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
                    }
                }
                return false;
            }
        });

        // This uses the same id as clearButton, so it is the same view, and its click both empties
        // the field and hides the button.
        ImageButton clearTextButton = (ImageButton) view.findViewById(R.id.clearText);
        clearTextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchInput.setText("");
                clearButton.setVisibility(View.GONE);
            }
        });

        return view;
    }

    /**
     * Returns the live list, not a copy, so the response listener's add calls fill the fragment's
     * own field.
     */
    public static ArrayList getCategories(SearchFragment fragment) {
        return fragment.categories;
    }

    public static ListView getCategoryList(SearchFragment fragment) {
        return fragment.categoryList;
    }
}
