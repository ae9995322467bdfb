/*
 * Starts a sale through a separately installed cashier app by binding to its merchant and secure
 * services. pay() triggers the binds; once the merchant service connects, its payment list is
 * scanned for the entry matching the chosen channel name and SmartPosPayEx.fixedSale is called
 * with the amount, order code and shop label. Both services are then unbound in that same
 * callback, and an optional listener hears every connect and disconnect. Results arrive
 * asynchronously on the connection callbacks, so callers cannot read the outcome from pay()
 * itself.
 */
package com.calvilia.maxxisscan.utils.pay;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import cn.calmero.pos.service.IMerchService;
import cn.calmero.pos.service.ISecureService;
import cn.calmero.pos.service.MySwitch;
import cn.calmero.pos.service.PaymentInfo;

import com.syrevan.invokepay.SmartPosPayEx;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * 收银通支付工具类
 */
public class PayUtil {
    /**
     * Service proxies stay null until the matching connection callback runs and are reset to null
     * on disconnect; unbindService uses that to decide which connections to release.
     */
    protected IMerchService mIMerchService;
    protected ISecureService mISecureService;
    Context context;
    /**
     * Set by the scan in onServiceConnected and read after it to choose whether to show the
     * missing-method toast.
     */
    boolean isPay = false;
    protected List<PaymentInfo> paymentList = new ArrayList<PaymentInfo>();
    String price, consumptionCode,ThirdPatyName;
    private RemoteServiceStateChangeListerner serviceStateChangeListerner = null;
    Employee employee;

    public PayUtil(Context context,String ThirdPatyName ,String price, String consumptionCode) {
        this.context = context;
        this.price = price;
        this.consumptionCode = consumptionCode;
        this.ThirdPatyName = ThirdPatyName;
        // The employee is read once from stored data here; its shop name builds the sale
        // description, so it must be present before a payment callback runs.
        this.employee=(Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
    }

    public void pay() {
        bindServices();
    }

    /**
     * Returns false when either service cannot be resolved to an explicit intent, which the toast
     * reports as the cashier app being absent; binding is asynchronous, so true only means both
     * bind requests were made.
     */
    public boolean bindServices() {
        Intent mserchService = new Intent(IMerchService.class.getName());
        mserchService = AndroidUtils.getExplicitIntent(context, mserchService);
        if (mserchService == null) {
            ToastUtil.show(context, "请检查本机是否已安装“收银通”应用！！");
            return false;
        }

        if (mserchService != null) {
            String pkgname = mserchService.getComponent().getPackageName();
            boolean isNewDevice;
            // A package name containing the given string flags the newer device type, and MySwitch
            // is set before any bind request is made.
            isNewDevice = pkgname.contains("cn.calmero.pos.mobile2");
            MySwitch.setNewSmartPos(isNewDevice);
        }

        context.bindService(mserchService, merchConnection, Context.BIND_AUTO_CREATE);

        Intent secureService = new Intent(ISecureService.class.getName());
        secureService = AndroidUtils.getExplicitIntent(context, secureService);
        if (secureService == null) {
            ToastUtil.show(context, "请检查本机是否已安装“收银通”应用！！");
            return false;
        }

        context.bindService(secureService, secureConnection, Context.BIND_AUTO_CREATE);
        return true;
    }

    /**
     * Releases only the connections whose proxy is non-null, that is, those that have connected.
     */
    public void unbindService() {
        MLog.i("payUtil 解除绑定");
        if (mIMerchService != null) {
            context.unbindService(merchConnection);
        }
        if (mISecureService != null) {
            context.unbindService(secureConnection);
        }
    }

    private ServiceConnection merchConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
             mIMerchService = IMerchService.Stub.asInterface(service);
            if (mIMerchService != null) {
                try {
                    // An empty or null list falls through to the not-logged-in toast below.
                    paymentList = mIMerchService
                            .getPaymentInfos();
                    MLog.i(String.valueOf(paymentList));
                    if (paymentList != null && paymentList.size() > 0) {
                        for (int i = 0; i < paymentList.size(); i++) {
                            PaymentInfo paymentInfo = paymentList.get(i);

                            if (paymentInfo != null) {
                                // The channel name picks the entry: "银联" matches a payment name
                                // containing "钱宝消费", "微信" matches one containing "微信", and any
                                // other value matches one containing "支付宝".
                                if (ThirdPatyName.equals("银联")){
                                    if (paymentInfo.getPaymentName()!=null
                                        &&paymentInfo.getPaymentName().contains("钱宝消费")){
                                        MLog.i(paymentInfo.toString());
                                        // The context is cast to Activity, so PayUtil must be
                                        // built with an Activity. The decimal point is stripped
                                        // from the doubleTwo string, so a two-decimal result such
                                        // as "12.30" is sent as "1230".
                                        SmartPosPayEx.fixedSale((Activity) context, Utils.doubleTwo(Double.parseDouble(price)).replace(".",""),
                                                paymentInfo.getOpenBrh(), paymentInfo.getPaymentId(),
                                                "com.calvilia.palmeshop", consumptionCode, employee.getShopName()+"-在线消费");
                                        isPay =true;
                                        // Stops at the first matching entry so only one sale is
                                        // started for this channel.
                                        break;
                                    }
                                } else if (ThirdPatyName.equals("微信")) {
                                    if (paymentInfo.getPaymentName()!=null
                                            &&paymentInfo.getPaymentName().contains("微信")){
                                        SmartPosPayEx.fixedSale((Activity) context, Utils.doubleTwo(Double.parseDouble(price)).replace(".",""),
                                                paymentInfo.getOpenBrh(), paymentInfo.getPaymentId(),
                                                "com.calvilia.palmeshop", consumptionCode,employee.getShopName()+"-在线消费");
                                        isPay=true;
                                    }
                                }else {
                                    if (paymentInfo.getOpenBrhName()!=null
                                            &&paymentInfo.getPaymentName()!=null
                                            &&paymentInfo.getPaymentName().contains("支付宝")){
                                        SmartPosPayEx.fixedSale((Activity) context, Utils.doubleTwo(Double.parseDouble(price)).replace(".",""),
                                                paymentInfo.getOpenBrh(), paymentInfo.getPaymentId(),
                                                "com.calvilia.palmeshop", consumptionCode, employee.getShopName()+"-在线消费");
                                    }
                                    isPay = true;
                                }
                            }
                        }
                        if (!isPay) {
                            ToastUtil.show(context, "请检查收银通是否已开通此支付方式!");
                        }
                    } else {
                        ToastUtil.show(context, "收银通未登录!");
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
            // Both services are unbound right after the scan, whether or not a sale was started or
            // a RemoteException occurred, so each pay() call makes a single attempt.
            unbindService();
            if (serviceStateChangeListerner != null) {
                serviceStateChangeListerner.onServiceConnected(name, service);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mIMerchService = null;
            if (serviceStateChangeListerner != null) {
                serviceStateChangeListerner.onServiceDisconnected(name);
            }
        }
    };

    /**
     * The secure connection only logs whether a binder arrived, stores the proxy and forwards the
     * event to the listener.
     */
    private ServiceConnection secureConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (service == null) {
                MLog.i("service==null");
            } else {
                MLog.i("service!=null");
            }
            mISecureService = ISecureService.Stub.asInterface(service);
            if (serviceStateChangeListerner != null) {
                serviceStateChangeListerner.onServiceConnected(name, service);
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mISecureService = null;
            if (serviceStateChangeListerner != null) {
                serviceStateChangeListerner.onServiceDisconnected(name);
            }
        }
    };

}
