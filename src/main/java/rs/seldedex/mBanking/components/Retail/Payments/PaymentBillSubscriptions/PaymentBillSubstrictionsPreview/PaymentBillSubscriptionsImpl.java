/*
 * Presenter for the bill subscriptions screen that runs two remote calls through
 * RetailMobileService and reports their results to the attached view. Each call builds a JSON
 * body, starts the service on the shared AsyncTask thread pool and reacts through the jdeferred
 * promise taken from that same service. The list call turns the reply into PaymentBillSubscription
 * items held in data, and the subscribe call shows either a success dialog or an error dialog.
 * Every view update is guarded by isViewAttached, and the stored context must be a
 * FragmentActivity, because the error dialogs cast it to one.
 */
package rs.seldedex.mBanking.components.Retail.Payments.PaymentBillSubscriptions.PaymentBillSubstrictionsPreview;

import android.content.Context;
import android.os.AsyncTask;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.jdeferred.AlwaysCallback;
import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.models.PaymentBillSubscription;
import rs.seldedex.mBanking.mvp.MvpBasePresenter;
import rs.seldedex.mBanking.services.RetailMobileService;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class PaymentBillSubscriptionsImpl extends MvpBasePresenter<PaymentBillSubscriptionsView>
        implements PaymentBillSubscriptionsPresenter {


    /**
     * Rebuilt from scratch on every successful list reply; each entry wraps the map at the same
     * index in responseData.
     */
    private ArrayList<PaymentBillSubscription> data;
    private Context context;
    /**
     * Intermediate rows, one map per reply row, produced by Helper.mapArrayWithGridDefinitions
     * before they are wrapped into data.
     */
    private ArrayList<HashMap<String, String>> responseData;

    public PaymentBillSubscriptionsImpl(Context context) {
        this.context = context;
    }

    @Override
    public void getPayBillSubList(String fieldId, String fieldValue) {
        JSONObject jsonObject = new JSONObject();
        try {
            // The body carries only fieldValue under one key, and fieldValue is reused below as
            // the grid definition handed to the row mapper.
            jsonObject.put(StringLookup.lookup(36805), fieldValue);
            final RetailMobileService service = new RetailMobileService();
            final Promise pidPromise = service.getPromise();
            // The caller's fieldId is the service's first argument and the JSON body its second;
            // the result comes back through pidPromise.
            service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, fieldId, jsonObject.toString());
            pidPromise
                    .done(new DoneCallback() {
                        @Override
                        public void onDone(Object result) {
                            try {
                                // The reply must be a JSON array of arrays; with two inner arrays,
                                // responseData and data each get two entries in the same order. A
                                // parse error is swallowed, so the view keeps its old content and
                                // only the always callback runs.
                                JSONArray jsonArray = new JSONArray(result.toString());
                                responseData = new ArrayList<>();
                                data = new ArrayList<>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    responseData.add(Helper.mapArrayWithGridDefinitions(fieldValue, Helper.systemParameters, jsonArray.getJSONArray(i)));
                                }
                                for (int index = 0; index < responseData.size(); index++) {
                                    data.add(new PaymentBillSubscription(responseData.get(index)));
                                }
                                if (data != null && isViewAttached()) {
                                    getView().setData(data);
                                    getView().showContent();
                                }
                            } catch (JSONException ignored) {
                            }
                        }
                    })
                    .fail(new FailCallback() {
                        @Override
                        public void onFail(Object error) {
                            dismissLoader();
                            JSONObject jsonObject;
                            try {
                                // The error is expected to be a JSON object; if it is not, only
                                // the stack trace is printed and no dialog appears.
                                jsonObject = new JSONObject(error.toString());
                                if (isViewAttached()) {
                                    // Shows the message read from one field of the error object,
                                    // then switches the view back to its content.
                                    Helper.showErrorDialog((FragmentActivity) context, jsonObject.getString(StringLookup.lookup(50938)));
                                    getView().showContent();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }

                        }
                    }).always(new AlwaysCallback() {
                // Runs after either outcome, so the loader is dismissed after a success too, and
                // after a failure in addition to the call above.
                @Override
                public void onAlways(Promise.State state, Object resolved, Object rejected) {
                    dismissLoader();
                }
            });
        } catch (JSONException ignored) {
        }
    }

    @Override
    public void getSubscribeRetailCustomerToUtility(String activeRecurring, String retCustID, String utilityID, int sifraKomitenta, String contractNumber) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringLookup.lookup(36806), activeRecurring);
            jsonObject.put(StringLookup.lookup(36807), retCustID);
            // A null utilityID is sent as an explicit JSON null, because JSONObject.put with a
            // null value removes the key instead of storing it.
            if (utilityID == null) {
                jsonObject.put(StringLookup.lookup(36808), JSONObject.NULL);
            } else {
                jsonObject.put(StringLookup.lookup(36808), utilityID);
            }
            // sifraKomitenta goes out as a JSON number; unlike utilityID, a null retCustID or
            // contractNumber leaves its key out of the body.
            jsonObject.put(StringLookup.lookup(36809), sifraKomitenta);
            jsonObject.put(StringLookup.lookup(36810), contractNumber);
            final RetailMobileService service = new RetailMobileService();
            final Promise pidPromise = service.getPromise();
            // Unlike the list call, the endpoint name here comes from the string lookup and not
            // from the caller.
            service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.lookup(36811), jsonObject.toString());
            pidPromise
                    .done(new DoneCallback() {
                        @Override
                        public void onDone(Object result) {
                            // Success is recognised only when the reply text contains a fixed
                            // marker, and any other reply shows nothing. This call has no always
                            // callback, so the loader is dismissed only on the failure path.
                            if (result.toString().contains(StringLookup.lookup(51205)) && isViewAttached()) {
                                getView().showSuccessDialog();
                            }
                        }
                    }).fail(new FailCallback() {
                @Override
                public void onFail(Object error) {
                    dismissLoader();
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(error.toString());
                        if (isViewAttached()) {
                            Helper.showErrorDialog((FragmentActivity) context, jsonObject.getString(StringLookup.lookup(51214)));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        } catch (JSONException ignored) {
        }
    }

    /**
     * Used by both failure paths and by the list call's always callback; it does nothing when no
     * view is attached.
     */
    private void dismissLoader() {
        if (isViewAttached()) {
            getView().dismissLoader();
        }
    }
}
