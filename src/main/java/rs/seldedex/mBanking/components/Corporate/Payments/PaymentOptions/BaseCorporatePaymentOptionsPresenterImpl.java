/*
 * Presenter that looks up predefined creditors for the corporate payment options screen.
 * getPredefinedCreditors collects one name field from each creditor object and sends the list as a
 * JSON string inside a nested parameter object, using the service returned by provideService. On
 * success it converts the JSON array reply into PredefinedCreditor objects with Gson and passes
 * them to the view. On failure it shows an error message taken from the rejection JSON, and it
 * updates the view only while one is attached.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.PaymentOptions;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.models.PaymentOptions.PredefinedCreditor;
import rs.seldedex.mBanking.mvp.MvpBasePresenter;
import rs.seldedex.mBanking.services.CorporateMobileService;
import rs.seldedex.mBanking.services.Service;

import ypncmcas.t;

public class BaseCorporatePaymentOptionsPresenterImpl extends MvpBasePresenter<CorporatePaymentOptionsView> implements CorporatePaymentOptionsPresenter {

    /**
     * Returns a new service on each call, so every request gets its own task and promise; being
     * public and non-final, subclasses can return another Service.
     */
    public Service provideService() {
        return new CorporateMobileService();
    }

    @Override
    public void getPredefinedCreditors(String template, JSONArray creditors) {
        JSONObject params = new JSONObject();
        JSONObject regServiceParams = new JSONObject();
        JSONArray creditorNames = new JSONArray();

        try {
            // Every element must be an object with the name field, or the JSONException aborts the
            // request before anything is sent; two creditor objects yield a two-element array of
            // their name strings.
            for (int i = 0; i < creditors.length(); i++) {
                creditorNames.put(creditors.getJSONObject(i).getString(t.a(4554)));
            }

            // The names go in as the array's string form, not as a nested array, so the server
            // receives one string value.
            regServiceParams.put(t.a(4555), creditorNames.toString());
            params.put(t.a(4556), JSONObject.NULL);
            params.put(t.a(4557), regServiceParams);

            Service service = provideService();
            Promise promise = service.getPromise();
            service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{t.a(4558), params.toString()});

            promise.done(new DoneCallback() {
                @Override
                public void onDone(Object result) {
                    try {
                        JSONArray arr = new JSONArray((result).toString());


                        // An empty reply skips the view call, so showCreditors is never called
                        // with an empty list.
                        if(arr.length() > 0) {
                            Type listType = new TypeToken<ArrayList<PredefinedCreditor>>() {
                            }.getType();

                            List<PredefinedCreditor> creditors;

                            // Gson maps each array element to a PredefinedCreditor by field name,
                            // and the cast below holds because the requested type is ArrayList.
                            creditors = new Gson().fromJson(new JSONArray(result.toString()).toString(), listType);
                            if (creditors != null && isViewAttached())
                                getView().showCreditors((ArrayList<PredefinedCreditor>) creditors);
                        }
                    } catch (JSONException ignored) {
                    }
                }
            }).fail(new FailCallback() {
                @Override
                public void onFail(Object rejection) {
                    try {
                        JSONObject exception = new JSONObject(rejection.toString());
                        if (isViewAttached()) {
                            // The message field must exist in the rejection JSON; otherwise only a
                            // stack trace is printed.
                            getView().showError(exception.getString(t.a(37403)));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });

        } catch (JSONException ignored) {
        }
    }
}
