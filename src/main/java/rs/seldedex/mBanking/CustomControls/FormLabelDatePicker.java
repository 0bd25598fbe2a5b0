/*
 * Builds a labelled input row by inflating a layout into this LinearLayout: a TextInputLayout
 * around an EditText, a separate error label, and an info icon that opens a tooltip dialog. Text
 * can be checked in two ways. isValid() picks a rule by comparing regEx with the static
 * EMPTY_FIELD and REGEX values. validate() and validateAlt() run the CompositeValidator built from
 * validationRules. Failures are shown through showError() or showErrorAlt(), and clear() removes
 * the TextInputLayout error.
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

import com.google.android.material.textfield.TextInputLayout;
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

import StringLookup.Strings;

public class FormLabelDatePicker extends LinearLayout {
    Context context;
    LayoutInflater mInflater;

    /**
     * Created in the constructors and rebuilt by setValidationRules(), so it runs over the list
     * held in validationRules.
     */
    private CompositeValidator compositeValidator;
    private ArrayList<Validator> validationRules = new ArrayList<>();

    TextInputLayout textInputLayout;
    EditText etField;
    TextView tvErrorLabel;

    TextView iconInfo;
    TextView tooltipText;

    boolean isValid = true;

    String errorMessage;
    String regEx;
    String errorFieldStyle;
    String styleName;

    /**
     * Expression used by isValid() when regEx equals REGEX; it has to match the whole text because
     * matches() is used.
     */
    String pattern;

    /**
     * Compared with regEx by equals() in isValid(); a regEx that is null or equal to neither value
     * makes isValid() return true.
     */
    public static String EMPTY_FIELD;
    public static String REGEX;

    static {
        Strings.initClass(FormLabelDatePicker.class, 1520);
    }

    /**
     * Leaves regEx, errorMessage and styleName null, so isValid() returns true until setRegEx() is
     * called, and init() applies no style.
     */
    public FormLabelDatePicker(Context context) {
        super(context);
        this.context = context;
        compositeValidator = new CompositeValidator(validationRules);
        init();
    }

    /**
     * Only this constructor reads XML attributes.
     */
    public FormLabelDatePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // Index 3 goes to regEx, 0 to errorMessage and 2 to styleName; recycle() runs in finally,
        // so the TypedArray is released even if a read throws.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LabelEditText);
        try {
            regEx = a.getString(3);
            errorMessage = a.getString(0);
            styleName = a.getString(2);
        } finally {
            a.recycle();
        }

        compositeValidator = new CompositeValidator(validationRules);

        // Runs after the attributes are read because init() applies styleName when it is set.
        init();
    }

    /**
     * Returns true when no rule applies. Example with regEx equal to REGEX and pattern "[0-9]+":
     * text "123" passes and clears the error, while "12a" fails because matches() needs the whole
     * text, and errorMessage is shown.
     */
    public Boolean isValid() {
        if (regEx == null) {
            return true;
        } else if (regEx.equals(EMPTY_FIELD)) {
            // Under the EMPTY_FIELD rule, both an empty field and one holding exactly the
            // looked-up string count as not filled in.
            if (!this.etField.getText().toString().equals(Strings.get(42995)) && !this.etField.getText().toString().isEmpty()) {
                this.clear();
                return true;
            } else {
                this.showError(this.errorMessage);
                return false;
            }
        } else if (regEx.equals(REGEX)) {
            try {
                Pattern pattern = Pattern.compile(this.getPattern(), 32);// DOTALL
                //create a matcher with an input string
                Matcher m = pattern.matcher(this.etField.getText().toString());
                if (m.matches()) {
                    this.clear();
                    return true;
                } else {
                    this.showError(this.errorMessage);
                    return false;
                }
            } catch (Exception e) {
                this.showError(this.errorMessage);
                return false;
            }

        } else {
            return true;
        }
    }

    /**
     * Replaces the rule list and rebuilds compositeValidator from it, so later validate() and
     * validateAlt() calls use the new rules.
     */
    public void setValidationRules(ArrayList<Validator> validationRules) {
        this.validationRules = validationRules;
        compositeValidator = new CompositeValidator(validationRules);
    }

    /**
     * On failure, shows the composite result's message in the TextInputLayout; on success, clears
     * that error.
     */
    public boolean validate() {
        CompositeValidationResult c = compositeValidator.validate(etField.getText().toString());
        if (!c.isValid()) {
            showError(c.getMessage());
            return false;
        }

        clear();
        return true;
    }

    /**
     * Same display logic for a result the caller has already computed.
     */
    public boolean validate(CompositeValidationResult c) {
        if (!c.isValid()) {
            showError(c.getMessage());
            return false;
        }

        clear();
        return true;
    }

    public boolean validateAlt() {
        CompositeValidationResult c = compositeValidator.validate(etField.getText().toString());
        if (!c.isValid()) {
            showErrorAlt(c.getMessage());
            return false;
        }

        clear();
        return true;
    }

    /**
     * Values of zero or below are ignored, leaving the EditText's current minimum height.
     */
    public void setMinHeight(int minLines) {
        if (minLines>0) {
            etField.setMinHeight(minLines);
        }
    }

    /**
     * Stores the name as well as styling the field; styleTextField() applies a style without
     * changing styleName.
     */
    public void setStyle(String name){
        styleName = name;
        ResourceManager.styleEditText(etField, name);
    }

    public void styleTextField(String name){
        ResourceManager.styleEditText(etField, name);
    }

    public void init() {
        mInflater = LayoutInflater.from(context);
        View v = mInflater.inflate(eu.newfrontier.iBanking.mobile.RZBKS.R.layout.form_label_date_picker, this);
        textInputLayout = (TextInputLayout) v.findViewById(eu.newfrontier.iBanking.mobile.RZBKS.R.id.textInputLayout);
        etField = (EditText) v.findViewById(eu.newfrontier.iBanking.mobile.RZBKS.R.id.etField);
        tvErrorLabel = (TextView) v.findViewById(eu.newfrontier.iBanking.mobile.RZBKS.R.id.tvErrorLabel);

        ResourceManager.setStyle(tvErrorLabel, CSSProperties.LABEL_EDIT_TEXT_ERROR_MSG);
        // Skipped in layout editor previews; styleName is non-null here only when the XML
        // constructor read it.
        if (!isInEditMode() && styleName != null) {
            setStyle(styleName);
        }

        iconInfo = v.findViewById(eu.newfrontier.iBanking.mobile.RZBKS.R.id.iconInfo);

        // Inflated once with no parent and reused by every tap, so text set by showInfoMessage()
        // carries over between dialogs.
        View inflate = mInflater.inflate(eu.newfrontier.iBanking.mobile.RZBKS.R.layout.tooltip, null);
        tooltipText = (TextView) inflate.findViewById(eu.newfrontier.iBanking.mobile.RZBKS.R.id.tooltip_text);

        iconInfo.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // A View can have only one parent, and an earlier dialog may still hold this one,
                // so it is detached before being handed to a new EasyDialog; adding it again while
                // attached would throw.
                if (inflate.getParent() != null) {
                    ((ViewGroup) inflate.getParent()).removeView(inflate);
                }
                EasyDialog d = new EasyDialog(context);
                d.setLayout(inflate)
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

    public void showError(String msg) {
        textInputLayout.setError(msg);
    }

    /**
     * Unlike showError(), writes to the separate tvErrorLabel and, when errorFieldStyle is set,
     * restyles the EditText; clear() resets neither.
     */
    public void showErrorAlt(String msg) {
        if (errorFieldStyle != null) {
            ResourceManager.styleEditText(etField, errorFieldStyle);
        }
        tvErrorLabel.setVisibility(View.VISIBLE);
        tvErrorLabel.setText(msg);
    }

    /**
     * Only shows the icon and stores the text; the message appears when the icon is tapped and the
     * tooltip dialog opens.
     */
    public void showInfoMessage(String msg) {
        iconInfo.setVisibility(VISIBLE);
        tooltipText.setText(msg);
    }

    /**
     * Nulling the error and then disabling it removes the error line; a later setError() with text
     * turns error display back on.
     */
    public void clear() {
        textInputLayout.setError(null);
        textInputLayout.setErrorEnabled(false);
    }

    public String getText() {
        return getEditText().getText().toString();
    }

    public void setText(String text) {
        getEditText().setText(text);
    }

    public void setLabelText(String text) {
        textInputLayout.setHint(text);
    }

    public EditText getEditText() {
        return etField;
    }

    public void setIsValid(boolean isValid) {
        this.isValid = isValid;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getRegEx() {
        return regEx;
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

    public String getPattern() {
        return pattern;
    }

    public void setPattern(String pattern) {
        this.pattern = pattern;
    }
}
