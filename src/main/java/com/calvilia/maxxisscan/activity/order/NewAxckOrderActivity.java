/*
 * Builds a sales order around scanned tyre barcodes. It collects a customer phone, a plate, a VIN
 * photo and code, one row per barcode with its period, and optional fee and invoice amounts, and
 * it keeps running totals as these change. The barcodes live in a LinkedHashMap shared through
 * LinkedHashMapShare and keyed by barcode, while map_item_selected_msf maps the same keys to their
 * row views, so the two are filled and cleared together. The staging button stores a draft through
 * SaveOrderCache. The next and complete buttons run validation(), which may first compress and
 * upload a local VIN photo and then goes through handlerHttp to SaveConsumerEntryByEntry (after
 * UpdateConsumptionState when type is 4); that call's success leads to order() and createOrder().
 * The selection field records which button started the chain and picks the last step, and one
 * loading dialog held in the dialog field stays open across the chained requests.
 */
package com.calvilia.maxxisscan.activity.order;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import com.google.gson.Gson;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.return_goods.ScanQueryActivity;
import com.calvilia.maxxisscan.adapter.SelectRcvAdapter;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.entity.OrderCache;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.bean.ConsumerCarEntry;
import com.calvilia.maxxisscan.palmeshop.bean.ConsumerCarTypeEntry;
import com.calvilia.maxxisscan.palmeshop.bean.ConsumerEntry;
import com.calvilia.maxxisscan.palmeshop.bean.ConsumerEntrySave;
import com.calvilia.maxxisscan.palmeshop.bean.OrderHelper;
import com.calvilia.maxxisscan.palmeshop.bean.ProdItemModel;
import com.calvilia.maxxisscan.palmeshop.bean.SimpleOrderModel;
import com.calvilia.maxxisscan.palmeshop.bean.VIN;
import com.calvilia.maxxisscan.utils.LinkedHashMapShare;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.SmScanUtil;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.db.OrderRecordDB;
import com.calvilia.maxxisscan.view.MessageDialog;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import okhttp3.MediaType;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.CompoundButton;
import butterknife.OnClick;
import com.calvilia.maxxisscan.activity.ScanActivity;
import com.calvilia.maxxisscan.activity.small_program.SmallProgramActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.CameraActivity;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Employee;
import com.calvilia.maxxisscan.palmeshop.bean.OrderExtend;
import com.calvilia.maxxisscan.utils.AnimationUtils;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import android.content.DialogInterface;
import android.content.IntentFilter;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Selection;
import android.view.LayoutInflater;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.calvilia.maxxisscan.entity.OrderBarCodeItem;
import com.calvilia.maxxisscan.utils.Arith;
import com.calvilia.maxxisscan.utils.SwitchButton.SwitchButton;
import java.io.File;
import java.util.HashMap;
import android.app.AlertDialog;
import android.text.InputType;
import android.widget.Button;
import com.android.volley.VolleyError;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.CustomerCarReceptionOrderDetailsActivity;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.ListenerJSONObject;
import org.json.JSONException;
import org.json.JSONObject;
import com.calvilia.maxxisscan.entity.DeliveryBarCode;
import com.calvilia.maxxisscan.entity.DeliveryBarCodeKeyValue;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Consumption;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Consumption_Details_Serv;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Consumption_Details_prod;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Customer_MemberCard;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Customer_MemberCard_Details;
import com.calvilia.maxxisscan.palmeshop.bean.PostConsumptionEntry;
import java.text.SimpleDateFormat;
import java.util.Date;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ContextThemeWrapper;
import android.view.WindowManager;
import com.calvilia.maxxisscan.activity.base.BaseAdapter;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.application.MyApplication;
import java.io.IOException;
import okhttp3.Call;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;
import com.calvilia.maxxisscan.entity.OrderBarCodeRequest;

/**
 * The screen extends BaseTwoActivity and overrides its onLeftClick hook, so the title-bar back
 * arrow and the hardware back key share the same unsaved-input check.
 */
public class NewAxckOrderActivity extends BaseTwoActivity {

    /**
     * The title-bar right text opens StagingActivity with request code 901, and the staged record
     * picked there is loaded back into this form in onActivityResult.
     */
    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.iv_left)
    ImageView iv_left;
    @BindView(R.id.iv_vin)
    ImageView iv_vin;
    /**
     * Shows the VIN code. It is read by GetVIN, SaveConsumerEntryByEntry, SaveOrderCache and
     * getOrderMessage, so this text is the one VIN value that reaches every request.
     */
    @BindView(R.id.tv_vin)
    TextView tv_vin;
    /**
     * Shows the car model text built from the vin fields. SaveConsumerEntryByEntry and
     * SaveOrderCache send a car type only when this text is non-empty and vin is set.
     */
    @BindView(R.id.tv_car_model)
    TextView tv_car_model;
    @BindView(R.id.ll_vin_scan)
    LinearLayout ll_vin_scan;
    /**
     * The next button is shown only when calculateView() finds the phone, plate, VIN photo and at
     * least one row all present.
     */
    @BindView(R.id.rl_next)
    LinearLayout rl_next;
    /**
     * Holds the plate. Its watcher only refreshes the buttons, because plate lookups are started
     * explicitly by the scan, the picker or onCreate.
     */
    @BindView(R.id.tv_car_code)
    TextView tv_car_code;
    @BindView(R.id.ll_product)
    LinearLayout ll_product;
    @BindView(R.id.iv_product)
    ImageView iv_product;
    @BindView(R.id.ll_product_content)
    LinearLayout ll_product_content;
    /**
     * The staging button is shown whenever the form is incomplete, and calculateView() enables it
     * only once at least one of the four required items is filled.
     */
    @BindView(R.id.rl_staging)
    LinearLayout rl_staging;
    @BindView(R.id.tv_staging)
    TextView tv_staging;
    @BindView(R.id.cb_order_invoice)
    CheckBox cb_order_invoice;
    @BindView(R.id.et_order_makeOutInvoice_money)
    EditText et_order_makeOutInvoice_money;
    @BindView(R.id.ll_order_invoice)
    LinearLayout ll_order_invoice;
    @BindView(R.id.et_order_tax_point)
    EditText et_order_tax_point;
    @BindView(R.id.et_order_taxes)
    EditText et_order_taxes;
    @BindView(R.id.et_order_identify)
    EditText et_order_identify;
    @BindView(R.id.cb_order_servicefee)
    CheckBox cb_order_servicefee;
    @BindView(R.id.ll_order_servicefee)
    LinearLayout ll_order_servicefee;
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
    /**
     * Grand total with the currency sign, equal to tv_order_total plus the checked fee and invoice
     * sections as worked out by calculateTotalPrice().
     */
    @BindView(R.id.tv_order_countPrice)
    TextView tv_order_countPrice;
    @BindView(R.id.ll_buttom_menu)
    LinearLayout ll_buttom_menu;
    /**
     * Sum of the row subtotals only. getOrderMessage parses this text back into a number as the
     * base of the order price.
     */
    @BindView(R.id.tv_order_total)
    TextView tv_order_total;
    @BindView(R.id.tv_complete)
    TextView tv_complete;
    @BindView(R.id.rl_complete)
    LinearLayout rl_complete;
    @BindView(R.id.ll_order_content)
    LinearLayout ll_order_content;
    @BindView(R.id.ll_order)
    LinearLayout ll_order;
    @BindView(R.id.iv_order)
    ImageView iv_order;
    @BindView(R.id.iv_order_lt)
    ImageView iv_order_lt;
    @BindView(R.id.et_order_invoice_unit)
    EditText et_order_invoice_unit;
    @BindView(R.id.iv_order_invoice_unit_delete)
    ImageView iv_order_invoice_unit_delete;

    @BindView(R.id.et_order_remark)
    EditText et_order_remark;
    @BindView(R.id.iv_order_identify_delete)
    ImageView iv_order_identify_delete;
    /**
     * Holds the customer phone. Its watcher starts a phone lookup when exactly 11 characters are
     * present, unless isUpdate has just been cleared.
     */
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.ll_phone_scan)
    LinearLayout ll_phone_scan;
    /**
     * A floating button that can be dragged around the screen. The touch listener in
     * initShoppingCarView moves it and records whether the last gesture was a tap.
     */
    @BindView(R.id.fl_xcxm)
    FrameLayout fl_xcxm;
    @BindView(R.id.iv_xcxm)
    ImageView iv_xcxm;
    @BindView(R.id.ll_smck)
    LinearLayout ll_smck;
    @BindView(R.id.ll_car_code)
    LinearLayout ll_car_code;
    @BindView(R.id.ll_car_code_scan)
    LinearLayout ll_car_code_scan;
    @BindView(R.id.ll_customer_car_reception_order_invoice)
    LinearLayout ll_customer_car_reception_order_invoice;

    /**
     * The car currently chosen for the order, set by the plate picker or by a lookup that matched
     * the plate, and cleared on each new lookup and by clearAll().
     */
    ConsumerCarEntry consumerCarEntry;
    OrderCache orderCache;
    /**
     * The latest customer record returned by GetConsumerEntryByEntry. Its car list feeds the plate
     * picker, and its id and cars decide the ids sent by SaveConsumerEntryByEntry and
     * SaveOrderCache.
     */
    ConsumerEntry consumerEntry;
    /**
     * The customer from the previous successful lookup. A plate lookup that brings no phone clears
     * the phone field only when this earlier customer had one.
     */
    ConsumerEntry lastConsumerEntry;

    /**
     * One loading dialog shared by all the network calls. It is created lazily and shown only when
     * not already showing, so a chain of requests keeps a single dialog on screen.
     */
    Dialog dialog;
    @BindView(R.id.ll_order_mjslt_items)
    LinearLayout ll_order_mjslt_items;
    @BindView(R.id.tv_no_mjslt)
    TextView tv_no_mjslt;

    /**
     * Width limit for dragging the floating button, taken from the display metrics.
     */
    private int screenWidth;
   // 屏幕宽（像素，如：480px）
    private int screenHeight;
  // 屏幕高（像素，如：800p）

    ProgressDialog progressDialog;

    /**
     * The very map held by LinkedHashMapShare, not a copy, so scan results that ScanQueryActivity
     * writes there appear here directly. Keys are barcodes in insertion order.
     */
    LinkedHashMap<String, ProdItemModel> prodItemModelMapMsf;
    /**
     * Barcode to row view for every row on screen. Totals, validation and the request builders
     * read the subtotal and period fields from these views.
     */
    LinkedHashMap<String, View> map_item_selected_msf = new LinkedHashMap<>();

    /**
     * When false, the next change to tv_phone does not start a lookup. The watcher sets it back to
     * true after every change, so each false covers exactly one programmatic setText.
     */
    boolean isUpdate = true;

    ConsumerCarTypeEntry consumerCarTypeEntry;
    /**
     * The VIN photo reference: empty or null means no photo, a value starting with "http" is an
     * already uploaded photo, and anything else is a local file path that still has to be
     * uploaded.
     */
    String httpPath;
    /**
     * Read from the launching intent and passed unchanged to ScanQueryActivity and to the order
     * details screen.
     */
    int ltyb;

    /**
     * The first path returned by the photo upload. handlerHttp passes it on as the VIN photo path
     * once the upload message arrives.
     */
    String Result;
    /**
     * Local file of the last VIN photo taken. compress() reads it when httpPath is still local.
     */
    String path;
    /**
     * Id of the staged record currently loaded. It is sent as the cache code of the order and
     * cleared after a successful staging save.
     */
    String id;
    Employee employee;
    Gson gson;

    Dialog tsDialog;

    /**
     * Order code sent in the order request. It is kept once set, so it is generated only when
     * empty and an existing order keeps its own code.
     */
    String ConsumptionCode;
    String orderMessage;
    /**
     * OrderResult holds the id of the existing order when type is 4 and is sent as the consumption
     * id. orderResult holds the id the server returns after the order is created.
     */
    String OrderResult, orderResult;
    /**
     * Reception details copied from an existing order by heavyOrder and written back into the
     * order request by getOrderMessage.
     */
    OrderHelper orderHelper;
    String CacheCode;

    /**
     * Cars of the looked-up customer. It is cleared and refilled on each successful lookup.
     */
    List<ConsumerCarEntry> ConsumerCars;
    SimpleOrderModel simpleOrderModel;
    /**
     * Car model details from a VIN query, a staged record or a chosen car. It is null when no
     * model is known.
     */
    VIN vin;
	/**
	 * Launch mode read from the intent. Value 2 opens with a plate to look up, value 4 edits an
	 * existing order from simpleOrderModel, and other values start empty.
	 */
	int type = 0;
    /**
     * Which button started the save chain: 0 for staging, 1 for next (order(false)) and 2 for
     * complete (order(true)). handlerHttp, SaveConsumerEntryByEntry and showTsDialog all branch on
     * it.
     */
    int selection;
    /**
     * Raw touch position at ACTION_DOWN. ACTION_UP compares against it to tell a tap from a drag.
     */
    private int downX;
    private int downY;

    /**
     * Waiting dialog for the hardware scan. It is created once, its dismiss listener stops the
     * scanner, and the receiver dismisses it as soon as a code arrives.
     */
    Dialog loginDialog;
    /**
     * Customer record sent to the server and then replaced by the server's reply. getOrderMessage
     * reads the car id, plate and customer fields from that reply.
     */
    ConsumerEntrySave consumerEntrySave;
    List<ConsumerCarEntry> carCodeList;
    /**
     * Popup holding the plate list. It is kept in a field so the item and cancel listeners can
     * dismiss it.
     */
    PopupWindow carCodePop;
    private View contentView;
    private SelectRcvAdapter carCodeAdapter;
