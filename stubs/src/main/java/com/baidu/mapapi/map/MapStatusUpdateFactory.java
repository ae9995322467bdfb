// Stand-in for the Baidu map SDK's MapStatusUpdateFactory (com.baidu.mapapi.map), which is not served.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public final class MapStatusUpdateFactory {
    private MapStatusUpdateFactory() {
    }

    public static MapStatusUpdate newMapStatus(MapStatus status) {
        return new MapStatusUpdate(status);
    }

    /** Moves the centre to a point, keeping the zoom (used by tests to drag the map). */
    public static MapStatusUpdate newLatLng(LatLng latLng) {
        return new MapStatusUpdate(new MapStatus(latLng, Float.NaN));
    }
}
