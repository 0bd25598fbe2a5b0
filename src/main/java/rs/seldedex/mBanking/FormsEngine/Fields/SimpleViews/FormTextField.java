/*
 * Renders a single-line text field as a label above a RegExEditText, prefilled from a non-empty
 * preselected value and showing the description as a hint. Required fields get the empty-field
 * pattern and the required-field message keys, and validate() defers to the edit text's isValid().
 * Unlike FormTextAreaField, getInputedValue() does not return the raw text but passes it through
 * Helper.convertToBigDecimal first.
 */
package rs.seldedex.mBanking.FormsEngine.Fields.SimpleViews;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import rs.seldedex.mBanking.CustomControls.RegExEditText;
import rs.seldedex.mBanking.FormsEngine.Fields.FormFieldView;
import rs.seldedex.mBanking.FormsEngine.Models.FormField;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class FormTextField extends FormFieldView {

    private TextView label, footerLabel;
    private RegExEditText textField;
    private Context context;

    public FormTextField(Context context, FormField field) {
        super(context, field);
        setOrientation(VERTICAL);
        this.context = context;

        setupField();
    }

    @Override
    public void setupViews() {
        label = new TextView(context);
        textField = new RegExEditText(context);
        // Without this block an optional field has no pattern and no error message.
        if(getField().getRequired()) {
            textField.setRegEx(RegExEditText.EMPTY_FIELD);
            textField.setErrorMessageKey(ResourceConstants.FORMS_ENGINE);
            textField.setErrorMessage(ResourceConstants.REQUIRED_FIELD);
        }


        label.setText(getField().getFieldLabelText());
        textField.setHint(getField().getDescriptionText());

        // A null or empty preselected value leaves the field blank, so the hint shows.
        if(getField().getPreselectedValue() != null) {
            if(!getField().getPreselectedValue().isEmpty()) {
                textField.setText(getField().getPreselectedValue());
            }
        }

        textField.setPadding(Helper.convertDpToPixel(10), Helper.convertDpToPixel(10), Helper.convertDpToPixel(10), Helper.convertDpToPixel(10));
        // Full width with a 5 dp bottom margin; the 10 dp padding on all sides is converted to
        // pixels the same way.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = Helper.convertDpToPixel(5);
        textField.setLayoutParams(params);

        ResourceManager.styleEditText(textField, getField().getType().toString());
        ResourceManager.setStyle(label, getField().getType() + StringLookup.lookup(85850));

        addView(label);
        addView(textField);
    }

    @Override
    public String getInputedValue() {
        // The value sent onward is the helper's conversion of the text, not the text itself.
        return Helper.convertToBigDecimal(textField.getText().toString());
    }

    @Override
    public Boolean validate() {
        return textField.isValid();
    }

    public TextView getLabel() {
        return label;
    }
    public EditText getTextField() {
        return textField;
    }
}
