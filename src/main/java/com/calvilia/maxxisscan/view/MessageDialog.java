/*
 * Shows a confirm/cancel message box. The constructors only store the layout, title, body text and
 * listener. onCreate inflates the layout, shows the title only when it is non-empty, and wires
 * each button to call the matching OnClickListener method and then cancel the dialog. The view
 * fields stay null until onCreate runs, so any setter that touches them must be called after the
 * dialog has been created.
 */
package com.calvilia.maxxisscan.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;

public class MessageDialog extends Dialog implements android.view.View.OnClickListener{
    Context context;
    int layoutRes;// 布局文件ID

    private LinearLayout confirmBtn;
    private LinearLayout cancelBtn;

    TextView content_tv;
    TextView title_tv;
    TextView tv_cancle;
    TextView tv_sure;
    private int check_count = 0;
    private String title = "";
    private String content = "";

    public MessageDialog(Context context) {
        super(context);
        this.context = context;
        this.layoutRes = R.layout.message_dialog;
    }

    public MessageDialog(Context context, int layoutRes) {
        super(context);
        this.context = context;
        this.layoutRes = layoutRes;
    }
    @Override
    public void onClick(View arg0) {
    }

    /**
     * Before onCreate, cancelBtn is still null, so calling this early does nothing; it only takes
     * effect once the dialog's views exist.
     */
    public void hideCancelButton() {
        if (cancelBtn != null) {
            cancelBtn.setVisibility(View.GONE);
        }
    }

    /**
     * The content argument is a string resource ID, resolved at once through the context's
     * resources. This constructor and the next two use my_dialog_style, and they are the
     * constructors that store the listener the button handlers call.
     */
    public MessageDialog(Context context, int content, OnClickListener listener) {
        super(context, R.style.my_dialog_style);
        this.context = context;
        this.layoutRes = R.layout.message_dialog;
        this.content = this.context.getResources().getString(content);
        this.onClickListener = listener;
    }

    public MessageDialog(Context context, String content, OnClickListener listener) {
        super(context, R.style.my_dialog_style);
        this.context = context;
        this.layoutRes = R.layout.message_dialog;
        this.content = content;
        this.onClickListener = listener;
    }

    public MessageDialog(Context context, String title, String content, OnClickListener listener) {
        super(context, R.style.my_dialog_style);
        this.context = context;
        this.layoutRes = R.layout.message_dialog;
        this.title = title;
        this.content = content;
        this.onClickListener = listener;
    }

    /**
     * tv_cancle is looked up in onCreate, so this relies on the dialog having been created first;
     * the same holds for serTv_confirm_btn and tv_sure.
     */
    public void setTv_cancel_btn(String str) {
        tv_cancle.setText(str);
    }

    public void serTv_confirm_btn(String str) {
        tv_sure.setText(str);
    }

    /**
     * Callback for the two buttons. After either method returns, the dialog is cancelled by the
     * click handler in onCreate.
     */
    public interface OnClickListener {
        void onConfirmClick();

        void onCancelClick();
    }

    OnClickListener onClickListener;

    public static final int TOAST_TIME = 1000;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(layoutRes);
        confirmBtn = (LinearLayout) findViewById(R.id.confirm_btn);
        cancelBtn = (LinearLayout) findViewById(R.id.cancel_btn);
        title_tv = (TextView) findViewById(R.id.tv_message_dialog_title);
        tv_cancle = (TextView) findViewById(R.id.tv_cancle);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        // With the default empty title, title_tv keeps the visibility the layout gives it, so a
        // dialog built without a title changes only the content text.
        if (title != null && title.length() > 0) {
            title_tv.setVisibility(View.VISIBLE);
            title_tv.setText(title);
        }
        content_tv = (TextView) findViewById(R.id.tv_message_dialog_content);
        content_tv.setText(content);
        // The listener runs before cancel(), while the dialog is still showing. cancel() also
        // notifies any OnCancelListener before dismissing.
        confirmBtn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onConfirmClick();
                MessageDialog.this.cancel();
            }
        });
        cancelBtn.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onCancelClick();
                MessageDialog.this.cancel();
            }
        });

    }


}
