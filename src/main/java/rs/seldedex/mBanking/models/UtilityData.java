package rs.seldedex.mBanking.models;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Gson model of a utility that a bill payment form can be opened for.
 */
public class UtilityData implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("Description")
    private String description;
    @SerializedName("FormName")
    private String formName;
    @SerializedName("OrderTypeCode")
    private String orderTypeCode;
    @SerializedName("PaymentCategoryCode")
    private String paymentCategoryCode;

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

}
