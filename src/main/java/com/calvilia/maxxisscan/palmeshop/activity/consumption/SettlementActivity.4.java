package com.calvilia.maxxisscan.palmeshop.activity.consumption;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import com.android.volley.VolleyError;
import com.dalsalin.pay.sdk.config.MerchantConfig;
import com.google.gson.Gson;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.activity.financial.DetailsAccountsReceivableActivity;
import com.calvilia.maxxisscan.palmeshop.bean.ComparePasswordModel;
import com.calvilia.maxxisscan.palmeshop.bean.CouponModel;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Finance_SettleAccountsRecords;
import com.calvilia.maxxisscan.palmeshop.bean.MemberCard;
import com.calvilia.maxxisscan.palmeshop.bean.XMDCouponMl;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.pay.LianDiPayUtil;
import com.calvilia.maxxisscan.utils.pay.PayUtil;
import com.calvilia.maxxisscan.utils.pay.PayUtilCpos;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.ListenerJSONObject;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import java.util.HashMap;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checkout screen: sends the payment data to PreFinance for a serial number, then either shows a
 * QR code, starts the terminal's own payment app, or confirms the settlement at once, depending on
 * the cashier type, the amount and the device model.
 */
public class SettlementActivity extends BaseTwoActivity {

    String ThirdPartyPayName;
    CouponModel couponModel;
    @BindView(R.id.et_settlement_third_party_pay)
    EditText et_settlement_third_party_pay;
    Gson gson;
    private int maxxis;
    MemberCard memberCard;
    MerchantConfig merchantConfig;
    String orderCode;
    String orderId;
    PayUtil payUtil;
    EShop_Finance_SettleAccountsRecords record;
    int type;
    XMDCouponMl xmdCoupon;
    String zhiFuMessage;
    String zhiFuResult;
    public final int ShouYinBaoPay;
    Handler handler;

    Dialog payDialog;//支付提交框

    /**
     * 获取第三方支付流水号
     *
     * @param dsfFs 支付方式
     * @param dsf   金额
     */
    private void preFinance(final String dsfFs, final String dsf) {
        MLog.i("支付提交的信息:" + zhiFuMessage);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(zhiFuMessage);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                payDialog.dismiss();
                MLog.i(volleyError.toString());
                ToastUtil.showNetworkError(SettlementActivity.this);
            }


