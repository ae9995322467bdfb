/*
 * Shows and edits a shop's mobile, hotline, opening hours, region, address, map position and two
 * payment images kept in the wx and zfb lists, using a Baidu map view, a location client and a
 * reverse geocoder. On create it sets up the pickers, the photo grids, the map and the location
 * options, then fetches the stored record. A returned model switches the screen to read-only mode
 * (type 1) with its review status. Without a model the screen stays editable and starts locating.
 * Submitting checks the form, then compresses and uploads each chosen image in turn through
 * OkHttp, collects the returned codes, and finally posts the form through Volley. Work that
 * finishes on background threads reaches the views through handlerHttp messages.
 */
package com.calvilia.maxxisscan.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.ZoomControls;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.location.Poi;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.TextureMapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.base.BaseActivity;
import com.calvilia.maxxisscan.application.MyApplication;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.entity.ShopInfoModel;
import com.calvilia.maxxisscan.palmeshop.bean.ImageOfObj;
import com.calvilia.maxxisscan.utils.DateDialog;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.recyclerViewUtil.PhotoAdapter;
import com.calvilia.maxxisscan.utils.recyclerViewUtil.RecyclerItemClickListener;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Most state sits in fields shared by click handlers, location callbacks and network callbacks, so
 * the order in which they fire decides what gets submitted.
 */
public class ShopInformationActivity extends BaseActivity {
    /**
     * Request code for the camera intent, so onActivityResult can tell a camera shot apart from
     * picker and preview results.
     */
    private static final int REQUEST_CAPTURE = 100;
    @BindView(R.id.mapView)
    TextureMapView mMapView;
    @BindView(R.id.ll_locate_button)
    LinearLayout ll_locate_button;
    @BindView(R.id.iv_xxdz)
    ImageView iv_xxdz;
    @BindView(R.id.tv_mdmc)
    TextView tv_mdmc;
    @BindView(R.id.et_sjh)
    EditText et_sjh;
    @BindView(R.id.et_rxdh)
    EditText et_rxdh;
    @BindView(R.id.tv_kssj)
    TextView tv_kssj;
    @BindView(R.id.tv_jssj)
    TextView tv_jssj;
    @BindView(R.id.tv_update_customer_province)
    TextView tv_update_customer_province;
    @BindView(R.id.ll_ssq)
    LinearLayout ll_ssq;
    @BindView(R.id.tv_update_customer_city)
    TextView tv_update_customer_city;
    @BindView(R.id.tv_update_customer_area)
    TextView tv_update_customer_area;
    @BindView(R.id.et_xxdz)
    EditText et_xxdz;
    @BindView(R.id.rcv_vx)
    RecyclerView rcv_vx;
    @BindView(R.id.rcv_zfb)
    RecyclerView rcv_zfb;
    @BindView(R.id.tv_tj)
    TextView tv_tj;
    @BindView(R.id.iv_place_icon)
    ImageView iv_place_icon;
    @BindView(R.id.ll_shzk)
    LinearLayout ll_shzk;
    @BindView(R.id.tv_shnr)
    TextView tv_shnr;
    @BindView(R.id.tv_cxtj)
    TextView tv_cxtj;
    @BindView(R.id.iv_wx)
    ImageView iv_wx;
    @BindView(R.id.iv_zfb)
    ImageView iv_zfb;
    @BindView(R.id.ll_bh)
    LinearLayout ll_bh;
    @BindView(R.id.tv_bh)
    TextView tv_bh;
    BaiduMap baiduMap;
    /**
     * Position that is submitted. It is set by the first valid location fix, by a qualifying map
     * move, or by the loaded shop record.
     */
    LatLng latLng;
    LocationClient mLocationClient;
    private LocationClientOption option;
    BitmapDescriptor mCurrentMarker;
    GeoCoder mSearch;
    Dialog dialogLocationError;
    Gson gson;
    Employee employee;
    int type;//0:可编辑的状态 1：提交审核后
    PhotoAdapter photoAdapter_wx;
    PhotoAdapter photoAdapter_zfb;
    ShopInfoModel shopInfoModel;

