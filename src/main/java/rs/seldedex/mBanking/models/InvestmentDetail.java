package rs.seldedex.mBanking.models;

/**
 * One investment type of the fund purchase: its code, the investment account that belongs to it
 * and its name, in the order the server's rows list them.
 */
public class InvestmentDetail {
    private String investmentCode;
    private String investmentAccount;
    private String investmentName;

    public InvestmentDetail(String investmentCode, String investmentAccount, String investmentName) {
        this.investmentCode = investmentCode;
        this.investmentAccount = investmentAccount;
        this.investmentName = investmentName;
    }

    public String getInvestmentCode() {
        return investmentCode;
    }

    public String getInvestmentAccount() {
        return investmentAccount;
    }

    public String getInvestmentName() {
        return investmentName;
    }
}
