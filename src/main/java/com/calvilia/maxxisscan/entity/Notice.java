/*
 * Plain data holder for one notice, with a getter and a setter for each field, and Serializable so
 * it can be stored or sent whole.
 */
package com.calvilia.maxxisscan.entity;

import java.io.Serializable;

/**
 * A notice of the shop app (GetNewClientNotice, GetClientNoticeReadList): its id, title, picture/page address; ClientNoticeType 1 information, 2 special offer.
 */
public class Notice implements Serializable {

    private String ClientNoticeID;
    private String Title;
    private String ImgPath;
    /**
     * An int that defaults to 0, which is neither of the two listed types, so a notice whose type
     * was never set matches neither.
     */
    private int ClientNoticeType;

    public String getClientNoticeID() {
        return ClientNoticeID;
    }

    public void setClientNoticeID(String clientNoticeID) {
        this.ClientNoticeID = clientNoticeID;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        this.Title = title;
    }

    public String getImgPath() {
        return ImgPath;
    }

    public void setImgPath(String imgPath) {
        this.ImgPath = imgPath;
    }

    public int getClientNoticeType() {
        return ClientNoticeType;
    }

    public void setClientNoticeType(int clientNoticeType) {
        this.ClientNoticeType = clientNoticeType;
    }
}
