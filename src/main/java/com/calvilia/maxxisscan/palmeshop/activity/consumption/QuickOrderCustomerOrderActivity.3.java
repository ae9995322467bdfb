package com.calvilia.maxxisscan.palmeshop.activity.consumption;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.dalsalin.pay.sdk.protocol.TransActionResult;
import com.google.gson.Gson;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.OrderDetailsActivity;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.bean.CouponModel;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Finance_SettleAccountsRecords;
import com.calvilia.maxxisscan.palmeshop.bean.MemberCard;
import com.calvilia.maxxisscan.palmeshop.bean.NumberId;
import com.calvilia.maxxisscan.palmeshop.bean.ProdItemModel;
import com.calvilia.maxxisscan.palmeshop.bean.XMDCouponMl;
import com.calvilia.maxxisscan.utils.Arith;
import com.calvilia.maxxisscan.utils.LinkedHashMapShare;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QuickOrderCustomerOrderActivity extends BaseTwoActivity {

    EShop_Finance_SettleAccountsRecords record;
    String ConsumptionCode;//结账单编号

    XMDCouponMl xmdCoupon;
    CouponModel couponModel;
    String zhiFuMessage;
    Gson gson;

    LinearLayout ll_order_noItem,ll_order_item;
    LinkedHashMap<String,ProdItemModel> prodItemModelMap;
    LinkedHashMap<String,View> map_item_selected=new LinkedHashMap<String, View>();  //记录已选配件和服务
    MemberCard memberCard;
    List<MemberCard> memberCardList;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==1002){
            return;
        }
        if (data==null)
            return;
        Bundle bundle=data.getExtras();
        switch (requestCode) {
            case 35://处理返回的存卡
                HashMap<String,ProdItemModel> prodItemModelMapa=(HashMap<String, ProdItemModel>) bundle.get("prodItemModelMap");
                memberCardList=(List<MemberCard>) bundle.get("memberCardList");
                boolean isMemberCard=false;  //记录是否选中了会员卡
                for (int i=0;i<memberCardList.size();i++){
                    if (memberCardList.get(i).getSelect()){
                        memberCard=memberCardList.get(i);
                        isMemberCard=true;
                    }else {
                        memberCardList.get(i).setSelect(false);
                    }
                }
                updatePrice();
                if (prodItemModelMapa.size()!=0){
                    deteleMemberCardItemView(prodItemModelMapa,isMemberCard);
                    prodItemModelMap.putAll(prodItemModelMapa);
                    addProdItemModel(prodItemModelMap);
                }else {
                    deteleMemberCardItemView(prodItemModelMapa,false);
                    if (prodItemModelMap.size()==0){
                        ll_order_noItem.setVisibility(View.VISIBLE);
                        ll_order_item.setVisibility(View.GONE);
                    }
                }
                for (String key :prodItemModelMap.keySet()){
                    if (prodItemModelMap.get(key).getPreferential()){
                        boolean isExist=false;
                        for (int i=0;i<memberCard.getDisItems().size();i++){
                            if (key.equals(memberCard.getDisItems().get(i).getProdItemId())){
                                isExist=true;
                            }
                        }
                        if (!isExist){
                            View view=map_item_selected.get(key);
                            TextView tv_item_discountPrice = (TextView) view.findViewById(R.id.tv_item_discountPrice);
                            TextView tv_kjkd_hui= (TextView) view.findViewById(R.id.tv_kjkd_hui);
                            TextView tv_item_subtotal = (TextView)view.findViewById(R.id.tv_item_subtotal);
                            tv_kjkd_hui.setVisibility(View.GONE);
                            tv_item_discountPrice.setText(Utils.doubleTwo(prodItemModelMap.get(key).getPrice()));
                            if (prodItemModelMap.get(key).getProdType().equals("服务")){
                                double unitPrice = Double.parseDouble((tv_item_discountPrice.getText().toString()));
                                tv_item_subtotal.setText(Utils.doubleTwo(Double.valueOf(prodItemModelMap.get(key).getSelectNumber() * unitPrice)));
                            }else {
                                double unitPrice = Double.parseDouble((tv_item_discountPrice.getText().toString()));
                                tv_item_subtotal.setText(Utils.doubleTwo(Double.valueOf(prodItemModelMap.get(key).getSelectNumberPart() * unitPrice)));
                            }
                            prodItemModelMap.get(key).setActualUnitPrice(prodItemModelMap.get(key).getPrice());
                            prodItemModelMap.get(key).setPreferential(false);
                        }
                    }
                }
                if (memberCard.getDisItems()!=null&&memberCard.getDisItems().size()>0){
                    for (int i = 0; i < memberCard.getDisItems().size(); i++) {
                        if (prodItemModelMap.containsKey(memberCard.getDisItems().get(i).getProdItemId())) {
                            View view = map_item_selected.get(memberCard.getDisItems().get(i).getProdItemId());
                            TextView tv_item_discountPrice = (TextView) view.findViewById(R.id.tv_item_discountPrice);
                            TextView tv_kjkd_hui= (TextView) view.findViewById(R.id.tv_kjkd_hui);
                            TextView tv_item_subtotal = (TextView) view.findViewById(R.id.tv_item_subtotal);
                            if (!prodItemModelMap.get(memberCard.getDisItems().get(i).getProdItemId()).getIsVip()) {
                                tv_kjkd_hui.setVisibility(View.VISIBLE);
                                double preferentialPrice=0;
                                try{
                                    preferentialPrice=Arith.mul(Double.parseDouble(memberCard.getDisItems().get(i).getPrice()), Integer.parseInt(memberCard.getDisItems().get(i).getDiscount()))/100;
                                }catch (Exception e){
                                }
                                tv_item_discountPrice.setText(Utils.doubleTwo(Double.valueOf(preferentialPrice)));
                                if (prodItemModelMap.get(memberCard.getDisItems().get(i).getProdItemId()).getProdType().equals("服务")) {
                                    double unitPrice = Double.parseDouble((tv_item_discountPrice.getText().toString()));
                                    tv_item_subtotal.setText(Utils.doubleTwo(Double.valueOf(prodItemModelMap.get(memberCard.getDisItems().get(i).getProdItemId()).getSelectNumber() * unitPrice)));
                                } else {
                                    double unitPrice = Double.parseDouble((tv_item_discountPrice.getText().toString()));
                                    tv_item_subtotal.setText(Utils.doubleTwo(Double.valueOf(prodItemModelMap.get(memberCard.getDisItems().get(i).getProdItemId()).getSelectNumberPart() * unitPrice)));
                                }
                                prodItemModelMap.get(memberCard.getDisItems().get(i).getProdItemId()).setActualUnitPrice(preferentialPrice+"");
                                prodItemModelMap.get(memberCard.getDisItems().get(i).getProdItemId()).setPreferential(true);
                                prodItemModelMap.get(memberCard.getDisItems().get(i).getProdItemId()).setDiscount(memberCard.getDisItems().get(i).getDiscount());
                            }
                        }
                    }
                    calculateTotalPrice();
                }
                break;
            case 36://处理返回的派工号
                if (data!=null){
                    Bundle bundlea=data.getExtras();
                    Map<String,NumberId> dispatchingNumberMap=(HashMap<String,NumberId>)bundlea.get("dispatchingNumberMap");
                    if (dispatchingNumberMap.size()!=0){
                        for (String key:prodItemModelMap.keySet()){
                            for (String key2:dispatchingNumberMap.keySet()){
                                if (key.equals(key2)){
                                    prodItemModelMap.get(key).setDetailsId(dispatchingNumberMap.get(key2).getId());
                                }
                            }
                        }
                    }
                }
                break;
            case 48:
                if (LinkedHashMapShare.getInstance().getMemoryMap().size()!=0){
                    addProdItemModel(LinkedHashMapShare.getInstance().getMemoryMap());
                }
                break;
            case 1521://结算支付回调
                if (resultCode == 1) {
                    if (null != data) {
                        data.getStringExtra("orderId");
                        data.getStringExtra("orderState");
                        zhiFuMessage = gson.toJson(record);
                        if (couponModel != null) {
                            if (xmdCoupon != null) {
                                UseXMDCoupon();
                            } else
                                useCoupon();
                        } else {
                            ConfirmFinance();
                        }
                    }
                } else {
                    Toast.makeText(this, "结算异常!如果客户已经支付成功，请不要重复支付，等待系统自动处理。", Toast
                            .LENGTH_SHORT).show();
                    Intent intent = new Intent(this,
                            OrderDetailsActivity.class);
                    intent.putExtra("methodOfPayment", 0);
                    intent.putExtra("type", 2);
                    intent.putExtra("ConsumptionCode", ConsumptionCode);
                    startActivity(intent);
                    finish();
                }
                break;
            case 4097://支付SDK回调
                TransActionResult tr = TransActionResult.parse(data.getStringExtra("response-cpos"));
                if (tr.succeeded() && tr.orderState == 2) {
                    record.setThirdPartyBusinessNumber(tr.transId);
                    record.setThirdPartyPayTime(tr.transTime);
                    zhiFuMessage = gson.toJson(record);
                    if (couponModel != null) {
                        if (xmdCoupon != null) {
                            UseXMDCoupon();
                        } else
                            useCoupon();
                    } else {
                        ConfirmFinance();
                    }
                } else {
                    ToastUtil.show(this, tr.errorMsg);
                    Intent intent = new Intent(this, OrderDetailsActivity.class);
                    intent.putExtra("methodOfPayment", 0);
                    intent.putExtra("type", 2);
                    intent.putExtra("ConsumptionCode", ConsumptionCode);
                    startActivity(intent);
                    finish();
                }
                break;
            default:
                if (data == null) {
                    ToastUtil.show(this, "结算失败！");
                } else {
                    Bundle bundle1 = data.getExtras();
                    String result = bundle1.getString("result");
                    if (result.equals("2")) {
                        String ThirdPartyBusinessNumber = bundle1.getString("orderNo");
                        String ThirdPartyAccount = "";
                        String ThirdPartyPayTime = "";
                        try {
                            String detailsListStr = bundle1.getString("detailList");
                            MLog.i("detailsListStr = " + detailsListStr);
                            if (!TextUtils.isEmpty(detailsListStr)) {
                                JSONArray detailList = new JSONArray(detailsListStr);
                                if (detailList != null) {
                                    if (detailList.length() > 0) {
                                        JSONObject detail = detailList.getJSONObject(0);
                                        try {
                                            ThirdPartyAccount = "" + detail.getString("alipayAccount");
                                            ThirdPartyPayTime = "" + detail.optString("transTime");
                                        } catch (JSONException e) {
                                            ThirdPartyAccount = "";
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        record.setThirdPartyAccount(ThirdPartyAccount);
                        record.setThirdPartyBusinessNumber(ThirdPartyBusinessNumber);
                        record.setThirdPartyPayTime(ThirdPartyPayTime);
                        zhiFuMessage = gson.toJson(record);
                        if (couponModel != null) {
                            if (xmdCoupon != null) {
                                UseXMDCoupon();
                            } else
                                useCoupon();
                        } else {
                            ConfirmFinance();
                        }
                    } else {
                        ToastUtil.show(this, "结算失败！");
                    }
                }
                break;
        }
    }

    /**
     * 更新价格
     */
    private void updatePrice() {
        for (String key:prodItemModelMap.keySet()){
            if (!prodItemModelMap.get(key).getIsVip()){
                String actualUnitPrice="";
                if (memberCard!=null&&memberCard.getId()!=null){
                    if (prodItemModelMap.get(key).getProdType().equals("服务")){
                        actualUnitPrice=Utils.doubleTwo(Double.valueOf(Double.parseDouble(prodItemModelMap.get(key).getPrice()) * Integer.parseInt(memberCard.getServiceDiscount()) / 100));
                    }else {
                        actualUnitPrice=Utils.doubleTwo(Double.valueOf(Double.parseDouble(prodItemModelMap.get(key).getPrice()) * Integer.parseInt(memberCard.getPartsDiscount()) / 100));
                    }
                }
                prodItemModelMap.get(key).setActualUnitPrice(actualUnitPrice);
                View view=map_item_selected.get(key);
                TextView tv_item_discountPrice = (TextView) view.findViewById(R.id.tv_item_discountPrice);
                TextView tv_item_subtotal = (TextView)view.findViewById(R.id.tv_item_subtotal);
                tv_item_discountPrice.setText(actualUnitPrice);
                tv_item_subtotal.setText(Utils.doubleTwo(Double.valueOf(Double.parseDouble(tv_item_discountPrice.getText().toString()) * prodItemModelMap.get(key).getSelectNumber())));
            }
        }

        calculateTotalPrice();
    }
}
