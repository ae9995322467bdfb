/*
 * Shows a paged list of products for one activity type, picked by a horizontal tab row, with a
 * header that holds a top image, a search box and two filter buttons that open popup grids. The
 * fields ActType, keyword, hw, cc, pageNo and httpType together make up the query state: clicks,
 * refreshes and popups change them, and then GetActivityProductList posts them and either replaces
 * or appends to mList. Refreshing and loading to a fixed page both go through that one method.
 * onCreate must run initTopView before initViews, because the header view, the two filter lists
 * and the resolved ActType are all built there.
 */
package com.calvilia.maxxisscan.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.adapter.MainViewPagerCentercropAdatper;
import com.calvilia.maxxisscan.adapter.MallActicityAdapter;
import com.calvilia.maxxisscan.adapter.MallTopViewTabAdapter;
import com.calvilia.maxxisscan.adapter.MyOrderSxAdapter;
import com.calvilia.maxxisscan.application.MyApplication;
import com.calvilia.maxxisscan.entity.ActivityType;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.entity.Product;
import com.calvilia.maxxisscan.entity.ScanActivityCountdown;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import com.calvilia.maxxisscan.view.MyButton;
import com.calvilia.maxxisscan.view.SwipeRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 商城
 */

public class MallActivity extends Activity implements View.OnClickListener {
    Employee employee;
    Gson gson;
    RelativeLayout rl_title;
    ImageView iv_left;
    ImageView iv_search;
    RecyclerView RecyclerView;
    RelativeLayout rl_wddd, rl_hdxq, rl_gwc;
    SwipeRefreshView SwipeRefreshView;
    private View view;
    ViewPager viewpager;
    LinearLayout ll_tab;
    LinearLayout ll_hw_yc;
    TextView tv_hw, tv_yc, tv_zwsp;
    ImageView iv_top;
    RecyclerView rcv_tab;
    EditText et_sousuo;
    ImageView iv_sousuo_delete;
    MyButton mbt_search;
    private MallTopViewTabAdapter mallTopViewTabAdapter;
    List<String> advertisementList;
    List<Integer> idsList;
    Handler handlerviewPager;
    MallActicityAdapter mAdapter;
    ArrayList<Product> mList;
    private PopupWindow photpPop;
    /**
     * Runs on the main thread and is also passed to the GET helpers. A what of 1001 (sent on an
     * HTTP 401) calls Utils.showBuilder. A what of 2001 shows the server's Message text, or the
     * generic network-error toast when that text is empty.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

                case 1001:
                    Utils.showBuilder(null, MallActivity.this);
                    break;
                case 2001:
                    String msgStr = msg.obj.toString();
                    if (msgStr != null && !msgStr.equals("")) {
                        ToastUtil.show(MallActivity.this, msgStr);
                    } else {
                        ToastUtil.showNetworkError(MallActivity.this);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Filled with the same objects held in MyApplication.scanActivityCountdown, since addAll
     * copies references only, so setting isCheck here also changes the objects in that shared
     * list.
     */
    private List<ScanActivityCountdown> mTabList = new ArrayList<ScanActivityCountdown>();
    //http请求类别（0:下拉刷新，2：上拉加载）
    int httpType = 0;
    //每页大小
    int pageSize = 10;
    //第几页
    int pageNo = 1;
    //关键字
    String keyword = "";
    /**
     * Set to the current instance in onCreate, so it holds whichever MallActivity was created
     * last.
     */
    public static MallActivity mallActivity;
    //轮胎花纹
    ArrayList<ActivityType> hwList;
    //轮胎尺寸
    ArrayList<ActivityType> ccList;
    /**
     * Rebuilt around hwList or ccList each time a filter popup opens, and kept so the reset button
     * can refresh the grid that is showing.
     */
    MyOrderSxAdapter sxAdapter;
    /**
     * Holds the popup most recently opened; the confirm button of the open popup dismisses
     * whatever this refers to.
     */
    PopupWindow popupWindow;
    //当前筛选状态
    String currentSx = "";
    //活动类型
    private int ActType = 2;
    //轮胎花纹
    private String hw = "";
    //轮胎尺寸
    private String cc = "";
    /**
     * Replaced on every page-1 response and then loaded into iv_top.
     */
    private String ActImg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mall);
        mallActivity = this;
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        gson = new Gson();
        initTopView();
        initViews();
        GetTreadPatternList();
        GetTireSizeList();
    }


    private void initTopView() {
        // Inflated without a parent because it is not part of the activity layout; initViews adds
        // it to the product adapter as a header row.
        view = LayoutInflater.from(this).inflate(R.layout.mall_top_view, null);
        iv_top = (ImageView) view.findViewById(R.id.iv_top);
        ll_tab = (LinearLayout) view.findViewById(R.id.ll_tab);
        viewpager = (ViewPager) view.findViewById(R.id.viewpager);
        ll_hw_yc = (LinearLayout) view.findViewById(R.id.ll_hw_yc);
        tv_hw = (TextView) view.findViewById(R.id.tv_hw);
        tv_yc = (TextView) view.findViewById(R.id.tv_yc);
        tv_zwsp = (TextView) view.findViewById(R.id.tv_zwsp);
        rcv_tab = (RecyclerView) view.findViewById(R.id.rcv_tab);
        et_sousuo = (EditText) view.findViewById(R.id.et_sousuo);
        mbt_search = (MyButton) view.findViewById(R.id.mbt_search);
        iv_sousuo_delete = (ImageView) view.findViewById(R.id.iv_sousuo_delete);
        iv_sousuo_delete.setOnClickListener(this);
        tv_hw.setOnClickListener(this);
        tv_yc.setOnClickListener(this);
        mbt_search.setOnClickListener(this);
        //搜索框输入事件改变
        et_sousuo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String string = s.toString().trim();
                if (TextUtils.isEmpty(string)) {
                    iv_sousuo_delete.setVisibility(View.GONE);
                } else {
                    iv_sousuo_delete.setVisibility(View.VISIBLE);
                }
            }
        });
        hwList = new ArrayList<ActivityType>();
        ccList = new ArrayList<ActivityType>();

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcv_tab.setLayoutManager(linearLayoutManager);
        // Creates the shared list when it is still null, so the addAll below gets an empty list
        // instead of a null.
        if (MyApplication.scanActivityCountdown == null) {
            MyApplication.scanActivityCountdown = new ArrayList<>();
        }
        mTabList.addAll(MyApplication.scanActivityCountdown);
        mallTopViewTabAdapter = new MallTopViewTabAdapter(this, mTabList);
        rcv_tab.setAdapter(mallTopViewTabAdapter);

        mallTopViewTabAdapter.setOnClickListener(new MallTopViewTabAdapter.OnClickListener() {
            @Override
            public void OnClick(int position) {
                ActType = mTabList.get(position).getActType();
                if (!mTabList.get(position).isCheck) {
                    for (int i = 0; i < mTabList.size(); i++) {
                        if (i == position) {
                            mTabList.get(i).isCheck = true;
                        } else {
                            mTabList.get(i).isCheck = false;
                        }
                    }
                    mallTopViewTabAdapter.notifyDataSetChanged();
                    pageNo = 1;
                    httpType = 0;
                    SwipeRefreshView.setRefreshing(true);
                    tv_zwsp.setVisibility(View.GONE);
                    cc = "";
                    hw = "";
                    GetActivityProductList();
                    //初始化一下筛选的状态
                    currentSx = "";
                    tv_hw.setText("花纹");
                    tv_yc.setText("英寸");
                    // The two filter lists are cleared and fetched again because their requests
                    // carry ActType, and that has just changed.
                    GetTreadPatternList();
                    GetTireSizeList();
                }
            }
        });
        // Clears every flag first, because the shared objects can still carry isCheck from an
        // earlier instance of this screen.
        for (ScanActivityCountdown scanActivityCountdown : mTabList) {
            scanActivityCountdown.isCheck = false;
        }
        // Resolves the starting tab from the ActType extra, which is -1 when missing. With tabs of
        // types 2 and 3, an extra of 3 checks the second tab, while an extra of 5 or a missing
        // extra falls back to the first tab and type 2. When there are no tabs, ActType stays at
        // the extra's value, or -1 if the extra is missing, and no tab is checked.
        ActType = getIntent().getIntExtra("ActType", -1);
        if (ActType == -1 && mTabList.size() > 0) {
            ActType = mTabList.get(0).getActType();
            mTabList.get(0).isCheck = true;
        } else {
            boolean isCheck = false;
            for (ScanActivityCountdown scanActivityCountdown : mTabList) {
                if (scanActivityCountdown.getActType() == ActType) {
                    scanActivityCountdown.isCheck = true;
                    isCheck = true;
                    break;
                }
            }
            if (!isCheck) {
                if (mTabList.size() > 0) {
                    ActType = mTabList.get(0).getActType();
                    mTabList.get(0).isCheck = true;
                }
            }
        }
        mallTopViewTabAdapter.notifyDataSetChanged();
    }

    private void initViews() {
        rl_title = (RelativeLayout) findViewById(R.id.rl_title);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_search = (ImageView) findViewById(R.id.iv_search);
        RecyclerView = (RecyclerView) findViewById(R.id.RecyclerView);
        rl_wddd = (RelativeLayout) findViewById(R.id.rl_wddd);
        rl_hdxq = (RelativeLayout) findViewById(R.id.rl_hdxq);
        rl_gwc = (RelativeLayout) findViewById(R.id.rl_gwc);
        SwipeRefreshView = (SwipeRefreshView) findViewById(R.id.SwipeRefreshView);

        iv_left.setOnClickListener(this);
        iv_search.setOnClickListener(this);
        rl_wddd.setOnClickListener(this);
        rl_hdxq.setOnClickListener(this);
        rl_gwc.setOnClickListener(this);

        mList = new ArrayList<Product>();

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter gets the ActType value current at construction. An int is passed by value,
        // so later tab clicks do not change the value passed here.
        mAdapter = new MallActicityAdapter(0, mList, ActType, this);
        RecyclerView.setLayoutManager(manager);
        RecyclerView.setAdapter(mAdapter);
        // Relies on view having already been inflated by initTopView; otherwise there is no header
        // to add.
        mAdapter.addHeaderView(view);
        SwipeRefreshView.setColorSchemeResources(android.R.color.holo_orange_light, android.R.color.holo_orange_light, android.R.color.holo_orange_dark,
                android.R.color.holo_orange_dark);
        // A pull must travel 300 distance units before onRefresh fires.
        SwipeRefreshView.setDistanceToTriggerSync(300);
        SwipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() { //顶部刷新
                et_sousuo.setText("");
                keyword = "";
                pageNo = 1;
                httpType = 0;
                SwipeRefreshView.setRefreshing(true);
                tv_zwsp.setVisibility(View.GONE);
                GetActivityProductList();
            }
        });

        SwipeRefreshView.setOnLoadMoreListener(new SwipeRefreshView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() { //底部加载
                // A load-more is ignored while a refresh is running, so a page-1 reload and an
                // append cannot both start from the same pull.
                if (!SwipeRefreshView.isRefreshing()) {
                    // pageNo is raised before the request and is lowered on failure, so a
                    // failed page is asked for again by the next load-more.
                    pageNo += 1;
                    httpType = 2;
                    tv_zwsp.setVisibility(View.GONE);
                    GetActivityProductList();
                }
            }
        });

        mAdapter.setOnClickLinstener(new MallActicityAdapter.OnClickLinstener() {
            @Override
            public void OnClick(Product product) {
                // Passing the Product as an extra requires it to be Serializable or Parcelable;
                // the detail screen reads it under the key "Product".
                Intent intent = new Intent(MallActivity.this, MallDetailActivity.class);
                intent.putExtra("Product", product);
                startActivity(intent);
            }
        });

        // Sends the first page request as soon as the list and header are in place.
        GetActivityProductList();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.rl_gwc:
                Intent intent1 = new Intent(this, ShoppingCarActivity.class);
                startActivity(intent1);
                break;
            case R.id.rl_wddd:
                Intent intent = new Intent(this, MyOrderActivity.class);
                intent.putExtra("order", 1);
                // Started with request code 100; when that screen returns any data,
                // onActivityResult reloads the list.
                startActivityForResult(intent, 100);
                break;
            case R.id.rl_hdxq:
                Intent intent2 = new Intent(this, WebViewActivity.class);
                intent2.putExtra("title", "活动规则");
                // ivUrl is only set once a page-1 response has arrived, so a tap made before that
                // opens the web view with no url extra.
                if (!TextUtils.isEmpty(ivUrl)) {
                    intent2.putExtra("url", ivUrl);
                }
                startActivity(intent2);
                break;
            case R.id.tv_hw:
                showHdlxDialog(2);
                break;
            case R.id.tv_yc:
                showHdlxDialog(3);
                break;
            case R.id.iv_sousuo_delete:
                et_sousuo.setText("");
                break;
            case R.id.mbt_search:
                // A search keeps the tab and both filters, trims the typed text and reloads from
                // page 1; an empty keyword searches for everything again.
                keyword = et_sousuo.getText().toString().trim();
                pageNo = 1;
                httpType = 0;
                tv_zwsp.setVisibility(View.GONE);
                GetActivityProductList();
                break;
        }
    }

    //显示花纹和尺寸弹窗
    private void showHdlxDialog(final int t) {
        View view = LayoutInflater.from(this).inflate(R.layout.pp_pinpai, null);
        RecyclerView rcv = (RecyclerView) view.findViewById(R.id.rcv);
        TextView tv_cz = (TextView) view.findViewById(R.id.tv_cz);
        TextView tv_qd = (TextView) view.findViewById(R.id.tv_qd);

        //判断是花纹 2或者 尺寸3
        switch (t) {
            case 2:
                currentSx = hw;
                sxAdapter = new MyOrderSxAdapter(this, hwList);
                break;
            case 3:
                currentSx = cc;
                sxAdapter = new MyOrderSxAdapter(this, ccList);
                break;
        }
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        rcv.setLayoutManager(staggeredGridLayoutManager);
        rcv.setAdapter(sxAdapter);
        /**
         * 对话框点击事件
         */
        sxAdapter.setOnClickListener(new MyOrderSxAdapter.OnClickListener() {
            @Override
            public void OnClick(int position) {
                // Only stores the chosen text in hw or cc. No request is sent until the popup is
                // dismissed.
                switch (t) {
                    case 2:
                        ActivityType hwItem = hwList.get(position);
                        hw = hwItem.getText();
                        break;
                    case 3:
                        ActivityType ccItem = ccList.get(position);
                        cc = ccItem.getText();
                        break;
                }
            }
        });

        tv_cz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the matching filter value and unchecks every item in its grid. The reload
                // happens only when the popup closes.
                switch (t) {
                    case 2:
                        hw = "";
                        break;
                    case 3:
                        cc = "";
                        break;
                }
                changeHdlx(t, sxAdapter);
            }
        });

        tv_qd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        // The full-width popup sits below ll_hw_yc. With a background drawable, outside-touchable
        // and focusable all set, a touch outside or the back key dismisses it, which runs the same
        // dismiss listener as the confirm button.
        popupWindow = new PopupWindow(view, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setTouchable(true);
        popupWindow.setFocusable(true);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Dims the activity window to alpha 0.9 while the popup is shown; the dismiss listener
        // puts it back to 1.
        params.alpha = 0.9f;
        getWindow().setAttributes(params);
        popupWindow.setAnimationStyle(R.style.report_popwindow_anim_style_1);
        popupWindow.showAsDropDown(ll_hw_yc);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
                // Reloads only when the filter really changed, for example "" to "A" sets the
                // label, "A" to "" puts the label back, and "A" to "B" sets the new label. "A" to
                // "A" does nothing, so closing without a change sends no request.
                switch (t) {
                    case 2:
                        //目前没筛选，筛选了
                        if (TextUtils.isEmpty(currentSx) && !TextUtils.isEmpty(hw)) {
                            tv_hw.setText(hw);
                            changeSxState(2, true);
                        }
                        //目前筛选了，没筛选
                        else if (!TextUtils.isEmpty(currentSx) && TextUtils.isEmpty(hw)) {
                            tv_hw.setText("花纹");
                            changeSxState(2, false);
                        }
                        //筛选状态改变
                        else if (!TextUtils.isEmpty(currentSx) && !TextUtils.isEmpty(hw) && !currentSx.equals(hw)) {
                            tv_hw.setText(hw);
                            changeSxState(2, true);
                        }
                        break;
                    case 3:
                        //目前没筛选，筛选了
                        if (TextUtils.isEmpty(currentSx) && !TextUtils.isEmpty(cc)) {
                            tv_yc.setText(cc);
                            changeSxState(3, true);
                        }
                        //目前筛选了，没筛选
                        else if (!TextUtils.isEmpty(currentSx) && TextUtils.isEmpty(cc)) {
                            tv_yc.setText("英寸");
                            changeSxState(3, false);
                        }
                        //筛选状态改变
                        else if (!TextUtils.isEmpty(currentSx) && !TextUtils.isEmpty(cc) && !currentSx.equals(cc)) {
                            tv_yc.setText(cc);
                            changeSxState(3, true);
                        }
                        break;
                }
            }
        });
    }

    private void changeHdlx(int t, MyOrderSxAdapter adapter) {
        // Unchecks every item in the chosen list so the grid shows no selection after a reset. A t
        // other than 2 or 3 only refreshes the adapter.
        switch (t) {
            case 2:
                for (ActivityType product : hwList) {
                    product.isCheck = false;
                }
                break;
            case 3:
                for (ActivityType product : ccList) {
                    product.isCheck = false;
                }
                break;
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    //筛选条件改变后从第一页重新加载
    private void changeSxState(int t, boolean isChange) {
        (MallActivity.this).pageNo = 1;
        (MallActivity.this).httpType = 0;
        (MallActivity.this).SwipeRefreshView.setRefreshing(true);
        // Hides the empty-list label so that the response alone decides whether it shows again.
        tv_zwsp.setVisibility(View.GONE);
        (MallActivity.this).GetActivityProductList();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            httpType = 0;
            pageNo = 1;
            tv_zwsp.setVisibility(View.GONE);
            GetActivityProductList();
        }
    }

    private void initviewPager() {
        // Builds a banner pager from advertisementList and idsList. Both must be filled before
        // this runs, and the listener also needs advertisementList to be non-empty for its modulo.
        MainViewPagerCentercropAdatper adatper = new MainViewPagerCentercropAdatper(advertisementList, this, idsList);
        viewpager.setAdapter(adatper);
        viewpager.setOffscreenPageLimit(3);
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            int lastPosition;

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Maps the raw page index onto the list size; with 4 images, page 6 gives 2.
                lastPosition = position % advertisementList.size();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Auto-advances only when there is more than one image. Every 5000 ms the Runnable moves
        // one page forward and posts itself again; with 3 pages, index 2 wraps to 0.
        if (advertisementList.size() > 1) {
            handlerviewPager = new Handler();
            handlerviewPager.postDelayed(new Runnable() {
                @Override
                public void run() {
                    int currentPosition = viewpager.getCurrentItem();

                    if (currentPosition == viewpager.getAdapter().getCount() - 1) {
                        //如果是最后一个，回到第一个
                        viewpager.setCurrentItem(0);
                    } else {
                        viewpager.setCurrentItem(currentPosition + 1);
                    }
                    //每五秒钟发送一下
                    handlerviewPager.postDelayed(this, 5000);
                }
            }, 5000);
        }
    }

    /**
     * Set from ActRuleImg on each page-1 response and read when rl_hdxq is clicked.
     */
    private String ivUrl;

    /**
     * 获取轮胎活动商品列表
     */
    private void GetActivityProductList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("TireSize", cc);
        map.put("TreadPattern", hw);
        map.put("Type", ActType + "");
        map.put("Keyword", keyword);
        map.put("Page", pageNo + "");
        map.put("Size", pageSize + "");
        MLog.i("获取商城列表:", map.toString());
        NetCallBackVolley ncbv = new NetCallBackVolley() {

            @Override
            public void onMyRespone(String response) {
                MLog.i("获取商城列表:" + response);
                // Both spinners are stopped before parsing, so a reply that fails to parse as JSON
                // still leaves the list idle.
                if (SwipeRefreshView != null) {
                    SwipeRefreshView.setRefreshing(false);
                }
                if (SwipeRefreshView != null) {
                    SwipeRefreshView.setLoading(false);
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        JSONObject result = jsonObject.getJSONObject("Result");
                        String data = result.getString("Data");
                        //如果是第一页,则更新活动规则和顶部图片
                        if (pageNo == 1) {
                            ivUrl = result.getString("ActRuleImg");
                            MallActivity.this.ActImg = result.getString("ActImg");
                            Glide.with(getApplicationContext()).load(ActImg).into(iv_top);
                        }

                        // Data is a JSON array string inside Result, parsed by Gson into a list of
                        // Product.
                        List<Product> list = gson.fromJson(data, new TypeToken<List<Product>>() {
                        }.getType());
                        if (list != null && list.size() > 0) {
                            for (Product product : list) {
                                // A non-zero countdown is taken as an offset from now and turned
                                // into an absolute millisecond time, for example 60000 becomes the
                                // current time plus 60000. A zero is left at zero.
                                if (product.getStartCountdownUnix() != 0) {
                                    product.setStartCountdownUnix(product.getStartCountdownUnix() + System.currentTimeMillis());
                                }
                                if (product.getEndCountdownUnix() != 0) {
                                    product.setEndCountdownUnix(product.getEndCountdownUnix() + System.currentTimeMillis());
                                }
                            }
                        }
                        // A type-0 request replaces the list and any other type appends to it. An
                        // empty page-1 result therefore empties mList and shows the empty label,
                        // while an empty later page leaves the list unchanged.
                        if (httpType == 0) {
                            mList.clear();
                        }
                        if (list != null && list.size() > 0) {
                            mList.addAll(list);
                        }
                        if (mList.size() == 0) {
                            tv_zwsp.setVisibility(View.VISIBLE);
                        }
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // When Success is false, the server's Message text is routed through the
                        // 2001 case of handler, which falls back to the generic network toast when
                        // that text is empty.
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        (MallActivity.this).handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                if (SwipeRefreshView != null) {
                    SwipeRefreshView.setRefreshing(false);
                }
                if (SwipeRefreshView != null) {
                    SwipeRefreshView.setLoading(false);
                }
                // Only a load-more gives back its page number on failure; a page-1 request stays
                // at page 1.
                if (httpType == 2) {
                    pageNo -= 1;
                }
                MLog.i(error.toString());
                // An HTTP 401 goes to the 1001 case of handler; any other failure, including one
                // with no response, shows the network-error toast.
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);//登录过期，请重新登录
                } else {
                    ToastUtil.showNetworkError(MallActivity.this);
                }
            }
        };
        // With no network no request is sent, and a spinner started by the caller is stopped.
        if (Utils.isNetworkAvailable(MallActivity.this)) {
            HttpVolley.volleStringRequestPost(Urls.GetActivityProductList, map, ncbv);
        } else {
            // Gives back the page number a load-more already took, just as the error callback
            // does.
            if (httpType == 2) {
                pageNo--;
            }
            SwipeRefreshView.setRefreshing(false);
            SwipeRefreshView.setLoading(false);
        }
    }

    /**
     * 获取轮胎花纹列表
     */
    private void GetTreadPatternList() {
        hwList.clear();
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
                            for (String s : list) {
                                ActivityType activityType = new ActivityType();
                                activityType.setText(s);
                                hwList.add(activityType);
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
        if (Utils.isNetworkAvailable(MallActivity.this)) {
            String path = Urls.GetTreadPatternList;
            // The query key is written as "Actitytype", exactly as it appears in the code.
            path += "?Actitytype=" + ActType;
            MLog.i("获取轮胎花纹列表:" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * 获取轮胎尺寸列表
     */
    private void GetTireSizeList() {
        // Works the same way as GetTreadPatternList but fills ccList, which the cc popup uses. It
        // is also cleared at once and stays empty if the request fails or is never sent.
        ccList.clear();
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
                            for (String s : list) {
                                ActivityType activityType = new ActivityType();
                                activityType.setText(s);
                                ccList.add(activityType);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                // Failures are only logged: no toast is shown, and ccList stays empty until the
                // next call.
                MLog.i(error.toString());
            }
        };
        if (Utils.isNetworkAvailable(MallActivity.this)) {
            String path = Urls.GetTireSizeList;
            path += "?Actitytype=" + ActType;
            MLog.i("获取订单尺寸列表:" + path);
            // The request is skipped without any message when no network is available.
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }
}
