/*
 * Requests debit payment accounts from the corporate service using the state's grid name and order
 * type, and decodes the reply in one of two shapes. When a grid name is set, each reply element is
 * an array of column values. Helper maps it to a keyed map through the grid definition and system
 * parameters before a ProductResponse is built. When there is no grid name, each element is a JSON
 * object handed straight to ProductResponse.
 */
package rs.seldedex.mBanking.components.Corporate.ProductsPager.PaymentsDebitAccountsPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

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

public class PaymentsDebitAccountsPagerPresenter extends ProductsPagerPresenterImpl {
    @Override
    public JSONObject provideMethodParameters(ProductWidgetState state, String searchParam, String productIdKey) {
        JSONObject obj = new JSONObject();
        try {
            // A null grid name makes put remove the key, so the request then carries only the
            // order type.
            obj.put(StringLookup.get(50875), state.getGridName());
            // Any exception here is dropped silently and the partly filled object is returned.
            obj.put(StringLookup.get(50876), state.getOrderType());
        } catch (Exception e) {
        }
        return obj;
    }

    @Override
    public ArrayList<ProductResponse> processResult(ProductWidgetState state, String response) {
        ArrayList<ProductResponse> responses = new ArrayList<>();

        // Chooses the decoding path: positional rows mapped by grid definition when a grid name is
        // set, named-field objects when it is null.
        if (state.getGridName() != null) {
            try {
                // All rows are mapped before any product is built, so a JSONException on any row
                // leaves the returned list empty on this path.
                List<HashMap<String, String>> entries = new ArrayList<>();
                JSONArray jArr = new JSONArray(response);
                if (jArr.length() > 0) {
                    for (int i = 0; i < jArr.length(); i++) {
                        JSONArray values = jArr.getJSONArray(i);
                        HashMap<String, String> mapped = Helper.mapArrayWithGridDefinitions(
                                state.getGridName(), Helper.systemParameters, values);
                        entries.add(mapped);
                    }
                    for (int i = 0; i < entries.size(); i++) {
                        responses.add(new ProductResponse(entries.get(i), state));
                    }
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Unlike the grid path, a failure partway through the array keeps the products already
            // added.
            try {
                JSONArray jArr = new JSONArray(response);
                if (jArr.length() > 0) {
                    for (int i = 0; i < jArr.length(); i++) {
                        JSONObject jsonObject = jArr.getJSONObject(i);
                        ProductResponse productResponse = new ProductResponse(jsonObject, state);
                        responses.add(productResponse);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return responses;
    }


    @Override
    public Service provideService() {
        return new CorporateMobileService();
    }
}
