package com.daltavan.nfeed.Adapters;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager that pages up and down: each page is drawn moved from the horizontal slot to the
 * vertical one, and touches are handed to ViewPager with x and y swapped.
 */
public class VerticalViewPager extends ViewPager {

    public VerticalViewPager(Context context) {
        this(context, null);
    }

    public VerticalViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setPageTransformer(true, new PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // ViewPager slides each page sideways by position × width, so -position × width
                // cancels that and position × height stacks pages in a column instead. On a 1080 ×
                // 1920 view, page 1 moves x by -1080 and y by +1920.
                page.setTranslationX(page.getWidth() * -position);
                page.setTranslationY(page.getHeight() * position);
            }
        });
        setOverScrollMode(OVER_SCROLL_NEVER);
    }

    /**
     * Changes the event in place, mapping x onto the y axis and back, each scaled to the other
     * side's length. On a 1080 × 1920 view, (108, 1536) becomes (864, 192), and a second call
     * gives (108, 1536) again.
     */
    private MotionEvent swapXY(MotionEvent event) {
        float width = getWidth();
        float height = getHeight();
        event.setLocation(event.getY() / height * width, event.getX() / width * height);
        return event;
    }

    /**
     * ViewPager asks whether a view under the finger can take the drag sideways, with x and y
     * swapped: here the drag is vertical, so the views under the finger are asked whether they
     * can scroll up or down. An article's own sideways pager therefore still lets the feed page.
     */
    @Override
    protected boolean canScroll(View view, boolean checkV, int dx, int x, int y) {
        // ViewPager asks a view to scroll against the finger, so dx is negated the same way here.
        // x and y are mapped back to real coordinates with the scaling swapXY uses.
        return canScrollVertically(view, checkV, -dx, y * getWidth() / (float) getHeight(), x * getHeight() / (float) getWidth());
    }

    /**
     * Whether a view under (x, y), in view's own coordinates, or view itself when checkV holds,
     * can scroll in the direction.
     */
    private static boolean canScrollVertically(View view, boolean checkV, int direction, float x, float y) {
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Last to first, so the child drawn on top is asked first.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View child = group.getChildAt(i);
                // Moves the point into the child's own frame. The translation must be taken off
                // because the page transformer moves pages by translation alone.
                float childX = x + group.getScrollX() - child.getLeft() - child.getTranslationX();
                float childY = y + group.getScrollY() - child.getTop() - child.getTranslationY();
                if (child.getVisibility() == VISIBLE && childX >= 0 && childX < child.getWidth()
                        && childY >= 0 && childY < child.getHeight()
                        && canScrollVertically(child, true, direction, childX, childY)) {
                    return true;
                }
            }
        }
        // A text box whose text runs past its edge reports that it can scroll, but without a
        // movement method it doesn't follow the finger, so the feed keeps the drag.
        return checkV && view.canScrollVertically(direction)
                && !(view instanceof TextView && ((TextView) view).getMovementMethod() == null);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The same event is passed on to the children after this returns, so its real coordinates
        // are put back.
        boolean intercepted = super.onInterceptTouchEvent(swapXY(event));
        swapXY(event);
        return intercepted;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return super.onTouchEvent(swapXY(event));
    }
}
