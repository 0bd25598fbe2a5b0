/*
 * Models a container field that groups child FormFields. The constructor names it from
 * getContainerTitle() and sets its type from the field definition. addField builds each child from
 * the same kind of inputs and appends it in call order. The container's own data object is kept
 * apart from the children's.
 */
package rs.seldedex.mBanking.FormsEngine.Models;

import java.util.ArrayList;

import org.json.JSONObject;

import StringLookup.StringLookup;

public class FormDynamicField extends FormFieldBase {

    private ArrayList<FormFieldBase> formFields = new ArrayList<>();
    private JSONObject data;

    public FormDynamicField(String key, JSONObject fieldDefinition, JSONObject data, JSONObject layout, String formView) {
        super(key, fieldDefinition, layout, formView);
        // Data is kept only here; it is not passed to the superclass constructor.
        this.data = data;
        setFieldName(getContainerTitle());
        setType(getFieldType(StringLookup.lookup(57305), fieldDefinition));
    }

    public void addField(String key, JSONObject fieldDefinition, JSONObject data, JSONObject layout, JSONObject validations, String formView){
        FormField formField = new FormField(key, fieldDefinition, data, layout, validations, formView);
        formFields.add(formField);
    }

    public ArrayList<FormFieldBase> getFormFields() {
        return formFields;
    }

    public void setFormFields(ArrayList<FormFieldBase> formFields) {
        this.formFields = formFields;
    }

    public JSONObject getData() {
        return data;
    }
}
