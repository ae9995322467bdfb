/*
 * Shows a car's wear-part maintenance records as a paged, grouped list whose groups cannot be
 * collapsed, and passes the selected records on to MaintainRecommendedActivity. onCreate reads the
 * car, mileage and order from the intent and the employee from SharedTools, then initViews fills
 * the header and makes the first request. GetProductHistoricalRecord builds a GET path from page,
 * size, shop, car code and mileage. A successful result reaches the handler as message 3001, where
 * the type field decides whether the list is replaced or appended to. A car check started from
 * this screen returns through onActivityResult, and GetCheckProductRecord appends its records to
 * the same list.
 */
package com.calvilia.maxxisscan.palmeshop.activity.maintain;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.activity.maintain.adapter.WearingPartsListViewAdapter;
import com.calvilia.maxxisscan.palmeshop.activity.receptioncar.VehicleConditionCheckActivity;
import com.calvilia.maxxisscan.palmeshop.bean.Car;
import com.calvilia.maxxisscan.palmeshop.bean.MaintenanceProject;
import com.calvilia.maxxisscan.palmeshop.bean.MaintenanceProjectItem;
import com.calvilia.maxxisscan.palmeshop.bean.OrderHelper;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import com.calvilia.maxxisscan.view.MyExpandableListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class WearingPartsActivity extends BaseTwoActivity {


    @BindView(R.id.lv_wearing_parts)
    MyExpandableListView lv_wearing_parts;//配件更换保养数据列表
    @BindView(R.id.ll_wearing_parts_add)
    LinearLayout ll_wearing_parts_add;//添加配件更换保养
    @BindView(R.id.ll_wearing_parts_checkCar)
    LinearLayout ll_wearing_parts_checkCar;//查车
    @BindView(R.id.tv_wearing_parts_carCode)
    TextView tv_wearing_parts_carCode;
    @BindView(R.id.tv_wearing_parts_brand_models)
    TextView tv_wearing_parts_brand_models;
    @BindView(R.id.tv_maintain_recommended_mileage)
    TextView tv_maintain_recommended_mileage;
    @BindView(R.id.tv_wearing_parts_checkCar_time)
    TextView tv_wearing_parts_checkCar_time;
    /**
     * Read from SharedTools in onCreate; its shop id goes into the storeId parameter of both
     * request paths.
     */
    Employee employee;//员工
    /**
     * Required: initViews and both request paths call car methods with no null check, so the
     * starting intent must carry a "car" extra.
     */
    Car car;//车辆信息
    Gson gson;//解析json
    /**
     * Passed unchanged to both requests, to the header label with "KM" added, and to
     * MaintainRecommendedActivity.
     */
    String currentMileage;//当前里程数
    /**
     * Only read here to be carried through to MaintainRecommendedActivity.
     */
    OrderHelper orderHelper;//工单列表实体类


    WearingPartsListViewAdapter wearingPartsListViewAdapter;//适配器
    /**
     * The one list instance shared by the adapter, the handler, GetCheckProductRecord and the add
     * button, so it is changed in place and never reassigned after initViews.
     */
    List<MaintenanceProject> maintenanceProjectList;


    /**
     * With load-more, a page 3 request that fails sets this back to 2, so the next load-more asks
     * for page 3 again.
     */
    private int page = 1;//分页加载的初始页参数为1
    /**
     * Reset to 10 on refresh; the handler's end-of-data check compares against a literal 10, not
     * against this field.
     */
    private int size = 10;//分页加载一次请求的条数
    //页面刷新和加载类型 1为刷新 2为加载
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wearing_parts);
        ButterKnife.bind(this);
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        car = (Car) getIntent().getSerializableExtra("car");
        gson = new Gson();
        currentMileage = getIntent().getStringExtra("currentMileage");
        orderHelper = (OrderHelper) getIntent().getSerializableExtra("orderHelper");
        initBaseViews();//初始化页面
        setTitle(getString(R.string.wearing_parts_title));
        initViews();
    }

    private void initViews() {

        // 创建适配器
        maintenanceProjectList = new ArrayList<>();
        // The adapter keeps this same list, so clear/addAll followed by notifyDataSetChanged
        // updates the view without building a new adapter.
        wearingPartsListViewAdapter = new WearingPartsListViewAdapter(WearingPartsActivity.this, maintenanceProjectList);
        lv_wearing_parts.setAdapter(wearingPartsListViewAdapter);

        // 拦截分组点击，分组不可收起
        lv_wearing_parts.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                // Returning true consumes the click, so the list's default collapse/expand never
                // runs and the groups stay as the handler expanded them.
                return true;
            }
        });
        lv_wearing_parts.setGroupIndicator(null);//移除小图标

        lv_wearing_parts.setOnRefreshListener(new MyExpandableListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always starts again from page 1, and type 1 makes the handler replace
                // all groups instead of appending.
                page = 1;
                type = 1;
                size = 10;
                GetProductHistoricalRecord();
            }
        });


        // Load-more asks for the next page and appends (type 2). page is advanced before the
        // request and is given back if the request fails.
        lv_wearing_parts.setOnLoadListener(new MyExpandableListView.OnLoadListener() {
            @Override
            public void onLoad() {
                page = page + 1;
                type = 2;
                GetProductHistoricalRecord();
            }
        });

        tv_wearing_parts_carCode.setText(car.getCarCode());
        // The label is the brand, or "brand-model" when both are set; the model is appended only
        // when a brand is already in cx, so a model with no brand leaves the label empty.
        String cx = "";
        if (car.getBrand() != null && !car.getBrand().equals("")) {
            cx = car.getBrand();
        }
        if (car.getModel() != null && !car.getModel().equals("")) {
            if (!cx.equals("")) {
                cx = cx + "-" + car.getModel();
            }
        }
        tv_wearing_parts_brand_models.setText(cx);//品牌车型
        tv_wearing_parts_checkCar_time.setText(Utils.getYYYYMMDD(car.getLastCheckDate()));//上次查车时间
        tv_maintain_recommended_mileage.setText(currentMileage + "KM");//保养建议里程数,其实是当前里程数
        // The first load runs with page 1 and type still 0, so the handler takes its final else
        // branch.
        GetProductHistoricalRecord();
    }

    @OnClick({R.id.ll_wearing_parts_add, R.id.ll_wearing_parts_checkCar})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_wearing_parts_add://添加配件更换保养
                // Only groups with isSelect set are passed on, and inside each one an item whose
                // ProdItemID matches an earlier item is dropped, keeping the first; for example
                // IDs [a, b, a] become [a, b].
                List<MaintenanceProject> newMaintenanceProjectList = new ArrayList<>();
                for (int i = 0; i < maintenanceProjectList.size(); i++) {
                    if (maintenanceProjectList.get(i).getIsSelect()) {
                        List<MaintenanceProjectItem> maintenanceProjectItems = new ArrayList<>();//用来过滤保养记录中重复的配件数据
                        for (int j = 0; j < maintenanceProjectList.get(i).getProductItemList().size(); j++) {
                            // The first item has nothing to compare against, so it is added
                            // directly in the else branch.
                            if (maintenanceProjectItems.size() != 0) {
                                boolean isExists = false;
                                for (int k = 0; k < maintenanceProjectItems.size(); k++) {
                                    if (maintenanceProjectList.get(i).getProductItemList().get(j).getProdItemID().equals(maintenanceProjectItems.get(k).getProdItemID())) {
                                        isExists = true;//证明有重复
                                        break;
                                    }
                                }
                                if (!isExists) {
                                    maintenanceProjectItems.add(maintenanceProjectList.get(i).getProductItemList().get(j));//没有重复就统计进去
                                }
                            } else {
                                maintenanceProjectItems.add(maintenanceProjectList.get(i).getProductItemList().get(j));
                            }
                        }
                        // The filtered list is set on the same object that stays in
                        // maintenanceProjectList, not on a copy, and that object is what goes into
                        // the new list.
                        maintenanceProjectList.get(i).setProductItemList(maintenanceProjectItems);//将过滤后的数据重新设置回对象中
                        newMaintenanceProjectList.add(maintenanceProjectList.get(i));
                    }
                }
                Intent maintainRecommendedIntent = new Intent(WearingPartsActivity.this, MaintainRecommendedActivity.class);
                maintainRecommendedIntent.putExtra("car", car);
                maintainRecommendedIntent.putExtra("currentMileage", currentMileage);
                maintainRecommendedIntent.putExtra("orderHelper", orderHelper);
                // The cast picks the Serializable overload of putExtra; the ArrayList built above
                // implements Serializable.
                maintainRecommendedIntent.putExtra("maintenanceProjectList", (Serializable) newMaintenanceProjectList);
                startActivity(maintainRecommendedIntent);
                break;
            case R.id.ll_wearing_parts_checkCar://查车
                Intent intent = new Intent(this, VehicleConditionCheckActivity.class);
                intent.putExtra("carCode", car.getCarCode());
                intent.putExtra("type", 8);
                // Request code 58 is the one onActivityResult matches to load the check's records.
                startActivityForResult(intent, 58);
                break;
        }
    }


    /**
     * Built with the no-argument constructor while the activity is created, so it is bound to that
     * thread's Looper and handleMessage runs there; it is also passed to HttpVolley with each list
     * request.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001://开启加载框
                    Utils.showBuilder(null, WearingPartsActivity.this);
                    break;

                case 2001://失败提示
                    // obj carries the server's "Message" text; when that text is empty, the
                    // generic network error toast is shown instead.
                    String msgStr = msg.obj.toString();
                    if (msgStr != null && !msgStr.equals("")) {
                        ToastUtil.show(WearingPartsActivity.this, msgStr);
                    } else {
                        ToastUtil.showNetworkError(WearingPartsActivity.this);
                    }
                    break;

                case 3001://获取保养数据显示
                    String data = msg.obj.toString();
                    // Result is a JSON array string, parsed into MaintenanceProject objects
                    // through a TypeToken so Gson keeps the element type.
                    List<MaintenanceProject> newList = gson.fromJson(data, new TypeToken<List<MaintenanceProject>>() {
                    }.getType());
                    // A page of 7 removes the footer and ends load-more; a page of exactly 10
                    // keeps it, so the next load may return 0 items.
                    if (newList.size() < 10) {
                        // 不足一页，不再加载更多
                        lv_wearing_parts.removeFooterView();
                    }

                    if (type == 1) {//刷新
                        maintenanceProjectList.clear();//清除原有数据
                        maintenanceProjectList.addAll(newList);//重新装载新数据

                        lv_wearing_parts.onRefreshComplete();
                        lv_wearing_parts.setResultSize(maintenanceProjectList.size());//动态加载时候的判断
                        if (wearingPartsListViewAdapter != null) {
                            wearingPartsListViewAdapter.notifyDataSetChanged();
                        }
                        // Reselecting the first visible item keeps the scroll position after the
                        // data is replaced.
                        lv_wearing_parts.setSelection(lv_wearing_parts.getFirstVisibleItem());
                    } else if (type == 2) {//加载
                        lv_wearing_parts.onLoadComplete();
                        maintenanceProjectList.addAll(newList);//追加新数据
                        // Load-more passes only the new page's count, while refresh passes the
                        // size of the whole list.
                        lv_wearing_parts.setResultSize(newList.size());//动态加载时候的判断
                        if (wearingPartsListViewAdapter != null) {
                            wearingPartsListViewAdapter.notifyDataSetChanged();
                        }
                    } else {

                        // Reached while type is still 0, which is the first load from initViews
                        // before any refresh or load-more; it replaces the list the same way a
                        // refresh does.
                        lv_wearing_parts.onRefreshComplete();
                        maintenanceProjectList.clear();//清除原有数据
                        maintenanceProjectList.addAll(newList);//重新装载新数据
                        lv_wearing_parts.setResultSize(newList.size());//动态加载时候的判断
                        if (wearingPartsListViewAdapter != null) {
                            wearingPartsListViewAdapter.notifyDataSetChanged();
                        }
                    }
                    // Every group is expanded after each update; because group clicks are
                    // consumed, they stay open.
                    for (int i = 0; i < maintenanceProjectList.size(); i++) {
                        lv_wearing_parts.expandGroup(i);
                    }
                    break;
            }
        }
    };


    /**
     * 获取保养数据
     */
    private void GetProductHistoricalRecord() {
        // One callback per request; it reads type and page when the answer arrives, not when the
        // request was sent.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("检测配件更换保养数据列表接口:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // On success the Result text goes to the handler as 3001; otherwise a
                    // load-more gets its page back, the indicator is ended, and the server message
                    // goes out as 2001.
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String Result = jsonObject.getString("Result");
                        Message msg = new Message();
                        msg.obj = Result;
                        msg.what = 3001;
                        handler.sendMessage(msg);
                    } else {
                        // A failed answer ends the indicator as a network error does.
                        if (type == 2) {
                            page = page - 1;
                            lv_wearing_parts.onLoadComplete();
                        } else {
                            lv_wearing_parts.onRefreshComplete();
                        }
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    // A response that does not have this JSON shape is only logged.
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                ToastUtil.showNetworkError(WearingPartsActivity.this);
                if (type == 2) {
                    page = page - 1;
                    lv_wearing_parts.onLoadComplete();
                } else {
                    lv_wearing_parts.onRefreshComplete();
                }
            }
        };
        // Without a network nothing is sent, and the request ends as one that failed.
        if (Utils.isNetworkAvailable(this)) {
            // For load-more on page 2 the query becomes
            // "?page=2&size=10&storeId=…&carCode=…&currentMileage=…", with the values appended as
            // they are.
            String path = Urls.GetProductHistoricalRecord;
            path = path + "?page=" + page;
            path = path + "&size=" + size;
            path = path + "&storeId=" + employee.getShopId();
            path = path + "&carCode=" + car.getCarCode();
            path = path + "&currentMileage=" + currentMileage;
            MLog.i("检测配件更换保养数据列表接口：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        } else {
            ncbv.onMyErrorResponse(new VolleyError());
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; any returned Intent for code 58 starts the lookup.
        if (data != null) {
            switch (requestCode) {
                case 58://查车返回结果
                    // The check screen's "CheckCarID" extra is sent as the CheckOrderId parameter.
                    String CheckCarID = data.getStringExtra("CheckCarID");
                    GetCheckProductRecord(CheckCarID);
                    break;
            }
        }
    }


    /**
     * Fetches up to 100 records for one car check, always as page 1, and appends them to the
     * shared list without changing page, type or the list's footer.
     */
    private void GetCheckProductRecord(String CheckOrderId) {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("查车返回的保养:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String Result = jsonObject.getString("Result");
                        List<MaintenanceProject> newList = gson.fromJson(Result, new TypeToken<List<MaintenanceProject>>() {
                        }.getType());
                        // Records are added after the existing groups, with no check for groups
                        // that are already in the list.
                        maintenanceProjectList.addAll(newList);
                        if (wearingPartsListViewAdapter != null) {
                            wearingPartsListViewAdapter.notifyDataSetChanged();
                        }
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
                ToastUtil.showNetworkError(WearingPartsActivity.this);
            }
        };
        // The request is only sent when a network is available; otherwise the method returns and
        // neither callback runs.
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetCheckProductRecord;
            path = path + "?page=" + 1;
            path = path + "&size=" + 100;
            path = path + "&storeId=" + employee.getShopId();
            path = path + "&carCode=" + car.getCarCode();
            path = path + "&currentMileage=" + currentMileage;
            path = path + "&CheckOrderId=" + CheckOrderId;
            MLog.i("查车返回的保养：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }


}
