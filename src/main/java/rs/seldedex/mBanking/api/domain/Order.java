package rs.seldedex.mBanking.api.domain;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of one order of an order package waiting for authorization.
 */
public class Order {
    @SerializedName("OrderID")
    private int orderId;
    @SerializedName("OrderPackageID")
    private int orderPackageId;
    @SerializedName("OrderType")
    private String orderType;
    @SerializedName("State")
    private String state;
    @SerializedName("CreditorName")
    private String creditorName;
    @SerializedName("CreditAccount")
    private String creditAccount;
    @SerializedName("ValueDate")
    private String valueDate;
    @SerializedName("Amount")
    private Double amount;
    @SerializedName("CurrencyCode")
    private String currencyCode;

    public int getOrderId() {
        return orderId;
    }

    public int getOrderPackageId() {
        return orderPackageId;
    }

    public String getOrderType() {
        return orderType;
    }

    public String getState() {
        return state;
    }

    public String getCreditorName() {
        return creditorName;
    }

    public String getCreditAccount() {
        return creditAccount;
    }

    public String getValueDate() {
        return valueDate;
    }

    public Double getAmount() {
        return amount;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }
}
