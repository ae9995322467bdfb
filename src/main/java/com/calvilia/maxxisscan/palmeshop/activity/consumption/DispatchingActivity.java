/*
 * Lets a user assign shop employees to each product and service line of one consumption order,
 * then submit the assignment. onCreate reads the signed-in employee and the ConsumptionId and type
 * extras, then loads the shop staff; only a non-empty staff response goes on to load the order
 * details, and those build one row per line. sgrMap and itemView, both keyed by line detail id,
 * are the shared state: sgrMap holds the employee list each row and its dialog edit in place, and
 * itemView holds the row view whose checkbox drives batch assignment. Submitting turns sgrMap into
 * a work list, counts employees per product or server id into dispatchingNumberMap, posts the list
 * and, on success, returns a result chosen by type.
 */
package com.calvilia.maxxisscan.palmeshop.activity.consumption;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.OrderDetailsActivity;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Consumption_Details_Serv;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Consumption_Details_prod;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Consumption_Entity;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Employee;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Shop_Employee_WorkList;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Shop_Employee_Work_M;
import com.calvilia.maxxisscan.palmeshop.bean.NumberId;
import com.calvilia.maxxisscan.palmeshop.bean.ProdItemModel;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.ListenerJSONObject;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import com.calvilia.maxxisscan.view.fiuidLayout.FluidLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also serves as the click listener for the submit button and the batch button.
 */
public class DispatchingActivity extends BaseTwoActivity implements View.OnClickListener {
    LinearLayout ll_dispatching_item;
    TextView iv_dispatching_pl, iv_right;
    CheckBox cb_dispatching_qx;

    /**
     * Detail id to that row's employee list. The dialog gets the same list object, so its checkbox
     * toggles change this map's entry directly and nothing needs to be put back.
     */
    Map<String, List<EShop_Employee>> sgrMap = new HashMap<>();
    /**
     * Detail id to the inflated row view, used to reach each row's checkbox. Being a HashMap, it
     * iterates in hash order, not row order.
     */
    Map<String, View> itemView = new HashMap<>();

    Employee employee;
    /**
     * Staff list filtered to status "1" or "2". It is filled before the order details are
     * requested, and every employee dialog builds its checkboxes from it.
     */
    List<EShop_Employee> employees;
    EShop_Consumption_Entity eShop_Consumption_Entity;
    String ConsumptionId;
    Gson gson;
    Dialog loadDialog;

    /**
     * Keyed by product id or server id, not by detail id. It is rebuilt on each submit and
     * returned to the caller for type 1 and type 3.
     */
    HashMap<String, NumberId> dispatchingNumberMap;

    /**
     * Taken from the "type" extra, default 0. Type 1 returns result code 10 and type 3 returns 36,
     * both with the counts. Any other value returns 17.
     */
    int type;

    /**
     * Receives 1001 when a request gets HTTP 401 and 2001 with the server message in msg.obj. It
     * is also handed to every HttpVolley call.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001://用户为空
                    Utils.showBuilder(null, DispatchingActivity.this);
                    break;
                case 2001://返回错误
                    String msgStr = msg.obj.toString();
                    // An empty server message falls back to the generic network-error toast.
                    if (null == msgStr || msgStr.equals("")) {
                        ToastUtil.showNetworkError(DispatchingActivity.this);
                    } else {
                        ToastUtil.show(DispatchingActivity.this, msgStr);
                    }
                    break;
            }
        }
    };

    /**
     * JSON body built by determineDispatching and read by Dispatching, so it must be set before
     * Dispatching runs.
     */
    String pgMsg = "";

