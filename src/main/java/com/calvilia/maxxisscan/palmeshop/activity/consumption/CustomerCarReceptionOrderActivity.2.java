package com.calvilia.maxxisscan.palmeshop.activity.consumption;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.google.gson.Gson;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.bean.Appt;
import com.calvilia.maxxisscan.palmeshop.bean.Car;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Employee;
import com.calvilia.maxxisscan.palmeshop.bean.MemberCard;
import com.calvilia.maxxisscan.palmeshop.bean.OrderBringItem;
import com.calvilia.maxxisscan.palmeshop.bean.OrderHelper;
import com.calvilia.maxxisscan.palmeshop.bean.OrderRecordDBUtil;
import com.calvilia.maxxisscan.palmeshop.bean.ProdItemModel;
import com.calvilia.maxxisscan.palmeshop.bean.SimpleOrderModel;
import com.calvilia.maxxisscan.utils.LinkedHashMapShare;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.db.OrderRecordDB;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * Customer car reception order screen: chooses its layout and title by order type
 * and can show a guide dialog.
 */
public class CustomerCarReceptionOrderActivity extends BaseTwoActivity  {

    @BindView(R.id.ll_ltyb)
    LinearLayout ll_ltyb;

    @BindView(R.id.et_reception_car_VIN)
    EditText et_reception_car_VIN;
    @BindView(R.id.et_reception_time)
    TextView et_reception_time;

    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.iv_left)
    ImageView iv_left;
    @BindView(R.id.iv_right)
    ImageView iv_right;
    @BindView(R.id.iv_update_car)
    ImageView iv_update_car;
    @BindView(R.id.iv_update_customer)
    ImageView iv_update_customer;
    @BindView(R.id.ll_ddbq)
    LinearLayout ll_ddbq;
    @BindView(R.id.ll_fwxm)
    LinearLayout ll_fwxm;
    @BindView(R.id.ll_khxx)
    LinearLayout ll_khxx;
    @BindView(R.id.ll_order_material)
    LinearLayout ll_order_material;
    @BindView(R.id.ll_order_member)
    LinearLayout ll_order_member;
    @BindView(R.id.ll_order_menu)
    LinearLayout ll_order_menu;
    @BindView(R.id.ll_order_packaging)
    LinearLayout ll_order_packaging;
    @BindView(R.id.ll_pjxm)
    LinearLayout ll_pjxm;
    @BindView(R.id.ll_smck)
    LinearLayout ll_smck;
    @BindView(R.id.ll_zzfwfy)
    LinearLayout ll_zzfwfy;
    @BindView(R.id.tv_ccr_car)
    TextView tv_ccr_car;
    @BindView(R.id.tv_ccr_name)
    TextView tv_ccr_name;
    @BindView(R.id.tv_cp)
    TextView tv_cp;
    @BindView(R.id.tv_hj_name)
    TextView tv_hj_name;
    @BindView(R.id.tv_khxx)
    TextView tv_khxx;
    @BindView(R.id.tv_phone)
    TextView tv_phone;

    int type;
    int maxxis;
    Customer customer;
    Car car;
    boolean isVinUpdate = true;
    OrderRecordDBUtil orderRecordDBUtil;
    Appt appt;
    OrderHelper orderHelper;
    List<MemberCard> memberCardList;
    MemberCard memberCard;
    String OrderResult;
    LinkedHashMap<String, ProdItemModel> prodItemModelMap;
    LinkedHashMap<String, ProdItemModel> prodItemModelMapMsf;
    int ltyb;
    Employee employee;
    List<EShop_Employee> employees;
    Gson gson;
    List<OrderBringItem> orderBringItems;
    SimpleOrderModel simpleOrderModel;

    boolean isNewCustomer;

    /**
     * Runs on every return to this screen and turns the scan, car edit, customer edit and customer
     * info controls back on. Without it, a control that was disabled elsewhere would stay dead
     * after the user comes back.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ll_smck.setEnabled(true);
        iv_update_car.setEnabled(true);
        iv_update_customer.setEnabled(true);
        tv_khxx.setEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_customer_car_reception_order);
        ButterKnife.bind(this);

        // The order record store is initialised here, before any branch below can read or show
        // saved order records.
        OrderRecordDB.init(getApplicationContext());
        initBaseViews();
        gson = new Gson();
        orderBringItems = new ArrayList<>();
        // Missing extras default to 0 or false. A launch with no "type" therefore falls through to
        // the final else branch, which shows a temporary customer with no car.
        type = getIntent().getIntExtra("type",0);
        maxxis = getIntent().getIntExtra("maxxis",0);
        ltyb = getIntent().getIntExtra("ltyb", 0);
        isNewCustomer = getIntent().getBooleanExtra("isNewCustomer", false);
        // Any non-zero ltyb hides the service fee row and the total label for every order type.
        // The ltyb layout itself is switched on only when ltyb is exactly 1.
        if (ltyb != 0) {
            ll_zzfwfy.setVisibility(View.GONE);
            tv_hj_name.setVisibility(View.GONE);
        }
        // These are the shared in-memory item maps from the singleton, taken as they are rather
        // than built fresh. Items already chosen there carry over into this screen.
        prodItemModelMap = LinkedHashMapShare.getInstance().getMemoryMap();
        prodItemModelMapMsf = LinkedHashMapShare.getInstance().getMemoryMapMsf();
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        employees = new ArrayList<>();
        GetOrderLabels();
        initViews();
        if (type == 1){
            memberCardList = (List<MemberCard>) getIntent().getSerializableExtra("memberCardList");
            customer = (Customer) getIntent().getSerializableExtra("customer");
            car = (Car) getIntent().getSerializableExtra("car");
            orderHelper = (OrderHelper) getIntent().getSerializableExtra("orderHelper");
            memberCard = (MemberCard) getIntent().getSerializableExtra("memberCard");
            if (ltyb == 1) {
                if (car != null) {
                    setTitle(car.getCarCode() + "消费下单");
                } else {
                    setTitle(getIntent().getStringExtra("code") + "消费下单");
                }
                ll_ddbq.setVisibility(View.GONE);
                iv_right.setVisibility(View.GONE);
                iv_close.setVisibility(View.GONE);
                ll_order_menu.setVisibility(View.GONE);
                ll_fwxm.setVisibility(View.GONE);
                ll_pjxm.setVisibility(View.GONE);
                ll_ltyb.setVisibility(View.VISIBLE);
                // A fresh type 1 order stamps the current time as the reception time. A reopened
                // type 4 order shows its stored enter-shop time instead.
                et_reception_time.setText(Utils.getCurrentTime(Utils.YYYYMMDDHHMM));
                if (customer != null) {
                    tv_ccr_name.setText(customer.getConsumerName());
                    if (customer.getMobile() != null && !customer.getMobile().equals("")) {
                        tv_phone.setText(customer.getMobile());
                    }
                }
                if (isNewCustomer) {
                    tv_khxx.setVisibility(View.VISIBLE);
                    ll_khxx.setVisibility(View.GONE);
                }
                if (car != null) {
                    if (!TextUtils.isEmpty(car.getCarCode())) {
                        tv_cp.setText(car.getCarCode());
                    }
                    if (!TextUtils.isEmpty(car.getVINCode())) {
                        et_reception_car_VIN.setText(car.getVINCode());
                        // Puts the cursor after the prefilled VIN so the user edits from its end.
                        et_reception_car_VIN.setSelection(et_reception_car_VIN.getText().toString().length());
                    }
                    et_reception_car_VIN.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                            // A lookup runs only when the text reaches exactly 17 characters and
                            // differs from the car's stored VIN. Retyping the same VIN does
                            // nothing. While isVinUpdate is false, one 17-character change is
                            // skipped and the flag is set back to true, so only that single change
                            // is ignored.
                            if (s.length() == 17) {
                                if (isVinUpdate) {
                                    if (!s.toString().equals(car.getVINCode()))
                                        GetVIN();
                                } else {
                                    isVinUpdate = true;
                                }
                            }
                        }
                    });
                    // Builds the car summary from brand, model, years, displacement and driving
                    // model, skipping empty parts. Each part except the last is followed by a
                    // space, e.g. "BrandA ModelB 2018 ". If every part is empty the text stays
                    // empty and "暂无" is shown instead.
                    StringBuffer sf = new StringBuffer("");
                    if (!TextUtils.isEmpty(car.getBrand())) {
                        sf.append(car.getBrand() + " ");
                    }
                    if (!TextUtils.isEmpty(car.getModel())) {
                        sf.append(car.getModel() + " ");
                    }
                    if (!TextUtils.isEmpty(car.getYears())) {
                        sf.append(car.getYears() + " ");
                    }
                    if (!TextUtils.isEmpty(car.getDisplacement())) {
                        sf.append(car.getDisplacement() + " ");
                    }
                    if (!TextUtils.isEmpty(car.getDrivingModel())) {
                        sf.append(car.getDrivingModel());
                    }
                    if (TextUtils.isEmpty(sf.toString())) {
                        tv_ccr_car.setText("暂无");
                    } else {
                        tv_ccr_car.setText(sf.toString());
                    }
                } else {
                    // When no car object was passed, the plate text comes straight from the "code"
                    // extra.
                    tv_cp.setText(getIntent().getStringExtra("code"));
                }
                // The Outbound flag is cleared before the guide is shown, so the guide appears
                // once per time the flag is set, not on every launch.
                if (SharedTools.getBoolean(SharedTools.Outbound)) {
                    SharedTools.saveData(SharedTools.Outbound, false);
                    showGuideDialog();
                }
            } else {
                setTitle(car.getCarCode() + "消费下单");
            }
        }else if (type == 2){
            orderRecordDBUtil = (OrderRecordDBUtil) getIntent().getSerializableExtra("orderRecordDBUtil");
            setOrderRecordViewValues();
            setTitle(orderRecordDBUtil.getOrderRecor().getCar().getCarCode()+"消费下单");
        }else if (type == 4){
            simpleOrderModel = (SimpleOrderModel) getIntent().getSerializableExtra("simpleOrderModel");
            OrderResult = simpleOrderModel.getOrderId();
            memberCardList = new ArrayList<>();
            // maxxis 893 turns a reopened order into a wholesale order. Car and customer are built
            // here instead of being looked up. The car's code, grade and id are empty strings, not
            // null. The customer holds only the id and name from the order.
            if (maxxis == 893) {
                ll_ddbq.setVisibility(View.GONE);
                ll_order_material.setVisibility(View.GONE);
                ll_order_packaging.setVisibility(View.GONE);
                ll_order_member.setVisibility(View.GONE);
                iv_right.setVisibility(View.GONE);
                ll_zzfwfy.setVisibility(View.GONE);
                car = new Car();
                car.setCarCode("");
                car.setCarGrade("");
                car.setId("");
                customer = new Customer();
                customer.setConsumerId(simpleOrderModel.getConsumerId());
                customer.setConsumerName(simpleOrderModel.getConsumerName());
                setTitle(simpleOrderModel.getConsumerName() + "批发下单");
                tv_hj_name.setText("合计+税费=应收");
                heavyOrder(simpleOrderModel);
            } else if (simpleOrderModel.getCarCode() != null && !simpleOrderModel.getCarCode().equals("")){
                getCustomerByCarCode(simpleOrderModel.getCarCode(),1,simpleOrderModel.getConsumerId());
                setTitle(simpleOrderModel.getCarCode()+"消费下单");
                if (ltyb == 1) {
                    ll_ddbq.setVisibility(View.GONE);
                    iv_right.setVisibility(View.GONE);
                    iv_close.setVisibility(View.GONE);
                    ll_order_menu.setVisibility(View.GONE);
                    ll_fwxm.setVisibility(View.GONE);
                    ll_pjxm.setVisibility(View.GONE);
                    ll_ltyb.setVisibility(View.VISIBLE);
                    tv_ccr_name.setText(simpleOrderModel.getConsumerName());
                    if (simpleOrderModel.getMobile() != null && !simpleOrderModel.getMobile().equals("")) {
                        tv_phone.setText(simpleOrderModel.getMobile());
                    }
                    et_reception_time.setText(Utils.getDate(simpleOrderModel.getOrderExtend().getEnterShopTime(), Utils.YYYYMMDDHHMM));
                    if (!TextUtils.isEmpty(simpleOrderModel.getCarCode())) {
                        tv_cp.setText(simpleOrderModel.getCarCode());
                    }
                    if (!TextUtils.isEmpty(simpleOrderModel.getVINCode())) {
                        et_reception_car_VIN.setText(simpleOrderModel.getVINCode());
                        et_reception_car_VIN.setSelection(et_reception_car_VIN.getText().toString().length());
                        // This watcher is attached only when the order already has a VIN. It
                        // follows the same 17-character rule as the watcher for new orders.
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
                                        if (!s.toString().equals(car.getVINCode()))
                                            GetVIN();
                                    } else {
                                        isVinUpdate = true;
                                    }
                                }
                            }
                        });
                    }
                    // A car id of "0" is treated the same as no car id, so no car lookup is made.
                    if (!TextUtils.isEmpty(simpleOrderModel.getCarId()) && !simpleOrderModel.getCarId().equals("0")) {
                        getCarById(simpleOrderModel.getCarId());
                    }
                    if (SharedTools.getBoolean(SharedTools.Outbound)) {
                        SharedTools.saveData(SharedTools.Outbound, false);
                        showGuideDialog();
                    }
                }
            }else {
                heavyOrder(simpleOrderModel);
                setTitle("临时客户");
                iv_right.setVisibility(View.GONE);
            }
        }else if (type == 5){
            // intentCode 1 means customer, car and cards arrive in the intent. Any other value
            // starts from empty objects and looks the customer up by the appointment's car code.
            int intentCode = getIntent().getIntExtra("intentCode",0);
            appt = (Appt) getIntent().getSerializableExtra("appt");
            if (intentCode == 1) {
                memberCardList = (List<MemberCard>) getIntent().getSerializableExtra("memberCardList");
                customer = (Customer) getIntent().getSerializableExtra("customer");
                car = (Car) getIntent().getSerializableExtra("car");
                orderHelper = (OrderHelper) getIntent().getSerializableExtra("orderHelper");
                memberCard = (MemberCard) getIntent().getSerializableExtra("memberCard");
                setTitle(car.getCarCode()+"消费下单");
            }else {
                memberCardList = new ArrayList<>();
                customer = new Customer();
                car = new Car();
                orderHelper = new OrderHelper();
                memberCard = new MemberCard();
                // If the appointment has no car code, no lookup is made and the title stays unset.
                if (appt.getCarCode() != null && !appt.getCarCode().equals("")){
                    getCustomerByCarCode(appt.getCarCode(),3,appt.getCustomerID());
                    setTitle(appt.getCarCode()+"消费下单");
                }
            }
            // Runs for both intentCode paths, after the customer, car and card fields are in
            // place.
            makeAppointmentInit(appt);
        }else if (type == 8){
            // For type 8 the left icon becomes a close mark. The customer is looked up by the
            // passed car's code and consumer id with mode 2.
            iv_left.setImageResource(R.mipmap.close_fork);
            iv_close.setVisibility(View.GONE);
            memberCardList = new ArrayList<>();
            car = (Car) getIntent().getSerializableExtra("car");
            orderHelper = (OrderHelper) getIntent().getSerializableExtra("orderHelper");
            getCustomerByCarCode(car.getCarCode(), 2, car.getComsumerId());
            setTitle(car.getCarCode() + "消费下单");
        }else if (type == 892){
            ll_ddbq.setVisibility(View.GONE);
            ll_order_material.setVisibility(View.GONE);
            ll_order_packaging.setVisibility(View.GONE);
            ll_order_member.setVisibility(View.GONE);
            iv_right.setVisibility(View.GONE);
            ll_zzfwfy.setVisibility(View.GONE);
            car = new Car();
            car.setCarCode("");
            car.setCarGrade("");
            car.setId("");
            customer = (Customer) getIntent().getSerializableExtra("customer");
            orderHelper = (OrderHelper) getIntent().getSerializableExtra("orderHelper");
            setTitle(customer.getName()+"批发下单");
            tv_hj_name.setText("合计+税费=应收");
        }else {
            setTitle("临时客户");
            iv_right.setVisibility(View.GONE);
            iv_close.setVisibility(View.GONE);
        }

        // The employee list is requested after every branch, whatever the order type.
        getGetEmployeeAll();
    }


    /**
     * Shows the full-screen guide over the order screen and dims this window to 90% opacity while
     * it is open. Tapping the backdrop closes it. Tapping the scan item closes it and then calls
     * ybsm().
     */
    private void showGuideDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(
                new ContextThemeWrapper(this, R.style.tch_style)
        ).create();
        // The dialog can be cancelled by back or by an outside touch, and every way of closing it
        // reaches the dismiss listener. That listener is what restores the window's opacity.
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        Window win = alertDialog.getWindow();
        // Removes the default window padding so that, together with the MATCH_PARENT size below,
        // the guide covers the whole screen.
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);
        // This dims the activity's own window, not the dialog. It must be undone in onDismiss, or
        // the screen stays translucent after the guide closes.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.9f;
        getWindow().setAttributes(params);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_guide, null);
        View rl_guide = view.findViewById(R.id.rl_guide);
        View ll_guide_outbound_smck = view.findViewById(R.id.ll_guide_outbound_smck);
        View ll_guide_outbound = view.findViewById(R.id.ll_guide_outbound);
        View ll_guide_outbound_khxx = view.findViewById(R.id.ll_guide_outbound_khxx);

        ll_guide_outbound.setVisibility(View.VISIBLE);
        // GONE removes the customer-info hint and its space for new customers. INVISIBLE hides the
        // hint but keeps its space, so the rest of the guide stays aligned with the screen below.
        if (isNewCustomer) {
            ll_guide_outbound_khxx.setVisibility(View.GONE);
        } else {
            ll_guide_outbound_khxx.setVisibility(View.INVISIBLE);
        }
        rl_guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        ll_guide_outbound_smck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed first, so the window's opacity is restored before ybsm()
                // runs.
                alertDialog.dismiss();
                ybsm();
            }
        });
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        win.setContentView(view);//自定义布局应该在这里添加，要在dialog.show()的后面
    }

}
