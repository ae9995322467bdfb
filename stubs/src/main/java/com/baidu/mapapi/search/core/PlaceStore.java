// Part of the stand-in for the Baidu map search SDK (com.baidu.mapapi.search), which is not served: the
// places the stand-in's geocoder and suggestion search answer from (a few built in; tests add their own).
package com.baidu.mapapi.search.core;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class PlaceStore {
    private static final List<PoiInfo> places = new ArrayList<>();

    static {
        reset();
    }

    private PlaceStore() {
    }

    /** Back to the built-in places. */
    public static synchronized void reset() {
        places.clear();
        places.add(new PoiInfo("人民广场", "上海市", "上海市", "黄浦区", "人民大道200号", new LatLng(31.238, 121.482)));
        places.add(new PoiInfo("徐家汇汽车服务中心", "上海市", "上海市", "徐汇区", "漕溪北路88号", new LatLng(31.200, 121.443)));
        places.add(new PoiInfo("天安门", "北京市", "北京市", "东城区", "东长安街", new LatLng(39.915, 116.404)));
        places.add(new PoiInfo("朝阳轮胎店", "北京市", "北京市", "朝阳区", "建国路93号", new LatLng(39.909, 116.479)));
        places.add(new PoiInfo("西湖汽车养护", "浙江省", "杭州市", "西湖区", "曙光路120号", new LatLng(30.275, 120.150)));
        places.add(new PoiInfo("天河汽修厂", "广东省", "广州市", "天河区", "天河路385号", new LatLng(23.138, 113.331)));
    }

    public static synchronized void add(PoiInfo place) {
        places.add(place);
    }

    public static synchronized List<PoiInfo> all() {
        return new ArrayList<>(places);
    }

    /** Places within radiusMetres of the point, nearest first. */
    public static synchronized List<PoiInfo> near(final LatLng point, double radiusMetres) {
        List<PoiInfo> found = new ArrayList<>();
        for (PoiInfo p : places) {
            if (p.location != null && distance(point, p.location) <= radiusMetres) {
                found.add(p);
            }
        }
        Collections.sort(found, new Comparator<PoiInfo>() {
            @Override
            public int compare(PoiInfo a, PoiInfo b) {
                return Double.compare(distance(point, a.location), distance(point, b.location));
            }
        });
        return found;
    }

    /** Great-circle distance in metres. */
    public static double distance(LatLng a, LatLng b) {
        double r = 6371000.0;
        double dLat = Math.toRadians(b.latitude - a.latitude);
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(a.latitude)) * Math.cos(Math.toRadians(b.latitude))
                * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * r * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }
}
