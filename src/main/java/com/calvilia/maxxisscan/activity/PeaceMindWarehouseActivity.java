/*
 * Runs a customer check-in form that collects an 11-digit phone number, a plate and a VIN photo,
 * links them to a stored customer and car, and then opens the order screen. Typing an 11-digit
 * number, scanning a plate, or arriving with a CarCode extra calls GetConsumerEntryByEntry, which
 * fills consumerEntry, consumerCarEntry, the VIN fields and httpPath. A VIN scan stores a local
 * photo path and calls GetVIN, which fills vin and the model text. "Next" either compresses and
 * uploads a local photo, with handlerHttp passing the returned path to SaveConsumerEntryByEntry,
 * or saves at once. A successful save chains getCustomerByCarCode, then getCarById, then
 * NewAxckOrderActivity, all sharing one loading dialog.
 */
package com.calvilia.maxxisscan.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.calvilia.maxxisscan.activity.base.BaseActivity;
import com.calvilia.maxxisscan.activity.base.BaseAdapter;
import com.calvilia.maxxisscan.activity.order.NewAxckOrderActivity;
import com.calvilia.maxxisscan.adapter.SelectRcvAdapter;
import com.calvilia.maxxisscan.application.MyApplication;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.CameraActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.adapter.VINDialogAdapter;
import com.calvilia.maxxisscan.palmeshop.bean.Car;
import com.calvilia.maxxisscan.palmeshop.bean.ConsumerCarEntry;
import com.calvilia.maxxisscan.palmeshop.bean.ConsumerCarTypeEntry;
import com.calvilia.maxxisscan.palmeshop.bean.ConsumerEntry;
import com.calvilia.maxxisscan.palmeshop.bean.ConsumerEntrySave;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.calvilia.maxxisscan.palmeshop.bean.VIN;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.ListenerJSONObject;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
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
 * 安心出库
 */

public class PeaceMindWarehouseActivity extends BaseActivity {


    /**
     * Starts ScanActivity with request code 899; the scanned number comes back in onActivityResult
     * and is written into et_phone.
     */
    @BindView(R.id.iv_phone_scan)
    ImageView iv_phone_scan;
    /**
     * Holds the plate that lookups match cars against and that the save request sends; tapping it
     * opens the plate picker when the loaded customer has cars.
     */
    @BindView(R.id.tv_car_code)
    TextView tv_car_code;
    /**
     * Starts CameraActivity with request code 896; the returned "carCode" triggers a lookup by
     * plate.
     */
    @BindView(R.id.iv_car_code_scan)
    ImageView iv_car_code_scan;
    /**
     * Its text is the VIN that GetVIN queries and that every save branch sends as VINCode.
     */
    @BindView(R.id.tv_vin)
    TextView tv_vin;
    /**
     * Shows the VIN photo, either from the server or from a local file; tapping it shows httpPath
     * full screen.
     */
    @BindView(R.id.iv_vin)
    ImageView iv_vin;
    /**
     * Opens the VIN camera (request code 900), but only after a plate has been entered.
     */
    @BindView(R.id.ll_vin_scan)
    LinearLayout ll_vin_scan;
    /**
     * Submit button; it is also the anchor view for the plate popup.
     */
    @BindView(R.id.tv_next)
    TextView tv_next;
    /**
     * When the text reaches exactly 11 characters, the text watcher starts a lookup by phone.
     */
    @BindView(R.id.et_phone)
    EditText et_phone;
    /**
     * Built from car type or VIN fields; the save request attaches a car type built from vin only
     * when this text is non-empty and vin is non-null.
     */
    @BindView(R.id.tv_car_model)
    TextView tv_car_model;

    /**
     * Created when Next has to upload a local photo; it is closed by a compression error, by the
     * upload response or by handlerHttp messages 2 and 3.
     */
    ProgressDialog progressDialog;
    /**
     * Loading dialog shared by every request here; it is created on first use and reused, so its
     * text is whichever string the first caller passed.
     */
    Dialog dialog;
    /**
     * Read from SharedTools in onCreate; its shop id scopes the customer query in
     * getCustomerByCarCode.
     */
    Employee employee;

    /**
     * Rebuilt on each showCarCodePopup call, so the dismiss calls in the popup's listeners refer
     * to the current instance.
     */
    PopupWindow carCodePop;

    /**
     * Cleared and refilled with the found customer's cars on each successful lookup response that
     * returns a customer.
     */
    List<ConsumerCarEntry> ConsumerCars;
    /**
     * Customer from the latest lookup; null means the save is sent as a new customer with
     * ConsumerId "0".
     */
    ConsumerEntry consumerEntry;
    /**
     * Car that matches the shown plate; it is reset to null before each lookup result is applied
     * and set again from the matched car.
     */
    ConsumerCarEntry consumerCarEntry;
    /**
     * Set from a car picked in the popup; the save rebuilds it from vin when a new car type has to
     * be sent.
     */
    ConsumerCarTypeEntry consumerCarTypeEntry;
    /**
     * Request body for the save, reused between attempts; a successful save replaces it with the
     * server's result, whose CarId getCarById then reads.
     */
    ConsumerEntrySave consumerEntrySave;

    /**
     * Car details from the VIN query or the VIN picker dialog; the save copies its non-empty
     * fields into the car type.
     */
    VIN vin;

    /**
     * Adapter for the plate popup; it tracks which row is highlighted.
     */
    private SelectRcvAdapter carCodeAdapter;

    /**
     * Copy of the customer's cars that backs the popup adapter, so click positions index the same
     * list.
     */
    List<ConsumerCarEntry> carCodeList;
    /**
     * Intent extra; value 1 means a "CarCode" extra should be preloaded and looked up.
     */
    int type;

