/*
 * Gson model of one action a form offers. Its id, resource key, name, three flags and
 * authentication type are read from JSON under the capitalised keys. It also holds an action type
 * that has no Gson annotations and is filled through setActionType. The getters and setters only
 * pass values through, and no field has a default.
 */
package rs.seldedex.mBanking.FormsEngine.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import rs.seldedex.mBanking.FormsEngine.Utils.FormsConstants;

public class FormAction {
    /**
     * Id is a String here, while the Id of FormData is an Integer.
     */
    @SerializedName("Id")
    @Expose
    private String Id;
    @SerializedName("ResourceKey")
    @Expose
    private String ResourceKey;
    @SerializedName("Name")
    @Expose
    private String Name;
    /**
     * Boxed Booleans stay null when the JSON leaves the key out, so callers that unbox them must
     * handle null as well as true and false.
     */
    @SerializedName("TriggerValidation")
    @Expose
    private Boolean TriggerValidation;
    @SerializedName("RequestConfirmation")
    @Expose
    private Boolean RequestConfirmation;
    @SerializedName("TriggerAuthentication")
    @Expose
    private Boolean TriggerAuthentication;

    /**
     * Typed as Object, so Gson keeps whatever JSON value arrives here, whether null, a string, a
     * number or an object, in its own generic form.
     */
    @SerializedName("AuthenticationType")
    @Expose
    private Object AuthenticationType;

    /**
     * Client-side value with no Gson annotations; getActionType returns null until setActionType
     * is called.
     */
    private FormsConstants.FormActionType actionType;

    /**
     *
     * @return
     * The Id
     */
    public String getId() {
        return Id;
    }

    /**
     *
     * @param Id
     * The Id
     */
    public void setId(String Id) {
        this.Id = Id;
    }

    /**
     *
     * @return
     * The ResourceKey
     */
    public String getResourceKey() {
        return ResourceKey;
    }

    /**
     *
     * @param ResourceKey
     * The ResourceKey
     */
    public void setResourceKey(String ResourceKey) {
        this.ResourceKey = ResourceKey;
    }

    /**
     *
     * @return
     * The Name
     */
    public String getName() {
        return Name;
    }

    /**
     *
     * @param Name
     * The Name
     */
    public void setName(String Name) {
        this.Name = Name;
    }

    /**
     *
     * @return
     * The TriggerValidation
     */
    public Boolean getTriggerValidation() {
        return TriggerValidation;
    }

    /**
     *
     * @param TriggerValidation
     * The TriggerValidation
     */
    public void setTriggerValidation(Boolean TriggerValidation) {
        this.TriggerValidation = TriggerValidation;
    }

    /**
     *
     * @return
     * The RequestConfirmation
     */
    public Boolean getRequestConfirmation() {
        return RequestConfirmation;
    }

    /**
     *
     * @param RequestConfirmation
     * The RequestConfirmation
     */
    public void setRequestConfirmation(Boolean RequestConfirmation) {
        this.RequestConfirmation = RequestConfirmation;
    }

    /**
     *
     * @return
     * The TriggerAuthentication
     */
    public Boolean getTriggerAuthentication() {
        return TriggerAuthentication;
    }

    /**
     *
     * @param TriggerAuthentication
     * The TriggerAuthentication
     */
    public void setTriggerAuthentication(Boolean TriggerAuthentication) {
        this.TriggerAuthentication = TriggerAuthentication;
    }

    /**
     *
     * @return
     * The AuthenticationType
     */
    public Object getAuthenticationType() {
        return AuthenticationType;
    }

    /**
     *
     * @param AuthenticationType
     * The AuthenticationType
     */
    public void setAuthenticationType(Object AuthenticationType) {
        this.AuthenticationType = AuthenticationType;
    }

    public FormsConstants.FormActionType getActionType(){
        return actionType;
    }

    public void setActionType(FormsConstants.FormActionType actionType){
        this.actionType = actionType;
    }

}
