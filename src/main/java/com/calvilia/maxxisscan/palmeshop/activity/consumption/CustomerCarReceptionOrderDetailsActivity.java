/*
 * Shows one service order, fetched from the server by the "OrderId" intent extra, and lets staff
 * settle, edit, void, dispatch, complete, reverse-settle and print it. onCreate reads the intent
 * extras and calls getOrder. Its callback parses a SimpleOrderModel; when some items have
 * getIsMaxxisTyre() equal to 1 it first chains getDeliveryBarCodeKeyValue to fetch their barcodes,
 * and then setDataViews fills the screen and picks which action buttons show from the pay and work
 * status. Action buttons open other screens with startActivityForResult, and onActivityResult or
 * the request callbacks call getOrder again to redraw from fresh server data. Printing goes
 * through printReceipts, an optional background signature download that returns through
 * imageHandler, and executePrint, which may first go through createLiveUrl to add a QR block
 * before printDataList reaches the printer for the current device model.
 */
package com.calvilia.maxxisscan.palmeshop.activity.consumption;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Base64;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.calmero.engine.service.aidl.IPrintCallback;
import cn.calmero.engine.service.aidl.IPrinterService;
import cn.calmero.engine.service.aidlbean.ApmpRequest;
import cn.calmero.engine.service.aidlbean.IMessage;
import cn.calmero.engine.thirdparty.aidl.IKuYunThirdPartyService;
import cn.calmero.engine.thirdparty.aidlbean.TransQueryRequest;

import com.android.volley.VolleyError;
import com.dalsalin.pay.sdk.PayClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.order.NewAxckOrderActivity;
import com.calvilia.maxxisscan.entity.DeliveryBarCodeKeyValue;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.entity.PermissionMsf;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.activity.checkCar.CheckCarActivity;
import com.calvilia.maxxisscan.palmeshop.bean.Car;
import com.calvilia.maxxisscan.palmeshop.bean.OrderBringItem;
import com.calvilia.maxxisscan.palmeshop.bean.PayRecordModel;
import com.calvilia.maxxisscan.palmeshop.bean.PreFinanceQModel;
import com.calvilia.maxxisscan.palmeshop.bean.PrintData;
import com.calvilia.maxxisscan.palmeshop.bean.ProdItemModel;
import com.calvilia.maxxisscan.palmeshop.bean.Record;
import com.calvilia.maxxisscan.palmeshop.bean.SimpleOrderEmployee;
import com.calvilia.maxxisscan.palmeshop.bean.SimpleOrderItem;
import com.calvilia.maxxisscan.palmeshop.bean.SimpleOrderModel;
import com.calvilia.maxxisscan.palmeshop.bean.XMDCouponMl;
import com.calvilia.maxxisscan.utils.Arith;
import com.calvilia.maxxisscan.utils.LianDiUtil.MagCardReaderUtil;
import com.calvilia.maxxisscan.utils.LinkedHashMapShare;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.QRCodeUtil;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.pay.AndroidUtils;
import com.calvilia.maxxisscan.utils.pay.XdlOrderStatusQuery;
import com.calvilia.maxxisscan.utils.printUtil.LianDiPrintUtil;
import com.calvilia.maxxisscan.utils.summi.AidlUtil;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import com.calvilia.maxxisscan.view.MarqueTextView;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 客户接车单的详情
 */

public class CustomerCarReceptionOrderDetailsActivity extends BaseTwoActivity {

    /**
     * The rl_ewm_title, ll_ewm, iv_ewm, tv_ewm_state and tv_ewm_content views form a QR block that
     * setDataViews fills only when ltyb is 1 or 2. iv_ewm then shows either an image decoded from
     * the server's Base64 string or a fixed drawable, depending on getSignStatus().
     */
    @BindView(R.id.rl_ewm_title)//二维码布局
    RelativeLayout rl_ewm_title;
    @BindView(R.id.tv_ewm_title)//二维码标题
    MarqueTextView tv_ewm_title;
    @BindView(R.id.iv_ewm)//二维码
    ImageView iv_ewm;
    @BindView(R.id.tv_ewm_content)//二维码内容
    TextView tv_ewm_content;
    @BindView(R.id.tv_ewm_state)//二维码状态
    TextView tv_ewm_state;
    @BindView(R.id.ll_ewm)
    LinearLayout ll_ewm;
    /**
     * The settlement, edit, void and completion buttons below are the action buttons that
     * setDataViews shows or hides from the pay status and work status. Its last step hides the
     * whole ll_order_details_menu bar when all of them, plus ll_fjs and ll_order_details_paigong,
     * are GONE.
     */
    @BindView(R.id.ll_order_details_settlement)//结算
    LinearLayout ll_order_details_settlement;
    @BindView(R.id.ll_order_details_edition)//编辑
    LinearLayout ll_order_details_edition;
    @BindView(R.id.ll_order_details_invalid)//作废
    LinearLayout ll_order_details_invalid;
    @BindView(R.id.ll_order_details_sompletion)//完工
    LinearLayout ll_order_details_sompletion;
    @BindView(R.id.ll_order_details_menu)
    LinearLayout ll_order_details_menu;
    @BindView(R.id.ll_order_details_paigong)//派工
    LinearLayout ll_order_details_paigong;
    @BindView(R.id.tv_order_details_paigong)//派工
    TextView tv_order_details_paigong;
    /**
     * Hidden when the pay status is "未支付" (unpaid). For every other status it holds the paid
     * amount, which excludes round-off records, and the list of payment rows.
     */
    @BindView(R.id.ll_order_details_collection)//收款信息
    LinearLayout ll_order_details_collection;
    @BindView(R.id.tv_order_details_reception_remark)//接车备注
    TextView tv_order_details_reception_remark;
    @BindView(R.id.tv_order_details_total_paidin)//实收金额
    TextView tv_order_details_total_paidin;
    @BindView(R.id.tv_order_details_payment_time)//收款时间
    TextView tv_order_details_payment_time;
    @BindView(R.id.tv_order_details_payee)//收款人
    TextView tv_order_details_payee;
    @BindView(R.id.ll_order_details_payment_methods)//付款方式
    LinearLayout ll_order_details_payment_methods;
    /**
     * Hidden together with ll_order_details_payee when the pay status is "未支付" or "挂单". Only other
     * statuses show the payment time and payee taken from the last pay record.
     */
    @BindView(R.id.ll_order_details_payment_time)//收款信息是否显示
    LinearLayout ll_order_details_payment_time;
    @BindView(R.id.ll_order_details_payee)//收款人
    LinearLayout ll_order_details_payee;
    @BindView(R.id.tv_order_details_pay_remark)//结算备注
    TextView tv_order_details_pay_remark;
    @BindView(R.id.tv_order_details_accessory_partners)//配件工时费
    TextView tv_order_details_accessory_partners;
    @BindView(R.id.tv_order_details_diagnosis_amount)//诊断费
    TextView tv_order_details_diagnosis_amount;
    @BindView(R.id.tv_order_details_detection_amount)//检测费
    TextView tv_order_details_detection_amount;
    @BindView(R.id.tv_order_details_processing_amount)//加工费
    TextView tv_order_details_processing_amount;
    /**
     * ll_order_details_item_count wraps ll_order_details_item. setDataViews makes it visible when
     * there are regular items or barcode rows, and it appends one inflated row per item into
     * ll_order_details_item.
     */
    @BindView(R.id.ll_order_details_item_count)//服务明细费用
    LinearLayout ll_order_details_item_count;
    @BindView(R.id.ll_order_details_item)//服务明细
    LinearLayout ll_order_details_item;
    /**
     * Shown only when getOrderBringItem() has entries; otherwise setDataViews sets it to GONE.
     * When ltyb is 1 or 2, onCreate also hides it.
     */
    @BindView(R.id.ll_order_details_material_count)//本单携带明细
    LinearLayout ll_order_details_material_count;
    @BindView(R.id.ll_order_details_materials)//本单携带
    LinearLayout ll_order_details_materials;
    @BindView(R.id.ll_order_details_service_charge)//服务费
    LinearLayout ll_order_details_service_charge;
    @BindView(R.id.tv_order_details_other_amount)//其他费用
    TextView tv_order_details_other_amount;
    @BindView(R.id.tv_order_details_maintenance_jcTime)
    TextView tv_order_details_maintenance_jcTime;
    @BindView(R.id.tv_order_details_maintenance_mileage)
    TextView tv_order_details_maintenance_mileage;
    @BindView(R.id.tv_order_details_maintenance_time)
    TextView tv_order_details_maintenance_time;
    @BindView(R.id.tv_order_details_remark)
    TextView tv_order_details_remark;
    @BindView(R.id.tv_order_details_customer)//客户
    TextView tv_order_details_customer;
    @BindView(R.id.tv_order_details_taxes)//税费
    TextView tv_order_details_taxes;
    @BindView(R.id.tv_order_details_tax_point)//税率
    TextView tv_order_details_tax_point;
    @BindView(R.id.tv_order_details_identify)//统一社会信用代码/纳税人识别号
    TextView tv_order_details_identify;
    @BindView(R.id.tv_order_details_makeOutInvoice_money)//开发票金额
    TextView tv_order_details_makeOutInvoice_money;
    @BindView(R.id.tv_order_details_invoice_unit)//发票抬头
    TextView tv_order_details_invoice_unit;
    @BindView(R.id.tv_order_details_accounts_receivable)//应收账款总计
    TextView tv_order_details_accounts_receivable;
    @BindView(R.id.tv_order_details_transaction_status)//交易状态
    TextView tv_order_details_transaction_status;
    @BindView(R.id.ll_order_details_invoice_content)
    LinearLayout ll_order_details_invoice_content;
    @BindView(R.id.tv_order_details_salesPeople)//销售顾问
    TextView tv_order_details_salesPeople;
    @BindView(R.id.tv_order_details_mileage)
    TextView tv_order_details_mileage;
    @BindView(R.id.tv_order_details_oilMeter)
    TextView tv_order_details_oilMeter;
    @BindView(R.id.tv_order_details_orderCode)
    TextView tv_order_details_orderCode;
    @BindView(R.id.tv_order_details_single_person)//操作人
    TextView tv_order_details_single_person;
    @BindView(R.id.tv_order_details_orderTime)
    TextView tv_order_details_orderTime;
    @BindView(R.id.tv_order_details_memberCard)
    TextView tv_order_details_memberCard;

    @BindView(R.id.tv_order_details_car)//车型
    TextView tv_order_details_car;
    @BindView(R.id.tv_order_details_customer_two)//车牌号
    TextView tv_order_details_customer_two;

    @BindView(R.id.tv_cjsj_maxxis)
    TextView tv_cjsj_maxxis;

    @BindView(R.id.tv_ddbh_maxxis)
    TextView tv_ddbh_maxxis;
    @BindView(R.id.tv_xsgw_maxxis)
    TextView tv_xsgw_maxxis;
    /**
     * These three credit views become visible only for the "挂单" and "部分支付" pay statuses. They then
     * show the receivable amount minus the received amount; "已支付" and "未支付" hide the row.
     */
    @BindView(R.id.v_order_details_credit_amount)//欠款金额
    View v_order_details_credit_amount;
    @BindView(R.id.tv_order_details_credit_amount)//欠款金额
    TextView tv_order_details_credit_amount;

    @BindView(R.id.rl_order_details_credit_amount)//欠款金额
    RelativeLayout rl_order_details_credit_amount;
    @BindView(R.id.tv_order_details_sendPeople_phone)//送修人联系方式
    TextView tv_order_details_sendPeople_phone;
    @BindView(R.id.tv_order_details_sendPeople)//送修人
            TextView tv_order_details_sendPeople;
    @BindView(R.id.tv_order_station)
    TextView tv_order_station;
    @BindView(R.id.iv_print)
    ImageView iv_print;
    @BindView(R.id.tv_title)
    TextView tv_title;

    /**
     * Each header row (ll_qtxx_t, ll_zzfwfy_t, ll_kpnr_t, ll_jcqk_t, ll_jsxx_t) toggles its
     * matching body between VISIBLE and GONE when tapped, and swaps its arrow image between
     * xfxd_up and xfxd_down to match.
     */
    @BindView(R.id.ll_qtxx_t)
    LinearLayout ll_qtxx_t;

    @BindView(R.id.ll_zzfwfy_t)
    LinearLayout ll_zzfwfy_t;

    @BindView(R.id.ll_kpnr_t)
    LinearLayout ll_kpnr_t;
    @BindView(R.id.ll_qtxx)
    LinearLayout ll_qtxx;
    @BindView(R.id.ll_zzfwfy)
    LinearLayout ll_zzfwfy;
    @BindView(R.id.ll_kpnr)
    LinearLayout ll_kpnr;
    @BindView(R.id.iv_qtxx_t)
    ImageView iv_qtxx_t;
    @BindView(R.id.iv_zzfwfy_t)
    ImageView iv_zzfwfy_t;
    @BindView(R.id.iv_kpnr_t)
    ImageView iv_kpnr_t;
    /**
     * Reverse-settlement entry. setDataViews shows it only when ltyb is 1 and the order reports
     * isShowResetOrder(); tapping it requires POS_Axck_Order and opens showFjsDialog.
     */
    @BindView(R.id.ll_fjs)
    LinearLayout ll_fjs;
    @BindView(R.id.tv_fjs)
    TextView tv_fjs;

    @BindView(R.id.tv_phone)
    TextView tv_phone;


    /**
     * Both layouts are shown when maxxis is 892, in onCreate and again in setDataViews, and stay
     * as the layout defines them otherwise.
     */
    @BindView(R.id.ll_gd_maxxis)
    LinearLayout ll_gd_maxxis;
    @BindView(R.id.ll_khzl_maxxis)
    LinearLayout ll_khzl_maxxis;
    @BindView(R.id.iv_camera)
    ImageView iv_camera;
    @BindView(R.id.rl_order_details_checkCar)//查车
    RelativeLayout rl_order_details_checkCar;

    /**
     * Bound as a TextView. getOrder fills it with getVINCode() only when that value is not empty,
     * so an empty VIN leaves the layout's text.
     */
    @BindView(R.id.et_reception_car_VIN)
    TextView et_reception_car_VIN;
    @BindView(R.id.ll_vin)
    LinearLayout ll_vin;


    /**
     * The tv_maxxis_* fields are filled in setDataViews only when maxxis is 892. The code always
     * sets tv_maxxis_qymc to an empty string and sets tv_maxxis_bh to orderId.
     */
    @BindView(R.id.tv_maxxis_bh)
    TextView tv_maxxis_bh;
    @BindView(R.id.tv_maxxis_pfkh)
    TextView tv_maxxis_pfkh;
    @BindView(R.id.tv_maxxis_qymc)
    TextView tv_maxxis_qymc;
    @BindView(R.id.tv_maxxis_phone)
    TextView tv_maxxis_phone;



    @BindView(R.id.iv_left)
    ImageView iv_left;



