package rs.seldedex.mBanking.components.General.LoginComponent.event;

/**
 * Event posted when a login type is selected
 */
public class LoginTypeSelectedEvent {
}
