/*
 * Shows a paged list of return-goods records, with four status tabs, pull-to-refresh and
 * load-more. onCreate binds the views, init wires the list and swipe listeners, and then
 * ReturnProductHistory fetches the first page. The shared fields page and httpType tell the
 * response callback whether to replace mList (httpType 0, used by refresh and tab changes) or
 * append to it (1, load-more), and whether to step page back after a failed load. A tab click sets
 * states, restyles the tabs in changeTab and restarts from page 1. Server-side failures and 401
 * responses are passed on to handler as messages.
 */
package com.calvilia.maxxisscan.activity.return_goods;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.base.BaseActivity;
import com.calvilia.maxxisscan.activity.return_goods.adapter.ReturnGoodsManagementAdapter;
import com.calvilia.maxxisscan.entity.ReturnProductModel;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import com.calvilia.maxxisscan.view.SwipeRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReturnGoodsManagementActivity extends BaseActivity {

    /**
     * Made visible and labelled in init; clicking it opens AddReturnGoodsActivity.
     */
    @BindView(R.id.tv_right)
    TextView tv_right;

    /**
     * Each tab has a label, an underline view and a clickable container; changeTab enables the
     * selected label and shows only its underline.
     */
    @BindView(R.id.tv_state_all)
    TextView tv_state_all;
    @BindView(R.id.v_state_all)
    View v_state_all;
    @BindView(R.id.rl_state_all)
    RelativeLayout rl_state_all;

    @BindView(R.id.tv_to_be_processed)
    TextView tv_to_be_processed;
    @BindView(R.id.v_to_be_processed)
    View v_to_be_processed;
    @BindView(R.id.rl_to_be_processed)
    RelativeLayout rl_to_be_processed;

    @BindView(R.id.tv_has_refused_to)
    TextView tv_has_refused_to;
    @BindView(R.id.v_has_refused_to)
    View v_has_refused_to;
    @BindView(R.id.rl_has_refused_to)
    RelativeLayout rl_has_refused_to;

    @BindView(R.id.tv_have_a_refund)
    TextView tv_have_a_refund;
    @BindView(R.id.v_have_a_refund)
    View v_have_a_refund;
    @BindView(R.id.rl_have_a_refund)
    RelativeLayout rl_have_a_refund;

    @BindView(R.id.RecyclerView)
    RecyclerView RecyclerView;
    @BindView(R.id.SwipeRefreshView)
    SwipeRefreshView SwipeRefreshView;

    ReturnGoodsManagementAdapter mAdapter;

    String keyWord = "";//关键字搜索
    /**
     * Set only in onViewClicked; it reaches the adapter at construction and after each successful
     * response.
     */
    int states;//状态：0所有；1待处理；2已拒收；3已退款
    /**
     * Reset to 1 by refresh and tab changes, raised by load-more, and lowered again when a
     * load-more request fails.
     */
    int page = 1;//页码：从1开始
    int size = 20; //页尺寸：默认20
    String endTime = "";//结束时间
    String startTime = "";//开始时间
    /**
     * The callback clears and refills this same list object rather than assigning a new one.
     */
    List<ReturnProductModel> mList;
    Gson gson = new Gson();
    /**
     * Read in the response callback: 0 clears mList before adding, 1 appends; on error only 1
     * rolls page back.
     */
    int httpType;//0刷新，1加载

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_return_goods_management);
        // Binding must follow setContentView so the views exist, and init must follow binding
        // because it uses the bound fields.
        ButterKnife.bind(this);

        initBaseViews();
        init();
        // First load runs with page 1 and httpType at its default 0, so the list is filled from
        // empty.
        ReturnProductHistory();
    }


    private void init() {
        setTitle("退货管理");
        tv_right.setVisibility(View.VISIBLE);
        tv_right.setText("退货管理");
        mList = new ArrayList<ReturnProductModel>();

        RecyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Receives states while it is still 0, the "all" tab.
        mAdapter = new ReturnGoodsManagementAdapter(this, mList,states);
        RecyclerView.setAdapter(mAdapter);


        //设置刷新时控件的颜色
        SwipeRefreshView.setColorSchemeResources(android.R.color.holo_orange_light, android.R.color.holo_orange_light,
                android.R.color.holo_orange_dark, android.R.color.holo_orange_dark);
//        设置触发刷新距离
        SwipeRefreshView.setDistanceToTriggerSync(300);
        //设置下拉刷新监听
        SwipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Page 1 with httpType 0 makes the response replace the list instead of appending.
                page = 1;
                httpType = 0;
                SwipeRefreshView.setRefreshing(true);
                ReturnProductHistory();
            }
        });
        //设置加载更多监听
        SwipeRefreshView.setOnLoadMoreListener(new SwipeRefreshView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                //正在刷新时不加载更多
                if (SwipeRefreshView.isRefreshing()) {
                    // Besides skipping the load, this keeps httpType from flipping to 1 while a
                    // refresh is in flight, which would make the refresh response append instead
                    // of replace.
                    return;
                }
                // The page is advanced before the request and given back if the request fails, so
                // the next load-more asks for the same page again.
                page++;
                httpType = 1;
                ReturnProductHistory();
            }
        });
    }

    @OnClick({R.id.tv_right, R.id.rl_state_all, R.id.rl_to_be_processed, R.id.rl_has_refused_to, R.id.rl_have_a_refund})
    public void onViewClicked(View view) {
        // Clicking the tab that is already selected does nothing, so it causes no reload.
        switch (view.getId()) {
            case R.id.tv_right://跳转添加页面
                Intent intent = new Intent(this,AddReturnGoodsActivity.class);
                startActivity(intent);
                break;
            case R.id.rl_state_all://全部
                if (states != 0) {
                    states = 0;
                    changeTab();
                }
                break;
            case R.id.rl_to_be_processed://待处理
                if (states != 1) {
                    states = 1;
                    changeTab();
                }
                break;
            case R.id.rl_has_refused_to://已拒收
                if (states != 2) {
                    states = 2;
                    changeTab();
                }
                break;
            case R.id.rl_have_a_refund://已退款
                if (states != 3) {
                    states = 3;
                    changeTab();
                }
                break;
        }
    }

    /**
     * Restyles the tabs for the current states and then reloads from page 1; the four cases differ
     * only in which label is enabled and which underline is visible, and every label is set to
     * size 14.
     */
    private void changeTab() {
        switch (states) {
            case 0:
                tv_state_all.setEnabled(true);
                tv_to_be_processed.setEnabled(false);
                tv_has_refused_to.setEnabled(false);
                tv_have_a_refund.setEnabled(false);
                tv_state_all.setTextSize(14);
                tv_to_be_processed.setTextSize(14);
                tv_has_refused_to.setTextSize(14);
                tv_have_a_refund.setTextSize(14);
                v_state_all.setVisibility(View.VISIBLE);
                v_to_be_processed.setVisibility(View.INVISIBLE);
                v_has_refused_to.setVisibility(View.INVISIBLE);
                v_have_a_refund.setVisibility(View.INVISIBLE);
                break;
            case 1:
                tv_state_all.setEnabled(false);
                tv_to_be_processed.setEnabled(true);
                tv_has_refused_to.setEnabled(false);
                tv_have_a_refund.setEnabled(false);
                tv_state_all.setTextSize(14);
                tv_to_be_processed.setTextSize(14);
                tv_has_refused_to.setTextSize(14);
                tv_have_a_refund.setTextSize(14);
                v_state_all.setVisibility(View.INVISIBLE);
                v_to_be_processed.setVisibility(View.VISIBLE);
                v_has_refused_to.setVisibility(View.INVISIBLE);
                v_have_a_refund.setVisibility(View.INVISIBLE);
                break;
            case 2:
                tv_state_all.setEnabled(false);
                tv_to_be_processed.setEnabled(false);
                tv_has_refused_to.setEnabled(true);
                tv_have_a_refund.setEnabled(false);
                tv_state_all.setTextSize(14);
                tv_to_be_processed.setTextSize(14);
                tv_has_refused_to.setTextSize(14);
                tv_have_a_refund.setTextSize(14);
                v_state_all.setVisibility(View.INVISIBLE);
                v_to_be_processed.setVisibility(View.INVISIBLE);
                v_has_refused_to.setVisibility(View.VISIBLE);
                v_have_a_refund.setVisibility(View.INVISIBLE);
                break;
            case 3:
                tv_state_all.setEnabled(false);
                tv_to_be_processed.setEnabled(false);
                tv_has_refused_to.setEnabled(false);
                tv_have_a_refund.setEnabled(true);
                tv_state_all.setTextSize(14);
                tv_to_be_processed.setTextSize(14);
                tv_has_refused_to.setTextSize(14);
                tv_have_a_refund.setTextSize(14);
                v_state_all.setVisibility(View.INVISIBLE);
                v_to_be_processed.setVisibility(View.INVISIBLE);
                v_has_refused_to.setVisibility(View.INVISIBLE);
                v_have_a_refund.setVisibility(View.VISIBLE);
                break;
        }
        // A new tab starts at the first page and its response replaces the old tab's records.
        page=1;
        httpType=0;
        SwipeRefreshView.setRefreshing(true);
        ReturnProductHistory();

    }

    /**
     * Requests one page of return history and merges it into mList. Without a network connection
     * no request is sent and the refresh and load indicators are cleared here.
     */
    private void ReturnProductHistory(){
        // Both callback paths clear the loading and refreshing indicators first, so a spinner
        // never stays on after a reply.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取扫码退货历史：",response);
                SwipeRefreshView.setLoading(false);
                SwipeRefreshView.setRefreshing(false);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A missing or non-boolean Success throws JSONException, caught below after
                    // the indicators are already cleared.
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        // Result is read as a string and re-parsed as an object, and its Data
                        // field is then turned into a list by Gson.
                        JSONObject jsonResult = new JSONObject(jsonObject.getString("Result"));

                        List<ReturnProductModel> newList = gson.fromJson(jsonResult.getString("Data"), new TypeToken<List<ReturnProductModel>>() {
                        }.getType());
                        // Example: page 2 of a load-more with 20 records grows a 20-item list to
                        // 40; a refresh clears it and leaves 20.
                        if (httpType==0){
                            mList.clear();
                        }
                        // A null or empty Data leaves the list unchanged, so after a refresh it
                        // stays empty.
                        if (newList != null && newList.size() > 0) {
                            mList.addAll(newList);
                        }
                        mAdapter.setState(states);
                    } else {
                        // The server's Message text goes to handler with what 2001.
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
                SwipeRefreshView.setLoading(false);
                SwipeRefreshView.setRefreshing(false);
                // Example: a load-more asking for page 3 fails, so page goes back to 2 and the
                // next load-more asks for 3 again; page 1 is never lowered.
                if (httpType == 1 && page > 1) {
                    page--;
                }
                // Only a real HTTP 401 sends 1001; the offline path below passes a VolleyError
                // with no networkResponse, so it only clears indicators and rolls back page.
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                }
            }

        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.ReturnProductHistory;
            // Values are appended as they stand; with the defaults and page 2 the query is
            // ?keyword=&startTime=&page=2&size=20&endTime=.
            path += "?keyword=" + keyWord;
            path += "&startTime=" + startTime;
            path += "&page=" + page;
            path += "&size=" + size;
            path += "&endTime=" + endTime;
            MLog.i("获取扫码退货历史：" + path);
            // The callback set up above handles the reply; handler is passed along with the
            // request.
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        } else {
            ncbv.onMyErrorResponse(new VolleyError());
        }




    }
}
