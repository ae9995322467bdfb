/*
 * Shows customers as RecyclerView rows with name, mobile, car code, card code and shop, plus a VIP
 * icon when a card code exists. Tapping a row's toggle expands a member panel and fires two Volley
 * requests whose responses fill that row: a card lookup (only with a card code) handled by
 * setViewValues, and a customer lookup handled by setCustomerViewValues. The parsed card, the
 * parsed customer and the isMemberCard and isCustomerLabel flags are adapter fields shared by all
 * rows. Each response overwrites them, and each setter reads the other's flag to decide whether
 * the separator stays visible. With type 888 the toggle gives way to an edit entry.
 */
package com.calvilia.maxxisscan.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
 * 会员
 */
public class CustomerQueryAdapter extends RecyclerView.Adapter<CustomerQueryAdapter.MyRecycleHolder> {
    private Context context;
    List<Customer> list;
    OnClickListener onClickListener;
    Employee employee;
    private LayoutInflater layoutInflater;
    Gson gson;
    /**
     * Card parsed from the latest successful card response, shared by all rows and replaced on
     * every lookup before setViewValues reads it.
     */
    MemberCard memberCard;
    /**
     * Customer parsed from the latest successful customer response and read by
     * setCustomerViewValues; like memberCard it is not tied to any one row.
     */
    Customer customer;
    /**
     * Set when a row is expanded, before its requests go out, and read by setCustomerViewValues to
     * show or hide the card section.
     */
    boolean isMemberCard = false;//是否有会员卡
    /**
     * Written by setCustomerViewValues; setViewValues keeps the separator visible when this is
     * true even if no card was parsed.
     */
    boolean isCustomerLabel = false;//是否有客户标签
    int position = -1;
    /**
     * The value 888 switches each row to the edit layout in onBindViewHolder.
     */
    int type;//表示是不是从zjkhgl页过来的

    /**
     * Reads the stored Employee once from SharedTools; its shop id goes into every card lookup, so
     * one must be stored before any row with a card code is expanded.
     */
    public CustomerQueryAdapter(Context mContext, List<Customer> list, int type) {
        this.context = mContext;
        this.list = list;
        this.type = type;
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        layoutInflater = LayoutInflater.from(mContext);
        gson = new Gson();//使用谷歌的库
    }

