package rs.seldedex.mBanking.components.Retail.InvestmentFunds.details.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a fund's current figures: fund type, date of the figures, unit price and total
 * net return (numbers as text).
 */
public class InvestmentDetails {
    @SerializedName("FundType")
    private String fundType;
    @SerializedName("Date")
    private String date;
    @SerializedName("UnitPrice")
    private String unitPrice;
    @SerializedName("TotalNetReturn")
    private String totalNetReturn;

    public String getFundType() {
        return fundType;
    }

    public String getDate() {
        return date;
    }

    public String getUnitPrice() {
        return unitPrice;
    }

    public String getTotalNetReturn() {
        return totalNetReturn;
    }
}
