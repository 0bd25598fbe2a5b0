/*
 * Builds the request parameters for loading credit-side payment accounts from the corporate
 * service, and turns the JSON reply into product responses. provideMethodParameters sends one key
 * as JSON null and one with the state's order type, adding the search term and id only when they
 * are non-empty. processResult expects a JSON array of objects and builds one ProductResponse per
 * object. A parse error is printed and the list collected up to that point is returned, which may
 * be empty.
 */
package rs.seldedex.mBanking.components.Corporate.ProductsPager.PaymentsCreditAccountsPager;

import android.text.TextUtils;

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

public class PaymentsCreditAccountsPagerPresenter extends ProductsPagerPresenterImpl {
    @Override
    public JSONObject provideMethodParameters(ProductWidgetState state, String searchTerm, String id) {
        String key=StringLookup.get(1056);
        JSONObject obj = new JSONObject();

        try {
            // JSONObject.NULL keeps the key present with a JSON null value, whereas put with a
            // plain null would remove the key.
            obj.put(StringLookup.get(1057), JSONObject.NULL);
            obj.put(StringLookup.get(1058), state.getOrderType());
            // TextUtils.isEmpty treats null and empty strings alike, so either leaves the key out
            // of the request.
            if (!TextUtils.isEmpty(searchTerm))
                obj.put(StringLookup.get(1059), searchTerm);
            if (!TextUtils.isEmpty(id))
                obj.put(key, id);
        } catch (Exception e) {
            // The exception is printed and the object is returned with whatever keys were put
            // before it.
            e.printStackTrace();
        }
        return obj;
    }

    @Override
    public ArrayList<ProductResponse> processResult(ProductWidgetState state, String response) {
        ArrayList<ProductResponse> responses = new ArrayList<>();

        try {
            JSONArray jArr = new JSONArray(response);

            if (jArr.length() > 0) {
                // A non-object element throws out of the loop, and the products already added are
                // still returned.
                for (int i = 0; i < jArr.length(); i++) {
                    JSONObject jsonObject = jArr.getJSONObject(i);
                    ProductResponse productResponse = new ProductResponse(jsonObject, state);
                    responses.add(productResponse);
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return responses;
    }

    @Override
    public Service provideService() {
        return new CorporateMobileService();
    }


}
