/*
 * Plain data holder for one message, with a getter and a setter for each field; the content is a
 * nested MessageInfoContent object.
 */
package com.calvilia.maxxisscan.entity;

import java.io.Serializable;

/**
 * One message of the shop's message list (GetMsgListNew): id, title, time, read flag ("true"/"false") and its content.
 */
public class MessageInfo implements Serializable {

    private String MsgId;
    private String Title;
    private String MsgTime;
    /**
     * Kept as text rather than boolean, so read state must be tested by comparing strings; null or
     * any other text matches neither value.
     */
    private String IsRead;
    /**
     * Stays null until setContent is called or the field is filled.
     */
    private MessageInfoContent Content;

    public String getMsgId() {
        return MsgId;
    }

    public void setMsgId(String msgId) {
        this.MsgId = msgId;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        this.Title = title;
    }

    public String getMsgTime() {
        return MsgTime;
    }

    public void setMsgTime(String msgTime) {
        this.MsgTime = msgTime;
    }

    public String getIsRead() {
        return IsRead;
    }

    public void setIsRead(String isRead) {
        this.IsRead = isRead;
    }

    public MessageInfoContent getContent() {
        return Content;
    }

    public void setContent(MessageInfoContent content) {
        this.Content = content;
    }
}
