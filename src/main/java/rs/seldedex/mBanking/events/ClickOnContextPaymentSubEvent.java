package rs.seldedex.mBanking.events;

import rs.seldedex.mBanking.models.PaymentBillSubscription;

/**
 * A context menu item chosen on a bill subscription row: the item (action) id, the row position
 * as id, and the subscription.
 */
public class ClickOnContextPaymentSubEvent extends BaseComponentEvent {
    private static final long serialVersionUID = 1L;
    private int action;
    private String id;
    private PaymentBillSubscription paymentBillSubscription;

    public ClickOnContextPaymentSubEvent(String eventName, int action, String id, PaymentBillSubscription paymentBillSubscription) {
        super(eventName);
        this.action = action;
        this.id = id;
        this.paymentBillSubscription = paymentBillSubscription;
    }

    public int getAction() {
        return action;
    }

    public String getId() {
        return id;
    }

    public PaymentBillSubscription getPaymentBillSubscription() {
        return paymentBillSubscription;
    }
}
