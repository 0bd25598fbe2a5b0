/*
 * Builds one form field from three JSON inputs: a data object for labels and display options, a
 * rules object for constraints and value lists, and an optional files object for preselected
 * values and attachments. The constructor looks up every key name through StringLookup, reads the
 * inputs in a fixed order and fills plain fields through setters. Where a key has a localized
 * variant, the current language is appended to it. As its last step the constructor calls
 * setValidationRules, which turns the required flag, min and max values, pattern and enum message
 * into one CompositeValidator, and validateRules delegates to that validator. The remaining
 * members are getters and setters over this parsed state.
 */
package rs.seldedex.mBanking.FormsEngine.Models;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.FormsEngine.Validation.MaxLengthValidator;
import rs.seldedex.mBanking.FormsEngine.Validation.MinLengthValidator;
import rs.seldedex.mBanking.FormsEngine.Validation.RegExValidator;
import rs.seldedex.mBanking.FormsEngine.Validation.RequiredValidator;
import rs.seldedex.mBanking.FormsEngine.Validation.base.CompositeValidationResult;
import rs.seldedex.mBanking.FormsEngine.Validation.base.CompositeValidator;
import rs.seldedex.mBanking.FormsEngine.Validation.base.Validator;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

/**
 * The base class FormFieldBase takes id, data, config and language, and supplies the getFieldName,
 * getCurrentLanguage, setOrder and setDescriptionText used below, none of which is defined in this
 * class.
 */
public class FormField extends FormFieldBase {
    /**
     * Assigned only by setValidationRules at the end of the constructor. If anything in the
     * constructor's main try block throws before that call, or setValidationRules itself fails, it
     * stays null.
     */
    private CompositeValidator compositeValidator;
    private String postbackValidationMethod;
    private ArrayList<String> externalDependencies;
    /**
     * Display labels, filled from a data array (localized if possible) or else from the rules
     * array, with possibly one extra entry appended afterwards; it can therefore differ in length
     * from valuesIds.
     */
    private ArrayList<String> values;
    /**
     * Filled only from the rules array, in that array's order.
     */
    private ArrayList<String> valuesIds;
    private String preselectedValue;
    private Boolean hasPostBack;
    /**
     * Set to an explicit true or false by the constructor before setValidationRules runs, so it is
     * non-null whenever validators are built.
     */
    private Boolean required;
    private Boolean readonly;
    private String valType;
    private String fieldLabelText;
    private String infoLabelText;
    private String minVal;
    private String maxVal;
    /**
     * Stays null unless data carries the hidden key; the same holds for the other Boolean options
     * read from data.
     */
    private Boolean hidden;
    private boolean removeDefaultNone;
    private String defaultValue;
    private String pattern;
    private String patternMessage;
    private String enumMessage;
    /**
     * JSONObject entries taken by reference from the rules array; this list is not deep-copied.
     */
    private ArrayList<JSONObject> fieldsToUpdateOnChange;
    private ArrayList<JSONObject> enumObjects;
    private String externalID;
    private JSONArray serverErrors;
    private String noneLabel;
    /**
     * This class never assigns this field, so getFieldID returns the int default of 0.
     */
    private int fieldID;

    private String step;
    private String url;
    private String textUrl;
    private String urlMob;

    private String caption;

    private Boolean localFile;
    private String currencyCode;

    private String periodLabel;
    private String suffix;
    private String maximum;

    private Boolean isOffer;
    private String isValidMessage;

    private Boolean isWebOnly;

    private Boolean slider;
    private Boolean urlSign;

    private String fileName;
    private String content;

