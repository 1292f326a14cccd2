/*
 * Shows an article description as a starred list. The text size and line spacing of matter_text
 * are picked from the screen density and the real screen height. A second rule replaces that
 * choice on layouts that are not portrait-only. Each line of the description argument is then
 * prefixed with a star.
 */
package app.feed.detail;

import android.annotation.SuppressLint;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.daltavan.nfeed.R;

public class CurrentAffairsFragment extends Fragment {

    public Display display;
    public float density;
    @SuppressLint({"SetTextI18n", "SetJavaScriptEnabled"})
    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_view_current_affairs, container, false);

        TextView details = rootView.findViewById(R.id.matter_text);
        if(getActivity() != null){display = getActivity().getWindowManager().getDefaultDisplay();}
        Point size = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) display.getRealSize(size);
        // Below API 17 size stays 0,0, so only the smallest-height checks can match; density 2
        // then gives 14sp. In the ladder below, the single & and | are non-short-circuit boolean
        // operators and & binds tighter, so each line is one AND group and the groups are ORed.
        // For example, density 1.6 with height 900 gives 10sp, and density 2.0 with height 2200
        // gives 20sp with spacing 1.6. Density 2.0 with height 2600 matches no branch and keeps
        // the layout's size.
        int screenheight = size.y;
        //get the density of screen
        if(getContext() != null){density = getContext().getResources().getDisplayMetrics().density;}
        //pick the text size from the screen density and height
        if(density<1){details.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13); details.setLineSpacing(0, 1.4f);}
        else if(density>=1 & density<1.25
                | density>=1.25 & density<1.5){details.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16); details.setLineSpacing(0, 1.4f);}
        else if(density>=1.5 & density<1.75 & screenheight<1000){details.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10); details.setLineSpacing(0, 1.4f);}
        else if(density>=1.5 & density<1.75 & screenheight>=1000 & screenheight<1400
                | density>=1.5 & density<1.75 & screenheight>=1400
                | density>=1.75 & density<2){details.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16); details.setLineSpacing(0, 1.4f);}
        else if(density>=2 & density<2.25 & screenheight<1300){details.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14); details.setLineSpacing(0, 1.4f);}
        else if(density>=2 & density<2.25 & screenheight>=1300 & screenheight<1500
                | density>=2 & density<2.25 & screenheight>=1500 & screenheight<2000){details.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16); details.setLineSpacing(0, 1.4f);}
        else if(density>=2 & density<2.25 & screenheight>=2000 & screenheight<2500){details.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20); details.setLineSpacing(0, 1.6f);}
        else if(density>=2.25 & density<2.5
                |density>=2.5 & density<2.75
                |density>=2.75 & density<3
                |density>=3 & density<3.25 & screenheight<1600
                |density>=3 & density<3.25 & screenheight>=1600 & screenheight<2000
                |density>=3 & density<3.25 & screenheight>=2000 & screenheight<2500
                |density>=3 & density<3.25 & screenheight>=2500 & screenheight<2700
                |density>=3 & density<3.25 & screenheight>=2700
                |density>=3.25 & density<3.5
                |density>=3.5 & density<3.75
                |density>=3.75 & density<4
                |density>=4){
            // Every density from 2.25 up lands here at 16sp whatever the height, since all the
            // height splits listed for 3 to 3.25 lead to the same size.
            details.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16); details.setLineSpacing(0, 1.4f);}


        //text size for layouts that are not portrait-only
        if(!getResources().getBoolean(R.bool.portrait_only)){
            // When portrait_only is false this block replaces the ladder's choice outright; the
            // upper bounds are inclusive, so density 1 gives 22sp, 1.5 gives 24sp and 2 gives
            // 26sp.
            if(density<=1){details.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22); details.setLineSpacing(0, 1.4f);}
            else if(density>1 & density<=1.5){details.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24); details.setLineSpacing(0, 1.4f);}
            else{details.setTextSize(TypedValue.COMPLEX_UNIT_SP, 26); details.setLineSpacing(0, 1.4f);}
        }



        // Prefix every line of the description with a star
        StringBuilder matter = new StringBuilder();
        // Needs non-null arguments holding a description, or this throws. For example "a\nb"
        // becomes "★  a\n ★  b", with an extra leading space before every later star.
        matter.append("★  ").append(getArguments().getString("description").replaceAll("\n", "\n ★  "));

        details.setText(matter);


        return rootView;
    }
}
