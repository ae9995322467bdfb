/*
 * Builds, prices and submits a service or wholesale order for a customer's car, and keeps the
 * screen in step with the data behind it. onCreate fills the screen from one of several sources,
 * picked by the type extra: intent extras, a locally saved draft, an existing order, an
 * appointment or a chain of server lookups. The chosen services and parts sit in two shared maps,
 * prodItemModelMap and the barcode-keyed prodItemModelMapMsf, and each has a map of row views
 * under the same keys; addProdItemModel and addProdItemModelMsf rebuild those rows, and
 * calculateTotalPrice adds up the subtotal text the rows show. Submitting runs in order: an
 * optional stock check, a state update for type 4, then getOrderMessage, the PostConsumption
 * request and SaveDeliveryBarCode. A separate VIN chain looks up brand, model, displacement, year
 * and sales model, then offers a pick dialog that ends in an UpdateCar request. Closing the screen
 * saves a draft to OrderRecordDB, and onDestroy empties the shared maps.
 */
package com.calvilia.maxxisscan.palmeshop.activity.consumption;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.BindView;
import com.google.gson.Gson;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.return_goods.ScanQueryActivity;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.bean.Appt;
import com.calvilia.maxxisscan.palmeshop.bean.Car;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Employee;
import com.calvilia.maxxisscan.palmeshop.bean.MemberCard;
import com.calvilia.maxxisscan.palmeshop.bean.OrderBringItem;
import com.calvilia.maxxisscan.palmeshop.bean.OrderHelper;
import com.calvilia.maxxisscan.palmeshop.bean.OrderLabel;
import com.calvilia.maxxisscan.palmeshop.bean.OrderRecordDBUtil;
import com.calvilia.maxxisscan.palmeshop.bean.ProdItemModel;
import com.calvilia.maxxisscan.palmeshop.bean.SimpleOrderModel;
import com.calvilia.maxxisscan.palmeshop.bean.VIN;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.SmScanUtil;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import java.util.LinkedHashMap;
import java.util.List;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import butterknife.ButterKnife;
import com.calvilia.maxxisscan.utils.LinkedHashMapShare;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.db.OrderRecordDB;
import java.util.ArrayList;
import android.widget.CompoundButton;
import com.calvilia.maxxisscan.palmeshop.bean.CardItem;
import com.calvilia.maxxisscan.palmeshop.bean.MaintenanceProject;
import com.calvilia.maxxisscan.palmeshop.bean.MaintenanceProjectItem;
import com.calvilia.maxxisscan.palmeshop.bean.OrderExtend;
import com.calvilia.maxxisscan.palmeshop.bean.SimpleOrderItem;
import com.calvilia.maxxisscan.utils.AnimationUtils;
import java.util.HashMap;
import java.util.IdentityHashMap;
import android.widget.PopupWindow;
import butterknife.OnClick;
import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.calvilia.maxxisscan.entity.PermissionMsf;
import com.calvilia.maxxisscan.palmeshop.activity.addActivity.AccessoriesInformationSetActivity;
import com.calvilia.maxxisscan.palmeshop.activity.addActivity.ServicePackagingActivity;
import com.calvilia.maxxisscan.palmeshop.activity.addActivity.SeviceInformationSetActivity;
import com.calvilia.maxxisscan.palmeshop.activity.checkCar.CheckCarActivity;
import com.calvilia.maxxisscan.palmeshop.activity.customer.UpdateCarActivity;
import com.calvilia.maxxisscan.palmeshop.activity.customer.UpdateCustomerActivity;
import com.calvilia.maxxisscan.palmeshop.bean.CheckSotck;
import com.calvilia.maxxisscan.palmeshop.bean.CheckStockItem;
import com.calvilia.maxxisscan.palmeshop.bean.OrderRecord;
import com.calvilia.maxxisscan.view.mySpinnerPopup.MyPopupWindowOrderBq;
import com.calvilia.maxxisscan.view.mySpinnerPopup.OrderBqAdapter;
import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;
import android.content.IntentFilter;
import com.android.volley.VolleyError;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.activity.ScanActivity;
import com.calvilia.maxxisscan.utils.Arith;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import org.json.JSONException;
import org.json.JSONObject;
import android.text.Selection;
import com.calvilia.maxxisscan.palmeshop.bean.CustCardPkgItem;
import com.calvilia.maxxisscan.utils.SwitchButton.SwitchButton;
import android.text.InputType;
import android.widget.Button;
import java.util.Collection;
import java.util.Iterator;
import com.calvilia.maxxisscan.entity.DeliveryBarCode;
import com.calvilia.maxxisscan.entity.DeliveryBarCodeKeyValue;
import com.calvilia.maxxisscan.utils.utilNet.ListenerJSONObject;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Consumption;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Consumption_Details_Serv;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Consumption_Details_prod;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Customer_MemberCard;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Customer_MemberCard_Details;
import com.calvilia.maxxisscan.palmeshop.bean.PostConsumptionEntry;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import com.calvilia.maxxisscan.palmeshop.bean.CarCheckModel;
import com.calvilia.maxxisscan.palmeshop.bean.CheckOrder;
import android.widget.AdapterView;
import android.widget.ListView;
import com.calvilia.maxxisscan.palmeshop.adapter.DialogEmployeeNameAdapter;
import com.calvilia.maxxisscan.palmeshop.bean.CarBrand;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.adapter.VINDialogAdapter;

/**
 * The header is driven through the inherited initBaseViews, setTitle and getBaseTitle. onCreate
 * fills most fields below according to the type extra, and activity results or network callbacks
 * later replace them, so a field can change between being read and being used again. Network
 * callbacks run on the main thread through the Volley helpers and write straight into these fields
 * and views.
 */
public class CustomerCarReceptionOrderActivity extends BaseTwoActivity{

    /**
     * Stays null on the temporary-customer branch of onCreate and on paths where no lookup has
     * answered yet. In those cases getOrderMessage builds an anonymous order named after the shop,
     * and both scan paths send ConsumerId "0". getCustomerByCarCode replaces it with the server
     * copy, and the customer editor results (42 and 898) replace it with the edited copy.
     */
    Customer customer;

    //endregion

    //region 查询VIN码


    Car car;
    /**
     * Result of GetVIN. The lookup chain reads its brand, model, displacement, year and sales
     * name. It writes the matched brand, model, year and displacement names and ids back onto this
     * same object, and saveData then copies it into car.
     */
    VIN vin;
    /**
     * Only set for type 5. After a successful order, ChangeApptid sends its id to mark the
     * appointment as finished.
     */
    Appt appt;
    /**
     * 会员卡信息
     */
    MemberCard memberCard;//选择的会员
    /**
     * The customer's cards. They go to the card item picker and come back from it under request
     * 47, and GetCard reloads them. The row delete handlers clear selected flags on the entry
     * whose package id matches memberCard. Pricing code treats memberCard as a card only when both
     * it and its getId() are non-null, so the empty MemberCard made for type 5 counts as no card.
     */
    List<MemberCard> memberCardList;//员工信息列表


    /**
     * The logged-in staff record, read from SharedTools in onCreate. Its shop and company ids go
     * into most request URLs and bodies, and its name and id go into the order header as creator.
     * Code that reads it assumes it is non-null.
     */
    Employee employee;
    /**
     * Sent as the order label in getOrderMessage. It is replaced only when the user picks an entry
     * from the label popup.
     */
    int orderLabelId = 2;
    //订单标签
    List<OrderLabel> orderLabelList;
    // state
    int type;

    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_left)
    ImageView iv_left;
    @BindView(R.id.iv_right)
    ImageView iv_right;
    @BindView(R.id.sv_order)
    ScrollView sv_order;

    @BindView(R.id.rl_order)
    LinearLayout rl_order;
    @BindView(R.id.iv_reception_car_vin)
    ImageView iv_reception_car_vin;
