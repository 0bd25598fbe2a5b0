/*
 * Base view for form fields, with defaults that subclasses override: getField returns null,
 * validate returns false, validateRules returns null and getInputedValue returns a fixed looked-up
 * string. setupField calls the empty setupViews hook, and setLoadPropertyValue only stores the
 * field id and data it is given. It also holds a numeric field id, a required-field string and a
 * popup-opened flag, each with a getter and setter.
 */
package rs.seldedex.mBanking.FormsEngine.Fields;

import android.content.Context;
import android.widget.LinearLayout;

import org.json.JSONObject;

import rs.seldedex.mBanking.FormsEngine.Models.FormFieldBase;
import rs.seldedex.mBanking.FormsEngine.Validation.base.CompositeValidationResult;

import StringLookup.StringLookup;

public class FormFieldBaseView extends LinearLayout {

    private int filedID;
    private JSONObject data;
    private String fieldId;
    private String requiredString = StringLookup.lookup(22833);
    private Boolean popupOpened = false;

    public FormFieldBaseView(Context context) {
        super(context);
    }

    public int getFiledID() {
        return filedID;
    }

    public void setFiledID(int filedID) {
        this.filedID = filedID;
    }

    /**
     * setFiledID/getFiledID and setFieldID/getFieldID all read and write the same filedID field.
     */
    public void setFieldID(int filedID) {
        this.filedID = filedID;
    }

    public int getFieldID() {
        return this.filedID;
    }

    public void setupField() {
        setupViews();
    }

    public void setupViews() {
    }

    public String getInputedValue() {
        return StringLookup.lookup(22834);
    }

    public FormFieldBase getField() {
        return null;
    }

    public CompositeValidationResult validateRules() {
        return null;
    }

    /**
     * By default validation fails, so a subclass that does not override this never validates;
     * FormDynamicView calls it on each child view.
     */
    public Boolean validate() {
        return false;
    }

    public String getRequiredString() {
        return requiredString;
    }

    public void setRequiredString(String requiredString) {
        this.requiredString = requiredString;
    }

    public Boolean getPopupOpened() {
        return popupOpened;
    }

    public void setPopupOpened(Boolean popupOpened) {
        this.popupOpened = popupOpened;
    }

    /**
     * Stores both values in private fields that have no getters here; the base view does nothing
     * else with them.
     */
    public void setLoadPropertyValue(String fieldId, JSONObject data) {

        this.data = data;
        this.fieldId = fieldId;
    }

    public void setUpdatePropertyValue(String value) {
    }
}
