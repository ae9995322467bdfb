/*
 * Collects a service item's categories, name, price, work hours, search code, sort number, cost
 * price and, for one maxxis value, three extra prices, then posts them as JSON to Urls.AddService
 * to save the item or, from the delete button, to delete it. onCreate calls initView to bind
 * views, attach clear-icon watchers and, when the intent's type is 9, fill the form from a
 * ProdItemModel extra; setOnClick then wires the remaining clear icons. The two category pickers
 * report back through onActivityResult into the shared ProdCateID and BusinessID fields, which
 * getService checks and copies into an AddServiceBean. saveServiceData keeps its loading dialog in
 * the dialog field so the Volley listener and the Handler can dismiss it when the request ends.
 */
package com.calvilia.maxxisscan.palmeshop.activity.addActivity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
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
import com.calvilia.maxxisscan.palmeshop.activity.consumption.SelectServiceActivity;
import com.calvilia.maxxisscan.palmeshop.activity.set.BusinessSetUpActivity;
import com.calvilia.maxxisscan.palmeshop.bean.AddServiceBean;
import com.calvilia.maxxisscan.palmeshop.bean.Permission;
import com.calvilia.maxxisscan.palmeshop.bean.ProdItemModel;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.PinyinUtils;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.SwitchButton.SwitchButton;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.guideview.Guide;
import com.calvilia.maxxisscan.utils.guideview.GuideBuilder;
import com.calvilia.maxxisscan.utils.guideview.GuideUtil;
import com.calvilia.maxxisscan.utils.guideview.SimpleComponentTwo;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.ListenerJSONObject;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import com.calvilia.maxxisscan.view.CustomDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One onClick dispatcher serves every registered view; the delete button, the business picker, the
 * extra price clear icons, the cost and sort clear icons get their listener in initView, the rest
 * in setOnClick.
 */
