/*
 * Shows a screen that lists orders in three modes, selected by isSigned and three header tabs,
 * with a search box, a status tab row for two of the modes, pull-to-refresh and load-more paging.
 * Each trigger (search text, status tab tap, mode switch, refresh, load-more, resume) sets
 * httpType and pageNo and then calls one of three loaders. Each loader builds a GET query from the
 * shared fields and sends it through HttpVolley. All three loaders write into the single mList
 * behind mAdapter and share requestSeq, so only the reply to the most recent request of any mode
 * is applied. A page-1 request (httpType 0) replaces the list, while load-more (httpType 2)
 * appends and undoes its page increment when the request fails or cannot be sent.
 */
package com.calvilia.maxxisscan.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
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
import com.calvilia.maxxisscan.activity.base.BaseAdapter;
import com.calvilia.maxxisscan.adapter.HxsqAdapter;
import com.calvilia.maxxisscan.adapter.TabAdapter;
import com.calvilia.maxxisscan.entity.ExtensionInsuranceModelSimple;
import com.calvilia.maxxisscan.entity.FeedbackType;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import com.calvilia.maxxisscan.view.SwipeRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Uses the handler field inherited from its superclass chain: the loaders pass it to HttpVolley
 * and post result messages to it.
 */
public class HxsqActivity extends BaseActivity {

    /**
     * Search box; each text change reloads page 1 of the current mode with its text as keywords.
     */
    @BindView(R.id.et_ss)
    EditText et_ss;
    @BindView(R.id.iv_ss_delete)
    ImageView iv_ss_delete;
    /**
     * Each header tab has a tv_ text, a v_ underline and an ll_ click target; changeState enables
     * the text and shows the underline only for the active mode.
     */
    @BindView(R.id.tv_cgdd)
    TextView tv_cgdd;
    @BindView(R.id.v_cgdd)
    View v_cgdd;
    /**
     * Holds rcv_hx, the status row for mode 1; onViewClicked shows it only in that mode.
     */
    @BindView(R.id.ll_tab)
    LinearLayout ll_tab;
    @BindView(R.id.rcv_hx)
    RecyclerView rcv_hx;
    /**
     * The field shares its class's simple name, so in expressions such as RecyclerView.setAdapter
     * the name means this field, because a variable obscures a type of the same name.
     */
    @BindView(R.id.RecyclerView)
    RecyclerView RecyclerView;
    @BindView(R.id.ll_cgdd)
    LinearLayout ll_cgdd;

    @BindView(R.id.tv_hxdd)
    TextView tv_hxdd;
    @BindView(R.id.v_hxdd)
    View v_hxdd;
    @BindView(R.id.ll_hxdd)
    LinearLayout ll_hxdd;

    @BindView(R.id.tv_axpdd)
    TextView tv_axpdd;
    @BindView(R.id.v_axpdd)
    View v_axpdd;
    @BindView(R.id.ll_axpdd)
    LinearLayout ll_axpdd;
    /**
     * Holds rcv_axp, the status row for mode 2; onViewClicked shows it only in that mode.
     */
    @BindView(R.id.ll_axp_tab)
    LinearLayout ll_axp_tab;
    @BindView(R.id.rcv_axp)
    RecyclerView rcv_axp;

    /**
     * Each loader reply, failure or unsent request calls setRefreshing(false) and
     * setLoading(false), so the spinner started by the trigger is always reset.
     */
    @BindView(R.id.SwipeRefreshView)
    SwipeRefreshView SwipeRefreshView;


    /**
     * One instance is reused by all loaders to turn the Data array into
     * ExtensionInsuranceModelSimple items.
     */
    Gson gson;
    HxsqAdapter mAdapter;
    /**
     * Rows shown by mAdapter; the loaders only clear it and add to it and never reassign it, so it
     * stays the same object passed to the adapter at construction.
     */
    ArrayList<ExtensionInsuranceModelSimple> mList;
    List<FeedbackType> hxTabList;
    TabAdapter hxTabAdapter;
    /**
     * Sent as the size parameter on every request.
     */
    int pageSize = 10;
    /**
     * One-based page number; every page-1 trigger resets it to 1, and only load-more raises it.
     */
    int pageNo = 1;
    /**
     * 0 means replace the list on reply and 2 means append; these are the only values assigned in
     * this class.
     */
    int httpType;
    /**
     * Current search text, empty until the user types; each loader sends it URL-encoded.
     */
    String keywords = "";
    // Increased for every list request; only the reply to the latest request is applied.
    int requestSeq;

