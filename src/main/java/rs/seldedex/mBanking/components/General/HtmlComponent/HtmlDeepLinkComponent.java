/*
 * Opens a deep link page in a WebView, with the URL supplied by a backend call. onCreateView reads
 * an optional base URL and a list of application patterns from the widget state. It installs a
 * WebView client that hands links matching any pattern to another app through an intent, and then
 * requests the URL. getDeepLinkUrl sends the current language and the base URL to
 * RetailMobileService on the thread pool. When the promise resolves it cleans the returned text
 * and fills in the language, then loads it into the WebView.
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
import rs.seldedex.mBanking.services.RetailMobileService;
import rs.seldedex.mBanking.util.Helper;

import strings.StringLookup;

public class HtmlDeepLinkComponent extends BaseComponent {

    private LinearLayout llContent = null;
    private View superView = null;
    View componentView = null;
    /**
     * Starts from a looked-up default and is used as the base URL in the request unless the state
     * supplies one.
     */
    private String holosUrl = StringLookup.lookup(74293);
    private String url;
    /**
     * Patterns checked against every navigated URL. Each is matched as a plain substring, not a
     * full address.
     */
    private ArrayList<String> applications = new ArrayList<>();
    private WebView wvHtml;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        final String layoutKey = StringLookup.lookup(74297);
        final String applicationsKey = StringLookup.lookup(74298);


        superView = super.onCreateView(inflater, container, savedInstanceState);
        llContent = (LinearLayout) superView.findViewById(R.id.llContent);
        componentView = inflater.inflate(R.layout.fragment_component_html, llContent, false);

        try {
            JSONObject state = new JSONObject(getWidgetInstance().getState());
            // When the state contains the checked key, holosUrl is overwritten from the state
            // before the request is built.
            if (state.has(StringLookup.lookup(74299)))
                holosUrl = state.getString(StringLookup.lookup(74300));

            if (state.has(applicationsKey)) {
                // A fresh list on each onCreateView, so patterns from an earlier view are not
                // kept.
                applications = new ArrayList<>();
                for (int i = 0; i < state.getJSONArray(applicationsKey).length(); i++) {
                    applications.add(state.getJSONArray(applicationsKey).getString(i));
                }
            }

            wvHtml = componentView.findViewById(R.id.wvHtml);
            wvHtml.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {

                    // The first pattern contained in the URL decides the outcome. With an empty
                    // list every link stays in the WebView.
                    for (int i = 0; i < applications.size(); i++) {
                        if (url.contains(applications.get(i).toString())) {
                            Intent intent = new Intent(StringLookup.lookup(78093));
                            intent.setData(Uri.parse(url));
                            // Starting the intent only when some activity resolves it prevents a
                            // crash on devices without a matching app.
                            if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                                startActivity(intent);
                            }
                            // A matching link is consumed even when no app can open it, so the
                            // WebView never loads it.
                            return true;
                        }
                    }
                    // Returning false lets the WebView load non-matching links itself.
                    return false;
                }
            });
            // Called after wvHtml and its client are set, because the done callback loads into
            // wvHtml.
            getDeepLinkUrl();
        } catch (Exception ex) {
            Helper.logError(StringLookup.lookup(74301), ex);
        }
        try {
            Helper.generateViewWidth(superView, getComponentWidth());
            Helper.generateViewHeight(superView, getComponentHeight());

            Helper.generateViewWidth(componentView, getComponentWidth());
            Helper.generateViewHeight(componentView, getComponentHeight());

            // The state is parsed again here so that sizing still runs after a failure in the
            // first block.
            JSONObject state = new JSONObject(getWidgetInstance().getState());
            if (state.has(layoutKey))
                Helper.generateLayoutParams(superView, state.getJSONObject(layoutKey));

        } catch (Exception ex) {
            Helper.logError(StringLookup.lookup(74302), ex);
        }
        llContent.addView(componentView);

        finishedLoading();
        return superView;
    }

    private void getDeepLinkUrl() {
        JSONObject object = new JSONObject();
        try {
            // A put failure is ignored, so the request body may lack a field.
            object.put(StringLookup.lookup(74294), Helper.getCurrentLanguage(getActivity()));
            object.put(StringLookup.lookup(74295), holosUrl);
        } catch (JSONException e) {
        }
        RetailMobileService service = new RetailMobileService();
        Promise promiseExecutor = service.getPromise();
        // Runs on the shared thread pool with a looked-up method name and the JSON body as a
        // string. The promise obtained before execution receives its result.
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                StringLookup.lookup(74296), object.toString());
        promiseExecutor.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                // Replaces two looked-up substrings and every NUL character in the response with
                // the same looked-up replacement.
                url = Helper.strReplace(new String[]{StringLookup.lookup(78271), StringLookup.lookup(78270), "\0"},
                        new String[]{StringLookup.lookup(78272), StringLookup.lookup(78272), StringLookup.lookup(78272)}, result.toString());

                // An empty result after cleaning leaves the WebView blank.
                if (!url.isEmpty()) {
                    // A looked-up placeholder is swapped for the current language before loading.
                    url = url.replace(StringLookup.lookup(78273), Helper.getCurrentLanguage(getActivity()));
                    wvHtml.loadUrl(url);
                }
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {
                try {
                    // The failure payload is expected to be JSON holding a message field. Anything
                    // else is only printed, and no dialog appears.
                    JSONObject e = new JSONObject(result.toString());
                    Helper.showErrorDialog(getActivity(), StringLookup.lookup(78185), e.getString(StringLookup.lookup(78186)));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set again on every resume so the activity title matches this page.
        Helper.setPageTitle(getActivity(), getPage().getPageTitle());
    }
}
