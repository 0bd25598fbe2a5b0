/*
 * Compound input field built like LabelEditText, with two additions: a label text read from XML
 * attributes and set at the end of init(), and an extra image view returned by getEndImg(). It
 * inflates a label, edit box, error label, info icon and end image into this LinearLayout.
 * isValid() chooses a check by comparing regEx with the static EMPTY_FIELD and REGEX keys, while
 * validate() runs a CompositeValidator rebuilt by setValidationRules. Failures call showError and
 * passes call clear(). Constructors fill styleName, labelTxt and compositeValidator before init(),
 * which reads them.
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

public class LabelInfoEditText extends LinearLayout {


    /**
     * Mode keys compared against regEx in isValid(); being static, they are shared by every
     * instance.
     */
    public static String EMPTY_FIELD;
    public static String REGEX;
    Context context;
    EditText etField;

    TextView tvLabel;
    TextView tvErrorLabel;
    TextView iconInfo;
    TextView tooltipText;
    StyleableImageView endImg;
    LayoutInflater mInflater;

    String regEx;
    String errorFieldStyle;
    String styleName;
    String errorMessage;
    String pattern;
    String labelTxt;

    private ArrayList<Validator> validationRules=new ArrayList<>();
    private CompositeValidator compositeValidator;
    boolean isValid = true;

    static {
        StringLookup.register(LabelInfoEditText.class, 2289);
    }

    /**
     * labelTxt stays null here, so init() leaves the label empty. compositeValidator starts with
     * the empty rule list until setValidationRules runs.
     */
    public LabelInfoEditText(Context context) {
        super(context);
        this.context = context;
        compositeValidator=new CompositeValidator(validationRules);
        init();
    }

    /**
     * Reads regEx, errorMessage, styleName and labelTxt from the LabelInfoEditText styleable
     * before init(), which uses styleName and labelTxt.
     */
    public LabelInfoEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.LabelInfoEditText);
        try {
            this.regEx = typedArray.getString(4);
            this.errorMessage = typedArray.getString(0);
            this.styleName = typedArray.getString(2);
            this.labelTxt=typedArray.getString(3);

        } finally {
            typedArray.recycle();
        }
        compositeValidator=new CompositeValidator(validationRules);
        init();
    }

    /**
     * A null regEx, or one matching neither key, passes with no UI change. In REGEX mode the whole
     * text must match: pattern [A-Z]{2} accepts "AB" but rejects "ABC" and shows errorMessage.
     * DOTALL lets '.' match line breaks too.
     */
    public Boolean isValid() {
        if(regEx==null) return true;
        if (regEx.equals(EMPTY_FIELD)) {
            // Empty mode fails on an empty box and on text equal to one looked-up string.
            if (etField.getText().toString().equals(StringLookup.get(69616)) || etField.getText().toString().isEmpty()) {
                showError(errorMessage);
                return false;
            }else{
                clear();
            }
        } else if(regEx.equals(REGEX)){
            // If the pattern is null or fails to compile, the throw is caught and the field shows
            // errorMessage and fails.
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
     * Replaces the validator so later validate() calls use only this list.
     */
    public void setValidationRules(ArrayList<Validator> validationRules) {
        this.validationRules = validationRules;
        compositeValidator=new CompositeValidator(validationRules);

    }
    /**
     * The error label shows the validator's own message, not errorMessage.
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
    /**
     * Displays a result the caller computed, without running compositeValidator, through the same
     * error and clear paths.
     */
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
     * Non-positive heights are ignored.
     */
    public void setMinHeight(int height){
        if(height>0) etField.setMinHeight(height);
    }

    /**
     * Stores styleFlag as styleName so clear() can restore it after an error.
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

    public void init() {

        mInflater = LayoutInflater.from(context);

        // Inflates label_info_edit_text with this as root, so the found views are children of this
        // layout.
        final View view = mInflater.inflate(eu.newfrontier.iBanking.mobile.RZBKS.R.layout.label_info_edit_text,
                this);

        etField =  view.findViewById(eu.newfrontier.iBanking.mobile.RZBKS.R.id.etField);
        tvLabel =  view.findViewById(eu.newfrontier.iBanking.mobile.RZBKS.R.id.tvLabel);
        tvErrorLabel = view.findViewById(eu.newfrontier.iBanking.mobile.RZBKS.R.id.tvErrorLabel);
        // Looked up here and otherwise left to callers through getEndImg().
        endImg = view.findViewById(eu.newfrontier.iBanking.mobile.RZBKS.R.id.end_img);
        ResourceManager.setStyle(tvErrorLabel, CSSProperties.LABEL_EDIT_TEXT_ERROR_MSG);
        // Styling is skipped when isInEditMode() is true, as in the layout editor preview.
        if(!isInEditMode()){
            if (styleName != null) {
                this.setStyle(styleName);
            }
        }
        iconInfo = view.findViewById(eu.newfrontier.iBanking.mobile.RZBKS.R.id.iconInfo);

        // Inflated once with no parent and shared by every dialog opened from the icon.
        final View tooltipView = mInflater.inflate(eu.newfrontier.iBanking.mobile.RZBKS.R.layout.tooltip, null);
        tooltipText = tooltipView.findViewById(eu.newfrontier.iBanking.mobile.RZBKS.R.id.tooltip_text);

        iconInfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {


                // A View can have only one parent, so the tooltip is removed from an earlier
                // dialog before the new one adopts it; otherwise adding it would throw.
                if (tooltipView.getParent() != null) {
                    ((ViewGroup) tooltipView.getParent()).removeView(tooltipView);
                }

                // Shows the tooltip under iconInfo with 600 ms fades, dismissed by a touch
                // outside.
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

        // labelTxt is null when the view is built from code, and TextView shows null as empty
        // text, so any text from the layout is replaced.
        tvLabel.setText(labelTxt);
    }

    /**
     * The shared error style is applied first, then errorFieldStyle if set.
     */
    public void showError(String msg) {
        ResourceManager.styleEditText(etField, CSSProperties.LABEL_EDIT_TEXT_ERROR_STYLE);
        if (this.errorFieldStyle != null) {
            ResourceManager.styleEditText(etField, this.errorFieldStyle);
        }
        tvErrorLabel.setVisibility(View.VISIBLE);
        tvErrorLabel.setText(msg);
    }

    /**
     * Makes the icon visible; it stays so until clear() hides it again.
     */
    public void showInfoMessage(String msg){
        iconInfo.setVisibility(View.VISIBLE);
        tooltipText.setText(msg);
    }
    /**
     * Reverses showError and showInfoMessage: styleName is reapplied if set, the error label goes
     * GONE, the icon goes INVISIBLE and keeps its space, and both texts are reset to one looked-up
     * string.
     */
    public void clear() {
        if (this.styleName != null) {
            ResourceManager.styleEditText(etField, this.styleName);
        }
        this.tvErrorLabel.setVisibility(View.GONE);
        String emptyText = StringLookup.get(69615);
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

    /**
     * Exposes the end image so callers can set its picture or handlers; this class does nothing
     * else with it.
     */
    public StyleableImageView getEndImg() {
        return endImg;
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
