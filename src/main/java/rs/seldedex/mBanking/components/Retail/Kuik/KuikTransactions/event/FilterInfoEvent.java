package rs.seldedex.mBanking.components.Retail.Kuik.KuikTransactions.event;

/**
 * The Kuik transaction filter: date range and amount range, as typed.
 */
public class FilterInfoEvent {
    private final String dateFrom;
    private final String dateTo;
    private final String amountFrom;
    private final String amountTo;

    public FilterInfoEvent(String dateFrom, String dateTo, String amountFrom, String amountTo) {
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        this.amountFrom = amountFrom;
        this.amountTo = amountTo;
    }

    public String getDateFrom() {
        return dateFrom;
    }

    public String getDateTo() {
        return dateTo;
    }

    public String getAmountFrom() {
        return amountFrom;
    }

    public String getAmountTo() {
        return amountTo;
    }
}
