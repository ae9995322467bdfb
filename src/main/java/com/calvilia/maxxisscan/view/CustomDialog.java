package com.calvilia.maxxisscan.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;

/**
 * A confirm dialog drawn from the layout its caller names (custom_dialog, customdialog,
 * system_set_log_out): the title and message go into tv_dialog_title and tv_dialog_message; the
 * caller looks up confirm_btn and cancel_btn after show() and wires them itself.
 */
public class CustomDialog extends Dialog {

    private final int layoutId;
    private final String title;
    private final String message;

    public CustomDialog(Context context, int theme, int layoutId, String title, String message) {
        super(context, theme);
        this.layoutId = layoutId;
        this.title = title;
        this.message = message;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutId);
        TextView tvTitle = (TextView) findViewById(R.id.tv_dialog_title);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
        TextView tvMessage = (TextView) findViewById(R.id.tv_dialog_message);
        if (tvMessage != null) {
            tvMessage.setText(message);
        }
    }
}
