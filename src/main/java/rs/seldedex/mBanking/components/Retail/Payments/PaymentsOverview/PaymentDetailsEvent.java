package rs.seldedex.mBanking.components.Retail.Payments.PaymentsOverview;

/**
 * Asks to show the details of an order: its id and type.
 */
public class PaymentDetailsEvent {
    private final String orderId;
    private final String orderType;

    public PaymentDetailsEvent(String orderId, String orderType) {
        this.orderId = orderId;
        this.orderType = orderType;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderType() {
        return orderType;
    }
}
