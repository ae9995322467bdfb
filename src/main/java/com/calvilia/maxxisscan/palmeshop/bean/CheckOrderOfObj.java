/*
 * Stores one object entry on a check order: an employee name, a remark and an object id, plus its
 * own id and the id of the check order it belongs to. It has only plain getters and setters, with
 * no checks.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

import java.io.Serializable;

public class CheckOrderOfObj implements Serializable {
    /**
     * Fixed stream id for Java serialization; keep it unchanged across field edits that should
     * stay compatible.
     */
    private static final long serialVersionUID = 3999527778235247560L;
    private String EmployeeName;//员工名字
    private String Remark;//备注
    private String ObjId;//商品id
    /**
     * Both ids are plain strings; nothing here checks that they are set or that CheckOrderId
     * refers to an existing order.
     */
    private String CheckOrderOfObjId;
    private String CheckOrderId;

    public String getEmployeeName() {
        return EmployeeName;
    }

    public void setEmployeeName(String employeeName) {
        EmployeeName = employeeName;
    }

    public String getCheckOrderOfObjId() {
        return CheckOrderOfObjId;
    }

    public void setCheckOrderOfObjId(String checkOrderOfObjId) {
        CheckOrderOfObjId = checkOrderOfObjId;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getObjId() {
        return ObjId;
    }

    public void setObjId(String objId) {
        ObjId = objId;
    }

    public String getCheckOrderId() {
        return CheckOrderId;
    }

    public void setCheckOrderId(String checkOrderId) {
        CheckOrderId = checkOrderId;
    }
}
