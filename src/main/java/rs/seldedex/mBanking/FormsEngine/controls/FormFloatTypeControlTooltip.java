/*
 * Builds a decimal-number form field on a TooltipEditText, with the same prefill, suffix and
 * one-time maximum check as the label-based float control. It has no postback listeners, no
 * hidden-field handling and no required-field check. validate looks only at the maximum error flag
 * and then the composite rules. The isError flag is set at setup, cleared by any text change, and
 * read by validate.
 */
package rs.seldedex.mBanking.FormsEngine.controls;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import rs.seldedex.mBanking.CustomControls.TooltipEditText;
import rs.seldedex.mBanking.FormsEngine.Fields.FormFieldView;
import rs.seldedex.mBanking.FormsEngine.Models.FormField;
import rs.seldedex.mBanking.FormsEngine.Validation.base.CompositeValidationResult;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class FormFloatTypeControlTooltip extends FormFieldView {

    private TooltipEditText textField;
    private Context context;
    /**
     * Parsed only when a maximum and a non-empty preselected value are both present; maximum also
     * feeds both texts of showError.
     */
    Double maximum, amount;
    /**
     * True only while the untouched preselected value exceeds the maximum.
     */
    boolean isError = false;

    public FormFloatTypeControlTooltip(Context context, FormField field) {
        super(context, field);
        setOrientation(LinearLayout.VERTICAL);
        this.context = context;
        setupField();
    }

    @Override
    public void setupViews() {
        textField = new TooltipEditText(context);
        // The tooltip shows a resource string keyed by the field's name, with the style named by
        // lookup 91952.
        textField.setInitialTooltipStyleName(StringLookup.lookup(91952));
        textField.setInitialTooltipLabel(ResourceManager.getString(ResourceConstants.FORMS_ENGINE, getField().getFieldName()));
        textField.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // The preselected value must not be null here; an empty one skips the prefill, the suffix
        // and the maximum check.
        if (!getField().getPreselectedValue().isEmpty()) {
            textField.getEditText().setText(getField().getPreselectedValue());
            textField.clearFocus();
            Helper.setAmountFieldValidation(context, textField.getEditText(), false);

            if (getField().getSuffix() != null && !getField().getSuffix().isEmpty()) {
                // The display becomes value + lookup 91953 + suffix, and nothing in this class
                // removes that suffix again.
                String value = textField.getEditText().getText().toString() + StringLookup.lookup(91953) + getField().getSuffix();
                textField.getEditText().setText(value);
            }

            if (getField().getMaximum() != null && !getField().getMaximum().isEmpty()) {
                maximum = Double.parseDouble(getField().getMaximum());
                // Parsed from the preselected value rather than the text, so the suffix does not
                // reach the parse; for example, preselected "120" over maximum "100" shows the
                // dialog and sets isError.
                amount = Double.parseDouble(getField().getPreselectedValue());
                if (amount > maximum) {
                    showError();
                    isError = true;
                } else {
                    isError = false;
                }
            }
        }
        if (getField().getReadonly())
            textField.getEditText().setEnabled(false);

        ResourceManager.setStyle(textField.getLabel(), CSSProperties.LIGHT_LABEL_EDIT_TEXT_TITLE);

        textField.setErrorFieldStyle(CSSProperties.LIGHT_LABEL_EDIT_TEXT_ERROR_STYLE);
        textField.getLabel().setText(getField().getFieldLabelText());
        if (getField().getDescriptionText() != null) {
            textField.showInfoMessage(getField().getDescriptionText());
        }

        textField.setStyle(CSSProperties.LIGHT_LABEL_EDIT_TEXT);

        textField.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // A read-only field with a non-null preselected value other than lookup 96087
                // always gets the unfocused validation; every other field gets its real focus
                // state.
                if (getField().getPreselectedValue() != null && !getField().getPreselectedValue().equals(StringLookup.lookup(96087)) && getField().getReadonly()) {
                    Helper.setAmountFieldValidation(context, textField.getEditText(), false);
                    return;
                }
                Helper.setAmountFieldValidation(context, textField.getEditText(), hasFocus);
            }

        });

        textField.getEditText().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            // Any edit, including one made from code, clears the setup error, so validate stops
            // reporting the maximum.
            @Override
            public void afterTextChanged(Editable s) {
                // The setup maximum error applies only to the preselected value.
                isError = false;
            }
        });

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Full width, content height, 5dp bottom margin.
        params.bottomMargin = Helper.convertDpToPixel(5);
        textField.setLayoutParams(params);

        addView(textField);
    }

    @Override
    public String getInputedValue() {
        // Unlike the label-based control, the text is not cut at a separator, so an appended
        // suffix stays in the returned value; only lookup 91950 is replaced by lookup 91951.
        return textField.getEditText().getText().toString().replace(StringLookup.lookup(91950), StringLookup.lookup(91951));
    }

    @Override
    public Boolean validate() {
        // The maximum error wins over the composite rules; with neither present the field is
        // always valid.
        if (isError && getField().getMaximum() != null && !getField().getMaximum().isEmpty()) {
            showError();
            return false;
        } else if (getField().getCompositeValidator() != null) {
            // Rules run on the raw text, suffix included.
            CompositeValidationResult result = getField().validateRules(textField.getEditText().getText().toString());
            textField.setErrorMessage(result.getMessage());
            return textField.validate(result);
        } else {
            return true;
        }
    }

    /**
     * Dialog with maximum between two resource strings; the positive button copies an inline error
     * onto the field with the maximum and the suffix, then dismisses.
     */
    private void showError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        String msg = ResourceManager.getString(ResourceConstants.FORMS_ENGINE, StringLookup.lookup(91947)) + maximum + ResourceManager
                .getString(ResourceConstants.FORMS_ENGINE, StringLookup.lookup(91948));
        builder.setTitle(ResourceManager.getString(ResourceConstants.FORMS_ENGINE, StringLookup.lookup(91949)))
                .setMessage(msg)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        textField.showError(ResourceManager.getString(ResourceConstants.FORMS_ENGINE, StringLookup.lookup(96076)) + maximum +
                                StringLookup.lookup(96077) + getField().getSuffix());
                        dialog.dismiss();
                    }
                }).show();
    }

    public EditText getTextField() {
        return textField.getEditText();
    }
}
