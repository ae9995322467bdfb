package com.calvilia.maxxisscan.palmeshop.activity.consumption;

import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.adapter.DialogEmployeeNameAdapter;
import com.calvilia.maxxisscan.palmeshop.bean.Car;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Employee;
import com.calvilia.maxxisscan.palmeshop.bean.MemberCard;
import com.calvilia.maxxisscan.palmeshop.bean.ProdItemModel;
import com.calvilia.maxxisscan.utils.Arith;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

public class QuickOrderCustomerOrderActivity extends BaseTwoActivity {

    Gson gson;
    List<Car> carList;
    List<MemberCard> memberCardList;
    AlertDialog AlertDialog;
    EShop_Employee marketEmployee;
    Customer customer;
    Dialog dialog;
    Employee employee;
    MemberCard memberCard;

    TextView tv_order_xsgw;

    List<EShop_Employee> employees;

    LinkedHashMap<String,View> map_item_selected=new LinkedHashMap<>();

    /**
     * Loads the customer's cars first, then chains to GetCard. The loading dialog opened here
     * stays up until the card request finishes or any step fails.
     */
    private void getCar() {
        HashMap<String, String> map = new HashMap<>();
        map.put("Type", "2");
        map.put("Id", customer.getConsumerId());
        map.put("Code", "");
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取车辆信息:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        carList = gson.fromJson(result, new TypeToken<List<Car>>() {
                        }.getType());
                        //获取会员卡
                        GetCard();
                    } else {
                        dialog.dismiss();
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    dialog.dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                dialog.dismiss();
                ToastUtil.showNetworkError(QuickOrderCustomerOrderActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            //开始加载数据
            dialog = Utils.createLoadingDialog(this, "加载数据中...");
            dialog.show();
            HttpVolley.sendNetworkConnection(Urls.GetCar, map, ncbv, handler);
        }

    }

