/*
 * Fades one view in or out with an AlphaAnimation over the given duration and sets its final
 * visibility.
 */
package com.calvilia.maxxisscan.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

/**
 * Shows or hides a view with a short fade.
 */
public class AnimationUtils {

    public enum AnimationState {
        STATE_SHOW,
        STATE_HIDDEN
    }

    public static void showAndHiddenAnimation(final View view, AnimationState state, long duration) {
        float start = 0f, end = 1f;
        // Only STATE_HIDDEN reverses the fade to go from 1 to 0; any other state, null included,
        // fades in from 0 to 1.
        if (state == AnimationState.STATE_HIDDEN) {
            start = 1f;
            end = 0f;
        }
        // The view is made visible first, so even a hidden view starts the fade drawn.
        view.setVisibility(View.VISIBLE);
        AlphaAnimation animation = new AlphaAnimation(start, end);
        animation.setDuration(duration);
        // Keeps the end alpha after the animation, so a shown view stays at 1 and a hidden one at
        // 0.
        animation.setFillAfter(true);
        view.setAnimation(animation);
        animation.start();
        // The end visibility is set at once, right after the fade starts, not when the animation
        // ends.
        view.setVisibility(state == AnimationState.STATE_HIDDEN ? View.GONE : View.VISIBLE);
    }
}
