package rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney.event;

/**
 * Blocks the sender of an incoming payment request, named by the request's id.
 */
public class BlockContactEvent {
    private final String requestId;

    public BlockContactEvent(String requestId) {
        this.requestId = requestId;
    }

    public String getRequestId() {
        return requestId;
    }
}
