/*
 * Builds a filtered order-list request from a TransactionsFilter and a list of token entries,
 * sends it through RetailMobileService on the shared thread pool, and turns the JSON reply into
 * PaymentsOverview rows for the attached KuikTransactionsView. The pending and history methods
 * follow the same sequence and differ only in their lookup keys, grid definition and success
 * callback. Each call shows the loader first, and the promise's always callback hides it after
 * either outcome. Every view access is guarded by isViewAttached, because replies arrive
 * asynchronously and the view may be gone by then.
 */
package rs.seldedex.mBanking.components.Retail.Kuik.KuikTransactions;

import android.content.Context;
import android.os.AsyncTask;

import androidx.fragment.app.FragmentActivity;

import java.text.SimpleDateFormat;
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
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsFilter;
import rs.seldedex.mBanking.components.Retail.Payments.PaymentsOverviewV4.model.PaymentsOverview;
import rs.seldedex.mBanking.mvp.MvpBasePresenter;
import rs.seldedex.mBanking.services.RetailMobileService;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class KuikTransactionsPresenterImpl extends MvpBasePresenter<KuikTransactionsView> implements KuikTransactionsPresenter {

    /**
     * Used only for error dialogs, where it is cast to FragmentActivity, so the constructor must
     * be given a FragmentActivity or those casts throw ClassCastException.
     */
    private Context context;

    public KuikTransactionsPresenterImpl(Context context) {
        this.context = context;
    }

    @Override
    public void getOrderPreviewIBankingListPending(TransactionsFilter transactionsFilter, List<String> tokenEntries) {
        // Shown before the request is built; on the normal path only the always callback below
        // hides it again.
        showLoader();
        // jsonObject is the outer request body; jsonObject1 gathers the filter criteria and is
        // nested into the body under its own key just before sending.
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject.put(StringLookup.get(100431), StringLookup.get(100432));
            JSONArray jsonArray = new JSONArray();
            // Token entries are copied in order, so an empty list sends an empty array; a null
            // list throws NullPointerException, which the outer catch absorbs without sending
            // anything.
            for (int i = 0; i < tokenEntries.size(); i++) {
                jsonArray.put(tokenEntries.get(i));
            }
            jsonObject.put(StringLookup.get(100433), jsonArray);
            SimpleDateFormat sdf = new SimpleDateFormat(StringLookup.get(100434));
            // Dates are added only when set, so an unset date is absent from the criteria, whereas
            // the product and amount keys below are always present and carry JSONObject.NULL when
            // unset.
            if (transactionsFilter.getFromDate() != null) {
                jsonObject1.put(StringLookup.get(100435), sdf.format(transactionsFilter.getFromDate()));
            }
            if (transactionsFilter.getToDate() != null) {
                jsonObject1.put(StringLookup.get(100436), sdf.format(transactionsFilter.getToDate()));
            }

            JSONArray jsonArray1 = new JSONArray();
            jsonArray1.put(StringLookup.get(100437));

            if (transactionsFilter.getTransactionType() != 0) {
                jsonObject.put(StringLookup.get(100438), jsonArray1);
            } else {
                jsonObject.put(StringLookup.get(100438), jsonArray1);
            }

            // JSONObject.NULL keeps the key present with a JSON null value; a plain Java null
            // passed to put would remove the key instead.
            if (transactionsFilter.getProductId() != null) {
                jsonObject1.put(StringLookup.get(100439), transactionsFilter.getProductId());
            } else {
                jsonObject1.put(StringLookup.get(100439), JSONObject.NULL);
            }

            if (transactionsFilter.getFromAmount() != null) {
                jsonObject1.put(StringLookup.get(100440), transactionsFilter.getFromAmount());
            } else {
                jsonObject1.put(StringLookup.get(100440), JSONObject.NULL);
            }

            if (transactionsFilter.getToAmount() != null) {
                jsonObject1.put(StringLookup.get(100441), transactionsFilter.getToAmount());
            } else {
                jsonObject1.put(StringLookup.get(100441), JSONObject.NULL);
            }

            jsonObject.put(StringLookup.get(100442), jsonObject1);

            // A new service task per call, because an AsyncTask can be executed only once.
            RetailMobileService retailMobileService = new RetailMobileService();
            Promise promise = retailMobileService.getPromise();
            retailMobileService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.get(100443), jsonObject.toString());
            // Callbacks are attached after execution starts; a jdeferred promise that has already
            // resolved still runs callbacks added later, so none are missed.
            promise.done(new DoneCallback() {
                @Override
                public void onDone(Object o) {
                    try {
                        // The reply must be a JSON array of arrays: each inner array is mapped to
                        // one row through the grid definition, so a reply of two inner arrays
                        // gives two PaymentsOverview items and an empty array gives an empty list.
                        JSONArray jsonArray = new JSONArray(o.toString());
                        List response = new ArrayList<>();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            response.add(Helper.mapArrayWithGridDefinitions(StringLookup.get(9330), Helper.systemParameters, jsonArray.getJSONArray(i)));
                        }

                        List<PaymentsOverview> paymentsOverviews = new ArrayList<>();
                        for (int i = 0; i < response.size(); i++) {
                            // Relies on each mapped row being a HashMap; any other type throws
                            // ClassCastException, which the JSONException catch below does not
                            // handle.
                            paymentsOverviews.add(new PaymentsOverview((HashMap) response.get(i)));
                        }

                        if (isViewAttached()) {
                            getView().onGetOrderPreviewIBankingListPendingSuccess(paymentsOverviews);
                            getView().showContent();
                        }

                    } catch (JSONException e) {
                        // A malformed reply still restores the content view and then shows the
                        // generic error text instead of a server message.
                        e.printStackTrace();
                        if (isViewAttached()) {
                            getView().showContent();
                            Helper.showErrorDialog((FragmentActivity) context, ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.GENERIC_ERROR));
                        }
                    }
                }
            }).fail(new FailCallback() {
                @Override
                public void onFail(Object o) {
                    JSONObject jsonObject = null;
                    try {
                        // The failure payload is parsed as a JSON object and its message field is
                        // shown; if the payload is not JSON or lacks that field, only the stack
                        // trace is printed and no dialog appears.
                        jsonObject = new JSONObject(o.toString());
                        if (isViewAttached()) {
                            Helper.showErrorDialog((FragmentActivity) context, jsonObject.getString(StringLookup.get(9327)));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }).always(new AlwaysCallback() {
                @Override
                public void onAlways(Promise.State state, Object o, Object o2) {
                    // Runs after both done and fail, so the loader is hidden whatever the outcome.
                    dismissLoader();
                }
            });

        } catch (Exception e) {

        }
    }

    @Override
    public void getOrderPreviewIBankingListHistory(TransactionsFilter transactionsFilter, List<String> tokenEntries) {
        showLoader();
        JSONObject jsonObject = new JSONObject();
        // Criteria object that is nested into the body under its own key before sending, exactly
        // as in the pending request.
        JSONObject jsonObject1 = new JSONObject();
        try {
            jsonObject.put(StringLookup.get(100418), StringLookup.get(100419));
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < tokenEntries.size(); i++) {
                jsonArray.put(tokenEntries.get(i));
            }
            jsonObject.put(StringLookup.get(100420), jsonArray);
            // As in the pending request, unset dates are left out, while product and amount keys
            // are always sent, with JSONObject.NULL when unset.
            SimpleDateFormat sdf = new SimpleDateFormat(StringLookup.get(100421));
            if (transactionsFilter.getFromDate() != null) {
                jsonObject1.put(StringLookup.get(100422), sdf.format(transactionsFilter.getFromDate()));
            }
            if (transactionsFilter.getToDate() != null) {
                jsonObject1.put(StringLookup.get(100423), sdf.format(transactionsFilter.getToDate()));
            }

            JSONArray jsonArray1 = new JSONArray();
            jsonArray1.put(StringLookup.get(100424));

            if (transactionsFilter.getTransactionType() != 0) {
                jsonObject.put(StringLookup.get(100425), jsonArray1);
            } else {
                jsonObject.put(StringLookup.get(100425), jsonArray1);
            }

            if (transactionsFilter.getProductId() != null) {
                jsonObject1.put(StringLookup.get(100426), transactionsFilter.getProductId());
            } else {
                jsonObject1.put(StringLookup.get(100426), JSONObject.NULL);
            }

            if (transactionsFilter.getFromAmount() != null) {
                jsonObject1.put(StringLookup.get(100427), transactionsFilter.getFromAmount());
            } else {
                jsonObject1.put(StringLookup.get(100427), JSONObject.NULL);
            }

            if (transactionsFilter.getToAmount() != null) {
                jsonObject1.put(StringLookup.get(100428), transactionsFilter.getToAmount());
            } else {
                jsonObject1.put(StringLookup.get(100428), JSONObject.NULL);
            }

            jsonObject.put(StringLookup.get(100429), jsonObject1);

            RetailMobileService retailMobileService = new RetailMobileService();
            Promise promise = retailMobileService.getPromise();
            // The serialized body is passed as the second task parameter, after the lookup string
            // that selects the call.
            retailMobileService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.get(100430), jsonObject.toString());
            promise.done(new DoneCallback() {
                @Override
                public void onDone(Object o) {
                    try {
                        JSONArray jsonArray = new JSONArray(o.toString());
                        List response = new ArrayList<>();

                        for (int i = 0; i < jsonArray.length(); i++) {
                            // A different grid definition from the pending list, so
                            // column-to-field mapping can differ between the two replies.
                            response.add(Helper.mapArrayWithGridDefinitions(StringLookup.get(9399), Helper.systemParameters, jsonArray.getJSONArray(i)));
                        }

                        List<PaymentsOverview> paymentsOverviews = new ArrayList<>();
                        for (int i = 0; i < response.size(); i++) {
                            paymentsOverviews.add(new PaymentsOverview((HashMap) response.get(i)));
                        }

                        if (isViewAttached()) {
                            // The success callback comes before showContent, so the list is filled
                            // before the content state becomes visible.
                            getView().onGetOrderPreviewIBankingListHistorySuccess(paymentsOverviews);
                            getView().showContent();
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (isViewAttached()) {
                            getView().showContent();
                            Helper.showErrorDialog((FragmentActivity) context, ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.GENERIC_ERROR));
                        }
                    }

                }
            }).fail(new FailCallback() {
                @Override
                public void onFail(Object o) {
                    JSONObject jsonObject = null;
                    try {
                        jsonObject = new JSONObject(o.toString());
                        if (isViewAttached()) {
                            // The server message is read from this method's own error key; a
                            // payload that cannot be parsed shows no dialog.
                            Helper.showErrorDialog((FragmentActivity) context, jsonObject.getString(StringLookup.get(9390)));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            }).always(new AlwaysCallback() {
                @Override
                public void onAlways(Promise.State state, Object o, Object o2) {
                    dismissLoader();
                }
            });

        } catch (Exception e) {

        }
    }

    /**
     * Both loader helpers check attachment, so a reply that arrives after the view detaches does
     * nothing visible.
     */
    private void showLoader() {
        if (isViewAttached())
            getView().showLoader();
    }

    private void dismissLoader() {
        if (isViewAttached())
            getView().dismissLoader();
    }
}
