/*
 * Models one vehicle check order as a serializable bean: order identity and timing, shop and
 * staff, counts of watch, fault and unchecked results, the car, and nested lists of technicians,
 * check items and log entries. Each accessor reads or writes one field directly. List getters hand
 * back the stored list itself, so a caller that modifies it changes this order. Counts, times and
 * status are kept as text, with nothing derived or checked here.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 车测项目实体类
 */
public class CheckOrder implements Serializable {

    /**
     * Fixed stream version for Java serialization. Serializing an order also serializes Car and
     * every list element, so it succeeds only if those objects are serializable too.
     */
    private static final long serialVersionUID = -1191808926478332417L;

    private String CheckOrderCode;
    private String CheckOrderId;
    private String CompanyId;
    private String CreateId;
    /**
     * CreateTime, FinishTime, TaskTime and UseTime are independent text fields; UseTime is not
     * computed from the others here.
     */
    private String CreateTime;
    private String FinishTime;
    private String TaskTime;
    private String Status;
    private String ShopName;
    /**
     * The counts are strings, so comparing or summing them needs parsing first; compared as text,
     * "10" sorts before "9".
     */
    private String WatchNum;//待观察数
    private String BadNum;//故障数
    private String NoCheckNum;//未检测数
    private String Mileage;
    private String CarId;
    private String Station;
    /**
     * ServiceMan and ServiceManName are separate; setting one leaves the other as it was.
     */
    private String ServiceMan;
    private String ServiceManName;
    /**
     * Technician (a single text) and Technicians (a list) are separate fields, and nothing keeps
     * them in step.
     */
    private String Technician;
    private String UseTime;
    private String CheckType;
    private String Remark;
    private String CarCode;
    private String CarCheckModelId;
    private String ShopId;
    private String ModelName;
    /**
     * The field has the same name as its type, so within this class a bare Car in an expression
     * means the field; reaching a static member of the Car type would need the qualified name.
     */
    private Car Car;
    /**
     * The lists start null, not empty, until a setter runs, so callers iterating them must allow
     * for null.
     */
    private List<CheckOrderOfObj> Technicians;
    private List<CheckOrderItem> Items;
    private List<LogItem> Logs;


    public String getCheckOrderId() {
        return CheckOrderId;
    }

    public void setCheckOrderId(String checkOrderId) {
        CheckOrderId = checkOrderId;
    }

    public String getCompanyId() {
        return CompanyId;
    }

    public void setCompanyId(String companyId) {
        CompanyId = companyId;
    }

    public String getServiceMan() {
        return ServiceMan;
    }

    public void setServiceMan(String serviceMan) {
        ServiceMan = serviceMan;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getRemark() {
        return Remark;
    }

    public void setRemark(String remark) {
        Remark = remark;
    }

    public String getCheckType() {
        return CheckType;
    }

    public void setCheckType(String checkType) {
        CheckType = checkType;
    }

    public String getCheckOrderCode() {
        return CheckOrderCode;
    }

    public void setCheckOrderCode(String checkOrderCode) {
        CheckOrderCode = checkOrderCode;
    }

    public String getCarCode() {
        return CarCode;
    }

    public void setCarCode(String carCode) {
        CarCode = carCode;
    }

    public String getCarCheckModelId() {
        return CarCheckModelId;
    }

    public void setCarCheckModelId(String carCheckModelId) {
        CarCheckModelId = carCheckModelId;
    }

    public String getTaskTime() {
        return TaskTime;
    }

    public void setTaskTime(String taskTime) {
        TaskTime = taskTime;
    }

    public String getShopId() {
        return ShopId;
    }

    public void setShopId(String shopId) {
        ShopId = shopId;
    }

    public String getCreateId() {
        return CreateId;
    }

    public void setCreateId(String createId) {
        CreateId = createId;
    }

    public String getMileage() {
        return Mileage;
    }

    public void setMileage(String mileage) {
        Mileage = mileage;
    }

    public String getCarId() {
        return CarId;
    }

    public void setCarId(String carId) {
        CarId = carId;
    }

    public String getFinishTime() {
        return FinishTime;
    }

    public void setFinishTime(String finishTime) {
        FinishTime = finishTime;
    }


    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getStation() {
        return Station;
    }

    public void setStation(String station) {
        Station = station;
    }

    /**
     * Returns the stored list, not a copy, and the setter likewise keeps the caller's list, so
     * later changes to it appear here.
     */
    public List<CheckOrderOfObj> getTechnicians() {
        return Technicians;
    }

    public void setTechnicians(List<CheckOrderOfObj> technicians) {
        Technicians = technicians;
    }


    public List<CheckOrderItem> getItems() {
        return Items;
    }

    public void setItems(List<CheckOrderItem> items) {
        Items = items;
    }

    public Car getCar() {
        return Car;
    }

    public void setCar(Car car) {
        Car = car;
    }

    public List<LogItem> getLogs() {
        return Logs;
    }

    public void setLogs(List<LogItem> logs) {
        Logs = logs;
    }

    public String getBadNum() {
        return BadNum;
    }

    public void setBadNum(String badNum) {
        BadNum = badNum;
    }

    public String getWatchNum() {
        return WatchNum;
    }

    public void setWatchNum(String watchNum) {
        WatchNum = watchNum;
    }

    public String getNoCheckNum() {
        return NoCheckNum;
    }

    public void setNoCheckNum(String noCheckNum) {
        NoCheckNum = noCheckNum;
    }

    public String getModelName() {
        return ModelName;
    }

    public void setModelName(String modelName) {
        ModelName = modelName;
    }

    public String getServiceManName() {
        return ServiceManName;
    }

    public void setServiceManName(String serviceManName) {
        ServiceManName = serviceManName;
    }

    public String getTechnician() {
        return Technician;
    }

    public void setTechnician(String technician) {
        Technician = technician;
    }

    public String getUseTime() {
        return UseTime;
    }

    public void setUseTime(String useTime) {
        UseTime = useTime;
    }

    public String getShopName() {
        return ShopName;
    }

    public void setShopName(String shopName) {
        ShopName = shopName;
    }
}
