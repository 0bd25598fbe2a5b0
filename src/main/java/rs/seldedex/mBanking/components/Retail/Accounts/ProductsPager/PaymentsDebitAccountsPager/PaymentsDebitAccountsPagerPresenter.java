/*
 * Requests payment debit accounts with the grid name and the retail user's social identity number,
 * then converts a reply of rows into products. Each row is a JSON array that is mapped into a
 * string map through the grid definitions in the system parameters before it becomes a product.
 */
package rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.PaymentsDebitAccountsPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductResponse;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductWidgetState;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductsPagerPresenterImpl;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class PaymentsDebitAccountsPagerPresenter extends ProductsPagerPresenterImpl {

    @Override
    public JSONObject provideMethodParameters(ProductWidgetState state, String accountStatus, String orderType) {

        JSONObject params = new JSONObject();

        try {

            params.put(StringLookup.lookup(22321), state.getGridName());
            // Reads the shared retail user; if that user is null, the exception is caught and
            // params hold only the grid name.
            params.put(StringLookup.lookup(22322), Helper.retailUser.getSocialIdentityNumber());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return params;
    }

    @Override
    public ArrayList<ProductResponse> processResult(ProductWidgetState state, String result) {

        ArrayList<ProductResponse> products = new ArrayList<>();

        try {
            JSONArray arrayOfResult = new JSONArray(result);

            // An empty reply skips both loops and returns an empty list.
            if (arrayOfResult.length() > 0) {
                List<HashMap<String, String>> mapRetValue = new ArrayList<>();
                for (int counter = 0; counter < arrayOfResult.length(); counter++) {
                    HashMap<String, String> listItem = Helper.mapArrayWithGridDefinitions(state.getGridName(), Helper.systemParameters, arrayOfResult.getJSONArray(counter));
                    mapRetValue.add(listItem);
                }

                // Products are built only after every row is mapped, so a row that is not an array
                // throws before any product is added and the result is empty.
                for (int i = 0; i < mapRetValue.size(); i++) {
                    products.add(new ProductResponse(mapRetValue.get(i), state));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return products;
    }
}
