/*
 * Presenter for the corporate bill-subscription screen, which loads the subscription list and
 * sends a subscription change for a utility through background CorporateMobileService calls. Each
 * request builds a JSON parameter object, starts the service on the shared AsyncTask thread pool,
 * and attaches done, fail and always callbacks to the service's promise. Results reach the screen
 * only while a view is attached, so responses that arrive after the screen detaches are dropped.
 * The list call keeps the raw grid rows and the mapped models in fields, and each successful
 * response replaces both.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.PaymentBillSubscriptions.PaymentBillSubscriptionsPreview;

import android.content.Context;
import android.os.AsyncTask;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import org.jdeferred.AlwaysCallback;
import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.models.PaymentBillSubscription;
import rs.seldedex.mBanking.mvp.MvpBasePresenter;
import rs.seldedex.mBanking.services.CorporateMobileService;
import rs.seldedex.mBanking.util.Helper;

import ypncmcas.t;

public class PaymentBillSubscriptionsImpl extends MvpBasePresenter<PaymentBillSubscriptionsView> implements PaymentBillSubscriptionsPresenter {
    /**
     * Raw rows keyed by grid column, rebuilt on every successful list response; data below holds
     * the same rows as models, in the same order.
     */
    private ArrayList<HashMap<String, String>> responseData;
    private ArrayList<PaymentBillSubscription> data;
    /**
     * Used to show error dialogs, and the fail callbacks cast it to FragmentActivity, so it must
     * be an activity of that type.
     */
    private Context context;
    public static final String UTF8_BOM = null;

    static {
        t.a(PaymentBillSubscriptionsImpl.class, 563);
    }

    public PaymentBillSubscriptionsImpl(Context context) {
        this.context = context;
    }

    /**
     * Sends the grid name and the logged-in company's identity number as parameters, with the
     * customer number as the first service argument, then maps each returned row through the grid
     * definitions.
     */
    @Override
    public void getPayBillSubList(String customerNumber, final String gridName) {
        JSONObject params = new JSONObject();
        try {
            params.put(t.a(89505), gridName);
            params.put(t.a(89506), Helper.legalEntity.getLegalEntityInfo().getCompanyIdentityNumber());

            CorporateMobileService service = new CorporateMobileService();
            Promise promise = service.getPromise();
            service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{customerNumber, params.toString()});

            promise.done(new DoneCallback() {
                @Override
                public void onDone(Object result) {
                    try {
                        // The response must be a JSON array whose rows are themselves JSON arrays
                        // of column values; a row that isn't an array throws here and the whole
                        // list is dropped with no view update.
                        JSONArray arr = new JSONArray((result).toString());
                        // Both lists are replaced rather than cleared, so a repeated call never
                        // mixes rows from two responses.
                        responseData = new ArrayList<>();
                        data = new ArrayList<>();
                        for (int i = 0; i < arr.length(); i++) {
                            // Example: a response of two rows yields two maps here, then two
                            // PaymentBillSubscription objects, passed to setData in response
                            // order.
                            HashMap<String, String> template = Helper.mapArrayWithGridDefinitions(gridName, Helper.systemParameters, arr.getJSONArray(i));
                            responseData.add(template);
                        }
                        for (int i = 0; i < responseData.size(); i++) {
                            data.add(new PaymentBillSubscription(responseData.get(i)));
                        }
                        if (data != null && isViewAttached()) {
                            getView().setData(data);
                            getView().showContent();
                        }

                    } catch (JSONException ignored) {

                    }
                }
            }).fail(new FailCallback() {
                @Override
                public void onFail(Object rejection) {
                    dismissLoader();
                    try {
                        // The rejection text must parse as a JSON object holding the message
                        // field; otherwise only a stack trace is printed and no dialog appears.
                        JSONObject exception = new JSONObject(rejection.toString());
                        if (isViewAttached()) {

                            Helper.showErrorDialog((FragmentActivity) context, exception.getString(t.a(104759)));
                            // Restores the content state after the error dialog even though no new
                            // data arrived.
                            getView().showContent();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }).always(new AlwaysCallback() {
                @Override
                public void onAlways(Promise.State state, Object result, Object rejection) {
                    // Runs after either done or fail, so the loader is dismissed on every outcome,
                    // including a success response that failed to parse.
                    dismissLoader();
                }
            });

        } catch (JSONException ignored) {
        }
    }

    /**
     * Wraps the subscription fields in a nested object under one key of the outer params, sets the
     * other outer key to JSON null, and calls the service with a fixed first argument instead of a
     * customer number.
     */
    @Override
    public void getSubscribeBusinessCustomerToUtility(String legalEntity, String paymentPurposeId, final String senderRefNumber, Boolean subscribe, String utilityId) {
        JSONObject params = new JSONObject();
        JSONObject regServiceParams = new JSONObject();
        try {
            params.put(t.a(89507), JSONObject.NULL);
            regServiceParams.put(t.a(89508), legalEntity);
            regServiceParams.put(t.a(89509), paymentPurposeId);
            // A missing sender reference is sent as explicit JSON null so the key stays present;
            // JSONObject.put with a plain null removes the key instead.
            if (senderRefNumber == null)
                regServiceParams.put(t.a(89510), JSONObject.NULL);
            else
                regServiceParams.put(t.a(89510), senderRefNumber);
            // Because subscribe is a Boolean object, this resolves to put(String, Object), so a
            // null value drops the key rather than throwing.
            regServiceParams.put(t.a(89511), subscribe);
            regServiceParams.put(t.a(89512), utilityId);
            regServiceParams.put(t.a(89513), Helper.legalEntity.getLegalEntityInfo().getCompanyIdentityNumber());
            params.put(t.a(89514), regServiceParams);

            CorporateMobileService service = new CorporateMobileService();
            Promise promise = service.getPromise();
            service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    new String[]{t.a(89515), params.toString()});

            // The done path shows the success dialog only while a view is attached.
            promise.done(result -> { if (isViewAttached()) Objects.requireNonNull(getView()).showSuccessDialog(); }).fail(result -> {
                dismissLoader();
                // The leading character is stripped first, so a prefix in front of the body does
                // not stop the success marker from matching.
                String x = removeUtf8BomIfExists(result.toString());
                // the service may report success through the fail path
                if (x.equals(t.a(89502))) {
                    if (isViewAttached()) {
                        getView().showSuccessDialog();
                    }
                } else {
                    dismissLoader();
                    try {
                        // Any other rejection must be a JSON object with a message field; anything
                        // else only prints a stack trace.
                        JSONObject exception = new JSONObject(result.toString());
                        if (isViewAttached()) {
                            Helper.showErrorDialog((FragmentActivity) context, exception.getString(t.a(89503)));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

            }).always((state, result, rejection) -> dismissLoader());

        } catch (JSONException ignored) {
        }
    }

    /**
     * All calls to the view's loader in this class go through here, so a detached view is never
     * touched.
     */
    private void dismissLoader() {
        if (isViewAttached()) {
            Objects.requireNonNull(getView()).dismissLoader();
        }
    }

    /**
     * Returns the input unchanged unless it starts with the looked-up prefix, in which case
     * exactly one leading character is removed; a null input throws NullPointerException.
     */
    private static String removeUtf8BomIfExists(String data) {
        if (data.startsWith(t.a(89504))) {
            return data.substring(1);
        }
        return data;
    }
}
