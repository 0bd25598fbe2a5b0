/*
 * Empty BaseComponentEvent subclass; only its type tells it apart from other events.
 */
package rs.seldedex.mBanking.events;

public class RefreshPageRetailEvent extends BaseComponentEvent {
}
