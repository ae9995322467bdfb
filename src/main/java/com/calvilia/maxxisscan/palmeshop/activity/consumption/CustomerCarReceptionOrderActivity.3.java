package com.calvilia.maxxisscan.palmeshop.activity.consumption;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;

import butterknife.BindView;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.bean.Appt;
import com.calvilia.maxxisscan.palmeshop.bean.CardItem;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Employee;
import com.calvilia.maxxisscan.palmeshop.bean.MaintenanceProject;
import com.calvilia.maxxisscan.palmeshop.bean.MaintenanceProjectItem;
import com.calvilia.maxxisscan.palmeshop.bean.MemberCard;
import com.calvilia.maxxisscan.palmeshop.bean.OrderBringItem;
import com.calvilia.maxxisscan.palmeshop.bean.OrderExtend;
import com.calvilia.maxxisscan.palmeshop.bean.OrderHelper;
import com.calvilia.maxxisscan.palmeshop.bean.ProdItemModel;
import com.calvilia.maxxisscan.palmeshop.bean.SimpleOrderItem;
import com.calvilia.maxxisscan.palmeshop.bean.SimpleOrderModel;
import com.calvilia.maxxisscan.utils.AnimationUtils;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * @describe 新建接车单
 */
public class CustomerCarReceptionOrderActivity extends BaseTwoActivity {

    //region 控件与变量
    @BindView(R.id.cb_order_servicefee)
    CheckBox cb_order_servicefee;//工时费
    @BindView(R.id.cb_order_invoice)
    CheckBox cb_order_invoice;//开票
    @BindView(R.id.ll_order_servicefee)
    LinearLayout ll_order_servicefee;//添加显示工时费填写内容
    @BindView(R.id.ll_order_invoice)
    LinearLayout ll_order_invoice;//添加显示开票信息填写内容
    @BindView(R.id.ll_customer_car_reception_order_invoice)
    LinearLayout ll_customer_car_reception_order_invoice;//开票信息布局

    @BindView(R.id.et_order_remark)
    EditText et_order_remark;//备注
    @BindView(R.id.et_order_diagnosis_amount)
    EditText et_order_diagnosis_amount;//诊断费:
    @BindView(R.id.et_order_detection_amount)
    EditText et_order_detection_amount;//检测费:
    @BindView(R.id.et_order_processing_amount)
    EditText et_order_processing_amount;//加工费:
    @BindView(R.id.et_order_workinghours_amount)
    EditText et_order_workinghours_amount;//工时费:
    @BindView(R.id.et_order_other_amount)
    EditText et_order_other_amount;//其他费用:

    @BindView(R.id.et_order_identify)
    EditText et_order_identify;
    @BindView(R.id.et_order_tax_point)
    EditText et_order_tax_point;
    @BindView(R.id.et_order_invoice_unit)
    EditText et_order_invoice_unit;
    @BindView(R.id.et_order_makeOutInvoice_money)
    EditText et_order_makeOutInvoice_money;
    @BindView(R.id.et_order_taxes)
    EditText et_order_taxes;

    String ConsumptionCode;//消费单号
    LinkedHashMap<String, ProdItemModel> prodItemModelMap;
    LinkedHashMap<String, ProdItemModel> prodItemModelMapMsf;
    List<OrderBringItem> orderBringItems;//物料列表
    /**
     * 接车单使用
     */
    OrderHelper orderHelper;
    /**
     * 会员卡信息
     */
    MemberCard memberCard;
    //endregion

