package com.daltavan.nfeed;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatDelegate;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import newsapi.NewsApiServer;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Runs MainActivity as the launcher starts it, with the news API replacement serving. */
public abstract class AppTest {
    protected NewsApiServer api;
    protected ActivityController<MainActivity> controller;

    @Before
    public void startApi() throws Exception {
        // Each test gets its own server, started before any activity asks it for the feed.
        api = NewsApiServer.start();
    }

    @After
    public void closeApp() {
        // A test that destroys its own activity sets controller to null, so it is not destroyed
        // twice.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        // The night mode is static and lasts across tests in the process, so it is reset for the
        // next one.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
    }

    protected MainActivity startMain() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        return controller.get();
    }

    /** Runs the main looper until done holds, as the app's answers arrive on it; fails after 10 s. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 400 rounds of 25 ms is the 10 s limit. idle() runs the main-looper tasks, and the sleep
        // gives background threads time to answer.
        for (int i = 0; i < 400 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        // One last pass, so an answer that lands during the final sleep still counts.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Both Wi-Fi and mobile report disconnected, as the app's checks read them. */
    protected static void goOffline() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        for (int type : new int[] {ConnectivityManager.TYPE_WIFI, ConnectivityManager.TYPE_MOBILE}) {
            shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                    type, 0, true, NetworkInfo.State.DISCONNECTED));
        }
    }

    /** Lets a scrolling or sliding view (pager, drawer) run its animation to the end, frame by frame. */
    protected static void settle(View view) {
        // 120 steps of 16 ms move the clock about 1.9 s. computeScroll() after each step lets a
        // scroller-driven view catch up with the clock.
        for (int i = 0; i < 120; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            view.computeScroll();
        }
    }

    /** A finger on the view, in its own coordinates, from (x0, y0) to (x1, y1): a tap where both ends meet. */
    protected static void touch(View view, float x0, float y0, float x1, float y1) {
        // All events share downTime t. Ten moves 10 ms apart split the path evenly, so a drag from
        // y 400 to 100 moves 30 px a step, then the finger lifts at 120 ms.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE,
                    x0 + (x1 - x0) * i / 10, y0 + (y1 - y0) * i / 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /** A finger drag across the feed, from (x0, y0) to (x1, y1), then the page settles. */
    protected static void drag(MainActivity activity, View settling, float x0, float y0, float x1, float y1) {
        touch(activity.newsPager, x0, y0, x1, y1);
        settle(settling);
    }

    /** The view's centre in window coordinates, where a finger sees it. */
    protected static float[] centreInWindow(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new float[] {at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f};
    }

    /** A tap through the window at the view's centre. */
    protected static void tap(Activity activity, View view) {
        float[] centre = centreInWindow(view);
        // Sent through the decor view, so every parent, the vertical pager included, gets the
        // chance to intercept.
        touch(activity.getWindow().getDecorView(), centre[0], centre[1], centre[0], centre[1]);
        shadowOf(Looper.getMainLooper()).idle();
    }
}
