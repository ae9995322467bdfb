/*
 * Shows the appointment records for the car plate passed in the intent as "carCode", as a list
 * with pull-to-refresh and load-more whose rows open YuYueActivity. Unlike the history screen,
 * onCreate builds the views first and then fetches page 1 directly by plate, with no customer
 * lookup. getAllData uses the same paging scheme: listeners set page and type, and the callback
 * replaces or appends to apptPageModelList, which the adapter shares. Server failures reach the
 * handler as what 2001 and are shown as a toast.
 */
package com.calvilia.maxxisscan.palmeshop.activity.receptioncar;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.receptioncar.adapter.YuYueJiLuAdapter;
import com.calvilia.maxxisscan.palmeshop.activity.yuyue.YuYueActivity;
import com.calvilia.maxxisscan.palmeshop.bean.ApptPageModel;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import com.calvilia.maxxisscan.view.AutoListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：预约记录
 */

public class YuYueJiLuActivity extends ReceptionCarBaseActivity {

    private Gson gson;
    private ImageView iv_left;
    private TextView tv_title;
    /**
     * Static reference to the most recently created instance, reassigned in each onCreate.
     */
    public static YuYueJiLuActivity yyjlActivity;

    private List<ApptPageModel> apptPageModelList;
    private YuYueJiLuAdapter adapter;
    private AutoListView alv_yyjl;


    String carCode;

    /**
     * Page sent to the server, starting at 1; size is the page length requested on every call.
     */
    private int page = 1;
    private int size = 10;
    /**
     * Read by the response callback to choose replace (1) or append (2).
     */
    int type = 1;//1刷新数据 2加载更多数据
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_yu_yue_ji_lu);

        yyjlActivity = this;

        // Views are created before the first getAllData, because its callback uses gson, the list
        // and alv_yyjl.
        initBaseViews();
        initView();

        carCode = getIntent().getStringExtra("carCode");
        setCarCode(carCode);

        // type keeps its initial value 1, so this first response replaces the empty list.
        page = 1;
        getAllData();

        setCurrentActivity(2);

    }


    /**
     * 初始化页面控件
     */
    public void initView(){
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("预约记录");
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        alv_yyjl = (AutoListView) findViewById(R.id.alv_yyjl);
        apptPageModelList = new ArrayList<>();

        gson = new Gson();
        adapter = new YuYueJiLuAdapter(YuYueJiLuActivity.this,apptPageModelList);
        alv_yyjl.setAdapter(adapter);
        alv_yyjl.setOnRefreshListener(new AutoListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                type = 1;
                getAllData();
            }
        });
        alv_yyjl.setOnLoadListener(new AutoListView.OnLoadListener() {
            @Override
            public void onLoad() {
                page = page + 1;
                type = 2;
                getAllData();
            }
        });
        alv_yyjl.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if(apptPageModelList != null && apptPageModelList.size() > 0){
                    // Positions are offset by one from the data: position i shows element i - 1,
                    // and position size + 1 does nothing. Example: with 10 records, tapping
                    // position 1 opens record 0 and position 11 is ignored.
                    if(i == apptPageModelList.size() + 1){

                    }else{
                        Intent intent = new Intent(YuYueJiLuActivity.this,YuYueActivity.class);
                        // YuYueActivity receives intentCode 2 and the chosen ApptPageModel, cast
                        // to Serializable.
                        intent.putExtra("intentCode",2);
                        intent.putExtra("apptPageModel",(Serializable)apptPageModelList.get(i - 1));
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * 获取预约记录
     * */
    public void getAllData(){
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取客户预约信息:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if(status){
                        String str = jsonObject.getString("Result");
                        // Result is a JSON string whose Data field holds the records, so it is
                        // parsed a second time before Gson maps it.
                        String Data =new JSONObject(str).getString("Data");
                        List<ApptPageModel> list = gson.fromJson(Data, new TypeToken<List<ApptPageModel>>(){}.getType());
                        // After a replace, type becomes 2 so later load-more responses append
                        // until a refresh sets it back to 1.
                        if(type == 1){
                            apptPageModelList.clear();
                            apptPageModelList.addAll(list);
                            alv_yyjl.setResultSize(list.size());
                            alv_yyjl.onRefreshComplete();
                            page = 1;
                            type = 2;
                        }else if(type == 2){
                            alv_yyjl.onLoadComplete();
                            apptPageModelList.addAll(list);
                            // Reports only the count of the page just received.
                            alv_yyjl.setResultSize(list.size());
                        }
                        if(adapter != null){
                            adapter.notifyDataSetChanged();
                        }

                    }else{
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                }catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                ToastUtil.showNetworkError(YuYueJiLuActivity.this);
                // Undoes the load-more increment, e.g. page 4 back to 3, so the next load retries
                // the same page; a failed refresh only ends the refresh state.
                if(type == 2){
                    page = page - 1;
                    alv_yyjl.onLoadComplete();
                }else{
                    alv_yyjl.onRefreshComplete();
                }
            }
        };

        if(Utils.isNetworkAvailable(this)){
            // The query carries page, size and the plate; unlike the history request, no customer
            // id or keyword is sent.
            String path = Urls.YuYueJiLu;
            path = path + "?page=" + page;
            path = path + "&size=" + size;
            path = path + "&carCode=" + carCode;
            MLog.i("获取客户预约记录：" + path);

            HttpVolley.volleStringRequestGetString(path,ncbv,handler);

        }else{
            // With no network, a blank VolleyError drives the error path: toast plus page
            // rollback.
            ncbv.onMyErrorResponse(new VolleyError());
        }
    }

    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // What 1001 is handed to Utils.showBuilder. What 2001 carries the server message
                // from a failed response, replaced by the generic network-error toast when that
                // text is empty.
                case 1001:
                    Utils.showBuilder(null,YuYueJiLuActivity.this);
                    break;
                case 2001:
                    String msgStr = msg.obj.toString();
                    if(msgStr == null || msgStr.equals("")){
                        ToastUtil.showNetworkError(YuYueJiLuActivity.this);
                    }else{
                        ToastUtil.show(YuYueJiLuActivity.this,msgStr);
                    }
                    break;
            }
        }
    };
}
