package com.calvilia.maxxisscan.activity.order;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.application.MyApplication;
import com.calvilia.maxxisscan.entity.DeliveryBarCodeKeyValue;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.bean.ConsumerCarEntry;
import com.calvilia.maxxisscan.palmeshop.bean.ConsumerCarTypeEntry;
import com.calvilia.maxxisscan.palmeshop.bean.ConsumerEntry;
import com.calvilia.maxxisscan.palmeshop.bean.ConsumerEntrySave;
import com.calvilia.maxxisscan.palmeshop.bean.ProdItemModel;
import com.calvilia.maxxisscan.palmeshop.bean.VIN;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.ListenerJSONObject;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Screen that saves customer, car and scanned barcode details, then places an order. Steps chain
 * through callbacks: VIN lookup fills the car model, a photo is compressed and uploaded, and the
 * saved customer record leads to order placement according to selection.
 */
public class NewAxckOrderActivity extends BaseTwoActivity {
    /**
     * Only the keys are used when saving: each key becomes one barcode entry, in insertion order.
     */
    LinkedHashMap<String, ProdItemModel> prodItemModelMapMsf;
    @BindView(R.id.tv_vin)
    TextView tv_vin;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    @BindView(R.id.tv_car_model)
    TextView tv_car_model;
    @BindView(R.id.tv_car_code)
    TextView tv_car_code;
    Dialog dialog;
    String path, id, Result;
    ProgressDialog progressDialog;
    private final MediaType MEDIA_TYPE_PNG;
    int selection;
    ConsumerEntry consumerEntry;
    ConsumerCarTypeEntry consumerCarTypeEntry;
    ConsumerEntrySave consumerEntrySave;
    VIN vin;
    Gson gson;
    @SuppressLint("HandlerLeak")
    Handler handlerHttp;

