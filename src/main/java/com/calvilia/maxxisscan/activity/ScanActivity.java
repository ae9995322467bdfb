/*
 * Runs a camera scanning screen that reads a code with a zbar CameraPreview and handles it
 * according to the "type" extra it was started with. onCreate sets global scanner options, reads
 * the type, takes the shared product map and builds the views. onResume attaches the callback and
 * starts the camera, and onPause and onDestroy stop it. Each scan passes through one validation
 * branch chosen by type. It then opens another screen, or returns the barcode to the caller with
 * setResult and finishes, or rejects the code with a toast and posts message 1 after 2 s so the
 * handler re-enables analysis.
 */
package com.calvilia.maxxisscan.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bertsir.zbar.CameraPreview;
import cn.bertsir.zbar.Qr.Symbol;
import cn.bertsir.zbar.ScanCallback;
import cn.bertsir.zbar.view.ScanView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.order.NewAxckOrderActivity;
import com.calvilia.maxxisscan.activity.return_goods.AddReturnGoodsActivity;
import com.calvilia.maxxisscan.activity.return_goods.ScanQueryActivity;
import com.calvilia.maxxisscan.activity.shop_registered.ShopRegisteredActivity;
import com.calvilia.maxxisscan.entity.PermissionX;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.CustomerCarReceptionOrderActivity;
import com.calvilia.maxxisscan.palmeshop.bean.ProdItemModel;
import com.calvilia.maxxisscan.utils.LinkedHashMapShare;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;

import java.util.LinkedHashMap;

public class ScanActivity extends Activity implements View.OnClickListener {

    private ImageView iv_light;
    private CameraPreview cp;
    private TextView tv_historical_record;
    private TextView tv_hint;
    private ScanView sv;
    private ImageView iv_left;

    private TextView tv_title1;
    /**
     * Static reference to the most recently created instance, assigned in onCreate.
     */
    public static ScanActivity myActivity;

    /**
     * Keys are barcodes already added elsewhere; types 4 and 5 reject a scan whose barcode is
     * already a key here.
     */
    LinkedHashMap<String, ProdItemModel> prodItemModelMapMsf;