    /**
     * config and langauge are passed only to the superclass; the language is read back through
     * getCurrentLanguage. files may be null, and then preselectedValue is null and no file name or
     * content is read. The label and info reads each have their own try block. Everything after
     * them shares one outer try whose catch ignores errors, so the first unguarded failure leaves
     * every later attribute at its default and skips building validators.
     */
    public FormField(String id, JSONObject data, JSONObject rules, JSONObject files, JSONObject config, String langauge) {
        super(id, data, config, langauge);
        hasPostBack = false; // false unless enabled in the field's json
        values = new ArrayList<>();
        valuesIds = new ArrayList<>();
        removeDefaultNone = true; // true unless overridden in the field's json
        externalDependencies = new ArrayList<>();
        fieldsToUpdateOnChange = new ArrayList<>();
        enumObjects = new ArrayList<>();
        // Each key name is fetched from StringLookup into a local variable. A few reads below pass
        // a separate StringLookup id instead of the matching local, so the key that is checked and
        // the key that is read are looked up independently.
        String valueJsonName = StringLookup.get(52222);
        String removeDefaultNoneJsonName = StringLookup.get(52207);
        String noneLabelJsonName = StringLookup.get(52226);
        String hasPostBackJsonName = StringLookup.get(52228);
        String valuesJsonName = StringLookup.get(52253);
        String hiddenJsonName = StringLookup.get(52257);
        String descriptionJsonName = StringLookup.get(52271);
        String lengthJsonName = StringLookup.get(52275);
        String maxLength = StringLookup.get(52279);
        String stepGap = StringLookup.get(52283);
        // This local has the same name as the field. The field is set only through
        // setPostbackValidationMethod further down.
        String postbackValidationMethod = StringLookup.get(52285);
        String requiredJsonName = StringLookup.get(52249);
        String valuesLovConfigJsonName = StringLookup.get(52251);
        String valuesLovRulesName = StringLookup.get(52252);
        String readOnlyJsonName = StringLookup.get(52245);
        String rankJsonName = StringLookup.get(52247);
        String defaultMessageJsonName = StringLookup.get(52267);
        String patternMessageJsonName = StringLookup.get(52263);
        String defaultRuleJsonName = StringLookup.get(52259);
        String defaultPattern = StringLookup.get(52261);
        String currencyCodeJsonName = StringLookup.get(52234);
        String sliderJsonName = StringLookup.get(52236);
        String signJsonName = StringLookup.get(52238);

        String updateFieldsJSONName = StringLookup.get(52210);
        String infoJsonName = StringLookup.get(52225);
        String serverErrorsJsonName = StringLookup.get(52287);
        String external = StringLookup.get(52211);
        String labelJsonName = StringLookup.get(52224);
        String externalIdJsonName = StringLookup.get(52289);
        String oferrJsonName = StringLookup.get(52291);
        String urlJsonName = StringLookup.get(52212);
        String textJsonName = StringLookup.get(52208);
        String captionJsonName = StringLookup.get(52230);
        String localFileJsonName = StringLookup.get(52232);
        String periodLabelJsonName = StringLookup.get(52239);
        String sufixJsonName = StringLookup.get(52241);
        String maximumJsonName = StringLookup.get(52243);
        String offerRulesJsonName = StringLookup.get(52293);
        String webOnlyJsonName = StringLookup.get(52295);

        // prefixes of the language specific keys
        String valuesLanguageJsonName = StringLookup.get(52214);
        String sufixLanguageJsonName = StringLookup.get(52215);
        String textLanguageJsonName = StringLookup.get(52216);
        String captionLanguageJsonName = StringLookup.get(52217);
        String textMobLanguageJsonName = StringLookup.get(52218);
        String noneLabelLanguageJsonName = StringLookup.get(52219);
        String infoLanguageJsonName = StringLookup.get(52220);
        String labelLanguageJsonName = StringLookup.get(52221);

        // The three file-field names are compared with getFieldName to decide whether this field
        // is a file field. The locals fileName and content are key names inside the matched files
        // entry, and they shadow the fields of the same name.
        String enumObjectsJsonName = StringLookup.get(52209);
        String firstFileFieldName = StringLookup.get(52213);
        String thirdFileFieldName = StringLookup.get(52297);
        String secondFileFieldName = StringLookup.get(52298);
        String fileName = StringLookup.get(52299);
        String content = StringLookup.get(52300);


        // When the value-type key cannot be read as a string, getString throws and valType falls
        // back to a StringLookup default, so valType is always assigned.
        try {
            setValType(data.getString(valueJsonName));
        } catch (Exception e) {
            setValType(StringLookup.get(52223));
        }
        // Localization pattern used throughout: read the base key first, then replace the result
        // with the key formed by the prefix followed directly by the current language, if data has
        // that key. No separator is inserted. Because the base read comes first, a missing base
        // key throws, and the label stays null even when a localized key exists.
        try {
            String tempName = data.getString(labelJsonName);
            tempName = data.has(labelLanguageJsonName + getCurrentLanguage())
                    ? data.getString(labelLanguageJsonName + getCurrentLanguage()) : tempName;
            setFieldLabelText(tempName);
        } catch (Exception e) {
        }
        // The info text uses the same base-then-localized pattern in its own try block, so a
        // failure here loses only the info text.
        try {
            String tempInfo = data.getString(infoJsonName);
            tempInfo = data.has(infoLanguageJsonName + getCurrentLanguage())
                    ? data.getString(infoLanguageJsonName + getCurrentLanguage()) : tempInfo;
            setInfoLabelText(tempInfo);
        } catch (Exception e) {
        }
        try {
            // removeDefaultNone keeps its constructor default of true unless Helper reports the
            // key as a valid parameter.
            if (Helper.isValidParameter(data, removeDefaultNoneJsonName)) {
                setRemoveDefaultNone(data.getBoolean(removeDefaultNoneJsonName));
            }

            // The none label is localized the same way as the label. Because it has no inner try,
            // a read failure here ends the outer block.
            if (Helper.isValidParameter(data, noneLabelJsonName)) {
                String tempNone = data.getString(StringLookup.get(52227));
                tempNone = data.has(noneLabelLanguageJsonName + getCurrentLanguage())
                        ? data.getString(noneLabelLanguageJsonName + getCurrentLanguage()) : tempNone;
                setNoneLabel(tempNone);
            }

            if (Helper.isValidParameter(data, hasPostBackJsonName)) {
                setHasPostBack(data.getBoolean(StringLookup.get(52229)));
            }
            // The URL is stored as-is with no localized variant.
            if (Helper.isValidParameter(data, urlJsonName)) {
                setUrl(data.getString(urlJsonName));
            }
            // Own try block, so a failure only leaves urlMob unset. The base value comes from the
            // url key and is replaced by the mobile-language key when data has one.
            try {
                if (Helper.isValidParameter(data, urlJsonName)) {
                    String tempText = data.getString(urlJsonName);
                    tempText = data.has(textMobLanguageJsonName + getCurrentLanguage())
                            ? data.getString(textMobLanguageJsonName + getCurrentLanguage()) : tempText;

                    setTextUrlMob(tempText);
                }
            } catch (Exception e) {
            }
            // The caption has its own try block and uses the same localization pattern as the text
            // entries.
            try {
                if (Helper.isValidParameter(data, captionJsonName)) {
                    String tempText = data.getString(StringLookup.get(52231));
                    tempText = data.has(captionLanguageJsonName + getCurrentLanguage())
                            ? data.getString(captionLanguageJsonName + getCurrentLanguage()) : tempText;

                    setCaption(tempText);
                }
            } catch (Exception e) {
            }
            // The link text is stored in textUrl and is localized by its own prefix plus the
            // current language.
            try {
                if (Helper.isValidParameter(data, textJsonName)) {
                    String tempText = data.getString(textJsonName);
                    tempText = data.has(textLanguageJsonName + getCurrentLanguage())
                            ? data.getString(textLanguageJsonName + getCurrentLanguage()) : tempText;

                    setTextUrl(tempText);
                }
            } catch (Exception e) {
            }

            // Unlike the guarded text entries above, the reads from here to the end are not
            // individually caught. An exception in any of them ends the outer try and skips
            // everything after it, including the validator setup.
            if (Helper.isValidParameter(data, localFileJsonName)) {
                setLocalFile(data.getBoolean(StringLookup.get(52233)));
            }

            if (Helper.isValidParameter(data, currencyCodeJsonName)) {
                setCurrencyCode(data.getString(StringLookup.get(52235)));
            }

            if (Helper.isValidParameter(data, sliderJsonName)) {
                setSlider(data.getBoolean(StringLookup.get(52237)));
            }

            if (Helper.isValidParameter(data, signJsonName)) {
                setUrlSign(data.getBoolean(signJsonName));
            }

            if (Helper.isValidParameter(data, periodLabelJsonName)) {
                setPeriodLabel(data.getString(StringLookup.get(52240)));
            }

            try {
                if (Helper.isValidParameter(data, sufixJsonName)) {
                    String tempInfo = data.getString(StringLookup.get(52242));
                    tempInfo = data.has(sufixLanguageJsonName + getCurrentLanguage())
                            ? data.getString(sufixLanguageJsonName + getCurrentLanguage()) : tempInfo;
                    setSuffix(tempInfo);
                }
            } catch (Exception e) {
            }

            // maximum is kept as a string taken from rules. It is separate from maxVal, which
            // feeds the length validator.
            if (Helper.isValidParameter(rules, maximumJsonName)) {
                setMaximum(rules.getString(StringLookup.get(52244)));
            }

            // Always assigns a value, so getReadonly is non-null once the constructor passes this
            // point.
            if (Helper.isValidParameter(rules, readOnlyJsonName)) {
                setReadonly(rules.getBoolean(StringLookup.get(52246)));
            } else {
                setReadonly(false);
            }

            //read order
            if (Helper.isValidParameter(data, rankJsonName)) {
                // An absent rank defaults to order 0.
                setOrder(data.getInt(StringLookup.get(52248)));
            } else {
                setOrder(0);
            }

            // Always assigns a value. setValidationRules unboxes getRequired, and that works only
            // because required is never left null once this step has run.
            if (Helper.isValidParameter(rules, requiredJsonName)) {
                setRequired(rules.getBoolean(StringLookup.get(52250)));
            } else {
                setRequired(false);
            }


            // Picks the label array key. The language-specific array is used when data has it,
            // otherwise the generic one. If data lacks the chosen array, labels come from the
            // rules array instead. For example, when data holds both the generic array and the
            // prefix-plus-language array, only the latter is read.
            String jsonVal = valuesLovConfigJsonName;
            if (data.has(valuesLanguageJsonName + getCurrentLanguage()))
                jsonVal = valuesLanguageJsonName + getCurrentLanguage();

            if (Helper.isValidParameter(data, jsonVal)) {
                for (int i = 0; i < data.getJSONArray(jsonVal).length(); i++) {
                    getValues().add(data.getJSONArray(jsonVal).getString(i));
                }
            } else if (Helper.isValidParameter(rules, valuesLovRulesName)) {
                for (int i = 0; i < rules.getJSONArray(valuesLovRulesName).length(); i++) {
                    getValues().add(rules.getJSONArray(valuesLovRulesName).getString(i));
                }
            }

            // Appends one extra localized entry after any array entries, so when present it is the
            // last item in values. Its own try block means a failure adds nothing and parsing
            // continues.
            try {
                if (Helper.isValidParameter(data, valuesJsonName)) {
                    String tempNone = data.getString(StringLookup.get(52254));
                    tempNone = data.has(StringLookup.get(52255) + getCurrentLanguage())
                            ? data.getString(StringLookup.get(52256) + getCurrentLanguage()) : tempNone;

                    getValues().add(tempNone);
                }
            } catch (Exception e) {
            }
            if (Helper.isValidParameter(data, hiddenJsonName)) {
                setHidden(data.getBoolean(StringLookup.get(52258)));
            }

            // The ids come from the same rules array used as the label fallback. When labels also
            // came from rules and no extra entry was appended, values and valuesIds hold identical
            // strings in the same order.
            if (Helper.isValidParameter(rules, valuesLovRulesName)) {
                for (int i = 0; i < rules.getJSONArray(valuesLovRulesName).length(); i++) {

                    getValuesIds().add(rules.getJSONArray(valuesLovRulesName).getString(i));
                }
            }

            if (Helper.isValidParameter(rules, defaultRuleJsonName)) {
                setDefaultValue(rules.getString(StringLookup.get(52260)));
            }
            if (Helper.isValidParameter(rules, defaultPattern)) {
                setPattern(rules.getString(StringLookup.get(52262)));
            }

            // The pattern message is localized from the rules object rather than from data, using
            // the base-then-language pattern.
            if (Helper.isValidParameter(rules, patternMessageJsonName)) {
                String tempPattern = rules.getString(StringLookup.get(52264));
                tempPattern = rules.has(StringLookup.get(52265) + getCurrentLanguage())
                        ? rules.getString(StringLookup.get(52266) + getCurrentLanguage()) : tempPattern;
                setPatternMessage(tempPattern);
            }

            // The enum message is localized from rules in the same way. A non-null result makes
            // setValidationRules add one more RegExValidator.
            if (Helper.isValidParameter(rules, defaultMessageJsonName)) {
                String tempPattern = rules.getString(StringLookup.get(52268));
                tempPattern = rules.has(StringLookup.get(52269) + getCurrentLanguage())
                        ? rules.getString(StringLookup.get(52270) + getCurrentLanguage()) : tempPattern;
                setEnumMessage(tempPattern);
            }
            // The preselected value is resolved by treating the field id as a path into files, as
            // retrieveValue does.
            if (files != null) {
                setPreselectedValue(retrieveValue(id, files));
            } else {
                setPreselectedValue(null);
            }

            // The description text is passed to the superclass through setDescriptionText,
            // localized from data like the label.
            if (Helper.isValidParameter(data, descriptionJsonName)) {
                String tempText = data.getString(StringLookup.get(52272));
                tempText = data.has(StringLookup.get(52273) + getCurrentLanguage())
                        ? data.getString(StringLookup.get(52274) + getCurrentLanguage()) : tempText;
                setDescriptionText(tempText);
            }
            // The minimum comes from the first key if present, otherwise from an alternate key;
            // only one is ever used. It stays a string until setValidationRules parses it.
            if (Helper.isValidParameter(rules, lengthJsonName)) {
                setMinVal(rules.getString(StringLookup.get(52276)));
            } else if (Helper.isValidParameter(rules, StringLookup.get(52277))) {
                setMinVal(rules.getString(StringLookup.get(52278)));
            }
            // The maximum works the same way as the minimum: the primary key wins over the
            // alternate, and the value is parsed to an int later.
            if (Helper.isValidParameter(rules, maxLength)) {
                setMaxVal(rules.getString(StringLookup.get(52280)));
            } else if (Helper.isValidParameter(rules, StringLookup.get(52281))) {
                setMaxVal(rules.getString(StringLookup.get(52282)));
            }
            if (Helper.isValidParameter(rules, stepGap)) {
                setStep(rules.getString(StringLookup.get(52284)));
            }
            if (Helper.isValidParameter(rules, postbackValidationMethod)) {
                setPostbackValidationMethod(rules.getString(StringLookup.get(52286)));
            }
            // The JSONArray is stored by reference, so later changes to it are visible through
            // getServerErrors.
            if (Helper.isValidParameter(data, serverErrorsJsonName)) {
                setServerErrors(data.getJSONArray(StringLookup.get(52288)));
            }
            // The inner catch handles only JSONException. If the value is not an array, or an
            // element is not a string, the entries added before the failure are kept and parsing
            // continues with the next attribute.
            if (Helper.isValidParameter(rules, external)) {
                try {
                    if (rules.getJSONArray(external) != null) {
                        for (int i = 0; i < rules.getJSONArray(external).length(); i++) {
                            externalDependencies.add(rules.getJSONArray(external).getString(i));
                        }
                    }
                } catch (JSONException e) {
                    //no external dependency
                }
            }
            // Same partial-fill behaviour as the external dependencies, but each element must be a
            // JSONObject.
            if (Helper.isValidParameter(rules, updateFieldsJSONName)) {
                try {
                    if (rules.getJSONArray(updateFieldsJSONName) != null) {
                        for (int i = 0; i < rules.getJSONArray(updateFieldsJSONName).length(); i++) {
                            fieldsToUpdateOnChange.add(rules.getJSONArray(updateFieldsJSONName).getJSONObject(i));
                        }
                    }
                } catch (JSONException e) {
                }
            }
            // The enum objects are collected the same way from rules, keeping entries added before
            // any failing element.
            if (Helper.isValidParameter(rules, enumObjectsJsonName)) {
                try {
                    if (rules.getJSONArray(enumObjectsJsonName) != null) {
                        for (int i = 0; i < rules.getJSONArray(enumObjectsJsonName).length(); i++) {
                            this.enumObjects.add(rules.getJSONArray(enumObjectsJsonName).getJSONObject(i));
                        }
                    }
                } catch (JSONException e) {
                }
            }
            if (Helper.isValidParameter(rules, externalIdJsonName)) {
                setExternalID(rules.getString(StringLookup.get(52290)));
            }
            if (Helper.isValidParameter(data, oferrJsonName)) {
                setIsOffer(data.getBoolean(StringLookup.get(52292)));
            }
            // These two reads use Helper.isValidParameterException instead of isValidParameter,
            // and both read from data.
            if (Helper.isValidParameterException(data, offerRulesJsonName)) {
                setIsValidMessage(data.getString(StringLookup.get(52294)));
            }
            if (Helper.isValidParameterException(data, webOnlyJsonName)) {
                setWebOnly(data.getBoolean(StringLookup.get(52296)));
            }

            // Runs only when files is non-null and the field name equals one of the three
            // file-field keys. The && short-circuits, so getJSONObject is called only for the
            // matching key. In org.json, getJSONObject throws when the key is absent, which ends
            // the outer try before setValidationRules. The else-if chain then copies the file name
            // from that one entry.
            if (files != null && (getFieldName().equals(firstFileFieldName) && files.getJSONObject(firstFileFieldName) != null || getFieldName().equals(secondFileFieldName) && files.getJSONObject(secondFileFieldName) != null || getFieldName().equals(thirdFileFieldName) && files.getJSONObject(thirdFileFieldName) != null)) {
                if (getFieldName().equals(firstFileFieldName))
                    setFileName(files.getJSONObject(firstFileFieldName).getString(fileName));
                else if (getFieldName().equals(secondFileFieldName))
                    setFileName(files.getJSONObject(secondFileFieldName).getString(fileName));
                else if (getFieldName().equals(thirdFileFieldName))
                    setFileName(files.getJSONObject(thirdFileFieldName).getString(fileName));
            }
            // Repeats the same test so that content is taken from the same files entry as the file
            // name.
            if (files != null && (getFieldName().equals(firstFileFieldName) && files.getJSONObject(firstFileFieldName) != null || getFieldName().equals(secondFileFieldName) && files.getJSONObject(secondFileFieldName) != null || getFieldName().equals(thirdFileFieldName) && files.getJSONObject(thirdFileFieldName) != null)) {
                if (getFieldName().equals(firstFileFieldName))
                    setContent(files.getJSONObject(firstFileFieldName).getString(content));
                else if (getFieldName().equals(secondFileFieldName))
                    setContent(files.getJSONObject(secondFileFieldName).getString(content));
                else if (getFieldName().equals(thirdFileFieldName))
                    setContent(files.getJSONObject(thirdFileFieldName).getString(content));
            }
            // Must run last because it reads required, minVal, maxVal, pattern, patternMessage and
            // enumMessage, all set above.
            setValidationRules();
        } catch (Exception e) {
        }
    }

