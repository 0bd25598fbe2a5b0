/*
 * A date form field where the user picks a date from a dialog instead of typing it. The
 * constructor calls setupField, which reaches setupViews; that builds a label, a non-focusable but
 * clickable text box and a hidden footer label, and sets the day, month and year fields to today.
 * A click on the box opens a DatePickerDialog on those fields. The listener then either shows a
 * wrong-date message for a past date, or writes the formatted date and hides the footer.
 * getInputedValue returns the text as displayed, and validate shows the required-field message
 * when the text box's own check fails.
 */
package rs.seldedex.mBanking.FormsEngine.Fields.DateViews;

import android.app.DatePickerDialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import rs.seldedex.mBanking.CustomControls.RegExEditText;
import rs.seldedex.mBanking.FormsEngine.Fields.FormFieldView;
import rs.seldedex.mBanking.FormsEngine.Models.FormField;
import rs.seldedex.mBanking.MyApplication;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class FormDateField extends FormFieldView {

	private RegExEditText textField;
	private TextView footerLabel;
	private TextView label;
	
	private Context context;
	
	/**
	 * day, month and year hold the date the next dialog opens on; month is zero-based as in
	 * Calendar.MONTH and DatePicker, so January is 0.
	 */
	private int day;
	private int month;
	private int year;
	
	private DatePickerDialog.OnDateSetListener datePickerListener
    = new DatePickerDialog.OnDateSetListener() {

		@Override
		public void onDateSet(DatePicker view, int selectedYear,
				int selectedMonth, int selectedDay) {
			
			// Clearing first means a rejected date leaves the box empty rather than keeping the
			// earlier choice.
			textField.setText(StringLookup.lookup(87329));
			
			// GregorianCalendar also takes a zero-based month, so the picker's selectedMonth
			// passes through unchanged; the time fields are left at midnight.
			Date selectedDate = new GregorianCalendar(selectedYear, selectedMonth, selectedDay).getTime();
			Date currentDate = Calendar.getInstance().getTime();
			
			// currentDate carries the present time of day while selectedDate is at midnight, so
			// picking today also counts as before now and takes the error branch.
			if(selectedDate.before(currentDate)){
				textField.isValid();
				showError();
			}else{
				 // dateFromDatePicker also stores the accepted date, so the next dialog opens on
				 // it instead of on today.
				 textField.setText(dateFromDatePicker(selectedYear, selectedMonth, selectedDay));
				 hideError();
			}
			 
        }
	};
	
	public FormDateField(Context context, FormField formField) {
		super(context, formField);
		setOrientation(LinearLayout.VERTICAL);
		this.context = context;
		setupField();
	}

	@Override
	public void setupViews() {
		
		label = new TextView(context);
		footerLabel = new TextView(context);
		ResourceManager.setStyle(footerLabel, CSSProperties.FORMS_ENGINE_REQUIRED_FIELD_LABEL);
		footerLabel.setPadding(Helper.convertDpToPixel(5), Helper.convertDpToPixel(10), Helper.convertDpToPixel(5), Helper.convertDpToPixel(10));
		footerLabel.setVisibility(View.GONE);
		
		this.setPadding(0, Helper.convertDpToPixel(5), 0	, 0);
		
		textField = new RegExEditText(context);
		textField.setPadding(Helper.convertDpToPixel(10),
							 Helper.convertDpToPixel(10), 
							 Helper.convertDpToPixel(10), 
							 Helper.convertDpToPixel(10));
		
		// Only required fields get the empty-field pattern, with an error key and message pair
		// that the text box looks up on failure.
		if(getField().getRequired()){
			textField.setRegEx(RegExEditText.EMPTY_FIELD);
			textField.setErrorMessageKey(ResourceConstants.FORMS_ENGINE);
			textField.setErrorMessage(ResourceConstants.REQUIRED_FIELD);
		}
		
		// Without focus the soft keyboard never opens, so the dialog is the only way to enter
		// text.
		textField.setFocusable(false);
		textField.setClickable(true);
		// The box is half the screen width, taken from MyApplication.screenWidth.
		LayoutParams params = new LayoutParams(MyApplication.screenWidth/2, LayoutParams.WRAP_CONTENT);
		textField.setLayoutParams(params);
		
		textField.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View view) {
				// On the first click year, month and day still hold today's date.
				DatePickerDialog dpDialog = new DatePickerDialog(context, android.R.style.Theme_Holo_Light_Dialog_MinWidth, datePickerListener, year, month, day);
				
				// A ColorDrawable of 0 is fully transparent, so the dialog window's own background
				// is hidden behind the theme's content.
				dpDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
			 
				dpDialog.show();
			}
		});
		
        label.setText(getField().getFieldLabelText());
        
        // Seeded here so the dialog always has a valid starting date before any selection.
        Calendar cal = Calendar.getInstance();
		this.year = cal.get(Calendar.YEAR);
		this.month = cal.get(Calendar.MONTH);
		this.day = cal.get(Calendar.DAY_OF_MONTH);
		
		//Set style
		ResourceManager.styleEditText(textField, getField().getType().toString());
		ResourceManager.setStyle(label, getField().getType() + StringLookup.lookup(77825));
	    
		// The order of addView calls sets the vertical order: label, text box, footer.
		addView(label);
	    addView(textField);
	    addView(footerLabel);
	    
	    super.setupViews();
	}
	 
	 	/**
	 	 * Formats with a SimpleDateFormat whose pattern comes from StringLookup, and records the
	 	 * three parts in the day, month and year fields as a side effect.
	 	 */
	 	private String dateFromDatePicker(int year, int monthOfYear, int dayOfMonth) {
	    	
			SimpleDateFormat sdf = new SimpleDateFormat(StringLookup.lookup(77824));
			
			Date date = new GregorianCalendar(year, monthOfYear, dayOfMonth).getTime();
			
			this.day = dayOfMonth;
			this.month = monthOfYear;
			this.year = year;
			
	    	return sdf.format(date);
		}

	@Override
	public String getInputedValue() {
		return textField.getText().toString();
	}

	@Override
	public Boolean validate() {
		// The text box's own regular-expression check decides the result; when it fails, the
		// footer shows the required-field message.
		Boolean success = textField.isValid();
		
		if(!success){
			footerLabel.setVisibility(View.VISIBLE);
			footerLabel.setText(ResourceManager.getString(ResourceConstants.FORMS_ENGINE, ResourceConstants.REQUIRED_FIELD));
		}
		
		return success;
	}
	
	private void showError(){
		footerLabel.setVisibility(View.VISIBLE);
		footerLabel.setText(ResourceManager.getString(ResourceConstants.FORMS_ENGINE, ResourceConstants.WRONG_DATE));		
	}
	
	private void hideError(){
		footerLabel.setVisibility(View.GONE);	
	}
}
