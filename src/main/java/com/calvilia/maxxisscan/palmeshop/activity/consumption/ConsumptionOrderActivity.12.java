package com.calvilia.maxxisscan.palmeshop.activity.consumption;
import android.app.Dialog;
import android.os.Message;
import cn.calmero.engine.thirdparty.aidl.IKuYunThirdPartyService;
import cn.calmero.engine.thirdparty.aidlbean.TransQueryRequest;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Consumption_Entity;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Finance_SettleAccountsRecords;
import com.calvilia.maxxisscan.palmeshop.bean.PreFinanceQModel;
import com.calvilia.maxxisscan.palmeshop.bean.ProdItemModel;
import com.calvilia.maxxisscan.palmeshop.bean.Record;
import com.calvilia.maxxisscan.palmeshop.bean.SimpleOrderModel;
import com.calvilia.maxxisscan.palmeshop.bean.XMDCouponMl;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.pay.XdlOrderStatusQuery;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.ListenerJSONObject;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class ConsumptionOrderActivity extends BaseTwoActivity {

    String kaiDanResult;

    Employee employee;
    Gson gson;
    IKuYunThirdPartyService mYunService;
    EShop_Finance_SettleAccountsRecords record;
    SimpleOrderModel simpleOrderModel;
    XMDCouponMl xmdCoupon;
    int size = 7;
    LinkedHashMap<String, ProdItemModel> prodItemModelMap = new LinkedHashMap<>();

    Dialog queryFinanceDialog;
    PreFinanceQModel preFinanceQModel;
    Dialog zhifuDialog;
    Dialog checkSotckDialog;

    private void useCoupon(final String orderCode, final String code) {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("消费优惠券:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.UseCoupon;
            // code, orderCode, shopName and companyId are concatenated without URL encoding.
            // Values containing '&', '=' or spaces would split or corrupt the query string.
            path += "?code=" + code;
            path += "&orderCode=" + orderCode;
            path += "&shopName=" + employee.getShopName();
            path += "&companyId=" + employee.getCompanyId();
            MLog.i("消费优惠券：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }
    private void UseXMDCoupon(final String orderCode, final String code,String shopId) {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("消费优惠券:" + response);
                // zhifuDialog is dismissed on success only; onMyErrorResponse leaves it showing.
                // It must already have been created, or this line throws.
                zhifuDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.UseXMDCoupon;
            path += "?code=" + code;
            path += "&orderCode=" + orderCode;
            path += "&shopId=" + shopId;
            path += "&companyId=" + employee.getCompanyId();
            MLog.i("消费第三方优惠券：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }
    private void getXMDCouponPay(String code) {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("查询第三方优惠券:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        // This local variable hides the xmdCoupon field, so the field is never set
                        // by this lookup.
                        XMDCouponMl xmdCoupon = gson.fromJson(result, XMDCouponMl.class);
                        // The coupon code and order code are taken from preFinanceQModel, not from
                        // the code argument of this query. Only shopId comes from the looked-up
                        // coupon.
                        UseXMDCoupon(preFinanceQModel.getOrderCode(),preFinanceQModel.getCouponCode(),xmdCoupon.getShopId());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetXMDCoupon;
            path += "?code=" + code;
            path += "&shopName=" + employee.getShopName();
            path += "&companyId=" + employee.getCompanyId();
            MLog.i("查询第三方优惠券：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }
    /**获取开单明细，回填商品与服务的明细ID*/
    private void getConsumptionDetails() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取订单数据:" + response);
                // An empty body means no order data, and nothing is backfilled.
                if (!response.equals("")) {
                    EShop_Consumption_Entity eShop_Consumption_Entity = gson.fromJson(response, EShop_Consumption_Entity.class);
                    int i =0;
                    for(i =0;i<eShop_Consumption_Entity.getEShop_Consumption_Details_Prod().size();i++){
                        // Every product and service detail from the server is compared with every
                        // entry in prodItemModelMap by item id, and each match receives that
                        // detail's id. If the same id appears twice in the details, the last
                        // detail's id wins. Products are applied before services, so a service
                        // sharing an id with a product overwrites the product's detail id.
                        for(ProdItemModel prodItemModel : prodItemModelMap.values() ){
                            if(eShop_Consumption_Entity.getEShop_Consumption_Details_Prod().get(i).getProductId().equals(prodItemModel.getProdItemId())){
                                prodItemModel.setDetailsId(eShop_Consumption_Entity.getEShop_Consumption_Details_Prod().get(i).getDetailsProdId());
                            }
                        }
                    }
                    for(i =0;i<eShop_Consumption_Entity.getEShop_Consumption_Details_Serv().size();i++){
                        for(ProdItemModel prodItemModel : prodItemModelMap.values() ){
                            if(eShop_Consumption_Entity.getEShop_Consumption_Details_Serv().get(i).getServerId().equals(prodItemModel.getProdItemId())){
                                prodItemModel.setDetailsId(eShop_Consumption_Entity.getEShop_Consumption_Details_Serv().get(i).getDetailsServId());
                            }
                        }
                    }
                 }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            // kaiDanResult is used here as the consumption id and must already hold the result of
            // creating the order.
            String path = Urls.GetConsumptionDetails+"?consumptionId="+kaiDanResult;
            MLog.i("获取订单数据："+ path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }
    private void queryPreFinance() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                queryFinanceDialog.dismiss();
                MLog.i("查询是否有支付数据:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        // preFinanceQModel is stored on the activity because the later status
                        // query and both coupon paths read its key, coupon code, coupon name and
                        // order code from it.
                        preFinanceQModel = gson.fromJson(result, PreFinanceQModel.class);
                        // A cashier type of "1" ends the flow here. Any other value starts
                        // initService, so getCashierType() must not return null or this line
                        // throws.
                        if (!preFinanceQModel.getCashierType().equals("1")) {
                            initService();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                queryFinanceDialog.dismiss();
                MLog.i(error.toString());
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            // The loading dialog is created only when the network is available, and both callbacks
            // dismiss it. With no network, nothing is shown and no callback runs.
            queryFinanceDialog = Utils.createLoadingDialog(this, "查询中,请稍后...");
            queryFinanceDialog.show();
            String path = Urls.QueryPreFinance;
            // simpleOrderModel must be set before this call; its order code identifies the pending
            // payment.
            path += "?code=" + simpleOrderModel.getOrderCode();
            MLog.i("查询是否有支付数据：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }
    private void ConfirmFinance(String key){
        HashMap<String, String> map = new HashMap<>();
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("确认支付返回:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.ConfirmFinance;
            // The key is appended without encoding, and the map sent with it is always empty, so
            // the key must already be URL-safe.
            path += "?key=" + key;
            HttpVolley.sendNetworkConnection(path, map, ncbv, handler);
        }
    }

    private void orderStatusQuery(String orderNo) {
        // The first constructor argument is left empty and the order number from the caller is
        // passed second, so the query is matched by orderNo alone.
        TransQueryRequest transQueryRequest = new TransQueryRequest(
                "",
                orderNo,
                "1021");
        XdlOrderStatusQuery.getInstance(mYunService)
                .orderStatusQuery(transQueryRequest, new XdlOrderStatusQuery.AidlRequestCallBack() {
                    @Override
                    public void onTaskStart() {
                    }

                    @Override
                    public void onTaskCancelled() {
                    }

                    @Override
                    public void onTaskFinish(JSONObject rspJSON) {
                        MLog.i("查询完成" + rspJSON.toString());
                        try {
                            // Any response code other than "00" skips confirmation and coupon
                            // handling without notice. A JSONException from a missing field is
                            // only printed.
                            if (rspJSON.getString("responseCode").equals("00")) {
                                String recordList = rspJSON.getString("recordList");
                                List<Record> records = gson.fromJson(recordList,
                                        new TypeToken<List<Record>>() {
                                        }.getType());
                                if (records != null && records.size() > 0) {
                                    // Only the first record of the query list is inspected.
                                    // Records after it never affect whether payment is confirmed.
                                    Record record = records.get(0);
                                    if (record.getOrderState().equals("0")) {
                                        ConfirmFinance(preFinanceQModel.getKey());
                                        // ConfirmFinance is sent before the coupon branch and its
                                        // result is not awaited, so the coupon request and the
                                        // confirmation travel independently. A failed confirmation
                                        // does not stop the coupon from being consumed.
                                        if ( preFinanceQModel.getCouponCode()!=null&&!preFinanceQModel.getCouponCode().equals("")) {
                                            // 美团券先查询第三方券信息再核销
                                            if (preFinanceQModel.getCouponName().equals("美团")){
                                                getXMDCouponPay(preFinanceQModel.getCouponCode());
                                            }else{
                                                useCoupon(preFinanceQModel.getOrderCode(), preFinanceQModel.getCouponCode());
                                            }

                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onException(Exception e) {
                    }
                });
    }

    private void CheckSotck(String message){
        MLog.i("检查库存：" + message);
        // If message is not valid JSON, jsonObject stays null and that null is still sent as the
        // request body.
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(message);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                checkSotckDialog.dismiss();
                MLog.i(volleyError.toString());
                ToastUtil.showNetworkError(ConsumptionOrderActivity.this);
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                checkSotckDialog.dismiss();
                MLog.i("检查库存:" + jsonObject.toString());
                try {
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        // Only a successful stock check continues to isNiMing.
                        isNiMing();
                    } else {
                        String strmsg = jsonObject.getString("Message");
                        int Code = jsonObject.getInt("Code");
                        // Code 0 appends "库存不足" to the server message. The text is passed to
                        // handler with what 2001 for display.
                        if(Code==0) {
                            strmsg += "库存不足";
                        }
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
            // checkSotckDialog is assigned only when the network is available. Both listener
            // methods dismiss it, and they run only after such a request has been sent.
            checkSotckDialog = Utils.createLoadingDialog(this, "检查库存中,请稍后...");
            checkSotckDialog.show();
            HttpVolley.sendNetworkConnectionJson(Urls.CheckSotck, jsonObject, lj, handler);
        }
    }

}