    /**
     * Builds the validators in a fixed order: required, min length, max length, pattern, enum
     * message. For example, required true, minVal "3", no maxVal and a pattern give [Required,
     * MinLength(3), RegEx]. A non-numeric minVal or maxVal makes Integer.parseInt throw
     * NumberFormatException; the empty catch swallows it and compositeValidator is not assigned.
     */
    private void setValidationRules() {
        try {

            ArrayList<Validator> validators = new ArrayList<>();
            if (getRequired()) {
                RequiredValidator requiredValidator = new RequiredValidator();
                validators.add(requiredValidator);
            }
            if (getMinVal() != null) {
                MinLengthValidator minLengthValidator = new MinLengthValidator(Integer.parseInt(getMinVal()));
                validators.add(minLengthValidator);
            }

            if (getMaxVal() != null) {
                MaxLengthValidator maxLengthValidator = new MaxLengthValidator(Integer.parseInt(getMaxVal()));
                validators.add(maxLengthValidator);
            }

            if (getPattern() != null) {
                RegExValidator regExValidator = new RegExValidator(getPattern(), getPatternMessage());
                validators.add(regExValidator);
            }
            if (getEnumMessage() != null) {
                RegExValidator regExValidatorExpr = new RegExValidator(getPattern(), getEnumMessage());
                validators.add(regExValidatorExpr);
            }
            // The list is handed over only after every check, so a failure in any earlier step
            // leaves no partial validator assigned.
            compositeValidator = new CompositeValidator(validators);

        } catch (Exception e) {

        }
    }

