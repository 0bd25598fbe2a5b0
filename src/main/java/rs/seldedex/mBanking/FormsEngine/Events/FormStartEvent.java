package rs.seldedex.mBanking.FormsEngine.Events;

import org.json.JSONObject;

import rs.seldedex.mBanking.events.BaseComponentEvent;

/**
 * Asks the form component to fetch and show a form; the data names the form and carries the
 * request values for it.
 */
public class FormStartEvent extends BaseComponentEvent {
    private static final long serialVersionUID = 1L;
    private transient JSONObject data;

    public FormStartEvent(String eventName, JSONObject data) {
        super(eventName);
        this.data = data;
    }

    public JSONObject getData() {
        return data;
    }
}
