/*
 * A two-state button that shows a label and reports a fixed type string when it is clicked. Three
 * layout attributes are read: the label text, the type that is reported on click, and whether the
 * button starts active. The background and label are styled through ResourceManager. Clicks go to
 * the ExchangeTypeSelected callback if one has been set; before setCallback is called, clicks do
 * nothing. The active flag decides how the indicator strip looks.
 */
package rs.seldedex.mBanking.CustomControls.ExchangeTypeComponent;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import rs.seldedex.mBanking.R;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;

import StringLookup.StringLookup;

public class ExchangeTypeButton extends LinearLayout {

	private String text;
	private Boolean isActive;
	private String type;

	private TextView tvLabel;
	private LinearLayout llActiveIndicator;

	private View v;

	private ExchangeTypeSelected callback;

	public ExchangeTypeButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ExchangeTypeButton);
		try
		{
			// The styleable is read by index: 2 is the label text, 1 is the click type, and 0 is
			// the active flag. The active flag defaults to false when it is missing.
			this.text = a.getString(2);
			this.type = a.getString(1);
			this.isActive = a.getBoolean(0, false);
		} finally {
			// Recycling in finally returns the TypedArray to the framework even if reading an
			// attribute throws.
			a.recycle();
		}

		// The cast requires the StringLookup key to name a service that returns a LayoutInflater.
		LayoutInflater inflater = (LayoutInflater)context.
				getSystemService(StringLookup.get(60060));

		// A parent is passed here, so inflate attaches the layout to this view and returns this
		// view. As a result, v and its click listener refer to the button itself.
		v = inflater.inflate(eu.newfrontier.iBanking.mobile.RZBKS.R.layout.exchange_type_button, this);

		RelativeLayout rlBackground = (RelativeLayout) v.findViewById(eu.newfrontier.iBanking.mobile.RZBKS.R.id.rlBackground);
		ResourceManager.setStyle(rlBackground, CSSProperties.FX_TRADE_TYPE_BACKGROUND);

		this.tvLabel = (TextView) v.findViewById(eu.newfrontier.iBanking.mobile.RZBKS.R.id.tvLabel);
		ResourceManager.setStyle(this.tvLabel, CSSProperties.FX_TRADE_TYPE_TITLE);
		this.llActiveIndicator = (LinearLayout) v.findViewById(eu.newfrontier.iBanking.mobile.RZBKS.R.id.llActiveIndicator);

		v.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View view) {
				if (callback!= null) {
					callback.onGenericButtonSelected(type);
				}
			}
		});

		// Applies the active flag from the attributes, so the indicator is right before anyone
		// calls setIsActive.
		setState();
	}

	public void setCallback ( ExchangeTypeSelected callback) {
		this.callback = callback;
	}

	/**
	 * When active, the indicator gets the active style. Otherwise its background is cleared to
	 * transparent, which hides the strip.
	 */
	private void setState () {
		if (this.isActive)
			ResourceManager.setStyle(llActiveIndicator, CSSProperties.FX_TRADE_TYPE_ACTIVE_INDICATOR);
		else
			llActiveIndicator.setBackgroundColor(getResources().getColor(android.R.color.transparent));
	}

	/**
	 * invalidate and requestLayout make the view measure again, because a longer or shorter label
	 * can change its size.
	 */
	public void setText (String text) {
		this.text = text;
		if (this.tvLabel != null)
			this.tvLabel.setText(text);
		this.invalidate();
		this.requestLayout();
	}
	
	/**
	 * Changes only the indicator. It does not call the callback, so setting the state from code
	 * never fires a click event.
	 */
	public void setIsActive (Boolean isActive) {
		this.isActive = isActive;
		this.setState();
		this.invalidate();
		this.requestLayout();
	}
}
