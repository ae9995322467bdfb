package com.calvilia.maxxisscan.palmeshop.activity.consumption;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.google.gson.Gson;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.addActivity.AccessoriesInformationSetActivity;
import com.calvilia.maxxisscan.palmeshop.activity.addActivity.SeviceInformationSetActivity;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.bean.Car;
import com.calvilia.maxxisscan.palmeshop.bean.CardItem;
import com.calvilia.maxxisscan.palmeshop.bean.CheckSotck;
import com.calvilia.maxxisscan.palmeshop.bean.CheckStockItem;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Employee;
import com.calvilia.maxxisscan.palmeshop.bean.MemberCard;
import com.calvilia.maxxisscan.palmeshop.bean.ProdItemModel;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.view.CustomDialog;
import com.calvilia.maxxisscan.view.mySpinnerPopup.CarMyPopupListAdapter;
import com.calvilia.maxxisscan.view.mySpinnerPopup.MemberCardMyPopupListAdapter;
import com.calvilia.maxxisscan.view.mySpinnerPopup.MyPopupListAdapter;
import com.calvilia.maxxisscan.view.mySpinnerPopup.MyPopupWindow;
import com.calvilia.maxxisscan.view.mySpinnerPopup.MyPopupWindowCar;
import com.calvilia.maxxisscan.view.mySpinnerPopup.MyPopupWindowMemberCard;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;

// Quick customer order screen: selecting car and member card, adding parts and services,
// payment, and order cancellation.
public class QuickOrderCustomerOrderActivity extends BaseTwoActivity {

    TextView et_quick_order_time,tv_order_xsgw;
    ImageView iv_quick_order_time,iv_print,iv_qoco_bzDelete;
    LinearLayout ll_qoco_zbj,ll_qoco_pg,ll_qoco_zf,ll_qoco_js,ll_qoco_memberCard,ll_reception_order_addService,ll_reception_order_addPart
            ,ll_order_noItem,ll_order_item,ll_order_parts,ll_order_service,ll_order_service_items,ll_order_accessories_items
            ,ll_qoco_hykmc,ll_qoco_car,ll_qoco_hyk;
    RelativeLayout rl_qoco_hykzjjs,rl_qoco_kd;
    TextView tv_qoco_name,tv_qoco_car,tv_qoco_memberCard,tv_qoco_memberName,tv_qoco_cardMoney,tv_qoco_yh;
    EditText et_qoco_bz;

