/*
 * Fetches exchange rates for a grid from the server and turns them into CurrencyRetail objects for
 * the attached view. getExchangeList builds a JSON request and sends it through the logged-in or
 * the anonymous service, depending on Helper.LOGGED_IN, then shows loading. On success it maps
 * each response row through the grid definitions of the matching system parameters before calling
 * setData and showContent; on failure it passes a message from the error JSON to showError. Each
 * view call is guarded by isViewAttached, so results arriving after detachment are dropped.
 */
package rs.seldedex.mBanking.components.General.CurrencyExchangeComponent;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.models.CurrencyRetail;
import rs.seldedex.mBanking.mvp.MvpBasePresenter;
import rs.seldedex.mBanking.services.AnonymousRetailLoginService;
import rs.seldedex.mBanking.services.RetailMobileService;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class CurrencyExchangePresenterImpl extends MvpBasePresenter<CurrencyExchangeView> implements CurrencyExchangePresenter {
    /**
     * Both lists are replaced on each successful response: data holds the row maps, and currencies
     * the objects built from them.
     */
    private List<HashMap<String, String>> data;
    private List<CurrencyRetail> currencies;

    @Override
    public void getExchangeList(final String gridName, final Boolean pullToRefresh) {
        JSONObject postParams = new JSONObject();
        JSONObject header = new JSONObject();
        try {
            header.put(StringLookup.get(80296), Helper.getServerTime());
            header.put(StringLookup.get(80297), JSONObject.NULL);
            header.put(StringLookup.get(80298), JSONObject.NULL);
            postParams.put(StringLookup.get(80299), header);
            postParams.put(StringLookup.get(80300), gridName);
            postParams.put(StringLookup.get(80301), StringLookup.get(80302));
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        String serviceMethod = StringLookup.get(80303);
        Promise call;
        if(Helper.LOGGED_IN) {
            RetailMobileService retailMobileService = new RetailMobileService();
            // Both services run on the shared thread pool; only the service class depends on the
            // login state.
            call = retailMobileService.getPromise();
            retailMobileService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, serviceMethod, postParams.toString());
        } else {
            AnonymousRetailLoginService retailMobileService = new AnonymousRetailLoginService();
            call = retailMobileService.getPromise();
            retailMobileService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, serviceMethod, postParams.toString());
        }

        if (isViewAttached()) {
            getView().showLoading(pullToRefresh);
        }

        call.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                try {
                    JSONArray jsonResponse;
                    JSONObject mappingJSON;

                    if(Helper.LOGGED_IN) {
                        // The rows sit in the second element of the top-level response array, and
                        // each row is itself an array.
                        jsonResponse = new JSONArray(result.toString()).getJSONArray(1);
                        mappingJSON = Helper.systemParameters;
                    } else {
                        jsonResponse = new JSONArray(result.toString()).getJSONArray(1);
                        mappingJSON = Helper.anonymousSystemParameters;
                    }


                    data = new ArrayList<>();
                    currencies = new ArrayList<>();
                    HashMap<String, String> hashLine;
                    for (int i = 0; i < jsonResponse.length(); i++){
                        // Without system parameters no row is mapped, so the view receives an
                        // empty list.
                        if(mappingJSON != null){
                            hashLine = Helper.mapArrayWithGridDefinitions(gridName, mappingJSON, jsonResponse.getJSONArray(i));
                            data.add(hashLine);
                        }
                    }

                    for (int i = 0; i < data.size(); i++) {
                        currencies.add(new CurrencyRetail(data.get(i)));
                    }

                    if (isViewAttached()) {
                        getView().setData(currencies);
                        getView().showContent();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {
                try {
                    // The failure result must parse as a JSON object; its message is read under a
                    // looked-up key.
                    JSONObject responseError = new JSONObject(result.toString());
                    if (isViewAttached()) {
                        getView().showError(responseError.getString(StringLookup.get(65528)), pullToRefresh);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
