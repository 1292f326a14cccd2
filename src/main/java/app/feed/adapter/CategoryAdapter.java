/*
 * Grid adapter that shows each Category as a Glide-loaded image, a title and a tag. A cell is
 * inflated from the category layout only when no recycled view is passed in. The tag text written
 * here is what CategoryClickListener reads back when a cell is tapped.
 */
package app.feed.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.bumptech.glide.Glide;

import app.model.Category;

import com.daltavan.nfeed.R;

import java.util.List;

public class CategoryAdapter extends ArrayAdapter<Category> {

    public CategoryAdapter(final Context context, final int textViewResourceId, final List<Category> objects) {
        super(context, textViewResourceId, objects);
    }

    @SuppressLint({"InflateParams", "ResourceAsColor"})
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

//         assign the view we are converting to a local variable

        View v = convertView;

//         first check to see if the view is null. if so, we have to inflate it.

        if (v == null) {

            final LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Inflated with no parent, so the layout_ attributes on the layout's root are not
            // applied.
            v = li.inflate(R.layout.view_category_list, null, true);
        }

        final Category c = getItem(position);
        final String url;
        // The uid "00" gets a fixed all-feed image, and any other uid names the image file, so uid
        // 7 loads 7.png from the same folder.
        if (c.uid.equals("00")) {
            url = "https://cdn.dailyheadlines.example/imgdb/trend/all_feed.png";
        } else {
            url = "https://cdn.dailyheadlines.example/imgdb/trend/" + c.uid + ".png";
        }

        final ImageView imageView = v.findViewById(R.id.cate_img);
        // Glide loads into the recycled ImageView and replaces any earlier request made for that
        // view.
        Glide.with(v.getContext())
            .load(url)
            .centerCrop()
            .into(imageView);

        final TextView cname = v.findViewById(R.id.cate_text);
        cname.setText(c.title);

        // A grey title in night mode, white otherwise.
        cname.setTextColor(Color.parseColor(AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES ? "#afafaf" : "#ffffff"));

        final TextView tname = v.findViewById(R.id.cate_tag);
        tname.setText(c.tag);


        return v;
    }
}
