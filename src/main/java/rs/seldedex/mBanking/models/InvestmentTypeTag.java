/*
 * Pairs an account data string with a currency. Both are set once in the constructor and, with no
 * setters, cannot change afterwards.
 */
package rs.seldedex.mBanking.models;

public class InvestmentTypeTag
{
    private String accountData;
    private String currency;

    public String getCurrency()
    {
        return currency;
    }

    public InvestmentTypeTag(String accountData, String currency)
    {
        this.accountData = accountData;
        this.currency = currency;
    }

    public String getAccountData()
    {
        return accountData;
    }
}
