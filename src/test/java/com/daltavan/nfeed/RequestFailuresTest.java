/*
 * Maps each request failure to the message shown in the no-network view. One test starts with the
 * server stopped and accepts either the no-internet or the slow message. The other hands each
 * Volley error class straight to the feed handler and the category handler and compares their
 * message tables. Both handlers also hide the loading view and show the no-network view.
 */
package com.daltavan.nfeed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import app.feed.FeedErrorHandler;
import app.feed.NetworkErrorHandler;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.util.Arrays;

import newsapi.NewsApiServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RequestFailuresTest extends AppTest {
    private static final String NO_INTERNET = "Cannot connect to Internet.";
    private static final String SLOW = "Your internet seems too slow, Please check your internet connection and retry.";
    private static final String NO_SERVER = "The server could not be found. Please try again after some time!!";
    private static final String PARSING = "Parsing error! Please try again after some time!!";

    private static String title(MainActivity activity) {
        CharSequence text = ((TextView) activity.findViewById(R.id.no_network_title1)).getText();
        // A title with no text comes back as null instead of throwing, so the assertion reports a
        // readable value.
        return text == null ? null : text.toString();
    }

    @Test
    public void startingWithTheServerDownShowsTheNoNetworkView() throws Exception {
        NewsApiServer.stop();
        MainActivity activity = startMain();
        waitFor(() -> activity.noNetworkView.getVisibility() == View.VISIBLE
                && activity.loadingView.getVisibility() == View.GONE && activity.canLoadMore);
        assertTrue(title(activity), Arrays.asList(NO_INTERNET, SLOW).contains(title(activity)));
        assertTrue(activity.newsList.isEmpty());
    }

    @Test
    public void eachErrorKindSetsItsMessage() throws Exception {
        MainActivity activity = startMain();
        waitFor(() -> activity.newsList.size() == 10 && activity.loadingView.getVisibility() == View.GONE);
        // The three arrays pair by index: error i should give feedMessages[i] from the feed
        // handler and categoryMessages[i] from the category handler. For example, AuthFailureError
        // reads as no internet for the feed but as slow for categories, and a plain VolleyError
        // leaves the title empty in both.
        VolleyError[] errors = {new NetworkError(), new ServerError(), new AuthFailureError(), new ParseError(),
                new TimeoutError(), new VolleyError()};
        String[] feedMessages = {NO_INTERNET, NO_SERVER, NO_INTERNET, PARSING, "Connection TimeOut!", ""};
        String[] categoryMessages = {SLOW, NO_SERVER, SLOW, PARSING, SLOW, ""};
        for (int i = 0; i < errors.length; i++) {
            // Views and canLoadMore are reset before each call, so every assertion reflects only
            // this error. Only the feed handler is checked for setting canLoadMore back.
            activity.noNetworkView.setVisibility(View.GONE);
            activity.loadingView.setVisibility(View.VISIBLE);
            activity.canLoadMore = false;
            new FeedErrorHandler(activity).onErrorResponse(errors[i]);
            assertEquals(feedMessages[i], title(activity));
            assertEquals(View.VISIBLE, activity.noNetworkView.getVisibility());
            assertEquals(View.GONE, activity.loadingView.getVisibility());
            assertTrue(activity.canLoadMore);

            activity.noNetworkView.setVisibility(View.GONE);
            activity.loadingView.setVisibility(View.VISIBLE);
            new NetworkErrorHandler(activity).onErrorResponse(errors[i]);
            assertEquals(categoryMessages[i], title(activity));
            assertEquals(View.VISIBLE, activity.noNetworkView.getVisibility());
            assertEquals(View.GONE, activity.loadingView.getVisibility());
        }
    }
}
