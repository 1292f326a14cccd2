/*
 * Volley error listener handed to the category list request that SearchFragment builds; its
 * constructor takes that fragment.
 */
package app.ui;

import com.android.volley.Response;
import com.android.volley.VolleyError;

public class CategoriesErrorListener implements Response.ErrorListener {
    public CategoriesErrorListener(SearchFragment fragment) {
    }

    @Override
    public void onErrorResponse(VolleyError volleyError) {

    }
}
