package com.calvilia.maxxisscan.palmeshop.activity.consumption;

import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.google.gson.Gson;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.entity.PermissionMsf;
import com.calvilia.maxxisscan.palmeshop.activity.addActivity.AccessoriesInformationSetActivity;
import com.calvilia.maxxisscan.palmeshop.activity.addActivity.ServicePackagingActivity;
import com.calvilia.maxxisscan.palmeshop.activity.addActivity.SeviceInformationSetActivity;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.activity.checkCar.CheckCarActivity;
import com.calvilia.maxxisscan.palmeshop.activity.customer.UpdateCarActivity;
import com.calvilia.maxxisscan.palmeshop.activity.customer.UpdateCustomerActivity;
import com.calvilia.maxxisscan.palmeshop.bean.Car;
import com.calvilia.maxxisscan.palmeshop.bean.CheckSotck;
import com.calvilia.maxxisscan.palmeshop.bean.CheckStockItem;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.calvilia.maxxisscan.palmeshop.bean.MemberCard;
import com.calvilia.maxxisscan.palmeshop.bean.OrderBringItem;
import com.calvilia.maxxisscan.palmeshop.bean.OrderExtend;
import com.calvilia.maxxisscan.palmeshop.bean.OrderHelper;
import com.calvilia.maxxisscan.palmeshop.bean.OrderLabel;
import com.calvilia.maxxisscan.palmeshop.bean.OrderRecord;
import com.calvilia.maxxisscan.palmeshop.bean.OrderRecordDBUtil;
import com.calvilia.maxxisscan.palmeshop.bean.ProdItemModel;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.db.OrderRecordDB;
import com.calvilia.maxxisscan.view.mySpinnerPopup.MyPopupWindowOrderBq;
import com.calvilia.maxxisscan.view.mySpinnerPopup.OrderBqAdapter;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

