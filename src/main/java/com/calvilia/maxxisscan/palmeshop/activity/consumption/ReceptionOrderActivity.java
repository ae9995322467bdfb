/*
 * Runs the vehicle-reception screen: the user picks a customer, scans a plate with the camera, or
 * types a plate, and the screen resolves a customer and a car from the server and opens
 * CustomerCarReceptionActivity with both. Lookups chain through shared fields: a customer query
 * fills customer, then getCar or getCarById fetches the car and starts the next screen.
 * addCustomer saves a new customer with one car and then re-enters the plate lookup. A grid lists
 * order records stored in OrderRecordDB, reloaded in onResume. Server failure messages reach the
 * user either as toasts in the callbacks or as message 2001 posted to handler.
 */
package com.calvilia.maxxisscan.palmeshop.activity.consumption;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.activity.customer.CustomerQueryActivity;
import com.calvilia.maxxisscan.palmeshop.adapter.ReceptionOrderGridViewAdapter;
import com.calvilia.maxxisscan.palmeshop.bean.Car;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.calvilia.maxxisscan.palmeshop.bean.CustomerAndCar;
import com.calvilia.maxxisscan.palmeshop.bean.OrderRecordDBUtil;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.db.OrderRecordDB;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.ListenerJSONObject;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import com.calvilia.maxxisscan.view.CarCodeInput;
import com.calvilia.maxxisscan.view.MyGridView;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReceptionOrderActivity extends BaseTwoActivity {
    LinearLayout ll_ro_xzkh, ll_ro_bjmkhkd, ll_ro_cpsbsr, ll_ro_czjl;
    CarCodeInput cci_ro; //输入车牌号的
    LinearLayout ll_ro_qd; //确定
    MyGridView gv_ro;
    /**
     * Records from OrderRecordDB shown by the grid; the adapter holds this same list object, so
     * onResume clears and refills it in place instead of replacing it.
     */
    List<OrderRecordDBUtil> stringList;
    /**
     * dialog is the loading dialog for car lookups and for saving, Customerdialog the one for
     * customer lookups; each callback dismisses whichever dialog the field holds at that moment.
     */
    Dialog dialog, Customerdialog;
    /**
     * Set in onCreate to the most recently created instance.
     */
    public static ReceptionOrderActivity myActivity;
    Employee employee;
    /**
     * Written by both customer lookups and read later when getCar or getCarById puts it into the
     * intent for the next screen.
     */
    Customer customer;
    ReceptionOrderGridViewAdapter adapter;
    Gson gson;
    /**
     * Launch mode from the "type" extra, 0 when absent: 2 brings a Customer and goes straight to
     * the car lookup, 3 brings a plate and saves a placeholder customer, 4 brings a plate to look
     * up; any other value starts nothing.
     */
    int type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reception_order);
        initBaseViews();
        setTitle("接车开单");
        myActivity = this;
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        gson = new Gson();
        // OrderRecordDB must be initialised before any find or delete below and in initViews.
        OrderRecordDB.init(getApplicationContext());
        // Stored records are wiped when the saved version name differs from the installed one, for
        // example right after an app update.
        if (!SharedTools.getString(SharedTools.VersionName).equals(Utils.getVersionName(this, getPackageName()))) {
            OrderRecordDB.delete();
        }
        type = getIntent().getIntExtra("type", 0);
        // Records the current time under the isDeleteCarRecordTime key each time this screen is
        // created.
        SharedTools.saveData(SharedTools.isDeleteCarRecordTime, Utils.getCurrentTime());
        if (type == 2) {
            customer = (Customer) getIntent().getSerializableExtra("customer");
            // The customer is already known, so the customer query is skipped and only the car is
            // fetched by its plate.
            getCar(customer.getCarCode());
        } else if (type == 3) {
            String carCode = getIntent().getStringExtra("carCode");
            // Builds a placeholder whose card code, names and plate all equal the plate string,
            // with one car of that plate; after a successful save, addCustomer runs the plate
            // lookup for it.
            Customer customer = new Customer();
            customer.setCardCode(carCode);
            customer.setConsumerName(carCode);
            customer.setCarCode(carCode);
            customer.setName(carCode);
            Car car = new Car();
            car.setCarCode(carCode);
            List<Car> cars = new ArrayList<>();
            cars.add(car);
            addCustomer(customer, cars);
        } else if (type == 4) {
            String carCode = getIntent().getStringExtra("carCode");
            getCustomerByCarCode(carCode);
        }
        // Views are set up only after the type-specific requests above have been sent.
        initViews();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Skips the reload if initViews has not built the adapter yet.
        if (adapter != null) {
            stringList.clear();
            stringList.addAll(OrderRecordDB.findAll());
            adapter.notifyDataSetChanged();
            // Shows the record section when records exist; it is hidden only in initViews, never
            // here.
            if (stringList.size() > 0) {
                if (ll_ro_czjl.getVisibility() == View.GONE) {
                    ll_ro_czjl.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        gv_ro = (MyGridView) findViewById(R.id.gv_ro);
        ll_ro_czjl = (LinearLayout) findViewById(R.id.ll_ro_czjl);
        stringList = new ArrayList<>();
        stringList.addAll(OrderRecordDB.findAll());
        adapter = new ReceptionOrderGridViewAdapter(stringList, this);
        gv_ro.setAdapter(adapter);
        // The record section starts hidden when there are no stored records at creation.
        if (stringList.size() <= 0) {
            ll_ro_czjl.setVisibility(View.GONE);
        }
        gv_ro.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent intent = new Intent(ReceptionOrderActivity.this, CustomerCarReceptionActivity.class);
                // Passes the tapped record itself, with type 2, to the reception screen.
                intent.putExtra("orderRecordDBUtil", stringList.get(i));
                intent.putExtra("type", 2);
                startActivity(intent);
            }
        });
        ll_ro_xzkh = (LinearLayout) findViewById(R.id.ll_ro_xzkh);
        ll_ro_bjmkhkd = (LinearLayout) findViewById(R.id.ll_ro_bjmkhkd);
        ll_ro_cpsbsr = (LinearLayout) findViewById(R.id.ll_ro_cpsbsr);
        ll_ro_xzkh.setOnClickListener(this);
        ll_ro_bjmkhkd.setOnClickListener(this);
        ll_ro_cpsbsr.setOnClickListener(this);
        cci_ro = (CarCodeInput) findViewById(R.id.cci_ro);
        ll_ro_qd = (LinearLayout) findViewById(R.id.ll_ro_qd);
        ll_ro_qd.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_left: // 返回
                // The custom plate keyboard is dismissed before finishing, as in every branch
                // below.
                cci_ro.KeyboardDismiss();
                finish();
                break;
            case R.id.ll_ro_xzkh: //选择客户
                Intent intent = new Intent(this, CustomerQueryActivity.class);
                intent.putExtra("type", 7);
                // Request code 37; the chosen customer comes back in onActivityResult.
                startActivityForResult(intent, 37);
                cci_ro.KeyboardDismiss();
                break;
            case R.id.ll_ro_bjmkhkd:
                Intent order = new Intent(this, CustomerCarReceptionOrderActivity.class);
                order.putExtra("type", 3);
                startActivity(order);
                cci_ro.KeyboardDismiss();
                break;
            case R.id.ll_ro_cpsbsr: // 车牌识别输入
                // The camera opens directly only when both camera and storage permissions are
                // held; otherwise request code 100 is sent and listener opens the camera once they
                // are granted.
                if (AndPermission.hasPermission(this, Manifest.permission.CAMERA)
                        && AndPermission.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Intent intent_ = new Intent(this, CameraActivity.class);
                    intent_.putExtra("type", 4);
                    startActivityForResult(intent_, 38);
                } else {
                    AndPermission.with(this)
                            .requestCode(100)
                            .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .send();
                }
                cci_ro.KeyboardDismiss();
                break;
            case R.id.ll_ro_qd: //确定按钮
                cci_ro.KeyboardDismiss();
                String carCode = cci_ro.getText();
                // The plate needs at least 7 characters and cci_ro.isNullEditTextOne() must be
                // true; a 6-character entry, for example, only gets the format toast.
                if (carCode.length() >= 7) {
                    if (cci_ro.isNullEditTextOne()) {
                        // Disabled so repeated taps cannot start parallel lookups; the lookup
                        // callbacks re-enable it.
                        ll_ro_qd.setEnabled(false);
                        getCustomerByCarCode(carCode);
                    } else {
                        ToastUtil.show(this, "车牌号格式不正确");
                    }
                } else {
                    ToastUtil.show(this, "车牌号格式不正确");
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the system result to AndPermission, which calls listener below.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, listener);
    }

    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            // 权限申请成功回调。
            if (requestCode == 100) {
                // Only request code 100, sent by the plate-scan button, opens the camera, with the
                // same type 4 and request code 38 as the direct path.
                Intent intent = new Intent(ReceptionOrderActivity.this, CameraActivity.class);
                intent.putExtra("type", 4);
                startActivityForResult(intent, 38);
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // A one-time denial does nothing, so the user can tap again; only a permanent denial
            // shows the dialog that leads to the system settings.
            if (AndPermission.hasAlwaysDeniedPermission(ReceptionOrderActivity.this, deniedPermissions)) {
                // Request code 300 has no case in onActivityResult, so returning from the settings
                // screen triggers nothing here.
                AndPermission.defaultSettingDialog(ReceptionOrderActivity.this, 300)
                        .setTitle(getString(R.string.permission_fail_apply))
                        .setMessage(getString(R.string.permission_fail_apply_message_one))
                        .setPositiveButton(getString(R.string.permission_set))
                        .show();
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result code 1002 discards the result for every request code.
        if (resultCode == 1002) return;
        switch (requestCode) {
            case 37: //选择客户
                if (data != null) {
                    // The picked customer is looked up by consumer id, and its card code and car
                    // id are carried into the follow-up requests.
                    customer = (Customer) data.getExtras().getSerializable("customer");
                    getCustomerByCarCode(customer.getConsumerId(), customer.getCardCode(), customer.getCarCode(), customer.getCarId());
                }
                break;
            case 38: //车牌识别
                if (data != null) {
                    String carCode = data.getStringExtra("carCode");
                    // An empty plate from the camera screen shows the no-customer toast instead of
                    // querying.
                    if (!carCode.equals("")) {
                        getCustomerByCarCode(carCode);
                    } else {
                        ToastUtil.show(this, R.string.reception_no_customer);
                    }
                }
                break;
        }
    }

    /**
     * @param code 根据条件查询是否有此客户
     */
    private void getCustomerByCarCode(String code) {
        // Type "2" queries by plate within the employee's shop; the shop id comes from the
        // employee read in onCreate.
        HashMap<String, String> map = new HashMap<>();
        map.put("Type", "2"); //2:车牌号
        map.put("Id", employee.getShopId()); // 商店ID
        map.put("Code", code); //查询的类型的值
        MLog.i("code:" + code + "shopId:" + employee.getShopId());
        NetCallBackVolley ncbv = new NetCallBackVolley() {

            @Override
            public void onMyRespone(String response) {
                // The loading dialog is closed first so it never stays up whatever the response
                // holds.
                Customerdialog.dismiss();
                MLog.i("获取的客户信息:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        customer = gson.fromJson(result, Customer.class);
                        // Only status "1" continues to the car lookup with the same plate; any
                        // other status re-enables the button and reports a disabled customer.
                        if (customer.getStatus().equals("1")) {
                            getCar(code);
                        } else {
                            ll_ro_qd.setEnabled(true);
                            ToastUtil.show(ReceptionOrderActivity.this, "客户已被停用!");
                        }
                    } else {
                        ll_ro_qd.setEnabled(true);
                        // Uses the server message when it is non-empty, otherwise a generic
                        // no-customer toast.
                        String strmsg = jsonObject.getString("Message");
                        if (strmsg != null && !strmsg.equals("")) {
                            ToastUtil.show(ReceptionOrderActivity.this, strmsg);
                        } else {
                            ToastUtil.show(ReceptionOrderActivity.this, "未获取到客户信息");
                        }
                    }

                } catch (JSONException e) {
                    ll_ro_qd.setEnabled(true);
                    e.printStackTrace();
                }

            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                Customerdialog.dismiss();
                ll_ro_qd.setEnabled(true);
                MLog.i(error.toString());
                ToastUtil.showNetworkError(ReceptionOrderActivity.this);

            }

        };
        // With no network nothing is sent, no dialog is shown, and the confirm button is turned
        // back on.
        if (Utils.isNetworkAvailable(this)) {
            // Each request replaces the field, so the callbacks dismiss the dialog of the latest
            // request.
            Customerdialog = Utils.createLoadingDialog(this, "正在获取信息...");
            Customerdialog.show();
            HttpVolley.sendNetworkConnection(Urls.GetConsumer, map, ncbv, handler);
        } else if (ll_ro_qd != null) {
            ll_ro_qd.setEnabled(true);
        }
    }

    /**
     * @param customerId
     * @param cardCode
     * @param carCode
     * @param carId      根据客户Id查询客户数据
     */
    private void getCustomerByCarCode(String customerId, final String cardCode, final String carCode, final String carId) {
        // Type "1" queries by customer id with an empty Code and no shop id.
        HashMap<String, String> map = new HashMap<>();
        map.put("Type", "1"); //1:客户Id
        map.put("Id", customerId); //查询的类型的值
        map.put("Code", "");
        NetCallBackVolley ncbv = new NetCallBackVolley() {

            @Override
            public void onMyRespone(String response) {
                Customerdialog.dismiss();
                MLog.i("获取的客户信息:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        customer = gson.fromJson(result, Customer.class);
                        // Keeps the card code of the picked customer in place of the one returned
                        // by the server.
                        customer.setCardCode(cardCode);
                        if (customer.getStatus().equals("1")) {
                            // Unlike the plate variant, the car is fetched by its id rather than
                            // by plate.
                            getCarById(carId);
                        } else {
                            ll_ro_qd.setEnabled(true);
                            ToastUtil.show(ReceptionOrderActivity.this, "客户已被停用!");
                        }
                    } else {
                        ll_ro_qd.setEnabled(true);
                        String strmsg = jsonObject.getString("Message");
                        if (strmsg != null && !strmsg.equals("")) {
                            ToastUtil.show(ReceptionOrderActivity.this, strmsg);
                        } else {
                            // When the server fails with an empty message, a placeholder built
                            // from the plate is saved instead, just as launch type 3 does.
                            Customer customer = new Customer();
                            customer.setCardCode(cardCode);
                            customer.setConsumerName(carCode);
                            customer.setCarCode(carCode);
                            customer.setName(carCode);
                            Car car = new Car();
                            car.setCarCode(carCode);
                            List<Car> cars = new ArrayList<>();
                            cars.add(car);
                            addCustomer(customer, cars);
                        }
                    }

                } catch (JSONException e) {
                    ll_ro_qd.setEnabled(true);
                    e.printStackTrace();
                }

            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                Customerdialog.dismiss();
                ll_ro_qd.setEnabled(true);
                MLog.i(error.toString());
                ToastUtil.showNetworkError(ReceptionOrderActivity.this);

            }

        };
        if (Utils.isNetworkAvailable(this)) {
            Customerdialog = Utils.createLoadingDialog(this, "正在获取信息...");
            Customerdialog.show();
            HttpVolley.sendNetworkConnection(Urls.GetConsumer, map, ncbv, handler);
        }

    }

    private void getCar(String code) {
        // Type "3" fetches the car by plate within the employee's shop.
        HashMap<String, String> map = new HashMap<>();
        map.put("Type", "3");
        map.put("Id", employee.getShopId());
        map.put("Code", code);
        NetCallBackVolley ncbv = new NetCallBackVolley() {

            @Override
            public void onMyRespone(String response) {
                MLog.i("获取车辆信息:" + response);
                dialog.dismiss();
                // The button is re-enabled as soon as any response arrives, whatever its outcome.
                ll_ro_qd.setEnabled(true);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        // Result holds a one-element JSON array as text; dropping the first and
                        // last characters turns "[{…}]" into "{…}", so Gson reads a single Car.
                        result = result.substring(1, result.length() - 1);
                        Car car = gson.fromJson(result, Car.class);
                        Intent intent = new Intent(ReceptionOrderActivity.this, CustomerCarReceptionActivity.class);
                        intent.putExtra("customer", customer);
                        intent.putExtra("car", car);
                        intent.putExtra("type", 1);
                        startActivity(intent);
                        // The typed plate is cleared once the reception screen has been started.
                        cci_ro.deleteText();
                    } else {
                        String strmsg = jsonObject.getString("Message");
                        // Failure text goes through handler as 2001, which shows it or, if it is
                        // empty, a network-error toast.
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
                dialog.dismiss();
                ll_ro_qd.setEnabled(true);
                ToastUtil.showNetworkError(ReceptionOrderActivity.this);

            }

        };
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(this, "正在获取信息...");
            dialog.show();
            HttpVolley.sendNetworkConnection(Urls.GetCar, map, ncbv, handler);
        }
    }

    /**
     * @param carId 根据车辆ID查询车辆的数据
     */
    private void getCarById(String carId) {
        HashMap<String, String> map = new HashMap<>();
        // Type "1" fetches the car by its id with an empty Code; the response is handled exactly
        // as in getCar.
        map.put("Type", "1");
        map.put("Id", carId);
        map.put("Code", "");
        NetCallBackVolley ncbv = new NetCallBackVolley() {

            @Override
            public void onMyRespone(String response) {
                MLog.i("获取车辆信息:" + response);
                dialog.dismiss();
                ll_ro_qd.setEnabled(true);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        result = result.substring(1, result.length() - 1);
                        Car car = gson.fromJson(result, Car.class);
                        Intent intent = new Intent(ReceptionOrderActivity.this, CustomerCarReceptionActivity.class);
                        intent.putExtra("customer", customer);
                        intent.putExtra("car", car);
                        intent.putExtra("type", 1);
                        startActivity(intent);
                        cci_ro.deleteText();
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
                dialog.dismiss();
                ll_ro_qd.setEnabled(true);
                ToastUtil.showNetworkError(ReceptionOrderActivity.this);

            }

        };
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(this, "正在获取信息...");
            dialog.show();
            HttpVolley.sendNetworkConnection(Urls.GetCar, map, ncbv, handler);
        }
    }

    /**
     * @param customer
     * @param cars     保存客户和车辆信息
     */
    private void addCustomer(Customer customer, List<Car> cars) {
        Gson gson = new Gson();
        // The customer and its cars are wrapped in one CustomerAndCar, serialised with Gson and
        // re-parsed into a JSONObject for the JSON request.
        CustomerAndCar cac = new CustomerAndCar();
        cac.setConsumer(customer);
        cac.setCar(cars);
        String json = gson.toJson(cac);
        MLog.i("保存的客户和车辆信息：" + json);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ListenerJSONObject lj = new ListenerJSONObject() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dialog.dismiss();
                MLog.i(volleyError.toString());
                ToastUtil.showNetworkError(ReceptionOrderActivity.this);

            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                dialog.dismiss();
                try {
                    MLog.i("保存客户车辆信息返回:" + jsonObject.toString());
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        // After a successful save the first car's plate is looked up again, so the
                        // new customer flows through getCustomerByCarCode and getCar to the
                        // reception screen.
                        getCustomerByCarCode(cars.get(0).getCarCode());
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
        };

        if (Utils.isNetworkAvailable(this)) {
            // Shares the dialog field with the car lookups, and both callbacks dismiss it.
            dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_save));
            dialog.show();
            HttpVolley.sendNetworkConnectionJson(Urls.SaveConsumerWithCar, jsonObject, lj, handler);
        }
    }

    /**
     * Receives the failure messages posted by the callbacks and is also handed to HttpVolley with
     * every request.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    // Code 1001 shows Utils.showBuilder with a null first argument.
                    Utils.showBuilder(null, ReceptionOrderActivity.this);
                    break;
                case 2001:
                case 3001:
                    // Codes 2001 and 3001 require msg.obj to be set, since it is turned into the
                    // text shown.
                    String str = msg.obj.toString();
                    if (str != null && !str.equals("")) {
                        ToastUtil.show(ReceptionOrderActivity.this, str);
                    } else {
                        ToastUtil.showNetworkError(ReceptionOrderActivity.this);
                    }
                    break;

            }
        }
    };

    @Override
    public void onBackPressed() {
        // The first back press only closes the plate keyboard; the screen closes on the next
        // press.
        if (cci_ro.KeyboardIsShow()) {
            cci_ro.KeyboardDismiss();
        } else {
            super.onBackPressed();
        }
    }
}
