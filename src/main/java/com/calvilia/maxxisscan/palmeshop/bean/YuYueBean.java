/*
 * The booking itself is DataBean, nested inside ResultBean inside the outer type. DataBean has
 * getters and setters for every field, while its items' type, ContentBean, has getters only. All
 * nested types are static, so each can be created without an enclosing instance.
 */
package com.calvilia.maxxisscan.palmeshop.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 小程序预约：the mini-program bookings answer (Result.Data is a list of bookings).
 */
public class YuYueBean implements Serializable {

    /**
     * Static and Serializable, so a ResultBean exists and serializes without a YuYueBean around
     * it.
     */
    public static class ResultBean implements Serializable {

        public static class DataBean implements Serializable {
            /**
             * An int id, so it reads 0 until set, the same as a real id of 0.
             */
            private int ApptId;
            /**
             * The booking time as text; no date parsing or check is done here.
             */
            private String ApptTime;
            private String CarCode;
            private String ConsumerId;
            private String ConsumerName;
            /**
             * Serialized with the booking, so the list object must be serializable (ArrayList is),
             * as must each ContentBean in it; null is allowed.
             */
            private List<ContentBean> Content;
            private String Remark;
            /**
             * An int status code that starts at 0; nothing here restricts its values.
             */
            private int Status;

            public int getApptId() {
                return ApptId;
            }

            public void setApptId(int apptId) {
                this.ApptId = apptId;
            }

            public String getApptTime() {
                return ApptTime;
            }

            public void setApptTime(String apptTime) {
                this.ApptTime = apptTime;
            }

            public String getCarCode() {
                return CarCode;
            }

            public void setCarCode(String carCode) {
                this.CarCode = carCode;
            }

            public String getConsumerId() {
                return ConsumerId;
            }

            public void setConsumerId(String consumerId) {
                this.ConsumerId = consumerId;
            }

            public String getConsumerName() {
                return ConsumerName;
            }

            public void setConsumerName(String consumerName) {
                this.ConsumerName = consumerName;
            }

            /**
             * Returns the stored list itself, not a copy, so adding or removing items changes this
             * booking.
             */
            public List<ContentBean> getContent() {
                return Content;
            }

            public void setContent(List<ContentBean> content) {
                this.Content = content;
            }

            public String getRemark() {
                return Remark;
            }

            public void setRemark(String remark) {
                this.Remark = remark;
            }

            public int getStatus() {
                return Status;
            }

            public void setStatus(int status) {
                this.Status = status;
            }

            /**
             * Getters only: nothing in this type sets its fields, so they hold what
             * deserialization filled, or 0 and null.
             */
            public static class ContentBean implements Serializable {
                /**
                 * A double, so sum several prices with Arith.add rather than +: plain double
                 * addition drifts, for example 0.1 + 0.2 gives 0.30000000000000004.
                 */
                private double Price;
                private String ProdItemId;
                private String ProdItemType;
                private String ProductName;

                public double getPrice() {
                    return Price;
                }

                public String getProdItemId() {
                    return ProdItemId;
                }

                public String getProdItemType() {
                    return ProdItemType;
                }

                public String getProductName() {
                    return ProductName;
                }
            }
        }
    }
}
