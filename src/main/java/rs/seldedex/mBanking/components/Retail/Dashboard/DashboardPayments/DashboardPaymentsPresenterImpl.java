/*
 * Builds a JSON request from the filter and the two string lists, sends it on the thread pool
 * through RetailMobileService, and turns the JSON array response into PaymentsOverview objects for
 * the view. The request has top-level entries for a fixed value, the state list and the order-type
 * list, plus a nested payload object. The payload holds the formatted dates and the product and
 * amount bounds. Promise callbacks reach the view only while it is attached, and the always
 * callback hides the loader whatever the outcome.
 */
package rs.seldedex.mBanking.components.Retail.Dashboard.DashboardPayments;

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

import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsFilter;
import rs.seldedex.mBanking.components.Retail.Payments.PaymentsOverviewV4.model.PaymentsOverview;
import rs.seldedex.mBanking.mvp.MvpBasePresenter;
import rs.seldedex.mBanking.services.RetailMobileService;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class DashboardPaymentsPresenterImpl extends MvpBasePresenter<DashboardPaymentsView> implements DashboardPaymentsPresenter {

    @Override
    public void getOrderPreviewIBankingList(TransactionsFilter filter, List<String> states, List<String> orderTypes){
        JSONObject jsonRequest = new JSONObject();
        JSONObject jsonPayload = new JSONObject();

        try {
            jsonRequest.put(StringLookup.lookup(59806), StringLookup.lookup(59807));

            JSONArray jsonStateList = new JSONArray();
            // Copies entries in list order; an empty list yields an empty JSON array.
            for(int i=0; i < states.size(); i++){
                jsonStateList.put(states.get(i));
            }
            jsonRequest.put(StringLookup.lookup(59808), jsonStateList);

            SimpleDateFormat sdf = new SimpleDateFormat(StringLookup.lookup(59809));

            // Date entries are left out of the payload when unset, whereas product and amount
            // entries below are always present, as JSON null when unset.
            if (filter.getFromDate() != null) {
                jsonPayload.put(StringLookup.lookup(59810), sdf.format(filter.getFromDate()));
            } ;
            if (filter.getToDate() != null) {
                jsonPayload.put(StringLookup.lookup(59811), sdf.format(filter.getToDate()));
            }

            JSONArray jsonOrderTypesList = new JSONArray();
            for(int i=0; i < orderTypes.size(); i++){
                jsonOrderTypesList.put(orderTypes.get(i));
            }
            jsonRequest.put(StringLookup.lookup(59812), jsonOrderTypesList);

            if (filter.getProductId() != null) {
                jsonPayload.put(StringLookup.lookup(59813), filter.getProductId());
            } else {
                jsonPayload.put(StringLookup.lookup(59813), JSONObject.NULL);
            }

            if (filter.getFromAmount() != null) {
                jsonPayload.put(StringLookup.lookup(59814), filter.getFromAmount());
            } else {
                jsonPayload.put(StringLookup.lookup(59814), JSONObject.NULL);
            }

            if (filter.getToAmount() != null) {
                jsonPayload.put(StringLookup.lookup(59815), filter.getToAmount());
            } else {
                jsonPayload.put(StringLookup.lookup(59815), JSONObject.NULL);
            }

            // The payload is nested under its own key rather than merged into the top-level
            // request.
            jsonRequest.put(StringLookup.lookup(59816), jsonPayload);

            RetailMobileService mobileService = new RetailMobileService();
            // jdeferred still runs done, fail and always callbacks added after the promise
            // settles, so attaching them after executeOnExecutor does not lose the result.
            Promise deferred = mobileService.getPromise();

            mobileService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.lookup(59817), jsonRequest.toString());

            deferred.done(new DoneCallback() {
                @Override
                public void onDone(Object result) {
                    try {
                        // The result's string form must parse as a JSON array of arrays; a
                        // JSONException here ends the callback without notifying the view.
                        JSONArray jsonObject = new JSONArray(result.toString());

                        List<HashMap> abstractVOs = new ArrayList<>();

                        for (int i = 0; i < jsonObject.length(); i++) {
                            // Each inner array becomes a HashMap keyed by the looked-up grid
                            // definition together with the shared system parameters.
                            HashMap abstractVO = Helper.mapArrayWithGridDefinitions(StringLookup.lookup(3048), Helper.systemParameters, jsonObject.getJSONArray(i));
                            abstractVOs.add(abstractVO);
                        }

                        ArrayList<PaymentsOverview> paymentsOverview = new ArrayList<>();

                        for (int i = 0; i < abstractVOs.size(); i++) {
                            // Each map becomes one PaymentsOverview, keeping the response's order.
                            paymentsOverview.add(new PaymentsOverview(abstractVOs.get(i)));
                        }

                        // Skips delivery if the view detached while the request was running.
                        if (isViewAttached()) {
                            getView().onGetOrderPreviewIBankingListSuccess(paymentsOverview);
                        }

                    } catch (JSONException e) {

                    }
                }
            }).fail(new FailCallback() {
                // On failure the loader is hidden here and again by the always callback; the
                // second GONE changes nothing.
                @Override
                public void onFail(Object error) {
                    if (isViewAttached())
                        getView().dismissLoader();
                }
            }).always(new AlwaysCallback() {
                // Runs after either done or fail, so the loader is also hidden after a successful
                // load.
                @Override
                public void onAlways(Promise.State state, Object resolved, Object rejected) {
                    if (isViewAttached())
                        getView().dismissLoader();
                }
            });

        } catch (Exception e) {
        }
    }

}
