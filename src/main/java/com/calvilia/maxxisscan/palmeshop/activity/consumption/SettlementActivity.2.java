package com.calvilia.maxxisscan.palmeshop.activity.consumption;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.bean.AccountLabel;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Employee;
import com.calvilia.maxxisscan.utils.AnimationUtils;
import com.calvilia.maxxisscan.utils.Arith;
import com.calvilia.maxxisscan.utils.DateDialog;
import com.calvilia.maxxisscan.utils.MLog;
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

public class SettlementActivity extends BaseTwoActivity {
    @BindView(R.id.tv_settlement_orderCode)
    TextView tv_settlement_orderCode;
    @BindView(R.id.tv_settlement_ts)
    TextView tv_settlement_ts;
    @BindView(R.id.tv_settlement_count_price)
    TextView tv_settlement_count_price;
    @BindView(R.id.tv_settlement_received_price)
    TextView tv_settlement_received_price;
    @BindView(R.id.tv_settlement_price)
    TextView tv_settlement_price;
    @BindView(R.id.tv_settlement_price_two)
    TextView tv_settlement_price_two;
    @BindView(R.id.et_settlement_cash)
    EditText et_settlement_cash;
    @BindView(R.id.et_settlement_third_party_pay)
    EditText et_settlement_third_party_pay;
    @BindView(R.id.et_settlement_preferential)
    EditText et_settlement_preferential;
    @BindView(R.id.et_settlement_discount)
    EditText et_settlement_discount;
    @BindView(R.id.et_settlement_integral_maxxis)
    EditText et_settlement_integral_maxxis;
    @BindView(R.id.tv_settlement_cashier_time)
    TextView tv_settlement_cashier_time;
    @BindView(R.id.tv_settlement_cashier_personnel)
    TextView tv_settlement_cashier_personnel;
    @BindView(R.id.iv_settlement_discountDelete)
    ImageView iv_settlement_discountDelete;
    @BindView(R.id.iv_settlement_integral_delete_maxxis)
    ImageView iv_settlement_integral_delete_maxxis;
    @BindView(R.id.ll_no_settlement)
    LinearLayout ll_no_settlement;
    @BindView(R.id.ll_secondary_settlement)
    LinearLayout ll_secondary_settlement;
    @BindView(R.id.et_order_invoice_unit)
    EditText et_order_invoice_unit;
    @BindView(R.id.et_order_makeOutInvoice_money)
    EditText et_order_makeOutInvoice_money;
    @BindView(R.id.cb_order_invoice)
    CheckBox cb_order_invoice;
    @BindView(R.id.ll_settlement_pay)
    LinearLayout ll_settlement_pay;
    @BindView(R.id.ll_order_invoice)
    LinearLayout ll_order_invoice;
    Dialog dialog;
    Gson gson;
    String orderId;
    String orderCode;
    String receivableAmount;//应收合计
    String receivedAmount;//已收
    double total;
    int payType;
    String customerId;
    List<AccountLabel> weChatAccountLabel;//存放微信账户标签
    List<AccountLabel> alipayAccountLabel;//存放支付宝账户标签
    List<AccountLabel> bankCardAccountLabel;//存放银行卡账户标签
    List<AccountLabel> transferAccountLabel;//存放转账账户标签
    List<AccountLabel> remittanceAccountLabel;//存放汇款账户标签
    private boolean flag;
    private int integral_maxxis;//会员所拥有的积分
    private int ltyb;
    EShop_Employee marketEmployee;
    List<EShop_Employee> employees;
    Handler handler;
    Customer customer;
    String memberCardCode;
    private PermissionListener listener;
    Employee employee;
    BroadcastReceiver payReceiver;

