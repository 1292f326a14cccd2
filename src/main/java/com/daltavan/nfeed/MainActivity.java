/*
 * Runs the main news screen: a vertical pager of articles, a category grid and a side drawer with
 * settings and search buttons. onCreate seeds shared preferences on first launch, then checks
 * Wi-Fi and mobile state. Offline, it rebuilds articles and categories from JSON strings cached in
 * preferences. Online, it queues Volley requests for the first feed page and the category list,
 * and adds a page listener that fetches further pages through loadMoreFeeds. Preference keys carry
 * state between handlers: fragment_check tells onBackPressed that an overlay fragment is open, and
 * rateus_count is advanced in onStop and read at page 7.
 */
package com.daltavan.nfeed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonArrayRequest;
import com.android.volley.toolbox.Volley;
import c.d.b.b.a.d_2;
import c.d.b.b.a.i;
import c.d.b.b.h.a.y32;
import app.feed.adapter.CategoryAdapter;
import app.feed.adapter.FeedPagerAdapter;
import app.feed.FeedErrorHandler;
import app.feed.FeedListCallback;
import app.feed.FeedPageListener;
import app.feed.CategoryLoadCallback;
import app.feed.NetworkErrorHandler;
import app.feed.SearchCategoryClickListener;
import app.feed.detail.NestedPagerFragment;
import app.model.Article;
import app.model.Category;
import app.ui.RateUsFragment;
import app.ui.SearchFragment;
import app.ui.SettingsFragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.daltavan.nfeed.Adapters.VerticalViewPager;

