package com.calvilia.maxxisscan.utils.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 引导层构建器: the target view to highlight, the mask's look and the components shown beside it.
 */
public class GuideBuilder {

    /** Told when the guide is shown and when it is dismissed. */
    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }

    View targetView;
    int alpha = 255;
    int highTargetCorner;
    int highTargetPadding;
    boolean overlayTarget;
    boolean outsideTouchable;
    OnVisibilityChangedListener listener;
    final List<Component> components = new ArrayList<>();
    private boolean built;

    public GuideBuilder setTargetView(View view) {
        checkBuilt();
        targetView = view;
        return this;
    }

    /** The mask's opacity, 0 to 255. */
    public GuideBuilder setAlpha(int alpha) {
        checkBuilt();
        if (alpha < 0 || alpha > 255) {
            throw new IllegalArgumentException("alpha must be 0..255");
        }
        this.alpha = alpha;
        return this;
    }

    public GuideBuilder setHighTargetCorner(int corner) {
        checkBuilt();
        highTargetCorner = Math.max(0, corner);
        return this;
    }

    public GuideBuilder setHighTargetPadding(int padding) {
        checkBuilt();
        highTargetPadding = Math.max(0, padding);
        return this;
    }

    /** true: the mask covers the target too (no cut-out). */
    public GuideBuilder setOverlayTarget(boolean overlay) {
        checkBuilt();
        overlayTarget = overlay;
        return this;
    }

    /** true: touches outside the target pass through to the screen below. */
    public GuideBuilder setOutsideTouchable(boolean touchable) {
        checkBuilt();
        outsideTouchable = touchable;
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        checkBuilt();
        this.listener = listener;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        checkBuilt();
        components.add(component);
        return this;
    }

    public Guide createGuide() {
        built = true;
        return new Guide(this);
    }

    private void checkBuilt() {
        if (built) {
            throw new IllegalStateException("the guide is already created");
        }
    }
}
