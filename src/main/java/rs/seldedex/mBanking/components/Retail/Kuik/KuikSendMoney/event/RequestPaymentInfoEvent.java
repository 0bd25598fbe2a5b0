package rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney.event;

import rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney.model.PaymentInfo;

/**
 * Answers an incoming payment request: the payment data, the request's id and the action taken.
 */
public class RequestPaymentInfoEvent {
    private final PaymentInfo paymentInfo;
    private final String requestId;
    private final String action;

    public RequestPaymentInfoEvent(PaymentInfo paymentInfo, String requestId, String action) {
        this.paymentInfo = paymentInfo;
        this.requestId = requestId;
        this.action = action;
    }

    public PaymentInfo getPaymentInfo() {
        return paymentInfo;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getAction() {
        return action;
    }
}
