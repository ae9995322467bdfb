// Stand-in for the Baidu map SDK's BaiduMap (com.baidu.mapapi.map), which is not served. The map is a
// renderer: this one draws nothing, but keeps its centre and zoom, the overlays (markers) added to it and
// its gesture settings, and tells its status listener when the centre moves, as the real map does after an
// animation (on the main thread, after the calling code has run).
package com.baidu.mapapi.map;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaiduMap {
    public interface OnMapStatusChangeListener {
        void onMapStatusChangeStart(MapStatus mapStatus);

        void onMapStatusChangeStart(MapStatus mapStatus, int reason);

        void onMapStatusChange(MapStatus mapStatus);

        void onMapStatusChangeFinish(MapStatus mapStatus);
    }

    private final UiSettings uiSettings = new UiSettings();
    private final List<OverlayOptions> overlays = new ArrayList<>();
    private MapStatus mapStatus = new MapStatus(null, 12.0f);
    private OnMapStatusChangeListener statusListener;
    private boolean myLocationEnabled;

    BaiduMap() {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public void setMyLocationEnabled(boolean enabled) {
        myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setOnMapStatusChangeListener(OnMapStatusChangeListener listener) {
        statusListener = listener;
    }

    public MapStatus getMapStatus() {
        return mapStatus;
    }

    /** Moves the map (animated in the real SDK); the listener hears of it on the main thread. */
    public void animateMapStatus(MapStatusUpdate update) {
        final MapStatus next = new MapStatus(
                update.status.target != null ? update.status.target : mapStatus.target,
                Float.isNaN(update.status.zoom) ? mapStatus.zoom : update.status.zoom);
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                OnMapStatusChangeListener l = statusListener;
                if (l != null) {
                    l.onMapStatusChangeStart(mapStatus);
                    l.onMapStatusChangeStart(mapStatus, 3);
                }
                mapStatus = next;
                if (l != null) {
                    l.onMapStatusChange(next);
                    l.onMapStatusChangeFinish(next);
                }
            }
        });
    }

    /** As the user dragging the map to a new centre. */
    public void setMapStatus(MapStatusUpdate update) {
        // Delayed like animateMapStatus; the real setMapStatus moves the map without animation.
        animateMapStatus(update);
    }

    /**
     * Returns nothing; the real addOverlay returns the Overlay it draws.
     */
    public void addOverlay(OverlayOptions options) {
        overlays.add(options);
    }

    public void clear() {
        overlays.clear();
    }

    public List<OverlayOptions> getOverlays() {
        return Collections.unmodifiableList(overlays);
    }
}
