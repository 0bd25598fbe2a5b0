package rs.seldedex.mBanking.events;

import java.io.Serializable;

import rs.seldedex.mBanking.models.Page;

/**
 * Base of the events that components, menus and pages post on the bus. It names the event and may
 * carry the page it concerns, the event data (a JSON string for the target components) and the
 * action data (the JSON array of parameters collected from the sending page's components).
 * Serializable, so a navigation event can travel in an Intent.
 */
public class BaseComponentEvent implements Serializable {
    private static final long serialVersionUID = 1L;

    private String eventName;
    private Page page;
    private String eventData;
    private String actionData;

    /**
     * Used when the event class is created by name (floating menu actions); the name and data are
     * set afterwards.
     */
    public BaseComponentEvent() {
    }

    public BaseComponentEvent(String eventName) {
        this.eventName = eventName;
    }

    public BaseComponentEvent(String eventName, Page page) {
        this.eventName = eventName;
        this.page = page;
    }

    public String getEventName() {
        return eventName;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public Page getPage() {
        return page;
    }

    public void setPage(Page page) {
        this.page = page;
    }

    public String getEventData() {
        return eventData;
    }

    public void setEventData(String eventData) {
        this.eventData = eventData;
    }

    public String getActionData() {
        return actionData;
    }

    public void setActionData(String actionData) {
        this.actionData = actionData;
    }
}
