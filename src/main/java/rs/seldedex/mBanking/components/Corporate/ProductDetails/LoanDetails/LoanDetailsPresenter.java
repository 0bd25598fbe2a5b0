/*
 * Corporate variant of the retail loan details presenter: it keeps the parent's response handling
 * and replaces only the request parameters and the service used to send them.
 */
package rs.seldedex.mBanking.components.Corporate.ProductDetails.LoanDetails;

import android.content.Context;

import org.json.JSONObject;

import rs.seldedex.mBanking.components.Retail.Accounts.ProductDetails.common.ProductDetailsState;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductResponse;
import rs.seldedex.mBanking.services.CorporateMobileService;
import rs.seldedex.mBanking.services.Service;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class LoanDetailsPresenter extends rs.seldedex.mBanking.components.Retail.Accounts.ProductDetails.LoanDetails.LoanDetailsPresenter {
    public LoanDetailsPresenter(Context context, ProductDetailsState mState) {
        super(context, mState);
    }

    /**
     * The request carries the legal entity's social identity number, the state's grid name and the
     * product id. Helper.legalEntity must be set, and a failing put is printed while the partly
     * filled object is still returned.
     */
    @Override
    public JSONObject provideMethodParams(ProductDetailsState mState, ProductResponse selectedItem) {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put(StringLookup.get(5423), Helper.legalEntity.getSocialIdentityNumber());
            jsonObject.put(StringLookup.get(5424), mState.getGridName());
            jsonObject.put(StringLookup.get(5425), selectedItem.getProductId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    /**
     * Returns a new CorporateMobileService on each call.
     */
    @Override
    public Service provideService() {
        return new CorporateMobileService();
    }
}
