/*
 * Shows a web app in a WebView, authorized by a token fetched from one of two services.
 * onCreateView reads three flags from the widget state, wires a debug button that copies the final
 * URL, configures the WebView, gathers locale, user ID, key, link and tenant, and then calls
 * getToken. The token reply fills userAccessToken and customerId and builds a JSON parameter
 * string. In JavaScript mode the page loads wupLink and pulls the token and parameters through
 * WebAppInterface. Otherwise formUrl packs every value into a Base64 string appended to wupLink.
 * The bridge replies only while the current page has wupLink's scheme, host and port.
 */
package rs.seldedex.mBanking.components.General.HtmlComponent;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.BaseComponent;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.api.method.retail.JWTokenGenerateRzb;
import rs.seldedex.mBanking.api.method.retail.WupTokenGenerate;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

/**
 * Component used to display the WUP web content
 */
public class WUPComponent extends BaseComponent {
    /**
     * Set up in onCreateView before getToken, and used later by the token callbacks, formUrl and
     * the JavaScript bridge.
     */
    private WebView wvHtml;
    /**
     * Substrings checked against each clicked link; a link containing any entry is sent to another
     * app instead of loading in the page.
     */
    private ArrayList<String> applications = new ArrayList<>();

    private LinearLayout llContent = null;
    private View superView = null;

    /**
     * All except customerId and userAccessToken are set in onCreateView before getToken; those two
     * come from the token reply.
     */
    private String targetLocale, customerId, userAccessToken, userId, countlyKey, wupTenant, wupLink;
    /**
     * Read by getHolosState and false unless the widget state sets them.
     */
    private boolean showDebugButton, useJavascript;
    /**
     * jsonStringParams is built in the token callback and read by getInitParams; finalUrl is set
     * only by formUrl.
     */
    private String jsonStringParams, finalUrl;

    /**
     * When true, the token comes from JWTokenGenerateRzb and customerId is read from its reply
     * instead of being the social identity number.
     */
    private boolean useCoreID;
    View componentView = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String system_parameters = StringLookup.get(11823);
        superView = super.onCreateView(inflater, container, savedInstanceState);
        llContent = superView.findViewById(R.id.llContent);
        componentView = inflater.inflate(R.layout.fragment_component_wup_layout, llContent, false);

        // Flags must be read first because the button's visibility and getToken's branches depend
        // on them.
        getHolosState();

        Button btn = componentView.findViewById(R.id.btnCopyUrl);
        // finalUrl stays null until formUrl runs, and never gets set in JavaScript mode, so the
        // click then does nothing.
        btn.setOnClickListener(k -> {
            if (finalUrl!=null) copyToClipboard(finalUrl);
        });

        if (!showDebugButton)
            btn.setVisibility(View.GONE);

