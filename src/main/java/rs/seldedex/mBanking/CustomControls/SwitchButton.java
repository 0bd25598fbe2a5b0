package rs.seldedex.mBanking.CustomControls;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import rs.seldedex.mBanking.R;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;

import StringLookup.StringLookup;

/**
 * Two-button toggle whose state is the string in activeState. A click on either button flips the
 * state and swaps the two button styles.
 */
public class SwitchButton extends LinearLayout implements View.OnClickListener {
	
	// assigned by StringLookup.initStaticFields in the static block
	public final static String POSITIVE = null;
	/**
	 * Both constants start as null rather than literals, so they are not compile-time constants
	 * and reads see the values set in the static block.
	 */
	public final static String NEGATIVE = null;
	private String btnPositiveText;
	private String btnNegativeText;
	private String btnNegativeStyle;
	private String btnPositiveStyle;
	private String activeState;
	private View inflatedView;
	private String style;
	private Boolean enabled = true;
	private Button btnNegative;
	private Button btnPositive;

	static {
		StringLookup.initStaticFields(SwitchButton.class, 732);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton);
		try {
			btnPositiveText = a.getString(4);
			btnNegativeText = a.getString(2);
			btnNegativeStyle = a.getString(1);
			btnPositiveStyle = a.getString(3);
			style = a.getString(5);
			// The component counts as enabled when the attribute is absent.
			enabled = a.getBoolean(0, true);
		} finally {
			a.recycle();
		}

		LayoutInflater inflater = (LayoutInflater) context.getSystemService(StringLookup.get(65650));
		this.inflatedView = inflater.inflate(eu.newfrontier.iBanking.mobile.RZBKS.R.layout.switch_button_component, this);

		ResourceManager.setStyle(this.inflatedView, style);
		
		btnPositive = (Button)this.inflatedView.findViewById(eu.newfrontier.iBanking.mobile.RZBKS.R.id.btnPositive);
		btnPositive.setText(this.btnPositiveText);
		ResourceManager.styleButton(btnPositive, this.btnPositiveStyle);

		btnNegative = (Button)this.inflatedView.findViewById(eu.newfrontier.iBanking.mobile.RZBKS.R.id.btnNegative);		
		btnNegative.setText(this.btnNegativeText);
		ResourceManager.styleButton(btnNegative, this.btnNegativeStyle);
		
		// This must come after both buttons are looked up, because setDisabled uses them.
		this.setDisabled(!enabled);
		
		// Sets the initial state, so activeState is non-null before isOn or onClick read it.
		this.setSelected(StringLookup.get(65651));
	}	
	
	/**
	 * which must be non-null. Only the state matching this looked-up value gives each button its
	 * own style. Any other value swaps the two styles.
	 */
	public void setSelected (String which) {
		activeState = which; 

		if (which.equals(StringLookup.get(65655))) {
			ResourceManager.styleButton(btnPositive, this.btnPositiveStyle);
			ResourceManager.styleButton(btnNegative, this.btnNegativeStyle);
		} else {
			ResourceManager.styleButton(btnPositive, this.btnNegativeStyle);
			ResourceManager.styleButton(btnNegative, this.btnPositiveStyle);			
		}

	}

	/**
	 * Sets the buttons to a "disabled" state. When enabled, both buttons get
	 * this view as their click listener; when disabled, both buttons are disabled.
	 * 
	 * @param disabled
	 *            - true or false depending on the disable state
	 */
	public void setDisabled(Boolean disabled) {
		// Re-enabling attaches the click listeners and restores each button's enabled flag.
		enabled = !disabled;
		if (enabled) {
			btnPositive.setOnClickListener(this);
			btnNegative.setOnClickListener(this);
			btnPositive.setEnabled(true);
			btnNegative.setEnabled(true);
		} else {
			btnPositive.setEnabled(false);
			btnNegative.setEnabled(false);
		}
	}

	/**
	 * 
	 * @return The text the positive button has.
	 */
	public String getBtnPositiveText() {
		return btnPositiveText;
	}

	/**
	 * Sets the text the positive button should have.
	 * 
	 * @param btnPositiveText
	 *            - A string which should be displayed on the positive button.
	 */
	public void setBtnPositiveText(String btnPositiveText) {
		this.btnPositiveText = btnPositiveText;
		btnPositive.setText(this.btnPositiveText);
		// Redraws and remeasures, because the new text may change the button width.
		invalidate();
		requestLayout();
	}

	public String getBtnNegativeText() {
		return btnNegativeText;
	}

	public Boolean isOn () {
		// Depends on activeState, which the constructor always sets.
		return activeState.equals(StringLookup.get(65652));
	}
	
	/**
	 * Sets the text the negative button should have.
	 * 
	 * @param btnNegativeText
	 *            - A string which should be displayed on the negative button.
	 */
	public void setBtnNegativeText(String btnNegativeText) {
		this.btnNegativeText = btnNegativeText;
		btnNegative.setText(this.btnNegativeText);
		invalidate();
		requestLayout();
	}

	/**
	 * 
	 * @return - the name of the style used for the component.
	 */
	public String getStyle() {
		return style;
	}

	/**
	 * Changes the style of the inflated component.
	 * 
	 * @param style
	 *            - The name of the style, which should be used.
	 */
	public void setStyle(String style) {
		this.style = style;
		ResourceManager.setStyle(this.inflatedView, this.style);

		invalidate();
		requestLayout();
	}


	@Override
	public void onClick(View arg0) {
		// Toggles between two states. If the current state matches the looked-up value, it moves
		// to the other one; otherwise it moves to that value.
		String selected = StringLookup.get(65653);
		if (activeState.equals(selected)) 
			this.setSelected(StringLookup.get(65654));
		else
			this.setSelected(selected);
	}
}