    /**
     * Image codes from the upload endpoint, appended in the order the uploads answer.
     * SaveScanAppShopInfo reads them by position.
     */
    ArrayList<String> codes;
    Dialog dialog;
    ProgressDialog progressDialog;
    @SuppressLint("HandlerLeak")
    Handler handlerHttp = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    SaveScanAppShopInfo();
                    break;
                case 2:
                    progressDialog.setProgress(indexDialog);
                    break;
                case 3:
                    ToastUtil.show(ShopInformationActivity.this, "图片出现问题,请重新拍照选择!");
                    break;
                case 1001:
                    Utils.showBuilder(null, ShopInformationActivity.this);
                    break;
                case 2001: {
                    // toString is called before the empty check, so every sender of 2001 sets obj,
                    // using an empty string for a generic network failure.
                    String msgStr = msg.obj.toString();
                    if (msgStr == null || msgStr.equals("")) {
                        ToastUtil.showNetworkError(ShopInformationActivity.this);
                    } else {
                        ToastUtil.show(ShopInformationActivity.this, msgStr);
                    }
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
        setContentView(R.layout.activity_shop_information);
        // Binding has to come before initBaseViews and init, because both use the injected views.
        ButterKnife.bind(this);
        initBaseViews();

        init();
    }

    CityPickerView cityPicker;

    private void init() {
        setTitle("门店信息");

        gson = new Gson();
        // Reads the stored employee. Only its shop name is used on this screen.
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        tv_mdmc.setText(employee.getShopName());

        cityPicker = new CityPickerView();
        cityPicker.init(this);
        // Wheel picker with non-cyclic province, city and district columns and seven visible rows.
        CityConfig config = new CityConfig.Builder()
                .titleTextSize(16)
                .provinceCyclic(false)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(7)
                .build();
        cityPicker.setConfig(config);
        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // Fills the three region labels that the submit check and the save request both
                // read.
                tv_update_customer_province.setText(province.getName());
                tv_update_customer_city.setText(city.getName());
                tv_update_customer_area.setText(district.getName());
            }

