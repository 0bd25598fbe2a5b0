/*
 * Builds request parameters for loading credit accounts and turns the JSON array reply into
 * product objects, each tied to the widget state it was loaded with.
 */
package rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.CreditAccountsPager;

import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductResponse;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductWidgetState;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductsPagerPresenterImpl;

import StringLookup.StringLookup;

public class CreditAccountsPagerPresenter extends ProductsPagerPresenterImpl {

    @Override
    public JSONObject provideMethodParameters(ProductWidgetState state, String accountStatus, String orderType) {

        JSONObject params = new JSONObject();

        try {
            params.put(StringLookup.lookup(54569), state.getGridName());
            // The state's order type is always sent, while the orderType argument goes under a
            // separate key below.
            params.put(StringLookup.lookup(54570), state.getOrderType());

            // TextUtils.isEmpty treats null and "" alike, so either value leaves the status key
            // out.
            if (!TextUtils.isEmpty(accountStatus)) {
                params.put(StringLookup.lookup(54571), accountStatus);
            }


            if (!TextUtils.isEmpty(orderType)) {
                params.put(StringLookup.lookup(54568), orderType);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return params;
    }

    @Override
    public ArrayList<ProductResponse> processResult(ProductWidgetState state, String result) {
        ArrayList<ProductResponse> products = new ArrayList<>();

        try {
            // If the reply is not a JSON array, or an element is not an object, the exception is
            // caught and the products parsed so far are returned, which may be an empty list.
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
