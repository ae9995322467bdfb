/*
 * Runs the vehicle reception form for one customer and car. It fills the form from intent extras
 * according to the "type" extra, loads the shop's sales consultants and a per-category history
 * summary, and builds a tab pager with one fragment for each category that has data. Submitting
 * packs the form into an OrderHelper, which either opens CustomerCarReceptionOrderActivity or, for
 * type 5, goes back to the caller. A 17-character VIN, whether typed, photographed or read from a
 * licence scan, starts a chain of requests that decodes it, checks it for duplicates and walks the
 * brand, model, displacement, year and sales-model categories before saving the updated car. The
 * chain steps share the fields vin and dialog: each step passes its matched category to the next,
 * and the loading dialog opened by GetVIN is dismissed in the steps that end the chain. The check
 * row creates a check order from a template before opening the check screen, and the returned id
 * is kept in CheckCarID.
 */
package com.calvilia.maxxisscan.palmeshop.activity.consumption;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.palmeshop.activity.checkCar.CheckCarActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.adapter.VINDialogAdapter;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.fragment.ArrearsAlertFragment;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.fragment.BookingInformationFragment;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.fragment.CheckCarRecordFragment;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.fragment.MaintenanceRemindFragment;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.fragment.MaxxisIntegrealFragment;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.fragment.MemberCardFragment;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.fragment.OtherRemindFragment;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.fragment.RecordsConsumptionFragment;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.fragment.UnfinishedOrdersFragment;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.fragment.adapter.FragmentViewPageAdapter;
import com.calvilia.maxxisscan.palmeshop.activity.customer.UpdateCarActivity;
import com.calvilia.maxxisscan.palmeshop.activity.customer.UpdateCustomerActivity;
import com.calvilia.maxxisscan.palmeshop.activity.maintain.AddMaintenanceRecordActivity;
import com.calvilia.maxxisscan.palmeshop.activity.maintain.WearingPartsActivity;
import com.calvilia.maxxisscan.palmeshop.adapter.DialogEmployeeNameAdapter;
import com.calvilia.maxxisscan.palmeshop.bean.Appt;
import com.calvilia.maxxisscan.palmeshop.bean.Car;
import com.calvilia.maxxisscan.palmeshop.bean.CarBrand;
import com.calvilia.maxxisscan.palmeshop.bean.CarCheckModel;
import com.calvilia.maxxisscan.palmeshop.bean.CheckOrder;
import com.calvilia.maxxisscan.palmeshop.bean.ConsumerHistoryInfo;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Employee;
import com.calvilia.maxxisscan.palmeshop.bean.MemberCard;
import com.calvilia.maxxisscan.palmeshop.bean.OrderHelper;
import com.calvilia.maxxisscan.palmeshop.bean.OrderRecord;
import com.calvilia.maxxisscan.palmeshop.bean.OrderRecordDBUtil;
import com.calvilia.maxxisscan.palmeshop.bean.VIN;
import com.calvilia.maxxisscan.utils.DateDialog;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.ListenerJSONObject;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import com.calvilia.maxxisscan.view.CustomViewPager;
import com.calvilia.maxxisscan.view.mySpinnerPopup.MyPopupListAdapter;
import com.calvilia.maxxisscan.view.mySpinnerPopup.MyPopupWindow;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户接车
 */
public class CustomerCarReceptionActivity extends FragmentActivity implements View.OnClickListener {
    /**
     * View references below are bound in initViews and are null before it runs, so
     * setOrderRecordViewValues and setOrderRecordViewValuesHeavy may only be called after
     * initViews.
     */
    TextView tv_phone;
    TextView tv_drczxx;
    TextView tv_cp;
    LinearLayout ll_qtxx_t;
    LinearLayout ll_qtxx;
    ImageView iv_qtxx_t;
    ImageView iv_left;
    RadioGroup rg_ccr;
    /**
     * Id of the tab button currently coloured orange. It starts as the member card button and is
     * replaced at the end of each check change, so the next change knows which button to grey
     * again.
     */
    int RadioButtonId;
    LinearLayout ll_ccr_hyk;
    RadioButton rb_ccr_hyk;
    TextView tv_hyk_line;
    LinearLayout ll_ccr_jf;
    RadioButton rb_ccr_jf;
    TextView tv_jf_line;
    LinearLayout ll_ccr_xfjl;
    RadioButton rb_ccr_xfjl;
    TextView tv_xfjl_line;
    LinearLayout ll_ccr_bytx;
    RadioButton rb_ccr_bytx;
    TextView tv_bytx_line;
    LinearLayout ll_ccr_qkjl;
    RadioButton rb_ccr_qkjl;
    TextView tv_qkjl_line;
    LinearLayout ll_ccr_yyxx;
    RadioButton rb_ccr_yyxx;
    TextView tv_yyxx_line;
    LinearLayout ll_ccr_ccjl;
    RadioButton rb_ccr_ccjl;
    TextView tv_ccjl_line;
    LinearLayout ll_ccr_qttx;
    RadioButton rb_ccr_qttx;
    TextView tv_ccr_qttx;
    LinearLayout ll_ccr_wwgd;
    RadioButton rb_ccr_wwgd;
    TextView tv_ccr_wwgd;
    CustomViewPager vp_ccr;
    ImageView iv_ccr_gb;
    RelativeLayout rl_ccr_ccsx;
    TextView tv_ccr_ccsx;
    RelativeLayout rl_customer_car_reception_order;
    RelativeLayout rl_ccr_tjbyjil;
    ImageView iv_update_car;
    ImageView iv_update_customer;
    TextView et_reception_time;
    ImageView iv_reception_time;
    RelativeLayout rl_rco_jdyb;
    TextView tv_reception_shop_meter;
    TextView tv_car_reception_mileage;
    TextView tv_car_reception_mileageUpdateTime;
    EditText et_reception_shop_mileage;
    EditText et_reception_remark;
    EditText et_reception_send_people;
    EditText et_reception_send_people_phone;
    TextView tv_order_sales_consultant;
    LinearLayout ll_reception_bigcustomers;
    EditText et_order_maintenance_mileage;
    TextView tv_order_maintenance_time;
    TextView tv_order_car_time;
    LinearLayout ll_car_reception_right;
    LinearLayout ll_car_reception_label_items;
    LinearLayout ll_car_reception_labels;
    ImageView iv_reception_send_people_delete;
    ImageView iv_reception_send_people_phone_delete;
    ImageView iv_reception_shop_mileage_delete;
    ImageView iv_order_maintenance_mileage_delete;
    HorizontalScrollView hsv_car_reception;
    ImageView iv_reception_remark_delete;
    LinearLayout ll_customer_reception_maintain_recommended;
    /**
     * Created empty for types 1 and 5 and taken from the intent for type 2. receptionOrder
     * forwards it to the order screen and, for type 2, writes the current form state into its
     * record first.
     */
    OrderRecordDBUtil orderRecordDBUtil;
    EditText et_reception_car_VIN;
    ImageView iv_reception_car_vin;
    TextView tv_reception_car_vehicle_license;
    ImageView iv_reception_car_vehicle_license;

    /**
     * Assigned in onCreate, so it refers to the most recently created reception screen.
     */
    public static CustomerCarReceptionActivity myActivity = null;
    /**
     * Mode taken from the intent extra "type". 1 starts a fresh reception from the passed customer
     * and car, 2 resumes a stored order record, and 5 prefills from a passed OrderHelper and
     * returns the edited helper with result code 60. For any other value, none of the setup
     * branches in onCreate runs.
     */
    int type;
    Customer customer;
    Car car;
    Gson gson;
    /**
     * Card list passed to the member card tab and to the order screen. receptionOrder and the
     * booking callback take the first entry whose getSelect flag is true.
     */
    List<MemberCard> memberCardList;
    /**
     * Starts as an empty card. It is replaced by the stored card in type 2 and by the first
     * selected list entry whenever an order is opened. If no entry is selected, the previous value
     * is sent unchanged.
     */
    MemberCard memberCard;
    /**
     * Empty until a vehicle check order exists. With an empty id, the check row creates an order
     * through GetCheckModel and SaveCheckOrder; with a non-empty id, it reopens that order
     * directly.
     */
    String CheckCarID = "";
    /**
     * Sales consultant picked in dialogEmployee or restored from an OrderHelper. It stays null
     * when neither happens, and SaveCheckOrder then sends no service man.
     */
    EShop_Employee marketEmployee;
    Employee employee;
    /**
     * Filled once by getGetEmployeeAll. Index 0 is a placeholder prompt row with id "-1", and
     * picking it stores that row as the consultant like any other row.
     */
    List<EShop_Employee> employees;
    /**
     * Loading dialog shared by the check-template flow, the VIN chain and saveData. Callers check
     * that it is non-null and showing before dismissing it, because several steps may try to close
     * the same instance.
     */
    Dialog dialog;
    /**
     * Price thresholds read only by saveData, in the "high;low" form described there.
     */
    String CarGrade;
    /**
     * Shows messages posted from request callbacks. what 2001 carries the server's Message text in
     * obj and shows it as a toast, with an empty text falling back to the generic network-error
     * toast; what 1001 calls Utils.showBuilder. The same handler is also passed into the
     * HttpVolley GET and JSON requests.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2001:
                    String msgStr = msg.obj.toString();
                    if (msgStr == null || msgStr.equals("")) {
                        ToastUtil.showNetworkError(CustomerCarReceptionActivity.this);
                    } else {
                        ToastUtil.show(CustomerCarReceptionActivity.this, msgStr);
                    }
                    break;
                case 1001:
                    Utils.showBuilder(null, CustomerCarReceptionActivity.this);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Header texts for the customer name and the car summary. Both are rewritten when the customer
     * or car edit screens return, and the car text is rewritten again after a successful VIN save.
     */
    TextView tv_ccr_name;
    TextView tv_ccr_car;


    /**
     * 获取VIN码
     */
    VIN vin;
    /**
     * 是否自动更新VIN
     */
    boolean isVinUpdate = true;

    /**
     * The logged-in employee is read before the two startup requests, because getGetEmployeeAll
     * builds its URL from that employee's company and shop ids. customer and car must be assigned
     * before initViews, which dereferences both, and the record values are written only after
     * initViews has bound the views.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_car_reception);
        Utils.setStatusBarColor(getWindow(), this);
        myActivity = this;
        // A missing extra gives 0, which matches none of the branches below.
        type = getIntent().getIntExtra("type", 0);

        gson = new Gson();
        memberCardList = new ArrayList<>();
        memberCard = new MemberCard();
        employees = new ArrayList<>();

        // Read here so that the consultant request can address the right company and shop.
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);

        if (type == 1) {
            orderRecordDBUtil = new OrderRecordDBUtil();
            customer = (Customer) getIntent().getSerializableExtra("customer");
            car = (Car) getIntent().getSerializableExtra("car");
            initViews();
        } else if (type == 2) {
            // Type 2 takes customer, car and member card out of the stored record instead of from
            // separate extras, and the form is then refilled from that record's OrderHelper.
            orderRecordDBUtil = (OrderRecordDBUtil) getIntent().getSerializableExtra("orderRecordDBUtil");
            customer = orderRecordDBUtil.getOrderRecor().getCustomer();
            car = orderRecordDBUtil.getOrderRecor().getCar();
            memberCard = orderRecordDBUtil.getOrderRecor().getMemberCard();
            initViews();
            setOrderRecordViewValues();
        } else if (type == 5) {
            orderRecordDBUtil = new OrderRecordDBUtil();
            customer = (Customer) getIntent().getSerializableExtra("customer");
            car = (Car) getIntent().getSerializableExtra("car");
            // Type 5 also receives a helper whose values overwrite the defaults that initViews
            // fills in.
            OrderHelper orderHelper = (OrderHelper) getIntent().getSerializableExtra("orderHelper");
            initViews();
            setOrderRecordViewValuesHeavy(orderHelper);
        }
        // Both requests are asynchronous. Their callbacks fill the consultant list and build the
        // tab pager, and they only work because the views already exist by this point.
        getGetEmployeeAll();
        GetConsumerHistoryInfo();
    }


    /**
     * Gives callers outside this class the tab pager.
     */
    public CustomViewPager getCustomViewPager() {
        return vp_ccr;
    }

