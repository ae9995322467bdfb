/*
 * Renews an existing customer member card: it shows the card's balance, gift amount, service and
 * part items and gift items, lets staff raise quantities and amounts, and hands the result to a
 * settlement screen. A card whose package ID is "0" builds an empty package locally and calls
 * initViews at once; any other card first fetches its package and renewal data (GetMeal, then
 * GetRenewCustCard) and only then calls initViews, so mealAndDetails must be set before any view
 * is bound. Card items live in ccidMap/ccidMapView and gift items in pimMap/givingMapView, all
 * keyed by product item ID. Settlement validates the form, posts the customer update, then opens
 * the settlement screen; payment results returning through onActivityResult lead to UpdateConsumer
 * or, with payCode, ConfirmRenewCustCard.
 */
package com.calvilia.maxxisscan.palmeshop.activity.customer;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.dalsalin.pay.sdk.PayClient;
import com.dalsalin.pay.sdk.config.MerchantConfig;
import com.dalsalin.pay.sdk.protocol.Key;
import com.dalsalin.pay.sdk.protocol.TransActionResult;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.palmeshop.activity.addActivity.AccessoriesInformationSetActivity;
import com.calvilia.maxxisscan.palmeshop.activity.addActivity.SeviceInformationSetActivity;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.adapter.DialogEmployeeNameAdapter;
import com.calvilia.maxxisscan.palmeshop.bean.CardItem;
import com.calvilia.maxxisscan.palmeshop.bean.CustCardItemDetial;
import com.calvilia.maxxisscan.palmeshop.bean.CustCardModel;
import com.calvilia.maxxisscan.palmeshop.bean.CustCardPkgItem;
import com.calvilia.maxxisscan.palmeshop.bean.CustCardPkgItemTwo;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_Employee;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_MemberCard_Details;
import com.calvilia.maxxisscan.palmeshop.bean.EShop_MemberCard_Type;
import com.calvilia.maxxisscan.palmeshop.bean.MealAndDetails;
import com.calvilia.maxxisscan.palmeshop.bean.MemberCard;
import com.calvilia.maxxisscan.palmeshop.bean.ProdItemModel;
import com.calvilia.maxxisscan.utils.Arith;
import com.calvilia.maxxisscan.utils.LianDiUtil.MagCardReaderUtil;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.ListenerJSONObject;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberCardRenewActivity extends BaseTwoActivity {
    /**
     * Points at the live instance from onCreate until onDestroy sets it back to null, so other
     * screens can reach or finish this one; it is null whenever no instance exists.
     */
    public static MemberCardRenewActivity myActivity = null;

    /**
     * Discount-item section: the outer layout is hidden when the package has no discount items,
     * and the inner one holds one inflated row per item.
     */
    LinearLayout ll_member_card_item_preferential;
    LinearLayout ll_member_card_item_preferential_count;
    LinearLayout ll_member_card_renew_service;
    LinearLayout ll_member_card_renew_parts;
    TextView tv_member_card_dealt_parts;//添加配件
    TextView tv_member_card_dealt_service;//添加服务
    TextView tv_mcd_before_giving_price;
    EditText et_mcd_later_giving_price;
    ImageView iv_mcd_later_giving_priceDelete;
    /**
     * Received-amount row and its divider; initViews makes them visible only for a custom card
     * (package ID "0").
     */
    LinearLayout ll_member_card_renew_ss;
    View view_member_card_renew_ss;

    LinearLayout ll_member_card_renew_settlement;
    TextView tv_member_card_renew_ys;
    EditText et_member_card_renew_ss;
    ImageView iv_member_card_renew_ssDelete;

    TextView tv_mcr_hykh;//会员卡号
    TextView tv_mcr_memberType;//会员卡类型
    TextView tv_mcr_khxm;//客户姓名
    /**
     * Editable phone number; any user edit flips isSjhChange, and settlement accepts it only when
     * empty or exactly 11 characters long.
     */
    EditText tv_mcr_sjh;//手机号
    ImageView iv_mcd_sjhhDelete;
    TextView tv_mcr_endTime;//截止日期
    LinearLayout ll_mcr_endTime;
    RadioButton rb_member_card_dealt_kjz;

    TextView tv_mcr_knye;//续卡前余额
    EditText et_mcr_gkje;//续卡后额度
    ImageView iv_mcd_gkjeDelete;
    LinearLayout ll_mcr_memberCard_item;//会员卡项目
    LinearLayout ll_mcr_memberCard;
    LinearLayout ll_mcr_zs_item;//赠送项目
    LinearLayout ll_mcr_zs_lbitem;//赠送项目列表
    TextView tv_mcr_zs_ts;//赠送提示

    private TextView tv_mcr_xsry;
    private RelativeLayout rl_mcr_xsry;
    private String saleMan;

    TextView tv_mcr_zsxm;//赠送项目
    TextView tv_mcr_klx;//卡类型

    MealAndDetails mealAndDetails;
    MemberCard memberCard;

    Gson gson;

    Customer customer;
    Employee employee;

    Dialog mealDialog;
    Dialog payDialog;
    Dialog dialog;

    /**
     * Key returned in the Result field by the pre-renew request in memberCardDealt;
     * ConfirmRenewCustCard appends it to its URL, so it must be set before confirmation runs.
     */
    String payCode;
    /**
     * Holds the resource string of the chosen payment method; the R.string.paymentMethods value
     * means none is chosen yet. memberCardDealt, isMoneyMin and ConfirmRenewCustCard all branch by
     * comparing it with the other payment-method resource strings.
     */
    String qtPaymentMenthod;//其他付款方式
    String showPaymentMenthod;//显示其他付款方式

    PopupWindow settlementPop;
    /**
     * Set true only when the settlement popup is closed in order to open the method picker, so its
     * dismiss listener keeps the typed amounts instead of resetting them.
     */
    boolean isShowZffs;//是否显示支付方式
    /**
     * Set true by each method row before it dismisses the picker; the picker's dismiss listener
     * resets the method only while this is still false.
     */
    boolean isSelelctPaymentMenthod;//是否选择了支付方式

    EditText et_cos_xj;
    EditText et_cos_zfb;
    EditText et_cos_bz;

    /**
     * Merchant settings from the payment library, filled on registration in onCreate and replaced
     * whenever broadcastReceiver gets a "merchantconfig" extra; it stays null on other device
     * models.
     */
    MerchantConfig merchantConfig;

    private TextView tv_dialog_title;
    private ListView lv_dialog;
    private ImageView iv_dialog_close;
    /**
     * Employees for the sales-advisor dialog; once loaded, its first entry is a placeholder with
     * ID "-1".
     */
    private List<EShop_Employee> employeesList;
    private DialogEmployeeNameAdapter adapter;
    /**
     * Inflated gift-item row per product item ID, kept in step with pimMap: rows are added and
     * removed together with their pimMap entries, so setGivingItemViewValues can update an
     * existing row instead of inflating a second one.
     */
    Map<String, View> givingMapView = new HashMap<>();

    /**
     * One renewal detail per non-gift card item, keyed by product item ID. Its AddNum times
     * CalcPrice feeds calculationReceivables, and its values become the card item list sent to
     * settlement.
     */
    Map<String, CustCardItemDetial> ccidMap = new HashMap<>();
    /**
     * Row view for each ccidMap entry under the same key; settlement reads each row's number field
     * through it, so both maps must always hold the same keys.
     */
    Map<String, View> ccidMapView = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_card_renew);
        myActivity = this;

        qtPaymentMenthod = getString(R.string.paymentMethods);
        showPaymentMenthod = getString(R.string.paymentMethods);

        gson = new Gson();
        employeesList = new ArrayList<>();
        // The stored employee must be read before getGetEmployeeAll, because that request URL and
        // the later package request use its company and shop IDs.
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        getGetEmployeeAll();//获取工作人员

        // The customer is sent on as the body of UpdateConsumer and forwarded to the next screens,
        // so it has to be present in the intent.
        customer = (Customer) getIntent().getSerializableExtra("customer");

        initBaseViews();
        setTitle("续卡");

        memberCard = (MemberCard) getIntent().getSerializableExtra("memberCard");
        // A package ID of "0" marks a custom card: it gets an empty package with stored price "0"
        // and no details, so initViews can run at once. Any other ID starts the asynchronous chain
        // GetMeal then GetRenewCustCard, which calls initViews only after both responses arrive.
        if (memberCard.getPackageId().equals("0")){//自定义会员卡
            mealAndDetails = new MealAndDetails();
            EShop_MemberCard_Type Meal = new EShop_MemberCard_Type();
            Meal.setStoredPrice("0");
            List<EShop_MemberCard_Details> Details = new ArrayList<>();
            mealAndDetails.setMeal(Meal);
            mealAndDetails.setDetails(Details);
            initViews();
        }else {
            //会员卡套餐详情
            GetMeal(memberCard.getPackageId());
        }
        // The merchant-info listener is registered only on this one terminal model string, and
        // onDestroy unregisters it under the same check.
        if (Utils.getModel().equals("CPOS A8")) {
            merchantConfig = PayClient.registerMerchantInfoListener(this, broadcastReceiver);
        }
    }

    /**
     * Binds and fills the whole renewal form from memberCard and mealAndDetails, which must both
     * be set beforehand. It also merges package details into the card's item list, fills
     * ccidMap/ccidMapView and pimMap/givingMapView, and attaches the listeners that later change
     * them.
     */
    private void initViews() {
        ll_member_card_renew_ss = (LinearLayout) findViewById(R.id.ll_member_card_renew_ss);
        view_member_card_renew_ss = findViewById(R.id.view_member_card_renew_ss);
        tv_mcd_before_giving_price = (TextView) findViewById(R.id.tv_mcd_before_giving_price);
        et_mcd_later_giving_price = (EditText) findViewById(R.id.et_mcd_later_giving_price);
        iv_mcd_later_giving_priceDelete = (ImageView) findViewById(R.id.iv_mcd_later_giving_priceDelete);
        // Shows the clear icon for the gift amount only while the field has text; the icon click
        // is handled in onClick.
        et_mcd_later_giving_price.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    iv_mcd_later_giving_priceDelete.setVisibility(View.VISIBLE);
                } else {
                    iv_mcd_later_giving_priceDelete.setVisibility(View.GONE);
                }
            }
        });
        iv_mcd_later_giving_priceDelete.setOnClickListener(this);

        tv_member_card_dealt_service = (TextView) findViewById(R.id.tv_member_card_dealt_service);
        tv_member_card_dealt_parts = (TextView) findViewById(R.id.tv_member_card_dealt_parts);

        ll_member_card_renew_settlement = (LinearLayout) findViewById(R.id.ll_member_card_renew_settlement);
        ll_member_card_renew_settlement.setOnClickListener(this);

        tv_member_card_renew_ys = (TextView) findViewById(R.id.tv_member_card_renew_ys);
        et_member_card_renew_ss = (EditText) findViewById(R.id.et_member_card_renew_ss);
        // Shows the clear icon for the received amount only while it has text. The icon is looked
        // up just below this, before any text is set, so the watcher never sees a null icon.
        et_member_card_renew_ss.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged( CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged( CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.length() > 0) {
                    iv_member_card_renew_ssDelete.setVisibility(View.VISIBLE);
                } else {
                    iv_member_card_renew_ssDelete.setVisibility(View.GONE);
                }
            }
        });
        iv_member_card_renew_ssDelete = (ImageView) findViewById(R.id.iv_member_card_renew_ssDelete);
        iv_member_card_renew_ssDelete.setOnClickListener(this);

        // Receivable and received both start at the package price formatted to two decimals;
        // calculationReceivables later overwrites both together.
        tv_member_card_renew_ys.setText(Utils.doubleTwo(mealAndDetails.getMeal().getPrice()));
        et_member_card_renew_ss.setText(Utils.doubleTwo(mealAndDetails.getMeal().getPrice()));

        ll_member_card_renew_service = (LinearLayout) findViewById(R.id.ll_member_card_renew_service);
        ll_member_card_renew_service.setOnClickListener(this);

        ll_member_card_renew_parts = (LinearLayout) findViewById(R.id.ll_member_card_renew_parts);
        ll_member_card_renew_parts.setOnClickListener(this);

        ll_mcr_endTime = (LinearLayout) findViewById(R.id.ll_mcr_endTime);
        tv_mcr_endTime = (TextView) findViewById(R.id.tv_mcr_endTime);
        // A custom card keeps the card's own end date and shows the received-amount row. A package
        // card pushes the end date forward by the package's expiry in months, and a missing or
        // non-numeric expiry counts as 0 months, leaving the date unchanged; for example, an
        // expiry of "12" adds twelve months to the stored end date.
        if (memberCard.getPackageId().equals("0")){//自定义会员卡
            tv_mcr_endTime.setText(Utils.getYYYYMMDD(memberCard.getEndTime()));
            ll_member_card_renew_ss.setVisibility(View.VISIBLE);
            view_member_card_renew_ss.setVisibility(View.VISIBLE);
        }else {
            int expiryDate = 0;
            try {
                expiryDate = Integer.parseInt(mealAndDetails.getMeal().getExpiryDate());
            } catch (Exception e) {
            }
            tv_mcr_endTime.setText(Utils.addMonth(Utils.getYYYYMMDD(memberCard.getEndTime()), expiryDate));
        }

        ll_member_card_item_preferential_count = (LinearLayout) findViewById(R.id.ll_member_card_item_preferential_count);
        ll_member_card_item_preferential = (LinearLayout) findViewById(R.id.ll_member_card_item_preferential);

        tv_mcr_zs_ts = (TextView) findViewById(R.id.tv_mcr_zs_ts);

        if (memberCard.getPackageId().equals("0")){//自定义会员卡
            tv_member_card_dealt_service.setText("添加服务");
            tv_member_card_dealt_parts.setText("添加项目");
        }

        tv_mcr_khxm = (TextView) findViewById(R.id.tv_mcr_khxm);
        tv_mcr_khxm.setText(memberCard.getConsumerName());
        tv_mcr_sjh = (EditText) findViewById(R.id.tv_mcr_sjh);
        tv_mcr_sjh.setText(memberCard.getConsumerMobile());

        rb_member_card_dealt_kjz = (RadioButton) findViewById(R.id.rb_member_card_dealt_kjz);
        // Media type "1" and "2" pick the two physical card labels, and any other non-null value
        // gets the virtual-card label; a null type leaves the layout's default text.
        if (memberCard.getMediaType()!=null){
            if (memberCard.getMediaType().equals("1")) {
                rb_member_card_dealt_kjz.setText( "磁条卡");
            } else if (memberCard.getMediaType().equals("2")){
                rb_member_card_dealt_kjz.setText( "感应卡");
            }else {
                rb_member_card_dealt_kjz.setText("虚拟卡" );
            }
        }

        iv_mcd_sjhhDelete = (ImageView) findViewById(R.id.iv_mcd_sjhhDelete);
        iv_mcd_sjhhDelete.setOnClickListener(this);
        // The watcher is attached after the phone number is first filled in, so only later edits,
        // including a clear-icon tap, set isSjhChange.
        tv_mcr_sjh.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (editable.toString().length() > 0) {
                    iv_mcd_sjhhDelete.setVisibility(View.VISIBLE);
                } else {
                    iv_mcd_sjhhDelete.setVisibility(View.GONE);
                }
                isSjhChange = true;
            }
        });
        tv_mcr_sjh = (EditText) findViewById(R.id.tv_mcr_sjh);
        tv_mcr_hykh = (TextView) findViewById(R.id.tv_mcr_hykh);
        tv_mcr_hykh.setText(memberCard.getCardCode());
        tv_mcr_memberType = (TextView) findViewById(R.id.tv_mcr_memberType);
        // The chain label is checked first: the package belongs to the employee's company but not
        // to the employee's shop. Only after that does the custom-card case apply, and everything
        // else is labelled as a store card.
        if (!memberCard.getPkgCompanyId().equals(employee.getShopId())
                && memberCard.getPkgCompanyId().equals(employee.getCompanyId())) {
            tv_mcr_memberType.setText("连锁-" + memberCard.getPackageName());
        } else if (memberCard.getPackageId().equals("0")){//自定义会员卡
            tv_mcr_memberType.setText("自定义-" + memberCard.getPackageName());
        } else {
            tv_mcr_memberType.setText("门店-" + memberCard.getPackageName());
        }

        tv_mcr_knye = (TextView) findViewById(R.id.tv_mcr_knye);
        // The "￥" prefix is display only; every later read strips it before parsing.
        tv_mcr_knye.setText("￥" + Utils.doubleTwo(memberCard.getRechargeAmount()));

        tv_mcd_before_giving_price.setText("￥" + Utils.doubleTwo(memberCard.getGiveAmount()));

        et_mcr_gkje = (EditText) findViewById(R.id.et_mcr_gkje);
        // A tag of false means the after-renewal balance is excluded from calculationReceivables.
        // The watcher below sets it true on any text change, and the prefill further down already
        // fires the watcher, so the tag is true once initViews finishes.
        et_mcr_gkje.setTag(false);
        iv_mcd_gkjeDelete = (ImageView) findViewById(R.id.iv_mcd_gkjeDelete);
        iv_mcd_gkjeDelete.setOnClickListener(this);
        et_mcr_gkje.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                et_mcr_gkje.setTag(true);
                if (editable.length() > 0) {
                    iv_mcd_gkjeDelete.setVisibility(View.VISIBLE);
                } else {
                    iv_mcd_gkjeDelete.setVisibility(View.GONE);
                }
            }
        });
        // On losing focus, an after-renewal balance below the current balance is reset to the
        // current balance with a toast, and the receivable is then recomputed in either case.
        et_mcr_gkje.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    double qczye = Utils.getDouble(tv_mcr_knye.getText().toString().replace("￥", ""));
                    double hczye = Utils.getDouble(et_mcr_gkje.getText().toString().replace("￥", ""));
                    if (hczye < qczye) {
                        ToastUtil.show(MemberCardRenewActivity.this, "续卡后余额不能小于续卡前余额!");
                        et_mcr_gkje.setText(Utils.doubleTwo(qczye));
                    }
                    calculationReceivables();
                }
            }
        });
        // The new balance is prefilled as card recharge plus package recharge, for example 200 +
        // 500 giving "700.00". The gift amount on the next line is summed the same way from the
        // card's and the package's gift amounts.
        et_mcr_gkje.setText("" + Utils.doubleTwo(Utils.getDouble(memberCard.getRechargeAmount()) + Utils.getDouble(mealAndDetails.getMeal().getRechargeAmount())));
        et_mcd_later_giving_price.setText("" + Utils.doubleTwo(Utils.getDouble(memberCard.getGiveAmount()) + Utils.getDouble(mealAndDetails.getMeal().getGiveAmount())));

        ll_mcr_memberCard_item = (LinearLayout) findViewById(R.id.ll_mcr_memberCard_item);
        ll_mcr_zs_item = (LinearLayout) findViewById(R.id.ll_mcr_zs_item);
        ll_mcr_zs_item.setVisibility(View.GONE);
        ll_mcr_zs_lbitem = (LinearLayout) findViewById(R.id.ll_mcr_zs_lbitem);
        ll_mcr_zs_lbitem.setVisibility(View.GONE);

        // Adds each package detail that is not yet a non-gift item on the card, matching detail
        // ServerId to item ProdItemId. A gift item with the same ID does not count as a match.
        // Each new item starts at quantity "0", takes the service price as both price and amount,
        // and is a service when TopProductId is "1" and a part otherwise.
        for (int i = 0; i < mealAndDetails.getDetails().size(); i++) {
            EShop_MemberCard_Details detail = mealAndDetails.getDetails().get(i);
            boolean IsThereAny = false;//是否在原会员卡里
            for (int j = 0; j < memberCard.getItems().size(); j++) {
                CardItem cardItem = memberCard.getItems().get(j);
                if (cardItem.getDonate().equals("false")) {
                    if (detail.getServerId().equals(cardItem.getProdItemId())) {
                        IsThereAny = true;
                    }
                }
            }
            if (!IsThereAny) {
                CardItem cardItem = new CardItem();
                cardItem.setProdItemId(detail.getServerId());
                cardItem.setId(detail.getID());
                cardItem.setName(detail.getDetailsName());
                cardItem.setAmount(detail.getSerPrice());
                cardItem.setPrice(detail.getSerPrice());
                cardItem.setNumber("0");
                cardItem.setDueDate(detail.getExpiryDate());
                cardItem.setProductName(detail.getDetailsName());
                if (detail.getTopProductId().equals("1")) {
                    cardItem.setTypeName("服务");
                } else {
                    cardItem.setTypeName("配件");
                }
                cardItem.setShopId(detail.getShopCode());
                cardItem.setDonate("false");
                memberCard.getItems().add(cardItem);
            }
        }

        ll_mcr_memberCard = (LinearLayout) findViewById(R.id.ll_mcr_memberCard);
        // Splits card items by Donate: items whose value is "false" become editable rows backed by
        // a CustCardItemDetial, and all others become gift entries in pimMap.
        if (memberCard.getItems() != null && memberCard.getItems().size() > 0) {
            for (int i = 0; i < memberCard.getItems().size(); i++) {
                CardItem cardItem = memberCard.getItems().get(i);
                if (cardItem.getDonate().equals("false")) {
                    final CustCardItemDetial ccid = new CustCardItemDetial();
                    ccid.setObjID(cardItem.getProdItemId());
                    ccid.setObjTyp("1");
                    ccid.setEndTime(cardItem.getDueDate());
                    ccid.setNum(cardItem.getNumber());
                    ccid.setCalcPrice(cardItem.getCalcPrice());
                    ccid.setObjName(cardItem.getName());
                    if (cardItem.getTypeName().equals("服务")) {
                        ccid.setTopProdCateID("1");
                    } else {
                        ccid.setTopProdCateID("2");
                    }
                    View view = LayoutInflater.from(this).inflate(R.layout.member_card_renew_hyk_item, null);
                    TextView tv_mcd_hyk_item_name = (TextView) view.findViewById(R.id.tv_mcd_hyk_item_name);
                    final EditText et_mcd_hyk_item_number = (EditText) view.findViewById(R.id.et_mcd_hyk_item_number);
                    final TextView tv_mcd_hyk_item_endTime = (TextView) view.findViewById(R.id.tv_mcd_hyk_item_endTime);
                    TextView tv_mcd_hyk_item_price = (TextView) view.findViewById(R.id.tv_mcd_hyk_item_price);
                    TextView tv_mcd_hyk_item_present_price = (TextView) view.findViewById(R.id.tv_mcd_hyk_item_present_price);
                    tv_mcd_hyk_item_name.setText(cardItem.getName());
                    tv_mcd_hyk_item_price.setText(Utils.doubleTwo(cardItem.getPrice()));
                    tv_mcd_hyk_item_present_price.setText(Utils.doubleTwo(cardItem.getCalcPrice()));

                    // On losing focus, a service quantity must be a whole number no lower than the
                    // original, and AddNum is new minus original (original 3, typed 5 gives AddNum
                    // 2); a lower value is reset with a toast. A part quantity is capped at
                    // original plus package quantity (1.5 + 2 gives 3.50), and going over resets
                    // to the cap with AddNum equal to the package quantity. Empty text clears
                    // AddNum, and the receivable is recomputed afterwards.
                    et_mcd_hyk_item_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (!hasFocus) {
                                String str = et_mcd_hyk_item_number.getText().toString();
                                if (!str.equals("")) {
                                    if (ccid.getTopProdCateID().equals("1")) {
                                        try {
                                            int number = Utils.getInt(str);
                                            double count = Utils.getDouble(ccid.getNum());
                                            if (number >= count) {
                                                ccid.setAddNum("" + Arith.sub(number, Utils.getDouble(ccid.getNum())));
                                            } else {
                                                ToastUtil.show(MemberCardRenewActivity.this, "项目数量不能小于原来的数量");
                                                et_mcd_hyk_item_number.setText("" + (int) count);
                                                ccid.setAddNum("0");
                                            }
                                        } catch (Exception e) {
                                            et_mcd_hyk_item_number.setText("0");
                                        }
                                    } else {
                                        try {
                                            double number = Utils.getDouble(str);
                                            double count = Utils.getDouble(ccid.getNum()) + Utils.getDouble(ccid.getPackageNumber());
                                            if (number <= count) {
                                                ccid.setAddNum("" + Arith.sub(number, Utils.getDouble(ccid.getNum())));
                                            } else {
                                                et_mcd_hyk_item_number.setText(Utils.doubleTwo(count));
                                                ccid.setAddNum(ccid.getPackageNumber());
                                            }
                                        } catch (Exception e) {
                                            et_mcd_hyk_item_number.setText("0");
                                        }
                                    }
                                } else {
                                    ccid.setAddNum("");
                                }
                                calculationReceivables();
                            }
                        }
                    });

                    // Services take whole numbers only; parts also accept a decimal point and are
                    // shown with two decimals.
                    if (cardItem.getTypeName().equals("服务")) {
                        et_mcd_hyk_item_number.setInputType(InputType.TYPE_CLASS_NUMBER);
                        et_mcd_hyk_item_number.setText( cardItem.getNumber());
                    } else {
                        et_mcd_hyk_item_number.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                        et_mcd_hyk_item_number.setText( Utils.doubleTwo(cardItem.getNumber()));
                    }
                    // For an item in the package, the shown quantity grows by the package quantity
                    // (2 on the card plus 5 in the package shows 7), and AddNum is preset to that
                    // package quantity. PackageNumber and EDay are recorded for the focus check
                    // and the end date.
                    for (int j = 0; j < mealAndDetails.getDetails().size(); j++) {
                        EShop_MemberCard_Details mcd = mealAndDetails.getDetails().get(j);
                        if (cardItem.getProdItemId().equals(mcd.getServerId())) {
                            double number = 0;
                            try {
                                number = Double.parseDouble(et_mcd_hyk_item_number.getText().toString());
                            } catch (Exception e) {
                            }
                            double detailsNumber = 0;
                            try {
                                detailsNumber = Double.parseDouble(mcd.getDetailsNumber());
                            } catch (Exception e) {
                            }

                            if (cardItem.getTypeName().equals("服务")) {
                                et_mcd_hyk_item_number.setText("" + (int) Arith.add(number, detailsNumber));
                            } else {
                                et_mcd_hyk_item_number.setText(Utils.doubleTwo(Arith.add(number, detailsNumber)));
                            }
                            ccid.setPackageNumber(mcd.getDetailsNumber());
                            ccid.setAddNum(mcd.getDetailsNumber());
                            ccid.setEDay(mcd.getEDay());
                            ccid.setEndTime(cardItem.getDueDate());
                        }
                    }
                    // An end time containing "T" is first cut to a plain date by getYYYYMMDD, then
                    // moved forward by EDay months. EDay is set only for items found in the
                    // package.
                    if (ccid.getEndTime() != null && ccid.getEndTime().indexOf("T") >= 0) {
                        tv_mcd_hyk_item_endTime.setText( Utils.addMonth(Utils.getYYYYMMDD(ccid.getEndTime()), Utils.getInt(ccid.getEDay())));
                    } else {
                        tv_mcd_hyk_item_endTime.setText( Utils.addMonth(ccid.getEndTime(), Utils.getInt(ccid.getEDay())));
                    }
                    // The displayed end date is written back into the detail so the settlement
                    // checks in onClick compare it against the card end date in the same text
                    // form.
                    ccid.setEndTime(tv_mcd_hyk_item_endTime.getText().toString());
                    ccidMap.put(cardItem.getProdItemId(), ccid);
                    ccidMapView.put(cardItem.getProdItemId(), view);
                    ll_mcr_memberCard_item.addView(view);
                    ll_mcr_memberCard.setVisibility(View.VISIBLE);
                } else {
                    // Gift items are kept as ProdItemModel: services store a whole-number count
                    // parsed from the item's number and parts store a decimal count, under the
                    // same product ID key used by the picker activities.
                    ProdItemModel prodItemModel = new ProdItemModel();
                    prodItemModel.setProdItemId(cardItem.getProdItemId());
                    prodItemModel.setProdItemName(cardItem.getName());
                    prodItemModel.setEndTime(cardItem.getDueDate());
                    prodItemModel.setProdType(cardItem.getTypeName());
                    if (prodItemModel.getProdType().equals("服务")) {
                        prodItemModel.setSelectNumber(Integer.parseInt(cardItem.getNumber()));
                    } else {
                        prodItemModel.setSelectNumberPart(Utils.getDouble(cardItem.getNumber()));
                    }
                    pimMap.put(prodItemModel.getProdItemId(), prodItemModel);
                }
            }
        }

        // Each discount row shows the discount as a percentage. Its end date is the item's end
        // time plus the EDay months of the first package discount whose ServerId contains the
        // item's product ID, or plus 0 months when none matches.
        if (mealAndDetails.getPackageDisItemList() != null && mealAndDetails.getPackageDisItemList().size() > 0) {
            ll_member_card_item_preferential_count.setVisibility(View.VISIBLE);
            ll_member_card_item_preferential.removeAllViews();
            for (int i = 0; i < mealAndDetails.getPackageDisItemList().size(); i++) {
                CustCardPkgItem custCardPkgItem = mealAndDetails.getPackageDisItemList().get(i);
                View mcItemView = LayoutInflater.from(this).inflate(R.layout.customer_details_member_card_pagdis_item, null);

                TextView tv_cdmci_name = (TextView) mcItemView.findViewById(R.id.tv_cdmci_name);
                TextView tv_cdmci_number = (TextView) mcItemView.findViewById(R.id.tv_cdmci_number);
                TextView tv_cdmci_dqsj = (TextView) mcItemView.findViewById(R.id.tv_cdmci_dqsj);
                TextView tv_cdmci_price = (TextView) mcItemView.findViewById(R.id.tv_cdmci_price);
                TextView tv_cdmci_number_title = (TextView) mcItemView.findViewById(R.id.tv_cdmci_number_title);

                tv_cdmci_name.setText(custCardPkgItem.getProductName());
                tv_cdmci_number.setText(custCardPkgItem.getDiscount() + "%");
                tv_cdmci_number_title.setText("折扣:");

                int endMonth = 0;
                for (int j = 0; j < mealAndDetails.getDisItems().size(); j++) {
                    if (mealAndDetails.getDisItems().get(j).getServerId().contains(custCardPkgItem.getProdItemId())) {
                        endMonth = Utils.getInt(mealAndDetails.getDisItems().get(j).getEDay());
                        break;
                    }
                }
                tv_cdmci_dqsj.setText(Utils.addMonth(Utils.getYYYYMMDD(custCardPkgItem.getEndTime()), endMonth));
                tv_cdmci_price.setText("￥" + Utils.doubleTwo(custCardPkgItem.getPrice()));
                ll_member_card_item_preferential.addView(mcItemView);
            }
        } else {
            ll_member_card_item_preferential_count.setVisibility(View.GONE);
        }

        // Builds a row for every gift entry already on the card. Each row's end date is reset to
        // one year from now, replacing the due date copied from the card, and these rows get no
        // date picker, unlike rows added in setGivingItemViewValues.
        if (!pimMap.isEmpty()) {//判断是否有赠送项目
            ll_mcr_zs_lbitem.setVisibility(View.VISIBLE);
            ll_mcr_zs_item.setVisibility(View.VISIBLE);
            for (final String key : pimMap.keySet()) {
                final ProdItemModel prodItemModel = pimMap.get(key);
                final View view = LayoutInflater.from(this).inflate(R.layout.member_card_dealt_hyk_giving_item, null);
                TextView tv_mcd_hyk_giving_item_name = (TextView) view.findViewById(R.id.tv_mcd_hyk_giving_item_name);
                final EditText tv_mcd_hyk_giving_item_number = (EditText) view.findViewById(R.id.tv_mcd_hyk_giving_item_number);
                TextView tv_mcd_hyk_giving_item_endTime = (TextView) view.findViewById(R.id.tv_mcd_hyk_giving_item_endTime);
                TextView tv_mcd_hyk_giving_item_price = (TextView) view.findViewById(R.id.tv_mcd_hyk_giving_item_price);
                LinearLayout ll_mcd_hyk_giving_itemDelete = (LinearLayout) view.findViewById(R.id.ll_mcd_hyk_giving_itemDelete);

                tv_mcd_hyk_giving_item_endTime.setText(Utils.addMonth(12));//默认为一年
                prodItemModel.setEndTime(tv_mcd_hyk_giving_item_endTime.getText().toString());
                tv_mcd_hyk_giving_item_name.setText(prodItemModel.getProdItemName());
                if (prodItemModel.getProdType().equals("服务")) {
                    tv_mcd_hyk_giving_item_number.setText("" + prodItemModel.getSelectNumber());
                    tv_mcd_hyk_giving_item_number.setInputType(InputType.TYPE_CLASS_NUMBER);
                } else {
                    tv_mcd_hyk_giving_item_number.setText(Utils.doubleTwo(prodItemModel.getSelectNumberPart()));
                    tv_mcd_hyk_giving_item_number.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                }
                tv_mcd_hyk_giving_item_price.setText(Utils.doubleTwo(prodItemModel.getPrice()));
                tv_mcd_hyk_giving_item_number.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                    }

                    // Limits input to two decimals by deleting the third digit after the dot; for
                    // example "1.234" has its dot at index 1 and three trailing digits, so the
                    // character at index 4 goes, leaving "1.23". The delete re-runs this watcher
                    // on the shorter text. A service count that does not parse as a whole number,
                    // such as "1.5", is reset to "1".
                    @Override
                    public void afterTextChanged(Editable editable) {
                        //判断小数点后只能输入两位
                        String temp = editable.toString();
                        int posDot = temp.indexOf(".");
                        if (posDot > 0) {
                            if (temp.length() - posDot - 1 > 2) {
                                editable.delete(posDot + 3, posDot + 4);
                            }
                        }
                        String str = editable.toString();
                        if (!str.equals("")) {
                            try {
                                if (prodItemModel.getProdType().equals("服务")) {
                                    int number = Integer.parseInt(str);
                                    prodItemModel.setSelectNumber(number);
                                } else {
                                    double number = Utils.getDouble(str);
                                    prodItemModel.setSelectNumberPart(number);
                                }
                            } catch (Exception e) {
                                tv_mcd_hyk_giving_item_number.setText("1");
                                tv_mcd_hyk_giving_item_number.setSelection(tv_mcd_hyk_giving_item_number.getText().toString().length());
                            }
                        }
                    }
                });
                // Removing a gift row drops its view and both map entries for the key, and hides
                // the gift section once no gift items remain.
                ll_mcd_hyk_giving_itemDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view1) {
                        ll_mcr_zs_lbitem.removeView(view);
                        givingMapView.remove(key);
                        pimMap.remove(key);
                        if (pimMap.isEmpty()) {
                            ll_mcr_zs_lbitem.setVisibility(View.GONE);
                            ll_mcr_zs_item.setVisibility(View.GONE);
                        }
                    }
                });

                // Putting an existing key back into pimMap only replaces its value and is not a
                // structural change, so the keySet loop above can keep iterating.
                ll_mcr_zs_lbitem.addView(view);
                givingMapView.put(key, view);
                pimMap.put(key, prodItemModel);
            }
        }

        tv_mcr_xsry = (TextView) findViewById(R.id.tv_mcr_xsry);
        rl_mcr_xsry = (RelativeLayout) findViewById(R.id.rl_mcr_xsry);
        rl_mcr_xsry.setOnClickListener(this);

        tv_mcr_klx = (TextView) findViewById(R.id.tv_mcr_klx);
        // A custom card shows only the custom label. Otherwise the card type number selects one of
        // three type names (1, 2 or 3, and any other value leaves it blank), followed by store or
        // chain, which here is decided only by whether the package belongs to the employee's shop.
        if (memberCard.getPackageId() != null && memberCard.getPackageId().equals("0")){//自定义会员卡
            tv_mcr_klx.setText("自定义");
        }else {
            String type = "";
            switch (memberCard.getCardType()) {
                case 1:
                    type = "综合卡";
                    break;
                case 2:
                    type = "储值卡";
                    break;
                case 3:
                    type = "次卡";
                    break;
            }
            if (memberCard.getPkgCompanyId().equals(employee.getShopId())) {
                tv_mcr_klx.setText(type + "—门店—" + memberCard.getPackageName());
            } else {
                tv_mcr_klx.setText(type + "—连锁—" + memberCard.getPackageName());
            }
        }
    }

    //计算续卡实收金额
    private void calculationReceivables() {
        boolean isChange = (boolean) et_mcr_gkje.getTag();
        double total = 0;
        double qczye = Utils.getDouble(tv_mcr_knye.getText().toString().replace("￥", ""));
        double hczye = Utils.getDouble(et_mcr_gkje.getText().toString().replace("￥", ""));
        if (isChange) {
            total = hczye - qczye;
        }

        for (CustCardItemDetial custCardItemDetial : ccidMap.values()) {
            total += Utils.getDouble(custCardItemDetial.getAddNum()) * Utils.getDouble(custCardItemDetial.getCalcPrice());
        }
        tv_member_card_renew_ys.setText(Utils.doubleTwo(total));
        et_member_card_renew_ss.setText(Utils.doubleTwo(total));
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.iv_mcd_sjhhDelete://清除手机号
                tv_mcr_sjh.setText("");
                break;
            case R.id.rl_mcr_xsry:
                dialogEmployee();
                break;
            case R.id.iv_mcd_gkjeDelete:
                et_mcr_gkje.setText("");
                break;
            case R.id.iv_mcd_later_giving_priceDelete:
                et_mcd_later_giving_price.setText("");
                break;
            case R.id.ll_mcr_endTime:
            case R.id.tv_mcr_endTime:
                showDateDialog(tv_mcr_endTime, null, tv_mcr_endTime.getText().toString(), null, false);
                break;
            // Both pickers get request code 16 and the current pimMap so they can show what is
            // already chosen; the returned map is merged in onActivityResult.
            case R.id.ll_member_card_renew_service://续卡添加服务
                Intent service = new Intent(this, SeviceInformationSetActivity.class);
                service.putExtra("type", 16);
                service.putExtra("prodItemModelMap", pimMap);
                startActivityForResult(service, 16);
                break;
            case R.id.ll_member_card_renew_parts://续卡添加项目
                Intent accessories = new Intent(this, AccessoriesInformationSetActivity.class);
                accessories.putExtra("type", 16);
                accessories.putExtra("prodItemModelMap", pimMap);
                startActivityForResult(accessories, 16);
                break;
            case R.id.iv_member_card_renew_ssDelete://清空实收金额
                et_member_card_renew_ss.setText("");
                break;
            // Settlement checks run in order: the new balance must not be below the current
            // balance, and each row's typed quantity must not be below its original. The check
            // reads the text directly because a focused field may not have run its focus listener
            // yet.
            case R.id.ll_member_card_renew_settlement://续卡结算
                double qczye = Utils.getDouble(tv_mcr_knye.getText().toString().replace("￥", ""));
                double hczye = Utils.getDouble(et_mcr_gkje.getText().toString().replace("￥", ""));
                if (hczye < qczye) {
                    ToastUtil.show(this, "续卡后余额不能小于续卡前余额!");
                    break;
                }
                for (CustCardItemDetial custCardItemDetial : ccidMap.values()) {
                    double count = Utils.getDouble(custCardItemDetial.getNum());
                    View view1 = ccidMapView.get(custCardItemDetial.getObjID());
                    double newNum = Utils.getDouble(((EditText) view1.findViewById(R.id.et_mcd_hyk_item_number)).getText().toString());
                    if (newNum < count) {
                        ToastUtil.show(this, custCardItemDetial.getObjName() + "续卡后数量不能小于续卡前数量!");
                        return;
                    }
                }
                // Clearing focus fires the pending focus listeners, so AddNum values and the
                // receivable are recomputed from the final text before the date checks and the
                // hand-off.
                for (View mapView : ccidMapView.values()) {
                    ((EditText) mapView.findViewById(R.id.et_mcd_hyk_item_number)).clearFocus();//清空焦点
                }
                //清空焦点
                et_mcr_gkje.clearFocus();
                // isDate returns true when the first date is strictly later, so any card item
                // ending after the card's end date blocks settlement.
                boolean isEndTiemOne = false;//会员卡有效期不能小于项目有效期
                for (String key : ccidMap.keySet()) {
                    if (isDate(ccidMap.get(key).getEndTime(), tv_mcr_endTime.getText().toString())) {
                        isEndTiemOne = true;
                    }
                }
                if (isEndTiemOne) {
                    ToastUtil.show(this, "会员卡有效期不能小于项目有效期!");
                    return;
                }
                // The loop stops at the first gift item without an end date, and that case is
                // reported before any date-order error.
                boolean isEndTimeNull = false;//赠送项目的到期时间不能为空
                boolean isEndTiem = false;//会员卡有效期不能小于赠送项目有效期
                for (ProdItemModel prodItemModel : pimMap.values()) {
                    if (prodItemModel.getEndTime() == null) {
                        isEndTimeNull = true;
                        break;
                    } else {
                        if (isDate(prodItemModel.getEndTime(), tv_mcr_endTime.getText().toString())) {
                            isEndTiem = true;
                        }
                    }
                }
                if (isEndTimeNull) {
                    ToastUtil.show(this, "请选择赠送项目的到期时间!");
                    return;
                }
                if (isEndTiem) {
                    ToastUtil.show(this, "会员卡有效期不能小于项目有效期!");
                    return;
                }
                // An empty phone number or one exactly 11 characters long passes; any other length
                // shows a toast and nothing is sent.
                if (!tv_mcr_sjh.getText().toString().equals("")) {
                    if (tv_mcr_sjh.getText().toString().length() == 11) {
                        //修改用户信息
                        UpdateConsumer();
                    } else {
                        ToastUtil.show(this, "手机号不合法!");
                    }
                } else {
                    UpdateConsumer();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the renewal model that UpdateConsumer passes to the settlement screen, from the
     * current field values and both item maps. It sends no network request itself.
     */
    private CustCardModel getMemberCardDealt() {
        CustCardModel custCardModel = new CustCardModel();
        custCardModel.setCustCardID(memberCard.getId());
        custCardModel.setNoPayAmount("0");//未支付金额
        custCardModel.setCustCardPkgID(memberCard.getPackageId());//套餐id
        custCardModel.setCardPkgName(memberCard.getPackageName());//套餐名称
        custCardModel.setMediaType(memberCard.getMediaType());//媒体类型
        custCardModel.setSalesMan(saleMan);//销售id
        custCardModel.setCustomerID(memberCard.getConsumerId());//用户ID
        custCardModel.setRechargeAmount(et_mcr_gkje.getText().toString());//充值金额
        custCardModel.setGiveAmount(et_mcd_later_giving_price.getText().toString());//赠送金额
        // Amount is the gift amount plus the new balance as an unformatted double, for example
        // 50.00 + 700.00 giving "750.0".
        custCardModel.setAmount(Utils.getDouble(et_mcd_later_giving_price.getText().toString()) + Utils.getDouble(et_mcr_gkje.getText().toString()) + "");//充值金额和赠送金额和的金额
        custCardModel.setProdDiscount(mealAndDetails.getMeal().getProDiscount());//产品折扣
        custCardModel.setDiscount(mealAndDetails.getMeal().getSerDiscount());//服务折扣
        custCardModel.setRealName(memberCard.getConsumerName());
        custCardModel.setCardCode(memberCard.getCardCode());
        custCardModel.setMobile(memberCard.getConsumerMobile());
        custCardModel.setEndTime(Utils.getYYYYMMDD(tv_mcr_endTime.getText().toString()));//到期时间

        custCardModel.setDiscountItemList(mealAndDetails.getPackageDisItemList());//保存套餐带来的优惠项目

        // The values are copied into a fresh list so the custom-card branch below can append gift
        // items without touching ccidMap.
        List<CustCardItemDetial> custCardItemDetialsHyk = new ArrayList<>();
        custCardItemDetialsHyk.addAll(ccidMap.values());
        custCardModel.setCustCardItemDetialList(custCardItemDetialsHyk);//会员卡项目

        List<CustCardItemDetial> custCardItemDetialsZs = new ArrayList<>();//赠送项目
        // Services send their whole-number count and parts their decimal count; each gift entry is
        // marked as presented item "0" and keeps its chosen end date.
        for (ProdItemModel prodItemModel : pimMap.values()) {
            CustCardItemDetial custCardItemDetial = new CustCardItemDetial();
            custCardItemDetial.setObjID(prodItemModel.getProdItemId());
            custCardItemDetial.setObjTyp("1");
            custCardItemDetial.setObjName(prodItemModel.getProdItemName());
            custCardItemDetial.setAmount(prodItemModel.getPrice());
            custCardItemDetial.setCalcPrice(prodItemModel.getCalcPrice());
            if (prodItemModel.getProdType().equals("服务")) {
                custCardItemDetial.setNum(prodItemModel.getSelectNumber() + "");
            } else {
                custCardItemDetial.setNum(prodItemModel.getSelectNumberPart() + "");
            }
            if (prodItemModel.getProdType().equals("服务")) {
                custCardItemDetial.setTopProdCateID("1");
            } else {
                custCardItemDetial.setTopProdCateID("2");
            }
            custCardItemDetial.setPresentedItem("0");
            custCardItemDetial.setEndTime(prodItemModel.getEndTime());
            custCardItemDetialsZs.add(custCardItemDetial);
        }
        // A custom card sends gift items inside the main item list with the presented flag
        // "false". A package card sends them as a separate list, with the flag "true" only when
        // that list is non-empty.
        if (memberCard.getPackageId().equals("0")){//自定义会员卡
            custCardModel.setISPresentedItem("false");//是否有赠送项目(true：有，false：无，默认false)
            custCardModel.getCustCardItemDetialList().addAll(custCardItemDetialsZs);
        }else {
            if (custCardItemDetialsZs.size() > 0) {
                custCardModel.setISPresentedItem("true");//是否有赠送项目(true：有，false：无，默认false)
            } else {
                custCardModel.setISPresentedItem("false");//是否有赠送项目(true：有，false：无，默认false)
            }
            custCardModel.setPresentedItemList(custCardItemDetialsZs);
        }
        return custCardModel;
    }

    /**
     * Opens the advisor list over employeesList with a new adapter on each call. Picking the "-1"
     * placeholder changes only the label and keeps the previous saleMan value.
     */
    private void dialogEmployee() {
        final AlertDialog builder = new AlertDialog.Builder(this).create();
        builder.show();
        builder.getWindow().setContentView(R.layout.dialog_income_employee);
        tv_dialog_title = (TextView) builder.findViewById(R.id.tv_dialog_title);
        tv_dialog_title.setText("请选择销售顾问");
        lv_dialog = (ListView) builder.findViewById(R.id.lv_dialog);
        iv_dialog_close = (ImageView) builder.findViewById(R.id.iv_dialog_close);
        iv_dialog_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                builder.dismiss();
            }
        });
        adapter = new DialogEmployeeNameAdapter(this, employeesList);
        lv_dialog.setAdapter(adapter);
        lv_dialog.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                tv_mcr_xsry.setText(employeesList.get(position).getEmployeeName());
                if (!employeesList.get(position).getEmployeeId().equals("-1")) {
                    saleMan = employeesList.get(position).getEmployeeId();
                }
                builder.dismiss();
            }
        });
    }


    /**
     * Loads the shop's employees. A non-empty response gets the "-1" placeholder put in front of
     * the list; on a network error the list stays empty. Nothing is requested when no network is
     * available.
     */
    private void getGetEmployeeAll() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取到的工作人员名字:" + response);
                if (!response.equals("")) {
                    List<EShop_Employee> newEmployees = gson.fromJson(response, new TypeToken<List<EShop_Employee>>() {
                    }.getType());
                    EShop_Employee eShop_employee = new EShop_Employee();
                    eShop_employee.setEmployeeId("-1");
                    eShop_employee.setEmployeeName("请选择销售顾问");
                    employeesList.add(eShop_employee);
                    employeesList.addAll(newEmployees);
                    // The adapter built here is replaced each time dialogEmployee opens, which
                    // reads the same employeesList.
                    adapter = new DialogEmployeeNameAdapter(MemberCardRenewActivity.this, employeesList);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                ToastUtil.showNetworkError(MemberCardRenewActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetEmployeeAll;
            path += "?companyCode=" + employee.getCompanyId() + "&shopCode=" + employee.getShopId();
            MLog.i("工作人员名字：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * Shared by every request: what 1001 opens the utility builder dialog, and what 2001 shows the
     * server's message text, or the network-error toast when that text is empty.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(null, MemberCardRenewActivity.this);
                    break;
                case 2001:
                    String msgStr = msg.obj.toString();
                    if (msgStr != null && !msgStr.equals("")) {
                        ToastUtil.show(MemberCardRenewActivity.this, msgStr);
                    } else {
                        ToastUtil.showNetworkError(MemberCardRenewActivity.this);
                    }
                    break;
            }
        }
    };

    /**
     * Gift items keyed by product item ID; it is passed as a Serializable HashMap to the picker
     * activities and merged back from their results.
     */
    HashMap<String, ProdItemModel> pimMap = new HashMap<>();

    /**
     * A result code of 1002 skips all handling. Case order in the switch does not matter: the
     * default case sits before two labelled cases, and its break stops fall-through into them.
     */
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != 1002) {
            switch (requestCode) {
                // Card-swipe payment: the reader service is bound again first, and only result
                // code 1 with data counts as success. A changed phone number goes through
                // UpdateConsumer, otherwise ConfirmRenewCustCard runs with the stored payCode.
                case 1521://刷卡
                    MagCardReaderUtil.bindDeviceService(this);
                    if (resultCode == 1) {
                        if (data != null) {
                            String orderId = data.getStringExtra("orderId");//订单流水号
                            String orderState = data.getStringExtra("orderState");//订单状态
                            //通知服务器支付成功
                            if (isSjhChange) {//有修改手机号
                                if (!tv_mcr_sjh.getText().toString().equals("")) {
                                    if (tv_mcr_sjh.getText().toString().length() == 11) {
                                        //修改用户信息
                                        UpdateConsumer();
                                    } else {
                                        ToastUtil.show(MemberCardRenewActivity.this, "手机号不合法!");
                                    }
                                } else {
                                    UpdateConsumer();
                                }
                            } else {//没有修改手机号
                                ConfirmRenewCustCard();
                            }
                        }
                        //resultCode = 1 是刷卡支付成功，不等于 1 都回支付失败，系统结算异常
                    } else {
                        Toast.makeText(MemberCardRenewActivity.this, "结算异常!如果客户已经支付成功，请不要重复支付，等待系统自动处理。", Toast.LENGTH_SHORT).show();
                    }
                    break;
                default:
                    // For any other request code, a "result" extra of "2" means payment succeeded
                    // and leads on through the same phone-change branch; anything else, or no
                    // data, shows the failure toast.
                    if (data != null) {
                        switch (data.getExtras().getString("result")) {
                            case "2"://支付成功
                                //通知服务器支付成功
                                if (isSjhChange) {//有修改手机号
                                    if (!tv_mcr_sjh.getText().toString().equals("")) {
                                        if (tv_mcr_sjh.getText().toString().length() == 11) {
                                            //修改用户信息
                                            UpdateConsumer();
                                        } else {
                                            ToastUtil.show(this, "手机号不合法!");
                                        }
                                    } else {
                                        UpdateConsumer();
                                    }
                                } else {//没有修改手机号
                                    ConfirmRenewCustCard();
                                }
                                break;
                            default://支付失败
                                ToastUtil.show(this, "结算失败！");
                                break;
                        }
                    } else {
                        ToastUtil.show(this, "结算失败！");
                    }
                    break;
                // Terminal sale result: only a parsed result that succeeded and has order state 2
                // continues; every other outcome shows the returned error message.
                case Key.REQUEST_CODE_SALE:
                    String result = data.getStringExtra("response-cpos");
                    TransActionResult tr = TransActionResult.parse(result);
                    if (tr.succeeded()) {
                        if (tr.orderState == 2) {
                            if (isSjhChange) {//有修改手机号
                                if (!tv_mcr_sjh.getText().toString().equals("")) {
                                    if (tv_mcr_sjh.getText().toString().length() == 11) {
                                        //修改用户信息
                                        UpdateConsumer();
                                    } else {
                                        ToastUtil.show(this, "手机号不合法!");
                                    }
                                } else {
                                    UpdateConsumer();
                                }
                            } else {//没有修改手机号
                                ConfirmRenewCustCard();
                            }
                        } else {
                            ToastUtil.show(this, tr.errorMsg);
                        }
                    } else {
                        ToastUtil.show(this, tr.errorMsg);
                    }
                    break;
                case 16://添加项目/服务
                    if (data != null) {
                        HashMap<String, ProdItemModel> sm = (HashMap<String, ProdItemModel>) data.getExtras().get("prodItemModelMap");
                        setGivingItemViewValues(sm);
                    }
                    break;
            }
        }
    }

    /**
     * Merges a picker result into the gift list. For a key already in pimMap it updates that row's
     * count text and the stored count; for a new key it inflates a row with a date picker and adds
     * it to both maps. Keys missing from the result stay as they are, and the section is shown
     * even when the result is empty.
     */
    private void setGivingItemViewValues(HashMap<String, ProdItemModel> sm) {
        ll_mcr_zs_lbitem.setVisibility(View.VISIBLE);
        ll_mcr_zs_item.setVisibility(View.VISIBLE);
        for (final String key : sm.keySet()) {
            final ProdItemModel prodItemModel = sm.get(key);
            if (pimMap.containsKey(key)) {
                View view = givingMapView.get(key);
                EditText tv_mcd_hyk_giving_item_number = (EditText) view.findViewById(R.id.tv_mcd_hyk_giving_item_number);
                if (prodItemModel.getProdType().equals("服务")) {
                    tv_mcd_hyk_giving_item_number.setText("" + prodItemModel.getSelectNumber());
                    tv_mcd_hyk_giving_item_number.setSelection(tv_mcd_hyk_giving_item_number.getText().toString().length());
                    pimMap.get(key).setSelectNumber(prodItemModel.getSelectNumber());
                } else {
                    tv_mcd_hyk_giving_item_number.setText("" + prodItemModel.getSelectNumberPart());
                    tv_mcd_hyk_giving_item_number.setSelection(tv_mcd_hyk_giving_item_number.getText().toString().length());
                    pimMap.get(key).setSelectNumberPart(prodItemModel.getSelectNumberPart());
                }
            } else {
                final View view = LayoutInflater.from(this).inflate(R.layout.member_card_dealt_hyk_giving_item, null);
                TextView tv_mcd_hyk_giving_item_name = (TextView) view.findViewById(R.id.tv_mcd_hyk_giving_item_name);
                final EditText tv_mcd_hyk_giving_item_number = (EditText) view.findViewById(R.id.tv_mcd_hyk_giving_item_number);
                final TextView tv_mcd_hyk_giving_item_endTime = (TextView) view.findViewById(R.id.tv_mcd_hyk_giving_item_endTime);
                TextView tv_mcd_hyk_giving_item_price = (TextView) view.findViewById(R.id.tv_mcd_hyk_giving_item_price);
                LinearLayout ll_mcd_hyk_giving_itemDelete = (LinearLayout) view.findViewById(R.id.ll_mcd_hyk_giving_itemDelete);

                // New gift rows default to one year from now and store that date at once, so the
                // settlement null check passes unless the user changes it.
                tv_mcd_hyk_giving_item_endTime.setText(Utils.addMonth(12));//默认为一年
                prodItemModel.setEndTime(tv_mcd_hyk_giving_item_endTime.getText().toString());

                tv_mcd_hyk_giving_item_name.setText(prodItemModel.getProdItemName());
                if (prodItemModel.getProdType().equals("服务")) {
                    tv_mcd_hyk_giving_item_number.setInputType(InputType.TYPE_CLASS_NUMBER);
                    tv_mcd_hyk_giving_item_number.setText("" + prodItemModel.getSelectNumber());
                } else {
                    tv_mcd_hyk_giving_item_number.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
                    tv_mcd_hyk_giving_item_number.setText(Utils.doubleTwo(prodItemModel.getSelectNumberPart()));
                }
                tv_mcd_hyk_giving_item_price.setText(Utils.doubleTwo(prodItemModel.getPrice()));
                //选择日期
                tv_mcd_hyk_giving_item_endTime.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The date picker is given isGivingItem true, so it rejects dates after
                        // the card's end date and stores the chosen date in this gift entry.
                        showDateDialog(tv_mcd_hyk_giving_item_endTime, prodItemModel, prodItemModel.getEndTime(), null, true);
                    }
                });
                tv_mcd_hyk_giving_item_number.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        //判断小数点后只能输入两位
                        String temp = editable.toString();
                        int posDot = temp.indexOf(".");
                        if (posDot > 0) {
                            if (temp.length() - posDot - 1 > 2) {
                                editable.delete(posDot + 3, posDot + 4);
                            }
                        }
                        String str = editable.toString();
                        if (!str.equals("")) {
                            try {
                                if (prodItemModel.getProdType().equals("服务")) {
                                    int number = Integer.parseInt(str);
                                    prodItemModel.setSelectNumber(number);
                                } else {
                                    double number = Utils.getDouble(str);
                                    prodItemModel.setSelectNumberPart(number);
                                }
                            } catch (Exception e) {
                                tv_mcd_hyk_giving_item_number.setText("1");
                                tv_mcd_hyk_giving_item_number.setSelection(tv_mcd_hyk_giving_item_number.getText().toString().length());
                            }
                        }
                    }
                });
                ll_mcd_hyk_giving_itemDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view1) {
                        ll_mcr_zs_lbitem.removeView(view);
                        givingMapView.remove(key);
                        pimMap.remove(key);
                        if (pimMap.isEmpty()) {
                            ll_mcr_zs_lbitem.setVisibility(View.GONE);
                            ll_mcr_zs_item.setVisibility(View.GONE);
                        }
                    }
                });

                ll_mcr_zs_lbitem.addView(view);
                givingMapView.put(key, view);
                pimMap.put(key, prodItemModel);
            }
        }
    }

    /**
     * Shows the loading dialog and requests the package. On success it chains to GetRenewCustCard,
     * which dismisses the dialog. An empty response or an error dismisses it here, and then
     * initViews never runs.
     */
    private void GetMeal(String memberTypeId) {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取会员卡数据:" + response);
                if (!response.equals("")) {
                    mealAndDetails = gson.fromJson(response, new TypeToken<MealAndDetails>() {
                    }.getType());
                    GetRenewCustCard();
                } else {
                    mealDialog.dismiss();
                    ToastUtil.show(MemberCardRenewActivity.this, "获取数据失败!");
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                mealDialog.dismiss();
                ToastUtil.showNetworkError(MemberCardRenewActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            mealDialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_hint));
            mealDialog.show();
            String path = Urls.GetMeal;
            path += "?memberTypeId=" + memberTypeId;
            path += "&shopCode=" + employee.getShopId();
            MLog.i("获取会员卡数据：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * Expects a JSON body with Success, and with Result holding a JSON string that has
     * DiscountItemList and EndTime; a null list becomes an empty one. EndTime is stored on the
     * card before initViews because initViews extends the end date from it. A JSON parse error is
     * only printed, which leaves the form unbuilt.
     */
    private void GetRenewCustCard() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                mealDialog.dismiss();
                MLog.i("会员卡续卡数据:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        JSONObject resultJsonObject = new JSONObject(result);
                        String DiscountItemList = resultJsonObject.getString("DiscountItemList");
                        String EndTime = resultJsonObject.getString("EndTime");

                        List<CustCardPkgItem> custCardPkgItems = new Gson().fromJson(DiscountItemList, new TypeToken<List<CustCardPkgItem>>() {
                        }.getType());
                        if (custCardPkgItems == null) {
                            custCardPkgItems = new ArrayList<>();
                        }
                        mealAndDetails.setPackageDisItemList(custCardPkgItems);
                        memberCard.setEndTime(EndTime);
                        initViews();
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
                mealDialog.dismiss();
                ToastUtil.showNetworkError(MemberCardRenewActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.RenewCustCard;
            path += "?id=" + memberCard.getId();
            path += "&customerID=" + memberCard.getConsumerId();
            MLog.i("会员卡续卡数据：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * Fetches a package's discount items by its member type ID and converts each one for display:
     * Amount becomes the discount, CalcPrice the price and TopProductId the product type. It then
     * calls initViews, and it dismisses mealDialog, so that dialog must already exist.
     */
    private void GetPkgDisItemList(final MealAndDetails mealAndDetails) {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("查询单个会员卡套餐:" + response);
                mealDialog.dismiss();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        List<CustCardPkgItemTwo> custCardPkgItems = new Gson().fromJson(result, new TypeToken<List<CustCardPkgItemTwo>>() {
                        }.getType());

                        List<CustCardPkgItem> custCardPkgItems1 = new ArrayList<>();
                        for (int index = 0; index < custCardPkgItems.size(); index++) {
                            CustCardPkgItem custCardPkgItem = new CustCardPkgItem();
                            custCardPkgItem.setProdItemId(custCardPkgItems.get(index).getObjID());
                            custCardPkgItem.setDiscount(custCardPkgItems.get(index).getAmount());
                            custCardPkgItem.setCardItemDiscountId(custCardPkgItems.get(index).getCustCardPkgItemID());
                            custCardPkgItem.setCustCardId(custCardPkgItems.get(index).getCustCardPkgID());
                            custCardPkgItem.setPrice(custCardPkgItems.get(index).getCalcPrice());
                            custCardPkgItem.setProdType(custCardPkgItems.get(index).getTopProductId());
                            custCardPkgItem.setProductName(custCardPkgItems.get(index).getProdItemName());
                            // Discount items end the given number of months from today; an
                            // empty or non-numeric month count counts as 0.
                            custCardPkgItem.setEndTime(Utils.addMonth(Utils.getInt(custCardPkgItems.get(index).getEDay())));
                            custCardPkgItems1.add(custCardPkgItem);
                        }
                        mealAndDetails.setPackageDisItemList(custCardPkgItems1);
                        initViews();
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
                mealDialog.dismiss();
                ToastUtil.showNetworkError(MemberCardRenewActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.GetPkgDisItemList;
            path += "?pkgId=" + mealAndDetails.getMeal().getMemberTypeId();
            MLog.i("查询单个会员卡套餐：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * Replaces merchantConfig whenever a broadcast carries a "merchantconfig" extra; other
     * broadcasts are ignored.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null)
                if (intent.hasExtra("merchantconfig")) {
                    merchantConfig = MerchantConfig.parse(intent.getStringExtra("merchantconfig"));
                }
        }
    };

    /**
     * Set only by user edits to the phone field; the payment-result branches use it to choose
     * between UpdateConsumer and going straight to ConfirmRenewCustCard.
     */
    boolean isSjhChange = false;

    /**
     * Opens a date picker at the given "y-m-d" date, or at today when the date is null or empty.
     * The accepted date is written as unpadded text, so month 3 and day 5 give "Y-3-5", and it is
     * stored in the gift entry and/or detail when given.
     */
    public void showDateDialog(final TextView tv, final ProdItemModel prodItemModel, final String date, final CustCardItemDetial ccid, final boolean isGivingItem) {
        int year = 0;
        int m = 0;
        int d = 0;
        if (date == null || date.equals("")) {
            Calendar calendar = Calendar.getInstance();
            //通过日历的日获取年月日
            year = calendar.get(Calendar.YEAR);
            m = calendar.get(Calendar.MONTH);
            d = calendar.get(Calendar.DATE);
        } else {
            // The date must split on "-" into at least three numeric parts, and the month is made
            // zero-based because the picker counts months from 0.
            String[] dateArr = date.split("-");
            year = Integer.parseInt(dateArr[0]);
            m = Integer.parseInt(dateArr[1]);
            m--;
            d = Integer.parseInt(dateArr[2]);
        }
        new DatePickerDialog(this, DatePickerDialog.THEME_HOLO_LIGHT, new DatePickerDialog.OnDateSetListener() {
            // 绑定监听器
            public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
                int y = year;
                int m = month + 1;
                int d = dayOfMonth;
                // Chosen dates must be after today, and when isGivingItem is true must also not be after
                // the card's end date.
                if (Utils.isDate(y + "-" + m + "-" + d, Utils.getNowTimeYYYYMMDD())) {
                    if (isGivingItem && isDate(y + "-" + m + "-" + d, tv_mcr_endTime.getText().toString())) {//当isGivingItem为true时，验证赠送项目的有效期不能大于原会员卡有效期
                        ToastUtil.show(MemberCardRenewActivity.this, "项目的有效期不能超过卡有效期!");
                    } else {
                        tv.setText(y + "-" + m + "-" + d);
                        if (prodItemModel != null) {
                            prodItemModel.setEndTime(y + "-" + m + "-" + d);
                        }
                        if (ccid != null) {
                            ccid.setEndTime(y + "-" + m + "-" + d);
                        }
                    }
                } else {
                    ToastUtil.show(MemberCardRenewActivity.this, "必须大于当前时间!");
                }
            }
        }
                // 设置初始日期
                , year, m, d).show();
    }

    /**
     * Returns true only when date1 is strictly later than date2, so equal dates give false. If
     * either string fails to parse, the exception is printed and false is returned, so that
     * comparison never blocks a check.
     */
    private boolean isDate(String date1, String date2) {
        boolean isLater = false;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date d1 = sdf.parse(date1);
            Date d2 = sdf.parse(date2);
            if (d1.getTime() > d2.getTime()) {
                isLater = true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return isLater;
    }

    /**
     * Shows the payment-split popup with a cash field and a third-party field. On the first
     * opening the cash field is prefilled with the received amount. Typed amounts survive a trip
     * to the method picker and are reset when the popup is simply dismissed.
     */
    private void showSettlementPop(final View v) {
        isShowZffs = false;
        View settlementPopView = LayoutInflater.from(this).inflate(R.layout.member_card_dealt_settlement_pop, null);
        LinearLayout ll_cos_xjzffs = (LinearLayout) settlementPopView.findViewById(R.id.ll_cos_xjzffs);//现金+第三方
        et_cos_xj = (EditText) settlementPopView.findViewById(R.id.et_cos_xj);//现金
        if (isOpenFirstTime && !et_member_card_renew_ss.getText().toString().equals("")) {
            et_cos_xj.setText(Utils.doubleTwo(et_member_card_renew_ss.getText().toString()));
        }
        LinearLayout ll_mcdsp_ddje = (LinearLayout) settlementPopView.findViewById(R.id.ll_mcdsp_ddje);//订单金额
        ll_mcdsp_ddje.setVisibility(View.GONE);
        TextView tv_cos_zfb = (TextView) settlementPopView.findViewById(R.id.tv_cos_zfb);// 第三方(支付宝/微信)
        et_cos_zfb = (EditText) settlementPopView.findViewById(R.id.et_cos_zfb);
        et_cos_bz = (EditText) settlementPopView.findViewById(R.id.et_cos_bz);
        TextView tv_cos_shoukuan = (TextView) settlementPopView.findViewById(R.id.tv_cos_shoukuan);// 收款
        tv_cos_shoukuan.setText("收款");
        Button btn_cos_qrsk = (Button) settlementPopView.findViewById(R.id.btn_cos_qrsk);//确认收款
        final ImageView iv_cos_xjDelete = (ImageView) settlementPopView.findViewById(R.id.iv_cos_xjDelete);
        iv_cos_xjDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_cos_xj.setText("");
            }
        });
        final ImageView iv_cos_dsfDelete = (ImageView) settlementPopView.findViewById(R.id.iv_cos_dsfDelete);
        iv_cos_dsfDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                et_cos_zfb.setText("");
            }
        });

        et_cos_xj.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // The first edit clears isOpenFirstTime, so reopening after the method picker
                // restores the typed cash instead of refilling it.
                xjMoney = editable.toString();
                if (isOpenFirstTime) {
                    isOpenFirstTime = false;
                }
                if (xjMoney.length() > 0) {
                    iv_cos_xjDelete.setVisibility(View.VISIBLE);
                } else {
                    iv_cos_xjDelete.setVisibility(View.GONE);
                }
            }
        });
        et_cos_zfb.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                dsfMoney = editable.toString();
                if (dsfMoney.length() > 0) {
                    iv_cos_dsfDelete.setVisibility(View.VISIBLE);
                } else {
                    iv_cos_dsfDelete.setVisibility(View.GONE);
                }
            }
        });
        if (!xjMoney.equals("")) {
            et_cos_xj.setText(xjMoney);
        }
        if (!dsfMoney.equals("")) {
            et_cos_zfb.setText(dsfMoney);
        }
        if (!qtPaymentMenthod.equals("")) {
            tv_cos_zfb.setText(qtPaymentMenthod);
        }
        settlementPop = new PopupWindow(settlementPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        settlementPop.setOutsideTouchable(true);
        settlementPop.setBackgroundDrawable(new BitmapDrawable());
        settlementPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        settlementPop.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        settlementPop.setTouchable(true);

        // The activity window is dimmed to half alpha while the popup is open, and the dismiss
        // listener restores full alpha.
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        settlementPop.setFocusable(true);
        settlementPop.setAnimationStyle(R.style.mypopwindow_anim_style);
        settlementPop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        settlementPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
                if (!isShowZffs) {
                    xjMoney = "";
                    dsfMoney = "";
                    qtPaymentMenthod = getString(R.string.paymentMethods);//初始化支付方式
                    isOpenFirstTime = true;
                }
            }
        });

        // Saves both amounts and sets isShowZffs before dismissing, so the dismiss listener does
        // not reset them, and then opens the method picker.
        ll_cos_xjzffs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                xjMoney = et_cos_xj.getText().toString();
                dsfMoney = et_cos_zfb.getText().toString();
                isShowZffs = true;

                settlementPop.dismiss();
                showPaymentMenthodPop(v);
            }
        });
        btn_cos_qrsk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                double xjJe = 0;
                if (!et_cos_xj.getText().toString().equals("")) {
                    xjJe = Double.parseDouble(et_cos_xj.getText().toString());
                }

                double dsfJe = 0;
                if (!et_cos_zfb.getText().toString().equals("")) {
                    dsfJe = Double.parseDouble(et_cos_zfb.getText().toString());
                }

                double ysJe = 0;
                if (!et_member_card_renew_ss.getText().toString().equals("")) {
                    ysJe = Double.parseDouble(et_member_card_renew_ss.getText().toString());
                }

                // Cash plus third-party must equal the received amount exactly; for example 100 +
                // 50 against 150 passes and 149.99 fails. Any third-party amount also requires a
                // chosen method.
                if (Arith.add(xjJe, dsfJe) != ysJe) {
                    ToastUtil.show(MemberCardRenewActivity.this, "实际支付金额必须和应付金额一致!");
                } else {
                    if (qtPaymentMenthod.equals(getString(R.string.paymentMethods)) && dsfJe > 0) {
                        ToastUtil.show(MemberCardRenewActivity.this, "请选择收款方式!");
                    } else {
                        if (isMoneyMin(qtPaymentMenthod, dsfJe)) {
                            //会员卡续卡
                            memberCardDealt(et_cos_bz.getText().toString(), xjJe + "", dsfJe + "");
                        }
                    }
                }
            }
        });
    }

    /**
     * Applies the minimum amount for in-system payments: at least 1 for the two wallet methods and
     * at least 15 for the card method. Any other method accepts any amount, so 0.5 by an in-system
     * wallet fails while 0.5 by an external one passes.
     */
    private boolean isMoneyMin(String qtPaymentMenthod, double dsfJe) {
        if (qtPaymentMenthod.equals(getString(R.string.alipayNei)) || qtPaymentMenthod.equals(getString(R.string.wechatNei))) {
            if (dsfJe < 1) {
                ToastUtil.show(this, "系统内支付宝或微信支付不能小于一元!");
                return false;
            }
        } else if (qtPaymentMenthod.equals(getString(R.string.bankCardNei))) {
            if (dsfJe < 15) {
                ToastUtil.show(this, "系统内刷卡支付金额不能小于十五元!");
                return false;
            }
        }
        return true;
    }

    /**
     * Builds and posts the pre-renew request from the split amounts. PayAmount is cash plus
     * third-party. The third-party label follows the chosen method, and every method other than
     * the two wallets, including no method at all, gets the card label. In-system methods set a
     * cashier type by device model and external ones type "1".
     */
    private void memberCardDealt(String zfRemark, String xjJe, String dsfJe) {
        payDialog = Utils.createLoadingDialog(this, "提交支付数据中,请稍后...");
        payDialog.show();
        CustCardModel custCardModel = new CustCardModel();
        custCardModel.setCustCardID(memberCard.getId());
        custCardModel.setCashAmount(xjJe);
        custCardModel.setPayAmount(Double.parseDouble(xjJe) + Double.parseDouble(dsfJe) + "");
        custCardModel.setNoPayAmount("0");
        custCardModel.setCustCardPkgID(memberCard.getPackageId());//套餐id
        custCardModel.setCardPkgName(memberCard.getPackageName());//套餐名称
        //第三方
        if (qtPaymentMenthod.equals(getString(R.string.alipayNei)) || qtPaymentMenthod.equals(getString(R.string.alipayWai))) {
            custCardModel.setThirdParty("支付宝");
            custCardModel.setThirdPartyAmount(dsfJe);//第三方收款金额
        } else if (qtPaymentMenthod.equals(getString(R.string.wechatNei)) || qtPaymentMenthod.equals(getString(R.string.wechatWai))) {
            custCardModel.setThirdParty("微信");
            custCardModel.setThirdPartyAmount(dsfJe);//第三方收款金额
        } else {
            custCardModel.setThirdParty("刷卡");
            custCardModel.setThirdPartyAmount(dsfJe);
        }
        //系统内支付方式
        if (qtPaymentMenthod.equals(getResources().getString(R.string.wechatNei))
                || qtPaymentMenthod.equals(getResources().getString(R.string.alipayNei))
                || qtPaymentMenthod.equals(getResources().getString(R.string.bankCardNei))) {
            if (Utils.getModel().equals("N900")) {//收银通
                custCardModel.setCashierType("2");//收银类型
            } else if (Utils.getModel().equals("APOS A8")) {//e财通
                custCardModel.setCashierType("3");//收银类型
            } else {
                custCardModel.setCashierType("4'");//收银类型
            }
        } else {//系统外支付
            custCardModel.setCashierType("1");//收银类型
        }
        custCardModel.setFRemark(zfRemark);
        custCardModel.setCustomerID(memberCard.getConsumerId());
        // The stored amount is the card's current amount plus the package stored price, and each
        // part is skipped when its string is empty.
        double amount = 0;
        if (!memberCard.getAmount().equals("")) {
            amount = Double.parseDouble(memberCard.getAmount());
        }
        if (!mealAndDetails.getMeal().getStoredPrice().equals("")) {
            amount += Double.parseDouble(mealAndDetails.getMeal().getStoredPrice());
        }
        custCardModel.setAmount("" + amount);
        custCardModel.setProdDiscount(mealAndDetails.getMeal().getProDiscount());//产品折扣
        custCardModel.setDiscount(mealAndDetails.getMeal().getSerDiscount());//服务折扣
        custCardModel.setRealName(memberCard.getConsumerName());
        custCardModel.setCardCode(memberCard.getCardCode());
        custCardModel.setMobile(memberCard.getConsumerMobile());
        custCardModel.setEndTime(Utils.getYYYYMMDD(tv_mcr_endTime.getText().toString()));//到期时间

        custCardModel.setDiscountItemList(mealAndDetails.getPackageDisItemList());//保存套餐带来的优惠项目

        List<CustCardItemDetial> custCardItemDetialsHyk = new ArrayList<>();
        custCardItemDetialsHyk.addAll(ccidMap.values());
        custCardModel.setCustCardItemDetialList(custCardItemDetialsHyk);

        List<CustCardItemDetial> custCardItemDetialsZs = new ArrayList<>();//赠送项目
        for (ProdItemModel prodItemModel : pimMap.values()) {
            CustCardItemDetial custCardItemDetial = new CustCardItemDetial();
            custCardItemDetial.setObjID(prodItemModel.getProdItemId());
            custCardItemDetial.setObjTyp("1");
            custCardItemDetial.setObjName(prodItemModel.getProdItemName());
            custCardItemDetial.setAmount(prodItemModel.getPrice());
            // Unlike getMemberCardDealt, every gift entry here sends its whole-number count, parts
            // included.
            custCardItemDetial.setNum(prodItemModel.getSelectNumber() + "");
            if (prodItemModel.getProdType().equals("服务")) {
                custCardItemDetial.setTopProdCateID("1");
            } else {
                custCardItemDetial.setTopProdCateID("2");
            }
            custCardItemDetial.setPresentedItem("0");
            custCardItemDetial.setEndTime(prodItemModel.getEndTime());
            custCardItemDetialsZs.add(custCardItemDetial);
        }
        if (memberCard.getPackageId().equals("0")){//自定义会员卡
            custCardModel.setISPresentedItem("false");//是否有赠送项目(true：有，false：无，默认false)
            custCardModel.getCustCardItemDetialList().addAll(custCardItemDetialsZs);
        }else {
            if (custCardItemDetialsZs.size() > 0) {
                custCardModel.setISPresentedItem("true");//是否有赠送项目(true：有，false：无，默认false)
            } else {
                custCardModel.setISPresentedItem("false");//是否有赠送项目(true：有，false：无，默认false)
            }
            custCardModel.setPresentedItemList(custCardItemDetialsZs);
        }

        String json = gson.toJson(custCardModel);
        MLog.i("续卡：" + json);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                payDialog.dismiss();
                MLog.i(volleyError.toString());
                ToastUtil.showNetworkError(MemberCardRenewActivity.this);
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                payDialog.dismiss();
                MLog.i("续卡返回:" + jsonObject.toString());
                try {
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        // The Result becomes payCode, which ConfirmRenewCustCard later sends; the
                        // phone check then decides whether UpdateConsumer runs.
                        payCode = jsonObject.getString("Result");

                        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
                        String nowTime = sdf.format(new Date());
                        if (!tv_mcr_sjh.getText().toString().equals("")) {
                            if (tv_mcr_sjh.getText().toString().length() == 11) {
                                //修改用户信息
                                UpdateConsumer();
                            } else {
                                ToastUtil.show(MemberCardRenewActivity.this, "手机号不合法!");
                            }
                        } else {
                            UpdateConsumer();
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
        };
        if (Utils.isNetworkAvailable(this)) {
            payDialog.show();
            HttpVolley.sendNetworkConnectionJson(Urls.PreRenewCustCard, jsonObject, lj, handler);
        }
    }

    /**
     * Confirms the renewal with the stored payCode. On success it maps the method to 1 or 2 for
     * the two external wallets and 0 for everything else, closes any open card screen, opens a
     * fresh one showing the renewed card, customer and advisor name, and finishes this activity.
     */
    private void ConfirmRenewCustCard() {
        HashMap<String, String> map = new HashMap<>();
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                dialog.dismiss();
                MLog.i("确认支付返回:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        //支付方式 1：系统外微信 2：系统外支付宝 0：其它
                        int methodOfPayment = 0;
                        if (qtPaymentMenthod.equals(getString(R.string.wechatWai))) {
                            methodOfPayment = 1;
                        } else if (qtPaymentMenthod.equals(getString(R.string.alipayWai))) {
                            methodOfPayment = 2;
                        }
                        ToastUtil.show(MemberCardRenewActivity.this, "续卡成功!");
                        String memberCardId = jsonObject.getString("Result");
                        if (MemberCardActivity.myActivity != null) {
                            MemberCardActivity.myActivity.finish();
                        }
                        Intent intent = new Intent(MemberCardRenewActivity.this, MemberCardActivity.class);
                        intent.putExtra("type", 2);
                        intent.putExtra("memberCardId", memberCardId);
                        intent.putExtra("methodOfPayment", methodOfPayment);
                        intent.putExtra("customer", customer);
                        intent.putExtra("saleName", tv_mcr_xsry.getText());

                        startActivity(intent);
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

            @Override
            public void onMyErrorResponse(VolleyError error) {
                dialog.dismiss();
                MLog.i(error.toString());
                ToastUtil.showNetworkError(MemberCardRenewActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            dialog = Utils.createLoadingDialog(this, "确认支付数据中，请稍后...");
            dialog.show();
            String path = Urls.ConfirmRenewCustCard;
            path += "?key=" + payCode;
            HttpVolley.sendNetworkConnection(path, map, ncbv, handler);
        }
    }

    /**
     * Method picker. Each row sets the selection flag before dismissing, then records the method
     * and its display text and reopens the settlement popup. A dismissal without a choice resets
     * the method and also reopens the settlement popup.
     */
    private void showPaymentMenthodPop(final View v) {
        isSelelctPaymentMenthod = false;
        final View paymentMenthodPopView = LayoutInflater.from(this).inflate(R.layout.consumption_order_payment_method_pop, null);

        LinearLayout ll_copm_xtwWx = (LinearLayout) paymentMenthodPopView.findViewById(R.id.ll_copm_xtwWx);//系统外微信
        LinearLayout ll_copm_xtwZfb = (LinearLayout) paymentMenthodPopView.findViewById(R.id.ll_copm_xtwZfb);//系统外支付宝
        LinearLayout ll_copm_xtwSk = (LinearLayout) paymentMenthodPopView.findViewById(R.id.ll_copm_xtwSk);//系统外刷卡
        RelativeLayout rl_copm_xtnWx = (RelativeLayout) paymentMenthodPopView.findViewById(R.id.rl_copm_xtnWx);//系统内微信
        RelativeLayout rl_copm_xtnZfb = (RelativeLayout) paymentMenthodPopView.findViewById(R.id.rl_copm_xtnZfb);//系统内支付宝
        RelativeLayout rl_copm_xtnSk = (RelativeLayout) paymentMenthodPopView.findViewById(R.id.rl_copm_xtnSk);//系统内刷卡

        ImageView iv_copm_isXtwWxSelect = (ImageView) paymentMenthodPopView.findViewById(R.id.iv_copm_isXtwWxSelect);
        ImageView iv_copm_isXtwZfbSelect = (ImageView) paymentMenthodPopView.findViewById(R.id.iv_copm_isXtwZfbSelect);
        ImageView iv_copm_isXtwSkSelect = (ImageView) paymentMenthodPopView.findViewById(R.id.iv_copm_isXtwSkSelect);
        ImageView iv_copm_isXtnWxSelect = (ImageView) paymentMenthodPopView.findViewById(R.id.iv_copm_isXtnWxSelect);//微信
        ImageView iv_copm_isXtnZfbSelect = (ImageView) paymentMenthodPopView.findViewById(R.id.iv_copm_isXtnZfbSelect);//支付宝
        ImageView iv_copm_isXtnSkSelect = (ImageView) paymentMenthodPopView.findViewById(R.id.iv_copm_isXtnSkSelect);//刷卡

        View view_copm_fgx1 = paymentMenthodPopView.findViewById(R.id.view_copm_fgx1);
        View view_copm_fgx2 = paymentMenthodPopView.findViewById(R.id.view_copm_fgx2);
        ImageView iv_copm_xtn = (ImageView) paymentMenthodPopView.findViewById(R.id.iv_copm_xtn);
        TextView tv_copm_xtnFs = (TextView) paymentMenthodPopView.findViewById(R.id.tv_copm_xtnFs);
        // The in-system section's icon and caption depend on the device model string, with a
        // fallback caption for any other model.
        if (Utils.getModel().equals("N900")) {//收银通
            iv_copm_xtn.setImageResource(R.mipmap.zf_syt);
            tv_copm_xtnFs.setText("收银通");
        } else if (Utils.getModel().equals("APOS A8")) {//e财通
            iv_copm_xtn.setImageResource(R.mipmap.zf_ect);
            tv_copm_xtnFs.setText("e财通");
        } else {//收银台
            iv_copm_xtn.setImageResource(R.mipmap.zf_ect);
            tv_copm_xtnFs.setText("收银台");
        }

        // Only the row matching the current method is marked selected and the other five are
        // cleared; when no method is chosen, every mark keeps its layout default.
        if (qtPaymentMenthod.equals(getString(R.string.alipayWai))) {
            iv_copm_isXtwZfbSelect.setImageResource(R.mipmap.cos_hyk_select_true);
            iv_copm_isXtwWxSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtwSkSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnWxSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnZfbSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnSkSelect.setImageResource(R.mipmap.cos_hyk_select_false);
        } else if (qtPaymentMenthod.equals(getString(R.string.wechatWai))) {
            iv_copm_isXtwWxSelect.setImageResource(R.mipmap.cos_hyk_select_true);
            iv_copm_isXtwZfbSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtwSkSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnWxSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnZfbSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnSkSelect.setImageResource(R.mipmap.cos_hyk_select_false);
        } else if (qtPaymentMenthod.equals(getString(R.string.bankCardNei))) {
            iv_copm_isXtnSkSelect.setImageResource(R.mipmap.cos_hyk_select_true);
            iv_copm_isXtwWxSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtwZfbSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnWxSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnZfbSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtwSkSelect.setImageResource(R.mipmap.cos_hyk_select_false);
        } else if (qtPaymentMenthod.equals(getString(R.string.bankCardWai))) {
            iv_copm_isXtwSkSelect.setImageResource(R.mipmap.cos_hyk_select_true);
            iv_copm_isXtwWxSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtwZfbSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnWxSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnZfbSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnSkSelect.setImageResource(R.mipmap.cos_hyk_select_false);
        } else if (qtPaymentMenthod.equals(getString(R.string.alipayNei))) {
            iv_copm_isXtnZfbSelect.setImageResource(R.mipmap.cos_hyk_select_true);
            iv_copm_isXtwWxSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtwSkSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnWxSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtwZfbSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnSkSelect.setImageResource(R.mipmap.cos_hyk_select_false);
        } else if (qtPaymentMenthod.equals(getString(R.string.wechatNei))) {
            iv_copm_isXtnWxSelect.setImageResource(R.mipmap.cos_hyk_select_true);
            iv_copm_isXtwZfbSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtwSkSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtwWxSelect.setImageResource(R.mipmap.cos_hyk_select_false);


            iv_copm_isXtnZfbSelect.setImageResource(R.mipmap.cos_hyk_select_false);
            iv_copm_isXtnSkSelect.setImageResource(R.mipmap.cos_hyk_select_false);
        }

        final PopupWindow paymentMenthodPop = new PopupWindow(paymentMenthodPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        paymentMenthodPop.setOutsideTouchable(true);
        paymentMenthodPop.setBackgroundDrawable(new BitmapDrawable());
        paymentMenthodPop.setTouchable(true);
        paymentMenthodPop.setFocusable(true);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.5f;
        getWindow().setAttributes(params);
        paymentMenthodPop.setAnimationStyle(R.style.mypopwindow_anim_style);
        paymentMenthodPop.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        paymentMenthodPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (!isSelelctPaymentMenthod) {
                    qtPaymentMenthod = getString(R.string.paymentMethods);//初始化支付方式
                    showPaymentMenthod = getString(R.string.paymentMethods);//初始化支付方式
                    showSettlementPop(v);
                }
            }
        });

        ll_copm_xtwWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSelelctPaymentMenthod = true;
                paymentMenthodPop.dismiss();
                qtPaymentMenthod = getString(R.string.wechatWai);
                showPaymentMenthod = getString(R.string.wechatWai);
                showSettlementPop(v);
            }
        });

        rl_copm_xtnWx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSelelctPaymentMenthod = true;
                paymentMenthodPop.dismiss();
                qtPaymentMenthod = getString(R.string.wechatNei);
                if (Utils.getModel().equals("N900")) {
                    showPaymentMenthod = "收银通-微信";
                } else {
                    showPaymentMenthod = "e财通-微信";
                }
                showSettlementPop(v);
            }
        });

        ll_copm_xtwZfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSelelctPaymentMenthod = true;
                paymentMenthodPop.dismiss();
                qtPaymentMenthod = getString(R.string.alipayWai);
                showPaymentMenthod = getString(R.string.alipayWai);
                showSettlementPop(v);
            }
        });

        rl_copm_xtnZfb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSelelctPaymentMenthod = true;
                paymentMenthodPop.dismiss();
                qtPaymentMenthod = getString(R.string.alipayNei);
                if (Utils.getModel().equals("N900")) {
                    showPaymentMenthod = "收银通-支付宝";
                } else {
                    showPaymentMenthod = "e财通-支付宝";
                }
                showSettlementPop(v);
            }
        });

        rl_copm_xtnSk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSelelctPaymentMenthod = true;
                paymentMenthodPop.dismiss();
                qtPaymentMenthod = getString(R.string.bankCardNei);
                if (Utils.getModel().equals("N900")) {
                    showPaymentMenthod = "收银通-刷卡";
                } else {
                    showPaymentMenthod = "e财通-刷卡";
                }
                showSettlementPop(v);
            }
        });
        ll_copm_xtwSk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isSelelctPaymentMenthod = true;
                paymentMenthodPop.dismiss();
                qtPaymentMenthod = getString(R.string.bankCardWai);
                showPaymentMenthod = getString(R.string.bankCardWai);
                showSettlementPop(v);
            }
        });
    }

    /**
     * Posts the customer with the phone field's text, copying consumer ID and name into the ID and
     * name fields the request body uses. On success it builds the renewal model and opens the
     * settlement screen in renewal mode (type 2) with the received amount, without finishing this
     * activity. A failed response goes through handler what 2001.
     */
    private void UpdateConsumer() {
        customer.setMobile(tv_mcr_sjh.getText().toString());
        customer.setId(customer.getConsumerId());
        customer.setName(customer.getConsumerName());
        String json = gson.toJson(customer);
        MLog.i("修改客户信息：" + json);
        JSONObject jsonObject = null;
        try {
            jsonObject = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ListenerJSONObject lj = new ListenerJSONObject() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                dialog.dismiss();
                MLog.i(volleyError.toString());
                ToastUtil.showNetworkError(MemberCardRenewActivity.this);
            }

            @Override
            public void onResponse(JSONObject jsonObject) {
                dialog.dismiss();
                MLog.i("修改客户信息返回:" + jsonObject.toString());
                try {
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        CustCardModel custCardModel = getMemberCardDealt();
                        Intent intent = new Intent(MemberCardRenewActivity.this, MemberCardSettlementActivity.class);
                        intent.putExtra("receivableAmount", et_member_card_renew_ss.getText().toString());
                        intent.putExtra("custCardModel", custCardModel);
                        intent.putExtra("type", 2);//2：续卡结算
                        intent.putExtra("customer", customer);
                        startActivity(intent);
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
        if (Utils.isNetworkAvailable(this)) {
            // The shared dialog field is replaced by a new loading dialog before the request, and
            // both callbacks dismiss it.
            dialog = Utils.createLoadingDialog(this, "修改客户信息中...");
            dialog.show();
            HttpVolley.sendNetworkConnectionJson(Urls.UpdateConsumer, jsonObject, lj, handler);
        }
    }

    //第三方收款金额
    String xjMoney = "";
    /**
     * Third-party amount from the same popup, with the same keep-and-reset rule as the cash
     * amount.
     */
    String dsfMoney = "";
    boolean isOpenFirstTime = true;//是否第一次打开收款弹框

    /**
     * Dismisses any open settlement popup so it does not outlive its window, unregisters the
     * merchant listener under the same device-model check as onCreate, and clears the static
     * instance.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (settlementPop != null) {
            settlementPop.dismiss();
        }
        if (Utils.getModel().equals("CPOS A8")) {
            PayClient.unreisgerMerchantInfoListener(this);
        }
        myActivity = null;
    }
}
