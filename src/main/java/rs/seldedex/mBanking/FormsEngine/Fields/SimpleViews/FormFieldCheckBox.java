/*
 * A check-box form field that shows one box per non-empty entry of the values list under a label,
 * and returns the texts of the checked boxes joined by a separator. When values is empty, the
 * field name is added to both values and valuesIds so that a single box appears. Each box's
 * initial state comes from parsing the matching valuesIds entry as a boolean. Checked state is
 * read back by scanning this layout's children for CheckBox instances, which skips the label.
 * validate accepts every state.
 */
package rs.seldedex.mBanking.FormsEngine.Fields.SimpleViews;

import android.content.Context;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import rs.seldedex.mBanking.FormsEngine.Fields.FormFieldView;
import rs.seldedex.mBanking.FormsEngine.Models.FormField;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class FormFieldCheckBox extends FormFieldView {

	/**
	 * Holds only the last box created; reads go through the child views instead.
	 */
	private CheckBox checkBox;
	private TextView label;
	private Context context;
	
	public FormFieldCheckBox(Context context, FormField formField) {
		super(context, formField);
		
		setOrientation(LinearLayout.VERTICAL);
		this.context = context;
		setupField();
	}
	
	@Override
	public void setupViews() {
		
		label = new TextView(context);
        label.setText(getField().getFieldLabelText());
        
        ResourceManager.setStyle(label, getField().getType() + StringLookup.lookup(60354));
        
        addView(label);
        
        if(getField().getValues().size() == 0){
        	getField().getValues().add(getField().getFieldName());
        	//Duplicate the id because we have just one element
			getField().getValuesIds().add(getField().getFieldName());
        }
        
        for(int i=0; i < getField().getValues().size();++i){
        	if(!getField().getValues().get(i).isEmpty()){
	        	checkBox = new CheckBox(context);
	        	checkBox.setPadding(Helper.convertDpToPixel(10), Helper.convertDpToPixel(5), 0, Helper.convertDpToPixel(5));
	        	checkBox.setText(getField().getValues().get(i));
	        	// i counts every value, skipped empty ones included, so ids can have gaps: values
	        	// A, empty, B give getFieldID() and getFieldID() + 2.
	        	checkBox.setId(getFieldID() + i);
	        	LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
	        	params.topMargin = Helper.convertDpToPixel(5);
	        	checkBox.setLayoutParams(params);
	        	//set default value
	        	try {
		        	String currentValue = getField().getValuesIds().get(i);
		        	// Boolean.parseBoolean yields true only for the text true in any letter case,
		        	// so any other id, such as the field name added above, leaves the box
		        	// unchecked.
		        	boolean check = Boolean.parseBoolean(currentValue);	
					checkBox.setChecked(check);
				} catch (Exception e) {}
		        
		        //Set style
		        ResourceManager.setStyle(checkBox, getField().getType() + StringLookup.lookup(60355));
	
		        addView(checkBox);
        	}
        }
	}
	
	private List<String> getCheckedValues(){
		List<String> selectedValues = new ArrayList<String>();
		
		for(int i=0; i < this.getChildCount(); ++i){
			if(this.getChildAt(i) instanceof CheckBox){
				CheckBox tempCheckBox = (CheckBox) this.getChildAt(i);
				if(tempCheckBox.isChecked()){
					selectedValues.add(tempCheckBox.getText().toString());
				}
			}
		}
		
		return selectedValues;		
	}
	
	/**
	 * ind counts only CheckBox children, so index 0 is the first box and not the label; when empty
	 * values were skipped, these indices no longer match positions in values.
	 */
	private List<Integer> getCheckedIndices(){
		List<Integer> selectedValuesIndexes = new ArrayList<Integer>();
		int ind = 0;
		for(int i=0; i < this.getChildCount(); ++i){
			if(this.getChildAt(i) instanceof CheckBox){
				CheckBox tempCheckBox = (CheckBox) this.getChildAt(i);
				if(tempCheckBox.isChecked()){
					selectedValuesIndexes.add(ind);
				}
				ind++;
			}
		}
		
		return selectedValuesIndexes;		
	}

	@Override
	public String getInputedValue() {
			// Each checked text is appended with a separator after all but the last, so checked A
			// and B give A, separator, B. getCheckedValues rescans the children on every call in
			// this loop.
			String retrunString = StringLookup.lookup(60352);
			for(int i=0; i < getCheckedValues().size(); ++i){
				if(i == getCheckedValues().size() - 1){
					retrunString += getCheckedValues().get(i);
				}else {
					retrunString += getCheckedValues().get(i) + StringLookup.lookup(60353);
				}
			}
			
		return retrunString;
	}

	@Override
	public Boolean validate() {
		return true;
	}
}
