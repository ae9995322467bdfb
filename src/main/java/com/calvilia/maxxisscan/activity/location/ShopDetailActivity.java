/*
 * Lets a user edit one sub-shop passed in through the launching Intent: it shows the shop's
 * fields, lets the name be changed and saved, maps the shop's status onto a switch, and offers
 * permanent cancellation. onCreate reads the SubShopModel and copies its status into the Status
 * field, then init fills the views and attaches listeners. Name edits go through EditSubShop,
 * while both the switch and the cancellation dialog first set Status and then call StopSubShop,
 * which posts that field to the server. Both request methods share the dialog field for the
 * loading indicator and report server-side failures and 401 responses through the handler member,
 * which is not declared in this class.
 */
package com.calvilia.maxxisscan.activity.location;

import android.app.Dialog;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.base.BaseActivity;
import com.calvilia.maxxisscan.entity.SubShopModel;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.SwitchButton.SwitchButton;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import com.calvilia.maxxisscan.view.MessageDialog;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 门店编辑界面
 */
public class ShopDetailActivity extends BaseActivity {

    @BindView(R.id.et_shop_detail_name)
    EditText et_shop_detail_name;
    @BindView(R.id.iv_shop_name)
    ImageView iv_shop_name;
    @BindView(R.id.tv_shop_detail_address)
    TextView tv_shop_detail_address;
    @BindView(R.id.tv_shop_detail_head)
    TextView tv_shop_detail_head;
    @BindView(R.id.tv_shop_detail_phone)
    TextView tv_shop_detail_phone;
    @BindView(R.id.tv_shop_detail_account)
    TextView tv_shop_detail_account;
    @BindView(R.id.sb_shop_detail)
    SwitchButton sb_shop_detail;
    @BindView(R.id.tv_cancellation)
    TextView tv_cancellation;
    @BindView(R.id.tv_save)
    TextView tv_save;
    /**
     * Shop being edited, read from the "subShopModel" Intent extra; it supplies the ShopId for
     * both requests and the values shown in init.
     */
    SubShopModel subShopModel;
    Gson gson;
    /**
     * Loading indicator shared by both requests; each response or error callback dismisses
     * whatever dialog this field holds at that moment.
     */
    Dialog dialog;
    /**
     * Value sent by StopSubShop, written just before each call: 4 or 1 from the switch, 3 from the
     * cancellation dialog; it starts as the shop's own status.
     */
    int Status;//门店状态,3=注销

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_detail);
        ButterKnife.bind(this);
        initBaseViews();
        setTitle("编辑信息");
        gson = new Gson();
        // The extra must be present: without it subShopModel is null and the next line throws.
        subShopModel = (SubShopModel) getIntent().getSerializableExtra("subShopModel");
        Status = subShopModel.getStatus();
        init();
    }

    private void init() {
        // Shows the clear-name icon only while the name field has text; because it is attached
        // before the setText below, a non-empty initial name already shows the icon.
        et_shop_detail_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    iv_shop_name.setVisibility(View.GONE);
                } else {
                    iv_shop_name.setVisibility(View.VISIBLE);
                }
            }
        });
        et_shop_detail_name.setText(subShopModel.getShopName());
        tv_shop_detail_address.setText(subShopModel.getAddress());
        tv_shop_detail_phone.setText(subShopModel.getMobile());
        tv_shop_detail_account.setText(subShopModel.getUserName());
        // Status 1 shows the switch off and 2, 3 and 4 show it on; any other value leaves the
        // switch in its layout default. This runs before the listener is attached, so setting the
        // initial state sends no request.
        switch (subShopModel.getStatus()) {
            case 1:
                sb_shop_detail.setChecked(false);
                break;
            case 2:
            case 3://注销
            case 4:
                sb_shop_detail.setChecked(true);
                break;
        }
        // Each toggle immediately sends a status change with no loading dialog or success toast:
        // on gives Status 4, off gives Status 1.
        sb_shop_detail.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                if (isChecked) {
                    Status = 4;
                } else {
                    Status = 1;
                }
                StopSubShop(false);
            }
        });
    }

    @OnClick({R.id.iv_shop_name, R.id.tv_cancellation, R.id.tv_save})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_shop_name:
                et_shop_detail_name.setText("");
                break;
            case R.id.tv_cancellation:
                // Only a confirm sets Status to 3 and calls StopSubShop with isShow true, which
                // adds the loading dialog and result toasts; cancel changes nothing.
                MessageDialog messageDialog = new MessageDialog(this, "门店注销后无法找回是否解绑", new MessageDialog.OnClickListener() {
                    @Override
                    public void onConfirmClick() {
                        Status=3;
                        StopSubShop(true);
                    }

                    @Override
                    public void onCancelClick() {
                    }
                });
                messageDialog.show();
                break;
            case R.id.tv_save:
                // Saving needs a non-empty name that Utils.stringFilter returns unchanged; if
                // filtering would alter the text at all, the user gets a toast and no request is
                // sent.
                if (TextUtils.isEmpty(et_shop_detail_name.getText().toString())){
                    ToastUtil.show("请输入门店名称");
                }else {
                    if (!Utils.stringFilter(et_shop_detail_name.getText().toString()).equals(et_shop_detail_name.getText().toString())){
                        ToastUtil.show("不能输入非法字符");
                    }else {
                        EditSubShop();
                    }
                }
                break;
        }
    }

    /**
     * Posts the edited name with the shop's id to Urls.EditSubShop; the screen closes only on a
     * reply whose Success and Result are both true, while Result false just shows a toast.
     */
    private void EditSubShop() {
        HashMap<String, String> map = new HashMap<>();
        map.put("ShopName", et_shop_detail_name.getText().toString());
        map.put("ShopId", subShopModel.getShopId());
        MLog.i("修改三级门店信息:", map.toString());
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("修改三级门店信息:" + response);
                if (dialog != null)
                    dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        boolean result = jsonObject.getBoolean("Result");
                        if (result) {
                            ToastUtil.show("修改成功");
                            finish();
                        }else {
                            ToastUtil.show("修改失败");
                        }
                    } else {
                        // Server-side failures are not shown here; the server's Message text goes
                        // to the handler in a message whose what is 2001.
                        String strmsg = jsonObject.getString("Message");
                        Message msg=new Message();
                        msg.obj=strmsg;
                        msg.what=2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                if (dialog != null)
                    dialog.dismiss();
                MLog.i(error.toString());
                // A 401 status posts an empty message 1001 to the handler; any other failure,
                // including one with no network response, shows the generic network error.
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                } else {
                    ToastUtil.showNetworkError(ShopDetailActivity.this);
                }
            }
        };
        // When no network is reported, nothing is sent and this method gives no feedback.
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(this, "保存数据中,请稍后...");
            dialog.show();
            HttpVolley.volleStringRequestPost(Urls.EditSubShop, map, ncbv);
        }
    }

    /**
     * Posts the current Status field with the shop's id to Urls.StopSubShop. isShow true, used by
     * cancellation, adds the loading dialog and the success or failure toasts; isShow false, used
     * by the switch, sends without them, though handler messages and the network error toast still
     * appear.
     */
    private void StopSubShop(boolean isShow) {
        HashMap<String, String> map = new HashMap<>();
        // Status is read here when the request is built, so the value set just before the call is
        // the one sent.
        map.put("Status", Status + "");
        map.put("ShopId", subShopModel.getShopId());
        MLog.i("修改三级门店状态:", map.toString());
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("修改三级门店状态:" + response);
                if (dialog != null)
                    dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        boolean result = jsonObject.getBoolean("Result");
                        if (result) {
                            if (isShow)
                                ToastUtil.show("注销成功");
                            // Only a cancellation (Status 3) closes the screen; a successful
                            // toggle to 1 or 4 leaves it open. The field is read again when the
                            // reply arrives, not when the request was sent.
                            if (Status == 3)
                                finish();
                        }else {
                            if (isShow)
                                ToastUtil.show("注销失败");
                        }
                    } else {
                        String strmsg = jsonObject.getString("Message");
                        Message msg=new Message();
                        msg.obj=strmsg;
                        msg.what=2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                if (dialog != null)
                    dialog.dismiss();
                MLog.i(error.toString());
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                } else {
                    ToastUtil.showNetworkError(ShopDetailActivity.this);
                }
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            // Without isShow no new dialog is created, yet the callbacks still dismiss whatever
            // the dialog field already holds.
            if (isShow) {
                dialog = Utils.createLoadingDialog(this, "保存数据中,请稍后...");
                dialog.show();
            }
            HttpVolley.volleStringRequestPost(Urls.StopSubShop, map, ncbv);
        }
    }
}
