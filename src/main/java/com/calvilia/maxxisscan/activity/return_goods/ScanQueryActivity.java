/*
 * Screen that checks one barcode with the server and shows whether it is valid, in one of two
 * modes chosen by the "type" extra. Type 0 checks the code with a GET request and returns the code
 * and the name the server sent with result code 1003. Type 1 posts the code to one of two
 * endpoints, chosen by the "isAxck" extra, and parses the reply into a ProdItemModel; on confirm
 * it adds that model to a shared map keyed by barcode and returns result code 895. A barcode whose
 * length is not 11 shows a manual-entry panel, and a resubmitted or rescanned code goes through
 * the same checks. The barCode, prodItemModel and dialog fields are shared state: each request
 * sets them before its callback or the confirm button reads them.
 */
package com.calvilia.maxxisscan.activity.return_goods;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.PhotoUploadActivity;
import com.calvilia.maxxisscan.activity.ScanActivity;
import com.calvilia.maxxisscan.activity.base.BaseActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.CustomerCarReceptionOrderActivity;
import com.calvilia.maxxisscan.palmeshop.bean.ProdItemModel;
import com.calvilia.maxxisscan.utils.LinkedHashMapShare;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:扫码查询
 */

public class ScanQueryActivity extends BaseActivity {
    /**
     * Manual-entry box. It is filled with a rejected barcode so the user can edit it, and the
     * resubmit button reads the code back from here.
     */
    @BindView(R.id.et_scan_query_barcode)
    EditText et_scan_query_barcode;
    @BindView(R.id.iv_scan_query_barcode_delete)
    ImageView iv_scan_query_barcode_delete;
    @BindView(R.id.tv_scan_query_barcode)
    TextView tv_scan_query_barcode;
    @BindView(R.id.tv_qdth)
    TextView tv_qdth;
    @BindView(R.id.tv_scan_query_state)
    TextView tv_scan_query_state;
    @BindView(R.id.tv_scan_query_accessories_name)
    TextView tv_scan_query_accessories_name;
    @BindView(R.id.tv_scan_query_state_ts)
    TextView tv_scan_query_state_ts;
    @BindView(R.id.iv_scan_query_state)
    ImageView iv_scan_query_state;
    @BindView(R.id.ll_scan_query_anew_scan)
    LinearLayout ll_scan_query_anew_scan;
    @BindView(R.id.ll_scan_query_determine)
    LinearLayout ll_scan_query_determine;
    @BindView(R.id.ll_scan_query_anew_submit)
    LinearLayout ll_scan_query_anew_submit;
    @BindView(R.id.ll_scan_query_import)
    LinearLayout ll_scan_query_import;
    @BindView(R.id.ll_result)
    LinearLayout ll_result;
    @BindView(R.id.ll_scan_query_content)
    LinearLayout ll_scan_query_content;
    //拍照上传
    @BindView(R.id.ll_scan_query_pzsc)
    LinearLayout ll_scan_query_pzsc;
    /**
     * Parses the "Result" JSON string into a ProdItemModel in both type 1 callbacks.
     */
    Gson gson;
    /**
     * Loading dialog. Each request creates a new one just before it is sent, replacing the old
     * reference, and both callbacks of that request dismiss it.
     */
    Dialog dialog;

    /**
     * Mode of the screen: 0 is the return-goods check and 1 is outbound scanning. Any other value
     * matches no switch case, so an 11-character code sends no request and the confirm and rescan
     * buttons do nothing.
     */
    private int type;//1.出库扫码
    /**
     * The current barcode. It comes from the launch intent, the manual-entry box or a rescan
     * result, and every request and confirm action reads it.
     */
    private String barCode;
    @BindView(R.id.tv_lttm_t)
    TextView tv_lttm_t;
    @BindView(R.id.tv_hwgg_t)
    TextView tv_hwgg_t;
    @BindView(R.id.tv_pjtm)
    TextView tv_pjtm;
    /**
     * Only the type 1 success callbacks set this. The confirm button stores the latest value in
     * the shared map.
     */
    private ProdItemModel prodItemModel;
    /**
     * Holds the server's "Message" only when a type 1 reply has Success true and Code 202.
     */
    String message;//返回消息提示

