/*
 * Event with no data; its type alone signals the SWIFT option.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.PaymentOptions.event;

public class SWIFTEvent {

    public SWIFTEvent() {
    }
}
