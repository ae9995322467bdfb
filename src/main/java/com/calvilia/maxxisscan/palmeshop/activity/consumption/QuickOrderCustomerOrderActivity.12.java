package com.calvilia.maxxisscan.palmeshop.activity.consumption;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;
import cn.calmero.engine.service.aidl.IPrinterService;
import cn.calmero.engine.service.aidlbean.ApmpRequest;

import com.android.volley.VolleyError;
import com.dalsalin.pay.sdk.config.MerchantConfig;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.adapter.DialogEmployeeNameAdapter;
import com.calvilia.maxxisscan.palmeshop.bean.CouponModel;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Employee;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Finance_SettleAccountsRecords;
import com.calvilia.maxxisscan.palmeshop.bean.PrintData;
import com.calvilia.maxxisscan.palmeshop.bean.ProdItemModel;
import com.calvilia.maxxisscan.palmeshop.bean.XMDCouponMl;
import com.calvilia.maxxisscan.utils.LianDiUtil.MagCardReaderUtil;
import com.calvilia.maxxisscan.utils.LinkedHashMapShare;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.pay.AndroidUtils;
import com.calvilia.maxxisscan.utils.pay.LianDiPayUtil;
import com.calvilia.maxxisscan.utils.pay.PayUtil;
import com.calvilia.maxxisscan.utils.pay.PayUtilCpos;
import com.calvilia.maxxisscan.utils.printUtil.LianDiPrintUtil;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.ListenerJSONObject;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import java.util.HashMap;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen that finishes a quick order: stock check, pre-settlement, payment on the device's own
 * channel, settlement confirmation and receipt printing. The activity is created elsewhere in this
 * class.
 */
public class QuickOrderCustomerOrderActivity extends BaseTwoActivity {

    EditText et_cos_zfb;
    List<EShop_Employee> employees;

    /**
     * Each loading dialog is created just before its request and dismissed in that request's
     * callbacks, so every callback assumes its dialog field is already set.
     */
    Dialog zhifuDialog, printDialog, checkSotckDialog;
    //支付提交的信息
    String zhiFuMessage;
    //卡券模型
    CouponModel couponModel;
    Gson gson;
    XMDCouponMl xmdCoupon;
    /**
     * 支付返回值
     */
    String zhiFuResult;
    //开单返回的订单Id
    String kaiDanResult;
    EShop_Finance_SettleAccountsRecords record;
    //确认支付的加载弹窗
    Dialog dialog;
    PopupWindow settlementPop;
    PayUtil payUtil;
    String qtPaymentMenthod;
    /**
     * Static, so a printer binding outlives this activity instance. onDestroy unbinds only on N900
     * and only when this field is non-null.
     */
    private static IPrinterService iPrinterService;
    //计次更新消费状态
    boolean isUpdateConsumptionState = false;
    AlertDialog AlertDialog;
    MerchantConfig merchantConfig;

