// Stand-in for citypickerview's OnCityItemClickListener (com.lljjcoder.Interface), which is not served:
// told the province, city and district confirmed in CityPickerView's dialog, or that it was cancelled.
package com.lljjcoder.Interface;

import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

public abstract class OnCityItemClickListener {
    public void onSelected(ProvinceBean province, CityBean city, DistrictBean district) {
    }

    public void onCancel() {
    }
}
