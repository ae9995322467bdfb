/*
 * Shows a searchable, paged list under five status tabs. Tab 0 loads orders from one endpoint, and
 * the other four load applications from a second endpoint filtered by a status value. Tab clicks,
 * pull-to-refresh, load-more, search edits and returns from a child screen each set httpType and
 * pageNo, then call one of the two Post methods chosen by selectPosition. Both methods share
 * mList, mAdapter and one loading dialog that is built on first use. A reply is kept only if the
 * tab and keywords it was sent with still match, and it then either replaces or extends mList.
 */
package com.calvilia.maxxisscan.activity.axck;

import android.app.Dialog;
import android.content.Intent;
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

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.axck.adapter.AxpHxsqAdapter;
import com.calvilia.maxxisscan.activity.base.BaseActivity;
import com.calvilia.maxxisscan.activity.base.BaseAdapter;
import com.calvilia.maxxisscan.adapter.TabAdapter;
import com.calvilia.maxxisscan.entity.AxpOrderEntity;
import com.calvilia.maxxisscan.entity.FeedbackType;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.ListenerJSONObject;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import com.calvilia.maxxisscan.view.SwipeRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 换新申请
 */
public class AxpHxsqActivity extends BaseActivity {

    @BindView(R.id.et_ss)
    EditText et_ss;
    @BindView(R.id.iv_ss_delete)
    ImageView iv_ss_delete;
    @BindView(R.id.rcv_hx)
    RecyclerView rcv_hx;
    @BindView(R.id.RecyclerView)
    RecyclerView RecyclerView;
    @BindView(R.id.SwipeRefreshView)
    SwipeRefreshView SwipeRefreshView;

    /**
     * Created by the first request and reused by both endpoints; only requests with isShow true
     * show it, but every reply that is still current dismisses it.
     */
    Dialog orderDialog;
    //序列化对象
    Gson gson;
    TabAdapter hxTabAdapter;
    /**
     * List order matters: an index here is the tab position used by the click switch and stored in
     * selectPosition.
     */
    List<FeedbackType> hxTabList;

    AxpHxsqAdapter mAdapter;
    /**
     * Handed to the adapter at creation; both Post methods clear it and add to it in place rather
     * than assigning a new list.
     */
    ArrayList<AxpOrderEntity> mList;