public class CustomerCarReceptionOrderActivity extends BaseTwoActivity {
    String OrderResult;
    Car car;
    @BindView(R.id.cb_order_invoice)
    CheckBox cb_order_invoice;
    @BindView(R.id.cb_order_servicefee)
    CheckBox cb_order_servicefee;
    Customer customer;
    Dialog dialog;
    @BindView(R.id.et_order_detection_amount)
    EditText et_order_detection_amount;
    @BindView(R.id.et_order_diagnosis_amount)
    EditText et_order_diagnosis_amount;
    @BindView(R.id.et_order_identify)
    EditText et_order_identify;
    @BindView(R.id.et_order_invoice_unit)
    EditText et_order_invoice_unit;
    @BindView(R.id.et_order_makeOutInvoice_money)
    EditText et_order_makeOutInvoice_money;
    @BindView(R.id.et_order_other_amount)
    EditText et_order_other_amount;
    @BindView(R.id.et_order_processing_amount)
    EditText et_order_processing_amount;
    @BindView(R.id.et_order_remark)
    EditText et_order_remark;
    @BindView(R.id.et_order_tax_point)
    EditText et_order_tax_point;
    @BindView(R.id.et_order_taxes)
    EditText et_order_taxes;
    @BindView(R.id.et_order_workinghours_amount)
    EditText et_order_workinghours_amount;
    @BindView(R.id.et_reception_time)
    TextView et_reception_time;
    Gson gson;
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.iv_order_bq)
    ImageView iv_order_bq;
    @BindView(R.id.iv_order_lt)
    ImageView iv_order_lt;
    @BindView(R.id.iv_order_parts)
    ImageView iv_order_parts;
    @BindView(R.id.iv_order_service)
    ImageView iv_order_service;
    @BindView(R.id.iv_reception_car_vin)
    ImageView iv_reception_car_vin;
    @BindView(R.id.iv_reception_time)
    ImageView iv_reception_time;
    @BindView(R.id.iv_right)
    ImageView iv_right;
    @BindView(R.id.iv_update_car)
    ImageView iv_update_car;
    @BindView(R.id.iv_update_customer)
    ImageView iv_update_customer;
    @BindView(R.id.ll_order_material)
    LinearLayout ll_order_material;
    @BindView(R.id.ll_order_member)
    LinearLayout ll_order_member;
    @BindView(R.id.ll_order_packaging)
    LinearLayout ll_order_packaging;
    @BindView(R.id.ll_smck)
    LinearLayout ll_smck;
    int ltyb;
    int maxxis;
    MemberCard memberCard;
    List<MemberCard> memberCardList;
    List<OrderBringItem> orderBringItems;
    OrderHelper orderHelper;
    List<OrderLabel> orderLabelList;
    OrderRecordDBUtil orderRecordDBUtil;
    LinkedHashMap<String, ProdItemModel> prodItemModelMap;
    LinkedHashMap<String, ProdItemModel> prodItemModelMapMsf;
    @BindView(R.id.rl_order)
    LinearLayout rl_order;
    @BindView(R.id.rl_order_bq)
    RelativeLayout rl_order_bq;
    @BindView(R.id.tv_khxx)
    TextView tv_khxx;
    @BindView(R.id.tv_no_fwxm)
    TextView tv_no_fwxm;
    @BindView(R.id.tv_no_pjxm)
    TextView tv_no_pjxm;
    @BindView(R.id.tv_order_bq)
    TextView tv_order_bq;
    int type;
    LinkedHashMap<String, View> map_item_selected_msf = new LinkedHashMap<>();
    int orderLabelId;


    /**
     * This restores a saved draft into the form. It assumes orderRecordDBUtil and its record are
     * non-null, and that prodItemModelMap is already created.
     */
    private void setOrderRecordViewValues() {
        OrderExtend orderExtend = orderRecordDBUtil.getOrderRecor().getOrderExtend();
        if (orderExtend != null) {
            et_order_remark.setText(orderExtend.getOrderRemark());
            // The service-fee group is filled and its box checked only if at least one of the five
            // amounts is non-empty. When all are null or empty the fields keep their defaults.
            if ((orderExtend.getDiagnosisAmount() == null ||
                    orderExtend.getDiagnosisAmount().equals(""))&&
                    (orderExtend.getCheckAmount() == null ||
                    orderExtend.getCheckAmount().equals(""))&&
                    (orderExtend.getWorkingAmount() == null ||
                    orderExtend.getWorkingAmount().equals(""))&&
                    (orderExtend.getPartsWAmount() == null ||
                    orderExtend.getPartsWAmount().equals(""))&&
                    (orderExtend.getOAmount() == null ||
                    orderExtend.getOAmount().equals(""))) {

            } else {
                et_order_diagnosis_amount.setText(orderExtend.getDiagnosisAmount());
                et_order_detection_amount.setText(orderExtend.getCheckAmount());
                et_order_processing_amount.setText(orderExtend.getWorkingAmount());
                et_order_workinghours_amount.setText(orderExtend.getPartsWAmount());
                et_order_other_amount.setText(orderExtend.getOAmount());
                cb_order_servicefee.setChecked(true);
            }

            // The same rule applies to the invoice group: any one non-empty tax or invoice value
            // turns the invoice box on.
            if ((orderExtend.getTaxNo() == null || orderExtend.getTaxNo().equals(""))&&
                    (orderExtend.getTaxPoint() == null
                            || orderExtend.getTaxPoint().equals(""))&&
                    (orderExtend.getInvoiceTitle() == null
                            || orderExtend.getInvoiceTitle().equals(""))&&
                    (orderExtend.getInvoiceAmount() == null
                            || orderExtend.getInvoiceAmount().equals(""))&&
                    (orderExtend.getFAmount() == null
                            || orderExtend.getFAmount().equals(""))) {

            } else {
                et_order_identify.setText(orderExtend.getTaxNo());
                et_order_tax_point.setText(orderExtend.getTaxPoint());
                et_order_invoice_unit.setText(orderExtend.getInvoiceTitle());
                et_order_makeOutInvoice_money.setText(orderExtend.getInvoiceAmount());
                et_order_taxes.setText(orderExtend.getFAmount());
                cb_order_invoice.setChecked(true);
            }

        }
        if (orderRecordDBUtil.getOrderRecor().getProdItemModelMap() != null
                && orderRecordDBUtil.getOrderRecor().getProdItemModelMap().size() > 0) {
            // Entries are merged into the existing map rather than replacing it, so items already
            // present survive unless a saved key overwrites them.
            prodItemModelMap.putAll(orderRecordDBUtil.getOrderRecor().getProdItemModelMap());
            addProdItemModel(prodItemModelMap);
        }
        if (orderRecordDBUtil.getOrderRecor().getOrderBringItems() != null) {
            orderBringItems = orderRecordDBUtil.getOrderRecor().getOrderBringItems();
            addMaterialItems();
        }
        // These are assigned even when null, so a draft without a car or customer clears what this
        // screen held.
        memberCardList = orderRecordDBUtil.getOrderRecor().getMemberCardList();
        memberCard = orderRecordDBUtil.getOrderRecor().getMemberCard();
        car = orderRecordDBUtil.getOrderRecor().getCar();
        orderHelper = orderRecordDBUtil.getOrderRecor().getOrderHelper();
        customer =  orderRecordDBUtil.getOrderRecor().getCustomer();
    }

    @OnClick({R.id.iv_order_lt,R.id.ll_smck,R.id.iv_right, R.id.iv_update_customer, R.id.et_reception_time, R.id.iv_reception_time, R.id.iv_update_car, R.id.iv_reception_car_vin, R.id.iv_close, R.id.rl_order_bq, R.id.tv_order_bq, R.id.iv_order_service, R.id.tv_no_fwxm, R.id.iv_order_parts, R.id.tv_no_pjxm, R.id.ll_order_member, R.id.ll_order_material, R.id.ll_order_packaging, R.id.tv_khxx, R.id.rl_order})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_right:
                // A checkCarID that is null, empty or "0" means no vehicle check exists yet, so a
                // check model is fetched. Otherwise the existing check opens, using request code
                // 39.
                if (orderHelper.getCheckCarID() == null
                        || orderHelper.getCheckCarID().equals("")
                        || orderHelper.getCheckCarID().equals("0")) {
                    GetCheckModel();
                } else {
                    intent = new Intent(CustomerCarReceptionOrderActivity.this, CheckCarActivity.class);
                    intent.putExtra("type", 3);
                    intent.putExtra("carCode", car.getCarCode());
                    intent.putExtra("CheckCarID", orderHelper.getCheckCarID());
                    startActivityForResult(intent, 39);
                }
                break;
            case R.id.iv_order_lt:
            case R.id.ll_smck:
                ybsm();
                break;
            case R.id.iv_update_customer:
            case R.id.tv_khxx:
                // Both customer-edit triggers are disabled until the result returns, which
                // prevents opening the editor twice.
                iv_update_customer.setEnabled(false);
                tv_khxx.setEnabled(false);
                intent = new Intent(CustomerCarReceptionOrderActivity.this, UpdateCustomerActivity.class);
                intent.putExtra("customer", customer);
                intent.putExtra("type", 1);
                startActivityForResult(intent, 42);
                break;
            case R.id.et_reception_time:
            case R.id.iv_reception_time:
                DatePickDialog dialog = new DatePickDialog(CustomerCarReceptionOrderActivity.this);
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
                        // The output pattern matches the dialog's message format, e.g. "2020-01-05
                        // 09:30".
                        SimpleDateFormat format =
                                new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        et_reception_time.setText(format.format(date));
                    }
                });
                dialog.show();
                break;
            case R.id.iv_update_car:
                // The car-edit icon is disabled for the same reason while UpdateCarActivity is
                // open.
                iv_update_car.setEnabled(false);
                intent = new Intent(CustomerCarReceptionOrderActivity
                        .this, UpdateCarActivity.class);
                intent.putExtra("car", car);
                intent.putExtra("type", 11);
                startActivityForResult(intent, 11);
                break;
            case R.id.iv_reception_car_vin:
                intent = new Intent(CustomerCarReceptionOrderActivity.this, CameraActivity.class);
                intent.putExtra("type", 54);
                startActivityForResult(intent, 54);
                break;
            case R.id.iv_close:
                // Drafts are saved only for ordinary customers. The temporary-customer title, type
                // 892 and maxxis 893 all close without keeping anything.
                if (!getBaseTitle().equals("临时客户")&&type!=892&&maxxis!= 893) {
                    // keep the unfinished order locally so it can be resumed later
                    OrderExtend orderExtend = new OrderExtend();
                    orderExtend.setEnterShopTime(orderHelper.getReceptionTime());
                    orderExtend.setMeetCarRemark(orderHelper.getReceptionRemark());
                    orderExtend.setOrderRemark(et_order_remark.getText().toString());
                    orderExtend.setTaxNo(et_order_identify.getText().toString());
                    orderExtend.setTaxPoint(et_order_tax_point.getText().toString());
                    orderExtend.setDiagnosisAmount(et_order_diagnosis_amount.getText().toString());
                    orderExtend.setCheckAmount(et_order_detection_amount.getText().toString());
                    orderExtend.setWorkingAmount(et_order_processing_amount.getText().toString());
                    orderExtend.setPartsWAmount(et_order_workinghours_amount.getText().toString());
                    orderExtend.setInvoiceAmount(et_order_makeOutInvoice_money.getText().toString());
                    orderExtend.setInvoiceTitle(et_order_invoice_unit.getText().toString());
                    orderExtend.setFAmount(et_order_taxes.getText().toString());


                    OrderRecord orderRecord = new OrderRecord();
                    orderRecord.setMemberCard(memberCard);
                    orderRecord.setOrderExtend(orderExtend);
                    orderRecord.setProdItemModelMap(prodItemModelMap);
                    orderRecord.setOrderBringItems(orderBringItems);

                    // A fresh OrderRecordDBUtil has id 0, so the draft is inserted below rather
                    // than updated.
                    if (orderRecordDBUtil == null) {
                        orderRecordDBUtil = new OrderRecordDBUtil();
                    }

                    orderRecord.setCar(car);
                    orderRecord.setCustomer(customer);
                    orderRecord.setMemberCardList(memberCardList);
                    orderRecord.setOrderHelper(orderHelper);
                    // The record is rebuilt from the current screen state, so the OrderExtend
                    // fields not set above are saved empty. That includes the other amount, which
                    // setOrderRecordViewValues reads back.
                    orderRecordDBUtil.setOrderRecor(orderRecord);
                    // A non-zero id means the draft came from an existing stored record and is
                    // overwritten in place. Otherwise a new row is keyed by the car code, which
                    // requires car to be non-null.
                    if (orderRecordDBUtil.getId() != 0) {
                        OrderRecordDB.update(
                                orderRecordDBUtil.getId(),
                                Utils.ConversionBase64(orderRecordDBUtil.getOrderRecor()));
                    } else {
                        OrderRecordDB.insert(
                                Utils.ConversionBase64(orderRecordDBUtil.getOrderRecor()),
                                orderRecordDBUtil.getOrderRecor().getCar().getCarCode());
                    }

                    // The previous reception screen is finished and its static reference cleared,
                    // so closing here returns past it and does not leave a stale activity held.
                    if (CustomerCarReceptionActivity.myActivity != null) {
                        CustomerCarReceptionActivity.myActivity.finish();
                        CustomerCarReceptionActivity.myActivity = null;

                    }
                    finish();
                } else {
                    finish();
                }

                break;
            case R.id.tv_order_bq:
            case R.id.rl_order_bq:
                // Labels come from elsewhere. With an empty or null list only a toast is shown and
                // no popup opens.
                if (orderLabelList == null || orderLabelList.size()<=0){
                    ToastUtil.show(CustomerCarReceptionOrderActivity.this, "获取标签失败");
                } else {
                    // The arrow points up while the popup is open and is reset to the drop-down
                    // icon on dismiss.
                    iv_order_bq.setImageResource(R.mipmap.upward);
                    MyPopupWindowOrderBq myPopupWindow = new MyPopupWindowOrderBq(CustomerCarReceptionOrderActivity.this, rl_order_bq.getWidth(), orderLabelList);
                    myPopupWindow.showAsDropDown(rl_order_bq, 0, 0);
                    myPopupWindow.setOnItemClickListener(new OrderBqAdapter.onItemClickListener() {
                        @Override
                        public void click(int text, View view) {
                            tv_order_bq.setText(orderLabelList.get(text).getOrderLabelName());
                            // The label id of the tapped position is stored for later submission,
                            // alongside the displayed name.
                            orderLabelId = orderLabelList.get(text).getOrderLabelId();
                        }
                    });
                    myPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                        @Override
                        public void onDismiss() {
                            iv_order_bq.setImageResource(R.mipmap.drop_down);

                        }
                    });
                }
                break;
            case R.id.iv_order_service:
            case R.id.tv_no_fwxm:
                intent = new Intent(CustomerCarReceptionOrderActivity.this, SeviceInformationSetActivity.class);
                // Type 892 additionally passes the consumer id, which requires customer to be
                // non-null.
                if (type == 892) {
                    intent.putExtra("maxxis", 892);
                    intent.putExtra("id", customer.getConsumerId());
                }
                intent.putExtra("type", 1);
                // With no car, carLevel 0 is sent.
                if (car != null) {
                    intent.putExtra("carLevel", car.getCarGrade());
                } else {
                    intent.putExtra("carLevel", 0);
                }
                startActivityForResult(intent, 40);

                break;
            case R.id.iv_order_parts:
            case R.id.tv_no_pjxm:
                intent = new Intent(CustomerCarReceptionOrderActivity.this, AccessoriesInformationSetActivity.class);
                if (type == 892) {
                    intent.putExtra("maxxis", 892);
                    intent.putExtra("id", customer.getConsumerId());
                }
                intent.putExtra("type", 1);
                if (car != null) {
                    intent.putExtra("carLevel", car.getCarGrade());
                } else {
                    intent.putExtra("carLevel", 0);
                }
                // The current parts map is handed over so the picker can show what is already
                // chosen. Service, parts and packaging all share request code 40.
                intent.putExtra("prodItemModelMap", prodItemModelMap);
                startActivityForResult(intent, 40);
                break;
            case R.id.ll_order_member:
                // The card picker opens only when the customer has at least one card.
                if (memberCardList == null || memberCardList.size() <= 0) {
                    ToastUtil.show(CustomerCarReceptionOrderActivity.this, "该客户没有会员卡!");
                } else {
                    Intent hyk = new Intent(CustomerCarReceptionOrderActivity.this, MemberCardItemSelectActivity.class);
                    hyk.putExtra("memberCardList", (Serializable) memberCardList);
                    hyk.putExtra("type",2);
                    startActivityForResult(hyk, 47);
                }
                break;
            case R.id.ll_order_material:
                Intent intent1 = new Intent(CustomerCarReceptionOrderActivity.this, AddMaterialActivity.class);
                intent1.putExtra("orderBringItems", (Serializable) orderBringItems);
                startActivityForResult(intent1, 1);
                break;
            case R.id.ll_order_packaging:
                intent = new Intent(CustomerCarReceptionOrderActivity.this, ServicePackagingActivity.class);
                startActivityForResult(intent, 40);
                break;
            case R.id.rl_order:
                if (Utils.getPermission(PermissionMsf.POS_Axck_Order, CustomerCarReceptionOrderActivity.this)) {
                    // The order button is disabled before any check so a second tap cannot submit
                    // twice. Every early return below re-enables it, and the success paths leave
                    // re-enabling to the submit calls.
                    rl_order.setEnabled(false);
                    // Submission needs at least one product in either map. Brought-in materials
                    // alone are not enough and get their own message.
                    if ((prodItemModelMap.size() > 0 || prodItemModelMapMsf.size() > 0)) {

                        if (ltyb != 0) {
                            for (String str : map_item_selected_msf.keySet()) {
                                View view1 = map_item_selected_msf.get(str);
                                EditText tv = (EditText) view1.findViewById(R.id.tv_zq);
                                // With tyre-cycle mode on (ltyb non-zero), every selected entry in
                                // map_item_selected_msf must carry exactly four characters in its
                                // cycle field; the first blank or wrong-length entry re-enables
                                // the button and aborts submission.
                                if (TextUtils.isEmpty(tv.getText().toString()) || tv.getText().toString().length()!=4) {
                                    ToastUtil.show(CustomerCarReceptionOrderActivity.this, "请填写4位轮胎周期!");
                                    rl_order.setEnabled(true);
                                    return;
                                }
                            }

                        }
                        // An invoice title is required only while the invoice box is checked. The
                        // other invoice fields are not validated here.
                        if (cb_order_invoice.isChecked()) {
                            if (et_order_invoice_unit.getText().toString().equals("")) {
                                ToastUtil.show(CustomerCarReceptionOrderActivity.this, "开票单位必填!");
                                rl_order.setEnabled(true);
                                return;
                            }
                        }

                        // When the NegativeStock flag is set, parts (prodType "配件") from both maps
                        // are collected for a stock check before ordering. Services are never
                        // sent.
                        if (SharedTools.getBooleanFalse(SharedTools.NegativeStock)){

                            List<CheckStockItem> checkStockItems = new ArrayList<>();
                            for (ProdItemModel prodItemModel : prodItemModelMap.values()) {
                                if (prodItemModel.getProdType().equals("配件")){
                                    CheckStockItem checkStockItem = new CheckStockItem();
                                    // Quantities are sent as strings, e.g. 2 becomes "2".
                                    checkStockItem.setNum(""+prodItemModel.getSelectNumberPart());
                                    checkStockItem.setProductId(prodItemModel.getProdItemId());
                                    checkStockItems.add(checkStockItem);
                                }

                            }


                            for (ProdItemModel prodItemModel : prodItemModelMapMsf.values()) {
                                if (prodItemModel.getProdType().equals("配件")){
                                    CheckStockItem checkStockItem = new CheckStockItem();
                                    checkStockItem.setNum(""+prodItemModel.getSelectNumberPart());
                                    checkStockItem.setProductId(prodItemModel.getProdItemId());
                                    checkStockItems.add(checkStockItem);
                                }
                            }

                            // With no parts to check, this falls straight through to the same
                            // submit decision as the non-stock branch. A type of 4 updates an
                            // existing consumption state instead of placing a new order.
                            if (checkStockItems.size()>0) {

                                CheckSotck checkSotck = new CheckSotck();
                                checkSotck.setItems(checkStockItems);
                                // OrderResult is sent as the order id and may still be null when
                                // no order exists yet.
                                checkSotck.setOrderId(OrderResult);
                                String json = gson.toJson(checkSotck);
                                CheckSotck(json);
                            } else {
                                if (type == 4) {
                                    UpdateConsumptionState(2);
                                } else {
                                    order();
                                }
                            }



                        } else {
                            if (type == 4) {
                                UpdateConsumptionState(2);
                            } else {
                                order();
                            }
                        }
                    } else if (orderBringItems != null && orderBringItems.size() > 0) {
                        ToastUtil.show(CustomerCarReceptionOrderActivity.this,"至少选择一个项目才可以开单!");
                        rl_order.setEnabled(true);
                    } else {
                        rl_order.setEnabled(true);
                        ToastUtil.show(CustomerCarReceptionOrderActivity.this, "请选择项目!");
                    }
                }
                break;
        }
    }
}