            @Override
            public void onResponse(JSONObject jsonObject) {
                payDialog.dismiss();
                MLog.i("支付提交的信息:" + jsonObject.toString());
                try {
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        zhiFuResult = jsonObject.getString("Result");
                        // Cashier type "1" goes through the external-cashier branch. Only external
                        // WeChat or Alipay opens the QR screen; any other method in that branch
                        // settles at once, with coupons used first if there are any.
                        if (record.getCashierType().equals("1")) {
                            if (dsfFs.equals(getString(R.string.wechatWai)) || dsfFs.equals(getString(R.string.alipayWai))) {//微信、支付宝
                                //跳转到二维码界面，等待支付
                                Intent intent = new Intent(SettlementActivity.this, QrCodeActivity.class);
                                intent.putExtra("couponModel", couponModel);//新的用券方式Coupon
                                intent.putExtra("orderCode", orderCode);//用券的方式UseCoupon
                                intent.putExtra("xmdCoupon", xmdCoupon);//用券的方式UseXMDCoupon
                                intent.putExtra("zhiFuResult", zhiFuResult);//支付流水号
                                intent.putExtra("OrderId", orderId);//订单号
                                intent.putExtra("typeUi", 1);//1表示是SettlementActivity界面进入的微信支付宝
                                if (dsfFs.equals(getString(R.string.alipayWai))) {
                                    intent.putExtra("type", 2);
                                } else {
                                    intent.putExtra("type", 1);
                                }
                                // The 892 marker is passed on only when it is set, so the next
                                // screen can tell this entry path apart.
                                if (maxxis == 892) {
                                    intent.putExtra("maxxis", 892);
                                }
                                // Request code 3 identifies the QR payment result when it comes
                                // back to this activity.
                                startActivityForResult(intent, 3);

                            } else {
                                // An XMD coupon is used only when a CouponModel is also present.
                                // With no CouponModel, any xmdCoupon is ignored and the settlement
                                // is confirmed directly.
                                if (couponModel != null) {
                                    if (xmdCoupon != null) {
                                        UseXMDCoupon();
                                    } else {
                                        useCoupon();
                                    }
                                } else {
                                    ConfirmFinance();
                                }
                            }
                        } else {
                            // For in-store cashiering, a zero or negative third-party amount means
                            // nothing is left to collect on a terminal. The flow skips straight to
                            // using the coupon or confirming the settlement.
                            if (Utils.getDouble(dsf) <= 0) {
                                if (couponModel != null) {
                                    if (xmdCoupon != null) {
                                        UseXMDCoupon();
                                    } else {
                                        useCoupon();
                                    }
                                } else {
                                    ConfirmFinance();
                                }

                            } else {
                                // Each device model chooses its own payment integration. A model
                                // that is not listed is refused with a toast, and no payment is
                                // started.
                                switch (Utils.getModel()) {
                                    case "N900":
                                        // On N900, the Allinpay uSDK app is used when it is
                                        // installed. Otherwise PayUtil is called with the channel
                                        // name. A method that matches no channel starts nothing.
                                        if (Utils.isApplicationAvilible(SettlementActivity.this, "com.allinpay.usdk")) {
                                            //通联支付
                                            XinDaLuTongLianPay(dsfFs, dsf);
                                        } else {
                                            if (dsfFs.equals(getString(R.string.bankCardNei))) {//银行卡
                                                if (Double.parseDouble(dsf) > 0) {
                                                    payUtil = new PayUtil(SettlementActivity.this, "银联", dsf, zhiFuResult);
                                                    payUtil.pay();
                                                }

                                            } else if (dsfFs.equals(getString(R.string.wechatNei))) {//微信
                                                if (Double.parseDouble(dsf) > 0) {
                                                    payUtil = new PayUtil(SettlementActivity.this, "微信", dsf, zhiFuResult);
                                                    payUtil.pay();
                                                }
                                            } else if (dsfFs.equals(getString(R.string.alipayNei))) {//支付宝
                                                if (Double.parseDouble(dsf) > 0) {
                                                    payUtil = new PayUtil(SettlementActivity.this, "支付宝", dsf, zhiFuResult);
                                                    payUtil.pay();
                                                }
                                            }
                                        }
                                        break;
                                    case "APOS A8":
                                        // This package build always uses shanDePay on APOS A8 and
                                        // returns early, even when the amount is zero, so the
                                        // Landi paths are never reached for it.
                                        if (getPackageName().equals("com.calvilia.palmeshop.shande")) {//山德支付
                                            if(Utils.getDouble(dsf)>0){
                                                // The amount is sent in whole cents. For example,
                                                // "12.34" becomes 1234. The int cast truncates
                                                // instead of rounding, so binary floating-point
                                                // error can lose a cent; for example, 0.29 * 100
                                                // gives 28.999..., which becomes 28.
                                                String amount = (int) (Utils.getDouble(dsf) * 100) + "";
                                                shanDePay(amount, dsfFs);
                                            }
                                            return;
                                        }
                                        // The Shouyinbao app is used first when it is installed.
                                        // Otherwise LianDiPayUtil is called with its channel key.
                                        if (Utils.isApplicationAvilible(SettlementActivity.this, "com.landicorp.android.shouyinbao")) {//收银宝
                                            ShouYinBaoPay(dsfFs, dsf);
                                        } else {
                                            if (dsfFs.equals(getString(R.string.bankCardNei))) {//银行卡
                                                if (Double.parseDouble(dsf) > 0) {
                                                    LianDiPayUtil.startPay("pos", dsf, zhiFuResult, SettlementActivity.this);
                                                }

                                            } else if (dsfFs.equals(getString(R.string.wechatNei))) {//微信
                                                if (Double.parseDouble(dsf) > 0) {
                                                    LianDiPayUtil.startPay("wechat", dsf, zhiFuResult, SettlementActivity.this);
                                                }
                                            } else if (dsfFs.equals(getString(R.string.alipayNei))) {//支付宝
                                                if (Double.parseDouble(dsf) > 0) {
                                                    LianDiPayUtil.startPay("alipay", dsf, zhiFuResult, SettlementActivity.this);
                                                }
                                            }
                                        }
                                        break;

                                    case "V1s":
                                    case "V2_PRO":
                                        Intent xinhuiPay = new Intent(SettlementActivity.this, XinHuiPayActivity.class);
                                        xinhuiPay.putExtra("type", 1);//1,表示SettlementActivity界面跳转到支付界面
                                        xinhuiPay.putExtra("ConfirmKey", zhiFuResult);//流水号
                                        xinhuiPay.putExtra("amount", dsf);//金额
                                        xinhuiPay.putExtra("OrderId", orderId);//订单号
                                        // Request code 1002 identifies the result from
                                        // XinHuiPayActivity. The serial number is passed as
                                        // ConfirmKey.
                                        startActivityForResult(xinhuiPay, 1002);
                                        break;

                                    case "P1N":
                                        //商米支付

                                        int payType = -1;
                                        if (dsfFs.equals(getString(R.string.bankCardNei))) {//银行卡
                                            if (Double.parseDouble(dsf) > 0) {
                                                payType = 0;
                                            }

                                        } else if (dsfFs.equals(getString(R.string.wechatNei))) {//微信
                                            if (Double.parseDouble(dsf) > 0) {
                                                payType = 3;
                                            }
                                        } else if (dsfFs.equals(getString(R.string.alipayNei))) {//支付宝
                                            if (Double.parseDouble(dsf) > 0) {
                                                payType = 1;
                                            }
                                        }
                                        Intent intent = new Intent("sunmi.payment.L3");
                                        intent.putExtra("transId", zhiFuResult);
                                        intent.putExtra("transType", 0);
                                        intent.putExtra("paymentType", payType);
                                        // If the amount cannot be converted, the payment is
                                        // dropped without any message, and no intent is started.
                                        try {
                                            intent.putExtra("amount", Long.parseLong("" + (int) (Utils.getDouble(dsf) * 100)));
                                        } catch (Exception e) {
                                            break;
                                        }
                                        intent.putExtra("appId", getPackageName());
                                        // The intent is started only when a handler for it exists,
                                        // so the activity does not crash on a device without the
                                        // payment app.
                                        if (Utils.isIntentExisting(intent, SettlementActivity.this)) {
                                            startActivity(intent);
                                        } else {
                                            ToastUtil.show(SettlementActivity.this, "机器上没有安装通联支付应用");
                                        }
                                        break;

                                    case "CPOS A8":
                                        // merchantConfig must already be loaded to look up the
                                        // acquirer IDs. Until then, the user is asked to start the
                                        // cashier first.
                                        if (merchantConfig != null) {
                                            if (dsfFs.equals(getString(R.string.bankCardNei))) {//银行卡
                                                if (Double.parseDouble(dsf) > 0) {
                                                    PayUtilCpos.startPay(PayUtilCpos.findBankcardpayWayAcquirerId(merchantConfig), dsf, zhiFuResult, SettlementActivity.this);
                                                }

                                            } else if (dsfFs.equals(getString(R.string.wechatNei))) {//微信
                                                if (Double.parseDouble(dsf) > 0) {
                                                    PayUtilCpos.startPay(PayUtilCpos.findBankcardpayWeChatAcquirerId(merchantConfig), dsf, zhiFuResult, SettlementActivity.this);
                                                }
                                            } else if (dsfFs.equals(getString(R.string.alipayNei))) {//支付宝
                                                if (Double.parseDouble(dsf) > 0) {
                                                    PayUtilCpos.startPay(PayUtilCpos.findBankcardpayAlipayAcquirerId(merchantConfig), dsf, zhiFuResult, SettlementActivity.this);
                                                }
                                            }
                                        } else {
                                            Toast.makeText(SettlementActivity.this, "请先去启动收银台!", Toast.LENGTH_LONG).show();
                                        }
                                        break;
                                    default:
                                        Toast.makeText(SettlementActivity.this, "机器暂不支持系统内收银!", Toast.LENGTH_LONG).show();
                                        break;

                                }
                            }
                        }
                    } else {
                        // Server-side failures go to the handler as message 2001, with the
                        // server's message text in obj.
                        String strmsg = jsonObject.getString("Message");
                        android.os.Message msg = new android.os.Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        };

        // With no network, nothing is sent and no dialog is shown. Because the dialog is created
        // only here, the callbacks never run without one.
        if (Utils.isNetworkAvailable(this)) {
            payDialog = Utils.createLoadingDialog(this, "提交支付数据中，请稍后...");
            payDialog.show();
            //获取流水接口
            HttpVolley.sendNetworkConnectionJson(Urls.PreFinance, jsonObject, lj, handler);
        }
    }

