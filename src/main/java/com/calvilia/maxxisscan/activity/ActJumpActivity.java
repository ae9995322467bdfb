/*
 * Finds the device location with the Baidu location SDK and sends it, with a scanned activity id,
 * to the server, which decides whether HycxActivity opens. onCreate starts locating behind a
 * loading dialog. The listener waits for the first fix with nonzero coordinates, then calls
 * ActJump once, which stops locating and posts ActId, Latitude and Longitude. The response either
 * opens HycxActivity or shows the server message; an HTTP 401 is routed through the handler. The
 * map view only follows the activity lifecycle.
 */
package com.calvilia.maxxisscan.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.MapView;
import com.calvilia.maxxisscan.R;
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
 * 扫码后定位并跳转活动页面
 */
public class ActJumpActivity extends Activity {

    /**
     * Shown from initLocation until the server answers or the network check fails; it stays open
     * while fixes keep coming back with zero coordinates.
     */
    Dialog loadingDialog;
    @BindView(R.id.mapView)
    MapView mMapView;
    LocationClient mLocationClient;

    /**
     * Set by the first nonzero fix so that ActJump runs once, even though the client keeps
     * reporting every 5000 ms until it is stopped.
     */
    private boolean isFirst;
    /**
     * Written by each fix and read by ActJump to fill the request.
     */
    private double latitude, longitude;

    /**
     * 1001 服务器返回401，身份验证失败
     */
    @SuppressLint("HandlerLeak")
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(null, ActJumpActivity.this);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_actjump);
        ButterKnife.bind(this);
        initLocation();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Null once ActJump has run, since ActJump stops the client itself; this branch covers
        // leaving the screen before a usable fix arrives.
        if (mLocationClient != null) {
            mLocationClient.stop();
            mLocationClient.unRegisterLocationListener(bdAbstractLocationListener);
            mLocationClient = null;
        }
        mMapView.onDestroy();
        super.onDestroy();
    }

    private void initLocation() {
        loadingDialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_hint));
        loadingDialog.show();
        //1.创建LocationClient的实例，声明LocationClient类实例并配置定位参数
        mLocationClient = new LocationClient(this);
        //注册监听回调方法
        mLocationClient.registerLocationListener(bdAbstractLocationListener);
        //2.配置定位SDK参数
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//高精度定位模式
        option.setCoorType("bd09ll");//可选，设置返回经纬度坐标类型，默认gcj02
        //可选，设置是否需要地址信息，默认不需要
        option.setIsNeedAddress(true);
        //可选，设置是否使用gps，默认false
        option.setOpenGps(true);
        //可选，默认false,设置是否当GPS有效时按照1S/1次频率输出GPS结果
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(false);//可选，设置是否需要地址描述
        option.setIsNeedLocationPoiList(true);//可选，设置是否需要POI结果

        //定位间隔5000毫秒
        option.setScanSpan(5000);
        //3.将以上参数加入option的初始化
        mLocationClient.setLocOption(option);
        //4.开启定位
        mLocationClient.start();
    }

    /**
     * 定位回调函数
     */
    int locationIndex = 0;
    BDAbstractLocationListener bdAbstractLocationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            latitude = location.getLatitude();
            longitude = location.getLongitude();
            MLog.i("定位成功，纬度：" + latitude + "；经度：" + longitude);

            // A zero in either coordinate counts as a failed fix. The third such fix brings
            // locationIndex to 3 and shows the toast; later failures push it past 3 and show
            // nothing more.
            if (latitude == 0 || longitude == 0) {
                locationIndex++;
                if (locationIndex == 3) {
                    ToastUtil.show(ActJumpActivity.this, "地位获取失败，请重试！");
                }
            } else {
                if (!isFirst) {
                    isFirst = true;
                    ActJump();
                }
            }
        }

        @Override
        public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
            super.onLocDiagnosticMessage(locType, diagnosticType, diagnosticMessage);
        }
    };

    /**
     * 是否跳转活动页面
     */
    private void ActJump() {
        // Stops locating first so that no further callbacks arrive; apart from onDestroy, this is
        // the only place the client is stopped.
        mLocationClient.stop();
        mLocationClient = null;
        // After this, onDestroy finds mLocationClient null and skips stopping and unregistering.
        bdAbstractLocationListener = null;

        HashMap<String, String> map = new HashMap<String, String>();
        // ActId is the "result" extra the caller put into the intent; the coordinates are sent as
        // decimal strings, for example 31.23 becomes "31.23".
        map.put("ActId", getIntent().getStringExtra("result"));
        map.put("Latitude", latitude + "");
        map.put("Longitude", longitude + "");
        MLog.i("是否跳转活动页面:", map.toString());
        NetCallBackVolley ncbv = new NetCallBackVolley() {

            @Override
            public void onMyRespone(String response) {
                // Dismissed before parsing, so a JSONException still leaves the dialog closed.
                loadingDialog.dismiss();
                MLog.i("是否跳转活动页面:" + response);
                //解析返回结果
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    // Only Success true together with Result true opens HycxActivity; Success true
                    // with Result false just closes this screen.
                    if (status) {
                        boolean result = jsonObject.getBoolean("Result");
                        if (result) {
                            // Finishes ScanActivity through its static reference and clears the
                            // reference, so ScanActivity is not left under HycxActivity.
                            if (ScanActivity.myActivity != null) {
                                ScanActivity.myActivity.finish();
                                ScanActivity.myActivity = null;
                            }
                            Intent intent = new Intent(ActJumpActivity.this, HycxActivity.class);
                            ActJumpActivity.this.startActivity(intent);
                        }
                    } else {
                        String strmsg = jsonObject.getString("Message");
                        ToastUtil.show(ActJumpActivity.this, strmsg);
                    }
                    // Runs for every parsed response. A missing Success, Result or Message key
                    // throws JSONException and skips this line, which leaves the activity open.
                    ActJumpActivity.this.finish();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                loadingDialog.dismiss();
                // Only HTTP 401 goes to the handler as message 1001; other status codes, and
                // failures with no response at all, show the generic network error.
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                } else {
                    //异常情况处理
                    ToastUtil.showNetworkError(ActJumpActivity.this);
                }
            }
        };
        // With no network no request is sent; the loading dialog is closed and a network error shown.
        if (Utils.isNetworkAvailable(this)) {
            HttpVolley.volleStringRequestPost(Urls.ActJump, map, ncbv);
        } else {
            loadingDialog.dismiss();
            ToastUtil.showNetworkError(ActJumpActivity.this);
        }
    }
}
