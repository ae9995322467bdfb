/*
 * Shows a shopping cart fetched from a server as one inflated row per item inside ll_contents,
 * with row checkboxes, a select-all box, quantity buttons, delete, and a checkout button that
 * passes the ticked rows to ConfirmOrderActivity. onCreateView binds the views, init wires
 * select-all, and onResume starts GetScanShoppingCartList, whose success callback clears mList and
 * the rows and then rebuilds both through initData. The totals come from refreshCurrentData, which
 * reads the row views, or from refreshData, which reads mList when select-all is checked. Quantity
 * changes and deletes update the screen at once and send the matching server request without
 * waiting for its reply. The field type picks one of three tabs, and only type 0 computes totals.
 */
package com.calvilia.maxxisscan.activity.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.activity.ConfirmOrderActivity;
import com.calvilia.maxxisscan.entity.Employee;
import com.calvilia.maxxisscan.entity.Product;
import com.calvilia.maxxisscan.entity.ProductExtra;
import com.calvilia.maxxisscan.entity.ScanShoppinCartModel;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.SharedTools;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Each row view's tag is the same ScanShoppinCartModel object that mList holds, so a change made
 * through a tag also changes mList.
 */
public class ShoppingCarFragment extends Fragment {

    @BindView(R.id.tv_hddd)
    TextView tv_hddd;
    @BindView(R.id.tv_mydh)
    TextView tv_mydh;
    @BindView(R.id.tv_jfdh)
    TextView tv_jfdh;
    @BindView(R.id.cb)
    CheckBox cb;
    @BindView(R.id.tv_delete_all)
    TextView tv_delete_all;
    @BindView(R.id.tv_qrxd)
    TextView tv_qrxd;
    @BindView(R.id.ll_hddd)
    LinearLayout ll_hddd;
    @BindView(R.id.ll_mydh)
    LinearLayout ll_mydh;
    @BindView(R.id.ll_jfdh)
    LinearLayout ll_jfdh;
    @BindView(R.id.tv_heji)
    TextView tv_heji;
    @BindView(R.id.tv_sum)
    TextView tv_sum;
    @BindView(R.id.ll_gwc)
    LinearLayout ll_gwc;
    @BindView(R.id.ll_sj)
    LinearLayout ll_sj;
    //购物车数据容器
    @BindView(R.id.ll_contents)
    LinearLayout ll_contents;
    /**
     * Entries are in the same order as the rows that initData appends, and a delete removes the
     * entry and the row together.
     */
    private ArrayList<ScanShoppinCartModel> mList;//购物车清单集合
    View view;
    Unbinder unbinder;
    //当前选中的标签：0 ll_hddd，1 ll_mydh，2 ll_jfdh
    int type;
    Gson gson;
    /**
     * Null until the first load runs with a network. onResume skips a new load while this dialog
     * is showing, and both load callbacks dismiss it.
     */
    Dialog shoppingDialog;
    /**
     * The no-argument Handler uses the Looper of the thread that creates the fragment. It is also
     * passed to HttpVolley.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // GetScanShoppingCartList posts what 2001 with the server's Message text when Success
            // is false. An empty text shows no toast.
            switch (msg.what){
                case 1001://操作开始
                    Utils.showBuilder(null,getActivity());
                    break;
                case 2001://请求错误信息
                    String msgStr=msg.obj.toString();
                    if(!msgStr.equals("")){
                        ToastUtil.show(getActivity(),msgStr);
                    }
            }
        }
    };

    Employee employee;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_shoppingcar, null);
        // The unbinder is kept so that onDestroyView can release the bindings.
        unbinder=ButterKnife.bind(this,view);
        employee= (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        gson=new Gson();
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // init runs only after onCreateView has bound cb, because it sets a listener on cb.
        init();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Coming back to the main screen shows the cart as the server has it now (a load still running stands).
        if (shoppingDialog == null || !shoppingDialog.isShowing()) {
            GetScanShoppingCartList();
        }
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // ButterKnife's unbind clears the bound fields, which is why the load callback checks
        // ll_contents for null.
        unbinder.unbind();
        if (shoppingDialog != null) {
            // The dialog belongs to the activity window, so it is dismissed once this view is
            // gone.
            shoppingDialog.dismiss();
        }
    }

    /**
     * Creates the list and wires select-all; onResume then loads the cart.
     */
    private void init() {
        // mList is null until this runs. Because of that, the load started in onResume must come
        // after onViewCreated.
        mList = new ArrayList<ScanShoppinCartModel>();
        //点击全选的时候刷新当前数据
        cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking each row box fires that row's listener, which recounts the totals from
                // the views. refreshData then recounts them from mList and marks every model's
                // isCheck.
                if(isChecked){
                    int childCount=ll_contents.getChildCount();
                    if(childCount>0){
                        for (int i=0;i<ll_contents.getChildCount();i++){
                            View child=ll_contents.getChildAt(i);
                            CheckBox shopping_car_item_cb= (CheckBox) child.findViewById(R.id.shopping_car_item_cb);
                            shopping_car_item_cb.setChecked(true);
                        }
                    }
                    refreshData();
                }else {
                    int childCount=ll_contents.getChildCount();
                    if(childCount>0){
                        for (int i=0;i<ll_contents.getChildCount();i++){
                            View child=ll_contents.getChildAt(i);
                            CheckBox shopping_car_item_cb= (CheckBox) child.findViewById(R.id.shopping_car_item_cb);
                            shopping_car_item_cb.setChecked(false);
                        }
                    }
                    // The row listeners also recount as each box is cleared, and they reach the
                    // same zero totals that this code writes directly.
                    tv_heji.setText("￥0.00");
                    tv_sum.setText("0");
                }
            }
        });

    }



    /**
     * Appends rows without clearing ll_contents first, so a caller must clear the rows and mList
     * before it refills mList, as the load callback does.
     */
    private void initData() {
        for (int i=0;i<mList.size();i++){
            final View view= LayoutInflater.from(getActivity()).inflate(R.layout.shopping_car_item,null);
            view.setTag(mList.get(i));
            CheckBox shopping_car_item_cb= (CheckBox) view.findViewById(R.id.shopping_car_item_cb);
            ImageView iv_item= (ImageView) view.findViewById(R.id.iv_item);
            TextView tv_item_product_name= (TextView) view.findViewById(R.id.tv_item_product_name);
            TextView tv_item_new_price= (TextView) view.findViewById(R.id.tv_item_new_price);
            final TextView tv_item_product_num= (TextView) view.findViewById(R.id.tv_item_product_num);
            ImageView iv_product_fragment_item_sub= (ImageView) view.findViewById(R.id.iv_product_fragment_item_sub);
            ImageView iv_product_fragment_item_add= (ImageView) view.findViewById(R.id.iv_product_fragment_item_add);
            final TextView tv_product_fragment_item_number= (TextView) view.findViewById(R.id.tv_product_fragment_item_number);
            LinearLayout ll_order_itemDelete= (LinearLayout) view.findViewById(R.id.ll_order_itemDelete);
            LinearLayout ll_item_product_num= (LinearLayout) view.findViewById(R.id.ll_item_product_num);
            TextView tv_price_bq= (TextView) view.findViewById(R.id.tv_price_bq);
            TextView tv_item_product_bh= (TextView) view.findViewById(R.id.tv_item_product_bh);
            //type不为0时不显示数量和价格标签
            if(type!=0){
                ll_item_product_num.setVisibility(View.GONE);
                tv_price_bq.setVisibility(View.GONE);
                tv_item_new_price.setBackgroundColor(getActivity().getResources().getColor(R.color.orange));
            }
            String imgUrl=mList.get(i).getImgPath();
            // Glide.with(this) ties the image load to the fragment's lifecycle.
            Glide.with(this).load(imgUrl).into(iv_item);
            // The product id is captured so that the delete listener can find this row's model
            // again after other rows have been removed and the indexes have moved.
            final String productId=mList.get(i).getProductId();
            tv_item_product_name.setText(mList.get(i).getSpecifications()+" "+mList.get(i).getTreadPattern());

            // refreshCurrentData later parses this text back into a number through
            // Utils.doubleTwo, so the unit price string must be numeric.
            tv_item_new_price.setText(mList.get(i).getUnitPrice());
            // The count is shown in two views. The totals and the checkout read it from
            // tv_product_fragment_item_number.
            tv_item_product_num.setText(mList.get(i).getNum()+"");
            tv_product_fragment_item_number.setText(mList.get(i).getNum()+"");
            //每一项的delete监听
            ll_order_itemDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The last match wins. If the id is not found, position stays -1 and the get
                    // call throws.
                    int position=-1;
                    //查找该商品在清单中的位置
                    for (int i=0;i<mList.size();i++){
                        if(mList.get(i).getProductId().equals(productId)){
                            position=i;
                        }
                    }
                    // The server delete is sent first and is not awaited. The local row and the
                    // model are removed whatever the reply is.
                    DeleteShoppingCart(mList.get(position).getProductId());
                    mList.remove(position);
                    ll_contents.removeView(view);
                    int childCount=ll_contents.getChildCount();
                    if(childCount>0){
                        refreshCurrentData();
                    }else {
                        // Select-all is unchecked on an empty cart and the totals are recounted
                        // from the now empty rows.
                        cb.setChecked(false);
                        refreshCurrentData();
                    }
                }
            });
            //每一项的sub监听
            iv_product_fragment_item_sub.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // p is the object stored in mList, so setNum also updates the list that
                    // refreshData sums.
                    ScanShoppinCartModel p= (ScanShoppinCartModel) view.getTag();
                    int num=p.getNum();
                    // The count never drops below 1 through this button. At 1 nothing happens, and
                    // the item can only be removed with delete.
                    if(num>1){
                        --num;
                        p.setNum(num);
                        tv_product_fragment_item_number.setText(""+num);
                        tv_item_product_num.setText(""+num);
                        refreshCurrentData();
                        // The new count is sent without waiting for a reply, and a failure leaves
                        // the local count changed.
                        UpdateShoppingCart(p.getProductId(),p.getNum(),p.getActId());
                    }

                }
            });
            //每一项的add监听
            iv_product_fragment_item_add.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ScanShoppinCartModel p= (ScanShoppinCartModel) view.getTag();
                    // Reads the count from the text rather than from p. The two stay equal because
                    // only these listeners change them. Example: with a restriction number of 3,
                    // counts 1 and 2 go up and 3 stays. With 0, the count never increases.
                    int num=Integer.parseInt(tv_product_fragment_item_number.getText().toString());
                    if(num<p.getRestrictionNum()){
                        ++num;
                        p.setNum(num);
                        tv_product_fragment_item_number.setText(""+num);
                        tv_item_product_num.setText(""+num);
                        UpdateShoppingCart(p.getProductId(),p.getNum(),p.getActId());
                        refreshCurrentData();
                    }

                }
            });
            //每一项的checkBox监听
            shopping_car_item_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    refreshCurrentData();
                }
            });
            // Sets the same model as the tag again, so the listeners' getTag still returns the
            // object held in mList.
            view.setTag(mList.get(i));
            ll_contents.addView(view);

        }

    }

    /**
     * 点击全选的时候刷新情况
     */
    private void refreshData() {
        // Does nothing unless select-all is checked. For types 1 and 2 it writes a total of 0 and
        // a count of 0.
        if(cb.isChecked()){
            double total=0;
            int sum=0;
            switch (type){
                case 0:
                    for (int d=0;d<mList.size();d++){
                        mList.get(d).isCheck=true;
                        // Example: a price of "10" with count 2 and a price of "5.5" with count 1
                        // give a total of 25.5 and a count of 3. The total is then passed through
                        // Utils.doubleTwo for display.
                        double unitPrice=Double.parseDouble(Utils.doubleTwo(mList.get(d).getUnitPrice()));
                        total+=mList.get(d).getNum()*unitPrice;
                        sum+=mList.get(d).getNum();
                    }
                    break;
                case 1:
                    break;
                case 2:
                    break;
            }
            tv_heji.setText("￥"+Utils.doubleTwo(total));
            tv_sum.setText(""+sum);
        }

    }

    /**
     * 刷新当前的数据
     */
    private void refreshCurrentData() {
        // Counts only the rows whose box is checked, using the price and count text shown in each
        // row. Example: a checked row "12.5"×2 and an unchecked row "8"×1 give a total of 25 and a
        // count of 2.
        double total=0;
        int sum=0;
        switch (type){
            case 0:
                for (int d=0;d<ll_contents.getChildCount();d++){
                    View view=ll_contents.getChildAt(d);
                    CheckBox shopping_car_item_cb= (CheckBox) view.findViewById(R.id.shopping_car_item_cb);
                    TextView tv_item_new_price= (TextView) view.findViewById(R.id.tv_item_new_price);
                    TextView tv_product_fragment_item_number= (TextView) view.findViewById(R.id.tv_product_fragment_item_number);
                    if(shopping_car_item_cb.isChecked()){
                        total+=Double.parseDouble(Utils.doubleTwo(tv_item_new_price.getText().toString())) *Integer.parseInt (tv_product_fragment_item_number.getText().toString());
                        sum+=Integer.parseInt(tv_product_fragment_item_number.getText().toString());
                    }
                }
                break;

            case 1:
                break;
            case 2:
                break;
        }
        tv_heji.setText("￥"+Utils.doubleTwo(total));
        tv_sum.setText(""+sum);
    }
    /**
     * A tab click changes type and the tab styling only when a different tab is chosen. It does
     * not rebuild the rows or the totals.
     */
    @OnClick({R.id.tv_qrxd, R.id.ll_jfdh,R.id.ll_mydh,R.id.ll_hddd})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.ll_hddd://活动订单
                if(type!=0){
                    type=0;
                    changeData();
                }
                break;
            case R.id.ll_mydh://我要兑换
                if(type!=1){
                    type=1;
                    changeData();
                }
                break;
            case R.id.ll_jfdh://积分兑换
                if(type!=2){
                    type=2;
                    changeData();
                }
                break;
            case R.id.tv_qrxd://确认购买
                // tv_sum only ever holds an integer written by the refresh methods, so 0 means no
                // checked rows were counted. On tabs 1 and 2 it stays 0, and the order is not
                // placed.
                if(Double.parseDouble(tv_sum.getText().toString())==0){
                    ToastUtil.show(getActivity(),"请选择要下单的商品");
                }else {

                    // The switch has only a default branch, so every tab builds the order the same
                    // way.
                    switch (type){
                        default:
                            ArrayList<Product> list=new ArrayList<>();
                            for (int i=0;i<ll_contents.getChildCount();i++){
                                View view=ll_contents.getChildAt(i);
                                CheckBox shopping_car_item_cb= (CheckBox) view.findViewById(R.id.shopping_car_item_cb);
                                TextView tv_product_fragment_item_number= (TextView) view.findViewById(R.id.tv_product_fragment_item_number);
                                if (shopping_car_item_cb.isChecked()){
                                    ScanShoppinCartModel scanShoppinCartModel= (ScanShoppinCartModel) view.getTag();
                                    Product product=new Product();
                                    product.setProductId(scanShoppinCartModel.getProductId());
                                    product.setActPrice(scanShoppinCartModel.getUnitPrice());
                                    // The count comes from the row text, which matches the model
                                    // after any add or subtract.
                                    product.setNum(Integer.parseInt(tv_product_fragment_item_number.getText().toString()));
                                    product.setSpecifications(scanShoppinCartModel.getSpecifications());
                                    product.setTreadPattern(scanShoppinCartModel.getTreadPattern());
                                    product.setTireSize(scanShoppinCartModel.getTireSize());
                                    // ActId is copied only when it is non-empty, the same rule
                                    // UpdateShoppingCart uses for its ActId field.
                                    if(!TextUtils.isEmpty(scanShoppinCartModel.getActId())){
                                        product.setActId(scanShoppinCartModel.getActId());
                                    }
                                    product.setRestrictionNum(scanShoppinCartModel.getRestrictionNum());
                                    product.setFristDetailImg(scanShoppinCartModel.getImgPath());
                                    list.add(product);
                                }
                            }
                            Intent intent=new Intent(getActivity(), ConfirmOrderActivity.class);
                            ProductExtra productExtra=new ProductExtra();
                            productExtra.list=list;
                            // putExtra with an object requires ProductExtra to be Serializable or
                            // Parcelable.
                            intent.putExtra("ProductExtra",productExtra);
                            intent.putExtra("type",1);
                            startActivity(intent);
                            break;
                    }
                }
                break;
        }
    }

    /**
     * Leaves only the selected tab's text view enabled. Unknown type values change nothing.
     */
    private void changeData() {
        switch (type) {
            case 0:
                tv_hddd.setEnabled(true);
                tv_mydh.setEnabled(false);
                tv_jfdh.setEnabled(false);
                break;
            case 1:
                tv_hddd.setEnabled(false);
                tv_mydh.setEnabled(true);
                tv_jfdh.setEnabled(false);
                break;
            case 2:
                tv_hddd.setEnabled(false);
                tv_mydh.setEnabled(false);
                tv_jfdh.setEnabled(true);

                break;
        }
    }

    /**
     * Requests page 1 with a size of 999, so one call fetches the whole cart. Without a network
     * nothing is sent, and the current rows stay.
     */
    private void GetScanShoppingCartList() {
        NetCallBackVolley ncbv=new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                shoppingDialog.dismiss();
                // The reply can arrive after onDestroyView has unbound the views. In that case the
                // fields are null and the response is ignored.
                if (ll_contents == null) {
                    return;
                }
                MLog.i("获取购物车：",response);
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    // A missing Success or Result field throws a JSONException, which is caught
                    // and printed. The rows are kept in that case, or, once clearing has run, left
                    // empty.
                    Boolean status=jsonObject.getBoolean("Success");
                    if(status){
                        // Each load replaces the rows and totals of the one before.
                        mList.clear();
                        ll_contents.removeAllViews();
                        // If select-all was checked, unchecking it resets the totals text. The
                        // following refreshCurrentData call then recounts over no rows, giving 0.
                        cb.setChecked(false);
                        refreshCurrentData();
                        // Both panels are hidden first. ll_sj comes back when items exist, and
                        // ll_gwc comes back when Data is empty, "null" or an empty list.
                        ll_sj.setVisibility(View.GONE);
                        ll_gwc.setVisibility(View.GONE);
                        JSONObject resultObject=jsonObject.getJSONObject("Result");
                        String data=resultObject.getString("Data");
                        // org.json's getString returns the text "null" for a JSON null, which is
                        // why that string is checked for.
                        if(!TextUtils.isEmpty(data)&&!data.equals("null")){
                            // The TypeToken carries the generic List<ScanShoppinCartModel> type,
                            // which Gson needs for a list.
                            List<ScanShoppinCartModel> list=gson.fromJson(data, new TypeToken<List<ScanShoppinCartModel>>(){}.getType());
                            if(list!=null&&list.size()>0){
                                ll_sj.setVisibility(View.VISIBLE);
                                mList.addAll(list);
                                initData();
                            }else {
                                ll_gwc.setVisibility(View.VISIBLE);
                            }
                        }else {
                            ll_gwc.setVisibility(View.VISIBLE);
                        }
                    }else {
                        String strmsg=jsonObject.getString("Message");
                        Message msg=new Message();
                        msg.obj=strmsg;
                        msg.what=2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                // On a network error only the dialog is closed. The rows, mList and totals stay as
                // they were.
                shoppingDialog.dismiss();
            }
        };
        if(Utils.isNetworkAvailable(getActivity())){
            shoppingDialog=Utils.createLoadingDialog(getActivity(),getString(R.string.app_dialog_hint));
            shoppingDialog.show();
            String path=Urls.GetScanShoppingCartList;
            path+="?Page=1&Size=999";
            MLog.i("获取购物车：",path);
            HttpVolley.volleStringRequestGetString(path,ncbv, handler);
        }
    }
    /**
     * Posts ProductId and Num, plus ActId when it is non-empty. The reply is only logged, and
     * errors are ignored.
     */
    private void UpdateShoppingCart(String ProductId,int num,String actId) {
        HashMap<String,String> map=new HashMap<>();
        map.put("ProductId",ProductId);
        map.put("Num",num+"");
        if(!TextUtils.isEmpty(actId)){
            map.put("ActId",actId);
        }
        MLog.i("修改购物车：",map.toString());
        NetCallBackVolley ncbv=new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("修改购物车：",response);
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {

            }
        };
        if(Utils.isNetworkAvailable(getActivity())){
            HttpVolley.volleStringRequestPost(Urls.UpdateShoppingCart,map,ncbv);
        }
    }

    /**
     * Sends a GET request with the product id as the model query parameter. The reply is only
     * logged, and nothing is retried.
     */
    private void DeleteShoppingCart(String ProductId){
        NetCallBackVolley ncbv=new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("删除购物车：",response);
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {

            }
        };
        if(Utils.isNetworkAvailable(getActivity())){

            String path=Urls.DeleteShoppingCart;
            path+="?model="+ProductId;
            MLog.i("删除购物车：",path);
            HttpVolley.volleStringRequestGetString(path,ncbv, handler);
        }
    }
}
