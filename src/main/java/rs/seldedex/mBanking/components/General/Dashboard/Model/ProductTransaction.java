package rs.seldedex.mBanking.components.General.Dashboard.Model;

import java.util.Date;

/**
 * A recent transaction shown on a dashboard product card, from an account or card turnover.
 */
public class ProductTransaction {
    private final Date date;
    private final String description;
    private final Double amount;
    private final String currency;
    private final boolean debit;

    public ProductTransaction(Date date, String description, Double amount, String currency, boolean debit) {
        this.date = date;
        this.description = description;
        this.amount = amount;
        this.currency = currency;
        this.debit = debit;
    }

    public Date getDate() {
        return date;
    }

    public String getDescription() {
        return description;
    }

    public Double getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    public boolean isDebit() {
        return debit;
    }
}
