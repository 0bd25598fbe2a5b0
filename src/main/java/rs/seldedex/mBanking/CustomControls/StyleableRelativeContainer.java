/*
 * Relative layout that reads an optional style name from its XML attributes when inflated and
 * passes itself with that name to ResourceManager.setStyle.
 */
package rs.seldedex.mBanking.CustomControls;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import rs.seldedex.mBanking.R;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;

public class StyleableRelativeContainer extends RelativeLayout {
    String styleName;

    public StyleableRelativeContainer(Context context) {
        super(context);
    }

    public StyleableRelativeContainer(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StyleableRelativeContainer);
        try {
            // Index 0 is the style-name entry of the StyleableRelativeContainer styleable.
            // Recycling in finally returns the TypedArray even if reading throws.
            styleName = a.getString(0);
        } finally {
            a.recycle();
        }
        
        // Only this two-argument constructor reads attributes. Views built in code or with a
        // default style get no styling.
        if (styleName != null) {
            ResourceManager.setStyle(this, styleName);
        }
    }

    public StyleableRelativeContainer(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
