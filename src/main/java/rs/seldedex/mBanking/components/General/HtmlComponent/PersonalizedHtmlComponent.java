/*
 * Shows a web page whose address is returned by a back-end service call. onCreateView reads an
 * optional customer parameter from the widget's JSON state and installs a WebViewClient that hands
 * matching links to other apps. It then starts the retail or the corporate request, chosen by
 * Helper.IS_CORPORATE. Each request sends the language, a theme value and the customer parameter
 * as JSON. On success the reply is cleaned and has its language placeholder filled before it is
 * loaded into the WebView; on failure the error text from the JSON reply is shown in a dialog. The
 * view is added and finishedLoading is called before the reply arrives, so the page fills in
 * later.
 */
package rs.seldedex.mBanking.components.General.HtmlComponent;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import eu.newfrontier.iBanking.mobile.RZBKS.R;

import java.util.ArrayList;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.BaseComponent;
import rs.seldedex.mBanking.services.CorporateMobileService;
import rs.seldedex.mBanking.services.RetailMobileService;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.SystemThemeUtil;

import StringLookup.StringLookup;

/**
 * Component used to display a personalized page, fetched from the mobile service with given parameters
 */
public class PersonalizedHtmlComponent extends BaseComponent {
    /**
     * Assigned in onCreateView before either request starts, which the done callbacks rely on when
     * they call loadUrl.
     */
    private WebView wvHtml;
    /**
     * Written only by the done callbacks, holding the last cleaned URL that was loaded.
     */
    private String url;
    /**
     * Substrings checked against each clicked link; a link containing any entry is sent to another
     * app instead of loading in the page.
     */
    private ArrayList<String> applications = new ArrayList<>();

    private LinearLayout llContent = null;
    private View superView = null;

