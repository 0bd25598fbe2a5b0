/*
 * Builds request parameters for loading debit accounts and parses the JSON array reply into
 * products tied to the widget state.
 */
package rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.DebitAccountsPager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductResponse;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductWidgetState;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductsPagerPresenterImpl;

import StringLookup.StringLookup;

public class DebitAccountsPagerPresenter extends ProductsPagerPresenterImpl {

    @Override
    public JSONObject provideMethodParameters(ProductWidgetState state, String accountStatus, String orderType) {

        JSONObject params = new JSONObject();

        try {
            // The grid name is sent for every method except one looked-up method name, and the
            // order type is always sent. A null method name throws here and lands in the catch,
            // which returns parameters without either key.
            if (!state.getMethodName().equals(StringLookup.lookup(41196))) {
                params.put(StringLookup.lookup(41197), state.getGridName());
            }
            params.put(StringLookup.lookup(41198), state.getOrderType());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return params;
    }

    @Override
    public ArrayList<ProductResponse> processResult(ProductWidgetState state, String result) {
        ArrayList<ProductResponse> products = new ArrayList<>();

        try {
            // A malformed reply stops parsing and returns the products read so far.
            JSONArray array = new JSONArray(result);
            for (int i = 0; i < array.length(); i++) {
                products.add(new ProductResponse(array.getJSONObject(i), state));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return products;

    }
}
