package com.calvilia.maxxisscan.palmeshop.activity.consumption;

import android.text.Editable;
import android.text.Selection;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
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
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

public class CustomerCarReceptionOrderActivity extends BaseTwoActivity {

    Customer customer;

    @BindView(R.id.ll_order_mjslt_items)
    LinearLayout ll_order_mjslt_items;

    @BindView(R.id.tv_no_mjslt)
    TextView tv_no_mjslt;

    MemberCard memberCard;

    LinkedHashMap<String, ProdItemModel> prodItemModelMapMsf;

    //缓存列表item
    LinkedHashMap<String, View> map_item_selected_msf = new LinkedHashMap<>();

    List<MemberCard> memberCardList;

    int ltyb;

    // 根据项目集合重建已选项目列表
    private void addProdItemModelMsf(HashMap<String, ProdItemModel> prodItemModelHashMap) {
        // The empty hint starts visible and is hidden only once a row is added, so a map with
        // nothing selected leaves the hint showing.
        tv_no_mjslt.setVisibility(View.VISIBLE);
        ll_order_mjslt_items.removeAllViews();
        map_item_selected_msf.clear();
        for (String key : prodItemModelHashMap.keySet()) {
            final ProdItemModel pimMap = prodItemModelHashMap.get(key);

            boolean flag = false;
            // An entry is skipped only when both the part quantity and the service quantity are
            // zero; either one non-zero is enough to show the row.
            if (pimMap.getSelectNumberPart() == 0) {
                if (pimMap.getSelectNumber() == 0) {
                    flag = true;
                }
            }

            if (!flag) {
                final View v = LayoutInflater.from(this).inflate(R.layout.customer_order_item_two, null);
                final TextView tv_tm = v.findViewById(R.id.tv_tm);//条码
                final EditText tv_zq = v.findViewById(R.id.tv_zq);//周期
                LinearLayout ll_tm_zq = v.findViewById(R.id.ll_tm_zq);
                ll_tm_zq.setVisibility(View.VISIBLE);


                // The map key is shown as the barcode and is also the key used to find this row
                // again when editing or deleting.
                tv_tm.setText(key);
                if (!TextUtils.isEmpty(pimMap.getLeadTime())) {
                    tv_zq.setText(pimMap.getLeadTime());
                }


                tv_zq.setSelectAllOnFocus(true);
                tv_zq.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Resetting the text before select-all makes a tap on an already focused
                        // field select everything again, since select-all-on-focus only fires when
                        // focus is gained.
                        tv_zq.setText(tv_zq.getText().toString());
                        Selection.selectAll(tv_zq.getText());
                    }
                });
                tv_zq.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Every edit writes straight back into the item model, so the cycle value
                        // is kept without a save step.
                        pimMap.setLeadTime(s.toString());
                    }
                });


                final TextView tv_item_name = v.findViewById(R.id.tv_item_name);//细项名称
                final TextView tv_item_originalPrice = v.findViewById(R.id.tv_item_originalPrice);//原单价
                final TextView tv_item_brandModel = v.findViewById(R.id.tv_item_brandModel);//型号品牌
                tv_item_brandModel.setVisibility(View.GONE);//隐藏
                final TextView tv_item_number = v.findViewById(R.id.tv_item_number);//数量
                final TextView tv_item_discountPrice = v.findViewById(R.id.tv_item_discountPrice);//实际单价(折扣价)
                final TextView tv_item_subtotal = v.findViewById(R.id.tv_item_subtotal);//小计
                LinearLayout ll_order_update = v.findViewById(R.id.ll_order_update);//修改
                LinearLayout ll_order_itemDelete = v.findViewById(R.id.ll_order_itemDelete);//删除

                //================================VIP卡标识 折扣===================================================
                ImageView view1 = v.findViewById(R.id.iv_kjkd_vip);//vip
                TextView view2 = v.findViewById(R.id.tv_kjkd_hui);//折扣
                //==========================================================================================

                //销售顾问
                LinearLayout ll_item_xsgw = v.findViewById(R.id.ll_item_xsgw);
                TextView tv_item_xsgw = v.findViewById(R.id.tv_item_xsgw);

                //是否增项 开关
                SwitchButton sb_item_sfzx = v.findViewById(R.id.sb_item_sfzx);
                if (pimMap.isExtra()) {//默认是否增项
                    sb_item_sfzx.setChecked(true);
                } else {
                    sb_item_sfzx.setChecked(false);
                }
                //设置销售顾问名称
                tv_item_xsgw.setText(pimMap.getSalesManName());

                //修改
                ll_order_update.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (customer != null) {
                            // The item is looked up again by key at click time instead of using
                            // the captured model, so the edit sees whatever is in the map then.
                            GetConsumerBeforeOrderItemInfo(prodItemModelHashMap.get(key), customer.getConsumerId(), key, ltyb);
                        } else {
                            //打开项目编辑框
                            showUpdateItem(prodItemModelHashMap.get(key), "0", key, ltyb);
                        }
                    }
                });
                tv_item_name.setText(pimMap.getProdItemName());//项目名称
                tv_item_originalPrice.setText(Utils.doubleTwo(pimMap.getPrice()));//原单价
                if (pimMap.getProdType().equals("服务")) {
                    //项目隐藏品牌型号
                    tv_item_brandModel.setVisibility(View.GONE);
                } else {
                    //配件显示品牌和型号
                    if (pimMap.getBrandName() != null && !pimMap.getBrandName().equals("") && pimMap.getModelNum() != null && !pimMap.getModelNum().equals("")) {
                        String brandModel = pimMap.getBrandName();
                        if (pimMap.getModelNum() != null && !pimMap.getModelNum().equals("")) {
                            if (brandModel != null && !brandModel.equals("")) {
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
                // Only one quantity survives. A service keeps the whole-number count and a part
                // keeps the fractional count; the other is forced to zero by the setters below.
                // For example, a service with count 2 and part count 1.5 ends up as 2 and 0.
                int number = 0;
                double partNumber = 0;
                if (pimMap.getProdType().equals("服务")) {
                    number = pimMap.getSelectNumber();
                } else {
                    partNumber = pimMap.getSelectNumberPart();
                }

                if (pimMap.getProdType().equals("服务")) {
                    tv_item_number.setText(number + "");//数量
                } else {
                    tv_item_number.setText(Utils.doubleTwo(partNumber));//数量
                }

                pimMap.setSelectNumber(number);//数量
                pimMap.setSelectNumberPart(partNumber);

                // With a member card, a stored actual unit price takes precedence. Without one,
                // the price is scaled by the card discount, read as a whole-number percent. For
                // example, price 200 at discount 85 gives 170.00. Integer.parseInt throws if the
                // discount is not a plain integer.
                if (memberCard != null && memberCard.getId() != null) {
                    if (pimMap.getActualUnitPrice() != null && !pimMap.getActualUnitPrice().equals("")) {
                        tv_item_discountPrice.setText(Utils.doubleTwo(pimMap.getActualUnitPrice()));//设置实际单价
                    } else {
                        //有会员卡时按会员卡折扣计算
                        if (pimMap.getProdType().equals("服务")) {
                            tv_item_discountPrice.setText(Utils.doubleTwo(Double.parseDouble(pimMap.getPrice()) * Integer.parseInt(memberCard.getServiceDiscount()) / 100.0));
                        } else {
                            tv_item_discountPrice.setText(Utils.doubleTwo(Double.parseDouble(pimMap.getPrice()) * Integer.parseInt(memberCard.getPartsDiscount()) / 100.0));
                        }
                        // The rounded text shown on screen is stored back as the actual unit
                        // price, so the next rebuild takes the stored-price branch and does not
                        // apply the discount again.
                        pimMap.setActualUnitPrice(tv_item_discountPrice.getText().toString());//设置实际单价：折扣单价 去两位小数
                    }
                } else {
                    if (pimMap.getActualUnitPrice() != null && !pimMap.getActualUnitPrice().equals("")) {
                        tv_item_discountPrice.setText(Utils.doubleTwo(pimMap.getActualUnitPrice()));//设置实际单价
                    } else {
                        tv_item_discountPrice.setText(Utils.doubleTwo(Utils.doubleTwo(pimMap.getPrice())));//设置实际单价：去两位小数
                    }
                    // Without a card, the price is rounded to two places and stored the same way,
                    // so later rebuilds reuse it.
                    pimMap.setActualUnitPrice(tv_item_discountPrice.getText().toString());//设置实际单价：去两位小数
                }

                if (pimMap.getProdType().equals("服务")) {
                    // The subtotal is the displayed, already rounded unit price times the quantity
                    // kept above. For example, 170.00 × 2 gives 340.00.
                    tv_item_subtotal.setText(Utils.doubleTwo(Arith.mul(Utils.getDouble(tv_item_discountPrice.getText().toString()), pimMap.getSelectNumber())));
                } else {
                    tv_item_subtotal.setText(Utils.doubleTwo(Arith.mul(Utils.getDouble(tv_item_discountPrice.getText().toString()), pimMap.getSelectNumberPart())));
                }

                //删除
                ll_order_itemDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // For a card item or a preferential item, the matching entry in the card
                        // package with the same package id is unselected, so it can be picked
                        // again from the card list. This uses memberCard and memberCardList
                        // without a null check.
                        if (pimMap.getIsVip()) {
                            for (int j = 0; j < memberCardList.size(); j++) {
                                if (memberCard.getPackageId().equals(memberCardList.get(j).getPackageId())) {
                                    for (int i = 0; i < memberCardList.get(j).getItems().size(); i++) {
                                        if (pimMap.getProdItemId().equals(((CardItem) memberCardList.get(j).getItems().get(i)).getProdItemId())) {
                                            ((CardItem) memberCardList.get(j).getItems().get(i)).setSelected(false);
                                        }
                                    }
                                }
                            }
                        }
                        if (pimMap.getPreferential()) {
                            for (int j = 0; j < memberCardList.size(); j++) {
                                if (memberCard.getPackageId().equals(memberCardList.get(j).getPackageId())) {
                                    for (int i = 0; i < memberCardList.get(j).getDisItems().size(); i++) {
                                        if (pimMap.getProdItemId().equals(((CustCardPkgItem) memberCardList.get(j).getDisItems().get(i)).getProdItemId())) {
                                            ((CustCardPkgItem) memberCardList.get(j).getDisItems().get(i)).setIsSelected(false);
                                        }
                                    }
                                }
                            }
                        }
                        // The row, its cached view and its model entry are all removed together,
                        // and then the totals and titles are refreshed, so the list, the cache and
                        // the totals stay consistent.
                        ll_order_mjslt_items.removeView(v);
                        map_item_selected_msf.remove(key);
                        prodItemModelMapMsf.remove(key);
                        calculateTotalPrice();
                        isShowItemsTitle();
                    }
                });
                ll_order_mjslt_items.addView(v);
                tv_no_mjslt.setVisibility(View.GONE);

                ll_item_xsgw.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialogEmployee(tv_item_xsgw, pimMap);
                    }
                });

                map_item_selected_msf.put(key, v);
            }
        }
        // If no row was produced, every entry had zero quantity, so the backing map is emptied to
        // match the empty list.
        if (map_item_selected_msf.size() == 0) {
            prodItemModelMapMsf.clear();
        }
        // Totals are recomputed after the rebuild because quantities and actual unit prices may
        // have been rewritten above.
        calculateTotalPrice();
    }

}
