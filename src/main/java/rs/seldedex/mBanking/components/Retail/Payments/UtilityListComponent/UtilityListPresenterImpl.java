/*
 * Fetches the utility list from the retail mobile service and hands it to the attached view. The
 * grid name goes into a JSON request body, and the service runs on the thread-pool executor. Its
 * promise's done callback parses the response and calls showUtilityList.
 */
package rs.seldedex.mBanking.components.Retail.Payments.UtilityListComponent;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.models.UtilityData;
import rs.seldedex.mBanking.mvp.MvpBasePresenter;
import rs.seldedex.mBanking.services.RetailMobileService;

import StringLookup.StringLookup;

public class UtilityListPresenterImpl extends MvpBasePresenter<UtilityListView> implements UtilityListPresenter {
    @Override
    public void getUtilityList(String methodName, String GridName) {
        JSONObject integration = new JSONObject();
        try {
            integration.put(StringLookup.lookup(61041), GridName);

            RetailMobileService mbService = new RetailMobileService();

            // Callbacks are attached after executeOnExecutor starts; jdeferred still calls a done
            // callback that is added after the promise has resolved.
            Promise p = mbService.getPromise();

            mbService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (methodName), integration.toString());
            p.done(new DoneCallback() {
                @Override
                public void onDone(Object result) {
                    try {
                        JSONObject response = new JSONObject(result.toString());
                        JSONArray gridresponse = response.getJSONArray(StringLookup.lookup(3396));
                        // An empty array shows nothing, so the view keeps any list it already has.
                        if (gridresponse.length() > 0) {
                            Type type = new TypeToken<ArrayList<UtilityData>>() {
                            }.getType();
                            // Gson maps each array element to a UtilityData through the
                            // TypeToken's generic type.
                            ArrayList<UtilityData> utilityList = (new Gson().fromJson(gridresponse.toString(), type));
                            // The view may have been detached while the request ran, so
                            // isViewAttached guards getView.
                            if (utilityList != null && isViewAttached()) {
                                getView().showUtilityList(utilityList);
                            }
                        }
                    } catch (JSONException e) {
                    }
                }
            }).fail(new FailCallback() {
                @Override
                public void onFail(Object result) {
                }
            });
        } catch (JSONException e) {
        }
    }
}
