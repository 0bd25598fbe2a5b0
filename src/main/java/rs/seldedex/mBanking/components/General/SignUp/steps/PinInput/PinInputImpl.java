/*
 * Fetches the activation data for the PIN step. It sends the serial number, activation key and
 * current language through AnonymousRetailLoginService on the thread-pool executor and reports
 * back through the view: onActivateLicence when the reply's success flag is true, showError when
 * it is false or the request fails. The loader is closed on every outcome, and failures are also
 * recorded as an analytics event.
 */
package rs.seldedex.mBanking.components.General.SignUp.steps.PinInput;

import android.content.Context;
import android.os.AsyncTask;

import java.util.HashMap;

import ly.count.android.sdk.Countly;

import org.jdeferred.AlwaysCallback;
import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.mvp.MvpBasePresenter;
import rs.seldedex.mBanking.services.AnonymousRetailLoginService;
import rs.seldedex.mBanking.util.Helper;

import ypncmcas.t;

public class PinInputImpl extends MvpBasePresenter<PinInputView> implements PinInputPresenter {

    /**
     * Used only to look up the current language for the request.
     */
    Context context;

    public PinInputImpl(Context context) {
        this.context = context;
    }

    @Override
    public void getActivateLicence(String activationKey, String serialNumber) {

        JSONObject params = new JSONObject();
        try {
            params.put(t.a(79742), serialNumber);
            params.put(t.a(79743), activationKey);
            params.put(t.a(79744), Helper.getCurrentLanguage(context));


            final AnonymousRetailLoginService service = new AnonymousRetailLoginService();
            Promise promise = service.getPromise();
            service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, t.a(79745), params.toString());

            promise.done(new DoneCallback<Object>() {
                @Override
                public void onDone(Object result) {

                    try {
                        JSONObject response = new JSONObject(result.toString());
                        boolean success = response.getBoolean(t.a(30238));
                        // Read before the success flag is checked, so a reply without this object
                        // lands in the catch below and neither view callback runs.
                        JSONObject data = response.getJSONObject(t.a(30239));
                        if (success) {
                            getView().onActivateLicence(data);
                        } else {
                            getView().showError();
                        }
                    } catch (JSONException e) {
                        // A reply that does not parse shows no error; the always callback still
                        // closes the loader.
                        e.printStackTrace();
                    }

                }
            }).fail(new FailCallback() {
                @Override
                public void onFail(Object result) {
                    try {
                        // Only the failure path checks that the view is still attached before
                        // calling it.
                        if (isViewAttached()) {
                            getView().showError();
                        }
                        HashMap<String, Object> segmentationAnalytics = new HashMap<>();
                        segmentationAnalytics.put(t.a(30231), t.a(30232));
                        Countly.sharedInstance().events().recordEvent(t.a(30233), segmentationAnalytics);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).always(new AlwaysCallback() {
                @Override
                public void onAlways(Promise.State state, Object resolved, Object rejected) {
                    // Runs after done or fail, so the loader from onStepViewShown is closed on
                    // every outcome.
                    getView().dismissLoader();
                }
            });

        } catch (JSONException e) {
        }
    }
}
