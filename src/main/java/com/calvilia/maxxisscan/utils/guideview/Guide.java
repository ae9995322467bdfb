package com.calvilia.maxxisscan.utils.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 引导层: a mask over the activity with the target view cut out and the components placed beside
 * it; a tap dismisses it.
 */
public class Guide {
    private final GuideBuilder config;
    private boolean shouldCheckLocInWindow = true;
    private MaskView mask;

    Guide(GuideBuilder config) {
        this.config = config;
    }

    /** true: the target's place is read in the window; false: on the screen. */
    public void setShouldCheckLocInWindow(boolean check) {
        shouldCheckLocInWindow = check;
    }

    public boolean isShowing() {
        return mask != null && mask.getParent() != null;
    }

    public void show(Activity activity) {
        if (isShowing()) {
            return;
        }
        ViewGroup content = (ViewGroup) activity.getWindow().getDecorView();
        mask = new MaskView(activity);
        mask.target.set(targetRect(content));
        LayoutInflater inflater = activity.getLayoutInflater();
        for (Component c : config.components) {
            View v = c.getView(inflater);
            mask.addView(v, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            v.setTag(c);
        }
        content.addView(mask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (config.listener != null) {
            config.listener.onShown();
        }
    }

    public void dismiss() {
        if (!isShowing()) {
            return;
        }
        ((ViewGroup) mask.getParent()).removeView(mask);
        mask = null;
        if (config.listener != null) {
            config.listener.onDismiss();
        }
    }

    private Rect targetRect(ViewGroup content) {
        View target = config.targetView;
        Rect r = new Rect();
        if (target == null) {
            return r;
        }
        int[] loc = new int[2];
        if (shouldCheckLocInWindow) {
            target.getLocationInWindow(loc);
        } else {
            target.getLocationOnScreen(loc);
            int[] parent = new int[2];
            content.getLocationOnScreen(parent);
            loc[0] -= parent[0];
            loc[1] -= parent[1];
        }
        int p = config.highTargetPadding;
        r.set(loc[0] - p, loc[1] - p, loc[0] + target.getWidth() + p, loc[1] + target.getHeight() + p);
        return r;
    }

    private class MaskView extends FrameLayout {
        final Rect target = new Rect();
        private final Paint fill = new Paint();
        private final Paint erase = new Paint(Paint.ANTI_ALIAS_FLAG);

        MaskView(Context context) {
            super(context);
            setWillNotDraw(false);
            setLayerType(LAYER_TYPE_SOFTWARE, null);
            fill.setColor(Color.argb(config.alpha, 0, 0, 0));
            erase.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
            setClickable(!config.outsideTouchable);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawRect(0, 0, getWidth(), getHeight(), fill);
            if (!config.overlayTarget && !target.isEmpty()) {
                float corner = config.highTargetCorner;
                canvas.drawRoundRect(new RectF(target), corner, corner, erase);
            }
        }

        @Override
        protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
            for (int i = 0; i < getChildCount(); i++) {
                View v = getChildAt(i);
                Component c = (Component) v.getTag();
                int w = v.getMeasuredWidth();
                int h = v.getMeasuredHeight();
                int x;
                int y;
                switch (c.getAnchor()) {
                    case Component.ANCHOR_LEFT:
                        x = target.left - w;
                        y = fit(c.getFitPosition(), target.top, target.bottom, h);
                        break;
                    case Component.ANCHOR_TOP:
                        y = target.top - h;
                        x = fit(c.getFitPosition(), target.left, target.right, w);
                        break;
                    case Component.ANCHOR_RIGHT:
                        x = target.right;
                        y = fit(c.getFitPosition(), target.top, target.bottom, h);
                        break;
                    case Component.ANCHOR_OVER:
                        x = fit(Component.FIT_CENTER, target.left, target.right, w);
                        y = fit(Component.FIT_CENTER, target.top, target.bottom, h);
                        break;
                    case Component.ANCHOR_BOTTOM:
                    default:
                        y = target.bottom;
                        x = fit(c.getFitPosition(), target.left, target.right, w);
                        break;
                }
                x += c.getXOffset();
                y += c.getYOffset();
                v.layout(x, y, x + w, y + h);
            }
        }

        private int fit(int fitPosition, int start, int end, int size) {
            switch (fitPosition) {
                case Component.FIT_START:
                    return start;
                case Component.FIT_END:
                    return end - size;
                case Component.FIT_CENTER:
                default:
                    return (start + end - size) / 2;
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
                dismiss();
            }
            return !config.outsideTouchable || target.contains((int) event.getX(), (int) event.getY());
        }
    }
}
