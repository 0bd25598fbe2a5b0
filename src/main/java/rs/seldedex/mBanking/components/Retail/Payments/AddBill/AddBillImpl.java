/*
 * Presenter logic for adding a bill. Each call builds a JSON parameter object, starts a new
 * RetailMobileService on the shared AsyncTask thread pool, and attaches callbacks to the promise
 * that service exposes. Replies go to the attached AddBillView. A JSON array reply becomes
 * TreasuryData items, and a subscription reply containing a looked-up marker opens a success
 * dialog. Failures are read as JSON objects whose message field feeds an error dialog. Both calls
 * share the constructor's Context.
 */
package rs.seldedex.mBanking.components.Retail.Payments.AddBill;

import android.content.Context;
import android.os.AsyncTask;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.concurrent.Executor;

import org.jdeferred.AlwaysCallback;
import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.models.TreasuryData;
import rs.seldedex.mBanking.mvp.MvpBasePresenter;
import rs.seldedex.mBanking.services.RetailMobileService;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class AddBillImpl extends MvpBasePresenter<AddBillView> implements AddBillPresenter {

    /**
     * Used in both calls as the host for error dialogs; it is cast to FragmentActivity there, so
     * any other kind of Context throws ClassCastException when a failure is reported.
     */
    private Context context;

    public AddBillImpl(Context context) {
        this.context = context;
    }

    @Override
    public void getListOfAvailableUtilities(String session, String retailCustomerId, Boolean refreshSubscribedOnly) {
        RetailMobileService retailMobileService = new RetailMobileService();
        // The promise is taken before the task starts and callbacks are attached afterwards;
        // jdeferred runs callbacks added after the promise settles immediately, so an early result
        // is still delivered.
        Promise mPromise = retailMobileService.getPromise();
        JSONObject params = new JSONObject();
        try {
            // The key is written with JSON null rather than left out, so it still appears in the
            // serialized body.
            params.put(StringLookup.get(40778), JSONObject.NULL);
            // THREAD_POOL_EXECUTOR lets this request run alongside other AsyncTasks instead of
            // queuing behind them on the default serial executor.
            Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
            retailMobileService.executeOnExecutor(executor, retailCustomerId, params.toString());

            mPromise.done(new DoneCallback() {
                @Override
                public void onDone(Object result) {
                    try {
                        // A reply that is not a JSON array throws JSONException here and falls
                        // through to the empty-list branch below.
                        JSONArray jsonArray = new JSONArray(result.toString());
                        Gson gson = new Gson();
                        ArrayList<TreasuryData> treasuryDataList = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each element is re-serialized and mapped by Gson, so an array of
                            // three objects yields three TreasuryData items in the same order.
                            TreasuryData auxData = gson.fromJson(jsonArray.get(i).toString(), TreasuryData.class);
                            treasuryDataList.add(auxData);
                        }
                        // The view may have been detached while the request ran, so every update
                        // is guarded.
                        if (isViewAttached()) {
                            getView().setData(treasuryDataList);
                            getView().showContent();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // A malformed reply is still rendered, as an empty list, instead of
                        // leaving the view without content.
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
                        // If the failure reply is not a JSON object or lacks the message field,
                        // the exception is only printed and no dialog appears.
                        JSONObject jsonError = new JSONObject(result.toString());

                        if (isViewAttached()) {
                            Helper.showErrorDialog((FragmentActivity) context, jsonError.getString(StringLookup.get(7276)));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException ignored) {
        }
    }

    @Override
    public void getSubscribeRetailCustomerToUtility(String session, String retailCustomerId, String accountNumber) {
        RetailMobileService retailMobileService = new RetailMobileService();
        Promise mPromise = retailMobileService.getPromise();
        JSONObject params = new JSONObject();
        try {
            // The body carries session, customer id, account number, a constant 1 and an explicit
            // JSON null, each under a looked-up key.
            params.put(StringLookup.get(40779), session);
            params.put(StringLookup.get(40780), retailCustomerId);
            params.put(StringLookup.get(40781), accountNumber);
            params.put(StringLookup.get(40782), 1);
            params.put(StringLookup.get(40783), JSONObject.NULL);
            Executor executor = AsyncTask.THREAD_POOL_EXECUTOR;
            retailMobileService.executeOnExecutor(executor, StringLookup.get(40784), params.toString());

            mPromise.done(new DoneCallback() {
                @Override
                public void onDone(Object result) {
                    // Success is detected by a substring search of the raw reply, not by parsing
                    // it; without the marker nothing is shown, though the always callback still
                    // dismisses the loader.
                    if (result.toString().contains(StringLookup.get(7406)) && isViewAttached()) {
                        getView().showSuccessDialog();
                    }
                }
            }).fail(new FailCallback() {
                @Override
                public void onFail(Object result) {
                    try {
                        JSONObject jsonError = new JSONObject(result.toString());

                        if (isViewAttached()) {
                            Helper.showErrorDialog((FragmentActivity) context, jsonError.getString(StringLookup.get(7402)));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }).always(new AlwaysCallback() {
                // Runs after either outcome, so the loader is dismissed whether the subscription
                // succeeded or failed.
                @Override
                public void onAlways(Promise.State state, Object resolved, Object rejected) {
                    dismissLoader();
                }
            });
        } catch (JSONException ignored) {
        }
    }

    /**
     * Guarded because the always callback can fire after the view has been detached.
     */
    private void dismissLoader() {
        if (isViewAttached()) {
            getView().dismissLoader();
        }
    }
}
