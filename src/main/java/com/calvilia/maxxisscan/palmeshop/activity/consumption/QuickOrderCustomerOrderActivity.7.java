package com.calvilia.maxxisscan.palmeshop.activity.consumption;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Consumption_Entity;
import com.calvilia.maxxisscan.palmeshop.bean.ProdItemModel;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import com.calvilia.maxxisscan.view.SwipeMenuLayout;
import java.util.LinkedHashMap;

public class QuickOrderCustomerOrderActivity extends BaseTwoActivity {

    LinkedHashMap<String, View> map_item_selected = new LinkedHashMap<>();
    LinkedHashMap<String, ProdItemModel> prodItemModelMap;
    Dialog dialog;
    Gson gson;
    LinearLayout ll_qoco_car;
    RelativeLayout rl_qoco_kd;
    LinearLayout ll_quick_order_pay;//结账
    TextView tv_order_xsgw;
    TextView tv_qoco_yh;//选择优惠
    ImageView iv_qoco_cl;
    ImageView iv_qoco_hyk;
    EditText et_qoco_jdlc, et_qoco_xcbylc,et_qoco_bz;//里程,下次保养里程,备注
    TextView et_quick_order_time;//到店时间
    ImageView iv_quick_order_time;//到店时间按钮
    LinearLayout ll_qoco_orderMenu;//底部菜单栏
    LinearLayout ll_qoco_kdMenu;
    ScrollView sv_order;//维保项目

    ImageView iv_print;//打印小票

    Employee employee;
    String kaiDanResult;

