/*
 * Fetches treasury entries for a named view and hands them to a TreasuryListView. getTreasuryList
 * puts the view name into a JSON parameter object. It runs the service from provideService on the
 * thread-pool executor with the method name and those parameters, then shows loading. The result
 * is parsed as a JSON array whose elements Gson turns into TreasuryData, and a failure payload is
 * read for its error text. Each view call checks isViewAttached, so results for a detached view
 * are dropped.
 */
package rs.seldedex.mBanking.components.General.Payments.Treasury;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.models.TreasuryData;
import rs.seldedex.mBanking.mvp.MvpBasePresenter;
import rs.seldedex.mBanking.services.RetailService;
import rs.seldedex.mBanking.services.Service;

import StringLookup.StringLookup;

public class BaseTreasuryListPresenterImpl extends MvpBasePresenter<TreasuryListView> implements TreasuryListPresenter {

    private Context context;

    public BaseTreasuryListPresenterImpl(Context context) {
        this.context = context;
    }

    @Override
    public void getTreasuryList(String view, String method, final Boolean pullToRefresh) {

        // If put fails, the error is printed and an empty object is sent.
        JSONObject treasuryParams = new JSONObject();
        try {
            treasuryParams.put(StringLookup.get(32807), view);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        final Service bls = provideService();

        // The promise is taken from this service before it starts, so the callbacks below belong
        // to this run.
        Promise<Object, Object, Object> promise = bls.getPromise();

        bls.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, method, treasuryParams.toString());

        if (isViewAttached()) {
            getView().showLoading(pullToRefresh);
        }

        promise.done(new DoneCallback<Object>() {
            @Override
            public void onDone(Object result) {
                JSONArray treasuryData = new JSONArray();
                try {
                    // Each element is turned back into text and parsed by Gson into its own
                    // TreasuryData. An empty array gives an empty list: setData then shows nothing
                    // new, while showContent still runs.
                    treasuryData = new JSONArray(result.toString());
                    Gson gson = new Gson();

                    ArrayList<TreasuryData> dataList = new ArrayList<>();
                    for (int i = 0; i < treasuryData.length(); i++) {
                        TreasuryData tempTreausry = gson.fromJson(treasuryData.get(i).toString(), TreasuryData.class);
                        dataList.add(tempTreausry);
                    }

                    if (isViewAttached()) {
                        getView().setData(dataList);
                        getView().showContent();
                    }
                } catch (JSONException e) {
                    // A result that is not a JSON array shows the parse error instead of content.
                    if (isViewAttached()) {
                        getView().showError(e.getMessage(), pullToRefresh);
                    }
                }
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {
                try {
                    // The error text is read from a fixed key in the JSON failure payload. If the
                    // payload does not parse, the parse error is shown instead.
                    JSONObject jo = new JSONObject(result.toString());
                    if (isViewAttached()) {
                        getView().showError(jo.getString(StringLookup.get(102096)), pullToRefresh);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    if (isViewAttached()) {
                        getView().showError(e.getMessage(), pullToRefresh);
                    }
                }
            }
        });

    }

    /**
     * A new RetailService is made for each request. A subclass can override this to supply another
     * Service.
     */
    public Service provideService() {
        return new RetailService();
    }
}
