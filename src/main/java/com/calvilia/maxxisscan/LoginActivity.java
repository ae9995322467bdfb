/*
 * Signs a user in by one of three server routes (account name and password, phone number with an
 * SMS code, or a carrier one-tap token from the UMVerify SDK) and can also start a WeChat
 * authorization request. Each successful login callback stores the token, expiry, Employee object
 * and login flag through SharedTools, sets the JPush alias and calls GetPower. GetPower then leads
 * to GetPowerAlias, GetQuestionnaireStatus and GetAdvertLayout, and each step moves on whether its
 * request succeeds or fails. GetAdvertLayout picks location or ShopLicense from the employee's
 * parent shop id, and those open the next screen and finish this one. The employee field and
 * loginDialog are shared across that chain, and objectId and objectType from the launching intent
 * are forwarded to every screen opened. Runtime permissions are requested under request codes that
 * PermissionListener maps back to the action that asked for them.
 */
package com.calvilia.maxxisscan;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.jpush.android.api.JPushInterface;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.activity.ConfirmAddressActivity;
import com.calvilia.maxxisscan.activity.ForgetPwdActivity;
import com.calvilia.maxxisscan.activity.UpdatePasswordActivity;
import com.calvilia.maxxisscan.activity.license.UploadLicenseActivity;
import com.calvilia.maxxisscan.activity.shop_registered.ShopRegisteredActivity;
import com.calvilia.maxxisscan.application.MyApplication;
import com.calvilia.maxxisscan.entity.AdvertBean;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.entity.Questionnaire;
import com.calvilia.maxxisscan.utils.Constants;
import com.calvilia.maxxisscan.utils.DownloadApk;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.umeng.umverify.UMVerifyHelper;
import com.umeng.umverify.listener.UMTokenResultListener;
import com.umeng.umverify.model.UMTokenRet;
import com.umeng.umverify.view.UMAbstractPnsViewDelegate;
import com.umeng.umverify.view.UMAuthRegisterXmlConfig;
import com.umeng.umverify.view.UMAuthUIConfig;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Besides the login routes, the activity also holds the version check and update dialog
 * (ClientVersionPlat and showAppUpdateInfo) and a double-press Back exit.
 */
public class LoginActivity extends Activity {

    /**
     * Loading dialog for the three server login requests, created fresh on each attempt; after a
     * successful phone or one-tap login it stays up until location or ShopLicense dismisses it at
     * the end of the chain.
     */
    Dialog loginDialog;

    @BindView(R.id.tv_login_forget_pwd) //忘记密码
            TextView tv_login_forget_pwd;
    @BindView(R.id.ll_login) //登录
            LinearLayout ll_login;
    @BindView(R.id.et_login_name) //用户名
            EditText et_login_name;
    @BindView(R.id.et_login_password) //密码
            EditText et_login_password;

    @BindView(R.id.cb_login_keep_pwd) //记住密码
            CheckBox cb_login_keep_pwd;
    @BindView(R.id.tv_registered) //注册
            TextView tv_registered;

    @BindView(R.id.iv_close_name)
    ImageView iv_close_name;

    /**
     * Points at the instance that last ran onCreate and is set back to null in onDestroy, so any
     * reader has to allow for null.
     */
    public static LoginActivity loginActivity;

    Gson gson;

    /**
     * Set only by a successful login callback and read later by GetAdvertLayout's callbacks to
     * choose between location and ShopLicense; it is null until a login succeeds.
     */
    Employee employee;

    /**
     * Download URL of the offered update, kept in a field so both the download button and the
     * permission callback for request code 100 can reach it after showAppUpdateInfo returns.
     */
    String path;

    /**
     * 1 when the server marks the update as immediate, otherwise 0; handed to
     * DownloadApk.downLoadApk by both download paths.
     */
    private int isCompulsoryEscalation;

    private IWXAPI api;// 微信

    private String nickname;

    private String headimgurl;

    private String openId;

    /**
     * Read from the launching intent in onCreate (0 when the extra is absent) and forwarded as an
     * extra to every screen opened after login or on a 401 response.
     */
    int objectId;

    int objectType;

    /**
     * Update dialog from showAppUpdateInfo; overwritten on each call, so the buttons and the
     * code-100 permission callback only ever dismiss the latest one.
     */
    Dialog dialog;

