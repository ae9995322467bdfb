/*
 * Walks the user through a three-step drill-down below a brand and model handed in by the caller:
 * engine displacement, then model year, then sales model. Each step is fetched from the same
 * category endpoint, with the previous pick's id sent as parentId. A successful reply moves the
 * screen forward: it swaps in the next list, turns the previous step's breadcrumb orange with the
 * chosen name, and raises showIndex. Back presses and right swipes step back one level, and
 * breadcrumb taps jump back to that level. Picking a sales model, or the confirm button, returns
 * the picks to the caller with result code 55.
 */
package com.calvilia.maxxisscan.palmeshop.activity.customer;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.activity.customer.adapter.CarDisplacementListViewAdapter;
import com.calvilia.maxxisscan.palmeshop.activity.customer.adapter.CarYearProductionListViewAdapter;
import com.calvilia.maxxisscan.palmeshop.adapter.CarModel_ListAdapter;
import com.calvilia.maxxisscan.palmeshop.bean.CarBrand;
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

/**
 * The screen's state lives in showIndex, the picked CarBrand fields and the shared downX/downY
 * touch origin. The list, breadcrumb and swipe handlers below all read and change these.
 */
public class CarDisplacementActivity extends BaseTwoActivity {


    @BindView(R.id.tv_right)
    TextView tv_right; //确认按钮

    @BindView(R.id.lv_car_displacement)
    ListView lv_car_displacement;  //排量选择列表


    @BindView(R.id.iv_car_displacement)
    ImageView iv_car_displacement;
    @BindView(R.id.tv_car_displacement)
    TextView tv_car_displacement;
    @BindView(R.id.ll_car_displacement)
    LinearLayout ll_car_displacement;


    @BindView(R.id.lv_car_year_production)
    ListView lv_car_year_production; //年份选择列表

    @BindView(R.id.iv_car_year_production)
    ImageView iv_car_year_production;
    @BindView(R.id.tv_car_year_production)
    TextView tv_car_year_production;
    @BindView(R.id.ll_car_year_production)
    LinearLayout ll_car_year_production;


    @BindView(R.id.lv_car_model)
    ListView lv_car_model; //车型选择列表

    @BindView(R.id.tv_car_model)
    TextView tv_car_model;
    @BindView(R.id.ll_car_model)
    LinearLayout ll_car_model;


    @BindView(R.id.iv_car_brand_icon)
    ImageView iv_car_brand_icon;

    @BindView(R.id.tv_car_brand_name)
    TextView tv_car_brand_name;

    @BindView(R.id.ll_car_displacement_select)
    LinearLayout ll_car_displacement_select;

    @BindView(R.id.ll_car_year_production_select)
    LinearLayout ll_car_year_production_select;

    @BindView(R.id.ll_car_model_select)
    LinearLayout ll_car_model_select;


    /**
     * Loading dialog replaced by each request. The response and error callbacks dismiss whatever
     * instance this field holds when they run.
     */
    Dialog CarBrandDialog;
    /**
     * Backing list owned by carDisplacementListViewAdapter. It is cleared and refilled in place
     * rather than replaced, so the adapter keeps seeing the same object.
     */
    List<CarBrand> carDisplacementList; //车辆排量集合.

    /**
     * carBrand and carModel come from the launching intent. The other three are filled in as the
     * user picks through the levels.
     */
    CarBrand carBrand;  //品牌
    CarBrand carModel;  //车型
    CarBrand carDisplacement; //排量
    CarBrand carYear; //年款
    CarBrand salesCars; //销售车型

    CarDisplacementListViewAdapter carDisplacementListViewAdapter;

    /**
     * Same in-place clear-and-refill rule as carDisplacementList, but for the year adapter.
     */
    List<CarBrand> carYearProductionList;
    CarYearProductionListViewAdapter carYearProductionListViewAdapter;

