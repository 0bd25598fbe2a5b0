/*
 * Plain holder for detailed balance figures of one account, filled only through its setters, with
 * no parsing or serialization of its own. Amounts are primitive doubles and dates are kept as
 * strings.
 */
package rs.seldedex.mBanking.models;

public class AccountBalanceDetails {
    /**
     * A String here, whereas AccountBalance stores its key column as an Integer.
     */
    private String keyColumn;
    /**
     * As a primitive, an amount that was never set reads as 0.0 and cannot be told apart from a
     * real zero. The same holds for every double field.
     */
    private double balance;
    private double availableBalance;
    private double overdraftAmount;
    /**
     * Kept as text, like the other date fields, with no format enforced.
     */
    private String overdraftDate;
    private double blockedFunds;
    private String accountStatusDescription;
    private double lastPaymentAmount;
    private String lastPaymentDate;
    private double lastPayoffAmount;
    private String lastPayoffDate;
    private String currencyCode;


    /**
     * Leaves the amounts at 0.0 and the text fields null until the setters are called.
     */
    public AccountBalanceDetails(){
        super();
    }


    public String getKeyColumn() {
        return keyColumn;
    }

    public void setKeyColumn(String keyColumn) {
        this.keyColumn = keyColumn;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public double getAvailableBalance() {
        return availableBalance;
    }

    public void setAvailableBalance(double availableBalance) {
        this.availableBalance = availableBalance;
    }

    public double getOverdraftAmount() {
        return overdraftAmount;
    }

    public void setOverdraftAmount(double overdraftAmount) {
        this.overdraftAmount = overdraftAmount;
    }

    public String getOverdraftDate() {
        return overdraftDate;
    }

    public void setOverdraftDate(String overdraftDate) {
        this.overdraftDate = overdraftDate;
    }

    public double getBlockedFunds() {
        return blockedFunds;
    }

    public void setBlockedFunds(double blockedFunds) {
        this.blockedFunds = blockedFunds;
    }

    public String getAccountStatusDescription() {
        return accountStatusDescription;
    }

    public void setAccountStatusDescription(String accountStatusDescription) {
        this.accountStatusDescription = accountStatusDescription;
    }

    public double getLastPaymentAmount() {
        return lastPaymentAmount;
    }

    public void setLastPaymentAmount(double lastPaymentAmount) {
        this.lastPaymentAmount = lastPaymentAmount;
    }

    public String getLastPaymentDate() {
        return lastPaymentDate;
    }

    public void setLastPaymentDate(String lastPaymentDate) {
        this.lastPaymentDate = lastPaymentDate;
    }

    public double getLastPayoffAmount() {
        return lastPayoffAmount;
    }

    public void setLastPayoffAmount(double lastPayoffAmount) {
        this.lastPayoffAmount = lastPayoffAmount;
    }

    public String getLastPayoffDate() {
        return lastPayoffDate;
    }

    public void setLastPayoffDate(String lastPayoffDate) {
        this.lastPayoffDate = lastPayoffDate;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }
}
