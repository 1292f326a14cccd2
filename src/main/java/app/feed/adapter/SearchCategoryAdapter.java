package app.feed.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import app.model.Category;

import com.daltavan.nfeed.R;

import java.util.List;

/**
 * Adapter for the search category list
 */

public class SearchCategoryAdapter extends ArrayAdapter<Category> {

    public SearchCategoryAdapter(final Context context, final int textViewResourceId, final List<Category> objects) {
        super(context, textViewResourceId, objects);
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

//         assign the view we are converting to a local variable

        View v = convertView;

//         first check to see if the view is null. if so, we have to inflate it.

        if (v == null) {

            final LayoutInflater li = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = li.inflate(R.layout.search_category_list_layout, null, true);
        }

        final Category c = getItem(position);

        final TextView cname = v.findViewById(R.id.txtName1);
        cname.setText(c.title);

        // The click listener reads the row's tag from this cate_tag view.
        final TextView tname = v.findViewById(R.id.cate_tag);
        tname.setText(c.tag);


        return v;
    }
}
