/*
 * Shows one extension-insurance replacement request, loaded by the "id" intent extra, and lets the
 * shop scan replacement tyres and submit them. init starts a GET request; on success it fills
 * extensionInsuranceModel and calls setDataViews, which draws the claimed tyres, any exchange
 * tyres and the progress icons. Scanning goes through the scanner service broadcast or
 * ScanActivity, then ScanQueryActivity. On its result, addProdItemModelMsf draws the products held
 * in LinkedHashMapShare's memory map as rows. Submission is allowed only when the shared map holds
 * exactly as many entries as the request has claimed products, and onDestroy clears that shared
 * map.
 */
package com.calvilia.maxxisscan.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.base.BaseActivity;
import com.calvilia.maxxisscan.activity.return_goods.ScanQueryActivity;
import com.calvilia.maxxisscan.entity.CreatLthxModel;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.entity.ExtensionInsuranceModel;
import com.calvilia.maxxisscan.entity.Products;
import com.calvilia.maxxisscan.palmeshop.bean.ProdItemModel;
import com.calvilia.maxxisscan.utils.Arith;
import com.calvilia.maxxisscan.utils.LinkedHashMapShare;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.SmScanUtil;
import com.calvilia.maxxisscan.utils.SwitchButton.SwitchButton;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.ListenerJSONObject;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 换新申请详情
 */
