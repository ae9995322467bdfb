/*
 * Collects the settings a Guide reads; the fields are package-private so Guide reads them
 * directly, and createGuide hands over this builder itself, so changes made afterwards still apply
 * to the next show.
 */
package com.calvilia.maxxisscan.utils.guideview;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds a Guide: a dimmed overlay over the screen that points at a target view and shows the
 * added components (hint views) beside it. Tapping the overlay closes it.
 */
public class GuideBuilder {

    public interface OnVisibilityChangedListener {
        void onShown();

        void onDismiss();
    }

    View targetView;
    /**
     * Dim strength from 0 (clear) to 255 (opaque black); 150 by default.
     */
    int alpha = 150;
    int highTargetCorner;
    /**
     * Pixels added above and below the target's bounds when components are placed.
     */
    int highTargetPadding;
    boolean overlayTarget;
    boolean outsideTouchable;
    OnVisibilityChangedListener onVisibilityChangedListener;
    final List<Component> components = new ArrayList<>();

    public GuideBuilder setTargetView(View targetView) {
        this.targetView = targetView;
        return this;
    }

    public GuideBuilder setAlpha(int alpha) {
        // Clamped to 0..255: 300 becomes 255, -5 becomes 0.
        this.alpha = Math.max(0, Math.min(255, alpha));
        return this;
    }

    public GuideBuilder setHighTargetCorner(int corner) {
        this.highTargetCorner = corner;
        return this;
    }

    public GuideBuilder setHighTargetPadding(int padding) {
        this.highTargetPadding = padding;
        return this;
    }

    public GuideBuilder setOverlayTarget(boolean overlayTarget) {
        this.overlayTarget = overlayTarget;
        return this;
    }

    public GuideBuilder setOutsideTouchable(boolean touchable) {
        this.outsideTouchable = touchable;
        return this;
    }

    public GuideBuilder setOnVisibilityChangedListener(OnVisibilityChangedListener listener) {
        this.onVisibilityChangedListener = listener;
        return this;
    }

    public GuideBuilder addComponent(Component component) {
        // Components are laid out in the order added, later ones drawn over earlier ones.
        components.add(component);
        return this;
    }

    public Guide createGuide() {
        return new Guide(this);
    }
}
