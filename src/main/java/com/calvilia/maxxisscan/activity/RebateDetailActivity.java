/*
 * Shows one rebate period's scan records in a paged, pull-to-refresh list with two tabs. init
 * reads the period and an isAxp flag from the launching intent, formats the period into tv_time,
 * wires up the list and swipe view, and loads page one. Tab clicks, pull-to-refresh and load-more
 * each set the shared fields type, IsUpdate, pageNo and httpType before calling
 * GetEffectiveScanRecordList. That method's callback either replaces or extends mList and then
 * refreshes the adapter. Server failure texts and 401 responses go through handler by message
 * code.
 */
package com.calvilia.maxxisscan.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.base.BaseActivity;
import com.calvilia.maxxisscan.adapter.RebateDetailAdapter;
import com.calvilia.maxxisscan.entity.EffectiveScanRecord;
import com.calvilia.maxxisscan.entity.RebateModel;
import com.calvilia.maxxisscan.utils.MLog;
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

public class RebateDetailActivity extends BaseActivity {
    @BindView(R.id.RecyclerView)
    RecyclerView RecyclerView;
    @BindView(R.id.SwipeRefreshView)
    SwipeRefreshView SwipeRefreshView;

    @BindView(R.id.tv_yx)
    TextView tv_yx;
    @BindView(R.id.tv_b)
    TextView tv_b;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_time_to_time)
    TextView tv_time_to_time;

    /**
     * Adapter and activity share mList, so the response callback changes the data in place and
     * then calls the adapter's notify with the current tab.
     */
    private RebateDetailAdapter mAdapter;
    private ArrayList<EffectiveScanRecord> mList;

    /**
     * Sent to the server as the string "true" or "false": false on the first tab, true on the
     * second.
     */
    private boolean IsUpdate;

    /**
     * Starts at 0, so the first load and the adapter built in init use the first tab.
     */
    private int type;//0有效，1补

    private RebateModel RebateModel;

    Gson gson;
    boolean isAxp;

    /**
     * Code 1001 calls Utils.showBuilder after a 401 response, and 2001 toasts msg.obj unless it is
     * empty; any other code is ignored.
     */
    Handler handler=new Handler(){
        public void handleMessage(Message msg){
            switch(msg.what){
                case 1001:
                    Utils.showBuilder(null,RebateDetailActivity.this);
                    break;
                case 2001:
                    String msgStr=msg.obj.toString();
                    if(!msgStr.equals("")){
                        ToastUtil.show(RebateDetailActivity.this, msgStr);
                    }
                    break;
            }
        }
    };

    /**
     * 0 makes the next response replace mList and 2 makes it append; the failure paths also use 2
     * to decide whether to step pageNo back.
     */
    int httpType=0;//加载分页数据还是刷新
    int pageSize=10;
    int pageNo=1;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rebate_detail);
        ButterKnife.bind(this);
        initBaseViews();
        init();
    }



    private void init(){
        gson=new Gson();

        setTitle("返利详情");

        isAxp = getIntent().getBooleanExtra("isAxp",false);

        // May be null, in which case tv_time keeps its layout text, and that text is still sent as
        // YearMonth.
        RebateModel=(RebateModel) getIntent().getSerializableExtra("RebateModel");

        if(null!=RebateModel){
            String month = RebateModel.getSMonth();
            // Pads a single-digit month, so a month of "5" becomes "05" and the label reads
            // year-05.
            if(null != month && month.length() == 1) month = "0" + month;
            tv_time.setText(RebateModel.getSYear()+"-"+month);

            // The extra label appears only when the formatted period equals this one literal
            // month; for any other period it keeps its layout visibility.
            if("2018-12".equals(tv_time.getText().toString())) tv_time_to_time.setVisibility(View.VISIBLE);
        }

        mList=new ArrayList<EffectiveScanRecord>();
        LinearLayoutManager manager=new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // The adapter is built with the type at this moment, which is 0; later tab changes reach
        // it through notify.
        mAdapter = new RebateDetailAdapter(RebateDetailActivity.this, mList,type);

        RecyclerView.setLayoutManager(manager);
        RecyclerView.setAdapter(mAdapter);

        SwipeRefreshView.setColorSchemeResources(android.R.color.holo_orange_light,
                android.R.color.holo_orange_light, android.R.color.holo_orange_dark,
                android.R.color.holo_orange_dark);
        // The user must pull 300 pixels before a refresh starts.
        SwipeRefreshView.setDistanceToTriggerSync(300);
        SwipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener(){
            @Override
            public void onRefresh(){
                // Resets to page one in replace mode, so the response clears the old rows.
                pageNo=1;
                httpType=0;
                SwipeRefreshView.setRefreshing(true);
                GetEffectiveScanRecordList(type);
            }
        });
        SwipeRefreshView.setOnLoadMoreListener(new SwipeRefreshView.OnLoadMoreListener(){
            @Override
            public void onLoadMore(){
                // Ignored during a refresh, so pageNo does not advance while page one is still
                // loading.
                if(!SwipeRefreshView.isRefreshing()){
                    // Advanced before the request and stepped back on failure, so a failed page 3
                    // leaves pageNo at 2 and the next load-more asks for 3 again.
                    pageNo++;
                    httpType=2;
                    GetEffectiveScanRecordList(type);
                }
            }
        });
        GetEffectiveScanRecordList(type);
    }

    @OnClick({R.id.tv_yx, R.id.tv_b, R.id.tv_time_to_time})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_yx:
                // Only a real tab change reloads; tapping the active tab does nothing.
                if(type != 0){
                    IsUpdate = false;
                    type = 0;
                    tv_yx.setTextColor(getResources().getColor(R.color.orange));
                    tv_b.setTextColor(getResources().getColor(R.color.text_gray_6));
                    tv_time_to_time.setTextColor(getResources().getColor(R.color.text_gray_6));

                    pageNo=1;
                    httpType=0;
                    SwipeRefreshView.setRefreshing(true);
                    GetEffectiveScanRecordList(type);
                }
                break;
            case R.id.tv_b:
                if(type != 1){
                    IsUpdate = true;
                    type = 1;
                    tv_yx.setTextColor(getResources().getColor(R.color.text_gray_6));
                    tv_b.setTextColor(getResources().getColor(R.color.orange));
                    tv_time_to_time.setTextColor(getResources().getColor(R.color.orange));

                    pageNo=1;
                    httpType=0;
                    SwipeRefreshView.setRefreshing(true);
                    GetEffectiveScanRecordList(type);
                }
                break;
            // Behaves exactly like tapping tv_b, switching to the second tab with the same colours
            // and reload.
            case R.id.tv_time_to_time:
                if(type != 1){
                    IsUpdate = true;
                    type = 1;
                    tv_yx.setTextColor(getResources().getColor(R.color.text_gray_6));
                    tv_b.setTextColor(getResources().getColor(R.color.orange));
                    tv_time_to_time.setTextColor(getResources().getColor(R.color.orange));

                    pageNo=1;
                    httpType=0;
                    SwipeRefreshView.setRefreshing(true);
                    GetEffectiveScanRecordList(type);
                }
                break;
        }
    }

    /**
     * Type only chooses the adapter display after the response; the server learns the tab through
     * IsUpdate. The caller must set pageNo and httpType before this runs.
     */
    private void GetEffectiveScanRecordList(final int Type){
        HashMap<String,String> map=new HashMap<String,String>();
        map.put("IsUpdate",IsUpdate+"");
        map.put("YearMonth",tv_time.getText().toString());
        // Type "2" is added only when the intent's isAxp flag was true; otherwise no Type key is
        // sent.
        if (isAxp) {
            map.put("Type","2");
        }
        map.put("Page", pageNo + "");//第几页
        map.put("Size", pageSize + "");//每页多少条
        NetCallBackVolley ncbv=new NetCallBackVolley(){
            @Override
            public void onMyRespone(String response){
                MLog.i("根据年月获取扫码数据:"+response);
                // Both spinners stop before parsing, so they also stop when parsing throws.
                SwipeRefreshView.setRefreshing(false);
                SwipeRefreshView.setLoading(false);
                try{
                    JSONObject jsonObject=new JSONObject(response);
                    Boolean status=jsonObject.getBoolean("Success");
                    if(status){
                        String result=jsonObject.getString("Result");
                        // An empty or literal "null" Result leaves mList and the adapter
                        // untouched, even in replace mode.
                        if(!TextUtils.isEmpty(result) && !result.equals("null")) {
                            List<EffectiveScanRecord> list=gson.fromJson(result,new TypeToken<List<EffectiveScanRecord>>(){}.getType());
                            if(httpType==0){
                                mList.clear();
                            }
                            if(null!=list&&list.size()>0){
                                mList.addAll(list);
                            }
                            // Both tab labels take their counts from the first record; with no
                            // records they keep their earlier text.
                            if(mList.size()>0){
                                tv_yx.setText("有效"+mList.get(0).getEffectiveNum()+"条");
                                tv_b.setText("其中补"+mList.get(0).getCompanyEffectiveNum()+"条");
                            }
                            if(mAdapter!=null){
                                mAdapter.notify(Type);
                            }
                        }
                    }else{
                        // On a server-side failure the Message text goes to handler as code 2001.
                        String strmsg=jsonObject.getString("Message");
                        Message msg=new Message();
                        msg.obj=strmsg;
                        msg.what=2001;
                        handler.sendMessage(msg);
                    }
                }catch(JSONException e){
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error){
                SwipeRefreshView.setRefreshing(false);
                SwipeRefreshView.setLoading(false);
                // Same step-back as the offline path, applied only to load-more beyond page one.
                if(httpType==2&&pageNo>1)pageNo--;
                MLog.i(error.toString());
                // A 401 goes to Utils.showBuilder through handler; any other error shows the
                // network error toast.
                if (error.networkResponse!=null&&error.networkResponse.statusCode==401){
                    handler.sendEmptyMessage(1001);
                }else{
                    ToastUtil.showNetworkError(RebateDetailActivity.this);
                }
            }
        };
        // When offline the request is skipped; the spinners are stopped and a load-more page is
        // given back.
        if(!Utils.isNetworkAvailable(this)){
            SwipeRefreshView.setRefreshing(false);
            SwipeRefreshView.setLoading(false);
            if(httpType==2&&pageNo>1)pageNo--;
            return;
        }
        HttpVolley.volleStringRequestPost(Urls.GetEffectiveScanRecordList,map,ncbv);
    }
}
