/*
 * Lets staff pick which remaining items on a customer's member card to use in an order, plus
 * discounted items tied to that card, and returns the picks as order lines. The card list arrives
 * through the Intent, and its card and item objects carry the selection flags that the screen
 * reads and flips. The first selected card, or else the first card, is drawn, and the popup can
 * switch cards. Each switch clears every item flag on every card before redrawing. Confirming
 * turns the flagged items of the current card into ProdItemModel entries keyed by product item id.
 * It returns them, together with the mutated card list, under a result code chosen by the "type"
 * extra.
 */
package com.calvilia.maxxisscan.palmeshop.activity.consumption;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.bean.CardItem;
import com.calvilia.maxxisscan.palmeshop.bean.CustCardPkgItem;
import com.calvilia.maxxisscan.palmeshop.bean.MemberCard;
import com.calvilia.maxxisscan.palmeshop.bean.ProdItemModel;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.view.mySpinnerPopup.MemberCardMyPopupListAdapter;
import com.calvilia.maxxisscan.view.mySpinnerPopup.MyPopupWindowMemberCard;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class MemberCardItemSelectActivity extends BaseTwoActivity {
    RelativeLayout rl_member_car_select;
    TextView tv_member_car_name;
    LinearLayout ll_member_card_item,ll_member_card_qd;
    LinearLayout ll_member_card_item_count;
    LinearLayout ll_member_card_item_preferential_count,ll_member_card_item_preferential;
    /**
     * Filled only by ReturData and keyed by product item id, so two picks that share an id leave a
     * single entry.
     */
    HashMap<String,ProdItemModel> prodItemModelMap=new HashMap<>();
    List<MemberCard> memberCardList;
    /**
     * The card currently shown. Rows, toggles and ReturData all read this card, and the popup
     * replaces it.
     */
    MemberCard memberCard;
    /**
     * From the "type" extra. 1 returns result 35 and 2 returns result 47. For any other value
     * ReturData builds the map but sets no result and does not finish.
     */
    int type;
    Employee employee;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_card_item_select);
        initBaseViews();
        setTitle("会员卡项目");
        // These objects' selection flags are changed in place and the same list is sent back in
        // ReturData, so the caller receives the flags as they were left here.
        memberCardList = (List<MemberCard>) getIntent().getSerializableExtra("memberCardList");
        // The stored employee's shop and company ids decide which donated card items are listed.
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        type=getIntent().getIntExtra("type",0);
        initViews();
    }

    private void initViews() {
        rl_member_car_select=(RelativeLayout)findViewById(R.id.rl_member_car_select);
        rl_member_car_select.setOnClickListener(this);
        tv_member_car_name=(TextView)findViewById(R.id.tv_member_car_name);
        ll_member_card_item=(LinearLayout) findViewById(R.id.ll_member_card_item);
        ll_member_card_qd=(LinearLayout)findViewById(R.id.ll_member_card_qd);
        ll_member_card_qd.setOnClickListener(this);

        ll_member_card_item_count=(LinearLayout) findViewById(R.id.ll_member_card_item_count);
        ll_member_card_item_preferential_count=(LinearLayout) findViewById(R.id.ll_member_card_item_preferential_count);
        ll_member_card_item_preferential=(LinearLayout) findViewById(R.id.ll_member_card_item_preferential);

        boolean isSelect=false;
        // The first card already flagged as selected is shown, and the method returns at once.
        for (int i = 0; i < memberCardList.size(); i++) {
            if(memberCardList.get(i).getSelect()){
                memberCard=memberCardList.get(i);
                setMemberItemData(memberCardList.get(i));
                return;
            }
        }
        if(isSelect==false){
            // With no selected card the first card is shown, so the list needs at least one entry
            // or get(0) throws.
            memberCard=memberCardList.get(0);
            setMemberItemData(memberCardList.get(0));
        }
    }

    /**
     * 点击事件
     * @param v
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()){
            case R.id.rl_member_car_select:
                // The popup is given the selector row's width so the dropdown lines up with it.
                MyPopupWindowMemberCard mcwindow=new MyPopupWindowMemberCard(this,rl_member_car_select.getWidth(),memberCardList
                );
                mcwindow.showAsDropDown(rl_member_car_select, 0, 0);
                mcwindow.setOnItemClickListener(new MemberCardMyPopupListAdapter.onItemClickListener() {
                    @Override
                    public void click(int position, View v) {
                        // The previous card is unflagged before the new one is flagged, so at most
                        // one card carries the flag set through this popup.
                        if(memberCard!=null){
                            memberCard.setSelect(false);
                        }
                        memberCard=memberCardList.get(position);
                        memberCard.setSelect(true);
                        // Item and discount-item selections are cleared on every card, not just
                        // the old one. Picks therefore never carry over when the card changes, and
                        // ReturData only ever sees picks made on the card now shown.
                        for (int i = 0; i < memberCardList.size(); i++) {
                            if(memberCardList.get(i).getItems()!=null){
                                for (int j = 0; j < memberCardList.get(i).getItems().size(); j++) {
                                    memberCardList.get(i).getItems().get(j).setSelected(false);
                                }
                            }
                        }
                        for (int i = 0; i < memberCardList.size(); i++) {
                            if(memberCardList.get(i).getDisItems()!=null){
                                for (int j = 0; j < memberCardList.get(i).getDisItems().size(); j++) {
                                    memberCardList.get(i).getDisItems().get(j).setIsSelected(false);
                                }
                            }
                        }
                        setMemberItemData(memberCardList.get(position));

                    }
                });
                break;
            case R.id.ll_member_card_qd:
                ReturData();
                break;
            default:
                break;
        }
    }


    /**
     * 设置界面
     * @param memberCard
     */
    private void setMemberItemData(MemberCard memberCard){
        tv_member_car_name.setText(memberCard.getPackageName());
        if(memberCard.getItems()!=null&&memberCard.getItems().size()>0){
            ll_member_card_item_count.setVisibility(View.VISIBLE);
            ll_member_card_item.removeAllViews();
            for (int i = 0; i < memberCard.getItems().size(); i++) {
                final CardItem cardItem = memberCard.getItems().get(i);
                // A card item is listed when it is not donated ("false"), or when its shop id
                // equals the employee's shop id or company id. Other donated items are skipped and
                // cannot be picked.
                if(cardItem.getDonate().equals("false")||//是否赠送
                        cardItem.getShopId().equals(employee.getShopId())||//判断是不是店铺会员卡
                        cardItem.getShopId().equals(employee.getCompanyId())){//判断是不是公司的会员卡
                    final View view = LayoutInflater.from(this).inflate(R.layout.member_card_item_select, null);
                    TextView tv_member_card_itemName = (TextView) view.findViewById(R.id.tv_member_card_itemName);
                    TextView tv_member_card_number = (TextView) view.findViewById(R.id.tv_member_card_number);
                    TextView tv_member_card_time = (TextView) view.findViewById(R.id.tv_member_card_time);
                    final TextView tv_member_card_isSelect = (TextView) view.findViewById(R.id.tv_member_card_isSelect);
                    tv_member_card_itemName.setText(cardItem.getName());
                    tv_member_card_number.setText(cardItem.getNumber());
                    tv_member_card_time.setText(Utils.getYYYYMMDD(cardItem.getDueDate()));
                    // Rows are rebuilt on every call, so the row's mark and background are set
                    // from the item's stored flag, which lets earlier picks redraw correctly.
                    if(!cardItem.getIsSelected()){
                        tv_member_card_isSelect.setVisibility(View.GONE);
                        view.setBackgroundColor(getResources().getColor(R.color.white));
                    }else{
                        tv_member_card_isSelect.setVisibility(View.VISIBLE);
                        view.setBackgroundColor(getResources().getColor(R.color.EDF0F5));
                    }
                    // Each tap flips the item's flag along with the mark and background, and
                    // ReturData later reads that flag.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if(cardItem.getIsSelected()){
                                tv_member_card_isSelect.setVisibility(View.GONE);
                                cardItem.setSelected(false);
                                view.setBackgroundColor(getResources().getColor(R.color.white));
                            }else{
                                tv_member_card_isSelect.setVisibility(View.VISIBLE);
                                cardItem.setSelected(true);
                                view.setBackgroundColor(getResources().getColor(R.color.EDF0F5));
                            }
                        }
                    });
                    ll_member_card_item.addView(view);
                }
            }
        }else{
            ll_member_card_item_count.setVisibility(View.GONE);
        }

        if(memberCard.getDisItems()!=null&&memberCard.getDisItems().size()>0){
            ll_member_card_item_preferential_count.setVisibility(View.VISIBLE);
            ll_member_card_item_preferential.removeAllViews();
            tv_member_car_name.setText(memberCard.getPackageName());
            for (int i = 0; i < memberCard.getDisItems().size(); i++) {
                final CustCardPkgItem custCardPkgItem = memberCard.getDisItems().get(i);
                final View view = LayoutInflater.from(this).inflate(R.layout.member_card_item_select, null);
                TextView tv_member_card_itemName = (TextView) view.findViewById(R.id.tv_member_card_itemName);
                TextView tv_member_card_number = (TextView) view.findViewById(R.id.tv_member_card_number);
                TextView tv_member_card_time = (TextView) view.findViewById(R.id.tv_member_card_time);
                final TextView tv_member_card_isSelect = (TextView) view.findViewById(R.id.tv_member_card_isSelect);
                tv_member_card_itemName.setText(custCardPkgItem.getProductName());
                // Discount is shown as a percentage, so a discount of "80" reads "80%".
                tv_member_card_number.setText(custCardPkgItem.getDiscount()+"%");
                tv_member_card_time.setText(Utils.getYYYYMMDD(custCardPkgItem.getEndTime()));
                if(!custCardPkgItem.getIsSelected()){
                    tv_member_card_isSelect.setVisibility(View.GONE);
                    view.setBackgroundColor(getResources().getColor(R.color.white));
                }else{
                    tv_member_card_isSelect.setVisibility(View.VISIBLE);
                    view.setBackgroundColor(getResources().getColor(R.color.EDF0F5));
                }

                /**
                 * 选中的项目
                 */
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A discount item can only be toggled when no card item with the same
                        // product item id still has a positive count. For example, a matching card
                        // item with number "3" blocks it and shows the toast, while "0" allows the
                        // toggle.
                        boolean isSelect=true;
                        for (int j = 0; memberCard.getItems()!=null && j < memberCard.getItems().size(); j++) {
                            if(memberCard.getItems().get(j).getProdItemId().equals(custCardPkgItem.getProdItemId())){
                                //1为服务,2为配件
                                if(memberCard.getItems().get(j).getTypeName().equals("服务")){
                                    // Service counts are parsed as whole numbers and all other
                                    // types as decimals through Utils.getDouble.
                                    if(Integer.parseInt(memberCard.getItems().get(j).getNumber())>0){
                                        isSelect=false;
                                    }
                                }else{
                                    if(Utils.getDouble(memberCard.getItems().get(j).getNumber())>0){
                                        isSelect=false;
                                    }
                                }
                            }
                        }
                        if(isSelect){
                            if(custCardPkgItem.getIsSelected()){
                                tv_member_card_isSelect.setVisibility(View.GONE);
                                custCardPkgItem.setIsSelected(false);
                                view.setBackgroundColor(getResources().getColor(R.color.white));
                            }else{
                                tv_member_card_isSelect.setVisibility(View.VISIBLE);
                                custCardPkgItem.setIsSelected(true);
                                view.setBackgroundColor(getResources().getColor(R.color.EDF0F5));
                            }
                        }else{
                            ToastUtil.show(MemberCardItemSelectActivity.this,"请先消费卡内项目!");
                        }
                    }
                });
                ll_member_card_item_preferential.addView(view);
            }
        }else{
            ll_member_card_item_preferential_count.setVisibility(View.GONE);
        }
    }

    /**
     * 返回选中的项目
     */
    private void ReturData(){
        // Only the shown card is read. Each flagged card item becomes one order line at price
        // 0.00, quantity 1, marked as taken from the member card.
        for (int i = 0; memberCard.getItems()!=null && i < memberCard.getItems().size(); i++) {
            CardItem cardItem=memberCard.getItems().get(i);
            if(cardItem.getIsSelected()){
                ProdItemModel prodItemModel=new ProdItemModel();
                prodItemModel.setProdItemId(cardItem.getProdItemId());
                prodItemModel.setShopId( cardItem.getShopId());
                prodItemModel.setProdItemName(cardItem.getName());

                prodItemModel.setPrice("0.00");
                prodItemModel.setSelectNumber(1);
                prodItemModel.setSelectNumberPart(1);
                prodItemModel.setActualUnitPrice("0.00");
                prodItemModel.setDiscount("0");
                prodItemModel.setIsVip(true);//是否从会员卡类扣取
                prodItemModel.setProdType(cardItem.getTypeName());
                // The line carries the card item's remaining count.
                prodItemModel.setTotalNumber(cardItem.getNumber());
                prodItemModelMap.put(prodItemModel.getProdItemId(),prodItemModel);
            }
        }

        for (int i = 0; memberCard.getDisItems()!=null && i < memberCard.getDisItems().size(); i++) {
            CustCardPkgItem custCardPkgItem=memberCard.getDisItems().get(i);
            if(custCardPkgItem.getIsSelected()){
                ProdItemModel prodItemModel=new ProdItemModel();
                prodItemModel.setProdItemId(custCardPkgItem.getProdItemId());
                prodItemModel.setProdItemName(custCardPkgItem.getProductName());
                prodItemModel.setPrice(custCardPkgItem.getPrice());
                prodItemModel.setSelectNumber(1);
                prodItemModel.setSelectNumberPart(1.00);
                // A missing or empty price, or a price with a missing or empty discount, gives an
                // actual unit price of "0.00". If parsing throws, the actual unit price is left
                // unset.
                if(custCardPkgItem.getPrice()!=null&&!custCardPkgItem.getPrice().equals("")){
                    if(custCardPkgItem.getDiscount()!=null&&!custCardPkgItem.getDiscount().equals("")){
                        try {
                            // Price times discount over 100: a price of "200" and a discount of
                            // "80" give 200*80/100 = 160.0, stored as "160.0".
                            prodItemModel.setActualUnitPrice(""+Double.parseDouble(custCardPkgItem.getPrice())*Double.parseDouble(custCardPkgItem.getDiscount())/100);
                        }catch (Exception e){

                        }
                    }else{
                        prodItemModel.setActualUnitPrice("0.00");
                    }
                }else{
                    prodItemModel.setActualUnitPrice("0.00");
                }

                prodItemModel.setDiscount(custCardPkgItem.getDiscount());
                prodItemModel.setPreferential(true);
                // Product type "1" is labelled as a service and every other value as a part.
                if(custCardPkgItem.getProdType().equals("1")){
                    prodItemModel.setProdType("服务");
                }else{
                    prodItemModel.setProdType("配件");
                }
                prodItemModel.setTotalNumber("");
                // Discount items are put after card items, so one that shares a product item id
                // with a flagged card item replaces that card item's entry.
                prodItemModelMap.put(prodItemModel.getProdItemId(),prodItemModel);
            }
        }
        // Both branches return the same two extras, the picked-line map and the card list, and
        // differ only in result code.
        if(type==1){
            Intent intent1=new Intent(MemberCardItemSelectActivity.this,QuickOrderCustomerOrderActivity.class);
            intent1.putExtra("prodItemModelMap",prodItemModelMap);
            intent1.putExtra("memberCardList",(Serializable) memberCardList);
            setResult(35,intent1);
            finish();
        }else if(type==2){
            Intent intent1=new Intent(MemberCardItemSelectActivity.this,CustomerCarReceptionOrderActivity.class);
            intent1.putExtra("prodItemModelMap",prodItemModelMap);
            intent1.putExtra("memberCardList",(Serializable) memberCardList);
            setResult(47,intent1);
            finish();
        }
    }
}