// 车牌号列表选择适配器
    Handler handler = new Handler() {
        // Runs on the main thread. The network callbacks post 1001 when a request fails with HTTP
        // 401, and post 2001 with the server's message text when a request reports no success.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:// 订单累计添加成功
                    Utils.showBuilder(null, NewAxckOrderActivity.this);
                    break;
                case 2001:// 添加失败
                    // msg.obj is the server "Message" string. An empty message falls back to the
                    // generic network error toast.
                    String s = msg.obj.toString();
                    if (s != null && !s.equals("")) {
                        ToastUtil.show(NewAxckOrderActivity.this, s);
                    } else {
                        ToastUtil.showNetworkError(NewAxckOrderActivity.this);
                    }
                    break;
                default:
                    break;
            }
        }
    };

    private boolean clickormove = true;
    private boolean hasMeasured = false;

    /**
     * Broadcast action that carries codes from the built-in scanner. ybsm() registers receiver for
     * this same action string.
     */
    private final String ACTION_DATA_CODE_RECEIVED = "com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED";
    private final String DATA = "data";
    /**
     * Receives hardware scan results. It stops the scanner, keeps only all-digit codes, pads
     * 10-digit codes to 11, rejects barcodes already in the order and sends new ones to
     * ScanQueryActivity for lookup.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Dismissing the waiting dialog also runs its dismiss listener, which stops the
            // scanner.
            if (loginDialog != null) {
                loginDialog.dismiss();
            }
            String code = intent.getStringExtra(DATA);
            if (code != null && !code.isEmpty()) {
                try {
                    if (SmScanUtil.getScanInterface() != null) {
                        SmScanUtil.getScanInterface().stop();
                    }
                    // Scanned text can end with a line break, which is stripped before the digit
                    // check.
                    code = code.replaceAll("\n", "");
                    String number = "0123456789";
                    boolean hasNonDigit = false;
                    // The flag is set as soon as any character is not one of the ten digits. An
                    // empty string cannot reach here because of the check above.
                    for (int i = 0; i < code.length(); i++) {
                        String substring = code.substring(i, i + 1);
                        if (!number.contains(substring)) {
                            hasNonDigit = true;
                        }
                    }
                    if (hasNonDigit) {
                        MLog.i("code=", code);
                        ToastUtil.show(NewAxckOrderActivity.this, "条码必须为整数，请扫描11位条形码");
                    } else {
                        // A 10-digit code is made 11 digits long by putting "8" in front, so
                        // "1234567890" becomes "81234567890". Codes of any other all-digit length
                        // are passed on unchanged.
                        if (code.length() == 10) {
                            code = "8" + code;
                        }
                        // The map is keyed by barcode, so a code already present is refused with a
                        // toast and the order never holds the same barcode twice.
                        if (prodItemModelMapMsf.size() > 0 && (prodItemModelMapMsf.containsKey(code))) {
                            ToastUtil.show(NewAxckOrderActivity.this, "轮胎条码已添加，请扫码其他条码");
                        } else {
                            // Request code 895 brings control back to onActivityResult, which
                            // redraws the rows from the shared map once the lookup screen has
                            // added the item.
                            Intent scanIntent = new Intent(NewAxckOrderActivity.this, ScanQueryActivity.class);
                            scanIntent.putExtra("ScanType", 2);
                            scanIntent.putExtra("barCode", code);
                            scanIntent.putExtra("type", 1);
                            scanIntent.putExtra("ltyb", ltyb);
                            scanIntent.putExtra("isJg", 1);
                            startActivityForResult(scanIntent, 895);
                        }
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Content type of the compressed VIN photo in the multipart upload built by saveImage.
     */
    private final MediaType MEDIA_TYPE_JPG = MediaType.parse("image/jpg");

    /**
     * Moves the upload result from OkHttp's callback thread onto the main thread. Message 1 means
     * Result holds the uploaded path, 2 is a network failure and 3 is a missing file or an empty
     * reply.
     */
    @SuppressLint("HandlerLeak")
    Handler handlerHttp = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Staging stores the draft right away with the new photo path. It never runs
                    // the customer save or the order steps.
                    if (selection == 0) {
                        SaveOrderCache(Result);
                        break;
                    }
                    // When editing an existing order, its state is updated first, and
                    // UpdateConsumptionState goes on to SaveConsumerEntryByEntry itself on
                    // success.
                    if (type == 4) {
                        UpdateConsumptionState(Result);
                        break;
                    }
                    SaveConsumerEntryByEntry(Result);
                    break;
                case 2://网络失败
                    // This dismisses the progress dialog created at the start of the upload.
                    progressDialog.dismiss();
                    ToastUtil.showNetworkError(NewAxckOrderActivity.this);
                    break;
                case 3:
                    progressDialog.dismiss();
                    ToastUtil.show(NewAxckOrderActivity.this, "图片出现问题,请重新拍照选择!");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Binds views, reads the launch extras, takes the shared map and builds the listeners. Then,
     * depending on type, it starts a plate lookup, or a lookup plus heavyOrder to load an existing
     * order.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_axck_order);
        // ButterKnife must bind before initViews, because the listeners are attached to the bound
        // fields.
        ButterKnife.bind(this);
        OrderRecordDB.init(getApplicationContext());
        initBaseViews();
        gson = new Gson();
        type = getIntent().getIntExtra("type", 0);
        ltyb = getIntent().getIntExtra("ltyb", 0);
        // Taken before heavyOrder and before any scan result arrives, since rows are drawn from
        // this map.
        prodItemModelMapMsf = LinkedHashMapShare.getInstance().getMemoryMapMsf();
        // The logged-in employee provides the shop and company ids and the creator fields that
        // every save and order request uses.
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        initViews();
        initShoppingCarView();
        switch (type) {
            case 2:
                String CarCode = getIntent().getStringExtra("CarCode");
                tv_car_code.setText(CarCode);
                // With type 2 the plate arrives in the intent. lookupType 1 matches the car by
                // plate and fills the phone from the reply.
                GetConsumerEntryByEntry(null, CarCode, 1, false);
                break;
            case 4:
                simpleOrderModel = (SimpleOrderModel) getIntent().getSerializableExtra("simpleOrderModel");
                // The existing order id is sent later as the consumption id, so the request
                // updates that order.
                OrderResult = simpleOrderModel.getOrderId();
                if (simpleOrderModel.getCarCode() != null && !simpleOrderModel.getCarCode().equals("")) {
                    tv_car_code.setText(simpleOrderModel.getCarCode());
                    GetConsumerEntryByEntry("", simpleOrderModel.getCarCode(), 1, false);
                    // The lookup runs asynchronously, so heavyOrder fills the fees, invoice,
                    // remark and rows before the customer reply comes back.
                    heavyOrder(simpleOrderModel);
                } else {
                    // Without a plate the existing order cannot be matched to a customer, so the
                    // screen closes.
                    ToastUtil.show("客户信息获取失败");
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Clears both shared maps so a later order screen starts with no leftover rows. The one for
     * this screen is the same instance as prodItemModelMapMsf.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LinkedHashMapShare.getInstance().getMemoryMap().clear();
        LinkedHashMapShare.getInstance().getMemoryMapMsf().clear();
    }

    /**
     * 左标题点击监听
     */
    @Override
    protected void onLeftClick() {
        // calculateView() returns true only when none of the four required items is filled. So the
        // confirm dialog appears once anything has been entered, and an untouched form closes
        // directly.
        if (!calculateView()) {
            new MessageDialog(this, "离开当前页面将丢失新录入信息，是否确认?", new MessageDialog.OnClickListener() {
                @Override
                public void onConfirmClick() {
                    NewAxckOrderActivity.this.finish();
                }

                @Override
                public void onCancelClick() {

                }
            }).show();
        } else {
            super.onLeftClick();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Same check as onLeftClick for the back key. Returning true consumes the key so the
        // activity stays open until the dialog is confirmed.
        if (keyCode == KeyEvent.KEYCODE_BACK && !calculateView()) {
            new MessageDialog(this, "离开当前页面将丢失新录入信息，是否确认?", new MessageDialog.OnClickListener() {
                @Override
                public void onConfirmClick() {
                    NewAxckOrderActivity.this.finish();
                }

                @Override
                public void onCancelClick() {

                }
            }).show();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * Attaches the text watchers that start phone lookups, refresh the button state, derive the
     * tax from invoice amount and tax point, and recompute the grand total whenever a fee or the
     * tax changes.
     */
    private void initViews() {
        rl_staging.setEnabled(false);
        ConsumerCars = new ArrayList<>();
        tv_phone.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Only a full 11-character phone starts a lookup, using lookupType 0. A
                // programmatic setText made while isUpdate is false skips it once.
                if (s.toString().length() == 11 && isUpdate) {
                    GetConsumerEntryByEntry(s.toString(), "", 0, false);
                }
                // Set back to true after every change, so a single isUpdate = false skips only the
                // next change.
                isUpdate = true;
                calculateView();
            }
        });
        tv_car_code.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                calculateView();
            }
        });
        // This section of the layout is hidden on this screen.
        ll_customer_car_reception_order_invoice.setVisibility(View.GONE);
        initCheckBox();
        // Tax equals invoice amount times tax point divided by 100. For example 1000 and 6 give
        // "60.0". Setting the tax text fires its own watcher, which updates the grand total.
        et_order_makeOutInvoice_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Empty fields count as 0. A parse error leaves the tax field as it was, because
                // the catch block is empty.
                double invoice = 0, douPoint = 0;
                try {
                    if (!et_order_makeOutInvoice_money.getText().toString().equals("")) {
                        invoice = Double.parseDouble(et_order_makeOutInvoice_money.getText().toString());
                    }
                    if (!et_order_tax_point.getText().toString().equals("")) {
                        douPoint = Double.parseDouble(et_order_tax_point.getText().toString());
                    }
                    et_order_taxes.setText("" + invoice * douPoint / 100);

                } catch (Exception e) {

                }

            }
        });
        et_order_tax_point.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable != null && !editable.toString().equals("")) {
                    // The tax point is capped at 99. Larger input is replaced with "99", which
                    // fires this watcher again and then recalculates the tax. Text that is not a
                    // number, such as a lone ".", counts as 0 here.
                    if (Utils.getDouble(editable.toString()) <= 99) {
                        double invoice = 0, douPoint = 0;
                        try {
                            if (!et_order_makeOutInvoice_money.getText().toString().equals("")) {
                                invoice = Double.parseDouble(et_order_makeOutInvoice_money.getText().toString());
                            }
                            if (!et_order_tax_point.getText().toString().equals("")) {
                                douPoint = Double.parseDouble(et_order_tax_point.getText().toString());
                            }
                            et_order_taxes.setText("" + invoice * douPoint / 100);

                        } catch (Exception e) {

                        }
                    } else {
                        // Replacing the text fires this watcher again with "99", which then
                        // recalculates the tax at 99 percent.
                        et_order_tax_point.setText("99");
                    }
                }

            }
        });
        // The tax reaches the grand total only when the invoice box is checked, since
        // calculateTotalPrice() tests that box.
        et_order_taxes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                calculateTotalPrice();
            }
        });
        // Each of the five fee fields triggers a full recount. calculateTotalPrice() ignores them
        // while the service-fee box is unchecked.
        et_order_diagnosis_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                calculateTotalPrice();
            }
        });

        et_order_detection_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                calculateTotalPrice();
            }
        });

        et_order_processing_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                calculateTotalPrice();
            }
        });


        et_order_workinghours_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                calculateTotalPrice();
            }
        });

        et_order_other_amount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                calculateTotalPrice();
            }
        });

    }

    /**
     * Records the screen size and makes the floating button draggable. Drags are kept on screen
     * and clear of a 60dp strip at the bottom.
     */
    private void initShoppingCarView() {
        contentView = getWindow().findViewById(Window.ID_ANDROID_CONTENT);
        final DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        ViewTreeObserver vto = contentView.getViewTreeObserver();
        // The first pre-draw replaces the display height with the content view's measured height,
        // which excludes the system bars. Returning true lets drawing go ahead.
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (!hasMeasured) {
                    screenHeight = contentView.getMeasuredHeight();
                    hasMeasured = true;
                }
                return true;
            }
        });
        // lastX and lastY hold the previous raw touch point, so each ACTION_MOVE shifts the view
        // by the distance since the last event.
        fl_xcxm.setOnTouchListener(new View.OnTouchListener() {
            int lastX;
            int lastY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                float density = getResources().getDisplayMetrics().density;
                // Height kept free at the bottom, 60dp in pixels. At density 2.0 this is 120px.
                int px = (int) (60 * density);
                switch (action) {
                    case MotionEvent.ACTION_DOWN://按下
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        /**
                         * clickormove为true，为点击
                         * clickormove为false，为移动
                         */
                        downX = lastX;
                        downY = lastY;
                        break;
                    case MotionEvent.ACTION_MOVE://移动
                        // New bounds are the current ones moved by the delta. The checks below
                        // then clamp them to the allowed area while keeping the view's size.
                        int dx = (int) event.getRawX() - lastX;
                        int dy = (int) event.getRawY() - lastY;
                        int l = v.getLeft() + dx;
                        int t = v.getTop() + dy;
                        int r = v.getRight() + dx;
                        int b = v.getBottom() + dy;

                        // 下面判断移动是否超出屏幕
                        if (l < 0) {
                            l = 0;
                            r = l + v.getWidth();
                        }
                        if (r > screenWidth) {
                            r = screenWidth;
                            l = r - v.getWidth();
                        }
                        // The top is clamped between 0 and screenHeight minus the view height
                        // minus px. With screenHeight 1800, height 150 and px 120, t is at most
                        // 1530.
                        if (t < 0) {
                            t = 0;
                            b = t + v.getHeight();
                        } else if (t > screenHeight - v.getHeight() - px) {
                            t = screenHeight - v.getHeight() - px;
                            b = t + v.getHeight();
                        }
                        // The bottom is clamped to the same limit, so b never passes 1680 in the
                        // example above.
                        if (b > screenHeight - px) {
                            b = screenHeight - px;
                            t = b - v.getHeight();
                        }
                        MLog.i("tag:::", "top=" + t + ",bottom=" + b + ",v.getHeight()=" + v.getHeight() + ",screenHeight=" + screenHeight);
                        // The view sits in a FrameLayout, so its position is stored as left and
                        // top margins with gravity cleared; otherwise the layout gravity would
                        // override the margins.
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v.getLayoutParams();
                        layoutParams.leftMargin = l;
                        layoutParams.topMargin = t;
                        layoutParams.rightMargin = 0;
                        layoutParams.bottomMargin = 0;
                        layoutParams.gravity = Gravity.NO_GRAVITY;
                        v.setLayoutParams(layoutParams);

                        // The last point is updated only after the move, so the next delta is
                        // measured from here.
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        break;

                    case MotionEvent.ACTION_UP://离开
                        int moveDistanceX = (int) (event.getRawX() - downX);
                        int moveDistanceY = (int) (event.getRawY() - downY);
                        // A gesture that moved at most 5px on both axes counts as a tap.
                        // onViewClicked opens the small-program screen only when clickormove is
                        // true.
                        if (Math.abs(moveDistanceX) <= 5 && Math.abs(moveDistanceY) <= 5) {
                            clickormove = true;
                        } else {
                            clickormove = false;
                        }
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event unconsumed, so the click listener still
                // receives the tap after a touch sequence.
                return false;
            }
        });
    }


    /**
     * Checks four required items (phone, plate, VIN photo, at least one row) and switches the
     * buttons. All present shows next and complete. Otherwise staging is shown, grey and disabled
     * when all four are missing, orange and enabled when some are present.
     */
    private boolean calculateView() {
        // allEmpty: nothing filled in yet; allFilled: every required item filled in
        boolean allEmpty = true, allFilled = true;
        if (TextUtils.isEmpty(tv_phone.getText().toString())) {
            allFilled = false;
        } else {
            allEmpty = false;
        }
        if (TextUtils.isEmpty(tv_car_code.getText().toString())) {
            allFilled = false;
        } else {
            allEmpty = false;
        }
        if (TextUtils.isEmpty(httpPath)) {
            allFilled = false;
        } else {
            allEmpty = false;
        }
        if (ll_order_mjslt_items.getChildCount() == 0) {
            allFilled = false;
        } else {
            allEmpty = false;
        }
        // Example: a phone and one row but no plate or photo gives allFilled false and allEmpty
        // false, so staging shows, orange and enabled.
        if (allFilled) {
            rl_staging.setVisibility(View.GONE);
            rl_next.setVisibility(View.VISIBLE);
            rl_complete.setVisibility(View.VISIBLE);
        } else {
            rl_staging.setVisibility(View.VISIBLE);
            rl_next.setVisibility(View.GONE);
            rl_complete.setVisibility(View.GONE);
            if (allEmpty) {
                rl_staging.setBackgroundColor(getResources().getColor(R.color.DDDDDD));
                rl_staging.setEnabled(false);
                tv_staging.setTextColor(getResources().getColor(R.color.text_gray_6));
            } else {
                rl_staging.setBackgroundColor(getResources().getColor(R.color.orange));
                rl_staging.setEnabled(true);
                tv_staging.setTextColor(getResources().getColor(R.color.white));
            }
        }
        // The return value tells the back handlers whether nothing has been entered yet.
        return allEmpty;
    }

    /**
     * Unchecking a section hides it but keeps its field values. They only drop out of the totals,
     * since calculateTotalPrice() and getOrderMessage test these boxes.
     */
    private void initCheckBox() {
        //检修费收起展开
        cb_order_servicefee.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    AnimationUtils.showAndHiddenAnimation(ll_order_servicefee,
                            AnimationUtils.AnimationState.STATE_SHOW, 200);
                } else {
                    AnimationUtils.showAndHiddenAnimation(ll_order_servicefee,
                            AnimationUtils.AnimationState.STATE_HIDDEN, 200);
                    if (!et_order_diagnosis_amount.getText().toString().equals("") ||
                            !et_order_detection_amount.getText().toString().equals("") ||
                            !et_order_processing_amount.getText().toString().equals("") ||
                            !et_order_workinghours_amount.getText().toString().equals("") ||
                            !et_order_other_amount.getText().toString().equals("")) {
                        ToastUtil.show(NewAxckOrderActivity.this, "取消勾选,不计算已填信息");
                    }
                }
                // Called on check and on uncheck, so the grand total follows the box at once.
                calculateTotalPrice();
            }
        });
        //发票收起展开
        cb_order_invoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    AnimationUtils.showAndHiddenAnimation(ll_order_invoice,
                            AnimationUtils.AnimationState.STATE_SHOW, 200);
                } else {
                    AnimationUtils.showAndHiddenAnimation(ll_order_invoice,
                            AnimationUtils.AnimationState.STATE_HIDDEN, 200);
                    if (!et_order_invoice_unit.getText().toString().equals("") ||
                            !et_order_makeOutInvoice_money.getText().toString().equals("")) {
                        ToastUtil.show(NewAxckOrderActivity.this, "取消勾选,不计算已填信息");
                    }
                }
                calculateTotalPrice();
            }
        });
    }

    /**
     * Loads an existing order into the form when type is 4. It copies the reception details into a
     * new OrderHelper, fills the remark, fees and invoice, and checks a section only when its flag
     * is set and at least one of its values is non-blank.
     */
    private void heavyOrder(SimpleOrderModel simpleOrderModel) {
        orderHelper = new OrderHelper();
        // Keeping the order's own code stops getOrderMessage from generating a new one.
        ConsumptionCode = simpleOrderModel.getOrderCode();
        OrderExtend orderExtend = simpleOrderModel.getOrderExtend();
        if (orderExtend != null) {
            orderHelper.setCheckCarID(simpleOrderModel.getOrderExtend().getCheckCarId());
            orderHelper.setSendMobile(orderExtend.getSendMobile());
            orderHelper.setSendMan(orderExtend.getSendMan());
            EShop_Employee eShop_employee = new EShop_Employee();
            eShop_employee.setEmployeeId(simpleOrderModel.getSalesMan());
            eShop_employee.setEmployeeName(simpleOrderModel.getSalesManName());
            orderHelper.setMarketEmployee(eShop_employee);
            orderHelper.setMaintainMileage(orderExtend.getMaintainMileage());
            orderHelper.setMaintainTime(orderExtend.getMaintainTime());
            orderHelper.setPrePickCarTime(orderExtend.getPrePickCarTime());
            orderHelper.setReceptionRemark(orderExtend.getMeetCarRemark());
            orderHelper.setReceptionShopMeter(simpleOrderModel.getCurrentOilMass());
            orderHelper.setReceptionShopMileage(simpleOrderModel.getCurrentMileage());
            orderHelper.setReceptionTime(orderExtend.getEnterShopTime());

            // Order type "1" takes the remark from the order's extension, and other types take the
            // order's own remark.
            if (simpleOrderModel.getOrderType().equals("1")) {
                et_order_remark.setText(simpleOrderModel.getOrderExtend().getOrderRemark());//1:报修内容
            } else {
                et_order_remark.setText(simpleOrderModel.getURemark());
            }
            if (simpleOrderModel.getIsOtherAmount() && ((orderExtend.getDiagnosisAmount() != null && !orderExtend.getDiagnosisAmount().equals(""))
                    || (orderExtend.getCheckAmount() != null && !orderExtend.getCheckAmount().equals(""))
                    || (orderExtend.getWorkingAmount() != null && !orderExtend.getWorkingAmount().equals(""))
                    || (orderExtend.getPartsWAmount() != null && !orderExtend.getPartsWAmount().equals(""))
                    || (simpleOrderModel.getOAmount() != null && !simpleOrderModel.getOAmount().equals("")))) {
                //预检费
                et_order_diagnosis_amount.setText(orderExtend.getDiagnosisAmount());
                //检测费
                et_order_detection_amount.setText(orderExtend.getCheckAmount());
                //工时费
                et_order_processing_amount.setText(orderExtend.getWorkingAmount());
                //配件费
                et_order_workinghours_amount.setText(orderExtend.getPartsWAmount());
                //其他
                et_order_other_amount.setText(simpleOrderModel.getOAmount());
                // Checking the box after filling the fields runs the expand animation and recounts
                // the total with the loaded fees.
                cb_order_servicefee.setChecked(true);
            }
            // The tax point is set before the invoice amount, and each set recomputes the tax. The
            // stored tax amount is written last, so it replaces the computed value.
            if (simpleOrderModel.getInvoiceStatus() && ((orderExtend.getTaxNo() != null && !orderExtend.getTaxNo().equals(""))
                    || (orderExtend.getTaxPoint() != null && !orderExtend.getTaxPoint().equals(""))
                    || (simpleOrderModel.getInvoiceTitle() != null && !simpleOrderModel.getInvoiceTitle().equals(""))
                    || (simpleOrderModel.getInvoiceAmount() != null && !simpleOrderModel.getInvoiceAmount().equals(""))
                    || (simpleOrderModel.getFAmount() != null && !simpleOrderModel.getFAmount().equals("")))) {
                //纳税人识别号
                et_order_identify.setText(orderExtend.getTaxNo());
                //税点
                et_order_tax_point.setText(orderExtend.getTaxPoint());
                //发票抬头
                et_order_invoice_unit.setText(simpleOrderModel.getInvoiceTitle());
                //开票金额
                et_order_makeOutInvoice_money.setText(simpleOrderModel.getInvoiceAmount());
                //税费
                et_order_taxes.setText(simpleOrderModel.getFAmount());
                cb_order_invoice.setChecked(true);
            }
        }

        // Draws rows for any barcodes already in the shared map.
        if (prodItemModelMapMsf.size() > 0) {
            addProdItemModelMsf(prodItemModelMapMsf);
        }
    }

    /**
     * Dispatches the ButterKnife-bound clicks. Each branch first hides the soft keyboard, and the
     * actions that start scans or requests are guarded by Utils.isDoubleClick() against repeated
     * taps.
     */
    @OnClick({R.id.iv_left, R.id.tv_right, R.id.ll_product, R.id.ll_smck, R.id.iv_order_lt, R.id.ll_order, R.id.rl_staging, R.id.ll_phone_scan,
            R.id.ll_car_code, R.id.fl_xcxm, R.id.rl_next, R.id.rl_complete, R.id.ll_car_code_scan, R.id.ll_vin_scan, R.id.iv_vin})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                onLeftClick();
                break;
            case R.id.tv_right:
                Utils.hideSoftKeyboard(this);
                Intent intent = new Intent(this, StagingActivity.class);
                startActivityForResult(intent, 901);
                break;
            case R.id.ll_product:
                Utils.hideSoftKeyboard(this);
                // A section collapses only while the order section is open, so at least one of the
                // two sections always stays visible.
                if (ll_product_content.getVisibility() != View.VISIBLE) {
                    ll_product_content.setVisibility(View.VISIBLE);
                    iv_product.setImageResource(R.mipmap.xfxd_up);
                } else {
                    if (ll_order_content.getVisibility() == View.VISIBLE) {
                        ll_product_content.setVisibility(View.GONE);
                        iv_product.setImageResource(R.mipmap.xfxd_down);
                    }
                }
                break;
            case R.id.ll_smck:
            case R.id.iv_order_lt:
                Utils.hideSoftKeyboard(this);
                if (!Utils.isDoubleClick()) {
                    ybsm();
                }
                break;
            case R.id.ll_order:
                Utils.hideSoftKeyboard(this);
                if (ll_order_content.getVisibility() != View.VISIBLE) {
                    ll_order_content.setVisibility(View.VISIBLE);
                    iv_order.setImageResource(R.mipmap.xfxd_up);
                } else {
                    if (ll_product_content.getVisibility() == View.VISIBLE) {
                        ll_order_content.setVisibility(View.GONE);
                        iv_order.setImageResource(R.mipmap.xfxd_down);
                    }
                }
                break;
            // Staging works with any state of the photo: none, already uploaded, or local. A local
            // photo is compressed and uploaded first, and handlerHttp then calls SaveOrderCache
            // with the path once selection is 0.
            case R.id.rl_staging://暂存数据
                Utils.hideSoftKeyboard(this);
                if (!Utils.isDoubleClick()) {
                    selection = 0;
                    if (TextUtils.isEmpty(httpPath)) {
                        SaveOrderCache(null);
                    } else if (httpPath.startsWith("http")) {
                        // An uploaded photo is stored as Urls.BASE plus a relative path, and the
                        // split keeps only the part after Urls.BASE. For example Urls.BASE +
                        // "img/a.jpg" gives "img/a.jpg".
                        SaveOrderCache(httpPath.split(Urls.BASE)[1]);
                    } else {
                        progressDialog = new ProgressDialog(this);
                        progressDialog.setTitle("提交图片中,请稍后...");
                        progressDialog.setCancelable(false);
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        // With a max of 1 the bar has no steps between start and end. It serves
                        // only as a busy indicator during the upload.
                        progressDialog.setMax(1);
                        progressDialog.show();
                        compress(path);
                    }
                }
                break;
            case R.id.rl_complete:
                Utils.hideSoftKeyboard(this);
                if (!Utils.isDoubleClick()) {
                    // Selection 2 makes the save chain call order(true) at its end.
                    selection = 2;
                    validation();
                }
                break;
            case R.id.fl_xcxm:
                Utils.hideSoftKeyboard(this);
                // A drag of the floating button also produces a click, so the screen opens only
                // when the gesture counted as a tap.
                if (clickormove) {
                    Intent small = new Intent(this, SmallProgramActivity.class);
                    startActivity(small);
                }
                break;
            case R.id.rl_next:
                Utils.hideSoftKeyboard(this);
                if (!Utils.isDoubleClick()) {
                    // Selection 1 makes the save chain call order(false) at its end.
                    selection = 1;
                    validation();
                }
                break;
            case R.id.ll_vin_scan:
                Utils.hideSoftKeyboard(this);
                // A VIN can be captured only after a plate is present. Result code 900 comes back
                // with the VIN and the photo path.
                if (TextUtils.isEmpty(tv_car_code.getText().toString())) {
                    ToastUtil.show("请选择车辆");
                } else {
                    Intent VinIdentify = new Intent(this, CameraActivity.class);
                    VinIdentify.putExtra("type", 900);
                    startActivityForResult(VinIdentify, 900);
                }
                break;
            case R.id.iv_vin:
                Utils.hideSoftKeyboard(this);
                showDialog(httpPath);
                break;
            case R.id.ll_phone_scan:
                Utils.hideSoftKeyboard(this);
                if (!Utils.isDoubleClick()) {
                    Intent scanActivity = new Intent(this, ScanActivity.class);
                    scanActivity.putExtra("type", 7);
                    startActivityForResult(scanActivity, 899);
                }
                break;
            case R.id.ll_car_code:
                Utils.hideSoftKeyboard(this);
                // The picker opens only when the looked-up customer has at least one car.
                // Otherwise the tap does nothing.
                if (consumerEntry != null && consumerEntry.getConsumerCars() != null && consumerEntry.getConsumerCars().size() > 0) {
                    Utils.hideSoftKeyboard(this);
                    showCarCodePopup(consumerEntry.getConsumerCars());
                }
                break;
            case R.id.ll_car_code_scan:
                Utils.hideSoftKeyboard(this);
                if (!Utils.isDoubleClick()) {
                    // 车牌识别
                    Intent cameraActivity = new Intent(this, CameraActivity.class);
                    cameraActivity.putExtra("type", 896);
                    startActivityForResult(cameraActivity, 896);
                }
                break;
            default:
                break;
        }
    }


    /**
     * Checks run in order, and the first failure shows a toast and stops: an 11-character phone, a
     * plate, a VIN photo, at least one row, a 4-character period in every row, and an invoice
     * title when invoicing. After that the photo is uploaded if it is local, and the customer save
     * chain begins.
     */
    private void validation() {
        if (TextUtils.isEmpty(tv_phone.getText().toString()) || tv_phone.getText().toString().length() != 11) {
            ToastUtil.show("请扫描11位手机号");
            return;
        }
        if (TextUtils.isEmpty(tv_car_code.getText().toString())) {
            ToastUtil.show("请扫描或选择车牌号");
            return;
        }
        if (TextUtils.isEmpty(httpPath)) {
            ToastUtil.show("请扫描VIN码");
            return;
        }

        if (prodItemModelMapMsf.size() > 0) {
            for (String key : map_item_selected_msf.keySet()) {
                View view = map_item_selected_msf.get(key);
                EditText tv_zq = view.findViewById(R.id.tv_zq);
                // Exactly four characters are required, so "2319" passes while "231" or an empty
                // field stops the whole submit.
                if (TextUtils.isEmpty(tv_zq.getText().toString()) || tv_zq.getText().toString().length() != 4) {
                    ToastUtil.show(NewAxckOrderActivity.this, "请填写4位轮胎周期!");
                    return;
                }
            }
            //开票信息设置
            if (cb_order_invoice.isChecked()) {
                if (et_order_invoice_unit.getText().toString().equals("")) {
                    ToastUtil.show(NewAxckOrderActivity.this, "开票单位必填!");
                    return;
                }

            }
        } else {
            ToastUtil.show(NewAxckOrderActivity.this, "请选择项目!");
            return;
        }

        // A local photo is uploaded first, and handlerHttp continues with the returned path. An
        // uploaded photo goes straight on with its path relative to Urls.BASE.
        if (!httpPath.startsWith("http")) {
            progressDialog = new ProgressDialog(this);
            progressDialog.setTitle("提交图片中,请稍后...");
            progressDialog.setCancelable(false);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
            progressDialog.setMax(1);
            progressDialog.show();
            compress(path);
        } else {

            if (type == 4) {
                UpdateConsumptionState(httpPath.split(Urls.BASE)[1]);
            } else {
                SaveConsumerEntryByEntry(httpPath.split(Urls.BASE)[1]);
            }

        }

    }

    /**
     * 启动扫描
     */
    private void ybsm() {
        try {


            if (SmScanUtil.getScanInterface() != null && SmScanUtil.getScanInterface().getScannerModel() != 100) {

            // The dialog and the broadcast receiver are set up together the first time only, so
            // the receiver is registered once per activity.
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
                IntentFilter filter = new IntentFilter();
                filter.addAction("com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED");
                registerReceiver(receiver, filter);
            }
            loginDialog.show();
                // Scanning starts after the dialog shows. The result arrives through receiver, and
                // message 1000 is posted to handler 15 seconds later.
                SmScanUtil.getScanInterface().scan();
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
     * Handles the results of the screens started here. Nothing happens when data is null, and
     * result code 111 restarts the scan whatever request it answers.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (resultCode == 111) {
                ybsm();
            } else {
                switch (requestCode) {
                    case 894:
                        // The camera scan returns a barcode that goes through the same lookup
                        // screen as the hardware scan, but without the isJg extra and without the
                        // digit and duplicate checks.
                        Intent intent = new Intent(this, ScanQueryActivity.class);
                        intent.putExtra("ScanType", 2);
                        intent.putExtra("barCode", data.getStringExtra("barCode"));//扫描的条形码，用于扫描页面查询该条形码的信息
                        intent.putExtra("type", 1);
                        intent.putExtra("ltyb", ltyb);
                        startActivityForResult(intent, 895);
                        break;
                    case 895:
                        // The lookup screen adds to the shared map itself. All rows are redrawn
                        // from it when it is not empty.
                        if (LinkedHashMapShare.getInstance().getMemoryMapMsf().size() != 0) {
                            addProdItemModelMsf(LinkedHashMapShare.getInstance().getMemoryMapMsf());
                        }
                        break;
                    case 896://车牌号扫描
                        String carCode = data.getStringExtra("carCode");
                        tv_car_code.setText(carCode);
                        // A recognised plate is looked up with lookupType 1, which matches the
                        // customer's car by plate and fills the phone.
                        GetConsumerEntryByEntry("", carCode, 1, false);
                        break;
                    case 899://已有客户手机号

                        String result = data.getStringExtra("result");
                        // Forces the watcher to look up the scanned phone even if a previous
                        // programmatic change left the flag false.
                        isUpdate = true;
                        tv_phone.setText(result);

                        break;
                    case 900://VIN扫描
                        String VIN = data.getStringExtra("VIN");
                        String bitmap = data.getStringExtra("bitmap");
                        if (bitmap != null) {
                            // The new photo is local, so both path and httpPath point to the file,
                            // and validation() will upload it before saving.
                            path = bitmap;
                            iv_vin.setImageDrawable(null);
                            iv_vin.setImageURI(Uri.fromFile(new File(bitmap)));
                            httpPath = bitmap;
                            calculateView();
                        }


                        // An empty VIN clears the model and returns without querying. The photo
                        // set just above is kept.
                        if (TextUtils.isEmpty(VIN)) {
                            tv_vin.setText("");
                            vin = null;
                            tv_car_model.setText("");
                            return;
                        }
                        tv_vin.setText(VIN);
                        GetVIN();
                        break;

                    case 901://缓存订单信息
                        // The form is cleared before the staged record loads, so nothing from the
                        // current order mixes with it.
                        clearAll();
                        orderCache = (OrderCache) data.getSerializableExtra("OrderCache");
                        if (orderCache != null) {
                            CacheCode = orderCache.getCacheCode();
                            id = orderCache.getID();
                            et_order_remark.setText(orderCache.getRemarks());
                            // A record tied to an existing customer (id neither empty nor "0") is
                            // reloaded from the server. A plate with a real car id is preferred,
                            // and otherwise an 11-character phone is used; isStaging true lets the
                            // draft values override the reply.
                            if (orderCache.getConsumerEntry() != null && !TextUtils.isEmpty(orderCache.getConsumerEntry().getConsumerId()) && !orderCache.getConsumerEntry().getConsumerId().equals("0")) {


                                if (!TextUtils.isEmpty(orderCache.getConsumerEntry().getCarCode()) && !TextUtils.isEmpty(orderCache.getConsumerEntry().getCarId()) && !orderCache.getConsumerEntry().getCarId().equals("0")) {
                                    //通过车牌请求数据
                                    GetConsumerEntryByEntry(null, orderCache.getConsumerEntry().getCarCode(), 1, true);
                                } else if (!TextUtils.isEmpty(orderCache.getConsumerEntry().getConsumerMobile()) && orderCache.getConsumerEntry().getConsumerMobile().length() == 11) {
                                    //通过手机号请求数据
                                    GetConsumerEntryByEntry(orderCache.getConsumerEntry().getConsumerMobile(), null, 0, true);
                                }
                            } else {
                                // A record without a known customer is filled in directly from its
                                // saved fields. isUpdate is cleared so setting the phone does not
                                // start a lookup.
                                isUpdate = false;
                                tv_phone.setText(orderCache.getConsumerEntry().getConsumerMobile());
                                tv_car_code.setText(orderCache.getConsumerEntry().getCarCode());
                                tv_vin.setText(orderCache.getConsumerEntry().getVINCode());
                                if (!TextUtils.isEmpty(orderCache.getConsumerEntry().getVINPhoto())) {
                                    Glide.with(this).load(Urls.BASE + orderCache.getConsumerEntry().getVINPhoto()).into(new SimpleTarget<Drawable>() {
                                        @Override
                                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                            iv_vin.setImageDrawable(resource);
                                        }
                                    });
                                    // The photo is stored as Urls.BASE plus the relative path, so
                                    // it counts as uploaded and later saves strip Urls.BASE off
                                    // again.
                                    httpPath = Urls.BASE + orderCache.getConsumerEntry().getVINPhoto();
                                }
                                if (orderCache.getConsumerEntry().getCarType() != null) {
                                    // Each non-empty part is added followed by a space, except
                                    // driving mode, which comes last. For brand "A", model "B" and
                                    // year "2018" the text is "A B 2018 ".
                                    StringBuffer sf = new StringBuffer("");
                                    vin = new VIN();
                                    if (!TextUtils.isEmpty(orderCache.getConsumerEntry().getCarType().getBrand())) {
                                        sf.append(orderCache.getConsumerEntry().getCarType().getBrand() + " ");
                                        vin.setBrandName(orderCache.getConsumerEntry().getCarType().getBrand());
                                        vin.setBrand(orderCache.getConsumerEntry().getCarType().getBrand());
                                    }
                                    if (!TextUtils.isEmpty(orderCache.getConsumerEntry().getCarType().getModel())) {
                                        sf.append(orderCache.getConsumerEntry().getCarType().getModel() + " ");
                                        vin.setModel(orderCache.getConsumerEntry().getCarType().getModel());
                                        vin.setModelName(orderCache.getConsumerEntry().getCarType().getModel());

                                    }
                                    if (!TextUtils.isEmpty(orderCache.getConsumerEntry().getCarType().getYear())) {
                                        sf.append(orderCache.getConsumerEntry().getCarType().getYear() + " ");
                                        vin.setYear(orderCache.getConsumerEntry().getCarType().getYear());
                                        vin.setCarYear(orderCache.getConsumerEntry().getCarType().getYear());
                                    }
                                    if (!TextUtils.isEmpty(orderCache.getConsumerEntry().getCarType().getDisplacement())) {
                                        sf.append(orderCache.getConsumerEntry().getCarType().getDisplacement() + " ");
                                        vin.setDisplacement(orderCache.getConsumerEntry().getCarType().getDisplacement());
                                        vin.setCarDisplacement(orderCache.getConsumerEntry().getCarType().getDisplacement());


                                    }
                                    if (!TextUtils.isEmpty(orderCache.getConsumerEntry().getCarType().getDrivingMode())) {
                                        sf.append(orderCache.getConsumerEntry().getCarType().getDrivingMode());
                                        vin.setDrivingMode(orderCache.getConsumerEntry().getCarType().getDrivingMode());
                                    }
                                    tv_car_model.setText(sf.toString());
                                }

                            }
                            if (orderCache.getDeliveryBarCode() != null && orderCache.getDeliveryBarCode().getBarCodeList() != null && orderCache.getDeliveryBarCode().getBarCodeList().size() > 0) {
                                // Each saved barcode goes back into the shared map with both
                                // quantities set to 1, so addProdItemModelMsf does not skip it as
                                // a zero-quantity entry.
                                for (OrderBarCodeItem orderBarCodeItem : orderCache.getDeliveryBarCode().getBarCodeList()) {
                                    orderBarCodeItem.getProdItemModel().setSelectNumberPart(1);
                                    orderBarCodeItem.getProdItemModel().setSelectNumber(1);
                                    prodItemModelMapMsf.put(orderBarCodeItem.getBarCode(), orderBarCodeItem.getProdItemModel());
                                }
                            }


                            if (prodItemModelMapMsf.size() > 0) {
                                addProdItemModelMsf(prodItemModelMapMsf);
                            }

                        }
                        break;

                }
            }
        }

    }

    /**
     * 操作账户选择项目model
     */
    private void addProdItemModelMsf(HashMap<String, ProdItemModel> prodItemModelHashMap) {
        // The empty hint is shown first and hidden again as soon as one row is added.
        tv_no_mjslt.setVisibility(View.VISIBLE);
        ll_order_mjslt_items.removeAllViews();
        // Old rows and their view map are dropped, so calling this again with the same map draws
        // each barcode exactly once.
        map_item_selected_msf.clear();
        for (final String key : prodItemModelHashMap.keySet()) {

            final ProdItemModel pimMap = prodItemModelHashMap.get(key);
            // An entry with both quantities 0 gets no row. If no row is drawn at all, the map is
            // cleared after the loop.
            if (pimMap.getSelectNumberPart() == 0 && pimMap.getSelectNumber() == 0)
                continue;
            View v = LayoutInflater.from(this).inflate(
                    R.layout.customer_order_item_two, null);

            final TextView tv_tm = (TextView) v.findViewById(R.id.tv_tm);
            final EditText tv_zq = (EditText) v.findViewById(R.id.tv_zq);
            LinearLayout ll_tm_zq = (LinearLayout) v.findViewById(R.id.ll_tm_zq);

            ll_tm_zq.setVisibility(View.VISIBLE);
            tv_tm.setText(key);
            if (!TextUtils.isEmpty(pimMap.getLeadTime())) {
                tv_zq.setText(pimMap.getLeadTime());
            }
            tv_zq.setSelectAllOnFocus(true);
            tv_zq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tv_zq.setText(tv_zq.getText().toString());
                    Selection.selectAll(tv_zq.getText());
                }
            });
            // Typing in the period writes it straight into the model. Staging and the order
            // request read the same value from the row view.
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
            final TextView tv_item_name = (TextView) v
                    .findViewById(R.id.tv_item_name);
            final TextView tv_item_originalPrice = (TextView) v
                    .findViewById(R.id.tv_item_originalPrice);

            TextView tv_item_brandModel = (TextView) v
                    .findViewById(R.id.tv_item_brandModel);
            tv_item_brandModel.setVisibility(View.GONE);

            final TextView tv_item_number = (TextView) v.findViewById(R.id.tv_item_number);
            final TextView tv_item_discountPrice = (TextView) v.findViewById(R.id.tv_item_discountPrice);
            final TextView tv_item_subtotal = (TextView) v.findViewById(R.id.tv_item_subtotal);
            final LinearLayout ll_order_update = (LinearLayout) v
                    .findViewById(R.id.ll_order_update);
            LinearLayout ll_order_itemDelete = (LinearLayout) v
                    .findViewById(R.id.ll_order_itemDelete);
            //使用logo
            ImageView iv_kjkd_vip = (ImageView) v.findViewById(R.id.iv_kjkd_vip);
            //回购logo
            TextView tv_kjkd_hui = (TextView) v.findViewById(R.id.tv_kjkd_hui);

            TextView tv_item_xsgw = v.findViewById(R.id.tv_item_xsgw);
            SwitchButton sb_item_sfzx = v.findViewById(R.id.sb_item_sfzx);
            // The switch only shows the model's extra flag; no listener is attached here to change
            // it.
            if (pimMap.isExtra()) {
                sb_item_sfzx.setChecked(true);
            } else {
                sb_item_sfzx.setChecked(false);
            }
            tv_item_xsgw.setText(pimMap.getSalesManName());
            ll_order_update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The row's edit opens the item dialog with a unit price of "0". That price
                    // only fills the hidden factory-price field.
                    showUpdateItem(prodItemModelHashMap.get(key), "0", key, ltyb);
                }
            });
            tv_item_name.setText(pimMap.getProdItemName());
            tv_item_originalPrice.setText(Utils.doubleTwo(pimMap.getPrice()));
            String brandModel = "";
            // Items whose type is "服务" hide the brand line. Other items show it only when both
            // brand and model are present, joined as "brand-model".
            if (!TextUtils.isEmpty(pimMap.getProdType()) && pimMap.getProdType().equals("服务")) {
                tv_item_brandModel.setVisibility(View.GONE);
            } else if (pimMap.getBrandName() != null && !pimMap.getBrandName().equals("") && pimMap.getModelNum() != null && !pimMap.getModelNum().equals("")) {
                brandModel = pimMap.getBrandName();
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


            // Items of type "服务" count whole units in selectNumber, and other items count in
            // selectNumberPart, which can be fractional.
            int number = 0;
            double partNumber = 0;
            if (!TextUtils.isEmpty(pimMap.getProdType()) && pimMap.getProdType().equals("服务")) {
                number = pimMap.getSelectNumber();
            } else {
                partNumber = pimMap.getSelectNumberPart();
            }
            if (!TextUtils.isEmpty(pimMap.getProdType()) && pimMap.getProdType().equals("服务")) {
                tv_item_number.setText(number + "");
            } else {
                tv_item_number.setText(Utils.doubleTwo(partNumber));
            }
            // The unused counter is written back as 0. For example a tyre with part quantity 1
            // ends with selectNumber 0 and selectNumberPart 1.
            pimMap.setSelectNumber(number);
            pimMap.setSelectNumberPart(partNumber);

            if (pimMap.getActualUnitPrice() != null && !pimMap.getActualUnitPrice().equals("")) {
                tv_item_discountPrice
                        .setText(Utils.doubleTwo(pimMap.getActualUnitPrice()));
            } else {
                tv_item_discountPrice.setText(Utils.doubleTwo(Utils.doubleTwo(pimMap
                        .getPrice())));
            }

            // The shown price text is stored back as the actual unit price, so a missing price
            // becomes the formatted list price.
            pimMap.setActualUnitPrice(tv_item_discountPrice.getText().toString());
            // Subtotal is unit price times the counter for the item's type. For example 450 times
            // 2 gives 900.
            if (!TextUtils.isEmpty(pimMap.getProdType()) && pimMap.getProdType().equals("服务")) {
                tv_item_subtotal
                        .setText(Utils.doubleTwo(Arith.mul(
                                Utils.getDouble(tv_item_discountPrice.getText()
                                        .toString()),
                                pimMap.getSelectNumber())));
            } else {
                tv_item_subtotal
                        .setText(Utils.doubleTwo(Arith.mul(
                                Utils.getDouble(tv_item_discountPrice.getText()
                                        .toString()),
                                pimMap.getSelectNumberPart())));
            }

            ll_order_itemDelete.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View view) {
                    // A deleted row leaves the view list, the view map and the shared map, so
                    // totals, validation and the next redraw no longer see the barcode.
                    ll_order_mjslt_items.removeView(v);
                    map_item_selected_msf.remove(key);
                    prodItemModelMapMsf.remove(key);
                    calculateTotalPrice();
                    calculateView();
                    isShowItemsTitle();
                }
            });
            ll_order_mjslt_items.addView(v);//将项目添加到视图中
            tv_no_mjslt.setVisibility(View.GONE);
            map_item_selected_msf.put(key, v);//保存添加到视图中独一无二的项目
        }
        // No row was drawn, so entries skipped for zero quantity are removed and the map stays
        // consistent with the screen.
        if (map_item_selected_msf.size() == 0) {
            prodItemModelMapMsf.clear();
        }
        calculateTotalPrice();
        calculateView();
    }


    /**
     * 没有项目时显示空提示
     */
    private void isShowItemsTitle() {
        boolean lt = false;
        int msf = prodItemModelMapMsf.size();
        if (msf > 0)
            lt = true;
        if (!lt)
            tv_no_mjslt.setVisibility(View.VISIBLE);
    }


    /**
     * 计算分项总合
     */
    private void calculateTotalPrice() {
        double price = 0;
        for (View view : map_item_selected_msf.values()) {
            TextView tv_item_subtotal = (TextView) view.findViewById(R.id.tv_item_subtotal);
            // The subtotal text is parsed back into a number, so the row text is the value that
            // counts, not the model.
            String strPice = tv_item_subtotal.getText().toString();
            if (strPice != null && !strPice.equals("")) {
                price = price + Double.parseDouble(strPice);
            }
        }
        tv_order_total.setText(Utils.formatFloatNumber(price));

        double otherPrice = 0;
        if (cb_order_servicefee.isChecked()) {
            String diagnosisAmount = et_order_diagnosis_amount.getText().toString();
            if (diagnosisAmount.equals("")) diagnosisAmount = "0";
            String detectionAmount = et_order_detection_amount.getText().toString();
            if (detectionAmount.equals("")) detectionAmount = "0";
            String processingAmount = et_order_processing_amount.getText().toString();
            if (processingAmount.equals("")) processingAmount = "0";
            String workinghoursAmount = et_order_workinghours_amount.getText().toString();
            if (workinghoursAmount.equals("")) workinghoursAmount = "0";
            String otherAmount = et_order_other_amount.getText().toString();
            if (otherAmount.equals("")) otherAmount = "0";
            // A fee that fails to parse leaves otherPrice at 0 for all five fees, not only for the
            // bad one.
            try {
                otherPrice = Double.parseDouble(diagnosisAmount) + Double.parseDouble(detectionAmount) +
                        Double.parseDouble(processingAmount) + Double.parseDouble(workinghoursAmount) +
                        Double.parseDouble(otherAmount);
            } catch (Exception e) {

            }
        }
        double priceInvoice = 0;
        if (cb_order_invoice.isChecked()) {
            String taxes = et_order_taxes.getText().toString();
            if (taxes.equals("")) taxes = "0";
            try {
                priceInvoice = Double.parseDouble(taxes);
            } catch (Exception e) {

            }
        }
        double priceCount = price + otherPrice + priceInvoice;
        tv_order_countPrice.setText("￥" + Utils.formatFloatNumber(priceCount));

    }

    /**
     * 更新单项购物车
     */
    private void showUpdateItem(final ProdItemModel prodItemModel, final String UnitPrice, final String key, int ltyb) {
        final AlertDialog builder = new AlertDialog.Builder(this).create();
        builder.setView(LayoutInflater.from(this).inflate(R.layout.quick_order_customer_order_update_item, null));
        // The window's content exists only after show(), so the layout is set on the window and
        // its views are looked up afterwards.
        builder.show();
        builder.getWindow().setContentView(R.layout.quick_order_customer_order_update_item);
        final TextView tv_item_sccjj = (TextView) builder.findViewById(R.id.tv_item_sccjj);
        tv_item_sccjj.setText(Utils.doubleTwo(UnitPrice));
        final TextView tv_item_name = (TextView) builder.findViewById(R.id.tv_item_name);
        tv_item_name.setText(prodItemModel.getProdItemName());
        final EditText tv_item_zkse = (EditText) builder.findViewById(R.id.tv_item_zkse);
        final EditText tv_item_remark = (EditText) builder.findViewById(R.id.tv_item_remark);
        final TextView tv_item_kykc = (TextView) builder.findViewById(R.id.tv_item_kykc);
        // Available stock is store number minus locked number. This row is hidden further down.
        tv_item_kykc.setText(Arith.sub(Utils.getDouble(prodItemModel.getStoreNum()), Utils.getDouble(prodItemModel.getLockNum())) + "");
        final LinearLayout ll_item_kykc = (LinearLayout) builder.findViewById(R.id.ll_item_kykc);

        tv_item_remark.setText(prodItemModel.getRemark());
        // A missing discount is shown as "100".
        if (prodItemModel.getDiscount() == null || prodItemModel.getDiscount().equals("")) {
            tv_item_zkse.setText("100");
        } else {
            tv_item_zkse.setText(prodItemModel.getDiscount());
        }
        final EditText tv_item_gs = (EditText) builder.findViewById(R.id.tv_item_gs);
        LinearLayout ll_gs = (LinearLayout) builder.findViewById(R.id.ll_gs);
        tv_item_gs.setText(prodItemModel.getWorkHour());
        final EditText tv_item_sl = (EditText) builder.findViewById(R.id.tv_item_sl);
        tv_item_sl.setEnabled(false);
        tv_item_gs.setEnabled(false);
        if (!TextUtils.isEmpty(prodItemModel.getProdType()) && prodItemModel.getProdType().equals("服务")) {
            tv_item_sl.setInputType(InputType.TYPE_CLASS_NUMBER);
            tv_item_sl.setText(prodItemModel.getSelectNumber() + "");
            ll_item_kykc.setVisibility(View.GONE);
        } else {
            tv_item_sl.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            tv_item_sl.setText(Utils.doubleTwo(prodItemModel.getSelectNumberPart()));
        }

        final EditText tv_item_sjdj = (EditText) builder.findViewById(R.id.tv_item_sjdj);
        // The price before editing. Confirm compares it with the new text to see whether the price
        // changed.
        final String currentPrice = prodItemModel.getActualUnitPrice();
        tv_item_sjdj.setText(prodItemModel.getActualUnitPrice());
        tv_item_sjdj.setSelectAllOnFocus(true);
        tv_item_sjdj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_item_sjdj.setText(tv_item_sjdj.getText().toString());
                android.text.Selection.selectAll(tv_item_sjdj.getText());
            }
        });
        tv_item_sl.setSelectAllOnFocus(true);
        tv_item_sl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_item_sl.setText(tv_item_sl.getText().toString());
                android.text.Selection.selectAll(tv_item_sl.getText());
            }
        });
        tv_item_gs.setSelectAllOnFocus(true);
        tv_item_gs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tv_item_gs.setText(tv_item_gs.getText().toString());
                android.text.Selection.selectAll(tv_item_gs.getText());
            }
        });
        final TextView tv_item_xj = (TextView) builder.findViewById(R.id.tv_item_xj);
        // The initial subtotal is quantity times price, rounded to two decimals.
        tv_item_xj.setText(Utils.formatFloatNumber(Arith.round(Utils.getDouble(tv_item_sl.getText().toString()) * Utils.getDouble(tv_item_sjdj.getText().toString()), 2)));

        // Member-card items cannot have their discount or price changed here.
        if (prodItemModel.getIsVip() == true) {
            tv_item_zkse.setEnabled(false);
            tv_item_sjdj.setEnabled(false);
        }


        tv_item_sl.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {//每次输入后计算总价
                String temp = s.toString();
                // More than two digits after the dot removes the third one, and the edit fires
                // this watcher again. "1.234" becomes "1.23".
                int posDot = temp.indexOf(".");
                if (posDot > 0) {
                    if (temp.length() - posDot - 1 > 2) {
                        s.delete(posDot + 3, posDot + 4);
                    }
                }
                String sl = s.toString();
                // An empty value or one starting with "." shows a subtotal of "0.00" without
                // parsing.
                if (sl.equals("") || sl.substring(0, 1).equals(".")) {
                    tv_item_xj.setText("0.00");
                } else {
                    double intsl = 0;
                    try {
                        intsl = Utils.getDouble(tv_item_sl.getText().toString());
                    } catch (Exception e) {

                    }
                    double dsjdj = 0;
                    try {
                        dsjdj = Utils.getDouble(tv_item_sjdj.getText().toString());
                    } catch (Exception e) {

                    }
                    tv_item_xj.setText(Utils.formatFloatNumber(Arith.round(Arith.mul(intsl, dsjdj), 2)));
                }
            }
        });
        tv_item_sjdj.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String sjdj = s.toString();
                // An empty price or one starting with "." sets the subtotal to "0.00" and the
                // discount to "0".
                if (sjdj.equals("") || sjdj.substring(0, 1).equals(".")) {
                    tv_item_xj.setText("0.00");
                    tv_item_zkse.setText("0");
                } else {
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
                    // Discount is actual price over list price, divided to two decimals and then
                    // multiplied by 100. Actual 450 against list 500 gives 0.9 and so "90"; a list
                    // price of 0 shows "100".
                    if (Utils.getDouble(prodItemModel.getPrice()) != 0) {
                        tv_item_zkse.setText(Utils.formatFloatNumber(Arith.div(Double.parseDouble(sjdj), Double.parseDouble(prodItemModel.getPrice()), 2) * 100));
                    } else {
                        tv_item_zkse.setText("100");
                    }
                }
            }
        });


        LinearLayout ll_sccjj = (LinearLayout) builder.findViewById(R.id.ll_sccjj);
        LinearLayout ll_sl = (LinearLayout) builder.findViewById(R.id.ll_sl);

        ll_sccjj.setVisibility(View.GONE);
        ll_item_kykc.setVisibility(View.GONE);
        ll_gs.setVisibility(View.GONE);
        ll_sl.setVisibility(View.GONE);

        //取消
        Button cancel_btn = (Button) builder.findViewById(R.id.cancel_btn);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        //确定
        Button confirm_btn = (Button) builder.findViewById(R.id.confirm_btn);
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in order: discount, quantity present, quantity not 0, price present,
                // and quantity not above getTotalNumber() when that is set. The first failure
                // shows a toast and keeps the dialog open.
                if (tv_item_zkse.getText().toString().equals("")) {
                    ToastUtil.show(NewAxckOrderActivity.this, "折扣不能为空!");
                } else if (tv_item_sl.getText().toString().equals("")) {
                    ToastUtil.show(NewAxckOrderActivity.this, "数量不能为空!");
                } else if (Utils.getDouble(tv_item_sl.getText().toString()) == 0) {
                    ToastUtil.show(NewAxckOrderActivity.this, "数量不能0!");
                } else if (tv_item_sjdj.getText().toString().equals("")) {
                    ToastUtil.show(NewAxckOrderActivity.this, "实际单价不能为空!");
                } else if (prodItemModel.getTotalNumber() != null && !prodItemModel.getTotalNumber().equals("") && !tv_item_sl.getText().toString().equals("") && Utils.getDouble(tv_item_sl.getText().toString()) > Utils.getDouble(prodItemModel.getTotalNumber())) {
                    ToastUtil.show(NewAxckOrderActivity.this, "数量已超出会员卡内项目剩余数量!");
                } else {

                    prodItemModel.setDiscount(tv_item_zkse.getText().toString());
                    prodItemModel.setWorkHour(tv_item_gs.getText().toString());
                    prodItemModel.setActualUnitPrice(tv_item_sjdj.getText().toString());
                    prodItemModel.setRemark(tv_item_remark.getText().toString());
                    // A changed price on an item whose getIsMaxxisTyre() is 1 is copied to every
                    // row with the same product id. Otherwise only the row under this key is
                    // updated.
                    if (!currentPrice.equals(tv_item_sjdj.getText().toString()) && prodItemModel.getIsMaxxisTyre() == 1) {

                        for (String key : prodItemModelMapMsf.keySet()) {
                            if (prodItemModel.getProdItemId().equals(prodItemModelMapMsf.get(key).getProdItemId())) {
                                ProdItemModel pim = prodItemModelMapMsf.get(key);
                                View view = map_item_selected_msf.get(key);
                                TextView tv_item_number = (TextView) view.findViewById(R.id.tv_item_number);
                                TextView tv_item_discountPrice = (TextView) view.findViewById(R.id.tv_item_discountPrice);
                                TextView tv_item_subtotal = (TextView) view.findViewById(R.id.tv_item_subtotal);
                                tv_item_discountPrice.setText(prodItemModel.getActualUnitPrice());
                                pim.setActualUnitPrice(tv_item_discountPrice.getText().toString());
                                if (!TextUtils.isEmpty(prodItemModel.getProdType()) && prodItemModel.getProdType().equals("服务")) {
                                    // Items of type "服务" parse the quantity as a whole number.
                                    prodItemModel.setSelectNumber(Integer.parseInt(tv_item_sl.getText().toString()));
                                    tv_item_number.setText(prodItemModel.getSelectNumber() + "");
                                    tv_item_subtotal.setText(Utils.doubleTwo(Utils.getDouble(tv_item_discountPrice.getText().toString()) * prodItemModel.getSelectNumber()));
                                } else {
                                    // Other items keep the exact quantity and a truncated whole
                                    // count. "2.5" gives 2.5 and 2.
                                    prodItemModel.setSelectNumberPart(Utils.getDouble(tv_item_sl.getText().toString()));
                                    prodItemModel.setSelectNumber((int) Utils.getDouble(tv_item_sl.getText().toString()));
                                    tv_item_number.setText(Utils.doubleTwo(prodItemModel.getSelectNumberPart()));
                                    tv_item_subtotal.setText(Utils.doubleTwo(Utils.getDouble(tv_item_discountPrice.getText().toString()) * prodItemModel.getSelectNumberPart()));
                                }
                            }
                        }
                    } else {
                        View view = map_item_selected_msf.get(key);
                        TextView tv_item_number = (TextView) view.findViewById(R.id.tv_item_number);
                        TextView tv_item_discountPrice = (TextView) view.findViewById(R.id.tv_item_discountPrice);
                        TextView tv_item_subtotal = (TextView) view.findViewById(R.id.tv_item_subtotal);
                        tv_item_discountPrice.setText(prodItemModel.getActualUnitPrice());
                        if (!TextUtils.isEmpty(prodItemModel.getProdType()) && prodItemModel.getProdType().equals("服务")) {
                            prodItemModel.setSelectNumber(Integer.parseInt(tv_item_sl.getText().toString()));
                            tv_item_number.setText(prodItemModel.getSelectNumber() + "");
                            tv_item_subtotal.setText(Utils.doubleTwo(Utils.getDouble(tv_item_discountPrice.getText().toString()) * prodItemModel.getSelectNumber()));
                        } else {
                            prodItemModel.setSelectNumberPart(Utils.getDouble(tv_item_sl.getText().toString()));
                            prodItemModel.setSelectNumber((int) Utils.getDouble(tv_item_sl.getText().toString()));
                            tv_item_number.setText(Utils.doubleTwo(prodItemModel.getSelectNumberPart()));
                            tv_item_subtotal.setText(Utils.doubleTwo(Utils.getDouble(tv_item_discountPrice.getText().toString()) * prodItemModel.getSelectNumberPart()));
                        }
                    }
                    // The grand total is recounted from the updated row subtotals before the
                    // dialog closes.
                    calculateTotalPrice();
                    builder.dismiss();
                }
            }
        });
    }


    /**
     * 生成订单
     */
    private void order(boolean IsSubmit) {

        orderMessage = getOrderMessage(IsSubmit);
        MLog.i("开单提交的信息：" + orderMessage);
        // Without a network the order is not sent and the loading dialog from the earlier steps is
        // closed.
        if (Utils.isNetworkAvailable(this)) {
            createOrder();
        } else {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }


    /**
     * Posts the order JSON to Urls.PostConsumption with the shared loading dialog showing. On
     * success it records the returned id and either returns it to the caller (type 4) or opens the
     * order details, then finishes.
     */
    private void createOrder() {

        MLog.i("开单数据：" + orderMessage);
        JSONObject jsonObject = null;
        try {
            // A parse failure leaves jsonObject null, and it is sent as null.
            jsonObject = new JSONObject(orderMessage);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        ListenerJSONObject listener = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                MLog.i(volleyError.toString());
                if (volleyError.networkResponse != null && volleyError.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                } else {
                    ToastUtil.showNetworkError(NewAxckOrderActivity.this);
                }

            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                MLog.i("开单返回:" + jsonObject.toString());
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                try {
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        orderResult = jsonObject.getString("Result");
                        ToastUtil.show(NewAxckOrderActivity.this, "开单成功!");
                        // When editing an order, the caller gets result code 1001 with status 2
                        // for the order states "完工" and "派工" and 3 for any other state.
                        if (type == 4) {
                            Intent order = new Intent(NewAxckOrderActivity.this, CustomerCarReceptionOrderDetailsActivity.class);
                            if (simpleOrderModel.getStatus().equals("完工")) {
                                order.putExtra("status", 2);
                            } else if (simpleOrderModel.getStatus().equals("派工")) {
                                order.putExtra("status", 2);
                            } else {
                                order.putExtra("status", 3);
                            }
                            order.putExtra("type", 1);
                            order.putExtra("OrderId", orderResult);
                            setResult(1001, order);
                        } else {
                            Intent order = new Intent(NewAxckOrderActivity.this, CustomerCarReceptionOrderDetailsActivity.class);
                            order.putExtra("OrderId", orderResult);
                            order.putExtra("type", 1);
                            order.putExtra("ltyb", ltyb);
                            startActivity(order);
                        }
                        // The screen closes after either branch.
                        finish();
                    } else {
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    e.printStackTrace();
                }
            }

        };
        if (Utils.isNetworkAvailable(this)) {
            if (dialog == null) {
                dialog = Utils.createLoadingDialog(NewAxckOrderActivity.this, "请稍后...");
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
            HttpVolley.sendNetworkConnectionJson(Urls.PostConsumption, jsonObject, listener, handler);
        }

    }


	/**
	 * Sends the barcode, product id and period of every row to Urls.SaveDeliveryBarCode for the
	 * order id in orderResult. On success it ends the screen the same way createOrder does.
	 */
	private void SaveDeliveryBarCode() {
		DeliveryBarCode deliveryBarCode = new DeliveryBarCode();
		deliveryBarCode.setDeliveryID(orderResult);
		List<DeliveryBarCodeKeyValue> list = new ArrayList<>();
		for (String key : prodItemModelMapMsf.keySet()) {
			View view = map_item_selected_msf.get(key);
			// The period is read from the row view, so every barcode key needs a row in
			// map_item_selected_msf.
			TextView tv_zq = (TextView) view.findViewById(R.id.tv_zq);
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
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		ListenerJSONObject lj = new ListenerJSONObject() {
			@Override
			public void onErrorResponse(VolleyError volleyError) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
				MLog.i(volleyError.toString());
				//如果是401 一般为token过期
				if (volleyError.networkResponse != null && volleyError.networkResponse.statusCode == 401) {
					handler.sendEmptyMessage(1001);
				} else {
					ToastUtil.showNetworkError(NewAxckOrderActivity.this);
				}
			}

			@Override
			public void onResponse(JSONObject jsonObject) {
				if (dialog != null) {
					if (dialog.isShowing()) {
						dialog.dismiss();
					}
				}
				MLog.i("记录消费开单后条码数据:" + jsonObject.toString());
				try {
					Boolean status = jsonObject.getBoolean("Success");
					if (status) {
						ToastUtil.show(NewAxckOrderActivity.this, "开单成功!");
						if (type == 4)
						{
							Intent order = new Intent(NewAxckOrderActivity.this, CustomerCarReceptionOrderDetailsActivity.class);
							if (simpleOrderModel.getStatus().equals("完工")) {
								order.putExtra("status", 2);
							}
							else if (simpleOrderModel.getStatus().equals("派工")) {
								order.putExtra("status", 2);
							}
							else {
								order.putExtra("status", 3);
							}
							order.putExtra("type", 1);
							order.putExtra("OrderId", orderResult);
							setResult(1001, order);



						}else
						{
							Intent order = new Intent(NewAxckOrderActivity.this, CustomerCarReceptionOrderDetailsActivity.class);
							order.putExtra("OrderId", orderResult);
							order.putExtra("type", 1);
							order.putExtra("ltyb", ltyb);
							startActivity(order);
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
		if (Utils.isNetworkAvailable(this)) {
			HttpVolley.sendNetworkConnectionJson(Urls.SaveDeliveryBarCode, jsonObject, lj, handler);
		} else {
			if (dialog != null) {
				if (dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		}
	}

	/**
	 * Builds the order request as JSON. It adds the main record with the price worked out from the
	 * on-screen totals, the rows merged by product id and split into service and product lines,
	 * the order extension, and the barcode list. It reads consumerEntrySave, so it must run after
	 * SaveConsumerEntryByEntry has stored the server's reply.
	 */
	private String getOrderMessage(boolean IsSubmit) {
		//录入消费临时单据主表
		EShop_Consumption Main = new EShop_Consumption();

		// The new code is the current time in "yyyyMMddHHmmssSSS" (17 digits) plus a random 0 to
		// 98 appended without padding. A suffix of 7 gives 18 characters and 42 gives 19.
		if (ConsumptionCode== null || ConsumptionCode.equals("")) {
			int randomSuffix =(int)(Math.random()*99);
			ConsumptionCode = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
			ConsumptionCode =ConsumptionCode+randomSuffix+"";
		}
		String CreateDate = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());


		Main.setConsumptionCode(ConsumptionCode);// 消费单编号
		Main.setConsumptionId(OrderResult);//主键Id
		Main.setConsumptionType("新开单");
		// Car id, plate, customer id and name come from the server's reply to the customer save,
		// not from the form.
		Main.setCarId(consumerEntrySave.getCarId());//车辆id
		Main.setVINCode(tv_vin.getText().toString());
		Main.set_srddc_CarCode(consumerEntrySave.getCarCode());//车牌号
		Main.set_prddc_ShopName(employee.getShopName());// 店铺名称
		Main.setCustomerCode(consumerEntrySave.getConsumerId());// 客户ID,
		Main.set_prddc_CustomerName(consumerEntrySave.getConsumerName());// 客户姓名

		// Starts from the row total shown on screen. The checked fee and tax amounts are added
		// below.
		String orderPrice = tv_order_total.getText().toString().replace("￥", "");
		double priceCount = Double.parseDouble(orderPrice);
		//只有当增值服务复选框被勾选时，才统计增值服务的其它费用
		if (cb_order_servicefee.isChecked()) {
			String diagnosisAmount = et_order_diagnosis_amount.getText().toString();//诊断费金额
			if (diagnosisAmount.equals("")) {
				diagnosisAmount = "0";
			}

			String detectionAmount = et_order_detection_amount.getText().toString();//检测费金额
			if (detectionAmount.equals("")) {
				detectionAmount = "0";
			}

			String processingAmount = et_order_processing_amount.getText().toString();//加工费金额
			if (processingAmount.equals("")) {
				processingAmount = "0";
			}

			String workinghoursAmount = et_order_workinghours_amount.getText().toString();//工时费金额
			if (workinghoursAmount.equals("")) {
				workinghoursAmount = "0";
			}

			String otherAmount = et_order_other_amount.getText().toString();//其它金额
			if (otherAmount.equals("")) {
				otherAmount = "0";
			}
			try {
				// A parse error shows a toast but keeps going, so priceCount stays at the row
				// total.
				priceCount = Double.parseDouble(diagnosisAmount) + priceCount + Double.parseDouble(detectionAmount) + Double.parseDouble(processingAmount) + Double.parseDouble(workinghoursAmount) + Double.parseDouble(otherAmount);
			} catch (Exception e) {
				ToastUtil.show(this, "增值服务费金额填写不正确!");
			}
		}

		//开发票
		if (cb_order_invoice.isChecked()) {
			String taxes = et_order_taxes.getText().toString();//税费金额
			if (taxes.equals("")) {
				taxes = "0";
			}
			try {
				priceCount = priceCount + Double.parseDouble(taxes);
			} catch (Exception e) {
				ToastUtil.show(this, "税费金额填写不正确!");
			}
		}
		// Rows 750.5, fees 70 and tax 60 give "880.5".
		Main.setPrice(priceCount + "");// /// 总金额
		Main.setCompanyCode(employee.getCompanyId());// /// 公司代码
		Main.setShopCode(employee.getShopId());// /// 店铺代码
		Main.setCreateDate(CreateDate);//// 创建日期
		Main.setCreateUser(employee.getId());// /// 创建人ID，
		Main.setCreateName(employee.getRealName());// /// 创建人名称

		Main.setIsDelete("0");// /// 是否删除
		Main.setState("已下单");// /// 单据状态，
		Main.setRemark(et_order_remark.getText().toString());//  备注

		// Reception data exists only when heavyOrder loaded an existing order.
		if (orderHelper != null) {
			//加冗余里程
			Main.setCurrentOilMass(orderHelper.getReceptionShopMeter());//服务进站里程
			Main.setCurrentMileage(orderHelper.getReceptionShopMileage());//服务进站公里数
			if (orderHelper.getMarketEmployee() != null && orderHelper.getMarketEmployee().getEmployeeId() != null && !orderHelper.getMarketEmployee().getEmployeeId().equals("")) {
				Main.setSalesMan(orderHelper.getMarketEmployee().getEmployeeId());// /// 业务员ID
				Main.setSalesManName(orderHelper.getMarketEmployee().getEmployeeName());// /// 业务员名称
			}
		}


		//如果开发票
		if (cb_order_invoice.isChecked()) {
			Main.setInvoiceStatus(true);//是，否
			Main.setInvoiceTitle(et_order_invoice_unit.getText().toString());// 发票抬头

			Main.setInvoiceAmount(et_order_makeOutInvoice_money.getText().toString());// / 开票金额
			Main.setFAmount(et_order_taxes.getText().toString());// / 税费
		} else {
			Main.setInvoiceStatus(false);//是，否
		}
		// The other fee text is sent even when the service section is unchecked. getIsOtherAmount
		// is set below only when it is checked.
		Main.setOAmount(et_order_other_amount.getText().toString());// / 增值其它费用
		//循环添加配件
		List<EShop_Consumption_Details_prod> ConsumptionPrdctMs = new ArrayList<>();
		//服务（工时）
		List<EShop_Consumption_Details_Serv> ConsumptionSrvMs = new ArrayList<>();

		List<ProdItemModel> prodItemModels = new ArrayList<>();
		LinkedHashMap<String, ProdItemModel> ltMap = new LinkedHashMap<>();//配件的map
		// The period typed in each row is copied into the model, and the models are gathered in
		// row order.
		for (String key : map_item_selected_msf.keySet()) {
			View view = map_item_selected_msf.get(key);
			TextView tv_zq = (TextView) view.findViewById(R.id.tv_zq);
			prodItemModelMapMsf.get(key).setLeadTime(tv_zq.getText().toString());
			ltMap.put(key, prodItemModelMapMsf.get(key));
		}
		// 同一配件的数量合并到一条
		for (String key : ltMap.keySet()) {
			int isMerged = 0;
			for (ProdItemModel prodItemModel : prodItemModels) {
				if (prodItemModel.getProdItemId().equals(ltMap.get(key).getProdItemId())) {
					isMerged = 1;
					prodItemModel.setSelectNumberPart(prodItemModel.getSelectNumberPart() + ltMap.get(key).getSelectNumberPart());
				}

			}
			if (isMerged == 0) {
				// A copy, so the quantities merged into it leave the cart's own model as it was.
				prodItemModels.add(gson.fromJson(gson.toJson(ltMap.get(key)), ProdItemModel.class));
			}

		}

		// The position in the merged list becomes each line's sort value. Services and products
		// share the counter, so their sort values interleave.
		for (int i = 0; i < prodItemModels.size(); i++) {
			ProdItemModel pim = prodItemModels.get(i);
			//服务
			if (!TextUtils.isEmpty(pim.getProdType()) && pim.getProdType().equals("服务")) {
				EShop_Consumption_Details_Serv cds = new EShop_Consumption_Details_Serv();

				cds.setCompanyCode(employee.getCompanyId());
				cds.setNumber(pim.getSelectNumber() + "");//数量
				cds.setPrice(pim.getPrice());//价格
				cds.setRatePrice(Utils.doubleTwo(pim.getActualUnitPrice()));//标准单价
				cds.setServerId(pim.getProdItemId());//服务id
				cds.setServerName(pim.getProdItemName());//服务名称
				cds.setShopCode(pim.getShopId());//店铺编码
				cds.setStandardHours(pim.getWorkHour());//工时数量
				cds.setTotal(cds.getRatePrice());//小计 金额
				cds.setDetailsServId(pim.getDetailsId());//明细id
				cds.setWorkHours(pim.getWorkHour());//工时数量
				cds.setRemark(pim.getRemark());//备注
				cds.setSalesMan(pim.getSalesMan());//工时员ID
				cds.setExtra(pim.isExtra());//是否是增项
				cds.setSalesManName(pim.getSalesManName());//工时员

				cds.setSort(i);//排序
				if (pim.getIsVip()) {
					cds.setUseMemberServ("是");
				} else {
					cds.setUseMemberServ("否");
				}
				cds.setCardBenefit(pim.getPreferential());//优惠共的钱
				ConsumptionSrvMs.add(cds);
			} else {

				EShop_Consumption_Details_prod cdp = new EShop_Consumption_Details_prod();

				cdp.setCompanyCode(employee.getCompanyId());
				cdp.setNumber(pim.getSelectNumberPart() + "");//数量
				cdp.setPrice(pim.getPrice());//价格
				cdp.setProductId(pim.getProdItemId());//字典表ID
				cdp.setProductName(pim.getProdItemName());//名称
				cdp.setWorkHours(pim.getWorkHour());//工时数量
				cdp.setRatePrice(Utils.doubleTwo(pim.getActualUnitPrice()));//标准单价
				cdp.setSalesman(employee.getId());
				cdp.setShopCode(pim.getShopId());//店铺编码


				cdp.setState("未完工");//是否完工
				cdp.setDetailsProdId(pim.getDetailsId());
				cdp.setSubtotalShouldPay(cdp.getRatePrice());//小计应收
				cdp.setRemark(pim.getRemark());//备注
				cdp.setSort(i);//排序
				cdp.setCardBenefit(pim.getPreferential());//优惠的钱
				cdp.setSalesMan(pim.getSalesMan());//工时员ID
				cdp.setExtra(pim.isExtra());//是否是增项
				cdp.setSalesManName(pim.getSalesManName());//工时员
				// Member-card lines are sent as "是" and others as "否", in both line types.
				if (pim.getIsVip()) {
					cdp.setUseMemberServ("是");
				} else {
					cdp.setUseMemberServ("否");
				}

				ConsumptionPrdctMs.add(cdp);
			}
		}

		// 顾客会员关系表
		List<EShop_Customer_MemberCard_Details> cmcdList = new ArrayList<>();
		EShop_Customer_MemberCard cmc = new EShop_Customer_MemberCard();
		OrderExtend orderExtend = new OrderExtend();
		if (orderHelper != null) {
			orderExtend.setEnterShopTime(orderHelper.getReceptionTime());//进店时间
			orderExtend.setMeetCarRemark(orderHelper.getReceptionRemark());//接待备注
			orderExtend.setSendMan(orderHelper.getSendMan());//送车人
			orderExtend.setSendMobile(orderHelper.getSendMobile());//送车手机
			orderExtend.setMaintainMileage(orderHelper.getMaintainMileage());//保养里程
			orderExtend.setMaintainTime(orderHelper.getMaintainTime());//保养时间
			orderExtend.setPrePickCarTime(orderHelper.getPrePickCarTime());//预计取车时间
			orderExtend.setCheckCarId(orderHelper.getCheckCarID());  //会车人id
		}
		// The entry time from an existing order replaces the helper's value after reformatting,
		// and a new order uses the current time.
		if (simpleOrderModel != null) {
			orderExtend.setEnterShopTime(Utils.getDate(simpleOrderModel.getOrderExtend().getEnterShopTime(), Utils.YYYYMMDDHHMM));
		} else {
			orderExtend.setEnterShopTime(Utils.getCurrentTime(Utils.YYYYMMDDHHMM));
		}


		// The phone on screen replaces the helper's send mobile.
		orderExtend.setSendMobile(tv_phone.getText().toString());//送车手机


		orderExtend.setOrderRemark(et_order_remark.getText().toString());//维修单备注


		orderExtend.setTaxNo(et_order_identify.getText().toString());//纳税人识别号
		orderExtend.setTaxPoint(et_order_tax_point.getText().toString());//税点


		orderExtend.setDiagnosisAmount(et_order_diagnosis_amount.getText().toString());  //诊断费
		orderExtend.setCheckAmount(et_order_detection_amount.getText().toString());
		orderExtend.setWorkingAmount(et_order_processing_amount.getText().toString());
		orderExtend.setPartsWAmount(et_order_workinghours_amount.getText().toString());

		PostConsumptionEntry pe = new PostConsumptionEntry();


		pe.setCard(cmc);
		pe.setMain(Main);
		pe.setConsumptionPrdctMs(ConsumptionPrdctMs);
		pe.setConsumptionSrvMs(ConsumptionSrvMs);
		pe.setCardDetails(cmcdList);
		pe.setUpdateOrderExtend(true);
		// The flag is left at its default when the service box is unchecked.
		if (cb_order_servicefee.isChecked()) {
			pe.setIsOtherAmount(true);//增值其它费用
		}
		pe.setOrderType(1);
		pe.setOrderExtend(orderExtend);

		pe.IsExtensionOrder = 1;
		List<DeliveryBarCodeKeyValue> list = new ArrayList<>();
		// Every barcode goes into the request with its product id and the period from its row
		// view.
		for (String key : prodItemModelMapMsf.keySet()) {
			View view = map_item_selected_msf.get(key);
			TextView tv_zq = (TextView) view.findViewById(R.id.tv_zq);
			DeliveryBarCodeKeyValue deliveryBarCodeKeyValue = new DeliveryBarCodeKeyValue();
			deliveryBarCodeKeyValue.setBarCode(key);
			deliveryBarCodeKeyValue.setProductId(prodItemModelMapMsf.get(key).getProdItemId());
			deliveryBarCodeKeyValue.setLeadTime(tv_zq.getText().toString());
			list.add(deliveryBarCodeKeyValue);
		}
		pe.setBarCodeList(list);
		// The id of the loaded staged record, or null for an order not loaded from a draft.
		pe.setCacheCode(id);
		pe.setSubmit(IsSubmit);
		return gson.toJson(pe);
	}


    /**
     * Sets the existing order's state by a GET with state=2, the shop, the order id and the
     * company. A reply of "1" continues with the customer save for the photo path, "-1" stops
     * silently, and other replies stop with a toast.
     */
    private void UpdateConsumptionState(final String filePath){

        NetCallBackVolley ncbv = new NetCallBackVolley() {

            @Override
            public void onMyRespone(String response) {

                MLog.i("修改工单状态:" + response);
                if (response.equals("1")) {
                    SaveConsumerEntryByEntry(filePath);
                } else {
                    // On failure the loading dialog closes here because the chain ends. On success
                    // it stays up for the customer save.
                    if(dialog!=null&&dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    if(!response.equals("-1"))
                    ToastUtil.show(NewAxckOrderActivity.this,"修改工单状态失败,请重试!");
                }

            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                if(dialog!=null&&dialog.isShowing()) {
                    dialog.dismiss();
                }
                MLog.i(error.toString());

                if (error.networkResponse != null) {
                    if (error.networkResponse.statusCode == 401) {
                        handler.sendEmptyMessage(1001);
                        return;
                    }
                }
                ToastUtil.showNetworkError(NewAxckOrderActivity.this);
            }
        };
        if(Utils.isNetworkAvailable(NewAxckOrderActivity.this)) {
            if(dialog==null) {
                dialog = Utils.createLoadingDialog(NewAxckOrderActivity.this,getString(R.string.app_dialog_hint));
            }
            if(!dialog.isShowing())
            dialog.show();
            String url = Urls.UpdateConsumptionState;
            url += "?state=2";

            url += "&shopCode=" + employee.getShopId();
            url += "&consumptionId=" + simpleOrderModel.getOrderId();
            url += "&companyCode="+employee.getCompanyId();

            MLog.i("修改工单状态：" + url);
            HttpVolley.volleStringRequestGetString(url,ncbv,handler);
        }
    }

    /**
     * Shows the VIN photo full screen. An "http" path loads through Glide and a local path is read
     * from the file. A tap on the image, the background or the close icon dismisses it, the back
     * key cancels it, and a touch outside does not.
     */
    private void showDialog(String path){

        if(!TextUtils.isEmpty(path)) {
            final AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(NewAxckOrderActivity.this, R.style.tch_style)).create();
            alertDialog.setCancelable(true);
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
            Window win = alertDialog.getWindow();
            // Zero padding and MATCH_PARENT sizes make the dialog window fill the screen.
            win.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            win.setAttributes(lp);

            View view = LayoutInflater.from(NewAxckOrderActivity.this).inflate(R.layout.dialog_full_screnn_img, null);
            final ImageView iv_content = (ImageView) view.findViewById(R.id.iv_content);
            ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
            LinearLayout ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
            if(path.startsWith("http")){
                Glide.with(NewAxckOrderActivity.this)
                        .load(path)
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                iv_content.setImageDrawable(resource);
                            }
                        });
            }else {

                iv_content.setImageURI(Uri.fromFile(new File(path)));
            }
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });

            iv_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });

            ll_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    alertDialog.dismiss();
                }
            });

            win.setContentView(view);
        }
    }

    /**
     * Lets the user pick one of the customer's cars in a bottom popup, preselecting the one whose
     * plate matches the plate field. Picking a car fills the plate, VIN, photo and model, and the
     * window is dimmed while the popup is open.
     */
    private void showCarCodePopup(List<ConsumerCarEntry> ConsumerCars){

        View v = LayoutInflater.from(NewAxckOrderActivity.this).inflate(R.layout.popup_rcv, null);
        RecyclerView rcv = (RecyclerView)v.findViewById(R.id.rcv);
        TextView tv_cancel = (TextView)v.findViewById(R.id.tv_cancel);
        rcv.setLayoutManager(new LinearLayoutManager(NewAxckOrderActivity.this));
        // The adapter gets its own copy, so later changes to the list passed in do not change the
        // popup's items.
        carCodeList = new ArrayList<>();
        carCodeList.addAll(ConsumerCars);
        carCodeAdapter = new SelectRcvAdapter(carCodeList, NewAxckOrderActivity.this);
        rcv.setAdapter(carCodeAdapter);

        for (int i = 0; i < carCodeList.size(); i++) {
            if (!TextUtils.isEmpty(carCodeList.get(i).getCarCode()) && tv_car_code.getText().toString().equals(carCodeList.get(i).getCarCode())) {
                carCodeAdapter.setSelectPosition(i);
                break;
            }
        }
        carCodeAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onClickListener(View view, int position) {
                carCodeAdapter.setSelectPosition(position);
                carCodePop.dismiss();
                // The car's photo becomes httpPath as a full URL, or null when it has none, so the
                // form's completeness follows the chosen car.
                tv_car_code.setText(carCodeList.get(position).getCarCode());
                consumerCarEntry = carCodeList.get(position);
                consumerCarTypeEntry = consumerCarEntry.getCarType();
                if(!TextUtils.isEmpty(consumerCarEntry.getVINCode())){
                    tv_vin.setText(consumerCarEntry.getVINCode());
                }else {
                    tv_vin.setText("");
                }
                if(!TextUtils.isEmpty(consumerCarEntry.getVINPhoto())){
                    Glide.with(NewAxckOrderActivity.this)
                            .load(Urls.BASE+consumerCarEntry.getVINPhoto())
                            .into(new SimpleTarget<Drawable>() {
                                @Override
                                public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                    iv_vin.setImageDrawable(resource);
                                }
                            });
                    httpPath = Urls.BASE+consumerCarEntry.getVINPhoto();
                }else {
                    iv_vin.setImageResource(R.mipmap.image_error);
                    httpPath = null;
                }
                // The model text is built from the car's type the same way as in the staged-record
                // restore, with vin refilled to match.
                if(consumerCarEntry.getCarType()!=null){
                    StringBuffer sf = new StringBuffer("");
                    vin = new VIN();
                            if(!TextUtils.isEmpty(consumerCarEntry.getCarType().getBrand())){
                                sf.append(consumerCarEntry.getCarType().getBrand()+" ");
                                vin.setBrandName(consumerCarEntry.getCarType().getBrand());
                                vin.setBrand(consumerCarEntry.getCarType().getBrand());
                            }
                            if(!TextUtils.isEmpty(consumerCarEntry.getCarType().getModel())){
                                sf.append(consumerCarEntry.getCarType().getModel()+" ");
                                vin.setModel(consumerCarEntry.getCarType().getModel());
                                vin.setModelName(consumerCarEntry.getCarType().getModel());
                            }
                            if(!TextUtils.isEmpty(consumerCarEntry.getCarType().getYear())){
                                sf.append(consumerCarEntry.getCarType().getYear()+" ");
                                vin.setYear(consumerCarEntry.getCarType().getYear());
                                vin.setCarYear(consumerCarEntry.getCarType().getYear());
                            }

                            if(!TextUtils.isEmpty(consumerCarEntry.getCarType().getDisplacement())){
                                sf.append(consumerCarEntry.getCarType().getDisplacement()+" ");
                                vin.setDisplacement(consumerCarEntry.getCarType().getDisplacement());
                                vin.setCarDisplacement(consumerCarEntry.getCarType().getDisplacement());
                            }
                            if(!TextUtils.isEmpty(consumerCarEntry.getCarType().getDrivingMode())){
                                sf.append(consumerCarEntry.getCarType().getDrivingMode());
                                vin.setDrivingMode(consumerCarEntry.getCarType().getDrivingMode());
                            }
                            tv_car_model.setText(sf.toString());

                }else {
                    vin = null;
                    tv_car_model.setText("");
                }
                calculateView();

            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                carCodePop.dismiss();
            }
        });

        carCodePop = new PopupWindow(v, LinearLayout.LayoutParams.MATCH_PARENT ,LinearLayout.LayoutParams.WRAP_CONTENT);
        carCodePop.setOutsideTouchable(true);
        carCodePop.setBackgroundDrawable(new BitmapDrawable());
        carCodePop.setTouchable(true); // 设置popupwindow可点击
        carCodePop.setFocusable(true);
        // 设置窗口透明度
        android.view.WindowManager.LayoutParams params = getWindow().getAttributes();
        // Alpha 0.5 dims the whole activity window. The dismiss listener puts it back to 1, also
        // after an outside touch.
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        carCodePop.setAnimationStyle(R.style.mypopwindow_anim_style);
        carCodePop.showAtLocation(ll_buttom_menu, Gravity.BOTTOM, 0, 0);
        carCodePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                android.view.WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
    }

    /**
     * Looks up a customer by phone and plate, then fills the phone, plate, VIN and car-model
     * fields from the reply. When lookupType is 0 (a lookup by phone), all car fields are reset
     * first and the car comes from the draft or the picker. Otherwise the car is matched by
     * plate. When isStaging is true, draft values from orderCache take the place of the server's.
     */
    private void GetConsumerEntryByEntry(String phone, String CarCode, int lookupType, boolean isStaging) {


        // Parses the reply's "Result" into a ConsumerEntry, refreshes the car list and then fills
        // the form as described above. It ends by saving the customer as lastConsumerEntry and
        // refreshing the buttons.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                MLog.i("获取的客户信息:" + response);
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        // A null result does not change the form and only resets
                        // lastConsumerEntry.
                        ConsumerEntry c = new Gson().fromJson(result, ConsumerEntry.class);
                        if (c != null) {
                            consumerEntry = c;
                            ConsumerCars.clear();
                            consumerCarEntry = null;
                            // When lookupType is 0, every car field is cleared up front. A field
                            // the draft or picker does not fill therefore stays blank instead of
                            // showing the previous car.
                            if (lookupType == 0) {
                                tv_car_code.setText("");
                                tv_vin.setText("");
                                iv_vin.setImageResource(R.mipmap.image_error);
                                httpPath = null;
                                vin = null;
                                tv_car_model.setText("");
                                // When a staged record is restored, its phone, plate, VIN, photo
                                // and model take priority over the customer's cars.
                                if (isStaging) {//替换草稿vin码
                                    isUpdate = false;
                                    // isUpdate is cleared first so setting the same phone does not
                                    // start another lookup.
                                    tv_phone.setText(orderCache.getConsumerEntry()
                                            .getConsumerMobile());
                                    tv_car_code.setText(orderCache.getConsumerEntry()
                                            .getCarCode());
                                    consumerCarEntry = new ConsumerCarEntry();
                                    consumerCarEntry.setCarId(orderCache.getConsumerEntry()
                                            .getCarId());
                                    consumerCarEntry.setCarCode(orderCache.getConsumerEntry()
                                            .getCarCode());
                                    consumerCarEntry.setVINPhoto(orderCache.getConsumerEntry()
                                            .getVINPhoto());
                                    consumerCarEntry.setVINCode(orderCache.getConsumerEntry()
                                            .getVINCode());
                                    consumerCarEntry.setCarType(orderCache.getConsumerEntry()
                                            .getCarType());
                                    if (!TextUtils.isEmpty(consumerCarEntry.getVINCode())) {
                                        tv_vin.setText(consumerCarEntry.getVINCode());
                                    } else {
                                        tv_vin.setText("");
                                    }
                                    if (!TextUtils.isEmpty(consumerCarEntry.getVINPhoto())) {
                                        Glide.with(NewAxckOrderActivity.this).load(Urls.BASE + consumerCarEntry.getVINPhoto()).into(new SimpleTarget<Drawable>() {
                                            @Override
                                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                                iv_vin.setImageDrawable(resource);
                                            }
                                        });
                                        httpPath = Urls.BASE + consumerCarEntry.getVINPhoto();
                                    } else {
                                        iv_vin.setImageResource(R.mipmap.image_error);
                                        httpPath = null;
                                    }
                                    if (consumerCarEntry.getCarType() != null) {
                                        StringBuffer sf = new StringBuffer("");
                                        vin = new VIN();
                                        if (!TextUtils.isEmpty(consumerCarEntry.getCarType()
                                                .getBrand())) {
                                            sf.append(consumerCarEntry.getCarType().getBrand() + " ");
                                            vin.setBrandName(consumerCarEntry.getCarType()
                                                    .getBrand());
                                            vin.setBrand(consumerCarEntry.getCarType().getBrand());
                                        }
                                        if (!TextUtils.isEmpty(consumerCarEntry.getCarType()
                                                .getModel())) {
                                            sf.append(consumerCarEntry.getCarType().getModel() + " ");
                                            vin.setModel(consumerCarEntry.getCarType().getModel());
                                            vin.setModelName(consumerCarEntry.getCarType().getModel());
                                        }
                                        if (!TextUtils.isEmpty(consumerCarEntry.getCarType()
                                                .getYear())) {
                                            sf.append(consumerCarEntry.getCarType().getYear() + " ");
                                            vin.setYear(consumerCarEntry.getCarType().getYear());
                                            vin.setCarYear(consumerCarEntry.getCarType().getYear());
                                        }
                                        if (!TextUtils.isEmpty(consumerCarEntry.getCarType()
                                                .getDisplacement())) {
                                            sf.append(consumerCarEntry.getCarType().getDisplacement() + " ");
                                            vin.setDisplacement(consumerCarEntry.getCarType()
                                                    .getDisplacement());
                                            vin.setCarDisplacement(consumerCarEntry.getCarType()
                                                    .getDisplacement());
                                        }
                                        if (!TextUtils.isEmpty(consumerCarEntry.getCarType()
                                                .getDrivingMode())) {
                                            sf.append(consumerCarEntry.getCarType()
                                                    .getDrivingMode());
                                            vin.setDrivingMode(consumerCarEntry.getCarType()
                                                    .getDrivingMode());
                                        }

                                        tv_car_model.setText(sf.toString());
                                    }
                                } else {
                                    // A phone lookup for a new order opens the plate picker when
                                    // the customer has cars, and the fields stay blank until one
                                    // is picked.
                                    if (consumerEntry.getConsumerCars() != null && consumerEntry.getConsumerCars()
                                            .size() > 0) {
                                        ConsumerCars.addAll(consumerEntry.getConsumerCars());
                                        if (ConsumerCars.size() > 0) {
                                            showCarCodePopup(ConsumerCars);
                                        }
                                    }
                                }
                            } else {
                                // A plate lookup fills the phone from the draft (11 characters) or
                                // the reply. Otherwise it clears the phone only if the previous
                                // customer had one, so a number the user typed for a new customer
                                // is kept.
                                if (isStaging) {//替换草稿页电话
                                    if (orderCache.getMobile() != null && orderCache.getMobile().length() == 11) {
                                        isUpdate = false;
                                        tv_phone.setText(orderCache.getMobile());
                                    } else {
                                        if (lastConsumerEntry != null && !TextUtils.isEmpty(lastConsumerEntry.getConsumerMobile())) {
                                            tv_phone.setText("");
                                        }
                                    }
                                } else {//替换新建牌客页电话
                                    if (!TextUtils.isEmpty(consumerEntry.getConsumerMobile())) {
                                        isUpdate = false;
                                        tv_phone.setText(consumerEntry.getConsumerMobile());
                                    } else {
                                        if (lastConsumerEntry != null && !TextUtils.isEmpty(lastConsumerEntry.getConsumerMobile())) {
                                            tv_phone.setText("");
                                        }
                                    }
                                }
                                if (consumerEntry.getConsumerCars() != null && consumerEntry.getConsumerCars()
                                        .size() > 0) {
                                    ConsumerCars.addAll(consumerEntry.getConsumerCars());

                                    for (ConsumerCarEntry carEntry :
                                            consumerEntry.getConsumerCars()) {
                                        // The car is matched against the plate text currently in
                                        // the field. The last car that matches wins.
                                        if (!TextUtils.isEmpty(carEntry.getCarCode()) && carEntry.getCarCode()
                                                .equals(tv_car_code.getText()
                                                        .toString())) {
                                            consumerCarEntry = carEntry;
                                        }
                                    }

                                    // When a draft is restored, its car values overwrite the
                                    // matched car, or a new entry when none matched.
                                    if (isStaging) {//替换草稿vin码
                                        if (consumerCarEntry == null) consumerCarEntry = new ConsumerCarEntry();
                                        consumerCarEntry.setCarCode(orderCache.getConsumerEntry()
                                                .getCarCode());
                                        consumerCarEntry.setVINPhoto(orderCache.getConsumerEntry()
                                                .getVINPhoto());
                                        consumerCarEntry.setVINCode(orderCache.getConsumerEntry()
                                                .getVINCode());
                                        consumerCarEntry.setCarType(orderCache.getConsumerEntry()
                                                .getCarType());
                                    }
                                    // The plate passed in is written to the field.
                                    tv_car_code.setText(CarCode);
                                    // No matching car and no draft means the car fields are
                                    // blanked. The method returns here, before lastConsumerEntry
                                    // and calculateView() are updated.
                                    if (consumerCarEntry == null) {
                                        tv_vin.setText("");
                                        iv_vin.setImageResource(R.mipmap.image_error);
                                        httpPath = null;
                                        vin = null;
                                        tv_car_model.setText("");
                                        return;
                                    }
                                    if (!TextUtils.isEmpty(consumerCarEntry.getVINCode())) {
                                        tv_vin.setText(consumerCarEntry.getVINCode());
                                    } else {
                                        tv_vin.setText("");
                                    }
                                    if (!TextUtils.isEmpty(consumerCarEntry.getVINPhoto())) {
                                        Glide.with(NewAxckOrderActivity.this).load(Urls.BASE + consumerCarEntry.getVINPhoto()).into(new SimpleTarget<Drawable>() {
                                            @Override
                                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                                iv_vin.setImageDrawable(resource);
                                            }
                                        });
                                        httpPath = Urls.BASE + consumerCarEntry.getVINPhoto();
                                    } else {
                                        iv_vin.setImageResource(R.mipmap.image_error);
                                        httpPath = null;
                                    }
                                    if (consumerCarEntry.getCarType() != null) {
                                        StringBuffer sf = new StringBuffer("");
                                        vin = new VIN();
                                        if (!TextUtils.isEmpty(consumerCarEntry.getCarType()
                                                .getBrand())) {
                                            sf.append(consumerCarEntry.getCarType().getBrand() + " ");
                                            vin.setBrandName(consumerCarEntry.getCarType()
                                                    .getBrand());
                                            vin.setBrand(consumerCarEntry.getCarType().getBrand());
                                        }
                                        if (!TextUtils.isEmpty(consumerCarEntry.getCarType()
                                                .getModel())) {
                                            sf.append(consumerCarEntry.getCarType().getModel() + " ");
                                            vin.setModel(consumerCarEntry.getCarType().getModel());
                                            vin.setModelName(consumerCarEntry.getCarType().getModel());
                                        }
                                        if (!TextUtils.isEmpty(consumerCarEntry.getCarType()
                                                .getYear())) {
                                            sf.append(consumerCarEntry.getCarType().getYear() + " ");
                                            vin.setYear(consumerCarEntry.getCarType().getYear());
                                            vin.setCarYear(consumerCarEntry.getCarType().getYear());
                                        }
                                        if (!TextUtils.isEmpty(consumerCarEntry.getCarType()
                                                .getDisplacement())) {
                                            sf.append(consumerCarEntry.getCarType().getDisplacement() + " ");
                                            vin.setDisplacement(consumerCarEntry.getCarType()
                                                    .getDisplacement());
                                            vin.setCarDisplacement(consumerCarEntry.getCarType()
                                                    .getDisplacement());
                                        }
                                        if (!TextUtils.isEmpty(consumerCarEntry.getCarType()
                                                .getDrivingMode())) {
                                            sf.append(consumerCarEntry.getCarType()
                                                    .getDrivingMode());
                                            vin.setDrivingMode(consumerCarEntry.getCarType()
                                                    .getDrivingMode());
                                        }
                                        tv_car_model.setText(sf.toString());
                                    } else {
                                        vin = null;
                                        tv_car_model.setText("");
                                    }
                                } else {
                                    // A customer without cars also has the VIN, photo and model
                                    // blanked.
                                    tv_vin.setText("");
                                    iv_vin.setImageResource(R.mipmap.image_error);
                                    httpPath = null;
                                    vin = null;
                                    tv_car_model.setText("");
                                }
                            }
                            lastConsumerEntry = consumerEntry;
                        } else {
                            lastConsumerEntry = null;
                        }
                        calculateView();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                } else {
                    ToastUtil.showNetworkError(NewAxckOrderActivity.this);
                }
            }
        };
        // Runs only with a network. The query string carries the phone and plate as given.
        if (Utils.isNetworkAvailable(this)) {
            if (dialog == null) {
                dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_hint));
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
            String path = Urls.GetConsumerEntryByEntry;
            path += "?Mobile=" + phone;
            path += "&CarCode=" + CarCode;
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    //VIN查询
    private void GetVIN() {
        HashMap<String, String> params = new HashMap<>();
        params.put("Vincode", tv_vin.getText().toString());
        MLog.i("查询VIN码：" + params.toString());

        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("查询VIN码:" + response);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean Success = jsonObject.getBoolean("Success");
                    if (Success) {
                        String result = jsonObject.getString("Result");
                        vin = gson.fromJson(result, VIN.class);
                        if (vin != null) {
                            StringBuffer sf = new StringBuffer("");
                            // The model text is built from the VIN result the same way as
                            // elsewhere: parts separated by spaces, driving mode last.
                            if (!TextUtils.isEmpty(vin.getBrand())) {
                                sf.append(vin.getBrand() + " ");
                            }
                            if (!TextUtils.isEmpty(vin.getModel())) {
                                sf.append(vin.getModel() + " ");
                            }
                            if (!TextUtils.isEmpty(vin.getYear())) {
                                sf.append(vin.getYear() + " ");
                            }
                            if (!TextUtils.isEmpty(vin.getDisplacement())) {
                                sf.append(vin.getDisplacement() + " ");
                            }
                            if (!TextUtils.isEmpty(vin.getDrivingMode())) {
                                sf.append(vin.getDrivingMode());
                            }
                            tv_car_model.setText(sf.toString());
                        } else {
                            showVinPromptDialog(2);
                        }
                    } else {
                        showVinPromptDialog(2);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                MLog.i(error.toString());
                // Only 401 gets a response here; other errors just close the loading dialog.
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                }
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            if (dialog == null) {
                dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_getData));
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
            HttpVolley.volleStringRequestPost(Urls.VIN, params, ncbv);
        }
    }

    //VIN码查询提醒
    private void showVinPromptDialog(int type) {
        final Dialog vinPrompt = new Dialog(this, R.style.mystyle);
        View view = LayoutInflater.from(this).inflate(R.layout.vin_message_dialog, null);
        TextView tv_dialog_message = view.findViewById(R.id.tv_dialog_message);
        View view_vin_message_dialog_fgx = view.findViewById(R.id.view_vin_message_dialog_fgx);
        Button cancel_btn = view.findViewById(R.id.cancel_btn);
        Button confirm_btn = view.findViewById(R.id.confirm_btn);
        if (type == 2) {
            view_vin_message_dialog_fgx.setVisibility(View.GONE);
            cancel_btn.setVisibility(View.GONE);
            tv_dialog_message.setText("此VIN码不符合校验规则或为非国际码，请仔细核对VIN码!");
        }

        vinPrompt.setContentView(view);
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vinPrompt.dismiss();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                // Clearing the model stops the save calls from sending a car type for this VIN.
                vin = null;
                tv_car_model.setText("");
            }
        });
        vinPrompt.show();
    }

    //图片上传压缩
    private void compress(String path) {
        File file = null;
        try {
            file = new File(path);
        } catch (Exception e) {
            handlerHttp.sendEmptyMessage(3);
            e.printStackTrace();
        }
        if (file == null || !file.exists()) {
            handlerHttp.sendEmptyMessage(3);
        } else {
            Luban.get(this)
                    .load(file)                     //传人要压缩的图片
                    .putGear(3)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            saveImage(file);
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                        }
                    }).launch();    //启动压缩
        }
    }

    /**
     * Uploads the compressed photo as a multipart "file" field with the login headers. The reply's
     * first "Result" path is stored in Result and message 1 is sent, so the chain goes on on the
     * main thread.
     */
    private void saveImage(File file) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("file", file.getName(), RequestBody.create(MEDIA_TYPE_JPG, file));
        String device;
        // A device model in this fixed list is reported as "POS" in the LoginDevice header; any
        // other model is reported as "Android".
        if (Utils.getModel().equals("V2_PRO") || Utils.getModel().equals("P1N") || Utils.getModel().equals("V1s")
                || Utils.getModel().equals("APOS A8") || Utils.getModel().equals("N900")) {
            device = "POS";
        } else {
            device = "Android";
        }
        RequestBody requestBody = builder.build();
        Request request = new Request.Builder().url(Urls.Upload)
                .addHeader("Authorization", SharedTools.getString(SharedTools.AUTHORIZATION))
                .addHeader("VersionNum", HttpVolley.VersionName)
                .addHeader("LoginDevice", device)
                .addHeader("IsUpdateNow", HttpVolley.IsUpdateNow)
                .post(requestBody)
                .build();
        MyApplication.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // A failed upload closes the progress dialog and reports a network error.
                MLog.i("图片提交失败");
                handlerHttp.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    List<String> list = gson.fromJson(jsonObject.getString("Result"), new TypeToken<List<String>>() {
                    }.getType());
                    // An empty list sends message 3, and the user is asked to take the photo
                    // again.
                    if (list != null && list.size() > 0) {
                        Result = list.get(0);
                        //图片字符串
                        handlerHttp.sendEmptyMessage(1);
                    } else {
                        handlerHttp.sendEmptyMessage(3);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //保存个人信息
    private void SaveConsumerEntryByEntry(String path) {
        consumerEntrySave = new ConsumerEntrySave();
        consumerEntrySave.setConsumerMobile(tv_phone.getText().toString());
        consumerEntrySave.setCarCode(tv_car_code.getText().toString());
        consumerEntrySave.setVINCode(tv_vin.getText().toString());
        consumerEntrySave.setVINPhoto(path);
        if (!TextUtils.isEmpty(tv_car_model.getText().toString()) && vin != null) {
            consumerCarTypeEntry = new ConsumerCarTypeEntry();
            if (!TextUtils.isEmpty(vin.getBrand())) {
                consumerCarTypeEntry.setBrand(vin.getBrand());
            }
            if (!TextUtils.isEmpty(vin.getModel())) {
                consumerCarTypeEntry.setModel(vin.getModel());
            }
            if (!TextUtils.isEmpty(vin.getYear())) {
                consumerCarTypeEntry.setYear(vin.getYear());
            }
            if (!TextUtils.isEmpty(vin.getDisplacement())) {
                consumerCarTypeEntry.setDisplacement(vin.getDisplacement());
            }
            if (!TextUtils.isEmpty(vin.getDrivingMode())) {
                consumerCarTypeEntry.setDrivingMode(vin.getDrivingMode());
            }
            consumerEntrySave.setCarType(consumerCarTypeEntry);
        }
        // A known customer sends its id, plus the id of the car whose plate matches the field. A
        // car that is not found and a new customer both use "0".
        if (consumerEntry != null && !TextUtils.isEmpty(consumerEntry.getConsumerId()) && !consumerEntry.getConsumerId().equals("0")) {
            consumerEntrySave.setConsumerId(consumerEntry.getConsumerId());
            if (consumerEntry.getConsumerCars() == null || consumerEntry.getConsumerCars().size() == 0) {
                consumerEntrySave.setCarId("0");
            } else {
                ConsumerCarEntry carEntry = null;
                for (ConsumerCarEntry car : consumerEntry.getConsumerCars()) {
                    if (!TextUtils.isEmpty(car.getCarCode())) {
                        if (car.getCarCode().equals(tv_car_code.getText().toString())) {
                            carEntry = car;
                            break;
                        }
                    }
                }
                if (carEntry == null) {
                    consumerEntrySave.setCarId("0");
                } else {
                    consumerEntrySave.setCarId(carEntry.getCarId());
                }
            }
        } else {
            consumerEntrySave.setConsumerId("0");
            consumerEntrySave.setCarId("0");
        }
        // Only the barcodes are sent here. Product ids and periods go with the order request.
        List<DeliveryBarCodeKeyValue> list = new ArrayList<>();
        for (String key : prodItemModelMapMsf.keySet()) {
            DeliveryBarCodeKeyValue deliveryBarCodeKeyValue = new DeliveryBarCodeKeyValue();
            deliveryBarCodeKeyValue.setBarCode(key);
            list.add(deliveryBarCodeKeyValue);
        }
        consumerEntrySave.setBarCodeList(list);

        MLog.i("安心出库-保存客户信息：" + gson.toJson(consumerEntrySave));
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(gson.toJson(consumerEntrySave));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                MLog.i(volleyError.toString());
                if (volleyError.networkResponse != null && volleyError.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                } else {
                    ToastUtil.showNetworkError(NewAxckOrderActivity.this);
                }
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                MLog.i("安心出库-保存客户信息:" + jsonObject.toString());
                try {
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        // The reply replaces the payload object, and getOrderMessage reads the
                        // resulting ids from it.
                        consumerEntrySave = gson.fromJson(result, ConsumerEntrySave.class);
                        if (consumerEntrySave != null) {
                            String message = jsonObject.getString("Message");
                            if (TextUtils.isEmpty(message)) {
                                switch (selection) {
                                    case 1:
                                        order(false);
                                        break;
                                    case 2:
                                        order(true);
                                        break;
                                    default:
                                        break;
                                }
                            } else {
                                // The loading dialog closes before the confirmation dialog opens.
                                // order() shows it again if the user confirms.
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                showTsDialog(message);
                            }
                        } else {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            ToastUtil.show("客户信息更新失败");
                        }
                    } else {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    e.printStackTrace();
                }
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            if (dialog == null) {
                dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_hint));
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
            HttpVolley.sendNetworkConnectionJson(Urls.SaveConsumerEntryByEntry, jsonObject, lj, handler);
        }
    }

    /**
     * Stores the form as a draft. It reuses the loaded orderCache, so its id stays the same and
     * the saved record is updated instead of added. Phone, plate, remark, customer, car id, car
     * type and one item per barcode with its period and model are sent to Urls.SaveOrderCache.
     */
    private void SaveOrderCache(String path) {
        if (orderCache == null) {
            orderCache = new OrderCache();
        }
        orderCache.setMobile(tv_phone.getText().toString());
        orderCache.setCarCode(tv_car_code.getText().toString());
        orderCache.setRemarks(et_order_remark.getText().toString());
        ConsumerEntrySave c = new ConsumerEntrySave();
        // The photo path is included only when not empty, so staging without a photo sends no VIN
        // photo.
        if (!TextUtils.isEmpty(path)) {
            c.setVINPhoto(path);
        }
        c.setCarCode(tv_car_code.getText().toString());
        c.setConsumerMobile(tv_phone.getText().toString());
        c.setVINCode(tv_vin.getText().toString());
        // The car id is resolved as in SaveConsumerEntryByEntry: the matching car's id, otherwise
        // "0".
        if (consumerEntry != null) {
            c.setConsumerId(consumerEntry.getConsumerId());
            if (consumerEntry.getConsumerCars() != null && consumerEntry.getConsumerCars().size() != 0) {
                ConsumerCarEntry carEntry = null;
                for (ConsumerCarEntry car : consumerEntry.getConsumerCars()) {
                    if (!TextUtils.isEmpty(car.getCarCode())) {
                        if (car.getCarCode().equals(tv_car_code.getText().toString())) {
                            carEntry = car;
                            break;
                        }
                    }
                }
                if (carEntry == null) {
                    c.setCarId("0");
                } else {
                    c.setCarId(carEntry.getCarId());
                }
            } else {
                c.setCarId("0");
            }

        } else {
            c.setCarId("0");
        }
        if (!TextUtils.isEmpty(tv_car_model.getText().toString())) {
            if (vin != null) {
                ConsumerCarTypeEntry consumerCarTypeEntry = new ConsumerCarTypeEntry();
                if (!TextUtils.isEmpty(vin.getBrand())) {
                    consumerCarTypeEntry.setBrand(vin.getBrand());
                }
                if (!TextUtils.isEmpty(vin.getModel())) {
                    consumerCarTypeEntry.setModel(vin.getModel());
                }
                if (!TextUtils.isEmpty(vin.getYear())) {
                    consumerCarTypeEntry.setYear(vin.getYear());
                }
                if (!TextUtils.isEmpty(vin.getDisplacement())) {
                    consumerCarTypeEntry.setDisplacement(vin.getDisplacement());
                }
                if (!TextUtils.isEmpty(vin.getDrivingMode())) {
                    consumerCarTypeEntry.setDrivingMode(vin.getDrivingMode());
                }
                c.setCarType(consumerCarTypeEntry);
            }
        }
        orderCache.setConsumerEntry(c);

        // The delivery barcode block carries the selected products. With none selected it carries
        // an empty list, so tyres deleted from a loaded record stay deleted.
        if (prodItemModelMapMsf.size() > 0) {
            OrderBarCodeRequest deliveryBarCode = new OrderBarCodeRequest();
            deliveryBarCode.setShopId(employee.getShopId());
            List<OrderBarCodeItem> orderBarCodeItemList = new ArrayList<>();
            for (String key : prodItemModelMapMsf.keySet()) {
                // The period comes from the row view and the full model is saved too, so restoring
                // the draft can redraw the rows without another lookup.
                View view = map_item_selected_msf.get(key);
                TextView tv_zq = (TextView) view.findViewById(R.id.tv_zq);
                OrderBarCodeItem orderBarCodeItem = new OrderBarCodeItem();
                orderBarCodeItem.setBarCode(key);
                orderBarCodeItem.setProductId(prodItemModelMapMsf.get(key).getProdItemId());
                orderBarCodeItem.setLeadTime(tv_zq.getText().toString());
                orderBarCodeItem.setProdItemModel(prodItemModelMapMsf.get(key));
                orderBarCodeItemList.add(orderBarCodeItem);
            }
            deliveryBarCode.setBarCodeList(orderBarCodeItemList);
            orderCache.setDeliveryBarCode(deliveryBarCode);
        } else {
            OrderBarCodeRequest deliveryBarCode = new OrderBarCodeRequest();
            deliveryBarCode.setBarCodeList(new ArrayList<OrderBarCodeItem>());
            orderCache.setDeliveryBarCode(deliveryBarCode);
        }
        MLog.i("安心出库 修改或者新增暂存明细：" + gson.toJson(orderCache));

        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(gson.toJson(orderCache));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                MLog.i(volleyError.toString());
                if (volleyError.networkResponse != null
                        && volleyError.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                } else {
                    ToastUtil.showNetworkError(NewAxckOrderActivity.this);
                }
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                MLog.i("安心出库 修改或者新增暂存明细:" + jsonObject.toString());
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                try {
                    // A true "Success" clears the whole form through clearAll() and lets the
                    // staged record go, so what is entered next is staged or ordered as a new
                    // record. Otherwise the server's "Message" text goes to the handler as
                    // message 2001.
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        ToastUtil.show("暂存成功");
                        clearAll();
                        orderCache = null;
                        id = null;
                        CacheCode = null;
                    } else {
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    e.printStackTrace();
                }
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            if (dialog == null) {
                dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_hint));
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
            HttpVolley.sendNetworkConnectionJson(Urls.SaveOrderCache, jsonObject, lj, handler);
        }
    }

    /**
     * Empties the order part of the form: rows and both maps, customer and car state, photo,
     * phone, plate, VIN, model and remark. The fee and invoice fields keep their text, and the
     * totals and buttons are then recounted.
     */
    private void clearAll() {
        LinkedHashMapShare.getInstance().getMemoryMapMsf().clear();
        prodItemModelMapMsf.clear();
        tv_no_mjslt.setVisibility(View.VISIBLE);
        ll_order_mjslt_items.removeAllViews();
        map_item_selected_msf.clear();
        consumerEntry = null;
        consumerCarEntry = null;
        consumerCarTypeEntry = null;
        consumerEntrySave = null;
        iv_vin.setImageResource(R.mipmap.image_error);
        httpPath = null;
        // Clearing the phone and plate fires their watchers. A cleared phone has 0 characters, so
        // no lookup starts.
        tv_phone.setText("");
        tv_car_code.setText("");
        tv_vin.setText("");
        vin = null;
        tv_car_model.setText("");
        et_order_remark.setText("");
        calculateTotalPrice();
        calculateView();
    }

    /**
     * Shows the server's message from the customer save. Confirming closes it and calls order()
     * for the stored selection, while cancelling only closes it.
     */
    private void showTsDialog(String message) {
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_ds, null);
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
        LinearLayout ll_content = (LinearLayout) v.findViewById(R.id.ll_content);
        LinearLayout ll_th = (LinearLayout) v.findViewById(R.id.ll_th);
        TextView tv_sure = (TextView) v.findViewById(R.id.tv_sure);
        TextView tv_cancle = (TextView) v.findViewById(R.id.tv_cancle);
        TextView tv_content = (TextView) v.findViewById(R.id.tv_content);
        // The layout's content block is hidden and the message block shown.
        ll_content.setVisibility(View.GONE);
        ll_th.setVisibility(View.VISIBLE);
        tv_content.setText(message);

        tsDialog = new Dialog(this, R.style.my_dialog_style);
        tsDialog.setCancelable(true);
        tsDialog.setCanceledOnTouchOutside(true);
        tsDialog.setContentView(layout, new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT));
        tv_sure.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tsDialog.dismiss();
                // Selection 0 (staging) never reaches this dialog, so only 1 and 2 are handled.
                switch (selection) {
                    case 1:
                        order(false);
                        break;
                    case 2:
                        order(true);
                        break;
                }
            }
        });

        tv_cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                tsDialog.dismiss();
            }
        });
        tsDialog.show();
    }
}
