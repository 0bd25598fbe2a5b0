package rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney.event;

/**
 * Declines an incoming payment request: its id and the action.
 */
public class DeclinePaymentInfoEvent {
    private final String requestId;
    private final String action;

    public DeclinePaymentInfoEvent(String requestId, String action) {
        this.requestId = requestId;
        this.action = action;
    }

    public String getRequestId() {
        return requestId;
    }

    public String getAction() {
        return action;
    }
}
