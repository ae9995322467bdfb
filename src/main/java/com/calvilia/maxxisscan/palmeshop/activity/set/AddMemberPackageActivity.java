/*
 * Edits a member card package: the form collects a name, amounts, discounts, a validity period and
 * a list of chosen service and part items, then posts the whole package to Urls.EditCustCardPkg,
 * either to save it or, with status 3, to delete it. onCreate reads the int extra "type"; 1 loads
 * an existing CustCardPkg through setViewValues, and any other value starts an empty form. Chosen
 * items live in two maps with the same keys: pimMap holds the models and givingMapView holds their
 * inflated rows. setGivingItemViewValues fills both from the picker results in onActivityResult,
 * and showUpdateItem edits them. computingMarketPrice and the discount-price button read these
 * maps and the package-type radio group clears them, so the type has to be set before any items
 * are loaded.
 */
package com.calvilia.maxxisscan.palmeshop.activity.set;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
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
import com.calvilia.maxxisscan.palmeshop.activity.addActivity.AccessoriesInformationSetActivity;
import com.calvilia.maxxisscan.palmeshop.activity.addActivity.SeviceInformationSetActivity;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.bean.CustCardPkg;
import com.calvilia.maxxisscan.palmeshop.bean.CustCardPkgDetial;
import com.calvilia.maxxisscan.palmeshop.bean.CustCardPkgItemDetial;
import com.calvilia.maxxisscan.palmeshop.bean.CustCardPkgItemTwo;
import com.calvilia.maxxisscan.palmeshop.bean.ProdItemModel;
import com.calvilia.maxxisscan.utils.Arith;
import com.calvilia.maxxisscan.utils.MLog;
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
import com.calvilia.maxxisscan.view.SwipeMenuLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Form state is split between widgets and fields. type holds the open mode, custCardPkg holds the
 * package shown when type is 1, and UiType records which item tab is selected.
 */
