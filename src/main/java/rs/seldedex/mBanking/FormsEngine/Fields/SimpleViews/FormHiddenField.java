/*
 * A form value holder that is never shown: the constructor hides the whole view before building an
 * EditText. That EditText holds the preselected value, or the default value when the preselected
 * value is empty. setLoadPropertyValue replaces the text with the first key of a JSON object when
 * the given field name matches this field. getInputedValue converts the text through
 * Helper.convertToBigDecimal, and validate accepts every state.
 */
package rs.seldedex.mBanking.FormsEngine.Fields.SimpleViews;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.json.JSONObject;

import rs.seldedex.mBanking.CustomControls.RegExEditText;
import rs.seldedex.mBanking.FormsEngine.Fields.FormFieldView;
import rs.seldedex.mBanking.FormsEngine.Models.FormField;
import rs.seldedex.mBanking.util.Helper;

public class FormHiddenField extends FormFieldView {

	private RegExEditText textField;
	
	private Context context;
	
	public FormHiddenField(Context context, FormField formField) {
		super(context, formField);
		this.setVisibility(View.GONE);
		setOrientation(LinearLayout.VERTICAL);
		this.context = context;
		setupField();
	}

	@Override
	public void setupViews() {
		
		textField = new RegExEditText(context);
		
		// The preselected value is expected to be non-null here, while the default value is
		// checked for both null and empty.
		if(!getField().getPreselectedValue().isEmpty()){
        	textField.setText(getField().getPreselectedValue());
        } else if(getField().getDefaultValue() != null && !getField().getDefaultValue().isEmpty()){
        	textField.setText(getField().getDefaultValue());
        }

		addView(textField);
	}

	@Override
	public String getInputedValue() {
		return Helper.convertToBigDecimal(textField.getText().toString());
	}
	
	@Override
	public void setLoadPropertyValue(String fieldName, JSONObject object) {
		if(object != null && object.length() > 0){
			if(getField().getFieldName().equals(fieldName)){
				// Takes the first key from the object's key iterator; for a single-key object that
				// is its only key.
				textField.setText(object.keys().next());
			}
		}
	}
	
	@Override
	public Boolean validate() {
		return true;
	}
	
	public EditText getTextField() {
		return textField;
	}
}