    Dialog dialog;

    /**
     * Confirms the settlement for orderId. On success, it returns to the caller with a result code
     * that depends on type: 3 for a repair order, 4 for accounts receivable.
     */
    private void ConfirmFinance() {
        HashMap<String, String> map = new HashMap<>();
        NetCallBackVolley ncbv = new NetCallBackVolley() {

            @Override
            public void onMyRespone(String response) {
                dialog.dismiss();
                MLog.i("确认支付返回:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        // methodOfPayment tells the caller whether an online third-party amount
                        // was paid: 1 for WeChat, 2 for Alipay, 0 for anything else. It is taken
                        // from the input field's current text.
                        int methodOfPayment = 0;
                        if (ThirdPartyPayName.equals(getString(R.string.wechatWai))) {//微信支付
                            if (!et_settlement_third_party_pay.getText().toString().equals("")) {
                                // If the field holds text that is not a number, parseDouble throws
                                // NumberFormatException, and this catch block does not handle it.
                                if (Double.parseDouble(et_settlement_third_party_pay.getText().toString()) > 0) {//微信线上支付

                                    methodOfPayment = 1;
                                }
                            }
                        } else if (ThirdPartyPayName.equals(getString(R.string.alipayWai))) {//支付宝支付
                            if (!et_settlement_third_party_pay.getText().toString().equals("")) {
                                if (Double.parseDouble(et_settlement_third_party_pay.getText().toString()) > 0) {//支付宝线上支付
                                    methodOfPayment = 2;
                                }
                            }
                        }
                        ToastUtil.show(SettlementActivity.this, "结算成功！");

                        if (type == 1) {//修理单
                            Intent intent = new Intent(SettlementActivity.this, CustomerCarReceptionOrderDetailsActivity.class);
                            //methodOfPayment支付方式：1：微信线上 2：支付宝线上 0：其他
                            intent.putExtra("methodOfPayment", methodOfPayment);
                            if (maxxis == 892) {
                                intent.putExtra("maxxis", 892);
                            }
                            setResult(3, intent);
                            finish();
                        } else {//应收账款
                            Intent intent = new Intent(SettlementActivity.this, DetailsAccountsReceivableActivity.class);
                            //methodOfPayment支付方式：1：微信线上 2：支付宝线上 0：其他
                            intent.putExtra("methodOfPayment", methodOfPayment);
                            setResult(4, intent);
                            finish();
                        }

                    } else {
                        String strmsg = jsonObject.getString("Message");
                        android.os.Message msg = new android.os.Message();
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
                ToastUtil.showNetworkError(SettlementActivity.this);
            }
        };

        // The loading dialog is assigned only when a request is actually sent. The callbacks
        // dismiss this same field.
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(this, "确认支付数据中，请稍后...");
            dialog.show();
            String path = Urls.ConfirmFinance;
            path += "?OrderId=" + orderId;
            HttpVolley.sendNetworkConnection(path, map, ncbv, handler);
        }
    }



