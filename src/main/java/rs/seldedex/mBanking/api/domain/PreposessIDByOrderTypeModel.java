package rs.seldedex.mBanking.api.domain;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of the answer that reserves an order id for an order type: the id and the type the
 * following commission and sending calls use.
 */
public class PreposessIDByOrderTypeModel {
    @SerializedName("OrderID")
    private String orderId;
    @SerializedName("OrderType")
    private String orderType;

    public String getOrderId() {
        return orderId;
    }

    public String getOrderType() {
        return orderType;
    }
}
