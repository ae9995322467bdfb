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

public class NewAxckOrderActivity extends BaseTwoActivity {

    @BindView(R.id.tv_right)
    TextView tv_right;
    @BindView(R.id.iv_left)
    ImageView iv_left;
    @BindView(R.id.iv_vin)
    ImageView iv_vin;
    @BindView(R.id.tv_vin)
    TextView tv_vin;
    @BindView(R.id.tv_car_model)
    TextView tv_car_model;
    @BindView(R.id.ll_vin_scan)
    LinearLayout ll_vin_scan;
    @BindView(R.id.rl_next)
    LinearLayout rl_next;
    @BindView(R.id.tv_car_code)
    TextView tv_car_code;
    @BindView(R.id.ll_product)
    LinearLayout ll_product;
    @BindView(R.id.iv_product)
    ImageView iv_product;
    @BindView(R.id.ll_product_content)
    LinearLayout ll_product_content;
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
    @BindView(R.id.tv_order_countPrice)
    TextView tv_order_countPrice;
    @BindView(R.id.ll_buttom_menu)
    LinearLayout ll_buttom_menu;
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
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.ll_phone_scan)
    LinearLayout ll_phone_scan;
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

    ConsumerCarEntry consumerCarEntry;
    OrderCache orderCache;
    ConsumerEntry consumerEntry;
    ConsumerEntry lastConsumerEntry;

    Dialog dialog;
    @BindView(R.id.ll_order_mjslt_items)
    LinearLayout ll_order_mjslt_items;
    @BindView(R.id.tv_no_mjslt)
    TextView tv_no_mjslt;

    private int screenWidth;   // 屏幕宽（像素，如：480px）
    private int screenHeight;  // 屏幕高（像素，如：800p）

    ProgressDialog progressDialog;

    LinkedHashMap<String, ProdItemModel> prodItemModelMapMsf;
    LinkedHashMap<String, View> map_item_selected_msf = new LinkedHashMap<>();

    boolean isUpdate = true;

    ConsumerCarTypeEntry consumerCarTypeEntry;
    String httpPath;
    int ltyb;

    String Result;
    String path;
    String id;
    Employee employee;
    Gson gson;

    Dialog tsDialog;

    String ConsumptionCode;
    String orderMessage;
    String OrderResult, orderResult;
    OrderHelper orderHelper;
    String CacheCode;

    List<ConsumerCarEntry> ConsumerCars;
    SimpleOrderModel simpleOrderModel;
    VIN vin;
    int type;
    int selection;
    private int downX;
    private int downY;

    Dialog loginDialog;
    ConsumerEntrySave consumerEntrySave;
    List<ConsumerCarEntry> carCodeList;
    PopupWindow carCodePop;
    private View contentView;
    private SelectRcvAdapter carCodeAdapter;// 车牌号列表选择适配器
    /**
     * Message 1001 reports that the order was added; 2001 shows the failure text from msg.obj, or
     * a network error when that text is empty.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:// 订单累计添加成功
                    Utils.showBuilder(null, NewAxckOrderActivity.this);
                    break;
                case 2001:// 添加失败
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

    private final String ACTION_DATA_CODE_RECEIVED = "com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED";
    private final String DATA = "data";
    /**
     * Receives barcodes broadcast by the device scanner under ACTION_DATA_CODE_RECEIVED, with the
     * code in the "data" extra. Null or empty codes are ignored.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Any open login dialog is closed before the scan is handled, whatever the scanned
            // content is.
            if (loginDialog != null) {
                loginDialog.dismiss();
            }
            String code = intent.getStringExtra(DATA);
            if (code != null && !code.isEmpty()) {
                try {
                    // The scanner is stopped before the code is checked, so a rejected or
                    // duplicate code still ends the current scan session.
                    if (SmScanUtil.getScanInterface() != null) {
                        SmScanUtil.getScanInterface().stop();
                    }
                    // The scanner appends a newline to the code, so newlines are stripped before
                    // the digit check; otherwise every scan would count as containing a non-digit.
                    code = code.replaceAll("\n", "");
                    String number = "0123456789";
                    boolean isNum = false;
                    // The flag is set as soon as any character is not one of the ten digits, so it
                    // means "contains a non-digit", the opposite of what its name suggests. An
                    // empty string cannot reach here because of the check above.
                    for (int i = 0; i < code.length(); i++) {
                        String substring = code.substring(i, i + 1);
                        if (!number.contains(substring)) {
                            isNum = true;
                        }
                    }
                    if (isNum) {
                        MLog.i("code=", code);
                        ToastUtil.show(NewAxckOrderActivity.this, "条码必须为整数，请扫描11位条形码");
                    } else {
                        // A 10-digit code gets a leading "8", making it 11 digits to match the
                        // keys already in the shared map. For example, 1234567890 becomes
                        // 81234567890. Codes of any other all-digit length pass through unchanged.
                        if (code.length() == 10) {
                            code = "8" + code;
                        }
                        // The duplicate check uses the padded code, so a 10-digit scan and its
                        // 11-digit form count as the same tyre.
                        if (prodItemModelMapMsf.size() > 0 && (prodItemModelMapMsf.containsKey(code))) {
                            ToastUtil.show(NewAxckOrderActivity.this, "轮胎条码已添加，请扫码其他条码");
                        } else {
                            Intent scanIntent = new Intent(NewAxckOrderActivity.this, ScanQueryActivity.class);
                            scanIntent.putExtra("ScanType", 2);
                            scanIntent.putExtra("barCode", code);
                            scanIntent.putExtra("type", 1);
                            scanIntent.putExtra("ltyb", ltyb);
                            scanIntent.putExtra("isJg", 1);
                            // Request code 895 is the value the result handler must match for this
                            // barcode lookup. The extras are read by ScanQueryActivity, so their
                            // keys and values must stay in step with it.
                            startActivityForResult(scanIntent, 895);
                        }
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    private final MediaType MEDIA_TYPE_PNG = MediaType.parse("image/jpg");

    @SuppressLint("HandlerLeak")
    Handler handlerHttp = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // The branches run in order: selection 0 saves the order cache whatever the
                    // type is; otherwise type 4 updates the consumption state; anything else saves
                    // the consumer entry. Each branch is passed the shared Result field, so Result
                    // must be set before message 1 is sent.
                    if (selection == 0) {
                        SaveOrderCache(Result);
                        break;
                    }
                    if (type == 4) {
                        UpdateConsumptionState(Result);
                        break;
                    }
                    SaveConsumerEntryByEntry(Result);
                    break;
                case 3:
                    // progressDialog is dismissed without a null check, so it must already have
                    // been shown before message 3 is posted.
                    progressDialog.dismiss();
                    ToastUtil.show(NewAxckOrderActivity.this, "图片出现问题,请重新拍照选择!");
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_axck_order);
        ButterKnife.bind(this);
        OrderRecordDB.init(getApplicationContext());
        initBaseViews();
        gson = new Gson();
        type = getIntent().getIntExtra("type", 0);
        ltyb = getIntent().getIntExtra("ltyb", 0);
        // This map is shared through a singleton and not owned by this activity. onDestroy clears
        // it, so any other screen holding the same map loses its contents when this one closes.
        prodItemModelMapMsf = LinkedHashMapShare.getInstance().getMemoryMapMsf();
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        initViews();
        initShoppingCarView();
        // Type 2 arrives with only a plate number. Type 4 reopens an existing order and needs its
        // plate number; without one the screen shows a message and closes.
        switch (type) {
            case 2:
                String CarCode = getIntent().getStringExtra("CarCode");
                tv_car_code.setText(CarCode);
                GetConsumerEntryByEntry(null, CarCode, 1, false);
                break;
            case 4:
                simpleOrderModel = (SimpleOrderModel) getIntent().getSerializableExtra("simpleOrderModel");
                // OrderResult keeps the existing order id so the type-4 path can update that order
                // rather than create a new one.
                OrderResult = simpleOrderModel.getOrderId();
                if (simpleOrderModel.getCarCode() != null && !simpleOrderModel.getCarCode().equals("")) {
                    tv_car_code.setText(simpleOrderModel.getCarCode());
                    GetConsumerEntryByEntry("", simpleOrderModel.getCarCode(), 1, false);
                    heavyOrder(simpleOrderModel);
                } else {
                    ToastUtil.show("客户信息获取失败");
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both shared maps are emptied here so a later order starts with no leftover scanned
        // items.
        LinkedHashMapShare.getInstance().getMemoryMap().clear();
        LinkedHashMapShare.getInstance().getMemoryMapMsf().clear();
    }

    /**
     * 左标题点击监听
     */
    @Override
    protected void onLeftClick() {
        // calculateView returns false when there is unsaved input. In that case leaving the screen
        // needs confirmation, and cancelling keeps the user on the page.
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
        // Back presses are consumed (true) only while the confirmation is shown; all other keys,
        // and back with nothing unsaved, go to the default handling.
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

    private void initViews() {
        // Staging stays disabled until it is enabled elsewhere.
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
                // A lookup by phone runs only when exactly 11 characters are present and isUpdate
                // is set. isUpdate is then reset to true, so clearing it skips only one change,
                // such as text filled in by code.
                if (s.toString().length() == 11 && isUpdate) {
                    GetConsumerEntryByEntry(s.toString(), "", 0, false);
                }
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
        // The invoice section starts hidden.
        ll_customer_car_reception_order_invoice.setVisibility(View.GONE);
        initCheckBox();
        et_order_makeOutInvoice_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Tax equals invoice amount times tax point divided by 100. For example, 200 at 6
                // gives 12.0. Empty fields count as 0, and text that cannot be parsed leaves the
                // tax field as it was.
                double invoice = 0, douPoint = 0;
                try {
                    if (!et_order_makeOutInvoice_money.getText().toString().equals("")) {
                        invoice = Double.parseDouble(et_order_makeOutInvoice_money.getText().toString());
                    }
                    if (!et_order_tax_point.getText().toString().equals("")) {
                        douPoint = Double.parseDouble(et_order_tax_point.getText().toString());
                    }
                    // Setting the tax text fires its own watcher, which recalculates the order
                    // total.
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
                    // fires this watcher again and then recalculates the tax. This parse is
                    // outside the try block.
                    if (Double.parseDouble(editable.toString()) <= 99) {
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
                        et_order_tax_point.setText("99");
                    }
                }

            }
        });
        et_order_taxes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every fee field, and the tax field, triggers a recalculation of the total on
                // each edit.
                calculateTotalPrice();
            }
        });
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
}
