/*
 * A drop-down form field whose visible entries come from the FormField values list and whose
 * result is the entry at the same position in the parallel valuesIds list. Unless the field
 * removes the default entry, the constructor inserts a localized choose-option placeholder at
 * index 0 of both lists before setupViews runs. setupViews builds the label, spinner and footer,
 * posts a postback event on user selection for postback fields, shows server errors and applies
 * the preselected id. validate rejects the placeholder, an empty item or any server error.
 */
package rs.seldedex.mBanking.FormsEngine.Fields.PickerViews;

import android.content.Context;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import de.greenrobot.event.EventBus;

import org.json.JSONException;

import rs.seldedex.mBanking.FormsEngine.Events.FormPostbackEvent;
import rs.seldedex.mBanking.FormsEngine.Fields.FormFieldView;
import rs.seldedex.mBanking.FormsEngine.Models.FormField;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class FormPlainPicker extends FormFieldView {

	private TextView label;
	private Spinner spinner;
	private TextView footerLabel;
	/**
	 * Set to true in the constructor before setupField so that the first onItemSelected callback,
	 * which comes from setup, posts nothing.
	 */
	private Boolean dontTriggerItemSelect;
	private Boolean serverErrors = false;
	
	private Context context;
	
	public FormPlainPicker(Context context, FormField field) {
		super(context, field);
		
		if(!getField().isRemoveDefaultNone()){
			// Both lists get the placeholder at the same index, which keeps spinner positions
			// aligned with ids for getInputedValue.
			getField().getValuesIds().add(0, ResourceManager.getString(ResourceConstants.FORMS_ENGINE, ResourceConstants.CHOOSE_OPTION));
			getField().getValues().add(0, ResourceManager.getString(ResourceConstants.FORMS_ENGINE, ResourceConstants.CHOOSE_OPTION));
		}
		
		setOrientation(LinearLayout.VERTICAL);
		this.context = context;
		dontTriggerItemSelect = true;
		setupField();
	}
	
	@Override
	public void setupViews() {
		label = new TextView(context);
		spinner = new Spinner(context);
		footerLabel = new TextView(context);
		
		footerLabel = new TextView(context);
		ResourceManager.setStyle(footerLabel, CSSProperties.FORMS_ENGINE_REQUIRED_FIELD_LABEL);
		footerLabel.setPadding(Helper.convertDpToPixel(5), Helper.convertDpToPixel(10), Helper.convertDpToPixel(5), Helper.convertDpToPixel(10));
		footerLabel.setVisibility(View.GONE);
		
		label.setText(getField().getFieldLabelText());
		
		addView(label);
        addView(spinner);
        addView(footerLabel);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
        params.bottomMargin = Helper.convertDpToPixel(10);
        spinner.setLayoutParams(params);
        
        //Set style
        ResourceManager.setStyle(label, getField().getType().toString() + StringLookup.lookup(94651));
        ResourceManager.styleSpinner(spinner, getField().getType().toString() + StringLookup.lookup(94652));
	    
	    // The adapter is built over the field's values list, placeholder included.
	    ArrayAdapter<String> adapter = new ArrayAdapter<String>(context, android.R.layout.simple_spinner_item, getField().getValues());
	    spinner.setAdapter(adapter);
	    
	    // The listener exists only for postback fields; each later selection posts a
	    // FormPostbackEvent carrying the field name on the default EventBus for subscribers
	    // elsewhere.
	    if (getField().getHasPostBack()) {
	    	spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){

				@Override
				public void onItemSelected(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					// The first selection comes from the initial setup, not from the user
					if(!dontTriggerItemSelect){
						FormPostbackEvent postbackFormsField = new FormPostbackEvent(StringLookup.lookup(10456), getField().getFieldName());
			            EventBus.getDefault().post(postbackFormsField);
					}
					// Cleared after the first callback whether or not an event was posted, so
					// every following selection posts.
					dontTriggerItemSelect = false;
				}

				@Override
				public void onNothingSelected(AdapterView<?> arg0) {
				}});
	    }
	    
	    // Each server error string is appended and followed by a separator from StringLookup; a
	    // JSONException ends the loop and keeps the message built so far.
	    if(getField().getServerErrors() != null){
	    	String message = StringLookup.lookup(94653);
    		
			try {
				for(int i=0; i < getField().getServerErrors().length(); ++i) {
					message += getField().getServerErrors().getString(i) + StringLookup.lookup(94654); 
				}	
			} catch (JSONException e) {}
			
	    	// Once set, serverErrors makes validate return false for the rest of this view's life.
	    	serverErrors = true;
	    	showError(message);
	    }
	    
	    // The loop does not stop at a match, so with duplicate ids the last match is selected;
	    // with no match the spinner keeps its first position.
	    for(int i=0;i<getField().getValuesIds().size();++i){
	    	if(getField().getValuesIds().get(i).equals(getField().getPreselectedValue())){
	    		spinner.setSelection(i);
	    	}
	    	
	    }
		
	}	
	
	private void showError(){
		footerLabel.setVisibility(View.VISIBLE);
		footerLabel.setText(ResourceManager.getString(ResourceConstants.FORMS_ENGINE, ResourceConstants.REQUIRED_FIELD));
	}
	
	private void showError(String message){
		footerLabel.setVisibility(View.VISIBLE);
		footerLabel.setText(message);
	}
	
	private void hideError(){
		footerLabel.setVisibility(View.GONE);	
	}

	@Override
	public String getInputedValue() {
		// Relies on values and valuesIds being aligned, so the selected position indexes the
		// matching id.
		return getField().getValuesIds().get(spinner.getSelectedItemPosition());
	}

	@Override
	public Boolean validate() {
		// Fails for a required field when the shown item is empty or, while the placeholder is
		// present, when position 0 is still chosen.
		if(getField().getRequired() && (spinner.getSelectedItem().toString().isEmpty() || (!getField().isRemoveDefaultNone() && spinner.getSelectedItemPosition() == 0))){
			showError();
			return false;
		} else if(serverErrors){
			return false;
		}else {
			hideError();
		}
		
		return true;
	}

	public TextView getLabel() {
		return label;
	}

	public Spinner getSpinner() {
		return spinner;
	}
}
