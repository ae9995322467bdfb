package com.calvilia.maxxisscan.utils.StatusBar;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * The top of a screen drawn under the status bar: its children start below the bar, the screen
 * setting the top padding to the bar's height (setPadding).
 */
public class StatusBarHeightView extends LinearLayout {

    /**
     * It adds nothing to LinearLayout; all three constructors pass through, so it can be inflated
     * from XML with or without a style attribute.
     */
    public StatusBarHeightView(Context context) {
        super(context);
    }

    public StatusBarHeightView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StatusBarHeightView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
