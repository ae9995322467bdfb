/*
 * Shows one tire replacement application fetched from the server by the id in the "OrderId" extra,
 * and lets the shop scan the replacement tires for it. A barcode comes from the device's built-in
 * scanner, by broadcast, or from the camera ScanActivity, and then goes through ScanQueryActivity,
 * which fills the map held by LinkedHashMapShare. On return, the scanned tires are rebuilt as
 * editable rows. The submit sends them to the server, paired by position with the application's
 * original detail ids. The detail request must finish before the scan and submit actions can work,
 * and the shared map is cleared when the activity is destroyed.
 */
package com.calvilia.maxxisscan.activity.axck;

import android.Manifest;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.ScanActivity;
import com.calvilia.maxxisscan.activity.base.BaseActivity;
import com.calvilia.maxxisscan.activity.return_goods.ScanQueryActivity;
import com.calvilia.maxxisscan.entity.AxpOrderEntity;
import com.calvilia.maxxisscan.entity.BarCodeEntity;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.entity.HxsqBarcodeCreatEntity;
import com.calvilia.maxxisscan.palmeshop.bean.ProdItemModel;
import com.calvilia.maxxisscan.utils.LinkedHashMapShare;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.SmScanUtil;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.ListenerJSONObject;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.PermissionListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AxpHxsqDetailActivity extends BaseActivity {
    /**
     * Read from the "OrderId" extra and sent as the ExtensionInsuranceID query parameter of the
     * detail request.
     */
    String OrderId;
    /**
     * Loaded from SharedTools in init; only its shop name is shown, in setDataViews.
     */
    Employee employee;
    Gson gson;
    @BindView(R.id.iv_mdhh)
    ImageView iv_mdhh;
    @BindView(R.id.iv_mjsty)
    ImageView iv_mjsty;
    @BindView(R.id.iv_type)
    ImageView iv_type;
    @BindView(R.id.iv_wc)
    ImageView iv_wc;
    @BindView(R.id.ll_lpjd)
    LinearLayout ll_lpjd;
    @BindView(R.id.ll_smck)
    LinearLayout ll_smck;
    @BindView(R.id.ll_smht)
    LinearLayout ll_smht;
    @BindView(R.id.ll_lpjd_bh)
    LinearLayout ll_lpjd_bh;
    @BindView(R.id.ll_shyj)
    LinearLayout ll_shyj;
    @BindView(R.id.tv_qrtj)
    TextView tv_qrtj;
    @BindView(R.id.tv_fwdh)
    TextView tv_fwdh;
    @BindView(R.id.tv_lplx)
    TextView tv_lplx;
    @BindView(R.id.tv_mdxx)
    TextView tv_mdxx;
    @BindView(R.id.tv_ty_or_bh)
    TextView tv_ty_or_bh;
    @BindView(R.id.tv_dd)
    TextView tv_dd;
    @BindView(R.id.tv_gldd)
    TextView tv_gldd;
    @BindView(R.id.tv_sqsj)
    TextView tv_sqsj;
    @BindView(R.id.tv_bh_content)
    TextView tv_bh_content;
    @BindView(R.id.ll_content)
    LinearLayout ll_content;
    @BindView(R.id.ll_content_ghxx)
    LinearLayout ll_content_ghxx;
    @BindView(R.id.ll_ghxx)
    LinearLayout ll_ghxx;
    @BindView(R.id.ll_order_mjslt_items)
    LinearLayout ll_order_mjslt_items;
    @BindView(R.id.tv_no_mjslt)
    TextView tv_no_mjslt;
    @BindView(R.id.cb_hsjt)
    CheckBox cb_hsjt;
    /**
     * Stays null until the detail response parses; the click handlers, setDataViews and
     * PostExchangeBarCode all read it.
     */
    AxpOrderEntity axpOrderEntity;

    /**
     * One loading dialog shared by the detail fetch and the submit. Its text is set only when it
     * is created, so whichever request creates it first sets the message shown for both.
     */
    Dialog orderDialog;
    /**
     * Created on the first hardware scan in ybsm, in the same step that registers receiver, so
     * onDestroy treats non-null as "receiver is registered".
     */
    Dialog loginDialog;
    /**
     * Scanned replacement tires keyed by barcode, taken from LinkedHashMapShare; its size is
     * compared with the application's tire count before scanning and before submitting.
     */
    LinkedHashMap<String, ProdItemModel> prodItemModelMapMsf;
    /**
     * 存放每一条明细的信息
     */
    LinkedHashMap<String, View> map_item_selected_msf = new LinkedHashMap<>();
    /**
     * Broadcast action that receiver listens for; the receiver is registered for it only in ybsm.
     */
    private final String ACTION_DATA_CODE_RECEIVED = "com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED";
    private final String DATA = "data";
    /**
     * Handles one code from the built-in scanner: it validates the code, pads it, rejects
     * duplicates and sends it to ScanQueryActivity under request 895.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Dismissing the scan dialog also runs its dismiss listener, which stops the scanner.
            if (loginDialog != null) {
                loginDialog.dismiss();
            }
            String code = intent.getStringExtra(DATA);
            if (code != null && !code.isEmpty()) {
                try {
                    if (SmScanUtil.getScanInterface() != null) {
                        SmScanUtil.getScanInterface().stop();
                    }
                    // Removes newlines the scanner appends; a code that was only newlines becomes
                    // empty here and passes the digit loop below.
                    code = code.replaceAll("\n", "");
                    String number = "0123456789";
                    boolean noNum = false;
                    // Any character outside 0-9 sets noNum; e.g. "8123A" is rejected with the
                    // "must be numeric" toast.
                    for (int i = 0; i < code.length(); i++) {
                        if (!number.contains(code.substring(i, (i + 1)))) {
                            noNum = true;
                        }
                    }
                    if (noNum) {
                        MLog.i("code=", code);
                        // 如果扫出来是字母，则不是条形码
                        ToastUtil.show(AxpHxsqDetailActivity.this, "条码必须为整数，请扫描11位条形码");
                    } else {
                        // 扫了10位的，补个8进来
                        if (code.length() == 10) {
                            // A 10-digit scan gets a leading 8 by string concatenation, e.g.
                            // "1234567890" becomes "81234567890", the 11 digits the toast asks
                            // for.
                            code = 8 + code;
                        }
                        // A barcode already in the shared map is refused, so each tire can be
                        // added only once.
                        if ((prodItemModelMapMsf.size() > 0) && prodItemModelMapMsf.containsKey(code)) {
                            ToastUtil.show(AxpHxsqDetailActivity.this, "轮胎条码已添加，请扫码其他条码");
                        } else {
                            // The query screen's result comes back through onActivityResult under
                            // 895, which rebuilds the rows from the shared map.
                            Intent intent1 = new Intent(AxpHxsqDetailActivity.this, ScanQueryActivity.class);
                            intent1.putExtra("barCode", code);
                            intent.putExtra("ScanType", 3);
                            intent1.putExtra("type", 1);
                            intent1.putExtra("isJg", 1);
                            intent1.putExtra("isAxck", 1);
                            startActivityForResult(intent1, 895);
                        }
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Receives the AndPermission results forwarded from onRequestPermissionsResult; request code
     * 100 is the one ybsm uses when it asks for camera and storage permissions.
     */
    private PermissionListener listener = new PermissionListener() {
        @Override
        public void onSucceed(int requestCode, List<String> grantPermissions) {
            // 权限申请成功回调。
            // 这里的requestCode就是申请时设置的requestCode。
            // 和onActivityResult()的requestCode一样，用来区分多个不同的请求。
            if (requestCode == 100) {
                // After the grant it opens the same camera scan as ybsm's already-granted branch:
                // type 4, request 894.
                Intent intent = new Intent(AxpHxsqDetailActivity.this, ScanActivity.class);
                intent.putExtra("type", 4);
                startActivityForResult(intent, 894);
            }
        }

        @Override
        public void onFailed(int requestCode, List<String> deniedPermissions) {
            // Only permissions denied permanently lead to the settings dialog; an ordinary denial
            // does nothing, and the user can tap scan again.
            if (AndPermission.hasAlwaysDeniedPermission(AxpHxsqDetailActivity.this, deniedPermissions)) {
                // 用AndPermission弹窗引导到设置页面。
                AndPermission.defaultSettingDialog(AxpHxsqDetailActivity.this, 300)
                        .setTitle("权限申请失败")
                        .setMessage("此功能必须拥有相关权限，请您到设置页面手动授权，否则功能无法正常使用！")
                        .setPositiveButton("好，去设置")
                        .show();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_axp_hxsq_detail);
        // Views must be bound before init, because the detail response fills them through
        // setDataViews.
        ButterKnife.bind(this);
        initBaseViews();
        init();
    }

    /**
     * Loads the employee, the shared scan map and the application id, then starts the detail
     * request; no scan or submit is possible until that response sets axpOrderEntity.
     */
    private void init() {
        setTitle("换新申请详情");
        gson = new Gson();
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        prodItemModelMapMsf = LinkedHashMapShare.getInstance().getMemoryMapMsf();
        OrderId = getIntent().getStringExtra("OrderId");
        ExtensionInsuranceDetail();
    }

    @Override
    protected void onDestroy() {
        // Clears the shared scan map so the next screen that uses it does not start with these
        // tires.
        LinkedHashMapShare.getInstance().getMemoryMapMsf().clear();
        // The scan receiver was registered together with the scan dialog.
        if (loginDialog != null) {
            // Unregistering a receiver that was never registered throws IllegalArgumentException,
            // hence the check on loginDialog, which is created together with the registration.
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }

    @OnClick({R.id.ll_gldd, R.id.tv_qrtj, R.id.tv_no_mjslt, R.id.ll_smck})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Opens the linked order; the result comes back under request 1 and is not handled in
            // onActivityResult.
            case R.id.ll_gldd:
                // 审核状态为2时进入编辑页面，否则进入订单详情
                Intent intent;
                // An audit status of 2 opens the editable application, and every other value opens
                // the read-only order details. Until axpOrderEntity has loaded the row does nothing.
                if (axpOrderEntity == null) {
                    break;
                }
                if (axpOrderEntity.getAuditStatus() == 2) {
                    intent = new Intent(this, AxpHxsqEditActivity.class);
                    intent.putExtra("ExtensionInsuranceId", axpOrderEntity.getExtensionInsuranceID());
                } else {
                    intent = new Intent(this, AxpOrderDetailsActivity.class);
                    intent.putExtra("type", 1);
                }
                intent.putExtra("OrderId", axpOrderEntity.getOrderId());
                startActivityForResult(intent, 1);
                break;
            case R.id.tv_qrtj:
                // isDoubleClick filters fast repeat taps so one tap sends one submission.
                if (!Utils.isDoubleClick()) {
                    //验证扫码轮胎数量是否和传进来的一致
                    if (prodItemModelMapMsf.size() == axpOrderEntity.getExtensionInsuranceInfo().size()) {
                        PostExchangeBarCode();
                    } else {
                        ToastUtil.show(this, "请添加换新轮胎");
                    }
                }
                break;
            case R.id.tv_no_mjslt:
            case R.id.ll_smck:
                // Scanning is allowed only while fewer tires are scanned than applied for. If the
                // counts are equal, or the detail has not loaded, the over-limit toast is shown
                // instead.
                if (axpOrderEntity != null && axpOrderEntity.getExtensionInsuranceInfo() != null) {
                    if (axpOrderEntity.getExtensionInsuranceInfo().size() != prodItemModelMapMsf.size()) {
                        ybsm();
                    } else {
                        ToastUtil.show(this, "换新条数不能超出申请条数");
                    }
                } else {
                    ToastUtil.show(this, "换新条数不能超出申请条数");
                }
                break;
        }
    }

    /**
     * Chooses how to scan: the built-in scanner when the scan service exists and its model is not
     * 100, otherwise the camera screen, asking for permissions first when any is missing.
     */
    private void ybsm() {
        try {
            if (SmScanUtil.getScanInterface() != null && SmScanUtil.getScanInterface().getScannerModel() != 100) {
                // 设备自带扫码头
                if (loginDialog == null) {
                    // The dialog and the receiver registration are made once and reused on later
                    // scans, so the receiver is never registered twice.
                    loginDialog = Utils.createLoadingDialog(AxpHxsqDetailActivity.this, getString(R.string.scan_red));
                    loginDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            if (SmScanUtil.getScanInterface() != null) {
                                try {
                                    SmScanUtil.getScanInterface().stop();
                                } catch (RemoteException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                    IntentFilter filter = new IntentFilter();
                    filter.addAction(ACTION_DATA_CODE_RECEIVED);
                    registerReceiver(receiver, filter);
                }
                loginDialog.show();
                // Starts the hardware scan; the code arrives at receiver through the
                // ACTION_DATA_CODE_RECEIVED broadcast.
                SmScanUtil.getScanInterface().scan();
                // Posts message 1000 to the handler 15 * 1000 ms = 15 s after the scan starts.
                handler.sendEmptyMessageDelayed(1000, 15 * 1000);
            } else if (AndPermission.hasPermission(this, Manifest.permission.CAMERA)
                    && AndPermission.hasPermission(this, Manifest.permission.READ_PHONE_STATE)
                    && AndPermission.hasPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                    && AndPermission.hasPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                // 已有权限，直接打开摄像头扫码页面
                Intent intent1 = new Intent(this, ScanActivity.class);
                // Camera scan type 4; its barcode returns under request 894 and is passed on to
                // ScanQueryActivity.
                intent1.putExtra("type", 4);
                startActivityForResult(intent1, 894);
            } else {
                // 申请权限。
                AndPermission.with(this)
                        .requestCode(100)
                        .permission(Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        .send();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the system result to AndPermission, which calls listener.onSucceed or onFailed.
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, listener);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            if (resultCode == 111) {
                ybsm();
            } else {
                switch (requestCode) {
                    case 894:
                        Intent intent = new Intent(this, ScanQueryActivity.class);
                        intent.putExtra("barCode", data.getStringExtra("barCode"));
                        intent.putExtra("type", 1);
                        intent.putExtra("isAxck", 1);
                        intent.putExtra("isReplace", 1);
                        startActivityForResult(intent, 895);
                        break;
                    case 895:
                        //取到扫码成功的明细
                        if (LinkedHashMapShare.getInstance().getMemoryMapMsf().size() != 0) {
                            addProdItemModelMsf(LinkedHashMapShare.getInstance().getMemoryMapMsf());
                        }
                        break;
                }
            }
        }
    }

    /**
     * 添加商品model明细
     */
    private void addProdItemModelMsf(HashMap<String, ProdItemModel> prodItemModelHashMap) {
        // The "add items" placeholder is shown first and hidden once any row is added, so an empty
        // map leaves it visible.
        tv_no_mjslt.setVisibility(View.VISIBLE);
        ll_order_mjslt_items.removeAllViews();
        map_item_selected_msf.clear();
        for (String key : prodItemModelHashMap.keySet()) {
            final ProdItemModel pimMap = prodItemModelHashMap.get(key);
            final View v = LayoutInflater.from(this).inflate(R.layout.axck_order_item, null);
            TextView tv_tm = (TextView) v.findViewById(R.id.tv_tm);
            final EditText tv_zq = (EditText) v.findViewById(R.id.tv_zq);
            LinearLayout ll_order_itemDelete = (LinearLayout) v.findViewById(R.id.ll_order_itemDelete);
            tv_tm.setText(key);
            if (!TextUtils.isEmpty(pimMap.getLeadTime())) {
                tv_zq.setText(pimMap.getLeadTime());
            }
            // Together with the click handler below, this makes a tap on the field select the
            // whole lead time, so a new value replaces it.
            tv_zq.setSelectAllOnFocus(true);
            tv_zq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    tv_zq.setText(tv_zq.getText().toString());
                    Selection.selectAll(tv_zq.getText());
                }
            });
            tv_zq.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    //遍历到输入值时及时赋值
                    pimMap.setLeadTime(s.toString());
                }
            });
            TextView tv_item_name = (TextView) v.findViewById(R.id.tv_item_name);
            tv_item_name.setText(pimMap.getProductName());
            ll_order_itemDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Deleting removes the view and the entries in both maps; with one fewer tire,
                    // ybsm's count check lets another scan through.
                    ll_order_mjslt_items.removeView(v);
                    map_item_selected_msf.remove(key);
                    prodItemModelMapMsf.remove(key);
                    isShowItemsTitle();
                }
            });
            ll_order_mjslt_items.addView(v);
            tv_no_mjslt.setVisibility(View.GONE);
            map_item_selected_msf.put(key, v);
        }
        // Rows are added one per key, so this clears the shared map only when it came in empty.
        if (map_item_selected_msf.size() == 0) {
            prodItemModelMapMsf.clear();
        }
    }

    /**
     * 是否显示 “请添加商品” 条目
     */
    private void isShowItemsTitle() {
        // Shows the placeholder when no scanned tires remain; it never hides it, since hiding
        // happens when rows are added.
        boolean lt = false;
        lt = prodItemModelMapMsf.size() > 0;
        if (!lt) {
            tv_no_mjslt.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills the header, the rows for the original tires and, when present, the rows for the new
     * barcodes; the status switch then sets the progress icons and the audit labels.
     */
    private void setDataViews() {
        tv_mdxx.setText(employee.getShopName());
        tv_gldd.setText(axpOrderEntity.getOrderCode());
        tv_fwdh.setText(axpOrderEntity.getExtensionInsuranceCode());
        tv_lplx.setText(axpOrderEntity.getReasonDetail());
        tv_sqsj.setText(Utils.getDate(axpOrderEntity.getCreateTime(), "yyyy-MM-dd"));
        ll_content.removeAllViews();
        if (axpOrderEntity.getExtensionInsuranceInfo() != null && axpOrderEntity.getExtensionInsuranceInfo().size() > 0) {
            for (BarCodeEntity barCodeEntity : axpOrderEntity.getExtensionInsuranceInfo()) {
                View view = LayoutInflater.from(this).inflate(R.layout.hxsq_item, null);
                TextView tv_tm = (TextView) view.findViewById(R.id.tv_tm);
                TextView tv_zq = (TextView) view.findViewById(R.id.tv_zq);
                TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                CheckBox cb = (CheckBox) view.findViewById(R.id.cb);
                // These rows are read-only, so their checkboxes are hidden.
                cb.setVisibility(View.GONE);
                tv_name.setText(barCodeEntity.getProductName());
                tv_tm.setText(barCodeEntity.getBarCode());
                tv_zq.setText(barCodeEntity.getCyleNum());
                ll_content.addView(view);
            }
        }
        ll_content_ghxx.removeAllViews();
        // Existing new barcodes are only listed. Without them, status 2 opens the scan section,
        // where the submit button follows the checkbox.
        if (axpOrderEntity.getNewBarCodeInfo() != null && axpOrderEntity.getNewBarCodeInfo().size() > 0) {
            ll_ghxx.setVisibility(View.VISIBLE);
            for (BarCodeEntity barCodeEntity : axpOrderEntity.getNewBarCodeInfo()) {
                View view = LayoutInflater.from(this).inflate(R.layout.hxsq_item, null);
                TextView tv_tm = (TextView) view.findViewById(R.id.tv_tm);
                TextView tv_zq = (TextView) view.findViewById(R.id.tv_zq);
                TextView tv_name = (TextView) view.findViewById(R.id.tv_name);
                CheckBox cb = (CheckBox) view.findViewById(R.id.cb);
                cb.setVisibility(View.GONE);
                tv_name.setText(barCodeEntity.getProductName());
                tv_tm.setText(barCodeEntity.getBarCode());
                tv_zq.setText(barCodeEntity.getCyleNum());
                ll_content_ghxx.addView(view);
            }
        }else if (axpOrderEntity.getStatus()==2){
            //同意之后扫码入库
            ll_smht.setVisibility(View.VISIBLE);
            // Checking the box enables submit with the orange background; unchecking disables it
            // and greys it out.
            cb_hsjt.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked){
                        tv_qrtj.setEnabled(true);
                        tv_qrtj.setBackgroundResource(R.drawable.orange_button);
                    }else {
                        tv_qrtj.setEnabled(false);
                        tv_qrtj.setBackgroundResource(R.drawable.shape_b8b8b8_bg);
                    }
                }
            });
        }
        // Status 1 shows the first step only, 2 lights one further step, 4 lights two and 5 lights
        // three; 3 hides the progress and shows the rejection with its audit remark. Any other
        // value changes none of these views.
        switch (axpOrderEntity.getStatus()) {
            case 1:
                ll_lpjd.setVisibility(View.VISIBLE);
                iv_type.setVisibility(View.VISIBLE);
                iv_type.setImageResource(R.mipmap.sqtj);
                tv_dd.setVisibility(View.VISIBLE);
                break;
            case 2:
                ll_lpjd.setVisibility(View.VISIBLE);
                iv_mjsty.setImageResource(R.mipmap.sqyd_y);
                iv_type.setVisibility(View.VISIBLE);
                iv_type.setImageResource(R.mipmap.sqty);
                ll_shyj.setVisibility(View.VISIBLE);
                tv_ty_or_bh.setText("同意");
                break;
            case 3:
                ll_lpjd.setVisibility(View.GONE);
                ll_lpjd_bh.setVisibility(View.VISIBLE);
                ll_shyj.setVisibility(View.VISIBLE);
                iv_type.setVisibility(View.VISIBLE);
                iv_type.setImageResource(R.mipmap.sqbh);
                tv_ty_or_bh.setText("驳回");
                tv_bh_content.setVisibility(View.VISIBLE);
                // An empty audit remark leaves the rejection text as the layout sets it.
                if (!TextUtils.isEmpty(axpOrderEntity.getAuditRemark())) {
                    tv_bh_content.setText(axpOrderEntity.getAuditRemark());
                }
                break;
            case 4:
                ll_lpjd.setVisibility(View.VISIBLE);
                iv_mjsty.setImageResource(R.mipmap.sqyd_y);
                iv_mdhh.setImageResource(R.mipmap.sqyd_y);
                iv_type.setVisibility(View.VISIBLE);
                iv_type.setImageResource(R.mipmap.sqty);
                ll_shyj.setVisibility(View.VISIBLE);
                tv_ty_or_bh.setText("同意");
                break;
            case 5:
                ll_lpjd.setVisibility(View.VISIBLE);
                iv_mjsty.setImageResource(R.mipmap.sqyd_y);
                iv_mdhh.setImageResource(R.mipmap.sqyd_y);
                iv_wc.setImageResource(R.mipmap.sqyd_y);
                iv_type.setVisibility(View.VISIBLE);
                iv_type.setImageResource(R.mipmap.sqty);
                ll_shyj.setVisibility(View.VISIBLE);
                tv_ty_or_bh.setText("同意");
                break;
        }
    }

    /**
     * 换新单详情
     */
    private void ExtensionInsuranceDetail() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("换新单详情:" + response);
                if (orderDialog != null && orderDialog.isShowing()) {
                    orderDialog.dismiss();
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        // The TypeToken of a plain class resolves to AxpOrderEntity itself, so
                        // this parses Result as an object.
                        axpOrderEntity = gson.fromJson(result, new TypeToken<AxpOrderEntity>() {
                        }.getType());// 解析一个具体的Bean字段
                        if (axpOrderEntity == null) {
                            ToastUtil.show("订单信息获取失败");
                            finish();
                        } else {
                            setDataViews();
                        }
                    } else {
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    // A malformed response, e.g. one missing "Success", is only logged; the dialog
                    // is already dismissed and the views stay empty.
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                if (orderDialog != null && orderDialog.isShowing()) {
                    orderDialog.dismiss();
                }
                MLog.i(error.toString());
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                } else {
                    ToastUtil.showNetworkError(AxpHxsqDetailActivity.this);
                }
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            if (orderDialog == null) {
                orderDialog = Utils.createLoadingDialog(AxpHxsqDetailActivity.this, "获取数据中,请稍后...");
            }
            if (!orderDialog.isShowing()) {
                orderDialog.show();
            }
            String path = Urls.ExtensionInsuranceDetail;
            path = path + "?ExtensionInsuranceID=" + OrderId;
            MLog.i("换新单详情：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * 换新单扫码入库提交
     */
    private void PostExchangeBarCode() {
        HxsqBarcodeCreatEntity eim = new HxsqBarcodeCreatEntity();
        eim.setExtensionInsuranceID(axpOrderEntity.getExtensionInsuranceID());
        List<BarCodeEntity> ExchangeBarCode = new ArrayList<>();
        // Walks the rows in the order they were added and looks each barcode up in the shared map
        // for its barcode and typed lead time.
        for (String key : map_item_selected_msf.keySet()) {
            ProdItemModel pimMap = prodItemModelMapMsf.get(key);
            BarCodeEntity barCodeEntity = new BarCodeEntity();
            barCodeEntity.setBarCode(pimMap.getBarCode());
            barCodeEntity.setCyleNum(pimMap.getLeadTime());
            ExchangeBarCode.add(barCodeEntity);
        }
        // Pairs by position: the i-th scanned tire gets the detail id of the i-th original tire.
        // E.g. the first barcode scanned replaces the first tire listed; the equal-count check in
        // onViewClicked keeps the indexes in range.
        for (int i = 0; i < ExchangeBarCode.size(); i++) {
            ExchangeBarCode.get(i).setExtensionInsuranceDetailID(axpOrderEntity.getExtensionInsuranceInfo().get(i).getExtensionInsuranceDetailID());
        }
        eim.setExchangeBarCode(ExchangeBarCode);
        // The Gson string is re-parsed because the HTTP helper takes a JSONObject; if parsing
        // fails, jsonObject stays null.
        String json = gson.toJson(eim);
        MLog.i("换新单扫码入库提交：" + json);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                if (orderDialog != null && orderDialog.isShowing()) {
                    orderDialog.dismiss();
                }
                MLog.i(volleyError.toString());
                if (volleyError.networkResponse != null && volleyError.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                } else {
                    ToastUtil.showNetworkError(AxpHxsqDetailActivity.this);
                }
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                if (orderDialog != null && orderDialog.isShowing()) {
                    orderDialog.dismiss();
                }
                MLog.i("换新单扫码入库提交:" + jsonObject.toString());
                try {
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        ToastUtil.show(AxpHxsqDetailActivity.this, "提交成功!");
                        // Result code 120 lets the opening screen tell that a submission
                        // succeeded.
                        setResult(120, new Intent());
                        finish();
                    } else {
                        orderDialog.dismiss();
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
        // Without a network nothing is sent and no message is shown.
        if (Utils.isNetworkAvailable(this)) {
            if (orderDialog == null) {
                orderDialog = Utils.createLoadingDialog(AxpHxsqDetailActivity.this, "提交数据中,请稍后...");
            }
            if (!orderDialog.isShowing()) {
                orderDialog.show();
            }
            HttpVolley.sendNetworkConnectionJson(Urls.PostExchangeBarCode, jsonObject, lj, handler);
        }
    }
}
