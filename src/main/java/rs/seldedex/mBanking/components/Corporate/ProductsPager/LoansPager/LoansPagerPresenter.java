/*
 * Corporate loan presenter that queries the corporate mobile service with the grid name and the
 * legal entity's social identity number, then turns the reply into ProductResponse objects. Rows
 * arrive as JSON arrays and are mapped to string maps by the grid definitions before being
 * wrapped, in the same two passes as the deposit presenter.
 */
package rs.seldedex.mBanking.components.Corporate.ProductsPager.LoansPager;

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

public class LoansPagerPresenter extends ProductsPagerPresenterImpl{

    @Override
    public JSONObject provideMethodParameters(ProductWidgetState state, String additionalMethod, String additionalParameters) {

        JSONObject jo = new JSONObject();
        try {

            jo.put(StringLookup.get(20856), state.getGridName());
            // The grid name is put first, so if reading the legal entity throws, for example when
            // Helper.legalEntity is null, the catch returns an object holding the grid name alone.
            jo.put(StringLookup.get(20857), Helper.legalEntity.getSocialIdentityNumber());

        } catch (Exception e) {
            e.printStackTrace();
        }

        return jo;
    }

    @Override
    public ArrayList<ProductResponse> processResult(ProductWidgetState state, String result) {
        ArrayList<ProductResponse> res = new ArrayList<>();
        try {
            JSONArray ja = new JSONArray(result);

            // An empty reply array skips both loops and returns an empty list. Unparseable text is
            // caught as a JSONException, with the same result.
            if (ja.length() > 0) {

                ArrayList<HashMap<String, String>> products = new ArrayList<HashMap<String, String>>();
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

    @Override
    public Service provideService() {
        return new CorporateMobileService();
    }
}
