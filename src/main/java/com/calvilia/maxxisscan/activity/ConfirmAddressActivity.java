/*
 * Lets a store employee confirm, submit for review, or add a store location. It asks for the
 * location permissions, runs a Baidu location client, centres a gesture-locked map on the first
 * valid fix and shows the reverse-geocoded address. The `type` intent extra picks the mode: 0
 * allows a direct update that returns to MainActivity, while 1 shows the review and title
 * controls. The three submit methods (updateShopLocation, changeShopLocation,
 * AddShopLoctionDetial) read the shared `latLng` and the displayed address, show `updateDialog`
 * while the request runs, and on success call GetShopLoctionList to refresh the app-wide
 * MyApplication.titleList. Network callbacks send login-expiry (401) and server messages through
 * `handler`.
 */
package com.calvilia.maxxisscan.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.UiSettings;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.MainActivity;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.base.BaseActivity;
import com.calvilia.maxxisscan.application.MyApplication;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.entity.PermissionMsf;
import com.calvilia.maxxisscan.entity.ShopLoctionInfo;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.ListenerJSONObject;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import com.calvilia.maxxisscan.view.mySpinnerPopup.MyTitlePopup;
import com.calvilia.maxxisscan.view.mySpinnerPopup.MyTitlePopupAdapter;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfirmAddressActivity extends BaseActivity {

    @BindView(R.id.tv_confirm_address_cancel)
    TextView tv_confirm_address_cancel;
    @BindView(R.id.ll_confirm_address)
    LinearLayout ll_confirm_address;
    @BindView(R.id.iv_left)
    ImageView iv_left;
    @BindView(R.id.et_confirm_address_address)
    EditText et_confirm_address_address;
    @BindView(R.id.iv_confirm_address_address_clear)
    ImageView iv_confirm_address_address_clear;
    @BindView(R.id.ll_confirm_address_map)
    LinearLayout ll_confirm_address_map;
    @BindView(R.id.tv_confirm_address_current_position)
    TextView tv_confirm_address_current_position;
    @BindView(R.id.lv_confirm_address_search)
    ListView lv_confirm_address_search;
    @BindView(R.id.tv_confirm_address)
    TextView tv_confirm_address;
    @BindView(R.id.mapView)
    MapView mMapView;
    /**
     * Replaced on every initLocation call; the field keeps the latest client so its listener can
     * be unregistered and the client stopped on the next call or in onDestroy.
     */
    LocationClient mLocationClient;
    BDAbstractLocationListener bdAbstractLocationListener;
    BaiduMap baiduMap;
    /**
     * Created in initViews from R.mipmap.place_icon and recycled in onDestroy.
     */
    BitmapDescriptor mCurrentMarker;
    /**
     * Set only by the first valid fix after isFirstIn becomes true, so it is null until a fix
     * arrives; the direct-update and submit-for-review paths check for null and restart locating
     * instead of sending.
     */
    LatLng latLng;
    @BindView(R.id.ll_locate_button)
    LinearLayout ll_locate_button;
    @BindView(R.id.ll_confirm_address_determine)
    LinearLayout ll_confirm_address_determine;
    @BindView(R.id.tv_title_1)
    TextView tv_title_1;
    @BindView(R.id.ll_title_content_1)
    LinearLayout ll_title_content_1;
    @BindView(R.id.et_instructions)
    EditText et_instructions;
    @BindView(R.id.ll_instructions)
    LinearLayout ll_instructions;
    @BindView(R.id.ll_location_submit_audit)
    LinearLayout ll_location_submit_audit;
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.et_title_2)
    EditText et_title_2;
    @BindView(R.id.ll_location_save)
    LinearLayout ll_location_save;
    @BindView(R.id.iv_place_icon)
    ImageView iv_place_icon;

    /**
     * Read from the "type" intent extra with default 0; 0 is the direct-update mode in which back
     * goes to the home screen, and 1 is the review mode in which back finishes.
     */
    private int type;

    /**
     * `dialog` covers locating, `updateDialog` covers each save request and `dialogLocationError`
     * offers a retry; onDestroy dismisses these three if they are showing.
     */
    Dialog dialog, updateDialog, dialogLocationError, tsDialog;

    Employee employee;
    Gson gson;

    /**
     * Id of the selected entry of MyApplication.titleList, taken from the first entry in onCreate
     * or showTsDialog and from the popup in initPop; it stays null when the list is empty and is
     * sent only by changeShopLocation.
     */
    private String ShopLoctionID;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(null, ConfirmAddressActivity.this);
                    break;
                case 2001:
                    String msgStr = msg.obj.toString();
                    if (!msgStr.equals("")) {
                        ToastUtil.show(ConfirmAddressActivity.this, msgStr);
                    }
                    break;

                default:
                    break;
            }
        }
    };

    /**
     * While true, the next valid fix stores latLng, recentres the map and sets the address; the
     * locate button sets it back to true so a tap picks up a fresh position.
     */
    boolean isFirstIn = true;
    /**
     * Once cleared, the first saved location's address is no longer copied into
     * tv_confirm_address; the first valid fix clears it even when the list was empty at that
     * moment.
     */
    boolean isFirstSelect = true;
    /**
     * Overwritten with the city of each location fix.
     */
    String city = "";
    boolean isFocusChange = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_confirm_address);
        ButterKnife.bind(this);

        gson = new Gson();

        // The cached Employee is read here, and later code calls its getters without a null check,
        // so a saved employee is expected to exist when this screen opens.
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);

        //初始化基础View
        initBaseViews();
        setTitle("确认门店地址");
        setRight("新增定位");

        // A missing extra gives 0, which selects the direct-update layout.
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            // Review controls appear only for an employee whose ParentShopID is 0, and the
            // add-location button only when that employee already has a positive
            // InserShopLoctionCount.
            if (employee.getParentShopID() == 0) {
                ll_instructions.setVisibility(View.VISIBLE);
                ll_location_submit_audit.setVisibility(View.VISIBLE);
                if (employee.getInserShopLoctionCount() > 0) {
                    tv_right.setVisibility(View.VISIBLE);
                }
            }
            // Preselects the first saved location so its title fills both the label and the
            // editable title, and its id becomes ShopLoctionID; showTsDialog repeats the same
            // step.
            if (MyApplication.titleList != null && MyApplication.titleList.size() > 0) {
                ll_title_content_1.setVisibility(View.VISIBLE);
                tv_title_1.setText(MyApplication.titleList.get(0).getTitle());
                et_title_2.setText(MyApplication.titleList.get(0).getTitle());
                et_title_2.setSelection(et_title_2.getText().toString().length());
                ShopLoctionID = MyApplication.titleList.get(0).getShopLoctionID();
            }
            iv_left.setVisibility(View.VISIBLE);
            // Review mode hides the direct-update button, so only the review, title and add
            // controls shown above remain.
            ll_confirm_address_determine.setVisibility(View.GONE);
        } else {
            iv_left.setVisibility(View.GONE);
        }

        initViews();
    }

    private void initViews() {
        baiduMap = mMapView.getMap();
        // With every gesture off, the map moves only through animateMapStatus in the location
        // callback.
        UiSettings settings = baiduMap.getUiSettings();
        // 设置所有手势不可用
        settings.setAllGesturesEnabled(false);
        // 设置不允许手势俯视地图
        settings.setOverlookingGesturesEnabled(false);
        settings.setZoomGesturesEnabled(false);

        mCurrentMarker = BitmapDescriptorFactory.fromResource(R.mipmap.place_icon);

        // Starts locating at once if all permissions are held; otherwise the request result comes
        // back through onRequestPermissionsResult to `listener`, which then calls initLocation.
        initPermissions();

        baiduMap.setMyLocationEnabled(true);
        mMapView.showZoomControls(false);

        // Focusing the address box swaps the map area for the search list; the cancel button in
        // onViewClicked swaps them back.
        et_confirm_address_address.setOnFocusChangeListener(
                new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            isFocusChange = true;
                            tv_confirm_address_cancel.setVisibility(View.VISIBLE);
                            lv_confirm_address_search.setVisibility(View.VISIBLE);
                            ll_confirm_address_map.setVisibility(View.GONE);
                        } else {
                            tv_confirm_address_cancel.setVisibility(View.GONE);
                        }
                    }
                });
    }

    @OnClick({R.id.tv_confirm_address_cancel, R.id.iv_confirm_address_address_clear, R.id.ll_locate_button, R.id.ll_confirm_address_determine, R.id.ll_title_content_1, R.id.tv_right, R.id.ll_location_submit_audit, R.id.ll_location_save})
    public void onViewClicked(View view) {
        // Each case handles one of the clicked views bound in the @OnClick list; each submit case
        // validates its inputs in order and returns at the first failure with a toast.
        switch (view.getId()) {
            case R.id.tv_right:
                // Acts only when Utils.getPermission allows PermissionMsf.POS_Dwgl_Xzdw and the
                // button still shows the label set in onCreate; it switches the screen to add-new
                // mode by clearing the title and saved address, hiding the review controls and
                // showing the save button.
                if(Utils.getPermission(PermissionMsf.POS_Dwgl_Xzdw, ConfirmAddressActivity.this)) {
                    if (tv_right.getText().toString().equals("新增定位")) {
                        setTitle("新增门店定位");
                        tv_right.setVisibility(View.GONE);
                        et_title_2.setText("");
                        tv_confirm_address.setText("");
                        ll_title_content_1.setVisibility(View.GONE);
                        ll_location_submit_audit.setVisibility(View.GONE);
                        ll_instructions.setVisibility(View.GONE);
                        ll_location_save.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case R.id.iv_confirm_address_address_clear:
                et_confirm_address_address.setText("");
                break;
            case R.id.tv_confirm_address_cancel:
                lv_confirm_address_search.setVisibility(View.GONE);
                ll_confirm_address_map.setVisibility(View.VISIBLE);
                tv_confirm_address_cancel.setVisibility(View.GONE);
                // 得到InputMethodManager的实例
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Toggles the soft keyboard after the address box had focus; clearFocus then fires
                // the focus listener with hasFocus false.
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                et_confirm_address_address.clearFocus();
                break;
            case R.id.ll_locate_button:
                // Resetting isFirstIn makes the next fix replace latLng, recentre the map and
                // rewrite the current address.
                isFirstIn = true;
                initPermissions();
                break;
            case R.id.ll_title_content_1:
                // Opens the saved-location picker; initPop does nothing when the list is null.
                initPop(MyApplication.titleList);
                break;
            case R.id.ll_location_submit_audit:
                // Checks run in this order: permission, address, title, instructions, then latLng.
                // A null latLng restarts locating and the user has to tap again once a fix
                // arrives.
                if(Utils.getPermission(PermissionMsf.POS_Dwgl_Tjsh, ConfirmAddressActivity.this)) {
                    String instructions = et_instructions.getText().toString();
                    String title = et_title_2.getText().toString();
                    String address = tv_confirm_address_current_position.getText().toString();
                    if (TextUtils.isEmpty(address)) {
                        ToastUtil.show(ConfirmAddressActivity.this, "未获取到定位地址，请稍后再提交");
                        return;
                    }
                    if (TextUtils.isEmpty(title)) {
                        ToastUtil.show(ConfirmAddressActivity.this, "修改门店定位必须填写标题");
                        return;
                    }
                    if (TextUtils.isEmpty(instructions)) {
                        ToastUtil.show(ConfirmAddressActivity.this, "修改门店定位必须填写说明");
                        return;
                    }
                    if (latLng == null) {
                        initPermissions();
                        return;
                    }
                    changeShopLocation(instructions, title, address);
                }
                break;
            case R.id.ll_confirm_address_determine:
                // The direct update checks latLng first, then the address and title; unlike the
                // review path it needs no instructions.
                if (latLng == null) {
                    initPermissions();
                    return;
                }
                String title = et_title_2.getText().toString();
                String address = tv_confirm_address_current_position.getText().toString();
                if (TextUtils.isEmpty(address)) {
                    ToastUtil.show(ConfirmAddressActivity.this, "未获取到定位地址，请稍后再提交");
                    return;
                }
                if (TextUtils.isEmpty(title)) {
                    ToastUtil.show(ConfirmAddressActivity.this, "修改门店定位必须填写标题");
                    return;
                }
                updateShopLocation(title, address);
                break;
            case R.id.ll_location_save:
                // Saving a new location checks only the address and the title before
                // AddShopLoctionDetial reads latLng.
                String title1 = et_title_2.getText().toString();
                String address1 = tv_confirm_address_current_position.getText().toString();
                if (TextUtils.isEmpty(address1)) {
                    ToastUtil.show(ConfirmAddressActivity.this, "未获取到定位地址，请稍后再提交");
                    return;
                }
                if (TextUtils.isEmpty(title1)) {
                    ToastUtil.show(ConfirmAddressActivity.this, "修改门店定位必须填写标题");
                    return;
                }
                AddShopLoctionDetial(title1, address1);
                break;
            default:
                break;
        }
    }

    /**
     * Builds a dropdown as wide as ll_title_content_1; picking an item copies its title into both
     * title views with the cursor at the end, stores its ShopLoctionID and shows its saved
     * address. The dismiss listener does nothing.
     */
    private void initPop(final ArrayList<ShopLoctionInfo> titleList) {
        if (titleList != null) {
            MyTitlePopup myPopupWindow = new MyTitlePopup<ShopLoctionInfo>(ConfirmAddressActivity.this,
                    ll_title_content_1.getWidth(), titleList);
            myPopupWindow.setAnimationStyle(R.style.report_popwindow_anim_style);
            myPopupWindow.showAsDropDown(ll_title_content_1, 0, 0);
            myPopupWindow.setOnItemClickListener(new MyTitlePopupAdapter.onItemClickListener() {
                @Override
                public void click(int position, View view) {
                    tv_title_1.setText(titleList.get(position).getTitle());
                    et_title_2.setText(titleList.get(position).getTitle());
                    et_title_2.setSelection(et_title_2.getText().toString().length());
                    ShopLoctionID = titleList.get(position).getShopLoctionID();
                    ShopLoctionInfo shopLoctionInfo = titleList.get(position);
                    tv_confirm_address.setText(shopLoctionInfo.getAddress());
                }
            });
            myPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                }
            });
        }
    }

    private void AddShopLoctionDetial(String title, String address) {
        // Each coordinate is turned into a BigDecimal from its decimal string and rounded HALF_UP
        // to six places, then sent as a string; for example 121.4737019 becomes "121.473702".
        BigDecimal longitudeBigDecimal = new BigDecimal("" + latLng.longitude);
        BigDecimal bigDecimalLatitude = new BigDecimal("" + latLng.latitude);
        // 创建Json序列化对象
        final JSONObject jsonObject = new JSONObject();
        // A JSONException while building the body is only logged, and the request below is still
        // sent with whatever keys were put.
        try {
            jsonObject.put("Title", title);
            jsonObject.put("Address", address);
            jsonObject.put("Longitude", "" + longitudeBigDecimal.setScale(6, RoundingMode.HALF_UP).doubleValue());
            jsonObject.put("Latitude", "" + bigDecimalLatitude.setScale(6, RoundingMode.HALF_UP).doubleValue());

            MLog.i("新增多定位:" + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 创建网络请求监听对象
        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                MLog.i(volleyError.toString());
                updateDialog.dismiss();
                if (volleyError.networkResponse != null && volleyError.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                } else {
                    ToastUtil.showNetworkError(ConfirmAddressActivity.this);
                }
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                MLog.i("新增多定位:" + jsonObject.toString());

                updateDialog.dismiss();

                try {
                    // Expects {Success, Result:{Data, Total}}. On success, Total becomes the
                    // employee's InserShopLoctionCount, which sets the add button's visibility and
                    // is saved back to SharedTools; then the list is refreshed and the screen
                    // finishes.
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        JSONObject resultJo = jsonObject.getJSONObject("Result");
                        boolean result = resultJo.getBoolean("Data");
                        if (result) {
                            ToastUtil.show(ConfirmAddressActivity.this, "新增成功");
                            employee.setInserShopLoctionCount(resultJo.getInt("Total"));
                            if (employee.getInserShopLoctionCount() > 0) {
                                tv_right.setVisibility(View.VISIBLE);
                            } else {
                                tv_right.setVisibility(View.GONE);
                            }
                            SharedTools.saveObject(employee, SharedTools.EMPLOYEE);
                            GetShopLoctionList();
                            finish();
                        } else {
                            ToastUtil.show(ConfirmAddressActivity.this, "新增失败，请重试！");
                        }
                    } else {
                        // With Success false, the server's Message is toasted through handler case
                        // 2001, and an empty message shows nothing.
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
        };

        // Without a network nothing is sent, and this method shows no dialog or toast.
        if (Utils.isNetworkAvailable(this)) {
            updateDialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_save));
            updateDialog.show();
            HttpVolley.sendNetworkConnectionJson(Urls.AddShopLoctionDetial, jsonObject/*此处的json格式为{"key":"value"}*/, lj, handler);
        }
    }

    /**
     * 修改门店定位，不需要审批
     */
    private void updateShopLocation(String title, String address) {
        // Here the response arrives as a raw string and "Result" is a plain boolean. On success it
        // refreshes the list, starts MainActivity with the objectId and objectType extras passed
        // on (default 0), and finishes.
        NetCallBackVolley ncbv = new NetCallBackVolley() {

            @Override
            public void onMyRespone(String response) {
                updateDialog.dismiss();

                MLog.i("修改门店坐标:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        boolean result = jsonObject.getBoolean("Result");
                        if (result) {
                            GetShopLoctionList();

                            Intent intent = new Intent(ConfirmAddressActivity.this, MainActivity.class);
                            intent.putExtra("objectId", getIntent().getIntExtra("objectId", 0));
                            intent.putExtra("objectType", getIntent().getIntExtra("objectType", 0));
                            startActivity(intent);
                            finish();
                        } else {
                            ToastUtil.show(ConfirmAddressActivity.this, "保存数据失败，请重试！");
                        }
                    } else {
                        String strmsg = jsonObject.getString("Message");
                        // A Code of 401 in the JSON body, as distinct from the HTTP status handled
                        // in onMyErrorResponse, opens showTsDialog; its confirm button moves the
                        // screen to the review-submission layout. Other failures toast the
                        // message.
                        if (jsonObject.getInt("Code") == 401) {
                            showTsDialog(strmsg);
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
                MLog.i(error.toString());
                updateDialog.dismiss();
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                } else {
                    ToastUtil.showNetworkError(ConfirmAddressActivity.this);
                }
            }
        };

        if (Utils.isNetworkAvailable(this)) {
            updateDialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_save));
            updateDialog.show();
            String path = Urls.updateshoplocation;
            // The GET query is built by concatenation. Title and address go through Uri.encode so
            // spaces, ampersands or non-ASCII text stay inside their parameter, while the numbers
            // are appended raw after rounding; for example latitude 31.2304165 gives
            // "&Latitude=31.230417".
            path += "?ShopId=" + employee.getShopId();

            BigDecimal longitudeBigDecimal = new BigDecimal("" + latLng.longitude);
            double longitude = longitudeBigDecimal.setScale(6, RoundingMode.HALF_UP).doubleValue();
            path += "&Longitude=" + longitude;

            BigDecimal bigDecimalLatitude = new BigDecimal("" + latLng.latitude);
            double latitude = bigDecimalLatitude.setScale(6, RoundingMode.HALF_UP).doubleValue();
            path += "&Latitude=" + latitude;

            path += "&title=" + Uri.encode(title);
            path += "&address=" + Uri.encode(address);

            MLog.i("修改门店坐标：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    private void showTsDialog(String strmsg) {
        // show() runs before the window is configured so the AlertDialog has installed its own
        // content before win.setContentView replaces it with the dialog_wxts layout at full width.
        final AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.tch_style)).create();
        alertDialog.setCancelable(true);
        // 点击对话框外面可以取消对话框
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        Window win = alertDialog.getWindow();
        // 这两个必须添加，要不然显示的dialog的宽和高跟设置的额不一样
        win.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);
        View v = LayoutInflater.from(ConfirmAddressActivity.this).inflate(R.layout.dialog_wxts, null);
        LinearLayout ll_sure = (LinearLayout) v.findViewById(R.id.ll_sure);
        TextView tv_content = (TextView) v.findViewById(R.id.tv_content);
        // An empty server message is replaced by the default prompt text.
        if (TextUtils.isEmpty(strmsg)) {
            strmsg = "定位异常，请向总部申请定位";
        }
        tv_content.setText(strmsg);
        ll_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming applies the same review-mode layout as onCreate's type 1 branch,
                // without the ParentShopID check. `type` is left unchanged, so in mode 0
                // changeShopLocation still sends LocationType 1 and back still goes home.
                alertDialog.dismiss();
                ll_confirm_address_determine.setVisibility(View.GONE);
                ll_instructions.setVisibility(View.VISIBLE);
                ll_location_submit_audit.setVisibility(View.VISIBLE);
                if (employee.getInserShopLoctionCount() > 0) {
                    tv_right.setVisibility(View.VISIBLE);
                }
                if (MyApplication.titleList != null && MyApplication.titleList.size() > 0) {
                    ll_title_content_1.setVisibility(View.VISIBLE);
                    tv_title_1.setText(MyApplication.titleList.get(0).getTitle());
                    et_title_2.setText(MyApplication.titleList.get(0).getTitle());
                    et_title_2.setSelection(et_title_2.getText().toString().length());
                    ShopLoctionID = MyApplication.titleList.get(0).getShopLoctionID();
                }
            }
        });
        win.setContentView(v);
    }

    private void changeShopLocation(String instructions, String title, String address) {
        BigDecimal longitudeBigDecimal = new BigDecimal("" + latLng.longitude);
        BigDecimal bigDecimalLatitude = new BigDecimal("" + latLng.latitude);
        // 创建Json序列化对象
        final JSONObject jsonObject = new JSONObject();
        try {
            // LocationType is 1 in direct-update mode (type 0) and 2 otherwise.
            if (type == 0) {
                jsonObject.put("LocationType", 1);
            } else {
                jsonObject.put("LocationType", 2);
            }
            // When ShopLoctionID is null, org.json's put removes the key, so the body carries no
            // ShopLoctionID.
            jsonObject.put("ShopLoctionID", ShopLoctionID);
            jsonObject.put("Title", title);
            jsonObject.put("Address", address);
            jsonObject.put("ShopId", employee.getShopId());
            jsonObject.put("Longitude", "" + longitudeBigDecimal.setScale(6, RoundingMode.HALF_UP).doubleValue());
            jsonObject.put("Latitude", "" + bigDecimalLatitude.setScale(6, RoundingMode.HALF_UP).doubleValue());
            jsonObject.put("ShopReason", instructions);

            MLog.i("改变门店坐标:" + jsonObject.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 创建网络请求监听对象
        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                MLog.i(volleyError.toString());
                updateDialog.dismiss();
                if (volleyError.networkResponse != null && volleyError.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                } else {
                    ToastUtil.showNetworkError(ConfirmAddressActivity.this);
                }
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                MLog.i("改变门店坐标:" + jsonObject.toString());

                updateDialog.dismiss();

                try {
                    Boolean status = jsonObject.getBoolean("Success");
                    // On a true Result the refresh runs in both modes, but only type 0 leaves for
                    // MainActivity; in type 1 the screen stays open after the toast.
                    if (status) {
                        boolean result = jsonObject.getBoolean("Result");
                        if (result) {
                            ToastUtil.show(ConfirmAddressActivity.this, "审核已提交");
                            GetShopLoctionList();

                            if (type == 0) {
                                Intent intent = new Intent(ConfirmAddressActivity.this, MainActivity.class);
                                intent.putExtra("objectId", getIntent().getIntExtra("objectId", 0));
                                intent.putExtra("objectType", getIntent().getIntExtra("objectType", 0));
                                startActivity(intent);
                                finish();
                            }
                        } else {
                            ToastUtil.show(ConfirmAddressActivity.this, "提交失败，请重试！");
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
        };

        if (Utils.isNetworkAvailable(this)) {
            updateDialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_save));
            updateDialog.show();
            HttpVolley.sendNetworkConnectionJson(Urls.updateshoplocation, jsonObject/*此处的json格式为{"key":"value"}*/, lj, handler);
        }
    }

    /**
     * Refreshes MyApplication.titleList without a dialog. Result is read as a string and parsed by
     * Gson; an empty value or the literal "null" is skipped. Only a non-empty list replaces the
     * contents, and it does so in place with clear and addAll so holders of the same ArrayList see
     * the update. An empty list keeps the old entries.
     */
    private void GetShopLoctionList() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {

            @Override
            public void onMyRespone(String response) {
                MLog.i("获取定位列表:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        if (!TextUtils.isEmpty(result) && !result.equals("null")) {
                            ArrayList<ShopLoctionInfo> list = gson.fromJson(result, new TypeToken<List<ShopLoctionInfo>>() {
                            }.getType());
                            if (list != null && list.size() > 0) {
                                if (MyApplication.titleList == null) {
                                    MyApplication.titleList = new ArrayList<>();
                                }
                                MyApplication.titleList.clear();
                                MyApplication.titleList.addAll(list);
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
                // Only HTTP 401 is reported; other failures are just logged, because this runs as
                // a background refresh after a save.
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                }
            }
        };

        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetShopLoctionList;
            MLog.i("获取定位列表：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    private void initPermissions() {
        // Locating starts only when all four permissions are held; if any is missing, all four are
        // requested together under request code 100.
        if (AndPermission.hasPermission(this, "android.permission.ACCESS_COARSE_LOCATION") &&
                AndPermission.hasPermission(this, "android.permission.ACCESS_FINE_LOCATION") &&
                AndPermission.hasPermission(this, "android.permission.READ_EXTERNAL_STORAGE") &&
                AndPermission.hasPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
            initLocation();
        } else {
            AndPermission.with(ConfirmAddressActivity.this)
                    .requestCode(100)
                    .permission(
                            "android.permission.ACCESS_COARSE_LOCATION",
                            "android.permission.ACCESS_FINE_LOCATION",
                            "android.permission.READ_EXTERNAL_STORAGE",
                            "android.permission.WRITE_EXTERNAL_STORAGE")
                    .send();
        }
    }

    /**
     * Receives results dispatched from onRequestPermissionsResult. Only code 100 starts locating.
     * On a denial, the settings dialog (code 300) appears only for permissions denied permanently;
     * otherwise nothing happens until the user taps the locate button again.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            // 权限申请成功回调。
            if (requestCode == 100) {
                initLocation();
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 权限申请失败回调。
            // 是否有不再提示并拒绝的权限。
            if (AndPermission.hasAlwaysDeniedPermission(ConfirmAddressActivity.this, deniedPermissions)) {
                // 用自定义的提示语。
                AndPermission.defaultSettingDialog(ConfirmAddressActivity.this, 300)
                        .setTitle(getString(R.string.permission_fail_apply))
                        .setMessage(getString(R.string.permission_fail_apply_message))
                        .setPositiveButton(getString(R.string.permission_set))
                        .show();
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 请求权限回调，在下面分发。
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, listener);
    }

    /**
     * Each call stops any previous client, then builds a new LocationClient and listener and
     * overwrites the fields, so onDestroy only needs to stop the most recent client.
     */
    private void initLocation() {
        // A new loading dialog is made per call and dismissed by the first location callback,
        // whether or not that fix is valid.
        dialog = Utils.createLoadingDialog(this, getString(R.string.confirm_address_location_now));
        dialog.show();

        if (mLocationClient != null) {
            if (bdAbstractLocationListener != null) {
                mLocationClient.unRegisterLocationListener(bdAbstractLocationListener);
            }
            mLocationClient.stop();
        }
        mLocationClient = new LocationClient(this);
        //通过LocationClientOption设置LocationClient相关参数
        LocationClientOption option = new LocationClientOption();
        bdAbstractLocationListener = new BDAbstractLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                //获取纬度信息
                double latitude = location.getLatitude();
                //获取经度信息
                double longitude = location.getLongitude();
                city = location.getCity();
                MLog.i("定位成功，纬度：" + latitude + "；经度：" + longitude);
                dialog.dismiss();

                // A zero latitude or longitude is treated as a failed fix and opens the retry
                // dialog instead of moving the map.
                if (latitude != 0 && longitude != 0) {
                    if (isFirstSelect) {
                        // The first saved location's address is copied only when the list is
                        // non-empty and isFirstSelect is still true.
                        if (MyApplication.titleList != null && MyApplication.titleList.size() > 0) {
                            isFirstSelect = false;
                            ShopLoctionInfo shopLoctionInfo = MyApplication.titleList.get(0);
                            tv_confirm_address.setText(shopLoctionInfo.getAddress());
                        }
                    }
                    // With setLocationNotify on, fixes keep arriving, but only the first valid one
                    // after isFirstIn is set stores latLng, zooms to level 18 and shows the street
                    // address; location.getAddress() is filled because setIsNeedAddress(true) is
                    // set below.
                    if (isFirstIn) {
                        isFirstSelect = false;
                        isFirstIn = false;
                        latLng = new LatLng(location.getLatitude(), location.getLongitude());
                        MapStatus.Builder builder = new MapStatus.Builder();
                        builder.target(latLng).zoom(18.0f);
                        baiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
                        tv_confirm_address_current_position.setText(location.getAddress().address);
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
        mLocationClient.registerLocationListener(bdAbstractLocationListener);
        // 设置定位模式为高精度
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        // 返回百度经纬度坐标
        option.setCoorType("bd09ll");
        // 使用gps
        option.setOpenGps(true);
        // GPS有效时按照1S/1次频率输出GPS结果
        option.setLocationNotify(true);
        // 显示中文地址信息
        option.setIsNeedAddress(true);
        // 不需要位置语义化结果
        option.setIsNeedLocationDescribe(false);
        option.setIsNeedLocationPoiList(true);
        // Options must be set before start(), which begins delivering fixes to the listener
        // registered above.
        mLocationClient.setLocOption(option);

        mLocationClient.start();
    }

    /**
     * Each failure builds a fresh dialog. Retry calls initLocation again, which replaces the
     * client and shows a new loading dialog; isFirstIn is not reset, so it stays true until a
     * valid fix arrives.
     */
    private void showLocationError() {
        dialogLocationError = new Dialog(this);
        dialogLocationError.setContentView(R.layout.confirm_address_location_error_dialog);

        LinearLayout ll_reposition = (LinearLayout) dialogLocationError.findViewById(R.id.ll_reposition);
        ll_reposition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialogLocationError.dismiss();
                initLocation();
            }
        });

        dialogLocationError.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The MapView's lifecycle calls are forwarded from the activity as the map SDK expects,
        // and the map pauses with the screen.
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onDestroy() {
        // Location updates are stopped before the map is cleared and destroyed.
        if (null != mLocationClient && null != bdAbstractLocationListener) {
            mLocationClient.unRegisterLocationListener(bdAbstractLocationListener);
        }
        if (null != mLocationClient) {
            mLocationClient.stop();
        }
        if (baiduMap != null) {
            baiduMap.setMyLocationEnabled(false);
            baiduMap.clear();
        }
        if (mMapView != null) {
            mMapView.onDestroy();
            // Nulled after onDestroy so the null check above skips the map on any later pass.
            mMapView = null;
        }

        if (mCurrentMarker != null) {
            mCurrentMarker.recycle();
        }
        // Showing dialogs are dismissed before super.onDestroy so no dialog window outlives the
        // activity.
        for (Dialog d : new Dialog[]{dialog, updateDialog, dialogLocationError}) {
            if (d != null && d.isShowing()) {
                d.dismiss();
            }
        }

        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Type 0 sends a HOME intent and consumes the key, so this screen stays in place
            // behind the home screen; type 1 finishes and still passes the key to super.onKeyDown.
            switch (type) {
                case 0:  //设置成为Home键的意图
                    Intent home = new Intent(Intent.ACTION_MAIN);
                    home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    home.addCategory(Intent.CATEGORY_HOME);
                    startActivity(home);
                    return true;
                case 1:
                    finish();
                    break;
                default:
                    break;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
