/*
 * Runs the first-time phone binding screen: the user enters an 11-digit number, requests an SMS
 * code, and submits the number with the code to the server. A 60-second countdown replaces the
 * "get code" button until it may be pressed again. After a successful bind, the extras
 * "IsDefaultPassword", "ParentShopID" and "ShopId" on the launching intent pick the next screen,
 * which is the password change screen, a location check or a licence check. Server failures with a
 * message are posted to the shared handler, which shows them as toasts on the main thread.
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
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.calvilia.maxxisscan.MainActivity;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.base.BaseActivity;
import com.calvilia.maxxisscan.activity.license.UploadLicenseActivity;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首次绑定手机号
 */
public class BindPhoneActivity extends BaseActivity {

    /**
     * Clear button for the phone field; afterTextChanged shows it only while the field has text.
     */
    @BindView(R.id.iv_close_phone)
    ImageView iv_close_phone;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_yzm)
    EditText et_yzm;
    @BindView(R.id.ll_complete)
    LinearLayout ll_complete;
    @BindView(R.id.tv_get_yzm)
    TextView tv_get_yzm;
    /**
     * Countdown label that takes the place of tv_get_yzm while a resend is blocked.
     */
    @BindView(R.id.tv_djs)
    TextView tv_djs;
    /**
     * Loaded from SharedTools storage under the SharedTools.EMPLOYEE key; the code here does not
     * read it after that.
     */
    Employee employee;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_phone);
        // Must follow setContentView, because the bound views are looked up in the inflated
        // layout.
        ButterKnife.bind(this);
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        initBaseViews();
        // Runs after initBaseViews, since init uses setTitle and the inherited iv_left.
        init();
    }

    private void init() {
        setTitle("绑定手机号");
        iv_left.setVisibility(View.GONE);
        et_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty text gives INVISIBLE, not GONE, so the clear icon keeps its space in the
                // layout.
                if (!TextUtils.isEmpty(editable.toString())) {
                    iv_close_phone.setVisibility(View.VISIBLE);
                } else {
                    iv_close_phone.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @OnClick({R.id.iv_close_phone, R.id.tv_get_yzm, R.id.ll_complete})
    public void onViewClicked(View view) {
        // Read once, before the switch, and shared by the send-code and complete branches.
        String phone = et_phone.getText().toString();
        switch (view.getId()) {
            case R.id.iv_close_phone:
                et_phone.setText("");
                break;
            case R.id.tv_get_yzm:
                // Only the length is checked, so "1381234567" (10 characters) gets the toast,
                // while any 11-character text is accepted.
                if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
                    // The button is hidden and disabled until the timer's onFinish brings it back.
                    tv_get_yzm.setVisibility(View.GONE);
                    tv_get_yzm.setClickable(false);
                    tv_get_yzm.setEnabled(false);
                    tv_djs.setText("重新发送(60)");
                    tv_djs.setVisibility(View.VISIBLE);
                    // The countdown starts before the request is sent and does not depend on the
                    // server's reply.
                    countDownTimer.start();
                    SendVerificationMsg(phone);
                } else {
                    ToastUtil.show(this, "请输入11位手机号");
                }
                break;
            case R.id.ll_complete:
                String yzm = et_yzm.getText().toString();
                // The phone is checked first, then the code; only when both pass is the bind
                // request sent.
                if (!TextUtils.isEmpty(phone) && phone.length() == 11) {
                    if (TextUtils.isEmpty(yzm)) {
                        ToastUtil.show(this, "请输入短信验证码");
                        return;
                    }
                    BindUserMobile(phone, yzm);
                } else {
                    ToastUtil.show(this, "请输入11位手机号");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Set to the number whose verification SMS the server accepted.
     */
    String Phone = "";

    /**
     * 发送验证码短信
     */
    private void SendVerificationMsg(final String phone) {
        // POST form body holding a single "Mobile" field.
        HashMap<String, String> map = new HashMap<>();
        map.put("Mobile", phone);
        MLog.i("发送验证码短信:", map.toString());

        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("发送验证码短信:" + response);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    // getBoolean throws JSONException if "Success" is missing; the catch only
                    // prints the trace, so the user sees nothing.
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        Phone = phone;
                    } else {
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        // what 2001 makes the handler toast the server's "Message".
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                ToastUtil.showNetworkError(BindPhoneActivity.this);
            }
        };
        // With no network the request is skipped, but the countdown started by the caller keeps
        // running.
        if (Utils.isNetworkAvailable(this)) {
            HttpVolley.volleStringRequestPost(Urls.SendVerificationMsg, map, ncbv);
        }
    }

    private void BindUserMobile(String phone, String yzm) {
        NetCallBackVolley ncbv = new NetCallBackVolley() {

            @Override
            public void onMyRespone(String response) {
                MLog.i("首次绑定手机号:" + response);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        // The extra must be the string "true". A missing extra or any other value
                        // falls through to the shop checks.
                        if ("true".equals(getIntent().getStringExtra("IsDefaultPassword"))) {
                            ToastUtil.show(BindPhoneActivity.this, "请修改初始密码");
                            Intent intent = new Intent(BindPhoneActivity.this, UpdatePasswordActivity.class);
                            startActivity(intent);
                            finish();
                        } else {
                            // A missing extra reads as 0. For example, ParentShopID 0 with ShopId
                            // "12" calls location("12"), while ParentShopID 5 calls ShopLicense().
                            if (getIntent().getIntExtra("ParentShopID", 0) == 0) {
                                location(getIntent().getStringExtra("ShopId"));
                            } else {
                                ShopLicense();
                            }
                        }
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
                ToastUtil.showNetworkError(BindPhoneActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.BindUserMobile;
            // Phone and code are sent as GET query parameters rather than a form body.
            path += ("?Mobile=" + phone);
            path += ("&VerificationCode=" + yzm);
            MLog.i("首次绑定手机号：" + path);
            // The handler is handed to HttpVolley together with the callback.
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }


    /**
     * 查询三级门店是否上传营业执照
     */
    private void ShopLicense() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("三级门店是否上传营业执照:" + response);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        // "Result" tells whether the shop's business licence has been uploaded.
                        // True opens MainActivity and false opens UploadLicenseActivity.
                        boolean result = jsonObject.getBoolean("Result");
                        if (result) {//已上传营业执照进入主界面
                            Intent intent = new Intent(BindPhoneActivity.this, MainActivity.class);
                            startActivity(intent);
                        } else {//未上传营业执照进入上传营业执照界面
                            Intent intent = new Intent(BindPhoneActivity.this, UploadLicenseActivity.class);
                            startActivity(intent);
                        }
                        // Called after either branch, so this screen is closed once the next one
                        // starts.
                        finish();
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
                ToastUtil.showNetworkError(BindPhoneActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.ShopLicense;
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * 判断是否已经进行过定位
     */
    private void location(String ShopId) {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("判断是否已经进行过定位:" + response);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        // The login-success toast shows whenever the location check reports
                        // Success, before "Result" is read.
                        ToastUtil.show(BindPhoneActivity.this, R.string.login_success);
                        // True means location was already done and MainActivity opens; false opens
                        // ConfirmAddressActivity.
                        boolean result = jsonObject.getBoolean("Result");
                        if (result) {//进行过定位进入主界面
                            Intent intent = new Intent(BindPhoneActivity.this, MainActivity.class);
                            startActivity(intent);
                        } else {//未进行定位进入定位界面
                            Intent intent = new Intent(BindPhoneActivity.this, ConfirmAddressActivity.class);
                            startActivity(intent);
                        }
                        finish();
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
                ToastUtil.showNetworkError(BindPhoneActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.location;
            // The shop id from the launching intent is appended as the "id" query parameter.
            path += ("?id=" + ShopId);
            MLog.i("判断是否已经进行过定位：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * Created on the main thread and bound to its looper, so network callbacks can post messages
     * here to touch the UI.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // Carries a server error text in msg.obj, sent by every request callback in this
                // class.
                case 2001://失败提示信息
                    String msgStr = msg.obj.toString();
                    // An empty server message is ignored rather than shown as a blank toast.
                    if (!msgStr.equals("")) {
                        ToastUtil.show(BindPhoneActivity.this, msgStr);
                    }
                    break;
                case 1001:
                    // Code 1001 is not sent by this class; it calls Utils.showBuilder with this
                    // activity.
                    Utils.showBuilder(null, BindPhoneActivity.this);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Runs for 60000 ms with a tick every 1000 ms, giving about 60 label updates.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(60000, 1000) {//设置60秒的时间，每隔1秒返回

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 59876 ms remaining shows "重新发送(59)".
            long time = millisUntilFinished / 1000;//将毫秒转换成秒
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

    @Override
    protected void onDestroy() {
        // Cancelling stops further ticks, and calling onFinish by hand restores the button and
        // hides the label.
        countDownTimer.cancel();
        countDownTimer.onFinish();
        // Cleared after the reset, so nothing can use the timer again once the activity is
        // destroyed.
        countDownTimer = null;
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens the home screen instead of finishing, so this activity stays on its task and
        // the user cannot go back to the previous screen without binding.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
            // Returning true marks the key as handled, so the default back behaviour never runs.
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
