/*
 * Drives MainActivity's vertical feed against the API replacement and checks each kind of page it
 * hosts: the article card with its header, tag, refresh, menu, listen and share buttons, the
 * article's web page, the text pages, the page without a link and the ad page. The helpers page
 * and detail select a position, run the main looper so the pager builds that page, then take its
 * fragment from the adapter's instantiateItem. Tests look up the served rows in api.feeds by the
 * same index as the pager position and compare the row's fields to what the views show.
 */
package com.daltavan.nfeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.text.method.ScrollingMovementMethod;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;

import c.d.b.b.a.k;
import c.d.b.b.a.n.j;

import app.feed.detail.AdLoadListener;
import app.feed.detail.AdNativeFragment;
import app.feed.detail.DetailFragment;
import app.feed.detail.NestedPagerFragment;
import app.feed.detail.NewsDetailFragment;

import java.io.File;
import java.io.InputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ArticlePagesTest extends AppTest {

    /** The feed page at the position, as the pager shows it. */
    static Fragment page(MainActivity activity, int position) {
        // Selecting the position and idling the main looper first lets the pager create and attach
        // that page's fragment before it is fetched, so rootView and getView are already filled
        // in.
        activity.newsPager.setCurrentItem(position);
        shadowOf(Looper.getMainLooper()).idle();
        return (Fragment) activity.newsAdapter.instantiateItem(activity.newsPager, position);
    }

    /** The article card (0) or its web page (1) of a News page. */
    static DetailFragment detail(MainActivity activity, int position, int nestedPage) {
        // Only positions whose page is a NestedPagerFragment can be passed here, such as 0 and 7
        // in these tests; any other page fails the cast with ClassCastException.
        NestedPagerFragment nested = (NestedPagerFragment) page(activity, position);
        nested.viewPager.setCurrentItem(nestedPage);
        shadowOf(Looper.getMainLooper()).idle();
        // The nested pager is moved and idled the same way, so the returned fragment has its views
        // built.
        return (DetailFragment) nested.viewPager.getAdapter().instantiateItem(nested.viewPager, nestedPage);
    }

    private MainActivity startFeed() throws Exception {
        MainActivity activity = startMain();
        // Waiting for exactly ten entries makes every position used below, up to 7, exist before a
        // test selects it.
        waitFor(() -> activity.newsList.size() == 10);
        return activity;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static void assertStarted(MainActivity activity) {
        // getNextStartedActivity removes the intent it returns, so each call checks a start caused
        // by the click just before it and not an earlier one.
        assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theArticleCardShowsTheFeedAndItsButtonsWork() throws Exception {
        MainActivity activity = startFeed();
        View card = detail(activity, 0, 0).rootView;
        // Each served row is a string array whose index 2 is shown as the title, 3 as the
        // description and 5 as the source.
        String[] feed = api.feeds.get(0);
        assertEquals(feed[2], text(card, R.id.txtTitle));
        assertEquals(feed[3], text(card, R.id.txtDescription));
        assertEquals(feed[5], text(card, R.id.txtsource));
        assertEquals("#india", text(card, R.id.feedtag));
        assertEquals(View.GONE, card.findViewById(R.id.browserview).getVisibility());
        assertEquals(View.GONE, card.findViewById(R.id.no_network_refresh_bar).getVisibility());
        ImageView image = card.findViewById(R.id.feedimg);
        // The image request fails under the test setup, so the view ends on the img_loading_back
        // drawable and Glide logs a load failure for the row's image address.
        waitFor(() -> image.getDrawable() != null
                && shadowOf(image.getDrawable()).getCreatedFromResId() == R.drawable.img_loading_back);
        assertTrue(ShadowLog.getLogsForTag("Glide").stream().anyMatch(
                log -> log.msg.startsWith("Load failed for https://cdn.feedimages.example/imgdb/feed/n1001.png")));

        View header = card.findViewById(R.id.hader_bar);
        // Clicking rl toggles hader_bar, so the first click shows it and the second hides it
        // again.
        card.findViewById(R.id.rl).performClick();
        assertEquals(View.VISIBLE, header.getVisibility());
        card.findViewById(R.id.rl).performClick();
        assertEquals(View.GONE, header.getVisibility());

        card.findViewById(R.id.feedtag).performClick();
        // The tag click stores the tag without its leading # and restarts MainActivity, while
        // refresh_feed stores an empty string and restarts it too.
        assertEquals("india", activity.prefs.getString("tag_search_value", null));
        assertStarted(activity);
        card.findViewById(R.id.refresh_feed).performClick();
        assertEquals("", activity.prefs.getString("tag_search_value", null));
        assertStarted(activity);

        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        card.findViewById(R.id.menu_btn).performClick();
        // The drawer opens with an animation, so settle steps frames until it reaches the open
        // state.
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
    }

    @Test
    public void offlineTheCardShowsTheNoNetworkBarAndItsRetry() throws Exception {
        startFeed();
        // startMain replaces controller and closeApp tears down only the latest one, so the first
        // activity is closed here before going offline.
        controller.pause().stop().destroy();
        goOffline();
        MainActivity activity = startMain();
        View card = detail(activity, 0, 0).rootView;
        assertEquals(View.VISIBLE, card.findViewById(R.id.no_network_refresh_bar).getVisibility());
        // tap goes through the decor view, so the retry button must be laid out and on screen for
        // the touch to reach it.
        tap(activity, card.findViewById(R.id.refresh_network));
        assertEquals("Please Check your Internet Connection", ShadowToast.getTextOfLatestToast());
        // While offline the retry only shows the toast and starts no activity.
        assertEquals(null, shadowOf(activity).getNextStartedActivity());

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Only mobile is switched to connected and the active network stays null, which is enough
        // for the retry to restart the activity.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        card.findViewById(R.id.refresh_network).performClick();
        assertStarted(activity);
    }

    @Test
    public void textSizesFollowDensityAndHeightAndTheLargeScreenOverride() throws Exception {
        // Each qualifier set pairs with a row of expected sp sizes for title, description and
        // source; for example hdpi at 640 dp high expects 15, 12 and 8 sp, and the sw600dp screen
        // expects 28, 24 and 14.
        String[] qualifiers = {"w360dp-h640dp-hdpi", "w360dp-h640dp-xhdpi", "w360dp-h800dp-xxhdpi", "sw600dp-w600dp-h960dp-mdpi"};
        float[][] sizesSp = {{15, 12, 8}, {18, 13, 10}, {18, 16, 12}, {28, 24, 14}};
        for (int i = 0; i < qualifiers.length; i++) {
            RuntimeEnvironment.setQualifiers(qualifiers[i]);
            MainActivity activity = startFeed();
            View card = detail(activity, 0, 0).rootView;
            // getTextSize reports pixels, so the expected sp values are multiplied by
            // scaledDensity; at xhdpi with the default font scale, 18 sp gives 36 px.
            float density = activity.getResources().getDisplayMetrics().scaledDensity;
            int[] ids = {R.id.txtTitle, R.id.txtDescription, R.id.txtsource};
            for (int v = 0; v < ids.length; v++) {
                assertEquals(qualifiers[i], sizesSp[i][v] * density, ((TextView) card.findViewById(ids[v])).getTextSize(), 0.01);
            }
            // Each round tears down its own activity and clears controller, so the next startFeed
            // begins fresh and closeApp does not stop it a second time.
            controller.pause().stop().destroy();
            controller = null;
        }
    }

    @Test
    public void theWebPageLoadsTheLinkAndStopsVerticalPaging() throws Exception {
        MainActivity activity = startFeed();
        // Index 4 of a row holds the link the web page loads, copies and opens in a browser.
        String link = api.feeds.get(7)[4];
        DetailFragment web = detail(activity, 7, 1);
        View root = web.rootView;
        assertEquals("www.sportsline.example", text(root, R.id.domainname));
        assertEquals(link, shadowOf((WebView) root.findViewById(R.id.webView)).getLastLoadedUrl());
        // While the web page shows, the feed pager's touch listener returns true and consumes
        // moves, which is what stops vertical paging; after back it returns false again.
        MotionEvent touch = MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 10, 10, 0);
        assertTrue(shadowOf(activity.newsPager).getOnTouchListener().onTouch(activity.newsPager, touch));

        View menu = root.findViewById(R.id.menu_webview);
        assertEquals(View.GONE, menu.getVisibility());
        root.findViewById(R.id.menu_btn_web).performClick();
        assertEquals(View.VISIBLE, menu.getVisibility());
        root.findViewById(R.id.btn_copy).performClick();
        assertEquals(View.GONE, menu.getVisibility());
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        root.findViewById(R.id.menu_btn_web).performClick();
        root.findViewById(R.id.btn_open_browser).performClick();
        Intent browser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals(Uri.parse(link), browser.getData());

        // back_button returns the nested pager to the card at page 0 and gives vertical paging
        // back to the feed.
        root.findViewById(R.id.back_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        NestedPagerFragment nested = (NestedPagerFragment) web.getParentFragment();
        assertEquals(0, nested.viewPager.getCurrentItem());
        assertFalse(shadowOf(activity.newsPager).getOnTouchListener().onTouch(activity.newsPager, touch));
    }

    @Test
    public void swipesPageTheFeedUpAndDownAndOpenTheWebPageSideways() throws Exception {
        MainActivity activity = startFeed();
        // Dragging the finger up from y 400 to 100 advances the feed to page 1, and the reverse
        // drag returns it to page 0.
        drag(activity, activity.newsPager, 160, 400, 160, 100);
        assertEquals(1, activity.newsPager.getCurrentItem());
        drag(activity, activity.newsPager, 160, 100, 160, 400);
        assertEquals(0, activity.newsPager.getCurrentItem());

        NestedPagerFragment article = (NestedPagerFragment) page(activity, 0);
        // A leftward drag from x 300 to 20 moves the article's own pager to its web page, and once
        // that page shows, the same upward drag no longer pages the feed.
        drag(activity, article.viewPager, 300, 300, 20, 300);
        assertEquals(1, article.viewPager.getCurrentItem());
        drag(activity, activity.newsPager, 160, 400, 160, 100);
        assertEquals("the feed stays put under the web page", 0, activity.newsPager.getCurrentItem());
    }

    @Test
    public void aViewUnderTheFingerThatScrollsVerticallyKeepsTheDrag() throws Exception {
        MainActivity activity = startFeed();
        // The host's WebView has no content to scroll, so a text box that scrolls stands under the finger.
        TextView text = detail(activity, 0, 0).rootView.findViewById(R.id.txtDescription);
        // Without a movement method the feed pager's canScroll ignores a text box that reports it
        // can scroll, so the feed would take the drag.
        text.setMovementMethod(new ScrollingMovementMethod());
        float[] centre = centreInWindow(text);
        // The finger starts 10 px below the text's centre and ends 50 px above it, a 60 px upward
        // drag that begins inside the text box.
        touch(activity.getWindow().getDecorView(), centre[0], centre[1] + 10, centre[0], centre[1] - 50);
        settle(activity.newsPager);
        assertEquals(0, activity.newsPager.getCurrentItem());
        // The drag went to the text, which scrolled down, while the feed stayed on page 0.
        assertTrue(text.getScrollY() > 0);
    }

    @Test
    public void listenPlaysAndStopsTheArticle() throws Exception {
        MainActivity activity = startFeed();
        DetailFragment card = detail(activity, 0, 0);
        ShadowTextToSpeech speech = shadowOf(card.tts);
        card.rootView.findViewById(R.id.sound_on).performClick();
        // The card speaks the title and description joined with no separator, flushing anything
        // already queued.
        assertEquals(api.feeds.get(0)[2] + api.feeds.get(0)[3], speech.getLastSpokenText());
        assertEquals(TextToSpeech.QUEUE_FLUSH, speech.getQueueMode());
        assertEquals("Pause Audio", text(card.rootView, R.id.sound_paly_text));
        // A second click on the same button stops speech and sets the label back to Play Audio.
        card.rootView.findViewById(R.id.sound_on).performClick();
        assertTrue(speech.isStopped());
        assertEquals("Play Audio", text(card.rootView, R.id.sound_paly_text));
    }

    /** Taps the share button and returns the share intent inside the chooser. */
    private static Intent share(MainActivity activity, View card, int button) {
        // Each click starts a chooser and writes a non-empty image to images/screenshotnfeed.jpg
        // in the cache, and both share buttons must be visible again afterwards.
        card.findViewById(button).performClick();
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(View.VISIBLE, card.findViewById(R.id.share_all).getVisibility());
        assertEquals(View.VISIBLE, card.findViewById(R.id.share_whatsapp).getVisibility());
        // The chooser carries the ACTION_SEND intent under EXTRA_INTENT with the image type set.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertTrue(new File(activity.getCacheDir(), "images/screenshotnfeed.jpg").length() > 0);
        return send;
    }

    /** Reads the shared uri through the ContentResolver, as the app it is shared to does. */
    private static void assertSharedCardImage(MainActivity activity, View card, Intent send, String authority) throws Exception {
        // The stream uri must name the expected provider authority; read through the resolver it
        // must start with the JPEG start marker and decode to exactly the card's width and height.
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals(authority, uri.getAuthority());
        try (InputStream in = activity.getContentResolver().openInputStream(uri)) {
            byte[] jpeg = in.readAllBytes();
            assertEquals((byte) 0xFF, jpeg[0]);
            assertEquals((byte) 0xD8, jpeg[1]);
            Bitmap image = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
            assertEquals(card.getWidth(), image.getWidth());
            assertEquals(card.getHeight(), image.getHeight());
        }
    }

    @Test
    public void shareSendsTheCardImageThroughTheFileProvider() throws Exception {
        MainActivity activity = startFeed();
        View card = detail(activity, 0, 0).rootView;
        Intent all = share(activity, card, R.id.share_all);
        // The card's share goes through one provider authority and the page without a link through
        // another, as the two checks pass different names.
        assertSharedCardImage(activity, card, all, "com.example.newsreader.provider");
        // The share-all intent leaves the package unset so the chooser may list any app, while the
        // second share button fixes a package.
        assertEquals(null, all.getPackage());
        // After the capture the card shows its tag again.
        assertEquals(View.VISIBLE, card.findViewById(R.id.feedtag).getVisibility());
        Intent whatsapp = share(activity, card, R.id.share_whatsapp);
        assertEquals("com.whatsapp", whatsapp.getPackage());
    }

    @Test
    public void theNewsWithoutLinkPageDoesTheCardJobs() throws Exception {
        MainActivity activity = startFeed();
        // Position 6 holds a NewsDetailFragment directly rather than a nested pager, so page is
        // used instead of detail.
        NewsDetailFragment page = (NewsDetailFragment) page(activity, 6);
        View card = page.rootView;
        String[] feed = api.feeds.get(6);
        assertEquals(feed[2], text(card, R.id.txtTitle));
        assertEquals(feed[3], text(card, R.id.txtDescription));
        assertEquals(feed[5], text(card, R.id.txtsource));
        assertEquals("#india", text(card, R.id.feedtag));

        card.findViewById(R.id.rl).performClick();
        assertEquals(View.VISIBLE, card.findViewById(R.id.hader_bar).getVisibility());
        card.findViewById(R.id.refresh_feed).performClick();
        assertEquals("", activity.prefs.getString("tag_search_value", null));
        assertStarted(activity);
        card.findViewById(R.id.feedtag).performClick();
        assertEquals("india", activity.prefs.getString("tag_search_value", null));
        assertStarted(activity);

        card.findViewById(R.id.sound_on).performClick();
        // This page keeps its TextToSpeech in speech rather than tts, and speaks the same title
        // and description text.
        assertEquals(feed[2] + feed[3], shadowOf(page.speech).getLastSpokenText());
        assertEquals("Pause Audio", text(card, R.id.sound_paly_text));

        Intent whatsapp = share(activity, card, R.id.share_whatsapp);
        assertEquals("com.whatsapp", whatsapp.getPackage());
        assertSharedCardImage(activity, card, whatsapp, "com.example.nfeed.provider");
    }

    @Test
    public void trendingFactsCurrentAndVideoPagesShowTheirText() throws Exception {
        MainActivity activity = startFeed();
        // Positions 2 and 5 use the starred text layout with two alternate designs.
        for (int position : new int[] {2, 5}) {
            View root = page(activity, position).getView();
            String[] lines = api.feeds.get(position)[3].split("\n");
            // Each line of the served description gets a star and two spaces in front, and every
            // line after the first is preceded by a newline and a space, so lines A and B become a
            // star, A, newline, space, star, B.
            assertEquals("\u2605  " + String.join("\n \u2605  ", lines), text(root, R.id.matter_text));
            boolean first = root.findViewById(R.id.layout_design_1).getVisibility() == View.VISIBLE;
            // Exactly one of the two designs is visible on each page.
            assertEquals(!first, root.findViewById(R.id.layout_design_2).getVisibility() == View.VISIBLE);
            int colour = ((ColorDrawable) root.findViewById(R.id.top_story_btn).getBackground()).getColor();
            // Each design pairs with its own top story button colour, so the colour checks which
            // one was chosen.
            assertEquals(first ? 0xFFF44336 : 0xFF5D70CE, colour);
        }
        View current = page(activity, 3).getView();
        // For position 3 only the first starred line and the start of the second are checked.
        assertTrue(text(current, R.id.matter_text).startsWith("\u2605  " + api.feeds.get(3)[3].split("\n")[0] + "\n \u2605  "));
        View video = page(activity, 1).getView();
        // The video page shows the row's title, description and source at the same indexes as the
        // article card.
        assertEquals(api.feeds.get(1)[2], text(video, R.id.txtTitle));
        assertEquals(api.feeds.get(1)[3], text(video, R.id.txtDescription));
        assertEquals(api.feeds.get(1)[5], text(video, R.id.txtsource));
    }

    @Test
    public void theAdPageShowsThatNoAdLoaded() throws Exception {
        MainActivity activity = startFeed();
        // Position 4 is the ad page; the extra idle lets its load attempt finish.
        AdNativeFragment ad = (AdNativeFragment) page(activity, 4);
        shadowOf(Looper.getMainLooper()).idle();
        // No ad loads in the test, so the loading view stays visible with the failure text.
        assertEquals(View.VISIBLE, ad.loadingView.getVisibility());
        assertEquals("Failed to load ad", ad.loadingText.getText().toString());
        // The activity is destroyed before the listener is called, to model an ad arriving after
        // its page has gone.
        controller.pause().stop().destroy();
        controller = null;
        assertTrue(activity.isDestroyed());

        boolean[] released = {false};
        // The anonymous j records in released whether its a() is called, and the assertion below
        // expects the listener to call it.
        new AdLoadListener(ad).a(new j() {
            @Override public void a() { released[0] = true; }
            @Override public CharSequence b() { return null; }
            @Override public CharSequence c() { return null; }
            @Override public CharSequence d() { return null; }
            @Override public CharSequence e() { return null; }
            @Override public k f() { return null; }
        });
        assertTrue("an ad that comes after the page is gone is released", released[0]);
    }
}
