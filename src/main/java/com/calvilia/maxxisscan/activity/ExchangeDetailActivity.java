/*
 * Shows a paged history list with two tabs, chosen by type, that share one RecyclerView and one
 * backing list. GetJFMY posts Page and Size, and the Result.Data string array of a successful
 * response either replaces the list (httpType 0: first load, pull to refresh, tab switch) or is
 * appended to it (httpType 2: load more). Switching tabs restyles the tab header, builds a new
 * MyJfOrMyAdapter for the new type over the same list, and reloads from page 1. pageNo is raised
 * before a load-more request and lowered again if that request cannot be sent or fails.
 */
package com.calvilia.maxxisscan.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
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
import com.calvilia.maxxisscan.adapter.MyJfOrMyAdapter;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.view.SwipeRefreshView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 兑换明细
 */
public class ExchangeDetailActivity extends BaseActivity {

    private int pageNo=1;
    /**
     * Sent as Size; each load-more asks for the next block of this many rows.
     */
    private int pageSize=20;
    private MyJfOrMyAdapter mAdapter;
    private ArrayList<String> mList;
    @BindView(R.id.RecyclerView)
    RecyclerView RecyclerView;
    @BindView(R.id.SwipeRefreshView)
    SwipeRefreshView SwipeRefreshView;
    @BindView(R.id.iv_jf)
    ImageView iv_jf;
    @BindView(R.id.tv_jf)
    TextView tv_jf;
    @BindView(R.id.tv_wdjf)
    TextView tv_wdjf;
    @BindView(R.id.ll_jf)
    LinearLayout ll_jf;
    @BindView(R.id.iv_my)
    ImageView iv_my;
    @BindView(R.id.tv_my)
    TextView tv_my;
    @BindView(R.id.tv_wdmy)
    TextView tv_wdmy;
    @BindView(R.id.ll_my)
    LinearLayout ll_my;
    @BindView(R.id.tv_jf_or_my)
    TextView tv_jf_or_my;
    /**
     * This is passed to the adapter in init, while type is still 0, and again on every tab switch.
     */
    private int type;//0代表积分，1代表玛元
    /**
     * 0 means the response replaces mList and 2 means it is appended; on failure, only 2 also
     * rolls pageNo back. No other value is used.
     */
    private int httpType;
    Gson gson;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_exchange_detail);
        // Bound after setContentView so the ids resolve, and before init, which uses the bound
        // views.
        ButterKnife.bind(this);
        gson=new Gson();
        initBaseViews();
        init();
    }

    private void init(){
        setTitle("我的积分");
        mList=new ArrayList<>();
        LinearLayoutManager manager=new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mAdapter=new MyJfOrMyAdapter(ExchangeDetailActivity.this,mList,type);
        RecyclerView.setLayoutManager(manager);
        RecyclerView.setAdapter(mAdapter);

        SwipeRefreshView.setColorSchemeResources(android.R.color.holo_orange_light,android.R.color.holo_orange_light,android.R.color.holo_orange_dark,android.R.color.holo_orange_dark);
        SwipeRefreshView.setDistanceToTriggerSync(300);
        SwipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                pageNo= 1;
                httpType = 0;
                SwipeRefreshView.setRefreshing(true);
                GetJFMY();
            }
        });

        SwipeRefreshView.setOnLoadMoreListener(new SwipeRefreshView.OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // A load-more during a pull refresh is ignored, so it cannot raise pageNo while
                // page 1 is being reloaded.
                if(!SwipeRefreshView.isRefreshing()) {
                    // pageNo goes up before the response arrives and is rolled back on
                    // failure, so a failed load-more asks for that page again next time.
                    pageNo++;
                    httpType = 2;
                    GetJFMY();
                }
            }
        });
        // First load: pageNo is 1 and httpType is still 0, so the response fills the empty list.
        GetJFMY();
    }
    @OnClick({R.id.ll_jf, R.id.ll_my})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_jf:{
                // Tapping the tab that is already selected does nothing, so it does not trigger a
                // reload.
                if(type!=0){
                    type=0;
                    changeState();
                }

                break;
            }
            case R.id.ll_my:
            {
                if(type!=1){
                    type=1;
                    changeState();

                }

                break;
            }
        }
    }

    private void changeState() {

        // The selected tab gets its text views enabled and its selected icon, and the other tab
        // gets the reverse.
        switch (type){
            case 0:
            {
                setTitle("我的积分");
                tv_jf_or_my.setText("积分");
                tv_jf.setEnabled(true);
                tv_wdjf.setEnabled(true);
                iv_jf.setImageResource(R.mipmap.jf_s);

                tv_my.setEnabled(false);
                tv_wdmy.setEnabled(false);
                iv_my.setImageResource(R.mipmap.my_n);

                break;
            }
            case 1: {
                setTitle("我的玛元");
                tv_jf_or_my.setText("玛元");
                tv_jf.setEnabled(false);
                tv_wdjf.setEnabled(false);
                iv_jf.setImageResource(R.mipmap.jf_n);

                tv_my.setEnabled(true);
                tv_wdmy.setEnabled(true);
                iv_my.setImageResource(R.mipmap.my_s);
                break;
            }
        }

        // The new adapter carries the new type, while mList stays the same instance and is cleared
        // only when the page-1 response arrives; until then the old rows show under the new
        // adapter.
        mAdapter=new MyJfOrMyAdapter(ExchangeDetailActivity.this,mList,type);
        RecyclerView.setAdapter(mAdapter);
        pageNo=1;
        httpType=0;
        // The spinner is shown by hand because this reload is not started by a pull gesture.
        SwipeRefreshView.setRefreshing(true);
        GetJFMY();
    }

    private void GetJFMY() {
        HashMap<String, String> map = new HashMap<>();
        // Numbers go out as strings; for example, after two successful load-mores pageNo is 3, and
        // the body holds Page 3 and Size 20.
        map.put("Page", pageNo + "");
        map.put("Size", pageSize + "");

        MLog.i("获取:",map.toString());
        NetCallBackVolley ncbv=new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取:"+response);
                SwipeRefreshView.setRefreshing(false);
                SwipeRefreshView.setLoading(false);
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    Boolean status=jsonObject.getBoolean("Success");
                    if(status){
                        // Result here is an object, and its Data field is a string that Gson
                        // parses as a JSON array of strings.
                        JSONObject Result=jsonObject.getJSONObject("Result");
                        String data=Result.getString("Data");
                        List<String > list=gson.fromJson(data,new TypeToken<List<String>>(){}.getType());
                        // Example: with 20 rows shown, a load-more response of 20 rows gives 40,
                        // while a refresh or tab-switch response of 20 rows gives 20.
                        if(httpType==0){
                            mList.clear();
                        }
                        if(list!=null&&list.size()>0) {
                            mList.addAll(list);
                        }

                        if(mAdapter!=null){
                            mAdapter.notifyDataSetChanged();
                        }
                    }else {
                        // Code 2001 with the server's message in obj goes to the base activity's
                        // handler; the list and pageNo are left unchanged.
                        String strmsg=jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
            @Override
            public void onMyErrorResponse(VolleyError error) {
                SwipeRefreshView.setRefreshing(false);
                SwipeRefreshView.setLoading(false);
                // Example: pageNo is 2, a load-more raises it to 3, the request fails, and this
                // puts it back to 2.
                if(httpType==2){
                    pageNo--;
                }
                MLog.i(error.toString());
                // Only HTTP 401 is sent to the handler, as 1001; everything else shows the
                // network-error toast.
                if(error.networkResponse!=null&&error.networkResponse.statusCode==401){
                    handler.sendEmptyMessage(1001);
                }else {
                    ToastUtil.showNetworkError(ExchangeDetailActivity.this);
                }

            }
        };

        // With no network nothing is sent, so the spinner is stopped and a load-more page is
        // rolled back.
        if(Utils.isNetworkAvailable(this)){
            HttpVolley.volleStringRequestPost("",map,ncbv);
        }else {
            SwipeRefreshView.setRefreshing(false);
            SwipeRefreshView.setLoading(false);
            if(httpType==2){
                pageNo--;
            }
            ToastUtil.showNetworkError(ExchangeDetailActivity.this);
        }
    }




}
