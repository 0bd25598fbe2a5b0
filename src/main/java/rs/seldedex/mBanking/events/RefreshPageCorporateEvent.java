/*
 * Marker subclass of BaseComponentEvent with no fields or constructors of its own.
 */
package rs.seldedex.mBanking.events;

public class RefreshPageCorporateEvent extends BaseComponentEvent {
}
