/*
 * Shows one customer's car inspection records as an expandable list grouped by day, fetched page
 * by page from the server. onCreate reads the customer from the intent and starts the first
 * request. Pull-to-refresh and load-more adjust PageIndex and type, then call
 * GetConsumerCheckCars, whose callback posts the result to the handler. The handler either
 * replaces or appends to checkCarsList and rebuilds the groups through convertData, while
 * finishLoading stops the list's spinner on failure. groupData and childData are shared with the
 * adapter, so they are changed in place rather than replaced.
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
import com.calvilia.maxxisscan.palmeshop.activity.checkCar.CheckCarActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.fragment.adapter.CheckCarRecordAdapter;
import com.calvilia.maxxisscan.palmeshop.bean.CheckCars;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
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

//查车记录
public class CustomerCheckCarRecordActivity extends BaseTwoActivity {
    /** 每页加载数量 **/
    int PageSize = 20;
    /** 当前页 **/
    int PageIndex = 1;

    /** 关键字 **/
    String keywords = "";

    /**
     * 1上拉刷新2加载更多
     */
    int type = 1;

    @BindView(R.id.elv_check_car_record)
    MyExpandableListView elv_check_car_record;
    /**
     * 二级列表父视图数据
     **/
    private List<String> groupData;
    /**
     * 二级列表子视图数据
     **/
    private Map<Integer, List<CheckCars>> childData;

    Customer customer;

    CheckCarRecordAdapter adapter;
    Gson gson;
    List<CheckCars> checkCarsList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_check_car_record);
        ButterKnife.bind(this);
        initBaseViews();

        setTitle("查车记录");

        // Must be present, because GetConsumerCheckCars reads its consumer id for every request.
        customer = (Customer) getIntent().getSerializableExtra("customer");

        gson = new Gson();

        initViews();

        GetConsumerCheckCars();
    }

    private void initViews() {

        // These two collections are handed to the adapter once, so later code clears and refills
        // them instead of assigning new ones.
        groupData = new ArrayList<String>();
        childData = new HashMap<Integer, List<CheckCars>>();
        checkCarsList = new ArrayList<>();

        adapter = new CheckCarRecordAdapter(CustomerCheckCarRecordActivity.this, childData, groupData);
        elv_check_car_record.setAdapter(adapter);
        elv_check_car_record.setGroupIndicator(null);
        elv_check_car_record.setOnGroupClickListener(
                new ExpandableListView.OnGroupClickListener() {
                    // Returning true consumes the click, so groups cannot be collapsed; the
                    // handler expands every group after each load.
                    @Override
                    public boolean onGroupClick(ExpandableListView expandablelistview,
                                                View view,
                                                int i,
                                                long l) {
                        //这里是true，是对设置无效
                        return true;
                    }
                });

        elv_check_car_record.setOnRefreshListener(new MyExpandableListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh always restarts at page 1 and sets type 1, which tells the handler to
                // discard the old records.
                PageIndex = 1;
                type = 1;
                GetConsumerCheckCars();
            }
        });
        elv_check_car_record.setOnLoadListener(new MyExpandableListView.OnLoadListener() {
            @Override
            public void onLoad() {
                // The page is advanced before the request, and finishLoading steps it back if the
                // request fails, so the next load retries the same page.
                PageIndex++;
                type = 2;
                GetConsumerCheckCars();
            }
        });

        elv_check_car_record.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {
                Intent intent = new Intent(CustomerCheckCarRecordActivity.this, CheckCarActivity.class);
                intent.putExtra("type", 2);
                // Group position i keys childData and child position i1 indexes that day's list,
                // matching how convertData fills them.
                intent.putExtra("carCode", childData.get(i).get(i1).getCarCode());
                intent.putExtra("CheckCarID", childData.get(i).get(i1).getCheckOrderId());
                startActivity(intent);
                return true;
            }
        });
    }

    /**
     * 数据转换
     */
    private void convertData() {
        // Collects distinct day strings in the order they first appear, then fills childData with
        // one list per day. For records dated day A, day B, day A, groupData becomes [A, B] and
        // childData becomes {0: [first, third], 1: [second]}. groupData is not cleared here, so on
        // load-more only unseen days are added after the existing ones, while every group's list
        // is rebuilt from the full checkCarsList.
        for (int i = 0; i < checkCarsList.size(); i++) {
            CheckCars checkCars = checkCarsList.get(i);
            if (!groupData.contains(Utils.getYYYYMMDD(checkCars.getCheckDate()))) {
                groupData.add(Utils.getYYYYMMDD(checkCars.getCheckDate()));
            }
        }
        for (int j = 0; j < groupData.size(); j++) {
            List<CheckCars> list = new ArrayList<>();
            for (int i = 0; i < checkCarsList.size(); i++) {
                CheckCars checkCars = checkCarsList.get(i);

                if (Utils.getYYYYMMDD(checkCars.getCheckDate()).equals(groupData.get(j))) {
                    list.add(checkCars);
                }
            }
            childData.put(j, list);
        }
    }

    private void finishLoading() {
        // Only load-more rolls PageIndex back, because refresh never advanced it.
        if (type == 1) {
            elv_check_car_record.onRefreshComplete();
        } else if (type == 2) {
            elv_check_car_record.onLoadComplete();
            PageIndex--;
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Codes 3001 and 2001 are posted by the response callback below. Code 1001 is not
            // posted in this file, and the handler is also passed to HttpVolley.
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(null, CustomerCheckCarRecordActivity.this);
                    break;
                case 3001://成功
                    // data is the JSON array string taken from Result.Data.
                    String data = msg.obj.toString();
                    if (type == 1) {
                        groupData.clear();
                        childData.clear();
                        checkCarsList.clear();

                        // Replaces the list object with the parsed page; only checkCarsList is
                        // reassigned, never the collections the adapter holds.
                        checkCarsList = gson.fromJson(data, new TypeToken<List<CheckCars>>() {
                        }.getType());
                        //转换数据
                        convertData();

                        elv_check_car_record.onRefreshComplete();
                        elv_check_car_record.setResultSize(checkCarsList.size());
                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }
                        // Reselects the first visible item so the scroll position is kept after
                        // the data change.
                        elv_check_car_record.setSelection(elv_check_car_record.getFirstVisibleItem());

                    } else if (type == 2) {
                        elv_check_car_record.onLoadComplete();

                        List<CheckCars> newList = gson.fromJson(data, new TypeToken<List<CheckCars>>() {
                        }.getType());
                        // Appends the new page, then regroups everything, so records of one day
                        // split across pages land in one group.
                        checkCarsList.addAll(newList);
                        //转换数据
                        convertData();

                        // Passes the size of the page just received, as the refresh branch also
                        // does.
                        elv_check_car_record.setResultSize(newList.size());

                        if (adapter != null) {
                            adapter.notifyDataSetChanged();
                        }

                    }
                    // Expands every group, which is needed because group clicks are consumed and
                    // the user has no other way to open one.
                    for (int i = 0; i < childData.size(); i++) {
                        elv_check_car_record.expandGroup(i);
                    }

                    break;

                case 2001://异常
                    String str = msg.obj.toString();
                    // An empty server message falls back to the generic network error toast.
                    if (str == null || str.equals("")) {
                        //出错了
                        ToastUtil.showNetworkError(CustomerCheckCarRecordActivity.this);
                    } else {
                        ToastUtil.show(CustomerCheckCarRecordActivity.this, str);
                    }
                    // Stops the spinner and, for load-more, steps PageIndex back.
                    finishLoading();

                    break;
            }
        }
    };


    /**
     * 根据客户分页查询查车记录
     */
    private void GetConsumerCheckCars() {
        // On Success, the Result field is itself parsed as JSON and its Data field is forwarded as
        // 3001; otherwise the server's Message is forwarded as 2001.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("根据车辆查询查车记录:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {//成功
                        String result = jsonObject.getString("Result");
                        String data = new JSONObject(result).getString("Data");
                        Message msg = new Message();
                        msg.obj = data;
                        msg.what = 3001;
                        handler.sendMessage(msg);
                    } else {//失败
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
                //出错
                ToastUtil.showNetworkError(CustomerCheckCarRecordActivity.this);
                // Transport errors skip the handler and finish loading directly.
                finishLoading();
            }
        };
        // When offline, no request is made and no toast is shown; the spinner is stopped and any
        // load-more page advance is undone.
        if (Utils.isNetworkAvailable(CustomerCheckCarRecordActivity.this)) {
            String path = Urls.PageConsumerCheckCars;
            /** 每页加载数量 **/
            path += "?size=" + PageSize;
            /** 当前页 **/
            path += "&page=" + PageIndex;
            path += "&consumerId=" + customer.getConsumerId();
            MLog.i("根据车辆查询查车记录：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        } else {
            finishLoading();
        }
    }
}
