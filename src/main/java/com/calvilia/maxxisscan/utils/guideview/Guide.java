/*
 * Builds its overlay each time show runs, from the builder's fields as they are then: a
 * FrameLayout dimmed to the builder's alpha is added over the whole decor view, each component's
 * view is placed by its anchor against the padded target bounds, and a tap on the overlay calls
 * dismiss. show and dismiss each do nothing when the overlay is already in the state they would
 * bring about.
 */
package com.calvilia.maxxisscan.utils.guideview;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * The overlay made by GuideBuilder: shown over the activity's window, each component's view is
 * placed beside the target view (above or below it, as its anchor says); a tap closes it.
 */
public class Guide {

    private final GuideBuilder builder;
    private FrameLayout overlay;
    /**
     * True measures the target in window coordinates, false in screen coordinates.
     */
    private boolean shouldCheckLocInWindow = true;

    Guide(GuideBuilder builder) {
        this.builder = builder;
    }

    public void setShouldCheckLocInWindow(boolean check) {
        this.shouldCheckLocInWindow = check;
    }

    public void show(Activity activity) {
        if (overlay != null) return;
        final ViewGroup content = (ViewGroup) activity.getWindow().getDecorView();
        overlay = new FrameLayout(activity);
        overlay.setBackgroundColor(Color.argb(builder.alpha, 0, 0, 0));
        // Clickable, so touches on the dim layer do not reach the views beneath it.
        overlay.setClickable(true);
        int[] loc = new int[2];
        // With no target these all stay 0 and components are placed from the top-left corner.
        int targetTop = 0, targetBottom = 0, targetLeft = 0;
        if (builder.targetView != null) {
            if (shouldCheckLocInWindow) {
                builder.targetView.getLocationInWindow(loc);
            } else {
                builder.targetView.getLocationOnScreen(loc);
            }
            targetLeft = loc[0];
            // The padding widens the target's bounds upward and downward.
            targetTop = loc[1] - builder.highTargetPadding;
            targetBottom = loc[1] + builder.targetView.getHeight() + builder.highTargetPadding;
        }
        LayoutInflater inflater = LayoutInflater.from(activity);
        for (Component component : builder.components) {
            View view = component.getView(inflater);
            FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.START);
            int anchor = component.getAnchor();
            if (anchor == Component.ANCHOR_TOP) {
                lp.gravity = Gravity.BOTTOM | Gravity.START;
                // The component's bottom edge sits at the target's top: in a decor view 1920
                // pixels high with the target's padded top at 600, the bottom margin is 1320 plus
                // the y offset.
                lp.bottomMargin = Math.max(0, content.getHeight() - targetTop) + component.getYOffset();
            } else if (anchor == Component.ANCHOR_OVER) {
                lp.topMargin = targetTop + component.getYOffset();
            } else {
                // Any other anchor puts the component's top edge at the target's padded bottom.
                lp.topMargin = targetBottom + component.getYOffset();
            }
            // The left edge follows the target's left plus the x offset, kept from going past the
            // left side.
            lp.leftMargin = Math.max(0, targetLeft + component.getXOffset());
            overlay.addView(view, lp);
        }
        overlay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        content.addView(overlay, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (builder.onVisibilityChangedListener != null) {
            builder.onVisibilityChangedListener.onShown();
        }
    }

    public void dismiss() {
        if (overlay == null) return;
        ViewGroup parent = (ViewGroup) overlay.getParent();
        if (parent != null) {
            parent.removeView(overlay);
        }
        // Clearing the field lets show build a fresh overlay next time.
        overlay = null;
        if (builder.onVisibilityChangedListener != null) {
            builder.onVisibilityChangedListener.onDismiss();
        }
    }
}
