package com.calvilia.maxxisscan.palmeshop.activity.consumption;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.adapter.DialogEmployeeNameAdapter;
import com.calvilia.maxxisscan.palmeshop.bean.Car;
import com.calvilia.maxxisscan.palmeshop.bean.CarBrand;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Employee;
import com.calvilia.maxxisscan.palmeshop.bean.ProdItemModel;
import com.calvilia.maxxisscan.palmeshop.bean.VIN;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity for the customer car reception order. Resolves a typed VIN into brand, model and
 * displacement through a chain of requests: GetVIN, CheckVinCode, getCarBrandList,
 * getListCarModel, GetCarDisplacement. Each step is started only from the success callback of the
 * step before it, so the order is fixed.
 */
public class CustomerCarReceptionOrderActivity extends BaseTwoActivity {

    //region 变量
    List<EShop_Employee> employees;//员工信息列表


    Employee employee;
//endregion

    //region 控件声明
    @BindView(R.id.et_reception_car_VIN)
    EditText et_reception_car_VIN;

    //endregion

    //region 网络
    Dialog dialog;//网络请求等待框
    /**
     * Cleared before the VIN field is reset to the stored car's code, so that a text change made
     * by the code itself can be told apart from user input.
     */
    boolean isVinUpdate = true;//是否需要重新VIN处理车型信息
    //endregion

