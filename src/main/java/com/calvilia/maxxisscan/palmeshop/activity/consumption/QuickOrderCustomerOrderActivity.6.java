package com.calvilia.maxxisscan.palmeshop.activity.consumption;

import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.bean.Car;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.calvilia.maxxisscan.palmeshop.bean.CustomerAndCar;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Consumption;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Consumption_Details_Serv;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Consumption_Details_prod;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Customer_MemberCard;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Customer_MemberCard_Details;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Employee;
import com.calvilia.maxxisscan.palmeshop.bean.MemberCard;
import com.calvilia.maxxisscan.palmeshop.bean.OrderExtend;
import com.calvilia.maxxisscan.palmeshop.bean.PostConsumptionEntry;
import com.calvilia.maxxisscan.palmeshop.bean.ProdItemModel;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.ListenerJSONObject;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

// Quick order creation for a customer: saving the customer and car, looking them up,
// building the consumption order and posting it, then either opening the order or starting payment.
public class QuickOrderCustomerOrderActivity extends BaseTwoActivity {


    EditText et_qoco_jdlc;
    TextView tv_order_total;

    TextView et_quick_order_time;

    TextView tv_qoco_name;
    TextView tv_qoco_yh;

    LinkedHashMap<String, ProdItemModel> prodItemModelMap;


    Customer customer;
    Car car;
    List<Car> carList;

    MemberCard memberCard;

    Employee employee;
    EShop_Employee marketEmployee;

    String qtPaymentMenthod;

    Dialog kaidanDialog;

    String kaiDanMessage;

    String kaiDanResult;

    Gson gson;

    EditText et_qoco_bz;

    String ConsumptionCode;

    boolean isPay = false;

    LinkedHashMap<String, View> map_item_selected = new LinkedHashMap<>();

    Dialog dialog;

    private void isNiMing() {
        // A customer counts as anonymous when either id is missing or empty. For an anonymous
        // customer, the typed name doubles as name, car code and consumer name, so a customer and
        // car are created from that single text before the order is opened.
        if (customer.getId() == null || customer.getId().equals("")
                || customer.getConsumerId() == null || customer.getConsumerId().equals("")) {
            Customer c = new Customer();
            c.setConsumerName(tv_qoco_name.getText().toString());
            c.setCarCode(tv_qoco_name.getText().toString());
            c.setName(tv_qoco_name.getText().toString());
            Car car = new Car();
            car.setCarCode(tv_qoco_name.getText().toString());
            car.setComsumerName(tv_qoco_name.getText().toString());
            List<Car> carList = new ArrayList<>();
            carList.add(car);
            //创建客户
            saveCustomerCar(c, carList);
        } else {
            kaiDan();
        }
    }


    private void saveCustomerCar(Customer customera, List<Car> carList) {
        Gson gson = new Gson();
        CustomerAndCar cac = new CustomerAndCar();
        cac.setConsumer(customera);
        cac.setCar(carList);
        String json = gson.toJson(cac);
        MLog.i("保存的客户和车辆信息：" + json);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dialog.dismiss();
                MLog.i(volleyError.toString());
                ToastUtil.showNetworkError(QuickOrderCustomerOrderActivity.this);
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        // The save response's Result is not used. The customer is looked up again
                        // by car code to get the ids the order needs.
                        getCustomerByCarCodeKaiDan(customera.getCarCode());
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
        if (Utils.isNetworkAvailable(this)) {
            // The loading dialog stays open through the following lookup and is dismissed in that
            // lookup's callbacks.
            dialog = Utils.createLoadingDialog(QuickOrderCustomerOrderActivity.this, "添加客户中，请稍后...");
            dialog.show();
            HttpVolley.sendNetworkConnectionJson(Urls.SaveConsumerWithCar, jsonObject, lj, handler);
        }
    }

