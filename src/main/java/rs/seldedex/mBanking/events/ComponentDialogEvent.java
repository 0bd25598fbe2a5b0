package rs.seldedex.mBanking.events;

/**
 * A message for the open component dialog (e.g. to close it).
 */
public class ComponentDialogEvent extends BaseComponentEvent {
    private static final long serialVersionUID = 1L;
    private String message;

    public ComponentDialogEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