    /**
     * Returns whatever CompositeValidator produces for the value. If compositeValidator was never
     * built, this call throws NullPointerException.
     */
    public CompositeValidationResult validateRules(String value) {
        return compositeValidator.validate(value);
    }

    /**
     * Returns the part of the field name after its last separator, the whole name if it has no
     * separator, or a StringLookup default when the name is empty. For example, with a
     * one-character separator S, the name aSbSc gives c.
     */
    public String getName() {
        if (getFieldName().length() > 0) {
            String separator = StringLookup.get(52303);
            if (getFieldName().contains(separator)) {
                int index = getFieldName().lastIndexOf(separator);
                return getFieldName().substring(index + 1, getFieldName().length());
            } else
                return getFieldName();
        } else
            return StringLookup.get(52304);
    }

    public JSONArray getServerErrors() {
        return serverErrors;
    }

    public void setServerErrors(JSONArray serverErrors) {
        this.serverErrors = serverErrors;
    }

    public String getFieldLabelText() {
        return fieldLabelText;
    }

    public void setFieldLabelText(String fieldLabelText) {
        this.fieldLabelText = fieldLabelText;
    }

    public String getInfoLabelText() {
        return infoLabelText;
    }

    public void setInfoLabelText(String infoLabelText) {
        this.infoLabelText = infoLabelText;
    }

