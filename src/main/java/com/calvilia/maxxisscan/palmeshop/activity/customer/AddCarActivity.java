/*
 * Collects a new car's details for the customer passed in the launching intent, then saves it in
 * two stages: photos first, then the car record. The save button checks the plate text and calls
 * saveImageAll, which groups the non-empty photo lists in mapAll. Each photo is compressed by
 * compress and uploaded by saveImage, whose callback moves on to the next photo or list. After the
 * last upload, saveDateHandler runs addCar, which posts the car JSON together with the server
 * codes gathered in ImageOfObjList. The shared flag isCjhOrXsz and the field path route camera,
 * picker and preview results to the right photo grid.
 */
package com.calvilia.maxxisscan.palmeshop.activity.customer;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.application.MyApplication;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.LicensePlateActivity;
import com.calvilia.maxxisscan.palmeshop.adapter.DialogInsuranceCompanyAdapter;
import com.calvilia.maxxisscan.palmeshop.bean.Car;
import com.calvilia.maxxisscan.palmeshop.bean.CarBrand;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.calvilia.maxxisscan.palmeshop.bean.ImageOfObj;
import com.calvilia.maxxisscan.palmeshop.bean.InsuranceCompany;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.MonPickerDialog;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.recyclerViewUtil.PhotoAdapter;
import com.calvilia.maxxisscan.utils.recyclerViewUtil.RecyclerItemClickListener;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.ListenerJSONObject;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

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
 * 添加车辆
 */
