package com.calvilia.maxxisscan.palmeshop.activity.consumption;
import android.app.Dialog;
import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.bean.Car;
import com.calvilia.maxxisscan.palmeshop.bean.CardItem;
import com.calvilia.maxxisscan.palmeshop.bean.CouponModel;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Consumption;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Consumption_Details_Serv;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Consumption_Details_prod;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Customer_MemberCard;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Customer_MemberCard_Details;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Employee;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Finance_SettleAccountsRecords;
import com.calvilia.maxxisscan.palmeshop.bean.MemberCard;
import com.calvilia.maxxisscan.palmeshop.bean.PostConsumptionEntry;
import com.calvilia.maxxisscan.palmeshop.bean.ProdItemModel;
import com.calvilia.maxxisscan.palmeshop.bean.XMDCouponMl;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.ListenerJSONObject;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public class ConsumptionOrderActivity extends BaseTwoActivity {

    TextView tv_co_kh, tv_co_price;
    EditText et_co_dqlc, et_co_bz;
    //用来记录主列表已经选中的商品或服务
    Map<String, View> map_xflb_selected = new HashMap<>();
    Gson gson;


    int apptid = -1;//预约id


    //储存已经选择的商品或服务(根据Id为key，商品或者服务项对象为Value值存储)
    LinkedHashMap<String, ProdItemModel> prodItemModelMap = new LinkedHashMap<>();


    //消费开单单号
    String ConsumptionCode;
    //会员卡
    MemberCard memberCard;
    //是否选择了会员卡
    boolean isHykSelect = false;
    //优惠券
    CouponModel couponModel;
    //美团抵用券
    XMDCouponMl xmdCoupon;
    //客户
    Customer customer;
    //员工
    Employee employee;
    //营销人员
    EShop_Employee marketEmployee;

    String kaiDanResult;//开单成功后获取消费开单主表ID，作为入参进行的的支付
    String zhiFuMessage;//保存需要支付的Json格式字符串数据
    String kaiDanMessage;//保存需要开单的Json格式字符串数据

    //结算记录
    EShop_Finance_SettleAccountsRecords record;


    /**
     * 是否是匿名开单
     */
    private void isNiMing() {
        // A typed name other than the temporary-customer label is saved first as a new customer
        // and car, all named by that same text; otherwise the order is opened with no customer.
        if (customer == null) {

            //选择的车主不为临时客户则，保存并开单
            if (!tv_co_kh.getText().toString().equals("临时客户")) {
                Customer customer = new Customer();
                customer.setConsumerName(tv_co_kh.getText().toString());
                customer.setCarCode(tv_co_kh.getText().toString());
                customer.setName(tv_co_kh.getText().toString());
                Car car = new Car();
                car.setCarCode(tv_co_kh.getText().toString());
                car.setComsumerName(tv_co_kh.getText().toString());
                List<Car> carList = new ArrayList<Car>();
                carList.add(car);
                saveCustomerCar(customer, carList);
            } else {
                kaiDan();
            }

        } else {
            kaiDan();
        }
    }

    /*
    * 修改预约单状态
    * */
    private void ChangeApptid() {
        HashMap<String, String> map = new HashMap<>();
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("上传apptid：" + response.toString());
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean stutas = jsonObject.getBoolean("Success");
                    // Only a failure is reported. A success response, or a reply that fails to
                    // parse, is silently ignored.
                    if (!stutas) {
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
                ToastUtil.showNetworkError(ConsumptionOrderActivity.this);
            }
        };
        // -1 means no appointment, so no status update is sent.
        if (apptid != -1) {

            if (Utils.isNetworkAvailable(this)) {
                String path = Urls.YuYueDanOver;
                path = path + "?apptId=" + apptid;
                HttpVolley.sendNetworkConnection(path, map, ncbv, handler);
            }
        }
    }

    /**
     * 开单
     */
    private void kaiDan() {

        EShop_Consumption Main = new EShop_Consumption();
        // The order number is made once from the current time, down to the millisecond, and then
        // reused. Calling this again after a failed submit keeps the same code.
        if (ConsumptionCode == null || ConsumptionCode.equals("")) {
            ConsumptionCode = new SimpleDateFormat("yyyyMMddHHmmssSSS").format(new Date());
        }
        final String CreateDate = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());


        Main.setConsumptionCode(ConsumptionCode);
        // This is still null on the first submit. It holds the main-table id only after the server
        // has returned one.
        Main.setConsumptionId(kaiDanResult);
        // With no customer, the shop name also fills the customer name, so the order is never sent
        // without one.
        if (customer == null) {
            Main.setConsumptionType("匿名开单");
            Main.set_prddc_ShopName(employee.getShopName());
            Main.set_prddc_CustomerName(employee.getShopName());
        } else {

            Main.setConsumptionType("新开单");

            if (memberCard != null) {
                Main.setMembershipCardCode(memberCard.getCardCode());
            }
            Main.setCarId(customer.getCarId());
            Main.set_srddc_CarCode(customer.getCarCode());
            Main.set_prddc_ShopName(employee.getShopName());
            Main.setCustomerCode(customer.getConsumerId());
            if (memberCard != null) {
                Main.set_srddc_ProRate(memberCard.getPartsDiscount());
                Main.set_srddc_SerRate(memberCard.getServiceDiscount());
            }
            Main.set_prddc_CustomerName(customer.getConsumerName());
        }
        Main.setPrice(tv_co_price.getText().toString());
        Main.setCompanyCode(employee.getCompanyId());
        Main.setShopCode(employee.getShopId());
        Main.setCreateDate(CreateDate);
        Main.setCreateUser(employee.getId());
        Main.setIsDelete("0");
        Main.setState("已下单");
        Main.setRemark(et_co_bz.getText().toString());
        if (!et_co_dqlc.getText().toString().equals("")) {
            Main.setCurrentMileage(et_co_dqlc.getText().toString());
        }
        if (marketEmployee != null && marketEmployee.getEmployeeId() != null && !marketEmployee.getEmployeeId().equals("")) {
            Main.setSalesMan(marketEmployee.getEmployeeId());
            Main.setSalesManName(marketEmployee.getEmployeeName());
        }


        List<EShop_Consumption_Details_prod> ConsumptionPrdctMs = new ArrayList<>();

        List<EShop_Consumption_Details_Serv> ConsumptionSrvMs = new ArrayList<>();

        List<ProdItemModel> prodItemModels = new ArrayList<>();

        // Items are copied in map insertion order, so the order in which items were picked becomes
        // their sort index.
        for (String key : prodItemModelMap.keySet()) {
            prodItemModels.add(prodItemModelMap.get(key));
        }
        int i = 0;
        for (i = 0; i < prodItemModels.size(); i++) {
            ProdItemModel pim = prodItemModels.get(i);
            if (pim.getProdType().equals("服务")) {
                EShop_Consumption_Details_Serv cds = new EShop_Consumption_Details_Serv();

                cds.setCompanyCode(employee.getCompanyId());
                cds.setNumber("" + pim.getSelectNumber());
                cds.setPrice(pim.getPrice());
                // Only a row whose map key equals this item's id sets the bargained price. If no
                // row matches, the rate price stays unset, and so does the total copied from it
                // below.
                for (String strKey : map_xflb_selected.keySet()) {
                    if (pim.getProdItemId().equals(strKey)) {
                        final View v = map_xflb_selected.get(strKey);
                        final EditText tv_co_xflb_money = (EditText) v.findViewById(R.id.tv_co_xflb_money);
                        String strPice = tv_co_xflb_money.getText().toString();
                        // The typed amount is a line total; dividing by the selected count gives
                        // the bargained unit price, rounded to two places. For example, 150
                        // entered for 3 units gives 50.0. The * 100 and / 100 cancel each other.
                        cds.setRatePrice("" + Utils.doubleTwo(Double.parseDouble(strPice) * 100 / pim.getSelectNumber() / 100));
                    }
                }
                cds.setServerId(pim.getProdItemId());
                cds.setServerName(pim.getProdItemName());
                cds.setShopCode(pim.getShopId());
                cds.setStandardHours("");
                // The service total is set to the bargained unit price as computed above, not that
                // price times the count.
                cds.setTotal(cds.getRatePrice());
                cds.setDetailsServId(pim.getDetailsId());
                cds.setUseMemberServ("否");
                // The sort index counts services and products together, so indexes within each
                // list can skip numbers.
                cds.setSort(i);

                ConsumptionSrvMs.add(cds);
            } else {
                EShop_Consumption_Details_prod cdp = new EShop_Consumption_Details_prod();

                if (memberCard != null) {
                    cdp.set_srddc_MemberCardDiscount(memberCard.getPartsDiscount());
                }
                cdp.setCompanyCode(employee.getCompanyId());
                cdp.setNumber("" + pim.getSelectNumber());
                cdp.setPrice(pim.getPrice());
                cdp.setProductId(pim.getProdItemId());
                cdp.setProductName(pim.getProdItemName());

                //讲价后的单价取自已选列表中输入的金额
                for (String strKey : map_xflb_selected.keySet()) {
                    if (pim.getProdItemId().equals(strKey)) {
                        final View v = map_xflb_selected.get(strKey);
                        final EditText tv_co_xflb_money = (EditText) v.findViewById(R.id.tv_co_xflb_money);
                        String strPice = tv_co_xflb_money.getText().toString();
                        // As with services, the entered line total becomes a unit price: 99
                        // entered for 2 units gives 49.5 before rounding.
                        cdp.setRatePrice("" + Utils.doubleTwo(Double.parseDouble(strPice) * 100 / pim.getSelectNumber() / 100));
                    }
                }


                cdp.setSalesman(employee.getId());
                cdp.setShopCode(pim.getShopId());
                cdp.setState("未完工");
                cdp.setDetailsProdId(pim.getDetailsId());
                // The amount payable for the product line is the bargained unit price, not that
                // price times the count.
                cdp.setSubtotalShouldPay(cdp.getRatePrice());
                cdp.setSort(i);
                cdp.setUseMemberServ("否");
                ConsumptionPrdctMs.add(cdp);
            }
        }

        List<EShop_Customer_MemberCard_Details> cmcdList = new ArrayList<>();
        // A card object is always sent; with no member card it stays empty and the detail list
        // stays empty.
        EShop_Customer_MemberCard cmc = new EShop_Customer_MemberCard();
        if (memberCard != null) {
            cmc.setBalance(memberCard.getAmount());
            cmc.setCardTypeId(memberCard.getPackageId());
            cmc.setCreateCardDate(memberCard.getApplyDate());
            cmc.setCreateUser(memberCard.getSalesMan());
            cmc.setCustomerCode(memberCard.getConsumerId());
            cmc.setMemberCode(memberCard.getCardCode());
            cmc.setMemberId(memberCard.getId());
            cmc.setMemberTypeName(memberCard.getPackageName());
            cmc.setProDiscount(memberCard.getPartsDiscount());
            cmc.setSerDiscount(memberCard.getServiceDiscount());
            cmc.setShopCode(memberCard.getShopId());
            cmc.setShopName(memberCard.getShopName());
            if (memberCard.getItems() != null && memberCard.getItems().size() > 0) {
                for (i = 0; i < memberCard.getItems().size(); i++) {
                    CardItem ci = memberCard.getItems().get(i);
                    EShop_Customer_MemberCard_Details cmcd = new EShop_Customer_MemberCard_Details();
                    cmcd.set_srddc_DetailsName(ci.getName());
                    // Card items are sent with zero consumed, since this order uses none of them
                    // (every line is marked not to use member service).
                    cmcd.setConsumeNumber("0");
                    cmcd.setDetailsID(ci.getId());
                    cmcd.setDetailsNumber(ci.getNumber());
                    cmcd.setMemberId(cmc.getMemberId());
                    cmcd.setShopCode(ci.getShopId());
                    cmcdList.add(cmcd);
                }
            }
        }


        PostConsumptionEntry pe = new PostConsumptionEntry();

        pe.setCard(cmc);
        pe.setMain(Main);
        pe.setConsumptionPrdctMs(ConsumptionPrdctMs);
        pe.setConsumptionSrvMs(ConsumptionSrvMs);
        pe.setCardDetails(cmcdList);


        kaiDanMessage = gson.toJson(pe);
        MLog.i("开单提交的信息：" + kaiDanMessage);


        // With no network, the request body is still built but nothing is sent, and no message is
        // shown.
        if (Utils.isNetworkAvailable(this)) {
            // The past-due check runs before any request, so nothing is posted once it is true.
            if (Utils.isPastDue()) {
                handler.sendEmptyMessage(1001);
                return;
            }
            createOrder();

        }
    }

    Dialog kaidanDialog;

    /**
     * 进行开单
     */
    private void createOrder() {
        kaidanDialog = Utils.createLoadingDialog(ConsumptionOrderActivity.this, "开单中,请稍后...");
        MLog.i("开单数据：" + kaiDanMessage);
        JSONObject jsonObject = null;

        try {
            // If the body fails to parse, jsonObject stays null and is still posted.
            jsonObject = new JSONObject(kaiDanMessage);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                kaidanDialog.dismiss();
                MLog.i(volleyError.toString());
                ToastUtil.showNetworkError(ConsumptionOrderActivity.this);
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                kaidanDialog.dismiss();
                MLog.i("开单返回:" + jsonObject.toString());
                try {
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        ToastUtil.show(ConsumptionOrderActivity.this, "开单成功!");
                        // The returned main-table id is kept for payment and passed to the details
                        // screen. The appointment update is sent before this screen finishes.
                        kaiDanResult = jsonObject.getString("Result");
                        // The appointment is closed only after the order is created, so a failed
                        // order leaves it open.
                        ChangeApptid();
                        Intent order = new Intent(ConsumptionOrderActivity.this, CustomerCarReceptionOrderDetailsActivity.class);
                        order.putExtra("OrderId", kaiDanResult);
                        order.putExtra("type", 1);
                        startActivity(order);
                        finish();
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
        };

        // The dialog is created above in every case but shown only when a request is actually
        // sent.
        if (Utils.isNetworkAvailable(ConsumptionOrderActivity.this)) {
            kaidanDialog.show();
            HttpVolley.sendNetworkConnectionJson(Urls.PostConsumption, jsonObject, lj, handler);
        }
    }

    /**
     * 支付所有开单金额
     */
    private void zhiFu(final String xj, final String dsf, final String hyk, final String yhj, final String qlyh, final String sz, final String dsfFs) {


        record = new EShop_Finance_SettleAccountsRecords();

        record.setReceivable(tv_co_price.getText().toString());//应收(收款)
        record.setIsInvoiced("0");//是否开票
        record.setInvoicedMoney("0");//开票金额
        record.setDiscountMoney(qlyh);//优惠金额

        if (couponModel != null) {
            record.setConsumptionCouponCode(couponModel.getCouponInfoCode());//抵扣券码
            record.setConsumptionCouponDiscount(couponModel.getCouponAmount());//抵扣券金额
            if (xmdCoupon != null) {
                // The coupon name depends only on whether the voucher field is set; the code and
                // amount always come from couponModel.
                record.setConsumptionCouponName("美团");//美团抵扣券
            } else {
                record.setConsumptionCouponName("车店通卡券");//车店通卡券
            }
        }

        record.setCashReceive(xj);//收款方式金额--现金
        //会员卡金额大于应收时，会员卡只收应收减去优惠的部分
        if (isHykSelect) {
            // When the card amount exceeds the receivable, the card is charged only the receivable
            // minus the coupon amount, or minus the extra discount when there is no coupon. For
            // example, a receivable of 100, a card amount of 120 and a coupon of 20 give 80.
            if (Double.parseDouble(tv_co_price.getText().toString()) < Double.parseDouble(hyk)) {
                if (couponModel != null) {
                    record.setMemberCardReceive("" + (Double.parseDouble(tv_co_price.getText().toString()) - Double.parseDouble(couponModel.getCouponAmount())));//会员卡
                } else {
                    record.setMemberCardReceive("" + (Double.parseDouble(tv_co_price.getText().toString()) - Double.parseDouble(qlyh)));//会员卡
                }
            } else {
                record.setMemberCardReceive(hyk);//会员卡
            }
        }

        record.setHangingPayMoney(sz);//挂账金额
        record.setReceiveSource("消费开单");//（消费开单，消费收款，美团，欠款结算）
        record.setTableName("EShop_Consumption");//开单主表固定参数
        record.setEntityID(kaiDanResult);//开单主表id
        if (customer != null) {
            record.setCarId(customer.getCarId());//车辆id
            record.setCarCode(customer.getCarCode());//车牌
            record.setCustomerCode(customer.getConsumerId());//客户id
            record.setCustomerName(customer.getConsumerName());//客户名称
        }
        if (memberCard != null) {
            record.setMemberCode(memberCard.getCardCode());//会员卡id
        }

        //微信支付宝消费的金额+会员卡充值的金额+优惠券的金额
        if (isHykSelect) {//微信支付宝消费的金额+会员卡充值的金额+优惠券的金额
            if (couponModel != null) {
                // A coupon larger than the receivable caps the amount received at the receivable.
                // Otherwise the amount received is the sum of all the payment parts.
                if (Double.parseDouble(couponModel.getCouponAmount()) > Double.parseDouble(tv_co_price.getText().toString())) {
                    record.set_cpt_ThisTimeReceive(tv_co_price.getText().toString());
                } else {
                    record.set_cpt_ThisTimeReceive("" + (Double.parseDouble(xj) + Double.parseDouble(dsf) +
                            Double.parseDouble(hyk) + Double.parseDouble(yhj) + Double.parseDouble(couponModel.getCouponAmount())));//本次实收
                }
            } else {
                record.set_cpt_ThisTimeReceive("" + (Double.parseDouble(xj) + Double.parseDouble(dsf) +
                        Double.parseDouble(hyk) + Double.parseDouble(yhj)));//本次实收
            }
        } else {//微信支付宝消费的金额+优惠券的金额
            if (couponModel != null) {
                if (Double.parseDouble(couponModel.getCouponAmount()) > Double.parseDouble(tv_co_price.getText().toString())) {
                    record.set_cpt_ThisTimeReceive(tv_co_price.getText().toString());
                } else {
                    // Without the card, the card amount is left out of the amount received.
                    record.set_cpt_ThisTimeReceive("" + (Double.parseDouble(xj) + Double.parseDouble(dsf) + Double.parseDouble(yhj)));//本次实收
                }
            } else {
                record.set_cpt_ThisTimeReceive("" + (Double.parseDouble(xj) + Double.parseDouble(dsf) + Double.parseDouble(yhj)));//本次实收
            }
        }
        //结算人ID
        record.setSettleAccountsManID(employee.getId());
        record.setSettleAccountsManName(employee.getUserName());//结算人

        //下面根据开单信息默认
        record.set_prddc_BusinessSheetNum(ConsumptionCode);//开单单号
        record.set_prddc_ShopCode(employee.getShopId());//结算门店
        record.set_prddc_CompanyCode(employee.getCompanyId());//结算公司

        // The cashier type depends on the device model only for the in-terminal methods. Every
        // other method is type 1.
        if (dsfFs.equals(getString(R.string.wechatNei)) || dsfFs.equals(getString(R.string.alipayNei)) ||
                dsfFs.equals(getString(R.string.bankCardNei))) {
            if (Utils.getModel().equals("N900")) {//n900
                record.setCashierType("2");//微信支付宝刷卡使用
            } else if (Utils.getModel().equals("APOS A8")) {
                record.setCashierType("3");//微信支付宝刷卡使用a8
            } else {
                record.setCashierType("4");//微信支付宝刷卡使用其他pos
            }
        } else {//1=其他
            record.setCashierType("1");
        }

        if (dsfFs.equals(getString(R.string.wechatWai)) || dsfFs.equals(getString(R.string.wechatNei))) {
            record.setThirdPartyPaySum(dsf);
            record.setThirdPartyName("微信");
        } else if (dsfFs.equals(getString(R.string.alipayWai)) || dsfFs.equals(getString(R.string.alipayNei))) {
            record.setThirdPartyPaySum(dsf);
            record.setThirdPartyName("支付宝");
        } else if (dsfFs.equals(getString(R.string.bankCardWai)) || dsfFs.equals(getString(R.string.bankCardNei))) {
            record.setBankCardReceive(dsf);
            record.setThirdPartyName("刷卡");
        }
        // The record is serialized here, before the password check, so the payload reflects the
        // values at this moment.
        zhiFuMessage = gson.toJson(record);
        if (hyk != null) {
            // Any of the three zero spellings means no card payment, and the password step is
            // skipped. Other zero forms, such as "0.000", still count as a card payment.
            if (!hyk.equals("0.0") && !hyk.equals("0.00") && !hyk.equals("0")) {
                //使用了会员卡支付，会员卡设置了密码时先验证会员卡密码
                if (this.memberCard != null) {
                    // A password is requested only when the chosen card says it needs one; with no
                    // card object, payment goes straight on.
                    if (this.memberCard.getNeedPassword()) {//判断需要密码支持才验证密码
                        showVerifyPassword(dsfFs, dsf);
                    } else {
                        preFinance(dsfFs, dsf);
                    }
                } else {
                    preFinance(dsfFs, dsf);
                }
            } else {
                preFinance(dsfFs, dsf);
            }
        } else {
            preFinance(dsfFs, dsf);
        }

    }
}
