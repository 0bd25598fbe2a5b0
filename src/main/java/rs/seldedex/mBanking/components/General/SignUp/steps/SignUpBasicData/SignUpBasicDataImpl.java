/*
 * Presenter for a sign-up step that runs three remote requests through AnonymousRetailLoginService
 * and reports each outcome to the attached SignUpBasicDataView. Each method creates a new service,
 * takes its promise, starts it on AsyncTask's shared thread pool with a looked-up first argument,
 * plus a JSON body for the two ticket calls, and then attaches done and fail callbacks. All three
 * failure paths take the same steps: dismiss the loader, parse the reply as JSON, show an error
 * dialog through the stored context, and record a Countly event carrying one field of the error.
 */
package rs.seldedex.mBanking.components.General.SignUp.steps.SignUpBasicData;

import android.content.Context;
import android.os.AsyncTask;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

import ly.count.android.sdk.Countly;

import org.jdeferred.AlwaysCallback;
import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.components.General.SignUp.steps.SignUpBasicData.model.LoginTicketOnlineResponse;
import rs.seldedex.mBanking.mvp.MvpBasePresenter;
import rs.seldedex.mBanking.services.AnonymousRetailLoginService;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class SignUpBasicDataImpl extends MvpBasePresenter<SignUpBasicDataView> implements SignUpBasicDataPresenter {

    /**
     * Must be a FragmentActivity whenever a request fails, because every fail callback casts it to
     * one to show the error dialog.
     */
    Context context;

    public SignUpBasicDataImpl(Context context) {
        this.context = context;
    }

    /**
     * Shows the loader and asks for the password policy; success only signals the view, passes
     * none of the reply on, and leaves dismissing the loader to the view.
     */
    @Override
    public void getPasswordPolicy() {
        getView().showLoader();

        // A new service and promise per call means two requests in flight never share callbacks.
        AnonymousRetailLoginService service = new AnonymousRetailLoginService();
        Promise promise = service.getPromise();
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.get(83459));

        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                getView().onGetPasswordPolicy();
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {
                JSONObject json = null;
                // The loader is dismissed before parsing, so it closes even when the error body is
                // not JSON; the dialog needs both an attached view and a readable body, and the
                // Countly event stores one field of that body under one key.
                try {
                    getView().dismissLoader();
                    json = new JSONObject(result.toString());
                    if (isViewAttached()) {
                        Helper.showErrorDialog((FragmentActivity) context, json.getString(StringLookup.get(69725)));
                    }

                    HashMap<String, Object> errorData = new HashMap<>();
                    errorData.put(StringLookup.get(69726), json.getString(StringLookup.get(69727)));
                    Countly.sharedInstance().events().recordEvent(StringLookup.get(69728), errorData);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows the loader and sends the five personal fields as a single JSON body, each under its
     * own looked-up key.
     */
    @Override
    public void getTicketPersonData(String pCode, String firstname, String lastname, String pin, String birthDate) {
        JSONObject json = new JSONObject();
        getView().showLoader();
        try {
            json.put(StringLookup.get(83460), pCode);
            json.put(StringLookup.get(83461), firstname);
            json.put(StringLookup.get(83462), pin);
            json.put(StringLookup.get(83463), lastname);
            json.put(StringLookup.get(83464), birthDate);

            AnonymousRetailLoginService service = new AnonymousRetailLoginService();
            Promise promise = service.getPromise();
            service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.get(83465), json.toString());
            promise.done(new DoneCallback() {
                @Override
                public void onDone(Object result) {
                    // Trims the raw reply before handing it on: the first two characters and the
                    // last one are dropped, then every match of one looked-up string is replaced
                    // by another; for a 12-character reply, substring(2, 11) keeps characters 2
                    // through 10, nine in all.
                    String ticketPersonData = result.toString().substring(2, ((String) result).length() - 1).replace(StringLookup.get(69675), StringLookup.get(69676));
                    getView().onTicketPersonData(ticketPersonData);
                }
            }).fail(new FailCallback() {
                @Override
                public void onFail(Object result) {
                    JSONObject json = null;
                    try {
                        getView().dismissLoader();
                        json = new JSONObject(result.toString());
                        if (isViewAttached()) {
                            Helper.showErrorDialog((FragmentActivity) context, json.getString(StringLookup.get(69693)));
                        }
                        HashMap<String, Object> errorData = new HashMap<>();
                        errorData.put(StringLookup.get(69694), json.getString(StringLookup.get(69695)));
                        Countly.sharedInstance().events().recordEvent(StringLookup.get(69696), errorData);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {

        }
    }

    /**
     * Logs in with a ticket secret, sending a fixed looked-up pair alongside the secret; it never
     * shows the loader itself, yet its fail path dismisses it.
     */
    @Override
    public void loginTicketOnline(String ticketSecret) {
        JSONObject json = new JSONObject();
        try {
            json.put(StringLookup.get(83466), StringLookup.get(83467));
            json.put(StringLookup.get(83468), ticketSecret);
            AnonymousRetailLoginService service = new AnonymousRetailLoginService();
            Promise promise = service.getPromise();
            service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.get(83469), json.toString());
            promise.done(new DoneCallback() {
                @Override
                public void onDone(Object result) {
                    JSONObject json = null;
                    // The reply is parsed twice, first by org.json and then, from that text, by
                    // Gson into the typed response; a reply that is not a JSON object throws
                    // JSONException here, which is caught, and the view is not called.
                    try {
                        json = new JSONObject(result.toString());
                        Type type = new TypeToken<LoginTicketOnlineResponse>() {
                        }.getType();
                        LoginTicketOnlineResponse response = new Gson().fromJson(json.toString(), type);
                        // The view hears of success only when Gson produced an object and the view
                        // is still attached.
                        if (response != null && isViewAttached()) {
                            getView().onLoginTicketOnline(response);
                        }
                    } catch (JSONException e) {

                    }
                }
            }).fail(new FailCallback() {
                @Override
                public void onFail(Object result) {
                    JSONObject json = null;
                    try {
                        getView().dismissLoader();
                        json = new JSONObject(result.toString());
                        if (isViewAttached()) {
                            Helper.showErrorDialog((FragmentActivity) context, json.getString(StringLookup.get(69461)));
                        }
                        HashMap<String, Object> errorData = new HashMap<>();
                        errorData.put(StringLookup.get(69462), json.getString(StringLookup.get(69463)));
                        Countly.sharedInstance().events().recordEvent(StringLookup.get(69464), errorData);

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }).always(new AlwaysCallback() {
                @Override
                public void onAlways(Promise.State state, Object o, Object o1) {

                }
            });
        } catch (JSONException e) {

        }
    }
}
