/*
 * Volley error handler for feed page loads. It re-enables paging, picks a message from the error's
 * type, and shows it on the no-network view in place of the loading view.
 */
package app.feed;

import android.view.View;
import android.widget.TextView;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import com.daltavan.nfeed.MainActivity;
import com.daltavan.nfeed.R;

public class FeedErrorHandler implements Response.ErrorListener {

    public final MainActivity activity;

    public FeedErrorHandler(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {

        String message = null;

        // Sets canLoadMore back to true, as FeedListCallback does on success, so another page
        // request can follow the failure.
        activity.canLoadMore = true;

        // The checks use instanceof, so subclasses of these errors take the same branch, and a
        // VolleyError of any other type leaves message null when it goes to setText.
        if (error instanceof NetworkError) {
            message = "Cannot connect to Internet.";
        } else if (error instanceof ServerError) {
            message = "The server could not be found. Please try again after some time!!";
        } else if (error instanceof AuthFailureError) {
            message = "Cannot connect to Internet.";
        } else if (error instanceof ParseError) {
            message = "Parsing error! Please try again after some time!!";
        } else if (error instanceof TimeoutError) {
            message = "Connection TimeOut!";
        }

        final TextView infoTitle = activity.findViewById(R.id.no_network_title1);
        infoTitle.setText(message);
        activity.loadingView.setVisibility(View.GONE);
        activity.noNetworkView.setVisibility(View.VISIBLE);

    }
}
