/*
 * Shows the most recent vehicle check for the customer's car as one page of the reception screen's
 * pager. onCreateView reads the page index and customer from the fragment arguments, registers its
 * view with the host activity's pager, and starts CheckOrderLatest, which requests the latest
 * check by car id. A successful response is parsed into checkOrder and, if the views are still
 * bound, initView fills the header and builds one row per urgent or observe item. A failed
 * response is routed to the handler as message 2001 for a toast, and checkOrder stays null until a
 * success arrives.
 */
package com.calvilia.maxxisscan.palmeshop.activity.consumption.fragment;

import android.content.Intent;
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
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.checkCar.CheckCarActivity;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.CustomerCarReceptionActivity;
import com.calvilia.maxxisscan.palmeshop.bean.CheckOrder;
import com.calvilia.maxxisscan.palmeshop.bean.CheckOrderItem;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckCarRecordFragment extends Fragment {

    View view;
    @BindView(R.id.tv_check_car_time)
    TextView tv_check_car_time;
    @BindView(R.id.tv_check_car_code)
    TextView tv_check_car_code;
    @BindView(R.id.tv_check_car_people)
    TextView tv_check_car_people;
    @BindView(R.id.ll_check_car_details)
    LinearLayout ll_check_car_details;
    @BindView(R.id.tv_check_car_urgent_need)
    TextView tv_check_car_urgent_need;
    @BindView(R.id.ll_check_car_urgent_need)
    LinearLayout ll_check_car_urgent_need;
    @BindView(R.id.tv_check_car_observe)
    TextView tv_check_car_observe;
    @BindView(R.id.ll_check_car_observe)
    LinearLayout ll_check_car_observe;

    /**
     * Null until CheckOrderLatest gets a successful response; initView and onViewClicked both read
     * it.
     */
    CheckOrder checkOrder;
    /**
     * Page position from the "index" argument, used to register this fragment's view with the
     * pager.
     */
    int index;
    Customer customer;
    Gson gson;
    /**
     * Inflater from the host activity; initView uses it to create one check_car_record_item row
     * per listed item.
     */
    LayoutInflater layoutInflater;
    Unbinder unbinder;
    /**
     * Returns a fragment with no arguments, so the caller must set a Bundle holding "index" and
     * "customer" before it is shown, because onCreateView reads both from getArguments().
     */
    public static CheckCarRecordFragment getInstance(){

        return new CheckCarRecordFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.check_car_record, null);
        unbinder = ButterKnife.bind(this, view);

        index = getArguments().getInt("index");
        ((CustomerCarReceptionActivity)getActivity()).getCustomViewPager().setObjectForPosition(view, index);
        customer = (Customer) getArguments().getSerializable("customer");

        gson = new Gson();
        layoutInflater = LayoutInflater.from(getActivity());
        // The request is asynchronous, so the view is returned empty and filled later by initView;
        // customer must already be set because the request URL uses its car id.
        CheckOrderLatest();

        return view;
    }

    /**初始化视图*/
    private void initView(){
        tv_check_car_time.setText(Utils.getYYYYMMDD(checkOrder.getCreateTime()));//时间
        tv_check_car_code.setText(checkOrder.getCarCode());//车牌
        String checkPeople = "";
        // Names are appended in list order with nothing between them, so technicians A and B
        // display as "AB".
        for(int i = 0; i < checkOrder.getTechnicians().size(); i++){
            checkPeople += checkOrder.getTechnicians().get(i).getEmployeeName();
        }
        tv_check_car_people.setText(checkPeople);//查车人
        //获得急需保养和留待观察
        List<CheckOrderItem> urgentNeedList = new ArrayList<>();
        List<CheckOrderItem> observeList = new ArrayList<>();
        // An item goes to the urgent list if its state contains 3, otherwise to the observe list
        // if it contains 2. An item holding both goes only to urgent, and one with a null state or
        // neither value gets no row.
        for(int i = 0; i < checkOrder.getItems().size(); i++){
            if(checkOrder.getItems().get(i).getState() != null) {
                if (checkOrder.getItems().get(i).getState().contains(3)) {
                    urgentNeedList.add(checkOrder.getItems().get(i));
                } else if (checkOrder.getItems().get(i).getState().contains(2)) {
                    observeList.add(checkOrder.getItems().get(i));
                }
            }
        }
        //急需保养数
        int urgentNeedNumber = 0;
        //显现急需保养
        for(int i = 0; i < urgentNeedList.size(); i++){
            View item = layoutInflater.inflate(R.layout.check_car_record_item, null);
            TextView tv_check_car_item_name = (TextView) item.findViewById(R.id.tv_check_car_item_name);
            TextView tv_check_car_item_details = (TextView)item.findViewById(R.id.tv_check_car_item_details);
            tv_check_car_item_name.setText(urgentNeedList.get(i).getCarCheckItemName());
            String detail = "";
            for(int j = 0; j < urgentNeedList.get(i).getElements().size(); j++){
                // Only elements whose result is "3" are named. With names X, Y, Z and results "3",
                // "1", "3", the first match sets detail to "X" and the next appends to give "X;
                // Z".
                if(urgentNeedList.get(i).getElements().get(j).getResult().equals("3")){
                    urgentNeedNumber++;
                    if(detail.equals("")){
                        detail = urgentNeedList.get(i).getElements().get(j).getName();
                    } else {
                        detail += "; " + urgentNeedList.get(i).getElements().get(j).getName();
                    }
                }
            }
            tv_check_car_item_details.setText(detail);
            ll_check_car_urgent_need.addView(item);
        }

        int observeNumber = 0;
        //显现留待观察
        for(int i = 0; i < observeList.size(); i++){
            View item = layoutInflater.inflate(R.layout.check_car_record_item, null);
            TextView tv_check_car_item_name = (TextView) item.findViewById(R.id.tv_check_car_item_name);
            TextView tv_check_car_item_details = (TextView)item.findViewById(R.id.tv_check_car_item_details);
            tv_check_car_item_name.setText(observeList.get(i).getCarCheckItemName());
            String detail = "";
            for(int j = 0; j < observeList.get(i).getElements().size(); j++){
                // Same joining as the urgent loop but matching result "2"; an item listed here
                // whose elements contain no "2" gets a row with empty details.
                if(observeList.get(i).getElements().get(j).getResult().equals("2")){
                    observeNumber++;
                    if(detail.equals("")){
                        detail = observeList.get(i).getElements().get(j).getName();
                    } else {
                        detail += "; " + observeList.get(i).getElements().get(j).getName();
                    }
                }
            }
            tv_check_car_item_details.setText(detail);
            // Observe rows differ from urgent rows only by this yellow background on the name.
            tv_check_car_item_name.setBackgroundResource(R.drawable.check_car_item_bg_yellow);
            ll_check_car_observe.addView(item);
        }
        // Titles show the element counts from the loops above, e.g. 急需保养(2) for the example given
        // there.
        tv_check_car_urgent_need.setText("急需保养(" + urgentNeedNumber + ")");//标题显示数量
        tv_check_car_observe.setText("留待观察(" + observeNumber + ")");//标题显示数量
    }

    /**
     * Opens the check detail screen for the loaded order. Until a check has loaded, checkOrder is
     * null and a click does nothing.
     */
    @OnClick(R.id.ll_check_car_details)
    public void onViewClicked() {
        if (checkOrder == null) return;
        Intent intent = new Intent(getActivity(), CheckCarActivity.class);
        intent.putExtra("type", 5);
        intent.putExtra("carCode", checkOrder.getCarCode());
        intent.putExtra("CheckCarID", checkOrder.getCheckOrderId());
        startActivity(intent);
    }

    /**
     * Created with the no-argument constructor, so it runs on the looper of the thread that
     * constructs the fragment. Message 2001 carries a server error text in obj, and an empty text
     * falls back to the generic network-error toast.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    // This fragment itself never sends 1001, but the handler is also passed to
                    // HttpVolley.
                    Utils.showBuilder(null, getActivity());
                    break;
                //错误提示
                case 2001:
                    String msgStr = msg.obj.toString();
                    if(msgStr != null && !msgStr.equals("")){
                        ToastUtil.show(getActivity(), msgStr);
                    } else {
                        ToastUtil.showNetworkError(getActivity());
                    }
                    break;
            }
        }
    };

    /**获取最新一条查车记录*/
    private void CheckOrderLatest(){
        // Callback for the GET request: a JSON body with Success true carries the check in Result,
        // and false carries a text in Message.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("获取最新一条查车记录:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if(status) {
                        String result = jsonObject.getString("Result");
                        checkOrder = gson.fromJson(result, CheckOrder.class);
                        // The response can arrive after onDestroyView has unbound the views; the
                        // fields are then null, so only checkOrder is stored.
                        if (tv_check_car_time != null) initView();
                    } else {
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    // A malformed body or missing key is only printed; the page stays empty and
                    // checkOrder keeps its previous value.
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                ToastUtil.showNetworkError(getActivity());
            }
        };
        // Without a network, no request is made and the page stays at its layout defaults.
        if (Utils.isNetworkAvailable(getActivity())) {
            String path = Urls.CheckOrderLatest;
            // With car id 42, the request goes to Urls.CheckOrderLatest + "?carId=42".
            path += "?carId=" + customer.getCarId();
            MLog.i("获取最新一条查车记录：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After this, a late response skips initView through the tv_check_car_time null check.
        unbinder.unbind();
    }
}
