package app.feed.detail;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.daltavan.nfeed.R;

public class VideoFragment extends Fragment{


    @SuppressLint({"SetTextI18n", "SetJavaScriptEnabled"})
    @Override
    public View onCreateView(
            final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState
    ) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_view_video, container, false);

        // Each view shows the matching argument as given, without formatting. The title,
        // description and source all come from the fragment's arguments.
        TextView title = view.findViewById(R.id.txtTitle);
        TextView body = view.findViewById(R.id.txtDescription);
        TextView source = view.findViewById(R.id.txtsource);

        title.setText(getArguments().getString("title"));
        body.setText(getArguments().getString("description"));
        source.setText(getArguments().getString("source"));

        return view;
    }
}