    public Boolean getHasPostBack() {
        return hasPostBack;
    }

    public void setHasPostBack(Boolean hasPostBack) {
        this.hasPostBack = hasPostBack;
    }

    /**
     * Non-null once the constructor has passed the required step.
     */
    public Boolean getRequired() {
        return required;
    }

    public void setRequired(Boolean required) {
        this.required = required;
    }

    public Boolean getReadonly() {
        return readonly;
    }

    public void setReadonly(Boolean readonly) {
        this.readonly = readonly;
    }

    public String getValType() {
        return valType;
    }

    public void setValType(String valType) {
        this.valType = valType;
    }

    public String getMinVal() {
        return minVal;
    }

    public void setMinVal(String minVal) {
        this.minVal = minVal;
    }

    public String getMaxVal() {
        return maxVal;
    }

    public void setMaxVal(String maxVal) {
        this.maxVal = maxVal;
    }

    public String getPreselectedValue() {
        return preselectedValue;
    }

    public void setPreselectedValue(String preselectedValue) {
        this.preselectedValue = preselectedValue;
    }

    /**
     * Returns the live list, not a copy, so callers that add or remove entries change this field's
     * state.
     */
    public ArrayList<String> getValues() {
        return this.values;
    }

    /**
     * Returns the live id list, with the same aliasing as getValues.
     */
    public ArrayList<String> getValuesIds() {
        return this.valuesIds;
    }

