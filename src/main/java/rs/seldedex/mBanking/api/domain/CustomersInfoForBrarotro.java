package rs.seldedex.mBanking.api.domain;

import com.google.gson.annotations.SerializedName;
import java.io.Serializable;

/**
 * Gson model of the customer data that the chat service is started with.
 */
public class CustomersInfoForBrarotro implements Serializable {
    private static final long serialVersionUID = 1L;

    @SerializedName("CustomerId")
    private String customerId;
    @SerializedName("DefaultBranchCode")
    private String defaultBranchCode;
    @SerializedName("Email")
    private String email;
    @SerializedName("FirstName")
    private String firstName;
    @SerializedName("LastName")
    private String lastName;
    @SerializedName("PhoneNumber")
    private String phoneNumber;
    @SerializedName("RelationshipManagerId")
    private String relationshipManagerId;
    @SerializedName("RelationshipManagerName")
    private String relationshipManagerName;
    @SerializedName("Segment")
    private String segment;
    @SerializedName("SocialIdentityNumber")
    private String socialIdentityNumber;
    @SerializedName("Status")
    private String status;

    public String getCustomerId() {
        return customerId;
    }

    public void setCustomerId(String customerId) {
        this.customerId = customerId;
    }

    public String getDefaultBranchCode() {
        return defaultBranchCode;
    }

    public void setDefaultBranchCode(String defaultBranchCode) {
        this.defaultBranchCode = defaultBranchCode;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public String getRelationshipManagerId() {
        return relationshipManagerId;
    }

    public void setRelationshipManagerId(String relationshipManagerId) {
        this.relationshipManagerId = relationshipManagerId;
    }

    public String getRelationshipManagerName() {
        return relationshipManagerName;
    }

    public void setRelationshipManagerName(String relationshipManagerName) {
        this.relationshipManagerName = relationshipManagerName;
    }

    public String getSegment() {
        return segment;
    }

    public void setSegment(String segment) {
        this.segment = segment;
    }

    public String getSocialIdentityNumber() {
        return socialIdentityNumber;
    }

    public void setSocialIdentityNumber(String socialIdentityNumber) {
        this.socialIdentityNumber = socialIdentityNumber;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
