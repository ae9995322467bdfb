// Stand-in for the Baidu map SDK's UiSettings (com.baidu.mapapi.map), which is not served: which gestures
// the map accepts.
package com.baidu.mapapi.map;

public final class UiSettings {
    private boolean scrollGestures = true;
    private boolean zoomGestures = true;
    private boolean rotateGestures = true;
    private boolean overlookingGestures = true;

    UiSettings() {
    }

    /**
     * This stub only records the four flags; the real Baidu map enables or disables those
     * gestures.
     */
    public void setAllGesturesEnabled(boolean enabled) {
        scrollGestures = enabled;
        zoomGestures = enabled;
        rotateGestures = enabled;
        overlookingGestures = enabled;
    }

    public void setOverlookingGesturesEnabled(boolean enabled) {
        overlookingGestures = enabled;
    }

    public void setZoomGesturesEnabled(boolean enabled) {
        zoomGestures = enabled;
    }

    public boolean isScrollGesturesEnabled() {
        return scrollGestures;
    }

    public boolean isZoomGesturesEnabled() {
        return zoomGestures;
    }

    public boolean isRotateGesturesEnabled() {
        return rotateGestures;
    }

    public boolean isOverlookingGesturesEnabled() {
        return overlookingGestures;
    }
}
