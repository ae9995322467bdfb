/*
 * Describes one guide component by a layout resource id plus anchor side and fit constants,
 * inflating a fresh view on each getView call and giving no extra offset on either axis.
 */
package com.calvilia.maxxisscan.utils.guideview;

import android.view.LayoutInflater;
import android.view.View;

/**
 * class for Simple component
 * Usage:
 * new SimpleComponent(R.layout.layout_id, Component.ANCHOR_XX, Component.FIT_XX)
 *
 */
public class SimpleComponent implements Component {

    // view的id
    private int viewId;
    // 组件的锚点
    private int direction;
    // 组件相对于anchor的位置
    private int fitPosition;

    public SimpleComponent(int view, int anchor, int position) {
        viewId = view;
        direction = anchor;
        fitPosition = position;
    }

    @Override
    public View getView(LayoutInflater li) {
        // Inflates with no parent, so the view comes back unattached and a new instance is made
        // per call.
        return li.inflate(viewId, null);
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
