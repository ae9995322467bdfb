/*
 * Shows one customer's details screen: name and mobile, assigned adviser, the customer's cars and
 * member cards, and shortcuts to related screens. On every resume it reloads the customer by id
 * and starts loading the cars. A successful car response chains into loading the member cards,
 * whose result goes to the shared handler; the handler parses it and rebuilds the car and card
 * rows from carList and mcList. At creation it also asks the server whether the service agreement
 * still has to be confirmed and keeps the answer in isReadXy. That flag decides whether ordering
 * for the selected car first opens the agreement dialog.
 */
package com.calvilia.maxxisscan.palmeshop.activity.customer;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.order.NewAxckOrderActivity;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.entity.PermissionMsf;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.CustomerCarReceptionActivity;
import com.calvilia.maxxisscan.palmeshop.bean.Car;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.calvilia.maxxisscan.palmeshop.bean.MemberCard;
import com.calvilia.maxxisscan.palmeshop.bean.SimpleOrderEmployee;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户信息页
 */

public class CustomerDetailsActivity extends BaseTwoActivity implements View.OnClickListener{

    ImageView iv_left, iv_right;

    LinearLayout ll_customer_details_name, ll_customer_details_cars, ll_customer_details_members, ll_customer_details_to_order,
            ll_customer_add_car, ll_customer_details_add_member, ll_customer_records_consumption, ll_customer_cc_record,
            ll_customer_memberCard_record, ll_jlcx, ll_axpkd;
    TextView tv_customer_details_name, tv_customer_details_exclusive_consultant, tv_axpkd;

    /**
     * Read from the launching intent in initViews, with a default of 0. With 897, the card,
     * records and reception controls are hidden, and the value is forwarded to CarActivity as
     * "ltyb". Any other value makes the visit shortcut visible and clickable.
     */
    int type;

    /**
     * Loading dialog that only GetIsNonReadTxt shows. Its two callbacks dismiss it, and so does
     * handler message 2001.
     */
    Dialog dialog;

    /**
     * Starts as the customer passed in by the intent. It is then replaced by the server copy in
     * getCustomerById, or by the one returned for request code 4. Its consumer id keys every
     * lookup request.
     */
    Customer customer;

    Employee employee;

    /**
     * Lists behind the dynamic rows. They start empty, so size checks made before loading finishes
     * see zero. getCar replaces carList wholesale, and handler message 3001 replaces mcList.
     */
    List<Car> carList;
    List<MemberCard> mcList;

    Gson gson;

    /**
     * Static handle to the live instance, set in onCreate and cleared in onDestroy so a destroyed
     * activity is not kept reachable through it.
     */
    public static CustomerDetailsActivity customerDetailsActivity = null;