    /**
     * Binds every view, prefills it from customer and car, and attaches listeners. Defaults set
     * here, such as the current time in the reception time field and the customer's name and
     * mobile as sender, are overwritten afterwards by the restore methods for types 2 and 5.
     */
    private void initViews() {
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_drczxx = (TextView) findViewById(R.id.tv_drczxx);
        tv_cp = (TextView) findViewById(R.id.tv_cp);
        ll_qtxx_t = (LinearLayout) findViewById(R.id.ll_qtxx_t);
        ll_qtxx = (LinearLayout) findViewById(R.id.ll_qtxx);
        iv_qtxx_t = (ImageView) findViewById(R.id.iv_qtxx_t);
        tv_drczxx.setOnClickListener(this);
        ll_qtxx_t.setOnClickListener(this);

        if (customer.getMobile() != null && !customer.getMobile().equals("")) {
            tv_phone.setText(customer.getMobile());
        }
        if (!TextUtils.isEmpty(car.getCarCode())) {
            tv_cp.setText(car.getCarCode());
        }

        tv_ccr_name = (TextView) findViewById(R.id.tv_ccr_name);
        tv_ccr_car = (TextView) findViewById(R.id.tv_ccr_car);

        tv_ccr_name.setText(customer.getConsumerName());
        // Builds the header car text. Brand and model are joined with no separator, and a model
        // without a brand gets a leading dash. Example: brand "B" with model "M" gives "BM"; an
        // empty brand with model "M" gives "-M"; neither gives an empty text.
        String carMesg = "";
        if (car.getBrand() != null && !car.getBrand().equals("")) {
            carMesg = car.getBrand();
            if (car.getModel() != null && !car.getModel().equals("")) {
                carMesg = carMesg + car.getModel();
            }
        } else {
            if (car.getModel() != null && !car.getModel().equals("")) {
                carMesg = carMesg + "-" + car.getModel();
            }
        }
        tv_ccr_car.setText(carMesg);

        iv_ccr_gb = (ImageView) findViewById(R.id.iv_ccr_gb);
        iv_ccr_gb.setOnClickListener(this);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        rg_ccr = (RadioGroup) findViewById(R.id.rg_ccr);
        // The member card button is treated as current at start, so the first check change greys
        // that button even when its tab is later hidden.
        RadioButtonId = R.id.rb_ccr_hyk;

        ll_ccr_hyk = (LinearLayout) findViewById(R.id.ll_ccr_hyk);
        rb_ccr_hyk = (RadioButton) findViewById(R.id.rb_ccr_hyk);
        tv_hyk_line = (TextView) findViewById(R.id.tv_hyk_line);
        rb_ccr_hyk.setOnClickListener(this);

        ll_ccr_jf = (LinearLayout) findViewById(R.id.ll_ccr_jf);
        rb_ccr_jf = (RadioButton) findViewById(R.id.rb_ccr_jf);
        tv_jf_line = (TextView) findViewById(R.id.tv_jf_line);
        rb_ccr_jf.setOnClickListener(this);

        ll_ccr_xfjl = (LinearLayout) findViewById(R.id.ll_ccr_xfjl);
        rb_ccr_xfjl = (RadioButton) findViewById(R.id.rb_ccr_xfjl);
        tv_xfjl_line = (TextView) findViewById(R.id.tv_xfjl_line);
        rb_ccr_xfjl.setOnClickListener(this);

        ll_ccr_bytx = (LinearLayout) findViewById(R.id.ll_ccr_bytx);
        rb_ccr_bytx = (RadioButton) findViewById(R.id.rb_ccr_bytx);
        tv_bytx_line = (TextView) findViewById(R.id.tv_bytx_line);
        rb_ccr_bytx.setOnClickListener(this);

        ll_ccr_qkjl = (LinearLayout) findViewById(R.id.ll_ccr_qkjl);
        rb_ccr_qkjl = (RadioButton) findViewById(R.id.rb_ccr_qkjl);
        tv_qkjl_line = (TextView) findViewById(R.id.tv_qkjl_line);
        rb_ccr_qkjl.setOnClickListener(this);

        ll_ccr_yyxx = (LinearLayout) findViewById(R.id.ll_ccr_yyxx);
        rb_ccr_yyxx = (RadioButton) findViewById(R.id.rb_ccr_yyxx);
        tv_yyxx_line = (TextView) findViewById(R.id.tv_yyxx_line);
        rb_ccr_yyxx.setOnClickListener(this);

        ll_ccr_ccjl = (LinearLayout) findViewById(R.id.ll_ccr_ccjl);
        rb_ccr_ccjl = (RadioButton) findViewById(R.id.rb_ccr_ccjl);
        tv_ccjl_line = (TextView) findViewById(R.id.tv_ccr_ccjl);
        rb_ccr_ccjl.setOnClickListener(this);

        ll_ccr_qttx = (LinearLayout) findViewById(R.id.ll_ccr_qttx);
        rb_ccr_qttx = (RadioButton) findViewById(R.id.rb_ccr_qttx);
        tv_ccr_qttx = (TextView) findViewById(R.id.tv_ccr_qttx);
        rb_ccr_qttx.setOnClickListener(this);

        ll_ccr_wwgd = (LinearLayout) findViewById(R.id.ll_ccr_wwgd);
        rb_ccr_wwgd = (RadioButton) findViewById(R.id.rb_ccr_wwgd);
        tv_ccr_wwgd = (TextView) findViewById(R.id.tv_ccr_wwgd);
        rb_ccr_wwgd.setOnClickListener(this);

        vp_ccr = (CustomViewPager) findViewById(R.id.vp_ccr);

        // Keeps the tab buttons, their underline views and the pager in step. Tab clicks in
        // onClick and onPageSelected both reach this listener through rg_ccr.check, and RadioGroup
        // does not fire again for an id that is already checked, so the two listeners do not loop.
        rg_ccr.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                //找到 上一个被选择的RadioButton 恢复颜色
                RadioButton rb = (RadioButton) findViewById(RadioButtonId);
                rb.setTextColor(Color.rgb(102, 102, 102));

                RadioButton rb1 = null;
                // Each case shows only the chosen tab's underline and hides the other eight.
                // Adding a tab means adding a case here and a hide line to every other case.
                switch (checkedId) {
                    case R.id.rb_ccr_hyk:
                        rb1 = (RadioButton) findViewById(R.id.rb_ccr_hyk);
                        tv_hyk_line.setVisibility(View.VISIBLE);
                        tv_jf_line.setVisibility(View.GONE);
                        tv_xfjl_line.setVisibility(View.GONE);
                        tv_bytx_line.setVisibility(View.GONE);
                        tv_qkjl_line.setVisibility(View.GONE);
                        tv_yyxx_line.setVisibility(View.GONE);
                        tv_ccjl_line.setVisibility(View.GONE);
                        tv_ccr_qttx.setVisibility(View.GONE);
                        tv_ccr_wwgd.setVisibility(View.GONE);
                        break;
                    case R.id.rb_ccr_jf:
                        rb1 = (RadioButton) findViewById(R.id.rb_ccr_jf);
                        tv_hyk_line.setVisibility(View.GONE);
                        tv_jf_line.setVisibility(View.VISIBLE);
                        tv_xfjl_line.setVisibility(View.GONE);
                        tv_bytx_line.setVisibility(View.GONE);
                        tv_qkjl_line.setVisibility(View.GONE);
                        tv_yyxx_line.setVisibility(View.GONE);
                        tv_ccjl_line.setVisibility(View.GONE);
                        tv_ccr_qttx.setVisibility(View.GONE);
                        tv_ccr_wwgd.setVisibility(View.GONE);
                        break;
                    case R.id.rb_ccr_xfjl:
                        rb1 = (RadioButton) findViewById(R.id.rb_ccr_xfjl);
                        tv_hyk_line.setVisibility(View.GONE);
                        tv_jf_line.setVisibility(View.GONE);
                        tv_xfjl_line.setVisibility(View.VISIBLE);
                        tv_bytx_line.setVisibility(View.GONE);
                        tv_qkjl_line.setVisibility(View.GONE);
                        tv_yyxx_line.setVisibility(View.GONE);
                        tv_ccjl_line.setVisibility(View.GONE);
                        tv_ccr_qttx.setVisibility(View.GONE);
                        tv_ccr_wwgd.setVisibility(View.GONE);
                        break;
                    case R.id.rb_ccr_bytx:
                        rb1 = (RadioButton) findViewById(R.id.rb_ccr_bytx);
                        tv_hyk_line.setVisibility(View.GONE);
                        tv_jf_line.setVisibility(View.GONE);
                        tv_xfjl_line.setVisibility(View.GONE);
                        tv_bytx_line.setVisibility(View.VISIBLE);
                        tv_qkjl_line.setVisibility(View.GONE);
                        tv_yyxx_line.setVisibility(View.GONE);
                        tv_ccjl_line.setVisibility(View.GONE);
                        tv_ccr_qttx.setVisibility(View.GONE);
                        tv_ccr_wwgd.setVisibility(View.GONE);
                        break;
                    case R.id.rb_ccr_qkjl:
                        rb1 = (RadioButton) findViewById(R.id.rb_ccr_qkjl);
                        tv_hyk_line.setVisibility(View.GONE);
                        tv_jf_line.setVisibility(View.GONE);
                        tv_xfjl_line.setVisibility(View.GONE);
                        tv_bytx_line.setVisibility(View.GONE);
                        tv_qkjl_line.setVisibility(View.VISIBLE);
                        tv_ccjl_line.setVisibility(View.GONE);
                        tv_yyxx_line.setVisibility(View.GONE);
                        tv_ccr_qttx.setVisibility(View.GONE);
                        tv_ccr_wwgd.setVisibility(View.GONE);
                        break;
                    case R.id.rb_ccr_yyxx:
                        rb1 = (RadioButton) findViewById(R.id.rb_ccr_yyxx);
                        tv_hyk_line.setVisibility(View.GONE);
                        tv_jf_line.setVisibility(View.GONE);
                        tv_xfjl_line.setVisibility(View.GONE);
                        tv_bytx_line.setVisibility(View.GONE);
                        tv_qkjl_line.setVisibility(View.GONE);
                        tv_ccjl_line.setVisibility(View.GONE);
                        tv_yyxx_line.setVisibility(View.VISIBLE);
                        tv_ccr_qttx.setVisibility(View.GONE);
                        tv_ccr_wwgd.setVisibility(View.GONE);
                        break;
                    case R.id.rb_ccr_ccjl:
                        rb1 = (RadioButton) findViewById(R.id.rb_ccr_ccjl);
                        tv_hyk_line.setVisibility(View.GONE);
                        tv_jf_line.setVisibility(View.GONE);
                        tv_xfjl_line.setVisibility(View.GONE);
                        tv_bytx_line.setVisibility(View.GONE);
                        tv_qkjl_line.setVisibility(View.GONE);
                        tv_yyxx_line.setVisibility(View.GONE);
                        tv_ccjl_line.setVisibility(View.VISIBLE);
                        tv_ccr_qttx.setVisibility(View.GONE);
                        tv_ccr_wwgd.setVisibility(View.GONE);
                        break;
                    case R.id.rb_ccr_qttx:
                        rb1 = (RadioButton) findViewById(R.id.rb_ccr_qttx);
                        tv_hyk_line.setVisibility(View.GONE);
                        tv_jf_line.setVisibility(View.GONE);
                        tv_xfjl_line.setVisibility(View.GONE);
                        tv_bytx_line.setVisibility(View.GONE);
                        tv_qkjl_line.setVisibility(View.GONE);
                        tv_yyxx_line.setVisibility(View.GONE);
                        tv_ccjl_line.setVisibility(View.GONE);
                        tv_ccr_qttx.setVisibility(View.VISIBLE);
                        tv_ccr_wwgd.setVisibility(View.GONE);
                        break;
                    case R.id.rb_ccr_wwgd:
                        rb1 = (RadioButton) findViewById(R.id.rb_ccr_wwgd);
                        tv_hyk_line.setVisibility(View.GONE);
                        tv_jf_line.setVisibility(View.GONE);
                        tv_xfjl_line.setVisibility(View.GONE);
                        tv_bytx_line.setVisibility(View.GONE);
                        tv_qkjl_line.setVisibility(View.GONE);
                        tv_yyxx_line.setVisibility(View.GONE);
                        tv_ccjl_line.setVisibility(View.GONE);
                        tv_ccr_qttx.setVisibility(View.GONE);
                        tv_ccr_wwgd.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }

                // Finds the pager index recorded for this button in radioButtonId. Example: if
                // only the bonus-points and order tabs were built, the map is {0: rb_ccr_jf, 1:
                // rb_ccr_xfjl}, so checking rb_ccr_xfjl moves the pager to page 1. A button with
                // no entry leaves the pager where it is.
                for (Integer key : radioButtonId.keySet()) {
                    if (radioButtonId.get(key) == checkedId) {
                        vp_ccr.setCurrentItem(key);
                        break;
                    }
                }
                // Colours the new tab orange and remembers it so the next change can restore its
                // grey.
                rb1.setTextColor(Color.rgb(237, 109, 0));
                RadioButtonId = checkedId;
            }
        });

        rl_ccr_ccsx = (RelativeLayout) findViewById(R.id.rl_ccr_ccsx);
        rl_ccr_ccsx.setOnClickListener(this);
        tv_ccr_ccsx = (TextView) findViewById(R.id.tv_ccr_ccsx);

        // A car without an id cannot have a check order attached, so the check row is disabled and
        // shows an explanatory label instead.
        if (car.getId() == null || car.getId().equals("")) {
            tv_ccr_ccsx.setText("未添加客户,不能填写");
            rl_ccr_ccsx.setEnabled(false);
        }

        rl_customer_car_reception_order = (RelativeLayout) findViewById(R.id.rl_customer_car_reception_order);
        rl_customer_car_reception_order.setOnClickListener(this);
        iv_update_car = (ImageView) findViewById(R.id.iv_update_car);
        iv_update_car.setOnClickListener(this);
        iv_update_customer = (ImageView) findViewById(R.id.iv_update_customer);
        iv_update_customer.setOnClickListener(this);
        et_reception_time = (TextView) findViewById(R.id.et_reception_time);
        iv_reception_time = (ImageView) findViewById(R.id.iv_reception_time);
        // Defaults the reception time to the current time. Types 2 and 5 overwrite it after
        // initViews returns.
        et_reception_time.setText(Utils.getCurrentTime(Utils.YYYYMMDDHHMM));
        et_reception_time.setOnClickListener(this);
        iv_reception_time.setOnClickListener(this);
        rl_rco_jdyb = (RelativeLayout) findViewById(R.id.rl_rco_jdyb);
        tv_reception_shop_meter = (TextView) findViewById(R.id.tv_reception_shop_meter);
        rl_rco_jdyb.setOnClickListener(this);
        tv_car_reception_mileage = (TextView) findViewById(R.id.tv_car_reception_mileage);
        // Shows the last recorded mileage, with a missing value shown as 0KM. The same
        // car.getMileage value is the lower bound checked when an order is opened.
        if (car.getMileage() != null && !car.getMileage().equals("")) {
            tv_car_reception_mileage.setText(car.getMileage() + "KM");
        } else {
            tv_car_reception_mileage.setText("0KM");
        }
        tv_car_reception_mileageUpdateTime = (TextView) findViewById(R.id.tv_car_reception_mileageUpdateTime);
        tv_car_reception_mileageUpdateTime.setText(Utils.getYYYYMMDD(car.getMileageUpdateTime()));
        et_reception_shop_mileage = (EditText) findViewById(R.id.et_reception_shop_mileage);

        et_reception_remark = (EditText) findViewById(R.id.et_reception_remark);
        et_reception_send_people = (EditText) findViewById(R.id.et_reception_send_people);
        et_reception_send_people_phone = (EditText) findViewById(R.id.et_reception_send_people_phone);
        tv_order_sales_consultant = (TextView) findViewById(R.id.tv_order_sales_consultant);
        tv_order_sales_consultant.setOnClickListener(this);

        ll_reception_bigcustomers = (LinearLayout) findViewById(R.id.ll_reception_bigcustomers);
        et_order_maintenance_mileage = (EditText) findViewById(R.id.et_order_maintenance_mileage);
        tv_order_maintenance_time = (TextView) findViewById(R.id.tv_order_maintenance_time);
        tv_order_car_time = (TextView) findViewById(R.id.tv_order_car_time);
        tv_order_maintenance_time.setOnClickListener(this);
        tv_order_car_time.setOnClickListener(this);

        ll_car_reception_label_items = (LinearLayout) findViewById(R.id.ll_car_reception_label_items);
        ll_car_reception_labels = (LinearLayout) findViewById(R.id.ll_car_reception_labels);
        // Adds one label chip per customer label. With no labels, the whole label row is hidden.
        if (customer.getLabels() != null && customer.getLabels().size() > 0) {
            for (int i = 0; i < customer.getLabels().size(); i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.customer_label_item_two, null);
                TextView tv_customer_label_item = (TextView) view.findViewById(R.id.tv_customer_label_item);
                tv_customer_label_item.setText(customer.getLabels().get(i).getName());
                ll_car_reception_label_items.addView(view);
            }
        } else {
            ll_car_reception_labels.setVisibility(View.GONE);
        }

        ll_car_reception_right = (LinearLayout) findViewById(R.id.ll_car_reception_right);
        hsv_car_reception = (HorizontalScrollView) findViewById(R.id.hsv_car_reception);
        ll_car_reception_right.setOnClickListener(this);
        iv_reception_send_people_delete = (ImageView) findViewById(R.id.iv_reception_send_people_delete);
        iv_reception_send_people_delete.setOnClickListener(this);
        // Each clear icon follows its field: it is visible while the field has text and hidden
        // when the field is empty. Its click in onClick empties the field, which hides the icon
        // again.
        addTextChangedListener(et_reception_send_people, iv_reception_send_people_delete);
        iv_reception_send_people_phone_delete = (ImageView) findViewById(R.id.iv_reception_send_people_phone_delete);
        iv_reception_send_people_phone_delete.setOnClickListener(this);
        addTextChangedListener(et_reception_send_people_phone, iv_reception_send_people_phone_delete);
        iv_reception_shop_mileage_delete = (ImageView) findViewById(R.id.iv_reception_shop_mileage_delete);
        iv_reception_shop_mileage_delete.setOnClickListener(this);
        addTextChangedListener(et_reception_shop_mileage, iv_reception_shop_mileage_delete);

        iv_order_maintenance_mileage_delete = (ImageView) findViewById(R.id.iv_order_maintenance_mileage_delete);
        iv_order_maintenance_mileage_delete.setOnClickListener(this);
        addTextChangedListener(et_order_maintenance_mileage, iv_order_maintenance_mileage_delete);

        iv_reception_remark_delete = (ImageView) findViewById(R.id.iv_reception_remark_delete);
        iv_reception_remark_delete.setOnClickListener(this);
        addTextChangedListener(et_reception_remark, iv_reception_remark_delete);

        // Prefilled after the watchers are attached, so the clear icons already match these
        // values.
        et_reception_send_people.setText(customer.getConsumerName());
        et_reception_send_people_phone.setText(customer.getMobile());

        rl_ccr_tjbyjil = (RelativeLayout) findViewById(R.id.rl_ccr_tjbyjil);
        rl_ccr_tjbyjil.setOnClickListener(this);

        ll_customer_reception_maintain_recommended = (LinearLayout) findViewById(R.id.ll_customer_reception_maintain_recommended);
        ll_customer_reception_maintain_recommended.setOnClickListener(this);

        et_reception_car_VIN = (EditText) findViewById(R.id.et_reception_car_VIN);
        iv_reception_car_vin = (ImageView) findViewById(R.id.iv_reception_car_vin);
        iv_reception_car_vin.setOnClickListener(this);
        // Fills the VIN box with the stored code. If that code has 17 characters the watcher
        // fires, but it skips the lookup because the text equals car.getVINCode().
        et_reception_car_VIN.setText(car.getVINCode());
        et_reception_car_VIN.setSelection(et_reception_car_VIN.getText().toString().length());//定位焦点到文本结尾

        // Starts the VIN lookup chain on typing, and only a text of exactly 17 characters counts.
        // When isVinUpdate is false the change came from code, so the lookup is skipped once and
        // the flag is set back to true; the flag is reset only on a 17-character text. Example:
        // typing the 17th character of a code that differs from the car's stored VIN calls GetVIN.
        et_reception_car_VIN.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 17) {
                    if (isVinUpdate) {
                        //自动查询VIN码信息
                        if (!s.toString().equals(car.getVINCode())) {
                            GetVIN();
                        }
                    } else {
                        isVinUpdate = true;
                    }
                }
            }
        });

        tv_reception_car_vehicle_license = (TextView) findViewById(R.id.tv_reception_car_vehicle_license);
        tv_reception_car_vehicle_license.setText(car.getDrivingPermitOwnerName());
        iv_reception_car_vehicle_license = (ImageView) findViewById(R.id.iv_reception_car_vehicle_license);
        // The licence-scan button opens VINIdentifyActivity with request code 2 when camera and
        // storage are both granted; otherwise it asks for both with request code 100.
        iv_reception_car_vehicle_license.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AndPermission.hasPermission(CustomerCarReceptionActivity.this, Manifest.permission.CAMERA) &&
                        AndPermission.hasPermission(CustomerCarReceptionActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Intent VinIdentify = new Intent(CustomerCarReceptionActivity.this, VINIdentifyActivity.class);
                    VinIdentify.putExtra("type", 2);
                    startActivityForResult(VinIdentify, 2);
                } else {
                    // Uses the same request code 100 as the VIN camera button, so the permission
                    // listener treats a grant from either button the same way.
                    AndPermission.with(CustomerCarReceptionActivity.this).requestCode(100).permission(Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE).send();
                }
            }
        });
    }


    /**
     * 用传入的orderHelper设置界面信息
     */
    private void setOrderRecordViewValuesHeavy(OrderHelper orderHelper) {
        // Type 5 prefill. The three date values pass through Utils.getYYYYMMDD before display,
        // whereas setOrderRecordViewValues shows the stored strings as they are.
        et_reception_time.setText(Utils.getYYYYMMDD(orderHelper.getReceptionTime()));
        et_reception_shop_mileage.setText(orderHelper.getReceptionShopMileage());
        tv_reception_shop_meter.setText(orderHelper.getReceptionShopMeter());
        et_reception_send_people.setText(orderHelper.getSendMan());
        et_reception_send_people_phone.setText(orderHelper.getSendMobile());
        et_reception_remark.setText(orderHelper.getReceptionRemark());
        CheckCarID = orderHelper.getCheckCarID();

        et_order_maintenance_mileage.setText(orderHelper.getMaintainMileage());
        tv_order_maintenance_time.setText(Utils.getYYYYMMDD(orderHelper.getMaintainTime()));
        tv_order_car_time.setText(Utils.getYYYYMMDD(orderHelper.getPrePickCarTime()));

        // A non-empty check id marks the check item as filled, so tapping it reopens that check
        // instead of creating a new one.
        if (CheckCarID != null && !CheckCarID.equals("")) {
            tv_ccr_ccsx.setText("已填写");
        }
        // The consultant is replaced only when the helper carries one; otherwise marketEmployee
        // keeps its current value.
        if (orderHelper.getMarketEmployee() != null) {
            marketEmployee = orderHelper.getMarketEmployee();
            tv_order_sales_consultant.setText(marketEmployee.getEmployeeName());
        }
    }

    /**
     * 用orderRecordDBUtil中的记录设置界面信息
     */
    private void setOrderRecordViewValues() {
        // Type 2 prefill. Every value comes from the OrderHelper inside the stored record,
        // including the consultant and the check id.
        et_reception_time.setText(orderRecordDBUtil.getOrderRecor().getOrderHelper().getReceptionTime());
        et_reception_shop_mileage.setText(orderRecordDBUtil.getOrderRecor().getOrderHelper().getReceptionShopMileage());
        tv_reception_shop_meter.setText(orderRecordDBUtil.getOrderRecor().getOrderHelper().getReceptionShopMeter());
        et_reception_send_people.setText(orderRecordDBUtil.getOrderRecor().getOrderHelper().getSendMan());
        et_reception_send_people_phone.setText(orderRecordDBUtil.getOrderRecor().getOrderHelper().getSendMobile());
        et_reception_remark.setText(orderRecordDBUtil.getOrderRecor().getOrderHelper().getReceptionRemark());
        CheckCarID = orderRecordDBUtil.getOrderRecor().getOrderHelper().getCheckCarID();

        et_order_maintenance_mileage.setText(orderRecordDBUtil.getOrderRecor().getOrderHelper().getMaintainMileage());
        tv_order_maintenance_time.setText(orderRecordDBUtil.getOrderRecor().getOrderHelper().getMaintainTime());
        tv_order_car_time.setText(orderRecordDBUtil.getOrderRecor().getOrderHelper().getPrePickCarTime());

        if (CheckCarID != null && !CheckCarID.equals("")) {
            tv_ccr_ccsx.setText("已填写");
        }
        if (orderRecordDBUtil.getOrderRecor().getOrderHelper().getMarketEmployee() != null) {
            marketEmployee = orderRecordDBUtil.getOrderRecor().getOrderHelper().getMarketEmployee();
            tv_order_sales_consultant.setText(marketEmployee.getEmployeeName());
        }
    }

    /**
     * Single dispatcher for the form's clickable views. Ids with no case do nothing.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                //返回
                finish();
                break;
            case R.id.iv_ccr_gb:
                //关闭
                finish();
                break;
            case R.id.iv_update_customer:
                //修改客户
                Intent updateCustomer = new Intent(this, UpdateCustomerActivity.class);
                updateCustomer.putExtra("customer", customer);
                updateCustomer.putExtra("type", 1);
                // Request 42 is read back in onActivityResult, which replaces customer and
                // rewrites the header name.
                startActivityForResult(updateCustomer, 42);
                break;
            case R.id.et_reception_time:
            case R.id.iv_reception_time:
                // The picker's confirm callback replaces the reception time text in yyyy-MM-dd
                // HH:mm form. receptionOrder later copies that text into the OrderHelper as is.
                DatePickDialog dialog = new DatePickDialog(this);
                //设置上下年分限制
                dialog.setYearLimt(5);
                //设置标题
                dialog.setTitle("选择时间");
                //设置类型
                dialog.setType(DateType.TYPE_YMDHM);
                //设置消息体的显示格式，日期格式
                dialog.setMessageFormat("yyyy-MM-dd HH:mm");
                //设置选择回调
                dialog.setOnChangeLisener(null);
                //设置点击确定按钮回调
                dialog.setOnSureLisener(new OnSureLisener() {
                    @Override
                    public void onSure(Date date) {
                        et_reception_time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date));
                    }
                });
                dialog.show();
                break;
            case R.id.iv_update_car:
                //修改车辆
                Intent updateCar = new Intent(this, UpdateCarActivity.class);
                updateCar.putExtra("car", car);
                // The request code is also sent as the type extra, and onActivityResult uses the
                // same constant to read back the edited car.
                updateCar.putExtra("type", UpdateCarActivity.CustomerCarReception_UpdateCar);
                startActivityForResult(updateCar, UpdateCarActivity.CustomerCarReception_UpdateCar);
                break;
            // Opens the VIN camera with request 54 when both permissions are held. Otherwise the
            // permission request with code 100 reaches the same camera through listener.onSucceed.
            case R.id.iv_reception_car_vin:
                //拍照识别VIN
                if (AndPermission.hasPermission(CustomerCarReceptionActivity.this, Manifest.permission.CAMERA) &&
                        AndPermission.hasPermission(CustomerCarReceptionActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Intent cameraVin = new Intent(CustomerCarReceptionActivity.this, CameraActivity.class);
                    cameraVin.putExtra("type", 54);
                    startActivityForResult(cameraVin, 54);
                } else {
                    AndPermission.with(this).requestCode(100).permission(Manifest.permission.CAMERA,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE).send();
                }
                break;
            case R.id.iv_reception_shop_mileage_delete:
                et_reception_shop_mileage.setText("");
                break;
            case R.id.iv_order_maintenance_mileage_delete:
                et_order_maintenance_mileage.setText("");
                break;
            // Tab button clicks go through rg_ccr.check, so the group's change listener updates
            // underlines, colours and the pager.
            case R.id.rb_ccr_hyk:
                rg_ccr.check(R.id.rb_ccr_hyk);
                break;
            case R.id.rb_ccr_jf:
                rg_ccr.check(R.id.rb_ccr_jf);
                break;
            case R.id.rb_ccr_xfjl:
                rg_ccr.check(R.id.rb_ccr_xfjl);
                break;
            case R.id.rb_ccr_bytx:
                rg_ccr.check(R.id.rb_ccr_bytx);
                break;
            case R.id.rb_ccr_qkjl:
                rg_ccr.check(R.id.rb_ccr_qkjl);
                break;
            case R.id.rb_ccr_yyxx:
                rg_ccr.check(R.id.rb_ccr_yyxx);
                break;
            case R.id.rb_ccr_ccjl:
                rg_ccr.check(R.id.rb_ccr_ccjl);
                break;
            case R.id.rb_ccr_qttx:
                rg_ccr.check(R.id.rb_ccr_qttx);
                break;
            case R.id.rb_ccr_wwgd:
                rg_ccr.check(R.id.rb_ccr_wwgd);
                break;
            case R.id.ll_car_reception_right:
                // Scrolls the tab strip fully right. This arrow is hidden when initViewPager
                // builds fewer than five tabs.
                hsv_car_reception.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                break;
            case R.id.iv_reception_send_people_delete:
                et_reception_send_people.setText("");
                break;
            case R.id.iv_reception_send_people_phone_delete:
                et_reception_send_people_phone.setText("");
                break;
            case R.id.tv_order_sales_consultant:
                //销售顾问
                if (employees != null && employees.size() > 0) {
                    dialogEmployee();
                }
                break;
            case R.id.rl_rco_jdyb:
                // The popup writes the tapped string into the meter text verbatim, so picking
                // position 0 stores the prompt text itself as the meter value.
                List<String> stringList = new ArrayList<>();
                stringList.add("请选择");
                stringList.add("0%");
                stringList.add("25%");
                stringList.add("50%");
                stringList.add("75%");
                stringList.add("100%");
                MyPopupWindow myPopupWindow = new MyPopupWindow(this, rl_rco_jdyb.getWidth(), stringList);
                myPopupWindow.showAsDropDown(rl_rco_jdyb, 0, 0);
                myPopupWindow.setOnItemClickListener(new MyPopupListAdapter.onItemClickListener() {
                    @Override
                    public void click(int position, View view) {
                        tv_reception_shop_meter.setText(stringList.get(position));
                    }
                });
                break;
            case R.id.tv_order_maintenance_time:
                //预计维修时间
                DateDialog.showDateDialogYearMonthDay(tv_order_maintenance_time,this);
                break;
            // With an existing check id, the check screen opens directly with request 39.
            // Otherwise GetCheckModel and SaveCheckOrder create the order first and then open the
            // same screen with 39, whose result stores the id in CheckCarID.
            case R.id.rl_ccr_ccsx:
                //查车事项
                if (CheckCarID != null && !CheckCarID.equals("")) {
                    Intent intent = new Intent(this, CheckCarActivity.class);
                    intent.putExtra("type", 3);
                    intent.putExtra("carCode", car.getCarCode());
                    intent.putExtra("CheckCarID", CheckCarID);
                    startActivityForResult(intent, 39);
                } else {
                    GetCheckModel();//获取查车模板
                }
                break;
            case R.id.rl_ccr_tjbyjil:
                //添加保养记录
                Intent addMaintenanceRecord = new Intent(this, AddMaintenanceRecordActivity.class);
                // Started without a request code, so nothing on this screen updates when the
                // maintenance record screen returns.
                addMaintenanceRecord.putExtra("car", car);
                startActivity(addMaintenanceRecord);
                break;
            case R.id.ll_qtxx_t:
                // Toggles the extra information block and flips its arrow icon to match.
                if (ll_qtxx.getVisibility() == View.VISIBLE) {
                    ll_qtxx.setVisibility(View.GONE);
                    iv_qtxx_t.setImageResource(R.mipmap.xfxd_down);
                } else {
                    ll_qtxx.setVisibility(View.VISIBLE);
                    iv_qtxx_t.setImageResource(R.mipmap.xfxd_up);
                }
                break;
            case R.id.tv_order_car_time:
                DateDialog.showDateDialogYearMonthDay(tv_order_car_time,this);
                break;
            case R.id.iv_reception_remark_delete:
                et_reception_remark.setText("");
                break;
            case R.id.ll_customer_reception_maintain_recommended:
                //保养项目推荐
                final String currentMileage = et_reception_shop_mileage.getText().toString();
                // The recommendation needs the current shop mileage, so an empty field stops here
                // with a toast.
                if (currentMileage.equals("")) {
                    ToastUtil.show(this, "请填写进店里程!");
                    return;
                }

                // Snapshot of the form, built with the same field mapping as receptionOrder, so
                // the recommendation screen carries the reception data along.
                OrderHelper orderHelperMaintain = new OrderHelper();
                orderHelperMaintain.setCheckCarID(CheckCarID);
                orderHelperMaintain.setReceptionTime(et_reception_time.getText().toString());
                orderHelperMaintain.setReceptionShopMileage(et_reception_shop_mileage.getText().toString());
                orderHelperMaintain.setReceptionShopMeter(tv_reception_shop_meter.getText().toString());
                orderHelperMaintain.setReceptionRemark(et_reception_remark.getText().toString());
                orderHelperMaintain.setSendMan(et_reception_send_people.getText().toString());
                orderHelperMaintain.setSendMobile(et_reception_send_people_phone.getText().toString());
                orderHelperMaintain.setMarketEmployee(marketEmployee);

                orderHelperMaintain.setMaintainMileage(et_order_maintenance_mileage.getText().toString());
                orderHelperMaintain.setMaintainTime(tv_order_maintenance_time.getText().toString());
                orderHelperMaintain.setPrePickCarTime(tv_order_car_time.getText().toString());

                Intent maintainRecommended = new Intent(this, WearingPartsActivity.class);
                // Writes the consumer id into the shared car object: the customer's consumer id
                // when present, otherwise the customer's own id. The change stays on car for every
                // later request and screen that uses it.
                if (customer.getConsumerId() != null && !customer.getConsumerId().equals("")) {
                    car.setComsumerId(customer.getConsumerId());
                } else {
                    car.setComsumerId(customer.getId());
                }
                maintainRecommended.putExtra("car", car);
                maintainRecommended.putExtra("orderHelper", orderHelperMaintain);
                maintainRecommended.putExtra("currentMileage", currentMileage);
                startActivity(maintainRecommended);
                break;
            // Blocks opening the order when the entered mileage is lower than the last recorded
            // one. Example: a last mileage of 12000 with 11500 entered shows the toast, while
            // 12500 entered passes. An entry that Utils.getDouble turns into 0 skips the
            // comparison.
            case R.id.rl_customer_car_reception_order:
                //接车开单
                if (Utils.getDouble(et_reception_shop_mileage.getText().toString()) != 0 &&
                        Utils.getDouble(car.getMileage()) > Utils.getDouble(et_reception_shop_mileage.getText().toString())) {
                    ToastUtil.show(this, "进店里程不能小于上次里程！");
                } else {
                    receptionOrder();
                }
                break;
        }
    }

    /**
     * Collects the form into a fresh OrderHelper and hands it on according to type. The same field
     * mapping appears in the maintenance recommendation click and in the booking callback, so a
     * new form field has to be added in all three places.
     */
    private void receptionOrder() {
        /**
         * 组装orderHelper
         */
        OrderHelper orderHelper = new OrderHelper();
        orderHelper.setCheckCarID(CheckCarID);
        orderHelper.setReceptionTime(et_reception_time.getText().toString());
        orderHelper.setReceptionShopMileage(et_reception_shop_mileage.getText().toString());
        orderHelper.setReceptionShopMeter(tv_reception_shop_meter.getText().toString());
        orderHelper.setReceptionRemark(et_reception_remark.getText().toString());
        orderHelper.setSendMan(et_reception_send_people.getText().toString());
        orderHelper.setSendMobile(et_reception_send_people_phone.getText().toString());
        orderHelper.setMarketEmployee(marketEmployee);

        orderHelper.setMaintainMileage(et_order_maintenance_mileage.getText().toString());
        orderHelper.setMaintainTime(tv_order_maintenance_time.getText().toString());
        orderHelper.setPrePickCarTime(tv_order_car_time.getText().toString());

        // Takes the first card flagged as selected. With none selected, the earlier memberCard
        // value is sent unchanged.
        for (int i = 0; i < memberCardList.size(); i++) {
            if (memberCardList.get(i).getSelect()) {
                memberCard = memberCardList.get(i);
                break;
            }
        }

        Intent order = new Intent(this, CustomerCarReceptionOrderActivity.class);
        order.putExtra("memberCardList", (Serializable) memberCardList);
        order.putExtra("customer", customer);
        order.putExtra("car", car);
        order.putExtra("orderHelper", orderHelper);
        order.putExtra("memberCard", memberCard);
        //在类别1 和 类别2中 跳转到接车开单页面
        if (type == 1) {
            order.putExtra("type", 1);
            order.putExtra("orderRecordDBUtil", orderRecordDBUtil);
            startActivity(order);
        } else if (type == 2) {
            // Type 2 writes the current customer, car, cards and helper back into the stored
            // record before passing it on, so the order screen sees the edited values.
            OrderRecord orderRecord = orderRecordDBUtil.getOrderRecor();
            orderRecord.setMemberCard(memberCard);
            orderRecord.setOrderHelper(orderHelper);
            orderRecord.setMemberCardList(memberCardList);
            orderRecord.setCustomer(customer);
            orderRecord.setCar(car);
            orderRecordDBUtil.setOrderRecor(orderRecord);

            order.putExtra("type", 2);
            order.putExtra("orderRecordDBUtil", orderRecordDBUtil);
            startActivity(order);
        } else if (type == 5) {
            // Type 5 opens no new screen. The helper goes back to the caller with result code 60
            // and this screen closes; the member card and the list are not part of this result.
            Intent intent = new Intent(this, CustomerCarReceptionOrderActivity.class);
            intent.putExtra("orderHelper", orderHelper);
            setResult(60, intent);
            finish();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Hands the system permission result to AndPermission, which then calls listener.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, listener);
    }

    /**
     * Handles permission requests made with code 100. Both camera buttons use that code, so a
     * grant opens the VIN camera (request 54) whichever button asked. When a permission has been
     * denied permanently, a dialog leads the user to the app settings with request code 300.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            if (requestCode == 100) {
                Intent cameraVin = new Intent(CustomerCarReceptionActivity.this, CameraActivity.class);
                cameraVin.putExtra("type", 54);
                startActivityForResult(cameraVin, 54);
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            if (AndPermission.hasAlwaysDeniedPermission(CustomerCarReceptionActivity.this, deniedPermissions)) {
                AndPermission.defaultSettingDialog(CustomerCarReceptionActivity.this, 300).setTitle(getString(R.string.permission_fail_apply))
                        .setMessage(getString(R.string.permission_fail_apply_message_one)).setPositiveButton(getString(R.string.permission_set)).show();
            }
        }
    };


    /**
     * Attaches a watcher that shows the clear icon only while the field holds text. The icon's own
     * click handler in onClick empties the field.
     */
    private void addTextChangedListener(EditText editText, final ImageView imageView) {
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    imageView.setVisibility(View.VISIBLE);
                } else {
                    imageView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 销售顾问列表
     */
    private void dialogEmployee() {
        // The AlertDialog is shown before its window content is replaced, and its child views are
        // looked up only after setContentView, because they exist only from then on.
        final AlertDialog builder = new AlertDialog.Builder(this).create();
        builder.show();
        builder.getWindow().setContentView(R.layout.dialog_income_employee);
        TextView tv_dialog_title = (TextView) builder.findViewById(R.id.tv_dialog_title);
        tv_dialog_title.setText("请选择");
        ListView lv_dialog = (ListView) builder.findViewById(R.id.lv_dialog);
        ImageView iv_dialog_close = (ImageView) builder.findViewById(R.id.iv_dialog_close);
        iv_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismiss();
            }
        });
        DialogEmployeeNameAdapter adapter = new DialogEmployeeNameAdapter(this, employees);
        lv_dialog.setAdapter(adapter);
        // Picking a row copies that employee into marketEmployee and the consultant text, then
        // closes the dialog. The placeholder at index 0 is handled like any other row.
        lv_dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                tv_order_sales_consultant.setText(employees.get(position).getEmployeeName());
                marketEmployee = employees.get(position);
                builder.dismiss();
            }
        });
    }


    //获取销售顾问（销售顾问集合）
    private void getGetEmployeeAll() {
        // The response is a bare JSON array of employees, not the Success/Result envelope that the
        // other requests use. A non-empty reply adds the placeholder row first and then only
        // employees whose status is "1" or "2". Example: statuses 1, 3 and 2 give the placeholder
        // plus the first and third employee.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取到的工作人员名字:" + response);
                // An empty body counts as a failure to load the consultant list and leaves the
                // list empty.
                if (!response.equals("")) {
                    EShop_Employee ee = new EShop_Employee();
                    ee.setEmployeeId("-1");
                    ee.setEmployeeName("请选择销售顾问");
                    employees.add(ee);
                    List<EShop_Employee> newEmployees = new com.google.gson.Gson().fromJson(response,
                            new TypeToken<List<EShop_Employee>>() {
                            }.getType());

                    for (int j = 0; j < newEmployees.size(); j++) {
                        if (newEmployees.get(j).getStatus().equals("1") || newEmployees.get(j).getStatus().equals("2")) {
                            employees.add(newEmployees.get(j));
                        }
                    }
                } else {
                    ToastUtil.show(CustomerCarReceptionActivity.this, "销售顾问数据获取失败!");
                }

            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                ToastUtil.showNetworkError(CustomerCarReceptionActivity.this);
            }

        };

        // Without network nothing is sent and no message appears; the list stays empty, so the
        // consultant field never opens.
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetEmployeeAll;
            path = path + "?companyCode=" + employee.getCompanyId() + "&shopCode=" + employee.getShopId();
            MLog.i("工作人员名字：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /*
     * 获取大客户信息（获取会员卡信息集合）
     */
    private void GetConsumerHistoryInfo() {
        // Fetches per-category counts for this customer and car and builds the tab pager from
        // them. A null Result is replaced by a freshly constructed info object, so initViewPager
        // still runs even when the server sends no data.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取大客户信息:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        ConsumerHistoryInfo consumerHistoryInfo = new Gson().fromJson(result, ConsumerHistoryInfo.class);
                        if (consumerHistoryInfo == null) {
                            consumerHistoryInfo = new ConsumerHistoryInfo();
                        }
                        initViewPager(consumerHistoryInfo);
                    } else {
                        // A false Success posts the server's Message to handler with code 2001,
                        // which shows it as a toast.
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
                ToastUtil.showNetworkError(CustomerCarReceptionActivity.this);
            }
        };

        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetConsumerHistoryInfo;
            // The query uses the customer's consumer id together with the car id.
            path = path + "?consumerId=" + customer.getConsumerId() + "&carId=" + car.getId();
            MLog.i("获取大客户信息：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * 大客户，viewpage
     */
    Map<Integer, Integer> radioButtonId = new HashMap<>();

    /**
     * Adds one fragment for each category with data, in a fixed order: cards, bonus points,
     * orders, maintenance, credit, appointments, check records, unfinished orders, then the car
     * reminder tab. Each fragment gets the customer and its own page index, and radioButtonId
     * records which button belongs to that index; a category with no data hides its tab instead.
     * Example: a card count of 0, bonus points of 3 and an order count of 2 give page 0 for points
     * and page 1 for orders.
     */
    private void initViewPager(ConsumerHistoryInfo consumerHistoryInfo) {
        List<Fragment> flist = new ArrayList<>();
        // Only this tab also receives memberCardList and memberCard in addition to the customer.
        if (consumerHistoryInfo.getCardCount() > 0) {
            MemberCardFragment mcf = MemberCardFragment.getInstance();
            Bundle memberCardBundle = new Bundle();
            memberCardBundle.putSerializable("customer", customer);
            memberCardBundle.putInt("index", flist.size());
            memberCardBundle.putSerializable("memberCardList", (Serializable) memberCardList);
            memberCardBundle.putSerializable("memberCard", memberCard);
            mcf.setArguments(memberCardBundle);
            radioButtonId.put(flist.size(), R.id.rb_ccr_hyk);
            flist.add(mcf);
            // Any tab that gets built sets the tab area visible.
            ll_reception_bigcustomers.setVisibility(View.VISIBLE);
        } else {
            ll_ccr_hyk.setVisibility(View.GONE);
        }

        if (consumerHistoryInfo.getBonusPoints() > 0) {
            MaxxisIntegrealFragment mif = MaxxisIntegrealFragment.getInstance();
            Bundle mifBundle = new Bundle();
            mifBundle.putSerializable("customer", customer);
            mifBundle.putInt("index", flist.size());
            mif.setArguments(mifBundle);
            radioButtonId.put(flist.size(), R.id.rb_ccr_jf);
            flist.add(mif);
            ll_reception_bigcustomers.setVisibility(View.VISIBLE);
        } else {
            ll_ccr_jf.setVisibility(View.GONE);
        }

        if (consumerHistoryInfo.getOrderCount() > 0) {
            RecordsConsumptionFragment rcf = RecordsConsumptionFragment.getInstance();
            Bundle bundle = new Bundle();
            bundle.putSerializable("customer", customer);
            bundle.putInt("index", flist.size());
            rcf.setArguments(bundle);
            radioButtonId.put(flist.size(), R.id.rb_ccr_xfjl);
            flist.add(rcf);
            ll_reception_bigcustomers.setVisibility(View.VISIBLE);
        } else {
            ll_ccr_xfjl.setVisibility(View.GONE);
        }

        if (consumerHistoryInfo.getMaintainCount() > 0) {
            MaintenanceRemindFragment mrf = MaintenanceRemindFragment.getInstance();
            Bundle bundle = new Bundle();
            bundle.putSerializable("customer", customer);
            bundle.putInt("index", flist.size());
            mrf.setArguments(bundle);
            radioButtonId.put(flist.size(), R.id.rb_ccr_bytx);
            flist.add(mrf);
            ll_reception_bigcustomers.setVisibility(View.VISIBLE);
        } else {
            ll_ccr_bytx.setVisibility(View.GONE);
        }

        if (consumerHistoryInfo.getCreditCount() > 0) {
            ArrearsAlertFragment aaf = ArrearsAlertFragment.getInstance();
            Bundle bundle = new Bundle();
            bundle.putSerializable("customer", customer);
            bundle.putInt("index", flist.size());
            aaf.setArguments(bundle);
            radioButtonId.put(flist.size(), R.id.rb_ccr_qkjl);
            flist.add(aaf);
            ll_reception_bigcustomers.setVisibility(View.VISIBLE);
        } else {
            ll_ccr_qkjl.setVisibility(View.GONE);
        }

        if (consumerHistoryInfo.getApptCount() > 0) {
            BookingInformationFragment bif = BookingInformationFragment.getInstance();
            Bundle bundle = new Bundle();
            bundle.putSerializable("customer", customer);
            bundle.putInt("index", flist.size());
            bif.setArguments(bundle);
            radioButtonId.put(flist.size(), R.id.rb_ccr_yyxx);
            flist.add(bif);
            ll_reception_bigcustomers.setVisibility(View.VISIBLE);
            // Booking tab callback. Opening an order from a booking packs the same form snapshot
            // as receptionOrder, adds the chosen Appt, and starts the order screen with type 5 and
            // intentCode 1, whatever this screen's own type is.
            bif.setOnBookingInformationAddOrderListener(new BookingInformationFragment.onBookingInformationAddOrderListener() {
                @Override
                public void onBookingInformationAddOrderListener(Appt appt) {
                    /**
                     * 组装orderHelper
                     */
                    OrderHelper orderHelper = new OrderHelper();
                    orderHelper.setCheckCarID(CheckCarID);
                    orderHelper.setReceptionTime(et_reception_time.getText().toString());
                    orderHelper.setReceptionShopMileage(et_reception_shop_mileage.getText().toString());
                    orderHelper.setReceptionShopMeter(tv_reception_shop_meter.getText().toString());
                    orderHelper.setReceptionRemark(et_reception_remark.getText().toString());
                    orderHelper.setSendMan(et_reception_send_people.getText().toString());
                    orderHelper.setSendMobile(et_reception_send_people_phone.getText().toString());
                    orderHelper.setMarketEmployee(marketEmployee);

                    orderHelper.setMaintainMileage(et_order_maintenance_mileage.getText().toString());
                    orderHelper.setMaintainTime(tv_order_maintenance_time.getText().toString());
                    orderHelper.setPrePickCarTime(tv_order_car_time.getText().toString());

                    for (int i = 0; i < memberCardList.size(); i++) {
                        if (memberCardList.get(i).getSelect()) {
                            memberCard = memberCardList.get(i);
                            break;
                        }
                    }

                    Intent order = new Intent(CustomerCarReceptionActivity.this, CustomerCarReceptionOrderActivity.class);
                    order.putExtra("memberCardList", (Serializable) memberCardList);
                    order.putExtra("customer", customer);
                    order.putExtra("car", car);
                    order.putExtra("orderHelper", orderHelper);
                    order.putExtra("memberCard", memberCard);

                    order.putExtra("appt", appt);
                    order.putExtra("type", 5);
                    order.putExtra("intentCode", 1);
                    startActivity(order);
                }
            });
        } else {
            ll_ccr_yyxx.setVisibility(View.GONE);
        }

        if (consumerHistoryInfo.getCheckCarCount() > 0) {
            CheckCarRecordFragment ccrf = CheckCarRecordFragment.getInstance();
            Bundle bundle = new Bundle();
            bundle.putSerializable("customer", customer);
            bundle.putInt("index", flist.size());
            ccrf.setArguments(bundle);
            radioButtonId.put(flist.size(), R.id.rb_ccr_ccjl);
            flist.add(ccrf);
            ll_reception_bigcustomers.setVisibility(View.VISIBLE);
        } else {
            ll_ccr_ccjl.setVisibility(View.GONE);
        }

        if (consumerHistoryInfo.getUnfinishedOrdersCount() > 0) {
            UnfinishedOrdersFragment ccrf = UnfinishedOrdersFragment.getInstance();
            Bundle bundle = new Bundle();
            bundle.putSerializable("customer", customer);
            bundle.putInt("index", flist.size());
            ccrf.setArguments(bundle);
            radioButtonId.put(flist.size(), R.id.rb_ccr_wwgd);
            flist.add(ccrf);
            ll_reception_bigcustomers.setVisibility(View.VISIBLE);
        } else {
            ll_ccr_wwgd.setVisibility(View.GONE);
        }

        // The reminder tab appears when any of VCIDueDate, VCINo, TCIDueDate, TCINo,
        // DrivingPermitDueDate or AnnualDate is non-empty. Unlike the other tabs, it also receives
        // the car.
        if ((car.getVCIDueDate() != null && !car.getVCIDueDate().equals("")) || (car.getVCINo() != null && !car.getVCINo().equals("")) ||
                (car.getTCIDueDate() != null && !car.getTCIDueDate().equals("")) || (car.getTCINo() != null && !car.getTCINo().equals("")) ||
                (car.getDrivingPermitDueDate() != null && !car.getDrivingPermitDueDate().equals("")) || (car.getAnnualDate() != null && !car.getAnnualDate().equals(""))) {
            OtherRemindFragment orf = OtherRemindFragment.getInstance();
            Bundle bundle = new Bundle();
            bundle.putSerializable("customer", customer);
            bundle.putInt("index", flist.size());
            bundle.putSerializable("car", car);
            orf.setArguments(bundle);
            radioButtonId.put(flist.size(), R.id.rb_ccr_qttx);
            flist.add(orf);
            ll_reception_bigcustomers.setVisibility(View.VISIBLE);
        } else {
            ll_ccr_qttx.setVisibility(View.GONE);
        }

        // With fewer than five tabs, the right scroll arrow is hidden.
        if (flist.size() < 5) {
            ll_car_reception_right.setVisibility(View.GONE);
        }

        // Checks the first built tab; the check listener then colours it and moves the pager to
        // page 0. Key 0 always exists once any tab was built, because the first added fragment
        // always gets index 0.
        if (radioButtonId != null && radioButtonId.size() > 0) {
            rg_ccr.check(radioButtonId.get(0));
        }

        // Swiping to a page resizes the pager for that page and checks its tab button. The
        // maintenance and appointment tabs also scroll the tab strip to its left or right end so
        // their button comes into view.
        vp_ccr.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                vp_ccr.resetHeight(position);
                rg_ccr.check(radioButtonId.get(position));

                if (radioButtonId.get(position) == R.id.rb_ccr_bytx) {
                    hsv_car_reception.fullScroll(HorizontalScrollView.FOCUS_LEFT);
                }

                if (radioButtonId.get(position) == R.id.rb_ccr_yyxx) {
                    hsv_car_reception.fullScroll(HorizontalScrollView.FOCUS_RIGHT);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The offscreen limit of 6 keeps up to six pages on each side of the current one alive.
        // resetHeight(0) then sizes the pager for the first page, which was checked above.
        vp_ccr.setAdapter(new FragmentViewPageAdapter(this.getSupportFragmentManager(), flist, this));
        vp_ccr.setOffscreenPageLimit(6);
        vp_ccr.resetHeight(0);//替换了adapter 就重新设置一下高度 0 是默认 选中 第一个
    }

    /**
     * 活动跳转返回值
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored. Request codes handled here:
        // CustomerCarReception_UpdateCar for the edited car, 39 for the check order id, 42 for the
        // edited customer, 54 for the VIN camera and 2 for the licence scan.
        if (data != null) {
            switch (requestCode) {
                case UpdateCarActivity.CustomerCarReception_UpdateCar:
                    //修改车辆返回值
                    car = (Car) data.getSerializableExtra("car");
                    // Applies the picture edits carried by the returned car to its picture list:
                    // additions first, then removals. This is skipped when the list is null.
                    if (car.getPicList() != null) {
                        car.getPicList().addAll(car.getAddpicList());
                        car.getPicList().removeAll(car.getDeletepicList());
                    }
                    // Unlike initViews, this header text starts with the car code and puts a dash
                    // before the brand. Example: code "A1", brand "B" and model "M" give "A1-BM";
                    // with no brand the result is "A1-M".
                    String carMesg = car.getCarCode();
                    if (car.getBrand() != null && !car.getBrand().equals("")) {
                        carMesg = carMesg + "-" + car.getBrand();
                        if (car.getModel() != null && !car.getModel().equals("")) {
                            carMesg = carMesg + car.getModel();
                        }
                    } else {
                        if (car.getModel() != null && !car.getModel().equals("")) {
                            carMesg = carMesg + "-" + car.getModel();
                        }
                    }
                    tv_ccr_car.setText(carMesg);
                    break;
                case 39:
                    CheckCarID = data.getStringExtra("CheckCarID");
                    tv_ccr_ccsx.setText("已填写");
                    break;
                case 42:
                    customer = (Customer) data.getSerializableExtra("customer");
                    // The header shows the name, with the mobile appended after a dash when one is
                    // present.
                    String name = customer.getConsumerName();
                    if (customer.getMobile() != null && !customer.getMobile().equals("")) {
                        name = name + "-" + customer.getMobile();
                    }
                    tv_ccr_name.setText(name);
                    break;
                case 54:
                    //VIN拍照返回值
                    isVinUpdate = false;
                    // isVinUpdate is cleared first so the watcher does not query for the text set
                    // next. The lookup below runs only for a non-empty code that differs from the
                    // car's stored VIN.
                    String vinHolder = data.getStringExtra("VIN");
                    et_reception_car_VIN.setText(vinHolder);
                    et_reception_car_VIN.setSelection(et_reception_car_VIN.getText().length());
                    if (vinHolder != null && !vinHolder.equals("") && !vinHolder.equals(car.getVINCode())) {
                        GetVIN();
                    }
                    break;
                case 2:
                    //行驶证识别Vin
                    String message = data.getStringExtra("message");
                    // The scan returns JSON in "message". The VIN parsed here is a local; the
                    // field vin is filled only later, from GetVIN's response. Any parse failure is
                    // caught and logged.
                    try {
                        VIN vin = gson.fromJson(message, new TypeToken<VIN>() {
                        }.getType());
                        if (vin != null) {
                            if (!TextUtils.isEmpty(vin.getVin())) {
                                //自动查询VIN码信息
                                isVinUpdate = false;
                                et_reception_car_VIN.setText(vin.getVin());
                                if (!vin.getVin().equals(car.getVINCode())) {
                                    GetVIN();
                                }
                            }
                        } else {
                            ToastUtil.show(CustomerCarReceptionActivity.this, "数据解析失败");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
    }

    /**
     * 查车模板获取
     */
    private void GetCheckModel() {
        // Takes the first check template whose name contains "保养查车" and creates a check order from
        // it, then returns. When no template matches, the loading dialog closes and a toast asks
        // for that template to be added.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("查车模板:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        List<CarCheckModel> carCheckModelList = gson.fromJson(result, new TypeToken<List<CarCheckModel>>() {
                        }.getType());
                        if (carCheckModelList != null && carCheckModelList.size() > 0) {
                            for (int j = 0; j < carCheckModelList.size(); j++) {
                                if (carCheckModelList.get(j).getModelName().contains("保养查车")) {
                                    SaveCheckOrder(carCheckModelList.get(j));
                                    return;
                                }
                            }
                            dialog.dismiss();
                            ToastUtil.show(CustomerCarReceptionActivity.this, "请在PC端添加保养查车模版");
                        } else {
                            ToastUtil.show(CustomerCarReceptionActivity.this, "数据错误,请稍后重试");
                        }
                    } else {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                ToastUtil.showNetworkError(CustomerCarReceptionActivity.this);
            }
        };

        // The loading dialog opened here stays up through SaveCheckOrder, whose callbacks close
        // it.
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_getData));
            dialog.show();
            String path = Urls.GetCheckModel;
            MLog.i("查车模板：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * 保存查车任务
     */
    private void SaveCheckOrder(CarCheckModel carCheckModel) {
        // Builds a check order for this car with status "2", the template's type and id, the
        // entered shop mileage and, if one was picked, the consultant as service man. It is
        // serialised with Gson and posted.
        CheckOrder checkOrder = new CheckOrder();
        checkOrder.setCheckType(carCheckModel.getModelType());
        if (marketEmployee != null) {
            checkOrder.setServiceMan(marketEmployee.getEmployeeId());
            checkOrder.setServiceManName(marketEmployee.getEmployeeName());
        }
        checkOrder.setCarCode(car.getCarCode());
        checkOrder.setCarCheckModelId(carCheckModel.getCarCheckModelId());
        checkOrder.setMileage(et_reception_shop_mileage.getText().toString());
        checkOrder.setCarId(car.getId());
        checkOrder.setStatus("2");

        MLog.i("保存查车任务：" + gson.toJson(checkOrder));

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(gson.toJson(checkOrder));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                MLog.i(volleyError.toString());
                ToastUtil.showNetworkError(CustomerCarReceptionActivity.this);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                MLog.i("保存查车任务:" + jsonObject.toString());
                try {
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        // Code carries the new check order id, which the check screen receives.
                        // Its result with request 39 then stores that id in CheckCarID.
                        String checkCarId = jsonObject.getString("Code");
                        Intent intent = new Intent(CustomerCarReceptionActivity.this, CheckCarActivity.class);
                        intent.putExtra("type", 3);
                        intent.putExtra("carCode", car.getCarCode());
                        intent.putExtra("CheckCarID", checkCarId);
                        startActivityForResult(intent, 39);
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
            HttpVolley.sendNetworkConnectionJson(Urls.SaveCheckOrder, jsonObject, lj, handler);
        }
    }


    /**
     * 查询VIN码
     */
    private void GetVIN() {
        // First step of the VIN chain: posts the box's current text as Vincode. A decoded result
        // is stored in the field vin, and CheckVinCode runs next with the loading dialog still
        // showing. No result, or a false Success, shows prompt type 2; a network error only closes
        // the loading dialog.
        HashMap<String, String> map = new HashMap<>();
        map.put("Vincode", et_reception_car_VIN.getText().toString());
        MLog.i("查询VIN码：" + map.toString());

        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("查询VIN码:" + response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean Success = jsonObject.getBoolean("Success");
                    if (Success) {
                        String result = jsonObject.getString("Result");
                        vin = gson.fromJson(result, VIN.class);
                        if (vin != null) {
                            CheckVinCode(et_reception_car_VIN.getText().toString());
                        } else {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            showVinPromptDialog(2);
                        }
                    } else {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        showVinPromptDialog(2);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                MLog.i(error.toString());
            }
        };

        if (Utils.isNetworkAvailable(this)) {
            // The loading dialog is created once and reused, and shown only if it is not already
            // visible, so lookups started from the watcher and from onActivityResult share it.
            if (dialog == null) {
                dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_getData));
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
            HttpVolley.volleStringRequestPost(Urls.VIN, map, ncbv);
        }

    }

    /**
     * 显示VIN提示信息
     */
    private void showVinPromptDialog(int type) {

        // Type 2 reports a VIN that failed lookup; only the confirm button stays, and it restores
        // the car's stored VIN. Type 1 comes from CheckVinCode finding the code already recorded
        // and uses the layout's default text. In type 1, cancel restores the stored VIN, while
        // confirm continues the chain at getCarBrandList with a fresh loading dialog.
        final Dialog vinPrompt = new Dialog(this, R.style.mystyle);
        View view = LayoutInflater.from(this).inflate(R.layout.vin_message_dialog, null);
        TextView tv_dialog_message = (TextView) view.findViewById(R.id.tv_dialog_message);
        View view_vin_message_dialog_fgx = view.findViewById(R.id.view_vin_message_dialog_fgx);
        Button cancel_btn = (Button) view.findViewById(R.id.cancel_btn);
        Button confirm_btn = (Button) view.findViewById(R.id.confirm_btn);

        if (type == 2) {
            confirm_btn.setBackgroundResource(R.drawable.confirm_btn_select_one);
            view_vin_message_dialog_fgx.setVisibility(View.GONE);
            cancel_btn.setVisibility(View.GONE);
            tv_dialog_message.setText("此VIN码不符合校验规则或为非国际码，请仔细核对VIN码!");
        }

        vinPrompt.setContentView(view);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                vinPrompt.dismiss();
                // Clearing isVinUpdate makes the watcher skip the restored text instead of
                // starting another lookup.
                isVinUpdate = false;
                et_reception_car_VIN.setText(car.getVINCode());
            }
        });
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vinPrompt.dismiss();
                if (type == 2) {
                    isVinUpdate = false;
                    et_reception_car_VIN.setText(car.getVINCode());
                } else {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    dialog = Utils.createLoadingDialog(CustomerCarReceptionActivity.this, getString(R.string.app_dialog_getData));
                    dialog.show();
                    getCarBrandList();
                }
            }
        });
        vinPrompt.show();
    }

    /**
     * 查询此VIN是否已存在重复数据
     */
    private void CheckVinCode(String vin) {
        // Sends the VIN together with this car's id. A true Result asks the user through prompt
        // type 1 before continuing, while false goes straight on to getCarBrandList with the
        // loading dialog still showing.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("查询VIN码是否重复:" + response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        boolean result = jsonObject.getBoolean("Result");
                        if (result) {
                            showVinPromptDialog(1);
                        } else {
                            getCarBrandList();
                        }
                    } else {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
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
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                MLog.i(error.toString());
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.CheckVinCode;
            path = path + "?vin=" + vin;
            path = path + "&carid=" + car.getId();
            MLog.i("查询VIN码是否重复：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * 获取车辆品牌信息
     */
    private void getCarBrandList() {
        // Loads the brand categories (query name "品牌") and takes the first entry whose name
        // contains vin.getBrand(). Example: a VIN brand "AB" matches a category named "AB Auto" if
        // that entry comes first in the list. A match continues at getListCarModel with that
        // category; no match shows a toast and closes the loading dialog.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取车辆品牌信息返回：" + response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        List<CarBrand> sourceDateList = gson.fromJson(result, new TypeToken<List<CarBrand>>() {
                        }.getType());
                        CarBrand carBrand = null;
                        // The loop condition also guards against a null list, which then counts as
                        // no match.
                        for (int j = 0; sourceDateList != null && j < sourceDateList.size(); j++) {
                            if (sourceDateList.get(j).getCateName().contains(vin.getBrand())) {
                                carBrand = sourceDateList.get(j);
                                break;
                            }
                        }
                        if (carBrand != null) {
                            getListCarModel(carBrand);
                        } else {
                            ToastUtil.show(CustomerCarReceptionActivity.this, "没有匹配的车型");
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                        }
                    } else {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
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
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                ToastUtil.showNetworkError(CustomerCarReceptionActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetCarInfoCateByName;
            path = path + "?name=" + "品牌";
            MLog.i("获取车辆品牌信息:" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * 获取车系型号
     */
    private void getListCarModel(final CarBrand carBrand) {
        // Second level: models under the matched brand id, taking the first name that contains
        // vin.getModel(). A match moves on to displacements. Otherwise the loading dialog closes
        // and the selection dialog shows the VIN with only the brand name and id taken from the
        // category.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取车系车型：" + response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        List<CarBrand> carBrandList = gson.fromJson(result, new TypeToken<List<CarBrand>>() {
                        }.getType());
                        CarBrand carModel = null;
                        for (int j = 0; j < carBrandList.size(); j++) {
                            if (carBrandList.get(j).getCateName().contains(vin.getModel())) {
                                carModel = carBrandList.get(j);
                                break;
                            }
                        }
                        if (carModel != null) {
                            GetCarDisplacement(carBrand, carModel);
                        } else {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            List<VIN> vins = new ArrayList<>();
                            vin.setBrandName(carBrand.getCateName());
                            vin.setBrandId(carBrand.getCarInfoCateId());

                            vins.add(vin);

                            showVinDalog(vins);
                        }
                    } else {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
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
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                ToastUtil.showNetworkError(CustomerCarReceptionActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetCarModelByBrandId;
            path = path + "?brandID=" + carBrand.getCarInfoCateId();
            MLog.i("获取车系车型：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }


    /**
     * 获取车辆排量信息：
     */
    private void GetCarDisplacement(final CarBrand carBrand, final CarBrand carModel) {
        // Third level: children of the matched model id, matched on vin.getDisplacement(). A match
        // moves on to years; otherwise the VIN gets the brand and model names and ids and goes to
        // the selection dialog. Each level queries GetCarInfoCateById with the previous match's
        // CarInfoCateId as parentId.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取车辆排量信息返回：" + response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        List<CarBrand> carDisplacementList = gson.fromJson(result, new TypeToken<List<CarBrand>>() {
                        }.getType());
                        CarBrand carDisplacement = null;
                        for (int j = 0; j < carDisplacementList.size(); j++) {
                            if (carDisplacementList.get(j).getCateName().contains(vin.getDisplacement())) {
                                carDisplacement = carDisplacementList.get(j);
                                break;
                            }
                        }
                        if (carDisplacement != null) {
                            GetCarInfoCateByName(carBrand, carModel, carDisplacement);
                        } else {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            List<VIN> vins = new ArrayList<VIN>();
                            vin.setBrandName(carBrand.getCateName());
                            vin.setBrandId(carBrand.getCarInfoCateId());
                            vin.setModelId(carModel.getCarInfoCateId());
                            vin.setModelName(carModel.getCateName());
                            vins.add(vin);
                            showVinDalog(vins);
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
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                ToastUtil.showNetworkError(CustomerCarReceptionActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetCarInfoCateById;
            path = path + "?parentId=" + carModel.getCarInfoCateId();
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }


    /**
     * 获取车辆年份信息
     */
    private void GetCarInfoCateByName(final CarBrand carBrand, final CarBrand carModel, final CarBrand carDisplacement) {
        // Fourth level: children of the matched displacement id, matched on vin.getYear(). A match
        // moves on to the sales-model lookup; otherwise brand, model and displacement are written
        // to the VIN before the selection dialog opens.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取车辆年份信息返回：" + response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        List<CarBrand> cmlist = gson.fromJson(result, new TypeToken<List<CarBrand>>() {
                        }.getType());
                        CarBrand carYear = null;
                        for (int j = 0; j < cmlist.size(); j++) {
                            if (cmlist.get(j).getCateName().contains(vin.getYear())) {
                                carYear = cmlist.get(j);
                                break;
                            }
                        }
                        if (carYear != null) {
                            getListCarModel(carBrand, carModel, carDisplacement, carYear);
                        } else {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            List<VIN> vins = new ArrayList<VIN>();
                            vin.setBrandName(carBrand.getCateName());
                            vin.setBrandId(carBrand.getCarInfoCateId());
                            vin.setModelId(carModel.getCarInfoCateId());
                            vin.setModelName(carModel.getCateName());
                            vin.setCarDisplacement(carDisplacement.getCateName());
                            vins.add(vin);
                            showVinDalog(vins);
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
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                ToastUtil.showNetworkError(CustomerCarReceptionActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetCarInfoCateById;
            path = path + "?parentId=" + carDisplacement.getCarInfoCateId();
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * 获取销售车型
     */
    private void getListCarModel(final CarBrand carBrand, final CarBrand carModel, final CarBrand carDisplacement, final CarBrand carYear) {
        // Last level: sales models under the matched year id, matched on vin.getSalesName(). The
        // loading dialog closes as soon as a reply arrives. On success the VIN always reaches the
        // selection dialog with brand, model, year and displacement filled, and a match also adds
        // SalesCars and, from the category code, IntakeType.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                MLog.i("获取销售车型：" + response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        List<CarBrand> cmlist = gson.fromJson(result, new TypeToken<List<CarBrand>>() {
                        }.getType());
                        CarBrand salesModel = null;
                        for (int j = 0; j < cmlist.size(); j++) {
                            if (cmlist.get(j).getCateName().contains(vin.getSalesName())) {
                                salesModel = cmlist.get(j);
                                break;
                            }
                        }

                        List<VIN> vins = new ArrayList<VIN>();
                        if (salesModel != null) {
                            vin.setBrandName(carBrand.getCateName());
                            vin.setBrandId(carBrand.getCarInfoCateId());
                            vin.setModelId(carModel.getCarInfoCateId());
                            vin.setModelName(carModel.getCateName());
                            vin.setCarYear(carYear.getCateName());
                            vin.setCarDisplacement(carDisplacement.getCateName());
                            vin.setSalesCars(salesModel.getCateName());
                            vin.setIntakeType(salesModel.getCateCode());
                            vins.add(vin);
                            showVinDalog(vins);
                        } else {
                            vin.setBrandName(carBrand.getCateName());
                            vin.setBrandId(carBrand.getCarInfoCateId());
                            vin.setModelId(carModel.getCarInfoCateId());
                            vin.setModelName(carModel.getCateName());
                            vin.setCarYear(carYear.getCateName());
                            vin.setCarDisplacement(carDisplacement.getCateName());
                            vins.add(vin);
                            showVinDalog(vins);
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
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                ToastUtil.showNetworkError(CustomerCarReceptionActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetCarInfoCateById;
            path = path + "?parentId=" + carYear.getCarInfoCateId();
            MLog.i("获取销售车型：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * 显示车辆选择列表
     */
    private void showVinDalog(final List<VIN> vinList) {
        // Lists the candidate VIN entries so the user can pick one. Tapping a row clears every
        // select flag and then sets the tapped one, so at most one row is selected. Confirm
        // requires a selection; if the car already has a brand or model, the overwrite dialog asks
        // first, otherwise saveData runs at once.
        final AlertDialog builder = new AlertDialog.Builder(this).create();
        builder.show();
        builder.getWindow().setContentView(R.layout.vin_dialog);
        ImageView iv_vin_close = (ImageView) builder.findViewById(R.id.iv_vin_close);

        ListView lv_vin = (ListView) builder.findViewById(R.id.lv_vin);
        LinearLayout ll_vin_determine = (LinearLayout) builder.findViewById(R.id.ll_vin_determine);

        iv_vin_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismiss();
            }
        });
        final VINDialogAdapter adapter = new VINDialogAdapter(vinList, this);
        lv_vin.setAdapter(adapter);
        lv_vin.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < vinList.size(); i++) {
                    vinList.get(i).setSelect(false);
                }
                vinList.get(position).setSelect(true);

                adapter.notifyDataSetChanged();
            }
        });

        ll_vin_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //确定
                VIN vin = null;
                // This local vin only checks that a row is selected. saveData reads the field vin,
                // which is the object each lookup step put into the list.
                for (int i = 0; i < vinList.size(); i++) {
                    if (vinList.get(i).isSelect()) {
                        vin = vinList.get(i);
                        break;
                    }
                }
                if (vin == null) {
                    ToastUtil.show(CustomerCarReceptionActivity.this, "请选择数据");
                } else {
                    builder.dismiss();
                    if ((car.getBrand() != null && !car.getBrand().equals("")) || (car.getModel() != null && !car.getModel().equals(""))) {
                        showCarCoveDialog();
                    } else {
                        saveData();
                    }
                }
            }
        });
    }

    /**
     * 覆盖车辆信息
     */
    private void showCarCoveDialog() {
        // Shows the car's current values next to the VIN's before saveData overwrites them. The
        // old text adds displacement with "L", years and sale name only when present, while the
        // new text always has brand name, model, displacement with "L" and year. Example: brand
        // "B", model "M", displacement "1.6" and nothing else give "B/M/1.6L". Cancel only closes
        // the dialog and leaves the car unchanged.
        final AlertDialog builder = new AlertDialog.Builder(this).create();
        builder.show();
        builder.getWindow().setContentView(R.layout.car_message_cover_dialog);
        TextView tv_car_old = (TextView) builder.findViewById(R.id.tv_car_old);
        String old = car.getBrand() + "/" + car.getModel();
        if (car.getDisplacement() != null && !car.getDisplacement().equals("")) {
            old = old + "/" + car.getDisplacement() + "L";
        }
        if (car.getYears() != null && !car.getYears().equals("")) {
            old = old + "/" + car.getYears();
        }
        if (car.getCarSaleName() != null && !car.getCarSaleName().equals("")) {
            old = old + "/" + car.getCarSaleName();
        }

        tv_car_old.setText(old);

        TextView tv_car_new = (TextView) builder.findViewById(R.id.tv_car_new);

        String name = vin.getBrandName();
        name = name + "/" + vin.getModel();
        name = name + "/" + vin.getDisplacement() + "L";
        name = name + "/" + vin.getYear();

        tv_car_new.setText(name);

        LinearLayout ll_car_cancel = (LinearLayout) builder.findViewById(R.id.ll_car_cancel);
        ll_car_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismiss();
            }
        });

        LinearLayout ll_car_determine = (LinearLayout) builder.findViewById(R.id.ll_car_determine);
        ll_car_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismiss();
                saveData();
            }
        });

    }

    /**
     * 更新车辆信息
     */
    private void saveData() {
        // Copies the VIN data into car and posts the whole car to UpdateCar. Brand name, brand id
        // and model id come from the matched categories; model, year, displacement, sale name and
        // the other fields come from the vin fields as the lookup left them. The VIN code itself
        // comes from the text box.
        car.setGuidePrice(vin.getPrice());
        car.setChassisNo(vin.getChassisNumber());
        car.setBrandId(vin.getBrandId());
        car.setBrand(vin.getBrandName());

        car.setModelId(vin.getModelId());
        car.setModel(vin.getModel());

        car.setYears(vin.getYear());
        car.setVINCode(et_reception_car_VIN.getText().toString());
        car.setIntakeType(vin.getIntakeType());
        car.setCarSeries(vin.getSeries());
        car.setCarSaleName(vin.getSalesName());

        car.setDisplacement(vin.getDisplacement());
        car.setGearbox(vin.getGearBox());
        car.setEngineModel(vin.getEngine());
        car.setDrivingModel(vin.getDrivingMode());

        // CarGrade is "high;low". Example "300000;100000": a price of 80000 gives grade 1, 350000
        // gives 3, and 200000 gives 2. With no limits or fewer than two parts the grade keeps its
        // old value.
        if (CarGrade != null) {
            // Values equal to a bound count as the middle grade. Example with "300000;100000": a
            // price of 100000 is not below the low limit, and a price of 300000 is not above the
            // high one, so both give "2".
            String[] priceSrr = CarGrade.split(";");
            if (priceSrr.length > 1) {
                double carPrice = Utils.getDouble(vin.getPrice());
                if (carPrice < Utils.getDouble(priceSrr[1])) {
                    car.setCarGrade("1");
                } else {
                    if (carPrice > Utils.getDouble(priceSrr[0])) {
                        car.setCarGrade("3");
                    } else {
                        car.setCarGrade("2");
                    }
                }
            }
        }

        // A fresh Gson serialises the updated car, which becomes the request body.
        Gson gson = new Gson();
        String json = gson.toJson(car);

        MLog.i("修改车辆：" + json);

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                MLog.i(volleyError.toString());
                ToastUtil.showNetworkError(CustomerCarReceptionActivity.this);
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                MLog.i("修改车辆返回:" + jsonObject.toString());

                try {
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        ToastUtil.show(CustomerCarReceptionActivity.this, "修改成功!");
                        // Rebuilds the header in the same code-dash-brand form that is used after
                        // the car edit screen returns.
                        String carMesg = car.getCarCode();
                        if (car.getBrand() != null && !car.getBrand().equals("")) {
                            carMesg = carMesg + "-" + car.getBrand();
                            if (car.getModel() != null && !car.getModel().equals("")) {
                                carMesg = carMesg + car.getModel();
                            }
                        } else {
                            if (car.getModel() != null && !car.getModel().equals("")) {
                                carMesg = carMesg + "-" + car.getModel();
                            }
                        }
                        tv_ccr_car.setText(carMesg);
                    } else {
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        };

        // The save dialog replaces the field reference. Without network nothing is sent, and the
        // values copied above remain only on the local car object.
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_save));
            dialog.show();
            HttpVolley.sendNetworkConnectionJson(Urls.UpdateCar, jsonObject, lj, handler);
        }
    }
}
