package rs.seldedex.mBanking.CustomControls;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import rs.seldedex.mBanking.R;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;

import StringLookup.StringLookup;

/**
 * A simple implementation of widget which consists of AutoCompleteTextView, label where the name of the field is
 * displayed and another label where all error messages are shown.
 * When inflated from XML, regEx, errorMessage and styleName are read from the attributeSet.
 */
public class AutoCompleteLabelEditText extends LinearLayout {
    /**
     * Filled by the static block below, so it holds the lookup value before any instance is built.
     */
    public static String EMPTY_FIELD;

    AutoCompleteTextView actvField;
    TextView tvLabel, tvErrorLabel;
    LayoutInflater mInflater;
    boolean isValid = true;
    Context context;
    String regEx;
    String errorMessage;
    String styleName;

    static {
        // fills the static string fields of this class
        StringLookup.initStatics(AutoCompleteLabelEditText.class, 1126);
    }

    /**
     * Instantiates AutoCompleteLabelEditText from XML.
     *
     * @param context   Context used
     * @param attrs     set of attributes
     */
    public AutoCompleteLabelEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        TypedArray typedArray =
                context.obtainStyledAttributes(attrs, R.styleable.AutoCompleteLabelEditText);

        try {
            // The indices are positions in the AutoCompleteLabelEditText styleable array. recycle
            // sits in finally so the array is released even if a read throws.
            this.regEx = typedArray.getString(3);
            this.errorMessage = typedArray.getString(0);
            this.styleName = typedArray.getString(2);
        } finally {
            typedArray.recycle();
        }
        init();
    }

    /**
     * Instantiates AutoCompleteLabelEditText from code.
     *
     * @param context Context used
     */
    public AutoCompleteLabelEditText(Context context) {
        // A view built from code has no regEx, so isValid returns true until setRegEx is called.
        super(context);
        this.context = context;
        init();
    }


    /**
     * Validates field.
     *
     * @return true if valid
     */
    public Boolean isValid() {
        // A null regEx always passes. Only the EMPTY_FIELD rule is enforced here.
        if (regEx == null)
            return true;
        else {
            if (regEx.equals(EMPTY_FIELD)) {
                // Both empty text and this lookup value count as missing. A valid field calls
                // clear so an earlier error is removed.
                if (actvField.getText().toString().equals(StringLookup.get(60182)) ||
                        actvField.getText().toString().isEmpty()) {
                    showError(errorMessage);
                    return false;
                } else {
                    clear();
                    return true;
                }
            } else
                return true;   //TODO: check for other types of regularExpressions
        }
    }

    /**
     * Applies style.
     */
    public void setStyle(String styleName) {
        this.styleName = styleName;
        ResourceManager.styleEditText(actvField, styleName);
    }

    public void    clear() {
        // Without a style name the error style from showError stays on the field, and only the
        // message is hidden.
        if (this.styleName != null)
            ResourceManager.styleEditText(actvField, this.styleName);
        tvErrorLabel.setVisibility(View.GONE);
        tvErrorLabel.setText(StringLookup.get(60181));
    }

    private void init() {
        mInflater = LayoutInflater.from(context);
        View v = mInflater.inflate(eu.newfrontier.iBanking.mobile.RZBKS.R.layout.autocomplete_label_edit_text, this);

        actvField = v.findViewById(eu.newfrontier.iBanking.mobile.RZBKS.R.id.actvField);
        tvLabel = v.findViewById(eu.newfrontier.iBanking.mobile.RZBKS.R.id.tvLabel);
        tvErrorLabel = v.findViewById(eu.newfrontier.iBanking.mobile.RZBKS.R.id.tvErrorLabel);
        ResourceManager.setStyle(tvErrorLabel, CSSProperties.LABEL_EDIT_TEXT_ERROR_MSG);
    }

    public void
    showError(String errorMessage) {
        // The error style replaces the field style. clear puts the stored style back.
        ResourceManager.styleEditText(actvField, CSSProperties.LABEL_EDIT_TEXT_ERROR_STYLE);
        tvErrorLabel.setVisibility(View.VISIBLE);
        tvErrorLabel.setText(errorMessage);
    }

    public AutoCompleteTextView getAutoCompleteTextView() {
        return actvField;
    }

    public TextView getLabel() {
        return tvLabel;
    }

    public void setIsValid(boolean val) {
        isValid = val;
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
}