    LayoutInflater layoutInflater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_details);
        customerDetailsActivity = this;
        initBaseViews();
        dialog = Utils.createLoadingDialog(this, "加载中，请稍后...");
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        customer = (Customer) getIntent().getSerializableExtra("customer");
        carList = new ArrayList<>();
        mcList = new ArrayList<>();
        gson = new Gson();
        layoutInflater = LayoutInflater.from(this);
        // The agreement-status request starts before initViews. Its callbacks only touch isReadXy
        // and the loading dialog, so they do not depend on the views being bound.
        GetIsNonReadTxt();
        initViews();
    }

    @Override
    protected void onDestroy() {
        customerDetailsActivity = null;
        super.onDestroy();
    }

    private void initViews() {
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_right.setVisibility(View.VISIBLE);
        iv_right.setOnClickListener(this);
        ll_customer_details_name = (LinearLayout) findViewById(R.id.ll_customer_details_name);
        ll_customer_details_name.setOnClickListener(this);
        tv_customer_details_name = (TextView) findViewById(R.id.tv_customer_details_name);
        ll_customer_details_cars = (LinearLayout) findViewById(R.id.ll_customer_details_cars);
        ll_customer_add_car = (LinearLayout) findViewById(R.id.ll_customer_add_car);
        ll_customer_add_car.setOnClickListener(this);
        ll_customer_details_members = (LinearLayout) findViewById(R.id.ll_customer_details_members);
        ll_customer_details_add_member = (LinearLayout) findViewById(R.id.ll_customer_details_add_member);
        ll_customer_details_add_member.setOnClickListener(this);
        ll_customer_records_consumption = (LinearLayout) findViewById(R.id.ll_customer_records_consumption);
        ll_customer_records_consumption.setOnClickListener(this);
        ll_customer_cc_record = (LinearLayout) findViewById(R.id.ll_customer_cc_record);
        ll_customer_cc_record.setOnClickListener(this);
        ll_customer_memberCard_record = (LinearLayout) findViewById(R.id.ll_customer_memberCard_record);
        ll_customer_memberCard_record.setOnClickListener(this);
        tv_customer_details_exclusive_consultant = (TextView) findViewById(R.id.tv_customer_details_exclusive_consultant);
        ll_customer_details_to_order = (LinearLayout) findViewById(R.id.ll_customer_details_to_order);
        ll_jlcx = (LinearLayout) findViewById(R.id.ll_jlcx);
        ll_axpkd = (LinearLayout) findViewById(R.id.ll_axpkd);
        tv_axpkd = (TextView) findViewById(R.id.tv_axpkd);
        tv_axpkd.setOnClickListener(this);
        // Read here rather than in onCreate, because the visibility branch below and the car row
        // listeners both depend on it.
        type = getIntent().getIntExtra("type", 0);
        // For type 897 the card section, records section and reception button are hidden. The
        // visit shortcut is neither made visible nor given a click listener on this path.
        if(type == 897) {//利桃养保
            View tv_hyk_t = findViewById(R.id.tv_hyk_t);
            View ll_hyk = findViewById(R.id.ll_hyk);
            View tv_jlcx_t = findViewById(R.id.tv_jlcx_t);
            View ll_customer_records_consumption = findViewById(R.id.ll_customer_records_consumption);
            View ll_customer_cc_record = findViewById(R.id.ll_customer_cc_record);
            View ll_customer_memberCard_record = findViewById(R.id.ll_customer_memberCard_record);
            tv_hyk_t.setVisibility(View.GONE);
            ll_hyk.setVisibility(View.GONE);
            ll_customer_details_add_member.setVisibility(View.GONE);
            tv_jlcx_t.setVisibility(View.GONE);
            ll_jlcx.setVisibility(View.GONE);
            ll_customer_records_consumption.setVisibility(View.GONE);
            ll_customer_cc_record.setVisibility(View.GONE);
            ll_customer_memberCard_record.setVisibility(View.GONE);
            iv_right.setVisibility(View.GONE);
        }else {
            ll_customer_details_to_order.setVisibility(View.VISIBLE);
            ll_customer_details_to_order.setOnClickListener(this);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, not just in onCreate, so edits made on screens opened from here
        // appear on return. Skipped when there is no customer or its consumer id is empty, because
        // both requests key on that id.
        if (customer != null && !customer.getConsumerId().equals("")) {
            getCustomerById();
            getCar();
        }
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_left:/**返回**/
                finish();
                break;
            case R.id.iv_right:/**接待**/
                // Reception always uses the first car. A first entry whose id is "-1" counts as no
                // real car. The visit shortcut below uses the same check.
                if (carList != null && carList.size() > 0 && !carList.get(0).getId().equals("-1")) {
                    intent = new Intent(this, CustomerCarReceptionActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("car", carList.get(0));
                    intent.putExtra("customer", customer);
                    startActivity(intent);
                } else {
                    ToastUtil.show(this, "请先添加车辆!");
                }
                break;
            case R.id.ll_customer_details_name:/*客户信息*/
                if (customer != null) {
                    intent = new Intent(this, CustomerActivity.class);
                    intent.putExtra("type", 896);
                    intent.putExtra("customer", customer);
                    startActivity(intent);
                } else {
                    ToastUtil.show(this, "数据错误,请刷新重试!");
                }
                break;
            case R.id.ll_customer_add_car:/*添加车辆*/
                if (customer != null) {
                    intent = new Intent(this, UpdateCarActivity.class);
                    intent.putExtra("customer", customer);
                    intent.putExtra("type", 13);
                    // Request code 13 has no case in onActivityResult. A newly added car appears
                    // through the reload in onResume instead.
                    startActivityForResult(intent, 13);
                } else {
                    ToastUtil.show(this, "数据错误,请刷新重试!");
                }
                break;
            case R.id.ll_customer_details_add_member:/*添加会员卡*/
                if (customer != null) {
                    // Adding a card only needs a non-empty car list, without the "-1" id check
                    // used for reception.
                    if (carList != null && carList.size() > 0) {
                        intent = new Intent(this, MemberCardDealtActivity.class);
                        intent.putExtra("customer", customer);
                        startActivity(intent);
                    } else {
                        ToastUtil.show(this, "请先添加车辆!");
                    }
                } else {
                    ToastUtil.show(this, "数据错误,请刷新重试!");
                }
                break;
            case R.id.ll_customer_records_consumption:/*消费记录*/
                if (customer != null) {
                    intent = new Intent(this, CustomerConsumptionRecordsActivity.class);
                    intent.putExtra("customer", customer);
                    startActivity(intent);
                } else {
                    ToastUtil.show(this, "数据错误,请刷新重试!");
                }
                break;
            case R.id.ll_customer_cc_record:/*车检记录*/
                if (customer != null) {
                    Intent CheckCarRecord = new Intent(CustomerDetailsActivity.this, CustomerCheckCarRecordActivity.class);
                    CheckCarRecord.putExtra("customer", customer);
                    startActivity(CheckCarRecord);
                } else {
                    ToastUtil.show(this, "数据错误,请刷新重试!");
                }
                break;
            case R.id.ll_customer_memberCard_record://会员卡操作记录
                // Unlike the other record screens, this one is opened without the customer extra.
                Intent MemberCardOperationRecords = new Intent(CustomerDetailsActivity.this, MemberCardOperationRecordsActivity.class);
                startActivity(MemberCardOperationRecords);
                break;
            case R.id.ll_customer_details_to_order:/*到店预约*/
                if (carList != null && carList.size() > 0 && !carList.get(0).getId().equals("-1")) {
                    intent = new Intent(this, CustomerCarReceptionActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("car", carList.get(0));
                    intent.putExtra("customer", customer);
                    startActivity(intent);
                } else {
                    ToastUtil.show(this, "请先添加车辆!");
                }
                break;
            case R.id.tv_axpkd:/*爱新普开单*/
                // Needs the POS_Axck_Xzkh permission; without it this branch starts nothing.
                if (Utils.getPermission(PermissionMsf.POS_Axck_Xzkh, this)) {
                    boolean isSelect = false;
                    int position = 0;
                    // Scans every car row for a checked box; if several were checked, the last one
                    // wins. For example, with rows 0 to 2 and row 1 checked, position is 1. Row
                    // indexes match carList indexes because initCarMemberViews adds rows in list
                    // order.
                    for (int i = 0; i < ll_customer_details_cars.getChildCount(); i++) {
                        CheckBox cb = (CheckBox) ll_customer_details_cars.getChildAt(i).findViewById(R.id.cb);
                        if (cb.isChecked()) {
                            isSelect = true;
                            position = i;
                        }
                    }
                    if (isSelect) {
                        // While isReadXy is true, the agreement dialog is shown first. That is the
                        // default until the status request answers. Otherwise the order screen
                        // opens directly with the car code and type 1, and this screen finishes.
                        if (isReadXy) {
                            showXyDialog(position);
                        } else {
                            Intent cameraActivity = new Intent(this, NewAxckOrderActivity.class);
                            cameraActivity.putExtra("CarCode", carList.get(position).getCarCode());
                            cameraActivity.putExtra("type", 1);
                            startActivity(cameraActivity);
                            finish();
                        }
                    } else {
                        ToastUtil.show(this, "请勾选需要开单的车辆!");
                    }
                }

                break;
            default:
                break;
        }
    }


    /**
     * 填充车辆和会员卡
     */
    private void initCarMemberViews() {
        // Clears both containers first, so the reload on each resume does not duplicate rows.
        ll_customer_details_cars.removeAllViews();
        ll_customer_details_members.removeAllViews();
        for (int i = 0; i < carList.size(); i++) {
            final Car car = carList.get(i);
            View view = layoutInflater.inflate(R.layout.customer_details_car_member_item, null);
            TextView tv_customer_car_member_code = (TextView)view.findViewById(R.id.tv_customer_car_member_code);
            CheckBox cb = (CheckBox)view.findViewById(R.id.cb);
            // The tag holds the row index, so the listener can skip its own box while unchecking
            // every other one. This keeps at most one car selected. Unchecking a box leaves the
            // others alone.
            cb.setTag(i);
            cb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox checkBox = (CheckBox) v;
                    if (checkBox.isChecked()) {
                        int tag = (Integer) checkBox.getTag();
                        for (int i = 0; i < ll_customer_details_cars.getChildCount(); i++) {
                            if (i != tag) {
                                CheckBox cb = (CheckBox) ll_customer_details_cars.getChildAt(i).findViewById(R.id.cb);
                                if (cb.isChecked()) {
                                    cb.setChecked(false);
                                }
                            }
                        }
                    }
                }
            });

            // Label is the car code, then "-brand", then the model, with a dash before the model
            // only when the brand is empty. Code "A1", brand "B", model "M" gives "A1-BM"; with no
            // brand it gives "A1-M".
            String str = carList.get(i).getCarCode();
            if (car.getBrand() != null && !car.getBrand().equals("")) {
                str += "-" + car.getBrand();
            }
            if (car.getModel() != null && !car.getModel().equals("")) {

                if (car.getBrand() != null && !car.getBrand().equals("")) {
                    str += car.getModel();
                } else {
                    str += "-" + car.getModel();
                }
            }
            tv_customer_car_member_code.setText(str);
            // Only the code text opens the car screen with type 12, so tapping the checkbox does
            // not navigate.
            tv_customer_car_member_code.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(CustomerDetailsActivity.this, CarActivity.class);
                    intent.putExtra("car", car);
                    if (type ==897) {
                        intent.putExtra("ltyb", 897);
                    }
                    intent.putExtra("type", 12);
                    startActivity(intent);
                }
            });
            ll_customer_details_cars.addView(view);
        }
        // Card rows reuse the car item layout, but their checkbox is left unwired. The whole row
        // opens MemberCardActivity, and the label is package name, a dash, then card code.
        for (int i = 0; i < mcList.size(); i++) {
            final MemberCard memberCard = mcList.get(i);
            View view = layoutInflater.inflate(R.layout.customer_details_car_member_item, null);
            TextView tv_customer_car_member_code = (TextView)view.findViewById(R.id.tv_customer_car_member_code);
            String str = memberCard.getPackageName() + "-" + memberCard.getCardCode();
            tv_customer_car_member_code.setText(str);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(CustomerDetailsActivity.this, MemberCardActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("memberCard", memberCard);
                    intent.putExtra("customer", customer);
                    startActivity(intent);
                }
            });
            ll_customer_details_members.addView(view);
        }
    }

    /**
     * 获取客户的车辆
     */
    private void getCar() {
        // Type "2" with the consumer id and an empty Code. GetCard sends the same keys, while
        // getCustomerById sends Type "1".
        HashMap<String, String> map = new HashMap<>();
        map.put("Type", "2");
        map.put("Id", customer.getConsumerId());
        map.put("Code", "");
        MLog.i("获取车辆信息:" + map.toString());
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取车辆信息:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Responses are a JSON envelope with a boolean "Success", a "Result" on
                    // success and a "Message" on failure. A malformed body is only printed.
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        // The car list is replaced, then the cards are requested. Rows are rebuilt
                        // only when the card response reaches the handler as 3001. If the card
                        // request fails, the new cars are not drawn.
                        carList = gson.fromJson(result, new TypeToken<List<Car>>(){}.getType());
                        GetCard();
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
                ToastUtil.showNetworkError(CustomerDetailsActivity.this);
            }
        };

        // When offline, no request is sent and nothing is shown from here. The other request
        // methods behave the same way.
        if (Utils.isNetworkAvailable(this)) {
            HttpVolley.sendNetworkConnection(Urls.GetCar, map, ncbv, handler);
        }
    }

    /**
     * 获取客户的会员卡
     */
    private void GetCard() {
        HashMap<String,String> map=new HashMap<>();
        map.put("Type", "2");
        map.put("Id", customer.getConsumerId());
        map.put("Code", "");
        // Same keys as getCar plus HasItem "true".
        map.put("HasItem", "true");
        NetCallBackVolley ncbv=new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取客户会员卡："+response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        Message msg = new Message();
                        msg.obj = result;
                        // The raw Result JSON goes through the handler. Parsing it into mcList and
                        // rebuilding the rows both happen in handleMessage case 3001.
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
                ToastUtil.showNetworkError(CustomerDetailsActivity.this);
            }
        };

        if (Utils.isNetworkAvailable(this)) {
            HttpVolley.sendNetworkConnection(Urls.GetCard,map, ncbv, handler);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 0 is Activity.RESULT_CANCELED. Returning early also avoids reading extras
        // from a result intent that can be null on cancel.
        if (resultCode == 0) {/* 如果没有返回值，不执行任何操作，直接return */
            return;
        }
        switch (requestCode) {
            // Replaces the customer and redraws the name label in the same "name-mobile" form as
            // getCustomerById. Name "A" with mobile "123" gives "A-123", and just "A" when the
            // mobile is empty. Every other request code does nothing here.
            case 4:
                customer = (Customer) data.getSerializableExtra("customer");
                String str = customer.getName();
                if (customer.getMobile() != null && !customer.getMobile().equals("")) {
                    str += "-" + customer.getMobile();
                }
                tv_customer_details_name.setText(str);
                break;
            default:
                break;
        }
    }

    /**
     * 根据ID查询客户信息
     */
    private void getCustomerById() {
        HashMap<String, String> map = new HashMap<>();
        map.put("Type", "1");
        map.put("Id", customer.getConsumerId());
        map.put("Code", "");
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取的客户信息:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        customer = gson.fromJson(result, Customer.class);
                        // The server object carries the name and id in its own fields. Copying
                        // them into consumerName and consumerId keeps the getConsumerId-based
                        // requests working on the next resume.
                        customer.setConsumerName(customer.getName());
                        customer.setConsumerId(customer.getId());
                        String str = customer.getName();
                        if (customer.getMobile() != null && !customer.getMobile().equals("")) {
                            str += "-" + customer.getMobile();
                        }
                        tv_customer_details_name.setText(str);
                        // The adviser lookup is skipped when the adviser id is null, empty or "0".
                        // The consultant label then keeps its previous text.
                        if (customer.getAdviserId() != null && !customer.getAdviserId().equals("") && !customer.getAdviserId().equals("0")) {
                            getEmployeeName();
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
                ToastUtil.showNetworkError(CustomerDetailsActivity.this);
            }
        };

        if (Utils.isNetworkAvailable(this)) {
            HttpVolley.sendNetworkConnection(Urls.GetConsumer, map, ncbv, handler);
        }
    }

    /**
     * 根据Id查询工作人员名字
     */
    private void getEmployeeName() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取到的工作人员名字:" + response);
                if (!response.equals("")) {
                    // This endpoint's body is parsed straight into a SimpleOrderEmployee, with no
                    // Success/Result envelope. An empty body leaves the label unchanged.
                    SimpleOrderEmployee simpleOrderEmployee = new Gson().fromJson(response, new TypeToken<SimpleOrderEmployee>() {
                    }.getType());
                    if (simpleOrderEmployee != null) {
                        tv_customer_details_exclusive_consultant.setText(simpleOrderEmployee.getEmployeeName());
                    }
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                ToastUtil.showNetworkError(CustomerDetailsActivity.this);
            }
        };

        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetEmployeeInfo;
            // The adviser id is appended as the employeeId query parameter of a plain GET.
            path += "?employeeId=" + customer.getAdviserId();
            MLog.i("工作人员名字：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * True means the agreement dialog must still be shown before ordering. It defaults to true, so
     * the dialog is shown when the status request fails or is never sent. The server's Result
     * overwrites it, and a successful SaveNonReadTxt sets it to false.
     */
    private boolean isReadXy = true;
    /**
     * 获取是否未同意协议
     */
    private void GetIsNonReadTxt() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                // Dismissed in both callbacks, because this is the only request that shows the
                // loading dialog.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                MLog.i("是否未同意:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        isReadXy = jsonObject.getBoolean("Result");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                ToastUtil.showNetworkError(CustomerDetailsActivity.this);
            }
        };

        if (Utils.isNetworkAvailable(this)) {
            if (dialog != null && !dialog.isShowing()) {
                dialog.show();
            }
            String path = Urls.GetIsNonReadTxt;
            // A fixed id of 1 is sent here and in SaveNonReadTxt.
            path += "?id=1";
            MLog.i("是否未同意：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * Agreement text placed into the dialog's content view. It is plain text, with newlines
     * separating the clauses.
     */
    String content = "玛吉斯轮胎保障服务（以下简称“保障服务”）由正新橡胶（中国）有限公司（以下简称“公司”）提供：\n" +
            "\n" +
            "第一条 玛吉斯轮胎保障服务服务范围：\n" +
            "\n" +
            "在条款列明的保障期限内，对于消费者在玛吉斯授权门店购买并注册保障服务的玛吉斯轮胎在正常使用过程中，出现轮胎无法继续正常使用的故障（仅限于本说明第一条中2.故障类型），消费者可在本说明约定的范围内享受如下保障服务：" +
            "1.产品保障范围：\n" +
            "\n" +
            "（1）本保障服务仅针对于玛吉斯轮胎16寸及以上的乘用车产品； \n" +
            "\n" +
            "（2）本保障服务仅针对在玛吉斯授权门店购买的轮胎，不包含电商渠道销售的轮胎。\n" +
            "\n" +
            "2.故障类型：\n" +
            "\n" +
            "冲击造成断纱之胎侧鼓包：车辆正常行驶状态下行经路面凹凸处或障碍物时产生冲击，而轮胎承受之冲击力过大，致使轮胎内部帘纱断裂，轮胎充气状态出现局部鼓包。\n" +
            "\n" +
            "3.保障服务：\n" +
            "\n" +
            "在保障期限（详见第四条）内发生约定故障时，消费者可获得相同型号、相同花纹的全新轮胎以更换损坏轮胎。\n" +
            "\n" +
            "第二条 不属于保障服务保障范围的情形：\n" +
            "\n" +
            "本保障服务不包含以下情况导致的轮胎更换： \n" +
            "\n" +
            "1. 消费者的故意或重大过失、欺诈行为；\n" +
            "\n" +
            "2. 申请换新时轮胎已超过保障服务有效期的；\n" +
            "\n" +
            "3. 产品生产时国内市场技术水平尚不能发现的缺陷；\n" +
            "\n" +
            "4. 地震、雷击、火灾、爆炸、暴雨、洪水、台风等灾害；\n" +
            "\n" +
            "5. 因自然磨损、腐蚀、人为损害、保管不当等原因导致的轮胎损坏；\n" +
            "\n" +
            "6. 受损轮胎被盗、被遗弃或其他任何原因导致无法回收轮胎的；\n" +
            "\n" +
            "7. 轮胎的品牌型号、生产日期、产品编号等被破坏、移除、磨损或其他原因无法进行识别的；\n" +
            "\n" +
            "8. 存在其他不属于保障范围的故障导致轮胎无法使用的。\n" +
            "\n" +
            "9. 申请换新时轮胎磨损程度达到新胎深度的一半以上；\n" +
            "\n" +
            "10. 营运车辆、提供有偿服务的私人车辆及7座以上客车的轮胎损失；\n" +
            "\n" +
            "11. 因交通意外、轮胎安装错误、超速或超载行驶、过高或过低胎压等原因导致的轮胎损坏；\n" +
            "\n" +
            "12. 发生在中华人民共和国大陆境外（包括香港、澳门及台湾地区）的损失。\n" +
            "\n" +
            "第三条 其他责任免除 \n" +
            "\n" +
            "下列损失、费用和责任，公司也不负责：\n" +
            "\n" +
            "1. 除轮胎本身以外的任何人身伤亡、财产损失及相关费用或责任；\n" +
            "\n" +
            "2. 罚款、惩罚性赔款；\n" +
            "\n" +
            "3. 因轮胎损坏造成的一切间接损失；\n" +
            "\n" +
            "4. 消费者从其他第三方已获得换新或补偿的；\n" +
            "\n" +
            "5. 其它不属于保障范围的一切损失、费用和责任，一并不负责。\n" +
            "\n" +
            "第四条 保障服务的保障期限\n" +
            "\n" +
            "1. 本服务自消费者在玛吉斯微信公众账号“玛吉斯轮胎”申请保障服务成功之日起生效，有效期为1年。\n" +
            "\n" +
            "2. 同一辆车1年内只可同时有4条轮胎享受保障服务；\n" +
            "\n" +
            "3. 消费者应当在购买玛吉斯轮胎当天在填写注册资料完毕并扫描关联购买的玛吉斯轮胎，超过24小时办理则无效，公司不再提供服务保障。\n" +
            "\n" +
            "4. 消费者应当在不迟于保障服务终止当日的24:00时于玛吉斯轮胎小程序发起换新申请，超过上述时限的，公司不再提供服务保障。\n" +
            "\n" +
            "第五条  保障服务的终止\n" +
            "\n" +
            "本说明第四条中的保障期限已届满；\n" +
            "\n" +
            "第六条 更换过程\n" +
            "\n" +
            "1. 消费者的轮胎发生约定范围的故障后，到购买、安装原轮胎的玛吉斯轮胎授权门店进行检查，并通过玛吉斯轮胎小程序申请换新流程；\n" +
            "\n" +
            "2. 消费者需在换新申请流程中向原购买店提供故障证明材料\n" +
            "\n" +
            "（1） 轮胎基本信息（规格、周期）照片\n" +
            "\n" +
            "（2） 轮胎鼓包位置近照照片\n" +
            "\n" +
            "3. 消费者需要保留受损轮胎至公司作出审核决定。对于属于本服务范围内约定的故障，消费者需要到购买、安装原轮胎的玛吉斯轮胎授权门店进行新胎更换；\n" +
            "\n" +
            "4. 鼓包轮胎在获得更换之后，消费者应将鼓包轮胎交给门店保管；\n" +
            "\n" +
            "5. 消费者不得以任何理由要求公司给付现金；\n" +
            "\n" +
            "6. 更换损坏轮胎时，需要向负责安装轮胎的玛吉斯授权门店支付50元/条的轮胎安装费用 。";

    private void showXyDialog(final int position){
        // The dialog is shown before its window is changed. AlertDialog installs its own layout
        // when first shown, so the full width and the win.setContentView call must come afterwards
        // to replace that layout.
        final AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.tch_style)).create();
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        Window win = alertDialog.getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_fwgd, null);
        final LinearLayout ll_sure = (LinearLayout)v.findViewById(R.id.ll_sure);
        TextView tv_qx = (TextView)v.findViewById(R.id.tv_qx);
        TextView tv_content = (TextView)v.findViewById(R.id.tv_content);
        tv_content.setText(content);
        final CheckBox cb = (CheckBox)v.findViewById(R.id.cb);
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    ll_sure.setBackgroundResource(R.drawable.orange_button);
                    ll_sure.setEnabled(true);
                } else {
                    ll_sure.setBackgroundResource(R.drawable.shape_b8b8b8_bg);
                    ll_sure.setEnabled(false);
                }
            }
        });
        // Confirm starts disabled whatever the checkbox's initial state. The listener enables it
        // and switches its background only while the box is checked.
        ll_sure.setEnabled(false);
        ll_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // The save is sent and the order screen opened at once, without waiting for the
                // save result. Unlike the direct path in onClick, this path leaves the details
                // screen open.
                SaveNonReadTxt();
                Intent cameraActivity = new Intent(CustomerDetailsActivity.this, NewAxckOrderActivity.class);
                cameraActivity.putExtra("CarCode", carList.get(position).getCarCode());
                cameraActivity.putExtra("type", 1);
                startActivity(cameraActivity);
            }
        });
        tv_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        win.setContentView(v);
    }

    /**
     * 保存同意记录
     */
    private void SaveNonReadTxt() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("保存同意记录:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        // After a successful save, later order taps on this screen skip the
                        // dialog.
                        isReadXy = false;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                ToastUtil.showNetworkError(CustomerDetailsActivity.this);
            }
        };

        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.SaveNonReadTxt;
            path += "?id=1";
            MLog.i("保存同意记录：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * The no-argument Handler binds to the thread that creates the activity (the main thread), so
     * handleMessage can touch views. Code 2001 shows a server message, 3001 carries card JSON to
     * parse and draw, and 1001 passes the loading dialog to Utils.showBuilder. The same handler is
     * also passed to every HttpVolley call.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            String msgStr;
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(dialog, CustomerDetailsActivity.this);
                    break;
                case 2001:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    msgStr = msg.obj.toString();
                    // An empty server message falls back to the generic network-error toast.
                    if (msgStr != null && !msgStr.equals("")) {
                        ToastUtil.show(CustomerDetailsActivity.this, msgStr);
                    } else {
                        ToastUtil.showNetworkError(CustomerDetailsActivity.this);
                    }
                    break;
                case 3001:
                    String result = msg.obj.toString();
                    mcList = gson.fromJson(result, new TypeToken<List<MemberCard>>() {
                    }.getType());
                    // A null parse result becomes an empty list, so initCarMemberViews can still
                    // iterate and draw the car rows.
                    if (mcList == null) {
                        mcList = new ArrayList<>();
                    }
                    initCarMemberViews();
                    break;
            }
        }
    };
}
