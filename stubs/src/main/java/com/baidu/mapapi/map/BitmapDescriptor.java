// Stand-in for the Baidu map SDK's BitmapDescriptor (com.baidu.mapapi.map), which is not served: the image
// of a marker (a drawable resource id).
package com.baidu.mapapi.map;

public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }

    /** Frees the image; a resource id holds nothing to free. */
    public void recycle() {
    }
}
