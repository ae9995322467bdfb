/*
 * Shows the maintenance reminders for the customer's car as one page of the reception screen's
 * pager. onCreateView reads the customer and page index from the arguments, registers its view
 * with the pager, starts GetConsumerCheckCars and binds the views. That method requests a page of
 * size one of check records for the car. On success, the first record fills the oil, tire and
 * brake-lining dates, up to three custom reminder rows and the mileage. On a server failure, its
 * Message goes to the handler as 2001 for a toast.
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
import butterknife.Unbinder;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.consumption.CustomerCarReceptionActivity;
import com.calvilia.maxxisscan.palmeshop.bean.CheckCars;
import com.calvilia.maxxisscan.palmeshop.bean.Customer;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;
import com.calvilia.maxxisscan.view.CustomViewPager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MaintenanceRemindFragment extends Fragment {

    View view;

    @BindView(R.id.rl_maintenance_remind_zdy1)
    LinearLayout rl_maintenance_remind_zdy1;
    @BindView(R.id.maintenance_remind_zdy1_name)
    TextView maintenance_remind_zdy1_name;
    @BindView(R.id.maintenance_remind_zdy1)
    TextView maintenance_remind_zdy1;
    @BindView(R.id.rl_maintenance_remind_zdy2)
    LinearLayout rl_maintenance_remind_zdy2;
    @BindView(R.id.maintenance_remind_zdy2_name)
    TextView maintenance_remind_zdy2_name;
    @BindView(R.id.maintenance_remind_zdy2)
    TextView maintenance_remind_zdy2;
    @BindView(R.id.rl_maintenance_remind_zdy3)
    LinearLayout rl_maintenance_remind_zdy3;
    @BindView(R.id.maintenance_remind_zdy3_name)
    TextView maintenance_remind_zdy3_name;
    @BindView(R.id.maintenance_remind_zdy3)
    TextView maintenance_remind_zdy3;
    @BindView(R.id.maintenance_remind_jyby)
    TextView maintenance_remind_jyby;
    @BindView(R.id.maintenance_remind_ltby)
    TextView maintenance_remind_ltby;
    @BindView(R.id.maintenance_remind_scp)
    TextView maintenance_remind_scp;
    @BindView(R.id.maintenance_remind_bylc)
    TextView maintenance_remind_bylc;

    CustomViewPager customViewPager;
    int index;
    Gson gson;
    Customer customer;

    /**
     * Returns a fragment with no arguments; the caller must set "customer" and "index" before it
     * is shown, because onCreateView reads both.
     */
    public static MaintenanceRemindFragment getInstance(){

        return new MaintenanceRemindFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.maintenance_remind_fragment, null);
        customer = (Customer)getArguments().getSerializable("customer");
        index = getArguments().getInt("index");
        ((CustomerCarReceptionActivity)getActivity()).getCustomViewPager().setObjectForPosition(view, index);
        gson = new Gson();
        // The callback runs asynchronously, after the bind below has set the fields, unless the
        // view has already been destroyed.
        GetConsumerCheckCars();
        unbinder = ButterKnife.bind(this, view);
        return view;
    }

    /**根据车辆查询查车记录*/
    private void GetConsumerCheckCars(){
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("根据车辆查询查车记录:" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if(status) {
                        String result = jsonObject.getString("Result");
                        // Result is itself a JSON object whose Data key holds the record list.
                        JSONObject object = new JSONObject(result);
                        String data = object.getString("Data");
                        List<CheckCars> newList = gson.fromJson(data, new TypeToken<List<CheckCars>>(){}.getType());
                        // An empty list leaves every view at its layout default. The jyby null
                        // check covers all the other bound views too, since unbind clears them
                        // together.
                        if(newList.size() > 0 && maintenance_remind_jyby != null){
                            CheckCars checkCars = newList.get(0);
                            // Dates are formatted by Utils.getYYYYMMDD.
                            maintenance_remind_jyby.setText(Utils.getYYYYMMDD(checkCars.getOilMaintenance()));
                            maintenance_remind_ltby.setText(Utils.getYYYYMMDD(checkCars.getTireMaintenance()));
                            maintenance_remind_scp.setText(Utils.getYYYYMMDD(checkCars.getBrakeliningMaintenance()));
                            // Each custom slot shows its name and date only when the name is
                            // non-null and non-empty; otherwise the whole row is hidden. Nothing
                            // here makes a row visible again, but each onCreateView inflates a
                            // fresh view.
                            if(checkCars.getCustomMT1Name() != null && !checkCars.getCustomMT1Name().equals("")){
                                maintenance_remind_zdy1_name.setText(checkCars.getCustomMT1Name());
                                maintenance_remind_zdy1.setText(Utils.getYYYYMMDD(checkCars.getCustomMT1Date()));
                            } else {
                                rl_maintenance_remind_zdy1.setVisibility(View.GONE);
                            }

                            if(checkCars.getCustomMT2Name() != null && !checkCars.getCustomMT2Name().equals("")){
                                maintenance_remind_zdy2_name.setText(checkCars.getCustomMT2Name());
                                maintenance_remind_zdy2.setText(Utils.getYYYYMMDD(checkCars.getCustomMT2Date()));
                            } else {
                                rl_maintenance_remind_zdy2.setVisibility(View.GONE);
                            }

                            if(checkCars.getCustomMT3Name() != null && !checkCars.getCustomMT3Name().equals("")){
                                maintenance_remind_zdy3_name.setText(checkCars.getCustomMT3Name());
                                maintenance_remind_zdy3.setText(Utils.getYYYYMMDD(checkCars.getCustomMT3Date()));
                            } else {
                                rl_maintenance_remind_zdy3.setVisibility(View.GONE);
                            }
                            // Mileage is shown with a KM suffix, so "5000" becomes "5000KM"; null,
                            // the text "null" and "" all show 未填写.
                            if(checkCars.getMileageMaintenance() != null && !checkCars.getMileageMaintenance().equals("null") && !checkCars.getMileageMaintenance().equals("")) {
                                maintenance_remind_bylc.setText(checkCars.getMileageMaintenance() + "KM");
                            } else {
                                maintenance_remind_bylc.setText("未填写");
                            }
                        }

                    } else {
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    // A malformed body or missing key is only printed, and the views keep their
                    // defaults.
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                MLog.i(error.toString());
                ToastUtil.showNetworkError(getActivity());
            }
        };
        // Without a network, no request is made. With car id 42, the URL is Urls.PageCheckOrder +
        // "?PageSize=1&PageIndex=1&keywords=&carId=42", so at most one record returns, and that is
        // the one shown.
        if (Utils.isNetworkAvailable(getActivity())) {
            String path = Urls.PageCheckOrder;
            path += "?PageSize=1";//页面大小
            path += "&PageIndex=1"; //页索引
            path += "&keywords="; //搜索字符串
            path += "&carId=" + customer.getCarId();
            MLog.i("根据车辆查询查车记录：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * Message 2001 carries a server error text in obj, and an empty text falls back to the
     * network-error toast; this fragment never sends 1001 itself, though the handler also goes to
     * HttpVolley.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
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
    Unbinder unbinder;
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
