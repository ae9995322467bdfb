/*
 * Describes one result line of a vehicle check as a serializable bean: a check id, three int kind
 * fields, a status and a text value. Accessors are plain except getStatus, which rewrites a zero
 * status to 1 and stores it.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

import java.io.Serializable;

public class CheckCarsDetail implements Serializable {

    private static final long serialVersionUID = 4804121752487107209L;
    private int CheckCarDetailID;
    private String CheckCarId;
    /**
     * The three kind fields read 0 when never set.
     */
    private int FirstKind;
    private int SecondKind;
    private int ThirdKind;
    private int Status;
    private String Value;

    public int getCheckCarDetailID() {
        return CheckCarDetailID;
    }

    public void setCheckCarDetailID(int checkCarDetailID) {
        CheckCarDetailID = checkCarDetailID;
    }

    public String getCheckCarId() {
        return CheckCarId;
    }

    public void setCheckCarId(String checkCarId) {
        CheckCarId = checkCarId;
    }

    public int getFirstKind() {
        return FirstKind;
    }

    public void setFirstKind(int firstKind) {
        FirstKind = firstKind;
    }

    public int getSecondKind() {
        return SecondKind;
    }

    public void setSecondKind(int secondKind) {
        SecondKind = secondKind;
    }

    public int getThirdKind() {
        return ThirdKind;
    }

    public void setThirdKind(int thirdKind) {
        ThirdKind = thirdKind;
    }

    /**
     * The substitution writes back into the field, so it sticks. An object with Status 0 prints
     * Status=0 in toString until getStatus is first called, then prints Status=1, and setStatus(0)
     * followed by getStatus returns 1.
     */
    public int getStatus() {
        //为0 默认为1
        if (0 == Status) {
            Status = 1;
        }
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }

    @Override
    public String toString() {
        return "CheckCarsDetail{" +
                "CheckCarDetailID=" + CheckCarDetailID +
                ", CheckCarId='" + CheckCarId + '\'' +
                ", FirstKind=" + FirstKind +
                ", SecondKind=" + SecondKind +
                ", ThirdKind=" + ThirdKind +
                ", Status=" + Status +
                ", Value='" + Value + '\'' +
                '}';
    }
}
