/*
 * A ViewPager with its touch handling switched off, so its pages move only when code selects them.
 */
package com.lorvavo.electroniccommerce.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 不能滑动的ViewPager
 * Pages change only through setCurrentItem (e.g. from the tab strip), never by
 * a swipe; touches go on to the page's own views.
 */
public class NoScrollViewPager extends ViewPager {

    public NoScrollViewPager(Context context) {
        super(context);
    }

    public NoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning false means the pager never takes a gesture away from the child under the
        // finger.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Not consuming the touch stops the pager's own drag paging, and an unhandled touch goes
        // back up to the parent.
        return false;
    }
}