public class AddMemberPackageActivity extends BaseTwoActivity {
    /**
     * 1 means an existing package is opened for viewing or editing. Any other value means a new
     * package. It decides the title, the delete button's visibility, the package ID sent, and
     * whether computingMarketPrice overwrites the price fields.
     */
    int type;
    LinearLayout ll_add_member_package_knje;
    TextView tv_anp_hyk_knje_line, tv_anp_hyk_line, tv_amp_tczt, tv_amp_yhxm_line, tv_amp_kyxq_ts, tv_amp_guide;
    LinearLayout ll_amp_knje, ll_amp_member_item_count, ll_amp_member_preferential_item_count, ll_amp_member_item, ll_amp_member_preferential_item, ll_amp_item_ts, ll_amp_knxm, ll_amp_yhxm, ll_amp_ts, ll_amp_deletets;
    ImageView iv_amp_tcmcDelete, iv_amp_kljeDelete, iv_amp_gkyfDelete, iv_amp_zsjeDelete, iv_amp_scyjfDelete, iv_amp_kyxqDelete;
    RadioButton rb_amp_knje, rb_amp_knxm, rb_amp_yhxm;
    EditText et_amp_tcmc, et_car_klje, et_car_gkyf, et_amp_spzk, et_amp_fwzk, et_car_zsje, et_car_scyj, et_amp_kyxq;
    View view_amp_fgx;
    LayoutInflater layoutInflater;
    RadioGroup rg_amp_menu, rg_add_member_package_type;
    LinearLayout ll_add_serviceOraccessories, ll_add_service, ll_add_accessories;
    Button btn_amp_bc, btn_amp_delete;
    SwitchButton sb_amp_tczt;
    /**
     * Set only when type is 1. saveData reads its ID, so for type 1 it has to hold the package
     * passed in the intent.
     */
    CustCardPkg custCardPkg;
    LinearLayout ll_amp_generate_discount_price;//生成折扣价格
    /**
     * Loading dialog created in saveData just before the request. Both response callbacks dismiss
     * it.
     */
    Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_member_package);
        // initViews must run before setViewValues, because setViewValues relies on the listeners
        // registered there, above all the package-type listener.
        type = getIntent().getIntExtra("type", 0);
        initBaseViews();
        initViews();
        if (type == 1) {
            setTitle("套餐详情");
            // The package comes in as a Serializable extra under the key "CustCardPkg".
            // setViewValues expects it to be non-null.
            custCardPkg = (CustCardPkg) getIntent().getSerializableExtra("CustCardPkg");
            setViewValues(custCardPkg);
        } else {
            setTitle("新增套餐");
        }
        // Posting to tv_amp_guide delays showGuideView until after onCreate returns and the view
        // is attached, so the guide can locate its target view.
        if (GuideUtil.getGuideState("AddMemberPackageGuideView")) {
            tv_amp_guide.post(new Runnable() {
                @Override
                public void run() {
                    showGuideView();
                }
            });
        }
    }

    private void initViews() {
        ll_amp_generate_discount_price = findViewById(R.id.ll_amp_generate_discount_price);
        ll_amp_generate_discount_price.setOnClickListener(this);
        rg_add_member_package_type = findViewById(R.id.rg_add_member_package_type);
        ll_amp_knje = findViewById(R.id.ll_amp_knje);
        rb_amp_knje = findViewById(R.id.rb_amp_knje);
        tv_anp_hyk_knje_line = findViewById(R.id.tv_anp_hyk_knje_line);
        ll_add_member_package_knje = findViewById(R.id.ll_add_member_package_knje);
        et_car_zsje = findViewById(R.id.et_car_zsje);
        iv_amp_zsjeDelete = findViewById(R.id.iv_amp_zsjeDelete);
        tv_amp_tczt = findViewById(R.id.tv_amp_tczt);
        ll_amp_knxm = findViewById(R.id.ll_amp_knxm);
        ll_amp_knxm.setOnClickListener(this);
        ll_amp_yhxm = findViewById(R.id.ll_amp_yhxm);
        ll_amp_yhxm.setOnClickListener(this);
        tv_anp_hyk_line = findViewById(R.id.tv_anp_hyk_line);
        tv_amp_yhxm_line = findViewById(R.id.tv_amp_yhxm_line);
        layoutInflater = LayoutInflater.from(this);
        rg_amp_menu = findViewById(R.id.rg_amp_menu);

        rb_amp_knxm = findViewById(R.id.rb_amp_knxm);
        rb_amp_knxm.setOnClickListener(this);
        rb_amp_yhxm = findViewById(R.id.rb_amp_yhxm);
        rb_amp_yhxm.setOnClickListener(this);
        ll_amp_item_ts = findViewById(R.id.ll_amp_item_ts);
        ll_amp_member_preferential_item = findViewById(R.id.ll_amp_member_preferential_item);
        ll_amp_member_item_count = findViewById(R.id.ll_amp_member_item_count);
        ll_amp_member_preferential_item_count = findViewById(R.id.ll_amp_member_preferential_item_count);
        ll_amp_member_item = findViewById(R.id.ll_amp_member_item);
        view_amp_fgx = findViewById(R.id.view_amp_fgx);
        et_amp_tcmc = findViewById(R.id.et_amp_tcmc);
        // Each name change shows or hides the clear icon. An empty field hides it.
        et_amp_tcmc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0) {
                    iv_amp_tcmcDelete.setVisibility(View.VISIBLE);
                } else {
                    iv_amp_tcmcDelete.setVisibility(View.GONE);
                }
            }
        });
        et_car_klje = findViewById(R.id.et_car_klje);
        // Besides toggling the clear icon, every change recomputes the market price. Setting this
        // field in code, as the type listener and setViewValues do, triggers the recompute as
        // well.
        et_car_klje.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0) {
                    iv_amp_kljeDelete.setVisibility(View.VISIBLE);
                } else {
                    iv_amp_kljeDelete.setVisibility(View.GONE);
                }
                computingMarketPrice();
            }
        });
        et_car_gkyf = findViewById(R.id.et_car_gkyf);

        et_car_gkyf.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0) {
                    iv_amp_gkyfDelete.setVisibility(View.VISIBLE);
                } else {
                    iv_amp_gkyfDelete.setVisibility(View.GONE);
                }
            }
        });
        et_amp_spzk = findViewById(R.id.et_amp_spzk);
        // Keeps the whole-number value at or below 100 by dropping the last character whenever the
        // value goes over. Typing 1, 0, 0, 0 stops at "100". Pasting "250" leaves "25". The
        // setText call fires this watcher again, and that second pass finds the value in range.
        et_amp_spzk.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null && !editable.toString().equals("")) {
                    if (Integer.parseInt(editable.toString()) > 100) {
                        et_amp_spzk.setText(editable.toString().substring(0, editable.toString().length() - 1));
                        et_amp_spzk.setSelection(et_amp_spzk.getText().toString().length());
                    }
                }
            }
        });

        et_amp_fwzk = findViewById(R.id.et_amp_fwzk);
        // Same 100 cap as et_amp_spzk, applied to the et_amp_fwzk field.
        et_amp_fwzk.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null && !editable.toString().equals("")) {
                    if (Integer.parseInt(editable.toString()) > 100) {
                        et_amp_fwzk.setText(editable.toString().substring(0, editable.toString().length() - 1));
                        et_amp_fwzk.setSelection(et_amp_fwzk.getText().toString().length());
                    }
                }
            }
        });

        // A change to et_car_zsje also calls computingMarketPrice, although that method sums only
        // et_car_klje and the items.
        et_car_zsje.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (editable.toString().length() > 0) {
                    iv_amp_zsjeDelete.setVisibility(View.VISIBLE);
                } else {
                    iv_amp_zsjeDelete.setVisibility(View.GONE);
                }
                computingMarketPrice();
            }
        });
        et_amp_kyxq = findViewById(R.id.et_amp_kyxq);
        iv_amp_kyxqDelete = findViewById(R.id.iv_amp_kyxqDelete);
        iv_amp_kyxqDelete.setOnClickListener(this);
        tv_amp_kyxq_ts = findViewById(R.id.tv_amp_kyxq_ts);
        et_amp_kyxq.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0) {
                    iv_amp_kyxqDelete.setVisibility(View.VISIBLE);
                } else {
                    iv_amp_kyxqDelete.setVisibility(View.GONE);
                }

            }
        });

        btn_amp_bc = findViewById(R.id.btn_amp_bc);
        btn_amp_bc.setOnClickListener(this);
        iv_amp_tcmcDelete = findViewById(R.id.iv_amp_tcmcDelete);
        iv_amp_tcmcDelete.setOnClickListener(this);
        iv_amp_kljeDelete = findViewById(R.id.iv_amp_kljeDelete);
        iv_amp_kljeDelete.setOnClickListener(this);

        iv_amp_gkyfDelete = findViewById(R.id.iv_amp_gkyfDelete);
        iv_amp_gkyfDelete.setOnClickListener(this);

        ll_amp_ts = findViewById(R.id.ll_amp_ts);
        tv_amp_guide = findViewById(R.id.tv_amp_guide);
        sb_amp_tczt = findViewById(R.id.sb_amp_tczt);
        // Keeps the label beside the switch in step with it. setViewValues also sets the label
        // directly when it loads a package.
        sb_amp_tczt.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    tv_amp_tczt.setText("启用");
                } else {
                    tv_amp_tczt.setText("停用");
                }
            }
        });

        ll_add_service = findViewById(R.id.ll_add_service);
        ll_add_service.setOnClickListener(this);
        ll_add_accessories = findViewById(R.id.ll_add_accessories);
        ll_add_accessories.setOnClickListener(this);
        ll_add_serviceOraccessories = findViewById(R.id.ll_add_serviceOraccessories);

        // A new package cannot be deleted, so the delete hint and the delete button show only when
        // type is 1.
        ll_amp_deletets = findViewById(R.id.ll_amp_deletets);
        btn_amp_delete = findViewById(R.id.btn_amp_delete);
        btn_amp_delete.setOnClickListener(this);
        if (type != 1) {
            ll_amp_deletets.setVisibility(View.GONE);
            btn_amp_delete.setVisibility(View.GONE);
        }
        et_car_scyj = findViewById(R.id.et_car_scyj);
        iv_amp_scyjfDelete = findViewById(R.id.iv_amp_scyjfDelete);
        iv_amp_scyjfDelete.setOnClickListener(this);
        et_car_scyj.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                if (editable.length() > 0) {
                    iv_amp_scyjfDelete.setVisibility(View.VISIBLE);
                } else {
                    iv_amp_scyjfDelete.setVisibility(View.GONE);
                }
            }
        });
        iv_amp_zsjeDelete.setOnClickListener(this);

        ll_amp_knje.setOnClickListener(this);
        rb_amp_knje.setOnClickListener(this);

        // Selecting a tab recolors the three tab labels, sets UiType (5 for amount, 3 for in-card
        // items, 4 for preferential items) and shows the matching panel. UiType is later sent to
        // the item pickers and decides which list their results go into.
        rg_amp_menu.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.rb_amp_knje://卡内金额
                        rb_amp_yhxm.setTextColor(getResources().getColor(R.color.text_gray_6));
                        rb_amp_knxm.setTextColor(getResources().getColor(R.color.text_gray_6));
                        rb_amp_knje.setTextColor(getResources().getColor(R.color.blue));
                        UiType = 5;
                        ll_amp_member_preferential_item_count.setVisibility(View.GONE);
                        ll_amp_member_item_count.setVisibility(View.GONE);
                        ll_add_member_package_knje.setVisibility(View.VISIBLE);
                        break;
                    case R.id.rb_amp_knxm://卡内项目
                        rb_amp_knxm.setTextColor(getResources().getColor(R.color.blue));
                        rb_amp_yhxm.setTextColor(getResources().getColor(R.color.text_gray_6));
                        rb_amp_knje.setTextColor(getResources().getColor(R.color.text_gray_6));
                        UiType = 3;
                        ll_amp_member_preferential_item_count.setVisibility(View.GONE);
                        ll_amp_member_item_count.setVisibility(View.VISIBLE);
                        ll_add_member_package_knje.setVisibility(View.GONE);
                        break;
                    case R.id.rb_amp_yhxm://优惠项目
                        rb_amp_yhxm.setTextColor(getResources().getColor(R.color.blue));
                        rb_amp_knxm.setTextColor(getResources().getColor(R.color.text_gray_6));
                        rb_amp_knje.setTextColor(getResources().getColor(R.color.text_gray_6));
                        UiType = 4;
                        ll_amp_member_preferential_item_count.setVisibility(View.VISIBLE);
                        ll_amp_member_item_count.setVisibility(View.GONE);
                        ll_add_member_package_knje.setVisibility(View.GONE);
                        break;
                }
            }
        });
        rg_add_member_package_type.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Every type change drops the chosen items and their rows before the amounts are
                // reset, so the market price no longer counts them. setViewValues therefore picks
                // the type before it loads the items.
                for (View itemView : givingMapView.values()) {
                    ll_amp_member_item.removeView(itemView);
                    ll_amp_member_preferential_item.removeView(itemView);
                }
                givingMapView.clear();
                pimMap.clear();
                ll_amp_item_ts.setVisibility(View.GONE);
                switch (i) {
                    case R.id.rb_add_member_package_type_card:
                        // The card type shows the amount and preferential tabs and hides the
                        // in-card item tab. It also locks et_car_gkyf and its clear icon, while
                        // the other two types unlock them.
                        et_car_gkyf.setEnabled(false);
                        iv_amp_gkyfDelete.setClickable(false);
                        ll_amp_knje.setVisibility(View.VISIBLE);
                        tv_anp_hyk_knje_line.setVisibility(View.GONE);
                        ll_amp_knxm.setVisibility(View.GONE);
                        tv_anp_hyk_line.setVisibility(View.GONE);
                        ll_amp_yhxm.setVisibility(View.VISIBLE);
                        tv_amp_yhxm_line.setVisibility(View.GONE);
                        // Clicking the row selects the amount tab through onClick. Clearing the
                        // two amount fields then triggers computingMarketPrice through their
                        // watchers.
                        ll_amp_knje.performClick();
                        et_car_klje.setText("");
                        et_car_zsje.setText("");
                        break;
                    case R.id.rb_add_member_package_type_comprehensive_card:
                        ll_amp_knje.setVisibility(View.VISIBLE);
                        tv_anp_hyk_knje_line.setVisibility(View.GONE);
                        ll_amp_knxm.setVisibility(View.VISIBLE);
                        tv_anp_hyk_line.setVisibility(View.GONE);
                        ll_amp_yhxm.setVisibility(View.VISIBLE);
                        tv_amp_yhxm_line.setVisibility(View.GONE);
                        ll_amp_knje.performClick();
                        et_car_klje.setText("");
                        et_car_zsje.setText("");
                        et_car_gkyf.setEnabled(true);
                        iv_amp_gkyfDelete.setClickable(true);
                        break;
                    case R.id.rb_add_member_package_type_time_card:
                        // The time card hides the amount tab and opens the in-card item tab.
                        // Filling both amount fields with 0.00 means the non-empty checks in
                        // saveData pass, even though the user cannot reach those fields on this
                        // tab.
                        ll_amp_knje.setVisibility(View.GONE);
                        tv_anp_hyk_knje_line.setVisibility(View.GONE);
                        ll_amp_knxm.setVisibility(View.VISIBLE);
                        tv_anp_hyk_line.setVisibility(View.GONE);
                        ll_amp_yhxm.setVisibility(View.VISIBLE);
                        tv_amp_yhxm_line.setVisibility(View.GONE);
                        ll_amp_knxm.performClick();
                        et_car_gkyf.setEnabled(true);
                        iv_amp_gkyfDelete.setClickable(true);
                        et_car_klje.setText("0.00");
                        et_car_zsje.setText("0.00");
                        break;
                }
            }
        });
        // Runs after every listener is registered, so the amount tab starts selected with UiType
        // set to 5. setViewValues later changes tabs again for existing packages.
        ll_amp_knje.performClick();

    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first. The cases below add this screen's own handling.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_amp_tcmcDelete:
                et_amp_tcmc.setText("");
                break;
            case R.id.iv_amp_kyxqDelete:
                et_amp_kyxq.setText("");
                break;
            case R.id.ll_amp_knje:
            case R.id.rb_amp_knje:
                // Checking the radio button fires the rg_amp_menu listener, which sets UiType and
                // the panels. The lines after it then set the underline views and the add-item
                // bar, which stays hidden on the amount tab.
                rg_amp_menu.check(R.id.rb_amp_knje);
                tv_anp_hyk_line.setVisibility(View.GONE);
                tv_amp_yhxm_line.setVisibility(View.GONE);
                tv_anp_hyk_knje_line.setVisibility(View.VISIBLE);
                ll_add_serviceOraccessories.setVisibility(View.GONE);
                break;
            case R.id.ll_amp_knxm:
            case R.id.rb_amp_knxm:
                rg_amp_menu.check(R.id.rb_amp_knxm);
                tv_anp_hyk_line.setVisibility(View.VISIBLE);
                tv_amp_yhxm_line.setVisibility(View.GONE);
                tv_anp_hyk_knje_line.setVisibility(View.GONE);
                ll_add_serviceOraccessories.setVisibility(View.VISIBLE);

                break;
            case R.id.ll_amp_yhxm:
            case R.id.rb_amp_yhxm:
                rg_amp_menu.check(R.id.rb_amp_yhxm);
                tv_anp_hyk_line.setVisibility(View.GONE);
                tv_amp_yhxm_line.setVisibility(View.VISIBLE);
                tv_anp_hyk_knje_line.setVisibility(View.GONE);
                ll_add_serviceOraccessories.setVisibility(View.VISIBLE);
                break;
            case R.id.ll_add_service:
                // Both pickers receive the current UiType and the whole pimMap, and both return
                // with request code 45. onActivityResult handles their results the same way.
                Intent service = new Intent(this, SeviceInformationSetActivity.class);
                service.putExtra("type", UiType);
                service.putExtra("prodItemModelMap", pimMap);
                startActivityForResult(service, 45);
                break;
            case R.id.ll_add_accessories:
                Intent accessories = new Intent(this, AccessoriesInformationSetActivity.class);
                accessories.putExtra("type", UiType);
                accessories.putExtra("prodItemModelMap", pimMap);
                startActivityForResult(accessories, 45);
                break;
            case R.id.iv_amp_kljeDelete:
                et_car_klje.setText("");
                break;
            case R.id.iv_amp_zsjeDelete:
                et_car_zsje.setText("");
                break;
            case R.id.iv_amp_scyjfDelete:
                et_car_scyj.setText("");
                break;
            case R.id.iv_amp_gkyfDelete:
                et_car_gkyf.setText("");
                break;
            case R.id.ll_amp_generate_discount_price://生成折扣价格
                //折扣公式：单品的最终折扣价=单品原价*（(售卡销售价-充值金额)/(市场零售总价-充值金额）)。
                double klje = Utils.getDouble(et_car_klje.getText().toString());//卡内金额
                double scyj = Utils.getDouble(et_car_scyj.getText().toString());//市场总价
                double kssj = Utils.getDouble(et_car_gkyf.getText().toString());//卡销售价
                // Same rule as saveData: a klje above kssj stops the calculation before any item
                // changes.
                if (klje > kssj) {
                    ToastUtil.show(this, "充值金额必须小于等于卡销售价！");
                    return;
                }
                for (String key : pimMap.keySet()) {
                    ProdItemModel prodItemModel = pimMap.get(key);
                    double zsj = 0;
                    // When scyj equals klje the ratio would divide by zero, so every item's
                    // calculated price is set to 0 instead.
                    if ((scyj - klje) != 0) {
                        zsj = (kssj - klje) / (scyj - klje) * Utils.getDouble(prodItemModel.getPrice());
                        prodItemModel.setCalcPrice(Arith.roundString(zsj));
                    } else {
                        zsj = 0;
                        prodItemModel.setCalcPrice(zsj + "");
                    }
                    // pimMap and givingMapView share keys, so each model's row is found with the
                    // same key and only its present-price text is updated.
                    View view1 = givingMapView.get(key);
                    TextView tv_item_present_price = view1.findViewById(R.id.tv_item_present_price);
                    tv_item_present_price.setText(Utils.doubleTwo(Arith.roundString(zsj)));
                }
                break;
            case R.id.btn_amp_bc://保存按钮
                // saveData(1) saves the package with the status taken from the switch. saveData(2)
                // sends it with status 3.
                saveData(1);
                break;
            case R.id.btn_amp_delete://删除按钮
                saveData(2);
                break;
        }
    }

    /**
     * Starts from the et_car_klje amount and adds price × count for each chosen item. Services
     * count with the int selectNumber and all other items with the decimal selectNumberPart. For
     * example, klje 200 plus a service at 50 × 2 plus a part at 30 × 1.5 gives 345.00. An empty
     * map leaves just klje.
     */
    private void computingMarketPrice() {
        double total = Utils.getDouble(et_car_klje.getText().toString());
        for (ProdItemModel prodItemModel : pimMap.values()) {

            if (prodItemModel.getProdType().equals("服务")) {
                double price = Utils.getDouble(prodItemModel.getPrice());
                int num = prodItemModel.getSelectNumber();
                total += price * num;
            } else {
                double price = Utils.getDouble(prodItemModel.getPrice());
                double num = prodItemModel.getSelectNumberPart();
                total += price * num;
            }
        }
        // For an existing package (type 1) the total is computed but not written, so the stored
        // market and sale prices that setViewValues loads are not overwritten when fields change.
        if (type != 1) {
            // The same total fills both the market-price field and the sale-price field. The user
            // can then lower the sale price before generating discount prices.
            et_car_scyj.setText(Utils.doubleTwo(total));
            et_car_gkyf.setText(Utils.doubleTwo(total));
        }
    }

    /**
     * @param typeUi 1:保存 2:删除
     */
    private void saveData(final int typeUi) {
        // Fields are checked in order and the first empty one stops the save with its own toast,
        // so at most one message appears per tap. The delete path runs the same checks.
        String packageName = et_amp_tcmc.getText().toString();
        if (packageName.equals("")) {
            ToastUtil.show(this, "套餐名称不能为空!");
            return;
        }
        String klje = et_car_klje.getText().toString();
        if (klje.equals("")) {
            ToastUtil.show(this, "卡内金额不能为空!");
            return;
        }
        String zsje = et_car_zsje.getText().toString();
        if (zsje.equals("")) {
            ToastUtil.show(this, "赠送金额不能为空!");
            return;
        }

        String gkyf = et_car_gkyf.getText().toString();
        if (gkyf.equals("")) {
            ToastUtil.show(this, "卡销售价不能为空!");
            return;
        }
        // The recharge amount may equal the sale price but not exceed it. This is the same rule as
        // the discount-price button.
        if (Utils.getDouble(klje) > Utils.getDouble(gkyf)) {
            ToastUtil.show(this, "充值金额必须小于等于卡销售价！");
            return;
        }
        String spzk = et_amp_spzk.getText().toString();
        if (spzk.equals("")) {
            ToastUtil.show(this, "商品折扣不能为空!");
            return;
        }
        String fwzk = et_amp_fwzk.getText().toString();
        if (fwzk.equals("")) {
            ToastUtil.show(this, "服务折扣不能为空!");
            return;
        }

        String kyxq = et_amp_kyxq.getText().toString();
        if (kyxq.equals("")) {
            ToastUtil.show(this, "卡有效期不能为空!");
            return;
        }


        boolean isEndTimeNull = false;
        // Any chosen item with a null or empty end time blocks the save. Items added through
        // setGivingItemViewValues default to "36" when their end time is empty.
        for (ProdItemModel prodItemModel : pimMap.values()) {
            if (prodItemModel.getEndTime() == null || prodItemModel.getEndTime().equals("")) {
                isEndTimeNull = true;
                break;
            }
        }
        if (isEndTimeNull) {
            ToastUtil.show(this, "请输入项目的有效期!");
            return;
        }
        CustCardPkgDetial custCardPkgDetial = new CustCardPkgDetial();
        // Maps the selected radio button to the stored package type: card is 2, comprehensive card
        // is 1, time card is 3. setViewValues uses the reverse mapping. If no button is checked,
        // pkgType is left unset.
        switch (rg_add_member_package_type.getCheckedRadioButtonId()) {
            case R.id.rb_add_member_package_type_card:
                custCardPkgDetial.setPkgType(2);
                break;
            case R.id.rb_add_member_package_type_comprehensive_card:
                custCardPkgDetial.setPkgType(1);
                break;
            case R.id.rb_add_member_package_type_time_card:
                custCardPkgDetial.setPkgType(3);
                break;
        }
        custCardPkgDetial.setRechargeAmount(klje);
        custCardPkgDetial.setGiveAmount(zsje);
        // An existing package keeps its ID. A new one is sent with ID "0".
        if (type == 1) {
            custCardPkgDetial.setCustCardPkgID(custCardPkg.getCustCardPkgID());
        } else {
            custCardPkgDetial.setCustCardPkgID("0");
        }

        custCardPkgDetial.setName(packageName);
        custCardPkgDetial.setMarkPrice(et_car_scyj.getText().toString());
        custCardPkgDetial.setAmount(klje);
        // Saving sends status "1" when the switch is on and "4" when it is off. The delete path
        // always sends "3". setViewValues treats only "1" as switched on.
        if (typeUi == 1) {
            if (sb_amp_tczt.isChecked()) {
                custCardPkgDetial.setStatus("1");
            } else {
                custCardPkgDetial.setStatus("4");
            }
        } else {
            custCardPkgDetial.setStatus("3");
        }

        custCardPkgDetial.setDiscount(fwzk);
        custCardPkgDetial.setRemark("");
        custCardPkgDetial.setProdDiscount(spzk);
        custCardPkgDetial.setPrice(gkyf);
        custCardPkgDetial.setISContinueCard("1");
        custCardPkgDetial.setEndDay(kyxq);
        List<CustCardPkgItemDetial> custCardPkgDetials = new ArrayList<>();
        // One item record is built per pimMap entry, in HashMap order. Services get TopProductId
        // "1" with an int count, and every other item gets "2" with a decimal count. setViewValues
        // reads TopProductId "1" back as a service.
        for (ProdItemModel prodItemModel : pimMap.values()) {
            CustCardPkgItemDetial custCardPkgItemDetial = new CustCardPkgItemDetial();
            custCardPkgItemDetial.setObjID(prodItemModel.getProdItemId());
            custCardPkgItemDetial.setObjName(prodItemModel.getProdItemName());
            custCardPkgItemDetial.setCalcPrice(prodItemModel.getCalcPrice());
            if (prodItemModel.getProdType().equals("服务")) {
                custCardPkgItemDetial.setTopProductId("1");
                custCardPkgItemDetial.setNum(prodItemModel.getSelectNumber() + "");
            } else {
                custCardPkgItemDetial.setTopProductId("2");
                custCardPkgItemDetial.setNum(prodItemModel.getSelectNumberPart() + "");
            }
            custCardPkgItemDetial.setISContinueCard("1");
            // Type 0 items are sent as ObjTyp "1" with their price as the amount. All other types
            // are sent as ObjTyp "2" with the discount as the amount. setViewValues reads that
            // amount back as the discount of a type 2 item.
            if (prodItemModel.getType() == 0) {//赠送项目
                custCardPkgItemDetial.setObjTyp("1");
                custCardPkgItemDetial.setAmount(prodItemModel.getPrice());
            } else {//优惠项目
                custCardPkgItemDetial.setObjTyp("2");
                custCardPkgItemDetial.setAmount(prodItemModel.getDiscount());
            }
            custCardPkgItemDetial.setEDay(prodItemModel.getEndTime());
            custCardPkgDetials.add(custCardPkgItemDetial);
        }
        custCardPkgDetial.setItemList(custCardPkgDetials);
        // Gson produces the request body as a string, which is then parsed into the JSONObject the
        // network call takes. If parsing throws, jsonObject stays null and is still passed on.
        String json = new Gson().toJson(custCardPkgDetial);
        MLog.i("新增套餐：" + json);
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
                ToastUtil.showNetworkError(AddMemberPackageActivity.this);
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                dialog.dismiss();
                MLog.i("新增套餐:" + jsonObject.toString());
                try {
                    // Reads the boolean Success field. True shows a save or delete toast and
                    // closes the screen. False forwards the server's Message text to the handler
                    // under what 2001. A JSONException is only printed, leaving the screen open.
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        if (typeUi == 1) {
                            ToastUtil.show(AddMemberPackageActivity.this, "保存成功!");
                        } else {
                            ToastUtil.show(AddMemberPackageActivity.this, "删除成功!");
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
        // The loading dialog and the request happen only when a network is available. Otherwise
        // saveData returns without a message or a request.
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(this, "保存数据中,请稍后...");
            dialog.show();
            HttpVolley.sendNetworkConnectionJson(Urls.EditCustCardPkg, jsonObject, lj, handler);
        }
    }

    /**
     * Models of the chosen items, keyed by product item ID + type + "A". For example, ID "123"
     * with type 0 gives "1230A". Because type is part of the key, the same product can be in both
     * the in-card list (type 0) and the preferential list (type 2).
     */
    HashMap<String, ProdItemModel> pimMap = new HashMap<>();
    /**
     * Inflated row view for each pimMap key. Additions and row deletions update both maps
     * together, and the discount-price button and showUpdateItem look rows up by the model's key.
     */
    Map<String, View> givingMapView = new HashMap<>();
    /**
     * Last selected item tab: 3 in-card items, 4 preferential items, 5 amount. The rg_amp_menu
     * listener overwrites it, and onActivityResult uses it to pick the list that returned items
     * join.
     */
    int UiType = 3;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results without data are ignored, and so is result code 1002. Every other result code is
        // handled by request code, and only 45, used by both pickers, is acted on.
        if (data != null) {
            switch (resultCode) {
                case 1002:

                    break;
                default:
                    switch (requestCode) {
                        case 45:
                            HashMap<String, ProdItemModel> sm = (HashMap<String, ProdItemModel>) data.getExtras().get("prodItemModelMap");
                            // The returned map is rekeyed with the same ID + type + "A" scheme as
                            // pimMap, so entries already chosen are matched by containsKey in
                            // setGivingItemViewValues.
                            HashMap<String, ProdItemModel> newSM = new HashMap<>();
                            for (ProdItemModel prodItemModel : sm.values()) {
                                newSM.put(prodItemModel.getProdItemId() + prodItemModel.getType() + "A", prodItemModel);
                            }
                            if (sm.size() != 0) {
                                // UiType 3 sends the items to the in-card list. Any other UiType
                                // sends them to the preferential list.
                                if (UiType == 3) {
                                    setGivingItemViewValues(newSM, false);
                                } else {
                                    setGivingItemViewValues(newSM, true);
                                }
                            }
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * Adds the given items to the in-card list or, when isPreferential is true, to the
     * preferential list. It switches to the matching tab, then for each key either updates an
     * existing entry or inflates and registers a new row. It ends by recomputing the market price.
     * The caller's keys have to follow the ID + type + "A" scheme.
     */
    private void setGivingItemViewValues(HashMap<String, ProdItemModel> sm, boolean isPreferential) {
        ll_amp_item_ts.setVisibility(View.VISIBLE);

        if (isPreferential) {
            ll_amp_member_item_count.setVisibility(View.GONE);
            ll_amp_member_preferential_item_count.setVisibility(View.VISIBLE);
            rg_amp_menu.check(R.id.rb_amp_yhxm);
            tv_anp_hyk_line.setVisibility(View.GONE);
            tv_amp_yhxm_line.setVisibility(View.VISIBLE);
        } else {
            ll_amp_member_item_count.setVisibility(View.VISIBLE);
            ll_amp_member_preferential_item_count.setVisibility(View.GONE);
            rg_amp_menu.check(R.id.rb_amp_knxm);
            tv_anp_hyk_line.setVisibility(View.VISIBLE);
            tv_amp_yhxm_line.setVisibility(View.GONE);
        }
        for (final String key : sm.keySet()) {

            ProdItemModel prodItemModel = sm.get(key);
            //判断该项目是否存在
            if (pimMap.containsKey(key)) {//存在
                //卡内项目模式下只更新数量
                if (!isPreferential) {
                    View view = givingMapView.get(prodItemModel.getProdItemId() + prodItemModel.getType() + "A");
                    TextView tv_item_number = view.findViewById(R.id.tv_item_number);
                    if (prodItemModel.getProdType().equals("服务")) {
                        tv_item_number.setText(prodItemModel.getSelectNumber() + "");
                        pimMap.get(key).setSelectNumber(prodItemModel.getSelectNumber());
                    } else {
                        tv_item_number.setText(prodItemModel.getSelectNumberPart() + "");
                        pimMap.get(key).setSelectNumberPart(prodItemModel.getSelectNumberPart());
                    }
                }
            } else {//不存在
                View view = layoutInflater.inflate(R.layout.add_member_package_item, null);
                SwipeMenuLayout layout = view.findViewById(R.id.sml_ampi);
                TextView tv_item_name = view.findViewById(R.id.tv_item_name);
                ImageView iv_mpi_item_type = view.findViewById(R.id.iv_mpi_item_type);
                TextView tv_item_number = view.findViewById(R.id.tv_item_number);
                TextView tv_item_period_validity = view.findViewById(R.id.tv_item_period_validity);
                TextView tv_item_discount = view.findViewById(R.id.tv_item_discount);
                TextView tv_item_present_price = view.findViewById(R.id.tv_item_present_price);
                LinearLayout ll_order_update = view.findViewById(R.id.ll_order_update);
                TextView tv_item_originalPrice = view.findViewById(R.id.tv_item_originalPrice);
                LinearLayout ll_order_itemDelete = view.findViewById(R.id.ll_order_itemDelete);
                LinearLayout ll_member_package_item_number = view.findViewById(R.id.ll_member_package_item_number);
                LinearLayout ll_member_package_item_discount = view.findViewById(R.id.ll_member_package_item_discount);
                // Defaults for new rows: a missing discount becomes "100", a missing end time
                // becomes "36", and a missing calculated price becomes the original price, so the
                // save check and the row texts have values to use.
                if (prodItemModel.getDiscount() == null || prodItemModel.getDiscount().equals("")) {
                    prodItemModel.setDiscount("100");
                }
                if (prodItemModel.getEndTime() == null || prodItemModel.getEndTime().equals("")) {
                    prodItemModel.setEndTime("36");
                }
                if (prodItemModel.getProdType().equals("服务")) {
                    iv_mpi_item_type.setImageResource(R.mipmap.amp_fw);
                } else {
                    iv_mpi_item_type.setImageResource(R.mipmap.amp_pj);
                }
                tv_item_name.setText(prodItemModel.getProdItemName());
                if (prodItemModel.getProdType().equals("服务")) {
                    tv_item_number.setText(prodItemModel.getSelectNumber() + "");
                } else {
                    tv_item_number.setText(prodItemModel.getSelectNumberPart() + "");
                }
                if (prodItemModel.getCalcPrice() == null || prodItemModel.getCalcPrice().equals("")){
                    prodItemModel.setCalcPrice(prodItemModel.getPrice());
                }
                tv_item_originalPrice.setText(Utils.doubleTwo(prodItemModel.getPrice()));
                tv_item_present_price.setText(Utils.doubleTwo(prodItemModel.getCalcPrice()));
                tv_item_period_validity.setText(prodItemModel.getEndTime());
                tv_item_discount.setText(prodItemModel.getDiscount());
                // Preferential rows show the discount and hide the count. In-card rows do the
                // opposite, matching what showUpdateItem lets the user edit for each type.
                if (isPreferential) {
                    ll_member_package_item_discount.setVisibility(View.VISIBLE);
                    ll_member_package_item_number.setVisibility(View.GONE);
                } else {
                    ll_member_package_item_discount.setVisibility(View.GONE);
                    ll_member_package_item_number.setVisibility(View.VISIBLE);
                }
                ll_order_update.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The model is looked up by key when the row is clicked, so the dialog
                        // edits the instance currently stored in pimMap.
                        showUpdateItem(pimMap.get(key));
                    }
                });
                final boolean finalIsPreferential = isPreferential;
                // Deleting a row removes it from the list it was added to and drops its key from
                // both maps. When the last item goes, the hint is hidden again.
                ll_order_itemDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (finalIsPreferential) {
                            ll_amp_member_preferential_item.removeView(view);
                        } else {
                            ll_amp_member_item.removeView(view);
                        }
                        pimMap.remove(prodItemModel.getProdItemId() + prodItemModel.getType() + "A");
                        givingMapView.remove(prodItemModel.getProdItemId() + prodItemModel.getType() + "A");
                        if (pimMap.size() == 0) {
                            ll_amp_item_ts.setVisibility(View.GONE);
                        }
                    }
                });
                if (isPreferential) {
                    ll_amp_member_preferential_item.addView(view);
                } else {
                    ll_amp_member_item.addView(view);
                }
                // The new model and its row are stored under the same key the row listeners and
                // the other methods compute.
                pimMap.put(prodItemModel.getProdItemId() + prodItemModel.getType() + "A", prodItemModel);
                givingMapView.put(prodItemModel.getProdItemId() + prodItemModel.getType() + "A", view);
            }

        }
        computingMarketPrice();
    }

    /**
     * Fills the form from a stored package. The package type is checked before any items are
     * added, because the type listener clears both maps and the amount fields. Preferential items
     * are added before in-card items, each through setGivingItemViewValues. The amount fields are
     * written last, so neither the type listener nor the watchers wipe them, and type 1 stops
     * computingMarketPrice from overwriting the prices.
     */
    private void setViewValues(CustCardPkg custCardPkg) {
        Employee employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        ll_amp_member_item.setVisibility(View.VISIBLE);
        view_amp_fgx.setVisibility(View.VISIBLE);

        et_amp_tcmc.setText(custCardPkg.getName());
        et_amp_spzk.setText(custCardPkg.getProdDiscount());
        et_amp_fwzk.setText(custCardPkg.getDiscount());
        et_amp_kyxq.setText(custCardPkg.getEndDay());
        if (custCardPkg.getStatus().equals("1")) {
            sb_amp_tczt.setChecked(true);
            tv_amp_tczt.setText("启用");
        } else {
            sb_amp_tczt.setChecked(false);
            tv_amp_tczt.setText("停用");
        }
        // Checking a radio button here runs the rg_add_member_package_type listener. That listener
        // clears the item maps and resets the amount fields before the stored items and amounts
        // are loaded below.
        switch (custCardPkg.getPkgType()) {
            case 1:
                rg_add_member_package_type.check(R.id.rb_add_member_package_type_comprehensive_card);
                break;
            case 2:
                rg_add_member_package_type.check(R.id.rb_add_member_package_type_card);
                break;
            case 3:
                rg_add_member_package_type.check(R.id.rb_add_member_package_type_time_card);
                break;
        }
        List<ProdItemModel> normalList = new ArrayList<>();
        List<ProdItemModel> discountsList = new ArrayList<>();
        if (custCardPkg.getItems() != null && custCardPkg.getItems().size() > 0) {
            // Stored in-card items become type 0 models with discount "100". Num is parsed as an
            // int for services and as a decimal for everything else.
            for (int i = 0; i < custCardPkg.getItems().size(); i++) {
                CustCardPkgItemTwo custCardPkgItem = custCardPkg.getItems().get(i);
                ProdItemModel prodItemModel = new ProdItemModel();
                prodItemModel.setProdItemId(custCardPkgItem.getObjID());
                prodItemModel.setProdItemName(custCardPkgItem.getProdItemName());
                prodItemModel.setPrice(custCardPkgItem.getPrice());
                prodItemModel.setCalcPrice(custCardPkgItem.getCalcPrice());
                if (custCardPkgItem.getTopProductId().equals("1")) {
                    prodItemModel.setProdType("服务");
                    prodItemModel.setSelectNumber(Integer.parseInt(custCardPkgItem.getNum()));
                } else {
                    prodItemModel.setProdType("配件");
                    prodItemModel.setSelectNumberPart(Utils.getDouble(custCardPkgItem.getNum()));
                }
                prodItemModel.setEndTime(custCardPkgItem.getEDay());
                prodItemModel.setType(0);
                prodItemModel.setDiscount("100");
                normalList.add(prodItemModel);
            }
        }
        if (custCardPkg.getDisItems() != null && custCardPkg.getDisItems().size() > 0) {
            for (int i = 0; i < custCardPkg.getDisItems().size(); i++) {
                CustCardPkgItemTwo custCardPkgItem = custCardPkg.getDisItems().get(i);
                ProdItemModel prodItemModel = new ProdItemModel();
                prodItemModel.setProdItemId(custCardPkgItem.getObjID());
                prodItemModel.setProdItemName(custCardPkgItem.getProdItemName());
                prodItemModel.setPrice(custCardPkgItem.getPrice());
                prodItemModel.setCalcPrice(custCardPkgItem.getCalcPrice());
                if (custCardPkgItem.getTopProductId().equals("1")) {
                    prodItemModel.setProdType("服务");
                    prodItemModel.setSelectNumber(Integer.parseInt(custCardPkgItem.getNum()));
                } else {
                    prodItemModel.setProdType("配件");
                    prodItemModel.setSelectNumberPart(Utils.getDouble(custCardPkgItem.getNum()));
                }
                // Preferential items become type 2 models. Their end time goes through
                // Utils.getInt and back to text, and their discount comes from the stored amount.
                prodItemModel.setEndTime(Utils.getInt(custCardPkgItem.getEDay()) + "");
                prodItemModel.setType(2);
                prodItemModel.setDiscount(custCardPkgItem.getAmount());
                discountsList.add(prodItemModel);
            }
        }

        if (discountsList.size() > 0) {
            HashMap<String, ProdItemModel> normalMap = new HashMap<>();
            for (int i = 0; i < discountsList.size(); i++) {
                normalMap.put(discountsList.get(i).getProdItemId() + discountsList.get(i).getType() + "A", discountsList.get(i));
            }
            setGivingItemViewValues(normalMap, true);
            ll_add_serviceOraccessories.setVisibility(View.VISIBLE);
            ll_amp_item_ts.setVisibility(View.VISIBLE);
        }
        if (normalList.size() > 0) {
            HashMap<String, ProdItemModel> normalMap = new HashMap<>();
            for (int i = 0; i < normalList.size(); i++) {
                normalMap.put(normalList.get(i).getProdItemId() + normalList.get(i).getType() + "A", normalList.get(i));
            }
            setGivingItemViewValues(normalMap, false);
            ll_add_serviceOraccessories.setVisibility(View.VISIBLE);
            ll_amp_item_ts.setVisibility(View.VISIBLE);
        }

        // A package whose CompanyID differs from the current employee's shop ID becomes read-only.
        // The add bar, row swiping, row edit buttons, save and delete are hidden, a hint is shown,
        // and the main inputs and the switch are disabled.
        if (!custCardPkg.getCompanyID().equals(employee.getShopId())) {
            ll_add_serviceOraccessories.setVisibility(View.GONE);
            for (View view : givingMapView.values()) {
                SwipeMenuLayout sml_ampi = view.findViewById(R.id.sml_ampi);
                LinearLayout ll_order_update = view.findViewById(R.id.ll_order_update);
                sml_ampi.setSwipeEnable(false);
                ll_order_update.setVisibility(View.INVISIBLE);

            }
            ll_amp_deletets.setVisibility(View.GONE);
            btn_amp_delete.setVisibility(View.GONE);
            btn_amp_bc.setVisibility(View.GONE);
            ll_amp_ts.setVisibility(View.VISIBLE);
            et_amp_tcmc.setEnabled(false);
            iv_amp_tcmcDelete.setVisibility(View.GONE);
            et_car_klje.setEnabled(false);
            iv_amp_kljeDelete.setVisibility(View.GONE);
            et_car_gkyf.setEnabled(false);
            iv_amp_gkyfDelete.setVisibility(View.GONE);
            et_amp_spzk.setEnabled(false);
            et_amp_fwzk.setEnabled(false);
            sb_amp_tczt.setEnabled(false);

        }
        // Ends on the amount tab whichever list was loaded last.
        ll_amp_knje.performClick();
        // Amounts are formatted to two places and set after the items and the type reset. The
        // watchers fire here, but because type is 1, computingMarketPrice leaves et_car_scyj and
        // et_car_gkyf alone.
        et_car_gkyf.setText(Utils.doubleTwo(custCardPkg.getPrice()));
        et_car_klje.setText(Utils.doubleTwo(custCardPkg.getRechargeAmount()));
        et_car_zsje.setText(Utils.doubleTwo(custCardPkg.getGiveAmount()));
        et_car_scyj.setText(Utils.doubleTwo(custCardPkg.getMarkPrice()));

    }

    /**
     * Shows a one-time guide over tv_amp_guide with a translucent mask (alpha 180), rounded
     * highlight corners and touches outside the guide blocked.
     */
    private void showGuideView() {
        //第一步、创建GuideBuilder对象
        GuideBuilder builder = new GuideBuilder();
        //第二步、设置目标View
        builder.setTargetView(tv_amp_guide);
        builder.setAlpha(180);
        //第四步、边界圆角半径
        builder.setHighTargetCorner(20);
        //第五步、边距
        builder.setHighTargetPadding(0);
        builder.setOverlayTarget(false);
        builder.setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                // Dismissing the guide stores false under the key name onCreate passes to
                // GuideUtil.getGuideState. It then returns result code 10003 and closes this
                // screen.
                SharedTools.saveData("AddMemberPackageGuideView", false);
                Intent intent = new Intent(AddMemberPackageActivity.this, BusinessSetUpActivity.class);
                setResult(10003, intent);
                finish();

            }
        });
