/*
 * Shows one car's stored details from a serialized Car passed in the launching intent. Its
 * pictures are sorted by key value into five four-column grids, and tapping a picture opens a
 * read-only preview. Editing opens UpdateCarActivity for request code 12, and the returned car's
 * id is then refetched from the server so initViews can rebuild the whole screen. Deletion sends
 * the same car with status "3" to the update endpoint. Server failures that carry a message go
 * through the shared handler as message 2001, which shows that message as a toast.
 */
package com.calvilia.maxxisscan.palmeshop.activity.customer;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.ReceptionOrderActivity;
import com.calvilia.maxxisscan.palmeshop.bean.Car;
import com.calvilia.maxxisscan.palmeshop.bean.ImageItem;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.recyclerViewUtil.PhotoTwoAdapter;
import com.calvilia.maxxisscan.utils.recyclerViewUtil.RecyclerItemClickListener;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.ListenerJSONObject;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import com.calvilia.maxxisscan.view.CustomDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.iwf.photopicker.PhotoPreview;

import org.json.JSONException;
import org.json.JSONObject;

//车辆信息
public class CarActivity extends BaseTwoActivity {
    @BindView(R.id.iv_right)
    ImageView iv_right;
    @BindView(R.id.et_car_code)
    TextView et_car_code;
    @BindView(R.id.tv_car_model)
    EditText tv_car_model;
    @BindView(R.id.tv_car_color)
    TextView tv_car_color;
    @BindView(R.id.tv_car_variableBox)
    TextView tv_car_variableBox;
    @BindView(R.id.tv_car_factoryTime)
    TextView tv_car_factoryTime;
    @BindView(R.id.tv_car_holder)
    TextView tv_car_holder;
    @BindView(R.id.tv_car_displacement)
    TextView tv_car_displacement;
    @BindView(R.id.et_car_VIN)
    TextView et_car_VIN;
    @BindView(R.id.ll_ac_cjhsp)
    LinearLayout ll_ac_cjhsp;
    @BindView(R.id.tv_car_EngineNumber)
    TextView tv_car_EngineNumber;
    @BindView(R.id.tv_car_vehicleLicense)
    TextView tv_car_vehicleLicense;
    @BindView(R.id.tv_car_city)
    TextView tv_car_city;
    @BindView(R.id.tv_car_insuranceCompany)
    TextView tv_car_insuranceCompany;
    @BindView(R.id.tv_car_InsuranceTime)
    TextView tv_car_InsuranceTime;
    @BindView(R.id.tv_car_commercialInsurance_time)
    TextView tv_car_commercialInsurance_time;
    @BindView(R.id.tv_car_mileage)
    TextView tv_car_mileage;
    @BindView(R.id.tv_car_paragraph)
    TextView tv_car_paragraph;
    @BindView(R.id.tv_car_engine_model)
    TextView tv_car_engine_model;
    @BindView(R.id.tv_car_cylinders_number)
    TextView tv_car_cylinders_number;
    @BindView(R.id.tv_car_drive_way)
    TextView tv_car_drive_way;
    @BindView(R.id.tv_car_number_gear)
    TextView tv_car_number_gear;
    @BindView(R.id.tv_car_jqxx)
    TextView tv_car_jqxx;
    @BindView(R.id.tv_car_carSaleName)
    TextView tv_car_carSaleName;
    @BindView(R.id.et_car_cylinders_price)
    TextView et_car_cylinders_price;
    @BindView(R.id.ll_car_city)
    LinearLayout ll_car_city;
    @BindView(R.id.ll_car_color)
    LinearLayout ll_car_color;
    /**
     * Not bound with an annotation; initViews looks it up with findViewById on every pass, and
     * normalPage shows it when the InsuranceNumber picture list is empty.
     */
    TextView tv_car_InsuranceNumber_NoDataPrompt;
    @BindView(R.id.et_car_InsuranceNumber)
    EditText et_car_InsuranceNumber;
    @BindView(R.id.ll_car_insuranceCompany)
    LinearLayout ll_car_insuranceCompany;
    @BindView(R.id.recycler_view_InsuranceNumber)
    RecyclerView recycler_view_InsuranceNumber;
    @BindView(R.id.ll_car_InsuranceTime)
    LinearLayout ll_car_InsuranceTime;
    @BindView(R.id.ll_car_commercialInsurance_time)
    LinearLayout ll_car_commercialInsurance_time;
    @BindView(R.id.tv_car_commercialInsurance_number)
    TextView tv_car_commercialInsurance_number;
    TextView tv_car_commercialInsurance_number_NoDataPrompt;
    @BindView(R.id.recycler_view_commercialInsurance_number)
    RecyclerView recycler_view_commercialInsurance_number;
    @BindView(R.id.recycler_view_VIN)
    RecyclerView recycler_view_VIN;
    @BindView(R.id.recycler_view_xsz)
    RecyclerView recycler_view_xsz;
    @BindView(R.id.recycler_view_guarantee_slip)
    RecyclerView recycler_view_guarantee_slip;
    @BindView(R.id.ll_car_delete)
    LinearLayout ll_car_delete;
    @BindView(R.id.et_car_chassis_number)
    TextView et_car_chassis_number;
    @BindView(R.id.ll_car_vehicleLicense)
    LinearLayout ll_car_vehicleLicense;
    @BindView(R.id.ll_car_variableBox)
    LinearLayout ll_car_variableBox;
    @BindView(R.id.ll_car_factoryTime)
    LinearLayout ll_car_factoryTime;
    @BindView(R.id.et_ucm_car_level)
    TextView et_car_level;
    TextView tv_car_vin_NoDataPrompt;
    TextView tv_car_xsz_NoDataPrompt;
    /**
     * The normal listeners are kept in fields so normalPage can remove the previous one before
     * adding a new one. Without that, each rebuild would stack another touch listener on the same
     * grid, and one tap would open several previews.
     */
    RecyclerItemClickListener normalItemClickListenerVIN;
    RecyclerItemClickListener normalItemClickListenerInsuranceNumber;
    RecyclerItemClickListener normalItemClickListenerCommercialInsuranceNumber;
    RecyclerItemClickListener updateItemClickListenerVIN;
    RecyclerItemClickListener updateItemClickListenerInsuranceNumber;
    RecyclerItemClickListener updateItemClickListenerCommercialInsuranceNumber;
    RecyclerItemClickListener normalItemClickListenerXsz;
    RecyclerItemClickListener normalItemClickListenerGuaranteeSlip;
    RecyclerItemClickListener updateItemClickListenerXsz;
    RecyclerItemClickListener updateItemClickListenerGuaranteeSlip;
    /**
     * These adapters are recreated inside normalPage every time a group has pictures; they are
     * never reused between rebuilds.
     */
    PhotoTwoAdapter photoAdapterVINTwo;
    PhotoTwoAdapter photoAdapterInsuranceNumberTwo;  //交强险保单
    PhotoTwoAdapter photoAdapterCommercialInsuranceNumberTwo; //商业险保单
    PhotoTwoAdapter photoAdapterXszTwo;
    PhotoTwoAdapter photoAdapterGuaranteeSlipTwo;
    /**
     * Full picture URLs (Urls.BASE plus the picture code). Each list backs its grid's adapter and
     * is handed to PhotoPreview, so list position equals grid position.
     */
    ArrayList<String> selectedPhotosVIN;
    ArrayList<String> selectedPhotosInsuranceNumber;
    ArrayList<String> selectedPhotosCommercialInsuranceNumber;
    ArrayList<String> selectedPhotosXsz;
    ArrayList<String> selectedPhotosGuaranteeSlip;
    /**
     * Filled alongside the URL lists with code 1, the picture id and the same full URL.
     */
    List<ImageItem> imageItemsVIN;
    List<ImageItem> imageItemsInsuranceNumber;
    List<ImageItem> imageItemsCommercialInsuranceNumber;
    List<ImageItem> imageItemsXsz;
    List<ImageItem> imageItemsGuaranteeSlip;
    /**
     * The car on display. It is replaced by the edit result, then again by the server copy in
     * getCarById. carDelete changes its status in place.
     */
    Car car;
    /**
     * Loading dialog created only in carDelete when the network is available; both delete
     * callbacks dismiss it.
     */
    Dialog dialog;
    /**
     * Shared parser used by getCarById to turn the stripped Result string back into a Car.
     */
    Gson gson;
    TextView tv_car_guarantee_slip_NoDataPrompt;
    Employee employee;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car);
        ButterKnife.bind(this);
        // initViews dereferences car straight away, so the launching intent must supply a Car
        // under "car".
        car = (Car) getIntent().getSerializableExtra("car");
        gson = new Gson();
        // Signed-in employee restored from SharedTools storage under the EMPLOYEE key.
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        initBaseViews();
        initViews();
        // An intent without "ltyb" yields 0, which keeps the order entry visible; only the exact
        // value 897 hides it.
        if (getIntent().getIntExtra("ltyb", 0) == 897) {
            ll_car_order.setVisibility(View.GONE);
        }
    }

    /**
     * Bound by ButterKnife like the fields above; ButterKnife.bind in onCreate fills it even
     * though it is declared after that method.
     */
    @BindView(R.id.ll_car_order)
    LinearLayout ll_car_order;
    /**
     * Copies every text field from car, rebuilds the five picture lists from scratch and ends with
     * normalPage. It runs again after a refetch, so every field and list must be derived from car
     * alone.
     */
    private void initViews() {
        et_car_code.setText(car.getCarCode());
        // Builds the model label from brand and model. Brand "A" with model "B" gives "A-B", brand
        // "A" alone gives "A", and model "B" with no brand gives "", because the model is only
        // appended when a brand is present.
        String cx = "";
        if (car.getBrand() != null && !car.getBrand().equals("")) {
            cx = car.getBrand();
        }
        if (car.getModel() != null && !car.getModel().equals("") && !cx.equals("")) {
            cx = cx + "-" + car.getModel();
        }
        tv_car_model.setText(cx);
        tv_car_color.setText(car.getColor());
        tv_car_variableBox.setText(car.getGearbox());
        tv_car_factoryTime.setText(Utils.getYYYYMM(car.getBuyDate()));
        tv_car_holder.setText(car.getDrivingPermitOwnerName());
        tv_car_displacement.setText(car.getDisplacement());
        et_car_VIN.setText(car.getVINCode());
        tv_car_EngineNumber.setText(car.getEngineCode());
        tv_car_vehicleLicense.setText(Utils.getYYYYMMDDOne(car.getDrivingPermitDueDate()));
        // The annual date is shown in the field named tv_car_city, formatted by the same
        // year-month helper used for the buy date.
        tv_car_city.setText(Utils.getYYYYMM(car.getAnnualDate()));
        // A missing or empty company name, or one containing the placeholder text 请选择, is shown as
        // blank. The explicit clear also wipes a value left over from an earlier pass.
        if (car.getInsuranceCompany() != null && !car.getInsuranceCompany().equals("") && car.getInsuranceCompany().indexOf("请选择") == -1) {
            tv_car_insuranceCompany.setText(car.getInsuranceCompany());
        } else {
            tv_car_insuranceCompany.setText("");
        }
        et_car_InsuranceNumber.setText(car.getTCINo());
        tv_car_InsuranceTime.setText(Utils.getYYYYMMDD(car.getTCIDueDate()));
        tv_car_commercialInsurance_time.setText(Utils.getYYYYMMDD(car.getVCIDueDate()));
        tv_car_commercialInsurance_number.setText(car.getVCINo());
        tv_car_mileage.setText(car.getMileage());
        tv_car_paragraph.setText(car.getYears());
        tv_car_engine_model.setText(car.getEngineModel());
        tv_car_cylinders_number.setText(car.getCylindersNum());
        tv_car_drive_way.setText(car.getDrivingModel());
        tv_car_number_gear.setText(car.getGearPower());
        tv_car_jqxx.setText(car.getIntakeType());
        tv_car_carSaleName.setText(car.getCarSaleName());
        et_car_cylinders_price.setText(car.getGuidePrice());
        et_car_chassis_number.setText(car.getChassisNo());

        // Grades 1 to 3 map to the three level labels. Grade 0 leaves whatever text is already in
        // the field, while any other value clears it.
        switch (car.getCarGrade()) {
            case 0://没有
                break;

            case 1:
                et_car_level.setText("普通车");
                break;

            case 2:
                et_car_level.setText("中端车");

                break;

            case 3:
                et_car_level.setText("高端车");
                break;

            default:
                et_car_level.setText("");
                break;
        }
        // These prompt views are looked up again on every call; normalPage toggles them against
        // their grids.
        tv_car_xsz_NoDataPrompt = (TextView) findViewById(R.id.tv_car_xsz_NoDataPrompt);
        tv_car_vin_NoDataPrompt = (TextView) findViewById(R.id.tv_car_vin_NoDataPrompt);
        tv_car_guarantee_slip_NoDataPrompt = (TextView) findViewById(R.id.tv_car_guarantee_slip_NoDataPrompt);
        tv_car_InsuranceNumber_NoDataPrompt = (TextView) findViewById(R.id.tv_car_InsuranceNumber_NoDataPrompt);
        tv_car_commercialInsurance_number_NoDataPrompt = (TextView) findViewById(R.id.tv_car_commercialInsurance_number_NoDataPrompt);
        // New lists on each call, so a rebuild after refetch cannot duplicate pictures from the
        // previous car.
        imageItemsXsz = new ArrayList<>();
        selectedPhotosXsz = new ArrayList<>();
        imageItemsVIN = new ArrayList<>();
        selectedPhotosVIN = new ArrayList<String>();
        selectedPhotosGuaranteeSlip = new ArrayList<>();
        imageItemsGuaranteeSlip = new ArrayList<>();
        selectedPhotosInsuranceNumber = new ArrayList<String>();
        imageItemsInsuranceNumber = new ArrayList<ImageItem>();
        selectedPhotosCommercialInsuranceNumber = new ArrayList<>();
        imageItemsCommercialInsuranceNumber = new ArrayList<ImageItem>();

        // Each picture becomes one grid entry chosen by key value: 20001 goes to Xsz, 20002 to
        // VIN, 20003 to GuaranteeSlip, 20004 to InsuranceNumber and 20005 to
        // CommercialInsuranceNumber. Any other key is skipped. For example, a picture with key
        // 20002 and code "x.jpg" adds Urls.BASE + "x.jpg" to selectedPhotosVIN.
        if (car.getPicList() != null && car.getPicList().size() > 0) {
            for (int i = 0; i < car.getPicList().size(); i++) {
                ImageItem imageItem = new ImageItem();
                imageItem.setCode(1);
                imageItem.setId(car.getPicList().get(i).getId());
                imageItem.setImageUrl(Urls.BASE + car.getPicList().get(i).getCode());
                if (car.getPicList().get(i).getKeyValue() == 20001) {
                    imageItemsXsz.add(imageItem);
                    selectedPhotosXsz.add(Urls.BASE + car.getPicList().get(i).getCode());
                } else if (car.getPicList().get(i).getKeyValue() == 20002) {
                    imageItemsVIN.add(imageItem);
                    selectedPhotosVIN.add(Urls.BASE + car.getPicList().get(i).getCode());
                } else if (car.getPicList().get(i).getKeyValue() == 20003) {
                    imageItemsGuaranteeSlip.add(imageItem);
                    selectedPhotosGuaranteeSlip.add(Urls.BASE + car.getPicList().get(i).getCode());
                } else if (car.getPicList().get(i).getKeyValue() == 20004) {
                    imageItemsInsuranceNumber.add(imageItem);
                    selectedPhotosInsuranceNumber.add(Urls.BASE + car.getPicList().get(i).getCode());
                } else if (car.getPicList().get(i).getKeyValue() == 20005) {
                    imageItemsCommercialInsuranceNumber.add(imageItem);
                    selectedPhotosCommercialInsuranceNumber.add(Urls.BASE + car.getPicList().get(i).getCode());
                }
            }
        }
        // Every picture grid uses four vertical columns.
        recycler_view_xsz.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        recycler_view_VIN.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        recycler_view_guarantee_slip.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        recycler_view_InsuranceNumber.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        recycler_view_commercialInsurance_number.setLayoutManager(new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL));
        // Runs last, because it reads the picture lists filled above.
        normalPage();
    }

    @OnClick({R.id.iv_right, R.id.ll_car_order, R.id.ll_car_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Passes the current car with type 12 and uses request code 12, which onActivityResult
            // matches to trigger a refresh.
            case R.id.iv_right://编辑
                Intent intent = new Intent(this, UpdateCarActivity.class);
                intent.putExtra("car", car);
                intent.putExtra("type", 12);
                startActivityForResult(intent, 12);
                break;
            case R.id.ll_car_order:
                // Opens the order list for this car by plate code, with type 4.
                Intent intent2 = new Intent(this, ReceptionOrderActivity.class);
                intent2.putExtra("carCode", car.getCarCode());
                intent2.putExtra("type", 4);
                startActivity(intent2);
                break;

            case R.id.ll_car_delete: //删除
                // Deletion needs confirmation. Confirm closes the dialog and then calls carDelete;
                // cancel only closes it.
                final CustomDialog dialogdx = new CustomDialog(this, R.style.mystyle, R.layout.customdialog, "提示", "删除后不可恢复,确定删除吗?");
                dialogdx.show();
                Button confirm_btndx = (Button) dialogdx.findViewById(R.id.confirm_btn);
                confirm_btndx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialogdx.cancel();
                        carDelete();
                    }
                });
                Button cancel_btndx = (Button) dialogdx.findViewById(R.id.cancel_btn);
                cancel_btndx.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialogdx.cancel();
                    }
                });
                break;

            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any returned data for request 12 triggers a refresh.
        if (data != null) {
            switch (requestCode) {
                case 12:
                    // The edited car is taken from the returned intent only to get its id;
                    // getCarById then replaces it with the server copy and redraws.
                    car = (Car) data.getSerializableExtra("car");
                    getCarById(car.getId());
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * Applies one pattern to all five picture groups. A non-empty list shows its grid, hides its
     * no-data prompt, attaches a fresh adapter and swaps in a new preview listener; an empty list
     * hides the grid and shows the prompt.
     */
    private void normalPage() {
        if (selectedPhotosVIN.size() > 0) {
            recycler_view_VIN.setVisibility(View.VISIBLE);
            tv_car_vin_NoDataPrompt.setVisibility(View.GONE);
            photoAdapterVINTwo = new PhotoTwoAdapter(this, selectedPhotosVIN);
            recycler_view_VIN.setAdapter(photoAdapterVINTwo);
            // Any earlier update or normal listener is detached first, so only the new listener
            // below reacts to taps.
            if (updateItemClickListenerVIN != null)
                recycler_view_VIN.removeOnItemTouchListener(updateItemClickListenerVIN);
            if (normalItemClickListenerVIN != null)
                recycler_view_VIN.removeOnItemTouchListener(normalItemClickListenerVIN);
            normalItemClickListenerVIN = new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    // The tapped position indexes the same URL list the adapter shows. Passing
                    // false to setShowDeleteButton turns off deletion, so the preview is
                    // view-only.
                    PhotoPreview.builder().setPhotos(selectedPhotosVIN).setCurrentItem(position).setShowDeleteButton(false).start(CarActivity.this);
                }
            });
            recycler_view_VIN.addOnItemTouchListener(normalItemClickListenerVIN);
        } else {
            recycler_view_VIN.setVisibility(View.GONE);
            tv_car_vin_NoDataPrompt.setVisibility(View.VISIBLE);
        }
        // The same pattern for the Xsz group, filled from key 20001.
        if (selectedPhotosXsz.size() > 0) {
            recycler_view_xsz.setVisibility(View.VISIBLE);
            tv_car_xsz_NoDataPrompt.setVisibility(View.GONE);
            photoAdapterXszTwo = new PhotoTwoAdapter(this, selectedPhotosXsz);
            recycler_view_xsz.setAdapter(photoAdapterXszTwo);
            if (updateItemClickListenerXsz != null)
                recycler_view_xsz.removeOnItemTouchListener(updateItemClickListenerXsz);
            if (normalItemClickListenerXsz != null)
                recycler_view_xsz.removeOnItemTouchListener(normalItemClickListenerXsz);
            normalItemClickListenerXsz = new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    PhotoPreview.builder().setPhotos(selectedPhotosXsz).setCurrentItem(position).setShowDeleteButton(false).start(CarActivity.this);
                }
            });
            recycler_view_xsz.addOnItemTouchListener(normalItemClickListenerXsz);
        } else {
            recycler_view_xsz.setVisibility(View.GONE);
            tv_car_xsz_NoDataPrompt.setVisibility(View.VISIBLE);
        }
        // The same pattern for the GuaranteeSlip group, filled from key 20003.
        if (selectedPhotosGuaranteeSlip.size() > 0) {
            recycler_view_guarantee_slip.setVisibility(View.VISIBLE);
            tv_car_guarantee_slip_NoDataPrompt.setVisibility(View.GONE);
            photoAdapterGuaranteeSlipTwo = new PhotoTwoAdapter(this, selectedPhotosGuaranteeSlip);
            recycler_view_guarantee_slip.setAdapter(photoAdapterGuaranteeSlipTwo);
            if (updateItemClickListenerGuaranteeSlip != null)
                recycler_view_guarantee_slip.removeOnItemTouchListener(updateItemClickListenerGuaranteeSlip);
            if (normalItemClickListenerGuaranteeSlip != null)
                recycler_view_guarantee_slip.removeOnItemTouchListener(normalItemClickListenerGuaranteeSlip);
            normalItemClickListenerGuaranteeSlip = new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    PhotoPreview.builder().setPhotos(selectedPhotosGuaranteeSlip).setCurrentItem(position).setShowDeleteButton(false).start(CarActivity.this);
                }
            });
            recycler_view_guarantee_slip.addOnItemTouchListener(normalItemClickListenerGuaranteeSlip);
        } else {
            recycler_view_guarantee_slip.setVisibility(View.GONE);
            tv_car_guarantee_slip_NoDataPrompt.setVisibility(View.VISIBLE);
        }
        // The same pattern for the InsuranceNumber group, filled from key 20004.
        if (selectedPhotosInsuranceNumber.size() > 0) {
            recycler_view_InsuranceNumber.setVisibility(View.VISIBLE);
            tv_car_InsuranceNumber_NoDataPrompt.setVisibility(View.GONE);
            photoAdapterInsuranceNumberTwo = new PhotoTwoAdapter(this, selectedPhotosInsuranceNumber);
            recycler_view_InsuranceNumber.setAdapter(photoAdapterInsuranceNumberTwo);
            if (updateItemClickListenerInsuranceNumber != null)
                recycler_view_InsuranceNumber.removeOnItemTouchListener(updateItemClickListenerInsuranceNumber);
            if (normalItemClickListenerInsuranceNumber != null)
                recycler_view_InsuranceNumber.removeOnItemTouchListener(normalItemClickListenerInsuranceNumber);
            normalItemClickListenerInsuranceNumber = new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    PhotoPreview.builder().setPhotos(selectedPhotosInsuranceNumber).setCurrentItem(position).setShowDeleteButton(false).start(CarActivity.this);
                }
            });
            recycler_view_InsuranceNumber.addOnItemTouchListener(normalItemClickListenerInsuranceNumber);
        } else {
            recycler_view_InsuranceNumber.setVisibility(View.GONE);
            tv_car_InsuranceNumber_NoDataPrompt.setVisibility(View.VISIBLE);
        }
        // The same pattern for the CommercialInsuranceNumber group, filled from key 20005.
        if (selectedPhotosCommercialInsuranceNumber.size() > 0) {
            recycler_view_commercialInsurance_number.setVisibility(View.VISIBLE);
            tv_car_commercialInsurance_number_NoDataPrompt.setVisibility(View.GONE);
            photoAdapterCommercialInsuranceNumberTwo = new PhotoTwoAdapter(this, selectedPhotosCommercialInsuranceNumber);
            recycler_view_commercialInsurance_number.setAdapter(photoAdapterCommercialInsuranceNumberTwo);
            if (updateItemClickListenerCommercialInsuranceNumber != null)
                recycler_view_commercialInsurance_number.removeOnItemTouchListener(updateItemClickListenerCommercialInsuranceNumber);
            if (normalItemClickListenerCommercialInsuranceNumber != null)
                recycler_view_commercialInsurance_number.removeOnItemTouchListener(normalItemClickListenerCommercialInsuranceNumber);
            normalItemClickListenerCommercialInsuranceNumber = new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
                @Override
                public void onItemClick(View view, int position) {
                    PhotoPreview.builder().setPhotos(selectedPhotosCommercialInsuranceNumber).setCurrentItem(position).setShowDeleteButton(false).start(CarActivity.this);
                }
            });
            recycler_view_commercialInsurance_number.addOnItemTouchListener(normalItemClickListenerCommercialInsuranceNumber);
        } else {
            recycler_view_commercialInsurance_number.setVisibility(View.GONE);
            tv_car_commercialInsurance_number_NoDataPrompt.setVisibility(View.VISIBLE);
        }
    }

    //删除车辆
    private void carDelete() {
        // The status is set on the displayed car object itself before sending, so the object keeps
        // status "3" even if the request fails.
        car.setStatus("3");//状态3为删除
        Gson gson = new Gson();
        // The whole car is serialized with Gson and then parsed into a JSONObject, because the
        // JSON request helper takes a JSONObject.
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
                // Both callbacks dismiss the loading dialog, which only exists if the request was
                // actually sent below.
                dialog.dismiss();
                MLog.i(volleyError.toString());
                ToastUtil.showNetworkError(CarActivity.this);

            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                dialog.dismiss();
                MLog.i("修改车辆返回:" + jsonObject.toString());
                try {
                    // When Success is true, a toast is shown and this screen closes. Otherwise the
                    // server's Message text goes to the handler as 2001 and is shown there.
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        ToastUtil.show(CarActivity.this, "删除成功!");
                        CarActivity.this.finish();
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
        // Without a network nothing is sent and no dialog appears, so the car stays on screen.
        if (Utils.isNetworkAvailable(this)) {
            // The dialog is created and shown before the request so that either callback can
            // dismiss it.
            dialog = Utils.createLoadingDialog(this, "删除中，请稍后...");
            dialog.show();
            HttpVolley.sendNetworkConnectionJson(Urls.UpdateCar, jsonObject, lj, handler);
        }
    }

    @Override
    public void onBackPressed() {
        // Back always finishes with result code 12; the result intent carries no extras.
        Intent intent1 = new Intent(this, CustomerDetailsActivity.class);
        setResult(12, intent1);
        finish();
    }

    private void getCarById(String carId) {
        // The query asks for Type "1" by Id, with an empty Code.
        HashMap<String, String> map = new HashMap<>();
        map.put("Type", "1");
        map.put("Id", carId);
        map.put("Code", "");
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取车辆信息:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        // Drops the first and last characters of Result so a one-element array
                        // parses as a single Car. For example, "[{…}]" becomes "{…}", which gson
                        // then reads as a Car.
                        result = result.substring(1, result.length() - 1);
                        car = gson.fromJson(result, Car.class);
                        // Rebuilds every field and picture grid from the fresh server copy.
                        initViews();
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
                // A transport error only shows the generic network toast; the car already on
                // screen is kept.
                ToastUtil.showNetworkError(CarActivity.this);
            }
        };

        // With no network nothing is requested, and the screen keeps the car returned by the edit
        // screen without redrawing.
        if (Utils.isNetworkAvailable(this)) {
            HttpVolley.sendNetworkConnection(Urls.GetCar, map, ncbv, handler);
        }
    }

    /**
     * Shared by the network helpers and both server callbacks on this screen. Message 2001 carries
     * server error text in obj.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    // Message 1001 opens the dialog built by Utils.showBuilder with a null first
                    // argument.
                    Utils.showBuilder(null, CarActivity.this);
                    break;

                case 2001:
                    String msgStr = msg.obj.toString();
                    // An empty server message falls back to the generic network error toast; any
                    // other text is shown as it stands.
                    if (msgStr == null || msgStr.equals("")) {
                        ToastUtil.showNetworkError(CarActivity.this);
                    } else {
                        ToastUtil.show(CarActivity.this, msgStr);
                    }
                    break;

                default:
                    break;
            }
        }
    };

}
