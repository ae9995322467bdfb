/*
 * Shows recommended maintenance projects for one car as a two-level list whose groups are kept
 * expanded, lets the user swap the part on an item, totals the selected prices and hands the
 * projects on to an order screen. onCreateView binds the views, wires the listeners in initViews,
 * reads the car, mileage, order helper and prior project list from the fragment arguments, then
 * starts the first request. GetMaintainRecommend sends a paged GET, and its callback posts the
 * result or the failure to handler. handler merges each page into maintenanceProjectList according
 * to type, recomputes the total and expands every group. The adapter, the order button and the
 * part-swap result all read and change that one shared list.
 */
package com.calvilia.maxxisscan.palmeshop.activity.maintain;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.palmeshop.activity.addActivity.AccessoriesInformationSetActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.CustomerCarReceptionOrderActivity;
import com.calvilia.maxxisscan.palmeshop.activity.maintain.adapter.MaintenanceProjectListViewAdapter;
import com.calvilia.maxxisscan.palmeshop.bean.Car;
import com.calvilia.maxxisscan.palmeshop.bean.MaintenanceProject;
import com.calvilia.maxxisscan.palmeshop.bean.MaintenanceProjectItem;
import com.calvilia.maxxisscan.palmeshop.bean.OrderHelper;
import com.calvilia.maxxisscan.palmeshop.bean.ProdItemModel;
import com.calvilia.maxxisscan.utils.Arith;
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

/**
 * Holds the project list that the adapter, the handler and the order button share; page, size and
 * type decide how each server response is merged into it.
 */
public class MaintenanceProjectFragment extends Fragment {
    @BindView(R.id.elv_maintenance_project)
    MyExpandableListView elv_maintenance_project;
    @BindView(R.id.tv_maintenance_project_count)
    TextView tv_maintenance_project_count;
    @BindView(R.id.rl_maintenance_project_order)
    RelativeLayout rl_maintenance_project_order;

    View view;
    /**
     * Returned by ButterKnife.bind in onCreateView and released in onDestroyView.
     */
    Unbinder unbinder;

    /**
     * One-based page index sent with each request. A load-more adds one and a failed load-more
     * takes it back, so if the page 3 load fails the next load asks for page 3 again.
     */
    private int page = 1;//默认加载第一页
    /**
     * Page size sent with the request. The handler treats a response with fewer than 10 projects
     * as the last page and removes the load footer.
     */
    private int size = 10;//每页加载多少条

    /**
     * Displayed list, handed to the adapter in initViews. It is cleared and filled in place rather
     * than reassigned, so the adapter keeps seeing the same list.
     */
    List<MaintenanceProject> maintenanceProjectList;
    /**
     * Projects passed in through the arguments; a type 1 response places them ahead of the fetched
     * ones.
     */
    List<MaintenanceProject> oldMaintenanceProjectList;

    MaintenanceProjectListViewAdapter maintenanceProjectListViewAdapter;


