/*
 * Shows a paged list of OrderCache records fetched from the server, lets the user open one, delete
 * one or clear them all, and hands an opened record back to the calling screen. onCreate binds the
 * views, then init wires the adapter, the swipe gestures and the item listeners, and then page one
 * is loaded with the loading dialog shown. GetOrderCacheList, GetOrderCache and DeleteOrderCache
 * each post a form map through HttpVolley and handle the reply in a callback. All three share the
 * single dialog field, and the list callback reads the paging state (pageNo, httpType) as it is
 * when the reply arrives, not when the request was sent. A successful delete restarts the list
 * from page one, and a fetched record is returned with result code 901 before the activity
 * finishes.
 */
package com.calvilia.maxxisscan.activity.axck;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.axck.adapter.AxckStagingAdapter;
import com.calvilia.maxxisscan.activity.base.BaseActivity;
import com.calvilia.maxxisscan.entity.OrderCache;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import com.calvilia.maxxisscan.view.MessageDialog;
import com.calvilia.maxxisscan.view.SwipeRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 暂存出库单
 */
public class AxckStagingActivity extends BaseActivity {
    /**
     * Right-hand title view; init makes it visible and labels it as the clear-all action, and its
     * clicks reach onViewClicked.
     */
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.RecyclerView)
    RecyclerView RecyclerView;
    /**
     * A pull-down on this view resets to page 1, and a pull-up loads the next page.
     */
    @BindView(R.id.SwipeRefreshView)
    SwipeRefreshView SwipeRefreshView;
    /*******************
     * 上拉刷新数据
     *************/
    public int httpType = 0;
    /**
     * Sent as "Size" with every list request. httpType above is 0 for a load that replaces the
     * list and 2 for a load-more that appends; the list callback branches on it.
     */
    int pageSize = 10;
    /**
     * Page number starting at 1. Load-more increments it before sending and rolls it back if the
     * request errors or there is no network, e.g. page 2 goes to 3, and an error puts it back to
     * 2.
     */
    public int pageNo = 1;
    /**
     * One loading dialog, created on the first request and reused by all three requests; every
     * callback dismisses it.
     */
    Dialog dialog;
    /**
     * The same list instance is given to the adapter, so it is only ever cleared or appended in
     * place and then notifyDataSetChanged is called; assigning a new list would leave the adapter
     * showing the old one.
     */
    private List<OrderCache> dataList;
    private AxckStagingAdapter stagingAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must run before init, because init uses the bound views; the first load
        // passes true so the loading dialog appears.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_axck_staging);
        ButterKnife.bind(this);
        initBaseViews();
        init();
        GetOrderCacheList(true);
    }

    private void init() {
        setTitle("暂存出库单");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("清空");
        dataList = new ArrayList<>();
        RecyclerView.setLayoutManager(new LinearLayoutManager(this));
        stagingAdapter = new AxckStagingAdapter(this, dataList);
        RecyclerView.setAdapter(stagingAdapter);


        SwipeRefreshView.setColorSchemeResources(android.R.color.holo_orange_light,
                android.R.color.holo_orange_light, android.R.color.holo_orange_dark,
                android.R.color.holo_orange_dark);

        SwipeRefreshView.setDistanceToTriggerSync(300);// 设置手指在屏幕下拉多少距离会触发下拉刷新
        SwipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page 1 with httpType 0 makes the reply replace dataList rather than append to
                // it; false keeps the dialog hidden because the swipe spinner already shows
                // progress.
                pageNo = 1;
                httpType = 0;
                SwipeRefreshView.setRefreshing(true);
                GetOrderCacheList(false);
            }
        });
        SwipeRefreshView.setOnLoadMoreListener(new SwipeRefreshView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more is ignored while a pull-down refresh is running, so a page increment
                // cannot mix with a reset to page 1.
                if (!SwipeRefreshView.isRefreshing()) {
                    pageNo++;
                    httpType = 2;
                    GetOrderCacheList(false);
                }
            }
        });
        stagingAdapter.setOnItemClickListener(new AxckStagingAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Opening an item fetches the full record by its ID instead of passing on the list
                // entry; only that fetched record is returned to the caller.
                GetOrderCache(dataList.get(position).getID());
            }

            @Override
            public void onItemDeleteClick(int position) {
                // Deletion asks for confirmation first and deletes by CacheCode rather than ID;
                // position is looked up in dataList when the user confirms.
                MessageDialog messageDialog = new MessageDialog(AxckStagingActivity.this, "确定删除吗？", new MessageDialog.OnClickListener() {
                    @Override
                    public void onConfirmClick() {
                        DeleteOrderCache(dataList.get(position).getCacheCode());
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
                messageDialog.show();
            }
        });


    }

    @OnClick(R.id.tv_right)
    public void onViewClicked(View view) {
        // Only the clear-all view is bound to this handler, so the switch has a single case.
        switch (view.getId()) {
            case R.id.tv_right:
                MessageDialog messageDialog   = new MessageDialog(AxckStagingActivity.this, "确定清空吗？", new MessageDialog.OnClickListener() {
                    @Override
                    public void onConfirmClick() {
                        // Sends the literal "all" in place of a single entry's CacheCode; on
                        // success the list reloads from page 1 just as after a single delete.
                        DeleteOrderCache("all");
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
                messageDialog.show();
                break;

        }
    }

    //暂存单列表
    public void GetOrderCacheList(boolean isShow) {
        // Posts the current page and size, e.g. Page=3 and Size=10 after two pull-ups. isShow only
        // decides whether the loading dialog opens; how the reply is merged depends on httpType.
        HashMap<String, String> map = new HashMap<>();
        map.put("Page", pageNo + "");
        map.put("Size", pageSize + "");
        MLog.i("安心出库 暂存列表：", map.toString());
        NetCallBackVolley ncbv = new NetCallBackVolley() {

            @Override
            public void onMyRespone(final String response) {
                MLog.i("安心出库 暂存列表：", response);
                // The dialog and both spinners are stopped before parsing, so they close even when
                // the reply is not valid JSON.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (SwipeRefreshView != null) {
                    SwipeRefreshView.setLoading(false);// 刷新结束
                    SwipeRefreshView.setRefreshing(false);
                }
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        // Result holds a JSON array; the TypeToken keeps the element type so Gson
                        // builds OrderCache objects rather than generic maps.
                        List<OrderCache> list = gson.fromJson(jsonObject.getString("Result"), new TypeToken<List<OrderCache>>() {
                        }.getType());
                        // A reset load clears first, and a load-more keeps the current rows; an
                        // empty or null page adds nothing, so a reset that returns nothing leaves
                        // the list empty.
                        if (httpType == 0) {
                            dataList.clear();
                        }
                        if (list != null && list.size() > 0) {
                            dataList.addAll(list);
                        }
                        if (stagingAdapter != null)
                            stagingAdapter.notifyDataSetChanged();
                    } else {
                        // The server's failure text goes to the activity's handler as message
                        // 2001; the list and pageNo are left unchanged.
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // For unparsable replies a reset load still empties the list so no stale rows
                    // remain, and a load-more keeps what is already shown.
                    if (httpType == 0) {
                        dataList.clear();
                    }
                    if (stagingAdapter != null)
                        stagingAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (SwipeRefreshView != null) {
                    SwipeRefreshView.setLoading(false);// 刷新结束
                    SwipeRefreshView.setRefreshing(false);
                }
                // Undoing the increment means the next pull-up asks for the same page again.
                if (httpType == 2) {
                    pageNo--;
                }
                // Volley leaves networkResponse null when no HTTP response arrived, such as on a
                // timeout; only an HTTP 401 is forwarded, as message 1001.
                if (error.networkResponse != null) {
                    if (error.networkResponse.statusCode == 401) {
                        handler.sendEmptyMessage(1001);
                    }
                }
            }
        };
        // With no network the request is skipped entirely and the swipe spinners are stopped.
        if (Utils.isNetworkAvailable(this)) {
            // Created on first use and kept for later requests.
            if (dialog == null) {
                dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_hint));
            }
            // The isShowing check keeps a second request from showing the dialog again while it is
            // already open.
            if (!(dialog.isShowing()) && isShow)
                dialog.show();
            HttpVolley.volleStringRequestPost(Urls.GetOrderCacheList, map, ncbv);

        } else if (SwipeRefreshView != null) {
            // Same rollback as on a request error, so the page number does not advance when
            // nothing was fetched.
            if (httpType == 2) {
                pageNo--;
            }
            SwipeRefreshView.setLoading(false);// 刷新结束
            SwipeRefreshView.setRefreshing(false);
        }
    }


    //获取暂存单
    public void GetOrderCache(String ID) {
        // Version is always sent as "1" along with the record ID.
        HashMap<String, String> map = new HashMap<>();
        map.put("ID", ID);
        map.put("Version", "1");
        MLog.i("安心出库 暂存单详情：", map.toString());
        NetCallBackVolley ncbv = new NetCallBackVolley() {

            @Override
            public void onMyRespone(final String response) {
                MLog.i("安心出库 暂存单详情：", response);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        // Here Result is a single object, not an array.
                        OrderCache orderCache = gson.fromJson(jsonObject.getString("Result"), new TypeToken<OrderCache>() {
                        }.getType());
                        // The intent only carries the record as result data; setResult with 901
                        // and finish return it to the screen that opened this one. putExtra needs
                        // OrderCache to be Serializable or Parcelable.
                        Intent intent = new Intent(AxckStagingActivity.this, AxckOrderActivity.class);
                        intent.putExtra("OrderCache", orderCache);
                        setResult(901, intent);
                        finish();
                    } else {
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    // On unparsable replies the dialog is already closed and the activity stays
                    // open with nothing returned.
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (error.networkResponse != null) {
                    if (error.networkResponse.statusCode == 401) {
                        handler.sendEmptyMessage(1001);
                    }
                }
            }
        };
        // Unlike the list load, there is no else branch here: without a network nothing happens.
        if (Utils.isNetworkAvailable(this)) {
            if (dialog == null) {
                dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_hint));
            }
            // Always shows the dialog, since this is an action the user just chose.
            if (!(dialog.isShowing()))
                dialog.show();
            HttpVolley.volleStringRequestPost(Urls.GetOrderCache, map, ncbv);

        }
    }

    //删除暂存单
    public void DeleteOrderCache(String CacheCode) {
        HashMap<String, String> map = new HashMap<>();
        // CacheCode is either one entry's code or "all" from the clear action.
        map.put("CacheCode", CacheCode);
        MLog.i("安心出库 删除暂存：", map.toString());
        NetCallBackVolley ncbv = new NetCallBackVolley() {

            @Override
            public void onMyRespone(final String response) {
                MLog.i("安心出库 删除暂存：", response);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        // After a delete the list reloads from page 1 with the dialog shown and
                        // replaces dataList, so removed rows disappear and paging starts over.
                        pageNo = 1;
                        httpType = 0;
                        GetOrderCacheList(true);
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
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (error.networkResponse != null) {
                    if (error.networkResponse.statusCode == 401) {
                        handler.sendEmptyMessage(1001);
                    }
                }
            }
        };
        // As in GetOrderCache, nothing is sent and no message is shown when the network is
        // unavailable.
        if (Utils.isNetworkAvailable(this)) {
            if (dialog == null) {
                dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_hint));
            }
            if (!(dialog.isShowing()))
                dialog.show();
            HttpVolley.volleStringRequestPost(Urls.DeleteOrderCache, map, ncbv);

        }
    }

}
