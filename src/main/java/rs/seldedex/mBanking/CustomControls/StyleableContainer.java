/*
 * A LinearLayout that applies a named style through ResourceManager when it is built from XML
 * attributes.
 */
package rs.seldedex.mBanking.CustomControls;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import rs.seldedex.mBanking.R;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;

public class StyleableContainer extends LinearLayout {

	String styleName;

	public StyleableContainer(Context context) {
		super(context);
	}
	
	public StyleableContainer(Context context, AttributeSet attrs) {
		super(context, attrs);

		final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StyleableContainer);
		try {
			this.styleName = a.getString(0);
		} finally {
			a.recycle();
		}

		// The other constructors apply no style and there is no setter, so the style can only come
		// from XML.
		if (this.styleName != null) {
			ResourceManager.setStyle(this, this.styleName);
		}
	}

	public StyleableContainer(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}


}
