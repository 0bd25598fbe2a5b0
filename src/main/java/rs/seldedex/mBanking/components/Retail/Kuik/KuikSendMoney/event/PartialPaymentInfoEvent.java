package rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney.event;

import rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney.model.PaymentInfo;

/**
 * Carries the Kuik payment data entered so far to the next step of the flow.
 */
public class PartialPaymentInfoEvent {
    private final PaymentInfo paymentInfo;

    public PartialPaymentInfoEvent(PaymentInfo paymentInfo) {
        this.paymentInfo = paymentInfo;
    }

    public PaymentInfo getPaymentInfo() {
        return paymentInfo;
    }
}