    Gson gson;
    Customer customer;
    List<EShop_Employee> employees;
    Car car;
    LinkedHashMap<String, ProdItemModel> prodItemModelMap;
    List<Car> carList;
    LinkedHashMap<String,View> map_item_selected=new LinkedHashMap<>();
    MemberCard memberCard;
    List<MemberCard> memberCardList;
    String kaiDanResult;
    boolean isUpdateConsumptionState=false;
    boolean isPay=false;
    Dialog dialog;

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()){
            case R.id.iv_print:
                printReceipts();
                break;
            case R.id.et_quick_order_time:
            case R.id.iv_quick_order_time:
                DatePickDialog datePickDialog = new DatePickDialog(this);
                datePickDialog.setYearLimt(5);
                datePickDialog.setTitle("选择时间");
                datePickDialog.setType(DateType.TYPE_YMDHM);
                datePickDialog.setMessageFormat("yyyy-MM-dd HH:mm");
                datePickDialog.setOnChangeLisener(null);
                datePickDialog.setOnSureLisener(new OnSureLisener() {
                    public void onSure(Date date) {
                        et_quick_order_time.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date));
                    }
                });
                datePickDialog.show();
                break;
            case R.id.ll_qoco_car:
                MyPopupWindowCar window = new MyPopupWindowCar(QuickOrderCustomerOrderActivity.this, (int)(ll_qoco_car.getWidth()), carList);
                window.showAsDropDown(ll_qoco_car, 0, 0);
                window.setOnItemClickListener(new CarMyPopupListAdapter.onItemClickListener() {
                    @Override
                    public void click(int position, View view) {
                        // The position indexes carList directly, so the popup must be built from
                        // this same list in the same order.
                        car=carList.get(position);
                        String carmsg = car.getCarCode();
                        // The label is built as code-brandmodel when a brand is present, for
                        // example "A123-XY" plus "Z" gives "A123-XYZ", or code-model when only a
                        // model is present. Empty or null parts are skipped.
                        if (car.getBrand() != null && !car.getBrand().equals("")) {
                            carmsg = carmsg + "-" + car.getBrand();
                            if (car.getModel() != null && !car.getModel().equals("")){
                                carmsg = carmsg + car.getModel();
                            }
                        } else if(car.getModel() != null && !car.getModel().equals("")){
                            carmsg = carmsg + "-" + car.getModel();
                        }
                        // The chosen car is written back into customer so that later order
                        // requests carry its id and code.
                        customer.setCarId(car.getId());
                        customer.setCarCode(car.getCarCode());
                        tv_qoco_car.setText(carmsg);
                    }
                });
                break;
            case R.id.ll_qoco_memberCard:
                MyPopupWindowMemberCard mcwindow = new MyPopupWindowMemberCard(QuickOrderCustomerOrderActivity.this, (int)(ll_qoco_memberCard.getWidth()), memberCardList);
                mcwindow.showAsDropDown(ll_qoco_memberCard, 0, 0);
                mcwindow.setOnItemClickListener(new MemberCardMyPopupListAdapter.onItemClickListener() {
                    @Override
                    public void click(int position, View view) {
                        if (memberCard != null){
                            memberCard.setSelect(false);
                        }
                        memberCard=memberCardList.get(position);
                        memberCard.setSelect(true);
                        tv_qoco_memberCard.setText(memberCard.getCardCode());
                        // Clearing the old card's flag first keeps at most one card in the list
                        // marked selected.
                        tv_qoco_memberName.setText(memberCard.getPackageName());
                        tv_qoco_cardMoney.setText(""+Utils.doubleTwo(memberCard.getAmount()));
                        // Card item selections are cleared on every card, not only the new one, so
                        // no item chosen under a previous card carries over to the newly chosen
                        // card.
                        for (int i = 0; i < memberCardList.size(); i++) {
                            for (int j = 0; j < memberCardList.get(i).getItems().size(); j++) {
                                ((CardItem) memberCardList.get(i).getItems().get(j)).setSelected(false);
                            }
                        }
                        // VIP entries are collected into a separate map and removed after the
                        // loop, because removing from prodItemModelMap while iterating its
                        // values() would throw ConcurrentModificationException.
                        HashMap<String, ProdItemModel> deleteProdItemModelMap=new HashMap<>();
                        for (ProdItemModel prodItemModel : prodItemModelMap.values()) {
                            // Only items flagged as VIP are dropped when the card changes;
                            // ordinary parts and services stay on the order.
                            if (prodItemModel.getIsVip()){
                                // The product type decides which container holds the row view, so
                                // a service row is removed from the service list and anything else
                                // from the accessories list.
                                if (prodItemModel.getProdType().equals("服务")){
                                    ll_order_service_items.removeView(map_item_selected.get(prodItemModel.getProdItemId()));
                                } else {
                                    ll_order_accessories_items.removeView(map_item_selected.get(prodItemModel.getProdItemId()));
                                }

                                // The view map and the item map share the same key, the product
                                // item id, and both must lose the entry together, or a later
                                // lookup finds a row that is no longer shown.
                                map_item_selected.remove(prodItemModel.getProdItemId());
                                deleteProdItemModelMap.put(prodItemModel.getProdItemId(),prodItemModel);
                            }
                        }
                        for (ProdItemModel prodItemModel : deleteProdItemModelMap.values()) {
                            prodItemModelMap.remove(prodItemModel.getProdItemId());
                        }
                        isShowItemsTitle();
                        // With no items left the empty placeholder is shown in place of the item
                        // list.
                        if (prodItemModelMap.size() == 0){
                            ll_order_noItem.setVisibility(View.VISIBLE);
                            ll_order_item.setVisibility(View.GONE);
                        }
                        // Prices are recalculated after VIP items have been removed so the total
                        // matches the remaining items.
                        updatePrice();
                    }
                });
                break;
            case R.id.ll_reception_order_addService:
            case R.id.ll_order_service:
                Intent service=new Intent(QuickOrderCustomerOrderActivity.this,SeviceInformationSetActivity.class);
                service.putExtra("type",5);
                // Both the service and the part pickers use request code 48 with type 5, so the
                // result handler cannot tell them apart by request code alone.
                startActivityForResult(service,48);
                break;
            case R.id.ll_reception_order_addPart:
            case R.id.ll_order_parts:
                Intent accessories=new Intent(QuickOrderCustomerOrderActivity.this,AccessoriesInformationSetActivity.class);
                accessories.putExtra("type",5);
                startActivityForResult(accessories,48);
                break;
            // Index 0, "请选择", is a placeholder entry. Whatever entry is picked is written into
            // tv_qoco_yh as text.
            case R.id.tv_qoco_yh:
                List<String> stringList=new ArrayList<>();
                stringList.add("请选择");
                stringList.add("0%");
                stringList.add("25%");
                stringList.add("50%");
                stringList.add("75%");
                stringList.add("100%");
                MyPopupWindow myPopupWindow=new MyPopupWindow(QuickOrderCustomerOrderActivity.this, (int)(tv_qoco_yh.getWidth()), stringList);
                myPopupWindow.showAsDropDown(tv_qoco_yh, 0, 0);
                myPopupWindow.setOnItemClickListener(new MyPopupListAdapter.onItemClickListener() {
                    @Override
                    public void click(int position, View view) {
                        tv_qoco_yh.setText(stringList.get(position));
                    }
                });
                break;
            case R.id.tv_order_xsgw:
                // The employee dialog opens only when there is at least one employee. With an
                // empty list the tap does nothing.
                if (employees.size() > 0){
                    dialogEmployee();
                }
                break;
            case R.id.iv_qoco_bzDelete:
                et_qoco_bz.setText("");
                break;
            // The state update is sent first, then the flag is set, then details are reloaded, so
            // the reload can tell it follows a state change.
            case R.id.ll_qoco_zbj:
                UpdateConsumptionState(2);
                isUpdateConsumptionState=true;
                getConsumptionDetails();
                break;
            case R.id.ll_qoco_zf:
                final CustomDialog dialog = new CustomDialog(QuickOrderCustomerOrderActivity.this,
                        R.style.mystyle, R.layout.customdialog,"提示","确定作废单据?");
                dialog.show();
                Button confirm_btn=(Button) dialog.findViewById(R.id.confirm_btn);
                confirm_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialog.cancel();
                        CancellationCon();
                    }
                });
                Button cancel_btn=(Button) dialog.findViewById(R.id.cancel_btn);
                cancel_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        dialog.cancel();
                    }
                });
                break;
            case R.id.ll_qoco_pg:
                Intent intent2=new Intent(QuickOrderCustomerOrderActivity.this,DispatchingActivity.class);
                // kaiDanResult is passed as the consumption id, so dispatching relies on an order
                // having been opened first.
                intent2.putExtra("ConsumptionId",kaiDanResult);
                intent2.putExtra("type",3);
                startActivityForResult(intent2,36);
                break;
            case R.id.ll_qoco_js:
                showSettlementPop(view);
                break;
            case R.id.ll_qoco_hyk:
                if (memberCardList.size() > 0) {
                    Intent hyk=new Intent(QuickOrderCustomerOrderActivity.this,MemberCardItemSelectActivity.class);
                    hyk.putExtra("memberCardList", (Serializable) memberCardList);
                    hyk.putExtra("type", 1);
                    startActivityForResult(hyk, 35);
                } else {
                    ToastUtil.show(QuickOrderCustomerOrderActivity.this, "该客户没有会员卡!");
                }
                break;
            // Settling directly against the card requires at least one item, at least one member
            // card, and every item being a VIP item. A single non-VIP item rejects the settlement.
            case R.id.rl_qoco_hykzjjs:
                if (prodItemModelMap.size() == 0){
                    ToastUtil.show(QuickOrderCustomerOrderActivity.this, "请选择服务项目!");
                    return;
                }
                if (memberCardList.size() == 0) {
                    ToastUtil.show(QuickOrderCustomerOrderActivity.this, "该客户没有会员卡!");
                    return;
                }
                // Despite its name, this flag is true when any item is NOT a VIP item.
                boolean isVip=false;
                for (ProdItemModel model : prodItemModelMap.values()) {
                    if (!model.getIsVip()){
                        isVip = true;
                    }
                }
                if (isVip) {
                    ToastUtil.show(QuickOrderCustomerOrderActivity.this, "此结算方式仅针对会员卡内的项目次数!");
                    return;
                }
                // A card that needs a password returns here, before the stock check and before
                // isPay is set. The password prompt takes over from this point.
                if (memberCard!=null) {
                    if (memberCard.getNeedPassword()) {
                        showVerifyPassword();
                        return;
                    }
                }
                // The stock check is sent only for items of type "配件" (parts), each carrying its
                // selected quantity. When there are no parts, the flow skips straight to
                // isNiMing().
                if(SharedTools.getBooleanFalse(SharedTools.NegativeStock)) {
                    List<CheckStockItem> checkStockItems = new ArrayList<>();
                    for (ProdItemModel prodItemModel : prodItemModelMap.values()) {
                        if(prodItemModel.getProdType().equals("配件")) {
                            CheckStockItem checkStockItem = new CheckStockItem();
                            checkStockItem.setNum(prodItemModel.getSelectNumberPart() + "");
                            checkStockItem.setProductId(prodItemModel.getProdItemId());
                            checkStockItems.add(checkStockItem);
                        }
                    }
                    if (checkStockItems.size()>0) {
                        CheckSotck checkSotck = new CheckSotck();
                        checkSotck.setItems(checkStockItems);
                        CheckSotck(gson.toJson(checkSotck));
                    } else {
                        isNiMing();
                    }
                } else {
                    isNiMing();
                }
                // isPay is set after the stock check or isNiMing() has been started, so any code
                // that reads it must run after this click handler returns.
                isPay=true;
                break;
            case R.id.rl_qoco_kd:
                // Opening an order follows the same stock check as card settlement but without the
                // VIP and password rules, and without setting isPay.
                if (prodItemModelMap.size() == 0){
                    ToastUtil.show(QuickOrderCustomerOrderActivity.this, "请选择服务项目!");
                    return;
                }
                if(SharedTools.getBooleanFalse(SharedTools.NegativeStock)) {
                    List<CheckStockItem> checkStockItems = new ArrayList<>();
                    for (ProdItemModel prodItemModel : prodItemModelMap.values()) {
                        if(prodItemModel.getProdType().equals("配件")) {
                            CheckStockItem checkStockItem = new CheckStockItem();
                            checkStockItem.setNum(prodItemModel.getSelectNumberPart() + "");
                            checkStockItem.setProductId(prodItemModel.getProdItemId());
                            checkStockItems.add(checkStockItem);
                        }
                    }
                    if (checkStockItems.size()>0) {
                        CheckSotck checkSotck = new CheckSotck();
                        checkSotck.setItems(checkStockItems);
                        CheckSotck(gson.toJson(checkSotck));
                    } else {
                        isNiMing();
                    }
                } else {
                    isNiMing();
                }
                break;
            default:
                break;
        }
    }

    // Shows customer, car and member card; falls back to the first car/card when none matches the customer
    private void initViewsData() {
        String name = customer.getConsumerName();
        if(customer.getMobile()!=null&&!customer.getMobile().equals("")){
            name=name+"-"+customer.getMobile();
        }
        tv_qoco_name.setText(name);
        if(carList.size()>0){
            boolean isCar=false;
            // The loop does not stop at a match. If several cars share the customer's code, the
            // last match wins.
            for(int i=0;i<carList.size();i++){
                if(carList.get(i).getCarCode().equals(customer.getCarCode())){
                    isCar=true;
                    car=carList.get(i);
                    String carmsg = car.getCarCode();
                    if (car.getBrand() != null && !car.getBrand().equals("")) {
                        carmsg = carmsg + "-" + car.getBrand();
                        if (car.getModel() != null && !car.getModel().equals("")){
                            carmsg = carmsg + car.getModel();
                        }
                    } else if(car.getModel() != null && !car.getModel().equals("")){
                        carmsg = carmsg + "-" + car.getModel();
                    }
                    customer.setCarId(car.getId());
                    customer.setCarCode(car.getCarCode());
                    tv_qoco_car.setText(carmsg);
                }
            }
            // When no car matches, the first car is used, and its code and id overwrite the
            // customer's, so the customer always ends up with a car whenever the list is
            // non-empty.
            if(!isCar){
                String carMesg=carList.get(0).getCarCode();
                if (carList.get(0).getBrand() != null && !carList.get(0).getBrand().equals("")) {
                    carMesg = carMesg + "-" + carList.get(0).getBrand();
                    if (carList.get(0).getModel() != null && !carList.get(0).getModel().equals("")){
                        carMesg = carMesg + carList.get(0).getModel();
                    }
                } else if(carList.get(0).getModel() != null && !carList.get(0).getModel().equals("")){
                    carMesg = carMesg + "-" + carList.get(0).getModel();
                }
                tv_qoco_car.setText(carMesg);
                car=carList.get(0);
                customer.setCarCode(car.getCarCode());
                customer.setCarId(car.getId());
            }
        }
        if(memberCardList.size()>0){
            // A card is preselected by the customer's card code. When there is no code, or no card
            // matches it, the first card is chosen instead.
            if(customer.getCardCode()!=null&&!customer.getCardCode().equals("")) {
                boolean isSetValue=false;
                for (int i = 0; i < memberCardList.size(); i++) {
                    if (customer.getCardCode().equals(memberCardList.get(i).getCardCode())) {
                        memberCardList.get(i).setSelect(true);
                        tv_qoco_memberCard.setText(memberCardList.get(i).getCardCode());
                        tv_qoco_memberName.setText(memberCardList.get(i).getPackageName());
                        tv_qoco_cardMoney.setText("" + Utils.doubleTwo(memberCardList.get(i).getAmount()));
                        memberCard = memberCardList.get(i);
                        isSetValue=true;
                    }
                }
                if (!isSetValue){
                    memberCardList.get(0).setSelect(true);
                    tv_qoco_memberCard.setText(memberCardList.get(0).getCardCode());
                    tv_qoco_memberName.setText(memberCardList.get(0).getPackageName());
                    tv_qoco_cardMoney.setText(""+ Utils.doubleTwo(memberCardList.get(0).getAmount()));
                    memberCard=memberCardList.get(0);
                }
            } else {
                memberCardList.get(0).setSelect(true);
                tv_qoco_memberCard.setText(memberCardList.get(0).getCardCode());
                tv_qoco_memberName.setText(memberCardList.get(0).getPackageName());
                tv_qoco_cardMoney.setText(""+ Utils.doubleTwo(memberCardList.get(0).getAmount()));
                memberCard=memberCardList.get(0);
            }
        } else {
            ll_qoco_hykmc.setVisibility(View.GONE);
            rl_qoco_hykzjjs.setVisibility(View.GONE);
        }
    }
}
