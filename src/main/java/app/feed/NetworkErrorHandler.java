/*
 * Volley error handler that maps the error type to a message, writes it into the no-network title
 * and swaps the loading view for the no-network view. Unlike FeedErrorHandler, it leaves
 * canLoadMore untouched and gives network, auth and timeout failures the same slow-connection
 * message.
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

public class NetworkErrorHandler implements Response.ErrorListener {

    public final MainActivity activity;

    public NetworkErrorHandler(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(final VolleyError error) {

        String message = null;

        // The checks use instanceof, so a subclass of NetworkError matches here first; a type that
        // matches none of the five leaves message null, and that null is passed to setText.
        if (error instanceof NetworkError) {
            message = "Your internet seems too slow, Please check your internet connection and retry.";
        } else if (error instanceof ServerError) {
            message = "The server could not be found. Please try again after some time!!";
        } else if (error instanceof AuthFailureError) {
            message = "Your internet seems too slow, Please check your internet connection and retry.";
        } else if (error instanceof ParseError) {
            message = "Parsing error! Please try again after some time!!";
        } else if (error instanceof TimeoutError) {
            message = "Your internet seems too slow, Please check your internet connection and retry.";
        }

        final TextView infoTitle = activity.findViewById(R.id.no_network_title1);
        infoTitle.setText(message);

        activity.loadingView.setVisibility(View.GONE);
        activity.noNetworkView.setVisibility(View.VISIBLE);
    }
}
