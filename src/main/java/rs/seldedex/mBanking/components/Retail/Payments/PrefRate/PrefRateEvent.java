package rs.seldedex.mBanking.components.Retail.Payments.PrefRate;

/**
 * Opens the exchange with preferential rate prefilled: from and to account, amount, currency
 * and whether it repeats an earlier order. Created empty it opens the exchange without data.
 */
public class PrefRateEvent {
    private double amount;
    private String fromAccount;
    private String toAccount;
    private boolean repeat;
    private String currency;

    public PrefRateEvent() {
    }

    public PrefRateEvent(double amount, String fromAccount, String toAccount, boolean repeat, String currency) {
        this.amount = amount;
        this.fromAccount = fromAccount;
        this.toAccount = toAccount;
        this.repeat = repeat;
        this.currency = currency;
    }

    public double getAmount() {
        return amount;
    }

    public String getFromAccount() {
        return fromAccount;
    }

    public String getToAccount() {
        return toAccount;
    }

    public boolean isRepeat() {
        return repeat;
    }

    public String getCurrency() {
        return currency;
    }
}
