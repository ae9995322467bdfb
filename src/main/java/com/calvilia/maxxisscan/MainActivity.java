/*
 * Hosts the five-tab main screen (home, mall, rebate, cart and person fragments in a ViewPager)
 * and runs the start-up and resume work around it. onCreate loads the stored Employee, whose
 * ParentShopID chooses between the stock-in scan flow (0) and the Axck flow (any other value). It
 * then starts a chain of one-shot dialogs: advert popup, then client notice, then manual coupons,
 * where each step starts from the previous dialog's dismissal or from a failed request. onResume
 * starts a second chain of Volley requests: location list, then unread message count, then the
 * agreement flag that gates the Axck flow. The bottom-bar handler either switches tabs and
 * restyles the status bar, or starts a scan through a hardware scanner broadcast or a camera
 * screen after permission checks.
 */
package com.calvilia.maxxisscan;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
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
import com.baidu.location.LocationClientOption;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.activity.HycxActivity;
import com.calvilia.maxxisscan.activity.MallActivity;
import com.calvilia.maxxisscan.activity.MessageActivity;
import com.calvilia.maxxisscan.activity.ScanAchieveActivity;
import com.calvilia.maxxisscan.activity.ScanActivity;
import com.calvilia.maxxisscan.activity.ServiceRegulationsActivity;
import com.calvilia.maxxisscan.activity.ShoppingCarActivity;
import com.calvilia.maxxisscan.activity.WebViewActivity;
import com.calvilia.maxxisscan.activity.axck.AxckOrderActivity;
import com.calvilia.maxxisscan.activity.fragment.HomeFragment;
import com.calvilia.maxxisscan.activity.fragment.MallFragment;
import com.calvilia.maxxisscan.activity.fragment.PersonFragment;
import com.calvilia.maxxisscan.activity.fragment.RebateFragment;
import com.calvilia.maxxisscan.activity.fragment.ShoppingCarFragment;
import com.calvilia.maxxisscan.adapter.MainMenuFragmentAdapter;
import com.calvilia.maxxisscan.application.MyApplication;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.entity.MessageInfo;
import com.calvilia.maxxisscan.entity.Notice;
import com.calvilia.maxxisscan.entity.PermissionMsf;
import com.calvilia.maxxisscan.entity.PermissionX;
import com.calvilia.maxxisscan.entity.ShopCouponNew;
import com.calvilia.maxxisscan.entity.ShopLoctionInfo;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.CameraActivity;
import com.calvilia.maxxisscan.palmeshop.bean.ShopSetting;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.SmScanUtil;
import com.calvilia.maxxisscan.utils.StatusBar.StatusBarHeightView;
import com.calvilia.maxxisscan.utils.StatusBar.StatusBarUtil;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.XinDaLuUtil.device.N900Device;
import com.calvilia.maxxisscan.utils.db.OrderRecordDB;
import com.calvilia.maxxisscan.utils.db.ReceptionCarHistoryDB;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import com.calvilia.maxxisscan.view.ViewPager;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import me.iwf.photopicker.PhotoPicker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends FragmentActivity so the pager adapter can take getSupportFragmentManager. The static
 * myActivity gives outside code a handle to the live instance between onCreate and onDestroy.
 */
public class MainActivity extends FragmentActivity {

    @BindView(R.id.viewPager)
    ViewPager viewPager;

    @BindView(R.id.tv_home)
    TextView tv_home;
    @BindView(R.id.iv_home)
    ImageView iv_home;
    @BindView(R.id.tv_sc)
    TextView tv_sc;
    @BindView(R.id.iv_sc)
    ImageView iv_sc;
    @BindView(R.id.tv_rebate)
    TextView tv_rebate;
    @BindView(R.id.iv_rebate)
    ImageView iv_rebate;

