package com.calvilia.maxxisscan.palmeshop.activity.consumption;

import android.app.Dialog;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.bean.ApptPageModel;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Employee;
import com.calvilia.maxxisscan.palmeshop.bean.MemberCard;
import com.calvilia.maxxisscan.palmeshop.bean.ProdItemModel;
import com.calvilia.maxxisscan.palmeshop.bean.SimpleOrderItem;
import com.calvilia.maxxisscan.palmeshop.bean.SimpleOrderModel;
import com.calvilia.maxxisscan.palmeshop.bean.YuYueBean;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class ConsumptionOrderActivity extends BaseTwoActivity {
    LinearLayout ll_co_cz;
    LinearLayout ll_co_kd;
    ImageView iv_right;
    LinearLayout ll_co_cphXzkh;
    ImageView iv_co_cpsb;
    LinearLayout ll_co_xzkh;
    LinearLayout ll_co_xflb;
    EditText et_co_bz;
    ImageView iv_co_bzDelete;
    GridView gv_consumption_order;
    TextView et_co_xsry;
    TextView tv_co_cp;
    TextView tv_co_kh;
    TextView tv_co_price;
    EditText et_co_dqlc;

    Dialog dialog;
    ApptPageModel apptPageModel;
    YuYueBean.ResultBean.DataBean dataBean;
    SimpleOrderModel simpleOrderModel;
    int size = 7;
    //订单编号
    String ConsumptionCode;
    //开单结果
    String kaiDanResult;
    //客户和用户
    Customer customer;
    MemberCard memberCard;
    Employee employee;
    EShop_Employee marketEmployee;
    Map<String, View> map_xflb_selected = new HashMap<>();
    LinkedHashMap<String, ProdItemModel> prodItemModelMap = new LinkedHashMap<>();

    //根据已有订单初始化界面
    private void initOrderSkip() {

        // The customer is rebuilt from the order only when it carries a plate; with no plate,
        // customer keeps whatever value it already had.
        if (simpleOrderModel.getCarCode() != null && !simpleOrderModel.getCarCode().equals("")) {
            customer = new Customer();
            customer.setId(simpleOrderModel.getConsumerId());
            customer.setName(simpleOrderModel.getConsumerName());

            customer.setConsumerId(simpleOrderModel.getConsumerId());
            customer.setConsumerName(simpleOrderModel.getConsumerName());
            customer.setShopName(simpleOrderModel.getShopName());
            customer.setCarCode(simpleOrderModel.getCarCode());

            customer.setCustCardId(simpleOrderModel.getCustCardID());
            customer.setCarId(simpleOrderModel.getCarId());
            customer.setMobile(simpleOrderModel.getMobile());
        }

        // kaiDanResult holds the order id, not a result text; UpdateConsumptionState sends it as
        // consumptionId.
        ConsumptionCode = simpleOrderModel.getOrderCode();
        kaiDanResult = simpleOrderModel.getOrderId();

        // Loads the member card only when the order has a real plate and a non-"0" card id; a
        // literal "null" plate string counts as no plate. getCustCardID() is not null-checked
        // here, so a plate with a null card id throws before reaching the else branch.
        if (simpleOrderModel.getCarCode() != null && !simpleOrderModel.getCarCode().equals("") && !simpleOrderModel.getCarCode().equals("null") && !simpleOrderModel.getCustCardID().equals("0")) {
            GetCardByCardId();
        } else {
            // Without a card lookup the plate and customer name are shown directly; the name is
            // shown without a card code suffix, unlike setKhHykViewValueOrder.
            if (customer != null && customer.getCarCode() != null && !customer.getCarCode().equals("")) {
                tv_co_cp.setText(customer.getCarCode());
                tv_co_cp.setVisibility(View.VISIBLE);
                //客户
                String kh = customer.getConsumerName();
                tv_co_kh.setText(kh);
            }

        }
        //消费项目，填充到消费列表
        addProdItemModelView();
        // Switches the screen to its read-only order view: the operate bar replaces the open-order
        // bar, customer and plate selection stop taking clicks, and the add-item grid is hidden.
        ll_co_kd.setVisibility(View.GONE);
        ll_co_cz.setVisibility(View.VISIBLE);
        ll_co_xzkh.setClickable(false);
        ll_co_cphXzkh.setClickable(false);
        iv_co_cpsb.setClickable(false);
        //销售人员
        marketEmployee = new EShop_Employee();
        marketEmployee.setEmployeeId(simpleOrderModel.getSalesMan());
        marketEmployee.setEmployeeName(simpleOrderModel.getSalesManName());
        gv_consumption_order.setVisibility(View.GONE);
        //订单备注
        if (simpleOrderModel.getURemark() != null && !simpleOrderModel.getURemark().equals("")) {
            et_co_bz.setText(simpleOrderModel.getURemark());
        }
        et_co_bz.setEnabled(false);
        iv_co_bzDelete.setVisibility(View.GONE);
        //订单金额
        tv_co_price.setText(Utils.doubleTwo(simpleOrderModel.getReceivableAmount()));
        et_co_xsry.setText(simpleOrderModel.getSalesManName());
        et_co_dqlc.setText(simpleOrderModel.getCurrentMileage());
        et_co_xsry.setEnabled(false);
        et_co_dqlc.setEnabled(false);
        // In read-only mode the top-right icon prints receipts; UpdateConsumptionState with state
        // 2 rebinds it to open member card reading.
        iv_right.setImageResource(R.mipmap.print);
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                printReceipts();
            }
        });
        // Pre-finance is queried only on the N900 model and only for an order that has a code.
        // simpleOrderModel has already been dereferenced above, so the null test here never fails.
        if (Utils.getModel().equals("N900")) {
            if (simpleOrderModel != null && !simpleOrderModel.getOrderCode().equals("")) {
                queryPreFinance();
            }
        }
    }

    //将预约项目填充到消费列表
    private void addProdItemModelView3() {
        // Each appointment item is added with quantity 1 at its listed price and a read-only
        // amount field.
        for (int i = 0; i < apptPageModel.getContent().size(); i++) {
            ApptPageModel.ContentBean bean = apptPageModel.getContent().get(i);
            //添加到集合
            final ProdItemModel prodItemModel = new ProdItemModel();
            prodItemModel.setProdItemId(bean.getProdItemId());
            prodItemModel.setProdItemName(bean.getProductName());
            prodItemModel.setSelectNumber(1);
            prodItemModel.setPrice(String.valueOf(bean.getPrice()));
            prodItemModel.setProdType(bean.getProdItemType());
            final View v = LayoutInflater.from(this).inflate(R.layout.consumption_order_xflb, null);
            //设置消费列表值
            TextView view1 = (TextView) v.findViewById(R.id.tv_co_xflb_icon);
            TextView tv_co_xflb_name = (TextView) v.findViewById(R.id.tv_co_xflb_name);
            final EditText tv_co_xflb_money = (EditText) v.findViewById(R.id.tv_co_xflb_money);
            tv_co_xflb_money.setEnabled(false);
            final TextView tv_co_xflb_number = (TextView) v.findViewById(R.id.tv_co_xflb_number);
            final ImageView iv_co_xflb_sc = (ImageView) v.findViewById(R.id.iv_co_xflb_sc);
            tv_co_xflb_name.setText(bean.getProductName());
            tv_co_xflb_money.setText(Utils.doubleTwo(bean.getPrice()));
            setEditTextChange(tv_co_xflb_money);
            tv_co_xflb_number.setText("×" + 1);
            iv_co_xflb_sc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Each tap of remove lowers the quantity by one and reprices the row. At
                    // quantity 1 the row is dropped from the view and from both maps, which stay
                    // keyed by product item id.
                    if (prodItemModel.getSelectNumber() > 1) {
                        tv_co_xflb_number.setText("×" + (prodItemModel.getSelectNumber() - 1));
                        prodItemModel.setSelectNumber(prodItemModel.getSelectNumber() - 1);
                        if (memberCard != null) {
                            if (prodItemModel.getProdType().equals("服务")) {
                                // Member discounts are integer percentages applied by product type
                                // "服务" (service) versus all others. Example: price 120, quantity
                                // 2, discount 85 gives 120 × 2 × 85 / 100 = 204.00. A non-integer
                                // discount string makes parseInt throw.
                                tv_co_xflb_money.setText(Utils.doubleTwo(((Double.parseDouble(prodItemModel.getPrice())) * prodItemModel.getSelectNumber() * Integer.parseInt(memberCard.getServiceDiscount())) / 100));
                            } else {
                                tv_co_xflb_money.setText(Utils.doubleTwo(((Double.parseDouble(prodItemModel.getPrice())) * prodItemModel.getSelectNumber() * Integer.parseInt(memberCard.getPartsDiscount())) / 100));
                            }
                        } else {
                            tv_co_xflb_money.setText(Utils.doubleTwo(((Double.parseDouble(prodItemModel.getPrice())) * prodItemModel.getSelectNumber())));
                        }
                    } else {
                        map_xflb_selected.remove(prodItemModel.getProdItemId());
                        ll_co_xflb.removeView(v);
                        prodItemModelMap.remove(prodItemModel.getProdItemId());
                    }
                    // The total is recalculated after every decrement or removal so the order
                    // amount stays in step with the rows.
                    calculateTotalPrice();
                }
            });
            ll_co_xflb.addView(v);
            // Both maps use the product item id as key, so a repeated id replaces the earlier
            // entry. The earlier view stays in the layout but can no longer be reached through the
            // map.
            map_xflb_selected.put(bean.getProdItemId(), v);
            prodItemModelMap.put(bean.getProdItemId(), prodItemModel);
        }
    }

    private void addProdItemModelView2() {
        // Same filling as addProdItemModelView3, but it reads the appointment list from dataBean.
        for (int i = 0; i < dataBean.getContent().size(); i++) {
            final YuYueBean.ResultBean.DataBean.ContentBean bean = dataBean.getContent().get(i);
            //添加到集合
            final ProdItemModel prodItemModel = new ProdItemModel();
            prodItemModel.setProdItemId(bean.getProdItemId());
            prodItemModel.setProdItemName(bean.getProductName());
            prodItemModel.setSelectNumber(1);
            prodItemModel.setPrice(String.valueOf(bean.getPrice()));
            prodItemModel.setProdType(bean.getProdItemType());
            final View v = LayoutInflater.from(this).inflate(R.layout.consumption_order_xflb, null);
            //设置消费列表值
            TextView tv_co_xflb_icon = (TextView) v.findViewById(R.id.tv_co_xflb_icon);
            TextView tv_co_xflb_name = (TextView) v.findViewById(R.id.tv_co_xflb_name);
            final EditText tv_co_xflb_money = (EditText) v.findViewById(R.id.tv_co_xflb_money);
            tv_co_xflb_money.setEnabled(false);
            final TextView tv_co_xflb_number = (TextView) v.findViewById(R.id.tv_co_xflb_number);
            final ImageView iv_co_xflb_sc = (ImageView) v.findViewById(R.id.iv_co_xflb_sc);
            tv_co_xflb_name.setText(bean.getProductName());
            tv_co_xflb_money.setText(Utils.doubleTwo((bean.getPrice())));
            setEditTextChange(tv_co_xflb_money);
            tv_co_xflb_number.setText("×" + 1);
            iv_co_xflb_sc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (prodItemModel.getSelectNumber() > 1) {
                        tv_co_xflb_number.setText("×" + (prodItemModel.getSelectNumber() - 1));
                        prodItemModel.setSelectNumber(prodItemModel.getSelectNumber() - 1);
                        if (memberCard != null) {
                            if (prodItemModel.getProdType().equals("服务")) {
                                tv_co_xflb_money.setText(Utils.doubleTwo(((Double.parseDouble(prodItemModel.getPrice())) * prodItemModel.getSelectNumber() * Integer.parseInt(memberCard.getServiceDiscount())) / 100));
                            } else {
                                tv_co_xflb_money.setText(Utils.doubleTwo(((Double.parseDouble(prodItemModel.getPrice())) * prodItemModel.getSelectNumber() * Integer.parseInt(memberCard.getPartsDiscount())) / 100));
                            }
                        } else {
                            tv_co_xflb_money.setText(Utils.doubleTwo(((Double.parseDouble(prodItemModel.getPrice())) * prodItemModel.getSelectNumber())));
                        }
                    } else {
                        map_xflb_selected.remove(prodItemModel.getProdItemId());
                        ll_co_xflb.removeView(v);
                        prodItemModelMap.remove(prodItemModel.getProdItemId());
                    }
                    calculateTotalPrice();
                }
            });
            ll_co_xflb.addView(v);
            map_xflb_selected.put(bean.getProdItemId(), v);
            prodItemModelMap.put(bean.getProdItemId(), prodItemModel);
        }
    }

    private void addProdItemModelView() {
        //将订单项目填充到消费列表
        for (int i = 0; i < simpleOrderModel.getItems().size(); i++) {
            final SimpleOrderItem soi = simpleOrderModel.getItems().get(i);
            //添加到集合
            final ProdItemModel prodItemModel = new ProdItemModel();
            prodItemModel.setProdItemId(soi.getProdItemId());
            prodItemModel.setProdItemName(soi.getProductName());
            // The quantity comes from the order and must be an integer string, or parseInt throws.
            // The row shows the order's total amount, while later recalculation uses the old unit
            // price.
            prodItemModel.setSelectNumber(Integer.parseInt(soi.getSaleNum()));
            prodItemModel.setPrice(soi.getOldPrice());
            prodItemModel.setProdType(soi.getProdCateName());
            prodItemModel.setDetailsId(soi.getOrderProductId());
            //设置消费列表值
            final View v = LayoutInflater.from(this).inflate(R.layout.consumption_order_xflb, null);
            TextView tv_co_xflb_icon = (TextView) v.findViewById(R.id.tv_co_xflb_icon);
            TextView tv_co_xflb_name = (TextView) v.findViewById(R.id.tv_co_xflb_name);
            final EditText tv_co_xflb_money = (EditText) v.findViewById(R.id.tv_co_xflb_money);
            tv_co_xflb_money.setEnabled(false);
            final TextView tv_co_xflb_number = (TextView) v.findViewById(R.id.tv_co_xflb_number);
            final ImageView iv_co_xflb_sc = (ImageView) v.findViewById(R.id.iv_co_xflb_sc);
            // Order items start without the remove control; it is shown again for every row when
            // the state changes to 2.
            iv_co_xflb_sc.setVisibility(View.GONE);
            tv_co_xflb_name.setText(soi.getProductName());
            tv_co_xflb_money.setText(Utils.doubleTwo(soi.getTotalAmount()));
            setEditTextChange(tv_co_xflb_money);
            tv_co_xflb_number.setText("×" + soi.getSaleNum());
            // The icon reflects how many employees are assigned: 1 to 3 get pg_1 to pg_3, any
            // other count keeps the layout default.
            if (soi.getEmployees().size() == 1) {
                tv_co_xflb_icon.setBackgroundResource(R.mipmap.pg_1);
            } else if (soi.getEmployees().size() == 2) {
                tv_co_xflb_icon.setBackgroundResource(R.mipmap.pg_2);
            } else if (soi.getEmployees().size() == 3) {
                tv_co_xflb_icon.setBackgroundResource(R.mipmap.pg_3);
            }
            iv_co_xflb_sc.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (prodItemModel.getSelectNumber() > 1) {
                        tv_co_xflb_number.setText("×" + (prodItemModel.getSelectNumber() - 1));
                        prodItemModel.setSelectNumber(prodItemModel.getSelectNumber() - 1);
                        if (memberCard != null) {
                            if (prodItemModel.getProdType().equals("服务")) {
                                tv_co_xflb_money.setText(Utils.doubleTwo(((Double.parseDouble(prodItemModel.getPrice())) * prodItemModel.getSelectNumber() * Integer.parseInt(memberCard.getServiceDiscount())) / 100));
                            } else {
                                tv_co_xflb_money.setText(Utils.doubleTwo(((Double.parseDouble(prodItemModel.getPrice())) * prodItemModel.getSelectNumber() * Integer.parseInt(memberCard.getPartsDiscount())) / 100));
                            }
                        } else {
                            tv_co_xflb_money.setText(Utils.doubleTwo(((Double.parseDouble(prodItemModel.getPrice())) * prodItemModel.getSelectNumber())));
                        }
                    } else {
                        map_xflb_selected.remove(prodItemModel.getProdItemId());
                        ll_co_xflb.removeView(v);
                        prodItemModelMap.remove(prodItemModel.getProdItemId());
                    }
                    calculateTotalPrice();
                }
            });
            ll_co_xflb.addView(v);
            map_xflb_selected.put(soi.getProdItemId(), v);
            prodItemModelMap.put(soi.getProdItemId(), prodItemModel);
        }
    }

    /**
     * 订单页显示客户和会员卡
     */
    private void setKhHykViewValueOrder() {
        // This method needs a non-null customer, because getCarCode is called on it without a
        // check.
        if (customer.getCarCode() != null && !customer.getCarCode().equals("")) {
            tv_co_cp.setText(customer.getCarCode());
            tv_co_cp.setVisibility(View.VISIBLE);
        }
        //客户
        String kh = customer.getConsumerName();
        //会员卡
        if (memberCard != null && memberCard.getCardCode() != null && !memberCard.getCardCode().equals("")) {
            kh = kh + "-" + memberCard.getCardCode();
        }
        tv_co_kh.setText(kh);
    }

    //修改工单状态
    private void UpdateConsumptionState(final int state) {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("修改工单状态:" + response);
                dialog.dismiss();
                // The server replies "1" on success and "-1" when the order state has already
                // changed. Any other reply, or a state other than 2, leaves the screen as it is.
                if (response.equals("1")) {
                    // State 2 makes the order editable again: it restores the open-order controls
                    // and re-enables every item row's remove button and amount field.
                    if (state == 2) {
                        ll_co_cz.setVisibility(View.GONE);
                        ll_co_kd.setVisibility(View.VISIBLE);
                        ll_co_xzkh.setClickable(true);
                        ll_co_cphXzkh.setClickable(true);
                        iv_co_cpsb.setClickable(true);
                        gv_consumption_order.setVisibility(View.VISIBLE);

                        iv_co_bzDelete.setVisibility(View.GONE);
                        et_co_bz.setEnabled(true);
                        et_co_xsry.setEnabled(true);
                        // Current mileage can be edited only when a customer is attached.
                        if (customer != null) {
                            et_co_dqlc.setEnabled(true);
                        } else {
                            et_co_dqlc.setEnabled(false);
                        }
                        for (View view : map_xflb_selected.values()) {
                            final ImageView iv_co_xflb_sc = (ImageView) view.findViewById(R.id.iv_co_xflb_sc);
                            TextView tv_co_xflb_icon = (TextView) view.findViewById(R.id.tv_co_xflb_icon);
                            // Re-enabled rows lose their employee-count icon and show the plain
                            // green round shape instead.
                            tv_co_xflb_icon.setBackgroundResource(R.drawable.green_round_shape);
                            EditText tv_co_xflb_money = (EditText) view.findViewById(R.id.tv_co_xflb_money);
                            iv_co_xflb_sc.setVisibility(View.VISIBLE);
                            tv_co_xflb_money.setEnabled(true);
                        }
                        iv_right.setImageResource(R.mipmap.co_vip1);
                        iv_right.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                Intent intent4 = new Intent(ConsumptionOrderActivity.this, MemberReadCardActivity.class);
                                startActivity(intent4);
                            }
                        });
                    }
                } else if (response.equals("-1")) {
                    ToastUtil.show(ConsumptionOrderActivity.this, "订单状态已改变，操作失败!");
                } else {
                    ToastUtil.show(ConsumptionOrderActivity.this, "修改状态失败,请重试!");
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                dialog.dismiss();
                MLog.i(error.toString());
                ToastUtil.showNetworkError(ConsumptionOrderActivity.this);
            }
        };
        // With no network, no request is sent and no message is shown. The dialog is created only
        // here, so both callbacks dismiss the dialog this call opened.
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(ConsumptionOrderActivity.this, "修改工单状态中,请稍后...");
            dialog.show();
            String path = Urls.UpdateConsumptionState;
            path += "?state=" + state;
            // Needs employee to be set and kaiDanResult to hold the order id, or the request goes
            // out with a "null" value.
            path += "&shopCode=" + employee.getShopId();
            path += "&consumptionId=" + kaiDanResult;
            path += "&companyCode=" + employee.getCompanyId();
            MLog.i("修改工单状态：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }
}