    public int getFieldID() {
        return this.fieldID;
    }

    /**
     * Defaults to true, and stays true unless data overrides it.
     */
    public boolean isRemoveDefaultNone() {
        return removeDefaultNone;
    }

    public void setRemoveDefaultNone(boolean removeDefaultNone) {
        this.removeDefaultNone = removeDefaultNone;
    }

    public String getNoneLabel() {
        return this.noneLabel;
    }

    public void setNoneLabel(String noneLabel) {
        this.noneLabel = noneLabel;
    }

    public String getDefaultValue() {
        return this.defaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        this.defaultValue = defaultValue;
    }

    public String getPattern() {
        return this.pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }

    public String getPostbackValidationMethod() {
        return postbackValidationMethod;
    }

    public void setPostbackValidationMethod(String postbackValidationMethod) {
        this.postbackValidationMethod = postbackValidationMethod;
    }

    public ArrayList<String> getExternalDependencies() {
        return externalDependencies;
    }

    /**
     * Replaces the list outright. Afterwards getExternalDependencies returns the caller's list,
     * and entries parsed in the constructor are dropped.
     */
    public void setExternalDependencies(ArrayList<String> external) {
        this.externalDependencies = external;
    }

    public String getExternalID() {
        return externalID;
    }

    public void setExternalID(String externalID) {
        this.externalID = externalID;
    }

