/*
 * Holds a fund type, the minimum amount allowed for it and that amount's currency. The constructor
 * sets all three together, and the setters can change each one afterwards.
 */
package rs.seldedex.mBanking.models;

public class FundAmountInfo
{
    private String fundType;
    /**
     * Stored as a plain double with no unit of its own, so read it together with
     * minAllowedAmountCurr.
     */
    private double minAllowedAmount;
    private String minAllowedAmountCurr;

    public String getFundType()
    {
        return fundType;
    }

    public void setFundType(String fundType)
    {
        this.fundType = fundType;
    }

    public double getMinAllowedAmount()
    {
        return minAllowedAmount;
    }

    public void setMinAllowedAmount(double minAllowedAmount)
    {
        this.minAllowedAmount = minAllowedAmount;
    }

    public String getMinAllowedAmountCurr()
    {
        return minAllowedAmountCurr;
    }

    public void setMinAllowedAmountCurr(String minAllowedAmountCurr)
    {
        this.minAllowedAmountCurr = minAllowedAmountCurr;
    }

    public FundAmountInfo(String fundType, double minAllowedAmount, String minAllowedAmountCurr)
    {
        this.fundType = fundType;
        this.minAllowedAmount = minAllowedAmount;
        this.minAllowedAmountCurr = minAllowedAmountCurr;
    }
}
