/*
 * Lets the user pick one online device for an order and submits that choice to the server. On
 * creation it requests the device list, then builds one radio button per device in a flow layout,
 * greying out and disabling any whose status is not "1". A tap on the save row checks that a
 * button is selected and its device is online, then posts the device serial with the order id from
 * the intent. On success it returns result code 201 and closes; server failures reach the user
 * through the handler's toast.
 */
package com.calvilia.maxxisscan.palmeshop.activity.consumption;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.Base64;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.bean.Device;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import com.calvilia.maxxisscan.view.fiuidLayout.FluidLayout;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车间配发   配发后  跳转到预约详情
 */
public class DistributionWorkshopActivity extends BaseTwoActivity {
    /**
     * Result code passed to setResult once the server accepts the device, so the activity that
     * started this one for a result can recognise this outcome by the value 201.
     */
    public static final int OrderDetails_DistributionWorkshop = 201;
    /**
     * Loading dialog shared by both requests: each request creates and shows a new one, and its
     * callbacks dismiss whichever dialog the field holds at that moment.
     */
    Dialog createLiveUrlDialog;
    String orderId;
    /**
     * Filled only from a successful device-list response and read by initFluidLayout, so it stays
     * null until that response arrives.
     */
    List<Device> deviceList;
    FluidLayout distribution_workshop_fluid_layout;
    /**
     * The currently checked button, or null before any tap; its tag holds the Device it was built
     * for, which onClick reads on save.
     */
    RadioButton originalSelectRadioButton;
    TextView tv_distribution_workshop;
    LinearLayout ll_distribution_workshop_save;
    /**
     * Receives code 2001 from both response callbacks and toasts the server's Message text; it is
     * also passed into each HttpVolley call. Code 1001 calls Utils.showBuilder with a null first
     * argument.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(null, DistributionWorkshopActivity.this);
                    break;
                case 2001:
                    String msgStr = msg.obj.toString();
                    // Example: a response whose Message is "" falls to the else branch and shows
                    // the generic network-error toast instead of an empty toast.
                    if (msgStr != null && !msgStr.equals("")) {
                        ToastUtil.show(DistributionWorkshopActivity.this, msgStr);
                    } else {
                        ToastUtil.showNetworkError(DistributionWorkshopActivity.this);
                    }

                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_distribution_workshop);
        initBaseViews();
        setTitle(getString(R.string.distribution_workshop_title));
        // The device list is requested before initViews runs, yet its response handler calls
        // initFluidLayout, which uses the layout field assigned in initViews, so this relies on
        // the response being delivered after onCreate finishes.
        GetDevices();
        // orderId is read only when saving, so it only needs to be set before the user can tap
        // save.
        orderId = getIntent().getStringExtra("orderId");
        initViews();
    }

    private void initViews() {
        distribution_workshop_fluid_layout = (FluidLayout) findViewById(R.id.distribution_workshop_fluid_layout);
        ll_distribution_workshop_save = (LinearLayout) findViewById(R.id.ll_distribution_workshop_save);
        ll_distribution_workshop_save.setOnClickListener(this);
        tv_distribution_workshop = (TextView) findViewById(R.id.tv_distribution_workshop);
        // Fixed label text; no value from the intent or the server is used here.
        String content = "玛商发";
        tv_distribution_workshop.setText(content);
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.ll_distribution_workshop_save://保存
                // Saving needs a checked button whose device still has status "1"; otherwise a
                // toast names the failed rule and nothing is sent.
                if (originalSelectRadioButton != null) {
                    Device device = (Device) originalSelectRadioButton.getTag();
                    if (device.getStatus().equals("1")) {
                        createLiveUrl(device.getDeviceSerial());
                    } else {
                        ToastUtil.show(this, "此设备不在线!");
                    }
                } else {
                    ToastUtil.show(this, "请选择设备!");
                }
                break;
        }
    }

    private void initFluidLayout() {
        // Clears earlier buttons so that a repeated call rebuilds the list instead of appending
        // duplicates.
        distribution_workshop_fluid_layout.removeAllViews();
        distribution_workshop_fluid_layout.setGravity(Gravity.CENTER);
        for (int i = 0; i < deviceList.size(); i++) {
            View view = LayoutInflater.from(this).inflate(R.layout.distribution_workshop_item, null);
            final Device device = deviceList.get(i);
            //0：禁用    1：在用
            final RadioButton tv_distribution_workshop_item = (RadioButton) view.findViewById(R.id.tv_distribution_workshop_item);
            // A disabled button cannot be tapped, so a tap can select only a device that had
            // status "1" when the list was loaded.
            if (!device.getStatus().equals("1")) {
                tv_distribution_workshop_item.setEnabled(false);
                tv_distribution_workshop_item.setTextColor(getResources().getColor(R.color.text_gray_9));
                tv_distribution_workshop_item.setBackgroundResource(R.drawable.distributing_workshop_item_enabled_false);
            }
            // The buttons sit in separate inflated views rather than in one RadioGroup, so this
            // listener enforces single selection itself: checking B after A unchecks A and turns
            // its text blue, makes B the selection with its Device as tag, and turns B's text
            // white. Unchecking A calls this listener with false, which does nothing.
            tv_distribution_workshop_item.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {
                        if (originalSelectRadioButton != null) {
                            originalSelectRadioButton.setChecked(false);
                            originalSelectRadioButton.setTextColor(getResources().getColor(R.color.blue));
                        }
                        originalSelectRadioButton = tv_distribution_workshop_item;
                        originalSelectRadioButton.setTag(device);
                        originalSelectRadioButton.setTextColor(getResources().getColor(R.color.white));

                    }
                }
            });
            tv_distribution_workshop_item.setText(deviceList.get(i).getDeviceName());
            FluidLayout.LayoutParams params = new FluidLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // These margins are in pixels, giving 12 px on every side of each item.
            params.setMargins(12, 12, 12, 12);
            distribution_workshop_fluid_layout.addView(view, params);
        }
    }

    /**
     * 查询出所有的可用、禁用设备
     */
    private void GetDevices() {
        // Both callbacks dismiss the loading dialog first, so it closes whether the request
        // succeeds, fails at the server or fails on the network.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String strT) {
                MLog.i("查询门店设备:" + strT);
                createLiveUrlDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(strT);
                    Boolean status = jsonObject.getBoolean("Success");
                    // Success true means Result holds a JSON array of devices, which Gson parses
                    // into a List<Device> through the TypeToken; false sends the Message text to
                    // the handler as code 2001.
                    if (status) {
                        String result = jsonObject.getString("Result");
                        deviceList = new Gson().fromJson(result, new TypeToken<List<Device>>() {
                        }.getType());
                        initFluidLayout();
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
            public void onMyErrorResponse(VolleyError volleyError) {
                MLog.i(volleyError.toString());
                createLiveUrlDialog.dismiss();
                ToastUtil.showNetworkError(DistributionWorkshopActivity.this);
            }
        };
        // Without a network nothing is sent and no dialog is shown, so the layout stays empty.
        if (Utils.isNetworkAvailable(this)) {
            createLiveUrlDialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_hint));
            createLiveUrlDialog.show();
            String path = Urls.GetDevices;
            MLog.i("查询门店设备：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    //车间分发--确定
    private void createLiveUrl(String deviceSerial) {
        // Request body: the selected device serial under YSDeviceSerial and the order id from the
        // intent under OrderId.
        HashMap<String, String> map = new HashMap<>();
        map.put("YSDeviceSerial", deviceSerial);
        map.put("OrderId", orderId);
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String strT) {
                createLiveUrlDialog.dismiss();
                MLog.i("设置透明车间:" + strT);
                try {
                    JSONObject jsonObject = new JSONObject(strT);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        // This intent is only handed back as result data with code 201; this
                        // activity does not start the details screen itself.
                        Intent inten = new Intent(DistributionWorkshopActivity.this, CustomerCarReceptionOrderDetailsActivity.class);
                        setResult(OrderDetails_DistributionWorkshop, inten);
                        finish();
                        ToastUtil.show(DistributionWorkshopActivity.this, "操作成功!");
                    } else {
                        //通过Handler显示失败消息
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
            public void onMyErrorResponse(VolleyError volleyError) {
                createLiveUrlDialog.dismiss();
                MLog.i(volleyError.toString());
                ToastUtil.showNetworkError(DistributionWorkshopActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            createLiveUrlDialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_save));
            createLiveUrlDialog.show();
            HttpVolley.sendNetworkConnection(Urls.SetOrderYSDevice, map, ncbv, handler);
        }
    }

    private String getPath() {
        // Builds a path in an image folder under external storage, creating the folder if needed,
        // then appends the current time from Utils.getNowTimeYYYYMMDDHHmmssSSS plus ".jpg" and
        // creates that empty file.
        String path = Environment.getExternalStorageDirectory().getPath() + "/image/";
        File dir = new File(path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        path += Utils.getNowTimeYYYYMMDDHHmmssSSS() + ".jpg";
        File file = new File(path);
        if (!file.exists()) {
            try {
                // A failed file creation is only logged; the path is still returned.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return path;
    }

    private String encode(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value 100 has no effect; Base64.DEFAULT inserts line
        // breaks into the encoded text.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] encode = Base64.encode(baos.toByteArray(), Base64.DEFAULT);
        return new String(encode);
    }
}
