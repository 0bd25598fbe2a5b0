/*
 * Payload-free event; its constructor only forwards c to BaseComponentEvent.
 */
package rs.seldedex.mBanking.events;

public class ResetCreditorsEvent extends BaseComponentEvent {

    public ResetCreditorsEvent(String c) {
        super(c);
    }

}
