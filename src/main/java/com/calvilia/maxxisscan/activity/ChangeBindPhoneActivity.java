/*
 * Lets the user change the phone number bound to their account. The user enters an 11-digit number
 * and requests a verification SMS, which is sent as a POST; the number and the received code are
 * then sent as a GET query to rebind. A 60-second CountDownTimer replaces the request-code button
 * with a countdown label until the code can be requested again. Network callbacks report
 * server-side failures by posting Message objects to the shared handler, which shows the server's
 * text as a toast or, on HTTP 401, calls Utils.showBuilder. The complete button stays disabled
 * while a rebind request is in flight and is re-enabled on each failure path shown.
 */
package com.calvilia.maxxisscan.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.base.BaseActivity;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangeBindPhoneActivity extends BaseActivity {

    @BindView(R.id.iv_close_phone)
    ImageView iv_close_phone;
    @BindView(R.id.tv_get_yzm)
    TextView tv_get_yzm;
    @BindView(R.id.tv_djs)
    TextView tv_djs;
    @BindView(R.id.ll_complete)
    LinearLayout ll_complete;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_yzm)
    EditText et_yzm;

    /**
     * Built with the no-argument constructor while the activity is being created, so it binds to
     * the UI thread's looper and handleMessage can show dialogs and toasts. Code 1001 is sent on
     * an HTTP 401, and code 2001 carries the server's Message string in obj.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(null, ChangeBindPhoneActivity.this);
                    break;
                case 2001:
                    // obj is non-null here because JSONObject.getString in the callbacks throws
                    // rather than returning null; an empty server message produces no toast.
                    String msgStr = msg.obj.toString();
                    if (!msgStr.equals("")) {
                        ToastUtil.show(ChangeBindPhoneActivity.this, msgStr);
                    }
                    break;
            }
        }
    };
    /**
     * Runs for 60 s with one tick per second. Each tick shows whole seconds left by truncating
     * division, so 59400 ms left gives 59, and keeps the label unclickable. onFinish brings back
     * the request button and hides the countdown.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            long time = millisUntilFinished / 1000;
            tv_djs.setText("重新发送(" + time + ")");
            tv_djs.setClickable(false);
        }

        @Override
        public void onFinish() {
            tv_get_yzm.setVisibility(View.VISIBLE);
            tv_djs.setVisibility(View.GONE);
            tv_get_yzm.setClickable(true);
            tv_get_yzm.setEnabled(true);
        }
    };
    /**
     * Holds the number for which the server accepted a verification-SMS request.
     */
    String Phone = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_bind_phone);
        ButterKnife.bind(this);
        initBaseViews();
        init();
    }

    private void init() {
        setTitle("换绑手机号");
        // Shows the clear icon only while the phone field has text. INVISIBLE rather than GONE
        // keeps the icon's layout space, so the field does not shift as text appears and
        // disappears.
        et_phone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    iv_close_phone.setVisibility(View.VISIBLE);
                } else {
                    iv_close_phone.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /**
     * The phone text is read up front for all three buttons. Validation requires exactly 11
     * characters; the contents are not checked for digits.
     */
    @OnClick({R.id.iv_close_phone, R.id.tv_get_yzm, R.id.ll_complete})
    public void onViewClicked(View view) {
        final String phone = et_phone.getText().toString();
        switch (view.getId()) {
            case R.id.iv_close_phone:
                et_phone.setText("");
                break;
            case R.id.tv_get_yzm:
                if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
                    // The button is hidden and disabled before the request, so a second tap cannot
                    // start another timer. The label is preset to the full 60 seconds so it has
                    // text before the first tick arrives.
                    tv_get_yzm.setVisibility(View.GONE);
                    tv_get_yzm.setClickable(false);
                    tv_get_yzm.setEnabled(false);
                    tv_djs.setText("重新发送(60)");
                    tv_djs.setVisibility(View.VISIBLE);
                    countDownTimer.start();
                    SendVerificationMsg(phone);
                } else {
                    ToastUtil.show(ChangeBindPhoneActivity.this, "请输入11位手机号");
                }
                break;
            case R.id.ll_complete:
                // Disabled first so repeated taps cannot send several rebind requests. Each
                // validation failure below re-enables it, while a submitted request leaves it
                // disabled until UpdateBindMobile's callbacks respond.
                ll_complete.setEnabled(false);
                String yzm = et_yzm.getText().toString();
                if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
                    if (TextUtils.isEmpty(yzm)) {
                        ToastUtil.show(ChangeBindPhoneActivity.this, "请输入短信验证码");
                        ll_complete.setEnabled(true);
                    } else {
                        UpdateBindMobile(phone, yzm);
                    }
                } else {
                    ToastUtil.show(ChangeBindPhoneActivity.this, "请输入11位手机号");
                    ll_complete.setEnabled(true);
                }
                break;
        }
    }

    /**
     * Posts the number under the key Mobile. If Success is true, the number is stored in Phone; if
     * false, the server's Message is passed to the handler as code 2001. A malformed response is
     * only logged. Nothing is sent when Utils.isNetworkAvailable reports no network.
     */
    private void SendVerificationMsg(final String phone) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Mobile", phone);
        MLog.i("发送验证码短信:", map.toString());
        NetCallBackVolley ncbv = new NetCallBackVolley() {

            @Override
            public void onMyRespone(String response) {
                MLog.i("发送验证码短信:" + response);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        Phone = phone;
                    } else {
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                // A 401 response is handed to the handler as 1001. Any other failure, including
                // one with no networkResponse, shows the generic network-error toast.
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                } else {
                    ToastUtil.showNetworkError(ChangeBindPhoneActivity.this);
                }
            }

        };
        if (Utils.isNetworkAvailable(this)) {
            HttpVolley.volleStringRequestPost(Urls.SendVerificationMsg, map, ncbv);
        }
    }

    /**
     * Sends the rebind as a GET with Mobile and VerificationCode in the query string. On success
     * it shows a toast and closes the activity; any failure re-enables the complete button so the
     * user can retry.
     */
    private void UpdateBindMobile(final String phone, String yzm) {
        NetCallBackVolley ncbv = new NetCallBackVolley() {

            @Override
            public void onMyRespone(String response) {
                MLog.i("换绑手机号:" + response);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        ToastUtil.show(ChangeBindPhoneActivity.this, "换绑成功");
                        finish();
                    } else {
                        ll_complete.setEnabled(true);
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    ll_complete.setEnabled(true);
                }

            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                ll_complete.setEnabled(true);
                MLog.i(error.toString());
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                } else {
                    ToastUtil.showNetworkError(ChangeBindPhoneActivity.this);
                }
            }

        };

        String path = Urls.UpdateBindMobile;
        // Uri.encode escapes reserved characters, so a code such as 12&3 cannot add an extra query
        // parameter.
        path = path + "?Mobile=" + Uri.encode(phone);
        path = path + "&VerificationCode=" + Uri.encode(yzm);
        MLog.i("换绑手机号:", path);
        HttpVolley.volleStringRequestGetString(path, ncbv, handler);
    }


    @Override
    protected void onDestroy() {
        // cancel stops further ticks but does not call onFinish, so onFinish is called directly to
        // restore the button state before the reference is dropped.
        countDownTimer.cancel();
        countDownTimer.onFinish();
        countDownTimer = null;
        super.onDestroy();
    }
}
