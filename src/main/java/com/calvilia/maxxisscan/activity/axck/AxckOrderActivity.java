/*
 * Collects a phone number, plate number, VIN photo and scanned tyre barcodes, each barcode with a
 * four-character cycle field. It then either stages them on the server as a draft record or
 * submits them as an order. Camera, scanner and lookup screens are started with their own request
 * codes, and onActivityResult takes their results to fill fields, query owner and VIN data and
 * rebuild the tyre rows. calculateView works out again which of the stage and complete buttons are
 * enabled whenever an input changes. Both submit paths check httpPath first: a local photo is
 * compressed and uploaded, then handlerHttp calls SaveOrderCache or order according to selection,
 * while a server URL is sent as its relative part. The barcode map prodItemModelMapMsf and the
 * row-view map map_item_selected_msf are kept with the same keys, and the submit code reads cycle
 * values from the row views.
 */
package com.calvilia.maxxisscan.activity.axck;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.RemoteException;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.ScanActivity;
import com.calvilia.maxxisscan.activity.axck.adapter.SelectOwenAdapter;
import com.calvilia.maxxisscan.activity.base.BaseAdapter;
import com.calvilia.maxxisscan.activity.return_goods.ScanQueryActivity;
import com.calvilia.maxxisscan.activity.small_program.SmallProgramActivity;
import com.calvilia.maxxisscan.application.MyApplication;
import com.calvilia.maxxisscan.entity.BarCodeEntity;
import com.calvilia.maxxisscan.entity.CarOwnerEntity;
import com.calvilia.maxxisscan.entity.CreateOrderEntity;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.entity.OrderCache;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.CameraActivity;
import com.calvilia.maxxisscan.palmeshop.bean.ProdItemModel;
import com.calvilia.maxxisscan.palmeshop.bean.VIN;
import com.calvilia.maxxisscan.utils.LinkedHashMapShare;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.SmScanUtil;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.ListenerJSONObject;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import com.calvilia.maxxisscan.view.MessageDialog;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Screen for entering an outbound tyre order, with collapsible product and order sections, a
 * draggable floating button and a bottom bar holding the stage and complete actions.
 */
public class AxckOrderActivity extends BaseTwoActivity {
    @BindView(R.id.ll_product)
    LinearLayout ll_product;
    @BindView(R.id.ll_order)
    LinearLayout ll_order;
    @BindView(R.id.ll_product_content)
    LinearLayout ll_product_content;
    @BindView(R.id.ll_order_content)
    LinearLayout ll_order_content;
    @BindView(R.id.iv_product)
    ImageView iv_product;
    @BindView(R.id.iv_order)
    ImageView iv_order;
    @BindView(R.id.iv_vin)
    ImageView iv_vin;
    @BindView(R.id.ll_order_mjslt_items)
    LinearLayout ll_order_mjslt_items;//已选项目
    @BindView(R.id.tv_no_mjslt)
    TextView tv_no_mjslt;
    @BindView(R.id.rl_staging)
    LinearLayout rl_staging;
    @BindView(R.id.rl_complete)
    LinearLayout rl_complete;
    @BindView(R.id.iv_xcxm)
    ImageView iv_xcxm;
    @BindView(R.id.fl_xcxm)
    FrameLayout fl_xcxm;
    @BindView(R.id.ll_buttom_menu)
    LinearLayout ll_buttom_menu;
    @BindView(R.id.tv_complete)
    TextView tv_complete;
    @BindView(R.id.tv_staging)
    TextView tv_staging;
    @BindView(R.id.ll_phone_scan)
    LinearLayout ll_phone_scan;
    @BindView(R.id.ll_car_code)
    LinearLayout ll_car_code;
    @BindView(R.id.ll_smck)
    LinearLayout ll_smck;
    @BindView(R.id.ll_car_code_scan)
    LinearLayout ll_car_code_scan;
    @BindView(R.id.ll_vin_scan)
    LinearLayout ll_vin_scan;
    @BindView(R.id.tv_car_code)
    TextView tv_car_code;//车牌号
    @BindView(R.id.tv_vin)
    TextView tv_vin;
    @BindView(R.id.tv_car_model)
    TextView tv_car_model;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    /**
     * Barcode-keyed tyre items, taken from LinkedHashMapShare in onCreate. Each key must also be
     * in map_item_selected_msf, because order and SaveOrderCache look up a row view for every key
     * here.
     */
    LinkedHashMap<String, ProdItemModel> prodItemModelMapMsf;
    Employee employee;
    /**
     * Single loading dialog shared by every network call. It is created by whichever call runs
     * first, so its text is that first caller's message, and each response handler dismisses it.
     */
    Dialog dialog;
    /**
     * Wait dialog for the hardware scanner, created on the first hardware scan. A non-null value
     * also means the scan receiver has been registered, which onDestroy relies on.
     */
    Dialog loginDialog;
    Gson gson;

    private SelectOwenAdapter carCodeAdapter;
    /**
     * Popup listing the owner and vehicle matches from the last lookup; carCodeList is a fresh
     * copy of currentList made each time the popup opens.
     */
    PopupWindow carCodePop;
    List<CarOwnerEntity> carCodeList;
    /**
     * Index of the row picked in the popup; -1 means nothing is picked, and the select button
     * refuses to continue in that state.
     */
    int selectPosition = -1;
    /**
     * Matches parsed from the latest GetOwnerCarVinInfo response; lastList takes a copy of it when
     * a choice is confirmed or the popup is dismissed while it is empty.
     */
    private List<CarOwnerEntity> currentList;
    private List<CarOwnerEntity> lastList;
    /**
     * Staged record loaded through request 901, or created by SaveOrderCache; null means the next
     * stage creates a new record.
     */
    OrderCache orderCache;
    VIN vin;
    /**
     * Cache code of the loaded staged record, sent with the order so it refers back to that
     * record.
     */
    String CacheCode;
    /**
     * Chooses the action after a photo upload: 0 for staging and 1 for completing. It is set
     * before compress starts and read when handlerHttp receives message 1.
     */
    int selection;
    /**
     * Screen bounds used to clamp the floating button while dragging, plus the raw coordinates of
     * the last touch-down, used to tell a tap from a drag.
     */
    private int screenWidth, screenHeight, downX, downY;
    private View contentView;
    /**
     * True when the last gesture on the floating button moved 5 pixels or less, so the click
     * handler opens the mini-program only after a tap and not after a drag.
     */
    private boolean clickormove = true;
    private boolean hasMeasured = false;
    /**
     * Current VIN photo: a local file path straight after the camera returns, or Urls.BASE plus a
     * relative path when taken from a server record. An "http" prefix means no upload is needed.
     */
    String httpPath;
    /**
     * Local file path of the last camera photo; compress uploads this file, not httpPath.
     */
    String path;
    String id;
    /**
     * Relative path of the uploaded photo, the first element of the upload response's Result list.
     * handlerHttp passes it on to staging or ordering.
     */
    String Result;
    /**
     * JSON of the order built in order and read back by createOrder, which parses it into the
     * request body.
     */
    String orderMessage;
    /**
     * Owner and vehicle data that is edited in place and sent in both orders and staged records.
     * It is replaced by a popup choice, a loaded record or clearAll.
     */
    private CarOwnerEntity carOwnerEntity;

