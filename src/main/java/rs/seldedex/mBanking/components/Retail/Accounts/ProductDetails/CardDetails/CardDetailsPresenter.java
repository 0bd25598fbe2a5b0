/*
 * Requests a card's detail grid and reshapes the entries the base presenter parses.
 * provideMethodParams sends the retail user's social identity number along with grid name, product
 * id and core code. processResponse inserts a product-code entry and replaces any status entry
 * when a product type is present. For some core codes it merges two entries, and it copies one
 * entry's value into the product response as the card account number. setupTitlesFromResources
 * formats two amount fields and swaps each raw name for its localized title.
 */
package rs.seldedex.mBanking.components.Retail.Accounts.ProductDetails.CardDetails;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;

import org.json.JSONObject;

import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductDetails.common.BaseProductDetailsPresenter;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductDetails.common.ProductDetailsEntry;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductDetails.common.ProductDetailsState;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductResponse;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class CardDetailsPresenter extends BaseProductDetailsPresenter {

    public CardDetailsPresenter(Context mContext, ProductDetailsState mState) {
        super(mContext, mState);
    }

    @Override
    public JSONObject provideMethodParams(ProductDetailsState mState, ProductResponse response) {
        JSONObject methodParams = new JSONObject();
        try {
            // If Helper.retailUser is null, the NullPointerException is caught below before any
            // put, so an empty object is returned.
            methodParams.put(StringLookup.lookup(12375), Helper.retailUser.getSocialIdentityNumber());
            methodParams.put(StringLookup.lookup(12376), mState.getGridName(response.getCodeCore()));
            methodParams.put(StringLookup.lookup(12377), response.getProductId());
            methodParams.put(StringLookup.lookup(12378), response.getCodeCore());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return methodParams;
    }

    @Override
    protected ArrayList<ProductDetailsEntry> processResponse(String response, ProductResponse productResponse) {
        ArrayList<ProductDetailsEntry> prodDetails = super.processResponse(response, productResponse);

        if (!TextUtils.isEmpty(productResponse.getProductType())) {
            String productCode = ResourceManager.getString(ResourceConstants.PRODUCT_DETAILS, new StringBuilder(StringLookup.lookup(12363)).append(productResponse.getProductCode()).toString());
            ProductDetailsEntry productCodeEntry = new ProductDetailsEntry(StringLookup.lookup(12364), productCode);
            // Position 1 keeps the code just below the first entry. With zero or one entries it is
            // appended instead.
            if (prodDetails.size() >= 2) {
                prodDetails.add(1, productCodeEntry);
            } else {
                prodDetails.add(productCodeEntry);
            }

            // drop an existing status entry, then insert the status from the response
            for (int i = 0; i < prodDetails.size(); i++) {
                // Only the first matching entry is removed. The break stops the loop before it can
                // skip the element that shifts into index i.
                if (prodDetails.get(i).getName().equals(StringLookup.lookup(12366))) {
                    prodDetails.remove(i);
                    break;
                }
            }
            String status = ResourceManager.getString(ResourceConstants.PRODUCT_DETAILS, new StringBuilder(StringLookup.lookup(12365)).append(productResponse.getStatus()).toString());
            ProductDetailsEntry entry = new ProductDetailsEntry(StringLookup.lookup(12366), status);
            // Index 2 places status third after the code insert, e.g. a base list [a, b, c]
            // becomes [a, code, b, c] and then [a, code, status, b, c].
            if (prodDetails.size() >= 3) {
                prodDetails.add(2, entry);
            } else {
                prodDetails.add(entry);
            }
        }

        // The merge runs only when the core code matches one of two values and none of two
        // excluded values. Comparisons ignore case, and a null core code matches none of them, so
        // it skips the merge.
        if (!StringLookup.lookup(12367).equalsIgnoreCase(productResponse.getCodeCore()) &&
                !StringLookup.lookup(12368).equalsIgnoreCase(productResponse.getCodeCore())) {
            if (StringLookup.lookup(12369).equalsIgnoreCase(productResponse.getCodeCore()) ||
                    StringLookup.lookup(12370).equalsIgnoreCase(productResponse.getCodeCore())) {
                joinEntries(StringLookup.lookup(12373), StringLookup.lookup(12371), StringLookup.lookup(12372), prodDetails);
            }
        }

        // There is no break, so if several entries carry this name, the last one's value becomes
        // the card account number. It runs after the inserts and merge, so it sees the final list.
        for (int i = 0; i < prodDetails.size(); i++) {
            if (prodDetails.get(i).getName().equals(StringLookup.lookup(12374))) {
                productResponse.setCardAccountnumber(prodDetails.get(i).getValue());
            }
        }

        return prodDetails;
    }

    @Override
    protected void setupTitlesFromResources(ArrayList<ProductDetailsEntry> prodDetails) {
        for (ProductDetailsEntry val : prodDetails) {
            // Matching uses the raw entry name, before the same pass replaces it with its
            // localized title.
            if (val.getName().equalsIgnoreCase(StringLookup.lookup(12379)) ||
                    val.getName().equalsIgnoreCase(StringLookup.lookup(12380))) {
                String value = val.getValue();
                if (!TextUtils.isEmpty(value)) {
                    // Only the text before the first separator is parsed. A numeric leading part
                    // is formatted by formatPriceWithDecimal and the fixed suffix is appended.
                    String[] valueSplit = value.split(StringLookup.lookup(12381));
                    if (valueSplit.length > 0 && !TextUtils.isEmpty(valueSplit[0])) {
                        Double dVal = null;
                        try {
                            dVal = Double.valueOf(valueSplit[0]);
                            val.setValue(Helper.formatPriceWithDecimal(dVal, getContext())
                                    + StringLookup.lookup(12382));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
            String resourceTitle = ResourceManager.getString(ResourceConstants.PRODUCT_DETAILS, val.getName());
            // When the resource is empty or missing, the raw name stays.
            if (!TextUtils.isEmpty(resourceTitle))
                val.setName(resourceTitle);
        }
    }
}
