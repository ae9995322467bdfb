/*
 * Shows one customer's order history as an expandable list grouped by day, loaded page by page
 * from the server. onCreate reads the "customer" extra, sets up the list and requests page 1. The
 * request callback unwraps the JSON envelope and posts message 3001 with the Data array, or 2001
 * with the server message, to handler. On 3001 the handler replaces or appends to somList
 * according to httpType, then convertData rebuilds groupData and childData, which the adapter
 * received once and which are afterwards only mutated in place. The refresh and load listeners set
 * page and httpType before each request, and onRequestFailed undoes that when a request fails.
 */
package com.calvilia.maxxisscan.palmeshop.activity.customer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.CustomerCarReceptionOrderDetailsActivity;
import com.calvilia.maxxisscan.palmeshop.activity.customer.adapter.CustomerConsumptionRecordsElvAdapter;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.calvilia.maxxisscan.palmeshop.bean.OrderHistory;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import com.calvilia.maxxisscan.view.MyExpandableListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerConsumptionRecordsActivity extends BaseTwoActivity {

    @BindView(R.id.melv_customer_consumption_records)
    MyExpandableListView melv_customer_consumption_records;

    /**
     * Created in onCreate and used for every parse of the Data array.
     */
    Gson gson;
    /**
     * Flat list of every loaded order, in server order, from which convertData derives both
     * grouping structures. A refresh replaces it and a load-more appends to it.
     */
    List<OrderHistory> somList;
    Customer customer;

    /**
     * 1-based page number sent with each request; onLoad advances it and onRequestFailed rolls it
     * back for a failed load-more.
     */
    private int page = 1;
    /**
     * Page size sent with each request; only the refresh listener assigns it, and always to 10.
     */
    private int size = 10;
    /**
     * Appended to the URL on every request and never changed, so the keyword parameter is always
     * sent empty.
     */
    private String keyword = "";

    /**
     * Distinct day strings from Utils.getYYYYMMDD, in order of their first appearance in somList;
     * each index is one group of the list.
     */
    private List<String> groupData;
    /**
     * Maps a group index in groupData to the orders created on that day; the child click listener
     * reads it by groupPosition and childPosition.
     */
    private Map<Integer, List<OrderHistory>> childData;
    CustomerConsumptionRecordsElvAdapter adapter;//自定义适配器

    /**
     * Selects which branch of message 3001 runs: the refresh listener sets it to 1 and the load
     * listener to 2 before each request.
     */
    int httpType = 1;//1 =刷新；2=加载更多
    /**
     * Created with the activity and bound to that thread's looper, so the list updates posted by
     * the success callback run there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Messages 1001, 2001 and 3001 are handled here. Message 2001 carries the
                // server's failure text, which is shown after the indicator is completed.
                case 2001:
                    onRequestFailed();
                    ToastUtil.show(CustomerConsumptionRecordsActivity.this, String.valueOf(msg.obj));
                    break;
                case 1001:
                    Utils.showBuilder(null, CustomerConsumptionRecordsActivity.this);
                    break;
                case 3001:
                    // The JSON array text from the response's Result.Data field, parsed below as a
                    // list of OrderHistory.
                    String data = msg.obj.toString();
                    // Refresh: all three collections are cleared before the new page is parsed, so
                    // days from earlier pages don't survive.
                    if (httpType == 1) {
                        groupData.clear();
                        childData.clear();
                        somList.clear();
                        somList = gson.fromJson(data, new TypeToken<List<OrderHistory>>() {
                        }.getType());
                        convertData();
                        melv_customer_consumption_records.onRefreshComplete();
                        // The list receives the number of records in this response only, not the
                        // running total.
                        melv_customer_consumption_records.setResultSize(somList.size());
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        // Reselects the first visible item so the scroll position is kept after
                        // the data changes.
                        melv_customer_consumption_records.setSelection(melv_customer_consumption_records.getFirstVisibleItem());
                    } else if (httpType == 2) {
                        melv_customer_consumption_records.onLoadComplete();
                        List<OrderHistory> newList = gson.fromJson(data, new TypeToken<List<OrderHistory>>() {
                        }.getType());
                        somList.addAll(newList);
                        convertData();
                        melv_customer_consumption_records.setResultSize(newList.size());
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        melv_customer_consumption_records.onRefreshComplete();
                        groupData.clear();
                        childData.clear();
                        somList.clear();
                        List<OrderHistory> newList2 = gson.fromJson(data, new TypeToken<List<OrderHistory>>() {
                        }.getType());
                        somList.addAll(newList2);
                        melv_customer_consumption_records.setResultSize(newList2.size());
                        convertData();
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    // Every group is expanded after each update; convertData puts one childData
                    // entry per group, so i covers all groups.
                    for (int i = 0; i < childData.size(); i++) {
                        melv_customer_consumption_records.expandGroup(i);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_consumption_records);
        ButterKnife.bind(this);
        initBaseViews();
        setTitle("消费记录");
        // Must be present: getRecorsConsumptions reads its consumerId on every request.
        customer = (Customer) getIntent().getSerializableExtra("customer");
        gson = new Gson();
        initViews();
        getRecorsConsumptions();
    }

    private void initViews() {
        groupData = new ArrayList<>();
        childData = new HashMap<>();
        somList = new ArrayList<>();
        adapter = new CustomerConsumptionRecordsElvAdapter(this, groupData, childData);
        // Removing the indicator and consuming every group click by returning true keeps all day
        // groups expanded and stops the user from collapsing them.
        melv_customer_consumption_records.setGroupIndicator(null);
        melv_customer_consumption_records.setAdapter(adapter);
        melv_customer_consumption_records.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {

            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        melv_customer_consumption_records.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {

            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
                // Opens the details for the tapped order, passing its OrderID and type 2.
                Intent intent = new Intent(CustomerConsumptionRecordsActivity.this, CustomerCarReceptionOrderDetailsActivity.class);
                intent.putExtra("OrderId", childData.get(groupPosition).get(childPosition).getOrderID());
                intent.putExtra("type", 2);
                startActivity(intent);
                return true;
            }
        });
        melv_customer_consumption_records.setOnRefreshListener(new MyExpandableListView.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Refresh starts over from the first page and resets size; httpType 1 makes the
                // handler replace the data.
                page = 1;
                httpType = 1;
                size = 10;
                getRecorsConsumptions();
            }
        });
        melv_customer_consumption_records.setOnLoadListener(new MyExpandableListView.OnLoadListener() {

            @Override
            public void onLoad() {
                // page is advanced before the request is made and is rolled back if the
                // request fails.
                page = page + 1;
                httpType = 2;
                getRecorsConsumptions();
            }
        });
    }

    /**
     * Stops whichever indicator the current request started. For a load-more it also steps page
     * back, so the next load asks for the same page again; a failed load of page 3 leaves page at
     * 2.
     */
    private void onRequestFailed() {
        if (httpType == 2) {
            page = page - 1;
            melv_customer_consumption_records.onLoadComplete();
        } else {
            melv_customer_consumption_records.onRefreshComplete();
        }
    }

    /**
     * Rebuilds the grouping from somList in two passes: first each new day string is added to
     * groupData, then for each group all of somList is scanned and that day's orders are stored
     * under the group index. Cost grows with groups times orders, and order within a group follows
     * somList.
     */
    private void convertData() {
        OrderHistory som;
        int i;
        for (i = 0; i < somList.size(); i++) {
            som = somList.get(i);
            if (!groupData.contains(Utils.getYYYYMMDD(som.getCreateTime()))) {
                groupData.add(Utils.getYYYYMMDD(som.getCreateTime()));
            }
        }
        for (int j = 0; j < groupData.size(); j++) {
            List<OrderHistory> list = new ArrayList<OrderHistory>();
            for (i = 0; i < somList.size(); i++) {
                som = somList.get(i);
                if (Utils.getYYYYMMDD(som.getCreateTime()).equals(groupData.get(j))) {
                    list.add(som);
                }
            }
            childData.put(j, list);
        }
    }

    //获取客户消费记录
    private void getRecorsConsumptions() {
        // On Success the Result field is itself parsed as a JSON object to reach Data, which goes
        // to the handler as message 3001; otherwise the Message text goes as 2001. A JSONException
        // is only printed, and no message is sent.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取客户消费记录:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        JSONObject jsonObjectResult = new JSONObject(result);
                        String data = jsonObjectResult.getString("Data");
                        Message msg = new Message();
                        msg.obj = data;
                        msg.what = 3001;
                        handler.sendMessage(msg);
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
                MLog.i(error.toString());
                onRequestFailed();
                ToastUtil.showNetworkError(CustomerConsumptionRecordsActivity.this);
            }
        };
        // With no network, no request is sent and the refresh or load indicator is completed.
        if (Utils.isNetworkAvailable(this)) {
            // The query string is built by concatenation; for consumerId 42 on page 2 it ends with
            // ?consumerId=42&page=2&size=10&keyword= .
            String path = Urls.OrderHistory;
            path += "?consumerId=" + customer.getConsumerId();
            path += "&page=" + page;
            path += "&size=" + size;
            path += "&keyword=" + keyword;
            MLog.i("获取客户消费记录：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        } else {
            onRequestFailed();
            ToastUtil.showNetworkError(this);
        }
    }

}
