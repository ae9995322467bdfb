package com.calvilia.maxxisscan.utils.guideview;

import android.view.LayoutInflater;
import android.view.View;

/**
 * class def for Component, app can define different implementation for
 * differenct UI
 */
public interface Component {
     
     /**
      * 高亮区域的形状
      */
     public static final int ROUNDRECT = 0;
     /**
      * Shape constants for the highlighted area; ROUNDRECT is 0 and CIRCLE is 1, so any stored
      * shape value must stay in that range.
      */
     public static final int CIRCLE = 1;
     
     /**
      * 将xml文件转换为view
      */
     View getView(LayoutInflater li);
     
     /**
      * 定义组件的锚点
      */
     int getAnchor();
     
     /**
      * 组件相对于锚点的位置
      */
     int getFitPosition();
     
     /**
      * 在X轴相对于anchor的偏移量
      */
     int getXOffset();
     
     /**
      * 在Y轴轴相对于anchor的偏移量
      */
     int getYOffset();

    /**
     * 显示的范围和位置
     */
    public static final int ANCHOR_LEFT = 1;
    /**
     * Anchor values run 1 to 5; 0 is not an anchor, so an unset int never matches a side.
     */
    public static final int ANCHOR_TOP = 2;
    public static final int ANCHOR_RIGHT = 3;

    /**
     * Bottom anchor; with ANCHOR_TOP these place the component vertically, while FIT values then
     * align it horizontally.
     */
    public static final int ANCHOR_BOTTOM = 4;

    //显示在目标上
    public static final int ANCHOR_OVER=5;

    /* 显示在对应位置的左侧还是右侧 */
    /* 组件中心和Anchor的中心对齐 */
    public final static int FIT_CENTER = 32;
    /* 组件左侧或者顶部边线和Anchor的边线对齐 */
    public final static int FIT_START = 16;
    /* 组件右侧或者底部边线和Anchor的边线对齐 */
    public final static int FIT_END = 48;

}
