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

public class CustomerCarReceptionOrderActivity extends BaseTwoActivity{

    Customer customer;
    Car car;
    VIN vin;
    Appt appt;
    MemberCard memberCard;//选择的会员
    List<MemberCard> memberCardList;

    Employee employee;
    /**
     * Starts at 2 until a label is chosen.
     */
    int orderLabelId = 2;
    List<OrderLabel> orderLabelList;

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
    LinearLayout ll_order_servicefee;//其他服务费-服务专员
    @BindView(R.id.cb_order_servicefee)
    CheckBox cb_order_servicefee; //是否服务专员
    @BindView(R.id.et_order_diagnosis_amount)
    EditText et_order_diagnosis_amount; // 相关诊断费金额
    @BindView(R.id.et_order_other_amount)
    EditText et_order_other_amount; // 服务专员或其他金额
    @BindView(R.id.tv_order_total)
    TextView tv_order_total;//工单总合计
    @BindView(R.id.tv_order_countPrice)
    TextView tv_order_countPrice;//附加信息合计
    @BindView(R.id.ll_order_invoice)
    LinearLayout ll_order_invoice;
    @BindView(R.id.cb_order_invoice)
    CheckBox cb_order_invoice; //是否开票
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
    EditText et_order_makeOutInvoice_money;// 开票金额
    @BindView(R.id.et_order_remark)
    EditText et_order_remark;//工单备注
    @BindView(R.id.iv_order_remarkDelete)
    ImageView iv_order_remarkDelete;//备注删除

    @BindView(R.id.tv_hj_name)
    TextView tv_hj_name;//合计金额名称

    List<OrderBringItem> orderBringItems;

    boolean isNewCustomer;//true 新客户，false 老客户

    @BindView(R.id.ll_order_menu)
    LinearLayout ll_order_menu;

    @BindView(R.id.ll_order_accessories_items)
    LinearLayout ll_order_accessories_items;

    String orderResult;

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

    private final String ACTION_DATA_CODE_RECEIVED = "com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED";
    private final String DATA = "data";

    /**
     * Insertion order is kept, so selected service and part rows stay in the order they were
     * added.
     */
    LinkedHashMap<String, View> map_item_selected = new LinkedHashMap<>();//已选择服务项目/配件项目
    /**
     * Holds the additional material and standby material rows apart from the service and part
     * rows, again in insertion order.
     */
    LinkedHashMap<String, View> map_item_selected_msf = new LinkedHashMap<>();//附加料/备停料


    OrderHelper orderHelper;
    int ltyb;//轮胎养护
    int maxxis;
    /**
     * Starts true, so the VIN field begins in its editable state.
     */
    boolean isVinUpdate = true;//默认VIN码修改状态

    @BindView(R.id.ll_order_member)
    LinearLayout ll_order_member;//会员折扣

    LinkedHashMap<String, ProdItemModel> prodItemModelMap;
    /**
     * Keyed by tire barcode; the scan receiver uses these keys to refuse a code already added, so
     * it must be created before the first scan arrives.
     */
    LinkedHashMap<String, ProdItemModel> prodItemModelMapMsf;
    //扫码处理
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            // Any open login dialog is closed on every broadcast, even one whose data turns out
            // empty and is ignored.
            if (loginDialog != null) {

                loginDialog.dismiss();
            }
            String code = intent.getStringExtra(DATA);
            if (code == null || code.isEmpty()) {
                return;
            }
            try {
                // The scanner is stopped before the code is validated, so it stays stopped even
                // when the code is rejected or is a duplicate.
                if (SmScanUtil.getScanInterface() != null) {
                    SmScanUtil.getScanInterface().stop();
                }

                // Only newline characters are removed; a trailing carriage return or space would
                // still fail the digit check below.
                code = code.replaceAll("\n", "");//去除换行符
                //判断轮胎扫码条码必须为纯数字
                String number = "0123456789";
                boolean noNum = false;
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
                    // Duplicate check runs after the 10-digit padding, so a 10-digit scan and its
                    // 11-digit form with a leading "8" count as the same tire; keys in
                    // prodItemModelMapMsf must be the padded code for this to match.
                    if (prodItemModelMapMsf.size() > 0&&prodItemModelMapMsf.containsKey(code)) {
                        ToastUtil.show(CustomerCarReceptionOrderActivity.this, "轮胎条码已添加，请扫码其他条码");
                    }else {
                        Intent intent1 = new Intent(CustomerCarReceptionOrderActivity.this, ScanQueryActivity.class);
                        // customer must already be set when a scan arrives, or this line throws
                        // before the scan page opens.
                        intent1.putExtra("ConsumerId", customer.getConsumerId());
                        // The plate text is sent only when the plate view shows something, so the
                        // scan page may receive no CarCode extra.
                        if (!TextUtils.isEmpty(tv_cp.getText().toString())) {
                            intent1.putExtra("CarCode", tv_cp.getText().toString());
                        }

                        intent1.putExtra("ScanType", 2);
                        intent1.putExtra("barCode", code);
                        intent1.putExtra("type", 1);
                        intent1.putExtra("ltyb", ltyb);
                        // 1 marks this scan as scan-based stock in and out, as in the line's own
                        // note.
                        intent1.putExtra("isJg", 1);//扫码进出库
                        // Request code 895 must match the one handled when ScanQueryActivity
                        // returns; the result is not read inside this receiver.
                        CustomerCarReceptionOrderActivity.this.startActivityForResult(intent1, 895);
                    }

                }
            } catch (RemoteException e) {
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
            switch (msg.what) {

                case 1001:
                    Utils.showBuilder(null,CustomerCarReceptionOrderActivity.this);
                    break;
                case 2001:
                    // msg.obj must be non-null for what 2001, since toString() is called before
                    // the empty check; the null check on msgStr itself can never be true.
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


    Gson gson;

    SimpleOrderModel simpleOrderModel;

    String OrderResult;

    String ConsumptionCode;

    List<EShop_Employee> employees;

    Dialog dialog;
    Dialog loginDialog;
    String orderMessage;
    Dialog checkSotckDialog;
    Dialog orderDialog;
}
