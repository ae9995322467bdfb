/*
 * Shows a customer's booking inside one page of the reception activity's CustomViewPager.
 * onCreateView reads the page index and Customer from the arguments, registers the page's view
 * with the pager, and then calls GetMyAppt, which requests the customer's Appt list through
 * HttpVolley. On success only the first Appt is drawn: its dates, car code and remark fill the
 * bound text views, and each of its service and product items gets one appended row. Failures and
 * server messages reach the user through the Handler as toasts. A tap on the add-order row hands
 * that first Appt to the registered listener.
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
import com.calvilia.maxxisscan.palmeshop.bean.Appt;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.calvilia.maxxisscan.palmeshop.bean.ProdItemModel;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import com.calvilia.maxxisscan.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/*预约单*/
public class BookingInformationFragment extends Fragment {
    /**
     * These fields are filled by BookingInformationFragment_ViewBinding during ButterKnife.bind in
     * onCreateView and set back to null by unbinder.unbind in onDestroyView.
     */
    @BindView(R.id.tv_booking_information_orderTime)
    TextView tv_booking_information_orderTime;
    @BindView(R.id.tv_booking_information_time)
    TextView tv_booking_information_time;
    @BindView(R.id.tv_booking_information_carCode)
    TextView tv_booking_information_carCode;
    @BindView(R.id.tv_booking_information_remark)
    TextView tv_booking_information_remark;
    @BindView(R.id.ll_booking_information_item)
    LinearLayout ll_booking_information_item;
    @BindView(R.id.ll_booking_information_addOrder)
    LinearLayout ll_booking_information_addOrder;
    Unbinder unbinder;
    View view;

    LayoutInflater layoutInflater;
    /**
     * This starts as an empty list in onCreateView and is replaced by the parsed response, so the
     * add-order tap does nothing until a successful response holding at least one Appt arrives.
     */
    List<Appt> appts;
    //viewpager中的位置
    int index;
    CustomViewPager customViewPager;
    //客户
    Customer customer;

    /**
     * Bound to the Looper of the thread that constructs the fragment. A message with what 2001
     * carries server text to toast, falling back to the generic network error when that text is
     * empty. A message with what 1001 shows the dialog from Utils.showBuilder.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2001:
                    String strMessage = msg.obj.toString();
                    if (strMessage == null || strMessage.equals("")) {
                        ToastUtil.showNetworkError(getActivity());
                    } else {
                        ToastUtil.show(getActivity(), strMessage);
                    }
                    break;
                case 1001:
                    Utils.showBuilder(null, getActivity());
                    break;
            }
        }
    };

    /**
     * Only one listener is kept, so a later call replaces the earlier one; while none is set, taps
     * on the add-order row are ignored.
     */
    public void setOnBookingInformationAddOrderListener(BookingInformationFragment.onBookingInformationAddOrderListener onBookingInformationAddOrderListener) {
        this.onBookingInformationAddOrderListener = onBookingInformationAddOrderListener;
    }

    BookingInformationFragment.onBookingInformationAddOrderListener onBookingInformationAddOrderListener;

