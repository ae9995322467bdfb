/*
 * Shows the consumption history of the customer tied to the car plate passed in the intent as
 * "carCode", as a list with pull-to-refresh and load-more. onCreate first looks up the customer
 * using the plate and the stored employee's shop. Only a successful lookup sets consumerId and
 * starts the first page fetch in getAllData. The list's listeners change page and type and call
 * getAllData again. Its callback then replaces or appends to historyList, which the adapter
 * shares. Server-reported failures go to the handler as what 2001 and end up as a toast.
 */
package com.calvilia.maxxisscan.palmeshop.activity.receptioncar;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.palmeshop.activity.receptioncar.adapter.XiaoFeiLiShiAdapter;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.calvilia.maxxisscan.palmeshop.bean.OrderHistory;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import com.calvilia.maxxisscan.view.AutoListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：消费历史
 */

public class XiaoFeiLiShiActivity extends ReceptionCarBaseActivity {

    private Gson gson;
    private ImageView iv_left;
    private TextView tv_title;
    /**
     * Static reference to the most recently created instance; each onCreate overwrites it.
     */
    public static XiaoFeiLiShiActivity xflsActivity;
    private AutoListView alv_xfls;

    private List<OrderHistory> historyList;
    private XiaoFeiLiShiAdapter adapter;

    /**
     * Page number sent to the server, starting at 1; size is the page length requested on every
     * call.
     */
    private int page = 1;
    private int size = 10;
    /**
     * Tells the response callback whether to replace (1) or append (2); it starts at 1, so the
     * first fetch fills the empty list.
     */
    int type = 1;//1刷新数据 2加载更多数据

    String carCode;

    /**
     * Set only by a successful lookup in getCustomerByCarCode; getAllData puts it into the request
     * URL.
     */
    String consumerId;

    Employee employee;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_xiao_fei_li_shi);

        xflsActivity = this;

        // Must be read before getCustomerByCarCode, which takes the shop id from this employee.
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);

        carCode = getIntent().getStringExtra("carCode");
        setCarCode(carCode);

        // The list is not loaded here but from this lookup's success callback.
        getCustomerByCarCode(carCode);

        initBaseViews();
        initView();

        setCurrentActivity(3);
    }

    /**
     * 初始化页面控件
     */
    public void initView(){
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("消费历史");
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        gson = new Gson();

        alv_xfls = (AutoListView) findViewById(R.id.alv_xfls);
        // The adapter holds this same list instance, so the callback changes it in place with
        // clear and addAll and then notifies the adapter.
        historyList = new ArrayList<>();
        adapter = new XiaoFeiLiShiAdapter(XiaoFeiLiShiActivity.this,historyList);
        alv_xfls.setAdapter(adapter);
        alv_xfls.setOnRefreshListener(new AutoListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 1 in replace mode.
                page = 1;
                type = 1;
                getAllData();
            }
        });
        alv_xfls.setOnLoadListener(new AutoListView.OnLoadListener() {
            @Override
            public void onLoad() {
                // Load-more asks for the next page in append mode; the error callback undoes this
                // increment if the request fails.
                page = page + 1;
                type = 2;
                getAllData();
            }
        });
    }

    /**
     * 获取消费记录
     * */
    public void getAllData(){
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取客户消费信息:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if(status){
                        String str = jsonObject.getString("Result");
                        String Data =new JSONObject(str).getString("Data");
                        // Result is itself a JSON string whose Data field holds the page of
                        // records, so it is parsed again before Gson maps it to OrderHistory
                        // objects.
                        List<OrderHistory> list = gson.fromJson(Data, new TypeToken<List<OrderHistory>>(){}.getType());
                        // After a replace, type switches to 2 so later responses append until a
                        // refresh resets it. Example: refresh sets page 1 and type 1 and this
                        // branch fills the list; a load-more then sets page 2 and its response
                        // lands in the append branch.
                        if(type == 1){
                            historyList.clear();
                            historyList.addAll(list);
                            alv_xfls.setResultSize(list.size());
                            alv_xfls.onRefreshComplete();
                            page = 1;
                            type = 2;
                        }else if(type == 2){
                            alv_xfls.onLoadComplete();
                            historyList.addAll(list);
                            // Passes the size of the page just received, not the running total.
                            alv_xfls.setResultSize(list.size());
                        }
                        if(adapter != null){
                            adapter.notifyDataSetChanged();
                        }


                    }else{
                        // When Success is false, the server's Message is forwarded to the handler
                        // as what 2001.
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
                ToastUtil.showNetworkError(XiaoFeiLiShiActivity.this);
                // Rolls back the load-more increment so the next load asks for the same page
                // again, e.g. page 3 back to 2 after the request for page 3 failed. A failed
                // refresh only ends the refresh state.
                if(type == 2){
                    page = page - 1;
                    alv_xfls.onLoadComplete();
                }else{
                    alv_xfls.onRefreshComplete();
                }
            }
        };

        if(Utils.isNetworkAvailable(this)){
            // The query is built by concatenation from consumerId, page, size and a keyword
            // parameter with no value.
            String path = Urls.OrderHistory;
            path = path + "?consumerId=" + consumerId;
            path = path + "&page=" + page;
            path = path + "&size=" + size;
            path = path + "&keyword=";

            MLog.i("获取客户消费历史记录：" + path);

            HttpVolley.volleStringRequestGetString(path,ncbv,handler);

        }else{
            // Without a network no request is made, and a blank VolleyError runs the same error
            // path: toast plus page rollback.
            ncbv.onMyErrorResponse(new VolleyError());
        }
    }

    /**
     * 根据车牌号获取用户信息
     * @param cph
     */
    private void getCustomerByCarCode(String cph) {
        // Request body: Type "2", the employee's shop id, and the plate as Code.
        HashMap<String,String> map = new HashMap<String,String>();
        map.put("Type","2");
        map.put("Id",employee.getShopId());
        map.put("Code",cph);

        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取的客户信息:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if(status){
                        String result = jsonObject.getString("Result");
                        Customer customer = gson.fromJson(result,Customer.class);
                        // Only a customer with status "1" has its consumerId stored and its
                        // history fetched. Another status, a Success of false, or no network
                        // leaves the list empty with no message.
                        if(customer.getStatus().equals("1")){
                            consumerId = customer.getConsumerId();
                            getAllData();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                ToastUtil.showNetworkError(XiaoFeiLiShiActivity.this);
            }
        };

        if(Utils.isNetworkAvailable(this)){
            HttpVolley.sendNetworkConnection(Urls.GetConsumer,map,ncbv,handler);
        }
    }

    /**
     * Created together with the activity, so it is bound to that thread's looper; it is passed to
     * HttpVolley with each request.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                // What 1001 is handed to Utils.showBuilder. What 2001 carries a server message,
                // and falls back to the generic network-error toast when that text is empty.
                case 1001:
                    Utils.showBuilder(null,XiaoFeiLiShiActivity.this);
                    break;
                case 2001:
                    String msgStr = msg.obj.toString();
                    if(msgStr == null || msgStr.equals("")){
                        ToastUtil.showNetworkError(XiaoFeiLiShiActivity.this);
                    }else{
                        ToastUtil.show(XiaoFeiLiShiActivity.this,msgStr);
                    }
                    break;
            }
        }
    };
}
