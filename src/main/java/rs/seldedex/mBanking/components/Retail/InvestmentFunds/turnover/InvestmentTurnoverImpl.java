/*
 * Presenter that loads investment turnover for the view. It builds a JSON request from the product
 * id, date range and type and runs RetailMobileService on the AsyncTask thread pool. It then
 * attaches jdeferred callbacks to the service's promise. On success the response array is turned
 * into InvestmentTurnover objects and handed to setData and showContent. On failure an error
 * message from the response is shown in a dialog, and in both cases the loader is dismissed. Every
 * view call is guarded by isViewAttached.
 */
package rs.seldedex.mBanking.components.Retail.InvestmentFunds.turnover;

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

import rs.seldedex.mBanking.components.Retail.InvestmentFunds.turnover.model.InvestmentTurnover;
import rs.seldedex.mBanking.mvp.MvpBasePresenter;
import rs.seldedex.mBanking.services.RetailMobileService;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class InvestmentTurnoverImpl extends MvpBasePresenter<InvestmentTurnoverView> implements InvestmentTurnoverPresenter {
    Context context;
    /**
     * Both lists are replaced on each successful response rather than accumulated across requests.
     */
    private ArrayList<HashMap<String,String>> responseData;
    private ArrayList<InvestmentTurnover> data;

    public InvestmentTurnoverImpl(Context context) {
        this.context = context;
    }

    @Override
    public void getInvestmentAccountTurnover(String prodId, String dateFrom, String dateTo, String type) {
        // Request shape: a top-level object with a fixed key/value pair and the product id, plus a
        // nested object holding dateFrom, dateTo and type.
        JSONObject jsonObject = new JSONObject();
        JSONObject valueObject = new JSONObject();

        try {
            jsonObject.put(StringLookup.lookup(82926),StringLookup.lookup(82927));
            jsonObject.put(StringLookup.lookup(82928),prodId);

            valueObject.put(StringLookup.lookup(82929),dateFrom);
            valueObject.put(StringLookup.lookup(82930),dateTo);
            valueObject.put(StringLookup.lookup(82931),type);

            jsonObject.put(StringLookup.lookup(82932),valueObject);


            RetailMobileService mTransactionsHistoryService = new RetailMobileService();
            // The promise is taken from the service before the task is started on the thread pool
            // with the service name and the request JSON.
            Promise promise = mTransactionsHistoryService.getPromise();
            mTransactionsHistoryService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,new String[]{StringLookup.lookup(82933),jsonObject.toString()});

            promise.done(new DoneCallback() {
                @Override
                public void onDone(Object response) {
                    JSONArray jsonTracks = null;

                    try {
                        // The response is read as an array of rows, each row a JSONArray; each row
                        // is mapped to a column-name map through the grid definitions and system
                        // parameters, then wrapped in an InvestmentTurnover.
                        jsonTracks = new JSONArray(response.toString());

                        responseData = new ArrayList<HashMap<String, String>>();
                        data = new ArrayList<>();
                        for (int i = 0; i < jsonTracks.length(); i++) {
                            JSONArray jsonTrack = jsonTracks.getJSONArray(i);
                            responseData.add(Helper.mapArrayWithGridDefinitions(StringLookup.lookup(36949), Helper.systemParameters, jsonTrack));
                        }
                        for(int j = 0; j < responseData.size(); j++){
                            data.add(new InvestmentTurnover(responseData.get(j)));
                        }
                        if(data != null) {
                            // Results are delivered only if a view is still attached; otherwise
                            // the parsed data stays in the fields.
                            if (isViewAttached()) {
                                getView().setData(data);
                                getView().showContent();
                            }
                        }
                    } catch (JSONException e) { }
                }
            }).fail(new FailCallback() {
                @Override
                public void onFail(Object response) {
                    JSONObject jsonObject = null;
                    try {
                        // A failure response is parsed as a JSON object and one string field is
                        // shown; the cast requires this presenter to be built with a
                        // FragmentActivity.
                        jsonObject = new JSONObject(response.toString());
                        if (isViewAttached()) {
                            Helper.showErrorDialog((FragmentActivity) context, jsonObject.getString(StringLookup.lookup(36941)));
                        }
                    } catch (JSONException e) { e.printStackTrace(); }
                }
            }).always(new AlwaysCallback() {
                @Override
                public void onAlways(Promise.State state, Object o, Object o2) {
                    // Runs after either done or fail, so the loader closes whatever the outcome.
                    dismissLoader();
                }
            });
        } catch (JSONException e) {

        }
    }

    /**
     * Routes to the view's dismissLoader only when a view is attached.
     */
    private void dismissLoader() {
        if (isViewAttached()) {
            getView().dismissLoader();
        }
    }

}
