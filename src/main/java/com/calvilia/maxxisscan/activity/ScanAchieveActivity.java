/*
 * Shows the result of a scanned code in one of two modes, chosen by the "type" intent extra. In
 * mode 1 the code goes straight to the coupon redemption request, and the reply fills the result
 * panel. In any other mode the barcode is stripped of newlines and checked for 11 characters. A
 * valid code is verified automatically, with shop id, coordinates and OperationType, once location
 * permission is granted and a non-zero fix arrives; any other length opens an editable resubmit
 * form. The latitude, longitude, dialog, isNormal and isFirst fields link the location callback,
 * the click handler and both network callbacks, while the handler turns 401 errors and server
 * failures into UI prompts.
 */
package com.calvilia.maxxisscan.activity;

import android.Manifest;
import android.app.Activity;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.google.gson.Gson;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.vouchers.VouchersActivity;
import com.calvilia.maxxisscan.entity.BarCodes;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.entity.PermissionX;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 描述：扫码核销
 */
public class ScanAchieveActivity extends Activity {
    @BindView(R.id.iv_left)
    ImageView iv_left;
    @BindView(R.id.iv_achieve)
    ImageView iv_achieve;
    @BindView(R.id.tv_title)
    TextView tv_title;
    //扫描编辑框
    @BindView(R.id.et_scan_tire_barcode_1)
    EditText et_scan_tire_barcode_1;
    @BindView(R.id.iv_close)
    ImageView iv_close;

    //条码
    @BindView(R.id.tv_scan_tire_barcode)
    TextView tv_scan_tire_barcode;

    @BindView(R.id.tv_scan_tire_barcode_n)
    TextView tv_scan_tire_barcode_n;


    //成功，不成功布局，显示隐藏
    @BindView(R.id.rl_scan_success)
    RelativeLayout rl_scan_success;
    @BindView(R.id.rl_scan_defeat)
    RelativeLayout rl_scan_defeat;
    @BindView(R.id.ll_faild)
    LinearLayout ll_faild;
    @BindView(R.id.ll_faild_n)
    LinearLayout ll_faild_n;
    @BindView(R.id.ll_success)
    LinearLayout ll_success;
    //继续提交
    @BindView(R.id.ll_scan_continue)
    LinearLayout ll_scan_continue;


    //规格型号
    @BindView(R.id.tv_scan_figure_specification)
    TextView tv_scan_figure_specification;

    @BindView(R.id.tv_scan_figure_specification_n)
    TextView tv_scan_figure_specification_n;
    //失败原因
    @BindView(R.id.tv_scan_cause_failure)
    TextView tv_scan_cause_failure;
    //产品名称
    @BindView(R.id.tv_scan_figure_specification_1)
    TextView tv_scan_figure_specification_1;
    //错误条码提交--无数据电子券
    @BindView(R.id.ll_scan_cxtj)
    LinearLayout ll_scan_cxtj;
    @BindView(R.id.rl_scan_wsb)
    RelativeLayout rl_scan_wsb;
    @BindView(R.id.rl_sacn)
    RelativeLayout rl_sacn;
    //兑券
    @BindView(R.id.ll_scan_djq)
    LinearLayout ll_scan_djq;

    @BindView(R.id.rl_scan_hx)
    RelativeLayout rl_scan_hx;

    @BindView(R.id.iv_hx)
    ImageView iv_hx;
    @BindView(R.id.tv_hx)
    TextView tv_hx;
    @BindView(R.id.tv_y_hx)
    TextView tv_y_hx;
    @BindView(R.id.tv_content_hx)
    TextView tv_content_hx;

    Gson gson;
    /**
     * True only when the initial scan is exactly 11 characters; the location listener needs it to
     * start verification on its own.
     */
    boolean isNormal;
    Employee employee;
    Dialog dialog;

