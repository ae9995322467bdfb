/*
 * Groups advertisement images for one layout by placement, with intro, top, bottom, popup and
 * background lists of AdvertImage plus a layout name. MyApplication keeps one shared instance in
 * its static advertBeen field. Each list is null until its setter runs, and each getter returns
 * the stored list itself.
 */
package com.calvilia.maxxisscan.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class AdvertBean implements Serializable {
    public String getAdvertLayoutName() {
        return AdvertLayoutName;
    }

    public void setAdvertLayoutName(String advertLayoutName) {
        AdvertLayoutName = advertLayoutName;
    }

    private String AdvertLayoutName;//布局名称

    public ArrayList<AdvertImage> getIntro() {
        return Intro;
    }

    public void setIntro(ArrayList<AdvertImage> intro) {
        Intro = intro;
    }

    private ArrayList<AdvertImage> Intro;//介绍图片列表

    public ArrayList<AdvertImage> getTop() {
        return Top;
    }

    public void setTop(ArrayList<AdvertImage> top) {
        Top = top;
    }

    private ArrayList<AdvertImage> Top;//头部广告地址列表

    public ArrayList<AdvertImage> getBottom() {
        return Bottom;
    }

    public void setBottom(ArrayList<AdvertImage> bottom) {
        Bottom = bottom;
    }

    private ArrayList<AdvertImage> Bottom;//底部广告地址列表

    public ArrayList<AdvertImage> getPopup() {
        return Popup;
    }

    public void setPopup(ArrayList<AdvertImage> popup) {
        Popup = popup;
    }

    private ArrayList<AdvertImage> Popup;//弹窗广告列表

    public ArrayList<AdvertImage> getBackground() {
        return Background;
    }

    public void setBackground(ArrayList<AdvertImage> background) {
        Background = background;
    }

    /**
     * Typed as a list like the other placements, so a caller that wants one background image must
     * pick an element and first check for null or an empty list.
     */
    private ArrayList<AdvertImage> Background;//活动背景地址
}
