package rs.seldedex.mBanking.components.Corporate.Payments.SWIFT.event;

/**
 * The SWIFT list filter: account number and its position in the account list, date range and
 * amount range, as typed.
 */
public class SWIFTFilterInfoEvent {
    private final String accountNumber;
    private final int accountPosition;
    private final String dateFrom;
    private final String dateTo;
    private final String amountFrom;
    private final String amountTo;

    public SWIFTFilterInfoEvent(String accountNumber, int accountPosition, String dateFrom, String dateTo,
                                String amountFrom, String amountTo) {
        this.accountNumber = accountNumber;
        this.accountPosition = accountPosition;
        this.dateFrom = dateFrom;
        this.dateTo = dateTo;
        this.amountFrom = amountFrom;
        this.amountTo = amountTo;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public int getAccountPosition() {
        return accountPosition;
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