    /**
     * Sales models under the chosen year, shown through carModel_listAdapter and refilled in
     * place.
     */
    List<CarBrand> carBrandList;
    CarModel_ListAdapter carModel_listAdapter;

    Gson gson;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_car_displacement);
        // Binding must happen before initViews, which attaches adapters and listeners to these
        // bound views.
        ButterKnife.bind(this);
        initBaseViews();

        setTitle("请选择发动机排量");

        gson = new Gson();
        // Both extras must be present: initViews reads carBrand's image path and carModel's code
        // and name, and GetCarDisplacement uses carModel's id.
        carBrand = (CarBrand) getIntent().getSerializableExtra("carBrand");
        carModel = (CarBrand) getIntent().getSerializableExtra("carModel");

        initViews();

        // Starts the flow at level 0. Nothing else is loaded until the user taps a displacement.
        GetCarDisplacement(); //获取车辆的排量信息
    }

    /**
     * The two breadcrumb taps force showIndex to the level just above the target before calling
     * selected(). For example, setting 1 makes selected() show the displacement list again even
     * from level 2.
     */
    @OnClick({R.id.tv_right, R.id.ll_car_displacement_select, R.id.ll_car_year_production_select})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Sends back the current picks. salesCars is passed as the field holds it at this
            // moment.
            case R.id.tv_right:
                Intent intent = new Intent(CarDisplacementActivity.this, ChooseCarsActivity.class);
                intent.putExtra("carYear", carYear);
                intent.putExtra("carDisplacement", carDisplacement);
                intent.putExtra("carModel", carModel);
                intent.putExtra("salesCars", salesCars);
                // setResult only hands this intent's extras to the caller's result callback; the
                // named target class is not started here.
                setResult(55, intent);
                finish();
                break;
            case R.id.ll_car_displacement_select:
                showIndex = 1;
                selected();
                break;
            case R.id.ll_car_year_production_select:
                showIndex = 2;
                selected();
                break;
        }
    }


    Animation animationInRight; //从右边进入
    Animation animationOutRight; //从右边出去
    Animation hidden; //隐藏
    Animation show; //显示

    /**
     * Sets up the three lists and their swipe and click handlers, then shows the brand icon and
     * model label in the header. Needs carBrand and carModel to be set already.
     */
    private void initViews() {
        animationInRight = AnimationUtils.loadAnimation(this, R.anim.slide_in_right);
        hidden = AnimationUtils.loadAnimation(this, R.anim.hidden);
        show = AnimationUtils.loadAnimation(this, R.anim.show);
        animationOutRight = AnimationUtils.loadAnimation(this, R.anim.slide_out_right);

        //排量
        carDisplacementList = new ArrayList<>();
        // The adapter gets the same list instance that the response handler later clears and
        // refills.
        carDisplacementListViewAdapter = new CarDisplacementListViewAdapter(this, carDisplacementList);
        lv_car_displacement.setAdapter(carDisplacementListViewAdapter);
        lv_car_displacement.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Picking a displacement only records it and starts the year request. The screen
                // changes level only if that request succeeds.
                carDisplacement = carDisplacementList.get(i);
                GetCarInfoCateByName(); //获取车辆年款信息
            }
        });

        //年款
        carYearProductionList = new ArrayList<>();
        carYearProductionListViewAdapter = new CarYearProductionListViewAdapter(this, carYearProductionList);
        lv_car_year_production.setAdapter(carYearProductionListViewAdapter);

        // Detects a right swipe on the year list and steps back one level. The coordinates are
        // shared with the other touch handlers through the downX/downY fields.
        lv_car_year_production.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // upX and upY reset to 0 on every event, so the swipe test below can only pass on
                // ACTION_UP. On other events upX - downX is zero or negative.
                float upX = 0;
                float upY = 0;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_OUTSIDE:
                        break;
                    case MotionEvent.ACTION_UP:
                        upX = event.getRawX();
                        upY = event.getRawY();
                        break;
                }
                // Right swipe test. Down at (50, 300) and up at (200, 310) gives 150 > 100 and 10
                // < 20, so it steps back and consumes the event. Up at (200, 340) gives 40, which
                // fails. The vertical check is signed, so any upward drift also passes.
                if ((upX - downX) > 100 && (upY - downY) < 20) {
                    selected();
                    return true;
                }
                return false;
            }
        });
        lv_car_year_production.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                carYear = carYearProductionList.get(i);
                // Starts the sales-model request. The request path itself is built from carYear's
                // id.
                getListCarModel(carBrand.getCarInfoCateId()); //获取年款下的销售车型
            }
        });


        //车型
        carBrandList = new ArrayList<>();
        carModel_listAdapter = new CarModel_ListAdapter(this,carBrandList);
        lv_car_model.setAdapter(carModel_listAdapter);
        // Same right-swipe back gesture as the year list, using the same thresholds and shared
        // touch origin.
        lv_car_model.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                float upX = 0;
                float upY = 0;
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        downX = event.getRawX();
                        downY = event.getRawY();
                        break;
                    case MotionEvent.ACTION_MOVE:
                        break;
                    case MotionEvent.ACTION_OUTSIDE:
                        break;
                    case MotionEvent.ACTION_UP:
                        upX = event.getRawX();
                        upY = event.getRawY();
                        break;
                }
                if ((upX - downX) > 100 && (upY - downY) < 20) {
                    selected();

                    return true;
                }
                return false;
            }
        });

        // Tapping a sales model ends the flow at once. The tapped item is sent directly instead of
        // being stored in salesCars first.
        lv_car_model.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //返回选择的信息
                Intent intent = new Intent(CarDisplacementActivity.this, ChooseCarsActivity.class);
                intent.putExtra("carYear", carYear);
                intent.putExtra("carDisplacement", carDisplacement);
                intent.putExtra("carModel", carModel);
                intent.putExtra("salesCars", carBrandList.get(i)); //选中的车型.
                // Same result code 55 as the confirm button, so the caller sees one result shape
                // from both exits.
                setResult(55, intent);
                finish();

            }
        });


        // The image URL is the shop base URL plus the brand's relative path. A 10% thumbnail shows
        // first, a placeholder appears while loading, and a broken-image drawable appears on
        // failure.
        Glide.with(this).load(Urls.BASE_SHOP + carBrand.getImgPath()).thumbnail(0.1f)
                .apply(new RequestOptions().centerCrop().placeholder(R.drawable.__picker_ic_photo_black_48dp).error(R.drawable.__picker_ic_broken_image_black_48dp))
                .into(iv_car_brand_icon);

        // Header label reads as "code-name" from the model passed in, for example "A4-Audi A4"
        // style text.
        tv_car_model.setText(carModel.getCateCode() + "-" + carModel.getCateName());
    }


    /**
     * Main-thread handler for request results. The message codes used here are 1001 show dialog,
     * 2001 error text, and 3001 displacement list JSON.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001:
                    Utils.showBuilder(CarBrandDialog, CarDisplacementActivity.this);
                    break;
                // An empty server message falls back to the generic network-error toast; otherwise
                // the server's own text is shown.
                case 2001:
                    String msgStr = msg.obj.toString();
                    if (msgStr == null || msgStr.equals("")) {
                        ToastUtil.showNetworkError(CarDisplacementActivity.this);
                    } else {
                        ToastUtil.show(CarDisplacementActivity.this, msgStr);
                    }
                    break;
                // Parses the Result array into CarBrand objects and refreshes level 0 in place.
                // Visibility and showIndex are not changed because the displacement list is
                // already on screen.
                case 3001: //获取车辆排量返回信息
                    String result = msg.obj.toString();
                    List<CarBrand> cmlist = gson.fromJson(result, new TypeToken<List<CarBrand>>() {
                    }.getType());
                    carDisplacementList.clear();
                    carDisplacementList.addAll(cmlist);
                    carDisplacementListViewAdapter.notifyDataSetChanged();
                    break;


            }
        }
    };
    /**
     * Shared by onTouchEvent and both list touch listeners. Each ACTION_DOWN overwrites the origin
     * used by the next ACTION_UP, whichever view receives it.
     */
    float downX = 0;
    float downY = 0;
    /**
     * 触摸事件,向右滑动则回退到上一级选择
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Same zero-reset trick as the list listeners, but this one checks only horizontal travel:
        // down at x=40 and up at x=160 steps back. It always still passes the event to super.
        float upX = 0;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getRawX();
                break;

            case MotionEvent.ACTION_MOVE:

                break;
            case MotionEvent.ACTION_UP:
                upX = event.getRawX();
                break;
        }
        if ((upX - downX) > 100) {
            selected();
        }
        return super.onTouchEvent(event);
    }


    /**
     * Current level: 0 means the displacement list, 1 means the year list, 2 means the sales-model
     * list. It is raised only by successful responses or breadcrumb taps, and lowered by
     * selected() and onBackPressed().
     */
    int showIndex = 0;

    /**
     * 返回时逐级退回上一步选择
     */
    @Override
    public void onBackPressed() {
        // Back steps up one level at a time. Only level 0 leaves the screen.
        switch (showIndex) {
            case 0:
                super.onBackPressed();
                break;
            // Slides the year panel out and brings back the displacement list. The breadcrumb
            // reset is delayed 150 ms, matching the forward transition. Its left margin set
            // earlier is left as it is.
            case 1:
                setTitle("请选择发动机排量");
                ll_car_year_production.startAnimation(animationOutRight);
                ll_car_year_production.setVisibility(View.GONE);

                //显示排量列表
                lv_car_displacement.startAnimation(show);
                lv_car_displacement.setVisibility(View.VISIBLE);
                showIndex = 0;

                // Restores the displacement breadcrumb to its prompt, in gray with the tick icon
                // hidden. This is the reverse of what GetCarInfoCateByName sets.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tv_car_displacement.setText("请选择发动机排量");
                        tv_car_displacement.setTextColor(getResources().getColor(R.color.text_gray_6));
                        iv_car_displacement.setVisibility(View.GONE);
                    }
                }, 150);
                break;
            // Slides the sales-model panel out and redisplays the year list, then resets the year
            // breadcrumb after the same 150 ms delay.
            case 2:
                setTitle("请选择年款");
                ll_car_model.startAnimation(animationOutRight);
                ll_car_model.setVisibility(View.GONE);

                //显示生产年款列表
                lv_car_year_production.startAnimation(show);
                lv_car_year_production.setVisibility(View.VISIBLE);
                showIndex = 1;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tv_car_year_production.setText("请选择年款");
                        tv_car_year_production.setTextColor(getResources().getColor(R.color.text_gray_6));
                        iv_car_year_production.setVisibility(View.GONE);
                    }
                }, 150);
                break;

        }
    }


    /**
     * 根据showIndex回退到上一级选择
     */
    private void selected() {
        // At level 0 nothing matches, so a swipe on the first list does nothing.
        switch (showIndex) {
            case 1:

                setTitle("请选择发动机排量");
                // Unlike onBackPressed, this also hides the sales-model panel, because a
                // displacement breadcrumb tap can reach this case from level 2 with that panel
                // still open.
                ll_car_model.setVisibility(View.GONE);
                ll_car_year_production.startAnimation(animationOutRight);
                ll_car_year_production.setVisibility(View.GONE);

                //显示排量列表
                lv_car_displacement.startAnimation(show);
                lv_car_displacement.setVisibility(View.VISIBLE);
                showIndex = 0;

                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tv_car_displacement.setText("请选择发动机排量");
                        tv_car_displacement.setTextColor(getResources().getColor(R.color.text_gray_6));
                        iv_car_displacement.setVisibility(View.GONE);
                    }
                }, 150);


                break;
            case 2:
                setTitle("请选择年款");
                ll_car_model.startAnimation(animationOutRight);
                ll_car_model.setVisibility(View.GONE);

                //显示生产年款列表
                lv_car_year_production.startAnimation(show);
                lv_car_year_production.setVisibility(View.VISIBLE);
                showIndex = 1;
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        tv_car_year_production.setText("请选择年款");
                        tv_car_year_production.setTextColor(getResources().getColor(R.color.text_gray_6));
                        iv_car_year_production.setVisibility(View.GONE);
                    }
                }, 150);
                break;
        }

    }


    /**
     * 获取车辆排量信息
     */
    private void GetCarDisplacement() {
        // Requests the displacement children of carModel. The success path hands the raw Result
        // string to the handler as 3001, and a server-side failure goes to the handler as 2001.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                // The dialog is dismissed before parsing, so a JSON error below only prints a
                // stack trace and leaves the list unchanged.
                CarBrandDialog.dismiss();
                MLog.i("获取车辆排量信息返回：" + response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The reply is expected as an object with Success, plus Result on success or
                    // Message on failure. A missing key throws JSONException and is swallowed
                    // below.
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        //成功
                        String result = jsonObject.getString("Result");

                        Message msg = new Message();
                        msg.obj = result;
                        msg.what = 3001;
                        handler.sendMessage(msg);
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
                CarBrandDialog.dismiss();
                ToastUtil.showNetworkError(CarDisplacementActivity.this);
            }
        };


        // With no network, no dialog is shown and no request is sent, so the user gets no feedback
        // on this path.
        if (Utils.isNetworkAvailable(CarDisplacementActivity.this)) {
            CarBrandDialog = Utils.createLoadingDialog(CarDisplacementActivity.this, getString(R.string.app_dialog_hint));
            CarBrandDialog.show();
            String path = Urls.GetCarInfoCateById;
            // The displacement list is the set of category children whose parentId is the chosen
            // model's id.
            path += "?parentId=" + carModel.getCarInfoCateId();
            // The handler is passed along with the callback. Its message codes are the ones
            // handled above.
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }

    /**
     * 获取排量下的年款
     */
    private void GetCarInfoCateByName() {
        // Requests the year children of the chosen displacement. On success it parses the list,
        // moves the screen to level 1, and updates the breadcrumb row.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                CarBrandDialog.dismiss();
                MLog.i("获取车辆年份信息返回：" + response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        //成功
                        String result = jsonObject.getString("Result");
                        // Unlike the displacement request, the list is parsed and applied right
                        // here in the callback instead of through the handler.
                        List<CarBrand> cmlist = gson.fromJson(result, new TypeToken<List<CarBrand>>() {
                        }.getType());
                        carYearProductionList.clear();
                        carYearProductionList.addAll(cmlist);
                        carYearProductionListViewAdapter.notifyDataSetChanged();

                        // The year panel slides in from the right while the displacement list
                        // fades out. The two panels swap places in the same step.
                        setTitle("请选择生产年份");
                        ll_car_year_production.startAnimation(animationInRight);
                        ll_car_year_production.setVisibility(View.VISIBLE);
                        lv_car_year_production.setVisibility(View.VISIBLE);
                        //隐藏排量列表
                        lv_car_displacement.startAnimation(hidden);
                        lv_car_displacement.setVisibility(View.GONE);

                        // After 150 ms the displacement breadcrumb shows the chosen name in orange
                        // with its icon.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tv_car_displacement.setText(carDisplacement.getCateName());
                                tv_car_displacement.setTextColor(getResources().getColor(R.color.orange));
                                iv_car_displacement.setVisibility(View.VISIBLE);
                            }
                        }, 150);

                        // Shifts the year breadcrumb right by the displacement breadcrumb's
                        // measured width, so it sits after it. For example, a 180 px crumb gives a
                        // left margin of 180. This runs at 220 ms, after the 150 ms label change.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_car_year_production_select.getLayoutParams(); //取控件当前的布局参数
                                layoutParams.setMargins(ll_car_displacement_select.getMeasuredWidth(), 0, 0, 0);// 控件的布局就设置好了
                                ll_car_year_production_select.setLayoutParams(layoutParams); //使设置好的布局参数应用到控件
                            }
                        }, 220);

                        // Raised only once the year list is in place, so the back gesture never
                        // targets a level that failed to load.
                        showIndex = 1;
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
                CarBrandDialog.dismiss();
                ToastUtil.showNetworkError(CarDisplacementActivity.this);
            }
        };


        if (Utils.isNetworkAvailable(CarDisplacementActivity.this)) {
            CarBrandDialog = Utils.createLoadingDialog(CarDisplacementActivity.this, getString(R.string.app_dialog_hint));
            CarBrandDialog.show();
            String path = Urls.GetCarInfoCateById;
            // Years are the children of the chosen displacement's category id.
            path += "?parentId=" + carDisplacement.getCarInfoCateId();
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }


    /**
     * 获取所选年款下的销售车型
     */
    private void getListCarModel(String cateId) {
        // Requests the sales models under the chosen year. On success it moves the screen to level
        // 2 and places the year breadcrumb, mirroring GetCarInfoCateByName one level deeper.
        NetCallBackVolley ncbv = new NetCallBackVolley() {
            @Override
            public void onMyRespone(String response) {
                CarBrandDialog.dismiss();
                MLog.i("获取销售车型：" + response);

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
                        //成功
                        String result = jsonObject.getString("Result");

                        // Refills carBrandList in place so carModel_listAdapter keeps the same
                        // backing list.
                        List<CarBrand> cmlist = gson.fromJson(result, new TypeToken<List<CarBrand>>() {
                        }.getType());
                        carBrandList.clear();
                        carBrandList.addAll(cmlist);
                        carModel_listAdapter.notifyDataSetChanged();

                        setTitle("请选择销售车型");
                        ll_car_model.startAnimation(animationInRight);
                        ll_car_model.setVisibility(View.VISIBLE);
                        //隐藏年款列表
                        lv_car_year_production.startAnimation(hidden);
                        lv_car_year_production.setVisibility(View.GONE);

                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                tv_car_year_production.setText(carYear.getCateName());
                                tv_car_year_production.setTextColor(getResources().getColor(R.color.orange));
                                iv_car_year_production.setVisibility(View.VISIBLE);
                            }
                        }, 150);

                        // The sales-model breadcrumb's left margin is the sum of the two earlier
                        // crumbs' measured widths. For example, 180 + 120 gives 300 px, which
                        // places it after both.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) ll_car_model_select.getLayoutParams(); //取控件当前的布局参数
                                layoutParams.setMargins(ll_car_displacement_select.getMeasuredWidth() + ll_car_year_production_select.getMeasuredWidth(), 0, 0, 0);// 控件的布局就设置好了
                                ll_car_model_select.setLayoutParams(layoutParams); //使设置好的布局参数应用到控件
                            }
                        }, 220);
                        // Marks level 2, which onBackPressed and selected() use to slide this
                        // panel back out.
                        showIndex = 2;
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
                CarBrandDialog.dismiss();
                ToastUtil.showNetworkError(CarDisplacementActivity.this);
            }
        };
        if (Utils.isNetworkAvailable(CarDisplacementActivity.this)) {
            CarBrandDialog = Utils.createLoadingDialog(CarDisplacementActivity.this, getString(R.string.app_dialog_hint));
            CarBrandDialog.show();
            String path = Urls.GetCarInfoCateById;
            // The request path uses the chosen year's category id as parentId.
            path += "?parentId=" + carYear.getCarInfoCateId();
            MLog.i("获取销售车型：" + path);
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }
    }


}
