/*
 * Holds the shared key and type name strings of the forms engine, together with three enums for
 * validation kinds, field kinds and action kinds. The string fields are declared null, and the
 * static initializer passes the class to StringLookup.initStrings. The private constructor keeps
 * outside code from creating instances.
 */
package rs.seldedex.mBanking.FormsEngine.Utils;

import StringLookup.StringLookup;

public class FormsConstants {

    /**
     * Because null is not a constant expression, these static final fields are not constant
     * variables, so every use in other classes reads the field itself at run time rather than a
     * copied literal.
     */
    public static final String kExternalDependecies = null;
    public static final String kSlider=null;
    public static final String kType=null;
    public static final String kLabel=null;
    public static final String kDefault=null;
    public static final String kSuffix=null;
    public static final String kUrl=null;
    public static final String kUrlMob=null;
    public static final String kUrlText=null;
    public static final String kUrlSign=null;
    public static final String kValidationMessages=null;

    public static final String kProperties=null;
    public static final String kOrder=null;
    public static final String kMin=null;
    public static final String kMax=null;
    public static final String kMaximum=null;
    public static final String kStep=null;
    public static final String kMinLength=null;
    public static final String kMaxLength=null;
    public static final String kPattern=null;
    public static final String kMinMaxValidationMessage=null;
    public static final String kPatternMessage=null;
    public static final String kOptions=null;
    public static final String kOptionLabels=null;
    public static final String kEnum=null;
    public static final String kEnumObjects=null;
    public static final String kEnumMessage=null;
    public static final String kLocalFile=null;
    public static final String kRemoveDefaultNone=null;
    public static final String kRequired=null;
    public static final String kHidden=null;
    public static final String kInfoLabel=null;
    public static final String kCaption=null;
    public static final String kCurrencyCode=null;
    public static final String kIsOffer=null;
    public static final String kPostbackValidationMethod = null;
    public static final String kIsValidMessage = null;
    public static final String kHelper = null;
    public static final String kSchema = null;
    public static final String kLayout = null;
    public static final String kOrderNo = null;
    public static final String kID=null;
    public static final String kActionPostback=null;
    public static final String kReadonly=null;
    public static final String kIsWebOnly=null;
    public static final String kWithPostback=null;
    /**
     * Main data key
     */
    public static final String kMainData = null;
    public static final String kNoneLabel=null;
    public static final String kfmInstanceId=null;
    public static final String kRightLabel = null;
    public static final String kPeriodLabel=null;
    public static final String kAlpacaProperties = null;
    public static final String kFieldsToUpdateOnChange = null;
    public static final String kFields = null;
    public static final String kServerErrors = null;
    public static final String kslider=null;



    public static final String fvtNumeric=null;;
    public static final String fvtNumber=null;
    public static final String fvtString=null;
    public static final String fvtDate=null ;
    public static final String fvtDateTime=null;
    public static final String fvtTime=null;
    public static final String fvtAmount=null;
    public static final String fvtDecimal=null;
    public static final String fvtLong=null;
    public static final String fvFloat=null;
    public static final String fvtInteger=null;
    public static final String ftFile=null;
    public static final String fvtText=null;
    /**
     * Field Types
     */
    public static final String ftLabel=null;
    public static final String ftSelect=null;
    public static final String ftEditSelect=null;
    public static final String ftDate=null;
    public static final String ftFloat=null;
    public static final String ftDatetime=null;
    public static final String ftDynamicControl=null;
    public static final String ftHidden=null;
    public static final String ftSwitch=null;
    public static final String ftNullableSwitch=null;
    public static final String ftInteger=null;
    public static final String ftCheckBox=null;
    public static final String ftRadio=null;
    public static final String ftTextArea=null;
    public static final String ftUrl=null;
    public static final String ftUpload=null;
    public static final String ftHtml=null;
    public static final String ftFilePreview=null;
    public static final String ftTime=null;
    public static final String ftLoanDetail = null;
    public static final String ftMonthYear = null;

    /**
     * Fills the string constants above when the class is loaded
     */
    static {
        // This block runs once, before the first outside read of any field here, because reading a
        // static field that is not a constant variable triggers class initialization.
        StringLookup.initStrings(FormsConstants.class, 256);
    }

    /**
     * Private, so the class only offers static members and outside code cannot create instances.
     */
    private FormsConstants() {}

    /**
     * Field Validation Types
     */
    public enum FormValidationType {
        /**
         * Declaration order fixes each constant's ordinal() and the order of values(), so new
         * entries added at the end leave existing ordinals unchanged.
         */
        FormValidateRange,
        FormValidateChLength,
        FormValidateDateRange,
        FormValidateNumericLength
    }

    /**
     * Different types of objects which can occur in a form, every type will behave differently and should be handled differently in code
     * <p/>
     * Fields
     * FormPlainTextFieldType - Other field which could be shown as a plain EditText
     * FormPlainLabelType - Classic label
     * FormPlainSwitchType - Switch
     * FormFileType - File input
     */
    public enum FormFieldType {
        /**
         * FormPlainLabelType is what FormFieldBase.getFieldType returns for an unknown type
         * string, while the FormFieldBase constructor falls back to FormPlainTextFieldType when
         * the type cannot be read at all. Every constant in this enum is a possible result of
         * getFieldType.
         */
        FormPlainLabelType,
        FormPlainTextFieldType,
        FormPlainPickerType,
        FormDatePickerType,
        FormDateTimePickerType,
        FormPlainSwitchType,
        FormFileType,
        FormCheckBox,
        /**
         * FormSliderInteger and FormIntegerField come from the same type string and are told apart
         * by a boolean flag in the field's JSON; FormUrlType and FormUrlCustomType are split the
         * same way by another flag.
         */
        FormSliderInteger,
        FormIntegerField,
        FormRadioButton,
        FormTimePickerType,
        FormFloatType,
        FormDynamicFieldType,
        FormHiddenType,
        FormTextAreaType,
        FormHtmlType,
        FormUrlType,
        FormCustomType,
        FormUrlCustomType,
        FormUploadType
    }

    /**
     * Actions
     */
    public enum FormActionType {
        /**
         * Declaration order fixes ordinal() and the order of values(); inserting a constant in the
         * middle shifts the ordinals of all constants after it.
         */
        FormActionTypeQuit,
        FormActionTypePrevious,
        FormActionTypeNext,
        FormActionTypeFinalizeNone,
        FormActionTypeFinalizeSms,
        FormActionTypeFinalizeOtp
    }

}