    /**
     * Returns a fragment with no arguments. onCreateView reads "index" and "customer" from
     * getArguments, so the caller must attach a Bundle holding both before the view is created.
     */
    public static BookingInformationFragment getInstance() {
        return new BookingInformationFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.booking_information_fragment, null);
        // Binding must come before any use of the annotated fields; it also wires the add-order
        // row's click to onViewClicked.
        unbinder = ButterKnife.bind(this, view);
        index = getArguments().getInt("index");
        ((CustomerCarReceptionActivity) getActivity()).getCustomViewPager().setObjectForPosition(view, index);
        customer = (Customer) getArguments().getSerializable("customer");
        layoutInflater = LayoutInflater.from(getActivity());
        // Starting with an empty list means the click handler never finds appts null, even before
        // the request returns.
        appts = new ArrayList<>();
        GetMyAppt();
        return view;
    }

    @OnClick(R.id.ll_booking_information_addOrder)
    public void onViewClicked() {
        // Taps are ignored until a listener exists and the response has produced at least one
        // Appt; only the first Appt is ever passed on.
        if (onBookingInformationAddOrderListener != null && !appts.isEmpty()) {
            onBookingInformationAddOrderListener.onBookingInformationAddOrderListener(appts.get(0));
        }
    }

    /**
     * Callback for the add-order row; it receives the Appt whose items this page shows.
     */
    public interface onBookingInformationAddOrderListener {
        //添加产品项目
        void onBookingInformationAddOrderListener(Appt appt);

    }

    //获取客户预约信息
    private void GetMyAppt() {
        NetCallBackVolley netCallBackVolley = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取客户预约信息:" + response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The response must be a JSON object with a boolean "Success". When it is
                    // true, "Result" holds a JSON array of Appt; when it is false, "Message" holds
                    // text to show. A missing key or a malformed body throws JSONException, which
                    // is only printed and leaves the page blank.
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        String result = jsonObject.getString("Result");
                        // The anonymous TypeToken subclass keeps the generic type List<Appt>
                        // available to Gson at runtime.
                        appts = new Gson().fromJson(result, new TypeToken<List<Appt>>() {
                        }.getType());
                        // Drawing needs at least one Appt. The order-time view is checked for null
                        // because unbind clears it together with the other bound views.
                        if (appts.size() > 0 && tv_booking_information_orderTime != null) {
                            Appt appt = appts.get(0);
                            tv_booking_information_orderTime.setText(Utils.getYYYYMMDD(appt.getCreateTime()));
                            tv_booking_information_time.setText(Utils.getYYYYMMDD(appt.getStartTime()));
                            tv_booking_information_carCode.setText(appt.getCarCode());
                            tv_booking_information_remark.setText(appt.getRemark());
                            // Each service becomes one row with its quantity fixed at 1, shown as
                            // "×1", and its price formatted by Utils.doubleTwo. setSelectNumber
                            // and setProdItemName write into the Appt's own models, so the Appt
                            // later handed to the listener carries these values.
                            for (int i = 0; i < appt.getServList().size(); i++) {
                                ProdItemModel prodItemModel = appt.getServList().get(i);
                                prodItemModel.setSelectNumber(1);
                                prodItemModel.setProdItemName(prodItemModel.getProductName());
                                View itemView = layoutInflater.inflate(R.layout.booking_information_item, null);
                                TextView tv_booking_information_item_name = itemView.findViewById(R.id.tv_booking_information_item_name);
                                TextView tv_booking_information_item_number = itemView.findViewById(R.id.tv_booking_information_item_number);
                                TextView tv_booking_information_item_money = itemView.findViewById(R.id.tv_booking_information_item_money);
                                tv_booking_information_item_name.setText(prodItemModel.getProductName());
                                tv_booking_information_item_number.setText("×" + prodItemModel.getSelectNumber());
                                tv_booking_information_item_money.setText(Utils.doubleTwo(prodItemModel.getPrice()));

                                // Rows are appended to whatever the container already holds;
                                // nothing here clears it first.
                                ll_booking_information_item.addView(itemView);
                            }
                            // Product items are treated the same way as services and listed after
                            // them, in the order the response gives.
                            for (int i = 0; i < appt.getProductItemList().size(); i++) {
                                ProdItemModel prodItemModel = appt.getProductItemList().get(i);
                                prodItemModel.setSelectNumber(1);
                                prodItemModel.setProdItemName(prodItemModel.getProductName());
                                View itemView = layoutInflater.inflate(R.layout.booking_information_item, null);
                                TextView tv_booking_information_item_name = itemView.findViewById(R.id.tv_booking_information_item_name);
                                TextView tv_booking_information_item_number = itemView.findViewById(R.id.tv_booking_information_item_number);
                                TextView tv_booking_information_item_money = itemView.findViewById(R.id.tv_booking_information_item_money);
                                tv_booking_information_item_name.setText(prodItemModel.getProductName());
                                tv_booking_information_item_number.setText("×" + prodItemModel.getSelectNumber());
                                tv_booking_information_item_money.setText(Utils.doubleTwo(prodItemModel.getPrice()));

                                ll_booking_information_item.addView(itemView);
                            }
                        }
                    } else {
                        // The server's Message goes to the handler as what 2001, which toasts it,
                        // or shows the generic network error when it is empty.
                        String strmsg = jsonObject.getString("Message");
                        Message message = new Message();
                        message.obj = strmsg;
                        message.what = 2001;
                        handler.sendMessage(message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                // A network failure only shows a toast; appts keeps its earlier value, so after a
                // failed first load the add-order tap stays inert.
                ToastUtil.showNetworkError(getActivity());
            }
        };
        // With no network the request is skipped silently, so nothing is shown and appts stays
        // empty.
        if (Utils.isNetworkAvailable(getActivity())) {
            String url = Urls.MyAppt;
            // For example, consumer id 42 gives Urls.MyAppt + "?type=1&key=42". customer must be
            // non-null here, or getConsumerId throws.
            url = url + "?type=1&key=" + customer.getConsumerId();
            MLog.i("获取客户预约信息：" + url);
            HttpVolley.volleStringRequestGetString(url, netCallBackVolley, handler);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the bound views; a response that arrives after this leaves them untouched.
        unbinder.unbind();
    }
}