    /**
     * Runs on the thread that created the activity and is also passed into HttpVolley calls.
     * Message 1001 shows the re-login prompt, and message 2001 shows the server's message text.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    //重新登录
                    Utils.showBuilder(null, AxckOrderActivity.this);
                    break;
                case 2001:
                    String msgStr = msg.obj.toString();
                    // An empty server message falls back to the generic network-error toast, so
                    // the user still gets some feedback.
                    if (msgStr == null || msgStr.equals("")) {
                        ToastUtil.showNetworkError(AxckOrderActivity.this);
                    } else {
                        ToastUtil.show(AxckOrderActivity.this, msgStr);
                    }
                    break;
            }
        }
    };
    /**
     * Row views of the tyre list keyed by barcode, in insertion order. validation, order and
     * SaveOrderCache read each row's cycle field through this map.
     */
    LinkedHashMap<String, View> map_item_selected_msf = new LinkedHashMap<>();
    ProgressDialog progressDialog;

    /**
     * ButterKnife.bind must run before initViews and initShoppingCarView, because both use the
     * bound views, and the shared item map must be fetched before any result can add rows.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_axck_order);
        ButterKnife.bind(this);
        initBaseViews();
        gson = new Gson();
        prodItemModelMapMsf = LinkedHashMapShare.getInstance().getMemoryMapMsf();
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        initViews();
        initShoppingCarView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the shared map makes the next opening of this screen, or of the query screen,
        // start with no tyres carried over.
        LinkedHashMapShare.getInstance().getMemoryMapMsf().clear();
        // The scan receiver was registered together with the scan dialog.
        if (loginDialog != null) {
            unregisterReceiver(receiver);
        }
    }

    /**
     * calculateView returns true only when phone, plate, photo and tyre rows are all empty.
     * Leaving straight away is allowed only then; otherwise the user confirms losing the input.
     * The call also refreshes the button states.
     */
    @Override
    protected void onLeftClick() {

        if (!calculateView()) {
            new MessageDialog(this, "离开当前页面将丢失新录入信息，是否确认?", new MessageDialog.OnClickListener() {
                @Override
                public void onConfirmClick() {
                    finish();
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
        boolean flag = false;

        // Back uses the same emptiness check as the title-bar back button. Returning true after
        // showing the dialog consumes the key, so the activity stays until the user confirms.
        if (keyCode == KeyEvent.KEYCODE_BACK && !calculateView()) {
            new MessageDialog(this, "离开当前页面将丢失新录入信息，是否确认?", new MessageDialog.OnClickListener() {
                @Override
                public void onConfirmClick() {
                    finish();
                }

                @Override
                public void onCancelClick() {

                }
            }).show();
            flag = true;

        } else {
            flag = super.onKeyDown(keyCode, event);
        }
        return flag;

    }


    private void initViews() {
        // Staging starts disabled. The text watchers below recompute button state on each phone or
        // plate change, while the photo and tyre-row code paths call calculateView themselves.
        rl_staging.setEnabled(false);
        carOwnerEntity = new CarOwnerEntity();
        lastList = new ArrayList<>();

        tv_phone.addTextChangedListener(new TextWatcher() {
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
    }

    /**
     * 购物车触摸效果
     */
    private void initShoppingCarView() {
        //获取屏幕宽高
        contentView = getWindow().findViewById(android.R.id.content);
        // Starting bounds for dragging come from the display metrics. screenHeight is replaced
        // once the content view has been measured.
        DisplayMetrics dm = getResources().getDisplayMetrics();
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        ViewTreeObserver vto = contentView.getViewTreeObserver();
        // On the first pre-draw the full display height is replaced by the content view's measured
        // height, so the drag clamp uses the area the button can actually occupy. Returning true
        // lets each frame draw, and later calls do nothing because hasMeasured is set.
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
        fl_xcxm.setOnTouchListener(new View.OnTouchListener() {
            // Raw screen coordinates of the previous touch event; each move shifts the button by
            // the difference from them.
            int lastX;
            int lastY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                //把dp转为px
                int height = (int) (60 * getResources().getDisplayMetrics().density);
                switch (action) {
                    case MotionEvent.ACTION_DOWN:
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        downX = lastX;
                        downY = lastY;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // The same delta moves all four edges, so the button keeps its size while
                        // it follows the finger.
                        int dx = (int) event.getRawX() - lastX;
                        int dy = (int) event.getRawY() - lastY;
                        int left = v.getLeft() + dx;
                        int top = v.getTop() + dy;
                        int right = v.getRight() + dx;
                        int bottom = v.getBottom() + dy;

                        // Horizontal clamp keeps the width. With screenWidth 1080, a width of 150
                        // and a proposed right edge of 1100, right becomes 1080 and left becomes
                        // 930.
                        if (left < 0) {
                            left = 0;
                            right = left + v.getWidth();
                        }
                        if (right > screenWidth) {
                            right = screenWidth;
                            left = right - v.getWidth();
                        }

                        // Top is held between 0 and screenHeight minus the button height minus the
                        // reserved band. With height 1920, a button of 150 and a band of 180, the
                        // largest top is 1590.
                        if (top < 0) {
                            top = 0;
                            bottom = top + v.getHeight();
                        } else if (top > screenHeight - v.getHeight() - height) {
                            top = screenHeight - v.getHeight() - height;
                            bottom = top + v.getHeight();
                        }

                        if (bottom > screenHeight - height) {
                            bottom = screenHeight - height;
                            top = bottom - v.getHeight();
                        }
                        MLog.i("tag:::", "top=" + top + ",bottom=" + bottom + ",v.getHeight()=" + v.getHeight() + ",screenHeight=" + (screenHeight));

                        // The new position is applied as margins. Gravity is cleared and the right
                        // and bottom margins are zeroed so left and top act as absolute offsets in
                        // the FrameLayout parent; the cast requires that parent type.
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) v.getLayoutParams();
                        layoutParams.leftMargin = left;
                        layoutParams.topMargin = top;
                        layoutParams.rightMargin = 0;
                        layoutParams.bottomMargin = 0;
                        layoutParams.gravity = Gravity.NO_GRAVITY;
                        v.setLayoutParams(layoutParams);
                        // The base point moves to the current finger position, so the next move
                        // event adds only the new distance.
                        lastX = (int) event.getRawX();
                        lastY = (int) event.getRawY();
                        break;
                    case MotionEvent.ACTION_UP:
                        // A gesture counts as a tap when it ends within 5 pixels of the touch-down
                        // on both axes. For example, down at (300, 800) and up at (303, 796) is a
                        // tap.
                        if (Math.abs((int) (event.getRawX() - downX)) <= 5
                                && Math.abs((int) (event.getRawY() - downY)) <= 5) {
                            clickormove = true;
                        } else {
                            clickormove = false;
                        }
                        break;
                }
                // Returning false lets the view's own click handling run after this listener, so
                // onViewClicked gets the click and reads the clickormove value just set on
                // ACTION_UP.
                return false;
            }
        });
    }

    /**
     * 主要是计算暂存完成按钮的背景色是否可用
     */
    private boolean calculateView() {
        // Four inputs are checked: phone, plate, photo and tyre rows. isEditAll stays true only if
        // all four are present, and isZero stays true only if none is.
        boolean isZero = true;//默认值，代表所有录入项都为空
        boolean isEditAll = true;//默认条件全部完成
        if (TextUtils.isEmpty(tv_phone.getText().toString())) {
            isEditAll = false;
        } else {
            isZero = false;
        }
        if (TextUtils.isEmpty(tv_car_code.getText().toString())) {
            isEditAll = false;
        } else {
            isZero = false;
        }
        if (TextUtils.isEmpty(httpPath)) {
            isEditAll = false;
        } else {
            isZero = false;
        }
        if (ll_order_mjslt_items.getChildCount() == 0) {
            isEditAll = false;
        } else {
            isZero = false;
        }
        // Three outcomes: all present enables both buttons; some present enables only staging;
        // none present disables both. The phone's length is not checked here and is left to
        // validation.
        if (isEditAll) {
            rl_staging.setBackgroundColor(getResources().getColor(R.color.orange));
            rl_staging.setEnabled(true);
            tv_staging.setTextColor(getResources().getColor(R.color.white));
            rl_complete.setBackgroundResource(R.drawable.orange_button_no_radius);
            rl_complete.setEnabled(true);
            tv_complete.setTextColor(getResources().getColor(R.color.white));
        } else {
            rl_complete.setBackgroundColor(getResources().getColor(R.color.DDDDDD));
            rl_complete.setEnabled(false);
            tv_complete.setTextColor(getResources().getColor(R.color.text_gray_6));
            if (isZero) {
                rl_staging.setBackgroundColor(getResources().getColor(R.color.DDDDDD));
                rl_staging.setEnabled(false);
                tv_staging.setTextColor(getResources().getColor(R.color.text_gray_6));
            } else {
                rl_staging.setBackgroundColor(getResources().getColor(R.color.orange));
                rl_staging.setEnabled(true);
                tv_staging.setTextColor(getResources().getColor(R.color.white));
            }

        }
        return isZero;
    }

    /**
     * ButterKnife routes the listed views here. Most branches hide the soft keyboard first so it
     * does not cover the next screen or dialog.
     */
    @OnClick({R.id.iv_left, R.id.tv_right, R.id.ll_product, R.id.ll_order, R.id.rl_staging, R.id.rl_complete, R.id.fl_xcxm, R.id.iv_vin, R.id.ll_phone_scan, R.id.ll_car_code_scan, R.id.ll_vin_scan, R.id.ll_smck})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_left:
                onLeftClick();
                break;
            case R.id.tv_right://安检暂存单
                Utils.hideSoftKeyboard(this);
                intent = new Intent(this, AxckStagingActivity.class);
                startActivityForResult(intent, 901);
                break;
            case R.id.ll_product://消费项目
                Utils.hideSoftKeyboard(this);
                // A section is collapsed only while the other is open, so at least one of the
                // product and order sections stays visible.
                if (ll_product_content.getVisibility() == View.VISIBLE) {
                    if (ll_order_content.getVisibility() == View.VISIBLE) {
                        ll_product_content.setVisibility(View.GONE);
                        iv_product.setImageResource(R.mipmap.xfxd_down);
                    }
                } else {
                    ll_product_content.setVisibility(View.VISIBLE);
                    iv_product.setImageResource(R.mipmap.xfxd_up);
                }
                break;
            case R.id.ll_smck://扫码出库
                Utils.hideSoftKeyboard(this);
                // isDoubleClick drops a quick second tap so a scan is not started twice.
                if (!Utils.isDoubleClick()) {
                    ybsm();
                }
                break;
            case R.id.ll_order:
                Utils.hideSoftKeyboard(this);
                if (ll_order_content.getVisibility() == View.VISIBLE) {
                    if (ll_product_content.getVisibility() == View.VISIBLE) {
                        ll_order_content.setVisibility(View.GONE);
                        iv_order.setImageResource(R.mipmap.xfxd_down);
                    }
                } else {
                    ll_order_content.setVisibility(View.VISIBLE);
                    iv_order.setImageResource(R.mipmap.xfxd_up);
                }
                break;
            case R.id.rl_staging://暂存
                Utils.hideSoftKeyboard(this);
                new MessageDialog(this, "确认暂存", "确定要将信息暂存吗？", new MessageDialog.OnClickListener() {
                    @Override
                    public void onConfirmClick() {
                        // selection 0 makes handlerHttp stage once the upload finishes. A local
                        // path is uploaded first, while a server URL is split on Urls.BASE and
                        // element 1, the relative path after the prefix, is staged directly.
                        selection = 0;
                        if (!TextUtils.isEmpty(httpPath)) {
                            if (!httpPath.startsWith("http")) {
                                progressDialog = new ProgressDialog(AxckOrderActivity.this);
                                progressDialog.setTitle("提交图片中,请稍后...");
                                progressDialog.setCancelable(false);
                                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                                progressDialog.setMax(1);
                                progressDialog.show();
                                compress(path);
                            } else {
                                SaveOrderCache(httpPath.split(Urls.BASE)[1]);
                            }
                        } else {
                            // With no photo the record is still staged, with a null photo path.
                            SaveOrderCache(null);
                        }
                    }

                    @Override
                    public void onCancelClick() {

                    }
                }).show();
                break;
            case R.id.rl_complete://完成
                Utils.hideSoftKeyboard(this);
                if (!Utils.isDoubleClick()) {
                    // selection is set before validation because validation may start an upload
                    // whose completion handlerHttp routes by this value.
                    selection = 1;
                    validation();
                }
                break;
            case R.id.fl_xcxm://打开小程序
                Utils.hideSoftKeyboard(this);
                if (clickormove) {
                    intent = new Intent(this, SmallProgramActivity.class);
                    startActivity(intent);
                }

                break;
            case R.id.ll_vin_scan:
                Utils.hideSoftKeyboard(this);
                //VIN码拍照
                if (TextUtils.isEmpty(tv_car_code.getText().toString())) {
                    ToastUtil.show("请选择车辆");
                } else {
                    if (AndPermission.hasPermission(this, Manifest.permission.CAMERA)
                            && AndPermission.hasPermission(this, Manifest.permission.READ_PHONE_STATE)
                            && AndPermission.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                            && AndPermission.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        // 有权限
                        intent = new Intent(this, CameraActivity.class);
                        intent.putExtra("type", 900);
                        startActivityForResult(intent, 900);
                    } else {
                        AndPermission.with(this)
                                .requestCode(300)
                                .permission(
                                        Manifest.permission.CAMERA,
                                        Manifest.permission.READ_PHONE_STATE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .send();
                    }
                }

                break;
            case R.id.iv_vin:
                Utils.hideSoftKeyboard(this);
                // Opens the current photo full screen; showDialog does nothing when httpPath is
                // empty.
                showDialog(httpPath);
                break;
            case R.id.ll_phone_scan:
                Utils.hideSoftKeyboard(this);
                //手机号扫码
                if (!Utils.isDoubleClick()) {
                    // Phone scanning uses ScanActivity type 7 with request 899, or permission
                    // request code 100 when a permission is missing.
                    if (AndPermission.hasPermission(this, Manifest.permission.CAMERA)
                            && AndPermission.hasPermission(this, Manifest.permission.READ_PHONE_STATE)
                            && AndPermission.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                            && AndPermission.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        // 有权限
                        intent = new Intent(this, ScanActivity.class);
                        intent.putExtra("type", 7);
                        startActivityForResult(intent, 899);
                    } else {
                        AndPermission.with(this)
                                .requestCode(100)
                                .permission(
                                        Manifest.permission.CAMERA,
                                        Manifest.permission.READ_PHONE_STATE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .send();
                    }
                }
                break;
            case R.id.ll_car_code_scan:
                Utils.hideSoftKeyboard(this);
                //车牌号扫码
                if (!Utils.isDoubleClick()) {
                    // Plate capture uses CameraActivity type 896 with request 896, or permission
                    // request code 200 when a permission is missing.
                    if (AndPermission.hasPermission(this, Manifest.permission.CAMERA)
                            && AndPermission.hasPermission(this, Manifest.permission.READ_PHONE_STATE)
                            && AndPermission.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                            && AndPermission.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        // 有权限
                        intent = new Intent(this, CameraActivity.class);
                        intent.putExtra("type", 896);
                        startActivityForResult(intent, 896);
                    } else {
                        AndPermission.with(this)
                                .requestCode(200)
                                .permission(
                                        Manifest.permission.CAMERA,
                                        Manifest.permission.READ_PHONE_STATE,
                                        Manifest.permission.READ_EXTERNAL_STORAGE,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .send();
                    }
                }
                break;
        }
    }

    /**
     * Maps each permission request code to the screen its button would have opened directly: 100
     * phone scan, 200 plate capture, 300 VIN photo, 400 barcode scan. These must match the codes
     * used in onViewClicked and ybsm.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            // 权限申请成功回调。
            if (requestCode == 100) {
                //手机号扫码
                Intent intent = new Intent(AxckOrderActivity.this, ScanActivity.class);
                intent.putExtra("type", 7);
                startActivityForResult(intent, 899);
            } else if (requestCode == 200) {
                //车牌号扫码
                Intent intent = new Intent(AxckOrderActivity.this, CameraActivity.class);
                intent.putExtra("type", 896);
                startActivityForResult(intent, 896);
            } else if (requestCode == 300) {
                //vin识别
                Intent intent = new Intent(AxckOrderActivity.this, CameraActivity.class);
                intent.putExtra("type", 900);
                startActivityForResult(intent, 900);
            } else if (requestCode == 400) {
                //扫码出库
                Intent intent = new Intent(AxckOrderActivity.this, ScanActivity.class);
                intent.putExtra("type", 4);
                startActivityForResult(intent, 894);

            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            // 权限申请失败回调。
            if (AndPermission.hasAlwaysDeniedPermission(AxckOrderActivity.this, deniedPermissions)) {
                AndPermission.defaultSettingDialog(AxckOrderActivity.this, 300)
                        .setTitle("权限申请失败")
                        .setMessage("此功能必须拥有相关权限，请您到设置页面手动授权，否则功能无法正常使用！")
                        .setPositiveButton("好，去设置")
                        .show();
            }
        }
    };

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 把结果回调给框架。
        AndPermission.onRequestPermissionsResult(requestCode/*请求码*/,
                permissions/*权限数组*/,
                grantResults/*请求结果*/,
                listener/*自定义的结果监听器*/);

    }

    /**
     * 校验
     */
    private void validation() {
        // Checks run in order and the first failure shows its toast and stops. The phone must be
        // exactly 11 characters, a plate must be present and a photo must exist.
        if (TextUtils.isEmpty(tv_phone.getText().toString()) || tv_phone.getText().toString().length() != 11) {
            ToastUtil.show("请扫描11位手机号");
        } else if (TextUtils.isEmpty(tv_car_code.getText().toString())) {
            ToastUtil.show("请扫描或选择车牌号");
        } else if (TextUtils.isEmpty(httpPath)) {
            ToastUtil.show("请扫描车架号");
        } else {
            if (prodItemModelMapMsf.size() > 0) {
                // Every tyre row's cycle field must hold exactly 4 characters. The first row that
                // fails shows a toast and ends validation before any upload.
                for (String key : map_item_selected_msf.keySet()) {
                    EditText tv_zq = map_item_selected_msf.get(key).findViewById(R.id.tv_zq);
                    if (TextUtils.isEmpty(tv_zq.getText().toString()) || tv_zq.getText().toString().length() != 4) {
                        ToastUtil.show(AxckOrderActivity.this, "请填写4位轮胎周期!");
                        return;
                    }
                }
            } else {
                ToastUtil.show(AxckOrderActivity.this, "请选择项目!");
            }
            // Like staging, a local photo is uploaded first and handlerHttp then calls order,
            // while a server URL is ordered with its relative path at once.
            if (!httpPath.startsWith("http")) {
                progressDialog = new ProgressDialog(this);
                progressDialog.setTitle("提交图片中,请稍后...");
                progressDialog.setCancelable(false);
                progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                progressDialog.setMax(1);
                progressDialog.show();
                compress(path);
            } else {
                order(httpPath.split(Urls.BASE)[1]);
            }

        }
    }

    /**
     * 扫描轮胎条码出库
     */
    private void ybsm() {
        try {
            // Camera scanning is used when no scanner service is available or its model reports
            // 100; otherwise the built-in scanner is used.
            if (SmScanUtil.getScanInterface() == null || SmScanUtil.getScanInterface().getScannerModel() == 100) {
                if (AndPermission.hasPermission(this, Manifest.permission.CAMERA)
                        && AndPermission.hasPermission(this, Manifest.permission.READ_PHONE_STATE)
                        && AndPermission.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        && AndPermission.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    // 有权限
                    Intent intent = new Intent(this, ScanActivity.class);
                    // Camera scan result comes back under request 894 and is passed on to the
                    // query screen.
                    intent.putExtra("type", 4);
                    startActivityForResult(intent, 894);
                } else {
                    AndPermission.with(this)
                            .requestCode(400)
                            .permission(
                                    Manifest.permission.CAMERA,
                                    Manifest.permission.READ_PHONE_STATE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .send();
                }
            } else {
                // The wait dialog and the receiver are set up together only once. Dismissing the
                // dialog, whether by the user or by the receiver, stops the scanner.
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
                    filter.addAction(ACTION_DATA_CODE_RECEIVED);
                    registerReceiver(receiver, filter);
                }
                // The dialog is shown before scanning starts, so an early broadcast still finds a
                // dialog to dismiss.
                loginDialog.show();
                SmScanUtil.getScanInterface().scan();
                handler.sendEmptyMessageDelayed(1000, 15000);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Broadcast action the receiver filters on; DATA is the extra that carries the scanned text.
     */
    private final String ACTION_DATA_CODE_RECEIVED = "com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED";
    private final String DATA = "data";
    /**
     * 商米扫描
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        // Takes a hardware scan result: closes the wait dialog, stops the scanner, checks and
        // normalises the code, then opens the query screen unless the tyre is already listed.
        @Override
        public void onReceive(Context context, Intent intent) {
            if (loginDialog != null) {
                loginDialog.dismiss();
            }
            String code = intent.getStringExtra(DATA);
            if (null != code && !code.isEmpty()) {
                try {
                    if (SmScanUtil.getScanInterface() != null)
                        SmScanUtil.getScanInterface().stop();
                    // Newlines are stripped before the digit check, so a trailing line break from
                    // the scanner does not reject the code.
                    code = code.replaceAll("\n", "");
                    String number = "0123456789";
                    boolean noNum = false;
                    // Any character outside 0 to 9 marks the code invalid; "12A45" sets noNum and
                    // shows the digits-only toast.
                    for (int i = 0; i < code.length(); i++) {
                        if (!number.contains(code.substring(i, i + 1))) {
                            noNum = true;
                        }
                    }
                    if (noNum) {
                        MLog.i("code=", code);
                        ToastUtil.show(AxckOrderActivity.this, "条码必须为整数，请扫描11位条形码");
                    } else {
                        // A 10-digit code gets "8" in front to make 11 digits: "1234567890"
                        // becomes "81234567890". Codes of any other length pass unchanged.
                        if (code.length() == 10) {
                            code = "8" + code;
                        }
                        // An already-listed barcode is refused, so the same tyre cannot be added
                        // twice.
                        if (prodItemModelMapMsf.size() > 0 && prodItemModelMapMsf.containsKey(code)) {
                            ToastUtil.show(AxckOrderActivity.this, "轮胎条码已添加，请扫码其他条码");
                        } else {
                            Intent intent1 = new Intent(AxckOrderActivity.this, ScanQueryActivity.class);
                            intent1.putExtra("isJg", 1);
                            intent1.putExtra("barCode", code);
                            intent1.putExtra("type", 1);
                            intent1.putExtra("isAxck", 1);
                            // Request 895 comes back to onActivityResult, which builds the rows
                            // from the shared map.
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
        Intent intent;
        // Results without an Intent are ignored. Result code 111 starts another scan through ybsm,
        // whatever the request code.
        if (data != null) {
            if (resultCode == 111) {
                ybsm();
            } else {
                switch (requestCode) {
                    case 894://扫码出库
                        // A camera-scanned barcode goes through the same query screen as a
                        // hardware scan, flagged with isAxck, and returns under 895.
                        intent = new Intent(this, ScanQueryActivity.class);
                        intent.putExtra("barCode", data.getStringExtra("barCode"));
                        intent.putExtra("type", 1);
                        intent.putExtra("isAxck", 1);
                        startActivityForResult(intent, 895);
                        break;
                    case 895://扫码出库返回
                        // The rows are rebuilt only when the shared map has entries, so an empty
                        // return leaves the current rows as they are.
                        if (LinkedHashMapShare.getInstance().getMemoryMapMsf().size() != 0) {
                            addProdItemModelMsf(LinkedHashMapShare.getInstance().getMemoryMapMsf());
                        }
                        break;
                    case 896:
                        //车牌
                        String carCode = data.getStringExtra("carCode");
                        // Setting the plate text fires its watcher, then the owner lookup runs
                        // with an empty phone.
                        tv_car_code.setText(carCode);
                        GetOwnerCarVinInfo("", carCode);
                        break;
                    case 899:
                        //扫码点击查询按钮
                        String result = data.getStringExtra("result");
                        // A scanned phone number is looked up with an empty plate;
                        // GetOwnerCarVinInfo puts the number into the field.
                        GetOwnerCarVinInfo(result, "");
                        break;
                    case 900:
                        //VIN
                        String VIN = data.getStringExtra("VIN");
                        String path = data.getStringExtra("bitmap");
                        // A new photo makes httpPath a local path, so the next stage or completion
                        // uploads it. Clearing the drawable first makes ImageView load the file
                        // again even when the camera reuses the same path, because setImageURI
                        // skips an unchanged URI.
                        if (path != null) {
                            this.path = path;
                            iv_vin.setImageDrawable(null);
                            iv_vin.setImageURI(Uri.fromFile(new File(path)));
                            httpPath = path;
                            calculateView();
                        }
                        // An empty VIN clears the vehicle fields on the owner entity and the
                        // labels; a recognised VIN is verified by GetVIN, which fills them.
                        if (TextUtils.isEmpty(VIN)) {
                            vin = null;
                            tv_vin.setText("");
                            tv_car_model.setText("");
                            carOwnerEntity.setBrand("");
                            carOwnerEntity.setCarModel("");
                            carOwnerEntity.setCarYear("");
                            carOwnerEntity.setDisplacement("");
                            carOwnerEntity.setDrivingMode("");
                        } else {
                            tv_vin.setText(VIN);
                            GetVIN();
                        }
                        break;
                    case 901://暂存
                        // Loading a staged record clears the whole form first, so nothing from the
                        // current entry mixes with the record.
                        clearAll();
                        orderCache = (OrderCache) data.getSerializableExtra("OrderCache");
                        if (orderCache != null) {
                            CacheCode = orderCache.getCacheCode();
                            // Keeping the record ID and cache code means the next stage updates
                            // this record, or an order made from it refers to it.
                            id = orderCache.getID();
                            if (orderCache.getNewCarOwner() != null) {
                                carOwnerEntity = orderCache.getNewCarOwner();
                                tv_phone.setText(carOwnerEntity.getMobile());
                                tv_car_code.setText(carOwnerEntity.getCarCode());
                                tv_vin.setText(carOwnerEntity.getVINCode());
                                // A stored photo path is made into a full URL. Its "http" prefix
                                // stops a second upload, and staging again sends the same relative
                                // path.
                                if (!TextUtils.isEmpty(carOwnerEntity.getVinPhotoUrl())) {
                                    Glide.with(this)
                                            .load(Urls.BASE + carOwnerEntity.getVinPhotoUrl())
                                            .into(new SimpleTarget<Drawable>() {
                                                @Override
                                                public void onResourceReady(@NonNull
                                                                                    Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                                    iv_vin.setImageDrawable(resource);
                                                }
                                            });
                                    httpPath = Urls.BASE + carOwnerEntity.getVinPhotoUrl();
                                } else {
                                    iv_vin.setImageResource(R.mipmap.image_error);
                                    httpPath = null;
                                }
                                // Builds the vehicle label from whichever parts are set, separated
                                // by spaces; brand "A", model "B" and year "2019" give "A B 2019
                                // ".
                                StringBuffer sf = new StringBuffer("");
                                if (!TextUtils.isEmpty(carOwnerEntity.getBrand())) {
                                    sf.append(carOwnerEntity.getBrand() + " ");
                                }
                                if (!TextUtils.isEmpty(carOwnerEntity.getCarModel())) {
                                    sf.append(carOwnerEntity.getCarModel() + " ");
                                }
                                if (!TextUtils.isEmpty(carOwnerEntity.getCarYear())) {
                                    sf.append(carOwnerEntity.getCarYear() + " ");
                                }
                                if (!TextUtils.isEmpty(carOwnerEntity.getDisplacement())) {
                                    sf.append(carOwnerEntity.getDisplacement() + " ");
                                }
                                if (!TextUtils.isEmpty(carOwnerEntity.getDrivingMode())) {
                                    sf.append(carOwnerEntity.getDrivingMode());
                                }
                                tv_car_model.setText(sf.toString());
                            }
                            // Staged barcodes are turned into items keyed by barcode, keeping
                            // their cycle and product name, and then shown as rows.
                            if (orderCache.getNewBarCodeInputDto() != null && orderCache.getNewBarCodeInputDto().size() > 0) {
                                for (BarCodeEntity barCodeEntity : orderCache.getNewBarCodeInputDto()) {
                                    ProdItemModel p = new ProdItemModel();
                                    p.setLeadTime(barCodeEntity.getCyleNum());
                                    p.setBarCode(barCodeEntity.getBarCode());
                                    p.setProductName(barCodeEntity.getProductName());
                                    prodItemModelMapMsf.put(barCodeEntity.getBarCode(), p);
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
     * 添加所选项目
     */
    private void addProdItemModelMsf(HashMap<String, ProdItemModel> prodItemModelHashMap) {
        // Rebuilds the tyre list from scratch: every row view and its map entry is discarded, then
        // one row is inflated per key. The placeholder is shown first and hidden as soon as a row
        // is added.
        tv_no_mjslt.setVisibility(View.VISIBLE);
        ll_order_mjslt_items.removeAllViews();
        map_item_selected_msf.clear();
        for (String key : prodItemModelHashMap.keySet()) {
            ProdItemModel pimMap = prodItemModelHashMap.get(key);
            View v = LayoutInflater.from(this).inflate(R.layout.axck_order_item, null);
            TextView tv_tm = (TextView) v.findViewById(R.id.tv_tm);
            EditText tv_zq = (EditText) v.findViewById(R.id.tv_zq);
            LinearLayout ll_order_itemDelete = (LinearLayout) v.findViewById(R.id.ll_order_itemDelete);
            tv_tm.setText(key);
            if (!TextUtils.isEmpty(pimMap.getLeadTime())) {
                tv_zq.setText(pimMap.getLeadTime());
            }
            // The whole cycle value is selected on focus and on each click, so a new four-digit
            // value replaces it without manual deletion.
            tv_zq.setSelectAllOnFocus(true);
            tv_zq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tv_zq.setText(tv_zq.getText().toString());
                    Selection.selectAll(tv_zq.getText());
                }
            });
            tv_zq.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Edits are written back to the item, so a later rebuild or a return from the
                    // query screen keeps the typed cycle.
                    pimMap.setLeadTime(s.toString());
                }
            });
            TextView tv_item_name = (TextView) v.findViewById(R.id.tv_item_name);
            tv_item_name.setText(pimMap.getProductName());
            ll_order_itemDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Deleting removes the row from both the screen and the row map and the
                    // barcode from the item map, keeping the two maps aligned, then refreshes the
                    // buttons and placeholder.
                    ll_order_mjslt_items.removeView(v);
                    map_item_selected_msf.remove(key);
                    prodItemModelMapMsf.remove(key);
                    calculateView();
                    isShowItemsTitle();
                }
            });
            ll_order_mjslt_items.addView(v);
            tv_no_mjslt.setVisibility(View.GONE);
            map_item_selected_msf.put(key, v);
        }

        // When the map passed in had no entries, the item map is emptied too so it matches the
        // empty row map.
        if (map_item_selected_msf.size() == 0) {
            prodItemModelMapMsf.clear();
        }
        calculateView();
    }

    private void isShowItemsTitle() {
        // Shows the placeholder once the item map is empty; hiding it is left to
        // addProdItemModelMsf.
        boolean lt = false;
        if (prodItemModelMapMsf.size() > 0) {
            lt = true;
        }
        if (!lt) {
            tv_no_mjslt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 开单
     */
    private void order(String path) {
        // Builds the order body from the current fields and the relative photo path. Cycle values
        // come from the row views, so every key in prodItemModelMapMsf needs a row in
        // map_item_selected_msf.
        CreateOrderEntity createOrderEntity = new CreateOrderEntity();
        createOrderEntity.setCacheCode(CacheCode);
        carOwnerEntity.setMobile(tv_phone.getText().toString());
        carOwnerEntity.setCarCode(tv_car_code.getText().toString());
        carOwnerEntity.setVINCode(tv_vin.getText().toString());
        carOwnerEntity.setVinPhotoUrl(path);
        createOrderEntity.setCarOwner(carOwnerEntity);
        List<BarCodeEntity> list = new ArrayList<>();
        for (String key : prodItemModelMapMsf.keySet()) {
            TextView tv_zq = map_item_selected_msf.get(key).findViewById(R.id.tv_zq);
            BarCodeEntity barCodeEntity = new BarCodeEntity();
            barCodeEntity.setBarCode(key);
            barCodeEntity.setCyleNum(tv_zq.getText().toString());
            list.add(barCodeEntity);
        }
        createOrderEntity.setBarCodeInputDto(list);
        orderMessage = gson.toJson(createOrderEntity);
        MLog.i("开单提交的信息：" + orderMessage);
        // Without a network only the loading dialog is closed, and no order is sent.
        if (Utils.isNetworkAvailable(this)) {
            createOrder();
        } else {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    private void createOrder() {
        MLog.i("开单数据：" + orderMessage);
        JSONObject jsonObject = null;
        try {
            // The Gson output is parsed back into a JSONObject because the Volley helper takes a
            // JSONObject body.
            jsonObject = new JSONObject(orderMessage);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                MLog.i(volleyError.toString());
                // HTTP 401 shows the re-login prompt through handler; any other failure shows the
                // generic network toast.
                if (volleyError.networkResponse != null && volleyError.networkResponse.statusCode == 401) {
                    //重新登录
                    handler.sendEmptyMessage(1001);
                } else {
                    ToastUtil.showNetworkError(AxckOrderActivity.this);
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
                    // On success, Result holds the new order id, which opens the details screen,
                    // and this screen closes. On failure the server's Message is shown through
                    // handler message 2001.
                    if (status) {
                        String orderResult = jsonObject.getString("Result");//订单号
                        ToastUtil.show(AxckOrderActivity.this, "开单成功!");
                        Intent order = new Intent(AxckOrderActivity.this, AxpOrderDetailsActivity.class);
                        order.putExtra("OrderId", orderResult);
                        startActivity(order);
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
            // The shared loading dialog is created lazily and shown only if it is not already
            // visible, so back-to-back calls do not stack dialogs.
            if (dialog == null) {
                dialog = Utils.createLoadingDialog(this, "请稍后...");
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
            HttpVolley.sendNetworkConnectionJson(Urls.PostCreateOrder, jsonObject, lj, handler);
        }
    }

    private void showDialog(final String imagePath) {
        // Empty paths show nothing. URLs are loaded with Glide and local paths straight from the
        // file; tapping the close icon, the image or the background closes the dialog.
        if (!TextUtils.isEmpty(imagePath)) {
            final AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.tch_style)).create();
            // Back closes the preview but a touch outside does not; the content covers the window
            // anyway.
            alertDialog.setCancelable(true);
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
            Window win = alertDialog.getWindow();
            // Zero padding and match-parent size make the window fill the screen. This is done
            // after show, because the window attributes are final only then.
            win.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            win.setAttributes(lp);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_full_screnn_img, null);
            ImageView iv_content = (ImageView) view.findViewById(R.id.iv_content);
            ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
            LinearLayout ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
            if (imagePath.startsWith("http")) {
                Glide.with(this).load(imagePath).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(@NonNull
                                                        Drawable resource, @Nullable Transition<? super Drawable> transition) {
                        iv_content.setImageDrawable(resource);
                    }
                });
            } else {
                iv_content.setImageURI(Uri.fromFile(new File(imagePath)));
            }
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
            iv_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
            ll_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    alertDialog.dismiss();
                }
            });
            win.setContentView(view);
        }

    }

    /**
     * 选择车牌号
     */
    private void showCarCodePopup() {
        // Lists the lookup matches for a single choice. Confirming copies the chosen owner's
        // phone, plate, VIN, photo and vehicle text into the form.
        View view = LayoutInflater.from(this).inflate(R.layout.popup_rcv_one, null);
        RecyclerView rcv = (RecyclerView) view.findViewById(R.id.rcv);
        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        TextView tv_select = (TextView) view.findViewById(R.id.tv_select);
        rcv.setLayoutManager(new LinearLayoutManager(this));
        carCodeList = new ArrayList<>();
        // The choice is reset for each popup, so an index from an earlier list is not reused
        // against new matches.
        selectPosition = -1;
        carCodeList.addAll(currentList);
        carCodeAdapter = new SelectOwenAdapter(carCodeList, this);
        rcv.setAdapter(carCodeAdapter);
        carCodeAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onClickListener(View view, int position) {
                carCodeAdapter.setSelectPosition(position);
                selectPosition = position;
            }
        });
        tv_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectPosition == -1) {
                    ToastUtil.show("请选择一项信息");
                } else {
                    carCodePop.dismiss();
                    // lastList keeps a snapshot of the matches that led to the confirmed choice.
                    lastList.clear();
                    lastList.addAll(currentList);
                    tv_phone.setText(carCodeList.get(selectPosition).getMobile());
                    tv_car_code.setText(carCodeList.get(selectPosition).getCarCode());
                    // carOwnerEntity now refers to the list element itself, so later setters in
                    // order or SaveOrderCache write into that element.
                    carOwnerEntity = carCodeList.get(selectPosition);
                    if (carOwnerEntity == null) {
                        carOwnerEntity = new CarOwnerEntity();
                    }
                    if (!TextUtils.isEmpty(carOwnerEntity.getVINCode())) {
                        tv_vin.setText(carOwnerEntity.getVINCode());
                    } else {
                        tv_vin.setText("");
                    }
                    if (!TextUtils.isEmpty(carOwnerEntity.getVinPhotoUrl())) {
                        Glide.with(AxckOrderActivity.this)
                                .load(Urls.BASE + carOwnerEntity.getVinPhotoUrl())
                                .into(new SimpleTarget<Drawable>() {
                                    @Override
                                    public void onResourceReady(@NonNull
                                                                        Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                        iv_vin.setImageDrawable(resource);
                                    }
                                });
                        // A stored photo makes httpPath a full URL, so submitting does not upload
                        // again; with no stored photo httpPath becomes null and completion is
                        // blocked until a photo is taken.
                        httpPath = Urls.BASE + carOwnerEntity.getVinPhotoUrl();
                    } else {
                        iv_vin.setImageResource(R.mipmap.image_error);
                        httpPath = null;
                    }
                    StringBuffer sf = new StringBuffer("");
                    if (!TextUtils.isEmpty(carOwnerEntity.getBrand())) {
                        sf.append(carOwnerEntity.getBrand() + " ");
                    }
                    if (!TextUtils.isEmpty(carOwnerEntity.getCarModel())) {
                        sf.append(carOwnerEntity.getCarModel() + " ");
                    }
                    if (!TextUtils.isEmpty(carOwnerEntity.getCarYear())) {
                        sf.append(carOwnerEntity.getCarYear() + " ");
                    }
                    if (!TextUtils.isEmpty(carOwnerEntity.getDisplacement())) {
                        sf.append(carOwnerEntity.getDisplacement() + " ");
                    }
                    if (!TextUtils.isEmpty(carOwnerEntity.getDrivingMode())) {
                        sf.append(carOwnerEntity.getDrivingMode());
                    }
                    tv_car_model.setText(sf.toString());
                    calculateView();
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                carCodePop.dismiss();
            }
        });
        carCodePop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        carCodePop.setOutsideTouchable(false);
        carCodePop.setBackgroundDrawable(new BitmapDrawable());
        carCodePop.setTouchable(true);
        carCodePop.setFocusable(true);
        //设置外部背景半透明
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        carCodePop.setAnimationStyle(R.style.mypopwindow_anim_style);
        carCodePop.showAtLocation(ll_buttom_menu, Gravity.BOTTOM, 0, 0);
        carCodePop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //恢复透明
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
                if (lastList.size() == 0) {
                    lastList.addAll(currentList);
                }
            }
        });
    }

    /**
     * 通过手机号或车牌号获取车架号
     */
    private void GetOwnerCarVinInfo(final String phone, String CarCode) {
        // Fetches owner and vehicle matches by phone or plate, with the other value left empty.
        // Matches open the selection popup, and the phone field is filled from the scan as
        // described below.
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
                        currentList = gson.fromJson(result, new TypeToken<List<CarOwnerEntity>>() {
                        }.getType());
                        if (currentList != null && currentList.size() > 0) {
                            showCarCodePopup();
                            // When matches exist, the scanned phone fills the field only if it is
                            // still empty, since the popup choice sets it too. With no matches,
                            // any scanned phone fills the field so the entry can go on as a new
                            // owner.
                            if (!TextUtils.isEmpty(phone) && TextUtils.isEmpty(tv_phone.getText().toString())) {
                                tv_phone.setText(phone);
                            }
                        } else {
                            if (!TextUtils.isEmpty(phone)) {
                                tv_phone.setText(phone);
                            }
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
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    //重新登录
                    handler.sendEmptyMessage(1001);
                } else {
                    ToastUtil.showNetworkError(AxckOrderActivity.this);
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

            String path = Urls.GetOwnerCarVinInfo;
            // The query is built by concatenation; a phone lookup gives "?Mobile=<phone>&CarCode="
            // with an empty plate value.
            path = path + "?Mobile=" + phone;
            path = path + "&CarCode=" + CarCode;
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * VIN码查询
     */
    private void GetVIN() {
        // Posts the VIN shown in tv_vin. A decoded result fills the vehicle fields and label, any
        // missing part being set to an empty string; an empty result or a failure shows the prompt
        // and clears the VIN and vehicle fields.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("Vincode", tv_vin.getText().toString());
        MLog.i("查询VIN码：" + map.toString());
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
                            if (!TextUtils.isEmpty(vin.getBrand())) {
                                sf.append(vin.getBrand() + " ");
                                carOwnerEntity.setBrand(vin.getBrand());
                            } else {
                                carOwnerEntity.setBrand("");
                            }
                            if (!TextUtils.isEmpty(vin.getModel())) {
                                sf.append(vin.getModel() + " ");
                                carOwnerEntity.setCarModel(vin.getModel());
                            } else {
                                carOwnerEntity.setCarModel("");
                            }
                            if (!TextUtils.isEmpty(vin.getYear())) {
                                sf.append(vin.getYear() + " ");
                                carOwnerEntity.setCarYear(vin.getYear());
                            } else {
                                carOwnerEntity.setCarYear("");
                            }
                            if (!TextUtils.isEmpty(vin.getDisplacement())) {
                                sf.append(vin.getDisplacement() + " ");
                                carOwnerEntity.setDisplacement(vin.getDisplacement());
                            } else {
                                carOwnerEntity.setDisplacement("");
                            }
                            if (!TextUtils.isEmpty(vin.getDrivingMode())) {
                                sf.append(vin.getDrivingMode());
                                carOwnerEntity.setDrivingMode(vin.getDrivingMode());
                            } else {
                                carOwnerEntity.setDrivingMode("");
                            }
                            tv_car_model.setText(sf.toString());
                        } else {
                            showVinPromptDialog(2);
                            carOwnerEntity.setBrand("");
                            carOwnerEntity.setCarModel("");
                            carOwnerEntity.setCarYear("");
                            carOwnerEntity.setDisplacement("");
                            carOwnerEntity.setDrivingMode("");
                            vin = null;
                            tv_vin.setText("");
                            tv_car_model.setText("");
                        }
                    } else {
                        showVinPromptDialog(2);
                        carOwnerEntity.setBrand("");
                        carOwnerEntity.setCarModel("");
                        carOwnerEntity.setCarYear("");
                        carOwnerEntity.setDisplacement("");
                        carOwnerEntity.setDrivingMode("");
                        vin = null;
                        tv_vin.setText("");
                        tv_car_model.setText("");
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
                // Only HTTP 401 gets feedback, the re-login prompt; other errors just close the
                // loading dialog.
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    //重新登录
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
            HttpVolley.volleStringRequestPost(Urls.VIN, map, ncbv);
        }
    }

    /**
     * VIN码校验提示
     */
    private void showVinPromptDialog(int type) {
        // Type 2 hides the cancel button and its divider and sets the invalid-VIN message, leaving
        // a single confirm button. Confirm closes both this prompt and the shared loading dialog.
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
            }
        });
        vinPrompt.show();

    }

    /**
     * Media type given to the uploaded photo part.
     */
    private final MediaType MEDIA_TYPE_JPG = MediaType.parse("image/jpg");

    /**
     * 压缩图片
     */
    private void compress(String path) {
        // A missing file sends message 3 to handlerHttp, which closes the progress dialog and asks
        // for a new photo. A compressed copy goes to saveImage; a compression error only closes
        // the progress dialog.
        File file = null;
        try {
            file = new File(path);
        } catch (Exception e) {
            handlerHttp.sendEmptyMessage(3);
            e.printStackTrace();
        }
        if (file != null && file.exists()) {
            Luban.get(this)
                    .load(file)                     //传人要压缩的图片
                    .putGear(Luban.THIRD_GEAR)      //设定压缩档次
                    .setCompressListener(new OnCompressListener() { //设置回调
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
                    }).launch();
        } else {
            handlerHttp.sendEmptyMessage(3);
        }
    }

    private void saveImage(File file) {
        // Uploads the file as a multipart part named "file", with the same auth, version and
        // device headers as the other requests.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("file", file.getName(),
                RequestBody.create(MEDIA_TYPE_JPG, file));

        String device;
        // The device header is "POS" for a fixed set of model names and "Android" for every other
        // device.
        if (Utils.getModel().equals("V2_PRO") || Utils.getModel().equals("P1N") ||
                Utils.getModel().equals("V1s") || Utils.getModel().equals("APOS A8") || Utils.getModel().equals("N900")) {
            device = "POS";
        } else {
            device = "Android";
        }
        RequestBody requestBody = builder.build();
        Request request = new Request.Builder()
                .url(Urls.Upload)
                .addHeader("Authorization", SharedTools.getString(SharedTools.AUTHORIZATION))
                .addHeader("VersionNum", HttpVolley.VersionName)
                .addHeader("LoginDevice", device)
                .addHeader("IsUpdateNow", HttpVolley.IsUpdateNow)
                .post(requestBody)
                .build();
        // OkHttp runs these callbacks on a background thread, so results go to handlerHttp and are
        // handled on the main thread.
        MyApplication.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                MLog.i("图片提交失败");
                // A failed upload closes the progress dialog and reports a network error.
                handlerHttp.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                progressDialog.dismiss();
                try {
                    // The first element of the Result list is kept as the relative photo path; an
                    // empty or missing list sends message 3 instead of continuing.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    List<String> list = gson.fromJson(jsonObject.getString("Result"), new com.google.gson.reflect.TypeToken<List<String>>() {
                    }.getType());
                    if (list != null && list.size() > 0) {
                        Result = list.get(0);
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

    /**
     * Continues on the main thread after an upload. 1 goes on to stage or order, depending on
     * selection. 2 closes the progress dialog and reports a network error. 3 closes the progress
     * dialog and asks for a new photo.
     */
    @SuppressLint("HandlerLeak")
    Handler handlerHttp = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // selection is read when the message arrives, so it reflects the last button
                    // pressed before the upload finished.
                    switch (selection) {
                        case 0://暂存
                            SaveOrderCache(Result);
                            break;
                        case 1://完成
                            order(Result);
                            break;
                    }
                    break;
                case 2://网络失败
                    progressDialog.dismiss();
                    ToastUtil.showNetworkError(AxckOrderActivity.this);
                    break;
                case 3://图片出现问题,请重新拍照选择!
                    progressDialog.dismiss();
                    ToastUtil.show(AxckOrderActivity.this, "图片出现问题,请重新拍照选择!");
                    break;
            }
        }
    };

    /**
     * 安心出库 修改或者新增暂存明细
     */
    private void SaveOrderCache(String path) {
        // Creates or updates a staged record. A loaded record keeps its ID so the server updates
        // it. The form's phone, plate, VIN and photo path are copied into both the record and the
        // owner entity before posting.
        if (orderCache == null) {
            orderCache = new OrderCache();
        }
        orderCache.setID(id);
        orderCache.setMobile(tv_phone.getText().toString());
        orderCache.setCarCode(tv_car_code.getText().toString());

        carOwnerEntity.setMobile(tv_phone.getText().toString());
        carOwnerEntity.setCarCode(tv_car_code.getText().toString());
        carOwnerEntity.setVINCode(tv_vin.getText().toString());
        carOwnerEntity.setVinPhotoUrl(path);
        orderCache.setNewCarOwner(carOwnerEntity);
        orderCache.setVersion(1);
        // With no barcodes, the record is staged with an empty list, so tyres deleted from a
        // loaded record stay deleted.
        if (prodItemModelMapMsf.size() > 0) {
            List<BarCodeEntity> newBarCodeInputDto = new ArrayList<>();
            for (String key : prodItemModelMapMsf.keySet()) {
                // The cycle comes from the row's text field, while the product name and end
                // product code come from the stored item.
                TextView tv_zq = map_item_selected_msf.get(key).findViewById(R.id.tv_zq);
                BarCodeEntity barCodeEntity = new BarCodeEntity();
                barCodeEntity.setBarCode(key);
                barCodeEntity.setCyleNum(tv_zq.getText().toString());
                barCodeEntity.setProductName(prodItemModelMapMsf.get(key).getProductName());
                barCodeEntity.setEndProductCode(prodItemModelMapMsf.get(key).getEndProductCode());
                newBarCodeInputDto.add(barCodeEntity);
            }
            orderCache.setNewBarCodeInputDto(newBarCodeInputDto);
        } else {
            orderCache.setNewBarCodeInputDto(new ArrayList<BarCodeEntity>());
        }

        MLog.i("安心出库 修改或者新增暂存明细：" + gson.toJson(orderCache));

        JSONObject jsonObject = null;
        try {
            // Gson output is parsed into a JSONObject for the Volley JSON request.
            jsonObject = new JSONObject(gson.toJson(orderCache));
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                MLog.i(volleyError.toString());
                if (volleyError.networkResponse != null && volleyError.networkResponse.statusCode == 401) {
                    //重新登录
                    handler.sendEmptyMessage(1001);
                } else {
                    ToastUtil.showNetworkError(AxckOrderActivity.this);
                }
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                MLog.i("安心出库 修改或者新增暂存明细:" + jsonObject.toString());
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                try {
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        ToastUtil.show("暂存成功");
                        // After a successful stage the form is reset and the staged record let go,
                        // so what is entered next is staged or ordered as a new record.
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
     * Resets the whole form and the shared item map. The final calculateView sees every input
     * empty and disables both buttons; the staged-record ID and cache code are left for the caller
     * to handle.
     */
    private void clearAll() {
        LinkedHashMapShare.getInstance().getMemoryMapMsf().clear();
        prodItemModelMapMsf.clear();
        tv_no_mjslt.setVisibility(View.VISIBLE);
        ll_order_mjslt_items.removeAllViews();
        map_item_selected_msf.clear();
        carOwnerEntity = new CarOwnerEntity();
        lastList.clear();
        iv_vin.setImageResource(R.mipmap.image_error);
        httpPath = null;
        tv_phone.setText("");
        tv_car_code.setText("");
        tv_vin.setText("");
        vin = null;
        tv_car_model.setText("");
        calculateView();
    }
}
