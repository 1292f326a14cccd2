package app.feed;

import android.view.View;
import android.widget.TextView;

import c.a.b.a_2;
import c.a.b.k;
import c.a.b.n;
import c.a.b.q;
import c.a.b.s;
import c.a.b.t;
import c.a.b.u;

import com.daltavan.nfeed.MainActivity;
import com.daltavan.nfeed.R;

public class FeedErrorHandler implements q.a_2 {

    public final MainActivity activity;

    public FeedErrorHandler(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(final u error) {

        String message = null;

        // Re-enables loading so the user can retry after the failure.
        activity.canLoadMore = true;

        // Classes not listed leave message null, so the title is set to null text.
        if (error instanceof k) {
            message = "Cannot connect to Internet.";
        } else if (error instanceof s) {
            message = "The server could not be found. Please try again after some time!!";
        } else if (error instanceof a_2) {
            message = "Cannot connect to Internet.";
        } else if (error instanceof n) {
            message = "Parsing error! Please try again after some time!!";
        } else if (error instanceof t) {
            message = "Connection TimeOut!";
        }

        // Assumes the activity layout contains no_network_title1; otherwise setText throws a
        // NullPointerException.
        final TextView infoTitle = activity.findViewById(R.id.no_network_title1);
        infoTitle.setText(message);
        activity.loadingView.setVisibility(View.GONE);
        activity.noNetworkView.setVisibility(View.VISIBLE);

    }
}
