/*
 * Renders a free-text field as a label above a two-line RegExEditText that accepts multi-line
 * input. It is prefilled from the field's preselected value when that is non-empty, and shows the
 * description as a hint. Required fields get the empty-field pattern and required-field message
 * keys, validate() defers to the edit text's isValid(), and getInputedValue() returns the text
 * exactly as typed.
 */
package rs.seldedex.mBanking.FormsEngine.Fields.SimpleViews;

import android.content.Context;
import android.text.InputType;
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

public class FormTextAreaField extends FormFieldView {

    private TextView label, footerLabel;
    private RegExEditText textField;
    private Context context;

    public FormTextAreaField(Context context, FormField field) {
        super(context, field);
        setOrientation(VERTICAL);
        this.context = context;
        setupField();
    }

    @Override
    public void setupViews() {
        label = new TextView(context);

        textField = new RegExEditText(context);
        // Only required fields get a pattern and an error message; for optional ones this block is
        // skipped.
        if(getField().getRequired()) {
            textField.setRegEx(RegExEditText.EMPTY_FIELD);
            textField.setErrorMessageKey(ResourceConstants.FORMS_ENGINE);
            textField.setErrorMessage(ResourceConstants.REQUIRED_FIELD);
        }
        // Combining the text class with the multi-line flag lets Enter insert line breaks instead
        // of ending input.
        textField.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_MULTI_LINE);
        textField.setLines(2);

        label.setText(getField().getFieldLabelText());
        textField.setHint(getField().getDescriptionText());

        if(getField().getPreselectedValue() != null && !getField().getPreselectedValue().isEmpty()) {
            textField.setText(getField().getPreselectedValue());
        }

        textField.setPadding(Helper.convertDpToPixel(10), Helper.convertDpToPixel(10), Helper.convertDpToPixel(10), Helper.convertDpToPixel(10));
        // Full width with a 5 dp gap below; the 10 dp padding above is converted to pixels the
        // same way.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.bottomMargin = Helper.convertDpToPixel(5);
        textField.setLayoutParams(params);

        // The edit text is styled by the field type, and the label by the type with a looked-up
        // suffix.
        ResourceManager.styleEditText(textField, getField().getType().toString());
        ResourceManager.setStyle(label, getField().getType() + StringLookup.lookup(17126));

        addView(label);
        addView(textField);
    }

    @Override
    public String getInputedValue() {
        return textField.getText().toString();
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
