package rs.seldedex.mBanking.components.Corporate.Payments.PaymentsOverviewV4.event;

/**
 * Asks to track the payment with this transaction id (its UETR).
 */
public class TrackPaymentEvent {
    private final String transactionId;

    public TrackPaymentEvent(String transactionId) {
        this.transactionId = transactionId;
    }

    public String getTransactionId() {
        return transactionId;
    }
}
