/*
 * Carries eleven separate lists of ImageItem, each behind its own getter and setter, and is held
 * by a CheckOrderModel. The lists share no state and there is no logic. A setter keeps the exact
 * list passed in, and every list stays null until set.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

import java.io.Serializable;
import java.util.List;

public class CheckOrderModelHistoryImage implements Serializable {
    /**
     * Fixed stream id; since this object sits inside the serializable CheckOrderModel, changing it
     * breaks reading back models written earlier.
     */
    private static final long serialVersionUID = 8827877140699822515L;

    /**
     * All eleven lists are declared in this one statement and so share the ImageItem type. Adding
     * a group means a new name here plus its own getter and setter. Java serialization of an
     * instance also requires the ImageItem objects to be serializable.
     */
    private List<ImageItem> csImageUrlList, zdImageUrlList, ygImageUrlList, rhyImageUrlList, xdcImageUrlList, dgImageUrlList, ltImageUrlListZql, ltImageUrlListYql, ltImageUrlListZhl, ltImageUrlListYhl, fjImageUrlList;

    public List<ImageItem> getCsImageUrlList() {
        return csImageUrlList;
    }

    public void setCsImageUrlList(List<ImageItem> csImageUrlList) {
        this.csImageUrlList = csImageUrlList;
    }

    public List<ImageItem> getZdImageUrlList() {
        return zdImageUrlList;
    }

    public void setZdImageUrlList(List<ImageItem> zdImageUrlList) {
        this.zdImageUrlList = zdImageUrlList;
    }

    public List<ImageItem> getYgImageUrlList() {
        return ygImageUrlList;
    }

    public void setYgImageUrlList(List<ImageItem> ygImageUrlList) {
        this.ygImageUrlList = ygImageUrlList;
    }

    public List<ImageItem> getRhyImageUrlList() {
        return rhyImageUrlList;
    }

    public void setRhyImageUrlList(List<ImageItem> rhyImageUrlList) {
        this.rhyImageUrlList = rhyImageUrlList;
    }

    public List<ImageItem> getXdcImageUrlList() {
        return xdcImageUrlList;
    }

    public void setXdcImageUrlList(List<ImageItem> xdcImageUrlList) {
        this.xdcImageUrlList = xdcImageUrlList;
    }

    public List<ImageItem> getDgImageUrlList() {
        return dgImageUrlList;
    }

    public void setDgImageUrlList(List<ImageItem> dgImageUrlList) {
        this.dgImageUrlList = dgImageUrlList;
    }

    /**
     * The four lt lists differ only by suffix and are kept apart; nothing maps a suffix to a list,
     * so callers must pick the accessor directly.
     */
    public List<ImageItem> getLtImageUrlListZql() {
        return ltImageUrlListZql;
    }

    public void setLtImageUrlListZql(List<ImageItem> ltImageUrlListZql) {
        this.ltImageUrlListZql = ltImageUrlListZql;
    }

    public List<ImageItem> getLtImageUrlListYql() {
        return ltImageUrlListYql;
    }

    public void setLtImageUrlListYql(List<ImageItem> ltImageUrlListYql) {
        this.ltImageUrlListYql = ltImageUrlListYql;
    }

    public List<ImageItem> getLtImageUrlListZhl() {
        return ltImageUrlListZhl;
    }

    public void setLtImageUrlListZhl(List<ImageItem> ltImageUrlListZhl) {
        this.ltImageUrlListZhl = ltImageUrlListZhl;
    }

    public List<ImageItem> getLtImageUrlListYhl() {
        return ltImageUrlListYhl;
    }

    public void setLtImageUrlListYhl(List<ImageItem> ltImageUrlListYhl) {
        this.ltImageUrlListYhl = ltImageUrlListYhl;
    }

    public List<ImageItem> getFjImageUrlList() {
        return fjImageUrlList;
    }

    public void setFjImageUrlList(List<ImageItem> fjImageUrlList) {
        this.fjImageUrlList = fjImageUrlList;
    }
}