    /**
     * First path returned by the image upload; handlerHttp message 1 hands it to
     * SaveConsumerEntryByEntry.
     */
    String Result;

    /**
     * Local file of the last scanned VIN photo; Next compresses and uploads this file when
     * httpPath is not a server URL.
     */
    String path;

    /**
     * Content type given to the multipart part that carries the compressed photo.
     */
    private final MediaType MEDIA_TYPE_JPG = MediaType.parse("image/jpg");
    /**
     * ButterKnife binding has to run before initView, which reads and writes the bound views and
     * registers the text watcher on et_phone.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_peace_mind_warehouse);
        ButterKnife.bind(this);
        initBaseViews();
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        initView();
    }

    /**
     * Sets the title, prepares the car list, handles a preloaded plate and attaches the phone
     * watcher.
     */
    private void initView() {
        setTitle("安心出库");
        ConsumerCars = new ArrayList<>();

        // With type 1 and a non-empty CarCode, the plate is shown and looked up at once (queryType
        // 1), so the customer's phone and car fill in without typing.
        type = getIntent().getIntExtra("type", 0);
        if (type == 1) {
            String carCode = getIntent().getStringExtra("CarCode");
            if (!TextUtils.isEmpty(carCode)) {
                tv_car_code.setText(carCode);
                GetConsumerEntryByEntry(null, carCode, 1);
            }
        }
        et_phone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The lookup fires when the text length is exactly 11; for example the 11th digit
                // triggers it, but a 12th character or a deletion back to 10 does not.
                if (s.toString().length() == 11) {
                    // isUpdate is cleared by a plate lookup just before it writes the customer's
                    // number into et_phone; that one change is skipped and the flag is set back,
                    // so a filled-in number does not start a second lookup.
                    if (isUpdate) {
                        // The number is not queried again when it equals the mobile of the
                        // customer already loaded; a new number or no loaded customer causes a
                        // query.
                        if (consumerEntry==null || TextUtils.isEmpty(consumerEntry.getConsumerMobile()) || !s.toString().equals(consumerEntry.getConsumerMobile())){
                            // Phone query (queryType 0) with an empty plate; the response replaces
                            // the plate with the customer's first car.
                            GetConsumerEntryByEntry(s.toString(), "", 0);
                        }
                    }else {
                        isUpdate = true;
                    }
                }
            }
        });
    }


    /**
     * Request codes 899, 896 and 900 here must match the cases in onActivityResult.
     */
    @OnClick({R.id.iv_phone_scan, R.id.tv_car_code, R.id.iv_car_code_scan, R.id.ll_vin_scan, R.id.tv_next,R.id.iv_vin})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.iv_phone_scan://录入手机号
                intent = new Intent(this, ScanActivity.class);
                intent.putExtra("type", 7);
                startActivityForResult(intent, 899);
                break;
            case R.id.tv_car_code://选择车牌号
                // The picker opens only when the loaded customer has at least one car; otherwise
                // the tap does nothing.
                if (consumerEntry!=null && consumerEntry.getConsumerCars()!=null && consumerEntry.getConsumerCars().size()>0) {
                    // The keyboard is hidden first so it does not cover the bottom-anchored popup.
                    Utils.hideSoftKeyboard(this);
                    showCarCodePopup(consumerEntry.getConsumerCars());
                }
                break;
            case R.id.iv_car_code_scan://车牌号扫描
                intent = new Intent(this, CameraActivity.class);
                // The "type" extra repeats the request code 896, which CameraActivity receives as
                // its mode.
                intent.putExtra("type", 896);
                startActivityForResult(intent, 896);
                break;
	    case R.id.ll_vin_scan://VIN码识别
                // A VIN scan is refused while the plate text is empty.
                if (TextUtils.isEmpty(tv_car_code.getText().toString())) {
                    ToastUtil.show("请选择车辆");
                } else {
                    intent = new Intent(this, CameraActivity.class);
                    intent.putExtra("type", 900);
                    startActivityForResult(intent, 900);
                }
                break;
            case R.id.iv_vin:
                // Shows the current photo; showDialog does nothing when httpPath is null or empty.
                showDialog(httpPath);
                break;
            case R.id.tv_next://下一步
                // Checks run in order: an 11-character phone, a non-empty plate, then a VIN photo
                // in httpPath; the first failure shows a toast and stops.
                if (TextUtils.isEmpty(et_phone.getText().toString()) || et_phone.getText().toString().length() != 11) {
                    ToastUtil.show("请扫描或输入11位手机号");
                    return;
                }else if (TextUtils.isEmpty(tv_car_code.getText().toString())) {
                    ToastUtil.show("请扫描或选择车牌号");
                    return;
                } else if (TextUtils.isEmpty(httpPath)) {
                    ToastUtil.show("请扫描VIN码");
                    return;
                } else if (!httpPath.startsWith("http")){
                    progressDialog = new ProgressDialog(this);
                    progressDialog.setTitle("提交图片中,请稍后...");
                    progressDialog.setCancelable(false);//不可以用“返回键”取消
                    progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    // A maximum of 1 on the horizontal bar, since a single photo is sent.
                    progressDialog.setMax(1);
                    progressDialog.show();
                    // Uses the path field, which the VIN scan result sets to the same file it put
                    // into httpPath.
                    compress(path);
                }else {
                    // The photo is already on the server, so the save runs with a null path and
                    // the save branches decide which VINPhoto to send.
                    SaveConsumerEntryByEntry(null);
                }
                break;
        }
    }

    /**
     * 显示VIN码图片
     * @param imagePath
     */
    private void showDialog(String imagePath){
        // The image dialog is shown only for a non-empty path; remote URLs load through Glide and
        // other values are treated as local file paths.
        if (!TextUtils.isEmpty(imagePath)) {
            // show() runs before the window is changed, and the padding, full-screen size and
            // content view are applied to the window afterwards.
            final AlertDialog alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.tch_style)).create();
            alertDialog.setCancelable(true);
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.show();
            Window win = alertDialog.getWindow();
            // Removing the decor padding and setting both dimensions to MATCH_PARENT lets the
            // image fill the screen.
            win.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = win.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            win.setAttributes(lp);
            View view = LayoutInflater.from(this).inflate(R.layout.dialog_full_screnn_img, null);
            final ImageView iv_content = (ImageView) view.findViewById(R.id.iv_content);
            ImageView iv_close = (ImageView) view.findViewById(R.id.iv_close);
            LinearLayout ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
            // An "http" prefix marks a server image loaded by Glide into a SimpleTarget; anything
            // else is read as a file URI.
            if (imagePath.startsWith("http")){
                Glide.with(this).load(imagePath).into(new SimpleTarget<Drawable>() {
                    @Override
                    public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                        iv_content.setImageDrawable(resource);
                    }
                });
            }else {
                iv_content.setImageURI(Uri.fromFile(new File(imagePath)));
            }
            // Tapping the close icon, the image or its container dismisses the dialog; the back
            // key also dismisses it, while touches outside do not.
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
     * 弹出车牌号码选择
     *
     * @param ConsumerCars
     */
    private void showCarCodePopup(List<ConsumerCarEntry> ConsumerCars) {
        // 一个自定义的布局，作为显示的内容
        View view = LayoutInflater.from(this).inflate(R.layout.popup_rcv, null);
        // Lists the customer's cars, highlights the current one, and on a pick copies that car's
        // plate, VIN, photo and model into the form.
        RecyclerView rcv = view.findViewById(R.id.rcv);
        TextView tv_cancel = view.findViewById(R.id.tv_cancel);
        rcv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter gets a fresh copy, so later changes to the caller's list do not reach the
        // open popup.
        carCodeList = new ArrayList<>();
        carCodeList.addAll(ConsumerCars);
        carCodeAdapter = new SelectRcvAdapter(carCodeList, this);
        rcv.setAdapter(carCodeAdapter);
        // The first row whose plate equals the shown plate is highlighted; with no match no row is
        // preselected.
        for (int i = 0; i < carCodeList.size(); i++) {
            if (!TextUtils.isEmpty(carCodeList.get(i).getCarCode()) && tv_car_code.getText().toString().equals(carCodeList.get(i).getCarCode())){
                carCodeAdapter.setSelectPosition(i);
                break;
            }
        }
        carCodeAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onClickListener(View view, int position) {
                // A pick highlights the row, closes the popup and then refreshes every
                // car-dependent field from the chosen entry.
                carCodeAdapter.setSelectPosition(position);
                carCodePop.dismiss();
                tv_car_code.setText(carCodeList.get(position).getCarCode());
                consumerCarEntry = carCodeList.get(position);
                consumerCarTypeEntry = consumerCarEntry.getCarType();
                if (!TextUtils.isEmpty(consumerCarEntry.getVINCode())) {
                    tv_vin.setText(consumerCarEntry.getVINCode());
                } else {
                    tv_vin.setText("");
                }
                if (!TextUtils.isEmpty(consumerCarEntry.getVINPhoto())) {
                    // The server photo is loaded asynchronously into iv_vin.
                    Glide.with(PeaceMindWarehouseActivity.this).load(Urls.BASE+consumerCarEntry.getVINPhoto()).into(new SimpleTarget<Drawable>() {
                        @Override
                        public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                            iv_vin.setImageDrawable(resource);
                        }
                    });
                    // httpPath becomes the full server URL, so Next skips the upload and saves
                    // directly.
                    httpPath = Urls.BASE+consumerCarEntry.getVINPhoto();
                } else {
                    iv_vin.setImageResource(R.mipmap.image_error);
                    // No photo on this car, so Next stays blocked until a VIN photo is scanned.
                    httpPath = null;
                }
                if (consumerCarEntry.getCarType() != null) {
                    // Non-empty fields are joined with spaces; for example brand "A", model "B",
                    // an empty year, displacement "1.6" and drive "FWD" give "A B 1.6 FWD".
                    StringBuffer sf = new StringBuffer("");
                    if (!TextUtils.isEmpty(consumerCarEntry.getCarType().getBrand())) {
                        sf.append(consumerCarEntry.getCarType().getBrand() + " ");
                    }
                    if (!TextUtils.isEmpty(consumerCarEntry.getCarType().getModel())) {
                        sf.append(consumerCarEntry.getCarType().getModel() + " ");
                    }
                    if (!TextUtils.isEmpty(consumerCarEntry.getCarType().getYear())) {
                        sf.append(consumerCarEntry.getCarType().getYear() + " ");
                    }
                    if (!TextUtils.isEmpty(consumerCarEntry.getCarType().getDisplacement())) {
                        sf.append(consumerCarEntry.getCarType().getDisplacement() + " ");
                    }
                    if (!TextUtils.isEmpty(consumerCarEntry.getCarType().getDrivingMode())) {
                        sf.append(consumerCarEntry.getCarType().getDrivingMode());
                    }
                    tv_car_model.setText(sf.toString());
                } else {
                    tv_car_model.setText("");
                }
            }
        });
        tv_cancel.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                carCodePop.dismiss();
            }
        });
        // 创建一个PopuWidow对象
        carCodePop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        carCodePop.setOutsideTouchable(true);
        // 设置背景(不设置会出现点击外部不能使pop消失)
        carCodePop.setBackgroundDrawable(new BitmapDrawable());
        carCodePop.setTouchable(true);
        //使其获取焦点
        carCodePop.setFocusable(true);
        // The activity window is dimmed to alpha 0.5 while the popup is up; the dismiss listener
        // sets it back to 1.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        //设置pop出入动画
        carCodePop.setAnimationStyle(R.style.mypopwindow_anim_style);
        // 相对于父控件的位置（例如正中央Gravity.CENTER，下方Gravity.BOTTOM等），可以设置偏移或无偏移
        carCodePop.showAtLocation(tv_next, Gravity.BOTTOM, 0, 0);

        // Every way of closing the popup (a pick, Cancel, or an outside touch) goes through this
        // listener, so the dimming is undone in each case.
        carCodePop.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
    }


    /**
     * resultCode is not checked; any result that carries data is processed, and results without
     * data are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            switch (requestCode) {
                case 896://扫描车牌号
                    // A scanned plate is shown and looked up with an empty phone (queryType 1),
                    // which may fill in the customer's number.
                    String carCode = data.getStringExtra("carCode");
                    tv_car_code.setText(carCode);
                    GetConsumerEntryByEntry("", carCode, 1);
                    break;
                case 899: // 扫描手机号结果
                    String result = data.getStringExtra("result");
                    // Setting the text runs the phone watcher, so an 11-digit scan starts a lookup
                    // by phone unless isUpdate suppresses it.
                    et_phone.setText(result);
                    et_phone.setSelection(et_phone.getText().toString().length());
                    break;
                case 900: //扫描VIN码
                    String VIN = data.getStringExtra("VIN");
                    // The "bitmap" extra holds a file path, not image data.
                    String path = data.getStringExtra("bitmap");
                    // With no path returned, the previous photo, path and httpPath stay as they
                    // were.
                    if (path!=null) {
                        this.path = path;
                        iv_vin.setImageURI(Uri.fromFile(new File(path)));
                        // httpPath now holds a local path, which makes Next upload this photo
                        // before saving.
                        httpPath = path;
                    }
                    // A missing VIN leaves the field empty; the VIN query runs only for a
                    // non-empty value.
                    tv_vin.setText(VIN);
                    if (VIN != null && !VIN.equals("")) {
                        //查询车辆信息
                        GetVIN();
                    }
                    break;
            }
        }
    }

    /**
     * Set to false right before a plate lookup writes a phone number into et_phone, so the watcher
     * skips that one change and sets it back to true.
     */
    boolean isUpdate = true;
    /**
     * Customer from the previous successful lookup; a plate lookup clears the phone field when
     * both this and the new customer lack a mobile.
     */
    ConsumerEntry lastConsumerEntry;
    /**
     * 根据手机号获取客户信息
     */
    private void GetConsumerEntryByEntry(String phone, String CarCode, int queryType) {
        //请求返回
        NetCallBackVolley ncbv = new NetCallBackVolley() {

            @Override
            public void onMyRespone(String response) {
                // The shared loading dialog closes before parsing, so a Success of false or a
                // parse error leaves the form unchanged with no message.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                MLog.i("获取的客户信息:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        // Result is mapped with Gson; a null Result means no customer, and the
                        // fields are then cleared.
                        ConsumerEntry consumer = new Gson().fromJson(result, ConsumerEntry.class);
                        if (consumer!=null) {
                            consumerEntry = consumer;
                            // The car list and the matched car are reset before a car is chosen
                            // from the new customer.
                            ConsumerCars.clear();
                            consumerCarEntry = null;
                            if (queryType==0) {//手机号查询
                                if (consumerEntry.getConsumerCars() != null && consumerEntry.getConsumerCars().size() > 0) {
                                    ConsumerCars.addAll(consumerEntry.getConsumerCars());
                                    // A phone lookup auto-selects the customer's first car and
                                    // shows its plate, VIN, photo and model.
                                    consumerCarEntry = consumerEntry.getConsumerCars().get(0);
                                    tv_car_code.setText(consumerCarEntry.getCarCode());
                                    if (!TextUtils.isEmpty(consumerCarEntry.getVINCode())) {
                                        tv_vin.setText(consumerCarEntry.getVINCode());
                                    } else {
                                        tv_vin.setText("");
                                    }
                                    if (!TextUtils.isEmpty(consumerCarEntry.getVINPhoto())) {
                                        Glide.with(PeaceMindWarehouseActivity.this).load(Urls.BASE+consumerCarEntry.getVINPhoto()).into(new SimpleTarget<Drawable>() {
                                            @Override
                                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                                iv_vin.setImageDrawable(resource);
                                            }
                                        });
                                        // The server URL goes into httpPath so Next can submit
                                        // without taking a new photo.
                                        httpPath = Urls.BASE+consumerCarEntry.getVINPhoto();
                                    } else {
                                        iv_vin.setImageResource(R.mipmap.image_error);
                                        httpPath = null;
                                    }
                                    if (consumerCarEntry.getCarType() != null) {
                                        StringBuffer sf = new StringBuffer("");
                                        if (!TextUtils.isEmpty(consumerCarEntry.getCarType().getBrand())) {
                                            sf.append(consumerCarEntry.getCarType().getBrand() + " ");
                                        }
                                        if (!TextUtils.isEmpty(consumerCarEntry.getCarType().getModel())) {
                                            sf.append(consumerCarEntry.getCarType().getModel() + " ");
                                        }
                                        if (!TextUtils.isEmpty(consumerCarEntry.getCarType().getYear())) {
                                            sf.append(consumerCarEntry.getCarType().getYear() + " ");
                                        }
                                        if (!TextUtils.isEmpty(consumerCarEntry.getCarType().getDisplacement())) {
                                            sf.append(consumerCarEntry.getCarType().getDisplacement() + " ");
                                        }
                                        if (!TextUtils.isEmpty(consumerCarEntry.getCarType().getDrivingMode())) {
                                            sf.append(consumerCarEntry.getCarType().getDrivingMode());
                                        }
                                        tv_car_model.setText(sf.toString());
                                    } else {
                                        tv_car_model.setText("");
                                    }
                                } else {
                                    // A customer without cars gets an empty plate, VIN, photo and
                                    // model, so Next then asks for a plate.
                                    tv_car_code.setText("");
                                    tv_vin.setText("");
                                    iv_vin.setImageResource(R.mipmap.image_error);
                                    httpPath = null;
                                    tv_car_model.setText("");
                                }
                            }else {//车牌号查询
                                if (!TextUtils.isEmpty(consumerEntry.getConsumerMobile())) {
                                    // isUpdate is cleared before setText so the watcher does not
                                    // start a phone lookup for the number just filled in.
                                    isUpdate = false;
                                    et_phone.setText(consumerEntry.getConsumerMobile());
                                    et_phone.setSelection(et_phone.getText().toString().length());
                                }else if (lastConsumerEntry!=null && TextUtils.isEmpty(lastConsumerEntry.getConsumerMobile())) {
                                    et_phone.setText("");
                                }
                                if (consumerEntry.getConsumerCars()!=null && consumerEntry.getConsumerCars().size()>0) {
                                    ConsumerCars.addAll(consumerEntry.getConsumerCars());
                                    // The loop does not break, so when several cars share the
                                    // shown plate the last one wins.
                                    for (ConsumerCarEntry carEntry : consumerEntry.getConsumerCars()) {
                                        if (!TextUtils.isEmpty(carEntry.getCarCode()) && carEntry.getCarCode().equals(tv_car_code.getText().toString())){
                                            consumerCarEntry = carEntry;
                                        }
                                    }
                                }
                                // With no car, or none with the shown plate, the fields are cleared.
                                if (consumerCarEntry != null) {
                                    if (!TextUtils.isEmpty(consumerCarEntry.getVINCode())) {
                                        tv_vin.setText(consumerCarEntry.getVINCode());
                                    } else {
                                        tv_vin.setText("");
                                    }
                                    if (!TextUtils.isEmpty(consumerCarEntry.getVINPhoto())) {
                                        Glide.with(PeaceMindWarehouseActivity.this).load(Urls.BASE+consumerCarEntry.getVINPhoto()).into(new SimpleTarget<Drawable>() {
                                            @Override
                                            public void onResourceReady(Drawable resource, Transition<? super Drawable> transition) {
                                                iv_vin.setImageDrawable(resource);
                                            }
                                        });
                                        httpPath = Urls.BASE+consumerCarEntry.getVINPhoto();
                                    } else {
                                        iv_vin.setImageResource(R.mipmap.image_error);
                                        httpPath = null;
                                    }
                                    if (consumerCarEntry.getCarType() != null) {
                                        StringBuffer sf = new StringBuffer("");
                                        if (!TextUtils.isEmpty(consumerCarEntry.getCarType().getBrand())) {
                                            sf.append(consumerCarEntry.getCarType().getBrand() + " ");
                                        }
                                        if (!TextUtils.isEmpty(consumerCarEntry.getCarType().getModel())) {
                                            sf.append(consumerCarEntry.getCarType().getModel() + " ");
                                        }
                                        if (!TextUtils.isEmpty(consumerCarEntry.getCarType().getYear())) {
                                            sf.append(consumerCarEntry.getCarType().getYear() + " ");
                                        }
                                        if (!TextUtils.isEmpty(consumerCarEntry.getCarType().getDisplacement())) {
                                            sf.append(consumerCarEntry.getCarType().getDisplacement() + " ");
                                        }
                                        if (!TextUtils.isEmpty(consumerCarEntry.getCarType().getDrivingMode())) {
                                            sf.append(consumerCarEntry.getCarType().getDrivingMode());
                                        }
                                        tv_car_model.setText(sf.toString());
                                    } else {
                                        tv_car_model.setText("");
                                    }
                                }else {
                                    tv_vin.setText("");
                                    iv_vin.setImageResource(R.mipmap.image_error);
                                    httpPath = null;
                                    tv_car_model.setText("");
                                }
                            }
                            // Kept for the next plate lookup's decision about clearing the phone
                            // field.
                            lastConsumerEntry = consumerEntry;
                        }else {
                            // With no customer found, a phone query drops consumerEntry so the
                            // save sends a new customer; a plate query keeps the previous
                            // consumerEntry.
                            if (queryType==0) {
                                consumerEntry = null;
                            }
                            tv_vin.setText("");
                            iv_vin.setImageResource(R.mipmap.image_error);
                            httpPath = null;
                            tv_car_model.setText("");
                            lastConsumerEntry = null;
                        }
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
                // A 401 status is forwarded to handler as message 1001; any other failure shows
                // the network-error toast.
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                }else {
                    ToastUtil.showNetworkError(PeaceMindWarehouseActivity.this);
                }
            }
        };
        //执行请求
        if (Utils.isNetworkAvailable(PeaceMindWarehouseActivity.this)) {
            if (dialog == null) {
                dialog = Utils.createLoadingDialog(PeaceMindWarehouseActivity.this, getString(R.string.app_dialog_hint));
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
            // Parameters are appended without encoding; for example phone "12345678901" and an
            // empty plate give "?Mobile=12345678901&CarCode=".
            String path = Urls.GetConsumerEntryByEntry;
            path += "?Mobile=" + phone;
            path += "&CarCode=" + CarCode;
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * 查询VIN码
     */
    private void GetVIN() {
        // Reads the VIN from tv_vin at call time, which is why onActivityResult sets the text
        // before calling this method.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("Vincode", tv_vin.getText().toString());
        MLog.i("查询VIN码：" + map.toString());
        //请求返回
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
                        // A parsed VIN fills the model text; a null result or a Success of false
                        // opens the type-2 prompt instead.
                        vin = gson.fromJson(result, VIN.class);
                        if (vin != null) {
                            StringBuffer sf = new StringBuffer("");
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
                // Apart from a 401 being forwarded as message 1001, errors here only close the
                // dialog and log; no toast appears.
                MLog.i(error.toString());
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                }
            }
        };
        //执行请求
        if (Utils.isNetworkAvailable(PeaceMindWarehouseActivity.this)) {
            // The "getData" text is used only when no loading dialog exists yet; an existing one
            // keeps its text.
            if (dialog == null) {
                dialog = Utils.createLoadingDialog(PeaceMindWarehouseActivity.this, getString(R.string.app_dialog_getData));
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
            // Sends Vincode as a POST form field.
            HttpVolley.volleStringRequestPost(Urls.VIN, map, ncbv);
        }
    }

    /**
     * 显示提示对话框
     *
     * @param type 2：没有返回车辆信息
     */
    private void showVinPromptDialog(final int type) {
        // For type 2, called from GetVIN, the divider and the cancel button are hidden and the VIN
        // warning text is set; other types keep the layout's defaults.
        final Dialog vinPrompt = new Dialog(PeaceMindWarehouseActivity.this, R.style.mystyle);
        View view = LayoutInflater.from(PeaceMindWarehouseActivity.this).inflate(R.layout.vin_message_dialog, null);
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
        // Confirm closes the prompt and any loading dialog and clears the model text, so a later
        // save attaches no car type built from vin.
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vinPrompt.dismiss();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                tv_car_model.setText("");
            }
        });
        vinPrompt.show();
    }

    /**
     * VIN码选择对话框
     */
    private void showVinDalog(final List<VIN> vinList) {
        // Lets the user choose one VIN entry from vinList and copies the choice into vin and the
        // model text.
        final AlertDialog builder = new AlertDialog.Builder(PeaceMindWarehouseActivity.this).create();
        // The dialog is shown before its window content is set, so findViewById resolves against
        // the vin_dialog layout.
        builder.show();
        builder.getWindow().setContentView(R.layout.vin_dialog);
        ImageView iv_vin_close = (ImageView) builder.findViewById(R.id.iv_vin_close);
        ListView lv_vin = builder.findViewById(R.id.lv_vin);
        LinearLayout ll_vin_determine = (LinearLayout) builder.findViewById(R.id.ll_vin_determine);

        iv_vin_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        final VINDialogAdapter adapter = new VINDialogAdapter(vinList, PeaceMindWarehouseActivity.this);
        lv_vin.setAdapter(adapter);
        lv_vin.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Selection is stored on the VIN objects: every flag is cleared and then the
                // tapped one is set, giving single choice.
                for (int i = 0; i < vinList.size(); i++) {
                    vinList.get(i).setSelect(false);
                }
                vinList.get(position).setSelect(true);
                adapter.notifyDataSetChanged();
            }
        });

        ll_vin_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                VIN selectedVin = null;
                // The first selected entry is used; with none selected a toast asks for a choice
                // and the dialog stays open.
                for (int i = 0; i < vinList.size(); i++) {
                    if (vinList.get(i).isSelect()) {
                        selectedVin = vinList.get(i);
                        break;
                    }
                }
                if (selectedVin == null) {
                    ToastUtil.show(PeaceMindWarehouseActivity.this, "请选择数据");
                } else {
                    builder.dismiss();
                    vin = selectedVin;
                    StringBuffer sf = new StringBuffer("");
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
                }
            }
        });

    }

    /**
     * A null path or a missing file leads to handlerHttp message 3, which closes the progress
     * dialog and asks for a new photo.
     */
    private void compress(String path){
        File file = null;
        try {
            file = new File(path);
        } catch (Exception e) {
            handlerHttp.sendEmptyMessage(3);
            e.printStackTrace();
        }
        if (file!=null && file.exists()) {
            // Luban compresses at THIRD_GEAR; on success the compressed file is uploaded, and on
            // error the progress dialog closes with no toast.
            Luban.get(this)
                    .load(file)                     //传入要压缩的图片
                    .putGear(Luban.THIRD_GEAR)      //设定压缩档次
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
                    }).launch();
        }else {
            handlerHttp.sendEmptyMessage(3);
        }
    }

    /**
     * 图片提交
     * @param file
     */
    private void saveImage(File file) {
        // Builds a multipart form whose "file" part carries the compressed JPEG.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("file", file.getName(), RequestBody.create(MEDIA_TYPE_JPG, file));
        String device = "Android";
        // LoginDevice is "POS" when Utils.getModel() returns one of these five names and "Android"
        // otherwise.
        if (Utils.getModel().equals("V2_PRO") || Utils.getModel().equals("P1N")
                || Utils.getModel().equals("V1s") || Utils.getModel().equals("APOS A8") || Utils.getModel().equals("N900")){
            device = "POS";
        }
        // 构建请求体
        RequestBody requestBody = builder.build();//构建请求体
        // Headers carry the stored Authorization value and HttpVolley's version fields, alongside
        // the device type.
        Request request = new Request.Builder()
                .url(Urls.Upload)//地址
                .addHeader("Authorization", SharedTools.getString(SharedTools.AUTHORIZATION))
                .addHeader("VersionNum", HttpVolley.VersionName)
                .addHeader("LoginDevice", device)
                .addHeader("IsUpdateNow", HttpVolley.IsUpdateNow)
                .post(requestBody)//添加请求体
                .build();
        // OkHttp's enqueue runs these callbacks off the main thread, which is why results go
        // through handlerHttp before any views are touched.
        MyApplication.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                MLog.i("图片提交失败");
                // A failed upload closes the progress dialog and reports a network error.
                handlerHttp.sendEmptyMessage(2);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                progressDialog.dismiss();
                try {
                    // The body string is read once and parsed; Result must be a JSON array of
                    // strings.
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    List<String> list = gson.fromJson(jsonObject.getString("Result"),  new TypeToken<List<String>>(){}.getType());
                    if (list!=null && list.size()>0) {
                        // The first returned path becomes Result, and message 1 starts the save;
                        // an empty or null list sends message 3.
                        Result = list.get(0);
                        handlerHttp.sendEmptyMessage(1);
                    }else {
                        handlerHttp.sendEmptyMessage(3);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Main-thread handler for the upload: 1 saves with Result, 2 reports a network failure, 3
     * reports an unusable image; 2 and 3 also close the progress dialog.
     */
    @SuppressLint("HandlerLeak")
    Handler handlerHttp = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://请求成功
                    SaveConsumerEntryByEntry(Result);
                    break;
                case 2://网络失败
                    progressDialog.dismiss();
                    ToastUtil.showNetworkError(PeaceMindWarehouseActivity.this);
                    break;
                case 3://请求失败
                    progressDialog.dismiss();
                    ToastUtil.show(PeaceMindWarehouseActivity.this, "图片出现问题,请重新拍照选择!");
                    break;
            }
        }
    };


    /**
     * Current VIN photo: an "http" URL for a server photo, a local file path after a scan, or null
     * when there is none; Next requires it to be non-empty.
     */
    String httpPath;
    /**
     * 保存客户
     */
    private void SaveConsumerEntryByEntry(String path) {
        // The object is reused, so fields that the current branch does not set keep their values
        // from an earlier attempt or server reply.
        if (consumerEntrySave==null) {
            consumerEntrySave = new ConsumerEntrySave();
        }
        // No customer loaded, so ConsumerId and CarId are "0" and the form values are sent as a
        // new customer and car.
        if (consumerEntry==null) {//新手机号
            consumerEntrySave.setConsumerId("0");
            consumerEntrySave.setConsumerMobile(et_phone.getText().toString());
            consumerEntrySave.setCarCode(tv_car_code.getText().toString());
            consumerEntrySave.setCarId("0");
            consumerEntrySave.setVINCode(tv_vin.getText().toString());
            // VINPhoto is set only when an upload produced a path.
            if (!TextUtils.isEmpty(path)) {
                consumerEntrySave.setVINPhoto(path);
            }
            // A car type is attached only when the model text is non-empty and vin is set, and
            // only vin's non-empty fields are copied.
            if (!TextUtils.isEmpty(tv_car_model.getText().toString()) && vin!=null) {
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
        }else {//旧手机号
            consumerEntrySave.setConsumerId(consumerEntry.getConsumerId());
            consumerEntrySave.setConsumerMobile(et_phone.getText().toString());
            // A known customer without cars gets a new car built the same way as for a new
            // customer.
            if (consumerEntry.getConsumerCars()==null || consumerEntry.getConsumerCars().size()==0) {
                consumerEntrySave.setCarCode(tv_car_code.getText().toString());
                consumerEntrySave.setCarId("0");
                consumerEntrySave.setVINCode(tv_vin.getText().toString());
                if (!TextUtils.isEmpty(path)) {
                    consumerEntrySave.setVINPhoto(path);
                }
                if (!TextUtils.isEmpty(tv_car_model.getText().toString()) && vin!=null) {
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
            }else {
                ConsumerCarEntry carEntry = null;
                // Looks for the first car whose plate equals the shown plate; no match means a new
                // car for this customer.
                for (ConsumerCarEntry car : consumerEntry.getConsumerCars()) {
                    if (!TextUtils.isEmpty(car.getCarCode()) && car.getCarCode().equals(tv_car_code.getText().toString())) {
                        carEntry = car;
                        break;
                    }
                }
                if (carEntry==null) {//新车牌号
                    consumerEntrySave.setCarCode(tv_car_code.getText().toString());
                    consumerEntrySave.setCarId("0");
                    consumerEntrySave.setVINCode(tv_vin.getText().toString());
                    if (!TextUtils.isEmpty(path)) {
                        consumerEntrySave.setVINPhoto(path);
                    }
                    if (!TextUtils.isEmpty(tv_car_model.getText().toString()) && vin!=null) {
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
                }else {
                    // An existing car keeps its CarId and plate, and the VIN text from the form is
                    // sent.
                    consumerEntrySave.setCarCode(carEntry.getCarCode());
                    consumerEntrySave.setCarId(carEntry.getCarId());
                    consumerEntrySave.setVINCode(tv_vin.getText().toString());
                    // A newly uploaded photo replaces the car's photo; the car type then comes
                    // from vin, or is an empty ConsumerCarTypeEntry when there is no model text or
                    // vin.
                    if (!TextUtils.isEmpty(path)) {
                        consumerEntrySave.setVINPhoto(path);
                        if (!TextUtils.isEmpty(tv_car_model.getText().toString()) && vin!=null) {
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
                        }else {
                            consumerEntrySave.setCarType(new ConsumerCarTypeEntry());
                        }
                    }else {
                        // With no new upload, the car's stored photo and car type are sent
                        // unchanged.
                        consumerEntrySave.setVINPhoto(carEntry.getVINPhoto());
                        consumerEntrySave.setCarType(carEntry.getCarType());
                    }
                }
            }
        }
        MLog.i("安心出库-保存客户信息：" + gson.toJson(consumerEntrySave));

        JSONObject jsonObject = null;
        try {
            // The Gson JSON is turned into a JSONObject for Volley; a JSONException leaves
            // jsonObject null.
            jsonObject = new JSONObject(gson.toJson(consumerEntrySave));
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
                    handler.sendEmptyMessage(1001);
                }  else {
                    ToastUtil.showNetworkError(PeaceMindWarehouseActivity.this);
                }
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                MLog.i("安心出库-保存客户信息:" + jsonObject.toString());
                try {
                    // On success the server's Result replaces consumerEntrySave; a CarId that is
                    // non-empty and not "0" continues to getCustomerByCarCode with the loading
                    // dialog still open, and anything else shows the failure toast.
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        consumerEntrySave = gson.fromJson(result, ConsumerEntrySave.class);
                        if (consumerEntrySave != null) {
                            if (!TextUtils.isEmpty(consumerEntrySave.getCarId()) && !consumerEntrySave.getCarId().equals("0")) {
                                getCustomerByCarCode();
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
                            ToastUtil.show("客户信息更新失败");
                        }
                    } else {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        // A Success of false forwards the server's Message to handler as what
                        // 2001.
                        String strmsg = jsonObject.getString("Message");
                        Message msg=new Message();
                        msg.obj=strmsg;
                        msg.what=2001;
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
        if (Utils.isNetworkAvailable(PeaceMindWarehouseActivity.this)) {
            if (dialog == null) {
                dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_hint));
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
            // Sends the request body as JSON; handler is passed along with the listener.
            HttpVolley.sendNetworkConnectionJson(Urls.SaveConsumerEntryByEntry, jsonObject, lj, handler);
        }
    }

    /**
     * 根据车牌号获取客户信息
     */
    private void getCustomerByCarCode() {
        // Queries the customer with Type "2", the employee's shop id and the shown plate.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("Type", "2");
        map.put("Id", employee.getShopId());
        map.put("Code", tv_car_code.getText().toString());
        MLog.i("code:"+tv_car_code.getText().toString()+"shopId:"+employee.getShopId());
        NetCallBackVolley ncbv = new NetCallBackVolley() {

            @Override
            public void onMyRespone(String response) {
                MLog.i("获取的客户信息:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    // If Success is false, the loading dialog is closed and the server's message
                    // is shown.
                    if (status) {
                        String result = jsonObject.getString("Result");
                        Customer customer = gson.fromJson(result, Customer.class);
                        // Status "1" continues to getCarById with the dialog still showing; any
                        // other status closes it and reports the customer as disabled.
                        if (customer.getStatus().equals("1")) {
                            getCarById(customer);
                        } else {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            ToastUtil.show(PeaceMindWarehouseActivity.this, "客户已被停用!");
                        }
                    } else {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        String strmsg = jsonObject.getString("Message");
                        Message msg=new Message();
                        msg.obj=strmsg;
                        msg.what=2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                MLog.i(error.toString());
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                } else {
                    ToastUtil.showNetworkError(PeaceMindWarehouseActivity.this);
                }
            }
        };
        //执行请求
        if (Utils.isNetworkAvailable(PeaceMindWarehouseActivity.this)) {
            if (dialog == null) {
                dialog = Utils.createLoadingDialog(PeaceMindWarehouseActivity.this, getString(R.string.app_dialog_hint));
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
            HttpVolley.sendNetworkConnection(Urls.GetConsumerByShop, map, ncbv, handler);
        }
    }

    /**
     * 获取车辆信息
     */
    private void getCarById(final Customer customer) {
        // Queries the car with Type "1" and the CarId from the saved result, with an empty Code.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("Type", "1");
        map.put("Id", consumerEntrySave.getCarId());
        map.put("Code", "");
        NetCallBackVolley ncbv = new NetCallBackVolley() {

            @Override
            public void onMyRespone(String response) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                MLog.i("获取车辆信息:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        // The first and last characters of Result are cut before parsing one Car;
                        // for example "[{\"CarId\":\"5\"}]" becomes "{\"CarId\":\"5\"}".
                        result = result.substring(1,result.length()-1);
                        Car car = gson.fromJson(result, Car.class);
                        // Opens NewAxckOrderActivity with the customer, the car and the extras
                        // type 1 and ltyb 1, then finishes so Back does not return to this form.
                        Intent intent = new Intent(PeaceMindWarehouseActivity.this, NewAxckOrderActivity.class);
                        intent.putExtra("customer", customer);
                        intent.putExtra("car", car);
                        intent.putExtra("type",1);
                        intent.putExtra("ltyb",1);
                        startActivity(intent);
                        finish();
                    } else {
                        String strmsg = jsonObject.getString("Message");
                        Message msg=new Message();
                        msg.obj=strmsg;
                        msg.what=2001;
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
                    handler.sendEmptyMessage(1001);
                } else {
                    ToastUtil.showNetworkError(PeaceMindWarehouseActivity.this);
                }
            }
        };
        //执行请求
        if (Utils.isNetworkAvailable(PeaceMindWarehouseActivity.this)) {

            // No dialog is created here; this request relies on the one getCustomerByCarCode left
            // showing, which the response closes.
            HttpVolley.sendNetworkConnection(Urls.GetCar, map, ncbv, handler);
        }
    }
}
