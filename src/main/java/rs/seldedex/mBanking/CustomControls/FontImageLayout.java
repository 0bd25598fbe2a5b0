/*
 * Builds a compound LinearLayout by inflating a layout with a background container, a border
 * TextView, an image TextView and a text TextView. Style names read from XML attributes are
 * applied to these views through ResourceManager.setStyle. ButterKnife must bind the view fields
 * before any style is applied. After construction, each setter restyles or updates one view and
 * requests a redraw and relayout.
 */
package rs.seldedex.mBanking.CustomControls;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.R;

import rs.seldedex.mBanking.ResourceManager.ResourceManager;

import strings.StringLookup;

public class FontImageLayout extends LinearLayout {

    @BindView(R.id.container)
    LinearLayout container;
    @BindView(eu.newfrontier.iBanking.mobile.RZBKS.R.id.tvVerticalBorder)
    TextView tvVerticalBorder;
    @BindView(eu.newfrontier.iBanking.mobile.RZBKS.R.id.textView)
    TextView textView;
    @BindView(eu.newfrontier.iBanking.mobile.RZBKS.R.id.tvFont)
    TextView tvFont;

    private String style;
    private String imageBorder;
    private String imageBackground;
    private String layoutText;

    public FontImageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs,
                rs.seldedex.mBanking.R.styleable.FontImageLayout);
        try {
            // Styleable indices map 3 to the text style, 2 to the whole-view style, 1 to the
            // border and 0 to the container background; layoutText is used as a style name here
            // but as display text in setText.
            this.layoutText = a.getString(3);
            this.style = a.getString(2);
            this.imageBorder = a.getString(1);
            this.imageBackground = a.getString(0);
        } finally {
            a.recycle();
        }

        LayoutInflater li = (LayoutInflater) context.getSystemService(StringLookup.lookup(77942));
        View inflatedView = li.inflate(eu.newfrontier.iBanking.mobile.RZBKS.R.layout.font_image_item, this);
        // Binding fills container, tvVerticalBorder, textView and tvFont; the setStyle calls below
        // would receive null views without it.
        ButterKnife.bind(this, inflatedView);
        ResourceManager.setStyle(inflatedView, style);
        ResourceManager.setStyle(tvVerticalBorder,imageBorder);
        ResourceManager.setStyle(container, imageBackground);
        ResourceManager.setStyle(tvFont, layoutText);
    }

    /**
     * Restyles the container without storing the style, unlike the setters below.
     */
    public void setBackgroundColor(String dynamicStyle) {
        ResourceManager.setStyle(container, dynamicStyle);
    }

    public void setImageBorder(String imageBorder) {
        this.imageBorder = imageBorder;
        ResourceManager.setStyle(tvVerticalBorder, imageBorder);
        invalidate();
        requestLayout();
    }

    public void setImageBackground(String imageBackground) {
        this.imageBackground = imageBackground;
        // This styles textView, whereas the constructor applies imageBackground to container.
        ResourceManager.setStyle(textView, imageBackground);
        invalidate();
        requestLayout();
    }

    public void setText(String layoutText, int typeFaceStyle) {
        this.layoutText = layoutText;
        tvFont.setText(this.layoutText);
        tvFont.setTypeface(null, typeFaceStyle);
        invalidate();
        requestLayout();
    }

    /**
     * Color.parseColor throws IllegalArgumentException on an unparsable color, after the text is
     * already set but before the typeface changes.
     */
    public void setText(String text, int typeFaceStyle, String color) {
        this.layoutText = text;
        tvFont.setText(text);
        tvFont.setTextColor(Color.parseColor(color));
        tvFont.setTypeface(null, typeFaceStyle);
        invalidate();
        requestLayout();
    }

    public void setImageDrawable(Drawable image) {
        textView.setBackground(image);
        invalidate();
        requestLayout();
    }

    /**
     * Only the border's background color is changed; the stored imageBorder style is left as it
     * was.
     */
    public void clearBorder(){
        tvVerticalBorder.setBackgroundColor(Color.TRANSPARENT);
    }
}