    //region 初始化UI
    private void initViews() {
        // The invoice information block starts hidden.
        ll_customer_car_reception_order_invoice.setVisibility(View.GONE);

        // Checkbox listeners are registered before the text watchers. Both end in
        // calculateTotalPrice.
        initCheckBox();

        //region 开票输入框监听
        et_order_makeOutInvoice_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    double invoice = 0, douPoint = 0;
                    if (!et_order_makeOutInvoice_money.getText().toString().equals("")) {
                        invoice = Double.parseDouble(et_order_makeOutInvoice_money.getText().toString());
                    }
                    if (!et_order_tax_point.getText().toString().equals("")) {
                        douPoint = Double.parseDouble(et_order_tax_point.getText().toString());
                    }
                    // Tax is the invoice amount times the tax point as a percentage, e.g. 2000 at
                    // a point of 6 gives 120.0. An empty field counts as 0, so either field being
                    // blank yields 0.0.
                    double taxes = invoice * douPoint / 100;
                    // Writing the tax field fires its own watcher, which recalculates the order
                    // total, so the total follows every change to the invoice amount.
                    et_order_taxes.setText(taxes + "");
                } catch (Exception ex) {

                }
            }
        });
        et_order_tax_point.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An emptied tax point leaves the previously computed tax in place and does not
                // recalculate it.
                if (s == null || s.toString().equals("")) {

                } else {
                    double taxPoint = Double.parseDouble(s.toString());
                    if (taxPoint <= 99) {
                        try {
                            double invoice = 0, douPoint = 0;
                            if (!et_order_makeOutInvoice_money.getText().toString().equals("")) {
                                invoice = Double.parseDouble(et_order_makeOutInvoice_money.getText().toString());
                            }
                            if (!et_order_tax_point.getText().toString().equals("")) {
                                douPoint = Double.parseDouble(et_order_tax_point.getText().toString());
                            }
                            // This is the same formula as the invoice amount watcher, so both
                            // inputs produce the same tax for the same pair of values.
                            double taxes = invoice * douPoint / 100;
                            et_order_taxes.setText(taxes + "");
                        } catch (Exception ex) {

                        }
                    } else {
                        // A tax point above 99 is clamped to 99. This setText fires this watcher
                        // again, and that second pass takes the branch below 99 and recomputes the
                        // tax with 99.
                        et_order_tax_point.setText("99");
                    }

                }
            }
        });
        et_order_taxes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                calculateTotalPrice();
            }
        });
        //endregion

        //region 其他输入框监听
        et_order_diagnosis_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                calculateTotalPrice();
            }
        });
        et_order_detection_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                calculateTotalPrice();
            }
        });
        et_order_processing_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                calculateTotalPrice();
            }
        });
        et_order_workinghours_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                calculateTotalPrice();
            }
        });
        et_order_other_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                calculateTotalPrice();
            }
        });
        //endregion
    }

    /**
     * 复选框设置监听
     */
    private void initCheckBox() {
        //工时费
        cb_order_servicefee.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    AnimationUtils.showAndHiddenAnimation(ll_order_servicefee, AnimationUtils.AnimationState.STATE_SHOW, 200);
                } else {
                    AnimationUtils.showAndHiddenAnimation(ll_order_servicefee, AnimationUtils.AnimationState.STATE_HIDDEN, 200);
                    // Unchecking keeps whatever was typed but tells the user it will no longer be
                    // counted.
                    if (!et_order_diagnosis_amount.getText().toString().equals("") ||
                            !et_order_detection_amount.getText().toString().equals("") ||
                            !et_order_processing_amount.getText().toString().equals("") ||
                            !et_order_workinghours_amount.getText().toString().equals("") ||
                            !et_order_other_amount.getText().toString().equals("")) {
                        ToastUtil.show(CustomerCarReceptionOrderActivity.this, "取消勾选,不计算已填信息");
                    }
                }
                // The total is recalculated on both check and uncheck, so toggling alone includes
                // or excludes the fees.
                calculateTotalPrice();
            }
        });
        //开票
        cb_order_invoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    AnimationUtils.showAndHiddenAnimation(ll_order_invoice, AnimationUtils.AnimationState.STATE_SHOW, 200);
                } else {
                    AnimationUtils.showAndHiddenAnimation(ll_order_invoice, AnimationUtils.AnimationState.STATE_HIDDEN, 200);
                    if (!et_order_invoice_unit.getText().toString().equals("") ||
                            !et_order_makeOutInvoice_money.getText().toString().equals("")) {
                        ToastUtil.show(CustomerCarReceptionOrderActivity.this, "取消勾选,不计算已填信息");
                    }
                }
                // The same applies to the invoice section: toggling the box recalculates the
                // total.
                calculateTotalPrice();
            }
        });
    }
    //endregion

    //region 预约单进行预处理
    private void makeAppointmentInit(Appt appt) {
        HashMap<String, ProdItemModel> newProdItemModelMap = new HashMap<>();
        //服务
        for (int i = 0; i < appt.getServList().size(); i++) {
            ProdItemModel prodItemModel = appt.getServList().get(i);
            // Appointment services and parts start at a quantity of 1, with the actual unit price
            // equal to the listed price.
            prodItemModel.setSelectNumber(1);
            prodItemModel.setSelectNumberPart(1);
            prodItemModel.setProdItemId(prodItemModel.getProdItemID());
            prodItemModel.setProdItemName(prodItemModel.getProductName());
            prodItemModel.setProdType("服务");
            prodItemModel.setActualUnitPrice(prodItemModel.getPrice());
            // The temporary map is keyed by product item id, so a duplicate id keeps the last
            // entry, and a part can replace a service with the same id.
            newProdItemModelMap.put(prodItemModel.getProdItemID(), prodItemModel);
        }
        //配件
        for (int i = 0; i < appt.getProductItemList().size(); i++) {
            ProdItemModel prodItemModel = appt.getProductItemList().get(i);
            // Items whose tyre flag is 1 are left out of the list, as in the repair order loading
            // below.
            if (prodItemModel.getIsMaxxisTyre() != 1) {
                prodItemModel.setSelectNumber(1);
                prodItemModel.setSelectNumberPart(1);
                prodItemModel.setProdType("配件");
                prodItemModel.setProdItemId(prodItemModel.getProdItemID());
                prodItemModel.setProdItemName(prodItemModel.getProductName());
                prodItemModel.setActualUnitPrice(prodItemModel.getPrice());
                newProdItemModelMap.put(prodItemModel.getProdItemID(), prodItemModel);
            }
        }
        // The list is refreshed only when the appointment contributed at least one service or
        // part.
        if (newProdItemModelMap.size() > 0) {
            prodItemModelMap.putAll(newProdItemModelMap);
            addProdItemModel(prodItemModelMap);
        }
    }
    //endregion

    //region 保养单进行预处理
    private void initMaintenance() {
        List<MaintenanceProject> maintenanceProjectList = (List<MaintenanceProject>) getIntent().getSerializableExtra("maintenanceProjectList");
        for (int i = 0; i < maintenanceProjectList.size(); i++) {
            for (int j = 0; j < maintenanceProjectList.get(i).getProductItemList().size(); j++) {
                MaintenanceProjectItem maintenanceProjectItem = maintenanceProjectList.get(i).getProductItemList().get(j);
                // Only items selected in the maintenance project are converted. Every one of them
                // is treated as a part, whatever project it belongs to.
                if (maintenanceProjectItem.getIsSelect()) {
                    ProdItemModel prodItemModel = new ProdItemModel();
                    prodItemModel.setProdItemId(maintenanceProjectItem.getProdItemID());
                    prodItemModel.setProdItemName(maintenanceProjectItem.getProductName());
                    prodItemModel.setPrice(maintenanceProjectItem.getPrice());
                    prodItemModel.setProdType("配件");
                    // The decimal part quantity is derived from the integer selection count
                    // through its string form.
                    prodItemModel.setSelectNumberPart(Utils.getDouble(maintenanceProjectItem.getSelectNum() + ""));
                    prodItemModel.setSelectNumber(maintenanceProjectItem.getSelectNum());
                    prodItemModel.setActualUnitPrice(maintenanceProjectItem.getPrice());
                    prodItemModelMap.put(prodItemModel.getProdItemId(), prodItemModel);
                }
            }
        }
        // Unlike the appointment path, the list is rebuilt even when nothing was selected.
        addProdItemModel(prodItemModelMap);
    }
    //endregion

    //region 维修单进行预处理
    private void heavyOrder(SimpleOrderModel simpleOrderModel) {
        orderHelper = new OrderHelper();
        // The consumption code is taken from the existing order, so this screen works on that
        // order rather than a new one.
        ConsumptionCode = simpleOrderModel.getOrderCode();

        OrderExtend orderExtend = simpleOrderModel.getOrderExtend();
        // Without an order extension, none of the header, fee or invoice data is restored, but the
        // items and materials below are still loaded.
        if (orderExtend != null) {
            //车辆检查单
            orderHelper.setCheckCarID(simpleOrderModel.getOrderExtend().getCheckCarId());

            //预留电话与预留联系人
            orderHelper.setSendMobile(orderExtend.getSendMobile());
            orderHelper.setSendMan(orderExtend.getSendMan());

            //销售人员
            EShop_Employee eShop_employee = new EShop_Employee();
            eShop_employee.setEmployeeId(simpleOrderModel.getSalesMan());
            eShop_employee.setEmployeeName(simpleOrderModel.getSalesManName());
            orderHelper.setMarketEmployee(eShop_employee);

            //设置车辆进店状态
            orderHelper.setMaintainMileage(orderExtend.getMaintainMileage());
            orderHelper.setMaintainTime(orderExtend.getMaintainTime());
            orderHelper.setPrePickCarTime(orderExtend.getPrePickCarTime());
            orderHelper.setReceptionRemark(orderExtend.getMeetCarRemark());
            orderHelper.setReceptionShopMeter(simpleOrderModel.getCurrentOilMass());
            orderHelper.setReceptionShopMileage(simpleOrderModel.getCurrentMileage());
            orderHelper.setReceptionTime(orderExtend.getEnterShopTime());

            //获取备注
            if (simpleOrderModel.getOrderType().equals("1")) {
                et_order_remark.setText(simpleOrderModel.getOrderExtend().getOrderRemark());
            } else {
                et_order_remark.setText(simpleOrderModel.getURemark());
            }

            //判断是否存在服务费
            if (simpleOrderModel.getIsOtherAmount()) {
                if ((orderExtend.getDiagnosisAmount() != null && !orderExtend.getDiagnosisAmount().equals("")) ||
                        (orderExtend.getCheckAmount() != null && !orderExtend.getCheckAmount().equals("")) ||
                        (orderExtend.getWorkingAmount() != null && !orderExtend.getWorkingAmount().equals("")) ||
                        (orderExtend.getPartsWAmount() != null && !orderExtend.getPartsWAmount().equals("")) ||
                        (simpleOrderModel.getOAmount() != null && !simpleOrderModel.getOAmount().equals(""))) {
                    et_order_diagnosis_amount.setText(orderExtend.getDiagnosisAmount());
                    et_order_detection_amount.setText(orderExtend.getCheckAmount());
                    et_order_processing_amount.setText(orderExtend.getWorkingAmount());
                    et_order_workinghours_amount.setText(orderExtend.getPartsWAmount());
                    et_order_other_amount.setText(simpleOrderModel.getOAmount());
                    // Checking the box shows the fee panel through its listener, so the restored
                    // fees are counted in the total.
                    cb_order_servicefee.setChecked(true);
                }
            }
            //判断是否存在开票
            if (simpleOrderModel.getInvoiceStatus()) {
                // Invoice fields are restored only when the order has invoicing enabled and at
                // least one invoice value is non-null and non-empty. Otherwise the box stays in
                // its current state.
                if ((orderExtend.getTaxNo() != null && !orderExtend.getTaxNo().equals("")) ||
                        (orderExtend.getTaxPoint() != null && !orderExtend.getTaxPoint().equals("")) ||
                        (simpleOrderModel.getInvoiceTitle() != null && !simpleOrderModel.getInvoiceTitle().equals("")) ||
                        (simpleOrderModel.getInvoiceAmount() != null && !simpleOrderModel.getInvoiceAmount().equals("")) ||
                        (simpleOrderModel.getFAmount() != null && !simpleOrderModel.getFAmount().equals(""))) {
                    et_order_identify.setText(orderExtend.getTaxNo());
                    // The order of these calls matters. Setting the tax point and then the invoice
                    // amount each trigger a tax recalculation, and the stored tax amount is
                    // written last so it overwrites the computed value.
                    et_order_tax_point.setText(orderExtend.getTaxPoint());
                    et_order_invoice_unit.setText(simpleOrderModel.getInvoiceTitle());
                    et_order_makeOutInvoice_money.setText(simpleOrderModel.getInvoiceAmount());
                    et_order_taxes.setText(simpleOrderModel.getFAmount());
                    // Checking the box runs its listener, which shows the invoice panel and
                    // recalculates the total.
                    cb_order_invoice.setChecked(true);
                }
            }
        }

        LinkedHashMap<String, ProdItemModel> newProdItemModelMap = new LinkedHashMap<>();
        for (int i = 0; i < simpleOrderModel.getItems().size(); i++) {
            SimpleOrderItem soi = simpleOrderModel.getItems().get(i);
            //轮胎不处理
            if (soi.getIsMaxxisTyre() != 1) {
                ProdItemModel prodItemModel = new ProdItemModel();
                prodItemModel.setProdItemId(soi.getProdItemId());
                prodItemModel.setProdItemName(soi.getProductName());
                prodItemModel.setPrice(soi.getOldPrice());
                prodItemModel.setProdType(soi.getProdCateName());
                if (prodItemModel.getProdType().equals("服务")) {
                    // Service quantities are parsed as integers. Parts keep the decimal quantity
                    // in selectNumberPart, while selectNumber is truncated, e.g. "2.5" becomes 2.
                    prodItemModel.setSelectNumber(Integer.parseInt(soi.getSaleNum()));
                } else {
                    prodItemModel.setSelectNumberPart(Utils.getDouble(soi.getSaleNum()));
                    prodItemModel.setSelectNumber((int) Utils.getDouble(soi.getSaleNum()));
                }
                prodItemModel.setDetailsId(soi.getOrderProductId());
                prodItemModel.setWorkHour(soi.getWorkinghours());
                prodItemModel.setActualUnitPrice(soi.getPrice());
                prodItemModel.setRemark(soi.getRemark());
                prodItemModel.setExtra(soi.isExtra());
                prodItemModel.setSalesManName(soi.getSalesManName());
                prodItemModel.setSalesMan(soi.getSalesMan());
                //判断会员卡是否有这个物品
                if (soi.getPromotionType()!=null&&soi.getPromotionType().equals("1")) {
                    if (memberCard!=null) {
                        for (int j = 0; j < memberCard.getItems().size(); j++) {
                            if (prodItemModel.getProdItemId().equals(memberCard.getItems().get(j).getProdItemId())) {
                                prodItemModel.setIsVip(true);
                                prodItemModel.setTotalNumber(memberCard.getItems().get(j).getNumber());
                                memberCard.getItems().get(j).setSelected(true);
                            }
                        }
                    }
                    // The item is marked as a VIP item even when no member card is loaded or no
                    // card entry matches.
                    prodItemModel.setIsVip(true);
                } else {
                    prodItemModel.setIsVip(false);
                }
                // Items are keyed by product item id, so a repeated id keeps only the last item
                // read.
                newProdItemModelMap.put(soi.getProdItemId(), prodItemModel);
            }

        }
        // The map of prodItemModelMapMsf items is added before the regular items, and only when it
        // is non-empty.
        if (prodItemModelMapMsf.size() > 0){
            addProdItemModelMsf(prodItemModelMapMsf);
        }
        if (newProdItemModelMap.size() > 0) {
            // Entries already present in the map are replaced but keep their original position;
            // new ones are appended in order-item order.
            prodItemModelMap.putAll(newProdItemModelMap);
            addProdItemModel(prodItemModelMap);
        }

        // The material list is taken as given from the order before the material rows are built.
        orderBringItems = simpleOrderModel.getOrderBringItem();
        addMaterialItems();
    }
    //endregion

}
