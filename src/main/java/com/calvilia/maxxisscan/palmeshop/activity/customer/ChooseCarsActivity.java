/*
 * Lets the user pick a car series and model under a brand that arrives in the "carBrand" extra.
 * onCreate reads the brand, starts a GET for that brand's models and then builds the header and an
 * ExpandableListView. The network callback posts the JSON to a Handler, which groups the models by
 * category code into carsMap and titleList, the two collections the adapter shares. Tapping a
 * model opens CarDisplacementActivity with request 55. Its forwarded selection, or the skip
 * button's empty one, goes back to the caller with result code 2, and this screen closes.
 */
package com.calvilia.maxxisscan.palmeshop.activity.customer;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.activity.customer.adapter.ChooseCarsListViewAdapter;
import com.calvilia.maxxisscan.palmeshop.bean.CarBrand;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChooseCarsActivity extends BaseTwoActivity {
    @BindView(R.id.iv_car_brand_icon)
    ImageView iv_car_brand_icon;
    @BindView(R.id.tv_car_brand_name)
    TextView tv_car_brand_name;
    @BindView(R.id.elv_choose_cars)
    ExpandableListView elv_choose_cars;//车系、车型
    @BindView(R.id.tv_right)
    TextView tv_right;//不选车系车型按钮

    /**
     * Keyed by category code, and each value keeps the models in response order; titleList holds
     * the same keys in first-seen order and gives the group positions, so the two must always be
     * changed together.
     */
    Map<String, List<CarBrand>> carsMap;//创建一个汽车车型Map集合
    List<String> titleList;
    ChooseCarsListViewAdapter chooseCarsListViewAdapter;//创建汽车车型自定义ExpandableListView适配器
    CarBrand carBrand;
    /**
     * The model last tapped in the list, passed on to CarDisplacementActivity.
     */
    CarBrand carModel;

    Gson gson;

    /**
     * Created only when the network check passes, and both callbacks dismiss it, so it exists by
     * the time either callback runs.
     */
    Dialog CarModelDialog;//选择车系请求提示框

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_cars);
        ButterKnife.bind(this);
        gson = new Gson();
        initBaseViews();
        setTitle("选择车型");

        // The "carBrand" extra must be present, because the request below and initViews read from
        // it straight away.
        carBrand = (CarBrand) getIntent().getSerializableExtra("carBrand");
        // The request starts before initViews creates carsMap; results reach carsMap only through
        // a Handler message, which runs on the main thread after onCreate has returned.
        getListCarModel(carBrand.getCarInfoCateId());
        initViews();
    }

    private void initViews() {
        Glide.with(this)
                .load(Urls.BASE_SHOP+carBrand.getImgPath())
                .thumbnail(0.1f)
                .apply(new RequestOptions()
                        .centerCrop()
                        .placeholder(R.drawable.__picker_ic_photo_black_48dp)
                        .error(R.drawable.__picker_ic_broken_image_black_48dp))
                .into(iv_car_brand_icon);
        tv_car_brand_name.setText(carBrand.getCateName());

        carsMap =new HashMap<>();//创建一个汽车车型Map集合
        titleList = new ArrayList<String>();
        // The adapter gets these same references, so filling them later and calling
        // notifyDataSetChanged updates the list without a new adapter.
        chooseCarsListViewAdapter = new ChooseCarsListViewAdapter(this, carsMap,titleList);
        elv_choose_cars.setAdapter(chooseCarsListViewAdapter);
        elv_choose_cars.setGroupIndicator(null);//取消图标
        elv_choose_cars.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView expandableListView, View view, int i, int i1, long l) {//监听车系跳转下个页面选择车型规格
                // Group position i indexes titleList to get the category code, and child position
                // i1 indexes that code's list in carsMap, the order the handler built.
                carModel = carsMap.get(titleList.get(i)).get(i1);
                Intent intent = new Intent(ChooseCarsActivity.this,CarDisplacementActivity.class);
                intent.putExtra("carBrand",carBrand);
                intent.putExtra("carModel",carModel);
                // Request code 55 starts the next step of the selection; its answer is handled in
                // onActivityResult.
                startActivityForResult(intent,55);
                return true;
            }
        });

        tv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All four extras are null, so the caller receives result 2 with no series or
                // model chosen.
                CarBrand carYear = null; //年款
                CarBrand carDisplacement = null;//排量
                CarBrand carModel = null;//车系
                CarBrand salesCars = null;

                // The class on this Intent starts nothing; setResult only hands these extras to
                // whichever activity started this one.
                Intent intent = new Intent(ChooseCarsActivity.this, CarBrandSortActivity.class);//数据回传并关闭
                intent.putExtra("carYear",carYear);
                intent.putExtra("carDisplacement",carDisplacement);
                intent.putExtra("carModel",carModel);
                intent.putExtra("salesCars",salesCars);

                ChooseCarsActivity.this.setResult(2,intent);
                ChooseCarsActivity.this.finish();
            }
        });
    }

    /**
     * 获取车系车型列表
     */
    private void getListCarModel(String carBrandId){
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                // Dismissing first closes the dialog on both branches, and also when parsing below
                // throws.
                CarModelDialog.dismiss();
                MLog.i("获取车系车型："+response);
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    // A missing "Success" key throws JSONException, which only prints a stack
                    // trace, so the user sees no message.
                    Boolean status = jsonObject.getBoolean("Success");
                    if(status){
                        // The model list travels to the handler as text and is parsed there by
                        // Gson into CarBrand objects.
                        String result = jsonObject.getString("Result");
                        Message msg =new Message();
                        msg.obj =result;
                        msg.what = 3001;
                        handler.sendMessage(msg);
                    }else{
                        String strmsg = jsonObject.getString("Message");
                        Message msg =new Message();
                        msg.obj =strmsg;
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
                CarModelDialog.dismiss();
                ToastUtil.showNetworkError(ChooseCarsActivity.this);
            }
        };

        // With no network nothing is sent and no dialog or toast appears, so the list stays empty.
        if (Utils.isNetworkAvailable(this)) {
            CarModelDialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_hint));
            CarModelDialog.show();

            String path = Urls.GetCarModelByBrandId;
            // The brand id is appended to the query string as is.
            path += "?brandID="+carBrandId;
            MLog.i("获取车系车型：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv,handler);
        }
    }

    /**
     * Codes 2001 and 3001 are posted by the callback in getListCarModel; nothing in this class
     * posts 1001, and this handler leaves the class only through the HttpVolley call.
     */
    Handler handler = new Handler(){//利用消息机制处理网络请求结果
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1001:
                    Utils.showBuilder(CarModelDialog, ChooseCarsActivity.this);
                    break;
                case 2001:
                    String msgStr = msg.obj.toString();
                    // An empty server message falls back to the generic network-error toast.
                    if(msgStr != null && !msgStr.equals("") ){
                        ToastUtil.show(ChooseCarsActivity.this, msgStr);
                    }else{
                        ToastUtil.showNetworkError(ChooseCarsActivity.this);
                    }
                    break;
                case 3001:
                    String result = msg.obj.toString();
                    Type type = new TypeToken<List<CarBrand>>() {}.getType();
                    List<CarBrand> cmlist =gson.fromJson(result, type);
                    // Example: codes A, B, A in that order give titleList [A, B], with A holding
                    // the first and third models and B the second.
                    for(int i=0;i<cmlist.size();i++){
                        if(!carsMap.containsKey(cmlist.get(i).getCateCode())){
                            List<CarBrand> carBrands=new ArrayList<CarBrand>();
                            carBrands.add(cmlist.get(i));
                            carsMap.put(cmlist.get(i).getCateCode(), carBrands);//添加到Map中
                            titleList.add(cmlist.get(i).getCateCode());
                        }else{
                            carsMap.get(cmlist.get(i).getCateCode()).add(cmlist.get(i));
                        }
                    }
                    if(chooseCarsListViewAdapter!=null){
                        chooseCarsListViewAdapter.notifyDataSetChanged();
                    }
                    // Every group is expanded so all models are visible without tapping a header.
                    for(int i=0;i<titleList.size();i++){
                        elv_choose_cars.expandGroup(i);    //默认显示
                    }
                    break;

            }
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result without data is ignored, and this screen stays open.
        if(data!=null){
            switch (resultCode) {
                // This switch checks the result code, not the request code, so the child must
                // finish with result 55 for its choice to be forwarded.
                case 55:
                    CarBrand carYear = (CarBrand) data.getSerializableExtra("carYear"); //年款
                    CarBrand carDisplacement = (CarBrand) data.getSerializableExtra("carDisplacement");//排量
                    CarBrand carModel = (CarBrand) data.getSerializableExtra("carModel");//车系
                    CarBrand salesCars = (CarBrand) data.getSerializableExtra("salesCars");


                    // Same shape as the skip button's result, but carrying the year, displacement,
                    // series and sales-car choices made downstream.
                    Intent intent = new Intent(ChooseCarsActivity.this, CarBrandSortActivity.class);//数据回传并关闭
                    intent.putExtra("carYear",carYear);
                    intent.putExtra("carDisplacement",carDisplacement);
                    intent.putExtra("carModel",carModel);
                    intent.putExtra("salesCars",salesCars);

                    ChooseCarsActivity.this.setResult(2,intent);
                    ChooseCarsActivity.this.finish();

                    break;
                default:
                    break;
            }
        }
    }
}