    /**
     * 加载页面时执行的方法
     */
    private void initViews() {
        // The cashier defaults to the logged-in employee and the current time, and the time view
        // is disabled so it cannot be edited here.
        tv_settlement_cashier_time.setText(Utils.getCurrentTime(Utils.YYYYMMDDHHMMSS));
        tv_settlement_cashier_time.setEnabled(false);
        tv_settlement_cashier_personnel.setText(employee.getRealName());
        marketEmployee = new EShop_Employee();
        marketEmployee.setEmployeeId(employee.getId());
        marketEmployee.setEmployeeName(employee.getRealName());

        tv_settlement_orderCode.setText(orderCode);//单号
        // When payType is 1 the order has not been settled, and the full receivable is due. Any
        // other value shows the partly paid layout instead.
        if (payType == 1) {
            ll_no_settlement.setVisibility(View.VISIBLE);//未结算
            ll_secondary_settlement.setVisibility(View.GONE);//已结算
            tv_settlement_price.setText(Utils.doubleTwo(receivableAmount));
            tv_settlement_ts.setText(getString(R.string.settlement_settlement_instructions));
        } else {
            ll_secondary_settlement.setVisibility(View.VISIBLE);
            ll_no_settlement.setVisibility(View.GONE);
            tv_settlement_count_price.setText(Utils.doubleTwo(receivableAmount));
            tv_settlement_received_price.setText(Utils.doubleTwo(receivedAmount));
            // The amount still due is receivable minus received. For example, 500 receivable and
            // 200 received gives "300.00". Both views are filled so tv_settlement_price always
            // holds the base amount used by the discount and points watchers.
            String price = Utils.doubleTwo(Arith.sub(Utils.getDouble(receivableAmount), Utils.getDouble(receivedAmount)));
            tv_settlement_price_two.setText(price);
            tv_settlement_price.setText(price);
            tv_settlement_ts.setText(getString(R.string.settlement_settlement_instructions));
        }
        // The payment result receiver is registered only on the "P1N" model, listening for the
        // "sunmi.payment.L3.RESULT" action.
        if (Utils.getModel().equals("P1N")) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("sunmi.payment.L3.RESULT");
            registerReceiver(payReceiver, filter);
        }
        et_settlement_discount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Every edit made here through the Editable or setText calls this watcher again,
                // so each correction below settles over repeated passes.
                String temp = editable.toString();
                // 保留两位小数
                int posDot = temp.indexOf(".");
                // This keeps at most two decimals by deleting one character after the second
                // decimal. For example, "12.345" becomes "12.34", and the deletion re-runs the
                // watcher until no extra digits remain. A leading dot (posDot 0) is not trimmed.
                if (posDot > 0) {
                    if (temp.length() - posDot - 1 > 2) {
                        editable.delete(posDot + 1 + 2, posDot + 2 + 2);
                    }
                }

