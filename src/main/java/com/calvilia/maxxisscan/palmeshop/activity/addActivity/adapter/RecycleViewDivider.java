/*
 * Reserves a gap after each RecyclerView child and paints the theme's list-divider drawable into
 * it. The constructor fixes the orientation and gap size once. getItemOffsets makes the room and
 * onDraw fills it across the parent's padded width or height, so both must use the same
 * dividerHeight.
 */
package com.calvilia.maxxisscan.palmeshop.activity.addActivity.adapter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * A divider between the rows of a RecyclerView (the theme's list divider), below each row in a
 * vertical list or to the right of each in a horizontal one.
 */
public class RecycleViewDivider extends RecyclerView.ItemDecoration {

    /**
     * A one-entry attribute array, so the resolved drawable is read back at index 0.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};
    /**
     * Null when the theme defines no list divider; the gap is then still reserved but left empty.
     */
    private final Drawable divider;
    private final int orientation;
    /**
     * Gap thickness in pixels along the scroll axis, at least 1.
     */
    private final int dividerHeight;

    public RecycleViewDivider(Context context, int orientation) {
        if (orientation != LinearLayoutManager.VERTICAL && orientation != LinearLayoutManager.HORIZONTAL) {
            throw new IllegalArgumentException("orientation must be VERTICAL or HORIZONTAL");
        }
        this.orientation = orientation;
        // The styled attributes are recycled straight after the drawable is taken, as TypedArray
        // requires.
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        divider = a.getDrawable(0);
        a.recycle();
        // A drawable with no intrinsic size reports -1, so h = -1 and dividerHeight falls back to
        // 1; a 2 px tall drawable in a vertical list gives 2.
        int h = divider == null ? 1 : (orientation == LinearLayoutManager.VERTICAL ? divider.getIntrinsicHeight() : divider.getIntrinsicWidth());
        dividerHeight = h > 0 ? h : 1;
    }

    /**
     * Adds the gap to every item, the last one included, so the list ends with one divider too.
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == LinearLayoutManager.VERTICAL) {
            outRect.set(0, 0, 0, dividerHeight);
        } else {
            outRect.set(0, 0, dividerHeight, 0);
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (divider == null) {
            return;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            if (orientation == LinearLayoutManager.VERTICAL) {
                // Starts the divider below the child's margin, e.g. bottom 200 and bottomMargin 8
                // with height 2 paint rows 208 to 210.
                int top = child.getBottom() + lp.bottomMargin;
                divider.setBounds(parent.getPaddingLeft(), top, parent.getWidth() - parent.getPaddingRight(), top + dividerHeight);
            } else {
                int left = child.getRight() + lp.rightMargin;
                divider.setBounds(left, parent.getPaddingTop(), left + dividerHeight, parent.getHeight() - parent.getPaddingBottom());
            }
            divider.draw(c);
        }
    }
}
