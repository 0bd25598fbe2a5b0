package rs.seldedex.mBanking.CustomControls;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import rs.seldedex.mBanking.R;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;

/**
 * This class provides localized text and style for TextViews.
 * 
 * Localized text is added by using the string group and string key attributes in the
 * layout, then they are looked up via the ResourceManager class.
 * The style name attribute tells which style to use for the TextView.
 */
public class StyleableTextView extends TextView {
    String styleName;
    String resourceGroup;
    String resourceKey;
    
    public StyleableTextView(Context context) {
        super(context);
    }

    public StyleableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Attribute indexes used below: 0 is the string group, 1 the string key, 2 the style name.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.StyleableTextView);
        try {
            styleName = a.getString(2);
            resourceGroup = a.getString(0);
            resourceKey = a.getString(1);
        } finally {
            a.recycle();
        }
        
        // The ResourceManager lookups are skipped in the layout editor, so the preview shows the
        // XML text and look.
        if (!isInEditMode()) {
            // The text is replaced only when both group and key are set. Either one alone leaves
            // the XML text.
            if (this.resourceGroup != null && this.resourceKey != null) {
                this.setText(ResourceManager.getString(this.resourceGroup, this.resourceKey));
            }
            if (styleName != null) {
                ResourceManager.setStyle(this, styleName);
            }
        }
    }

    public StyleableTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
