/*
 * Loads investment-fund products for a pager and hands them to an attached view. getAccounts
 * records the widget state, builds JSON request parameters with provideMethodParameters and runs a
 * RetailMobileService call on the thread pool. When the call resolves, processResult turns the
 * JSON reply into ProductResponse objects. The view receives those through setData and
 * showContent, or receives showError on failure. processResult reads the mState field that
 * getAccounts sets, so it depends on getAccounts having run first.
 */
package rs.seldedex.mBanking.components.Retail.InvestmentFunds.pager;

import android.os.AsyncTask;
import android.text.TextUtils;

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

import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductResponse;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductWidgetState;
import rs.seldedex.mBanking.mvp.MvpBasePresenter;
import rs.seldedex.mBanking.services.RetailMobileService;
import rs.seldedex.mBanking.services.RetailService;
import rs.seldedex.mBanking.services.Service;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class InvestmentFundsPagerImpl extends MvpBasePresenter<InvestmentFundsPagerView> implements InvestmentFundsPagerPresenter{

    /**
     * Set by getAccounts. processResult reads it for the grid name and passes it to every
     * ProductResponse it builds.
     */
    private ProductWidgetState mState;

    @Override
    public void getAccounts(final ProductWidgetState state, String productName, String productTypes, final boolean pullToRefresh) {
        mState = state;

        JSONObject methodParams = provideMethodParameters(state, productName, productTypes);
        try {
            // Adds the grid name under a second key, beside the one provideMethodParameters
            // already wrote. A JSONException here is only printed, and the request still goes out.
            methodParams.put(StringLookup.lookup(97596), state.getGridName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RetailMobileService service = new RetailMobileService();
        Promise promise = service.getPromise();
        // The service runs on the shared thread pool with the state's method name and the
        // serialized parameters. The callbacks below are attached to the promise taken from the
        // service before execution.
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,state.getMethodName(),methodParams.toString());
        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                final ArrayList<ProductResponse> productResponses = processResult(result.toString(), state.getGridName());
                // The result is parsed even when no view is attached, but it is delivered only to
                // an attached view.
                if(isViewAttached()) {
                    getView().setData(productResponses);
                    getView().showContent();
                }
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object o) {
                try {
                    // The failure value is expected to be a JSON object text. If it is not, the
                    // exception is printed, no error reaches the view, and the view keeps its
                    // current state.
                    JSONObject result = new JSONObject(o.toString());
                    if (isViewAttached()) getView().showError(result.getString(StringLookup.lookup(100743)), pullToRefresh);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).always(new AlwaysCallback() {
            @Override
            public void onAlways(Promise.State state, Object o, Object o1) {
            }
        });
    }

    /**
     * Builds a new RetailService on every call. getAccounts does not use it, and creates its own
     * RetailMobileService instead.
     */
    public Service provideService() {
        return new RetailService();
    }

    /**
     * Always writes the grid name and the current retail user's social identity number. Product
     * name and product types are added only when non-empty; TextUtils.isEmpty treats null and ""
     * alike. For example, productName null and productTypes "X" yields three keys. A failure is
     * printed, and whatever was filled in so far is returned.
     */
    public JSONObject provideMethodParameters(ProductWidgetState state, String productName, String productTypes) {
        JSONObject result = new JSONObject();
        try {
            result.put(StringLookup.lookup(97597), state.getGridName());
            result.put(StringLookup.lookup(97598), Helper.retailUser.getSocialIdentityNumber());

            if(!TextUtils.isEmpty(productName)) {
                result.put(StringLookup.lookup(97599), productName);
            }

            if(!TextUtils.isEmpty(productTypes)) {
                result.put(StringLookup.lookup(97600), productTypes);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Expects a JSON array of rows, where each row is itself a JSON array. Each row is mapped to a
     * column-name map through the grid definitions of mState's grid, not the gridName argument.
     * Products are created only after every row has mapped, so a parse error anywhere returns an
     * empty list. An empty array also returns an empty list.
     */
    public ArrayList<ProductResponse> processResult(String result, String gridName) {

        ArrayList<ProductResponse> responses = new ArrayList<>();
        try {
            JSONArray responseArray = new JSONArray(result);

            if (responseArray.length() > 0) {
                List<HashMap<String, String>> listOfProducts = new ArrayList<>();

                for (int i = 0; i < responseArray.length(); i++) {
                    JSONArray object = responseArray.getJSONArray(i);
                    HashMap<String, String> map = Helper.mapArrayWithGridDefinitions(mState.getGridName(), Helper.systemParameters, object);
                    listOfProducts.add(map);
                }

                for (int i = 0; i < listOfProducts.size(); i++) {
                    responses.add(new ProductResponse(listOfProducts.get(i), mState));
                }
            }

            return responses;

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return responses;
    }
}
