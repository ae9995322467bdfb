/*
 * Builds one list row per customer and, when a row's expand area is tapped, fetches that
 * customer's member card and labels over the network to fill the expanded part. getView inflates
 * the row, fills the static fields and attaches the click listeners. An expand tap may start
 * GetCardByCardCode, which feeds setViewValues, and always starts getCustomerById, which feeds
 * setCustomerViewValues. The two requests can finish in either order, and both callbacks adjust
 * the shared divider. They coordinate through the adapter-wide fields memberCard, customer,
 * isMemberCard and isCustomerLabel. A type of 888 swaps the expand control for customer-type,
 * enterprise and edit sections.
 */
package com.calvilia.maxxisscan.palmeshop.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.palmeshop.activity.customer.CustomerQueryActivity;
import com.calvilia.maxxisscan.palmeshop.activity.customer.UpdateCustomerActivity;
import com.calvilia.maxxisscan.palmeshop.bean.CardItem;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.calvilia.maxxisscan.palmeshop.bean.MemberCard;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 会员查询列表Adapter
 */
public class CustomerQueryListViewAdapter extends BaseAdapter {

    Context context;
    List<Customer> list;
    Employee employee;
    LayoutInflater layoutInflater;
    Gson gson;
    /**
     * Holds the last card parsed by GetCardByCardCode for any row. setViewValues reads it right
     * after it is assigned.
     */
    MemberCard memberCard;
    /**
     * isMemberCard is set when a row is expanded, and isCustomerLabel is set when a label response
     * arrives. Both are shared by all rows, so they reflect the most recent tap or response rather
     * than a particular row.
     */
    boolean isMemberCard = false;
    boolean isCustomerLabel = false;

    /**
     * Row mode chosen by the caller; getView only compares it with 888.
     */
    int type;

    int position = -1;

