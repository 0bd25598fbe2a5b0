/*
 * A LinearLayout that inflates a spinner with a label, an error label and a no-data label, and
 * shows or hides a validation error for the spinner. Errors come from isValid, which applies the
 * NO_SELECTED_VALUE rule to the spinner's selection, or from validate and validateAlt, which take
 * a result or a position from the caller. showError swaps in an error border and shows the
 * message. clear restores the style and the normal border and hides the message.
 */
package rs.seldedex.mBanking.CustomControls;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import rs.seldedex.mBanking.FormsEngine.Validation.base.CompositeValidationResult;
import rs.seldedex.mBanking.R;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;

import StringLookup.StringLookup;

public class SpinnerLabelEditText extends LinearLayout {
    private Context context;

	LayoutInflater mInflater;
	TextView tvNoDataLabel, tvErrorLabel, tvLabel;
	private Spinner spinner;

	String regEx;
	String errorMessage;
	boolean isValid = true;
	String styleName;

	public static String NO_SELECTED_VALUE;

	// Fills the static string constants of this class
	static {
		StringLookup.loadStaticStrings(SpinnerLabelEditText.class, 2421);
	}


	public SpinnerLabelEditText(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public SpinnerLabelEditText(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;

		final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SpinnerLabelEditText);
		try {
			// Attributes are read before init, which only inflates and looks up views; index 3 is
			// the rule, 0 the error message and 2 the style.
			this.regEx = a.getString(3);
			this.errorMessage  = a.getString(0);
			this.styleName = a.getString(2);
		} finally {
			a.recycle();
		}

		init();
	}

	private void init() {
		mInflater = LayoutInflater.from(context);
		// Inflating with this as root attaches the layout to this control, so findViewById on the
		// returned view finds the child views.
		View view = mInflater.inflate(eu.newfrontier.iBanking.mobile.RZBKS.R.layout.spinner_label_edit_text, this);

		this.spinner =(Spinner) view.findViewById(eu.newfrontier.iBanking.mobile.RZBKS.R.id.spinner);
		this.tvLabel = (TextView) view.findViewById(eu.newfrontier.iBanking.mobile.RZBKS.R.id.tvLabel);
		this.tvErrorLabel = (TextView) view.findViewById(eu.newfrontier.iBanking.mobile.RZBKS.R.id.tvErrorLabel);

		this.tvNoDataLabel = (TextView) view.findViewById(eu.newfrontier.iBanking.mobile.RZBKS.R.id.tvNoDataLabel);
		ResourceManager.setStyle(this.tvNoDataLabel, CSSProperties.LABEL_SPINNER_NO_DATA_MSG);
		ResourceManager.setStyle(this.tvErrorLabel, CSSProperties.LABEL_SPINNER_ERROR_MSG);
	}

	/**
	 * Only the NO_SELECTED_VALUE rule is checked; a null rule or any other value returns true
	 * without touching the error state. A spinner with no selected item fails, otherwise any
	 * earlier error is cleared.
	 */
	public Boolean isValid() {
		Boolean valid = true;

		if (this.regEx == null) {
			return valid;
		}

		if (this.regEx.equals(NO_SELECTED_VALUE)) {
			if (this.spinner.getSelectedItem() == null) {
				this.showError(this.errorMessage);
				valid = false;
			} else {
				this.clear();
			}
		}

		return valid;
	}

	/**
	 * The style is stored so that clear can apply it again after an error.
	 */
	public void setStyle(String styleName) {
		this.styleName = styleName;
		ResourceManager.setStyle(this.spinner, styleName);
	}
	
	public void showError(String errorMessage){
		spinner.setBackgroundResource(eu.newfrontier.iBanking.mobile.RZBKS.R.drawable.spinner_error_border);	
		tvErrorLabel.setVisibility(View.VISIBLE);
		tvErrorLabel.setText(errorMessage);

		ResourceManager.setStyle(this.tvErrorLabel, CSSProperties.LABEL_SPINNER_ERROR_MSG);
	}
	
	/**
	 * Nothing in this class hides the no-data label again once it is shown.
	 */
	public void setNoData(String noDataMessage){
		tvNoDataLabel.setVisibility(View.VISIBLE);
		tvNoDataLabel.setText(noDataMessage);
	}
	
	public void clear(){
		if (this.styleName != null)
			ResourceManager.setStyle(this.spinner, this.styleName);
		
		// The border resource is set after the style, so it replaces any background the style
		// applied.
		spinner.setBackgroundResource(eu.newfrontier.iBanking.mobile.RZBKS.R.drawable.spinner_borders);	
		tvErrorLabel.setVisibility(View.GONE);
		tvErrorLabel.setText(StringLookup.get(81258));
	}
	
	public boolean validate(CompositeValidationResult compositeValidationResult){
		if (!compositeValidationResult.isValid()){
			showError(compositeValidationResult.getMessage());
			return false;
		}else{
			clear();
			return true;
		}
	}
	
	/**
	 * Position 0 counts as no choice: it shows the given message and returns false, while any
	 * other position clears the error and returns true.
	 */
	public boolean validateAlt(int pos, String errorMessage){
		if (pos == 0){
			showError(errorMessage);
			return false;
		}else{
			clear();
			return true;
		}
	}
	
	public Spinner getSpinner() {
		return spinner;
	}
	
	public TextView getLabel() {
		return tvLabel;
	}

	public void setIsValid(boolean isValid) {
		this.isValid = isValid;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getRegEx() {
		return regEx;
	}


	public void setRegEx(String regEx) {
		this.regEx = regEx;
	}

}
