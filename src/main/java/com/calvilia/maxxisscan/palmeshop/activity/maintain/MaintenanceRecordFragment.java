/*
 * Shows a paged list of maintenance records for one car at the signed-in employee's shop, with
 * pull-to-refresh, load-more at the bottom and a button that opens the add-record screen.
 * onCreateView reads the car from the fragment arguments and the employee from local storage, then
 * initViews attaches the adapter and list listeners. onResume and those listeners set page and
 * type and call GetPageByMaintainRecord, which sends a GET request. A successful reply is posted
 * to the handler as message 3001, and the shared type field decides there whether the rows replace
 * or extend the list.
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
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.palmeshop.activity.maintain.adapter.MaintenanceRecordListViewAdapter;
import com.calvilia.maxxisscan.palmeshop.bean.Car;
import com.calvilia.maxxisscan.palmeshop.bean.MaintainRecord;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import com.calvilia.maxxisscan.view.AutoListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MaintenanceRecordFragment extends Fragment {

    @BindView(R.id.alv_maintenance_record)
    AutoListView alv_maintenance_record;
    @BindView(R.id.ll_maintenance_record_add)
    LinearLayout ll_maintenance_record_add;
    View view;
    Unbinder unbinder;
    Car car;
    Gson gson;
    Employee employee;//当前登录者
    /**
     * Created once in initViews and handed to the adapter; later it is only cleared and refilled,
     * never reassigned, and each change is followed by notifyDataSetChanged.
     */
    List<MaintainRecord> maintainRecordList;
    MaintenanceRecordListViewAdapter maintenanceRecordListViewAdapter;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.maintenance_record_fragment, null);
        unbinder = ButterKnife.bind(this, view);
        // The arguments must hold a Serializable Car under "car", because every request reads
        // car.getCarCode() to build its URL.
        car = (Car) getArguments().getSerializable("car");
        gson = new Gson();
        // Its shop id is sent as storeId with every request.
        employee= (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);//从本地获取储存的用户对象
        initViews();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the screen reloads page 1 as a refresh, so it replaces the rows even
        // after a load-more.
        page = 1;
        type = 1;
        GetPageByMaintainRecord();
    }

    private void initViews() {
        maintainRecordList = new ArrayList<>();
        maintenanceRecordListViewAdapter = new MaintenanceRecordListViewAdapter(getActivity(), maintainRecordList);
        alv_maintenance_record.setAdapter(maintenanceRecordListViewAdapter);
        alv_maintenance_record.setOnRefreshListener(new AutoListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                type = 1;
                // Size is reset to 10, its starting value, so every page asks for ten rows.
                size = 10;
                GetPageByMaintainRecord();
            }
        });
        alv_maintenance_record.setOnLoadListener(new AutoListView.OnLoadListener() {

            @Override
            public void onLoad() {
                // Page advances before the request and is given back on failure, so a failed
                // load-more asks for the same page on the next try.
                page += 1;
                type = 2;
                GetPageByMaintainRecord();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    /**
     * Pages are counted from 1: a refresh asks for page 1 and each load-more asks for the next
     * one.
     */
    private int page = 1;
    private int size = 10;

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // A response that arrives after onDestroyView, when the views are unbound, is ignored.
            if (alv_maintenance_record == null) {
                return;
            }
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(null, getActivity());
                    break;
                case 3001:
                    String data = msg.obj.toString();
                    // A refresh clears the list before adding, so it holds page 1 only and the
                    // result size equals that page's row count.
                    if (type == 1) {
                        maintainRecordList.clear();
                        List<MaintainRecord> newList = gson.fromJson(data, new TypeToken<List<MaintainRecord>>() {
                        }.getType());
                        maintainRecordList.addAll(newList);
                        alv_maintenance_record.onRefreshComplete();//下拉刷新完成
                        alv_maintenance_record.setResultSize(maintainRecordList.size());//设置返回结果条数
                        alv_maintenance_record.setSelection(alv_maintenance_record.getFirstVisibleItem()); //数据查询回来后,定位到原来的位置
                    } else if (type == 2) {
                        alv_maintenance_record.onLoadComplete();//加载更多完成，如不调用此方法会一直在底部显示“正在加载更多”的文字
                        List<MaintainRecord> newList = gson.fromJson(data, new TypeToken<List<MaintainRecord>>() {
                        }.getType());
                        maintainRecordList.addAll(newList);
                        alv_maintenance_record.setResultSize(newList.size());//设置返回结果条数
                    } else {
                        alv_maintenance_record.onRefreshComplete();//下拉刷新完成
                        maintainRecordList.clear();
                        List<MaintainRecord> newList = gson.fromJson(data, new TypeToken<List<MaintainRecord>>() {
                        }.getType());
                        maintainRecordList.addAll(newList);
                        alv_maintenance_record.setResultSize(newList.size());//设置返回结果条数
                    }
                    if (maintenanceRecordListViewAdapter != null) {
                        maintenanceRecordListViewAdapter.notifyDataSetChanged();
                    }
                    break;
            }
        }
    };

    /**
     * Read only when a reply or error arrives, so it reflects the most recently started request.
     */
    int type = 1;//1：代表下拉刷新 2：代表加载更多 0：代表其他时候

    @OnClick(R.id.ll_maintenance_record_add)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_maintenance_record_add:
                Intent intent = new Intent(getActivity(), AddMaintenanceRecordActivity.class);
                // The same car goes to the add screen; returning here triggers onResume, which
                // reloads page 1.
                intent.putExtra("car", car);
                startActivity(intent);
                break;
        }
    }

    /**
     * Builds the request from the current page, size, shop and car, and routes the outcome to the
     * handler on success or to onMyErrorResponse on failure or a false Success flag.
     */
    private void GetPageByMaintainRecord() {

        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {

                MLog.i("保养记录:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A reply without Success or Result makes getBoolean or getString throw, and
                    // the JSONException is only printed.
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status == true) {
                        String str = jsonObject.getString("Result");
                        Message msg = new Message();
                        msg.obj = str;
                        msg.what = 3001;
                        // The Result string travels to the handler created with the fragment,
                        // which updates the list there.
                        handler.sendMessage(msg);
                    } else {
                        String strmsg = jsonObject.getString("Message");
                        // A failure status ends the refresh or load as a network error does.
                        onMyErrorResponse(new VolleyError(strmsg));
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
                // A failure completes the pending refresh or load indicator and tells the user: a
                // 401 asks to sign in again, anything else shows the network-error toast.
                MLog.i(error.toString());
                if (alv_maintenance_record == null) {
                    return;
                }
                if (type == 2) {
                    // The guard keeps page at 1 or above; for example a failed load of page 2 sets
                    // it back to 1.
                    if (page > 1) {
                        page -= 1;
                    }
                    alv_maintenance_record.onLoadComplete();
                } else {
                    alv_maintenance_record.onRefreshComplete();
                }
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                } else {
                    ToastUtil.showNetworkError(getActivity());
                }
            }
        };
        // Without a network nothing is sent, and the request ends as one that failed.
        if (Utils.isNetworkAvailable(getActivity())) {
            String path = Urls.GetPageByMaintainRecord;
            // For a second page this gives "?page=2&size=10&storeId=" followed by the shop id,
            // then "&carCode=" and the car code.
            path += "?page=" + page;
            path += "&size=" + size;
            path += "&storeId=" + employee.getShopId();
            path += "&carCode=" + car.getCarCode();
            MLog.i("保养记录：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        } else {
            ncbv.onMyErrorResponse(new VolleyError());
        }
    }

}
