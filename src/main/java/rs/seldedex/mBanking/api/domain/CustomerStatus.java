/*
 * Carries a customer's status, state, user action and two transaction IDs as plain strings, set
 * through the constructor or setters and read back through getters with no logic in between.
 */
package rs.seldedex.mBanking.api.domain;

import com.google.gson.annotations.SerializedName;

public class CustomerStatus {

    @SerializedName("status")
    private String status;
    @SerializedName("state")
    private String state;
    @SerializedName("userAction")
    private String userAction;
    @SerializedName("eTransactionID")
    private String eTransactionID;
    @SerializedName("contractTransactionID")
    private String contractTransactionID;

    /**
     * Stores all five values as given; any of them may be null.
     */
    public CustomerStatus(String status, String state, String userAction, String eTransactionID, String contractTransactionID) {
        this.status = status;
        this.state = state;
        this.userAction = userAction;
        this.eTransactionID = eTransactionID;
        this.contractTransactionID = contractTransactionID;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getUserAction() {
        return userAction;
    }

    public void setUserAction(String userAction) {
        this.userAction = userAction;
    }

    /**
     * The accessor names keep the lowercase e after get and set, matching the field
     * eTransactionID.
     */
    public String geteTransactionID() {
        return eTransactionID;
    }

    public void seteTransactionID(String eTransactionID) {
        this.eTransactionID = eTransactionID;
    }

    public String getContractTransactionID() {
        return contractTransactionID;
    }

    public void setContractTransactionID(String contractTransactionID) {
        this.contractTransactionID = contractTransactionID;
    }


}