//endregion

    //region 控件声明
    @BindView(R.id.et_reception_car_VIN)
    EditText et_reception_car_VIN;

    @BindView(R.id.ll_ddbq)
    LinearLayout ll_ddbq;

    @BindView(R.id.ll_khxx)
    LinearLayout ll_khxx;
    @BindView(R.id.tv_khxx)
    TextView tv_khxx;
    @BindView(R.id.iv_update_customer)
    ImageView iv_update_customer;
    @BindView(R.id.tv_ccr_name)
    TextView tv_ccr_name;

    @BindView(R.id.tv_phone)
    TextView tv_phone;

    @BindView((R.id.tv_ccr_car))
    TextView tv_ccr_car;
    @BindView(R.id.tv_cp)
    TextView tv_cp;
    @BindView(R.id.iv_update_car)
    ImageView iv_update_car;

    @BindView(R.id.ll_ltyb)
    LinearLayout ll_ltyb;

    @BindView(R.id.et_reception_time)
    TextView et_reception_time;
    @BindView(R.id.iv_reception_time)
    ImageView iv_reception_time;


    @BindView(R.id.rl_order_bq)
    RelativeLayout rl_order_bq;
    @BindView(R.id.iv_order_bq)
    ImageView iv_order_bq;
    @BindView(R.id.tv_order_bq)
    TextView tv_order_bq;
    @BindView(R.id.iv_order_lt)
    ImageView iv_order_lt;
    @BindView(R.id.iv_order_parts)
    ImageView iv_order_parts;
    @BindView(R.id.iv_order_service)
    ImageView iv_order_service;

    @BindView(R.id.ll_smck)
    LinearLayout ll_smck; //扫码出库
    @BindView(R.id.ll_fwxm)
    LinearLayout ll_fwxm; //服务项目
    @BindView(R.id.tv_no_fwxm)
    TextView tv_no_fwxm; //服务项目(无)
    @BindView(R.id.ll_order_service_items)
    LinearLayout ll_order_service_items;//服务项目
    @BindView(R.id.ll_pjxm)
    LinearLayout ll_pjxm;//配件项目
    @BindView(R.id.tv_no_pjxm)
    TextView tv_no_pjxm; //配件项目(无)
    @BindView(R.id.et_order_detection_amount)
    EditText et_order_detection_amount; //检测量
    @BindView(R.id.ll_order_material)
    LinearLayout ll_order_material; //配件-附加料-备停料
    @BindView(R.id.ll_material)
    LinearLayout ll_material; //添加物料按钮
    @BindView(R.id.et_order_processing_amount)
    EditText et_order_processing_amount; // 配件金额
    @BindView(R.id.et_order_workinghours_amount)
    EditText et_order_workinghours_amount; // 工时金额
    @BindView(R.id.ll_order_servicefee)
    LinearLayout ll_order_servicefee;

    //region 控件与变量
    @BindView(R.id.cb_order_servicefee)
    CheckBox cb_order_servicefee; //是否服务专员
    @BindView(R.id.et_order_diagnosis_amount)
    EditText et_order_diagnosis_amount; // 相关诊断费金额
    @BindView(R.id.et_order_other_amount)
    EditText et_order_other_amount; // 服务专员或其他金额
    @BindView(R.id.tv_order_total)
    TextView tv_order_total;//工单总合计
    @BindView(R.id.tv_order_countPrice)
    TextView tv_order_countPrice;//添加显示工时费填写内容
    @BindView(R.id.ll_order_invoice)
    LinearLayout ll_order_invoice;//工时费
    @BindView(R.id.cb_order_invoice)
    CheckBox cb_order_invoice;//添加显示开票信息填写内容
    @BindView(R.id.ll_customer_car_reception_order_invoice)
    LinearLayout ll_customer_car_reception_order_invoice;//增票信息
    @BindView(R.id.et_order_invoice_unit)
    EditText et_order_invoice_unit;//单位名称
    @BindView(R.id.iv_order_invoice_unit_delete)
    ImageView iv_order_invoice_unit_delete;// 单位名称删除
    @BindView(R.id.et_order_identify)
    EditText et_order_identify;// 纳税人识别号
    @BindView(R.id.iv_order_identify_delete)
    ImageView iv_order_identify_delete; // 纳税人识别号删除
    @BindView(R.id.et_order_taxes)
    EditText et_order_taxes;// 开户行及账号
    @BindView(R.id.iv_order_taxes_delete)
    ImageView iv_order_taxes_delete; // 开户行及账号删除
    @BindView(R.id.et_order_tax_point)
    EditText et_order_tax_point;// 税点
    @BindView(R.id.et_order_makeOutInvoice_money)
    EditText et_order_makeOutInvoice_money;//开票信息布局

    @BindView(R.id.et_order_remark)
    EditText et_order_remark;//工单备注
    @BindView(R.id.iv_order_remarkDelete)
    ImageView iv_order_remarkDelete;//备注删除

    @BindView(R.id.tv_hj_name)
    TextView tv_hj_name;//合计金额名称

    /**
     * Material lines. Their prices are added to both the displayed grand total and the submitted
     * price, whatever the state of the checkboxes. The AddMaterialActivity result, the loaded
     * order or the draft replace the list; addMaterialItems redraws it and its delete buttons
     * remove single entries.
     */
    List<OrderBringItem> orderBringItems;

    /**
     * Decides whether the customer block starts hidden behind the tv_khxx prompt in ltyb mode, and
     * which guide hint is removed. The customer editor result (42) clears it and swaps the block
     * back in.
     */
    boolean isNewCustomer;//true 新客户，false 老客户

    @BindView(R.id.ll_order_menu)
    LinearLayout ll_order_menu;

    @BindView(R.id.ll_order_accessories_items)
    LinearLayout ll_order_accessories_items;

    /**
     * Id returned by PostConsumption. SaveDeliveryBarCode sends it as the delivery id and passes
     * it as OrderId to the details screen. It is a different field from OrderResult, which holds
     * the id of an existing order being edited.
     */
    String orderResult;

    /**
     * Holds a locally saved draft. For type 2 it comes from the intent; the close button creates
     * one when it is absent. A non-zero getId() means the draft already has a database row, which
     * is then updated instead of inserted.
     */
    OrderRecordDBUtil orderRecordDBUtil;

    @BindView(R.id.ll_order_material_item)
    LinearLayout ll_order_material_item;//配件-附加料-备停料数据区域

    @BindView(R.id.ll_order_packaging)
    LinearLayout ll_order_packaging;//包装费数据区域

    @BindView(R.id.ll_zzfwfy)
    LinearLayout ll_zzfwfy;//服务专员费用数据区域

    @BindView(R.id.ll_order_mjslt_items)
    LinearLayout ll_order_mjslt_items;

    @BindView(R.id.tv_no_mjslt)
    TextView tv_no_mjslt;

    /**
     * Broadcast action the scanner service sends barcodes on, with the code in the DATA extra.
     * ybsm registers the receiver with a string literal of the same value rather than this
     * constant, so both must be changed together.
     */
    private final String ACTION_DATA_CODE_RECEIVED = "com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED";
    private final String DATA = "data";

    /**
     * Row views of services and parts, keyed by product item id. There is one view for each entry
     * of prodItemModelMap that was drawn with a non-zero quantity. calculateTotalPrice and
     * getOrderMessage iterate this map rather than the item map, so a row missing here is neither
     * counted nor sent.
     */
    LinkedHashMap<String, View> map_item_selected = new LinkedHashMap<>();//已选择服务项目/配件项目
    /**
     * Row views of scanned items, keyed by the normalised barcode, in step with
     * prodItemModelMapMsf. The period field inside each view is read again when the order and the
     * barcodes are submitted, so every scanned key needs a view here.
     */
    LinkedHashMap<String, View> map_item_selected_msf = new LinkedHashMap<>();//物料列表
    /**
     * 接车单使用
     */
    OrderHelper orderHelper;
     /**
      * Read from the intent. Any non-zero value hides the service-fee block and the total label,
      * requires a 4-character period on each scanned row before submit, and sends the VIN,
      * reception time and phone from the screen. The value 1 also switches to the scan layout and
      * marks the order as an extension order.
      */
     int ltyb;//轮胎养护
    /**
     * Read from the intent. The value 893 together with type 4 takes the wholesale layout and adds
     * kind=2 to the state update URL. Any non-zero value sets kind 2 on the order body, and 893
     * also suppresses the status extras returned after saving.
     */
    int maxxis;//网络请求等待框
    /**
     * When false, the next 17-character change in the VIN box is swallowed once and the flag is
     * set back to true. Code sets it false before writing a VIN itself, for a camera result or
     * when restoring the stored VIN, so that change does not start a second lookup.
     */
    boolean isVinUpdate = true;//默认VIN码修改状态

    @BindView(R.id.ll_order_member)
    LinearLayout ll_order_member;//会员折扣

    /**
     * The shared map obtained from LinkedHashMapShare, holding chosen services and parts keyed by
     * product item id. The picker screens work on the same shared instance, which is why request
     * 40 rebuilds the rows straight from the shared map.
     */
    LinkedHashMap<String, ProdItemModel> prodItemModelMap;

    /**
     * Shared map of scanned items keyed by barcode, so the same product can appear once per
     * barcode. getOrderMessage merges these items into the detail lines by product. onDestroy
     * clears it together with the other shared map.
     */
    LinkedHashMap<String, ProdItemModel> prodItemModelMapMsf;
    //扫码处理
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        // Receives barcodes broadcast by the scanner. ybsm registers it once, together with
        // loginDialog. It closes that dialog, stops the scanner, accepts only codes made of
        // digits, and opens ScanQueryActivity for request 895; that request later rebuilds the
        // scanned rows.
        @Override
        public void onReceive(Context context, Intent intent) {

            // Dismissing the waiting dialog also fires its dismiss listener, which stops the
            // scanner, so the explicit stop below is a second stop on the same scanner.
            if (loginDialog != null) {

                loginDialog.dismiss();
            }
            String code = intent.getStringExtra(DATA);
            // A missing or empty code ends the handling here, after the waiting dialog has already
            // been closed.
            if (code == null || code.isEmpty()) {
                return;
            }
            try {
                if (SmScanUtil.getScanInterface() != null) {
                    SmScanUtil.getScanInterface().stop();
                }

                code = code.replaceAll("\n", "");//去除换行符
                //判断轮胎扫码条码必须为纯数字
                String number = "0123456789";
                boolean noNum = false;
                // Each character is checked against the digit list and a single non-digit sets the
                // flag, so "12A45" is rejected and "0012345678" passes. Newlines were removed just
                // before, so a trailing newline from the scanner does not count as a non-digit.
                for (int i = 0; i < code.length(); i++) {
                    if (!number.contains(code.substring(i, i + 1))) {
                        noNum = true;
                    }
                }
                if (noNum) {
                    MLog.i("code=", code);
                    ToastUtil.show(CustomerCarReceptionOrderActivity.this, "条码必须为整数，请扫描11位条形码");
                } else {
                    //10位条码前面补一个"8"
                    if (code.length() == 10) {
                        code = "8" + code;

                    }
                    // Duplicates are detected on the normalised code, because the scanned map is
                    // keyed by barcode. A 10-digit scan of "1234567890" becomes "81234567890"
                    // above, so it counts as a duplicate of that 11-digit code if that code was
                    // already added.
                    if (prodItemModelMapMsf.size() > 0&&prodItemModelMapMsf.containsKey(code)) {
                        ToastUtil.show(CustomerCarReceptionOrderActivity.this, "轮胎条码已添加，请扫码其他条码");
                    }else {
                        // The query screen gets the customer id, the plate when one is shown, the
                        // barcode and the ltyb mode. When it returns, request 895 rebuilds the
                        // scanned rows from the shared scanned map.
                        Intent intent1 = new Intent(CustomerCarReceptionOrderActivity.this, ScanQueryActivity.class);
                        // With no customer, "0" is sent, as on the camera scan path.
                        if (customer != null) {
                            intent1.putExtra("ConsumerId", customer.getConsumerId());
                        } else {
                            intent1.putExtra("ConsumerId", "0");
                        }
                        // The plate is taken from the screen text rather than from car, so a plate
                        // filled from the code extra without a car object is still sent.
                        if (!TextUtils.isEmpty(tv_cp.getText().toString())) {
                            intent1.putExtra("CarCode", tv_cp.getText().toString());
                        }

                        intent1.putExtra("ScanType", 2);
                        intent1.putExtra("barCode", code);
                        intent1.putExtra("type", 1);
                        intent1.putExtra("ltyb", ltyb);
                        intent1.putExtra("isJg", 1);//扫码进出库
                        CustomerCarReceptionOrderActivity.this.startActivityForResult(intent1, 895);
                    }

                }
            } catch (RemoteException e) {
                // A RemoteException from the scanner interface is only printed; the screen stays
                // as it was and no query screen opens.
                e.printStackTrace();
            }

        }
    };



    /**
     * 异常提示
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages posted by network callbacks and by order(). Code 1001 makes
            // Utils.showBuilder run after Utils.isPastDue() returned true. Code 2001 shows the
            // server's message, or the network-error toast when the message is empty. Other codes
            // do nothing.
            switch (msg.what) {

                case 1001:
                    Utils.showBuilder(null,CustomerCarReceptionOrderActivity.this);
                    break;
                case 2001:
                    // msg.obj must be non-null, because toString is called before the empty check.
                    // The senders in this class put the server's Message string there.
                    String msgStr = msg.obj.toString();

                    if (msgStr == null || msgStr.equals("")) {
                        ToastUtil.showNetworkError(CustomerCarReceptionOrderActivity.this);
                    } else {
                        ToastUtil.show(CustomerCarReceptionOrderActivity.this, msgStr);
                    }
                    break;


                default:
                    break;
            }
        }
    };


    /**
     * Shared Gson for parsing responses and building request bodies. GetCard, getGetEmployeeAll
     * and saveData make their own instances instead.
     */
    Gson gson;

    /**
     * The existing order loaded for type 4. Its id becomes OrderResult and is used in the state
     * update URL. After saving, its status decides which status value is passed back to the
     * caller.
     */
    SimpleOrderModel simpleOrderModel;

    /**
     * Id of the existing order when type is 4; otherwise it stays null. It is sent as the
     * ConsumptionId and in the stock check body, so for type 4 the server receives the existing
     * order's id.
     */
    String OrderResult;

    /**
     * Code of the existing order, set in heavyOrder. When it is still null or empty at submit
     * time, getOrderMessage generates one and keeps it in this field for the rest of the screen's
     * life.
     */
    String ConsumptionCode;

    //region 变量
    List<EShop_Employee> employees;

    //endregion

    //region 网络
    Dialog dialog;
    /**
     * Waiting dialog for the hardware scan, created once in ybsm. Its dismiss listener stops the
     * scanner, and the receiver closes it when a code arrives.
     */
    Dialog loginDialog;
    /**
     * JSON text built by getOrderMessage inside order(); createOrder parses it again into a
     * JSONObject for the post.
     */
    String orderMessage;
    /**
     * Loading dialog of the stock check; CheckSotck creates it and both of its callbacks dismiss
     * it.
     */
    Dialog checkSotckDialog;
    /**
     * Loading dialog of the last-price lookup; GetConsumerBeforeOrderItemInfo creates it only when
     * a request is actually sent, and both callbacks dismiss it.
     */
    Dialog orderDialog;


    /**
     * Re-enables the controls that are disabled when another screen is opened: the scan button,
     * car edit, customer edit and the customer prompt. A second tap therefore cannot open a second
     * copy while the first is starting, and the controls work again on return.
     */
    @Override
    protected void onResume() {
        super.onResume();
        ll_smck.setEnabled(true);
        iv_update_car.setEnabled(true);
        iv_update_customer.setEnabled(true);
        tv_khxx.setEnabled(true);
    }

    /**
     * Binds views, reads the entry extras and the shared maps, starts the label request, then
     * fills the screen by type. Type 1 uses the customer, car and cards passed in; 2 restores a
     * saved draft; 4 reloads an existing order as wholesale, by car code through the server, or as
     * a temporary customer; 5 starts from an appointment; 8 loads through the car's customer; 892
     * is wholesale with an empty car; any other value is a temporary customer. The employee list
     * is requested last.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_customer_car_reception_order);
        ButterKnife.bind(this);

        // The draft database must be set up before the close button can insert or update a draft.
        OrderRecordDB.init(getApplicationContext());
        initBaseViews();
        gson = new Gson();
        orderBringItems = new ArrayList<>();
        // type, maxxis and ltyb default to 0 when the extras are missing, which gives the
        // temporary-customer branch below with the full layout.
        type = getIntent().getIntExtra("type",0);
        maxxis = getIntent().getIntExtra("maxxis",0);
        ltyb = getIntent().getIntExtra("ltyb", 0);
        isNewCustomer = getIntent().getBooleanExtra("isNewCustomer", false);
        // A non-zero ltyb hides the service-fee block and the total label for every entry mode,
        // before the type branches run.
        if (ltyb != 0) {
            ll_zzfwfy.setVisibility(View.GONE);
            tv_hj_name.setVisibility(View.GONE);
        }
        // These are the shared instances, so items already put there by earlier screens are
        // present before any row is drawn.
        prodItemModelMap = LinkedHashMapShare.getInstance().getMemoryMap();
        prodItemModelMapMsf = LinkedHashMapShare.getInstance().getMemoryMapMsf();
        // Read before the requests below, which put the employee's shop and company ids into their
        // URLs and bodies.
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        employees = new ArrayList<>();
        // Asynchronous. Until it answers, or if it fails, the label popup refuses to open and
        // reports that the labels could not be loaded.
        GetOrderLabels();
        initViews();
        if (type == 1){
            // Type 1 takes the cards, customer, car, reception helper and selected card from
            // extras. With ltyb 1 it switches to the scan layout; otherwise it only sets the
            // title, which reads the car code and therefore needs a car.
            memberCardList = (List<MemberCard>) getIntent().getSerializableExtra("memberCardList");
            customer = (Customer) getIntent().getSerializableExtra("customer");
            car = (Car) getIntent().getSerializableExtra("car");
            orderHelper = (OrderHelper) getIntent().getSerializableExtra("orderHelper");
            memberCard = (MemberCard) getIntent().getSerializableExtra("memberCard");
            // ltyb 1 layout: the label row, header buttons, menu, service and part sections are
            // hidden and the scan section is shown, with the reception time set to now.
            if (ltyb == 1) {
                if (car != null) {
                    // Without a car object the title and the plate come from the code extra
                    // instead.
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
                et_reception_time.setText(Utils.getCurrentTime(Utils.YYYYMMDDHHMM));
                if (customer != null) {
                    tv_ccr_name.setText(customer.getConsumerName());
                    if (customer.getMobile() != null && !customer.getMobile().equals("")) {
                        tv_phone.setText(customer.getMobile());
                    }
                }
                // A new customer sees only the tv_khxx prompt instead of the customer block. The
                // customer editor result (42) and result 898 swap them back.
                if (isNewCustomer) {
                    tv_khxx.setVisibility(View.VISIBLE);
                    ll_khxx.setVisibility(View.GONE);
                }
                // Inside this branch car is non-null, so the VIN watcher below can compare the
                // typed text with the stored VIN safely.
                if (car != null) {
                    if (!TextUtils.isEmpty(car.getCarCode())) {
                        tv_cp.setText(car.getCarCode());
                    }
                    if (!TextUtils.isEmpty(car.getVINCode())) {
                        et_reception_car_VIN.setText(car.getVINCode());
                        et_reception_car_VIN.setSelection(et_reception_car_VIN.getText().toString().length());
                    }
                    // Typing a full 17-character VIN that differs from the stored one starts the
                    // lookup chain through GetVIN. Lengths other than 17 do nothing, so partial
                    // input never queries.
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
                                // A false flag marks a change written by code; it is consumed once
                                // here so that this change does not query again.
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
                    // model, skipping empty parts; brand "A" and model "B" alone give "A B ". The
                    // same assembly is repeated after car edits, VIN saves and car reloads, and an
                    // empty result shows the no-data text.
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
                    // Without a car the plate is shown from the code extra, and no VIN watcher is
                    // attached in this case.
                    tv_cp.setText(getIntent().getStringExtra("code"));
                }
                // The guide overlay is shown once: the stored flag is cleared before the overlay
                // opens, so later visits skip it.
                if (SharedTools.getBoolean(SharedTools.Outbound)) {
                    SharedTools.saveData(SharedTools.Outbound, false);
                    showGuideDialog();
                }
            } else {
                // Outside ltyb 1 only the title is set, and it reads car, so type 1 without ltyb 1
                // expects a car extra.
                setTitle(car.getCarCode() + "消费下单");
            }
        }else if (type == 2){
            // setOrderRecordViewValues must run first, because it assigns car, customer and the
            // other fields from the draft that the title then reads.
            orderRecordDBUtil = (OrderRecordDBUtil) getIntent().getSerializableExtra("orderRecordDBUtil");
            setOrderRecordViewValues();
            setTitle(orderRecordDBUtil.getOrderRecor().getCar().getCarCode()+"消费下单");
        }else if (type == 4){
            simpleOrderModel = (SimpleOrderModel) getIntent().getSerializableExtra("simpleOrderModel");
            // The existing order's id is reused as ConsumptionId and in the stock check.
            // memberCardList starts empty so that GetCard can clear and refill it.
            OrderResult = simpleOrderModel.getOrderId();
            memberCardList = new ArrayList<>();
            // Wholesale reload of an existing order. Order label, materials, packaging, card and
            // fee sections are hidden, and the car is blank. The customer is built only from the
            // order's id and name, and heavyOrder runs immediately without any server lookup.
            if (maxxis == 893) {
                ll_ddbq.setVisibility(View.GONE);
                ll_order_material.setVisibility(View.GONE);
                ll_order_packaging.setVisibility(View.GONE);
                ll_order_member.setVisibility(View.GONE);
                iv_right.setVisibility(View.GONE);
                ll_zzfwfy.setVisibility(View.GONE);
                // A blank Car gives empty code, grade and id strings to titles, the pickers and
                // the order body.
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
                // The customer id comes from the order; the car code is carried through to getCar,
                // which looks the car up by shop and code.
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
                    // The reception time is read from the order's extension, which this path
                    // expects to be present.
                    et_reception_time.setText(Utils.getDate(simpleOrderModel.getOrderExtend().getEnterShopTime(), Utils.YYYYMMDDHHMM));
                    if (!TextUtils.isEmpty(simpleOrderModel.getCarCode())) {
                        tv_cp.setText(simpleOrderModel.getCarCode());
                    }
                    // The VIN watcher is attached only when the order already had a VIN; an order
                    // without one shows an empty box with no lookup on typing.
                    if (!TextUtils.isEmpty(simpleOrderModel.getVINCode())) {
                        et_reception_car_VIN.setText(simpleOrderModel.getVINCode());
                        et_reception_car_VIN.setSelection(et_reception_car_VIN.getText().toString().length());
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
                    // An empty car id or "0" means there is no car record to fetch. Otherwise
                    // getCarById replaces car and refreshes the summary line when it answers.
                    if (!TextUtils.isEmpty(simpleOrderModel.getCarId()) && !simpleOrderModel.getCarId().equals("0")) {
                        getCarById(simpleOrderModel.getCarId());
                    }
                    // Same one-time guide overlay as in the type 1 branch, shown only while the
                    // stored flag is set.
                    if (SharedTools.getBoolean(SharedTools.Outbound)) {
                        SharedTools.saveData(SharedTools.Outbound, false);
                        showGuideDialog();
                    }
                }
            }else {
                // Without a car code the order is loaded at once as a temporary customer: customer
                // stays null, so it is submitted as an anonymous order.
                heavyOrder(simpleOrderModel);
                setTitle("临时客户");
                iv_right.setVisibility(View.GONE);
            }
        }else if (type == 5){
            // intentCode 1 takes everything from extras, as type 1 does. Any other value creates
            // empty objects and, when the appointment has a car code, fetches customer, cards and
            // car with UIType 3. getCar takes no further step for UIType 3, so it only sets car.
            int intentCode = getIntent().getIntExtra("intentCode",0);
            appt = (Appt) getIntent().getSerializableExtra("appt");
            // This title reads car, so intentCode 1 expects a car extra.
            if (intentCode == 1) {
                memberCardList = (List<MemberCard>) getIntent().getSerializableExtra("memberCardList");
                customer = (Customer) getIntent().getSerializableExtra("customer");
                car = (Car) getIntent().getSerializableExtra("car");
                orderHelper = (OrderHelper) getIntent().getSerializableExtra("orderHelper");
                memberCard = (MemberCard) getIntent().getSerializableExtra("memberCard");
                setTitle(car.getCarCode()+"消费下单");
            }else {
                // Empty objects keep later reads from finding null: memberCard without an id
                // counts as no card, and the empty list lets GetCard clear and refill it.
                memberCardList = new ArrayList<>();
                customer = new Customer();
                car = new Car();
                orderHelper = new OrderHelper();
                memberCard = new MemberCard();
                if (appt.getCarCode() != null && !appt.getCarCode().equals("")){
                    getCustomerByCarCode(appt.getCarCode(),3,appt.getCustomerID());
                    setTitle(appt.getCarCode()+"消费下单");
                }
            }
            // Appointment items are added at once, independent of the lookups above, which do not
            // rebuild the item rows for UIType 3.
            makeAppointmentInit(appt);
        }else if (type == 8){
            // Maintenance entry: the left icon becomes a close mark and the close button is
            // hidden, so the draft path is not offered here. Customer, cards and car are fetched
            // with UIType 2, after which getCar calls initMaintenance.
            iv_left.setImageResource(R.mipmap.close_fork);
            iv_close.setVisibility(View.GONE);
            memberCardList = new ArrayList<>();
            car = (Car) getIntent().getSerializableExtra("car");
            orderHelper = (OrderHelper) getIntent().getSerializableExtra("orderHelper");
            // The customer id comes from the car record; the car's code is used for the later car
            // lookup.
            getCustomerByCarCode(car.getCarCode(), 2, car.getComsumerId());
            setTitle(car.getCarCode() + "消费下单");
        }else if (type == 892){
            // Wholesale for a known customer. The same sections are hidden as in the 893 reload,
            // the car is blank, and the customer and helper come from extras. The title uses
            // customer.getName().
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

        // Requested for every entry mode, so the adviser picker has data no matter how the screen
        // was opened.
        getGetEmployeeAll();
    }


    /**
     * Shows a full-screen guide over the activity, whose window is dimmed to alpha 0.9. Tapping
     * the background closes it; tapping the scan area closes it and starts ybsm. Every dismissal
     * restores alpha 1 through the dismiss listener.
     */
    private void showGuideDialog() {
        final AlertDialog alertDialog = new AlertDialog.Builder(
                new ContextThemeWrapper(this, R.style.tch_style)
        ).create();
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();
        Window win = alertDialog.getWindow();
        win.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = win.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        win.setAttributes(lp);
        // The dimming is applied to the activity's own window, not the dialog's, which is why the
        // dismiss listener has to undo it.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.9f;
        getWindow().setAttributes(params);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_guide, null);
        View rl_guide = view.findViewById(R.id.rl_guide);
        View ll_guide_outbound_smck = view.findViewById(R.id.ll_guide_outbound_smck);
        View ll_guide_outbound = view.findViewById(R.id.ll_guide_outbound);
        View ll_guide_outbound_khxx = view.findViewById(R.id.ll_guide_outbound_khxx);

        ll_guide_outbound.setVisibility(View.VISIBLE);
        // For a new customer the customer hint is removed from the layout; otherwise it keeps its
        // space but stays invisible, so the other hints do not move.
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
    //endregion

    //region 初始化UI
    private void initViews() {
        // Hides the invoice details block and attaches watchers. The invoice amount and the tax
        // point recompute the tax as amount × point / 100, so 1000 at 6 gives 60.0. The tax field
        // and the five fee fields each recompute the grand total.
        ll_customer_car_reception_order_invoice.setVisibility(View.GONE);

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
                // Any parse failure, such as a lone "." being typed, leaves the tax field
                // unchanged; an empty amount or point counts as 0.
                try {
                    double invoice = 0, douPoint = 0;
                    if (!et_order_makeOutInvoice_money.getText().toString().equals("")) {
                        invoice = Double.parseDouble(et_order_makeOutInvoice_money.getText().toString());
                    }
                    if (!et_order_tax_point.getText().toString().equals("")) {
                        douPoint = Double.parseDouble(et_order_tax_point.getText().toString());
                    }
                    double taxes = invoice * douPoint / 100;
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
                // An empty tax point leaves the tax field as it was, so clearing the point does
                // not clear the tax.
                if (s == null || s.toString().equals("")) {

                } else {
                    double taxPoint;
                    try {
                        taxPoint = Double.parseDouble(s.toString());
                    } catch (NumberFormatException e) {
                        return;
                    }
                    // Points above 99 are replaced with "99". That write fires this watcher again
                    // and computes the tax with 99, so typing 150 on an amount of 1000 ends with a
                    // point of 99 and a tax of 990.0.
                    if (taxPoint <= 99) {
                        try {
                            double invoice = 0, douPoint = 0;
                            if (!et_order_makeOutInvoice_money.getText().toString().equals("")) {
                                invoice = Double.parseDouble(et_order_makeOutInvoice_money.getText().toString());
                            }
                            if (!et_order_tax_point.getText().toString().equals("")) {
                                douPoint = Double.parseDouble(et_order_tax_point.getText().toString());
                            }
                            double taxes = invoice * douPoint / 100;
                            et_order_taxes.setText(taxes + "");
                        } catch (Exception ex) {

                        }
                    } else {
                        et_order_tax_point.setText("99");
                    }

                }
            }
        });
        // Every change to the tax, typed or computed above, updates the grand total, which counts
        // the tax only while the invoice box is ticked.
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
            // Toggling either box animates its block and recomputes the total. calculateTotalPrice
            // counts fees or tax only while their box is ticked, so unticking keeps the typed
            // values but leaves them out of the total, which the toast announces. Ticking again
            // brings them back without retyping.
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    AnimationUtils.showAndHiddenAnimation(ll_order_servicefee, AnimationUtils.AnimationState.STATE_SHOW, 200);
                } else {
                    AnimationUtils.showAndHiddenAnimation(ll_order_servicefee, AnimationUtils.AnimationState.STATE_HIDDEN, 200);
                    if (!et_order_diagnosis_amount.getText().toString().equals("") ||
                            !et_order_detection_amount.getText().toString().equals("") ||
                            !et_order_processing_amount.getText().toString().equals("") ||
                            !et_order_workinghours_amount.getText().toString().equals("") ||
                            !et_order_other_amount.getText().toString().equals("")) {
                        ToastUtil.show(CustomerCarReceptionOrderActivity.this, "取消勾选,不计算已填信息");
                    }
                }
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
                calculateTotalPrice();
            }
        });
    }
    //endregion

    //region 预约单进行预处理
    private void makeAppointmentInit(Appt appt) {
        // Turns the appointment's services and non-tyre parts into order items with quantity 1,
        // with the listed price as the actual price and the product item id as key. A part with
        // the same id as a service overwrites it in this temporary map. The result is merged into
        // the shared map and all rows are rebuilt.
        HashMap<String, ProdItemModel> newProdItemModelMap = new HashMap<>();
        //服务
        for (int i = 0; i < appt.getServList().size(); i++) {
            ProdItemModel prodItemModel = appt.getServList().get(i);
            prodItemModel.setSelectNumber(1);
            prodItemModel.setSelectNumberPart(1);
            prodItemModel.setProdItemId(prodItemModel.getProdItemID());
            prodItemModel.setProdItemName(prodItemModel.getProductName());
            prodItemModel.setProdType("服务");
            prodItemModel.setActualUnitPrice(prodItemModel.getPrice());
            newProdItemModelMap.put(prodItemModel.getProdItemID(), prodItemModel);
        }
        //配件
        for (int i = 0; i < appt.getProductItemList().size(); i++) {
            ProdItemModel prodItemModel = appt.getProductItemList().get(i);
            // Items whose tyre flag is 1 are left out of the appointment items.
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
        if (newProdItemModelMap.size() > 0) {
            // Merging keeps items already in the shared map and replaces those with the same id;
            // addProdItemModel then redraws everything.
            prodItemModelMap.putAll(newProdItemModelMap);
            addProdItemModel(prodItemModelMap);
        }
    }
    //endregion

    //region 保养单进行预处理
    private void initMaintenance() {
        // Called from getCar when UIType is 2. Adds every selected item from the
        // maintenanceProjectList extra as a part, with the selected count as both the whole and
        // the fractional quantity and the listed price as the actual price, then rebuilds the rows
        // from the whole shared map.
        List<MaintenanceProject> maintenanceProjectList = (List<MaintenanceProject>) getIntent().getSerializableExtra("maintenanceProjectList");
        for (int i = 0; i < maintenanceProjectList.size(); i++) {
            for (int j = 0; j < maintenanceProjectList.get(i).getProductItemList().size(); j++) {
                MaintenanceProjectItem maintenanceProjectItem = maintenanceProjectList.get(i).getProductItemList().get(j);
                if (maintenanceProjectItem.getIsSelect()) {
                    ProdItemModel prodItemModel = new ProdItemModel();
                    prodItemModel.setProdItemId(maintenanceProjectItem.getProdItemID());
                    prodItemModel.setProdItemName(maintenanceProjectItem.getProductName());
                    prodItemModel.setPrice(maintenanceProjectItem.getPrice());
                    prodItemModel.setProdType("配件");
                    // The count goes through its string form into the fractional field, so a count
                    // of 3 becomes 3.0 for parts.
                    prodItemModel.setSelectNumberPart(Utils.getDouble(maintenanceProjectItem.getSelectNum() + ""));
                    prodItemModel.setSelectNumber(maintenanceProjectItem.getSelectNum());
                    prodItemModel.setActualUnitPrice(maintenanceProjectItem.getPrice());
                    prodItemModelMap.put(prodItemModel.getProdItemId(), prodItemModel);
                }
            }
        }
        addProdItemModel(prodItemModelMap);
    }
    //endregion

    //region 维修单进行预处理
    private void heavyOrder(SimpleOrderModel simpleOrderModel) {
        // Loads an existing order into the screen. Its extension data goes into a fresh
        // OrderHelper; remarks, fees and invoice fields are restored and their boxes ticked;
        // non-tyre lines become items; then scanned rows, item rows and material rows are rebuilt.
        // The order code is kept so that a resubmit does not generate a new one.
        orderHelper = new OrderHelper();
        ConsumptionCode = simpleOrderModel.getOrderCode();

        OrderExtend orderExtend = simpleOrderModel.getOrderExtend();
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
                    cb_order_servicefee.setChecked(true);
                }
            }
            //判断是否存在开票
            if (simpleOrderModel.getInvoiceStatus()) {
                if ((orderExtend.getTaxNo() != null && !orderExtend.getTaxNo().equals("")) ||
                        (orderExtend.getTaxPoint() != null && !orderExtend.getTaxPoint().equals("")) ||
                        (simpleOrderModel.getInvoiceTitle() != null && !simpleOrderModel.getInvoiceTitle().equals("")) ||
                        (simpleOrderModel.getInvoiceAmount() != null && !simpleOrderModel.getInvoiceAmount().equals("")) ||
                        (simpleOrderModel.getFAmount() != null && !simpleOrderModel.getFAmount().equals(""))) {
                    et_order_identify.setText(orderExtend.getTaxNo());
                    et_order_tax_point.setText(orderExtend.getTaxPoint());
                    et_order_invoice_unit.setText(simpleOrderModel.getInvoiceTitle());
                    et_order_makeOutInvoice_money.setText(simpleOrderModel.getInvoiceAmount());
                    et_order_taxes.setText(simpleOrderModel.getFAmount());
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
                // Service lines need an integer sale number string. Parts keep both the decimal
                // value and its truncated int, so "1.5" gives 1.5 and 1.
                if (prodItemModel.getProdType().equals("服务")) {
                    prodItemModel.setSelectNumber(Integer.parseInt(soi.getSaleNum()));
                } else {
                    prodItemModel.setSelectNumberPart(Utils.getDouble(soi.getSaleNum()));
                    prodItemModel.setSelectNumber((int) Utils.getDouble(soi.getSaleNum()));
                }
                // The line's detail id is kept so that the resubmitted order refers to the same
                // detail lines.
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
                    prodItemModel.setIsVip(true);
                } else {
                    prodItemModel.setIsVip(false);
                }
                newProdItemModelMap.put(soi.getProdItemId(), prodItemModel);
            }

        }
        // Scanned rows are rebuilt first, from whatever the shared scanned map already holds;
        // lines from the order itself never enter that map here.
        if (prodItemModelMapMsf.size() > 0){
            addProdItemModelMsf(prodItemModelMapMsf);
        }
        if (newProdItemModelMap.size() > 0) {
            prodItemModelMap.putAll(newProdItemModelMap);
            addProdItemModel(prodItemModelMap);
        }

        // The order's materials replace the current list; addMaterialItems hides the block when
        // the list is null or empty.
        orderBringItems = simpleOrderModel.getOrderBringItem();
        addMaterialItems();
    }


    /**
     * Restores a draft saved by the close button. Fee and invoice fields are filled, and their
     * boxes ticked, only when at least one of them has text. Items and materials are redrawn
     * before memberCard is restored, so each row shows the actual unit price saved in the draft
     * rather than a freshly computed card discount. Card, car, helper and customer are taken from
     * the draft last.
     */
    private void setOrderRecordViewValues() {
        OrderExtend orderExtend = orderRecordDBUtil.getOrderRecor().getOrderExtend();
        if (orderExtend != null) {
            et_order_remark.setText(orderExtend.getOrderRemark());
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
            prodItemModelMap.putAll(orderRecordDBUtil.getOrderRecor().getProdItemModelMap());
            addProdItemModel(prodItemModelMap);
        }
        if (orderRecordDBUtil.getOrderRecor().getOrderBringItems() != null) {
            orderBringItems = orderRecordDBUtil.getOrderRecor().getOrderBringItems();
            addMaterialItems();
        }
        memberCardList = orderRecordDBUtil.getOrderRecor().getMemberCardList();
        memberCard = orderRecordDBUtil.getOrderRecor().getMemberCard();
        car = orderRecordDBUtil.getOrderRecor().getCar();
        orderHelper = orderRecordDBUtil.getOrderRecor().getOrderHelper();
        customer =  orderRecordDBUtil.getOrderRecor().getCustomer();
    }

    /**
     * Routes the bound clicks. Screens opened here report back through onActivityResult under the
     * request code given: 39 for the car check, 40 for the service, part and packaging pickers, 42
     * for the customer editor, 47 for card items, 54 for the VIN camera, and the UpdateCarActivity
     * and AddMaterialActivity constants for car and materials.
     */
    @OnClick({R.id.iv_order_lt,R.id.ll_smck,R.id.iv_right, R.id.iv_update_customer, R.id.et_reception_time, R.id.iv_reception_time, R.id.iv_update_car, R.id.iv_reception_car_vin, R.id.iv_close, R.id.rl_order_bq, R.id.tv_order_bq, R.id.iv_order_service, R.id.tv_no_fwxm, R.id.iv_order_parts, R.id.tv_no_pjxm, R.id.ll_order_member, R.id.ll_order_material, R.id.ll_order_packaging, R.id.tv_khxx, R.id.rl_order})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_right:
                // Without a stored check-car id (null, empty or "0") a check order is created on
                // the server first; otherwise the existing check opens directly. Both paths read
                // orderHelper, which must be set.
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
                // Disabled until onResume, so a second tap cannot start a second editor before
                // this screen is shown again.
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
                        // The chosen time replaces the reception time text in the same yyyy-MM-dd
                        // HH:mm form that getOrderMessage sends in ltyb mode.
                        SimpleDateFormat format =
                                new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        et_reception_time.setText(format.format(date));
                    }
                });
                dialog.show();
                break;
            case R.id.iv_update_car:
                iv_update_car.setEnabled(false);
                intent = new Intent(CustomerCarReceptionOrderActivity
                        .this, UpdateCarActivity.class);
                intent.putExtra("car", car);
                intent.putExtra("type", UpdateCarActivity.CustomerCarReception_UpdateCar_11);
                startActivityForResult(intent, UpdateCarActivity.CustomerCarReception_UpdateCar_11);
                break;
            case R.id.iv_reception_car_vin:
                intent = new Intent(CustomerCarReceptionOrderActivity.this, CameraActivity.class);
                intent.putExtra("type", 54);
                startActivityForResult(intent, 54);
                break;
            case R.id.iv_close:
                // Drafts are kept only for customer orders; temporary customers, 892 wholesale and
                // maxxis 893 just close. The draft holds the fee, invoice and remark text, items,
                // materials, card, car, customer and helper.
                if (!getBaseTitle().equals("临时客户")&&type!=892&&maxxis!= 893) {
                    // keep the unfinished order locally so it can be resumed later
                    OrderExtend orderExtend = new OrderExtend();
                    // orderHelper must be non-null here, because its reception time and remark are
                    // copied into the draft's extension.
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


                    // The fee box and invoice box states are not saved; setOrderRecordViewValues
                    // ticks them again when any of their fields has text.
                    OrderRecord orderRecord = new OrderRecord();
                    orderRecord.setMemberCard(memberCard);
                    orderRecord.setOrderExtend(orderExtend);
                    // The record refers to the shared map itself, so its contents at encoding time
                    // are what the draft keeps.
                    orderRecord.setProdItemModelMap(prodItemModelMap);
                    orderRecord.setOrderBringItems(orderBringItems);

                    if (orderRecordDBUtil == null) {
                        orderRecordDBUtil = new OrderRecordDBUtil();
                    }

                    orderRecord.setCar(car);
                    orderRecord.setCustomer(customer);
                    orderRecord.setMemberCardList(memberCardList);
                    orderRecord.setOrderHelper(orderHelper);
                    orderRecordDBUtil.setOrderRecor(orderRecord);
                    // A getId() of 0 means the draft has no row yet, so a new row is inserted
                    // under the car's code; otherwise the existing row is overwritten with the
                    // newly encoded record.
                    if (orderRecordDBUtil.getId() != 0) {
                        OrderRecordDB.update(
                                orderRecordDBUtil.getId(),
                                Utils.ConversionBase64(orderRecordDBUtil.getOrderRecor()));
                    } else {
                        OrderRecordDB.insert(
                                Utils.ConversionBase64(orderRecordDBUtil.getOrderRecor()),
                                orderRecordDBUtil.getOrderRecor().getCar().getCarCode());
                    }

                    // The previous reception screen is closed too, so leaving with a draft returns
                    // past it.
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
                // The label list arrives asynchronously from GetOrderLabels; before it does, or
                // after a failure, the popup cannot open.
                if (orderLabelList == null || orderLabelList.size()<=0){
                    ToastUtil.show(CustomerCarReceptionOrderActivity.this, "获取标签失败");
                } else {
                    iv_order_bq.setImageResource(R.mipmap.upward);
                    // The popup is as wide as the label row and opens right under it; the arrow
                    // icon flips while it is open and flips back on dismiss.
                    MyPopupWindowOrderBq myPopupWindow = new MyPopupWindowOrderBq(CustomerCarReceptionOrderActivity.this, rl_order_bq.getWidth(), orderLabelList);
                    myPopupWindow.showAsDropDown(rl_order_bq, 0, 0);
                    myPopupWindow.setOnItemClickListener(new OrderBqAdapter.onItemClickListener() {
                        @Override
                        public void click(int position, View view) {
                            tv_order_bq.setText(orderLabelList.get(position).getOrderLabelName());
                            // The chosen label's id replaces the default and is what
                            // getOrderMessage sends.
                            orderLabelId = orderLabelList.get(position).getOrderLabelId();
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
                // For 892 wholesale the picker also receives the customer id. The car's grade is
                // sent as the level, or 0 without a car.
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
                // Only the parts picker receives the current item map; every picker reports back
                // under request 40, which redraws from the shared map.
                intent.putExtra("prodItemModelMap", prodItemModelMap);
                startActivityForResult(intent, 40);
                break;
            case R.id.ll_order_member:
                // Card items can be picked only when the customer has cards. The list goes out and
                // comes back under request 47 together with the chosen items.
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
                startActivityForResult(intent1, AddMaterialActivity.CustomerCarReceptionOrder_AddMaterial);
                break;
            case R.id.ll_order_packaging:
                intent = new Intent(CustomerCarReceptionOrderActivity.this, ServicePackagingActivity.class);
                startActivityForResult(intent, 40);
                break;
            case R.id.rl_order:
                // Submitting needs the order permission. The button stays disabled from here until
                // a failure path enables it again or the screen finishes, so a second tap cannot
                // post a duplicate order.
                if (Utils.getPermission(PermissionMsf.POS_Axck_Order, CustomerCarReceptionOrderActivity.this)) {
                    rl_order.setEnabled(false);
                    // An order needs at least one item or scanned item; materials alone are
                    // refused with their own message.
                    if ((prodItemModelMap.size() > 0 || prodItemModelMapMsf.size() > 0)) {

                        // In ltyb mode every scanned row's period field must hold exactly 4
                        // characters; the first row that fails stops the submit and enables the
                        // button again.
                        if (ltyb != 0) {
                            for (String str : map_item_selected_msf.keySet()) {
                                View itemView = map_item_selected_msf.get(str);
                                EditText tv = (EditText) itemView.findViewById(R.id.tv_zq);
                                if (TextUtils.isEmpty(tv.getText().toString()) || tv.getText().toString().length()!=4) {
                                    ToastUtil.show(CustomerCarReceptionOrderActivity.this, "请填写4位轮胎周期!");
                                    rl_order.setEnabled(true);
                                    return;
                                }
                            }

                        }
                        // With the invoice box ticked, the invoice title is required; the tax and
                        // the other invoice fields are not checked.
                        if (cb_order_invoice.isChecked()) {
                            if (et_order_invoice_unit.getText().toString().equals("")) {
                                ToastUtil.show(CustomerCarReceptionOrderActivity.this, "开票单位必填!");
                                rl_order.setEnabled(true);
                                return;
                            }
                        }

                        // When SharedTools.getBooleanFalse returns true for NegativeStock, the
                        // parts from both maps are sent for a stock check first. Services are
                        // never checked. With no parts to check, or when it returns false, the
                        // order goes straight on.
                        if (SharedTools.getBooleanFalse(SharedTools.NegativeStock)){

                            List<CheckStockItem> checkStockItems = new ArrayList<>();
                            for (ProdItemModel prodItemModel : prodItemModelMap.values()) {
                                if (prodItemModel.getProdType().equals("配件")){
                                    CheckStockItem checkStockItem = new CheckStockItem();
                                    // Quantities are sent as the fractional part count in text, so
                                    // two units of a part are sent as "2.0".
                                    checkStockItem.setNum(""+prodItemModel.getSelectNumberPart());
                                    checkStockItem.setProductId(prodItemModel.getProdItemId());
                                    checkStockItems.add(checkStockItem);
                                }

                            }


                            // Scanned items are added one per barcode, so three tyres of one
                            // product give three stock lines of 1.0 each rather than one line of
                            // 3.0.
                            for (ProdItemModel prodItemModel : prodItemModelMapMsf.values()) {
                                if (prodItemModel.getProdType().equals("配件")){
                                    CheckStockItem checkStockItem = new CheckStockItem();
                                    checkStockItem.setNum(""+prodItemModel.getSelectNumberPart());
                                    checkStockItem.setProductId(prodItemModel.getProdItemId());
                                    checkStockItems.add(checkStockItem);
                                }
                            }

                            if (checkStockItems.size()>0) {

                                CheckSotck checkSotck = new CheckSotck();
                                checkSotck.setItems(checkStockItems);
                                // OrderResult is null for new orders and the existing order's id
                                // for type 4.
                                checkSotck.setOrderId(OrderResult);
                                String json = gson.toJson(checkSotck);
                                CheckSotck(json);
                            } else {
                                // Type 4 first moves the existing order to state 2 and creates the
                                // order only if that update answers "1"; other types create the
                                // order directly.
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
                        // Materials without any item or scanned item are not enough to place an
                        // order.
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
    /**
     * Starts a barcode scan. When the scanner interface exists and its model is anything other
     * than 100, the receiver and the waiting dialog are set up once and a hardware scan begins.
     * Otherwise the camera ScanActivity opens under request 894, with the scan button disabled
     * until onResume.
     */
    private void ybsm() {
        try {

            if (SmScanUtil.getScanInterface() != null && SmScanUtil.getScanInterface().getScannerModel() != 100) {
                // loginDialog doubles as the registration marker, so the receiver is registered
                // only once per activity and later scans reuse the dialog.
                if (loginDialog == null) {
                    loginDialog = Utils.createLoadingDialog(this, getString(R.string.scan_red));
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
                    // The action string here must match the one the receiver expects in
                    // ACTION_DATA_CODE_RECEIVED.
                    IntentFilter filter = new IntentFilter();
                    filter.addAction("com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED");
                    registerReceiver(receiver, filter);
                }
                loginDialog.show();
                // The scan runs asynchronously; the code arrives through the broadcast receiver,
                // not as a return value.
                SmScanUtil.getScanInterface().scan();// 开始扫码
                handler.sendEmptyMessageDelayed(1000,15 * 1000);
            } else {
                // Disabled so that a second tap cannot open a second camera screen; onResume
                // enables it again.
                ll_smck.setEnabled(false);
                Intent intent1 = new Intent(this, ScanActivity.class);
                intent1.putExtra("type", 4);
                startActivityForResult(intent1, 894);

            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }
    /**
     * 获取标签订单
     **/
    private void GetOrderLabels() {
        // Fetches the order labels into orderLabelList. A server failure message goes through the
        // handler, and the popup keeps refusing to open while the list is null.
        final NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("订单标签:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean stutas = jsonObject.getBoolean("Success");
                    if (stutas) {
                        String result = jsonObject.getString("Result");
                        orderLabelList = gson.fromJson(result, new TypeToken<List<OrderLabel>>() {
                        }.getType());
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

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                ToastUtil.showNetworkError(CustomerCarReceptionOrderActivity.this);
            }
        };
        // Without a network no request is made and no message is shown.
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetOrderLabels;
            MLog.i("订单标签：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);

        }
    }

    /**
     * Results that carry no data are ignored. A resultCode of 111 from any screen restarts
     * scanning. Otherwise, when the extras bundle is present, the request code decides how the
     * returned extras update car, customer, cards, items, materials, the VIN or the check id.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(data!=null){
            if(resultCode==111){
                ybsm();
            }else {
                // A result whose data has no extras bundle is dropped, even for request codes that
                // read extras directly from the intent.
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    switch (requestCode) {
                        case UpdateCarActivity.CustomerCarReception_UpdateCar_11:
                            // The edited car replaces car, and only the summary line is redrawn;
                            // the plate shown is not changed here.
                            car = (Car) data.getSerializableExtra("car");
                            // Pictures are merged only when the car already has a picture list:
                            // added ones are appended and deleted ones removed.
                            if(car.getPicList()!=null){
                                car.getPicList().addAll(car.getAddpicList());
                                car.getPicList().removeAll(car.getDeletepicList());
                            }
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
                            break;
                        case 47://会员卡跳转回来
                            // The picker returns both the chosen card items and the updated card
                            // list with selection flags.
                            HashMap<String, ProdItemModel> prodItemModelMapa = (HashMap<String, ProdItemModel>) bundle.get("prodItemModelMap");
                            memberCardList = (List<MemberCard>) bundle.get("memberCardList");
                            // The last card flagged as selected becomes memberCard; isMemberCard
                            // records whether any card is selected at all. Cards not selected get
                            // their flag written false again.
                            boolean isMemberCard = false;
                            for (int i = 0; i < memberCardList.size(); i++) {
                                if (memberCardList.get(i).getSelect()) {
                                    memberCard = memberCardList.get(i);
                                    isMemberCard = true;
                                } else {
                                    memberCardList.get(i).setSelect(false);
                                }
                            }
                            // updatePrice first reprices the rows whose actual price still equals
                            // the list price, using the card now selected.
                            updatePrice();
                            // Card items returned by the picker replace the old card and discount
                            // rows; with a selected card, the quantities of matching old rows
                            // carry over first. When nothing is returned the old card rows are
                            // only removed, and the empty labels come back if no item is left.
                            if (prodItemModelMapa.size() != 0) {
                                deteleMemberCardItemView(prodItemModelMapa, isMemberCard);
                                prodItemModelMap.putAll(prodItemModelMapa);
                                addProdItemModel(prodItemModelMap);
                            } else {
                                deteleMemberCardItemView(prodItemModelMapa, false);
                                if (prodItemModelMap.size() == 0) {
                                    tv_no_fwxm.setVisibility(View.VISIBLE);
                                    tv_no_pjxm.setVisibility(View.VISIBLE);
                                }
                            }
                            //设置没有优惠项目的样式
                            for (String key : prodItemModelMap.keySet()) {
                                // Rows marked as discount items that the new card no longer lists
                                // go back to list price: price 80 with quantity 2 shows 80 and a
                                // subtotal of 160, and the discount flag is cleared.
                                if (prodItemModelMap.get(key).getPreferential()) {
                                    boolean isExist = false;
                                    for (int i = 0; i < memberCard.getDisItems().size(); i++) {
                                        if (key.equals(memberCard.getDisItems().get(i).getProdItemId())) {
                                            isExist = true;
                                        }
                                    }
                                    if (!isExist) {
                                        View view = map_item_selected.get(key);
                                        TextView tv_item_discountPrice = (TextView) view.findViewById(R.id.tv_item_discountPrice);
                                        TextView tv_kjkd_hui = (TextView) view.findViewById(R.id.tv_kjkd_hui);
                                        TextView tv_item_subtotal = (TextView) view.findViewById(R.id.tv_item_subtotal);
                                        tv_kjkd_hui.setVisibility(View.GONE);
                                        tv_item_discountPrice.setText(Utils.doubleTwo(prodItemModelMap.get(key).getPrice()));
                                        if (prodItemModelMap.get(key).getProdType().equals("服务")) {
                                            double parseDouble = Double.parseDouble(tv_item_discountPrice.getText().toString());
                                            tv_item_subtotal.setText(Utils.doubleTwo(parseDouble * prodItemModelMap.get(key).getSelectNumber()));
                                        } else {
                                            double parseDouble = Double.parseDouble(tv_item_discountPrice.getText().toString());
                                            tv_item_subtotal.setText(Utils.doubleTwo(parseDouble * prodItemModelMap.get(key).getSelectNumberPart()));
                                        }
                                        prodItemModelMap.get(key).setActualUnitPrice(prodItemModelMap.get(key).getPrice());
                                        prodItemModelMap.get(key).setPreferential(false);
                                    }
                                }

                            }

                            //设置优惠项目项目样式
                            if (memberCard.getDisItems() != null && memberCard.getDisItems().size() > 0) {
                                // Rows listed among the new card's discount items that are not
                                // card package items get price × discount / 100; 200 at discount
                                // 85 gives 170. The subtotal multiplies that by the whole count
                                // for services or by the fractional count for parts, and a parse
                                // failure gives a price of 0.
                                for (int i = 0; i < memberCard.getDisItems().size(); i++) {
                                    if (prodItemModelMap.containsKey(memberCard.getDisItems().get(i).getProdItemId())) {
                                        View view = map_item_selected.get(memberCard.getDisItems().get(i).getProdItemId());
                                        TextView tv_item_discountPrice = (TextView) view.findViewById(R.id.tv_item_discountPrice);
                                        TextView tv_kjkd_hui = (TextView) view.findViewById(R.id.tv_kjkd_hui);
                                        TextView tv_item_subtotal = (TextView) view.findViewById(R.id.tv_item_subtotal);
                                        if (!prodItemModelMap.get(memberCard.getDisItems().get(i).getProdItemId()).getIsVip()) {
                                            tv_kjkd_hui.setVisibility(View.VISIBLE);
                                            double preferentialPrice = 0.00;
                                            try {
                                                preferentialPrice = Arith.mul(Double.parseDouble(memberCard.getDisItems().get(i).getPrice()), Integer.parseInt(memberCard.getDisItems().get(i).getDiscount())) / 100;
                                            } catch (Exception e) {
                                            }
                                            tv_item_discountPrice.setText(Utils.doubleTwo(preferentialPrice));
                                            if (prodItemModelMap.get(memberCard.getDisItems().get(i).getProdItemId()).getProdType().equals("服务")) {
                                                double parseDouble = Double.parseDouble(tv_item_discountPrice.getText().toString());
                                                tv_item_subtotal.setText(Utils.doubleTwo(parseDouble * prodItemModelMap.get(memberCard.getDisItems().get(i).getProdItemId()).getSelectNumber()));
                                            } else {
                                                double parseDouble = Double.parseDouble(tv_item_discountPrice.getText().toString());
                                                tv_item_subtotal.setText(Utils.doubleTwo(parseDouble * prodItemModelMap.get(memberCard.getDisItems().get(i).getProdItemId()).getSelectNumberPart()));
                                            }
                                            prodItemModelMap.get(memberCard.getDisItems().get(i).getProdItemId()).setActualUnitPrice(preferentialPrice + "");
                                            prodItemModelMap.get(memberCard.getDisItems().get(i).getProdItemId()).setPreferential(true);
                                            prodItemModelMap.get(memberCard.getDisItems().get(i).getProdItemId()).setDiscount(memberCard.getDisItems().get(i).getDiscount());
                                        }
                                    }
                                }

                            }
                            break;


                        case 40:
                            // The pickers work on the shared map directly, so the rows are rebuilt
                            // from it whenever it is not empty.
                            if (LinkedHashMapShare.getInstance().getMemoryMap().size() != 0) {
                                addProdItemModel(LinkedHashMapShare.getInstance().getMemoryMap());
                            }
                            break;
                        case 895://扫码查询回来
                            // The query screen's additions are in the shared scanned map;
                            // rebuilding from it redraws every scanned row.
                            if (LinkedHashMapShare.getInstance().getMemoryMapMsf().size() != 0) {
                                addProdItemModelMsf(LinkedHashMapShare.getInstance().getMemoryMapMsf());

                            }
                            break;
                        case 898:
                            // Result 898 brings a new customer and car together and shows the
                            // customer block in place of the prompt.
                            ll_khxx.setVisibility(View.VISIBLE);
                            tv_khxx.setVisibility(View.GONE);
                            customer = (Customer) data.getSerializableExtra("customer");
                            car = (Car) data.getSerializableExtra("car");
                            if(car.getPicList()!=null){
                                car.getPicList().addAll(car.getAddpicList());
                                car.getPicList().removeAll(car.getDeletepicList());
                            }
                            tv_cp.setText(car.getCarCode());
                            if (customer.getMobile() != null && !customer.getMobile().equals("")) {
                                tv_phone.setText(customer.getMobile());
                            } else {
                                tv_phone.setText("");
                            }
                            tv_ccr_name.setText(customer.getConsumerName());
                            break;
                        case 894://扫码回来
                            // A camera scan passes the returned barcode unchanged to the same
                            // query request as the hardware path; the digit check and the 10-digit
                            // padding are not applied here.
                            Intent intent = new Intent(CustomerCarReceptionOrderActivity.this, ScanQueryActivity.class);
                            if (customer != null) {
                                intent.putExtra("ConsumerId", customer.getConsumerId());
                            } else {
                                intent.putExtra("ConsumerId", "0");
                            }
                            if (!TextUtils.isEmpty(tv_cp.getText().toString())) {
                                intent.putExtra("CarCode", tv_cp.getText().toString());
                            }
                            intent.putExtra("ScanType", 2);
                            intent.putExtra("barCode", data.getStringExtra("barCode"));
                            intent.putExtra("type", 1);
                            intent.putExtra("ltyb", ltyb);
                            startActivityForResult(intent, 895);
                            break;
                        case 42:
                            // Leaving the new-customer state swaps the prompt for the customer
                            // block, once.
                            if (isNewCustomer) {
                                isNewCustomer = false;
                                ll_khxx.setVisibility(View.VISIBLE);
                                tv_khxx.setVisibility(View.GONE);
                            }
                            customer = (Customer) data.getSerializableExtra("customer");
                            if (customer.getMobile() != null && !customer.getMobile().equals("")) {
                                tv_phone.setText(customer.getMobile());
                            } else {
                                tv_phone.setText("");
                            }

                            tv_ccr_name.setText(customer.getConsumerName());
                            // The edited customer is also written onto the car, so the car's owner
                            // fields match the customer sent with the order and the draft.
                            car.setComsumerId(customer.getConsumerId());
                            car.setComsumerName(customer.getConsumerName());
                            break;
                        case 60:
                            // The reception helper edited elsewhere replaces the current one,
                            // including its times, mileage and adviser.
                            orderHelper = (OrderHelper) data.getSerializableExtra("orderHelper");
                            break;
                        case 54://扫描VIN
                            // Set false before the text is written, so a watcher attached to this
                            // box skips this change; the explicit GetVIN below is the lookup for
                            // it.
                            isVinUpdate = false;
                            String vinHolder = data.getStringExtra("VIN");
                            et_reception_car_VIN.setText(vinHolder);
                            et_reception_car_VIN.setSelection(et_reception_car_VIN.getText().length());
                            // The VIN is looked up only when a car is loaded, the VIN is not empty
                            // and it differs from the car's stored VIN, which avoids a repeat
                            // request for the same VIN.
                            if (car != null && vinHolder != null && !vinHolder.equals("") && !vinHolder.equals(car.getVINCode())) {
                                GetVIN();
                            }
                            break;
                        case 39:
                            // The check id stored here is what iv_right reopens and what the order
                            // extension sends.
                            String CheckCarID = data.getStringExtra("CheckCarID");
                            orderHelper.setCheckCarID(CheckCarID);

                            break;
                        case AddMaterialActivity.CustomerCarReceptionOrder_AddMaterial:
                            // The material list returned by the editor replaces the current one,
                            // and the rows and total are redrawn.
                            orderBringItems = (List<OrderBringItem>) bundle.getSerializable("orderBringItems");
                            addMaterialItems();

                            break;
                    }
                }
            }
        }

    }

    /**
     * 跳转后回来，删除会员卡项目View
     */
    private void deteleMemberCardItemView(HashMap<String, ProdItemModel> prodItemModelMapa, boolean isMemberCard) {
        // Removes every card package row and every card discount row from the layouts and the
        // maps, before the new card items are added. With a selected card, returned items that
        // match an old card row take that row's whole quantity first, so a re-pick keeps what was
        // entered.
        HashMap<String, ProdItemModel> deleteProdItemModelMap = new HashMap<>();
        // Both branches remove the same rows; they differ only in the quantity copy, done when a
        // card is selected.
        if (isMemberCard) {
            for (ProdItemModel prodItemModel : prodItemModelMap.values()) {
                if (prodItemModel.getIsVip() || prodItemModel.getPreferential()) {
                    for (ProdItemModel prodItemModel1 : prodItemModelMapa.values()) {
                        if (prodItemModel.getProdItemId().equals(prodItemModel1.getProdItemId())) {
                            prodItemModel1.setSelectNumber(prodItemModel.getSelectNumber());
                        }
                    }
                    if (prodItemModel.getProdType().equals("服务")) {
                        ll_order_service_items.removeView(map_item_selected.get(prodItemModel.getProdItemId()));
                    } else {
                        ll_order_accessories_items.removeView(map_item_selected.get(prodItemModel.getProdItemId()));
                    }
                    map_item_selected.remove(prodItemModel.getProdItemId());
                    deleteProdItemModelMap.put(prodItemModel.getProdItemId(), prodItemModel);
                }
            }
        } else {
            for (ProdItemModel prodItemModel : prodItemModelMap.values()) {
                if (prodItemModel.getIsVip() || prodItemModel.getPreferential()) {
                    if (prodItemModel.getProdType().equals("服务")) {
                        ll_order_service_items.removeView(map_item_selected.get(prodItemModel.getProdItemId()));
                    } else {
                        ll_order_accessories_items.removeView(map_item_selected.get(prodItemModel.getProdItemId()));
                    }
                    map_item_selected.remove(prodItemModel.getProdItemId());
                    deleteProdItemModelMap.put(prodItemModel.getProdItemId(), prodItemModel);
                }
            }
        }


        // Removal waits until after the loop, because the loop iterates prodItemModelMap and
        // removing from it inside would break the iteration.
        for (ProdItemModel prodItemModel : deleteProdItemModelMap.values()) {
            prodItemModelMap.remove(prodItemModel.getProdItemId());
        }
        // Shows the empty labels for any section that is now empty.
        isShowItemsTitle();
    }

    // 根据项目集合重建已选项目列表
    private void addProdItemModelMsf(HashMap<String, ProdItemModel> prodItemModelHashMap) {
        // Rebuilds every scanned row from scratch. Entries with zero whole and zero fractional
        // quantity are skipped, and each other entry gets a row keyed by barcode, with its period
        // field, adviser and extra switch. The total is recomputed at the end.
        tv_no_mjslt.setVisibility(View.VISIBLE);
        ll_order_mjslt_items.removeAllViews();
        map_item_selected_msf.clear();
        for (String key : prodItemModelHashMap.keySet()) {
            final ProdItemModel pimMap = prodItemModelHashMap.get(key);

            // An entry is skipped only when both counts are 0; one non-zero count is enough to
            // draw it.
            boolean isZeroQuantity = false;
            if (pimMap.getSelectNumberPart() == 0) {
                if (pimMap.getSelectNumber() == 0) {
                    isZeroQuantity = true;
                }
            }

            if (!isZeroQuantity) {
                final View v = LayoutInflater.from(this).inflate(R.layout.customer_order_item_two, null);
                final TextView tv_tm = v.findViewById(R.id.tv_tm);//条码
                final EditText tv_zq = v.findViewById(R.id.tv_zq);//周期
                LinearLayout ll_tm_zq = v.findViewById(R.id.ll_tm_zq);
                ll_tm_zq.setVisibility(View.VISIBLE);


                // The row shows the barcode key itself, and the period field starts from the
                // item's stored period when it has one.
                tv_tm.setText(key);
                if (!TextUtils.isEmpty(pimMap.getLeadTime())) {
                    tv_zq.setText(pimMap.getLeadTime());
                }


                // Tapping the period field selects all of its text, so a new period replaces the
                // old one instead of being appended to it.
                tv_zq.setSelectAllOnFocus(true);
                tv_zq.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tv_zq.setText(tv_zq.getText().toString());
                        Selection.selectAll(tv_zq.getText());
                    }
                });
                // The period typed goes straight into the item, so a redraw or a saved draft keeps
                // it; getOrderMessage and SaveDeliveryBarCode read it from the field again anyway.
                tv_zq.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        pimMap.setLeadTime(s.toString());
                    }
                });


                final TextView tv_item_name = v.findViewById(R.id.tv_item_name);//细项名称
                final TextView tv_item_originalPrice = v.findViewById(R.id.tv_item_originalPrice);//原单价
                final TextView tv_item_brandModel = v.findViewById(R.id.tv_item_brandModel);//型号品牌
                tv_item_brandModel.setVisibility(View.GONE);//隐藏
                final TextView tv_item_number = v.findViewById(R.id.tv_item_number);//数量
                final TextView tv_item_discountPrice = v.findViewById(R.id.tv_item_discountPrice);//实际单价(折扣价)
                final TextView tv_item_subtotal = v.findViewById(R.id.tv_item_subtotal);//小计
                LinearLayout ll_order_update = v.findViewById(R.id.ll_order_update);//修改
                LinearLayout ll_order_itemDelete = v.findViewById(R.id.ll_order_itemDelete);//删除

                //================================VIP卡标识 折扣===================================================
                ImageView iv_kjkd_vip = v.findViewById(R.id.iv_kjkd_vip);//vip
                TextView tv_kjkd_hui = v.findViewById(R.id.tv_kjkd_hui);//折扣
                //==========================================================================================

                //销售顾问
                LinearLayout ll_item_xsgw = v.findViewById(R.id.ll_item_xsgw);
                TextView tv_item_xsgw = v.findViewById(R.id.tv_item_xsgw);

                //是否增项 开关
                SwitchButton sb_item_sfzx = v.findViewById(R.id.sb_item_sfzx);
                if (pimMap.isExtra()) {//默认是否增项
                    sb_item_sfzx.setChecked(true);
                } else {
                    sb_item_sfzx.setChecked(false);
                }
                //设置销售顾问名称
                tv_item_xsgw.setText(pimMap.getSalesManName());

                //修改
                ll_order_update.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Editing first asks the server for this customer's last unit price for
                        // the product; without a customer the dialog opens directly with 0. The
                        // row's own ltyb value is passed on, so the dialog hides its price, stock,
                        // hours and quantity rows in that mode.
                        if (customer != null) {
                            GetConsumerBeforeOrderItemInfo(prodItemModelHashMap.get(key), customer.getConsumerId(), key, ltyb);
                        } else {
                            //打开项目编辑框
                            showUpdateItem(prodItemModelHashMap.get(key), "0", key, ltyb);
                        }
                    }
                });
                tv_item_name.setText(pimMap.getProdItemName());//项目名称
                tv_item_originalPrice.setText(Utils.doubleTwo(pimMap.getPrice()));//原单价
                // Services hide the brand and model. Parts show "brand-model" only when both are
                // present; otherwise that line is hidden too.
                if (pimMap.getProdType().equals("服务")) {
                    //项目隐藏品牌型号
                    tv_item_brandModel.setVisibility(View.GONE);
                } else {
                    //配件显示品牌和型号
                    if (pimMap.getBrandName() != null && !pimMap.getBrandName().equals("") && pimMap.getModelNum() != null && !pimMap.getModelNum().equals("")) {
                        String brandModel = pimMap.getBrandName();
                        if (pimMap.getModelNum() != null && !pimMap.getModelNum().equals("")) {
                            if (brandModel != null && !brandModel.equals("")) {
                                brandModel = brandModel + "-" + pimMap.getModelNum();
                            } else {
                                brandModel = pimMap.getModelNum();
                            }
                        }
                        tv_item_brandModel.setText(brandModel);
                    } else {
                        tv_item_brandModel.setVisibility(View.GONE);
                    }

                }
                // Only the count that fits the type is kept: services use the whole count and
                // parts the fractional one, and the other is written back as 0. A part at 1.0 and
                // 1 becomes 1.0 and 0.
                int number = 0;
                double partNumber = 0;
                if (pimMap.getProdType().equals("服务")) {
                    number = pimMap.getSelectNumber();
                } else {
                    partNumber = pimMap.getSelectNumberPart();
                }

                if (pimMap.getProdType().equals("服务")) {
                    tv_item_number.setText(number + "");//数量
                } else {
                    tv_item_number.setText(Utils.doubleTwo(partNumber));//数量
                }

                pimMap.setSelectNumber(number);//数量
                pimMap.setSelectNumberPart(partNumber);

                // Pricing order: a stored actual price wins. Otherwise, with a card, the list
                // price is scaled by the card's service or parts discount, so 100 at 90 gives 90;
                // without a card the list price is used. The shown value is written back as the
                // actual price.
                if (memberCard != null && memberCard.getId() != null) {
                    if (pimMap.getActualUnitPrice() != null && !pimMap.getActualUnitPrice().equals("")) {
                        tv_item_discountPrice.setText(Utils.doubleTwo(pimMap.getActualUnitPrice()));//设置实际单价
                    } else {
                        //有会员卡时按会员卡折扣计算
                        if (pimMap.getProdType().equals("服务")) {
                            tv_item_discountPrice.setText(Utils.doubleTwo(Double.parseDouble(pimMap.getPrice()) * Integer.parseInt(memberCard.getServiceDiscount()) / 100.0));
                        } else {
                            tv_item_discountPrice.setText(Utils.doubleTwo(Double.parseDouble(pimMap.getPrice()) * Integer.parseInt(memberCard.getPartsDiscount()) / 100.0));
                        }
                        pimMap.setActualUnitPrice(tv_item_discountPrice.getText().toString());//设置实际单价：折扣单价 去两位小数
                    }
                } else {
                    if (pimMap.getActualUnitPrice() != null && !pimMap.getActualUnitPrice().equals("")) {
                        tv_item_discountPrice.setText(Utils.doubleTwo(pimMap.getActualUnitPrice()));//设置实际单价
                    } else {
                        tv_item_discountPrice.setText(Utils.doubleTwo(Utils.doubleTwo(pimMap.getPrice())));//设置实际单价：去两位小数
                    }
                    pimMap.setActualUnitPrice(tv_item_discountPrice.getText().toString());//设置实际单价：去两位小数
                }

                // Subtotal = shown actual price × quantity, for example 90 × 1.5 = 135, using the
                // whole count for services and the fractional count for parts.
                if (pimMap.getProdType().equals("服务")) {
                    tv_item_subtotal.setText(Utils.doubleTwo(Arith.mul(Utils.getDouble(tv_item_discountPrice.getText().toString()), pimMap.getSelectNumber())));
                } else {
                    tv_item_subtotal.setText(Utils.doubleTwo(Arith.mul(Utils.getDouble(tv_item_discountPrice.getText().toString()), pimMap.getSelectNumberPart())));
                }

                //删除
                ll_order_itemDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Deleting a card item or a discount item first clears its selected flag
                        // in the card-list entry whose package id matches memberCard, so that list
                        // no longer marks it as chosen.
                        if (pimMap.getIsVip()) {
                            for (int j = 0; j < memberCardList.size(); j++) {
                                if (memberCard.getPackageId().equals(memberCardList.get(j).getPackageId())) {
                                    for (int i = 0; i < memberCardList.get(j).getItems().size(); i++) {
                                        if (pimMap.getProdItemId().equals(memberCardList.get(j).getItems().get(i).getProdItemId())) {
                                            memberCardList.get(j).getItems().get(i).setSelected(false);
                                        }
                                    }
                                }
                            }
                        }
                        if (pimMap.getPreferential()) {
                            for (int j = 0; j < memberCardList.size(); j++) {
                                if (memberCard.getPackageId().equals(memberCardList.get(j).getPackageId())) {
                                    for (int i = 0; i < memberCardList.get(j).getDisItems().size(); i++) {
                                        if (pimMap.getProdItemId().equals(memberCardList.get(j).getDisItems().get(i).getProdItemId())) {
                                            memberCardList.get(j).getDisItems().get(i).setIsSelected(false);
                                        }
                                    }
                                }
                            }
                        }
                        // The row is taken out of the layout, the view map and the shared scanned
                        // map before the total is recomputed from the views that remain.
                        ll_order_mjslt_items.removeView(v);
                        map_item_selected_msf.remove(key);
                        prodItemModelMapMsf.remove(key);
                        calculateTotalPrice();
                        isShowItemsTitle();
                    }
                });
                // Adding any row hides the empty label of the scanned section.
                ll_order_mjslt_items.addView(v);
                tv_no_mjslt.setVisibility(View.GONE);

                ll_item_xsgw.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogEmployee(tv_item_xsgw, pimMap);
                    }
                });

                // The view map is filled after all listeners are attached; the delete handler, the
                // total and the submit path find the row through this key.
                map_item_selected_msf.put(key, v);
            }
        }
        // The shared scanned map is cleared only when no row was drawn at all; entries skipped
        // while others were drawn stay in it.
        if (map_item_selected_msf.size() == 0) {
            prodItemModelMapMsf.clear();
        }
        calculateTotalPrice();
    }


    /**
     * After a card change, reprices every non-card item whose actual price still equals its list
     * price, using the current card's service or parts discount; 100 at 80 gives 80. Items whose
     * price was already discounted or edited keep it. Each repriced row gets a new subtotal, and
     * the total is recomputed at the end.
     */
    private void updatePrice() {
        for (String key : prodItemModelMap.keySet()) {
            if (!prodItemModelMap.get(key).getIsVip()){
                String actualUnitPrice = "";
                double price = 0.0;
                try {
                    price = Double.parseDouble(prodItemModelMap.get(key).getPrice());
                } catch (Exception ex) {
                }
                double actualUnitPriceOld = 0.0;
                try {
                    actualUnitPriceOld = Double.parseDouble(prodItemModelMap.get(key).getActualUnitPrice());
                } catch (Exception ex) {
                }

                // Prices are compared as parsed numbers, so "100" and "100.00" count as equal; an
                // unparsable value counts as 0.
                if (price == actualUnitPriceOld) {
                    if (memberCard != null && memberCard.getId() != null) {
                        if (prodItemModelMap.get(key).getProdType().equals("服务")) {
                            actualUnitPrice = Utils.doubleTwo(Double.parseDouble(prodItemModelMap.get(key).getPrice()) * Integer.parseInt(memberCard.getServiceDiscount()) / 100);
                        } else {
                            actualUnitPrice = Utils.doubleTwo(Double.parseDouble(prodItemModelMap.get(key).getPrice()) * Integer.parseInt(memberCard.getPartsDiscount()) / 100);
                        }
                    }

                    // The new price is written to the item before the row, so the order body and
                    // the screen agree.
                    prodItemModelMap.get(key).setActualUnitPrice(actualUnitPrice);

                    View view = map_item_selected.get(key);
                    TextView tv_item_discountPrice = (TextView) view.findViewById(R.id.tv_item_discountPrice);
                    TextView tv_item_subtotal = (TextView) view.findViewById(R.id.tv_item_subtotal);
                    tv_item_discountPrice.setText(actualUnitPrice);
                    // services count whole units, parts use the fractional quantity
                    double quantity = prodItemModelMap.get(key).getProdType().equals("服务")
                            ? prodItemModelMap.get(key).getSelectNumber()
                            : prodItemModelMap.get(key).getSelectNumberPart();
                    tv_item_subtotal.setText(Utils.doubleTwo(Double.parseDouble(tv_item_discountPrice.getText().toString()) * quantity));
                }
            }
        }
        calculateTotalPrice();
    }

    /**
     * Rebuilds the service and part rows from the given map. Zero-quantity entries are skipped and
     * afterwards removed from prodItemModelMap. Each other entry gets a row with name, price,
     * brand and model, quantity, actual price, subtotal, card markers, extra switch, adviser, and
     * edit and delete actions. The total is recomputed at the end.
     */
    private void addProdItemModel(HashMap<String, ProdItemModel> prodItemModelHashMap) {
        tv_no_pjxm.setVisibility(View.VISIBLE);
        tv_no_fwxm.setVisibility(View.VISIBLE);
        ll_order_service_items.removeAllViews();
        ll_order_accessories_items.removeAllViews();
        map_item_selected.clear();
        // Zero-quantity keys are collected before drawing and removed only after the loop, so no
        // map is changed while it is being iterated.
        ArrayList<String> zeroQuantityKeys = new ArrayList<>();
        for (String key : prodItemModelHashMap.keySet()) {
            if (prodItemModelHashMap.get(key).getSelectNumberPart() == 0 && prodItemModelHashMap.get(key).getSelectNumber() == 0) {
                zeroQuantityKeys.add(key);
            }

        }
        for (ProdItemModel pimMap : prodItemModelHashMap.values()) {
            if (pimMap.getSelectNumberPart() == 0 && pimMap.getSelectNumber() == 0) {
                continue;
            }
            final String key = pimMap.getProdItemId();
            final View v = LayoutInflater.from(this).inflate(R.layout.customer_order_item_two, null);
            // In 892 wholesale the price caption of every row reads as the wholesale price.
            if (type == 892) {
                TextView tv_yj = (TextView) v.findViewById(R.id.tv_yj);
                tv_yj.setText("批发价");
            }
            final TextView tv_item_name = (TextView) v.findViewById(R.id.tv_item_name);
            TextView tv_item_originalPrice = (TextView) v.findViewById(R.id.tv_item_originalPrice);
            final TextView tv_item_brandModel = (TextView) v.findViewById(R.id.tv_item_brandModel);
            final TextView tv_item_number = (TextView) v.findViewById(R.id.tv_item_number);
            TextView tv_item_discountPrice = (TextView) v.findViewById(R.id.tv_item_discountPrice);
            TextView tv_item_subtotal = (TextView) v.findViewById(R.id.tv_item_subtotal);
            LinearLayout ll_order_update = (LinearLayout) v.findViewById(R.id.ll_order_update);
            LinearLayout ll_order_itemDelete = (LinearLayout) v.findViewById(R.id.ll_order_itemDelete);
            ImageView iv_kjkd_vip = (ImageView) v.findViewById(R.id.iv_kjkd_vip);
            TextView tv_kjkd_hui = (TextView) v.findViewById(R.id.tv_kjkd_hui);
            LinearLayout ll_item_xsgw = (LinearLayout) v.findViewById(R.id.ll_item_xsgw);
            TextView tv_item_xsgw = (TextView) v.findViewById(R.id.tv_item_xsgw);
            SwitchButton sb_item_sfzx = (SwitchButton) v.findViewById(R.id.sb_item_sfzx);
            // The extra switch writes straight into the item, so the order body sends its current
            // state. The listener is attached before the initial setChecked, so that write also
            // goes through it.
            sb_item_sfzx.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                    pimMap.setExtra(isChecked);
                }
            });
            if (pimMap.isExtra()) {
                sb_item_sfzx.setChecked(true);
            } else {
                sb_item_sfzx.setChecked(false);
            }


            tv_item_xsgw.setText(pimMap.getSalesManName());
            boolean isPackageDisItem = false;
            double preferentialPrice = 0.0;
            // A non-card item listed among the card's discount items gets price × discount / 100,
            // so 150 at 80 gives 120, and it is flagged as a discount item. The matching discount
            // entry on the card-list entry with the same card code is marked selected. The first
            // match ends the search.
            if (null != memberCard && null != memberCard.getId() && null != memberCard.getDisItems() && memberCard.getDisItems().size() > 0) {
                for (int i = 0; i < memberCard.getDisItems().size(); i++) {
                    if (!pimMap.getIsVip() && memberCard.getDisItems().get(i).getProdItemId().equals(pimMap.getProdItemId())) {
                        try {
                            preferentialPrice = Arith.mul(Double.parseDouble(memberCard.getDisItems().get(i).getPrice()), Integer.parseInt(memberCard.getDisItems().get(i).getDiscount())) / 100;
                        } catch (Exception ex) {
                        }
                        //套餐属性
                        pimMap.setPreferential(true);
                        pimMap.setDiscount(memberCard.getDisItems().get(i).getDiscount());
                        isPackageDisItem = true;
                        for (int j = 0; j < memberCardList.size(); j++) {
                            if (memberCard.getCardCode().equals(memberCardList.get(j).getCardCode())) {
                                for (int k = 0; k < memberCardList.get(j).getDisItems().size(); k++) {
                                    if (pimMap.getProdItemId().equals(memberCardList.get(j).getDisItems().get(k).getProdItemId())) {
                                        memberCardList.get(j).getDisItems().get(k).setIsSelected(true);
                                    }
                                }
                            }
                        }
                        break;
                    }
                }
            }
            // Discount items show the discount badge; card package items show the card badge;
            // plain items show neither.
            if (isPackageDisItem) {
                tv_kjkd_hui.setVisibility(View.VISIBLE);
                iv_kjkd_vip.setVisibility(View.GONE);
            } else {
                tv_kjkd_hui.setVisibility(View.GONE);
                //会员
                if (pimMap.getIsVip()) {
                    iv_kjkd_vip.setVisibility(View.VISIBLE);
                } else {
                    iv_kjkd_vip.setVisibility(View.GONE);
                }
            }
            // Item rows always pass 0 as ltyb, so their edit dialog shows all fields even in ltyb
            // mode.
            ll_order_update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (customer != null) {
                        GetConsumerBeforeOrderItemInfo(prodItemModelHashMap.get(key), customer.getConsumerId(), key, 0);
                    } else {
                        showUpdateItem(prodItemModelHashMap.get(key), "0", key, 0);
                    }
                }
            });
            tv_item_name.setText(pimMap.getProdItemName());
            tv_item_originalPrice.setText(Utils.doubleTwo(pimMap.getPrice()));
            if (pimMap.getProdType().equals("服务")) {
                tv_item_brandModel.setVisibility(View.GONE);
            } else {
                // The brand and model line appears only when both parts have text; it then reads
                // "brand-model".
                if (null != pimMap.getBrandName() && !pimMap.getBrandName().equals("") && null != pimMap.getModelNum() && !pimMap.getModelNum().equals("")) {
                    String brandModel = pimMap.getBrandName();
                    if (null != pimMap.getModelNum() && !pimMap.getModelNum().equals("")) {
                        if (null != brandModel && !brandModel.equals("")) {
                            brandModel = brandModel + "-" + pimMap.getModelNum();
                        } else {
                            brandModel = pimMap.getModelNum();
                        }
                    }
                    tv_item_brandModel.setText(brandModel);
                } else {
                    tv_item_brandModel.setVisibility(View.GONE);
                }
            }
            int number = 0;
            double partNumber = 0.00;
            if (pimMap.getProdType().equals("服务")) {
                number = pimMap.getSelectNumber();
            } else {
                partNumber = pimMap.getSelectNumberPart();
            }

            // Card package items are capped at the card's remaining number. A service chosen 3
            // times with 2 left shows 2; a part at 2.5 with 1 left shows 1.
            if (pimMap.getIsVip()) {
                if (null != memberCard && null != memberCard.getId()) {
                    //套餐规则调整
                    for (int i = 0; i < memberCard.getItems().size(); i++) {
                        if (memberCard.getItems().get(i).getProdItemId().equals(key)) {
                            if (pimMap.getProdType().equals("服务")) {
                                if (number > Integer.parseInt(memberCard.getItems().get(i).getNumber())) {
                                    number = Integer.parseInt(memberCard.getItems().get(i).getNumber());
                                }
                            } else {
                                if (partNumber > Utils.getDouble(memberCard.getItems().get(i).getNumber())) {
                                    partNumber = Utils.getDouble(memberCard.getItems().get(i).getNumber());
                                }
                            }
                        }
                    }
                }
            }

            if (pimMap.getProdType().equals("服务")) {
                tv_item_number.setText(number + "");
            } else {
                tv_item_number.setText(Utils.doubleTwo(partNumber));
            }
            // The capped counts are written back, so the item model matches the row. Services keep
            // only the whole count and parts only the fractional one; the other becomes 0.
            pimMap.setSelectNumber(number);
            pimMap.setSelectNumberPart(partNumber);

            // A discount item always takes the card discount price, replacing any stored actual
            // price. Other rows use the stored actual price, then the card's category discount,
            // then the list price.
            if (isPackageDisItem) {
                tv_item_discountPrice.setText(Utils.doubleTwo(preferentialPrice));
                pimMap.setActualUnitPrice(Utils.doubleTwo(preferentialPrice));
            } else {
                if (null != memberCard && null != memberCard.getId()) {
                    if (null != pimMap.getActualUnitPrice() && !pimMap.getActualUnitPrice().equals("")) {
                        tv_item_discountPrice.setText(Utils.doubleTwo(pimMap.getActualUnitPrice()));
                    } else {
                        if (pimMap.getProdType().equals("服务")) {
                            tv_item_discountPrice.setText(Utils.doubleTwo(Double.parseDouble(pimMap.getPrice()) * Integer.parseInt(memberCard.getServiceDiscount()) / 100));
                        } else {
                            tv_item_discountPrice.setText(Utils.doubleTwo(Double.parseDouble(pimMap.getPrice()) * Integer.parseInt(memberCard.getPartsDiscount()) / 100));
                        }
                        pimMap.setActualUnitPrice(tv_item_discountPrice.getText().toString());
                    }
                } else {
                    if (null != pimMap.getActualUnitPrice() && !pimMap.getActualUnitPrice().equals("")) {
                        tv_item_discountPrice.setText(Utils.doubleTwo(pimMap.getActualUnitPrice()));
                    } else {
                        tv_item_discountPrice.setText(Utils.doubleTwo(Utils.doubleTwo(pimMap.getPrice())));
                    }
                    pimMap.setActualUnitPrice(tv_item_discountPrice.getText().toString());
                }
            }
            if (pimMap.getProdType().equals("服务")) {
                tv_item_subtotal.setText(Utils.doubleTwo(Arith.mul(Utils.getDouble(tv_item_discountPrice.getText().toString()), pimMap.getSelectNumber())));
            } else {
                tv_item_subtotal.setText(Utils.doubleTwo(Arith.mul(Utils.getDouble(tv_item_discountPrice.getText().toString()), pimMap.getSelectNumberPart())));
            }
            // Deleting clears the card flags as the scanned rows do, keyed here by product item
            // id. It then removes the row from its section, the view map and prodItemModelMap, and
            // recomputes the total and the empty labels.
            ll_order_itemDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //套餐属性调整
                    if (pimMap.getIsVip()) {
                        for (int j = 0; j < memberCardList.size(); j++) {
                            if (memberCard.getPackageId().equals(memberCardList.get(j).getPackageId())) {
                                for (int i = 0; i < memberCardList.get(j).getItems().size(); i++) {
                                    if (key.equals(memberCardList.get(j).getItems().get(i).getProdItemId())) {
                                        memberCardList.get(j).getItems().get(i).setSelected(false);
                                    }
                                }
                            }
                        }
                    }
                    //折扣
                    if (pimMap.getPreferential()) {
                        for (int j = 0; j < memberCardList.size(); j++) {
                            if (memberCard.getPackageId().equals(memberCardList.get(j).getPackageId())) {
                                for (int i = 0; i < memberCardList.get(j).getDisItems().size(); i++) {
                                    if (key.equals(memberCardList.get(j).getDisItems().get(i).getProdItemId())) {
                                        memberCardList.get(j).getDisItems().get(i).setIsSelected(false);
                                    }
                                }
                            }
                        }
                    }
                    if (pimMap.getProdType().equals("服务")) {
                        ll_order_service_items.removeView(v);
                    } else {
                        ll_order_accessories_items.removeView(v);
                    }
                    map_item_selected.remove(key);
                    prodItemModelMap.remove(key);
                    calculateTotalPrice();
                    isShowItemsTitle();
                }
            });
            // Services go to the service section and every other type to the parts section; the
            // matching empty label is hidden.
            if (pimMap.getProdType().equals("服务")) {
                ll_order_service_items.addView(v);
                tv_no_fwxm.setVisibility(View.GONE);
            } else {
                ll_order_accessories_items.addView(v);
                tv_no_pjxm.setVisibility(View.GONE);
            }
            //设置销售顾问
            ll_item_xsgw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogEmployee(tv_item_xsgw, pimMap);
                }
            });
            // Keyed by product item id, the same key the map and the delete handler use.
            map_item_selected.put(key, v);
        }
        // With no row drawn, the whole item map is cleared; otherwise only the zero-quantity keys
        // collected earlier are removed.
        if (map_item_selected.size() == 0) {
            prodItemModelMap.clear();
        } else {
            if (zeroQuantityKeys.size() > 0) {
                for (String s : zeroQuantityKeys) {
                    if (prodItemModelMap.containsKey(s)) {
                        prodItemModelMap.remove(s);
                    }
                }
            }
        }
        calculateTotalPrice();
    }


    /**
     * Only ever turns empty labels on: a section with no remaining item shows its label. Labels of
     * non-empty sections are left as they are, since the rebuild methods hide them when rows are
     * added.
     */
    private void isShowItemsTitle() {
        boolean service = false, accessories = false, lt = false;
        for (ProdItemModel prodItemModel : prodItemModelMap.values()) {
            if (prodItemModel.getProdType().equals("服务")) {
                service = true;
            } else {
                accessories = true;
            }
        }
        if (prodItemModelMapMsf.size() > 0) {
            lt = true;
        }
        if (!service) {
            tv_no_fwxm.setVisibility(View.VISIBLE);
        }
        if (!accessories) {
            tv_no_pjxm.setVisibility(View.VISIBLE);
        }
        if (!lt) {
            tv_no_mjslt.setVisibility(View.VISIBLE);
        }
    }


	/**
	 * 计算总计
	 */
	private void calculateTotalPrice() {
		// Grand total = subtotal text of every item and scanned row, plus the five fee fields
		// while the fee box is ticked, plus the tax while the invoice box is ticked, plus every
		// material price. With rows 100 and 50, fees 20, tax 6 and materials 10, tv_order_total
		// shows 150 and the grand total reads ￥186.
		double price = 0;
		Collection<View> itemViews = map_item_selected.values();
		for (View view : itemViews) {
			TextView tv_item_subtotal = (TextView) view.findViewById(R.id.tv_item_subtotal);
			String strPice = tv_item_subtotal.getText().toString();
			if (strPice != null && !strPice.equals("")) {
				// Subtotals are read back from the row text, so what a row shows, not its item
				// model, is what counts; an empty subtotal adds nothing.
				price += Double.parseDouble(strPice);
			}

		}
		//轮胎
		Collection<View> msfItemViews=map_item_selected_msf.values();
		for (View view : msfItemViews) {
			TextView tv_item_subtotal = (TextView) view.findViewById(R.id.tv_item_subtotal);
			String strPice = tv_item_subtotal.getText().toString();
			if (strPice != null && !strPice.equals("")) {
				price += Double.parseDouble(strPice);
			}

		}
		// This total holds only the rows; getOrderMessage starts the submitted price from it.
		tv_order_total.setText(Utils.formatFloatNumber(price));
		double otherPrice = 0;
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
			// One unparsable fee drops all five from the total, because the single exception skips
			// the whole sum; 10, "abc" and 5 count as 0.
			try {
				otherPrice = Double.parseDouble(diagnosisAmount) + Double.parseDouble(detectionAmount)
						+ Double.parseDouble(processingAmount) + Double.parseDouble(workinghoursAmount)
						+ Double.parseDouble(otherAmount);
			} catch (Exception e) {

			}

		}
		double priceInvoice = 0;
		// The tax counts only while the invoice box is ticked; an empty tax counts as 0 and an
		// unparsable one is dropped.
		if (cb_order_invoice.isChecked()) {
			String taxes = et_order_taxes.getText().toString();
			if (taxes.equals("")) {
				taxes = "0";
			}

			try {
				priceInvoice = Double.parseDouble(taxes);
			} catch (Exception e) {

			}
		}

		double materialPrice = 0;

			// Material prices are added whatever the checkboxes say; a price that cannot be read
			// is skipped.
			if (orderBringItems!=null&&orderBringItems.size()>0){
				for (int i=0;i<orderBringItems.size();i++){
					try {
						materialPrice += Utils.getDouble(orderBringItems.get(i).getPrice());
					}catch (Exception e){}
				}
			}



		double priceCount = price + otherPrice + priceInvoice+materialPrice;
		// Shown with the currency sign; the submitted price is calculated again in getOrderMessage
		// rather than read from this text.
		tv_order_countPrice.setText("￥" + Utils.formatFloatNumber(priceCount));
	}


	/**
	 * 修改选中项目的折扣、数量、单价等
	 * @param prodItemModel
	 */
	private void showUpdateItem(final ProdItemModel prodItemModel,String UnitPrice,final String key,int ltyb) {
		// Opens the edit dialog for one row. It shows the last price, discount, remark, work
		// hours, quantity, actual price and subtotal, and keeps subtotal and discount in step
		// while the user types. On confirm it validates and writes discount, hours, actual price,
		// remark and quantity back into the item and its row. For items with the tyre flag set to
		// 1, quantity and hours are locked.
		final android.app.AlertDialog builder = new android.app.AlertDialog.Builder(this).create();
		View view = LayoutInflater.from(this).inflate(R.layout.quick_order_customer_order_update_item, null);
		builder.setView(view);
		builder.show();
		// The layout is set on the window after show(), replacing the view given to setView, so
		// every lookup below goes through builder.findViewById.
		builder.getWindow().setContentView(R.layout.quick_order_customer_order_update_item);
		TextView tv_item_sccjj=(TextView) builder.findViewById(R.id.tv_item_sccjj);
		tv_item_sccjj.setText(Utils.doubleTwo(UnitPrice));
		TextView tv_item_name = (TextView) builder.findViewById(R.id.tv_item_name);
		tv_item_name.setText(prodItemModel.getProdItemName());
		final EditText tv_item_zkse = (EditText) builder.findViewById(R.id.tv_item_zkse);
		final EditText tv_item_remark = (EditText) builder.findViewById(R.id.tv_item_remark);
		final TextView tv_item_kykc=(TextView) builder.findViewById(R.id.tv_item_kykc);
		// Available stock = store number − locked number, so 10 and 3 show 7.0.
		tv_item_kykc.setText(""+ Arith.sub(Utils.getDouble(prodItemModel.getStoreNum()),Utils.getDouble(prodItemModel.getLockNum())));
		final LinearLayout ll_item_kykc=(LinearLayout)builder.findViewById(R.id.ll_item_kykc);
		// 备注
		tv_item_remark.setText(prodItemModel.getRemark());
		// The discount shown is the item's own when it has one. Otherwise it is 100 without a
		// card, the item's discount (locked) for card discount items, or else the card's service
		// or parts discount.
		if (prodItemModel.getDiscount() != null && !prodItemModel.getDiscount().equals("")) {
			tv_item_zkse.setText(prodItemModel.getDiscount());
		} else {
			if (memberCard == null || memberCard.getId() == null) {
				tv_item_zkse.setText("100");
			} else {
				if (prodItemModel.getPreferential()) {
					tv_item_zkse.setText(prodItemModel.getDiscount());
					tv_item_zkse.setEnabled(false);
				} else {
					if (prodItemModel.getProdType().equals("服务")) {
						tv_item_zkse.setText(memberCard.getServiceDiscount());
					} else {
						tv_item_zkse.setText(memberCard.getPartsDiscount());
					}
				}
			}
		}


		final EditText tv_item_gs = (EditText) builder.findViewById(R.id.tv_item_gs);
		LinearLayout ll_gs=(LinearLayout)builder.findViewById(R.id.ll_gs);
		// 892 wholesale relabels the fields as wholesale prices, hides work hours and shows the
		// item's list price as the wholesale price.
		if (type==892){
			LinearLayout ll_xsj=(LinearLayout)builder.findViewById(R.id.ll_xsj);
			TextView tv_item_xsj=(TextView)builder.findViewById(R.id.tv_item_xsj);
			TextView tv_sccjj=(TextView)builder.findViewById(R.id.tv_sccjj);
			TextView tv_sjdj=(TextView)builder.findViewById(R.id.tv_sjdj);
			TextView tv_xj=(TextView)builder.findViewById(R.id.tv_xj);
			tv_sccjj.setText("上次批发价");
			tv_sjdj.setText("实际批发价");
			tv_xj.setText("小计(数量*实际批发价)");
			ll_gs.setVisibility(View.GONE);
			ll_xsj.setVisibility(View.VISIBLE);
			tv_item_xsj.setText(Utils.doubleTwo(prodItemModel.getPrice()));
		}else {
			tv_item_gs.setText(prodItemModel.getWorkHour());
		}

		final EditText tv_item_sl = (EditText) builder.findViewById(R.id.tv_item_sl);
		// Tyre items keep the quantity and hours they had; only price, discount and remark can
		// change.
		if(prodItemModel.getIsMaxxisTyre()==1){
			tv_item_sl.setEnabled(false);
			tv_item_gs.setEnabled(false);
		}

			// Services take digits only and hide the stock line; parts also accept decimals and
			// show the fractional count.
			if (prodItemModel.getProdType().equals("服务")) {
				tv_item_sl.setInputType(InputType.TYPE_CLASS_NUMBER);
				tv_item_sl.setText(prodItemModel.getSelectNumber() + "");
				ll_item_kykc.setVisibility(View.GONE);
			} else {
				tv_item_sl.setInputType(InputType.TYPE_CLASS_NUMBER|InputType.TYPE_NUMBER_FLAG_DECIMAL);
				tv_item_sl.setText(Utils.doubleTwo(prodItemModel.getSelectNumberPart()));
			}



		final EditText tv_item_sjdj = (EditText) builder.findViewById(R.id.tv_item_sjdj);
		// The price at opening is kept so that confirm can tell whether the actual price was
		// changed.
		final String currentPrice = prodItemModel.getActualUnitPrice();
		tv_item_sjdj.setText(prodItemModel.getActualUnitPrice());
		tv_item_sjdj.setSelectAllOnFocus(true);
		tv_item_sjdj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				tv_item_sjdj.setText(tv_item_sjdj.getText().toString());
				Selection.selectAll(tv_item_sjdj.getText());
			}
		});
		tv_item_sl.setSelectAllOnFocus(true);
		tv_item_sl.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				tv_item_sl.setText(tv_item_sl.getText().toString());
				Selection.selectAll(tv_item_sl.getText());
			}
		});
		tv_item_gs.setSelectAllOnFocus(true);
		tv_item_gs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				tv_item_gs.setText(tv_item_gs.getText().toString());
				Selection.selectAll(tv_item_gs.getText());
			}
		});

		final TextView tv_item_xj = (TextView) builder.findViewById(R.id.tv_item_xj);
		// Starting subtotal = quantity × actual price rounded to two places; 3 × 12.5 gives 37.5.
		tv_item_xj
				.setText(Utils.formatFloatNumber(Arith.round(Utils.getDouble(tv_item_sl.getText().toString()) * Utils.getDouble(tv_item_sjdj.getText().toString()), 2)));



		// Card package items lock the discount and the actual price, so only quantity, hours and
		// remark can change.
		if(prodItemModel.getIsVip()) {//是否为会员项目
			tv_item_zkse.setEnabled(false);
			tv_item_sjdj.setEnabled(false);
		}

		// The quantity watcher trims the text to two decimals, then recomputes the subtotal from
		// quantity and actual price.
		tv_item_sl.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				String temp = s.toString();

				// More than two decimals are cut by deleting the third: "1.234" becomes "1.23".
				// That edit fires the watcher again with the trimmed text. A leading "." or text
				// without a dot is left alone.
				int posDot = temp.indexOf(".");
				if (posDot <= 0)
					;
				else {
					if (temp.length() - posDot - 1 > 2) {
						s.delete(posDot + 3, posDot + 4);
					}
				}
		        String sl=s.toString();
				// An empty quantity, or one starting with ".", shows a subtotal of 0.00.
				if (sl.equals("")||sl.substring(0, 1).equals(".")){
					tv_item_xj.setText("0.00");
				}else {
					double dsl = 0;
					try {
						dsl = Utils.getDouble(tv_item_sl.getText().toString());
					} catch (Exception e) {
					}
					double dsjdj = 0;
					try {
						dsjdj = Utils.getDouble(tv_item_sjdj.getText().toString());
					} catch (Exception e) {
					}
					tv_item_xj.setText(Utils.formatFloatNumber(Arith.round(Arith.mul(dsl, dsjdj), 2)));
				}
			}
		});
		// The price watcher recomputes the subtotal and then the discount from the actual price.
		tv_item_sjdj.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				String sjdj=s.toString();
				// An empty price, or one starting with ".", sets the subtotal to 0.00 and the
				// discount to 0.
				if (sjdj.equals("")||sjdj.substring(0, 1).equals(".")){
					tv_item_xj.setText("0.00");
					tv_item_zkse.setText("0");
			    }else {
					double sl = 0;
					try {
						sl = Utils.getDouble(tv_item_sl.getText().toString());
					} catch (Exception e) {
					}
					double dsjdj = 0;
					try {
						dsjdj = Utils.getDouble(tv_item_sjdj.getText().toString());
					} catch (Exception e) {
					}
					tv_item_xj.setText(Utils.formatFloatNumber(sl * dsjdj));
					// Discount = actual price / list price × 100; 85 against 100 gives 85. A list
					// price of 0 shows 100.
					if (Utils.getDouble(prodItemModel.getPrice()) != 0) {
						tv_item_zkse.setText(Utils
								.formatFloatNumber(Arith.div(Double.parseDouble(sjdj), Double.parseDouble(prodItemModel.getPrice()), 2) * 100));
					} else {
						tv_item_zkse.setText("100");
					}
				}
			}
		});
		//ltyb不为0时隐藏价格、库存、工时和数量
		if (ltyb!=0){
			LinearLayout ll_sccjj=(LinearLayout)builder.findViewById(R.id.ll_sccjj);
			LinearLayout ll_sl=(LinearLayout)builder.findViewById(R.id.ll_sl);
			ll_sccjj.setVisibility(View.GONE);
			ll_item_kykc.setVisibility(View.GONE);
			ll_gs.setVisibility(View.GONE);
			ll_sl.setVisibility(View.GONE);
		}

		Button cancel_btn = (Button) builder.findViewById(R.id.cancel_btn);
		cancel_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				builder.dismiss();

			}
		});
		Button confirm_btn = (Button) builder.findViewById(R.id.confirm_btn);
		confirm_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirm checks in order: discount present, quantity present and not 0, actual
				// price present, then the card's remaining number. Each failure shows a toast and
				// keeps the dialog open.
				if (tv_item_zkse.getText().toString().equals("")) {
					ToastUtil.show(CustomerCarReceptionOrderActivity.this, "折扣不能为空!");
				} else {
					if (tv_item_sl.getText().toString().equals("")) {
						ToastUtil.show(CustomerCarReceptionOrderActivity.this, "数量不能为空!");
				    } else if(Utils.getDouble(tv_item_sl.getText().toString())==0){
						ToastUtil.show(CustomerCarReceptionOrderActivity.this, "数量不能0!");
				    } else {
						if (tv_item_sjdj.getText().toString().equals("")) {
							if (type==892){
								ToastUtil.show(CustomerCarReceptionOrderActivity.this, "实际批发价不能为空!");
							}else {
								ToastUtil.show(CustomerCarReceptionOrderActivity.this, "实际单价不能为空!");
							}

						} else {
							// For items with a remaining card number the quantity may not exceed
							// it; 3 against "2" is refused.
							if(prodItemModel.getTotalNumber() != null && !prodItemModel.getTotalNumber().equals("") &&
									!tv_item_sl.getText().toString().equals("")
									&& Utils.getDouble(tv_item_sl.getText().toString()) > Utils.getDouble(prodItemModel.getTotalNumber())){
								ToastUtil.show(CustomerCarReceptionOrderActivity.this, "数量已超出会员卡内项目剩余数量!");
							} else {
								// The discount is written as typed; work hours are left out only
								// in 892 wholesale, where that field is hidden.
								prodItemModel.setDiscount(tv_item_zkse.getText().toString());
                                //工时
                                if (type==892){
                                }else {//实际批发价不用设置工时
                                    prodItemModel.setWorkHour(tv_item_gs.getText().toString());
								}
								prodItemModel.setActualUnitPrice(tv_item_sjdj.getText().toString());
								prodItemModel.setRemark(tv_item_remark.getText().toString());
								// A changed price on a tyre item updates every scanned row of the
								// same product id, because one product can appear under several
								// barcodes. An unchanged price, or a non-tyre item, updates only
								// the row for key.
								if (!currentPrice.equals(tv_item_sjdj.getText().toString())&&prodItemModel.getIsMaxxisTyre()==1){
									Iterator<String> iter=prodItemModelMapMsf.keySet().iterator();
									while (iter.hasNext()) {
										String key=iter.next();
										if(prodItemModel.getProdItemId().equals(prodItemModelMapMsf.get(key).getProdItemId())){
											ProdItemModel pim=prodItemModelMapMsf.get(key);
											View view=map_item_selected_msf.get(key);
											TextView tv_item_number = (TextView) view.findViewById(R.id.tv_item_number) ;
											TextView tv_item_discountPrice = (TextView) view.findViewById(R.id.tv_item_discountPrice);
											TextView tv_item_subtotal = (TextView) view.findViewById(R.id.tv_item_subtotal);
											tv_item_discountPrice.setText(prodItemModel.getActualUnitPrice());
											pim.setActualUnitPrice(tv_item_discountPrice.getText().toString());
											if(prodItemModel.getProdType().equals("服务")) {
												// Service quantities are parsed as an integer here;
												// the field accepts digits only for services.
												prodItemModel.setSelectNumber(Integer.parseInt(tv_item_sl.getText().toString()));
												tv_item_number.setText(prodItemModel.getSelectNumber() + "");
												tv_item_subtotal.setText(Utils.doubleTwo(Utils.getDouble(tv_item_discountPrice.getText().toString()) * prodItemModel.getSelectNumber()));
											}else{
												prodItemModel.setSelectNumberPart(Utils.getDouble(tv_item_sl.getText().toString()));
												prodItemModel.setSelectNumber((int)Utils.getDouble(tv_item_sl.getText().toString()));
												tv_item_number.setText(Utils.doubleTwo(prodItemModel.getSelectNumberPart()));
												tv_item_subtotal.setText(Utils.doubleTwo(Utils.getDouble(tv_item_discountPrice.getText().toString()) * prodItemModel.getSelectNumberPart()));
											}
										}
									}
								}else{
									// Tyre items find their row by barcode key in the scanned view
									// map, and other items by product item id in the item view
									// map.
									View view = null;
									if(prodItemModel.getIsMaxxisTyre()==1) {
										view = map_item_selected_msf.get(key);
									}else{
										view = map_item_selected.get(prodItemModel.getProdItemId());
									}
									TextView tv_item_number = (TextView) view.findViewById(R.id.tv_item_number) ;
									TextView tv_item_discountPrice = (TextView) view.findViewById(R.id.tv_item_discountPrice);
									TextView tv_item_subtotal = (TextView) view.findViewById(R.id.tv_item_subtotal);
									tv_item_discountPrice.setText(prodItemModel.getActualUnitPrice());
									if(prodItemModel.getProdType().equals("服务")) {
										prodItemModel.setSelectNumber(Integer.parseInt(tv_item_sl.getText().toString()));
										tv_item_number.setText(prodItemModel.getSelectNumber() + "");
										tv_item_subtotal.setText(Utils.doubleTwo(Utils.getDouble(tv_item_discountPrice.getText().toString()) * prodItemModel.getSelectNumber()));
									}else{
										prodItemModel.setSelectNumberPart(Utils.getDouble(tv_item_sl.getText().toString()));
										prodItemModel.setSelectNumber((int)Utils.getDouble(tv_item_sl.getText().toString()));
										tv_item_number.setText(Utils.doubleTwo(prodItemModel.getSelectNumberPart()));
										tv_item_subtotal.setText(Utils.doubleTwo(Utils.getDouble(tv_item_discountPrice.getText().toString()) * prodItemModel.getSelectNumberPart()));
									}
								}
								// The total is recomputed from the updated row text before the
								// dialog closes.
								calculateTotalPrice() ;
								builder.dismiss();
							}
						}
					}
				}
			}
		});

	}

    /**
     * Asks the server for this customer's last unit price for the product, with currentOrderId
     * fixed at 0, and opens the edit dialog with it. An empty or "null" result opens it with 0.00.
     * A server failure shows its message through the handler and no dialog opens.
     */
    private void GetConsumerBeforeOrderItemInfo(final ProdItemModel prodItemModel, String consumerId, final String key, final int ltyb) {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取最近一次开单金额:" + response);
                // The loading dialog is created only when the request is sent, so both callbacks
                // can dismiss it.
                orderDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        // The Result arrives as text; "null" is treated like an empty result.
                        if (result == null || result.equals("") || result.equals("null")) {
                            showUpdateItem(prodItemModel, "0.00", key, ltyb);
                        } else {
                            JSONObject resultObject = new JSONObject(result);
                            String UnitPrice = resultObject.getString("UnitPrice");
                            showUpdateItem(prodItemModel, UnitPrice, key, ltyb);
                        }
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

            @Override
            public void onMyErrorResponse(VolleyError error) {
                orderDialog.dismiss();
                MLog.i(error.toString());
                ToastUtil.showNetworkError(CustomerCarReceptionOrderActivity.this);
            }
        };
        // Without a network nothing is sent and the dialog does not open.
        if (Utils.isNetworkAvailable(this)) {
            orderDialog = Utils.createLoadingDialog(CustomerCarReceptionOrderActivity.this, "获取数据中,请稍后...");
            orderDialog.show();
            String path = Urls.GetConsumerBeforeOrderItemInfo;
            path += "?prodItemId=" + prodItemModel.getProdItemId();
            path += "&consumerId=" + consumerId;
            path += "&currentOrderId=0";
            MLog.i("获取最近一次开单金额：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);

        }
    }

    /**
     * Rebuilds the material rows from orderBringItems and recomputes the total. An empty or null
     * list only hides the block.
     */
    private void addMaterialItems() {
        if (orderBringItems != null && orderBringItems.size() > 0) {
            ll_material.setVisibility(View.VISIBLE);
            ll_order_material_item.removeAllViews();
            for (int i = 0; i < orderBringItems.size(); i++) {
                final OrderBringItem orderBringItem = orderBringItems.get(i);
                final View view = LayoutInflater.from(CustomerCarReceptionOrderActivity.this).inflate(R.layout.material_item_two, null);
                TextView tv_material_name = (TextView) view.findViewById(R.id.tv_material_name);
                TextView tv_material_number = (TextView) view.findViewById(R.id.tv_material_number);
                TextView tv_material_working_hours = (TextView) view.findViewById(R.id.tv_material_working_hours);
                TextView tv_material_unit = (TextView) view.findViewById(R.id.tv_material_unit);
                TextView tv_material_price = (TextView) view.findViewById(R.id.tv_material_price);
                LinearLayout ll_material_itemDelete = (LinearLayout) view.findViewById(R.id.ll_material_itemDelete);

                // Each delete button removes its own entry by object and its view; the block is
                // hidden when the last entry goes. getOrderMessage sums the current list, so a
                // deleted material is not sent.
                ll_material_itemDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        orderBringItems.remove(orderBringItem);
                        ll_order_material_item.removeView(view);
                        if (orderBringItems.size() == 0) {
                            ll_material.setVisibility(View.GONE);
                        }
                    }
                });

                tv_material_name.setText(orderBringItems.get(i).getItemName());
                tv_material_number.setText(orderBringItems.get(i).getNum());
                tv_material_working_hours.setText(orderBringItems.get(i).getWorkingHours());
                tv_material_unit.setText(orderBringItems.get(i).getUnit());
                tv_material_price.setText(Utils.doubleTwo(orderBringItems.get(i).getPrice()));
                ll_order_material_item.addView(view);
            }
            // The total is recomputed after all rows are drawn, so the material prices enter the
            // grand total.
            calculateTotalPrice();
        } else {
            ll_material.setVisibility(View.GONE);
        }
    }

    /**
     * Builds the order JSON, then posts it. When the network is down, or Utils.isPastDue() returns
     * true, the loading dialog closes and the submit button is enabled again; in the second case
     * message 1001 also makes the handler call Utils.showBuilder.
     */
    private void order() {
        orderMessage = getOrderMessage();
        MLog.i("开单提交的信息：" + orderMessage);
        if (Utils.isNetworkAvailable(CustomerCarReceptionOrderActivity.this)) {
            // The JSON is built before this check, so a generated order code is kept in
            // ConsumptionCode even when nothing is posted.
            if (Utils.isPastDue()) {
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
                rl_order.setEnabled(true);
                handler.sendEmptyMessage(1001);
            } else {
                createOrder();
            }
        } else {
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
            rl_order.setEnabled(true);
        }
    }
    
    /**
     * Posts the order JSON to PostConsumption. On success the returned id goes to orderResult and
     * SaveDeliveryBarCode runs next with the loading dialog still open. A failure or a server
     * refusal closes the dialog and enables the submit button again.
     */
    private void createOrder() {
        MLog.i("开单数据：" + orderMessage);
        // A parse failure here leaves the body null; the request is still sent.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(orderMessage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dialog.dismiss();
                rl_order.setEnabled(true);
                MLog.i(volleyError.toString());
                ToastUtil.showNetworkError(CustomerCarReceptionOrderActivity.this);
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                MLog.i("开单返回:" + jsonObject.toString());
                try {
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        // The dialog stays open into SaveDeliveryBarCode, whose callbacks close
                        // it.
                        orderResult = jsonObject.getString("Result");
                        SaveDeliveryBarCode();
                    } else {
                        rl_order.setEnabled(true);
                        dialog.dismiss();
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    dialog.dismiss();
                    rl_order.setEnabled(true);
                    e.printStackTrace();
                }
            }
        };
        if (Utils.isNetworkAvailable(CustomerCarReceptionOrderActivity.this)) {
            // A dialog left from an earlier request, such as the state update, is reused as it is;
            // a new one is made only when none exists.
            if (dialog == null) {
                dialog = Utils.createLoadingDialog(CustomerCarReceptionOrderActivity.this, "请稍后...");
                dialog.show();
            }
            HttpVolley.sendNetworkConnectionJson(Urls.PostConsumption, jsonObject, lj, handler);
        } else {
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
            rl_order.setEnabled(true);
        }
    }

    /**
     * Sends each scanned barcode with its product id and period under the new order id. On
     * success, type 4 returns the order id to the caller with result 1001; other types open the
     * order details, close earlier reception screens and, for type 5, mark the appointment as
     * finished. The request is sent even when no barcode was scanned, so the list may be empty.
     */
    private void SaveDeliveryBarCode() {
        DeliveryBarCode deliveryBarCode = new DeliveryBarCode();
        deliveryBarCode.setDeliveryID(orderResult);
        List<DeliveryBarCodeKeyValue> list = new ArrayList<DeliveryBarCodeKeyValue>();
        // Every key in the scanned map needs a row view, because the period is read from that
        // view's field.
        for (String key : prodItemModelMapMsf.keySet()) {
            TextView tv_zq = (TextView) map_item_selected_msf.get(key).findViewById(R.id.tv_zq);
            DeliveryBarCodeKeyValue deliveryBarCodeKeyValue = new DeliveryBarCodeKeyValue();
            deliveryBarCodeKeyValue.setBarCode(key);
            deliveryBarCodeKeyValue.setProductId(prodItemModelMapMsf.get(key).getProdItemId());
            deliveryBarCodeKeyValue.setLeadTime(tv_zq.getText().toString());
            list.add(deliveryBarCodeKeyValue);
        }
        deliveryBarCode.setBarCodeList(list);
        String json = gson.toJson(deliveryBarCode);

        MLog.i("记录消费开单后条码数据：" + json);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
                rl_order.setEnabled(true);
                MLog.i(volleyError.toString());
                ToastUtil.showNetworkError(CustomerCarReceptionOrderActivity.this);
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                if (dialog != null) {
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
                MLog.i("记录消费开单后条码数据:" + jsonObject.toString());
                Intent order;
                try {
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        ToastUtil.show(CustomerCarReceptionOrderActivity.this, "开单成功!");

                        // For type 4 the caller receives the result intent; no details screen is
                        // started here.
                        if (type == 4) {
                            order = new Intent(CustomerCarReceptionOrderActivity.this, CustomerCarReceptionOrderDetailsActivity.class);
                            // Loaded orders whose status is "完工" or "派工" return status 2 and
                            // others return 3, both with type 1; the 893 wholesale reload returns
                            // only the order id.
                            if (maxxis != 893) {
                                if (simpleOrderModel.getStatus().equals("完工")) {
                                    order.putExtra("status", 2);
                                } else if (simpleOrderModel.getStatus().equals("派工")) {
                                    order.putExtra("status", 2);
                                } else {
                                    order.putExtra("status", 3);
                                }
                                order.putExtra("type", 1);
                            }

                            order.putExtra("OrderId", orderResult);
                            setResult(1001, order);
                        } else {
                            order = new Intent(CustomerCarReceptionOrderActivity.this, CustomerCarReceptionOrderDetailsActivity.class);
                            order.putExtra("OrderId", orderResult);
                            order.putExtra("type", 1);
                            if (ltyb == 1) {
                                order.putExtra("ltyb", ltyb);
                            }
                            if (type == 892) {
                                order.putExtra("maxxis", 892);
                            }

                            // The details screen gets the new order id, and also ltyb when it is 1
                            // and maxxis 892 for wholesale.
                            startActivity(order);
                            // The appointment is closed only after a successful order; its reply
                            // is not waited for before this screen finishes.
                            if (type == 5) {
                                ChangeApptid();
                            }
                            //点击开单关闭上一页
                            if (ReceptionOrderActivity.myActivity != null) {
                                // Earlier screens of the flow, kept in static fields, are closed
                                // and their fields cleared, so back navigation does not return to
                                // them.
                                ReceptionOrderActivity.myActivity.finish();
                                ReceptionOrderActivity.myActivity = null;
                            }
                            //点击开单关闭上一页
                            if (CustomerCarReceptionActivity.myActivity != null) {
                                CustomerCarReceptionActivity.myActivity.finish();
                                CustomerCarReceptionActivity.myActivity = null;
                            }
                        }
                        finish();
                    } else {
                        rl_order.setEnabled(true);
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    rl_order.setEnabled(true);
                }

            }
        };
        if (Utils.isNetworkAvailable(CustomerCarReceptionOrderActivity.this)) {
            HttpVolley.sendNetworkConnectionJson(Urls.SaveDeliveryBarCode, jsonObject, lj, handler);
        } else {
            if (dialog != null) {
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
            rl_order.setEnabled(true);
        }
    }

    /**
     * Builds the PostConsumptionEntry JSON: the header, service and part lines from the drawn rows
     * plus scanned items merged by product, card usage lines, the order extension and flags.
     * Quantities changed for the merge are restored after serialising.
     */
    private String getOrderMessage() {
        EShop_Consumption Main = new EShop_Consumption();
        Main.setOrderLabel(orderLabelId);

        // generate a code from the current time plus a random suffix when none was given
        if (ConsumptionCode == null || ConsumptionCode.equals("")) {

            // x runs from 0 to 98 and is appended without padding, so the code is a 17-digit
            // timestamp followed by one or two digits.
            int x = (int) (Math.random() * (99));
            ConsumptionCode = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
            ConsumptionCode += x;
        }
        // The creation date is taken from the device clock at build time.
        String CreateDate = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());

        Main.setConsumptionCode(ConsumptionCode);
        Main.setConsumptionId(OrderResult);
        // Without a customer the order is anonymous and named after the shop. Otherwise the car id
        // and code, the customer and the card's code and rates are sent, which needs car to be
        // non-null.
        if (customer == null) {
            Main.setConsumptionType("匿名开单");
            Main.set_prddc_ShopName(employee.getShopName());
            Main.set_prddc_CustomerName(employee.getShopName());
        } else {
            Main.setConsumptionType("新开单");
            if (memberCard != null && memberCard.getId() != null) {
                //卡号
                Main.setMembershipCardCode(memberCard.getCardCode());
            }
            Main.setCarId(car.getId());
            // The VIN is sent only in ltyb mode; in other modes it reaches the server only through
            // saveData.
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

        // The price starts from the row total shown, so it matches calculateTotalPrice; the
        // currency sign is stripped first.
        String orderPrice = tv_order_total.getText().toString().replace("￥", "");

        // Fees and tax follow the same rules as calculateTotalPrice, but an unparsable value shows
        // a toast, and that sum is left out while the order still continues.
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

        // The tax is added only while the invoice box is ticked, as on screen.
        if (cb_order_invoice.isChecked()) {
            String taxes = et_order_taxes.getText().toString();
            if (taxes.equals("")) {
                taxes = "0";
            }
            try {
                priceCount += Double.parseDouble(taxes);
            } catch (Exception e) {
                ToastUtil.show(this, "税费金额填写不正确!");
            }
        }
        double materialPrice = 0;
        if (orderBringItems != null && orderBringItems.size() > 0) {
            for (int i = 0; i < orderBringItems.size(); i++) {
                try {
                    materialPrice += Utils.getDouble(orderBringItems.get(i).getPrice());
                } catch (Exception e) {
                }
            }
        }
        // Final price = rows + fees + tax + materials, so 150 + 20 + 6 + 10 is sent as "186.0".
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

        // Oil level, mileage and the adviser come from the reception helper; an adviser without an
        // id is not sent.
        if (orderHelper != null) {
            Main.setCurrentOilMass(orderHelper.getReceptionShopMeter());
            Main.setCurrentMileage(orderHelper.getReceptionShopMileage());


            if (orderHelper.getMarketEmployee() != null && orderHelper.getMarketEmployee().getEmployeeId() != null && !orderHelper.getMarketEmployee().getEmployeeId().equals("")) {
                Main.setSalesMan(orderHelper.getMarketEmployee().getEmployeeId());
                Main.setSalesManName(orderHelper.getMarketEmployee().getEmployeeName());
            }
        }


        // Invoice title, amount and tax are sent only while the box is ticked; the tax number and
        // tax point are always sent in the extension below.
        if (cb_order_invoice.isChecked()) {
            Main.setInvoiceStatus(true);
            Main.setInvoiceTitle(et_order_invoice_unit.getText().toString());
            Main.setInvoiceAmount(et_order_makeOutInvoice_money.getText().toString());
            Main.setFAmount(et_order_taxes.getText().toString());
        } else {
            Main.setInvoiceStatus(false);
        }
        // The other amount is sent whether the fee box is ticked or not; the flag set later tells
        // the server whether fees apply.
        Main.setOAmount(et_order_other_amount.getText().toString());


        List<EShop_Consumption_Details_prod> ConsumptionPrdctMs = new ArrayList<>();
        List<EShop_Consumption_Details_Serv> ConsumptionSrvMs = new ArrayList<>();

        List<ProdItemModel> prodItemModels = new ArrayList<>();

        //维修服务
        for (String key : map_item_selected.keySet()) {
            // Services come before parts in the detail list, each in row order, and the sort
            // numbers follow this list.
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
        // ltOriginal remembers, by object identity, the fractional quantity each item had before
        // scanned quantities were added, so the shared models can be restored after serialising. A
        // part at 2.0 plus two scanned rows of 1.0 is sent as 4.0 and goes back to 2.0.
        IdentityHashMap<ProdItemModel, Double> ltOriginal = new IdentityHashMap<>();
        // The period is copied from each row's field into its item, so the typed value is what
        // gets sent.
        for (String key : map_item_selected_msf.keySet()) {
            View view = map_item_selected_msf.get(key);
            TextView tv_zq = view.findViewById(R.id.tv_zq);
            prodItemModelMapMsf.get(key).setLeadTime(tv_zq.getText().toString());
            ltMap.put(key, prodItemModelMapMsf.get(key));
        }


        // Each scanned item is matched by product id against the lines built so far; a match adds
        // its fractional count onto that line.
        for (String key : ltMap.keySet()) {
            boolean hasLt = false;

            for (ProdItemModel prodItemModel : prodItemModels) {
                if (prodItemModel.getProdItemId().equals(ltMap.get(key).getProdItemId())) {
                    hasLt = true;
                    // Only the first addition to a line records its original count, so repeated
                    // merges still restore the true starting value.
                    if (!ltOriginal.containsKey(prodItemModel)) {
                        ltOriginal.put(prodItemModel, prodItemModel.getSelectNumberPart());
                    }
                    prodItemModel.setSelectNumberPart((prodItemModel.getSelectNumberPart() +
                            ltMap.get(key).getSelectNumberPart()));
                }
            }
            // A scanned product that has no line becomes its own line. Later barcodes of the same
            // product then match that line and are added to it, and that line's own count is
            // restored afterwards too.
            if (!hasLt) {
                prodItemModels.add(ltMap.get(key));
            }

        }


        //配件与服务
        for (int i = 0; i < prodItemModels.size(); i++) {
            // Lines are numbered in final order, so the sort values follow services, parts and
            // then the merged scanned items.
            ProdItemModel pim = prodItemModels.get(i);
            if (pim.getProdType().equals("服务")) {
                //服务
                EShop_Consumption_Details_Serv cds = new EShop_Consumption_Details_Serv();
                cds.setCompanyCode(employee.getCompanyId());
                // Service lines send the whole count and part lines the fractional count. Both
                // send the actual price as rate price and total, without multiplying by the
                // quantity.
                cds.setNumber(pim.getSelectNumber() + "");
                cds.setPrice(pim.getPrice());
                // The actual price is passed through Utils.doubleTwo before it is sent as the rate
                // price.
                cds.setRatePrice(Utils.doubleTwo(pim.getActualUnitPrice()));
                cds.setServerId(pim.getProdItemId());
                cds.setServerName(pim.getProdItemName());
                cds.setShopCode(pim.getShopId());
                cds.setStandardHours(pim.getWorkHour());
                cds.setTotal(cds.getRatePrice());
                cds.setDetailsServId(pim.getDetailsId());
                cds.setWorkHours(pim.getWorkHour());
                cds.setRemark(pim.getRemark());
                cds.setSalesMan(pim.getSalesMan());
                cds.setExtra(pim.isExtra());
                cds.setSalesManName(pim.getSalesManName());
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
                // Part lines carry the card's parts discount only when a card with an id is
                // present.
                if (memberCard != null && memberCard.getId() != null) {
                    cdp.set_srddc_MemberCardDiscount(memberCard.getPartsDiscount());
                }
                cdp.setCompanyCode(employee.getCompanyId());
                cdp.setNumber(pim.getSelectNumberPart() + "");
                cdp.setPrice(pim.getPrice());
                cdp.setProductId(pim.getProdItemId());
                cdp.setProductName(pim.getProdItemName());
                cdp.setWorkHours(pim.getWorkHour());

                cdp.setRatePrice(Utils.doubleTwo(pim.getActualUnitPrice()));
                // Part lines also carry the logged-in employee as salesman, alongside the item's
                // own adviser fields.
                cdp.setSalesman(employee.getId());
                cdp.setShopCode(pim.getShopId());
                cdp.setState("未完工");
                cdp.setDetailsProdId(pim.getDetailsId());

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
        // With a card, one usage line is sent for every card package item in prodItemModelMap;
        // scanned items are not included. Remaining = total − used, so 5 with 2 used sends 3 and
        // 2. Services parse the total as an integer and parts as a double.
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
            for (ProdItemModel prodItemModel : prodItemModelMap.values()) {
                if (prodItemModel.getIsVip()) {
                    EShop_Customer_MemberCard_Details cmcd = new EShop_Customer_MemberCard_Details();
                    cmcd.set_srddc_DetailsName(prodItemModel.getProdItemName());
                    cmcd.setExtra(prodItemModel.isExtra());
                    cmcd.setSalesMan(prodItemModel.getSalesMan());
                    cmcd.setDetailsID(prodItemModel.getDetailsId());

                    cmcd.setSalesManName(prodItemModel.getSalesManName());

                    if (prodItemModel.getProdType().equals("服务")) {
                        cmcd.setDetailsNumber(Integer.parseInt(prodItemModel.getTotalNumber()) - prodItemModel.getSelectNumber() + "");
                        cmcd.setConsumeNumber(prodItemModel.getSelectNumber() + "");

                    } else {
                        cmcd.setDetailsNumber((Utils.getDouble(prodItemModel.getTotalNumber()) - prodItemModel.getSelectNumberPart() + ""));
                        cmcd.setConsumeNumber(prodItemModel.getSelectNumberPart() + "");
                    }
                    cmcd.setMemberId(memberCard.getId());
                    cmcd.setShopCode(prodItemModel.getShopId());
                    cmcdList.add(cmcd);
                }
            }

        }


        // Reception data comes from the helper when there is one; otherwise only the fields below
        // are set.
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
        // In ltyb mode the reception time and the phone shown on screen replace the helper's
        // values.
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


        // The body sends the card, header, part lines, service lines and card usage lines
        // together.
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
            // The fee flag is set only while the box is ticked; the fee amounts themselves are in
            // the extension either way.
            pe.setIsOtherAmount(true);
        }

        // Every order from this screen is sent as type 1, and the order extension is always
        // updated.
        pe.setOrderType(1);

        // Materials are flagged and sent only when the list has entries.
        if (orderBringItems != null && orderBringItems.size() > 0) {
            pe.setUpdateOrderBringItem(true);
            pe.setIsBringItems(true);
            pe.setOrderBringItem(orderBringItems);
        }
        pe.setOrderExtend(orderExtend);

        // ltyb 1 marks the order as an extension order through the public field.
        if (ltyb == 1) {
            pe.IsExtensionOrder = 1;
        }


        // Any non-zero maxxis or type 892 sends kind 2; type 893 is also checked here.
        if (maxxis != 0 || type == 892 || type == 893) {
            pe.setKind(2);
        }

        // Serialised before the merged quantities are restored, so the body carries the summed
        // counts while the models return to their own.
        String orderJson = gson.toJson(pe);
        for (ProdItemModel m : ltOriginal.keySet()) {
            m.setSelectNumberPart(ltOriginal.get(m));
        }
        return orderJson;
    }

    /**
     * True when the whole string is digits, including the empty string, because the pattern allows
     * zero digits; "123" is true and "12a" is false.
     */
    public boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    /**
     * Second step of the load chain. It replaces memberCardList with the customer's cards, items
     * included, and picks memberCard: the card whose code matches the loaded order, or the first
     * card. It then calls getCar. A server refusal closes the screen.
     */
    private void GetCard(String carCode, int UIType) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Type", "2");
        map.put("Id", customer.getConsumerId());
        map.put("Code", "");
        map.put("HasItem", "true");
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取客户会员卡：" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        // The existing list is cleared and refilled in place, so memberCardList
                        // must already be non-null; the type branches create an empty list first.
                        memberCardList.clear();
                        List<MemberCard> newList = new Gson().fromJson(result, new TypeToken<List<MemberCard>>() {
                        }.getType());
                        if (newList != null) {
                            memberCardList.addAll(newList);
                        }
                        // When no card matches the order's code, memberCard keeps whatever it held
                        // before.
                        if (simpleOrderModel != null && simpleOrderModel.getCardCode() != null && !simpleOrderModel.getCardCode().equals("")) {
                            for (int i = 0; i < memberCardList.size(); i++) {
                                if (memberCardList.get(i).getCardCode().equals(simpleOrderModel.getCardCode())) {
                                    memberCardList.get(i).setSelect(true);
                                    memberCard = memberCardList.get(i);
                                }
                            }
                        } else {
                            if (memberCardList.size() > 0) {
                                memberCard = memberCardList.get(0);
                            }
                        }
                        // The car is requested only after the cards are set, so heavyOrder and
                        // initMaintenance price rows with the right card.
                        getCar(carCode, UIType);
                    } else {
                        // On refusal the screen is finished before the message is posted; the
                        // toast still shows through the handler.
                        dialog.dismiss();
                        finish();
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                dialog.dismiss();
                MLog.i(error.toString());
                ToastUtil.showNetworkError(CustomerCarReceptionOrderActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            HttpVolley.sendNetworkConnection(Urls.GetCard, map, ncbv, handler);
        }
    }

    /**
     * First step of the load chain. It loads the customer by id, the car code being only passed
     * along, and shows the loading dialog. It continues to GetCard only when the customer status
     * is "1"; any other status closes the dialog with a toast. A server refusal closes the screen.
     */
    private void getCustomerByCarCode(String carCode, int UIType, String customerId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Type", "1");
        // Lookup type "1" with the customer's id and an empty code.
        map.put("Id", customerId);
        map.put("Code", "");
        MLog.i("Id:" + customerId + "shopId:" + employee.getShopId());
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取的客户信息:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        customer = gson.fromJson(result, Customer.class);
                        // Only status "1" goes on; a customer with any other status is kept in the
                        // field, but no cards or car are loaded.
                        if (customer.getStatus().equals("1")) {
                            GetCard(carCode, UIType);
                        } else {
                            dialog.dismiss();
                            ToastUtil.show(CustomerCarReceptionOrderActivity.this, "客户已被停用!");
                        }

                    } else {
                        dialog.dismiss();
                        finish();
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                dialog.dismiss();
                MLog.i(error.toString());
                ToastUtil.showNetworkError(CustomerCarReceptionOrderActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            // The loading dialog made here stays open through GetCard and is closed by getCar.
            dialog = Utils.createLoadingDialog(CustomerCarReceptionOrderActivity.this, getString(R.string.app_dialog_hint));
            dialog.show();
            HttpVolley.sendNetworkConnection(Urls.GetConsumer, map, ncbv, handler);
        }
    }

    /**
     * Last step of the load chain. It loads the car by shop id and car code, closes the loading
     * dialog, then continues with heavyOrder for UIType 1 or initMaintenance for UIType 2; other
     * values only set car.
     */
    private void getCar(String carCode, int UIType) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Type", "3");
        // Lookup type "3" asks by shop and car code, unlike getCarById, which asks by car id.
        map.put("Id", employee.getShopId());
        map.put("Code", carCode);
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取车辆信息:" + response);
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        // The result is array text; the outer brackets are cut off so that a
                        // single element parses as an object, turning "[{...}]" into "{...}".
                        result = result.substring(1, result.length() - 1);
                        car = gson.fromJson(result, Car.class);
                        // heavyOrder reads simpleOrderModel, so UIType 1 is used only on the type
                        // 4 path that set it.
                        if (UIType == 1) {
                            heavyOrder(simpleOrderModel);
                        } else if (UIType == 2) {
                            initMaintenance();
                        }
                    } else {
                        finish();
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
                MLog.i(error.toString());
                dialog.dismiss();
                ToastUtil.showNetworkError(CustomerCarReceptionOrderActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            HttpVolley.sendNetworkConnection(Urls.GetCar, map, ncbv, handler);
        }
    }

    /**
     * Marks the appointment as finished by its id once the order is placed. Only a refusal or a
     * network error is reported.
     */
    private void ChangeApptid() {
        HashMap<String, String> map = new HashMap<>();
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("上传apptid：" + response.toString());
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean stutas = jsonObject.getBoolean("Success");
                    if (!stutas) {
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
                MLog.i(error.toString());
                ToastUtil.showNetworkError(CustomerCarReceptionOrderActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.YuYueDanOver;
            // The appointment id is passed in the URL; the parameter map stays empty.
            path += "?apptId=" + appt.getAPPTID();
            HttpVolley.sendNetworkConnection(path, map, ncbv, handler);
        }
    }

    /**
     * Sets the loaded order's state through a GET and treats the plain response "1" as success.
     * For type 4 and state 2 it then goes on to order(). The response "-1" fails without a toast,
     * any other text shows a retry toast, and both enable the submit button again.
     */
    private void UpdateConsumptionState(final int state) {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("修改工单状态:" + response);
                // The response is compared as plain text, not parsed as JSON.
                if (response.equals("1")) {
                    if (type == 4 && state == 2) {
                        order();
                    }
                } else {
                    dialog.dismiss();
                    rl_order.setEnabled(true);
                    if (!response.equals("-1")) {
                        ToastUtil.show(CustomerCarReceptionOrderActivity.this, "修改工单状态失败,请重试!");
                    }

                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                rl_order.setEnabled(true);
                dialog.dismiss();
                MLog.i(error.toString());
                ToastUtil.showNetworkError(CustomerCarReceptionOrderActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(CustomerCarReceptionOrderActivity.this, "请稍后...");
            dialog.show();
            String path = Urls.UpdateConsumptionState;
            path += "?state=" + state;
            path += "&shopCode=" + employee.getShopId();
            path += "&consumptionId=" + simpleOrderModel.getOrderId();
            path += "&companyCode=" + employee.getCompanyId();
            // The 893 wholesale reload also sends kind=2 here, matching the kind sent with the
            // order body.
            if (maxxis == 893) {
                path += "&kind=2";
            }
            MLog.i("修改工单状态：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        } else {
            rl_order.setEnabled(true);
        }
    }

    /**
     * Posts the part quantities for a stock check. Success continues the same way a submit without
     * the check would: the state update for type 4, otherwise order(). A refusal shows the server
     * message, with the shortage text appended when Code is 0, and enables the submit button
     * again.
     */
    private void CheckSotck(String message) {
        MLog.i("检查库存：" + message);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                checkSotckDialog.dismiss();
                rl_order.setEnabled(true);
                MLog.i(volleyError.toString());
                ToastUtil.showNetworkError(CustomerCarReceptionOrderActivity.this);
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                checkSotckDialog.dismiss();
                MLog.i("检查库存:" + jsonObject.toString());
                try {
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        if (type == 4) {
                            UpdateConsumptionState(2);
                        } else {
                            order();
                        }
                    } else {
                        rl_order.setEnabled(true);
                        String strmsg = jsonObject.getString("Message");
                        int Code = jsonObject.getInt("Code");
                        // Only Code 0 gets the shortage text added to the server's message.
                        if (Code == 0) {
                            strmsg += "库存不足";
                        }
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    rl_order.setEnabled(true);
                }
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            checkSotckDialog = Utils.createLoadingDialog(CustomerCarReceptionOrderActivity.this, "检查库存中,请稍后...");
            checkSotckDialog.show();
            HttpVolley.sendNetworkConnectionJson(Urls.CheckSotck, jsonObject, lj, handler);
        } else {
            rl_order.setEnabled(true);
        }
    }

    /**
     * Clears the shared maps so that the next order screen starts empty. Anything else holding
     * these shared instances sees them emptied as well.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LinkedHashMapShare.getInstance().getMemoryMap().clear();
        LinkedHashMapShare.getInstance().getMemoryMapMsf().clear();
    }

    /**
     * Loads the check templates and uses the first one whose name contains "保养查车" to create a
     * check order. If no such template exists a prompt is shown; an empty list shows a data-error
     * toast.
     */
    private void GetCheckModel() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                dialog.dismiss();
                MLog.i("查车模板:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String str = jsonObject.getString("Result");
                        List<CarCheckModel> carCheckModelList = gson.fromJson(str, new TypeToken<List<CarCheckModel>>() {
                        }.getType());
                        if (carCheckModelList != null && carCheckModelList.size() > 0) {
                            boolean noBycc = true;
                            for (int i = 0; i < carCheckModelList.size(); i++) {
                                // Only the first matching template is used; the loop ends as soon
                                // as one is found.
                                if (carCheckModelList.get(i).getModelName().contains("保养查车")) {
                                    SaveCheckOrder(carCheckModelList.get(i));
                                    noBycc = false;
                                    break;
                                }
                            }
                            if (noBycc) {
                                ToastUtil.show(CustomerCarReceptionOrderActivity.this, "请在PC端添加保养查车模版");
                            }
                        } else {
                            ToastUtil.show(CustomerCarReceptionOrderActivity.this, "数据错误,请稍后重试");
                        }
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

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                dialog.dismiss();
                ToastUtil.showNetworkError(CustomerCarReceptionOrderActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(CustomerCarReceptionOrderActivity.this, getString(R.string.app_dialog_getData));
            dialog.show();
            String path = Urls.GetCheckModel;
            MLog.i("查车模板：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * Creates a check order for the car with status "2", the helper's adviser and maintenance
     * mileage, and the template's type and id. On success it opens CheckCarActivity with the
     * returned Code as the check id under request 39, where that id is stored in orderHelper.
     */
    private void SaveCheckOrder(CarCheckModel carCheckModel) {
        final CheckOrder checkOrder = new CheckOrder();
        checkOrder.setCheckType(carCheckModel.getModelType());
        if (orderHelper.getMarketEmployee() != null) {
            checkOrder.setServiceMan(orderHelper.getMarketEmployee().getEmployeeId());
            checkOrder.setServiceManName(orderHelper.getMarketEmployee().getEmployeeName());
        }
        checkOrder.setCarCode(car.getCarCode());
        checkOrder.setCarCheckModelId(carCheckModel.getCarCheckModelId());
        checkOrder.setMileage(orderHelper.getMaintainMileage());
        checkOrder.setCarId(car.getId());
        // The request reuses the loading dialog made in GetCheckModel, which has already been
        // closed when the template arrived.
        checkOrder.setStatus("2");
        MLog.i("保存查车任务：" + gson.toJson(checkOrder));
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(gson.toJson(checkOrder));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                MLog.i(volleyError.toString());
                ToastUtil.showNetworkError(CustomerCarReceptionOrderActivity.this);
                dialog.dismiss();
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                dialog.dismiss();
                MLog.i("保存查车任务:" + jsonObject.toString());
                try {
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        // The new check's id comes back in the Code field rather than in Result.
                        String checkCarId = jsonObject.getString("Code");
                        Intent intent = new Intent(CustomerCarReceptionOrderActivity.this, CheckCarActivity.class);
                        intent.putExtra("type", 3);
                        intent.putExtra("carCode", car.getCarCode());
                        intent.putExtra("CheckCarID", checkCarId);
                        startActivityForResult(intent, 39);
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
        if (Utils.isNetworkAvailable(CustomerCarReceptionOrderActivity.this)) {
            HttpVolley.sendNetworkConnectionJson(Urls.SaveCheckOrder, jsonObject, lj, handler);
        }
    }
//是否需要重新VIN处理车型信息
    //endregion

    //region 查询销售顾问
    private void getGetEmployeeAll() {
        // Loads staff for the company and shop. A non-empty response adds a "-1" prompt entry
        // first and then only staff with status "1" or "2". The list is appended to and never
        // cleared, so the entries are added again each time this runs.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取到的工作人员名字:" + response);
                // An empty response shows a toast and leaves the list as it was.
                if (!response.equals("")) {
                    EShop_Employee ee = new EShop_Employee();
                    ee.setEmployeeId("-1");
                    ee.setEmployeeName("请选择销售顾问");
                    employees.add(ee);
                    List<EShop_Employee> newEmployees = new Gson().fromJson(response, new TypeToken<List<EShop_Employee>>() {
                    }.getType());
                    for (int i = 0; i < newEmployees.size(); i++) {
                        if (newEmployees.get(i).getStatus().equals("1") || newEmployees.get(i).getStatus().equals("2")) {
                            employees.add(newEmployees.get(i));
                        }
                    }
                } else {
                    ToastUtil.show(CustomerCarReceptionOrderActivity.this, "销售顾问数据获取失败!");
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                ToastUtil.showNetworkError(CustomerCarReceptionOrderActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetEmployeeAll;
            path += "?companyCode=" + employee.getCompanyId() + "&shopCode=" + employee.getShopId();
            MLog.i("工作人员名字：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);//工作人员列表
        }


    }

    /**
     * 选择销售顾问dialog
     *
     * @param textView
     */
    private void dialogEmployee(final TextView textView, final ProdItemModel prodItemModel) {
        // Lists the employees in a dialog. Picking one sets the row text and the item's adviser id
        // and name, and picking the "-1" prompt entry stores that placeholder too. The dialog
        // content is set on the window after show(), so views are found through
        // builder.findViewById.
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
        DialogEmployeeNameAdapter adapter = new DialogEmployeeNameAdapter(this, employees);
        lv_dialog.setAdapter(adapter);
        lv_dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The position indexes straight into employees, so the adapter must show the list
                // in the same order.
                textView.setText(employees.get(i).getEmployeeName());
                prodItemModel.setSalesMan(employees.get(i).getEmployeeId());
                prodItemModel.setSalesManName(employees.get(i).getEmployeeName());
                builder.dismiss();
            }
        });
    }

    /**
     * 查询VIN码信息
     */
    private void GetVIN() {
        // Starts the VIN chain by posting the VIN text. A parsed result goes on to CheckVinCode;
        // an empty result or a refusal closes the loading dialog and shows the rule-failure prompt
        // (type 2). The loading dialog is created if missing and shown if hidden, and stays open
        // through the lookups that follow.
        HashMap<String, String> map = new HashMap<>();
        map.put("Vincode", et_reception_car_VIN.getText().toString());
        MLog.i("查询VIN码：" + map.toString());
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("查询VIN码:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean Success = jsonObject.getBoolean("Success");
                    if (Success) {
                        String Result = jsonObject.getString("Result");
                        vin = gson.fromJson(Result, VIN.class);
                        // The parsed VIN is kept in the field, since every later lookup reads its
                        // brand, model, displacement, year or sales name.
                        if (vin != null) {
                            CheckVinCode(et_reception_car_VIN.getText().toString());//先判断此VIN码是否重复
                        } else {
                            dialog.dismiss();
                            showVinPromptDialog(2);
                        }
                    } else {
                        dialog.dismiss();
                        showVinPromptDialog(2);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                dialog.dismiss();
                MLog.i(error.toString());
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            // The shared dialog is reused when present, so a dialog left by an earlier request
            // serves this chain too.
            if (dialog == null)
                dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_getData));
            if (!dialog.isShowing())
                dialog.show();
            HttpVolley.volleStringRequestPost(Urls.VIN, map, ncbv);//VIN查询
        }
    }

    /**
     * vin码比对提示以及获取车辆信息提示框
     *
     * @param type 1为提示vin码比对重复 2为VIN码校验不通过提示
     */
    private void showVinPromptDialog(final int type) {
        // Type 2 (VIN failed the rules) shows a single confirm button that restores the car's
        // stored VIN. Type 1 (VIN already used) offers cancel, which restores the stored VIN, or
        // confirm, which goes on to the brand lookup with a new loading dialog.
        final Dialog vinPrompt = new Dialog(CustomerCarReceptionOrderActivity.this, R.style.mystyle);
        View view = LayoutInflater.from(CustomerCarReceptionOrderActivity.this).inflate(R.layout.vin_message_dialog, null);

        TextView tv_dialog_message = (TextView) view.findViewById(R.id.tv_dialog_message);//提示信息
        View view_vin_message_dialog_fgx = view.findViewById(R.id.view_vin_message_dialog_fgx);
        Button cancel_btn = (Button) view.findViewById(R.id.cancel_btn);//取消
        Button confirm_btn = (Button) view.findViewById(R.id.confirm_btn);//确定

        // For type 2 the cancel button and its divider are hidden and the message is replaced;
        // type 1 keeps the layout's own text.
        if (type == 2) {
            confirm_btn.setBackgroundResource(R.drawable.confirm_btn_select_one);
            view_vin_message_dialog_fgx.setVisibility(View.GONE);
            cancel_btn.setVisibility(View.GONE);
            tv_dialog_message.setText("此VIN码不符合校验规则或为非国际码，请仔细核对VIN码!");
        }

        vinPrompt.setContentView(view);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null)
                    dialog.dismiss();
                vinPrompt.dismiss();
                // The flag is set false before the restore, so the watcher swallows that change
                // instead of looking up the old VIN again.
                isVinUpdate = false;
                et_reception_car_VIN.setText(car.getVINCode());
            }
        });
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vinPrompt.dismiss();
                if (type == 2) {
                    isVinUpdate = false;
                    et_reception_car_VIN.setText(car.getVINCode());
                } else {
                    if (dialog != null)
                        dialog.dismiss();
                    // Confirming a VIN that is already used goes on with the lookup anyway, with a
                    // fresh loading dialog.
                    dialog = Utils.createLoadingDialog(CustomerCarReceptionOrderActivity.this, getString(R.string.app_dialog_getData));
                    dialog.show();
                    getCarBrandList();
                }
            }
        });
        vinPrompt.show();
    }

    /******************************************************
     *
     * 查询VIN码是否重复
     *
     *******************************************************/
    private void CheckVinCode(String vinCode) {
        // Asks whether this VIN is already used by another car, passing the current car's id. true
        // shows the duplicate prompt and false goes on to the brand lookup.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("查询VIN码是否重复:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        boolean result = jsonObject.getBoolean("Result");
                        // The loading dialog stays open in both cases; the prompt or the lookups
                        // after it close it.
                        if (result) {
                            showVinPromptDialog(1);
                        } else {
                            getCarBrandList();
                        }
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
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.CheckVinCode;
            path += "?vin=" + vinCode;
            // The car's id is sent so that the car's own VIN does not count as a duplicate.
            path += "&carid=" + car.getId();
            MLog.i("查询VIN码是否重复：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);//VIN查重
        }
    }

    /**
     * 获取汽车品牌类型
     */
    private void getCarBrandList() {
        // Loads all brands and takes the first whose name contains the VIN's brand text. A match
        // goes on to that brand's models; no match shows a toast and closes the dialog.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取车辆品牌信息返回：" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        List<CarBrand> sourceDateList = gson.fromJson(result, new TypeToken<List<CarBrand>>() {
                        }.getType());
                        CarBrand carBrand = null;
                        for (int i = 0; i < sourceDateList.size(); i++) {
                            // Matching is by substring, so a VIN brand of "AB" matches a brand
                            // named "AB Motors", and the first such brand in the list wins.
                            if (sourceDateList.get(i).getCateName().contains(vin.getBrand())) {
                                carBrand = sourceDateList.get(i);
                                break;
                            }
                        }
                        if (carBrand != null) {
                            getListCarModel(carBrand);
                        } else {
                            ToastUtil.show(CustomerCarReceptionOrderActivity.this, "没有匹配的车型");
                            dialog.dismiss();
                        }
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
                MLog.i(error.toString());
                dialog.dismiss();
                ToastUtil.showNetworkError(CustomerCarReceptionOrderActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetCarInfoCateByName;
            path += "?name=品牌";
            MLog.i("获取车辆品牌信息:" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);//获取汽车品牌
        }
    }

    /**
     * 获取车系车型信息
     *
     * @param carBrand
     */
    private void getListCarModel(final CarBrand carBrand) {
        // Loads the models of the brand and takes the first whose name contains the VIN's model. A
        // match goes on to displacements; otherwise the VIN, with the brand name and id filled in,
        // is offered in the pick dialog.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取车系车型：" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        List<CarBrand> carBrandList = gson.fromJson(result, new TypeToken<List<CarBrand>>() {
                        }.getType());
                        CarBrand carModel = null;
                        for (int i = 0; i < carBrandList.size(); i++) {
                            if (carBrandList.get(i).getCateName().contains(vin.getModel())) {
                                carModel = carBrandList.get(i);
                                break;
                            }
                        }
                        if (carModel != null) {
                            GetCarDisplacement(carBrand, carModel);
                        } else {
                            // The offer fills only the levels matched so far, so later fields keep
                            // the VIN lookup's own values.
                            List<VIN> vins = new ArrayList<>();
                            vin.setBrandName(carBrand.getCateName());
                            vin.setBrandId(carBrand.getCarInfoCateId());

                            vins.add(vin);
                            showVinDalog(vins);
                            dialog.dismiss();
                        }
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
                MLog.i(error.toString());
                dialog.dismiss();
                ToastUtil.showNetworkError(CustomerCarReceptionOrderActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetCarModelByBrandId;
            path += "?brandID=" + carBrand.getCarInfoCateId();
            MLog.i("获取车系车型：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);//获取车型信息
        }
    }

    /**
     * 获取车辆排量信息
     *
     * @param carBrand
     */
    private void GetCarDisplacement(final CarBrand carBrand, final CarBrand carModel) {
        // Loads the displacements under the model and takes the first whose name contains the
        // VIN's displacement. A match goes on to years; otherwise the VIN is offered with brand
        // and model filled in.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取车辆排量信息返回：" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        List<CarBrand> carDisplacementList = gson.fromJson(result, new TypeToken<List<CarBrand>>() {
                        }.getType());
                        CarBrand carDisplacement = null;
                        for (int i = 0; i < carDisplacementList.size(); i++) {
                            if (carDisplacementList.get(i).getCateName().contains(vin.getDisplacement())) {
                                carDisplacement = carDisplacementList.get(i);
                                break;
                            }
                        }
                        if (carDisplacement != null) {
                            GetCarInfoCateByName(carBrand, carModel, carDisplacement);
                        } else {

                            // Each fallback offers a one-entry list built from the same vin
                            // object.
                            List<VIN> vins = new ArrayList<>();
                            vin.setBrandName(carBrand.getCateName());
                            vin.setBrandId(carBrand.getCarInfoCateId());
                            vin.setModelId(carModel.getCarInfoCateId());
                            vin.setModelName(carModel.getCateName());
                            vins.add(vin);
                            showVinDalog(vins);
                            dialog.dismiss();
                        }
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

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                dialog.dismiss();
                ToastUtil.showNetworkError(CustomerCarReceptionOrderActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetCarInfoCateById;
            path += "?parentId=" + carModel.getCarInfoCateId();
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);//获取车辆排量信息
        }
    }




		/**
         * 根据排量获取年代款，并与VIN的年份匹配
         * @param carBrand
         * @param carModel
         * @param carDisplacement
         */
        private void GetCarInfoCateByName(final CarBrand carBrand, final CarBrand carModel , final CarBrand carDisplacement){
            // Loads the year versions under the displacement and takes the first whose name
            // contains the VIN's year. A match goes on to sales models; otherwise the VIN is
            // offered with brand, model and displacement filled in.
            NetCallBackVolley callBack = new NetCallBackVolley() {
                @Override
                public void onMyRespone(String response) {
                    MLog.i("获取车辆年份信息返回：" + response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        Boolean status = jsonObject.getBoolean("Success");
                        if (status) {
                            String result = jsonObject.getString("Result");
                            List<CarBrand> cmlist = gson.fromJson(result, new TypeToken<List<CarBrand>>() {}.getType());
                            CarBrand carYear = null;
                            for (int i = 0; i < cmlist.size(); i++) {
                                // As at every level, the first list entry containing the text
                                // wins.
                                if (cmlist.get(i).getCateName().contains(vin.getYear())) {
                                    carYear = cmlist.get(i);
                                    break;
                                }
                            }
                            if (carYear != null) {
                                getListCarModel(carBrand,carModel,carDisplacement,carYear);
                            }else{
                                List<VIN> vins = new ArrayList<>();
                                vin.setBrandName(carBrand.getCateName());//品牌名
                                vin.setBrandId(carBrand.getCarInfoCateId());
                                vin.setModelId(carModel.getCarInfoCateId());
                                vin.setModelName(carModel.getCateName());
                                vin.setCarDisplacement(carDisplacement.getCateName());
                                vins.add(vin);
                                showVinDalog(vins);
                                dialog.dismiss();
                            }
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
                @Override
                public void onMyErrorResponse(VolleyError error) {
                    MLog.i(error.toString());
                    dialog.dismiss();
                    ToastUtil.showNetworkError(CustomerCarReceptionOrderActivity.this);
                    return;
                }
            };
            if (Utils.isNetworkAvailable(this)) {
                String path = Urls.GetCarInfoCateById;
                path += "?parentId=" + carDisplacement.getCarInfoCateId();
                HttpVolley.volleStringRequestGetString(path, callBack, handler);
            }
        }

		/**
         * 根据年代款获取在销车型，并与VIN的在销车型匹配
         * @param carBrand
         * @param carModel
         * @param carDisplacement
         * @param carYear
         */
        private void getListCarModel(final CarBrand carBrand, final CarBrand carModel , final CarBrand carDisplacement, final CarBrand carYear){
            // Last lookup. It closes the loading dialog at once, loads the sales models under the
            // year, and takes the first whose name contains the VIN's sales name. Either way the
            // VIN is offered with brand, model, year and displacement filled in; a match also adds
            // the sales model name and its code as intake type.
            NetCallBackVolley callBack = new NetCallBackVolley() {
                @Override
                public void onMyRespone(String response) {
                    dialog.dismiss();
                    MLog.i("获取销售车型：" + response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        Boolean status = jsonObject.getBoolean("Success");
                        if (status) {
                            String result = jsonObject.getString("Result");
                            List<CarBrand> cmlist = gson.fromJson(result, new TypeToken<List<CarBrand>>() {}.getType());
                            CarBrand salesModel = null;
                            for (int i = 0; i < cmlist.size(); i++) {
                                // Matching uses the VIN's sales name, the same value saveData
                                // later stores as the car's sale name.
                                if (cmlist.get(i).getCateName().contains(vin.getSalesName())) {
                                    salesModel = cmlist.get(i);
                                    break;
                                }
                            }
                            List<VIN> vins = new ArrayList<>();
                            if(salesModel!=null){
                                vin.setBrandName(carBrand.getCateName());//品牌名
                                vin.setBrandId(carBrand.getCarInfoCateId());//品牌ID
                                vin.setModelId(carModel.getCarInfoCateId());//车系ID
                                vin.setModelName(carModel.getCateName());//车系名字
                                vin.setCarYear(carYear.getCateName());//年代款名字
                                vin.setCarDisplacement(carDisplacement.getCateName());//排量名字
                                vin.setSalesCars(salesModel.getCateName());//在销车型名字
                                // The sales model's category code is stored as the intake type,
                                // which saveData copies onto the car.
                                vin.setIntakeType(salesModel.getCateCode());//进气类型
                                vins.add(vin);
                                showVinDalog(vins);
                            }else{
                                vin.setBrandName(carBrand.getCateName());//品牌名
                                vin.setBrandId(carBrand.getCarInfoCateId());
                                vin.setModelId(carModel.getCarInfoCateId());
                                vin.setModelName(carModel.getCateName());
                                vin.setCarYear(carYear.getCateName());//年代款名字
                                vin.setCarDisplacement(carDisplacement.getCateName());//排量名字
                                vins.add(vin);
                                showVinDalog(vins);
                            }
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
                @Override
                public void onMyErrorResponse(VolleyError error) {
                    MLog.i(error.toString());
                    dialog.dismiss();
                    ToastUtil.showNetworkError(CustomerCarReceptionOrderActivity.this);
                    return;
                }
            };
            if (Utils.isNetworkAvailable(this)) {
                String path = Urls.GetCarInfoCateById;
                path += "?parentId=" + carYear.getCarInfoCateId();
                MLog.i("获取销售车型：" + path);
                HttpVolley.volleStringRequestGetString(path, callBack, handler);
            }
        }

		/**
         * 选择VIN弹框
         * @param vinList
         */
        private void showVinDalog(final List<VIN> vinList){
            // Single-choice list: a tap clears every flag and sets one. Confirm needs a selection;
            // it then asks before overwriting a car that already has a brand or model, and
            // otherwise saves directly.
            final AlertDialog builder = new AlertDialog.Builder(this).create();
            builder.show();
            builder.getWindow().setContentView(R.layout.vin_dialog);
            ImageView iv_vin_close = (ImageView)builder.findViewById(R.id.iv_vin_close);//关闭
            ListView lv_vin= (ListView) builder.findViewById(R.id.lv_vin);//lv
            LinearLayout ll_vin_determine = (LinearLayout)builder.findViewById(R.id.ll_vin_determine);//确定
            iv_vin_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    builder.dismiss();
                }
            });
            final VINDialogAdapter adapter = new VINDialogAdapter(vinList,this);
            lv_vin.setAdapter(adapter);
            lv_vin.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Flags are reset on every tap, so only one entry is ever selected.
                    for(int i=0;i<vinList.size();i++){
                        vinList.get(i).setSelect(false);
                    }
                    vinList.get(position).setSelect(true);
                    adapter.notifyDataSetChanged();
                }
            });
            ll_vin_determine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    VIN vin= null;
                    for(int i=0;i<vinList.size();i++){
                        if(vinList.get(i).isSelect()){
                            vin = vinList.get(i);
                            break;
                        }
                    }
                    if(vin==null){
                        ToastUtil.show(CustomerCarReceptionOrderActivity.this,"请选择数据");
                    }else{
                        builder.dismiss();
                        // A car with a brand or a model already gets the overwrite prompt; one
                        // with neither is saved without asking.
                        if ((car.getBrand()!=null && !car.getBrand().equals("")) || (car.getModel()!=null && !car.getModel().equals(""))){
                            showCarCoveDialog();
                        }else{
                            saveData();
                        }
                    }
                }
            });
        }

		/**
		 * 车辆信息覆盖确认弹框
		 */
		private void showCarCoveDialog() {
			// Shows the old car as brand/model, followed by "/displacementL", "/years" and "/sale
			// name" when present, against the VIN's brand name/model/displacementL/year. Cancel
			// closes the prompt and confirm saves.
			final AlertDialog builder = new AlertDialog.Builder(this).create();
			builder.show();
			builder.getWindow().setContentView(R.layout.car_message_cover_dialog);
			TextView tv_car_old = (TextView) builder.findViewById(R.id.tv_car_old);//原车辆信息
			// The old brand and model are always shown, even when one of them is empty, so "A/"
			// can appear.
			String old = car.getBrand() + "/" + car.getModel();
			if (car.getDisplacement() != null && !car.getDisplacement().equals("")) {
				old += "/" + car.getDisplacement() + "L";
			}
			if (car.getYears() != null && !car.getYears().equals("")) {
				old += "/" + car.getYears();
			}
			if (car.getCarSaleName() != null && !car.getCarSaleName().equals("")) {
				old += "/" + car.getCarSaleName();
			}
			tv_car_old.setText(old);
			TextView tv_car_new = (TextView) builder.findViewById(R.id.tv_car_new);//新车辆信息
			// The new text always has four parts and the "L" suffix, since the VIN values are not
			// checked here.
			String name = vin.getBrandName();
			name += "/" + vin.getModel();
			name += "/" + vin.getDisplacement() + "L";
			name += "/" + vin.getYear();
			tv_car_new.setText(name);
			LinearLayout ll_car_cancel = (LinearLayout) builder.findViewById(R.id.ll_car_cancel);//取消
			ll_car_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					builder.dismiss();
				}
			});
			LinearLayout ll_car_determine = (LinearLayout) builder.findViewById(R.id.ll_car_determine);//确定
			ll_car_determine.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					builder.dismiss();
					saveData();
				}
			});
		}


		/**
		 * 保存数据方法
		 */
		private void saveData() {
			// Copies the VIN fields into car, posts the whole car to UpdateCar, and on success
			// redraws the summary line. The local car object changes before the request is sent.
			car.setGuidePrice(vin.getPrice());//指导价格
			car.setChassisNo(vin.getChassisNumber());
			car.setBrandId(vin.getBrandId());
			car.setBrand(vin.getBrandName());
			car.setModelId(vin.getModelId());
			car.setModel(vin.getModel());
			car.setYears(vin.getYear());
			// The VIN comes from the text box, not from the lookup result, so what the user sees
			// is what is stored.
			car.setVINCode(et_reception_car_VIN.getText().toString());//VIN码
			car.setIntakeType(vin.getIntakeType());//进气类型
			car.setCarSeries(vin.getSeries());//车系
			car.setCarSaleName(vin.getSalesName());//在销车型
			car.setDisplacement(vin.getDisplacement());//排量
			car.setGearbox(vin.getGearBox());//变速箱
			car.setEngineModel(vin.getEngine());//发动机型号
			car.setDrivingModel(vin.getDrivingMode());//驱动方式
			Gson gson = new Gson();
			String json = gson.toJson(car);
			MLog.i("修改车辆："+json);
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			ListenerJSONObject listener = new ListenerJSONObject() {
				@Override
				public void onErrorResponse(VolleyError volleyError) {
					dialog.dismiss();
					MLog.i(volleyError.toString());
					ToastUtil.showNetworkError(CustomerCarReceptionOrderActivity.this);
				}
				@Override
				public void onResponse(JSONObject jsonObject) {
					dialog.dismiss();
					MLog.i("修改车辆返回:" + jsonObject.toString());
					try {
						Boolean status = jsonObject.getBoolean("Success");
						// Only success redraws the summary; a refusal shows the server message
						// through the handler.
						if (status) {
							ToastUtil.show(CustomerCarReceptionOrderActivity.this,"修改成功!");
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
							String strmsg = jsonObject.getString("Message");
							Message msg = new Message();
							msg.obj = strmsg;
							msg.what = 2001;
							handler.sendMessage(msg);
						}
					} catch (JSONException e) {
						e.printStackTrace();
						dialog.dismiss();
					}
				}
			};
			// The loading dialog is replaced by a new one for this save, and both callbacks close
			// it.
			if (Utils.isNetworkAvailable(this)) {
				dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_save));
				dialog.show();
				HttpVolley.sendNetworkConnectionJson(Urls.UpdateCar, jsonObject, listener, handler);
			}
		}


		/**
		 * 获取车信息
		 * @param CarId
		 */
		private void getCarById(String CarId) {
			// Loads a car by id, cuts the array brackets off the result, and replaces car and the
			// summary line only when parsing gives a car. A refusal is ignored; a network error
			// shows the network toast.
			HashMap<String, String> map = new HashMap<>();
			map.put("Type", "1");
			map.put("Id", CarId);
			map.put("Code", "");
			NetCallBackVolley callBack = new NetCallBackVolley() {
				@Override
				public void onMyRespone(String response) {
					MLog.i("获取车辆信息:" + response);
					try {
						JSONObject jsonObject = new JSONObject(response);
						Boolean status = jsonObject.getBoolean("Success");
						if (status) {
							String result = jsonObject.getString("Result");
							// Same bracket trimming as in getCar: "[{...}]" becomes "{...}" before
							// parsing.
							result = result.substring(1, result.length()-1);
							Car c = gson.fromJson(result, Car.class);
							// A null parse keeps the previous car, so a failed reload never clears
							// it.
							if (c != null) {
								car = c;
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
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				@Override
				public void onMyErrorResponse(VolleyError error) {
					MLog.i(error.toString());
					ToastUtil.showNetworkError(CustomerCarReceptionOrderActivity.this);
				}
			};
			if (Utils.isNetworkAvailable(this)) {
				HttpVolley.sendNetworkConnection(Urls.GetCar, map, callBack, handler);
			}
		}
}
