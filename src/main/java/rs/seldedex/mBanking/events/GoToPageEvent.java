package rs.seldedex.mBanking.events;

import rs.seldedex.mBanking.models.Page;

/**
 * Asks the shown shell (login, main or single-page activity, or a menu component) to show a page.
 * The page's components get the event data and action data set on this event.
 */
public class GoToPageEvent extends BaseComponentEvent {
    private static final long serialVersionUID = 1L;

    public GoToPageEvent(String eventName, Page page) {
        super(eventName, page);
    }
}
