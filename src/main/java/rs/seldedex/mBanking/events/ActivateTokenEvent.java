package rs.seldedex.mBanking.events;

/**
 * Tells that the token was activated online.
 */
public class ActivateTokenEvent extends BaseComponentEvent {
    private static final long serialVersionUID = 1L;

    public ActivateTokenEvent() {
    }
}
