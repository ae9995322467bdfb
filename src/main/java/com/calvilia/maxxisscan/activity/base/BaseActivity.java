package com.calvilia.maxxisscan.activity.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.google.gson.Gson;
import com.calvilia.maxxisscan.utils.Utils;

/**
 * The screens' base: the title bar of layout/base_title (included at the top of each screen's
 * layout), whose back button closes the screen.
 */
public class BaseActivity extends AppCompatActivity {
    protected TextView tv_base_title;
    protected View ll_base_back;
    /** The title bar's right-hand action, when the screen's layout has one (R.id.tv_right). */
    protected TextView tv_right;
    protected Gson gson = new Gson();

    /**
     * Request outcomes posted by the screens: 1001 = the login has expired (the log-in prompt),
     * 2001 = the server's message in msg.obj (the network error toast when empty).
     */
    protected Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only codes 1001 and 2001 are acted on; any other msg.what is ignored.
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(null, BaseActivity.this);
                    break;
                case 2001:
                    // A null obj is treated like an empty message, so it shows the network error
                    // toast rather than the text "null".
                    String msgStr = msg.obj == null ? "" : msg.obj.toString();
                    if (!msgStr.equals("")) {
                        ToastUtil.show(BaseActivity.this, msgStr);
                    } else {
                        ToastUtil.showNetworkError(BaseActivity.this);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Every screen gets its status bar colour here without setting it itself.
        Utils.setStatusBarColor(getWindow(), this);
    }

    /** Finds the title bar in the content view; call after setContentView. */
    protected void initBaseViews() {
        tv_base_title = (TextView) findViewById(R.id.tv_base_title);
        if (tv_base_title == null) { // a screen with its own back (layout/title_back) shows its title there
            tv_base_title = (TextView) findViewById(R.id.tv_title);
        }
        ll_base_back = findViewById(R.id.ll_base_back);
        // Called before the listener is set; its iv_left is the same back button as ll_base_back.
        initTitleViews();
        tv_right = (TextView) findViewById(R.id.tv_right);
        // A layout without a back button leaves ll_base_back null and gets no listener.
        if (ll_base_back != null) {
            ll_base_back.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onLeftClick();
                }
            });
        }
    }

    /** The title bar's back button: closes the screen unless a screen does otherwise. */
    protected void onLeftClick() {
        finish();
    }

    /** The title shown in the title bar. */
    public String getBaseTitle() {
        // Falls back to the activity's own title when the layout has no title view.
        return tv_base_title != null ? tv_base_title.getText().toString() : String.valueOf(getTitle());
    }

    /** Shows the title in the title bar. */
    public void setTitle(String title) {
        // The activity's title is set as well, which getBaseTitle reads when there is no title
        // view.
        super.setTitle(title);
        if (tv_base_title != null) {
            tv_base_title.setText(title);
        }
    }

    /** The title bar and its back button, under the names the screens use. */
    protected View ll_title;
    protected View iv_left;
    protected ImageView iv_right;

    /** Finds the title bar under the screens' names; initBaseViews calls it. */
    protected void initTitleViews() {
        ll_title = findViewById(R.id.rl_base_title);
        iv_left = findViewById(R.id.ll_base_back);
        // a screen whose title bar has a text button under this id (派工's 确定) keeps it to itself
        View right = findViewById(R.id.iv_right);
        // Any other view under this id leaves iv_right null, so check it before use.
        iv_right = right instanceof ImageView ? (ImageView) right : null;
    }

    /** Gives the title bar's right-hand text; the screen shows it where it applies. */
    public void setRight(String text) {
        // Does nothing when the layout has no tv_right.
        if (tv_right != null) {
            tv_right.setText(text);
        }
    }
}