                double discount = Utils.getDouble(editable.toString());
                if (editable.length() > 0) {//输入框有值的时候,显示删除按钮
                    iv_settlement_discountDelete.setVisibility(View.VISIBLE);
                    // A discount above 100 is reset to "100", which re-enters this watcher with
                    // the capped value.
                    if (discount > 100.0) {
                        et_settlement_discount.setText("100");
                    }
                } else {
                    iv_settlement_discountDelete.setVisibility(View.GONE);
                }
                double total = Utils.getDouble(tv_settlement_price.getText().toString());
                // The discount is a percentage kept by the customer, so the preferential amount is
                // the remainder. For example, a price of 200 with discount 85 gives 200 × 0.15 =
                // "30.00".
                String preferential = Utils.doubleTwo(Arith.roundString(Arith.mul(total, (100 - discount) / 100)));
                // flag flips on every pass, and the preferential field is written only on passes
                // where it was true. Which edit actually updates the field therefore depends on
                // how many passes came before it, and the points watcher shares this same flag.
                if (flag) {
                    flag = false;
                    et_settlement_preferential.setText(preferential);
                } else {
                    flag = true;
                }
            }
        });
        cb_order_invoice.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    AnimationUtils.showAndHiddenAnimation(ll_order_invoice, AnimationUtils.AnimationState.STATE_SHOW, 200L);

                } else {
                    AnimationUtils.showAndHiddenAnimation(ll_order_invoice, AnimationUtils.AnimationState.STATE_HIDDEN, 200L);
                    // Unchecking only hides the invoice fields. Text already entered stays in
                    // them, and the toast tells the user it will not be counted.
                    if (!et_order_invoice_unit.getText().toString().equals("") || !et_order_makeOutInvoice_money.getText().toString().equals("")) {
                        ToastUtil.show(SettlementActivity.this, "取消勾选,不计算已填信息");
                    }
                }
            }
        });
        et_settlement_integral_maxxis.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field hides the delete icon and still falls through to the
                // recalculation below.
                if (TextUtils.isEmpty(s.toString())) {
                    iv_settlement_integral_delete_maxxis.setVisibility(View.GONE);
                } else {
                    iv_settlement_integral_delete_maxxis.setVisibility(View.VISIBLE);
                    // The points entered are capped at integral_maxxis, the member's balance. The
                    // return skips the recalculation because setText re-runs this watcher with the
                    // capped value, and that pass does it.
                    if (Integer.parseInt(s.toString()) > integral_maxxis) {
                        et_settlement_integral_maxxis.setText("" + integral_maxxis);
                        return;
                    }
                }
                double total = Utils.getDouble(tv_settlement_price.getText().toString());
                // The preferential amount comes from the discount field only. The points value
                // affects nothing here except the cap and the flag toggle.
                String preferential = Utils.doubleTwo(Arith.roundString(Arith.mul(total, (100 - Utils.getDouble(et_settlement_discount.getText().toString())) / 100)));
                if (flag) {
                    flag = false;
                    et_settlement_preferential.setText(preferential);
                } else {
                    flag = true;
                }

            }
        });
    }

    @OnClick({2131756453, 2131756457, 2131756464, 2131756072, 2131756071, 2131756463, 2131756447, 2131756075,
            2131756079, 2131756080, 2131756433, 2131756440, 2131755395})
    public void onViewClicked(View view) {
        // The ids in @OnClick are resource ids for the views this switch handles, so each case
        // needs its view listed there to receive clicks.
        switch (view.getId()) {
            case R.id.tv_settlement_cashier_personnel:
                dialogEmployee();
                break;
            case R.id.tv_settlement_cashier_time:
                DateDialog.showDateDialogYearMonthDay(tv_settlement_cashier_time, this);
                break;
            case R.id.iv_settlement_cashDelete:
                et_settlement_cash.setText("");
                break;
            case R.id.iv_settlement_third_party_payDelete:
                et_settlement_third_party_pay.setText("");
                break;
            case R.id.ll_settlement_third_party_pay:
                showThirdPartyPayPop(view);
                break;
            case R.id.ll_settlement_coupons:
                showCoupon(view);
                break;
            case R.id.iv_settlement_preferentialDelete:
                et_settlement_preferential.setText("");
                break;
            case R.id.iv_settlement_integral_delete_maxxis:
                et_settlement_integral_maxxis.setText("");
                break;
            case R.id.iv_settlement_discountDelete:
                et_settlement_discount.setText("");
                break;
            case R.id.ll_settlement_pay:
                // The pay button is disabled before the check starts, so a second tap cannot start
                // another payment flow while it runs.
                ll_settlement_pay.setEnabled(false);
                IsExistWeChatCarOwner();
                break;
            case R.id.ll_settlement_signature://签名
                // The signature screen is opened only once storage write permission is held.
                // Otherwise permission is requested with code 100, and the result goes through
                // onRequestPermissionsResult to listener.
                if (AndPermission.hasPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                    Intent intent = new Intent(this, SignatureActivity.class);
                    intent.putExtra("orderId", orderId);
                    startActivity(intent);
                } else {
                    AndPermission.with(this).requestCode(100).permission("android.permission.WRITE_EXTERNAL_STORAGE").send();
                }
                break;
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // 回调权限管理器。
        AndPermission.onRequestPermissionsResult(requestCode, permissions, grantResults, listener);
    }

    /**
     * 获取员工信息
     */
    private void getGetEmployeeAll() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取到的工作人员名字:" + response);
                // An empty response is treated as a failure, and the loading dialog shown by this
                // method is closed.
                if (!response.equals("")) {
                    employees.clear();
                    // Index 0 of employees is always a placeholder with id "-1" that prompts the
                    // user to pick a cashier. Real employees follow it.
                    EShop_Employee ee = new EShop_Employee();
                    ee.setEmployeeId("-1");
                    ee.setEmployeeName("请选择收银人员");
                    employees.add(ee);
                    List<EShop_Employee> newEmployees = gson.fromJson(response, new TypeToken<List<EShop_Employee>>() {
                    }.getType());
                    for (int i = 0; i < newEmployees.size(); i++) {
                        // Only employees with status "1" or "2" are offered as cashiers.
                        if (newEmployees.get(i).getStatus().equals("1") || newEmployees.get(i).getStatus().equals("2")) {
                            employees.add(newEmployees.get(i));
                        }
                    }
                    //没有客户信息或客户为本店时只取账户标签,否则先查询客户
                    if (customerId == null || customerId.equals("") || customerId.equals(employee.getShopId())) {
                        // The loading dialog stays open through this chain and is closed by
                        // whichever request finishes it, on success or on error.
                        getAccountLabels();
                    } else {
                        getCustomerById();
                    }
                } else {
                    dialog.dismiss();
                    ToastUtil.show(SettlementActivity.this, "收银人员数据获取失败!");
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                ToastUtil.showNetworkError(SettlementActivity.this);
                dialog.dismiss();
            }
        };
        // Without a network, no dialog is shown and no request is sent, so nothing after this in
        // the chain runs.
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_getData));
            dialog.show();
            employees = new ArrayList<>();
            marketEmployee = new EShop_Employee();
            String path = Urls.GetEmployeeAll;
            path = path + "?companyCode=" + employee.getCompanyId() + "&shopCode=" + employee.getShopId();

            MLog.i("工作人员名字：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * 获取账户标签
     */
    private void getAccountLabels() {
        // The label lists are created only when null and are then appended to, never cleared,
        // within this method.
        if (weChatAccountLabel == null) {
            weChatAccountLabel = new ArrayList<>();
        }
        if (alipayAccountLabel == null) {
            alipayAccountLabel = new ArrayList<>();
        }
        if (bankCardAccountLabel == null) {
            bankCardAccountLabel = new ArrayList<>();
        }
        if (remittanceAccountLabel == null) {
            remittanceAccountLabel = new ArrayList<>();
        }
        if (transferAccountLabel == null) {
            transferAccountLabel = new ArrayList<>();
        }

        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取账户标签:" + response);
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        List<AccountLabel> accountLabels = gson.fromJson(result, new TypeToken<List<AccountLabel>>() {
                        }.getType());
                        if (accountLabels != null && accountLabels.size() > 0) {
                            for (int i = 0; i < accountLabels.size(); i++) {
                                // Labels are sorted by type: 1 WeChat, 2 Alipay, 3 bank card, 6
                                // transfer, 7 remittance. Any other type is dropped.
                                switch (accountLabels.get(i).getAccountLabelType()) {
                                    case 1://微信
                                        weChatAccountLabel.add(accountLabels.get(i));
                                        break;
                                    case 2://支付宝
                                        alipayAccountLabel.add(accountLabels.get(i));
                                        break;
                                    case 3://银行卡
                                        bankCardAccountLabel.add(accountLabels.get(i));
                                        break;
                                    case 6://转账
                                        transferAccountLabel.add(accountLabels.get(i));
                                        break;
                                    case 7://汇款
                                        remittanceAccountLabel.add(accountLabels.get(i));
                                        break;
                                }
                            }
                        }
                    } else {
                        dialog.dismiss();
                        String strmsg = jsonObject.getString("Message");
                        // A failed response is passed to handler as message 2001, carrying the
                        // server's Message text.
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
                ToastUtil.showNetworkError(SettlementActivity.this);
                dialog.dismiss();
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.AccountLabels;
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * 获取客户信息
     */
    private void getCustomerById() {
        HashMap<String, String> map = new HashMap<>();
        // The lookup is by Id (Type "1"), so Code is left empty.
        map.put("Type", "1");
        map.put("Id", customerId);
        map.put("Code", "");
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取的客户信息:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        customer = gson.fromJson(result, Customer.class);
                        // Bonus points are requested before the status check, so the request is
                        // made even for a disabled customer.
                        getBonusPoints();
                        // Only status "1" continues the flow. Any other status stops it with the
                        // disabled-customer toast.
                        if (customer.getStatus().equals("1")) {
                            // A non-zero ltyb skips the member card lookup and goes straight to
                            // the account labels.
                            if (ltyb != 0) {
                                getAccountLabels();
                            } else {
                                //查询消费者是否持卡
                                if (memberCardCode != null && !memberCardCode.equals("")) {
                                    GetCard();
                                } else {
                                    getAccountLabels();
                                }

                            }

                        } else {
                            dialog.dismiss();
                            ToastUtil.show(SettlementActivity.this, "客户已被停用!");
                        }
                    } else {
                        dialog.dismiss();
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
                dialog.dismiss();
                MLog.i(error.toString());
                ToastUtil.showNetworkError(SettlementActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            HttpVolley.sendNetworkConnection(Urls.GetConsumer, map, ncbv, handler);
        } else {
            dialog.dismiss();
        }
    }
}