            @Override
            public void onCancel() {

            }
        });
        codes = new ArrayList<>();
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("提交图片中,请稍后...");
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

        // Five-column grid. Each grid has its own adapter over a list that onActivityResult
        // changes in place, then notifies.
        rcv_vx.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        photoAdapter_wx = new PhotoAdapter(this, selectedPhotos_wx);
        // A cap of 1 is set on the adapter, the same count the picker in showPhotoPop allows.
        photoAdapter_wx.setMAX(1);
        rcv_vx.setAdapter(photoAdapter_wx);
        rcv_vx.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // photoType records which list this tap belongs to, so the later activity result
                // updates the right list and adapter. Items of view type 1 open the source popup,
                // and any other item opens the preview at that position.
                photoType = 0;
                if (photoAdapter_wx.getItemViewType(position) == 1) {
                    showPhotoPop(selectedPhotos_wx, rcv_vx);
                } else {
                    PhotoPreview.builder()
                            .setPhotos(selectedPhotos_wx)
                            .setCurrentItem(position)
                            .start(ShopInformationActivity.this);
                }
            }
        }));
        rcv_zfb.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        photoAdapter_zfb = new PhotoAdapter(this, selectedPhotos_zfb);
        photoAdapter_zfb.setMAX(1);
        rcv_zfb.setAdapter(photoAdapter_zfb);
        rcv_zfb.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                photoType = 1;
                if (photoAdapter_zfb.getItemViewType(position) == 1) {
                    showPhotoPop(selectedPhotos_zfb, rcv_zfb);
                } else {
                    PhotoPreview.builder()
                            .setPhotos(selectedPhotos_zfb)
                            .setCurrentItem(position)
                            .start(ShopInformationActivity.this);
                }
            }
        }));


        // One GeoCoder serves every reverse geocode. getAddress replaces its listener on each
        // call.
        mSearch = GeoCoder.newInstance();
        //获取地图控制器
        baiduMap = mMapView.getMap();
        UiSettings settings = baiduMap.getUiSettings();
        if (type == 0) {
            //可修改
            settings.setAllGesturesEnabled(true);//启用手势
        } else {
            settings.setAllGesturesEnabled(false);//禁用手势
        }
        settings.setOverlookingGesturesEnabled(false);//地图不可以俯视
        settings.setZoomGesturesEnabled(true);//地图可以缩放
        mCurrentMarker = BitmapDescriptorFactory.fromResource(R.mipmap.place_icon);
        baiduMap.setMyLocationEnabled(true);
        mMapView.showZoomControls(false);
        // Hides the map view's second child when it is an ImageView or ZoomControls.
        View child = mMapView.getChildAt(1);
        if (child != null && (child instanceof ImageView || child instanceof ZoomControls)) {
            child.setVisibility(View.INVISIBLE);
        }
        mMapView.showScaleControl(false);


        //先设置选项
        initOption();

        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                // Takes the new center and geocodes it only when no position is held yet, or when
                // latitude and longitude both differ from the held one. A change in just one
                // coordinate keeps the old value. Geocoding runs only when type is 0, so in
                // read-only mode the shown address is left alone.
                if (latLng == null ||
                        (latLng.latitude != mapStatus.target.latitude) && latLng.longitude != mapStatus.target.longitude) {
                    latLng = mapStatus.target;
                    if (type == 0) {
                        getAddress(latLng);
                    }
                }
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {

            }
        });

        // Runs last because its callback can reach initData and then start, and start needs option
        // and baiduMap, which are set above.
        GetScanAppShopInfo();

    }

    /**
     * Asynchronous: the result comes back later in the listener and overwrites the address field.
     * With POIs present it shows the first POI name followed by the address in parentheses,
     * otherwise only the address. A failed search only logs.
     */
    private void getAddress(LatLng latLng) {
        mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                    if (result.getPoiList() != null && result.getPoiList().size() > 0) {
                        et_xxdz.setText(result.getPoiList().get(0).name + "(" + result.getAddress() + ")");
                    } else {
                        et_xxdz.setText(result.getAddress());
                    }


                } else {
                    //没有检索到结果
                    MLog.i("抱歉，未能找到结果");
                }
            }
        });
        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(latLng).newVersion(1));

    }


    /**
     * Gate for the location listener. Only the first valid fix after this is true moves the map
     * and fills the address. Callers set it back to true before start when they want to re-center.
     */
    boolean isFirstIn = true;
    /**
     * Updated on every location callback.
     */
    String city = "";

    /**
     * Builds the options once. Every client created in start reuses this object, so this has to
     * run before the first start.
     */
    private void initOption() {
        option = new LocationClientOption();
        // High accuracy mode combined with GPS below, with results in bd09ll coordinates to match
        // the map's LatLng.
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //可选，默认gcj02，设置返回的定位结果坐标系
        option.setCoorType("bd09ll");
        //可选，设置是否需要地址信息，默认不需要
        option.setIsNeedAddress(true);
        //可选，默认false,设置是否使用gps
        option.setOpenGps(true);
        //可选，默认false，设置是否当GPS有效时按照1S/1次频率输出GPS结果
        option.setLocationNotify(true);
        //可选，默认false，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，
        // 结果类似于“在北京天安门附近”
        option.setIsNeedLocationDescribe(false);
        //可选，默认false，设置是否需要poi结果，可以在BDLocation. getPoiList里得到
        option.setIsNeedLocationPoiList(true);
    }

    /**
     * Receives fixes from whichever client start last registered it on. With location notify on,
     * it can be called repeatedly while that client runs.
     */
    BDAbstractLocationListener bdAbstractLocationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation location) {
            double latitude = location.getLatitude();
            double longitude = location.getLongitude();
            city = location.getCity();
            MLog.i("定位成功，纬度：" + latitude + "；" + "经度：" + longitude);
            // A latitude or longitude of exactly 0 counts as a failed fix and opens the retry
            // dialog. For example 31.2, 121.4 passes, while 0.0 in either coordinate fails.
            if (latitude != 0 && longitude != 0) {
                //获取当前位置
                if (isFirstIn) {
                    latLng = new LatLng(location.getLatitude(), location.getLongitude());
                    MapStatus.Builder builder = new MapStatus.Builder();
                    // Zoom 18 gives a close view. The resulting map movement also fires
                    // onMapStatusChange, which can geocode the same center again in editable mode.
                    builder.target(latLng).zoom(18.0f);
                    baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                    isFirstIn = false;
                    // Prefers the first nearby POI name with the fix's street address in
                    // parentheses. Otherwise it uses the street address alone.
                    if (location.getPoiList() != null && location.getPoiList().size() > 0) {
                        et_xxdz.setText(location.getPoiList().get(0).getName() + "(" + location.getAddress().address + ")");
                    } else {
                        et_xxdz.setText(location.getAddress().address);
                    }
                }
            } else {
                showLocationError();
            }
        }

        @Override
        public void onLocDiagnosticMessage(int i, int i1, String s) {
            super.onLocDiagnosticMessage(i, i1, s);
        }
    };

    /**
     * Each call stops the previous client, then builds a new client and registers the listener on
     * it. onDestroy stops the client held last.
     */
    private void start() {
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(bdAbstractLocationListener);
            mLocationClient.stop();
        }
        //定位初始化
        mLocationClient = new LocationClient(this);
        mLocationClient.setLocOption(option);
        mLocationClient.registerLocationListener(bdAbstractLocationListener);//注册监听函数!
        mLocationClient.start();


    }

    /**
     * Builds a new dialog for each failed fix. The reposition button dismisses it and calls start,
     * which replaces the client. isFirstIn only turns false on a valid fix, so the retry still
     * re-centers the map.
     */
    private void showLocationError() {
        dialogLocationError = new Dialog(this);
        dialogLocationError.setContentView(R.layout.confirm_address_location_error_dialog);
        LinearLayout ll_reposition = dialogLocationError.findViewById(R.id.ll_reposition);
        ll_reposition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogLocationError.dismiss();
                start();
            }
        });
        dialogLocationError.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        //在activity执行onResume时必须调用mMapView. onResume ()
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        //在activity执行onPause时必须调用mMapView. onPause ()
        mMapView.onPause();
    }

    /**
     * Tears down in this order: listener off, client stopped, my-location layer off and overlays
     * cleared, map view destroyed, marker bitmap recycled. The null checks cover a destroy before
     * init finished or before any start.
     */
    @Override
    protected void onDestroy() {
        //退出时销毁定位
        if (mLocationClient != null && bdAbstractLocationListener != null) {
            mLocationClient.unRegisterLocationListener(bdAbstractLocationListener);
        }
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        if (baiduMap != null) {
            baiduMap.setMyLocationEnabled(false);
            baiduMap.clear();
        }
        //在activity执行onDestroy时必须调用mMapView.onDestroy()
        if (mMapView != null) {
            mMapView.onDestroy();
            // Nulling the field makes any later pass skip the map view's destroy.
            mMapView = null;
        }
        if (mCurrentMarker != null) {
            mCurrentMarker.recycle();
        }
        super.onDestroy();
    }

    /**
     * ButterKnife routes clicks on these six views here.
     */
    @OnClick({R.id.ll_locate_button, R.id.tv_cxtj, R.id.tv_kssj, R.id.tv_jssj, R.id.tv_tj, R.id.ll_ssq})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_locate_button:
                //重新定位
                isFirstIn = true;
                // With isFirstIn reset, the next valid fix re-centers the map and rewrites the
                // address, replacing whatever was typed.
                start();
                break;
            case R.id.tv_kssj:
                // The submit check later splits this label on a colon and parses two integers, so
                // it expects hour:minute text.
                DateDialog.showDateDialogHHMM(tv_kssj, this);
                break;
            case R.id.tv_jssj:
                DateDialog.showDateDialogHHMM(tv_jssj, this);
                break;
            case R.id.ll_ssq:
                showCityPickerView();
                break;
            case R.id.tv_tj: {
                // Checks run in order: 11-character mobile, hotline, all three region parts,
                // address. The first failure shows its toast and stops. Length is checked as a
                // character count only.
                if (!TextUtils.isEmpty(et_sjh.getText().toString()) && et_sjh.getText().toString().length() == 11) {
                    if (TextUtils.isEmpty(et_rxdh.getText().toString())) {
                        ToastUtil.show(this, "请填写热线电话");
                    } else if (TextUtils.isEmpty(tv_update_customer_province.getText().toString()) ||
                            TextUtils.isEmpty(tv_update_customer_city.getText().toString()) ||
                            TextUtils.isEmpty(tv_update_customer_area.getText().toString())) {
                        ToastUtil.show(this, "请选择省市区");
                    } else if (TextUtils.isEmpty(et_xxdz.getText().toString())) {
                        ToastUtil.show(this, "请填写详细地址");
                    } else {
                        //判断开始时间
                        String[] split = tv_kssj.getText().toString().split(":");
                        int ksHH = Integer.parseInt(split[0]);
                        int ksMM = Integer.parseInt(split[1]);

                        String[] split1 = tv_jssj.getText().toString().split(":");
                        int jsHH = Integer.parseInt(split1[0]);
                        int jsMM = Integer.parseInt(split1[1]);
                        if (jsHH < ksHH) {
                            ToastUtil.show(this, "开始时间不能大于结束时间");
                            break;
                        } else if (jsHH == ksHH) {
                            if (jsMM < ksMM) {
                                ToastUtil.show(this, "开始时间不能大于结束时间");
                                break;
                            }
                        }
                        // Only non-empty lists become upload groups. Because mapAll is a HashMap,
                        // its key order decides which group uploads first and so the order of
                        // codes.
                        mapAll = new HashMap<>();
                        if (selectedPhotos_wx.size() > 0) {
                            mapAll.put("wx", selectedPhotos_wx);
                        }
                        if (selectedPhotos_zfb.size() > 0) {
                            mapAll.put("zfb", selectedPhotos_zfb);
                        }
                        // The image total across groups becomes the progress maximum. Example: one
                        // wx and one zfb photo gives 2.
                        int countDialog = 0;
                        for (List<String> imageItems : mapAll.values()) {
                            countDialog += imageItems.size();
                        }
                        // With no images, the form is posted at once with no image codes.
                        if (!mapAll.isEmpty()) {
                            progressDialog.setMax(countDialog);
                            progressDialog.show();
                            mapAllIndex = 0;//每次从第0个集合开始
                            indexDialog = 0;//dialog的总进度
                            index = 0;//集合索引(当前保存到集合index)
                            // codes is reset so only this attempt's image codes are sent.
                            codes.clear();
                            ImageOfObjList = new ArrayList<>();
                            imageOfObjListDelete = new ArrayList<>();

                            // Picks the group at mapAllIndex from the key set and starts the chain
                            // with its first image. The upload response handler continues from
                            // there.
                            saveImageType = (String) mapAll.keySet().toArray()[mapAllIndex];//集合名称
                            //总数量（当前集合）
                            count = mapAll.get(saveImageType).size();

                            compress(mapAll.get(saveImageType).get(index));
                            MLog.i(saveImageType + " Url:" + mapAll.get(saveImageType).get(index));

                        } else {
                            SaveScanAppShopInfo();
                        }
                    }
                } else {
                    ToastUtil.show(this, "请填写11位手机号");
                }

                break;
            }
            case R.id.tv_cxtj:
                // Resubmit from read-only mode: type 0 lets map moves geocode again, the inputs
                // and submit views come back, and the read-only images and review panels hide.
                // Location restarts with isFirstIn set, so map and address move to the current
                // position.
                type = 0;
                et_sjh.setEnabled(true);
                et_rxdh.setEnabled(true);
                tv_kssj.setEnabled(true);
                tv_jssj.setEnabled(true);
                ll_ssq.setEnabled(true);
                et_xxdz.setEnabled(true);

                tv_tj.setVisibility(View.VISIBLE);
                rcv_vx.setVisibility(View.VISIBLE);
                rcv_zfb.setVisibility(View.VISIBLE);
                ll_locate_button.setVisibility(View.VISIBLE);

                iv_wx.setVisibility(View.GONE);
                iv_zfb.setVisibility(View.GONE);

                ll_shzk.setVisibility(View.GONE);
                ll_bh.setVisibility(View.GONE);
                tv_cxtj.setVisibility(View.GONE);
                // Gestures are switched back on here because read-only mode never re-enables them
                // itself.
                baiduMap.getUiSettings().setAllGesturesEnabled(true);
                isFirstIn = true;
                start();

                break;
        }
    }

    private void showCityPickerView() {
        cityPicker.showCityPicker();
    }


    //照片集合
    ArrayList<String> selectedPhotos_wx = new ArrayList<>();
    ArrayList<String> selectedPhotos_zfb = new ArrayList<>();

    //0 微信 1 支付宝
    int photoType;

    /**
     * Bottom popup offering gallery, camera or cancel. It dims the window to half opacity while
     * open and restores full opacity on any dismiss. selectedPhotos is handed to the picker as the
     * current selection, and v only anchors the popup.
     */
    private void showPhotoPop(ArrayList<String> selectedPhotos, View v) {
        View photoPopView = LayoutInflater.from(this).inflate(R.layout.photograph_pop, null);
        TextView tv_pp_xchq = photoPopView.findViewById(R.id.tv_pp_xchq);
        TextView tv_pp_pzhq = photoPopView.findViewById(R.id.tv_pp_pzhq);
        TextView tv_pp_qx = photoPopView.findViewById(R.id.tv_pp_qx);
        PopupWindow photpPop = new PopupWindow(photoPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        photpPop.setOutsideTouchable(true);
        // A background drawable together with setOutsideTouchable lets a touch outside the popup
        // dismiss it.
        photpPop.setBackgroundDrawable(new BitmapDrawable());
        photpPop.setTouchable(true);
        photpPop.setFocusable(true);

        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);

        photpPop.setAnimationStyle(R.style.mypopwindow_anim_style);
        photpPop.showAtLocation(v, Gravity.BOTTOM, 0, 0);

        photpPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        tv_pp_xchq.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Picker limited to one photo, with a camera tile. Its result returns under
                // PhotoPicker.REQUEST_CODE and replaces the list that photoType points to.
                PhotoPicker.builder()
                        .setPhotoCount(1)
                        .setShowCamera(true)
                        .setPreviewEnabled(false)
                        .setSelected(selectedPhotos)
                        .start(ShopInformationActivity.this);
                photpPop.dismiss();
            }
        });
        tv_pp_pzhq.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                //拍照获取前先把弹框消失掉
                photpPop.dismiss();
                //拍照
                path = Environment.getExternalStorageDirectory().getPath() + "/image/";
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // Millisecond timestamp file name. path is a field so onActivityResult can read it
                // after the camera returns.
                path = path + Utils.getNowTimeYYYYMMDDHHmmssSSS() + ".jpg";
                File file = new File(path);
                if (!file.exists()) {
                    try {
                        // Creates an empty file in advance. An IOException is only printed, and
                        // the camera intent is still sent.
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }


                File tempFile = new File(path);

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra("orientation", 0);


                Uri photoOutputUri;
                //下面这句指定调用相机拍照后的照片存储的路径
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    // From Android N on, handing a file URI to another app throws, so the file is
                    // shared through the FileProvider whose authority is the package name plus
                    // .provider. Older versions pass the plain file URI.
                    photoOutputUri = FileProvider.getUriForFile(ShopInformationActivity.this,
                            ShopInformationActivity.this.getPackageName() + ".provider",
                            tempFile);

                } else {
                    photoOutputUri = Uri.fromFile(file);
                }

                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoOutputUri);
                startActivityForResult(intent, REQUEST_CAPTURE);
                MLog.i("拍照图片保存路径:" + path);
            }
        });
        tv_pp_qx.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                photpPop.dismiss();
            }
        });

    }

    int mapAllIndex = 0;//存储到map的第几个索引
    int indexDialog = 0;//总进度条的值
    int index = 0;//当前图片集合的进度值
    int count = 0;//当前图片集合总图片数量
    List<ImageOfObj> ImageOfObjList;
    String saveImageType;//wx or zfb
    List<ImageOfObj> imageOfObjListDelete;
    /**
     * Upload groups keyed wx and zfb, rebuilt on each submit. The chain reads its key set by
     * mapAllIndex.
     */
    Map<String, List<String>> mapAll;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from the photo picker and the photo preview replace the selected list with the
        // returned paths. A null list clears it.
        if (resultCode == RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            List<String> photos = null;
            if (data != null) {
                photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
            }
            switch (photoType) {
                case 0: {
                    selectedPhotos_wx.clear();
                    if (photos != null) {
                        selectedPhotos_wx.addAll(photos);
                    }
                    photoAdapter_wx.notifyDataSetChanged();
                }
                break;
                case 1: {
                    selectedPhotos_zfb.clear();
                    if (photos != null) {
                        selectedPhotos_zfb.addAll(photos);
                    }
                    photoAdapter_zfb.notifyDataSetChanged();
                }
                break;
            }
        }
        // Camera result: any result other than cancel adds path to the list chosen by photoType. A
        // cancel deletes the empty file created before the shot.
        if (requestCode == REQUEST_CAPTURE) {
            if (resultCode != RESULT_CANCELED) {
                switch (photoType) {
                    case 0: {
                        selectedPhotos_wx.add(path);
                        photoAdapter_wx.notifyDataSetChanged();
                    }
                    break;
                    case 1: {
                        selectedPhotos_zfb.add(path);
                        photoAdapter_zfb.notifyDataSetChanged();
                    }
                    break;
                }
            } else {//点击返回键，删除图片
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                    MLog.i("删除图片");
                }

            }

        }

    }

    /**
     * Compresses the image and uploads the result. A compression error closes the progress dialog
     * and asks for the photo again, so the chain stops at that image.
     */
    private void compress(String path) {
        File file = new File(path);
        Luban.get(this)
                .load(file)
                .putGear(Luban.THIRD_GEAR)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onSuccess(File file) {
                        // Hands the compressed file to saveImage, whose response calls compress
                        // for the next image, so uploads run strictly one at a time.
                        saveImage(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        progressDialog.dismiss();
                        handlerHttp.sendEmptyMessage(3);
                    }
                }).launch();
    }

    /**
     * Camera output path, shared by the capture click and onActivityResult.
     */
    String path = "";
    /**
     * Media type given to each uploaded image part.
     */
    private final MediaType MEDIA_TYPE_JPG = MediaType.parse("image/jpg");

    /**
     * Uploads one file as a multipart form with the file part and type 1, plus authorization,
     * version, device and update headers. The callbacks run on an OkHttp background thread, so
     * view changes go through handlerHttp messages.
     */
    private void saveImage(File file) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("file", file.getName(), RequestBody.create(MEDIA_TYPE_JPG, file));
        builder.addFormDataPart("type", "1");
        String device;
        // The device header is POS for the listed models and Android for any other.
        if (Utils.getModel().equals("V2_PRO") || Utils.getModel().equals("P1N") || Utils.getModel().equals("V1s") || Utils.getModel().equals("APOS A8") || Utils.getModel().equals("N900")) {
            device = "POS";
        } else {
            device = "Android";
        }
        RequestBody requestBody = builder.build();
        Request request = new Request.Builder()
                .url(Urls.AddCarImages_MSF)
                .addHeader("Authorization", SharedTools.getString(SharedTools.AUTHORIZATION))
                .addHeader("VersionNum", HttpVolley.VersionName)
                .addHeader("LoginDevice", device)
                .addHeader("IsUpdateNow", HttpVolley.IsUpdateNow)
                .post(requestBody)
                .build();
        MyApplication.getOkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A transport failure ends the chain without advancing index. Message 2001 with
                // empty text shows the generic network error.
                e.printStackTrace();
                MLog.i("图片提交失败");
                progressDialog.dismiss();
                Message msg = new Message();
                msg.obj = "";
                msg.what = 2001;
                handlerHttp.sendMessage(msg);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any HTTP response counts as done, including an error status. A body without
                // "Result" stops the chain and shows a network error.
                index++;
                // index counts images in the current group, and indexDialog counts across all
                // groups for the bar. Both advance before the body is parsed.
                indexDialog++;
                handlerHttp.sendEmptyMessage(2);

                try {
                    JSONObject json = new JSONObject(response.body().string());
                    // getString throws JSONException when Result is absent, and the catch below
                    // then stops the chain.
                    String code = json.getString("Result");
                    codes.add(code);
                } catch (JSONException e) {
                    e.printStackTrace();
                    progressDialog.dismiss();
                    Message msg = new Message();
                    msg.obj = "";
                    msg.what = 2001;
                    handlerHttp.sendMessage(msg);
                    return;
                }

                //当前集合图片保存结束
                if (index == count) {
                    System.out.println("第" + mapAllIndex + "个集合提交完成");
                    //如果保存的图片是最后一类了，提交门店信息
                    if (mapAllIndex == mapAll.size() - 1) {
                        progressDialog.dismiss();
                        handlerHttp.sendEmptyMessage(1);
                    } else {
                        mapAllIndex++;
                        index = 0;
                        saveImageType = (String) mapAll.keySet().toArray()[mapAllIndex];
                        //当前集合的图片数量
                        count = mapAll.get(saveImageType).size();
                        compress(mapAll.get(saveImageType).get(index));

                    }
                } else {
                    MLog.i("saveImageType:" + saveImageType + " index:" + index + " count:" + count + " size:" + mapAll.get(saveImageType).size());
                    // Keeps the next read inside the current group's list.
                    if (index < mapAll.get(saveImageType).size()) {
                        compress(mapAll.get(saveImageType).get(index));
                        MLog.i(saveImageType + " Url:" + mapAll.get(saveImageType).get(index));
                    }
                }
            }
        });
    }

    /**
     * Posts position, contact, hours, region, address and image codes. Expects latLng to be set by
     * a fix, a map move or the loaded record. It runs on the main thread, either directly when no
     * images are chosen or through handlerHttp message 1.
     */
    private void SaveScanAppShopInfo() {
        HashMap<String, String> map = new HashMap<>();
        map.put("Longitude", latLng.longitude + "");
        map.put("Latitude", latLng.latitude + "");
        map.put("Mobile", et_sjh.getText().toString());
        map.put("Tel", et_rxdh.getText().toString());
        map.put("BankingHoursStart", tv_kssj.getText().toString());
        map.put("BankingHoursEnd", tv_jssj.getText().toString());
        map.put("Province", tv_update_customer_province.getText().toString());
        map.put("City", tv_update_customer_city.getText().toString());
        map.put("Area", tv_update_customer_area.getText().toString());
        map.put("Address", et_xxdz.getText().toString());
        // Codes are read by position. With both lists non-empty, the first code goes to WxPayImg
        // and the second to AliPayImg. With one list, its single code goes to that list's field.
        if (selectedPhotos_wx.size() > 0 && selectedPhotos_zfb.size() > 0) {
            map.put("WxPayImg", codes.get(0));
            map.put("AliPayImg", codes.get(1));
        } else if (selectedPhotos_wx.size() > 0) {
            map.put("WxPayImg", codes.get(0));
        } else if (selectedPhotos_zfb.size() > 0) {
            map.put("AliPayImg", codes.get(0));
        }
        MLog.i("修改门店信息:", map.toString());

        final NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("修改门店信息:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    // Success shows a toast and closes the screen. A false Success forwards
                    // Message to handler as 2001, and a malformed body is only printed.
                    if (status) {
                        ToastUtil.show(ShopInformationActivity.this, "提交成功");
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
                if (error.networkResponse != null) {

                    // Only a 401 status is acted on, by sending 1001 to handler. Other errors are
                    // only logged.
                    if (error.networkResponse.statusCode == 401) {
                        handler.sendEmptyMessage(1001);
                    }
                }
            }
        };
        /**
         * 验证网络连接
         */
        if (Utils.isNetworkAvailable(this)) {

            // Without a network connection the request is skipped.
            HttpVolley.volleStringRequestPost(Urls.SaveScanAppShopInfo, map, ncbv);
        }
    }

    /**
     * Called only from the record callbacks below. Type 0 only starts location, so map and address
     * follow the device. Any other type shows the stored record read-only.
     */
    private void initData() {
        if (type == 0) {
            start();
        } else {
            et_sjh.setEnabled(false);
            et_rxdh.setEnabled(false);
            tv_kssj.setEnabled(false);
            tv_jssj.setEnabled(false);
            ll_ssq.setEnabled(false);
            et_xxdz.setEnabled(false);

            tv_tj.setVisibility(View.GONE);
            rcv_vx.setVisibility(View.GONE);
            rcv_zfb.setVisibility(View.GONE);
            ll_locate_button.setVisibility(View.GONE);

            iv_wx.setVisibility(View.VISIBLE);
            iv_zfb.setVisibility(View.VISIBLE);

            ll_shzk.setVisibility(View.VISIBLE);
            //0-待提交,1-已完成,2-审核中,3-已拒绝
            switch (shopInfoModel.getCheckStatus()) {
                case 0:
                    tv_cxtj.setVisibility(View.VISIBLE);
                    tv_shnr.setText("未提交审核");
                    break;
                case 1:
                    tv_shnr.setText("审核通过");
                    tv_cxtj.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    tv_shnr.setText("审核中");
                    break;
                case 3:
                    tv_shnr.setText("审核失败");
                    ll_bh.setVisibility(View.VISIBLE);
                    tv_bh.setText(shopInfoModel.getCheckRemark());
                    tv_cxtj.setVisibility(View.VISIBLE);
                    break;
            }


            et_sjh.setText(shopInfoModel.getMobile());
            et_rxdh.setText(shopInfoModel.getTel());
            tv_kssj.setText(shopInfoModel.getBankingHoursStart());
            tv_jssj.setText(shopInfoModel.getBankingHoursEnd());
            tv_update_customer_province.setText(shopInfoModel.getProvince());
            tv_update_customer_city.setText(shopInfoModel.getCity());
            tv_update_customer_area.setText(shopInfoModel.getArea());
            et_xxdz.setText(shopInfoModel.getAddress());

            // Glide loads each stored image URL, showing a tenth-size thumbnail first, with the
            // error image as placeholder and fallback. Only the zfb image is center-cropped.
            Glide.with(this)
                    .load(shopInfoModel.getWxPayImg())
                    .thumbnail(0.1f)
                    .apply(new RequestOptions()
                            .placeholder(R.mipmap.image_error)
                            .error(R.mipmap.image_error))
                    .into(iv_wx);

            Glide.with(this)
                    .load(shopInfoModel.getAliPayImg())
                    .thumbnail(0.1f)
                    .apply(new RequestOptions()
                            .centerCrop()
                            .placeholder(R.mipmap.image_error)
                            .error(R.mipmap.image_error))
                    .into(iv_zfb);

            // Centers on the stored coordinates at zoom 18. Because type is 1, the map listener
            // does not geocode this move, so the stored address stays.
            latLng = new LatLng(shopInfoModel.getLatitude(), shopInfoModel.getLongitude());
            MapStatus.Builder builder = new MapStatus.Builder();
            builder.target(latLng).zoom(18.0f);
            baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));

        }
    }

    /**
     * Fetches the stored record behind a loading dialog that both callbacks dismiss. The dialog
     * and request are created only when the network check passes.
     */
    private void GetScanAppShopInfo() {
        final NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                dialog.dismiss();
                MLog.i("获取门店信息:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        // A parsed model switches to read-only type 1. With no model, type stays 0
                        // and initData starts locating for a first entry. A malformed body also
                        // falls back to initData with the current type.
                        shopInfoModel = gson.fromJson(result, new TypeToken<ShopInfoModel>() {
                        }.getType());
                        if (shopInfoModel != null) {
                            type = 1;
                            initData();
                        } else {
                            initData();
                        }
                    } else {
                        // A false Success forwards Message to handler and skips initData, so
                        // location is not started on this path.
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    initData();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                dialog.dismiss();
                MLog.i(error.toString());
                if (error.networkResponse != null) {

                    if (error.networkResponse.statusCode == 401) {
                        handler.sendEmptyMessage(1001);
                    }
                }
            }
        };
        /**
         * 验证网络连接
         */
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_getData));
            dialog.show();
            MLog.i("获取门店信息:", Urls.GetScanAppShopInfo);
            // handler is passed along with the callback to the request helper.
            HttpVolley.volleStringRequestGetString(Urls.GetScanAppShopInfo, ncbv, handler);
        }
    }
}
