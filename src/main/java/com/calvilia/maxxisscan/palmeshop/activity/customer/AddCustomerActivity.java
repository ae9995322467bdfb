/*
 * Collects a customer and one car, either new or edited, and saves both to the server. onCreate
 * reads the integer "type" extra, which picks the title and, in edit mode (2), prefills the fields
 * from the intent. For 888 it hides two layout sections and shows a wholesale-tier radio group
 * instead. The save button runs getCustomerCar, which validates the form and fills the shared
 * customer and car objects. getCustomerByPhone then checks the phone number with the server before
 * saveCustomerCar posts customer and cars together, and their callbacks report back to the handler
 * through message codes 2001 and 3001. The single dialog field holds whichever loading dialog the
 * latest request showed, and sub-screens return their results through onActivityResult, keyed by
 * the request codes set in onClick.
 */
package com.calvilia.maxxisscan.palmeshop.activity.customer;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.CameraActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.CustomerCarReceptionOrderActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.LicensePlateActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.VINIdentifyActivity;
import com.calvilia.maxxisscan.palmeshop.bean.Car;
import com.calvilia.maxxisscan.palmeshop.bean.CarBrand;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.calvilia.maxxisscan.palmeshop.bean.CustomerAndCar;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.MonPickerDialog;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.ListenerJSONObject;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import com.calvilia.maxxisscan.view.SpacingTextView;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加客户(新增车主车辆)
 *
 */
public class AddCustomerActivity extends BaseTwoActivity {

    //保存更多车辆信息的视图控件
    Map<String, LinearLayout> more_carview_map = new HashMap<>();
    /**
     * et_qymc, like the other fields bound only inside the type 888 branch of initViews, stays
     * null for every other type. Only the code paths guarded by type == 888 read it.
     */
    EditText et_ac_name, et_ac_sjh, et_add_customer_mileage, et_update_customer_company_name, et_qymc;
    ImageView iv_ac_nameDelete, iv_ac_sjhDelete, iv_add_customer_mileageDelete, iv_update_customer_company_nameDelte,
            iv_qymc_Delete;
    TextView tv_ac_bc, tv_add_customer_carCode, tv_add_customer_car_model, stv_phone;
    SpacingTextView stv_khlx;
    RadioGroup rg_ac_khlx, rg_ac_khlx_maxxis;
    /**
     * rb_ac_one, rb_ac_two and rb_ac_three are assigned only when type is 888. getCustomerCar and
     * onClick read them only on that branch.
     */
    RadioButton rb_ac_one, rb_ac_two, rb_ac_three, rb_ac_gr, rb_ac_dw;
    ImageView iv_add_car_edit, iv_add_customer_edit, iv_add_customer_car_code;
    LinearLayout ll_add_customer_save;
    LinearLayout ll_update_customer_company_name, ll_gr2qy, ll_cl, ll_qymc, ll_khlx_maxxis;
    View v_qymc;
    List<Car> carListUpdate;
    Employee employee;

    Dialog dialog;
    /**
     * customer and car are working objects created empty in onCreate and refilled from the form
     * before each save or sub-screen launch. They are also replaced by results from request codes
     * 52 and 53. customerUpdate holds the record passed in by the caller and is set only in edit
     * mode.
     */
    Customer customer, customerUpdate;
    /**
     * car backs the main car row only. Brand and model ids chosen in the model picker are stored
     * on it, so they survive until the next save.
     */
    Car car;
    /**
     * Besides 1 and 2, the code branches on 888 (wholesale-tier form) and 898, which returns the
     * saved car and customer to the caller through setResult instead of going through the handler.
     */
    int type;// 1：添加客户 2：修改客户
    boolean isRemove = false;

