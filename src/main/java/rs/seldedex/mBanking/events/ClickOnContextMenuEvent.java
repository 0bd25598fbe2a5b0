package rs.seldedex.mBanking.events;

import rs.seldedex.mBanking.models.PaymentOptions.PredefinedCreditor;

/**
 * A context menu item chosen on a list row: the item (action) id, the id of the row's object and,
 * for templates, the template (creditor) it concerns.
 */
public class ClickOnContextMenuEvent extends BaseComponentEvent {
    private static final long serialVersionUID = 1L;
    private int action;
    private String id;
    private PredefinedCreditor creditor;

    public ClickOnContextMenuEvent(String eventName, int action) {
        super(eventName);
        this.action = action;
    }

    public ClickOnContextMenuEvent(String eventName, int action, String id) {
        this(eventName, action);
        this.id = id;
    }

    public int getAction() {
        return action;
    }

    public String getId() {
        return id;
    }

    public PredefinedCreditor getCreditor() {
        return creditor;
    }

    public void setCreditor(PredefinedCreditor creditor) {
        this.creditor = creditor;
    }
}
