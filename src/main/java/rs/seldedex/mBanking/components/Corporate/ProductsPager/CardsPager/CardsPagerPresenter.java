/*
 * Corporate card presenter that sends the grid name as the only request parameter to the corporate
 * mobile service. It turns the reply, a JSON array of row arrays, into ProductResponse objects.
 * Each row is mapped to a string map by the grid definitions, and three fields are moved under
 * other keys before the map is wrapped.
 */
package rs.seldedex.mBanking.components.Corporate.ProductsPager.CardsPager;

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

public class CardsPagerPresenter extends ProductsPagerPresenterImpl{

    @Override
    public JSONObject provideMethodParameters(ProductWidgetState state, String additionalMethod, String additionalParameters) {

        JSONObject jo = new JSONObject();
        try {
            // If the put fails, the stack trace is printed and the empty object is still returned.
            jo.put(StringLookup.get(68540), state.getGridName());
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

            // All rows are mapped before any ProductResponse is built. A JSONException in the
            // first loop, such as an element that is not an array, therefore leaves the result
            // empty.
            if (ja.length() > 0) {

                ArrayList<HashMap<String, String>> products = new ArrayList<HashMap<String, String>>();
                for (int i = 0; i < ja.length(); i++) {
                    HashMap<String, String> map = Helper.mapArrayWithGridDefinitions(state.getGridName(), Helper.systemParameters, ja.getJSONArray(i));
                    // move values to the keys ProductResponse expects
                    map.put(StringLookup.get(68534), map.remove(StringLookup.get(68535)));
                    // HashMap.remove returns null for an absent key, so a missing source field
                    // leaves its target key present with a null value.
                    map.put(StringLookup.get(68536), map.remove(StringLookup.get(68537)));
                    map.put(StringLookup.get(68538), map.remove(StringLookup.get(68539)));
                    products.add(map);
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
