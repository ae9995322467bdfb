/*
 * Divides or multiplies by the display density. dipToPx adds 0.5 before truncating to round to the
 * nearest pixel: 3 dip at density 1.5 gives 4.5 + 0.5 = 5.
 */
package com.calvilia.maxxisscan.utils;

import android.content.Context;

/**
 * Converts between pixels and density-independent units with the screen's density.
 */
public class DisplayUtil {

    public static float pxToDip(Context context, float px) {
        return px / context.getResources().getDisplayMetrics().density;
    }

    public static int dipToPx(Context context, float dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float pxToSp(Context context, float px) {
        // Uses scaledDensity, which includes the user's font scale, unlike the dip conversions.
        return px / context.getResources().getDisplayMetrics().scaledDensity;
    }
}
