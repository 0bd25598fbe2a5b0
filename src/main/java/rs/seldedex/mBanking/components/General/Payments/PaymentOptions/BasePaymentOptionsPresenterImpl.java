/*
 * Asks the backend for predefined creditors that match a set of creditor templates and hands the
 * outcome to the attached PaymentOptionsView. getPredefinedCreditors builds a JSON request from
 * one field of each template. It then starts a Service obtained from provideService on the thread
 * pool and reacts through that service's promise. A non-empty JSON array becomes a
 * PredefinedCreditor list for showCreditors, while failures and parse errors go to showError.
 */
package rs.seldedex.mBanking.components.General.Payments.PaymentOptions;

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
import rs.seldedex.mBanking.services.RetailService;
import rs.seldedex.mBanking.services.Service;

import StringLookup.StringLookup;

public class BasePaymentOptionsPresenterImpl extends MvpBasePresenter<PaymentOptionsView> implements PaymentOptionsPresenter {
    @Override
    public void getPredefinedCreditors(String content, JSONArray creditorTemplates) {
        JSONObject jsonObject = new JSONObject();
        final JSONObject data = new JSONObject();
        JSONArray jsonArray = new JSONArray();

        try {
            // Collect one value from each template into the request payload
            for (int i = 0; i < creditorTemplates.length(); i++) {
                // getString throws JSONException if an entry lacks the field, which aborts the
                // whole request and lands in the outer catch.
                jsonArray.put(creditorTemplates.getJSONObject(i).getString(StringLookup.get(25608)));
            }

            // The collected array is stored as its JSON text rather than as a nested array, so two
            // templates yield a string value such as ["a","b"].
            data.put(StringLookup.get(25609), jsonArray.toString());
            jsonObject.put(StringLookup.get(25610), JSONObject.NULL);
            jsonObject.put(StringLookup.get(25611), data);

            Service service = provideService();

            Promise promise = service.getPromise();
            service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.get(25612), jsonObject.toString());

            // jdeferred also runs callbacks that are added after the promise resolves, so
            // registering them after executeOnExecutor still receives the result.
            promise.done(new DoneCallback() {
                @Override
                public void onDone(Object result) {
                    try {
                        // An empty array neither shows creditors nor reports an error, so the view
                        // keeps whatever it showed before.
                        if (new JSONArray(result.toString()).length() > 0) {
                            JSONArray creditors = new JSONArray(result.toString());
                            Type listType = new TypeToken<ArrayList<PredefinedCreditor>>(){}.getType();
                            ArrayList<PredefinedCreditor> data = new Gson().fromJson(creditors.toString(),listType);

                            if (data != null) {
                                // The view may have detached while the request ran, so each view
                                // call here is guarded.
                                if (isViewAttached()) {
                                    getView().showCreditors(data);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        if (isViewAttached()) {
                            getView().showError(e.getMessage());
                        }
                    }

                }
            }).fail(new FailCallback() {
                @Override
                public void onFail(Object result) {
                    try {
                        // The failure payload is parsed as a JSON object; if it is not one, the
                        // error is only printed and the view is not told.
                        JSONObject errorMessage = new JSONObject(result.toString());

                        if (isViewAttached()) {
                            getView().showError(errorMessage.getString(StringLookup.get(62999)));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (JSONException e) {
            if (isViewAttached()) {
                getView().showError(e.getMessage());
            }
        }
    }

    /**
     * Factory for the network call; a subclass can override it to supply a different Service
     * implementation.
     */
    public Service provideService() {
        return new RetailService();
    }
}
