/*
 * Describes the signature state of one order as a three-level tree: the order holds authorization
 * tier workflows, each workflow holds items for user groups, and each item holds the users who
 * validated. Next to the tree sits a flat list of signatures marked as not valid, each giving a
 * user id and name. Gson fills every level from JSON through @SerializedName keys. No method
 * computes anything, so walking the levels and checking them is left to the caller.
 */
package rs.seldedex.mBanking.api.domain;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class OrderPackageSignatureList {

    /**
     * Identifies the order whose signatures the two lists describe.
     */
    @SerializedName("OrderID")
    private String orderID;

    /**
     * Null when the key is absent from the JSON; callers that iterate must check for that before
     * looping.
     */
    @SerializedName("AuthorizationProfileTierWorkflows")
    private List<AuthorizationProfileTierWorkflow> authorizationProfileTierWorkflows;

    /**
     * Separate from the workflow tree; these entries carry only a user id and a common name.
     */
    @SerializedName("NotValidSignatures")
    private List<NotValidSignature> notValidSignatures;

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    /**
     * Returns the held list itself rather than a copy, so edits by a caller change this object.
     */
    public List<AuthorizationProfileTierWorkflow> getAuthorizationProfileTierWorkflows() {
        return authorizationProfileTierWorkflows;
    }

    public void setAuthorizationProfileTierWorkflows(List<AuthorizationProfileTierWorkflow> authorizationProfileTierWorkflows) {
        this.authorizationProfileTierWorkflows = authorizationProfileTierWorkflows;
    }

    public List<NotValidSignature> getNotValidSignatures() {
        return notValidSignatures;
    }

    public void setNotValidSignatures(List<NotValidSignature> notValidSignatures) {
        this.notValidSignatures = notValidSignatures;
    }


    //VALIDATION TIER LEVEL START
    public static class AuthorizationProfileTierWorkflow {

        /**
         * A single authorization tier in the order's workflow, holding its profile and tier names,
         * two flags and its group items.
         */
        @SerializedName("AuthorizationProfileTierWorkflowId")
        private String authorizationProfileTierWorkflowId;

        @SerializedName("AuthorizationProfileName")
        private String authorizationProfileName;

        @SerializedName("AuthorizationProfileTierName")
        private String authorizationProfileTierName;

        /**
         * A primitive boolean, so a missing key reads as false, the same as an explicit disabled
         * flag.
         */
        @SerializedName("AuthorizationProfileTierAuthorizationEnabled")
        private boolean authorizationProfileTierAuthorizationEnabled;

        /**
         * Kept as a String although it names a count, so any comparison against validated users
         * needs parsing first.
         */
        @SerializedName("RequiredAuthorizations")
        private String requiredAuthorizations;

        /**
         * Also false by default when the key is missing, so absence and a failed validation look
         * the same.
         */
        @SerializedName("ValidationResult")
        private boolean validationResult;

        /**
         * The next level down: one item per user group taking part in this tier.
         */
        @SerializedName("AuthorizationProfileTierWorkflowItems")
        private List<AuthorizationProfileTierWorkflowItem> authorizationProfileTierWorkflowItems;

        public String getAuthorizationProfileTierWorkflowId() {
            return authorizationProfileTierWorkflowId;
        }

        public void setAuthorizationProfileTierWorkflowId(String authorizationProfileTierWorkflowId) {
            this.authorizationProfileTierWorkflowId = authorizationProfileTierWorkflowId;
        }

        public boolean isAuthorizationProfileTierAuthorizationEnabled() {
            return authorizationProfileTierAuthorizationEnabled;
        }

        public void setAuthorizationProfileTierAuthorizationEnabled(boolean authorizationProfileTierAuthorizationEnabled) {
            this.authorizationProfileTierAuthorizationEnabled = authorizationProfileTierAuthorizationEnabled;
        }

        public String getRequiredAuthorizations() {
            return requiredAuthorizations;
        }

        public void setRequiredAuthorizations(String requiredAuthorizations) {
            this.requiredAuthorizations = requiredAuthorizations;
        }

        public boolean isValidationResult() {
            return validationResult;
        }

        public void setValidationResult(boolean validationResult) {
            this.validationResult = validationResult;
        }

        public String getAuthorizationProfileName() {
            return authorizationProfileName;
        }

        public void setAuthorizationProfileName(String authorizationProfileName) {
            this.authorizationProfileName = authorizationProfileName;
        }

        public String getAuthorizationProfileTierName() {
            return authorizationProfileTierName;
        }

        public void setAuthorizationProfileTierName(String authorizationProfileTierName) {
            this.authorizationProfileTierName = authorizationProfileTierName;
        }

        public List<AuthorizationProfileTierWorkflowItem> getAuthorizationProfileTierWorkflowItems() {
            return authorizationProfileTierWorkflowItems;
        }

        public void setAuthorizationProfileTierWorkflowItems(List<AuthorizationProfileTierWorkflowItem> authorizationProfileTierWorkflowItems) {
            this.authorizationProfileTierWorkflowItems = authorizationProfileTierWorkflowItems;
        }


    }

    //VALIDATION TIER LEVEL END
    //VALIDATION TIER WORKFLOW ITEM LEVEL START
    public static class AuthorizationProfileTierWorkflowItem {

        /**
         * One user group inside a tier, with the users from that group who have validated.
         */
        @SerializedName("UserGroupId")
        private String userGroupId;

        @SerializedName("UserGroupName")
        private String userGroupName;

        /**
         * The same "AuthenticationType" key also appears on ValidatedUser, so the group and each
         * user can carry their own value.
         */
        @SerializedName("AuthenticationType")
        private String authenticationType;

        /**
         * Null if the key is missing; an empty array means no user of the group has validated yet.
         */
        @SerializedName("ValidatedUsers")
        private List<ValidatedUser> validatedUsers;

        public String getAuthenticationType() {
            return authenticationType;
        }

        public void setAuthenticationType(String authenticationType) {
            this.authenticationType = authenticationType;
        }

        public String getUserGroupId() {
            return userGroupId;
        }

        public void setUserGroupId(String userGroupId) {
            this.userGroupId = userGroupId;
        }

        public String getUserGroupName() {
            return userGroupName;
        }

        public void setUserGroupName(String userGroupName) {
            this.userGroupName = userGroupName;
        }

        public List<ValidatedUser> getValidatedUsers() {
            return validatedUsers;
        }

        public void setValidatedUsers(List<ValidatedUser> validatedUsers) {
            this.validatedUsers = validatedUsers;
        }
    }

    //VALIDATION TIER WORKFLOW ITEM LEVEL END

    //VALIDATED USER LEVEL START
    public static class ValidatedUser {

        /**
         * One user who has acted on the order, with channel, authentication type, name, date,
         * status and signature type, all kept as Strings.
         */
        @SerializedName("ChannelID")
        private String channelID;

        /**
         * The JSON key is "UserID", mapped here to the field userId, so the getter is getUserId,
         * while NotValidSignature uses getUserID for the same key.
         */
        @SerializedName("UserID")
        private String userId;

        @SerializedName("AuthenticationType")
        private String authenticationType;

        @SerializedName("CommonName")
        private String commonName;

        /**
         * Raw text from the payload; nothing here parses or orders it by date.
         */
        @SerializedName("SignatureDate")
        private String signatureDate;

        /**
         * Free-form status text; no set of allowed values is enforced here.
         */
        @SerializedName("Status")
        private String status;

        @SerializedName("SignatureType")
        private String signatureType;


        public String getChannelID() {
            return channelID;
        }

        public void setChannelID(String channelID) {
            this.channelID = channelID;
        }

        public String getAuthenticationType() {
            return authenticationType;
        }

        public void setAuthenticationType(String authenticationType) {
            this.authenticationType = authenticationType;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getCommonName() {
            return commonName;
        }

        public void setCommonName(String commonName) {
            this.commonName = commonName;
        }

        public String getSignatureDate() {
            return signatureDate;
        }

        public void setSignatureDate(String signatureDate) {
            this.signatureDate = signatureDate;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getSignatureType() {
            return signatureType;
        }

        public void setSignatureType(String signatureType) {
            this.signatureType = signatureType;
        }
    }

    //VALIDATED USER LEVEL END
    //NOT VALID SIGNATURE START
    public static class NotValidSignature {

        /**
         * Only the id and name of a user whose signature was rejected; nothing here links it back
         * to a tier or group.
         */
        @SerializedName("UserID")
        private String userID;
        @SerializedName("CommonName")
        private String commonName;


        public String getUserID() {
            return userID;
        }

        public void setUserID(String userID) {
            this.userID = userID;
        }

        public String getCommonName() {
            return commonName;
        }

        public void setCommonName(String commonName) {
            this.commonName = commonName;
        }
    }
    //NOT VALID SIGNATURE END

}
