/*
 * Shows a paged order list that can be filtered by status tab and by a search keyword, fetched
 * from the server through HttpVolley. onCreate binds the views, init wires the tabs, list,
 * pull-to-refresh, load-more and search box, and then the first page is requested with a loading
 * dialog. Every request is built from the shared fields axpTabType, pageNo, pageSize and keywords.
 * httpType decides whether a reply replaces the list (0) or is appended to it (2). Returning from
 * the detail screen with a result Intent reloads the first page.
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
import com.calvilia.maxxisscan.activity.axck.adapter.AxpOrderAdapter;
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
 * Failures are reported through the inherited handler: code 1001 for an HTTP 401 reply and code
 * 2001 for a server message.
 */
public class AxpOrderActivity extends BaseActivity {

    @BindView(R.id.SwipeRefreshView)
    SwipeRefreshView SwipeRefreshView;
    @BindView(R.id.RecyclerView)
    RecyclerView RecyclerView;
    @BindView(R.id.et_ss)
    EditText et_ss;
    @BindView(R.id.iv_ss_delete)
    ImageView iv_ss_delete;
    @BindView(R.id.rcv_axp)
    RecyclerView rcv_axp;

    Dialog orderDialog;
    ArrayList<AxpOrderEntity> mList;
    AxpOrderAdapter mAdapter;
    Gson gson;
    /**
     * Starts empty, so the first request sends an empty keyword.
     */
    String keywords = "";
    int pageSize = 10;
    /**
     * Pages are counted from 1, with ten orders per page.
     */
    int pageNo = 1;
    /**
     * 0 makes the next reply replace the list and 2 makes it append; the default of 0 lets the
     * first load replace.
     */
    int httpType;
    int axpTabType = 9;//状态，1：已激活，0：待审核，2:已拒绝，9:全部

    /**
     * The tab order here must match the position-to-status switch in the tab click handler.
     */
    List<FeedbackType> axpTabList;


