/*
 * Shows a paged list of saved draft outbound orders and lets the user reopen one entry, delete
 * one, or clear them all. onCreate binds the views, sets up the list and the swipe listeners, then
 * loads page 1 with the loading dialog. Refresh and load-more both go through GetOrderCacheList
 * and share pageNo and httpType: httpType 0 replaces dataList, 2 appends to it, and a failed
 * load-more steps pageNo back. Picking an entry fetches its full record and hands it back with
 * result code 901 before finishing, while a successful delete reloads page 1. All three requests
 * share one loading dialog; server failure messages go to handler as 2001 and HTTP 401 as 1001.
 */
package com.calvilia.maxxisscan.activity.order;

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
import com.calvilia.maxxisscan.activity.base.BaseActivity;
import com.calvilia.maxxisscan.activity.order.adapter.StagingAdapter;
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
 * 安心出库 暂存出库单
 */
public class StagingActivity extends BaseActivity {
    @BindView(R.id.RecyclerView)
    RecyclerView RecyclerView;
    @BindView(R.id.SwipeRefreshView)
    SwipeRefreshView SwipeRefreshView;
@BindView(R.id.tv_right)
TextView tv_right;
    /**
     * 请求数据的类型 0为刷新 2为加载更多
     */
    public int httpType = 0;
    /**
     * Sent as Size with each list request, so each page holds up to 10 entries.
     */
    int pageSize = 10;
    /**
     * One-based page sent as Page. It goes up on load-more, is reset to 1 on refresh or after a
     * delete, and is stepped back when a load-more fails so the next attempt asks for the same
     * page again.
     */
    public int pageNo = 1;
    /**
     * Only assigned in init and handed to the adapter there. It is always changed in place with
     * clear and addAll, so the adapter's notifyDataSetChanged sees the same rows that positions
     * index into.
     */
    private List<OrderCache> dataList;
    /**
     * Created on the first request that finds a network, then reused by all three requests; every
     * response and error callback dismisses it.
     */
    Dialog dialog;
    private StagingAdapter stagingAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_staging);
        // Binding must come before init, because init uses tv_right, RecyclerView and
        // SwipeRefreshView, which stay null until bound.
        ButterKnife.bind(this);
        initBaseViews();
        init();
        // The first load passes true so the loading dialog shows; httpType starts at 0 and pageNo
        // at 1, so the response fills an empty list.
        GetOrderCacheList(true);
    }
    private void init() {
        setTitle("暂存出库单");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("清空");
        dataList = new ArrayList<>();
        RecyclerView.setLayoutManager(new LinearLayoutManager(this));
        stagingAdapter =new StagingAdapter(this,dataList);
        RecyclerView.setAdapter(stagingAdapter);
        /**
         * 下拉刷新  上拉加载
         */
        SwipeRefreshView.setColorSchemeResources(android.R.color.holo_orange_light, android.R.color.holo_orange_light,
                android.R.color.holo_orange_dark, android.R.color.holo_orange_dark);
        // The swipe must be pulled 300 pixels before the refresh listener fires.
        SwipeRefreshView.setDistanceToTriggerSync(300);
        SwipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts paging at page 1, and with httpType 0 the response replaces
                // the list. It passes false because the swipe spinner already shows progress.
                pageNo = 1;
                httpType = 0;
                //启动下拉刷新的进度条
                SwipeRefreshView.setRefreshing(true);
                GetOrderCacheList(false);
            }
        });
        SwipeRefreshView.setOnLoadMoreListener(new SwipeRefreshView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more is ignored while a refresh runs, so pageNo cannot advance and rows
                // cannot be appended while the list is being replaced.
                if (!SwipeRefreshView.isRefreshing()) {
                    // Example: with pages 1 and 2 shown, pageNo goes from 2 to 3 and the page 3
                    // rows are appended after the existing 20.
                    pageNo++;
                    httpType = 2;
                    GetOrderCacheList(false);
                }
            }
        });

        stagingAdapter.setOnItemClickListener(new StagingAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // 调用接口 得到暂存信息 返回新建出库单
                GetOrderCache(dataList.get(position).getID());
            }

            @Override
            public void onItemDeleteClick(int position) {
                MessageDialog messageDialog = new MessageDialog(StagingActivity.this, "确定删除吗？", new MessageDialog.OnClickListener() {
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

    @OnClick({ R.id.tv_right})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_right:
                MessageDialog messageDialog = new MessageDialog(StagingActivity.this, "确定清空吗？", new MessageDialog.OnClickListener() {
                    @Override
                    public void onConfirmClick() {
                        // Sending "all" as the cache code clears every saved entry instead of one.
                        DeleteOrderCache("all");
                    }

                    @Override
                    public void onCancelClick() {
                    }
                });
                messageDialog.show();
                break;
            default:
                break;
        }
    }
    /**
     * 查询暂存列表
     *
     * @param isShow 是否显示进度条
     */
    public void GetOrderCacheList(boolean isShow) {
        // Both values go as strings; on the third load-more this sends Page=4 and Size=10.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("Page", "" + pageNo);
        map.put("Size", "" + pageSize);
        MLog.i("安心出库 暂存列表：", map.toString());
        NetCallBackVolley ncbv = new NetCallBackVolley() {


            @Override
            public void onMyRespone(String response) {
                MLog.i("安心出库 暂存列表：", response);
                // Whatever the outcome, the response first closes the dialog and stops both the
                // refresh and the load-more indicators.
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
                if (SwipeRefreshView != null) {
                    SwipeRefreshView.setLoading(false);
                    SwipeRefreshView.setRefreshing(false);
                }
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    // 如果数据请求成功
                    if (status) {
                        // Result holds a JSON array, parsed into a list of OrderCache through the
                        // gson instance inherited from the base class.
                        List<OrderCache> list = gson.fromJson(jsonObject.getString("Result"),
                                new TypeToken<List<OrderCache>>() {
                                }.getType());
                        //初始化或刷新
                        if (httpType == 0) {
                            // Only a refresh clears first, so page 1 replaces old rows while later
                            // pages add to them; an empty or null page leaves a refreshed list
                            // empty.
                            dataList.clear();
                        }
                        if (list != null && list.size() > 0) {
                            dataList.addAll(list);
                        }
                        if (stagingAdapter != null) {
                            stagingAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // When the server reports failure during a load-more, pageNo is stepped
                        // back, e.g. from 3 to 2, so the next pull retries page 3.
                        if (httpType == 2) {
                            pageNo--;
                        }
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // 如果是刷新或者第一次进来
                    if (httpType == 0) {
                        dataList.clear();
                    }
                    if (stagingAdapter != null) {
                        stagingAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
                if (SwipeRefreshView != null) {
                    SwipeRefreshView.setLoading(false);
                    SwipeRefreshView.setRefreshing(false);
                }
                // A network error undoes the load-more page step; a 401 status is passed to
                // handler as 1001, and other errors only stop the indicators.
                if (httpType == 2) {
                    pageNo--;
                }
                if (error.networkResponse != null) {
                    if (error.networkResponse.statusCode == 401) {
                        handler.sendEmptyMessage(1001);
                    }
                }

            }

        };
        // With no network, no request is sent and no callback runs, so the swipe spinners are
        // stopped here.
        if (Utils.isNetworkAvailable(this)) {
            if (dialog  == null) {
                dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_hint));
            }
            // isShow is false for swipe actions, whose own spinner shows progress, so the dialog
            // appears only on the first load and after a delete.
            if (!dialog.isShowing()&&isShow) {
                dialog.show();
            }
            HttpVolley.volleStringRequestPost(Urls.GetOrderCacheList, map, ncbv);
        } else {
            // Without a network the load-more page step is also undone, so pageNo goes back from 3
            // to 2.
            if (httpType == 2) {
                pageNo--;
            }
            if (SwipeRefreshView != null) {
                SwipeRefreshView.setLoading(false);
                SwipeRefreshView.setRefreshing(false);
            }
        }
    }
    /**
     * 获取暂存单信息
     *
     * @param ID 出库ID
     */
    public void GetOrderCache(String ID) {
        HashMap<String, String> map = new HashMap<String, String>();
        // The entry's ID is the only parameter; the full record comes back in Result.
        map.put("ID", ID);
        MLog.i("安心出库 暂存单详情：", map.toString());
        NetCallBackVolley ncbv = new NetCallBackVolley() {


            @Override
            public void onMyRespone(String response) {
                MLog.i("安心出库 暂存单详情：", response);
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    // 如果数据请求成功
                    if (status) {
                        // Here Result holds a single JSON object rather than a list.
                        OrderCache orderCache = gson.fromJson(jsonObject.getString("Result"),
                                new TypeToken<OrderCache>() {
                                }.getType());
                        // The record is returned to the starting activity under the extra
                        // "OrderCache" with result code 901, and finish closes this screen.
                        // putExtra needs OrderCache to be Serializable or Parcelable.
                        Intent intent=new Intent(StagingActivity.this,NewAxckOrderActivity.class);
                        intent.putExtra("OrderCache",orderCache);
                        setResult(901,intent);
                        finish();


                    } else {
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    // On malformed JSON the dialog is already dismissed and this screen stays open
                    // with its list unchanged.
                    e.printStackTrace();

                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }

                if (error.networkResponse != null) {
                    if (error.networkResponse.statusCode == 401) {
                        handler.sendEmptyMessage(1001);
                    }
                }

            }

        };
        // Without a network nothing is sent and no dialog is shown, so the tap has no effect.
        if (Utils.isNetworkAvailable(this)) {
            if (dialog  == null) {
                dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_hint));
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
            HttpVolley.volleStringRequestPost(Urls.GetOrderCache, map, ncbv);
        }
    }
    /**
     * 删除暂存列表
     *
     * @param CacheCode all或暂存码
     */
    public void DeleteOrderCache(String CacheCode) {
        HashMap<String, String> map = new HashMap<String, String>();
        // Either one entry's cache code or "all".
        map.put("CacheCode", CacheCode);
        MLog.i("安心出库 删除暂存：", map.toString());
        NetCallBackVolley ncbv = new NetCallBackVolley() {


            @Override
            public void onMyRespone(String response) {
                MLog.i("安心出库 删除暂存：", response);
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
                try {

                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    // 如果数据请求成功
                    if (status) {
                       //删除成功请求为最新数据
                        pageNo=1;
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
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
                // A failed delete leaves the list as it is; only a 401 status is passed on to
                // handler as 1001.
                if (error.networkResponse != null) {
                    if (error.networkResponse.statusCode == 401) {
                        handler.sendEmptyMessage(1001);
                    }
                }

            }

        };
        if (Utils.isNetworkAvailable(this)) {
            if (dialog  == null) {
                dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_hint));
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
            HttpVolley.volleStringRequestPost(Urls.DeleteOrderCache, map, ncbv);
        }
    }
}