    /**
     * Spinner for the one-tap token request, separate from loginDialog; both token callbacks hide
     * it.
     */
    ProgressDialog mProgressDialog;

    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.iv_close_phone)
    ImageView iv_close_phone;
    @BindView(R.id.ll_use_account)
    LinearLayout ll_use_account;
    @BindView(R.id.ll_use_phone)
    LinearLayout ll_use_phone;
    @BindView(R.id.tv_use_account)
    TextView tv_use_account;
    @BindView(R.id.tv_use_phone)
    TextView tv_use_phone;
    @BindView(R.id.tv_get_yzm)
    TextView tv_get_yzm;
    @BindView(R.id.tv_djs)
    TextView tv_djs;
    @BindView(R.id.tv_registered_one)
    TextView tv_registered_one;
    @BindView(R.id.iv_weichat)
    ImageView iv_weichat;
    @BindView(R.id.tv_wechat)
    TextView tv_wechat;
    @BindView(R.id.tv_copy_wechat)
    TextView tv_copy_wechat;
    @BindView(R.id.tv_use_phone_remark)
    TextView tv_use_phone_remark;
    @BindView(R.id.et_yzm)
    EditText et_yzm;
    @BindView(R.id.ll_other_login)
    LinearLayout ll_other_login;
    @BindView(R.id.iv_left)
    ImageView iv_left;
    @BindView(R.id.tv_other)
    TextView tv_other;
    @BindView(R.id.ll_login_menu)
    LinearLayout ll_login_menu;

    /**
     * Bound to the looper of the thread that creates the activity, so its toasts run on the main
     * thread. Message 2001 carries server error text from the network callbacks, and the handler
     * is also passed to HttpVolley for GET requests.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2001:
                    // msg.obj has to be non-null; every sender in this class sets it to the String
                    // read from the response's Message field, and an empty one shows nothing.
                    String msgStr = msg.obj.toString();
                    if (!msgStr.equals("")) {
                        ToastUtil.show(LoginActivity.this, msgStr);
                    }
                    break;
            }
        }
    };

    /**
     * Loading dialog for the SMS request, built once on first use and reused for every later send.
     */
    Dialog dialogMsg;

    /**
     * Sixty-second resend countdown ticking once a second. The single instance is reused, so
     * SendVerificationMsgAndCheck only starts it while tv_djs is hidden, that is, while no
     * countdown is running.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(1000 * 60, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates: 59999 ms left shows 59 and 1500 ms shows 1.
            long time = millisUntilFinished / 1000;
            tv_djs.setText("重新发送(" + time + ")");
            tv_djs.setClickable(false);
        }

        @Override
        public void onFinish() {
            // Brings the send link back enabled and hides the countdown label; hiding tv_djs is
            // what allows the next successful send to start the timer again.
            tv_get_yzm.setVisibility(View.VISIBLE);
            tv_djs.setVisibility(View.GONE);
            tv_get_yzm.setClickable(true);
            tv_get_yzm.setEnabled(true);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        Utils.setStatusBarColor(getWindow(), this);

        loginActivity = this;

        gson = new Gson();
        try {
            // The installed version name goes into the static HttpVolley.VersionName used by the
            // networking helper; a failed lookup is only logged, and the check below fills in a
            // value.
            HttpVolley.VersionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Fallback for a failed or empty lookup, so HttpVolley.VersionName is never empty after
        // onCreate.
        if (TextUtils.isEmpty(HttpVolley.VersionName)) {
            HttpVolley.VersionName = "3.1.5";
        }

        // Restores the last user name saved by a successful account login and puts the cursor at
        // its end; the clear icon shows only if a name came back.
        et_login_name.setText(SharedTools.getString(SharedTools.UserName));
        et_login_name.setSelection(et_login_name.getText().length());

        if (!TextUtils.isEmpty(et_login_name.getText().toString())) {
            iv_close_name.setVisibility(View.VISIBLE);
        } else {
            iv_close_name.setVisibility(View.INVISIBLE);
        }

        // Login writes IsCheck and Password together, so the password is restored only when the
        // box was ticked at the last successful account login.
        if (SharedTools.getBoolean(SharedTools.IsCheck)) {
            cb_login_keep_pwd.setChecked(true);
            et_login_password.setText(SharedTools.getString(SharedTools.Password));
            et_login_password.setSelection(et_login_password.getText().length());
        } else {
            cb_login_keep_pwd.setChecked(false);
        }

        // Missing extras read as 0.
        if (getIntent() != null) {
            objectId = getIntent().getIntExtra("objectId", 0);
            objectType = getIntent().getIntExtra("objectType", 0);
        }

        // Keeps the clear-name icon in step with the field: visible when it has text, INVISIBLE
        // (still taking its space) when empty.
        et_login_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s.toString())) {
                    iv_close_name.setVisibility(View.VISIBLE);
                } else {
                    iv_close_name.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Same rule for the phone field and its clear icon.
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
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

        // On these models initSDK is never called, so mAlicomAuthHelper stays null; the one-tap
        // entry, its remark and the other-login link are hidden and the login menu is shown
        // directly, so no visible view leads to getLoginToken.
        if (Utils.getModel().equals("V2_PRO") || Utils.getModel().equals("P1N")|| Utils.getModel().equals("V1s")
                || Utils.getModel().equals("APOS A8")|| Utils.getModel().equals("N900")) {//这些机型不使用一键登录
            ll_login_menu.setVisibility(View.VISIBLE);
            tv_use_phone.setVisibility(View.GONE);
            tv_use_phone_remark.setVisibility(View.GONE);
            tv_other.setVisibility(View.GONE);

        } else {
            initSDK();
        }
    }


    /**
     * Creates the spinner once and reuses it; the message and cancelable flag are set again on
     * every call, and a call while it is showing just changes the text.
     */
    public void showLoadingDialog(String hint) {
        if (mProgressDialog == null) {
            mProgressDialog = new ProgressDialog(this);
            mProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);//圆形进度条
        }
        mProgressDialog.setMessage(hint);
        mProgressDialog.setCancelable(true);

        mProgressDialog.show();
    }

    /**
     * Does nothing if the spinner was never created.
     */
    public void hideLoadingDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
    }

    //自定义布局
    private void configLoginTokenPortDialog() {

        //移除授权页dialog模式的自定义控件
        mAlicomAuthHelper.removeAuthRegisterXmlConfig();
        // View registrations are cleared as well as the XML one, so running this again does not
        // stack a second set of custom controls on the authorization page.
        mAlicomAuthHelper.removeAuthRegisterViewConfig();
        int screenOrientation = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT;//竖屏显示
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {//判断当前版本是否为Android 8，是则修改方向参数
            screenOrientation = ActivityInfo.SCREEN_ORIENTATION_BEHIND;
        }
        // Dialog size given to setDialogWidth and setDialogHeight below; the button, number field,
        // logo and slogan offsets are placed inside this box.
        int dialogWidth = 300;
        int dialogHeight = 250;

        //新建布局，其中包括取消按钮
        final UMAuthRegisterXmlConfig umAuthRegisterXmlConfig = new UMAuthRegisterXmlConfig.Builder()
                .setLayout(R.layout.umeng_dialog_action_bar, new UMAbstractPnsViewDelegate() {
                    @Override
                    public void onViewCreated(View view) {
                        //设置自定义取消按钮的监听
                        View cancelImageView = findViewById(R.id.btn_close);
                        // The custom close button leaves the SDK's login page through
                        // quitLoginPage without requesting a token.
                        cancelImageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                mAlicomAuthHelper.quitLoginPage();
                            }
                        });
                    }
                })
                .build();

        mAlicomAuthHelper.addAuthRegisterXmlConfig(umAuthRegisterXmlConfig);

        int halfDialogHeight = dialogHeight / 2;

        //设置dialog模式
        mAlicomAuthHelper.setAuthUIConfig(new UMAuthUIConfig.Builder()
                .setAppPrivacyOne("", "")
                .setAppPrivacyColor(Color.GRAY, this.getResources().getColor(R.color.orange))
                .setPrivacyTextSize(10)
                .setPrivacyState(true)//勾选框是否默认选中
                .setCheckboxHidden(false)//是否隐藏勾选框
                .setCheckedImgPath("cb_s_x")
                .setUncheckedImgPath("cb_s_w")
                .setCheckBoxWidth(15)
                .setCheckBoxHeight(15)
                .setNavHidden(false)
                .setNavColor(Color.BLACK)
                .setNavReturnHidden(false)
                .setStatusBarColor(Color.BLACK)
                .setWebNavColor(Color.BLACK)
                .setVendorPrivacyPrefix("《")
                .setVendorPrivacySuffix("》")
                .setLogBtnText("本机号码一键登录")
                .setLogBtnWidth(270)
                .setLogBtnHeight(50)
                .setLogBtnTextSize(16)
                .setLogBtnBackgroundPath("orange_button")
                .setLogBtnMarginLeftAndRight(15)
                .setLogBtnOffsetY(75)
                .setLogoHidden(true)
                .setLogoOffsetY(48)
                .setLogoWidth(42)
                .setLogoHeight(42)
                .setSloganHidden(true)
                .setSloganText("为了您的账号安全，请先绑定手机号")
                .setSloganOffsetY(25)
                .setSloganTextSize(11)
                .setSwitchAccHidden(true)
                .setSwitchOffsetY(175)
                .setSwitchAccTextSize(11)
                .setPageBackgroundPath("shape_white_bg")
                .setNumberSize(20)
                .setNumFieldOffsetY(20)
                .setDialogWidth(dialogWidth)
                .setDialogHeight(dialogHeight)
                .setDialogBottom(false)
                .setScreenOrientation(screenOrientation)
                .create());
    }

    //初始化一键登录SDK
    private void initSDK() {
        // One listener receives every SDK result; both callbacks move to the UI thread before
        // touching dialogs, views or toasts.
        mTokenListener = new UMTokenResultListener() {
            @Override
            public void onTokenSuccess(final String ret) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        hideLoadingDialog();
                        // A response that fails to parse leaves tokenRet null and is dropped once
                        // the spinner is hidden.
                        UMTokenRet tokenRet = null;
                        try {
                            tokenRet = UMTokenRet.fromJson(ret);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Only code 600000 leads to closing the SDK page and sending the token to
                        // the server; any other code on this path just hides the spinner and
                        // leaves the page as it is.
                        if (tokenRet != null && "600000".equals(tokenRet.getCode())) {
                            mAlicomAuthHelper.quitLoginPage();
                            //上传获取的token到服务器，在服务器中完成登录
                            Authentication_MSF_PHONE_ONE(tokenRet.getToken());
                        }

                    }
                });
            }

            @Override
            public void onTokenFailed(final String ret) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A failure hides both the local spinner and the SDK's own loading state
                        // and closes its page before anything is reported.
                        hideLoadingDialog();
                        mAlicomAuthHelper.hideLoginLoading();
                        mAlicomAuthHelper.quitLoginPage();
                        try {
                            if (!TextUtils.isEmpty(ret)) {
                                JSONObject jsonObject = new JSONObject(ret);
                                if(jsonObject.has("msg") && jsonObject.has("code")) {
                                    // The SDK's msg is toasted unless its code is 700000 or
                                    // 700001; a missing msg or code, an empty ret or unparsable
                                    // JSON shows nothing.
                                    if (!jsonObject.getString("code").equals("700000") && !jsonObject.getString("code").equals("700001")) {
                                        ToastUtil.show(jsonObject.getString("msg"));
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        };
        // The same listener is given to getInstance and to setAuthListener, so results from both
        // reach the callbacks above.
        mAlicomAuthHelper = UMVerifyHelper.getInstance(this, mTokenListener);
        mAlicomAuthHelper.setAuthListener(mTokenListener);//设置自定义授权页的监听
        mAlicomAuthHelper.setLoggerEnable(false);//关闭日志
        //SDK控制台设置的“秘钥”，必选参数
        mAlicomAuthHelper.setAuthSDKInfo(Constants.AppSecret);
        // Environment check for SERVICE_TYPE_LOGIN, made before configLoginTokenPortDialog
        // prepares the page that getLoginToken will show.
        mAlicomAuthHelper.checkEnvAvailable(SERVICE_TYPE_LOGIN);

        //自定义dialog模式
        configLoginTokenPortDialog();
    }

    @Override
    protected void onDestroy() {
        // Clears the static reference so a destroyed activity is not reachable through it.
        loginActivity = null;
        super.onDestroy();
    }

    /**
     * One ButterKnife handler for every clickable view; the phone text is read up front for the
     * send-code branch.
     */
    @OnClick({R.id.tv_login_forget_pwd,R.id.ll_login,R.id.tv_registered,R.id.iv_close_name
              ,R.id.iv_close_phone,R.id.tv_get_yzm,R.id.iv_weichat,R.id.tv_use_phone,R.id.tv_use_account,
    R.id.tv_copy_wechat,R.id.tv_registered_one,R.id.iv_left,R.id.tv_other})
    public void onViewClicked(View view) {
        String phone = et_phone.getText().toString();
        switch (view.getId()) {
            // Back arrow: returns from the login menu to the other-login panel and hides itself,
            // the reverse of tv_other.
            case R.id.iv_left://左
                ll_other_login.setVisibility(View.VISIBLE);
                ll_login_menu.setVisibility(View.GONE);
                iv_left.setVisibility(View.GONE);

                break;
            case R.id.iv_close_phone://删除手机号
                et_phone.setText("");
                break;
            case R.id.tv_get_yzm://发送验证码
                // Only emptiness, a leading 1 and a length of 11 are checked: an 11-character
                // string starting with 1 is sent, while 10 characters or a leading 2 get the
                // format toast. Utils.isDoubleClick filters rapid repeats, and the link stays
                // disabled until the request's callback enables it again.
                if (!TextUtils.isEmpty(phone)) {
                    if (phone.startsWith("1") && phone.length() == 11) {
                        if (!Utils.isDoubleClick()) {
                            tv_get_yzm.setEnabled(false);
                            SendVerificationMsgAndCheck(phone);
                        }
                    } else {
                        ToastUtil.show(this, "手机号格式有误");
                    }
                } else {
                    ToastUtil.show(this, "请输入11位手机号");
                }
                break;
            case R.id.iv_close_name://删除名称
                // Clearing the name clears the password too, so a restored password is not left
                // under a different name.
                et_login_name.setText("");
                et_login_password.setText("");
                break;
            case R.id.tv_login_forget_pwd://忘记密码
                Intent intent = new Intent(this, ForgetPwdActivity.class);
                startActivity(intent);
                break;
            case R.id.ll_login://登录
                 // Login goes ahead only if all seven permissions are already granted; otherwise
                 // they are requested under code 200, and PermissionListener.onSucceed runs
                 // loginValidation once they are granted.
                 if (AndPermission.hasPermission(this, Manifest.permission.CAMERA)
                        && AndPermission.hasPermission(this, Manifest.permission.NFC)
                        && AndPermission.hasPermission(this, Manifest.permission.READ_PHONE_STATE)
                        && AndPermission.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        && AndPermission.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                        && AndPermission.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        && AndPermission.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                ) {
                        //有相机权限、NFC权限、手机状态权限、读写权限、定位权限
                    loginValidation();
                } else {
                    AndPermission.with(this).requestCode(200)
                            .permission(Manifest.permission.CAMERA, Manifest.permission.NFC,
                                    Manifest.permission.READ_PHONE_STATE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE
                                    , Manifest.permission.WRITE_EXTERNAL_STORAGE
                                    , Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).send();
                }


                break;
            case R.id.tv_registered://注册
            // Both register links open the same registration screen.
            case R.id.tv_registered_one://注册
                Intent intentRegistered = new Intent(this, ShopRegisteredActivity.class);
                startActivity(intentRegistered);
                break;
            case R.id.iv_weichat://微信登录
                // Same seven-permission gate under code 300, whose grant repeats this branch in
                // the listener; the authorization request is only built when Utils.isAvilible
                // finds the WeChat package.
                if (AndPermission.hasPermission(this, Manifest.permission.CAMERA)
                        && AndPermission.hasPermission(this, Manifest.permission.NFC)
                        && AndPermission.hasPermission(this, Manifest.permission.READ_PHONE_STATE)
                        && AndPermission.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        && AndPermission.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                        && AndPermission.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        && AndPermission.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                ) {
                    //有相机权限、NFC权限、手机状态权限、读写权限、定位权限

                    if (!Utils.isAvilible(LoginActivity.this, "com.tencent.mm")) {
                        ToastUtil.show(LoginActivity.this, "请先安装微信");
                    } else {
                        SendAuth.Req req = new SendAuth.Req();
                        //授权读取用户信息
                        req.scope = "snsapi_userinfo,snsapi_friend,snsapi_message,snsapi_contact";
                        //自定义信息
                        req.state = "none";
                        //向微信发送请求
                        api.sendReq(req);
                    }
                } else {
                    AndPermission.with(this).requestCode(300)
                            .permission(Manifest.permission.CAMERA, Manifest.permission.NFC,
                                    Manifest.permission.READ_PHONE_STATE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE
                                    , Manifest.permission.WRITE_EXTERNAL_STORAGE
                                    , Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).send();
                }
                break;
            case R.id.tv_use_phone://手机号码登录
                // One-tap route: permission gate under code 400, then the spinner is shown and the
                // SDK is asked for a token, which arrives in mTokenListener.
                if (AndPermission.hasPermission(this, Manifest.permission.CAMERA)
                        && AndPermission.hasPermission(this, Manifest.permission.NFC)
                        && AndPermission.hasPermission(this, Manifest.permission.READ_PHONE_STATE)
                        && AndPermission.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        && AndPermission.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                        && AndPermission.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        && AndPermission.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                ) {
                    //有相机权限、NFC权限、手机状态权限、读写权限、定位权限
                    showLoadingDialog("正在请求登录");
                    mAlicomAuthHelper.getLoginToken(this, 5000);
                } else {
                    AndPermission.with(this).requestCode(400)
                            .permission(Manifest.permission.CAMERA, Manifest.permission.NFC,
                                    Manifest.permission.READ_PHONE_STATE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE
                                    , Manifest.permission.WRITE_EXTERNAL_STORAGE
                                    , Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).send();
                }
                break;
            // Opens the full login menu and shows the back arrow that iv_left uses to undo this.
            case R.id.tv_other://其他登录方式
                ll_other_login.setVisibility(View.GONE);
                ll_login_menu.setVisibility(View.VISIBLE);
                iv_left.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_use_account://使用账号登录
                // Switches to the account form; loginValidation chooses its route from
                // ll_use_account's visibility, so this is what makes the login button send name
                // and password.
                ll_login_menu.setVisibility(View.VISIBLE);
                ll_use_account.setVisibility(View.VISIBLE);
                ll_use_phone.setVisibility(View.GONE);
                ll_other_login.setVisibility(View.GONE);
                break;
            case R.id.tv_copy_wechat://点击复制
                // 得到剪贴板管理器
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                // Uses the legacy text clipboard call; what gets copied is whatever tv_wechat
                // shows at the moment.
                cm.setText(tv_wechat.getText().toString());
                ToastUtil.show("微信已复制");
                break;
        }
    }

    /**
     * objectId and objectType are read only in onCreate, so a new intent changes getIntent() but
     * not those fields.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);            //must store the new intent otherwise getIntent() will return the old one
    }

    /**
     * 登录验证
     */
    private void loginValidation() {
        // The route follows what the screen shows: a visible account form means name and password,
        // anything else means phone and SMS code. Only the name is checked for emptiness; the
        // password and code are sent as typed, empty included.
        if (ll_use_account.getVisibility() == View.VISIBLE) {//用户登录
            String name = et_login_name.getText().toString();
            String pwd = et_login_password.getText().toString();
            if (!Utils.isNull(name)) {
                Login(name, pwd, 0);
            } else {
                ToastUtil.show(this, this.getResources().getString(R.string.login_name_null));
            }
        } else {//手机验证码
            if (TextUtils.isEmpty(et_phone.getText().toString())) {
                ToastUtil.show(this, "请输入11位手机号");
            } else if (et_phone.getText().toString().length() == 11 && et_phone.getText().toString().startsWith("1")) {
                LoginPhone(et_phone.getText().toString(), et_yzm.getText().toString());
            } else {
                ToastUtil.show(this, "手机号输入格式有误");
            }
        }
    }

    /**
     * 唯一标识
     */
    private String getPseudoUniqueID() {
        // Builds a 15-character string: 35 followed by one digit per Build field, that field's
        // length mod 10. For example a BRAND of length 7 adds 7 and a MODEL of length 12 adds 2,
        // so the string is the same for every call on the same build.
        String m_szDevIDShort = "35" +
                (Build.BOARD.length() % 10) + (Build.BRAND.length() % 10) +
                (Build.CPU_ABI.length() % 10) + (Build.DEVICE.length() % 10) +
                (Build.DISPLAY.length() % 10) + (Build.HOST.length() % 10) +
                (Build.ID.length() % 10) + (Build.MANUFACTURER.length() % 10) +
                (Build.MODEL.length() % 10) + (Build.PRODUCT.length() % 10) +
                (Build.TAGS.length() % 10) + (Build.TYPE.length() % 10) +
                (Build.USER.length() % 10); //13 位
        String serial;
        try {
            // SERIAL is read by reflection; if that throws, serial falls back to a fixed word.
            // Either way the UUID halves are the two String hashCodes widened from int to long, so
            // equal inputs always give the same ID.
            serial = android.os.Build.class.getField("SERIAL").get(null).toString();
            //使用serial号
            return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
        } catch (Exception exception) {
            //serial需要一个初始化
            serial = "serial"; // 随便一个初始化
        }
        //使用硬件信息拼凑出来的UUID
        return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
    }

    /**
     * 登录接口
     */
    private void Login(final String name, final String pwd, int type) {
        // type 1 sends OpenId under the WeChat platform value; any other type, including the 0
        // that loginValidation passes, sends UserName and PassWord. Both add the device ID from
        // getPseudoUniqueID.
        HashMap<String, String> map = new HashMap<String, String>();
        if (type == 1) {
            map.put("OpenId", openId);
            map.put("Platform", "MaxxisScanApp_WeChat");
            map.put("LoginDeviceID", getPseudoUniqueID());
        } else {
            map.put("UserName", name);
            map.put("PassWord", pwd);
            map.put("Platform", "MaxxisScanApp");
            map.put("LoginDeviceID", getPseudoUniqueID());
        }
        //日志中不输出密码
        HashMap<String, String> logMap = new HashMap<String, String>(map);
        logMap.remove("PassWord");
        MLog.i("Login登录返回:", logMap.toString());
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                // Unlike the phone routes, this route dismisses loginDialog on any response, so no
                // loading dialog is shown while the follow-up chain runs.
                if (loginDialog != null && loginDialog.isShowing()) {
                    loginDialog.dismiss();
                }
                MLog.i("Login登录返回:" + response);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");

                        JSONObject resultObject = new JSONObject(result);
                        String info = resultObject.getString("Info");
                        // Info is parsed twice: Gson fills the Employee, then the raw JSON
                        // supplies CustomerId, WCustId and WCustName for Id, ShopId and ShopName.
                        // A missing key throws JSONException, which is caught below and stops the
                        // chain.
                        employee = gson.fromJson(info, new TypeToken<Employee>() {
                        }.getType());

                        JSONObject InfoObject = new JSONObject(resultObject.getString("Info"));
                        employee.setId(InfoObject.getString("CustomerId"));
                        employee.setShopId(InfoObject.getString("WCustId"));
                        employee.setShopName(InfoObject.getString("WCustName"));

                        SharedTools.saveData(SharedTools.AUTHORIZATION, resultObject.get("Authorization").toString());
                        // Everything from the first dot on is dropped before Utils.getYYYYMMDDHHMM
                        // converts the rest, so X.1234 becomes X; a value with no dot is stored
                        // unchanged.
                        String et = resultObject.getString("ExpiredTime");
                        if (et.indexOf(".") >= 0) {
                            et = Utils.getYYYYMMDDHHMM(et.substring(0, et.indexOf(".")));
                        }
                        SharedTools.saveData(SharedTools.EXPIRES_IN, et);

                        SharedTools.saveObject(employee, SharedTools.EMPLOYEE);
                        SharedTools.saveData(SharedTools.ISLOGIN, true);

                        // The alias is E plus the customer id, so customer 42 gives E42; it is
                        // set, with sequence 1, only when it differs from the value stored under
                        // JPushAlias.
                        if (!SharedTools.getString("JPushAlias").equals("E" + employee.getCustomerId())) {
                            JPushInterface.setAlias(LoginActivity.this, 1, "E" + employee.getCustomerId());
                        }

                        // The name saved is the one typed, not a server value, and onCreate
                        // restores it on the next launch.
                        SharedTools.saveData(SharedTools.UserName, name);
                        //保存密码
                        if (cb_login_keep_pwd.isChecked()) {
                            SharedTools.saveData(SharedTools.Password, pwd);
                            SharedTools.saveData(SharedTools.IsCheck, true);
                        } else {
                            SharedTools.saveData(SharedTools.Password, "");
                            SharedTools.saveData(SharedTools.IsCheck, false);
                        }
                        // Account login clears the saved phone, while both phone routes store it.
                        SharedTools.saveData(SharedTools.Phone, "");
                        // Starts the follow-up chain; the next screen opens only when the chain
                        // reaches location or ShopLicense.
                        GetPower();
                    } else {
                        // A 401 opens UpdatePasswordActivity with the name and type 1 instead of
                        // showing the server message.
                        if (jsonObject.getInt("Code") == 401) {
                            SharedTools.saveData(SharedTools.Phone, "");
                            Intent intent = new Intent(LoginActivity.this, UpdatePasswordActivity.class);
                            intent.putExtra("UserName", name);
                            intent.putExtra("objectId", objectId);
                            intent.putExtra("objectType", objectType);
                            intent.putExtra("type", 1);
                            startActivity(intent);
                        } else {
                            String strmsg = jsonObject.getString("Message");
                            Message msg = new Message();
                            msg.obj = strmsg;
                            msg.what = 2001;
                            handler.sendMessage(msg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                if (loginDialog != null && loginDialog.isShowing()) {
                    loginDialog.dismiss();
                }
                MLog.i(error.toString());
                ToastUtil.showNetworkError(LoginActivity.this);
            }
        };
        // Without a network nothing is sent and no loading dialog is created here.
        if (Utils.isNetworkAvailable(this)) {
            loginDialog = Utils.createLoadingDialog(this, getString(R.string.login_ts_msg), false);
            loginDialog.show();
            HttpVolley.volleStringRequestPostLogin(Urls.Authentication_MSF, map, ncbv);
        }
    }

    /**
     * 获取广告版位
     */
    private void GetAdvertLayout() {
        // Last shared step of the chain: keeps the advert layout in MyApplication.advertBeen when
        // one comes back. After a success, a parse failure or a network error alike, a shop whose
        // ParentShopID is 0 goes to location and any other shop goes to ShopLicense.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取广告版位:" + response);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        AdvertBean advertBeen = gson.fromJson(result, new TypeToken<AdvertBean>() {}.getType());
                        if (advertBeen != null) {
                            MyApplication.advertBeen = advertBeen;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // employee has to be set by a successful login before this runs, which the chain's
                // order guarantees.
                if (employee.getParentShopID() == 0) {
                    location(employee.getShopId());
                }else{
                    ShopLicense();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                if (employee.getParentShopID() == 0) {
                    location(employee.getShopId());
                }else{
                    ShopLicense();
                }
            }
        };
        if (Utils.isNetworkAvailable(LoginActivity.this)) {
            String path = Urls.GetAdvertLayout;
            MLog.i("获取广告版位：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * 是否已答题
     */
    private void GetQuestionnaireStatus() {
        // Stores the questionnaire status in MyApplication.questionnaire on success; any outcome
        // continues to GetAdvertLayout.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("是否已答题:" + response);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        MyApplication.questionnaire = gson.fromJson(result, new TypeToken<Questionnaire>() {}.getType());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                GetAdvertLayout();
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                GetAdvertLayout();
            }
        };
        // As in every step, with no network no request is made and the chain stops here.
        if (Utils.isNetworkAvailable(LoginActivity.this)) {
            String path = Urls.GetQuestionnaireStatus;
            MLog.i("是否已答题：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * First step after a login: saves the permission id list under Permission_MSF, then continues
     * to GetPowerAlias on success, parse failure or error.
     */
    private void GetPower() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {

                MLog.i("获取用户权限:" + response);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        ArrayList<Integer> list = gson.fromJson(result, new TypeToken<ArrayList<Integer>>() {
                        }.getType());
                        // Joins the ids without a trailing comma: [3, 7, 12] becomes 3,7,12. A
                        // null or empty list saves an empty string, which overwrites any earlier
                        // list.
                        StringBuffer stringBuffer = new StringBuffer("");
                        if (list != null && list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                if (i == list.size() - 1) {
                                    stringBuffer.append(list.get(i));
                                } else {
                                    stringBuffer.append(list.get(i) + ",");
                                }
                            }
                        }
                        SharedTools.saveData(SharedTools.Permission_MSF, stringBuffer.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                GetPowerAlias();
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                GetPowerAlias();
            }
        };

        if (Utils.isNetworkAvailable(LoginActivity.this)) {
            String path = Urls.GetPower_MSF;
            MLog.i("获取用户权限：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }

    }

    /**
     * Same shape as GetPower, but saves under Permission_X and continues to
     * GetQuestionnaireStatus.
     */
    private void GetPowerAlias() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {

                MLog.i("首页滚动按钮显示权限:" + response);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        ArrayList<Integer> list = gson.fromJson(result, new TypeToken<ArrayList<Integer>>() {
                        }.getType());
                        StringBuffer stringBuffer = new StringBuffer("");
                        if (list != null && list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                if (i == list.size() - 1) {
                                    stringBuffer.append(list.get(i));
                                } else {
                                    stringBuffer.append(list.get(i) + ",");
                                }
                            }
                        }
                        SharedTools.saveData(SharedTools.Permission_X, stringBuffer.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                GetQuestionnaireStatus();
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                GetQuestionnaireStatus();
            }
        };

        if (Utils.isNetworkAvailable(LoginActivity.this)) {
            String path = Urls.GetPowerAlias;
            MLog.i("首页滚动按钮显示权限：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }

    }

    /**
     * Final step for shops with ParentShopID 0: Result true opens MainActivity, false opens
     * ConfirmAddressActivity, and either way this activity finishes. A server failure only toasts
     * the message and keeps the user here.
     */
    private void location(String shopId) {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                // The phone and one-tap routes leave loginDialog up after success, so it is closed
                // here.
                if (loginDialog != null) {
                    loginDialog.dismiss();
                }
                MLog.i("判断是否已经进行过定位:" + response);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        boolean result = jsonObject.getBoolean("Result");
                        if (result) {
                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                            intent.putExtra("objectId", objectId);
                            intent.putExtra("objectType", objectType);
                            startActivity(intent);
                            finish();
                        } else {
                            Intent intent = new Intent(LoginActivity.this, ConfirmAddressActivity.class);
                            intent.putExtra("objectId", objectId);
                            intent.putExtra("objectType", objectType);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        String strmsg = jsonObject.getString("Message").toString();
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
                if (loginDialog != null) {
                    loginDialog.dismiss();
                }
                ToastUtil.showNetworkError(LoginActivity.this);
            }
        };

        if (Utils.isNetworkAvailable(LoginActivity.this)) {
            // shopId is appended as the id query parameter as it stands.
            String path = Urls.location + "?id=" + shopId;
            MLog.i("判断是否已经进行过定位：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * 三级门店是否上传营业执照
     */

    private void ShopLicense() {
        // Final step for shops with a parent: Result true opens MainActivity and false opens
        // UploadLicenseActivity, and finish runs after either; a server failure only toasts the
        // message.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("三级门店是否上传营业执照:" + response);
                if (loginDialog != null) {
                    loginDialog.dismiss();
                }
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        boolean result = jsonObject.getBoolean("Result");
                        if (result) {
                            Intent intent = new Intent(LoginActivity.this, MainActivity.class);
                            intent.putExtra("objectId", objectId);
                            intent.putExtra("objectType", objectType);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(LoginActivity.this, UploadLicenseActivity.class);
                            intent.putExtra("objectId", objectId);
                            intent.putExtra("objectType", objectType);
                            startActivity(intent);
                        }
                        finish();
                    } else {
                        String strmsg = jsonObject.getString("Message").toString();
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
                if (loginDialog != null) {
                    loginDialog.dismiss();
                }
                ToastUtil.showNetworkError(LoginActivity.this);
            }
        };

        if (Utils.isNetworkAvailable(LoginActivity.this)) {
            HttpVolley.volleStringRequestGetString(Urls.ShopLicense, ncbv, handler);
        }
    }

    /**
     * Asks the server for the latest release and shows the update dialog only when UpdateNum is
     * greater than the installed versionCode, so 52 against 50 shows it and 50 against 50 does
     * not. A null or "null" Result means nothing happens, and request errors are only logged.
     */
    public void ClientVersionPlat() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("版本更新返回:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        if (result != null && !result.equals("null")) {
                            JSONObject resultObjec = new JSONObject(result);
                            int UpdateNum = resultObjec.getInt("UpdateNum");
                            String versionName = resultObjec.getString("Version");
                            String UpdateRemark = resultObjec.getString("UpdateRemark");
                            boolean IsUpdateNow = resultObjec.getBoolean("IsUpdateNow");

                            // The immediate flag goes to HttpVolley as 1 or 0 and into
                            // isCompulsoryEscalation before the version comparison, so both are
                            // set even when no dialog follows.
                            HttpVolley.IsUpdateNow = IsUpdateNow ? "1" : "0";

                            isCompulsoryEscalation = IsUpdateNow ? 1 : 0;

                            int versionCode = Utils.getVersionCode(LoginActivity.this, getPackageName());
                            String path = resultObjec.getString("UpdateUrl");
                            if (UpdateNum > versionCode) {
                                showAppUpdateInfo(versionName, path, IsUpdateNow, UpdateRemark);
                            }
                        }
                    } else {
                        String strmsg = jsonObject.getString("Message").toString();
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
                MLog.e("error", error);
            }
        };

        if (Utils.isNetworkAvailable(LoginActivity.this)) {
            String path = Urls.ClientVersionPlat;
            path = path + "?platName=玛商发_Android";
            MLog.i("版本更新", path);
            HttpVolley.volleStringRequestGetStringUpdate(path, ncbv, handler);
        }
    }

    /**
     * Builds a non-cancelable update dialog from update_application. The remark block appears only
     * when UpdateRemark is non-empty and not the text null, and the size line is always hidden.
     */
    private void showAppUpdateInfo(String versionName, String apath, boolean IsUpdateNow, String UpdateRemark) {
        path = apath;

        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.update_application, null);

        LinearLayout ll_gxnr = (LinearLayout) view.findViewById(R.id.ll_gxnr);
        TextView tv_gxnr = (TextView) view.findViewById(R.id.tv_gxnr);

        TextView tv_ua_current_version = (TextView) view
                .findViewById(R.id.tv_ua_current_version);
        TextView tv_ua_latest_version = (TextView) view
                .findViewById(R.id.tv_ua_latest_version);
        TextView tv_ua_version_size = (TextView) view
                .findViewById(R.id.tv_ua_version_size);
        Button btn_ua_ljgx = (Button) view.findViewById(R.id.btn_ua_ljgx);
        Button btn_ua_tc = (Button) view.findViewById(R.id.btn_ua_tc);
        Button btn_ua_qx = (Button) view.findViewById(R.id.btn_ua_qx);

        if (!TextUtils.isEmpty(UpdateRemark) && !"null".equals(UpdateRemark)) {
            ll_gxnr.setVisibility(View.VISIBLE);
            tv_gxnr.setText(UpdateRemark);
        }
        tv_ua_current_version.setText("最新版本：" + versionName);
        tv_ua_latest_version.setText("当前版本：" + Utils.getVersionName(this, getPackageName()));
        tv_ua_version_size.setVisibility(View.GONE);

        builder.setView(view);
        builder.setCancelable(false);

        // An immediate update hides the cancel button and shows the exit button, leaving only
        // download or exit.
        if (IsUpdateNow) {
            btn_ua_qx.setVisibility(View.GONE);
            btn_ua_tc.setVisibility(View.VISIBLE);
        }

        dialog = builder.show();

        btn_ua_ljgx.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With storage permission the dialog closes and the download starts; otherwise
                // permission is requested under code 100, and the dialog stays up until onSucceed
                // dismisses it.
                if (AndPermission.hasPermission(LoginActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    //有读写权限，下载安装包
                    DownloadApk.downLoadApk(LoginActivity.this, path, isCompulsoryEscalation);
                } else {
                    AndPermission.with(LoginActivity.this).requestCode(100)
                            .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .send();
                }
            }
        });

        btn_ua_tc.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Exit finishes the activity and ends the process.
                finish();
                System.exit(0);
            }
        });

        btn_ua_qx.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        });
    }

    /**
     * Maps each granted request code back to the action that asked for it: 100 downloads the
     * update, 200 validates the login, 300 sends the WeChat authorization and 400 requests a
     * one-tap token.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {

            if (requestCode == 100) {
                //权限申请成功
                if (dialog != null) {
                    dialog.dismiss();
                }
                //有读写权限，下载安装包
                DownloadApk.downLoadApk(LoginActivity.this, path, isCompulsoryEscalation);

            } else if (requestCode == 200) {
                // Runs the same route check as the click, so whichever form is visible now decides
                // the route.
                loginValidation();
            } else if (requestCode == 300) {
                if (!Utils.isAvilible(LoginActivity.this, "com.tencent.mm")) {
                    ToastUtil.show(LoginActivity.this, "请先安装微信");
                } else {
                    SendAuth.Req req = new SendAuth.Req();
                    //授权读取用户信息
                    req.scope = "snsapi_userinfo,snsapi_friend,snsapi_message,snsapi_contact";
                    //自定义信息
                    req.state = "none";
                    //向微信发送请求
                    api.sendReq(req);
                }
            } else if (requestCode == 400) {//手机号一键登录
                // This path asks for the token without showing the spinner that the click path
                // shows.
                mAlicomAuthHelper.getLoginToken(LoginActivity.this, 5000);
            }
        }

        // Only a permission denied with no further prompting brings up the settings dialog; a
        // plain denial does nothing.
        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {

            // 用户勾选了不再提示并且拒绝了权限，那么提示用户到设置中授权。
            if (AndPermission.hasAlwaysDeniedPermission(LoginActivity.this, deniedPermissions)) {
                // 用自定义的提示语。
                AndPermission.defaultSettingDialog(LoginActivity.this, 300)
                        .setTitle("权限申请失败")
                        .setMessage("此功能必须拥有文件读取权限，请您到设置页面手动授权，否则功能无法正常使用！")
                        .setPositiveButton("好，去设置")
                        .show();
            }
        }
    };

    /****************************************
     * 函数功能说明 : 权限申请结果，回调。
     *
     * @param requestCode：请求码。
     * @param permissions：权限数组。
     * @param grantResults：申请结果数组。
     ****************************************/
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {
        // 交给AndPermission处理。
        AndPermission.onRequestPermissionsResult(requestCode, permissions,
                grantResults, listener);
    }

    /**
     * Counts Back presses in the current three-second window.
     */
    private int keyBackClickCount = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag;
        // 判断按下的键，若按下返回键则执行一下代码
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Post-increment picks the case: the first press (0) toasts and schedules a reset to 0
            // after 3000 ms, and a second press inside that window (1) finishes and ends the
            // process.
            switch (keyBackClickCount++) {
                case 0:
                    ToastUtil.show(this, this.getResources().getString(R.string.press_again_exit));
                    // The reset runs on the Timer's own thread, not the main thread.
                    Timer timer = new Timer();
                    timer.schedule(new TimerTask() {
                        @Override
                        public void run() {
                            keyBackClickCount = 0;
                        }
                    }, 3000);
                    break;
                case 1:
                    finish();
                    System.exit(0);
                    break;
            }
            // Back is always consumed, so the framework's default handling never runs for it;
            // other keys go to the framework.
            flag = true;
        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;
    }


    /**
     * Set to the number whose code request last succeeded.
     */
    String Phone = "";

    /**
     * 发送验证码短信并验证
     */
    private void SendVerificationMsgAndCheck(final String phone) {
        // Posts the number with fixed values for login status, operation type, account skip and
        // platform; the response either starts the resend countdown or reports an error.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("Mobile", phone);//手机号码
        map.put("LoginStatus", "2");//登录状态
        map.put("OperationType", "2");//操作类型
        map.put("SkipAccount", "1");//跳过账号
        map.put("Platform", "MaxxisScanApp");//来源
        MLog.i("发送验证码短信:", map.toString());
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                if (dialogMsg != null && dialogMsg.isShowing()) {
                    dialogMsg.dismiss();
                }
                // Enabled again on every response so the user can retry; while the countdown runs,
                // the link itself is hidden.
                tv_get_yzm.setEnabled(true);
                MLog.i("发送验证码短信:" + response);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        Phone = phone;
                        // The countdown starts only if it is not already running, so a second
                        // successful send during it leaves the timer alone.
                        if(tv_djs.getVisibility() == View.GONE) {
                            tv_get_yzm.setVisibility(View.GONE);
                            tv_djs.setText("重新发送(60)");
                            tv_djs.setVisibility(View.VISIBLE);
                            countDownTimer.start();
                        }

                    } else {
                        // A 401 opens UpdatePasswordActivity with the phone and type 1 and, unlike
                        // the login routes, also toasts the server message.
                        if (jsonObject.getInt("Code") == 401) {
                            SharedTools.saveData(SharedTools.Phone, phone);
                            Intent intent = new Intent(LoginActivity.this, UpdatePasswordActivity.class);
                            intent.putExtra("objectId", objectId);
                            intent.putExtra("objectType", objectType);
                            intent.putExtra("phone", phone);
                            intent.putExtra("type", 1);
                            startActivity(intent);
                        }

                        String strmsg = jsonObject.getString("Message").toString();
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
                if (dialogMsg != null && dialogMsg.isShowing()) {
                    dialogMsg.dismiss();
                }
                tv_get_yzm.setEnabled(true);
                MLog.i(error.toString());
                ToastUtil.showNetworkError(LoginActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(LoginActivity.this)) {
            // Built once and shown only if not already showing, so repeated sends reuse one
            // dialog.
            if (dialogMsg == null) {
                dialogMsg = Utils.createLoadingDialog(LoginActivity.this, getString(R.string.app_dialog_hint));
            }
            if (!dialogMsg.isShowing()) {
                dialogMsg.show();
            }
            HttpVolley.volleStringRequestPostLogin(Urls.SendVerificationMsgAndCheck, map, ncbv);
        } else {
            // Without a network no callback will enable the link again, so it is enabled here.
            tv_get_yzm.setEnabled(true);
            ToastUtil.showNetworkError(this);
        }
    }

    /**
     * 登录接口MSF
     * 手机号码登录
     */
    private void LoginPhone(final String phone, String yzm) {
        // Phone plus SMS code login. On success the number is saved under Phone and the chain
        // starts at GetPower, with loginDialog left up for location or ShopLicense to close; every
        // failure path closes it here.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("Mobile", phone);
        map.put("VerificationCode", yzm);
        map.put("Platform", "MaxxisScanApp");
        map.put("LoginDeviceID", getPseudoUniqueID());
        MLog.i("手机登录:", map.toString());
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("手机登录返回:" + response);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");

                        JSONObject resultObject = new JSONObject(result);
                        String info = resultObject.getString("Info");
                        employee = gson.fromJson(info, new TypeToken<Employee>() {
                        }.getType());

                        JSONObject InfoObject = new JSONObject(resultObject.getString("Info"));
                        employee.setId(InfoObject.getString("CustomerId"));
                        employee.setShopId(InfoObject.getString("WCustId"));
                        employee.setShopName(InfoObject.getString("WCustName"));

                        SharedTools.saveData(SharedTools.AUTHORIZATION, resultObject.get("Authorization").toString());
                        String et = resultObject.getString("ExpiredTime");
                        // Same expiry trimming as the account route.
                        if (et.contains(".")) {
                            et = Utils.getYYYYMMDDHHMM(et.substring(0, et.indexOf(".")));
                        }
                        SharedTools.saveData(SharedTools.EXPIRES_IN, et);

                        SharedTools.saveObject(employee, SharedTools.EMPLOYEE);
                        SharedTools.saveData(SharedTools.ISLOGIN, true);

                        if (!SharedTools.getString("JPushAlias").equals("E" + employee.getCustomerId())) {
                            JPushInterface.setAlias(LoginActivity.this, 1, "E" + employee.getCustomerId());
                        }

                        // This route keeps the number under Phone and leaves the saved user name
                        // and password as they were.
                        SharedTools.saveData(SharedTools.Phone, phone);

                        GetPower();
                    } else {
                        if (loginDialog != null) {
                            loginDialog.dismiss();
                        }
                        if (jsonObject.getInt("Code") == 401) {
                            SharedTools.saveData(SharedTools.Phone, phone);
                            Intent intent = new Intent(LoginActivity.this, UpdatePasswordActivity.class);
                            intent.putExtra("objectId", objectId);
                            intent.putExtra("objectType", objectType);
                            intent.putExtra("phone", phone);
                            intent.putExtra("type", 1);
                            startActivity(intent);
                        } else {
                            String strmsg = jsonObject.getString("Message");
                            Message msg = new Message();
                            msg.obj = strmsg;
                            msg.what = 2001;
                            handler.sendMessage(msg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse error also closes the dialog, since no chain step will run to do it.
                    if (loginDialog != null) {
                        loginDialog.dismiss();
                    }
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                if (loginDialog != null) {
                    loginDialog.dismiss();
                }
                MLog.i(error.toString());
                ToastUtil.showNetworkError(LoginActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            loginDialog = Utils.createLoadingDialog(this, getString(R.string.login_ts_msg), false);
            loginDialog.show();
            HttpVolley.volleStringRequestPostLogin(Urls.Authentication_MSF_PHONE, map, ncbv);
        }
    }


    /**
     * 登录接口MSF
     * 验证token 一键登录
     */
    private void Authentication_MSF_PHONE_ONE(String token) {
        // Exchanges the one-tap token and the SDK's VerifyId for a session. Result is parsed
        // before Success is checked, so a failure whose Result is not a JSON object ends in the
        // JSONException branch.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("Token", token);
        map.put("Platform", "MaxxisScanApp");
        map.put("VerifyId", mAlicomAuthHelper.getVerifyId(this));
        MLog.i("手机一键登录:", map.toString());
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("手机一键登录返回:" + response);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    String result = jsonObject.getString("Result");
                    JSONObject resultObject = new JSONObject(result);
                    // Mobile is saved under Phone even when the login fails; if Result has no
                    // Mobile, phone stays empty and the 401 branch passes that empty string on.
                    String phone = "";
                    if (resultObject.has("Mobile")) {
                        phone = resultObject.getString("Mobile");
                        SharedTools.saveData(SharedTools.Phone, phone);
                    }
                    if (status) {
                        String info = resultObject.getString("Info");
                        employee = gson.fromJson(info, new TypeToken<Employee>() {
                        }.getType());

                        JSONObject InfoObject = new JSONObject(resultObject.getString("Info"));
                        employee.setId(InfoObject.getString("CustomerId"));
                        employee.setShopId(InfoObject.getString("WCustId"));
                        employee.setShopName(InfoObject.getString("WCustName"));

                        SharedTools.saveData(SharedTools.AUTHORIZATION, resultObject.get("Authorization").toString());
                        String et = resultObject.getString("ExpiredTime");
                        if (et.contains(".")) {
                            et = Utils.getYYYYMMDDHHMM(et.substring(0, et.indexOf(".")));
                        }
                        SharedTools.saveData(SharedTools.EXPIRES_IN, et);

                        SharedTools.saveObject(employee, SharedTools.EMPLOYEE);
                        SharedTools.saveData(SharedTools.ISLOGIN, true);

                        if (!SharedTools.getString("JPushAlias").equals("E" + employee.getCustomerId())) {
                            JPushInterface.setAlias(LoginActivity.this, 1, "E" + employee.getCustomerId());
                        }

                        GetPower();
                    } else {
                        if (loginDialog != null) {
                            loginDialog.dismiss();
                        }
                        if (jsonObject.getInt("Code") == 401) {
                            SharedTools.saveData(SharedTools.Phone, phone);
                            Intent intent = new Intent(LoginActivity.this, UpdatePasswordActivity.class);
                            intent.putExtra("objectId", objectId);
                            intent.putExtra("objectType", objectType);
                            intent.putExtra("phone", phone);
                            intent.putExtra("type", 1);
                            startActivity(intent);
                        } else {
                            String strmsg = jsonObject.getString("Message");
                            Message msg = new Message();
                            msg.obj = strmsg;
                            msg.what = 2001;
                            handler.sendMessage(msg);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (loginDialog != null) {
                        loginDialog.dismiss();
                    }
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                if (loginDialog != null) {
                    loginDialog.dismiss();
                }
                MLog.i(error.toString());
                ToastUtil.showNetworkError(LoginActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            loginDialog = Utils.createLoadingDialog(this, getString(R.string.login_ts_msg), false);
            loginDialog.show();
            HttpVolley.volleStringRequestPostLogin(Urls.Authentication_MSF_PHONE_ONE, map, ncbv);
        }
    }

    /**
     * Created only in initSDK, so it stays null on the device models that skip initSDK.
     */
    private UMVerifyHelper mAlicomAuthHelper;

    private UMTokenResultListener mTokenListener;

    private static final int SERVICE_TYPE_AUTH = 1;
    /**
     * Service type passed to checkEnvAvailable in initSDK.
     */
    private static final int SERVICE_TYPE_LOGIN = 2;
}
