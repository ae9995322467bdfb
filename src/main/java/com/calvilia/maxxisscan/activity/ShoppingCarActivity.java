/*
 * Shows the signed-in user's shopping cart, loaded once from the server, as two groups of rows:
 * items whose pay method is 1 go under the online group, and all others go under the in-store
 * group. Each row is an inflated view tagged with its cart model. Quantity and delete actions
 * change the model, the row texts and the server record together, and each such change is followed
 * by refreshCurrentCheck and then refreshCurrentData. Those two methods read the row views, not
 * the lists, to set the group and master checkboxes and the total price and unit count. Confirming
 * the order turns the checked rows into Product objects and opens ConfirmOrderActivity with them.
 */
package com.calvilia.maxxisscan.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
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
import com.calvilia.maxxisscan.activity.base.BaseActivity;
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
 * 购物车
 **/
public class ShoppingCarActivity extends BaseActivity {
    /**
     * Holds the ButterKnife binding made in onCreate.
     */
    Unbinder unbinder;
    /**
     * Static reference to the most recently created instance, assigned in onCreate.
     */
    public static ShoppingCarActivity shoppingCarActivity;
    //到店付款
    @BindView(R.id.cb_all)
    CheckBox cb_all;
    //在线支付
    @BindView(R.id.cb_online)
    CheckBox cb_online;
    //到店付款商品
    @BindView(R.id.ll_contents_all)
    LinearLayout ll_contents_all;
    //在线支付商品
    @BindView(R.id.ll_contents_online)
    LinearLayout ll_contents_online;
    //数据布局
    @BindView(R.id.ll_sj)
    LinearLayout ll_sj;
    //购物车为空
    @BindView(R.id.ll_gwc)
    LinearLayout ll_gwc;
    /**
     * Master checkbox that selects or clears every row in both groups; it is shown checked only
     * when both groups are fully checked and at least one row exists.
     */
    @BindView(R.id.cb)
    CheckBox cb;
    /**
     * Total price of the checked rows, written as a yuan sign followed by the Utils.doubleTwo text
     * of the sum.
     */
    @BindView(R.id.tv_heji)
    TextView tv_heji;
    /**
     * Count of checked units; the confirm branch parses this text to decide whether an order may
     * be placed.
     */
    @BindView(R.id.tv_sum)
    TextView tv_sum;
    @BindView(R.id.tv_qrxd)
    TextView tv_qrxd;
    /**
     * Every cart entry returned by the server; the two group lists hold the same model objects, so
     * a model changed through a row is changed here too.
     */
    private ArrayList<ScanShoppinCartModel> mList;
    @BindView(R.id.tv_delete_all)
    TextView tv_delete_all;
    //到店付款的列表
    private ArrayList<ScanShoppinCartModel> mAllList;
    //在线支付的列表
    private ArrayList<ScanShoppinCartModel> mOnlineList;
    /**
     * Shared Gson instance used to parse the cart list response.
     */
    Gson gson;
    Employee employee;
    /**
     * Loading dialog shown while the cart list request runs; both callbacks of that request
     * dismiss it.
     */
    Dialog shoppingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_car);
        initBaseViews();
        // Binding happens after setContentView, so the @BindView fields are filled before init()
        // starts the request that writes into them.
        unbinder = ButterKnife.bind(this);
        employee = (Employee) SharedTools.readObject(SharedTools.EMPLOYEE);
        gson = new Gson();
        shoppingCarActivity = this;
        // Runs last because the cart response handler parses with gson and adds rows to the bound
        // layouts.
        init();
    }


    private void init() {
        setTitle("购物车");
        // The three lists are created empty before the request so the response handler can append
        // to them.
        mList = new ArrayList<>();
        mOnlineList = new ArrayList<>();
        mAllList = new ArrayList<>();
        //网络操作
        GetScanShoppingCartList();
    }

    /**
     * Builds one row per model in list and appends it to linearLayout; isOnline tells the delete
     * handler which group checkbox to hide once the group is empty. Each row's listeners capture
     * that row's own view and text views, so they only ever update their own row.
     */
    private void initData(ArrayList<ScanShoppinCartModel> list, final LinearLayout linearLayout, final boolean isOnline) {
        for (int i = 0; i < list.size(); i++) {
            View view = LayoutInflater.from(ShoppingCarActivity.this).inflate(R.layout.shopping_car_item, null);
            ScanShoppinCartModel scanShoppinCartModel = list.get(i);
            // The tag ties the row to its model; the plus and minus handlers and addItem read the
            // model back from it.
            view.setTag(scanShoppinCartModel);

            //内容
            LinearLayout ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
            //checkbox
            final CheckBox shopping_car_item_cb = (CheckBox) view.findViewById(R.id.shopping_car_item_cb);
            ImageView iv_item = (ImageView) view.findViewById(R.id.iv_item);
            TextView tv_item_product_name = (TextView) view.findViewById(R.id.tv_item_product_name);
            TextView tv_item_new_price = (TextView) view.findViewById(R.id.tv_item_new_price);
            TextView tv_item_product_num = (TextView) view.findViewById(R.id.tv_item_product_num);
            ImageView iv_product_fragment_item_sub = (ImageView) view.findViewById(R.id.iv_product_fragment_item_sub);
            ImageView iv_product_fragment_item_add = (ImageView) view.findViewById(R.id.iv_product_fragment_item_add);
            final TextView tv_product_fragment_item_number = (TextView) view.findViewById(R.id.tv_product_fragment_item_number);
            //删除商品按钮
            LinearLayout ll_order_itemDelete = (LinearLayout) view.findViewById(R.id.ll_order_itemDelete);
            LinearLayout ll_product_fragment_item_coupon = view.findViewById(R.id.ll_product_fragment_item_coupon);
            TextView tv_product_fragment_item_coupon = view.findViewById(R.id.tv_product_fragment_item_coupon);
            //判断商品券展示
            if (scanShoppinCartModel.getCouponMark()) {
                ll_product_fragment_item_coupon.setVisibility(View.VISIBLE);
                tv_product_fragment_item_coupon.setText("赠送"+scanShoppinCartModel.getDeAmount()+"元优惠券*"+scanShoppinCartModel.getNum());
            } else {
                ll_product_fragment_item_coupon.setVisibility(View.GONE);
            }
            //商品图片
            String imgUrl = list.get(i).getImgPath();
            //设置商品图片
            Glide.with(ShoppingCarActivity.this).load(imgUrl).into(iv_item);
            //当前商品id
            final String productId = list.get(i).getProductId();
            //设置商品名称
            tv_item_product_name.setText(list.get(i).getProductName());
            //现价
            tv_item_new_price.setText(list.get(i).getUnitPrice());
            //设置商品数量
            tv_item_product_num.setText(list.get(i).getNum() + "");
            // The quantity goes into two text views that the handlers keep equal; the one with the
            // item_number id is the one totals, the plus handler and addItem read.
            tv_product_fragment_item_number.setText(list.get(i).getNum() + "");

            //商品删除操作
            ll_order_itemDelete.setOnClickListener(new View.OnClickListener() {

                // Removes the row locally whatever the delete request returns: the model leaves
                // mList and its group list, the view leaves the layout, and the checkboxes and
                // totals are recomputed.
                @Override
                public void onClick(View v) {
                    //移除商品操作
                    int q = -1;

                    //寻找当前项下标
                    for (int i = 0; i < list.size(); i++) {
                        // Matches by product id; with duplicate ids the index of the last match is
                        // used.
                        if (list.get(i).getProductId().equals(productId)) {
                            q = i;
                        }
                    }

                    //删除网络数据
                    DeleteShoppingCart(list.get(q).getProductId());
                    // mList is searched by object equality here, and list.get(q) is the same
                    // instance that was added to mList when the cart loaded.
                    mList.remove(list.get(q));
                    list.remove(q);
                    linearLayout.removeView(view);
                    // An empty group hides its group checkbox; from then on the master checkbox
                    // depends only on the other group's rows.
                    if (linearLayout.getChildCount() == 0) {
                        if(isOnline){
                            cb_online.setVisibility(View.GONE);
                        }else {
                            cb_all.setVisibility(View.GONE);
                        }
                    }

                    //刷新当前选中状态
                    refreshCurrentCheck();
                    //刷新当前数据
                    refreshCurrentData();
                }
            });

            //商品减1
            iv_product_fragment_item_sub.setOnClickListener(new View.OnClickListener() {


                // Lowers the quantity by one down to a floor of 1; at 1 the click does nothing and
                // no request is sent. The model, both text views and the coupon count change
                // before the update request, whose reply is only logged.
                @Override
                public void onClick(View v) {
                    ScanShoppinCartModel p = (ScanShoppinCartModel) view.getTag();
                    int num = p.getNum();
                    if (num > 1) {
                        num--;
                        p.setNum(num);
                        tv_product_fragment_item_number.setText(num + "");
                        tv_item_product_num.setText(num + "");
                        // For couponed items the coupon count follows the quantity, e.g. going
                        // from 3 to 2 sets the coupon count to 2 and the text to amount times 2.
                        if(p.getCouponMark()){
                            tv_product_fragment_item_coupon.setText("加赠"+p.getDeAmount()+"元优惠券*"+num);
                            p.setCouponCount(num);
                        }
                        UpdateShoppingCart(p.getProductId(), p.getNum(),p.getActId());


                        //刷新当前选中状态
                        refreshCurrentCheck();
                        //刷新当前数据
                        refreshCurrentData();
                    }
                }
            });
            //商品加1
            iv_product_fragment_item_add.setOnClickListener(new View.OnClickListener() {
                // Raises the quantity by one only within the limits tested below; the current
                // count comes from the row text, which the handlers keep equal to the model.
                @Override
                public void onClick(View v) {
                    ScanShoppinCartModel p = (ScanShoppinCartModel) view.getTag();
                    int num = Integer.parseInt(tv_product_fragment_item_number.getText().toString());
                    //判断是否达到限购数量
                    if ((p.getActTotal() <= 0 || num < p.getActSaleNum()) && num < p.getRestrictionNum()) {
                        num++;
                        p.setNum(num);
                        tv_product_fragment_item_number.setText(num + "");
                        tv_item_product_num.setText(num + "");
                        if(p.getCouponMark()){
                            tv_product_fragment_item_coupon.setText("加赠"+p.getDeAmount()+"元优惠券*"+num);
                            p.setCouponCount(num);
                        }
                        UpdateShoppingCart(p.getProductId(), p.getNum(),p.getActId());
                        //刷新当前选中状态
                        refreshCurrentCheck();
                        //刷新当前数据
                        refreshCurrentData();
                    }
                }
            });
            //整行数据
            ll_content.setOnClickListener(new View.OnClickListener() {
                // Tapping the row body toggles its checkbox, then both refresh methods run so the
                // group checkbox, master checkbox and totals match.
                @Override
                public void onClick(View v) {
                    if (shopping_car_item_cb.isChecked()) {
                        shopping_car_item_cb.setChecked(false);
                    } else {
                        shopping_car_item_cb.setChecked(true);
                    }
                    //刷新当前选中状态
                    refreshCurrentCheck();
                    //刷新当前数据
                    refreshCurrentData();
                }
            });
            view.setTag(list.get(i));
            linearLayout.addView(view);
        }
    }

    //刷新选中状态
    private void refreshCurrentCheck() {
        // A group with no rows counts as fully checked, so its group checkbox is set checked; the
        // master checkbox still needs at least one row in either group.
        boolean isOnlineCheck = true;
        //循环遍历在线支付子选中状态
        for (int d = 0; d < ll_contents_online.getChildCount(); d++) {
            //取出视图
            View view = ll_contents_online.getChildAt(d);
            //获取checkbox
            CheckBox shopping_car_item_cb = (CheckBox) view.findViewById(R.id.shopping_car_item_cb);
            // One unchecked row is enough to clear the group flag, so the loop stops there.
            if (!shopping_car_item_cb.isChecked()) {
                isOnlineCheck = false;
                break;
            }
        }
        cb_online.setChecked(isOnlineCheck);


        //循环遍历到店付款子选中状态
        boolean isAllCheck = true;
        for (int d = 0; d < ll_contents_all.getChildCount(); d++) {
            //取出视图
            View view = ll_contents_all.getChildAt(d);
            //获取checkbox
            CheckBox shopping_car_item_cb = (CheckBox) view.findViewById(R.id.shopping_car_item_cb);
            if (!shopping_car_item_cb.isChecked()) {
                isAllCheck = false;
                break;
            }
        }
        cb_all.setChecked(isAllCheck);


        // Example: two online rows both checked and no in-store rows sets cb_online, cb_all and cb
        // checked; with no rows at all cb is cleared.
        if (isOnlineCheck && isAllCheck&&(ll_contents_online.getChildCount()>0||ll_contents_all.getChildCount()>0)) {
            cb.setChecked(true);
        } else {
            cb.setChecked(false);
        }

    }

    //刷新数据
    private void refreshCurrentData() {
        //合计
        double total = 0;
        //总数
        int sum = 0;

        //循环遍历在线支付
        for (int d = 0; d < ll_contents_online.getChildCount(); d++) {
            //取出视图
            View view = ll_contents_online.getChildAt(d);
            //获取checkbox
            CheckBox shopping_car_item_cb = (CheckBox) view.findViewById(R.id.shopping_car_item_cb);
            TextView tv_item_new_price = (TextView) view.findViewById(R.id.tv_item_new_price);
            TextView tv_product_fragment_item_number = (TextView) view.findViewById(R.id.tv_product_fragment_item_number);
            // Each checked row adds price times quantity, both read from its text views; e.g. a
            // price text that parses to 12.50 with quantity 2 adds 25.0 to total and 2 to sum.
            if (shopping_car_item_cb.isChecked()) {
                total += Double.parseDouble(Utils.doubleTwo(tv_item_new_price.getText().toString())) * Integer.parseInt(tv_product_fragment_item_number.getText().toString());
                sum += Integer.parseInt(tv_product_fragment_item_number.getText().toString());
            }

        }

        //循环遍历到店付款
        for (int d = 0; d < ll_contents_all.getChildCount(); d++) {
            //取出视图
            View view = ll_contents_all.getChildAt(d);
            //获取checkbox
            CheckBox shopping_car_item_cb = (CheckBox) view.findViewById(R.id.shopping_car_item_cb);
            TextView tv_item_new_price = (TextView) view.findViewById(R.id.tv_item_new_price);
            TextView tv_product_fragment_item_number = (TextView) view.findViewById(R.id.tv_product_fragment_item_number);
            if (shopping_car_item_cb.isChecked()) {
                total += Double.parseDouble(Utils.doubleTwo(tv_item_new_price.getText().toString())) * Integer.parseInt(tv_product_fragment_item_number.getText().toString());
                sum += Integer.parseInt(tv_product_fragment_item_number.getText().toString());
            }

        }
        // Unchecked rows add nothing, so with nothing checked this writes the text for a total of
        // 0 and a sum of 0.
        tv_heji.setText("￥" + Utils.doubleTwo(total));

        tv_sum.setText(sum + "");
    }

    /**
     * Click handler for the master checkbox, the confirm button and both group checkboxes; the
     * checkbox state read in each branch is already the state after the click.
     */
    @OnClick({R.id.cb,  R.id.tv_qrxd ,R.id.cb_online,R.id.cb_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cb:
                // Copies the master state down to both group checkboxes and every row checkbox.
                cb_online.setChecked(cb.isChecked());
                cb_all.setChecked(cb.isChecked());
                if(ll_contents_online.getChildCount()>0){
                    for (int i = 0; i < ll_contents_online.getChildCount(); i++) {
                        CheckBox shopping_car_item_cb = (CheckBox) ll_contents_online.getChildAt(i).findViewById(R.id.shopping_car_item_cb);
                        shopping_car_item_cb.setChecked(cb.isChecked());
                    }
                }
                if(ll_contents_all.getChildCount()>0){
                    for (int i = 0; i < ll_contents_all.getChildCount(); i++) {
                        CheckBox shopping_car_item_cb = (CheckBox) ll_contents_all.getChildAt(i).findViewById(R.id.shopping_car_item_cb);
                        shopping_car_item_cb.setChecked(cb.isChecked());
                    }
                }

                //判断是否被选中并且计算数和数量
                if (cb.isChecked()) {
                    //合计
                    double total = 0;
                    //总数
                    int sum = 0;

                    // Here the totals come from the mList models rather than the row views, and
                    // each model's isCheck flag is set; the result matches refreshCurrentData
                    // because the handlers keep model counts and row texts equal.
                    for (int d = 0; d < mList.size(); d++) {
                        mList.get(d).isCheck = true;
                        total += Double.parseDouble(Utils.doubleTwo(mList.get(d).getUnitPrice())) * mList.get(d).getNum();
                        sum += mList.get(d).getNum();
                    }

                    tv_heji.setText("￥" + Utils.doubleTwo(total));
                    tv_sum.setText("" + sum);
                } else {
                    // Clearing writes fixed zero texts instead of recomputing.
                    tv_heji.setText("￥" + "0.00");
                    tv_sum.setText("0");
                }
                break;

            // Reads the checked unit count from tv_sum; zero shows a toast and returns, otherwise
            // the checked rows are gathered, online rows first and then in-store rows.
            case R.id.tv_qrxd://确认下单
                //判断下单数量
                if (Double.parseDouble(tv_sum.getText().toString()) == 0) {
                    //如果为0
                    //给出提示告知不能空着
                    ToastUtil.show(this, "请选择要下单的商品");
                    return;
                } else {
                    //根据选中情况显示数据
                    ArrayList<Product> list = new ArrayList<>();
                    //在线支付父布局遍历选中的商品
                    addItem(list, ll_contents_online);
                    //到店付款父布局遍历
                    addItem(list, ll_contents_all);
                    //跳转下单界面
                    Intent intent = new Intent(ShoppingCarActivity.this, ConfirmOrderActivity.class);
                    // The products reach ConfirmOrderActivity wrapped in a ProductExtra under the
                    // key ProductExtra, with the type extra set to 1.
                    ProductExtra productExtra = new ProductExtra();
                    productExtra.list = list;
                    intent.putExtra("ProductExtra", productExtra);
                    intent.putExtra("type", 1);
                    startActivity(intent);
                    break;
                }
            // Applies the online group state to its rows, then sets the master checkbox only if
            // every in-store row is checked too; unchecking the group always clears it. Totals are
            // recomputed, but refreshCurrentCheck is not called.
            case R.id.cb_online:
                if(ll_contents_online.getChildCount()>0){
                    for (int i = 0; i < ll_contents_online.getChildCount(); i++) {
                        CheckBox shopping_car_item_cb = (CheckBox) ll_contents_online.getChildAt(i).findViewById(R.id.shopping_car_item_cb);
                        shopping_car_item_cb.setChecked(cb_online.isChecked());
                    }
                }
                //判断下单方式选中情况
                if(cb_online.isChecked()){
                    boolean isCheck = true;
                    if(ll_contents_all.getChildCount()>0) {
                        for (int i = 0; i < ll_contents_all.getChildCount(); i++) {
                            CheckBox shopping_car_item_cb = (CheckBox) ll_contents_all.getChildAt(i).findViewById(R.id.shopping_car_item_cb);
                            if (!shopping_car_item_cb.isChecked()) {
                                isCheck = false;
                            }
                        }
                    }
                    if(isCheck){
                        cb.setChecked(true);
                    }else {
                        cb.setChecked(false);
                    }
                }else {
                    cb.setChecked(false);
                }

                refreshCurrentData();
                break;
            // Same as the online branch with the two groups swapped.
            case R.id.cb_all:
                if(ll_contents_all.getChildCount()>0){
                    for (int i = 0; i < ll_contents_all.getChildCount(); i++) {
                        CheckBox shopping_car_item_cb = (CheckBox) ll_contents_all.getChildAt(i).findViewById(R.id.shopping_car_item_cb);
                        shopping_car_item_cb.setChecked(cb_all.isChecked());
                    }
                }
                //判断下单方式选中情况
                if(cb_all.isChecked()){
                    boolean isCheck = true;
                    if(ll_contents_online.getChildCount()>0) {
                        for (int i = 0; i < ll_contents_online.getChildCount(); i++) {
                            CheckBox shopping_car_item_cb = (CheckBox) ll_contents_online.getChildAt(i).findViewById(R.id.shopping_car_item_cb);
                            if (!shopping_car_item_cb.isChecked()) {
                                isCheck = false;
                            }
                        }
                    }
                    if(isCheck){
                        cb.setChecked(true);
                    }else {
                        cb.setChecked(false);
                    }
                }else {
                    cb.setChecked(false);
                }

                refreshCurrentData();
                break;

        }
    }


    /**
     * Appends a Product for each checked row of linearLayout and returns how many were added; the
     * confirm branch ignores that count. The quantity comes from the row text and the other fields
     * from the tagged model.
     */
    private int addItem(ArrayList<Product> list, LinearLayout linearLayout) {
        int num = 0;
        for (int i = 0; i < linearLayout.getChildCount(); i++) {
            //取出每个view
            View view = linearLayout.getChildAt(i);
            CheckBox shopping_car_item_cb = (CheckBox) view.findViewById(R.id.shopping_car_item_cb);
            TextView tv_product_fragment_item_number = (TextView) view.findViewById(R.id.tv_product_fragment_item_number);
            if (shopping_car_item_cb.isChecked()) {
                //选中就把数据添加到集合中
                //取出添加好的数据
                ScanShoppinCartModel scanShoppinCartModel = (ScanShoppinCartModel) view.getTag();
                //新建一个对象
                Product product = new Product();
                //设置商品名称
                product.setProductName(scanShoppinCartModel.getProductName());
                //商品id
                product.setProductId(scanShoppinCartModel.getProductId());
                //设置商品单价
                product.setActPrice(scanShoppinCartModel.getUnitPrice());
                //商品数量
                product.setNum(Integer.parseInt(tv_product_fragment_item_number.getText().toString()));

                //规格
                product.setSpecifications(scanShoppinCartModel.getSpecifications());
                //花纹
                product.setTreadPattern(scanShoppinCartModel.getTreadPattern());
                //轮胎尺寸
                product.setTireSize(scanShoppinCartModel.getTireSize());
                //活动ID
                if(!TextUtils.isEmpty(scanShoppinCartModel.getActId())){
                    // The activity id is copied only when non-empty, the activity total and sold
                    // count below only when actTotal is above 0, and the coupon fields only when
                    // the coupon mark is set; otherwise those Product fields keep whatever values
                    // a new Product holds.
                    product.setActId(scanShoppinCartModel.getActId());
                }
                //活动商品
                if (scanShoppinCartModel.getActTotal() > 0) {
                    product.setActTotal(scanShoppinCartModel.getActTotal());
                    product.setActSaleNum(scanShoppinCartModel.getActSaleNum());
                }
                //单次限购数量
                product.setRestrictionNum(scanShoppinCartModel.getRestrictionNum());
                //商品图片
                product.setFristDetailImg(scanShoppinCartModel.getImgPath());
                if(scanShoppinCartModel.getCouponMark()){
                    product.setCouponMark(true);
                    product.setCouponId(scanShoppinCartModel.getCouponId());
                    product.setDeAmount(scanShoppinCartModel.getDeAmount());
                    product.setCouponCount(scanShoppinCartModel.getCouponCount());
                }
                list.add(product);
                num++;
            }
        }

        return num;
    }

    /**
     * des:获取购物车列表
     */
    private void GetScanShoppingCartList() {
        // Response handler: dismisses the loading dialog, then reads Success; on success it parses
        // Result.Data as a list of cart models, and on failure it sends the server's Message text
        // to the handler as message 2001.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                shoppingDialog.dismiss();
                MLog.i("获取购物车：", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        // Data arrives as a JSON string; an empty value or the text null shows the
                        // empty-cart layout instead of the data layout.
                        String data = jsonObject.getJSONObject("Result").getString("Data");
                        //Data有值
                        if (!TextUtils.isEmpty(data) && !data.equals("null")) {
                            //直接解析获取集合
                            List<ScanShoppinCartModel> list = gson.fromJson(data, new TypeToken<List<ScanShoppinCartModel>>() {
                            }.getType());
                            if (list != null && list.size() > 0) {
                                ll_sj.setVisibility(View.VISIBLE);
                                // mList receives every entry; each entry then goes to exactly one
                                // group list, pay method 1 to online and any other value to
                                // in-store.
                                mList.addAll(list);
                                //根据支付方式分类
                                for (ScanShoppinCartModel scanShoppinCartModel : list) {
                                    if (scanShoppinCartModel.getPayMethod() != 1) {
                                        mAllList.add(scanShoppinCartModel);
                                    } else {
                                        mOnlineList.add(scanShoppinCartModel);
                                    }
                                }
                                //如果在线支付大于0
                                if (mOnlineList.size() > 0) {
                                    cb_online.setVisibility(View.VISIBLE);
                                    initData(mOnlineList, ll_contents_online, true);
                                }
                                //如果到店付款大于0
                                if (mAllList.size() > 0) {
                                    cb_all.setVisibility(View.VISIBLE);
                                    initData(mAllList, ll_contents_all, false);
                                }
                            } else {
                                ll_gwc.setVisibility(View.VISIBLE);
                            }
                        } else {
                            ll_gwc.setVisibility(View.VISIBLE);
                        }
                    } else {
                        String strmsg = jsonObject.getString("Message");
                        Message msg = new Message();
                        msg.obj = strmsg;
                        msg.what = 2001;
                        handler.sendMessage(msg);
                    }
                } catch (JSONException e) {
                    // A malformed response is only printed; the dialog is already dismissed and
                    // neither layout is made visible.
                    e.printStackTrace();
                }
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                shoppingDialog.dismiss();
                // Only an HTTP 401 is reported, as message 1001; any other failure just closes the
                // dialog.
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                }
            }
        };
        // Without a network the dialog is not shown and no request is made, so neither the data
        // layout nor the empty-cart layout becomes visible.
        if (Utils.isNetworkAvailable(this)) {
            shoppingDialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_hint));
            shoppingDialog.show();
            String path = Urls.GetScanShoppingCartList;
            // Requests page 1 with size 999 as query parameters.
            path = path + "?Page=1&Size=999";
            MLog.i("获取购物车：", path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * des:修改购物车商品数量
     * param ProductId 单独传1个商品id
     * param num 单独传该商品数量
     */
    private void UpdateShoppingCart(String ProductId, int num,String actId) {
        // Posts ProductId and Num, plus ActId when it is non-empty, as string fields. The row and
        // model already hold the new count when this runs, and the reply is only logged.
        HashMap<String, String> map = new HashMap<>();
        //商品id
        map.put("ProductId", ProductId);
        //商品数量
        map.put("Num", num + "");
        //活动ID
        if(!TextUtils.isEmpty(actId)){
            map.put("ActId", actId);
        }
        MLog.i("修改购物车：", map.toString());
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("修改购物车：", response);
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                // A 401 goes to the handler as message 1001, which calls Utils.showBuilder.
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                }
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            HttpVolley.volleStringRequestPost(Urls.UpdateShoppingCart, map, ncbv);
        }
    }

    /**
     * des:删除购物车商品
     * param ProductId 单独传商品id
     */
    private void DeleteShoppingCart(String ProductId) {
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                MLog.i("删除购物车：", response);
            }

            @Override
            public void onMyErrorResponse(VolleyError error) {
                if (error.networkResponse != null && error.networkResponse.statusCode == 401) {
                    handler.sendEmptyMessage(1001);
                }
            }
        };
        if (Utils.isNetworkAvailable(this)) {
            String path = Urls.DeleteShoppingCart;
            // Sends the product id as the model query parameter of a GET request; the reply is
            // only logged and a 401 becomes message 1001.
            path = path + "?model=" + ProductId;
            MLog.i("删除购物车：", path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * Built with no looper argument while the activity is created, so it handles messages on that
     * thread's looper; 1001 calls Utils.showBuilder and 2001 shows the carried server text as a
     * toast.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(null, ShoppingCarActivity.this);
                    break;
                case 2001:
                    String msgStr = msg.obj.toString();
                    // An empty server message falls back to the generic network error toast.
                    if (msgStr == null || msgStr.equals("")) {
                        ToastUtil.showNetworkError(ShoppingCarActivity.this);
                    } else {
                        ToastUtil.show(ShoppingCarActivity.this, msgStr);
                    }
                    break;
            }
        }
    };
}