    /**
     * 修改工单状态,状态为2时恢复编辑界面
     */
    private void UpdateConsumptionState(final int state) {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("修改工单状态:" + response);
                dialog.dismiss();
                // Only the literal "1" counts as success. "-1" is passed over silently, and any
                // other reply shows the retry toast. Whatever the reply, the loading dialog is
                // dismissed first so it never stays on screen.
                if (response.equals("1")) {
                    // Only state 2 reopens editing here. For other states a "1" reply changes
                    // nothing on screen, so the caller must handle the view for those states.
                    if (state == 2) {
                        ll_qoco_car.setEnabled(true);
                        iv_qoco_cl.setVisibility(View.VISIBLE);
                        iv_qoco_hyk.setVisibility(View.VISIBLE);
                        for (View v : map_item_selected.values()) {
                            LinearLayout ll_order_update = (LinearLayout) v.findViewById(R.id.ll_order_update);
                            ll_order_update.setVisibility(View.VISIBLE);
                            v.setEnabled(true);
                        }
                        et_qoco_jdlc.setEnabled(true);
                        et_qoco_xcbylc.setEnabled(true);
                        tv_qoco_yh.setEnabled(true);
                        tv_order_xsgw.setEnabled(true);
                        ll_qoco_orderMenu.setVisibility(View.GONE);
                        ll_qoco_kdMenu.setVisibility(View.VISIBLE);
                        rl_qoco_kd.setVisibility(View.VISIBLE);
                        ll_quick_order_pay.setVisibility(View.VISIBLE);
                        iv_print.setVisibility(View.GONE);
                        et_quick_order_time.setEnabled(true);
                        iv_quick_order_time.setVisibility(View.VISIBLE);
                        et_qoco_bz.setEnabled(true);
                        // This is a second pass over the same selected item views. Besides showing
                        // the edit bar again, it re-enables swiping on each row's SwipeMenuLayout
                        // so items can be edited or removed.
                        for (View view : map_item_selected.values()) {
                            LinearLayout ll_order_update = (LinearLayout) view.findViewById(R.id.ll_order_update);
                            ll_order_update.setVisibility(View.VISIBLE);
                            final SwipeMenuLayout sml_coi = (SwipeMenuLayout) view.findViewById(R.id.sml_coi);
                            sml_coi.setSwipeEnable(true);
                        }
                        // The cast assumes the ScrollView's parent is a FrameLayout, or this
                        // throws ClassCastException. The 210 px bottom margin keeps the order list
                        // clear of the billing menu and pay bar that were just made visible. The
                        // value is in pixels, not dp.
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) sv_order.getLayoutParams();
                        layoutParams.setMargins(0, 0, 0, 210);
                        sv_order.setLayoutParams(layoutParams);
                    }
                } else if (!response.equals("-1")) {
                    ToastUtil.show(QuickOrderCustomerOrderActivity.this, "修改状态失败,请重试!");
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                dialog.dismiss();
                MLog.i(error.toString());
                ToastUtil.showNetworkError(QuickOrderCustomerOrderActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(QuickOrderCustomerOrderActivity.this)) {
            // The dialog field is replaced on every call, so two overlapping requests would leave
            // the first dialog with no reference. If no network is available, no dialog is shown
            // and the callback never runs.
            dialog = Utils.createLoadingDialog(QuickOrderCustomerOrderActivity.this, "修改工单状态中,请稍后...");
            dialog.show();
            String path = Urls.UpdateConsumptionState;
            path += "?state=" + state;
            path += "&shopCode=" + employee.getShopId();
            // kaiDanResult is used as the order id. If it is still null, the URL carries the text
            // "null".
            path += "&consumptionId=" + kaiDanResult;
            path += "&companyCode=" + employee.getCompanyId();
            MLog.i("修改工单状态：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * 修改工单状态(不显示加载框)
     */
    private void UpdateConsumptionStateDestroy(final int state) {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("修改工单状态:" + response);
                if (response.equals("1")) {}
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.UpdateConsumptionState;
            path += "?state=" + state;
            path += "&shopCode=" + employee.getShopId();
            path += "&consumptionId=" + kaiDanResult;
            path += "&companyCode=" + employee.getCompanyId();
            MLog.i("修改工单状态：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * 获取订单明细,更新项目的明细id
     */
    private void getConsumptionDetails() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取订单数据:" + response);
                // An empty reply means there are no details, and the items are left untouched. A
                // reply that is not valid JSON would make Gson throw here.
                if (!response.equals("")) {
                    EShop_Consumption_Entity eShop_Consumption_Entity = gson.fromJson(response, EShop_Consumption_Entity.class);
                    // The product and service lists are each scanned against every item in
                    // prodItemModelMap. The cost is list size times map size, which is fine for
                    // the few items on one order. A null list from the server would throw.
                    for (int i = 0; i < eShop_Consumption_Entity.getEShop_Consumption_Details_Prod().size(); i++) {
                        for (ProdItemModel prodItemModel : prodItemModelMap.values()) {
                            // equals is called on the server-side id, so a null productId or
                            // serverId in the reply would throw a NullPointerException.
                            if (eShop_Consumption_Entity.getEShop_Consumption_Details_Prod().get(i).getProductId().equals(prodItemModel.getProdItemId())) {
                                prodItemModel.setDetailsId(eShop_Consumption_Entity.getEShop_Consumption_Details_Prod().get(i).getDetailsProdId());
                            }
                        }
                    }
                    for (int i = 0; i < eShop_Consumption_Entity.getEShop_Consumption_Details_Serv().size(); i++) {
                        for (ProdItemModel prodItemModel : prodItemModelMap.values()) {
                            if (eShop_Consumption_Entity.getEShop_Consumption_Details_Serv().get(i).getServerId().equals(prodItemModel.getProdItemId())) {
                                prodItemModel.setDetailsId(eShop_Consumption_Entity.getEShop_Consumption_Details_Serv().get(i).getDetailsServId());
                            }
                        }
                    }
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetConsumptionDetails + "?consumptionId=" + kaiDanResult;
            MLog.i("获取订单数据：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }


    /**
     * 作废单据
     */
    private void CancellationCon() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                dialog.dismiss();
                if (response.equals("1")) {
                    ToastUtil.show(QuickOrderCustomerOrderActivity.this, "作废单据成功!");
                    finish();
                } else {
                    ToastUtil.show(QuickOrderCustomerOrderActivity.this, "作废单据失败!");
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                dialog.dismiss();
                MLog.i(error.toString());
                ToastUtil.showNetworkError(QuickOrderCustomerOrderActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(QuickOrderCustomerOrderActivity.this)) {
            dialog = Utils.createLoadingDialog(QuickOrderCustomerOrderActivity.this, "请稍后...");
            dialog.show();
            String path = Urls.CancellationCon;
            // Unlike the other endpoints, this parameter is spelled consumptionID with a capital
            // ID, and it is sent without shop or company codes.
            path += "?consumptionID=" + kaiDanResult;
            MLog.i("修改工单：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }
}
