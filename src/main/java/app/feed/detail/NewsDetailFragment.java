/*
 * Shows one news item passed in through the fragment arguments: it loads the item's image by its
 * uid, fills in title, description, source and tag, and sizes the text by screen density and
 * height. A tap on the body toggles a header bar. The tag, refresh and network-refresh buttons
 * write the tag_search_value preference and then start MainActivity. A TextToSpeech engine created
 * with the view reads the title and description aloud and is released in the teardown callbacks.
 * The share buttons hide their own controls and call shareImage, which draws two watermark logos
 * over the card bitmap, stores it as a file and sends it through a chooser.
 */
package app.feed.detail;

import android.annotation.SuppressLint;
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
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.speech.tts.TextToSpeech;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.content.FileProvider;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.bumptech.glide.Glide;
import c.d.b.b.d.q.e_2;

import com.daltavan.nfeed.MainActivity;
import com.daltavan.nfeed.R;

import java.io.File;
import java.util.Locale;

/**
 * View and engine state lives in public fields so that the anonymous listeners created in
 * onCreateView can read and change it after that method has returned.
 */
public class NewsDetailFragment extends Fragment {

    /**
     * Inflated layout, kept so that shareImage and the click handlers can look up views and a
     * Context later.
     */
    public View rootView;
    /**
     * Private app preferences; stays null if no activity was attached when the view was created.
     * The tag and refresh handlers write through it.
     */
    public SharedPreferences prefs;

    /**
     * Display density scale; left at 0 when no Context is available, which then falls into the
     * density < 1 tier.
     */
    public float density;
    /**
     * Default display of the hosting activity's window, used only to read the real screen size in
     * pixels.
     */
    public Display display;
    /**
     * 0 while the header bar is hidden, 1 while it is shown; the body tap handler flips it, and
     * both share handlers read it to restore the header afterwards.
     */
    public int headerShown = 0;

    /**
     * Created anew with each view in onCreateView and shut down in both onDestroyView and
     * onDestroy.
     */
    public TextToSpeech speech;

    /**
     * 0 when idle and 1 after a tap started speech; the sound button uses it to choose between
     * speaking and stopping.
     */
    public int soundState;