    /**
     * Set from each successful GetOrderDetail response. setDataViews and most click handlers
     * dereference it without a null check, so those paths expect a load to have finished first.
     */
    SimpleOrderModel simpleOrderModel;//订单单据
    /**
     * Shared map from LinkedHashMapShare. Before the edit screen opens, it is cleared and refilled
     * from currentprodItemModelMapMsf whenever that map has entries, so the shared map holds the
     * barcode rows built on this screen.
     */
    LinkedHashMap<String, ProdItemModel> prodItemModelMapMsf;
    /**
     * Read from the "maxxis" extra, default 0. The value 892 switches to the "批发订单" layout and
     * adds "&kind=2" to the print and void requests; getOrder adds "&kind=2" for any non-zero
     * value.
     */
    int maxxis;
    /**
     * Keyed by barcode and rebuilt in getDeliveryBarCodeKeyValue, but only when the barcode list
     * returned by the server is not empty.
     */
    LinkedHashMap<String, ProdItemModel> currentprodItemModelMapMsf;
    /**
     * First read from the "OrderId" extra. ResetOrder overwrites it with the id the server
     * returns, so every later request on this screen uses the new id.
     */
    String orderId;//单据Id
    Gson gson;
    /**
     * Static, set by printerServiceConnection when the bind succeeds and set to null on
     * disconnect. executePrint checks it for null before building a print job.
     */
    private static IPrinterService iPrinterService;
    /**
     * Loading dialog for the void and completion requests, recreated each time one of them starts.
     */
    Dialog dialog;
    /**
     * Created lazily once and then reused by getOrder, getDeliveryBarCodeKeyValue and ResetOrder,
     * which all call show() or dismiss() on the same instance.
     */
    Dialog orderDialog;
    /**
     * Created anew in each printReceipts call and dismissed by executePrint, createLiveUrl or the
     * failure callbacks.
     */
    Dialog printDialog;
    /**
     * Request code for the edit screen. The same value is also used as the handler message that
     * opens Utils.showBuilder after an HTTP 401 response.
     */
    public static final int CustomerCarReceptionOrderDetails_CustomerCarReceptionOrder = 1001;//修改单据请求
    LayoutInflater layoutInflater;
    /**
     * Set only by the connection that initService binds, and used by orderStatusQuery.
     */
    IKuYunThirdPartyService mYunService;
    /**
     * Read from the "type" extra. A value of 1 swaps the back icon for a close icon; a value of 8
     * makes the first finished load click the settlement button automatically.
     */
    int type;
    /**
     * Read from the "ltyb" extra. A value of 1 or 2 hides several car and fee sections; 2 also
     * hides the action menu and print icon; 1 enables the guide dialog and the reverse-settlement
     * entry.
     */
    int ltyb;
    /**
     * Set to true after the automatic settlement click for type 8, so that the getOrder reload
     * after settlement returns does not click again.
     */
    boolean isSkipSettlement = false;

    Employee employee;
    @BindView(R.id.ll_clxx)
    LinearLayout ll_clxx;

    @BindView(R.id.ll_hyk)
    LinearLayout ll_hyk;

    @BindView(R.id.ll_lcxx)
    LinearLayout ll_lcxx;

    @BindView(R.id.ll_szgw)
    LinearLayout ll_szgw;

    @BindView(R.id.ll_jc)
    LinearLayout ll_jc;

    @BindView(R.id.ll_qt)
    LinearLayout ll_qt;

    @BindView(R.id.ll_jcqk)
    LinearLayout ll_jcqk;

    @BindView(R.id.ll_jcqk_t)
    LinearLayout ll_jcqk_t;
    @BindView(R.id.iv_jcqk_t)
    ImageView iv_jcqk_t;

    @BindView(R.id.ll_jsxx)
    LinearLayout ll_jsxx;

    @BindView(R.id.ll_jsxx_t)
    LinearLayout ll_jsxx_t;
    @BindView(R.id.iv_jsxx_t)
    ImageView iv_jsxx_t;


    /**
     * Runs on the main thread that builds the activity. Network callbacks post to it: what 1001
     * opens Utils.showBuilder after a 401, and what 2001 shows the server's message in a toast.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case CustomerCarReceptionOrderDetails_CustomerCarReceptionOrder://登录失败
                    Utils.showBuilder(null, CustomerCarReceptionOrderDetailsActivity.this);
                    break;
                case 2001://请求失败，提示原因
                    // msg.obj holds the server "Message" text. An empty string falls back to the
                    // generic network-error toast.
                    String strmsg = msg.obj.toString();
                    if (strmsg != null && !strmsg.equals("")) {
                        ToastUtil.show(CustomerCarReceptionOrderDetailsActivity.this, strmsg);
                    } else {
                        ToastUtil.showNetworkError(CustomerCarReceptionOrderDetailsActivity.this);
                    }
            }
        }
    };


    /**
     * onRequestPermissionsResult passes permission results to this listener. Request code 100 is
     * the one the print icon uses, so granting storage access continues straight into
     * printReceipts.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            if (requestCode == 100) {
                printReceipts();
            }
        }

        // Only a permission the user denied permanently opens the settings dialog (request code
        // 300). A plain denial does nothing, and the user can tap print again to be asked again.
        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 用户否勾选了不再提示并且拒绝了权限，那么提示用户到设置中手动开启。
            if (AndPermission.hasAlwaysDeniedPermission(CustomerCarReceptionOrderDetailsActivity.this, deniedPermissions)) {
                // 打开对话框
                AndPermission.defaultSettingDialog(CustomerCarReceptionOrderDetailsActivity.this, 300)
                        .setTitle(getString(R.string.permission_fail_apply))
                        .setMessage("此功能必须拥有文件读写，请您到设置页面手动授权，否则功能无法正常使用！")
                        .setPositiveButton(getString(R.string.permission_set))
                        .show();
            }
        }
    };

    /**
     * A single ButterKnife handler for every listed id, dispatched by view id. Buttons that need a
     * permission call Utils.getPermission first and do nothing when it returns false.
     */
    @OnClick({R.id.iv_camera, R.id.ll_qtxx_t, R.id.iv_print, R.id.ll_order_details_invalid, R.id.tv_order_details_paigong, R.id.ll_order_station,
            R.id.rl_order_details_checkCar, R.id.ll_order_details_paigong, R.id.ll_jcqk_t, R.id.ll_zzfwfy_t, R.id.ll_kpnr_t, R.id.ll_order_details_sompletion, R.id.ll_fjs, R.id.ll_jsxx_t,
            R.id.ll_order_details_edition, R.id.ll_order_details_settlement})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_camera:
                // The result returns under OrderDetails_DistributionWorkshop, and onActivityResult
                // reloads the order when the returned data is not null.
                Intent camera=new Intent(CustomerCarReceptionOrderDetailsActivity.this, DistributionWorkshopActivity.class);
                camera.putExtra("orderId",orderId);
                startActivityForResult(camera, DistributionWorkshopActivity.OrderDetails_DistributionWorkshop);
                break;
            case R.id.ll_qtxx_t:
                if (ll_qtxx.getVisibility() == View.VISIBLE) {
                    ll_qtxx.setVisibility(View.GONE);
                    iv_qtxx_t.setImageResource(R.mipmap.xfxd_down);
                } else {
                    ll_qtxx.setVisibility(View.VISIBLE);
                    iv_qtxx_t.setImageResource(R.mipmap.xfxd_up);
                }
                break;
            case R.id.iv_print:
                // Printing writes the signature image and the QR image under external storage, so
                // WRITE_EXTERNAL_STORAGE is checked first; without it, the request goes to
                // AndPermission with code 100.
                if (AndPermission.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    printReceipts();
                } else {
                    AndPermission.with(this)
                            .requestCode(100)
                            .permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .send();
                }
                break;
            case R.id.tv_order_details_paigong:
            case R.id.ll_order_details_paigong:
                // Uses the same POS_Axck_Pg permission as the completion button. The result comes
                // back under request code 17, and onActivityResult reloads only when the "reslut"
                // extra is true.
                if (Utils.getPermission(PermissionMsf.POS_Axck_Pg, this)) {
                    Intent intent2 = new Intent(CustomerCarReceptionOrderDetailsActivity.this, DispatchingActivity.class);
                    intent2.putExtra("ConsumptionId", orderId);
                    intent2.putExtra("type", 2);
                    startActivityForResult(intent2, 17);
                }
                break;
            case R.id.rl_order_details_checkCar:
                // Needs a non-empty car code and a check-car id that is neither empty nor "0".
                // Otherwise it shows the "没有数据" toast. getOrderExtend() is dereferenced without a
                // null check.
                if (simpleOrderModel.getCarCode() != null && !simpleOrderModel.getCarCode().equals("") &&
                        simpleOrderModel.getOrderExtend().getCheckCarId() != null && !simpleOrderModel.getOrderExtend().getCheckCarId().equals("") && !simpleOrderModel.getOrderExtend().getCheckCarId().equals("0")) {
                    Intent intent1 = new Intent(CustomerCarReceptionOrderDetailsActivity.this, CheckCarActivity.class);
                    intent1.putExtra("type", 4);
                    intent1.putExtra("carCode", simpleOrderModel.getCarCode());
                    intent1.putExtra("CheckCarID", simpleOrderModel.getOrderExtend().getCheckCarId());
                    startActivityForResult(intent1, 39);
                } else {
                    ToastUtil.show(this, "没有数据");
                }
                break;
            case R.id.ll_order_station://选择工位
                // A station can be chosen only while the work status is exactly "派工". The result
                // under code 61 writes the returned station text straight into tv_order_station
                // without reloading the order.
                if (simpleOrderModel.getStatus().equals("派工")) {
                    String station = tv_order_station.getText().toString();
                    Intent checkcarParkingSpace = new Intent(CustomerCarReceptionOrderDetailsActivity.this, ParkingSpaceChooseActivity.class);
                    checkcarParkingSpace.putExtra("orderId", orderId);
                    checkcarParkingSpace.putExtra("station", station);
                    startActivityForResult(checkcarParkingSpace, 61);
                } else {
                    ToastUtil.show(this, "请派工后在选择工位");
                }
                break;
            case R.id.ll_jcqk_t:
                if (ll_jcqk.getVisibility() == View.VISIBLE) {
                    ll_jcqk.setVisibility(View.GONE);
                    iv_jcqk_t.setImageResource(R.mipmap.xfxd_down);
                } else {
                    ll_jcqk.setVisibility(View.VISIBLE);
                    iv_jcqk_t.setImageResource(R.mipmap.xfxd_up);
                }
                break;
            case R.id.ll_jsxx_t:

                if (ll_jsxx.getVisibility() == View.VISIBLE) {
                    ll_jsxx.setVisibility(View.GONE);

                    iv_jsxx_t.setImageResource(R.mipmap.xfxd_down);
                } else {
                    ll_jsxx.setVisibility(View.VISIBLE);
                    iv_jsxx_t.setImageResource(R.mipmap.xfxd_up);
                }
                break;
            case R.id.ll_zzfwfy_t:
                if (ll_zzfwfy.getVisibility() == View.VISIBLE) {
                    ll_zzfwfy.setVisibility(View.GONE);
                    iv_zzfwfy_t.setImageResource(R.mipmap.xfxd_down);
                } else {
                    ll_zzfwfy.setVisibility(View.VISIBLE);
                    iv_zzfwfy_t.setImageResource(R.mipmap.xfxd_up);
                }
                break;
            case R.id.ll_kpnr_t:

