package com.calvilia.maxxisscan.utils.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects the settings of a guide overlay (the highlighted target view, the mask's alpha, the
 * highlight's corner and padding, whether touches outside may close it) and the components drawn
 * beside the target, then builds the Guide that shows them.
 */
public class GuideBuilder {

    /** Told when the overlay has been put on screen and when it has been taken away. */
    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }

    View targetView;
    int alpha = 255;
    int corner;
    int padding;
    boolean overlayTarget;
    boolean outsideTouchable = true;
    OnVisibilityChangedListener listener;
    final List<Component> components = new ArrayList<>();
    private boolean built;

    public GuideBuilder setTargetView(View view) {
        checkNotBuilt();
        targetView = view;
        return this;
    }

    /** Alpha of the dark mask, 0 (clear) to 255 (opaque). */
    public GuideBuilder setAlpha(int alpha) {
        checkNotBuilt();
        if (alpha < 0 || alpha > 255) {
            alpha = 0;
        }
        this.alpha = alpha;
        return this;
    }

    public GuideBuilder setHighTargetCorner(int corner) {
        checkNotBuilt();
        this.corner = Math.max(corner, 0);
        return this;
    }

    public GuideBuilder setHighTargetPadding(int padding) {
        checkNotBuilt();
        this.padding = Math.max(padding, 0);
        return this;
    }

    public GuideBuilder setOverlayTarget(boolean overlayTarget) {
        checkNotBuilt();
        this.overlayTarget = overlayTarget;
        return this;
    }

    public GuideBuilder setOutsideTouchable(boolean touchable) {
        checkNotBuilt();
        this.outsideTouchable = touchable;
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        checkNotBuilt();
        this.listener = listener;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        checkNotBuilt();
        components.add(component);
        return this;
    }

    /** Builds the guide; the builder cannot be changed afterwards. */
    public Guide createGuide() {
        built = true;
        return new Guide(this);
    }

    private void checkNotBuilt() {
        if (built) {
            throw new IllegalStateException("Already created, rebuild a new one.");
        }
    }
}