public class AddCarActivity extends BaseTwoActivity {
    /**
     * Request code for the camera intent. onActivityResult appends the file at path to the active
     * list when the result is nonzero, and deletes that file when the capture is cancelled.
     */
    private static final int REQUEST_CAPTURE = 100;
    ImageView iv_car_cjhDelete, iv_car_plDelete, iv_car_bxgsDelete, iv_car_lcsDelete;
    /**
     * Text views filled by pickers, dialogs or other activities rather than typed. addCar copies
     * their text into the Car as it is.
     */
    TextView tv_car_cph, et_car_bxgs, tv_car_cx, et_car_njdq, tv_car_syxsj, tv_car_jqxsj, tv_car_bc,tv_car_xszdqsj;
    PhotoAdapter photoAdapterCjh;//车架号照片适配器
    PhotoAdapter photoAdapterXsz;//行驶证照片适配器
    RecyclerView recyclerViewCjh;
    RecyclerView recycler_view_xsz;
    /**
     * Read from the "customer" intent extra in onCreate. addCar reads its consumer id and name, so
     * it must be present by the time a save runs.
     */
    Customer customer;//车主信息
    EditText et_car_cjh, et_car_pl, et_car_lcs;
    /**
     * Main-thread handler. It is also passed to the HttpVolley calls, so those helpers may post to
     * it. what 1001 shows Utils.showBuilder; what 2001 toasts the text in msg.obj, or a generic
     * network error when that text is empty.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(null, AddCarActivity.this);
                    break;
                case 2001:
                    // msg.obj must be non-null here. stopImageUpload sends an empty string on
                    // purpose to reach the network-error branch.
                    String msgStr = msg.obj.toString();
                    if (msgStr != null && !msgStr.equals("")) {
                        ToastUtil.show(AddCarActivity.this, msgStr);
                    } else {
                        ToastUtil.showNetworkError(AddCarActivity.this);
                    }
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Local file paths shown by photoAdapterCjh. The adapter was built on this same list object,
     * so changing the list and calling notifyDataSetChanged refreshes the grid. saveImageAll also
     * puts this list object into mapAll for upload.
     */
    ArrayList<String> selectedPhotosCjh = new ArrayList<>();
    ArrayList<String> selectedPhotosXsz = new ArrayList<>();
    /**
     * true targets the Cjh grid and false the Xsz grid. Each grid's click handler sets it before
     * opening the popup or preview, because results return through onActivityResult with nothing
     * to say which grid started them.
     */
    boolean isCjhOrXsz=true;
    /**
     * Receives the AndPermission results forwarded from onRequestPermissionsResult. A grant for
     * request code 100 opens the photo popup. If any permission was denied permanently, a settings
     * dialog is shown with request code 300.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, @NonNull List<String> grantPermissions) {
            if (requestCode == 100) {
                showPhotoPop();
            }
        }

        @Override
        public void onFailed(int requestCode, @NonNull List<String> deniedPermissions) {
            if (AndPermission.hasAlwaysDeniedPermission(AddCarActivity.this, deniedPermissions)) {
                AndPermission.defaultSettingDialog(AddCarActivity.this, 300)
                        .setTitle(getString(R.string.permission_fail_apply))
                        .setMessage(getString(R.string.permission_fail_apply_message_one))
                        .setPositiveButton(getString(R.string.permission_set))
                        .show();
            }
        }
    };
    /**
     * Absolute path of the most recent camera output file. It is set just before the camera
     * launches and read when the capture result arrives.
     */
    String path = "";
    /**
     * Upload cursor shared with the async callbacks. index is the position in the current list,
     * count is that list's size, mapAllIndex is the position among mapAll's keys, and indexDialog
     * counts finished uploads for the progress bar.
     */
    int index = 0, count = 0, mapAllIndex = 0, indexDialog = 0;
    /**
     * Contains only the keys "cjh" and "xsz", and each one only when its list is non-empty, so its
     * size is 0, 1 or 2.
     */
    Map<String, List<String>> mapAll;
    /**
     * Rebuilt empty on each save. saveImage adds one entry per successful upload, and addCar
     * attaches the list to the Car.
     */
    List<ImageOfObj> ImageOfObjList;//向服务器提交的照片
    private final MediaType MEDIA_TYPE_JPG = MediaType.parse("image/jpg");//压缩后的图片类型
    /**
     * Lets the OkHttp callbacks act on the main thread. what 1 submits the car once all photos are
     * uploaded; what 2 moves the progress bar to indexDialog.
     */
    Handler saveDateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    addCar();//执行提交数据的方法
                    break;
                case 2:
                    progressDialog.setProgress(indexDialog);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * The mapAll key of the list being uploaded. saveImage uses it to choose the key value tag for
     * each returned code.
     */
    String saveImageType;
    ProgressDialog progressDialog;
    Dialog dialog;
    /**
     * Loading dialog shown only while the insurance company list is being fetched.
     */
    Dialog icDialog;
    ImageView iv_left;
    /**
     * Shared with the selection dialog's adapter. It stays empty until the fetch succeeds, and
     * then begins with a placeholder entry whose id is "-1".
     */
    List<InsuranceCompany> insuranceCompanyList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_car);
        Utils.setStatusBarColor(getWindow(),this);
        customer = (Customer) getIntent().getSerializableExtra("customer");
        insuranceCompanyList = new ArrayList<>();
        // The fetch is asynchronous, so the insurance dialog shows whatever has arrived when it is
        // opened. That is an empty list if the fetch has not finished or has failed.
        getInsuranceCompanyList();
        initViews();
    }

    /**
     * Binds the views and click handlers. Each clearable EditText gets a delete icon that shows
     * only while it has text. Each of the two photo grids is a four-column staggered grid whose
     * item clicks open the add-photo flow or a preview.
     */
    private void initViews() {
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        iv_car_cjhDelete = (ImageView) findViewById(R.id.iv_car_cjhDelete);
        iv_car_cjhDelete.setOnClickListener(this);
        iv_car_plDelete = (ImageView) findViewById(R.id.iv_car_plDelete);
        iv_car_plDelete.setOnClickListener(this);
        iv_car_bxgsDelete = (ImageView) findViewById(R.id.iv_car_bxgsDelete);
        iv_car_bxgsDelete.setOnClickListener(this);
        iv_car_lcsDelete = (ImageView) findViewById(R.id.iv_car_lcsDelete);
        iv_car_lcsDelete.setOnClickListener(this);
        tv_car_cph = (TextView) findViewById(R.id.tv_car_cph);
        tv_car_cph.setOnClickListener(this);
        et_car_cjh = (EditText) findViewById(R.id.et_car_cjh);
        addTextChangedListener(et_car_cjh, iv_car_cjhDelete);
        et_car_pl = (EditText) findViewById(R.id.et_car_pl);
        addTextChangedListener(et_car_pl, iv_car_plDelete);
        et_car_bxgs = (TextView) findViewById(R.id.et_car_bxgs);
        et_car_bxgs.setOnClickListener(this);
        et_car_lcs = (EditText) findViewById(R.id.et_car_lcs);
        addTextChangedListener(et_car_lcs, iv_car_lcsDelete);
        tv_car_cx = (TextView) findViewById(R.id.tv_car_cx);
        tv_car_cx.setOnClickListener(this);
        tv_car_xszdqsj = (TextView) findViewById(R.id.tv_car_xszdqsj);
        tv_car_xszdqsj.setOnClickListener(this);
        et_car_njdq = (TextView) findViewById(R.id.et_car_njdq);
        et_car_njdq.setOnClickListener(this);
        tv_car_syxsj = (TextView) findViewById(R.id.tv_car_syxsj);
        tv_car_syxsj.setOnClickListener(this);
        tv_car_jqxsj = (TextView) findViewById(R.id.tv_car_jqxsj);
        tv_car_jqxsj.setOnClickListener(this);
        tv_car_bc = (TextView) findViewById(R.id.tv_car_bc);
        tv_car_bc.setOnClickListener(this);

        recyclerViewCjh = (RecyclerView) findViewById(R.id.recycler_view);
        recyclerViewCjh.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        photoAdapterCjh = new PhotoAdapter(this, selectedPhotosCjh);
        recyclerViewCjh.setAdapter(photoAdapterCjh);
        recyclerViewCjh.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The target grid is recorded before any popup or preview opens, so later results
                // land in this grid's list.
                isCjhOrXsz=true;
                // 类型1为添加图片的按钮
                if (photoAdapterCjh.getItemViewType(position) == 1) {
                    if (AndPermission.hasPermission(AddCarActivity.this, Manifest.permission.CAMERA)
                            && AndPermission.hasPermission(AddCarActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        showPhotoPop();
                    } else {
                        AndPermission.with(AddCarActivity.this)
                                .requestCode(100)
                                .permission(
                                        Manifest.permission.CAMERA,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .send();
                    }
                } else {
                    // The preview returns under PhotoPreview.REQUEST_CODE, and onActivityResult
                    // then replaces this list with the selection it hands back.
                    PhotoPreview.builder()
                            .setPhotos(selectedPhotosCjh)
                            .setCurrentItem(position)
                            .start(AddCarActivity.this);
                }
            }
        }));
        recycler_view_xsz = (RecyclerView) findViewById(R.id.recycler_view_xsz);
        recycler_view_xsz.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        photoAdapterXsz = new PhotoAdapter(this, selectedPhotosXsz);
        recycler_view_xsz.setAdapter(photoAdapterXsz);
        recycler_view_xsz.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                isCjhOrXsz=false;
                if (photoAdapterXsz.getItemViewType(position) == 1) {
                    if (AndPermission.hasPermission(AddCarActivity.this, Manifest.permission.CAMERA)
                            && AndPermission.hasPermission(AddCarActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        showPhotoPop();
                    } else {
                        AndPermission.with(AddCarActivity.this)
                                .requestCode(100)
                                .permission(
                                        Manifest.permission.CAMERA,
                                        Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .send();
                    }
                } else {
                    PhotoPreview.builder()
                            .setPhotos(selectedPhotosXsz)
                            .setCurrentItem(position)
                            .start(AddCarActivity.this);
                }
            }
        }));
    }

    /**
     * Hands the raw results to AndPermission, which calls listener's onSucceed or onFailed.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, listener);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                // Leaving by the back arrow returns result code 13, the same as the back key and a
                // successful save.
                Intent intent1 = new Intent(this, CustomerDetailsActivity.class);
                setResult(13, intent1);
                finish();
                break;
            case R.id.tv_car_bc:
                // The plate must be non-empty and exactly 7 or 8 characters long, counted in Java
                // chars. For example, a 6-character plate is rejected with a format toast. Only a
                // plate that passes starts the photo upload and save chain.
                if (tv_car_cph.getText().toString().equals("")) {
                    ToastUtil.show(this, "车牌号不能为空!");
                } else if (tv_car_cph.getText().toString().length() != 7
                        && tv_car_cph.getText().toString().length() != 8) {
                    ToastUtil.show(this, "车牌号格式不正确!");
                } else {
                    saveImageAll();
                }
                break;
            case R.id.tv_car_cph:
                // The plate picker is opened with type 3, and its answer comes back under request
                // 19 as the "cph" extra.
                Intent intent2 = new Intent(this, LicensePlateActivity.class);
                intent2.putExtra("type", 3);
                startActivityForResult(intent2, 19);
                break;
            case R.id.tv_car_cx:
                // The brand picker is opened with type 3. Request 14 expects the "carBrand" and
                // optional "carModel" extras back.
                Intent intent = new Intent(this, CarBrandSortActivity.class);
                intent.putExtra("type", 3);
                startActivityForResult(intent, 14);
                break;
            case R.id.iv_car_cjhDelete:
                et_car_cjh.setText("");
                break;
            case R.id.iv_car_plDelete:
                et_car_pl.setText("");
                break;
            case R.id.iv_car_lcsDelete:
                et_car_lcs.setText("");
                break;
            case R.id.et_car_njdq:
                // This field uses a year-month picker, while the three other date fields use the
                // full-date picker, which rejects past dates.
                showDateDialogYM(et_car_njdq);
                break;
            case R.id.tv_car_xszdqsj:
                showDateDialog(tv_car_xszdqsj);
                break;
            case R.id.et_car_bxgs:
                dialogInsuranceCompany();
                break;
            case R.id.iv_car_bxgsDelete:
                et_car_bxgs.setText("");
                break;
            case R.id.tv_car_syxsj:
                showDateDialog(tv_car_syxsj);
                break;
            case R.id.tv_car_jqxsj:
                showDateDialog(tv_car_jqxsj);
                break;
            default:
                break;
        }
    }

    /**
     * 添加车辆的方法
     */
    private void addCar() {
        // Builds the Car from the current field text, with id "0" and the uploaded photo codes,
        // and serialises it with Gson. The result is posted through Volley, and success closes the
        // screen with result code 13.
        Car newCar = new Car();
        newCar.setId("0");
        newCar.setComsumerId(customer.getConsumerId());
        newCar.setComsumerName(customer.getConsumerName());
        // Lower-case letters in the plate are sent upper-cased, so "ab" becomes "AB".
        newCar.setCarCode(tv_car_cph.getText().toString().toUpperCase());//车牌号，英文字母改成大写
        // The text has the form "brand-model", as written by onActivityResult, and is split at the
        // first "-". For example, "X-Y" gives brand "X" and model "Y", and "X-" (no model picked)
        // gives model "". An empty field sends both as "".
        String BrandModel = tv_car_cx.getText().toString();
        if (!BrandModel.equals("")) {
            String barand = BrandModel.substring(0, BrandModel.indexOf("-"));
            String model = BrandModel.substring(BrandModel.indexOf("-") + 1);
            newCar.setBrand(barand);
            newCar.setModel(model);
        } else {
            newCar.setBrand("");
            newCar.setModel("");
        }
        newCar.setVINCode(et_car_cjh.getText().toString());
        newCar.setDisplacement(et_car_pl.getText().toString());
        newCar.setMileage(et_car_lcs.getText().toString());
        newCar.setDrivingPermitDueDate(tv_car_xszdqsj.getText().toString());
        newCar.setInsuranceCompany(et_car_bxgs.getText().toString());
        newCar.setAnnualDate(et_car_njdq.getText().toString());
        newCar.setTCIDueDate(tv_car_jqxsj.getText().toString());
        newCar.setVCIDueDate(tv_car_syxsj.getText().toString());
        // Filled by the upload callbacks before saveDateHandler calls this method. It is empty
        // when no photos were chosen.
        newCar.setAddpicList(ImageOfObjList);
        Gson gson = new Gson();
        String json = gson.toJson(newCar);
        MLog.i("添加车辆：" + json);
        // The Gson string is parsed back into a JSONObject because the HttpVolley helper takes
        // one.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // dialog is the loading dialog created just before the request below, so both
                // callbacks close it first.
                dialog.dismiss();
                MLog.i(volleyError.toString());
                ToastUtil.showNetworkError(AddCarActivity.this);
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                dialog.dismiss();
                MLog.i("添加车辆返回:" + jsonObject.toString());
                try {
                    // The server's "Success" boolean decides the outcome. When true, a toast is
                    // shown and the screen finishes with result code 13. When false, the server's
                    // "Message" text is shown through the handler's 2001 toast.
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        ToastUtil.show(AddCarActivity.this, "添加成功!");
                        Intent intent1 = new Intent(AddCarActivity.this, CustomerDetailsActivity.class);
                        setResult(13, intent1);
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
        // The request and its loading dialog happen only when a network is available. Otherwise
        // the method returns at this point.
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(this, "提交数据中，请稍后...");
            dialog.show();
            HttpVolley.sendNetworkConnectionJson(Urls.AddCar, jsonObject, lj, handler);
        }
    }

    /**
     * 显示dialog选择日期
     */
    public void showDateDialog(final TextView tv) {
        // The picker opens on today. DatePicker months are 0-based, so one is added, and the text
        // has no zero padding: selectedMonth 2 with selectedDay 5 gives "...-3-5".
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePicker = new DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
                int year = selectedYear;
                int m = selectedMonth + 1;
                int d = selectedDay;
                // The chosen date is written only when Utils.isDate returns true for it against
                // today's date. Otherwise the field keeps its old text and a toast says the date
                // must be later than the current time.
                if (Utils.isDate(year + "-" + m + "-" + d, Utils.getNowTimeYYYYMMDD())) {
                    tv.setText(year + "-" + m + "-" + d);
                } else {
                    ToastUtil.show(AddCarActivity.this, "必须大于当前时间!");
                }
            }
        }, year, month, day);
        datePicker.show();
    }

    /**
     * 显示dialog选择日期年月
     */
    public void showDateDialogYM(final TextView tv) {
        // The picker receives one less than the current 0-based month as its starting month. The
        // chosen value is written as "year-month" with a 1-based month, for example monthOfYear 0
        // gives "...-1".
        Calendar calendar = Calendar.getInstance();
        final int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        MonPickerDialog monPickerDialog = new MonPickerDialog(AddCarActivity.this,
                AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                tv.setText(year + "-" + (monthOfYear + 1));
            }
        }, year, month - 1, calendar.get(Calendar.DAY_OF_MONTH), 1);
        monPickerDialog.show();
    }

    @Override
    public void onBackPressed() {
        // Uses the same result code 13 as the back arrow and a successful save, so the caller
        // handles every exit the same way.
        Intent intent1 = new Intent(this, CustomerDetailsActivity.class);
        setResult(13, intent1);
        finish();
    }

    /**
     * 为文本框添加监听
     */
    private void addTextChangedListener(EditText et, final ImageView iv) {
        // Only afterTextChanged acts. It hides the delete icon when the text is empty and shows it
        // otherwise, so a delete tap that clears the text also hides the icon.
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String str = editable.toString();
                if (str.length() <= 0) {
                    iv.setVisibility(View.GONE);
                } else {
                    iv.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any non-zero result counts as an answer here. RESULT_CANCELED is 0 and RESULT_OK is -1,
        // so only a cancel takes the else branch.
        if (resultCode != 0) {//车型、车牌号和拍照的返回
            switch (requestCode) {
                case 14:
                    // Request 14 expects the carBrand and carModel extras (no model when none was
                    // chosen). Their names are joined with "-", and addCar later splits the text
                    // on that "-".
                    Bundle bundle = data.getExtras();
                    // "carModel" may be missing, which leaves the model part empty, but "carBrand"
                    // is read without a null check.
                    CarBrand carModel = (CarBrand) bundle.getSerializable("carModel");
                    String carModelName = carModel == null ? "" : carModel.getCateName();
                    String carBrandName = ((CarBrand) bundle.getSerializable("carBrand")).getCateName();
                    tv_car_cx.setText(carBrandName + "-" + carModelName);
                    break;
                case 19:
                    // An empty "cph" extra leaves the current plate text unchanged.
                    String cph = data.getStringExtra("cph");
                    if (!cph.equals("")) {
                        tv_car_cph.setText(cph);
                    }
                    break;
                // The camera has written its image to the file created at path, so that path joins
                // whichever grid isCjhOrXsz points at.
                case REQUEST_CAPTURE:
                    if (isCjhOrXsz){
                        selectedPhotosCjh.add(path);
                        photoAdapterCjh.notifyDataSetChanged();
                    }else {
                        selectedPhotosXsz.add(path);
                        photoAdapterXsz.notifyDataSetChanged();
                    }
                    break;
            }
        } else {
            // The photo popup creates an empty file before the camera starts, and a cancelled
            // capture deletes it so that no empty image is left behind.
            if (requestCode == REQUEST_CAPTURE) {
                File file = new File(path);
                if (file.exists()) {
                    file.delete();
                    MLog.i("删除图片");
                }
            }
        }
        // The picker and the preview both return the full current selection, so the active list is
        // cleared and refilled. If the data or the extra is missing, the list ends up empty.
        if (resultCode == RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {
            if (isCjhOrXsz){
                List<String> photos = null;
                if (data != null) {
                    photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                }
                selectedPhotosCjh.clear();
                if (photos != null) {
                    selectedPhotosCjh.addAll(photos);
                }
                photoAdapterCjh.notifyDataSetChanged();
            }else {
                List<String> photos = null;
                if (data != null) {
                    photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                }
                selectedPhotosXsz.clear();
                if (photos != null) {
                    selectedPhotosXsz.addAll(photos);
                }
                photoAdapterXsz.notifyDataSetChanged();
            }
        }
    }

    /**
     * 调出拍照Pop
     */
    private void showPhotoPop() {
        // Shows a bottom popup with album, camera and cancel choices. The window is dimmed to half
        // opacity, and the dismiss listener restores full opacity however the popup closes.
        View photoPopView = LayoutInflater.from(this).inflate(R.layout.photograph_pop, null);
        TextView tv_pp_xchq = (TextView) photoPopView.findViewById(R.id.tv_pp_xchq);
        TextView tv_pp_pzhq = (TextView) photoPopView.findViewById(R.id.tv_pp_pzhq);
        TextView tv_pp_qx = (TextView) photoPopView.findViewById(R.id.tv_pp_qx);
        final PopupWindow photpPop = new PopupWindow(photoPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        photpPop.setOutsideTouchable(true);
        // Giving the PopupWindow a background drawable lets outside touches dismiss it on older
        // platform versions.
        photpPop.setBackgroundDrawable(new BitmapDrawable());
        photpPop.setTouchable(true);
        photpPop.setFocusable(true);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;//调节透明度
        getWindow().setAttributes(params);
        photpPop.setAnimationStyle(R.style.mypopwindow_anim_style);
        photpPop.showAtLocation(recyclerViewCjh, Gravity.BOTTOM, 0, 0);
        photpPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        //选择相册
        tv_pp_xchq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker allows at most 3 photos, shows a camera tile and starts with the
                // active list preselected. It returns the new selection under
                // PhotoPicker.REQUEST_CODE.
                if (isCjhOrXsz){
                    PhotoPicker.builder()
                            .setPhotoCount(3)
                            .setShowCamera(true)
                            .setPreviewEnabled(false)
                            .setSelected(selectedPhotosCjh)
                            .start(AddCarActivity.this);
                }else {
                    PhotoPicker.builder()
                            .setPhotoCount(3)
                            .setShowCamera(true)
                            .setPreviewEnabled(false)
                            .setSelected(selectedPhotosXsz)
                            .start(AddCarActivity.this);
                }
                photpPop.dismiss();
            }
        });
        //调用相机拍照
        tv_pp_pzhq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                photpPop.dismiss();
                // The output file is created under an "image" folder in external storage and named
                // with the current time to the millisecond, so successive shots get different
                // names. Its path is kept in the field path for onActivityResult.
                path = Environment.getExternalStorageDirectory().getPath() + "/image/";
                File dir = new File(path);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                path += Utils.getNowTimeYYYYMMDDHHmmssSSS() + ".jpg";
                File file = new File(path);
                if (!file.exists()) {
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                File tempFile = new File(path);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra("orientation", 0);
                Uri photoOutputUri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    photoOutputUri = FileProvider.getUriForFile(AddCarActivity.this, getPackageName() + ".provider", tempFile);
                } else {
                    photoOutputUri = Uri.fromFile(file);
                }
                //设置照片的输出地址
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoOutputUri);//设置了file的总路径
                //启动相机程序
                startActivityForResult(intent, REQUEST_CAPTURE);
                MLog.i(path);
            }
        });
        //取消
        tv_pp_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                photpPop.dismiss();
            }
        });
    }

    /**
     * 提交图片，全部提交完毕后再提交数据；
     */
    private void saveImageAll() {
        mapAllIndex = 0;
        indexDialog = 0;
        index = 0;
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("提交图片中,请稍后...");
        progressDialog.setCancelable(false);//不可取消
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        ImageOfObjList = new ArrayList<>();
        mapAll = new HashMap<>();
        if (selectedPhotosCjh.size() > 0) {
            mapAll.put("cjh", selectedPhotosCjh);
        }
        if (selectedPhotosXsz.size() > 0) {
            mapAll.put("xsz", selectedPhotosXsz);
        }
        int countDialog = 0;
        for (List<String> imageItems : mapAll.values()) {
            countDialog += imageItems.size();
        }
        progressDialog.setMax(countDialog);
        progressDialog.show();
        if (!mapAll.isEmpty()) {
            // Keys are taken in HashMap iteration order through keySet().toArray(). The callback
            // computes the array again, but mapAll does not change during a run, so each index
            // names the same key both times.
            saveImageType = (String) mapAll.keySet().toArray()[mapAllIndex];
            count = mapAll.get(saveImageType).size();//当前类型的图片数量
            compress(mapAll.get(saveImageType).get(index));//对第一个index角标的图片信息进行压缩
            MLog.i(saveImageType + " Url:" + mapAll.get(saveImageType).get(index));
        } else {//没有需要提交的图片
            progressDialog.dismiss();
            addCar();
        }
    }


    /**
     * 调用okhttp提交图片
     *
     * @param file 被压缩后的图片
     */
    private void saveImage(File file) {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        builder.addFormDataPart("file", file.getName(), RequestBody
                .create(MEDIA_TYPE_JPG, file));
        builder.addFormDataPart("type", "2");
        RequestBody requestBody = builder.build();
        Request request = new Request.Builder()
                .url(Urls.AddCarImages)
                .addHeader("Authorization", SharedTools.getString(SharedTools.AUTHORIZATION))
                .post(requestBody)
                .build();
        MyApplication.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A failed upload ends the chain. The progress dialog closes and the empty text
                // makes the handler show a network-error toast. The car is not submitted.
                System.out.println("上传失败:e.getLocalizedMessage() = " + e.getLocalizedMessage());
                stopImageUpload("");
                MLog.i(saveImageType + " Url:" + mapAll.get(saveImageType).get(index));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // The counters move forward before the reply is parsed. A reply without "Result"
                // therefore still advances to the next photo, but adds no ImageOfObj.
                index++;
                indexDialog++;
                // OkHttp runs this callback off the main thread, so the progress change is posted
                // to saveDateHandler.
                saveDateHandler.sendEmptyMessage(2);
                try {

                    JSONObject js = new JSONObject(response.body().string());
                    String Result = js.getString("Result");
                    ImageOfObj imageOfObj = new ImageOfObj();
                    imageOfObj.setCode(Result);
                    // Each returned code is tagged by the list it came from: 20002 for "cjh" and
                    // 20001 for "xsz".
                    switch (saveImageType) {
                        case "cjh":
                            imageOfObj.setKeyValue(20002);
                            break;
                        case "xsz":
                            imageOfObj.setKeyValue(20001);
                            break;
                    }
                    ImageOfObjList.add(imageOfObj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Example with cjh holding 2 photos and xsz holding 1, taken in that key order.
                // After cjh's second upload, index 2 equals count 2 and mapAllIndex 0 is not
                // size-1 (1), so the chain switches to xsz with index 0 and count 1. After xsz's
                // upload, index 1 equals count and mapAllIndex 1 equals size-1, so addCar is
                // posted.
                if (index == count) {
                    System.out.println("第" + mapAllIndex + "个集合提交完成");
                    if (mapAllIndex == mapAll.size() - 1) {//如果所有类型的照片都已经提交过了
                        progressDialog.dismiss();
                        saveDateHandler.sendEmptyMessage(1);
                    } else {
                        mapAllIndex++;
                        index = 0;
                        saveImageType = (String) mapAll.keySet().toArray()[mapAllIndex];
                        count = mapAll.get(saveImageType).size();
                        compress(mapAll.get(saveImageType).get(index));
                    }
                } else {
                    MLog.i("saveImageType:" + saveImageType + " index:" + index + " count:" + count + " size:" + mapAll.get(saveImageType).size());
                    // Starts the next photo of the same list only while index is still inside it.
                    if (index < mapAll.get(saveImageType).size()) {
                        compress(mapAll.get(saveImageType).get(index));
                        MLog.i(saveImageType + " Url:" + mapAll.get(saveImageType).get(index));
                    }
                }
            }
        });
    }

    /**
     * 压缩单张图片
     *
     * @param path path
     */
    private void compress(String path) {
        final File file = new File(path);
        Luban.get(this)
                .load(file)                     //传人要压缩的图片
                .putGear(3)                     //设定压缩档次，三挡
                .setCompressListener(new OnCompressListener() { //设置回调
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        saveImage(file);//执行
                    }

                    @Override
                    public void onError(Throwable e) {
                        // 当压缩过程出现问题时调用
                        e.printStackTrace();
                        stopImageUpload("图片压缩失败");
                    }
                }).launch();    //启动压缩
    }

    /**
     * Closes the upload progress dialog if one exists and shows text through the handler's 2001
     * case. Passing empty text shows the generic network-error toast instead.
     */
    private void stopImageUpload(String text) {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        Message msg = new Message();
        msg.obj = text;
        msg.what = 2001;
        handler.sendMessage(msg);
    }

    /**
     * 获取保险公司列表
     */
    private void getInsuranceCompanyList() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                // icDialog is created only when the request is actually sent, so both callbacks
                // can close it.
                icDialog.dismiss();
                MLog.i("获取保险公司:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        InsuranceCompany insuranceCompany=new InsuranceCompany();
                        insuranceCompany.setInsuranceCompanyName("请选择保险公司");
                        insuranceCompany.setId("-1");
                        Gson gson = new Gson();
                        List<InsuranceCompany> newInsuranceCompanyList = gson.fromJson(result, new TypeToken<List<InsuranceCompany>>() {
                        }.getType());
                        insuranceCompanyList.add(insuranceCompany);
                        insuranceCompanyList.addAll(newInsuranceCompanyList);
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
                icDialog.dismiss();
                MLog.i(error.toString());
                ToastUtil.showNetworkError(AddCarActivity.this);
            }
        };
        // With no network, no request is made and insuranceCompanyList stays empty.
        if (Utils.isNetworkAvailable(this)) {
            icDialog = Utils.createLoadingDialog(this, "获取数据中,请稍后...");
            icDialog.show();
            String path = Urls.InsuranceCompanyList;//获取保险公司列表
            MLog.i("获取保险公司：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * 弹出Dialog
     * 选择保险公司
     */
    private void dialogInsuranceCompany() {
        // Shows a list dialog on the shared insuranceCompanyList. Choosing the "-1" placeholder
        // clears the insurance company field; any other row writes that company's name. Either
        // choice closes the dialog.
        final AlertDialog builder = new AlertDialog.Builder(this).create();
        builder.show();
        builder.getWindow().setContentView(R.layout.dialog_income_employee);
        TextView tv_dialog_title = (TextView) builder.findViewById(R.id.tv_dialog_title);
        tv_dialog_title.setText("请选择保险公司");
        ListView lv_dialog = (ListView) builder.findViewById(R.id.lv_dialog);
        ImageView iv_dialog_close = (ImageView) builder.findViewById(R.id.iv_dialog_close);
        iv_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        DialogInsuranceCompanyAdapter adapter = new DialogInsuranceCompanyAdapter(this, insuranceCompanyList);
        lv_dialog.setAdapter(adapter);
        lv_dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (!insuranceCompanyList.get(position).getId().equals("-1")){
                    et_car_bxgs.setText(insuranceCompanyList.get(position).getInsuranceCompanyName());
                }else {
                    et_car_bxgs.setText("");
                }
                builder.dismiss();
            }
        });
    }
}
