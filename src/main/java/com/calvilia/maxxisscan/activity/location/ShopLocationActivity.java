/*
 * Lets the user pick a shop address and hands it back to the screen that opened this one. A
 * one-shot device fix from the Baidu location SDK fills the shared mylocation, sets the city and
 * centres the map. Each settled map centre is reverse-geocoded into nearby points of interest.
 * Text typed into the address box is sent as a suggestion search within the current city. Both
 * result paths rebuild locationList with mylocation at index 0 and refresh the adapter. Tapping a
 * row returns that Location and the typed text through setResult and finishes the activity, so
 * locationList, mylocation, city, currentProvince and latLng are shared across all these
 * callbacks.
 */
package com.calvilia.maxxisscan.activity.location;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.base.BaseActivity;
import com.calvilia.maxxisscan.activity.base.BaseAdapter;
import com.calvilia.maxxisscan.activity.location.adapter.ShopLocationAdapter;
import com.calvilia.maxxisscan.activity.shop_registered.ShopRegisteredActivity;
import com.calvilia.maxxisscan.entity.Location;
import com.calvilia.maxxisscan.palmeshop.activity.addActivity.adapter.RecycleViewDivider;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ShopLocationActivity extends BaseActivity {

    @BindView(R.id.et_shop_address)
    EditText et_shop_address;
    @BindView(R.id.iv_shop_address_delete)
    ImageView iv_shop_address_delete;
    @BindView(R.id.ll_shop_location)
    LinearLayout ll_shop_location;
    @BindView(R.id.rv_shop_location)
    RecyclerView rv_shop_location;
    @BindView(R.id.mapView)
    MapView mMapView;
    @BindView(R.id.tv_shop_address_city)
    TextView tv_shop_address_city;
    //地图相关
    BaiduMap baiduMap;
    /**
     * Last map centre that was reverse-geocoded. It stays null until the first usable fix, lets
     * onMapStatusChangeFinish skip repeat lookups, and is used to rebuild the nearby list when the
     * search box is cleared.
     */
    LatLng latLng;
    //定位相关
    LocationClient mLocationClient;
    /**
     * Built once in initOption and handed to every LocationClient that start() creates, so it must
     * exist before the first start().
     */
    LocationClientOption option;
    BitmapDescriptor mCurrentMarker;//定位标记
    /**
     * Only the first usable fix after a start() moves the map and draws the marker. The locate row
     * sets this back to true before restarting.
     */
    boolean isFirstIn = true;//是否是第一次定位
    //智能搜索选择器相关
    GeoCoder mSearch;//地址搜索器（逆地址编码）
    SuggestionSearch mSuggestionSearch;
    //数据相关
    List<Location> locationList;
    ShopLocationAdapter shopLocationAdapter;
    /**
     * Stays empty until a fix or a picker selection. Suggestion rows copy it as their province
     * because only the city and district are read from each suggestion.
     */
    String currentProvince = "";
    /**
     * Null until a fix or a picker choice arrives. While it is empty, typing shows the delete icon
     * but sends no suggestion request.
     */
    String city;
    /**
     * One shared instance that the location listener updates in place. It is re-inserted at index
     * 0 of every rebuilt list, so the current-position row always comes first.
     */
    Location mylocation;
    //TYPE数
    int type;//0:AddShopActivity;1:ShopRegisteredActivity

    /**
     * Province and city wheel. A selection replaces the province and city that the last fix set.
     */
    CityPickerView cityPicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_location);
        // Binding must run before initViews, because initViews reads the bound views straight
        // away.
        ButterKnife.bind(this);
        initBaseViews();
        initViews();
    }

    private void initViews() {
        setTitle("选择门店地址");
        // Picks which activity class the result intent names. It defaults to 0 when the caller
        // passes no extra.
        type = getIntent().getIntExtra("type", 0);
        //初始化城市选择器
        cityPicker = new CityPickerView();//初始化
        cityPicker.init(this);//赋予上下文
        //新建配置信息对象
        CityConfig config = new CityConfig.Builder()
                .titleTextSize(16)
                .provinceCyclic(false)
                .cityCyclic(false)
                .setCityWheelType(CityConfig.WheelType.PRO_CITY)
                .visibleItemsCount(7)
                .build();
        // Two-level province/city wheels that do not wrap and show seven rows each.
        cityPicker.setConfig(config);
        //城市选择监听
        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                currentProvince = province.getName();
                tv_shop_address_city.setText(city.getName());
                ShopLocationActivity.this.city = city.getName();
                // Re-runs the search for text already entered so the list matches the new city.
                // Unlike the TextWatcher path, this request does not set citylimit.
                if (!TextUtils.isEmpty(et_shop_address.getText().toString())) {
                    //输入了搜索地址的话
                    mSuggestionSearch.requestSuggestion(new SuggestionSearchOption().keyword(et_shop_address.getText().toString()).city(ShopLocationActivity.this.city));
                }
            }

            @Override
            public void onCancel() {
            }
        });

        mylocation = new Location();
        //初始化recyclerView
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        rv_shop_location.setLayoutManager(linearLayoutManager);
        rv_shop_location.addItemDecoration(new RecycleViewDivider(this, LinearLayoutManager.VERTICAL));//RecyclerView分割线
        locationList = new ArrayList<Location>();
        // The adapter holds this same list object, so every later change is shown only by calling
        // notifyDataSetChanged.
        shopLocationAdapter = new ShopLocationAdapter(locationList, this);
        rv_shop_location.setAdapter(shopLocationAdapter);
        shopLocationAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onClickListener(View view, int position) {
                Location location = locationList.get(position);
                // A row with neither province nor city is refused. One example is mylocation
                // tapped before any fix has filled it.
                if (TextUtils.isEmpty(location.getProvince()) && TextUtils.isEmpty(location.getCity())) {
                    ToastUtil.show(ShopLocationActivity.this, "定位信息获取失败，请退出重试");
                } else {
                    LatLng latLng = new LatLng(locationList.get(position).getLatitude(), locationList.get(position).getLongitude());
                    mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(latLng));

                    //将值返回
                    Intent intent = null;
                    // Both branches store the chosen Location under "location" and the raw search
                    // text under "search_address". Only the target class differs.
                    switch (type) {
                        case 0:
                            intent = new Intent(ShopLocationActivity.this, AddShopActivity.class);
                            intent.putExtra("location", locationList.get(position));
                            intent.putExtra("search_address", et_shop_address.getText().toString());
                            break;
                        case 1:
                            intent = new Intent(ShopLocationActivity.this, ShopRegisteredActivity.class);
                            intent.putExtra("location", locationList.get(position));
                            intent.putExtra("search_address", et_shop_address.getText().toString());
                            break;
                    }
                    // Result code 100 is what the calling screen receives together with the chosen
                    // row.
                    setResult(100, intent);
                    ShopLocationActivity.this.finish();
                }
            }
        });
        //监听输入框的变化
        et_shop_address.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any non-empty text shows the delete icon and searches within city with citylimit
                // on. A single typed character is enough to send a request.
                if (s.toString().length() > 0) {
                    iv_shop_address_delete.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(city)) {
                        mSuggestionSearch.requestSuggestion(new SuggestionSearchOption().keyword(s.toString()).city(city) //搜索关键字
                                .citylimit(true));//设置是否限制范围在给定的city
                    }
                } else {
                    iv_shop_address_delete.setVisibility(View.GONE);
                    // Clearing the text brings back the nearby list for the last map centre
                    // instead of the suggestions. Nothing happens if no centre was stored yet.
                    if (latLng != null) {
                        getAddress(latLng);
                    }
                }

            }
        });
        //初始化智能搜索选择器
        mSuggestionSearch = SuggestionSearch.newInstance();
        // Suggestion results replace the whole list. Suggestions that have no coordinates are
        // dropped, so ten suggestions with three lacking pt give eight rows: mylocation plus
        // seven.
        mSuggestionSearch.setOnGetSuggestionResultListener(new OnGetSuggestionResultListener() {
            @Override
            public void onGetSuggestionResult(SuggestionResult suggestionResult) {
                if (suggestionResult != null && suggestionResult.getAllSuggestions() != null) {
                    locationList.clear();
                    locationList.add(0, mylocation);
                    for (int i = 0; i < suggestionResult.getAllSuggestions().size(); i++) {
                        SuggestionResult.SuggestionInfo suggestionInfo = suggestionResult.getAllSuggestions().get(i);
                        if (suggestionInfo.pt != null) {//这里可能是空的
                            Location location = new Location();
                            location.setProvince(currentProvince);
                            location.setCity(suggestionInfo.city);
                            // Address is built as city + district + key with no separators, and
                            // key also serves as the row name.
                            location.setLocationAddress(suggestionInfo.city + suggestionInfo.district + suggestionInfo.key);
                            location.setDistrict(suggestionInfo.district);
                            location.setLocationName(suggestionInfo.key);
                            location.setLatitude(suggestionInfo.pt.latitude);
                            location.setLongitude(suggestionInfo.pt.longitude);
                            locationList.add(location);
                        }

                    }
                    MLog.i("手动搜索：", suggestionResult.getAllSuggestions().toString());

                    shopLocationAdapter.notifyDataSetChanged();
                } else {
                    MLog.i("未找到结果");
                    // A null result or a null suggestion list leaves only the mylocation row.
                    locationList.clear();
                    locationList.add(0, mylocation);
                    shopLocationAdapter.notifyDataSetChanged();
                }
            }
        });
        //初始化逆地址编码搜索器
        mSearch = GeoCoder.newInstance();
        baiduMap = mMapView.getMap();
        //定位初始化
        initOption();
        // initOption has to run first, because start passes option to the new client.
        start();
        //地图手势动作控制
        UiSettings uiSettings = baiduMap.getUiSettings();
        // The map is display-only: it can still move through animateMapStatus, but the user cannot
        // pan or zoom it.
        uiSettings.setAllGesturesEnabled(false);//禁止所有手势
        uiSettings.setOverlookingGesturesEnabled(false);//禁止俯视手势
        uiSettings.setZoomGesturesEnabled(false);//禁止缩放放大
        mCurrentMarker = BitmapDescriptorFactory.fromResource(R.mipmap.place_icon);//设置图片
        //开启定位图层
        baiduMap.setMyLocationEnabled(true);
        //去掉缩放控件和比例尺
        mMapView.showZoomControls(false);//去掉缩放控件
        mMapView.showScaleControl(false);//去掉比例尺

        baiduMap.setOnMapStatusChangeListener(new BaiduMap.OnMapStatusChangeListener() {
            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus) {

            }

            @Override
            public void onMapStatusChangeStart(MapStatus mapStatus, int i) {

            }

            @Override
            public void onMapStatusChange(MapStatus mapStatus) {
                // Clearing every overlay before adding the marker at the current target keeps
                // exactly one marker on screen while the map moves.
                baiduMap.clear();
                OverlayOptions overlayOptions = new MarkerOptions().position(mapStatus.target).icon(mCurrentMarker);//标记点
                baiduMap.addOverlay(overlayOptions);
            }

            @Override
            public void onMapStatusChangeFinish(MapStatus mapStatus) {
                // Skips the lookup when latLng is set and the new target shares either its
                // latitude or its longitude with it.
                if (latLng != null && (latLng.latitude == mapStatus.target.latitude || latLng.longitude == mapStatus.target.longitude)) {
                    return;//说明没滑动地图
                }
                latLng = mapStatus.target;
                getAddress(latLng);
            }
        });

    }

    @OnClick({R.id.iv_shop_address_delete, R.id.ll_shop_location, R.id.tv_shop_address_city})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_shop_address_city:
                //显示城市选择器
                cityPicker.showCityPicker();
                break;
            case R.id.iv_shop_address_delete:
                // Setting empty text fires afterTextChanged, which hides this icon and reloads the
                // nearby list.
                et_shop_address.setText("");
                break;
            case R.id.ll_shop_location:
                // Resetting the flag lets the next fix recentre the map and redraw the marker.
                isFirstIn = true;
                start();
                break;
        }
    }

    /**
     * Replaces the single result listener on mSearch on every call and then sends the request. A
     * successful reply rebuilds locationList with mylocation first, followed by one row per POI.
     */
    private void getAddress(LatLng latLng) {
        mSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            //结果会在此处返回
            @Override
            public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                // An error or a null result only logs, leaving the current list on screen.
                if (reverseGeoCodeResult != null && reverseGeoCodeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    //刷新位置列表
                    if (reverseGeoCodeResult.getPoiList() != null) {
                        locationList.clear();
                        locationList.add(0, mylocation);
                        for (int i = 0; i < reverseGeoCodeResult.getPoiList().size(); i++) {
                            PoiInfo poiInfo = reverseGeoCodeResult.getPoiList().get(i);
                            Location location = new Location();
                            // City, district and province come from the result's one address
                            // detail and are the same for every row. Name, address and coordinates
                            // come from each POI.
                            location.setCity(reverseGeoCodeResult.getAddressDetail().city);
                            location.setLocationAddress(poiInfo.address);
                            location.setDistrict(reverseGeoCodeResult.getAddressDetail().district);
                            location.setLatitude(poiInfo.location.latitude);
                            location.setLocationName(poiInfo.name);
                            location.setLongitude(poiInfo.location.longitude);
                            location.setProvince(reverseGeoCodeResult.getAddressDetail().province);
                            locationList.add(location);
                        }
                        shopLocationAdapter.notifyDataSetChanged();
                    }
                } else {
                    MLog.i("抱歉，未能找到结果");
                }
            }
        });
        mSearch.reverseGeoCode(new ReverseGeoCodeOption().location(latLng).newVersion(1));
    }

    //定位相关
    //初始化LocationClientOption，并设置属性
    private void initOption() {
        option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // Fixes are reported as bd09ll latitude/longitude and go to the map and the geocoder
        // without conversion.
        option.setCoorType("bd09ll");
        // The address is needed for getProvince, getCity and getAddrStr. The POI list supplies
        // mylocation's name.
        option.setIsNeedAddress(true);
        option.setOpenGps(true);
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(false);
        option.setIsNeedLocationPoiList(true);
    }

    //开始定位
    private void start() {
        //定位初始化
        if (mLocationClient != null) {
            // Any earlier client is detached and stopped before a new one is made, so retries and
            // the locate row never leave two clients feeding the same listener.
            mLocationClient.unRegisterLocationListener(bdAbstractLocationListener);
            mLocationClient.stop();
        }
        mLocationClient = new LocationClient(this);
        mLocationClient.setLocOption(option);

        //注册地址监听
        mLocationClient.registerLocationListener(bdAbstractLocationListener);
        mLocationClient.start();
    }

    @Override
    public void onResume() {
        super.onResume();
        // MapView needs the host's resume and pause forwarded to it.
        mMapView.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // 停止定位
        if (mLocationClient != null && bdAbstractLocationListener != null) {
            // Teardown order: stop locating, clear the map layer, destroy the map view, recycle
            // the marker bitmap, then destroy both searchers.
            mLocationClient.unRegisterLocationListener(bdAbstractLocationListener);
        }
        if (mLocationClient != null) {
            mLocationClient.stop();
        }
        // 关闭定位图层
        if (baiduMap != null) {
            baiduMap.setMyLocationEnabled(false);
            baiduMap.clear();
        }
        // 销毁地图
        if (mMapView != null) {
            mMapView.onDestroy();
            mMapView = null;
        }
        // 回收 bitmap 资源
        if (mCurrentMarker != null) {
            mCurrentMarker.recycle();
        }
        if (mSearch != null) {
            mSearch.destroy();
        }
        if (mSuggestionSearch != null) {
            mSuggestionSearch.destroy();
        }
        super.onDestroy();
    }

    /**
     * 定位SDK监听函数
     */
    BDAbstractLocationListener bdAbstractLocationListener = new BDAbstractLocationListener() {

        // Each fix overwrites city and currentProvince, including any values chosen in the picker,
        // and refreshes mylocation in place.
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            double latitude = bdLocation.getLatitude();
            double longitude = bdLocation.getLongitude();
            currentProvince = bdLocation.getProvince();
            city = bdLocation.getCity();
            tv_shop_address_city.setText(city);

            mylocation.setCity(bdLocation.getCity());
            mylocation.setLocationAddress(bdLocation.getAddrStr());
            mylocation.setDistrict(bdLocation.getDistrict());
            mylocation.setLatitude(latitude);
            mylocation.setLongitude(longitude);
            mylocation.setProvince(bdLocation.getProvince());
            // Marks this row as the device's own position, unlike the search and POI rows.
            mylocation.setCurrentAddress(true);//设置为当前地址
            if (bdLocation.getPoiList() != null && bdLocation.getPoiList().size() > 0) {
                Poi poi = bdLocation.getPoiList().get(0);
                mylocation.setLocationName(poi.getName());
            }
            // Adds mylocation to the front only when the list does not already hold it, since the
            // rebuild paths insert it themselves.
            if (!locationList.contains(mylocation)) {
                locationList.add(0, mylocation);
            }
            shopLocationAdapter.notifyDataSetChanged();
            MLog.i("定位成功，纬度：" + latitude + "；经度：" + longitude);
            // A zero latitude or longitude counts as a failed fix. start() builds a fresh client
            // and tries again, repeating until both values are non-zero.
            if (latitude == 0 || longitude == 0) {
                //重新定位
                start();
            } else {
                if (isFirstIn) {
                    isFirstIn = false;
                    // latLng is set before the animation, so a later onMapStatusChangeFinish can
                    // skip geocoding when its target shares a coordinate with this one.
                    latLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());
                    MapStatus.Builder builder = new MapStatus.Builder();
                    builder.target(latLng).zoom(18.0f);
                    baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                    //标记点
                    OverlayOptions overlayOptions = new MarkerOptions().position(latLng).icon(mCurrentMarker);//标记点
                    baiduMap.addOverlay(overlayOptions);
                }
                //取消定位监听
                if (mLocationClient != null && bdAbstractLocationListener != null) {
                    mLocationClient.unRegisterLocationListener(bdAbstractLocationListener);
                }
                if (mLocationClient != null) {
                    mLocationClient.stop();
                }
            }

        }

        @Override
        public void onLocDiagnosticMessage(int i, int i1, String s) {
            super.onLocDiagnosticMessage(i, i1, s);
        }
    };

}
