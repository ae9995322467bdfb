/*
 * setObjectForPosition keeps each page's view by position. resetHeight records the current
 * position, measures that page at the pager's width with unbounded height, and writes the result
 * into the layout params. On every measure pass, onMeasure measures the current page the same way
 * and forces its height exactly. The pager therefore grows or shrinks to fit whichever page is
 * shown.
 */
package com.calvilia.maxxisscan.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * A ViewPager whose height follows the page shown: each page registers its view with
 * setObjectForPosition, and resetHeight(position) sizes the pager to that page's content.
 */
public class CustomViewPager extends ViewPager {

    private final Map<Integer, View> objs = new HashMap<>();
    private int current;
    private int height = 0;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setObjectForPosition(View view, int position) {
        objs.put(position, view);
    }

    public void resetHeight(int position) {
        current = position;
        View child = objs.get(position);
        if (child != null) {
            // The width is EXACTLY the pager's width so that text wraps as it will on screen.
            // UNSPECIFIED height lets the page report its full content height.
            child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            height = child.getMeasuredHeight();
            android.view.ViewGroup.LayoutParams lp = getLayoutParams();
            if (lp != null && height > 0) {
                lp.height = height;
                setLayoutParams(lp);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View child = objs.get(current);
        if (child != null) {
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            int h = child.getMeasuredHeight();
            // If no page is registered or the page measures 0, the parent's height spec is left as
            // given.
            if (h > 0) {
                heightMeasureSpec = MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY);
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
