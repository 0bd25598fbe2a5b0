package rs.seldedex.mBanking.api.domain;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Gson model of a product offered in the know-your-customer flow.
 */
public class KYCProduct implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("Code")
    private String code;
    @SerializedName("Description")
    private String description;
    @SerializedName("DetailsUrl")
    private String detailsUrl;
    @SerializedName("Name")
    private String name;
    @SerializedName("Price")
    private String price;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDetailsUrl() {
        return detailsUrl;
    }

    public void setDetailsUrl(String detailsUrl) {
        this.detailsUrl = detailsUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

}
