package rs.seldedex.mBanking.components.Corporate.Payments.SWIFT.event;

/**
 * Asks to show the SWIFT payment with this reference.
 */
public class SWIFTDetailsEvent {
    private final String paymentReference;

    public SWIFTDetailsEvent(String paymentReference) {
        this.paymentReference = paymentReference;
    }

    public String getPaymentReference() {
        return paymentReference;
    }
}
