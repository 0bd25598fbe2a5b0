/*
 * Models one form field built from JSON. The constructor keeps an optional container title from
 * containerDict and turns the field's type string into a FormFieldType through getFieldType,
 * falling back to defaults whenever a read fails. Order, form name, description text and the view
 * stay null until their setters run. getFormId reaches through to the view, so setFormFieldView
 * must come before it.
 */
package rs.seldedex.mBanking.FormsEngine.Models;

import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.FormsEngine.Fields.FormFieldBaseView;
import rs.seldedex.mBanking.FormsEngine.Utils.FormsConstants;
import rs.seldedex.mBanking.FormsEngine.Utils.FormsConstants.FormFieldType;

import static rs.seldedex.mBanking.FormsEngine.Utils.FormsConstants.FormFieldType.*;

import StringLookup.StringLookup;

/**
 * Base class object for all fields
 */
public class FormFieldBase {
    /**
     * Name of the field
     */
    private String fieldName;

    /**
     * Each field has been assigned a type to define its behavior
     */
    private FormsConstants.FormFieldType type;

    /**
     * Order of the field on the form, may be null
     */
    private Integer order;

    /**
     * Name of the form to which this field belongs
     */
    private String formName;

    /**
     * Visual representation of the field object
     */
    private FormFieldBaseView ffFieldView;

    /**
     * Title of the container to which it belongs to
     */
    private String containerTitle;

    /**
     * description helper text
     */
    private String descriptionText;

    /**
     * Current language of the field form
     */
    private String currentLanguage;

    /**
     * containerDict may be null, and currentLanguage is only stored so getCurrentLanguage can
     * return it.
     */
    public FormFieldBase(String fieldName, JSONObject dict, JSONObject containerDict,String currentLanguage) {
        /**
         * Lookup of the key strings, the container title gets its default value
         */
        String kCT = StringLookup.lookup(4026);
        // The default is set first so it survives a null containerDict, a missing key or a failing
        // getString.
        this.containerTitle = StringLookup.lookup(4027);
        /**
         * Get the currently selected language
         */
        this.currentLanguage = currentLanguage;

        this.setFieldName(fieldName);
        /**
         * Obtain container title if it exists
         */
        if (containerDict != null) {
            // Checking has avoids the JSONException of a missing key; any other read failure is
            // swallowed and the default title stays.
            if(containerDict.has(kCT)){
                try {
                    this.setContainerTitle(containerDict.getString(kCT));
                } catch (JSONException e) {

                }
            }
        }

        // Any exception here, such as a null dict or a missing type key, falls back to
        // FormPlainTextFieldType, not to the FormPlainLabelType default that getFieldType uses for
        // unknown strings.
        try{
        /**
         * Determine the field type, plain text field if it cannot be read
         */
        this.setType(this.getFieldType(dict.getString(StringLookup.lookup(4028)),dict));
        }
        catch(Exception e)
        {
            this.setType(FormPlainTextFieldType);

        }
    }

