/*
 * Shows the user's coupons as a vertical list of strings under a pull-to-refresh view. Every
 * resume and every pull calls GetCoupons, which sends a GET request and reads a JSON envelope.
 * When Success is true, the Result array of strings refills the list shared with CouponsAdapter;
 * otherwise the server's Message is passed to the base activity's handler. The spinner is cleared
 * on every outcome, and HTTP 401 is reported to the handler apart from other network errors.
 */
package com.calvilia.maxxisscan.activity;

import android.os.Bundle;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.base.BaseActivity;
import com.calvilia.maxxisscan.adapter.CouponsAdapter;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.view.SwipeRefreshView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description:优惠券
 */
public class CouponsActivity extends BaseActivity {
    int page=1;
    int size=999;
    /**
     * The one list instance given to the adapter; responses clear and refill it in place and then
     * notify the adapter.
     */
    List<String> mLsit;
    CouponsAdapter mAdapter;
    Gson gson;
    @BindView(R.id.SwipeRefreshView)
    SwipeRefreshView SwipeRefreshView;
    @BindView(R.id.RecyclerView)
    RecyclerView RecyclerView;
    /**
     * Chooses between replacing and appending in the response handler; every fetch here sets it to
     * 0 first, so each successful response replaces the whole list.
     */
    int type;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_coupons);
        // Binding has to follow setContentView so the annotated views can be found, and init has
        // to follow binding because it configures those views.
        ButterKnife.bind(this);
        gson=new Gson();
        initBaseViews();
        init();
    }


    @Override
    public void onResume(){
        super.onResume();
        page=1;
        type=0;
        // onResume also runs right after onCreate, so this is where the first load comes from, and
        // returning to the screen reloads the list.
        GetCoupons();
    }
    private void init(){
        setTitle("优惠券");
        mLsit=new ArrayList<>();
        LinearLayoutManager manager=new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        mAdapter=new CouponsAdapter(CouponsActivity.this,mLsit);
        RecyclerView.setLayoutManager(manager);
        RecyclerView.setAdapter(mAdapter);

        SwipeRefreshView.setColorSchemeResources(android.R.color.holo_orange_light,android.R.color.holo_orange_light,android.R.color.holo_orange_dark,android.R.color.holo_orange_dark);
        // How far the view must be pulled before a refresh fires.
        SwipeRefreshView.setDistanceToTriggerSync(300);
        SwipeRefreshView.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The spinner is turned on here and turned off in each callback of GetCoupons, or
                // at once when there is no network.
                SwipeRefreshView.setRefreshing(true);
                page= 1;
                type=0;
                GetCoupons();
            }
        });

        mAdapter.setOnClickListener(new CouponsAdapter.OnClickListener() {
            @Override
            public void OnClick(LinearLayout ll, String date) {
            }
        });

    }
    /**
     * Fetches coupons and, when type is 0, replaces the list. With no network nothing is sent, and
     * the refresh spinner is stopped.
     */
    private void GetCoupons() {

        NetCallBackVolley ncbv=new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                // The spinner and the load-more indicator are stopped before parsing, so they stop
                // even when the body is not valid JSON.
                SwipeRefreshView.setRefreshing(false);
                SwipeRefreshView.setLoading(false);

                MLog.i("获取优惠券:"+response);
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    // A missing Success or Result key throws JSONException, which is only logged,
                    // and the list stays as it was.
                    Boolean status=jsonObject.getBoolean("Success");
                    if(status){
                        String result=jsonObject.getString("Result");
                        // Gson yields null for a JSON null, and the guard below then adds nothing;
                        // because type 0 still clears the list, an empty or null Result empties
                        // the screen.
                        List<String > newList=gson.fromJson(result,new TypeToken<List<String>>(){}.getType());
                        if(type==0){
                            mLsit.clear();
                        }
                        if(newList!=null&&newList.size()>0) {
                            mLsit.addAll(newList);
                        }

                        if(mAdapter!=null){
                            mAdapter.notifyDataSetChanged();
                        }
                    }else {
                        String strmsg=jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        // The server's message text goes in obj under code 2001 for the base
                        // activity's handler.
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
                MLog.i(error.toString());
                // Only HTTP 401 is sent to the handler, as 1001; any other status, or a failure
                // with no response such as a timeout, shows the generic network-error toast.
                if(error.networkResponse!=null&&error.networkResponse.statusCode==401){
                    handler.sendEmptyMessage(1001);
                }else {
                    ToastUtil.showNetworkError(CouponsActivity.this);
                }

            }
        };

        if(Utils.isNetworkAvailable(this)){
            HttpVolley.volleStringRequestGetString("",ncbv, handler);
        }else {
            SwipeRefreshView.setRefreshing(false);
        }
    }
}
