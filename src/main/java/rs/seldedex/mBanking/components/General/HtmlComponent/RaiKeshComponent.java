/*
 * Loads a web page whose address is a base URL from the system parameters with the customer ID
 * appended. onCreateView reads the base URL synchronously and adds the inflated view.
 * onViewCreated then asks for the customer ID; on a reply it configures the WebView and loads the
 * combined address. Later links on the base URL's host stay in the WebView and others go to
 * another app. A failed ID request shows an info dialog with the message.
 */
package rs.seldedex.mBanking.components.General.HtmlComponent;

import android.content.ActivityNotFoundException;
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

import StringLookup.StringLookup;

/**
 * Component that loads the RaiKesh web page for the current customer
 */
public class RaiKeshComponent extends BaseComponent {
    /**
     * Set once by getSystemParameter before the customer ID request starts; stays null if the
     * parameter cannot be read.
     */
    private String baseUrl;

    /**
     * Kept as a field because the WebView is looked up inside the asynchronous customer ID
     * callback.
     */
    private View componentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View superView = super.onCreateView(inflater, container, savedInstanceState);
        LinearLayout llContent = superView.findViewById(R.id.llContent);
        componentView = inflater.inflate(R.layout.fragment_component_raikesh_layout, llContent, false);

        // Must run before onViewCreated starts the request, since the reply callback reads
        // baseUrl.
        getSystemParameter();

        llContent.addView(componentView);
        finishedLoading();
        return superView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Started only after the view exists, because the callback finds the WebView through
        // componentView.
        new GetCustomerID(false).enqueue(new GetCustomerID.Listener() {

            @Override
            public void onResponse(String customerId) {

                WebView webView = componentView.findViewById(R.id.wvHtml);
                WebSettings webSettings = webView.getSettings();
                webSettings.setJavaScriptEnabled(true);
                // Forced dark rendering is applied only when the system is in dark mode and the
                // WebView supports the feature named by the lookup key.
                if (SystemThemeUtil.isDarkMode(getContext()))
                    if (WebViewFeature.isFeatureSupported(StringLookup.get(17304)))
                        WebSettingsCompat.setForceDark(webSettings, WebSettingsCompat.FORCE_DARK_ON);

                String fullUrl = baseUrl + customerId;
                webView.setWebViewClient(new WebViewClient());
                webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
                webView.getSettings().setDomStorageEnabled(true);
                webView.getSettings().setAllowContentAccess(true);
                webView.getSettings().setAllowFileAccess(true);
                webView.loadUrl(fullUrl);

                // This client replaces the one set above. Later navigations on the base URL host are
                // loaded in this same WebView; any other link is handed to an external app.
                webView.setWebViewClient(new WebViewClient() {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                        String allowedHost = Uri.parse(baseUrl).getHost();
                        // A URL with no host, such as a mailto link, gives null, so
                        // equalsIgnoreCase is false and the link goes to another app.
                        if (allowedHost != null && allowedHost.equalsIgnoreCase(request.getUrl().getHost()))
                            view.loadUrl(request.getUrl().toString());
                        else {
                            // A link that no app can open stays where it is.
                            try {
                                view.getContext().startActivity(new Intent(Intent.ACTION_VIEW, request.getUrl()));
                            } catch (ActivityNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                        // True in both branches: same-host links are loaded by the explicit
                        // loadUrl above, not by the WebView's default handling.
                        return true;

                    }
                });
            }

            @Override
            public void onFailure(String message) {
                // The dialog title comes from ResourceManager with two lookup strings; the body is
                // the failure message.
                Helper.showInfoDialog(getActivity(), ResourceManager.getString(StringLookup.get(17302), StringLookup.get(17303)), message);
            }
        });

    }

    /**
     * Reads a string from a nested system-parameter object; on a JSONException the trace is
     * printed and baseUrl keeps its previous value.
     */
    private void getSystemParameter() {
        try {
            baseUrl = Helper.systemParameters.getJSONObject(StringLookup.get(20483)).getString(StringLookup.get(20484));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Helper.setPageTitle(getActivity(), getPage().getPageTitle());
    }

}