                if (ll_kpnr.getVisibility() == View.VISIBLE) {
                    ll_kpnr.setVisibility(View.GONE);
                    iv_kpnr_t.setImageResource(R.mipmap.xfxd_down);
                } else {
                    ll_kpnr.setVisibility(View.VISIBLE);
                    iv_kpnr_t.setImageResource(R.mipmap.xfxd_up);
                }
                break;
            case R.id.ll_fjs://反结算
                if (Utils.getPermission(PermissionMsf.POS_Axck_Order, this)) {
                    showFjsDialog();
                }
                break;
            case R.id.ll_order_details_invalid://作废
                if (Utils.getPermission(PermissionMsf.POS_Axck_Zf, this)) {
                    // Disabled before the request so a second tap cannot send a second void.
                    // CancellationCon enables it again on failure or when there is no network; on
                    // success the activity finishes.
                    ll_order_details_invalid.setEnabled(false);
                    CancellationCon();
                }
                break;
            case R.id.ll_order_details_sompletion://完工
                if (Utils.getPermission(PermissionMsf.POS_Axck_Pg, this)) {
                    UpdateConsumptionState();
                }
                break;
            case R.id.ll_order_details_edition://编辑消费订单
                if (Utils.getPermission(PermissionMsf.POS_Axck_Zbj, this)) {
                    // Disabled to block a double launch; onResume enables it again. The barcode
                    // map is copied into the shared map first so that it carries this screen's
                    // barcode rows, and the value 892 for maxxis is passed on as 893.
                    ll_order_details_edition.setEnabled(false);
                    if (currentprodItemModelMapMsf.size() > 0) {
                        prodItemModelMapMsf.clear();
                        prodItemModelMapMsf.putAll(currentprodItemModelMapMsf);
                    }
                    Intent intent1 = new Intent(CustomerCarReceptionOrderDetailsActivity.this, NewAxckOrderActivity.class);
                    intent1.putExtra("simpleOrderModel", simpleOrderModel);
                    intent1.putExtra("type", 4);
                    if (ltyb == 1) {
                        intent1.putExtra("ltyb", ltyb);
                    }
                    if (maxxis == 892) {
                        intent1.putExtra("maxxis", 893);
                    }
                    startActivityForResult(intent1, CustomerCarReceptionOrderDetails_CustomerCarReceptionOrder);
                }
                break;
            case R.id.ll_order_details_settlement://结算
                if (Utils.getPermission(PermissionMsf.POS_Axck_Js, this)) {
                    // Disabled until onResume or a rejected status. isVip becomes true at the
                    // first item whose promotion type is "1". For example, promotion types [null,
                    // "2", "1"] stop the loop at the third item. payType is First_Payment only for
                    // "未支付"; every other pay status sends Dual_Payment.
                    ll_order_details_settlement.setEnabled(false);

                    if (!simpleOrderModel.getStatus().equals("未生效")) {
                        boolean isVip = false;//大会员
                        if (simpleOrderModel.getItems() != null && simpleOrderModel.getItems().size() > 0) {
                            SimpleOrderItem simpleOrderItem = null;
                            for (int i = 0; i < simpleOrderModel.getItems().size(); i++) {
                                simpleOrderItem = simpleOrderModel.getItems().get(i);
                                if (simpleOrderItem.getPromotionType() != null && simpleOrderItem.getPromotionType().equals("1")) {
                                    isVip = true;
                                    break;
                                }
                            }
                        }
                        Intent intent = new Intent(CustomerCarReceptionOrderDetailsActivity.this, SettlementActivity.class);
                        if (simpleOrderModel.getPayStatus().equals("未支付")) {
                            intent.putExtra("payType", SettlementActivity.First_Payment);//支付状态 1未支付 2已支付
                        } else {
                            intent.putExtra("payType", SettlementActivity.Dual_Payment);
                        }
                        intent.putExtra("customerId", simpleOrderModel.getConsumerId());
                        intent.putExtra("orderId", orderId);
                        intent.putExtra("orderCode", simpleOrderModel.getOrderCode());
                        intent.putExtra("receivableAmount", simpleOrderModel.getReceivableAmount());
                        intent.putExtra("receivedAmount", simpleOrderModel.getReceivedAmount());
                        intent.putExtra("memberCardCode", simpleOrderModel.getCardCode());
                        intent.putExtra("isVip", isVip);
                        intent.putExtra("type", 1);
                        if (ltyb != 0) {
                            intent.putExtra("ltyb", ltyb);
                        }
                        if (maxxis == 892) {
                            intent.putExtra("maxxis",892);
                        }
                        startActivityForResult(intent, SettlementActivity.OrderDetails_Settlement);
                    } else {
                        ll_order_details_settlement.setEnabled(true);
                        ToastUtil.show(this, "订单状态不正确,请再编辑后保存!");
                    }
                }
                break;
        }
    }

    private void showFjsDialog() {
        // Confirmation for reverse settlement. The back key can dismiss it but touching outside
        // cannot. Confirm calls ResetOrder with the order's create time, or with an empty string
        // when the create time is empty.
        final AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.my_dialog_style)).create();
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(false);
        // show() runs before the window is styled and filled, because AlertDialog builds its own
        // content when it is first shown and would replace a view set earlier; the layout then
        // goes in with window.setContentView.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(lp);
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_fjs, null);
        TextView tvText = v.findViewById(R.id.tv_text);
        TextView tv_cancle = v.findViewById(R.id.tv_cancle);
        TextView tv_sure = v.findViewById(R.id.tv_sure);
        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                if (TextUtils.isEmpty(simpleOrderModel.getCreateTime())) {
                    ResetOrder(orderId, "");
                } else {
                    ResetOrder(orderId, simpleOrderModel.getCreateTime());
                }
            }
        });
        window.setContentView(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here: ButterKnife.bind must run before any bound view is touched, and
        // orderId must be read before getOrder. employee, type and ltyb are read after getOrder is
        // called, so the response callback depends on arriving after onCreate returns.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_car_reception_order_details);
        ButterKnife.bind(this);
        initBaseViews();
        initViews();
        orderId = getIntent().getStringExtra("OrderId");
        gson = new Gson();
        layoutInflater = LayoutInflater.from(this);
        prodItemModelMapMsf = LinkedHashMapShare.getInstance().getMemoryMapMsf();
        currentprodItemModelMapMsf = new LinkedHashMap<>();
        maxxis = getIntent().getIntExtra("maxxis", 0);
        // In the maxxis 892 layout, dispatch and completion are hidden from the start.
        // setDataViews hides them again after its status checks, because those checks can make
        // dispatch visible.
        if (maxxis == 892) {
            tv_title.setText("批发订单");
            tv_order_details_paigong.setVisibility(View.GONE);
            ll_order_details_sompletion.setVisibility(View.GONE);
            ll_khzl_maxxis.setVisibility(View.VISIBLE);
            ll_gd_maxxis.setVisibility(View.VISIBLE);
            tv_maxxis_qymc.setText("");
        } else {
            setTitle(getString(R.string.cr_order_xfdd));

        }
        getOrder(orderId);

        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        type = getIntent().getIntExtra("type", 0);
        ltyb = getIntent().getIntExtra("ltyb", 0);
        // Both ltyb values hide the fee, invoice, mileage, materials, check-car and other-info
        // sections; only ltyb 2 also hides the action menu and the print icon.
        if (ltyb == 1 || ltyb == 2) {
            if (ltyb == 2) {
                ll_order_details_menu.setVisibility(View.GONE);//菜单
                iv_print.setVisibility(View.GONE);//打印
            }
            ll_order_details_service_charge.setVisibility(View.GONE);//服务费
            ll_order_details_invoice_content.setVisibility(View.GONE);//
            ll_lcxx.setVisibility(View.GONE);
            ll_order_details_material_count.setVisibility(View.GONE);//本单携带
            rl_order_details_checkCar.setVisibility(View.GONE);//查车
            ll_szgw.setVisibility(View.GONE);
            ll_jc.setVisibility(View.GONE);
            ll_qt.setVisibility(View.GONE);
        }
        if (type == 1) {
            iv_left.setImageResource(R.mipmap.close_fork);
        }
        // Printer setup depends on the device model. The model handled by printStart binds
        // IPrinterService now; the three AidlUtil models connect their printer service; the
        // LianDiPrintUtil model binds its device service only at print time; any other model sets
        // up nothing here.
        switch (Utils.getModel()) {
            case "N900":
                printStart();
                break;
            case "P1N":
            case "V1s":
            case "V2_PRO":
                AidlUtil.getInstance().connectPrinterService(CustomerCarReceptionOrderDetailsActivity.this);
                break;
        }
    }

    private void initViews() {

    }

    /**
     * 生成QR图
     *
     * @param content   待编码内容
     * @param widthPix  图片的宽
     * @param heightPix 图片的高
     * @return android.graphics.Bitmap
     */
    private Bitmap generateBitmap(String content, int widthPix, int heightPix) {
        // Encodes content as a QR BitMatrix with a UTF-8 character-set hint, then copies it row by
        // row into a pixel array. Cell (x, y) goes to index y * widthPix + x, so in a 2×2 code
        // cell (1, 1) lands at index 3. Set cells get 0x00000000, which RGB_565 shows as black
        // because that format drops alpha. A WriterException makes the method return null.
        QRCodeWriter writer = new QRCodeWriter();
        Bitmap bitmap = null;
        Map<EncodeHintType, String> hints = new HashMap<>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");

        try {
            BitMatrix bitMatrix = writer.encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix, hints);
            int[] pixels = new int[widthPix * heightPix];
            for (int y = 0; y < heightPix; y++) {
                for (int x = 0; x < widthPix; x++) {
                    if (bitMatrix.get(x, y)) {

                        pixels[y * widthPix + x] = 0x00000000;//黑色
                    } else {
                        pixels[y * widthPix + x] = 0xffffffff;//白色
                    }
                }
            }
            bitmap = Bitmap.createBitmap(pixels, 0, widthPix, widthPix, heightPix, Bitmap.Config.RGB_565);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * 设置布局值
     */
    private void setDataViews(LinkedHashMap<String, SimpleOrderItem> barCodeItems) {
        // barCodeItems is null when no item is flagged by getIsMaxxisTyre(). The method rebuilds
        // the item rows, the materials rows and the payment rows, and then sets every section's
        // and button's visibility from the current simpleOrderModel.
        tv_order_details_pay_remark.setText(simpleOrderModel.getPayRemark());
        tv_order_details_orderCode.setText(simpleOrderModel.getOrderCode());
        String name = "";
        if (simpleOrderModel.getConsumerName() != null && !simpleOrderModel.getConsumerName().equals("")) {
            name = simpleOrderModel.getConsumerName();
            // A customer name containing "临时客户" hides the member card, car, mileage, station,
            // check-car and other sections, because the order has no customer record to show them
            // for.
            if (name.contains("临时客户")) {
                ll_hyk.setVisibility(View.GONE);
                ll_clxx.setVisibility(View.GONE);
                ll_lcxx.setVisibility(View.GONE);
                ll_szgw.setVisibility(View.GONE);
                rl_order_details_checkCar.setVisibility(View.GONE);//查车
                ll_jc.setVisibility(View.GONE);
                ll_qt.setVisibility(View.GONE);
            }
        }
        tv_order_details_customer.setText(name);//客户
        tv_order_details_memberCard.setText(simpleOrderModel.getCardCode());//会员卡
        if (simpleOrderModel.getCreateName() != null && !simpleOrderModel.getCreateName().equals("")) {
            tv_order_details_single_person.setText(simpleOrderModel.getCreateName());//操作人
        } else {
            // When the order has no creator name, the name of the logged-in employee read in
            // onCreate is shown as the operator.
            tv_order_details_single_person.setText(employee.getRealName());//操作人
        }
        tv_order_details_orderTime.setText(Utils.getDate(simpleOrderModel.getOrderExtend().getEnterShopTime(), Utils.YYYYMMDDHHMM));//进站时间
        tv_order_details_mileage.setText(simpleOrderModel.getCurrentMileage());//里程表
        tv_order_details_oilMeter.setText(simpleOrderModel.getCurrentOilMass());//油表

        tv_order_details_salesPeople.setText(simpleOrderModel.getSalesManName());//销售顾问
        tv_order_details_reception_remark.setText(simpleOrderModel.getOrderExtend().getMeetCarRemark());//接车备注
        tv_order_details_sendPeople.setText(simpleOrderModel.getOrderExtend().getSendMan());
        tv_order_details_sendPeople_phone.setText(simpleOrderModel.getOrderExtend().getSendMobile());
        // The station text is set only inside this non-empty items check, and only when the
        // station is not "0". For example, station "3" gives "第3工位".
        if (simpleOrderModel.getItems() != null && simpleOrderModel.getItems().size() > 0) {
            if (simpleOrderModel.getStation() != null && !simpleOrderModel.getStation().equals("0")) {
                tv_order_station.setText("第" + simpleOrderModel.getStation() + "工位");
            }
            ll_order_details_item_count.setVisibility(View.VISIBLE);
            // Clearing the container keeps a reload after editing or settling from adding rows
            // twice. The clear runs only when there are regular items, and the barcode rows below
            // are then appended into the same container.
            ll_order_details_item.removeAllViews();
            for (int i = 0; i < simpleOrderModel.getItems().size(); i++) {
                final SimpleOrderItem simpleOrderItem = simpleOrderModel.getItems().get(i);
                // Flagged tyre items are not drawn here. Each of them appears instead once per
                // barcode through barCodeItems, further down.
                if (simpleOrderItem.getIsMaxxisTyre() == 1) {
                    // 玛吉斯轮胎按条码单独展示
                } else {
                    View view = layoutInflater.inflate(R.layout.customer_car_reception_order_details_item, null);
                    LinearLayout ll_gs = view.findViewById(R.id.ll_gs);//

                    LinearLayout ll_pfj = view.findViewById(R.id.ll_pfj);//
                    TextView tv_pfj = view.findViewById(R.id.tv_pfj);//

                    // In the maxxis 892 layout, each row hides the working-hours block and shows
                    // the unit price in the ll_pfj block instead.
                    if (maxxis == 892) {
                        ll_gs.setVisibility(View.GONE);
                        ll_pfj.setVisibility(View.VISIBLE);
                        tv_pfj.setText("￥" + Utils.doubleTwo(simpleOrderItem.getPrice()));
                    }

                    ImageView iv_xfnr_t = view.findViewById(R.id.iv_xfnr_t);
                    TextView tv_xfnr_t = view.findViewById(R.id.tv_xfnr_t);
                    // A category equal to "服务" gets the service icon and label, and any other
                    // non-empty category gets the parts icon and label. An empty category leaves
                    // the row layout's own defaults.
                    if (!TextUtils.isEmpty(simpleOrderItem.getProdCateName())) {

                        if (simpleOrderItem.getProdCateName().equals("服务")) {

                            iv_xfnr_t.setImageResource(R.mipmap.fwxm);
                            tv_xfnr_t.setText("服务项目");
                        } else {

                            iv_xfnr_t.setImageResource(R.mipmap.pjxm);
                            tv_xfnr_t.setText("配件项目");
                        }
                    }
                    ImageView iv_order_item_vip = view.findViewById(R.id.iv_order_item_vip);//会员标签
                    TextView tv_order_item_number = view.findViewById(R.id.tv_order_item_number);//时间

                    TextView tv_order_item_name = view.findViewById(R.id.tv_order_item_name);//项目名称
                    TextView tv_order_item_num = view.findViewById(R.id.tv_order_item_num);//数量
                    TextView tv_order_item_hui = view.findViewById(R.id.tv_order_item_hui);//打折
                    TextView tv_order_item_xsgw = view.findViewById(R.id.tv_order_item_xsgw);
                    TextView tv_order_item_sfzx = view.findViewById(R.id.tv_order_item_sfzx);
                    LinearLayout ll_order_details_employees = view.findViewById(R.id.ll_order_details_employees);//服务人员
                    TextView tv_order_item_price = view.findViewById(R.id.tv_order_item_price);//价格
                    tv_order_item_xsgw.setText(simpleOrderItem.getSalesManName());//销售顾问
                    if (simpleOrderItem.isExtra()) {
                        tv_order_item_sfzx.setText("是");
                    } else {
                        tv_order_item_sfzx.setText("否");
                    }
                    // Promotion type "1" shows the member badge, "2" shows the discount label, and
                    // null or any other value hides both. The barcode rows below use the same
                    // rule.
                    if (simpleOrderItem.getPromotionType() != null) {
                        if (simpleOrderItem.getPromotionType().equals("1")) {
                            iv_order_item_vip.setVisibility(View.VISIBLE);
                            tv_order_item_hui.setVisibility(View.GONE);
                        } else if (simpleOrderItem.getPromotionType().equals("2")) {
                            tv_order_item_hui.setVisibility(View.VISIBLE);
                            iv_order_item_vip.setVisibility(View.GONE);
                        } else {
                            iv_order_item_vip.setVisibility(View.GONE);
                            tv_order_item_hui.setVisibility(View.GONE);
                        }
                    } else {
                        iv_order_item_vip.setVisibility(View.GONE);
                        tv_order_item_hui.setVisibility(View.GONE);
                    }

                    tv_order_item_name.setText(simpleOrderItem.getProductName());
                    tv_order_item_num.setText(simpleOrderItem.getSaleNum());
                    // A null or empty working-hours value is shown as "0" rather than left blank.
                    if (simpleOrderItem.getWorkinghours() != null && !simpleOrderItem.getWorkinghours().equals("")) {
                        tv_order_item_number.setText(simpleOrderItem.getWorkinghours());
                    } else {
                        tv_order_item_number.setText("0");
                    }
                    tv_order_item_price.setText("￥" + Utils.doubleTwo(simpleOrderItem.getPrice()));
                    // Adds one name view per assigned employee, each with a 10-pixel right margin
                    // (LinearLayout margins are in pixels), into the row's employee strip.
                    if (simpleOrderItem.getEmployees() != null && simpleOrderItem.getEmployees().size() > 0) {
                        for (int j = 0; j < simpleOrderItem.getEmployees().size(); j++) {
                            SimpleOrderEmployee soe = simpleOrderItem.getEmployees().get(j);
                            View view1 = LayoutInflater.from(CustomerCarReceptionOrderDetailsActivity.this).inflate(R.layout.order_details_fwxm_employees_item, null);
                            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                            layoutParams.setMargins(0, 0, 10, 0);
                            view1.setLayoutParams(layoutParams);
                            TextView tv_odfe_employess_name = view1.findViewById(R.id.tv_odfe_employess_name);//人名
                            tv_odfe_employess_name.setText(soe.getEmployeeName());
                            ll_order_details_employees.addView(view1);
                        }
                    }
                    ll_order_details_item.addView(view);
                }
            }
        }

        // Each map key is a barcode. Rows show ll_tm with the barcode and any lead time, and they
        // hide the working-hours block. Quantity and price come from the item that
        // getDeliveryBarCodeKeyValue set to "1" and to the unit price, so a line with two scanned
        // tyres shows as two rows of quantity 1.
        if (barCodeItems != null && barCodeItems.size() > 0) {
            ll_order_details_item_count.setVisibility(View.VISIBLE);
            for (String key : barCodeItems.keySet()) {
                SimpleOrderItem simpleOrderItem = barCodeItems.get(key);
                View view = layoutInflater.inflate(R.layout.customer_car_reception_order_details_item, null);
                LinearLayout ll_gs = view.findViewById(R.id.ll_gs);
                LinearLayout ll_tm = view.findViewById(R.id.ll_tm);
                TextView tv_tm = view.findViewById(R.id.tv_tm);
                TextView tv_zq = view.findViewById(R.id.tv_zq);
                ll_gs.setVisibility(View.GONE);
                ll_tm.setVisibility(View.VISIBLE);
                tv_tm.setText(key);
                if (!TextUtils.isEmpty(simpleOrderItem.getLeadTime())) {
                    tv_zq.setText(simpleOrderItem.getLeadTime());
                }
                ImageView iv_xfnr_t = view.findViewById(R.id.iv_xfnr_t);
                TextView tv_xfnr_t = view.findViewById(R.id.tv_xfnr_t);
                iv_xfnr_t.setImageResource(R.mipmap.mjslt);
                tv_xfnr_t.setText("玛吉斯轮胎");
                ImageView iv_order_item_vip = view.findViewById(R.id.iv_order_item_vip);
                TextView tv_order_item_number = view.findViewById(R.id.tv_order_item_number);
                TextView tv_order_item_name = view.findViewById(R.id.tv_order_item_name);
                TextView tv_order_item_num = view.findViewById(R.id.tv_order_item_num);
                TextView tv_order_item_hui = view.findViewById(R.id.tv_order_item_hui);
                TextView tv_order_item_xsgw = view.findViewById(R.id.tv_order_item_xsgw);
                TextView tv_order_item_sfzx = view.findViewById(R.id.tv_order_item_sfzx);
                LinearLayout ll_order_details_employees = view.findViewById(R.id.ll_order_details_employees);//服务人员
                TextView tv_order_item_price = view.findViewById(R.id.tv_order_item_price);//价格
                tv_order_item_xsgw.setText(simpleOrderItem.getSalesManName());//销售顾问
                if (simpleOrderItem.isExtra()) {
                    tv_order_item_sfzx.setText("是");
                } else {
                    tv_order_item_sfzx.setText("否");
                }
                if (simpleOrderItem.getPromotionType() != null) {
                    if (simpleOrderItem.getPromotionType().equals("1")) {
                        iv_order_item_vip.setVisibility(View.VISIBLE);
                        tv_order_item_hui.setVisibility(View.GONE);
                    } else if (simpleOrderItem.getPromotionType().equals("2")) {
                        tv_order_item_hui.setVisibility(View.VISIBLE);
                        iv_order_item_vip.setVisibility(View.GONE);
                    } else {
                        iv_order_item_vip.setVisibility(View.GONE);
                        tv_order_item_hui.setVisibility(View.GONE);
                    }
                } else {
                    iv_order_item_vip.setVisibility(View.GONE);
                    tv_order_item_hui.setVisibility(View.GONE);
                }

                tv_order_item_name.setText(simpleOrderItem.getProductName());
                tv_order_item_num.setText(simpleOrderItem.getSaleNum());
                if (simpleOrderItem.getWorkinghours() != null && !simpleOrderItem.getWorkinghours().equals("")) {
                    tv_order_item_number.setText(simpleOrderItem.getWorkinghours());
                } else {
                    tv_order_item_number.setText("0");
                }
                // Uses getTotalAmount() rather than getPrice(). getDeliveryBarCodeKeyValue set the
                // total to the unit price, so each single-barcode row shows the price of one tyre.
                tv_order_item_price.setText("￥" + Utils.doubleTwo(simpleOrderItem.getTotalAmount()));
                if (simpleOrderItem.getEmployees() != null && simpleOrderItem.getEmployees().size() > 0) {
                    for (int j = 0; j < simpleOrderItem.getEmployees().size(); j++) {
                        SimpleOrderEmployee soe = simpleOrderItem.getEmployees().get(j);
                        View view1 = LayoutInflater.from(this).inflate(R.layout.order_details_fwxm_employees_item, null);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        layoutParams.setMargins(0, 0, 10, 0);
                        view1.setLayoutParams(layoutParams);
                        TextView tv_odfe_employess_name = view1.findViewById(R.id.tv_odfe_employess_name);//人名
                        tv_odfe_employess_name.setText(soe.getEmployeeName());
                        ll_order_details_employees.addView(view1);
                    }
                }
                ll_order_details_item.addView(view);
            }

        }
        // The carried-materials section shows one row per bring item with name, count, unit price,
        // working hours and unit, and it is hidden when the list is null or empty.
        if (simpleOrderModel.getOrderBringItem() != null && simpleOrderModel.getOrderBringItem().size() > 0) {//是否有本单携带
            ll_order_details_material_count.setVisibility(View.VISIBLE);
            ll_order_details_materials.removeAllViews();
            for (int i = 0; i < simpleOrderModel.getOrderBringItem().size(); i++) {
                OrderBringItem orderBringItem = simpleOrderModel.getOrderBringItem().get(i);
                View view = layoutInflater.inflate(R.layout.order_details_materials_item, null);
                TextView tv_order_materials_name = view.findViewById(R.id.tv_order_materials_name);//项目名称
                TextView tv_order_materials_number = view.findViewById(R.id.tv_order_materials_number);//数量
                TextView tv_order_materials_price = view.findViewById(R.id.tv_order_materials_price);//单价
                TextView tv_order_materials_WorkingHours = view.findViewById(R.id.tv_order_materials_WorkingHours);//工时
                TextView tv_order_materials_unit = view.findViewById(R.id.tv_order_materials_unit);//单位
                tv_order_materials_name.setText(orderBringItem.getItemName());
                tv_order_materials_number.setText(orderBringItem.getNum());
                tv_order_materials_price.setText("￥" + Utils.doubleTwo(orderBringItem.getPrice()));
                tv_order_materials_WorkingHours.setText(Utils.doubleTwo(orderBringItem.getWorkingHours()));
                tv_order_materials_unit.setText(orderBringItem.getUnit());
                ll_order_details_materials.addView(view);
            }
        } else {
            ll_order_details_material_count.setVisibility(View.GONE);
        }
        tv_order_details_maintenance_time.setText(Utils.getYYYYMMDD(simpleOrderModel.getOrderExtend().getMaintainTime()));//保养时间
        // The "KM" suffix is added only when the mileage is non-empty, so an empty value stays
        // blank instead of showing "KM" alone.
        if (simpleOrderModel.getOrderExtend().getMaintainMileage() != null && !simpleOrderModel.getOrderExtend().getMaintainMileage().equals("")) {
            tv_order_details_maintenance_mileage.setText(simpleOrderModel.getOrderExtend().getMaintainMileage() + "KM");//保养里程
        } else {
            tv_order_details_maintenance_mileage.setText("");
        }

        tv_order_details_maintenance_jcTime.setText(Utils.getYYYYMMDD(simpleOrderModel.getOrderExtend().getPrePickCarTime()));//离店时间
        // Order type "1" takes the remark from the order extension; every other type uses
        // getURemark().
        if (simpleOrderModel.getOrderType().equals("1")) {
            tv_order_details_remark.setText(simpleOrderModel.getOrderExtend().getOrderRemark());//备注
        } else {
            tv_order_details_remark.setText(simpleOrderModel.getURemark());//备注
        }
        // Besides filling the fee texts, this writes getOAmount() into the order extension. The
        // same simpleOrderModel object is later put into the edit screen's intent, so it carries
        // that value with it.
        if (simpleOrderModel.getIsOtherAmount()) {//服务信息
            ll_order_details_service_charge.setVisibility(View.VISIBLE);
            tv_order_details_processing_amount.setText("￥" + Utils.doubleTwo(simpleOrderModel.getOrderExtend().getWorkingAmount()));//加工费
            tv_order_details_detection_amount.setText("￥" + Utils.doubleTwo(simpleOrderModel.getOrderExtend().getCheckAmount()));//检测费
            tv_order_details_diagnosis_amount.setText("￥" + Utils.doubleTwo(simpleOrderModel.getOrderExtend().getDiagnosisAmount()));//诊断费
            tv_order_details_other_amount.setText("￥" + Utils.doubleTwo(simpleOrderModel.getOAmount()));//其他费用
            simpleOrderModel.getOrderExtend().setOAmount(simpleOrderModel.getOAmount());
            tv_order_details_accessory_partners.setText("￥" + Utils.doubleTwo(simpleOrderModel.getOrderExtend().getPartsWAmount()));//配件工时费
        } else {
            ll_order_details_service_charge.setVisibility(View.GONE);
        }
        // The invoice block needs a non-empty title and an invoice amount that is not null and not
        // exactly "0"; the tax amount is copied into the order extension the same way as the other
        // fee above.
        if (simpleOrderModel.getInvoiceTitle() != null && !simpleOrderModel.getInvoiceTitle().equals("") &&//发票
                simpleOrderModel.getInvoiceAmount() != null && !simpleOrderModel.getInvoiceAmount().equals("0")) {
            ll_order_details_invoice_content.setVisibility(View.VISIBLE);
            tv_order_details_invoice_unit.setText(simpleOrderModel.getInvoiceTitle());//发票抬头
            tv_order_details_makeOutInvoice_money.setText(Utils.doubleTwo(simpleOrderModel.getInvoiceAmount()));//开发票金额
            tv_order_details_identify.setText(simpleOrderModel.getOrderExtend().getTaxNo());//统一社会信用代码:纳税人识别
            tv_order_details_tax_point.setText(simpleOrderModel.getOrderExtend().getTaxPoint() + "%");//税点
            tv_order_details_taxes.setText(Utils.doubleTwo(simpleOrderModel.getFAmount()));//税费
            simpleOrderModel.getOrderExtend().setFAmount(simpleOrderModel.getFAmount());
        } else {
            ll_order_details_invoice_content.setVisibility(View.GONE);
        }

        tv_order_details_accounts_receivable.setText("￥" + Utils.doubleTwo(simpleOrderModel.getReceivableAmount()));//应收账款总计
        tv_order_details_transaction_status.setText(simpleOrderModel.getPayStatus());//交易状态
        ll_order_details_payment_methods.removeAllViews();
        if (simpleOrderModel.getPayStatus().equals("未支付")) {//
            ll_order_details_payment_time.setVisibility(View.GONE);//收款信息  收款人 收款时间
            ll_order_details_payee.setVisibility(View.GONE);
            ll_order_details_collection.setVisibility(View.GONE);//收款信息 付款方式
        } else {
            if (simpleOrderModel.getPayStatus().equals("挂单")) {
                ll_order_details_payment_time.setVisibility(View.GONE);//收款信息  收款人 收款时间
                ll_order_details_payee.setVisibility(View.GONE);
            } else {
                ll_order_details_payment_time.setVisibility(View.VISIBLE);//收款信息  收款人 收款时间
                ll_order_details_payee.setVisibility(View.VISIBLE);
            }
            ll_order_details_collection.setVisibility(View.VISIBLE);//收款信息 付款方式
            // Round-off records count only for "已支付" and "部分支付". The paid-in amount is the
            // received amount minus their sum: received 300 with one "去零头" record of 0.5 shows
            // 299.5. getPayRecords() is iterated here without a null check.
            double roundOffAmount = 0.00;//去零头的金额不计入实收金额
            if (simpleOrderModel.getPayStatus() != null && (simpleOrderModel.getPayStatus().equals("已支付") || simpleOrderModel.getPayStatus().equals("部分支付"))) {
                for (int i = 0; i < simpleOrderModel.getPayRecords().size(); i++) {
                    if (simpleOrderModel.getPayRecords().get(i).getPayment().equals("去零头"))//去零头
                        roundOffAmount += Utils.getDouble(simpleOrderModel.getPayRecords().get(i).getPayAmount());
                }
            }
            tv_order_details_total_paidin.setText("￥" + Utils.doubleTwo(Arith.sub(Utils.getDouble(simpleOrderModel.getReceivedAmount()), roundOffAmount)));//实收金额
            if (simpleOrderModel.getPayRecords() != null && simpleOrderModel.getPayRecords().size() > 0) {
                // The last pay record supplies the payment time and payee. Its cashier name is
                // shown unless the cashier is "0", "-1" or equal to the employee's shop id, in
                // which case the shop name is shown.
                PayRecordModel payRecordModel = simpleOrderModel.getPayRecords().get(simpleOrderModel.getPayRecords().size() - 1);
                tv_order_details_payment_time.setText(Utils.getYYYYMMDDHHMM(payRecordModel.getPayTime()));//收款时间
                if (payRecordModel.getCashier() != null && !payRecordModel.getCashier().equals("0") && !payRecordModel.getCashier().equals("-1") && !payRecordModel.getCashier().equals(employee.getShopId())) {
                    tv_order_details_payee.setText(payRecordModel.getCashierName());//收款人
                } else {
                    tv_order_details_payee.setText(employee.getShopName());;//收款人
                }
            }
            // Individual payment rows appear for every paid status except "挂单", which keeps only
            // the totals.
            if (!simpleOrderModel.getPayStatus().equals("挂单")) {
                if (simpleOrderModel.getPayRecords() != null && simpleOrderModel.getPayRecords().size() > 0) {
                    ll_order_details_payment_methods.setVisibility(View.VISIBLE);
                    for (int i = 0; i < simpleOrderModel.getPayRecords().size(); i++) {
                        View view = layoutInflater.inflate(R.layout.order_details_payment_methods_item, null);
                        TextView tv_order_details_payment_methods_name = view.findViewById(R.id.tv_order_details_payment_methods_name);//付款方式
                        TextView tv_order_details_payment_methods_amount = view.findViewById(R.id.tv_order_details_payment_methods_amount);//收款金额
                        String paymentName = simpleOrderModel.getPayRecords().get(i).getPayment();
                        // A "系统外" platform adds "(外)" to the payment name, and any other platform
                        // adds "(内)". Points payments ("积分") show their raw amount without the
                        // currency sign, since that amount is not money.
                        if (simpleOrderModel.getPayRecords().get(i).getPayPlatform().equals("系统外")) {
                            paymentName += "(外)";
                        } else {
                            paymentName += "(内)";
                        }
                        tv_order_details_payment_methods_name.setText(paymentName);

                        if ("积分".equals(simpleOrderModel.getPayRecords().get(i).getPayment())) {
                            tv_order_details_payment_methods_amount.setText(simpleOrderModel.getPayRecords().get(i).getPayAmount());
                        } else {
                            tv_order_details_payment_methods_amount.setText("￥" + Utils.doubleTwo(simpleOrderModel.getPayRecords().get(i).getPayAmount()));
                        }
                        ll_order_details_payment_methods.addView(view);
                    }
                } else {
                    ll_order_details_payment_methods.setVisibility(View.GONE);
                }
            } else {
                ll_order_details_payment_methods.setVisibility(View.GONE);
            }
        }
        // "已支付" hides edit, void, settlement and the credit row. "未支付" shows edit, void and
        // settlement. "挂单" and "部分支付" allow settlement only and show the amount still owed. Any
        // other status leaves these buttons as they were.
        if (simpleOrderModel.getPayStatus().equals("已支付")) {//没有支付按钮,没有编辑,作废
            ll_order_details_edition.setVisibility(View.GONE);
            ll_order_details_invalid.setVisibility(View.GONE);
            ll_order_details_settlement.setVisibility(View.GONE);
            rl_order_details_credit_amount.setVisibility(View.GONE);
        } else if (simpleOrderModel.getPayStatus().equals("未支付")) {
            ll_order_details_edition.setVisibility(View.VISIBLE);
            ll_order_details_invalid.setVisibility(View.VISIBLE);
            ll_order_details_settlement.setVisibility(View.VISIBLE);
            rl_order_details_credit_amount.setVisibility(View.GONE);
            tv_order_details_transaction_status.setTextColor(getResources().getColor(R.color.text_red));
        } else if (simpleOrderModel.getPayStatus().equals("挂单") || simpleOrderModel.getPayStatus().equals("部分支付")) {
            ll_order_details_edition.setVisibility(View.GONE);
            ll_order_details_invalid.setVisibility(View.GONE);
            ll_order_details_settlement.setVisibility(View.VISIBLE);
            tv_order_details_transaction_status.setTextColor(getResources().getColor(R.color.text_red));
            //挂单部分支付显示
            Double hjys = Double.parseDouble(simpleOrderModel.getReceivableAmount());//合计应收
            Double hjss = 0.00;//合计实收
            if (simpleOrderModel.getReceivedAmount() != null && !simpleOrderModel.getReceivedAmount().equals("")) {
                hjss = Double.parseDouble(simpleOrderModel.getReceivedAmount());
            }
            // Subtracts in hundredths: receivable 120.50 and received 100 give (12050 − 10000) /
            // 100 = 20.5 owed. A null or empty received amount counts as 0, so the whole
            // receivable is owed. getReceivableAmount() must parse as a number here.
            double price = (hjys * 100 - hjss * 100) / 100;
            rl_order_details_credit_amount.setVisibility(View.VISIBLE);
            v_order_details_credit_amount.setVisibility(View.VISIBLE);
            tv_order_details_credit_amount.setText("￥" + Utils.doubleTwo(price));
        }
        // "完工" hides dispatch, completion and the camera, "待派工" offers dispatch only, and "派工"
        // offers completion plus "修改派工". Any other status shows the dispatch text with "派工".
        if (simpleOrderModel.getStatus().equals("完工")) {//已完工
            tv_order_details_paigong.setVisibility(View.GONE);
            ll_order_details_sompletion.setVisibility(View.GONE);
            iv_camera.setVisibility(View.GONE);
            ll_order_details_paigong.setVisibility(View.GONE);
        } else if (simpleOrderModel.getStatus().equals("待派工")) {
            ll_order_details_sompletion.setVisibility(View.GONE);
            tv_order_details_paigong.setVisibility(View.VISIBLE);
            tv_order_details_paigong.setText("派工");
        } else if (simpleOrderModel.getStatus().equals("派工")) {
            ll_order_details_sompletion.setVisibility(View.VISIBLE);
            tv_order_details_paigong.setVisibility(View.VISIBLE);
            tv_order_details_paigong.setText("修改派工");
        } else {
            tv_order_details_paigong.setVisibility(View.VISIBLE);
            tv_order_details_paigong.setText("派工");
        }
        // Only unpaid orders on the IPrinterService model check the server for a pending payment,
        // which can start the chain that confirms payment and reloads the order.
        if (simpleOrderModel.getPayStatus().equals("未支付") && Utils.getModel().equals("N900")) {
            queryPreFinance();
        }
        // Runs after the status checks so that the maxxis 892 layout hides dispatch and completion
        // even when the status block made them visible.
        if (maxxis == 892) {
            tv_order_details_paigong.setVisibility(View.GONE);
            ll_order_details_sompletion.setVisibility(View.GONE);

            ll_khzl_maxxis.setVisibility(View.VISIBLE);
            ll_gd_maxxis.setVisibility(View.VISIBLE);

            tv_maxxis_bh.setText(orderId);
            tv_maxxis_pfkh.setText(simpleOrderModel.getConsumerName());
            tv_maxxis_qymc.setText("");
            tv_maxxis_phone.setText(simpleOrderModel.getMobile());

            tv_ddbh_maxxis.setText(simpleOrderModel.getOrderCode());//订单编号
            tv_cjsj_maxxis.setText(Utils.getYYYYMMDD(simpleOrderModel.getCreateTime()));//创建时间
            tv_xsgw_maxxis.setText(simpleOrderModel.getSalesManName());//销售顾问
        }

        if (simpleOrderModel.getMobile() != null && !simpleOrderModel.getMobile().equals("")) {
            tv_phone.setText(simpleOrderModel.getMobile());//电话
        }

        if (simpleOrderModel.getCarCode() != null && !simpleOrderModel.getCarCode().equals("")) {
            tv_order_details_customer_two.setText(simpleOrderModel.getCarCode());
        }
        // For ltyb 1, sign status 0 decodes the Base64 QR image into iv_ewm. Statuses 1 and 2 show
        // the sxewm placeholder and hide the hint text. Any other status changes only the block
        // visibility.
        if (ltyb == 1) {
            rl_ewm_title.setVisibility(View.VISIBLE);
            tv_ewm_title.setText(simpleOrderModel.getOrderTipStr());
            if (simpleOrderModel.isShowAnXinOrderQRCode() && !TextUtils.isEmpty(simpleOrderModel.getAnXinOrderQRCodeStr())) {
                switch (simpleOrderModel.getSignStatus()) {
                    case 0://待领取
                        tv_ewm_state.setBackgroundResource(R.drawable.shape_ewm_dlq_bg);
                        tv_ewm_state.setText("待领取");
                        byte[] qrCodeBytes = Base64.decode(simpleOrderModel.getAnXinOrderQRCodeStr(), Base64.DEFAULT);
                        Bitmap qrCodeBitmap = BitmapFactory.decodeByteArray(qrCodeBytes, 0, qrCodeBytes.length);
                        iv_ewm.setImageBitmap(qrCodeBitmap);
                        tv_ewm_content.setVisibility(View.VISIBLE);
                        break;
                    case 1://已领取
                        tv_ewm_state.setBackgroundResource(R.drawable.shape_ewm_ylq_bg);
                        tv_ewm_state.setText("已领取");
                        tv_ewm_content.setVisibility(View.GONE);
                        iv_ewm.setImageResource(R.mipmap.sxewm);
                        break;
                    case 2://已失效
                        tv_ewm_state.setBackgroundResource(R.drawable.shape_ewm_ysx_bg);
                        tv_ewm_state.setText("已失效");
                        tv_ewm_content.setVisibility(View.GONE);
                        iv_ewm.setImageResource(R.mipmap.sxewm);
                        break;
                }
                ll_ewm.setVisibility(View.VISIBLE);
            } else {
                ll_ewm.setVisibility(View.GONE);
            }
            // The guide shows once: the shared Settlement flag is set to false before the dialog
            // opens, and it shows only while the settlement button is visible. Whether completion
            // is visible is passed along so the guide matches the screen.
            if (SharedTools.getBoolean(SharedTools.Settlement) && ll_order_details_settlement.getVisibility() == View.VISIBLE) {
                SharedTools.saveData(SharedTools.Settlement, false);
                if (ll_order_details_sompletion.getVisibility() == View.VISIBLE) {
                    showGuideDialog(true);
                } else {
                    showGuideDialog(false);
                }
            }
            // The reverse-settlement entry is shown or hidden only in this ltyb 1 branch; for
            // other ltyb values it keeps the layout's visibility.
            if (simpleOrderModel.isShowResetOrder()) {
                ll_fjs.setVisibility(View.VISIBLE);
            } else {
                ll_fjs.setVisibility(View.GONE);

            }
        } else if (ltyb == 2) {
            // ltyb 2 repeats the QR logic of ltyb 1 but without the guide dialog or the
            // reverse-settlement entry, and it hides the menu and the print icon.
            ll_order_details_menu.setVisibility(View.GONE);//菜单
            iv_print.setVisibility(View.GONE);//打印
            rl_ewm_title.setVisibility(View.VISIBLE);
            tv_ewm_title.setText(simpleOrderModel.getOrderTipStr());
            if (simpleOrderModel.isShowAnXinOrderQRCode() && !TextUtils.isEmpty(simpleOrderModel.getAnXinOrderQRCodeStr())) {
                switch (simpleOrderModel.getSignStatus()) {
                    case 0://待领取
                        tv_ewm_state.setBackgroundResource(R.drawable.shape_ewm_dlq_bg);
                        tv_ewm_state.setText("待领取");
                        byte[] qrCodeBytes = Base64.decode(simpleOrderModel.getAnXinOrderQRCodeStr(), Base64.DEFAULT);
                        Bitmap qrCodeBitmap = BitmapFactory.decodeByteArray(qrCodeBytes, 0, qrCodeBytes.length);
                        iv_ewm.setImageBitmap(qrCodeBitmap);
                        tv_ewm_content.setVisibility(View.VISIBLE);
                        break;
                    case 1://已领取
                        tv_ewm_state.setBackgroundResource(R.drawable.shape_ewm_ylq_bg);
                        tv_ewm_state.setText("已领取");
                        tv_ewm_content.setVisibility(View.GONE);
                        iv_ewm.setImageResource(R.mipmap.sxewm);
                        break;
                    case 2://已失效
                        tv_ewm_state.setBackgroundResource(R.drawable.shape_ewm_ysx_bg);
                        tv_ewm_state.setText("已失效");
                        tv_ewm_content.setVisibility(View.GONE);
                        iv_ewm.setImageResource(R.mipmap.sxewm);
                        break;
                }
                tv_ewm_title.setText(simpleOrderModel.getOrderTipStr());
                ll_ewm.setVisibility(View.VISIBLE);
            } else {
                ll_ewm.setVisibility(View.GONE);
            }
        }

        // Computed last, after every button's visibility is final, so the bottom bar disappears
        // only when none of its six entries is visible.
        if (ll_fjs.getVisibility() == View.GONE && ll_order_details_edition.getVisibility() == View.GONE && ll_order_details_invalid.getVisibility() == View.GONE &&
                ll_order_details_sompletion.getVisibility() == View.GONE && ll_order_details_settlement.getVisibility() == View.GONE &&
                ll_order_details_paigong.getVisibility() == View.GONE) {
            ll_order_details_menu.setVisibility(View.GONE);
        } else {
            ll_order_details_menu.setVisibility(View.VISIBLE);
        }
    }

    private void showGuideDialog(boolean isShowWg) {
        // Full-screen overlay that can be dismissed by tapping anywhere. It dims the activity
        // window to alpha 0.90, and the dismiss listener restores alpha 1 whichever way the dialog
        // closes.
        final AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.tch_style)).create();
        alertDialog.setCancelable(true);
        alertDialog.setCanceledOnTouchOutside(true);
        alertDialog.show();

        Window window = alertDialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.90f;
        getWindow().setAttributes(params);
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_guide, null);
        View rl_guide = v.findViewById(R.id.rl_guide);
        View ll_guide_settlement_settlement = v.findViewById(R.id.ll_guide_settlement_settlement);
        View ll_guide_settlement = v.findViewById(R.id.ll_guide_settlement);
        View ll_guide_settlement_sompletion = v.findViewById(R.id.ll_guide_settlement_sompletion);
        ll_guide_settlement.setVisibility(View.VISIBLE);
        // INVISIBLE keeps the completion placeholder's space in the guide layout, while GONE
        // removes that space when the screen has no completion button.
        if (isShowWg) {
            ll_guide_settlement_sompletion.setVisibility(View.INVISIBLE);
        } else {
            ll_guide_settlement_sompletion.setVisibility(View.GONE);
        }
        rl_guide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();

            }
        });
        ll_guide_settlement_settlement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                // Goes through the same permission, status and isVip steps as a direct tap on the
                // settlement button, and it disables that button the same way until onResume.
                if (Utils.getPermission(PermissionMsf.POS_Axck_Js, CustomerCarReceptionOrderDetailsActivity.this)) {
                    ll_order_details_settlement.setEnabled(false);

                    if (!simpleOrderModel.getStatus().equals("未生效")) {
                        boolean isVip = false;//大会员
                        if (simpleOrderModel.getItems() != null && simpleOrderModel.getItems().size() > 0) {
                            SimpleOrderItem simpleOrderItem = null;
                            for (int i = 0; i < simpleOrderModel.getItems().size(); i++) {
                                simpleOrderItem = simpleOrderModel.getItems().get(i);
                                if (simpleOrderItem.getPromotionType() != null && simpleOrderItem.getPromotionType().equals("1")) {
                                    isVip = true;
                                    break;
                                }
                            }
                        }
                        Intent intent = new Intent(CustomerCarReceptionOrderDetailsActivity.this, SettlementActivity.class);
                        if (simpleOrderModel.getPayStatus().equals("未支付")) {
                            intent.putExtra("payType", SettlementActivity.First_Payment);//支付状态 1未支付 2已支付
                        } else {
                            intent.putExtra("payType", SettlementActivity.Dual_Payment);
                        }
                        intent.putExtra("customerId", simpleOrderModel.getConsumerId());
                        intent.putExtra("orderId", orderId);
                        intent.putExtra("orderCode", simpleOrderModel.getOrderCode());
                        intent.putExtra("receivableAmount", simpleOrderModel.getReceivableAmount());
                        intent.putExtra("receivedAmount", simpleOrderModel.getReceivedAmount());
                        intent.putExtra("memberCardCode", simpleOrderModel.getCardCode());
                        intent.putExtra("isVip", isVip);
                        intent.putExtra("type", 1);
                        if (ltyb != 0) {
                            intent.putExtra("ltyb", ltyb);
                        }
                        if (maxxis == 892) {
                            intent.putExtra("maxxis", 892);
                        }
                        startActivityForResult(intent, SettlementActivity.OrderDetails_Settlement);
                    } else {
                        ll_order_details_settlement.setEnabled(true);
                        ToastUtil.show(CustomerCarReceptionOrderDetailsActivity.this, "订单状态不正确,请再编辑后保存!");
                    }
                }
            }
        });
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface adialog) {
                WindowManager.LayoutParams params = CustomerCarReceptionOrderDetailsActivity.this.getWindow().getAttributes();
                params.alpha = 1f;
                CustomerCarReceptionOrderDetailsActivity.this.getWindow().setAttributes(params);
            }
        });
        window.setContentView(v);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Settlement and edit are disabled before their screens open; enabling them here makes
        // them tappable again whatever result comes back.
        ll_order_details_settlement.setEnabled(true);
        ll_order_details_edition.setEnabled(true);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Passes the system's result to AndPermission, which calls listener with the request code
        // so that print can continue.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, listener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data Intent skips this switch entirely, so returning from settlement, dispatch or
        // the workshop screen without result data does not reload the order.
        if (data != null) {
            switch (requestCode) {
                case SettlementActivity.OrderDetails_Settlement://结算
                    getOrder(orderId);
                    break;
                case 17://派工
                    boolean reslut = data.getBooleanExtra("reslut", false);
                    if (reslut) {
                        getOrder(orderId);
                    }
                    break;
                case 61://选择车位
                    String station = data.getStringExtra("station");
                    tv_order_station.setText(station);
                    break;
                case DistributionWorkshopActivity.OrderDetails_DistributionWorkshop:
                    getOrder(orderId);
                    break;
            }
        }
        // The edit screen is handled even without data. A returned "status" of 1 sends the
        // completion request, whose success callback reloads the order; any other value, or no
        // data, reloads the order directly.
        if (requestCode == CustomerCarReceptionOrderDetails_CustomerCarReceptionOrder) {//编辑消费单据
            int status = 0;
            if (data != null) {
                status = data.getIntExtra("status", 0);
            }
            if (status == 1) {
                UpdateConsumptionState();
            } else {
                getOrder(orderId);
            }
        }
    }

    /**
     * 获取订单详细
     */
    private void getOrder(final String consumptionCode) {
        // The callback runs after the GetOrderDetail response arrives. It builds the car
        // description, or falls back to getCarById, then either renders directly or first fetches
        // barcodes. The order dialog is dismissed on each branch, except when the response fails
        // to parse as JSON.
        NetCallBackVolley netCallBack = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取订单详细:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        simpleOrderModel = gson.fromJson(result, SimpleOrderModel.class);
                        if (simpleOrderModel == null) {
                            orderDialog.dismiss();
                            ToastUtil.show("订单信息获取失败");
                        } else {
                            if (simpleOrderModel.getCarType() != null) {
                                // Joins the non-empty brand, model, year and displacement parts,
                                // each followed by a space, and then adds the driving mode; if
                                // every part is empty, "暂无" is shown instead.
                                StringBuilder carDescription = new StringBuilder("");
                                if (!TextUtils.isEmpty(simpleOrderModel.getCarType().getBrand())) {
                                    carDescription.append(simpleOrderModel.getCarType().getBrand() + " ");
                                }
                                if (!TextUtils.isEmpty(simpleOrderModel.getCarType().getModel())) {
                                    carDescription.append(simpleOrderModel.getCarType().getModel() + " ");
                                }
                                if (!TextUtils.isEmpty(simpleOrderModel.getCarType().getYear())) {
                                    carDescription.append(simpleOrderModel.getCarType().getYear() + " ");
                                }
                                if (!TextUtils.isEmpty(simpleOrderModel.getCarType().getDisplacement())) {
                                    carDescription.append(simpleOrderModel.getCarType().getDisplacement() + " ");
                                }
                                if (!TextUtils.isEmpty(simpleOrderModel.getCarType().getDrivingMode())) {
                                    carDescription.append(simpleOrderModel.getCarType().getDrivingMode());
                                }
                                if (TextUtils.isEmpty(carDescription.toString())) {
                                    tv_order_details_car.setText("暂无");
                                } else {
                                    tv_order_details_car.setText(carDescription.toString());
                                }

                            } else {
                                // Without a car type in the order, a car id that is neither empty
                                // nor "0" is looked up with getCarById. That lookup fills
                                // tv_order_details_car on its own later.
                                if (!TextUtils.isEmpty(simpleOrderModel.getCarId()) && !simpleOrderModel.getCarId().equals("0")) {
                                    getCarById(simpleOrderModel.getCarId());
                                } else {
                                    tv_order_details_car.setText("暂无");
                                }
                            }

                            if (!TextUtils.isEmpty(simpleOrderModel.getVINCode())) {
                                et_reception_car_VIN.setText(simpleOrderModel.getVINCode());
                            }


                            // Keyed by product item id, so two flagged items with the same id
                            // leave only the later one. getDeliveryBarCodeKeyValue matches each
                            // barcode's product id against these keys.
                            LinkedHashMap<String, SimpleOrderItem> maxxisTyreItems = new LinkedHashMap<>();

                            for (int index = 0; simpleOrderModel.getItems() != null && index < simpleOrderModel.getItems().size(); index++) {
                                if (simpleOrderModel.getItems().get(index).getIsMaxxisTyre() == 1) {
                                    maxxisTyreItems.put(simpleOrderModel.getItems().get(index).getProdItemId(), simpleOrderModel.getItems().get(index));
                                }
                            }

                            if (maxxisTyreItems.size() > 0) {
                                // The barcode request dismisses orderDialog and calls setDataViews
                                // in its own callback, so nothing is rendered here on that path.
                                getDeliveryBarCodeKeyValue(maxxisTyreItems, consumptionCode);
                            } else {

                                orderDialog.dismiss();
                                setDataViews(null);
                                // For type 8 the settlement screen opens automatically after the
                                // first finished load. isSkipSettlement stops later reloads from
                                // opening it again.
                                if (type == 8 && !isSkipSettlement) {
                                    ll_order_details_settlement.performClick();
                                    isSkipSettlement = true;
                                }
                            }


                        }
                    } else {
                        // On a server-side failure the ltyb 2 screen also hides its menu and print
                        // icon, and the server's message is shown through the handler's what 2001
                        // case.
                        if (ltyb == 2) {
                            ll_order_details_menu.setVisibility(View.GONE);//菜单
                            iv_print.setVisibility(View.GONE);//打印
                        }
                        orderDialog.dismiss();
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (ltyb == 2) {
                        ll_order_details_menu.setVisibility(View.GONE);//菜单
                        iv_print.setVisibility(View.GONE);//打印
                    }
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                orderDialog.dismiss();
                MLog.i(error.toString());
                // Only a 401 status opens the login dialog through the handler's what 1001 case;
                // other failures show the network-error toast.
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(CustomerCarReceptionOrderDetails_CustomerCarReceptionOrder);
                } else {
                    ToastUtil.showNetworkError(CustomerCarReceptionOrderDetailsActivity.this);
                    if (ltyb == 2) {
                        ll_order_details_menu.setVisibility(View.GONE);//菜单
                        iv_print.setVisibility(View.GONE);//打印
                    }
                }
            }
        };
        // With no network this does nothing at all: no dialog and no request. Any non-zero maxxis
        // adds "&kind=2" to the query.
        if (Utils.isNetworkAvailable(this)) {
            if (orderDialog == null) {
                orderDialog = Utils.createLoadingDialog(this, "获取数据中,请稍后...");
            }
            orderDialog.show();
            String path = Urls.GetOrderDetail;
            path += "?orderId=" + consumptionCode;
            if (maxxis != 0) {
                path += "&kind=2";
            }
            MLog.i("获取订单详细：" + path);
            HttpVolley.volleStringRequestGetString(path, netCallBack, handler);
        }
    }

    /**
     * For each barcode the server returns, the flagged item with the matching product id becomes a
     * one-unit SimpleOrderItem keyed by that barcode, and a matching ProdItemModel is added to
     * currentprodItemModelMapMsf. Barcodes with an unknown product id are skipped. A null or empty
     * list renders no barcode rows and leaves currentprodItemModelMapMsf as it was.
     */
    private void getDeliveryBarCodeKeyValue(final LinkedHashMap<String, SimpleOrderItem> maxxisTyreItems, final String consumptionCode) {
        NetCallBackVolley netCallBack = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("根据订单详情获取订单商品扫码数据:" + response);

                orderDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        List<DeliveryBarCodeKeyValue> list = gson.fromJson(result, new TypeToken<List<DeliveryBarCodeKeyValue>>() {
                        }.getType());
                        LinkedHashMap<String, SimpleOrderItem> barCodeItems = new LinkedHashMap<>();
                        if (list != null && list.size() > 0) {
                            currentprodItemModelMapMsf.clear();
                            for (int index = 0; index < list.size(); index++) {
                                SimpleOrderItem soi = maxxisTyreItems.get(list.get(index).getProductId());
                                if (soi != null) {
                                    // setSaleNum, setTotalAmount and setLeadTime are applied to
                                    // copiedItem, the item constructed from soi, so each barcode
                                    // row shows quantity 1 with the unit price as its total.
                                    SimpleOrderItem copiedItem = new SimpleOrderItem(soi);
                                    copiedItem.setSaleNum("1");
                                    copiedItem.setTotalAmount(soi.getPrice());
                                    if (!TextUtils.isEmpty(list.get(index).getLeadTime())) {
                                        copiedItem.setLeadTime(list.get(index).getLeadTime());
                                    }
                                    barCodeItems.put(list.get(index).getBarCode(), copiedItem);
                                    ProdItemModel prodItemModel = new ProdItemModel();
                                    if (!TextUtils.isEmpty(list.get(index).getLeadTime())) {
                                        prodItemModel.setLeadTime(list.get(index).getLeadTime());
                                    }
                                    prodItemModel.setProdItemId(soi.getProdItemId());
                                    prodItemModel.setProdItemName(soi.getProductName());
                                    prodItemModel.setActualUnitPrice(soi.getPrice());
                                    prodItemModel.setProdType(soi.getProdCateName());
                                    // A service item sets only the selected count; any other
                                    // category sets both the part count and the selected count to
                                    // 1, one unit per barcode.
                                    if (!TextUtils.isEmpty(prodItemModel.getProdType()) && prodItemModel.getProdType().equals("服务")) {//服务
                                        prodItemModel.setSelectNumber(1);
                                    } else {
                                        prodItemModel.setSelectNumberPart(1);
                                        prodItemModel.setSelectNumber(1);
                                    }
                                    prodItemModel.setPrice(soi.getOldPrice());
                                    prodItemModel.setDetailsId(soi.getOrderProductId());
                                    prodItemModel.setWorkHour(soi.getWorkinghours());
                                    prodItemModel.setActualUnitPrice(soi.getPrice());
                                    prodItemModel.setRemark(soi.getRemark());
                                    prodItemModel.setExtra(soi.isExtra());
                                    prodItemModel.setSalesManName(soi.getSalesManName());
                                    prodItemModel.setSalesMan(soi.getSalesMan());
                                    // The flag is set to 1 on each entry so that the edit screen's
                                    // data can tell barcode rows apart from regular products.
                                    prodItemModel.setIsMaxxisTyre(1);
                                    currentprodItemModelMapMsf.put(list.get(index).getBarCode(), prodItemModel);
                                }
                            }
                        }
                        // Renders with the barcode rows even when the list was empty. The type 8
                        // automatic settlement then runs the same way as on the no-barcode path of
                        // getOrder.
                        setDataViews(barCodeItems);
                        if (type == 8 && !isSkipSettlement) {
                            ll_order_details_settlement.performClick();
                            isSkipSettlement = true;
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
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(CustomerCarReceptionOrderDetails_CustomerCarReceptionOrder);
                } else {
                    ToastUtil.showNetworkError(CustomerCarReceptionOrderDetailsActivity.this);
                }
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetBarCodeByOrderId;
            path += "?orderId=" + consumptionCode;
            MLog.i("根据订单详情获取订单商品扫码数据：" + path);
            HttpVolley.volleStringRequestGetString(path, netCallBack, handler);
        }
    }

    /**
     * Fetches the print page list for the order into printDataList. The first entry of type 4
     * carries the signature image URL and is removed from the list. If that URL is empty, printing
     * starts at once; otherwise a local copy is looked up by file name and, when none is found,
     * downloaded on a worker thread first.
     */
    private void printReceipts() {
        NetCallBackVolley netCallBack = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取到的订单数据:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        JSONObject jsonObject1 = new JSONObject(result);
                        String page = jsonObject1.getString("page");
                        printDataList = gson.fromJson(page, new TypeToken<List<PrintData>>() {
                        }.getType());
                        String netImgPath = "";//服务器图片地址
                        String localImgPath = "";//本地图片地址
                        String[] pathList;//图片路径数据
                        // Folder where downloaded signature images are kept and looked up; getPath
                        // writes QR images into the same folder.
                        String baseLocalImgPath = Environment.getExternalStorageDirectory().getPath() + "/PalmEshop/image/";//本地图片文件夹
                        int netImgPathIndex = -1;//服务器图片地址位置
                        //找到图片的位置
                        for (int i = 0; i < printDataList.size(); i++) {
                            // Only the first type 4 entry is used; break stops the search, so any
                            // later type 4 entries stay in the list.
                            if (printDataList.get(i).getType() == 4) {
                                netImgPath = printDataList.get(i).getImgurl();
                                netImgPathIndex = i;
                                break;
                            }
                        }
                        if (netImgPathIndex != -1)
                            printDataList.remove(netImgPathIndex);
                        // The last path segment names the local copy. For example, "/upload/x/abc"
                        // gives "abc", so the file is saved as "abc.bmp", and any file whose name
                        // contains "abc" counts as already downloaded.
                        pathList = netImgPath.split("/");

                        //下载数据
                        if (!netImgPath.equals("")) {
                            File file = new File(baseLocalImgPath);
                            final String localImgSavePath = baseLocalImgPath + pathList[pathList.length - 1] + ".bmp";
                            // listFiles() returns null when the folder does not exist, which skips
                            // the search and goes straight to the download; getSignatureImage
                            // creates the folder before it writes.
                            if (file.listFiles() != null && file.listFiles().length > 0) {
                                for (int i = 0; i < file.listFiles().length; i++) {
                                    if (file.listFiles()[i].getName().contains(pathList[pathList.length - 1])) {
                                        localImgPath = file.listFiles()[i].getPath();//本地图片的地址
                                        break;
                                    }
                                }
                                if (!localImgPath.equals("")) {
                                    addPrintImageData(printDataList, localImgPath);
                                    //开始打印
                                    executePrint(printDataList);
                                } else {
                                    final String finalNetImgPath = netImgPath;
                                    // The download runs on its own thread because
                                    // HttpURLConnection blocks, and Android rejects network calls
                                    // on the main thread; the result comes back to the main thread
                                    // through imageHandler.
                                    new Thread() {
                                        @Override
                                        public void run() {
                                            super.run();
                                            getSignatureImage(finalNetImgPath, localImgSavePath);//保存路径
                                        }
                                    }.start();
                                }
                            } else {
                                final String finalNetImgPath = netImgPath;
                                new Thread() {
                                    @Override
                                    public void run() {
                                        super.run();
                                        getSignatureImage(finalNetImgPath, localImgSavePath);//保存路径
                                    }
                                }.start();
                            }
                        } else {
                            //开始打印
                            executePrint(printDataList);
                        }
                    } else {
                        // A server-side failure dismisses the loading dialog and shows the
                        // server's message through the handler; nothing is printed.
                        printDialog.dismiss();
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    printDialog.dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                printDialog.dismiss();
                MLog.i(error.toString());
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(CustomerCarReceptionOrderDetailsActivity.CustomerCarReceptionOrderDetails_CustomerCarReceptionOrder);
                } else {
                    ToastUtil.showNetworkError(CustomerCarReceptionOrderDetailsActivity.this);
                }
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            // A new dialog on each call; the paths that end up printing, or that fail, dismiss it.
            printDialog = Utils.createLoadingDialog(this, "请稍后...");
            printDialog.show();
            String path = Urls.OrderPrint;
            path += "?orderId=" + orderId;
            if (maxxis == 892) {
                path += "&kind=2";
            }
            MLog.i("获取打印数据：" + path);
            HttpVolley.volleStringRequestGetString(path, netCallBack, handler);
        }
    }

    /**
     * 下载签名图片保存到本地，完成后通知打印
     */
    private void getSignatureImage(String imagePath, String savePath) {
        // Runs on the worker thread started by printReceipts. The image path is appended to
        // Urls.BASE, and the connect timeout is 8000 ms.
        String picName = Urls.BASE + imagePath;//图片网络地址
        MLog.i("获取签名图片:" + picName);

        try {
            //打开指定资源对应网络连接
            URL url = new URL(picName);
            //打开url连接
            HttpURLConnection conn = (HttpURLConnection) url.openConnection();
            conn.setConnectTimeout(8000);
            conn.setRequestMethod("GET");
            MLog.i("获取签名图片返回码:" + conn.getResponseCode());
            // A 200 response is streamed to savePath in 1024-byte chunks, and then message 1
            // carries the path back. Any other code sends message 2, which still prints, just
            // without the signature.
            if (conn.getResponseCode() == 200) {

                InputStream inputStream = conn.getInputStream();
                FileOutputStream fos = null;//图片输出流
                if (inputStream != null) {
                    File file = new File(savePath);
                    // The file and its parent folder are created on demand.
                    if (!file.exists()) {
                        // mkdirs creates the image folder when printReceipts found it missing, and
                        // createNewFile makes an empty target file that the stream then fills.
                        file.getParentFile().mkdirs();
                        file.createNewFile();
                    }
                    fos = new FileOutputStream(file);
                    byte[] buf = new byte[1024];
                    int len;
                    while ((len = inputStream.read(buf)) != -1) {
                        fos.write(buf, 0, len);
                    }
                }
                if (fos != null) {
                    fos.flush();
                    fos.close();
                }
                Message msg = new Message();
                msg.obj = savePath;
                msg.what = 1;
                // An IOException thrown before this line is only written to the log, and no
                // message reaches imageHandler.
                imageHandler.sendMessage(msg);

            } else {
                Message msg = new Message();
                msg.what = 2;
                imageHandler.sendMessage(msg);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Built during activity construction on the main thread, so executePrint runs there. Message 1
     * first inserts the downloaded signature; every message, including 2, then prints the list.
     */
    Handler imageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://下载成功
                    addPrintImageData(printDataList, msg.obj.toString());
                    break;
            }
            executePrint(printDataList);
        }
    };


    /**
     * Shared between printReceipts, imageHandler, addPrintImageData and executePrint. Each print
     * response replaces it with the new page list, which the later steps then add entries to.
     */
    List<PrintData> printDataList;

    /**
     * 给签名图片加上解析类型和标题
     *
     * @param printDataList
     * @param path
     */
    private void addPrintImageData(List<PrintData> printDataList, String path) {
        // Inserts a caption entry and an image entry four places from the end, so the list must
        // hold at least four entries. With 10 entries the caption goes to index 6 and the image to
        // 11 − 4 = 7, right after it, and the original last four entries stay last.
        Bitmap bitmap = BitmapFactory.decodeFile(path);
        PrintData feedData = new PrintData();
        feedData.setType(3);
        PrintData imageData = new PrintData();
        PrintData captionData = new PrintData();//标题
        captionData.setType(0);
        captionData.setSize(4396);
        captionData.setAlign(0xA001);
        captionData.setText("客户签名:");

        int modelCode = -1;
        String model = Utils.getModel();
        switch (model) {
            case "N900":
                modelCode = 0;
                break;
            case "APOS A8":
                modelCode = 1;
                break;
            case "P1N":
                modelCode = 2;
                break;
            case "V1s":
                modelCode = 3;
                break;
            case "V2_PRO":
                modelCode = 4;
                break;
        }


        // Each terminal family takes the signature in its own form. Code 0 sends a Base64 PNG
        // string, code 1 sends the file path, and codes 2 to 4 send the decoded Bitmap. An
        // unmatched model leaves modelCode at -1 and adds nothing.
        switch (modelCode) {
            case 0:
                imageData.setType(1);
                imageData.setAlign(0xA010);
                imageData.setBitmap(encode(bitmap));
                printDataList.add(printDataList.size() - 4, captionData);
                printDataList.add(printDataList.size() - 4, imageData);
                break;
            case 1:
                imageData.setType(5);
                imageData.setAlign(0xA010);
                imageData.setBitmap(path);
                printDataList.add(printDataList.size() - 4, captionData);
                printDataList.add(printDataList.size() - 4, imageData);
                break;
            case 2:
            case 3:
            case 4:
                imageData.setType(5);
                imageData.setAlign(0xA010);
                imageData.setBitmapM(bitmap);
                printDataList.add(printDataList.size() - 4, captionData);
                printDataList.add(printDataList.size() - 4, imageData);
                break;

        }
    }

    /**
     * 执行打印
     *
     * @param printDataList
     */
    private void executePrint(List<PrintData> printDataList) {

        // A non-empty device serial in the order extension sends the list through createLiveUrl,
        // which adds a QR block and prints. Otherwise the dialog is dismissed here and the list
        // goes straight to the printer for the current model.
        if (simpleOrderModel.getOrderExtend().getYSDeviceSerial() != null && !simpleOrderModel.getOrderExtend().getYSDeviceSerial().equals("")) {
            createLiveUrl(simpleOrderModel.getOrderExtend().getYSDeviceSerial(), printDataList);
        } else {
            if (printDialog != null) {
                printDialog.dismiss();
            }

            switch (Utils.getModel()) {
                case "N900":
                    // When IPrinterService is not yet bound nothing is printed, and no message is
                    // shown.
                    if (iPrinterService != null) {
                        //开始打印
                        PrintHelp printHelp = new PrintHelp();
                        // Gson turns the PrintHelp wrapper into an object whose "page" key holds
                        // the list; print then wraps that JSON in an ApmpRequest for the printer
                        // service.
                        printHelp.setPage(printDataList);
                        String json = gson.toJson(printHelp);
                        try {
                            print(new JSONObject(json));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    break;
                case "APOS A8":
                    // The LianDiPrintUtil model binds its device service right before each print,
                    // since onCreate bound nothing for that model.
                    MagCardReaderUtil.bindDeviceService(CustomerCarReceptionOrderDetailsActivity.this);
                    LianDiPrintUtil.print(printDataList, CustomerCarReceptionOrderDetailsActivity.this);

                    break;
                case "P1N":
                case "V1s":
                case "V2_PRO":
                    AidlUtil.getInstance().initPrinter();
                    AidlUtil.getInstance().printReceipts(printDataList);
                    break;
            }
        }

    }

    /**
     * 创建直播地址（生成二维码，并进行打印）
     */
    private void createLiveUrl(String deviceSerial, final List<PrintData> printDataList) {
        // Posts the device serial, "120" minutes and channel "1" to CreateLiveUrl. The returned Id
        // becomes the link Urls.BASE + "/LiveVideo?id=" + Id, which is added to the receipt as a
        // QR block before printing. A Success value of false prints the list without that block.
        HashMap<String, String> map = new HashMap<>();
        map.put("deviceSerial", deviceSerial);
        map.put("minutes", "120");
        map.put("channelNo", "1");
        NetCallBackVolley netCallBack = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {

                printDialog.dismiss();
                MLog.i("创建直播连接:" + response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        JSONObject jsonObject1 = new JSONObject(result);
                        String id = jsonObject1.getString("Id");
                        String bz = "";
                        String url = Urls.BASE + "/LiveVideo?id=" + id;
                        switch (Utils.getModel()) {
                            case "N900": {
                                // This model gets a 230×230 QR bitmap that QRCodeUtil creates with
                                // a temporary file from getPath; the bitmap is sent as a Base64
                                // string, and the file is deleted after the print thread starts.
                                String path = getPath();
                                Bitmap bitmap = QRCodeUtil.createQRImage(url, 230, 230, null, path);
                                PrintData imageData = new PrintData();//二维码图片
                                imageData.setType(1);
                                imageData.setAlign(0xA010);
                                imageData.setBitmap(encode(bitmap));

                                PrintData captionData = new PrintData();//标题
                                captionData.setType(0);
                                captionData.setSize(4396);
                                captionData.setAlign(0xA010);
                                bz = "扫码查看透明车间";
                                captionData.setText(bz);

                                PrintData blankData = new PrintData();
                                blankData.setType(3);
                                // The two inserts are placed by the size at the time of each call.
                                // With 10 entries the QR goes to index 6 and the caption to 11 − 3
                                // = 8, so one original entry sits between them, and two blank feed
                                // entries (the same object twice) end the page.
                                printDataList.add(printDataList.size() - 4, imageData);
                                printDataList.add(printDataList.size() - 3, captionData);
                                printDataList.add(blankData);
                                printDataList.add(blankData);
                                PrintHelp printHelp = new PrintHelp();
                                printHelp.setPage(printDataList);
                                String json = gson.toJson(printHelp);
                                print(new JSONObject(json));


                                File file = new File(path);
                                if (file.exists()) {
                                    file.delete();
                                }
                                break;
                            }
                            case "APOS A8": {
                                PrintData qrTextData = new PrintData();//二维码内容
                                // The other models get a type 4 entry that holds the link text
                                // itself, instead of a prepared image.
                                qrTextData.setType(4);
                                qrTextData.setText(url);

                                PrintData captionData = new PrintData();//标题
                                captionData.setType(0);
                                captionData.setSize(4396);
                                captionData.setAlign(0xA010);
                                bz = "扫码查看透明车间";
                                captionData.setText(bz);

                                PrintData blankData = new PrintData();
                                blankData.setType(3);
                                printDataList.add(printDataList.size() - 4, qrTextData);
                                printDataList.add(printDataList.size() - 3, captionData);
                                printDataList.add(blankData);
                                printDataList.add(blankData);

                                MagCardReaderUtil.bindDeviceService(CustomerCarReceptionOrderDetailsActivity.this);
                                LianDiPrintUtil.print(printDataList, CustomerCarReceptionOrderDetailsActivity.this);

                                break;
                            }
                            case "P1N":
                            case "V1s":
                            case "V2_PRO": {
                                PrintData qrTextData1 = new PrintData();//二维码内容
                                qrTextData1.setType(4);
                                qrTextData1.setText(url);
                                PrintData captionData1 = new PrintData();//标题
                                captionData1.setType(0);
                                captionData1.setSize(4396);
                                captionData1.setAlign(0xA010);
                                bz = "扫码查看透明车间";
                                captionData1.setText(bz);

                                PrintData blankData1 = new PrintData();
                                blankData1.setType(3);
                                printDataList.add(printDataList.size() - 4, qrTextData1);
                                printDataList.add(printDataList.size() - 3, captionData1);
                                printDataList.add(blankData1);
                                printDataList.add(blankData1);
                                AidlUtil.getInstance().initPrinter();
                                AidlUtil.getInstance().printReceipts(printDataList);
                                break;
                            }
                        }
                    } else {
                        switch (Utils.getModel()) {
                            case "N900":
                                PrintHelp printHelp = new PrintHelp();
                                printHelp.setPage(printDataList);
                                String json = gson.toJson(printHelp);
                                print(new JSONObject(json));
                                break;
                            case "APOS A8":
                                MagCardReaderUtil.bindDeviceService(CustomerCarReceptionOrderDetailsActivity.this);
                                LianDiPrintUtil.print(printDataList, CustomerCarReceptionOrderDetailsActivity.this);
                                break;
                            case "P1N":
                            case "V1s":
                            case "V2_PRO":
                                AidlUtil.getInstance().initPrinter();
                                AidlUtil.getInstance().printReceipts(printDataList);
                                break;
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                printDialog.dismiss();
                MLog.i(error.toString());
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(CustomerCarReceptionOrderDetailsActivity.CustomerCarReceptionOrderDetails_CustomerCarReceptionOrder);
                } else {
                    ToastUtil.showNetworkError(CustomerCarReceptionOrderDetailsActivity.this);
                }
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            HttpVolley.sendNetworkConnection(Urls.CreateLiveUrl, map, netCallBack, handler);
        }
    }

    /**
     * Holds the page list under a field named "page", so that Gson produces the JSON object shape
     * that print passes to the printer service.
     */
    class PrintHelp {
        private List<PrintData> page;

        public List<PrintData> getPage() {
            return page;
        }

        public void setPage(List<PrintData> page) {
            this.page = page;
        }

    }

    private void printStart() {
        try {
            // Builds the service intent from the AIDL interface name and makes it explicit with
            // AndroidUtils.getExplicitIntent, because Android 5.0 and later reject binding with an
            // implicit service intent. Any exception shows the "打印暂不可以用!" toast.
            Intent printIntent = new Intent(IPrinterService.class.getName());
            printIntent = AndroidUtils.getExplicitIntent(this, printIntent);
            bindService(printIntent, printerServiceConnection, BIND_AUTO_CREATE);
        } catch (Exception e) {
            ToastUtil.show(this, "打印暂不可以用!");
        }
    }

    private ServiceConnection printerServiceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // Stores the proxy in the static field that executePrint checks before printing.
            iPrinterService = IPrinterService.Stub.asInterface(service);
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            iPrinterService = null;
        }
    };

    private void print(final JSONObject jsonObject) {
        // Runs the AIDL calls on a new thread because remote calls block. The callback is
        // registered before printPage so that the printer's result reaches callback; any exception
        // is only logged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    iPrinterService.registerPrintCallback(callback);
                    iPrinterService.printPage(new ApmpRequest(jsonObject));
                    MLog.i("打印的数据" + jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Runs on the main thread so it can show toasts for errors that callback reports from a binder
     * thread. arg1 −1, −2, −3, −4 and −999 map to their own messages, and any other code shows
     * "其他故障!".
     */
    protected Handler printHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 2:
                    try {
                        String str = "";
                        switch (msg.arg1) {
                            case -1:
                                str = "缺纸!";
                                break;
                            case -2:
                                str = "未合盖!";
                                break;
                            case -3:
                                str = "卡纸!";
                                break;
                            case -4:
                                str = "初始化异常!";
                                break;
                            case -999:
                                str = "不支持该功能!";
                                break;
                            default:
                                str = "其他故障!";
                                break;
                        }
                        ToastUtil.show(CustomerCarReceptionOrderDetailsActivity.this, str);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;

                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };
    /**
     * Unregisters itself on the first message it receives. Code 0 produces no message; any other
     * code is passed to printHandler as arg1 of a what 2 message.
     */
    IPrintCallback.Stub callback = new IPrintCallback.Stub() {
        @Override
        public void handleMessage(IMessage message) throws RemoteException {
            int code = message.what;
            try {
                iPrinterService.unRegisterPrintCallback();
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (code != 0) {
                Message msg = new Message();
                msg.what = 2;
                msg.arg1 = code;
                printHandler.sendMessage(msg);
            }
        }
    };

    /**
     * Creates the image folder if needed and an empty file named by the current time down to
     * milliseconds, so each call gets a new path, and returns that path.
     */
    private String getPath() {
        String path = Environment.getExternalStorageDirectory().getPath() + "/PalmEshop/image/";
        File file = new File(path);
        if (!file.exists()) {
            file.mkdirs();
        }
        path += Utils.getNowTimeYYYYMMDDHHmmssSSS() + ".jpg";
        file = new File(path);
        if (!file.exists()) {
            try {
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return path;
    }

    // 将Bitmap转换为Base64字符串
    private String encode(Bitmap bitmap) {
        // PNG is lossless, so the quality value 50 does not change the output. Base64.DEFAULT adds
        // line breaks in the encoded text, and the result is kept exactly as it comes.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 50, baos);
        byte[] bitmapBytes = Base64.encode(baos.toByteArray(), Base64.DEFAULT);
        return new String(bitmapBytes);
    }

    @Override
    public void onDestroy() {
        // Cleanup depends on the model and matches the setup in onCreate and executePrint. The
        // IPrinterService model unbinds both of its connections only when each is set; of the
        // three AidlUtil models only the first disconnects here.
        switch (Utils.getModel()) {
            case "N900":
                if (null != iPrinterService) {
                    unbindService(printerServiceConnection);
                }
                if (mYunService != null) {
                    unbindService(connection);
                }
                break;
            case "APOS A8":
                MagCardReaderUtil.unbindDeviceService();

                break;
            case "P1N":
                AidlUtil.getInstance().disconnectPrinterService(this);
                break;
        }
        super.onDestroy();
        // PayClient's merchant listener is unregistered after super.onDestroy, and only for the
        // model string checked here.
        if (Utils.getModel().equals("CPOS A8")) {
            PayClient.unreisgerMerchantInfoListener(this);
        }
    }

    /**
     * 作废订单
     */
    private void CancellationCon() {
        // The server answers with a plain string, where "1" means the void succeeded: the activity
        // shows a toast and finishes. Any other answer, an error, or no network enables the void
        // button again. maxxis 892 adds "&kind=2".
        NetCallBackVolley netCallBack = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                dialog.dismiss();
                if (response.equals("1")) {
                    ToastUtil.show(CustomerCarReceptionOrderDetailsActivity.this, "作废单据成功!");
                    finish();
                } else {
                    ll_order_details_invalid.setEnabled(true);
                    ToastUtil.show(CustomerCarReceptionOrderDetailsActivity.this, "作废单据失败!");
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                dialog.dismiss();
                ll_order_details_invalid.setEnabled(true);
                MLog.i(error.toString());
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(CustomerCarReceptionOrderDetailsActivity.CustomerCarReceptionOrderDetails_CustomerCarReceptionOrder);
                } else {
                    ToastUtil.showNetworkError(CustomerCarReceptionOrderDetailsActivity.this);
                }
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(this, "请稍后...");
            dialog.show();
            String path = Urls.CancellationCon;
            path += "?consumptionID=" + orderId;
            if (maxxis == 892) {
                path += "&kind=2";
            }
            MLog.i("修改工单：" + path);
            HttpVolley.volleStringRequestGetString(path, netCallBack, handler);
        } else {
            ll_order_details_invalid.setEnabled(true);
        }
    }

    /**
     * 更改消费单据
     */
    private void UpdateConsumptionState() {
        // Sends the literal state "已完工" with the shop id, order id and company id from the
        // logged-in employee. Only a response of exactly "1" reloads the order and shows the
        // success toast.
        NetCallBackVolley netCallBack = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("完工返回:" + response);
                dialog.dismiss();
                if (response.equals("1")) {//修改成功后请求当前订单
                    getOrder(orderId);
                    ToastUtil.show(CustomerCarReceptionOrderDetailsActivity.this, "完工成功!");
                } else {
                    ToastUtil.show(CustomerCarReceptionOrderDetailsActivity.this, "完工失败!");
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                dialog.dismiss();
                MLog.i(error.toString());
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(CustomerCarReceptionOrderDetailsActivity.CustomerCarReceptionOrderDetails_CustomerCarReceptionOrder);
                } else {
                    ToastUtil.showNetworkError(CustomerCarReceptionOrderDetailsActivity.this);
                }
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(this, "提交数据中...请稍后...");
            dialog.show();
            String path = Urls.UpdateConsumptionState;
            path += "?state=已完工";
            path += "&shopCode=" + employee.getShopId();
            path += "&consumptionId=" + orderId;
            path += "&companyCode=" + employee.getCompanyId();
            MLog.i("完工：" + path);
            HttpVolley.volleStringRequestGetString(path, netCallBack, handler);
        }
    }


    /**
     * 更改消费单据
     */
    private void UpdateConsumptionState(final int state) {
        // Sends a numeric state on the same endpoint. "1" reloads the order, "-1" does nothing at
        // all, and any other response shows the retry toast.
        NetCallBackVolley netCallBack = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("修改工单状态:" + response);
                dialog.dismiss();
                if (response.equals("1")) {//修改成功后请求当前订单
                    getOrder(orderId);
                } else if (response.equals("-1")) {//预警

                } else {
                    ToastUtil.show(CustomerCarReceptionOrderDetailsActivity.this, "修改工单状态失败,请重试!");
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                dialog.dismiss();
                MLog.i(error.toString());
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(CustomerCarReceptionOrderDetails_CustomerCarReceptionOrder);
                } else {
                    ToastUtil.showNetworkError(CustomerCarReceptionOrderDetailsActivity.this);
                }
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(this, "请稍后...");
            dialog.show();
            String path = Urls.UpdateConsumptionState;
            path += "?state=" + state;
            path += "&shopCode=" + employee.getShopId();
            path += "&consumptionId=" + orderId;
            path += "&companyCode=" + employee.getCompanyId();
            MLog.i("修改工单状态：" + path);
            HttpVolley.volleStringRequestGetString(path, netCallBack, handler);
        }
    }

    /**
     * Binds the third-party payment service through an explicit intent. queryPreFinance calls this
     * only after preFinanceQModel has been parsed, which the connection callback then reads.
     */
    private void initService() {
        Intent yunIntent = new Intent(IKuYunThirdPartyService.class.getName());
        yunIntent = AndroidUtils.getExplicitIntent(this, yunIntent);
        bindService(yunIntent, connection, BIND_AUTO_CREATE);
    }

    /**
     * 远程服务绑定connection
     */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The status query runs only when the binder is valid and an order is loaded, and it
            // uses the key that queryPreFinance stored.
            mYunService = IKuYunThirdPartyService.Stub.asInterface(service);
            if (mYunService != null && simpleOrderModel != null) {
                orderStatusQuery(preFinanceQModel.getKey());

                MLog.i("收银通查询订单号：" + preFinanceQModel.getKey());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mYunService = null;
        }
    };
    /**
     * Set by queryPreFinance. Its key, coupon code, coupon name and order code steer
     * ConfirmFinance and the coupon calls that follow it.
     */
    PreFinanceQModel preFinanceQModel;

    /**
     * 订单状态查询
     */
    private void orderStatusQuery(String orderNo) {
        // Only a responseCode of "00" is read, and only the first returned record counts: an order
        // state of "0" confirms the payment through ConfirmFinance. Any other result, and the
        // start, cancel and exception callbacks, do nothing.
        TransQueryRequest transQueryRequest = new TransQueryRequest("", orderNo, "1021");
        XdlOrderStatusQuery.getInstance(mYunService).orderStatusQuery(transQueryRequest, new XdlOrderStatusQuery.AidlRequestCallBack() {
            @Override
            public void onTaskStart() {

            }

            @Override
            public void onTaskCancelled() {

            }

            @Override
            public void onTaskFinish(JSONObject rspJSON) {
                MLog.i("查询完成" + rspJSON.toString());
                try {
                    String responseCode = rspJSON.getString("responseCode");
                    if (responseCode.equals("00")) {
                        String recordList = rspJSON.getString("recordList");
                        List<Record> records = gson.fromJson(recordList, new TypeToken<List<Record>>() {
                        }.getType());
                        if (records != null && records.size() > 0) {
                            Record record = records.get(0);
                            if (record.getOrderState().equals("0")) {
                                ConfirmFinance(preFinanceQModel.getKey());
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onException(Exception e) {

            }
        });
    }

    /**
     * 查询是否由支付数据
     */
    private void queryPreFinance() {
        // Called from setDataViews for unpaid orders on the IPrinterService model. Any cashier
        // type other than "1" binds the payment service, which starts the status query. Errors
        // other than 401 are only logged.
        NetCallBackVolley netCallBack = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("查询是否有支付数据:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        preFinanceQModel = gson.fromJson(result, PreFinanceQModel.class);
                        if (!preFinanceQModel.getCashierType().equals("1")) {
                            initService();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(CustomerCarReceptionOrderDetails_CustomerCarReceptionOrder);
                }
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.QueryPreFinance;
            path += "?code=" + simpleOrderModel.getOrderCode();
            MLog.i("查询是否有支付数据：" + path);
            HttpVolley.volleStringRequestGetString(path, netCallBack, handler);
        }
    }

    /**
     * 确认支付
     */
    private void ConfirmFinance(String key) {
        // Posts an empty form with the key in the query string. On success, a coupon code leads to
        // a coupon call: the coupon name checked here takes the third-party path through
        // getXMDCouponPay, and any other name uses useCoupon. Without a coupon, the order reloads
        // at once.
        HashMap<String, String> map = new HashMap<>();
        NetCallBackVolley netCallBack = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("确认支付返回:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        if (preFinanceQModel.getCouponCode() != null && !preFinanceQModel.getCouponCode().equals("")) {//消费优惠券
                            if (preFinanceQModel.getCouponName().equals("美团")) {//第三方
                                getXMDCouponPay(preFinanceQModel.getCouponCode());
                            } else {
                                useCoupon(preFinanceQModel.getOrderCode(), preFinanceQModel.getCouponCode());
                            }
                        } else {
                            getOrder(orderId);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(CustomerCarReceptionOrderDetails_CustomerCarReceptionOrder);
                }
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.ConfirmFinance;
            path += "?key=" + key;
            HttpVolley.sendNetworkConnection(path, map, netCallBack, handler);
        }
    }

    /**
     * 消费优惠券
     */
    private void useCoupon(String orderCode, String code) {
        // Sends the coupon code, order code, shop name and company id; only a Success response
        // reloads the order, and any other outcome is only logged.
        NetCallBackVolley netCallBack = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("消费优惠券:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        getOrder(orderId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(CustomerCarReceptionOrderDetails_CustomerCarReceptionOrder);
                }
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.UseCoupon;
            path += "?code=" + code;
            path += "&orderCode=" + orderCode;
            path += "&shopName=" + employee.getShopName();
            path += "&companyId=" + employee.getCompanyId();
            MLog.i("消费优惠券：" + path);
            HttpVolley.volleStringRequestGetString(path, netCallBack, handler);
        }
    }

    /**
     * 消费第三方优惠券
     *
     * @param orderCode
     * @param code
     * @param shopId
     */
    private void UseXMDCoupon(String orderCode, String code, String shopId) {
        // The shop id comes from the third-party coupon lookup, and the company id from the
        // logged-in employee; a Success response reloads the order.
        NetCallBackVolley netCallBack = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("消费优惠券:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        getOrder(orderId);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(CustomerCarReceptionOrderDetails_CustomerCarReceptionOrder);
                }
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.UseXMDCoupon;
            path += "?code=" + code;
            path += "&orderCode=" + orderCode;
            path += "&shopId=" + shopId;
            path += "&companyId=" + employee.getCompanyId();
            MLog.i("消费第三方优惠券：" + path);
            HttpVolley.volleStringRequestGetString(path, netCallBack, handler);
        }
    }

    /**
     * 获取美团优惠券信息
     *
     * @param code
     */
    private void getXMDCouponPay(String code) {
        // Looks up the coupon only to get its shop id, then redeems it with the order code and
        // coupon code from preFinanceQModel rather than the code parameter.
        NetCallBackVolley netCallBack = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("查询第三方优惠券:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        XMDCouponMl xmdCouponMl = gson.fromJson(result, XMDCouponMl.class);
                        UseXMDCoupon(preFinanceQModel.getOrderCode(), preFinanceQModel.getCouponCode(), xmdCouponMl.getShopId());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(CustomerCarReceptionOrderDetails_CustomerCarReceptionOrder);
                }
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetXMDCoupon;
            path += "?code=" + code;
            path += "&shopName=" + employee.getShopName();
            path += "&companyId=" + employee.getCompanyId();
            MLog.i("查询第三方优惠券：" + path);
            HttpVolley.volleStringRequestGetString(path, netCallBack, handler);
        }
    }

    /**
     * 反结算
     *
     * @param consumptionCode
     * @param postDate
     */
    private void ResetOrder(final String consumptionCode, String postDate) {
        // Sends the order id and the create time as PostDate, which is empty when the order has
        // none. On success, orderId is replaced with the Result id before reloading, so all later
        // actions on this screen target that order.
        NetCallBackVolley netCallBack = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("反结算:" + response);
                orderDialog.dismiss();

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        orderId = jsonObject.getString("Result");
                        getOrder(orderId);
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
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(CustomerCarReceptionOrderDetailsActivity.CustomerCarReceptionOrderDetails_CustomerCarReceptionOrder);
                } else {
                    ToastUtil.showNetworkError(CustomerCarReceptionOrderDetailsActivity.this);
                }
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            if (orderDialog == null) {
                orderDialog = Utils.createLoadingDialog(this, "获取数据中,请稍后...");
            }
            orderDialog.show();
            String path = Urls.ResetOrder;
            path += "?orderId=" + consumptionCode;
            path += "&PostDate=" + postDate;
            MLog.i("反结算：" + path);
            HttpVolley.volleStringRequestGetString(path, netCallBack, handler);
        }
    }

    /**
     * 根据id获取车型
     *
     * @param carId
     */
    private void getCarById(String carId) {
        // Posts Type "1" with the car id and an empty Code. The callback fills
        // tv_order_details_car the same way getOrder does, but from Car's own getters, and falls
        // back to "暂无" when the response fails or the parsed car is null.
        HashMap<String, String> map = new HashMap<>();
        map.put("Type", "1");
        map.put("Id", carId);
        map.put("Code", "");
        NetCallBackVolley netCallBack = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取车辆信息:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        // Drops the first and last characters, so a one-element JSON array such as
                        // [{...}] becomes the single object {...} that Gson parses into a Car.
                        result = result.substring(1, result.length() - 1);
                        Car car = gson.fromJson(result, Car.class);
                        if (car == null) {
                            tv_order_details_car.setText("暂无");
                        } else {
                            StringBuilder carDescription = new StringBuilder("");
                            if (!TextUtils.isEmpty(car.getBrand())) {
                                carDescription.append(car.getBrand() + " ");
                            }
                            if (!TextUtils.isEmpty(car.getModel())) {
                                carDescription.append(car.getModel() + " ");
                            }
                            if (!TextUtils.isEmpty(car.getYears())) {
                                carDescription.append(car.getYears() + " ");
                            }
                            if (!TextUtils.isEmpty(car.getDisplacement())) {
                                carDescription.append(car.getDisplacement() + " ");
                            }
                            if (!TextUtils.isEmpty(car.getDrivingModel())) {
                                carDescription.append(car.getDrivingModel());
                            }
                            if (TextUtils.isEmpty(carDescription.toString())) {
                                tv_order_details_car.setText("暂无");
                            } else {
                                tv_order_details_car.setText(carDescription.toString());
                            }
                        }
                    } else {
                        tv_order_details_car.setText("暂无");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(CustomerCarReceptionOrderDetailsActivity.CustomerCarReceptionOrderDetails_CustomerCarReceptionOrder);
                } else {
                    ToastUtil.showNetworkError(CustomerCarReceptionOrderDetailsActivity.this);
                }
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            HttpVolley.sendNetworkConnection(Urls.GetCar, map, netCallBack, handler);
        }
    }
}
