/*
 * Account details presenter for corporate users. It builds the JSON parameters for the details
 * request from the state and product response and sends calls through a CorporateMobileService.
 * After the base class parses a reply, it runs two joinEntries passes over the resulting entry
 * list.
 */
package rs.seldedex.mBanking.components.Corporate.ProductDetails.AccountDetails;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONObject;

import rs.seldedex.mBanking.components.Retail.Accounts.ProductDetails.common.BaseProductDetailsPresenter;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductDetails.common.ProductDetailsEntry;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductDetails.common.ProductDetailsState;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductResponse;
import rs.seldedex.mBanking.services.CorporateMobileService;
import rs.seldedex.mBanking.services.Service;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class AccountDetailsPresenter extends BaseProductDetailsPresenter {
    public AccountDetailsPresenter(Context context, ProductDetailsState productDetailsState) {
        super(context, productDetailsState);
    }

    @Override
    public JSONObject provideMethodParams(ProductDetailsState state, ProductResponse response) {
        // The parameters hold the product id, a fixed looked-up value, the grid name the state
        // maps the core code to, the core code itself, and a numeric id derived from the core code
        // by Helper.
        final JSONObject params = new JSONObject();

        try {
            params.put(StringLookup.get(94637), response.getProductId());
            params.put(StringLookup.get(94638), StringLookup.get(94639));
            params.put(StringLookup.get(94640), state.getGridName(response.getCodeCore()));
            params.put(StringLookup.get(94641), response.getCodeCore());
            // Wrapped as an Integer so the JSON value is a number, not a string.
            params.put(StringLookup.get(94642), Integer.valueOf(Helper.getProductId(response.getCodeCore())));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return params;
    }

    @Override
    protected Service provideService() {
        return new CorporateMobileService();
    }

    @Override
    protected ArrayList<ProductDetailsEntry> processResponse(String res, ProductResponse productResponseObject) {
        // The base class parses the reply first; the corporate adjustments work on its result.
        ArrayList<ProductDetailsEntry> processedResponse = super.processResponse(res, productResponseObject);

        String firstName = StringLookup.get(94631);
        String firstValue = StringLookup.get(94632);
        // Each call gets a looked-up key and two looked-up names. The list returned below is the
        // same object passed to both calls, so their changes must be made to it in place.
        joinEntries(StringLookup.get(94633), firstName, firstValue, processedResponse);

        String secondName = StringLookup.get(94634);
        String secondValue = StringLookup.get(94635);
        joinEntries(StringLookup.get(94636), secondName, secondValue, processedResponse);

        return processedResponse;
    }

}
