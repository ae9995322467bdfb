/*
 * Adds a new car for a customer or edits an existing one, with its form fields and photos in five
 * categories. onCreate reads the "type" extra and the car, and initViews fills the form and the
 * photo lists from car.getPicList(). Other screens, popups and date dialogs started from
 * onViewClicked write their picks back through onActivityResult. Saving runs as a chain.
 * saveImageAll builds the upload and delete sets, then compress and saveImage upload one file at a
 * time, each response starting the next. After the last upload, saveData posts the car as JSON, or
 * returnAddCustomer hands it back when type is 53. A VIN lookup chain matches catalog levels by
 * substring and ends in showVinDalog, which fills the form through UpdateView; shared fields such
 * as photoType, path, index, count, mapAllIndex, vin and dialog link the callbacks.
 */
package com.calvilia.maxxisscan.palmeshop.activity.customer;

import android.Manifest;
import android.app.AlertDialog;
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
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.application.MyApplication;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.CameraActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.CustomerCarReceptionOrderActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.LicensePlateActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.VINIdentifyActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.adapter.VINDialogAdapter;
import com.calvilia.maxxisscan.palmeshop.bean.Car;
import com.calvilia.maxxisscan.palmeshop.bean.CarBrand;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.calvilia.maxxisscan.palmeshop.bean.ImageItem;
import com.calvilia.maxxisscan.palmeshop.bean.ImageOfObj;
import com.calvilia.maxxisscan.palmeshop.bean.InsuranceCompany;
import com.calvilia.maxxisscan.palmeshop.bean.VIN;
import com.calvilia.maxxisscan.utils.DateDialog;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.recyclerViewUtil.PhotoAdapter;
import com.calvilia.maxxisscan.utils.recyclerViewUtil.PhotoTwoAdapter;
import com.calvilia.maxxisscan.utils.recyclerViewUtil.RecyclerItemClickListener;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.ListenerJSONObject;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import com.calvilia.maxxisscan.view.mySpinnerPopup.MyPopupListAdapter;
import com.calvilia.maxxisscan.view.mySpinnerPopup.MyPopupWindow;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.PhotoPicker;
import me.iwf.photopicker.PhotoPreview;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class UpdateCarActivity extends BaseTwoActivity {

    /**
     * Screen mode taken from the "type" extra. With 13, a new Car is built for the passed customer
     * and saveData posts to Urls.AddCar. With 53, saving hands the car back through
     * returnAddCustomer with result 53 and sends no car request. With 1, 11 and 12, saveData
     * returns the updated car under that same number after a successful update. Any other value
     * edits the passed car and finishes without setting a result.
     */
    int type;// 页面来源类型，13 为添加车辆
    /**
     * These values are compared against type in saveData and then reused as the result code, so
     * the number passed in as "type" comes back as the result code along with the updated car.
     */
    public static final int CustomerCarReception_UpdateCar = 1;
    public static final int CustomerCarReception_UpdateCar_11 = 11;
    public static final int Car_UpdateCar = 2;

    /**
     * Plate number. Clicking it opens plate entry (request 46). It is also filled by the plate
     * camera (41) and by a vehicle identify result (1); all three arrive in onActivityResult.
     */
    @BindView (R.id.et_update_car_code)
    TextView et_update_car_code;
    @BindView (R.id.et_update_car_holder)
    EditText et_update_car_holder;
    @BindView (R.id.et_update_car_VIN)
    EditText et_update_car_VIN;
    @BindView (R.id.et_update_car_EngineNumber)
    EditText et_update_car_EngineNumber;
    @BindView (R.id.et_update_car_InsuranceNumber)
    EditText et_update_car_InsuranceNumber;
    @BindView (R.id.et_update_car_commercialInsurance_number)
    EditText et_update_car_commercialInsurance_number;
    @BindView (R.id.et_update_car_mileage)
    EditText et_update_car_mileage;
    @BindView (R.id.et_update_car_paragraph)
    EditText et_update_car_paragraph;
    @BindView (R.id.et_update_car_engine_model)
    EditText et_update_car_engine_model;
    @BindView (R.id.et_update_car_number_gear)
    EditText et_update_car_number_gear;
    @BindView (R.id.et_update_car_cylinders_number)
    EditText et_update_car_cylinders_number;
    @BindView (R.id.tv_update_car_displacement)
    EditText tv_update_car_displacement;
    /**
     * Sale model name. It is filled from the model picker's "salesCars" extra or from the VIN
     * lookup, and written to carSaleName by both save paths.
     */
    @BindView (R.id.tv_update_car_salesCars)
    EditText tv_update_car_salesCars;//销售车型
    @BindView (R.id.tv_update)
    TextView tv_update; // 更新车辆
    //价格 底盘号 等级
    @BindView (R.id.et_car_cylinders_price)
    TextView et_car_cylinders_price;
    @BindView (R.id.iv_car_cylinders_priceDelete)
    ImageView iv_car_cylinders_priceDelete;
    @BindView (R.id.et_car_chassis_number)
    EditText et_car_chassis_number;
    @BindView (R.id.iv_car_chassis_numberDelete)
    ImageView iv_car_chassis_numberDelete;
    /**
     * Level label. On load, grades 1, 2 and 3 become 普通车, 中端车 and 高端车, and both save paths map the
     * label back to "1", "2" and "3". UpdateView sets it from the VIN price compared with
     * CarGrade. The guide price field above it holds car.getGuidePrice() on load and the VIN price
     * after a lookup.
     */
    @BindView (R.id.et_ucm_car_level)
    TextView et_ucm_car_level;

    /**
     * Shows "brand-model", split at the first dash when saving. Its tag carries the car series: it
     * is set on load, by the model picker when a model comes back, and by UpdateView, and it is
     * copied into carSeries on save only when it is not null.
     */
    @BindView (R.id.tv_update_car_model)
    TextView tv_update_car_model;
    @BindView (R.id.tv_update_car_color)
    TextView tv_update_car_color;
    @BindView (R.id.tv_update_car_variableBox)
    TextView tv_update_car_variableBox;
    @BindView (R.id.tv_update_car_factoryTime)
    TextView tv_update_car_factoryTime;
    @BindView (R.id.tv_update_car_vehicleLicense)
    TextView tv_update_car_vehicleLicense;

    @BindView (R.id.tv_update_car_city)
    TextView tv_update_car_city;
    @BindView (R.id.tv_update_car_insuranceCompany)
    TextView tv_update_car_insuranceCompany;
    @BindView (R.id.tv_update_car_InsuranceTime)
    TextView tv_update_car_InsuranceTime;
    @BindView (R.id.tv_update_car_commercialInsurance_time)
    TextView tv_update_car_commercialInsurance_time;
    @BindView (R.id.ll_update_car_save)
    LinearLayout ll_update_car_save;

    @BindView (R.id.iv_update_car_code)
    ImageView iv_update_car_code;//车牌扫描
    @BindView (R.id.iv_update_car_VIN)
    ImageView iv_update_car_VIN;//VIN码扫描
    @BindView (R.id.iv_update_car_holderDelete)
    ImageView iv_update_car_holderDelete;
    @BindView (R.id.iv_update_car_mileageDelete)
    ImageView iv_update_car_mileageDelete;
    @BindView (R.id.iv_update_car_InsuranceNumberDelete)
    ImageView iv_update_car_InsuranceNumberDelete;
    @BindView (R.id.iv_update_car_commercialInsurance_numberDelete)
    ImageView iv_update_car_commercialInsurance_numberDelete;
    @BindView (R.id.iv_update_car_EngineNumberDelete)
    ImageView iv_update_car_EngineNumberDelete;
    @BindView (R.id.iv_update_car_number_gearDelete)
    ImageView iv_update_car_number_gearDelete;
    @BindView (R.id.iv_update_car_engine_modelDelete)
    ImageView iv_update_car_engine_modelDelete;
    @BindView (R.id.iv_update_car_cylinders_numberDelete)
    ImageView iv_update_car_cylinders_numberDelete;
    @BindView (R.id.iv_update_car_paragraphDelete)
    ImageView iv_update_car_paragraphDelete;

    @BindView (R.id.ll_update_car_model)
    LinearLayout ll_update_car_model;
    @BindView (R.id.ll_update_car_color)
    LinearLayout ll_update_car_color;
    @BindView (R.id.iv_update_car_color)
    ImageView iv_update_car_color;
    @BindView (R.id.ll_update_car_variableBox)
    LinearLayout ll_update_car_variableBox;
    @BindView (R.id.iv_update_car_variableBox)
    ImageView iv_update_car_variableBox;
    @BindView (R.id.ll_update_car_factoryTime)
    LinearLayout ll_update_car_factoryTime;
    @BindView (R.id.iv_update_car_factoryTime)
    ImageView iv_update_car_factoryTime;

    @BindView (R.id.ll_update_car_vehicleLicense)
    LinearLayout ll_update_car_vehicleLicense;
    @BindView (R.id.iv_update_car_vehicleLicense)
    ImageView iv_update_car_vehicleLicense;
    @BindView (R.id.ll_update_car_city)
    LinearLayout ll_update_car_city;
    @BindView (R.id.iv_update_car_city)
    ImageView iv_update_car_city;
    @BindView (R.id.ll_update_car_insuranceCompany)
    LinearLayout ll_update_car_insuranceCompany;
    @BindView (R.id.iv_update_car_insuranceCompany)
    ImageView iv_update_car_insuranceCompany;
    @BindView (R.id.iv_update_car_InsuranceTime)
    ImageView iv_update_car_InsuranceTime;
    @BindView (R.id.ll_update_car_InsuranceTime)
    LinearLayout ll_update_car_InsuranceTime;
    @BindView (R.id.ll_update_car_commercialInsurance_time)
    LinearLayout ll_update_car_commercialInsurance_time;
    @BindView (R.id.iv_update_car_commercialInsurance_time)
    ImageView iv_update_car_commercialInsurance_time;
    /**
     * Filled from a two-item popup offering T and L, anchored on the displacement row.
     */
    @BindView (R.id.tv_update_car_displacement_TL)
    TextView tv_update_car_displacement_TL;//TL
    @BindView (R.id.ll_update_car_displacement)
    LinearLayout ll_update_car_displacement;
    @BindView (R.id.iv_update_car_displacement_TL)
    ImageView iv_update_car_displacement_TL;
    @BindView (R.id.iv_update_car_model)
    ImageView iv_update_car_model;
    @BindView (R.id.tv_ucm_car_jqxx)
    TextView tv_ucm_car_jqxx; //进气形式
    @BindView (R.id.ll_ucm_car_jqxx)
    LinearLayout ll_ucm_car_jqxx; //进气形式
    @BindView (R.id.ll_update_car_drive_way)
    LinearLayout ll_update_car_drive_way; //驱动方式
    @BindView (R.id.tv_update_car_drive_way)
    TextView tv_update_car_drive_way; //驱动方式
    @BindView (R.id.ll_update_car_variableBox_type)
    LinearLayout ll_update_car_variableBox_type;
    @BindView (R.id.tv_update_car_variableBox_type)
    TextView tv_update_car_variableBox_type;
    /**
     * Opens VINIdentifyActivity with type 1 and request 1. The returned "message" JSON is parsed
     * into a VIN whose plate and owner overwrite the form only when they are non-empty.
     */
    @BindView (R.id.iv_update_car_holder)
    ImageView iv_update_car_holder; //车辆查询
    // 车辆信息展开标识
    @BindView (R.id.iv_clxx_t)
    ImageView iv_clxx_t;
    /**
     * Header row of the vehicle info section. Each tap reads the current visibility of ll_clxx,
     * flips it and swaps the arrow between xfxd_up and xfxd_down.
     */
    @BindView (R.id.ll_clxx_t)
    LinearLayout ll_clxx_t;


    // 车辆行驶证信息展开标识
    @BindView (R.id.iv_cltzxx_t)
    ImageView iv_cltzxx_t;
    /**
     * Header row of the driving licence section, toggled the same way against ll_cltzxx.
     */
    @BindView (R.id.ll_cltzxx_t)
    LinearLayout ll_cltzxx_t;

    //保险年检信息展开标识
    @BindView (R.id.iv_bxynj_t)
    ImageView iv_bxynj_t;
    /**
     * Header row of the insurance and inspection section, toggled the same way against ll_bxynj.
     */
    @BindView (R.id.ll_bxynj_t)
    LinearLayout ll_bxynj_t;

    /**
     * Collapsible section bodies. Their current visibility decides which way the matching header
     * tap toggles, so the arrow images stay in step only if nothing else changes these views.
     */
    @BindView (R.id.ll_clxx)
    LinearLayout ll_clxx;
    @BindView (R.id.ll_cltzxx)
    LinearLayout ll_cltzxx;
    @BindView (R.id.ll_bxynj)
    LinearLayout ll_bxynj;

    //*****************************************************************************************
    //图片控件
    @BindView (R.id.recycler_view_xsz)
    RecyclerView recycler_view_xsz;//行驶证
    /**
     * Found by id in initViews rather than bound. It is made visible only by normalPage when the
     * category has no photos, and updatePage hides it again.
     */
    TextView tv_car_xsz_NoDataPrompt;
    /**
     * Edit-mode adapter over selectedPhotosXsz. Its TYPE_ADD cell opens the photo popup, and
     * onActivityResult calls notifyDataSetChanged on it after camera or picker results,
     * null-checking it on the picker path.
     */
    PhotoAdapter photoAdapterXsz;
    /**
     * Browse-mode adapter over the same list, installed by normalPage when the list is not empty.
     */
    PhotoTwoAdapter photoAdapterXszTwo;
    /**
     * Strings the grid shows. Server images appear as Urls.BASE plus the stored code, and local
     * photos as file paths. A picker or preview result replaces the whole list, and the list is
     * handed to the picker as its preselection.
     */
    ArrayList<String> selectedPhotosXsz;
    /**
     * Bookkeeping for saving that runs alongside the shown list. Code 1 keeps or adds a photo, and
     * code 2 marks it removed. Removed entries stay in the list so saveImageAll can find the
     * matching server picture by id; only items built from car.getPicList() carry an id.
     */
    List<ImageItem> imageItemsXsz;
    /**
     * Browse-mode and edit-mode touch listeners. normalPage and updatePage each remove the other's
     * listener before adding their own, so a tap is handled by one mode at a time.
     */
    RecyclerItemClickListener normalItemClickListenerXsz;
    RecyclerItemClickListener updateItemClickListenerXsz;

    /**
     * The VIN plate, warranty slip, compulsory insurance and commercial insurance groups below
     * repeat the driving licence layout, with photoType 1, 3, 4 and 5 and picture keyValue 20002
     * to 20005.
     */
    @BindView (R.id.recycler_view_VIN)
    RecyclerView recycler_view_VIN;//VIN挂牌
    TextView tv_car_vin_NoDataPrompt;
    PhotoAdapter photoAdapterVIN;
    PhotoTwoAdapter photoAdapterVINTwo;
    ArrayList<String> selectedPhotosVIN;
    List<ImageItem> imageItemsVIN;
    RecyclerItemClickListener normalItemClickListenerVIN;
    RecyclerItemClickListener updateItemClickListenerVIN;

    @BindView (R.id.recycler_view_guarantee_slip)
    RecyclerView recycler_view_guarantee_slip;//保修单
    TextView tv_car_guarantee_slip_NoDataPrompt;
    PhotoAdapter photoAdapterGuaranteeSlip;
    PhotoTwoAdapter photoAdapterGuaranteeSlipTwo;
    ArrayList<String> selectedPhotosGuaranteeSlip;
    List<ImageItem> imageItemsGuaranteeSlip;
    RecyclerItemClickListener normalItemClickListenerGuaranteeSlip;
    RecyclerItemClickListener updateItemClickListenerGuaranteeSlip;

    @BindView (R.id.recycler_view_InsuranceNumber)
    RecyclerView recycler_view_InsuranceNumber;//保险单
    TextView tv_car_InsuranceNumber_NoDataPrompt;
    PhotoAdapter photoAdapterInsuranceNumber;
    PhotoTwoAdapter photoAdapterInsuranceNumberTwo;
    ArrayList<String> selectedPhotosInsuranceNumber;
    List<ImageItem> imageItemsInsuranceNumber;
    RecyclerItemClickListener normalItemClickListenerInsuranceNumber;
    RecyclerItemClickListener updateItemClickListenerInsuranceNumber;

    @BindView (R.id.recycler_view_commercialInsurance_number)
    RecyclerView recycler_view_commercialInsurance_number;//商业险
    TextView tv_car_commercialInsurance_number_NoDataPrompt;
    PhotoAdapter photoAdapterCommercialInsuranceNumber;
    PhotoTwoAdapter photoAdapterCommercialInsuranceNumberTwo;
    ArrayList<String> selectedPhotosCommercialInsuranceNumber;
    List<ImageItem> imageItemsCommercialInsuranceNumber;
    RecyclerItemClickListener normalItemClickListenerCommercialInsuranceNumber;
    RecyclerItemClickListener updateItemClickListenerCommercialInsuranceNumber;

//*****************************************************************************************
    Car car;
    /**
     * Set only when type is 13. saveData copies its consumer id and name into the new car.
     */
    Customer customer;
    /**
     * Shared parser for VIN results and catalog lists. saveData creates its own Gson instance to
     * serialize the car.
     */
    Gson gson;
    /**
     * Null until the insurance row is first clicked, when it is seeded with the car's company
     * name, or until request 44 returns. It is passed to InsuranceCompanyActivity so that screen
     * starts from the current pick.
     */
    InsuranceCompany insuranceCompany;
    /**
     * Gearbox description catalog. Each entry's cateName becomes a popup item, and the selected
     * entry's carInfoCateId becomes the car's gearboxId.
     */
    List<CarBrand> variableBox;//变速箱描述
    /**
     * Main-thread handler. It shows messages posted from network callbacks and is passed to the
     * HttpVolley calls.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    // This class itself posts only 2001; what 1001 displays is left to
                    // Utils.showBuilder.
                    Utils.showBuilder(null, UpdateCarActivity.this);
                    break;
                case 2001:
                    // 2001 carries a server or local message in obj. An empty string falls back to
                    // the generic network error toast, which is how stopImageUpload("") reports a
                    // failed upload, while "图片压缩失败" is shown as written.
                    String msgStr = msg.obj.toString();
                    if (msgStr != null && !msgStr.equals("")) {
                        ToastUtil.show(UpdateCarActivity.this, msgStr);
                    } else {
                        ToastUtil.showNetworkError(UpdateCarActivity.this);
                    }
                    break;
                default:
                    break;
            }
        }

        ;
    };

    /**
     * Loading dialog shared by saveData and the VIN lookup chain. Callbacks check isShowing before
     * dismissing, because several steps can end the chain.
     */
    Dialog dialog; // dialog
    boolean isUpdate = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, since binding looks up the views;
        // initViews then relies on every bound field.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_car_message);
        ButterKnife.bind(this);

        initBaseViews();

        gson = new Gson();

        // type is read before the branch below and before initViews, which uses it to decide
        // whether to load an existing car into the form.
        type = getIntent().getIntExtra("type", 0);

        // New-car mode starts from an empty Car. saveData later gives it id "0" and the customer's
        // consumer id and name.
        if (type == 13) {
            setTitle(getString(R.string.ucm_add));
            // 添加车辆
            car = new Car();
            // 获取客户信息
            customer = (Customer) getIntent().getSerializableExtra("customer");
        } else {
            setTitle(getString(R.string.ucm_bjclxx));
            // Edit mode takes the serialized car from the caller. Later edits mutate this copy,
            // which is returned as the result after a successful save.
            car = (Car) getIntent().getSerializableExtra("car");
        }
        // Requests the gearbox description catalog for the gearbox popup. It is sent only when the
        // network is available.
        getVariableBox(); // 获取变速箱描述
        // Needs car and type set above. In new-car mode it only builds empty photo lists and
        // grids.
        initViews();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        // Starts with an empty catalog, so the gearbox popup shows only its placeholder item until
        // getVariableBox's response assigns the server list.
        variableBox = new ArrayList<CarBrand>();
        //行驶里程
        addTextChangedListener(et_update_car_mileage, iv_update_car_mileageDelete);
        //交强险单号
        addTextChangedListener(et_update_car_InsuranceNumber, iv_update_car_InsuranceNumberDelete);
        //商业险
        addTextChangedListener(et_update_car_commercialInsurance_number, iv_update_car_commercialInsurance_numberDelete);
        addTextChangedListener(et_update_car_EngineNumber, iv_update_car_EngineNumberDelete);
        addTextChangedListener(et_update_car_holder, iv_update_car_holderDelete);
        addTextChangedListener(et_update_car_number_gear, iv_update_car_number_gearDelete);
        addTextChangedListener(et_update_car_engine_model, iv_update_car_engine_modelDelete);
        addTextChangedListener(et_update_car_cylinders_number, iv_update_car_cylinders_numberDelete);
        addTextChangedListener(et_update_car_paragraph, iv_update_car_paragraphDelete);
        addTextChangedListener(et_car_chassis_number, iv_car_chassis_numberDelete);


        // The five "no data" prompts are looked up by id here rather than bound. normalPage and
        // updatePage toggle them against the grids.
        tv_car_xsz_NoDataPrompt = (TextView) findViewById(R.id.tv_car_xsz_NoDataPrompt);
        tv_car_vin_NoDataPrompt = (TextView) findViewById(R.id.tv_car_vin_NoDataPrompt);
        tv_car_guarantee_slip_NoDataPrompt = (TextView) findViewById(R.id.tv_car_guarantee_slip_NoDataPrompt);
        tv_car_InsuranceNumber_NoDataPrompt = (TextView) findViewById(R.id.tv_car_InsuranceNumber_NoDataPrompt);
        tv_car_commercialInsurance_number_NoDataPrompt = (TextView) findViewById(R.id.tv_car_commercialInsurance_number_NoDataPrompt);

        // All ten photo lists are created in both modes, so the adapters built by updatePage never
        // get a null list. Edit mode then fills them from the car's pictures.
        imageItemsXsz = new ArrayList<>();
        selectedPhotosXsz = new ArrayList<>();

        imageItemsVIN = new ArrayList<>();
        selectedPhotosVIN = new ArrayList<>();

        selectedPhotosGuaranteeSlip = new ArrayList<>();
        imageItemsGuaranteeSlip = new ArrayList<>();

        selectedPhotosInsuranceNumber = new ArrayList<>();
        imageItemsInsuranceNumber = new ArrayList<>();

        selectedPhotosCommercialInsuranceNumber = new ArrayList<>();
        imageItemsCommercialInsuranceNumber = new ArrayList<>();

        // Edit mode copies every stored field into the form. Fields shown as formatted dates go
        // through the Utils date helpers, and saveData later reads the same text back.
        if (type != 13) {
            et_update_car_code.setText(car.getCarCode()); // 车牌号
            // Builds the "brand-model" text. For brand "A" and model "B" the field shows "A-B";
            // with brand "A" and no model it shows "A". With an empty brand the model is dropped,
            // and the field stays empty.
            String cx = "";
            if (car.getBrand() != null && !car.getBrand().equals("")) {
                cx = car.getBrand();
            }
            if (car.getModel() != null && !car.getModel().equals("") && !cx.equals("")) {
                cx = cx + "-" + car.getModel();
            }
            tv_update_car_model.setText(cx); // 车系车型
            tv_update_car_color.setText(car.getColor()); // 车身颜色
            tv_update_car_variableBox.setText(car.getGearbox()); // 变速箱
            tv_update_car_factoryTime.setText(Utils.getYYYYMM(car.getBuyDate())); // 购车时间
            // 车辆信息
            et_update_car_holder.setText(car.getDrivingPermitOwnerName()); // 车主
            tv_update_car_displacement.setText(car.getDisplacement()); // 排量
            et_update_car_VIN.setText(car.getVINCode()); // vin码
            et_update_car_EngineNumber.setText(car.getEngineCode()); // 发动机号
            // 车辆行驶证信息
            tv_update_car_vehicleLicense.setText(Utils.getYYYYMMDDOne(car.getDrivingPermitDueDate())); // 行驶证有效期
            tv_update_car_city.setText(Utils.getYYYYMM(car.getAnnualDate())); // 年检日期
            // 保险年检信息
            tv_update_car_insuranceCompany.setText(car.getInsuranceCompany()); // 保险公司
            et_update_car_InsuranceNumber.setText(car.getTCINo()); // 交强险单
            tv_update_car_InsuranceTime.setText(Utils.getYYYYMMDD(car.getTCIDueDate())); // 保险时间
            tv_update_car_commercialInsurance_time.setText(Utils.getYYYYMMDD(car.getVCIDueDate()));// 商业险时间
            et_update_car_commercialInsurance_number.setText(car.getVCINo()); // 商业险单号
            et_update_car_mileage.setText(car.getMileage());
            //其他信息
            et_update_car_paragraph.setText(car.getYears());
            et_update_car_engine_model.setText(car.getEngineModel());
            et_update_car_cylinders_number.setText(car.getCylindersNum());
            tv_update_car_drive_way.setText(car.getDrivingModel());
            et_update_car_number_gear.setText(car.getGearPower());
            tv_ucm_car_jqxx.setText(car.getIntakeType());
            // Keeps the series on the tag so saveData can write it back even though it is not
            // shown.
            tv_update_car_model.setTag(car.getCarSeries());
            tv_update_car_salesCars.setText(car.getCarSaleName());
            //底盘号 价格 等级
            et_car_cylinders_price.setText(car.getGuidePrice());
            et_car_chassis_number.setText(car.getChassisNo());
            // Grades outside 1 to 3 leave the level text empty. saveData's switch has no default,
            // so such a car keeps its stored grade.
            switch (car.getCarGrade()) {
                case 1:
                    et_ucm_car_level.setText("普通车");
                    break;
                case 2:
                    et_ucm_car_level.setText("中端车");
                    break;
                case 3:
                    et_ucm_car_level.setText("高端车");
                    break;
            }
            //车的图片显示
            if (car.getPicList() != null && car.getPicList().size() > 0) {
                for (int i = 0; i < car.getPicList().size(); i++) {
                    ImageItem imageItem = new ImageItem();
                    imageItem.setCode(1);
                    imageItem.setId(car.getPicList().get(i).getId());
                    imageItem.setImageUrl(Urls.BASE + car.getPicList().get(i).getCode());

                    if (car.getPicList().get(i).getKeyValue() == 20001) {//行驶证
                        imageItemsXsz.add(imageItem);
                        selectedPhotosXsz.add(Urls.BASE + car.getPicList().get(i).getCode());
                    } else if (car.getPicList().get(i).getKeyValue() == 20002) {//vin
                        imageItemsVIN.add(imageItem);
                        selectedPhotosVIN.add(Urls.BASE + car.getPicList().get(i).getCode());
                    } else if (car.getPicList().get(i).getKeyValue() == 20003) {//保修单
                        imageItemsGuaranteeSlip.add(imageItem);
                        selectedPhotosGuaranteeSlip.add(Urls.BASE + car.getPicList().get(i).getCode());
                    } else if (car.getPicList().get(i).getKeyValue() == 20004) {//保险单
                        imageItemsInsuranceNumber.add(imageItem);
                        selectedPhotosInsuranceNumber.add(Urls.BASE + car.getPicList().get(i).getCode());
                    } else if (car.getPicList().get(i).getKeyValue() == 20005) {//商业险
                        imageItemsCommercialInsuranceNumber.add(imageItem);
                        selectedPhotosCommercialInsuranceNumber.add(Urls.BASE + car.getPicList().get(i).getCode());
                    }
                }
            }

        }
        //初始化图片控件
        recycler_view_xsz.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        recycler_view_VIN.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        recycler_view_guarantee_slip.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        recycler_view_InsuranceNumber.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        recycler_view_commercialInsurance_number.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));

        // The page opens in edit mode: PhotoAdapter with an add cell, and the edit-mode tap
        // listeners on all five grids.
        updatePage();
    }

    /**
     * 权限申请
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Hands runtime permission results to AndPermission, which calls listener. There, request
        // 100 opens the photo popup and 200 opens the VIN camera.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, listener);
    }

    /**
     * Camera capture request code. It is also the number used for the photo permission request,
     * but permission results arrive through onRequestPermissionsResult and not onActivityResult,
     * so the two do not collide.
     */
    private static final int REQUEST_CAPTURE = 100;

    @OnClick ({R.id.et_update_car_code, R.id.iv_update_car_code, R.id.iv_update_car_VIN, R.id.ll_update_car_model, R.id.tv_update_car_model, R.id.ll_update_car_color, R.id.iv_update_car_engine_modelDelete, R.id.iv_update_car_mileageDelete, R.id.ll_cltzxx_t, R.id.ll_update_car_factoryTime, R.id.ll_update_car_displacement, R.id.iv_update_car_paragraphDelete, R.id.iv_update_car_number_gearDelete, R.id.ll_update_car_variableBox, R.id.iv_update_car_EngineNumberDelete, R.id.ll_ucm_car_jqxx, R.id.iv_update_car_cylinders_numberDelete, R.id.ll_update_car_drive_way, R.id.ll_update_car_variableBox_type, R.id.ll_bxynj_t, R.id.iv_update_car_holderDelete, R.id.iv_update_car_holder, R.id.ll_update_car_vehicleLicense, R.id.ll_update_car_city, R.id.ll_update_car_insuranceCompany, R.id.iv_update_car_InsuranceNumberDelete, R.id.ll_update_car_InsuranceTime, R.id.ll_update_car_save, R.id.iv_update_car_commercialInsurance_numberDelete, R.id.ll_update_car_commercialInsurance_time, R.id.iv_car_cylinders_priceDelete, R.id.iv_car_chassis_numberDelete, R.id.ll_clxx_t})
    public void onViewClicked(View view) {
        // One handler for every bound click. Rows that open other screens use request codes that
        // onActivityResult matches through the result code: 1, 41, 43, 44, 46 and 54.
        switch (view.getId()) {
            case R.id.ll_update_car_model:
            case R.id.tv_update_car_model:
                // 车型
                Intent intent1 = new Intent(this, CarBrandSortActivity.class);
                intent1.putExtra("type", 5);
                startActivityForResult(intent1, 43);
                break;
            case R.id.ll_update_car_color:
                //车身颜色选择
                final List<String> colors = getCarColor();
                MyPopupWindow myPopupWindow = new MyPopupWindow(UpdateCarActivity.this, ll_update_car_color.getWidth(), colors);
                myPopupWindow.showAsDropDown(ll_update_car_color, 0, 0);
                myPopupWindow.setOnItemClickListener(new MyPopupListAdapter.onItemClickListener() {
                    @Override
                    public void click(int position, View view) {
                        if (colors.get(position).equals("请选择车身颜色")) {
                            tv_update_car_color.setText("");
                        } else {
                            tv_update_car_color.setText(colors.get(position));
                        }
                    }
                });
                break;
            case R.id.iv_update_car_engine_modelDelete:
                et_update_car_engine_model.setText("");
                break;
            case R.id.iv_update_car_mileageDelete:
                et_update_car_mileage.setText("");
                break;
            case R.id.iv_car_cylinders_priceDelete:
                //指导价
                et_car_cylinders_price.setText("");
                break;
            case R.id.iv_car_chassis_numberDelete:
                //底盘号
                et_car_chassis_number.setText("");
                break;
            case R.id.ll_clxx_t:
                //车辆信息
                if (ll_clxx.getVisibility() == View.VISIBLE) {
                    ll_clxx.setVisibility(View.GONE);
                    iv_clxx_t.setImageResource(R.mipmap.xfxd_down);
                } else {
                    ll_clxx.setVisibility(View.VISIBLE);
                    iv_clxx_t.setImageResource(R.mipmap.xfxd_up);
                }
                break;
            case R.id.ll_cltzxx_t:
                //车辆行驶证
                if (ll_cltzxx.getVisibility() == View.VISIBLE) {
                    ll_cltzxx.setVisibility(View.GONE);
                    iv_cltzxx_t.setImageResource(R.mipmap.xfxd_down);
                } else {
                    ll_cltzxx.setVisibility(View.VISIBLE);
                    iv_cltzxx_t.setImageResource(R.mipmap.xfxd_up);
                }
                break;
            case R.id.ll_bxynj_t:
                //保险年检
                if (ll_bxynj.getVisibility() == View.VISIBLE) {
                    ll_bxynj.setVisibility(View.GONE);
                    iv_bxynj_t.setImageResource(R.mipmap.xfxd_down);
                } else {
                    ll_bxynj.setVisibility(View.VISIBLE);
                    iv_bxynj_t.setImageResource(R.mipmap.xfxd_up);
                }
                break;
            case R.id.ll_update_car_factoryTime:
                //购车时间
                DateDialog.showDateDialogYearMonth(tv_update_car_factoryTime, this);
                break;
            case R.id.ll_update_car_displacement:
                // No placeholder here, so once a unit is picked it can only be switched between T
                // and L, not cleared.
                List<String> displacements = new ArrayList<>();
                displacements.add("T");
                displacements.add("L");
                MyPopupWindow displacementsPopupWindow = new MyPopupWindow(UpdateCarActivity.this, ll_update_car_displacement.getWidth(), displacements);
                displacementsPopupWindow.showAsDropDown(ll_update_car_displacement, 0, 0);
                displacementsPopupWindow.setOnItemClickListener(new MyPopupListAdapter.onItemClickListener() {
                    @Override
                    public void click(int position, View view) {
                        tv_update_car_displacement_TL.setText(displacements.get(position));
                    }
                });
                break;
            case R.id.iv_update_car_paragraphDelete:
                et_update_car_paragraph.setText("");
                break;
            case R.id.iv_update_car_number_gearDelete:
                et_update_car_number_gear.setText("");
                break;
            case R.id.ll_update_car_variableBox:
                //变速箱描述
                final List<String> variableBoxs = new ArrayList<String>();
                variableBoxs.add("请选择变速器描述");
                for (int i = 0; i < variableBox.size(); i++) {
                    variableBoxs.add(variableBox.get(i).getCateName());
                }
                MyPopupWindow variableBoxsPopupWindow = new MyPopupWindow(UpdateCarActivity.this, ll_update_car_variableBox.getWidth(), variableBoxs);
                variableBoxsPopupWindow.showAsDropDown(ll_update_car_variableBox, 0, 0);
                variableBoxsPopupWindow.setOnItemClickListener(new MyPopupListAdapter.onItemClickListener() {
                    @Override
                    public void click(int position, View view) {
                        if (variableBoxs.get(position).equals("请选择变速器描述")) {
                            tv_update_car_variableBox.setText("");
                        } else {
                            tv_update_car_variableBox.setText(variableBoxs.get(position));
                        }
                        //变速箱类型
                        for (int i = 0; i < variableBox.size(); i++) {
                            if (variableBox.get(i).getCateName().equals(variableBoxs.get(position))) {
                                car.setGearboxId(variableBox.get(i).getCarInfoCateId());
                                break;
                            }
                        }
                    }
                });
                break;
            case R.id.iv_update_car_EngineNumberDelete:
                et_update_car_EngineNumber.setText("");
                break;
            case R.id.ll_ucm_car_jqxx:
                // 进气形式
                final List<String> jqxxList = new ArrayList<String>();
                jqxxList.add("请选择进气形式");
                jqxxList.add("机械+涡轮增压");
                jqxxList.add("机械增压");
                jqxxList.add("双涡轮增压");
                jqxxList.add("涡轮增压");
                jqxxList.add("自然吸气");
                MyPopupWindow jqxxPopupWindow = new MyPopupWindow(UpdateCarActivity.this, ll_ucm_car_jqxx.getWidth(), jqxxList);
                jqxxPopupWindow.showAsDropDown(ll_ucm_car_jqxx, 0, 0);
                jqxxPopupWindow.setOnItemClickListener(new MyPopupListAdapter.onItemClickListener() {
                    @Override
                    public void click(int position, View view) {
                        if (jqxxList.get(position).equals("请选择进气形式")) {
                            tv_ucm_car_jqxx.setText("");
                        } else {
                            tv_ucm_car_jqxx.setText(jqxxList.get(position));
                        }
                    }
                });
                break;
            case R.id.iv_update_car_cylinders_numberDelete:
                et_update_car_cylinders_number.setText("");
                break;
            case R.id.ll_update_car_drive_way:
                // 驱动方式
                final List<String> driveWays = getCarDriveWay();
                MyPopupWindow driveWaysPopupWindow = new MyPopupWindow(UpdateCarActivity.this, ll_update_car_drive_way.getWidth(), driveWays);
                driveWaysPopupWindow.showAsDropDown(ll_update_car_drive_way, 0, 0);
                driveWaysPopupWindow.setOnItemClickListener(new MyPopupListAdapter.onItemClickListener() {
                    @Override
                    public void click(int position, View view) {
                        if (driveWays.get(position).equals("请选择驱动方式")) {
                            tv_update_car_drive_way.setText("");
                        } else {
                            tv_update_car_drive_way.setText(driveWays.get(position));
                        }
                    }
                });
                break;
            case R.id.ll_update_car_variableBox_type:
                // 变速箱类型
                final List<String> variableBox_type = new ArrayList<String>();
                variableBox_type.add("手动");
                variableBox_type.add("自动");
                MyPopupWindow variableBoxTypePopupWindow = new MyPopupWindow(UpdateCarActivity.this, ll_update_car_variableBox_type.getWidth(), variableBox_type);
                variableBoxTypePopupWindow.showAsDropDown(ll_update_car_variableBox_type, 0, 0);
                variableBoxTypePopupWindow.setOnItemClickListener(new MyPopupListAdapter.onItemClickListener() {
                    @Override
                    public void click(int position, View view) {
                        tv_update_car_variableBox_type.setText(variableBox_type.get(position));
                    }
                });
                break;
            case R.id.iv_update_car_holderDelete:
                //车主
                et_update_car_holder.setText("");
                break;
            case R.id.iv_update_car_holder:
                // 车辆查询
                Intent VinIdentify = new Intent(UpdateCarActivity.this, VINIdentifyActivity.class);
                VinIdentify.putExtra("type", 1);
                startActivityForResult(VinIdentify, 1);
                break;
            case R.id.ll_update_car_vehicleLicense:
                //行驶证有效期
                DateDialog.showDateDialogYearMonthDay(tv_update_car_vehicleLicense, this);
                break;
            case R.id.ll_update_car_city:
                //年检日期
                DateDialog.showDateDialogYearMonth(tv_update_car_city, this);
                break;
            case R.id.ll_update_car_insuranceCompany:
                //保险公司
                Intent InsuranceCompany = new Intent(UpdateCarActivity.this, InsuranceCompanyActivity.class);
                InsuranceCompany.putExtra("type", 1);
                if (insuranceCompany == null) {
                    insuranceCompany = new InsuranceCompany();
                    insuranceCompany.setInsuranceCompanyName(car.getInsuranceCompany());
                }
                InsuranceCompany.putExtra("insuranceCompany", insuranceCompany);
                startActivityForResult(InsuranceCompany, 44);
                break;
            case R.id.iv_update_car_InsuranceNumberDelete:
                // 删除交强险单号
                et_update_car_InsuranceNumber.setText("");
                break;
            case R.id.ll_update_car_InsuranceTime:
                // 交强险时间
                DateDialog.showDateDialogYearMonthDay(tv_update_car_InsuranceTime, this);
                break;
            case R.id.ll_update_car_commercialInsurance_time:
                // 商业险时间
                DateDialog.showDateDialogYearMonthDay(tv_update_car_commercialInsurance_time, this);
                break;
            case R.id.iv_update_car_commercialInsurance_numberDelete:
                //商业险 删除
                et_update_car_commercialInsurance_number.setText("");
                break;
            case R.id.et_update_car_code:
                // 车牌号
                Intent intent3 = new Intent(this, LicensePlateActivity.class);
                intent3.putExtra("type", 6);//输入车牌号
                startActivityForResult(intent3, 46);
                break;
            case R.id.iv_update_car_code:
                //车牌号 扫描识别
                Intent carCodeCamera = new Intent(this, CameraActivity.class);
                carCodeCamera.putExtra("type", 41);
                startActivityForResult(carCodeCamera, 41);
                break;
            case R.id.iv_update_car_VIN:
                // VIN码
                if (AndPermission.hasPermission(this, Manifest.permission.CAMERA) && AndPermission.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Intent vinCamera = new Intent(this, CameraActivity.class);
                    vinCamera.putExtra("type", 54);
                    startActivityForResult(vinCamera, 54);
                } else {
                    AndPermission.with(UpdateCarActivity.this)
                            .requestCode(200)
                            .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .send();
                }
                break;
            case R.id.ll_update_car_save://保存图片
                // Saving starts with the photo uploads. saveData or returnAddCustomer runs only
                // after saveImageAll and the upload chain finish.
                saveImageAll();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Three independent checks follow. Form results are keyed by result code. Then camera
        // captures are handled by request code REQUEST_CAPTURE, and picker or preview results by
        // the PhotoPicker and PhotoPreview request codes with RESULT_OK.
        super.onActivityResult(requestCode, resultCode, data);
        // This switch tests resultCode, not requestCode. Each launched screen replies with a
        // result code equal to the request code it was started with (1, 41, 43, 44, 46, 54).
        if (resultCode != RESULT_CANCELED) {
            if (data != null) {
                switch (resultCode) {
                    case 1:
                        // type : 1 车辆查询
                        String message = data.getStringExtra("message");
                        try {
                            VIN vin = gson.fromJson(message, new TypeToken<VIN>() {
                            }.getType());
                            if (vin != null) {
                                if (!TextUtils.isEmpty(vin.getPlate_num())) {
                                    et_update_car_code.setText(vin.getPlate_num());
                                }

                                if (!TextUtils.isEmpty(vin.getOwner())) {
                                    et_update_car_holder.setText(vin.getOwner());
                                }

                            } else {
                                ToastUtil.show(UpdateCarActivity.this, "数据解析失败");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case 46:
                    case 41:
                        // Plate entry and plate camera both return the plate under "carCode", so
                        // one branch serves both.
                        String carCode = data.getStringExtra("carCode");
                        et_update_car_code.setText(carCode);
                        break;
                    case 43:
                        // 车辆车型
                        CarBrand carModel = (CarBrand) data.getSerializableExtra("carModel");
                        CarBrand carBrand = (CarBrand) data.getSerializableExtra("carBrand");
                        String carYear = data.getStringExtra("carYear");
                        String carDisplacement = data.getStringExtra("carDisplacement");
                        String salesCars = data.getStringExtra("salesCars");
                        String intakeType = data.getStringExtra("intakeType");
                        String cx = carBrand.getCateName();
                        if (carModel != null) {
                            tv_update_car_model.setTag(carModel.getCarSeries());
                            cx += "-" + carModel.getCateName();
                        }
                        tv_update_car_model.setText(cx);

                        if (car != null) {
                            car.setBrandId(carBrand.getCarInfoCateId());
                            if (carModel != null) {
                                car.setModelId(carModel.getCarInfoCateId());
                            }
                        }
                        et_update_car_paragraph.setText(carYear);
                        tv_update_car_displacement.setText(carDisplacement);
                        tv_update_car_salesCars.setText(salesCars);
                        tv_ucm_car_jqxx.setText(intakeType);
                        break;
                    case 44:
                        // 保险公司
                        insuranceCompany = (InsuranceCompany) data.getParcelableExtra("insuranceCompany");
                        if (insuranceCompany != null) {
                            tv_update_car_insuranceCompany.setText(insuranceCompany.getInsuranceCompanyName());
                        } else {
                            tv_update_car_insuranceCompany.setText("");
                        }

                        break;
                    case 54:
                        // The VIN camera returns the recognized code under "VIN".
                        String VINHolder = data.getStringExtra("VIN");
                        et_update_car_VIN.setText(VINHolder);
                        break;
                }
            }
            // A finished capture has written to the file whose path showPhotoPop stored in path.
            // photoType, set by the grid tap that opened the popup, picks the category. The path
            // is added to the shown list and as a new ImageItem with code 1, so saveImageAll
            // treats it as a local upload.
            if (requestCode == REQUEST_CAPTURE) {
                //判断图片来源添加
                if (photoType == 1) {
                    //vin
                    selectedPhotosVIN.add(path);
                    photoAdapterVIN.notifyDataSetChanged();

                    ImageItem imageItem = new ImageItem();
                    imageItem.setCode(1);
                    imageItem.setImageUrl(path);
                    imageItemsVIN.add(imageItem);
                } else if (photoType == 2) {
                    //行驶证
                    selectedPhotosXsz.add(path);
                    photoAdapterXsz.notifyDataSetChanged();
                    ImageItem imageItem = new ImageItem();
                    imageItem.setCode(1);
                    imageItem.setImageUrl(path);
                    imageItemsXsz.add(imageItem);
                } else if (photoType == 3) {
                    //保修单
                    selectedPhotosGuaranteeSlip.add(path);
                    photoAdapterGuaranteeSlip.notifyDataSetChanged();
                    ImageItem imageItem = new ImageItem();
                    imageItem.setCode(1);
                    imageItem.setImageUrl(path);
                    imageItemsGuaranteeSlip.add(imageItem);
                } else if (photoType == 4) {
                    //保险单
                    selectedPhotosInsuranceNumber.add(path);
                    photoAdapterInsuranceNumber.notifyDataSetChanged();
                    ImageItem imageItem = new ImageItem();
                    imageItem.setCode(1);
                    imageItem.setImageUrl(path);
                    imageItemsInsuranceNumber.add(imageItem);
                } else if (photoType == 5) {
                    //商业保险
                    selectedPhotosCommercialInsuranceNumber.add(path);
                    photoAdapterCommercialInsuranceNumber.notifyDataSetChanged();
                    ImageItem imageItem = new ImageItem();
                    imageItem.setCode(1);
                    imageItem.setImageUrl(path);
                    imageItemsCommercialInsuranceNumber.add(imageItem);
                }
            }
        } else if (requestCode == REQUEST_CAPTURE) {
            // A cancelled capture leaves behind the empty file showPhotoPop created beforehand, so
            // it is deleted here.
            File photoFile = new File(path);
            if (photoFile.exists()) {
                photoFile.delete();
                MLog.i("删除图片");
            }
        }

        // Both the picker and the edit-mode preview return the full remaining selection, so the
        // category's shown list is rebuilt from it. photoType still holds the category of the grid
        // that launched them.
        if (resultCode == RESULT_OK && (requestCode == PhotoPicker.REQUEST_CODE || requestCode == PhotoPreview.REQUEST_CODE)) {

            // Merges the returned selection into the bookkeeping list. For items [A server, B
            // local] and a selection [A, C]: B gets code 2, A stays code 1, and C is appended with
            // code 1. The shown list becomes [A, C], while B stays in imageItems for saveImageAll.
            if (photoType == 1) {
                // VIN
                List<String> photos = null;
                // Without data, photos stays null, and the shown list is not refilled below.
                if (data != null) {
                    photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                }

                //该集合循环遍历修改标示
                selectedPhotosVIN.clear();

                if (imageItemsVIN.size() != 0) {
                    //删除
                    for (int i = 0; i < imageItemsVIN.size(); i++) {
                        // First pass: any existing item whose URL is absent from the new selection
                        // is marked removed with code 2.
                        boolean isExists = false;
                        //判断已经保存的图片是否存在
                        for (int j = 0; j < photos.size(); j++) {
                            if (imageItemsVIN.get(i).getImageUrl().equals(photos.get(j))) {
                                isExists = true;
                            }
                        }
                        if (!isExists) {
                            imageItemsVIN.get(i).setCode(2);
                        }
                    }

                    //增加
                    for (int j = 0; j < photos.size(); j++) {
                        // Second pass: a selected URL already present is set back to code 1, which
                        // also restores an item removed earlier and picked again. Unknown URLs are
                        // appended as new code 1 items.
                        boolean isExists = false;
                        for (int i = 0; i < imageItemsVIN.size(); i++) {
                            if (imageItemsVIN.get(i).getImageUrl().equals(photos.get(j))) {
                                isExists = true;
                                imageItemsVIN.get(i).setCode(1);
                            }
                        }

                        if (!isExists) {
                            ImageItem imageItem = new ImageItem();
                            imageItem.setCode(1);
                            imageItem.setImageUrl(photos.get(j));
                            imageItemsVIN.add(imageItem);
                        }
                    }
                } else {
                    // With no bookkeeping yet, every selected path is simply added as a new item.
                    for (int j = 0; j < photos.size(); j++) {
                        ImageItem imageItem = new ImageItem();
                        imageItem.setCode(1);
                        imageItem.setImageUrl(photos.get(j));
                        imageItemsVIN.add(imageItem);
                    }
                }

                // The shown list was cleared above and is refilled from the selection, so the grid
                // and the picker's next preselection match what the user chose.
                if (photos != null) {
                    selectedPhotosVIN.addAll(photos);
                }
                // The adapter may not exist yet, so it is only notified when present.
                if (photoAdapterVIN != null) {
                    photoAdapterVIN.notifyDataSetChanged();
                }
            } else if (photoType == 2) {
                //行驶证
                List<String> photos = null;
                // Same merge for the driving licence photos, keyed on photoType 2.
                if (data != null) {
                    photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                }
                //该集合循环遍历修改标示
                selectedPhotosXsz.clear();

                if (imageItemsXsz.size() != 0) {
                    //删除
                    for (int i = 0; i < imageItemsXsz.size(); i++) {
                        boolean isExists = false;
                        //判断已经保存的图片是否存在
                        for (int j = 0; j < photos.size(); j++) {
                            if (imageItemsXsz.get(i).getImageUrl().equals(photos.get(j))) {
                                isExists = true;
                            }
                        }
                        if (!isExists) {
                            imageItemsXsz.get(i).setCode(2);
                        }
                    }

                    //增加
                    for (int j = 0; j < photos.size(); j++) {
                        boolean isExists = false;
                        for (int i = 0; i < imageItemsXsz.size(); i++) {
                            if (imageItemsXsz.get(i).getImageUrl().equals(photos.get(j))) {
                                isExists = true;
                                imageItemsXsz.get(i).setCode(1);
                            }
                        }

                        if (!isExists) {
                            ImageItem imageItem = new ImageItem();
                            imageItem.setCode(1);
                            imageItem.setImageUrl(photos.get(j));
                            imageItemsXsz.add(imageItem);
                        }
                    }
                } else {
                    for (int j = 0; j < photos.size(); j++) {
                        ImageItem imageItem = new ImageItem();
                        imageItem.setCode(1);
                        imageItem.setImageUrl(photos.get(j));
                        imageItemsXsz.add(imageItem);
                    }
                }

                if (photos != null) {
                    selectedPhotosXsz.addAll(photos);
                }
                if (photoAdapterXsz != null) {
                    photoAdapterXsz.notifyDataSetChanged();
                }
            } else if (photoType == 3) {
                //保修单
                List<String> photos = null;
                // Same merge for the warranty slip photos, keyed on photoType 3.
                if (data != null) {
                    photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                }
                //该集合循环遍历修改标示
                selectedPhotosGuaranteeSlip.clear();

                if (imageItemsGuaranteeSlip.size() != 0) {
                    //删除
                    for (int i = 0; i < imageItemsGuaranteeSlip.size(); i++) {
                        boolean isExists = false;
                        //判断已经保存的图片是否存在
                        for (int j = 0; j < photos.size(); j++) {
                            if (imageItemsGuaranteeSlip.get(i).getImageUrl().equals(photos.get(j))) {
                                isExists = true;
                            }
                        }
                        if (!isExists) {
                            imageItemsGuaranteeSlip.get(i).setCode(2);
                        }
                    }

                    //增加
                    for (int j = 0; j < photos.size(); j++) {
                        boolean isExists = false;
                        for (int i = 0; i < imageItemsGuaranteeSlip.size(); i++) {
                            if (imageItemsGuaranteeSlip.get(i).getImageUrl().equals(photos.get(j))) {
                                isExists = true;
                                imageItemsGuaranteeSlip.get(i).setCode(1);
                            }
                        }

                        if (!isExists) {
                            ImageItem imageItem = new ImageItem();
                            imageItem.setCode(1);
                            imageItem.setImageUrl(photos.get(j));
                            imageItemsGuaranteeSlip.add(imageItem);
                        }
                    }
                } else {
                    for (int j = 0; j < photos.size(); j++) {
                        ImageItem imageItem = new ImageItem();
                        imageItem.setCode(1);
                        imageItem.setImageUrl(photos.get(j));
                        imageItemsGuaranteeSlip.add(imageItem);
                    }
                }

                if (photos != null) {
                    selectedPhotosGuaranteeSlip.addAll(photos);
                }
                if (photoAdapterGuaranteeSlip != null) {
                    photoAdapterGuaranteeSlip.notifyDataSetChanged();
                }
            } else if (photoType == 4) {
                //保险单
                List<String> photos = null;
                // Same merge for the compulsory insurance photos, keyed on photoType 4.
                if (data != null) {
                    photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                }
                //该集合循环遍历修改标示
                selectedPhotosInsuranceNumber.clear();

                if (imageItemsInsuranceNumber.size() != 0) {
                    //删除
                    for (int i = 0; i < imageItemsInsuranceNumber.size(); i++) {
                        boolean isExists = false;
                        //判断已经保存的图片是否存在
                        for (int j = 0; j < photos.size(); j++) {
                            if (imageItemsInsuranceNumber.get(i).getImageUrl().equals(photos.get(j))) {
                                isExists = true;
                            }
                        }
                        if (!isExists) {
                            imageItemsInsuranceNumber.get(i).setCode(2);
                        }
                    }

                    //增加
                    for (int j = 0; j < photos.size(); j++) {
                        boolean isExists = false;
                        for (int i = 0; i < imageItemsInsuranceNumber.size(); i++) {
                            if (imageItemsInsuranceNumber.get(i).getImageUrl().equals(photos.get(j))) {
                                isExists = true;
                                imageItemsInsuranceNumber.get(i).setCode(1);
                            }
                        }

                        if (!isExists) {
                            ImageItem imageItem = new ImageItem();
                            imageItem.setCode(1);
                            imageItem.setImageUrl(photos.get(j));
                            imageItemsInsuranceNumber.add(imageItem);
                        }
                    }
                } else {
                    for (int j = 0; j < photos.size(); j++) {
                        ImageItem imageItem = new ImageItem();
                        imageItem.setCode(1);
                        imageItem.setImageUrl(photos.get(j));
                        imageItemsInsuranceNumber.add(imageItem);
                    }
                }

                if (photos != null) {
                    selectedPhotosInsuranceNumber.addAll(photos);
                }
                if (photoAdapterInsuranceNumber != null) {
                    photoAdapterInsuranceNumber.notifyDataSetChanged();
                }
            } else if (photoType == 5) {
                //商业保险
                List<String> photos = null;
                // Same merge for the commercial insurance photos, keyed on photoType 5.
                if (data != null) {
                    photos = data.getStringArrayListExtra(PhotoPicker.KEY_SELECTED_PHOTOS);
                }
                //该集合循环遍历修改标示
                selectedPhotosCommercialInsuranceNumber.clear();

                if (imageItemsCommercialInsuranceNumber.size() != 0) {
                    //删除
                    for (int i = 0; i < imageItemsCommercialInsuranceNumber.size(); i++) {
                        boolean isExists = false;
                        //判断已经保存的图片是否存在
                        for (int j = 0; j < photos.size(); j++) {
                            if (imageItemsCommercialInsuranceNumber.get(i).getImageUrl().equals(photos.get(j))) {
                                isExists = true;
                            }
                        }
                        if (!isExists) {
                            imageItemsCommercialInsuranceNumber.get(i).setCode(2);
                        }
                    }

                    //增加
                    for (int j = 0; j < photos.size(); j++) {
                        boolean isExists = false;
                        for (int i = 0; i < imageItemsCommercialInsuranceNumber.size(); i++) {
                            if (imageItemsCommercialInsuranceNumber.get(i).getImageUrl().equals(photos.get(j))) {
                                isExists = true;
                                imageItemsCommercialInsuranceNumber.get(i).setCode(1);
                            }
                        }

                        if (!isExists) {
                            ImageItem imageItem = new ImageItem();
                            imageItem.setCode(1);
                            imageItem.setImageUrl(photos.get(j));
                            imageItemsCommercialInsuranceNumber.add(imageItem);
                        }
                    }
                } else {
                    for (int j = 0; j < photos.size(); j++) {
                        ImageItem imageItem = new ImageItem();
                        imageItem.setCode(1);
                        imageItem.setImageUrl(photos.get(j));
                        imageItemsCommercialInsuranceNumber.add(imageItem);
                    }
                }

                if (photos != null) {
                    selectedPhotosCommercialInsuranceNumber.addAll(photos);
                }
                if (photoAdapterCommercialInsuranceNumber != null) {
                    photoAdapterCommercialInsuranceNumber.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * 保存数据到服务器
     */
    private void saveData() {
        // A new car is sent with id "0" plus the customer's consumer id and name; in edit mode the
        // car keeps its own id and owner.
        if (type == 13) {
            car.setId("0");
            car.setComsumerId(customer.getConsumerId()); // 会员id
            car.setComsumerName(customer.getConsumerName()); // 会员name
        }
        car.setCarCode(et_update_car_code.getText().toString()); // 车牌号
        String BrandModel = tv_update_car_model.getText().toString();
        // Splits at the first dash: "A-B" gives brand "A" and model "B", and "A-B-C" gives brand
        // "A" and model "B-C". Text without a dash becomes the brand with an empty model.
        if (!BrandModel.equals("") && BrandModel.indexOf("-") > -1) {
            String barand = BrandModel.substring(0, BrandModel.indexOf("-"));
            String model = BrandModel.substring(BrandModel.indexOf("-") + 1);
            car.setBrand(barand); // 品牌
            car.setModel(model); // 车系
        } else {
            car.setBrand(BrandModel);
            car.setModel("");
        }
        car.setColor(tv_update_car_color.getText().toString());
        car.setGearbox(tv_update_car_variableBox.getText().toString()); // 变速箱
        // Date fields are stored as the text the form shows, in the formats the date dialogs and
        // Utils helpers produce.
        car.setBuyDate(tv_update_car_factoryTime.getText().toString()); // 购车时间
        car.setDisplacement(tv_update_car_displacement.getText().toString()); // 汽车排量
        car.setVINCode(et_update_car_VIN.getText().toString()); // VIN码
        car.setEngineCode(et_update_car_EngineNumber.getText().toString()); // 发动机号码
        car.setDrivingPermitDueDate(tv_update_car_vehicleLicense.getText().toString());
        car.setAnnualDate(tv_update_car_city.getText().toString()); // 年检日期
        car.setInsuranceCompany(tv_update_car_insuranceCompany.getText().toString()); // 保险公司
        car.setMileage(et_update_car_mileage.getText().toString()); // 行驶里程
        car.setDrivingPermitOwnerName(et_update_car_holder.getText().toString()); // 车主
        car.setVCIDueDate(tv_update_car_commercialInsurance_time.getText().toString()); // 商业险截止日
        car.setVCINo(et_update_car_commercialInsurance_number.getText().toString()); // 商业险单号
        car.setTCIDueDate(tv_update_car_InsuranceTime.getText().toString()); // 交强险截止日
        car.setTCINo(et_update_car_InsuranceNumber.getText().toString()); // 交强险单号
        car.setYears(et_update_car_paragraph.getText().toString());
        car.setEngineModel(et_update_car_engine_model.getText().toString());
        car.setCylindersNum(et_update_car_cylinders_number.getText().toString());
        car.setDrivingModel(tv_update_car_drive_way.getText().toString());
        car.setGearPower(et_update_car_number_gear.getText().toString());
        car.setIntakeType(tv_ucm_car_jqxx.getText().toString());
        // The series is written only when a tag exists, so a new car with no model picked or VIN
        // lookup sends no series from this form.
        if (tv_update_car_model.getTag() != null) {
            car.setCarSeries(tv_update_car_model.getTag().toString());
        }
        car.setCarSaleName(tv_update_car_salesCars.getText().toString());
        car.setGuidePrice(et_car_cylinders_price.getText().toString());
        car.setChassisNo(et_car_chassis_number.getText().toString());

        // No default case: a level text outside the three labels leaves the car's grade unchanged.
        String s = et_ucm_car_level.getText().toString();
        switch (s) {
            case "中端车":
                car.setCarGrade("2");
                break;
            case "普通车":
                car.setCarGrade("1");
                break;
            case "高端车":
                car.setCarGrade("3");
                break;
        }

        // Both lists come from the saveImageAll run that led here: pictures to drop on the server
        // and newly uploaded codes with their keyValue.
        car.setDeletepicList(imageOfObjListDelete);
        car.setAddpicList(ImageOfObjList);

        Gson gson = new Gson();
        // The request body is the Gson form of the whole Car. It is re-parsed into a JSONObject
        // because the HttpVolley call takes one.
        String json = gson.toJson(car);
        MLog.i("修改车辆：" + json);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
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
                ToastUtil.showNetworkError(UpdateCarActivity.this);
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                // The server replies with "Success"; on false, its "Message" is posted to handler
                // as 2001 and shown as a toast.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                MLog.i("修改车辆返回:" + jsonObject.toString());
                try {
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        if (type == 13) {
                            ToastUtil.show(UpdateCarActivity.this, "添加成功!");
                        } else {
                            // Mirrors the saved changes in the local copy before returning it.
                            // removeAll matches because imageOfObjListDelete holds elements taken
                            // from car.getPicList() itself.
                            car.getPicList().addAll(ImageOfObjList);
                            car.getPicList().removeAll(imageOfObjListDelete);
                            ToastUtil.show(UpdateCarActivity.this, "修改成功!");
                        }

                        // The result code equals the launching type (1, 11 or 12) and carries the
                        // updated car. Types 13 and 2 finish without setting a result.
                        if (type == CustomerCarReception_UpdateCar) {
                            Intent intent = new Intent(UpdateCarActivity.this, UpdateCarActivity.class);
                            intent.putExtra("car", car);
                            setResult(CustomerCarReception_UpdateCar, intent);
                        } else if (type == CustomerCarReception_UpdateCar_11) {
                            Intent intent = new Intent(UpdateCarActivity.this, CustomerCarReceptionOrderActivity.class);
                            intent.putExtra("car", car);
                            setResult(CustomerCarReception_UpdateCar_11, intent);
                        } else if (type == 12) {
                            Intent intent = new Intent(UpdateCarActivity.this, CarActivity.class);
                            intent.putExtra("car", car);
                            setResult(12, intent);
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
                    // If the reply cannot be read, the dialog is closed and the screen stays open,
                    // with no message shown.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                }
            }
        };

        // Without a network, nothing is sent and no message appears; the uploaded images are
        // already on the server by then.
        if (Utils.isNetworkAvailable(UpdateCarActivity.this)) {
            dialog = Utils.createLoadingDialog(UpdateCarActivity.this, "保存数据中，请稍后...");
            dialog.show();
            if (type == 13) {
                HttpVolley.sendNetworkConnectionJson(Urls.AddCar, jsonObject, lj, handler);
            } else {
                HttpVolley.sendNetworkConnectionJson(Urls.UpdateCar, jsonObject, lj, handler);
            }
        }
    }

    /**
     * 照相片的 popupWindow
     */
    private void showPhotoPop() {
        // Bottom popup offering album, camera or cancel for the category in photoType. The window
        // is dimmed to alpha 0.5 while it is open and restored to 1.0 by the dismiss listener.
        View photoPopView = LayoutInflater.from(UpdateCarActivity.this).inflate(R.layout.photograph_pop, null);
        TextView tv_pp_xchq = (TextView) photoPopView.findViewById(R.id.tv_pp_xchq); // 相册获取
        TextView tv_pp_pzhq = (TextView) photoPopView.findViewById(R.id.tv_pp_pzhq); // 拍照获取
        TextView tv_pp_qx = (TextView) photoPopView.findViewById(R.id.tv_pp_qx); // 取消
        PopupWindow photpPop = new PopupWindow(photoPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        photpPop.setOutsideTouchable(true);
        // A background drawable is set together with outside-touchable so taps outside close the
        // popup.
        photpPop.setBackgroundDrawable(new BitmapDrawable());
        photpPop.setTouchable(true);
        photpPop.setFocusable(true);
        // 背景变暗
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        photpPop.setAnimationStyle(R.style.mypopwindow_anim_style); // 动画
        photpPop.showAtLocation(recycler_view_xsz, Gravity.BOTTOM, 0, 0);
        photpPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 背景变亮
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1.0f;
                getWindow().setAttributes(params);
            }
        });
        // 相册获取
        tv_pp_xchq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Album choice: the picker allows up to three photos, shows its own camera, has
                // preview off and starts with the category's current list selected. Its result
                // therefore replaces the whole category in onActivityResult.
                if (photoType == 1) {
                    //VIN
                    PhotoPicker.builder()
                            .setPhotoCount(3)
                            .setShowCamera(true)
                            .setPreviewEnabled(false)
                            .setSelected(selectedPhotosVIN)
                            .start(UpdateCarActivity.this);
                } else if (photoType == 2) {
                    //行驶证
                    PhotoPicker.builder()
                            .setPhotoCount(3)
                            .setShowCamera(true)
                            .setPreviewEnabled(false)
                            .setSelected(selectedPhotosXsz)
                            .start(UpdateCarActivity.this);
                } else if (photoType == 3) {
                    //保修单
                    PhotoPicker.builder()
                            .setPhotoCount(3)
                            .setShowCamera(true)
                            .setPreviewEnabled(false)
                            .setSelected(selectedPhotosGuaranteeSlip)
                            .start(UpdateCarActivity.this);
                } else if (photoType == 4) {
                    //保险单
                    PhotoPicker.builder()
                            .setPhotoCount(3)
                            .setShowCamera(true)
                            .setPreviewEnabled(false)
                            .setSelected(selectedPhotosInsuranceNumber)
                            .start(UpdateCarActivity.this);
                } else if (photoType == 5) {
                    //商业保险
                    PhotoPicker.builder()
                            .setPhotoCount(3)
                            .setShowCamera(true)
                            .setPreviewEnabled(false)
                            .setSelected(selectedPhotosCommercialInsuranceNumber)
                            .start(UpdateCarActivity.this);
                }
                photpPop.dismiss();
            }
        });
        // 拍照获取
        tv_pp_pzhq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                photpPop.dismiss();

                // Builds the capture target first: an "image" folder on external storage, created
                // if absent, and a file named from the current time to the millisecond with a
                // ".jpg" suffix. The path is kept in the field because onActivityResult reads it
                // when the camera returns.
                path = Environment.getExternalStorageDirectory().getPath() + "/image/";
                File imageDir = new File(path);
                if (!imageDir.exists()) {
                    imageDir.mkdirs();
                }
                path = path + Utils.getNowTimeYYYYMMDDHHmmssSSS() + ".jpg";
                File file = new File(path);
                try {
                    if (!file.exists()) {
                        // The file is created empty in advance. A cancelled capture leads
                        // onActivityResult to delete it.
                        file.createNewFile();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                File tempFile = new File(path);

                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra("orientation", 0);
                Uri photoOutputUri;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {//如果在Android7.0以上,使用FileProvider获取Uri
                    photoOutputUri = FileProvider.getUriForFile(UpdateCarActivity.this, getPackageName() + ".provider", tempFile);
                } else {
                    photoOutputUri = Uri.fromFile(file);
                }
                intent.putExtra(MediaStore.EXTRA_OUTPUT, photoOutputUri);
                startActivityForResult(intent, REQUEST_CAPTURE);
                MLog.i(path);
            }
        });

        // 取消
        tv_pp_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                photpPop.dismiss();
            }
        });
    }

    /**
     * Capture file path shared between showPhotoPop, which sets it, and onActivityResult, which
     * adds or deletes it. Starting a second capture before the first returns would overwrite it.
     */
    String path = "";
    /**
     * Permission outcome handler. Request 100 (photo grids) opens the popup, and 200 (VIN scan)
     * opens the VIN camera. On failure, only permissions denied for good lead to the settings
     * dialog with code 300; otherwise nothing happens.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            // 权限申请成功回调。
            if (requestCode == 100) {
                showPhotoPop();
            } else if (requestCode == 200) {
                Intent vinCamera = new Intent(UpdateCarActivity.this, CameraActivity.class);
                vinCamera.putExtra("type", 54);
                startActivityForResult(vinCamera, 54);
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 权限申请失败回调。
            if (AndPermission.hasAlwaysDeniedPermission(UpdateCarActivity.this, deniedPermissions)) {
                AndPermission.defaultSettingDialog(UpdateCarActivity.this, 300)
                        .setTitle(getString(R.string.permission_fail_apply))
                        .setMessage(getString(R.string.permission_fail_apply_message_one))
                        .setPositiveButton(getString(R.string.permission_set))
                        .show();
            }
        }
    };

    /**
     * 控件文字变化监听方法
     */
    private void addTextChangedListener(EditText et, final ImageView iv) {
        et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Toggles the paired clear icon: an empty field hides it and any text shows it.
                // This also runs for text set in code, such as loaded values or VIN lookup
                // results.
                String msg = editable.toString();
                if (msg.length() <= 0) {
                    iv.setVisibility(View.GONE);
                } else {
                    iv.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    //判断其中那个列表需要保存
    Map<String, List<String>> mapAll;
    /**
     * Uploaded images returned by the server, each with its code and category keyValue, later sent
     * as the car's added pictures.
     */
    List<ImageOfObj> ImageOfObjList;
    /**
     * Existing server pictures the user removed, taken from car.getPicList() by id and sent as the
     * car's deleted pictures.
     */
    List<ImageOfObj> imageOfObjListDelete;//差值集合
    //判断当前是第几个list集合
    int mapAllIndex = 0;
    int index = 0;
    int count = 0;
    /**
     * Key of the category being uploaded. saveImage reads it in the response to pick the keyValue.
     */
    String saveImageType;

    private void saveImageAll() {
        // Counters are reset so a save started again after a failed upload begins from the first
        // category and the first file.
        mapAllIndex = 0;
        indexDialog = 0;
        index = 0;

        // Non-cancelable horizontal progress. Its maximum is the total number of files to upload,
        // counted below.
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("提交图片中,请稍后...");
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // Fresh result lists for every save, so uploads from an earlier attempt are not sent
        // again.
        ImageOfObjList = new ArrayList<>();
        imageOfObjListDelete = new ArrayList<>();

        //集合存放需要新增加的图片
        mapAll = new HashMap<>();
        // Sorts each item by code and URL. Code 1 without "http" is a local photo to upload, and
        // code 1 with "http" is a kept server picture needing nothing. Code 2 with "http" is a
        // server picture to delete. A code 2 local photo was never uploaded and is simply dropped.
        if (imageItemsXsz != null && imageItemsXsz.size() > 0) {
            List<String> xszNewImageUrlList = new ArrayList<>();
            for (int i = 0; i < imageItemsXsz.size(); i++) {
                //表示新添加的图片
                if (imageItemsXsz.get(i).getCode() == 1) {
                    if (!imageItemsXsz.get(i).getImageUrl().contains("http")) {
                        xszNewImageUrlList.add(imageItemsXsz.get(i).getImageUrl());
                    }
                } else {//表示删除
                    //表示经过删除此标记的集合 还是原本的图片那么需要将其加入到删除集合中 后台标记为删除
                    if (imageItemsXsz.get(i).getImageUrl().contains("http") && car.getPicList() != null && car.getPicList().size() > 0) {
                        // Matches the removed item to the car's picture by id, so the delete list
                        // holds the same objects as car.getPicList().
                        for (int j = 0; j < car.getPicList().size(); j++) {
                            if (imageItemsXsz.get(i).getId().equals(car.getPicList().get(j).getId())) {
                                imageOfObjListDelete.add(car.getPicList().get(j));
                            }
                        }
                    }
                }
            }
            // A category enters the plan only when it has at least one new file, so an empty list
            // is never started.
            if (xszNewImageUrlList.size() > 0) {
                mapAll.put("xsz", xszNewImageUrlList);
            }
        }
        // Same sorting for the VIN plate photos under key "vin".
        if (imageItemsVIN != null && imageItemsVIN.size() > 0) {
            List<String> vinNewImageUrlList = new ArrayList<>();
            for (int i = 0; i < imageItemsVIN.size(); i++) {
                //表示新添加的图片
                if (imageItemsVIN.get(i).getCode() == 1) {
                    if (!imageItemsVIN.get(i).getImageUrl().contains("http")) {
                        vinNewImageUrlList.add(imageItemsVIN.get(i).getImageUrl());
                    }
                } else {//表示删除
                    //表示经过删除此标记的集合 还是原本的图片那么需要将其加入到删除集合中 后台标记为删除
                    if (imageItemsVIN.get(i).getImageUrl().contains("http") && car.getPicList() != null && car.getPicList().size() > 0) {
                        for (int j = 0; j < car.getPicList().size(); j++) {
                            if (imageItemsVIN.get(i).getId().equals(car.getPicList().get(j).getId())) {
                                imageOfObjListDelete.add(car.getPicList().get(j));
                            }
                        }
                    }
                }
            }
            if (vinNewImageUrlList.size() > 0) {
                mapAll.put("vin", vinNewImageUrlList);
            }
        }

        // Same sorting for the warranty slip photos under key "GuaranteeSlip".
        if (imageItemsGuaranteeSlip != null && imageItemsGuaranteeSlip.size() > 0) {
            List<String> guaranteeSlipNewImageUrlList = new ArrayList<>();
            for (int i = 0; i < imageItemsGuaranteeSlip.size(); i++) {
                //表示新添加的图片
                if (imageItemsGuaranteeSlip.get(i).getCode() == 1) {
                    if (!imageItemsGuaranteeSlip.get(i).getImageUrl().contains("http")) {
                        guaranteeSlipNewImageUrlList.add(imageItemsGuaranteeSlip.get(i).getImageUrl());
                    }
                } else {//表示删除
                    //表示经过删除此标记的集合 还是原本的图片那么需要将其加入到删除集合中 后台标记为删除
                    if (imageItemsGuaranteeSlip.get(i).getImageUrl().contains("http") && car.getPicList() != null && car.getPicList().size() > 0) {
                        for (int j = 0; j < car.getPicList().size(); j++) {
                            if (imageItemsGuaranteeSlip.get(i).getId().equals(car.getPicList().get(j).getId())) {
                                imageOfObjListDelete.add(car.getPicList().get(j));
                            }
                        }
                    }
                }
            }
            if (guaranteeSlipNewImageUrlList.size() > 0) {
                mapAll.put("GuaranteeSlip", guaranteeSlipNewImageUrlList);
            }
        }

        // Same sorting for the compulsory insurance photos under key "InsuranceNumber".
        if (imageItemsInsuranceNumber != null && imageItemsInsuranceNumber.size() > 0) {
            List<String> insuranceNumberNewImageUrlList = new ArrayList<>();
            for (int i = 0; i < imageItemsInsuranceNumber.size(); i++) {
                //表示新添加的图片
                if (imageItemsInsuranceNumber.get(i).getCode() == 1) {
                    if (!imageItemsInsuranceNumber.get(i).getImageUrl().contains("http")) {
                        insuranceNumberNewImageUrlList.add(imageItemsInsuranceNumber.get(i).getImageUrl());
                    }
                } else {//表示删除
                    //表示经过删除此标记的集合 还是原本的图片那么需要将其加入到删除集合中 后台标记为删除
                    if (imageItemsInsuranceNumber.get(i).getImageUrl().contains("http") && car.getPicList() != null && car.getPicList().size() > 0) {
                        for (int j = 0; j < car.getPicList().size(); j++) {
                            if (imageItemsInsuranceNumber.get(i).getId().equals(car.getPicList().get(j).getId())) {
                                imageOfObjListDelete.add(car.getPicList().get(j));
                            }
                        }
                    }
                }
            }
            if (insuranceNumberNewImageUrlList.size() > 0) {
                mapAll.put("InsuranceNumber", insuranceNumberNewImageUrlList);
            }
        }

        // Same sorting for the commercial insurance photos under key "CommercialInsuranceNumber".
        if (imageItemsCommercialInsuranceNumber != null && imageItemsCommercialInsuranceNumber.size() > 0) {
            List<String> commercialInsuranceNumberNewImageUrlList = new ArrayList<>();
            for (int i = 0; i < imageItemsCommercialInsuranceNumber.size(); i++) {
                //表示新添加的图片
                if (imageItemsCommercialInsuranceNumber.get(i).getCode() == 1) {
                    if (!imageItemsCommercialInsuranceNumber.get(i).getImageUrl().contains("http")) {
                        commercialInsuranceNumberNewImageUrlList.add(imageItemsCommercialInsuranceNumber.get(i).getImageUrl());
                    }
                } else {//表示删除
                    //表示经过删除此标记的集合 还是原本的图片那么需要将其加入到删除集合中 后台标记为删除
                    if (imageItemsCommercialInsuranceNumber.get(i).getImageUrl().contains("http") && car.getPicList() != null && car.getPicList().size() > 0) {
                        for (int j = 0; j < car.getPicList().size(); j++) {
                            if (imageItemsCommercialInsuranceNumber.get(i).getId().equals(car.getPicList().get(j).getId())) {
                                imageOfObjListDelete.add(car.getPicList().get(j));
                            }
                        }
                    }
                }
            }
            if (commercialInsuranceNumberNewImageUrlList.size() > 0) {
                mapAll.put("CommercialInsuranceNumber", commercialInsuranceNumberNewImageUrlList);
            }
        }
        //保存集合总数
        int countDialog = 0;
        //将遍历的结果都放在 ProgressDialog控件中
        for (List<String> imageItems : mapAll.values()) {
            // Sums the files in every category. For two VIN photos and one licence photo, the
            // maximum is 3, and each upload response moves the bar by one.
            countDialog += imageItems.size();
        }
        progressDialog.setMax(countDialog);
        progressDialog.show(); //显示

        //开始保存
        if (!mapAll.isEmpty()) {
            // Starts the chain with the first file of the first key. Each later file is started
            // from the previous upload's response, so only one compression or upload runs at a
            // time.
            saveImageType = mapAll.keySet().toArray()[mapAllIndex].toString();
            count = mapAll.get(saveImageType).size();
            compress(mapAll.get(saveImageType).get(index));
            MLog.i(saveImageType + " Url:" + mapAll.get(saveImageType).get(index));
        } else {
            // Nothing to upload: the form data is saved or handed back right away, with empty
            // picture lists.
            progressDialog.dismiss();
            if (type == 53) {
                returnAddCustomer();
            } else {
                saveData();
            }
        }
    }

    private final MediaType MEDIA_TYPE_JPG = MediaType.parse("image/jpg");
    ProgressDialog progressDialog;
    int indexDialog = 0;

    /**
     * OkHttp's enqueue callbacks run on a background thread, so progress updates (2) and the final
     * save step (1) are posted here to run on the main thread that created this handler.
     */
    Handler saveDateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    //所有集合图片保存完成最后保存数据
                    if (type == 53) {
                        returnAddCustomer();
                    } else {
                        saveData();
                    }
                    break;
                case 2://保存图片中 dialog
                    // indexDialog counts uploads finished across all categories, matching the
                    // maximum set in saveImageAll.
                    progressDialog.setProgress(indexDialog);
                    break;
            }
        }
    };


    private void saveImage(File file) {
        // Multipart form with the compressed file in part "file" and a "type" field of "2". The
        // authorization value saved in SharedTools goes into the Authorization header.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("file", file.getName(),
                RequestBody.create(MEDIA_TYPE_JPG, file));
        builder.addFormDataPart("type", "2");
        RequestBody requestBody = builder.build();

        Request request = new Request.Builder()
                .url(Urls.AddCarImages)
                .addHeader("Authorization", SharedTools.getString(SharedTools.AUTHORIZATION))
                .post(requestBody)
                .build();

        // Uses the application-wide OkHttpClient. The call is asynchronous, and the chain
        // continues from its callbacks.
        OkHttpClient client = MyApplication.getOkHttpClient();
        client.newCall(request).enqueue(new Callback() {

            // A failed upload stops the chain: the progress dialog is closed and a network error
            // is shown. Tapping save again starts over from the first list.
            @Override
            public void onFailure(Call call, IOException e) {
                System.out.println("上传失败:" + "e.getLocalizedMessage() = " + e.getLocalizedMessage());
                stopImageUpload("");
                MLog.i(saveImageType + " Url:" + mapAll.get(saveImageType).get(index));
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {

                // Counters move on before the body is parsed. A reply without "Result" still
                // advances the chain, but that image is not added to ImageOfObjList.
                index++;
                indexDialog++;
                saveDateHandler.sendEmptyMessage(2);
                try {
                    String Result = new JSONObject(response.body().string()).getString("Result");
                    ImageOfObj imageOfObj = new ImageOfObj();
                    imageOfObj.setCode(Result);
                    // The category key decides the keyValue. These are the same values initViews
                    // uses to sort the car's pictures, so a saved image reappears in the same
                    // grid.
                    switch (saveImageType) {
                        case "xsz":
                            //行驶证
                            imageOfObj.setKeyValue(20001);
                            break;
                        case "vin":
                            //vin
                            imageOfObj.setKeyValue(20002);
                            break;
                        case "GuaranteeSlip":
                            //保修单
                            imageOfObj.setKeyValue(20003);
                            break;
                        case "InsuranceNumber":
                            //保险单
                            imageOfObj.setKeyValue(20004);
                            break;
                        case "CommercialInsuranceNumber":
                            //商业保险
                            imageOfObj.setKeyValue(20005);
                            break;
                    }
                    ImageOfObjList.add(imageOfObj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                //当前是该集合的最后一个
                if (index == count) {

                    // Example with plan vin:[a, b], xsz:[c], vin first. a gives index 1 of 2, so b
                    // starts; b gives index 2 of 2, so the next key xsz starts at c. c gives 1 of
                    // 1 on the last key, so the progress closes and message 1 starts the save.
                    System.out.println("第" + mapAllIndex + "个集合提交完成");

                    // The last category is the one at position size minus one.
                    if (mapAllIndex == mapAll.size() - 1) {
                        progressDialog.dismiss();
                        //所有图片提交成功
                        saveDateHandler.sendEmptyMessage(1);
                    } else {
                        //下一个集合
                        mapAllIndex++;
                        // Moves to the next category: index resets, and count is taken from the
                        // new key's list before its first file is compressed.
                        index = 0;
                        saveImageType = mapAll.keySet().toArray()[mapAllIndex].toString();
                        count = mapAll.get(saveImageType).size();
                        compress(mapAll.get(saveImageType).get(index));
                    }
                } else {
                    MLog.i("saveImageType:" + saveImageType + " index:" + index + " count:" + count + " size:" + mapAll.get(saveImageType).size());
                    // Guards the lookup so index never goes past the category's list.
                    if (index < mapAll.get(saveImageType).size()) {
                        compress(mapAll.get(saveImageType).get(index));
                        MLog.i(saveImageType + " Url:" + mapAll.get(saveImageType).get(index));
                    }
                }
            }
        });
    }

    /**
     * Compresses with Luban's third gear and uploads the result from onSuccess. On a compression
     * error the chain stops here: no next file is started, the progress dialog is closed and a
     * message is shown.
     */
    private void compress(String path) {
        // The compressed file, not the picked original, is what saveImage uploads.
        File file = new File(path);
        Luban.get(this)
                .load(file)//传人要压缩的图片
                .putGear(Luban.THIRD_GEAR)//设定压缩档次
                .setCompressListener(new OnCompressListener() { //设置回调

                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // 压缩成功后上传
                        saveImage(file);
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                        stopImageUpload("图片压缩失败");
                    }
                }).launch();//启动压缩
    }

    private void stopImageUpload(String text) {
        // Closes the progress dialog and posts the text as a 2001 message. Posting through handler
        // lets this run from the OkHttp callback thread, and an empty text shows the network error
        // toast.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
        Message msg = new Message();
        msg.obj = text;
        msg.what = 2001;
        handler.sendMessage(msg);
    }

    /**
     * Browse mode. A category with photos gets the read-only PhotoTwoAdapter and a preview without
     * a delete button, so the lists cannot change. An empty category hides its grid and shows its
     * "no data" prompt.
     */
    private void normalPage() {
        if (selectedPhotosVIN.size() > 0) {
            photoAdapterVINTwo = new PhotoTwoAdapter(this, selectedPhotosVIN);
            recycler_view_VIN.setAdapter(photoAdapterVINTwo);
            //移除编辑模式的监听
            if (updateItemClickListenerVIN != null) {
                recycler_view_VIN.removeOnItemTouchListener(updateItemClickListenerVIN);
            }
            normalItemClickListenerVIN = new RecyclerItemClickListener(UpdateCarActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    //图片浏览器 点击图片 预览
                    photoType = 1;
                    PhotoPreview.builder()
                            .setPhotos(selectedPhotosVIN)
                            .setCurrentItem(position)
                            .setShowDeleteButton(false)
                            .start(UpdateCarActivity.this);
                }
            });
            recycler_view_VIN.addOnItemTouchListener(normalItemClickListenerVIN);
        } else {
            //隐藏列表
            recycler_view_VIN.setVisibility(View.GONE);
            //暂无数据
            tv_car_vin_NoDataPrompt.setVisibility(View.VISIBLE);
        }

        if (selectedPhotosXsz.size() > 0) {
            photoAdapterXszTwo = new PhotoTwoAdapter(this, selectedPhotosXsz);
            recycler_view_xsz.setAdapter(photoAdapterXszTwo);
            //移除编辑模式的监听
            if (updateItemClickListenerXsz != null) {
                recycler_view_xsz.removeOnItemTouchListener(updateItemClickListenerXsz);
            }
            normalItemClickListenerXsz = new RecyclerItemClickListener(UpdateCarActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    //图片浏览器 点击图片 预览
                    photoType = 2;
                    PhotoPreview.builder()
                            .setPhotos(selectedPhotosXsz)
                            .setCurrentItem(position)
                            .setShowDeleteButton(false)
                            .start(UpdateCarActivity.this);

                }
            });
            recycler_view_xsz.addOnItemTouchListener(normalItemClickListenerXsz);
        } else {
            //隐藏列表
            recycler_view_xsz.setVisibility(View.GONE);
            //暂无数据
            tv_car_xsz_NoDataPrompt.setVisibility(View.VISIBLE);
        }

        if (selectedPhotosGuaranteeSlip.size() > 0) {
            photoAdapterGuaranteeSlipTwo = new PhotoTwoAdapter(this, selectedPhotosGuaranteeSlip);
            recycler_view_guarantee_slip.setAdapter(photoAdapterGuaranteeSlipTwo);
            //移除编辑模式的监听
            if (updateItemClickListenerGuaranteeSlip != null) {
                recycler_view_guarantee_slip.removeOnItemTouchListener(updateItemClickListenerGuaranteeSlip);
            }
            normalItemClickListenerGuaranteeSlip = new RecyclerItemClickListener(UpdateCarActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    //图片浏览器 点击图片 预览
                    photoType = 3;
                    PhotoPreview.builder()
                            .setPhotos(selectedPhotosGuaranteeSlip)
                            .setCurrentItem(position)
                            .setShowDeleteButton(false)
                            .start(UpdateCarActivity.this);
                }
            });
            recycler_view_guarantee_slip.addOnItemTouchListener(normalItemClickListenerGuaranteeSlip);

        } else {
            //隐藏列表
            recycler_view_guarantee_slip.setVisibility(View.GONE);
            //暂无数据
            tv_car_guarantee_slip_NoDataPrompt.setVisibility(View.VISIBLE);
        }

        if (selectedPhotosInsuranceNumber.size() > 0) {
            photoAdapterInsuranceNumberTwo = new PhotoTwoAdapter(this, selectedPhotosInsuranceNumber);
            recycler_view_InsuranceNumber.setAdapter(photoAdapterInsuranceNumberTwo);

            //移除编辑模式的监听
            if (updateItemClickListenerInsuranceNumber != null) {
                recycler_view_InsuranceNumber.removeOnItemTouchListener(updateItemClickListenerInsuranceNumber);
            }
            normalItemClickListenerInsuranceNumber = new RecyclerItemClickListener(UpdateCarActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    //图片浏览器 点击图片 预览
                    photoType = 4;
                    PhotoPreview.builder()
                            .setPhotos(selectedPhotosInsuranceNumber)
                            .setCurrentItem(position)
                            .setShowDeleteButton(false)
                            .start(UpdateCarActivity.this);

                }
            });
            recycler_view_InsuranceNumber.addOnItemTouchListener(normalItemClickListenerInsuranceNumber);
        } else {
            //隐藏列表
            recycler_view_InsuranceNumber.setVisibility(View.GONE);
            //暂无数据
            tv_car_InsuranceNumber_NoDataPrompt.setVisibility(View.VISIBLE);
        }

        if (selectedPhotosCommercialInsuranceNumber.size() > 0) {
            photoAdapterCommercialInsuranceNumberTwo = new PhotoTwoAdapter(this, selectedPhotosCommercialInsuranceNumber);
            recycler_view_commercialInsurance_number.setAdapter(photoAdapterCommercialInsuranceNumberTwo);

            //移除编辑模式的监听
            if (updateItemClickListenerCommercialInsuranceNumber != null) {
                recycler_view_commercialInsurance_number.removeOnItemTouchListener(updateItemClickListenerCommercialInsuranceNumber);
            }
            normalItemClickListenerCommercialInsuranceNumber = new RecyclerItemClickListener(UpdateCarActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    //图片浏览器 点击图片 预览
                    photoType = 5;
                    PhotoPreview.builder()
                            .setPhotos(selectedPhotosCommercialInsuranceNumber)
                            .setCurrentItem(position)
                            .setShowDeleteButton(false)
                            .start(UpdateCarActivity.this);

                }
            });
            recycler_view_commercialInsurance_number.addOnItemTouchListener(normalItemClickListenerCommercialInsuranceNumber);
        } else {
            //隐藏列表
            recycler_view_commercialInsurance_number.setVisibility(View.GONE);
            //暂无数据
            tv_car_commercialInsurance_number_NoDataPrompt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Edit mode for all five grids. Each shows its list with an add cell and gets a tap listener
     * that sets photoType first, since the popup, picker and onActivityResult all read it. Tapping
     * the add cell opens the photo popup once permissions are held. Tapping a photo opens a
     * preview whose result returns the remaining photos.
     */
    private void updatePage() {
        //显示列表
        recycler_view_xsz.setVisibility(View.VISIBLE);
        //隐藏暂无数据
        tv_car_xsz_NoDataPrompt.setVisibility(View.GONE);

        photoAdapterXsz = new PhotoAdapter(this, selectedPhotosXsz);
        recycler_view_xsz.setAdapter(photoAdapterXsz);

        //移除浏览模式的监听
        if (normalItemClickListenerXsz != null) {
            recycler_view_xsz.removeOnItemTouchListener(normalItemClickListenerXsz);
        }
        updateItemClickListenerXsz = new RecyclerItemClickListener(UpdateCarActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                photoType = 2;
                // 判断点击的是否为添加
                if (photoAdapterXsz.getItemViewType(position) == PhotoAdapter.TYPE_ADD) {
                    // The driving licence grid also requires READ_EXTERNAL_STORAGE before opening
                    // the popup. It asks for request 100, and a grant then opens the popup through
                    // listener.
                    if (AndPermission.hasPermission(UpdateCarActivity.this, Manifest.permission.CAMERA) && AndPermission.hasPermission(UpdateCarActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) && AndPermission.hasPermission(UpdateCarActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        showPhotoPop();
                    } else {
                        // 申请Camera组权限
                        AndPermission.with(UpdateCarActivity.this)
                                .requestCode(100)
                                .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .permission(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE)
                                .send();
                    }
                } else {
                    //图片浏览器 点击图片 预览
                    PhotoPreview.builder()
                            .setPhotos(selectedPhotosXsz)
                            .setCurrentItem(position)
                            .start(UpdateCarActivity.this);
                }
            }
        });
        recycler_view_xsz.addOnItemTouchListener(updateItemClickListenerXsz);

        //显示列表
        recycler_view_VIN.setVisibility(View.VISIBLE);
        //隐藏暂无数据
        tv_car_vin_NoDataPrompt.setVisibility(View.GONE);

        photoAdapterVIN = new PhotoAdapter(this, selectedPhotosVIN);
        recycler_view_VIN.setAdapter(photoAdapterVIN);

        //移除浏览模式的监听
        if (normalItemClickListenerVIN != null) {
            recycler_view_VIN.removeOnItemTouchListener(normalItemClickListenerVIN);
        }
        updateItemClickListenerVIN = new RecyclerItemClickListener(UpdateCarActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                photoType = 1;
                // 判断点击的是否为添加
                if (photoAdapterVIN.getItemViewType(position) == PhotoAdapter.TYPE_ADD) {
                    if (AndPermission.hasPermission(UpdateCarActivity.this, Manifest.permission.CAMERA) && AndPermission.hasPermission(UpdateCarActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        showPhotoPop();
                    } else {
                        // 申请Camera组权限
                        AndPermission.with(UpdateCarActivity.this)
                                .requestCode(100)
                                .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .send();
                    }
                } else {
                    //图片浏览器 点击图片 预览
                    PhotoPreview.builder()
                            .setPhotos(selectedPhotosVIN)
                            .setCurrentItem(position)
                            .start(UpdateCarActivity.this);
                }
            }
        });
        recycler_view_VIN.addOnItemTouchListener(updateItemClickListenerVIN);

        //显示列表
        recycler_view_guarantee_slip.setVisibility(View.VISIBLE);
        //隐藏暂无数据
        tv_car_guarantee_slip_NoDataPrompt.setVisibility(View.GONE);

        photoAdapterGuaranteeSlip = new PhotoAdapter(this, selectedPhotosGuaranteeSlip);
        recycler_view_guarantee_slip.setAdapter(photoAdapterGuaranteeSlip);

        //移除浏览模式的监听
        if (normalItemClickListenerGuaranteeSlip != null) {
            recycler_view_guarantee_slip.removeOnItemTouchListener(normalItemClickListenerGuaranteeSlip);
        }
        updateItemClickListenerGuaranteeSlip = new RecyclerItemClickListener(UpdateCarActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                photoType = 3;
                // 判断点击的是否为添加
                if (photoAdapterGuaranteeSlip.getItemViewType(position) == PhotoAdapter.TYPE_ADD) {
                    if (AndPermission.hasPermission(UpdateCarActivity.this, Manifest.permission.CAMERA) && AndPermission.hasPermission(UpdateCarActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        showPhotoPop();
                    } else {
                        // 申请Camera组权限
                        AndPermission.with(UpdateCarActivity.this)
                                .requestCode(100)
                                .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .send();
                    }
                } else {
                    //图片浏览器 点击图片 预览
                    PhotoPreview.builder()
                            .setPhotos(selectedPhotosGuaranteeSlip)
                            .setCurrentItem(position)
                            .start(UpdateCarActivity.this);
                }
            }
        });
        recycler_view_guarantee_slip.addOnItemTouchListener(updateItemClickListenerGuaranteeSlip);

        //显示列表
        recycler_view_InsuranceNumber.setVisibility(View.VISIBLE);
        //隐藏暂无数据
        tv_car_InsuranceNumber_NoDataPrompt.setVisibility(View.GONE);

        photoAdapterInsuranceNumber = new PhotoAdapter(this, selectedPhotosInsuranceNumber);
        recycler_view_InsuranceNumber.setAdapter(photoAdapterInsuranceNumber);

        //移除浏览模式的监听
        if (normalItemClickListenerInsuranceNumber != null) {
            recycler_view_InsuranceNumber.removeOnItemTouchListener(normalItemClickListenerInsuranceNumber);
        }
        updateItemClickListenerInsuranceNumber = new RecyclerItemClickListener(UpdateCarActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                photoType = 4;
                // 判断点击的是否为添加
                if (photoAdapterInsuranceNumber.getItemViewType(position) == PhotoAdapter.TYPE_ADD) {
                    if (AndPermission.hasPermission(UpdateCarActivity.this, Manifest.permission.CAMERA) && AndPermission.hasPermission(UpdateCarActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        showPhotoPop();
                    } else {
                        // 申请Camera组权限
                        AndPermission.with(UpdateCarActivity.this)
                                .requestCode(100)
                                .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .send();
                    }
                } else {
                    //图片浏览器 点击图片 预览
                    PhotoPreview.builder()
                            .setPhotos(selectedPhotosInsuranceNumber)
                            .setCurrentItem(position)
                            .start(UpdateCarActivity.this);
                }
            }
        });
        recycler_view_InsuranceNumber.addOnItemTouchListener(updateItemClickListenerInsuranceNumber);

        //显示列表
        recycler_view_commercialInsurance_number.setVisibility(View.VISIBLE);
        //隐藏暂无数据
        tv_car_commercialInsurance_number_NoDataPrompt.setVisibility(View.GONE);

        photoAdapterCommercialInsuranceNumber = new PhotoAdapter(this, selectedPhotosCommercialInsuranceNumber);
        recycler_view_commercialInsurance_number.setAdapter(photoAdapterCommercialInsuranceNumber);

        //移除浏览模式的监听
        if (normalItemClickListenerCommercialInsuranceNumber != null) {
            recycler_view_commercialInsurance_number.removeOnItemTouchListener(normalItemClickListenerCommercialInsuranceNumber);
        }
        updateItemClickListenerCommercialInsuranceNumber = new RecyclerItemClickListener(UpdateCarActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                photoType = 5;
                // 判断点击的是否为添加
                if (photoAdapterCommercialInsuranceNumber.getItemViewType(position) == PhotoAdapter.TYPE_ADD) {
                    if (AndPermission.hasPermission(UpdateCarActivity.this, Manifest.permission.CAMERA) && AndPermission.hasPermission(UpdateCarActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        showPhotoPop();
                    } else {
                        // 申请Camera组权限
                        AndPermission.with(UpdateCarActivity.this)
                                .requestCode(100)
                                .permission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                .send();
                    }
                } else {
                    //图片浏览器 点击图片 预览
                    PhotoPreview.builder()
                            .setPhotos(selectedPhotosCommercialInsuranceNumber)
                            .setCurrentItem(position)
                            .start(UpdateCarActivity.this);
                }
            }
        });
        recycler_view_commercialInsurance_number.addOnItemTouchListener(updateItemClickListenerCommercialInsuranceNumber);
    }

    //图片标识
    int photoType = 1; //1 VIN 2 行驶证照 3 保修单 4 保险单 5 商业险

    /**
     * Color choices with a placeholder at position 0, which the color popup treats as "clear".
     */
    private List<String> getCarColor() {
        List<String> stringList = new ArrayList<>();
        stringList.add("请选择车身颜色");
        stringList.add("黑色");
        stringList.add("白色");
        stringList.add("银色");
        stringList.add("蓝色");
        stringList.add("红色");
        stringList.add("绿色");
        stringList.add("黄色");
        stringList.add("橙色");
        stringList.add("灰色");
        stringList.add("其他色系");
        return stringList;
    }

    /**
     * Drive types with a placeholder at position 0, which the drive popup treats as "clear".
     */
    private List<String> getCarDriveWay() {
        List<String> stringList = new ArrayList<>();
        stringList.add("请选择驱动方式");
        stringList.add("分时四驱");
        stringList.add("后轮驱动");
        stringList.add("前轮驱动");
        stringList.add("全时四驱");
        stringList.add("适时四驱");
        stringList.add("四轮驱动");
        return stringList;
    }

    /**
     * Loads the gearbox description catalog by category name. Success replaces variableBox; a
     * server refusal is shown through handler as 2001, and a request error shows the network error
     * toast.
     */
    private void getVariableBox() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取变速箱描述信息返回：" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        variableBox = new Gson().fromJson(result, new TypeToken<List<CarBrand>>() {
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
                ToastUtil.showNetworkError(UpdateCarActivity.this);
            }
        };

        if (Utils.isNetworkAvailable(UpdateCarActivity.this)) {
            String path = Urls.GetCarInfoCateByName;
            path += "?name=变速器描述";
            MLog.i("获取变速箱描述信息返回：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    //******************************************************* 开单接待 获取车辆信息 **********************************

    VIN vin;

    /**
     * Hand-back path for type 53: copies the form into car like saveData, but sends no car
     * request. It also sets picList to the uploaded images, and the level falls back to "" when no
     * label matches. It then finishes with result 53.
     */
    private void returnAddCustomer() {

        car.setCarCode(et_update_car_code.getText().toString()); // 车牌号
        String BrandModel = tv_update_car_model.getText().toString();
        // Same first-dash split as saveData: "A-B-C" gives brand "A" and model "B-C".
        if (!BrandModel.equals("") && BrandModel.indexOf("-") != -1) {
            String barand = BrandModel.substring(0, BrandModel.indexOf("-"));
            String model = BrandModel.substring(BrandModel.indexOf("-") + 1);
            car.setBrand(barand); // 品牌
            car.setModel(model); // 车系
        } else {
            car.setBrand(BrandModel);
            car.setModel("");
        }
        car.setColor(tv_update_car_color.getText().toString());
        car.setGearbox(tv_update_car_variableBox.getText().toString()); // 变速箱
        car.setBuyDate(tv_update_car_factoryTime.getText().toString()); // 购车时间
        car.setDisplacement(tv_update_car_displacement.getText().toString()); // 汽车排量
        car.setVINCode(et_update_car_VIN.getText().toString()); // VIN码
        car.setEngineCode(et_update_car_EngineNumber.getText().toString()); // 发动机号码
        car.setDrivingPermitDueDate(tv_update_car_vehicleLicense.getText().toString());
        car.setAnnualDate(tv_update_car_city.getText().toString()); // 年检日期
        car.setInsuranceCompany(tv_update_car_insuranceCompany.getText().toString()); // 保险公司
        car.setMileage(et_update_car_mileage.getText().toString()); // 行驶里程
        car.setDrivingPermitOwnerName(et_update_car_holder.getText().toString()); // 车主
        car.setVCIDueDate(tv_update_car_commercialInsurance_time.getText().toString()); // 商业险截止日
        car.setVCINo(et_update_car_commercialInsurance_number.getText().toString()); // 商业险单号
        car.setTCIDueDate(tv_update_car_InsuranceTime.getText().toString()); // 交强险截止日
        car.setTCINo(et_update_car_InsuranceNumber.getText().toString()); // 交强险单号
        car.setYears(et_update_car_paragraph.getText().toString()); // 车年款
        car.setEngineModel(et_update_car_engine_model.getText().toString()); // 发动机型号
        car.setCylindersNum(et_update_car_cylinders_number.getText().toString()); // 汽缸数
        car.setDrivingModel(tv_update_car_drive_way.getText().toString()); // 驱动方式
        car.setGearPower(et_update_car_number_gear.getText().toString()); // 齿轮数
        car.setIntakeType(tv_ucm_car_jqxx.getText().toString()); // 进气形式
        //等级
        String s = et_ucm_car_level.getText().toString();
        switch (s) {
            case "中端车":
                car.setCarGrade("2");
                break;
            case "普通车":
                car.setCarGrade("1");
                break;
            case "高端车":
                car.setCarGrade("3");
                break;
            default:
                car.setCarGrade("");
                break;
        }
        //车系 销售车型 底盘号 指导价
        if (tv_update_car_model.getTag() != null) {
            car.setCarSeries(tv_update_car_model.getTag().toString());
        }
        car.setCarSaleName(tv_update_car_salesCars.getText().toString());
        car.setChassisNo(et_car_chassis_number.getText().toString());
        car.setGuidePrice(et_car_cylinders_price.getText().toString());

        car.setDeletepicList(imageOfObjListDelete);
        car.setAddpicList(ImageOfObjList);
        // The uploaded images also become the car's picture list, so the receiving screen gets
        // them without asking the server.
        car.setPicList(ImageOfObjList);

        Intent intent = new Intent(this, AddCustomerActivity.class);
        intent.putExtra("car", car);
        setResult(53, intent);
        finish();
    }


    /**
     * Starts a VIN lookup. It posts the entered code under "Vincode". A decoded VIN goes on to
     * CheckVinCode. An unsuccessful reply or a null result closes the loading dialog and shows the
     * single-button invalid-VIN prompt.
     */
    private void GetVIN() {
        HashMap<String, String> map = new HashMap<>();
        map.put("Vincode", et_update_car_VIN.getText().toString());
        MLog.i("查询VIN码：" + map.toString());
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("查询VIN码:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean Success = jsonObject.getBoolean("Success");
                    if (Success) {
                        String result = jsonObject.getString("Result");
                        // Stored in the vin field, which every later step reads for matching and
                        // fills with matched names and ids.
                        vin = gson.fromJson(result, VIN.class);
                        if (vin != null) {
                            CheckVinCode(et_update_car_VIN.getText().toString());
                        } else {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            showVinPromptDialog(2);
                        }
                    } else {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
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
            }
        };

        if (Utils.isNetworkAvailable(this)) {
            // The loading dialog is created once and reused. It is shown only if not already
            // visible, since the chain may continue from a prompt that left it open.
            if (dialog == null) {
                dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_getData));
            }
            if (!dialog.isShowing()) {
                dialog.show(); //显示
            }
            HttpVolley.volleStringRequestPost(Urls.VIN, map, ncbv);
        }
    }

    /**
     * Two variants. Type 2 hides cancel and the divider and states that the VIN fails validation;
     * there, OK puts the car's stored VIN back in the field. Type 1 keeps the layout's own text
     * and both buttons: cancel restores the stored VIN, and OK reopens the loading dialog and
     * continues with getCarBrandList.
     */
    private void showVinPromptDialog(final int type) {
        final Dialog vinPrompt = new Dialog(this, R.style.mystyle);
        View view = LayoutInflater.from(this).inflate(R.layout.vin_message_dialog, null);
        TextView tv_dialog_message = (TextView) view.findViewById(R.id.tv_dialog_message); // 内容
        View view_vin_message_dialog_fgx = view.findViewById(R.id.view_vin_message_dialog_fgx); // 分割线
        Button cancel_btn = (Button) view.findViewById(R.id.cancel_btn); // 取消
        Button confirm_btn = (Button) view.findViewById(R.id.confirm_btn); // 确定
        if (type == 2) {
            view_vin_message_dialog_fgx.setVisibility(View.GONE);
            cancel_btn.setVisibility(View.GONE);
            tv_dialog_message.setText("此VIN码不符合校验规则或为非国际码，请仔细核对VIN码!");
        }
        vinPrompt.setContentView(view);

        //取消
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                vinPrompt.dismiss();
                isVinUpdate = false;
                et_update_car_VIN.setText(car.getVINCode());
            }
        });
        //确定
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vinPrompt.dismiss();
                // 关闭dialog
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (type == 2) {
                    isVinUpdate = false;
                    et_update_car_VIN.setText(car.getVINCode());
                } else {
                    if (dialog == null) {
                        dialog = Utils.createLoadingDialog(UpdateCarActivity.this, getString(R.string.app_dialog_getData));
                    }
                    if (!dialog.isShowing()) {
                        dialog.show(); //显示
                    }
                    getCarBrandList();
                }
            }
        });
        vinPrompt.show();
    }

    boolean isVinUpdate = true;

    /**
     * Asks the server about the VIN together with the car's id, or 0 when the car has no id. A
     * true "Result" opens the two-button prompt (type 1) before going on, and false goes straight
     * to getCarBrandList.
     */
    private void CheckVinCode(String vin) {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("查询VIN码是否重复:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        boolean result = jsonObject.getBoolean("Result");
                        if (result) {
                            showVinPromptDialog(1);
                        } else {
                            getCarBrandList();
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
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                MLog.i(error.toString());
            }
        };

        if (Utils.isNetworkAvailable(UpdateCarActivity.this)) {
            String path = Urls.CheckVinCode;
            path += "?vin=" + vin;
            if (car != null && car.getId() != null) {
                path += "&carid=" + car.getId();
            } else {
                path += "&carid=0";
            }
            MLog.i("查询VIN码是否重复：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * First step of catalog matching: loads all brands and takes the first whose name contains the
     * VIN's brand text. For a VIN brand "X", the first entry whose name includes "X" wins, even if
     * a later one is closer. No match shows "没有匹配的车型" and ends the chain.
     */
    private void getCarBrandList() {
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
                            if (sourceDateList.get(i).getCateName().contains(vin.getBrand())) {
                                carBrand = sourceDateList.get(i);
                                break;
                            }
                        }
                        if (carBrand != null) {
                            getListCarModel(carBrand);
                        } else {
                            ToastUtil.show(UpdateCarActivity.this, "没有匹配的车型");
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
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
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                ToastUtil.showNetworkError(UpdateCarActivity.this);
            }
        };

        if (Utils.isNetworkAvailable(UpdateCarActivity.this)) {
            String path = Urls.GetCarInfoCateByName;
            path += "?name=品牌";
            MLog.i("获取车辆品牌信息:" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * Second step: loads the models under the matched brand id and picks the first whose name
     * contains the VIN's model text. With no match, the chain stops here and offers the VIN with
     * just the brand name and id filled.
     */
    private void getListCarModel(CarBrand carBrand) {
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
                            // vin匹配结果 并没有找到车系车型
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            List<VIN> vins = new ArrayList<VIN>();
                            vin.setBrandName(carBrand.getCateName());
                            vin.setBrandId(carBrand.getCarInfoCateId());
                            vins.add(vin);
                            showVinDalog(vins);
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
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                ToastUtil.showNetworkError(UpdateCarActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(UpdateCarActivity.this)) {
            String path = Urls.GetCarModelByBrandId;
            path += "?brandID=" + carBrand.getCarInfoCateId();
            MLog.i("获取车系车型：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * Third step: loads children of the matched model (by parentId) and picks the first
     * displacement containing the VIN's displacement text. With no match, it offers the VIN with
     * brand and model filled.
     */
    private void GetCarDisplacement(final CarBrand carBrand, final CarBrand carModel) {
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
                            // vin匹配结果 并没有找到排量
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            List<VIN> vins = new ArrayList<VIN>();
                            vin.setBrandName(carBrand.getCateName());
                            vin.setBrandId(carBrand.getCarInfoCateId());
                            vin.setModelId(carModel.getCarInfoCateId());
                            vin.setModelName(carModel.getCateName());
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
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                ToastUtil.showNetworkError(UpdateCarActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(UpdateCarActivity.this)) {
            String path = Urls.GetCarInfoCateById;
            path += "?parentId=" + carModel.getCarInfoCateId();
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * Fourth step: loads children of the matched displacement and picks the first year containing
     * the VIN's year text. With no match, it offers the VIN with brand, model and displacement
     * filled.
     */
    private void GetCarInfoCateByName(final CarBrand carBrand, final CarBrand carModel, final CarBrand carDisplacement) {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取车辆年份信息返回：" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        List<CarBrand> carYearList = gson.fromJson(result, new TypeToken<List<CarBrand>>() {
                        }.getType());
                        CarBrand carYear = null;
                        for (int i = 0; i < carYearList.size(); i++) {
                            if (carYearList.get(i).getCateName().contains(vin.getYear())) {
                                carYear = carYearList.get(i);
                                break;
                            }
                        }
                        if (carYear != null) {
                            getListCarModel(carBrand, carModel, carDisplacement, carYear);
                        } else {
                            // vin匹配结果 并没有找到年份
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            List<VIN> vins = new ArrayList<VIN>();
                            vin.setBrandName(carBrand.getCateName());
                            vin.setBrandId(carBrand.getCarInfoCateId());
                            vin.setModelId(carModel.getCarInfoCateId());
                            vin.setModelName(carModel.getCateName());
                            vin.setCarDisplacement(carDisplacement.getCateName());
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
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                ToastUtil.showNetworkError(UpdateCarActivity.this);
            }
        };

        if (Utils.isNetworkAvailable(UpdateCarActivity.this)) {
            String path = Urls.GetCarInfoCateById;
            path += "?parentId=" + carDisplacement.getCarInfoCateId();
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * Last step: loads sale models under the matched year. It fills brand, model, year and
     * displacement either way, and adds the sale model name and its cateCode as intake type only
     * when one contains the VIN's sale name. The loading dialog is closed first because every
     * branch ends in a dialog or a message.
     */
    private void getListCarModel(final CarBrand carBrand, final CarBrand carModel, final CarBrand carDisplacement, final CarBrand carYear) {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                MLog.i("获取销售车型：" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        List<CarBrand> salesModelList = gson.fromJson(result, new TypeToken<List<CarBrand>>() {
                        }.getType());
                        CarBrand salesModel = null;
                        for (int i = 0; i < salesModelList.size(); i++) {
                            if (salesModelList.get(i).getCateName().contains(vin.getSalesName())) {
                                salesModel = salesModelList.get(i);
                                break;
                            }
                        }

                        List<VIN> vins = new ArrayList<VIN>();
                        if (salesModel != null) {
                            vin.setBrandName(carBrand.getCateName());
                            vin.setBrandId(carBrand.getCarInfoCateId());
                            vin.setModelId(carModel.getCarInfoCateId());
                            vin.setModelName(carModel.getCateName());
                            vin.setCarYear(carYear.getCateName());
                            vin.setCarDisplacement(carDisplacement.getCateName());
                            vin.setSalesCars(salesModel.getCateName());
                            vin.setIntakeType(salesModel.getCateCode());
                            vins.add(vin);
                            showVinDalog(vins);
                        } else {
                            vin.setBrandName(carBrand.getCateName());
                            vin.setBrandId(carBrand.getCarInfoCateId());
                            vin.setModelId(carModel.getCarInfoCateId());
                            vin.setModelName(carModel.getCateName());
                            vin.setCarYear(carYear.getCateName());
                            vin.setCarDisplacement(carDisplacement.getCateName());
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
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                ToastUtil.showNetworkError(UpdateCarActivity.this);
            }
        };

        if (Utils.isNetworkAvailable(UpdateCarActivity.this)) {
            String path = Urls.GetCarInfoCateById;
            path += "?parentId=" + carYear.getCarInfoCateId();
            MLog.i("获取销售车型：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * 车辆差异性
     */
    private void showVinDalog(final List<VIN> vinList) {
        // Shows the candidate list with single selection. Every list built by the chain holds one
        // element, the vin field itself. Confirm needs a selection. If the car already has a brand
        // or model, the overwrite prompt comes first; otherwise the form is filled directly.
        final AlertDialog builder = new AlertDialog.Builder(this).create();
        builder.show();
        builder.getWindow().setContentView(R.layout.vin_dialog);
        ImageView iv_vin_close = (ImageView) builder.findViewById(R.id.iv_vin_close);
        ListView lv_vin = (ListView) builder.findViewById(R.id.lv_vin);
        LinearLayout ll_vin_determine = (LinearLayout) builder.findViewById(R.id.ll_vin_determine);
        iv_vin_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        final VINDialogAdapter adapter = new VINDialogAdapter(vinList, this);
        lv_vin.setAdapter(adapter);
        lv_vin.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clears every flag before setting the tapped one, so at most one entry is
                // selected.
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
                //确定
                VIN vin = null;
                for (int i = 0; i < vinList.size(); i++) {
                    if (vinList.get(i).isSelect()) {
                        vin = vinList.get(i);
                        break;
                    }
                }
                if (vin == null) {
                    ToastUtil.show(UpdateCarActivity.this, "请选择数据");
                } else {
                    builder.dismiss();
                    // UpdateView reads the vin field; the local variable above only checks that
                    // something is selected, and here both refer to the same object.
                    if ((car.getBrand() != null && !car.getBrand().equals("")) || (car.getModel() != null && !car.getModel().equals(""))) {
                        showCarCoveDialog();
                    } else {
                        UpdateView();
                    }
                }
            }
        });
    }

    /**
     * 车辆覆盖时提示
     */
    private void showCarCoveDialog() {
        // Compares the stored vehicle with the lookup result before overwriting. The old text
        // always starts with brand/model and adds displacement with "L", years and sale name only
        // when present. For brand "A", model "B" and displacement "1.5", it shows "A/B/1.5L". The
        // new text is built from the VIN values without such checks.
        final AlertDialog builder = new AlertDialog.Builder(this).create();
        builder.show();
        builder.getWindow().setContentView(R.layout.car_message_cover_dialog);
        TextView tv_car_old = (TextView) builder.findViewById(R.id.tv_car_old);
        String old = car.getBrand() + "/" + car.getModel(); // 品牌/系列
        if (car.getDisplacement() != null && !car.getDisplacement().equals("")) {
            old = old + "/" + car.getDisplacement() + "L"; // 排量
        }
        if (car.getYears() != null && !car.getYears().equals("")) {
            old = old + "/" + car.getYears(); // 年份
        }
        if (car.getCarSaleName() != null && !car.getCarSaleName().equals("")) {
            old = old + "/" + car.getCarSaleName(); // 销售车型
        }
        tv_car_old.setText(old);
        TextView tv_car_new = (TextView) builder.findViewById(R.id.tv_car_new);
        String name = vin.getBrandName(); //品牌
        name += "/" + vin.getModel(); // 车型
        name += "/" + vin.getDisplacement() + "L"; // 排量
        name += "/" + vin.getYear(); // 年份
        tv_car_new.setText(name);

        //取消
        LinearLayout ll_car_cancel = (LinearLayout) builder.findViewById(R.id.ll_car_cancel);
        ll_car_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });

        //确定
        LinearLayout ll_car_determine = (LinearLayout) builder.findViewById(R.id.ll_car_determine);
        // Only confirming overwrites the form; cancel closes the prompt and leaves every field as
        // it was.
        ll_car_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
                UpdateView();
            }
        });
    }

    /**
     * Price limits read by UpdateView to pick the level; while null, the level text is cleared.
     */
    String CarGrade;

    /**
     * 根据vin码初始化界面
     */
    private void UpdateView() {
        //底盘号 指导价
        et_car_cylinders_price.setText(vin.getPrice());
        // Fills the form from the VIN lookup. The brand name and the VIN's own model text are
        // joined with a dash, so saveData splits them again. The series goes on the tag, and
        // gearbox, engine and drive type are filled as well. Brand and model ids are not written
        // to the car here.
        et_car_chassis_number.setText(vin.getChassisNumber());

        String carBrandModel = vin.getBrandName();
        tv_update_car_model.setTag(vin.getSeries());
        carBrandModel += "-" + vin.getModel();
        tv_update_car_model.setText(carBrandModel);
        et_update_car_paragraph.setText(vin.getYear());
        tv_update_car_displacement.setText(vin.getDisplacement());
        tv_update_car_salesCars.setText(vin.getSalesName());
        tv_ucm_car_jqxx.setText(vin.getIntakeType());
        tv_update_car_variableBox.setText(vin.getGearBox());
        et_update_car_engine_model.setText(vin.getEngine());
        tv_update_car_drive_way.setText(vin.getDrivingMode());

        // CarGrade is expected to be "high;low" price limits. For example, with "30;10": a price
        // of 5 is below 10, so 普通车; a price of 40 is above 30, so 高端车; a price of 20 falls in
        // between, so 中端车. With fewer than two parts, the level text is cleared.
        if (CarGrade != null) {
            String[] priceSrr = CarGrade.split(";");
            String carLevel = "";
            if (priceSrr.length > 1) {
                double carPrice = Utils.getDouble(vin.getPrice());
                if (carPrice < Utils.getDouble(priceSrr[1])) {
                    carLevel = "普通车";
                } else if (carPrice > Utils.getDouble(priceSrr[0])) {
                    carLevel = "高端车";
                } else {
                    carLevel = "中端车";
                }
            }
            et_ucm_car_level.setText(carLevel);
        } else {
            et_ucm_car_level.setText("");
        }

    }

}
