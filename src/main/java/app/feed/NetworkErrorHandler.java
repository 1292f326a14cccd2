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

public class NetworkErrorHandler implements q.a_2 {

    public final MainActivity activity;

    public NetworkErrorHandler(final MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(final u error) {

        String message = null;

        // Three of the error kinds share the same slow-connection text; unmatched kinds set null
        // text.
        if (error instanceof k) {
            message = "Your internet seems too slow, Please check your internet connection and retry.";
        } else if (error instanceof s) {
            message = "The server could not be found. Please try again after some time!!";
        } else if (error instanceof a_2) {
            message = "Your internet seems too slow, Please check your internet connection and retry.";
        } else if (error instanceof n) {
            message = "Parsing error! Please try again after some time!!";
        } else if (error instanceof t) {
            message = "Your internet seems too slow, Please check your internet connection and retry.";
        }

        final TextView infoTitle = activity.findViewById(R.id.no_network_title1);
        infoTitle.setText(message);

        activity.loadingView.setVisibility(View.GONE);
        activity.noNetworkView.setVisibility(View.VISIBLE);
    }
}
