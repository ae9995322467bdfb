package com.calvilia.maxxisscan.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/** A label whose characters are spread apart (letter spacing), so short labels line up with longer ones. */
public class SpacingTextView extends TextView {
    /**
     * Measured in ems: 0.3 adds 0.3 × the text size between characters, about 4.2 sp at 14 sp.
     */
    private static final float SPACING = 0.3f;

    public SpacingTextView(Context context) {
        this(context, null);
    }

    public SpacingTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public SpacingTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setLetterSpacing(SPACING);
    }
}
