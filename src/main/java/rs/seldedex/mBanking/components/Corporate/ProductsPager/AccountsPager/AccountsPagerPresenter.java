/*
 * Requests the corporate account list through CorporateMobileService and turns the reply into
 * ProductResponse items for the pager. The request always has the same two entries: one key set to
 * JSON null and one set to a constant string.
 */
package rs.seldedex.mBanking.components.Corporate.ProductsPager.AccountsPager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductResponse;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductWidgetState;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductsPagerPresenterImpl;
import rs.seldedex.mBanking.services.CorporateMobileService;
import rs.seldedex.mBanking.services.Service;

import StringLookup.StringLookup;

public class AccountsPagerPresenter extends ProductsPagerPresenterImpl {

    @Override
    public JSONObject provideMethodParameters(ProductWidgetState mState, String legalEntityId, String identificationDocumentId) {

        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put(StringLookup.get(42513), JSONObject.NULL);
            jsonObject.put(StringLookup.get(42514), StringLookup.get(42515));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    @Override
    public Service provideService() {
        return new CorporateMobileService();
    }

    /**
     * Each object in the account array becomes a ProductResponse built with the widget state. On a
     * JSON error the accounts parsed so far are returned: if the third object is malformed, the
     * list holds the first two.
     */
    @Override
    public ArrayList<ProductResponse> processResult(ProductWidgetState mState, String jsonData) {
        ArrayList<ProductResponse> productResponses = new ArrayList<>();

        try {
            //Create a JSON array from the string
            JSONArray jsonArray = new JSONArray(jsonData);
            // The outer array is replaced by its element 0, so only the first section is read.
            jsonArray = jsonArray.getJSONArray(0);
            for (int i = 0; i < jsonArray.length(); i++) {
                //Creating a ProductResponse
                ProductResponse productResponse = new ProductResponse(jsonArray.getJSONObject(i), mState);

                //Adding the ProductResponse object to the list
                productResponses.add(productResponse);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return productResponses;
    }
}
