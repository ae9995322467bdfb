/*
 * First step of password recovery: the user enters a username, an 11-digit phone number and an SMS
 * code. Tapping the get-code button checks the number, swaps the button for a 60-second countdown
 * and posts the number through SendVerificationMsg; a successful reply stores it in Phone. Tapping
 * next checks all three inputs and posts them through FindPasswordValidateMobile, and on success
 * ResetActivity opens with the returned token and the stored Phone. Server failures and 401
 * responses reach the user through the Handler, as a toast or through Utils.showBuilder.
 */
package com.calvilia.maxxisscan.activity;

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

/**
 * 忘记密码
 */
public class ForgetPwdActivity extends BaseActivity {
    /**
     * Holds the most recently created instance; it is assigned at the end of onCreate, after the
     * views are set up.
     */
    public static ForgetPwdActivity forgetPwdActivity;
    //用户名
    @BindView(R.id.et_user)
    EditText et_user;
    @BindView(R.id.iv_close_user)
    ImageView iv_close_user;
    //手机号
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.iv_close_phone)
    ImageView iv_close_phone;
    //验证码
    @BindView(R.id.et_yzm)
    EditText et_yzm;
    @BindView(R.id.tv_get_yzm)
    TextView tv_get_yzm;
    @BindView(R.id.tv_djs)
    TextView tv_djs;
    //下一步
    @BindView(R.id.ll_next)
    LinearLayout ll_next;


    /**
     * Network callbacks report here by message code: 1001 for a 401 response, and 2001 for a
     * server failure whose Message text travels in obj.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(null,ForgetPwdActivity.this);
                    break;
                case 2001:
                    String msgStr=msg.obj.toString();
                    // An empty server message produces no toast.
                    if(!msgStr.equals("")) {
                        ToastUtil.show(ForgetPwdActivity.this,msgStr);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_pwd);
        ButterKnife.bind(this);
        initBaseViews();
        init();
        forgetPwdActivity=this;
    }

    /**
     * Filled only when a code request succeeds, with the number that request sent; ResetActivity
     * receives this value, not the current text of et_phone, so the two can differ if the field is
     * edited after sending.
     */
    String Phone="";

    private void init(){
        setTitle("忘记密码");
        //用户名清空按钮
        et_user.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                // The clear icon follows the field: it is shown when the field has text, and made
                // INVISIBLE (keeping its layout space) when the field is empty.
                if (!TextUtils.isEmpty(editable.toString())) {
                    iv_close_user.setVisibility(View.VISIBLE);
                } else {
                    iv_close_user.setVisibility(View.INVISIBLE);
                }
            }
        });

        //手机号清空按钮
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                // The phone clear icon follows the same rule.
                if (!TextUtils.isEmpty(editable.toString())) {
                    iv_close_phone.setVisibility(View.VISIBLE);
                } else {
                    iv_close_phone.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @OnClick({R.id.iv_close_user, R.id.tv_get_yzm, R.id.iv_close_phone,R.id.ll_next})
    public void onViewClicked(View view) {
        // Read once up front because both the get-code and next branches validate it.
        String phone = et_phone.getText().toString();
        switch (view.getId()) {
            case R.id.iv_close_user:
                et_user.setText("");
                break;
            case R.id.iv_close_phone:
                et_phone.setText("");
                break;
            case R.id.tv_get_yzm:
                // Only the length is checked, so any 11 characters pass; an empty or shorter entry
                // shows a toast and starts nothing.
                if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
                    //发送验证码短信
                    tv_get_yzm.setVisibility(View.GONE);
                    tv_get_yzm.setClickable(false);
                    tv_get_yzm.setEnabled(false);
                    // The initial label matches the 60-second timer until onTick rewrites it.
                    tv_djs.setText("重新发送(60)");
                    tv_djs.setVisibility(View.VISIBLE);
                    countDownTimer.start();
                    SendVerificationMsg(phone);
                } else {
                    ToastUtil.show(this, "请输入11位手机号");
                }
                break;
            case R.id.ll_next:
                String yzm = et_yzm.getText().toString();
                String user = et_user.getText().toString();
                // Checks run in the order username, phone, code, and only the first failure is
                // reported.
                if (TextUtils.isEmpty(user)) {
                    ToastUtil.show(this, "请输入用户名");
                } else if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
                    if(TextUtils.isEmpty(yzm)){
                        ToastUtil.show(this, "请输入短信验证码");
                    }else {
                        // Nothing here requires that a code was requested in this session or that
                        // the number matches Phone.
                        FindPasswordValidateMobile(user, phone, yzm);
                    }
                } else {
                    ToastUtil.show(this, "请输入11位手机号");
                }
                break;
        }
    }


    /**
     * 发送验证码短信
     * @param phone
     */
    private void SendVerificationMsg(String phone){
        HashMap<String, String> map = new HashMap<>();
        // The POST body carries just the number under "Mobile".
        map.put("Mobile", phone);
        MLog.i("发送验证码短信:",  map.toString());
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("发送验证码短信:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    // On success only the number is kept. A failure's Message goes to the Handler
                    // as code 2001, and a malformed reply is only printed, leaving the user
                    // without feedback.
                    if (status) {
                        Phone=phone;
                    } else {
                        String strmsg=jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj=strmsg;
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
                // A 401 goes to the Handler as 1001; every other error, including one with no
                // network response, shows the generic network toast.
                if(error.networkResponse != null && error.networkResponse.statusCode == 401){
                    handler.sendEmptyMessage(1001);
                }
                else{
                    ToastUtil.showNetworkError(ForgetPwdActivity.this);
                }
            }
        };
        // When offline, no request is sent and no callback runs, so this method shows nothing.
        if (Utils.isNetworkAvailable(this)) {
            HttpVolley.volleStringRequestPost(Urls.SendVerificationMsg, map, ncbv);
        }
    }

    /**
     * 找回密码-验证用户名手机号
     * @param user
     * @param phone
     * @param yzm
     */
    private void FindPasswordValidateMobile(String user,String phone,String yzm) {
        HashMap<String, String> map = new HashMap<>();
        map.put("UserName", user);
        map.put("Mobile", phone);
        map.put("ValidateCode", yzm);
        // the verification code is not logged
        MLog.i("找回密码-验证用户名手机号:", user + " " + phone);
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    // the response carries the reset token, so only the status is logged
                    MLog.i("找回密码-验证用户名手机号:" + status);
                    // On success the reset token from "Result" and the stored Phone are passed to
                    // ResetActivity under "Token" and "Phone".
                    if (status) {
                        Intent intent = new Intent(ForgetPwdActivity.this, ResetActivity.class);
                        intent.putExtra("Token", jsonObject.getString("Result"));
                        // Phone is still the empty string if no code request has succeeded in this
                        // activity.
                        intent.putExtra("Phone", Phone);
                        startActivity(intent);
                    } else {
                        String strmsg=jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj=strmsg;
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
                // Errors are routed exactly as in SendVerificationMsg.
                if(error.networkResponse != null && error.networkResponse.statusCode == 401){
                    handler.sendEmptyMessage(1001);
                }
                else{
                    ToastUtil.showNetworkError(ForgetPwdActivity.this);
                }
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            HttpVolley.volleStringRequestPost(Urls.FindPasswordValidateMobile, map, ncbv);
        }
    }

















    /**
     * 验证码倒计时
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60*1000, 1000) {
        // The remaining time is shown in whole seconds by integer division, so 59,400 ms left
        // gives 59; the timer ticks every 1000 ms over 60,000 ms.
        public void onTick(long millisUntilFinished) {
            //用来显示倒计时,并将其设置为不可点击
            long time=millisUntilFinished / 1000;
            tv_djs.setText("重新发送(" + time + ")");
            tv_djs.setClickable(false);
        }
        // Restores the get-code button and hides the countdown so that a new code can be
        // requested.
        public void onFinish() {
            tv_get_yzm.setVisibility(View.VISIBLE);
            tv_djs.setVisibility(View.GONE);
            tv_get_yzm.setClickable(true);
            tv_get_yzm.setEnabled(true);
        }
    };

    @Override
    protected void onDestroy() {
        // Stopping the ticks first and then calling onFinish directly resets the button views; the
        // field is nulled afterwards.
        countDownTimer.cancel();
        countDownTimer.onFinish();
        countDownTimer = null;
        super.onDestroy();
    }

}
