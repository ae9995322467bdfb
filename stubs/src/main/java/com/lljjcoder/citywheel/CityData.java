// Data for the citypickerview stand-in (com.lljjcoder), which is not served: a small table of provinces,
// their cities and the cities' districts, by administrative code. One entry a line; leading spaces give
// the level (none = province, one = city, two = district).
package com.lljjcoder.citywheel;

import com.lljjcoder.bean.CityBean;
import com.lljjcoder.bean.DistrictBean;
import com.lljjcoder.bean.ProvinceBean;

import java.util.ArrayList;
import java.util.List;

public final class CityData {
    private static final String TABLE =
            "110000 北京市\n"
            + " 110100 北京市\n"
            + "  110101 东城区\n"
            + "  110102 西城区\n"
            + "  110105 朝阳区\n"
            + "  110108 海淀区\n"
            + "310000 上海市\n"
            + " 310100 上海市\n"
            + "  310101 黄浦区\n"
            + "  310104 徐汇区\n"
            + "  310115 浦东新区\n"
            + "320000 江苏省\n"
            + " 320100 南京市\n"
            + "  320102 玄武区\n"
            + "  320104 秦淮区\n"
            + "  320106 鼓楼区\n"
            + " 320500 苏州市\n"
            + "  320505 虎丘区\n"
            + "  320506 吴中区\n"
            + "  320508 姑苏区\n"
            + "330000 浙江省\n"
            + " 330100 杭州市\n"
            + "  330102 上城区\n"
            + "  330106 西湖区\n"
            + "  330108 滨江区\n"
            + " 330200 宁波市\n"
            + "  330203 海曙区\n"
            + "  330205 江北区\n"
            + "  330212 鄞州区\n"
            + "440000 广东省\n"
            + " 440100 广州市\n"
            + "  440103 荔湾区\n"
            + "  440104 越秀区\n"
            + "  440106 天河区\n"
            + " 440300 深圳市\n"
            + "  440303 罗湖区\n"
            + "  440304 福田区\n"
            + "  440305 南山区\n";

    private CityData() {
    }

    /** Parses the table into provinces holding their cities holding their districts. */
    public static List<ProvinceBean> provinces() {
        List<ProvinceBean> provinces = new ArrayList<>();
        ProvinceBean province = null;
        CityBean city = null;
        for (String line : TABLE.split("\n")) {
            int level = 0;
            while (level < line.length() && line.charAt(level) == ' ') level++;
            String[] parts = line.trim().split(" ", 2);
            if (level == 0) {
                province = new ProvinceBean(parts[0], parts[1]);
                provinces.add(province);
            } else if (level == 1) {
                city = new CityBean(parts[0], parts[1]);
                province.getCityList().add(city);
            } else {
                city.getCityList().add(new DistrictBean(parts[0], parts[1]));
            }
        }
        return provinces;
    }
}
