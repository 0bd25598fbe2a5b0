package rs.seldedex.mBanking.CustomControls;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import rs.seldedex.mBanking.R;
import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;

import StringLookup.StringLookup;

/**
 * ButtonCalendarLabelText is a simple implementation of widget which consists of Button , one TextView where label
 * is displayed and another TextView where all error messages are shown.
 * When inflated from XML, regEx, errorMessage and styleName are read from the attributeSet.
 */
public class ButtonCalendarLabelText extends LinearLayout {
    /**
     * Filled by the static block below from the lookup table before any instance exists.
     */
    public static String NO_SELECTED_VALUE;
    boolean isValid = true;
    String regEx;
    String errorMessage;
    String styleName;
    TextView tvLabel, tvErrorLabel, tvNoDataLabel;
    LayoutInflater mInflater;
    private StyleableButton button;
    private Context context;

    static {
        // fills the static string fields of this class
        StringLookup.initStatics(ButtonCalendarLabelText.class, 2671);
    }


    /**
     * A view built from code leaves regEx, errorMessage and styleName null until they are set.
     */
    public ButtonCalendarLabelText(Context context) {
        super(context);
        this.context = context;
        init();
    }


    /**
     * Instantiates ButtonCalendarLabelText from XML.
     *
     * @param context Context used
     * @param attrs   set of attributes
     */
    public ButtonCalendarLabelText(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        // Attributes are read from the SpinnerLabelEditText styleable, so XML for this view uses
        // that styleable's attributes. Indices 3, 0 and 2 map to regEx, errorMessage and
        // styleName.
        TypedArray typedArray =
                context.obtainStyledAttributes(attrs,
                        R.styleable.SpinnerLabelEditText);
        try {
            this.regEx = typedArray.getString(3);
            this.errorMessage = typedArray.getString(0);
            this.styleName = typedArray.getString(2);
        } finally {
            // recycle sits in finally so the TypedArray is released even if a read throws.
            typedArray.recycle();
        }
        init();
    }


    /**
     * Called when to initialize the components
     */
    private void init() {
        mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(eu.newfrontier.iBanking.mobile.RZBKS.R.layout.button_calendar_label_text, this);

        // The view with this id must be a StyleableButton, otherwise the cast throws.
        button = (StyleableButton) view.findViewById(eu.newfrontier.iBanking.mobile.RZBKS.R.id.button);
        tvLabel = (TextView) view.findViewById(eu.newfrontier.iBanking.mobile.RZBKS.R.id.tvLabel);
        tvErrorLabel = (TextView) view.findViewById(eu.newfrontier.iBanking.mobile.RZBKS.R.id.tvErrorLabel);
        tvNoDataLabel = (TextView) view.findViewById(eu.newfrontier.iBanking.mobile.RZBKS.R.id.tvNoDataLabel);

        // Both labels are styled once here. Their visibility and text are left as the layout
        // defines them.
        ResourceManager.setStyle(tvNoDataLabel, CSSProperties.LABEL_SPINNER_NO_DATA_MSG);
        ResourceManager.setStyle(tvErrorLabel, CSSProperties.LABEL_SPINNER_ERROR_MSG);
    }

    /**
     * Sets the style for StyleableButton. Also keeps the style name.
     *
     * @param styleName name of the style
     */
    public void setStyle(String styleName) {
        this.styleName = styleName;
        ResourceManager.setStyle(button, styleName);

    }

    public StyleableButton getButton() {
        return this.button;
    }

    public TextView getLabel() {
        return tvLabel;
    }
}
