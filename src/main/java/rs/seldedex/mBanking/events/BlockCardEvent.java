package rs.seldedex.mBanking.events;

/**
 * Asks the cards pager to block the selected card; posted by a floating menu action (created by name).
 */
public class BlockCardEvent extends BaseComponentEvent {
    private static final long serialVersionUID = 1L;

    public BlockCardEvent() {
    }
}
