/*
 * Shows a credit card application page in a WebView whose address is a configured base URL
 * followed by the customer ID. onCreateView inflates the layout and reads the base URL from
 * Helper.systemParameters. onViewCreated then fetches the customer ID asynchronously. Only once
 * the ID arrives is the WebView configured and loaded. Links ending in a configured suffix are
 * handed to another app through an intent, and all other links stay inside the WebView.
 */
package rs.seldedex.mBanking.components.General.HtmlComponent;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import androidx.webkit.WebSettingsCompat;
import androidx.webkit.WebViewFeature;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import org.json.JSONException;

import rs.seldedex.mBanking.BaseComponent;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.api.method.retail.GetCustomerID;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import strings.StringLookup;

public class CreditCardApplicationComponent extends BaseComponent {

    /**
     * baseUrl comes from the system parameters. finalUrl is only built inside the customer ID
     * callback.
     */
    private String baseUrl, finalUrl;
    /**
     * Kept as a field because the asynchronous customer ID callback looks up the WebView in it.
     */
    private View componentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View superView = super.onCreateView(inflater, container, savedInstanceState);
        LinearLayout llContent = (LinearLayout) superView.findViewById(R.id.llContent);
        componentView = inflater.inflate(R.layout.fragment_component_credit_card_application_layout, llContent, false);
        // A missing parameter is only printed, which leaves baseUrl null so the customer ID
        // callback later returns without loading anything.
        getSystemParameter();
        llContent.addView(componentView);

        // Reported before the page has loaded, because loading waits on the customer ID request.
        finishedLoading();
        return superView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        GetCustomerID getCustomerID = new GetCustomerID(false);
        getCustomerID.enqueue(new GetCustomerID.Listener() {
            @Override
            public void onResponse(String id) {
                // With no base URL the WebView stays blank and no error is shown.
                if (baseUrl == null) {
                    return;
                }
                WebView webView = componentView.findViewById(R.id.wvHtml);
                WebSettings webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                // Dark mode is forced only when the system is in dark mode and the WebView
                // supports the feature named by the looked-up constant.
                if (SystemThemeUtil.isDarkMode(getContext()) && WebViewFeature.isFeatureSupported(StringLookup.lookup(69699))) {
                    WebSettingsCompat.setForceDark(webSettings, WebSettingsCompat.FORCE_DARK_ON);
                }

                // The ID is appended with no separator: for example a base "A" and ID "42" give
                // "A42".
                finalUrl = baseUrl + id;
                webView.setWebViewClient(new WebViewClient());
                webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                webView.getSettings().setDomStorageEnabled(true);
                webView.getSettings().setAllowContentAccess(false);
                webView.getSettings().setAllowFileAccess(false);

                webView.loadUrl(finalUrl);
                // Replaces the plain client set above, so only this one handles navigations after
                // the load has started.
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        String url = request.getUrl().toString();

                        // Matching URLs leave the WebView and start an activity with a looked-up
                        // intent action and the URL as data. Every other URL is reloaded in the
                        // same WebView.
                        if(url.endsWith(StringLookup.lookup(64355))) {
                            Uri uri = Uri.parse(url);
                            Intent intent = new Intent(StringLookup.lookup(64356), uri);
                            startActivity(intent);
                        } else {
                            view.loadUrl(url);
                        }

                        // Returning true in both branches tells the WebView that navigation was
                        // handled here.
                        return true;
                    }
                });
            }

            @Override
            public void onFailure(String error) {
                // Shows the request's error text under a title resolved through ResourceManager.
                Helper.showInfoDialog(getActivity(),
                        ResourceManager.getString(StringLookup.lookup(69697), StringLookup.lookup(69698)), error);
            }
        });

    }

    private void getSystemParameter() {

        try {
            // Reads a string from a nested object of the global system parameters. A JSONException
            // leaves baseUrl unchanged.
            baseUrl = Helper.systemParameters.getJSONObject(StringLookup.lookup(89807)).
                    getString(StringLookup.lookup(89808));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set again on every resume so the activity title matches this page.
        Helper.setPageTitle(getActivity(), getPage().getPageTitle());
    }
}
