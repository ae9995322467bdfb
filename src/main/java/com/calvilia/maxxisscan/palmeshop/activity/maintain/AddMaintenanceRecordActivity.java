/*
 * Screen for adding a maintenance record to a car: it loads the system's maintenance item list
 * into a grid, lets the user pick a date, enter mileage and tick items, then posts the record as
 * JSON. onCreate reads the Car from the intent and the Employee from shared storage, builds the
 * empty list and adapter, then starts the list request, whose response refills that same list. The
 * add button validates input and calls saveData, which joins the selected item IDs and sends the
 * record; server failures reach the user through the Handler, network errors through toasts.
 */
package com.calvilia.maxxisscan.palmeshop.activity.maintain;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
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
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.activity.maintain.adapter.AddMaintenanceRecordGridViewAdapter;
import com.calvilia.maxxisscan.palmeshop.bean.Car;
import com.calvilia.maxxisscan.palmeshop.bean.MaintainItem;
import com.calvilia.maxxisscan.utils.DateDialog;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.ListenerJSONObject;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加保养记录
 */

public class AddMaintenanceRecordActivity extends BaseTwoActivity {

    @BindView(R.id.tv_maintenance_record_time)
    TextView tv_maintenance_record_time;
    @BindView(R.id.et_maintenance_record_mileage)
    EditText et_maintenance_record_mileage;
    @BindView(R.id.iv_maintenance_record_mileage_delete)
    ImageView iv_maintenance_record_mileage_delete;
    @BindView(R.id.gv_maintenance_record)
    GridView gv_maintenance_record;
    @BindView(R.id.ll_maintenance_record_add)
    LinearLayout ll_maintenance_record_add;
    /**
     * One list instance shared with the grid adapter; the list response refills it and the add
     * button and saveData read each item's selection from it.
     */
    List<MaintainItem> maintainItemList;
    AddMaintenanceRecordGridViewAdapter addMaintenanceRecordGridViewAdapter;

    Employee employee;
    Car car;

    Gson gson;

