package com.calvilia.maxxisscan.palmeshop.activity.consumption;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.adapter.VINDialogAdapter;
import com.calvilia.maxxisscan.palmeshop.bean.Car;
import com.calvilia.maxxisscan.palmeshop.bean.CarBrand;
import com.calvilia.maxxisscan.palmeshop.bean.VIN;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.ListenerJSONObject;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

// The car-reception flow: looking up car year and sales model, showing the
// VIN selection dialog, confirming a car change, saving the car and loading it by id.
// Members used here that are declared elsewhere in the class:
//   Handler handler;
public class CustomerCarReceptionOrderActivity extends BaseTwoActivity {
	Dialog dialog;
	VIN vin;
	Car car;
	Gson gson;


	@BindView(R.id.et_reception_car_VIN)//车架号
			EditText et_reception_car_VIN;
	@BindView(R.id.tv_ccr_car)
	TextView tv_ccr_car;




		/**
         * 根据排量获取年代款，并与VIN的年份匹配
         * @param carBrand
         * @param carModel
         * @param carDisplacement
         */
        private void GetCarInfoCateByName(final CarBrand carBrand, final CarBrand carModel , final CarBrand carDisplacement){
            NetCallBackVolley callBack = new NetCallBackVolley() {
                @Override
                public void onMyRespone(String response) {
                    MLog.i("获取车辆年份信息返回：" + response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        Boolean status = jsonObject.getBoolean("Success");
                        if (status) {
                            String result = jsonObject.getString("Result");
                            List<CarBrand> cmlist = gson.fromJson(result, new TypeToken<List<CarBrand>>() {}.getType());
                            CarBrand carYear = null;
                            for (int i = 0; i < cmlist.size(); i++) {
                                // First list entry whose name contains the VIN year wins, so order
                                // from the server decides between overlapping names; a null vin
                                // year makes contains throw NullPointerException.
                                if (cmlist.get(i).getCateName().contains(vin.getYear())) {
                                    carYear = cmlist.get(i);
                                    break;
                                }
                            }
                            if (carYear != null) {
                                getListCarModel(carBrand,carModel,carDisplacement,carYear);
                            }else{
                                List<VIN> vins = new ArrayList<>();
                                vin.setBrandName(carBrand.getCateName());//品牌名
                                vin.setBrandId(carBrand.getCarInfoCateId());
                                vin.setModelId(carModel.getCarInfoCateId());
                                vin.setModelName(carModel.getCateName());
                                vin.setCarDisplacement(carDisplacement.getCateName());
                                vins.add(vin);
                                showVinDalog(vins);
                                // This dismisses the loading dialog only on the no-year-match
                                // path; when a year matches, the dialog stays open until
                                // getListCarModel's callback dismisses it, so both branches close
                                // it exactly once.
                                dialog.dismiss();
                            }
                        } else {
                            String strmsg = jsonObject.getString("Message");
                            Message msg = new Message();
                            msg.obj = strmsg;
                            // 2001 routes the server's Message text to the handler declared
                            // elsewhere in the class.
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
                    return;
                }
            };
            // Without a network nothing is sent and no callback runs, so a loading dialog opened
            // earlier is not dismissed here.
            if (Utils.isNetworkAvailable(this)) {
                String path = Urls.GetCarInfoCateById;
                // The displacement category id is the parent whose children are the year
                // categories.
                path += "?parentId=" + carDisplacement.getCarInfoCateId();
                HttpVolley.volleStringRequestGetString(path, callBack, handler);
            }
        }

		/**
         * 根据年代款获取在销车型，并与VIN的在销车型匹配
         * @param carBrand
         * @param carModel
         * @param carDisplacement
         * @param carYear
         */
        private void getListCarModel(final CarBrand carBrand, final CarBrand carModel , final CarBrand carDisplacement, final CarBrand carYear){
            NetCallBackVolley callBack = new NetCallBackVolley() {
                @Override
                public void onMyRespone(String response) {
                    // Dismissed before parsing so the loading dialog closes even when the response
                    // is not valid JSON and the catch below swallows the error.
                    dialog.dismiss();
                    MLog.i("获取销售车型：" + response);
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        Boolean status = jsonObject.getBoolean("Success");
                        if (status) {
                            String result = jsonObject.getString("Result");
                            List<CarBrand> cmlist = gson.fromJson(result, new TypeToken<List<CarBrand>>() {}.getType());
                            CarBrand salesModel = null;
                            for (int i = 0; i < cmlist.size(); i++) {
                                // Matches by substring of the VIN sales name, taking the first
                                // hit; with no hit the VIN still goes to the dialog, just without
                                // sales car name and intake type.
                                if (cmlist.get(i).getCateName().contains(vin.getSalesName())) {
                                    salesModel = cmlist.get(i);
                                    break;
                                }
                            }
                            List<VIN> vins = new ArrayList<>();
                            if(salesModel!=null){
                                vin.setBrandName(carBrand.getCateName());//品牌名
                                vin.setBrandId(carBrand.getCarInfoCateId());//品牌ID
                                vin.setModelId(carModel.getCarInfoCateId());//车系ID
                                vin.setModelName(carModel.getCateName());//车系名字
                                vin.setCarYear(carYear.getCateName());//年代款名字
                                vin.setCarDisplacement(carDisplacement.getCateName());//排量名字
                                vin.setSalesCars(salesModel.getCateName());//在销车型名字
                                vin.setIntakeType(salesModel.getCateCode());//进气类型
                                vins.add(vin);
                                showVinDalog(vins);
                            }else{
                                vin.setBrandName(carBrand.getCateName());//品牌名
                                vin.setBrandId(carBrand.getCarInfoCateId());
                                vin.setModelId(carModel.getCarInfoCateId());
                                vin.setModelName(carModel.getCateName());
                                vin.setCarYear(carYear.getCateName());//年代款名字
                                vin.setCarDisplacement(carDisplacement.getCateName());//排量名字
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
                    dialog.dismiss();
                    ToastUtil.showNetworkError(CustomerCarReceptionOrderActivity.this);
                    return;
                }
            };
            if (Utils.isNetworkAvailable(this)) {
                String path = Urls.GetCarInfoCateById;
                // The year category id is the parent whose children are the sales models.
                path += "?parentId=" + carYear.getCarInfoCateId();
                MLog.i("获取销售车型：" + path);
                HttpVolley.volleStringRequestGetString(path, callBack, handler);
            }
        }

		/**
         * 选择VIN弹框
         * @param vinList
         */
        private void showVinDalog(final List<VIN> vinList){
            // show() must come before setContentView on the window, or the dialog's layout is
            // replaced when it is shown.
            final AlertDialog builder = new AlertDialog.Builder(this).create();
            builder.show();
            builder.getWindow().setContentView(R.layout.vin_dialog);
            ImageView iv_vin_close = (ImageView)builder.findViewById(R.id.iv_vin_close);//关闭
            ListView lv_vin= (ListView) builder.findViewById(R.id.lv_vin);//lv
            LinearLayout ll_vin_determine = (LinearLayout)builder.findViewById(R.id.ll_vin_determine);//确定
            iv_vin_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    builder.dismiss();
                }
            });
            final VINDialogAdapter adapter = new VINDialogAdapter(vinList,this);
            lv_vin.setAdapter(adapter);
            lv_vin.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // Single selection: every row is cleared before the tapped one is marked.
                    for(int i=0;i<vinList.size();i++){
                        vinList.get(i).setSelect(false);
                    }
                    vinList.get(position).setSelect(true);
                    adapter.notifyDataSetChanged();
                }
            });
            ll_vin_determine.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This local vin shadows the field; only the field is read by
                    // showCarCoveDialog and saveData, so the row chosen here decides whether to
                    // continue but not what is saved.
                    VIN vin= null;
                    for(int i=0;i<vinList.size();i++){
                        if(vinList.get(i).isSelect()){
                            vin = vinList.get(i);
                            break;
                        }
                    }
                    if(vin==null){
                        ToastUtil.show(CustomerCarReceptionOrderActivity.this,"请选择数据");
                    }else{
                        builder.dismiss();
                        // The overwrite confirmation appears only when the current car already has
                        // a brand or model; an empty car is saved directly.
                        if ((car.getBrand()!=null && !car.getBrand().equals("")) || (car.getModel()!=null && !car.getModel().equals(""))){
                            showCarCoveDialog();
                        }else{
                            saveData();
                        }
                    }
                }
            });
        }

		/**
		 * 车辆信息覆盖确认弹框
		 */
		private void showCarCoveDialog() {
			// Same ordering as in showVinDalog: show first, then set the content view.
			final AlertDialog builder = new AlertDialog.Builder(this).create();
			builder.show();
			builder.getWindow().setContentView(R.layout.car_message_cover_dialog);
			TextView tv_car_old = (TextView) builder.findViewById(R.id.tv_car_old);//原车辆信息
			// Brand and model are always shown, even when one is null or empty; displacement, year
			// and sales name are appended only when present.
			String old = car.getBrand() + "/" + car.getModel();
			if (car.getDisplacement() != null && !car.getDisplacement().equals("")) {
				old += "/" + car.getDisplacement() + "L";
			}
			if (car.getYears() != null && !car.getYears().equals("")) {
				old += "/" + car.getYears();
			}
			if (car.getCarSaleName() != null && !car.getCarSaleName().equals("")) {
				old += "/" + car.getCarSaleName();
			}
			tv_car_old.setText(old);
			TextView tv_car_new = (TextView) builder.findViewById(R.id.tv_car_new);//新车辆信息
			// The new-car summary appends every part unconditionally, so missing VIN fields appear
			// as "null" in the text.
			String name = vin.getBrandName();
			name += "/" + vin.getModel();
			name += "/" + vin.getDisplacement() + "L";
			name += "/" + vin.getYear();
			tv_car_new.setText(name);
			LinearLayout ll_car_cancel = (LinearLayout) builder.findViewById(R.id.ll_car_cancel);//取消
			ll_car_cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					builder.dismiss();
				}
			});
			LinearLayout ll_car_determine = (LinearLayout) builder.findViewById(R.id.ll_car_determine);//确定
			ll_car_determine.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					builder.dismiss();
					saveData();
				}
			});
		}


		/**
		 * 保存数据方法
		 */
		private void saveData() {
			car.setGuidePrice(vin.getPrice());//指导价格
			car.setChassisNo(vin.getChassisNumber());
			car.setBrandId(vin.getBrandId());
			car.setBrand(vin.getBrandName());
			car.setModelId(vin.getModelId());
			car.setModel(vin.getModel());
			car.setYears(vin.getYear());
			// The VIN code is taken from the input box, not from the VIN object, so it reflects
			// whatever the user typed.
			car.setVINCode(et_reception_car_VIN.getText().toString());//VIN码
			car.setIntakeType(vin.getIntakeType());//进气类型
			car.setCarSeries(vin.getSeries());//车系
			car.setCarSaleName(vin.getSalesName());//在销车型
			car.setDisplacement(vin.getDisplacement());//排量
			// Cylinder count is filled from the chassis number getter, the same value written to
			// ChassisNo above.
			car.setCylindersNum(vin.getChassisNumber());//气缸数
			car.setGearbox(vin.getGearBox());//变速箱
			car.setEngineModel(vin.getEngine());//发动机型号
			car.setDrivingModel(vin.getDrivingMode());//驱动方式
			// Car grade is always cleared on save.
			car.setCarGrade("");//车子级别
			Gson gson = new Gson();
			String json = gson.toJson(car);
			MLog.i("修改车辆："+json);
			// If conversion fails, jsonObject stays null and is still passed to the request below.
			JSONObject jsonObject = null;
			try {
				jsonObject = new JSONObject(json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
			ListenerJSONObject listener = new ListenerJSONObject() {
				@Override
				public void onErrorResponse(VolleyError volleyError) {
					dialog.dismiss();
					MLog.i(volleyError.toString());
					ToastUtil.showNetworkError(CustomerCarReceptionOrderActivity.this);
				}
				@Override
				public void onResponse(JSONObject jsonObject) {
					dialog.dismiss();
					MLog.i("修改车辆返回:" + jsonObject.toString());
					try {
						Boolean status = jsonObject.getBoolean("Success");
						if (status) {
							ToastUtil.show(CustomerCarReceptionOrderActivity.this,"修改成功!");
							// Builds the same "brand model year displacement drive" summary as
							// getCarById, skipping empty parts; for example brand "A" and year
							// "2015" give "A 2015 ", and with every part empty it shows "暂无".
							StringBuffer sf = new StringBuffer("");
							if (!TextUtils.isEmpty(car.getBrand())) {
								sf.append(car.getBrand() + " ");
							}
							if (!TextUtils.isEmpty(car.getModel())) {
								sf.append(car.getModel() + " ");
							}
							if (!TextUtils.isEmpty(car.getYears())) {
								sf.append(car.getYears() + " ");
							}
							if (!TextUtils.isEmpty(car.getDisplacement())) {
								sf.append(car.getDisplacement() + " ");
							}
							if (!TextUtils.isEmpty(car.getDrivingModel())) {
								sf.append(car.getDrivingModel());
							}
							if (TextUtils.isEmpty(sf.toString())) {
								tv_ccr_car.setText("暂无");
							} else {
								tv_ccr_car.setText(sf.toString());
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
						// The loading dialog was already dismissed at the top of onResponse; this
						// call repeats it.
						dialog.dismiss();
					}
				}
			};
			if (Utils.isNetworkAvailable(this)) {
				// The loading dialog is created only when the network is available; the callbacks'
				// dismiss calls rely on this assignment.
				dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_save));
				dialog.show();
				HttpVolley.sendNetworkConnectionJson(Urls.UpdateCar, jsonObject, listener, handler);
			}
		}


		/**
		 * 获取车信息
		 * @param CarId
		 */
		private void getCarById(String CarId) {
			HashMap<String, String> map = new HashMap<>();
			// Query by car id: Type "1" with an empty Code.
			map.put("Type", "1");
			map.put("Id", CarId);
			map.put("Code", "");
			NetCallBackVolley callBack = new NetCallBackVolley() {
				@Override
				public void onMyRespone(String response) {
					MLog.i("获取车辆信息:" + response);
					try {
						JSONObject jsonObject = new JSONObject(response);
						Boolean status = jsonObject.getBoolean("Success");
						if (status) {
							String result = jsonObject.getString("Result");
							// Result arrives wrapped in one extra character at each end, so the
							// first and last are cut before Gson parses a single Car; a Result
							// shorter than two characters makes substring throw
							// StringIndexOutOfBoundsException, which the JSONException catch does
							// not handle.
							result = result.substring(1, result.length()-1);
							Car c = gson.fromJson(result, Car.class);
							// Only a non-null parse replaces the current car; otherwise the
							// previous car and label are kept.
							if (c != null) {
								car = c;
								StringBuffer sf = new StringBuffer("");
								if (!TextUtils.isEmpty(car.getBrand())) {
									sf.append(car.getBrand() + " ");
								}
								if (!TextUtils.isEmpty(car.getModel())) {
									sf.append(car.getModel() + " ");
								}
								if (!TextUtils.isEmpty(car.getYears())) {
									sf.append(car.getYears() + " ");
								}
								if (!TextUtils.isEmpty(car.getDisplacement())) {
									sf.append(car.getDisplacement() + " ");
								}
								if (!TextUtils.isEmpty(car.getDrivingModel())) {
									sf.append(car.getDrivingModel());
								}
								if (TextUtils.isEmpty(sf.toString())) {
									tv_ccr_car.setText("暂无");
								} else {
									tv_ccr_car.setText(sf.toString());
								}
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				@Override
				public void onMyErrorResponse(VolleyError error) {
					MLog.i(error.toString());
					ToastUtil.showNetworkError(CustomerCarReceptionOrderActivity.this);
				}
			};
			if (Utils.isNetworkAvailable(this)) {
				HttpVolley.sendNetworkConnection(Urls.GetCar, map, callBack, handler);
			}
		}


}
