package com.calvilia.maxxisscan.palmeshop.activity.consumption;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import com.google.gson.Gson;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.bean.Car;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Consumption;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Consumption_Details_Serv;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Consumption_Details_prod;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Customer_MemberCard;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Customer_MemberCard_Details;
import com.calvilia.maxxisscan.palmeshop.bean.MemberCard;
import com.calvilia.maxxisscan.palmeshop.bean.OrderBringItem;
import com.calvilia.maxxisscan.palmeshop.bean.OrderExtend;
import com.calvilia.maxxisscan.palmeshop.bean.OrderHelper;
import com.calvilia.maxxisscan.palmeshop.bean.PostConsumptionEntry;
import com.calvilia.maxxisscan.palmeshop.bean.ProdItemModel;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Builds a car reception order: gathers the consumption header, service and
 * product lines, member card data and order extension fields, then serialises
 * them to JSON.
 */
public class CustomerCarReceptionOrderActivity extends BaseTwoActivity {

    String ConsumptionCode;
    String OrderResult;
    Car car;
    Customer customer;
    Employee employee;
    Gson gson;
    int ltyb;
    int maxxis;
    MemberCard memberCard;
    List<OrderBringItem> orderBringItems;
    OrderHelper orderHelper;
    LinkedHashMap<String, ProdItemModel> prodItemModelMap;
    LinkedHashMap<String, ProdItemModel> prodItemModelMapMsf;
    int type;
    LinkedHashMap<String, View> map_item_selected = new LinkedHashMap<>();
    LinkedHashMap<String, View> map_item_selected_msf = new LinkedHashMap<>();
    int orderLabelId;

    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.et_reception_time)
    TextView et_reception_time;
    @BindView(R.id.et_reception_car_VIN)
    EditText et_reception_car_VIN;

    @BindView(R.id.et_order_identify)
    EditText et_order_identify;
    @BindView(R.id.et_order_tax_point)
    EditText et_order_tax_point;
    @BindView(R.id.et_order_remark)
    EditText et_order_remark;

    @BindView(R.id.et_order_diagnosis_amount)
    EditText et_order_diagnosis_amount;
    @BindView(R.id.et_order_detection_amount)
    EditText et_order_detection_amount;
    @BindView(R.id.et_order_processing_amount)
    EditText et_order_processing_amount;
    @BindView(R.id.et_order_workinghours_amount)
    EditText et_order_workinghours_amount;
    @BindView(R.id.et_order_other_amount)
    EditText et_order_other_amount;
    @BindView(R.id.et_order_taxes)
    EditText et_order_taxes;


    @BindView(R.id.tv_order_total)
    TextView tv_order_total;

    @BindView(R.id.cb_order_servicefee)
    CheckBox cb_order_servicefee;
    @BindView(R.id.cb_order_invoice)
    CheckBox cb_order_invoice;

    @BindView(R.id.et_order_invoice_unit)
    EditText et_order_invoice_unit;
    @BindView(R.id.et_order_makeOutInvoice_money)
    EditText et_order_makeOutInvoice_money;

    /**
     * Reads the form and the fields set on this activity, and returns the whole order as one JSON
     * string. The fields employee and gson must be set before this is called, because it
     * dereferences them without a null check. A non-null customer also needs a non-null car.
     */
    private String getOrderMessage() {
        EShop_Consumption Main = new EShop_Consumption();
        Main.setOrderLabel(orderLabelId);

        // generate a code from the current time plus a random suffix when none was given
        if (ConsumptionCode == null || ConsumptionCode.equals("")) {

            // x is in 0..98 and has no zero padding, so the suffix is one or two digits. The code
            // is 17 timestamp digits plus that suffix, which is 18 or 19 characters. A code that
            // is already set is reused unchanged.
            int x = (int) (Math.random() * (99));
            ConsumptionCode = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
            ConsumptionCode += x;
        }
        String CreateDate = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());

        Main.setConsumptionCode(ConsumptionCode);
        Main.setConsumptionId(OrderResult);
        if (customer == null) {
            Main.setConsumptionType("匿名开单");
            // With no customer, the order is anonymous and the shop name also fills the customer
            // name.
            Main.set_prddc_ShopName(employee.getShopName());
            Main.set_prddc_CustomerName(employee.getShopName());
        } else {
            Main.setConsumptionType("新开单");
            if (memberCard != null && memberCard.getId() != null) {
                //卡号
                Main.setMembershipCardCode(memberCard.getCardCode());
            }
            Main.setCarId(car.getId());
            // The VIN typed in the form is sent only when ltyb is non-zero.
            if (ltyb != 0) {
                Main.setVINCode(et_reception_car_VIN.getText().toString());
            }

            Main.set_srddc_CarCode(car.getCarCode());
            Main.set_prddc_ShopName(employee.getShopName());

            Main.setCustomerCode(customer.getConsumerId());
            if (memberCard != null && memberCard.getId() != null) {
                Main.set_srddc_ProRate(memberCard.getPartsDiscount());
                Main.set_srddc_SerRate(memberCard.getServiceDiscount());
            }
            Main.set_prddc_CustomerName(customer.getConsumerName());
        }

        String orderPrice = tv_order_total.getText().toString().replace("￥", "");

        // Assumes the total label holds a number once the "￥" sign is removed. An empty or
        // non-numeric label throws NumberFormatException here, and that call site does not catch
        // it.
        double priceCount = Double.parseDouble(orderPrice);
        if (cb_order_servicefee.isChecked()) {
            String diagnosisAmount = et_order_diagnosis_amount.getText().toString();
            if (diagnosisAmount.equals("")) {
                diagnosisAmount = "0";
            }
            String detectionAmount = et_order_detection_amount.getText().toString();
            if (detectionAmount.equals("")) {
                detectionAmount = "0";
            }
            String processingAmount = et_order_processing_amount.getText().toString();
            if (processingAmount.equals("")) {
                processingAmount = "0";
            }
            String workinghoursAmount = et_order_workinghours_amount.getText().toString();
            if (workinghoursAmount.equals("")) {
                workinghoursAmount = "0";
            }
            String otherAmount = et_order_other_amount.getText().toString();
            if (otherAmount.equals("")) {
                otherAmount = "0";
            }
            try {
                // If any of the five fields fails to parse, the toast is shown but priceCount
                // keeps its earlier value. None of the service fees is added then, not even the
                // ones that did parse. The order is still built afterwards.
                priceCount = (priceCount
                        + Double.parseDouble(diagnosisAmount)

                        + Double.parseDouble(detectionAmount)

                        + Double.parseDouble(processingAmount)

                        + Double.parseDouble(workinghoursAmount)

                        + Double.parseDouble(otherAmount));
            } catch (Exception e) {
                ToastUtil.show(this, "增值服务费金额填写不正确!");
            }
            ;
        }

        if (cb_order_invoice.isChecked()) {
            String taxes = et_order_taxes.getText().toString();
            if (taxes.equals("")) {
                taxes = "0";
            }
            try {
                // A tax value that does not parse is left out of the price, and the order is still
                // built.
                priceCount += Double.parseDouble(taxes);
            } catch (Exception e) {
                ToastUtil.show(this, "税费金额填写不正确!");
            }
        }
        double materialPrice = 0;
        if (orderBringItems != null && orderBringItems.size() > 0) {
            for (int i = 0; i < orderBringItems.size(); i++) {
                try {
                    // Prices of brought items that throw here are skipped without any message, so
                    // they add 0 to materialPrice.
                    materialPrice += Utils.getDouble(orderBringItems.get(i).getPrice());
                } catch (Exception e) {
                }
            }
        }
        // Final price is the displayed total plus the optional fees plus the brought items. For
        // example, a total of 100, fees of 20 and items of 5 give "125.0", because a double is
        // joined to a string.
        Main.setPrice((priceCount + materialPrice) + "");

        Main.setCompanyCode(employee.getCompanyId());
        //门店id
        Main.setShopCode(employee.getShopId());
        //创建时间
        Main.setCreateDate(CreateDate);

        //创建人id
        Main.setCreateUser(employee.getId());
        //创建人name
        Main.setCreateName(employee.getRealName());
        Main.setIsDelete("0");
        Main.setState("已下单");
        Main.setRemark(et_order_remark.getText().toString());

        if (orderHelper != null) {
            Main.setCurrentOilMass(orderHelper.getReceptionShopMeter());
            Main.setCurrentMileage(orderHelper.getReceptionShopMileage());


            if (orderHelper.getMarketEmployee() != null && orderHelper.getMarketEmployee().getEmployeeId() != null && !orderHelper.getMarketEmployee().getEmployeeId().equals("")) {
                Main.setSalesMan(orderHelper.getMarketEmployee().getEmployeeId());
                Main.setSalesManName(orderHelper.getMarketEmployee().getEmployeeName());
            }
        }


        if (cb_order_invoice.isChecked()) {
            Main.setInvoiceStatus(true);
            Main.setInvoiceTitle(et_order_invoice_unit.getText().toString());
            Main.setInvoiceAmount(et_order_makeOutInvoice_money.getText().toString());
            // The tax field is sent as raw text, so an empty field stays "" here even though the
            // price used 0 for it.
            Main.setFAmount(et_order_taxes.getText().toString());
        } else {
            Main.setInvoiceStatus(false);
        }
        // The other-fees amount is sent even when the service-fee box is unchecked, while it
        // counts toward the price only when the box is checked.
        Main.setOAmount(et_order_other_amount.getText().toString());


        List<EShop_Consumption_Details_prod> ConsumptionPrdctMs = new ArrayList<>();
        List<EShop_Consumption_Details_Serv> ConsumptionSrvMs = new ArrayList<>();

        List<ProdItemModel> prodItemModels = new ArrayList<>();

        //维修服务
        for (String key : map_item_selected.keySet()) {
            // prodItemModelMap must hold an entry for every key in map_item_selected, or this
            // throws a NullPointerException. Services are added first and parts second, so
            // services end up with the lower sort indexes.
            if (prodItemModelMap.get(key).getProdType().equals("服务")) {
                prodItemModels.add(prodItemModelMap.get(key));
            }
        }
        //维修配件
        for (String key : map_item_selected.keySet()) {
            if (prodItemModelMap.get(key).getProdType().equals("配件")) {
                prodItemModels.add(prodItemModelMap.get(key));
            }
        }

        // merge the msf items into the list, adding up quantities of items already present
        LinkedHashMap<String, ProdItemModel> ltMap = new LinkedHashMap<>();
        // Each msf row's lead time is read from its view's tv_zq text. prodItemModelMapMsf must
        // hold every selected msf key.
        for (String key : map_item_selected_msf.keySet()) {
            View view = map_item_selected_msf.get(key);
            TextView tv_zq = view.findViewById(R.id.tv_zq);
            prodItemModelMapMsf.get(key).setLeadTime(tv_zq.getText().toString());
            ltMap.put(key, prodItemModelMapMsf.get(key));
        }


        // When an msf item has the same ProdItemId as an item already in the list, its part
        // quantity is added to that item's quantity and it is not added as a separate line.
        // Because the loop does not stop at the first match, every matching entry is incremented.
        for (String key : ltMap.keySet()) {
            boolean hasLt = false;

            for (ProdItemModel prodItemModel : prodItemModels) {
                if (prodItemModel.getProdItemId().equals(ltMap.get(key).getProdItemId())) {
                    hasLt = true;
                    // This changes the ProdItemModel objects held in prodItemModelMap itself, so
                    // the larger quantity is also seen by the member-card details built below.
                    prodItemModel.setSelectNumberPart((prodItemModel.getSelectNumberPart() +
                            ltMap.get(key).getSelectNumberPart()));
                }
            }
            if (!hasLt) {
                prodItemModels.add(ltMap.get(key));
            }

        }


        //配件与服务
        for (int i = 0; i < prodItemModels.size(); i++) {
            ProdItemModel pim = prodItemModels.get(i);
            // Any type other than "服务", including msf items, is sent as a product line.
            if (pim.getProdType().equals("服务")) {
                //服务
                EShop_Consumption_Details_Serv cds = new EShop_Consumption_Details_Serv();
                cds.setCompanyCode(employee.getCompanyId());
                cds.setNumber(pim.getSelectNumber() + "");
                cds.setPrice(pim.getPrice());
                cds.setRatePrice(Utils.doubleTwo(pim.getActualUnitPrice()));
                cds.setServerId(pim.getProdItemId());
                cds.setServerName(pim.getProdItemName());
                cds.setShopCode(pim.getShopId());
                cds.setStandardHours(pim.getWorkHour());
                // The service total equals the rounded unit price. It is not multiplied by the
                // quantity.
                cds.setTotal(cds.getRatePrice());
                cds.setDetailsServId(pim.getDetailsId());
                cds.setWorkHours(pim.getWorkHour());
                cds.setRemark(pim.getRemark());
                cds.setSalesMan(pim.getSalesMan());
                cds.setExtra(pim.isExtra());
                cds.setSalesManName(pim.getSalesManName());
                // Sort is the position in the merged list, so it is shared across services and
                // parts instead of counting each kind separately.
                cds.setSort(i);
                if (pim.getIsVip()) {
                    cds.setUseMemberServ("是");
                } else {
                    cds.setUseMemberServ("否");
                }
                cds.setCardBenefit(pim.getPreferential());
                ConsumptionSrvMs.add(cds);
            } else {
                //配件
                EShop_Consumption_Details_prod cdp = new EShop_Consumption_Details_prod();
                if (memberCard != null && memberCard.getId() != null) {
                    cdp.set_srddc_MemberCardDiscount(memberCard.getPartsDiscount());
                }
                cdp.setCompanyCode(employee.getCompanyId());
                // Part lines use selectNumberPart, while service lines use selectNumber.
                cdp.setNumber(pim.getSelectNumberPart() + "");
                cdp.setPrice(pim.getPrice());
                cdp.setProductId(pim.getProdItemId());
                cdp.setProductName(pim.getProdItemName());
                cdp.setWorkHours(pim.getWorkHour());

                cdp.setRatePrice(Utils.doubleTwo(pim.getActualUnitPrice()));
                cdp.setSalesman(employee.getId());
                cdp.setShopCode(pim.getShopId());
                cdp.setState("未完工");
                cdp.setDetailsProdId(pim.getDetailsId());

                // As with services, the subtotal equals the rounded unit price and is not
                // multiplied by the quantity.
                cdp.setSubtotalShouldPay(cdp.getRatePrice());
                cdp.setRemark(pim.getRemark());
                cdp.setSort(i);
                cdp.setCardBenefit(pim.getPreferential());
                cdp.setSalesMan(pim.getSalesMan());
                cdp.setExtra(pim.isExtra());
                cdp.setSalesManName(pim.getSalesManName());
                if (pim.getIsVip()) {
                    cdp.setUseMemberServ("是");
                } else {
                    cdp.setUseMemberServ("否");
                }
                ConsumptionPrdctMs.add(cdp);
            }
        }


        List<EShop_Customer_MemberCard_Details> cmcdList = new ArrayList<>();
        EShop_Customer_MemberCard cmc = new EShop_Customer_MemberCard();
        // Without a card that has an id, an empty card object and an empty details list are still
        // sent.
        if (memberCard != null && memberCard.getId() != null) {
            cmc.setBalance(memberCard.getAmount());
            cmc.setCardTypeId(memberCard.getPackageId());
            cmc.setCreateCardDate(memberCard.getApplyDate());
            cmc.setCreateUser(memberCard.getSalesMan());
            cmc.setCustomerCode(memberCard.getConsumerId());
            cmc.setMemberCode(memberCard.getCardCode());
            cmc.setMemberId(memberCard.getId());
            cmc.setMemberTypeName(memberCard.getPackageName());
            cmc.setProDiscount(memberCard.getPartsDiscount());
            cmc.setSerDiscount(memberCard.getServiceDiscount());
            cmc.setShopCode(memberCard.getShopId());
            cmc.setShopName(memberCard.getShopName());
            // This walks every entry in prodItemModelMap, not only the selected ones, and includes
            // every VIP item.
            for (ProdItemModel prodItemModel : prodItemModelMap.values()) {
                if (prodItemModel.getIsVip()) {
                    EShop_Customer_MemberCard_Details cmcd = new EShop_Customer_MemberCard_Details();
                    cmcd.set_srddc_DetailsName(prodItemModel.getProdItemName());
                    cmcd.setExtra(prodItemModel.isExtra());
                    cmcd.setSalesMan(prodItemModel.getSalesMan());
                    cmcd.setDetailsID(prodItemModel.getDetailsId());

                    cmcd.setSalesManName(prodItemModel.getSalesManName());

                    if (prodItemModel.getProdType().equals("服务")) {
                        // Remaining count equals the total minus the amount used now. For example,
                        // a total of "5" with 2 selected gives "3". The total must be an integer
                        // string, or parseInt throws.
                        cmcd.setDetailsNumber(Integer.parseInt(prodItemModel.getTotalNumber()) - prodItemModel.getSelectNumber() + "");
                        cmcd.setConsumeNumber(prodItemModel.getSelectNumber() + "");

                    } else {
                        // For parts, the total is read as a double, so the remaining count is a
                        // decimal string such as "3.0".
                        cmcd.setDetailsNumber((Utils.getDouble(prodItemModel.getTotalNumber()) - prodItemModel.getSelectNumberPart() + ""));
                        cmcd.setConsumeNumber(prodItemModel.getSelectNumberPart() + "");
                    }
                    cmcd.setMemberId(memberCard.getId());
                    cmcd.setShopCode(prodItemModel.getShopId());
                    cmcdList.add(cmcd);
                }
            }

        }


        OrderExtend orderExtend = new OrderExtend();
        if (orderHelper != null) {
            orderExtend.setEnterShopTime(orderHelper.getReceptionTime());
            orderExtend.setMeetCarRemark(orderHelper.getReceptionRemark());
            orderExtend.setSendMan(orderHelper.getSendMan());
            orderExtend.setSendMobile(orderHelper.getSendMobile());
            orderExtend.setMaintainMileage(orderHelper.getMaintainMileage());
            orderExtend.setMaintainTime(orderHelper.getMaintainTime());
            orderExtend.setPrePickCarTime(orderHelper.getPrePickCarTime());
            orderExtend.setCheckCarId(orderHelper.getCheckCarID());
        }
        // When ltyb is non-zero, the form's reception time and phone replace the values taken from
        // orderHelper.
        if (ltyb != 0) {
            orderExtend.setEnterShopTime(et_reception_time.getText().toString());
            orderExtend.setSendMobile(tv_phone.getText().toString());
        }

        orderExtend.setOrderRemark(et_order_remark.getText().toString());
        orderExtend.setTaxNo(et_order_identify.getText().toString());
        orderExtend.setTaxPoint(et_order_tax_point.getText().toString());

        orderExtend.setDiagnosisAmount(et_order_diagnosis_amount.getText().toString());
        orderExtend.setCheckAmount(et_order_detection_amount.getText().toString());
        orderExtend.setWorkingAmount(et_order_processing_amount.getText().toString());
        orderExtend.setPartsWAmount(et_order_workinghours_amount.getText().toString());


        PostConsumptionEntry pe = new PostConsumptionEntry();
        pe.setCard(cmc);
        pe.setMain(Main);
        pe.setConsumptionPrdctMs(ConsumptionPrdctMs);
        pe.setConsumptionSrvMs(ConsumptionSrvMs);
        pe.setCardDetails(cmcdList);

        //保存开单板信息
        pe.setUpdateOrderExtend(true);
        //是否使用其他费用
        if (cb_order_servicefee.isChecked()) {
            pe.setIsOtherAmount(true);
        }

        pe.setOrderType(1);

        if (orderBringItems != null && orderBringItems.size() > 0) {
            pe.setUpdateOrderBringItem(true);
            pe.setIsBringItems(true);
            pe.setOrderBringItem(orderBringItems);
        }
        pe.setOrderExtend(orderExtend);

        // Only ltyb equal to 1 marks an extension order, while other non-zero values only affect
        // the VIN and the reception fields.
        if (ltyb == 1) {
            pe.IsExtensionOrder = 1;
        }


        // Kind is left at its default unless maxxis is non-zero or type is 892 or 893.
        if (maxxis != 0 || type == 892 || type == 893) {
            pe.setKind(2);
        }

        return gson.toJson(pe);
    }

    public boolean isNumeric(String str) {
        // The pattern uses "*", so an empty string also counts as numeric. Only ASCII digits
        // match, which means signs and decimal points are rejected.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }
}
