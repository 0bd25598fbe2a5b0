package rs.seldedex.mBanking.components.Retail.Kuik.KuikTransactions.model;

/**
 * One row of the Kuik transaction lists: the other party's name, the time and the amount, as
 * text. A row with only a name is a section title.
 */
public class TransactionInfo {
    private final String name;
    private final String time;
    private final String amount;

    public TransactionInfo(String name, String time, String amount) {
        this.name = name;
        this.time = time;
        this.amount = amount;
    }

    public String getName() {
        return name;
    }

    public String getTime() {
        return time;
    }

    public String getAmount() {
        return amount;
    }
}
