// Stand-in for the Baidu map SDK's SuggestionSearch (com.baidu.mapapi.search.sug), which is not served.
// Suggestions are answered from the places the stand-in holds (PlaceStore): those whose name or address
// contains the keyword, the ones in the given city first; none: a result with no suggestions (null list),
// as the real search gives. The answer comes on the main thread, after the calling code has run.
package com.baidu.mapapi.search.sug;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.search.core.PlaceStore;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class SuggestionSearch {
    private OnGetSuggestionResultListener listener;
    private boolean destroyed;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        if (destroyed || option == null || option.keyword == null || option.keyword.trim().isEmpty()) {
            return false;
        }
        String keyword = option.keyword.trim();
        List<SuggestionResult.SuggestionInfo> inCity = new ArrayList<>();
        List<SuggestionResult.SuggestionInfo> elsewhere = new ArrayList<>();
        for (PoiInfo p : PlaceStore.all()) {
            if (contains(p.name, keyword) || contains(p.address, keyword)) {
                SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
                info.key = p.name;
                info.city = p.city;
                info.district = p.area;
                info.pt = p.location;
                if (option.city != null && option.city.equals(p.city)) {
                    inCity.add(info);
                } else {
                    elsewhere.add(info);
                }
            }
        }
        if (!option.cityLimit) {
            inCity.addAll(elsewhere);
        }
        final SuggestionResult result = new SuggestionResult(inCity.isEmpty() ? null : inCity);
        if (inCity.isEmpty()) {
            result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                OnGetSuggestionResultListener l = listener;
                if (l != null && !destroyed) {
                    l.onGetSuggestionResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
    }

    private static boolean contains(String s, String keyword) {
        return s != null && s.contains(keyword);
    }
}