    AlertDialog AlertDialog;

    /**
     * 显示密碼确认的对话框
     *
     * @param dsfFs 支付方式
     * @param dsf   金额
     */
    private void showVerifyPassword(final String dsfFs, final String dsf) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.member_card_verify_password, null);
        final EditText et_mcvp_pwd = (EditText) view.findViewById(R.id.et_mcvp_pwd);
        Button btn_mcvp_qx = (Button) view.findViewById(R.id.btn_mcvp_qx);//取消按钮
        Button btn_mcvp_qd = (Button) view.findViewById(R.id.btn_mcvp_qd);//确定按钮
        btn_mcvp_qd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String pwd = et_mcvp_pwd.getText().toString();
                // An empty password is rejected here, before any request is made.
                if (!pwd.equals("")) {
                    VerifyPassword(pwd, dsfFs, dsf);
                } else {
                    ToastUtil.show(SettlementActivity.this, "密码不能为空!");
                }
            }
        });
        builder.setView(view);
        builder.setCancelable(false);
        // The dialog is stored in a field so that VerifyPassword's success callback can close it
        // before moving on to payment.
        AlertDialog = builder.show();
        // 关闭dialog
        btn_mcvp_qx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.dismiss();
            }
        });
    }

    Dialog vpdialog;

    /**
     * 校验密码接口，验证通过后提交支付
     *
     * @param pwd   输入的密码
     * @param dsfFs 支付方式
     * @param dsf   金额
     */
    private void VerifyPassword(String pwd, final String dsfFs, final String dsf) {
        ComparePasswordModel comparePasswordModel = new ComparePasswordModel();
        // memberCard must not be null here, or getId throws.
        comparePasswordModel.setCustCardId(memberCard.getId());
        comparePasswordModel.setPassword(pwd);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(gson.toJson(comparePasswordModel));
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                vpdialog.dismiss();
                MLog.i(volleyError.toString());
                ToastUtil.showNetworkError(SettlementActivity.this);
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                vpdialog.dismiss();
                MLog.i("验证密码:" + jsonObject.toString());
                try {
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        // The password dialog is closed before the payment request starts, so the
                        // user cannot send a second check while payment is in progress.
                        AlertDialog.dismiss();
                        preFinance(dsfFs, dsf);
                    } else {
                        String strmsg = jsonObject.getString("Message");
                        if (strmsg != null && !strmsg.equals("")) {
                            ToastUtil.show(SettlementActivity.this, strmsg);
                        } else {
                            ToastUtil.showNetworkError(SettlementActivity.this);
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
