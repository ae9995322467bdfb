/*
 * Drives a vehicle condition check screen: it loads a car and its check order, splits the order's
 * items and pictures into per-section lists, shows one section fragment at a time, and saves the
 * result either as a local draft or to the server. Unless type is 4, onCreate starts a chain of
 * getCar, then getCheckCarOrder, then initBaseViews and initViews, so the views and lists exist
 * only once the responses arrive; type 4 builds them at once from a draft passed in the intent.
 * The section lists, image lists, checkOrder, car and marketEmployee are activity fields that the
 * tab clicks hand to the fragments and that the close button, saveImageAll and saveData read back.
 * Saving runs saveImageAll first, which uploads new pictures one at a time through compress,
 * saveImage and saveDateHandler, and calls saveData after the last upload, or straight away when
 * there is nothing to upload.
 */
package com.calvilia.maxxisscan.palmeshop.activity.receptioncar;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.application.MyApplication;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.CustomerCarReceptionActivity;
import com.calvilia.maxxisscan.palmeshop.activity.maintain.WearingPartsActivity;
import com.calvilia.maxxisscan.palmeshop.activity.receptioncar.fragment.CarJianChaFragment;
import com.calvilia.maxxisscan.palmeshop.activity.receptioncar.fragment.CheShenJianChaFragment;
import com.calvilia.maxxisscan.palmeshop.activity.receptioncar.fragment.DengGuangJianChaFragment;
import com.calvilia.maxxisscan.palmeshop.activity.receptioncar.fragment.DianChiJianChaFragment;
import com.calvilia.maxxisscan.palmeshop.activity.receptioncar.fragment.FuJianFragment;
import com.calvilia.maxxisscan.palmeshop.activity.receptioncar.fragment.LunTaiJianChaFragment;
import com.calvilia.maxxisscan.palmeshop.activity.receptioncar.fragment.OtherInformationFragment;
import com.calvilia.maxxisscan.palmeshop.activity.receptioncar.fragment.RunHuaYouJiaChaFragment;
import com.calvilia.maxxisscan.palmeshop.activity.receptioncar.fragment.YuGuaJianChaFragment;
import com.calvilia.maxxisscan.palmeshop.activity.receptioncar.fragment.ZhiDongJianChaFragment;
import com.calvilia.maxxisscan.palmeshop.adapter.DialogEmployeeNameAdapter;
import com.calvilia.maxxisscan.palmeshop.bean.Car;
import com.calvilia.maxxisscan.palmeshop.bean.CheckCars;
import com.calvilia.maxxisscan.palmeshop.bean.CheckCarsDetail;
import com.calvilia.maxxisscan.palmeshop.bean.CheckOrderModel;
import com.calvilia.maxxisscan.palmeshop.bean.CheckOrderModelDB;
import com.calvilia.maxxisscan.palmeshop.bean.CheckOrderModelHistoryImage;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Employee;
import com.calvilia.maxxisscan.palmeshop.bean.ImageItem;
import com.calvilia.maxxisscan.palmeshop.bean.ImageOfObj;
import com.calvilia.maxxisscan.palmeshop.bean.VehicleConditionCheckMenu;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.db.ReceptionCarHistoryDB;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.ListenerJSONObject;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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
 * 车况检测主界面
 */
public class VehicleConditionCheckActivity extends ReceptionCarBaseFragmentActivity {

    /**
     * Close button that stores a local draft; onCreate hides it for types 2 and 3, so those modes
     * can only go back.
     */
    ImageView iv_vcc_gb;
    /**
     * tv_vcc_jcry opens the employee picker and shows the chosen name; tv_vcc_jcsj shows the check
     * date, which starts as today, can be changed through showDateDialog, and is sent as
     * CreateTime by both the draft and saveData.
     */
    TextView tv_vcc_jcry, tv_vcc_jcsj;
    TextView tv_vcc_bh, tv_vcc_bc;//编号、保存
    /**
     * Car code read from the intent; getCar uses it as the lookup code, and the close button uses
     * it as the key of the draft record.
     */
    String carCode;
    /**
     * Screen mode from the intent extra "type", 0 when absent. Types 2 and 3 hide the close button
     * and menu and make back finish; types 3 and 8 return the saved order id through setResult;
     * type 4 restores a draft without any network call.
     */
    int type = 0;
    List<VehicleConditionCheckMenu> vehicleConditionCheckMenuList;
    /**
     * Assigned in initViews, which also registers the tab listeners, so no tab click can reach a
     * null manager; transaction is reassigned for each tab switch and each post-save reset.
     */
    FragmentManager fragmentManager;
    FragmentTransaction transaction;

    /**
     * Each section fragment field holds the last instance created for that tab; hideFragments
     * removes every one that is non-null before a new one is added.
     */
    CheShenJianChaFragment csjcFragment;//车身
    LunTaiJianChaFragment ltjcFragment;//轮胎
    ZhiDongJianChaFragment zdjcFragment;//制动
    YuGuaJianChaFragment ygjcFragment;//雨刮
    RunHuaYouJiaChaFragment rhyjcFragment;//润滑油加查
    DianChiJianChaFragment dcjcFragment;//蓄电池
    DengGuangJianChaFragment dgjcFragment;//灯光
    OtherInformationFragment oiFragment;//其它信息
    CarJianChaFragment cjcFragment;//车辆检查
    FuJianFragment fuJianFragment;//附件
    /**
     * Passed in the arguments of the car and reminder fragments and set to true after each such
     * hand-off.
     */
    boolean isOiFragment = true;
    /**
     * Static reference set in onCreate so that other classes can reach the running screen.
     */
    public static VehicleConditionCheckActivity vccActivity;

    /**
     * Tab containers; each click on one removes the shown fragment and adds that section's
     * fragment to fl_vcc_content.
     */
    LinearLayout ll_vcc_cl, ll_vcc_tx, ll_vcc_cs, ll_vcc_lt, ll_vcc_zd, ll_vcc_yg, ll_vcc_rhy, ll_vcc_xdc, ll_vcc_dg, ll_vcc_fj;
    /**
     * Tab icons; each tab click sets its own icon to the _selected resource and resets the other
     * nine to the plain one.
     */
    ImageView iv_vcc_cl, iv_vcc_tx, iv_vcc_cs, iv_vcc_lt, iv_vcc_zd, iv_vcc_yg, iv_vcc_rhy, iv_vcc_xdc, iv_vcc_dg, iv_vcc_fj;

