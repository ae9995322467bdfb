package com.calvilia.maxxisscan.activity.order;
import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.ScanActivity;
import com.calvilia.maxxisscan.activity.small_program.SmallProgramActivity;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.CameraActivity;
import com.calvilia.maxxisscan.palmeshop.bean.ConsumerEntry;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Employee;
import com.calvilia.maxxisscan.palmeshop.bean.OrderExtend;
import com.calvilia.maxxisscan.palmeshop.bean.OrderHelper;
import com.calvilia.maxxisscan.palmeshop.bean.ProdItemModel;
import com.calvilia.maxxisscan.palmeshop.bean.SimpleOrderModel;
import com.calvilia.maxxisscan.utils.AnimationUtils;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import java.util.LinkedHashMap;

public class NewAxckOrderActivity extends BaseTwoActivity {
    String ConsumptionCode;
    OrderHelper orderHelper;


    @BindView(R.id.tv_staging)
    TextView tv_staging;

    @BindView(R.id.rl_staging)
    LinearLayout rl_staging;

    @BindView(R.id.rl_next)
    LinearLayout rl_next;

    @BindView(R.id.rl_complete)
    LinearLayout rl_complete;

    @BindView(R.id.et_order_remark)
    EditText et_order_remark;

    @BindView(R.id.cb_order_invoice)
    CheckBox cb_order_invoice;

    @BindView(R.id.ll_order_mjslt_items)
    LinearLayout ll_order_mjslt_items;

    @BindView(R.id.ll_order_invoice)
    LinearLayout ll_order_invoice;
    @BindView(R.id.et_order_taxes)
    EditText et_order_taxes;

    @BindView(R.id.et_order_makeOutInvoice_money)
    EditText et_order_makeOutInvoice_money;

    @BindView(R.id.et_order_invoice_unit)
    EditText et_order_invoice_unit;

    @BindView(R.id.et_order_tax_point)
    EditText et_order_tax_point;

    @BindView(R.id.et_order_identify)
    EditText et_order_identify;

    @BindView(R.id.et_order_other_amount)
    EditText et_order_other_amount;

    @BindView(R.id.et_order_workinghours_amount)
    EditText et_order_workinghours_amount;

    @BindView(R.id.et_order_processing_amount)
    EditText et_order_processing_amount;

    @BindView(R.id.et_order_detection_amount)
    EditText et_order_detection_amount;

    @BindView(R.id.et_order_diagnosis_amount)
    EditText et_order_diagnosis_amount;

    @BindView(R.id.cb_order_servicefee)
    CheckBox cb_order_servicefee;

    @BindView(R.id.ll_order_servicefee)
    LinearLayout ll_order_servicefee;

    @BindView(R.id.fl_xcxm)
    FrameLayout fl_xcxm;

