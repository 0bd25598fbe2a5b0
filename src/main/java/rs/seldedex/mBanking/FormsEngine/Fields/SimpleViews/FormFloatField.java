/*
 * A decimal-number text field with a label. setupViews sets numeric input with a decimal point,
 * adds the empty-field check for required fields, uses the description as hint and the preselected
 * value as initial text, then applies padding and styles. getInputedValue passes the raw text
 * through Helper.convertToBigDecimal, and validate delegates to the text box's own check.
 */
package rs.seldedex.mBanking.FormsEngine.Fields.SimpleViews;

import android.content.Context;
import android.text.InputType;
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

public class FormFloatField extends FormFieldView {

	private RegExEditText textField;
	private TextView footerLabel;
	private TextView label;
	private Context context;
	
	public FormFloatField(Context context, FormField formField) {
		super(context, formField);
		
		setOrientation(LinearLayout.VERTICAL);
		this.context = context;
		setupField();
	}

	@Override
	public void setupViews() {
		label = new TextView(context);
		textField = new RegExEditText(context);
		
		// Combining the number class with the decimal flag lets the keyboard offer a decimal
		// point.
		textField.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		
		// getRequired returns a Boolean, and null is treated as not required.
		if(getField().getRequired() != null && getField().getRequired()){
			textField.setRegEx(RegExEditText.EMPTY_FIELD);
			textField.setErrorMessageKey(ResourceConstants.FORMS_ENGINE);
			textField.setErrorMessage(ResourceConstants.REQUIRED_FIELD);
		}
        
        label.setText(getField().getFieldLabelText());
        textField.setHint(getField().getDescriptionText());
        // Only a non-null, non-empty preselected value is written, so otherwise the hint stays
        // visible.
        if(getField().getPreselectedValue() != null && !getField().getPreselectedValue().isEmpty()){
        	textField.setText(getField().getPreselectedValue());
        }
        textField.setPadding(Helper.convertDpToPixel(10),
        					 Helper.convertDpToPixel(10), 
        					 Helper.convertDpToPixel(10), 
        					 Helper.convertDpToPixel(10));

        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.bottomMargin = Helper.convertDpToPixel(5);
        textField.setLayoutParams(params);
        
        //Set style
        ResourceManager.styleEditText(textField, getField().getType().toString());
        ResourceManager.setStyle(label, getField().getType() + StringLookup.lookup(35528));
        
        addView(label);
        addView(textField);
		
	}

	@Override
	public String getInputedValue() {
		return Helper.convertToBigDecimal(textField.getText().toString());
	}

	@Override
	public Boolean validate() {
		return textField.isValid();
	}
	
	public TextView getLabel() {
		return this.label;
	}
	
	public EditText getTextField() {
		return textField;
	}
}
