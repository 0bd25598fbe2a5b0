/*
 * Presenter that loads the utility list and sends the subscription request for AddBillView. Each
 * method builds a JSON body, starts a new CorporateMobileService on the thread-pool executor, and
 * attaches done and fail callbacks to that service's promise. Results reach the view only while it
 * is attached. The subscription call treats either a "true" reply or one particular failure body
 * as success, and always asks the view to dismiss its loader.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.AddBill;

import android.content.Context;
import android.os.AsyncTask;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.jdeferred.AlwaysCallback;
import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.models.TreasuryData;
import rs.seldedex.mBanking.mvp.MvpBasePresenter;
import rs.seldedex.mBanking.services.CorporateMobileService;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

/**
 * An Implementation of AddBillPresenter
 *
 */
public class AddBillImpl extends MvpBasePresenter<AddBillView> implements AddBillPresenter {


    static {
        // Runs once when the class is loaded, before any lookup in this class is made.
        StringLookup.init(AddBillImpl.class, 1906);
    }

    /**
     * Used only to show error dialogs and cast to FragmentActivity there, so it must be one; the
     * component passes getActivity().
     */
    private Context context;

    public AddBillImpl(Context context) {
        super();
        this.context = context;
    }

    @Override
    public void getListOfAvailableUtilities(String Tag, String url, Boolean pullToRefresh) {
        try {
            JSONObject postDataParams = new JSONObject();
            // The request body holds a single entry whose value is JSON null.
            postDataParams.put(StringLookup.lookup(12352), JSONObject.NULL);

            // start executing async task
            CorporateMobileService corporateMobileService = new CorporateMobileService();
            // The promise is taken from the service before it runs, and the callbacks below are
            // attached to that same promise.
            Promise p = corporateMobileService.getPromise();
            corporateMobileService.
                    executeOnExecutor(
                            AsyncTask.THREAD_POOL_EXECUTOR,
                            url, postDataParams.toString());

            p.done(new DoneCallback() {
                @Override
                public void onDone(Object result) {

                    try {
                        // A success body must be a JSON array; each element is mapped to
                        // TreasuryData with Gson. A body that does not parse shows an empty
                        // list in the catch.
                        JSONArray resultJsonArray = new JSONArray(result.toString());
                        Gson gson = new Gson();

                        ArrayList<TreasuryData> treasuryList = new ArrayList<TreasuryData>();
                        for (int k = 0; k < resultJsonArray.length(); k++) {
                            // Each element's toString gives its JSON text, which Gson then reads.
                            Object json = resultJsonArray.get(k);
                            TreasuryData data = gson.fromJson(json.toString(), TreasuryData.class);
                            treasuryList.add(data);
                        }

                        // The view may have been detached while the request ran; if so, the parsed
                        // list is dropped.
                        if (isViewAttached()) {
                            getView().setData(treasuryList);
                            getView().showContent();
                        }

                    } catch (JSONException ex) {
                        ex.printStackTrace();
                        if (isViewAttached()) {
                            getView().setData(new ArrayList<TreasuryData>());
                            getView().showContent();
                        }
                    }
                }

            }).fail(new FailCallback() {
                @Override
                public void onFail(Object result) {
                    try {
                        // The failure body is expected to be a JSON object, and one looked-up
                        // field is shown as the error. A non-JSON body is only printed, and the
                        // user sees no message.
                        JSONObject json = new JSONObject(result.toString());
                        if (isViewAttached()) {
                            Helper.showErrorDialog((FragmentActivity) context, json.getString(StringLookup.lookup(27598)));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException ex) {
        }
    }

    @Override
    public void getSubscribeBusinessCustomerToUtility(String utilityId, String utilityInvoiceNumber, String
            utilityPassword) {
        String url = null;
        try {
            // The outer object holds a null-valued entry plus the nested contract. The contract
            // carries the three arguments and a fixed true flag.
            JSONObject unAuthRequest = new JSONObject();
            unAuthRequest.put(StringLookup.lookup(12353), JSONObject.NULL);

            JSONObject utilitySubscribeRequestContract = new JSONObject();
            utilitySubscribeRequestContract.put(StringLookup.lookup(12354), utilityId);
            utilitySubscribeRequestContract.put(StringLookup.lookup(12355), utilityInvoiceNumber);
            utilitySubscribeRequestContract.put(StringLookup.lookup(12356), utilityPassword);
            utilitySubscribeRequestContract.put(StringLookup.lookup(12357), true);
            unAuthRequest.put(StringLookup.lookup(12358), utilitySubscribeRequestContract);

            // start executing async task
            CorporateMobileService corporateMobileService = new CorporateMobileService();
            url = StringLookup.lookup(12359);
            Promise p = corporateMobileService.getPromise();
            corporateMobileService.
                    executeOnExecutor(
                            AsyncTask.THREAD_POOL_EXECUTOR,
                            url, unAuthRequest.toString());

            p.done(new DoneCallback() {
                @Override
                public void onDone(Object result) {
                    // Boolean.valueOf is true only for "true" in any letter case. A reply of
                    // "false", or a quoted "\"true\"", shows nothing.
                    Boolean output = Boolean.valueOf(result.toString());
                    if (output && isViewAttached()) {
                        getView().showSuccessDialog();
                    }
                }

            }).fail(new FailCallback() {
                @Override
                public void onFail(Object result) {
                    // The body has its leading marker removed before the comparison. If it equals
                    // the looked-up text, the failure is handled as a success.
                    if (removeUtf8BomIfExists(result.toString()).equals(StringLookup.lookup(27441))) {
                        if (isViewAttached()) {
                            getView().showSuccessDialog();
                        }
                    } else {
                        try {
                            // Parses the body as received, not the stripped copy used in the
                            // comparison above.
                            JSONObject json = new JSONObject(result.toString());
                            if (isViewAttached()) {
                                Helper.showErrorDialog((FragmentActivity) context, json.getString(StringLookup.lookup(27442)));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
            }).always(new AlwaysCallback() {
                @Override
                public void onAlways(Promise.State state, Object o, Object o2) {
                    // The always callback runs after either done or fail, so the loader is
                    // dismissed on both paths.
                    dismissLoader();
                }
            });

        } catch (JSONException ex) {
        }
    }

    private void dismissLoader() {
        // This guard lets the callbacks run safely after the fragment has gone.
        if (isViewAttached()) {
            getView().dismissLoader();
        }
    }

    public static final String UTF8_BOM = null;

    private static String removeUtf8BomIfExists(String s) {
        // substring(1) removes exactly one character, whatever the length of the matched prefix.
        if (s.startsWith(StringLookup.lookup(12351))) {
            s = s.substring(1);
        }
        return s;
    }
}
