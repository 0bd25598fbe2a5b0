/*
 * Loads the user's products for a pager and hands them to the attached view. getAccounts builds
 * JSON parameters from the signed-in retail user and the widget state, then starts a
 * RetailMobileService task on the thread-pool executor with a method name and those parameters. It
 * then listens on the task's jdeferred promise. On success, processResult turns each returned row
 * into a ProductResponse using the grid definitions, and the view receives setData and then
 * showContent. On failure, a message is read from the JSON error and shown. mState, set in
 * getAccounts, is what processResult maps against.
 */
package rs.seldedex.mBanking.components.Retail.Payments.TopUp.pager;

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

import StringLookup.StringTable;

public class TopUpPagerPresenterImpl extends MvpBasePresenter<TopUpPagerView> implements TopUpPagerPresenter {
	
    // ******************************** PRIVATE MEMBERS ***************************/

    private ProductWidgetState mState;
    // ******************************** MVP CALLBACKS ***************************/

    @Override
    public void getAccounts(final ProductWidgetState productWidgetState, final String paymentCycleIds, final String selectedAccount, final boolean pullToRefresh) {

        mState = productWidgetState;

        JSONObject params = new JSONObject();
        // Optional ids are added only when non-empty. A JSONException is printed, and the request
        // still goes out with whatever had been put so far.
        try {
            params.put(StringTable.get(28703), Helper.retailUser.getSocialIdentityNumber());
            params.put(StringTable.get(28704), productWidgetState.getGridName());
            if (!TextUtils.isEmpty(paymentCycleIds)) {
                params.put(StringTable.get(28708), paymentCycleIds);
            }
            if (!TextUtils.isEmpty(selectedAccount)) {
                params.put(StringTable.get(28709), selectedAccount);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RetailMobileService service = new RetailMobileService();
        Promise promise = service.getPromise();


        // The first array entry names the remote method, and the second is the serialized
        // parameters.
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{StringTable.get(28705), params.toString()});

        promise.done(new DoneCallback() {

            @Override
            public void onDone(Object data) {
                // Results are pushed only while a view is attached, so a closed screen simply
                // drops them.
                ArrayList<ProductResponse> response = processResult(data.toString(), productWidgetState.getGridName());
                if (isViewAttached()) {
                    getView().setData(response);
                    getView().showContent();
                }
            }
        }).fail(new FailCallback() {

            @Override
            public void onFail(Object error) {
                try {
                    // The failure value must be JSON text holding the message field. Anything else
                    // is caught and only printed, so the view shows no error.
                    JSONObject err = new JSONObject(error.toString());
                    if (isViewAttached()) {
                        getView().showError(err.getString(StringTable.get(30245)), pullToRefresh);
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
            }
        }).always(new AlwaysCallback() {
            @Override
            public void onAlways(Promise.State state, Object resolve, Object reject) {
            }
        });

    }

    public Service provideService() {
        return new RetailService();
    }

    /**
     * Builds the same parameters as getAccounts, but puts the grid name and user id under their
     * own string-table keys, different from those getAccounts uses. The optional ids share keys
     * with getAccounts. Any exception is printed, and the partly filled object is returned.
     */
    public JSONObject provideMethodParameters(ProductWidgetState settings,
                                              String paymentCycleIds, String selectedAccount) {
        JSONObject params = new JSONObject();
        try {
            params.put(StringTable.get(28706), settings.getGridName());
            params.put(StringTable.get(28707), Helper.retailUser.getSocialIdentityNumber());
            if (!TextUtils.isEmpty(paymentCycleIds)) {
                params.put(StringTable.get(28708), paymentCycleIds);
            }
            if (!TextUtils.isEmpty(selectedAccount)) {
                params.put(StringTable.get(28709), selectedAccount);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return params;
    }

	/**
	 * Expects a JSON array of row arrays. Each row is mapped to a column-name map through the grid
	 * definitions for mState's grid and the system parameters, then wrapped in a ProductResponse.
	 * For example, a reply holding two row arrays yields two products, in reply order. An empty
	 * array gives an empty list. A JSON error is printed and the list is returned as it stands,
	 * which is empty if parsing or row mapping failed.
	 */
	public ArrayList<ProductResponse> processResult(String data, String gridName) {
		
		ArrayList<ProductResponse> list = new ArrayList<ProductResponse>();
		
        JSONArray dataArray;
        try {
            dataArray = new JSONArray(data);
            if (dataArray.length() > 0) {
                List<HashMap<String, String>> data2DArray = new ArrayList<>();
                for (int i = 0; i < dataArray.length(); i++) {
                    data2DArray.add(Helper.mapArrayWithGridDefinitions(mState.getGridName(), Helper.systemParameters, dataArray.getJSONArray(i)));
                }

                for (int i = 0; i < data2DArray.size(); i++) {
                    HashMap<String, String> json = data2DArray.get(i);
                    ProductResponse product = new ProductResponse(json, mState);
                    list.add(product);
                }
            }
            return list;
        } catch (JSONException e) {
            e.printStackTrace();
            return list;
        }
	}

}
