/*
 * Builds a tyre return from scanned barcodes and posts it to the server together with a remark.
 * Tapping the empty-state area or the add button checks camera and storage permissions, then opens
 * ScanActivity under request 1001. A barcode that is not already listed is passed to
 * ScanQueryActivity under request 1003, and its result adds one row to ll_add_return_goods_content
 * and one entry to barCodes. The save button asks for confirmation, then SaveReturnProduct sends
 * barCodes as JSON while a loading dialog is shown. Success closes the screen; other outcomes are
 * reported by toast or through the inherited handler.
 */
package com.calvilia.maxxisscan.activity.return_goods;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.ScanActivity;
import com.calvilia.maxxisscan.activity.base.BaseActivity;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen for one scan-based return. Its only state is the barcode list and the two dialogs.
 */
public class AddReturnGoodsActivity extends BaseActivity {

    @BindView(R.id.tv_add_return_goods_way)
    TextView tv_add_return_goods_way;
    @BindView(R.id.tv_add_return_goods_staff)
    TextView tv_add_return_goods_staff;
    @BindView(R.id.tv_add_return_goods_time)
    TextView tv_add_return_goods_time;
    @BindView(R.id.ll_add_return_goods_content)
    LinearLayout ll_add_return_goods_content;
    @BindView(R.id.ll_add_return_goods)
    LinearLayout ll_add_return_goods;
    @BindView(R.id.et_add_return_goods_remark)
    EditText et_add_return_goods_remark;
    @BindView(R.id.ll_add_return_goods_btn)
    LinearLayout ll_add_return_goods_btn;


    /**
     * Read from SharedTools storage in onCreate. Only its real name is used, shown as the staff
     * field.
     */
    Employee employee;

    LayoutInflater layoutInflater;

    Gson gson;

    /**
     * Holds exactly one entry per item row in ll_add_return_goods_content; the add and delete
     * paths change both together. Scan results already in the list are rejected, so entries are
     * normally distinct.
     */
    List<String> barCodes = new ArrayList<>();

    /**
     * Loading dialog for the save request. It is assigned only when the network is available,
     * which is also the only case in which the request is sent and the callbacks that dismiss it
     * can run.
     */
    Dialog dialog;

