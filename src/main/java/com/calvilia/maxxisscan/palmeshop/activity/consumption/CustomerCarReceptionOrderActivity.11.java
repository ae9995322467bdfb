package com.calvilia.maxxisscan.palmeshop.activity.consumption;

import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.activity.checkCar.CheckCarActivity;
import com.calvilia.maxxisscan.palmeshop.bean.Appt;
import com.calvilia.maxxisscan.palmeshop.bean.Car;
import com.calvilia.maxxisscan.palmeshop.bean.CarCheckModel;
import com.calvilia.maxxisscan.palmeshop.bean.CheckOrder;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.calvilia.maxxisscan.palmeshop.bean.MemberCard;
import com.calvilia.maxxisscan.palmeshop.bean.OrderHelper;
import com.calvilia.maxxisscan.palmeshop.bean.SimpleOrderModel;
import com.calvilia.maxxisscan.utils.LinkedHashMapShare;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.ListenerJSONObject;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CustomerCarReceptionOrderActivity extends BaseTwoActivity {

    @BindView(R.id.rl_order)
    LinearLayout rl_order;

    int type;
    int maxxis;
    SimpleOrderModel simpleOrderModel;
    Employee employee;
    Appt appt;
    Customer customer;
    MemberCard memberCard;
    List<MemberCard> memberCardList;
    Car car;
    Dialog dialog;
    Gson gson;
    Dialog checkSotckDialog;
    OrderHelper orderHelper;

    /**
     * Second step of the load chain. It fetches the customer's member cards, picks one, then calls
     * getCar. It reuses the loading dialog opened in getCustomerByCarCode and does not dismiss it
     * on success; getCar's response closes it.
     */
    private void GetCard(String carCode, int UIType) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Type", "2");
        map.put("Id", customer.getConsumerId());
        map.put("Code", "");
        map.put("HasItem", "true");
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取客户会员卡：" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        // The shared list is cleared and refilled in place rather than replaced,
                        // so anything else holding this list sees the new cards.
                        memberCardList.clear();
                        List<MemberCard> newList = new Gson().fromJson(result, new TypeToken<List<MemberCard>>() {
                        }.getType());
                        memberCardList.addAll(newList);
                        // If the order already names a card, every card with that code is marked
                        // selected. When several match, the last match becomes memberCard.
                        if (simpleOrderModel != null && simpleOrderModel.getCardCode() != null && !simpleOrderModel.getCardCode().equals("")) {
                            for (int i = 0; i < memberCardList.size(); i++) {
                                if (memberCardList.get(i).getCardCode().equals(simpleOrderModel.getCardCode())) {
                                    memberCardList.get(i).setSelect(true);
                                    memberCard = memberCardList.get(i);
                                }
                            }
                        } else {
                            // With no preset card code, the first card is the default. An empty
                            // list leaves memberCard as it was.
                            if (memberCardList.size() > 0) {
                                memberCard = memberCardList.get(0);
                            }
                        }
                        getCar(carCode, UIType);
                    } else {
                        // On a server failure, the screen closes and the server's message goes to
                        // the handler as what 2001.
                        dialog.dismiss();
                        finish();
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                dialog.dismiss();
                MLog.i(error.toString());
                ToastUtil.showNetworkError(CustomerCarReceptionOrderActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            HttpVolley.sendNetworkConnection(Urls.GetCard, map, ncbv, handler);
        }
    }

    /**
     * Entry point of the load chain: customer, then cards (GetCard), then car (getCar). Only this
     * step creates and shows the loading dialog; the later steps dismiss that same instance.
     */
    private void getCustomerByCarCode(String carCode, int UIType, String customerId) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Type", "1");
        map.put("Id", customerId);
        map.put("Code", "");
        MLog.i("Id:" + customerId + "shopId:" + employee.getShopId());
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取的客户信息:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        customer = gson.fromJson(result, Customer.class);
                        // Only status "1" continues to the card lookup. Any other status stops the
                        // chain here, and the screen stays open.
                        if (customer.getStatus().equals("1")) {
                            GetCard(carCode, UIType);
                        } else {
                            dialog.dismiss();
                            ToastUtil.show(CustomerCarReceptionOrderActivity.this, "客户已被停用!");
                        }

                    } else {
                        dialog.dismiss();
                        finish();
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                dialog.dismiss();
                MLog.i(error.toString());
                ToastUtil.showNetworkError(CustomerCarReceptionOrderActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(CustomerCarReceptionOrderActivity.this, getString(R.string.app_dialog_hint));
            dialog.show();
            HttpVolley.sendNetworkConnection(Urls.GetConsumer, map, ncbv, handler);
        }
    }

    /**
     * Last step of the load chain. UIType selects what follows: 1 rebuilds the order from
     * simpleOrderModel, 2 opens the maintenance view, and any other value only stores the car.
     */
    private void getCar(String carCode, int UIType) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Type", "3");
        map.put("Id", employee.getShopId());
        map.put("Code", carCode);
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取车辆信息:" + response);
                // The dialog is dismissed before parsing, so it also closes when the JSON is
                // malformed.
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        // This drops the first and last character of Result so a one-element array
                        // parses as a single Car. For example, "[{...}]" becomes "{...}".
                        result = result.substring(1, result.length() - 1);
                        car = gson.fromJson(result, Car.class);
                        if (UIType == 1) {
                            heavyOrder(simpleOrderModel);
                        } else if (UIType == 2) {
                            initMaintenance();
                        }
                    } else {
                        finish();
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
            HttpVolley.sendNetworkConnection(Urls.GetCar, map, ncbv, handler);
        }
    }

    /**
     * This reports the appointment as finished. Only a failure produces visible feedback; success
     * is silent.
     */
    private void ChangeApptid() {
        HashMap<String, String> map = new HashMap<>();
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("上传apptid：" + response.toString());
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean stutas = jsonObject.getBoolean("Success");
                    if (!stutas) {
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
                ToastUtil.showNetworkError(CustomerCarReceptionOrderActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.YuYueDanOver;
            // The appointment id travels in the query string; the parameter map stays empty.
            path += "?apptId=" + appt.getAPPTID();
            HttpVolley.sendNetworkConnection(path, map, ncbv, handler);
        }
    }

    /**
     * This changes the work order's state on the server. The reply is a bare string, not JSON: "1"
     * means success. Only type 4 with state 2 goes on to order() afterwards.
     */
    private void UpdateConsumptionState(final int state) {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("修改工单状态:" + response);
                if (response.equals("1")) {
                    if (type == 4 && state == 2) {
                        order();
                    }
                } else {
                    dialog.dismiss();
                    // rl_order is re-enabled on every failure path, so the order button can be
                    // pressed again.
                    rl_order.setEnabled(true);
                    // A reply of "-1" fails without a toast. Any other non-"1" reply shows a retry
                    // message.
                    if (!response.equals("-1")) {
                        ToastUtil.show(CustomerCarReceptionOrderActivity.this, "修改工单状态失败,请重试!");
                    }

                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                rl_order.setEnabled(true);
                dialog.dismiss();
                MLog.i(error.toString());
                ToastUtil.showNetworkError(CustomerCarReceptionOrderActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(CustomerCarReceptionOrderActivity.this, "请稍后...");
            dialog.show();
            String path = Urls.UpdateConsumptionState;
            path += "?state=" + state;
            path += "&shopCode=" + employee.getShopId();
            path += "&consumptionId=" + simpleOrderModel.getOrderId();
            path += "&companyCode=" + employee.getCompanyId();
            // For maxxis 893, kind=2 is added to the request; for any other value, kind is
            // omitted.
            if (maxxis == 893) {
                path += "&kind=2";
            }
            MLog.i("修改工单状态：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        } else {
            rl_order.setEnabled(true);
        }
    }

    /**
     * This sends the order JSON for a stock check before ordering. If the message does not parse,
     * jsonObject stays null and is still sent.
     */
    private void CheckSotck(String message) {
        MLog.i("检查库存：" + message);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // This uses its own checkSotckDialog rather than dialog, because
                // UpdateConsumptionState replaces dialog with a new one.
                checkSotckDialog.dismiss();
                rl_order.setEnabled(true);
                MLog.i(volleyError.toString());
                ToastUtil.showNetworkError(CustomerCarReceptionOrderActivity.this);
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                checkSotckDialog.dismiss();
                MLog.i("检查库存:" + jsonObject.toString());
                try {
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        // Type 4 must first move the work order to state 2; UpdateConsumptionState
                        // then calls order(). Every other type orders directly.
                        if (type == 4) {
                            UpdateConsumptionState(2);
                        } else {
                            order();
                        }
                    } else {
                        rl_order.setEnabled(true);
                        String strmsg = jsonObject.getString("Message");
                        int Code = jsonObject.getInt("Code");
                        // Code 0 marks a stock shortage, so the shortage text is added to the
                        // server's message.
                        if (Code == 0) {
                            strmsg += "库存不足";
                        }
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    rl_order.setEnabled(true);
                }
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            checkSotckDialog = Utils.createLoadingDialog(CustomerCarReceptionOrderActivity.this, "检查库存中,请稍后...");
            checkSotckDialog.show();
            HttpVolley.sendNetworkConnectionJson(Urls.CheckSotck, jsonObject, lj, handler);
        } else {
            rl_order.setEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // These are process-wide singleton maps. Clearing them here keeps leftover entries from
        // reaching the next screen that uses them.
        LinkedHashMapShare.getInstance().getMemoryMap().clear();
        LinkedHashMapShare.getInstance().getMemoryMapMsf().clear();
    }

    /**
     * This loads the car check templates and starts a check from the first one whose name contains
     * the maintenance-check text.
     */
    private void GetCheckModel() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                dialog.dismiss();
                MLog.i("查车模板:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String str = jsonObject.getString("Result");
                        List<CarCheckModel> carCheckModelList = gson.fromJson(str, new TypeToken<List<CarCheckModel>>() {
                        }.getType());
                        if (carCheckModelList != null && carCheckModelList.size() > 0) {
                            // This stays true only when no template matched, which triggers the
                            // hint to add that template on the PC side.
                            boolean hasBycc = true;
                            for (int i = 0; i < carCheckModelList.size(); i++) {
                                if (carCheckModelList.get(i).getModelName().contains("保养查车")) {
                                    SaveCheckOrder(carCheckModelList.get(i));
                                    hasBycc = false;
                                    break;
                                }
                            }
                            if (hasBycc) {
                                ToastUtil.show(CustomerCarReceptionOrderActivity.this, "请在PC端添加保养查车模版");
                            }
                        } else {
                            // A null or empty template list counts as a data error.
                            ToastUtil.show(CustomerCarReceptionOrderActivity.this, "数据错误,请稍后重试");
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
            dialog = Utils.createLoadingDialog(CustomerCarReceptionOrderActivity.this, getString(R.string.app_dialog_getData));
            dialog.show();
            String path = Urls.GetCheckModel;
            MLog.i("查车模板：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * This builds a check order for the current car from the given template and, once it is saved,
     * opens CheckCarActivity. It uses car from getCar and orderHelper, so both must already be
     * set.
     */
    private void SaveCheckOrder(CarCheckModel carCheckModel) {
        final CheckOrder checkOrder = new CheckOrder();
        checkOrder.setCheckType(carCheckModel.getModelType());
        // The service person is filled only when orderHelper has a sales employee; otherwise those
        // fields are left unset.
        if (orderHelper.getMarketEmployee() != null) {
            checkOrder.setServiceMan(orderHelper.getMarketEmployee().getEmployeeId());
            checkOrder.setServiceManName(orderHelper.getMarketEmployee().getEmployeeName());
        }
        checkOrder.setCarCode(car.getCarCode());
        checkOrder.setCarCheckModelId(carCheckModel.getCarCheckModelId());
        checkOrder.setMileage(orderHelper.getMaintainMileage());
        checkOrder.setCarId(car.getId());
        // Every check order created here is saved with status "2".
        checkOrder.setStatus("2");
        MLog.i("保存查车任务：" + gson.toJson(checkOrder));
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(gson.toJson(checkOrder));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                MLog.i(volleyError.toString());
                ToastUtil.showNetworkError(CustomerCarReceptionOrderActivity.this);
                // This dismisses dialog, the loading dialog opened by GetCheckModel, which stays
                // open until this save finishes.
                dialog.dismiss();
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                dialog.dismiss();
                MLog.i("保存查车任务:" + jsonObject.toString());
                try {
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        // On success, the new check's id comes back in the Code field.
                        String checkCarId = jsonObject.getString("Code");
                        Intent intent = new Intent(CustomerCarReceptionOrderActivity.this, CheckCarActivity.class);
                        intent.putExtra("type", 3);
                        intent.putExtra("carCode", car.getCarCode());
                        intent.putExtra("CheckCarID", checkCarId);
                        // Request code 39 identifies this check screen's result in
                        // onActivityResult.
                        startActivityForResult(intent, 39);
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
        if (Utils.isNetworkAvailable(CustomerCarReceptionOrderActivity.this)) {
            HttpVolley.sendNetworkConnectionJson(Urls.SaveCheckOrder, jsonObject, lj, handler);
        }
    }
}
