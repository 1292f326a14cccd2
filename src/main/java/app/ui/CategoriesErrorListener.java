package app.ui;

import c.a.b.q;
import c.a.b.u;

/**
 * Request errors are ignored, and the category list simply stays empty.
 */
public class CategoriesErrorListener implements q.a_2 {
    public CategoriesErrorListener(SearchFragment fragment) {
    }

    @Override
    public void a(u volleyError) {

    }
}
