package rs.seldedex.mBanking.components.Retail.Payments.TopUp.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a mobile operator that can be topped up: its code and name; selected marks the
 * operator chosen on the screen.
 */
public class MobileProvider {
    @SerializedName("ProviderCode")
    private String providerCode;
    @SerializedName("ProviderName")
    private String providerName;
    private transient boolean selected;

    public String getProviderCode() {
        return providerCode;
    }

    public String getProviderName() {
        return providerName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
