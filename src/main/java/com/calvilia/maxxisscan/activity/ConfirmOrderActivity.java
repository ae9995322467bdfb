/*
 * Shows the products passed in through the intent as rows, totals their prices and counts, lets
 * the user pick shop coupons in a bottom popup, and posts the order to the server before opening
 * the payment screen. Products are rendered into ll_contents, and refreshCurrentData recomputes
 * totals by reading back each row's displayed price and count, so those row views feed both the
 * totals and the order request. The coupon list is fetched after the totals exist and is split
 * into available and unavailable lists. When the popup closes, the isCheck flags on the shared
 * coupon objects decide what couponTotal and couponOrderList hold. A location fix, requested once
 * permissions are granted, supplies the coordinates sent with the order, and a Handler turns
 * network results into login prompts or server messages.
 */
package com.calvilia.maxxisscan.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.VolleyError;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.base.BaseActivity;
import com.calvilia.maxxisscan.activity.pay.OrderPayActivity;
import com.calvilia.maxxisscan.activity.vouchers.adapter.ConfirmOrderVouchersAdapter;
import com.calvilia.maxxisscan.entity.Coupon;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.entity.Product;
import com.calvilia.maxxisscan.entity.ProductExtra;
import com.calvilia.maxxisscan.entity.ScanOrder;
import com.calvilia.maxxisscan.entity.ScanOrderProdeuctRequst;
import com.calvilia.maxxisscan.entity.ShopCouponNew;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.ListenerJSONObject;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmOrderActivity extends BaseActivity {

    /**
     * Shows the gross total before coupons, while tv_total_price and tv_heji show the total after
     * the coupon deduction.
     */
    @BindView(R.id.tv_pirce)
    TextView tv_pirce;
    @BindView(R.id.mapView)
    MapView mMapView;
    @BindView(R.id.et_ly)
    EditText et_ly;
    @BindView(R.id.ll_contents)
    LinearLayout ll_contents;
    @BindView(R.id.tv_sum)
    TextView tv_sum;
    /**
     * Confirm-order button; it is disabled while an order request is in flight so a second tap
     * cannot post a duplicate order.
     */
    @BindView(R.id.tv_qrxd)
    TextView tv_qrxd;
    @BindView(R.id.tv_total_price)
    TextView tv_total_price;
    @BindView(R.id.tv_coupon_price)
    TextView tv_coupon_price;
    /**
     * Shows how many coupons are available and opens the coupon popup when tapped.
     */
    @BindView(R.id.tv_coupon_num)
    TextView tv_coupon_num;
    @BindView(R.id.tv_heji)
    TextView tv_heji;

    BaiduMap baiduMap;
    Unbinder unbinder;
    /**
     * Intent extra "type", default 0; the value 1 marks the order as coming from the shopping cart
     * in CreateScanOrder.
     */
    private int type;
    /**
     * Copy of the products from the ProductExtra extra; each one becomes a row in ll_contents
     * tagged with its Product.
     */
    private ArrayList<Product> mList;
    /**
     * Coupons whose IsAvailable is 1; their isCheck flags are the selection state that the
     * adapter, the select-all box and totalCouponPrice all share.
     */
    private ArrayList<ShopCouponNew> enableCouponList;
    private ArrayList<ShopCouponNew> unenableCouponList;
    LocationClient mLocationClient;
    /**
     * Gross order amount, rebuilt by refreshCurrentData from the row views; it is also sent as
     * OrderAmount when coupons are fetched.
     */
    private double total;
    /**
     * Loading dialog shown while waiting for the first location callback.
     */
    Dialog dialog;
    // 加载框
    Dialog createDialog;

    /**
     * Coordinates from the location listener; they stay 0.0 until a fix with non-zero values
     * arrives, and are sent with the order as they stand.
     */
    double Latitude;
    double Longitude;
    Employee employee;
    Gson gson;

    // 当前选中的优惠券页签、可用优惠券的适配器、不可用优惠券的适配器
    int currentType;
    /**
     * Built on the first showCouponPop call and reused afterwards, so the adapters and listeners
     * inside it are created only once.
     */
    PopupWindow couponPop;
    ConfirmOrderVouchersAdapter en_vouchersAdapter;
    ConfirmOrderVouchersAdapter un_vouchersAdapter;
    RecyclerView rcv_coupon_enable, rcv_coupon_unenable;
    /**
     * Field value is set only in totalCouponPrice, which runs when the popup is dismissed, and is
     * subtracted from total for the displayed and sent real price.
     */
    private double couponTotal; // 优惠券总价
    /**
     * One entry per checked coupon, rebuilt in totalCouponPrice and attached to the order as its
     * coupon list.
     */
    private List<Coupon> couponOrderList;
    /**
     * Static reference to the running instance, assigned in onCreate.
     */
    public static ConfirmOrderActivity confirmOrderActivity;

    /**
     * Order matters here: views must be bound before init reads them, and init must fill total
     * before GetShopCouponList sends it as OrderAmount.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_order);
        initBaseViews();
        unbinder = ButterKnife.bind(this);
        // Logged-in employee read from shared storage; its parent shop id is passed to both coupon
        // adapters.
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        gson = new Gson();
        confirmOrderActivity = this;
        init();
        GetShopCouponList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MapView needs its lifecycle calls forwarded by the activity, here and in onPause and
        // onDestroy.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * Unregisters the listener and stops the client first, so no location callback reaches the
     * listener after the views are torn down.
     */
    @Override
    protected void onDestroy() {
        // mLocationClient is null when location permissions were never granted, because only
        // initLocation creates it.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(bdAbstractLocationListener);
            mLocationClient.stop();
        }
        mMapView.onDestroy();
        super.onDestroy();
    }

    /**
     * Requires the ProductExtra extra; its list is copied into mList before initData builds the
     * rows.
     */
    private void init() {
        setTitle("确认下单");
        baiduMap = mMapView.getMap();
        // Starts location right away when permissions are held, otherwise asks for them and starts
        // it from the permission listener.
        initPermissions();
        mList = new ArrayList<>();
        enableCouponList = new ArrayList<>();
        unenableCouponList = new ArrayList<>();
        couponOrderList = new ArrayList<>();
        type = getIntent().getIntExtra("type", 0);
        ProductExtra productExtra = (ProductExtra) getIntent().getSerializableExtra("ProductExtra");
        mList.addAll(productExtra.list);
        initData();
    }

    /**
     * Asks for the four permissions together under request code 100; location starts only when all
     * four are already held or granted.
     */
    private void initPermissions() {
        // 申请权限。
        if (AndPermission.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                && AndPermission.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                && AndPermission.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                && AndPermission.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // 有权限，直接执行。
            initLocation();
        } else {
            // 申请权限。
            AndPermission.with(this).requestCode(100)
                    .permission(
                            Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE
                    )
                    .send();
        }
    }

    /**
     * Delegates the system result to AndPermission, which calls listener.onSucceed or onFailed
     * with the request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 交给AndPermission处理授权结果。
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, listener);
    }

    /**
     * Only request code 100 triggers location; a grant here does not place an order, so a user who
     * tapped confirm without permissions must tap again.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            switch (requestCode) {
                case 100:
                    initLocation();
                    break;
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 用户否勾选了不再提醒并且拒绝授予权限。
            if (AndPermission.hasAlwaysDeniedPermission(ConfirmOrderActivity.this, deniedPermissions)) {
                // 打开权限设置页。
                AndPermission.defaultSettingDialog(ConfirmOrderActivity.this, 300)
                        .setTitle(getString(R.string.permission_fail_apply))
                        .setMessage(getString(R.string.permission_fail_apply_message))
                        .setPositiveButton(getString(R.string.permission_set))
                        .show();
            }
        }
    };


    /**
     * 初始化百度定位
     */
    boolean isFirstIn = true;

    /**
     * Shows the loading dialog, then configures a high-accuracy, GPS-enabled request in bd09ll
     * coordinates with address and POI results, and starts it.
     */
    private void initLocation() {
        dialog = Utils.createLoadingDialog(this, getString(R.string.confirm_address_location_now));
        dialog.show();
        mLocationClient = new LocationClient(this);      //声明LocationClient类
        // Registering before start ensures the first fix is not delivered before a listener
        // exists.
        mLocationClient.registerLocationListener(bdAbstractLocationListener);    //注册监听函数

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 设置定位模式
        option.setCoorType("bd09ll");// 设置坐标类型
        option.setIsNeedAddress(true);
        option.setOpenGps(true);// 打开gps
        option.setLocationNotify(true);
        option.setIsNeedLocationDescribe(false);//可选，设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到，结果类似于“在北京天安门附近”
        option.setIsNeedLocationPoiList(true);//可选，设置是否需要POI结果，可以在BDLocation.getPoiList里得到
        mLocationClient.setLocOption(option);

        mLocationClient.start();
    }

    BDAbstractLocationListener bdAbstractLocationListener = new BDAbstractLocationListener() {

        // Runs for each fix the client delivers; it always dismisses the loading dialog but keeps
        // only coordinates where both latitude and longitude are non-zero.
        @Override
        public void onReceiveLocation(BDLocation location) {
            dialog.dismiss();
            double my_latitude = location.getLatitude();
            double my_longitude = location.getLongitude();
            MLog.i("定位成功，纬度：" + my_latitude + "；经度：" + my_longitude);
            // A zero latitude or longitude is treated as no usable fix, so the last good
            // coordinates (or 0.0) remain in place.
            if (my_latitude != 0 && my_longitude != 0 && isFirstIn) {
                Longitude = my_longitude;
                Latitude = my_latitude;
            }

        }

        @Override
        public void onLocDiagnosticMessage(int locTypeCode, int locTypeDetailCode, String diagnosticMessage) {
            super.onLocDiagnosticMessage(locTypeCode, locTypeDetailCode, diagnosticMessage);

        }
    };

    /**
     * 初始化数据
     */

    private void initData() {
        for (int i = 0; i < mList.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.confirm_order_item, null);
            // The Product tag is read back in onViewClicked to build the order request for this
            // row.
            view.setTag(mList.get(i));
            ImageView iv_item = (ImageView) view.findViewById(R.id.iv_item);
            TextView tv_item_coupon = (TextView) view.findViewById(R.id.tv_item_coupon);
            TextView tv_item_product_name = (TextView) view.findViewById(R.id.tv_item_product_name);
            TextView tv_item_new_price = (TextView) view.findViewById(R.id.tv_item_new_price);
            TextView tv_product_fragment_item_number = (TextView) view.findViewById(R.id.tv_product_fragment_item_number);

            // For coupon-marked products the row advertises the gift coupon amount multiplied by
            // the product count.
            if (mList.get(i).isCouponMark()) {
                tv_item_coupon.setVisibility(View.VISIBLE);
                tv_item_coupon.setText("赠送" + mList.get(i).getDeAmount() + "元优惠券*" + mList.get(i).getNum());
            } else {
                tv_item_coupon.setVisibility(View.GONE);
            }
            String imgUrl = mList.get(i).getFristDetailImg();
            Glide.with(this).load(imgUrl).into(iv_item);
            tv_item_product_name.setText(mList.get(i).getProductName());
            // Price text is written formatted and parsed back in refreshCurrentData, so the text
            // must stay parseable by Utils.getDouble.
            tv_item_new_price.setText(Utils.doubleTwo(mList.get(i).getActPrice()));
            tv_product_fragment_item_number.setText(mList.get(i).getNum() + "");
            view.setTag(mList.get(i));
            ll_contents.addView(view);
        }
        refreshCurrentData();
    }

    /**
     * Sums price times count and the counts across every row, then writes gross and net totals;
     * for example rows of 12.50 x 3 and 5.00 x 2 give total 47.5 and sum 5, and with couponTotal
     * 10 the net labels show 37.5.
     */
    private void refreshCurrentData() {
        total = 0;
        int sum = 0;
        for (int i = 0; i < ll_contents.getChildCount(); i++) {
            View view = ll_contents.getChildAt(i);
            TextView tv_item_new_price = (TextView) view.findViewById(R.id.tv_item_new_price);
            TextView tv_product_fragment_item_number = (TextView) view.findViewById(R.id.tv_product_fragment_item_number);
            // Integer.parseInt throws on a count text that is not a plain integer, so row counts
            // must always be written as whole numbers.
            total = total + Utils.getDouble(tv_item_new_price.getText().toString()) * Integer.parseInt(tv_product_fragment_item_number.getText().toString());
            sum = sum + Integer.parseInt(tv_product_fragment_item_number.getText().toString());
        }
        tv_pirce.setText("￥" + Utils.doubleTwo(total));
        tv_total_price.setText("￥" + Utils.doubleTwo(total - couponTotal));
        tv_heji.setText("￥" + Utils.doubleTwo(total - couponTotal));
        tv_sum.setText(sum + "");
    }

    /**
     * The coupon row opens the picker and the confirm button builds and posts the order.
     */
    @OnClick({R.id.tv_coupon_num, R.id.tv_qrxd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_coupon_num:
                // With both lists empty there is nothing to pick, so only a toast appears and the
                // popup is not built.
                if (enableCouponList.size() == 0 && unenableCouponList.size() == 0) {
                    ToastUtil.show("暂无优惠券数据");
                    return;
                }
                showCouponPop();
                break;
            case R.id.tv_qrxd:
                // 申请权限。
                if (AndPermission.hasPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                        && AndPermission.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                        && AndPermission.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        && AndPermission.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // Disabled before the request is built so repeated taps cannot post the order
                    // twice; the failure branches in CreateScanOrder enable it again.
                    tv_qrxd.setEnabled(false);
                    // 创建订单。
                    ArrayList<ScanOrderProdeuctRequst> list = new ArrayList<>();
                    for (int i = 0; i < ll_contents.getChildCount(); i++) {
                        View v = ll_contents.getChildAt(i);
                        TextView tv_product_fragment_item_number = (TextView) v.findViewById(R.id.tv_product_fragment_item_number);
                        int number = Integer.parseInt(tv_product_fragment_item_number.getText().toString());
                        Product product = (Product) v.getTag();

                        ScanOrderProdeuctRequst scanOrderProdeuctRequst = new ScanOrderProdeuctRequst();
                        // Activity id is set only when the product has one, leaving the field
                        // unset for regular products.
                        if (!TextUtils.isEmpty(product.getActId())) {
                            scanOrderProdeuctRequst.setActId(product.getActId());
                        }
                        scanOrderProdeuctRequst.setProductId(product.getProductId());
                        scanOrderProdeuctRequst.setUnitPrice(product.getActPrice());
                        scanOrderProdeuctRequst.setNum(number + "");
                        // Line total is product price times the row count, for example 12.50 x 3
                        // giving 37.5 formatted to two decimals.
                        scanOrderProdeuctRequst.setTotalPrice(Utils.doubleTwo(Utils.getDouble(product.getActPrice()) * number));
                        list.add(scanOrderProdeuctRequst);
                    }
                    CreateScanOrder(list);
                    return;
                } else {
                    // 申请权限。
                    AndPermission.with(this).requestCode(100)
                            .permission(
                                    Manifest.permission.ACCESS_COARSE_LOCATION,
                                    Manifest.permission.ACCESS_FINE_LOCATION,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                            )
                            .send();
                }
                break;
        }
    }

    /**
     * On first use the popup and its two lists are built and shown; later calls only dim the
     * window and show the cached popup again.
     */
    private void showCouponPop() {
        if (couponPop == null) {
            final View view = LayoutInflater.from(this).inflate(R.layout.popup_coupon, null);
            view.findViewById(R.id.v_coupon);
            final LinearLayout ll_coupon_enable = (LinearLayout) view.findViewById(R.id.ll_coupon_enable);
            final TextView tv_coupon_enable = (TextView) view.findViewById(R.id.tv_coupon_enable);
            final View v_coupon_enable = view.findViewById(R.id.v_coupon_enable);
            final LinearLayout ll_coupon_unenable = (LinearLayout) view.findViewById(R.id.ll_coupon_unenable);
            final TextView tv_coupon_unenable = (TextView) view.findViewById(R.id.tv_coupon_unenable);
            final View v_coupon_unenable = view.findViewById(R.id.v_coupon_unenable);
            rcv_coupon_enable = (RecyclerView) view.findViewById(R.id.rcv_coupon_enable);
            rcv_coupon_unenable = (RecyclerView) view.findViewById(R.id.rcv_coupon_unenable);
            TextView tv_sure = (TextView) view.findViewById(R.id.tv_sure);
            final CheckBox cb_select_all = (CheckBox) view.findViewById(R.id.cb_select_all);

            // 可用优惠券
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
            rcv_coupon_enable.setLayoutManager(linearLayoutManager);
            // The available-coupon adapter works on enableCouponList itself, so checks it makes
            // change isCheck on the same objects totalCouponPrice reads; it also receives total as
            // it stands when the popup is first built.
            en_vouchersAdapter = new ConfirmOrderVouchersAdapter(this, enableCouponList, 111, 22222, employee.getParentShopID(), total);
            rcv_coupon_enable.setAdapter(en_vouchersAdapter);
            en_vouchersAdapter.setOnClickListener(new ConfirmOrderVouchersAdapter.OnClickListener() {
                @Override
                public void OnClick(LinearLayout ll, String date) {

                }

                // After a single coupon is toggled, the select-all box is checked only if every
                // available coupon is checked; an empty list leaves it checked.
                @Override
                public void OnCheckClick(View v, int position) {
                    boolean isSelectAll = true;
                    for (ShopCouponNew coupon : enableCouponList) {
                        if (!coupon.isCheck) {
                            // 有一个标记为未选中
                            isSelectAll = false;
                            break;
                        }
                    }
                    cb_select_all.setChecked(isSelectAll);
                }
            });

            // 不可用优惠券
            LinearLayoutManager linearLayoutManager1 = new LinearLayoutManager(this);
            rcv_coupon_unenable.setLayoutManager(linearLayoutManager1);
            // Unavailable coupons get their own adapter with different constant arguments and no
            // order total.
            un_vouchersAdapter = new ConfirmOrderVouchersAdapter(this, unenableCouponList, 111, 11111, employee.getParentShopID());
            rcv_coupon_unenable.setAdapter(un_vouchersAdapter);

            // Closing through the button goes through the dismiss listener, which applies the
            // selection to the totals.
            tv_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    couponPop.dismiss();
                }
            });

            // Each tab handler acts only when switching away from the current tab, then updates
            // the tab styling and swaps which list is visible.
            ll_coupon_enable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (currentType != 0) {
                        currentType = 0;
                        changeState(currentType, tv_coupon_enable, v_coupon_enable, tv_coupon_unenable, v_coupon_unenable);
                        // 可用优惠券列表显示，不可用优惠券隐藏
                        rcv_coupon_enable.setVisibility(View.VISIBLE);
                        rcv_coupon_unenable.setVisibility(View.GONE);
                    }
                }
            });

            ll_coupon_unenable.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (currentType != 1) {
                        currentType = 1;
                        changeState(currentType, tv_coupon_enable, v_coupon_enable, tv_coupon_unenable, v_coupon_unenable);
                        // 可用优惠券列表隐藏，不可用优惠券显示
                        rcv_coupon_enable.setVisibility(View.GONE);
                        rcv_coupon_unenable.setVisibility(View.VISIBLE);
                    }
                }
            });

            // 全选
            cb_select_all.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox cb = (CheckBox) v;
                    if (cb.isChecked()) {
                        // 选中
                        // 计算使用优惠券金额是否大于等于订单金额
                        double couponTotal = 0;
                        for (ShopCouponNew coupon : enableCouponList) {
                            couponTotal += Utils.getDouble(coupon.getDeAmount());
                        }
                        if (couponTotal >= total) {
                            ToastUtil.show("使用优惠券金额不能大于等于订单金额");
                            cb_select_all.setChecked(false);
                        } else {
                            for (ShopCouponNew coupon : enableCouponList) {
                                coupon.isCheck = true;
                            }
                            en_vouchersAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // 未选中
                        for (ShopCouponNew coupon : enableCouponList) {
                            coupon.isCheck = false;
                        }
                        en_vouchersAdapter.notifyDataSetChanged();
                    }
                }
            });

            couponPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // Focusable with a background drawable set, so the popup receives touches and can be
            // dismissed by the system back key while taps outside it do not close it.
            couponPop.setOutsideTouchable(false);
            couponPop.setBackgroundDrawable(new BitmapDrawable());
            couponPop.setTouchable(true);
            couponPop.setFocusable(true);

            // The window is dimmed to 0.8 alpha while the popup is open; the dismiss listener
            // restores full opacity.
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.alpha = 0.8f;
            getWindow().setAttributes(params);

            couponPop.setAnimationStyle(R.style.mypopwindow_anim_style);
            couponPop.showAtLocation(tv_coupon_num, Gravity.BOTTOM, 0, 0);

            couponPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams params = getWindow().getAttributes();
                    params.alpha = 1f;
                    getWindow().setAttributes(params);
                    // 计算优惠券总值
                    totalCouponPrice();
                    // 重新计算金额
                    refreshCurrentData();
                }
            });
        } else {
            WindowManager.LayoutParams params = getWindow().getAttributes();
            params.alpha = 0.8f;
            getWindow().setAttributes(params);
            couponPop.showAtLocation(tv_coupon_num, Gravity.BOTTOM, 0, 0);
        }
    }

    // 计算优惠券总值
    private void totalCouponPrice() {
        couponTotal = 0;
        // Cleared first so repeated dismissals do not accumulate coupons from earlier selections.
        couponOrderList.clear();
        if (enableCouponList.size() > 0) {
            for (ShopCouponNew coupon : enableCouponList) {
                if (coupon.isCheck) {
                    couponTotal += Utils.getDouble(coupon.getDeAmount());
                    Coupon c = new Coupon();
                    c.setNum(1);
                    c.setCouponId(coupon.getID());
                    c.setDeAmount(Utils.doubleTwo(coupon.getDeAmount()));
                    couponOrderList.add(c);
                }
            }
        }
        tv_coupon_price.setText("-" + Utils.doubleTwo(couponTotal));
    }

    // 修改优惠券状态
    private void changeState(int type, TextView enableText, View enableView,
                             TextView disableText, View disableView) {
        switch (type) {
            case 0:
                enableText.setEnabled(true);
                enableView.setVisibility(View.VISIBLE);
                disableText.setEnabled(false);
                disableView.setVisibility(View.INVISIBLE);
                break;
            case 1:
                enableText.setEnabled(false);
                enableView.setVisibility(View.INVISIBLE);
                disableText.setEnabled(true);
                disableView.setVisibility(View.VISIBLE);
                break;
        }
    }

    /**
     * 生成订单
     *
     * @param list
     */
    private void CreateScanOrder(List<ScanOrderProdeuctRequst> list) {
        ScanOrder scanOrder = new ScanOrder();
        scanOrder.setTotalPrice(Utils.doubleTwo(total));
        // Item count is taken from the tv_sum label that refreshCurrentData wrote.
        scanOrder.setTotal(tv_sum.getText().toString());
        scanOrder.setRemake(et_ly.getText().toString());
        scanOrder.setLatitude(Latitude);
        scanOrder.setLongitude(Longitude);
        if (type == 1) {
            scanOrder.setShoppingCart(true);
        } else {
            scanOrder.setShoppingCart(false);
        }
        scanOrder.setOrderProductList(list);
        scanOrder.setOrderCouponList(couponOrderList);
        scanOrder.setCouponPrice(Utils.doubleTwo(couponTotal));
        // Real price is gross total minus the coupon total, matching what tv_total_price shows.
        scanOrder.setRealPrice(Utils.doubleTwo(total - couponTotal));

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(gson.toJson(scanOrder));
            MLog.i("创建订单：", jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ListenerJSONObject jsonListener = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                createDialog.dismiss();
                MLog.i("volleyError：", volleyError.toString());
                // 恢复下单可以点击
                tv_qrxd.setEnabled(true);
                if (volleyError.networkResponse != null) {
                    if (volleyError.networkResponse.statusCode == 401) {
                        handler.sendEmptyMessage(1001);
                        return;
                    }
                }
            }

            @Override
            public void onResponse(JSONObject response) {
                createDialog.dismiss();
                MLog.i("创建订单：", response.toString());
                try {
                    Boolean status = response.getBoolean("Success");
                    if (status) {
                        JSONObject result = response.getJSONObject("Result");
                        // OrderIds arrives as a JSON string and is parsed into integers, so
                        // "[15,16]" yields the list 15, 16 and payment opens for order 15.
                        String orderIds = result.getString("OrderIds");
                        TypeToken<List<Integer>> tt = new TypeToken<List<Integer>>() {
                        };
                        List<Integer> orderIdList = gson.fromJson(orderIds, tt.getType());
                        if (orderIdList != null && orderIdList.size() > 0) {
                            Intent intent = new Intent(ConfirmOrderActivity.this, OrderPayActivity.class);
                            intent.putExtra("OrderId", orderIdList.get(0));
                            startActivity(intent);

                            if (MallActivity.mallActivity != null) {
                                MallActivity.mallActivity.finish();
                            }
                            if (ShoppingCarActivity.shoppingCarActivity != null) {
                                ShoppingCarActivity.shoppingCarActivity.finish();
                            }
                            if (MallDetailActivity.mallDetailActivity != null) {
                                MallDetailActivity.mallDetailActivity.finish();
                            }
                            if (OrderDetailsActivity.orderDetailsActivity != null) {
                                OrderDetailsActivity.orderDetailsActivity.finish();
                            }
                            if (MyOrderActivity.myOrderActivity != null) {
                                MyOrderActivity.myOrderActivity.finish();
                            }
                            ConfirmOrderActivity.this.finish();
                        } else {
                            ToastUtil.show(ConfirmOrderActivity.this, response.getString("Message"));
                            // 恢复下单可以点击
                            tv_qrxd.setEnabled(true);
                        }
                    } else {
                        // 恢复下单可以点击
                        tv_qrxd.setEnabled(true);
                        String strmsg = response.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        };

        // Without a network the request is skipped and only the button is re-enabled.
        if (Utils.isNetworkAvailable(this)) {
            if (createDialog == null) {
                createDialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_hint));
            }
            createDialog.show();
            HttpVolley.volleStringRequestPostJson(Urls.CreateScanOrder, jsonObject, jsonListener);
        } else {
            // 恢复下单可以点击
            tv_qrxd.setEnabled(true);
        }
    }

    /**
     * 获取门店代金券列表
     */
    private void GetShopCouponList() {
        NetCallBackVolley callBack = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                if (createDialog != null) {
                    createDialog.dismiss();
                }
                MLog.i("优惠券：门店代金券列表:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        TypeToken<List<ShopCouponNew>> tt = new TypeToken<List<ShopCouponNew>>() {
                        };
                        List<ShopCouponNew> couponList = gson.fromJson(result, tt.getType());
                        // Both lists are cleared in place rather than replaced, because the
                        // adapters hold these same list instances.
                        enableCouponList.clear();
                        unenableCouponList.clear();
                        if (couponList != null && couponList.size() > 0) {
                            for (ShopCouponNew coupon : couponList) {
                                if (coupon.getIsAvailable() == 1) {
                                    enableCouponList.add(coupon);
                                } else {
                                    unenableCouponList.add(coupon);
                                }
                            }
                        }
                        // The label counts only available coupons, e.g. three available and two
                        // unavailable shows "3张可用".
                        tv_coupon_num.setText(enableCouponList.size() + "张可用");
                        // Adapters are null until the popup has been opened once, so they are
                        // refreshed only if present.
                        if (en_vouchersAdapter != null) {
                            en_vouchersAdapter.notifyDataSetChanged();
                        }
                        if (un_vouchersAdapter != null) {
                            un_vouchersAdapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                if (createDialog != null) {
                    createDialog.dismiss();
                }
                MLog.i(error.toString());
                // A 401 is routed to the login prompt and returns early; any other error shows the
                // generic network toast.
                if (error.networkResponse != null) {
                    if (error.networkResponse.statusCode == 401) {
                        handler.sendEmptyMessage(1001);
                        return;
                    }
                }
                ToastUtil.showNetworkError(ConfirmOrderActivity.this);
            }
        };
        // With no network nothing is requested, leaving both coupon lists empty so the coupon tap
        // only shows the no-data toast.
        if (Utils.isNetworkAvailable(this)) {
            if (createDialog == null) {
                createDialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_hint));
            }
            createDialog.show();
            String path = Urls.GetShopCouponList;
            // OrderAmount is the gross total computed in init, before any coupon deduction.
            path += "?OrderAmount=" + Utils.doubleTwo(total);

            MLog.i("优惠券：门店代金券列表:" + path);
            HttpVolley.volleStringRequestGetString(path, callBack, handler);
        }
    }

    /**
     * Receives 1001 for an authorization failure and 2001 for a failed order carrying the server
     * message in msg.obj; it is also passed into the coupon GET request.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 2001:
                    String msgStr = msg.obj.toString();
                    // An empty server message falls back to the generic network error toast
                    // instead of an empty toast.
                    if (msgStr == null || msgStr.equals("")) {
                        ToastUtil.showNetworkError(ConfirmOrderActivity.this);
                    } else {
                        ToastUtil.show(ConfirmOrderActivity.this, msgStr);
                    }
                    break;
                case 1001:
                    Utils.showBuilder(null, ConfirmOrderActivity.this);
                    break;
            }
        }
    };
}
