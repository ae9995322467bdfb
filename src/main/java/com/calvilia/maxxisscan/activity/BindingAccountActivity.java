/*
 * Lets a user who arrives with a social-login identity (openId, nickname and avatar URL in the
 * intent extras) link it to an existing account by entering a user name and password. Tapping the
 * bind view checks that both fields are filled, then posts the credentials and identity; on
 * success the returned token, expiry and Employee are stored in SharedTools, three fetches fill
 * shared caches, and a location or license check picks the next screen. Server failure messages go
 * through the handler's 2001 case as toasts, and a 401 code opens UpdatePasswordActivity. The
 * callbacks dismiss loginDialog, which only BindWeChatAccount creates, so they rely on that method
 * having run first.
 */
package com.calvilia.maxxisscan.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.LoginActivity;
import com.calvilia.maxxisscan.MainActivity;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.base.BaseActivity;
import com.calvilia.maxxisscan.activity.license.UploadLicenseActivity;
import com.calvilia.maxxisscan.application.MyApplication;
import com.calvilia.maxxisscan.entity.AdvertBean;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.entity.ScanActivityCountdown;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 微信绑定已有账户
 */

public class BindingAccountActivity extends BaseActivity {

    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.et_binding_account_name)
    EditText et_binding_account_name;
    @BindView(R.id.et_binding_account_name_pwd)
    EditText et_binding_account_name_pwd;
    @BindView(R.id.tv_binding_account_name_detele)
    ImageView tv_binding_account_name_detele;
    @BindView(R.id.tv_binding_account_name_pwd_detele)
    ImageView tv_binding_account_name_pwd_detele;
    @BindView(R.id.ll_binding_account)
    LinearLayout ll_binding_account;

    /**
     * Identity values read from the intent extras in initViews and sent with the bind request;
     * each is null when its extra is absent.
     */
    String openId;
    String headimgurl;
    String nickname;

    /**
     * Loading dialog created in BindWeChatAccount only when the network is available; the bind and
     * location callbacks dismiss it.
     */
    Dialog loginDialog;
    /**
     * Replaced by the object parsed from the bind response; this empty instance only keeps the
     * field non-null before then.
     */
    Employee employee;
    /**
     * Parses the list and object results in the follow-up fetch callbacks; the bind callback
     * creates its own Gson instead.
     */
    Gson gson;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must run before ButterKnife.bind so the ids can be found, and binding
        // must run before initViews, which attaches watchers to the bound fields.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_account);
        ButterKnife.bind(this);
        initBaseViews();

        setTitle("绑定账号");

        employee = new Employee();
        gson = new Gson();
        initViews();
    }

    private void initViews() {
        openId = getIntent().getStringExtra("openId");
        headimgurl = getIntent().getStringExtra("headimgurl");
        nickname = getIntent().getStringExtra("nickname");

        // TextUtils.isEmpty covers both null and "", so a missing or blank avatar URL shows the
        // bundled splash image instead.
        if (TextUtils.isEmpty(headimgurl)) {
            Glide.with(this).load(R.mipmap.splash).into(iv_head);
        } else {
            Glide.with(this).load(headimgurl).into(iv_head);
        }

        // Each clear button mirrors its field: VISIBLE once the field holds at least one
        // character, INVISIBLE (keeping its layout space) when the field is emptied; only
        // afterTextChanged does any work.
        et_binding_account_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    tv_binding_account_name_detele.setVisibility(View.VISIBLE);
                } else {
                    tv_binding_account_name_detele.setVisibility(View.INVISIBLE);
                }
            }
        });

        // Same rule for the password field and its clear button.
        et_binding_account_name_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    tv_binding_account_name_pwd_detele.setVisibility(View.VISIBLE);
                } else {
                    tv_binding_account_name_pwd_detele.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    @OnClick({R.id.tv_binding_account_name_detele, R.id.tv_binding_account_name_pwd_detele, R.id.ll_binding_account})
    public void onViewClicked(View view) {
        // The ViewBinding routes clicks from all three bound views here; the two clear buttons
        // empty their field, which in turn hides the button through the text watchers.
        switch (view.getId()) {
            case R.id.tv_binding_account_name_detele:
                et_binding_account_name.setText("");
                break;
            case R.id.tv_binding_account_name_pwd_detele:
                et_binding_account_name_pwd.setText("");
                break;
            case R.id.ll_binding_account:
                loginValidation();
                break;
        }
    }

    /**
     * 非空验证
     */
    private void loginValidation() {
        // The name is checked first, so with both fields empty only the name-empty toast appears;
        // emptiness is whatever Utils.isNull reports.
        String name = et_binding_account_name.getText().toString();
        String pwd = et_binding_account_name_pwd.getText().toString();
        if (!Utils.isNull(name)) {
            if (!Utils.isNull(pwd)) {
                BindWeChatAccount();
            } else {
                ToastUtil.show(this, getResources().getString(R.string.login_pwd_null));
            }
        } else {
            ToastUtil.show(this, getResources().getString(R.string.login_name_null));
        }
    }

    /**
     * 用户登录
     */
    private void BindWeChatAccount() {
        // Request body for the bind endpoint: the typed credentials, a fixed Platform tag, and the
        // three identity values from the intent.
        HashMap<String, String> map = new HashMap<>();
        map.put("UserName", et_binding_account_name.getText().toString());
        map.put("Password", et_binding_account_name_pwd.getText().toString());
        map.put("Platform", "MaxxisScanApp_WeChat");
        map.put("AuthName", nickname);
        map.put("OpenId", openId);
        map.put("UserImg", headimgurl);
        // A copy without the Password entry is what gets logged; the original map still carries
        // the password to the server.
        HashMap<String, String> logMap = new HashMap<>(map);
        logMap.remove("Password");
        MLog.i("微信绑定:", logMap.toString());
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                // Dismissed before parsing so the dialog closes on every path, including a
                // JSONException.
                loginDialog.dismiss();
                MLog.i("微信绑定:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        // On success the login screen is finished through its static reference,
                        // and the reference is cleared so it is not finished again or kept alive.
                        if (LoginActivity.loginActivity != null) {
                            LoginActivity.loginActivity.finish();
                            LoginActivity.loginActivity = null;
                        }

                        // The Info object is read twice: Gson fills every Employee field whose
                        // name matches a JSON key, then the explicit setters copy keys whose names
                        // differ, such as WCustId into shopId and CustomerId into both id and
                        // customerId. Any missing key makes getString or getInt throw, which skips
                        // everything after it, including saving the token.
                        String result = jsonObject.getString("Result");
                        JSONObject resultObject = new JSONObject(result);
                        String info = resultObject.getString("Info");
                        employee = new Gson().fromJson(info, Employee.class);
                        JSONObject InfoObject = new JSONObject(resultObject.getString("Info"));
                        employee.setId(InfoObject.getString("CustomerId"));
                        employee.setRealName(InfoObject.getString("RealName"));
                        employee.setShopId(InfoObject.getString("WCustId"));
                        employee.setShopName(InfoObject.getString("WCustName"));
                        employee.setCompanyId(InfoObject.getString("CompanyId"));
                        employee.setPosition(InfoObject.getString("Position"));
                        employee.setCustomerId(InfoObject.getString("CustomerId"));
                        employee.setShopAddress(InfoObject.getString("ShopAddress"));
                        employee.setInserShopLoctionCount(InfoObject.getInt("InserShopLoctionCount"));
                        // The token is stored before the follow-up requests below are issued.
                        SharedTools.saveData(SharedTools.AUTHORIZATION, resultObject.get("Authorization").toString());
                        // When the expiry contains a dot, everything from the first dot on is
                        // dropped and the rest is reformatted by Utils.getYYYYMMDDHHMM; a value
                        // with no dot is stored exactly as received.
                        String et = resultObject.getString("ExpiredTime");
                        if (et.indexOf(".") >= 0) {
                            et = Utils.getYYYYMMDDHHMM(et.substring(0, et.indexOf(".")));
                        }
                        SharedTools.saveData(SharedTools.EXPIRES_IN, et);
                        SharedTools.saveObject(employee, SharedTools.EMPLOYEE);
                        // These three fetches only write caches or preferences and never navigate;
                        // they run alongside the navigation request below, so the next screen can
                        // open before they finish.
                        GetPower();
                        GetAdvertLayout();
                        GetActivityCountdownNew();
                        // A parent shop id of 0 takes the location check with the employee's shop
                        // id; any other value takes the business-license check.
                        if (employee.getParentShopID() == 0) {
                            location(employee.getShopId());
                        } else {
                            ShopLicense();
                        }
                    } else {
                        // A 401 failure opens the password update screen in login mode and
                        // forwards the user name plus objectId, objectType and type extras
                        // (defaults 0, 0 and -1), then closes this screen.
                        if (jsonObject.getInt("Code") == 401) {
                            Intent intent = new Intent(BindingAccountActivity.this, UpdatePasswordActivity.class);
                            intent.putExtra("isLogin", true);
                            intent.putExtra("UserName", et_binding_account_name.getText().toString());
                            intent.putExtra("objectId", getIntent().getIntExtra("objectId", 0));
                            intent.putExtra("objectType", getIntent().getIntExtra("objectType", 0));
                            intent.putExtra("type", getIntent().getIntExtra("type", -1));
                            startActivity(intent);
                            finish();
                        } else {
                            // Any other failure hands the server message to the handler, which
                            // toasts it, or shows the network-error toast when it is empty.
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
                // Transport failures close the dialog and show the generic network-error toast; no
                // retry is made.
                loginDialog.dismiss();
                MLog.i(error.toString());
                ToastUtil.showNetworkError(BindingAccountActivity.this);
            }
        };
        // Without a network nothing else happens here: no dialog is shown and no request is sent.
        if (Utils.isNetworkAvailable(this)) {
            loginDialog = Utils.createLoadingDialog(this, "绑定中,请稍后...");
            loginDialog.show();
            HttpVolley.volleStringRequestPostLogin(Urls.BindWeChatAccount, map, ncbv);
        }
    }

    /**
     * 判断当前用户是否已经进行过定位
     *
     * @param shopId
     */
    private void location(String shopId) {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("判断是否已经进行过定位:" + response);
                // Dismissed again on this path because this callback can be the last step of the
                // bind flow.
                loginDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");

                    if (status) {
                        // The login-success toast appears before either branch, since Success
                        // alone means the bind finished.
                        ToastUtil.show(BindingAccountActivity.this, R.string.login_success);
                        boolean result = jsonObject.getBoolean("Result");
                        // Result true means a location is already recorded, so MainActivity opens;
                        // false opens ConfirmAddressActivity. Both forward objectId and objectType
                        // (default 0) and finish this screen.
                        if (result) {
                            Intent intent = new Intent(BindingAccountActivity.this, MainActivity.class);
                            intent.putExtra("objectId", getIntent().getIntExtra("objectId", 0));
                            intent.putExtra("objectType", getIntent().getIntExtra("objectType", 0));
                            startActivity(intent);
                            finish();
                        } else {
                            Intent intent = new Intent(BindingAccountActivity.this, ConfirmAddressActivity.class);
                            intent.putExtra("objectId", getIntent().getIntExtra("objectId", 0));
                            intent.putExtra("objectType", getIntent().getIntExtra("objectType", 0));
                            startActivity(intent);
                            finish();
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
                loginDialog.dismiss();
                ToastUtil.showNetworkError(BindingAccountActivity.this);
            }
        };

        if (Utils.isNetworkAvailable(this)) {
            // The shop id is appended as the id query parameter; it comes from the WCustId key of
            // the bind response.
            String path = Urls.location + "?id=" + shopId;
            MLog.i("判断是否已经进行过定位：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * 是否已经上传营业执照（三级用户）
     */
    private void ShopLicense() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("三级门店是否上传营业执照:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        // Result true means a license is already uploaded and MainActivity opens;
                        // false opens UploadLicenseActivity. Either way this screen finishes
                        // afterwards, and both forward objectId and objectType.
                        boolean result = jsonObject.getBoolean("Result");
                        if (result) {
                            Intent intent = new Intent(BindingAccountActivity.this, MainActivity.class);
                            intent.putExtra("objectId", getIntent().getIntExtra("objectId", 0));
                            intent.putExtra("objectType", getIntent().getIntExtra("objectType", 0));
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(BindingAccountActivity.this, UploadLicenseActivity.class);
                            intent.putExtra("objectId", getIntent().getIntExtra("objectId", 0));
                            intent.putExtra("objectType", getIntent().getIntExtra("objectType", 0));
                            startActivity(intent);
                        }
                        finish();
                    } else {
                        // Failures use the same 2001 handler path as the bind request.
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
                ToastUtil.showNetworkError(BindingAccountActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            HttpVolley.volleStringRequestGetString(Urls.ShopLicense, ncbv, handler);
        }
    }

    /**
     * 获取活动数据
     */
    private void GetActivityCountdownNew() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取活动倒计时:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        // JSONObject.getString returns the text "null" for a JSON null, so both
                        // that and an empty string leave the existing cache untouched.
                        if (!TextUtils.isEmpty(result) && !result.equals("null")) {
                            List<ScanActivityCountdown> list = gson.fromJson(result, new TypeToken<List<ScanActivityCountdown>>() {
                            }.getType());
                            // Otherwise the shared list is created if needed, cleared, and
                            // refilled with only the entries whose isShowAcitivity returns true;
                            // for example, three returned entries with one currently showing leave
                            // a cache of one. An empty list still clears the cache.
                            if (MyApplication.scanActivityCountdown == null) {
                                MyApplication.scanActivityCountdown = new ArrayList<>();
                            }
                            MyApplication.scanActivityCountdown.clear();
                            if (list != null && list.size() > 0) {
                                for (ScanActivityCountdown scanActivityCountdown : list) {
                                    if (scanActivityCountdown.isShowAcitivity()) {//在活动时间内
                                        MyApplication.scanActivityCountdown.add(scanActivityCountdown);
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetActivityCountdownNew;
            MLog.i("获取活动倒计时：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * 获取广告版位
     */
    private void GetAdvertLayout() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取广告版位:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        AdvertBean advertBeen = gson.fromJson(result, new TypeToken<AdvertBean>() {
                        }.getType());
                        // A null parse result keeps whatever advert layout was cached before.
                        if (advertBeen != null) {
                            MyApplication.advertBeen = advertBeen;
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetAdvertLayout;
            MLog.i("获取广告版位：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * 获取用户所有权限
     */
    private void GetPower() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取用户权限:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        List<Integer> list = gson.fromJson(jsonObject.getString("Result"), new TypeToken<ArrayList<Integer>>() {
                        }.getType());
                        // Joins the permission ids with commas and no trailing comma, since only
                        // the last element is appended without one: [3, 7, 12] becomes "3,7,12". A
                        // null or empty list stores "", replacing any earlier value.
                        StringBuffer stringBuffer = new StringBuffer("");
                        if (list != null && list.size() > 0) {
                            for (int i = 0; i < list.size(); i++) {
                                if (i == list.size() - 1) {
                                    stringBuffer.append(list.get(i));
                                } else {
                                    stringBuffer.append(String.valueOf(list.get(i)) + ",");
                                }
                            }
                        }
                        SharedTools.saveData(SharedTools.Permission_MSF, stringBuffer.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetPower_MSF;
            MLog.i("获取用户权限：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * Built with the no-argument constructor during field initialisation, so it is tied to the
     * main thread's Looper and its toasts run on the UI thread whatever thread posts the message.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Case 1001 shows Utils.showBuilder with a null first argument.
                case 1001:
                    Utils.showBuilder(null, BindingAccountActivity.this);
                    break;
                case 2001:
                    // Case 2001 expects the server message in obj; an empty message falls back to
                    // the generic network-error toast.
                    String msgStr = msg.obj.toString();
                    if (msgStr != null && !msgStr.equals("")) {
                        ToastUtil.show(BindingAccountActivity.this, msgStr);
                    } else {
                        ToastUtil.showNetworkError(BindingAccountActivity.this);
                    }
                    break;

                default:
                    break;
            }
        }
    };
}
