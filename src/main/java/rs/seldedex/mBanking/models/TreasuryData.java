package rs.seldedex.mBanking.models;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Gson model of a utility (treasury) that bills can be paid to or subscribed with.
 */
public class TreasuryData implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("Description")
    private String description;
    @SerializedName("FormName")
    private String formName;
    @SerializedName("OrderTypeCode")
    private String orderTypeCode;
    @SerializedName("PaymentCategoryCode")
    private String paymentCategoryCode;
    @SerializedName("SubscriptionID")
    private String subscriptionID;
    @SerializedName("UtilityId")
    private String utilityId;
    @SerializedName("UtilityName")
    private String utilityName;
    @SerializedName("UtilitySubscriberName")
    private String utilitySubscriberName;
    @SerializedName("UtilitySubscriberReference")
    private String utilitySubscriberReference;

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getFormName() {
        return formName;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }

    public String getOrderTypeCode() {
        return orderTypeCode;
    }

    public void setOrderTypeCode(String orderTypeCode) {
        this.orderTypeCode = orderTypeCode;
    }

    public String getPaymentCategoryCode() {
        return paymentCategoryCode;
    }

    public void setPaymentCategoryCode(String paymentCategoryCode) {
        this.paymentCategoryCode = paymentCategoryCode;
    }

    public String getSubscriptionID() {
        return subscriptionID;
    }

    public void setSubscriptionID(String subscriptionID) {
        this.subscriptionID = subscriptionID;
    }

    public String getUtilityId() {
        return utilityId;
    }

    public void setUtilityId(String utilityId) {
        this.utilityId = utilityId;
    }

    public String getUtilityName() {
        return utilityName;
    }

    public void setUtilityName(String utilityName) {
        this.utilityName = utilityName;
    }

    public String getUtilitySubscriberName() {
        return utilitySubscriberName;
    }

    public void setUtilitySubscriberName(String utilitySubscriberName) {
        this.utilitySubscriberName = utilitySubscriberName;
    }

    public String getUtilitySubscriberReference() {
        return utilitySubscriberReference;
    }

    public void setUtilitySubscriberReference(String utilitySubscriberReference) {
        this.utilitySubscriberReference = utilitySubscriberReference;
    }

}
