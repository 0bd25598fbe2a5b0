/*
 * Event for a postback from a field. It carries the field id to the base event, plus a postback id
 * and, when the four-argument constructor is used, a value and an action type.
 */
package rs.seldedex.mBanking.FormsEngine.Events;

import rs.seldedex.mBanking.events.BaseComponentEvent;

import StringLookup.StringLookup;

public class FormPostbackEvent extends BaseComponentEvent {
    private static final long serialVersionUID = 0L;

    public String postbackId;
    public String value;
    public String actionType;

    static {
        StringLookup.register(FormPostbackEvent.class, 971);
    }

    /**
     * Leaves value and actionType null, so getValue and getActionType return null for events built
     * this way.
     */
    public FormPostbackEvent(String fieldId, String postbackId) {
        super(fieldId);
        this.postbackId = postbackId;
    }

    /**
     * postbackId comes last here, after value and actionType, while in the two-argument form it
     * follows the field id directly.
     */
    public FormPostbackEvent(String fieldId, String value, String actionType, String postbackId) {
        super(fieldId);
        this.value = value;
        this.actionType = actionType;
        this.postbackId = postbackId;
    }

    public String getPostbackId() {
        return postbackId;
    }

    public String getActionType() {
        return actionType;
    }

    public String getValue() {
        return this.value;
    }

    public void setPostbackId(String postbackId) {
        this.postbackId = postbackId;
    }


}
