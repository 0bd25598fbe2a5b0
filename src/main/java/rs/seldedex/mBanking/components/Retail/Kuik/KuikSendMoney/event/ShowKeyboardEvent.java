package rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney.event;

/**
 * Event required for calling Show keyboard logic.
 */
public class ShowKeyboardEvent {

    /**
     * Carries no data; the event type alone is the signal.
     */
    public ShowKeyboardEvent() {
    }
}
