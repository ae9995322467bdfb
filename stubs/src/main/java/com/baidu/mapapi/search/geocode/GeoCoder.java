// Stand-in for the Baidu map SDK's GeoCoder (com.baidu.mapapi.search.geocode), which is not served. Reverse
// geocoding is answered from the places the stand-in holds (PlaceStore): the places within 1 km of the point,
// nearest first, the nearest giving the address; none near: RESULT_NOT_FOUND. The answer comes on the main
// thread, after the calling code has run, as the real asynchronous search does.
package com.baidu.mapapi.search.geocode;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceStore;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.List;

public class GeoCoder {
    static final double RADIUS_METRES = 1000;

    private OnGetGeoCoderResultListener listener;
    private boolean destroyed;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (destroyed || option == null || option.location == null) {
            return false;
        }
        List<PoiInfo> near = PlaceStore.near(option.location, RADIUS_METRES);
        final ReverseGeoCodeResult result;
        if (near.isEmpty()) {
            result = new ReverseGeoCodeResult(option.location, null, null, null);
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        } else {
            PoiInfo nearest = near.get(0);
            ReverseGeoCodeResult.AddressComponent detail = new ReverseGeoCodeResult.AddressComponent();
            detail.province = nearest.province;
            detail.city = nearest.city;
            detail.district = nearest.area;
            detail.street = nearest.address;
            String address = nz(nearest.province) + (nz(nearest.city).equals(nz(nearest.province)) ? "" : nz(nearest.city))
                    + nz(nearest.area) + nz(nearest.address);
            result = new ReverseGeoCodeResult(option.location, address, detail, near);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                OnGetGeoCoderResultListener l = listener;
                if (l != null && !destroyed) {
                    l.onGetReverseGeoCodeResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }
}
