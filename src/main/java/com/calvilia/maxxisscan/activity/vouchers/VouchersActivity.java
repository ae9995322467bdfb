/*
 * Shows two paged coupon lists on one screen, store coupons and store-activity coupons, with one
 * visible at a time. Tab and filter clicks set the type field or a status filter, restyle the
 * chips, reset paging, then call ShopCouponList or ShopActivityCouponList. The activity list is
 * also filtered by the search box text. Each list keeps its own page number, fetch mode (1
 * replaces, 2 appends), backing ArrayList and adapter, while both share one lazily built loading
 * dialog and the Gson instance. Each reply replaces or extends its list, stops that list's
 * spinners and sets its item count, and a failure gives back a page taken by load-more.
 */
package com.calvilia.maxxisscan.activity.vouchers;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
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

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.base.BaseActivity;
import com.calvilia.maxxisscan.activity.vouchers.adapter.VouchersAdapter;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.entity.ShopCouponNew;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import com.calvilia.maxxisscan.view.SwipeRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VouchersActivity extends BaseActivity {

    @BindView(R.id.tv_vouchersv_czhd)
    TextView tv_vouchersv_czhd;
    @BindView(R.id.v_vouchersv_czhd)
    View v_vouchersv_czhd;
    @BindView(R.id.tv_vouchersv_mdhd)
    TextView tv_vouchersv_mdhd;
    @BindView(R.id.v_vouchersv_mdhd)
    View v_vouchersv_mdhd;
    @BindView(R.id.et_sousuo)
    EditText et_sousuo;
    @BindView(R.id.iv_sousuo_delete)
    ImageView iv_sousuo_delete;
    @BindView(R.id.ll_vouchersv_dsy)
    LinearLayout ll_vouchersv_dsy;
    @BindView(R.id.tv_vouchersv_dsy)
    TextView tv_vouchersv_dsy;
    @BindView(R.id.ll_vouchersv_ysy)
    LinearLayout ll_vouchersv_ysy;
    @BindView(R.id.tv_vouchersv_ysy)
    TextView tv_vouchersv_ysy;
    @BindView(R.id.ll_vouchersv_ygq)
    LinearLayout ll_vouchersv_ygq;
    @BindView(R.id.tv_vouchersv_ygq)
    TextView tv_vouchersv_ygq;
    @BindView(R.id.SwipeRefreshView)
    SwipeRefreshView SwipeRefreshView;
    @BindView(R.id.ll_vouchersv_czhd_content)
    LinearLayout ll_vouchersv_czhd_content;
    @BindView(R.id.ll_vouchersv_mdhd_djh)
    LinearLayout ll_vouchersv_mdhd_djh;
    @BindView(R.id.tv_vouchersv_mdhd_djh)
    TextView tv_vouchersv_mdhd_djh;
    @BindView(R.id.ll_vouchersv_mdhd_dsy)
    LinearLayout ll_vouchersv_mdhd_dsy;
    @BindView(R.id.tv_vouchersv_mdhd_dsy)
    TextView tv_vouchersv_mdhd_dsy;
    @BindView(R.id.ll_vouchersv_mdhd_ysy)
    LinearLayout ll_vouchersv_mdhd_ysy;
    @BindView(R.id.tv_vouchersv_mdhd_ysy)
    TextView tv_vouchersv_mdhd_ysy;
    @BindView(R.id.ll_vouchersv_mdhd_ygq)
    LinearLayout ll_vouchersv_mdhd_ygq;
    @BindView(R.id.tv_vouchersv_mdhd_ygq)
    TextView tv_vouchersv_mdhd_ygq;
    @BindView(R.id.SwipeRefreshView_mdhd)
    SwipeRefreshView SwipeRefreshView_mdhd;
    @BindView(R.id.ll_vouchersv_mdhd)
    LinearLayout ll_vouchersv_mdhd;
    @BindView(R.id.ll_vouchersv_mdhd_content)
    LinearLayout ll_vouchersv_mdhd_content;
    @BindView(R.id.ll_vouchersv_czhd)
    LinearLayout ll_vouchersv_czhd;
    @BindView(R.id.RecyclerView)
    RecyclerView RecyclerView;
    @BindView(R.id.RecyclerView_mdhd)
    RecyclerView RecyclerView_mdhd;
    //门店优惠券
    int type = 1;
    /**
     * Fetch mode for the store list: 1 clears mLsit before adding the reply, 2 appends it for
     * load-more. page starts at 1 and size is the page length sent to the server.
     */
    int httpType = 1;
    /**
     * Store-coupon filter, one of 2, 3 or 4 (pending use, used, expired) as set by the chips. It
     * is sent as the request's Status and handed to the adapter on each successful reply.
     */
    int Status = 2;
    int page = 1;
    int size = 10;
    VouchersAdapter mAdapter;
    ArrayList<ShopCouponNew> mLsit;
    //门店活动优惠券
    int MdHttpType = 1;
    int MdStatus = 1;
    int MdPage = 1;
    int MdSize = 10;
    String MdKeyWord = "";
    VouchersAdapter mMdAdapter;
    ArrayList<ShopCouponNew> mMdLsit;
    /**
     * One loading dialog shared by both lists. It is built on first use and dismissed by whichever
     * reply or error comes back first.
     */
    Dialog updateDialog;
    Gson gson;
    Employee employee;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_vouchers);
        ButterKnife.bind(this);
        // employee must be read before init(), because both adapters are built with its parent
        // shop ID.
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        gson = new Gson();
        initBaseViews();

        init();
    }

    /**
     * Wires both lists and the search box, then reads the intent and makes the first load. The
     * listeners are attached before the extras are read, so the search text set by changeState
     * already triggers the watcher's fetch.
     */
    private void init() {
        setTitle("我的优惠券");

        mLsit = new ArrayList<>();
        mMdLsit = new ArrayList<>();
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        // The adapter gets type and Status as they are before the intent is read. Each successful
        // reply passes the current values to it again through notifyData.
        mAdapter = new VouchersAdapter(this, mLsit, type, Status, employee.getParentShopID());
        RecyclerView.setLayoutManager(manager);
        RecyclerView.setAdapter(mAdapter);

        // Starts the refresh view's item count at one page, 10. After each reply it is set to size
        // * page, for example 30 once page 3 has been requested.
        SwipeRefreshView.setItemCount(size);
        SwipeRefreshView.setColorSchemeResources(android.R.color.holo_orange_light, android.R.color.holo_orange_light
                , android.R.color.holo_orange_dark, android.R.color.holo_orange_dark);
        // Pull distance for a refresh, in the units SwipeRefreshLayout uses for
        // setDistanceToTriggerSync.
        SwipeRefreshView.setDistanceToTriggerSync(300);
        SwipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                SwipeRefreshView.setRefreshing(true);
                // A pull-to-refresh restarts at page 1 in replace mode and shows no loading
                // dialog, since the spinner is already visible.
                page = 1;
                httpType = 1;
                ShopCouponList(false);

            }
        });
        //上拉加载
        SwipeRefreshView.setOnLoadMoreListener(new SwipeRefreshView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                // Load-more is ignored while a refresh is running. This keeps an append request
                // from racing a replacing one on the same list.
                if (!SwipeRefreshView.isRefreshing()) {
                    SwipeRefreshView.setLoading(true);
                    // page is raised before the request goes out. A page that comes back empty is
                    // not rolled back; one that fails is.
                    page++;
                    // Mode 2 makes the reply append to mLsit instead of clearing it.
                    httpType = 2;
                    ShopCouponList(false);
                }
            }
        });

        //门店活动优惠券
        LinearLayoutManager manager1 = new LinearLayoutManager(this);
        manager1.setOrientation(LinearLayoutManager.VERTICAL);

        // The activity adapter has its own list, mMdLsit, and starts with MdStatus. Its refresh
        // view below reuses size (10) as the starting item count, which equals MdSize.
        mMdAdapter = new VouchersAdapter(this, mMdLsit, type, MdStatus, employee.getParentShopID());
        RecyclerView_mdhd.setLayoutManager(manager1);
        RecyclerView_mdhd.setAdapter(mMdAdapter);

        SwipeRefreshView_mdhd.setItemCount(size);
        SwipeRefreshView_mdhd.setColorSchemeResources(android.R.color.holo_orange_light, android.R.color.holo_orange_light
                , android.R.color.holo_orange_dark, android.R.color.holo_orange_dark);
        SwipeRefreshView_mdhd.setDistanceToTriggerSync(300);
        SwipeRefreshView_mdhd.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                SwipeRefreshView_mdhd.setRefreshing(true);
                MdPage = 1;
                MdHttpType = 1;
                ShopActivityCouponList(false);

            }
        });
        //上拉加载
        SwipeRefreshView_mdhd.setOnLoadMoreListener(new SwipeRefreshView.OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                if (!SwipeRefreshView_mdhd.isRefreshing()) {
                    SwipeRefreshView_mdhd.setLoading(true);
                    // Same page-ahead rule as the store list: a failed or offline request
                    // decrements MdPage again, an empty reply does not.
                    MdPage++;
                    MdHttpType = 2;
                    ShopActivityCouponList(false);
                }
            }
        });

        // Each edit to the search box fires an activity-list fetch from page 1, without the
        // dialog. This includes setText from the clear button or from changeState.
        et_sousuo.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is shown only while the box holds text.
                if (TextUtils.isEmpty(s.toString())) {
                    iv_sousuo_delete.setVisibility(View.GONE);
                } else {
                    iv_sousuo_delete.setVisibility(View.VISIBLE);
                }
                // The keyword is stored before paging is reset, so the request built in
                // ShopActivityCouponList carries the new text.
                MdKeyWord = s.toString();
                MdPage = 1;
                MdHttpType = 1;
                ShopActivityCouponList(false);
            }
        });

        // Extras default to Status 2, MdStatus 1 and type 1 when the caller passes none. keyWords
        // may be null.
        Status = getIntent().getIntExtra("Status", 2);
        MdStatus = getIntent().getIntExtra("MdStatus", 1);
        String keyWords = getIntent().getStringExtra("keyWords");
        type = getIntent().getIntExtra("type", 1);
        // For type 1 only the store filter chips are styled and loaded. Otherwise changeState
        // shows the activity tab and loads it, either directly or through the search box when
        // keyWords is non-empty.
        if (type == 1) {
            //加载门店优惠券列表
            changeData();
        } else {
            //加载门店活动列表
            changeState(keyWords);
            // changeState has already loaded with MdStatus as given, but without styling the
            // chips. For any status other than 1, changeMdHdData styles them and loads again with
            // the dialog.
            if (MdStatus != 1) {
                changeMdHdData();
            }
        }
    }

    /**
     * Each chip or tab reloads only when the selection actually changes, so tapping the current
     * choice makes no request.
     */
    @OnClick({R.id.ll_vouchersv_czhd, R.id.ll_vouchersv_mdhd, R.id.ll_vouchersv_dsy, R.id.ll_vouchersv_ysy
            , R.id.ll_vouchersv_ygq, R.id.iv_sousuo_delete
            , R.id.ll_vouchersv_mdhd_djh, R.id.ll_vouchersv_mdhd_dsy, R.id.ll_vouchersv_mdhd_ysy, R.id.ll_vouchersv_mdhd_ygq})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_sousuo_delete:
                // Clearing the text does not fetch here. The watcher sees the change and reloads
                // the activity list with an empty keyword.
                et_sousuo.setText("");
                break;
            //门店优惠券
            case R.id.ll_vouchersv_czhd:
                // Switching tabs changes type and lets changeState swap the visible content and
                // load the chosen list from page 1.
                if (type != 1) {
                    type = 1;
                    changeState(null);
                }
                break;
            case R.id.ll_vouchersv_mdhd:
                if (type != 2) {
                    type = 2;
                    changeState(null);
                }
                break;
            case R.id.ll_vouchersv_dsy:
                //待使用
                if (Status != 2) {
                    Status = 2;
                    changeData();
                }
                break;
            case R.id.ll_vouchersv_ysy:
                //已使用
                if (Status != 3) {
                    Status = 3;
                    changeData();
                }
                break;
            case R.id.ll_vouchersv_ygq:
                //已过期
                if (Status != 4) {
                    Status = 4;
                    changeData();
                }
                break;
            //门店活动优惠券
            case R.id.ll_vouchersv_mdhd_djh:
                //待激活
                if (MdStatus != 1) {
                    MdStatus = 1;
                    changeMdHdData();
                }
                break;
            case R.id.ll_vouchersv_mdhd_dsy:
                //待使用
                if (MdStatus != 2) {
                    MdStatus = 2;
                    changeMdHdData();
                }
                break;
            case R.id.ll_vouchersv_mdhd_ysy:
                //已使用
                if (MdStatus != 3) {
                    MdStatus = 3;
                    changeMdHdData();
                }
                break;
            case R.id.ll_vouchersv_mdhd_ygq:
                //已过期
                if (MdStatus != 4) {
                    MdStatus = 4;
                    changeMdHdData();
                }
                break;
        }

    }

    /**
     * Swaps the tab styling and content panels for the current type, then loads that list from
     * page 1 with the dialog. Any type other than 1 or 2 changes nothing.
     */
    private void changeState(String keyWords) {
        switch (type) {
            case 1:
                tv_vouchersv_czhd.setEnabled(true);
                v_vouchersv_czhd.setVisibility(View.VISIBLE);
                tv_vouchersv_mdhd.setEnabled(false);
                v_vouchersv_mdhd.setVisibility(View.INVISIBLE);
                ll_vouchersv_czhd_content.setVisibility(View.VISIBLE);
                ll_vouchersv_mdhd_content.setVisibility(View.GONE);
                page = 1;
                httpType = 1;
                ShopCouponList(true);
                break;
            case 2:
                tv_vouchersv_czhd.setEnabled(false);
                v_vouchersv_czhd.setVisibility(View.INVISIBLE);
                tv_vouchersv_mdhd.setEnabled(true);
                v_vouchersv_mdhd.setVisibility(View.VISIBLE);
                ll_vouchersv_czhd_content.setVisibility(View.GONE);
                ll_vouchersv_mdhd_content.setVisibility(View.VISIBLE);
                // With no keyword the activity list is fetched directly. With one, setting the
                // text makes the watcher store it and fetch, so the request carries the keyword
                // and shows no dialog.
                if (TextUtils.isEmpty(keyWords)) {
                    MdPage = 1;
                    MdHttpType = 1;
                    ShopActivityCouponList(true);
                } else {
                    et_sousuo.setText(keyWords);
                }
                break;
        }
    }

    /**
     * Highlights the chip for Status (orange shape, white text) and clears the other two, then
     * reloads the store list from page 1 with the dialog. A status outside 2 to 4 skips the
     * styling but still loads.
     */
    private void changeData() {
        switch (Status) {
            case 2:
                //待使用
                tv_vouchersv_dsy.setBackgroundResource(R.drawable.shape_15_orange_bg);
                // A background color of 0 is fully transparent, which removes the orange shape
                // from unselected chips.
                tv_vouchersv_ysy.setBackgroundColor(0);
                tv_vouchersv_ygq.setBackgroundColor(0);
                tv_vouchersv_dsy.setTextColor(getResources().getColor(R.color.white));
                tv_vouchersv_ysy.setTextColor(getResources().getColor(R.color.text_gray_6));
                tv_vouchersv_ygq.setTextColor(getResources().getColor(R.color.text_gray_6));
                break;
            case 3:
                //已使用
                tv_vouchersv_dsy.setBackgroundColor(0);
                tv_vouchersv_ysy.setBackgroundResource(R.drawable.shape_15_orange_bg);
                tv_vouchersv_ygq.setBackgroundColor(0);
                tv_vouchersv_dsy.setTextColor(getResources().getColor(R.color.text_gray_6));
                tv_vouchersv_ysy.setTextColor(getResources().getColor(R.color.white));
                tv_vouchersv_ygq.setTextColor(getResources().getColor(R.color.text_gray_6));
                break;
            case 4:
                //已过期
                tv_vouchersv_dsy.setBackgroundColor(0);
                tv_vouchersv_ysy.setBackgroundColor(0);
                tv_vouchersv_ygq.setBackgroundResource(R.drawable.shape_15_orange_bg);
                tv_vouchersv_dsy.setTextColor(getResources().getColor(R.color.text_gray_6));
                tv_vouchersv_ysy.setTextColor(getResources().getColor(R.color.text_gray_6));
                tv_vouchersv_ygq.setTextColor(getResources().getColor(R.color.white));
                break;
        }
        // A filter change always starts over, so the reply replaces the list rather than adding to
        // it.
        page = 1;
        httpType = 1;
        ShopCouponList(true);
    }

    /**
     * Same pattern as changeData for the four activity chips (status 1 to 4), followed by a page-1
     * replace load of the activity list.
     */
    private void changeMdHdData() {
        switch (MdStatus) {
            case 1:
                //待激活
                tv_vouchersv_mdhd_djh.setBackgroundResource(R.drawable.shape_15_orange_bg);
                tv_vouchersv_mdhd_dsy.setBackgroundColor(0);
                tv_vouchersv_mdhd_ysy.setBackgroundColor(0);
                tv_vouchersv_mdhd_ygq.setBackgroundColor(0);
                tv_vouchersv_mdhd_djh.setTextColor(getResources().getColor(R.color.white));
                tv_vouchersv_mdhd_dsy.setTextColor(getResources().getColor(R.color.text_gray_6));
                tv_vouchersv_mdhd_ysy.setTextColor(getResources().getColor(R.color.text_gray_6));
                tv_vouchersv_mdhd_ygq.setTextColor(getResources().getColor(R.color.text_gray_6));
                break;
            case 2:
                //待使用
                tv_vouchersv_mdhd_djh.setBackgroundColor(0);
                tv_vouchersv_mdhd_dsy.setBackgroundResource(R.drawable.shape_15_orange_bg);
                tv_vouchersv_mdhd_ysy.setBackgroundColor(0);
                tv_vouchersv_mdhd_ygq.setBackgroundColor(0);
                tv_vouchersv_mdhd_djh.setTextColor(getResources().getColor(R.color.text_gray_6));
                tv_vouchersv_mdhd_dsy.setTextColor(getResources().getColor(R.color.white));
                tv_vouchersv_mdhd_ysy.setTextColor(getResources().getColor(R.color.text_gray_6));
                tv_vouchersv_mdhd_ygq.setTextColor(getResources().getColor(R.color.text_gray_6));
                break;
            case 3:
                //已使用
                tv_vouchersv_mdhd_djh.setBackgroundColor(0);
                tv_vouchersv_mdhd_dsy.setBackgroundColor(0);
                tv_vouchersv_mdhd_ysy.setBackgroundResource(R.drawable.shape_15_orange_bg);
                tv_vouchersv_mdhd_ygq.setBackgroundColor(0);
                tv_vouchersv_mdhd_djh.setTextColor(getResources().getColor(R.color.text_gray_6));
                tv_vouchersv_mdhd_dsy.setTextColor(getResources().getColor(R.color.text_gray_6));
                tv_vouchersv_mdhd_ysy.setTextColor(getResources().getColor(R.color.white));
                tv_vouchersv_mdhd_ygq.setTextColor(getResources().getColor(R.color.text_gray_6));
                break;
            case 4:
                //已过期
                tv_vouchersv_mdhd_djh.setBackgroundColor(0);
                tv_vouchersv_mdhd_dsy.setBackgroundColor(0);
                tv_vouchersv_mdhd_ysy.setBackgroundColor(0);
                tv_vouchersv_mdhd_ygq.setBackgroundResource(R.drawable.shape_15_orange_bg);
                tv_vouchersv_mdhd_djh.setTextColor(getResources().getColor(R.color.text_gray_6));
                tv_vouchersv_mdhd_dsy.setTextColor(getResources().getColor(R.color.text_gray_6));
                tv_vouchersv_mdhd_ysy.setTextColor(getResources().getColor(R.color.text_gray_6));
                tv_vouchersv_mdhd_ygq.setTextColor(getResources().getColor(R.color.white));
                break;
        }
        MdPage = 1;
        MdHttpType = 1;
        ShopActivityCouponList(true);
    }

    /**
     * Builds the store-coupon query from type (sent as Source), Status, page and size, and sends
     * it through HttpVolley with the callbacks below. isShow decides only whether the loading
     * dialog appears.
     */
    private void ShopCouponList(boolean isShow) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Source", "" + type);
        map.put("Status", "" + Status);
        map.put("Page", "" + page);
        map.put("Size", "" + size);
        MLog.i("门店代金券列表：" + map.toString());
        NetCallBackVolley ncbv = new NetCallBackVolley() {

            @Override
            public void onMyRespone(String response) {
                // Any reply dismisses the shared dialog, even if the other list's request had
                // shown it.
                if (updateDialog != null) {
                    if (updateDialog.isShowing()) {
                        updateDialog.dismiss();
                    }
                }
                MLog.i("门店代金券列表:" + response);

                // The spinners are stopped and the item count set before parsing, so they are
                // reset even when the body fails to parse.
                SwipeRefreshView.setRefreshing(false);
                SwipeRefreshView.setLoading(false);
                // The count follows the last page requested. For example, size 10 after a
                // load-more to page 2 gives 20, even if that page came back short or empty.
                SwipeRefreshView.setItemCount(size * page);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A body without a boolean Success, or a Success reply without Result, raises
                    // JSONException. It is only printed, and the list is left unchanged.
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        // Result is read as text and parsed by Gson into a list of ShopCouponNew.
                        // The null check below covers a Result that parses to nothing.
                        List<ShopCouponNew> newList = gson.fromJson(result, new TypeToken<List<ShopCouponNew>>() {
                        }.getType());
                        // Mode 1 clears first, so a refresh or filter change that returns an empty
                        // page leaves the list empty. Mode 2 keeps earlier pages.
                        if (httpType == 1) {
                            mLsit.clear();
                        }
                        if (newList != null && newList.size() > 0) {
                            mLsit.addAll(newList);
                        }
                        if (mAdapter != null) {
                            // The adapter is refreshed with the current type and Status even when
                            // nothing was added.
                            mAdapter.notifyData(type, Status);
                        }
                    } else {
                        // When Success is false, the server's Message text is posted to the
                        // handler with what 2001.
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
                if (updateDialog != null) {
                    if (updateDialog.isShowing()) {
                        updateDialog.dismiss();
                    }
                }
                MLog.i(error.toString());
                // HTTP 401 is reported to the handler as an empty message 1001. The network-error
                // toast below is shown for every error, 401 included.
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                }
                ToastUtil.showNetworkError(VouchersActivity.this);
                // Only a load-more gives its page back, and never below 1. For example, page went
                // 2 to 3, the request failed, so page returns to 2 and the item count becomes 20.
                if (httpType == 2 && page > 1) {
                    page--;
                }

                SwipeRefreshView.setRefreshing(false);
                SwipeRefreshView.setLoading(false);
                SwipeRefreshView.setItemCount(size * page);
            }

        };

        // With no network, nothing is sent. The spinners are stopped and the network-error toast
        // is shown as for a failed request, and a load-more page is given back.
        if (Utils.isNetworkAvailable(this)) {
            // The dialog is made once and reused by both list loaders.
            if (updateDialog == null) {
                updateDialog = Utils.createLoadingDialog(this,
                        getString(R.string.app_dialog_hint));
            }
            // The dialog is shown only for tab or filter changes (isShow true), not for pulls,
            // load-more or search edits.
            if (!updateDialog.isShowing() && isShow) {
                updateDialog.show();
            }
            String path = Urls.ShopCouponList;
            // The callbacks above run when the request completes, and the handler is passed along
            // with them.
            HttpVolley.sendNetworkConnection(path, map, ncbv, handler);
        } else {
            ToastUtil.showNetworkError(VouchersActivity.this);
            if (httpType == 2 && page > 1) {
                page--;
            }
            SwipeRefreshView.setRefreshing(false);
            SwipeRefreshView.setLoading(false);
            SwipeRefreshView.setItemCount(size * page);
        }
    }

    /**
     * Activity-coupon counterpart of ShopCouponList. It sends MdStatus, MdPage, MdSize and the
     * keyword as CouponNum, and no Source.
     */
    private void ShopActivityCouponList(boolean isShow) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Status", "" + MdStatus);
        map.put("Page", "" + MdPage);
        map.put("Size", "" + MdSize);
        // An empty MdKeyWord is still sent as an empty CouponNum value.
        map.put("CouponNum", MdKeyWord);
        MLog.i("门店活动优惠卷列表：" + map.toString());
        NetCallBackVolley ncbv = new NetCallBackVolley() {

            @Override
            public void onMyRespone(String response) {
                if (updateDialog != null) {
                    if (updateDialog.isShowing()) {
                        updateDialog.dismiss();
                    }
                }
                MLog.i("门店活动优惠卷列表:" + response);

                SwipeRefreshView_mdhd.setRefreshing(false);
                SwipeRefreshView_mdhd.setLoading(false);
                // Same paging count rule as the store list, using MdSize and MdPage.
                SwipeRefreshView_mdhd.setItemCount(MdSize * MdPage);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        List<ShopCouponNew> newList = gson.fromJson(result, new TypeToken<List<ShopCouponNew>>() {
                        }.getType());
                        // Mode 1 replaces mMdLsit, so each search edit shows only that keyword's
                        // first page.
                        if (MdHttpType == 1) {
                            mMdLsit.clear();
                        }
                        if (newList != null && newList.size() > 0) {
                            mMdLsit.addAll(newList);
                        }
                        if (mMdAdapter != null) {
                            // The activity adapter receives the shared type together with
                            // MdStatus.
                            mMdAdapter.notifyData(type, MdStatus);
                        }
                    } else {
                        // A Success of false sends the Message text to the handler as what 2001,
                        // as the store list does.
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
                if (updateDialog != null) {
                    if (updateDialog.isShowing()) {
                        updateDialog.dismiss();
                    }
                }
                MLog.i(error.toString());
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                }
                // Rolls back a failed load-more page before the item count is recomputed. MdPage
                // stays at least 1.
                if (MdHttpType == 2 && MdPage > 1) {
                    MdPage--;
                }

                SwipeRefreshView_mdhd.setRefreshing(false);
                SwipeRefreshView_mdhd.setLoading(false);
                SwipeRefreshView_mdhd.setItemCount(MdSize * MdPage);
                ToastUtil.showNetworkError(VouchersActivity.this);
            }

        };

        // The offline branch mirrors the store list: no request is made, the toast is shown, a
        // load-more page is given back and the spinners stop.
        if (Utils.isNetworkAvailable(this)) {
            if (updateDialog == null) {
                updateDialog = Utils.createLoadingDialog(this,
                        getString(R.string.app_dialog_hint));
            }
            if (!updateDialog.isShowing() && isShow) {
                updateDialog.show();
            }
            String path = Urls.ShopActivityCouponList;
            HttpVolley.sendNetworkConnection(path, map, ncbv, handler);
        } else {
            ToastUtil.showNetworkError(VouchersActivity.this);
            if (MdHttpType == 2 && MdPage > 1) {
                MdPage--;
            }
            SwipeRefreshView_mdhd.setRefreshing(false);
            SwipeRefreshView_mdhd.setLoading(false);
            SwipeRefreshView_mdhd.setItemCount(MdSize * MdPage);
        }
    }
}
