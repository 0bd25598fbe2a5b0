package rs.seldedex.mBanking.events;

/**
 * Asks to confirm a preferential-rate order: its id, its type and the debit account.
 */
public class PrefRateConfirmEvent extends BaseComponentEvent {
    private static final long serialVersionUID = 1L;
    private String orderId;
    private String orderType;
    private String debitAccount;

    public PrefRateConfirmEvent(String orderId, String orderType, String debitAccount) {
        this.orderId = orderId;
        this.orderType = orderType;
        this.debitAccount = debitAccount;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getDebitAccount() {
        return debitAccount;
    }
}
