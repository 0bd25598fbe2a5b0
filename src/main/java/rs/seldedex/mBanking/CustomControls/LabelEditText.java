/*
 * Compound input field that inflates a label, an edit box, an error label and an info icon into
 * this LinearLayout, then checks the typed text and shows or clears an error. Two checks sit side
 * by side. isValid() picks a mode by comparing regEx with the static EMPTY_FIELD and REGEX values,
 * while validate() and validateAlt() run a CompositeValidator built from the list given to
 * setValidationRules. A failing check calls showError or showErrorAlt, and a passing one calls
 * clear(), which reapplies styleName and hides both the error label and the info icon.
 * Constructors must set styleName and compositeValidator before init() runs, since init applies
 * the style.
 */
package rs.seldedex.mBanking.CustomControls;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.michael.easydialog.EasyDialog;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import rs.seldedex.mBanking.FormsEngine.Validation.base.CompositeValidationResult;
import rs.seldedex.mBanking.FormsEngine.Validation.base.CompositeValidator;
import rs.seldedex.mBanking.FormsEngine.Validation.base.Validator;
import rs.seldedex.mBanking.R;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;

import StringLookup.StringLookup;

public class LabelEditText extends LinearLayout {


    /**
     * Mode keys compared against regEx in isValid(); they are static, so every instance shares the
     * same values.
     */
    public static String EMPTY_FIELD;
    public static String REGEX;
    Context context;
    EditText etField;

    TextView tvLabel;
    TextView tvErrorLabel;
    TextView iconInfo;
    TextView tooltipText;
    LayoutInflater mInflater;

    String regEx;
    String errorFieldStyle;
    String styleName;
    String errorMessage;
    String pattern;

    /**
     * Rules behind compositeValidator; setValidationRules replaces the whole list.
     */
    private ArrayList<Validator> validationRules=new ArrayList<>();
    private CompositeValidator compositeValidator;
    boolean isValid = true;

    static {
        StringLookup.register(LabelEditText.class, 524);
    }

    /**
     * compositeValidator starts with the empty rule list until setValidationRules runs.
     */
    public LabelEditText(Context context) {
        super(context);
        this.context = context;
        compositeValidator=new CompositeValidator(validationRules);
        init();
    }

