/*
 * Sends the step's three server requests through AnonymousRetailLoginService and reports the
 * results to the view. Each method builds a JSON body and runs the service on AsyncTask's thread
 * pool with a looked-up first argument and the body string. It then reacts to the service's
 * jdeferred promise. On failure it parses the rejection as JSON, shows an error dialog if the view
 * is still attached, and records a Countly event with one field from that body. The view's
 * onSecurityTicket feeds the ticket back into externalAuthorization, so the first two methods run
 * in that order.
 */
package rs.seldedex.mBanking.components.General.SignUp.steps.SignUpActivationCode;

import android.content.Context;
import android.os.AsyncTask;

import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;

import ly.count.android.sdk.Countly;

import org.jdeferred.AlwaysCallback;
import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.mvp.MvpBasePresenter;
import rs.seldedex.mBanking.services.AnonymousRetailLoginService;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class SignUpActivationCodeImpl extends MvpBasePresenter<SignUpActivationCodeView> implements SignUpActivationCodePresenter {
    /**
     * Error dialogs cast this to FragmentActivity, so it must be one.
     */
    Context context;

    public SignUpActivationCodeImpl(Context context) {
        this.context = context;
    }

    @Override
    public void getSecurityTicket(String authorizationType, String code, String phoneNumber) {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringLookup.get(59001), authorizationType);
            jsonObject.put(StringLookup.get(59002),
                    code);
            jsonObject.put(StringLookup.get(59003), phoneNumber);
            jsonObject.put(StringLookup.get(59004), StringLookup.get(59005));
            AnonymousRetailLoginService service = new AnonymousRetailLoginService();
            // jdeferred runs a callback at once if the promise has already settled, so registering
            // callbacks after executeOnExecutor does not lose the result.
            Promise promise = service.getPromise();
            // The thread pool executor lets this request run alongside other AsyncTasks instead of
            // waiting on the serial default.
            service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (StringLookup.get(59006)), jsonObject.toString());

            promise.done(new DoneCallback() {
                @Override
                public void onDone(Object result) {
                    try {
                        JSONObject json = new JSONObject(result.toString());
                        // If the field is missing, the JSONException is only printed and the view
                        // gets no callback.
                        getView().onSecurityTicket(json.getString(StringLookup.get(104340)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }).fail(new FailCallback() {
                @Override
                public void onFail(Object result) {
                    JSONObject json;
                    try {
                        // Dismisses the loader before parsing, so it closes even when the
                        // rejection is not valid JSON.
                        getView().dismissLoader();
                        json = new JSONObject(result.toString());
                        // The dialog needs an attached view, but the Countly event below is
                        // recorded either way.
                        if (isViewAttached())
                            Helper.showErrorDialog((FragmentActivity) context, json.getString(StringLookup.get(104753)));
                        HashMap<String, Object> segment = new HashMap<>();
                        // If this field is missing, the JSONException skips the event.
                        segment.put(StringLookup.get(104754), json.getString(StringLookup.get(104755)));
                        Countly.sharedInstance().events().recordEvent(StringLookup.get(104756), segment);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
        }

    }

    @Override
    public void externalAuthorization(String securityTicket) {
        // The view's showLoader replaces any dialog that is already showing.
        getView().showLoader();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringLookup.get(58997), securityTicket);
            AnonymousRetailLoginService service = new AnonymousRetailLoginService();
            Promise promise = service.getPromise();
            service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (StringLookup.get(58998)), jsonObject.toString());

            promise.done(new DoneCallback() {
                @Override
                public void onDone(Object result) {
                    JSONObject json;
                    try {
                        json = new JSONObject(result.toString());
                        // A non-empty message inside the nested object is a business error even on
                        // transport success: the dialog is shown and there is no advance.
                        // When the object is absent, the response is passed on to the view.
                        if (json.optJSONObject(StringLookup.get(104338)) != null && json.getJSONObject(StringLookup.get(104338)).has(StringLookup.get(104337)) && !json.getJSONObject(StringLookup.get(104338)).getString(StringLookup.get(104337)).isEmpty()) {
                            // The server message is passed as the second argument to
                            // ResourceManager.getString, and the returned string is the dialog
                            // text.
                            Helper.showErrorDialog((FragmentActivity) context, ResourceManager.getString(StringLookup.get(104339), json.getJSONObject(StringLookup.get(104338)).getString(StringLookup.get(104337))));
                        } else {
                            // The view builds the next step's data from fields of this JSON.
                            getView().onExternalAuthorization(json);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }).fail(new FailCallback() {
                @Override
                public void onFail(Object result) {
                    JSONObject json;
                    try {
                        json = new JSONObject(result.toString());
                        if (isViewAttached())
                            Helper.showErrorDialog((FragmentActivity) context, json.getString(StringLookup.get(104317)));
                        HashMap<String, Object> segment = new HashMap<>();
                        segment.put(StringLookup.get(104318), json.getString(StringLookup.get(104319)));
                        Countly.sharedInstance().events().recordEvent(StringLookup.get(104320), segment);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }).always(new AlwaysCallback() {
                @Override
                public void onAlways(Promise.State state, Object resolved, Object rejected) {
                    // Runs after done or fail, so the loader closes in both outcomes, including
                    // after the business-error dialog.
                    getView().dismissLoader();
                }
            });
        } catch (JSONException e) {
        }
    }

    @Override
    public void generateVirtualRO(String securityTicket) {
        JSONObject jsonObject = new JSONObject();
        // The loader is shown before the body is built.
        getView().showLoader();
        try {
            jsonObject.put(StringLookup.get(58999), securityTicket);
            AnonymousRetailLoginService service = new AnonymousRetailLoginService();
            Promise promise = service.getPromise();
            service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.get(59000), jsonObject.toString());

            promise.done(new DoneCallback() {
                @Override
                public void onDone(Object result) {
                    // The view's handler only dismisses the loader, as does the always callback.
                    getView().onGenerateVirtualRO();
                }
            }).fail(new FailCallback() {
                @Override
                public void onFail(Object result) {
                    JSONObject json;
                    try {
                        // Dismisses first, so the loader closes even if the rejection body does
                        // not parse.
                        getView().dismissLoader();
                        json = new JSONObject(result.toString());
                        if (isViewAttached())
                            Helper.showErrorDialog((FragmentActivity) context, json.getString(StringLookup.get(104427)));
                        HashMap<String, Object> segment = new HashMap<>();
                        segment.put(StringLookup.get(104428), json.getString(StringLookup.get(104429)));
                        Countly.sharedInstance().events().recordEvent(StringLookup.get(104430), segment);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }).always(new AlwaysCallback() {
                @Override
                public void onAlways(Promise.State state, Object resolved, Object rejected) {
                    // Covers success and failure alike.
                    getView().dismissLoader();
                }
            });
        } catch (JSONException e) {
        }
    }
}
