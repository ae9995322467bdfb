/*
 * Edits one customer record received as the "customer" intent extra, and the int extra "type"
 * chooses both the layout variant and how the edit is saved. onCreate loads the logged-in employee
 * from SharedTools and fills every field from the customer. It also starts two background lookups:
 * the current adviser's name, and the shop's employee list for the consultant dialog. Saving
 * copies the views back into the same customer object; types 3 and 889 simply return it to the
 * caller, while other types validate, may check the phone number against existing customers, and
 * post the customer to the update endpoint. Label edits come back from CustomerLabelActivity, and
 * new labels are posted separately over OkHttp, with the customer, marketEmployee, employees,
 * pflx, dialog and handler fields shared across these paths.
 */
package com.calvilia.maxxisscan.palmeshop.activity.customer;

import android.app.AlertDialog;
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.style.citypickerview.CityPickerView;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.application.MyApplication;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.CustomerCarReceptionActivity;
import com.calvilia.maxxisscan.palmeshop.adapter.DialogEmployeeNameAdapter;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Employee;
import com.calvilia.maxxisscan.palmeshop.bean.MergeConsumerModel;
import com.calvilia.maxxisscan.palmeshop.bean.SimpleOrderEmployee;
import com.calvilia.maxxisscan.utils.DateDialog;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.SwitchButton.SwitchButton;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.ListenerJSONObject;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;

import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description：修改客户信息
 */
public class UpdateCustomerActivity extends BaseTwoActivity {

    @BindView(R.id.et_update_customer_company_name)
    EditText et_update_customer_company_name;
    @BindView(R.id.iv_update_customer_company_nameDelte)
    ImageView iv_update_customer_company_nameDelte;
    @BindView(R.id.ll_update_customer_birthday)
    LinearLayout ll_update_customer_birthday;
    @BindView(R.id.tv_update_customer_birthday)
    TextView tv_update_customer_birthday;
    @BindView(R.id.et_update_customer_name)
    EditText et_update_customer_name;
    @BindView(R.id.iv_update_customer_nameDelete)
    ImageView iv_update_customer_nameDelete;
    @BindView(R.id.et_update_customer_mobile)
    EditText et_update_customer_mobile;
    @BindView(R.id.iv_update_customer_mobileDelete)
    ImageView iv_update_customer_mobileDelete;
    /**
     * Checked means male. The listener in initViews writes "男" or "女" into tv_update_customer_sex,
     * and both save paths store the sex from this checked state, not from that label.
     */
    @BindView(R.id.sb_update_customer_sex)
    SwitchButton sb_update_customer_sex;
    /**
     * Hidden for types 889, 890 and 891, where the wholesale radio group inside ll_khlx_maxxis
     * replaces the individual/enterprise switch.
     */
    @BindView(R.id.ll_khlx_n)
    LinearLayout ll_khlx_n;
    /**
     * Checked means an individual ("个人"), unchecked an enterprise, which is saved as "单位". In the
     * non-wholesale network save, an unchecked state also makes the company name mandatory.
     */
    @BindView(R.id.sb_update_customer_type)
    SwitchButton sb_update_customer_type;
    /**
     * First filled with the adviser's name by getEmployeeName. Tapping it opens the consultant
     * dialog, but only once getGetEmployeeAll has put entries into employees.
     */
    @BindView(R.id.tv_update_customer_exclusive_consultant)
    TextView tv_update_customer_exclusive_consultant;
    @BindView(R.id.et_update_customer_email)
    EditText et_update_customer_email;
    @BindView(R.id.iv_update_customer_email_Delte)
    ImageView iv_update_customer_email_Delte;
    @BindView(R.id.et_update_customer_WeChat)
    EditText et_update_customer_WeChat;
    @BindView(R.id.iv_update_customer_WeChat_Delte)
    ImageView iv_update_customer_WeChat_Delte;
    @BindView(R.id.ll_update_customer_contact_address)
    LinearLayout ll_update_customer_contact_address;
    @BindView(R.id.tv_update_customer_province)
    TextView tv_update_customer_province;
    @BindView(R.id.tv_update_customer_city)
    TextView tv_update_customer_city;
    @BindView(R.id.tv_update_customer_area)
    TextView tv_update_customer_area;
    /**
     * Despite the ll_ prefix this is the EditText for the street address, which is saved through
     * setAddress.
     */
    @BindView(R.id.ll_update_customer_detailed_address)
    EditText ll_update_customer_detailed_address;
    @BindView(R.id.ll_update_customer_detailed_addressDelete)
    ImageView ll_update_customer_detailed_addressDelete;
    @BindView(R.id.iv_update_customer_remark_delete)
    ImageView iv_update_customer_remark_delete;
    @BindView(R.id.et_update_customer_remark)
    EditText et_update_customer_remark;
    @BindView(R.id.ll_update_customer_save)
    LinearLayout ll_update_customer_save;
    @BindView(R.id.rl_update_customer_label)
    RelativeLayout rl_update_customer_label;
    @BindView(R.id.ll_update_customer_label)
    LinearLayout ll_update_customer_label;
    @BindView(R.id.hsv_update_customer_label)
    HorizontalScrollView hsv_update_customer_label;
    /**
     * Holds one inflated customer_label_item_two view per label. initViews fills it from the
     * customer, and onActivityResult empties and rebuilds it from the returned labels.
     */
    @BindView(R.id.ll_car_reception_label_items)
    LinearLayout ll_car_reception_label_items;
    @BindView(R.id.tv_update_customer_sex)
    TextView tv_update_customer_sex;
    @BindView(R.id.tv_update_customer_type)
    TextView tv_update_customer_type;
    @BindView(R.id.ll_khlx_maxxis)
    LinearLayout ll_khlx_maxxis;
    /**
     * Its listener maps the three radio buttons to pflx values 1, 2 and 3.
     */
    @BindView(R.id.rg_ac_khlx)
    RadioGroup rg_ac_khlx;
    /**
     * Turned red, together with tv_khlx, for the wholesale types 889, 890 and 891.
     */
    @BindView(R.id.tv_lxfs)
    TextView tv_lxfs;
    @BindView(R.id.tv_khlx)
    TextView tv_khlx;
    /**
     * Tapping it toggles ll_xxxx_content between visible and gone and swaps the arrow image in
     * iv_xxxx.
     */
    @BindView(R.id.ll_xxxx)
    LinearLayout ll_xxxx;
    @BindView(R.id.iv_xxxx)
    ImageView iv_xxxx;
    @BindView(R.id.ll_xxxx_content)
    LinearLayout ll_xxxx_content;

