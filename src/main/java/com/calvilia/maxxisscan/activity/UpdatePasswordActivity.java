/*
 * Runs a screen where a user changes a password with an SMS code: a phone number is sent to get a
 * verification code, then the code and a new password typed twice are posted to change it. The int
 * extra "type" (1 when absent) sets the mode for the whole screen. Mode 1 hides the shop header,
 * posts the code request through the login variant and stores an Authorization value. Any other
 * mode shows the employee's shop details and, after success, logs the user out. Server replies
 * reach the shared handler as message codes, and the countdown timer swaps the send button for a
 * 60-second retry label.
 */
package com.calvilia.maxxisscan.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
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
import com.calvilia.maxxisscan.LoginActivity;
import com.calvilia.maxxisscan.MainActivity;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.base.BaseActivity;
import com.calvilia.maxxisscan.application.MyApplication;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @类名称: UpdatePasswordActivity
 * @包路径:com.calvilia.maxxisscan.activity
 * @描述: 设置修改密码
 **/
public class UpdatePasswordActivity extends BaseActivity {
    @BindView(R.id.tv_update_password_name)
    TextView tv_update_password_name;
    @BindView(R.id.tv_update_password_code)
    TextView tv_update_password_code;
    @BindView(R.id.tv_update_password_address)
    TextView tv_update_password_address;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.iv_close_phone)
    ImageView iv_close_phone;
    @BindView(R.id.ll_phone)
    LinearLayout ll_phone;
    @BindView(R.id.ll_yzm)
    LinearLayout ll_yzm;
    @BindView(R.id.v_phone)
    View v_phone;
    @BindView(R.id.v_yzm)
    View v_yzm;
    /**
     * Hidden in mode 1; the shop name, code and address text views are filled only in the other
     * modes.
     */
    @BindView(R.id.ll_top_content)
    LinearLayout ll_top_content;

    @BindView(R.id.et_yzm)
    EditText et_yzm;
    @BindView(R.id.et_new_password)
    EditText et_new_password;
    @BindView(R.id.iv_close_new_password)
    ImageView iv_close_new_password;
    @BindView(R.id.et_new_password_sure)
    EditText et_new_password_sure;
    @BindView(R.id.iv_close_new_password_sure)
    ImageView iv_close_new_password_sure;
    @BindView(R.id.ll_update_password_determine)
    LinearLayout ll_update_password_determine;
    @BindView(R.id.tv_get_yzm)
    TextView tv_get_yzm;
    @BindView(R.id.tv_djs)
    TextView tv_djs;
    /**
     * Loading dialog shared by both request methods. SendVerificationMsgAndCheck creates it once
     * and reuses it, ChangePassword replaces it on each call, and each reply path dismisses it.
     */
    Dialog dialog;

    /**
     * Read from SharedTools in onCreate; its fields are used only when type is not 1, for the shop
     * header and the account name in the code request.
     */
    Employee employee;
    /**
     * Screen mode taken from the "type" extra in initViews.
     */
    int type;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(dialog, UpdatePasswordActivity.this);
                    break;
                // The server refused a request. This hides the loading dialog and toasts the
                // server's Message, or the generic network error when that text is empty.
                case 2001:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // Both senders of this code put the server's Message string in obj.
                    String msgStr = msg.obj.toString();
                    if (msgStr != null && !msgStr.equals("")) {
                        ToastUtil.show(UpdatePasswordActivity.this, msgStr);
                    } else {
                        ToastUtil.showNetworkError(UpdatePasswordActivity.this);
                    }
                    break;
                // Password changed. In mode 1 the screen just closes; otherwise MyApplication's
                // cached state is reset, the stored password is blanked and the login flag
                // cleared, so the user has to sign in again.
                case 3001:
                    ToastUtil.show(UpdatePasswordActivity.this, "修改成功!");
                    if (type == 1) {
                        finish();
                    } else {
                        // Each list is created when null so the clear that follows has something
                        // to act on.
                        if (MyApplication.titleList == null) {
                            MyApplication.titleList = new ArrayList<>();
                        }
                        MyApplication.titleList.clear();
                        MyApplication.advertBeen = null;
                        MyApplication.questionnaire = null;
                        if (MyApplication.scanActivityCountdown == null) {
                            MyApplication.scanActivityCountdown = new ArrayList<>();
                        }
                        MyApplication.scanActivityCountdown.clear();
                        SharedTools.saveData(SharedTools.Password, "");
                        SharedTools.saveData(SharedTools.ISLOGIN, false);
                        Intent intent = new Intent(UpdatePasswordActivity.this, LoginActivity.class);
                        // objectId and objectType come from this screen's own intent and default
                        // to 0.
                        intent.putExtra("objectId", getIntent().getIntExtra("objectId", 0));
                        intent.putExtra("objectType", getIntent().getIntExtra("objectType", 0));
                        startActivity(intent);
                        // Closes the main screen held in the static field and drops the reference,
                        // so it does not stay under the login screen.
                        if (MainActivity.myActivity != null) {
                            MainActivity.myActivity.finish();
                            MainActivity.myActivity = null;
                        }
                        finish();
                    }

                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Set by SendVerificationMsg once the server accepts the number.
     */
    String Phone = "";//发送短信后的手机号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password);
        // Views must be bound before initViews, which uses the bound fields.
        ButterKnife.bind(this);
        initBaseViews();
        setTitle(getString(R.string.update_password_title));
        // Loaded before initViews, which reads its shop fields outside mode 1.
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        initViews();
    }


    /**
     * 初始化界面
     */
    private void initViews() {
        type = getIntent().getIntExtra("type", 1);
        if (type == 1) {
            ll_top_content.setVisibility(View.GONE);
        } else {
            tv_update_password_name.setText(employee.getShopName());
            tv_update_password_code.setText(employee.getShopCode());
            // A null address and the literal text "null" both show as empty.
            tv_update_password_address.setText(employee.getShopAddress() == null || employee.getShopAddress().equals("null") ? "" : employee.getShopAddress());
        }
        // A non-empty "phone" extra fills and locks the number field, so the code and the change
        // both use that number.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("phone"))) {
            et_phone.setText(getIntent().getStringExtra("phone"));
            et_phone.setEnabled(false);
            et_phone.setFocusable(false);
        }
        // Each of the three watchers shows its field's clear icon only while that field holds
        // text.
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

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

        et_new_password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    iv_close_new_password.setVisibility(View.VISIBLE);
                } else {
                    iv_close_new_password.setVisibility(View.INVISIBLE);
                }
            }
        });
        et_new_password_sure.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    iv_close_new_password_sure.setVisibility(View.VISIBLE);
                } else {
                    iv_close_new_password_sure.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @OnClick({R.id.tv_get_yzm, R.id.iv_close_phone, R.id.ll_update_password_determine,
            R.id.iv_close_new_password, R.id.iv_close_new_password_sure})
    public void onViewClicked(View view) {
        // Read once per click; only the send and confirm branches use it.
        String phone = et_phone.getText().toString();
        switch (view.getId()) {
            case R.id.iv_close_phone:
                et_phone.setText("");
                break;
            case R.id.tv_get_yzm:
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.show(this, "请输入11位手机号");
                } else {
                    // Only the first character and the length are checked, not that the rest are
                    // digits: an 11-character string starting with 1 passes, a 10-character one
                    // fails.
                    if (phone.startsWith("1") && phone.length() == 11) {
                        // A tap that Utils.isDoubleClick reports as true is dropped without
                        // sending.
                        if (!Utils.isDoubleClick()) {
                            // The button stays disabled until the request returns or fails. That
                            // blocks a second send while one is in flight. If there is no network,
                            // no request is made and the button is re-enabled at once.
                            tv_get_yzm.setEnabled(false);
                            SendVerificationMsgAndCheck(phone);
                        }
                    } else {
                        ToastUtil.show(this, "手机号格式有误");
                    }
                }
                break;
            case R.id.iv_close_new_password:
                et_new_password.setText("");
                break;
            case R.id.iv_close_new_password_sure:
                et_new_password_sure.setText("");
                break;
            case R.id.ll_update_password_determine:
                String yzm = et_yzm.getText().toString();
                String newPassword = et_new_password.getText().toString();
                String newPasswordSure = et_new_password_sure.getText().toString();
                if (TextUtils.isEmpty(phone)) {
                    ToastUtil.show(this, "请输入11位手机号");
                } else {
                    // Same phone rule as the send branch. The checks below then run in order and
                    // stop at the first failure.
                    if (phone.startsWith("1") && phone.length() == 11) {
                        if (yzm.equals("")) {
                            ToastUtil.show(this, getString(R.string.update_password_yzm));
                        } else if (newPassword.equals("")) {
                            ToastUtil.show(this, getString(R.string.update_password_newnull));
                        } else if (newPassword.length() < 6) {
                            ToastUtil.show(this, getString(R.string.update_password_newsize));
                        } else if (newPassword.equals("123456")) {
                            ToastUtil.show(this, getString(R.string.update_password_newsame123456));
                        } else if (!newPassword.equals(newPasswordSure)) {
                            ToastUtil.show(this, getString(R.string.update_password_newsame));
                        } else {
                            ChangePassword(yzm, phone, newPassword);
                        }
                    } else {
                        ToastUtil.show(this, "手机号格式有误");
                    }
                }
                break;
        }
    }


    // 发送验证码短信
    private void SendVerificationMsgAndCheck(String phone) {
        // Builds the request for the current mode and sends it only when the network is up. Both
        // callbacks dismiss the loading dialog and re-enable the send button that onViewClicked
        // disabled.
        HashMap<String, String> map = new HashMap<>();
        map.put("Mobile", phone);
        // Mode 1 sends LoginStatus 2 and the UserName extra when present. It sends OperationType 1
        // when SharedTools holds no phone and 2 when it does. Other modes send LoginStatus 1 with
        // the employee's account name and OperationType 1.
        if (type == 1) {
            map.put("LoginStatus", "2");
            if (!TextUtils.isEmpty(getIntent().getStringExtra("UserName"))) {
                map.put("UserName", getIntent().getStringExtra("UserName"));
            }
            if (TextUtils.isEmpty(SharedTools.getString(SharedTools.Phone))) {
                map.put("OperationType", "1");
            } else {
                map.put("OperationType", "2");
            }
            map.put("SkipAccount", "2");
        } else {
            map.put("LoginStatus", "1");
            map.put("UserName", employee.getAccountName());
            map.put("OperationType", "1");
        }
        map.put("Platform", "MaxxisScanApp");
        MLog.i("发送验证码短信:", map.toString());
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                tv_get_yzm.setEnabled(true);
                MLog.i("发送验证码短信:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        // The countdown starts only when the retry label is hidden, so a running
                        // countdown is not restarted; the label reads 60 until the first tick.
                        if (tv_djs.getVisibility() == View.GONE) {
                            tv_get_yzm.setVisibility(View.GONE);
                            tv_djs.setText("重新发送(60)");
                            tv_djs.setVisibility(View.VISIBLE);
                            countDownTimer.start();
                        }
                        // Mode 1 expects Result to be a JSON string holding Authorization, which
                        // is saved. A missing key throws JSONException, which is only printed,
                        // after the countdown has already started.
                        if (type == 1) {
                            String result = jsonObject.getString("Result");
                            JSONObject resultObject = new JSONObject(result);
                            SharedTools.saveData(SharedTools.AUTHORIZATION, resultObject.get("Authorization").toString());
                        }
                    } else {
                        // Refusals go through the handler, which dismisses the dialog and toasts
                        // the server's text.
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
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                tv_get_yzm.setEnabled(true);
                MLog.i(error.toString());
                ToastUtil.showNetworkError(UpdatePasswordActivity.this);
            }
        };
        // The loading dialog from an earlier request is reused if one exists.
        if (Utils.isNetworkAvailable(this)) {
            if (dialog == null) {
                dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_hint));
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
            // Both modes post to the same URL; only the HttpVolley method differs.
            if (type == 1) {
                HttpVolley.volleStringRequestPostLogin(Urls.SendVerificationMsgAndCheck, map, ncbv);
            } else {
                HttpVolley.volleStringRequestPost(Urls.SendVerificationMsgAndCheck, map, ncbv);
            }
        } else {
            tv_get_yzm.setEnabled(true);
            ToastUtil.showNetworkError(this);
        }
    }

    // 发送验证码短信
    private void SendVerificationMsg(String phone) {
        // Sends only the phone, to a different URL, and on success records it in Phone. It shows
        // no dialog and skips the request when the network is down.
        HashMap<String, String> map = new HashMap<>();
        map.put("Mobile", phone);
        MLog.i("发送验证码短信:", map.toString());
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("发送验证码短信:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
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
                ToastUtil.showNetworkError(UpdatePasswordActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            HttpVolley.volleStringRequestPost(Urls.SendVerificationMsg, map, ncbv);
        }
    }

    @Override
    protected void onDestroy() {
        // cancel stops further ticks. Calling onFinish directly then brings back an enabled send
        // button before the timer is dropped.
        countDownTimer.cancel();
        countDownTimer.onFinish();
        countDownTimer = null;
        super.onDestroy();
    }

    // 验证码重发倒计时
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Whole seconds left, rounded down: 59400 ms left shows 59.
            long time = millisUntilFinished / 1000;
            tv_djs.setText("重新发送(" + time + ")");
            // The retry label takes no taps while the countdown runs.
            tv_djs.setClickable(false);
        }

        @Override
        public void onFinish() {
            // At the end the label is hidden and an enabled send button returns.
            tv_get_yzm.setVisibility(View.VISIBLE);
            tv_djs.setVisibility(View.GONE);
            tv_get_yzm.setEnabled(true);
        }
    };

    // 修改密码
    private void ChangePassword(String yzm, String phone, final String np) {
        // Posts phone, code and new password. Success goes to the handler, which closes the screen
        // or logs out by mode; a refusal goes to the handler's toast path; a network error is
        // toasted directly.
        HashMap<String, String> map = new HashMap<>();
        map.put("Mobile", phone);
        map.put("ValidateCode", yzm);
        map.put("NewPassword", np);
        // Only the phone is logged, not the code or the password.
        MLog.i("修改密码", "Mobile=" + phone);
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                // The dialog is created just before the request is sent, so it is non-null in both
                // callbacks.
                dialog.dismiss();
                MLog.i("修改密码:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        Message msg = new Message();
                        msg.what = 3001;
                        handler.sendMessage(msg);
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
                dialog.dismiss();
                MLog.i(error.toString());
                ToastUtil.showNetworkError(UpdatePasswordActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            // Each call puts a new loading dialog in the shared field in place of any earlier one.
            dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_hint));
            dialog.show();
            HttpVolley.volleStringRequestPost(Urls.ChangePassword_MSF, map, ncbv);
        }
    }

}
