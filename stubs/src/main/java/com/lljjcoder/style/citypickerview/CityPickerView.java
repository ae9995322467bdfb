// Stand-in for citypickerview's CityPickerView (com.lljjcoder.style.citypickerview), which is not served:
// showCityPicker() opens a dialog with one list per column (province, city, district; fewer for the
// PRO / PRO_CITY wheel types) filled from CityData. Tapping a province refills the cities, tapping a city
// refills the districts (the first entry is then selected); the confirm button (BUTTON_POSITIVE) hands
// the selection to OnCityItemClickListener.onSelected (empty beans for hidden columns), the cancel button
// or backing out calls onCancel. The lists carry the tags "province", "city" and "district".
package com.lljjcoder.style.citypickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lljjcoder.Interface.OnCityItemClickListener;
import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;
import com.lljjcoder.citywheel.CityConfig;
import com.lljjcoder.citywheel.CityData;

import java.util.List;

/**
 * showCityPicker turns the configured default names into provinceIndex, cityIndex and
 * districtIndex before building the columns and the dialog. After each province or city tap,
 * fill() rebuilds all three adapters from those indexes, and confirm() reads the same indexes when
 * the confirm button is pressed. Hidden columns are still filled like visible ones.
 */
public class CityPickerView {
    private Context context;
    private CityConfig config = new CityConfig.Builder().build();
    private OnCityItemClickListener listener;
    private final List<ProvinceBean> provinces = CityData.provinces();
    private AlertDialog dialog;

    private ListView provinceList, cityList, districtList;
    private int provinceIndex, cityIndex, districtIndex;

    public void init(Context context) {
        this.context = context;
    }

    public void setConfig(CityConfig config) {
        this.config = config;
    }

    public void setOnCityItemClickListener(OnCityItemClickListener listener) {
        this.listener = listener;
    }

    public AlertDialog getDialog() {
        return dialog;
    }

    public void showCityPicker() {
        provinceIndex = indexOf(provinces, config.getDefaultProvinceName());
        cityIndex = indexOf(provinces.get(provinceIndex).getCityList(), config.getDefaultCityName());
        districtIndex = indexOf(provinces.get(provinceIndex).getCityList().get(cityIndex).getCityList(),
                config.getDefaultDistrict());

        LinearLayout columns = new LinearLayout(context);
        columns.setOrientation(LinearLayout.HORIZONTAL);
        provinceList = column(columns, "province", true);
        cityList = column(columns, "city", config.getWheelType() != CityConfig.WheelType.PRO);
        districtList = column(columns, "district", config.getWheelType() == CityConfig.WheelType.PRO_CITY_DIS);

        provinceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                provinceIndex = position;
                cityIndex = 0;
                districtIndex = 0;
                fill();
            }
        });
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                cityIndex = position;
                districtIndex = 0;
                fill();
            }
        });
        districtList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                districtIndex = position;
            }
        });
        fill();

        TextView title = new TextView(context);
        title.setText("选择地区");
        title.setGravity(Gravity.CENTER);
        title.setPadding(0, 24, 0, 24);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, config.getTitleTextSize());

        dialog = new AlertDialog.Builder(context)
                .setCustomTitle(title)
                .setView(columns)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        confirm();
                    }
                })
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        d.cancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        if (listener != null) listener.onCancel();
                    }
                })
                .create();
        dialog.show();
    }

    private ListView column(LinearLayout parent, String tag, boolean shown) {
        ListView list = new ListView(context);
        list.setTag(tag);
        list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        list.setVisibility(shown ? View.VISIBLE : View.GONE);
        parent.addView(list, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return list;
    }

    private void fill() {
        ProvinceBean p = provinces.get(provinceIndex);
        CityBean c = p.getCityList().get(cityIndex);
        show(provinceList, provinces, provinceIndex);
        show(cityList, p.getCityList(), cityIndex);
        show(districtList, c.getCityList(), districtIndex);
    }

    private <T> void show(ListView list, List<T> items, int selected) {
        list.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_single_choice, items));
        list.setItemChecked(selected, true);
    }

    private void confirm() {
        if (listener == null) return;
        ProvinceBean p = provinces.get(provinceIndex);
        CityBean c = p.getCityList().get(cityIndex);
        DistrictBean d = c.getCityList().get(districtIndex);
        switch (config.getWheelType()) {
            case PRO:
                listener.onSelected(p, new CityBean(), new DistrictBean());
                break;
            case PRO_CITY:
                listener.onSelected(p, c, new DistrictBean());
                break;
            default:
                listener.onSelected(p, c, d);
        }
    }

    /**
     * Matches when either name is a prefix of the other, so "浙江" finds "浙江省" at index 3. A null,
     * empty or unmatched name gives 0, so each level falls back to its first entry.
     */
    private static int indexOf(List<?> items, String name) {
        if (name != null && name.length() > 0) {
            for (int i = 0; i < items.size(); i++) {
                String n = items.get(i).toString();
                if (n.equals(name) || n.startsWith(name) || name.startsWith(n)) return i;
            }
        }
        return 0;
    }
}