    //region 查询销售顾问
    private void getGetEmployeeAll() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取到的工作人员名字:" + response);
                // An empty body is treated as a failed fetch and the list is left as it was. On a
                // non-empty body the placeholder goes in before parsing, so position 0 in the
                // picker is always the "please choose" row.
                if (!response.equals("")) {
                    EShop_Employee ee = new EShop_Employee();
                    // "-1" is the id of the placeholder row. If the user picks this row,
                    // setSalesMan receives "-1" rather than a real employee id.
                    ee.setEmployeeId("-1");
                    ee.setEmployeeName("请选择销售顾问");
                    employees.add(ee);
                    List<EShop_Employee> newEmployees = new Gson().fromJson(response, new TypeToken<List<EShop_Employee>>() {
                    }.getType());
                    for (int i = 0; i < newEmployees.size(); i++) {
                        // Only statuses "1" and "2" are offered. A null status from the server
                        // would throw here.
                        if (newEmployees.get(i).getStatus().equals("1") || newEmployees.get(i).getStatus().equals("2")) {
                            employees.add(newEmployees.get(i));
                        }
                    }
                } else {
                    ToastUtil.show(CustomerCarReceptionOrderActivity.this, "销售顾问数据获取失败!");
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                ToastUtil.showNetworkError(CustomerCarReceptionOrderActivity.this);
            }
        };
        // With no network, nothing is requested and no message is shown by this method.
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetEmployeeAll;
            path += "?companyCode=" + employee.getCompanyId() + "&shopCode=" + employee.getShopId();
            MLog.i("工作人员名字：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);//工作人员列表
        }


    }

    /**
     * 选择销售顾问dialog
     *
     * @param textView
     */
    private void dialogEmployee(final TextView textView, final ProdItemModel prodItemModel) {
        // The dialog is shown before setContentView and the findViewById calls. The view lookups
        // below depend on the window already holding the layout.
        final AlertDialog builder = new AlertDialog.Builder(this).create();
        builder.show();
        builder.getWindow().setContentView(R.layout.dialog_income_employee);
        TextView tv_dialog_title = (TextView) builder.findViewById(R.id.tv_dialog_title);
        tv_dialog_title.setText("请选择");
        ListView lv_dialog = (ListView) builder.findViewById(R.id.lv_dialog);
        ImageView iv_dialog_close = (ImageView) builder.findViewById(R.id.iv_dialog_close);
        iv_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        // The adapter shares the employees list, so position i in the click handler indexes the
        // same list shown in the dialog, placeholder included.
        DialogEmployeeNameAdapter adapter = new DialogEmployeeNameAdapter(this, employees);
        lv_dialog.setAdapter(adapter);
        lv_dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                textView.setText(employees.get(i).getEmployeeName());
                prodItemModel.setSalesMan(employees.get(i).getEmployeeId());
                prodItemModel.setSalesManName(employees.get(i).getEmployeeName());
                builder.dismiss();
            }
        });
    }

    //endregion

    //region 查询VIN码


    Car car;
    VIN vin;
    Gson gson;

    /**
     * 查询VIN码信息
     */
    private void GetVIN() {
        HashMap<String, String> map = new HashMap<>();
        map.put("Vincode", et_reception_car_VIN.getText().toString());
        MLog.i("查询VIN码：" + map.toString());
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("查询VIN码:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    boolean Success = jsonObject.getBoolean("Success");
                    if (Success) {
                        String Result = jsonObject.getString("Result");
                        vin = gson.fromJson(Result, VIN.class);
                        if (vin != null) {
                            // The duplicate check is run only when the server returned a parsable
                            // VIN. The field is read again at this point, so an edit made while
                            // the request was in flight changes which code is checked.
                            CheckVinCode(et_reception_car_VIN.getText().toString());//先判断此VIN码是否重复
                        } else {
                            dialog.dismiss();
                            showVinPromptDialog(2);
                        }
                    } else {
                        dialog.dismiss();
                        showVinPromptDialog(2);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                dialog.dismiss();
                MLog.i(error.toString());
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            // The existing loading dialog is reused if one exists, so a repeated lookup does not
            // stack several spinners.
            if (dialog == null)
                dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_getData));
            if (!dialog.isShowing())
                dialog.show();
            HttpVolley.volleStringRequestPost(Urls.VIN, map, ncbv);//VIN查询
        }
    }

    /**
     * vin码比对提示以及获取车辆信息提示框
     *
     * @param type 1为提示vin码比对重复 2为VIN码校验不通过提示
     */
    private void showVinPromptDialog(final int type) {
        final Dialog vinPrompt = new Dialog(CustomerCarReceptionOrderActivity.this, R.style.mystyle);
        View view = LayoutInflater.from(CustomerCarReceptionOrderActivity.this).inflate(R.layout.vin_message_dialog, null);

        TextView tv_dialog_message = (TextView) view.findViewById(R.id.tv_dialog_message);//提示信息
        View view_vin_message_dialog_fgx = (View) view.findViewById(R.id.view_vin_message_dialog_fgx);
        Button cancel_btn = (Button) view.findViewById(R.id.cancel_btn);//取消
        Button confirm_btn = (Button) view.findViewById(R.id.confirm_btn);//确定

        if (type == 2) {
            confirm_btn.setBackgroundResource(R.drawable.confirm_btn_select_one);
            view_vin_message_dialog_fgx.setVisibility(View.GONE);
            cancel_btn.setVisibility(View.GONE);
            tv_dialog_message.setText("此VIN码不符合校验规则或为非国际码，请仔细核对VIN码!");
        }

        vinPrompt.setContentView(view);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null)
                    dialog.dismiss();
                vinPrompt.dismiss();
                isVinUpdate = false;
                // Uses car.getVINCode(), so car must be set before this dialog can be cancelled.
                // isVinUpdate is set false first so the reset is not processed as a new VIN.
                et_reception_car_VIN.setText(car.getVINCode());
            }
        });
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vinPrompt.dismiss();
                if (type == 2) {
                    isVinUpdate = false;
                    et_reception_car_VIN.setText(car.getVINCode());
                } else {
                    if (dialog != null)
                        dialog.dismiss();
                    dialog = Utils.createLoadingDialog(CustomerCarReceptionOrderActivity.this, getString(R.string.app_dialog_getData));
                    dialog.show();
                    getCarBrandList();
                }
            }
        });
        vinPrompt.show();
    }

    /******************************************************
     *
     * 查询VIN码是否重复
     *
     *******************************************************/
    private void CheckVinCode(String vinCode) {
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
                        dialog.dismiss();
                        String strmsg = jsonObject.getString("Message");

                        // Server-side failure messages are passed to handler as what 2001 with the
                        // message text in obj, instead of being toasted here.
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
                dialog.dismiss();
                MLog.i(error.toString());
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.CheckVinCode;
            path += "?vin=" + vinCode;
            path += "&carid=" + car.getId();
            MLog.i("查询VIN码是否重复：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);//VIN查重
        }
    }

    /**
     * 获取汽车品牌类型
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
                        // With no brand match, the flow ends with a toast and nothing is written
                        // into vin.
                        if (carBrand != null) {
                            getListCarModel(carBrand);
                        } else {
                            ToastUtil.show(CustomerCarReceptionOrderActivity.this, "没有匹配的车型");
                            dialog.dismiss();
                        }
                    } else {
                        dialog.dismiss();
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
                dialog.dismiss();
                ToastUtil.showNetworkError(CustomerCarReceptionOrderActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetCarInfoCateByName;
            // The query value is sent exactly as written, without URL encoding.
            path += "?name=品牌";
            MLog.i("获取车辆品牌信息:" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);//获取汽车品牌
        }
    }

    /**
     * 获取车系车型信息
     *
     * @param carBrand
     */
    private void getListCarModel(final CarBrand carBrand) {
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
                            List<VIN> vins = new ArrayList<>();
                            // Brand id and name are written into the shared vin object itself, not
                            // into a copy, so later steps and the dialog see the same instance.
                            vin.setBrandName(carBrand.getCateName());
                            vin.setBrandId(carBrand.getCarInfoCateId());

                            vins.add(vin);
                            showVinDalog(vins);
                            dialog.dismiss();
                        }
                    } else {
                        dialog.dismiss();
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
                dialog.dismiss();
                ToastUtil.showNetworkError(CustomerCarReceptionOrderActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetCarModelByBrandId;
            path += "?brandID=" + carBrand.getCarInfoCateId();
            MLog.i("获取车系车型：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);//获取车型信息
        }
    }

    /**
     * 获取车辆排量信息
     *
     * @param carBrand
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

                            List<VIN> vins = new ArrayList<>();
                            vin.setBrandName(carBrand.getCateName());
                            vin.setBrandId(carBrand.getCarInfoCateId());
                            vin.setModelId(carModel.getCarInfoCateId());
                            vin.setModelName(carModel.getCateName());
                            vins.add(vin);
                            showVinDalog(vins);
                            dialog.dismiss();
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
                dialog.dismiss();
                ToastUtil.showNetworkError(CustomerCarReceptionOrderActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetCarInfoCateById;
            // Only the model's id is sent. Displacement categories are looked up by their parent
            // model, so the brand does not appear in this request.
            path += "?parentId=" + carModel.getCarInfoCateId();
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);//获取车辆排量信息
        }
    }

    //endregion


}