    /**
     * Confirmation dialog. A new one is built on every save tap that has at least one barcode.
     */
    Dialog tsDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_return_goods);

        //绑定butterknife
        ButterKnife.bind(this);
        // The base views are set up before the title and right button are set, and before
        // initViews shows tv_right.
        initBaseViews();
        setTitle(getString(R.string.add_return_goods_title));
        setRight(getString(R.string.app_btn_save));

        // Must be loaded before initViews, which reads the employee's real name.
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);

        layoutInflater = LayoutInflater.from(this);

        gson = new Gson();

        initViews();

    }

    private void initViews() {
        // Makes the save button visible; it acts as the submit action.
        tv_right.setVisibility(View.VISIBLE);
        tv_add_return_goods_way.setText("扫码退货");
        tv_add_return_goods_staff.setText(employee.getRealName());
        tv_add_return_goods_time.setText(Utils.getCurrentTime());
    }

    /**
     * The empty-state area and the add button both start a scan. tv_right starts the save.
     */
    @OnClick({R.id.tv_right, R.id.ll_add_return_goods, R.id.ll_add_return_goods_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_add_return_goods:
            case R.id.ll_add_return_goods_btn:
                //扫描退货商品
                if (AndPermission.hasPermission(this, Manifest.permission.CAMERA)
                        && AndPermission.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                        && AndPermission.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    Intent intent = new Intent(this, ScanActivity.class);
                    intent.putExtra("type", 2);
                    startActivityForResult(intent, 1001);
                } else {
                    AndPermission.with(this)
                            .requestCode(100)
                            .permission(Manifest.permission.CAMERA
                                    , Manifest.permission.READ_EXTERNAL_STORAGE
                                    , Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            .send();
                }

                break;
            case R.id.tv_right:
                //保存按扭
                if (barCodes.size() == 0) {
                    ToastUtil.show(this, "请选择退货商品");
                } else {
                    showTsDialog();
                }
                break;
        }
    }

    /**
     * 确定退货提示
     */
    private void showTsDialog() {

        View v = LayoutInflater.from(this).inflate(R.layout.dialog_ds, null);// 得到加载view
        LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);// 加载布局
        LinearLayout ll_content = (LinearLayout) v.findViewById(R.id.ll_content);
        LinearLayout ll_th = (LinearLayout) v.findViewById(R.id.ll_th);

        TextView tv_sure = (TextView) v.findViewById(R.id.tv_sure);
        TextView tv_cancle = (TextView) v.findViewById(R.id.tv_cancle);

        TextView tv_content = (TextView) v.findViewById(R.id.tv_content);

        // Reuses the shared dialog_ds layout. The ll_content section is hidden and the ll_th
        // section is shown, so the dialog shows only the return question.
        ll_content.setVisibility(View.GONE);
        ll_th.setVisibility(View.VISIBLE);

        tv_content.setText("确定退货吗？");

        // 创建自定义样式dialog
        tsDialog = new Dialog(this, R.style.my_dialog_style);
        // Back or a touch outside the dialog dismisses it without saving. Only tv_sure starts the
        // request.
        tsDialog.setCancelable(true);// 设置是否可以通过点击Back键取消
        tsDialog.setCanceledOnTouchOutside(true);// 设置在点击Dialog外是否取消Dialog
        tsDialog.setContentView(layout, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The confirmation dialog is closed first, and only then does the save start and
                // open its loading dialog.
                tsDialog.dismiss();
                SaveReturnProduct();
            }
        });

        tv_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tsDialog.dismiss();
            }
        });

        tsDialog.show();
    }

    /**
     * 保存扫码退货
     */
    private void SaveReturnProduct() {

        // Wraps each code in a BarCode object so Gson writes objects with a BarCode key. For
        // example, barCodes ["A1","B2"] becomes [{"BarCode":"A1"},{"BarCode":"B2"}].
        List<BarCode> barCodeList = new ArrayList<>();

        for (int i = 0; i < barCodes.size(); i++) {
            BarCode barCode = new BarCode();
            barCode.setBarCode(barCodes.get(i));
            barCodeList.add(barCode);
        }

        String barCodeStr = gson.toJson(barCodeList);

        HashMap<String, String> map = new HashMap<>();
        // The remark is sent as typed, and may be an empty string.
        map.put("Remark", et_add_return_goods_remark.getText().toString());
        map.put("BarCodeStr", barCodeStr);

        MLog.i("保存扫码退货：" + map.toString());

        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("保存扫码退货:" + response);

                // The loading dialog is closed before parsing, so it goes away whether the result
                // is success, a server failure, or malformed JSON.
                dialog.dismiss();

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // If "Success" is missing or not a boolean, a JSONException is thrown. It is
                    // only printed, so the screen stays open and no message is shown.
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        ToastUtil.show(AddReturnGoodsActivity.this, "保存成功");
                        finish();
                    } else {
                        // The server's failure text goes to the inherited handler as a message
                        // with what 2001 and the text as obj.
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
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                dialog.dismiss();
                // A 401 response posts an empty 1001 message to the handler. Any other error,
                // including one with no network response, shows the generic network-error toast.
                if (null != error.networkResponse && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                } else {
                    ToastUtil.showNetworkError(AddReturnGoodsActivity.this);
                }
            }
        };

        // When offline, nothing is sent and no dialog or toast is shown from this method.
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_getData));
            dialog.show();
            String path = Urls.SaveReturnProduct;
            HttpVolley.sendNetworkConnection(path, map, ncbv, handler);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data, such as a cancelled scan, is ignored. resultCode is not checked,
        // so any result that carries data is handled.
        if (null != data) {
            switch (requestCode) {
                case 1001:
                    //扫码成功，跳转详情页
                    String barCode = data.getStringExtra("barCode");
                    // The duplicate check happens before the query screen opens, so a code that is
                    // already listed never reaches request 1003.
                    if (barCodes.contains(barCode)) {
                        ToastUtil.show(this, "已存在该轮胎条码");
                    } else {
                        Intent intent = new Intent(this, ScanQueryActivity.class);
                        intent.putExtra("barCode", barCode);
                        startActivityForResult(intent, 1003);
                    }
                    break;
                case 1003:
                    //接收查询详情页
                    ll_add_return_goods.setVisibility(View.GONE);
                    // Declared final so the delete listener below can capture it and remove the
                    // matching entry.
                    final String barCodeN = data.getStringExtra("barCode");
                    String name = data.getStringExtra("name");

                    final View view = layoutInflater.inflate(R.layout.add_return_goods_item, null);
                    TextView tv_add_return_goods_item_brand_name = (TextView) view.findViewById(R.id.tv_add_return_goods_item_brand_name);
                    TextView tv_add_return_goods_item_bar_code = (TextView) view.findViewById(R.id.tv_add_return_goods_item_bar_code);
                    LinearLayout ll_item_delete = (LinearLayout) view.findViewById(R.id.ll_item_delete);
                    LinearLayout ll_add_return_goods_item_order = (LinearLayout) view.findViewById(R.id.ll_add_return_goods_item_order);
                    LinearLayout ll_add_return_goods_item_coupon = (LinearLayout) view.findViewById(R.id.ll_add_return_goods_item_coupon);
                    LinearLayout ll_add_return_goods_item__price = (LinearLayout) view.findViewById(R.id.ll_add_return_goods_item__price);

                    // Order, coupon and price sections of the shared item layout are hidden for a
                    // scan return.
                    ll_add_return_goods_item_order.setVisibility(View.GONE);
                    ll_add_return_goods_item_coupon.setVisibility(View.GONE);
                    ll_add_return_goods_item__price.setVisibility(View.GONE);

                    tv_add_return_goods_item_brand_name.setText(name);
                    tv_add_return_goods_item_bar_code.setText(barCodeN);
                    ll_add_return_goods_content.addView(view);

                    ll_item_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Removes the barcode and its row together, keeping the list and the
                            // rows in step. remove(Object) drops the first equal string.
                            barCodes.remove(barCodeN);
                            ll_add_return_goods_content.removeView(view);
                            if (barCodes.size() == 0) {
                                ll_add_return_goods.setVisibility(View.VISIBLE);
                            }
                        }
                    });
                    // The code is appended only after its row has been added to the screen.
                    barCodes.add(barCodeN);
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // AndPermission matches the result against its pending request and reports it to listener.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, listener);
    }

    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantedPermissions) {
            // 权限申请成功回调。
            if (requestCode == 100) {
                Intent intent = new Intent(AddReturnGoodsActivity.this, ScanActivity.class);
                intent.putExtra("type", 2);
                startActivityForResult(intent, 1001);
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // 权限申请失败回调。
            if (AndPermission.hasAlwaysDeniedPermission(AddReturnGoodsActivity.this, deniedPermissions)) {
                AndPermission.defaultSettingDialog(AddReturnGoodsActivity.this, 300)
                        .setTitle(getString(R.string.permission_fail_apply))
                        .setMessage(getString(R.string.permission_fail_apply_message_one))
                        .setPositiveButton(getString(R.string.permission_set))
                        .show();
            }
        }
    };

    /**
     * JSON item shape for SaveReturnProduct. The field name BarCode becomes the JSON key.
     */
    class BarCode {
        private String BarCode;

        public String getBarCode() {
            return BarCode;
        }

        public void setBarCode(String barCode) {
            BarCode = barCode;
        }
    }

}