    /**
     * Set from the GetCar response, from the draft for type 4, or to an empty Car when the lookup
     * fails; its id is passed to every section fragment and becomes the CheckCarId of each default
     * item built in initViews.
     */
    Car car;
    /**
     * Main-thread handler also handed to HttpVolley; it turns message codes into toasts and the
     * loading dialog.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2001:
                    // Message 2001 carries the server's Message text; an empty text falls back to
                    // the network-error toast.
                    String msgStr = msg.obj.toString();
                    if (msgStr == null || msgStr.equals("")) {
                        ToastUtil.showNetworkError(VehicleConditionCheckActivity.this);//显示没有网络
                    } else {
                        ToastUtil.show(VehicleConditionCheckActivity.this, msgStr);
                    }
                    break;
                case 1001:
                    // Message 1001 shows getCarDialog again through Utils.showBuilder.
                    Utils.showBuilder(getCarDialog, VehicleConditionCheckActivity.this);
                    break;
            }
        }
    };


    /**
     * onCreate reads the mode and ids from the intent, then either builds the views from a draft
     * (type 4) or starts the network chain, and finally sets up the employee data shared by the
     * picker and saveData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vehicle_condition_check);
        LinearLayout ll_arcb_menu = findViewById(R.id.ll_arcb_menu);

        iv_left = findViewById(R.id.iv_left);
        iv_vcc_gb = findViewById(R.id.iv_vcc_gb);
        iv_vcc_gb.setOnClickListener(this);
        type = getIntent().getIntExtra("type", 0);
        // The history database is initialised before anything else, because the close button
        // writes drafts into it and type 4 drafts come from it.
        ReceptionCarHistoryDB.init(getApplicationContext());
        // Types 2 and 3 show a back arrow, hide the close button and the menu, and take CheckCarID
        // so that getCheckCarOrder later asks for that order by id rather than by car.
        if (type == 2) {
            iv_left.setImageResource(R.mipmap.back);
            iv_vcc_gb.setVisibility(View.GONE);
            ll_arcb_menu.setVisibility(View.GONE);
            CheckCarID = getIntent().getStringExtra("CheckCarID");
        }
        if (type == 3) {
            iv_left.setImageResource(R.mipmap.back);
            iv_vcc_gb.setVisibility(View.GONE);
            ll_arcb_menu.setVisibility(View.GONE);
            CheckCarID = getIntent().getStringExtra("CheckCarID");
        }
        carCode = getIntent().getStringExtra("carCode");
        // Type 4 needs a CheckOrderModel with a main order in the intent: the CheckCarID extra is
        // replaced by the draft's own id, the car comes from the draft, and the views are built
        // here, synchronously.
        if (type == 4) {
            CheckCarID = getIntent().getStringExtra("CheckCarID");
            checkOrder = (CheckOrderModel) getIntent().getSerializableExtra("checkOrderModel");
            CheckCarID = checkOrder.getMainOrder().getCheckCarId();
            car = checkOrder.getCar();
            initBaseViews();
            initViews();
        } else {
            // Every other type fetches the car first; initBaseViews and initViews run only inside
            // the network callbacks, so fields such as tv_vcc_jcsj stay null until then.
            getCar(carCode);
        }

        setCarCode(carCode);
        // The logged-in employee must be read before getGetEmployeeAll, which builds its request
        // path from this employee's company and shop ids.
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        employees = new ArrayList<>();
        // Placeholder receptionist; initViews replaces it from the order's main order, and the
        // picker replaces it when a name is chosen.
        marketEmployee = new EShop_Employee();
        vccActivity = this;
        setCurrentActivity(5);
        getGetEmployeeAll();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.iv_left:
                if (type == 2 || type == 3) {
                    finish();
                } else {
                    super.onClick(view);
                }
                break;
            case R.id.iv_vcc_gb:
                // The close button saves a local draft instead of submitting. It writes the date,
                // the receptionist, and every section's items and image lists into checkOrder,
                // stores it Base64-encoded under carCode, and finishes. type 4 later reopens the
                // draft from this record. Without a loaded main order it only finishes.
                if (checkOrder == null || checkOrder.getMainOrder() == null) {
                    finish();
                    break;
                }
                checkOrder.getMainOrder().setCreateTime(tv_vcc_jcsj.getText().toString());
                checkOrder.getMainOrder().setReceptionist(marketEmployee.getEmployeeName());
                checkOrder.getMainOrder().setReceptionistId(marketEmployee.getEmployeeId() + "");
                checkOrder.getCar().setDrivingPermitDueDate(checkOrder.getMainOrder().getDrivingPermitDueDate());
                // Items are joined in the fixed order body, tyre, brake, wiper, lubricant,
                // battery, light, the same order saveData uses; qtList is not included.
                List<CheckCarsDetail> checkCarsDetailList = new ArrayList<>();
                checkCarsDetailList.addAll(csList);
                checkCarsDetailList.addAll(ltList);
                checkCarsDetailList.addAll(zdList);
                checkCarsDetailList.addAll(ygList);
                checkCarsDetailList.addAll(rhyList);
                checkCarsDetailList.addAll(xdcList);
                checkCarsDetailList.addAll(dgList);
                checkOrder.setItems(checkCarsDetailList);
                CheckOrderModelHistoryImage checkOrderModelHistoryImage = new CheckOrderModelHistoryImage();
                checkOrderModelHistoryImage.setCsImageUrlList(csImageUrlList);
                checkOrderModelHistoryImage.setDgImageUrlList(dgImageUrlList);
                checkOrderModelHistoryImage.setFjImageUrlList(fjImageUrlList);
                checkOrderModelHistoryImage.setLtImageUrlListZql(ltImageUrlListZql);
                checkOrderModelHistoryImage.setLtImageUrlListYql(ltImageUrlListYql);
                checkOrderModelHistoryImage.setLtImageUrlListZhl(ltImageUrlListZhl);
                checkOrderModelHistoryImage.setLtImageUrlListYhl(ltImageUrlListYhl);
                checkOrderModelHistoryImage.setRhyImageUrlList(rhyImageUrlList);
                checkOrderModelHistoryImage.setXdcImageUrlList(xdcImageUrlList);
                checkOrderModelHistoryImage.setYgImageUrlList(ygImageUrlList);
                checkOrderModelHistoryImage.setZdImageUrlList(zdImageUrlList);
                checkOrder.setCheckOrderModelHistoryImage(checkOrderModelHistoryImage);
                CheckOrderModelDB checkOrderModelDB = new CheckOrderModelDB();
                checkOrderModelDB.setCheckOrderModel(checkOrder);
                ReceptionCarHistoryDB.insert(Utils.ConversionBase64(checkOrderModelDB.getCheckOrderModel()), carCode);
                finish();
                break;
            case R.id.tv_vcc_jcry:
                // The list is filled asynchronously by getGetEmployeeAll, so a tap before that
                // response arrives opens nothing.
                if (employees.size() > 0) {
                    dialogEmployee();
                }
                break;
            // Every tab follows the same steps: start a transaction, remove all section fragments,
            // create a new fragment with the current order or lists in its arguments, add it,
            // commit, and switch the icons. The fragment is new on each click, while the lists it
            // receives are the activity fields read later by the save paths.
            case R.id.ll_vcc_cl:
                transaction = fragmentManager.beginTransaction();
                hideFragments(transaction);
                cjcFragment = new CarJianChaFragment();
                Bundle cjcBundle = new Bundle();
                cjcBundle.putSerializable("CheckOrderModel", checkOrder);
                cjcBundle.putBoolean("isOiFragment", isOiFragment);
                cjcFragment.setArguments(cjcBundle);
                transaction.add(R.id.fl_vcc_content, cjcFragment);
                isOiFragment = true;
                transaction.commit();
                iv_vcc_cl.setImageResource(R.mipmap.vcc_cl_selected);
                iv_vcc_tx.setImageResource(R.mipmap.vcc_tx);
                iv_vcc_cs.setImageResource(R.mipmap.vcc_cs);
                iv_vcc_lt.setImageResource(R.mipmap.vcc_lt);
                iv_vcc_zd.setImageResource(R.mipmap.vcc_zd);
                iv_vcc_yg.setImageResource(R.mipmap.vcc_yg);
                iv_vcc_rhy.setImageResource(R.mipmap.vcc_rhy);
                iv_vcc_xdc.setImageResource(R.mipmap.vcc_xdc);
                iv_vcc_dg.setImageResource(R.mipmap.vcc_dg);
                iv_vcc_fj.setImageResource(R.mipmap.vcc_fj);
                break;
            case R.id.ll_vcc_tx:
                transaction = fragmentManager.beginTransaction();
                hideFragments(transaction);
                oiFragment = new OtherInformationFragment();
                Bundle oiBundle = new Bundle();
                oiBundle.putSerializable("CheckOrderModel", checkOrder);
                oiBundle.putBoolean("isOiFragment", isOiFragment);
                oiFragment.setArguments(oiBundle);
                transaction.add(R.id.fl_vcc_content, oiFragment);
                isOiFragment = true;
                transaction.commit();
                iv_vcc_cl.setImageResource(R.mipmap.vcc_cl);
                iv_vcc_tx.setImageResource(R.mipmap.vcc_tx_selected);
                iv_vcc_cs.setImageResource(R.mipmap.vcc_cs);
                iv_vcc_lt.setImageResource(R.mipmap.vcc_lt);
                iv_vcc_zd.setImageResource(R.mipmap.vcc_zd);
                iv_vcc_yg.setImageResource(R.mipmap.vcc_yg);
                iv_vcc_rhy.setImageResource(R.mipmap.vcc_rhy);
                iv_vcc_xdc.setImageResource(R.mipmap.vcc_xdc);
                iv_vcc_dg.setImageResource(R.mipmap.vcc_dg);
                iv_vcc_fj.setImageResource(R.mipmap.vcc_fj);
                break;
            case R.id.ll_vcc_cs:
                transaction = fragmentManager.beginTransaction();
                hideFragments(transaction);
                csjcFragment = new CheShenJianChaFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("CheckCarsDetail", (Serializable) csList);
                bundle.putSerializable("csImageUrlList", (Serializable) csImageUrlList);
                // car is set before initViews on every path, so the tab clicks that initViews
                // enables can read its id.
                bundle.putString("carId", car.getId());
                csjcFragment.setArguments(bundle);
                transaction.add(R.id.fl_vcc_content, csjcFragment);
                transaction.commit();
                iv_vcc_cl.setImageResource(R.mipmap.vcc_cl);
                iv_vcc_tx.setImageResource(R.mipmap.vcc_tx);
                iv_vcc_cs.setImageResource(R.mipmap.vcc_cs_selected);
                iv_vcc_lt.setImageResource(R.mipmap.vcc_lt);
                iv_vcc_zd.setImageResource(R.mipmap.vcc_zd);
                iv_vcc_yg.setImageResource(R.mipmap.vcc_yg);
                iv_vcc_rhy.setImageResource(R.mipmap.vcc_rhy);
                iv_vcc_xdc.setImageResource(R.mipmap.vcc_xdc);
                iv_vcc_dg.setImageResource(R.mipmap.vcc_dg);
                iv_vcc_fj.setImageResource(R.mipmap.vcc_fj);
                break;
            case R.id.ll_vcc_lt:
                transaction = fragmentManager.beginTransaction();
                hideFragments(transaction);
                ltjcFragment = new LunTaiJianChaFragment();
                Bundle ltBundle = new Bundle();
                // The tyre fragment receives the single tyre item list plus four separate image
                // lists, one for each of the four ltImageUrlList fields.
                ltBundle.putSerializable("CheckCarsDetail", (Serializable) ltList);
                ltBundle.putSerializable("ltImageUrlListZql", (Serializable) ltImageUrlListZql);
                ltBundle.putSerializable("ltImageUrlListZhl", (Serializable) ltImageUrlListZhl);
                ltBundle.putSerializable("ltImageUrlListYql", (Serializable) ltImageUrlListYql);
                ltBundle.putSerializable("ltImageUrlListYhl", (Serializable) ltImageUrlListYhl);
                ltBundle.putString("carId", car.getId());
                ltjcFragment.setArguments(ltBundle);
                transaction.add(R.id.fl_vcc_content, ltjcFragment);
                transaction.commit();
                iv_vcc_cl.setImageResource(R.mipmap.vcc_cl);
                iv_vcc_tx.setImageResource(R.mipmap.vcc_tx);
                iv_vcc_cs.setImageResource(R.mipmap.vcc_cs);
                iv_vcc_lt.setImageResource(R.mipmap.vcc_lt_selected);
                iv_vcc_zd.setImageResource(R.mipmap.vcc_zd);
                iv_vcc_yg.setImageResource(R.mipmap.vcc_yg);
                iv_vcc_rhy.setImageResource(R.mipmap.vcc_rhy);
                iv_vcc_xdc.setImageResource(R.mipmap.vcc_xdc);
                iv_vcc_dg.setImageResource(R.mipmap.vcc_dg);
                iv_vcc_fj.setImageResource(R.mipmap.vcc_fj);
                break;
            case R.id.ll_vcc_zd:
                transaction = fragmentManager.beginTransaction();
                hideFragments(transaction);
                zdjcFragment = new ZhiDongJianChaFragment();
                Bundle zdBundle = new Bundle();
                zdBundle.putSerializable("CheckCarsDetail", (Serializable) zdList);
                zdBundle.putSerializable("zdImageUrlList", (Serializable) zdImageUrlList);
                zdBundle.putString("carId", car.getId());
                zdjcFragment.setArguments(zdBundle);
                transaction.add(R.id.fl_vcc_content, zdjcFragment);
                transaction.commit();
                iv_vcc_cl.setImageResource(R.mipmap.vcc_cl);
                iv_vcc_tx.setImageResource(R.mipmap.vcc_tx);
                iv_vcc_cs.setImageResource(R.mipmap.vcc_cs);
                iv_vcc_lt.setImageResource(R.mipmap.vcc_lt);
                iv_vcc_zd.setImageResource(R.mipmap.vcc_zd_selected);
                iv_vcc_yg.setImageResource(R.mipmap.vcc_yg);
                iv_vcc_rhy.setImageResource(R.mipmap.vcc_rhy);
                iv_vcc_xdc.setImageResource(R.mipmap.vcc_xdc);
                iv_vcc_dg.setImageResource(R.mipmap.vcc_dg);
                iv_vcc_fj.setImageResource(R.mipmap.vcc_fj);
                break;
            case R.id.ll_vcc_yg:
                transaction = fragmentManager.beginTransaction();
                hideFragments(transaction);
                ygjcFragment = new YuGuaJianChaFragment();
                Bundle ygBundle = new Bundle();
                ygBundle.putSerializable("CheckCarsDetail", (Serializable) ygList);
                ygBundle.putSerializable("ygImageUrlList", (Serializable) ygImageUrlList);
                ygBundle.putString("carId", car.getId());
                ygjcFragment.setArguments(ygBundle);
                transaction.add(R.id.fl_vcc_content, ygjcFragment);
                transaction.commit();
                iv_vcc_cl.setImageResource(R.mipmap.vcc_cl);
                iv_vcc_tx.setImageResource(R.mipmap.vcc_tx);
                iv_vcc_cs.setImageResource(R.mipmap.vcc_cs);
                iv_vcc_lt.setImageResource(R.mipmap.vcc_lt);
                iv_vcc_zd.setImageResource(R.mipmap.vcc_zd);
                iv_vcc_yg.setImageResource(R.mipmap.vcc_yg_selected);
                iv_vcc_rhy.setImageResource(R.mipmap.vcc_rhy);
                iv_vcc_xdc.setImageResource(R.mipmap.vcc_xdc);
                iv_vcc_dg.setImageResource(R.mipmap.vcc_dg);
                iv_vcc_fj.setImageResource(R.mipmap.vcc_fj);
                break;
            case R.id.ll_vcc_rhy:
                transaction = fragmentManager.beginTransaction();
                hideFragments(transaction);
                rhyjcFragment = new RunHuaYouJiaChaFragment();
                Bundle rhyBundle = new Bundle();
                rhyBundle.putSerializable("CheckCarsDetail", (Serializable) rhyList);
                rhyBundle.putSerializable("rhyImageUrlList", (Serializable) rhyImageUrlList);
                rhyBundle.putString("carId", car.getId());
                rhyjcFragment.setArguments(rhyBundle);
                transaction.add(R.id.fl_vcc_content, rhyjcFragment);
                transaction.commit();
                iv_vcc_cl.setImageResource(R.mipmap.vcc_cl);
                iv_vcc_tx.setImageResource(R.mipmap.vcc_tx);
                iv_vcc_cs.setImageResource(R.mipmap.vcc_cs);
                iv_vcc_lt.setImageResource(R.mipmap.vcc_lt);
                iv_vcc_zd.setImageResource(R.mipmap.vcc_zd);
                iv_vcc_yg.setImageResource(R.mipmap.vcc_yg);
                iv_vcc_rhy.setImageResource(R.mipmap.vcc_rhy_selected);
                iv_vcc_xdc.setImageResource(R.mipmap.vcc_xdc);
                iv_vcc_dg.setImageResource(R.mipmap.vcc_dg);
                iv_vcc_fj.setImageResource(R.mipmap.vcc_fj);
                break;
            case R.id.ll_vcc_xdc:
                transaction = fragmentManager.beginTransaction();
                hideFragments(transaction);
                dcjcFragment = new DianChiJianChaFragment();
                Bundle dcBundle = new Bundle();
                dcBundle.putSerializable("CheckCarsDetail", (Serializable) xdcList);
                // The battery images are passed under the key "dcImageUrlList", not the field
                // name, so the fragment must read that key.
                dcBundle.putSerializable("dcImageUrlList", (Serializable) xdcImageUrlList);
                dcBundle.putString("carId", car.getId());
                dcjcFragment.setArguments(dcBundle);
                transaction.add(R.id.fl_vcc_content, dcjcFragment);
                transaction.commit();
                iv_vcc_cl.setImageResource(R.mipmap.vcc_cl);
                iv_vcc_tx.setImageResource(R.mipmap.vcc_tx);
                iv_vcc_cs.setImageResource(R.mipmap.vcc_cs);
                iv_vcc_lt.setImageResource(R.mipmap.vcc_lt);
                iv_vcc_zd.setImageResource(R.mipmap.vcc_zd);
                iv_vcc_yg.setImageResource(R.mipmap.vcc_yg);
                iv_vcc_rhy.setImageResource(R.mipmap.vcc_rhy);
                iv_vcc_xdc.setImageResource(R.mipmap.vcc_xdc_selected);
                iv_vcc_dg.setImageResource(R.mipmap.vcc_dg);
                iv_vcc_fj.setImageResource(R.mipmap.vcc_fj);
                break;
            case R.id.ll_vcc_dg:
                transaction = fragmentManager.beginTransaction();
                hideFragments(transaction);
                dgjcFragment = new DengGuangJianChaFragment();
                Bundle dgBundle = new Bundle();
                dgBundle.putSerializable("CheckCarsDetail", (Serializable) dgList);
                dgBundle.putSerializable("dgImageUrlList", (Serializable) dgImageUrlList);
                dgBundle.putString("carId", car.getId());
                dgjcFragment.setArguments(dgBundle);
                transaction.add(R.id.fl_vcc_content, dgjcFragment);
                transaction.commit();
                iv_vcc_cl.setImageResource(R.mipmap.vcc_cl);
                iv_vcc_tx.setImageResource(R.mipmap.vcc_tx);
                iv_vcc_cs.setImageResource(R.mipmap.vcc_cs);
                iv_vcc_lt.setImageResource(R.mipmap.vcc_lt);
                iv_vcc_zd.setImageResource(R.mipmap.vcc_zd);
                iv_vcc_yg.setImageResource(R.mipmap.vcc_yg);
                iv_vcc_rhy.setImageResource(R.mipmap.vcc_rhy);
                iv_vcc_xdc.setImageResource(R.mipmap.vcc_xdc);
                iv_vcc_dg.setImageResource(R.mipmap.vcc_dg_selected);
                iv_vcc_fj.setImageResource(R.mipmap.vcc_fj);
                break;
            case R.id.ll_vcc_fj:
                transaction = fragmentManager.beginTransaction();
                hideFragments(transaction);
                fuJianFragment = new FuJianFragment();
                Bundle fjBundle = new Bundle();
                // The attachment tab takes only its image list and the car id; no CheckCarsDetail
                // list belongs to it.
                fjBundle.putSerializable("fjImageUrlList", (Serializable) fjImageUrlList);
                fjBundle.putString("carId", car.getId());
                fuJianFragment.setArguments(fjBundle);
                transaction.add(R.id.fl_vcc_content, fuJianFragment);
                transaction.commit();
                iv_vcc_cl.setImageResource(R.mipmap.vcc_cl);
                iv_vcc_tx.setImageResource(R.mipmap.vcc_tx);
                iv_vcc_cs.setImageResource(R.mipmap.vcc_cs);
                iv_vcc_lt.setImageResource(R.mipmap.vcc_lt);
                iv_vcc_zd.setImageResource(R.mipmap.vcc_zd);
                iv_vcc_yg.setImageResource(R.mipmap.vcc_yg);
                iv_vcc_rhy.setImageResource(R.mipmap.vcc_rhy);
                iv_vcc_xdc.setImageResource(R.mipmap.vcc_xdc);
                iv_vcc_dg.setImageResource(R.mipmap.vcc_dg);
                iv_vcc_fj.setImageResource(R.mipmap.vcc_fj_selected);
                break;
            default:
                super.onClick(view);
                break;
        }
    }

    /**
     * 初始化页面元素
     */
    private void initViews() {
        // initViews wires the save, picker, date and tab views, fills the receptionist fields from
        // the order, splits the order items into section lists, adds default items, builds the
        // section image lists and shows the car fragment. It runs again after each successful save
        // through getCar, and every list is rebuilt from scratch at that point.
        tv_vcc_bc = findViewById(R.id.tv_vcc_bc);

        tv_vcc_bc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An order that failed to load has no main order or customer to save.
                if (checkOrder == null || checkOrder.getMainOrder() == null || checkOrder.getConsumer() == null) {
                    ToastUtil.show(VehicleConditionCheckActivity.this, "查车单数据获取失败!");
                    return;
                }
                // Pictures are uploaded first; saveData runs only after the upload chain finishes,
                // so the order it posts can list the new picture codes.
                saveImageAll();
            }
        });
        tv_vcc_jcry = findViewById(R.id.tv_vcc_jcry);
        tv_vcc_jcry.setOnClickListener(this);
        tv_vcc_jcsj = findViewById(R.id.tv_vcc_jcsj);
        // The date picker writes the same view as year-month-day with no zero padding, so a later
        // pick can change the format that was shown at first.
        tv_vcc_jcsj.setText(Utils.getNowTimeYYYYMMDD());
        tv_vcc_jcsj.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showDateDialog(tv_vcc_jcsj);
            }
        });
        tv_vcc_bh = findViewById(R.id.tv_vcc_bh);
        // A failed order load leaves the main order null, so the receptionist text stays empty and
        // marketEmployee stays the placeholder made in onCreate.
        if (checkOrder.getMainOrder() != null) {
            tv_vcc_jcry.setText(checkOrder.getMainOrder().getReceptionist());
            tv_vcc_bh.setText(checkOrder.getMainOrder().getCheckCarCode());
            marketEmployee = new EShop_Employee();
            marketEmployee.setEmployeeId(checkOrder.getMainOrder().getReceptionistId());
            marketEmployee.setEmployeeName(checkOrder.getMainOrder().getReceptionist());
        }

        ll_vcc_cl = (LinearLayout) findViewById(R.id.ll_vcc_cl);
        ll_vcc_cl.setOnClickListener(this);
        ll_vcc_tx = (LinearLayout) findViewById(R.id.ll_vcc_tx);
        ll_vcc_tx.setOnClickListener(this);
        ll_vcc_cs = (LinearLayout) findViewById(R.id.ll_vcc_cs);
        ll_vcc_cs.setOnClickListener(this);
        ll_vcc_lt = (LinearLayout) findViewById(R.id.ll_vcc_lt);
        ll_vcc_lt.setOnClickListener(this);
        ll_vcc_zd = (LinearLayout) findViewById(R.id.ll_vcc_zd);
        ll_vcc_zd.setOnClickListener(this);
        ll_vcc_yg = (LinearLayout) findViewById(R.id.ll_vcc_yg);
        ll_vcc_yg.setOnClickListener(this);
        ll_vcc_rhy = (LinearLayout) findViewById(R.id.ll_vcc_rhy);
        ll_vcc_rhy.setOnClickListener(this);
        ll_vcc_xdc = (LinearLayout) findViewById(R.id.ll_vcc_xdc);
        ll_vcc_xdc.setOnClickListener(this);
        ll_vcc_dg = (LinearLayout) findViewById(R.id.ll_vcc_dg);
        ll_vcc_dg.setOnClickListener(this);
        ll_vcc_fj = (LinearLayout) findViewById(R.id.ll_vcc_fj);
        ll_vcc_fj.setOnClickListener(this);

        iv_vcc_cl = (ImageView) findViewById(R.id.iv_vcc_cl);
        iv_vcc_tx = (ImageView) findViewById(R.id.iv_vcc_tx);
        iv_vcc_cs = (ImageView) findViewById(R.id.iv_vcc_cs);
        iv_vcc_lt = (ImageView) findViewById(R.id.iv_vcc_lt);
        iv_vcc_zd = (ImageView) findViewById(R.id.iv_vcc_zd);
        iv_vcc_yg = (ImageView) findViewById(R.id.iv_vcc_yg);
        iv_vcc_rhy = (ImageView) findViewById(R.id.iv_vcc_rhy);
        iv_vcc_xdc = (ImageView) findViewById(R.id.iv_vcc_xdc);
        iv_vcc_dg = (ImageView) findViewById(R.id.iv_vcc_dg);
        iv_vcc_fj = (ImageView) findViewById(R.id.iv_vcc_fj);

        // All section lists are recreated, so a second call after saving drops any earlier
        // in-memory items and rebuilds them from the order just loaded.
        csList = new ArrayList<>();
        ltList = new ArrayList<>();
        zdList = new ArrayList<>();
        ygList = new ArrayList<>();
        rhyList = new ArrayList<>();
        xdcList = new ArrayList<>();
        dgList = new ArrayList<>();
        qtList = new ArrayList<>();
        // Items are routed by first kind 1 to 7 into the seven section lists; an item with any
        // other first kind lands in none of them and is left out of later saves.
        if (checkOrder.getItems() != null) {
            for (int i = 0; i < checkOrder.getItems().size(); i++) {
                CheckCarsDetail ccd = checkOrder.getItems().get(i);
                if (ccd.getFirstKind() == 1) {
                    csList.add(ccd);
                } else if (ccd.getFirstKind() == 2) {
                    ltList.add(ccd);
                } else if (ccd.getFirstKind() == 3) {
                    zdList.add(ccd);
                } else if (ccd.getFirstKind() == 4) {
                    ygList.add(ccd);
                } else if (ccd.getFirstKind() == 5) {
                    rhyList.add(ccd);
                } else if (ccd.getFirstKind() == 6) {
                    xdcList.add(ccd);
                } else if (ccd.getFirstKind() == 7) {
                    dgList.add(ccd);
                } else if (ccd.getFirstKind() == 2) {
                    qtList.add(ccd);
                }
            }
        }
        // The default items are added after the server items are sorted in, only where missing.
        initDataAll();
        ltImageUrlListZql = new ArrayList<>();
        ltImageUrlListYql = new ArrayList<>();
        ltImageUrlListZhl = new ArrayList<>();
        ltImageUrlListYhl = new ArrayList<>();
        // A type 4 draft stores its image lists directly; any list missing from the draft becomes
        // empty, because saveImageAll calls size() on every one of them.
        if (type == 4) {
            csImageUrlList = checkOrder.getCheckOrderModelHistoryImage().getCsImageUrlList();
            ltImageUrlListZql = checkOrder.getCheckOrderModelHistoryImage().getLtImageUrlListZql();
            ltImageUrlListZhl = checkOrder.getCheckOrderModelHistoryImage().getLtImageUrlListZhl();
            ltImageUrlListYql = checkOrder.getCheckOrderModelHistoryImage().getLtImageUrlListYql();
            ltImageUrlListYhl = checkOrder.getCheckOrderModelHistoryImage().getLtImageUrlListYhl();
            zdImageUrlList = checkOrder.getCheckOrderModelHistoryImage().getZdImageUrlList();
            ygImageUrlList = checkOrder.getCheckOrderModelHistoryImage().getYgImageUrlList();
            rhyImageUrlList = checkOrder.getCheckOrderModelHistoryImage().getRhyImageUrlList();
            xdcImageUrlList = checkOrder.getCheckOrderModelHistoryImage().getXdcImageUrlList();
            dgImageUrlList = checkOrder.getCheckOrderModelHistoryImage().getDgImageUrlList();
            fjImageUrlList = checkOrder.getCheckOrderModelHistoryImage().getFjImageUrlList();
            if (csImageUrlList == null) {
                csImageUrlList = new ArrayList<>();
            }
            if (ltImageUrlListZql == null) {
                ltImageUrlListZql = new ArrayList<>();
            }
            if (ltImageUrlListZhl == null) {
                ltImageUrlListZhl = new ArrayList<>();
            }
            if (ltImageUrlListYql == null) {
                ltImageUrlListYql = new ArrayList<>();
            }
            if (ltImageUrlListYhl == null) {
                ltImageUrlListYhl = new ArrayList<>();
            }
            if (zdImageUrlList == null) {
                zdImageUrlList = new ArrayList<>();
            }
            if (ygImageUrlList == null) {
                ygImageUrlList = new ArrayList<>();
            }
            if (rhyImageUrlList == null) {
                rhyImageUrlList = new ArrayList<>();
            }
            if (xdcImageUrlList == null) {
                xdcImageUrlList = new ArrayList<>();
            }
            if (dgImageUrlList == null) {
                dgImageUrlList = new ArrayList<>();
            }
            if (fjImageUrlList == null) {
                fjImageUrlList = new ArrayList<>();
            }
        } else {
            csImageUrlList = new ArrayList<>();
            ltImageUrlListZql = new ArrayList<>();
            ltImageUrlListZhl = new ArrayList<>();
            ltImageUrlListYql = new ArrayList<>();
            ltImageUrlListYhl = new ArrayList<>();
            zdImageUrlList = new ArrayList<>();
            ygImageUrlList = new ArrayList<>();
            rhyImageUrlList = new ArrayList<>();
            xdcImageUrlList = new ArrayList<>();
            dgImageUrlList = new ArrayList<>();
            fjImageUrlList = new ArrayList<>();
            // Server pictures become ImageItems with code 1 and the URL Urls.BASE plus the stored
            // code. saveImageAll skips an item with code 1 whose URL contains "http", so these are
            // not uploaded again.
            if (checkOrder.getPicList() != null) {
                for (int i = 0; i < checkOrder.getPicList().size(); i++) {
                    ImageOfObj ccd = checkOrder.getPicList().get(i);
                    ImageItem imageItem = new ImageItem();
                    imageItem.setCode(1);
                    imageItem.setId(ccd.getId());
                    imageItem.setImageUrl(Urls.BASE + ccd.getCode());
                    // The key value picks the list: 1 body, 2003 Zql, 2004 Yql, 2006 Zhl, 2005
                    // Yhl, 3 to 7 brake to light, 20006 attachment. saveImage writes the same
                    // values back, so the two mappings must stay equal. Pictures with any other
                    // key value are dropped.
                    if (ccd.getKeyValue() == 1) {
                        csImageUrlList.add(imageItem);
                    } else if (ccd.getKeyValue() == 2003) {
                        ltImageUrlListZql.add(imageItem);
                    } else if (ccd.getKeyValue() == 2004) {
                        ltImageUrlListYql.add(imageItem);
                    } else if (ccd.getKeyValue() == 2006) {
                        ltImageUrlListZhl.add(imageItem);
                    } else if (ccd.getKeyValue() == 2005) {
                        ltImageUrlListYhl.add(imageItem);
                    } else if (ccd.getKeyValue() == 3) {
                        zdImageUrlList.add(imageItem);
                    } else if (ccd.getKeyValue() == 4) {
                        ygImageUrlList.add(imageItem);
                    } else if (ccd.getKeyValue() == 5) {
                        rhyImageUrlList.add(imageItem);
                    } else if (ccd.getKeyValue() == 6) {
                        xdcImageUrlList.add(imageItem);
                    } else if (ccd.getKeyValue() == 7) {
                        dgImageUrlList.add(imageItem);
                    } else if (ccd.getKeyValue() == 20006) {
                        fjImageUrlList.add(imageItem);
                    }
                }
            }
        }
        // The car fragment is shown first, although no tab icon is marked selected at this point.
        fragmentManager = getSupportFragmentManager();
        transaction = fragmentManager.beginTransaction();
        cjcFragment = new CarJianChaFragment();
        Bundle cjcBundle = new Bundle();
        cjcBundle.putSerializable("CheckOrderModel", checkOrder);
        cjcBundle.putBoolean("isOiFragment", isOiFragment);
        cjcFragment.setArguments(cjcBundle);
        transaction.add(R.id.fl_vcc_content, cjcFragment);
        transaction.commit();
    }

    /**
     * 移除已添加的fragment
     */
    private void hideFragments(FragmentTransaction transaction) {
        // The fragment fields are never cleared, so each call asks the transaction to remove every
        // fragment created so far; only the one added last is on screen.
        if (csjcFragment != null) {
            transaction.remove(csjcFragment);
        }
        if (ltjcFragment != null) {
            transaction.remove(ltjcFragment);
        }
        if (zdjcFragment != null) {
            transaction.remove(zdjcFragment);
        }
        if (ygjcFragment != null) {
            transaction.remove(ygjcFragment);
        }
        if (rhyjcFragment != null) {
            transaction.remove(rhyjcFragment);
        }
        if (dcjcFragment != null) {
            transaction.remove(dcjcFragment);
        }
        if (dgjcFragment != null) {
            transaction.remove(dgjcFragment);
        }
        if (oiFragment != null) {
            transaction.remove(oiFragment);
        }
        if (cjcFragment != null) {
            transaction.remove(cjcFragment);
        }
        if (fuJianFragment != null) {
            transaction.remove((fuJianFragment));
        }
    }

    private List<VehicleConditionCheckMenu> getMuen() {
        List<VehicleConditionCheckMenu> vccmList = new ArrayList<>();

        VehicleConditionCheckMenu vccm8 = new VehicleConditionCheckMenu();
        vccm8.setId(9);
        vccm8.setName("车辆");
        vccm8.setImageId(R.mipmap.vcc_cl);
        vccmList.add(vccm8);

        VehicleConditionCheckMenu vccm7 = new VehicleConditionCheckMenu();
        vccm7.setId(8);
        vccm7.setName("提醒");
        vccm7.setImageId(R.mipmap.vcc_tx);
        vccmList.add(vccm7);

        VehicleConditionCheckMenu vccm = new VehicleConditionCheckMenu();
        vccm.setId(1);
        vccm.setName("车身");
        vccm.setImageId(R.mipmap.vcc_cs);
        vccmList.add(vccm);

        VehicleConditionCheckMenu vccm1 = new VehicleConditionCheckMenu();
        vccm1.setId(2);
        vccm1.setName("轮胎");
        vccm1.setImageId(R.mipmap.vcc_lt);
        vccmList.add(vccm1);

        VehicleConditionCheckMenu vccm2 = new VehicleConditionCheckMenu();
        vccm2.setId(3);
        vccm2.setName("制动");
        vccm2.setImageId(R.mipmap.vcc_zd);
        vccmList.add(vccm2);

        VehicleConditionCheckMenu vccm3 = new VehicleConditionCheckMenu();
        vccm3.setId(4);
        vccm3.setName("雨刮");
        vccm3.setImageId(R.mipmap.vcc_yg);
        vccmList.add(vccm3);

        VehicleConditionCheckMenu vccm4 = new VehicleConditionCheckMenu();
        vccm4.setId(5);
        vccm4.setName("润滑油相关");
        vccm4.setImageId(R.mipmap.vcc_rhy);
        vccmList.add(vccm4);

        VehicleConditionCheckMenu vccm5 = new VehicleConditionCheckMenu();
        vccm5.setId(6);
        vccm5.setName("蓄电池");
        vccm5.setImageId(R.mipmap.vcc_xdc);
        vccmList.add(vccm5);

        VehicleConditionCheckMenu vccm6 = new VehicleConditionCheckMenu();
        vccm6.setId(7);
        vccm6.setName("灯光");
        vccm6.setImageId(R.mipmap.vcc_dg);
        vccmList.add(vccm6);
        return vccmList;
    }

    /**
     * The loaded order; it is null only before the first response, and after a failed load it is
     * an empty CheckOrderModel whose main order and consumer are null.
     */
    CheckOrderModel checkOrder;
    /**
     * When set, getCheckCarOrder asks for this id; when null or empty it asks by car id. It is
     * replaced with the id returned by a successful save.
     */
    String CheckCarID;//车辆检查ID
    /**
     * Shown by getCar and dismissed at the end of the chain, by getCheckCarOrder or by either
     * error path.
     */
    Dialog getCarDialog;

    /**
     * getCar looks the car up by code within the logged-in employee's shop, with Type "3", and on
     * success passes the car's own code on to getCheckCarOrder.
     */
    private void getCar(String cph) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Type", "3");
        map.put("Id", ((Employee) SharedTools.readObject(SharedTools.EMPLOYEE)).getShopId());
        map.put("Code", cph);
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取车辆信息返回：" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        // The first and last characters of Result are cut off; when Result is a
                        // one-element JSON array such as [{"Id":"7"}], this leaves the object
                        // {"Id":"7"}, which Gson reads as a Car.
                        result = result.substring(1, result.length());
                        result = result.substring(0, result.length() - 1);
                        Gson gson = new Gson();
                        car = gson.fromJson(result, new TypeToken<Car>() {
                        }.getType());
                        getCheckCarOrder(car.getCarCode());
                    } else {
                        // When the car is not found, an empty car and order are used so the screen
                        // can still be built; the save button later refuses this order because its
                        // main order is null.
                        car = new Car();
                        checkOrder = new CheckOrderModel();
                        getCarDialog.dismiss();
                        initBaseViews();
                        initViews();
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
                getCarDialog.dismiss();
                ToastUtil.showNetworkError(VehicleConditionCheckActivity.this);//显示没有网络
            }
        };
        // Without network no dialog is shown and no request is sent, so the views are never built.
        if (Utils.isNetworkAvailable(VehicleConditionCheckActivity.this)) {
            getCarDialog = Utils.createLoadingDialog(VehicleConditionCheckActivity.this, "获取数据中，请稍后...");
            getCarDialog.show();
            HttpVolley.sendNetworkConnection(Urls.GetCar, map, ncbv, handler);
        }
    }

    /**
     * 获取车辆检查订单
     */
    private void getCheckCarOrder(String cph) {
        // getCheckCarOrder loads the check order for the car or for CheckCarID, then builds the
        // screen whether or not the server reported success.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                getCarDialog.dismiss();
                MLog.i("获取查车单信息返回：" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        Gson gson = new Gson();
                        checkOrder = gson.fromJson(result, new TypeToken<CheckOrderModel>() {
                        }.getType());
                        // saveData reads the mobile number from the main order, so the consumer's
                        // number is copied there; this assumes a successful response carries both
                        // the main order and the consumer.
                        checkOrder.getMainOrder().setMobile(checkOrder.getConsumer().getMobile());
                    } else {
                        checkOrder = new CheckOrderModel();
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                    // initBaseViews runs before initViews on both the success and the failure
                    // branch.
                    initBaseViews();
                    initViews();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                getCarDialog.dismiss();
                ToastUtil.showNetworkError(VehicleConditionCheckActivity.this);//显示没有网络
            }
        };
        String path = Urls.CheckOrderDetail;
        // With CheckCarID "12" the query is ?id=12&carId= with an empty car id; without one it is
        // ?id=0&carId= followed by the car's id.
        if (CheckCarID != null && !CheckCarID.equals("")) {
            path += "?id=" + CheckCarID + "&carId=";
        } else {
            path += "?id=0&carId=" + car.getId();
        }
        MLog.i("获取查车单：" + path);
        HttpVolley.volleStringRequestGetString(path, ncbv, handler);
    }

    /**
     * Section item lists filled by initViews; the close button and saveData both join them into
     * one item list.
     */
    List<CheckCarsDetail> csList, ltList, zdList, ygList, rhyList, xdcList, dgList, qtList;

    /**
     * 保存数据
     */
    private void saveData() {
        // saveData logs each section, checks the light items, and if that check passes builds a
        // CheckCars main order, attaches the items and picture changes, and posts them as JSON.
        for (int i = 0; i < csList.size(); i++) {
            MLog.i("车身检查数据：" + csList.get(i).toString());
        }
        for (int i = 0; i < ltList.size(); i++) {
            MLog.i("轮胎检查数据：" + ltList.get(i).toString());

        }
        for (int i = 0; i < zdList.size(); i++) {
            MLog.i("制动检查数据：" + zdList.get(i).toString());
        }
        for (int i = 0; i < ygList.size(); i++) {
            MLog.i("雨刮检查数据：" + ygList.get(i).toString());
        }
        for (int i = 0; i < rhyList.size(); i++) {
            MLog.i("润滑油数据：" + rhyList.get(i).toString());
            MLog.i("润滑油数据：" + rhyList.get(i).toString());
        }
        for (int i = 0; i < xdcList.size(); i++) {
            MLog.i("电池数据：" + xdcList.get(i).toString());
        }
        // isChoose decides whether the save is blocked. It starts true, and an empty light list
        // makes it false.
        boolean isChoose = true;
        if (dgList == null || dgList.size() == 0) {//没有
            isChoose = false;
        }
        // Each light item with second kind 701 sets the flag: value "1" with third kind 7011 to
        // 7018 sets false and stops the loop; value "1" with another third kind sets true; any
        // other value sets false. With the defaults, the eight 7011 to 7018 items come before the
        // extra 701 item: if that extra item is "1" and all eight are "0", the last visit sets
        // true and saving is blocked; if 7013 is also "1", the loop stops there with false and the
        // save goes ahead.
        for (int i = 0; i < dgList.size(); i++) {
            if (dgList.get(i).getSecondKind() == 701) {
                if (dgList.get(i).getValue().equals("1")) {
                    if (dgList.get(i).getThirdKind() == 7011 || dgList.get(i).getThirdKind() == 7012 || dgList.get(i).getThirdKind() == 7013
                            || dgList.get(i).getThirdKind() == 7014 || dgList.get(i).getThirdKind() == 7015 || dgList.get(i).getThirdKind() == 7016
                            || dgList.get(i).getThirdKind() == 7017 || dgList.get(i).getThirdKind() == 7018) {
                        if (dgList.get(i).getValue().equals("1")) {
                            isChoose = false;
                            break;
                        }
                    } else {
                        isChoose = true;
                    }
                } else {
                    isChoose = false;
                }
            }
        }
        if (isChoose) {
            ToastUtil.show(this, "请选择异常灯光!");
        } else {
            // The main order is rebuilt from the loaded main order, with the date taken from
            // tv_vcc_jcsj, the receptionist from marketEmployee, and the creator, shop and company
            // from the logged-in employee.
            CheckCars checkCars = new CheckCars();
            checkCars.setCheckCarId(checkOrder.getMainOrder().getCheckCarId());
            checkCars.setCheckCarCode(checkOrder.getMainOrder().getCheckCarCode());
            checkCars.setCarCode(car.getCarCode());
            checkCars.setMileage(checkOrder.getMainOrder().getMileage());
            checkCars.setConsumerName(checkOrder.getMainOrder().getConsumerName());
            checkCars.setMobile(checkOrder.getMainOrder().getMobile());
            checkCars.setAvgMileage(checkOrder.getMainOrder().getAvgMileage());
            checkCars.setCreateTime(tv_vcc_jcsj.getText().toString());
            checkCars.setCRequirements(checkOrder.getMainOrder().getCRequirements());
            checkCars.setOilMaintenance(checkOrder.getMainOrder().getOilMaintenance());
            checkCars.setTireMaintenance(checkOrder.getMainOrder().getTireMaintenance());
            checkCars.setBrakeliningMaintenance(checkOrder.getMainOrder().getBrakeliningMaintenance());
            checkCars.setBuyTime(checkOrder.getMainOrder().getBuyTime());
            checkCars.setInsuranceCompany(checkOrder.getMainOrder().getInsuranceCompany());
            checkCars.setDrivingPermitDueDate(checkOrder.getMainOrder().getDrivingPermitDueDate());
            checkCars.setInsuranceDueDate(checkOrder.getMainOrder().getInsuranceDueDate());

            // LastUpdateId is the selected receptionist's id, not the logged-in employee's.
            checkCars.setLastUpdateId(marketEmployee.getEmployeeId());
            checkCars.setLastUpdateTime(Utils.getNowTimeYYYYMMDDHHmmssSSS());
            checkCars.setConsumerId(checkOrder.getConsumer().getConsumerId());
            checkCars.setMileageMaintenance(checkOrder.getMainOrder().getMileageMaintenance());
            checkCars.setAnnualDate(checkOrder.getMainOrder().getAnnualDate());
            checkCars.setTCIDueDate(checkOrder.getMainOrder().getTCIDueDate());
            checkCars.setVCIDueDate(checkOrder.getMainOrder().getVCIDueDate());
            checkCars.setCustomMT1Date(checkOrder.getMainOrder().getCustomMT1Date());
            checkCars.setCustomMT2Date(checkOrder.getMainOrder().getCustomMT2Date());
            checkCars.setCustomMT3Date(checkOrder.getMainOrder().getCustomMT3Date());
            checkCars.setCustomMT1Name(checkOrder.getMainOrder().getCustomMT1Name());
            checkCars.setCustomMT2Name(checkOrder.getMainOrder().getCustomMT2Name());
            checkCars.setCustomMT3Name(checkOrder.getMainOrder().getCustomMT3Name());
            checkCars.setReceptionist(marketEmployee.getEmployeeName());
            checkCars.setReceptionistId(marketEmployee.getEmployeeId() + "");
            checkCars.setCarID(car.getId());
            checkCars.setCreateId(employee.getId());
            checkCars.setShopId(employee.getShopId());
            checkCars.setCompanyId(employee.getCompanyId());
            checkCars.setRemark(checkOrder.getMainOrder().getRemark());
            List<CheckCarsDetail> checkCarsDetailList = new ArrayList<>();
            checkCarsDetailList.addAll(csList);
            checkCarsDetailList.addAll(ltList);
            checkCarsDetailList.addAll(zdList);
            checkCarsDetailList.addAll(ygList);
            checkCarsDetailList.addAll(rhyList);
            checkCarsDetailList.addAll(xdcList);
            checkCarsDetailList.addAll(dgList);

            //保存数据
            CheckOrderModel checkOrderData = new CheckOrderModel();
            checkOrderData.setMainOrder(checkCars);
            checkOrderData.setItems(checkCarsDetailList);
            // The delete list and the added-picture list are the ones built by saveImageAll and
            // filled by saveImage during this save.
            checkOrderData.setDeletepicList(imageOfObjListDelete);
            checkOrderData.setAddpicList(ImageOfObjList);
            String dataJson = new Gson().toJson(checkOrderData);
            MLog.i("保存查车单数据:" + dataJson);
            JSONObject jsonObject = null;
            try {
                jsonObject = new JSONObject(dataJson);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            ListenerJSONObject lj = new ListenerJSONObject() {
                @Override
                public void onErrorResponse(VolleyError volleyError) {
                    dialog.dismiss();
                    MLog.i(volleyError.toString());
                    ToastUtil.showNetworkError(VehicleConditionCheckActivity.this);
                }

                @Override
                public void onResponse(JSONObject jsonObject) {
                    dialog.dismiss();
                    MLog.i("保存查车单数据:" + jsonObject.toString());
                    try {
                        Boolean status = jsonObject.getBoolean("Success");
                        if (status) {
                            ToastUtil.show(VehicleConditionCheckActivity.this, "保存成功!");
                            // This local variable hides the field of the same name, which is why
                            // the field is later set through VehicleConditionCheckActivity.this.
                            String CheckCarID = jsonObject.getString("Result");
                            // Type 3 returns the new id with result code 39 and type 8 with 58,
                            // and both finish; every other type stays open and reloads.
                            if (type == 3) {
                                Intent intent = new Intent(VehicleConditionCheckActivity.this, CustomerCarReceptionActivity.class);
                                intent.putExtra("CheckCarID", CheckCarID);
                                setResult(39, intent);
                                finish();
                            } else if (type == 8) {
                                Intent intent = new Intent(VehicleConditionCheckActivity.this, WearingPartsActivity.class);
                                intent.putExtra("CheckCarID", CheckCarID);
                                setResult(58, intent);
                                finish();
                            } else {
                                // The reload removes all fragments, stores the new id so
                                // getCheckCarOrder fetches this order by id, runs the getCar chain
                                // again (which ends in initViews and the car fragment), and marks
                                // the car tab selected.
                                checkOrder.getMainOrder().setCheckCarId(CheckCarID);
                                transaction = fragmentManager.beginTransaction();
                                hideFragments(transaction);
                                transaction.commit();
                                VehicleConditionCheckActivity.this.CheckCarID = CheckCarID;
                                getCar(carCode);
                                iv_vcc_cl.setImageResource(R.mipmap.vcc_cl_selected);
                                iv_vcc_tx.setImageResource(R.mipmap.vcc_tx);
                                iv_vcc_cs.setImageResource(R.mipmap.vcc_cs);
                                iv_vcc_lt.setImageResource(R.mipmap.vcc_lt);
                                iv_vcc_zd.setImageResource(R.mipmap.vcc_zd);
                                iv_vcc_yg.setImageResource(R.mipmap.vcc_yg);
                                iv_vcc_rhy.setImageResource(R.mipmap.vcc_rhy);
                                iv_vcc_xdc.setImageResource(R.mipmap.vcc_xdc);
                                iv_vcc_dg.setImageResource(R.mipmap.vcc_dg);
                                iv_vcc_fj.setImageResource(R.mipmap.vcc_fj);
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
            };
            // Without network the save request is not sent and no message is shown.
            if (Utils.isNetworkAvailable(VehicleConditionCheckActivity.this)) {
                dialog = Utils.createLoadingDialog(VehicleConditionCheckActivity.this, "保存数据中，请稍后...");
                dialog.show();
                HttpVolley.sendNetworkConnectionJson(Urls.EditCheckOrderDetail, jsonObject, lj, handler);
            }
        }
    }

    /**
     * 显示时间
     *
     * @param tv
     */
    public void showDateDialog(final TextView tv) {
        // Calendar.MONTH and DatePickerDialog both count months from 0, so the current month is
        // passed as is; onDateSet adds 1 for display, so a picked month 2, day 5 is shown as
        // year-3-5.
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int monthOfYear = calendar.get(Calendar.MONTH);
        int dayOfMonth = calendar.get(Calendar.DATE);
        DatePickerDialog datePicker = new DatePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
                int year = selectedYear;
                int m = selectedMonth + 1;
                int d = selectedDay;
                tv.setText(year + "-" + m + "-" + d);
            }
        }, year, monthOfYear, dayOfMonth);
        datePicker.show();
    }

    /**
     * The receptionist whose name and id go into the draft and into saveData.
     */
    EShop_Employee marketEmployee;
    /**
     * Picker entries: index 0 is a placeholder with id "-1", followed by the employees whose
     * status is "1" or "2".
     */
    List<EShop_Employee> employees;
    Employee employee;

    /**
     * 初始化所有
     */
    private void initDataAll() {
        // Adds the default items that the loaded order lacks, section by section. An item is added
        // only when no existing item matches its kinds, so server values are kept and only gaps
        // are filled; "0" or "" is the starting value for a new item.
        initDataCs(204, 2001, "0");
        initDataCs(202, 2001, "0");
        initDataCs(203, 2001, "0");
        initDataCs(205, 2001, "0");
        initDataCs(201, 2001, "");
        initDataCs(206, 2001, "");
        initDataCs(207, 2001, "");
        initDataCs(204, 2002, "0");
        initDataCs(202, 2002, "0");
        initDataCs(203, 2002, "0");
        initDataCs(205, 2002, "0");
        initDataCs(201, 2002, "");
        initDataCs(206, 2002, "");
        initDataCs(207, 2002, "");
        initDataCs(204, 2004, "0");
        initDataCs(202, 2004, "0");
        initDataCs(203, 2004, "0");
        initDataCs(205, 2004, "0");
        initDataCs(201, 2004, "");
        initDataCs(206, 2004, "");
        initDataCs(207, 2004, "");
        initDataCs(204, 2003, "0");
        initDataCs(202, 2003, "0");
        initDataCs(203, 2003, "0");
        initDataCs(205, 2003, "0");
        initDataCs(201, 2003, "");
        initDataCs(206, 2003, "");
        initDataCs(207, 2003, "");

        //轮胎检查项
        initDataLt(204, 2001, "0");
        initDataLt(202, 2001, "0");
        initDataLt(203, 2001, "0");
        initDataLt(205, 2001, "0");
        initDataLt(201, 2001, "");
        initDataLt(206, 2001, "");
        initDataLt(207, 2001, "");
        //轮胎检查项
        initDataLt(204, 2002, "0");
        initDataLt(202, 2002, "0");
        initDataLt(203, 2002, "0");
        initDataLt(205, 2002, "0");
        initDataLt(201, 2002, "");
        initDataLt(206, 2002, "");
        initDataLt(207, 2002, "");
        //轮胎检查项
        initDataLt(204, 2004, "0");
        initDataLt(202, 2004, "0");
        initDataLt(203, 2004, "0");
        initDataLt(205, 2004, "0");
        initDataLt(201, 2004, "");
        initDataLt(206, 2004, "");
        initDataLt(207, 2004, "");
        //轮胎检查项
        initDataLt(204, 2003, "0");
        initDataLt(202, 2003, "0");
        initDataLt(203, 2003, "0");
        initDataLt(205, 2003, "0");
        initDataLt(201, 2003, "");
        initDataLt(206, 2003, "");
        initDataLt(207, 2003, "");
        //制动检查项
        initDataAllZd();
        //雨刮检查项
        initDataYgAll();
        //润滑油相关
        initDataRhyAll();
        //蓄电池
        initDataDcAll();
        //灯光检查项
        initDataDgAll();
    }

    /**
     * 与initDataLt相同，向轮胎列表补充缺少的项
     */
    private void initDataCs(int secondKind, int thirdKind, String normal) {
        // The loop keeps scanning after a match, so a pair present more than once still counts as
        // present and nothing new is added. A new item is given the car id as CheckCarId, first
        // kind 2 and status 1.
        boolean isLt = false;
        for (int i = 0; i < ltList.size(); i++) {
            if (ltList.get(i).getSecondKind() == secondKind && ltList.get(i).getThirdKind() == thirdKind) {
                isLt = true;
            }
        }
        if (!isLt) {
            CheckCarsDetail lt = new CheckCarsDetail();
            lt.setCheckCarId(car.getId());
            lt.setFirstKind(2);
            lt.setSecondKind(secondKind);
            lt.setThirdKind(thirdKind);
            lt.setStatus(1);
            lt.setValue(normal);
            ltList.add(lt);
        }
    }

    /**
     * 初始化车轮项
     */
    private void initDataLt(int secondKind, int thirdKind, String normal) {
        // Matching is on the (second kind, third kind) pair; for example (202, 2003) is added when
        // only (202, 2001) and (203, 2003) exist.
        boolean isLt = false;
        for (int i = 0; i < ltList.size(); i++) {
            if (ltList.get(i).getSecondKind() == secondKind && ltList.get(i).getThirdKind() == thirdKind) {
                isLt = true;
            }
        }
        if (!isLt) {
            CheckCarsDetail lt = new CheckCarsDetail();
            lt.setCheckCarId(car.getId());
            lt.setFirstKind(2);
            lt.setSecondKind(secondKind);
            lt.setThirdKind(thirdKind);
            lt.setStatus(1);
            lt.setValue(normal);
            ltList.add(lt);
        }
    }

    /**
     * 初始化制动项
     */
    private void initDataAllZd() {
        // Brake defaults are two second kinds times four third kinds, all with value "0", plus one
        // 303 item that has no third kind.
        initDataZd(302, 2001);
        initDataZd(301, 2001);
        initDataZd(302, 2002);
        initDataZd(301, 2002);
        initDataZd(302, 2004);
        initDataZd(301, 2004);
        initDataZd(302, 2003);
        initDataZd(301, 2003);

        // The 303 item is matched on second kind alone, so any existing 303 item, whatever its
        // third kind, prevents the default.
        boolean zdyfd = false;
        for (int j = 0; j < zdList.size(); j++) {
            if (zdList.get(j).getSecondKind() == 303) {
                zdyfd = true;
            }
        }
        if (!zdyfd) {
            CheckCarsDetail ccd = new CheckCarsDetail();
            ccd.setCheckCarId(car.getId());
            ccd.setFirstKind(3);
            ccd.setSecondKind(303);
            ccd.setStatus(1);
            ccd.setValue("0");
            zdList.add(ccd);
        }
    }

    /**
     * initDataZd adds a brake item with first kind 3 and value "0" when no brake item has the same
     * second and third kind.
     */
    private void initDataZd(int secondKind, int thirdKind) {
        boolean zd = false;
        for (int j = 0; j < zdList.size(); j++) {
            if (zdList.get(j).getSecondKind() == secondKind && zdList.get(j).getThirdKind() == thirdKind) {
                zd = true;
            }
        }
        if (!zd) {
            CheckCarsDetail ccd = new CheckCarsDetail();
            ccd.setCheckCarId(car.getId());
            ccd.setFirstKind(3);
            ccd.setSecondKind(secondKind);
            ccd.setThirdKind(thirdKind);
            ccd.setStatus(1);
            ccd.setValue("0");
            zdList.add(ccd);
        }
    }

    /**
     * 初始化雨刮检查项
     */
    private void initDataYgAll() {
        // Wiper defaults are three 401 items keyed by third kind, plus one 402 item matched on
        // second kind alone.
        initDataYg(4011);
        initDataYg(4012);
        initDataYg(4013);
        boolean fdqjy = false;
        for (int i = 0; i < ygList.size(); i++) {
            if (ygList.get(i).getSecondKind() == 402) {
                fdqjy = true;
            }
        }
        if (!fdqjy) {
            CheckCarsDetail hyg = new CheckCarsDetail();
            hyg.setCheckCarId(car.getId());
            hyg.setFirstKind(4);
            hyg.setSecondKind(402);
            hyg.setValue("0");
            hyg.setStatus(1);
            ygList.add(hyg);
        }
    }

    /**
     * The match uses the third kind only, so an existing wiper item with that third kind under any
     * second kind counts as present.
     */
    private void initDataYg(int thirdKind) {
        boolean isYg = false;
        for (int j = 0; j < ygList.size(); j++) {
            if (ygList.get(j).getThirdKind() == thirdKind) {
                isYg = true;
            }
        }
        if (!isYg) {
            CheckCarsDetail ccd = new CheckCarsDetail();
            ccd.setCheckCarId(car.getId());
            ccd.setFirstKind(4);
            ccd.setSecondKind(401);
            ccd.setThirdKind(thirdKind);
            ccd.setStatus(1);
            ccd.setValue("0");
            ygList.add(ccd);
        }
    }

    /**
     * 初始化润滑油相关监查
     */
    private void initDataRhyAll() {
        // Lubricant defaults are one item for each second kind from 501 to 505, with value "0" and
        // no third kind.
        initDataRhy(501);
        initDataRhy(502);
        initDataRhy(503);
        initDataRhy(504);
        initDataRhy(505);
    }

    private void initDataRhy(int secondKind) {
        boolean isZcm = false;
        for (int j = 0; j < rhyList.size(); j++) {
            if (rhyList.get(j).getSecondKind() == secondKind) {
                isZcm = true;
            }
        }
        if (!isZcm) {
            CheckCarsDetail ccd = new CheckCarsDetail();
            ccd.setCheckCarId(car.getId());
            ccd.setFirstKind(5);
            ccd.setSecondKind(secondKind);
            ccd.setStatus(1);
            ccd.setValue("0");
            rhyList.add(ccd);
        }
    }

    /**
     * 初始化蓄电池检查相关
     */
    private void initDataDcAll() {
        // Battery defaults: 601 starts at "0", while 602 and 603 start empty.
        initDataDc(601, "0");
        initDataDc(602, "");
        initDataDc(603, "");
    }

    private void initDataDc(int secondKind, String normal) {
        boolean isZcm = false;
        for (int j = 0; j < xdcList.size(); j++) {
            if (xdcList.get(j).getSecondKind() == secondKind) {
                isZcm = true;
            }
        }
        if (!isZcm) {
            CheckCarsDetail ccd = new CheckCarsDetail();
            ccd.setCheckCarId(car.getId());
            ccd.setFirstKind(6);
            ccd.setSecondKind(secondKind);
            ccd.setStatus(1);
            ccd.setValue(normal);
            xdcList.add(ccd);
        }
    }

    /**
     * 初始化灯光检查项
     */
    private void initDataDgAll() {
        // Light defaults are eight 701 items with third kinds 7011 to 7018, plus one more 701 item
        // whose third kind is not set; saveData's light check reads the order of these items.
        initDataDg(7011);
        initDataDg(7012);
        initDataDg(7013);
        initDataDg(7014);
        initDataDg(7015);
        initDataDg(7016);
        initDataDg(7017);
        initDataDg(7018);
        // The extra item counts as present only when a 701 light item exists whose third kind is
        // none of the eight listed.
        boolean dg = false;
        for (int i = 0; i < dgList.size(); i++) {
            if (dgList.get(i).getFirstKind() == 7 && dgList.get(i).getSecondKind() == 701) {
                if (dgList.get(i).getThirdKind() != 7011 && dgList.get(i).getThirdKind() != 7012 && dgList.get(i).getThirdKind() != 7013
                        && dgList.get(i).getThirdKind() != 7014 && dgList.get(i).getThirdKind() != 7017 && dgList.get(i).getThirdKind() != 7018
                        && dgList.get(i).getThirdKind() != 7016 && dgList.get(i).getThirdKind() != 7015) {
                    dg = true;
                }
            }
        }
        if (!dg) {
            CheckCarsDetail jylqq = new CheckCarsDetail();
            jylqq.setCheckCarId(car.getId());
            jylqq.setFirstKind(7);
            jylqq.setSecondKind(701);
            jylqq.setStatus(1);
            jylqq.setValue("0");
            dgList.add(jylqq);
        }
    }

    /**
     * Matching requires first kind 7 together with the third kind; the second kind is not
     * compared.
     */
    private void initDataDg(int thirdKind) {
        boolean isDg = false;
        for (int j = 0; j < dgList.size(); j++) {
            if (dgList.get(j).getFirstKind() == 7 && dgList.get(j).getThirdKind() == thirdKind) {
                isDg = true;
            }
        }
        if (!isDg) {
            CheckCarsDetail ccd = new CheckCarsDetail();
            ccd.setCheckCarId(car.getId());
            ccd.setFirstKind(7);
            ccd.setSecondKind(701);
            ccd.setThirdKind(thirdKind);
            ccd.setStatus(1);
            ccd.setValue("0");
            dgList.add(ccd);
        }
    }

    /**
     * Section image lists; code 1 marks items that came from the server or a draft, and their URL
     * decides whether saveImageAll uploads them.
     */
    List<ImageItem> csImageUrlList, ltImageUrlListZql, ltImageUrlListYql, ltImageUrlListZhl, ltImageUrlListYhl, zdImageUrlList, ygImageUrlList, rhyImageUrlList, xdcImageUrlList,
            dgImageUrlList, fjImageUrlList;
    /**
     * ImageOfObjList collects the server codes of pictures uploaded in the current save;
     * imageOfObjListDelete collects the server pictures that are to be removed.
     */
    List<ImageOfObj> ImageOfObjList, imageOfObjListDelete;

    /**
     * 保存图片
     */
    private void saveImageAll() {
        // saveImageAll resets the upload counters, sorts each section's images into uploads and
        // deletions, fills mapAll with the non-empty upload groups, sizes the progress bar, and
        // starts the first compression or goes straight to saveData.
        indexDialog = 0;
        index = 0;
        mapAllIndex = 0;
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle("提交图片中,请稍后...");
        progressDialog.setCancelable(false);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        // The delete list is created fresh for each save; it is seeded from the previous upload
        // list only when isSaveSuccess is true.
        imageOfObjListDelete = new ArrayList<>();
        if (isSaveSuccess) {
            imageOfObjListDelete.addAll(ImageOfObjList);
        }
        ImageOfObjList = new ArrayList<>();
        mapAll = new HashMap<>();
        // In each section, an item with code 1 and no "http" in its URL is queued for upload, an
        // item with another code and an "http" URL puts every server picture with the same id on
        // the delete list, and all other items are left alone.
        if (csImageUrlList.size() > 0) {
            List<ImageItem> csNewImageUrlList = new ArrayList<>();
            for (int i = 0; i < csImageUrlList.size(); i++) {
                if (csImageUrlList.get(i).getCode() == 1) {
                    if (!csImageUrlList.get(i).getImageUrl().contains("http")) {
                        csNewImageUrlList.add(csImageUrlList.get(i));
                    }
                } else {
                    if (csImageUrlList.get(i).getImageUrl().contains("http")) {
                        if (checkOrder.getPicList() != null && checkOrder.getPicList().size() > 0) {
                            for (int j = 0; j < checkOrder.getPicList().size(); j++) {
                                // The server picture is matched by id; several matches add several
                                // entries.
                                if (csImageUrlList.get(i).getId().equals(checkOrder.getPicList().get(j).getId())) {
                                    imageOfObjListDelete.add(checkOrder.getPicList().get(j));
                                }
                            }
                        }
                    }
                }
            }
            if (csNewImageUrlList.size() > 0) {
                mapAll.put("cs", csNewImageUrlList);
            }
        }
        if (ltImageUrlListZhl.size() > 0) {
            List<ImageItem> ltNewImageUrlList = new ArrayList<>();
            for (int i = 0; i < ltImageUrlListZhl.size(); i++) {
                if (ltImageUrlListZhl.get(i).getCode() == 1) {
                    if (!ltImageUrlListZhl.get(i).getImageUrl().contains("http")) {
                        ltNewImageUrlList.add(ltImageUrlListZhl.get(i));
                    }
                } else {
                    if (ltImageUrlListZhl.get(i).getImageUrl().contains("http")) {
                        if (checkOrder.getPicList() != null && checkOrder.getPicList().size() > 0) {
                            for (int j = 0; j < checkOrder.getPicList().size(); j++) {
                                if (ltImageUrlListZhl.get(i).getId().equals(checkOrder.getPicList().get(j).getId())) {
                                    imageOfObjListDelete.add(checkOrder.getPicList().get(j));
                                }
                            }
                        }
                    }
                }
            }
            if (ltNewImageUrlList.size() > 0) {
                mapAll.put("ltZhl", ltNewImageUrlList);
            }
        }
        if (ltImageUrlListYhl.size() > 0) {
            List<ImageItem> ltNewImageUrlList = new ArrayList<>();
            for (int i = 0; i < ltImageUrlListYhl.size(); i++) {
                if (ltImageUrlListYhl.get(i).getCode() == 1) {
                    if (!ltImageUrlListYhl.get(i).getImageUrl().contains("http")) {
                        ltNewImageUrlList.add(ltImageUrlListYhl.get(i));
                    }
                } else {
                    if (ltImageUrlListYhl.get(i).getImageUrl().contains("http")) {
                        if (checkOrder.getPicList() != null && checkOrder.getPicList().size() > 0) {
                            for (int j = 0; j < checkOrder.getPicList().size(); j++) {
                                if (ltImageUrlListYhl.get(i).getId().equals(checkOrder.getPicList().get(j).getId())) {
                                    imageOfObjListDelete.add(checkOrder.getPicList().get(j));
                                }
                            }
                        }
                    }
                }
            }
            if (ltNewImageUrlList.size() > 0) {
                mapAll.put("ltYhl", ltNewImageUrlList);
            }
        }
        if (ltImageUrlListZql.size() > 0) {
            List<ImageItem> ltNewImageUrlList = new ArrayList<>();
            for (int i = 0; i < ltImageUrlListZql.size(); i++) {
                if (ltImageUrlListZql.get(i).getCode() == 1) {
                    if (!ltImageUrlListZql.get(i).getImageUrl().contains("http")) {
                        ltNewImageUrlList.add(ltImageUrlListZql.get(i));
                    }
                } else {
                    if (ltImageUrlListZql.get(i).getImageUrl().contains("http")) {
                        if (checkOrder.getPicList() != null && checkOrder.getPicList().size() > 0) {
                            for (int j = 0; j < checkOrder.getPicList().size(); j++) {
                                if (ltImageUrlListZql.get(i).getId().equals(checkOrder.getPicList().get(j).getId())) {
                                    imageOfObjListDelete.add(checkOrder.getPicList().get(j));
                                }
                            }
                        }
                    }
                }
            }
            if (ltNewImageUrlList.size() > 0) {
                mapAll.put("ltZql", ltNewImageUrlList);
            }
        }
        if (ltImageUrlListYql.size() > 0) {
            List<ImageItem> ltNewImageUrlList = new ArrayList<>();
            for (int i = 0; i < ltImageUrlListYql.size(); i++) {
                if (ltImageUrlListYql.get(i).getCode() == 1) {
                    if (!ltImageUrlListYql.get(i).getImageUrl().contains("http")) {
                        ltNewImageUrlList.add(ltImageUrlListYql.get(i));
                    }
                } else {
                    if (ltImageUrlListYql.get(i).getImageUrl().contains("http")) {
                        if (checkOrder.getPicList() != null && checkOrder.getPicList().size() > 0) {
                            for (int j = 0; j < checkOrder.getPicList().size(); j++) {
                                if (ltImageUrlListYql.get(i).getId().equals(checkOrder.getPicList().get(j).getId())) {
                                    imageOfObjListDelete.add(checkOrder.getPicList().get(j));
                                }
                            }
                        }
                    }
                }
            }
            if (ltNewImageUrlList.size() > 0) {
                mapAll.put("ltYql", ltNewImageUrlList);
            }
        }
        if (zdImageUrlList.size() > 0) {
            List<ImageItem> zdNewImageUrlList = new ArrayList<>();
            for (int i = 0; i < zdImageUrlList.size(); i++) {
                if (zdImageUrlList.get(i).getCode() == 1) {
                    if (!zdImageUrlList.get(i).getImageUrl().contains("http")) {
                        zdNewImageUrlList.add(zdImageUrlList.get(i));
                    }
                } else {
                    if (zdImageUrlList.get(i).getImageUrl().contains("http")) {
                        if (checkOrder.getPicList() != null && checkOrder.getPicList().size() > 0) {
                            for (int j = 0; j < checkOrder.getPicList().size(); j++) {
                                if (zdImageUrlList.get(i).getId().equals(checkOrder.getPicList().get(j).getId())) {
                                    imageOfObjListDelete.add(checkOrder.getPicList().get(j));
                                }
                            }
                        }
                    }
                }
            }
            if (zdNewImageUrlList.size() > 0) {
                mapAll.put("zd", zdNewImageUrlList);
            }
        }
        if (ygImageUrlList.size() > 0) {
            List<ImageItem> ygNewImageUrlList = new ArrayList<>();
            for (int i = 0; i < ygImageUrlList.size(); i++) {
                if (ygImageUrlList.get(i).getCode() == 1) {
                    if (!ygImageUrlList.get(i).getImageUrl().contains("http")) {
                        ygNewImageUrlList.add(ygImageUrlList.get(i));
                    }
                } else {
                    if (ygImageUrlList.get(i).getImageUrl().contains("http")) {
                        if (checkOrder.getPicList() != null && checkOrder.getPicList().size() > 0) {
                            for (int j = 0; j < checkOrder.getPicList().size(); j++) {
                                if (ygImageUrlList.get(i).getId().equals(checkOrder.getPicList().get(j).getId())) {
                                    imageOfObjListDelete.add(checkOrder.getPicList().get(j));
                                }
                            }
                        }
                    }
                }
            }
            if (ygNewImageUrlList.size() > 0) {
                mapAll.put("yg", ygNewImageUrlList);
            }
        }
        if (rhyImageUrlList.size() > 0) {
            List<ImageItem> rhyNewImageUrlList = new ArrayList<>();
            for (int i = 0; i < rhyImageUrlList.size(); i++) {
                if (rhyImageUrlList.get(i).getCode() == 1) {
                    if (!rhyImageUrlList.get(i).getImageUrl().contains("http")) {
                        rhyNewImageUrlList.add(rhyImageUrlList.get(i));
                    }
                } else {
                    if (rhyImageUrlList.get(i).getImageUrl().contains("http")) {
                        if (checkOrder.getPicList() != null && checkOrder.getPicList().size() > 0) {
                            for (int j = 0; j < checkOrder.getPicList().size(); j++) {
                                if (rhyImageUrlList.get(i).getId().equals(checkOrder.getPicList().get(j).getId())) {
                                    imageOfObjListDelete.add(checkOrder.getPicList().get(j));
                                }
                            }
                        }
                    }
                }
            }
            if (rhyNewImageUrlList.size() > 0) {
                mapAll.put("rhy", rhyNewImageUrlList);
            }
        }
        if (xdcImageUrlList.size() > 0) {
            List<ImageItem> xdcNewImageUrlList = new ArrayList<>();
            for (int i = 0; i < xdcImageUrlList.size(); i++) {
                if (xdcImageUrlList.get(i).getCode() == 1) {
                    if (!xdcImageUrlList.get(i).getImageUrl().contains("http")) {
                        xdcNewImageUrlList.add(xdcImageUrlList.get(i));
                    }
                } else {
                    if (xdcImageUrlList.get(i).getImageUrl().contains("http")) {
                        if (checkOrder.getPicList() != null && checkOrder.getPicList().size() > 0) {
                            for (int j = 0; j < checkOrder.getPicList().size(); j++) {
                                if (xdcImageUrlList.get(i).getId().equals(checkOrder.getPicList().get(j).getId())) {
                                    imageOfObjListDelete.add(checkOrder.getPicList().get(j));
                                }
                            }
                        }
                    }
                }
            }
            if (xdcNewImageUrlList.size() > 0) {
                mapAll.put("xdc", xdcNewImageUrlList);
            }
        }
        if (dgImageUrlList.size() > 0) {
            List<ImageItem> dgNewImageUrlList = new ArrayList<>();
            for (int i = 0; i < dgImageUrlList.size(); i++) {
                if (dgImageUrlList.get(i).getCode() == 1) {
                    if (!dgImageUrlList.get(i).getImageUrl().contains("http")) {
                        dgNewImageUrlList.add(dgImageUrlList.get(i));
                    }
                } else {
                    if (dgImageUrlList.get(i).getImageUrl().contains("http")) {
                        if (checkOrder.getPicList() != null && checkOrder.getPicList().size() > 0) {
                            for (int j = 0; j < checkOrder.getPicList().size(); j++) {
                                if (dgImageUrlList.get(i).getId().equals(checkOrder.getPicList().get(j).getId())) {
                                    imageOfObjListDelete.add(checkOrder.getPicList().get(j));
                                }
                            }
                        }
                    }
                }
            }
            if (dgNewImageUrlList.size() > 0) {
                mapAll.put("dg", dgNewImageUrlList);
            }
        }
        if (fjImageUrlList.size() > 0) {
            List<ImageItem> dgNewImageUrlList = new ArrayList<>();
            for (int i = 0; i < fjImageUrlList.size(); i++) {
                if (fjImageUrlList.get(i).getCode() == 1) {
                    if (!fjImageUrlList.get(i).getImageUrl().contains("http")) {
                        dgNewImageUrlList.add(fjImageUrlList.get(i));
                    }
                } else {
                    if (fjImageUrlList.get(i).getImageUrl().contains("http")) {
                        if (checkOrder.getPicList() != null && checkOrder.getPicList().size() > 0) {
                            for (int j = 0; j < checkOrder.getPicList().size(); j++) {
                                if (fjImageUrlList.get(i).getId().equals(checkOrder.getPicList().get(j).getId())) {
                                    imageOfObjListDelete.add(checkOrder.getPicList().get(j));
                                }
                            }
                        }
                    }
                }
            }
            if (dgNewImageUrlList.size() > 0) {
                mapAll.put("fj", dgNewImageUrlList);
            }
        }
        // The progress maximum is the total number of queued images; for example 2 body images and
        // 1 brake image give a maximum of 3.
        int countDialog = 0;
        for (List<ImageItem> imageItems : mapAll.values()) {
            countDialog += imageItems.size();
        }
        progressDialog.setMax(countDialog);
        progressDialog.show();
        if (!mapAll.isEmpty()) {
            // The group order comes from the HashMap's key array, not from insertion order; it
            // stays the same for the whole chain because mapAll is not changed while the uploads
            // run.
            saveImageType = (String) mapAll.keySet().toArray()[mapAllIndex];
            count = mapAll.get(saveImageType).size();
            compress(mapAll.get(saveImageType).get(index).getImageUrl());
            MLog.i(saveImageType + " Url:" + mapAll.get(saveImageType).get(index).getImageUrl());
        } else {
            progressDialog.dismiss();
            saveData();
        }
    }

    /**
     * saveImage posts one compressed file as multipart form data with the field "type" set to "1"
     * and the stored Authorization header, and its callback starts the next compression, so only
     * one image is in flight at a time.
     */
    private void saveImage(File file) {
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);
        //添加图片
        builder.addFormDataPart(
                "file", file.getName(), RequestBody.create(MEDIA_TYPE_JPG, file));
        builder.addFormDataPart("type", "1");
        RequestBody requestBody = builder.build();
        Request request = new Request.Builder().url(Urls.AddCarImages)
                .addHeader("Authorization", SharedTools.getString(SharedTools.AUTHORIZATION))
                .post(requestBody)
                .build();
        // OkHttp runs these callbacks off the main thread, so dialog and toast work is sent
        // through saveDateHandler, except for the final dismiss.
        MyApplication.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                MLog.i("图片提交失败");
                // A failed upload sends message 4, which closes the progress dialog; no further
                // image is sent and saveData is not called.
                saveDateHandler.sendEmptyMessage(4);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Any HTTP response moves the chain on; the Result field of the body becomes the
                // picture's server code, and a body that cannot be parsed leaves the picture out
                // of ImageOfObjList.
                MLog.i(saveImageType + "集合第" + index + "个图片提交成功");
                index++;
                indexDialog++;
                saveDateHandler.sendEmptyMessage(2);
                try {
                    String Result = new JSONObject(response.body().string()).getString("Result");
                    ImageOfObj imageOfObj = new ImageOfObj();
                    imageOfObj.setCode(Result);
                    // The key value written here must match the one initViews uses to sort server
                    // pictures; attachment pictures also get types 1.
                    switch (saveImageType) {
                        case "cs":
                            imageOfObj.setKeyValue(1);
                            break;
                        case "ltZql":
                            imageOfObj.setKeyValue(2003);
                            break;
                        case "ltYql":
                            imageOfObj.setKeyValue(2004);
                            break;
                        case "ltZhl":
                            imageOfObj.setKeyValue(2006);
                            break;
                        case "ltYhl":
                            imageOfObj.setKeyValue(2005);
                            break;
                        case "zd":
                            imageOfObj.setKeyValue(3);
                            break;
                        case "yg":
                            imageOfObj.setKeyValue(4);
                            break;
                        case "rhy":
                            imageOfObj.setKeyValue(5);
                            break;
                        case "xdc":
                            imageOfObj.setKeyValue(6);
                            break;
                        case "dg":
                            imageOfObj.setKeyValue(7);
                            break;
                        case "fj":
                            imageOfObj.setTypes(1);
                            imageOfObj.setKeyValue(20006);
                            break;
                    }
                    ImageOfObjList.add(imageOfObj);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Worked chain with groups cs=[a,b] then zd=[c]: after a, index 1 of count 2, so b
                // is compressed; after b, index 2 equals count and mapAllIndex 0 is not the last,
                // so the chain moves to zd with index 0 and compresses c; after c, mapAllIndex 1
                // is the last, so the dialog closes and message 1 runs saveData.
                if (index == count) {
                    System.out.println(saveImageType + "集合提交完成");
                    if (mapAllIndex == mapAll.size() - 1) {
                        progressDialog.dismiss();
                        saveDateHandler.sendEmptyMessage(1);
                    } else {
                        mapAllIndex++;
                        index = 0;
                        saveImageType = (String) mapAll.keySet().toArray()[mapAllIndex];
                        count = mapAll.get(saveImageType).size();
                        // Every queued item passed the "no http" test in saveImageAll, so this
                        // check lets the next group start.
                        if (!mapAll.get(saveImageType).get(index).getImageUrl().contains("http")) {
                            compress(mapAll.get(saveImageType).get(index).getImageUrl());
                        }
                    }
                } else {
                    MLog.i("saveImageType:" + saveImageType + " index:" + index + " count:" + count + " size:" + mapAll.get(saveImageType).size());
                    // With index below count, the next image in the same group is compressed.
                    if (index < mapAll.get(saveImageType).size()) {
                        compress(mapAll.get(saveImageType).get(index).getImageUrl());
                        MLog.i(saveImageType + " Url:" + mapAll.get(saveImageType).get(index).getImageUrl());
                    }
                }
            }
        });
    }

    /**
     * dialog is the loading dialog of saveData; saveImageType is the key of the group being
     * uploaded, and its value names the section in the error toast.
     */
    Dialog dialog;
    String saveImageType;
    Map<String, List<ImageItem>> mapAll;
    ProgressDialog progressDialog;
    /**
     * index is the position in the current group, count is that group's size, indexDialog counts
     * uploads across all groups for the progress bar, and mapAllIndex is the position in mapAll's
     * key array.
     */
    int index = 0;
    int count = 0;
    int indexDialog = 0;
    int mapAllIndex = 0;//map的index

    /**
     * A path that does not exist, or cannot become a File, shows the section's error toast through
     * message 3 and closes the progress dialog. The upload chain stops there, as it does on a
     * compression error.
     */
    private void compress(String path) {
        File file = null;
        try {
            file = new File(path);
        } catch (Exception e) {
            saveDateHandler.sendEmptyMessage(3);
            e.printStackTrace();
        }
        if (file != null && file.exists()) {
            // Luban compresses the file at THIRD_GEAR and passes the result to saveImage, whose
            // response starts the next compression; a compression error sends message 3 instead.
            Luban.get(this)
                    .load(file)                     //传人要压缩的图片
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
                            saveDateHandler.sendEmptyMessage(3);
                        }
                    }).launch();    //启动压缩
        } else {
            saveDateHandler.sendEmptyMessage(3);
        }
    }

    private final MediaType MEDIA_TYPE_JPG = MediaType.parse("image/jpg");
    boolean isSaveSuccess = false;
    /**
     * Main-thread handler for the upload chain: 1 runs saveData, 2 updates the progress bar, 3
     * shows an image error for the current section and closes the progress dialog, 4 shows a
     * network error and closes it.
     */
    Handler saveDateHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    saveData();
                    break;
                case 2:
                    progressDialog.setProgress(indexDialog);
                    break;
                case 3:
                    // A key with no matching case leaves itemType empty, so the toast shows only
                    // the generic message.
                    String itemType = "";
                    switch (saveImageType) {
                        case "cs":
                            itemType = "车身检查";
                            break;
                        case "ltZql":
                        case "ltYql":
                        case "ltZhl":
                        case "ltYhl":
                            itemType = "轮胎检查";
                            break;
                        case "zd":
                            itemType = "制动检查";
                            break;
                        case "yg":
                            itemType = "雨刮检查";
                            break;
                        case "rhy":
                            itemType = "润滑油检查";
                            break;
                        case "xdc":
                            itemType = "蓄电池检查";
                            break;
                        case "dg":
                            itemType = "灯光检查";
                            break;
                        case "\u9644\u4ef6":
                            itemType = "附件";
                            break;
                    }
                    ToastUtil.show(VehicleConditionCheckActivity.this, itemType + "中图片出现问题,请重新拍照选择!");
                    progressDialog.dismiss();
                    break;
                case 4://网络失败
                    progressDialog.dismiss();
                    ToastUtil.showNetworkError(VehicleConditionCheckActivity.this);
                    break;
            }
        }
    };

    /**
     * getGetEmployeeAll loads the shop's employees for the receptionist picker, using the company
     * and shop ids of the logged-in employee as query parameters.
     */
    private void getGetEmployeeAll() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取到的工作人员名字:" + response);
                // A non-empty response is read as a JSON array; the placeholder is added first, so
                // picker index 0 is always the placeholder when the list is not empty.
                if (!response.equals("")) {
                    EShop_Employee ee = new EShop_Employee();
                    ee.setEmployeeId("-1");
                    ee.setEmployeeName("请选择销售顾问");
                    employees.add(ee);
                    List<EShop_Employee> newEmployees = new Gson().fromJson(response, new TypeToken<List<EShop_Employee>>() {
                    }.getType());
                    for (int i = 0; i < newEmployees.size(); i++) {
                        // Only employees whose status is "1" or "2" are kept.
                        if (newEmployees.get(i).getStatus().equals("1") || newEmployees.get(i).getStatus().equals("2")) {
                            employees.add(newEmployees.get(i));
                        }
                    }
                } else {
                    ToastUtil.show(VehicleConditionCheckActivity.this, "销售顾问数据获取失败!");
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                ToastUtil.showNetworkError(VehicleConditionCheckActivity.this);//显示没有网络
            }
        };

        if (Utils.isNetworkAvailable(VehicleConditionCheckActivity.this)) {
            String path = Urls.GetEmployeeAll;
            path += "?companyCode=" + employee.getCompanyId() + "&shopCode=" + employee.getShopId();
            MLog.i("工作人员名字：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    private void dialogEmployee() {
        // The dialog is shown before its window content is replaced, and the views are then found
        // from the dialog_income_employee layout.
        final AlertDialog builder = new AlertDialog.Builder(this).create();
        builder.show();
        builder.getWindow().setContentView(R.layout.dialog_income_employee);
        ((TextView) (builder.findViewById(R.id.tv_dialog_title))).setText("请选择销售顾问");
        final ListView lv_dialog = (ListView) builder.findViewById(R.id.lv_dialog);

        ImageView iv_dialog_close = (ImageView) builder.findViewById(R.id.iv_dialog_close);
        iv_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismiss();
            }
        });

        DialogEmployeeNameAdapter adapter = new DialogEmployeeNameAdapter(this, employees);
        lv_dialog.setAdapter(adapter);
        lv_dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The adapter is built on the same employees list, so position i selects the
                // matching employee; choosing position 0 makes the placeholder with id "-1" the
                // receptionist.
                tv_vcc_jcry.setText(employees.get(i).getEmployeeName());
                marketEmployee = employees.get(i);
                builder.dismiss();
            }
        });
    }

}
