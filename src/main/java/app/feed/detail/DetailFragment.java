/*
 * Shows one article in one of two modes picked by the isWebView argument: an in-app browser for
 * the article link, or a styled card with title, summary, tag, source and a remote image.
 * newInstance stores the article fields in the argument bundle, and onCreateView reads them back
 * to fill whichever mode was chosen, set text sizes from screen density and height, and wire the
 * buttons. Both modes share text-to-speech playback, image sharing through shareImage, a
 * connectivity refresh button and a back button that returns the parent pager to its first page.
 * The fields hold toggle flags and views that the click listeners and WebPageClient read after
 * onCreateView returns, and the speech engine is shut down in onDestroyView and onDestroy.
 */
package app.feed.detail;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.daltavan.nfeed.MainActivity;
import com.daltavan.nfeed.R;

import app.model.Article;

import java.io.File;
import java.util.Locale;

/**
 * Fragment state is kept in public fields because the anonymous listeners, the static shareImage
 * and the inner WebPageClient all read them after onCreateView has returned; the int fields act as
 * 0/1 flags.
 */
public class DetailFragment extends Fragment {

    public TextToSpeech tts;
    public int isSpeaking;
    public SharedPreferences prefs;

    public int webMenuOpen = 0;
    public int headerShown = 0;
    public View rootView;
    public Display display;
    public float density;

    public ProgressBar webProgress;
    public LinearLayout webMenu;

    /**
     * Copies the article into the argument bundle under the keys onCreateView reads (title,
     * description, url, source, uid, feedtag, isWebView). onCreateView calls getArguments()
     * without a null check, so the fragment must be built through this method or with the same
     * keys.
     */
    public static DetailFragment newInstance(Article article, boolean isWebView) {
        DetailFragment fragment = new DetailFragment();
        Bundle args = new Bundle();
        args.putString("title", article.name);
        args.putString("description", article.summary);
        args.putString("url", article.feedLink);
        args.putString("source", article.feedSource);
        args.putString("uid",article.feedUid);
        args.putString("feedtag",article.feedTag);
        args.putBoolean("isWebView",isWebView);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Inflates the layout, shows the no-network bar when needed, logs an analytics event, then
     * branches on isWebView to build either the browser view or the article card. The listeners
     * for speech, sharing, network refresh and back are wired in both branches, so the layout must
     * contain those views in either mode.
     */
    @SuppressLint({"SetTextI18n", "SetJavaScriptEnabled"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_child, container, false);
        if (getActivity() != null) {
            prefs = getActivity().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
        }
        LinearLayout rl = rootView.findViewById(R.id.rl);
        RelativeLayout browserview = rootView.findViewById(R.id.browserview);
        WebView webView = rootView.findViewById(R.id.webView);
        ImageButton back_button = rootView.findViewById(R.id.back_button);
        TextView domain_name = rootView.findViewById(R.id.domainname);
        RelativeLayout browserhader = rootView.findViewById(R.id.browserhader);

        TextView title = rootView.findViewById(R.id.txtTitle);
        TextView description = rootView.findViewById(R.id.txtDescription);
        TextView source = rootView.findViewById(R.id.txtsource);
        ImageView image = rootView.findViewById(R.id.feedimg);
        Button feedtag = rootView.findViewById(R.id.feedtag);
        RelativeLayout hader_bar = rootView.findViewById(R.id.hader_bar);
        LinearLayout no_network_refresh_bar=rootView.findViewById(R.id.no_network_refresh_bar);
        LinearLayout no_network_web_view=rootView.findViewById(R.id.no_network_webview);

        // Wi-Fi and mobile are the only network types checked here and in the refresh listener;
        // any other transport counts as offline.
        ConnectivityManager cm = (ConnectivityManager) rootView.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeWifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo activeMobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);


        // The bar shows only when each of the two networks is either absent (null) or neither
        // connected nor connecting; one live network is enough to keep it hidden.
        if((activeMobile == null || !activeMobile.isConnectedOrConnecting()) && (activeWifi == null || !activeWifi.isConnectedOrConnecting()))
        {
            no_network_refresh_bar.setVisibility(View.VISIBLE);
        }
        if (getContext() != null) {
            // Logs a SELECT_CONTENT event with category "screen" and the article title as the item
            // name, and only when a context is attached.
            FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(getContext());
            Bundle bundle = new Bundle();
            bundle.putString(FirebaseAnalytics.Param.ITEM_CATEGORY, "screen");
            bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, getArguments().getString("title"));
            mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
        }

