/*
 * Presenter for the sign-up user-data step. It posts a user name, a password and an
 * authorized-user JSON object to a login service on a background thread, then sends the outcome to
 * the view. A response whose boolean flag is true triggers onCreateLocalUser. A false flag builds
 * one error text from getDescriptionForRule, one description per rule, and shows it in a dialog. A
 * failed request shows the server's message and records an analytics event. Both outcomes end in
 * the always callback, which hides the loader.
 */
package rs.seldedex.mBanking.components.General.SignUp.steps.SignUpUserData;

import android.content.Context;
import android.os.AsyncTask;

import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;

import ly.count.android.sdk.Countly;

import org.jdeferred.AlwaysCallback;
import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.mvp.MvpBasePresenter;
import rs.seldedex.mBanking.services.AnonymousRetailLoginService;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class SignUpUserDataImpl extends MvpBasePresenter<SignUpUserDataView> implements SignUpUserDataPresenter {
    /**
     * Cast to FragmentActivity whenever an error dialog is shown, so the constructor must be given
     * a context of that type.
     */
    Context context;

    public SignUpUserDataImpl(Context context) {
        this.context = context;
    }

    @Override
    public void createLocalUserWithAuthorizedUser(String userName, String password, JSONObject authorizedUserJson) {
        JSONObject postData = new JSONObject();

        // Shown before the request starts. The always callback below hides it on every outcome of
        // the promise.
        getView().showLoader();

        try {
            postData.put(StringLookup.lookup(103452), userName);
            postData.put(StringLookup.lookup(103453), password);
            postData.put(StringLookup.lookup(103454), authorizedUserJson);

            AnonymousRetailLoginService createLocalUserService = new AnonymousRetailLoginService();
            // The promise is taken before the task starts. THREAD_POOL_EXECUTOR lets the request
            // run in parallel with other AsyncTasks instead of queuing on the default serial
            // executor.
            final Promise promise = createLocalUserService.getPromise();
            createLocalUserService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.lookup(103455), postData.toString());
            promise.done(new DoneCallback() {
                @Override
                public void onDone(Object result) {
                    try {
                        JSONObject response = new JSONObject(result.toString());
                        // This boolean decides whether creation succeeded or the response carries
                        // a list of broken password rules.
                        if (response.getBoolean(StringLookup.lookup(47116))) {
                            getView().onCreateLocalUser();
                        } else {
                            JSONArray jsonArray = response.getJSONArray(StringLookup.lookup(47117));
                            // The lookup string is a prefix. Each rule description is appended
                            // straight after it, with no separator added here, so two rules give
                            // prefix + desc1 + desc2.
                            String descriptions = StringLookup.lookup(47118);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                descriptions += getDescriptionForRule(jsonArray.getJSONObject(i));
                            }
                            Helper.showErrorDialog((FragmentActivity) context, descriptions);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }).fail(new FailCallback() {
                @Override
                public void onFail(Object result) {
                    try {
                        // Hides the loader early so the error dialog is not drawn over it. The
                        // always callback hides it again.
                        getView().dismissLoader();
                        // The failure payload must be JSON text. Otherwise the JSONException skips
                        // both the dialog and the analytics event.
                        JSONObject response = new JSONObject(result.toString());
                        if (isViewAttached()) {
                            Helper.showErrorDialog((FragmentActivity) context, response.getString(StringLookup.lookup(47112)));
                        }

                        HashMap<String, Object> segmentation = new HashMap<>();
                        // The segmentation map has exactly one entry, taken from a field of the
                        // failure response.
                        segmentation.put(StringLookup.lookup(47113), response.getString(StringLookup.lookup(47114)));
                        Countly.sharedInstance().events().recordEvent(StringLookup.lookup(47115), segmentation);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }).always(new AlwaysCallback() {
                @Override
                public void onAlways(Promise.State state, Object o, Object o1) {
                    getView().dismissLoader();
                }
            });
        } catch (JSONException e) {
        }

    }

    /**
     * Reads the rule type and only the first element of the rule's value array. The type is
     * matched against eleven known types, and each picks a localized template from one
     * ResourceManager section. Numeric rules put the value into the template. Yes/no rules format
     * with no arguments, which still processes specifiers such as "%%". An empty object, or a type
     * that matches none of the eleven, returns the fallback string. A missing key or an empty
     * value array throws JSONException.
     */
    public String getDescriptionForRule(JSONObject jsonObject) throws Exception {
        if (jsonObject.length() > 0) {
            String ruleType = jsonObject.getString(StringLookup.lookup(103456));
            String ruleValue = jsonObject.getJSONArray(StringLookup.lookup(103457)).getString(0);

            if (ruleType.equals(StringLookup.lookup(103458))) {
                return String.format(ResourceManager.getString(StringLookup.lookup(103459), ResourceConstants.PASSWORD_POLICY_KEEP_ENTRIES), ruleValue);
            } else if (ruleType.equals(StringLookup.lookup(103460))) {
                return String.format(ResourceManager.getString(StringLookup.lookup(103459), ResourceConstants.PASSWORD_POLICY_ALLOW_SPEC_YES));
            } else if (ruleType.equals(StringLookup.lookup(103461))) {
                return String.format(ResourceManager.getString(StringLookup.lookup(103459), ResourceConstants.PASSWORD_POLICY_ALLOW_SPEC_NO));
            } else if (ruleType.equals(StringLookup.lookup(103462))) {
                return String.format(ResourceManager.getString(StringLookup.lookup(103459), ResourceConstants.PASSWORD_POLICY_MIN_CHAR), ruleValue);
            } else if (ruleType.equals(StringLookup.lookup(103463))) {
                return String.format(ResourceManager.getString(StringLookup.lookup(103459), ResourceConstants.PASSWORD_POLICY_MAX_CHAR), ruleValue);
            } else if (ruleType.equals(StringLookup.lookup(103464))) {
                return String.format(ResourceManager.getString(StringLookup.lookup(103459), ResourceConstants.PASSWORD_POLICY_MIN_UPPERS), ruleValue);
            } else if (ruleType.equals(StringLookup.lookup(103465))) {
                return String.format(ResourceManager.getString(StringLookup.lookup(103459), ResourceConstants.PASSWORD_POLICY_MIN_LOWERS), ruleValue);
            } else if (ruleType.equals(StringLookup.lookup(103466))) {
                return String.format(ResourceManager.getString(StringLookup.lookup(103459), ResourceConstants.PASSWORD_POLICY_MIN_NUMBERS), ruleValue);
            } else if (ruleType.equals(StringLookup.lookup(103467))) {
                return String.format(ResourceManager.getString(StringLookup.lookup(103459), ResourceConstants.PASSWORD_POLICY_FIRST_CHAR_UPPERCASE));
            } else if (ruleType.equals(StringLookup.lookup(103468))) {
                return String.format(ResourceManager.getString(StringLookup.lookup(103459), ResourceConstants.PASSWORD_POLICY_MAX_CONSECUTIVE_CHAR), ruleValue);
            } else if (ruleType.equals(StringLookup.lookup(103469))) {
                return String.format(ResourceManager.getString(StringLookup.lookup(103459), ResourceConstants.PASSWORD_POLICY_MIN_SPEC_CHAR), ruleValue);
            }
        }
        // Reached for an empty rule object and for any unmatched rule type.
        return StringLookup.lookup(103470);
    }
}
