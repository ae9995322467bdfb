/*
 * Holds one banner record: an id, an image path, an object type and key, a status, and who created
 * and last updated it and when. Every field is a String with a plain getter and setter, so times
 * and status are text that callers parse themselves.
 */
package com.calvilia.maxxisscan.entity;

import java.io.Serializable;

public class ScanBanner implements Serializable {
    private String Id;
    private String ObjType;
    /**
     * Status is text, not a number or enum, so comparisons must use the exact string the source
     * supplies.
     */
    private String Status;
    private String UpdateId;
    private String CreateTime;
    private String ImgPath;
    /**
     * ObjType and ObjKey are separate fields, and nothing here checks that a key fits its type.
     */
    private String ObjKey;
    private String UpdateTime;
    private String CreateId;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getObjType() {
        return ObjType;
    }

    public void setObjType(String objType) {
        ObjType = objType;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getUpdateId() {
        return UpdateId;
    }

    public void setUpdateId(String updateId) {
        UpdateId = updateId;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getImgPath() {
        return ImgPath;
    }

    public void setImgPath(String imgPath) {
        ImgPath = imgPath;
    }

    public String getObjKey() {
        return ObjKey;
    }

    public void setObjKey(String objKey) {
        ObjKey = objKey;
    }

    public String getUpdateTime() {
        return UpdateTime;
    }

    public void setUpdateTime(String updateTime) {
        UpdateTime = updateTime;
    }

    public String getCreateId() {
        return CreateId;
    }

    public void setCreateId(String createId) {
        CreateId = createId;
    }
}