    private int type;//1核销车主代金券，0扫描核销
    /**
     * Both stay 0 until a location fix arrives, and a 0 in either one is treated as no fix by the
     * location listener and by the resubmit click.
     */
    private double latitude, longitude;
    /**
     * Receives 1001 when either request returns HTTP 401, which passes the loading dialog to
     * Utils.showBuilder. It receives 2001 when the server answers Success false: it dismisses the
     * dialog and toasts the server's Message, or shows a network-error toast when that Message is
     * empty.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(dialog, ScanAchieveActivity.this);
                    break;
                case 2001:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    String msgStr = msg.obj.toString();
                    if (msgStr != null && !msgStr.equals("")) {
                        ToastUtil.show(ScanAchieveActivity.this, msgStr);
                    } else {
                        ToastUtil.showNetworkError(ScanAchieveActivity.this);
                    }
                    break;
            }
        }
    };
    /**
     * Sent with every verification request. It starts as "1" and switches to "4" when the initial
     * scan has the wrong length, so later submissions from the edit box carry "4".
     */
    private String OperationType = "1";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_achieve);
        ButterKnife.bind(this);
        // The stored employee supplies the shop id for verification and the parent shop id that
        // decides whether the voucher button appears.
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);

        scanResult = getIntent().getStringExtra("result");
        type = getIntent().getIntExtra("type", 0);
        gson = new Gson();
        initViews();
    }


    private void initViews() {

        // Mode 1 hides the history button and redeems at once, without waiting for location or
        // permissions.
        if (type == 1) {
            tv_title.setText("扫码核销");
            iv_achieve.setVisibility(View.GONE);
            UseUpCoupon(scanResult);
        } else {
            // Newlines are removed before the length check, so "12345678901\n" counts as 11
            // characters and takes the normal path.
            scanResult = scanResult.replaceAll("\n", "");
            // A wrong length shows the failure layout with the resubmit button and hides the
            // continue button; the user must correct the code in the edit box.
            if (scanResult.length() != 11) {
                rl_sacn.setVisibility(View.VISIBLE);
                rl_scan_wsb.setVisibility(View.VISIBLE);
                ll_scan_continue.setVisibility(View.GONE);
                ll_scan_cxtj.setVisibility(View.VISIBLE);
                ll_success.setVisibility(View.GONE);
                ll_faild.setVisibility(View.VISIBLE);
                OperationType = "4";
            } else {
                isNormal = true;
            }

            // The listener only toggles the clear icon: it is hidden while the edit box is empty
            // and shown otherwise.
            et_scan_tire_barcode_1.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (TextUtils.isEmpty(s.toString())) {
                        iv_close.setVisibility(View.GONE);
                    } else {
                        iv_close.setVisibility(View.VISIBLE);
                    }
                }
            });
            tv_scan_tire_barcode.setText(scanResult);
            tv_scan_tire_barcode_n.setText(scanResult);
            et_scan_tire_barcode_1.setText(scanResult);
            // Moves the cursor to the end of the prefilled barcode so editing continues from
            // there.
            et_scan_tire_barcode_1.setSelection(et_scan_tire_barcode_1.getText().toString().length());
            // Location is requested for both lengths: a valid code is verified on the first fix,
            // and a corrected code needs coordinates before resubmitting.
            initPermissions();
        }

    }

    /**
     * 核销条码正确性验证
     *
     * @param latitude
     * @param longitude
     */
    private void barcodeVerification(double latitude, double longitude) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("BarCode", scanResult);
        map.put("ShopId", employee.getShopId());
        map.put("Longitude", longitude + "");
        map.put("Latitude", latitude + "");
        map.put("OperationType", OperationType);
        MLog.i("判断扫码是否正确:", map.toString());
        final NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                // Before parsing, the dialog is dismissed and the failure form is replaced by the
                // continue button, whatever the reply turns out to be.
                dialog.dismiss();
                rl_sacn.setVisibility(View.VISIBLE);
                rl_scan_wsb.setVisibility(View.GONE);
                ll_scan_cxtj.setVisibility(View.GONE);
                ll_faild.setVisibility(View.GONE);
                ll_scan_continue.setVisibility(View.VISIBLE);
                MLog.i("判断扫码是否正确:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    // With Success true, Result is parsed as BarCodes. A non-empty ValidateMessage
                    // means the code was recognised but rejected, so the defeat panel shows that
                    // reason; an empty one shows the success panel.
                    if (status) {
                        String resutl = jsonObject.getString("Result");
                        BarCodes barCodes = gson.fromJson(resutl, BarCodes.class);
                        if (barCodes != null) {
                            // A null or empty specification falls back to a placeholder text in
                            // both specification views.
                            if (barCodes.getSpecifications() != null && !barCodes.getSpecifications().equals("")) {
                                tv_scan_figure_specification.setText(barCodes.getSpecifications());
                                tv_scan_figure_specification_n.setText(barCodes.getSpecifications());
                            } else {
                                tv_scan_figure_specification.setText("暂无信息！");
                                tv_scan_figure_specification_n.setText("暂无信息！");
                            }
                            // The barcode views are overwritten with the value the server
                            // returned, not the scanned text.
                            tv_scan_tire_barcode.setText(barCodes.getBarCode());
                            tv_scan_tire_barcode_n.setText(barCodes.getBarCode());
                            if (barCodes.getValidateMessage() != null && !barCodes.getValidateMessage().equals("")) {
                                ll_success.setVisibility(View.GONE);
                                ll_faild_n.setVisibility(View.VISIBLE);
                                rl_scan_defeat.setVisibility(View.VISIBLE);
                                tv_scan_cause_failure.setText(barCodes.getValidateMessage());
                            } else {
                                ll_success.setVisibility(View.VISIBLE);
                                ll_faild_n.setVisibility(View.GONE);
                                rl_scan_success.setVisibility(View.VISIBLE);
                            }

                        }

                    } else {
                        // With Success false, the server's Message reaches the toast through
                        // handler message 2001.
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    // Malformed JSON is only printed; the panels keep the visibility set before
                    // parsing.
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                dialog.dismiss();
                // A 401 goes to the handler; any other error shows the same continue layout as a
                // reply, plus a network-error toast.
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                } else {
                    rl_sacn.setVisibility(View.VISIBLE);
                    rl_scan_wsb.setVisibility(View.GONE);
                    ll_scan_cxtj.setVisibility(View.GONE);
                    ll_faild.setVisibility(View.GONE);
                    ll_scan_continue.setVisibility(View.VISIBLE);
                    MLog.i(error.toString());
                    ToastUtil.showNetworkError(ScanAchieveActivity.this);
                }
            }
        };

        // Without a network connection nothing is sent and nothing is shown. The dialog is created
        // once and shared by both requests, and both callbacks dismiss it, so it must be shown
        // here before sending.
        if (Utils.isNetworkAvailable(this)) {
            if (dialog == null) {
                dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_hint));
            }
            dialog.show();
            HttpVolley.sendNetworkConnection(Urls.barcodeverification, map, ncbv, handler);
        }
    }

    /**
     * 核销车主代金券
     */
    private void UseUpCoupon(String barcode) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("QRCode", barcode);
        MLog.i("核销车主代金券:", map.toString());
        final NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                dialog.dismiss();
                MLog.i("核销车主代金券:" + response);
                ll_scan_continue.setVisibility(View.VISIBLE);
                rl_scan_hx.setVisibility(View.VISIBLE);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        // The button leading to the voucher screen appears only when the
                        // employee's parent shop id is 0.
                        if (employee.getParentShopID() == 0) {
                            ll_scan_djq.setVisibility(View.VISIBLE);
                        }
                        iv_hx.setImageResource(R.mipmap.success);
                        tv_hx.setText(getResources().getString(R.string.scan_success_verification));
                        tv_hx.setTextColor(getResources().getColor(R.color.green));
                        tv_y_hx.setText(getResources().getString(R.string.scan_success_verification_y));
                        tv_y_hx.setTextColor(getResources().getColor(R.color.green));
                        // A Result string replaces the detail text only when it is non-empty.
                        if (!TextUtils.isEmpty(result)) {
                            tv_content_hx.setText(result);
                        }
                    } else {
                        int code = jsonObject.getInt("Code");
                        String strmsg = jsonObject.getString("Message");
                        // Only code 300 is shown in the panel. Any other failure code is toasted
                        // through message 2001, and the panel stays visible without its result
                        // texts set.
                        if (code == 300) {
                            iv_hx.setImageResource(R.mipmap.scan_defeat);
                            tv_hx.setText(getResources().getString(R.string.scan_defeat_verification));
                            tv_hx.setTextColor(getResources().getColor(R.color.red));
                            tv_y_hx.setText(getResources().getString(R.string.scan_defeat_verification_y));
                            tv_y_hx.setTextColor(getResources().getColor(R.color.red));
                            tv_content_hx.setText(strmsg);
                        } else {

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
                dialog.dismiss();
                MLog.i(error.toString());
                // On a 401 the result panel is not revealed; other errors reveal it next to a
                // network-error toast.
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                } else {
                    ToastUtil.showNetworkError(ScanAchieveActivity.this);
                    ll_scan_continue.setVisibility(View.VISIBLE);
                    rl_scan_hx.setVisibility(View.VISIBLE);
                }
            }
        };

        if (Utils.isNetworkAvailable(this)) {
            if (dialog == null) {
                dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_hint));
            }
            dialog.show();
            HttpVolley.sendNetworkConnection(Urls.UseUpCoupon, map, ncbv, handler);
        }
    }

    @OnClick({R.id.iv_left, R.id.iv_close, R.id.iv_achieve, R.id.ll_scan_cxtj, R.id.ll_scan_djq, R.id.ll_scan_continue})
    public void onViewClicked(View view) {
        // Back and continue both just finish. History and vouchers also finish
        // ScanActivity.myActivity when it is set, so pressing back from the new screen skips the
        // scanner.
        switch (view.getId()) {
            case R.id.iv_left:
            case R.id.ll_scan_continue:
                finish();
                break;
            case R.id.iv_close:
                et_scan_tire_barcode_1.setText("");
                break;
            case R.id.iv_achieve:
                // When Utils.getPermission returns false for the history permission, the click
                // does nothing.
                if (Utils.getPermission(PermissionX.POS_History, ScanAchieveActivity.this)) {
                    Intent intent = new Intent(ScanAchieveActivity.this, HistoryActivity.class);
                    startActivity(intent);
                    if (ScanActivity.myActivity != null) {
                        ScanActivity.myActivity.finish();
                    }
                    finish();
                }
                break;
            case R.id.ll_scan_cxtj:
                //发起核销
                if (et_scan_tire_barcode_1.getText().toString().length() != 11) {
                    ToastUtil.show(this, "请输入11位条形码");
                    return;
                }
                if (latitude != 0 && longitude != 0) {
                    scanResult = et_scan_tire_barcode_1.getText().toString();
                    barcodeVerification(latitude, longitude);
                } else {
                    ToastUtil.show(this, "正在定位，请稍后再试");
                    return;
                }
                break;
            case R.id.ll_scan_djq:
                Intent intent1 = new Intent(ScanAchieveActivity.this, VouchersActivity.class);
                startActivity(intent1);
                if (ScanActivity.myActivity != null) {
                    ScanActivity.myActivity.finish();
                }
                finish();
                break;
        }
    }


    /**
     * 权限申请
     */
    private void initPermissions() {
        if (AndPermission.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                && AndPermission.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                && AndPermission.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                && AndPermission.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            initLocation();
        } else {
            AndPermission.with(this)
                    .requestCode(100)
                    .permission(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    .send();
        }
    }

    /**
     * Code 100 success starts location. A permanent denial opens the settings dialog with code
     * 300; any other denial does nothing, so no fix arrives and no automatic verification runs.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            switch (requestCode) {
                case 100:
                    initLocation();
                    break;
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if (AndPermission.hasAlwaysDeniedPermission(ScanAchieveActivity.this, deniedPermissions)) {
                AndPermission.defaultSettingDialog(ScanAchieveActivity.this, 300)
                        .setTitle(getString(R.string.permission_fail_apply))
                        .setMessage(getString(R.string.permission_fail_apply_message))
                        .setPositiveButton(getString(R.string.permission_set))
                        .show();
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, listener);
    }

    //定位相关
    LocationClient mLocationClient;
    /**
     * Counts fixes that came back with a zero coordinate; when it reaches exactly 3, that fix
     * gives up instead of restarting location.
     */
    int locationIndex = 0;

    /**
     * 定位
     */
    private void initLocation() {
        //定位初始化
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        mLocationClient = new LocationClient(this);
        mLocationClient.registerLocationListener(bdAbstractLocationListener);

        LocationClientOption option = new LocationClientOption();
        //设置定位模式为高精度
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

        //bd09ll：百度经纬度坐标
        option.setCoorType("bd09ll");

        option.setIsNeedAddress(true);

        //设置使用gps
        option.setOpenGps(true);

        //设置当GPS有效时按照1S/1次频率输出GPS结果
        option.setLocationNotify(true);

        //设置定位同时是否需要返回地址描述
        option.setIsNeedLocationDescribe(false);
        option.setIsNeedLocationPoiList(true);
        //发起定位请求的间隔，单位ms
        option.setScanSpan(5000);
        mLocationClient.setLocOption(option);
        //开始定位
        mLocationClient.start();
    }

    BDAbstractLocationListener bdAbstractLocationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            MLog.i("定位成功，纬度：" + latitude + "；经度：" + longitude);
            if (latitude == 0 || longitude == 0) {
                locationIndex++;
                if (locationIndex == 3) {
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    ToastUtil.show(ScanAchieveActivity.this, "数据获取失败，请重试！");
                } else {
                    initPermissions();
                }
            } else {
                // Only the first non-zero fix of a valid 11-character scan triggers verification;
                // isFirst then stays true for the activity's lifetime.
                if (isNormal && !isFirst) {
                    isFirst = true;
                    barcodeVerification(latitude, longitude);
                }
            }
        }

        @Override
        public void onLocDiagnosticMessage(int i, int i1, String s) {
            super.onLocDiagnosticMessage(i, i1, s);
        }
    };

    private boolean isFirst;
    /**
     * Holds the barcode to verify: the intent value at first, then the edit box text after a
     * resubmit passes its checks.
     */
    String scanResult = "";

    @Override
    protected void onDestroy() {
        // Stopping the client here ends the five-second fixes, so none arrive after the activity
        // is destroyed.
        if (mLocationClient != null) {
            mLocationClient.stop();
            mLocationClient = null;
        }
        if (bdAbstractLocationListener != null) {
            bdAbstractLocationListener = null;
        }
        super.onDestroy();
    }
}
