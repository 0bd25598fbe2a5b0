package rs.seldedex.mBanking.components.Retail.Payments.PaymentsOverviewV4.event;

/**
 * Asks to show the details of the order with this id.
 */
public class PaymentDetailsV4Event {
    private final String orderId;

    public PaymentDetailsV4Event(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }
}
