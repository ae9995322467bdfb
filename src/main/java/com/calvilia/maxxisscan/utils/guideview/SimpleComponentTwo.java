/*
 * Describes a guide component that wraps a view built in advance, keeping the given anchor and fit
 * constants and zero offsets on both axes.
 */
package com.calvilia.maxxisscan.utils.guideview;

import android.view.LayoutInflater;
import android.view.View;

/**
 * class for Simple component with a ready-made view
 * Usage:
 * new SimpleComponentTwo(view, Component.ANCHOR_XX, Component.FIT_XX)
 *
 */
public class SimpleComponentTwo implements Component {

    // view的View
    private View view;
    // 组件的锚点
    private int direction;
    // 组件相对于anchor的位置
    private int fitPosition;

    public SimpleComponentTwo(View view, int anchor, int position) {
        this.view = view;
        direction = anchor;
        fitPosition = position;
    }

    @Override
    public View getView(LayoutInflater li) {
        // Ignores the inflater and hands back the same instance on every call; an Android view can
        // have only one parent at a time.
        return view;
    }

    @Override
    public int getAnchor() {
        return direction;
    }

    @Override
    public int getFitPosition() {
        return fitPosition;
    }

    @Override
    public int getXOffset() {
        return 0;
    }

    @Override
    public int getYOffset() {
        return 0;
    }

}