    @BindView(R.id.iv_new_message)
    ImageView iv_new_message;
    @BindView(R.id.ll_gwc)
    LinearLayout ll_gwc;
    @BindView(R.id.iv_gwc)
    ImageView iv_gwc;
    @BindView(R.id.tv_gwc)
    TextView tv_gwc;
    @BindView(R.id.ll_person)
    LinearLayout ll_person;
    @BindView(R.id.iv_person)
    ImageView iv_person;
    @BindView(R.id.tv_person)
    TextView tv_person;
    @BindView(R.id.iv_set)
    ImageView iv_set;
    /**
     * Index of the tab whose icon is highlighted. It starts at 0, so at launch the home tab counts
     * as selected, and changeTab(0) does nothing until another tab has been chosen.
     */
    private int lastPosition;
    @BindView(R.id.iv_main_top_bg)
    ImageView iv_main_top_bg;
    @BindView(R.id.iv_main_top_bg_1)
    ImageView iv_main_top_bg_1;
    @BindView(R.id.rl_gwc)
    RelativeLayout rl_gwc;
    @BindView(R.id.rl_message)
    RelativeLayout rl_message;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rl_top_title)
    RelativeLayout rl_top_title;
    @BindView(R.id.sbhv)
    StatusBarHeightView sbhv;
    @BindView(R.id.ll_sc)
    LinearLayout ll_sc;
    @BindView(R.id.ll_rebate)
    LinearLayout ll_rebate;
    @BindView(R.id.ll_main_menu)
    LinearLayout ll_main_menu;

    @BindView(R.id.ll_sys)
    LinearLayout ll_sys;
    @BindView(R.id.tv_sys)
    TextView tv_sys;

    @BindView(R.id.ll_home)
    LinearLayout ll_ome;

    private HomeFragment homeFragment;
    private ShoppingCarFragment shoppingCarFragment;
    private MallFragment mallFragment;
    private PersonFragment personFragment;
    private RebateFragment rebateFragment;
    /**
     * Both callbacks are stored through setOnClickListener and setOnYearClickListener. This class
     * only keeps them and never calls them itself.
     */
    OnClickListener onClickListener;
    OnYearClickListener onYearClickListener;
    Employee employee;
    /**
     * Points at the most recently created instance. onDestroy of any instance sets it back to
     * null, so readers must expect null.
     */
    public static MainActivity myActivity = null;
    /**
     * Display size in pixels, filled in onCreate from the default display's metrics. Both values
     * stay 0 until the first onCreate has run.
     */
    public static int screenWidth = 0;
    public static int screenHeight = 0;

    Gson gson;

    /**
     * Replaced by a new empty list on each onCreate and set to null in onDestroy, so code reading
     * it after the screen is gone sees null.
     */
    public static List<MessageInfo> mList;

    public interface OnClickListener {
        void onClickHistorySearch();
    }

    public interface OnYearClickListener {
        void onClickRebateYear();
    }

    /**
     * Main-thread handler, also passed to the HTTP helper calls. Code 1001 goes to
     * Utils.showBuilder and is sent on every HTTP 401. Code 2001 shows msg.obj as a toast unless
     * it is an empty string. Any other code is ignored.
     */
    Handler handler = new Handler() {
        String msgStr;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(null, MainActivity.this);
                    break;
                case 2001:
                    // toString is called on msg.obj, so a 2001 message needs a non-null obj. Every
                    // 2001 sender in this class puts a String there, either a fixed text or the
                    // response's Message field.
                    msgStr = msg.obj.toString();
                    if (!msgStr.equals("")) {
                        ToastUtil.show(MainActivity.this,
                                msgStr);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Called by the application-wide location client with each fix. It writes province, city and
     * district into SharedTools. A stored non-empty city is what later stops onCreate from
     * starting location again.
     */
    BDAbstractLocationListener bdAbstractLocationListener = new BDAbstractLocationListener() {
        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            String province = bdLocation.getProvince();    //获取省份
            String city = bdLocation.getCity();    //获取城市
            String district = bdLocation.getDistrict();    //获取区县

            MLog.i("定位成功:" + province + city + district);
            SharedTools.saveData(SharedTools.Province, province);
            SharedTools.saveData(SharedTools.City, city);
            SharedTools.saveData(SharedTools.District, district);
        }

        @Override
        public void onLocDiagnosticMessage(int i, int i1, String s) {
            super.onLocDiagnosticMessage(i, i1, s);
        }
    };

    /**
     * Order matters here. ButterKnife.bind must run before any bound view is touched, and employee
     * must be loaded before initViews, because initViews reads the shop name from it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        myActivity = this;
        ButterKnife.bind(this);
        try {
            // Version name used by the HTTP helper. If the package lookup throws or returns an
            // empty name, the fixed fallback below is used instead.
            HttpVolley.VersionName = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(HttpVolley.VersionName)) {
            HttpVolley.VersionName = "3.1.5";
        }
        /**
         * 获取屏幕的宽度和高度
         */
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        screenWidth = metric.widthPixels;
        screenHeight = metric.heightPixels;

        // One Gson instance serves the notice, location list and coupon parsers in this class.
        // getBussinessSetting builds its own instance.
        gson = new Gson();
        mList = new ArrayList<>();
        // The stored Employee drives most of this screen. ParentShopID 0 keeps the cart area and
        // the stock-in label on ll_sys. Any other value hides rl_gwc and relabels ll_sys for the
        // Axck flow. onViewClicked and the permission listener repeat the same test.
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        if (employee.getParentShopID() == 0) {
            tv_sys.setText("扫码入库");
        } else {
            rl_gwc.setVisibility(View.GONE);
            tv_sys.setText("安心出库");
        }
        // When the employee is flagged for forced exchange, the regulations screen opens with type
        // 1. The objectId and objectType extras are passed through from this activity's own
        // intent, defaulting to 0, and this activity is finished.
        if (employee.isForceExchange()) {
            Intent intent = new Intent(this, ServiceRegulationsActivity.class);
            intent.putExtra("type", 1);
            intent.putExtra("objectId", getIntent().getIntExtra("objectId", 0));
            intent.putExtra("objectType", getIntent().getIntExtra("objectType", 0));
            startActivity(intent);
            finish();
        }
        /**
         * 设置白色状态栏
         */
        StatusBarUtil.setRootViewFitsSystemWindows(this, false);
        //设置透明
        StatusBarUtil.setTranslucentStatus(this, 0xFFFFFFFF);
        //状态栏字体设置为深色，SYSTEM_UI_FLAG_LIGHT_STATUS_BAR 为SDK23增加

        StatusBarUtil.setStatusBarDarkTheme(this, true);
        //设置statusBar高度
        int statusBarHeight = 0;
        // getIdentifier returns 0 when the platform has no status_bar_height dimension, and the
        // spacer padding then stays 0. The same lookup is repeated for each tab in onViewClicked.
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            //根据资源ID获取响应的尺寸值
            if (resourceId > 0) {
                statusBarHeight = getResources().getDimensionPixelSize(resourceId);
            }
        }
        sbhv.setPadding(0, statusBarHeight, 0, 0);

        initViews();

        // Start of the dialog chain. If an advert popup exists, the chain continues from that
        // dialog's dismissal. Otherwise isReadClienNotice chooses directly between the client
        // notice request and the manual coupon request.
        if (MyApplication.advertBeen != null && MyApplication.advertBeen.getPopup() != null) {
            showDialog();
        } else {
            if (employee.isReadClienNotice()) {
                GetNewClientNotice();
            } else {
                GetManualSendCouponInfo();
            }
        }
        // The device singleton is created and connected only when the model string equals N900. On
        // every other device n900Device stays null.
        if (Utils.getModel().equals("N900")) {
            n900Device = N900Device.getInstance(this);
            n900Device.connectDevice();
        }
        // Location is requested only while no city has been stored. Once the listener saves a
        // non-empty city, later launches skip initLocation and the client is never started.
        String city = SharedTools.getString(SharedTools.City);
        if (city.equals("")) {
            initLocation();
        }
        // The stored value is a yyyy-MM-dd HH:mm:ss timestamp of the last clear. An empty value
        // means nothing is checked. Any parse or database error goes to the empty catch below, so
        // start-up carries on and the records stay.
        String isDeleteCarRecordTime = SharedTools.getString(SharedTools.isDeleteCarRecordTime);
        if (!isDeleteCarRecordTime.equals("")) {
            try {
                OrderRecordDB.init(getApplicationContext());
                ReceptionCarHistoryDB.init(getApplicationContext());
                // Splitting on the single space keeps the date part. A stored value whose time
                // part is 10:00:00 therefore becomes the same date at 23:59:59, the end of that
                // day.
                String[] str = isDeleteCarRecordTime.split(" ");
                String deleteTimeDay = str[0] + " 23:59:59";
                // One pattern parses the stored value, the built end-of-day value and
                // Utils.getCurrentTime. If any of them has a different layout, parse throws and
                // the catch skips the clear.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date storedTime = sdf.parse(isDeleteCarRecordTime);
                Date storedDayEnd = sdf.parse(deleteTimeDay);
                Date now = sdf.parse(Utils.getCurrentTime());
                // untilDayEnd is the time from the stored moment to the end of its day, and
                // sinceStored is the time from the stored moment to now. For example, if the
                // stored time is 10:00:00, then untilDayEnd is 13h59m59s. At 23:59:59 on the same
                // day sinceStored equals untilDayEnd and nothing happens. From the next second on,
                // sinceStored > untilDayEnd and the records are cleared.
                long untilDayEnd = storedDayEnd.getTime() - storedTime.getTime();
                long sinceStored = now.getTime() - storedTime.getTime();
                if (sinceStored > untilDayEnd) {
                    // Both record tables are cleared together. They were initialised above with
                    // the application context, before these deletes.
                    OrderRecordDB.delete();
                    ReceptionCarHistoryDB.delete();
                    // The current time becomes the new reference, so the next clear can only
                    // happen after this new day has ended. isDeleteCarRecord is set to true
                    // alongside it.
                    SharedTools.saveData(SharedTools.isDeleteCarRecordTime, Utils.getCurrentTime());
                    SharedTools.saveData(SharedTools.isDeleteCarRecord, true);
                }
            } catch (Exception e) {

            }

        }

        // An unfinished questionnaire takes priority. Its url gets the stored authorization value
        // as a token query parameter and opens in the web view, and the main screen stays
        // underneath.
        if (MyApplication.questionnaire != null && !MyApplication.questionnaire.isDone()) {
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("url", MyApplication.questionnaire.getUrl() + "?token=" + SharedTools.getString(SharedTools.AUTHORIZATION));
            intent.putExtra("title", MyApplication.questionnaire.getName());
            startActivity(intent);
        } else {
            if (getIntent() != null) {
                int objectId = getIntent().getIntExtra("objectId", 0);
                int objectType = getIntent().getIntExtra("objectType", 0);
                switch (objectType) {
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Registers the listener on the application-wide location client, configures the client and
     * starts it. onDestroy unregisters the same listener and stops the client.
     */
    private void initLocation() {
        MyApplication.getmLocationClient().registerLocationListener(bdAbstractLocationListener);
        LocationClientOption locationClientOption = new LocationClientOption();
        //可选，设置定位模式，默认高精度
        //LocationMode.Hight_Accuracy：高精度；
        //LocationMode. Battery_Saving：低功耗；
        //LocationMode. Device_Sensors：仅使用设备；
        locationClientOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //可选，设置返回经纬度坐标类型，默认gcj02
        //gcj02：国测局坐标；
        //bd09ll：百度经纬度坐标；
        //bd09：百度墨卡托坐标；
        //海外地区定位，无需设置坐标类型，统一返回wgs84类型坐标
        locationClientOption.setCoorType("bd09ll");

        // The listener saves province, city and district, and those fields need this address
        // option switched on.
        locationClientOption.setIsNeedAddress(true);

        //可选，设置是否使用gps，默认false
        //使用高精度和仅用设备两种定位模式的，参数必须设置为true
        locationClientOption.setOpenGps(true);

        //可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果，默认false
        locationClientOption.setLocationNotify(true);

        locationClientOption.setIsNeedLocationDescribe(false);
        // Points-of-interest lists are requested, but location descriptions are switched off. The
        // listener here reads only the three address fields.
        locationClientOption.setIsNeedLocationPoiList(true);
        //需将配置好的LocationClientOption对象，通过setLocOption方法传递给LocationClient对象使用
        MyApplication.getmLocationClient().setLocOption(locationClientOption);
        MyApplication.getmLocationClient().start();
    }

    /**
     * Runs on every return to this screen. Each time, the location list, the unread dot and the
     * agreement flag are refreshed through the chain that GetShopLoctionList starts.
     */
    @Override
    protected void onResume() {
        super.onResume();

        GetShopLoctionList();
    }

    /**
     * Returns the bound bottom menu container. getTopView does the same for the first top
     * background image.
     */
    public View getBottonMenu() {
        return ll_main_menu;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Dismissing the scan-wait dialog also runs its dismiss listener, which stops the hardware
        // scanner. A scan therefore does not keep running while the screen is paused.
        if (loginDialog != null) {
            loginDialog.dismiss();
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    public void setOnYearClickListener(OnYearClickListener onYearClickListener) {
        this.onYearClickListener = onYearClickListener;
    }

    /**
     * Each fragment is created once and placed in the fixed order home, mall, rebate, cart,
     * person. changeTab and onViewClicked use the indexes 0 to 4 for these, so this order must
     * match them.
     */
    private void initViews() {
        List<Fragment> fragmentList = new ArrayList<>();
        if (homeFragment == null)
            homeFragment = new HomeFragment();
        if (mallFragment == null)
            mallFragment = new MallFragment();
        if (rebateFragment == null)
            rebateFragment = new RebateFragment();
        if (shoppingCarFragment == null)
            shoppingCarFragment = new ShoppingCarFragment();
        if (personFragment == null)
            personFragment = new PersonFragment();
        fragmentList.add(homeFragment);
        fragmentList.add(mallFragment);
        fragmentList.add(rebateFragment);
        fragmentList.add(shoppingCarFragment);
        fragmentList.add(personFragment);
        viewPager.setAdapter(new MainMenuFragmentAdapter(getSupportFragmentManager(), fragmentList, this));
        // A limit of 5 with five pages keeps every fragment alive while the user switches tabs, so
        // no page is rebuilt.
        viewPager.setOffscreenPageLimit(5);
        viewPager.setSlide(false);
        iv_set.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, ShoppingCarActivity.class);
                startActivity(intent);
            }
        });
        rl_message.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MainActivity.this, MessageActivity.class);
                startActivity(intent);
                // Tapping the message area hides the unread dot. GetMsgListNew only ever shows it,
                // so this is the only place the dot is cleared.
                iv_new_message.setVisibility(View.GONE);
            }
        });
        // The initial title is the shop name, which matches the home tab that lastPosition 0
        // treats as selected.
        tv_title.setText(employee.getShopName());
    }

    /**
     * Undoes what onCreate and initLocation set up: the location listener and client, the
     * scan-wait dialog, and the static references to the message list and this activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getmLocationClient().unRegisterLocationListener(bdAbstractLocationListener);
        MyApplication.getmLocationClient().stop();
        if (loginDialog != null) {
            loginDialog.dismiss();
        }
        if (receiver != null) {
            receiver = null;
        }
        if (mList != null) {
            mList = null;
        }
        if (myActivity != null) {
            myActivity = null;
        }
    }

    public ImageView getTopView() {
        return iv_main_top_bg;
    }

    /**
     * Each tab click switches pages, then re-applies the status bar padding and colours, because
     * the tabs differ. Home shows the white title bar with dark status icons, rebate uses a black
     * status bar, and person shows the second top image. ll_sys never changes tab; it starts the
     * scan flow or the Axck flow instead.
     */
    @OnClick({R.id.ll_home, R.id.ll_sc, R.id.ll_rebate, R.id.ll_gwc, R.id.ll_person, R.id.ll_sys})
    public void onViewClicked(View view) {
        int statusBarHeight = 0;
        int resourceId = getResources().getIdentifier("status_bar_height", "dimen", "android");
        switch (view.getId()) {
            case R.id.ll_home:
                changeTab(0);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    //根据资源ID获取响应的尺寸值
                    if (resourceId > 0) {
                        statusBarHeight = getResources().getDimensionPixelSize(resourceId);
                    }
                }
                sbhv.setPadding(0, statusBarHeight, 0, 0);
                // Only the home tab shows the title bar and sets its background back to white.
                // Every other tab hides it.
                rl_top_title.setVisibility(View.VISIBLE);
                rl_top_title.setBackgroundColor(Color.WHITE);
                iv_main_top_bg.setVisibility(View.INVISIBLE);
                iv_main_top_bg_1.setVisibility(View.INVISIBLE);
                StatusBarUtil.setTranslucentStatus(this, 0xFFFFFFFF);
                StatusBarUtil.setStatusBarDarkTheme(this, true);
                break;
            case R.id.ll_sc:
                changeTab(1);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    //根据资源ID获取响应的尺寸值
                    if (resourceId > 0) {
                        statusBarHeight = getResources().getDimensionPixelSize(resourceId);
                    }
                }
                sbhv.setPadding(0, statusBarHeight, 0, 0);
                rl_top_title.setVisibility(View.GONE);
                iv_main_top_bg.setVisibility(View.INVISIBLE);
                iv_main_top_bg_1.setVisibility(View.INVISIBLE);
                StatusBarUtil.setTranslucentStatus(this, 0xFFFFFFFF);
                StatusBarUtil.setStatusBarDarkTheme(this, true);
                break;
            case R.id.ll_rebate:
                changeTab(2);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    //根据资源ID获取响应的尺寸值
                    if (resourceId > 0) {
                        statusBarHeight = getResources().getDimensionPixelSize(resourceId);
                    }
                }
                sbhv.setPadding(0, statusBarHeight, 0, 0);
                rl_top_title.setVisibility(View.GONE);
                rl_top_title.setBackgroundColor(Color.BLACK);
                iv_main_top_bg.setVisibility(View.INVISIBLE);
                iv_main_top_bg_1.setVisibility(View.INVISIBLE);
                // Black status bar, with no dark-theme call. Tabs 0, 1 and 3 instead ask for dark
                // status icons on white.
                StatusBarUtil.setTranslucentStatus(this, 0xff000000);
                break;
            case R.id.ll_gwc:
                changeTab(3);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    //根据资源ID获取响应的尺寸值
                    if (resourceId > 0) {
                        statusBarHeight = getResources().getDimensionPixelSize(resourceId);
                    }
                }
                sbhv.setPadding(0, statusBarHeight, 0, 0);
                rl_top_title.setVisibility(View.GONE);
                iv_main_top_bg.setVisibility(View.INVISIBLE);
                iv_main_top_bg_1.setVisibility(View.INVISIBLE);
                StatusBarUtil.setTranslucentStatus(this, 0xFFFFFFFF);
                StatusBarUtil.setStatusBarDarkTheme(this, true);
                break;
            case R.id.ll_person:
                changeTab(4);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    //根据资源ID获取响应的尺寸值
                    if (resourceId > 0) {
                        statusBarHeight = getResources().getDimensionPixelSize(resourceId);
                    }
                }
                sbhv.setPadding(0, statusBarHeight, 0, 0);
                rl_top_title.setVisibility(View.GONE);
                iv_main_top_bg.setVisibility(View.INVISIBLE);
                iv_main_top_bg_1.setVisibility(View.VISIBLE);
                // Colour 0 is fully transparent, and this tab is the only one that makes
                // iv_main_top_bg_1 visible.
                StatusBarUtil.setTranslucentStatus(this, 0);
                break;
            case R.id.ll_sys://扫码入库//安心出库
                // Account permission is checked first. Stock-in mode checks PermissionMsf.POS_Sys
                // and other shops check PermissionX.POS_Axck. A false result ends the click with
                // no further action.
                if (employee.getParentShopID() == 0) {//扫码入库
                    if (!Utils.getPermission(PermissionMsf.POS_Sys, this)) {
                        return;
                    }
                } else {//安心出库
                    if (!Utils.getPermission(PermissionX.POS_Axck, this)) {
                        return;
                    }
                }

                // All five runtime permissions must be held. If even one is missing, all five are
                // requested with code 100 and the click ends here. The permission listener repeats
                // the rest of this flow once they are granted.
                if (!(AndPermission.hasPermission(MainActivity.this, Manifest.permission.CAMERA) &&
                        AndPermission.hasPermission(MainActivity.this, Manifest.permission.ACCESS_COARSE_LOCATION) &&
                        AndPermission.hasPermission(MainActivity.this, Manifest.permission.ACCESS_FINE_LOCATION) &&
                        AndPermission.hasPermission(MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) &&
                        AndPermission.hasPermission(MainActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE))) {
                    AndPermission.with(MainActivity.this).requestCode(100)
                            .permission(
                                    Manifest.permission.CAMERA,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.ACCESS_COARSE_LOCATION,
                                    Manifest.permission.ACCESS_FINE_LOCATION
                            ).send();
                    return;
                }

                if (employee.getParentShopID() == 0) {//扫码入库
                    try {
                        // A scanner interface whose model is not 100 is driven directly: the wait
                        // dialog shows, the receiver is registered for the scan broadcast, and
                        // scan() starts. With no interface, or with model 100, the camera-based
                        // ScanActivity opens with type 1.
                        if (SmScanUtil.getScanInterface() != null && SmScanUtil.getScanInterface().getScannerModel() != 100) {
                            // The wait dialog is built once and reused. Its dismiss listener stops
                            // the scanner, whether the user closes it, onPause or onDestroy
                            // dismisses it, or the receiver gets a code.
                            if (loginDialog == null) {
                                loginDialog = Utils.createLoadingDialog(MainActivity.this, getString(R.string.scan_red));
                                loginDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                    @Override
                                    public void onDismiss(DialogInterface dialog) {
                                        if (SmScanUtil.getScanInterface() != null) {
                                            try {
                                                SmScanUtil.getScanInterface().stop();
                                            } catch (RemoteException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    }
                                });
                            }
                            loginDialog.show();
                            IntentFilter intentFilter = new IntentFilter();
                            intentFilter.addAction(ACTION_DATA_CODE_RECEIVED);
                            // The receiver is registered before scan() is called, so a code
                            // broadcast right after the scan starts has a listener.
                            registerReceiver(receiver, intentFilter);
                            SmScanUtil.getScanInterface().scan();
                            handler.sendEmptyMessageDelayed(1000, 15 * 1000);
                        } else {
                            Intent intent = new Intent(MainActivity.this, ScanActivity.class);
                            intent.putExtra("type", 1);
                            startActivity(intent);
                        }
                    } catch (RemoteException e) {
                        e.printStackTrace();
                    }
                } else {//安心出库
                    // isReadXy stays true until GetIsNonReadTxt reports otherwise, so the
                    // agreement dialog shows until the server says it is not needed. Once the flag
                    // is false, the order screen opens directly.
                    if (isReadXy) {
                        showXyDialog();
                    } else {
                        Intent intent = new Intent(MainActivity.this, AxckOrderActivity.class);
                        startActivity(intent);
                    }
                }
                break;
        }
    }

    /**
     * Shows the service regulations text with a checkbox that enables the confirm button.
     * Confirming dismisses the dialog, sends SaveNonReadTxt and opens AxckOrderActivity at once,
     * without waiting for the save to answer. Cancel, back or an outside tap only dismiss.
     */
    private void showXyDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.tch_style)).create();
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        Window win = alertDialog.getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_fwgd, null);
        LinearLayout ll_sure = v.findViewById(R.id.ll_sure);
        TextView tv_qx = v.findViewById(R.id.tv_qx);
        TextView tv_content = v.findViewById(R.id.tv_content);
        // The text shown is the fixed content string declared further down in this class.
        tv_content.setText(content);
        CheckBox cb = v.findViewById(R.id.cb);
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ll_sure.setBackgroundResource(R.drawable.orange_button);
                    ll_sure.setEnabled(true);
                } else {
                    ll_sure.setBackgroundResource(R.drawable.shape_b8b8b8_bg);
                    ll_sure.setEnabled(false);
                }
            }
        });
        // The confirm button starts disabled, so the box must be ticked. Unticking disables it
        // again and restores the grey background.
        ll_sure.setEnabled(false);
        ll_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                SaveNonReadTxt();
                Intent intent = new Intent(MainActivity.this, AxckOrderActivity.class);
                startActivity(intent);
            }
        });
        tv_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        win.setContentView(v);
    }

    /**
     * Asks the server, with the fixed id 1, whether the agreement still has to be shown, and
     * stores the Result boolean in isReadXy. If Success is false, the flag keeps its value and a
     * fixed toast is shown. A missing key raises a JSONException, which is only logged.
     */
    private void GetIsNonReadTxt() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("是否未同意:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        isReadXy = jsonObject.getBoolean("Result");
                    } else {
                        Message msg = new Message();
                        msg.obj = "玛元正在核算中";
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
                // HTTP 401 goes to the handler's 1001 branch. Any other error, including one with
                // no network response at all, shows the generic network error toast.
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                } else {
                    ToastUtil.showNetworkError(MainActivity.this);
                }
            }
        };
        // Without network the request is never sent and the user is told nothing. Every request
        // method in this class follows this pattern.
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetIsNonReadTxt;
            path += "?id=1";
            MLog.i("是否未同意：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * Records acceptance for the same id 1. On success, isReadXy becomes false, so later ll_sys
     * taps skip the dialog. The next onResume chain reads the flag back from the server through
     * GetIsNonReadTxt.
     */
    private void SaveNonReadTxt() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("保存同意记录:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        isReadXy = false;
                    } else {
                        Message msg = new Message();
                        msg.obj = "玛元正在核算中";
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
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                } else {
                    ToastUtil.showNetworkError(MainActivity.this);
                }
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.SaveNonReadTxt;
            path += "?id=1";
            MLog.i("保存同意记录：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * Passes the raw result to AndPermission, which calls listener.onSucceed or listener.onFailed
     * for the request code.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, listener);
    }

    /**
     * For code 100 it replays the ll_sys flow after the five permissions are granted, without
     * checking account permission again. The stock-in branch is the same as in onViewClicked. The
     * Axck branch, when no agreement is pending, opens CameraActivity with type 896.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantedPermissions) {
            // 权限申请成功回调。
            switch (requestCode) {
                case 100:
                    if (employee.getParentShopID() == 0) {//扫码入库
                        try {
                            if (SmScanUtil.getScanInterface() != null && SmScanUtil.getScanInterface().getScannerModel() != 100) {
                                if (loginDialog == null) {
                                    loginDialog = Utils.createLoadingDialog(MainActivity.this, getString(R.string.scan_red));
                                    loginDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                        @Override
                                        public void onDismiss(DialogInterface dialog) {
                                            if (SmScanUtil.getScanInterface() != null) {
                                                try {
                                                    SmScanUtil.getScanInterface().stop();
                                                } catch (RemoteException e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }
                                    });
                                }
                                loginDialog.show();
                                IntentFilter intentFilter = new IntentFilter();
                                intentFilter.addAction(ACTION_DATA_CODE_RECEIVED);
                                registerReceiver(receiver, intentFilter);
                                SmScanUtil.getScanInterface().scan();
                                handler.sendEmptyMessageDelayed(1000, 15 * 1000);
                            } else {
                                Intent intent = new Intent(MainActivity.this, ScanActivity.class);
                                intent.putExtra("type", 1);
                                startActivity(intent);
                            }
                        } catch (RemoteException e) {
                            e.printStackTrace();
                        }
                    } else {//安心出库
                        if (isReadXy) {
                            showXyDialog();
                        } else {
                            Intent intent = new Intent(MainActivity.this, CameraActivity.class);
                            intent.putExtra("type", 896);
                            startActivity(intent);
                        }
                    }
                    break;
            }
        }

        // A settings dialog, request code 300, appears only when a denied permission is marked as
        // always denied. A plain denial does nothing, and tapping ll_sys again asks once more.
        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            // 权限申请失败回调。
            if (AndPermission.hasAlwaysDeniedPermission(MainActivity.this, deniedPermissions)) {
                // 用默认的提示语。
                AndPermission.defaultSettingDialog(MainActivity.this, 300)
                        .setTitle(getString(R.string.permission_fail_apply))
                        .setMessage(getString(R.string.permission_fail_apply_message_one))
                        .setPositiveButton(getString(R.string.permission_set))
                        .show();
            }
        }
    };

    /**
     * Moves the pager and repaints all five bottom icons and labels so that only the chosen one is
     * orange. It then sets the title and the two home-only controls. When position equals
     * lastPosition nothing happens, not even a pager move.
     */
    public void changeTab(int position) {
        if (lastPosition != position) {
            viewPager.setCurrentItem(position);
            switch (position) {
                case 0:
                    iv_home.setImageResource(R.mipmap.home_selected);
                    tv_home.setTextColor(getResources().getColor(R.color.orange));

                    iv_sc.setImageResource(R.mipmap.mall_n);
                    tv_sc.setTextColor(getResources().getColor(R.color.text_gray_6));

                    iv_rebate.setImageResource(R.mipmap.rebate);
                    tv_rebate.setTextColor(getResources().getColor(R.color.text_gray_6));

                    iv_gwc.setImageResource(R.mipmap.gwc_n);
                    tv_gwc.setTextColor(getResources().getColor(R.color.text_gray_6));

                    iv_person.setImageResource(R.mipmap.person_n);
                    tv_person.setTextColor(getResources().getColor(R.color.text_gray_6));

                    // Only the home tab shows the message area and iv_set and uses the shop name
                    // as title. The other four tabs hide both controls and take their title from a
                    // string resource.
                    rl_message.setVisibility(View.VISIBLE);
                    iv_set.setVisibility(View.VISIBLE);
                    tv_title.setText(employee.getShopName());
                    break;
                case 1:
                    iv_home.setImageResource(R.mipmap.home);
                    tv_home.setTextColor(getResources().getColor(R.color.text_gray_6));


                    iv_sc.setImageResource(R.mipmap.mall_s);
                    tv_sc.setTextColor(getResources().getColor(R.color.orange));

                    iv_rebate.setImageResource(R.mipmap.rebate);
                    tv_rebate.setTextColor(getResources().getColor(R.color.text_gray_6));

                    iv_gwc.setImageResource(R.mipmap.gwc_n);
                    tv_gwc.setTextColor(getResources().getColor(R.color.text_gray_6));

                    iv_person.setImageResource(R.mipmap.person_n);
                    tv_person.setTextColor(getResources().getColor(R.color.text_gray_6));

                    rl_message.setVisibility(View.GONE);

                    tv_title.setText(getString(R.string.main_mall));

                    iv_set.setVisibility(View.GONE);
                    break;
                case 2:
                    iv_home.setImageResource(R.mipmap.home);
                    tv_home.setTextColor(getResources().getColor(R.color.text_gray_6));


                    iv_sc.setImageResource(R.mipmap.mall_n);
                    tv_sc.setTextColor(getResources().getColor(R.color.text_gray_6));

                    iv_rebate.setImageResource(R.mipmap.rebate_selected);
                    tv_rebate.setTextColor(getResources().getColor(R.color.orange));

                    iv_gwc.setImageResource(R.mipmap.gwc_n);
                    tv_gwc.setTextColor(getResources().getColor(R.color.text_gray_6));

                    iv_person.setImageResource(R.mipmap.person_n);
                    tv_person.setTextColor(getResources().getColor(R.color.text_gray_6));

                    rl_message.setVisibility(View.GONE);

                    tv_title.setText(getString(R.string.main_rebate));

                    iv_set.setVisibility(View.GONE);
                    break;
                case 3:
                    iv_home.setImageResource(R.mipmap.home);
                    tv_home.setTextColor(getResources().getColor(R.color.text_gray_6));


                    iv_sc.setImageResource(R.mipmap.mall_n);
                    tv_sc.setTextColor(getResources().getColor(R.color.text_gray_6));

                    iv_rebate.setImageResource(R.mipmap.rebate);
                    tv_rebate.setTextColor(getResources().getColor(R.color.text_gray_6));

                    iv_gwc.setImageResource(R.mipmap.gwc_s);
                    tv_gwc.setTextColor(getResources().getColor(R.color.orange));

                    iv_person.setImageResource(R.mipmap.person_n);
                    tv_person.setTextColor(getResources().getColor(R.color.text_gray_6));

                    rl_message.setVisibility(View.GONE);

                    tv_title.setText(getString(R.string.main_gwc));

                    iv_set.setVisibility(View.GONE);
                    break;
                case 4:
                    iv_home.setImageResource(R.mipmap.home);
                    tv_home.setTextColor(getResources().getColor(R.color.text_gray_6));

                    iv_sc.setImageResource(R.mipmap.mall_n);
                    tv_sc.setTextColor(getResources().getColor(R.color.text_gray_6));

                    iv_rebate.setImageResource(R.mipmap.rebate);
                    tv_rebate.setTextColor(getResources().getColor(R.color.text_gray_6));

                    iv_gwc.setImageResource(R.mipmap.gwc_n);
                    tv_gwc.setTextColor(getResources().getColor(R.color.text_gray_6));

                    iv_person.setImageResource(R.mipmap.person_s);
                    tv_person.setTextColor(getResources().getColor(R.color.orange));

                    rl_message.setVisibility(View.GONE);
                    iv_set.setVisibility(View.GONE);
                    tv_title.setText(getString(R.string.main_person));
                    break;
            }
            // Updated only after a real switch, so repeated taps on the current tab skip the
            // repaint.
            lastPosition = position;
        }

    }

    /**
     * Back does not finish this screen. It sends a home-category intent so the launcher comes
     * forward and this activity stays in the back stack. Every other key goes to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
            handled = true;
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The photo picker's result (started by the person tab) with RESULT_OK is passed to the
        // person tab. Other results are ignored here.
        if (personFragment != null && resultCode == RESULT_OK && requestCode == PhotoPicker.REQUEST_CODE) {
            personFragment.setPhotos(data);
        }
    }

    /**
     * Reads NoReadTotal from Result, which arrives as a JSON string and is parsed a second time. A
     * count above 0 shows the dot, and 0 leaves the dot as it was. Success, Success false, a JSON
     * error and an HTTP error all lead on to GetIsNonReadTxt, the last step of the onResume chain.
     */
    private void GetMsgListNew() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取消息列表:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        JSONObject jsonObject1 = new JSONObject(result);
                        int noReadTotal = jsonObject1.getInt("NoReadTotal");
                        if (noReadTotal > 0) {
                            iv_new_message.setVisibility(View.VISIBLE);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                GetIsNonReadTxt();
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                }
                GetIsNonReadTxt();
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetMsgListNew;
            // The shop id from the stored employee decides whose messages are counted.
            path += "?ShopId=" + employee.getShopId();
            MLog.i("获取消息列表：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * Asks whether power key 1663 is granted and stores the answer as CostPriceDisplayed. On
     * success it moves on to getBussinessSetting, which in turn moves on to GetPower. A failure at
     * any step stops the chain there, with a toast for a server message or a network error.
     */
    private void getHasPower() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("是否有权限:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        boolean result = jsonObject.getBoolean("Result");
                        SharedTools.saveData(SharedTools.CostPriceDisplayed, result);
                        getBussinessSetting();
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
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                } else {
                    ToastUtil.showNetworkError(MainActivity.this);
                }
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.HasPower + "?powerKey=1663";
            MLog.i("是否有权限：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    private void getBussinessSetting() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("门店信息标准化设置:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String Result = jsonObject.getString("Result");
                        // Result is parsed into ShopSetting, and only its NegativeStock flag is
                        // kept in SharedTools before GetPower runs.
                        ShopSetting shopSetting = new Gson().fromJson(Result, ShopSetting.class);
                        SharedTools.saveData(SharedTools.NegativeStock, shopSetting.isNegativeStock());

                        GetPower();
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
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                } else {
                    ToastUtil.showNetworkError(MainActivity.this);
                }
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.BussinessSetting;
            MLog.i("门店信息标准化设置：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    private void GetPower() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取有权限列表:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        // The permission list is stored as the raw Result string. If Success is
                        // false or the request fails, the value stored earlier stays in place.
                        SharedTools.saveData(SharedTools.Permission, result);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                }
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetPower;
            MLog.i("获取有权限列表：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * Stores the Result boolean under InventoryOrder. A failed call keeps the earlier stored
     * value, and only a 401 is shown to the user.
     */
    private void IsSetNegativeStock() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("负库存开单:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        boolean result = jsonObject.getBoolean("Result");
                        SharedTools.saveData(SharedTools.InventoryOrder, result);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                }
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.IsSetNegativeStock;
            MLog.i("负库存开单：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * Fetches the newest popup notice. Any case without a usable notice falls through to
     * GetManualSendCouponInfo, so the coupon step still runs: Success false, an empty or null
     * Result, a null parse, a JSON error or an HTTP error. A usable notice opens showTcDialog
     * instead, and that dialog's dismissal runs the coupon step.
     */
    private void GetNewClientNotice() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取最新弹窗公告:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        // The literal text null is tested too, because org.json's getString turns
                        // a JSON null into that string.
                        if (!TextUtils.isEmpty(result) && !result.equals("null")) {
                            Notice notice = gson.fromJson(result, new TypeToken<Notice>() {}.getType());
                            if (notice != null) {
                                showTcDialog(notice);
                            } else {
                                GetManualSendCouponInfo();
                            }
                        } else {
                            GetManualSendCouponInfo();
                        }
                    } else {
                        GetManualSendCouponInfo();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    GetManualSendCouponInfo();
                }

            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                GetManualSendCouponInfo();
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetNewClientNotice;
            MLog.i("获取最新弹窗公告：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * The image loads with an error placeholder. Tapping it dismisses the dialog, marks the notice
     * read by its ClientNoticeID and opens the image path in the web view. The close icon only
     * dismisses, so the notice is not marked read. Every way of dismissing reaches the listener
     * that requests the coupons.
     */
    private void showTcDialog(Notice notice) {
        AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.tch_style)).create();
        alertDialog.show();
        Window win = alertDialog.getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_tch, null);
        ImageView iv_tc = view.findViewById(R.id.iv_tc);
        ImageView iv_colse = view.findViewById(R.id.iv_colse);
        Glide.with(this).load(notice.getImgPath()).apply(new RequestOptions().error(R.mipmap.image_error)).into(iv_tc);
        iv_colse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        iv_tc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                InsertClientNoticeRecord(notice.getClientNoticeID());
                Intent intent = new Intent(MainActivity.this, WebViewActivity.class);
                intent.putExtra("url", notice.getImgPath());
                intent.putExtra("title", notice.getTitle());
                startActivity(intent);
            }
        });
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                GetManualSendCouponInfo();
            }
        });
        win.setContentView(view);
    }

    /**
     * Fire-and-forget. The response is only logged, and only a 401 error reaches the user.
     */
    private void InsertClientNoticeRecord(String id) {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("标记弹窗广告已读:" + response);
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                }
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.InsertClientNoticeRecord;
            // The id is appended to the query as given, with no encoding.
            path += "?id=" + id;
            MLog.i("标记弹窗广告已读：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * First step of the onResume chain. GetMsgListNew follows after most responses and after a
     * non-401 error. It is skipped after a 401, and when Result is empty or null, because the
     * return below leaves the callback before the call at the end.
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
                        if (TextUtils.isEmpty(result) || result.equals("null")) {
                            return;
                        } else {
                            ArrayList<ShopLoctionInfo> list = gson.fromJson(result, new TypeToken<List<ShopLoctionInfo>>() {}.getType());
                            // Only a non-empty list replaces the shared entries; an empty list
                            // leaves the previous contents. clear then addAll keeps the same list
                            // object, creating it first if it is null.
                            if (list != null && list.size() > 0) {
                                if (MyApplication.titleList == null) {
                                    MyApplication.titleList = new ArrayList<>();
                                }
                                MyApplication.titleList.clear();
                                MyApplication.titleList.addAll(list);
                            }
                        }
                    } else {
                        // Success false shows the server's Message through the handler and still
                        // falls through to GetMsgListNew.
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                GetMsgListNew();
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                } else {
                    ToastUtil.showNetworkError(MainActivity.this);
                    GetMsgListNew();
                }
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetShopLoctionList;
            MLog.i("获取定位列表：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * Shows the first entry of the application's advert popup list; onCreate calls this only when
     * that list is non-null. Dismissal by any route continues the chain to the client notice or
     * the coupons, depending on isReadClienNotice. That includes the image tap that opens another
     * screen.
     */
    private void showDialog() {
        AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.tch_style)).create();
        alertDialog.setCancelable(true);
        // Back can close this dialog but an outside tap cannot.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        Window win = alertDialog.getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        // Wrap-content width, unlike the full-width notice, coupon and agreement dialogs.
        lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
        win.setAttributes(lp);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_gg, null);
        ImageView iv_1 = view.findViewById(R.id.iv_1);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        Glide.with(this).load(MyApplication.advertBeen.getPopup().get(0).getImageUrl()).into(iv_1);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        iv_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Without an outer link, the tap only dismisses. Types 1 and 2 open the web view
                // with the token, customer id, shop code and shop id appended as query parameters.
                // Type 3 opens the mall only while scanActivityCountdown has entries, otherwise it
                // shows a toast. Types 4 and 5 open fixed screens, and any other type does nothing
                // more.
                if (MyApplication.advertBeen.getPopup().get(0).isHasOuterLink()) {
                    switch (MyApplication.advertBeen.getPopup().get(0).getOuterLinkType()) {
                        case 1:
                        case 2:
                            Intent i = new Intent(MainActivity.this, WebViewActivity.class);
                            i.putExtra("title", MyApplication.advertBeen.getPopup().get(0).getTitle());
                            i.putExtra("url", MyApplication.advertBeen.getPopup().get(0).getOuterLinkUrl() + "?token=" + SharedTools.getString(SharedTools.AUTHORIZATION) + "&UserId=" + employee.getCustomerId() + "&ShopCode=" + employee.getShopCode() + "&WCustId=" + employee.getShopId());
                            startActivity(i);
                            break;
                        case 3:
                            if (MyApplication.scanActivityCountdown == null || MyApplication.scanActivityCountdown.size() == 0) {
                                ToastUtil.show("活动暂未开启");
                                return;
                            }
                            Intent intent = new Intent(MainActivity.this, MallActivity.class);
                            startActivity(intent);
                            break;
                        case 4:
                            Intent intent2 = new Intent(MainActivity.this, HycxActivity.class);
                            startActivity(intent2);
                            break;
                        case 5:
                            Intent intent1 = new Intent(MainActivity.this, ServiceRegulationsActivity.class);
                            startActivity(intent1);
                            break;
                    }
                }
            }
        });
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (employee.isReadClienNotice()) {
                    GetNewClientNotice();
                } else {
                    GetManualSendCouponInfo();
                }
            }
        });
        win.setContentView(view);
    }

    /**
     * @Fields ACTION_DATA_CODE_RECEIVED : 接收二维码的广播
     */
    @SuppressWarnings("SpellCheckingInspection")
    private final String ACTION_DATA_CODE_RECEIVED = "com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED";
    /**
     * @Fields DATA : 接收二维码消息的key
     */
    private final String DATA = "data";
    /**
     * The single scan-wait dialog shared by onViewClicked and the permission listener. It is
     * created on first use and dismissed in onPause, in onDestroy and when a code arrives.
     */
    Dialog loginDialog;
    /**
     * Static, so it outlives this instance. onCreate sets it only on N900 devices.
     */
    private static N900Device n900Device;

    /**
     * Handles the scanner broadcast registered when a hardware scan starts. It closes the wait
     * dialog first, which also stops the scanner, then reads the code from the data extra. A null
     * or empty code ends here with nothing opened.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (loginDialog != null) {
                loginDialog.dismiss();
            }
            String code = intent.getStringExtra(DATA);
            if (code != null && !code.isEmpty()) {
                try {
                    if (SmScanUtil.getScanInterface() != null) {
                        SmScanUtil.getScanInterface().stop();
                    }
                    // Line breaks are removed before the digit check, so a trailing newline does
                    // not reject an otherwise numeric code.
                    code = code.replaceAll("\n", "");
                    String num = "0123456789";
                    // hasNonDigit ends up true if any character is not one of 0 to 9. One letter
                    // anywhere rejects the whole code with a toast, and no screen is opened.
                    boolean hasNonDigit = false;
                    for (int i = 0; i < code.length(); i++) {
                        if (!num.contains(code.substring(i, i + 1))) {
                            hasNonDigit = true;
                        }
                    }
                    if (hasNonDigit) {
                        MLog.i("code=", code);
                        ToastUtil.show(MainActivity.this, "条码必须为整数，请扫描11位条形码");
                        return;
                    }
                    // A 10-digit code gets a leading 8, so 1234567890 becomes 81234567890, eleven
                    // digits. Codes of any other length, including 11, go to ScanAchieveActivity
                    // unchanged.
                    if (code.length() == 10) {
                        code = "8" + code;
                    }
                    Intent intent1 = new Intent(MainActivity.this, ScanAchieveActivity.class);
                    intent1.putExtra("result", code);
                    startActivity(intent1);
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private int keyBackClickCount = 0;

    /**
     * 服务条例详情
     */
    String content = "驰途轮胎保障服务（以下简称“保障服务”）由示例实业股份公司（以下简称“公司”）提供：\n" +
            "\n" +
            "第一条 驰途轮胎保障服务服务范围：\n" +
            "\n" +
            "在条款列明的保障期限内，对于消费者在驰途授权门店购买并注册保障服务的驰途轮胎在正常使用过程中，出现轮胎无法继续正常使用的故障（仅限于本说明第一条中2.故障类型），消费者可在本说明约定的范围内享受如下保障服务：1.产品保障范围：\n" +
            "\n" +
            "（1）本保障服务仅针对于驰途轮胎16寸及以上的乘用车产品； \n" +
            "\n" +
            "（2）本保障服务仅针对在驰途授权门店购买的轮胎，不包含电商渠道销售的轮胎。\n" +
            "\n" +
            "2.故障类型：\n" +
            "\n" +
            "冲击造成断纱之胎侧鼓包：车辆正常行驶状态下行经路面凹凸处或障碍物时产生冲击，而轮胎承受之冲击力过大，致使轮胎内部帘纱断裂，轮胎充气状态出现局部鼓包。\n" +
            "\n" +
            "3.保障服务：\n" +
            "\n" +
            "在保障期限（详见第四条）内发生约定故障时，消费者可获得相同型号、相同花纹的全新轮胎以更换损坏轮胎。\n" +
            "\n" +
            "第二条 不属于保障服务保障范围的情形：\n" +
            "\n" +
            "本保障服务不包含以下情况导致的轮胎更换： \n" +
            "\n" +
            "1. 消费者的故意或重大过失、欺诈行为；\n" +
            "\n" +
            "2. 申请换新时轮胎已超过保障服务有效期的；\n" +
            "\n" +
            "3. 产品生产时国内市场技术水平尚不能发现的缺陷；\n" +
            "\n" +
            "4. 地震、雷击、火灾、爆炸、暴雨、洪水、台风等灾害；\n" +
            "\n" +
            "5. 因自然磨损、腐蚀、人为损害、保管不当等原因导致的轮胎损坏；\n" +
            "\n" +
            "6. 受损轮胎被盗、被遗弃或其他任何原因导致无法回收轮胎的；\n" +
            "\n" +
            "7. 轮胎的品牌型号、生产日期、产品编号等被破坏、移除、磨损或其他原因无法进行识别的；\n" +
            "\n" +
            "8. 存在其他不属于保障范围的故障导致轮胎无法使用的。\n" +
            "\n" +
            "9. 申请换新时轮胎磨损程度达到新胎深度的一半以上；\n" +
            "\n" +
            "10. 营运车辆、提供有偿服务的私人车辆及7座以上客车的轮胎损失；\n" +
            "\n" +
            "11. 因交通意外、轮胎安装错误、超速或超载行驶、过高或过低胎压等原因导致的轮胎损坏；\n" +
            "\n" +
            "12. 发生在中华人民共和国大陆境外（包括香港、澳门及台湾地区）的损失。\n" +
            "\n" +
            "第三条 其他责任免除 \n" +
            "\n" +
            "下列损失、费用和责任，公司也不负责：\n" +
            "\n" +
            "1. 除轮胎本身以外的任何人身伤亡、财产损失及相关费用或责任；\n" +
            "\n" +
            "2. 罚款、惩罚性赔款；\n" +
            "\n" +
            "3. 因轮胎损坏造成的一切间接损失；\n" +
            "\n" +
            "4. 消费者从其他第三方已获得换新或补偿的；\n" +
            "\n" +
            "5. 其它不属于保障范围的一切损失、费用和责任，一并不负责。\n" +
            "\n" +
            "第四条 保障服务的保障期限\n" +
            "\n" +
            "1. 本服务自消费者在驰途微信公众账号“驰途轮胎”申请保障服务成功之日起生效，有效期为1年。\n" +
            "\n" +
            "2. 同一辆车1年内只可同时有4条轮胎享受保障服务；\n" +
            "\n" +
            "3. 消费者应当在购买驰途轮胎当天在填写注册资料完毕并扫描关联购买的驰途轮胎，超过24小时办理则无效，公司不再提供服务保障。\n" +
            "\n" +
            "4. 消费者应当在不迟于保障服务终止当日的24:00时于驰途轮胎小程序发起换新申请，超过上述时限的，公司不再提供服务保障。\n" +
            "\n" +
            "第五条  保障服务的终止\n" +
            "\n" +
            "本说明第四条中的保障期限已届满；\n" +
            "\n" +
            "第六条 更换过程\n" +
            "\n" +
            "1. 消费者的轮胎发生约定范围的故障后，到购买、安装原轮胎的驰途轮胎授权门店进行检查，并通过驰途轮胎小程序申请换新流程；\n" +
            "\n" +
            "2. 消费者需在换新申请流程中向原购买店提供故障证明材料\n" +
            "\n" +
            "（1） 轮胎基本信息（规格、周期）照片\n" +
            "\n" +
            "（2） 轮胎鼓包位置近照照片\n" +
            "\n" +
            "3. 消费者需要保留受损轮胎至公司作出审核决定。对于属于本服务范围内约定的故障，消费者需要到购买、安装原轮胎的驰途轮胎授权门店进行新胎更换；\n" +
            "\n" +
            "4. 鼓包轮胎在获得更换之后，消费者应将鼓包轮胎交给门店保管；\n" +
            "\n" +
            "5. 消费者不得以任何理由要求公司给付现金；\n" +
            "\n" +
            "6. 更换损坏轮胎时，需要向负责安装轮胎的驰途授权门店支付50元/条的轮胎安装费用 。";
    /**
     * Starts true, so the agreement dialog is shown until GetIsNonReadTxt returns a value.
     * SaveNonReadTxt sets it to false after a successful save.
     */
    private boolean isReadXy = true;

    /**
     * Last step of the dialog chain, reached from the advert dialog, from the notice step or
     * straight from onCreate. It posts a fixed form and shows the coupon dialog only for a
     * non-empty list. Failures are only logged, with no 401 handling, so the chain ends without a
     * message.
     */
    private void GetManualSendCouponInfo() {//获取手工赠送的优惠券列表
        HashMap<String, String> map = new HashMap<>();
        map.put("Source", "2");
        map.put("Page", "1");
        map.put("Size", "99");
        map.put("GetStatus", "1");
        MLog.i("获取手工赠送的优惠券列表：" + map.toString());
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取手工赠送的优惠券列表:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        // Result is parsed as a list; Success false, or a null or empty list,
                        // shows nothing.
                        List<ShopCouponNew> newList = gson.fromJson(result, new TypeToken<List<ShopCouponNew>>() {}.getType());
                        if (newList != null && newList.size() > 0) {
                            showCouponDialog(newList);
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
            HttpVolley.volleStringRequestPost(Urls.GetManualSendCouponInfo, map, ncbv);
        }
    }

    /**
     * Builds one row per coupon, with its amount and count, and adds up the counts for the header.
     * Coupons with counts 2 and 3 give a header of 5. The deadline line uses only the first
     * coupon: its validate time formatted to the hour if present, otherwise its fallback text.
     */
    private void showCouponDialog(List<ShopCouponNew> list) {
        AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.tch_style)).create();
        alertDialog.show();
        Window win = alertDialog.getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = LinearLayout.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_coupon, null);
        TextView tv_num = view.findViewById(R.id.tv_num);
        TextView tv_time = view.findViewById(R.id.tv_time);
        LinearLayout ll_content = view.findViewById(R.id.ll_content);
        TextView tv_get = view.findViewById(R.id.tv_get);
        ImageView iv_close = view.findViewById(R.id.iv_close);
        int num = 0;
        if (TextUtils.isEmpty(list.get(0).getGetValidateTime())) {
            tv_time.setText("领取有效期:" + list.get(0).getGetValidateTimeStr());
        } else {
            tv_time.setText("请在" + Utils.getDate(list.get(0).getGetValidateTime(), "yyyy-MM-dd HH") + "前完成领取");
        }
        for (ShopCouponNew shopCouponNew : list) {
            View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_coupon_item, null);
            TextView tv_name = inflate.findViewById(R.id.tv_name);
            tv_name.setText("￥" + shopCouponNew.getDeAmount() + "优惠券" + " ×" + shopCouponNew.getNum());
            ll_content.addView(inflate);
            num = num + shopCouponNew.getNum();
        }
        tv_num.setText("获得" + num + "张优惠券!");
        tv_get.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Claims with the fixed manualSendId 0. The dialog is already closed when the
                // result arrives.
                ReceiveManualSendCouponInfoNews("0");
            }
        });
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        win.setContentView(view);
    }

    /**
     * Sends the claim as a GET query. Success shows a toast, Success false says nothing, and only
     * a 401 error reaches the user.
     */
    private void ReceiveManualSendCouponInfoNews(String manualSendId) {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("领取手工赠送的优惠券:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        ToastUtil.show("领取成功");
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                }
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.ReceiveManualSendCouponInfoNews;
            path += "?manualSendId=" + manualSendId;
            MLog.i("领取手工赠送的优惠券：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }
}
