package rs.seldedex.mBanking.FormsEngine.Events;

import org.json.JSONObject;

import rs.seldedex.mBanking.events.BaseComponentEvent;

/**
 * The values of a filled form, sent by the form component to the component that executes it
 * (e.g. a payment).
 */
public class FormExecutionDataEvent extends BaseComponentEvent {
    private static final long serialVersionUID = 1L;
    private transient JSONObject data;

    public FormExecutionDataEvent(String eventName, JSONObject data) {
        super(eventName);
        this.data = data;
    }

    public JSONObject getData() {
        return data;
    }
}
