/*
 * Lets reception staff find a customer by licence plate and shows that customer's cars, member
 * cards and consumption summary. A plate can be typed into cci_reception, picked from the local
 * plate history, returned by the plate-entry or camera screens, or taken from a customer chosen in
 * the customer search. Each plate then goes through a chain of four requests:
 * getCustomerByCarCode, then getCar, then GetCardByCustomerId, then GetCustOrderInfo, each started
 * only from the success branch of the one before. All four share one loading dialog, created in
 * the first step and dismissed by their error branches or by the last step's response; dismissing
 * it re-enables plate input. Plate history is kept in LicencePlateDB, and past vehicle-check
 * records from ReceptionCarHistoryDB are listed in a grid that is reloaded on every resume.
 */
package com.calvilia.maxxisscan.palmeshop.activity.receptioncar;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.CameraActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.LicensePlateActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.ReceptionOrderActivity;
import com.calvilia.maxxisscan.palmeshop.activity.customer.AddCustomerActivity;
import com.calvilia.maxxisscan.palmeshop.activity.customer.CarActivity;
import com.calvilia.maxxisscan.palmeshop.activity.customer.CustomerQueryActivity;
import com.calvilia.maxxisscan.palmeshop.activity.customer.MemberCardActivity;
import com.calvilia.maxxisscan.palmeshop.activity.receptioncar.adapter.ReceptionCarHistoryGridViewAdapter;
import com.calvilia.maxxisscan.palmeshop.adapter.CustomerDetailMemberCardGridViewAdapter;
import com.calvilia.maxxisscan.palmeshop.adapter.ReceptionCarGridViewAdapter;
import com.calvilia.maxxisscan.palmeshop.bean.Car;
import com.calvilia.maxxisscan.palmeshop.bean.CheckOrderModelDB;
import com.calvilia.maxxisscan.palmeshop.bean.CustOrder;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.calvilia.maxxisscan.palmeshop.bean.LicencePlate;
import com.calvilia.maxxisscan.palmeshop.bean.MemberCard;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.db.LicencePlateDB;
import com.calvilia.maxxisscan.utils.db.ReceptionCarHistoryDB;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import com.calvilia.maxxisscan.view.CarCodeInput;
import com.calvilia.maxxisscan.view.MyGridView;
import com.calvilia.maxxisscan.view.mySpinnerPopup.MyPopupListAdapter;
import com.calvilia.maxxisscan.view.mySpinnerPopup.MyPopupWindow;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ReceptionCarActivity extends ReceptionCarBaseActivity {

    /**
     * Backing list of memberCardGridViewAdapter; it is cleared and refilled in place so the
     * adapter keeps pointing at the same list.
     */
    List<MemberCard> memberCardList;
    /**
     * Backing list of carGridViewAdapter, refilled in place by getCar; grid positions index
     * straight into it.
     */
    List<Car> carList;
    Gson gson;
    /**
     * Starts as an empty Customer and is replaced by the server's answer in getCustomerByCarCode
     * or by the chooser result; its getConsumerId and getId feed the later requests in the chain.
     */
    Customer customer;
    /**
     * Logged-in employee read from SharedTools; its shop id scopes the customer lookup and filters
     * member cards down to this shop.
     */
    Employee employee;

    CarCodeInput cci_reception;  //车牌号输入框
    LinearLayout ll_reception_qd;  //确定
    LinearLayout ll_reception_xzkh;  //新增客户
    LinearLayout ll_rc_prompt;  //选择车牌后提示信息
    LinearLayout ll_rc_noData;   // 查询到无客户信息
    FrameLayout fl_rc_context;    //选择客户后的主体信息
    LinearLayout ll_rc_consumption_order; // 选择客户得到车辆后的消费下单
    LinearLayout ll_arcb_menu;
    LinearLayout ll_reception_cpsbsr;  //拍照识别
    RelativeLayout rl_rc_cph;
    TextView et_rc_cph;  //输入车牌号
    Button btn_rc_tjkh;    //添加客户按钮
    Button btn_rc_xfkd;    //消费下单按钮
    RadioGroup rg_rc_item;   //车辆、会员卡切换单选按钮！
    RadioButton rb_rc_cl;    //车辆
    RadioButton rb_rc_hyk;   //会员卡
    GridView gv_rc_car;   //车辆列表
    GridView gv_rc_memberCard;   //会员卡列表
    ReceptionCarGridViewAdapter carGridViewAdapter;
    CustomerDetailMemberCardGridViewAdapter memberCardGridViewAdapter;
    LinearLayout ll_rc_lsjl;
    TextView iv_right;
    LinearLayout ll_reception_jl;
    MyGridView gv_reception_car;
    /**
     * Same list instance the history adapter was built on, so onResume can refill it and notify
     * the adapter.
     */
    List<CheckOrderModelDB> checkOrderModelDBs;
    ReceptionCarHistoryGridViewAdapter adapter;

    //客户信息
    TextView tv_rc_khxm;  //客户姓名
    TextView tv_rc_sj;  //手机
    TextView tv_rc_khlx;  //客户类型
    TextView tv_rc_sr;  //生日
    TextView tv_rc_ljxf;  //累计消费
    TextView tv_rc_xfcs;  //累计消费次数
    TextView tv_rc_sfqk;  //是否欠款
    TextView tv_rc_jjjrwdd;  //距离上次到店时间
    TextView tv_rc_sfyyyjl;  //是否有预约记录
    TextView tv_rc_yyjdsj;  //预约到店时间

    /**
     * Static handle to the most recently created instance, assigned in onCreate.
     */
    public static ReceptionCarActivity rcActivity;
    /**
     * Loading dialog made by each network customer lookup; every callback in the request chain
     * dismisses this one field, and its dismiss listener re-enables cci_reception.
     */
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reception_car);
        rcActivity = this;

        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        gson = new Gson();
        customer = new Customer();
        memberCardList = new ArrayList<>();
        carList = new ArrayList<>();

        // Both local databases are initialised before initViews, which reads ReceptionCarHistoryDB
        // at once, and before any plate is stored by addLiShiJiLu.
        LicencePlateDB.init(ReceptionCarActivity.this.getApplicationContext());
        ReceptionCarHistoryDB.init(ReceptionCarActivity.this.getApplicationContext());

        // The plate passed in by the starting screen may be absent; it is handed to the base class
        // unchanged, and no lookup is started for it here.
        String carCode = getIntent().getStringExtra("carCode");
        setCarCode(carCode);
        setCurrentActivity(1);

        initBaseViews();
        initViews();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the history from the database each time the screen comes back, so records saved
        // by other screens show up. The block is only ever made visible here, never hidden again.
        if (adapter != null) {
            checkOrderModelDBs.clear();
            checkOrderModelDBs.addAll(ReceptionCarHistoryDB.findAll());
            adapter.notifyDataSetChanged();

            if (checkOrderModelDBs.size() > 0) {
                if (ll_reception_jl.getVisibility() == View.GONE) {
                    ll_reception_jl.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    //初始化控件
    private void initViews() {
        ll_reception_cpsbsr = (LinearLayout) findViewById(R.id.ll_reception_cpsbsr);
        ll_reception_cpsbsr.setOnClickListener(this);
        cci_reception = (CarCodeInput) findViewById(R.id.cci_reception);
        ll_reception_qd = (LinearLayout) findViewById(R.id.ll_reception_qd);
        ll_reception_qd.setOnClickListener(this);
        ll_reception_xzkh = (LinearLayout) findViewById(R.id.ll_reception_xzkh);
        ll_reception_xzkh.setOnClickListener(this);
        ll_rc_prompt = (LinearLayout) findViewById(R.id.ll_rc_prompt);
        ll_rc_noData = (LinearLayout) findViewById(R.id.ll_rc_noData);
        fl_rc_context = (FrameLayout) findViewById(R.id.fl_rc_context);
        ll_arcb_menu = (LinearLayout) findViewById(R.id.ll_arcb_menu);
        ll_rc_consumption_order = (LinearLayout) findViewById(R.id.ll_rc_consumption_order);
        ll_rc_consumption_order.setOnClickListener(this);

        rl_rc_cph = (RelativeLayout) findViewById(R.id.rl_rc_cph);
        et_rc_cph = (TextView) findViewById(R.id.et_rc_cph);
        et_rc_cph.setOnClickListener(this);
        btn_rc_tjkh = (Button) findViewById(R.id.btn_rc_tjkh);
        btn_rc_tjkh.setOnClickListener(this);
        btn_rc_xfkd = (Button) findViewById(R.id.btn_rc_xfkd);
        btn_rc_xfkd.setOnClickListener(this);
        rg_rc_item = (RadioGroup) findViewById(R.id.rg_rc_item);
        rb_rc_cl = (RadioButton) findViewById(R.id.rb_rc_cl);
        rb_rc_hyk = (RadioButton) findViewById(R.id.rb_rc_hyk);

        //添加radioButton切换的监听
        rg_rc_item.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_rc_cl:
                        rb_rc_cl.setTextColor(getResources().getColor(R.color.white));
                        rb_rc_hyk.setTextColor(getResources().getColor(R.color.blue));
                        gv_rc_car.setVisibility(View.VISIBLE);
                        gv_rc_memberCard.setVisibility(View.GONE);
                        break;
                    case R.id.rb_rc_hyk:
                        rb_rc_cl.setTextColor(getResources().getColor(R.color.blue));
                        rb_rc_hyk.setTextColor(getResources().getColor(R.color.white));
                        gv_rc_car.setVisibility(View.GONE);
                        gv_rc_memberCard.setVisibility(View.VISIBLE);
                        break;
                }
            }
        });

        //车辆列表
        gv_rc_car = (GridView) findViewById(R.id.gv_rc_car);
        carGridViewAdapter = new ReceptionCarGridViewAdapter(this, carList);
        gv_rc_car.setAdapter(carGridViewAdapter);
        gv_rc_car.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped position indexes carList directly because the adapter was built on
                // that list; request code 12 has no branch in onActivityResult here.
                Intent intent = new Intent(ReceptionCarActivity.this, CarActivity.class);
                intent.putExtra("car", carList.get(i));
                startActivityForResult(intent, 12);
            }
        });

        //会员卡列表
        gv_rc_memberCard = (GridView) findViewById(R.id.gv_rc_memberCard);
        memberCardGridViewAdapter = new CustomerDetailMemberCardGridViewAdapter(this, memberCardList, employee);
        gv_rc_memberCard.setAdapter(memberCardGridViewAdapter);
        gv_rc_memberCard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Opens the tapped card with type 1 and also passes the currently loaded customer.
                Intent intent = new Intent(ReceptionCarActivity.this, MemberCardActivity.class);
                intent.putExtra("type", 1);
                intent.putExtra("memberCard", memberCardList.get(i));
                intent.putExtra("customer", customer);
                startActivity(intent);
            }
        });
        // Checked only after both grids have been found, because checking fires the listener
        // above, which changes the visibility of gv_rc_car and gv_rc_memberCard.
        rg_rc_item.check(R.id.rb_rc_cl);

        //客户信息
        tv_rc_khxm = (TextView) findViewById(R.id.tv_rc_khxm);
        tv_rc_sj = (TextView) findViewById(R.id.tv_rc_sj);
        tv_rc_khlx = (TextView) findViewById(R.id.tv_rc_khlx);
        tv_rc_sr = (TextView) findViewById(R.id.tv_rc_sr);
        tv_rc_ljxf = (TextView) findViewById(R.id.tv_rc_ljxf);
        tv_rc_xfcs = (TextView) findViewById(R.id.tv_rc_xfcs);
        tv_rc_sfqk = (TextView) findViewById(R.id.tv_rc_sfqk);
        tv_rc_jjjrwdd = (TextView) findViewById(R.id.tv_rc_jjjrwdd);
        tv_rc_sfyyyjl = (TextView) findViewById(R.id.tv_rc_sfyyyjl);
        tv_rc_yyjdsj = (TextView) findViewById(R.id.tv_rc_yyjdsj);

        // While the floating menu is open, both grids are disabled so their items cannot be tapped
        // underneath it; collapsing the menu enables them again.
        setOnFloatingActionsMenuUpdateListener(new OnFloatingActionsMenuUpdateListener() {
            @Override
            public void onMenuExpanded() {
                gv_rc_car.setEnabled(false);
                gv_rc_memberCard.setEnabled(false);
            }

            @Override
            public void onMenuCollapsed() {
                gv_rc_car.setEnabled(true);
                gv_rc_memberCard.setEnabled(true);
            }
        });

        ll_rc_lsjl = (LinearLayout) findViewById(R.id.ll_rc_lsjl);
        ll_rc_lsjl.setOnClickListener(this);
        iv_right = (TextView) findViewById(R.id.iv_right);
        iv_right.setOnClickListener(this);

        ll_reception_jl = (LinearLayout) findViewById(R.id.ll_reception_jl);
        gv_reception_car = (MyGridView) findViewById(R.id.gv_reception_car);
        //获取数据源
        checkOrderModelDBs = new ArrayList<CheckOrderModelDB>();
        checkOrderModelDBs.addAll(ReceptionCarHistoryDB.findAll());
        adapter = new ReceptionCarHistoryGridViewAdapter(checkOrderModelDBs, ReceptionCarActivity.this);

        gv_reception_car.setAdapter(adapter);

        if (checkOrderModelDBs.size() <= 0) {
            ll_reception_jl.setVisibility(View.GONE);
        }

        gv_reception_car.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Reopens a stored check record with type 4, passing both the record's car code
                // and the stored check order itself.
                Intent intent = new Intent(ReceptionCarActivity.this, VehicleConditionCheckActivity.class);
                intent.putExtra("type", 4);
                intent.putExtra("carCode", checkOrderModelDBs.get(position).getCheckOrderModel().getCar().getCarCode());
                intent.putExtra("checkOrderModel", checkOrderModelDBs.get(position).getCheckOrderModel());
                startActivity(intent);
            }
        });

    }

    //各个控件的监听器
    @Override
    public void onClick(View view) {
        // The base handler runs first for the views it owns; then the click is dispatched on the
        // view id.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_right:
                Intent CheckOrderHistory = new Intent(this, CheckOrderHistoryActivity.class);
                startActivity(CheckOrderHistory);
                break;
            //历史车牌号
            case R.id.ll_rc_lsjl:
                // Builds the plate strings in the order LicencePlateDB.find returns them;
                // stringList is final so the popup callback can index it with the clicked
                // position.
                List<LicencePlate> listlp = LicencePlateDB.find();
                final List<String> stringList = new ArrayList<>();
                for (int i = 0; i < listlp.size(); i++) {
                    stringList.add(listlp.get(i).getLicencePlateName());
                }
                // The popup is given the width of the plate row so the drop-down lines up under
                // it.
                MyPopupWindow window = new MyPopupWindow(this, rl_rc_cph.getWidth(), stringList);
                window.showAsDropDown(rl_rc_cph, 0, 0);
                window.setOnItemClickListener(new MyPopupListAdapter.onItemClickListener() {
                    @Override
                    public void click(int position, View view) {
                        // A picked plate is looked up, stored in history again with the current
                        // time, and shown in the plate field.
                        getCustomerByCarCode(stringList.get(position));
                        addLiShiJiLu(stringList.get(position));
                        et_rc_cph.setText(stringList.get(position));
                    }
                });


                break;
            case R.id.et_rc_cph:
                // Result comes back under request code 29, where the plate is read from the "cph"
                // extra.
                Intent intent3 = new Intent(ReceptionCarActivity.this, LicensePlateActivity.class);
                intent3.putExtra("type", 4);
                startActivityForResult(intent3, 29);
                closeMenu();
                break;

            //选择客户
            case R.id.ll_reception_xzkh:
                // Result comes back under code 49 with a serialised "customer" extra; the
                // on-screen keyboard is hidden because this screen is left.
                Intent intent1 = new Intent(ReceptionCarActivity.this, CustomerQueryActivity.class);
                intent1.putExtra("type", 8);
                startActivityForResult(intent1, 49);
                cci_reception.KeyboardDismiss();
                break;

            //拍照识别
            case R.id.ll_reception_cpsbsr:
                // Result comes back under code 30, where the plate is read from the "carCode"
                // extra; unlike the other sources, it is not saved to plate history.
                Intent intent5 = new Intent(ReceptionCarActivity.this, CameraActivity.class);
                intent5.putExtra("type", 2);
                startActivityForResult(intent5, 30);
                closeMenu();
                break;

            //添加车牌号的确定按钮
            case R.id.ll_reception_qd:
                // The keyboard is closed before the plate is read. Input passes only if it has at
                // least 7 characters and cci_reception.isNullEditTextOne() is true; for example, a
                // 6-character entry is rejected by the length test without calling it.
                cci_reception.KeyboardDismiss();
                String carCode = cci_reception.getText();
                if (carCode.length() >= 7) {
                    if (cci_reception.isNullEditTextOne()) {
                        // Input is locked while the lookup runs and unlocked by the dialog's
                        // dismiss listener, or at once when there is no network.
                        cci_reception.setEnabled(false);
                        getCustomerByCarCode(carCode);
                    } else {
                        //提示车牌号格式不正确
                        ToastUtil.show(ReceptionCarActivity.this, "车牌号格式不正确");
                    }
                } else {
                    //提示车牌号格式不正确
                    ToastUtil.show(ReceptionCarActivity.this, "车牌号格式不正确");
                }

                break;

            //添加客户按钮
            case R.id.btn_rc_tjkh:
                // Goes to customer creation with the typed plate and finishes this screen, so back
                // does not return here.
                Intent intent4 = new Intent(ReceptionCarActivity.this, AddCustomerActivity.class);
                intent4.putExtra("carCode", cci_reception.getText());
                startActivity(intent4);
                finish();
                break;

            //消费下单按钮
            case R.id.btn_rc_xfkd:
                // Uses the plate shown in et_rc_cph, set by the popup, plate screen, camera or
                // customer chooser, not the text typed in cci_reception; this screen is finished
                // afterwards.
                Intent intent2 = new Intent(ReceptionCarActivity.this, ReceptionOrderActivity.class);
                intent2.putExtra("carCode", et_rc_cph.getText().toString());
                intent2.putExtra("type", 4);
                startActivity(intent2);
                finish();
                break;

            //消费下单按钮
            case R.id.ll_rc_consumption_order: {
                // intent1 is the variable declared in the ll_reception_xzkh case, since switch
                // cases share one scope. The plate comes from the loaded customer, so before any
                // lookup it is the empty Customer from onCreate. This screen is not finished here.
                intent1 = new Intent(this, ReceptionOrderActivity.class);
                intent1.putExtra("carCode", customer.getCarCode());
                intent1.putExtra("type", 4);
                startActivity(intent1);
                break;
            }

            default:
        }


    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result with no intent returns before any case runs.
        if (data == null) {
            return;
        }
        switch (requestCode) {
            //添加车牌号
            case 29:
                String cph = data.getStringExtra("cph");
                // An empty plate skips the lookup and leaves the screen as it was.
                if (!cph.equals("")) {
                    getCustomerByCarCode(cph);
                    addLiShiJiLu(cph);
                    et_rc_cph.setText(cph);
                }
                break;

            //拍照识别返回得到车牌号
            case 30:
                String cp = data.getStringExtra("carCode");
                if (!cp.equals("")) {
                    getCustomerByCarCode(cp);
                    et_rc_cph.setText(cp);
                }
                break;

            //选择客户
            case 49:
                if (data != null) {
                    // The chosen customer is stored, then looked up again by its car code, so the
                    // screen is filled and customer is overwritten by the server's answer, not the
                    // passed object.
                    customer = (Customer) data.getExtras().getSerializable("customer");
                    getCustomerByCarCode(customer.getCarCode());
                }
                break;


            default:
        }
    }

    /**
     * Keeps one history row per plate: any existing row for the same plate is deleted, then a new
     * one is inserted with the current time. Choosing the same plate twice leaves a single row
     * dated at the second choice.
     */
    private void addLiShiJiLu(String cph) {
        LicencePlate lp = new LicencePlate();
        lp.setLicencePlateName(cph);
        if (LicencePlateDB.isSelect(cph)) {
            LicencePlateDB.deleteById(cph);
        }
        lp.setAddDate(Utils.getCurrentTime());
        LicencePlateDB.insert(lp);
    }

    //根据车牌号查询客户
    private void getCustomerByCarCode(String cph) {
        // Parameters sent to GetConsumer: Type "2", the employee's shop id and the plate as Code.
        HashMap<String, String> map = new HashMap<>();
        map.put("Type", "2");
        map.put("Id", employee.getShopId());
        map.put("Code", cph);
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取的客户信息:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        // customer must be assigned before getCar runs, because getCar reads its
                        // consumer id. It is overwritten even when the customer turns out to be
                        // disabled.
                        customer = gson.fromJson(result, Customer.class);
                        // Status "1" continues the chain and shows the customer panel and menu.
                        // Any other status dismisses the dialog, shows a toast and goes back to
                        // the prompt view, with the panel and menu hidden.
                        if (customer.getStatus().equals("1")) {
                            getCar();   //查询车辆信息
                            setConsumerId(customer.getId());
                            // The base class receives the consumer id and the looked-up plate only
                            // for an active customer.
                            setCarCode(cph);
                            ll_rc_prompt.setVisibility(View.GONE);
                            ll_rc_noData.setVisibility(View.GONE);
                            fl_rc_context.setVisibility(View.VISIBLE);
                            ll_arcb_menu.setVisibility(View.VISIBLE);

                            tv_rc_khxm.setText(customer.getConsumerName());
                            tv_rc_sj.setText(customer.getMobile());
                            tv_rc_khlx.setText(customer.getConsumerType());
                        } else {
                            dialog.dismiss();
                            ToastUtil.show(ReceptionCarActivity.this, "客户已被停用!");
                            ll_rc_prompt.setVisibility(View.VISIBLE);
                            ll_rc_noData.setVisibility(View.GONE);
                            fl_rc_context.setVisibility(View.GONE);
                            ll_arcb_menu.setVisibility(View.GONE);
                        }
                    } else {
                        // A failed lookup shows the no-data panel and dismisses the dialog, which
                        // unlocks plate input. The menu's visibility is left as it was.
                        dialog.dismiss();
                        ll_rc_prompt.setVisibility(View.GONE);
                        ll_rc_noData.setVisibility(View.VISIBLE);
                        fl_rc_context.setVisibility(View.GONE);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                dialog.dismiss();
                MLog.i(error.toString());
                ToastUtil.showNetworkError(ReceptionCarActivity.this);
            }
        };
        // With no network, no dialog is created and input is unlocked right away, with no message.
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(this, "正在获取客户信息...");
            // The listener ties unlocking the plate input to every path that dismisses this
            // dialog, whichever step of the chain does it.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface d) {
                    cci_reception.setEnabled(true);
                }
            });
            dialog.show();
            HttpVolley.sendNetworkConnection(Urls.GetConsumer, map, ncbv, handler);
        } else {
            cci_reception.setEnabled(true);
        }
    }

    //根据顾客ID获取车辆
    private void getCar() {
        // Cars are fetched by the customer's consumer id with an empty Code, and the dialog stays
        // open on success.
        HashMap<String, String> map = new HashMap<>();
        map.put("Type", "2");
        map.put("Id", customer.getConsumerId());
        map.put("Code", "");
        NetCallBackVolley ncbv = new NetCallBackVolley() {

            @Override
            public void onMyRespone(String response) {

                MLog.i("获取车辆信息:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        List<Car> newCarList = gson.fromJson(result, new TypeToken<List<Car>>() {
                        }.getType());
                        // carList is cleared and refilled in place, then the adapter is notified;
                        // only after that does the chain move on to member cards.
                        carList.clear();
                        carList.addAll(newCarList);
                        carGridViewAdapter.notifyDataSetChanged();
                        GetCardByCustomerId(); //获取会员卡信息
                    } else {
                        // A server-side failure stops the chain. The server's Message is posted as
                        // 2001, and the handler dismisses the dialog and shows the message.
                        dialog.dismiss();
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
                dialog.dismiss();
                MLog.i(error.toString());
                ToastUtil.showNetworkError(ReceptionCarActivity.this);
            }
        };
        // Without network the request is not sent, and the chain stops at this step.
        if (Utils.isNetworkAvailable(this)) {
            HttpVolley.sendNetworkConnection(Urls.GetCar, map, ncbv, handler);
        }
    }

    //获取会员卡信息
    private void GetCardByCustomerId() {
        // Cards are requested by the customer's id, not consumer id, with HasItem "false".
        HashMap<String, String> map = new HashMap<>();
        map.put("Type", "2");
        map.put("Id", customer.getId());
        map.put("Code", "");
        map.put("HasItem", "false");
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {

                MLog.i("获取的会员卡信息:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        // The list is cleared before parsing, so a null parse result leaves it
                        // empty rather than holding the previous customer's cards.
                        memberCardList.clear();
                        List<MemberCard> newMemberCardList = gson.fromJson(result, new TypeToken<List<MemberCard>>() {
                        }.getType());

                        if (newMemberCardList != null) {
                            memberCardList.addAll(newMemberCardList);
                        }
                        //只保留本店的会员卡
                        for (int i1 = 0; i1 < memberCardList.size(); i1++) {
                            if (!memberCardList.get(i1).getShopId().equals(employee.getShopId())) {
                                memberCardList.remove(i1);
                                i1--;
                            }
                        }
                        // Notified only after filtering, so the grid never shows other shops'
                        // cards; the chain then continues to the consumption summary.
                        memberCardGridViewAdapter.notifyDataSetChanged();
                        GetCustOrderInfo();  //获取客户消费信息
                    } else {
                        dialog.dismiss();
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
                dialog.dismiss();
                MLog.i(error.toString());
                ToastUtil.showNetworkError(ReceptionCarActivity.this);
            }
        };
        //发送请求
        if (Utils.isNetworkAvailable(this)) {
            // Like getCar, no request is sent without network, so the chain ends here.
            HttpVolley.sendNetworkConnection(Urls.GetCard, map, ncbv, handler);
        }
    }

    //获取客户消费信息
    private void GetCustOrderInfo() {
        // Last step of the chain, which dismisses the dialog as soon as any response arrives,
        // before parsing.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {

                MLog.i("获取客户消费信息:" + response);
                dialog.dismiss();

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String str = jsonObject.getString("Result");

                        // A Result that is null, empty or the text "null" leaves every summary
                        // view showing whatever it showed before.
                        if (str != null && !str.equals("") && !str.equals("null")) {
                            CustOrder custOrder = gson.fromJson(str, CustOrder.class);
                            tv_rc_sr.setText(Utils.getYYYYMMDD(custOrder.getBirthday()));  //生日
                            // Total is formatted by Utils.doubleTwo and the birthday by
                            // Utils.getYYYYMMDD.
                            tv_rc_ljxf.setText(Utils.doubleTwo(custOrder.getTotal())); //累计消费
                            // Missing counts fall back to "0次" and missing day gaps to "0天"; the
                            // server's values get the same suffixes, for example 5 becomes "5次".
                            if (custOrder.getTotalNumber() != null && !custOrder.getTotalNumber().equals("")) {
                                tv_rc_xfcs.setText(custOrder.getTotalNumber() + "次");  //累计消费次数
                            } else {
                                tv_rc_xfcs.setText("0次");
                            }
                            tv_rc_sfqk.setText(custOrder.getIsNoPay());   //是否欠款
                            if (custOrder.getDays() != null && !custOrder.getDays().equals("")) {
                                tv_rc_jjjrwdd.setText(custOrder.getDays() + "天");  //距离上次到店时间
                            } else {
                                tv_rc_jjjrwdd.setText("0天");
                            }
                            tv_rc_sfyyyjl.setText(custOrder.getIsAppt());  //是否有预约记录
                            // An appointment date is shown as "yyyy-MM-dd HH:mm"; without one the
                            // view shows "无".
                            if (custOrder.getApptDate() != null && !custOrder.getApptDate().equals("")) {
                                tv_rc_yyjdsj.setText(Utils.getDate(custOrder.getApptDate(), "yyyy-MM-dd HH:mm"));  //预约到店时间
                            } else {
                                tv_rc_yyjdsj.setText("无");
                            }
                            // Replaces the customer type that getCustomerByCarCode set from the
                            // Customer object with the value from this summary.
                            tv_rc_khlx.setText(custOrder.getConsumerType());    //客户类型
                        }

                    } else {
                        // Here the dialog is already dismissed, so the 2001 message only carries
                        // the server text to the toast.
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
                dialog.dismiss();
                MLog.i(error.toString());
                ToastUtil.showNetworkError(ReceptionCarActivity.this);
            }
        };
        //发送请求
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetCustOrderInfo;
            // The plate parameter is sent empty and the customer id is appended to the query
            // string, then sent as a GET through volleStringRequestGetString.
            path += "?carCode=&customerId=" + customer.getId();
            MLog.i("获取客户消费信息：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }


    /**
     * Shared by all four requests and passed to HttpVolley. Created as a field without a looper
     * argument, it runs on the thread that builds the activity.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Dismisses the dialog if one was created, then shows the server's message, or a
                // generic network error when the message is empty.
                case 2001:   //请求返回错误信息
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    String msgStr = msg.obj.toString();
                    if (msgStr == null || msgStr.equals("")) {
                        //显示网络错误
                        ToastUtil.showNetworkError(ReceptionCarActivity.this);
                    } else {
                        //显示服务器的错误信息
                        ToastUtil.show(ReceptionCarActivity.this, msgStr);
                    }
                    break;
                // Shows Utils.showBuilder with a null first argument; code 1001 is never posted by
                // this class's own code.
                case 1001:
                    //显示加载提示的dialog
                    Utils.showBuilder(null, ReceptionCarActivity.this);
                    break;

            }
        }
    };


}