    /**
     * Created as a field, so it is bound to the looper of the thread that builds the activity. It
     * is passed to every HttpVolley call, and the network callbacks post 2001 and 3001 to it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 1001 shows the dialog field through Utils.showBuilder. None of the shown code
                // sends this code itself.
                case 1001:
                    Utils.showBuilder(dialog, AddCustomerActivity.this);
                    break;
                // 2001 carries the server's failure text in msg.obj. An empty string falls back to
                // the generic network error toast, so the user always sees some message.
                case 2001:
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();
                    String str = msg.obj.toString();
                    if (str == null || str.equals(""))
                        ToastUtil.showNetworkError(AddCustomerActivity.this);
                    else
                        ToastUtil.show(AddCustomerActivity.this, str);
                    break;
                // 3001 arrives after a successful save, with the saved customer and car list in
                // the message bundle.
                case 3001:
                    if (dialog != null && dialog.isShowing())
                        dialog.dismiss();
                    // arg1 carries saveType from saveCustomerCar, and the save button always
                    // passes 1.
                    if (msg.arg1 == 1) {
                        if (type == 2) {
                            ToastUtil.show(AddCustomerActivity.this, "修改成功!");
                            Intent intent = new Intent(AddCustomerActivity.this, CustomerDetailsActivity.class);
                            Bundle bundle = msg.getData();
                            intent.putExtra("customer", bundle.getSerializable("customer"));
                            intent.putExtra("carList", bundle.getSerializable("carList"));
                            // Result code 4 hands the saved customer and car list back to the
                            // caller, so the caller can redraw without reloading.
                            setResult(4, intent);
                        } else {
                            ToastUtil.show(AddCustomerActivity.this, "添加成功!");
                        }
                    } else {
                        if (type == 2)
                            ToastUtil.show(AddCustomerActivity.this, "修改成功!");
                        else
                            ToastUtil.show(AddCustomerActivity.this, "添加成功!");

                        // When saveType is not 1, a plate lookup runs so that a membership-card
                        // screen can open for the saved customer.
                        Customer customer = (Customer) msg.getData().getSerializable("customer");
                        getCustomerByCarCode(customer.getCarCode());
                    }
                    // The screen closes on every 3001 message, whichever branch ran above.
                    finish();
                    break;
            }
        }
    };

    /**
     * onCreate must call initViews before any field is filled, because addCustomerCarViews and the
     * carCode branch write into views that initViews looks up.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_customer);
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        // The value falls back to 0 when the caller passes no "type". Any value other than 1 or 2
        // takes the last branch.
        type = getIntent().getIntExtra("type", 0);
        customer = new Customer();
        car = new Car();
        if (type == 1) {
            initTitle(getString(R.string.ac_tjkh_title));
            initViews();
        } else if (type == 2) {
            initTitle("修改客户");
            initViews();
            // Edit mode expects both the "customer" and "carList" extras. The cast assumes the
            // caller put a Serializable List of Car.
            customerUpdate = (Customer) getIntent().getSerializableExtra("customer");
            carListUpdate = (List<Car>) getIntent().getSerializableExtra("carList");
            addCustomerCarViews(customerUpdate, carListUpdate);
        } else {
            initTitle(getString(R.string.ac_tjkh_title));
            initViews();
            // Every other type, including 888 and 898, can prefill the plate from a "carCode"
            // extra.
            String carCode = getIntent().getStringExtra("carCode");
            tv_add_customer_carCode.setText(carCode);
        }
    }

    private void initTitle(String title) {
        initBaseViews();
        setTitle(title);
    }

    /**
     * initViews binds the views, registers the activity as click listener and wires the clear
     * icons. Views tied to the 888 form are only looked up when type is 888.
     */
    private void initViews() {
        iv_ac_nameDelete = (ImageView) findViewById(R.id.iv_ac_nameDelete);
        iv_ac_nameDelete.setOnClickListener(this);
        iv_ac_sjhDelete = (ImageView) findViewById(R.id.iv_ac_sjhDelete);
        iv_ac_sjhDelete.setOnClickListener(this);
        iv_add_car_edit = (ImageView) findViewById(R.id.iv_add_car_edit);
        iv_add_car_edit.setOnClickListener(this);
        iv_add_customer_mileageDelete = (ImageView) findViewById(R.id.iv_add_customer_mileageDelete);
        iv_add_customer_mileageDelete.setOnClickListener(this);
        et_ac_name = (EditText) findViewById(R.id.et_ac_name);
        // Each clear icon is shown while its field has text and hidden when the field is empty.
        addTextChangedListener(et_ac_name, iv_ac_nameDelete);
        et_ac_sjh = (EditText) findViewById(R.id.et_ac_sjh);
        addTextChangedListener(et_ac_sjh, iv_ac_sjhDelete);
        ll_add_customer_save = (LinearLayout) findViewById(R.id.ll_add_customer_save);
        ll_add_customer_save.setOnClickListener(this);
        ll_update_customer_company_name = (LinearLayout) findViewById(R.id.ll_update_customer_company_name);
        tv_add_customer_carCode = (TextView) findViewById(R.id.tv_add_customer_carCode);
        tv_add_customer_carCode.setOnClickListener(this);
        et_add_customer_mileage = (EditText) findViewById(R.id.et_add_customer_mileage);
        addTextChangedListener(et_add_customer_mileage, iv_add_customer_mileageDelete);
        et_update_customer_company_name = (EditText) findViewById(R.id.et_update_customer_company_name);
        iv_update_customer_company_nameDelte = (ImageView) findViewById(R.id.iv_update_customer_company_nameDelte);
        iv_update_customer_company_nameDelte.setOnClickListener(this);
        addTextChangedListener(et_update_customer_company_name, iv_update_customer_company_nameDelte);
        rg_ac_khlx = (RadioGroup) findViewById(R.id.rg_ac_khlx);
        rb_ac_gr = (RadioButton) findViewById(R.id.rb_ac_gr);
        rb_ac_dw = (RadioButton) findViewById(R.id.rb_ac_gr);
        // Choosing the second customer-type option shows the company-name row, and choosing the
        // first hides it. Any other id leaves the visibility unchanged.
        rg_ac_khlx.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {

                switch (checkedId) {
                    case R.id.rb_ac_gr:
                        ll_update_customer_company_name.setVisibility(View.GONE);
                        break;
                    case R.id.rb_ac_dw:
                        ll_update_customer_company_name.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        tv_add_customer_car_model = (TextView) findViewById(R.id.tv_add_customer_car_model);
        tv_add_customer_car_model.setOnClickListener(this);
        tv_ac_bc = (TextView) findViewById(R.id.tv_ac_bc);
        tv_ac_bc.setOnClickListener(this);
        iv_add_customer_edit = (ImageView) findViewById(R.id.iv_add_customer_edit);
        iv_add_customer_edit.setOnClickListener(this);
        iv_add_customer_car_code = (ImageView) findViewById(R.id.iv_add_customer_car_code);
        iv_add_customer_car_code.setOnClickListener(this);


        // The 888 form hides two sections, colours the phone and type labels red, and shows a
        // company field plus a three-option tier group in place of the car entry.
        if (type == 888) {
            ll_gr2qy = (LinearLayout) findViewById(R.id.ll_gr2qy);
            ll_gr2qy.setVisibility(View.GONE);
            ll_cl = (LinearLayout) findViewById(R.id.ll_cl);
            ll_cl.setVisibility(View.GONE);
            stv_phone = (TextView) findViewById(R.id.stv_phone);
            stv_khlx = (SpacingTextView) findViewById(R.id.stv_khlx);
            stv_phone.setTextColor(getResources().getColor(R.color.text_red));
            stv_khlx.setTextColor(getResources().getColor(R.color.text_red));
            et_ac_name.setHint("请输入客户姓名");
            v_qymc = findViewById(R.id.v_qymc);
            v_qymc.setVisibility(View.VISIBLE);
            ll_qymc = (LinearLayout) findViewById(R.id.ll_qymc);
            ll_qymc.setVisibility(View.VISIBLE);
            iv_qymc_Delete = (ImageView) findViewById(R.id.iv_qymc_Delete);
            iv_qymc_Delete.setOnClickListener(this);
            et_qymc = (EditText) findViewById(R.id.et_qymc);
            // This watcher does the same job as addTextChangedListener, showing the clear icon
            // only while et_qymc has text.
            et_qymc.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (TextUtils.isEmpty(s.toString())) {
                        iv_qymc_Delete.setVisibility(View.GONE);
                    } else {
                        iv_qymc_Delete.setVisibility(View.VISIBLE);
                    }
                }
            });
            ll_khlx_maxxis = (LinearLayout) findViewById(R.id.ll_khlx_maxxis);
            ll_khlx_maxxis.setVisibility(View.VISIBLE);
            rg_ac_khlx_maxxis = (RadioGroup) findViewById(R.id.rg_ac_khlx_maxxis);
            rb_ac_one = (RadioButton) findViewById(R.id.rb_ac_one);
            rb_ac_two = (RadioButton) findViewById(R.id.rb_ac_two);
            rb_ac_three = (RadioButton) findViewById(R.id.rb_ac_three);
            // Picking a tier clears the personal/company group and empties and hides its company
            // name. The tier therefore decides the customer type on this form.
            rg_ac_khlx_maxxis.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                    rg_ac_khlx.clearCheck();
                    ll_update_customer_company_name.setVisibility(View.GONE);
                    et_update_customer_company_name.setText("");
                }
            });
        }
    }


    //动态申请权限
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Permission results are forwarded to AndPermission, which calls back into listener.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, listener);
    }

    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // Only permissions the user denied permanently open the settings dialog, with request
            // code 300. An ordinary denial does nothing.
            if (AndPermission.hasAlwaysDeniedPermission(AddCustomerActivity.this, deniedPermissions)) {
                AndPermission.defaultSettingDialog(AddCustomerActivity.this, 300)
                        .setTitle(getString(R.string.permission_fail_apply))
                        .setMessage(getString(R.string.permission_fail_apply_message_one))
                        .setPositiveButton(getString(R.string.permission_set))
                        .show();
            }
        }
    };

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // Each sub-screen gets a request code that onActivityResult switches on: 52 for customer,
        // 53 for car, 18 for plate, 50 for camera, 3 for model and 51 for VIN.
        switch (view.getId()) {
            case R.id.iv_add_customer_edit: {
                // The 888 form sends its own fields and tier with type 889, so the edit screen can
                // tell which form it came from. Other forms send type 3.
                if (type == 888) {
                    customer.setName(et_ac_name.getText().toString());
                    customer.setConsumerName(customer.getName());
                    customer.setMobile(et_ac_sjh.getText().toString());
                    customer.setEnterprise(et_qymc.getText().toString());
                    if (rb_ac_one.isChecked())
                        customer.setConsumerType("一级批发");
                    else if (rb_ac_two.isChecked())
                        customer.setConsumerType("二级批发");
                    else if (rb_ac_three.isChecked())
                        customer.setConsumerType("三级批发");
                    Intent updateCustomer = new Intent(AddCustomerActivity.this, UpdateCustomerActivity.class);
                    updateCustomer.putExtra("customer", customer);
                    updateCustomer.putExtra("type", 889);

                    startActivityForResult(updateCustomer, 52);

                } else {
                    // An empty name falls back to the plate number in upper case, so a customer
                    // always has a name. For example, "ab123cd" becomes "AB123CD".
                    if (et_ac_name.getText().toString().equals(""))
                        customer.setName(tv_add_customer_carCode.getText().toString().toUpperCase());
                    else
                        customer.setName(et_ac_name.getText().toString());
                    customer.setConsumerName(customer.getName());
                    customer.setMobile(et_ac_sjh.getText().toString());
                    if (rb_ac_gr.isChecked())
                        customer.setConsumerType("个人");
                    else
                        customer.setConsumerType("单位");
                    customer.setEnterprise(et_update_customer_company_name.getText().toString());
                    Intent updateCustomer = new Intent(AddCustomerActivity.this, UpdateCustomerActivity.class);
                    updateCustomer.putExtra("customer", customer);
                    updateCustomer.putExtra("type", 3);

                    startActivityForResult(updateCustomer, 52);
                }
            }
            break;
            case R.id.iv_ac_nameDelete:
                et_ac_name.setText("");
                break;
            case R.id.iv_ac_sjhDelete:
                et_ac_sjh.setText("");
                break;
            case R.id.iv_qymc_Delete:
                et_qymc.setText("");
                break;
            case R.id.iv_update_customer_company_nameDelte:
                et_update_customer_company_name.setText("");
                break;
            case R.id.iv_add_car_edit: {
                // The car is rebuilt from the visible fields so that UpdateCarActivity opens with
                // what the user typed. It comes back through request code 53.
                car.setCarCode(tv_add_customer_carCode.getText().toString());
                String BrandModel = tv_add_customer_car_model.getText().toString();
                if (!BrandModel.equals("")) {
                    // The text is split at the first hyphen. "Foo-Bar-2" gives brand "Foo" and
                    // model "Bar-2", and text without a hyphen becomes the brand with an empty
                    // model.
                    if (BrandModel.indexOf("-") != -1) {
                        String barand = BrandModel.substring(0, BrandModel.indexOf("-"));
                        String model = BrandModel.substring(BrandModel.indexOf("-") + 1);
                        car.setBrand(barand);
                        car.setModel(model);
                    } else {
                        car.setBrand(BrandModel);
                        car.setModel("");
                    }
                } else {
                    car.setBrand("");
                    car.setModel("");
                }
                car.setMileage(et_add_customer_mileage.getText().toString());
                Intent updateCar = new Intent(AddCustomerActivity.this, UpdateCarActivity.class);
                updateCar.putExtra("car", car);
                updateCar.putExtra("type", 53);
                startActivityForResult(updateCar, 53);
            }
            break;
            case R.id.tv_add_customer_carCode: {
                Intent intent = new Intent(AddCustomerActivity.this, LicensePlateActivity.class);
                intent.putExtra("type", 2);
                // The plate picker returns its result under the key "cph" for request code 18.
                startActivityForResult(intent, 18);
            }
            break;
            case R.id.iv_add_customer_car_code: {
                Intent intent = new Intent(AddCustomerActivity.this, CameraActivity.class);
                intent.putExtra("type", 50);
                // The camera screen returns its result under the key "carCode" for request code
                // 50.
                startActivityForResult(intent, 50);
            }
            break;
            case R.id.tv_add_customer_car_model: {//车型
                Intent intent = new Intent(AddCustomerActivity.this, CarBrandSortActivity.class);
                intent.putExtra("type", 1);
                // The brand picker returns carBrand, an optional carModel and detail strings for
                // request code 3.
                startActivityForResult(intent, 3);
            }
            break;
            case R.id.iv_add_customer_mileageDelete:
                et_add_customer_mileage.setText("");
                break;
            case R.id.ll_add_customer_save:
                // Saving always goes through getCustomerCar with saveType 1.
                getCustomerCar(1);
                break;

            case R.id.iv_add_customer_VIN: {
                Intent VinIdentify = new Intent(AddCustomerActivity.this, VINIdentifyActivity.class);
                VinIdentify.putExtra("type", 51);
                startActivityForResult(VinIdentify, 51);
            }
            break;
        }

    }

    /**
     * Full date picker opened on today. The chosen date goes into tv only if Utils.isDate accepts
     * it against today's date. Otherwise a toast says the date must be later than the current
     * time.
     */
    public void showDateDialogTwo(final TextView tv) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int monthOfYear = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);

        DatePickerDialog datePicker = new DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {

                int year = selectedYear;
                // DatePicker months are 0-based, so index 0 becomes 1. Month and day are not
                // zero-padded, so single-digit values stay one digit in the text.
                int m = selectedMonth + 1;
                int d = selectedDay;
                if (Utils.isDate(year + "-" + m + "-" + d, Utils.getNowTimeYYYYMMDD()))
                    tv.setText(year + "-" + m + "-" + d);
                else
                    ToastUtil.show(AddCustomerActivity.this, "必须大于当前时间!");
            }
        }, year, monthOfYear, dayOfMonth);
        datePicker.show();
    }

    /**
     * Asks whether to attach the new car to an existing customer. Confirm adds only carList's
     * first car, re-owned by customera. Cancel closes the dialog and asks the user to change the
     * phone number.
     */
    private void showMergeCustomer(final Customer customera, final List<Car> carList, final int saveType) {
        final Dialog mergeDialog = new Dialog(this, R.style.mystyle);
        View view = LayoutInflater.from(this).inflate(R.layout.add_customer_merge_dialog, null);
        TextView tv_dialog_message = (TextView) view.findViewById(R.id.tv_dialog_message);
        tv_dialog_message.setText("客户姓名为" + customera.getConsumerName() + "，是否合并客户?");
        Button cancel_btn = (Button) view.findViewById(R.id.cancel_btn);
        Button confirm_btn = (Button) view.findViewById(R.id.confirm_btn);
        mergeDialog.setContentView(view);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mergeDialog.dismiss();
                ToastUtil.show(AddCustomerActivity.this, "请修改手机号!");
            }
        });
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mergeDialog.dismiss();
                // carList must hold at least one car, or get(0) throws.
                Car car = carList.get(0);
                car.setComsumerId(customera.getConsumerId());
                car.setComsumerName(customera.getConsumerName());
                addCar(car, customera);
            }
        });
        mergeDialog.show();
    }

    /**
     * Posts a single car to Urls.AddCar. On success the screen closes, and for type 898 the car
     * and customer are returned as the result. A server failure message goes to the handler as
     * 2001.
     */
    private void addCar(final Car newCar, final Customer customera) {//单纯添加车辆
        Gson gson = new Gson();
        String json = gson.toJson(newCar);
        MLog.i("添加车辆：" + json);
        // If Gson's output does not parse, jsonObject stays null and is still passed to the
        // request.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dialog.dismiss();
                MLog.i(volleyError.toString());
                ToastUtil.showNetworkError(AddCustomerActivity.this);
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                dialog.dismiss();
                MLog.i("添加车辆返回:" + jsonObject.toString());
                try {
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        ToastUtil.show(AddCustomerActivity.this, "添加成功!");
                        if (type == 898) {
                            Intent intent = new Intent(AddCustomerActivity.this, CustomerCarReceptionOrderActivity.class);
                            intent.putExtra("car", newCar);
                            intent.putExtra("customer", customera);
                            setResult(898, intent);
                        }
                        finish();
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
        // Without a network, nothing is sent and no loading dialog appears.
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(AddCustomerActivity.this, getString(R.string.app_dialog_save));
            dialog.show();
            HttpVolley.sendNetworkConnectionJson(Urls.AddCar, jsonObject, lj, handler);
        }

    }

    /**
     * 年月选择
     */
    public void showDateDialog(final TextView tv) {
        // Year-month picker that writes "yyyy-MM" into tv. The calendar keeps its current time of
        // day, but only the year and month reach the text.
        final Calendar calendar = Calendar.getInstance();
        new MonPickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker startDatePicker, int year, int monthOfYear, int dayOfMonth) {
                // The day is set to 1 first because the lenient Calendar would roll over. For
                // example, on the 31st, picking a 30-day month would otherwise land in the
                // following month.
                calendar.set(Calendar.DAY_OF_MONTH, 1);
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                tv.setText(clanderTodatetime(calendar, "yyyy-MM"));
            }
        },  calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE),1).show();
    }



    /**
     * Formats calendar with the given SimpleDateFormat pattern in the default locale. Pattern
     * "yyyy-MM" gives a four-digit year and a two-digit month.
     */
    public static String clanderTodatetime(Calendar calendar, String style) {
        SimpleDateFormat formatter = new SimpleDateFormat(style);
        return formatter.format(calendar.getTime());
    }

    /**
     * Validates the form, copies it into customer (and car), then starts the duplicate-phone
     * check. The save itself only happens from that check's callback.
     */
    private void getCustomerCar(final int saveType) {
        if (type == 888) {
            // Checks run in order: name, phone present, phone exactly 11 characters, tier chosen.
            // The first failure shows its toast and stops the save.
            if (TextUtils.isEmpty(et_ac_name.getText().toString())) {
                ToastUtil.show(this, "请输入客户姓名");
                return;
            } else if (TextUtils.isEmpty(et_ac_sjh.getText().toString())) {
                ToastUtil.show(this, "请输入11位手机号");
                return;
            } else if (et_ac_sjh.getText().toString().length() != 11) {
                ToastUtil.show(this, "请输入11位手机号");
                return;
            } else {
                if (rb_ac_one.isChecked())
                    customer.setConsumerType("一级批发");
                else if (rb_ac_two.isChecked())
                    customer.setConsumerType("二级批发");
                else if (rb_ac_three.isChecked())
                    customer.setConsumerType("三级批发");
                else {
                    ToastUtil.show(this, "请选择客户类型");
                    return;

                }
            }
            customer.setName(et_ac_name.getText().toString());
            customer.setConsumerName(customer.getName());
            customer.setMobile(et_ac_sjh.getText().toString());
            customer.setEnterprise(et_qymc.getText().toString());
            customer.setCreateId(employee.getId());
            customer.setCreateName(employee.getRealName());
            // The 888 form saves no car, so null is passed as the car list.
            getCustomerByPhone(customer.getMobile(), customer, null, saveType);
        } else {
            // customerIsNull returns true when the form is valid.
            if (customerIsNull()) {
                if (type == 2) {//修改客户
                    // In edit mode the server-side identifiers and flags from the original record
                    // are copied over, so the save updates that customer instead of creating a new
                    // one. They also make the duplicate check in getCustomerByPhone recognise the
                    // record.
                    customer.setId(customerUpdate.getConsumerId());
                    customer.setConsumerId(customerUpdate.getConsumerId());
                    customer.setCarCode(customerUpdate.getCarCode());
                    customer.setCardCode(customerUpdate.getCardCode());
                    customer.setCreateTime(customerUpdate.getCreateTime());
                    customer.setIsVip(customerUpdate.getIsVip());
                    customer.setShopName(customerUpdate.getShopName());
                }

                // The same plate fallback as in onClick, so an unnamed customer is saved under the
                // upper-cased plate.
                if (et_ac_name.getText().toString().equals(""))
                    customer.setName(tv_add_customer_carCode.getText().toString().toUpperCase());
                else
                    customer.setName(et_ac_name.getText().toString());
                customer.setConsumerName(customer.getName());
                customer.setMobile(et_ac_sjh.getText().toString());
                if (rb_ac_gr.isChecked())
                    customer.setConsumerType("个人");
                else
                    customer.setConsumerType("单位");
                customer.setEnterprise(et_update_customer_company_name.getText().toString());
                customer.setCreateId(employee.getId());
                customer.setCreateName(employee.getRealName());

                car.setCarCode(tv_add_customer_carCode.getText().toString());
                // Same first-hyphen split as in onClick: "Foo-Bar" gives brand "Foo" and model
                // "Bar", and an empty text clears both.
                String BrandModel = tv_add_customer_car_model.getText().toString();
                if (!BrandModel.equals("")) {
                    if (BrandModel.indexOf("-") != -1) {
                        String barand = BrandModel.substring(0, BrandModel.indexOf("-"));
                        String model = BrandModel.substring(BrandModel.indexOf("-") + 1);
                        car.setBrand(barand);
                        car.setModel(model);
                    } else {
                        car.setBrand(BrandModel);
                        car.setModel("");
                    }
                } else {
                    car.setBrand("");
                    car.setModel("");
                }
                // The picture list is cleared before serialising, so no photos are sent with the
                // save.
                car.setPicList(null);
                car.setMileage(et_add_customer_mileage.getText().toString());

                // Only the main car is sent, wrapped in a one-element list.
                List<Car> cars = new ArrayList<>();
                cars.add(car);
                getCustomerByPhone(customer.getMobile(), customer, cars, saveType);
            }
        }
    }


    /**
     * Looks up a customer by phone in the employee's shop (query "Type" 4). The result decides
     * whether saveCustomerCar runs.
     */
    private void getCustomerByPhone(String phone, final Customer customer, final List<Car> carList, final int saveType) {
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("Type", "4");
        map.put("Id", employee.getShopId());
        map.put("Code", phone);

        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取的客户信息:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    // A true Success here means a customer with this phone already exists in the
                    // shop, so saving stops, unless in edit mode that customer is the one being
                    // edited. Otherwise the save goes ahead.
                    if (status && !(type == 2 && new Gson().fromJson(jsonObject.getString("Result"), Customer.class).getId().equals(customer.getId()))) {
                        // On the duplicate path the loading dialog is dismissed here. On the save
                        // path it stays open and saveCustomerCar reuses it.
                        dialog.dismiss();
                        if (type == 888)
                            ToastUtil.show(AddCustomerActivity.this, "手机号已存在");
                        else
                            ToastUtil.show("客户已存在，请联系示例品牌客服处理");

                    } else
                        saveCustomerCar(customer, carList, saveType);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                dialog.dismiss();
                ToastUtil.showNetworkError(AddCustomerActivity.this);
            }
        };
        // The dialog field is replaced before the request is sent, so both callbacks dismiss this
        // dialog.
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(AddCustomerActivity.this, getString(R.string.app_dialog_save));
            dialog.show();
            HttpVolley.sendNetworkConnection(Urls.GetConsumer, map, ncbv, handler);
        }

    }


    /**
     * Wraps customer and car list in a CustomerAndCar and posts the JSON to
     * Urls.SaveConsumerWithCar. Success and failure are reported through setResult or the handler.
     */
    private void saveCustomerCar(final Customer customer, final List<Car> carList, final int saveType) {
        Gson gson = new Gson();
        CustomerAndCar cac = new CustomerAndCar();
        cac.setConsumer(customer);
        cac.setCar(carList);
        final String json = gson.toJson(cac);
        MLog.i("保存的客户和车辆信息：" + json);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dialog.dismiss();
                MLog.i(volleyError.toString());
                ToastUtil.showNetworkError(AddCustomerActivity.this);
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    MLog.i("保存客户车辆信息返回:" + jsonObject.toString());
                    Boolean status = jsonObject.getBoolean("Success");
                    // For type 898, the first car and the customer return directly as result 898.
                    // Other types go through message 3001, where the toast, setResult(4) and
                    // finish happen.
                    if (status) {
                        if (type == 898) {
                            ToastUtil.show(AddCustomerActivity.this, "添加成功!");
                            Intent intent = new Intent(AddCustomerActivity.this, CustomerCarReceptionOrderActivity.class);
                            intent.putExtra("car", carList.get(0));
                            intent.putExtra("customer", customer);
                            setResult(898, intent);
                            finish();
                        } else {
                            Message msg = new Message();
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("customer", customer);
                            // carList is the ArrayList built in getCustomerCar, or null for the
                            // 888 form. Either value can go into the bundle.
                            bundle.putSerializable("carList", (Serializable) carList);
                            msg.setData(bundle);
                            // saveType travels in arg1 so the handler can choose between returning
                            // the result and running the plate lookup.
                            msg.arg1 = saveType;
                            msg.what = 3001;
                            handler.sendMessage(msg);
                        }
                    } else {
                        // A failed save hands the server's "Message" to the handler as 2001, which
                        // dismisses the dialog and shows the text.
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
            // The dialog opened by getCustomerByPhone is normally still showing, so a new one is
            // created only if it has been closed.
            if (!dialog.isShowing()) {
                dialog = Utils.createLoadingDialog(AddCustomerActivity.this, getString(R.string.app_dialog_save));
                dialog.show();
            }
            HttpVolley.sendNetworkConnectionJson(Urls.SaveConsumerWithCar, jsonObject, lj, handler);
        }
    }

    /**
     * Returns true only when the phone has exactly 11 characters and the main plate, plus every
     * extra car row's plate, is non-empty and 7 or 8 characters long. Each failure shows a toast
     * and returns false. For example, "12345" fails the phone check, and a 6-character plate fails
     * the format check.
     */
    private boolean customerIsNull() {
        if (TextUtils.isEmpty(et_ac_sjh.getText().toString()) || et_ac_sjh.getText().toString().length() != 11) {
            ToastUtil.show(this, "请输入手机号");
            return false;
        } else if (tv_add_customer_carCode.getText().toString().equals("")) {
            ToastUtil.show(this, "车牌号不能为空!");
            return false;
        } else {
            // Only the length is checked, so any 7- or 8-character text passes.
            if (tv_add_customer_carCode.getText().toString().length() == 7 || tv_add_customer_carCode.getText().toString().length() == 8) {
            } else {
                ToastUtil.show(this, "车牌号格式不正确!");
                return false;
            }
        }
        boolean cph = true;
        boolean cphgs = true;
        // Rows are checked in map order. The first empty plate or wrong length stops the loop, and
        // the empty-plate message takes priority below.
        for (LinearLayout layout : more_carview_map.values()) {
            TextView et_ac_cph = (TextView) layout.findViewById(R.id.tv_add_customer_carCode);
            if (et_ac_cph.getText().toString().equals("")) {
                cph = false;
                break;
            }
            if (et_ac_cph.getText().toString().length() == 7 || et_ac_cph.getText().toString().length() == 8) {
                continue;
            } else {
                cphgs = false;
                break;
            }
        }
        if (!cph) {
            ToastUtil.show(this, "车牌号不能为空!");
            return false;
        }
        if (!cphgs) {
            ToastUtil.show(this, "车牌号格式不正确!");
            return false;
        }

        return true;
    }

    /**
     * Prefills the form from the record being edited. The first car fills the main fields, and
     * each later car gets its own row.
     */
    private void addCustomerCarViews(Customer customer, List<Car> carList) {
        et_ac_name.setText(customer.getConsumerName());
        et_ac_sjh.setText(customer.getMobile());

        // Any type other than the exact string for a company customer, including null, selects the
        // first option.
        if (customer.getConsumerType() != null && customer.getConsumerType().equals("单位"))
            rg_ac_khlx.check(R.id.rb_ac_dw);
        else
            rg_ac_khlx.check(R.id.rb_ac_gr);

        if (carList != null) {
            Car car = carList.get(0);
            tv_add_customer_carCode.setText(car.getCarCode());
            String cx = "";
            // The brand alone is shown when the model is empty, and the model is appended only
            // after a non-empty brand. Brand "Foo" with model "Bar" shows "Foo-Bar", while an
            // empty brand with model "Bar" shows nothing.
            if (car.getBrand() != null && !car.getBrand().equals(""))
                cx = car.getBrand();
            if (car.getModel() != null && !car.getModel().equals("") && !cx.equals(""))
                cx = cx + "-" + car.getModel();
            tv_add_customer_car_model.setText(cx);

            et_add_customer_mileage.setText(car.getMileage());
            SimpleDateFormat formatter = new SimpleDateFormat("HHmmss");
            String str = formatter.format(new Date());

        }

        // Starts at index 1 because index 0 already filled the main fields. Cars whose id is "-1"
        // get no row.
        for (int i = 1; carList != null && i < carList.size(); i++) {
            if (!carList.get(i).getId().equals("-1")) {
                addCarInformation(carList.get(i));
            }
        }

    }

    /**
     * Inflates one extra-car row and fills it from car. Its date fields use the pickers above, and
     * the row is added to the ll_cl container and recorded in more_carview_map.
     */
    private void addCarInformation(final Car car) {

        final LinearLayout view = (LinearLayout) LayoutInflater.from(this).inflate(R.layout.add_customer_car_information, null);

        final LinearLayout ll_ac_cjhsp = (LinearLayout) view.findViewById(R.id.ll_ac_cjhsp);
        final LinearLayout ll_ac_xszsp = (LinearLayout) view.findViewById(R.id.ll_ac_xszsp);
        // Both sections start hidden in every row.
        ll_ac_cjhsp.setVisibility(View.GONE);
        ll_ac_xszsp.setVisibility(View.GONE);

        final TextView et_ac_id = (TextView) view.findViewById(R.id.et_ac_id);
        et_ac_id.setText(car.getId());

        final TextView et_ac_cph = (TextView) view.findViewById(R.id.tv_add_customer_carCode);
        et_ac_cph.setText(car.getCarCode());

        final TextView tv_add_customer_car_model = (TextView) view.findViewById(R.id.tv_add_customer_car_model);
        String cx = "";
        if (car.getBrand() != null && !car.getBrand().equals(""))
            cx = car.getBrand();
        if (car.getModel() != null && !car.getModel().equals("") && !cx.equals(""))
            cx = cx + "-" + car.getModel();
        tv_add_customer_car_model.setText(cx);
        // The model field in these rows opens the year-month picker, so tapping it writes a
        // "yyyy-MM" value there.
        tv_add_customer_car_model.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                showDateDialog(tv_add_customer_car_model);
            }
        });

        final EditText et_add_customer_VIN = (EditText) view.findViewById(R.id.et_add_customer_VIN);
        et_add_customer_VIN.setText(car.getVINCode());

        final EditText tv_add_customer_displacement = (EditText) view.findViewById(R.id.tv_add_customer_displacement);
        tv_add_customer_displacement.setText(car.getDisplacement());

        final EditText et_add_customer_mileage = (EditText) view.findViewById(R.id.et_add_customer_mileage);
        et_add_customer_mileage.setText(car.getMileage());

        ImageView view1 = (ImageView) view.findViewById(R.id.iv_ac_addcar_delete);

        final TextView tv_add_customer_vehicleLicense = (TextView) view.findViewById(R.id.tv_add_customer_vehicleLicense);
        // The licence date goes through Utils.getYYYYMMDDOne, and the inspection and insurance
        // dates below go through Utils.getYYYYMMDD.
        tv_add_customer_vehicleLicense.setText(Utils.getYYYYMMDDOne(car.getDrivingPermitDueDate()));
        tv_add_customer_vehicleLicense.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDateDialogTwo(tv_add_customer_vehicleLicense);
            }
        });

        final TextView tv_add_customer_insuranceCompany = (TextView) view.findViewById(R.id.tv_add_customer_insuranceCompany);

        tv_add_customer_insuranceCompany.setText(car.getInsuranceCompany());
        tv_add_customer_insuranceCompany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
            }
        });

        final TextView tv_add_customer_vehicle_inspection = (TextView) view.findViewById(R.id.tv_add_customer_vehicle_inspection);
        tv_add_customer_vehicle_inspection.setText(Utils.getYYYYMMDD(car.getAnnualDate()));
        tv_add_customer_vehicle_inspection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDateDialog(tv_add_customer_vehicle_inspection);
            }
        });

        final TextView tv_add_customer_commercialInsurance_time = (TextView) view.findViewById(R.id.tv_add_customer_commercialInsurance_time);

        final TextView tv_add_customer_InsuranceTime = (TextView) view.findViewById(R.id.tv_add_customer_InsuranceTime);

        tv_add_customer_commercialInsurance_time.setText(Utils.getYYYYMMDD(car.getVCIDueDate()));
        tv_add_customer_commercialInsurance_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDateDialogTwo(tv_add_customer_commercialInsurance_time);
            }
        });

        tv_add_customer_InsuranceTime.setText(Utils.getYYYYMMDD(car.getTCIDueDate()));
        tv_add_customer_InsuranceTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showDateDialogTwo(tv_add_customer_InsuranceTime);
            }
        });

        ImageView iv_add_customer_VIN = (ImageView) view.findViewById(R.id.iv_add_customer_VIN);
        addTextChangedListener(et_add_customer_VIN, iv_add_customer_VIN);
        iv_add_customer_VIN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_add_customer_VIN.setText("");
            }
        });

        ImageView iv_add_customer_mileageDelete = (ImageView) view.findViewById(R.id.iv_add_customer_mileageDelete);
        addTextChangedListener(et_add_customer_mileage, iv_add_customer_mileageDelete);
        iv_add_customer_mileageDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_add_customer_mileage.setText("");
            }
        });

        // The key is the current time to the millisecond. For example, 14:03:27.045 gives
        // "140327045".
        SimpleDateFormat formatter = new SimpleDateFormat("HHmmssSSS");
        String str = formatter.format(new Date());
        ((LinearLayout) findViewById(R.id.ll_cl)).addView(view);
        // Map.put with a key already in use replaces the earlier entry, while the earlier view
        // stays in the layout.
        more_carview_map.put(str, view);


    }

    /**
     * Shows iv while et has text and hides it when et is empty. The icon state is updated only
     * after edits, not on registration.
     */
    private void addTextChangedListener(EditText et, final ImageView iv) {
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String str = editable.toString();
                // An empty field hides the icon. Any text, even a single space, shows it.
                if (str.length() <= 0) {
                    iv.setVisibility(View.GONE);
                } else {
                    iv.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled sub-screen leaves the form unchanged. Every other result code is handled.
        if (resultCode != RESULT_CANCELED) {
            switch (requestCode) {
                // Cases 50 and 18 read their extra without checking data for null. An empty string
                // leaves the current plate in place.
                case 50: {
                    String carCode = data.getStringExtra("carCode");
                    if (!carCode.equals("")) {
                        tv_add_customer_carCode.setText(carCode);
                    }
                }
                break;
                case 18: {
                    String cph = data.getStringExtra("cph");
                    if (!cph.equals("")) {
                        tv_add_customer_carCode.setText(cph);
                    }
                }
                break;
                // carBrand must be present, because its name is read at once. carModel may be
                // missing, in which case only the brand is shown and no model id is stored.
                case 3: {

                    CarBrand carModel = (CarBrand) data.getSerializableExtra("carModel");
                    CarBrand carBrand = (CarBrand) data.getSerializableExtra("carBrand");
                    String carYear = data.getStringExtra("carYear");
                    String carDisplacement = data.getStringExtra("carDisplacement");
                    String salesCars = data.getStringExtra("salesCars");
                    String intakeType = data.getStringExtra("intakeType");
                    String carBrandModel = carBrand.getCateName();
                    // With a model, the label becomes "brand-model", and the model id and series
                    // go onto car for the next save.
                    if (carModel != null) {
                        car.setModelId(carModel.getCarInfoCateId());
                        car.setCarSeries(carModel.getCarSeries());
                        carBrandModel += "-" + carModel.getCateName();
                    }

                    tv_add_customer_car_model.setText(carBrandModel);

                    car.setBrandId(carBrand.getCarInfoCateId());

                    car.setYears(carYear);
                    car.setDisplacement(carDisplacement);
                    car.setCarSaleName(salesCars);
                    car.setIntakeType(intakeType);

                    // A row is updated only when its key, parsed as an integer, equals this
                    // request code. Such a row gets the brand-model text and, if present, the
                    // "cph" extra.
                    for (String key : more_carview_map.keySet()) {
                        if (Integer.parseInt(key) == requestCode) {

                            LinearLayout ll = more_carview_map.get(key);

                            final TextView tv_add_customer_car_model = (TextView) ll.findViewById(R.id.tv_add_customer_car_model);
                            final TextView tv_add_customer_carCode = (TextView) ll.findViewById(R.id.tv_add_customer_carCode);


                            if (carBrand.getCateName() != null && !carBrand.getCateName().equals("")) {
                                if (carModel.getCateName() != null && !carModel.getCateName().equals("")) {
                                    tv_add_customer_car_model.setText(carBrand.getCateName() + "-" + carModel.getCateName());
                                }
                            }

                            String cph = data.getStringExtra("cph");
                            if (cph != null && !cph.equals("")) {
                                tv_add_customer_carCode.setText(cph);
                            }

                        }
                    }

                }
                break;
                // The edited car replaces the field, so later saves and edits start from it. The
                // brand-model text is rebuilt with the same rules as in addCustomerCarViews.
                case 53: {//修改车辆信息
                    if (data != null) {
                        car = (Car) data.getSerializableExtra("car");
                        tv_add_customer_carCode.setText(car.getCarCode());
                        String cx = "";
                        if (car.getBrand() != null && !car.getBrand().equals(""))
                            cx = car.getBrand();
                        if (car.getModel() != null && !car.getModel().equals("") && !cx.equals(""))
                            cx = cx + "-" + car.getModel();
                        tv_add_customer_car_model.setText(cx);
                        et_add_customer_mileage.setText(car.getMileage());
                    }
                }
                break;
                // The edited customer replaces the field, and the name, phone, customer type and
                // enterprise are written back into the form.
                case 52://修改客户信息
                    if (data != null) {
                        customer = (Customer) data.getSerializableExtra("customer");
                        et_ac_name.setText(customer.getName());
                        et_ac_sjh.setText(customer.getMobile());
                        // On the 888 form the stored tier string selects the matching radio
                        // button. An unknown tier leaves the group as it was.
                        if (type == 888) {
                            if (customer.getConsumerType().equals("一级批发"))
                                rg_ac_khlx_maxxis.check(R.id.rb_ac_one);
                            else if (customer.getConsumerType().equals("二级批发"))
                                rg_ac_khlx_maxxis.check(R.id.rb_ac_two);
                            else if (customer.getConsumerType().equals("三级批发"))
                                rg_ac_khlx_maxxis.check(R.id.rb_ac_three);
                            et_qymc.setText(customer.getEnterprise());
                        } else {
                            if (customer.getConsumerType().equals("个人"))
                                rg_ac_khlx.check(R.id.rb_ac_gr);
                            else
                                rg_ac_khlx.check(R.id.rb_ac_dw);
                            et_update_customer_company_name.setText(customer.getEnterprise());
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 获取车辆颜色
     *
     * @return
     */
    private List<String> getCarColor() {
        // Index 0 is a prompt rather than a colour, so the actual choices start at index 1.
        List<String> stringList = new ArrayList<>();
        stringList.add("请选择车身颜色");
        stringList.add("黑色");
        stringList.add("白色");
        stringList.add("银色");
        stringList.add("蓝色");
        stringList.add("红色");
        stringList.add("绿色");
        stringList.add("黄色");
        stringList.add("橙色");
        stringList.add("灰色");
        stringList.add("其他色系");
        return stringList;
    }

    /**
     * 获取车辆变数箱
     *
     * @return
     */
    private List<String> getVariableBox() {
        // Index 0 is a prompt rather than a gearbox type, so the actual choices start at index 1.
        List<String> stringList = new ArrayList<>();
        stringList.add("请选择变数箱");
        stringList.add("手动变速器(MT)");
        stringList.add("自动变速器(AT)");
        stringList.add("手动/自动一体化变速器(Tiptronic)");
        stringList.add("无极变速器(CVT)");
        stringList.add("DSG变速箱以及序列变速器(AMT)");
        stringList.add("其他种类");
        return stringList;
    }


    //调用会员卡查询接口
    private void getCustomerByCarCode(final String cph) {
        // Looks up the customer by plate in the employee's shop (query "Type" 2). If the returned
        // customer's status is "1", MemberCardDealtActivity opens with that customer.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("Type", "2");
        map.put("Id", employee.getShopId());
        map.put("Code", cph);

        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                dialog.dismiss();
                MLog.i("获取的客户信息:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        Customer customer = new Gson().fromJson(result, Customer.class);
                        // A status other than "1", or a false "Success", ends without any message
                        // to the user.
                        if (customer.getStatus().equals("1")) {
                            Intent intent = new Intent(AddCustomerActivity.this, MemberCardDealtActivity.class);
                            intent.putExtra("customer", customer);
                            startActivity(intent);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                dialog.dismiss();
                MLog.i(error.toString());
                ToastUtil.showNetworkError(AddCustomerActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(AddCustomerActivity.this, "获取客户信息...");
            dialog.show();
            HttpVolley.sendNetworkConnection(Urls.GetConsumer, map, ncbv, handler);
        }
    }

}
