/*
 * Shows HTML content or a remote page in a WebView, both configured by the widget state JSON.
 * Inline HTML from the state is loaded when it is valid. Otherwise a URL from the state is loaded
 * after a language placeholder is replaced. On one configured page URL the Adjust web bridge is
 * attached to the WebView, and it is unregistered in onDestroy under the same check. Sizing and
 * optional layout overrides run in a separate try, so a content failure still leaves a sized,
 * attached view.
 */
package rs.seldedex.mBanking.components.General.HtmlComponent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import com.adjust.sdk.webbridge.AdjustBridge;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import org.json.JSONObject;

import rs.seldedex.mBanking.BaseComponent;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import strings.StringLookup;

public class HtmlComponent extends BaseComponent {

    private LinearLayout llContent = null;
    private View superView = null;
    View componentView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        final String layoutKey = StringLookup.lookup(84214);
        final String htmlKey = StringLookup.lookup(84215);
        superView = super.onCreateView(inflater, container, savedInstanceState);
        llContent = (LinearLayout) superView.findViewById(R.id.llContent);
        componentView = inflater.inflate(R.layout.fragment_component_html, llContent, false);

        try {
            JSONObject state = new JSONObject(getWidgetInstance().getState());
            WebView webView = componentView.findViewById(R.id.wvHtml);
            WebSettings webSettings = webView.getSettings();
            webSettings.setJavaScriptEnabled(true);

            // Only this page gets the Chrome and WebView clients and the Adjust bridge
            // registration, and onDestroy repeats the same comparison to undo it.
            if (getPage().getPageUrl().equals(StringLookup.lookup(84216))) {
                webView.setWebChromeClient(new WebChromeClient());
                webView.setWebViewClient(new WebViewClient());
                AdjustBridge.registerAndGetInstance(getActivity().getApplication(), webView);
            }

            if (SystemThemeUtil.isDarkMode(getContext()) && WebViewFeature.isFeatureSupported(StringLookup.lookup(84217))) {
                WebSettingsCompat.setForceDark(webSettings, WebSettingsCompat.FORCE_DARK_ON);
            }

            // Inline HTML wins over the URL. It is loaded with a looked-up MIME type and a null
            // encoding.
            if (Helper.isValidParameter(state, htmlKey)) {
                webView.loadData(state.getString(htmlKey), StringLookup.lookup(84218), null);
            } else {
                webView.setWebViewClient(new WebViewClient());
                // The URL entry is read with getString, so a state with neither entry throws here
                // and is logged, leaving the WebView empty.
                webView.loadUrl(state.getString(StringLookup.lookup(84219)).replace(StringLookup.lookup(84220),
                        Helper.getCurrentLanguage(getActivity())));
            }
        } catch (Exception ex) {
            Helper.logError(StringLookup.lookup(84221), ex);
        }
        try {
            // Both the outer and the inflated view get the component's width and height before any
            // layout overrides are applied.
            Helper.generateViewWidth(superView, getComponentWidth());
            Helper.generateViewHeight(superView, getComponentHeight());

            Helper.generateViewWidth(componentView, getComponentWidth());
            Helper.generateViewHeight(componentView, getComponentHeight());

            JSONObject state = new JSONObject(getWidgetInstance().getState());
            // The layout entry is optional and applies only to the outer view.
            if (state.has(layoutKey))
                Helper.generateLayoutParams(superView, state.getJSONObject(layoutKey));

        } catch (Exception ex) {
            Helper.logError(StringLookup.lookup(84222), ex);
        }
        // Added even when both try blocks failed, so the component still takes its place on the
        // page.
        llContent.addView(componentView);

        finishedLoading();
        return superView;
    }

    @Override
    public void onResume() {
        super.onResume();
        Helper.setPageTitle(getActivity(), getPage().getPageTitle());
    }

    @Override
    public void onDestroy() {
        // Must match the comparison used at registration, so the bridge is only unregistered where
        // it was registered.
        if (getPage().getPageUrl().equals(StringLookup.lookup(84223)))
            AdjustBridge.unregister();

        super.onDestroy();
    }
}