    private void getCustomerByCarCodeKaiDan(String cph) {
        HashMap<String, String> map = new HashMap<>();
        // Type "2" asks GetConsumer to search by car code within this shop.
        map.put("Type", "2");
        map.put("Id", employee.getShopId());
        map.put("Code", cph);
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                dialog.dismiss();
                MLog.i("获取的客户信息:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    // When Success is false the dialog closes but no order is made and nothing is
                    // shown.
                    if (status) {
                        String result = jsonObject.getString("Result");
                        customer = gson.fromJson(result, Customer.class);
                        // gson is the activity field here, not the local in saveCustomerCar, so it
                        // must already be set before this runs.
                        kaiDan();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                dialog.dismiss();
                MLog.i(error.toString());
                ToastUtil.showNetworkError(QuickOrderCustomerOrderActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this))
            HttpVolley.sendNetworkConnection(Urls.GetConsumer, map, ncbv, handler);
    }

    private void kaiDan() {
        EShop_Consumption Main = new EShop_Consumption();
        // The code is generated only once per activity, from a millisecond timestamp such as
        // 20240102030405678. A retry after a failed post reuses the same code instead of making a
        // new order number.
        if (ConsumptionCode == null || ConsumptionCode.equals("")) {
            ConsumptionCode = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
        }
        String CreateDate = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
        Main.setConsumptionCode(ConsumptionCode);
        // This holds null until a post succeeds. After that it carries the returned order id, so a
        // later call refers to the existing order.
        Main.setConsumptionId(kaiDanResult);
        // This branch is reached only when the customer lookup never set the field. Otherwise the
        // customer fields below are used, and a null memberCard leaves the discount and card code
        // unset.
        if (customer == null) {
            Main.setConsumptionType("匿名开单");
            Main.set_prddc_ShopName(employee.getShopName());
            Main.set_prddc_CustomerName(employee.getShopName());
        } else {
            Main.setConsumptionType("新开单");
            if (memberCard != null) {
                Main.setMembershipCardCode(memberCard.getCardCode());
            }
            Main.setCarId(customer.getCarId());
            Main.set_srddc_CarCode(customer.getCarCode());
            Main.set_prddc_ShopName(employee.getShopName());
            Main.setCustomerCode(customer.getConsumerId());
            if (memberCard != null) {
                Main.set_srddc_ProRate(memberCard.getPartsDiscount());
                Main.set_srddc_SerRate(memberCard.getServiceDiscount());
            }
            Main.set_prddc_CustomerName(customer.getConsumerName());
        }
        // The displayed total is sent with the currency sign stripped. For example, "￥128.00" is
        // sent as "128.00".
        Main.setPrice(tv_order_total.getText().toString().replace("￥", ""));
        Main.setCompanyCode(employee.getCompanyId());
        Main.setShopCode(employee.getShopId());
        Main.setCreateDate(CreateDate);
        Main.setCreateUser(employee.getId());
        Main.setIsDelete("0");
        Main.setState("已下单");
        Main.setRemark(et_qoco_bz.getText().toString());
        Main.setCurrentOilMass(tv_qoco_yh.getText().toString());
        // Mileage is left unset when the field is empty, so an empty string is never sent.
        if (!et_qoco_jdlc.getText().toString().equals("")) {
            Main.setCurrentMileage(et_qoco_jdlc.getText().toString());
        }

        // A salesman is attached only when a non-empty employee id is present.
        if (marketEmployee != null && marketEmployee.getEmployeeId() != null && !marketEmployee.getEmployeeId().equals("")) {
            Main.setSalesMan(marketEmployee.getEmployeeId());
            Main.setSalesManName(marketEmployee.getEmployeeName());
        }

        List<EShop_Consumption_Details_prod> ConsumptionPrdctMs = new ArrayList<EShop_Consumption_Details_prod>();
        List<EShop_Consumption_Details_Serv> ConsumptionSrvMs = new ArrayList<EShop_Consumption_Details_Serv>();

        List<ProdItemModel> prodItemModels = new ArrayList<>();
        for (String key : map_item_selected.keySet()) {
            // Services are added first and parts second, whatever order they were picked in, so
            // the index used as sort below numbers every service ahead of every part. Each
            // selected key must also be present in prodItemModelMap, or the lookup here fails on
            // null.
            if (prodItemModelMap.get(key).getProdType().equals("服务")) {
                prodItemModels.add(prodItemModelMap.get(key));
            }
        }
        for (String key : map_item_selected.keySet()) {
            if (prodItemModelMap.get(key).getProdType().equals("配件")) {
                prodItemModels.add(prodItemModelMap.get(key));
            }
        }


        // The loop index i becomes the detail's sort value. It counts across both lists, so a part
        // after two services gets sort 2, not 0.
        for (int i = 0; i < prodItemModels.size(); i++) {
            ProdItemModel pim = prodItemModels.get(i);
            if (pim.getProdType().equals("服务")) {
                EShop_Consumption_Details_Serv cds = new EShop_Consumption_Details_Serv();
                cds.setCompanyCode(employee.getCompanyId());
                cds.setNumber(pim.getSelectNumber() + "");
                cds.setPrice(pim.getPrice());
                cds.setRatePrice(Utils.doubleTwo(pim.getActualUnitPrice()));
                cds.setServerId(pim.getProdItemId());
                cds.setServerName(pim.getProdItemName());
                cds.setShopCode(pim.getShopId());
                cds.setStandardHours("");
                cds.setTotal(cds.getRatePrice());
                cds.setWorkHours(pim.getWorkHour());
                cds.setRemark(pim.getRemark());
                cds.setDetailsServId(pim.getDetailsId());
                cds.setSalesMan(pim.getSalesMan());
                cds.setExtra(pim.isExtra());
                cds.setSalesManName(pim.getSalesManName());
                cds.setSort(i);
                if (pim.getIsVip()) {
                    cds.setUseMemberServ("是");
                } else {
                    cds.setUseMemberServ("否");
                }
                ConsumptionSrvMs.add(cds);
            } else {
                EShop_Consumption_Details_prod cdp = new EShop_Consumption_Details_prod();
                if (memberCard != null) {
                    cdp.set_srddc_MemberCardDiscount(memberCard.getPartsDiscount());
                }
                cdp.setCompanyCode(employee.getCompanyId());
                cdp.setNumber(pim.getSelectNumberPart() + "");
                cdp.setPrice(pim.getPrice());
                cdp.setProductId(pim.getProdItemId());
                cdp.setProductName(pim.getProdItemName());
                cdp.setRatePrice(Utils.doubleTwo(pim.getActualUnitPrice()));
                cdp.setSalesman(employee.getId());
                cdp.setShopCode(pim.getShopId());
                cdp.setState("未完工");
                cdp.setDetailsProdId(pim.getDetailsId());
                cdp.setSubtotalShouldPay(cdp.getRatePrice());
                cdp.setWorkHours(pim.getWorkHour());
                cdp.setRemark(pim.getRemark());
                cdp.setSort(i);
                cdp.setSalesMan(pim.getSalesMan());
                cdp.setSalesManName(pim.getSalesManName());
                cdp.setExtra(pim.isExtra());
                if (pim.getIsVip()) {
                    cdp.setUseMemberServ("是");
                } else {
                    cdp.setUseMemberServ("否");
                }
                ConsumptionPrdctMs.add(cdp);
            }
        }


        List<EShop_Customer_MemberCard_Details> cmcdList = new ArrayList<>();
        // The card object is always posted, even without a member card. In that case it stays
        // empty and cmcdList has no entries.
        EShop_Customer_MemberCard cmc = new EShop_Customer_MemberCard();
        if (memberCard != null) {
            cmc.setBalance(memberCard.getAmount());
            cmc.setCardTypeId(memberCard.getPackageId());
            cmc.setCreateCardDate(memberCard.getApplyDate());
            cmc.setCreateUser(memberCard.getSalesMan());
            cmc.setCustomerCode(memberCard.getConsumerId());
            cmc.setMemberCode(memberCard.getCardCode());
            cmc.setMemberId(memberCard.getId());//会员卡ID
            cmc.setMemberTypeName(memberCard.getPackageName());
            cmc.setProDiscount(memberCard.getPartsDiscount());
            cmc.setSerDiscount(memberCard.getServiceDiscount());
            cmc.setShopCode(memberCard.getShopId());
            cmc.setShopName(memberCard.getShopName());


            // This walks every model in prodItemModelMap, not just the selected keys, so each VIP
            // item in the map gets a card detail row even if it was not picked in
            // map_item_selected.
            for (ProdItemModel prodItemModel : prodItemModelMap.values()) {
                if (prodItemModel.getIsVip()) {
                    EShop_Customer_MemberCard_Details cmcd = new EShop_Customer_MemberCard_Details();
                    cmcd.set_srddc_DetailsName(prodItemModel.getProdItemName());
                    cmcd.setDetailsID(prodItemModel.getDetailsId());
                    cmcd.setExtra(prodItemModel.isExtra());
                    cmcd.setSalesMan(prodItemModel.getSalesMan());
                    cmcd.setSalesManName(prodItemModel.getSalesManName());
                    if (prodItemModel.getProdType().equals("服务")) {
                        // Remaining service count on the card is total minus the number now
                        // consumed, in whole units. For example, a total of "5" with 2 selected
                        // gives "3". TotalNumber must parse as an integer.
                        cmcd.setDetailsNumber(
                                (Integer.parseInt(prodItemModel.getTotalNumber()) - prodItemModel.getSelectNumber())
                                        + "");
                        cmcd.setConsumeNumber(prodItemModel.getSelectNumber() + "");
                    } else {
                        // Parts use a double count, so the remaining number is written with a
                        // decimal. For example, a total of "5" with 2 selected parts gives "3.0".
                        cmcd.setDetailsNumber((
                                Utils.getDouble(prodItemModel.getTotalNumber()) - prodItemModel.getSelectNumberPart())
                                + "");
                        cmcd.setConsumeNumber(prodItemModel.getSelectNumberPart() + "");
                    }
                    cmcd.setMemberId(memberCard.getId());
                    cmcd.setShopCode(prodItemModel.getShopId());
                    cmcdList.add(cmcd);
                }
            }
        }
        OrderExtend orderExtend = new OrderExtend();
        orderExtend.setEnterShopTime(et_quick_order_time.getText().toString());

        PostConsumptionEntry pe = new PostConsumptionEntry();
        pe.setCard(cmc);
        pe.setMain(Main);
        pe.setConsumptionPrdctMs(ConsumptionPrdctMs);
        pe.setConsumptionSrvMs(ConsumptionSrvMs);
        pe.setCardDetails(cmcdList);
        pe.setOrderExtend(orderExtend);
        pe.setUpdateOrderExtend(true);
        pe.setOrderType(1);
        kaiDanMessage = gson.toJson(pe);
        MLog.i("开单提交的信息：" + kaiDanMessage);

        // With no network nothing is sent and no message is shown. When Utils.isPastDue() is true,
        // message 1001 goes to the handler instead of posting the order.
        if (Utils.isNetworkAvailable(QuickOrderCustomerOrderActivity.this)) {
            if (Utils.isPastDue()) {
                handler.sendEmptyMessage(1001);
            } else {
                createOrder();
            }
        }

    }

    private void createOrder() {
        kaidanDialog = Utils.createLoadingDialog(QuickOrderCustomerOrderActivity.this, "开单中,请稍后...");
        MLog.i("开单数据：" + kaiDanMessage);
        JSONObject jsonObject = null;
        try {
            // If kaiDanMessage fails to parse, jsonObject stays null and is still posted.
            jsonObject = new JSONObject(kaiDanMessage);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                kaidanDialog.dismiss();
                MLog.i(volleyError.toString());
                ToastUtil.showNetworkError(QuickOrderCustomerOrderActivity.this);
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                kaidanDialog.dismiss();
                MLog.i("开单返回:" + jsonObject.toString());
                try {
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        kaiDanResult = jsonObject.getString("Result");
                        ToastUtil.show(QuickOrderCustomerOrderActivity.this, "开单成功!");
                        // When isPay is set, payment starts right after a successful order with
                        // all zero amounts and the chosen method. Otherwise the order details
                        // screen opens with the new id and this screen closes.
                        if (isPay) {
                            zhiFu("0", "0", "0", "0", "0", "0",qtPaymentMenthod);
                        } else {
                            Intent order = new Intent(QuickOrderCustomerOrderActivity.this, CustomerCarReceptionOrderDetailsActivity.class);
                            order.putExtra("OrderId", kaiDanResult);
                            order.putExtra("type", 1);
                            startActivity(order);
                            finish();
                        }
                    } else {
                        // A server refusal is passed to the handler as message 2001 carrying the
                        // server text, the same path saveCustomerCar uses.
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
        if (Utils.isNetworkAvailable(this)) {
            // The dialog is created before the network check but shown only when the request is
            // actually sent.
            kaidanDialog.show();
            HttpVolley.sendNetworkConnectionJson(Urls.PostConsumption, jsonObject, lj, handler);
        }
    }

}
