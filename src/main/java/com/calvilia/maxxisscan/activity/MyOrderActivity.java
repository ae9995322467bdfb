/*
 * Shows a paged, pull-to-refresh list of activity orders, narrowed by a status tab, a search
 * keyword and header filters for year/month, activity type, tread pattern and tire size. init
 * loads the filter option lists and wires up the list, search box and tabs. onResume and every
 * filter change call getData, which resets to page 1 and runs GetScanOrderList. That method builds
 * its POST body from shared fields (pageNo, httpType, index, ny, hdlxValue, hw, cc and the search
 * text) and numbers each request so that only the newest reply updates dataList. Filter popups
 * write the chosen value into those fields at once; when a popup is dismissed, the new value is
 * compared with the one saved on opening to decide whether to refetch. Cancel and refund actions
 * post to the server and reload page 1 on success, and the detail and pay screens are opened for a
 * result whose returned Intent also triggers a reload.
 */
package com.calvilia.maxxisscan.activity;

import android.app.Dialog;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.pay.OrderPayActivity;
import com.calvilia.maxxisscan.adapter.MyOrderAdapter;
import com.calvilia.maxxisscan.adapter.MyOrderSxAdapter;
import com.calvilia.maxxisscan.entity.ActivityType;
import com.calvilia.maxxisscan.entity.Hydd;
import com.calvilia.maxxisscan.entity.ScanOrderModel;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import com.calvilia.maxxisscan.view.MessageDialog;
import com.calvilia.maxxisscan.view.SwipeRefreshView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyOrderActivity extends FragmentActivity {

    /**
     * Assigned in onCreate to the instance being created, which gives code outside this class a
     * static handle to it; a later instance overwrites it.
     */
    public static MyOrderActivity myOrderActivity;
    @BindView(R.id.SwipeRefreshView)
    SwipeRefreshView SwipeRefreshView;
    @BindView(R.id.RecyclerView)
    RecyclerView RecyclerView;
    @BindView(R.id.iv_sousuo_delete)
    ImageView iv_sousuo_delete;
    @BindView(R.id.ll_hdlx)
    LinearLayout ll_hdlx;
    @BindView(R.id.ll_cc)
    LinearLayout ll_cc;
    @BindView(R.id.ll_hw)
    LinearLayout ll_hw;
    @BindView(R.id.et_sousuo)
    EditText et_sousuo;
    @BindView(R.id.iv_cc)
    ImageView iv_cc;
    @BindView(R.id.iv_hdlx)
    ImageView iv_hdlx;
    @BindView(R.id.iv_left)
    ImageView iv_left;
    @BindView(R.id.tv_hw)
    TextView tv_hw;
    @BindView(R.id.iv_hw)
    ImageView iv_hw;
    @BindView(R.id.tv_year_or_month)
    TextView tv_year_or_month;
    @BindView(R.id.iv_year_or_month)
    ImageView iv_year_or_month;
    @BindView(R.id.ll_ss)
    LinearLayout ll_ss;
    @BindView(R.id.ll_year_or_month)
    LinearLayout ll_year_or_month;
    @BindView(R.id.tv_hdlx)
    TextView tv_hdlx;
    @BindView(R.id.tv_cc)
    TextView tv_cc;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.order_tablayout)
    TabLayout order_tablayout;
    Gson gson;
    /**
     * Holds the filter popup most recently built. The reset and confirm buttons dismiss through
     * this field rather than through a local variable, so they always act on the newest popup.
     */
    PopupWindow popupWindow;
    //筛选条件列表
    ArrayList<ActivityType> nyList, hdlxList, hwList, ccList;
    /**
     * Loading dialog created on first use by whichever network method needs it first, then shared
     * by the order list, status update and refund requests; each reply dismisses it if it is
     * showing.
     */
    Dialog updateDialog;
    /**
     * Passed to MyOrderAdapter in init. Replies only clear and append to this same object and then
     * notify the adapter, so it is never reassigned.
     */
    private List<ScanOrderModel> dataList;
    //适配器
    private MyOrderAdapter mAdapter;
    MyOrderSxAdapter sxAdapter;
    private DatePicker mDatePicker;
    /**
     * Created while the activity is constructed on the main thread, so messages sent from network
     * callbacks run their toasts and dialogs on the UI thread. what 1001 is sent by requests that
     * received HTTP 401; what 2001 carries the server's Message text when Success is false.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(null, MyOrderActivity.this);
                    break;
                case 2001:
                    String msgStr = msg.obj.toString();
                    // An empty server message falls back to the generic network-error toast
                    // instead of showing an empty toast.
                    if (msgStr == null || msgStr.equals("")) {
                        ToastUtil.showNetworkError(MyOrderActivity.this);
                    } else {
                        ToastUtil.show(MyOrderActivity.this, msgStr);
                    }
                    break;

            }
        }
    };
    /**
     * Selected year/month filter in the picker's unpadded "year/month" form; empty means no date
     * filter. GetScanOrderList converts it into the YearMonth parameter with a zero-padded month.
     */
    String ny = "";
    /**
     * Display name of the chosen activity type, shown on the header button and used in the dismiss
     * comparison; hdlxValue holds its id, and the id is what the request sends as ActType.
     */
    String hdlx = "";
    String hdlxValue = "";
    /**
     * Tread pattern and tire size filters, sent verbatim as TreadPattern and TireSize; when no
     * filter is set they go out as empty strings.
     */
    String hw = "";
    String cc = "";
    /**
     * Request mode read when the reply arrives: 0 replaces dataList with the returned page, 2
     * appends it and lets a network failure step pageNo back.
     */
    public int httpType = 0;

    int pageSize = 10;
    /**
     * 1-based page number sent as Page. getData, pull-to-refresh and successful order actions
     * reset it to 1; load-more advances it.
     */
    public int pageNo = 1;
    // Increased for every order-list request; only the reply to the latest request is applied.
    int requestSeq;
    //当前筛选条件
    String currentSx = "";
    ArrayList<Hydd> mHyddList = new ArrayList<>();
    /**
     * Set by the dismiss listeners just before they call changeSxState, which reads it to pick
     * which header label and icon to restyle.
     */
    int type; //筛选条件类型   0  年/月 1 活动类型 2 花纹 3 尺寸
    /**
     * Selected status tab, 0 to 4, taken from each tab's tag; GetScanOrderList maps it to
     * Status/PayStatus parameters. It is passed to MyOrderAdapter in init by value, so later tab
     * changes do not reach the adapter through that argument.
     */
    private int index;

    /**
     * Intent extra "order". When it is 1, leaving through the back arrow or the back key sets
     * result code 100 for the calling screen.
     */
    public int order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        // setStatusBarColor exists only from API 21 on, hence the version check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.setStatusBarColor(getResources().getColor(R.color.title_color));
        }

        gson = new Gson();
        // bind must run before init, which reads and configures the injected views.
        ButterKnife.bind(this);
        myOrderActivity = this;
        order = getIntent().getIntExtra("order", 0);
        init();

    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 with the loading dialog every time the screen comes to the front,
        // including the first start after onCreate; this is why init itself never fetches orders.
        getData(true);
    }

    /**
     * Common entry for a fresh load: page 1 in replace mode. isShow only decides whether the
     * loading dialog appears; typing in the search box passes false so the dialog does not pop up
     * on every keystroke.
     */
    public void getData(boolean isShow) {
        pageNo = 1;
        httpType = 0;
        GetScanOrderList(isShow);
    }

    /**
     * 控件初始化
     */
    private void init() {

        tv_title.setText("活动订单");
        //筛选条件数据初始化
        nyList = new ArrayList<>();
        hdlxList = new ArrayList<>();
        hwList = new ArrayList<>();
        ccList = new ArrayList<>();
        // These fill hdlxList, hwList and ccList asynchronously from their replies, so a popup
        // opened before a reply arrives is built on whatever has loaded by then.
        GetScanActivityType();
        GetTreadPatternList();
        GetTireSizeList();

        dataList = new ArrayList<>();
        RecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new MyOrderAdapter(this, dataList, index);
        RecyclerView.setAdapter(mAdapter);
        SwipeRefreshView.setColorSchemeResources(android.R.color.holo_orange_light,
                android.R.color.holo_orange_light, android.R.color.holo_orange_dark,
                android.R.color.holo_orange_dark);
        // Pull distance, in pixels, that the gesture must travel before onRefresh fires.
        SwipeRefreshView.setDistanceToTriggerSync(300);
        SwipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                httpType = 0;
                SwipeRefreshView.setRefreshing(true);
                // The pull gesture already shows the spinner, so the loading dialog is suppressed
                // with isShow false.
                GetScanOrderList(false);
            }
        });
        SwipeRefreshView.setOnLoadMoreListener(new SwipeRefreshView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Ignored while a refresh is running, so a load-more reply cannot append to a list
                // that the refresh reply is about to clear.
                if (!SwipeRefreshView.isRefreshing()) {
                    // pageNo is advanced before the request and is rolled back if the request
                    // fails.
                    pageNo++;
                    httpType = 2;
                    GetScanOrderList(false);
                }
            }
        });

        mAdapter.setOnItemClickListener(new MyOrderAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(String OrderId) {
                Intent intent = new Intent(MyOrderActivity.this, OrderDetailsActivity.class);
                intent.putExtra("OrderId", OrderId);
                // Request code 10 is also used for the pay screen; onActivityResult ignores the
                // code and reloads whenever a result Intent comes back.
                startActivityForResult(intent, 10);
            }

            @Override
            public void onCancleOrderClick(final String OrderId) {
                MessageDialog messageDialog = new MessageDialog(MyOrderActivity.this, "确定取消订单吗?", new MessageDialog.OnClickListener() {
                    @Override
                    public void onConfirmClick() {
                        // Status "2" is the cancel code; UpdateScanOrderStatus checks the same
                        // value to choose between its cancel and receipt toasts.
                        UpdateScanOrderStatus(OrderId, "2");
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
                messageDialog.show();
            }

            @Override
            public void onPay(String OrderId) {
                Intent intent = new Intent(MyOrderActivity.this, OrderPayActivity.class);
                // The pay screen receives the id as an int extra, whereas the detail screen gets
                // the String; a non-numeric id makes parseInt throw NumberFormatException here.
                intent.putExtra("OrderId", Integer.parseInt(OrderId));
                startActivityForResult(intent, 10);
            }

            @Override
            public void onReturnMoneyClick(final String OrderId) {
                MessageDialog messageDialog = new MessageDialog(MyOrderActivity.this, "确定退款吗?", new MessageDialog.OnClickListener() {
                    @Override
                    public void onConfirmClick() {
                        // The refund also goes through a confirmation dialog; DrawbackOrder
                        // reloads the list only when the server reports success.
                        DrawbackOrder(OrderId);
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
                messageDialog.show();
            }
        });


        //搜索文本监听
        et_sousuo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE rather than GONE keeps the clear icon's space in the layout, so the
                // search row does not shift when the text becomes empty.
                if (TextUtils.isEmpty(s.toString())) {
                    iv_sousuo_delete.setVisibility(View.INVISIBLE);
                } else {
                    iv_sousuo_delete.setVisibility(View.VISIBLE);
                }
                // Every edit starts a fresh page-1 load without the dialog; requestSeq drops
                // replies to earlier keystrokes that arrive late, so the list matches the latest
                // text.
                getData(false);
            }
        });

        initHd();
    }

    private void initHd() {
        // Tags 0 to 4 are the index values that GetScanOrderList maps to status parameters; the
        // tab listener reads them back with parseInt.
        order_tablayout.addTab(order_tablayout.newTab().setText("全部").setTag(0));
        order_tablayout.addTab(order_tablayout.newTab().setText("待付款").setTag(1));
        order_tablayout.addTab(order_tablayout.newTab().setText("待收货").setTag(2));
        order_tablayout.addTab(order_tablayout.newTab().setText("已完成").setTag(3));
        order_tablayout.addTab(order_tablayout.newTab().setText("已取消").setTag(4));
        order_tablayout.setTabMode(TabLayout.MODE_FIXED);
        order_tablayout.setTabGravity(TabLayout.GRAVITY_FILL);
        order_tablayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.orange_1));

        // Initial tab comes from the intent extra "type"; with 0 the first tab, selected when it
        // was added, stays selected.
        index = getIntent().getIntExtra("type", 0);
        // The selection happens before the listener below is attached, so it triggers no fetch;
        // onResume then loads the list for this index.
        if (index > 0)
            recomputeTlOffset1(index);

        order_tablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                index = Integer.parseInt(tab.getTag().toString());
                getData(true);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        //宽度
        order_tablayout.post(new Runnable() {
            @Override
            public void run() {
                // Runs when the TabLayout's posted message is handled, after the tab views created
                // by addTab exist, and gives every tab 10dp margins on each side.
                setIndicator(order_tablayout, 10, 10);
            }
        });
    }

    /**
     * 让tablayout滑动到制定index
     */
    private void recomputeTlOffset1(int index) {

        // An index with no tab skips the selection, but the scroll offset below is still computed
        // from it.
        if (order_tablayout.getTabAt(index) != null) {
            order_tablayout.getTabAt(index).select();
        }
        // Converts the dp estimate to pixels; at density 3 the estimate of 94 becomes 282. The
        // scroll is posted so it runs after the current setup work rather than during it.
        final int width = (int) (getTablayoutOffsetWidth(index) * getResources().getDisplayMetrics().density);
        order_tablayout.post(new Runnable() {
            @Override
            public void run() {
                order_tablayout.smoothScrollTo(width, 0);
            }
        });
    }

    /**
     * 获取指定index的tabview的起始位置
     */
    private int getTablayoutOffsetWidth(int index) {
        String earlierTitles = "";
        for (int i = 0; i < index; i++) {
            earlierTitles = earlierTitles + order_tablayout.getTabAt(i).getText();
        }
        // Estimates the tab's left edge in dp as 14 per title character of all earlier tabs plus
        // 12 per earlier tab; for index 2 the earlier titles "全部" and "待付款" give 5 characters, so
        // 5*14 + 2*12 = 94.
        return earlierTitles.length() * 14 + index * 12;
    }

    /**
     * Gives every child of the tab strip zero width with weight 1, so tabs share the strip width
     * equally, clears their padding and insets each one by leftDip and rightDip converted to
     * pixels with the system display metrics.
     */
    public void setIndicator(TabLayout tabs, int leftDip, int rightDip) {
        Class<?> tabLayout = tabs.getClass();
        Field tabStrip = null;
        try {
            // This reads the TabLayout's private tab strip field by reflection: "mTabStrip" in the
            // older support libraries, "slidingTabIndicator" from 28.0.0 (both a LinearLayout).
            tabStrip = tabLayout.getDeclaredField("mTabStrip");
        } catch (NoSuchFieldException e) {
            try {
                tabStrip = tabLayout.getDeclaredField("slidingTabIndicator");
            } catch (NoSuchFieldException e2) {
                e2.printStackTrace();
            }
        }

        tabStrip.setAccessible(true);
        LinearLayout llTab = null;
        try {
            llTab = (LinearLayout) tabStrip.get(tabs);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        // Conversion truncates toward zero; 10dp at density 2.75 becomes 27.5 and is stored as 27
        // pixels.
        int left = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, leftDip, Resources.getSystem().getDisplayMetrics());
        int right = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, rightDip, Resources.getSystem().getDisplayMetrics());
        for (int i = 0; i < llTab.getChildCount(); i++) {
            View child = llTab.getChildAt(i);
            child.setPadding(0, 0, 0, 0);
            // MATCH_PARENT height keeps each tab as tall as the strip while weight 1 divides the
            // width.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1);
            params.leftMargin = left;
            params.rightMargin = right;
            child.setLayoutParams(params);
            child.invalidate();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A child screen that finishes without calling setResult delivers null data, so only
        // screens that return an Intent cause a reload.
        if (null != data) {
            getData(true);
        }
    }

    @OnClick({R.id.iv_left, R.id.ll_year_or_month, R.id.ll_hdlx, R.id.ll_hw, R.id.ll_cc, R.id.iv_sousuo_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left://返回
                // Same result code the back key sets in onKeyDown, so both ways of leaving report
                // the same thing to the caller.
                if (order == 1)
                    setResult(100, new Intent());
                finish();
                break;
            case R.id.iv_sousuo_delete:
                // Clearing the text fires the TextWatcher, which hides this icon and reloads page
                // 1.
                et_sousuo.setText("");
                break;
            case R.id.ll_year_or_month:
                showNyDialog();

                break;
            case R.id.ll_hdlx:
                // Arguments 1 to 3 select the activity type, tread pattern and tire size branches
                // of showHdlxDialog.
                showHdlxDialog(1);
                break;
            case R.id.ll_hw:
                showHdlxDialog(2);

                break;
            case R.id.ll_cc:
                showHdlxDialog(3);
                break;
        }
    }

    /**
     * 年/月
     */
    private void showNyDialog() {
        Calendar mCalendar = Calendar.getInstance();
        mCalendar.setTime(new Date());
        View view = LayoutInflater.from(this).inflate(R.layout.pp_pinpai, null);
        RecyclerView rcv = view.findViewById(R.id.rcv);
        // Reuses the option-grid popup layout, hiding its grid and showing its DatePicker instead.
        rcv.setVisibility(View.GONE);

        TextView tv_cz = view.findViewById(R.id.tv_cz);
        TextView tv_qd = view.findViewById(R.id.tv_qd);
        mDatePicker = (DatePicker) view.findViewById(R.id.datePicker);
        mDatePicker.setVisibility(View.VISIBLE);

        // Lower bound is built from a fixed year with month 0, which is January because Calendar
        // months are 0-based, and day 1; the upper bound is the current moment.
        mCalendar.set(Calendar.YEAR, 2018);
        mCalendar.set(Calendar.MONTH, 0);
        mCalendar.set(Calendar.DAY_OF_MONTH, 1);
        mDatePicker.setMinDate(mCalendar.getTimeInMillis());
        mDatePicker.setMaxDate(new Date().getTime());

        ViewGroup parent = (ViewGroup) mDatePicker.getChildAt(0);
        ViewGroup row = (ViewGroup) parent.getChildAt(0);
        // Relies on the picker's internal view tree: it hides the third child of the first row
        // under the picker's root view, so only the first two fields remain visible.
        row.getChildAt(2).setVisibility(View.GONE);
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // Measures the picker with no size limits before the popup is built, giving it its
        // unconstrained size.
        mDatePicker.measure(widthSpec, heightSpec);
        // Snapshot of the filter when the popup opens; the dismiss listener compares it with ny to
        // decide whether anything changed.
        currentSx = ny;
        tv_cz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset here clears the date and closes the popup at once, whereas reset in the
                // grid popups leaves the popup open.
                ny = "";
                popupWindow.dismiss();
            }
        });
        tv_qd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.YEAR, mDatePicker.getYear());
                calendar.set(Calendar.MONTH, mDatePicker.getMonth());
                Date time = calendar.getTime();
                // The picker's month is 0-based, hence +1: month index 2 gives a string ending in
                // "/3", which GetScanOrderList later pads to "-03".
                ny = mDatePicker.getYear() + "/" + (mDatePicker.getMonth() + 1);
                popupWindow.dismiss();
            }
        });


        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set so that touches outside the popup can dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //取得焦点
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);

        //设置背景颜色变暗
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the whole activity window to 90% opacity while the popup is open; the dismiss
        // listener sets it back to 1.
        lp.alpha = 0.9f;
        getWindow().setAttributes(lp);
        popupWindow.setAnimationStyle(R.style.report_popwindow_anim_style_1);
        popupWindow.showAsDropDown(ll_ss);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //设置背景颜色变亮
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);

            }
        });
        //筛选列表消失事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //设置背景颜色变亮
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                // Three transitions refetch: from none to some, from some to none, or to a
                // different value. Dismissing with the same value, or with the field empty both
                // before and after, leaves the list as it is.
                if (TextUtils.isEmpty(currentSx) && !TextUtils.isEmpty(ny)) {//从无到有
                    tv_year_or_month.setText(ny);
                    type = 0;
                    changeSxState(true);
                } else if (!TextUtils.isEmpty(currentSx) && TextUtils.isEmpty(ny)) {//从有到无
                    tv_year_or_month.setText("年/月");
                    type = 0;
                    changeSxState(false);
                } else if (!TextUtils.isEmpty(currentSx) && !TextUtils.isEmpty(ny)) {//从有到有
                    if (!currentSx.equals(ny)) {
                        tv_year_or_month.setText(ny);
                        type = 0;
                        changeSxState(true);
                    }

                }

            }

        });
    }

    /**
     * 活动类型  花纹  尺寸
     *
     * @param sxType 筛选条件类型
     */
    private void showHdlxDialog(int sxType) {

        View view = LayoutInflater.from(this).inflate(R.layout.pp_pinpai, null);
        RecyclerView rcv = view.findViewById(R.id.rcv);
        final TextView tv_cz = view.findViewById(R.id.tv_cz);
        TextView tv_qd = view.findViewById(R.id.tv_qd);


        // currentSx keeps the value on opening for the dismiss comparison, and the grid adapter is
        // built on the option list for this filter; only activity type also passes sxType to the
        // adapter.
        switch (sxType) {
            case 0:
                currentSx = ny;
                sxAdapter = new MyOrderSxAdapter(MyOrderActivity.this, nyList);
                break;
            case 1:
                currentSx = hdlx;
                sxAdapter = new MyOrderSxAdapter(MyOrderActivity.this, hdlxList, sxType);
                break;
            case 2:
                currentSx = hw;
                sxAdapter = new MyOrderSxAdapter(MyOrderActivity.this, hwList);
                break;
            case 3:
                currentSx = cc;
                sxAdapter = new MyOrderSxAdapter(MyOrderActivity.this, ccList);
                break;
        }
        // Options are laid out as a vertical grid of four columns.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        rcv.setLayoutManager(staggeredGridLayoutManager);
        rcv.setAdapter(sxAdapter);
        sxAdapter.setOnClickListener(new MyOrderSxAdapter.OnClickListener() {
            @Override
            public void OnClick(int position) {
                // A tap writes the option into the filter field straight away, without waiting for
                // confirm; because of this, closing the popup by touching outside also applies the
                // choice through the dismiss listener.
                switch (sxType) {
                    case 0:
                        ActivityType option = nyList.get(position);
                        ny = option.getText();
                        break;

                    case 1:
                        option = hdlxList.get(position);
                        // Activity type keeps both the name, used for the header label and the
                        // comparison, and the id, used for the request.
                        hdlx = option.getActivityTypeName();
                        hdlxValue = option.getId();
                        break;
                    case 2:
                        option = hwList.get(position);
                        hw = option.getText();
                        break;
                    case 3:
                        option = ccList.get(position);
                        cc = option.getText();
                        break;
                }
            }
        });
        tv_cz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset clears the field and unchecks every option but keeps the popup open; the
                // list reloads only once the popup is dismissed and the dismiss listener sees the
                // change.
                switch (sxType) {
                    case 0:
                        ny = "";
                        break;

                    case 1:
                        hdlx = "";
                        hdlxValue = "";
                        break;
                    case 2:
                        hw = "";
                        break;
                    case 3:
                        cc = "";
                        break;
                }
                changeHdlx(sxType, sxAdapter);
            }
        });
        tv_qd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm only dismisses; all applying and refetching happens in the dismiss
                // listener below.
                popupWindow.dismiss();

            }
        });

        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        //取得焦点
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);

        //设置背景颜色变暗
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.9f;
        getWindow().setAttributes(lp);
        popupWindow.setAnimationStyle(R.style.report_popwindow_anim_style_1);
        popupWindow.showAsDropDown(ll_ss);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //设置背景颜色变亮
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);

            }
        });
        //筛选列表消失事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //设置背景颜色变亮
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                // Each case repeats the year/month transition logic for its own field and header
                // label, restoring the placeholder text when that filter is cleared.
                switch (sxType) {
                    case 0:
                        if (TextUtils.isEmpty(currentSx) && !TextUtils.isEmpty(ny)) {//从无到有
                            tv_year_or_month.setText(ny);
                            type = 0;
                            changeSxState(true);
                        } else if (!TextUtils.isEmpty(currentSx) && TextUtils.isEmpty(ny)) {//从有到无
                            tv_year_or_month.setText("年/月");
                            type = 0;
                            changeSxState(false);
                        } else if (!TextUtils.isEmpty(currentSx) && !TextUtils.isEmpty(ny)) {//从有到有
                            if (!currentSx.equals(ny)) {
                                tv_year_or_month.setText(ny);
                                type = 0;
                                changeSxState(true);
                            }

                        }
                        break;
                    case 1:
                        if (TextUtils.isEmpty(currentSx) && !TextUtils.isEmpty(hdlx)) {//从无到有
                            tv_hdlx.setText(hdlx);
                            type = 1;
                            changeSxState(true);
                        } else if (!TextUtils.isEmpty(currentSx) && TextUtils.isEmpty(hdlx)) {//从有到无
                            tv_hdlx.setText("活动类型");
                            type = 1;
                            changeSxState(false);
                        } else if (!TextUtils.isEmpty(currentSx) && !TextUtils.isEmpty(hdlx)) {//从有到有
                            if (!currentSx.equals(hdlx)) {
                                tv_hdlx.setText(hdlx);
                                type = 1;
                                changeSxState(true);
                            }

                        }
                        break;
                    case 2:
                        if (TextUtils.isEmpty(currentSx) && !TextUtils.isEmpty(hw)) {//从无到有
                            tv_hw.setText(hw);
                            type = 2;
                            changeSxState(true);
                        } else if (!TextUtils.isEmpty(currentSx) && TextUtils.isEmpty(hw)) {//从有到无
                            tv_hw.setText("花纹");
                            type = 2;
                            changeSxState(false);
                        } else if (!TextUtils.isEmpty(currentSx) && !TextUtils.isEmpty(hw)) {//从有到有
                            if (!currentSx.equals(hw)) {
                                tv_hw.setText(hw);
                                type = 2;
                                changeSxState(true);
                            }

                        }
                        break;
                    case 3:
                        if (TextUtils.isEmpty(currentSx) && !TextUtils.isEmpty(cc)) {//从无到有
                            tv_cc.setText(cc);
                            type = 3;
                            changeSxState(true);
                        } else if (!TextUtils.isEmpty(currentSx) && TextUtils.isEmpty(cc)) {//从有到无
                            tv_cc.setText("尺寸");
                            type = 3;
                            changeSxState(false);
                        } else if (!TextUtils.isEmpty(currentSx) && !TextUtils.isEmpty(cc)) {//从有到有
                            if (!currentSx.equals(cc)) {
                                tv_cc.setText(cc);
                                type = 3;
                                changeSxState(true);
                            }

                        }
                        break;
                }


            }

        });
    }

    /**
     * 重置筛选项选中状态
     */
    private void changeHdlx(int sxType, MyOrderSxAdapter adapter) {
        // Unchecks every option in the list for sxType by clearing isCheck, then redraws the grid;
        // sxType 0 has no list to reset here and only triggers the redraw.
        switch (sxType) {
            case 1:
                for (ActivityType option : hdlxList) {
                    option.isCheck = false;
                }
                break;
            case 2:
                for (ActivityType option : hwList) {
                    option.isCheck = false;
                }
                break;
            case 3:
                for (ActivityType option : ccList) {
                    option.isCheck = false;
                }
                break;
        }
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    /**
     * 改变年月   活动类型  花纹 尺寸按钮状态
     *
     * @param isChange 是否已选筛选条件
     */
    private void changeSxState(boolean isChange) {
        // type picks the header label and icon pair. isChange true enables the label and shows the
        // down_y icon; false disables it and shows down_sc.
        switch (type) {
            case 0:
                if (isChange) {
                    tv_year_or_month.setEnabled(true);
                    iv_year_or_month.setImageResource(R.mipmap.down_y);
                } else {
                    tv_year_or_month.setEnabled(false);
                    iv_year_or_month.setImageResource(R.mipmap.down_sc);
                }
                break;
            case 1:
                if (isChange) {
                    tv_hdlx.setEnabled(true);

                    iv_hdlx.setImageResource(R.mipmap.down_y);
                } else {
                    tv_hdlx.setEnabled(false);
                    iv_hdlx.setImageResource(R.mipmap.down_sc);

                }
                break;
            case 2:
                if (isChange) {
                    tv_hw.setEnabled(true);
                    iv_hw.setImageResource(R.mipmap.down_y);
                } else {
                    tv_hw.setEnabled(false);
                    iv_hw.setImageResource(R.mipmap.down_sc);
                }
                break;
            case 3:
                if (isChange) {
                    tv_cc.setEnabled(true);

                    iv_cc.setImageResource(R.mipmap.down_y);
                } else {
                    tv_cc.setEnabled(false);
                    iv_cc.setImageResource(R.mipmap.down_sc);

                }
                break;

        }

        // Any filter change ends with a fresh page-1 load that shows the loading dialog.
        getData(true);
    }


    private void GetHydd() {
        HashMap<String, String> map = new HashMap<>();
        map.put("TireSize", "");
        map.put("TreadPattern", "");
        map.put("Type", "0");
        map.put("Keyword", "");
        map.put("Page", "1");
        map.put("Size", "10");
        MLog.i("会议订单:", map.toString());
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {

                MLog.i("会议订单:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String data = jsonObject.getJSONObject("Result").getString("Data");
                        List<Hydd> list = gson.fromJson(data, new TypeToken<List<Hydd>>() {
                        }.getType());
                        if (list != null && list.size() > 0) {
                            mHyddList.addAll(list);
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
                ToastUtil.showNetworkError(MyOrderActivity.this);

            }
        };

        if (Utils.isNetworkAvailable(this)) {
            HttpVolley.volleStringRequestPost(Urls.GetActivityProductList, map, ncbv);
        }
    }

    /**
     * 获取活动类型列表
     */
    private void GetScanActivityType() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {

                MLog.i("获取订单类型:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        // Result is a JSON array of ActivityType objects; Gson needs the TypeToken
                        // to know the element type because generic list types are erased at
                        // runtime.
                        List<ActivityType> list = gson.fromJson(jsonObject.getString("Result"), new TypeToken<List<ActivityType>>() {
                        }.getType());
                        if (list != null && list.size() > 0) {
                            // The list is replaced only when the reply has options, so an empty or
                            // missing array keeps whatever was there before.
                            hdlxList.clear();
                            hdlxList.addAll(list);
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
                // A failure only toasts; hdlxList keeps its previous contents.
                ToastUtil.showNetworkError(MyOrderActivity.this);

            }
        };

        if (Utils.isNetworkAvailable(this)) {
            HttpVolley.volleStringRequestGetString(Urls.GetScanActivityType, ncbv, handler);
        }
    }

    /**
     * 获取轮胎花纹列表
     */
    private void GetTreadPatternList() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {

                MLog.i("获取轮胎花纹列表:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        List<String> list = gson.fromJson(jsonObject.getString("Result"), new TypeToken<List<String>>() {
                        }.getType());
                        if (list != null && list.size() > 0) {

                            // Here Result is a plain string array; each string becomes an
                            // ActivityType with only its text set, so tread-pattern options carry
                            // no id and their text is what the request sends.
                            for (String s : list) {
                                ActivityType activityType = new ActivityType();
                                activityType.setText(s);
                                hwList.add(activityType);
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
                ToastUtil.showNetworkError(MyOrderActivity.this);

            }
        };

        if (Utils.isNetworkAvailable(this)) {
            HttpVolley.volleStringRequestGetString(Urls.GetTreadPatternList, ncbv, handler);
        }
    }

    /**
     * 获取尺寸列表
     */
    private void GetTireSizeList() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {

                MLog.i("获取订单尺寸列表:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        List<String> list = gson.fromJson(jsonObject.getString("Result"), new TypeToken<List<String>>() {
                        }.getType());
                        if (list != null && list.size() > 0) {

                            // Same wrapping as the tread patterns, filling ccList for the tire
                            // size filter.
                            for (String s : list) {
                                ActivityType activityType = new ActivityType();
                                activityType.setText(s);
                                ccList.add(activityType);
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
                ToastUtil.showNetworkError(MyOrderActivity.this);

            }
        };

        if (Utils.isNetworkAvailable(this)) {
            HttpVolley.volleStringRequestGetString(Urls.GetTireSizeList, ncbv, handler);
        }
    }

    /**
     * 返回键按下时设置返回结果
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the result is set here; returning super's value lets the default back handling
        // finish the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && order == 1)
            setResult(100, new Intent());

        return super.onKeyDown(keyCode, event);
    }

    public void GetScanOrderList(boolean isShow) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Page", "" + pageNo);
        map.put("Size", "" + pageSize);
        // Tab 0 adds no status keys, so no status filter is sent; tab 4 uses Status 2, the same
        // code a cancel sends through UpdateScanOrderStatus.
        switch (index) {
            case 1://待付款

                map.put("Status", "0");
                map.put("PayStatus", "0");
                break;
            case 2://待收货
                map.put("Status", "1");
                map.put("PayStatus", "2");
                break;
            case 3://已完成
                map.put("Status", "3");
                break;
            case 4://已取消
                map.put("Status", "2");

                break;

        }
        if (!TextUtils.isEmpty(ny)) {
            String[] split = ny.split("/");
            // ny must contain a slash, as the picker builds it, or split[1] throws. A one-digit
            // month is padded: "/3" becomes "-03" in YearMonth, while "/11" becomes "-11"
            // unchanged.
            if (split[1].length() == 1) {
                split[1] = "0" + split[1];
            }
            map.put("YearMonth", split[0] + "-" + split[1]);
        }
        // Unset filters still go out as empty strings; only YearMonth is left out when no date is
        // chosen.
        map.put("ActType", hdlxValue);
        map.put("TreadPattern", hw);
        map.put("TireSize", cc);
        // Keyword is read from the field when the request is built, so the current text is always
        // sent.
        map.put("Keyword", et_sousuo.getText().toString());
        MLog.i("获取订单信息：", map.toString());
        // seq captures this request's number; the callbacks compare it with requestSeq and drop
        // any reply once a newer request has started. This also keeps pageNo and httpType, shared
        // fields read in the callbacks, matching the request whose reply is applied.
        final int seq = ++requestSeq;
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取订单信息：", response);
                if (seq != requestSeq) {
                    return;
                }
                // The dialog and spinners are stopped only by the current request's reply, so a
                // stale reply cannot end the loading state of the request still running.
                if (updateDialog != null && updateDialog.isShowing()) {
                    updateDialog.dismiss();
                }
                if (SwipeRefreshView != null) {
                    SwipeRefreshView.setLoading(false);
                    SwipeRefreshView.setRefreshing(false);
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String data = jsonObject.getJSONObject("Result").getString("Data");
                        List<ScanOrderModel> list = gson.fromJson(data, new TypeToken<List<ScanOrderModel>>() {
                        }.getType());
                        // Replace mode clears before adding, so an empty page shows an empty list;
                        // append mode adds to the rows already shown.
                        if (httpType == 0) {
                            dataList.clear();
                        }
                        if (null != list && list.size() > 0) {
                            for (ScanOrderModel scanOrderModel : list) {
                                // Converts the server's remaining payment time, in seconds, into
                                // an absolute deadline in epoch milliseconds: 900 received at time
                                // t becomes t + 900000. Zero or negative values are left as they
                                // are.
                                if (scanOrderModel.getPayValidLeftTime() > 0) {
                                    scanOrderModel.setPayValidLeftTime(scanOrderModel.getPayValidLeftTime() * 1000 + System.currentTimeMillis());
                                }
                            }
                            dataList.addAll(list);
                        }
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // A reply with Success false leaves dataList untouched and shows the
                        // server's message through the handler.
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }


                } catch (JSONException e) {
                    e.printStackTrace();
                    // On a reply that fails to parse, a fresh load still empties the list, so rows
                    // from a previous filter or tab are not left showing.
                    if (httpType == 0) {
                        dataList.clear();
                    }
                    if (mAdapter != null) {
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                if (seq != requestSeq) {
                    return;
                }
                if (updateDialog != null && updateDialog.isShowing()) {
                    updateDialog.dismiss();
                }
                if (SwipeRefreshView != null) {
                    SwipeRefreshView.setLoading(false);
                    SwipeRefreshView.setRefreshing(false);
                }
                // A network error steps back the page that load-more advanced, so the next
                // load-more asks for the same page again.
                if (httpType == 2) {
                    pageNo--;
                }
                // HTTP 401 hands over to the handler's 1001 branch; other errors leave the list as
                // it was and show no toast.
                if (error.networkResponse != null &&
                        error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                }
            }
        };

        if (Utils.isNetworkAvailable(this)) {
            // With isShow false the dialog stays hidden, but the request is sent all the same.
            if (updateDialog == null) {
                updateDialog = Utils.createLoadingDialog(MyOrderActivity.this, getString(R.string.app_dialog_hint));
            }
            if (!updateDialog.isShowing() && isShow) {
                updateDialog.show();
            }
            HttpVolley.volleStringRequestPost(Urls.GetScanOrderList, map, ncbv);
        } else if (SwipeRefreshView != null) {
            if (httpType == 2) {
                pageNo--;
            }
            SwipeRefreshView.setLoading(false);
            SwipeRefreshView.setRefreshing(false);
        }

    }

    /**
     * 更新订单状态（取消 / 收货）
     */
    private void UpdateScanOrderStatus(String OrderId, String Status) {
        HashMap<String, String> map = new HashMap<>();
        map.put("OrderId", OrderId);
        map.put("Status", Status);
        MLog.i("更新订单状态：", map.toString());
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                if (updateDialog != null && updateDialog.isShowing()) {
                    updateDialog.dismiss();
                }
                MLog.i("更新订单状态：", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        // Result is a boolean separate from Success: Success true with Result
                        // false still means the update was refused and gets the failure toast.
                        boolean result = jsonObject.getBoolean("Result");
                        if (result) {
                            if ("2".equals(Status)) {
                                ToastUtil.show(MyOrderActivity.this, "取消成功");
                            } else {
                                ToastUtil.show(MyOrderActivity.this, "收货成功");
                            }
                            // A successful change reloads page 1 with both the spinner and the
                            // loading dialog, because the order's status has changed and the
                            // current tab may no longer list it.
                            pageNo = 1;
                            httpType = 0;
                            SwipeRefreshView.setRefreshing(true);
                            GetScanOrderList(true);
                        } else {
                            if ("2".equals(Status)) {
                                ToastUtil.show(MyOrderActivity.this, "取消失败");
                            } else {
                                ToastUtil.show(MyOrderActivity.this, "收货失败");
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
                if (updateDialog != null && updateDialog.isShowing()) {
                    updateDialog.dismiss();
                }
                if (error.networkResponse != null &&
                        error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                }
            }
        };

        if (Utils.isNetworkAvailable(this)) {
            if (updateDialog == null) {
                updateDialog = Utils.createLoadingDialog(MyOrderActivity.this, getString(R.string.app_dialog_hint));
            }
            // Unlike the order list, status updates always show the dialog while they run.
            if (!updateDialog.isShowing()) {
                updateDialog.show();
            }
            HttpVolley.volleStringRequestPost(Urls.UpdateScanOrderStatus, map, ncbv);
        }

    }

    /**
     * 退款
     */
    private void DrawbackOrder(String OrderId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("OrderId", OrderId);
        MLog.i("支付: 退款：", map.toString());
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                if (updateDialog != null && updateDialog.isShowing()) {
                    updateDialog.dismiss();
                }
                MLog.i("支付: 退款：", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        // Same two-level check as the status update: Success first, then the
                        // boolean Result.
                        boolean result = jsonObject.getBoolean("Result");
                        if (result) {
                            ToastUtil.show("退款成功");
                            // A successful refund reloads page 1 in the same way as a status
                            // change.
                            pageNo = 1;
                            httpType = 0;
                            SwipeRefreshView.setRefreshing(true);
                            GetScanOrderList(true);
                        } else {
                            ToastUtil.show("退款失败");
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
                if (updateDialog != null && updateDialog.isShowing()) {
                    updateDialog.dismiss();
                }
                if (error.networkResponse != null &&
                        error.networkResponse.statusCode == 401) {
                    // A 401 shows the handler's 1001 dialog; other failures only close the loading
                    // dialog.
                    handler.sendEmptyMessage(1001);
                }
            }
        };

        if (Utils.isNetworkAvailable(this)) {
            if (updateDialog == null) {
                updateDialog = Utils.createLoadingDialog(MyOrderActivity.this, getString(R.string.app_dialog_hint));
            }
            if (!updateDialog.isShowing()) {
                updateDialog.show();
            }
            HttpVolley.volleStringRequestPost(Urls.DrawbackOrder, map, ncbv);
        }

    }



}
