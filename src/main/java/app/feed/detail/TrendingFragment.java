/*
 * Builds the detail view for a trending item. It inflates a layout, randomly shows one of two
 * design blocks and tints the top-story button to match, then sizes the body text from the screen
 * density and the real screen height. A resource flag can replace that size with a larger size
 * based on density alone. Finally the "description" argument is shown with each line prefixed by a
 * star bullet. The display and density are stored in public fields during onCreateView, and a new
 * design is drawn each time the view is created.
 */
package app.feed.detail;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.daltavan.nfeed.R;

public class TrendingFragment extends Fragment {

    /**
     * Default display of the hosting activity, read here to get the real screen size.
     */
    public Display display;
    /**
     * Display density scale factor; it stays 0 when no context is attached, which falls in the
     * band below 1 and gives 13sp.
     */
    public float density;
    /**
     * Color of the chosen design, parsed into the button background; only the two design branches
     * set it.
     */
    public String colorHex;


    @SuppressLint({"SetTextI18n", "SetJavaScriptEnabled"})
    @Override
    public View onCreateView(
            final LayoutInflater inflater, final ViewGroup container,
            final Bundle savedInstanceState
    ) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_view_trending, container, false);

        // Randomly picks design 1 or 2
        int design = (int) Math.floor(Math.random() + 1.5);
        // Math.random() is in [0, 1), so adding 1.5 and flooring gives 1 when the draw is below
        // 0.5 and 2 otherwise; for example, 0.3 gives floor(1.8) = 1.
        if (design == 1) {
            ((LinearLayout) view.findViewById(R.id.layout_design_1)).setVisibility(View.VISIBLE);
            colorHex = "#F44336";
        } else if (design == 2) {
            ((LinearLayout) view.findViewById(R.id.layout_design_2)).setVisibility(View.VISIBLE);
            colorHex = "#5D70CE";
        }

        TextView btn = (TextView) view.findViewById(R.id.top_story_btn);
        // This runs after the design branch, so colorHex already holds the chosen design's color.
        btn.setBackgroundColor(Color.parseColor(colorHex));

        TextView matterText = (TextView) view.findViewById(R.id.matter_text);

        if (getActivity() != null) {
            display = getActivity().getWindowManager().getDefaultDisplay();
        }
        Point size = new Point();


        // getRealSize exists from API 17; on older versions size stays at (0, 0), so height is 0
        // and each band split by height picks its lowest-height case.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(size);
        }

        // Real height in pixels, including system decorations such as the navigation bar.
        int height = size.y;

        if (getContext() != null) {
            density = getContext().getResources().getDisplayMetrics().density;
        }


        // Picks the text size and line spacing by density band, with some bands split further by
        // height; the ranges are half-open, so density 2.0 with height 2200 falls in [2, 2.25) and
        // [2000, 2500) and gets 20sp with 1.6 spacing. Height 2500 or more at density [2, 2.25)
        // matches no branch, so the layout's own size stays. The non-short-circuit & gives the
        // same result as && here because no operand has side effects.
        if (density < 1) {
            matterText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            matterText.setLineSpacing(0, 1.4f);

        } else if ((density >= 1) & (density < 1.25)) {
            matterText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            matterText.setLineSpacing(0, 1.4f);

        } else if ((density >= 1.25) & (density < 1.5)) {
            matterText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            matterText.setLineSpacing(0, 1.4f);

        } else if ((density >= 1.5) & (density < 1.75) & (height < 1000)) {
            matterText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            matterText.setLineSpacing(0, 1.4f);

        } else if ((density >= 1.5) & (density < 1.75) & (height >= 1000) & (height < 1400)) {
            matterText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            matterText.setLineSpacing(0, 1.4f);

        } else if ((density >= 1.5) & (density < 1.75) & (height >= 1400)) {
            matterText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            matterText.setLineSpacing(0, 1.4f);

        } else if ((density >= 1.75) & (density < 2)) {
            matterText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            matterText.setLineSpacing(0, 1.4f);

        } else if ((density >= 2) & (density < 2.25) & (height < 1300)) {
            matterText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            matterText.setLineSpacing(0, 1.4f);

        } else if ((density >= 2) & (density < 2.25) & (height >= 1300) & (height < 1500)) {
            matterText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            matterText.setLineSpacing(0, 1.4f);

        } else if ((density >= 2) & (density < 2.25) & (height >= 1500) & (height < 2000)) {
            matterText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            matterText.setLineSpacing(0, 1.4f);

        } else if ((density >= 2) & (density < 2.25) & (height >= 2000) & (height < 2500)) {
            matterText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
            matterText.setLineSpacing(0, 1.6f);

        } else if ((density >= 2.25) & (density < 2.5)) {
            matterText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            matterText.setLineSpacing(0, 1.4f);

        } else if ((density >= 2.5) & (density < 2.75)) {
            matterText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            matterText.setLineSpacing(0, 1.4f);

        } else if ((density >= 2.75) & (density < 3)) {
            matterText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            matterText.setLineSpacing(0, 1.4f);

        } else if ((density >= 3) & (density < 3.25) & (height < 1600)) {
            matterText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            matterText.setLineSpacing(0, 1.4f);

        } else if ((density >= 3) & (density < 3.25) & (height >= 1600) & (height < 2000)) {
            matterText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            matterText.setLineSpacing(0, 1.4f);

        } else if ((density >= 3) & (density < 3.25) & (height >= 2000) & (height < 2500)) {
            matterText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            matterText.setLineSpacing(0, 1.4f);

        } else if ((density >= 3) & (density < 3.25) & (height >= 2500) & (height < 2700)) {
            matterText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            matterText.setLineSpacing(0, 1.4f);

        } else if ((density >= 3) & (density < 3.25) & (height >= 2700)) {
            matterText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            matterText.setLineSpacing(0, 1.4f);

        } else if ((density >= 3.25) & (density < 3.5)) {
            matterText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            matterText.setLineSpacing(0, 1.4f);

        } else if ((density >= 3.5) & (density < 3.75)) {
            matterText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            matterText.setLineSpacing(0, 1.4f);

        } else if ((density >= 3.75) & (density < 4)) {
            matterText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            matterText.setLineSpacing(0, 1.4f);

        } else if ((density >= 4)) {
            matterText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            matterText.setLineSpacing(0, 1.4f);

        }

        // This is applied after the band chain, so when the flag is false it overrides that size:
        // density up to 1 gives 22sp, up to 1.5 gives 24sp, and above that 26sp, so density 2.0
        // gives 26sp.
        if (!getResources().getBoolean(R.bool.portrait_only)) {
            matterText.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) (density <= 1 ? 22 : density <= 1.5 ? 24 : 26));
            matterText.setLineSpacing(0, 1.4f);
        }

        // Expects the fragment to be created with arguments that hold a "description" string.
        String desc = getArguments().getString("description");
        // Each newline becomes a newline, a space, a star and two spaces, and the first line gets
        // the star prefix below, so "A\nB" shows as "★  A" and then " ★  B".
        desc = desc.replaceAll("\n", "\n " + "\u2605" + "  ");
        matterText.setText("\u2605" + "  " + desc);
        return view;
    }
}
