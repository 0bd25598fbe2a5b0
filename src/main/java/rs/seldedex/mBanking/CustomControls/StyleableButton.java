/*
 * A Button that takes its text from a resource group and key and its style from XML attributes,
 * and sets a typeface from FontCache in every constructor.
 */
package rs.seldedex.mBanking.CustomControls;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.Button;

import rs.seldedex.mBanking.R;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.util.FontCache;

import StringLookup.StringLookup;

public class StyleableButton extends Button {

	String styleName;
	String resourceKey;
	String resourceGroup;

	public StyleableButton(Context context) {
		super(context);
		applyCustomFont(context);
	}

	public StyleableButton(Context context, AttributeSet attrs) {
		super(context, attrs);

		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StyleableButton);

		try {
			this.styleName = a.getString(2);

			this.resourceGroup = a.getString(0);
			this.resourceKey = a.getString(1);
		} finally {
			a.recycle();
		}

		// Text is set only when both group and key are given; otherwise the button keeps any text
		// from the layout.
		if (this.resourceGroup != null && this.resourceKey != null) {
			this.setText(ResourceManager.getString(this.resourceGroup, this.resourceKey));
		}

		if (this.styleName != null)
			ResourceManager.setStyle(this, this.styleName);

		// The font is applied last, after any style.
		applyCustomFont(context);
	}

	public StyleableButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		applyCustomFont(context);
	}

	private void applyCustomFont(Context context) {
		// The asset name comes from StringLookup, and FontCache turns it into the Typeface.
		String fontAsset = StringLookup.get(28469);

		setTypeface(FontCache.getTypeface(fontAsset, context));
	}
}