    /**
     * Splits fieldName with String.split, which treats the StringLookup separator as a regular
     * expression. Every segment except the last descends one level into a nested JSONObject, and
     * the last segment is read as a string. A segment that Helper rejects, or whose value cannot
     * be cast, is skipped and the walk continues from the current object. For example, a name
     * aSbSc, with S the separator, reads obj at a, then at b, and returns its c string.
     */
    private String retrieveValue(String fieldName, JSONObject obj) {
        String[] params = fieldName.split(StringLookup.get(52301));
        String value;
        for (int i = 0; i < params.length - 1; i++) {
            if (Helper.isValidParameter(obj, params[i])) {
                try {
                    // A failed cast is caught here, so obj stays at the previous level and the
                    // remaining segments are read relative to it.
                    obj = (JSONObject) obj.get(params[i]);
                } catch (Exception e) {

                }
            }
        }
        // Any failure reading the final key, missing or otherwise, yields a StringLookup default
        // instead of an exception, so the constructor always receives a string when files is
        // non-null.
        try {
            value = obj.getString(params[params.length - 1]);
        } catch (Exception e) {
            value = StringLookup.get(52302);
        }
        return value;
    }

    /**
     * Returns null when the validators were never built.
     */
    public CompositeValidator getCompositeValidator() {
        return this.compositeValidator;
    }

