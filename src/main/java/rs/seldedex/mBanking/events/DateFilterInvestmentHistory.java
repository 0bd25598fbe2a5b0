package rs.seldedex.mBanking.events;

/**
 * Asks the investment turnover list to open its date filter; posted by a floating menu action (created by name).
 */
public class DateFilterInvestmentHistory extends BaseComponentEvent {
    private static final long serialVersionUID = 1L;

    public DateFilterInvestmentHistory() {
    }
}