    //当前选中的标签位置(0:可换新)
    int selectPosition;
    //换新申请列表的状态筛选值
    int tabType;
    //搜索关键字
    String keywords = "";
    //每页显示数量
    int pageSize = 10;
    //页码
    int pageNo = 1;
    //加载类型(0:刷新,2:加载更多)
    int httpType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_axp_hxsq);
        ButterKnife.bind(this);
        initBaseViews();
        init();
        PostAnXinOrderList(true);
    }

    /**
     * Configures the bound views and their listeners but sends no request itself.
     */
    private void init() {
        setTitle("换新申请");
        gson = new Gson();
        mList = new ArrayList<>();

        hxTabList = new ArrayList<>();
        FeedbackType all1 = new FeedbackType();
        all1.setText("可换新");
        // Only the first tab starts selected, matching selectPosition's default of 0.
        all1.isSelect = true;
        hxTabList.add(all1);
        FeedbackType shz = new FeedbackType();
        shz.setText("审核中");
        hxTabList.add(shz);
        FeedbackType wtg = new FeedbackType();
        wtg.setText("未通过");
        hxTabList.add(wtg);
        FeedbackType ytg = new FeedbackType();
        ytg.setText("已通过");
        hxTabList.add(ytg);
        FeedbackType yhx = new FeedbackType();
        yhx.setText("已换新");
        hxTabList.add(yhx);
        hxTabAdapter = new TabAdapter(hxTabList, this);
        // Five spans in a vertical staggered grid put the five tabs in one row.
        rcv_hx.setLayoutManager(new StaggeredGridLayoutManager(5, StaggeredGridLayoutManager.VERTICAL));
        rcv_hx.setAdapter(hxTabAdapter);

        hxTabAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onClickListener(View view, int position) {
                // Tapping the tab that is already selected does nothing, so it causes no reload.
                if (!hxTabList.get(position).isSelect) {
                    for (int i = 0; i < hxTabList.size(); i++) {
                        if (i == position) {
                            hxTabList.get(i).isSelect = true;
                        } else {
                            hxTabList.get(i).isSelect = false;
                        }
                    }
                    hxTabAdapter.notifyDataSetChanged();

                    // A tab switch always starts again from page 1 in replace mode, with the
                    // dialog shown.
                    httpType = 0;
                    pageNo = 1;
                    selectPosition = position;
                    // Positions 1 to 4 map to Status values 1, 3, 2 and 5, so tapping the third
                    // tab sends Status "3". Position 0 uses the other endpoint and leaves tabType
                    // unchanged; that endpoint never sends it.
                    switch (position) {
                        case 0:
                            PostAnXinOrderList(true);
                            break;
                        case 1:
                            tabType = 1;
                            PostExtensionInsuranceList(true);
                            break;
                        case 2:
                            tabType = 3;
                            PostExtensionInsuranceList(true);
                            break;
                        case 3:
                            tabType = 2;
                            PostExtensionInsuranceList(true);
                            break;
                        case 4:
                            tabType = 5;
                            PostExtensionInsuranceList(true);
                            break;
                    }
                }
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // selectPosition is still 0 here; each current reply later hands the adapter the current
        // tab through setSelectPosition.
        mAdapter = new AxpHxsqAdapter(this, mList, selectPosition);
        RecyclerView.setLayoutManager(manager);
        RecyclerView.setAdapter(mAdapter);

        mAdapter.setOnClickListener(new AxpHxsqAdapter.OnClickListener() {
            @Override
            public void OnClick(int position) {
                Intent intent;
                // The detail screen depends on the tab: tab 0 passes the order id with type 1,
                // while other tabs pass the application id under the same "OrderId" key.
                if (selectPosition == 0) {
                    intent = new Intent(AxpHxsqActivity.this, AxpOrderDetailsActivity.class);
                    intent.putExtra("OrderId", mList.get(position).getOrderId());//获取详情用OrderId
                    intent.putExtra("type", 1);
                } else {
                    intent = new Intent(AxpHxsqActivity.this, AxpHxsqDetailActivity.class);
                    intent.putExtra("OrderId", mList.get(position).getExtensionInsuranceID());//换新申请ID
                }
                // Request code 1 is used here and in OnHxsqClick; onActivityResult reloads for any
                // returned Intent whatever the code.
                startActivityForResult(intent, 1);
            }

            @Override
            public void OnHxsqClick(int position, int type) {
                Intent intent = new Intent(AxpHxsqActivity.this, AxpHxsqEditActivity.class);
                intent.putExtra("OrderId", mList.get(position).getOrderId());
                // The edit screen always gets the order id, and on tabs other than 0 it also gets
                // the application id.
                if (selectPosition != 0) {
                    intent.putExtra("ExtensionInsuranceId", mList.get(position).getExtensionInsuranceID());
                }
                startActivityForResult(intent, 1);
            }
        });

        //刷新,加载更多
        SwipeRefreshView.setColorSchemeResources(android.R.color.holo_orange_light, android.R.color.holo_orange_light,
                android.R.color.holo_orange_dark, android.R.color.holo_orange_dark);
        //设置触发刷新距离
        SwipeRefreshView.setDistanceToTriggerSync(300);
        SwipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh resets to page 1 in replace mode without the dialog, since the swipe
                // spinner already shows progress.
                pageNo = 1;
                httpType = 0;
                SwipeRefreshView.setRefreshing(true);
                if (selectPosition == 0) {
                    //可换新
                    PostAnXinOrderList(false);
                } else {
                    PostExtensionInsuranceList(false);
                }
            }
        });
        SwipeRefreshView.setOnLoadMoreListener(new SwipeRefreshView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // No paging while a refresh is running, so a load-more cannot append to a list
                // that the refresh is about to replace. If the request fails, pageNo is given back.
                if (!SwipeRefreshView.isRefreshing()) {
                    // Example: with page 1 shown, a load-more asks for Page 2 and appends it; if
                    // that fails, pageNo drops back to 1.
                    pageNo++;
                    httpType = 2;
                    if (selectPosition == 0) {
                        //可换新
                        PostAnXinOrderList(false);
                    } else {
                        PostExtensionInsuranceList(false);
                    }
                }
            }
        });

        //搜索框内输入文字的变化监听
        et_ss.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Every change, including clearing the box, reloads page 1. This can start one request
            // per keystroke; a reply for earlier keywords is dropped.
            @Override
            public void afterTextChanged(Editable s) {
                // The delete icon is visible only while the box holds text.
                if (TextUtils.isEmpty(s.toString())) {
                    iv_ss_delete.setVisibility(View.INVISIBLE);
                } else {
                    iv_ss_delete.setVisibility(View.VISIBLE);
                }
                keywords = s.toString();
                // Each edit reloads without the dialog, in replace mode from page 1.
                httpType = 0;
                pageNo = 1;
                if (selectPosition == 0) {
                    //可换新
                    PostAnXinOrderList(false);
                } else {
                    PostExtensionInsuranceList(false);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads page 1 of the current tab whenever a child returns any Intent, regardless of
        // request or result code; a return with no data keeps the list as it is.
        if (data != null) {
            httpType = 0;
            pageNo = 1;
            if (selectPosition == 0) {
                PostAnXinOrderList(true);
            } else {
                PostExtensionInsuranceList(true);
            }
        }
    }

    @OnClick(R.id.iv_ss_delete)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_ss_delete:
                // Clearing the box fires afterTextChanged, which hides this icon and reloads with
                // empty keywords.
                et_ss.setText("");
                break;
        }
    }

    /**
     * 可换新订单列表
     */
    private void PostAnXinOrderList(boolean isShow) {
        // Page and Size are sent as strings, e.g. page 2 with size 10 gives Page "2" and Size
        // "10"; Keywords may be empty.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            jsonObject.put("Page", pageNo + "");
            jsonObject.put("Size", pageSize + "");
            jsonObject.put("Keywords", keywords);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        MLog.i("可换新订单列表:" + jsonObject.toString());
        // The reply is merged by the mode it was sent with, and dropped once the tab or keywords
        // have changed since.
        final int type = httpType;
        final int tab = selectPosition;
        final String words = keywords;
        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (tab != selectPosition || !words.equals(keywords)) {
                    return;
                }
                // Only a failure that is still current closes the dialog and stops both spinners.
                if (orderDialog != null && orderDialog.isShowing()) {
                    orderDialog.dismiss();
                }
                if (SwipeRefreshView != null) {
                    SwipeRefreshView.setLoading(false);
                    SwipeRefreshView.setRefreshing(false);
                }
                // Uses the live pageNo to undo the increment that onLoadMore made before sending.
                if (type == 2 && pageNo > 1) {
                    pageNo--;
                }
                MLog.i(volleyError.toString());
                // HTTP 401 goes to the base handler as message 1001; every other failure,
                // including one with no response, shows a network error toast.
                if (volleyError.networkResponse != null && volleyError.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                } else {
                    ToastUtil.showNetworkError(AxpHxsqActivity.this);
                }
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                MLog.i("可换新订单列表:" + jsonObject.toString());
                if (tab != selectPosition || !words.equals(keywords)) {
                    return;
                }
                if (orderDialog != null && orderDialog.isShowing()) {
                    orderDialog.dismiss();
                }
                if (SwipeRefreshView != null) {
                    SwipeRefreshView.setLoading(false);
                    SwipeRefreshView.setRefreshing(false);
                }
                try {
                    // A missing Success key throws JSONException, which is caught below and leaves
                    // mList unchanged; the spinners were already reset above.
                    boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        List<AxpOrderEntity> list = gson.fromJson(jsonObject.getString("Result"), new
                                TypeToken<List<AxpOrderEntity>>() {
                                }.getType());
                        // httpType 0 replaces the list and 2 appends, as it was when the request
                        // was sent.
                        if (type == 0) {
                            mList.clear();
                        }
                        // On replace, a null or empty Result still leaves the list cleared, so a
                        // search with no hits shows no rows.
                        if (list != null && list.size() > 0) {
                            mList.addAll(list);
                        }
                        if (mAdapter != null) {
                            mAdapter.setSelectPosition(selectPosition);
                        }
                    } else {
                        // When Success is false, the server's Message goes to the base handler as
                        // message 2001 and mList is left as it was.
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
        // With no network, nothing is sent; the spinners are reset and a load-more page is given
        // back.
        if (Utils.isNetworkAvailable(this)) {
            if (orderDialog == null) {
                orderDialog = Utils.createLoadingDialog(this, "获取数据中,请稍后...");
            }
            // isShow is true only for the first load, tab clicks and returns from a child screen;
            // refresh, load-more and search pass false.
            if (isShow && !orderDialog.isShowing()) {
                orderDialog.show();
            }
            HttpVolley.volleStringRequestPostJson(Urls.PostAnXinOrderList, jsonObject, lj);
        } else {
            SwipeRefreshView.setLoading(false);
            SwipeRefreshView.setRefreshing(false);
            if (httpType == 2 && pageNo > 1) {
                pageNo--;
            }
        }
    }

    /**
     * 获取换新申请列表
     */
    private void PostExtensionInsuranceList(boolean isShow) {
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject();
            // Status carries tabType, which the tab click sets before this call; this endpoint is
            // reached only from positions 1 to 4.
            jsonObject.put("Status", tabType + "");
            jsonObject.put("Page", pageNo + "");
            jsonObject.put("Size", pageSize + "");
            jsonObject.put("Keywords", keywords);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        MLog.i("获取换新订单列表:" + jsonObject.toString());
        // The reply is merged by the mode it was sent with, and dropped once the tab or keywords
        // have changed since.
        final int type = httpType;
        final int tab = selectPosition;
        final String words = keywords;
        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (tab != selectPosition || !words.equals(keywords)) {
                    return;
                }
                if (orderDialog != null && orderDialog.isShowing()) {
                    orderDialog.dismiss();
                }
                if (SwipeRefreshView != null) {
                    SwipeRefreshView.setLoading(false);
                    SwipeRefreshView.setRefreshing(false);
                }
                if (type == 2 && pageNo > 1) {
                    pageNo--;
                }
                MLog.i(volleyError.toString());
                if (volleyError.networkResponse != null && volleyError.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                } else {
                    ToastUtil.showNetworkError(AxpHxsqActivity.this);
                }
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                MLog.i("获取换新订单列表:" + jsonObject.toString());
                if (tab != selectPosition || !words.equals(keywords)) {
                    return;
                }
                if (orderDialog != null && orderDialog.isShowing()) {
                    orderDialog.dismiss();
                }
                if (SwipeRefreshView != null) {
                    SwipeRefreshView.setLoading(false);
                    SwipeRefreshView.setRefreshing(false);
                }
                try {
                    boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        List<AxpOrderEntity> list = gson.fromJson(jsonObject.getString("Result"), new
                                TypeToken<List<AxpOrderEntity>>() {
                                }.getType());
                        // Same replace-or-append rule as the order list: a type 0 request clears
                        // mList before adding the page.
                        if (type == 0) {
                            mList.clear();
                        }

                        if (list != null && list.size() > 0) {
                            mList.addAll(list);
                        }
                        if (mAdapter != null) {
                            mAdapter.setSelectPosition(selectPosition);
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
            if (orderDialog == null) {
                orderDialog = Utils.createLoadingDialog(this, "获取数据中,请稍后...");
            }
            if (isShow && !orderDialog.isShowing()) {
                orderDialog.show();
            }
            // Responses share mList with the other endpoint; a late reply after a tab switch is
            // dropped, so it cannot mix rows into the new tab.
            HttpVolley.volleStringRequestPostJson(Urls.PostExtensionInsuranceList, jsonObject, lj);
        } else {
            SwipeRefreshView.setLoading(false);
            SwipeRefreshView.setRefreshing(false);
            if (httpType == 2 && pageNo > 1) {
                pageNo--;
            }
        }
    }
}