    TabAdapter axpTabAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_axp_order);
        ButterKnife.bind(this);
        initBaseViews();
        init();
        PostOrderList(true);
    }
    private void init(){
        setTitle("安心订单");
        gson=new Gson();
        mList=new ArrayList<>();
        axpTabList=new ArrayList<>();

        FeedbackType feedbackType1 = new FeedbackType();
        feedbackType1.setText("全部");
        // The first tab starts selected to match the default status of 9.
        feedbackType1.isSelect = true;
        axpTabList.add(feedbackType1);
        FeedbackType feedbackType2 = new FeedbackType();
        feedbackType2.setText("已激活");
        axpTabList.add(feedbackType2);
        FeedbackType feedbackType3 = new FeedbackType();
        feedbackType3.setText("待审核");
        axpTabList.add(feedbackType3);
        FeedbackType feedbackType4 = new FeedbackType();
        feedbackType4.setText("已拒绝");
        axpTabList.add(feedbackType4);
        axpTabAdapter = new TabAdapter(axpTabList, this);
        // Four columns place the four tabs in a single row.
        rcv_axp.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        rcv_axp.setAdapter(axpTabAdapter);
        axpTabAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onClickListener(View itemview, int pos) {
                // Tapping the tab that is already selected does nothing, so no duplicate request
                // is sent.
                if (!axpTabList.get(pos).isSelect) {
                    for (int i = 0; i < axpTabList.size(); i++) {
                        if (i == pos) {
                            axpTabList.get(i).isSelect = true;
                        } else {
                            axpTabList.get(i).isSelect = false;
                        }
                    }
                    axpTabAdapter.notifyDataSetChanged();
                    // Maps the tab position to a status, for example tapping position 2 sends
                    // status 0.
                    switch (pos) {
                        case 0:
                            axpTabType = 9;
                            break;
                        case 1:
                            axpTabType = 1;
                            break;
                        case 2:
                            axpTabType = 0;
                            break;
                        case 3:
                            axpTabType = 2;
                            break;
                    }
                    // A new filter restarts at page 1 and replaces the list, so its results do not
                    // mix with the old ones.
                    httpType = 0;
                    pageNo = 1;
                    PostOrderList(true);
                }
            }
        });

        LinearLayoutManager manager=new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mAdapter=new AxpOrderAdapter(this,mList);
        RecyclerView.setLayoutManager(manager);
        RecyclerView.setAdapter(mAdapter);
        mAdapter.setOnClickListener(new AxpOrderAdapter.OnClickListener() {
            @Override
            public void OnClick(int position) {
                Intent order=new Intent(AxpOrderActivity.this,AxpOrderDetailsActivity.class);
                order.putExtra("OrderId",mList.get(position).getOrderId());
                // Request code 1 is not checked in onActivityResult; any returned Intent triggers
                // a reload.
                startActivityForResult(order,1);
            }
        });
        SwipeRefreshView.setColorSchemeResources(android.R.color.holo_orange_light,
                android.R.color.holo_orange_light, android.R.color.holo_orange_dark,
                android.R.color.holo_orange_dark);
        this.SwipeRefreshView.setDistanceToTriggerSync(300);// 设置手指在屏幕下拉多少距离会触发下拉刷新
        SwipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1 and shows no dialog, because the refresh
                // spinner is already visible.
                pageNo=1;
                httpType=0;
                SwipeRefreshView.setRefreshing(true);
                PostOrderList(false);
            }
        });
        SwipeRefreshView.setOnLoadMoreListener(new SwipeRefreshView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more is skipped while a refresh runs, so an appended page cannot land on
                // top of a fresh first page.
                if (!SwipeRefreshView.isRefreshing()) {
                    // The page is raised before the request; a failed request gives it back.
                    pageNo++;
                    httpType=2;
                    PostOrderList(false);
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
                // The clear icon stays invisible, but keeps its space, while the box is empty.
                if (TextUtils.isEmpty(s.toString())) {
                    iv_ss_delete.setVisibility(View.INVISIBLE);
                } else {
                    iv_ss_delete.setVisibility(View.VISIBLE);
                }
                keywords = s.toString();
                httpType=0;
                pageNo = 1;
                // Every text change sends a new first-page request, without the dialog.
                PostOrderList(false);
            }
        });

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is ignored; only a non-null result Intent causes the reload.
        if (data != null) {
            httpType = 0;
            pageNo = 1;
            SwipeRefreshView.setRefreshing(true);
            PostOrderList(true);
        }
    }
    @OnClick({R.id.iv_ss_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_ss_delete:
                // Emptying the text fires afterTextChanged, which reloads with an empty keyword.
                et_ss.setText("");
                break;
        }
    }
    /**
     * 获取列表
     */
    private void PostOrderList(boolean isShow){
        JSONObject jsonObject=null;
        try {
            jsonObject=new JSONObject();
            // All four values are sent as strings, for example page 3 becomes "3".
            jsonObject.put("Status",""+axpTabType);
            jsonObject.put("Page",""+pageNo);
            jsonObject.put("Size",""+pageSize);
            jsonObject.put("Keywords",keywords);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MLog.i("获取安心订单列表:"+jsonObject.toString());
        ListenerJSONObject lj=new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The error path also closes the dialog and stops both indicators, so none stays
                // stuck.
                if (orderDialog!=null&&orderDialog.isShowing()){
                    orderDialog.dismiss();
                }
                if (SwipeRefreshView!=null){
                    SwipeRefreshView.setLoading(false);
                    SwipeRefreshView.setRefreshing(false);
                }
                // Gives back the page raised by a failed load-more, for example 3 returns to 2;
                // the pageNo>1 guard keeps it at 1 or more.
                if (httpType==2&&pageNo>1){
                    pageNo--;
                }
                MLog.i(volleyError.toString());
                // A reply with status 401 goes to the handler as 1001; any other status, or no
                // reply at all, shows the network toast.
                if (volleyError.networkResponse != null) {
                    if (volleyError.networkResponse.statusCode == 401) {
                        handler.sendEmptyMessage(1001);
                    } else {
                        ToastUtil.showNetworkError(AxpOrderActivity.this);
                    }
                } else {
                    ToastUtil.showNetworkError(AxpOrderActivity.this);
                }
            }
            @Override
            public void onResponse(JSONObject jsonObject) {
                MLog.i("获取安心订单列表:" + jsonObject.toString());
                if (orderDialog!=null&&orderDialog.isShowing()){
                    orderDialog.dismiss();
                }
                if (SwipeRefreshView!=null){
                    SwipeRefreshView.setLoading(false);
                    SwipeRefreshView.setRefreshing(false);
                }
                try {
                    // A true Success flag means Result holds the JSON array of orders, which is
                    // parsed into a typed list.
                    boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                           List<AxpOrderEntity> list= gson.fromJson(jsonObject.getString("Result"), new TypeToken<List<AxpOrderEntity> >(){}.getType());
                        // Only a replacing request clears the list; an appended empty page leaves
                        // the list as it was.
                        if (httpType==0){
                            mList.clear();
                        }
                        if (list!=null&&list.size()>0){
                            mList.addAll(list);
                        }
                        if (mAdapter!=null){
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // On a false Success flag the server's Message text is passed to the
                        // handler with code 2001.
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
        // With no network nothing is sent; the indicators are reset and a load-more page is given
        // back.
        if (Utils.isNetworkAvailable(this)){
            // The dialog is created once and reused for later requests.
            if (orderDialog==null){
                orderDialog= Utils.createLoadingDialog(this,"获取数据中,请稍后...");
            }
            // Only callers that pass true show the dialog; refresh, load-more and search rely on
            // their own indicators.
            if (isShow&&!orderDialog.isShowing()) {
                orderDialog.show();
            }
            // The reply arrives later through lj, which updates the list and resets the
            // indicators.
            HttpVolley.volleStringRequestPostJson(Urls.PostOrderList,jsonObject,lj);
        } else {
            SwipeRefreshView.setLoading(false);
            SwipeRefreshView.setRefreshing(false);
            if (httpType==2&&pageNo>1){
                pageNo--;
            }
        }
    }
}