    public CustomerQueryListViewAdapter(Context context, List<Customer> list, int type) {
        this.context = context;
        this.list = list;
        // The stored employee supplies the shop id that GetCardByCardCode sends with every card
        // request.
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        this.type = type;
        layoutInflater = LayoutInflater.from(context);
        gson = new Gson();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh layout and a new holder and never reads convertView's tag, so
        // no visibility or listener state from an earlier row is carried into this one.
        final CustomerQueryViewHolder h = new CustomerQueryViewHolder();
        convertView = layoutInflater.inflate(R.layout.customer_query_listview_item, parent, false);
        h.tv_customer_name = (TextView) convertView.findViewById(R.id.tv_customer_name);
        h.tv_customer_mobile = (TextView) convertView.findViewById(R.id.tv_customer_mobile);
        h.tv_customer_carCode = (TextView) convertView.findViewById(R.id.tv_customer_carCode);
        h.tv_customer_memberCode = (TextView) convertView.findViewById(R.id.tv_customer_memberCode);
        h.tv_customer_memberPakName = (TextView) convertView.findViewById(R.id.tv_customer_memberPakName);
        h.ll_customer_labels = (LinearLayout) convertView.findViewById(R.id.ll_customer_labels);
        h.ll_customer_label_items = (LinearLayout) convertView.findViewById(R.id.ll_customer_label_items);
        h.ll_cqli_member = (LinearLayout) convertView.findViewById(R.id.ll_cqli_member);
        h.tv_cqli_money = (TextView) convertView.findViewById(R.id.tv_cqli_money);
        h.ll_cqli_member_item = (LinearLayout) convertView.findViewById(R.id.ll_cqli_member_item);
        h.ll_cqli_itemShowHidden = (LinearLayout) convertView.findViewById(R.id.ll_cqli_itemShowHidden);
        h.iv_cqli_itemShowHidden = (ImageView) convertView.findViewById(R.id.iv_cqli_itemShowHidden);
        h.iv_customer_vip = (ImageView) convertView.findViewById(R.id.iv_customer_vip);
        h.ll_customer_cardCode = (LinearLayout) convertView.findViewById(R.id.ll_customer_cardCode);
        h.ll_customer_memberCard_message = (LinearLayout) convertView.findViewById(R.id.ll_customer_memberCard_message);
        h.view_customer_fgx = convertView.findViewById(R.id.view_customer_fgx);
        h.tv_customer_shopName = (TextView) convertView.findViewById(R.id.tv_customer_shopName);
        h.ll_cph = (LinearLayout) convertView.findViewById(R.id.ll_cph);
        h.ll_khlx = (LinearLayout) convertView.findViewById(R.id.ll_khlx);
        h.ll_qymc = (LinearLayout) convertView.findViewById(R.id.ll_qymc);
        h.tv_khlx = (TextView) convertView.findViewById(R.id.tv_khlx);
        h.tv_qymc = (TextView) convertView.findViewById(R.id.tv_qymc);
        h.ll_bjkh = (LinearLayout) convertView.findViewById(R.id.ll_bjkh);
        convertView.setTag(h);
        Customer c = list.get(position);
        h.tv_customer_name.setText(c.getConsumerName());
        // An empty or null mobile hides the field instead of showing a blank line.
        if (TextUtils.isEmpty(c.getMobile())) {
            h.tv_customer_mobile.setVisibility(View.GONE);
        } else {
            h.tv_customer_mobile.setText(c.getMobile());
            h.tv_customer_mobile.setVisibility(View.VISIBLE);
        }
        h.tv_customer_carCode.setText(c.getCarCode());
        h.tv_customer_memberCode.setText(c.getCardCode());
        // The VIP icon appears only when the card code is neither null nor "". The expand listener
        // uses the same test to decide whether to request a card.
        if (c.getCardCode() == null || c.getCardCode().equals("")) {
            h.iv_customer_vip.setVisibility(View.GONE);
        } else {
            h.iv_customer_vip.setVisibility(View.VISIBLE);
        }
        h.tv_customer_shopName.setText(c.getShopName());

        // In mode 888 the expand control is hidden, so the card and label requests are never
        // triggered. The car plate row is replaced by customer type, enterprise and an edit
        // button.
        if (type == 888) {
            h.ll_cqli_itemShowHidden.setVisibility(View.GONE);
            h.ll_cph.setVisibility(View.GONE);
            h.ll_khlx.setVisibility(View.VISIBLE);
            h.ll_qymc.setVisibility(View.VISIBLE);
            h.ll_bjkh.setVisibility(View.VISIBLE);
            h.ll_bjkh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent updateCustomer = new Intent(context, UpdateCustomerActivity.class);
                    updateCustomer.putExtra("customer", c);
                    updateCustomer.putExtra("type", 890);
                    // The cast requires the adapter's context to be a CustomerQueryActivity, or
                    // the tap throws ClassCastException. The edit screen's result returns to that
                    // activity under request code 890.
                    CustomerQueryActivity customerQueryActivity = (CustomerQueryActivity) context;
                    customerQueryActivity.startActivityForResult(updateCustomer, 890);
                }
            });

            // Empty values leave whatever text the layout defines rather than clearing it.
            if (!TextUtils.isEmpty(c.getConsumerType())) {
                h.tv_khlx.setText(c.getConsumerType());
            }
            if (!TextUtils.isEmpty(c.getEnterprise())) {
                h.tv_qymc.setText(c.getEnterprise());
            }
        } else {
            h.ll_cqli_itemShowHidden.setVisibility(View.VISIBLE);
        }

        h.ll_cqli_itemShowHidden.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The expanded state is read from ll_cqli_member's visibility. The first tap on a
                // fresh row therefore expands only if the layout starts that section as GONE.
                if (h.ll_cqli_member.getVisibility() == View.GONE) {
                    h.ll_cqli_member.setVisibility(View.VISIBLE);
                    h.iv_cqli_itemShowHidden.setImageResource(R.mipmap.xfxd_up);
                    // isMemberCard must be set before getCustomerById's response arrives, because
                    // setCustomerViewValues uses it to decide whether the card section stays
                    // visible.
                    if (c.getCardCode() != null && !c.getCardCode().equals("")) {
                        isMemberCard = true;
                        GetCardByCardCode(c.getCardCode(), h.ll_cqli_member_item,
                                h.tv_cqli_money, h.tv_customer_memberPakName, h.ll_customer_memberCard_message,
                                h.view_customer_fgx);
                    } else {
                        isMemberCard = false;
                    }
                    // The customer lookup runs on every expand, even when there is no card, so
                    // labels and the divider are always resolved. Expanding again repeats both
                    // requests.
                    getCustomerById(c.getConsumerId(), h.ll_customer_labels, h.ll_customer_label_items, h.view_customer_fgx,
                            h.ll_cqli_member_item, h.ll_customer_memberCard_message);
                } else {
                    // Collapsing only hides the section. Responses still in flight will still
                    // update the hidden views.
                    h.ll_cqli_member.setVisibility(View.GONE);
                    h.iv_cqli_itemShowHidden.setImageResource(R.mipmap.xfxd_down);
                }
            }
        });
        return convertView;
    }


    /**
     * 通过会员卡号获取会员卡信息
     *
     * @param code
     */
    private void GetCardByCardCode(String code, final LinearLayout ll_cqli_member_item, final TextView tv_cqli_money,
                                   final TextView tv_customer_memberPakName, final LinearLayout ll_customer_memberCard_message,
                                   final View view_customer_fgx) {
        // Type "3" with the shop id and card code selects a card lookup, and HasItem "true" asks
        // for the card's item list that setViewValues renders.
        HashMap<String, String> map = new HashMap<>();
        map.put("Type", "3");
        map.put("Id", employee.getShopId());
        map.put("Code", code);
        map.put("HasItem", "true");

        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取的会员卡信息:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        // The first and last characters of Result are dropped before parsing. For
                        // example, a Result of [{"Amount":5}] becomes {"Amount":5}, which Gson
                        // maps to a single MemberCard.
                        String result = jsonObject.getString("Result").substring(1);
                        result = result.substring(0, result.length() - 1);
                        memberCard = gson.fromJson(result, MemberCard.class);
                        setViewValues(ll_cqli_member_item, tv_cqli_money, tv_customer_memberPakName, ll_customer_memberCard_message, view_customer_fgx);
                    } else {
                        // When Success is false, the server's Message is toasted and the views are
                        // left unchanged.
                        String strmsg = jsonObject.getString("Message");
                        ToastUtil.show(context, strmsg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                ToastUtil.showNetworkError(context);
            }
        };
        // Without a network connection no request is sent and nothing is shown to the user.
        if (Utils.isNetworkAvailable(context)) {
            HttpVolley.sendNetworkConnection(Urls.GetCard, map, ncbv, handler);
        }
    }


    /**
     * 赋值给控件显示
     *
     * @param ll_cqli_member_item
     * @param tv_cqli_money
     * @param tv_customer_memberPakName
     * @param ll_customer_memberCard_message
     */
    private void setViewValues(LinearLayout ll_cqli_member_item, TextView tv_cqli_money,
                               TextView tv_customer_memberPakName, LinearLayout ll_customer_memberCard_message,
                               View view_customer_fgx) {
        // Old item rows are removed first so that repeated expansions do not stack duplicates.
        ll_cqli_member_item.removeAllViews();
        if (memberCard != null) {
            tv_cqli_money.setText("￥" + Utils.doubleTwo(memberCard.getAmount()));
            tv_customer_memberPakName.setText(memberCard.getPackageName());
            ll_customer_memberCard_message.setVisibility(View.VISIBLE);
            view_customer_fgx.setVisibility(View.VISIBLE);
            // The item container is made visible only when the card has at least one item.
            // Otherwise its visibility is left as it was.
            if (memberCard.getItems() != null && memberCard.getItems().size() > 0) {
                ll_cqli_member_item.setVisibility(View.VISIBLE);
                for (int i = 0; i < memberCard.getItems().size(); i++) {
                    CardItem cardItem = memberCard.getItems().get(i);
                    View view = layoutInflater.inflate(R.layout.customer_query_list_item_member_item, null);
                    TextView tv_cdxli_itemNameNumber = (TextView) view.findViewById(R.id.tv_cdxli_itemNameNumber);
                    TextView tv_cdxli_itemEndTime = (TextView) view.findViewById(R.id.tv_cdxli_itemEndTime);
                    // Each item shows its name and count joined by "*", for example Wash*3,
                    // followed by its formatted due date.
                    tv_cdxli_itemNameNumber.setText(cardItem.getName() + "*" + cardItem.getNumber());
                    tv_cdxli_itemEndTime.setText(Utils.getYYYYMMDD(cardItem.getDueDate()));
                    ll_cqli_member_item.addView(view);
                }
            }
        } else {
            // With no parsed card, the divider stays visible when labels were found, because it
            // then separates the label block.
            ll_customer_memberCard_message.setVisibility(View.GONE);
            if (!isCustomerLabel) {
                view_customer_fgx.setVisibility(View.GONE);

            }
        }
    }


    /**
     * Passed to every HttpVolley request. A message with what 1001 makes it call Utils.showBuilder
     * with the adapter's context; other codes are ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(null, context);
                    break;
            }
        }
    };

    /**
     * 通过根据客户ID获取客户信息
     *
     * @param customerId
     */
    Customer customer;

    /**
     * Type "1" with the customer id and an empty code selects a customer lookup. The parsed result
     * goes into the shared customer field before setCustomerViewValues reads it.
     */
    private void getCustomerById(String customerId, final LinearLayout ll_customer_labels, final LinearLayout ll_customer_label_items, final View view_customer_fgx,
                                 final LinearLayout ll_cqli_member_item, final LinearLayout ll_customer_memberCard_message) {
        HashMap<String, String> map = new HashMap<>();
        map.put("Type", "1");
        map.put("Id", customerId);
        map.put("Code", "");

        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取的客户信息:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        // Unlike the card response, Result is parsed as is, with no characters
                        // stripped.
                        String result = jsonObject.getString("Result");
                        customer = gson.fromJson(result, Customer.class);
                        setCustomerViewValues(ll_customer_memberCard_message, ll_customer_labels, ll_customer_label_items, view_customer_fgx, ll_cqli_member_item);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                // Failures are only logged; unlike the card request, no toast is shown.
                MLog.i(error.toString());
            }
        };
        if (Utils.isNetworkAvailable(context)) {
            HttpVolley.sendNetworkConnection(Urls.GetConsumer, map, ncbv, handler);
        }
    }


    /**
     * 设置值给View
     */
    private void setCustomerViewValues(LinearLayout ll_customer_memberCard_message, LinearLayout ll_customer_labels,
                                       LinearLayout ll_customer_label_items, View view_customer_fgx, LinearLayout ll_cqli_member_item) {
        // Labels are cleared before rebuilding for the same reason as the card items: to avoid
        // duplicates on re-expansion.
        ll_customer_label_items.removeAllViews();
        // A null customer, null labels or an empty label list all take the else branch and hide
        // the label section.
        if (customer != null && customer.getLabels() != null && customer.getLabels().size() > 0) {
            isCustomerLabel = true;
            ll_customer_labels.setVisibility(View.VISIBLE);
            ll_customer_label_items.setVisibility(View.VISIBLE);
            view_customer_fgx.setVisibility(View.VISIBLE);
            for (int j = 0; j < customer.getLabels().size(); j++) {
                View v = layoutInflater.inflate(R.layout.customer_label_item_two, null);
                TextView tv_customer_label_item = (TextView) v.findViewById(R.id.tv_customer_label_item);
                tv_customer_label_item.setText(customer.getLabels().get(j).getName());
                ll_customer_label_items.addView(v);
            }
        } else {
            ll_customer_labels.setVisibility(View.GONE);
            isCustomerLabel = false;
        }


        // Whichever response arrives last decides the card section. The divider is hidden only
        // when there is neither a card nor any label.
        if (!isMemberCard) {
            ll_customer_memberCard_message.setVisibility(View.GONE);
            ll_cqli_member_item.setVisibility(View.GONE);
            if (!isCustomerLabel) {
                view_customer_fgx.setVisibility(View.GONE);
            }
        } else {
            ll_customer_memberCard_message.setVisibility(View.VISIBLE);
            ll_cqli_member_item.setVisibility(View.VISIBLE);
            view_customer_fgx.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Caches the row's views so the click listeners and network callbacks can reach them after
     * getView returns.
     */
    class CustomerQueryViewHolder {
        TextView tv_customer_name, tv_customer_mobile, tv_customer_carCode, tv_customer_memberCode, tv_customer_memberPakName, tv_cqli_money;
        LinearLayout ll_customer_labels, ll_customer_label_items, ll_cqli_member, ll_cqli_member_item, ll_cqli_itemShowHidden, ll_customer_cardCode, ll_customer_memberCard_message, ll_cph;
        ImageView iv_cqli_itemShowHidden, iv_customer_vip;
        View view_customer_fgx;
        TextView tv_customer_shopName;
        LinearLayout ll_khlx, ll_qymc, ll_bjkh;
        TextView tv_khlx, tv_qymc;
    }


}
