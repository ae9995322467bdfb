/*
 * Shows a searchable, letter-indexed list of car brands loaded from the server, plus a grid of up
 * to ten hot brands, and passes the car details picked in ChooseCarsActivity back to the screen
 * that opened it. onCreate reads the integer extra type, builds the views and calls
 * getCarBrandList. The Volley callback turns the reply into handler messages. Case 3001 fills
 * hotList, runs filledData to set sort letters, sorts with PinyinComparator and installs a new
 * SortAdapter. Filter text and SideBar touches then work against that adapter and SourceDateList.
 * Tapping a brand stores it in carBrand and opens ChooseCarsActivity; onActivityResult maps type
 * to a result code, returns the choices and finishes.
 */
package com.calvilia.maxxisscan.palmeshop.activity.customer;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.calvilia.maxxisscan.R;
import com.calvilia.maxxisscan.palmeshop.activity.base.BaseTwoActivity;
import com.calvilia.maxxisscan.palmeshop.activity.customer.adapter.CarBrandHotGridViewAdapter;
import com.calvilia.maxxisscan.palmeshop.activity.receptioncar.VehicleConditionCheckActivity;
import com.calvilia.maxxisscan.palmeshop.bean.CarBrand;
import com.calvilia.maxxisscan.utils.MLog;
import com.calvilia.maxxisscan.utils.ToastUtil;
import com.calvilia.maxxisscan.utils.Utils;
import com.calvilia.maxxisscan.utils.sortlistutil.CharacterParser;
import com.calvilia.maxxisscan.utils.sortlistutil.ClearEditText;
import com.calvilia.maxxisscan.utils.sortlistutil.PinyinComparator;
import com.calvilia.maxxisscan.utils.sortlistutil.SideBar;
import com.calvilia.maxxisscan.utils.sortlistutil.SortAdapter;
import com.calvilia.maxxisscan.utils.utilNet.HttpVolley;
import com.calvilia.maxxisscan.utils.utilNet.NetCallBackVolley;
import com.calvilia.maxxisscan.utils.utilNet.Urls;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车辆品牌
 * type 决定返回的页面和结果码
 */
public class CarBrandSortActivity extends BaseTwoActivity {

