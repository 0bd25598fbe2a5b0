package rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney.event;

/**
 * Event that triggers reloading of the transactions.
 */
public class TransactionsCallEvent {

    /**
     * Carries no data; receiving the type triggers the reload.
     */
    public TransactionsCallEvent() {
    }
}
