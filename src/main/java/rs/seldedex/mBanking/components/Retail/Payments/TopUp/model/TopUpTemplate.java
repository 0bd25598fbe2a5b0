package rs.seldedex.mBanking.components.Retail.Payments.TopUp.model;

import com.google.gson.annotations.SerializedName;

/**
 * Gson model of a saved top-up template: its ids, its name and its content (the order XML);
 * selected marks the template chosen on the screen.
 */
public class TopUpTemplate {
    @SerializedName("UserOrderTemplateID")
    private String userOrderTemplateID;
    @SerializedName("UserOrderTemplateDetailID")
    private String userOrderTemplateDetailID;
    @SerializedName("CreditorTemplateName")
    private String creditorTemplateName;
    @SerializedName("Content")
    private String content;
    private transient boolean selected;

    public String getUserOrderTemplateID() {
        return userOrderTemplateID;
    }

    public String getUserOrderTemplateDetailID() {
        return userOrderTemplateDetailID;
    }

    public String getCreditorTemplateName() {
        return creditorTemplateName;
    }

    public String getContent() {
        return content;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