    private ListView sortListView;
    private SideBar sideBar;
    private TextView dialog;
    /**
     * Null until the first successful load in case 3001, so the SideBar listener and filterData
     * both check it before use.
     */
    private SortAdapter adapter;
    private ClearEditText mClearEditText;
    private CharacterParser characterParser;
    /**
     * Full brand list with sort letters, kept sorted; filterData filters from it, and with an
     * empty filter hands this very list to the adapter.
     */
    private List<CarBrand> SourceDateList;
    private PinyinComparator pinyinComparator;
    /**
     * Brand last tapped in either list; onActivityResult puts it into the returned intent, so it
     * must be set before ChooseCarsActivity returns.
     */
    CarBrand carBrand;
    CarBrandHotGridViewAdapter carBrandHotGridViewAdapter;
    /**
     * First ten brands in server order, taken before sorting; the grid adapter holds this same
     * list object, so case 3001 clears and refills it rather than replacing it.
     */
    List<CarBrand> hotList;
    GridView gv_car_brand_hot;
    /**
     * Caller's mode from the intent extra, default 0; values 1 to 5 pick the result code and
     * target class in onActivityResult.
     */
    int type;
    /**
     * Loading dialog created for each request in getCarBrandList and dismissed by both network
     * callbacks.
     */
    Dialog CarBrandDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up its views by id.
        setContentView(R.layout.activity_car_brand_sort);
        type = getIntent().getIntExtra("type", 0);
        initTitle();
        initViews();
    }

    private void initTitle() {
        initBaseViews();
        setTitle("车辆品牌");
    }

    private void initViews() {
        // 实例化汉字转拼音类
        SourceDateList = new ArrayList<>();
        characterParser = CharacterParser.getInstance();

        pinyinComparator = new PinyinComparator();

        sideBar = (SideBar) findViewById(R.id.sidrbar);
        dialog = (TextView) findViewById(R.id.dialog);
        sideBar.setTextView(dialog);

        // 设置右侧触摸监听
        sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {

            @Override
            public void onTouchingLetterChanged(String s) {
                // Touches that come before the brand list has loaded have nothing to scroll.
                if (adapter == null) {
                    return;
                }
                // 该字母首次出现的位置
                int position = adapter.getPositionForSection(s.charAt(0));
                // A result of -1 is skipped, which leaves the list where it is.
                if (position != -1) {
                    sortListView.setSelection(position);
                }

            }
        });
        sortListView = (ListView) findViewById(R.id.country_lvcountry);
        sortListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //这里要利用adapter.getItem(position)来获取当前position所对应的对象
                carBrand = (CarBrand) parent.getAdapter().getItem(position);
                Intent intent = new Intent(CarBrandSortActivity.this, ChooseCarsActivity.class);
                intent.putExtra("carBrand", carBrand);
                // Request code 2; onActivityResult checks only the result code, not this request
                // code.
                startActivityForResult(intent, 2);
            }
        });
        // Called before hotList is created below. This still works because replies reach the lists
        // through handler messages, and the main thread handles those only after onCreate returns.
        getCarBrandList();
        mClearEditText = (ClearEditText) findViewById(R.id.filter_edit);

        mClearEditText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // 当输入框里面的值为空，更新为原来的列表，否则为过滤数据列表
                filterData(s.toString());
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // 热门车辆品牌
        hotList = new ArrayList<>();
        gv_car_brand_hot = (GridView) findViewById(R.id.gv_car_brand_hot);
        carBrandHotGridViewAdapter = new CarBrandHotGridViewAdapter(this, hotList);
        gv_car_brand_hot.setAdapter(carBrandHotGridViewAdapter);
        gv_car_brand_hot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Grid positions index hotList directly, since the grid adapter is built on that
                // list.
                carBrand = hotList.get(i);
                Intent intent = new Intent(CarBrandSortActivity.this, ChooseCarsActivity.class);
                intent.putExtra("carBrand", hotList.get(i));
                startActivityForResult(intent, 2);
            }
        });
    }

    /**
     * Created when the activity is constructed, so it handles messages on the main thread; every
     * UI change caused by the network reply goes through it.
     */
    Handler handler = new Handler() {
        @SuppressWarnings("unchecked")
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1001: // Loding框
                    Utils.showBuilder(CarBrandDialog, CarBrandSortActivity.this);
                    break;
                case 2001:
                    // 2001 carries the server's Message text; an empty text falls back to the
                    // generic network error toast.
                    String msgStr = msg.obj.toString();
                    if ((msgStr == null) || msgStr.equals("")) {
                        ToastUtil.showNetworkError(CarBrandSortActivity.this);
                    } else {
                        ToastUtil.show(CarBrandSortActivity.this, msgStr);
                    }
                    break;
                case 3001:
                    String result = msg.obj.toString();
                    Gson gson = new Gson();
                    // Result is parsed as a JSON array of CarBrand. A null parse, for example from
                    // a JSON null Result, becomes an empty list so the steps below can run.
                    SourceDateList = gson.fromJson(result, new TypeToken<List<CarBrand>>() {
                    }.getType());
                    if (SourceDateList == null) {
                        SourceDateList = new ArrayList<>();
                    }

                    hotList.clear();
                    // Hot brands are the first ten in server order: 25 brands gives items 0 to 9,
                    // while 7 brands gives all 7.
                    if (SourceDateList.size() > 10) {
                        for (int i = 0; i < 10; i++) {
                            hotList.add(SourceDateList.get(i));
                        }
                    } else {
                        hotList.addAll(SourceDateList);
                    }

                    carBrandHotGridViewAdapter.notifyDataSetChanged();

                    // Replaces the parsed list with copies that carry sort letters; hotList still
                    // holds the parsed objects, which get no sort letter here.
                    SourceDateList = filledData(SourceDateList);

                    // 根据a-z进行排序源数据
                    if (SourceDateList != null) {
                        Collections.sort(SourceDateList, pinyinComparator);
                        // A new adapter is made on each load and replaces any filtered view; text
                        // already in the filter box is not applied again.
                        adapter = new SortAdapter(CarBrandSortActivity.this, SourceDateList);
                        sortListView.setAdapter(adapter);
                    }
                    break;
            }
        }
    };


    private void getCarBrandList() {
        NetCallBackVolley ncbv = new NetCallBackVolley() {

            @Override
            public void onMyRespone(String response) {
                // Dismissed first so the dialog closes whatever the reply holds, including replies
                // that fail to parse below.
                CarBrandDialog.dismiss();
                MLog.i("获取车辆品牌信息返回：" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Success chooses between Result (case 3001) and Message (case 2001); a
                    // missing key throws JSONException, which is only printed.
                    Boolean status = jsonObject.getBoolean("Success");
                    if (status) {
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
                ToastUtil.showNetworkError(CarBrandSortActivity.this);
            }
        };
        // Without a network nothing is requested, no dialog appears, and both lists stay empty.
        if (Utils.isNetworkAvailable(this)) {
            CarBrandDialog = Utils.createLoadingDialog(this, getString(R.string.app_dialog_hint));
            CarBrandDialog.show();
            String path = Urls.GetCarInfoCateByName;
            path = path + "?name=品牌";
            MLog.i("获取车辆品牌信息:" + path);
            // The handler is passed along with the callback; the callback posts its own results to
            // the same handler.
            HttpVolley.volleStringRequestGetString(path, ncbv, handler);
        }

    }

    /**
     * 为ListView填充数据
     */
    private List<CarBrand> filledData(List<CarBrand> date) {
        // Builds new CarBrand copies field by field instead of editing the inputs, then adds the
        // sort letter; input order is kept, and the caller does the sorting.
        List<CarBrand> mSortList = new ArrayList<CarBrand>();

        for (int i = 0; i < date.size(); i++) {
            CarBrand sortModel = new CarBrand();
            sortModel.setParentId(date.get(i).getParentId());
            sortModel.setCateName(date.get(i).getCateName());
            sortModel.setCarInfoCateId(date.get(i).getCarInfoCateId());
            sortModel.setCateCode(date.get(i).getCateCode());
            sortModel.setCateType(date.get(i).getCateType());
            sortModel.setCreateId(date.get(i).getCreateId());
            sortModel.setCreateName(date.get(i).getCreateName());
            sortModel.setImgPath(date.get(i).getImgPath());
            sortModel.setCreateTime(date.get(i).getCreateTime());
            sortModel.setRemark(date.get(i).getRemark());
            sortModel.setSortNum(date.get(i).getSortNum());
            sortModel.setStatus(date.get(i).getStatus());
            // 汉字转换成拼音
            String pinyin = characterParser.getSelling(date.get(i).getCateName());
            String sortString = pinyin.substring(0, 1).toUpperCase();

            // 正则表达式，判断首字母是否是英文字母
            if (sortString.matches("[A-Z]")) {
                sortModel.setSortLetters(sortString.toUpperCase());
            } else {
                sortModel.setSortLetters("#");
            }

            mSortList.add(sortModel);
        }
        return mSortList;

    }

    /**
     * 根据输入框中的值来过滤数据并更新ListView
     */
    private void filterData(String filterStr) {
        // Starts as a fresh list so that filtering never changes SourceDateList; only the
        // empty-filter branch reuses SourceDateList itself, so the sort below then sorts the full
        // list in place.
        List<CarBrand> filterDateList = new ArrayList<>();

        if (TextUtils.isEmpty(filterStr)) {
            filterDateList = SourceDateList;
        } else {
            filterDateList.clear();
            for (CarBrand sortModel : SourceDateList) {
                String name = sortModel.getCateName();
                // Keeps a brand when the typed text appears anywhere in its name or starts its
                // spelling. Both tests are case-sensitive: "ud" matches the name "Audi", but "UD"
                // does not.
                if (name.indexOf(filterStr.toString()) != -1 || characterParser.getSelling(name).startsWith(filterStr.toString())) {
                    filterDateList.add(sortModel);
                }
            }
        }

        // 根据a-z进行排序
        Collections.sort(filterDateList, pinyinComparator);
        // Before the first load there is no adapter, so typing early changes nothing on screen.
        if (adapter != null) {
            adapter.updateListView(filterDateList);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data != null) {
            // Only result code 2 from ChooseCarsActivity is handled; a null data intent is ignored
            // and the screen stays open.
            switch (resultCode) {
                case 2:
                    // Year, displacement and sales car are passed on as names and may be missing.
                    // Model and brand are passed as objects, and salesCars also supplies
                    // intakeType from its code.
                    CarBrand carYear = (CarBrand) data.getSerializableExtra("carYear");
                    CarBrand carDisplacement = (CarBrand) data.getSerializableExtra("carDisplacement");
                    CarBrand carModel = (CarBrand) data.getSerializableExtra("carModel");
                    CarBrand salesCars = (CarBrand) data.getSerializableExtra("salesCars");
                    // type maps to result code and target class: 1 gives 3 with
                    // AddCustomerActivity, 2 gives 11 and 3 gives 14 with CarActivity, 4 gives 31
                    // with VehicleConditionCheckActivity, and 5 gives 43 with UpdateCarActivity.
                    if (type == 1) {
                        Intent intent = new Intent(this, AddCustomerActivity.class);
                        if (carYear != null) {
                            intent.putExtra("carYear", carYear.getCateName());
                        }
                        if (carDisplacement != null) {
                            intent.putExtra("carDisplacement", carDisplacement.getCateName());
                        }
                        intent.putExtra("carModel", carModel);
                        intent.putExtra("carBrand", carBrand);
                        if (salesCars != null) {
                            intent.putExtra("salesCars", salesCars.getCateName());
                            intent.putExtra("intakeType", salesCars.getCateCode());
                        }
                        setResult(3, intent);
                    } else if (type == 2) {
                        Intent intent = new Intent(this, CarActivity.class);
                        if (carYear != null) {
                            intent.putExtra("carYear", carYear.getCateName());
                        }
                        if (carDisplacement != null) {
                            intent.putExtra("carDisplacement", carDisplacement.getCateName());
                        }
                        intent.putExtra("carModel", carModel);
                        intent.putExtra("carBrand", carBrand);
                        if (salesCars != null) {
                            intent.putExtra("salesCars", salesCars.getCateName());
                            intent.putExtra("intakeType", salesCars.getCateCode());
                        }
                        setResult(11, intent);
                    } else if (type == 3) {
                        Intent intent = new Intent(this, CarActivity.class);
                        if (carYear != null) {
                            intent.putExtra("carYear", carYear.getCateName());
                        }
                        if (carDisplacement != null) {
                            intent.putExtra("carDisplacement", carDisplacement.getCateName());
                        }
                        intent.putExtra("carModel", carModel);
                        intent.putExtra("carBrand", carBrand);
                        if (salesCars != null) {
                            intent.putExtra("salesCars", salesCars.getCateName());
                            intent.putExtra("intakeType", salesCars.getCateCode());
                        }
                        setResult(14, intent);
                    } else if (type == 4) {
                        Intent intent = new Intent(this, VehicleConditionCheckActivity.class);
                        if (carYear != null) {
                            intent.putExtra("carYear", carYear.getCateName());
                        }
                        if (carDisplacement != null) {
                            intent.putExtra("carDisplacement", carDisplacement.getCateName());
                        }
                        intent.putExtra("carModel", carModel);
                        intent.putExtra("carBrand", carBrand);
                        if (salesCars != null) {
                            intent.putExtra("salesCars", salesCars.getCateName());
                            intent.putExtra("intakeType", salesCars.getCateCode());
                        }
                        setResult(31, intent);
                    } else if (type == 5) {
                        Intent intent = new Intent(this, UpdateCarActivity.class);
                        if (carYear != null) {
                            intent.putExtra("carYear", carYear.getCateName());
                        }
                        if (carDisplacement != null) {
                            intent.putExtra("carDisplacement", carDisplacement.getCateName());
                        }
                        intent.putExtra("carModel", carModel);
                        intent.putExtra("carBrand", carBrand);
                        if (salesCars != null) {
                            intent.putExtra("salesCars", salesCars.getCateName());
                            intent.putExtra("intakeType", salesCars.getCateCode());
                        }
                        setResult(43, intent);
                    }
                    // Runs for every type, so with type 0 or any value outside 1 to 5 the screen
                    // closes without setting a result.
                    finish();
                    break;
            }
        }
    }
}