    /**
     * The Handler is created during construction on the main thread, so handleMessage runs on the
     * UI thread. Message 1 re-enables frame analysis after a rejected scan, 1001 shows a dialog
     * via Utils.showBuilder, and 2001 shows the text in msg.obj as a toast.
     */
    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Both parts are checked so that a message delivered 2 s later does nothing if
                    // the preview callback is not set up.
                    if (cp != null && cp.mPreviewCallback != null)
                        cp.mPreviewCallback.setAllowAnalysis(true);
                    break;
                case 1001:
                    Utils.showBuilder(null, ScanActivity.this);
                    break;
                case 2001:
                    // msg.obj must be non-null for 2001; an empty string shows the generic
                    // network-error toast in place of a message.
                    String msgStr = msg.obj.toString();
                    if (msgStr == null || msgStr.equals("")) {
                        ToastUtil.showNetworkError(ScanActivity.this);
                    } else {
                        ToastUtil.show(ScanActivity.this, msgStr);
                    }
                    break;
            }

        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        myActivity=this;
        // These are static library settings, so they stay in force for every scanner in the
        // process until something changes them.
        Symbol.scanType = 3;//扫码类型
        Symbol.scanFormat = 13;//识别格式
        Symbol.is_only_scan_center = true;//是否只识别框中内容

        setContentView(R.layout.activity_qr);

        // A missing extra gives 0, which reaches the default branch of the callback. For example,
        // with type 0 a digits-only scan matches no inner case, so nothing opens and only the
        // flash is turned off.
        type = getIntent().getIntExtra("type", 0);

        prodItemModelMapMsf = LinkedHashMapShare.getInstance().getMemoryMapMsf();

        initView();
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (cp != null) {
            // The callback is attached again on every resume, before start, so scanning works
            // again after a type 1 or 6 scan opened another screen without finishing this one.
            cp.setScanCallback(resultCallback);
            cp.start(0);
        }

        sv.onResume();
    }


    private void initView() {
        tv_title1 = (TextView) findViewById(R.id.tv_title1);
        cp = (CameraPreview) findViewById(R.id.cp);
        sv = (ScanView) findViewById(R.id.sv);
        // Type 3 here matches Symbol.scanType set in onCreate.
        sv.setType(3);
        sv.startScan();
        iv_light = (ImageView) findViewById(R.id.iv_light);
        iv_light.setOnClickListener(this);
        iv_left = (ImageView) findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
        tv_historical_record = (TextView) findViewById(R.id.tv_historical_record);
        tv_hint = (TextView) findViewById(R.id.tv_hint);
        tv_historical_record.setOnClickListener(this);
        sv.setCornerColor(Color.parseColor("#fb9b46"));
        sv.setLineSpeed(2000);
        sv.setLineColor(Color.parseColor("#fb9b46"));

        // Types 2, 3, 4, 6, 7 and 8 hide the history link. Only 4, 6, 7 and 8 also change the
        // title, and 6, 7 and 8 change the hint, so types 2 and 3 keep the layout's own texts.
        // Types 1 and 5 keep the history link.
        if (type == 2 || type == 3 || type == 4 || type == 6 || type == 7 || type == 8) {
            tv_historical_record.setVisibility(View.GONE);
            if (type == 4) {
                tv_title1.setText("开单出库");
            } else if (type == 6) {
                tv_title1.setText("扫码核销");
                tv_hint.setText("请对准优惠券二维码进行核销");
            } else if (type == 7) {
                tv_title1.setText("车主信息码");
                tv_hint.setText("请对车主二维码进行扫描");
            } else if (type == 8) {
                tv_title1.setText("经销商码");
                tv_hint.setText("请扫描经销商二维码");
            }
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (cp != null) {
            // The flash is switched off before the camera stops, so the torch is not left on.
            cp.setFlash(false);
            cp.stop();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (cp != null) {
            // The camera is released on every pause and started again in onResume.
            cp.stop();
        }
        sv.onPause();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_light) {
            if (cp != null) {
                cp.setFlash(iv_light);
            }
        } else if (v.getId() == R.id.iv_left) {
            finish();
        } else if (v.getId() == R.id.tv_historical_record) {
            // History opens only when the user holds the POS_History permission; this screen then
            // finishes, so going back skips the scanner.
            if (Utils.getPermission(PermissionX.POS_History, this)) {
                Intent intent = new Intent(this, HistoryActivity.class);
                startActivity(intent);
                finish();
            }

        }
    }


    int type;

    /**
     * The String overload is the only one that acts on a result.
     */
    private ScanCallback resultCallback = new ScanCallback() {
        @Override
        public void onScanResult(String result) {
            // A null or empty result returns without posting message 1.
            if (TextUtils.isEmpty(result)) {
                return;
            }

            // Codes containing this activity URL go to ActJumpActivity with the text after
            // "Activity/". If nothing follows "Activity/", analysis resumes after 2 s instead.
            if (result.contains("port.tirevendor.example/Activity")){
                // The text after the first "Activity/" is passed on; for example "x/Activity/42"
                // gives ["x/", "42"]. "x/Activity" or "x/Activity/" gives a single part, because
                // split drops trailing empty strings, so the delay path runs.
                String[] parts = result.split("Activity/");
                if (parts.length > 1) {
                    Intent intent = new Intent(ScanActivity.this, ActJumpActivity.class);
                    intent.putExtra("result",parts[1]);
                    startActivity(intent);
                } else {
                    handler.sendEmptyMessageDelayed(1, 2000);
                }

            }else {

                // Newlines are removed before the digit and length checks, so a code ending in a
                // line break still counts as digits only.
                result = result.replaceAll("\n", "");
                String digits = "0123456789";

                boolean noNum = false;

                // noNum becomes true if any character is outside 0–9; for example "12A4" sets it
                // at the third character. An empty string after stripping leaves it false.
                for (int i = 0; i < result.length(); i++) {
                    if (!digits.contains(result.substring(i, i + 1))) {
                        noNum = true;
                    }
                }

                // Types 6, 7 and 8 use their own rules; every other type, including 0, goes
                // through the digits-only default.
                switch (type) {
                    case 6:
                        // Type 6 accepts any text. It opens ScanAchieveActivity with its own type
                        // extra of 1 and keeps this screen open. Its return also skips the
                        // flash-off at the end of the method, so the flash is turned off here
                        // instead.
                        Intent intent3 = new Intent(ScanActivity.this, ScanAchieveActivity.class);
                        intent3.putExtra("result", result);
                        intent3.putExtra("type", 1);
                        startActivity(intent3);
                        if (cp != null) {
                            cp.setFlash(false);
                        }
                        return;
                    case 7:
                        // An owner code must be exactly 11 digits starting with 1; for example
                        // "12345678901" passes, while "1234567890" is rejected because the
                        // 10-digit padding applies only in the default branch.
                        if (noNum || !(result.length() == 11 && result.startsWith("1"))) {
                            ToastUtil.show(ScanActivity.this, "请扫描正确的车主信息码");
                            handler.sendEmptyMessageDelayed(1, 2000);
                        } else {
                            Intent intent = new Intent(ScanActivity.this, NewAxckOrderActivity.class);
                            intent.putExtra("result", result);
                            // setResult does not navigate: the caller reads the "result" extra in
                            // its activity result handling under code 899.
                            ScanActivity.this.setResult(899, intent);
                            if (cp != null) {
                                cp.setFlash(false);
                            }
                            ScanActivity.this.finish();
                        }
                        return;
                    case 8:
                        // A dealer code needs at least 11 characters and a "|" and may contain any
                        // characters; for example "ABCDEFGHIJ|" passes.
                        if (result.length() < 11 || !(result.contains("|"))) {
                            ToastUtil.show(ScanActivity.this, "请扫描正确的经销商码");
                            handler.sendEmptyMessageDelayed(1, 2000);
                        } else {
                            Intent intent = new Intent(ScanActivity.this, ShopRegisteredActivity.class);
                            intent.putExtra("result", result);
                            ScanActivity.this.setResult(1000, intent);
                            if (cp != null) {
                                cp.setFlash(false);
                            }
                            ScanActivity.this.finish();
                        }
                        return;
                    default:
                        // Any non-digit character rejects the scan, and analysis resumes 2 s
                        // later.
                        if (noNum) {

                            MLog.i("result=", result);
                            ToastUtil.show(ScanActivity.this, "条码必须为整数，请扫描11位条形码");
                            handler.sendEmptyMessageDelayed(1, 2000);
                            return;
                        } else {
                            // 10-digit codes get a leading "8" to form the 11-digit barcode
                            if (result.length() == 10) {
                                // For example, "1234567890" becomes "81234567890"; codes of other
                                // lengths are passed on unchanged.
                                result = "8" + result;
                            }
                            switch (type) {
                                case 1:
                                    // Type 1 opens ScanAchieveActivity with no type extra and
                                    // keeps scanning in the background.
                                    Intent intent = new Intent(ScanActivity.this, ScanAchieveActivity.class);
                                    intent.putExtra("result", result);
                                    startActivity(intent);
                                    break;
                                case 2:
                                    Intent intentScan2 = new Intent(ScanActivity.this, AddReturnGoodsActivity.class);
                                    intentScan2.putExtra("barCode", result);
                                    // Types 2 and 3 differ only in the result code, 1001 or 1002,
                                    // returned with the "barCode" extra.
                                    setResult(1001, intentScan2);
                                    finish();
                                    break;
                                case 3:
                                    Intent intentScan3 = new Intent(ScanActivity.this, AddReturnGoodsActivity.class);
                                    intentScan3.putExtra("barCode", result);
                                    setResult(1002, intentScan3);
                                    finish();
                                    break;
                                case 4:
                                    //扫码开单出库
                                    if (prodItemModelMapMsf.size() > 0 && prodItemModelMapMsf.containsKey(result)) {
                                        ToastUtil.show(ScanActivity.this, "轮胎条码已添加，请扫码其他条码");
                                        handler.sendEmptyMessageDelayed(1, 2000);
                                        return;
                                    } else {
                                        Intent intentScan4 = new Intent(ScanActivity.this, CustomerCarReceptionOrderActivity.class);
                                        intentScan4.putExtra("barCode", result);
                                        // The barcode returns to the caller under code 894.
                                        setResult(894, intentScan4);
                                        finish();
                                    }
                                    break;
                                case 5:
                                    //扫码查询
                                    if (prodItemModelMapMsf.size() > 0 && prodItemModelMapMsf.containsKey(result)) {
                                        ToastUtil.show(ScanActivity.this, "轮胎条码已添加，请扫码其他条码");
                                        handler.sendEmptyMessageDelayed(1, 2000);
                                        return;
                                    } else {
                                        Intent intentScan5 = new Intent(ScanActivity.this, ScanQueryActivity.class);
                                        intentScan5.putExtra("barCode", result);
                                        // Type 5 returns with code 1002, the same value type 3
                                        // uses.
                                        setResult(1002, intentScan5);
                                        finish();
                                    }
                                    break;
                            }
                        }
                        break;
                }


            }


            // Reached only by paths that did not return early: the activity-URL path, and the
            // default branch after a digits-only scan.
            if (cp != null) {
                cp.setFlash(false);
            }
        }

        @Override
        public void onScanResult(byte[] result) {

        }

        @Override
        public void onScanResult(byte[] result, Bitmap bitmap) {
        }
    };


}
