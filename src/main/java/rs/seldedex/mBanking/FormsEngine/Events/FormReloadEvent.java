package rs.seldedex.mBanking.FormsEngine.Events;

import org.json.JSONObject;

import rs.seldedex.mBanking.events.BaseComponentEvent;

/**
 * Asks the form component to show its form again with the last request; the data may replace
 * nothing (null).
 */
public class FormReloadEvent extends BaseComponentEvent {
    private static final long serialVersionUID = 1L;
    private transient JSONObject data;

    public FormReloadEvent(String eventName, JSONObject data) {
        super(eventName);
        this.data = data;
    }

    public JSONObject getData() {
        return data;
    }
}