        // Browser mode: the WebView is shown only when a network is live; otherwise the no-network
        // panel takes its place and the card views are hidden.
        if (getArguments().getBoolean("isWebView")) {
            if((activeMobile != null && activeMobile.isConnectedOrConnecting()) || (activeWifi != null && activeWifi.isConnectedOrConnecting())) {
                webView.setVisibility(View.VISIBLE);
                no_network_web_view.setVisibility(View.GONE);
            }
            else
            {
                webView.setVisibility(View.GONE);
                no_network_web_view.setVisibility(View.VISIBLE);
            }
            browserhader.bringToFront();
            rl.setVisibility(View.GONE);
            description.setVisibility(View.GONE);
            source.setVisibility(View.GONE);
            image.setVisibility(View.GONE);
            feedtag.setVisibility(View.GONE);
            String url = getArguments().getString("url");
            //set parsed domainName
            String domainName;
            if (url == null || url.length() == 0) {
                domainName = "";
            } else {
                int slashSlashIndex = url.indexOf("//");

                int startIndex = 0;
                if (slashSlashIndex == -1) {
                    startIndex = 0;
                } else {
                    startIndex = slashSlashIndex + 2;
                }

                int endIndex = url.indexOf('/', startIndex);
                if (endIndex < 0) {
                    endIndex = url.length();
                }

                // strip the port, if any
                int endColonIndex = url.indexOf(':', startIndex);
                if (endColonIndex > 0 && endColonIndex < endIndex) {
                    endIndex = endColonIndex;
                }

                domainName = url.substring(startIndex, endIndex);
            }
            domain_name.setText(domainName);

            // webProgress must be assigned before WebPageClient is installed, because the client's
            // callbacks show and hide it and never check it for null.
            webProgress = rootView.findViewById(R.id.webview_progressBar);
            webProgress.bringToFront();
            webView.setWebViewClient(new WebPageClient());
            webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_INSET);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setPluginState(WebSettings.PluginState.ON);
            webView.getSettings().setJavaScriptEnabled(true);
            webView.loadUrl(getArguments().getString("url"));

            ImageButton link_menu = rootView.findViewById(R.id.menu_btn_web);
            webMenu = rootView.findViewById(R.id.menu_webview);
            // The menu starts hidden with webMenuOpen at 0. The copy, open-browser and back
            // handlers close it and reset the flag, so the next tap on the menu button opens it
            // again.
            webMenu.setVisibility(View.GONE);