    /**
     * Chooses which loader every trigger calls; only onViewClicked changes it, and always through
     * changeState, which reloads.
     */
    int isSigned = 2;// 0普通  1：换新  2：安心跑
    /**
     * Index of the selected status tab in mode 1, 0 to 4; GetExtensionInsuranceList turns it into
     * insuranceStatus and isVerified values.
     */
    int tabType;
    List<FeedbackType> axpTabList;
    TabAdapter axpTabAdapter;
    /**
     * Status value sent by GetAnXinOrderList: 0 to 3 for the first four tabs and 5 for the fifth.
     */
    int axpTabType;

    /**
     * Sends no request itself; the first load comes from onResume, which Android calls after
     * onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hxsq);

        // Binding has to come before init, which uses the bound views and would find them null
        // otherwise.
        ButterKnife.bind(this);
        initBaseViews();
        init();
    }

    /**
     * Builds both status tab rows, the order list and its adapter, and wires the refresh,
     * load-more and search listeners that call the loaders.
     */
    private void init() {
        setTitle("换新申请");
        gson = new Gson();
        mList = new ArrayList<>();

        // The order in which tabs are added fixes the positions the click listener maps to status
        // values; the first tab starts selected.
        axpTabList = new ArrayList<>();
        FeedbackType allType = new FeedbackType();
        allType.setText("全部");
        allType.isSelect = true;
        axpTabList.add(allType);
        FeedbackType ysqType = new FeedbackType();
        ysqType.setText("已申请");
        axpTabList.add(ysqType);
        FeedbackType wsqType = new FeedbackType();
        wsqType.setText("待申请");
        axpTabList.add(wsqType);
        FeedbackType ysxType = new FeedbackType();
        ysxType.setText("已失效");
        axpTabList.add(ysxType);
        FeedbackType yjjType = new FeedbackType();
        yjjType.setText("已拒绝");
        axpTabList.add(yjjType);
        axpTabAdapter = new TabAdapter(axpTabList, this);
        // Five spans give one column per tab, so the five tabs sit in a single row.
        rcv_axp.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        rcv_axp.setAdapter(axpTabAdapter);
        axpTabAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onClickListener(View view, int position) {
                // Tapping the tab that is already selected does nothing, so it never repeats the
                // same reload.
                if (!axpTabList.get(position).isSelect) {
                    // Single selection: after this loop only the tapped tab has isSelect set.
                    for (int i = 0; i < axpTabList.size(); i++) {
                        if (i == position) {
                            axpTabList.get(i).isSelect = true;
                        } else {
                            axpTabList.get(i).isSelect = false;
                        }
                    }
                    axpTabAdapter.notifyDataSetChanged();
                    // Positions 0 to 3 become status 0 to 3, and position 4 becomes 5, so status 4
                    // is never sent.
                    if (position == 4) {//已拒绝
                        axpTabType = 5;
                    } else {
                        axpTabType = position;
                    }
                    httpType = 0;
                    pageNo = 1;
                    // Shows the top spinner; the loader's reply or failure handler turns it off.
                    SwipeRefreshView.setRefreshing(true);
                    GetAnXinOrderList();
                }
            }
        });

        hxTabList = new ArrayList<>();
        FeedbackType allType1 = new FeedbackType();
        allType1.setText("全部");
        allType1.isSelect = true;
        hxTabList.add(allType1);
        FeedbackType shzType = new FeedbackType();
        shzType.setText("审核中");
        hxTabList.add(shzType);
        FeedbackType wtgType = new FeedbackType();
        wtgType.setText("未通过");
        hxTabList.add(wtgType);
        FeedbackType ytgType = new FeedbackType();
        ytgType.setText("已通过");
        hxTabList.add(ytgType);
        FeedbackType yhxType = new FeedbackType();
        yhxType.setText("已换新");
        hxTabList.add(yhxType);
        hxTabAdapter = new TabAdapter(hxTabList, this);
        rcv_hx.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        rcv_hx.setAdapter(hxTabAdapter);
        hxTabAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onClickListener(View view, int position) {
                // Same single-selection and no-repeat rule as the other tab row.
                if (!hxTabList.get(position).isSelect) {
                    for (int i = 0; i < hxTabList.size(); i++) {
                        if (i == position) {
                            hxTabList.get(i).isSelect = true;
                        } else {
                            hxTabList.get(i).isSelect = false;
                        }
                    }
                    hxTabAdapter.notifyDataSetChanged();
                    // The tab position is used directly; for example, tapping index 3 makes the
                    // loader send insuranceStatus=1&isVerified=1.
                    tabType = position;
                    httpType = 0;
                    pageNo = 1;
                    SwipeRefreshView.setRefreshing(true);
                    GetExtensionInsuranceList();
                }
            }
        });


        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter starts with mode 2 and both tab values 0; later values reach it through
        // notifyData in the loaders.
        mAdapter = new HxsqAdapter(this, mList, isSigned, tabType,axpTabType);
        RecyclerView.setLayoutManager(manager);
        RecyclerView.setAdapter(mAdapter);

        SwipeRefreshView.setColorSchemeResources(android.R.color.holo_orange_light, android.R.color.holo_orange_light,
                android.R.color.holo_orange_dark, android.R.color.holo_orange_dark);
        SwipeRefreshView.setDistanceToTriggerSync(300);// 设置手指在屏幕下拉多少距离会触发下拉刷新
        // Pull-to-refresh reloads page 1 of whichever mode is active.
        SwipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo = 1;
                httpType = 0;
                SwipeRefreshView.setRefreshing(true);
                switch (isSigned) {
                    case 0:
                        GetOrdinaryOrderList();
                        break;
                    case 1:
                        GetExtensionInsuranceList();
                        break;
                    case 2:
                        GetAnXinOrderList();
                        break;
                    default:
                        break;
                }
            }
        });
        SwipeRefreshView.setOnLoadMoreListener(new SwipeRefreshView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more is ignored while a page-1 refresh is running, so an append cannot mix
                // with a reply that will clear the list.
                if (!SwipeRefreshView.isRefreshing()) {
                    // pageNo is incremented before the request and is rolled back if it fails,
                    // so the next load-more asks for that page again.
                    pageNo++;
                    // Marks the request as an append; for example, pageNo goes from 3 to 4, and a
                    // failure sets it back to 3.
                    httpType = 2;
                    switch (isSigned) {
                        case 0:
                            GetOrdinaryOrderList();
                            break;
                        case 1:
                            GetExtensionInsuranceList();
                            break;
                        case 2:
                            GetAnXinOrderList();
                            break;
                        default:
                            break;
                    }
                }
            }
        });

        et_ss.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear icon is visible only while the box has text.
                if (TextUtils.isEmpty(s.toString())) {
                    iv_ss_delete.setVisibility(View.INVISIBLE);
                } else {
                    iv_ss_delete.setVisibility(View.VISIBLE);
                }

                // Every keystroke starts a new page-1 request; a late reply for an older keyword
                // is dropped by the loaders.
                keywords = s.toString();
                httpType = 0;
                pageNo = 1;
                SwipeRefreshView.setRefreshing(true);
                switch (isSigned) {
                    case 0:
                        GetOrdinaryOrderList();
                        break;
                    case 1:
                        GetExtensionInsuranceList();
                        break;
                    case 2:
                        GetAnXinOrderList();
                        break;
                    default:
                        break;
                }
            }
        });

    }

    /**
     * Runs on first display and on every return to the screen, so the current mode's first page is
     * fetched again each time.
     */
    @Override
    public void onResume() {
        super.onResume();
        httpType = 0;
        pageNo = 1;
        SwipeRefreshView.setRefreshing(true);
        switch (isSigned) {
            case 0:
                GetOrdinaryOrderList();
                break;
            case 1:
                GetExtensionInsuranceList();
                break;
            case 2:
                GetAnXinOrderList();
                break;
            default:
                break;
        }
    }

    /**
     * A header tap switches mode only when it differs from the current one, showing ll_axp_tab for
     * mode 2, ll_tab for mode 1 and neither for mode 0.
     */
    @OnClick({R.id.iv_ss_delete, R.id.ll_axpdd, R.id.ll_cgdd, R.id.ll_hxdd})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_axpdd:
                if (isSigned != 2) {
                    ll_axp_tab.setVisibility(View.VISIBLE);
                    ll_tab.setVisibility(View.GONE);
                    // isSigned must be set before changeState, which switches on it.
                    isSigned = 2;
                    changeState();
                }
                break;
            case R.id.ll_cgdd:
                if (isSigned != 0) {
                    ll_axp_tab.setVisibility(View.GONE);
                    ll_tab.setVisibility(View.GONE);
                    isSigned = 0;
                    changeState();
                }
                break;
            case R.id.ll_hxdd:
                if (isSigned != 1) {
                    ll_axp_tab.setVisibility(View.GONE);
                    ll_tab.setVisibility(View.VISIBLE);
                    isSigned = 1;
                    changeState();
                }
                break;
            case R.id.iv_ss_delete:
                // Clearing the text fires afterTextChanged, which hides the icon and reloads with
                // empty keywords.
                et_ss.setText("");
                break;
            default:
                break;
        }
    }

    /**
     * Highlights the active header tab, disables the other two, then reloads page 1 of the new
     * mode; tabType, axpTabType and keywords are kept, so each mode keeps its last filter.
     */
    private void changeState() {
        switch (isSigned) {
            case 0:
                tv_axpdd.setEnabled(false);
                v_axpdd.setVisibility(View.INVISIBLE);
                tv_hxdd.setEnabled(false);
                v_hxdd.setVisibility(View.INVISIBLE);
                tv_cgdd.setEnabled(true);
                v_cgdd.setVisibility(View.VISIBLE);
                httpType = 0;
                pageNo = 1;
                SwipeRefreshView.setRefreshing(true);
                GetOrdinaryOrderList();
                break;
            case 1:
                tv_axpdd.setEnabled(false);
                v_axpdd.setVisibility(View.INVISIBLE);
                tv_hxdd.setEnabled(true);
                v_hxdd.setVisibility(View.VISIBLE);
                tv_cgdd.setEnabled(false);
                v_cgdd.setVisibility(View.INVISIBLE);
                httpType = 0;
                pageNo = 1;
                SwipeRefreshView.setRefreshing(true);
                GetExtensionInsuranceList();
                break;
            case 2:
                tv_axpdd.setEnabled(true);
                v_axpdd.setVisibility(View.VISIBLE);
                tv_hxdd.setEnabled(false);
                v_hxdd.setVisibility(View.INVISIBLE);
                tv_cgdd.setEnabled(false);
                v_cgdd.setVisibility(View.INVISIBLE);
                httpType = 0;
                pageNo = 1;
                SwipeRefreshView.setRefreshing(true);
                GetAnXinOrderList();
                break;
            default:
                break;
        }
    }

    /**
     * Loads a page of 安心跑 orders filtered by axpTabType and keywords. If the network is
     * unavailable no request is sent and both indicators are stopped.
     */
    private void GetAnXinOrderList() {
        // The counter is shared by all three loaders, so a mode switch also drops a reply still
        // pending from another mode.
        final int seq = ++requestSeq;
        // 接口的回调监听
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                // Logging happens before the staleness check, so dropped replies are still logged.
                MLog.i("获取安心跑订单列表:" + response);
                // For example, typing "a" then "ab" sends requests 5 and 6; if reply 5 arrives
                // after request 6 was sent, it is ignored.
                if (seq != requestSeq) {
                    return;
                }
                SwipeRefreshView.setRefreshing(false);
                SwipeRefreshView.setLoading(false);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing Success key throws JSONException and lands in the catch below.
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        // Result is parsed as an object, and its Data entry is handed to Gson as
                        // JSON text.
                        JSONObject result = new JSONObject(jsonObject.getString("Result"));
                        List<ExtensionInsuranceModelSimple> list = gson.fromJson(result.getString("Data"),
                                new TypeToken<List<ExtensionInsuranceModelSimple>>() {
                                }.getType());
                        // httpType is read when the reply arrives; replies to older requests are
                        // dropped above, so it matches this request.
                        if (httpType == 0) {
                            mList.clear();
                        }
                        // A null or empty page leaves the list empty after a page-1 reply and
                        // unchanged after an append.
                        if (list != null && list.size() > 0) {
                            mList.addAll(list);
                        }

                        if (mAdapter != null) {
                            // Passes the current mode and both tab values so the adapter renders
                            // rows for the active filter.
                            mAdapter.notifyData(isSigned, tabType,axpTabType);
                        }
                    } else {
                        // On Success false the server's Message text goes to the handler as
                        // msg.obj with what 2001; the list and pageNo are left as they were.
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // An unparseable reply empties the list for a page-1 request but keeps the
                    // shown rows for an append.
                    if (httpType == 0) {
                        mList.clear();
                    }

                    if (mAdapter != null) {
                        mAdapter.notifyData(isSigned, tabType,axpTabType);
                    }

                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                // Stale failures are dropped too, so they neither reset the spinner nor change
                // pageNo.
                if (seq != requestSeq) {
                    return;
                }
                SwipeRefreshView.setRefreshing(false);
                SwipeRefreshView.setLoading(false);
                // Undoes the load-more increment, for example 4 back to 3, so the same page is
                // requested next time.
                if (httpType == 2) {
                    pageNo--;
                }
                MLog.i(error.toString());
                // networkResponse is null when no HTTP reply arrived, so those errors get the
                // network toast; a 401 reply instead sends what 1001 to the handler.
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                } else {
                    ToastUtil.showNetworkError(HxsqActivity.this);
                }
            }
        };
        // When offline no request is sent and no callback will run, so the rollback and spinner
        // reset happen here.
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetAnXinOrderList;
            // For example, axpTabType 5, pageNo 2 and empty keywords give
            // "?status=5&page=2&size=10&keywords=".
            path += "?status=" + axpTabType;
            path += "&page=" + pageNo;
            path += "&size=" + pageSize;
            // Encoding keeps spaces, '&', '=' and non-ASCII text from breaking the query; "a b&c"
            // becomes "a%20b%26c".
            path += "&keywords=" + Uri.encode(keywords);
            MLog.i("获取安心跑订单列表:", path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        } else {
            if (httpType == 2) {
                pageNo--;
            }
            SwipeRefreshView.setRefreshing(false);
            SwipeRefreshView.setLoading(false);
        }
    }

    /**
     * Same request, staleness and reply flow as GetAnXinOrderList, but the query has no status
     * filter, only page, size and keywords.
     */
    private void GetOrdinaryOrderList() {
        final int seq = ++requestSeq;
        // 接口的回调监听
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取普通订单列表:" + response);
                // Stale-reply check, as in the other loaders; the log line above still runs for
                // dropped replies.
                if (seq != requestSeq) {
                    return;
                }
                SwipeRefreshView.setRefreshing(false);
                SwipeRefreshView.setLoading(false);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        JSONObject result = new JSONObject(jsonObject.getString("Result"));
                        List<ExtensionInsuranceModelSimple> list = gson.fromJson(result.getString("Data"),
                                new TypeToken<List<ExtensionInsuranceModelSimple>>() {
                                }.getType());
                        // A page-1 request replaces the rows and an append adds to them.
                        if (httpType == 0) {
                            mList.clear();
                        }
                        if (list != null && list.size() > 0) {
                            mList.addAll(list);
                        }

                        if (mAdapter != null) {
                            mAdapter.notifyData(isSigned, tabType,axpTabType);
                        }
                    } else {
                        // Server failure is reported to the handler with what 2001, and the list
                        // is left unchanged.
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A malformed page-1 reply leaves an empty list; a malformed append keeps the
                    // existing rows.
                    if (httpType == 0) {
                        mList.clear();
                    }

                    if (mAdapter != null) {
                        mAdapter.notifyData(isSigned, tabType,axpTabType);
                    }


                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                if (seq != requestSeq) {
                    return;
                }
                SwipeRefreshView.setRefreshing(false);
                SwipeRefreshView.setLoading(false);
                // A failed load-more restores the previous page number.
                if (httpType == 2) {
                    pageNo--;
                }
                MLog.i(error.toString());
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                } else {
                    ToastUtil.showNetworkError(HxsqActivity.this);
                }
            }
        };
        // Offline: nothing is sent, so the rollback and spinner reset must happen here.
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetOrdinaryOrderList;
            path += "?page=" + pageNo;
            path += "&size=" + pageSize;
            // keywords is URL-encoded as in the other loaders.
            path += "&keywords=" + Uri.encode(keywords);
            MLog.i("获取普通订单列表:", path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        } else {
            if (httpType == 2) {
                pageNo--;
            }
            SwipeRefreshView.setRefreshing(false);
            SwipeRefreshView.setLoading(false);
        }
    }

    /**
     * Same request, staleness and reply flow as the other loaders; the status filter comes from
     * tabType through two query parameters.
     */
    private void GetExtensionInsuranceList() {
        final int seq = ++requestSeq;
        // 接口的回调监听
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取换新订单列表:" + response);
                // Drops replies to any request superseded by a later call to any loader.
                if (seq != requestSeq) {
                    return;
                }
                SwipeRefreshView.setRefreshing(false);
                SwipeRefreshView.setLoading(false);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        JSONObject result = new JSONObject(jsonObject.getString("Result"));
                        List<ExtensionInsuranceModelSimple> list = gson.fromJson(result.getString("Data"),
                                new TypeToken<List<ExtensionInsuranceModelSimple>>() {
                                }.getType());
                        // Page-1 replies replace the rows; appends add to them.
                        if (httpType == 0) {
                            mList.clear();
                        }
                        if (list != null && list.size() > 0) {
                            mList.addAll(list);
                        }

                        if (mAdapter != null) {
                            mAdapter.notifyData(isSigned, tabType,axpTabType);
                        }
                    } else {
                        // A Success false reply sends the Message text to the handler with what
                        // 2001.
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse failure clears the rows only for a page-1 request.
                    if (httpType == 0) {
                        mList.clear();
                    }
                    if (mAdapter != null) {
                        mAdapter.notifyData(isSigned, tabType,axpTabType);
                    }
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                if (seq != requestSeq) {
                    return;
                }
                SwipeRefreshView.setRefreshing(false);
                SwipeRefreshView.setLoading(false);
                // A failed load-more steps pageNo back so the same page is retried.
                if (httpType == 2) {
                    pageNo--;
                }
                MLog.i(error.toString());
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                } else {
                    ToastUtil.showNetworkError(HxsqActivity.this);
                }
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetExtensionInsuranceList;
            // Each tab maps to a pair of values; tabs 1 and 3 both send insuranceStatus=1 and
            // differ only in isVerified, 0 or 1.
            switch (tabType) {
                case 0://全部
                    path += "?insuranceStatus=0";
                    path += "&isVerified=0";
                    break;
                case 1://审核中
                    path += "?insuranceStatus=1";
                    path += "&isVerified=0";
                    break;
                case 2://未通过
                    path += "?insuranceStatus=2";
                    path += "&isVerified=0";
                    break;
                case 3://已通过
                    path += "?insuranceStatus=1";
                    path += "&isVerified=1";
                    break;
                case 4://已换新
                    path += "?insuranceStatus=3";
                    path += "&isVerified=1";
                    break;
                default:
                    break;
            }
            // Here keywords comes before page and size; parameter order does not change their
            // values.
            path += "&keywords=" + Uri.encode(keywords);
            path += "&page=" + pageNo;
            path += "&size=" + pageSize;
            MLog.i("获取换新订单列表:", path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        } else {
            // Offline path: no callback will come, so pageNo and both indicators are reset here.
            if (httpType == 2) {
                pageNo--;
            }
            SwipeRefreshView.setRefreshing(false);
            SwipeRefreshView.setLoading(false);
        }
    }

}