    /**
     * Builds the whole screen in one pass and wires every listener. It reads the uid, feedtag,
     * source, title and description arguments, so the arguments bundle must be set. Only the TTS
     * engine's initialisation finishes later, asynchronously.
     */
    @SuppressLint({"SetTextI18n", "SetJavaScriptEnabled"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        rootView = inflater
                .inflate(R.layout.fragment_view_without_link, container, false);


        if (getActivity() != null) {
            prefs = this.getActivity().getSharedPreferences("app_prefs", Context.MODE_PRIVATE);
        }

        final LinearLayout main_layout = rootView.findViewById(R.id.rl);
        final TextView title = rootView.findViewById(R.id.txtTitle);
        final TextView description = rootView.findViewById(R.id.txtDescription);
        final TextView add = rootView.findViewById(R.id.txtsource);
        ImageView feedimage = rootView.findViewById(R.id.feedimg);
        final Button feedtag = rootView.findViewById(R.id.feedtag);
        final RelativeLayout header = rootView.findViewById(R.id.hader_bar);
        final LinearLayout no_network_bar = rootView.findViewById(R.id.no_network_refresh_bar);

        //check network
        ConnectivityManager connMgr = (ConnectivityManager) rootView.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // A network counts as available if either Wi-Fi or mobile is connected or connecting. Only
        // when both are absent is the no-network bar, with its refresh button, made visible;
        // otherwise it keeps its layout visibility.
        NetworkInfo networkInfoWiFi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo networkInfoMobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        boolean isMobileConnected = networkInfoMobile != null && networkInfoMobile.isConnectedOrConnecting();
        boolean isWifiConnected = networkInfoWiFi != null && networkInfoWiFi.isConnectedOrConnecting();
        if (!isMobileConnected && !isWifiConnected) {
            no_network_bar.setVisibility(View.VISIBLE);
        }

        //load image
        String imageUrlFile = new StringBuilder().append("https://cdn.news-images.example/imgdb/feed/").append(getArguments().getString("uid")).append(".png").toString();
        // The image address appends the uid argument and a .png suffix. Glide center-crops the
        // image into feedimg, shows the placeholder animation while loading and shows the error
        // drawable if the load fails.
        Glide.with(rootView.getContext()).load(imageUrlFile).centerCrop().placeholder(R.drawable.progress_animation_1).error(R.drawable.img_loading_back).into(feedimage);
        //set tag
        feedtag.setText("#" + getArguments().getString("feedtag"));
        // The source text view is the one whose size the tiers below adjust as add.
        add.setText(getArguments().getString("source"));

        if (getActivity() != null) {
            display = getActivity().getWindowManager().getDefaultDisplay();
        }

        Point size = new Point();
        // getRealSize exists from API 17. On older releases size stays (0, 0), so deviceHeight is
        // 0 and only the lowest height band of each tier can match.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(size);
        }

        // Height in physical pixels, system bars included, for the current orientation; the tiers
        // below compare it against pixel thresholds.
        int deviceHeight = size.y;

        if (getContext() != null) {
            density = getContext().getResources().getDisplayMetrics().density;
        }


        // text sizes by screen density and height; no match leaves the layout's sizes
        if (density < 1) {
            // Each tier sets the title size, the description size and line-spacing multiplier, and
            // the source size, all in dp. A density of 0, from a missing Context, also lands here.
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            description.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            description.setLineSpacing(0, (float) 1.4);
            add.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
        } else if (density >= 1 & density < 1.25) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            description.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            description.setLineSpacing(0, (float) 1.4);
            add.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        } else if (density >= 1.25 & density < 1.5) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            description.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            description.setLineSpacing(0, (float) 1.4);
            add.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        } else if (density >= 1.5 & density < 1.75 & deviceHeight < 1000) {
            // The 1.5, 2 and 3 tiers split further by pixel height. For example, density 1.5 with
            // a height of 1280 misses this band and falls into the 1000 to 1400 band: title 21,
            // description 18, source 13.
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            description.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
            description.setLineSpacing(0, (float) 1.4);
            add.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 8);
        } else if (density >= 1.5 & density < 1.75 & deviceHeight >= 1000 & deviceHeight < 1400) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
            description.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            description.setLineSpacing(0, (float) 1.5);
            add.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
        } else if (density >= 1.5 & density < 1.75 & deviceHeight >= 1400) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);
            description.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            description.setLineSpacing(0, (float) 1.5);
            add.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        } else if (density >= 1.75 & density < 2) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
            description.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            description.setLineSpacing(0, (float) 1.5);
            add.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        } else if (density >= 2 & density < 2.25 & deviceHeight < 1300) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            description.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            description.setLineSpacing(0, (float) 1.5);
            add.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        } else if (density >= 2 & density < 2.25 & deviceHeight >= 1300 & deviceHeight < 1500) {
            // Example: density 2.0 with a height of 1440 passes the 1300 to 1500 band, giving
            // title 20, description 14 with 1.5 spacing, and source 10.
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            description.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            description.setLineSpacing(0, (float) 1.5);
            add.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        } else if (density >= 2 & density < 2.25 & deviceHeight >= 1500 & deviceHeight < 2000) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 23);
            description.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            description.setLineSpacing(0, (float) 1.5);
            add.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        } else if (density >= 2 & density < 2.25 & deviceHeight >= 2000 & deviceHeight < 2500) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 25);
            description.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
            description.setLineSpacing(0, (float) 1.5);
            add.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        } else if (density >= 2.25 & density < 2.5) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
            description.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            description.setLineSpacing(0, (float) 1.4);
            add.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        } else if (density >= 2.5 & density < 2.75) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
            description.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17.5f);
            description.setLineSpacing(0, (float) 1.4);
            add.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        } else if (density >= 2.75 & density < 3) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            description.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            description.setLineSpacing(0, (float) 1.4);
            add.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        } else if (density >= 3 & density < 3.25 & deviceHeight < 1600) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            description.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 13);
            description.setLineSpacing(0, (float) 1.4);
            add.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        } else if (density >= 3 & density < 3.25 & deviceHeight >= 1600 & deviceHeight < 2000) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            description.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            description.setLineSpacing(0, (float) 1.4);
            add.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        } else if (density >= 3 & density < 3.25 & deviceHeight >= 2000 & deviceHeight < 2500) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            description.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            description.setLineSpacing(0, (float) 1.4);
            add.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        } else if (density >= 3 & density < 3.25 & deviceHeight >= 2500 & deviceHeight < 2700) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
            description.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 17);
            description.setLineSpacing(0, (float) 1.4);
            add.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        } else if (deviceHeight >= 2700 & density >= 3 & density < 3.25) {
            // This band has no upper height limit, so any screen with density from 3 to 3.25 that
            // is at least 2700 pixels tall lands here.
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
            description.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 20);
            description.setLineSpacing(0, (float) 1.4);
            add.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        } else if (density >= 3.25 & density < 3.5) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
            description.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            description.setLineSpacing(0, (float) 1.4);
            add.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        } else if (density >= 3.5 & density < 3.75) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21);
            description.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            description.setLineSpacing(0, (float) 1.4);
            add.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        } else if (density >= 3.75 & density < 4) {
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 19);
            description.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
            description.setLineSpacing(0, (float) 1.4);
            add.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        } else if (density >= 4) {
            // The top tier has no upper bound and covers every density of 4 or more.
            title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            description.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            description.setLineSpacing(0, (float) 1.4);
            add.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
        }

        // portrait_only is a boolean resource. When it is false, these values replace whatever the
        // tiers set, so this block must stay after the tier chain. Example: density 1.5 fails the
        // first test (1.5 > 1) and meets the second (1.5 <= 1.5), giving title 28, description 22,
        // source 14.
        if (!getResources().getBoolean(R.bool.portrait_only)) {
            if (density <= 1) { //tablet density
                title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
                description.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
                description.setLineSpacing(0, (float) 1.4);
                add.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            } else if (density <= 1.5) { //tablet density
                title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 28);
                description.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 22);
                description.setLineSpacing(0, (float) 1.4);
                add.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            } else { //tablet density
                title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 30);
                description.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24);
                description.setLineSpacing(0, (float) 1.4);
                add.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15);
            }

        }

        // Text is set after sizing; the sound handler later reads it back from these same views.
        title.setText(getArguments().getString("title"));
        description.setText(getArguments().getString("description"));

        feedtag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Stores this item's tag under tag_search_value, the same key the two refresh
                // handlers set to an empty string, then starts MainActivity.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("tag_search_value", getArguments().getString("feedtag"));
                editor.apply();
                Intent intent = new Intent(getActivity(), MainActivity.class);
                startActivity(intent);

            }
        });

        ImageButton side_nav_menu = rootView.findViewById(R.id.menu_btn);
        side_nav_menu.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("RtlHardcoded")
            @Override
            public void onClick(View v) {
                DrawerLayout mDrawerLayout;
                if (getActivity() != null) {
                    // The drawer is looked up in the host activity's layout, not in this
                    // fragment's view, and opened from the left edge.
                    mDrawerLayout = getActivity().findViewById(R.id.drawer_layout);
                    mDrawerLayout.openDrawer(Gravity.LEFT);
                }
            }
        });

        // The header starts hidden, matching headerShown = 0; bringToFront keeps it drawn above
        // the card content when it appears.
        header.setVisibility(View.GONE);
        header.bringToFront();

        main_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap makes the header visible at alpha 0 and fades it in. The next tap
                // sets it GONE and resets headerShown, so taps alternate between the two states.
                if (headerShown == 0) {
                    header.setVisibility(View.VISIBLE);
                    header.bringToFront();
                    header.setAlpha(0.0f);
                    header.animate().alpha(1.0f).setListener(null);
                    headerShown = 1;
                } else {
                    header.setAlpha(1.0f);
                    header.animate().alpha(0.0f).setListener(null);
                    header.setVisibility(View.GONE);
                    headerShown = 0;
                }
            }
        });

        ImageButton refresh_all_feed = rootView.findViewById(R.id.refresh_feed);
        refresh_all_feed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Writing an empty tag_search_value before starting MainActivity is what separates
                // this button from the tag tap, which writes the item's tag.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("tag_search_value", "");
                editor.apply();
                Intent intent = new Intent(getActivity(), MainActivity.class);
                startActivity(intent);

            }
        });


        ImageButton refresh_network = rootView.findViewById(R.id.refresh_network);
        refresh_network.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The connectivity test is repeated at tap time, so it reflects the network now
                // rather than when the view was built. Without a connection only a toast appears;
                // with one, the tag is cleared and MainActivity started.
                ConnectivityManager connMgr = (ConnectivityManager) rootView.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfoWiFi = connMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                NetworkInfo networkInfoMobile = connMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
                boolean isMobileConnected = networkInfoMobile != null && networkInfoMobile.isConnectedOrConnecting();
                boolean isWifiConnected = networkInfoWiFi != null && networkInfoWiFi.isConnectedOrConnecting();
                if (!isMobileConnected && !isWifiConnected) {
                    Toast.makeText(getContext(), "Please Check your Internet Connection", Toast.LENGTH_SHORT).show();
                } else {
                    SharedPreferences.Editor editor = prefs.edit();
                    editor.putString("tag_search_value", "");
                    editor.apply();
                    Intent intent = new Intent(getActivity(), MainActivity.class);
                    startActivity(intent);
                }

            }
        });

        // onInit reads the speech field, so it relies on the constructor having returned and
        // assigned the field before the callback arrives.
        speech = new TextToSpeech(getContext(), new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                if (status == TextToSpeech.SUCCESS) {
                    // US English is requested. Missing data or an unsupported language is only
                    // logged, and the sound button still calls speak later.
                    int result = speech.setLanguage(Locale.US);
                    if (result == TextToSpeech.LANG_MISSING_DATA
                            || result == TextToSpeech.LANG_NOT_SUPPORTED) {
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

        final ImageView soundOn = (ImageView) rootView.findViewById(R.id.sound_on);
        final TextView soundText = (TextView) rootView.findViewById(R.id.sound_paly_text);
        soundOn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Speech reads the title and description joined with no separator between them.
                // QUEUE_FLUSH drops any utterance still queued before speaking this one.
                if (soundState == 0) {
                    soundState = 1;
                    soundOn.setImageResource(R.drawable.sound_pause);
                    soundText.setText("Pause Audio");

                    String customVal = title.getText().toString() + description.getText().toString();
                    int speechStatus = speech.speak(customVal, TextToSpeech.QUEUE_FLUSH, null);

                    if (speechStatus == TextToSpeech.ERROR) {
                        Log.e("TTS", "Error in converting Text to Speech!");
                    }
                } else {
                    // The second tap stops playback and restores the play icon and label.
                    soundState = 0;
                    soundOn.setImageResource(R.drawable.sound_play);
                    soundText.setText("Play Audio");
                    speech.stop();
                }
            }
        });

        final ImageView shareAll = (ImageView) rootView.findViewById(R.id.share_all);
        final ImageView shareWhatsapp = (ImageView) rootView.findViewById(R.id.share_whatsapp);
        shareAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The share buttons and tag are hidden and the header is shown before the capture,
                // so the shared image shows the header and not the share controls. After
                // shareImage returns, the buttons, the tag and the header's own state come back.
                shareAll.setVisibility(View.INVISIBLE);
                shareWhatsapp.setVisibility(View.INVISIBLE);
                feedtag.setVisibility(View.GONE);
                header.setVisibility(View.VISIBLE);
                shareImage("All");
                shareAll.setVisibility(View.VISIBLE);
                shareWhatsapp.setVisibility(View.VISIBLE);
                feedtag.setVisibility(View.VISIBLE);
                header.setVisibility(headerShown == 1 ? View.VISIBLE : View.GONE);
            }
        });

        shareWhatsapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareAll.setVisibility(View.INVISIBLE);
                shareWhatsapp.setVisibility(View.INVISIBLE);
                feedtag.setVisibility(View.GONE);
                header.setVisibility(View.VISIBLE);
                // Same hide, capture and restore sequence as the other share button; only the
                // argument differs, and it makes shareImage target a single package.
                shareImage("Whatsapp");
                shareAll.setVisibility(View.VISIBLE);
                shareWhatsapp.setVisibility(View.VISIBLE);
                feedtag.setVisibility(View.VISIBLE);
                header.setVisibility(headerShown == 1 ? View.VISIBLE : View.GONE);

            }
        });

        return rootView;
    }

    /**
     * Stops any speech and releases the engine. The null check covers a fragment destroyed before
     * onCreateView ever ran.
     */
    @Override
    public void onDestroy() {
        if (speech != null) {
            speech.stop();
            speech.shutdown();
        }
        super.onDestroy();
    }

    /**
     * Releases the engine when the view goes away, because a new view builds a new engine in
     * onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (speech != null) {
            speech.stop();
            speech.shutdown();
        }
    }

    /**
     * Takes the bitmap that e_2.a returns for the news card and copies it onto an ARGB_8888 canvas
     * of the same size. It draws two watermark logos near the bottom corners, passes the result
     * with a fixed file name to e_2.a, and shares the file's content URI through a chooser.
     * share_for decides whether the intent is restricted to one package.
     */
    private void shareImage(String share_for) {
        FragmentActivity activity = getActivity();
        // With no activity attached, nothing is composed or shared.
        if (activity != null) {

            CardView feedview = rootView.findViewById(R.id.news_main_container);
            Bitmap screenshot = e_2.a(feedview);

            Resources res = getResources();


            // The copy has the source bitmap's exact size, so the watermark positions below are in
            // the card's own pixel space.
            final int width = screenshot.getWidth();
            final int height = screenshot.getHeight();
            Bitmap resultBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Paint mPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG | Paint.ANTI_ALIAS_FLAG);
            Canvas mCanvas = new Canvas(resultBitmap);
            mCanvas.drawBitmap(screenshot, 0, 0, mPaint);


            //watermark logo
            Bitmap watermark = BitmapFactory.decodeResource(res, R.drawable.nfeed_watermark);
            // Each logo is scaled to 3.8% of the image height. Example: a 2000-pixel-tall image
            // and a 200-pixel-tall logo give 2000 × 0.038 / 200 = 0.38, so the logo is drawn 76
            // pixels tall.
            double scale_factor_for_watermark_logo = ((double) height * 0.038) / (double) watermark.getHeight();
            Matrix watermark_matrix= new Matrix();
            watermark_matrix.postScale((float) scale_factor_for_watermark_logo, (float) scale_factor_for_watermark_logo);
            // The measuring rect starts at (-50, -50), so after scaling its size exceeds the drawn
            // logo by 50 × scale on each axis. With scale 0.38 and a 400 × 200 logo it maps to 171
            // × 95. The logo therefore starts 171 pixels from the right edge and 95 from the
            // bottom, with 19 pixels to spare beyond its 152 × 76 drawn size.
            RectF mydst= new RectF(-50, -50, watermark.getWidth(), watermark.getHeight());
            watermark_matrix.mapRect(mydst);
            watermark_matrix.postTranslate(width-mydst.width(), height-mydst.height());
            mCanvas.drawBitmap(watermark, watermark_matrix, mPaint);
            // The canvas already holds the drawn pixels, so the decoded logo is recycled at once.
            watermark.recycle();

            //watermark play logo
            Bitmap watermark_play = BitmapFactory.decodeResource(res, R.drawable.nfeed_watermark_play);
            double scale_factor_for_watermark_play_logo = ((double) height * 0.038) / (double) watermark_play.getHeight();
            Matrix watermark_play_matrix= new Matrix();
            watermark_play_matrix.postScale((float) scale_factor_for_watermark_play_logo, (float) scale_factor_for_watermark_play_logo);
            RectF mydst_play= new RectF(0, 0, watermark_play.getWidth(), watermark_play.getHeight());
            watermark_play_matrix.mapRect(mydst_play);
            // The play logo sits 50 pixels from the left. Its vertical offset reuses mydst, the
            // first logo's mapped height. Since both logos are scaled to the same drawn height,
            // both start on the same top line.
            watermark_play_matrix.postTranslate(50, height-mydst.height());
            mCanvas.drawBitmap(watermark_play, watermark_play_matrix, mPaint);
            watermark_play.recycle();


            if (resultBitmap != null) {


                File sharepath;

                sharepath = e_2.a(activity);
                // The file name is constant, so every share passes the same name, along with the
                // directory that e_2.a returns for the activity.
                String fileName = "screenshot" + "nfeed" + ".jpg";

                File imageFile = e_2.a(resultBitmap, fileName, sharepath);
                Context context = getContext();
                if (context != null) {
                    String share_msg = new StringBuilder().append("News in 60 words. Best way of News reading. Download Nfeed App. \n https://play.google.com/store/apps/details?id=")
                            .append(getResources().getString(R.string.app_play_store_id))
                            .append("\n\n").toString();

                    // The authority must match a FileProvider declared in the app manifest;
                    // otherwise getUriForFile throws IllegalArgumentException.
                    Uri bmpUri = FileProvider.getUriForFile(getContext(), "com.example.nfeed.provider", imageFile);

                    Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
                    // Lets the app that receives the share read the content URI without holding
                    // storage permissions.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    shareIntent.setType("text/plain");
                    shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Nfeed - News in 60 words.");
                    shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, share_msg);

                    shareIntent.putExtra(Intent.EXTRA_STREAM, bmpUri);
                    if (share_for.equals("Whatsapp")) {
                        shareIntent.setPackage("com.whatsapp");
                    }
                    shareIntent.setType("image/*");
                    rootView.getContext().startActivity(Intent.createChooser(shareIntent, "Share Image"));

                }

            } else {

                Toast.makeText(activity, "null", Toast.LENGTH_SHORT).show();

            }

        }


    }


}
