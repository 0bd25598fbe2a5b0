/*
 * Carries a commission amount and currency code together with a list of AuthenticationType
 * entries, all bound from JSON by Gson under the capitalised keys.
 */
package rs.seldedex.mBanking.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class CommissionData {
    /**
     * The amount stays a String exactly as received. Nothing here parses it or checks that it is
     * numeric.
     */
    @Expose
    @SerializedName("CommissionAmount")
    private String CommissionAmount;
    @Expose
    @SerializedName("CommissionCurrencyCode")
    private String CommissionCurrencyCode;
    /**
     * The list starts empty. Gson creates the object through the implicit no-arg constructor and
     * skips absent keys, so when the JSON has no such key this list stays empty rather than null.
     */
    @SerializedName("AuthenticationTypes")
    @Expose
    private List<AuthenticationType> AuthenticationTypes = new ArrayList<>();

    public String getCommissionAmount() {
        return CommissionAmount;
    }

    public void setCommissionAmount(String commissionAmount) {
        CommissionAmount = commissionAmount;
    }

    public String getCommissionCurrencyCode() {
        return CommissionCurrencyCode;
    }

    public void setCommissionCurrencyCode(String commissionCurrencyCode) {
        CommissionCurrencyCode = commissionCurrencyCode;
    }

    public List<AuthenticationType> getAuthenticationTypes() {
        return AuthenticationTypes;
    }

    public void setAuthenticationTypes(List<AuthenticationType> authenticationTypes) {
        AuthenticationTypes = authenticationTypes;
    }

}
