// Stand-in for the Baidu map SDK's MapStatusUpdate (com.baidu.mapapi.map), which is not served: a change of
// a map's centre and zoom.
package com.baidu.mapapi.map;

public final class MapStatusUpdate {
    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