//第七步、显示说明
        View view = LayoutInflater.from(this).inflate(R.layout.business_set_up_guide_view, null);
        TextView tv_content = view.findViewById(R.id.tv_content);
        tv_content.setText(getString(R.string.amp_guide));
        // The guide's text comes from the amp_guide string, shown in the
        // business_set_up_guide_view layout attached to the target.
        builder.addComponent(new SimpleComponentTwo(view, 4, 48));
        Guide guide = builder.createGuide();
//设置是否需要首先判断目标View是否在当前可见屏幕中
        guide.setShouldCheckLocInWindow(true);
        guide.show(this);
    }

    /**
     * Opens an edit dialog for one chosen item. Confirming validates the inputs and writes them
     * both into the model and into its row, looked up in givingMapView by the model's key. Cancel
     * closes the dialog without changing anything.
     */
    private void showUpdateItem(final ProdItemModel prodItemModel) {
        AlertDialog builder = new AlertDialog.Builder(this).create();

        View view = LayoutInflater.from(this).inflate(R.layout.add_member_package_item_update, null);
        builder.setView(view);
        // The dialog is shown before its window content is set to the edit layout, so the
        // findViewById calls below run on the dialog after the layout is in place.
        builder.show();
        Window window = builder.getWindow();
        window.setContentView(R.layout.add_member_package_item_update);
        TextView tv_item_update_name = builder.findViewById(R.id.tv_item_update_name);
        TextView tv_item_update_sale_price = builder.findViewById(R.id.tv_item_update_sale_price);
        final EditText tv_item_update_number = builder.findViewById(R.id.tv_item_update_number);
        final EditText tv_item_update_present_price = builder.findViewById(R.id.tv_item_update_present_price);
        final EditText tv_item_update_period_validity = builder.findViewById(R.id.tv_item_update_period_validity);
        LinearLayout ll_item_update_number = builder.findViewById(R.id.ll_item_update_number);
        LinearLayout ll_item_update_discount = builder.findViewById(R.id.ll_item_update_discount);
        final EditText tv_item_update_discount = builder.findViewById(R.id.tv_item_update_discount);
        // Services take only whole numbers. Other items accept a decimal count and start with it
        // formatted to two places.
        if (prodItemModel.getProdType().equals("服务")) {
            tv_item_update_number.setInputType(InputType.TYPE_CLASS_NUMBER);
            tv_item_update_number.setText(prodItemModel.getSelectNumber() + "");
        } else {
            tv_item_update_number.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            tv_item_update_number.setText(Utils.doubleTwo(prodItemModel.getSelectNumberPart()));

        }
        tv_item_update_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String temp = editable.toString();

                // 保证小数点后面只能输入2位小数

                int posDot = temp.indexOf(".");

                // Keeps at most two digits after the dot by deleting the third. "1.234" has the
                // dot at 1 and three digits after it, so the character at index 4 is removed,
                // leaving "1.23".
                if (posDot > 0) {
                    if (temp.length() - posDot - 1 > 2) {
                        editable.delete(posDot + 3, posDot + 4);
                    }
                }
            }
        });
        // Type 0 items edit their count and all other types edit their discount. This matches
        // which field the list row shows.
        if (prodItemModel.getType() == 0) {
            ll_item_update_number.setVisibility(View.VISIBLE);
            ll_item_update_discount.setVisibility(View.GONE);
        } else {
            ll_item_update_number.setVisibility(View.GONE);
            ll_item_update_discount.setVisibility(View.VISIBLE);
        }
        tv_item_update_name.setText(prodItemModel.getProdItemName() + "-修改");
        tv_item_update_sale_price.setText(Utils.doubleTwo(prodItemModel.getPrice()));

        tv_item_update_present_price.setText(Utils.doubleTwo(prodItemModel.getCalcPrice()));
        tv_item_update_period_validity.setText(prodItemModel.getEndTime());

        tv_item_update_discount.setText(prodItemModel.getDiscount());
        tv_item_update_discount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String discount = editable.toString();
                if (!discount.equals("")) {
                    // A discount above 100 is replaced with "100" and the cursor moves to the end.
                    // For example "150" becomes "100".
                    if (Double.parseDouble(discount) > 100) {
                        tv_item_update_discount.setText("100");
                        tv_item_update_discount.setSelection(tv_item_update_discount.getText().toString().length());
                    }
                }
            }
        });
        // When the field gains focus the cursor goes to the end of the existing text, so editing
        // appends rather than inserting at the tap point.
        tv_item_update_period_validity.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tv_item_update_period_validity.setSelection(tv_item_update_period_validity.getText().toString().length());
                }
            }
        });
        tv_item_update_present_price.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    tv_item_update_present_price.setSelection(tv_item_update_present_price.getText().toString().length());
                }
            }
        });
        Button cancel_btn = builder.findViewById(R.id.cancel_btn);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        Button confirm_btn = builder.findViewById(R.id.confirm_btn);
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_item_update_number.getText().toString().equals("")) {
                    ToastUtil.show(AddMemberPackageActivity.this, "数量不能为空!");
                    return;
                } else {
                    // The count must be non-empty for every item. It must also be non-zero for
                    // every type except 2, whose count the dialog hides.
                    if (prodItemModel.getType() != 2) {//赠送项目 数量不能为0,优惠项目则不管数量
                        double number = Utils.getDouble(tv_item_update_number.getText().toString());
                        if (number == 0) {
                            ToastUtil.show(AddMemberPackageActivity.this, "数量不能0!");
                            return;
                        }
                    }
                }
                if (tv_item_update_period_validity.getText().toString().equals("")) {
                    ToastUtil.show(AddMemberPackageActivity.this, "有效期不能为空!");
                    return;
                }
                if (tv_item_update_present_price.getText().toString().equals("")) {
                    ToastUtil.show(AddMemberPackageActivity.this, "折扣现价不能为空!");
                    return;
                }
                View view = givingMapView.get(prodItemModel.getProdItemId() + prodItemModel.getType() + "A");
                TextView tv_item_number = view.findViewById(R.id.tv_item_number);
                TextView tv_item_period_validity = view.findViewById(R.id.tv_item_period_validity);
                TextView tv_item_discount = view.findViewById(R.id.tv_item_discount);
                TextView tv_item_present_price = view.findViewById(R.id.tv_item_present_price);
                prodItemModel.setEndTime(tv_item_update_period_validity.getText().toString());
                tv_item_period_validity.setText(prodItemModel.getEndTime());
                // Type 2 items take the new discount, shown in the row with a "%" suffix. All
                // other items take the new count, parsed as an int for services and as a decimal
                // for parts.
                if (prodItemModel.getType() == 2) {
                    prodItemModel.setDiscount(tv_item_update_discount.getText().toString());
                    tv_item_discount.setText(prodItemModel.getDiscount() + "%");
                } else {
                    if (prodItemModel.getProdType().equals("服务")) {
                        prodItemModel.setSelectNumber(Integer.parseInt(tv_item_update_number.getText().toString()));
                        tv_item_number.setText(prodItemModel.getSelectNumber() + "");
                    } else {
                        prodItemModel.setSelectNumberPart(Utils.getDouble(tv_item_update_number.getText().toString()));
                        tv_item_number.setText(prodItemModel.getSelectNumberPart() + "");
                    }
                }
                // The present price is stored in two-place form and shown as stored. The end time
                // was written just above for every type.
                prodItemModel.setCalcPrice(Utils.doubleTwo(tv_item_update_present_price.getText().toString()));
                tv_item_present_price.setText(prodItemModel.getCalcPrice());
                builder.dismiss();
            }
        });
    }

    /**
     * Turns failure messages into toasts on the main thread. onResponse posts 2001 with the server
     * text, and the handler is also handed to HttpVolley.sendNetworkConnectionJson with each
     * request.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2001:
                    String msgStr = msg.obj.toString();
                    // An empty server message falls back to the generic network-error toast.
                    if (msgStr == null || msgStr.equals("")) {
                        ToastUtil.showNetworkError(AddMemberPackageActivity.this);
                    } else {
                        ToastUtil.show(AddMemberPackageActivity.this, msgStr);
                    }
                    break;
                case 1001:
                    // Message 1001 is passed to Utils.showBuilder with a null first argument and
                    // this activity.
                    Utils.showBuilder(null, AddMemberPackageActivity.this);
                    break;
            }
        }

    };

}
