/*
 * Payload-free event; the constructor only forwards c to BaseComponentEvent.
 */
package rs.seldedex.mBanking.events;

public class NetworkUnreachableEvent extends BaseComponentEvent{
    public NetworkUnreachableEvent(String c) {
        super(c);
    }
}