    //VIN查询
    private void GetVIN() {
        HashMap<String, String> params = new HashMap<>();
        params.put("Vincode", tv_vin.getText().toString());
        MLog.i("查询VIN码：" + params.toString());

        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("查询VIN码:" + response);
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // getBoolean throws when "Success" is missing, and the catch only logs, so the
                    // loading dialog is already dismissed and the model text stays unchanged.
                    boolean Success = jsonObject.getBoolean("Success");
                    if (Success) {
                        String result = jsonObject.getString("Result");
                        vin = gson.fromJson(result, VIN.class);
                        if (vin != null) {
                            // Empty fields are skipped so no double spaces appear. The last field
                            // has no trailing space, but a trailing space remains when drivingMode
                            // is empty.
                            StringBuffer sf = new StringBuffer("");
                            if (!TextUtils.isEmpty(vin.getBrand())) {
                                sf.append(vin.getBrand() + " ");
                            }
                            if (!TextUtils.isEmpty(vin.getModel())) {
                                sf.append(vin.getModel() + " ");
                            }
                            if (!TextUtils.isEmpty(vin.getYear())) {
                                sf.append(vin.getYear() + " ");
                            }
                            if (!TextUtils.isEmpty(vin.getDisplacement())) {
                                sf.append(vin.getDisplacement() + " ");
                            }
                            if (!TextUtils.isEmpty(vin.getDrivingMode())) {
                                sf.append(vin.getDrivingMode());
                            }
                            tv_car_model.setText(sf.toString());
                        } else {
                            showVinPromptDialog(2);
                        }
                    } else {
                        showVinPromptDialog(2);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                MLog.i(error.toString());
                // A 401 is passed to the shared handler as message 1001. Other errors are only
                // logged here, without a toast, unlike the save call.
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                }
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            // The loading dialog is created once and reused by every request on this screen, so
            // each callback dismisses the same instance.
            if (dialog == null) {
                dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_getData));
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
            HttpVolley.volleStringRequestPost(Urls.VIN, params, ncbv);
        }
    }

    //VIN码查询提醒
    private void showVinPromptDialog(int type) {
        final Dialog vinPrompt = new Dialog(this, R.style.mystyle);
        View view = LayoutInflater.from(this).inflate(R.layout.vin_message_dialog, null);
        TextView tv_dialog_message = view.findViewById(R.id.tv_dialog_message);
        View view_vin_message_dialog_fgx = view.findViewById(R.id.view_vin_message_dialog_fgx);
        Button cancel_btn = view.findViewById(R.id.cancel_btn);
        Button confirm_btn = view.findViewById(R.id.confirm_btn);
        if (type == 2) {
            view_vin_message_dialog_fgx.setVisibility(View.GONE);
            cancel_btn.setVisibility(View.GONE);
            tv_dialog_message.setText("此VIN码不符合校验规则或为非国际码，请仔细核对VIN码!");
        }

        vinPrompt.setContentView(view);
        confirm_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vinPrompt.dismiss();
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                vin = null;
                tv_car_model.setText("");
            }
        });
        vinPrompt.show();
    }

    //图片上传压缩
    private void compress(String path) {
        File file = null;
        try {
            file = new File(path);
        } catch (Exception e) {
            handlerHttp.sendEmptyMessage(3);
            e.printStackTrace();
        }
        if (file == null || !file.exists()) {
            handlerHttp.sendEmptyMessage(3);
        } else {
            Luban.get(this)
                    .load(file)                     //传人要压缩的图片
                    .putGear(3)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File file) {
                            saveImage(file);
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            progressDialog.dismiss();
                        }
                    }).launch();    //启动压缩
        }
    }

    /**
     * Uploads the compressed image as multipart field "file". On success it stores the first
     * returned string in Result and sends message 1. An empty or missing list sends message 3.
     */
    private void saveImage(File file) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        builder.addFormDataPart("file", file.getName(), RequestBody.create(MEDIA_TYPE_PNG, file));
        String device;
        // These device models are reported as "POS" in the LoginDevice header and every other
        // model as "Android". The values are compared exactly and are case-sensitive.
        if (Utils.getModel().equals("V2_PRO") || Utils.getModel().equals("P1N") || Utils.getModel().equals("V1s")
                || Utils.getModel().equals("APOS A8") || Utils.getModel().equals("N900")) {
            device = "POS";
        } else {
            device = "Android";
        }
        RequestBody requestBody = builder.build();
        Request request = new Request.Builder().url(Urls.Upload)
                .addHeader("Authorization", SharedTools.getString(SharedTools.AUTHORIZATION))
                .addHeader("VersionNum", HttpVolley.VersionName)
                .addHeader("LoginDevice", device)
                .addHeader("IsUpdateNow", HttpVolley.IsUpdateNow)
                .post(requestBody)
                .build();
        MyApplication.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
                // On a network failure the upload restarts from compression of the path field, not
                // the method argument. There is no retry limit, so a lasting outage repeats this
                // without end.
                MLog.i("图片提交失败，重新提交");
                compress(path);
            }

            @Override
            public void onResponse(Call call, final Response response) throws IOException {
                // The progress dialog is dismissed before parsing, so a JSON error leaves the
                // screen with no message sent to handlerHttp.
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response.body().string());
                    List<String> list = gson.fromJson(jsonObject.getString("Result"), new TypeToken<List<String>>() {
                    }.getType());
                    if (list != null && list.size() > 0) {
                        Result = list.get(0);
                        //图片字符串
                        handlerHttp.sendEmptyMessage(1);
                    } else {
                        handlerHttp.sendEmptyMessage(3);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //保存个人信息
    private void SaveConsumerEntryByEntry(String path) {
        consumerEntrySave = new ConsumerEntrySave();
        consumerEntrySave.setConsumerMobile(tv_phone.getText().toString());
        consumerEntrySave.setCarCode(tv_car_code.getText().toString());
        consumerEntrySave.setVINCode(tv_vin.getText().toString());
        consumerEntrySave.setVINPhoto(path);
        // Car type is sent only when a model is displayed and a VIN was parsed. Each attribute is
        // set only when it is non-empty.
        if (!TextUtils.isEmpty(tv_car_model.getText().toString()) && vin != null) {
            consumerCarTypeEntry = new ConsumerCarTypeEntry();
            if (!TextUtils.isEmpty(vin.getBrand())) {
                consumerCarTypeEntry.setBrand(vin.getBrand());
            }
            if (!TextUtils.isEmpty(vin.getModel())) {
                consumerCarTypeEntry.setModel(vin.getModel());
            }
            if (!TextUtils.isEmpty(vin.getYear())) {
                consumerCarTypeEntry.setYear(vin.getYear());
            }
            if (!TextUtils.isEmpty(vin.getDisplacement())) {
                consumerCarTypeEntry.setDisplacement(vin.getDisplacement());
            }
            if (!TextUtils.isEmpty(vin.getDrivingMode())) {
                consumerCarTypeEntry.setDrivingMode(vin.getDrivingMode());
            }
            consumerEntrySave.setCarType(consumerCarTypeEntry);
        }
        // A consumerId of "0" or an empty consumerId is treated as a new customer, and consumerId
        // and carId are both sent as "0". For a known customer, carId is taken from the first car
        // whose plate equals the typed plate exactly, and is "0" when no car matches.
        if (consumerEntry != null && !TextUtils.isEmpty(consumerEntry.getConsumerId()) && !consumerEntry.getConsumerId().equals("0")) {
            consumerEntrySave.setConsumerId(consumerEntry.getConsumerId());
            if (consumerEntry.getConsumerCars() == null || consumerEntry.getConsumerCars().size() == 0) {
                consumerEntrySave.setCarId("0");
            } else {
                ConsumerCarEntry carEntry = null;
                for (ConsumerCarEntry car : consumerEntry.getConsumerCars()) {
                    if (!TextUtils.isEmpty(car.getCarCode())) {
                        if (car.getCarCode().equals(tv_car_code.getText().toString())) {
                            carEntry = car;
                            break;
                        }
                    }
                }
                if (carEntry == null) {
                    consumerEntrySave.setCarId("0");
                } else {
                    consumerEntrySave.setCarId(carEntry.getCarId());
                }
            }
        } else {
            consumerEntrySave.setConsumerId("0");
            consumerEntrySave.setCarId("0");
        }
        List<DeliveryBarCodeKeyValue> list = new ArrayList<>();
        for (String key : prodItemModelMapMsf.keySet()) {
            DeliveryBarCodeKeyValue deliveryBarCodeKeyValue = new DeliveryBarCodeKeyValue();
            deliveryBarCodeKeyValue.setBarCode(key);
            list.add(deliveryBarCodeKeyValue);
        }
        consumerEntrySave.setBarCodeList(list);

        MLog.i("安心出库-保存客户信息：" + gson.toJson(consumerEntrySave));
        JSONObject jsonObject = null;
        try {
            // If the Gson output cannot be parsed, jsonObject stays null and is still passed to
            // the request.
            jsonObject = new JSONObject(gson.toJson(consumerEntrySave));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                MLog.i(volleyError.toString());
                if (volleyError.networkResponse != null && volleyError.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                } else {
                    ToastUtil.showNetworkError(NewAxckOrderActivity.this);
                }
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                MLog.i("安心出库-保存客户信息:" + jsonObject.toString());
                try {
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        consumerEntrySave = gson.fromJson(result, ConsumerEntrySave.class);
                        if (consumerEntrySave != null) {
                            String message = jsonObject.getString("Message");
                            // An empty Message means the save succeeded: selection 1 calls
                            // order(false) and selection 2 calls order(true). The loading dialog
                            // is left open for the order step. A non-empty Message is shown in a
                            // prompt instead of placing the order.
                            if (TextUtils.isEmpty(message)) {
                                switch (selection) {
                                    case 1:
                                        order(false);
                                        break;
                                    case 2:
                                        order(true);
                                        break;
                                    default:
                                        break;
                                }
                            } else {
                                if (dialog != null && dialog.isShowing()) {
                                    dialog.dismiss();
                                }
                                showTsDialog(message);
                            }
                        } else {
                            if (dialog != null && dialog.isShowing()) {
                                dialog.dismiss();
                            }
                            ToastUtil.show("客户信息更新失败");
                        }
                    } else {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                        String strmsg = jsonObject.getString("Message");
                        // A failure message from the server is passed to the shared handler as
                        // what 2001, with the message text in obj.
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    if (dialog != null && dialog.isShowing()) {
                        dialog.dismiss();
                    }
                    e.printStackTrace();
                }
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            if (dialog == null) {
                dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_hint));
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
            HttpVolley.sendNetworkConnectionJson(Urls.SaveConsumerEntryByEntry, jsonObject, lj, handler);
        }
    }
}
