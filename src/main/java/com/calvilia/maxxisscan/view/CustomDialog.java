package com.calvilia.maxxisscan.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;

/**
 * A confirm dialog in the given style and layout; the title and the message go into the layout's
 * tv_dialog_title / tv_dialog_message when it has them. The caller finds the
 * buttons (confirm_btn, cancel_btn) through findViewById.
 */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context, int theme, int layout, String title, String message) {
        super(context, theme);
        // The layout must be set before the lookups below, or they find nothing.
        setContentView(layout);
        View t = findViewById(R.id.tv_dialog_title);
        // instanceof also rejects null, so layouts without a title or message view are accepted.
        if (t instanceof TextView) {
            ((TextView) t).setText(title);
        }
        View m = findViewById(R.id.tv_dialog_message);
        if (m instanceof TextView) {
            ((TextView) m).setText(message);
        }
    }
}