        // An exception anywhere in this block skips everything after it, including getToken, but
        // the view is still added below.
        try {
            wvHtml = componentView.findViewById(R.id.wvHtml);
            wvHtml.getSettings().setJavaScriptEnabled(true);
            wvHtml.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    // Returning true stops the WebView from loading the link; a matching link with
                    // no resolving activity is neither opened elsewhere nor loaded.
                    for (int i = 0; i < applications.size(); i++) {
                        if (url.contains(applications.get(i))) {
                            Intent intent = new Intent(StringLookup.get(96095));
                            intent.setData(Uri.parse(url));
                            if (intent.resolveActivity(getContext().getPackageManager()) != null)
                                startActivity(intent);
                            return true;
                        }
                    }
                    return false;
                }
            });

            targetLocale = Helper.getCurrentLanguage(getContext());
            userId = Helper.retailUser.getSocialIdentityNumber();
            // Falls back to a lookup value when Helper has no key; note that Helper.getCountlyKey
            // is called twice.
            countlyKey = Helper.getCountlyKey()!=null?Helper.getCountlyKey():StringLookup.get(11824);

            try {
                // Both values come from the same system-parameter object; a failure leaves them
                // null and getToken still runs.
                wupLink = Helper.systemParameters.getJSONObject(system_parameters).getString(StringLookup.get(11825));
                wupTenant = Helper.systemParameters.getJSONObject(system_parameters).getString(StringLookup.get(11826));
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Called last because its callbacks read targetLocale, userId, countlyKey, wupLink and
            // wupTenant.
            getToken();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sizing has its own try so it runs even if the WebView setup failed; errors here are only
        // logged.
        try {
            Helper.generateViewWidth(superView, this.getComponentWidth());
            Helper.generateViewHeight(superView, this.getComponentHeight());
            Helper.generateViewWidth(componentView, this.getComponentWidth());
            Helper.generateViewHeight(componentView, this.getComponentHeight());
        } catch (Exception e) {
            Helper.logError(StringLookup.get(11827),e);
        }
        llContent.addView(componentView);
        finishedLoading();
        return superView;
    }

    /**
     * Each flag is read when its key is present and set false otherwise; boolean fields start
     * false, so a malformed state leaves all three false.
     */
    private void getHolosState() {
        String useCoreID_param = StringLookup.get(11820);
        String useJavascript_param = StringLookup.get(11821);
        String showDebugButton_param = StringLookup.get(11822);

        try {
            JSONObject widgetState = new JSONObject(getWidgetInstance().getState());
            if (widgetState.has(showDebugButton_param)) {
                showDebugButton = widgetState.getBoolean(showDebugButton_param);
            } else {
                showDebugButton = false;
            }
            if (widgetState.has(useJavascript_param)) {
                useJavascript = widgetState.getBoolean(useJavascript_param);
            } else {
                useJavascript = false;
            }
            if (widgetState.has(useCoreID_param)) {
                useCoreID = widgetState.getBoolean(useCoreID_param);
            } else {
                useCoreID = false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
            showDebugButton = false;
        }
    }

    private void getToken() {
        // In this branch customerId is the social identity number, the same value as userId.
        if (!useCoreID) {
            customerId = Helper.retailUser.getSocialIdentityNumber();
            final WupTokenGenerate apiCall = new WupTokenGenerate();
            apiCall.enqueue(new WupTokenGenerate.Listener() {
                @Override
                public void onResponse(String response) {
                    // replaceAll treats the lookup string as a regular expression; a cleaned reply
                    // shorter than two characters makes the substring below throw, and for example
                    // xabcx becomes abc.
                    String tmpToken = response.replaceAll(StringLookup.get(96099), StringLookup.get(96100));
                    // drop the first and last character of the response
                    String finalToken = tmpToken.substring(1, tmpToken.length() - 1);
                    userAccessToken = finalToken;
                    JSONObject jsonParams2 = new JSONObject();
                    try {
                        jsonParams2.put(StringLookup.get(96101), targetLocale);
                        jsonParams2.put(StringLookup.get(96102), wupTenant);
                        jsonParams2.put(StringLookup.get(96103), userId);
                        jsonParams2.put(StringLookup.get(96104), customerId);
                        jsonParams2.put(StringLookup.get(96105), countlyKey);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    // Kept in a field so getInitParams can hand it to the page later.
                    jsonStringParams = jsonParams2.toString();
                    // The bridge is registered before wupLink is loaded, under a name from the
                    // lookup table, so the page can find it.
                    if (useJavascript) {
                        wvHtml.addJavascriptInterface(new WebAppInterface(getContext()), StringLookup.get(96106));
                        wvHtml.loadUrl(wupLink);
                    } else {
                        formUrl();
                    }
                }

                @Override
                public void onFailure(String message) {
                    Helper.showDialog(getContext(), ResourceManager.getString(StringLookup.get(96097), StringLookup.get(96098)), message);
                }
            });
        } else {
            // The same replacement value also serves below as the fallback key when Helper has
            // none.
            final String replace_key = StringLookup.get(96119);
            final String replace_value = StringLookup.get(96120);
            final JWTokenGenerateRzb apiCall = new JWTokenGenerateRzb();
            apiCall.enqueue(new JWTokenGenerateRzb.Listener() {
                @Override
                public void onResponse(String response) {
                    String tmpToken = response.replaceAll(replace_key, replace_value);
                    try {
                        // If the cleaned reply is not JSON or lacks a key, userAccessToken and
                        // customerId keep their earlier values, null the first time, and loading
                        // still goes ahead.
                        JSONObject jsonObject = new JSONObject(tmpToken);
                        userAccessToken = jsonObject.getString(StringLookup.get(96121));
                        customerId = jsonObject.getString(StringLookup.get(96122));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    JSONObject jsonParams2 = new JSONObject();
                    try {
                        jsonParams2.put(StringLookup.get(96123), targetLocale);
                        jsonParams2.put(StringLookup.get(96124), wupTenant);
                        jsonParams2.put(StringLookup.get(96125), userId);
                        jsonParams2.put(StringLookup.get(96126), customerId);
                        // The key is read afresh here rather than taken from countlyKey, which
                        // formUrl still uses, so URL mode sends the value found in onCreateView.
                        jsonParams2.put(StringLookup.get(96127), Helper.getCountlyKey()!=null?Helper.getCountlyKey():replace_value);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    jsonStringParams = jsonParams2.toString();
                    if(useJavascript){
                        wvHtml.addJavascriptInterface(new WebAppInterface(getContext()), StringLookup.get(96128));
                        wvHtml.loadUrl(wupLink);
                    }
                    else{
                        formUrl();
                    }
                }

                @Override
                public void onFailure(String message) {
                    Helper.showDialog(getContext(), ResourceManager.getString(StringLookup.get(96117), StringLookup.get(96118)), message);
                }
            });
        }

    }

    /**
     * Seven lookup fragments surround six values, in the order locale, token, tenant, user ID,
     * customer ID and key; the joined text is UTF-8 encoded to Base64 and appended to wupLink
     * after the seventh fragment.
     */
    private void formUrl() {
        String url_split_param = StringLookup.get(11813);
        String url_split_param2 = StringLookup.get(11814);
        String url_split_param3 = StringLookup.get(11815);
        String url_split_param4 = StringLookup.get(11816);
        String url_split_param5 = StringLookup.get(11817);
        String url_split_param6 = StringLookup.get(11818);
        String url_split_param7 = StringLookup.get(11819);

        String str = url_split_param + targetLocale + url_split_param2 +
                userAccessToken + url_split_param3 + wupTenant +
                url_split_param4 + userId + url_split_param5 +
                customerId + url_split_param6 + countlyKey;
        String encodedString = Base64.encodeToString(str.getBytes(StandardCharsets.UTF_8), Base64.DEFAULT);
        finalUrl = wupLink + url_split_param7 + encodedString;
        wvHtml.loadUrl(finalUrl);
    }

    private boolean isWupOrigin(String pageUrl) {
        if (pageUrl == null || wupLink == null) return false;
        Uri page = Uri.parse(pageUrl);
        Uri wup = Uri.parse(wupLink);
        return page.getScheme() != null && page.getScheme().equalsIgnoreCase(wup.getScheme())
                && page.getHost() != null && page.getHost().equalsIgnoreCase(wup.getHost())
                && page.getPort() == wup.getPort();
    }

    /**
     * Both the system service name and the clip label come from the lookup table.
     */
    private void copyToClipboard(String s) {
        String clipboard_str3 = StringLookup.get(11811);
        String clipboard_str4 = StringLookup.get(11812);
        ClipboardManager clipboard = (ClipboardManager) getActivity().getSystemService(clipboard_str3);
        ClipData clip = ClipData.newPlainText(clipboard_str4, s);
        clipboard.setPrimaryClip(clip);
    }

    @Override
    public void onResume() {
        super.onResume();
        Helper.setPageTitle(getActivity(), getPage().getPageTitle());
    }


    /**
     * The page's JavaScript calls these methods on a WebView background thread, so each posts its
     * work to the WebView's thread before touching it.
     */
    private class WebAppInterface {
        Context mContext;

        WebAppInterface(Context c) {
            mContext = c;
        }


        /**
         * The origin is checked when the posted task runs, against the page shown at that moment;
         * the script is a lookup prefix, the token and a lookup suffix, and its result is ignored.
         */
        @JavascriptInterface
        public void getToken() {
            wvHtml.post(new Runnable() {
                @Override
                public void run() {
                    if (!isWupOrigin(wvHtml.getUrl())) return;
                    wvHtml.evaluateJavascript(StringLookup.get(20572) + userAccessToken + StringLookup.get(20573), new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                        }
                    });
                }
            });
        }

        /**
         * Same pattern as getToken, but it hands over jsonStringParams, which the token callback
         * sets before loading wupLink in JavaScript mode.
         */
        @JavascriptInterface
        public void getInitParams() {
            wvHtml.post(new Runnable() {
                @Override
                public void run() {
                    if (!isWupOrigin(wvHtml.getUrl())) return;
                    wvHtml.evaluateJavascript(StringLookup.get(21825) + jsonStringParams + StringLookup.get(21826), new ValueCallback<String>() {
                        @Override
                        public void onReceiveValue(String s) {
                        }
                    });
                }
            });
        }
    }
}
