/*
 * Corporate debit-account presenter that builds two request parameters for the corporate mobile
 * service and turns the JSON reply into ProductResponse objects. Unlike the card, deposit and loan
 * presenters, it reads each element as a JSON object directly, with no grid-definition mapping.
 */
package rs.seldedex.mBanking.components.Corporate.ProductsPager.DebitAccountsPager;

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

public class DebitAccountsPagerPresenter extends ProductsPagerPresenterImpl{
    @Override
    public JSONObject provideMethodParameters(ProductWidgetState state, String additionalMethod, String additionalParameters) {

        JSONObject jo = new JSONObject();
        try {
            // JSONObject.NULL keeps the first key in the request with an explicit JSON null,
            // whereas putting a plain Java null would remove the key.
            jo.put(StringLookup.get(83449), JSONObject.NULL);
            jo.put(StringLookup.get(83450), state.getOrderType());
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

            if (ja.length() > 0) {

                for (int i = 0; i < ja.length(); i++) {

                    // An element that is not a JSON object throws JSONException, which stops the
                    // loop and returns only the products added before it.
                    ProductResponse p = new ProductResponse(ja.getJSONObject(i), state);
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
