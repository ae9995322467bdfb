// Stand-in for the cashier app's merchant and secure services (cn.calmero, behind IMerchService
// and ISecureService): a terminal whose opened payment methods are the ones a test adds (none at
// first, which the app reads as "cashier not logged in").
package cn.calmero.pos.service;

import java.util.ArrayList;
import java.util.List;

public class MerchServiceStandIn extends IMerchService.Stub {
    private final List<PaymentInfo> paymentInfos = new ArrayList<>();

    public void addPaymentInfo(PaymentInfo info) {
        paymentInfos.add(info);
    }

    @Override
    public List<PaymentInfo> getPaymentInfos() {
        return new ArrayList<>(paymentInfos);
    }

    /** The secure service the cashier app binds beside the merchant service. */
    public static class Secure extends ISecureService.Stub {
    }
}
