/*
 * Builds a JSON request for payment orders from the filter, states and order types, then runs it
 * on a background CorporateMobileService task. The returned rows are turned into PaymentsOverview
 * objects for the view. Results arrive through promise callbacks: success converts and delivers
 * the list, while failure and completion both hide the loader. Each callback acts only when a view
 * is still attached.
 */
package rs.seldedex.mBanking.components.Corporate.Dashboard.DashboardPayments;

import android.os.AsyncTask;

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

import rs.seldedex.mBanking.components.Corporate.Payments.PaymentsOverviewV4.model.PaymentsOverview;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsFilter;
import rs.seldedex.mBanking.mvp.MvpBasePresenter;
import rs.seldedex.mBanking.services.CorporateMobileService;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class DashboardPaymentsPresenterImpl extends MvpBasePresenter<DashboardPaymentsView> implements DashboardPaymentsPresenter {

    @Override
    public void getOrderPreviewIBankingList(TransactionsFilter mFilter, List<String> states, List<String> orderTypes) {
        JSONObject serviceParams = new JSONObject();
        // serviceParams holds the fixed pair, the states and order types arrays, and
        // serviceCriteria nested under its own key. serviceCriteria holds the date, product and
        // amount filters.
        JSONObject serviceCriteria = new JSONObject();
        try {
            serviceParams.put(StringLookup.get(4756), StringLookup.get(4757));
            JSONArray orderStates = new JSONArray();
            for (int i = 0; i < states.size(); i++) {
                orderStates.put(states.get(i));
            }
            serviceParams.put(StringLookup.get(4758), orderStates);

            final SimpleDateFormat sdf = new SimpleDateFormat(StringLookup.get(4759));

            // Dates are formatted with the looked-up pattern and sent only when set, so a missing
            // date leaves its key out entirely.
            if (mFilter.getFromDate() != null) {
                String fromDateStr = sdf.format(mFilter.getFromDate());
                serviceCriteria.put(StringLookup.get(4760), fromDateStr);
            }
            if (mFilter.getToDate() != null) {
                String toDateStr = sdf.format(mFilter.getToDate());
                serviceCriteria.put(StringLookup.get(4761), toDateStr);

            }

            JSONArray jsonOrderTypes = new JSONArray();
            for (int i = 0; i < orderTypes.size(); i++) {
                jsonOrderTypes.put(orderTypes.get(i));
            }
            serviceParams.put(StringLookup.get(4762), jsonOrderTypes);

            // Unlike the dates, the product and amount keys are always sent. They hold
            // JSONObject.NULL when the filter value is null, so the key appears with a JSON null.
            if (mFilter.getProductId() != null) {
                serviceCriteria.put(StringLookup.get(4763), mFilter.getProductId());
            } else {
                serviceCriteria.put(StringLookup.get(4763), JSONObject.NULL);
            }

            if (mFilter.getFromAmount() != null) {
                serviceCriteria.put(StringLookup.get(4764), mFilter.getFromAmount());
            } else {
                serviceCriteria.put(StringLookup.get(4764), JSONObject.NULL);
            }
            if (mFilter.getToAmount() != null) {
                serviceCriteria.put(StringLookup.get(4765), mFilter.getToAmount());
            } else {
                serviceCriteria.put(StringLookup.get(4765), JSONObject.NULL);
            }
            serviceParams.put(StringLookup.get(4766), serviceCriteria);

            CorporateMobileService getTransacitonListService = new CorporateMobileService();
            final Promise promise = getTransacitonListService.getPromise();
            // THREAD_POOL_EXECUTOR lets this task run alongside other AsyncTasks instead of
            // waiting in the default serial queue.
            getTransacitonListService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.get(4767), serviceParams.toString());

            promise.done(new DoneCallback() {
                @Override
                public void onDone(Object result) {
                    try {
                        // The result is parsed as a JSON array whose elements are themselves
                        // arrays, one per row. Each row is mapped to a string map using the
                        // looked-up grid definition and the shared system parameters, then wrapped
                        // in a PaymentsOverview. So three rows yield three overview objects in the
                        // same order.
                        JSONArray resultArray = new JSONArray(result.toString());
                        List<HashMap<String, String>> resultMap = new ArrayList<HashMap<String, String>>();
                        for (int i = 0; i < resultArray.length(); i++) {
                            resultMap.add(Helper.mapArrayWithGridDefinitions(StringLookup.get(2921), Helper.systemParameters, resultArray.getJSONArray(i)));
                        }

                        ArrayList<PaymentsOverview> paymentList = new ArrayList<>();
                        for (int i = 0; i < resultMap.size(); i++) {
                            paymentList.add(new PaymentsOverview(resultMap.get(i)));
                        }

                        // The view may have been detached while the request ran; in that case
                        // delivery is skipped and the list is dropped.
                        if (isViewAttached()) {
                            getView().onGetOrderPreviewIBankingListSuccess(paymentList);
                        }

                    } catch (JSONException e) {
                    }
                }
            }).fail(new FailCallback() {
                @Override
                public void onFail(Object rejection) {
                    // A failure hides the loader; the always callback below does so too, and
                    // setting GONE a second time has no further effect.
                    if (isViewAttached())
                    {
                        getView().dismissLoader();
                    }
                }
            }).always(new AlwaysCallback() {
                @Override
                public void onAlways(Promise.State state, Object resolved, Object rejected) {
                    // Runs after either outcome, so the loader is also hidden after a successful
                    // delivery.
                    if (isViewAttached())
                    {
                        getView().dismissLoader();
                    }
                }
            });
        } catch (Exception e) {
        }
    }
}