public class HxsqDetailActivity extends BaseActivity {
    @BindView(R.id.cb_hsjt)
    CheckBox cb_hsjt;
    @BindView(R.id.iv_mdhh)
    ImageView iv_mdhh;
    @BindView(R.id.iv_mjsty)
    ImageView iv_mjsty;
    @BindView(R.id.iv_order_lt)
    ImageView iv_order_lt;
    @BindView(R.id.iv_type)
    ImageView iv_type;
    @BindView(R.id.iv_wc)
    ImageView iv_wc;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.ll_content_ghxx)
    LinearLayout ll_content_ghxx;
    @BindView(R.id.ll_ghxx)
    LinearLayout ll_ghxx;
    @BindView(R.id.ll_lpjd)
    LinearLayout ll_lpjd;//理赔进度
    @BindView(R.id.ll_lpjd_bh)
    LinearLayout ll_lpjd_bh;//理赔进度驳回
    @BindView(R.id.ll_order_mjslt_items)
    LinearLayout ll_order_mjslt_items;
    @BindView(R.id.ll_shyj)
    LinearLayout ll_shyj;//审核意见
    @BindView(R.id.ll_smck)
    LinearLayout ll_smck;//扫描查看
    @BindView(R.id.ll_smht)
    LinearLayout ll_smht;//扫码换胎
    @BindView(R.id.tv_bh_content)
    TextView tv_bh_content;
    @BindView(R.id.tv_dd)
    TextView tv_dd;
    @BindView(R.id.tv_fwdh)
    TextView tv_fwdh;
    @BindView(R.id.tv_gldd)
    TextView tv_gldd;//关联订单
    @BindView(R.id.tv_lplx)
    TextView tv_lplx;//理赔类型
    @BindView(R.id.tv_mdxx)
    TextView tv_mdxx;
    @BindView(R.id.tv_no_mjslt)
    TextView tv_no_mjslt;
    @BindView(R.id.tv_qrtj)
    TextView tv_qrtj;//确认提交
    @BindView(R.id.tv_sqsj)
    TextView tv_sqsj;
    @BindView(R.id.tv_ty_or_bh)
    TextView tv_ty_or_bh;

    int type;
    /**
     * Maps each barcode to the row view currently drawn for it. AddExchangeProducts builds the
     * submitted list from these rows, so this map must stay in step with the children of
     * ll_order_mjslt_items.
     */
    LinkedHashMap<String, View> map_item_selected_msf = new LinkedHashMap<>();
    LinkedHashMap<String, ProdItemModel> currentprodItemModelMapMsf;
    /**
     * Map taken from LinkedHashMapShare at init. Its size is compared with the claimed product
     * count to gate both scanning and submission, and a deleted row is removed from it.
     */
    LinkedHashMap<String, ProdItemModel> prodItemModelMapMsf;

    Employee employee;
    Gson gson;
    Dialog orderDialog;
    /**
     * Null until the detail request succeeds. The click handler and the scan callbacks read it, so
     * they depend on the load having finished.
     */
    ExtensionInsuranceModel extensionInsuranceModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hxsq_detail);
        ButterKnife.bind(this);
        initBaseViews();
        // init starts the network load, whose callbacks write to bound views, so it runs after
        // ButterKnife binding.
        init();
    }

    private void init() {
        setTitle("换新申请详情");
        gson = new Gson();
        // Employee read from SharedTools; setDataViews later takes the shop name from it.
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        currentprodItemModelMapMsf = new LinkedHashMap<>();
        prodItemModelMapMsf = LinkedHashMapShare.getInstance().getMemoryMapMsf();
        GetExtensionInsuranceDetailById();

    }

    @Override
    protected void onDestroy() {
        // Empties the shared product map on leaving, so tyres scanned for this request do not
        // carry over to the next screen that reads it.
        LinkedHashMapShare.getInstance().getMemoryMapMsf().clear();
        super.onDestroy();
    }

    @OnClick({R.id.ll_smck, R.id.tv_qrtj, R.id.iv_order_lt, R.id.tv_no_mjslt})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_no_mjslt:
            case R.id.ll_smck:
            case R.id.iv_order_lt:
                // A scan is offered only after the detail has loaded and while the shared map's
                // size differs from the claimed count. For example, with 2 claimed tyres and 2
                // scanned, the toast is shown instead of a new scan.
                if (extensionInsuranceModel != null && extensionInsuranceModel.getProducts() != null && extensionInsuranceModel.getProducts().size() != prodItemModelMapMsf.size()) {
                    ybsm();
                } else {
                    ToastUtil.show(HxsqDetailActivity.this, "换新条数不能超出申请条数");
                }
                break;
            case R.id.tv_qrtj:
                // The button is disabled before the check so a second tap cannot send a duplicate
                // request. It is re-enabled on a count mismatch here or in either network
                // callback.
                tv_qrtj.setEnabled(false);
                // Requires one scanned tyre per claimed tyre; for example, 2 claimed and 1 scanned
                // shows the toast instead of submitting.
                if (prodItemModelMapMsf.size() == extensionInsuranceModel.getProducts().size()) {
                    AddExchangeProducts();
                } else {
                    tv_qrtj.setEnabled(true);
                    ToastUtil.show(this, "请添加换新轮胎");
                }
                break;
        }
    }

    /**
     * Loading dialog shown while the hardware scanner runs. It is created once together with the
     * receiver registration, so the receiver is registered only once per activity.
     */
    Dialog loginDialog;

    /**
     * Starts a scan with the scanner service when it is present and its model is not 100;
     * otherwise it opens ScanActivity with request code 894.
     */
    private void ybsm() {
        try {
            if (SmScanUtil.getScanInterface() != null && SmScanUtil.getScanInterface().getScannerModel() != 100) {
                if (loginDialog == null) {
                    loginDialog = Utils.createLoadingDialog(this, getString(R.string.scan_red));
                    // However the dialog is dismissed, by the user or by the receiver, the scanner
                    // is stopped so it does not keep scanning.
                    loginDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (SmScanUtil.getScanInterface() != null) {
                                try {
                                    SmScanUtil.getScanInterface().stop();
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                    IntentFilter filter = new IntentFilter();
                    filter.addAction(ACTION_DATA_CODE_RECEIVED);
                    // Registration sits inside the null check, so repeat scans reuse the same
                    // dialog and receiver instead of registering again.
                    registerReceiver(receiver, filter);
                }
                loginDialog.show();
                SmScanUtil.getScanInterface().scan();
                // Posts message 1000 to handler after 15000 ms; how that message is handled is
                // decided outside this class.
                handler.sendEmptyMessageDelayed(1000, 15000);
            } else {
                Intent intent = new Intent(this, ScanActivity.class);
                intent.putExtra("type", 4);
                startActivityForResult(intent, 894);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Action of the broadcast the scanner service sends for a decoded code; the code is carried in
     * the "data" extra.
     */
    private final String ACTION_DATA_CODE_RECEIVED = "com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED";
    private final String DATA = "data";
    /**
     * Handles a hardware scan: it closes the dialog, stops the scanner, checks the code and opens
     * ScanQueryActivity with request code 895.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (loginDialog != null) {
                loginDialog.dismiss();
            }
            String code = intent.getStringExtra(DATA);
            //循环条码，如果条码类型不是只有数字,那么都算是错的
            if (code != null && !code.isEmpty()) {
                try {
                    if (SmScanUtil.getScanInterface() != null) {
                        SmScanUtil.getScanInterface().stop();
                    }
                    code = code.replaceAll("\n", "");
                    String number = "0123456789";
                    boolean hasNonDigit = false;
                    for (int i = 0; i < code.length(); i++) {
                        // A single non-digit character anywhere marks the whole code invalid.
                        // Newlines are stripped first because the scanner may append one.
                        if (!number.contains(code.substring(i, i + 1))) {
                            hasNonDigit = true;
                        }
                    }
                    // For example, "12345A7890" contains a non-digit, so only the toast is shown
                    // and no query is started.
                    if (hasNonDigit) {
                        MLog.i("code=", code);
                        ToastUtil.show(HxsqDetailActivity.this, "条码必须为整数，请扫描11位条形码");
                    } else {
                        String bar = "";
                        // A 10-digit code gets a leading 8, so "1234567890" becomes "81234567890";
                        // an all-digit code of any other length is used unchanged.
                        if (code.length() == 10) {
                            bar = "8" + code;
                        }
                        else {
                            bar=code;
                        }
                        // Duplicate guard: a barcode that is already a key of the shared map is
                        // not queried again.
                        if (prodItemModelMapMsf.size() > 0 && prodItemModelMapMsf.containsKey(bar)) {
                            ToastUtil.show(HxsqDetailActivity.this, "轮胎条码已添加，请扫码其他条码");
                        } else {
                            // Same query launch as the 894 path in onActivityResult, plus the
                            // "isJg" extra. The 895 result then redraws the rows.
                            Intent intent1 = new Intent(HxsqDetailActivity.this, ScanQueryActivity.class);
                            if (!TextUtils.isEmpty(extensionInsuranceModel.getCarCode())) {
                                intent1.putExtra("CarCode", extensionInsuranceModel.getCarCode());
                            }
                            intent1.putExtra("barCode", bar);
                            intent1.putExtra("ScanType", 3);
                            intent1.putExtra("ConsumerId", extensionInsuranceModel.getConsumerId());
                            intent1.putExtra("type", 1);
                            intent1.putExtra("ltyb", 1);
                            intent1.putExtra("isJg", 1);
                            startActivityForResult(intent1, 895);
                        }
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results that carry no data intent are ignored entirely.
        if (data != null) {
            // Result code 111 starts another scan, whatever the request code was.
            if (resultCode == 111) {
                ybsm();
            } else {
                switch (requestCode) {
                    // ScanActivity returns the barcode in "barCode". It is forwarded to
                    // ScanQueryActivity, whose result comes back as the 895 case below.
                    case 894://换新扫码
                        Intent intent = new Intent(this, ScanQueryActivity.class);
                        intent.putExtra("ConsumerId", extensionInsuranceModel.getConsumerId());//消费者Id
                        if (!TextUtils.isEmpty(extensionInsuranceModel.getCarCode())) {
                            intent.putExtra("CarCode", extensionInsuranceModel.getCarCode());
                        }
                        intent.putExtra("barCode", data.getStringExtra("barCode"));
                        intent.putExtra("ScanType", 3);
                        intent.putExtra("type", 1);
                        intent.putExtra("ltyb", 1);
                        startActivityForResult(intent, 895);
                        break;
                    case 895://保存多个
                        // ScanQueryActivity is expected to have filled the shared memory map; if
                        // the map is empty, the current rows stay as they are.
                        if (LinkedHashMapShare.getInstance().getMemoryMapMsf().size() != 0) {
                            addProdItemModelMsf(LinkedHashMapShare.getInstance().getMemoryMapMsf());
                        }
                        break;
                }
            }
        }
    }

    /**
     * 初始化商品列表数据
     *
     * @param prodItemModelHashMap
     */
    private void addProdItemModelMsf(HashMap<String, ProdItemModel> prodItemModelHashMap) {
        // Rebuilds every row from the given map. The placeholder is shown first and hidden once
        // any row is added, and the old rows and the selection map are dropped so the list matches
        // the map.
        tv_no_mjslt.setVisibility(View.VISIBLE);
        ll_order_mjslt_items.removeAllViews();
        map_item_selected_msf.clear();
        for (String key : prodItemModelHashMap.keySet()) {
            ProdItemModel pimMap = prodItemModelHashMap.get(key);
            // 数量都为0则跳过
            if (pimMap.getSelectNumberPart() != 0 || pimMap.getSelectNumber() != 0) {
                // 子布局
                final View v = LayoutInflater.from(this).inflate(R.layout.customer_order_item_two, null);
                // The model is stored as the view tag; AddExchangeProducts reads the product id
                // and name back from it.
                v.setTag(pimMap);
                // 扫码查询过来的商品
                final EditText tv_zq = (EditText) v.findViewById(R.id.tv_zq);
                LinearLayout ll_tm_zq = (LinearLayout) v.findViewById(R.id.ll_tm_zq);
                final TextView tv_tm = (TextView) v.findViewById(R.id.tv_tm);
                ll_tm_zq.setVisibility(View.VISIBLE);
                // The row shows the map key, which is the barcode; AddExchangeProducts submits
                // this text as the exchange barcode.
                tv_tm.setText(key);
                if (!TextUtils.isEmpty(pimMap.getLeadTime())) {
                    tv_zq.setText(pimMap.getLeadTime());
                }
                final TextView tv_item_name = (TextView) v.findViewById(R.id.tv_item_name);
                final TextView tv_item_originalPrice = (TextView) v.findViewById(R.id.tv_item_originalPrice);
                final TextView tv_item_brandModel = (TextView) v.findViewById(R.id.tv_item_brandModel);
                final TextView tv_item_number = (TextView) v.findViewById(R.id.tv_item_number);
                final TextView tv_item_discountPrice = (TextView) v.findViewById(R.id.tv_item_discountPrice);
                final TextView tv_item_subtotal = (TextView) v.findViewById(R.id.tv_item_subtotal);
                LinearLayout ll_order_update = (LinearLayout) v.findViewById(R.id.ll_order_update);
                LinearLayout ll_order_itemDelete = (LinearLayout) v.findViewById(R.id.ll_order_itemDelete);
                ImageView iv_kjkd_vip = (ImageView) v.findViewById(R.id.iv_kjkd_vip);
                TextView tv_kjkd_hui = (TextView) v.findViewById(R.id.tv_kjkd_hui);
                LinearLayout ll_item_xsgw = (LinearLayout) v.findViewById(R.id.ll_item_xsgw);
                TextView tv_item_xsgw = (TextView) v.findViewById(R.id.tv_item_xsgw);
                SwitchButton sb_item_sfzx = (SwitchButton) v.findViewById(R.id.sb_item_sfzx);
                // The switch only reflects isExtra; its state is not read back anywhere in this
                // class.
                if (pimMap.isExtra()) {
                    sb_item_sfzx.setChecked(true);
                } else {
                    sb_item_sfzx.setChecked(false);
                }
                tv_item_xsgw.setText(pimMap.getSalesManName());
                ll_order_update.setVisibility(View.GONE);
                tv_item_name.setText(pimMap.getProdItemName());
                tv_item_originalPrice.setText(Utils.doubleTwo(pimMap.getPrice()));
                // Products of type "服务" are counted in whole units; all other products use the
                // fractional part count.
                if (pimMap.getProdType().equals("服务")) {//服务型商品隐藏品牌规格行
                    tv_item_brandModel.setVisibility(View.GONE);
                } else {
                    // The brand-model line appears only when both brand and model are non-empty;
                    // for example, brand "A" and model "B" show "A-B".
                    if (pimMap.getBrandName() != null && !pimMap.getBrandName().equals("") && pimMap.getModelNum() != null && !pimMap.getModelNum().equals("")) {
                        String brandModel = pimMap.getBrandName();
                        if (pimMap.getModelNum() != null && !pimMap.getModelNum().equals("")) {
                            if (brandModel != null && !brandModel.equals("")) {
                                brandModel += "-" + pimMap.getModelNum();
                            } else {
                                brandModel = pimMap.getModelNum();
                            }
                        }
                        tv_item_brandModel.setText(brandModel);
                    } else {// 品牌/规格为空，隐藏
                        tv_item_brandModel.setVisibility(View.GONE);
                    }
                }
                // Only one of the two counts is kept. For a non-service item with selectNumber 2
                // and part 1.5, number stays 0, and 1.5 is displayed, written back and used for
                // the subtotal.
                int number = 0;
                double partNumber = 0;
                if (pimMap.getProdType().equals("服务")) {
                    number = pimMap.getSelectNumber();
                } else {
                    partNumber = pimMap.getSelectNumberPart();
                }
                if (pimMap.getProdType().equals("服务")) {
                    tv_item_number.setText(number + "");
                } else {
                    tv_item_number.setText(Utils.doubleTwo(partNumber));
                }
                // 先设置好数量，后面其余计算都要用到
                pimMap.setSelectNumber(number);
                pimMap.setSelectNumberPart(partNumber);
                // Without an actual unit price, the list price formatted to two decimals is shown.
                // The displayed text is then written back, so the model holds the formatted value.
                if (pimMap.getActualUnitPrice() != null && !pimMap.getActualUnitPrice().equals("")) {
                    tv_item_discountPrice.setText(Utils.doubleTwo(pimMap.getActualUnitPrice()));
                } else {
                    tv_item_discountPrice.setText(Utils.doubleTwo(Utils.doubleTwo(pimMap.getPrice())));
                }
                pimMap.setActualUnitPrice(tv_item_discountPrice.getText().toString());
                // Subtotal is the displayed unit price times the kept count; for example, 300.00 ×
                // 2 gives 600.00 for a service item.
                if (pimMap.getProdType().equals("服务")) {
                    tv_item_subtotal.setText(Utils.doubleTwo(Arith.mul(Utils.getDouble(tv_item_discountPrice.getText().toString()), pimMap.getSelectNumber())));
                } else {
                    tv_item_subtotal.setText(Utils.doubleTwo(Arith.mul(Utils.getDouble(tv_item_discountPrice.getText().toString()), pimMap.getSelectNumberPart())));
                }
                // Deleting a row removes it from the layout, the selection map and the shared map
                // together, so the count checks in onViewClicked stay in step with what is drawn.
                ll_order_itemDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ll_order_mjslt_items.removeView(v);
                        map_item_selected_msf.remove(key);
                        prodItemModelMapMsf.remove(key);
                        isShowItemsTitle();
                    }
                });
                ll_order_mjslt_items.addView(v);
                tv_no_mjslt.setVisibility(View.GONE);
                map_item_selected_msf.put(key, v);
            }
        }
        // If every entry had zero counts, no row was drawn, so the shared map is emptied to match.
        if (map_item_selected_msf.size() == 0) {
            prodItemModelMapMsf.clear();
        }
    }

    /**
     * 判断是否显示添加的商品购买列表头
     */
    private void isShowItemsTitle() {
        // Shows the placeholder when the shared map is empty and never hides it; adding rows hides
        // it in addProdItemModelMsf.
        boolean lt = false;
        if (prodItemModelMapMsf.size() > 0) {
            lt = true;
        }
        if (!lt) {
            tv_no_mjslt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Needs employee and extensionInsuranceModel to be set. It appends rows without clearing the
     * containers, so it runs once after a successful load.
     */
    private void setDataViews() {
        tv_mdxx.setText(employee.getShopName());
        tv_gldd.setText(extensionInsuranceModel.getOrderCode());
        tv_fwdh.setText(extensionInsuranceModel.getCode());
        // Only reason 1 has a label; any other value leaves the claim type text as the layout sets
        // it.
        switch (extensionInsuranceModel.getReason()) {
            case 1:
                tv_lplx.setText("冲击造成断纱之胎侧鼓包");
                break;
        }
        tv_sqsj.setText(extensionInsuranceModel.getCreateTime());
        // One read-only row per claimed tyre, with its checkbox hidden and its lead time shown
        // when present.
        if (extensionInsuranceModel.getProducts() != null && extensionInsuranceModel.getProducts().size() > 0) {
            for (Products products : extensionInsuranceModel.getProducts()) {
                View view = LayoutInflater.from(this).inflate(R.layout.sqyb_item, null);
                TextView tv_tm = (TextView) view.findViewById(R.id.tv_tm);
                TextView tv_zq = (TextView) view.findViewById(R.id.tv_zq);
                TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                CheckBox cb = (CheckBox) view.findViewById(R.id.cb);
                cb.setVisibility(View.GONE);
                tv_name.setText(products.getProductName());
                tv_tm.setText(products.getBarCode());
                if (!TextUtils.isEmpty(products.getLeadTime())) {
                    tv_zq.setText(products.getLeadTime());
                }
                ll_content.addView(view);
            }
        }
        // When exchange tyres exist they are listed and the scan-and-submit section stays hidden;
        // otherwise that section appears only when processStatus is 2.
        if (extensionInsuranceModel.getProductsExchange() != null && extensionInsuranceModel.getProductsExchange().size() > 0) {
            ll_ghxx.setVisibility(View.VISIBLE);
            for (Products products : extensionInsuranceModel.getProductsExchange()) {
                View view = LayoutInflater.from(this).inflate(R.layout.sqyb_item, null);
                TextView tv_tm = (TextView) view.findViewById(R.id.tv_tm);
                TextView tv_zq = (TextView) view.findViewById(R.id.tv_zq_t);
                TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                CheckBox cb = (CheckBox) view.findViewById(R.id.cb);
                tv_zq.setVisibility(View.GONE);
                cb.setVisibility(View.GONE);
                tv_name.setText(products.getProductName());
                tv_tm.setText(products.getBarCode());
                ll_content_ghxx.addView(view);
            }
        } else {
            if (extensionInsuranceModel.getProcessStatus() == 2) {
                ll_smht.setVisibility(View.VISIBLE);
                // The checkbox gates the submit button: checked enables it with the orange
                // background, and unchecked disables it with the grey one.
                cb_hsjt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            tv_qrtj.setEnabled(true);
                            tv_qrtj.setBackgroundResource(R.drawable.orange_button);
                        } else {
                            tv_qrtj.setEnabled(false);
                            tv_qrtj.setBackgroundResource(R.drawable.shape_b8b8b8_bg);
                        }
                    }
                });
            }
        }
        // With insuranceStatus 1, progress follows processStatus, and each later step also marks
        // the icons of the earlier ones. Status 2 shows the rejection with its remark, and 3 marks
        // every step done. Other values keep the layout's default visibility.
        switch (extensionInsuranceModel.getInsuranceStatus()) {
            case 1:
                switch (extensionInsuranceModel.getProcessStatus()) {
                    case 1:
                        ll_lpjd.setVisibility(View.VISIBLE);
                        iv_type.setVisibility(View.VISIBLE);
                        iv_type.setImageResource(R.mipmap.sqtj);
                        tv_dd.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        ll_lpjd.setVisibility(View.VISIBLE);
                        iv_mjsty.setImageResource(R.mipmap.sqyd_y);
                        iv_type.setVisibility(View.VISIBLE);
                        iv_type.setImageResource(R.mipmap.sqty);
                        ll_shyj.setVisibility(View.VISIBLE);
                        tv_ty_or_bh.setText("同意");
                        break;
                    case 3:
                        ll_lpjd.setVisibility(View.VISIBLE);
                        iv_mjsty.setImageResource(R.mipmap.sqyd_y);
                        iv_mdhh.setImageResource(R.mipmap.sqyd_y);
                        iv_type.setVisibility(View.VISIBLE);
                        iv_type.setImageResource(R.mipmap.sqty);
                        ll_shyj.setVisibility(View.VISIBLE);
                        tv_ty_or_bh.setText("同意");
                        break;
                }
                break;
            case 2://驳回
                ll_lpjd.setVisibility(View.GONE);
                ll_lpjd_bh.setVisibility(View.VISIBLE);
                ll_shyj.setVisibility(View.VISIBLE);
                iv_type.setVisibility(View.VISIBLE);
                iv_type.setImageResource(R.mipmap.sqbh);
                tv_ty_or_bh.setText("驳回");
                tv_bh_content.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(extensionInsuranceModel.getRemark())) {
                    tv_bh_content.setText(extensionInsuranceModel.getRemark());
                }
                break;
            case 3://理赔完成
                ll_lpjd.setVisibility(View.VISIBLE);
                iv_mjsty.setImageResource(R.mipmap.sqyd_y);
                iv_mdhh.setImageResource(R.mipmap.sqyd_y);
                iv_wc.setImageResource(R.mipmap.sqyd_y);
                iv_type.setVisibility(View.VISIBLE);
                iv_type.setImageResource(R.mipmap.sqty);
                ll_shyj.setVisibility(View.VISIBLE);
                tv_ty_or_bh.setText("同意");
                break;
        }
    }

    //获取延保详细信息
    private void GetExtensionInsuranceDetailById() {
        // Callback for the detail request. Both of its paths dismiss orderDialog, which is created
        // below before the request is sent.
        NetCallBackVolley callBack = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取延保订单详细:" + response);
                orderDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        // "Result" holds the model as a JSON string that Gson parses; if parsing
                        // yields null, nothing is drawn.
                        extensionInsuranceModel = gson.fromJson(result, ExtensionInsuranceModel.class);
                        if (extensionInsuranceModel != null) {
                            setDataViews();
                        }
                    } else {
                        //前端传送错误信息
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        // A server-side failure goes to handler as message 2001, carrying the
                        // server's message text.
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                orderDialog.dismiss();
                MLog.i(error.toString());
                // HTTP 401 is sent to the handler as message 1001; any other failure shows the
                // generic network error toast.
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);//需要登录
                } else {
                    ToastUtil.showNetworkError(HxsqDetailActivity.this);
                }
            }
        };
        // Without a network, nothing is requested and no dialog is shown.
        if (Utils.isNetworkAvailable(this)) {
            orderDialog = Utils.createLoadingDialog(this, "获取数据中,请稍后...");
            orderDialog.show();
            String path = Urls.GetExtensionInsuranceDetailById;
            // The request id comes from the "id" extra supplied by the launching screen.
            path += "?Id="+ getIntent().getStringExtra("id");
            MLog.i("获取延保订单详细：" + path);
            HttpVolley.volleStringRequestGetString(path, callBack, handler);
        }
    }

