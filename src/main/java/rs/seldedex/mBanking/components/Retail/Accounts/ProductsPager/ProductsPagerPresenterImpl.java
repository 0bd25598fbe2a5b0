/*
 * Loads a pager's products by building request parameters from the widget state and optional
 * master filters, running a RetailService call on the shared thread-pool executor and waiting on
 * its promise. On success the JSON rows are mapped through the grid definitions into
 * ProductResponse objects and passed to the view with setData and then showContent; on failure the
 * view shows an error. Each view call checks attachment first, because the view can detach while
 * the request is running.
 */
package rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager;

import android.os.AsyncTask;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.mvp.MvpBasePresenter;
import rs.seldedex.mBanking.services.RetailService;
import rs.seldedex.mBanking.services.Service;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class ProductsPagerPresenterImpl extends MvpBasePresenter<ProductsPagerView> implements ProductsPagerPresenter {


    /**
     * Replaced on every getProducts call and used to build that call's parameters and method name.
     */
    private ProductWidgetState mState;

    @Override
    public void getProducts(final ProductWidgetState state, String masterProductId, String categoryCode, final boolean pullToRefresh) {
        // The callbacks parse with the state passed to this call, not with the most recent one.
        this.mState = state;
        JSONObject params = provideMethodParameters(mState, masterProductId, categoryCode);
        if (isViewAttached())
            getView().showLoading(pullToRefresh);
        Service service = provideService();


        // The promise is taken from the service before it runs, and the callbacks below are
        // attached to it.
        final Promise promise = service.getPromise();
        // The method name and the serialized parameters are the task's two arguments.
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, mState.getMethodName(), params.toString());
        promise.done(new DoneCallback<Object>() {
            @Override
            public void onDone(Object result) {
                // An empty or unparseable result gives an empty list, which setData treats as no
                // data.
                ArrayList<ProductResponse> products = processResult(state, result.toString());

                if (isViewAttached()) {
                    getView().setData(products);
                    getView().showContent();
                }
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {
                // The failure payload should be a JSON object carrying the message field. A payload
                // that is not JSON is logged and shown as the error text.
                try {
                    JSONObject resultJSON = new JSONObject(result.toString());
                    if (isViewAttached())
                        getView().showError(resultJSON.getString(StringLookup.get(85323)), pullToRefresh);
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (isViewAttached())
                        getView().showError(result.toString(), pullToRefresh);
                }
            }
        });
    }

    /**
     * Returns a new instance on each call, which is needed because an AsyncTask can be executed
     * only once.
     */
    public Service provideService() {
        return new RetailService();
    }

    /**
     * Always sends the grid name and the social identity number of Helper.retailUser, then adds
     * the optional master id and category code.
     */
    public JSONObject provideMethodParameters(ProductWidgetState state, String masterProductId, String categoryCode) {
        JSONObject params = new JSONObject();

        try {
            params.put(StringLookup.get(82037), state.getGridName());
            params.put(StringLookup.get(82038), Helper.retailUser.getSocialIdentityNumber());
            // Optional fields are omitted when null or empty, so an auto-load call with null id
            // and category sends only two fields.
            if (!TextUtils.isEmpty(masterProductId)) {
                params.put(StringLookup.get(82039), masterProductId);
            }
            if (!TextUtils.isEmpty(categoryCode)) {
                params.put(StringLookup.get(82040), categoryCode);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return params;
    }

    public ArrayList<ProductResponse> processResult(ProductWidgetState state, String result) {
        ArrayList<ProductResponse> products = new ArrayList<>();

        try {
            // Expects an array of row arrays; each row is mapped against the grid's definitions
            // and the system parameters into a string map.
            JSONArray jsonArray = new JSONArray(result);
            if (jsonArray.length() > 0) {
                List<HashMap<String, String>> parsedProducts = new ArrayList<>();

                for (int i = 0; i < jsonArray.length(); i++) {
                    HashMap<String, String> map = Helper.mapArrayWithGridDefinitions(state.getGridName(), Helper.systemParameters, jsonArray.getJSONArray(i));

                    parsedProducts.add(map);
                }

                // Rows are converted only after all of them have been read, so a JSON error while
                // reading returns an empty list rather than a partial one.
                for (int i = 0; i < parsedProducts.size(); i++) {
                    ProductResponse productResponse = new ProductResponse(parsedProducts.get(i), state);
                    products.add(productResponse);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        return products;
    }
}
