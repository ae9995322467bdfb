// Stand-in for the cashier terminal SDK's cn.calmero.pos.service.PaymentInfo (not served): one
// payment method the cashier app has opened (name, id, opening branch).
package cn.calmero.pos.service;

public class PaymentInfo {
    private String paymentId;
    private String paymentName;
    private String openBrh;
    private String openBrhName;

    public PaymentInfo(String paymentId, String paymentName, String openBrh, String openBrhName) {
        this.paymentId = paymentId;
        this.paymentName = paymentName;
        this.openBrh = openBrh;
        this.openBrhName = openBrhName;
    }

    public String getPaymentId() {
        return paymentId;
    }

    public String getPaymentName() {
        return paymentName;
    }

    public String getOpenBrh() {
        return openBrh;
    }

    public String getOpenBrhName() {
        return openBrhName;
    }

    @Override
    public String toString() {
        return "PaymentInfo{" + paymentId + "," + paymentName + "," + openBrh + "," + openBrhName + "}";
    }
}
