package com.calvilia.maxxisscan.palmeshop.activity.consumption;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.bean.CardItem;
import com.calvilia.maxxisscan.palmeshop.bean.CustCardPkgItem;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.calvilia.maxxisscan.palmeshop.bean.MemberCard;
import com.calvilia.maxxisscan.palmeshop.bean.ProdItemModel;
import com.calvilia.maxxisscan.utils.Arith;
import com.calvilia.maxxisscan.utils.SwitchButton.SwitchButton;
import com.calvilia.maxxisscan.utils.Utils;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class CustomerCarReceptionOrderActivity extends BaseTwoActivity {

    @BindView(R.id.tv_no_fwxm)
    TextView tv_no_fwxm;
    @BindView(R.id.tv_no_pjxm)
    TextView tv_no_pjxm;
    @BindView(R.id.tv_no_mjslt)
    TextView tv_no_mjslt;
    @BindView(R.id.ll_order_service_items)
    LinearLayout ll_order_service_items;
    @BindView(R.id.ll_order_accessories_items)
    LinearLayout ll_order_accessories_items;

    LinkedHashMap<String, ProdItemModel> prodItemModelMap;
    LinkedHashMap<String, ProdItemModel> prodItemModelMapMsf;
    Customer customer;
    List<MemberCard> memberCardList;
    MemberCard memberCard;
    int type;
    LinkedHashMap<String, View> map_item_selected = new LinkedHashMap<>();


    /**
     * Applies the current member card's service or parts discount to non-package rows, then
     * refreshes each affected row and the order total.
     */
    private void updatePrice() {
        for (String key : prodItemModelMap.keySet()) {
            // Package (VIP) rows are never repriced here; their price comes from the package, not
            // from the card discount.
            if (!prodItemModelMap.get(key).getIsVip()){
                String actualUnitPrice = "";
                double price = 0.0;
                try {
                    price = Double.parseDouble(prodItemModelMap.get(key).getPrice());
                } catch (Exception ex) {
                }
                double actualUnitPriceOld = 0.0;
                try {
                    actualUnitPriceOld = Double.parseDouble(prodItemModelMap.get(key).getActualUnitPrice());
                } catch (Exception ex) {
                }

                // Only rows still at their list price are repriced, so a unit price the user
                // edited by hand is kept. A price that fails to parse counts as 0.0 on both sides,
                // so two unparseable values also count as equal.
                if (price == actualUnitPriceOld) {
                    if (memberCard != null && memberCard.getId() != null) {
                        if (prodItemModelMap.get(key).getProdType().equals("服务")) {
                            // The card discount is a whole-number percentage. For example, price
                            // 200.00 with discount 85 gives 200 * 85 / 100 = 170.00, formatted to
                            // two decimals.
                            actualUnitPrice = Utils.doubleTwo(Double.parseDouble(prodItemModelMap.get(key).getPrice()) * Integer.parseInt(memberCard.getServiceDiscount()) / 100);
                        } else {
                            actualUnitPrice = Utils.doubleTwo(Double.parseDouble(prodItemModelMap.get(key).getPrice()) * Integer.parseInt(memberCard.getPartsDiscount()) / 100);
                        }
                    }

                    prodItemModelMap.get(key).setActualUnitPrice(actualUnitPrice);

                    // Every key in prodItemModelMap is expected to have a row view in
                    // map_item_selected, since both maps are filled together by addProdItemModel.
                    View view = map_item_selected.get(key);
                    TextView tv_item_discountPrice = (TextView) view.findViewById(R.id.tv_item_discountPrice);
                    TextView tv_item_subtotal = (TextView) view.findViewById(R.id.tv_item_subtotal);
                    tv_item_discountPrice.setText(actualUnitPrice);
                    // services count whole units, parts use the fractional quantity
                    double quantity = prodItemModelMap.get(key).getProdType().equals("服务")
                            ? prodItemModelMap.get(key).getSelectNumber()
                            : prodItemModelMap.get(key).getSelectNumberPart();
                    // The subtotal is read back from the text just set, so it uses the same
                    // two-decimal value the user sees.
                    tv_item_subtotal.setText(Utils.doubleTwo(Double.parseDouble(tv_item_discountPrice.getText().toString()) * quantity));
                }
            }
        }
        // The total is recalculated after the loop so it covers every repriced row at once.
        calculateTotalPrice();
    }

    /**
     * Rebuilds both item lists from scratch. Entries with zero service count and zero part
     * quantity are skipped and afterwards removed from prodItemModelMap. The "no items" hints
     * start visible and are hidden as soon as a row of their kind is added.
     */
    private void addProdItemModel(HashMap<String, ProdItemModel> prodItemModelHashMap) {
        tv_no_pjxm.setVisibility(View.VISIBLE);
        tv_no_fwxm.setVisibility(View.VISIBLE);
        ll_order_service_items.removeAllViews();
        ll_order_accessories_items.removeAllViews();
        map_item_selected.clear();
        // Collects the keys of zero-quantity entries first, so they can be removed from
        // prodItemModelMap after the loop rather than while it is iterating.
        ArrayList<String> ketList = new ArrayList<>();
        for (String key : prodItemModelHashMap.keySet()) {
            if (prodItemModelHashMap.get(key).getSelectNumberPart() == 0 && prodItemModelHashMap.get(key).getSelectNumber() == 0) {
                ketList.add(key);
            }

        }
        for (ProdItemModel pimMap : prodItemModelHashMap.values()) {
            if (pimMap.getSelectNumberPart() == 0 && pimMap.getSelectNumber() == 0) {
                continue;
            }
            // The row is keyed by product item id, which is the key used in map_item_selected and
            // in the click handlers below.
            final String key = pimMap.getProdItemId();
            final View v = LayoutInflater.from(this).inflate(R.layout.customer_order_item_two, null);
            if (type == 892) {
                TextView tv_yj = (TextView) v.findViewById(R.id.tv_yj);
                tv_yj.setText("批发价");
            }
            final TextView tv_item_name = (TextView) v.findViewById(R.id.tv_item_name);
            TextView tv_item_originalPrice = (TextView) v.findViewById(R.id.tv_item_originalPrice);
            final TextView tv_item_brandModel = (TextView) v.findViewById(R.id.tv_item_brandModel);
            final TextView tv_item_number = (TextView) v.findViewById(R.id.tv_item_number);
            TextView tv_item_discountPrice = (TextView) v.findViewById(R.id.tv_item_discountPrice);
            TextView tv_item_subtotal = (TextView) v.findViewById(R.id.tv_item_subtotal);
            LinearLayout ll_order_update = (LinearLayout) v.findViewById(R.id.ll_order_update);
            LinearLayout ll_order_itemDelete = (LinearLayout) v.findViewById(R.id.ll_order_itemDelete);
            ImageView iv_kjkd_vip = (ImageView) v.findViewById(R.id.iv_kjkd_vip);
            TextView tv_kjkd_hui = (TextView) v.findViewById(R.id.tv_kjkd_hui);
            LinearLayout ll_item_xsgw = (LinearLayout) v.findViewById(R.id.ll_item_xsgw);
            TextView tv_item_xsgw = (TextView) v.findViewById(R.id.tv_item_xsgw);
            SwitchButton sb_item_sfzx = (SwitchButton) v.findViewById(R.id.sb_item_sfzx);
            sb_item_sfzx.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                    // The switch writes straight into the model, so the flag survives a rebuild of
                    // the list.
                    pimMap.setExtra(isChecked);
                }
            });
            // Sets the initial switch state from the model after the listener is attached, so this
            // call also writes the same value back.
            if (pimMap.isExtra()) {
                sb_item_sfzx.setChecked(true);
            } else {
                sb_item_sfzx.setChecked(false);
            }


            tv_item_xsgw.setText(pimMap.getSalesManName());
            boolean isPackageDisItem = false;
            double preferentialPrice = 0.0;
            // A product listed in the card's discount items gets the package discount price. The
            // first match wins because of the break. Package (VIP) rows are excluded.
            if (null != memberCard && null != memberCard.getId() && null != memberCard.getDisItems() && memberCard.getDisItems().size() > 0) {
                for (int i = 0; i < memberCard.getDisItems().size(); i++) {
                    if (!pimMap.getIsVip() && memberCard.getDisItems().get(i).getProdItemId().equals(pimMap.getProdItemId())) {
                        try {
                            // The discount is a percentage of the discount item's own price. For
                            // example, 120 * 90 / 100 = 108.0. If parsing fails, the price stays
                            // 0.0.
                            preferentialPrice = Arith.mul(Double.parseDouble(memberCard.getDisItems().get(i).getPrice()), Integer.parseInt(memberCard.getDisItems().get(i).getDiscount())) / 100;
                        } catch (Exception ex) {
                        }
                        //套餐属性
                        pimMap.setPreferential(true);
                        pimMap.setDiscount(memberCard.getDisItems().get(i).getDiscount());
                        isPackageDisItem = true;
                        // Marks the same product as selected in the matching card of
                        // memberCardList, found by card code, so the card list reflects what is on
                        // the order.
                        for (int j = 0; j < memberCardList.size(); j++) {
                            if (memberCard.getCardCode().equals(memberCardList.get(j).getCardCode())) {
                                for (int k = 0; k < memberCardList.get(j).getDisItems().size(); k++) {
                                    if (pimMap.getProdItemId().equals(memberCardList.get(j).getDisItems().get(k).getProdItemId())) {
                                        memberCardList.get(j).getDisItems().get(k).setIsSelected(true);
                                    }
                                }
                            }
                        }
                        break;
                    }
                }
            }
            if (isPackageDisItem) {
                tv_kjkd_hui.setVisibility(View.VISIBLE);
                iv_kjkd_vip.setVisibility(View.GONE);
            } else {
                tv_kjkd_hui.setVisibility(View.GONE);
                //会员
                if (pimMap.getIsVip()) {
                    iv_kjkd_vip.setVisibility(View.VISIBLE);
                } else {
                    iv_kjkd_vip.setVisibility(View.GONE);
                }
            }
            ll_order_update.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (customer != null) {
                        // Reads the model from the map at click time, not the captured pimMap, so
                        // later edits stored under the key are used.
                        GetConsumerBeforeOrderItemInfo(prodItemModelHashMap.get(key), customer.getConsumerId(), key, 0);
                    } else {
                        showUpdateItem(prodItemModelHashMap.get(key), "0", key, 0);
                    }
                }
            });
            tv_item_name.setText(pimMap.getProdItemName());
            tv_item_originalPrice.setText(Utils.doubleTwo(pimMap.getPrice()));
            if (pimMap.getProdType().equals("服务")) {
                tv_item_brandModel.setVisibility(View.GONE);
            } else {
                // Brand and model are shown only when both are non-empty, joined as "brand-model".
                // Otherwise the line is hidden.
                if (null != pimMap.getBrandName() && !pimMap.getBrandName().equals("") && null != pimMap.getModelNum() && !pimMap.getModelNum().equals("")) {
                    String brandModel = pimMap.getBrandName();
                    if (null != pimMap.getModelNum() && !pimMap.getModelNum().equals("")) {
                        if (null != brandModel && !brandModel.equals("")) {
                            brandModel = brandModel + "-" + pimMap.getModelNum();
                        } else {
                            brandModel = pimMap.getModelNum();
                        }
                    }
                    tv_item_brandModel.setText(brandModel);
                } else {
                    tv_item_brandModel.setVisibility(View.GONE);
                }
            }
            int number = 0;
            double partNumber = 0.00;
            if (pimMap.getProdType().equals("服务")) {
                number = pimMap.getSelectNumber();
            } else {
                partNumber = pimMap.getSelectNumberPart();
            }

            // For package items, the requested quantity is capped at the amount left on the card.
            // For example, 5 requested with 3 remaining shows 3.
            if (pimMap.getIsVip()) {
                if (null != memberCard && null != memberCard.getId()) {
                    //套餐规则调整
                    for (int i = 0; i < memberCard.getItems().size(); i++) {
                        if (memberCard.getItems().get(i).getProdItemId().equals(key)) {
                            if (pimMap.getProdType().equals("服务")) {
                                if (number > Integer.parseInt(memberCard.getItems().get(i).getNumber())) {
                                    number = Integer.parseInt(memberCard.getItems().get(i).getNumber());
                                }
                            } else {
                                if (partNumber > Utils.getDouble(memberCard.getItems().get(i).getNumber())) {
                                    partNumber = Utils.getDouble(memberCard.getItems().get(i).getNumber());
                                }
                            }
                        }
                    }
                }
            }

            if (pimMap.getProdType().equals("服务")) {
                tv_item_number.setText(number + "");
            } else {
                tv_item_number.setText(Utils.doubleTwo(partNumber));
            }
            // Both counts are written back, so the capped value replaces what was selected. The
            // unused count of the other kind is set to 0.
            pimMap.setSelectNumber(number);
            pimMap.setSelectNumberPart(partNumber);

            // Price precedence: the package discount price first, then a stored unit price, then
            // the card discount, then the list price. The chosen value is stored in the model as
            // text.
            if (isPackageDisItem) {
                tv_item_discountPrice.setText(Utils.doubleTwo(preferentialPrice));
                pimMap.setActualUnitPrice(Utils.doubleTwo(preferentialPrice));
            } else {
                if (null != memberCard && null != memberCard.getId()) {
                    if (null != pimMap.getActualUnitPrice() && !pimMap.getActualUnitPrice().equals("")) {
                        tv_item_discountPrice.setText(Utils.doubleTwo(pimMap.getActualUnitPrice()));
                    } else {
                        if (pimMap.getProdType().equals("服务")) {
                            tv_item_discountPrice.setText(Utils.doubleTwo(Double.parseDouble(pimMap.getPrice()) * Integer.parseInt(memberCard.getServiceDiscount()) / 100));
                        } else {
                            tv_item_discountPrice.setText(Utils.doubleTwo(Double.parseDouble(pimMap.getPrice()) * Integer.parseInt(memberCard.getPartsDiscount()) / 100));
                        }
                        pimMap.setActualUnitPrice(tv_item_discountPrice.getText().toString());
                    }
                } else {
                    if (null != pimMap.getActualUnitPrice() && !pimMap.getActualUnitPrice().equals("")) {
                        tv_item_discountPrice.setText(Utils.doubleTwo(pimMap.getActualUnitPrice()));
                    } else {
                        tv_item_discountPrice.setText(Utils.doubleTwo(Utils.doubleTwo(pimMap.getPrice())));
                    }
                    pimMap.setActualUnitPrice(tv_item_discountPrice.getText().toString());
                }
            }
            if (pimMap.getProdType().equals("服务")) {
                // Services multiply by the whole count and parts by the fractional quantity,
                // matching the number shown in the row.
                tv_item_subtotal.setText(Utils.doubleTwo(Arith.mul(Utils.getDouble(tv_item_discountPrice.getText().toString()), pimMap.getSelectNumber())));
            } else {
                tv_item_subtotal.setText(Utils.doubleTwo(Arith.mul(Utils.getDouble(tv_item_discountPrice.getText().toString()), pimMap.getSelectNumberPart())));
            }
            ll_order_itemDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //套餐属性调整
                    if (pimMap.getIsVip()) {
                        for (int j = 0; j < memberCardList.size(); j++) {
                            if (memberCard.getPackageId().equals(memberCardList.get(j).getPackageId())) {
                                for (int i = 0; i < memberCardList.get(j).getItems().size(); i++) {
                                    if (key.equals(memberCardList.get(j).getItems().get(i).getProdItemId())) {
                                        memberCardList.get(j).getItems().get(i).setSelected(false);
                                    }
                                }
                            }
                        }
                    }
                    //折扣
                    if (pimMap.getPreferential()) {
                        for (int j = 0; j < memberCardList.size(); j++) {
                            if (memberCard.getPackageId().equals(memberCardList.get(j).getPackageId())) {
                                for (int i = 0; i < memberCardList.get(j).getDisItems().size(); i++) {
                                    if (key.equals(memberCardList.get(j).getDisItems().get(i).getProdItemId())) {
                                        memberCardList.get(j).getDisItems().get(i).setIsSelected(false);
                                    }
                                }
                            }
                        }
                    }
                    if (pimMap.getProdType().equals("服务")) {
                        ll_order_service_items.removeView(v);
                    } else {
                        ll_order_accessories_items.removeView(v);
                    }
                    // The row is removed from both maps before the total is recalculated, so the
                    // deleted item is no longer counted.
                    map_item_selected.remove(key);
                    prodItemModelMap.remove(key);
                    calculateTotalPrice();
                    // Shows the "no items" hint for any section left empty.
                    isShowItemsTitle();
                }
            });
            if (pimMap.getProdType().equals("服务")) {
                ll_order_service_items.addView(v);
                tv_no_fwxm.setVisibility(View.GONE);
            } else {
                ll_order_accessories_items.addView(v);
                tv_no_pjxm.setVisibility(View.GONE);
            }
            //设置销售顾问
            ll_item_xsgw.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialogEmployee(tv_item_xsgw, pimMap);
                }
            });
            // Registered only after the view is added. This map is what updatePrice and deletion
            // use to find the row.
            map_item_selected.put(key, v);
        }
        // With no rows built, every entry was zero-quantity, so the whole map is cleared.
        // Otherwise only the collected zero-quantity keys are dropped.
        if (map_item_selected.size() == 0) {
            prodItemModelMap.clear();
        } else {
            if (ketList.size() > 0) {
                for (String s : ketList) {
                    if (prodItemModelMap.containsKey(s)) {
                        prodItemModelMap.remove(s);
                    }
                }
            }
        }
        calculateTotalPrice();
    }


    /**
     * Only turns "no items" hints on; hiding them is done when rows are added. lt depends only on
     * prodItemModelMapMsf being non-empty.
     */
    private void isShowItemsTitle() {
        boolean service = false, accessories = false, lt = false;
        for (ProdItemModel prodItemModel : prodItemModelMap.values()) {
            if (prodItemModel.getProdType().equals("服务")) {
                service = true;
            } else {
                accessories = true;
            }
        }
        if (prodItemModelMapMsf.size() > 0) {
            lt = true;
        }
        if (!service) {
            tv_no_fwxm.setVisibility(View.VISIBLE);
        }
        if (!accessories) {
            tv_no_pjxm.setVisibility(View.VISIBLE);
        }
        if (!lt) {
            tv_no_mjslt.setVisibility(View.VISIBLE);
        }
    }

}