// 提交换新轮胎
private void AddExchangeProducts() {
    // Builds the exchange payload from the drawn rows: one Products entry per row, with the id and
    // name from the row's tag and the barcode from its text. Recycle is always true.
    CreatLthxModel creatLthxModel = new CreatLthxModel();
    creatLthxModel.setId(extensionInsuranceModel.getId());
    creatLthxModel.setRecycle(true);
    ArrayList<Products> productList = new ArrayList<Products>();
    for (String key : map_item_selected_msf.keySet()) {
        View view = map_item_selected_msf.get(key);
        TextView tv_tm = (TextView) view.findViewById(R.id.tv_tm);
        ProdItemModel pimMap = (ProdItemModel) view.getTag();
        Products products = new Products();
        products.setProductId(pimMap.getProdItemId());
        products.setBarCode(tv_tm.getText().toString());
        products.setProductName(pimMap.getProdItemName());
        productList.add(products);
    }
    creatLthxModel.setProductsExchange(productList);
    // Gson output is turned into an org.json JSONObject for the sending helper; if that parse
    // fails, the object stays null.
    String json = gson.toJson(creatLthxModel);
    MLog.i("轮胎换新：" + json);
    JSONObject jsonObject = null;
    try {
        jsonObject = new JSONObject(json);
    } catch (JSONException e1) {
        e1.printStackTrace();
    }
    ListenerJSONObject listener = new ListenerJSONObject() {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            // Both callbacks re-enable the submit button so the user can retry.
            tv_qrtj.setEnabled(true);
            MLog.i(volleyError.toString());
            if (volleyError.networkResponse != null && volleyError.networkResponse.statusCode == 401) {
                handler.sendEmptyMessage(1001);//需要登录
            } else {
                ToastUtil.showNetworkError(HxsqDetailActivity.this);
            }
        }

        @Override
        public void onResponse(JSONObject jsonObject) {
            tv_qrtj.setEnabled(true);
            MLog.i("轮胎换新:" + jsonObject.toString());
            try {
                Boolean status = jsonObject.getBoolean("Success");
                if (status) {
                    ToastUtil.show(HxsqDetailActivity.this, "提交成功!");
                    // On success the screen closes, and onDestroy then clears the shared map.
                    finish();
                } else {
                    //前端传送错误信息
                    orderDialog.dismiss();
                    // The failure text reaches handler as message 2001, the same way as in the
                    // detail load.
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
        HttpVolley.sendNetworkConnectionJson(Urls.AddExchangeProducts, jsonObject, listener, handler);
    }
}


}