public class AddServiceActivity extends Activity implements View.OnClickListener {
    EditText et_service_name, et_service_price, et_service_time, et_yjadd_cbj, et_yjadd_fwSsm, et_add_service_pxz, et_pfj_three_add_pjPrice, et_pfj_one_add_pjPrice, et_pfj_two_add_pjPrice;
    ImageView iv_back, iv_pfj_one_price_clean, iv_pfj_three_price_clean, iv_pfj_two_price_clean, iv_service_name_clean, iv_service_price_clean, iv_service_time_clean, iv_yjadd_ssm_clean, iv_yjadd_cbj_clean, iv_add_service_pxz_clean;
    Button serivce_save, serivce_delete;
    LinearLayout classify_layout, business_classify, ll_peijian_cbj, ll__peijian_cbj_fgx, ll_pfj_one, ll_pfj_two, ll_pfj_three;
    RadioGroup group;
    RadioButton radioButtonYes, radioButtonNo;
    TextView tv_title, tv_yijianadd_service_ts, tv_serivce_delete_ts, tv_classify_name, business_classify_name;
    LinearLayout ll_yjas_guide;
    /**
     * Loading dialog created in saveServiceData just before the request is sent; the response
     * listener and the 2001 Handler case dismiss it.
     */
    Dialog dialog;
    /**
     * Read from the "maxxis" intent extra; 892 shows the three extra price rows in initView and
     * makes getService send kind 2 with those prices.
     */
    private int maxxis;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setStatusBarColor(getWindow(), this);
        setContentView(R.layout.activity_yijianadd_service);
        initView();
        setOnClick();
        // Stored for onResponse, which returns the saved bean with result code 24 only when this
        // is 1; initView reads the same extra separately with a default of -1.
        type = getIntent().getIntExtra("type", 0);
        // initView must run before this so ll_yjas_guide is already bound when the guide is
        // queued.
        if (GuideUtil.getGuideState("YiJianAddServiceGuideView")) {
            // post queues showGuideView on the view's message queue, so it runs after the first
            // layout pass, when the target view has a size and position to highlight.
            ll_yjas_guide.post(new Runnable() {
                @Override
                public void run() {
                    showGuideView();
                }
            });
        }
    }

    public void initView() {
        // Read first because the branch below decides from it whether the extra price rows are
        // shown and wired.
        maxxis = getIntent().getIntExtra("maxxis", 0);

        ll_pfj_one = findViewById(R.id.ll_pfj_one);
        ll_pfj_two = findViewById(R.id.ll_pfj_two);
        ll_pfj_three = findViewById(R.id.ll_pfj_three);
        et_pfj_one_add_pjPrice = findViewById(R.id.et_pfj_one_add_pjPrice);
        et_pfj_two_add_pjPrice = findViewById(R.id.et_pfj_two_add_pjPrice);
        et_pfj_three_add_pjPrice = findViewById(R.id.et_pfj_three_add_pjPrice);
        iv_pfj_one_price_clean = findViewById(R.id.iv_pfj_one_price_clean);
        iv_pfj_two_price_clean = findViewById(R.id.iv_pfj_two_price_clean);
        iv_pfj_three_price_clean = findViewById(R.id.iv_pfj_three_price_clean);

        // Only for 892 are the three price rows made visible and their clear icons and watchers
        // attached; for any other value the rows keep their layout visibility and get no
        // listeners.
        if (maxxis == 892) {
            ll_pfj_one.setVisibility(View.VISIBLE);
            ll_pfj_two.setVisibility(View.VISIBLE);
            ll_pfj_three.setVisibility(View.VISIBLE);
            iv_pfj_one_price_clean.setOnClickListener(this);
            iv_pfj_two_price_clean.setOnClickListener(this);
            iv_pfj_three_price_clean.setOnClickListener(this);

            // Each watcher in this method shows its clear icon while the field holds text and
            // hides it when empty; clicking the icon clears the field through onClick, which fires
            // the watcher again and hides the icon.
            et_pfj_one_add_pjPrice.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.toString().length() > 0) {
                        iv_pfj_one_price_clean.setVisibility(View.VISIBLE);
                    } else {
                        iv_pfj_one_price_clean.setVisibility(View.GONE);
                    }
                }
            });
            et_pfj_two_add_pjPrice.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.toString().length() > 0) {
                        iv_pfj_two_price_clean.setVisibility(View.VISIBLE);
                    } else {
                        iv_pfj_two_price_clean.setVisibility(View.GONE);
                    }
                }
            });
            et_pfj_three_add_pjPrice.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    if (s.toString().length() > 0) {
                        iv_pfj_three_price_clean.setVisibility(View.VISIBLE);
                    } else {
                        iv_pfj_three_price_clean.setVisibility(View.GONE);
                    }
                }
            });
        }


        ll__peijian_cbj_fgx = (LinearLayout) findViewById(R.id.ll__peijian_cbj_fgx);
        ll_peijian_cbj = (LinearLayout) findViewById(R.id.ll_peijian_cbj);

        classify_layout = (LinearLayout) findViewById(R.id.service_classify);
        tv_classify_name = (TextView) findViewById(R.id.service_classify_name);
        et_service_name = (EditText) findViewById(R.id.yjadd_serviceName);
        iv_service_name_clean = (ImageView) findViewById(R.id.service_name_clean);
        et_service_price = (EditText) findViewById(R.id.yjadd_servicePrice);
        iv_service_price_clean = (ImageView) findViewById(R.id.service_price_clean);
        et_service_time = (EditText) findViewById(R.id.yjadd_seiviceTime);
        iv_service_time_clean = (ImageView) findViewById(R.id.service_time_clean);
        group = (RadioGroup) findViewById(R.id.radioGroup);
        radioButtonYes = (RadioButton) findViewById(R.id.radioButtonYes);
        radioButtonNo = (RadioButton) findViewById(R.id.radioButtonNo);
        iv_back = (ImageView) findViewById(R.id.iv_left);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("新增服务信息");
        tv_yijianadd_service_ts = (TextView) findViewById(R.id.tv_yijianadd_service_ts);
        et_yjadd_cbj = findViewById(R.id.et_yjadd_cbj);
        iv_yjadd_cbj_clean = findViewById(R.id.iv_yjadd_cbj_clean);
        // The cost price clear icon gets its listener here rather than in setOnClick.
        iv_yjadd_cbj_clean.setOnClickListener(this);

        et_yjadd_cbj.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    iv_yjadd_cbj_clean.setVisibility(View.VISIBLE);
                } else {
                    iv_yjadd_cbj_clean.setVisibility(View.GONE);
                }
            }
        });

        et_yjadd_fwSsm = findViewById(R.id.et_yjadd_fwSsm);
        iv_yjadd_ssm_clean = findViewById(R.id.iv_yjadd_ssm_clean);
        et_yjadd_fwSsm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0) {
                    iv_yjadd_ssm_clean.setVisibility(View.VISIBLE);
                } else {
                    iv_yjadd_ssm_clean.setVisibility(View.GONE);
                }
            }
        });

        // Besides toggling its clear icon, this watcher rewrites the search-code field on every
        // change to the name.
        et_service_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0) {
                    iv_service_name_clean.setVisibility(View.VISIBLE);
                } else {
                    iv_service_name_clean.setVisibility(View.GONE);
                }

                // Any earlier search-code entry is replaced each time the name changes, including
                // the programmatic setText when an existing item is loaded.
                et_yjadd_fwSsm.setText(PinyinUtils.getSpells(editable.toString()));
            }
        });

        et_service_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0) {
                    iv_service_price_clean.setVisibility(View.VISIBLE);
                } else {
                    iv_service_price_clean.setVisibility(View.GONE);
                }
            }
        });

        et_service_time.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0) {
                    iv_service_time_clean.setVisibility(View.VISIBLE);
                } else {
                    iv_service_time_clean.setVisibility(View.GONE);
                }
            }
        });
        serivce_save = (Button) findViewById(R.id.serivce_save);
        serivce_save.setOnClickListener(this);
        business_classify = (LinearLayout) findViewById(R.id.business_classify);
        business_classify.setOnClickListener(this);
        business_classify_name = (TextView) findViewById(R.id.business_classify_name);

        // Assigned here although the field is declared further down; getService reads its checked
        // state to choose the status.
        sb_add_service_qyzt = (SwitchButton) findViewById(R.id.sb_add_service_qyzt);
        et_add_service_pxz = (EditText) findViewById(R.id.et_add_service_pxz);
        iv_add_service_pxz_clean = (ImageView) findViewById(R.id.iv_add_service_pxz_clean);
        iv_add_service_pxz_clean.setOnClickListener(this);
        et_add_service_pxz.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0) {
                    iv_add_service_pxz_clean.setVisibility(View.VISIBLE);
                } else {
                    iv_add_service_pxz_clean.setVisibility(View.GONE);
                }
            }
        });

        // The delete button becomes visible only in the edit branch below.
        serivce_delete = (Button) findViewById(R.id.serivce_delete);
        serivce_delete.setOnClickListener(this);
        tv_serivce_delete_ts = (TextView) findViewById(R.id.tv_serivce_delete_ts);
        Intent intent = getIntent();
        // 9 marks editing an existing item; any other value, including the default -1, leaves a
        // blank form titled for a new service.
        int isOldData = intent.getIntExtra("type", -1);
        if (isOldData == 9) {
            tv_title.setText("服务信息设置");
            serivce_delete.setVisibility(View.VISIBLE);
            // The edit path needs the "item" extra; its category and item ids are copied into the
            // fields getService checks and sends, so an edited item passes the category check
            // without opening the picker, and ProdItemID is no longer empty.
            model = (ProdItemModel) intent.getSerializableExtra("item");
            ProdCateID = model.getProdCateId();
            ProdItemID = model.getProdItemId();
            BusinessID = model.getBusinessCateId();
            business_classify_name.setText(model.getBusinessCateName());
            tv_classify_name.setText(model.getProdCateName());
            et_service_name.setText(model.getProdItemName());
            et_service_price.setText(model.getPrice());
            et_service_time.setText(model.getWorkHour());
            // This must stay after the name is set: setting the name fires the watcher that
            // overwrites the search code, so reversing the two lines would replace the stored code
            // with a generated one.
            et_yjadd_fwSsm.setText(model.getSearchCode());
            et_add_service_pxz.setText(model.getSortNum());
            et_yjadd_cbj.setText(model.getCostPrice());
            // The cost price is shown in the form returned by Utils.doubleTwo.
            et_yjadd_cbj.setText(Utils.doubleTwo(model.getCostPrice()));
            // Status "3" turns the enable switch on; null or any other status turns it off,
            // matching getService, which sends "3" for a checked switch and "1" otherwise.
            if (model.getStatus() != null && model.getStatus().equals("3")) {
                sb_add_service_qyzt.setChecked(true);
            } else {
                sb_add_service_qyzt.setChecked(false);
            }

            // The current employee is read from SharedTools; an item whose shop id differs from
            // the employee's is shown read-only: save and delete hidden, the notice text shown,
            // the business picker made unclickable and the main fields disabled with their clear
            // icons hidden.
            Employee employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
            if (!model.getShopId().equals(employee.getShopId())) {
                serivce_save.setVisibility(View.GONE);
                serivce_delete.setVisibility(View.GONE);
                tv_yijianadd_service_ts.setVisibility(View.VISIBLE);
                business_classify.setClickable(false);
                classify_layout.setEnabled(false);
                et_service_name.setEnabled(false);
                et_service_price.setEnabled(false);
                et_service_time.setEnabled(false);
                et_yjadd_fwSsm.setEnabled(false);
                iv_service_name_clean.setVisibility(View.GONE);
                iv_service_price_clean.setVisibility(View.GONE);
                iv_service_time_clean.setVisibility(View.GONE);
                iv_yjadd_ssm_clean.setVisibility(View.GONE);
            } else {
                serivce_save.setVisibility(View.VISIBLE);
                tv_yijianadd_service_ts.setVisibility(View.GONE);
            }


            // Each extra price is copied only when the model's value is non-empty; the fields
            // exist even when their rows stay hidden, but getService sends them only for maxxis
            // 892.
            if (!TextUtils.isEmpty(model.getFirstWPrice())) {
                et_pfj_one_add_pjPrice.setText(model.getFirstWPrice());
            }

            if (!TextUtils.isEmpty(model.getSecondarymaryWPrice())) {
                et_pfj_two_add_pjPrice.setText(model.getSecondarymaryWPrice());
            }

            if (!TextUtils.isEmpty(model.getThreeWPrice())) {
                et_pfj_three_add_pjPrice.setText(model.getThreeWPrice());
            }
        }
        ll_yjas_guide = (LinearLayout) findViewById(R.id.ll_yjas_guide);

        // Without the Service_Cost permission both cost price rows are hidden.
        if (!Utils.getPermission(Permission.Service_Cost, this, false)) {
            ll__peijian_cbj_fgx.setVisibility(View.GONE);
            ll_peijian_cbj.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the item passed in for editing; stays null for a new service.
     */
    ProdItemModel model;
    /**
     * The ids start empty so getService's empty checks work before anything is picked; they are
     * filled from the edited item or from the picker results.
     */
    String ProdCateID = "";
    String BusinessID = "";
    /**
     * Stays empty for a new item; after a successful save, onResponse stores the id the server
     * returns in the bean, not in this field.
     */
    String ProdItemID = "";
    int type;
    SwitchButton sb_add_service_qyzt;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            // Opens the business category picker with parentId 1 under request code 21;
            // onActivityResult updates only the business category for that code.
            case R.id.business_classify:
                Intent intent1 = new Intent(this, BusinessClasifyContentActivity.class);
                intent1.putExtra("parentId", 1);
                startActivityForResult(intent1, 21);
                break;
            case R.id.iv_pfj_one_price_clean:
                et_pfj_one_add_pjPrice.setText("");
                break;
            case R.id.iv_pfj_two_price_clean:
                et_pfj_two_add_pjPrice.setText("");
                break;
            case R.id.iv_pfj_three_price_clean:
                et_pfj_three_add_pjPrice.setText("");
                break;
            // Opens the service category picker under request code 20; its result sets both the
            // service and the business category.
            case R.id.service_classify:
                Intent intent = new Intent(this, ServiceClassifyContentActivity.class);
                startActivityForResult(intent, 20);
                break;
            case R.id.service_name_clean:
                et_service_name.setText("");
                break;
            case R.id.service_price_clean:
                et_service_price.setText("");
                break;
            case R.id.service_time_clean:
                et_service_time.setText("");
                break;
            case R.id.iv_yjadd_ssm_clean:
                et_yjadd_fwSsm.setText("");
                break;
            case R.id.iv_yjadd_cbj_clean:
                et_yjadd_cbj.setText("");
                break;
            case R.id.iv_add_service_pxz_clean:
                et_add_service_pxz.setText("");
                break;
            // Save runs getService with 1; delete runs it with 2 only after the confirmation
            // dialog.
            case R.id.serivce_save:
                getService(1);
                break;
            case R.id.serivce_delete:
                // Deletion goes through the same checks and bean building as saving; only the
                // confirm button continues, the cancel button just closes the dialog.
                CustomDialog dialogdx = new CustomDialog(this, R.style.mystyle, R.layout.customdialog, "提示",
                        "确定删除吗?");
                dialogdx.show();
                Button confirm_btndx = (Button) dialogdx
                        .findViewById(R.id.confirm_btn);
                confirm_btndx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogdx.cancel();
                        getService(2);
                    }
                });
                Button cancel_btndx = (Button) dialogdx
                        .findViewById(R.id.cancel_btn);
                cancel_btndx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialogdx.cancel();
                    }
                });

                break;
            default:
                break;
        }
    }

    /**
     * Called after initView because every listener here needs a view that initView has already
     * found.
     */
    private void setOnClick() {
        iv_service_name_clean.setOnClickListener(this);
        iv_service_price_clean.setOnClickListener(this);
        iv_service_time_clean.setOnClickListener(this);
        classify_layout.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_yjadd_ssm_clean.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked; only whether data came back decides the branch.
        switch (requestCode) {
            case 20:
                // A returned service category also sets the business category, so after picking
                // both, the one picked later wins.
                if (data != null) {
                    tv_classify_name.setText(data.getStringExtra("ServiceClassify"));
                    ProdCateID = data.getStringExtra("ProdCateID");
                    BusinessID = data.getStringExtra("BusinessID");
                    business_classify_name.setText(data.getStringExtra("BusinessName"));
                } else {
                    tv_classify_name.setHint("请选择服务分类");
                    ProdCateID = "";
                    BusinessID = "";
                    business_classify_name.setHint("请选择业务分类");
                }
                break;
            case 21:
                // Changes only the business category; the service category and ProdCateID stay as
                // they were.
                if (data != null) {
                    BusinessID = data.getStringExtra("BusinessID");
                    business_classify_name.setText(data.getStringExtra("BusinessName"));
                } else {
                    BusinessID = "";
                    business_classify_name.setHint("请选择业务分类");
                }
                break;
            default:
                break;
        }
    }

    /**
     * The type parameter (1 save, 2 delete) hides the field of the same name. Checks run in order:
     * service category, then name, then price; the first empty one shows a toast and returns
     * without any request. Work hours, search code, sort number and cost are sent as typed, even
     * when empty.
     */
    public void getService(int type) {
        if (ProdCateID.equals("")) {
            ToastUtil.show(this, "服务分类不能为空!");
            return;
        }
        if (et_service_name.getText().toString().equals("")) {
            ToastUtil.show(this, "服务名称不能为空!");
            return;

        }
        if (et_service_price.getText().toString().equals("")) {
            ToastUtil.show(this, "服务价格不能为空!");
            return;

        }
        // Every value is sent as the raw field text; no number parsing happens here.
        AddServiceBean serviceBean = new AddServiceBean();
        serviceBean.setProdItemID(ProdItemID);
        serviceBean.setProdCateID(ProdCateID);
        serviceBean.setBusinessCateID(BusinessID);
        serviceBean.setProductName(et_service_name.getText().toString());
        serviceBean.setPrice(et_service_price.getText().toString());
        serviceBean.setWorkhours(et_service_time.getText().toString());
        serviceBean.setSearchCode(et_yjadd_fwSsm.getText().toString());
        serviceBean.setSortNum(et_add_service_pxz.getText().toString());
        serviceBean.setCostPrice(et_yjadd_cbj.getText().toString());

        // For 892 the bean gets kind 2 and the three extra prices; for other values these setters
        // are not called.
        if (maxxis == 892) {
            serviceBean.setKind(2);

            serviceBean.setWPrice(et_pfj_one_add_pjPrice.getText().toString());
            serviceBean.setWPriSecondarymaryWPricece(et_pfj_two_add_pjPrice.getText().toString());
            serviceBean.setThreeWPrice(et_pfj_three_add_pjPrice.getText().toString());
        }


        // Example: saving with the switch on sends "3" and with it off sends "1"; deleting always
        // sends "3", whatever the switch shows.
        if (type == 1) {
            if (sb_add_service_qyzt.isChecked()) {
                serviceBean.setStatus("3");
            } else {
                serviceBean.setStatus("1");
            }
        } else {
            serviceBean.setStatus("3");
        }

        // "true" only when radioButtonYes is the checked button; any other choice, or none, sends
        // "false".
        if (group.getCheckedRadioButtonId() == R.id.radioButtonYes) {
            serviceBean.setWhetherCollection("true");
        } else {
            serviceBean.setWhetherCollection("false");
        }
        saveServiceData(serviceBean, type);
    }

    /**
     * Serializes the bean with Gson and reparses the text into a JSONObject for HttpVolley; typeUi
     * only chooses the dialog text, the success toast and whether a result is returned, since save
     * and delete both post to Urls.AddService.
     */
    public void saveServiceData(final AddServiceBean bean, final int typeUi) {
        Gson gson = new Gson();
        String json = gson.toJson(bean);
        // Logs the full JSON body before sending.
        MLog.i("保存服务信息：" + json);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The dialog must be dismissed before the network error toast because this
                // listener is the only place that ends the loading state on a Volley failure.
                dialog.dismiss();
                MLog.i(volleyError.toString());
                ToastUtil.showNetworkError(AddServiceActivity.this);
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                dialog.dismiss();
                MLog.i("保存服务信息返回：" + jsonObject.toString());
                Boolean stutas;
                try {
                    // getBoolean throws JSONException when "Success" is missing or not a boolean;
                    // the catch below only prints it, leaving the dialog dismissed and the screen
                    // open.
                    stutas = jsonObject.getBoolean("Success");
                    if (stutas) {
                        // On a successful save, "Result" is read as the new item id and stored in
                        // the bean before it is returned to the caller.
                        if (typeUi == 1) {
                            ToastUtil.show(AddServiceActivity.this, "保存成功!");
                            String id = jsonObject.getString("Result");
                            bean.setProdItemID(id);
                            // Uses the activity's type field, not typeUi: only a screen opened
                            // with type 1 sends the bean back with result code 24.
                            if(AddServiceActivity.this.type== 1){
                                Intent intent = new Intent(AddServiceActivity.this, SelectServiceActivity.class);
                                intent.putExtra("addServiceBean", bean);
                                setResult(24, intent);
                            }
                        } else {
                            ToastUtil.show(AddServiceActivity.this, "删除成功!");
                        }
                        // Any successful save or delete closes the screen.
                        finish();
                    } else {
                        // A failed request goes through the Handler as what 2001 so the server's
                        // "Message" is shown in a toast.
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
        // The dialog is created and the request sent only when a network is available; otherwise
        // the method ends with no request and no message.
        if (Utils.isNetworkAvailable(AddServiceActivity.this)) {
            if (typeUi == 1) {
                dialog = Utils.createLoadingDialog(AddServiceActivity.this, getString(R.string.app_dialog_save));
            } else {
                dialog = Utils.createLoadingDialog(AddServiceActivity.this, getString(R.string.app_dialog_delete));
            }
            dialog.show();
            // The handler is passed along with the listener; handleMessage covers what codes 1001
            // and 2001.
            HttpVolley.sendNetworkConnectionJson(Urls.AddService, jsonObject, lj, handler);
        }
    }

    /**
     * Created as a field during activity construction, so it is tied to the main thread's looper
     * and its toasts and dialog calls run on the UI thread.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                // 1001 hands the current dialog to Utils.showBuilder.
                case 1001:
                    Utils.showBuilder(dialog, AddServiceActivity.this);
                    break;
                // 2001 dismisses the dialog if it is still showing, then shows the message text,
                // or the generic network error when the text is empty.
                case 2001:
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    // msg.obj must be set for what 2001, as onResponse does; a message with a null
                    // obj would throw here.
                    String str = msg.obj.toString();
                    if (str != null && !str.equals("")) {
                        ToastUtil.show(AddServiceActivity.this, str);
                    } else {
                        ToastUtil.showNetworkError(AddServiceActivity.this);
                    }
                    break;
            }
        }
    };


    //引导页界面
    private void showGuideView() {
        // The guide highlights ll_yjas_guide with an alpha of 180 over the rest of the screen,
        // rounded corners of 20, no padding, and touches outside the target are not allowed.
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(ll_yjas_guide)
                .setAlpha(180)//遮罩  0--》255 完全透明--> 完全不透明
                .setHighTargetCorner(20)//镂空范围的圆角
                .setHighTargetPadding(0)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        // Closing the guide ends the screen instead of returning to the form.
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {

            @Override
            public void onShown() {
            }

            @Override
            public void onDismiss() {
                // Sets result code 10001 with an intent naming BusinessSetUpActivity before
                // finishing.
                Intent intent = new Intent(AddServiceActivity.this, BusinessSetUpActivity.class);
                setResult(10001, intent);
                finish();
                // Writes false under the same key that onCreate checks through
                // GuideUtil.getGuideState before deciding to show the guide.
                SharedTools.saveData("YiJianAddServiceGuideView", false);
            }
        });
        // The guide's text comes from the yjas_guide string, shown at size 16 in the business
        // setup guide layout.
        View view = LayoutInflater.from(AddServiceActivity.this).inflate(R.layout.business_set_up_guide_view, null);
        TextView tv_content = view.findViewById(R.id.tv_content);
        tv_content.setText(getString(R.string.yjas_guide));
        tv_content.setTextSize(16);
        builder.addComponent(new SimpleComponentTwo(view, 4, Gravity.TOP));
        Guide guide = builder.createGuide();
        // Location checking in the window is turned on before show, which is why the guide is
        // posted to run after layout in onCreate.
        guide.setShouldCheckLocInWindow(true);
        guide.show(this);
    }


}