            link_menu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(webMenuOpen==0) {
                        webMenu.setVisibility(View.VISIBLE);
                        webMenuOpen=1;
                    }
                    else
                    {
                        webMenu.setVisibility(View.GONE);
                        webMenuOpen=0;
                    }
                }
            });
            Button btn_copy = rootView.findViewById(R.id.btn_copy);
            btn_copy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    webMenu.setVisibility(View.GONE);
                    webMenuOpen=0;
                    // The copy does nothing when getContext() is null. The menu is still closed.
                    if(getContext()!= null) {
                        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                        ClipData clip = ClipData.newPlainText("label", getArguments().getString("url"));
                        clipboard.setPrimaryClip(clip);
                    }
                }
            });
            Button btn_open_browser = rootView.findViewById(R.id.btn_open_browser);
                // Hands the article URL to any app that handles ACTION_VIEW, after closing the
                // menu.
                btn_open_browser.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        webMenu.setVisibility(View.GONE);
                        webMenuOpen=0;

                        Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(getArguments().getString("url")));
                        startActivity(i);

                    }
                });
        } else {
            // Card mode: the browser is hidden and the card views are shown; the remaining setup
            // fills and sizes them.
            browserview.setVisibility(View.GONE);
            webView.setVisibility(View.GONE);
            rl.setVisibility(View.VISIBLE);
            description.setVisibility(View.VISIBLE);
            source.setVisibility(View.VISIBLE);
            image.setVisibility(View.VISIBLE);
            feedtag.setVisibility(View.VISIBLE);

            String imageurl = "https://cdn.feedimages.example/imgdb/feed/"+getArguments().getString("uid")+".png";
            // Glide loads the image centre-cropped into the ImageView, showing the animated
            // placeholder while it loads and the error drawable if the load fails.
            RequestBuilder<Drawable> glider = Glide.with(rootView.getContext()).load(imageurl).centerCrop();
            glider.placeholder(R.drawable.progress_animation_1).error(R.drawable.img_loading_back).into(image);

            feedtag.setText("#" + getArguments().getString("feedtag"));
            source.setText(getArguments().getString("source"));

            if (getActivity() != null) {
                display = getActivity().getWindowManager().getDefaultDisplay();
            }
            Point size = new Point();

            int height = 0;
            // getRealSize needs API 17 or later. On older releases the height stays 0, so every
            // height-qualified branch below falls into its lowest bucket; for example, density 2.0
            // takes the "height < 1300" sizes.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
                display.getRealSize(size);
                height = size.y;
            }

            if (getContext() != null) {
                density = getContext().getResources().getDisplayMetrics().density;
            }

            // Text sizes in sp are picked from density bands of 0.25, and some bands are split
            // further by the real screen height in pixels. For example, density 2.0 with a 1920 px
            // height matches the 1500–2000 branch, giving title 23, description 20 and source 14.
            // A density of 2.0 to 2.25 with a height of 2500 or more matches no branch, so the
            // layout's own sizes stay.
            if (density < 1) { //ldpi
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                description.setLineSpacing(0.0F, 1.4F);
                source.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
            } else if (density >= 1 & density < 1.25) { //mdpi
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                description.setLineSpacing(0.0F, 1.4F);
                source.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            } else if (density >= 1.25 & density < 1.5) {
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                description.setLineSpacing(0.0F, 1.4F);
                source.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            } else if (density >= 1.5 & density < 1.75 & height < 1000) {
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                description.setLineSpacing(0.0F, 1.4F);
                source.setTextSize(TypedValue.COMPLEX_UNIT_SP, 8);
            } else if (density >= 1.5 & density < 1.75 & height >= 1000 & height < 1400) {
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
                description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                description.setLineSpacing(0.0F, 1.5F);
                source.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            } else if (density >= 1.5 & density < 1.75 & height >= 1400) {
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
                description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                description.setLineSpacing(0.0F, 1.5F);
                source.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            } else if (density >= 1.75 & density < 2) {
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
                description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                description.setLineSpacing(0.0F, 1.5F);
                source.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            } else if (density >= 2 & density < 2.25 & height < 1300) {
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                description.setLineSpacing(0.0F, 1.5F);
                source.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            } else if (density >= 2 & density < 2.25 & height >= 1300 & height < 1500) {
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                description.setLineSpacing(0.0F, 1.5F);
                source.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            } else if (density >= 2 & density < 2.25 & height >= 1500 & height < 2000) {
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 23);
                description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                description.setLineSpacing(0.0F, 1.5F);
                source.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            } else if (density >= 2 & density < 2.25 & height >= 2000 & height < 2500) {
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 25);
                description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                description.setLineSpacing(0.0F, 1.5F);
                source.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            } else if (density >= 2.25 & density < 2.5) {
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                description.setLineSpacing(0.0F, 1.4F);
                source.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            } else if (density >= 2.5 & density < 2.75) {
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
                description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.5f);
                description.setLineSpacing(0.0F, 1.4F);
                source.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            } else if (density >= 2.75 & density < 3) {
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                description.setLineSpacing(0.0F, 1.4F);
                source.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            } else if (density >= 3 & density < 3.25 & height < 1600) {
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                description.setLineSpacing(0.0F, 1.4F);
                source.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            } else if (density >= 3 & density < 3.25 & height >= 1600 & height < 2000) {
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                description.setLineSpacing(0.0F, 1.4F);
                source.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            } else if (density >= 3 & density < 3.25 & height >= 2000 & height < 2500) {
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                description.setLineSpacing(0.0F, 1.4F);
                source.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            } else if (density >= 3 & density < 3.25 & height >= 2500 & height < 2700) {
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                description.setLineSpacing(0.0F, 1.4F);
                source.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            } else if (density >= 3 & density < 3.25 & height >= 2700) {
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                description.setLineSpacing(0.0F, 1.4F);
                source.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            } else if (density >= 3.25 & density < 3.5) {
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                description.setLineSpacing(0.0F, 1.4F);
                source.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            } else if (density >= 3.5 & density < 3.75) {
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 21);
                description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                description.setLineSpacing(0.0F, 1.4F);
                source.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            } else if (density >= 3.75 & density < 4) {
                title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
                description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                description.setLineSpacing(0.0F, 1.4F);
                source.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            } else if (density >= 4) {
                    title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
                    description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                    description.setLineSpacing(0.0F, 1.4F);
                    source.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            }

            // On devices where portrait_only is false, these sizes replace the ones chosen above.
            // Density up to 1 gives 28/24/14, density above 1.5 gives 30/24/15, and anything in
            // between, including exactly 1.5, gives 28/22/14.
            if (!getResources().getBoolean(R.bool.portrait_only)) {
                if (density <= 1) {
                    title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
                    description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                    description.setLineSpacing(0.0F, 1.4F);
                    source.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                } else if (!(density <= 1.5)) {
                    title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 30);
                    description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
                    description.setLineSpacing(0.0F, 1.4F);
                    source.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                } else {
                    title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
                    description.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
                    description.setLineSpacing(0.0F, 1.4F);
                    source.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                }
            }


            title.setText(getArguments().getString("title"));
            description.setText(getArguments().getString("description"));



            feedtag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Stores the article's tag under tag_search_value and then starts
                    // MainActivity, so the tag has to be written before the activity reads it.
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("tag_search_value", getArguments().getString("feedtag"));
                    editor.apply();

                    Intent i = new Intent(getActivity(), MainActivity.class);
                    startActivity(i);
                }
            });

            ImageButton menu_btn = rootView.findViewById(R.id.menu_btn);
            menu_btn.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("RtlHardcoded")
                @Override
                public void onClick(View view) {

                    if (getActivity() != null) {
                        // Looks up the drawer in the host activity, so that activity's layout must
                        // contain drawer_layout.
                        DrawerLayout drawer_layout = getActivity().findViewById(R.id.drawer_layout);
                        // Opens the drawer from the left edge. Nothing happens when getActivity() is null.
                        drawer_layout.openDrawer(Gravity.LEFT);
                    }
                }
            });

            // The header starts hidden, which matches the initial headerShown of 0; the share
            // handlers read that flag to restore the header afterwards.
            hader_bar.setVisibility(View.GONE);
            hader_bar.bringToFront();
            RelativeLayout hader = hader_bar;

            // Each tap on the card toggles the header. Showing it fades it in from alpha 0, and
            // hiding it sets it to GONE right away; headerShown records the new state.
            rl.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(headerShown==0)
                    {
                        hader.setVisibility(View.VISIBLE);
                        hader.bringToFront();
                        hader.setAlpha(0.0f);
                        hader.animate().alpha(1.0f).setListener(null);

                        headerShown=1;
                    }
                    else
                    {
                        hader.setAlpha(1.0f);
                        hader.animate().alpha(0.0f).setListener(null);
                        hader.setVisibility(View.GONE);
                        headerShown=0;
                    }

                }
                                  });

            ImageButton refresh_btn = rootView.findViewById(R.id.refresh_feed);
            refresh_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Writes an empty tag_search_value before starting MainActivity, unlike the
                    // tag button, which writes the article's tag.
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("tag_search_value", "");
                    editor.apply();

                    Intent i = new Intent(getActivity(), MainActivity.class);
                    startActivity(i);
                }
            });


        }


        // Checks connectivity again at click time instead of using the values read when the view
        // was created. When a network is live it clears the tag search and starts MainActivity;
        // otherwise it shows a short toast.
        ImageButton refresh_btn_network = rootView.findViewById(R.id.refresh_network);
        refresh_btn_network.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ConnectivityManager ChkNetCon = (ConnectivityManager) rootView.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

                NetworkInfo activeWifi = ChkNetCon.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo activeMobile = ChkNetCon.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

                if((activeMobile != null && activeMobile.isConnectedOrConnecting()) || (activeWifi != null && activeWifi.isConnectedOrConnecting()))
                {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("tag_search_value", "");
                    editor.apply();

                    Intent i = new Intent(getActivity(), MainActivity.class);
                    startActivity(i);
                }
                else
                {
                    Toast.makeText(getContext(), "Please Check your Internet Connection", Toast.LENGTH_SHORT).show();
                }

            }
        });

        // A new engine is created on every onCreateView. The US English locale is set only after
        // init reports SUCCESS; a missing or unsupported language is only logged, and the play
        // button stays active either way.
        tts = new TextToSpeech(getContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // Set preferred language to US english.
                    // Note that a language may not be available, and the result will indicate this.
                    int result = tts.setLanguage(Locale.US);

                    if (result == TextToSpeech.LANG_MISSING_DATA ||
                            result == TextToSpeech.LANG_NOT_SUPPORTED) {
                        // Language data is missing or the language is not supported.
                        Log.e("TTS", "The Language is not supported!");
                    } else {
                        Log.i("TTS", "Language Supported.");
                    }
                    Log.i("TTS", "Initialization success.");
                } else {
                    Log.i("TTS", "Initialization failed.");
                }
            }
        });
        final ImageView sound_on = rootView.findViewById(R.id.sound_on);
        final TextView sound_paly_text=rootView.findViewById(R.id.sound_paly_text);
        final TextView textTitle =title;
        final TextView textDescription=description;
        sound_on.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isSpeaking flips on each tap. Starting speech swaps the icon and label and
                // speaks title and description joined with no separator; QUEUE_FLUSH drops
                // anything still queued. Stopping restores the play icon and calls stop().
                if(isSpeaking==0) {
                    isSpeaking=1;
                    sound_on.setImageResource(R.drawable.sound_pause);
                    sound_paly_text.setText("Pause Audio");
                    String text = textTitle.getText().toString() +
                            textDescription.getText().toString();
                    int speechStatus = tts.speak(text, TextToSpeech.QUEUE_FLUSH, null);

                    if (speechStatus == TextToSpeech.ERROR) {
                        Log.e("TTS", "Error in converting Text to Speech!");
                    }

                }
                else
                {
                    isSpeaking=0;
                    sound_on.setImageResource(R.drawable.sound_play);
                    sound_paly_text.setText("Play Audio");
                    tts.stop();
                }
            }
        });

        final ImageView share_all = rootView.findViewById(R.id.share_all);
        final ImageView share_whatsapp = rootView.findViewById(R.id.share_whatsapp);
        // These final aliases are the references the share listeners use to hide the tag and show
        // the header during the capture.
        final Button feedtag_share = feedtag;
        final RelativeLayout hader_bar_share=hader_bar;

        share_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    share_all.setVisibility(View.INVISIBLE);
                    share_whatsapp.setVisibility(View.INVISIBLE);
                    feedtag_share.setVisibility(View.GONE);
                    hader_bar_share.setVisibility(View.VISIBLE);
                    // The share buttons and the tag are hidden and the header is shown before the
                    // capture, so the screenshot shows the header without the share controls. The
                    // buttons, the tag and the header's own state come back only after shareImage
                    // returns, because the capture is synchronous.
                    shareImage(DetailFragment.this,"All");
                    share_all.setVisibility(View.VISIBLE);
                    share_whatsapp.setVisibility(View.VISIBLE);
                    feedtag_share.setVisibility(View.VISIBLE);
                    // Sets the header back to whatever headerShown says, so a header the user had
                    // not opened goes away again after the share.
                    hader_bar_share.setVisibility(headerShown == 1 ? View.VISIBLE : View.GONE);
                }
            });

        share_whatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same hide, share, restore sequence as the share-all button, but the "Whatsapp"
                // argument makes shareImage limit the chooser to that package.
                share_all.setVisibility(View.INVISIBLE);
                share_whatsapp.setVisibility(View.INVISIBLE);
                feedtag_share.setVisibility(View.GONE);
                hader_bar_share.setVisibility(View.VISIBLE);
                shareImage(DetailFragment.this,"Whatsapp");
                share_all.setVisibility(View.VISIBLE);
                share_whatsapp.setVisibility(View.VISIBLE);
                feedtag_share.setVisibility(View.VISIBLE);
                hader_bar_share.setVisibility(headerShown == 1 ? View.VISIBLE : View.GONE);
            }
        });

        back_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                webMenu.setVisibility(View.GONE);
                webMenuOpen=0;
                ((NestedPagerFragment) DetailFragment.this.getParentFragment()).viewPager.setCurrentItem(0);
            }
        });
        return rootView;
    }


    /**
     * Captures the article card as a bitmap, stamps two logos on it and opens a share chooser.
     * Passing "Whatsapp" limits the chooser to that package; any other value leaves all targets
     * open. Nothing happens when getActivity() is null.
     */
    public static void shareImage(DetailFragment fragment, String whatsapp) {

        if (fragment.getActivity() != null) {
            // The card must be found under rootView, so the view has to be created before this
            // runs.
            CardView card_view = fragment.rootView.findViewById(R.id.news_main_container);
            Bitmap bitmap = c.d.b.b.d.q.e_2.a(card_view);

            Resources resources = fragment.getResources();
            // The output bitmap takes the source bitmap's own width and height, and both logos are
            // scaled from that height.
            int scaledWidth = bitmap.getWidth();
            int scaledHeight = bitmap.getHeight();

            Bitmap bitmapWithWatermark = Bitmap.createBitmap(scaledWidth, scaledHeight, Bitmap.Config.ARGB_8888);
            // CANVAS
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG);
            Canvas canvas = new Canvas(bitmapWithWatermark);
            canvas.drawBitmap(bitmap, 0, 0, paint);
            // WATERMARK LOGO, scaled to 3.8% of the card height
            Bitmap bitmap_nfeed = BitmapFactory.decodeResource(resources, R.drawable.nfeed_watermark);
            double wmHeight = scaledHeight * 0.038;
            float wmWidthRatio = (float) (wmHeight / bitmap_nfeed.getHeight());
            Matrix wmMatrix = new Matrix();
            wmMatrix.postScale(wmWidthRatio, wmWidthRatio);
            // The rectangle is grown by 50 px on the left and top before scaling, so the
            // translated logo keeps a margin from the right and bottom edges. With a 1000 px card
            // and a 100 px logo, the ratio is 0.38, the mapped height is 150 × 0.38 = 57, the logo
            // is placed at y = 943 and ends at 981, leaving 19 px below it.
            RectF wmRect = new RectF(-50, -50, bitmap_nfeed.getWidth(), bitmap_nfeed.getHeight());
            wmMatrix.mapRect(wmRect);

            wmMatrix.postTranslate(scaledWidth - wmRect.width(), scaledHeight - wmRect.height());

            canvas.drawBitmap(bitmap_nfeed, wmMatrix, paint); // PUT logo and watermark
            // Freeing the decoded logo right after the draw is fine, because its pixels are
            // already copied into bitmapWithWatermark.
            bitmap_nfeed.recycle();

            // PLAY LOGO, same height as the watermark logo
            Bitmap bitmap_play = BitmapFactory.decodeResource(resources, R.drawable.nfeed_watermark_play);
            // The scale uses this logo's own height, so both logos are drawn wmHeight tall; that
            // is 38 px on a 1000 px card.
            float wmWidthRatio2 = (float) (wmHeight / bitmap_play.getHeight());
            Matrix wmMatrix2 = new Matrix();
            wmMatrix2.postScale(wmWidthRatio2, wmWidthRatio2);
            RectF wmRect2 = new RectF(0, 0, bitmap_play.getWidth(), bitmap_play.getHeight());
            wmMatrix2.mapRect(wmRect2);

            wmMatrix2.postTranslate(50, scaledHeight - wmRect.height());

            canvas.drawBitmap(bitmap_play, wmMatrix2, paint); // PUT logo and watermark
            bitmap_play.recycle();

            FragmentActivity activity = fragment.getActivity();
            if (bitmapWithWatermark != null) {
                File imageDir = c.d.b.b.d.q.e_2.a(activity);
                File screenshotFile = c.d.b.b.d.q.e_2.a(bitmapWithWatermark, "screenshot" + "nfeed" + ".jpg", imageDir);
                if (fragment.getContext() != null) {
                    String shareText = "News in 60 words. Best way of News reading. Download Nfeed App. \n https://play.google.com/store/apps/details?id="
                            + fragment.getResources().getString(R.string.app_play_store_id) + "\n\n";
                    // The file is shared through FileProvider under this authority, which has to
                    // match a provider declared in the app manifest, or getUriForFile throws.
                    Uri uri = FileProvider.getUriForFile(fragment.getContext(), "com.example.newsreader.provider", screenshotFile);
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    // Lets the receiving app read the content URI without holding storage
                    // permission.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.setType("text/plain");
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Nfeed - News in 60 words.");
                    intent.putExtra(Intent.EXTRA_TEXT, shareText);
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    if (whatsapp.equals("Whatsapp")) {
                        intent.setPackage("com.whatsapp");
                    }
                    intent.setType("image/*");
                    // The chooser is started from the root view's context, which belongs to the
                    // host activity.
                    fragment.rootView.getContext().startActivity(Intent.createChooser(intent, "Share Image"));
                }
            } else {
                Toast.makeText(activity, "null", Toast.LENGTH_SHORT).show();
            }
        }

    }




    /**
     * Stops any speech in progress and releases the engine when the fragment itself is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
    }

    /**
     * The engine is released before the superclass call. Calling shutdown a second time after onDestroy()
     * is guarded only by the null check, since tts is not cleared.
     */
    @Override
    public void onDestroyView() {
        if (tts != null) {
            tts.stop();
            tts.shutdown();
        }
        super.onDestroyView();
    }

    /**
     * Keeps link navigation inside the fragment's WebView and drives the progress bar: it is shown
     * when a link is followed and hidden when a page finishes loading.
     */
    public class WebPageClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            webProgress.setVisibility(View.VISIBLE);
            // The link loads in this same WebView, and returning true tells the WebView the app
            // has already handled the navigation.
            view.loadUrl(url);
            return true;
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Hide loader on url load finished
            webProgress.setVisibility(View.GONE);
        }
    }

}