    /**
     * Shows no dialog of its own; it relies on the dialog created in getCar, which every callback
     * path here dismisses.
     */
    private void GetCard() {
        HashMap<String, String> map = new HashMap<>();
        map.put("Type", "2");
        map.put("Id", customer.getConsumerId());
        map.put("Code", "");
        // HasItem=true asks for the cards together with their items.
        map.put("HasItem", "true");
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                dialog.dismiss();
                MLog.i("获取客户会员卡：" + response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        memberCardList = gson.fromJson(result, new TypeToken<List<MemberCard>>() {
                        }.getType());
                        // memberCardList is dereferenced before the inner null check, so an empty
                        // list is the only case that reaches the else branch.
                        if (memberCardList.size() > 0) {
                            if (memberCardList != null && memberCardList.size() > 0) {
                                for (int i1 = 0; i1 < memberCardList.size(); i1++) {
                                    // Marks the card matching the customer's card code as selected
                                    // and keeps it in memberCard for discount defaults. If several
                                    // match, the last one wins.
                                    if (memberCardList.get(i1).getCardCode().equals(customer.getCardCode())) {
                                        memberCard = memberCardList.get(i1);
                                        memberCardList.get(i1).setSelect(true);
                                    }
                                }
                            }
                            // The loading dialog was already dismissed at the top of this
                            // callback, so both branches only need to fill in the views.
                            initViewsData();
                        } else {
                            initViewsData();
                            dialog.dismiss();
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
                    dialog.dismiss();
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                dialog.dismiss();
                MLog.i(error.toString());
                ToastUtil.showNetworkError(QuickOrderCustomerOrderActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            //开始加载数据
            HttpVolley.sendNetworkConnection(Urls.GetCard, map, ncbv, handler);
        }
    }

    private void showUpdateItem(ProdItemModel prodItemModel, String UnitPrice) {
        AlertDialog builder = new AlertDialog.Builder(this).create();
        builder.setView(LayoutInflater.from(this).inflate(R.layout.quick_order_customer_order_update_item, null));
        builder.show();
        // The content view is set again after show(), and the views below are looked up only after
        // that, so the lookups find the widgets in the window that is actually displayed.
        builder.getWindow().setContentView(R.layout.quick_order_customer_order_update_item);

        TextView tv_item_sccjj = (TextView) builder.findViewById(R.id.tv_item_sccjj);
        tv_item_sccjj.setText(Utils.doubleTwo(UnitPrice));
        TextView tv_item_name = (TextView) builder.findViewById(R.id.tv_item_name);
        tv_item_name.setText(prodItemModel.getProdItemName());
        final EditText tv_item_zkse = (EditText) builder.findViewById(R.id.tv_item_zkse);
        final EditText tv_item_remark = (EditText) builder.findViewById(R.id.tv_item_remark);
        final TextView tv_item_kykc = (TextView) builder.findViewById(R.id.tv_item_kykc);
        // Available stock is StoreNum minus LockNum, e.g. 10 in store with 3 locked shows 7.0. It
        // is shown for parts only; the row is hidden for services below.
        tv_item_kykc.setText("" + Arith.sub(Utils.getDouble(prodItemModel.getStoreNum()),Utils.getDouble(prodItemModel.getLockNum())));
        LinearLayout ll_item_kykc = (LinearLayout) builder.findViewById(R.id.ll_item_kykc);
        tv_item_remark.setText(prodItemModel.getRemark());
        //如果折扣不为空，表示这个商品设置过折扣
        if (prodItemModel.getDiscount() != null && !prodItemModel.getDiscount().equals("")) {
            tv_item_zkse.setText(prodItemModel.getDiscount());
        } else {
            //如果折扣为空，表示这个商品没有单独设置过，那么就去调用默认的会员卡折扣。
            //此时需要判断会员卡是否为空
            if (memberCard != null && memberCard.getId() != null) {
                //会员卡优免
                if (prodItemModel.getPreferential()) {
                    tv_item_zkse.setText(prodItemModel.getDiscount());
                    tv_item_zkse.setEnabled(false);
                } else {
                    // Services take the card's service discount; every other type takes the parts
                    // discount.
                    if (prodItemModel.getProdType().equals("服务")) {
                        tv_item_zkse.setText(memberCard.getServiceDiscount());
                    } else {
                        tv_item_zkse.setText(memberCard.getPartsDiscount());
                    }
                }
            } else {
                // With no member card, the default discount is 100, meaning full price.
                tv_item_zkse.setText("100");
            }
        }

        final EditText tv_item_gs = (EditText) builder.findViewById(R.id.tv_item_gs);
        tv_item_gs.setText(prodItemModel.getWorkHour());
        final EditText tv_item_sl = (EditText) builder.findViewById(R.id.tv_item_sl);
        if (prodItemModel.getProdType().equals("服务")) {
            tv_item_sl.setInputType(InputType.TYPE_CLASS_NUMBER);
            tv_item_sl.setText("" + prodItemModel.getSelectNumber());
            ll_item_kykc.setVisibility(View.GONE);
        } else {
            tv_item_sl.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
            tv_item_sl.setText(Utils.doubleTwo(Double.valueOf(prodItemModel.getSelectNumberPart())));
        }

        final EditText tv_item_sjdj = (EditText) builder.findViewById(R.id.tv_item_sjdj);
        tv_item_sjdj.setText(prodItemModel.getActualUnitPrice());
        final TextView tv_item_xj = (TextView) builder.findViewById(R.id.tv_item_xj);
        // The initial subtotal is quantity times actual unit price, rounded to two places, e.g. 3
        // × 12.5 = 37.50.
        tv_item_xj.setText(Utils.formatFloatNumber(Arith.round(Utils.getDouble(tv_item_sl.getText().toString()) * Utils.getDouble(tv_item_sjdj.getText().toString()),2)));
        // Member gift kit items cannot have their discount or actual price edited.
        if (prodItemModel.getIsVip()) {//表示这个套件是会员礼品套件
            tv_item_zkse.setEnabled(false);
            tv_item_sjdj.setEnabled(false);
        }
        tv_item_sl.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String temp = editable.toString();
                // 保留两位小数
                int posDot = temp.indexOf(".");
                // Keeps at most two decimal places. When a third digit is typed, only the
                // character at posDot+3 is removed, e.g. "1.234" becomes "1.23". A leading dot
                // (posDot 0) is not trimmed here.
                if (posDot > 0) {
                    if (temp.length() - posDot - 1 > 2) {
                        editable.delete(posDot + 3, posDot + 4);
                    }
                }
                String sl = editable.toString();
                // An empty quantity or one starting with "." shows a subtotal of 0.00 instead of
                // parsing the text.
                if (sl.equals("") || sl.substring(0, 1).equals(".")) {
                    tv_item_xj.setText("0.00");
                } else {
                    //数量
                    double intsl = 0;
                    try {
                        intsl = Utils.getDouble(tv_item_sl.getText().toString());
                    } catch (Exception e) {
                        intsl = 0;
                    }
                    //实际单价
                    double dsjdj = 0;
                    try {
                        dsjdj = Utils.getDouble(tv_item_sjdj.getText().toString());
                    } catch (Exception e) {
                        dsjdj = 0;
                    }
                    tv_item_xj.setText(Utils.formatFloatNumber(Arith.round(Arith.mul(intsl, dsjdj),2)));
                }
            }
        });
        tv_item_sjdj.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String sjdj = editable.toString();