import java.security.AccessController;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends AppCompatActivity implements NestedPagerFragment.NestedPagerCallback {

    /**
     * Set by the first back press and cleared by a delayed task 700 ms later, so a second press
     * only exits inside that window.
     */
    public boolean backPressedOnce = false;
    public GridView categoryGrid;
    /**
     * Backing list for newsAdapter; offline it is filled from the cache, and loadMoreFeeds appends
     * to it.
     */
    public ArrayList<Article> newsList = new ArrayList<>();
    public ArrayList<Category> categoryList;
    public VerticalViewPager newsPager;
    public FeedPagerAdapter newsAdapter;
    /**
     * Sent as last_id by loadMoreFeeds and replaced with the feedid of the last item in each
     * non-empty batch; it starts null, so the first request carries the text null.
     */
    public String lastFeedId;
    /**
     * Read from preferences only in onCreate, so clearing tag_search_value later does not change
     * it until the activity is created again.
     */
    public String searchKeyword;
    public String accessToken, userLanguage;
    public SharedPreferences prefs;
    /**
     * Holds the flag read before the first-launch defaults are written, so it is false during the
     * very launch that writes them; page 3 uses it to show the guide.
     */
    public boolean firstTimeUser;
    /**
     * Gate for the scroll listener: loadMoreFeeds sets it false before its request, and both of
     * its callbacks set it back to true.
     */
    public boolean canLoadMore = true;
    public i interstitialAd;
    /**
     * loadedCount is compared with the selected page to decide when to load more. feedType is
     * scratch space reused for each parsed item in loadMoreFeeds.
     */
    public int loadedCount, feedType;
    public LinearLayout noMorePostView;
    public RelativeLayout guideView, loadingView, noNetworkView;

    /**
     * The theme and orientation are set before super.onCreate and setContentView so that the
     * inflated layout picks up the chosen theme.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
            setTheme(R.style.DarkTheme);
        } else {
            setTheme(R.style.AppTheme);
        }
        if (getResources().getBoolean(R.bool.portrait_only)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        if (getSupportActionBar() != null)
            getSupportActionBar().hide();
        setContentView(R.layout.activity_main);

        /*============Default Preferences On First Launch============*/
        if (AccessController.getContext() != null) {
            // prefs is assigned only inside this guard, while the code after it uses prefs without
            // a check, so it must be set by this point.
            prefs = getApplicationContext().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
            // The key holds false until the defaults below are written, so the block runs once per
            // install; it sets the language, an empty search tag and a notification value of 1.
            firstTimeUser = prefs.getBoolean("first_time_user", false);
            if (!firstTimeUser) {
                SharedPreferences.Editor editor = prefs.edit();
                editor.putBoolean("first_time_user", true);
                editor.putString("user_language", "Hindi");
                editor.putString("tag_search_value", "");
                editor.putInt("notification_value", 1);
                editor.apply();
            }
        }
        // The token comes from a string resource and is appended to every request URL without
        // encoding.
        accessToken = getResources().getString(R.string.access_token);
        searchKeyword = prefs.getString("tag_search_value", "");
        userLanguage = prefs.getString("user_language", "");
        FirebaseMessaging.a().a(userLanguage);

        noNetworkView = findViewById(R.id.no_network);
        noNetworkView.setVisibility(View.GONE);
        loadingView = findViewById(R.id.loading_post);
        loadingView.setVisibility(View.GONE);
        noMorePostView = findViewById(R.id.no_more_postin);
        noMorePostView.setVisibility(View.GONE);
        guideView = findViewById(R.id.guide_container);
        guideView.setVisibility(View.GONE);

        String appId = getResources().getString(R.string.admob_app_id);
        y32.a().a(this, appId, null);

        interstitialAd = new i(this);
        interstitialAd.a(getResources().getString(R.string.admob_interstitial_ad_id));

        i ad = interstitialAd;
        d_2 adRequest = new d_2.a_2().a();
        ad.a.a(adRequest.a);

        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "screen");
        bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, "Main Activity");
        mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        categoryList = new ArrayList<Category>();
        categoryGrid = (GridView) findViewById(R.id.category_list);

        // Only the Wi-Fi and mobile network types are queried; other transports are not considered
        // in the choice between the offline and online paths.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileNetwork = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // Offline mode starts only when both Wi-Fi and mobile report neither connected nor
        // connecting. A network that the device lacks (null, as mobile on a Wi-Fi-only tablet)
        // counts as not connected.
        if ((mobileNetwork == null || !mobileNetwork.isConnectedOrConnecting()) && (networkInfo == null || !networkInfo.isConnectedOrConnecting())) {
            /*===========If Mobile data and wifi is turn off========*/
            String cachedFeeds = prefs.getString("raw_data_list", "");
            // With no cached feed string the "no more posts" view is shown and the pager is left
            // without an adapter.
            if (cachedFeeds.isEmpty()) {
                noMorePostView.setVisibility(View.VISIBLE);
            } else {
                // Any JSONException abandons the whole block, so the pager gets its adapter only
                // when every cached entry has all seven keys.
                try {
                    JSONArray datas = new JSONArray(cachedFeeds);
                    for(int i = 0; i < datas.length(); i++){
                        JSONObject test = datas.getJSONObject(i);
                        String type = test.getString("type");
                        String title = test.getString("title");
                        String description = test.getString("description");
                        String furtherLnk = test.getString("url");
                        String source = test.getString("source");
                        String feedUniqueId = test.getString("uid");
                        String feedTag = test.getString("feedtag");
                        // The cached type must be a numeric string here, unlike the text labels
                        // that loadMoreFeeds maps to numbers.
                        Article article = new Article(Integer.parseInt(type), title, description, furtherLnk, source, feedUniqueId, feedTag);
                        newsList.add(article);
                    }
                    newsAdapter = new FeedPagerAdapter(getSupportFragmentManager(), newsList);
                    newsPager = findViewById(R.id.newscontainer);
                    // Keeps five pages on each side of the current one alive, so nearby articles
                    // do not need rebuilding while swiping.
                    newsPager.setOffscreenPageLimit(5);
                    newsPager.setAdapter(newsAdapter);
                    // The offline pager gets a FeedPageListener built over the parsed array in
                    // place of the load-more listener used online, since nothing can be fetched.
                    newsPager.setOnPageChangeListener(new FeedPageListener(MainActivity.this, datas));
                } catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("JSONException", "Error: " + e.toString());
                }
            }
            String cachedCategories = prefs.getString("category_list", "");
            // With no cached categories a toast is shown and the grid keeps no adapter.
            if (cachedCategories.isEmpty()) {
                Toast.makeText(this, "There is something error", Toast.LENGTH_LONG).show();
            } else {
                try {
                    JSONArray dataCategory = new JSONArray(cachedCategories);
                    for(int i = 0; i < dataCategory.length(); i++){
                        JSONObject testData = dataCategory.getJSONObject(i);
                        String categoryId = testData.getString("cate_id");
                        String categoryTitle = testData.getString("cate_title");
                        String hashTag = testData.getString("searchvalue");
                        Category testCategory = new Category(categoryId, categoryTitle, hashTag);
                        categoryList.add(testCategory);
                        // A new adapter over the same growing list is set on each pass, so after
                        // three entries the grid shows all three; a JSONException at the third
                        // leaves the first two shown.
                        CategoryAdapter totalDataAdapter = new CategoryAdapter(getApplicationContext(), R.layout.view_category_list, categoryList);
                        categoryGrid.setAdapter(totalDataAdapter);
                        categoryGrid.setOnItemClickListener(new SearchCategoryClickListener(MainActivity.this));
                    }
                }
                catch (JSONException e) {
                    e.printStackTrace();
                    Log.e("JSONException", "Error: " + e.toString());
                }
            }
        } else {
            /*===========If Mobile data or wifi is connected========*/
            String notificationId = prefs.getString("notification_post_id", "");
            // Only the language and keyword are URL-encoded; an empty notification_post_id still
            // adds the parameter with no value.
            String urlForData = "https://cdn.newsportal.example/App_WS/Get_News_List_Data.asmx/Feed_List?access_token=" + accessToken + "&notification_post_id=" + notificationId+"&user_language=" + Uri.encode(userLanguage) + "&keyword=" + Uri.encode(searchKeyword);
            // Set false while the first page is pending, so the scroll listener cannot start
            // loadMoreFeeds over it.
            canLoadMore = false;
            loadingView.setVisibility(View.VISIBLE);
            JsonArrayRequest receivedData = new JsonArrayRequest(Request.Method.GET, urlForData, null, new FeedListCallback(this), new FeedErrorHandler(this));
            if (AccessController.getContext() != null) {
                Volley.newRequestQueue(getApplicationContext()).add(receivedData);
            }

            // The category request always asks for Hindi, whatever userLanguage holds.
            String categoryUrl = "https://cdn.newsportal.example/App_WS/GetTrend_Data.asmx/Category_List?access_token=" + accessToken + "&user_language=Hindi";
            loadingView.setVisibility(View.VISIBLE);
            // Added before the request is queued, so this entry is at index 0 of categoryList.
            Category testCategory = new Category("00", "All News", "All News");
            categoryList.add(testCategory);
            JsonArrayRequest categoryReceivedData = new JsonArrayRequest(Request.Method.GET, categoryUrl, null, new CategoryLoadCallback(this), new NetworkErrorHandler(this));
            if (AccessController.getContext() != null) {
                Volley.newRequestQueue(getApplicationContext()).add(categoryReceivedData);
            }
            // The adapter and pager are set up at once with the still-empty newsList, while the
            // feed request is answered later.
            newsAdapter = new FeedPagerAdapter(getSupportFragmentManager(), newsList);
            newsPager = (VerticalViewPager) findViewById(R.id.newscontainer);
            newsPager.setOffscreenPageLimit(5);
            newsPager.setAdapter(newsAdapter);
            newsPager.setOnPageChangeListener(new VerticalViewPager.OnPageChangeListener() {
                // Updated in onPageSelected and read on each scroll-state change; it starts at 0,
                // matching the initial loadedCount of 0.
                private int currentScrolledPosition = 0;
                // Loads more only when the last selected page equals loadedCount and no request is
                // pending. For example, once loadedCount is 20, a scroll-state change while page
                // 20 is selected starts the next request.
                @Override
                public void onPageScrollStateChanged(int state) {
                    //================Loading More Posts Method===================//
                    if (loadedCount == currentScrolledPosition) {
                        if (canLoadMore) {
                            // The custom layout is shown as a long toast just before the next
                            // batch is requested.
                            LayoutInflater inflater = getLayoutInflater();
                            View layout = inflater.inflate(R.layout.view_toast_custom, (ViewGroup) findViewById(R.id.custom_toast_layout));
                            //=====Init Custom Toast=====//
                            Toast toast = new Toast(getApplicationContext());
                            toast.setDuration(Toast.LENGTH_LONG);
                            toast.setView(layout);
                            toast.show();
                            loadMoreFeeds();
                        }
                    }
                    //================End===================//
                }

                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int position) {
                    // Stored here so onPageScrollStateChanged can compare it with loadedCount.
                    currentScrolledPosition = position;
                    //================Loading Method===================//
                    if (position == 1)
                        loadingView.setVisibility(View.GONE);
                    //================End===================//

                    //================Rate Us And Interstitial Method===================//
                    if (position == 7) {
                        // The prompt shows only while isRateOk is 0 and rateus_count is exactly
                        // 11. rateus_count climbs by one in each onStop and goes back to 0 after
                        // 11, so the prompt appears on page 7 during the one session where it is
                        // 11.
                        int rateOkStatus = prefs.getInt("isRateOk", 0);
                        int rateUsCount = prefs.getInt("rateus_count", 0);
                        if (rateOkStatus == 0) {
                            if (rateUsCount == 11) {
                                // fragment_check 1 makes the next back press remove the prompt and
                                // open the drawer, and the count is reset so the cycle starts
                                // again.
                                SharedPreferences.Editor editorRateus = prefs.edit();
                                editorRateus.putInt("fragment_check", 1);
                                editorRateus.putInt("rateus_count", 0);
                                editorRateus.apply();
                                FragmentManager fm = getSupportFragmentManager();
                                RateUsFragment fragment = new RateUsFragment();
                                FragmentTransaction ft = fm.beginTransaction();
                                ft.add(R.id.home_fragment_cantainer, fragment);
                                ft.commit();
                            }
                        }
                    }
                    // Page 13 runs the interstitial branch; when the check on interstitialAd
                    // fails, only a debug line is logged.
                    if (position == 13) {
                        if (interstitialAd.a.b()) {
                            interstitialAd.a.c();
                        } else {
                            Log.d("TAG", "The interstitial wasn't loaded yet.");
                        }
                    }
                    //================End===================//

                    //================Guide View Method===================//
                    if (position == 3) {
                        // Page 3 shows the guide only for a first-time user, and selecting any
                        // other page hides it.
                        if (!firstTimeUser) guideView.setVisibility(View.VISIBLE);
                    } else {
                        guideView.setVisibility(View.GONE);
                    }
                    //================End===================//
                }
            });
        }
        // The drawer is final so the click listeners below can close or open it.
        final DrawerLayout drawer = findViewById(R.id.drawer_layout);
        ((ImageButton) findViewById(R.id.backbtn)).setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the drawer and strips every view from the home fragment container through
                // the static helper.
                drawer.closeDrawer(Gravity.START);
                MainActivity.clearHomeFragment(MainActivity.this);
            }
        });
        //=============Setting Menu Start=========//
        ((ImageButton) findViewById(R.id.setting)).setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // fragment_check is written before the fragment is added, so a back press while
                // settings is open removes it in place of counting toward exit.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("fragment_check", 1);
                editor.apply();
                drawer.closeDrawer(Gravity.START);
                FragmentManager fm = MainActivity.this.getSupportFragmentManager();
                SettingsFragment fragment = new SettingsFragment();
                FragmentTransaction ft = fm.beginTransaction();
                ft.add(R.id.home_fragment_cantainer, fragment);
                ft.commit();
            }
        });
        //=============End=========//

        //=============Search Page Start=========//
        ((LinearLayout) findViewById(R.id.btnsearch)).setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Search follows the same sequence as settings: flag, close drawer, then add the
                // fragment to the home container.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("fragment_check", 1);
                editor.apply();
                drawer.closeDrawer(Gravity.START);
                FragmentManager fm = MainActivity.this.getSupportFragmentManager();
                SearchFragment fragment = new SearchFragment();
                FragmentTransaction ft = fm.beginTransaction();
                ft.add(R.id.home_fragment_cantainer, fragment);
                ft.commit();
            }
        });
        //=============Search Page End=========//

        //=============When No More Post Find Start=========//
        ((TextView) findViewById(R.id.no_more_post_go_back)).setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the stored search tag and reopens the drawer so another category can be
                // picked; searchKeyword in memory keeps its old value.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putInt("fragment_check", 1);
                editor.putString("tag_search_value", "");
                editor.apply();
                drawer.openDrawer(Gravity.START);
            }
        });
        //=============When No More Post Find End=========//

        //=========Connect Again wifi and mobile data Start============//
        ((TextView) findViewById(R.id.network_refresh_btn)).setOnClickListener (new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search tag is cleared first, so the restarted activity loads the unfiltered
                // feed.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("tag_search_value", "");
                editor.apply();
                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                // finish and then startActivity recreate the activity, so onCreate runs the
                // network check again.
                finish();
                startActivity(intent);
            }
        });
        //=========End============//

        //=========Hide Guide View On Tap Start============//
        guideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any tap on the guide overlay hides it.
                guideView.setVisibility(View.GONE);
            }
        });
        //=========End============//
    }

    /**
     * Removes the child views of the home container layout; this does not touch the
     * FragmentManager transactions that added them.
     */
    public static void clearHomeFragment(MainActivity obj){
        LinearLayout obj1 = (LinearLayout) obj.findViewById(R.id.home_fragment_cantainer);
        obj1.removeAllViewsInLayout();
    }

    /**
     * Static accessor for the grid field of the given activity.
     */
    public static GridView getCategoryGrid(MainActivity obj){
        GridView gridView = obj.categoryGrid;
        return gridView;
    }

    /**
     * Called through NestedPagerCallback. For page 1 the touch listener returns true and consumes
     * every touch, which stops the vertical pager from swiping; for any other page it returns
     * false and the pager handles touches again.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onPageChanged(int i) {
        if (i == 1) {
            newsPager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                   return true;
                }
            });
        } else {
            newsPager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });
        }

    }

    /**
     * Fetches the next batch after lastFeedId and appends it to newsList. canLoadMore is false
     * while the request is pending.
     */
    public final void loadMoreFeeds() {
        // Language and keyword are encoded, while lastFeedId is appended as is.
        String url = "https://cdn.newsportal.example/App_WS/Get_News_List_Data.asmx/Feed_List_loadmore?access_token=" + accessToken + "&user_language=" + Uri.encode(userLanguage) + "&keyword=" + Uri.encode(searchKeyword) +"&last_id=" + lastFeedId;
        canLoadMore = false;
        JsonArrayRequest rawFeedData = new JsonArrayRequest(Request.Method.GET, url, null, new Response.Listener<JSONArray>() {
            @Override
            public void onResponse(JSONArray berita) {
                // Re-enabled on every response, including an empty one, so a later scroll can ask
                // again.
                canLoadMore = true;
                // loadedCount grows by the batch size, so it stays the index of the last loaded
                // article. The scroll listener loads more only when the selected position equals
                // loadedCount. An empty batch leaves it as it was.
                loadedCount += berita.length();
                // An empty array only shows a toast; lastFeedId and newsList stay unchanged.
                if (berita.length() <= 0) {
                    Toast.makeText(getApplicationContext(), "There are no more posts to show right now.", Toast.LENGTH_SHORT).show();
                } else {
                    try {
                        // The cursor comes from the last element before the items are parsed; if
                        // that element lacks feedid, the old cursor is kept and parsing goes on.
                        JSONObject obj = berita.getJSONObject(berita.length() - 1);
                        lastFeedId = obj.getString("feedid");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Each item has its own try, so a malformed item is skipped and the rest of
                    // the batch is still added.
                    for(int i=0; i < berita.length(); i++){
                        try {
                            JSONObject obj = berita.getJSONObject(i);
                            String type = obj.getString("feedtype");
                            String title = obj.getString("feedtitle");
                            String description = obj.getString("feeddesc");
                            String furtherLnk = obj.getString("feedlink");
                            String source = obj.getString("feedsource");
                            String feedUniqueId = obj.getString("feeduniqid");
                            String feedTag = obj.getString("feed_tag");
                            // The "feedtype" label maps to the int stored in Article. "News", an
                            // empty string and any other label give 0.
                            switch (type) {
                                case "News":
                                case "":
                                default:
                                    feedType = 0;
                                    break;
                                case "Video":
                                    feedType = 1;
                                    break;
                                case "Trending":
                                    feedType = 2;
                                    break;
                                case "Current":
                                    feedType = 3;
                                    break;
                                case "Facts":
                                    feedType = 4;
                                    break;
                                case "NewsWLink":
                                    feedType = 5;
                                    break;
                            }
                            Article article = new Article(feedType, title, description, furtherLnk, source, feedUniqueId, feedTag);
                            newsList.add(article);
                            // The adapter is told of each addition one by one, so a batch of ten
                            // triggers ten refreshes.
                            newsAdapter.notifyDataSetChanged();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Stays null for VolleyError types not listed below, and that value is then passed
                // to the title text view.
                String message = null;
                // A network error and an auth failure show the same message.
                if (error instanceof NetworkError) {//When No Internet
                    message = "Cannot connect to Internet.";
                } else if (error instanceof ServerError) {
                    message = "The server could not be found. Please try again after some time!!";
                } else if (error instanceof AuthFailureError) {
                    message = "Cannot connect to Internet.";
                } else if (error instanceof ParseError) {
                    message = "Parsing error! Please try again after some time!!";
                } else if (error instanceof TimeoutError) {
                    //When TimeOut
                    message = "Connection TimeOut!";
                }
                ((TextView) findViewById(R.id.no_network_title1)).setText(message);
                // The no-network overlay is shown for every failure, whatever its type.
                noNetworkView.setVisibility(View.VISIBLE);
                // Set true again so the next scroll on the trigger page retries the request.
                canLoadMore = true;
            }
        });
        // The request is queued only under this guard, and each call builds a fresh request queue.
        if (AccessController.getContext() != null) {
            Volley.newRequestQueue(getApplicationContext()).add(rawFeedData);
        }
    }

    /*===============Clear search and notification values when activity is destroyed=======*/
    @Override
    public void onDestroy() {
        // Clears the search tag and notification id so the next launch starts unfiltered, then
        // hides the keyboard if a view still has focus.
        super.onDestroy();
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("tag_search_value", "");
        editor.putString("notification_post_id", "");
        editor.apply();

        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    /*===============Rate Us Counter When Activity is Stopped=======*/
    @Override
    public void onStop() {
        super.onStop();
        // Counts stops from 0 up to 11 and wraps: 10 becomes 11, and 11 or any larger stored value
        // becomes 0.
        int rateusCount = prefs.getInt("rateus_count", 0);
        if (rateusCount == 11 || rateusCount > 11) rateusCount = 0;
        else rateusCount += 1;
        SharedPreferences.Editor editorRateus = prefs.edit();
        editorRateus.putInt("rateus_count", rateusCount);
        // The same two keys are cleared here as in onDestroy, so they are cleared even when the
        // activity stops without being destroyed.
        editorRateus.putString("tag_search_value", "");
        editorRateus.putString("notification_post_id", "");
        editorRateus.apply();
        View view = this.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

    }

    @Override
    public void onBackPressed() {
        // Handled in order: an open drawer closes; an open overlay (fragment_check 1) is cleared;
        // otherwise two presses within 700 ms exit.
        final DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        int check = prefs.getInt("fragment_check", 0);
        if (drawer.isDrawerOpen(Gravity.START)) {
            drawer.closeDrawer(Gravity.START);
        } else if (check == 1) {
            // The flag is reset before the container is emptied, so the next back press goes on to
            // the exit check.
            SharedPreferences.Editor editorBack = prefs.edit();
            editorBack.putInt("fragment_check", 0);
            editorBack.apply();
            drawer.openDrawer(Gravity.START);
            LinearLayout mySubFragment = (LinearLayout) findViewById(R.id.home_fragment_cantainer);
            mySubFragment.removeAllViewsInLayout();
        } else if (backPressedOnce) {
            // Clears the stored search and notification values before handing off to
            // SettingsFragment.exitApp.
            SharedPreferences.Editor editorBack = prefs.edit();
            editorBack.putString("tag_search_value", "");
            editorBack.putString("notification_post_id", "");
            editorBack.apply();
            SettingsFragment.exitApp();
        } else {
            // The first press only arms the flag and shows the hint.
            backPressedOnce = true;
            Toast.makeText(this, "Please click BACK again to exit", Toast.LENGTH_SHORT).show();

            // A Handler made with no arguments posts to the current thread's looper, so the flag
            // reset runs on the same thread that set it.
            new Handler().postDelayed(new Runnable() {

                @Override
                public void run() {
                    backPressedOnce = false;
                }
            }, 700);
        }
    }
}