    /**
     * Passed to both network calls; a message with what 1001 shows the dialog from
     * Utils.showBuilder, and any other code is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //网络问题
                case 1001:
                    Utils.showBuilder(null, context);
                    break;
            }
        }
    };

    @Override
    public MyRecycleHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates against parent without attaching, so the row gets the parent's layout params
        // and the RecyclerView attaches it itself.
        View view = layoutInflater.inflate(R.layout.customer_query_listview_item, parent, false);
        return new MyRecycleHolder(view);
    }

    @Override
    //一个个子项依次赋值的方法
    public void onBindViewHolder(MyRecycleHolder holder, int i) {
        final MyRecycleHolder h = holder;
        // c and h are captured by the click listeners below, so each listener acts on the customer
        // bound at this moment.
        final Customer c = list.get(i);
        h.tv_customer_name.setText(c.getConsumerName());
        // Mobile is hidden when null or empty and made visible again otherwise, because a recycled
        // row may still carry GONE from an earlier customer.
        if (TextUtils.isEmpty(c.getMobile())) {
            h.tv_customer_mobile.setVisibility(View.GONE);
        } else {
            h.tv_customer_mobile.setText(c.getMobile());
            h.tv_customer_mobile.setVisibility(View.VISIBLE);
        }

        h.tv_customer_carCode.setText(c.getCarCode());
        h.tv_customer_memberCode.setText(c.getCardCode());

        // The VIP icon uses the same non-null, non-empty card code test that later decides whether
        // the card lookup runs.
        if (c.getCardCode() != null && !c.getCardCode().equals("")) {
            h.iv_customer_vip.setVisibility(View.VISIBLE);
        } else {
            h.iv_customer_vip.setVisibility(View.GONE);
        }
        h.tv_customer_shopName.setText(c.getShopName());

        //如果是从zjkhgl页过来的
        if (type == 888) {
            // Type 888 hides the expand toggle and the car code row, so the member panel and its
            // requests cannot be reached; customer type, enterprise and the edit entry appear
            // instead.
            h.ll_cqli_itemShowHidden.setVisibility(View.GONE);
            h.ll_cph.setVisibility(View.GONE);
            h.ll_khlx.setVisibility(View.VISIBLE);
            h.ll_qymc.setVisibility(View.VISIBLE);
            h.ll_bjkh.setVisibility(View.VISIBLE);
            h.ll_bjkh.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Sends the tapped Customer with 890 as both extra and request code; the cast
                    // requires the adapter's context to be a CustomerQueryActivity, which receives
                    // the result.
                    Intent updateCustomer = new Intent(context, UpdateCustomerActivity.class);
                    updateCustomer.putExtra("customer", c);
                    updateCustomer.putExtra("type", 890);
                    CustomerQueryActivity customerQueryActivity = ((CustomerQueryActivity) context);
                    customerQueryActivity.startActivityForResult(updateCustomer, 890);
                }
            });

            // Type and enterprise are cleared when empty, so a recycled row does not keep the
            // previous customer's text.
            if (!TextUtils.isEmpty(c.getConsumerType())) {
                h.tv_khlx.setText(c.getConsumerType());
            } else {
                h.tv_khlx.setText("");
            }

            if (!TextUtils.isEmpty(c.getEnterprise())) {
                h.tv_qymc.setText(c.getEnterprise());
            } else {
                h.tv_qymc.setText("");
            }
        } else {
            // Other types show the toggle so the member panel can be expanded.
            h.ll_cqli_itemShowHidden.setVisibility(View.VISIBLE);
        }

        // Every bind starts collapsed with the down arrow, so an expanded state never carries over
        // to a recycled row.
        h.ll_cqli_member.setVisibility(View.GONE);
        h.iv_cqli_itemShowHidden.setImageResource(R.mipmap.xfxd_down);

        h.ll_cqli_itemShowHidden.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The member panel's own visibility is the toggle state; it is collapsed on
                // every bind.
                if (h.ll_cqli_member.getVisibility() == View.GONE) {
                    h.ll_cqli_member.setVisibility(View.VISIBLE);
                    h.iv_cqli_itemShowHidden.setImageResource(R.mipmap.xfxd_up);
                    // The shared isMemberCard is set before either request returns, so
                    // setCustomerViewValues can see this row's card state.
                    if (c.getCardCode() != null && !c.getCardCode().equals("")) {
                        isMemberCard = true;
                        GetCardByCardCode(c.getCardCode(), h.ll_cqli_member_item, h.tv_cqli_money, h.tv_customer_memberPakName,
                                h.ll_customer_memberCard_message, h.view_customer_fgx);
                    } else {
                        isMemberCard = false;
                    }
                    // The customer lookup runs whether or not there is a card; both requests are
                    // in flight together, and whichever answers last decides the final separator
                    // visibility.
                    getCustomerById(c.getConsumerId(), h.ll_customer_labels, h.ll_customer_label_items, h.view_customer_fgx,
                            h.ll_cqli_member_item, h.ll_customer_memberCard_message);
                } else {
                    // Collapsing only hides the panel; no request is sent, and loaded items stay
                    // until the next response clears them.
                    h.ll_cqli_member.setVisibility(View.GONE);
                    h.iv_cqli_itemShowHidden.setImageResource(R.mipmap.xfxd_down);
                }
            }
        });

        // Reports the position captured at bind time, or does nothing when no listener is set.
        h.ll_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickListener != null) {
                    onClickListener.OnClick(i);
                }
            }
        });
    }

    /**
     * 数据条数
     *
     * @return
     */
    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    /**
     * 根据会员卡code查询会员卡doc
     *
     * @param code
     */
    private void GetCardByCardCode(String code, final LinearLayout ll_cqli_member_item, final TextView tv_cqli_money, final TextView tv_customer_memberPakName,
                                   final LinearLayout ll_customer_memberCard_message, final View view_customer_fgx) {
        // Request body: Type 3, the employee's shop id, the card code and HasItem set to true.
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
                    // getBoolean throws JSONException when Success is missing or not boolean; the
                    // catch below only prints the stack trace and leaves the row unchanged.
                    Boolean status = jsonObject.getBoolean("Success");

                    if (status) {//如果调用成功
                        String result = jsonObject.getString("Result");
                        // Drops the first and last character of Result, so a one-element array
                        // text such as [{...}] becomes {...} for Gson; a Result shorter than two
                        // characters makes substring throw, and that exception is not caught here.
                        result = result.substring(1);
                        result = result.substring(0, result.length() - 1);
                        // memberCard is replaced whichever row asked, then this row's views are
                        // filled from it.
                        memberCard = gson.fromJson(result, MemberCard.class);
                        setViewValues(ll_cqli_member_item, tv_cqli_money, tv_customer_memberPakName, ll_customer_memberCard_message,
                                view_customer_fgx);
                    } else {
                        // On Success false the server's Message is toasted; unlike the customer
                        // lookup, card failures and network errors are shown to the user.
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
        //是否存在网络连接
        if (Utils.isNetworkAvailable(context)) {
            HttpVolley.sendNetworkConnection(Urls.GetCard, map, ncbv, handler);
        }
    }

    //根据信息给view动态赋值
    private void setViewValues(LinearLayout ll_cqli_member_item, TextView tv_cqli_money, TextView tv_customer_memberPakName,
                               LinearLayout ll_customer_memberCard_message, View view_customer_fgx) {
        // Clears item rows first, so re-expanding a row or a later response does not append
        // duplicates.
        ll_cqli_member_item.removeAllViews();
        //是否显示会员卡信息
        if (memberCard != null) {
            tv_cqli_money.setText("￥" + Utils.doubleTwo(memberCard.getAmount()));
            tv_customer_memberPakName.setText(memberCard.getPackageName());
            ll_customer_memberCard_message.setVisibility(View.VISIBLE);
            view_customer_fgx.setVisibility(View.VISIBLE);
            //现在是否能点击隐藏头部详细信息
            if (memberCard.getItems() != null && memberCard.getItems().size() > 0) {
                ll_cqli_member_item.setVisibility(View.VISIBLE);
                for (int i = 0; i < memberCard.getItems().size(); i++) {
                    CardItem cardItem = memberCard.getItems().get(i);
                    View view = layoutInflater.inflate(R.layout.customer_query_list_item_member_item, null);

                    TextView tv_cdxli_itemNameNumber = (TextView) view.findViewById(R.id.tv_cdxli_itemNameNumber);
                    TextView tv_cdxli_itemEndTime = (TextView) view.findViewById(R.id.tv_cdxli_itemEndTime);

                    // Each item reads name*number, so a name Wash with number 3 shows Wash*3, and
                    // its due date goes through Utils.getYYYYMMDD.
                    tv_cdxli_itemNameNumber.setText(cardItem.getName() + "*" + cardItem.getNumber());
                    tv_cdxli_itemEndTime.setText(Utils.getYYYYMMDD(cardItem.getDueDate()));

                    ll_cqli_member_item.addView(view);
                }
            }
        } else {
            // With no parsed card, the separator is hidden only when the shared isCustomerLabel
            // says no labels were found.
            ll_customer_memberCard_message.setVisibility(View.GONE);
            if (!isCustomerLabel) {
                view_customer_fgx.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 获取客户信息By消费者id获取
     *
     * @param customerId
     */
    private void getCustomerById(String customerId, final LinearLayout ll_customer_labels, final LinearLayout ll_customer_label_items,
                                 final View view_customer_fgx, final LinearLayout ll_cqli_member_item, final LinearLayout ll_customer_memberCard_message) {
        // Type 1 with the consumer id and an empty Code asks for one customer; its Result is
        // parsed as is, without the bracket stripping used for cards.
        HashMap<String, String> map = new HashMap<>();
        map.put("Type", "1");
        map.put("Id", customerId);
        map.put("Code", "");

        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取的客户信息:" + response);
                //解析json转换为bean
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");

                    // Only Success true updates the row; a false result is ignored, and network
                    // errors are only logged, so the user sees nothing.
                    if (status) {//如果调用成功
                        String result = jsonObject.getString("Result");
                        customer = gson.fromJson(result, Customer.class);
                        setCustomerViewValues(ll_customer_memberCard_message, ll_customer_labels, ll_customer_label_items, view_customer_fgx,
                                ll_cqli_member_item);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
            }
        };

        //是否存在网络连接
        if (Utils.isNetworkAvailable(context)) {
            HttpVolley.sendNetworkConnection(Urls.GetConsumer, map, ncbv, handler);
        }
    }

    //根据信息给view动态赋值
    private void setCustomerViewValues(LinearLayout ll_customer_memberCard_message, LinearLayout ll_customer_labels,
                                       LinearLayout ll_customer_label_items, View view_customer_fgx, LinearLayout ll_cqli_member_item) {
        // Label rows are cleared before refilling, so repeated expands do not stack labels.
        ll_customer_label_items.removeAllViews();
        //是否显示标签信息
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

        //如果没有会员卡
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

    //定义自己的Holder，方便对控件的引用
    class MyRecycleHolder extends RecyclerView.ViewHolder {
        LinearLayout ll_item;

        TextView tv_customer_name, tv_customer_mobile, tv_customer_carCode, tv_customer_memberCode, tv_customer_memberPakName;

        LinearLayout ll_customer_labels, ll_customer_label_items, ll_cqli_member;

        TextView tv_cqli_money;

        LinearLayout ll_cqli_member_item, ll_cqli_itemShowHidden;

        ImageView iv_cqli_itemShowHidden, iv_customer_vip;

        LinearLayout ll_customer_cardCode, ll_customer_memberCard_message;

        View view_customer_fgx;

        TextView tv_customer_shopName;

        LinearLayout ll_cph, ll_khlx, ll_qymc;

        TextView tv_khlx, tv_qymc;

        LinearLayout ll_bjkh;

        /**
         * Looks up every child view once when the holder is created, so each bind only sets
         * values.
         */
        public MyRecycleHolder(View view) {
            super(view);

            ll_item = (LinearLayout) view.findViewById(R.id.ll_item);

            tv_customer_name = (TextView) view.findViewById(R.id.tv_customer_name);
            tv_customer_mobile = (TextView) view.findViewById(R.id.tv_customer_mobile);
            tv_customer_carCode = (TextView) view.findViewById(R.id.tv_customer_carCode);
            tv_customer_memberCode = (TextView) view.findViewById(R.id.tv_customer_memberCode);
            tv_customer_memberPakName = (TextView) view.findViewById(R.id.tv_customer_memberPakName);

            ll_customer_labels = (LinearLayout) view.findViewById(R.id.ll_customer_labels);
            ll_customer_label_items = (LinearLayout) view.findViewById(R.id.ll_customer_label_items);
            ll_cqli_member = (LinearLayout) view.findViewById(R.id.ll_cqli_member);

            tv_cqli_money = (TextView) view.findViewById(R.id.tv_cqli_money);

            ll_cqli_member_item = (LinearLayout) view.findViewById(R.id.ll_cqli_member_item);
            ll_cqli_itemShowHidden = (LinearLayout) view.findViewById(R.id.ll_cqli_itemShowHidden);

            iv_cqli_itemShowHidden = (ImageView) view.findViewById(R.id.iv_cqli_itemShowHidden);
            iv_customer_vip = (ImageView) view.findViewById(R.id.iv_customer_vip);

            ll_customer_cardCode = (LinearLayout) view.findViewById(R.id.ll_customer_cardCode);
            ll_customer_memberCard_message = (LinearLayout) view.findViewById(R.id.ll_customer_memberCard_message);

            view_customer_fgx = view.findViewById(R.id.view_customer_fgx);

            tv_customer_shopName = (TextView) view.findViewById(R.id.tv_customer_shopName);

            ll_cph = (LinearLayout) view.findViewById(R.id.ll_cph);
            ll_khlx = (LinearLayout) view.findViewById(R.id.ll_khlx);
            ll_qymc = (LinearLayout) view.findViewById(R.id.ll_qymc);

            tv_khlx = (TextView) view.findViewById(R.id.tv_khlx);
            tv_qymc = (TextView) view.findViewById(R.id.tv_qymc);
            ll_bjkh = (LinearLayout) view.findViewById(R.id.ll_bjkh);
        }
    }


    //点击事件接口
    public void setOnClickListener(OnClickListener onClickListener) {
        // Replaces any earlier listener; passing null turns row clicks off.
        this.onClickListener = onClickListener;
    }

    /**
     * Receives the position of a tapped row's main area.
     */
    public interface OnClickListener {
        public void OnClick(int position);
    }
}