    /**
     * Reads regEx, errorMessage and styleName from the LabelEditText styleable before init(), so
     * init can apply styleName at once.
     */
    public LabelEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LabelEditText);
        try {
            this.regEx = typedArray.getString(3);
            this.errorMessage = typedArray.getString(0);
            this.styleName = typedArray.getString(2);
        } finally {
            // recycle() sits in finally so the TypedArray is handed back even if a read throws.
            typedArray.recycle();
        }
        compositeValidator=new CompositeValidator(validationRules);
        init();
    }

    /**
     * Returns true with no change to the UI when regEx is null or matches neither mode key. In
     * REGEX mode matches() must cover the whole text: with pattern \d{3}, "123" clears the error,
     * but "1234" or "12a" shows errorMessage and returns false. DOTALL lets '.' also match line
     * breaks.
     */
    public Boolean isValid() {
        if(regEx==null) return true;
        if (regEx.equals(EMPTY_FIELD)) {
            // Empty mode fails on an empty box and also on text equal to one looked-up string.
            if (etField.getText().toString().equals(StringLookup.get(10232)) || etField.getText().toString().isEmpty()) {
                showError(errorMessage);
                return false;
            }else{
                clear();
            }
        } else if(regEx.equals(REGEX)){
            // A null or invalid pattern throws inside this try. The throw is caught, and the field
            // shows errorMessage and fails.
            try{
                Pattern regexPattern = Pattern.compile(this.getPattern(), Pattern.DOTALL);
                Matcher regMatcher = regexPattern.matcher(etField.getText().toString());
                if (!regMatcher.matches()) {
                    showError(errorMessage);
                    return false;
                }else{
                    clear();
                }
            }
            catch(Exception e) { //regEx complile failed
                showError(errorMessage);
                return false;
            }
        }
        return true;
    }


    /**
     * Builds a new CompositeValidator so later validate() and validateAlt() calls use this list;
     * rules passed earlier no longer apply.
     */
    public void setValidationRules(ArrayList<Validator> validationRules) {
        this.validationRules = validationRules;
        compositeValidator=new CompositeValidator(validationRules);

    }
    /**
     * Unlike isValid(), the message shown comes from the validator result, not from errorMessage.
     */
    public boolean validate(){
        CompositeValidationResult result = compositeValidator.validate(etField.getText().toString());
        if (!result.isValid()) {
            showError(result.getMessage());
            return false;
        }else{
            clear();
        }
        return true;
    }
    public boolean validate(CompositeValidationResult result){
        if (!result.isValid()) {
            showError(result.getMessage());
            return false;
        }else{
            clear();
        }
        return true;
    }

    /**
     * Same flow as validate(), but a failure goes through showErrorAlt, so the shared error style
     * is not applied and only errorFieldStyle is, if it is set.
     */
    public boolean validateAlt(){
        CompositeValidationResult result = compositeValidator.validate(etField.getText().toString());
        if (!result.isValid()) {
            showErrorAlt(result.getMessage());
            return false;
        }else{
            clear();
        }
        return true;
    }

    /**
     * Zero or negative heights are ignored, so the layout's own minimum stays.
     */
    public void setMinHeight(int height){
        if(height>0) etField.setMinHeight(height);
    }

    /**
     * Also stores styleFlag as styleName, which clear() reapplies after an error; styleTextField
     * styles the box without storing the flag.
     */
    public void setStyle(String styleFlag) {
        this.styleName=styleFlag;
        ResourceManager.styleEditText(etField, styleFlag);
    }

    public void styleLabel(String styleFlag){
        ResourceManager.setStyle(tvLabel,styleFlag);
    }
    public void styleTextField(String styleFlag){
        ResourceManager.styleEditText(etField,styleFlag);
    }

    /**
     * Inflates label_edit_text with this as root, so its views become children of this layout and
     * findViewById on the result finds them.
     */
    public void init() {

        mInflater = LayoutInflater.from(context);

        final View view = mInflater.inflate(eu.newfrontier.iBanking.mobile.RZBKS.R.layout.label_edit_text,
                this);

        etField =  view.findViewById(eu.newfrontier.iBanking.mobile.RZBKS.R.id.etField);
        tvLabel =  view.findViewById(eu.newfrontier.iBanking.mobile.RZBKS.R.id.tvLabel);
        tvErrorLabel = view.findViewById(eu.newfrontier.iBanking.mobile.RZBKS.R.id.tvErrorLabel);
        ResourceManager.setStyle(tvErrorLabel, CSSProperties.LABEL_EDIT_TEXT_ERROR_MSG);
        // Skipped when isInEditMode() is true, as in the layout editor preview.
        if(!isInEditMode()){
            if (styleName != null) {
                this.setStyle(styleName);
            }
        }
        iconInfo = view.findViewById(eu.newfrontier.iBanking.mobile.RZBKS.R.id.iconInfo);

        // Inflated once with no parent and reused by every dialog, so text set by showInfoMessage
        // survives between clicks.
        final View tooltipView = mInflater.inflate(eu.newfrontier.iBanking.mobile.RZBKS.R.layout.tooltip, null);
        tooltipText = tooltipView.findViewById(eu.newfrontier.iBanking.mobile.RZBKS.R.id.tooltip_text);

        iconInfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {


                // A View can have only one parent; a tooltip still attached from an earlier dialog
                // is detached first, or adding it to the new dialog would throw.
                if (tooltipView.getParent() != null) {
                    ((ViewGroup) tooltipView.getParent()).removeView(tooltipView);
                }

                // Shows the tooltip below iconInfo, fading in and out over 600 ms and closing on a
                // touch outside.
                new EasyDialog(context)
                        .setLayout(tooltipView)
                        .setBackgroundColor(context.getResources().getColor(eu.newfrontier.iBanking.mobile.RZBKS.R.color.dark_gray))
                        .setLocationByAttachedView(iconInfo)
                        .setGravity(EasyDialog.GRAVITY_BOTTOM)
                        .setAnimationAlphaShow(600, 0.0f, 1.0f)
                        .setAnimationAlphaDismiss(600, 1.0f, 0.0f)
                        .setTouchOutsideDismiss(true)
                        .setMarginLeftAndRight(15, 15)
                        .show();
            }
        });
    }

    /**
     * Applies the shared error style first and then errorFieldStyle, if set, on top of it.
     */
    public void showError(String msg) {
        ResourceManager.styleEditText(etField, CSSProperties.LABEL_EDIT_TEXT_ERROR_STYLE);
        if (this.errorFieldStyle != null) {
            ResourceManager.styleEditText(etField, this.errorFieldStyle);
        }
        tvErrorLabel.setVisibility(View.VISIBLE);
        tvErrorLabel.setText(msg);
    }

    public void showErrorAlt(String msg) {
        if (this.errorFieldStyle != null) {
            ResourceManager.styleEditText(etField, this.errorFieldStyle);
        }
        tvErrorLabel.setVisibility(View.VISIBLE);
        tvErrorLabel.setText(msg);
    }

    /**
     * The icon stays visible until clear() sets it INVISIBLE, and clear() runs on every passing
     * check.
     */
    public void showInfoMessage(String msg){
        iconInfo.setVisibility(View.VISIBLE);
        tooltipText.setText(msg);
    }
    /**
     * Undoes showError and showInfoMessage. It reapplies styleName if set, hides the error label
     * with GONE so it takes no space, and hides the icon with INVISIBLE so its space is kept. Both
     * texts are reset to one looked-up string.
     */
    public void clear() {
        if (this.styleName != null) {
            ResourceManager.styleEditText(etField, this.styleName);
        }
        this.tvErrorLabel.setVisibility(View.GONE);
        String emptyText = StringLookup.get(10231);
        this.tvErrorLabel.setText(emptyText);

        iconInfo.setVisibility(View.INVISIBLE);
        tooltipText.setText(emptyText);
    }

    public String getText() {
        return this.getEditText().getText().toString();
    }

    public void setText(String text) {
        this.getEditText().setText(text);
    }

    public void setLabelText(String text) {
        this.getLabel().setText(text);
    }

    public EditText getEditText() {
        return this.etField;
    }

    public TextView getLabel() {
        return this.tvLabel;
    }


    public void setIsValid(boolean valid) {
        this.isValid = valid;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }


    public String getRegEx() {
        return this.regEx;
    }

    public void setRegEx(String regEx) {
        this.regEx = regEx;
    }

    public String getErrorFieldStyle() {
        return errorFieldStyle;
    }

    public void setErrorFieldStyle(String errorFieldStyle) {
        this.errorFieldStyle = errorFieldStyle;
    }

    public String getPattern() { return pattern; }

    public void setPattern(String pattern) { this.pattern = pattern; }
}