    /**
     * 初始化加载开始
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dispatching);
        initBaseViews();
        setTitle(getString(R.string.dispatching_title));
        // The company and shop ids of this stored employee form the query of the staff request.
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        gson = new Gson();
        ConsumptionId = getIntent().getStringExtra("ConsumptionId");
        // Created before any request, so back navigation returns an empty map rather than null
        // when nothing was submitted.
        dispatchingNumberMap = new HashMap<>();
        type = getIntent().getIntExtra("type", 0);
        initViews();
        // Starts the load chain: staff first, then order details from its callback, then the rows.
        getGetEmployeeAll();
    }

    private void initViews() {
        ll_dispatching_item = (LinearLayout) findViewById(R.id.ll_dispatching_item);
        iv_dispatching_pl = (TextView) findViewById(R.id.iv_dispatching_pl);
        iv_dispatching_pl.setOnClickListener(this);
        iv_right = (TextView) findViewById(R.id.iv_right);
        iv_right.setOnClickListener(this);
        cb_dispatching_qx = (CheckBox) findViewById(R.id.cb_dispatching_qx);
        // Sets every row checkbox to match. Android fires a row's listener only when its state
        // changes, and each such row then updates its selection flag and rebuilds the batch list.
        cb_dispatching_qx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                for (View view : itemView.values()) {
                    CheckBox rb_dispatching_check = (CheckBox) view.findViewById(R.id.rb_dispatching_check);
                    if (b) {
                        rb_dispatching_check.setChecked(true);
                    } else {
                        rb_dispatching_check.setChecked(false);
                    }
                }
            }
        });
    }

    /**
     * Products first, then services, in entity order. Batch save walks it to find the selected
     * rows.
     */
    List<ProdItemModel> pmList;

    /**
     * Builds one row for each order line that some Work_M entry names through getDetails. A line
     * with no matching Work_M entry gets no row, and each matching entry adds one row.
     */
    private void initProjectInformation() {
        pmList = new ArrayList<>();
        for (int i = 0; i < eShop_Consumption_Entity.getEShop_Consumption_Details_Prod().size(); i++) {
            ProdItemModel pm = new ProdItemModel();
            pm.setProdItemId(eShop_Consumption_Entity.getEShop_Consumption_Details_Prod().get(i).getDetailsProdId());
            pm.setProdItemName(eShop_Consumption_Entity.getEShop_Consumption_Details_Prod().get(i).getProductName());
            pmList.add(pm);
        }
        for (int i = 0; i < eShop_Consumption_Entity.getEShop_Consumption_Details_Serv().size(); i++) {
            ProdItemModel pm = new ProdItemModel();
            pm.setProdItemId(eShop_Consumption_Entity.getEShop_Consumption_Details_Serv().get(i).getDetailsServId());
            pm.setProdItemName(eShop_Consumption_Entity.getEShop_Consumption_Details_Serv().get(i).getServerName());
            pmList.add(pm);
        }
        for (int i = 0; i < pmList.size(); i++) {
            for (int j = 0; j < eShop_Consumption_Entity.getEShop_Shop_Employee_Work_M().size(); j++) {
                EShop_Shop_Employee_Work_M workM = eShop_Consumption_Entity.getEShop_Shop_Employee_Work_M().get(j);
                if (pmList.get(i).getProdItemId().equals(workM.getDetails())) {
                    // A null or empty list is replaced by a new ArrayList so the row and its
                    // dialog have a list they can add to. A non-empty list is the entity's own
                    // list and is edited in place.
                    if (workM.getEmployees() == null || workM.getEmployees().size() == 0) {
                        List<EShop_Employee> dispatchingEmployees = new ArrayList<EShop_Employee>();
                        dispatching(pmList.get(i), dispatchingEmployees);
                    } else {
                        dispatching(pmList.get(i), workM.getEmployees());
                    }

                }
            }
        }
    }

    /**
     * Union of the employees on all checked rows, with no repeated employee id. The batch dialog
     * edits it and then copies it into every selected row.
     */
    List<EShop_Employee> dispatchingEmployeesBatchDispatching = new ArrayList<>();//批量

    /**
     * Rebuilds the batch list from scratch using the checked rows. For example, row A holds [e1,
     * e2] and row B holds [e2, e3]; with both checked the list becomes [e1, e2, e3], with e2 kept
     * once. Row order follows itemView's hash order.
     */
    private void initDispatchingAllData() {
        dispatchingEmployeesBatchDispatching.clear();
        List<List<EShop_Employee>> employees = new ArrayList<>();
        for (String key : itemView.keySet()) {
            View v = itemView.get(key);
            CheckBox rb_dispatching_check = (CheckBox) v.findViewById(R.id.rb_dispatching_check);
            if (rb_dispatching_check.isChecked()) {
                employees.add(sgrMap.get(key));
            }
        }
        for (int i = 0; i < employees.size(); i++) {
            for (int j = 0; j < employees.get(i).size(); j++) {
                // The empty-list branch gives the same result the general branch would, because a
                // scan of an empty list finds no match.
                if (dispatchingEmployeesBatchDispatching.size() == 0) {
                    dispatchingEmployeesBatchDispatching.add(employees.get(i).get(j));
                } else {
                    boolean isExists = false;
                    for (int k = 0; k < dispatchingEmployeesBatchDispatching.size(); k++) {
                        // Duplicates are detected by employee id, not by object identity.
                        if (dispatchingEmployeesBatchDispatching.get(k).getEmployeeId().equals(employees.get(i).get(j).getEmployeeId())) {
                            isExists = true;
                        }
                    }
                    if (!isExists) {
                        dispatchingEmployeesBatchDispatching.add(employees.get(i).get(j));
                    }
                }
            }
        }

    }

