package com.calvilia.maxxisscan.palmeshop.activity.consumption;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.adapter.ConsumptionOrderYhjListAdapter;
import com.calvilia.maxxisscan.palmeshop.bean.CheckSotck;
import com.calvilia.maxxisscan.palmeshop.bean.CheckStockItem;
import com.calvilia.maxxisscan.palmeshop.bean.ComparePasswordModel;
import com.calvilia.maxxisscan.palmeshop.bean.CouponModel;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Finance_SettleAccountsRecords;
import com.calvilia.maxxisscan.palmeshop.bean.MemberCard;
import com.calvilia.maxxisscan.palmeshop.bean.ProdItemModel;
import com.calvilia.maxxisscan.palmeshop.bean.XMDCouponMl;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.ListenerJSONObject;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class QuickOrderCustomerOrderActivity extends BaseTwoActivity {

    TextView tv_order_total, tv_coc_qtyhqmc, tv_coc_qtyhqje, tv_coc_qtyhqyxq;
    ListView lv_coc_xzyhq;
    LinearLayout ll_coc_xzyhj_pb;
    Button btn_coc_qtqr;
    Employee employee;
    Customer customer;
    EShop_Finance_SettleAccountsRecords record;
    Gson gson;
    String kaiDanResult, ConsumptionCode, zhiFuMessage;
    ConsumptionOrderYhjListAdapter consumptionOrderYhjListAdapter;
    LinkedHashMap<String,ProdItemModel> prodItemModelMap;
    List<CouponModel> couponModels = new ArrayList<>();
    Dialog vpdialog, zhifuDialog;
    AlertDialog AlertDialog;
    CouponModel couponModel;//用户自己的卡券
    int isQtqr =1;
    XMDCouponMl xmdCoupon;//第三方的卡券
    MemberCard memberCard;
    boolean isPay = false, isHykSelect = false;

    /**
     * Loads the customer's coupons by mobile number and shop. The list is shown and the progress
     * bar hidden on both success and error, so the spinner never stays up.
     */
    private void GetCoupons() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                ToastUtil.showNetworkError(QuickOrderCustomerOrderActivity.this);
                lv_coc_xzyhq.setVisibility(View.VISIBLE);
                ll_coc_xzyhj_pb.setVisibility(View.GONE);
            }

            @Override
            public void onMyRespone(String response) {
                MLog.i("根据手机号获取卡券信息:" + response);
                lv_coc_xzyhq.setVisibility(View.VISIBLE);
                ll_coc_xzyhj_pb.setVisibility(View.GONE);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        // The old list is cleared only after a successful response, so a failed or
                        // error response leaves the previous coupons on screen.
                        couponModels.clear();
                        // Gson returns null for a "Result" of null, which would make the size()
                        // call throw.
                        List<CouponModel> newCouponModels = gson.fromJson(result, new TypeToken<List<CouponModel>>() {
                        }.getType());
                        for(int i = 0; i < newCouponModels.size();i++){
                            // Only coupons whose status is "2" are kept. A coupon with a null
                            // status would throw a NullPointerException here.
                            if(newCouponModels.get(i).getStatus().equals("2")){//只保留状态为2的卡券
                                couponModels.add(newCouponModels.get(i));
                            }
                        }
                        consumptionOrderYhjListAdapter.notifyDataSetChanged();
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

        // With no network nothing is requested, and the progress bar stays visible.
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetCoupons;
            path += "?mobile=" + customer.getMobile();
            path += "&shopId=" + employee.getShopId();
            MLog.i("根据手机号获取卡券信息：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * Redeems the selected in-house coupon against ConsumptionCode. The payment is confirmed only
     * after the server reports success.
     */
    private void useCoupon() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                ToastUtil.showNetworkError(QuickOrderCustomerOrderActivity.this);
                zhifuDialog.dismiss();
            }

            @Override
            public void onMyRespone(String response) {
                MLog.i("消费优惠券:" + response);
                zhifuDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        // The finance confirmation depends on the coupon having been consumed
                        // first; a failed redemption stops the payment here.
                        ConfirmFinance();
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
            zhifuDialog = Utils.createLoadingDialog(this, "消费优惠券中,请稍后...");
            zhifuDialog.show();
            String path = Urls.UseCoupon;
            path += "?code=" + couponModel.getCouponInfoCode();
            path += "&orderCode=" + ConsumptionCode;
            path += "&shopName=" + employee.getShopName();
            path += "&companyId=" + employee.getCompanyId();
            MLog.i("消费优惠券：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    //获取第三方的卡券
    private void getXMDCoupon(String code) {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                ToastUtil.showNetworkError(QuickOrderCustomerOrderActivity.this);
                btn_coc_qtqr.setText("搜索");
                btn_coc_qtqr.setBackgroundResource(R.drawable.green_rounded_corners);
                btn_coc_qtqr.setClickable(true);
                // The button goes back to the search state so the operator can retry the lookup.
                isQtqr = 1;
            }

            @Override
            public void onMyRespone(String response) {
                MLog.i("查询第三方优惠券:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        xmdCoupon = gson.fromJson(result, XMDCouponMl.class);
                        btn_coc_qtqr.setText("确认");
                        btn_coc_qtqr.setBackgroundResource(R.drawable.green_rounded_corners);
                        btn_coc_qtqr.setClickable(true);
                        isQtqr = 2;
                        tv_coc_qtyhqmc.setText(xmdCoupon.getName());
                        tv_coc_qtyhqje.setText(Utils.doubleTwo(xmdCoupon.getAmount()));
                        tv_coc_qtyhqyxq.setText("到期日期:" + xmdCoupon.getBuyTime());
                    } else {
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                        btn_coc_qtqr.setText("搜索");
                        btn_coc_qtqr.setBackgroundResource(R.drawable.green_rounded_corners);
                        btn_coc_qtqr.setClickable(true);
                        isQtqr = 1;
                    }
                } catch (JSONException e) {
                    // On malformed JSON the button keeps whatever state it had before this
                    // response.
                    e.printStackTrace();
                }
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

    //消费第三方的卡券
    private void UseXMDCoupon() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                ToastUtil.showNetworkError(QuickOrderCustomerOrderActivity.this);
                zhifuDialog.dismiss();
            }

            @Override
            public void onMyRespone(String response) {
                MLog.i("消费优惠券:" + response);
                zhifuDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        ConfirmFinance();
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
            // The dialog is created only when the network is available, so the callbacks dismiss a
            // dialog that exists only for requests actually sent.
            zhifuDialog = Utils.createLoadingDialog(this, "提交数据中,请稍后...");
            zhifuDialog.show();
            String path = Urls.UseXMDCoupon;
            path += "?code=" + xmdCoupon.getCode();
            path += "&orderCode=" + ConsumptionCode;
            path += "&shopId=" + xmdCoupon.getShopId();
            path += "&companyId=" + employee.getCompanyId();

            MLog.i("消费第三方优惠券：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * Builds the settlement record from the tender amounts, passed as numeric strings, and the
     * order total shown on screen. Every amount used in a sum must parse as a double, or
     * Double.parseDouble throws NumberFormatException.
     */
    private void zhiFu(String xj, String dsf, String hyk, String yhj, String qlyh, String sz, String dsfFs) {
        record = new EShop_Finance_SettleAccountsRecords();
        record.setReceivable(tv_order_total.getText().toString());
        record.setIsInvoiced("0");
        record.setInvoicedMoney("0");
        record.setDiscountMoney(qlyh);
        // The coupon code and discount always come from couponModel; xmdCoupon only decides which
        // coupon name is written, so a third-party coupon is recorded only when couponModel is
        // also set.
        if(couponModel != null){
            record.setConsumptionCouponCode(couponModel.getCouponInfoCode());
            record.setConsumptionCouponDiscount(couponModel.getCouponAmount());
            if(xmdCoupon != null){//第三方卡券
                record.setConsumptionCouponName("美团");
            }else{
                record.setConsumptionCouponName("车店通卡券");
            }
        }
        record.setCashReceive(xj);
        if (isHykSelect){
            // When the member card amount exceeds the amount payable, the card is charged the
            // order total minus the coupon amount, or minus qlyh when no coupon is chosen, instead
            // of the full hyk value.
            if(Double.parseDouble(tv_order_total.getText().toString()) < Double.parseDouble(hyk)){//应付 < 会员卡
                if (couponModel != null){
                    record.setMemberCardReceive(""+(Double.parseDouble(tv_order_total.getText().toString()) - Double.parseDouble(couponModel.getCouponAmount())));
                }else{
                    record.setMemberCardReceive(""+(Double.parseDouble(tv_order_total.getText().toString()) - Double.parseDouble(qlyh)));
                }
            }else{
                record.setMemberCardReceive(hyk);
            }
        }
        record.setHangingPayMoney(sz);
        record.setReceiveSource("消费开单");
        record.setTableName("EShop_Consumption");//对应开单实体名
        record.setEntityID(kaiDanResult);//对应开单实体ID
        if (customer != null){
            record.setCarId(customer.getCarId());
            record.setCarCode(customer.getCarCode());
            record.setCustomerCode(customer.getConsumerId());
            record.setCustomerName(customer.getConsumerName());
        }
        if (memberCard != null){
            record.setMemberCode(memberCard.getCardCode());
        }
        if(isHykSelect){
            if(couponModel != null){//消费优惠券
                // If the coupon is worth more than the order total, the amount received this time
                // is capped at the order total and the tender amounts are ignored; otherwise the
                // coupon amount is added on top of cash, third-party, member card and yhj.
                if (Double.parseDouble(couponModel.getCouponAmount()) > Double.parseDouble(tv_order_total.getText().toString())){
                    record.set_cpt_ThisTimeReceive(tv_order_total.getText().toString());
                }else{
                    record.set_cpt_ThisTimeReceive("" +(Double.parseDouble(xj) + Double.parseDouble(dsf) + Double.parseDouble(hyk) + Double.parseDouble(yhj) + Double.parseDouble(couponModel.getCouponAmount())));
                }
            }else{
                record.set_cpt_ThisTimeReceive("" +(Double.parseDouble(xj) + Double.parseDouble(dsf) + Double.parseDouble(hyk) + Double.parseDouble(yhj)));
            }
        }else{
            // Without a member card the coupon amount is not added to the amount received, so both
            // branches below sum only cash, third-party and yhj unless the coupon exceeds the
            // total.
            if(couponModel != null){//消费优惠券
                if (Double.parseDouble(couponModel.getCouponAmount()) > Double.parseDouble(tv_order_total.getText().toString())){
                    record.set_cpt_ThisTimeReceive(tv_order_total.getText().toString());
                }else{
                    record.set_cpt_ThisTimeReceive("" +(Double.parseDouble(xj) + Double.parseDouble(dsf) + Double.parseDouble(yhj)));
                }
            }else{
                record.set_cpt_ThisTimeReceive("" +(Double.parseDouble(xj) + Double.parseDouble(dsf) + Double.parseDouble(yhj)));
            }
        }
        record.setSettleAccountsManID(employee.getId());
        record.setSettleAccountsManName(employee.getUserName());
        record.set_prddc_BusinessSheetNum(ConsumptionCode);
        record.setCashier(employee.getId());
        record.setCashTime(Utils.getCurrentTime());
        record.set_prddc_ShopCode(employee.getShopId());
        record.set_prddc_CompanyCode(employee.getCompanyId());

        // In-device payments set the cashier type by device model: N900 gives 2, APOS A8 gives 3,
        // and any other model gives 4. All other payment methods, including an unmatched dsfFs,
        // give 1.
        if (dsfFs.equals(getString(R.string.wechatNei)) || dsfFs.equals(getString(R.string.alipayNei)) || dsfFs.equals(getString(R.string.bankCardNei))) {
            //内刷，按设备型号区分收银类型
            if(Utils.getModel().equals("N900")){
                record.setCashierType("2");
            }else if(Utils.getModel().equals("APOS A8")){
                record.setCashierType("3");
            }else{//其他型号
                record.setCashierType("4");
            }
        } else {//外刷
            record.setCashierType("1");
        }

        // Bank card payments put dsf into the bank card field rather than the third-party sum.
        // When dsfFs matches none of the six strings, dsf is not written to the record at all.
        if (dsfFs.equals(getString(R.string.wechatWai)) || dsfFs.equals(getString(R.string.wechatNei))) {
            record.setThirdPartyPaySum(dsf);//第三方支付金额
            record.setThirdPartyName("微信");//第三方名称
        } else if (dsfFs.equals(getString(R.string.alipayWai)) || dsfFs.equals(getString(R.string.alipayNei))) {
            record.setThirdPartyPaySum(dsf);//第三方支付金额
            record.setThirdPartyName("支付宝");//第三方名称
        } else if (dsfFs.equals(getString(R.string.bankCardWai)) || dsfFs.equals(getString(R.string.bankCardNei))) {
            record.setBankCardReceive(dsf);//银行卡金额
            record.setThirdPartyName("刷卡");//第三方名称
        }
        // The record is serialized here, before preFinance runs, so any later change to record is
        // not in zhiFuMessage.
        zhiFuMessage = gson.toJson(record);
        preFinance(dsfFs, dsf);
    }

    /**
     * Shows a non-cancelable password dialog for the member card. Only the cancel button or a
     * successful verification closes it.
     */
    private void showVerifyPassword() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.member_card_verify_password, null);

        final EditText et_mcvp_pwd = (EditText) view.findViewById(R.id.et_mcvp_pwd);
        Button btn_mcvp_qx = (Button) view.findViewById(R.id.btn_mcvp_qx);
        Button btn_mcvp_qd = (Button) view.findViewById(R.id.btn_mcvp_qd);

        btn_mcvp_qd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String pwd = et_mcvp_pwd.getText().toString();
                // An empty password is rejected locally without calling the server.
                if (!pwd.equals("")) {
                    VerifyPassword(pwd);
                } else {
                    ToastUtil.show(QuickOrderCustomerOrderActivity.this, "密码不能为空!");
                }
            }
        });

        builder.setView(view);
        builder.setCancelable(false);
        // The field AlertDialog holds the shown dialog so the verify callback can dismiss it after
        // success.
        AlertDialog = builder.show();

        btn_mcvp_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.dismiss();
            }
        });
    }

    /**
     * Checks the member card password on the server. memberCard must be non-null here.
     */
    private void VerifyPassword(String pwd) {
        ComparePasswordModel comparePasswordModel = new ComparePasswordModel();
        comparePasswordModel.setCustCardId(memberCard.getId());
        comparePasswordModel.setPassword(pwd);
        JSONObject jsonObject = null;
        try {
            // If serialization fails, jsonObject stays null and the request is still sent with a
            // null body.
            jsonObject = new JSONObject(gson.toJson(comparePasswordModel));
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        ListenerJSONObject lj = new ListenerJSONObject() {

            @Override
            public void onErrorResponse(VolleyError volleyError) {
                vpdialog.dismiss();
                MLog.i(volleyError.toString());
                ToastUtil.showNetworkError(QuickOrderCustomerOrderActivity.this);
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                vpdialog.dismiss();
                MLog.i("验证密码:" + jsonObject.toString());
                try {
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        AlertDialog.dismiss();

                        // Parts stock is checked only when the NegativeStock preference is on.
                        // With no parts in the order, or with the preference off, the flow goes
                        // straight to isNiMing.
                        boolean negativeStockVip = SharedTools.getBooleanFalse(SharedTools.NegativeStock);
                        if (negativeStockVip){
                            //判断订单中的配件是否有库存
                            List<CheckStockItem> stockItems = new ArrayList<>();
                            for (ProdItemModel prodItemModel : prodItemModelMap.values()){
                                // Only items whose type is "配件" are stock-checked, using the
                                // selected part quantity.
                                if (prodItemModel.getProdType().equals("配件")){
                                    CheckStockItem checkStockItem = new CheckStockItem();
                                    checkStockItem.setNum(""+prodItemModel.getSelectNumberPart());
                                    checkStockItem.setProductId(prodItemModel.getProdItemId());
                                    stockItems.add(checkStockItem);
                                }
                            }
                            if (stockItems.size() > 0){
                                CheckSotck checkSotck = new CheckSotck();
                                checkSotck.setItems(stockItems);
                                CheckSotck(gson.toJson(checkSotck));
                            }else{
                                isNiMing();
                            }
                        }else{
                            //不检查库存，直接继续
                            isNiMing();
                        }
                        // isPay is set right after the next step starts, whatever that
                        // asynchronous step returns.
                        isPay = true;
                    } else {
                        String strmsg = jsonObject.getString("Message");
                        // An empty server message falls back to the generic network error toast.
                        if (strmsg != null && !strmsg.equals("")) {
                            ToastUtil.show(QuickOrderCustomerOrderActivity.this, strmsg);
                        } else {
                            ToastUtil.showNetworkError(QuickOrderCustomerOrderActivity.this);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            vpdialog = Utils.createLoadingDialog(this, "验证中，请稍后...");
            vpdialog.show();
            HttpVolley.sendNetworkConnectionJson(Urls.ComparePassword, jsonObject, lj, handler);
        }
    }


}
