/*
 * Runs the SWIFT screen's three requests and turns their outcomes into SWIFTView callbacks. The
 * list and reference requests are enqueued API calls wrapped in the view's loader, which is
 * dismissed before either outcome is forwarded. The accounts request runs CorporateMobileService
 * on the thread pool without a loader and builds its row maps from the raw JSON. The class keeps
 * no fields, so each request reports on its own.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.SWIFT;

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
import rs.seldedex.mBanking.api.method.corporate.GetSwiftByReference;
import rs.seldedex.mBanking.api.method.corporate.GetSwiftList;
import rs.seldedex.mBanking.mvp.MvpBasePresenter;
import rs.seldedex.mBanking.services.CorporateMobileService;
import rs.seldedex.mBanking.util.Helper;

import stringpool.StringLookup;

/**
 * Results arriving after the view detaches are dropped for the list and reference requests. The
 * accounts request applies the same check.
 */
public class SWIFTPresenterImpl extends MvpBasePresenter<SWIFTView> implements SWIFTPresenter {

    @Override
    public void getSwiftList(String dateFrom, String dateTo, String amountFrom, String amountTo, String accountNumber) {
        showLoader();
        new GetSwiftList(dateFrom, dateTo, amountFrom, amountTo, accountNumber).enqueue(new GetSwiftList.Listener() {
            @Override
            public void onResponse(List<SwiftList> data) {
                // The loader is dismissed before the result is forwarded, so it is gone before the
                // view shows any dialog. Both helpers check attachment themselves.
                dismissLoader();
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
    public void getSwiftByReference(String paymentReference) {
        showLoader();
        new GetSwiftByReference(paymentReference).enqueue(new GetSwiftByReference.Listener() {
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
        try {
            JSONObject request = new JSONObject();
            // The request body is a JSON object with a single key and value from the lookup table.
            request.put(StringLookup.lookup(21886), StringLookup.lookup(21887));
            CorporateMobileService service = new CorporateMobileService();
            Promise promise = service.getPromise();
            // The service runs on the shared thread pool with an operation name and the body. The
            // promise callbacks are attached after it starts.
            service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.lookup(21888), request.toString());
            promise.done(new DoneCallback() {
                @Override
                public void onDone(Object o) {
                    String NOTHING_TEXT = StringLookup.lookup(19945);
                    try {
                        // The response must be a JSON array of arrays, and each inner array
                        // becomes one row map. Malformed JSON ends in the empty catch, so the view
                        // gets neither callback and its filter menu never appears.
                        JSONArray responseArray = new JSONArray(o.toString());
                        ArrayList<HashMap<String, String>> dataArray;
                        ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();

                        dataArray = new ArrayList<HashMap<String, String>>();
                        for (int i = 0; i < responseArray.length(); i++) {
                            HashMap<String, String> tempData = Helper
                                    .mapArrayWithGridDefinitions(StringLookup.lookup(19946), Helper.systemParameters,
                                            responseArray.getJSONArray(i));
                            dataArray.add(tempData);
                        }

                        // A notice row is placed at index 0, ahead of the accounts in response
                        // order. For example, three accounts give four entries, and account i sits
                        // at index i+1.
                        HashMap<String, String> notice = new HashMap<>();
                        notice.put(StringLookup.lookup(19947), ResourceManager.getString(ResourceConstants.PAYMENT_OVERVIEW,
                                StringLookup.lookup(19948)));
                        notice.put(StringLookup.lookup(19949), NOTHING_TEXT);
                        notice.put(StringLookup.lookup(19950), NOTHING_TEXT);

                        data.add(notice);
                        data.addAll(dataArray);

                        // data holds at least the notice row here, so only attachment decides
                        // whether the view is called.
                        if (data.size() > 0 && isViewAttached()) {
                            getView().onGetAuthorizedAccountsForOrderPreviewSuccess(data);
                        }
                    } catch (JSONException e) {
                    }
                }
            }).fail(new FailCallback() {
                @Override
                public void onFail(Object o) {
                    try {
                        // The failure payload is read as a JSON object and one of its fields
                        // becomes the message. A non-JSON payload is only printed, and the view is
                        // not told.
                        JSONObject object = new JSONObject(o.toString());
                        if (isViewAttached()) {
                            getView().onGetAuthorizedAccountsForOrderPreviewFailure(object.getString(StringLookup.lookup(19936)));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }).always(new AlwaysCallback() {
                @Override
                public void onAlways(Promise.State state, Object o, Object o2) {
                }
            });
        } catch (JSONException e) {
        }
    }

    /**
     * Both loader helpers do nothing when the view is detached, so late responses cannot touch a
     * destroyed screen.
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
