/*
 * Renders a read-only HTML block in a WebView. The markup comes from the preselected value when
 * that is non-empty, and otherwise from the field label text, and it goes through four fixed
 * string substitutions before loading. In dark mode the view gets the card background color and
 * forced dark rendering where the WebView supports it.
 */
package rs.seldedex.mBanking.FormsEngine.Fields.SimpleViews;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import rs.seldedex.mBanking.FormsEngine.Fields.FormFieldView;
import rs.seldedex.mBanking.FormsEngine.Models.FormField;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringLookup;

public class FormWebView extends FormFieldView {

    private Context context;
    private WebView label;
    /**
     * Only a starting value; setupViews() always overwrites it before use.
     */
    String text = StringLookup.lookup(100755);

    public FormWebView(Context context, FormField field) {
        super(context, field);
        setOrientation(VERTICAL);
        this.context = context;

        setupField();
    }

    @Override
    public void setupViews() {
        label = new WebView(context);
        WebSettings webSettings = label.getSettings();

        if(getField().getPreselectedValue() != null) {
            if(!getField().getPreselectedValue().isEmpty())
                text = getField().getPreselectedValue();
            else
                text = getField().getFieldLabelText();
        } else {
            text = getField().getFieldLabelText();
        }

        // Applied in this order, so a later replacement also sees any text produced by an earlier
        // one.
        text = text.replace(StringLookup.lookup(100756), StringLookup.lookup(100757));
        text = text.replace(StringLookup.lookup(100758), StringLookup.lookup(100759));
        text = text.replace(StringLookup.lookup(100760), StringLookup.lookup(100761));
        text = text.replace(StringLookup.lookup(100762), StringLookup.lookup(100763));

        if (SystemThemeUtil.isDarkMode(getContext())) {
            label.setBackgroundColor(getResources().getColor(R.color.cardBackgroundColor));
            // Force dark is set only when the feature check passes, since not every installed
            // WebView supports it.
            if (WebViewFeature.isFeatureSupported(StringLookup.lookup(100764))) {
                WebSettingsCompat.setForceDark(webSettings, WebSettingsCompat.FORCE_DARK_ON);
            }
        }
        label.loadData(text, StringLookup.lookup(100765), null);

        addView(label);
    }

    @Override
    public Boolean validate() {
        return true;
    }

    public WebView getLabel() {
        return label;
    }
}
