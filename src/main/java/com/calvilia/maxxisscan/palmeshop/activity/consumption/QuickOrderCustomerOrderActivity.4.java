package com.calvilia.maxxisscan.palmeshop.activity.consumption;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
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
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class QuickOrderCustomerOrderActivity extends BaseTwoActivity {

    /**
     * 添加选中物品
     */
    private void addProdItemModel(HashMap<String, ProdItemModel> prodItemModelMapa) {

        ll_order_noItem.setVisibility(View.GONE);
        ll_order_item.setVisibility(View.VISIBLE);

        for (final ProdItemModel pimMap : prodItemModelMapa.values()) {
            final String key = pimMap.getProdItemId();
            // A row already exists for this item, so it is updated in place rather than added
            // again. The model is read from prodItemModelMap under the same key, so both maps must
            // hold this key together.
            if (map_item_selected.containsKey(key)) {
                ProdItemModel pim = prodItemModelMap.get(key);
                View v = map_item_selected.get(key);
                TextView tv_item_number = (TextView) v.findViewById(R.id.tv_item_number);
                TextView tv_item_discountPrice = (TextView) v.findViewById(R.id.tv_item_discountPrice);
                TextView tv_item_subtotal = (TextView) v.findViewById(R.id.tv_item_subtotal);
                ImageView iv_kjkd_vip = (ImageView) v.findViewById(R.id.iv_kjkd_vip);
                TextView tv_kjkd_hui = (TextView) v.findViewById(R.id.tv_kjkd_hui);

                int number = 0;
                double partNumber = 0;
                // Only "服务" items use a whole-number count. Every other type uses the fractional
                // part count, and the unused one stays 0.
                if (pimMap.getProdType().equals("服务")) {
                    number = pimMap.getSelectNumber();
                } else {
                    partNumber = pimMap.getSelectNumberPart();
                }
                //会员卡中有此项目时，数量不超过会员卡中的数量
                if (memberCard != null && memberCard.getId() != null) {
                    // Caps the selected quantity at the remaining count on the member card item
                    // with the same id. Count 5 against a card count of 3 shows 3.
                    for (int i = 0; i < memberCard.getItems().size(); i++) {
                        if (memberCard.getItems().get(i).getProdItemId().equals(key)) {
                            if (pimMap.getProdType().equals("服务")) {
                                // The card count must be an integer string here, or parseInt
                                // throws.
                                int cnumber = Integer.parseInt(memberCard.getItems().get(i).getNumber()); //会员卡数量
                                if (number > cnumber) {
                                    number = cnumber;
                                }
                            } else {
                                double cnumber = Utils.getDouble(memberCard.getItems().get(i).getNumber()); //会员卡数量

                                if (partNumber > cnumber) {
                                    partNumber = cnumber;
                                }
                            }
                        }
                    }
                }

                //如果是会员卡合并修改会员卡里面的不是会员卡里面的用其他
                if (pimMap.getIsVip()) {
                    pim.setIsVip(pimMap.getIsVip());
                }
                if (pim.getIsVip()) {
                    // A VIP row is priced at zero. The subtotal below is computed from this "0.00"
                    // text, so it is always 0.
                    tv_item_discountPrice.setText("0.00");
                    tv_item_subtotal.setText("0.00");
                    if (pimMap.getProdType().equals("服务")) {
                        tv_item_number.setText(number + "");
                        tv_item_subtotal.setText(Utils.doubleTwo(pimMap.getSelectNumber() * Double.parseDouble(tv_item_discountPrice.getText().toString())));
                    } else {
                        tv_item_number.setText(Utils.doubleTwo(partNumber));
                        tv_item_subtotal.setText(Arith.roundString(Arith.mul(Utils.getDouble(tv_item_discountPrice.getText().toString()), pimMap.getSelectNumberPart())));
                    }
                    // Both the stored model and the incoming model get the capped quantities, so
                    // later edits start from the same values.
                    pim.setSelectNumber(number);
                    pim.setSelectNumberPart(partNumber);
                    pimMap.setSelectNumber(number);
                    pimMap.setSelectNumberPart(partNumber);
                    pim.setActualUnitPrice("0.00");
                    tv_kjkd_hui.setVisibility(View.GONE);
                    iv_kjkd_vip.setVisibility(View.VISIBLE);
                } else {
                    pim.setSelectNumber(number);
                    pim.setSelectNumberPart(partNumber);
                    pimMap.setSelectNumber(number);
                    pimMap.setSelectNumberPart(partNumber);
                    if (pimMap.getProdType().equals("服务")) {
                        tv_item_number.setText(number + "");
                        tv_item_subtotal.setText(Utils.doubleTwo(pimMap.getSelectNumber() * Double.parseDouble(tv_item_discountPrice.getText().toString())));
                    } else {
                        tv_item_number.setText(Utils.doubleTwo(partNumber));
                        tv_item_subtotal.setText(Arith.roundString(Arith.mul(Utils.getDouble(tv_item_discountPrice.getText().toString()), pimMap.getSelectNumberPart())));
                    }
                }
                // Recomputed after every merged row, because the total is read back from the row
                // subtotals.
                calculateTotalPrice();
            } else {
                // The view is inflated with no parent. It is attached to the service or parts
                // section further down.
                final View v = LayoutInflater.from(this).inflate(R.layout.customer_order_item, null);
                TextView tv_item_name = (TextView) v.findViewById(R.id.tv_item_name);
                TextView tv_item_originalPrice = (TextView) v.findViewById(R.id.tv_item_originalPrice);
                TextView tv_item_brandModel = (TextView) v.findViewById(R.id.tv_item_brandModel);
                TextView tv_item_number = (TextView) v.findViewById(R.id.tv_item_number);
                TextView tv_item_discountPrice = (TextView) v.findViewById(R.id.tv_item_discountPrice);
                TextView tv_item_subtotal = (TextView) v.findViewById(R.id.tv_item_subtotal);
                LinearLayout ll_order_update = (LinearLayout) v.findViewById(R.id.ll_order_update);
                LinearLayout ll_order_itemDelete = (LinearLayout) v.findViewById(R.id.ll_order_itemDelete);
                ImageView iv_kjkd_vip = (ImageView) v.findViewById(R.id.iv_kjkd_vip);
                TextView tv_kjkd_hui = (TextView) v.findViewById(R.id.tv_kjkd_hui);
                LinearLayout ll_item_xsgw = (LinearLayout) v.findViewById(R.id.ll_item_xsgw);
                TextView tv_item_xsgw = (TextView) v.findViewById(R.id.tv_item_xsgw);
                SwitchButton sb_item_sfzx = (SwitchButton) v.findViewById(R.id.sb_item_sfzx);
                // The switch writes straight into the incoming model. The listener keeps that
                // object, not a copy.
                sb_item_sfzx.setOnCheckedChangeListener(new SwitchButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(SwitchButton view, boolean isChecked) {
                        pimMap.setExtra(isChecked);
                    }
                });
                ll_item_xsgw.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogEmployee(tv_item_xsgw, pimMap);
                    }
                });

                //套餐加入的
                boolean isPackageDisItem = false;
                double preferentialPrice = 0;
                // Bundle discounts apply only to items that are not VIP, and only when the card
                // has discount items.
                if (memberCard != null && memberCard.getId() != null && memberCard.getDisItems() != null && memberCard.getDisItems().size() > 0 && !pimMap.getIsVip()) {
                    for (int i = 0; i < memberCard.getDisItems().size(); i++) {
                        if (memberCard.getDisItems().get(i).getProdItemId().equals(pimMap.getProdItemId())) {

                            try {
                                // The bundle price is the listed price times the discount percent
                                // over 100; a price of 80.00 with discount 85 gives 68.00. If
                                // either value fails to parse, the exception is swallowed and the
                                // price stays 0.
                                preferentialPrice =
                                        Arith.mul(
                                                Double.parseDouble(memberCard.getDisItems().get(i).getPrice()),
                                                Integer.parseInt(memberCard.getDisItems().get(i).getDiscount()))
                                                / 100;
                            } catch (Exception e) {
                            }
                            pimMap.setPreferential(true);
                            pimMap.setDiscount(memberCard.getDisItems().get(i).getDiscount());
                            isPackageDisItem = true;
                            // Marks the matching discount item as taken on the card in
                            // memberCardList with the same card code, so the card list shows it as
                            // used.
                            for (int j = 0; j < memberCardList.size(); j++) {
                                if (memberCard.getCardCode().equals(memberCardList.get(j).getCardCode())) {
                                    for (int k = 0; k < memberCardList.get(j).getDisItems().size(); k++) {
                                        if (pimMap.getProdItemId().equals(memberCardList.get(j).getDisItems().get(k).getProdItemId())) {
                                            memberCardList.get(j).getDisItems().get(k).setIsSelected(true);
                                        }
                                    }
                                }
                            }
                            // Only the first matching discount item on the card is used.
                            break;
                        }
                    }
                }
                if (isPackageDisItem) {
                    tv_kjkd_hui.setVisibility(View.VISIBLE);
                    iv_kjkd_vip.setVisibility(View.GONE);
                } else {
                    tv_kjkd_hui.setVisibility(View.GONE);
                    //如果是vip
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
                            // The edit dialog reads the model from the map passed into this call
                            // at click time, not from prodItemModelMap.
                            GetConsumerBeforeOrderItemInfo(prodItemModelMapa.get(key), customer.getConsumerId());
                        } else {
                            showUpdateItem(prodItemModelMapa.get(key), "0");
                        }
                    }
                });
                tv_item_name.setText(pimMap.getProdItemName());
                tv_item_originalPrice.setText(Utils.doubleTwo(pimMap.getPrice()));
                if (pimMap.getProdType().equals("服务")) {
                    tv_item_brandModel.setVisibility(View.GONE);
                } else if (pimMap.getBrandName() == null || pimMap.getBrandName().equals("") || pimMap.getModelNum() == null || pimMap.getModelNum().equals("")) {
                    tv_item_brandModel.setVisibility(View.GONE);
                } else {
                    String brandModel = pimMap.getBrandName();
                    if (pimMap.getModelNum() != null && !pimMap.getModelNum().equals("")) {
                        if (brandModel != null && !brandModel.equals("")) {
                            brandModel += "-" + pimMap.getModelNum();
                        } else {
                            brandModel = pimMap.getModelNum();
                        }
                    }
                    tv_item_brandModel.setText(brandModel);
                }

                int number = 0;
                double partNumber = 0;
                if (pimMap.getProdType().equals("服务")) {
                    number = pimMap.getSelectNumber();
                } else {
                    partNumber = pimMap.getSelectNumberPart();
                }
                //会员卡对项目有次数限制；这样就只能消费几次了
                if (pimMap.getIsVip() && memberCard != null && memberCard.getId() != null) {
                    for (int i = 0; i < memberCard.getItems().size(); i++) {
                        if (memberCard.getItems().get(i).getProdItemId().equals(key)) {
                            if (pimMap.getProdType().equals("服务")) {
                                int cnumber = Integer.parseInt(memberCard.getItems().get(i).getNumber()); //会员卡数量
                                if (number > cnumber) {
                                    number = cnumber;
                                }
                            } else {
                                double cnumber = Utils.getDouble(memberCard.getItems().get(i).getNumber()); //会员卡数量
                                if (partNumber > cnumber) {
                                    partNumber = cnumber;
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
                // The possibly capped quantities are written back before the subtotal is computed
                // from them.
                pimMap.setSelectNumber(number);
                pimMap.setSelectNumberPart(partNumber);

                //如果是套餐优惠项目
                if (isPackageDisItem) {
                    tv_item_discountPrice.setText(Utils.doubleTwo(preferentialPrice));
                    pimMap.setActualUnitPrice(Utils.doubleTwo(preferentialPrice));
                } else {
                    // A unit price that was already set wins. Otherwise the price gets the card's
                    // service or parts discount percent: 200.00 with discount 90 gives 180.00. The
                    // percent must parse as an integer.
                    if (memberCard != null && memberCard.getId() != null) {
                        if (pimMap.getActualUnitPrice() != null && !pimMap.getActualUnitPrice().equals("")) {
                            tv_item_discountPrice.setText(Utils.doubleTwo(pimMap.getActualUnitPrice()));
                        } else {
                            if (pimMap.getProdType().equals("服务")) {
                                tv_item_discountPrice.setText(Utils.doubleTwo(Double.parseDouble(pimMap.getPrice()) * Integer.parseInt(memberCard.getServiceDiscount()) / 100));
                            } else {
                                tv_item_discountPrice.setText(Utils.doubleTwo(Double.parseDouble(pimMap.getPrice()) * Integer.parseInt(memberCard.getPartsDiscount()) / 100));
                            }
                        }
                    } else {
                        if (pimMap.getActualUnitPrice() != null && !pimMap.getActualUnitPrice().equals("")) {
                            tv_item_discountPrice.setText(Utils.doubleTwo(pimMap.getActualUnitPrice()));
                        } else {
                            // With no member card, the list price is used unchanged.
                            tv_item_discountPrice.setText(Utils.doubleTwo(Double.parseDouble(pimMap.getPrice())));
                        }
                    }
                    // The two-decimal text shown is stored as the actual unit price, so later
                    // calls reuse it rather than discounting again.
                    pimMap.setActualUnitPrice(tv_item_discountPrice.getText().toString());
                }


                if (pimMap.getProdType().equals("服务")) {
                    // The subtotal is the shown unit price times the count for services, or times
                    // the part count for other types.
                    tv_item_subtotal.setText(Utils.doubleTwo(Arith.mul(Utils.getDouble(tv_item_discountPrice.getText().toString()), pimMap.getSelectNumber())));
                } else {
                    tv_item_subtotal.setText(Utils.doubleTwo(Arith.mul(Utils.getDouble(tv_item_discountPrice.getText().toString()), pimMap.getSelectNumberPart())));
                }


                ll_order_itemDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Deleting a VIP row unselects its item on the card in memberCardList with
                        // the same package id, so the item can be chosen again.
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
                        // A bundle-discount row likewise frees its discount item on the card list.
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
                        // The row is removed from the section it was added to, chosen by product
                        // type.
                        if (pimMap.getProdType().equals("服务")) {
                            ll_order_service_items.removeView(v);
                        } else {
                            ll_order_accessories_items.removeView(v);
                        }
                        // Both maps drop the key together, so the total and the empty state below
                        // only see the items that remain.
                        map_item_selected.remove(key);
                        prodItemModelMap.remove(key);
                        calculateTotalPrice();
                        // When the last item goes, the empty placeholder comes back.
                        if (prodItemModelMap.size() == 0) {
                            ll_order_noItem.setVisibility(View.VISIBLE);
                            ll_order_item.setVisibility(View.GONE);
                        }

                        isShowItemsTitle();
                    }
                });
                // Each section is made visible when its first row is added. isShowItemsTitle only
                // ever hides sections.
                if (pimMap.getProdType().equals("服务")) {
                    ll_order_service_items.addView(v);
                    if (ll_order_service_items.getVisibility() == View.GONE) {
                        ll_order_service_items.setVisibility(View.VISIBLE);
                    }
                } else {
                    ll_order_accessories_items.addView(v);
                    if (ll_order_accessories_items.getVisibility() == View.GONE) {
                        ll_order_accessories_items.setVisibility(View.VISIBLE);
                    }
                }
                // Registered after the view is added, so calculateTotalPrice includes the new row.
                map_item_selected.put(key, v);
                calculateTotalPrice();
            }
        }

    }


    /**
     * 更新总计金额
     */
    private void calculateTotalPrice() {
        double pice = 0;
        // The total is the sum of the subtotal text shown on every row, so each subtotal must hold
        // a plain number. Empty text counts as 0.
        for (View view : map_item_selected.values()) {
            TextView tv_item_subtotal = (TextView) view.findViewById(R.id.tv_item_subtotal);
            String strPice = tv_item_subtotal.getText().toString();
            if (strPice != null && !strPice.equals("")) {
                pice += Double.parseDouble(strPice);
            }
        }
        // Displays the summed total of all row subtotals.
        tv_order_total.setText(Utils.formatFloatNumber(pice));
    }


    /**
     * Removes every VIP or bundle-discount row, for example when the member card changes. Rows
     * without either flag are kept.
     */
    private void deteleMemberCardItemView(HashMap<String, ProdItemModel> prodItemModelMapa, boolean isMemberCard) {
        HashMap<String, ProdItemModel> deleteProdItemModelMap = new HashMap<>();
        if (isMemberCard) {
            for (ProdItemModel prodItemModel : prodItemModelMap.values()) {
                if (prodItemModel.getIsVip() || prodItemModel.getPreferential()) {
                    //如果被替换则更新数量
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
                    map_item_selected.remove(prodItemModel.getProdItemId());
                    // Ids are collected here and removed from prodItemModelMap only after the
                    // loop. Removing inside the for-each over its values would throw
                    // ConcurrentModificationException.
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

        for (ProdItemModel prodItemModel : deleteProdItemModelMap.values()) {
            prodItemModelMap.remove(prodItemModel.getProdItemId());
        }
        isShowItemsTitle();
    }

    /**
     * 选好商品后判断services和parts是否显示
     */
    private void isShowItemsTitle() {
        // Each flag records whether any remaining item is a service, or any other type.
        boolean SService = false;
        boolean SParts = false;
        for (ProdItemModel prodItemModel : prodItemModelMap.values()) {
            if (prodItemModel.getProdType().equals("服务")) {
                SService = true;
            } else {
                SParts = true;
            }
        }
        // A section with no items left is hidden. Sections are never shown here.
        if (!SService) {
            ll_order_service_items.setVisibility(View.GONE);
        }

        if (!SParts) {
            ll_order_accessories_items.setVisibility(View.GONE);
        }
    }

    Customer customer;
    List<MemberCard> memberCardList;
    MemberCard memberCard;

    LinearLayout ll_order_service_items;
    LinearLayout ll_order_accessories_items;
    TextView tv_order_total;
    LinearLayout ll_order_item;
    LinearLayout ll_order_noItem;

    /**
     * Selected item models keyed by product item id. It shares its keys with map_item_selected.
     */
    LinkedHashMap<String, ProdItemModel> prodItemModelMap;
    /**
     * Row views keyed by product item id, in insertion order. The total is computed from these
     * views.
     */
    LinkedHashMap<String, View> map_item_selected = new LinkedHashMap<>();
}
