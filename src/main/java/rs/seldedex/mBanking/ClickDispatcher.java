package rs.seldedex.mBanking;

import de.greenrobot.event.EventBus;

import rs.seldedex.mBanking.events.GoToPageEvent;
import rs.seldedex.mBanking.models.Page;
import rs.seldedex.mBanking.util.Menu;

/**
 * Handles a click that a component's widget state routes to a page: dispatch() opens the named
 * page, handing it the data set for the event (the page's components read it as event data). A
 * page name the menu does not know opens nothing.
 */
public class ClickDispatcher {

    private final String target;
    private String dataToPassToEvent;

    public ClickDispatcher(String target) {
        this.target = target;
    }

    public void setDataToPassToEvent(String dataToPassToEvent) {
        this.dataToPassToEvent = dataToPassToEvent;
    }

    public void dispatch() {
        Page page = Menu.getPage(target);
        if (page != null) {
            GoToPageEvent event = new GoToPageEvent(target, page);
            event.setEventData(dataToPassToEvent);
            EventBus.getDefault().post(event);
        }
    }
}