    /**
     * The record being edited, taken from the intent. onCreate reads its adviser id at once, so
     * the extra must be present. Every save path and label edit writes into this one object, which
     * is also what gets serialized and returned to the caller.
     */
    Customer customer;
    /**
     * Shared Gson used to serialize the customer and the new labels, and to parse the added labels
     * returned by the server.
     */
    Gson gson;

    //打开本界面的来源类型
    int type;

    /**
     * Request code passed when starting CustomerLabelActivity. onActivityResult dispatches on
     * result code 1, not on this request code.
     */
    public static int UpdateCustomer_CustomerLabel = 1;

    /**
     * Logged-in employee read from SharedTools. Its shop id scopes the phone lookup, and its
     * company and shop ids scope the employee list query.
     */
    Employee employee;
    /**
     * Consultant choices for the dialog. A successful fetch appends a placeholder entry followed
     * by employees whose status is "1" or "2", and dialog row positions index this list directly.
     */
    List<EShop_Employee> employees;
    com.lljjcoder.style.citypickerview.CityPickerView cityPicker;

    /**
     * Starts holding only the customer's current adviser id. Picking a row in the consultant
     * dialog replaces it with that employee, and both save paths copy its id into the customer.
     */
    EShop_Employee marketEmployee;

    /**
     * ButterKnife.bind runs first so the bound views exist before initViews fills them. The extras
     * are read before initViews and the adviser lookup because both read customer and type.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_customer);
        ButterKnife.bind(this);
        initBaseViews();
        customer = (Customer) getIntent().getSerializableExtra("customer");
        gson = new Gson();
        type = getIntent().getIntExtra("type", 0);
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        employees = new ArrayList<>();
        marketEmployee = new EShop_Employee();
        marketEmployee.setEmployeeId(customer.getAdviserId());
        // An adviser id of null, "" or "0" counts as no adviser, so no name lookup is sent and the
        // consultant text keeps its layout default.
        if (customer.getAdviserId() != null && !customer.getAdviserId().equals("") &&
                !customer.getAdviserId().equals("0")) {
            getEmployeeName();
        }
        initViews();
        setTitle(getString(R.string.customer_editor));
        // The employee list loads asynchronously; until it arrives, taps on the consultant text do
        // nothing.
        getGetEmployeeAll();
    }

    /**
     * 设置控件
     */
    private void initViews() {
        // Types 889, 890 and 891 use the wholesale layout. The contact and customer-type captions
        // turn red, and the three-level radio group replaces the individual/enterprise switch.
        if (type == 889 || type == 890 || type == 891) {
            tv_lxfs.setTextColor(getResources().getColor(R.color.text_red));
            tv_khlx.setTextColor(getResources().getColor(R.color.text_red));
            ll_khlx_n.setVisibility(View.GONE);
            ll_khlx_maxxis.setVisibility(View.VISIBLE);
            // Registered before the preselection below so that check() reaches it and pflx matches
            // the stored level. If nothing matches, pflx stays 0, which the 890/891 save path
            // rejects.
            rg_ac_khlx.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                    switch (checkedId) {
                        case R.id.rb_ac_one:
                            pflx = 1;
                            break;
                        case R.id.rb_ac_two:
                            pflx = 2;
                            break;
                        case R.id.rb_ac_three:
                            pflx = 3;
                            break;
                    }
                }
            });
            // Maps the stored type text to a button. For example, "二级批发" checks rb_ac_two, which
            // sets pflx to 2; any other value, or null, leaves no button checked.
            if (customer.getConsumerType() != null) {
                if (customer.getConsumerType().equals("一级批发")) {
                    rg_ac_khlx.check(R.id.rb_ac_one);
                } else if (customer.getConsumerType().equals("二级批发")) {
                    rg_ac_khlx.check(R.id.rb_ac_two);
                } else if (customer.getConsumerType().equals("三级批发")) {
                    rg_ac_khlx.check(R.id.rb_ac_three);
                }
            }
        }

        // Only "单位" selects enterprise. Null and every other value, including the wholesale level
        // strings, leave the switch checked as individual.
        if (customer.getConsumerType() != null && customer.getConsumerType().equals("单位")) {
            sb_update_customer_type.setChecked(false);
            tv_update_customer_type.setText("企业");
        } else {
            sb_update_customer_type.setChecked(true);
            tv_update_customer_type.setText("个人");
        }
        sb_update_customer_sex.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    tv_update_customer_sex.setText("男");
                } else {
                    tv_update_customer_sex.setText("女");
                }
            }
        });
        if (customer.getSex() != null && customer.getSex().equals("女")) {
            sb_update_customer_sex.setChecked(false);
        } else {
            sb_update_customer_sex.setChecked(true);
        }
        // The label is set explicitly after the switch: "保密", null and "" display "男", and any
        // other value is shown as stored. A stored "保密" therefore shows male and is saved back as
        // "男" unless the switch is changed.
        if (customer.getSex() != null && customer.getSex().equals("保密")) {
            tv_update_customer_sex.setText("男");
        } else if (customer.getSex() != null && !customer.getSex().equals("")) {
            tv_update_customer_sex.setText(customer.getSex());
        } else {
            tv_update_customer_sex.setText("男");
        }
        sb_update_customer_type.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {

                if (isChecked) {
                    tv_update_customer_type.setText("个人");
                } else {
                    tv_update_customer_type.setText("企业");
                }
            }
        });
        // The watchers are attached before the fields are filled below, so setText triggers
        // afterTextChanged and the delete icon appears for each field that starts non-empty.
        addTextChangedListenerAll(et_update_customer_WeChat, iv_update_customer_WeChat_Delte);
        addTextChangedListenerAll(et_update_customer_name, iv_update_customer_nameDelete);
        addTextChangedListenerAll(et_update_customer_mobile, iv_update_customer_mobileDelete);
        addTextChangedListenerAll(et_update_customer_email, iv_update_customer_email_Delte);
        addTextChangedListenerAll(et_update_customer_company_name, iv_update_customer_company_nameDelte);
        addTextChangedListenerAll(ll_update_customer_detailed_address, ll_update_customer_detailed_addressDelete);
        addTextChangedListenerAll(et_update_customer_remark, iv_update_customer_remark_delete);
        et_update_customer_name.setText(customer.getName());
        et_update_customer_mobile.setText(customer.getMobile());
        // The birthday is shown through Utils.getYYYYMMDD, and whatever this TextView holds at
        // save time is what gets stored back into the customer.
        tv_update_customer_birthday.setText(Utils.getYYYYMMDD(customer.getBirthday()));
        et_update_customer_company_name.setText(customer.getEnterprise());
        ll_update_customer_detailed_address.setText(customer.getAddress());
        tv_update_customer_province.setText(customer.getProvince());
        tv_update_customer_area.setText(customer.getArea());
        tv_update_customer_city.setText(customer.getCity());
        et_update_customer_email.setText(customer.getEmail());
        et_update_customer_WeChat.setText(customer.getWechat());
        et_update_customer_remark.setText(customer.getRemark());
        //初始化省市区实例
        cityPicker = new CityPickerView();
        // The picker is initialised once here and reused by showCityPickerView. Its starting
        // position comes from the province, city and district stored in SharedTools, not from the
        // customer's own address.
        cityPicker.init(this);
        //配置联动属性
        CityConfig config = new CityConfig.Builder().titleTextSize(16)   //标题文字大小
                .province(SharedTools.getString(SharedTools.Province))
                .city(SharedTools.getString(SharedTools.City))
                .district(SharedTools.getString(SharedTools.District))
                .provinceCyclic(false)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(7)
                .build();
        //将自定义属性设置
        cityPicker.setConfig(config);
        //监听选择点击事件及返回结果
        cityPicker.setOnCityItemClickListener(new OnCityItemClickListener() {
            @Override
            public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
                // The three chosen names go into the TextViews that both save paths read;
                // cancelling leaves them unchanged.
                tv_update_customer_province.setText(province.getName());
                tv_update_customer_city.setText(city.getName());
                tv_update_customer_area.setText(district.getName());
            }

            @Override
            public void onCancel() {
            }
        });
        // A null or empty label list is replaced with a new empty list. CustomerLabelActivity then
        // always receives a list, and onActivityResult can clear and refill it in place.
        if (customer.getLabels() != null && customer.getLabels().size() > 0) {
            for (int i = 0; i < customer.getLabels().size(); i++) {
                View view = LayoutInflater.from(this).inflate(R.layout.customer_label_item_two, null);
                TextView tv_customer_label_item = (TextView) view.findViewById(R.id.tv_customer_label_item);
                tv_customer_label_item.setText(customer.getLabels().get(i).getName());
                ll_car_reception_label_items.addView(view);
            }
        } else {
            List<Customer.ConsumerLabelEntity> consumerLabelEntities = new ArrayList<>();
            customer.setLabels(consumerLabelEntities);
        }
    }

    /**
     * 输入框有内容时显示删除按钮，否则隐藏
     *
     * @param editText
     * @param imageView
     */
    private void addTextChangedListenerAll(EditText editText, final ImageView imageView) {
        // Only afterTextChanged acts. A length above zero shows the icon and zero hides it, so a
        // delete-icon tap that sets the text to "" also hides that icon.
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
     * All bound clickable views route here, and the switch dispatches on the view id.
     */
    @OnClick({R.id.iv_update_customer_company_nameDelte, R.id.ll_update_customer_birthday, R.id.ll_car_reception_label_items,
            R.id.hsv_update_customer_label, R.id.rl_update_customer_label, R.id.ll_update_customer_label,
            R.id.iv_update_customer_nameDelete, R.id.iv_update_customer_mobileDelete, R.id.ll_xxxx,
            R.id.iv_update_customer_email_Delte, R.id.iv_update_customer_WeChat_Delte,
            R.id.tv_update_customer_exclusive_consultant, R.id.ll_update_customer_contact_address,
            R.id.ll_update_customer_detailed_addressDelete, R.id.iv_update_customer_remark_delete,
            R.id.ll_update_customer_save})
    public void onViewClicked(View view) {
        // Each delete icon clears only its own field; the remaining cases open a picker or dialog,
        // toggle the extra section, or run the save.
        switch (view.getId()) {
            case R.id.iv_update_customer_company_nameDelte:
                et_update_customer_company_name.setText("");
                break;

            case R.id.ll_update_customer_birthday://客户生日时间选择
                // The chosen date is written straight into tv_update_customer_birthday, which the
                // save reads.
                DateDialog.showDateDialogYearMonthDayNoValidation(tv_update_customer_birthday, this);
                break;

            // Any of these four views in the label area opens CustomerLabelActivity with the
            // customer's current label list, and the result is handled in onActivityResult.
            case R.id.ll_car_reception_label_items://增加客户标签
            case R.id.hsv_update_customer_label:
            case R.id.rl_update_customer_label:
            case R.id.ll_update_customer_label:
                Intent customerLabel = new Intent(this, CustomerLabelActivity.class);
                customerLabel.putExtra("labels", (Serializable) customer.getLabels());
                startActivityForResult(customerLabel, UpdateCustomer_CustomerLabel);
                break;

            case R.id.iv_update_customer_nameDelete:
                et_update_customer_name.setText("");
                break;

            case R.id.iv_update_customer_mobileDelete:
                et_update_customer_mobile.setText("");
                break;

            case R.id.ll_xxxx://下拉选项
                if (ll_xxxx_content.getVisibility() == View.VISIBLE) {
                    ll_xxxx_content.setVisibility(View.GONE);
                    iv_xxxx.setImageResource(R.mipmap.xfxd_down);
                } else {
                    ll_xxxx_content.setVisibility(View.VISIBLE);
                    iv_xxxx.setImageResource(R.mipmap.xfxd_up);
                }
                break;

            case R.id.iv_update_customer_email_Delte:
                et_update_customer_email.setText("");
                break;

            case R.id.iv_update_customer_WeChat_Delte:
                et_update_customer_WeChat.setText("");
                break;

            case R.id.tv_update_customer_exclusive_consultant://员工名字
                // Nothing happens until getGetEmployeeAll has added at least one entry.
                if (employees != null && employees.size() > 0) {
                    dialogEmployee();
                }
                break;

            case R.id.ll_update_customer_contact_address://省市区选择
                showCityPickerView();
                break;

            case R.id.ll_update_customer_detailed_addressDelete:
                ll_update_customer_detailed_address.setText("");
                break;

            case R.id.iv_update_customer_remark_delete:
                et_update_customer_remark.setText("");
                break;

            case R.id.ll_update_customer_save://保存
                // Types 3 and 889 neither validate nor contact the server. The fields are copied
                // into customer, and it is handed back to the caller.
                if (type == 3 || type == 889) {
                    customer.setConsumerName(et_update_customer_name.getText().toString());
                    customer.setName(et_update_customer_name.getText().toString());
                    customer.setMobile(et_update_customer_mobile.getText().toString());
                    customer.setBirthday(tv_update_customer_birthday.getText().toString());
                    if (sb_update_customer_sex.isChecked()) {
                        customer.setSex("男");
                    } else {
                        customer.setSex("女");
                    }
                    //1.一级批发 2.二级批发 3.三级批发
                    if (type == 889) {
                        // pflx 0 leaves the consumer type unchanged, and 1 to 3 write the matching
                        // level string. For example, a customer stored as "一级批发" is preselected to
                        // pflx 1 and keeps that value.
                        switch (pflx) {
                            case 1:
                                customer.setConsumerType("一级批发");
                                break;
                            case 2:
                                customer.setConsumerType("二级批发");
                                break;
                            case 3:
                                customer.setConsumerType("三级批发");
                                break;
                        }
                    } else {
                        if (sb_update_customer_type.isChecked()) {
                            customer.setConsumerType("个人");
                        } else {
                            customer.setConsumerType("单位");
                        }
                    }
                    customer.setEnterprise(et_update_customer_company_name.getText().toString());
                    customer.setProvince(tv_update_customer_province.getText().toString());
                    customer.setCity(tv_update_customer_city.getText().toString());
                    customer.setArea(tv_update_customer_area.getText().toString());
                    customer.setAddress(ll_update_customer_detailed_address.getText().toString());
                    customer.setEmail(et_update_customer_email.getText().toString());
                    customer.setWechat(et_update_customer_WeChat.getText().toString());
                    // The adviser id always comes from marketEmployee. If no consultant was picked
                    // in this session, that is the customer's original adviser, set in onCreate.
                    customer.setAdviserId(marketEmployee.getEmployeeId());
                    customer.setRemark(et_update_customer_remark.getText().toString());
                    Intent intent = new Intent(this, AddCustomerActivity.class);
                    intent.putExtra("customer", customer);
                    // Result code 52 returns the edited customer. setResult delivers the intent to
                    // whichever activity started this one, whatever component the intent names.
                    setResult(52, intent);
                    finish();
                } else {

                    // For every network-saving type an empty name stops the save with a toast, and
                    // break leaves the switch without sending anything.
                    if (et_update_customer_name.getText().toString().equals("")) {
                        ToastUtil.show(this, "客户名称不能为空!");
                        break;
                    }
                    // Types 890 and 891 need exactly 11 characters in the mobile field plus a
                    // selected level. "1380013800" has 10 characters and is rejected. Once both
                    // checks pass, they save without a duplicate-phone lookup.
                    if (type == 890 || type == 891) {
                        if (!TextUtils.isEmpty(et_update_customer_mobile.getText().toString()) &&
                                et_update_customer_mobile.getText().toString().length() == 11) {
                            if (pflx == 0) {
                                ToastUtil.show(this, "请选择客户类型");
                                break;
                            }
                            saveData(false);
                        } else {
                            ToastUtil.show(this, "请输入11位手机号");
                        }
                    } else {
                        // For the remaining types, an unchecked switch (enterprise) requires a
                        // company name before anything else is checked.
                        if (!sb_update_customer_type.isChecked()) {
                            if (et_update_customer_company_name.getText().toString().equals("")) {
                                ToastUtil.show(this, "企业名称不能为空!");
                                break;
                            }
                        }
                        // A blank phone saves directly. A non-blank one goes through
                        // getCustomerByPhone first, and its response decides whether saveData
                        // runs.
                        String phone = et_update_customer_mobile.getText().toString();
                        if (phone.equals("")) {
                            saveData(false);
                        } else {
                            getCustomerByPhone(phone);
                        }
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //申请获得结果数据
        if (data != null)
            switch (resultCode) {
                // Only result code 1 with a non-null data intent is handled, whatever request code
                // started the child activity.
                case 1:
                    List<Customer.ConsumerLabelEntity> labels = (List<Customer.ConsumerLabelEntity>) data.
                            getSerializableExtra("labels");
                    // The container is emptied first so the rebuilt label views replace, rather
                    // than add to, those created in initViews.
                    ll_car_reception_label_items.removeAllViews();
                    if (labels != null && labels.size() > 0) {
                        for (int i = 0; i < labels.size(); i++) {
                            View view = LayoutInflater.from(this).inflate(R.layout.customer_label_item_two, null);
                            TextView tv_customer_label_item = (TextView) view.findViewById(R.id.tv_customer_label_item);
                            tv_customer_label_item.setText(labels.get(i).getName());
                            ll_car_reception_label_items.addView(view);
                        }
                    }
                    // Clearing and refilling keeps the same list object that the customer holds,
                    // so it is also the list passed to CustomerLabelActivity next time.
                    customer.getLabels().clear();
                    customer.getLabels().addAll(labels);

                    // Marks the customer so the flag travels with the next serialized save.
                    customer.setIsUpdateLabels(true);
                    // addConsumerLabel builds and enqueues an OkHttp request. It runs on a plain
                    // thread, and its callback adds the stored labels back on the main thread.
                    Thread thread = new Thread() {
                        @Override
                        public void run() {
                            super.run();
                            addConsumerLabel();
                        }
                    };
                    thread.start();
                    break;
            }
    }

    /**
     * 查询手机号是否已存在
     */
    private void getCustomerByPhone(String phone) {
        // Looks up a customer by phone within the logged-in shop. Type "4", Id set to the shop id
        // and Code set to the phone are sent to Urls.GetConsumer.
        HashMap<String, String> map = new HashMap<>();
        map.put("Type", "4");
        map.put("Id", employee.getShopId());
        map.put("Code", phone);
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                // The loading dialog is dismissed before any decision; saveData shows it again if
                // the save goes ahead.
                if (dialog != null) {
                    dialog.dismiss();
                }
                MLog.i("获取的客户信息:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Success true means a customer with this phone exists. Outside type 890, that
                    // customer's id is compared with the one being edited: a different id blocks
                    // the save with a toast, while the same id means the phone already belongs to
                    // this customer and the save goes on. Success false means no match, so the
                    // save goes on.
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        if (type == 890) {
                            ToastUtil.show(UpdateCustomerActivity.this, "手机号已存在");
                        } else {
                            String result = jsonObject.getString("Result");
                            Customer existingCustomer = new Gson().fromJson(result, Customer.class);
                            if (!existingCustomer.getId().equals(customer.getId())) {
                                ToastUtil.show("客户已存在，请联系玛吉斯客服处理");
                            } else {
                                saveData(false);
                            }
                        }
                    } else {
                        saveData(false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                if (dialog != null) {
                    dialog.dismiss();
                }
                ToastUtil.showNetworkError(UpdateCustomerActivity.this);
            }
        };
        // Without a network, no request is sent and no dialog or toast appears.
        if (Utils.isNetworkAvailable(this)) {
            // Stored in the shared dialog field so saveData reuses this dialog instead of creating
            // a second one.
            dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_save));
            dialog.show();
            HttpVolley.sendNetworkConnection(Urls.GetConsumer, map, ncbv, handler);
        }
    }

    private void showMergeCustomer(final Customer mergeCustomer) {

        final Dialog mergeDialog = new Dialog(this, R.style.mystyle);
        View view = LayoutInflater.from(this).inflate(R.layout.add_customer_merge_dialog, null);
        TextView tv_dialog_message = (TextView) view.findViewById(R.id.tv_dialog_message);
        tv_dialog_message.setText("客户姓名为" + mergeCustomer.getConsumerName() + "，是否合并客户?");
        Button cancel_btn = (Button) view.findViewById(R.id.cancel_btn);
        Button confirm_btn = (Button) view.findViewById(R.id.confirm_btn);
        mergeDialog.setContentView(view);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mergeDialog.dismiss();
                ToastUtil.show(UpdateCustomerActivity.this, "请修改联系方式!");
            }
        });
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mergeDialog.dismiss();

                MergeConsumer(mergeCustomer.getId(), customer.getConsumerId());
                customer = mergeCustomer;
            }
        });
        mergeDialog.show();
    }

    private void MergeConsumer(String ConsumerId, String DiappearingConsumerId) {
        MergeConsumerModel mergeConsumerModel = new MergeConsumerModel();
        mergeConsumerModel.setConsumerId(ConsumerId);
        mergeConsumerModel.setDiappearingConsumerId(DiappearingConsumerId);

        String json = gson.toJson(mergeConsumerModel);
        MLog.i("合并客户：" + json);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ListenerJSONObject lj = new ListenerJSONObject() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                MLog.i("合并客户:" + jsonObject.toString());
                try {
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        saveData(true);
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
            public void onErrorResponse(VolleyError volleyError) {
                MLog.i(volleyError.toString());
                dialog.dismiss();
                ToastUtil.showNetworkError(UpdateCustomerActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            HttpVolley.sendNetworkConnectionJson(Urls.MergeConsumer, jsonObject, lj, handler);
        }
    }

    /**
     * 保存信息
     */
    private void saveData(final boolean isHb) {
        //保存数据
        customer.setConsumerName(et_update_customer_name.getText().toString());
        // Copies every view into customer the same way the local save path does, so the request
        // carries the edited values.
        customer.setName(et_update_customer_name.getText().toString());
        customer.setMobile(et_update_customer_mobile.getText().toString());
        customer.setBirthday(tv_update_customer_birthday.getText().toString());
        if (sb_update_customer_sex.isChecked()) {
            customer.setSex("男");
        } else {
            customer.setSex("女");
        }
        //1.一级批发 2.二级批发 3.三级批发
        if (type == 890 || type == 891) {
            switch (pflx) {
                case 1:
                    customer.setConsumerType("一级批发");
                    break;
                case 2:
                    customer.setConsumerType("二级批发");
                    break;
                case 3:
                    customer.setConsumerType("三级批发");
                    break;
            }
            // For types 890 and 891 the id is overwritten with the consumer id before serializing.
            customer.setId(customer.getConsumerId());
        } else {
            if (sb_update_customer_type.isChecked()) {
                customer.setConsumerType("个人");
            } else {
                customer.setConsumerType("单位");
            }
        }

        customer.setEnterprise(et_update_customer_company_name.getText().toString());
        customer.setProvince(tv_update_customer_province.getText().toString());
        customer.setCity(tv_update_customer_city.getText().toString());
        customer.setArea(tv_update_customer_area.getText().toString());
        customer.setAddress(ll_update_customer_detailed_address.getText().toString());
        customer.setEmail(et_update_customer_email.getText().toString());
        customer.setWechat(et_update_customer_WeChat.getText().toString());
        // Adviser id from marketEmployee. If the placeholder row was picked in the dialog, this is
        // "-1".
        customer.setAdviserId(marketEmployee.getEmployeeId());
        customer.setRemark(et_update_customer_remark.getText().toString());

        // The Gson output is reparsed into a JSONObject because sendNetworkConnectionJson takes
        // that type, and it becomes the request body.
        String json = gson.toJson(customer);
        MLog.i("修改客户信息：" + json);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ListenerJSONObject lj = new ListenerJSONObject() {

            @Override
            public void onResponse(JSONObject jsonObject) {
                // Dismissed on both success and failure responses before the outcome is handled.
                if (dialog != null) {
                    dialog.dismiss();
                }
                MLog.i("修改客户信息返回:" + jsonObject.toString());
                try {
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        ToastUtil.show(UpdateCustomerActivity.this, "修改成功");
                        // On success each case sets a result for its caller: type 1 returns code
                        // 42, type 2 returns 4, and type 890 returns 890. finish runs for every
                        // type, so types without a case, such as 891 or 0, close with no result
                        // set.
                        switch (type) {
                            case 1:
                                Intent intent = new Intent(UpdateCustomerActivity.this,
                                        CustomerCarReceptionActivity.class);
                                intent.putExtra("customer", customer);
                                setResult(42, intent);
                                break;
                            case 2:
                                Intent intent2 = new Intent(UpdateCustomerActivity.this, CustomerActivity.class);
                                intent2.putExtra("customer", customer);
                                setResult(4, intent2);
                                break;
                            case 890:
                                Intent customer_query_intent = new Intent(UpdateCustomerActivity.this,
                                        CustomerQueryActivity.class);
                                customer_query_intent.putExtra("customer", customer);
                                setResult(890, customer_query_intent);
                                break;
                            // When isHb is true, the static CustomerActivity and
                            // CustomerDetailsActivity instances are finished, their references are
                            // cleared, and no result is set. Otherwise result 4 carries the
                            // customer, as in case 2.
                            case 896:
                                //如果为合并客户，关闭客户及客户详情界面
                                if (isHb) {
                                    if (CustomerActivity.customerActivity != null) {
                                        CustomerActivity.customerActivity.finish();
                                        CustomerActivity.customerActivity = null;
                                    }
                                    if (CustomerDetailsActivity.customerDetailsActivity != null) {
                                        CustomerDetailsActivity.customerDetailsActivity.finish();
                                        CustomerDetailsActivity.customerDetailsActivity = null;
                                    }
                                } else {
                                    Intent intent3 = new Intent(UpdateCustomerActivity.this, CustomerActivity.class);
                                    intent3.putExtra("customer", customer);
                                    setResult(4, intent3);
                                }
                                break;
                        }
                        finish();
                    } else {
                        // A false Success sends the server's Message to handler as what 2001,
                        // which shows it as a toast. The activity stays open for another attempt.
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
            public void onErrorResponse(VolleyError volleyError) {
                if (dialog != null) {
                    dialog.dismiss();
                }
                MLog.i(volleyError.toString());
                ToastUtil.showNetworkError(UpdateCustomerActivity.this);
            }
        };
        // The dialog is created only if absent and shown only if hidden, so a call that follows
        // getCustomerByPhone reuses and reshows that dialog.
        if (Utils.isNetworkAvailable(this)) {
            if (dialog == null) {
                dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_save));
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
            HttpVolley.sendNetworkConnectionJson(Urls.UpdateConsumer, jsonObject, lj, handler);
        }
    }

    /**
     * 增加客户的消费标签
     */
    private void addConsumerLabel() {
        //先找出增加的标签
        final List<Customer.ConsumerLabelEntity> adds = new ArrayList<>();
        // New labels are those whose id is the empty string. For example, labels A (id "7") and B
        // (id "") give adds = [B].
        for (int i = 0; i < customer.getLabels().size(); i++) {
            if (customer.getLabels().get(i).getId().equals("")) {
                adds.add(customer.getLabels().get(i));
            }
        }
        //在customer中移除增加的标签
        customer.getLabels().removeAll(adds);
        // After removal the customer list holds only labels that already have ids, [A] in the
        // example. With no new labels, nothing is sent and the list stays as it is.
        if (adds.size() > 0) {

            // Only the new labels are posted, as a JSON array, to Urls.AddLabels with the stored
            // Authorization header.
            String json = gson.toJson(adds);

            // JSON is the media type field declared near the end of the class. Field initializers
            // run at construction, before this method can be called.
            RequestBody requestBody = RequestBody.create(JSON, json);
            String Authorization = SharedTools.getString(SharedTools.AUTHORIZATION);
            Request request = new Request.Builder()
                    .url(Urls.AddLabels)
                    .post(requestBody)
                    .addHeader("Authorization", Authorization)
                    .build();
            // enqueue returns at once; onFailure or onResponse runs later on an OkHttp thread.
            MyApplication.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // The new labels go back into the customer's list, still without ids, and the
                    // failure is reported.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            customer.getLabels().addAll(adds);
                            ToastUtil.showNetworkError(UpdateCustomerActivity.this);
                        }
                    });
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // This runs on an OkHttp worker thread. The stored labels are added on the main
                    // thread, and the error message goes through handler to reach it.
                    String responseStr = response.body().string();
                    MLog.i("添加客户标签:" + responseStr);
                    try {
                        JSONObject jsonObject = new JSONObject(responseStr);
                        Boolean status = jsonObject.getBoolean("Success");
                        // On success, the labels parsed from Result replace the removed ones in
                        // the customer list, [A, B'] in the example. On a false Success the
                        // removed labels are not added back, and only the server's message is
                        // shown through handler.
                        if (status) {
                            String result = jsonObject.getString("Result");
                            final List<Customer.ConsumerLabelEntity> newLabel = gson.fromJson(result,
                                    new TypeToken<List<Customer.ConsumerLabelEntity>>() {
                                    }.getType());
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    customer.getLabels().addAll(newLabel);
                                }
                            });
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
            });
        }
    }

    /**
     * 获取所有门店员工
     */
    private void getGetEmployeeAll() {
        // A GET to Urls.GetEmployeeAll with companyCode and shopCode from the logged-in employee.
        // The body is parsed as a JSON array of EShop_Employee.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取到的工作人员名字:" + response);
                // An empty body brings up a toast and leaves employees empty, so the consultant
                // dialog never opens.
                if (!response.equals("")) {
                    // The placeholder goes first, so dialog row 0 reads "请选择销售顾问" with id "-1";
                    // picking it sets the saved adviser id to "-1".
                    EShop_Employee ee = new EShop_Employee();
                    ee.setEmployeeId("-1");
                    ee.setEmployeeName("请选择销售顾问");
                    employees.add(ee);
                    List<EShop_Employee> newEmployees = new Gson().fromJson(response,
                            new TypeToken<List<EShop_Employee>>() {
                            }.getType());
                    for (int i = 0; i < newEmployees.size(); i++) {
                        // Only entries with status "1" or "2" are offered. For example, from a
                        // ("1"), b ("3") and c ("2"), only a and c are added after the
                        // placeholder, giving a three-row dialog.
                        if (newEmployees.get(i).getStatus().equals("1") || newEmployees.get(i).getStatus().equals("2")) {
                            employees.add(newEmployees.get(i));
                        }
                    }
                } else {
                    ToastUtil.show(UpdateCustomerActivity.this, "销售顾问数据获取失败!");
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                ToastUtil.showNetworkError(UpdateCustomerActivity.this);
            }
        };
        // Without a network, no request is sent and employees stays empty.
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetEmployeeAll;
            path = path + "?companyCode=" + employee.getCompanyId() + "&shopCode=" + employee.getShopId();
            MLog.i("工作人员名字：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * 展示员工选择对话框
     */
    private void dialogEmployee() {
        // show() comes before getWindow().setContentView so the custom layout replaces the window
        // content of the shown dialog. The views are then found through the dialog itself.
        final AlertDialog builder = new AlertDialog.Builder(this).create();
        builder.show();
        builder.getWindow().setContentView(R.layout.dialog_income_employee);
        TextView tv_dialog_title = (TextView) builder.findViewById(R.id.tv_dialog_title);
        tv_dialog_title.setText("请选择");
        ListView lv_dialog = (ListView) builder.findViewById(R.id.lv_dialog);
        ImageView iv_dialog_close = (ImageView) builder.findViewById(R.id.iv_dialog_close);
        iv_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        // The adapter is given the employees list itself, so row positions match indexes into
        // employees.
        DialogEmployeeNameAdapter adapter = new DialogEmployeeNameAdapter(UpdateCustomerActivity.this,
                employees);
        lv_dialog.setAdapter(adapter);
        lv_dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Choosing a row updates the shown name and marketEmployee, which both save paths
                // read. Closing with the icon keeps the previous choice.
                tv_update_customer_exclusive_consultant.setText(employees.get(position).getEmployeeName());
                marketEmployee = employees.get(position);
                builder.dismiss();
            }
        });
    }

    /**
     * 展示省市区选择
     */
    private void showCityPickerView() {
        // Opens the picker configured in initViews, whose result arrives in its onSelected
        // callback.
        cityPicker.showCityPicker();
    }

    /**
     * 获取营销员工名字
     */
    private void getEmployeeName() {
        // Only the adviser's display name is fetched. marketEmployee keeps just the id set in
        // onCreate, and that id is what the save uses.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取到的工作人员名字:" + response);
                // An empty body leaves the consultant text unchanged; otherwise the body is parsed
                // as a single SimpleOrderEmployee.
                if (!response.equals("")) {
                    SimpleOrderEmployee simpleOrderEmployee = new Gson().fromJson(response,
                            new TypeToken<SimpleOrderEmployee>() {
                            }.getType());
                    if (simpleOrderEmployee != null) {
                        tv_update_customer_exclusive_consultant.setText(simpleOrderEmployee.getEmployeeName());
                    }
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                ToastUtil.showNetworkError(UpdateCustomerActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetEmployeeInfo;
            // The adviser id read from the customer in onCreate is sent as the employeeId query
            // parameter.
            path = path + "?employeeId=" + customer.getAdviserId();
            MLog.i("工作人员名字：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * Media type for the OkHttp label request body built in addConsumerLabel.
     */
    MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Created in a field initializer with the no-argument constructor, so it is bound to the
     * looper of the thread that constructs the activity. It is passed to every HttpVolley call and
     * receives the 2001 messages posted from the Volley and OkHttp callbacks.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 1001 hands null to Utils.showBuilder.
                case 1001:
                    Utils.showBuilder(null, UpdateCustomerActivity.this);
                    break;
                case 2001://提示警告信息
                    // 2001 carries the server's message in obj; an empty message falls back to the
                    // network error toast.
                    String msgStr = msg.obj.toString();
                    if (msgStr != null && !msgStr.equals("")) {
                        ToastUtil.show(UpdateCustomerActivity.this, msgStr);
                    } else {
                        ToastUtil.showNetworkError(UpdateCustomerActivity.this);
                    }
                    break;
            }
        }
    };
    /**
     * The single loading dialog shared by getCustomerByPhone and saveData; each of their responses
     * dismisses it.
     */
    Dialog dialog;
    /**
     * Wholesale level: 0 until a radio button is checked, then 1, 2 or 3 as set by the listener in
     * initViews. Both save paths read it, and only values 1 to 3 change the consumer type.
     */
    private int pflx;
    Handler handlerUi = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    ToastUtil.show(UpdateCustomerActivity.this, "修改失败,请重试!");
                    break;
                case 2:
                    if (dialog != null) {
                        dialog.dismiss();
                    }
                    break;
            }
        }
    };


}
