package rs.seldedex.mBanking.events;

/**
 * Asks the page's transaction list to open its filter; posted by a floating menu action (created by name).
 */
public class FilterAccountHistoryEvent extends BaseComponentEvent {
    private static final long serialVersionUID = 1L;

    public FilterAccountHistoryEvent() {
    }
}
