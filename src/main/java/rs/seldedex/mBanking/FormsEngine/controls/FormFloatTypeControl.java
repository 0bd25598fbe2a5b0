/*
 * Builds a decimal-number form field on a LabelEditText. setupViews pre-fills the field from its
 * preselected value, appends the suffix to the display, and checks that value once against the
 * field's maximum. It also wires the focus, Done-key and text-change listeners. Ending an edit
 * with Done or by losing focus posts a FormPostbackEvent on the EventBus, and postbackCalled keeps
 * one edit from posting twice. The isError flag is shared across methods: the setup check sets it,
 * any text change clears it, and validate reads it before the required check and the composite
 * rules.
 */
package rs.seldedex.mBanking.FormsEngine.controls;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import rs.seldedex.mBanking.AfterTextWatcher;
import rs.seldedex.mBanking.CustomControls.LabelEditText;
import rs.seldedex.mBanking.CustomControls.RegExEditText;
import rs.seldedex.mBanking.FormsEngine.Events.FormPostbackEvent;
import rs.seldedex.mBanking.FormsEngine.Fields.FormFieldView;
import rs.seldedex.mBanking.FormsEngine.Models.FormField;
import rs.seldedex.mBanking.FormsEngine.Validation.base.CompositeValidationResult;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class FormFloatTypeControl extends FormFieldView {

    private LabelEditText textField;
    private Context context;
    /**
     * Both are parsed only when the field has a maximum and a non-empty preselected value; maximum
     * is also printed in both error texts of showError.
     */
    Double maximum, amount;
    /**
     * True only while the untouched preselected value exceeds the maximum; validate returns false
     * and reopens the dialog while it holds.
     */
    boolean isError = false;
    /**
     * Set when the Done key posts a postback, so that the focus loss that may follow skips its own
     * post once and resets the flag instead.
     */
    boolean postbackCalled = false;

    public FormFloatTypeControl(Context context, FormField field) {
        super(context, field);
        setOrientation(LinearLayout.VERTICAL);
        this.context = context;
        setupField();
    }

    @Override
    public void setupViews() {
        textField = new LabelEditText(context);
        // Decimal number keyboard; the suffix added below is set from code, not typed.
        textField.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        // getPreselectedValue() must not be null here; an empty value skips the prefill, the
        // suffix and the maximum check.
        if (!getField().getPreselectedValue().isEmpty()) {
            textField.getEditText().setText(getField().getPreselectedValue());
            textField.clearFocus();
            // Passes false, as the focus listener does when focus is lost, since clearFocus was
            // just called on the field.
            Helper.setAmountFieldValidation(context, textField.getEditText(), false);

            if (getField().getSuffix() != null && !getField().getSuffix().isEmpty()) {
                // The display becomes value + lookup 39582 + suffix; getInputedValue later cuts
                // the text at lookup 39580.
                String value = textField.getEditText().getText().toString() + StringLookup.lookup(39582) + getField().getSuffix();
                textField.getEditText().setText(value);
            }

            // The maximum is checked only here, once, against the preselected value; typed edits
            // never re-run it, and any later change of the text clears its error (the TextWatcher
            // below). Double.parseDouble throws NumberFormatException if either string is not a
            // number.
            if (getField().getMaximum() != null && !getField().getMaximum().isEmpty()) {
                maximum = Double.parseDouble(getField().getMaximum());
                // The amount is parsed from the preselected value, not from the text, so the
                // appended suffix does not reach the parse. Example: maximum "500" and preselected
                // "750" give 750.0 > 500.0, so the dialog opens and isError becomes true.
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

        if (getField().getHidden() != null && getField().getHidden()) {
            textField.setVisibility(View.GONE);
        }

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
                // The field's focus state is passed on, except for a read-only field whose
                // preselected value is non-null and not lookup 7610; that field always gets false.
                if (getField().getPreselectedValue() == null || getField().getPreselectedValue().equals(StringLookup.lookup(7610)) || !getField().getReadonly()) {
                    Helper.setAmountFieldValidation(context, textField.getEditText(), hasFocus);
                } else {
                    Helper.setAmountFieldValidation(context, textField.getEditText(), false);
                }
                // Each getInputedValue call here may also strip the suffix from the shown text.
                if (!hasFocus && !getInputedValue().equals(StringLookup.lookup(7610)) && getField().getHasPostBack()) {
                    if (!postbackCalled) {

                        FormPostbackEvent postbackEvent = new FormPostbackEvent(StringLookup.lookup(7611), getInputedValue(), StringLookup.lookup(7612), getField().getFieldName());
                        EventBus.getDefault().post(postbackEvent);
                    } else {
                        postbackCalled = false;
                    }
                }
            }
        });

        textField.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false leaves the action unconsumed, so the editor's default Done
                // handling still runs after the post.
                if (actionId == EditorInfo.IME_ACTION_DONE && !getInputedValue().equals(StringLookup.lookup(7516)) && getField().getHasPostBack()) {
                    postbackCalled = true;
                    FormPostbackEvent postbackEvent = new FormPostbackEvent(StringLookup.lookup(7517), getInputedValue(), StringLookup.lookup(7518), getField().getFieldName());
                    EventBus.getDefault().post(postbackEvent);
                }
                return false;
            }
        });

        textField.getEditText().addTextChangedListener(new AfterTextWatcher() {
            @Override
            protected void afterTextChanged(String s) {
                // The setup maximum error applies only to the preselected value.
                isError = false;
            }
        });

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Full width, content height, and a 5dp gap below each field.
        params.bottomMargin = Helper.convertDpToPixel(5);
        textField.setLayoutParams(params);

        addView(textField);
    }

    @Override
    public String getInputedValue() {
        // Cuts the shown text at the first lookup 39580 separator, which also removes the suffix
        // from the display. Text without the separator (already cut by an earlier read, or typed
        // without a suffix) is read as it is.
        if (getField().getSuffix() != null && !getField().getSuffix().isEmpty() && !textField.getText().equals(StringLookup.lookup(39579)) && textField.getText().contains(StringLookup.lookup(39580))) {
            textField.setText(textField.getText().substring(0, textField.getText().indexOf(StringLookup.lookup(39580))));
        }
        // The suffix-free text is returned with each lookup 39581 replaced by lookup 39579.
        return textField.getEditText().getText().toString().replace(StringLookup.lookup(39581), StringLookup.lookup(39579));
    }

    @Override
    public Boolean validate() {
        // The checks run in order and the first that applies decides. A required field gets only
        // the empty-field regex, so composite rules run only on fields that are not required.
        if (isError && getField().getMaximum() != null && !getField().getMaximum().isEmpty()) {
            showError();
            return false;
        } else if (getField().getRequired() != null && getField().getRequired()) {
            textField.setRegEx(RegExEditText.EMPTY_FIELD);
            textField.setErrorMessage(ResourceManager.getString(ResourceConstants.FORMS_ENGINE, ResourceConstants.REQUIRED_FIELD));
            return textField.isValid();
        } else if (getField().getCompositeValidator() != null) {
            // The rules see the raw display text, which can still carry the suffix if
            // getInputedValue has not yet cut it.
            CompositeValidationResult result = getField().validateRules(textField.getEditText().getText().toString());
            textField.setErrorMessage(result.getMessage());
            return textField.validate(result);
        } else {
            return true;
        }
    }

    /**
     * Opens a dialog whose message wraps maximum between two resource strings; a Double prints in
     * Java's default form, so 500 shows as "500.0". The positive button then puts an inline error
     * on the field with the maximum and the suffix.
     */
    private void showError() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        String msg = ResourceManager.getString(ResourceConstants.FORMS_ENGINE, StringLookup.lookup(39576)) + maximum + ResourceManager
                .getString(ResourceConstants.FORMS_ENGINE, StringLookup.lookup(39577));
        builder.setTitle(ResourceManager.getString(ResourceConstants.FORMS_ENGINE, StringLookup.lookup(39578)))
                .setMessage(msg)
                .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        textField.showError(ResourceManager.getString(ResourceConstants.FORMS_ENGINE, StringLookup.lookup(7530)) + maximum
                                + StringLookup.lookup(7531) + getField().getSuffix());
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * Exposes the inner EditText, not the LabelEditText wrapper.
     */
    public EditText getTextField() {
        return textField.getEditText();
    }

}