    View componentView = null;
    /**
     * Default from the lookup table, replaced by the widget state's value when that key is
     * present; sent with every request.
     */
    private String customerParam = StringLookup.get(5134);


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Creates the view for the component.
     *
     * @param inflater           Object to inflate views.
     * @param container          Parent view that the fragment's UI should be attached to.
     * @param savedInstanceState If non-null, this fragment is being re-constructed.
     * @return View for the fragment to be displayed to the user.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Keys used to read the widget state: one for layout parameters and one for the customer
        // parameter.
        final String layoutParams = StringLookup.get(5147);
        final String CUSTOMER_PARAM = StringLookup.get(5148);
        // The base view supplies the llContent container that this component's content goes into.
        superView = super.onCreateView(inflater, container, savedInstanceState);
        llContent = superView.findViewById(R.id.llContent);
        // Inflated without attaching so it can be sized before it is added at the end of this
        // method.
        componentView = inflater.inflate(R.layout.fragment_component_html, llContent, false);
        try {
            // Malformed state throws here, and the catch below then skips both the client setup
            // and the request, leaving an empty view.
            JSONObject widgetState = new JSONObject(getWidgetInstance().getState());
            if (widgetState.has(CUSTOMER_PARAM)){
                customerParam = widgetState.getString(CUSTOMER_PARAM);
            }
            wvHtml = componentView.findViewById(R.id.wvHtml);
            wvHtml.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url1) {
                    for (int i = 0; i < applications.size(); i++) {
                        if (url1.contains(applications.get(i).toString())) {
                            Intent intent = new Intent(StringLookup.get(46447));
                            intent.setData(Uri.parse(url1));
                            if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                                startActivity(intent);
                            }
                            return true;
                        }
                    }
                    // No entry matched, so the WebView loads the link as usual.
                    return false;
                }
            });
            // Both request methods send the same three values, but under their own keys and to
            // their own service.
            if (!Helper.IS_CORPORATE) {
                getPersonalizedHtmlRetail();
            } else {
                getPersonalizedHtmlCorporate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Sizing sits in its own try so a failure while setting up the request does not stop it;
        // errors here are only logged.
        try {
            Helper.generateViewWidth(superView, this.getComponentWidth());
            Helper.generateViewHeight(superView, this.getComponentHeight());
            Helper.generateViewWidth(componentView, this.getComponentWidth());
            Helper.generateViewHeight(componentView, this.getComponentHeight());
            // State is parsed again because the earlier parse is local to the first try block.
            JSONObject widgetState = new JSONObject(getWidgetInstance().getState());
            // The optional layout-parameters object is applied to the outer view only.
            if (widgetState.has(layoutParams)) Helper.generateLayoutParams(superView, widgetState.getJSONObject(layoutParams));

        } catch (Exception e) {
            Helper.logError(StringLookup.get(5149),e);
        }
        // Added and marked finished before the service replies; the WebView is filled in
        // asynchronously.
        llContent.addView(componentView);
        finishedLoading();
        return superView;
    }

    /**
     * Calls the retail mobile service, with given parameters, to fetch the page url
     */
    private void getPersonalizedHtmlRetail() {
        JSONObject jsonParams = new JSONObject();
        // A JSONException here is caught with no action, and the request is still sent with
        // whatever keys were added.
        try {
            jsonParams.put(StringLookup.get(5141), Helper.getCurrentLanguage(getActivity()));
            // One of two lookup values is sent under the theme key, picked by whether the system
            // is in dark mode.
            if (!SystemThemeUtil.isDarkMode(getContext())) {
                jsonParams.put(StringLookup.get(5142), StringLookup.get(5143));
            } else {
                jsonParams.put(StringLookup.get(5142), StringLookup.get(5144));
            }
            jsonParams.put(StringLookup.get(5145), customerParam);
        } catch (JSONException e) {
        }
        RetailMobileService myRegistrationService = new RetailMobileService();
        // The promise is taken before the task starts; with jdeferred, callbacks added after
        // resolution still run at once.
        Promise myRegistrationPromise = myRegistrationService.getPromise();
        // Runs on the thread pool rather than AsyncTask's serial executor; the first argument is a
        // lookup string, the second the JSON parameters.
        myRegistrationService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                StringLookup.get(5146),
                jsonParams.toString()
        );
        myRegistrationPromise.done(new DoneCallback() {
            @Override
            public void onDone(Object o) {
                // Three search strings, the last being the NUL character, are each paired with the
                // same replacement value.
                url = Helper.strReplace(
                        new String[]{StringLookup.get(46567), StringLookup.get(46566),"\0"},
                        new String[]{StringLookup.get(46568), StringLookup.get(46568), StringLookup.get(46568)},
                        o.toString());
                // An empty result loads nothing and leaves the WebView blank.
                if (!url.isEmpty()) {
                    // The placeholder is filled with the current language, the same value sent in
                    // the request.
                    url = url.replace(StringLookup.get(46569), Helper.getCurrentLanguage(getActivity()));
                    wvHtml.loadUrl(url);
                }
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object o) {
                try {
                    // If the failure payload is not JSON or lacks the message key, the exception
                    // is printed and no dialog appears.
                    JSONObject object = new JSONObject(o.toString());
                    String errorMsg = object.getString(StringLookup.get(46542));
                    Helper.showErrorDialog(getActivity(),StringLookup.get(46541), errorMsg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Calls the corporate mobile service, with given parameters, to fetch the page url
     */
    private void getPersonalizedHtmlCorporate() {
        // Mirrors getPersonalizedHtmlRetail with the corporate service and its own lookup keys.
        JSONObject jsonParams = new JSONObject();
        try {
            jsonParams.put(StringLookup.get(5135), Helper.getCurrentLanguage(getActivity()));
            if (!SystemThemeUtil.isDarkMode(getContext())) {
                jsonParams.put(StringLookup.get(5136), StringLookup.get(5137));
            } else {
                jsonParams.put(StringLookup.get(5136), StringLookup.get(5138));
            }
            jsonParams.put(StringLookup.get(5139), customerParam);
        } catch (JSONException e) {
        }
        CorporateMobileService myRegistrationService = new CorporateMobileService();
        Promise myRegistrationPromise = myRegistrationService.getPromise();
        myRegistrationService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                StringLookup.get(5140),
                jsonParams.toString()
        );
        // Fail is attached before done here, which makes no difference because a promise either
        // resolves or rejects, and only once.
        myRegistrationPromise.fail(new FailCallback() {
            @Override
            public void onFail(Object o) {
                try {
                    JSONObject object = new JSONObject(o.toString());

                    String errorMsg = object.getString(StringLookup.get(46540));
                    Helper.showErrorDialog(getActivity(),StringLookup.get(46539), errorMsg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).done(new DoneCallback() {
            @Override
            public void onDone(Object o) {
                url = Helper.strReplace(
                        new String[]{StringLookup.get(46536), StringLookup.get(46535),"\0"},
                        new String[]{StringLookup.get(46537), StringLookup.get(46537), StringLookup.get(46537)},
                        o.toString());
                if (!url.isEmpty()) {
                    url = url.replace(StringLookup.get(46538), Helper.getCurrentLanguage(getActivity()));
                    wvHtml.loadUrl(url);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page title is set again on every resume.
        Helper.setPageTitle(getActivity(), getPage().getPageTitle());
    }
}