                // Clearing the actual unit price, or starting it with ".", resets both the
                // subtotal and the discount field to zero.
                if (sjdj.equals("") || sjdj.substring(0, 1).equals(".")) {
                    tv_item_xj.setText("0.00");
                    tv_item_zkse.setText("0");
                } else {
                    double sl = 0;
                    try {
                        sl = Utils.getDouble(tv_item_sl.getText().toString());
                    } catch (Exception e) {
                        sl = 0;
                    }
                    //实际单价
                    double dsjdj = 0;
                    try {

                        dsjdj = Utils.getDouble(tv_item_sjdj.getText().toString());
                    } catch (Exception e) {
                        dsjdj = 0;
                    }

                    // Unlike the quantity watcher, this subtotal is not rounded to two places
                    // before formatting.
                    tv_item_xj.setText(Utils.formatFloatNumber(sl * dsjdj));
                    if (Utils.getDouble(prodItemModel.getPrice()) != 0) {
                        // Discount is the actual unit price as a percentage of the list price,
                        // rounded to two places before scaling, e.g. 45 over 60 gives 0.75, shown
                        // as 75. A list price of 0 skips the division and shows 100.
                        tv_item_zkse.setText(Utils.formatFloatNumber(Arith.div(Double.parseDouble(sjdj), Double.parseDouble(prodItemModel.getPrice()), 2) * 100));
                    } else {
                        tv_item_zkse.setText("100");
                    }
                }
            }
        });
        Button cancel_btn = (Button) builder.findViewById(R.id.cancel_btn);
        cancel_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismiss();
            }
        });
        Button confirm_btn = (Button) builder.findViewById(R.id.confirm_btn);
        confirm_btn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                //校验数据
                if (tv_item_zkse.getText().toString().equals("")) {
                    ToastUtil.show(QuickOrderCustomerOrderActivity.this, "折扣不能为空!");
                } else if (tv_item_sl.getText().toString().equals("")) {
                    ToastUtil.show(QuickOrderCustomerOrderActivity.this, "数量不能为空!");
                } else if (Utils.getDouble(tv_item_sl.getText().toString()) == 0) {
                    ToastUtil.show(QuickOrderCustomerOrderActivity.this, "数量不能0!");
                } else if (tv_item_sjdj.getText().toString().equals("")) {
                    ToastUtil.show(QuickOrderCustomerOrderActivity.this, "实际单价不能为空!");
                } else {
                    //判断是否会员卡内项目。如果是则需要判断数量
                    if (prodItemModel.getTotalNumber() != null && !prodItemModel.getTotalNumber().equals("") && !tv_item_sl.getText().toString().equals("")) {
                        if (Utils.getDouble(tv_item_sl.getText().toString()) > Utils.getDouble(prodItemModel.getTotalNumber())) {
                            ToastUtil.show(QuickOrderCustomerOrderActivity.this, "数量已超出会员卡内项目剩余数量!");
                            return;
                        }
                    }
                    //更新数据
                    prodItemModel.setDiscount(tv_item_zkse.getText().toString());
                    prodItemModel.setWorkHour(tv_item_gs.getText().toString());
                    prodItemModel.setActualUnitPrice(tv_item_sjdj.getText().toString());
                    prodItemModel.setRemark(tv_item_remark.getText().toString());
                    // The row view is looked up by ProdItemId, so the item must already be in
                    // map_item_selected before this dialog is confirmed.
                    View view1 = map_item_selected.get(prodItemModel.getProdItemId());
                    TextView tv_item_number = (TextView) view1.findViewById(R.id.tv_item_number);
                    TextView tv_item_discountPrice = (TextView) view1.findViewById(R.id.tv_item_discountPrice);
                    TextView tv_item_subtotal = (TextView) view1.findViewById(R.id.tv_item_subtotal);

                    //需要修改已选中的项目
                    tv_item_discountPrice.setText(prodItemModel.getActualUnitPrice());//覆盖原有的原价
                    //同步修改数量
                    if (prodItemModel.getProdType().equals("服务")) {
                        // Service quantities are entered as whole numbers (TYPE_CLASS_NUMBER), so
                        // parseInt is expected to succeed here.
                        prodItemModel.setSelectNumber(Integer.parseInt(tv_item_sl.getText().toString()));
                        tv_item_number.setText("" + prodItemModel.getSelectNumber());
                        //重新计算小计
                        //需要更新item里面的数量
                        tv_item_subtotal.setText(Utils.doubleTwo((Double.valueOf(Utils.getDouble(tv_item_discountPrice.getText().toString()) * prodItemModel.getSelectNumber()))));
                    } else {
                        // Parts keep the decimal quantity in SelectNumberPart. SelectNumber holds
                        // the truncated whole part, e.g. 2.75 is stored as 2.
                        prodItemModel.setSelectNumberPart(Utils.getDouble(tv_item_sl.getText().toString()));
                        prodItemModel.setSelectNumber((int) (Utils.getDouble(tv_item_sl.getText().toString())));
                        tv_item_number.setText(Utils.doubleTwo(Double.valueOf(prodItemModel.getSelectNumberPart())));
                        //重新计算小计
                        //需要更新item里面的数量
                        tv_item_subtotal.setText(Utils.doubleTwo((Double.valueOf(Utils.getDouble(tv_item_discountPrice.getText().toString()) * prodItemModel.getSelectNumberPart()))));
                    }

                    //需要重新刷新总计费用
                    calculateTotalPrice();
                    builder.dismiss();
                }
            }
        });
    }

    /**
     * Fetches the last unit price this consumer was charged for the item and opens the edit dialog
     * with it. An empty or "null" result opens the dialog with 0.00.
     */
    private void GetConsumerBeforeOrderItemInfo(ProdItemModel prodItemModel, String consumerId) {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取最近一次开单金额:" + response);
                dialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        // A missing previous order comes back as an empty or literal "null"
                        // Result, which cannot be parsed as a JSON object.
                        if (result == null || result.equals("") || result.equals("null")) {
                            showUpdateItem(prodItemModel, "0.00");
                        } else {
                            JSONObject jsonObject1 = new JSONObject(result);
                            String UnitPrice = jsonObject1.getString("UnitPrice");
                            showUpdateItem(prodItemModel, UnitPrice);
                        }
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
            public void onMyErrorResponse(VolleyError error) {
                dialog.dismiss();
                MLog.i(error.toString());
                ToastUtil.showNetworkError(QuickOrderCustomerOrderActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            //开始加载数据
            dialog = Utils.createLoadingDialog(this, "获取数据中,请稍后...");
            dialog.show();
            String path = Urls.GetConsumerBeforeOrderItemInfo;
            path = path + "?prodItemId=" + prodItemModel.getProdItemId();
            path = path + "&consumerId=" + consumerId;
            //TODO :currentOrderId的作用
            path = path + "&currentOrderId=0";
            MLog.i("获取最近一次开单金额：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * Lists the employees loaded by getGetEmployeeAll. Picking the first row, the placeholder with
     * id -1, also sets marketEmployee, so a later check on its id is needed to tell that no
     * consultant was chosen.
     */
    private void dialogEmployee() {
        AlertDialog builder = new AlertDialog.Builder(this).create();
        builder.show();
        builder.getWindow().setContentView(R.layout.dialog_income_employee);
        //标题
        TextView tv_dialog_title = (TextView) builder.findViewById(R.id.tv_dialog_title);
        tv_dialog_title.setText("请选择销售顾问");
        //ListView
        ListView lv_dialog = (ListView) builder.findViewById(R.id.lv_dialog);
        //Close
        ImageView iv_dialog_close = (ImageView) builder.findViewById(R.id.iv_dialog_close);
        iv_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                builder.dismiss();
            }
        });
        //加入适配器
        DialogEmployeeNameAdapter adapter = new DialogEmployeeNameAdapter(QuickOrderCustomerOrderActivity.this, employees);
        lv_dialog.setAdapter(adapter);
        lv_dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                tv_order_xsgw.setText(employees.get(i).getEmployeeName());
                marketEmployee = employees.get(i);
                builder.dismiss();
            }
        });

    }

    /**
     * The response is a bare JSON array rather than the Success/Result envelope used elsewhere.
     * Only an empty body counts as failure.
     */
    private void getGetEmployeeAll() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取到的工作人员名字:" + response);
                if (!response.equals("")) {
                    // A placeholder with id -1 is added first so the list opens on a prompt row.
                    // employees is appended to, not cleared, so calling this twice duplicates
                    // entries.
                    EShop_Employee ee = new EShop_Employee();
                    ee.setEmployeeId("-1");
                    ee.setEmployeeName("请选择销售顾问");
                    employees.add(ee);
                    List<EShop_Employee> newEmployees = gson.fromJson(response, new TypeToken<List<EShop_Employee>>() {
                    }.getType());
                    for (int i1 = 0; i1 < newEmployees.size(); i1++) {
                        // Only employees whose status is "1" or "2" are offered.
                        if (newEmployees.get(i1).getStatus().equals("1") || newEmployees.get(i1).getStatus().equals("2")) {
                            employees.add(newEmployees.get(i1));
                        }
                    }
                } else {
                    ToastUtil.show(QuickOrderCustomerOrderActivity.this, "销售顾问数据获取失败!");
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                ToastUtil.showNetworkError(QuickOrderCustomerOrderActivity.this);
            }
        };
        //请求网络
        if (Utils.isNetworkAvailable(this)) {
            //拼接路径
            String path = Urls.GetEmployeeAll;
            // Scopes the employee list to the logged-in employee's company and shop.
            path = path + "?companyCode=" + employee.getCompanyId() + "&shopCode=" + employee.getShopId();
            MLog.i("工作人员名字：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }
}