    /**
     * Returns the first branch whose looked-up string equals fieldType, or FormPlainLabelType when
     * none does, so the result is never null. fieldType must not be null, or equals throws
     * NullPointerException. A null dict only leaves both flags false, because the flag reads sit
     * inside try blocks.
     */
    public FormsConstants.FormFieldType getFieldType(String fieldType, JSONObject dict)
    {
        /**
         * Lookup of the key strings
         */
        String kC = StringLookup.lookup(4029);
        String kCs = StringLookup.lookup(4030);

        FormFieldType type = FormFieldType.FormPlainLabelType;
        Boolean isSlider = false;
        Boolean isCustom = false;

        // A missing key or a value that getBoolean cannot read leaves the flag false, and isCustom
        // below follows the same rule.
        try {
            if (dict.has(kCs))
                isSlider = dict.getBoolean(kCs);
        } catch (Exception e) {
            isSlider = false;
        }
        try {
            if (dict.has(kC))
                isCustom = dict.getBoolean(kC);
        } catch (Exception e) {
            isCustom = false;
        }

        /**
         * Mapping type of field to our FormFieldType where we can work on
         */
        if (fieldType.equals(StringLookup.lookup(4031))) {
            type = FormDatePickerType;
        } else if (fieldType.equals(StringLookup.lookup(4032))) {
            type = FormDateTimePickerType;
        } else if (fieldType.equals(StringLookup.lookup(4033))) {
            type = FormPlainLabelType;
        }
        else if (fieldType.equals(StringLookup.lookup(4034))) {
            type = FormPlainSwitchType;
        } else if (fieldType.equals(StringLookup.lookup(4035))) {
            type = FormRadioButton;
        } else if ((fieldType.equals(StringLookup.lookup(4036))) || (fieldType.equals(StringLookup.lookup(4037)))) {
            // Two type strings map to FormFileType, and the next branch likewise accepts two
            // strings for the plain text field.
            type = FormFileType;
        } else if ((fieldType.equals(StringLookup.lookup(4038))) || (fieldType.equals(StringLookup.lookup(4039)))) {
            type = FormPlainTextFieldType;
        } else if (fieldType.equals(StringLookup.lookup(4040))) {
            type = FormCheckBox;
        }
        else if (fieldType.equals(StringLookup.lookup(4041))) {
            type = FormPlainPickerType;
        } else if (fieldType.equals(StringLookup.lookup(4042))) {
            type = FormTimePickerType;
        } else if (fieldType.equals(StringLookup.lookup(4043))) {
            type = FormFloatType;
        } else if (fieldType.equals(StringLookup.lookup(4044))) {
            type = FormDynamicFieldType;
        } else if (fieldType.equals(StringLookup.lookup(4045))) {
            type = FormHiddenType;
        } else if (fieldType.equals(StringLookup.lookup(4046))) {
            type = FormTextAreaType;
        } else if (fieldType.equals(StringLookup.lookup(4047))) {
            type = FormHtmlType;
        } else if (fieldType.equals(StringLookup.lookup(4048)) && (isSlider)) {
            // This branch and the next share one type string and split on isSlider: the flag true
            // in dict gives FormSliderInteger, while false or absent gives FormIntegerField.
            type = FormSliderInteger;
        } else if (fieldType.equals(StringLookup.lookup(4048)) && (!isSlider)) {
            type = FormIntegerField;
        } else if (fieldType.equals(StringLookup.lookup(4049)) && (!isCustom)) {
            // These two branches are split the same way on isCustom: false or absent gives
            // FormUrlType, true gives FormUrlCustomType.
            type = FormUrlType;
        } else if (fieldType.equals(StringLookup.lookup(4049)) && isCustom) {
            type = FormUrlCustomType;
        } else if (fieldType.equals( StringLookup.lookup(4050))) {
            type = FormCustomType;
        } else if (fieldType.equals(StringLookup.lookup(4051))) {
            type = FormUploadType;
        }
        return type;
    }
    /**
     * Getters and setter for all the fields
     */
    public String getFieldName() {
        return this.fieldName;
    }


    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }

    /**
     * Non-null after construction, since both constructor paths set it and getFieldType never
     * returns null.
     */
    public FormFieldType getType() {
        return type;
    }

    public void setType(FormFieldType type) {
        this.type = type;
    }

    /**
     * May be null, but FieldComparator.ORDER_SORT calls compareTo on it, so fields sorted by order
     * need a value set here.
     */
    public Integer getOrder() {
        return order;
    }

    public void setOrder(Integer order) {
        this.order = order;
    }

    public String getFormName() {
        return formName;
    }

    public void setFormName(String formName) {
        this.formName = formName;
    }

    /**
     * Throws NullPointerException unless setFormFieldView has attached a view first.
     */
    public int getFormId() {
        return ffFieldView.getFieldID();
    }


    public void setFormFieldView(FormFieldBaseView fieldView) {
        this.ffFieldView = fieldView;
    }

    public String getContainerTitle() {
        return containerTitle;
    }

    public void setContainerTitle(String containerTitle) {
        this.containerTitle = containerTitle;
    }

    public String getDescriptionText() {
        return descriptionText;
    }

    public void setDescriptionText(String descriptionText) {
        this.descriptionText = descriptionText;
    }


    public String getCurrentLanguage() {
        return currentLanguage;
    }

    public void setCurrentLanguage(String currentLanguage) {
        this.currentLanguage = currentLanguage;
    }
}
