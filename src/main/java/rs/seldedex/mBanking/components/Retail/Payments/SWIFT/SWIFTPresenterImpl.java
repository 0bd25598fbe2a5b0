/*
 * Runs the SWIFT screen's three server calls and forwards their results to the attached view. The
 * list and document calls use request objects with listener callbacks, wrapped in showLoader and
 * dismissLoader. The authorized-accounts call runs a RetailMobileService task on the thread pool
 * and reads its outcome from a jdeferred promise, without using the loader. Every view call is
 * guarded by isViewAttached, so results that arrive after the view detaches are dropped.
 */
package rs.seldedex.mBanking.components.Retail.Payments.SWIFT;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jdeferred.AlwaysCallback;
import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.api.domain.SwiftByReference;
import rs.seldedex.mBanking.api.domain.SwiftList;
import rs.seldedex.mBanking.api.method.retail.GetSwiftByReference;
import rs.seldedex.mBanking.api.method.retail.GetSwiftList;
import rs.seldedex.mBanking.mvp.MvpBasePresenter;
import rs.seldedex.mBanking.services.RetailMobileService;
import rs.seldedex.mBanking.util.Helper;

import strings.StringLookup;

public class SWIFTPresenterImpl
extends MvpBasePresenter<SWIFTView>
        implements SWIFTPresenter {

    @Override
    public void getSwiftList(String dateFrom, String dateTo, String amountFrom, String amountTo, String accountNumber) {
        // The loader is shown before enqueueing, and both listener paths close it before calling
        // the view, which may then open an error dialog.
        showLoader();
        GetSwiftList request = new GetSwiftList(dateFrom, dateTo, amountFrom, amountTo, accountNumber);
        request.enqueue(new GetSwiftList.Listener() {
            @Override
            public void onResponse(List<SwiftList> data) {
                dismissLoader();
                // The view can detach while the request is in flight.
                if (isViewAttached()) {
                    getView().onGetSwiftListSuccess(data);
                }
            }

            @Override
            public void onFailure(String error) {
                dismissLoader();
                if (isViewAttached()) {
                    getView().onGetSwiftListFailure(error);
                }
            }
        });
    }

    @Override
    public void getSwiftByReference(String reference) {
        // Same loader and attach handling as getSwiftList.
        showLoader();
        GetSwiftByReference request = new GetSwiftByReference(reference);
        request.enqueue(new GetSwiftByReference.Listener() {
            @Override
            public void onResponse(List<SwiftByReference> data) {
                dismissLoader();
                if (isViewAttached()) {
                    getView().onGetSwiftByReferenceSuccess(data);
                }
            }

            @Override
            public void onFailure(String error) {
                dismissLoader();
                if (isViewAttached()) {
                    getView().onGetSwiftByReferenceFailure(error);
                }
            }
        });
    }

    @Override
    public void getAuthorizedAccountsForOrderPreview() {
        // The request body is one fixed key and value pair, sent as a JSON string.
        JSONObject antiforgeryTokenJSonObject = new JSONObject();
        try {
            antiforgeryTokenJSonObject.put(
                    StringLookup.get(13229),
                    StringLookup.get(13230));
            RetailMobileService service = new RetailMobileService();

            // The promise is obtained before execution starts; jdeferred still runs done and fail
            // callbacks attached after it has settled.
            Promise promise = service.getPromise();
            // The thread pool executor lets this task run alongside other AsyncTasks instead of
            // queueing on the serial default executor.
            service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                    StringLookup.get(13231),
                    antiforgeryTokenJSonObject.toString());
            promise.done(new DoneCallback() {
                @Override
                public void onDone(Object result) {
                    // A JSONException while parsing is swallowed, so the view gets neither
                    // callback and its options menu stays off.
                    try {
                        JSONArray responseArray = new JSONArray(result.toString());

                        List<HashMap<String, String>> responseList = new ArrayList<>();

                        // Each element must itself be an array; rows are mapped by a fixed grid
                        // name.
                        for (int i = 0; i < responseArray.length(); i++) {
                            JSONArray responseRow = responseArray.getJSONArray(i);
                            HashMap<String, String> response = Helper.mapArrayWithGridDefinitions(
                                    StringLookup.get(5185),
                                    Helper.systemParameters,
                                    responseRow);
                            responseList.add(response);
                        }

                        ArrayList<HashMap<String, String>> data = new ArrayList<>();

                        // A synthetic all-accounts row, with a localized label and a fixed value,
                        // is placed at index 0, so server accounts start at index 1.
                        HashMap<String, String> allAccounts = new HashMap<>();
                        allAccounts.put(StringLookup.get(5186), ResourceManager.getString(ResourceConstants.PAYMENT_OVERVIEW, StringLookup.get(5187)));
                        allAccounts.put(StringLookup.get(5188), StringLookup.get(5189));

                        data.add(allAccounts);

                        for (int i = 0; i < responseList.size(); i++) {
                            data.add(responseList.get(i));
                        }

                        // The size check always passes because of the added row; in practice only
                        // the attach check can stop the callback.
                        if (data.size() > 0 && isViewAttached()) {
                            getView().onGetAuthorizedAccountsForOrderPreviewSuccess(data);
                        }
                    } catch (JSONException e) { }
                }
            }).fail(new FailCallback() {
                @Override
                public void onFail(Object result) {
                    try {
                        // The failure payload must be a JSON object with the message under a fixed
                        // key; otherwise the error is only logged and the view hears nothing.
                        JSONObject errorPayload = new JSONObject(result.toString());
                        if (isViewAttached()) {
                            getView().onGetAuthorizedAccountsForOrderPreviewFailure(
                                    errorPayload.getString(StringLookup.get(5216)));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }).always(new AlwaysCallback() {
                @Override
                public void onAlways(Promise.State state, Object resolved, Object rejected) { }
            });
        } catch (JSONException e) { }
    }

    /**
     * Both loader helpers do nothing while no view is attached.
     */
    private void showLoader() {
        if (isViewAttached()) {
            getView().showLoader();
        }
    }

    private void dismissLoader() {
        if (isViewAttached()) {
            getView().dismissLoader();
        }
    }
}
