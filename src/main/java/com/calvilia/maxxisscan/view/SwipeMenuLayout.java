/*
 * The first child is the row content and every further child is menu. On each touch, onTouchEvent
 * adds up the menu children's widths. When the finger lifts, it scrolls the layout left by that
 * width or back to zero. Only the down position is kept between events, so the row snaps into
 * place rather than following the finger.
 */
package com.calvilia.maxxisscan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/**
 * A row whose end part (its menu, e.g. a delete button) is shown by swiping the row to the left;
 * setSwipeEnable(false) keeps the row still.
 */
public class SwipeMenuLayout extends LinearLayout {

    private boolean swipeEnable = true;
    private float downX;

    public SwipeMenuLayout(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
    }

    public SwipeMenuLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
        if (!swipeEnable) {
            scrollTo(0, 0);
        }
    }

    public boolean isSwipeEnable() {
        return swipeEnable;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With swiping off or no menu child, touches get LinearLayout's default handling.
        if (!swipeEnable || getChildCount() < 2) {
            return super.onTouchEvent(event);
        }
        int menuWidth = 0;
        for (int i = 1; i < getChildCount(); i++) {
            menuWidth += getChildAt(i).getWidth();
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Example: a menu 120 px wide and a finger moved 70 px left. 70 > 60 opens the
                // menu (scrollX 120), while a 50 px move closes it.
                scrollTo(downX - event.getX() > menuWidth / 2f ? menuWidth : 0, 0);
                return true;
            default:
                return true;
        }
    }
}
