package com.calvilia.maxxisscan.palmeshop.activity.consumption;

import android.app.Dialog;
import android.graphics.Color;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import cn.calmero.engine.service.aidl.IPrinterService;

import com.android.volley.VolleyError;
import com.dalsalin.pay.sdk.PayClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.calvilia.maxxisscan.palmeshop.bean.MemberCard;
import com.calvilia.maxxisscan.palmeshop.bean.ProdItemModel;
import com.calvilia.maxxisscan.utils.LianDiUtil.MagCardReaderUtil;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

// Consumption order screen: product line items, member card lookup and the member card
// selection view, plus teardown when the activity is destroyed or paused.
public class ConsumptionOrderActivity extends BaseTwoActivity {

    private static IPrinterService iPrinterService;

    Dialog dialog;

    LinearLayout ll_co_kh, ll_co_khhyk;
    TextView tv_co_cp, tv_co_kh;
    EditText et_co_dqlc;

    PopupWindow settlementPop;


    Customer customer;

    MemberCard memberCard;

    Gson gson;

    // 控制消费状态更新
    int type; // 1 为结算 2为下单
    boolean isUpdateConsumptionState = false;

    Employee employee;


    // 消费类别
    LinearLayout ll_co_xflb;

    // 已选消费类别视图
    Map<String, View> map_xflb_selected = new HashMap<String, View>();

    // 消费类别model
    LinkedHashMap<String, ProdItemModel> prodItemModelMap = new LinkedHashMap<String, ProdItemModel>();

    List<MemberCard> memberCardList = new ArrayList<>();


