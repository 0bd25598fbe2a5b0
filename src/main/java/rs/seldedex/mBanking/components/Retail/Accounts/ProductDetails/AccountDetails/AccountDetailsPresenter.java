/*
 * Builds the request parameters for an account's detail grid and adjusts the entries the base
 * presenter parses from the reply. provideMethodParams packs the grid name chosen by core code,
 * the product id, the core code and a nested pagination object. processResponse takes the base
 * list, puts a localized product-name entry at the top, then applies two joinEntries merges in
 * order.
 */
package rs.seldedex.mBanking.components.Retail.Accounts.ProductDetails.AccountDetails;

import android.content.Context;

import java.util.ArrayList;

import org.json.JSONObject;

import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductDetails.common.BaseProductDetailsPresenter;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductDetails.common.ProductDetailsEntry;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductDetails.common.ProductDetailsState;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductResponse;

import StringLookup.StringLookup;

public class AccountDetailsPresenter extends BaseProductDetailsPresenter {

    public AccountDetailsPresenter(Context mContext, ProductDetailsState mState) {
        super(mContext, mState);
    }

    @Override
    public JSONObject provideMethodParams(ProductDetailsState mState, ProductResponse response) {
        final String codeCoreKey = StringLookup.lookup(58190);
        JSONObject methodParams = new JSONObject();
        try {
            methodParams.put(StringLookup.lookup(58191), mState.getGridName(response.getCodeCore()));
            methodParams.put(StringLookup.lookup(58192), response.getProductId());
            methodParams.put(codeCoreKey, response.getCodeCore());
            methodParams.put(codeCoreKey, response.getCodeCore());
            JSONObject pagination = new JSONObject();
            // The nested pagination object holds -1 in its only field and is passed on as-is.
            pagination.put(StringLookup.lookup(58193), -1);
            methodParams.put(StringLookup.lookup(58194), pagination);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return methodParams;
    }

    @Override
    protected ArrayList<ProductDetailsEntry> processResponse(String response, ProductResponse productResponse) {
        ArrayList<ProductDetailsEntry> products = super.processResponse(response, productResponse);

        // The resource key is a fixed prefix followed by the upper-cased core code, e.g. core code
        // "abc" gives prefix + "ABC". A null core code throws here, since toUpperCase is called on
        // it directly.
        String productName = ResourceManager.getString(ResourceConstants.PRODUCT_DETAILS, new StringBuilder(StringLookup.lookup(58182)).append(productResponse.getCodeCore().toUpperCase()).toString());
        // Index 0 puts the product name ahead of every entry the base parser produced.
        products.add(0, new ProductDetailsEntry(StringLookup.lookup(58183), productName));

        // Each call passes three names and the list, and any return value is ignored, so any
        // change lands in the list itself. The second call runs after the first, so it sees the
        // first merge's result.
        joinEntries(StringLookup.lookup(58186), StringLookup.lookup(58184),
                StringLookup.lookup(58185), products);
        joinEntries(StringLookup.lookup(58189), StringLookup.lookup(58187),
                StringLookup.lookup(58188), products);
        return products;
    }
}
