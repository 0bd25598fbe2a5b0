package rs.seldedex.mBanking.events;

/**
 * Asks the start screen to close the app.
 */
public class ExitAppEvent extends BaseComponentEvent {
    private static final long serialVersionUID = 1L;

    public ExitAppEvent(String eventName) {
        super(eventName);
    }
}
