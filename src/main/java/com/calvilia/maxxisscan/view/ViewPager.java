package com.calvilia.maxxisscan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * A ViewPager whose swiping can be switched off (setSlide(false)): the pages then change only through
 * setCurrentItem, as the main screen's bottom tabs do.
 */
public class ViewPager extends android.support.v4.view.ViewPager {
    private boolean slide = true;

    public ViewPager(Context context) {
        super(context);
    }

    public ViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlide(boolean slide) {
        this.slide = slide;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When off, neither intercepting nor handling touches, so they go only to the page's
        // children.
        return slide && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return slide && super.onTouchEvent(ev);
    }

    /** Without swiping, a tab change jumps straight to its page. */
    @Override
    public void setCurrentItem(int item) {
        // Animates only when swiping is on; otherwise the pager jumps straight to the page.
        super.setCurrentItem(item, slide);
    }
}
