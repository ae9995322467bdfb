/*
 * Shows a payment QR code for the charge described by the intent extras and waits until the server
 * reports it paid, then returns a result to the caller. onCreate reads the extras and calls
 * XinHuiConfirmFinance. On success its reply supplies the address encoded into the QR image and
 * starts polling: a TimerTask launches a thread that calls GetRecordStatus every five seconds
 * while isRun is true. A paid status, or a tap on the confirm layout, finishes the activity with
 * result 1002 when type is 1 and 1003 otherwise. onDestroy clears isRun and cancels the timer, and
 * error text and 401 responses go through handler.
 */
package com.calvilia.maxxisscan.palmeshop.activity.consumption;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.activity.customer.MemberCardSettlementActivity;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;

import java.util.HashMap;
import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class XinHuiPayActivity extends BaseTwoActivity {

    @BindView(R.id.iv_pay)
    ImageView ivPay;
    /**
     * 1 takes the order id from the intent, while 2 and any other value use the fixed ids "-1" and
     * "-2"; it also picks the result code returned to the caller.
     */
    int type;
    String OrderId;
    /**
     * Sent with both the confirm and the status requests; the status poll identifies the payment
     * by this key alone.
     */
    String ConfirmKey;
    String amount;//当前支付金额
    Dialog dialog;
    /**
     * Main-thread handler: 1001 for a 401 response, 2001 for server text carried in obj.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    //登录失效，重新登录
                    Utils.showBuilder(dialog, XinHuiPayActivity.this);
                    break;
                case 2001:
                    // The response callback may already have closed the dialog, hence the
                    // isShowing check.
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    String str = msg.obj.toString();
                    if (str == null || str.equals("")) {
                        ToastUtil.showNetworkError(XinHuiPayActivity.this);
                    } else {
                        ToastUtil.show(XinHuiPayActivity.this, str);
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_xin_hui_pay);
        ButterKnife.bind(this);
        initBaseViews();
        setTitle(getString(R.string.xinhui_pay_title));
        // Defaults to 0 when the extra is absent, which falls into the "-2" branch below.
        type = getIntent().getIntExtra("type", 0);
        ConfirmKey = getIntent().getStringExtra("ConfirmKey");
        amount =  getIntent().getStringExtra("amount");
        if (type == 1) {
            OrderId = getIntent().getStringExtra("OrderId");
        }else  if (type == 2) {
            OrderId = "-1";
        }else  {
            OrderId = "-2";
        }
        //确认支付，返回二维码地址
        XinHuiConfirmFinance();
        // The confirm reply uses timer and task, which are assigned here, so this must have run
        // before that reply is handled.
        initViews();
    }

    private void initViews() {
        // Lets the user leave with the success result without waiting for the poll to see the
        // payment.
        findViewById(R.id.ll_pay_determine).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type == 1) {
                    Intent intent = new Intent(XinHuiPayActivity.this, SettlementActivity.class);
                    setResult(1002, intent);
                    finish();
                } else {
                    Intent intent = new Intent(XinHuiPayActivity.this, MemberCardSettlementActivity.class);
                    setResult(1003, intent);
                    finish();
                }
            }
        });

        // Only prepared here; it is scheduled once, when the confirm request succeeds.
        task = new TimerTask() {
            @Override
            public void run() {
                // The timer runs this task a single time, and the task only starts this thread,
                // which does the looping.
                Thread t = new Thread() {
                    @Override
                    public void run() {
                        super.run();
                        // Each pass sleeps first, so the first status check comes about five
                        // seconds after polling starts; clearing isRun ends the loop once the
                        // current sleep and call finish.
                        while (isRun) {
                            try {
                                Thread.sleep(5000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            GetRecordStatus();
                        }
                    }
                };
                t.start();
            }
        };
        timer = new Timer();

    }

    private void XinHuiConfirmFinance() {
        // Parameters are orderId, as chosen by the type rules in onCreate, plus ConfirmKey and
        // amount from the intent.
        HashMap<String, String> map = new HashMap<>();
        map.put("orderId", OrderId);
        map.put("ConfirmKey", ConfirmKey);
        map.put("amount", amount);
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("支付:" + response);
                // The loading dialog is dismissed for every reply, whether or not it reports
                // success.
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        // On success Message holds the address to encode in the QR code.
                        String path = jsonObject.getString("Message");
                        createQRcodeImage(path);
                        //每隔5秒调用接口获取支付结果状态
                        timer.schedule(task, 0);
                    } else {
                        // On failure Message holds text for the user, shown through handler case
                        // 2001.
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    // An unparsable reply leaves the screen with no QR code, no message and no
                    // polling.
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                dialog.dismiss();
                // A 401 goes to the expired-login handling; any other failure shows the generic
                // network error.
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                } else {
                    ToastUtil.showNetworkError(XinHuiPayActivity.this);
                }
            }
        };
        // Without a network no dialog is shown and no request is sent, so the screen stays without
        // a QR code.
        if (Utils.isNetworkAvailable(XinHuiPayActivity.this)) {
            dialog = Utils.createLoadingDialog(XinHuiPayActivity.this, getString(R.string.app_dialog_getData));
            dialog.show();
            HttpVolley.sendNetworkConnection(Urls.XinHuiConfirmFinance, map, ncbv, handler);
        }
    }

    /**
     * Shared between the polling thread and the UI; it is cleared on a paid status or in onDestroy
     * to stop the loop.
     */
    boolean isRun = true;
    Timer timer;
    TimerTask task;

    /**
     * Polling step: asks whether the payment keyed by ConfirmKey has completed.
     */
    private void GetRecordStatus() {
        HashMap<String, String> map = new HashMap<>();
        map.put("ConfirmKey", ConfirmKey);
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取支付状态:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");//false表示未支付成功，true表示支付成功
                    if (status) {
                        //当前支付完成了订单，结束页面
                        isRun = false;
                        // Same result codes as the confirm layout: 1002 for type 1 and 1003
                        // otherwise.
                        if (type == 1) {
                            Intent intent = new Intent(XinHuiPayActivity.this, SettlementActivity.class);
                            setResult(1002, intent);
                            finish();
                        } else {
                            Intent intent = new Intent(XinHuiPayActivity.this, MemberCardSettlementActivity.class);
                            setResult(1003, intent);
                            finish();
                        }
                    }
                } catch (JSONException e) {
                    // A parse error is only logged, and the loop keeps polling.
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                // Only a 401 is passed on; other errors are logged and the next pass tries again.
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                }
            }
        };
        // When offline this pass is skipped and the loop tries again after the next sleep.
        if (Utils.isNetworkAvailable(XinHuiPayActivity.this)) {
            HttpVolley.sendNetworkConnection(Urls.GetRecordStatus, map, ncbv, handler);
        }
    }

    /**
     * 生成二维码扫描图
     *
     * @param url：url地址
     */
    public void createQRcodeImage(String url) {
        try {

            // The matrix is requested at this size, so each matrix cell maps to exactly one pixel.
            int w = 200;
            int h = 200;

            // 判断URL合法性
            if (url == null || "".equals(url) || url.length() < 1) {
                // A null or empty address returns before encoding and leaves the image view
                // unchanged.
                return;
            }
            Hashtable<EncodeHintType, String> hst = new Hashtable<>();
            // Declares UTF-8 so any non-ASCII characters in the address are encoded as UTF-8
            // bytes.
            hst.put(EncodeHintType.CHARACTER_SET, "utf-8");

            // 生成二维矩阵,编码时指定大小
            BitMatrix matrix = new QRCodeWriter().encode(url,
                    BarcodeFormat.QR_CODE, w, h, hst);

            // 二维矩阵转为一维像素数组,也就是一直横着排了
            int[] pixels = new int[w * h];
            // Row-major copy: cell (x, y) lands at index y * w + x, so x = 3, y = 2 gives 2 * 200
            // + 3 = 403; set cells become opaque black, others opaque white.
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < w; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * w + x] = 0xff000000;
                    } else {
                        pixels[y * w + x] = 0xffffffff;
                    }
                }
            }

            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, w, 0, 0, w, h);

            ivPay.setImageBitmap(bitmap);

        } catch (WriterException e) {
            // Encoding failures are only logged, and the image view keeps what it showed before.
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the polling thread after its current sleep, and cancel also drops the task if the
        // timer has not yet run it.
        isRun = false;
        if (timer != null) {
            timer.cancel();
        }
    }
}