    /**
     * Inflates one line's row with its name and employee chips, and opens the picker dialog on
     * click. It registers the row under the line's id in itemView and sgrMap, so a repeated id
     * replaces the earlier map entries while both views stay on screen.
     */
    private void dispatching(ProdItemModel pm, List<EShop_Employee> dispatchingEmployees) {
        View dispatching_item = LayoutInflater.from(this).inflate(R.layout.dispatching_item, null);
        TextView tv_dispatching_xmmc = (TextView) dispatching_item.findViewById(R.id.tv_dispatching_xmmc);
        tv_dispatching_xmmc.setText(pm.getProdItemName());
        final LinearLayout ll_dispatching_employees = (LinearLayout) dispatching_item.findViewById(R.id.ll_dispatching_employees);
        final LinearLayout ll_dispatching_employees_items = (LinearLayout) dispatching_item.findViewById(R.id.ll_dispatching_employees_items);
        ImageView iv_dispatching_item_sgr_add = (ImageView) dispatching_item.findViewById(R.id.iv_dispatching_item_sgr_add);
        LinearLayout ll_dispatching_item_click = (LinearLayout) dispatching_item.findViewById(R.id.ll_dispatching_item_click);
        final CheckBox rb_dispatching_check = (CheckBox) dispatching_item.findViewById(R.id.rb_dispatching_check);
        ll_dispatching_item_click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hands over the row's own list, the same object stored in sgrMap, so picks made
                // in the dialog apply to the submit data at once.
                dialogEmployee(dispatchingEmployees, ll_dispatching_employees, ll_dispatching_employees_items);
            }
        });
        // With no employees the chip container is hidden entirely.
        if (dispatchingEmployees.size() > 0) {
            ll_dispatching_employees.setVisibility(View.VISIBLE);
            for (int i = 0; i < dispatchingEmployees.size(); i++) {
                View employeeItemView = LayoutInflater.from(this).inflate(R.layout.order_details_fwxm_employees_item, null);
                TextView tv_odfe_employess_name = (TextView) employeeItemView.findViewById(R.id.tv_odfe_employess_name);
                tv_odfe_employess_name.setText(dispatchingEmployees.get(i).getEmployeeName());
                ll_dispatching_employees_items.addView(employeeItemView);
            }
        } else {
            ll_dispatching_employees.setVisibility(View.GONE);
        }
        // The selection flag stored on pm is what batch save reads. The batch list is rebuilt on
        // both check and uncheck, so unchecking drops that row's employees from it.
        rb_dispatching_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    pm.setIsDispatchingSelect(true);
                    initDispatchingAllData();
                } else {
                    pm.setIsDispatchingSelect(false);
                    initDispatchingAllData();
                }
            }
        });
        itemView.put(pm.getProdItemId(), dispatching_item);
        ll_dispatching_item.addView(dispatching_item);
        sgrMap.put(pm.getProdItemId(), dispatchingEmployees);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Same three outcomes as onBackPressed: code 10 or 36 with the counts, otherwise 17
            // with reslut false.
            case R.id.iv_left:
                if (type == 1) {
                    Intent intent = new Intent(DispatchingActivity.this, ConsumptionOrderActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("dispatchingNumberMap", dispatchingNumberMap);
                    intent.putExtras(bundle);
                    setResult(10, intent);
                    finish();
                } else if (type == 3) {
                    Intent intent = new Intent(this, QuickOrderCustomerOrderActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("dispatchingNumberMap", dispatchingNumberMap);
                    intent.putExtras(bundle);
                    setResult(36, intent);
                    finish();
                } else {
                    Intent intent = new Intent(this, OrderDetailsActivity.class);
                    intent.putExtra("reslut", false);
                    setResult(17, intent);
                    finish();
                }
                break;
            case R.id.iv_right:
                // Submit needs at least one row with at least one employee. Rows left empty add
                // nothing to the work list.
                boolean hasEmployee = false;
                for (String key : sgrMap.keySet()) {
                    if (sgrMap.get(key).size() > 0) {
                        hasEmployee = true;
                    }
                }
                if (hasEmployee){
                    determineDispatching();
                }else {
                    ToastUtil.show(this,"请选择派工人员!");
                }
                break;
            case R.id.iv_dispatching_pl:
                // The batch dialog opens only if at least one row checkbox is checked. The scan
                // stops at the first one found.
                boolean isSelect = false;
                for (String key : itemView.keySet()) {
                    View v = itemView.get(key);
                    CheckBox rb_dispatching_check = (CheckBox) v.findViewById(R.id.rb_dispatching_check);
                    if (rb_dispatching_check.isChecked()) {
                        isSelect = true;
                        break;
                    }
                }
                if (isSelect) {
                    dialogEmployeeAll();
                } else {
                    ToastUtil.show(this, "请勾选需要批量派工的项目");
                }
                break;
        }
    }

    /**
     * GETs the shop's staff, keeps status "1" or "2", then requests the order details. An empty
     * body shows a toast and ends the chain. A 401 goes to handler 1001. Without network no
     * request is sent and the chain stops.
     */
    private void getGetEmployeeAll() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取到的工作人员名字:" + response);
                if (!response.equals("")) {
                    employees = new ArrayList<>();
                    List<EShop_Employee> newEmployees = gson.fromJson(response, new TypeToken<List<EShop_Employee>>() {
                    }.getType());
                    for (int i = 0; i < newEmployees.size(); i++) {
                        // For example, statuses "1", "3", "2" keep the first and third employee.
                        if (newEmployees.get(i).getStatus().equals("1") || newEmployees.get(i).getStatus().equals("2")) {
                            employees.add(newEmployees.get(i));
                        }
                    }
                    getConsumptionDetails();
                } else {
                    ToastUtil.show(DispatchingActivity.this, "派工人员数据获取失败!");
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                } else {
                    ToastUtil.showNetworkError(DispatchingActivity.this);
                }
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetEmployeeAll;
            path = path + "?companyCode=" + employee.getCompanyId() + "&shopCode=" + employee.getShopId();
            MLog.i("工作人员名字：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    //确定派工
    private void determineDispatching() {
        // One work entry per row and employee, carrying the detail id, the ConsumptionId, type "1"
        // and workId "0". For example, line D1 with two employees and line D2 with one give three
        // entries.
        List<EShop_Shop_Employee_WorkList> w_list = new ArrayList<>();
        for (String key : sgrMap.keySet()) {
            List<EShop_Employee> viewList = sgrMap.get(key);
            for (int i = 0; i < viewList.size(); i++) {
                EShop_Shop_Employee_WorkList eWork = new EShop_Shop_Employee_WorkList();
                eWork.setEmployeeId(viewList.get(i).getEmployeeId());
                eWork.setConsumptionId(ConsumptionId);
                eWork.setDetailId(key);
                eWork.setType("1");
                eWork.setWorkId("0");
                w_list.add(eWork);
            }
        }

        /**
         * 计算并传递派工的数量  单据去返回
         * */
        dispatchingNumberMap.clear();
        // Counts work entries per product id. For example, two employees on a line whose product
        // id is P give P mapped to number 2 with id set to that line's detail id. Two lines
        // sharing P add into one count, and the id kept is the last matched line's. An entry with
        // an empty employee id sets the count back to 0.
        for (int i = 0; i < w_list.size(); i++) {
            for (int j = 0; j < eShop_Consumption_Entity.getEShop_Consumption_Details_Prod().size(); j++) {
                EShop_Consumption_Details_prod cdp = eShop_Consumption_Entity.getEShop_Consumption_Details_Prod().get(j);
                if (w_list.get(i).getDetailId().equals(cdp.getDetailsProdId())) {
                    NumberId numberId = new NumberId();
                    numberId.setId(cdp.getDetailsProdId());
                    if (!w_list.get(i).getEmployeeId().equals("")) {//是否有派工过
                        if (dispatchingNumberMap.containsKey(cdp.getProductId())) {
                            int number = dispatchingNumberMap.get(cdp.getProductId()).getNumber();
                            number = number + 1;
                            numberId.setNumber(number);
                            dispatchingNumberMap.put(cdp.getProductId(), numberId);
                        } else {
                            numberId.setNumber(1);
                            dispatchingNumberMap.put(cdp.getProductId(), numberId);
                        }
                    } else {
                        numberId.setNumber(0);
                        dispatchingNumberMap.put(cdp.getProductId(), numberId);
                    }

                }
            }
            // Same counting for service lines, keyed by server id and carrying the service detail
            // id.
            for (int j = 0; j < eShop_Consumption_Entity.getEShop_Consumption_Details_Serv().size(); j++) {
                EShop_Consumption_Details_Serv cds = eShop_Consumption_Entity.getEShop_Consumption_Details_Serv().get(j);
                if (w_list.get(i).getDetailId().equals(cds.getDetailsServId())) {
                    NumberId numberId = new NumberId();
                    numberId.setId(cds.getDetailsServId());
                    if (!w_list.get(i).getEmployeeId().equals("")) {//是否有派工过
                        if (dispatchingNumberMap.containsKey(cds.getServerId())) {
                            int number = dispatchingNumberMap.get(cds.getServerId()).getNumber();
                            number = number + 1;
                            numberId.setNumber(number);
                            dispatchingNumberMap.put(cds.getServerId(), numberId);
                        } else {
                            numberId.setNumber(1);
                            dispatchingNumberMap.put(cds.getServerId(), numberId);
                        }
                    } else {
                        numberId.setNumber(0);
                        dispatchingNumberMap.put(cds.getServerId(), numberId);
                    }
                }
            }
        }
        // The request body wraps the entries under "list", as in {"list":[...]}.
        Map<String, List<EShop_Shop_Employee_WorkList>> w_map = new HashMap<>();
        w_map.put("list", w_list);
        pgMsg = gson.toJson(w_map);
        Dispatching();

    }

    /**
     * Parses pgMsg into a JSONObject and POSTs it to PostEmployeeWork behind a loading dialog.
     */
    private void Dispatching() {
        JSONObject jsonObject = null;
        MLog.i("派工:" + pgMsg);
        try {
            // 转换为JSONObject
            jsonObject = new JSONObject(pgMsg);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                loadDialog.dismiss();
                MLog.i(volleyError.toString());
                // A 401 goes to the handler as 1001. Any other failure shows the network-error
                // toast.
                if (volleyError.networkResponse != null && volleyError.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                } else {
                    ToastUtil.showNetworkError(DispatchingActivity.this);
                }
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                if (loadDialog != null) {
                    loadDialog.dismiss();
                }
                try {
                    Boolean status = jsonObject.getBoolean("Success");
                    // Only an explicit Success=true closes the screen: types 1 and 3 return the
                    // dispatch counts as onBackPressed does, any other type returns result code 17
                    // and reslut=true. Otherwise the server Message goes to the handler, which
                    // falls back to the network-error toast when it is empty.
                    if (status) {
                        ToastUtil.show(DispatchingActivity.this, "派工成功！");
                        if (type == 1 || type == 3) {
                            onBackPressed();
                            return;
                        }
                        Intent intent = new Intent(DispatchingActivity.this, CustomerCarReceptionOrderDetailsActivity.class);
                        intent.putExtra("reslut", true);
                        setResult(17, intent);
                        finish();
                    } else {
                        // If the body has no "Message" key, getString throws. The catch below only
                        // logs it, so no message is shown.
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
        };
        // The loading dialog is created only here, right before the request is sent.
        if (Utils.isNetworkAvailable(this)) {
            loadDialog = Utils.createLoadingDialog(this, "派工中~请稍后...");
            loadDialog.show();
            HttpVolley.sendNetworkConnectionJson(Urls.PostEmployeeWork, jsonObject, lj, handler);
            MLog.i("派工:" + Urls.PostEmployeeWork);
        }
    }

    /**
     * GETs the order by ConsumptionId, parses it into eShop_Consumption_Entity and builds the
     * rows. It is called only from the staff callback, so employees is loaded before any dialog
     * can open.
     */
    private void getConsumptionDetails() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取订单数据:" + response);
                if (!response.equals("")) {
                    eShop_Consumption_Entity = gson.fromJson(response, EShop_Consumption_Entity.class);
                    initProjectInformation();
                } else {
                    ToastUtil.show(DispatchingActivity.this, "获取订单数据失败!");
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                } else {
                    ToastUtil.showNetworkError(DispatchingActivity.this);
                }
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetConsumptionDetails;
            path = path + "?consumptionId=" + ConsumptionId;
            MLog.i("获取订单数据：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * The counts are returned even without a submit, and then hold the counts of the latest
     * submit in this screen, or an empty map.
     */
    @Override
    public void onBackPressed() {
        // Type 1 returns code 10 and type 3 returns 36, both with the counts. Any other type
        // returns 17 with reslut false.
        if (type == 1) {
            Intent intent = new Intent(DispatchingActivity.this, ConsumptionOrderActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("dispatchingNumberMap", dispatchingNumberMap);
            intent.putExtras(bundle);
            setResult(10, intent);
            finish();
        } else if (type == 3) {
            Intent intent = new Intent(DispatchingActivity.this, QuickOrderCustomerOrderActivity.class);
            Bundle bundle = new Bundle();
            bundle.putSerializable("dispatchingNumberMap", dispatchingNumberMap);
            intent.putExtras(bundle);
            setResult(36, intent);
            finish();
        } else {
            Intent intent = new Intent(DispatchingActivity.this, OrderDetailsActivity.class);
            intent.putExtra("reslut", false);
            setResult(17, intent);
            finish();
        }

    }


    /**
     * Shows every staff member as a checkbox, with the row's current employees pre-checked.
     * Toggles change employeeSelecteds at once, so closing the dialog without save still keeps
     * them in sgrMap, though the chips are not redrawn. Save redraws the chips from the list.
     */
    private void dialogEmployee(List<EShop_Employee> employeeSelecteds, LinearLayout ll_dispatching_employees, LinearLayout ll_dispatching_employees_items) {
        final AlertDialog builder = new AlertDialog.Builder(this).create();
        builder.show();
        // The content is set after show(), once the dialog window exists.
        builder.getWindow().setContentView(R.layout.dispatching_employee);

        FluidLayout dispatching_employee_fluid_layout = (FluidLayout) builder.findViewById(R.id.dispatching_employee_fluid_layout);
        LinearLayout ll_dispatching_employee_save = (LinearLayout) builder.findViewById(R.id.ll_dispatching_employee_save);
        initFluidLayout(dispatching_employee_fluid_layout, employeeSelecteds);
        ll_dispatching_employee_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
                ll_dispatching_employees_items.removeAllViews();
                if (employeeSelecteds.size() > 0) {
                    ll_dispatching_employees.setVisibility(View.VISIBLE);
                    for (int i = 0; i < employeeSelecteds.size(); i++) {
                        View view = LayoutInflater.from(DispatchingActivity.this).inflate(R.layout.order_details_fwxm_employees_item, null);
                        TextView tv_odfe_employess_name = (TextView) view.findViewById(R.id.tv_odfe_employess_name);
                        tv_odfe_employess_name.setText(employeeSelecteds.get(i).getEmployeeName());
                        ll_dispatching_employees_items.addView(view);
                    }
                    // The batch list is rebuilt only when the row still has employees. Saving an
                    // empty row only hides its chips.
                    initDispatchingAllData();
                } else {
                    ll_dispatching_employees.setVisibility(View.GONE);
                }
            }
        });

    }

    /**
     * Lets the user edit the batch list, then on save copies it into every row whose pm is
     * selected. For example, with batch [e1, e3] and rows A and C selected, both rows end up with
     * [e1, e3] and redrawn chips.
     */
    private void dialogEmployeeAll() {
        final AlertDialog builder = new AlertDialog.Builder(this).create();
        builder.show();
        builder.getWindow().setContentView(R.layout.dispatching_employee);

        FluidLayout dispatching_employee_fluid_layout = (FluidLayout) builder.findViewById(R.id.dispatching_employee_fluid_layout);
        LinearLayout ll_dispatching_employee_save = (LinearLayout) builder.findViewById(R.id.ll_dispatching_employee_save);
        initFluidLayout(dispatching_employee_fluid_layout, dispatchingEmployeesBatchDispatching);
        ll_dispatching_employee_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                builder.dismiss();
                for (int i = 0; i < pmList.size(); i++) {
                    if (pmList.get(i).getIsDispatchingSelect()) {
                        String key = pmList.get(i).getProdItemId();
                        View view = itemView.get(key);
                        LinearLayout ll_dispatching_employees_items = (LinearLayout) view.findViewById(R.id.ll_dispatching_employees_items);
                        LinearLayout ll_dispatching_employees = (LinearLayout) view.findViewById(R.id.ll_dispatching_employees);
                        ll_dispatching_employees_items.removeAllViews();
                        // Clearing and refilling keeps the same list object, which the row's click
                        // listener still holds, so later single-row edits still reach sgrMap.
                        sgrMap.get(key).clear();
                        sgrMap.get(key).addAll(dispatchingEmployeesBatchDispatching);
                        if (sgrMap.get(key).size() > 0) {
                            ll_dispatching_employees.setVisibility(View.VISIBLE);
                            for (int j = 0; j < sgrMap.get(key).size(); j++) {
                                View v = LayoutInflater.from(DispatchingActivity.this).inflate(R.layout.order_details_fwxm_employees_item, null);
                                TextView tv_odfe_employess_name = (TextView) v.findViewById(R.id.tv_odfe_employess_name);
                                tv_odfe_employess_name.setText(sgrMap.get(key).get(j).getEmployeeName());
                                ll_dispatching_employees_items.addView(v);
                            }
                        } else {
                            ll_dispatching_employees.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });

    }

    /**
     * Adds one checkbox per filtered staff member. Checking adds that employee to
     * employeeSelecteds and unchecking removes them, both matched by employee id.
     */
    private void initFluidLayout(FluidLayout dispatching_employee_fluid_layout, List<EShop_Employee> employeeSelecteds) {
        dispatching_employee_fluid_layout.removeAllViews();
        dispatching_employee_fluid_layout.setGravity(Gravity.CENTER);
        for (int i = 0; i < employees.size(); i++) {
            final EShop_Employee eShop_employee = employees.get(i);
            View view = LayoutInflater.from(DispatchingActivity.this).inflate(R.layout.dispatching_employee_item, null);
            final CheckBox cb_dispatching_employee_item = (CheckBox) view.findViewById(R.id.cb_dispatching_employee_item);
            cb_dispatching_employee_item.setText(employees.get(i).getEmployeeName());
            // The listener is set before the pre-check below, so each pre-check also fires it.
            // That gives the white checked color, and the id check keeps the employee from being
            // added again.
            cb_dispatching_employee_item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        cb_dispatching_employee_item.setTextColor(getResources().getColor(R.color.white));
                        boolean bool = false;
                        for (int j = 0; j < employeeSelecteds.size(); j++) {
                            if (employeeSelecteds.get(j).getEmployeeId().equals(eShop_employee.getEmployeeId())) {
                                bool = true;
                            }
                        }
                        if (!bool) {
                            employeeSelecteds.add(eShop_employee);
                        }
                    } else {
                        cb_dispatching_employee_item.setTextColor(getResources().getColor(R.color.blue));
                        EShop_Employee removeEShop_Employee = null;
                        // If several entries share the id, the last one found is the one removed.
                        for (int j = 0; j < employeeSelecteds.size(); j++) {
                            if (employeeSelecteds.get(j).getEmployeeId().equals(eShop_employee.getEmployeeId())) {
                                removeEShop_Employee = employeeSelecteds.get(j);
                            }
                        }
                        if (removeEShop_Employee != null) {
                            employeeSelecteds.remove(removeEShop_Employee);
                        }
                    }
                }
            });
            // Pre-checks the staff already in the list by matching employee id.
            if (employeeSelecteds != null) {
                for (int j = 0; j < employeeSelecteds.size(); j++) {
                    if (employees.get(i).getEmployeeId().equals(employeeSelecteds.get(j).getEmployeeId())) {
                        cb_dispatching_employee_item.setChecked(true);
                    }
                }
            }
            FluidLayout.LayoutParams params = new FluidLayout.LayoutParams(
                    FluidLayout.LayoutParams.WRAP_CONTENT, FluidLayout.LayoutParams.WRAP_CONTENT);
            // setMargins takes raw pixels, so the 12 px gap is not scaled to screen density.
            params.setMargins(12, 12, 12, 12);
            dispatching_employee_fluid_layout.addView(view, params);
        }
    }

}