    public String getPatternMessage() {
        return patternMessage;
    }

    public void setPatternMessage(String patternMessage) {
        this.patternMessage = patternMessage;
    }

    public String getEnumMessage() {
        return enumMessage;
    }

    public void setEnumMessage(String enumMessage) {
        this.enumMessage = enumMessage;
    }

    public ArrayList<JSONObject> getFieldsToUpdateOnChange() {
        return fieldsToUpdateOnChange;
    }

    public ArrayList<JSONObject> getEnumObjects() {
        return enumObjects;
    }

    public String getStep() {
        return step;
    }

    public void setStep(String values) {
        this.step = values;
    }


    public String getUrl() {
        return url;
    }

    public void setUrl(String values) {
        this.url = values;
    }

    /**
     * Stores into urlMob, which is read back through getUrlMob.
     */
    public void setTextUrlMob(String textUrlMob) {
        this.urlMob = textUrlMob;
    }

    public String getUrlMob() {
        return urlMob;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public String getCaption() {
        return caption;
    }

    public String getTextUrl() {
        return this.textUrl;
    }

    public void setTextUrl(String textUrl) {
        this.textUrl = textUrl;
    }

    /**
     * Returns null unless data carried the local-file key.
     */
    public Boolean getLocalFile() {
        return this.localFile;
    }

    public void setLocalFile(Boolean localFile) {
        this.localFile = localFile;
    }

    public String getCurrencyCode() {
        return this.currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getPeriodLabel() {
        return this.periodLabel;
    }

    public void setPeriodLabel(String periodLabel) {
        this.periodLabel = periodLabel;
    }

    /**
     * Returns null unless data carried the slider key.
     */
    public Boolean getSlider() {
        return slider;
    }

    public void setSlider(Boolean slider) {
        this.slider = slider;
    }

    public void setUrlSign(Boolean urlSign) {
        this.urlSign = urlSign;
    }

    private Boolean getUrlSign() {
        return urlSign;
    }

    public String getSuffix() {
        return this.suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getMaximum() {
        return this.maximum;
    }

    public void setMaximum(String maximum) {
        this.maximum = maximum;
    }

    /**
     * Returns null unless data carried the offer key.
     */
    public Boolean getIsOffer() {
        return isOffer;
    }

    public void setIsOffer(Boolean isOffer) {
        this.isOffer = isOffer;
    }

    public String getIsValidMessage() {
        return isValidMessage;
    }

    public void setIsValidMessage(String isValidMessage) {
        this.isValidMessage = isValidMessage;
    }

    public String getFileName() {
        return this.fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getContent() {
        return this.content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns null when data had no hidden key, so callers that unbox the result must check for
     * null first.
     */
    public Boolean getHidden() {
        return hidden;
    }

    public void setHidden(Boolean hidden) {
        this.hidden = hidden;
    }

    /**
     * Returns the isWebOnly field. It is null unless the web-only key was read from data.
     */
    public Boolean getWebOnly() {
        return isWebOnly;
    }

    public void setWebOnly(Boolean webOnly) {
        this.isWebOnly = webOnly;
    }
}
