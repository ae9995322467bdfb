/*
 * Every constructor calls init, which makes the text one line with a marquee. A repeat limit of -1
 * keeps it scrolling without end.
 */
package com.calvilia.maxxisscan.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line TextView that scrolls (marquee) without needing focus.
 */
public class MarqueTextView extends TextView {

    public MarqueTextView(Context context) {
        super(context);
        init();
    }

    public MarqueTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
    }

    /**
     * TextView runs its marquee only for a focused or selected view. Always reporting focus starts
     * the scroll without the view holding focus.
     */
    @Override
    public boolean isFocused() {
        return true;
    }
}
