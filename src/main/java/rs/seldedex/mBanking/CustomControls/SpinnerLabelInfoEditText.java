/*
 * A LinearLayout that inflates a spinner with a label, an error label, a no-data label and an end
 * image, with the label text taken from an XML attribute. isValid applies the NO_SELECTED_VALUE
 * rule to the spinner's selection, and validate applies a caller's CompositeValidationResult. Both
 * route through showError, which sets an error border and shows the message, and clear, which
 * restores the style and the normal border and hides it.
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

public class SpinnerLabelInfoEditText extends LinearLayout {
    private Context context;

	LayoutInflater mInflater;
	TextView tvNoDataLabel, tvErrorLabel, tvLabel;
	StyleableImageView endImg;
	private Spinner spinner;

	String regEx;
	String errorMessage;
	String labelTxt;
	boolean isValid = true;
	String styleName;

	public static String NO_SELECTED_VALUE;

	// Fills the static string constants of this class
	static {
		StringLookup.loadStaticStrings(SpinnerLabelInfoEditText.class, 2009);
	}


	public SpinnerLabelInfoEditText(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public SpinnerLabelInfoEditText(Context context, AttributeSet attrs) {
		super(context, attrs);

		this.context = context;

		final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SpinnerLabelInfoEditText);
		try {
			// The attribute indexes differ from the plain spinner control: 4 is the rule, 0 the
			// message, 2 the style and 3 the label text. They are read before init because init
			// uses labelTxt.
			this.regEx = a.getString(4);
			this.errorMessage  = a.getString(0);
			this.styleName = a.getString(2);
			this.labelTxt = a.getString(3);
		} finally {
			a.recycle();
		}

		init();
	}

	private void init() {
		mInflater = LayoutInflater.from(context);
		View view = mInflater.inflate(eu.newfrontier.iBanking.mobile.RZBKS.R.layout.spinner_label_info_edit_text, this);

		this.spinner =(Spinner) view.findViewById(eu.newfrontier.iBanking.mobile.RZBKS.R.id.spinner);
		this.tvLabel = (TextView) view.findViewById(eu.newfrontier.iBanking.mobile.RZBKS.R.id.tvLabel);
		this.tvErrorLabel = (TextView) view.findViewById(eu.newfrontier.iBanking.mobile.RZBKS.R.id.tvErrorLabel);

		this.tvNoDataLabel = (TextView) view.findViewById(eu.newfrontier.iBanking.mobile.RZBKS.R.id.tvNoDataLabel);
		this.endImg = (StyleableImageView) view.findViewById(eu.newfrontier.iBanking.mobile.RZBKS.R.id.end_img);

		ResourceManager.setStyle(this.tvNoDataLabel, CSSProperties.LABEL_SPINNER_NO_DATA_MSG);
		ResourceManager.setStyle(this.tvErrorLabel, CSSProperties.LABEL_SPINNER_ERROR_MSG);

		// labelTxt is set only by the attribute constructor, so with the one-argument constructor
		// the label receives null text.
		this.tvLabel.setText(this.labelTxt);
	}

	public Boolean isValid() {
		Boolean valid = true;

		if (this.regEx == null) {
			return valid;
		}

		// A spinner with no selected item fails and shows errorMessage; a null rule or any other
		// rule name returns true unchanged.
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
		tvErrorLabel.setText(StringLookup.get(87542));
	}
	
	/**
	 * When the result is not valid, its message is shown and false is returned; otherwise the
	 * error is cleared and true is returned.
	 */
	public boolean validate(CompositeValidationResult compositeValidationResult){
		if (!compositeValidationResult.isValid()){
			showError(compositeValidationResult.getMessage());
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

	/**
	 * The end image is exposed so callers can change it, for example through setImageName.
	 */
	public StyleableImageView getEndImg() {
		return endImg;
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
