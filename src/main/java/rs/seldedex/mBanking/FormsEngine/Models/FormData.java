/*
 * Gson model of a form read from JSON, holding its content, view, name, actions, messages and
 * workflow state. It also has three client-side fields, layoutTemplate, data and formFields, that
 * code fills after parsing. errorOccured treats any message as an error. getTranslatedErrorMessage
 * turns the first message into display text, preferring the forms-engine translation of its
 * resource key over its raw text. Call errorOccured first, because the translation method reads
 * index 0 and fails on an empty list.
 */
package rs.seldedex.mBanking.FormsEngine.Models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

import org.json.JSONObject;

import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;

public class FormData {

    @SerializedName("Content")
    @Expose
    private String Content;
    @SerializedName("View")
    @Expose
    private String View;
    @SerializedName("Name")
    @Expose
    private String Name;
    @SerializedName("CustomRender")
    @Expose
    private Boolean CustomRender;
    /**
     * The collections start as empty lists, and Gson keeps these initial values when a key is
     * absent because the class has a no-argument constructor. errorOccured can therefore call
     * size() without a null check unless the JSON holds an explicit null.
     */
    @SerializedName("Actions")
    @Expose
    private ArrayList<FormAction> Actions = new ArrayList<FormAction>();
    @SerializedName("Messages")
    @Expose
    private ArrayList<Message> Messages = new ArrayList<Message>();
    @SerializedName("Id")
    @Expose
    private Integer Id;
    @SerializedName("InstanceId")
    @Expose
    private String InstanceId;
    /**
     * The workflow state flags are boxed and stay null when the JSON omits them.
     */
    @SerializedName("IsEditableState")
    @Expose
    private Boolean IsEditableState;
    @SerializedName("IsWorkflowComplete")
    @Expose
    private Boolean IsWorkflowComplete;
    /**
     * Kept as Object, so any JSON shape arriving under this key is held as Gson parses it.
     */
    @SerializedName("StateMessageResourceKey")
    @Expose
    private Object StateMessageResourceKey;
    @SerializedName("StateMessage")
    @Expose
    private String StateMessage;
    @SerializedName("OutputParameters")
    @Expose
    private Object OutputParameters;

    /**
     * Not annotated for Gson; formFields starts empty, while layoutTemplate and data are null
     * until their setters run.
     */
    private ArrayList<FormFieldBase> formFields = new ArrayList<>();

    private JSONObject layoutTemplate;
    private JSONObject data;

    public String getInstanceId() {
        return InstanceId;
    }

    public void setInstanceId(String instanceId) {
        InstanceId = instanceId;
    }

    public Boolean getIsEditableState() {
        return IsEditableState;
    }

    public void setIsEditableState(Boolean isEditableState) {
        IsEditableState = isEditableState;
    }

    public Boolean getIsWorkflowComplete() {
        return IsWorkflowComplete;
    }

    public void setIsWorkflowComplete(Boolean isWorkflowComplete) {
        IsWorkflowComplete = isWorkflowComplete;
    }

    public Object getStateMessageResourceKey() {
        return StateMessageResourceKey;
    }

    public void setStateMessageResourceKey(Object stateMessageResourceKey) {
        StateMessageResourceKey = stateMessageResourceKey;
    }

    public String getStateMessage() {
        return StateMessage;
    }

    public void setStateMessage(String stateMessage) {
        StateMessage = stateMessage;
    }

    public Object getOutputParameters() {
        return OutputParameters;
    }

    public void setOutputParameters(Object outputParameters) {
        OutputParameters = outputParameters;
    }

    /**
     *
     * @return
     * The Id
     */
    public Integer getId() {
        return Id;
    }

    /**
     *
     * @param Id
     * The Id
     */
    public void setId(Integer Id) {
        this.Id = Id;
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
     * The Content
     */
    public String getContent() {
        return Content;
    }

    /**
     *
     * @param Content
     * The Content
     */
    public void setContent(String Content) {
        this.Content = Content;
    }

    /**
     *
     * @return
     * The View
     */
    public String getView() {
        return View;
    }

    /**
     *
     * @param View
     * The View
     */
    public void setView(String View) {
        this.View = View;
    }

    /**
     *
     * @return
     * The CustomRender
     */
    public Boolean getCustomRender() {
        return CustomRender;
    }

    /**
     *
     * @param CustomRender
     * The CustomRender
     */
    public void setCustomRender(Boolean CustomRender) {
        this.CustomRender = CustomRender;
    }

    /**
     *
     * @return
     * The Actions
     */
    public ArrayList<FormAction> getActions() {
        return Actions;
    }

    /**
     *
     * @param Actions
     * The Actions
     */
    public void setActions(ArrayList<FormAction> Actions) {
        this.Actions = Actions;
    }

    /**
     *
     * @return
     * The Messages
     */
    public ArrayList<Message> getMessages() {
        return Messages;
    }

    /**
     *
     * @param Messages
     * The Messages
     */
    public void setMessages(ArrayList<Message> Messages) {
        this.Messages = Messages;
    }

    public boolean errorOccured() {
        // Any message at all counts as an error; an empty list gives false.
        return getMessages().size() > 0;
    }

    public String getTranslatedErrorMessage() {
        // Throws IndexOutOfBoundsException on an empty list; only the first message is used.
        String errorMessage = getMessages().get(0).getText();

        // prefer the localized text for the message's resource key, if there is one
        String translation = ResourceManager.getString(ResourceConstants.FORMS_ENGINE, getMessages().get(0).getResourceKey());
        // Example: with text "Failed" and a key whose translation is empty, "Failed" is returned;
        // with a non-empty translation, the translation replaces it.
        if (!translation.isEmpty()) {
            errorMessage = ResourceManager.getString(ResourceConstants.FORMS_ENGINE,getMessages().get(0).getResourceKey());
        }

        return errorMessage;
    }

    public JSONObject getLayoutTemplate() {
        return layoutTemplate;
    }

    /**
     * Stores its argument as the layout template, whatever the parameter is called.
     */
    public void setLayoutTemplate(JSONObject data) {
        this.layoutTemplate = data;
    }

    public JSONObject getData() {
        return data;
    }

    public void setData(JSONObject data) {
        this.data = data;
    }

    public ArrayList<FormFieldBase> getFormFields() {
        // Returns the list itself, so changes made by the caller show up in this object.
        return formFields;
    }

    public void setFormFields(ArrayList<FormFieldBase> formFields) {
        this.formFields = formFields;
    }
}
