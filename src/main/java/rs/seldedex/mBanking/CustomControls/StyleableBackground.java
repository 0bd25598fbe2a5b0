/*
 * A LinearLayout that, when built from XML, inflates a background layout into itself and applies a
 * named style through ResourceManager; setStyleName applies a new style at once.
 */
package rs.seldedex.mBanking.CustomControls;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import rs.seldedex.mBanking.R;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;

import StringLookup.StringLookup;

public class StyleableBackground extends LinearLayout {
	String styleName;

	/**
	 * Only the attribute constructor inflates the layout and applies a style; this one and the
	 * three-argument constructor do neither.
	 */
	public StyleableBackground(Context context) {
		super(context);
	}

	public StyleableBackground(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public StyleableBackground(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StyleableBackground);

		try {
			this.styleName = a.getString(0);
		} finally {
			a.recycle();
		}

		// The inflater is fetched as a system service under a looked-up name, and the layout is
		// inflated before the style is applied to this view.
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(StringLookup.get(9607));
		inflater.inflate(eu.newfrontier.iBanking.mobile.RZBKS.R.layout.styleable_background, this);

		ResourceManager.setStyle(this, this.styleName);
	}

	public String getStyleName() {
		return styleName;
	}

	public void setStyleName(String styleName) {
		this.styleName = styleName;
		ResourceManager.setStyle(this, this.styleName);
	}


}
