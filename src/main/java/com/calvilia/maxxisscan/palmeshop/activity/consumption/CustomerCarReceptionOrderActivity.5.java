package com.calvilia.maxxisscan.palmeshop.activity.consumption;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Message;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.ScanActivity;
import com.calvilia.maxxisscan.activity.return_goods.ScanQueryActivity;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.bean.Car;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.calvilia.maxxisscan.palmeshop.bean.MemberCard;
import com.calvilia.maxxisscan.palmeshop.bean.OrderBringItem;
import com.calvilia.maxxisscan.palmeshop.bean.OrderHelper;
import com.calvilia.maxxisscan.palmeshop.bean.OrderLabel;
import com.calvilia.maxxisscan.palmeshop.bean.ProdItemModel;
import com.calvilia.maxxisscan.utils.Arith;
import com.calvilia.maxxisscan.utils.LinkedHashMapShare;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.SmScanUtil;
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

public class CustomerCarReceptionOrderActivity extends BaseTwoActivity {
    @BindView(R.id.tv_ccr_name)
    TextView tv_ccr_name;
    @BindView(R.id.tv_ccr_car)
    TextView tv_ccr_car;
    @BindView(R.id.ll_smck)
    LinearLayout ll_smck;
    @BindView(R.id.tv_cp)
    TextView tv_cp;
    @BindView(R.id.et_reception_car_VIN)
    EditText et_reception_car_VIN;
    @BindView(R.id.tv_no_fwxm)
    TextView tv_no_fwxm;
    @BindView(R.id.tv_no_pjxm)
    TextView tv_no_pjxm;
    @BindView(R.id.tv_khxx)
    TextView tv_khxx;
    @BindView(R.id.ll_khxx)
    LinearLayout ll_khxx;
    @BindView(R.id.tv_phone)
    TextView tv_phone;
    MemberCard memberCard;
    List<MemberCard> memberCardList;
    boolean isNewCustomer;//是否是新客户
    @BindView(R.id.ll_order_service_items)
    LinearLayout ll_order_service_items;
    @BindView(R.id.ll_order_accessories_items)
    LinearLayout ll_order_accessories_items;
    private BroadcastReceiver receiver;
    Gson gson;
    Customer customer;
    Car car;
    OrderHelper orderHelper;
     int ltyb;
    //订单标签
    List<OrderLabel> orderLabelList;
    Dialog loginDialog;
    List<OrderBringItem> orderBringItems;
    LinkedHashMap<String, ProdItemModel> prodItemModelMap;
    LinkedHashMap<String, View> map_item_selected = new LinkedHashMap<>();
    boolean isVinUpdate = true;
    /**
     * Starts a barcode scan. If a scanner service is bound and its model is not 100, it scans in
     * place behind a loading dialog; otherwise it opens ScanActivity and waits for the result
     * under request code 894.
     */
    private void ybsm() {
        try {

            if (SmScanUtil.getScanInterface() != null && SmScanUtil.getScanInterface().getScannerModel() != 100) {
                // The dialog, its dismiss listener and the broadcast receiver are set up only on
                // the first call. Later calls reuse them, so the receiver is registered once per
                // activity instance.
                if (loginDialog == null) {
                    loginDialog = Utils.createLoadingDialog(this, getString(R.string.scan_red));
                    // Dismissing the dialog stops the scanner, so closing the dialog always ends a
                    // scan that is still running.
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
                    filter.addAction("com.sunmi.scanner.ACTION_DATA_CODE_RECEIVED");
                    // Scan results arrive as the broadcast action added to the filter above, not
                    // through onActivityResult. The receiver field must already be set before this
                    // line runs.
                    registerReceiver(receiver, filter);
                }
                loginDialog.show();
                SmScanUtil.getScanInterface().scan();// 开始扫码
                // After 15 seconds the handler gets message 1000, which acts as a timeout for the
                // in-place scan.
                handler.sendEmptyMessageDelayed(1000,15 * 1000);
            } else {
                // This disables the scan button while ScanActivity is open. It stops a second tap
                // from starting another camera scan before the first one returns.
                ll_smck.setEnabled(false);
                Intent intent1 = new Intent(this, ScanActivity.class);
                intent1.putExtra("type", 4);
                // Request code 894 sends the scanned barCode on to ScanQueryActivity in
                // onActivityResult.
                startActivityForResult(intent1, 894);

            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }
    /**
     * 获取标签订单
     **/
    private void GetOrderLabels() {
        // Loads the order labels into orderLabelList. On a false Success flag, the server Message
        // is passed to the handler as what 2001 and the list keeps its old value.
        final NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("订单标签:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean stutas = jsonObject.getBoolean("Success");
                    if (stutas) {
                        String result = jsonObject.getString("Result");
                        orderLabelList = gson.fromJson(result, new TypeToken<List<OrderLabel>>() {
                        }.getType());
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
                MLog.i(error.toString());
                ToastUtil.showNetworkError(CustomerCarReceptionOrderActivity.this);
            }
        };
        // When there is no network, nothing is sent and no error is shown.
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetOrderLabels;
            MLog.i("订单标签：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A null data intent is ignored for every request code, so a screen that returns without
        // an intent leaves this screen unchanged.
        if(data!=null){
            // Result code 111 means the caller asked for a new scan, whatever the request code
            // was.
            if(resultCode==111){
                ybsm();
            }else {
                Bundle bundle = data.getExtras();
                if (bundle != null) {
                    switch (requestCode) {
                        case 11:
                            car = (Car) data.getSerializableExtra("car");
                            // Merges the car's photo edits into picList. Added photos go in before
                            // deleted ones come out, so a photo that is both added and deleted
                            // ends up removed.
                            if(car.getPicList()!=null){
                                car.getPicList().addAll(car.getAddpicList());
                                car.getPicList().removeAll(car.getDeletepicList());
                            }
                            // Builds a label from the brand, model, years, displacement and drive
                            // type, skipping any that are empty. For example, a brand and model of
                            // "A" and "B" give "A B ". If every part is empty, the label shows
                            // "暂无".
                            StringBuffer sf = new StringBuffer("");
                            if (!TextUtils.isEmpty(car.getBrand())) {
                                sf.append(car.getBrand() + " ");
                            }
                            if (!TextUtils.isEmpty(car.getModel())) {
                                sf.append(car.getModel() + " ");
                            }
                            if (!TextUtils.isEmpty(car.getYears())) {
                                sf.append(car.getYears() + " ");
                            }
                            if (!TextUtils.isEmpty(car.getDisplacement())) {
                                sf.append(car.getDisplacement() + " ");
                            }
                            if (!TextUtils.isEmpty(car.getDrivingModel())) {
                                sf.append(car.getDrivingModel());
                            }
                            if (TextUtils.isEmpty(sf.toString())) {
                                tv_ccr_car.setText("暂无");
                            } else {
                                tv_ccr_car.setText(sf.toString());
                            }
                            break;
                        case 47://会员卡跳转回来
                            // The card screen returns the items it selected plus the full card
                            // list. The last card flagged as selected becomes memberCard.
                            HashMap<String, ProdItemModel> prodItemModelMapa = (HashMap<String, ProdItemModel>) bundle.get("prodItemModelMap");
                            memberCardList = (List<MemberCard>) bundle.get("memberCardList");
                            boolean isMemberCard = false;
                            // If no card is selected, memberCard keeps its earlier value. The
                            // loops further down read memberCard.getDisItems(), so they need some
                            // card to have been set before.
                            for (int i = 0; i < memberCardList.size(); i++) {
                                if (memberCardList.get(i).getSelect()) {
                                    memberCard = memberCardList.get(i);
                                    isMemberCard = true;
                                } else {
                                    memberCardList.get(i).setSelect(false);
                                }
                            }
                            // The price is recalculated before the item views are rebuilt below.
                            updatePrice();
                            if (prodItemModelMapa.size() != 0) {
                                // The old card and VIP rows are removed first and the returned
                                // items are merged in afterwards. Putting the map in after removal
                                // means a returned item replaces any item with the same id.
                                deteleMemberCardItemView(prodItemModelMapa, isMemberCard);
                                prodItemModelMap.putAll(prodItemModelMapa);
                                addProdItemModel(prodItemModelMap);
                            } else {
                                // When nothing came back, the card rows are still removed. If no
                                // items are left at all, both empty-state labels are shown.
                                deteleMemberCardItemView(prodItemModelMapa, false);
                                if (prodItemModelMap.size() == 0) {
                                    tv_no_fwxm.setVisibility(View.VISIBLE);
                                    tv_no_pjxm.setVisibility(View.VISIBLE);
                                }
                            }
                            //设置没有优惠项目的样式
                            for (String key : prodItemModelMap.keySet()) {
                                if (prodItemModelMap.get(key).getPreferential()) {
                                    boolean isExist = false;
                                    for (int i = 0; i < memberCard.getDisItems().size(); i++) {
                                        if (key.equals(memberCard.getDisItems().get(i).getProdItemId())) {
                                            isExist = true;
                                        }
                                    }
                                    if (!isExist) {
                                        View view = map_item_selected.get(key);
                                        TextView tv_item_discountPrice = (TextView) view.findViewById(R.id.tv_item_discountPrice);
                                        TextView tv_kjkd_hui = (TextView) view.findViewById(R.id.tv_kjkd_hui);
                                        TextView tv_item_subtotal = (TextView) view.findViewById(R.id.tv_item_subtotal);
                                        tv_kjkd_hui.setVisibility(View.GONE);
                                        tv_item_discountPrice.setText(Utils.doubleTwo(prodItemModelMap.get(key).getPrice()));
                                        // Services multiply by getSelectNumber. Other product
                                        // types multiply by getSelectNumberPart.
                                        if (prodItemModelMap.get(key).getProdType().equals("服务")) {
                                            // The subtotal is worked out from the rounded text on
                                            // screen, so it matches the unit price the user sees.
                                            double parseDouble = Double.parseDouble(tv_item_discountPrice.getText().toString());
                                            tv_item_subtotal.setText(Utils.doubleTwo(parseDouble * prodItemModelMap.get(key).getSelectNumber()));
                                        } else {
                                            double parseDouble = Double.parseDouble(tv_item_discountPrice.getText().toString());
                                            tv_item_subtotal.setText(Utils.doubleTwo(parseDouble * prodItemModelMap.get(key).getSelectNumberPart()));
                                        }
                                        prodItemModelMap.get(key).setActualUnitPrice(prodItemModelMap.get(key).getPrice());
                                        prodItemModelMap.get(key).setPreferential(false);
                                    }
                                }

                            }

                            //设置优惠项目项目样式
                            if (memberCard.getDisItems() != null && memberCard.getDisItems().size() > 0) {
                                for (int i = 0; i < memberCard.getDisItems().size(); i++) {
                                    if (prodItemModelMap.containsKey(memberCard.getDisItems().get(i).getProdItemId())) {
                                        View view = map_item_selected.get(memberCard.getDisItems().get(i).getProdItemId());
                                        TextView tv_item_discountPrice = (TextView) view.findViewById(R.id.tv_item_discountPrice);
                                        TextView tv_kjkd_hui = (TextView) view.findViewById(R.id.tv_kjkd_hui);
                                        TextView tv_item_subtotal = (TextView) view.findViewById(R.id.tv_item_subtotal);
                                        if (!prodItemModelMap.get(memberCard.getDisItems().get(i).getProdItemId()).getIsVip()) {
                                            tv_kjkd_hui.setVisibility(View.VISIBLE);
                                            double preferentialPrice = 0.00;
                                            try {
                                                // The discount is a whole-number percentage. For
                                                // example, a price of 200 with a discount of 85
                                                // gives 200 × 85 / 100 = 170.00. If the price or
                                                // discount cannot be parsed, the unit price falls
                                                // back to 0.00.
                                                preferentialPrice = Arith.mul(Double.parseDouble(memberCard.getDisItems().get(i).getPrice()), Integer.parseInt(memberCard.getDisItems().get(i).getDiscount())) / 100;
                                            } catch (Exception e) {
                                            }
                                            tv_item_discountPrice.setText(Utils.doubleTwo(preferentialPrice));
                                            if (prodItemModelMap.get(memberCard.getDisItems().get(i).getProdItemId()).getProdType().equals("服务")) {
                                                double parseDouble = Double.parseDouble(tv_item_discountPrice.getText().toString());
                                                tv_item_subtotal.setText(Utils.doubleTwo(parseDouble * prodItemModelMap.get(memberCard.getDisItems().get(i).getProdItemId()).getSelectNumber()));
                                            } else {
                                                double parseDouble = Double.parseDouble(tv_item_discountPrice.getText().toString());
                                                tv_item_subtotal.setText(Utils.doubleTwo(parseDouble * prodItemModelMap.get(memberCard.getDisItems().get(i).getProdItemId()).getSelectNumberPart()));
                                            }
                                            // The unit price is stored without rounding, while the
                                            // view shows it to two decimals.
                                            prodItemModelMap.get(memberCard.getDisItems().get(i).getProdItemId()).setActualUnitPrice(preferentialPrice + "");
                                            prodItemModelMap.get(memberCard.getDisItems().get(i).getProdItemId()).setPreferential(true);
                                            prodItemModelMap.get(memberCard.getDisItems().get(i).getProdItemId()).setDiscount(memberCard.getDisItems().get(i).getDiscount());
                                        }
                                    }
                                }

                            }
                            break;


                        case 40:
                            // The chosen items come back through the shared LinkedHashMapShare
                            // singleton and not in the intent. An empty map adds nothing.
                            if (LinkedHashMapShare.getInstance().getMemoryMap().size() != 0) {
                                addProdItemModel(LinkedHashMapShare.getInstance().getMemoryMap());
                            }
                            break;
                        // Items found through a scan query arrive in the separate Msf map of the
                        // same singleton.
                        case 895://扫码查询回来
                            if (LinkedHashMapShare.getInstance().getMemoryMapMsf().size() != 0) {
                                addProdItemModelMsf(LinkedHashMapShare.getInstance().getMemoryMapMsf());

                            }
                            break;
                        case 898:
                            ll_khxx.setVisibility(View.VISIBLE);
                            tv_khxx.setVisibility(View.GONE);
                            customer = (Customer) data.getSerializableExtra("customer");
                            // Both the customer and the car are replaced together, and the
                            // customer info panel is shown in place of the empty hint.
                            car = (Car) data.getSerializableExtra("car");
                            if(car.getPicList()!=null){
                                car.getPicList().addAll(car.getAddpicList());
                                car.getPicList().removeAll(car.getDeletepicList());
                            }
                            tv_cp.setText(car.getCarCode());
                            if (customer.getMobile() != null && !customer.getMobile().equals("")) {
                                tv_phone.setText(customer.getMobile());
                            } else {
                                tv_phone.setText("");
                            }
                            tv_ccr_name.setText(customer.getConsumerName());
                            break;
                        case 894://扫码回来
                            // Passes the scanned barCode to the query screen along with the
                            // current customer id, or "0" when there is no customer. The plate is
                            // added only if one is shown. The result comes back as request code
                            // 895.
                            Intent intent = new Intent(CustomerCarReceptionOrderActivity.this, ScanQueryActivity.class);
                            if (customer != null) {
                                intent.putExtra("ConsumerId", customer.getConsumerId());
                            } else {
                                intent.putExtra("ConsumerId", "0");
                            }
                            if (!TextUtils.isEmpty(tv_cp.getText().toString())) {
                                intent.putExtra("CarCode", tv_cp.getText().toString());
                            }
                            intent.putExtra("ScanType", 2);
                            intent.putExtra("barCode", data.getStringExtra("barCode"));
                            intent.putExtra("type", 1);
                            intent.putExtra("ltyb", ltyb);
                            startActivityForResult(intent, 895);
                            break;
                        case 42:
                            // The first time a customer is picked for a new customer, the screen
                            // switches from the hint to the info panel. This happens only once.
                            if (isNewCustomer) {
                                isNewCustomer = false;
                                ll_khxx.setVisibility(View.VISIBLE);
                                tv_khxx.setVisibility(View.GONE);
                            }
                            customer = (Customer) data.getSerializableExtra("customer");
                            if (customer.getMobile() != null && !customer.getMobile().equals("")) {
                                tv_phone.setText(customer.getMobile());
                            } else {
                                tv_phone.setText("");
                            }

                            tv_ccr_name.setText(customer.getConsumerName());
                            // Links the existing car to the newly returned customer, so car must
                            // already be set here.
                            car.setComsumerId(customer.getConsumerId());
                            car.setComsumerName(customer.getConsumerName());
                            break;
                        case 60:
                            orderHelper = (OrderHelper) data.getSerializableExtra("orderHelper");
                            break;
                        case 54://扫描VIN
                            // Clearing isVinUpdate marks this VIN as having come from a scan, not
                            // from typing.
                            isVinUpdate = false;
                            String vinHolder = data.getStringExtra("VIN");
                            et_reception_car_VIN.setText(vinHolder);
                            // Puts the cursor at the end of the scanned VIN.
                            et_reception_car_VIN.setSelection(et_reception_car_VIN.getText().length());
                            // The VIN is looked up only when it is not empty and differs from the
                            // car's stored VIN, which avoids a repeat request for the same VIN.
                            if (vinHolder != null && !vinHolder.equals("") && !vinHolder.equals(car.getVINCode())) {
                                GetVIN();
                            }
                            break;
                        case 39:
                            String CheckCarID = data.getStringExtra("CheckCarID");
                            // Needs orderHelper to have been set already.
                            orderHelper.setCheckCarID(CheckCarID);

                            break;
                        case 1:
                            orderBringItems = (List<OrderBringItem>) bundle.getSerializable("orderBringItems");
                            addMaterialItems();

                            break;
                    }
                }
            }
        }

    }

    /**
     * 跳转后回来，删除会员卡项目View
     */
    private void deteleMemberCardItemView(HashMap<String, ProdItemModel> prodItemModelMapa, boolean isMemberCard) {
        HashMap<String, ProdItemModel> deleteProdItemModelMap = new HashMap<>();
        // When a card is selected, each returned item takes the quantity of the matching removed
        // item, so the user's counts carry over.
        if (isMemberCard) {
            for (ProdItemModel prodItemModel : prodItemModelMap.values()) {
                if (prodItemModel.getIsVip() || prodItemModel.getPreferential()) {
                    for (ProdItemModel prodItemModel1 : prodItemModelMapa.values()) {
                        if (prodItemModel.getProdItemId().equals(prodItemModel1.getProdItemId())) {
                            prodItemModel1.setSelectNumber(prodItemModel.getSelectNumber());
                        }
                    }
                    if (prodItemModel.getProdType().equals("服务")) {
                        ll_order_service_items.removeView(map_item_selected.get(prodItemModel.getProdItemId()));
                    } else {
                        ll_order_accessories_items.removeView(map_item_selected.get(prodItemModel.getProdItemId()));
                    }
                    // The view map and the item map are kept in step by id. A view is dropped
                    // here, and its item is dropped after the loop.
                    map_item_selected.remove(prodItemModel.getProdItemId());
                    deleteProdItemModelMap.put(prodItemModel.getProdItemId(), prodItemModel);
                }
            }
        } else {
            for (ProdItemModel prodItemModel : prodItemModelMap.values()) {
                if (prodItemModel.getIsVip() || prodItemModel.getPreferential()) {
                    if (prodItemModel.getProdType().equals("服务")) {
                        ll_order_service_items.removeView(map_item_selected.get(prodItemModel.getProdItemId()));
                    } else {
                        ll_order_accessories_items.removeView(map_item_selected.get(prodItemModel.getProdItemId()));
                    }
                    map_item_selected.remove(prodItemModel.getProdItemId());
                    deleteProdItemModelMap.put(prodItemModel.getProdItemId(), prodItemModel);
                }
            }
        }


        // The removal runs in a second pass because removing entries from prodItemModelMap while
        // looping over its values would break that loop.
        for (ProdItemModel prodItemModel : deleteProdItemModelMap.values()) {
            prodItemModelMap.remove(prodItemModel.getProdItemId());
        }
        // Updates the section titles after the removal, since a section may now be empty.
        isShowItemsTitle();
    }

}