    /***
     * 提交预结算数据，成功后按支付方式继续支付
     * @param dsfFs 第三方支付方式
     * @param dsf 第三方支付金额
     */
    private void preFinance(String dsfFs, String dsf) {
        // If zhiFuMessage is not valid JSON, the exception is only printed and jsonObject stays
        // null. That null is then passed to the request unchanged.
        MLog.i("支付提交的信息:" + zhiFuMessage);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(zhiFuMessage);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(com.android.volley.VolleyError volleyError) {
                zhifuDialog.dismiss();
                MLog.i(volleyError.toString());
                ToastUtil.showNetworkError(QuickOrderCustomerOrderActivity.this);
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                zhifuDialog.dismiss();
                MLog.i("支付提交的信息:" + jsonObject.toString());
                try {
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        zhiFuResult = jsonObject.getString("Result");


                        //1为计次消费   其他的根据选择的支付方式来做
                        if (record.getCashierType().equals("1")) {
                            // An XMD coupon takes precedence over a plain coupon, but only while
                            // couponModel is also set. With xmdCoupon set and couponModel null,
                            // the code goes straight to ConfirmFinance.
                            if (couponModel != null) {//有优惠券时先用券   xmdCoupon另走一个方法
                                if (xmdCoupon != null) {
                                    UseXMDCoupon();
                                } else {
                                    useCoupon();
                                }
                            } else {//计次消费
                                // No coupon here, so the pre-settlement key in zhiFuResult is
                                // confirmed at once.
                                ConfirmFinance();
                            }
                        } else {//非计次消费
                            // The payment channel depends on the device model. N900 uses PayUtil,
                            // APOS A8 uses LianDiPayUtil, and any other model uses the Cpos SDK.
                            // dsf is the amount passed to each channel unchanged.
                            if (Utils.getModel().equals("N900")) {
                                // A channel starts only for a bank card, WeChat or Alipay choice
                                // with an amount above zero. Any other choice, or an amount of 0,
                                // does nothing after pre-settlement succeeded. A dsf that is not a
                                // number throws NumberFormatException from this callback.
                                if (dsfFs.equals(getString(R.string.bankCardNei)) && Double.parseDouble(dsf) > 0) {
                                    payUtil = new PayUtil(QuickOrderCustomerOrderActivity.this, "银联", dsf, zhiFuResult);
                                    payUtil.pay();
                                } else if (dsfFs.equals(getString(R.string.wechatNei)) && Double.parseDouble(dsf) > 0) {
                                    payUtil = new PayUtil(QuickOrderCustomerOrderActivity.this, "微信", dsf, zhiFuResult);
                                    payUtil.pay();
                                } else if (dsfFs.equals(getString(R.string.alipayNei)) && Double.parseDouble(dsf) > 0) {
                                    payUtil = new PayUtil(QuickOrderCustomerOrderActivity.this, "支付宝", dsf, zhiFuResult);
                                    payUtil.pay();
                                }
                            }
                            else
                            if (Utils.getModel().equals("APOS A8")) {
                                if (dsfFs.equals(getString(R.string.bankCardNei)) && Double.parseDouble(dsf) > 0) {
                                    LianDiPayUtil.startPay("pos", dsf, zhiFuResult,QuickOrderCustomerOrderActivity.this);
                                } else if (dsfFs.equals(getString(R.string.wechatNei)) && Double.parseDouble(dsf) > 0) {
                                    LianDiPayUtil.startPay("wechat", dsf, zhiFuResult,QuickOrderCustomerOrderActivity.this);
                                } else if (dsfFs.equals(getString(R.string.alipayNei)) && Double.parseDouble(dsf) > 0) {
                                    LianDiPayUtil.startPay("alipay", dsf, zhiFuResult,QuickOrderCustomerOrderActivity.this);
                                }
                            }else {
                                // Without a merchant config no acquirer id can be looked up. The
                                // user is told to start the cashier first, and the pre-settlement
                                // that just succeeded is left as it is.
                                if(merchantConfig!=null){//有商户配置时走Cpos支付
                                    if (dsfFs.equals(getString(R.string.bankCardNei)) && Double.parseDouble(dsf) > 0) {
                                        PayUtilCpos.startPay(PayUtilCpos.findBankcardpayWayAcquirerId(merchantConfig),dsf, zhiFuResult,QuickOrderCustomerOrderActivity.this);
                                    } else if (dsfFs.equals(getString(R.string.wechatNei)) && Double.parseDouble(dsf) > 0) {
                                        PayUtilCpos.startPay(PayUtilCpos.findBankcardpayWeChatAcquirerId(merchantConfig), dsf,zhiFuResult,QuickOrderCustomerOrderActivity.this);
                                    } else if (dsfFs.equals(getString(R.string.alipayNei)) && Double.parseDouble(dsf) > 0) {
                                        PayUtilCpos.startPay(PayUtilCpos.findBankcardpayAlipayAcquirerId(merchantConfig), dsf, zhiFuResult,QuickOrderCustomerOrderActivity.this);
                                    }
                                }else {
                                    Toast.makeText(QuickOrderCustomerOrderActivity.this,"请先去启动收银台!",Toast.LENGTH_LONG).show();
                                }

                            }
                        }

                    } else {
                        String strmsg = jsonObject.getString("Message");
                        // Server-side failures go to the shared handler as what=2001 with the
                        // server's message, which is how every request in this class reports
                        // errors.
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
        if (Utils.isNetworkAvailable(QuickOrderCustomerOrderActivity.this)) {
            zhifuDialog = Utils.createLoadingDialog(QuickOrderCustomerOrderActivity.this, "提交支付数据中，请稍后...");
            zhifuDialog.show();
            // When the network is unavailable nothing is sent and no dialog is shown. The user
            // gets no feedback in that case.
            HttpVolley.sendNetworkConnectionJson(Urls.PreFinance, jsonObject, lj, handler);
        }

    }

    /**
     * Confirms a settlement using the key from preFinance. It must run only after zhiFuResult has
     * been set, because the key is appended to the URL as it stands.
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
                        // 0 means no external wallet payment, 1 means an external WeChat payment
                        // and 2 means an external Alipay payment. Each is set only when the amount
                        // in et_cos_zfb is above zero. The detail screen receives this value.
                        int methodOfPayment = 0;
                        // qtPaymentMenthod must be non-null here. An amount that is neither empty
                        // nor a number throws NumberFormatException.
                        if (qtPaymentMenthod.equals(getString(R.string.wechatWai)) && !et_cos_zfb.getText().toString().equals("")) {
                            if (Double.parseDouble(et_cos_zfb.getText().toString()) > 0) {
                                methodOfPayment = 1;
                            }
                        } else if (qtPaymentMenthod.equals(getString(R.string.alipayWai)) && !et_cos_zfb.getText().toString().equals("")) {
                            if (Double.parseDouble(et_cos_zfb.getText().toString()) > 0) {
                                methodOfPayment = 2;
                            }
                        } else {
                            // The success toast appears only when no external wallet branch
                            // matched. It also appears when the wallet amount is empty.
                            ToastUtil.show(QuickOrderCustomerOrderActivity.this, "结算成功！");
                        }
                        Intent intent = new Intent(QuickOrderCustomerOrderActivity.this, CustomerCarReceptionOrderDetailsActivity.class);
                        intent.putExtra("methodOfPayment", methodOfPayment);
                        intent.putExtra("type", 1);
                        intent.putExtra("OrderId", jsonObject.getString("Result"));
                        startActivity(intent);
                        finish();

                    } else {
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                        // Even when confirmation fails, the message is shown and the order detail
                        // screen opens with the returned Result as OrderId. This activity then
                        // finishes.
                        Intent intent = new Intent(QuickOrderCustomerOrderActivity.this, CustomerCarReceptionOrderDetailsActivity.class);
                        intent.putExtra("type", 1);
                        intent.putExtra("OrderId", jsonObject.getString("Result"));
                        startActivity(intent);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(com.android.volley.VolleyError volleyError) {
                dialog.dismiss();
                MLog.i(volleyError.toString());
                ToastUtil.showNetworkError(QuickOrderCustomerOrderActivity.this);

            }
        };
        if (Utils.isNetworkAvailable(QuickOrderCustomerOrderActivity.this)) {
            dialog = Utils.createLoadingDialog(QuickOrderCustomerOrderActivity.this, "确认支付数据中，请稍后...");
            dialog.show();
            String path = Urls.ConfirmFinance;
            path += "?key=" + zhiFuResult;
            HttpVolley.sendNetworkConnection(path, map, ncbv, handler);
        }
    }

    @Override
    protected void onDestroy() {
        // Resources are released according to which device path was used. N900 binds the printer
        // service, and other models bind the LianDi device service.
        if (Utils.getModel().equals("N900")) {
            if (iPrinterService != null) {
                unbindService(printerServiceConnection);
            }
        } else {
            MagCardReaderUtil.unbindDeviceService();
        }

        if (settlementPop != null) {
            settlementPop.dismiss();
        }
        //计次的中途退出，更新消费状态
        if (isUpdateConsumptionState) {
            UpdateConsumptionStateDestroy(1);
        }
        //清除缓存
        LinkedHashMapShare.getInstance().getMemoryMap().clear();
        // super.onDestroy runs last so the cleanup above can still use the activity's context.
        super.onDestroy();
    }

    /**
     * Printing runs on a background thread so the remote printer call does not block the UI.
     * Errors are only printed. iPrinterService must already be bound through printStart, otherwise
     * the call throws and is swallowed.
     */
    private void print(final JSONObject jsonObject) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    iPrinterService.registerPrintCallback(callback);
                    iPrinterService.printPage(new ApmpRequest(jsonObject));
                    MLog.i("打印的数据" + jsonObject.toString());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    private void printStart() {
        //打印服务
        Intent printService = new Intent(IPrinterService.class.getName());
        printService = AndroidUtils.getExplicitIntent(this, printService);
        bindService(printService, printerServiceConnection,
                Context.BIND_AUTO_CREATE);
    }

    private void printReceipts() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取到的订单数据:" + response);
                printDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        // N900 prints the whole Result object through the printer service. Other
                        // models parse the "page" array into PrintData items and print them with
                        // LianDiPrintUtil.
                        if (Utils.getModel().equals("N900")) {
                            print(new JSONObject(result));
                        } else {
                            String page = new JSONObject(result).getString("page");
                            // The device service is bound right before printing, and onDestroy
                            // unbinds it on non-N900 models.
                            MagCardReaderUtil.bindDeviceService(QuickOrderCustomerOrderActivity.this);
                            // 拿到数据，开始真正地打印
                            List<PrintData> printDataList = gson.fromJson(page, new TypeToken<List<PrintData>>() {
                            }.getType());
                            LianDiPrintUtil.print(printDataList, QuickOrderCustomerOrderActivity.this);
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
            public void onMyErrorResponse(com.android.volley.VolleyError volleyError) {
                printDialog.dismiss();
                MLog.i(volleyError.toString());
                ToastUtil.showNetworkError(QuickOrderCustomerOrderActivity.this);

            }
        };

        if (Utils.isNetworkAvailable(QuickOrderCustomerOrderActivity.this)) {
            printDialog = Utils.createLoadingDialog(QuickOrderCustomerOrderActivity.this, "请稍后...");
            printDialog.show();
            String path = Urls.OrderPrint;
            // kaiDanResult must hold the order id from order creation. If it is still null, the
            // string "null" is sent as the id.
            path += "?orderId=" + kaiDanResult;
            MLog.i("获取打印数据：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * Matches digits only, with no sign or decimal point. An empty string also counts as numeric
     * because of *. For example, "12" and "" return true, while "1.5" and "-3" return false.
     */
    public boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }

    /**
     * 检查库存
     */
    private void CheckSotck(String checkSotckMessage) {
        MLog.i("检查库存：" + checkSotckMessage);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(checkSotckMessage);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                checkSotckDialog.dismiss();
                MLog.i(volleyError.toString());
                ToastUtil.showNetworkError(QuickOrderCustomerOrderActivity.this);
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                checkSotckDialog.dismiss();
                MLog.i("检查库存:" + jsonObject.toString());
                try {
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        // isNiMing() runs only after the stock check succeeds.
                        isNiMing();
                    } else {
                        String strmsg = jsonObject.getString("Message");
                        int Code = jsonObject.getInt("Code");
                        // Code 0 marks a stock shortage, so "库存不足" is appended to the server's
                        // message.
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
                }

            }
        };
        if (Utils.isNetworkAvailable(QuickOrderCustomerOrderActivity.this)) {
            checkSotckDialog = Utils.createLoadingDialog(QuickOrderCustomerOrderActivity.this, "检查库存中,请稍后...");
            checkSotckDialog.show();
            HttpVolley.sendNetworkConnectionJson(Urls.CheckSotck, jsonObject, lj, handler);
        }
    }

    /**
     * Lets the user pick an employee from employees as the salesperson for one product line. The
     * choice updates both the shown name and the model's SalesMan id and name.
     */
    private void dialogEmployee(final TextView textView, final ProdItemModel prodItemModel) {
        final AlertDialog builder = new AlertDialog.Builder(this).create();
        // show() must come before setContentView on the window. Before show, the dialog's window
        // content is not yet set up, and the views looked up below would not exist.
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
        DialogEmployeeNameAdapter adapter = new DialogEmployeeNameAdapter(this, employees);
        lv_dialog.setAdapter(adapter);
        lv_dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes employees directly, which holds only while the adapter shows
                // this same list in the same order.
                textView.setText(employees.get(position).getEmployeeName());
                //销售员
                prodItemModel.setSalesMan(employees.get(position).getEmployeeId());
                prodItemModel.setSalesManName(employees.get(position).getEmployeeName());
                builder.dismiss();
            }
        });
    }

}
