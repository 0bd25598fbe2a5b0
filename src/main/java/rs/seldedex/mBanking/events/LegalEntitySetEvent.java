/*
 * Event with no payload of its own; it only forwards c to BaseComponentEvent.
 */
package rs.seldedex.mBanking.events;

public class LegalEntitySetEvent extends BaseComponentEvent {
    public LegalEntitySetEvent(String c) {
        super(c);
    }

}
