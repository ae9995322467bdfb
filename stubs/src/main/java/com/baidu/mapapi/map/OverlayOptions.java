// Stand-in for the Baidu map SDK's OverlayOptions (com.baidu.mapapi.map), which is not served: what is drawn
// on a map.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
