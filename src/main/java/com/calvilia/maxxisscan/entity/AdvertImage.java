/*
 * Describes one advertisement image: its URL, a title, whether it has an outer link, the link URL
 * and an int link type. It is a plain serializable holder used as the element of AdvertBean's
 * placement lists.
 */
package com.calvilia.maxxisscan.entity;

import java.io.Serializable;

public class AdvertImage implements Serializable {

    public int getOuterLinkType() {
        return OuterLinkType;
    }

    public void setOuterLinkType(int outerLinkType) {
        OuterLinkType = outerLinkType;
    }

    /**
     * No meaning is given for the int values here; an unset value reads as 0.
     */
    private int OuterLinkType;

    public String getImageUrl() {
        return ImageUrl;
    }

    public void setImageUrl(String imageUrl) {
        ImageUrl = imageUrl;
    }

    private String ImageUrl;//图片链接

    public boolean isHasOuterLink() {
        return HasOuterLink;
    }

    public void setHasOuterLink(boolean hasOuterLink) {
        HasOuterLink = hasOuterLink;
    }

    /**
     * Defaults to false; isHasOuterLink is its getter, following the naming pattern for boolean
     * getters.
     */
    private boolean HasOuterLink;//图片广告是否有外部链接

    public String getOuterLinkUrl() {
        return OuterLinkUrl;
    }

    public void setOuterLinkUrl(String outerLinkUrl) {
        OuterLinkUrl = outerLinkUrl;
    }

    private String OuterLinkUrl;//图片广告链接地址

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    private String Title;//图片广告标题，仅头部如果存在外部链接需要显示
}