    /**
     * Loading dialog for the save request, created only when saveData finds the network available;
     * both save callbacks dismiss it.
     */
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_maintenance_record);
        ButterKnife.bind(this);
        gson = new Gson();

        initBaseViews();
        setTitle(getString(R.string.add_maintenance_record_title));

        // Car passed in under the "car" extra; saveData reads its car code, so the caller must
        // supply this extra.
        car = (Car) getIntent().getSerializableExtra("car");

        // Employee read from shared storage; saveData sends its shop id as the store ID.
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);

        // Must run before GetMaintainList, since that response clears and refills maintainItemList
        // and notifies its adapter, both created here.
        initViews();


        GetMaintainList();


    }

    //初始化
    private void initViews() {

        //是否显示清空 保养里程
        et_maintenance_record_mileage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                //保养里程有内容时显示清空按钮
                if (s.length() > 0) {
                    iv_maintenance_record_mileage_delete.setVisibility(View.VISIBLE);
                } else {
                    iv_maintenance_record_mileage_delete.setVisibility(View.GONE);
                }
            }
        });

        maintainItemList = new ArrayList<>();
        addMaintenanceRecordGridViewAdapter = new AddMaintenanceRecordGridViewAdapter(this, maintainItemList);
        gv_maintenance_record.setAdapter(addMaintenanceRecordGridViewAdapter);

    }

    /**
     * Handles the mileage clear icon, the date field and the add button.
     */
    @OnClick({R.id.iv_maintenance_record_mileage_delete, R.id.tv_maintenance_record_time, R.id.ll_maintenance_record_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_maintenance_record_mileage_delete:
                et_maintenance_record_mileage.setText("");
                break;
            case R.id.tv_maintenance_record_time:
                // Hands the time TextView to DateDialog; the add button later reads the
                // maintenance date from that view's text.
                DateDialog.showDateDialogYearMonthDayNoValidation(tv_maintenance_record_time, this);
                break;
            case R.id.ll_maintenance_record_add:


                //处理数据 ，装配发送给后台的 保养记录对象
                String maintenanceTime = tv_maintenance_record_time.getText().toString();

                String mileage = et_maintenance_record_mileage.getText().toString();

                // Checks run in the order date, mileage, then at least one ticked item; the first
                // one that fails shows its toast and nothing is sent.
                if (maintenanceTime.equals("")) {
                    ToastUtil.show(this, "请选择保养时间!");
                    return;
                }

                if (mileage.equals("")) {
                    ToastUtil.show(this, "请输入保养里程!");
                    return;
                }
                // Looks for any selected item and stops at the first one found.
                boolean isHaveSelect = false;
                for (int i = 0; i < maintainItemList.size(); i++) {
                    if (maintainItemList.get(i).getIsSelect()) {
                        isHaveSelect = true;
                        break;
                    }
                }
                if (isHaveSelect) {
                    //保存数据
                    saveData(maintenanceTime, mileage);

                } else {
                    ToastUtil.show(this, "请选择保养项目!");
                }

                break;
        }
    }

    //保存保养数据 到 服务器
    private void saveData(String time, String mileage) {
        MaintainRecord maintainRecord = new MaintainRecord();
        maintainRecord.setCarCode(car.getCarCode());
        maintainRecord.setMaintainTime(time);
        maintainRecord.setMileage(mileage);
        maintainRecord.setStoreID(employee.getShopId());

        // Joins the IDs of ticked items with commas, with no leading comma on the first: ticked
        // items with IDs 3 and 7 give "3,7".
        String prolIDList = "";
        for (int i = 0; i < maintainItemList.size(); i++) {
            if (maintainItemList.get(i).getIsSelect()) {
                if (prolIDList.equals("")) {
                    prolIDList = maintainItemList.get(i).getProdCateID();
                } else {
                    prolIDList += "," + maintainItemList.get(i).getProdCateID();
                }
            }
        }
        maintainRecord.setProdCateIDList(prolIDList);
        MLog.i("添加保养记录:" + gson.toJson(maintainRecord));
        // The Gson output is re-parsed into a JSONObject for the JSON request; if parsing throws,
        // jsonObject stays null and is still passed on.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(gson.toJson(maintainRecord));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Both callbacks dismiss the loading dialog first; on Success the screen shows a toast and
        // closes, otherwise the server's Message goes to the Handler as what 2001.
        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError error) {
                dialog.dismiss();
                MLog.i(error.toString());
                ToastUtil.showNetworkError(AddMaintenanceRecordActivity.this);
            }

            @Override
            public void onResponse(JSONObject response) {
                dialog.dismiss();
                MLog.i("添加保养记录:" + response.toString());
                try {
                    Boolean status = response.getBoolean("Success");
                    if (status) {
                        ToastUtil.show(AddMaintenanceRecordActivity.this, "添加成功!");
                        finish();
                    } else {
                        String strmsg = response.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        // Without a network nothing is sent and no dialog or message is shown.
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_save));
            dialog.show();
            HttpVolley.sendNetworkConnectionJson(Urls.SaveMaintainRecord, jsonObject, lj, handler);
        }
    }

    /**
     * 添加保养记录
     */
    class MaintainRecord {
        //CarCode 车牌号，
        private String CarCode;
        //ProdCateIDList 保养项目，用逗号分隔
        private String ProdCateIDList;
        //MaintainTime 保养日期
        private String MaintainTime;
        //Mileage 保养里程，
        private String Mileage;
        //门店ID
        private String StoreID;


        /**
         * Gson serializes the private fields under their exact names, so CarCode, ProdCateIDList,
         * MaintainTime, Mileage and StoreID become the JSON keys.
         */
        public String getMileage() {
            return Mileage;
        }

        public void setMileage(String mileage) {
            Mileage = mileage;
        }

        public String getCarCode() {
            return CarCode;
        }

        public void setCarCode(String carCode) {
            CarCode = carCode;
        }

        public String getProdCateIDList() {
            return ProdCateIDList;
        }

        public void setProdCateIDList(String prodCateIDList) {
            ProdCateIDList = prodCateIDList;
        }

        public String getMaintainTime() {
            return MaintainTime;
        }

        public void setMaintainTime(String maintainTime) {
            MaintainTime = maintainTime;
        }

        public String getStoreID() {
            return StoreID;
        }

        public void setStoreID(String storeID) {
            StoreID = storeID;
        }
    }

    //查询系统保养列表
    private void GetMaintainList() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("系统保养列表:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        // The list is cleared and refilled rather than replaced so the adapter
                        // keeps pointing at the same instance.
                        maintainItemList.clear();
                        List<MaintainItem> newMaintainItemList = gson.fromJson(result, new TypeToken<List<MaintainItem>>() {
                        }.getType());
                        maintainItemList.addAll(newMaintainItemList);
                        addMaintenanceRecordGridViewAdapter.notifyDataSetChanged();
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
                ToastUtil.showNetworkError(AddMaintenanceRecordActivity.this);
            }
        };

        // No request is made without a network, which leaves the grid empty.
        if (Utils.isNetworkAvailable(this)) {
            String url = Urls.GetMaintainList;
            MLog.i("系统保养列表：" + url);

            HttpVolley.volleStringRequestGetString(url, ncbv, handler);
        }
    }


    //Handler消息
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2001:
                case 3001:
                    String strInfo2 = msg.obj.toString();
                    if (strInfo2 != null && !strInfo2.equals("")) {
                        ToastUtil.show(AddMaintenanceRecordActivity.this, strInfo2);
                    } else
                        ToastUtil.showNetworkError(AddMaintenanceRecordActivity.this);
                    break;
                case 1001: //弹出进度框
                    Utils.showBuilder(null, AddMaintenanceRecordActivity.this);
                    break;

            }
        }
    };

}
