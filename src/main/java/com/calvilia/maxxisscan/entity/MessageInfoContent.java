/*
 * Serializable message payload whose fields cover feedback, replies, examination, location-style
 * entries, coupon sending and a general content string. All times are kept as Strings, and the two
 * status fields are ints. No field is filled or checked here; each setter just stores its
 * argument.
 */
package com.calvilia.maxxisscan.entity;

import java.io.Serializable;
import java.util.List;

public class MessageInfoContent implements Serializable {

    private String FeedbackContent;
    /**
     * The only collection field; it stays null until setFeedbackType is called, and the getter
     * returns the same list reference.
     */
    private List<String> FeedbackType;
    /**
     * ExamineTime is stored as given; no date parsing or ordering against other times is done.
     */
    private String ExamineTime;
    /**
     * Stored as a single string, so any image URL list must already be joined by the caller.
     */
    private String FeedbackImgUrl;
    /**
     * Coupon send time stays a raw string with no format enforced.
     */
    private String CouponSendTime;
    private String LoctionContent;
    /**
     * LoctinStaust is a primitive int, so it reads 0 when not set; its accessors keep the same
     * spelling, getLoctinStaust and setLoctinStaust.
     */
    private int LoctinStaust;
    /**
     * ManualSendId is kept as a String id, with no lookup done here.
     */
    private String ManualSendId;
    private String FeedbackTime;
    private String ReplyTime;
    /**
     * Reason, title, time and content for the Loction group are four independent strings, and
     * setting one does not affect the others.
     */
    private String LoctionReason;
    private String LoctionTitle;
    private String ContentStr;//消息内容
    private String LoctionTime;
    /**
     * ExamineReason and ExamineTime are separate fields, and nothing requires that both be set
     * together.
     */
    private String ExamineReason;
    /**
     * ReplyContent and ReplyTime follow the same pattern as the feedback fields, one string each.
     */
    private String ReplyContent;
    /**
     * Primitive int with a 0 default; because the field is named GetStatus, its accessors come out
     * as getGetStatus and setGetStatus.
     */
    private int GetStatus;

    public String getContentStr() {
        return ContentStr;
    }

    public void setContentStr(String contentStr) {
        ContentStr = contentStr;
    }

    public int getGetStatus() {
        return GetStatus;
    }

    public void setGetStatus(int getStatus) {
        GetStatus = getStatus;
    }

    public String getCouponSendTime() {
        return CouponSendTime;
    }

    public void setCouponSendTime(String couponSendTime) {
        CouponSendTime = couponSendTime;
    }

    public String getManualSendId() {
        return ManualSendId;
    }

    public void setManualSendId(String manualSendId) {
        ManualSendId = manualSendId;
    }

    public String getLoctionContent() {
        return LoctionContent;
    }

    public void setLoctionContent(String loctionContent) {
        LoctionContent = loctionContent;
    }

    public String getLoctionReason() {
        return LoctionReason;
    }

    public void setLoctionReason(String loctionReason) {
        LoctionReason = loctionReason;
    }

    public String getExamineTime() {
        return ExamineTime;
    }

    public void setExamineTime(String examineTime) {
        ExamineTime = examineTime;
    }

    public String getLoctionTitle() {
        return LoctionTitle;
    }

    public void setLoctionTitle(String loctionTitle) {
        LoctionTitle = loctionTitle;
    }

    public int getLoctinStaust() {
        return LoctinStaust;
    }

    public void setLoctinStaust(int loctinStaust) {
        LoctinStaust = loctinStaust;
    }

    public String getLoctionTime() {
        return LoctionTime;
    }

    public void setLoctionTime(String loctionTime) {
        LoctionTime = loctionTime;
    }

    public String getExamineReason() {
        return ExamineReason;
    }

    public void setExamineReason(String examineReason) {
        ExamineReason = examineReason;
    }

    public String getFeedbackContent() {
        return FeedbackContent;
    }

    public void setFeedbackContent(String feedbackContent) {
        FeedbackContent = feedbackContent;
    }

    public String getFeedbackTime() {
        return FeedbackTime;
    }

    public void setFeedbackTime(String feedbackTime) {
        FeedbackTime = feedbackTime;
    }

    public String getFeedbackImgUrl() {
        return FeedbackImgUrl;
    }

    public void setFeedbackImgUrl(String feedbackImgUrl) {
        FeedbackImgUrl = feedbackImgUrl;
    }

    public String getReplyContent() {
        return ReplyContent;
    }

    public void setReplyContent(String replyContent) {
        ReplyContent = replyContent;
    }

    public String getReplyTime() {
        return ReplyTime;
    }

    public void setReplyTime(String replyTime) {
        ReplyTime = replyTime;
    }

    public List<String> getFeedbackType() {
        return FeedbackType;
    }

    public void setFeedbackType(List<String> feedbackType) {
        FeedbackType = feedbackType;
    }
}
