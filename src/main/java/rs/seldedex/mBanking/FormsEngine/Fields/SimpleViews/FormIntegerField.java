/*
 * An integer input field built on LabelEditText, whose getEditText gives the input box and
 * getLabel the title. setupViews fills in the preselected value plus an optional suffix, disables
 * input for read-only fields, applies light styles and shows the description as an info message.
 * Every focus change is passed to Helper.setAmountFieldValidation. getInputedValue returns the
 * text with one StringLookup string replaced by another, except for one field name in two named
 * forms, which returns the preselected value. validate runs the field's composite rules when there
 * are any.
 */
package rs.seldedex.mBanking.FormsEngine.Fields.SimpleViews;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import rs.seldedex.mBanking.CustomControls.LabelEditText;
import rs.seldedex.mBanking.FormsEngine.Fields.FormFieldView;
import rs.seldedex.mBanking.FormsEngine.Models.FormField;
import rs.seldedex.mBanking.FormsEngine.Validation.base.CompositeValidationResult;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class FormIntegerField extends FormFieldView {

	private LabelEditText textField;
	private TextView footerLabel;
	private TextView label;
	
	private Context context;
	
	public FormIntegerField(Context context, FormField formField) {
		super(context, formField);
		
		setOrientation(LinearLayout.VERTICAL);
		this.context = context;
		setupField();
	}

	@Override
	public void setupViews() {
		
		textField = new LabelEditText(context);
		
		textField.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        
        // getPreselectedValue is expected to be non-null here; only a non-empty preselected value
        // is shown.
        if(!getField().getPreselectedValue().isEmpty()){
        	textField.getEditText().setText(getField().getPreselectedValue());
        	
        	if(getField().getSuffix() != null && !getField().getSuffix().isEmpty()){
        		// The suffix follows a separator from StringLookup, so the shown text can hold
        		// more than digits; setText is not limited by the numeric input type.
        		String text = textField.getEditText().getText().toString() + StringLookup.lookup(69531) + getField().getSuffix();
        		textField.getEditText().setText(text);
        	}
        }
        
        // getReadonly's Boolean is unboxed, so it must not be null.
        if(getField().getReadonly()){
        	textField.getEditText().setEnabled(false);
        }
        
        ResourceManager.setStyle(textField.getLabel(), CSSProperties.LIGHT_LABEL_EDIT_TEXT_TITLE);
        textField.setErrorFieldStyle(CSSProperties.LIGHT_LABEL_EDIT_TEXT_ERROR_STYLE);
        textField.getLabel().setText(getField().getFieldLabelText());
        
        if(getField().getDescriptionText() != null){
        	textField.showInfoMessage(getField().getDescriptionText());
        }
        
        textField.setStyle(CSSProperties.LIGHT_LABEL_EDIT_TEXT);
        
        textField.getEditText().setOnFocusChangeListener(new View.OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Runs both on gaining and on losing focus, with hasFocus telling which.
				Helper.setAmountFieldValidation(context, textField.getEditText(), hasFocus);
			}
		});
       
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        params.bottomMargin = Helper.convertDpToPixel(5);
        textField.setLayoutParams(params);
        
        addView(textField);
        
		
	}

	@Override
	public String getInputedValue() {
		
		// In the two forms named here, the field with the name from StringLookup returns its
		// preselected value whatever was typed; every other field falls through to the same text
		// replacement.
		if(getField().getFormName().equals(StringLookup.lookup(69526)) || getField().getFormName().equals(StringLookup.lookup(69529))){
			if(getField().getFieldName().equals(StringLookup.lookup(69530))){
				return getField().getPreselectedValue();
			}else{
				return textField.getEditText().getText().toString().replace(StringLookup.lookup(69528), StringLookup.lookup(69527));
			}
		}
		
		// String.replace swaps every occurrence, not only the first.
		return textField.getEditText().getText().toString().replace(StringLookup.lookup(69528), StringLookup.lookup(69527));
	}

	@Override
	public Boolean validate() {
		
		// Without a composite validator the field is always valid.
		if(getField().getCompositeValidator() != null){
			String key = textField.getEditText().getText().toString();
			
			CompositeValidationResult validationResult = getField().validateRules(key);
	
			// The result's message is set before textField.validate so that a failure shows it.
			textField.setErrorMessage(validationResult.getMessage());
			return textField.validate(validationResult);
		}else
			return true;
		
		
	}
	
	public EditText getTextField() {
		return textField.getEditText();
	}
}
