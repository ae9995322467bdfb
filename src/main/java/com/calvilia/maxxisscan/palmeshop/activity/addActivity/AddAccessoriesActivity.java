/*
 * Provides the form for creating a new parts item or, when started with an intent extra "type" of
 * 9, for viewing, editing or deleting an existing one passed as the "item" extra. onCreate calls
 * initView first, which finds the views, attaches text watchers and fills the form in edit mode;
 * then setOnClick wires the remaining clicks. Category, business category and brand are picked on
 * other screens, and their results come back through onActivityResult. Those results land in
 * shared fields (prodCateModel, BusinessID, peiJianBrandBean) that saveData later reads. saveData
 * checks the required fields, builds a Part and posts it as JSON to Urls.AddParts, while
 * DeleteParts sends a GET to Urls.DeleteParts. Server failure messages go through the handler
 * under code 2001, which closes the loading dialog and shows the text.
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
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.SelectServiceActivity;
import com.calvilia.maxxisscan.palmeshop.activity.set.BusinessSetUpActivity;
import com.calvilia.maxxisscan.palmeshop.bean.Part;
import com.calvilia.maxxisscan.palmeshop.bean.PeiJianBrandBean;
import com.calvilia.maxxisscan.palmeshop.bean.Permission;
import com.calvilia.maxxisscan.palmeshop.bean.ProdCateModel;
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
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import com.calvilia.maxxisscan.view.CustomDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A single onClick handles every clickable view registered in initView and setOnClick, and tells
 * them apart by view id.
 */
public class AddAccessoriesActivity extends Activity implements View.OnClickListener{

    private ImageView iv_back;
    private ImageView iv_peijian_name_clean;
    private ImageView iv_peijian_price_clean;
    private ImageView iv_peijian_size_clean;
    private ImageView iv_peijian_guige_clean;
    private TextView tv_title;
    private LinearLayout layout;
    private TextView tv_classify_name;
    private EditText et_peijian_name;
    private EditText et_peijian_guige;
    private EditText et_peijian_size;
    private LinearLayout lv_pjBrand;
    private TextView tv_peijian_brand;
    private EditText et_peijian_price;
    private EditText et_yjadd_pjSsm;
    private ImageView iv_peijian_ssm_clean;
    /**
     * Made visible only in edit mode (type 9), where it opens a confirmation dialog before
     * DeleteParts runs.
     */
    Button accessories_delete;
    /**
     * Loading dialog created in saveData just before the request is sent. Both the response
     * listener and the handler's 2001 branch close it, and the handler checks it for null because
     * DeleteParts never creates one.
     */
    Dialog dialog;
    LinearLayout business_classify;
    TextView business_classify_name;
    EditText yjadd_spcx;

    //配件分类
    ProdCateModel prodCateModel;
    //商家对应的商品名
    ProdItemModel model;
    //配件品牌
    PeiJianBrandBean peiJianBrandBean;
    Button pj_save;
    TextView tv_accessories_delete_ts;
    ImageView peijian_spcx_clean;
    EditText et_add_accessories_pxz;
    ImageView iv_add_accessories_pxz_clean;
    SwitchButton sb_add_accessories_qyzt;
    EditText et_yjadd_cqsl;
    ImageView iv_peijian_cqsl_clean;
    EditText et_yjadd_cbdj;
    ImageView iv_peijian_cbdj_clean;
    LinearLayout ll_yjapj_qcsl;
    LinearLayout ll_yjapj_cbdj;
    LinearLayout ll_yjap_guide;
    TextView tv_yjapj_guide;
    LinearLayout ll_yjapj_qcsl_ts;
    LinearLayout ll_yjapj_cbdj_ts;
    TextView tv_yijianadd_ts;
    /**
     * 类型 1  保存成功后把配件回传给调用方
     * */
    int type;

