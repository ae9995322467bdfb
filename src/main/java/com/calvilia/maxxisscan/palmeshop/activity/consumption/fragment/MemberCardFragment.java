/*
 * Displays a customer's membership card as a page of CustomerCarReceptionActivity's pager: name,
 * code, amounts, expiry, discounts, service items and discounted products. onCreateView reads the
 * page index, customer and card data from the arguments, binds the views and calls GetCard. The
 * server reply refills mcList, chooses memberCard and calls initViews to render it. Tapping the
 * card-name row opens a dropdown over the same mcList, and a pick updates the selection flags and
 * memberCard, then renders again.
 */
package com.calvilia.maxxisscan.palmeshop.activity.consumption.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.CustomerCarReceptionActivity;
import com.calvilia.maxxisscan.palmeshop.bean.CardItem;
import com.calvilia.maxxisscan.palmeshop.bean.CustCardPkgItem;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.calvilia.maxxisscan.palmeshop.bean.MemberCard;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import com.calvilia.maxxisscan.view.CustomViewPager;
import com.calvilia.maxxisscan.view.mySpinnerPopup.MemberCardMyPopupListAdapter;
import com.calvilia.maxxisscan.view.mySpinnerPopup.MyPopupWindowMemberCard;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MemberCardFragment extends Fragment {

    View view;
    Unbinder unbinder;
    Customer customer;
    /**
     * Card currently rendered; it starts from the arguments and is then replaced by the card
     * GetCard chooses or by a dropdown pick. initViews does nothing while it is null.
     */
    MemberCard memberCard;//有效会员卡
    LayoutInflater layoutInflater;
    /**
     * Must be a mutable list supplied through the arguments, because GetCard clears and refills it
     * and the dropdown is built on this same object.
     */
    List<MemberCard> mcList;

    CustomViewPager customViewPager;
    int index;

    @BindView(R.id.tv_member_card_name)
    TextView tv_member_card_name;//卡名
    @BindView(R.id.tv_member_card_code)
    TextView tv_member_card_code;//卡号
    @BindView(R.id.tv_member_card_money)
    TextView tv_member_card_money;//充值金额
    @BindView(R.id.tv_member_card_CalcPrice)
    TextView tv_member_card_CalcPrice;//赠送金额
    @BindView(R.id.tv_member_card_endTime)
    TextView tv_member_card_endTime;//有效期
    @BindView(R.id.tv_member_card_serviceDiscount)
    TextView tv_member_card_serviceDiscount;//工时折扣
    @BindView(R.id.tv_member_card_partsDiscount)
    TextView tv_member_card_partsDiscount;//材料折扣
    @BindView(R.id.ll_member_card_item_preferential)
    LinearLayout ll_member_card_item_preferential;//优惠产品
    @BindView(R.id.ll_member_card_item)
    LinearLayout ll_member_card_item;//服务项目
    @BindView(R.id.ll_member_card_item_preferential_count)
    LinearLayout ll_member_card_item_preferential_count;//显示优惠产品
    @BindView(R.id.ll_member_card_item_count)
    LinearLayout ll_member_card_item_count;//显示服务项目
    @BindView(R.id.rl_member_card_name)
    RelativeLayout rl_member_card_name;//会员卡列表弹框



    /**
     * Code 2001 carries the server's failure Message from GetCard and toasts it, or a generic
     * network error when it is empty; code 1001 opens Utils.showBuilder with no text.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001: {
                    Utils.showBuilder(null, getActivity());
                }
                break;
                case 2001: {
                    String msgStr = msg.obj.toString();
                    if (msgStr != null && !msgStr.equals(""))
                        ToastUtil.show(getActivity(), msgStr);
                    else
                        ToastUtil.showNetworkError(getActivity());
                }
                break;
            }
        }
    };


    /**
     * Returns a fragment with no arguments; the caller must supply "index", "customer",
     * "memberCardList" and "memberCard", since onCreateView reads them all and GetCard needs a
     * non-null customer.
     */
    public static MemberCardFragment getInstance() {
        return new MemberCardFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.member_card_fragment, null);
        unbinder = ButterKnife.bind(this, view);
        // The host cast on the next line throws ClassCastException for any activity other than
        // CustomerCarReceptionActivity.
        index = getArguments().getInt("index");//标记当前位置
        ((CustomerCarReceptionActivity) getActivity()).getCustomViewPager().setObjectForPosition(view, index);//刷新页面显示
        customer = (Customer) getArguments().getSerializable("customer");//客户信息
        layoutInflater = LayoutInflater.from(getActivity());
        // Unchecked cast; the Bundle entry must hold a List of MemberCard or later reads fail.
        mcList = (List<MemberCard>) getArguments().getSerializable("memberCardList");//客户有效会员卡集合
        memberCard = (MemberCard) getArguments().getSerializable("memberCard");//客户有效会员卡

        // The views are bound before this call and the request is asynchronous; this method
        // renders nothing itself, which happens only in the success callback or after a dropdown
        // pick.
        GetCard();

        return view;
    }

    /**
     * Renders memberCard into the header fields and rebuilds both row lists. removeAllViews runs
     * before each rebuild, so a call after a new pick replaces the rows instead of appending to
     * them. A null or empty list hides its whole section instead.
     */
    private void initViews() {
        if (memberCard != null) {
            tv_member_card_name.setText(memberCard.getPackageName());
            tv_member_card_code.setText(memberCard.getCardCode());
            tv_member_card_money.setText("￥" + Utils.doubleTwo(memberCard.getRechargeAmount()));
            tv_member_card_CalcPrice.setText("￥" + Utils.doubleTwo(memberCard.getGiveAmount()));
            if (memberCard.getEndTime() != null) {
                tv_member_card_endTime.setText(Utils.getYYYYMMDD(memberCard.getEndTime()));
            }
            // Discounts are shown as stored with a percent sign appended, e.g. a service discount
            // of 85 displays as "85%".
            tv_member_card_serviceDiscount.setText(memberCard.getServiceDiscount() + "%");
            tv_member_card_partsDiscount.setText(memberCard.getPartsDiscount() + "%");

            if (memberCard.getItems() != null && memberCard.getItems().size() > 0) {
                ll_member_card_item_count.setVisibility(View.VISIBLE);
                ll_member_card_item.removeAllViews();
                for (int i = 0; i < memberCard.getItems().size(); i++) {
                    CardItem cardItem = memberCard.getItems().get(i);
                    // Each row is inflated without a parent and added below; this local view
                    // shadows the fragment's view field inside the loop.
                    View view = layoutInflater.inflate(R.layout.member_car_fragment_item, null);

                    TextView tv_member_card_fragment_item_name = (TextView) view.findViewById(R.id.tv_member_card_fragment_item_name);
                    TextView tv_member_card_fragment_item_number = (TextView) view.findViewById(R.id.tv_member_card_fragment_item_number);
                    TextView tv_member_card_fragment_item_endTime = (TextView) view.findViewById(R.id.tv_member_card_fragment_item_endTime);
                    TextView tv_member_card_fragment_item_expire = (TextView) view.findViewById(R.id.tv_member_card_fragment_item_expire);
                    TextView tv_member_card_fragment_item_CalcPrice = (TextView) view.findViewById(R.id.tv_member_card_fragment_item_CalcPrice);

                    tv_member_card_fragment_item_name.setText(cardItem.getName());
                    tv_member_card_fragment_item_number.setText(cardItem.getNumber());
                    tv_member_card_fragment_item_endTime.setText(Utils.getYYYYMMDD(cardItem.getDueDate()));
                    tv_member_card_fragment_item_CalcPrice.setText(Utils.doubleTwo(cardItem.getCalcPrice()));

                    // The expired badge is hidden when Utils.isDate returns true for the item's
                    // formatted due date against today's date, and shown otherwise.
                    if (Utils.isDate(Utils.getYYYYMMDD(cardItem.getDueDate()), Utils.getNowTimeYYYYMMDD())) {//有效期内
                        tv_member_card_fragment_item_expire.setVisibility(View.GONE);
                    } else {
                        tv_member_card_fragment_item_expire.setVisibility(View.VISIBLE);
                    }

                    ll_member_card_item.addView(view);
                }
            } else {
                ll_member_card_item_count.setVisibility(View.GONE);
            }

            if (memberCard.getDisItems() != null && memberCard.getDisItems().size() > 0) {
                ll_member_card_item_preferential_count.setVisibility(View.VISIBLE);
                ll_member_card_item_preferential.removeAllViews();
                for (int i = 0; i < memberCard.getDisItems().size(); i++) {
                    CustCardPkgItem custCardPkgItem = memberCard.getDisItems().get(i);
                    View view = layoutInflater.inflate(R.layout.member_car_fragment_disitem, null);

                    TextView tv_member_card_fragment_item_name = (TextView) view.findViewById(R.id.tv_member_card_fragment_item_name);
                    TextView tv_member_card_fragment_item_number = (TextView) view.findViewById(R.id.tv_member_card_fragment_item_number);
                    TextView tv_member_card_fragment_item_endTime = (TextView) view.findViewById(R.id.tv_member_card_fragment_item_endTime);
                    TextView tv_member_card_fragment_item_expire = (TextView) view.findViewById(R.id.tv_member_card_fragment_item_expire);

                    tv_member_card_fragment_item_name.setText(custCardPkgItem.getProductName());
                    // Like the card discounts, the product discount gets a bare percent sign, e.g.
                    // 90 becomes "90%".
                    tv_member_card_fragment_item_number.setText(custCardPkgItem.getDiscount() + "%");
                    tv_member_card_fragment_item_endTime.setText(Utils.getYYYYMMDD(custCardPkgItem.getEndTime()));
                    // Unlike the service items, this expiry check reads the already formatted end
                    // time back from the TextView and formats it once more before comparing it
                    // with today.
                    if (Utils.isDate(Utils.getYYYYMMDD(tv_member_card_fragment_item_endTime.getText().toString()), Utils.getNowTimeYYYYMMDD())) {//有效期内
                        tv_member_card_fragment_item_expire.setVisibility(View.GONE);
                    } else {
                        tv_member_card_fragment_item_expire.setVisibility(View.VISIBLE);
                    }

                    ll_member_card_item_preferential.addView(view);
                }
            } else {
                ll_member_card_item_preferential_count.setVisibility(View.GONE);
            }
        }
    }


    /**
     * The popup takes the header row's width and appears directly below it. It shares mcList, so
     * it lists whatever the last GetCard response left there.
     */
    @OnClick({R.id.rl_member_card_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_member_card_name://会员卡列表弹框
                MyPopupWindowMemberCard window = new MyPopupWindowMemberCard(getActivity(), rl_member_card_name.getWidth(), mcList);
                window.showAsDropDown(rl_member_card_name, 0, 0);
                window.setOnItemClickListener(new MemberCardMyPopupListAdapter.onItemClickListener() {

                    @Override
                    public void click(int position, View view) {
                        // Every card's flag is cleared before the picked one is set, so exactly
                        // one card in mcList is marked selected. memberCard is updated first
                        // because initViews reads it.
                        memberCard = mcList.get(position);
                        for (int i = 0; i < mcList.size(); i++) {
                            mcList.get(i).setSelect(false);
                        }
                        mcList.get(position).setSelect(true);
                        initViews();
                    }
                });
                break;

        }

    }

    /**
     * 获取客户会员卡
     */
    private void GetCard() {
        // Requests the customer's cards by customer id with service items included. Code is sent
        // empty, and customer must be non-null because its id is read directly.
        HashMap<String, String> map = new HashMap<>();
        map.put("Type", "2");// 查询类型：2-客户id
        map.put("Id", customer.getConsumerId());// 客户id
        map.put("Code", "");
        map.put("HasItem", "true");// 是否包含服务项目

        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取客户会员卡：" + response);
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(response);
                    // A missing Success or Result key throws JSONException before the list is
                    // touched; the catch below only prints it, so the list and the views stay as
                    // they were.
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        // The list is refilled in place so the dropdown sees the same list object.
                        // Gson may return null for an empty result, which leaves the list empty.
                        mcList.clear();
                        List<MemberCard> newList = new Gson().fromJson(result, new TypeToken<List<MemberCard>>() {
                        }.getType());
                        if (newList != null) {
                            mcList.addAll(newList);
                        }

                        // When the customer has a card code, the first card with an equal code
                        // becomes memberCard, e.g. codes A, B, C and customer code B select B;
                        // with no match, memberCard keeps its earlier value. Without a card code
                        // the first card is taken, and an empty list changes nothing.
                        if (customer != null && customer.getCardCode() != null && !customer.getCardCode().equals("")) {
                            for (int i = 0; i < mcList.size(); i++) {
                                if (mcList.get(i).getCardCode().equals(customer.getCardCode())) {
                                    memberCard = mcList.get(i);
                                    mcList.get(i).setSelect(true);
                                    break;
                                }
                            }
                        } else if (!mcList.isEmpty()) {//默认第一条会员卡
                            memberCard = mcList.get(0);
                            mcList.get(0).setSelect(true);
                        }
                        // The bound view is null once onDestroyView has run unbind, so a reply
                        // that arrives after the view is gone updates the data but skips
                        // rendering.
                        if (tv_member_card_name != null) {
                            initViews();
                        }
                    } else {
                        // The failure text goes through the handler as code 2001 to be toasted.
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
                ToastUtil.showNetworkError(getActivity());
            }
        };
        // Without a network connection no request is sent, so the views keep their layout
        // defaults.
        if (Utils.isNetworkAvailable(getActivity())) {
            HttpVolley.sendNetworkConnection(Urls.GetCard, map, ncbv, handler);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound view fields, which the null check in GetCard's callback relies on.
        unbinder.unbind();
    }
}
