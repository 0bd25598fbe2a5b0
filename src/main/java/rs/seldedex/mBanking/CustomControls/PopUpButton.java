/*
 * A tappable row showing a text value and an icon, with required-field validation on the text. The
 * constructor reads the style and text attributes, inflates its layout into itself, applies the
 * style and loads the icon. setText, resetField and isValid then act on the inner TextView, so an
 * empty value is flagged with an error icon and message as soon as it is set.
 */
package rs.seldedex.mBanking.CustomControls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import rs.seldedex.mBanking.R;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class PopUpButton extends LinearLayout {
    private View view;
    private TextView tvText;
    private String text;
    private String style;

    public PopUpButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Uses the SwitchButton styleable: index 1 is the style and index 0 is the text. The text
        // is stored but not written to tvText here.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton);
        try {
            this.style = a.getString(1);
            this.text = a.getString(0);
        } finally {
            a.recycle();
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(StringLookup.get(71553));
        view = inflater.inflate(eu.newfrontier.iBanking.mobile.RZBKS.R.layout.popup_button_component, this);
        // Styles the whole inflated tree; setStyle later also styles tvText directly.
        ResourceManager.setStyle(view, style);

        tvText = (TextView) view.findViewById(eu.newfrontier.iBanking.mobile.RZBKS.R.id.tvText);

        ImageView ivIcon = (ImageView) view.findViewById(eu.newfrontier.iBanking.mobile.RZBKS.R.id.ivIcon);
        // The icon image is loaded by a looked-up resource name.
        ivIcon.setImageDrawable(ResourceManager.loadImage(StringLookup.get(71554)));
    }

    /**
     * Calls isValid after updating the TextView, so an empty value shows the required-field error
     * at once and a non-empty one clears it.
     */
    public void setText(String text) {
        this.text = text;
        tvText.setText(text);
        isValid();

        invalidate();
        requestLayout();
    }

    /**
     * Reset component to initial state.
     */
    public void resetField() {
        // setText runs isValid, which may set an error; clearing the error afterwards leaves a
        // reset control without one, so the order of these calls matters.
        this.setText(StringLookup.get(71556));
        this.tvText.setError(null);
        this.tvText.clearFocus();
    }

    /**
     * Checks whether the text is non-empty and shows an error otherwise
     *
     * @return true if valid. false if invalid
     */
    public boolean isValid() {
        // Checks the TextView's current text, not the stored text field. The error icon gets
        // explicit 20 dp square bounds because setError with a drawable uses the bounds it is
        // given.
        if (this.tvText.getText().toString().isEmpty()) {
            Drawable errorIcon = ResourceManager.loadImage(StringLookup.get(71555));
            errorIcon.setBounds(0, 0, Helper.convertDpToPixel(20), Helper.convertDpToPixel(20));
            this.tvText.setError(ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.REQUIRED_FIELD), errorIcon);
            return false;
        }
        this.tvText.setError(null);
        return true;
    }

    /**
     * Reads from the TextView, so it returns the displayed value.
     */
    public String getText() {
        return tvText.getText().toString();
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
        ResourceManager.setStyle(view, style);
        ResourceManager.setStyle(tvText, style);

        invalidate();
        requestLayout();
    }
}