    private View contentView;
    private int screenWidth;
    int selection;
    //接口图片链接
    String httpPath;
    ProgressDialog progressDialog;
    @BindView(R.id.iv_order)
    ImageView iv_order;
    @BindView(R.id.ll_order_content)
    LinearLayout ll_order_content;
    @BindView(R.id.iv_product)
    ImageView iv_product;
    @BindView(R.id.ll_product_content)
    LinearLayout ll_product_content;
    //明细商品model
    LinkedHashMap<String, ProdItemModel> prodItemModelMapMsf;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_car_code)
    TextView tv_car_code;
    String id;
    String path;
    private boolean hasMeasured = false;
    private int screenHeight;
    private int downX;
    private int downY;

    ConsumerEntry consumerEntry;

    private boolean clickormove = true;

    private void initShoppingCarView() {
        contentView = getWindow().findViewById(Window.ID_ANDROID_CONTENT);
        final DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        ViewTreeObserver vto = contentView.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                // Replace the display height with the content view's measured height once, on the
                // first pre-draw, so the drag limits below exclude system bars. Until then the
                // drag clamps against the full display height.
                if (!hasMeasured) {
                    screenHeight = contentView.getMeasuredHeight();
                    hasMeasured = true;
                }
                // Returning true lets the frame draw; the listener stays registered but only the
                // first call changes screenHeight.
                return true;
            }
        });
        fl_xcxm.setOnTouchListener(new View.OnTouchListener() {
            int lastX;
            int lastY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                float density = getResources().getDisplayMetrics().density;
                // 60dp in pixels. The bottom of the floating button is kept at least this far
                // above the content bottom while dragging.
                int px = (int) (60 * density);
                switch (action) {
                    // The raw (screen) coordinates are stored twice: lastX/lastY are advanced on
                    // every move to compute incremental deltas, while downX/downY keep the press
                    // origin for the click-or-drag decision on release.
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
                        if (t < 0) {
                            t = 0;
                            b = t + v.getHeight();
                        } else if (t > screenHeight - v.getHeight() - px) {
                            t = screenHeight - v.getHeight() - px;
                            b = t + v.getHeight();
                        }
                        // Second guard on the bottom edge: when t was clamped at 0 but the view is
                        // taller than screenHeight - px, the bottom is pulled back up and t goes
                        // negative again.
                        if (b > screenHeight - px) {
                            b = screenHeight - px;
                            t = b - v.getHeight();
                        }
                        MLog.i("tag:::", "top=" + t + ",bottom=" + b + ",v.getHeight()=" + v.getHeight() + ",screenHeight=" + screenHeight);
                        // Position is expressed as left/top margins with NO_GRAVITY. Any gravity
                        // from the layout would otherwise offset the margins, so it is cleared
                        // together with the right and bottom margins.
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v.getLayoutParams();
                        layoutParams.leftMargin = l;
                        layoutParams.topMargin = t;
                        layoutParams.rightMargin = 0;
                        layoutParams.bottomMargin = 0;
                        layoutParams.gravity = Gravity.NO_GRAVITY;
                        v.setLayoutParams(layoutParams);

                        // Re-base on the current pointer so the next MOVE applies only the new
                        // delta, not the total since DOWN.
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        break;

                    case MotionEvent.ACTION_UP://离开
                        int moveDistanceX = (int) (event.getRawX() - downX);
                        int moveDistanceY = (int) (event.getRawY() - downY);
                        // A release within 5 px of the press on both axes counts as a tap. The
                        // R.id.fl_xcxm click handler reads clickormove to decide whether to open
                        // SmallProgramActivity, so a drag never opens it.
                        if (Math.abs(moveDistanceX) <= 5 && Math.abs(moveDistanceY) <= 5) {
                            clickormove = true;
                        } else {
                            clickormove = false;
                        }
                        break;
                    default:
                        break;
                }
                // Returning false leaves the event unconsumed so the view's own click handling
                // still runs and reaches onViewClicked.
                return false;
            }
        });
    }


    /**
     * Shows the stage button alone until phone, car code, image path and at least one item row are
     * all present, then swaps in next/complete instead. The stage button is greyed and disabled
     * only when all four are empty. Returns whether all four are empty.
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
        return allEmpty;
    }

    /**
     * Both panels animate open or closed over 200 ms and recompute the total on every toggle.
     * Unchecking keeps the entered values but warns that they are no longer counted.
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
     * Fills the helper and form from an existing order. The fee and invoice sections are prefilled
     * and their boxes checked only when the order's flag is set and at least one of the related
     * values is non-empty. Checking a box here also fires the listeners above, which recompute the
     * total.
     */
    private void heavyOrder(SimpleOrderModel simpleOrderModel) {
        orderHelper = new OrderHelper();
        ConsumptionCode = simpleOrderModel.getOrderCode();
        OrderExtend orderExtend = simpleOrderModel.getOrderExtend();
        if (orderExtend != null) {
            // Everything in this block depends on orderExtend. When it is null, only the order
            // code is taken and the helper is left empty.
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

            // Order type "1" takes the remark from the extension; every other type uses the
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
                cb_order_servicefee.setChecked(true);
            }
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

        // Dereferences prodItemModelMapMsf without a null check, so it must be initialised before
        // this runs.
        if (prodItemModelMapMsf.size() > 0) {
            addProdItemModelMsf(prodItemModelMapMsf);
        }
    }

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
                // The product and order sections can both be open, but a section only collapses
                // while the other is visible, so at least one always stays expanded.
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
            case R.id.rl_staging://暂存数据
                Utils.hideSoftKeyboard(this);
                if (!Utils.isDoubleClick()) {
                    // selection records which action started a save: 0 stage, 1 next, 2 complete.
                    selection = 0;
                    // The stored image is chosen by the form of httpPath. Empty saves without an
                    // image. An http URL is already uploaded, so only the part after Urls.BASE is
                    // sent. Anything else is a local file that is compressed and uploaded first
                    // behind a non-cancellable progress dialog.
                    if (TextUtils.isEmpty(httpPath)) {
                        SaveOrderCache(null);
                    } else if (httpPath.startsWith("http")) {
                        // Assumes the URL contains Urls.BASE; otherwise split yields one element
                        // and index 1 throws.
                        SaveOrderCache(httpPath.split(Urls.BASE)[1]);
                    } else {
                        progressDialog = new ProgressDialog(this);
                        progressDialog.setTitle("提交图片中,请稍后...");
                        progressDialog.setCancelable(false);
                        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                        progressDialog.setMax(1);
                        progressDialog.show();
                        compress(path);
                    }
                }
                break;
            case R.id.rl_complete:
                Utils.hideSoftKeyboard(this);
                if (!Utils.isDoubleClick()) {
                    selection = 2;
                    validation();
                }
                break;
            case R.id.fl_xcxm:
                Utils.hideSoftKeyboard(this);
                if (clickormove) {
                    Intent small = new Intent(this, SmallProgramActivity.class);
                    startActivity(small);
                }
                break;
            case R.id.rl_next:
                Utils.hideSoftKeyboard(this);
                if (!Utils.isDoubleClick()) {
                    selection = 1;
                    validation();
                }
                break;
            case R.id.ll_vin_scan:
                Utils.hideSoftKeyboard(this);
                // VIN recognition requires a selected car first. Request code 900 is also passed
                // as the camera "type".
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
                // The car picker opens only when the loaded consumer has at least one car;
                // otherwise the tap does nothing.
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

}