    //maxxis 为 892 时使用 一级/二级/三级批发价
    LinearLayout ll_pfj_one;
    LinearLayout ll_pfj_two;
    LinearLayout ll_pfj_three;
    ImageView iv_pfj_one_price_clean;
    ImageView iv_pfj_two_price_clean;
    ImageView iv_pfj_three_price_clean;
    EditText et_pfj_one_add_pjPrice;
    EditText et_pfj_two_add_pjPrice;
    EditText et_pfj_three_add_pjPrice;
    /**
     * Read in initView with a default of 0. The value 892 shows the three wholesale price rows and
     * makes saveData send kind 2 and those prices.
     */
    private int  maxxis;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Utils.setStatusBarColor(getWindow(),this);
        setContentView(R.layout.activity_yijianadd_peijian);
        // initView must run before setOnClick, because setOnClick registers listeners on views
        // that initView looks up.
        initView();
        setOnClick();
        // initView reads the same "type" extra on its own, with a default of -1, to decide edit
        // mode; this field only controls what happens after a successful save.
        type  =  getIntent().getIntExtra("type",0);

        // The guide is shown only while GuideUtil reports its state for this key. Posting to
        // tv_yjapj_guide delays showGuideView to a later turn of the main thread, after the
        // content view has been laid out, so the guide can find its target view on screen.
        if (GuideUtil.getGuideState("YiJianAddPeiJianGuideView")){
            tv_yjapj_guide.post(new Runnable() {
                @Override
                public void run() {
                    showGuideView();
                }
            });
        }
    }
    /**
     * Looks up every view, attaches the watchers that show each clear icon only while its field
     * has text, and in edit mode fills the form from the passed item. Several watchers have side
     * effects when text is set from code, so the order of the setText calls below matters.
     */
    public void initView(){
      maxxis =  getIntent().getIntExtra("maxxis",0);

        ll_pfj_one = (LinearLayout) findViewById(R.id.ll_pfj_one);
        ll_pfj_two= (LinearLayout) findViewById(R.id.ll_pfj_two);
        ll_pfj_three= (LinearLayout) findViewById(R.id.ll_pfj_three);
        et_pfj_one_add_pjPrice = (EditText) findViewById(R.id.et_pfj_one_add_pjPrice);
        et_pfj_two_add_pjPrice= (EditText) findViewById(R.id.et_pfj_two_add_pjPrice);
        et_pfj_three_add_pjPrice= (EditText) findViewById(R.id.et_pfj_three_add_pjPrice);
        iv_pfj_one_price_clean= (ImageView) findViewById(R.id.iv_pfj_one_price_clean);
        iv_pfj_two_price_clean= (ImageView) findViewById(R.id.iv_pfj_two_price_clean);
        iv_pfj_three_price_clean= (ImageView) findViewById(R.id.iv_pfj_three_price_clean);
        // With any other maxxis value the three wholesale rows keep their layout visibility, and
        // their clear icons and watchers are never wired up.
        if (maxxis==892){
            ll_pfj_one.setVisibility(View.VISIBLE);
            ll_pfj_two.setVisibility(View.VISIBLE);
            ll_pfj_three.setVisibility(View.VISIBLE);
            iv_pfj_one_price_clean.setOnClickListener(this);
            iv_pfj_two_price_clean.setOnClickListener(this);
            iv_pfj_three_price_clean.setOnClickListener(this);
            // The same pattern repeats for each field: afterTextChanged shows the clear icon when
            // the text is non-empty and hides it (GONE) when the text is empty. This also runs
            // when text is set from code.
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




        layout = (LinearLayout) findViewById(R.id.peijian_classify);
        tv_classify_name = (TextView) findViewById(R.id.pj_classify_name);

        et_peijian_name = (EditText) findViewById(R.id.yjadd_pjName);
        iv_peijian_name_clean = (ImageView) findViewById(R.id.peijian_name_clean);

        et_peijian_guige = (EditText) findViewById(R.id.yjadd_pjGuige);
        iv_peijian_guige_clean = (ImageView) findViewById(R.id.peijian_guige_clean);

        et_peijian_size = (EditText) findViewById(R.id.yjadd_pjSize);
        iv_peijian_size_clean = (ImageView) findViewById(R.id.peijian_size_clean);

        tv_peijian_brand = (TextView) findViewById(R.id.yjadd_pjBrand);
        lv_pjBrand = (LinearLayout) findViewById(R.id.lv_pjBrand);

        et_peijian_price = (EditText) findViewById(R.id.yjadd_pjPrice);
        iv_peijian_price_clean = (ImageView) findViewById(R.id.peijian_price_clean);

        et_yjadd_pjSsm = (EditText) findViewById(R.id.et_yjadd_pjSsm);
        iv_peijian_ssm_clean = (ImageView) findViewById(R.id.iv_peijian_ssm_clean);

        iv_back = (ImageView) findViewById(R.id.iv_left);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("新增配件信息");
        tv_yijianadd_ts = (TextView) findViewById(R.id.tv_yijianadd_ts);

        business_classify = (LinearLayout) findViewById(R.id.business_classify);
        business_classify.setOnClickListener(this);
        business_classify_name = (TextView) findViewById(R.id.business_classify_name);

        pj_save = (Button)findViewById(R.id.pj_save);
        pj_save.setOnClickListener(this);

        et_yjadd_cbdj = (EditText) findViewById(R.id.et_yjadd_cbdj);
        iv_peijian_cbdj_clean = (ImageView)findViewById(R.id.iv_peijian_cbdj_clean);
        et_yjadd_cqsl = (EditText)findViewById(R.id.et_yjadd_cqsl);
        iv_peijian_cqsl_clean = (ImageView) findViewById(R.id.iv_peijian_cqsl_clean);

        ll_yjapj_qcsl = (LinearLayout) findViewById(R.id.ll_yjapj_qcsl);
        ll_yjapj_cbdj = (LinearLayout) findViewById(R.id.ll_yjapj_cbdj);
        tv_yjapj_guide = (TextView) findViewById(R.id.tv_yjapj_guide);
        ll_yjapj_qcsl_ts  = (LinearLayout) findViewById(R.id.ll_yjapj_qcsl_ts);
        ll_yjapj_cbdj_ts  = (LinearLayout) findViewById(R.id.ll_yjapj_cbdj_ts);

        // This watcher also rebuilds the search code on every change to the name.
        et_peijian_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0) {
                    iv_peijian_name_clean.setVisibility(View.VISIBLE);
                } else {
                    iv_peijian_name_clean.setVisibility(View.GONE);
                }

                  // Each edit to the name overwrites the search code field with the result of
                  // PinyinUtils.getSpells, which replaces any search code typed by hand. That
                  // setText also fires the search-code watcher, which toggles its clear icon.
                  et_yjadd_pjSsm.setText(PinyinUtils.getSpells(editable.toString()));
            }
        });
        et_peijian_guige.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0) {
                    iv_peijian_guige_clean.setVisibility(View.VISIBLE);
                } else {
                    iv_peijian_guige_clean.setVisibility(View.GONE);
                }
            }
        });
        et_peijian_size.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0) {
                    iv_peijian_size_clean.setVisibility(View.VISIBLE);
                } else {
                    iv_peijian_size_clean.setVisibility(View.GONE);
                }
            }
        });
        et_peijian_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0) {
                    iv_peijian_price_clean.setVisibility(View.VISIBLE);
                } else {
                    iv_peijian_price_clean.setVisibility(View.GONE);
                }
            }
        });
        et_yjadd_pjSsm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0) {
                    iv_peijian_ssm_clean.setVisibility(View.VISIBLE);
                } else {
                    iv_peijian_ssm_clean.setVisibility(View.GONE);
                }
            }
        });
        sb_add_accessories_qyzt = (SwitchButton) findViewById(R.id.sb_add_accessories_qyzt);
        et_add_accessories_pxz = (EditText) findViewById(R.id.et_add_accessories_pxz);
        iv_add_accessories_pxz_clean = (ImageView) findViewById(R.id.iv_add_accessories_pxz_clean);
        iv_add_accessories_pxz_clean.setOnClickListener(this);
        // The sort value uses the same clear-icon watcher. Its icon's click is registered here
        // rather than in setOnClick.
        et_add_accessories_pxz.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length()>0){
                    iv_add_accessories_pxz_clean.setVisibility(View.VISIBLE);
                }else {
                    iv_add_accessories_pxz_clean.setVisibility(View.GONE);
                }
            }
        });
        accessories_delete = (Button) findViewById(R.id.accessories_delete);
        accessories_delete.setOnClickListener(this);
        tv_accessories_delete_ts = (TextView) findViewById(R.id.tv_accessories_delete_ts);
        yjadd_spcx = (EditText) findViewById(R.id.yjadd_spcx);
        peijian_spcx_clean = (ImageView) findViewById(R.id.peijian_spcx_clean);
        peijian_spcx_clean.setOnClickListener(this);
        yjadd_spcx.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length()>0){
                    peijian_spcx_clean.setVisibility(View.VISIBLE);
                }else {
                    peijian_spcx_clean.setVisibility(View.GONE);
                }
            }
        });
        // Edit mode: the caller passes type 9 and a ProdItemModel under "item", and this branch
        // requires that extra to be present.
        Intent intent = getIntent();
        //配件设置
        if (intent.getIntExtra("type",-1) ==9){
            accessories_delete.setVisibility(View.VISIBLE);
            tv_title.setText("配件信息设置");
            model = (ProdItemModel) intent.getSerializableExtra("item");
            // Setting BusinessID and ProdItemID here means that saving sends this item's existing
            // id and business category, and that DeleteParts targets this item.
            BusinessID = model.getBusinessCateId();
            // A category object is rebuilt from the item so that saveData's "category required"
            // check passes without opening the category picker.
            prodCateModel = new ProdCateModel();
            prodCateModel.setProdCateId(model.getProdCateId());
            prodCateModel.setProdCateName(model.getProdCateName());

            // The brand bean is rebuilt so that saveData sends the item's brand id even if the
            // user never opens the brand picker.
            peiJianBrandBean = new PeiJianBrandBean();
            peiJianBrandBean.setBrandName(model.getBrandName());
            peiJianBrandBean.setBrandID(model.getBrandId());

            ProdItemID = model.getProdItemId();

            // The business category name is shown only when it is non-empty and the id is not "0".
            // Otherwise the hint asks the user to pick one, while BusinessID keeps the value from
            // the model.
            if (model.getBusinessCateName()!=null &&!model.getBusinessCateName().equals("") && !model.getBusinessCateId().equals("0")){
                business_classify_name.setText(model.getBusinessCateName());
            }else {
                business_classify_name.setHint("请选择业务分类");
            }

            tv_classify_name.setText(model.getProdCateName());
            // Setting the name fires the name watcher, which overwrites the search code with the
            // generated spelling. The stored search code is restored further down.
            et_peijian_name.setText(model.getProdItemName());

            et_peijian_guige.setText(model.getSpec());
            et_peijian_size.setText(model.getModelNum());

            et_add_accessories_pxz.setText(model.getSortNum());
            yjadd_spcx.setText(model.getRemark());

            et_yjadd_cbdj.setText(model.getCostPrice());
            // Status "3" maps to the switch being on, the same mapping saveData uses when writing
            // it back (on gives "3", off gives "1").
            if (model.getStatus() != null && model.getStatus().equals("3")){
                sb_add_accessories_qyzt.setChecked(true);
            }else {
                sb_add_accessories_qyzt.setChecked(false);
            }

            // The stock quantity and cost price rows are hidden in edit mode, but saveData still
            // reads both fields. The cost price set just above is therefore sent again, and the
            // stock field is sent with whatever it holds, which is empty unless filled.
            ll_yjapj_qcsl.setVisibility(View.GONE);
            ll_yjapj_qcsl_ts.setVisibility(View.GONE);
            ll_yjapj_cbdj.setVisibility(View.GONE);
            ll_yjapj_cbdj_ts.setVisibility(View.GONE);

            // The literal string "null" is treated as a missing brand, the same as null or empty.
            if (model.getBrandName()!=null && !model.getBrandName().equals("null") && !model.getBrandName().equals("") ){
                tv_peijian_brand.setText(model.getBrandName());
            }else {
                tv_peijian_brand.setHint("请选择品牌");
            }

            et_peijian_price.setText(model.getPrice());
            et_yjadd_pjSsm.setText(model.getSearchCode());

            // An item whose shop id differs from the logged-in employee's shop is read-only here.
            // The save button is hidden, a notice is shown and the main inputs are disabled. The
            // delete button made visible above is left as is.
            Employee employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
            if (!model.getShopId().equals(employee.getShopId())){
                pj_save.setVisibility(View.GONE);
                tv_yijianadd_ts.setVisibility(View.VISIBLE);
                business_classify.setClickable(false);
                layout.setEnabled(false);
                et_peijian_name.setEnabled(false);
                et_peijian_guige.setEnabled(false);
                et_peijian_size.setEnabled(false);
                lv_pjBrand.setEnabled(false);
                et_peijian_price.setEnabled(false);
                et_yjadd_pjSsm.setEnabled(false);
                // The clear icons are hidden explicitly because the setText calls above have
                // already made them visible through their watchers.
                iv_peijian_name_clean.setVisibility(View.GONE);
                iv_peijian_guige_clean.setVisibility(View.GONE);
                iv_peijian_size_clean.setVisibility(View.GONE);
                iv_peijian_price_clean.setVisibility(View.GONE);
                iv_peijian_ssm_clean.setVisibility(View.GONE);
            }else {
                tv_yijianadd_ts.setVisibility(View.GONE);
                pj_save.setVisibility(View.VISIBLE);
            }

            // Each wholesale price is filled only when the model has a non-empty value. The text
            // is set whatever maxxis is, but the rows are visible only for 892.
            if(!TextUtils.isEmpty(model.getFirstWPrice())){
                et_pfj_one_add_pjPrice.setText(model.getFirstWPrice());
            }
            if(!TextUtils.isEmpty(model.getSecondarymaryWPrice())){
                et_pfj_two_add_pjPrice.setText(model.getSecondarymaryWPrice());
            }
            if(!TextUtils.isEmpty(model.getThreeWPrice())){
                et_pfj_three_add_pjPrice.setText(model.getThreeWPrice());
            }



        }
        iv_peijian_cqsl_clean.setOnClickListener(this);
        et_yjadd_cqsl.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length()>0){
                    iv_peijian_cqsl_clean.setVisibility(View.VISIBLE);
                }else {
                    iv_peijian_cqsl_clean.setVisibility(View.GONE);
                }
            }
        });
        iv_peijian_cbdj_clean.setOnClickListener(this);
        et_yjadd_cbdj.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }
            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length()>0){
                    iv_peijian_cbdj_clean.setVisibility(View.VISIBLE);
                }else {
                    iv_peijian_cbdj_clean.setVisibility(View.GONE);
                }
            }
        });

        ll_yjap_guide = (LinearLayout)findViewById(R.id.ll_yjap_guide);

        // Without the Parts_Cost permission, the cost price row and its tip are hidden. saveData
        // still sends the cost field, which stays empty unless edit mode filled it.
        if (!Utils.getPermission(Permission.Parts_Cost, this,false)){
            ll_yjapj_cbdj.setVisibility(View.GONE);
            ll_yjapj_cbdj_ts.setVisibility(View.GONE);

        }
    }

    @Override
    public void onClick(View v) {
        // The request codes 21, 22 and 23 started here must match the cases in onActivityResult.
        switch (v.getId()){
            case R.id.iv_left:
                finish();
                break;
            //配件分类
            case R.id.peijian_classify:
                Intent intent = new Intent(this, PeiJianClassifyContentActivity.class);
                // The category screen returns under request code 22 with a ProdCateModel and also
                // a business category.
                startActivityForResult(intent,22);
                break;
            //业务分类
            case R.id.business_classify:
                Intent intent2 = new Intent(this, BusinessClasifyContentActivity.class);
                // parentId 2 is passed to the business category screen, and its result comes back
                // under request code 21.
                intent2.putExtra("parentId",2);
                startActivityForResult(intent2,21);
                break;
            //配件名称清理
            case R.id.peijian_name_clean:
                et_peijian_name.setText("");
                break;
            //配件规格清理
            case R.id.peijian_guige_clean:
                et_peijian_guige.setText("");
                break;
            //配件型号清理
            case R.id.peijian_size_clean:
                et_peijian_size.setText("");
                break;
            //配件品牌
            case R.id.lv_pjBrand:
                Intent intent1 = new Intent(this, PeiJianBrandActivity.class);
                startActivityForResult(intent1,23);
                break;
            //备注清理
            case R.id.peijian_spcx_clean:
                yjadd_spcx.setText("");
                break;
            //配件价格
            case R.id.peijian_price_clean:
                et_peijian_price.setText("");
                break;
            //892app
            case R.id.iv_pfj_one_price_clean:
                et_pfj_one_add_pjPrice.setText("");
                break;
            case R.id.iv_pfj_two_price_clean:
                et_pfj_two_add_pjPrice.setText("");
                break;
            case R.id.iv_pfj_three_price_clean:
                et_pfj_three_add_pjPrice.setText("");
                break;
            //搜索码清理
            case R.id.iv_peijian_ssm_clean:
                et_yjadd_pjSsm.setText("");
                break;
            //库存数量清理
            case R.id.iv_peijian_cqsl_clean:
                et_yjadd_cqsl.setText("");
                break;
            //成本单价清理
            case R.id.iv_peijian_cbdj_clean:
                et_yjadd_cbdj.setText("");
                break;
            //排序值清理
            case R.id.iv_add_accessories_pxz_clean:
                et_add_accessories_pxz.setText("");
                break;
            //保存
            case R.id.pj_save:
                 // Only 1 is ever passed from here, so the status follows the switch and the
                 // success toast says the save worked. Any other value would force status "3" and
                 // show the "deleted" toast.
                 saveData(1);
                break;
            //删除前弹窗确认
            case R.id.accessories_delete:
                // Deletion happens only after confirmation. The confirm button closes the dialog
                // first and then calls DeleteParts, while the cancel button only closes it.
                CustomDialog dialogdx = new CustomDialog(AddAccessoriesActivity.this, R.style.mystyle, R.layout.customdialog,
                        "提示", "确定删除吗?");
                dialogdx.show();
                Button confirm_btndx = (Button) dialogdx.findViewById(R.id.confirm_btn);
                confirm_btndx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialogdx.cancel();
                        DeleteParts();
                    }
                });
                Button cancel_btndx = (Button) dialogdx.findViewById(R.id.cancel_btn);
                cancel_btndx.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        dialogdx.cancel();
                    }
                });
                break;
        }
    }

    /**
     * These listeners are registered after initView has assigned the views. Calling this earlier
     * would hit null fields.
     */
    public void setOnClick(){
        layout.setOnClickListener(this);
        lv_pjBrand.setOnClickListener(this);
        iv_peijian_price_clean.setOnClickListener(this);
        iv_peijian_size_clean.setOnClickListener(this);
        iv_peijian_guige_clean.setOnClickListener(this);
        iv_peijian_name_clean.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_peijian_ssm_clean.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is never checked. Any returned intent is treated as a selection, and only a
        // null intent counts as no selection.
        super.onActivityResult(requestCode, resultCode, data);

        // A null data resets that selection and restores its hint, except that an existing
        // category and its business category are kept. A category pick
        // also overwrites the business category, because the category screen returns one along
        // with it.
        switch (requestCode){
            // Business category: the id and name come from the extras "BusinessID" and
            // "BusinessName". A null intent resets BusinessID to "", so saveData sends an empty
            // business category.
            case 21:
                if (data!=null){
                    BusinessID=data.getStringExtra("BusinessID");
                    business_classify_name.setText(data.getStringExtra("BusinessName"));
                }else {
                    BusinessID="";
                    business_classify_name.setHint("请选择业务分类");
                }
                break;
            case 22:
                if (data!=null){
                    // The "ProdCateModel" extra must be present whenever an intent comes back,
                    // because its name is read straight away.
                    prodCateModel = (ProdCateModel) data.getSerializableExtra("ProdCateModel");
                    tv_classify_name.setText(prodCateModel.getProdCateName());
                    BusinessID=data.getStringExtra("BusinessID");
                    business_classify_name.setText(data.getStringExtra("BusinessName"));
                }else if (prodCateModel == null) {
                    tv_classify_name.setHint("请选择分类");
                    BusinessID="";
                    business_classify_name.setHint("请选择业务分类");

                }
                break;
            case 23:
                if (data!=null){
                    peiJianBrandBean = (PeiJianBrandBean) data.getSerializableExtra("PeiJianBrandBean");
                    tv_peijian_brand.setText(peiJianBrandBean.getBrandName());
                }else {
                    tv_peijian_brand.setHint("请选择品牌");
                    // Clearing the bean makes saveData skip setBrandID, so no brand is sent unless
                    // one is picked again.
                    peiJianBrandBean = null;
                }
                break;
        }

    }

    /**
     * Runs the checks in order (category, then name, then sale price) and stops at the first
     * failure with a toast. Only then does it build and send the Part. The checks compare against
     * "" only, so a name of two spaces passes.
     */
    private void saveData(final int typeUi) {
          if (prodCateModel == null){
              ToastUtil.show(this,"配件分类不能为空!");
          }else if(et_peijian_name.getText().toString().equals("")){
              ToastUtil.show(this,"配件名称不能为空!");
          }else if(et_peijian_price.getText().toString().equals("")){
              ToastUtil.show(this,"配件售价不能为空!");
          }else {
              // Every value is sent as the raw text of its field. There is no numeric parsing
              // here, so a price typed as "12.5" goes out as the string "12.5".
              final Part part = new Part();
              // ProdItemID is "" for a new item and the existing id in edit mode.
              part.setProdItemID(ProdItemID);
              part.setProductName(et_peijian_name.getText().toString());
              part.setProdCateID(prodCateModel.getProdCateId());
              part.setBusinessCateID(BusinessID);
              part.setPrice(et_peijian_price.getText().toString());
              part.setSearchCode(et_yjadd_pjSsm.getText().toString());
              part.setCostPrice(et_yjadd_cbdj.getText().toString());
              part.setStoreNum(et_yjadd_cqsl.getText().toString());
              part.setSortNum(et_add_accessories_pxz.getText().toString());
              part.setRemark(yjadd_spcx.getText().toString());

              // Kind 2 and the three wholesale prices are set only for maxxis 892. For other
              // builds these Part fields are left unset.
              if (maxxis==892){
                  part.setKind(2);
                  part.setWPrice(et_pfj_one_add_pjPrice.getText().toString());
                  part.setWPriSecondarymaryWPricece(et_pfj_two_add_pjPrice.getText().toString());
                  part.setThreeWPrice(et_pfj_three_add_pjPrice.getText().toString());

              }

              // With typeUi 1 the switch decides the status (on gives "3", off gives "1"). Any
              // other typeUi always sends "3".
              if (typeUi ==1){
                  if (sb_add_accessories_qyzt.isChecked()){
                      part.setStatus("3");
                  }else {
                      part.setStatus("1");
                  }
              }else {
                  part.setStatus("3");
              }

              if (peiJianBrandBean!=null){
                  // The empty-string concatenation turns the brand id into a string before it is
                  // stored on the Part.
                  part.setBrandID(""+peiJianBrandBean.getBrandID());
              }
              part.setModelNum(et_peijian_size.getText().toString());
              part.setSpec(et_peijian_guige.getText().toString());

                // Serializing with Gson and reparsing gives the request body the Part's own field
                // names. If parsing throws, the trace is printed and jsonObject stays null.
                String json  = new Gson().toJson(part);
                MLog.i("保存配件信息："+json);
                JSONObject jsonObject = null;
                try {
                    jsonObject=new JSONObject(json);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

             ListenerJSONObject lj = new ListenerJSONObject() {
                 @Override
                 public void onErrorResponse(VolleyError volleyError) {
                     dialog.dismiss();
                     MLog.i(volleyError.toString());
                     ToastUtil.showNetworkError(AddAccessoriesActivity.this);
                 }

                 @Override
                 public void onResponse(JSONObject jsonObject) {
                     dialog.dismiss();
                     MLog.i("保存配件信息："+jsonObject.toString());
                     try {
                         // On success with typeUi 1, the new id from "Result" is written onto the
                         // Part. When this screen was opened with type 1, the Part is returned
                         // with result code 25. The activity finishes on every success path.
                         Boolean stutas = jsonObject.getBoolean("Success");
                         if (stutas) {
                             if (typeUi ==1){
                                 ToastUtil.show(AddAccessoriesActivity.this, "保存成功!");
                                 String id = jsonObject.getString("Result");
                                 part.setProdItemID(id);
                                 if (type == 1){
                                     Intent intent = new Intent(AddAccessoriesActivity.this,SelectServiceActivity.class);
                                     intent.putExtra("part",part);
                                     setResult(25,intent);
                                 }

                             }else {
                                 ToastUtil.show(AddAccessoriesActivity.this, "删除成功!");
                             }
                             finish();
                         }else {
                             // A failed save carries the server's "Message" to the handler under
                             // code 2001. The handler closes the dialog again and shows that text.
                             String strmsg = jsonObject.getString("Message");
                             Message msg = new Message();
                             msg.obj=strmsg;
                             msg.what=2001;
                             handler.sendMessage(msg);
                         }
                     } catch (JSONException e) {
                         e.printStackTrace();
                     }

                 }
             };
              // When no network is available, neither a dialog nor a request is made, and this
              // method gives the user no feedback.
              if(Utils.isNetworkAvailable(this)){
                  if (typeUi ==1){
                      dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_save));
                  }else {
                      dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_delete));
                  }
                  dialog.show();
                  // The handler goes along with the request so that the network layer can post
                  // messages back. Codes 1001 and 2001 are the ones this screen handles.
                  HttpVolley.sendNetworkConnectionJson(Urls.AddParts,jsonObject,lj,handler);
              }


          }
    }



    /**
     * Deletes the current item by sending ProdItemID as the "id" query parameter on a GET. On
     * success it shows a toast and closes the screen, and a server failure goes through the
     * handler like a failed save. No loading dialog is shown for this request.
     */
    private void DeleteParts(){
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("删除配件:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        ToastUtil.show(AddAccessoriesActivity.this, "删除成功");
                        finish();
                    }else {
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj=strmsg;
                        msg.what=2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                ToastUtil.showNetworkError(AddAccessoriesActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)){
            String path = Urls.DeleteParts;
            // The id is appended as is, with no URL encoding.
            path=path+"?id="+ProdItemID;
            MLog.i("删除配件："+path);
            HttpVolley.volleStringRequestGetString(path,ncbv,handler);

        }

    }

    /**
     * Runs on the main thread. Code 1001 hands the current dialog to Utils.showBuilder. Code 2001
     * closes any showing loading dialog, then shows the server text, or the generic network error
     * when that text is empty.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1001:
                    Utils.showBuilder(dialog,AddAccessoriesActivity.this);
                    break;
                case 2001:
                    //请求失败 关闭loading图
                    if (dialog!=null && dialog.isShowing()){
                        dialog.dismiss();
                    }
                    // msg.obj is expected to be the message string put there by the save or delete
                    // callbacks.
                    String msgStr = msg.obj.toString();
                    if (msgStr ==null || msgStr.equals("")){
                        ToastUtil.showNetworkError(AddAccessoriesActivity.this);
                    }else {
                        ToastUtil.show(AddAccessoriesActivity.this,msgStr);
                    }
                    break;
            }
        }
    };


    /**
     * Stays "" until edit mode or a picker sets it, and an empty business category is sent as "".
     */
    String BusinessID="";
    /**
     * Stays "" for a new item. Edit mode sets it, and it identifies both the item to update on
     * save and the item to delete.
     */
    String ProdItemID = "";

    /**
     * 引导页功能 关闭后返回业务设置并不再显示*/
    private void showGuideView() {
        GuideBuilder builder = new GuideBuilder();
        // Highlights tv_yjapj_guide under a dimmed overlay with rounded corners. Touches outside
        // the highlight are not allowed, so the user dismisses the guide from within it.
        builder.setTargetView(tv_yjapj_guide)
                .setAlpha(180)
                .setHighTargetCorner(20)
                .setHighTargetPadding(0)
                .setOverlayTarget(false)
                .setOutsideTouchable(false);
        builder.setOnVisibilityChangedListener(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {
            }
            @Override
            public void onDismiss() {
                Intent necessity_intent = new Intent(AddAccessoriesActivity.this, BusinessSetUpActivity.class);
                setResult(10002, necessity_intent);
                finish();
                SharedTools.saveData("YiJianAddPeiJianGuideView", false);

            }
        });
        //设置自定义layout
        View view = LayoutInflater.from(this)
                .inflate(R.layout.business_set_up_guide_view, null);
        TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
        LinearLayout layout = (LinearLayout) view.findViewById(R.id.ll_guide_xyb);
        LinearLayout layout1 = (LinearLayout) view.findViewById(R.id.ll_guide_context);
        // Only the text view of the inflated layout is filled in. The layout is then added to the
        // guide as its custom component.
        tv_content.setText(getString(R.string.yjapj_guide));

        builder.addComponent(new SimpleComponentTwo(view,4,48));
        Guide guide = builder.createGuide();
        // The guide is told to check the target's position in the window before it is drawn over
        // it.
        guide.setShouldCheckLocInWindow(true);
        guide.show(this);
    }



}
