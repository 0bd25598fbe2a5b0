/*
 * Corporate deposit presenter that asks the corporate mobile service for the grid named in the
 * widget state and converts the reply into ProductResponse objects. The reply must be a JSON array
 * whose elements are arrays. Each element is mapped to a string map through
 * Helper.mapArrayWithGridDefinitions, using the same grid name and the shared system parameters,
 * and then wrapped.
 */
package rs.seldedex.mBanking.components.Corporate.ProductsPager.DepositsPager;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductResponse;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductWidgetState;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductsPagerPresenterImpl;
import rs.seldedex.mBanking.services.CorporateMobileService;
import rs.seldedex.mBanking.services.Service;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class DepositsPagerPresenter extends ProductsPagerPresenterImpl{
    @Override
    public JSONObject provideMethodParameters(ProductWidgetState state, String additionalMethod, String additionalParameters) {

        JSONObject jo = new JSONObject();
        try {
            // The grid name is the only parameter. If the put fails, the empty object is returned
            // after the stack trace.
            jo.put(StringLookup.get(35983), state.getGridName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jo;
    }

    @Override
    public Service provideService() {
        return new CorporateMobileService();
    }

    @Override
    public ArrayList<ProductResponse> processResult(ProductWidgetState state, String result) {
        ArrayList<ProductResponse> res = new ArrayList<>();
        try {
            JSONArray ja = new JSONArray(result);

            if (ja.length() > 0) {

                ArrayList<HashMap<String, String>> products = new ArrayList<HashMap<String, String>>();
                // Every row is mapped before any product is built. A JSONException on any row,
                // including a non-array element, therefore yields an empty list rather than a
                // partial one.
                for (int i = 0; i < ja.length(); i++) {

                    products.add(Helper.mapArrayWithGridDefinitions(state.getGridName(), Helper.systemParameters, ja.getJSONArray(i)));
                }
                for (int i = 0; i < products.size(); i++) {

                    ProductResponse p = new ProductResponse(products.get(i), state);
                    res.add(p);

                }

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return res;
    }
}
