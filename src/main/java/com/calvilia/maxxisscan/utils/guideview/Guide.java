package com.calvilia.maxxisscan.utils.guideview;

import android.app.Activity;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A guide overlay over an activity: a dark mask over the whole window with the builder's
 * components placed beside the target view (above it for ANCHOR_TOP, below for ANCHOR_BOTTOM, to
 * its left or right, or over it). A tap on the mask closes it and tells the listener.
 */
public class Guide {

    private final GuideBuilder config;
    private boolean shouldCheckLocInWindow = true;
    private FrameLayout mask;
    private ViewGroup host;

    Guide(GuideBuilder config) {
        this.config = config;
    }

    /** Whether the target is located in window coordinates (true) or screen coordinates. */
    public void setShouldCheckLocInWindow(boolean check) {
        shouldCheckLocInWindow = check;
    }

    public void show(Activity activity) {
        if (mask != null) {
            return;
        }
        host = (ViewGroup) activity.getWindow().getDecorView();
        mask = new FrameLayout(activity);
        mask.setBackgroundColor(Color.argb(config.alpha, 0, 0, 0));
        mask.setClickable(true);
        mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        int[] loc = new int[2];
        int tw = 0;
        int th = 0;
        if (config.targetView != null) {
            if (shouldCheckLocInWindow) {
                config.targetView.getLocationInWindow(loc);
            } else {
                config.targetView.getLocationOnScreen(loc);
            }
            tw = config.targetView.getWidth();
            th = config.targetView.getHeight();
        }
        LayoutInflater inflater = activity.getLayoutInflater();
        for (Component c : config.components) {
            View v = c.getView(inflater);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            int x = loc[0];
            int y = loc[1];
            switch (c.getAnchor()) {
                case Component.ANCHOR_TOP:
                    lp.gravity = android.view.Gravity.BOTTOM;
                    lp.bottomMargin = host.getHeight() - y + config.padding;
                    break;
                case Component.ANCHOR_BOTTOM:
                    y = y + th + config.padding;
                    break;
                case Component.ANCHOR_LEFT:
                    lp.gravity = android.view.Gravity.RIGHT;
                    lp.rightMargin = host.getWidth() - x + config.padding;
                    break;
                case Component.ANCHOR_RIGHT:
                    x = x + tw + config.padding;
                    break;
                default:
                    break;
            }
            if (c.getFitPosition() == Component.FIT_END && c.getAnchor() != Component.ANCHOR_LEFT) {
                lp.gravity |= android.view.Gravity.RIGHT;
                lp.rightMargin = Math.max(host.getWidth() - x - tw, 0);
            } else if (c.getAnchor() != Component.ANCHOR_LEFT) {
                lp.leftMargin = x;
            }
            if (c.getAnchor() != Component.ANCHOR_TOP) {
                lp.topMargin = y;
            }
            lp.leftMargin += c.getXOffset();
            lp.topMargin += c.getYOffset();
            mask.addView(v, lp);
        }
        host.addView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (config.listener != null) {
            config.listener.onShown();
        }
    }

    public void dismiss() {
        if (mask == null) {
            return;
        }
        host.removeView(mask);
        mask = null;
        if (config.listener != null) {
            config.listener.onDismiss();
        }
    }
}