    private void addProdItemModel(Map<String, ProdItemModel> ppicmodel) {
        // Each incoming item is keyed by its product item id. If the key is already on screen, the
        // quantities are merged into the existing row and model. Otherwise a new row is inflated
        // and registered in both maps.
        for (final ProdItemModel pimMap : ppicmodel.values()) {
            final String key = pimMap.getProdItemId();
            if (prodItemModelMap.containsKey(key)) {
                // map_xflb_selected and prodItemModelMap hold the same keys. Every add and every
                // removal updates both, so this lookup finds the row for any key already in
                // prodItemModelMap.
                final View v = map_xflb_selected.get(key);
                final EditText tv_co_xflb_money = (EditText) v.findViewById(R.id.tv_co_xflb_money);
                final TextView tv_co_xflb_number = (TextView) v.findViewById(R.id.tv_co_xflb_number);
                final ImageView iv_co_xflb_sc = (ImageView) v.findViewById(R.id.iv_co_xflb_sc);
                final ProdItemModel pim = prodItemModelMap.get(key);
                // The label and the model both get the combined count. Example: 2 already selected
                // plus 3 incoming shows "×5" and stores 5.
                tv_co_xflb_number.setText("×" + (pim.getSelectNumber() + pimMap.getSelectNumber()));
                pim.setSelectNumber(pim.getSelectNumber() + pimMap.getSelectNumber());

                if (memberCard != null) {
                    // 此处给出会员折扣
                    if (pim.getProdType().equals("服务")) {
                        // Discounts are whole-number percentages applied to price times quantity.
                        // Example: price "80", quantity 2, service discount "90" gives
                        // 80*2*90/100.0 = 144.0. Items typed "服务" use the service discount and all
                        // other items use the parts discount.
                        tv_co_xflb_money.setText("" + Double.parseDouble(pim.getPrice()) * pim.getSelectNumber()
                                * Integer.parseInt(memberCard.getServiceDiscount()) / 100.0);
                    } else {
                        tv_co_xflb_money.setText("" + Double.parseDouble(pim.getPrice()) * pim.getSelectNumber()
                                * Integer.parseInt(memberCard.getPartsDiscount()) / 100.0);
                    }
                } else {
                    // With no member card the amount is the plain price times quantity, with no
                    // discount.
                    tv_co_xflb_money.setText("" + Double.parseDouble(pim.getPrice()) * pim.getSelectNumber());
                }
                // The existing listener is replaced rather than stacked. It now acts on the merged
                // model pim, not on the incoming pimMap.
                iv_co_xflb_sc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A tap on the delete icon lowers the count by one while it is above 1. At
                        // 1 the row is removed from the layout and from both maps instead, so a
                        // count never drops to 0 on screen.
                        if (pim.getSelectNumber() > 1) {
                            tv_co_xflb_number.setText("×" + (pim.getSelectNumber() - 1));
                            pim.setSelectNumber(pim.getSelectNumber() - 1);
                            if (memberCard != null) {
                                // 此处给出会员折扣
                                if (pim.getProdType().equals("服务")) {
                                    tv_co_xflb_money.setText("" + Double.parseDouble(pim.getPrice()) * pim.getSelectNumber()
                                            * Integer.parseInt(memberCard.getServiceDiscount()) / 100.0);
                                } else {
                                    tv_co_xflb_money.setText("" + Double.parseDouble(pim.getPrice()) * pim.getSelectNumber()
                                            * Integer.parseInt(memberCard.getPartsDiscount()) / 100.0);
                                }
                            } else {
                                tv_co_xflb_money.setText("" + Double.parseDouble(pim.getPrice()) * pim.getSelectNumber());
                            }
                        } else {
                            // All three removals must happen together. A key left in either map
                            // would send a later add of the same item down the merge branch with a
                            // stale or detached view.
                            map_xflb_selected.remove(key);
                            ll_co_xflb.removeView(v);
                            prodItemModelMap.remove(key);
                        }
                        calculateTotalPrice();
                    }
                });

            } else {
                final View v = LayoutInflater.from(this).inflate(R.layout.consumption_order_xflb, null);
                TextView tv_co_xflb_icon = (TextView) v.findViewById(R.id.tv_co_xflb_icon);
                final TextView tv_co_xflb_name = (TextView) v.findViewById(R.id.tv_co_xflb_name);
                final EditText tv_co_xflb_money = (EditText) v.findViewById(R.id.tv_co_xflb_money);
                // setEditTextChange is attached before setText below, so it is already in place
                // when the initial amount is written.
                setEditTextChange(tv_co_xflb_money);
                final TextView tv_co_xflb_number = (TextView) v.findViewById(R.id.tv_co_xflb_number);
                final ImageView iv_co_xflb_sc = (ImageView) v.findViewById(R.id.iv_co_xflb_sc);
                // The name is set only when it is non-empty, so an item without a name keeps the
                // layout's default text.
                if (pimMap.getProdItemName() != null && !pimMap.getProdItemName().equals("")) {
                    tv_co_xflb_name.setText(pimMap.getProdItemName());
                }
                if (memberCard != null) {
                    // 此处给出会员折扣
                    if (pimMap.getProdType().equals("服务")) {
                        tv_co_xflb_money.setText("" + Double.parseDouble(pimMap.getPrice()) * pimMap.getSelectNumber()
                                * Integer.parseInt(memberCard.getServiceDiscount()) / 100.0);
                    } else {
                        tv_co_xflb_money.setText("" + Double.parseDouble(pimMap.getPrice()) * pimMap.getSelectNumber()
                                * Integer.parseInt(memberCard.getPartsDiscount()) / 100.0);
                    }
                } else {
                    tv_co_xflb_money.setText("" + Double.parseDouble(pimMap.getPrice()) * pimMap.getSelectNumber());
                }
                tv_co_xflb_number.setText("×" + pimMap.getSelectNumber());
                pimMap.setSelectNumber(pimMap.getSelectNumber());
                iv_co_xflb_sc.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (pimMap.getSelectNumber() > 1) {
                            tv_co_xflb_number.setText("×" + (pimMap.getSelectNumber() - 1));
                            pimMap.setSelectNumber(pimMap.getSelectNumber() - 1);
                            if (memberCard != null) {
                                // 此处给出会员折扣
                                if (pimMap.getProdType().equals("服务")) {
                                    tv_co_xflb_money.setText("" + Double.parseDouble(pimMap.getPrice()) * pimMap.getSelectNumber()
                                            * Integer.parseInt(memberCard.getServiceDiscount()) / 100.0);
                                } else {
                                    tv_co_xflb_money.setText("" + Double.parseDouble(pimMap.getPrice()) * pimMap.getSelectNumber()
                                            * Integer.parseInt(memberCard.getPartsDiscount()) / 100.0);
                                }
                            } else {
                                tv_co_xflb_money.setText("" + Double.parseDouble(pimMap.getPrice()) * pimMap.getSelectNumber());
                            }
                        } else {
                            map_xflb_selected.remove(key);
                            ll_co_xflb.removeView(v);
                            prodItemModelMap.remove(key);
                        }
                        calculateTotalPrice();
                    }
                });
                // The row is added to the layout before both maps are updated. Every key in the
                // maps therefore has a visible row.
                ll_co_xflb.addView(v);

                map_xflb_selected.put(key, v);
                prodItemModelMap.put(key, pimMap);
            }
            // The total is recalculated once per incoming item, after either branch.
            calculateTotalPrice();
        }
    }



    /**
     * 通过 会员编号 获取会员卡信息
     */
    private void GetCardByCardId() {
        // Type "1" looks up a card by the customer's card id and asks for its items. Type "2", in
        // GetCardByCustomerId, looks up by customer id without items.
        final HashMap<String, String> map = new HashMap<String, String>();
        map.put("Type", "1");
        map.put("Id", customer.getCustCardId());
        map.put("Code", "");
        map.put("HasItem", "true");
        NetCallBackVolley ncbv = new NetCallBackVolley() {

            @Override
            public void onMyRespone(String response) {
                dialog.dismiss();
                MLog.i("获取的会员卡信息:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        // Result arrives as a JSON array text. Stripping the first and last
                        // characters turns a one-element array "[{...}]" into the single object
                        // that Gson parses as a MemberCard.
                        result = result.substring(1);
                        result = result.substring(0, result.length() - 1);

                        memberCard = gson.fromJson(result, MemberCard.class);

                        // type 1 is settlement and refreshes the customer/card view. Any other
                        // type is ordering and uses the order variant.
                        if (type == 1) {
                            setKhHykViewValue();
                        } else {
                            setKhHykViewValueOrder();
                        }

                    } else {
                        // A failed lookup is passed to the handler as what 2001, with the server's
                        // Message text as obj.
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
                ToastUtil.showNetworkError(ConsumptionOrderActivity.this);

            }
        };
        if (Utils.isNetworkAvailable(this)) {
            // The loading dialog is created only when a request is actually sent. With no network,
            // neither callback runs and no dialog is shown.
            dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_hint));
            dialog.show();
            HttpVolley.sendNetworkConnection(Urls.GetCard, map, ncbv, handler);
        }
    }

    /**
     * 通过 客户编号 获取
     */
    private void GetCardByCustomerId() {
        final HashMap<String, String> map = new HashMap<String, String>();
        map.put("Type", "2");
        map.put("Id", customer.getId());
        map.put("Code", "");
        map.put("HasItem", "false");
        NetCallBackVolley ncbv = new NetCallBackVolley() {

            @Override
            public void onMyRespone(String response) {
                dialog.dismiss();
                MLog.i("获取的会员卡信息:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");


                        // memberCardList is reassigned straight after being cleared. The clear
                        // empties the previous list object and the Gson result replaces it.
                        memberCardList.clear();
                        memberCardList = gson.fromJson(result, new TypeToken<List<MemberCard>>() {
                        }.getType());

                        // 只保留本店的会员卡
                        for (int j = 0; j < memberCardList.size(); j++) {
                            if (!memberCardList.get(j).getShopId().equals(employee.getShopId())) {
                                memberCardList.remove(j);
                                j--;
                            }
                        }
                        // When at least one card remains, the first one becomes the active card
                        // and the card picker is built. setKhHykViewValue runs either way, so the
                        // customer line shows even with no card.
                        if (memberCardList != null && memberCardList.size() > 0) {
                            memberCard = memberCardList.get(0);
                            setKhhykViewValues();
                        }
                        setKhHykViewValue();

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
                ToastUtil.showNetworkError(ConsumptionOrderActivity.this);

            }
        };
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_hint));
            dialog.show();
            HttpVolley.sendNetworkConnection(Urls.GetCard, map, ncbv, handler);
        }
    }

    /**
     * 设置客户和会员卡信息
     */
    private void setKhHykViewValue() {
        // The plate number is shown only when present. Otherwise the view keeps its existing
        // visibility.
        if (customer.getCarCode() != null && !customer.getCarCode().equals("")) {
            tv_co_cp.setText(customer.getCarCode());
            tv_co_cp.setVisibility(View.VISIBLE);
        }
        // The customer line reads "name-cardCode" when a card with a non-empty code is active, and
        // just the name otherwise.
        String kh = customer.getConsumerName();
        if (memberCard != null) {
            if (memberCard.getCardCode() != null && !memberCard.getCardCode().equals("")) {
                kh = kh + "-" + memberCard.getCardCode();
            }
        }

        tv_co_kh.setText(kh);
        // The mileage field stays disabled until customer data has been shown here.
        et_co_dqlc.setEnabled(true);

    }

    /**
     * 设置客户会员卡信息
     */
    private void setKhhykViewValues() {
        // The picker list is cleared before rebuilding, so repeated lookups do not duplicate rows.
        ll_co_kh.setBackgroundResource(R.drawable.co_kh_bg);
        ll_co_khhyk.setVisibility(View.VISIBLE);
        ll_co_khhyk.removeAllViews();
        for (int i = 0; i < memberCardList.size(); i++) {
            final MemberCard mc = memberCardList.get(i);
            View view = LayoutInflater.from(this).inflate(R.layout.consumption_order_khhyk_item, null);
            TextView tv_co_khhyk_item_mz = (TextView) view.findViewById(R.id.tv_co_khhyk_item_mz);
            TextView tv_co_khhyk_item_kh = (TextView) view.findViewById(R.id.tv_co_khhyk_item_kh);
            ImageView iv_co_khhyk_item_sfxz = (ImageView) view.findViewById(R.id.iv_co_khhyk_item_sfxz);
            // The label is "会员卡" plus a Chinese ordinal and a colon. Indexes past 8 fall through
            // the switch and get no ordinal.
            String bs = "会员卡";
            switch (i) {
                case 0:
                    bs = bs + "一";
                    break;
                case 1:
                    bs = bs + "二";
                    break;
                case 2:
                    bs = bs + "二";
                    break;
                case 3:
                    bs = bs + "三";
                    break;
                case 4:
                    bs = bs + "四";
                    break;
                case 5:
                    bs = bs + "五";
                    break;
                case 6:
                    bs = bs + "六";
                    break;
                case 7:
                    bs = bs + "七";
                    break;
                case 8:
                    bs = bs + "八";
                    break;
            }
            bs = bs + ":";
            tv_co_khhyk_item_mz.setText(bs);
            tv_co_khhyk_item_kh.setText(mc.getConsumerName() + "-" + mc.getCardCode());
            // The row at index 0 is marked selected because that card was made active before this
            // view was built.
            if (i == 0) {
                iv_co_khhyk_item_sfxz.setImageResource(R.mipmap.co_huy_select_true);
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Choosing a row makes that card active, refreshes the customer line, and
                    // collapses the picker.
                    memberCard = mc;
                    setKhHykViewValue();
                    ll_co_kh.setBackgroundColor(Color.WHITE);
                    ll_co_khhyk.setVisibility(View.GONE);
                }
            });
            ll_co_khhyk.addView(view);
        }


    }

    int size = 7;

    @Override
    protected void onDestroy() {
        // Device teardown depends on the model. On "N900" the printer service is unbound only if
        // it was bound. Every other model unbinds the card reader service.
        if (Utils.getModel().equals("N900")) {
            //解除绑定服务
            if (iPrinterService != null) {
                ConsumptionOrderActivity.this.unbindService(printerServiceConnection);
            }
        } else {
            MagCardReaderUtil.unbindDeviceService();
        }

        // The settlement popup is dismissed before the window goes away.
        if (settlementPop != null) {
            settlementPop.dismiss();
        }

        // When the consumption state was flagged for update, it is sent with argument 1 as the
        // screen is destroyed.
        if (isUpdateConsumptionState) {
            UpdateConsumptionStateDestroy(1);
        }
        super.onDestroy();
    }


    @Override
    public void onPause() {
        super.onPause();
        // On "CPOS A8" the merchant info listener is unregistered on every pause, not only at
        // destroy.
        if (Utils.getModel().equals("CPOS A8")) {
            PayClient.unreisgerMerchantInfoListener(this);
        }
    }
}