    /**
     * Shared map of outbound items keyed by barcode, fetched from the LinkedHashMapShare singleton
     * only when type is 1, so it stays null in type 0. It is used to reject duplicate codes on
     * resubmit and to add the confirmed item.
     */
    LinkedHashMap<String, ProdItemModel> prodItemModelMapMsf;
    /**
     * Static reference that onCreate sets to the newest instance, so code elsewhere can reach the
     * screen that is open.
     */
    public static ScanQueryActivity scanQueryActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views must be bound before anything touches the @BindView fields. The type and barCode
        // extras are then read before the mode-specific labels and the first request are chosen.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan_query);
        ButterKnife.bind(this);
        scanQueryActivity = this;
        initBaseViews();
        gson = new Gson();
        setTitle(getString(R.string.scan_query_title));
        type = getIntent().getIntExtra("type", 0);
        barCode = getIntent().getStringExtra("barCode");
        // Outbound mode relabels the screen for parts and loads the shared map now, so the later
        // duplicate check and the confirm step can use it.
        if (type == 1) {//出库带过来的数据显示不同
            tv_lttm_t.setText("配件条码");
            tv_hwgg_t.setText("配件名称");
            tv_qdth.setText("确定出库");
            tv_pjtm.setText("配件条码");
            prodItemModelMapMsf = LinkedHashMapShare.getInstance().getMemoryMapMsf();
        }
        // The barCode extra must be present, because its length is read here. The length must be
        // exactly 11: a 10-character code, for example, shows the "unrecognised" panel with the
        // code pre-filled for editing, while an 11-character code goes straight to a server check.
        if (barCode.length() != 11) {
            ll_result.setVisibility(View.VISIBLE);
            iv_scan_query_state.setImageResource(R.mipmap.scan_quer_unidentification);
            tv_scan_query_state.setText(getString(R.string.scan_quer_unidentification));
            tv_scan_query_state.setTextColor(getResources().getColor(R.color.orange));
            tv_scan_query_state_ts.setText(getString(R.string.scan_quer_unidentification_hint));

            ll_scan_query_determine.setVisibility(View.GONE);
            ll_scan_query_anew_scan.setVisibility(View.GONE);
            ll_scan_query_content.setVisibility(View.GONE);
            ll_scan_query_anew_submit.setVisibility(View.VISIBLE);
            ll_scan_query_import.setVisibility(View.VISIBLE);
            et_scan_query_barcode.setText(barCode);
        } else {
            switch (type) {
                case 0:
                    CheckBarCode();
                    break;
                case 1:
                    // "isAxck" equal to 1 selects the PostScanOutputVerification endpoint. When
                    // the extra is missing it defaults to 0, which selects ScanOutputVerification.
                    if (getIntent().getIntExtra("isAxck", 0) == 1) {//isAxck 出库验证
                        PostScanOutputVerification();
                    } else {
                        ScanOutputVerification();//扫码添加出库数组
                    }
                    break;
            }
        }
        initViews();
    }

    /**
     * Shows the delete icon only while the entry box has text and hides it when the box is empty.
     */
    private void initViews() {
        et_scan_query_barcode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() > 0) {
                    iv_scan_query_barcode_delete.setVisibility(View.VISIBLE);
                } else {
                    iv_scan_query_barcode_delete.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Routes each bound button by view id. The type field decides what the confirm and rescan
     * buttons do.
     */
    @OnClick({R.id.iv_scan_query_barcode_delete, R.id.ll_scan_query_determine, R.id.ll_scan_query_anew_scan, R.id.ll_scan_query_pzsc, R.id.ll_scan_query_anew_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_scan_query_barcode_delete:
                et_scan_query_barcode.setText("");
                break;
            case R.id.ll_scan_query_determine://确定
                switch (type) {
                    case 0://返回退货的
                        // The name is read back from the result text view, which the CheckBarCode
                        // success callback filled with the server's "Result" value.
                        String name = tv_scan_query_accessories_name.getText().toString();
                        Intent intent = new Intent(ScanQueryActivity.this, AddReturnGoodsActivity.class);
                        intent.putExtra("barCode", barCode);
                        intent.putExtra("name", name);
                        setResult(1003, intent);
                        finish();
                        break;
                    case 1://出库扫码
                        // If the barcode is already a key, put replaces its model and the
                        // insertion order of the map stays the same. The resubmit path blocks
                        // duplicates before this point.
                        prodItemModelMapMsf.put(barCode, prodItemModel);//添加出库集合
                        Intent intent1 = new Intent(ScanQueryActivity.this, CustomerCarReceptionOrderActivity.class);
                        intent1.putExtra("barCode", barCode);
                        // The caller is expected to recognise result code 895 for an added
                        // outbound item, just as it expects 1003 for a return-goods code.
                        setResult(895, intent1);
                        finish();
                        break;
                }
                break;
            // In type 0 this always opens the scanner with type 3. In type 1 it finishes with
            // result 111 when the "isJg" extra is 1, and otherwise opens the scanner with type 5.
            // Scanner results come back through onActivityResult with request code 1002.
            case R.id.ll_scan_query_anew_scan://重新扫描
                switch (type) {
                    case 0://返回退货的
                        Intent intent = new Intent(this, ScanActivity.class);
                        intent.putExtra("type", 3);
                        startActivityForResult(intent, 1002);
                        break;
                    case 1://出库扫码
                        if (getIntent().getIntExtra("isJg", 0) == 1) {//判断是否结果界面
                            setResult(111, new Intent());
                            finish();
                        } else {
                            Intent s = new Intent(this, ScanActivity.class);
                            s.putExtra("type", 5);
                            startActivityForResult(s, 1002);
                        }
                        break;
                }
                break;
            case R.id.ll_scan_query_pzsc://拍照上传
                Intent intent = new Intent(ScanQueryActivity.this, PhotoUploadActivity.class);
                startActivity(intent);
            break;
            // Resubmits the code typed in the entry box, using the same 11-character rule and the
            // same endpoint choice as onCreate.
            case R.id.ll_scan_query_anew_submit:
                barCode = et_scan_query_barcode.getText().toString();
                if (barCode.length() != 11) {
                    ToastUtil.show(ScanQueryActivity.this, "条码必须为11位");
                } else {
                    switch (type) {
                        case 0:
                            CheckBarCode();
                            break;
                        case 1:
                            // The null and size checks guard the lookup. For example, if the map
                            // already holds a key equal to the typed code, a toast is shown and no
                            // request is sent.
                            if (prodItemModelMapMsf != null && prodItemModelMapMsf.size() > 0 && prodItemModelMapMsf.containsKey(barCode)) {
                                ToastUtil.show(ScanQueryActivity.this, "轮胎条码已添加，请输入其他条码");
                            } else {
                                if (getIntent().getIntExtra("isAxck", 0) == 1) {//isAxck 出库验证
                                    PostScanOutputVerification();
                                } else {
                                    ScanOutputVerification();
                                }
                            }
                            break;
                    }
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            switch (requestCode) {
                case 1002:
                    // The scanned code replaces barCode before the length check, so every later
                    // request and confirm step uses the new code.
                    barCode = data.getStringExtra("barCode");
                    if (barCode.length() != 11) {
                        iv_scan_query_state.setImageResource(R.mipmap.scan_quer_unidentification);
                        tv_scan_query_state.setText(getString(R.string.scan_quer_unidentification));
                        tv_scan_query_state.setTextColor(getResources().getColor(R.color.orange));
                        tv_scan_query_state_ts.setText(getString(R.string.scan_quer_unidentification_hint));

                        ll_scan_query_determine.setVisibility(View.GONE);
                        ll_scan_query_anew_scan.setVisibility(View.GONE);
                        ll_scan_query_content.setVisibility(View.GONE);
                        ll_scan_query_anew_submit.setVisibility(View.VISIBLE);
                        ll_scan_query_import.setVisibility(View.VISIBLE);
                        et_scan_query_barcode.setText(barCode);
                    } else {
                        switch (type) {
                            case 0:
                                CheckBarCode();
                                break;
                            case 1:
                                // Scan results in type 1 use the same endpoint choice as onCreate,
                                // based on isAxck.
                                if (getIntent().getIntExtra("isAxck", 0) == 1) {//isAxck 出库验证
                                    PostScanOutputVerification();
                                } else {
                                    ScanOutputVerification();
                                }
                                break;
                        }
                    }
                    break;

            }
        }
    }

    /**
     * 验证条码有效性
     */
    private void CheckBarCode() {
        /**
         * 网络请求回调
         */
        NetCallBackVolley ncbv = new NetCallBackVolley() {

            public void onMyRespone(String response) {
                MLog.i("验证条码有效性:" + response);
                // The dialog is dismissed before parsing, so a JSONException, such as a missing
                // "Success" key, leaves the screen unchanged with no dialog showing and only
                // prints the stack trace.
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        ll_result.setVisibility(View.VISIBLE);
                        String Result = jsonObject.getString("Result");
                        tv_scan_query_barcode.setText(barCode);
                        tv_scan_query_accessories_name.setText(Result);
                        iv_scan_query_state.setImageResource(R.mipmap.scan_quer_success);
                        tv_scan_query_state.setText(getString(R.string.scan_query_state_success));
                        tv_scan_query_state_ts.setText(getString(R.string.scan_query_state_success_hint));
                        tv_scan_query_state.setTextColor(getResources().getColor(R.color.green_text_mayuan));

                        ll_scan_query_determine.setVisibility(View.VISIBLE);
                        ll_scan_query_anew_scan.setVisibility(View.GONE);
                        ll_scan_query_content.setVisibility(View.VISIBLE);
                        ll_scan_query_import.setVisibility(View.GONE);
                        ll_scan_query_anew_submit.setVisibility(View.GONE);
                    } else {
                        ll_result.setVisibility(View.VISIBLE);
                        String strmsg = jsonObject.getString("Message");
                        iv_scan_query_state.setImageResource(R.mipmap.scan_quer_error);
                        tv_scan_query_state.setText(getString(R.string.scan_query_state_error));
                        tv_scan_query_state.setTextColor(getResources().getColor(R.color.orange));
                        tv_scan_query_state_ts.setText(strmsg);

                        ll_scan_query_determine.setVisibility(View.GONE);
                        ll_scan_query_anew_scan.setVisibility(View.VISIBLE);
                        ll_scan_query_content.setVisibility(View.GONE);
                        ll_scan_query_import.setVisibility(View.GONE);
                        ll_scan_query_anew_submit.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                dialog.dismiss();
                // An HTTP 401 reply sends message 1001 to the inherited handler. Any other
                // failure, including one with no network response, shows the generic network-error
                // toast.
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                } else {
                    ToastUtil.showNetworkError(ScanQueryActivity.this);
                }
            }
        };

        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_getData));
            dialog.show();
            String path = Urls.CheckBarCode;
            path = path + "?barCode=" + barCode;
            MLog.i("验证条码有效性：" + path);
            // The handler is passed along with the callback, so the request helper can also post
            // to it.
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * @Description:扫码验证
     */
    private void ScanOutputVerification() {
        // The form fields are barCode, ScanType (taken from the intent, default 2) and
        // OperationType, which is fixed at "1".
        HashMap<String, String> map = new HashMap<>();
        map.put("barCode", barCode);

        map.put("ScanType", getIntent().getIntExtra("ScanType", 2) + "");
        map.put("OperationType", "1");

        MLog.i("扫码出库验证:", map.toString());
        /**
         * 网络请求回调
         */
        NetCallBackVolley ncbv = new NetCallBackVolley() {

            public void onMyRespone(String response) {
                MLog.i("扫码出库验证:" + response);
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        // A successful reply can carry Code 202 together with a notice message.
                        // The notice is saved, but the rest of the success display still runs.
                        if (jsonObject.getInt("Code") == 202) {
                            message = jsonObject.getString("Message");//表示提示消息
                        }
                        ll_result.setVisibility(View.VISIBLE);
                        prodItemModel = gson.fromJson(jsonObject.getString("Result"), ProdItemModel.class);
                        // A new item starts with one unit, both as a decimal part count and as an
                        // integer count, and its product type is set to parts before it is
                        // displayed.
                        prodItemModel.setSelectNumberPart(1.0);//默认给1条
                        prodItemModel.setSelectNumber(1);
                        prodItemModel.setProdType("配件");
                        tv_scan_query_barcode.setText(barCode);
                        // This endpoint's item name is read with getProdItemName, while
                        // PostScanOutputVerification reads getProductName.
                        tv_scan_query_accessories_name.setText(prodItemModel.getProdItemName());

                        iv_scan_query_state.setImageResource(R.mipmap.scan_quer_success);
                        tv_scan_query_state.setText(getString(R.string.scan_query_state_success));
                        tv_scan_query_state_ts.setText(getString(R.string.scan_query_state_success_hint));
                        tv_scan_query_state.setTextColor(getResources().getColor(R.color.green_text_mayuan));

                        ll_scan_query_determine.setVisibility(View.VISIBLE);
                        ll_scan_query_anew_scan.setVisibility(View.GONE);
                        ll_scan_query_content.setVisibility(View.VISIBLE);//结果显示
                        ll_scan_query_import.setVisibility(View.GONE);
                        ll_scan_query_anew_submit.setVisibility(View.GONE);
                    } else {
                        ll_result.setVisibility(View.VISIBLE);
                        String strmsg = jsonObject.getString("Message");
                        iv_scan_query_state.setImageResource(R.mipmap.scan_quer_error);
                        tv_scan_query_state.setText(getString(R.string.scan_query_state_error));
                        tv_scan_query_state.setTextColor(getResources().getColor(R.color.orange));
                        tv_scan_query_state_ts.setText(strmsg);

                        ll_scan_query_determine.setVisibility(View.GONE);
                        ll_scan_query_anew_scan.setVisibility(View.VISIBLE);
                        ll_scan_query_content.setVisibility(View.GONE);
                        ll_scan_query_import.setVisibility(View.GONE);
                        ll_scan_query_anew_submit.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                dialog.dismiss();
                // Hiding the confirm button on failure stops a model from an earlier successful
                // scan from being confirmed after this request has failed.
                ll_scan_query_determine.setVisibility(View.GONE);
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                } else {
                    ToastUtil.showNetworkError(ScanQueryActivity.this);
                }
            }
        };

        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_getData));
            dialog.show();
            // Form parameters are sent with POST. The reply is handled on the callback above,
            // which replaces prodItemModel on success.
            HttpVolley.volleStringRequestPost(Urls.ScanOutputVerification, map, ncbv);
        }
    }

    /**
     * @Description:扫码验证(isAxck)
     */
    private void PostScanOutputVerification() {
        // The "Type" field is "1" when the "isReplace" extra is 0 or missing, and "2" for any
        // other value, for example 1.
        HashMap<String, String> map = new HashMap<>();
        map.put("barCode", barCode);
        if (getIntent().getIntExtra("isReplace", 0) == 0) {//判断是否替换
            map.put("Type", "1");
        } else {
            map.put("Type", "2");
        }
        MLog.i("扫码出库验证:", map.toString());
        /**
         * 网络请求回调
         */
        NetCallBackVolley ncbv = new NetCallBackVolley() {

            public void onMyRespone(String response) {
                MLog.i("扫码出库验证:" + response);
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        if (jsonObject.getInt("Code") == 202) {
                            message = jsonObject.getString("Message");//表示提示消息
                        }
                        ll_result.setVisibility(View.VISIBLE);
                        prodItemModel = gson.fromJson(jsonObject.getString("Result"), ProdItemModel.class);
                        // The model's lead time is set from its cycle number, so the later
                        // outbound flow receives that value as the lead time.
                        prodItemModel.setLeadTime(prodItemModel.getCyleNum());
                        tv_scan_query_barcode.setText(barCode);
                        tv_scan_query_accessories_name.setText(prodItemModel.getProductName());
                        iv_scan_query_state.setImageResource(R.mipmap.scan_quer_success);
                        tv_scan_query_state.setText(getString(R.string.scan_query_state_success));
                        tv_scan_query_state_ts.setText(getString(R.string.scan_query_state_success_hint));
                        tv_scan_query_state.setTextColor(getResources().getColor(R.color.green_text_mayuan));
                        ll_scan_query_determine.setVisibility(View.VISIBLE);
                        ll_scan_query_anew_scan.setVisibility(View.GONE);
                        ll_scan_query_content.setVisibility(View.VISIBLE);//结果显示
                        ll_scan_query_import.setVisibility(View.GONE);
                        ll_scan_query_anew_submit.setVisibility(View.GONE);
                    } else {
                        ll_result.setVisibility(View.VISIBLE);
                        String strmsg = jsonObject.getString("Message");
                        iv_scan_query_state.setImageResource(R.mipmap.scan_quer_error);
                        tv_scan_query_state.setText(getString(R.string.scan_query_state_error));
                        tv_scan_query_state.setTextColor(getResources().getColor(R.color.orange));
                        tv_scan_query_state_ts.setText(strmsg);

                        ll_scan_query_determine.setVisibility(View.GONE);
                        ll_scan_query_anew_scan.setVisibility(View.VISIBLE);
                        ll_scan_query_content.setVisibility(View.GONE);
                        ll_scan_query_import.setVisibility(View.GONE);
                        ll_scan_query_anew_submit.setVisibility(View.GONE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                dialog.dismiss();
                // As in the other outbound check, a failed request hides confirm so an earlier
                // item cannot be added by mistake.
                ll_scan_query_determine.setVisibility(View.GONE);
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                } else {
                    ToastUtil.showNetworkError(ScanQueryActivity.this);
                }
            }
        };

        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_getData));
            dialog.show();
            // Uses the same callback pattern as ScanOutputVerification, but sends the map to a
            // different URL with different fields.
            HttpVolley.volleStringRequestPost(Urls.PostScanOutputVerification, map, ncbv);
        }
    }
}
