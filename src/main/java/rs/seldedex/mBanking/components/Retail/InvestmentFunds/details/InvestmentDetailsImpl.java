/*
 * Presenter that fetches the detail rows for one investment product. getInvestmentAccountDetail
 * builds a JSON request holding the product id and runs it through RetailMobileService. It then
 * handles the returned promise. On success it parses a JSON array into InvestmentDetails and hands
 * it to the view; on failure it shows the server's error text in a dialog; in both cases it
 * dismisses the loader. Every view call checks isViewAttached first, because the response can
 * arrive after the view has gone.
 */
package rs.seldedex.mBanking.components.Retail.InvestmentFunds.details;

import android.content.Context;
import android.os.AsyncTask;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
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

import rs.seldedex.mBanking.components.Retail.InvestmentFunds.details.model.InvestmentDetails;
import rs.seldedex.mBanking.models.Offers;
import rs.seldedex.mBanking.mvp.MvpBasePresenter;
import rs.seldedex.mBanking.services.RetailMobileService;
import rs.seldedex.mBanking.util.Helper;

import ypncmcas.t;

public class InvestmentDetailsImpl extends MvpBasePresenter<InvestmentDetailsView> implements InvestmentDetailsPresenter  {
    Context context;
    public InvestmentDetailsImpl(Context context){
        // Used for error dialogs; it must be a FragmentActivity, or the cast in onFail throws.
        this.context=context;
    }
    private ArrayList<Offers> data;
    private ArrayList<HashMap<String, String>> responseData;

    @Override
    public void getInvestmentAccountDetail(String productId) {
        JSONObject jsonParam = new JSONObject();
        JSONObject productParam = new JSONObject();
        try {
            productParam.put(t.a(96840), productId);
            // One top-level key is sent as an explicit JSON null rather than left out.
            jsonParam.put(t.a(96841),(JSONObject.NULL) );
            jsonParam.put(t.a(96842),productParam );
            RetailMobileService networkTask = new RetailMobileService();
            Promise promise = networkTask.getPromise();
            // THREAD_POOL_EXECUTOR lets this request run in parallel with other AsyncTasks instead
            // of queueing on the serial default executor.
            networkTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, t.a(96843),jsonParam.toString());
            promise.done(new DoneCallback() {
                @Override
                public void onDone(Object result) {
                    try {
                        // Parsing through JSONArray first requires the result to be an array.
                        // Otherwise the JSONException is caught, nothing is shown and only the
                        // always callback runs.
                        JSONArray jArray = new JSONArray(result.toString());
                        Type getListType = new TypeToken<ArrayList<InvestmentDetails>>() {
                        }.getType();
                        // Gson maps each array element to an InvestmentDetails. An empty array
                        // gives an empty list, which the view shows as its no-data state.
                        List<InvestmentDetails> data = new Gson().fromJson(jArray.toString(), getListType);
                        if (data != null) {
                            if (isViewAttached()) {
                                getView().setData(data);
                                getView().showContent();
                            }
                        }
                    } catch (JSONException error) {
                    }
                }
            }).fail(new FailCallback() {
                @Override
                public void onFail(Object result) {
                    try {
                        JSONObject obj = new JSONObject(result.toString());
                        if (isViewAttached()) {
                            // The error text is read from one key of the failure body; a body that
                            // is not a JSON object, or lacks that key, is only printed as a stack
                            // trace.
                            Helper.showErrorDialog(((FragmentActivity) context), obj.getString(t.a(58755)));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }).always(new AlwaysCallback() {
                @Override
                public void onAlways(Promise.State state, Object resolved, Object rejected) {
                    // Runs after either done or fail, so the loader closes whatever the outcome.
                    dismissLoader();
                }
            });
        } catch (JSONException e) {
        }
    }
    private void dismissLoader() {
        if (isViewAttached()) {
            getView().dismissLoader();
        }
    }
}
