/*
 * Ties a customer id and mobile number to a list of ConsumerCarEntry objects, one per car. The
 * list is stored and returned by reference, so it is null until set, and changes made through
 * either end are shared.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

import java.util.List;

public class ConsumerEntry {
    private String ConsumerId;//客户信息的id
    private String ConsumerMobile;//用户的手机号
    private List<ConsumerCarEntry> ConsumerCars;//用户的车辆信息

    public String getConsumerId() {
        return ConsumerId;
    }

    public void setConsumerId(String consumerId) {
        ConsumerId = consumerId;
    }

    public String getConsumerMobile() {
        return ConsumerMobile;
    }

    public void setConsumerMobile(String consumerMobile) {
        ConsumerMobile = consumerMobile;
    }

    public List<ConsumerCarEntry> getConsumerCars() {
        return ConsumerCars;
    }

    public void setConsumerCars(List<ConsumerCarEntry> consumerCars) {
        ConsumerCars = consumerCars;
    }
}