    Gson gson;
    Employee employee;
    /**
     * Read from the arguments. car and currentMileage go into the request URL, the car's grade
     * goes to the part picker, and car with orderHelper go on to the order screen.
     */
    Car car;
    String currentMileage;
    OrderHelper orderHelper;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.maintenance_project_fragment, null);
        // Binding must come before initViews, which uses the three bound views.
        unbinder = ButterKnife.bind(this, view);
        initViews();
        gson = new Gson();
        // These values are read before the request below because its URL uses employee, car and
        // currentMileage.
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        car = (Car) getArguments().getSerializable("car");
        currentMileage = getArguments().getString("currentMileage");
        orderHelper = (OrderHelper) getArguments().getSerializable("orderHelper");
        oldMaintenanceProjectList = (List<MaintenanceProject>) getArguments().getSerializable("maintenanceProjectList");
        // type starts at 1, so this first response replaces the list with the argument projects
        // followed by page 1.
        GetMaintainRecommend();
        return view;
    }

    /**
     * Creates the shared list and its adapter, then wires the list, adapter and order-button
     * listeners. The list must exist before any response arrives.
     */
    private void initViews() {
        maintenanceProjectList = new ArrayList<>();
        maintenanceProjectListViewAdapter = new MaintenanceProjectListViewAdapter(getActivity(), maintenanceProjectList);
        elv_maintenance_project.setAdapter(maintenanceProjectListViewAdapter);
        elv_maintenance_project.setGroupIndicator(null);
        elv_maintenance_project.setRefreshEnable(false);
        // Consumes every group click, so groups stay as the handler leaves them: expanded after
        // each load.
        elv_maintenance_project.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                return true;
            }
        });
        // Pull refresh restarts from page 1 with type 1, rebuilding the list from the argument
        // projects plus page 1.
        elv_maintenance_project.setOnRefreshListener(new MyExpandableListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                type = 1;
                size = 10;
                GetMaintainRecommend();
            }
        });
        // Load-more asks for the next page with type 2, which appends it to the list.
        elv_maintenance_project.setOnLoadListener(new MyExpandableListView.OnLoadListener() {
            @Override
            public void onLoad() {
                page = page + 1;
                type = 2;
                GetMaintainRecommend();
            }
        });
        maintenanceProjectListViewAdapter.setOnClickListener(new MaintenanceProjectListViewAdapter.OnListener() {
            // Opens the part picker for one item. groupId and childId travel in the intent and
            // come back in the result so onActivityResult can find the item; request code 57
            // matches the case there.
            @Override
            public void OnClickListenerReplace(int groupId, int childId) {
                Intent intent = new Intent(getActivity(), AccessoriesInformationSetActivity.class);
                intent.putExtra("type", 8);
                intent.putExtra("groupId", groupId);
                intent.putExtra("childId", childId);
                intent.putExtra("carLevel",car.getCarGrade());
                intent.putExtra("ProdCateID", maintenanceProjectList.get(groupId).getProdCateID());
                startActivityForResult(intent, 57);
            }

            //计算总价
            @Override
            public void onPriceChangeListener() {
                // Only selected items count, each adding quantity times price, with the price read
                // through Utils.getDouble and multiplied by Arith.mul. For example, a selected
                // item with quantity 2 at 35.5 adds 71.0, and an unselected item adds nothing.
                double count = 0;
                for (int i = 0; i < maintenanceProjectList.size(); i++) {
                    for (int j = 0; j < maintenanceProjectList.get(i).getProductItemList().size(); j++) {
                        if (maintenanceProjectList.get(i).getProductItemList().get(j).getIsSelect()) {
                            double price = Arith.mul(maintenanceProjectList.get(i).getProductItemList().get(j).getSelectNum(), Utils.getDouble(maintenanceProjectList.get(i).getProductItemList().get(j).getPrice()));
                            count += price;
                        }
                    }
                }
                tv_maintenance_project_count.setText(Utils.doubleTwo(count));
            }
        });
        rl_maintenance_project_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order needs at least one selected item. The break leaves only the inner
                // loop, but once the flag is true it stays true.
                boolean isSelect = false;
                for (int i = 0; i < maintenanceProjectList.size(); i++) {
                    for (int j = 0; j < maintenanceProjectList.get(i).getProductItemList().size(); j++) {
                        if (maintenanceProjectList.get(i).getProductItemList().get(j).getIsSelect()) {
                            isSelect = true;
                            break;
                        }
                    }
                }
                if (!isSelect) {
                    ToastUtil.show(getActivity(), "请选择项目!");
                } else {
                    // Every selected item must also carry a non-empty part ID; a selected item
                    // without one blocks the order with a toast.
                    boolean isNull = false;
                    for (int i = 0; i < maintenanceProjectList.size(); i++) {
                        for (int j = 0; j < maintenanceProjectList.get(i).getProductItemList().size(); j++) {
                            if (maintenanceProjectList.get(i).getProductItemList().get(j).getIsSelect()&&(maintenanceProjectList.get(i).getProductItemList().get(j).getProdItemID() == null || maintenanceProjectList.get(i).getProductItemList().get(j).getProdItemID().equals(""))) {
                                isNull = true;
                                break;
                            }
                        }
                    }
                    if (isNull) {
                        ToastUtil.show(getActivity(), "项目内的配件不能为空!");
                    } else {
                        // The whole list, unselected items included, goes to the order screen with
                        // the car and orderHelper.
                        Intent intent = new Intent(getActivity(), CustomerCarReceptionOrderActivity.class);
                        intent.putExtra("car", car);
                        intent.putExtra("type", 8);
                        intent.putExtra("orderHelper", orderHelper);
                        intent.putExtra("maintenanceProjectList", (Serializable) maintenanceProjectList);
                        startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * 回调接受
     *
     * @param requestCode 57
     * @param data        返回数据
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Null data means the picker returned nothing, and the list is left as it was; resultCode
        // is not checked.
        if (data != null) {
            switch (requestCode) {
                case 57:
                    ProdItemModel prodItemModel = (ProdItemModel) data.getSerializableExtra("prodItemModel");
                    int groupId = data.getIntExtra("groupId", 0);
                    int childId = data.getIntExtra("childId", 0);
                    // The old item supplies only the category name and ID. The part ID, name and
                    // price come from the picked part, and the new item starts selected.
                    MaintenanceProjectItem oldMaintenanceProjectItem = maintenanceProjectList.get(groupId).getProductItemList().get(childId);
                    MaintenanceProjectItem maintenanceProjectItem = new MaintenanceProjectItem();
                    maintenanceProjectItem.setIsSelect(true);
                    maintenanceProjectItem.setProdCateName(oldMaintenanceProjectItem.getProdCateName());
                    maintenanceProjectItem.setProdCateID(oldMaintenanceProjectItem.getProdCateID());
                    maintenanceProjectItem.setProdItemID(prodItemModel.getProdItemId());
                    maintenanceProjectItem.setProductName(prodItemModel.getProdItemName());
                    maintenanceProjectItem.setPrice(prodItemModel.getPrice());
                    // Removing and then inserting at childId keeps the item in the same position
                    // within its project.
                    maintenanceProjectList.get(groupId).getProductItemList().remove(childId);
                    maintenanceProjectList.get(groupId).getProductItemList().add(childId, maintenanceProjectItem);
                    // The item is locked against editing once a part is chosen, and the adapter
                    // then redraws.
                    maintenanceProjectList.get(groupId).getProductItemList().get(childId).setEditor(false);//设置不可编辑
                    maintenanceProjectListViewAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * Builds the GET URL from page, size, the shop ID, the car code and currentMileage; for page 2
     * it starts with page=2&size=10. The callback only posts handler messages, so every list
     * change happens in handleMessage.
     */
    private void GetMaintainRecommend() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("推荐保养配件列表接口:" + response);
                try {
                    // Success true posts the Result JSON as message 3001, and false posts the
                    // server's Message text as 2001. A reply that fails JSON parsing is only
                    // logged, and no message is posted for it.
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        Message msg = new Message();
                        msg.obj = result;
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
                // Posted without a message: the handler shows the network error and ends the
                // refresh or load.
                handler.obtainMessage(2001, "").sendToTarget();
            }
        };
        // Without a network nothing is sent, and the request ends as one that failed.
        if (Utils.isNetworkAvailable(getActivity())) {
            String path = Urls.GetMaintainRecommend;
            path += "?page=" + page;
            path += "&size=" + size;
            path += "&storeId=" + employee.getShopId();
            path += "&carCode=" + car.getCarCode();
            path += "&currentMileage=" + currentMileage;
            MLog.i("推荐保养配件列表接口：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        } else {
            ncbv.onMyErrorResponse(new VolleyError());
        }
    }

    /**
     * Handler on the main thread. Every case uses getActivity() and bound views, so a message that
     * arrives after onDestroyView, when the views are unbound, is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (elv_maintenance_project == null) {
                return;
            }
            switch (msg.what) {
                // This class posts no 1001 message itself; when one arrives, it shows
                // Utils.showBuilder for the activity.
                case 1001:
                    Utils.showBuilder(null, getActivity());
                    break;
                case 3001:
                    String data = msg.obj.toString();
                    // type 1 replaces the list: argument projects first, then the fetched page,
                    // with auto-selection applied to all of them.
                    if (type == 1) {
                        maintenanceProjectList.clear();
                        maintenanceProjectList.addAll(oldMaintenanceProjectList);
                        List<MaintenanceProject> newList = gson.fromJson(data, new TypeToken<List<MaintenanceProject>>() {
                        }.getType());
                        maintenanceProjectList.addAll(newList);
                        elv_maintenance_project.onRefreshComplete();
                        elv_maintenance_project.setResultSize(maintenanceProjectList.size());
                        for (int i = 0; i < maintenanceProjectList.size(); i++) {
                            for (int j = 0; j < maintenanceProjectList.get(i).getProductItemList().size(); j++) {
                                // Items that arrive with a part ID are auto-selected with quantity
                                // 1. The type 2 branch marks only the items of the new page.
                                if (maintenanceProjectList.get(i).getProductItemList().get(j).getProdItemID() != null&&!maintenanceProjectList.get(i).getProductItemList().get(j).getProdItemID().equals("")) {
                                    maintenanceProjectList.get(i).getProductItemList().get(j).setIsSelect(true);
                                    maintenanceProjectList.get(i).getProductItemList().get(j).setSelectNum(1);
                                }
                            }
                        }
                        // Fewer than 10 new projects, say 7, means there is no further page, so
                        // the load footer is removed.
                        if (newList.size() < 10) {
                            elv_maintenance_project.removeFooterView();
                        }
                        if (maintenanceProjectListViewAdapter != null) {
                            maintenanceProjectListViewAdapter.notifyDataSetChanged();
                        }
                    } else if (type == 2) {
                        elv_maintenance_project.onLoadComplete();
                        List<MaintenanceProject> newList = gson.fromJson(data, new TypeToken<List<MaintenanceProject>>() {
                        }.getType());
                        for (int i = 0; i < newList.size(); i++) {
                            for (int j = 0; j < newList.get(i).getProductItemList().size(); j++) {
                                if (newList.get(i).getProductItemList().get(j).getProdItemID() != null&&!newList.get(i).getProductItemList().get(j).getProdItemID().equals("")) {
                                    newList.get(i).getProductItemList().get(j).setIsSelect(true);
                                    newList.get(i).getProductItemList().get(j).setSelectNum(1);
                                }
                            }
                        }
                        maintenanceProjectList.addAll(newList);
                        elv_maintenance_project.setResultSize(newList.size());
                        if (maintenanceProjectListViewAdapter != null) {
                            maintenanceProjectListViewAdapter.notifyDataSetChanged();
                        }
                        if (newList.size() < 10) {
                            elv_maintenance_project.removeFooterView();
                        }
                    } else {
                        elv_maintenance_project.onRefreshComplete();
                        maintenanceProjectList.clear();
                        List<MaintenanceProject> newList = gson.fromJson(data, new TypeToken<List<MaintenanceProject>>() {
                        }.getType());
                        for (int i = 0; i < maintenanceProjectList.size(); i++) {
                            for (int j = 0; j < maintenanceProjectList.get(i).getProductItemList().size(); j++) {
                                if (maintenanceProjectList.get(i).getProductItemList().get(j).getProdItemID() != null&&!maintenanceProjectList.get(i).getProductItemList().get(j).getProdItemID().equals("")) {
                                    maintenanceProjectList.get(i).getProductItemList().get(j).setIsSelect(true);
                                    maintenanceProjectList.get(i).getProductItemList().get(j).setSelectNum(1);
                                }
                            }
                        }
                        maintenanceProjectList.addAll(newList);
                        elv_maintenance_project.setResultSize(newList.size());
                        if (maintenanceProjectListViewAdapter != null) {
                            maintenanceProjectListViewAdapter.notifyDataSetChanged();
                        }
                        if (newList.size() < 10) {
                            elv_maintenance_project.removeFooterView();
                        }
                    }
                    // This total adds quantity times price for every item of every project,
                    // without the selection check that onPriceChangeListener uses.
                    double count = 0;
                    for (int i = 0; i < maintenanceProjectList.size(); i++) {
                        for (int j = 0; j < maintenanceProjectList.get(i).getProductItemList().size(); j++) {
                            double price = Arith.mul(maintenanceProjectList.get(i).getProductItemList().get(j).getSelectNum(), Utils.getDouble(maintenanceProjectList.get(i).getProductItemList().get(j).getPrice()));
                            count += price;
                        }
                    }
                    tv_maintenance_project_count.setText(Utils.doubleTwo(count));
                    // Every group is expanded after each load, and because group clicks are
                    // consumed, they stay expanded.
                    for (int i = 0; i < maintenanceProjectList.size(); i++) {
                        elv_maintenance_project.expandGroup(i);
                    }
                    break;
                case 2001:
                    // A failed request ends its refresh or load; a failed load-more gives its page
                    // back.
                    if (type == 2) {
                        page = page - 1;
                        elv_maintenance_project.onLoadComplete();
                    } else {
                        elv_maintenance_project.onRefreshComplete();
                    }
                    // An empty text, as posted by onMyErrorResponse, falls back to the generic
                    // network-error toast.
                    String errorMsg = msg.obj.toString();
                    if (errorMsg != null && !errorMsg.equals("")) {
                        com.calvilia.maxxisscan.utils.ToastUtil.show(getActivity(), errorMsg);
                    } else {
                        com.calvilia.maxxisscan.utils.ToastUtil.showNetworkError(getActivity());
                    }
                    break;
            }
        }
    };

    /**
     * Merge mode set by the listeners before each request: 1 replaces the list and 2 appends a
     * page. handleMessage reads it only when the reply arrives, so a request started before that
     * reply changes how the reply is merged.
     */
    int type = 1;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this the bound view fields are null; the handler ignores a late network response.
        unbinder.unbind();
    }
}
