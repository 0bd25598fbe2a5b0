/*
 * Requests a deposit's detail grid and builds its display entries without the base parser.
 * provideMethodParams sends grid name, product id and a nested pagination object. processResponse
 * reads the first row of the reply, walks its property/value pairs, adjusts and formats the
 * visible ones, then prepends product-name and status entries when a product id exists.
 * setupTitlesFromResources later formats one numeric field and localizes every entry name.
 */
package rs.seldedex.mBanking.components.Retail.Accounts.ProductDetails.DepositDetails;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductDetails.common.BaseProductDetailsPresenter;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductDetails.common.ProductDetailsEntry;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductDetails.common.ProductDetailsState;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductResponse;
import rs.seldedex.mBanking.models.GridDefinitions.GridProperties;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class DepositDetailsPresenter extends BaseProductDetailsPresenter {

    public DepositDetailsPresenter(Context mContext, ProductDetailsState mState) {
        super(mContext, mState);
    }

    @Override
    public JSONObject provideMethodParams(ProductDetailsState mState, ProductResponse response) {
        JSONObject methodParams = new JSONObject();
        JSONObject paginationParams = new JSONObject();
        try {
            // processResponse picks the grid by core code, but here the grid name comes from the
            // state with no argument.
            methodParams.put(StringLookup.lookup(80019), mState.getGridName());
            methodParams.put(StringLookup.lookup(80020), response.getProductId());
            // The pagination object carries a fixed string field and a field set to -1.
            paginationParams.put(StringLookup.lookup(80021), StringLookup.lookup(80022));
            paginationParams.put(StringLookup.lookup(80023), -1);
            methodParams.put(StringLookup.lookup(80024), paginationParams);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return methodParams;
    }

    @Override
    protected ArrayList<ProductDetailsEntry> processResponse(String response, ProductResponse productResponse) {
        // The list is built here rather than by super.processResponse, so no base entries are
        // included.
        ArrayList<ProductDetailsEntry> prodDetails = new ArrayList<ProductDetailsEntry>();
        try {

            // A reply that is not a JSON array throws, and the catch below clears the view.
            JSONArray responseArray = new JSONArray(response);

            // Only the first element of the reply is used, and it must itself be an array. The
            // map's iteration order sets the order of the resulting entries.
            Map<GridProperties, String> responseKeys = Helper.getOrderedGridDefinitions(mState.getGridName(productResponse.getCodeCore()), Helper.systemParameters, responseArray.getJSONArray(0));

            Iterator<Map.Entry<GridProperties, String>> it = responseKeys.entrySet().iterator();
            while (it.hasNext()) {
                Map.Entry<GridProperties, String> pairs = it.next();
                GridProperties key = pairs.getKey();
                String value = pairs.getValue();

                // The log line guards against a null key, name and value. The steps after it call
                // key.isVisible() and key.getName() directly, so a null key or name ends in the
                // catch block.
                Log.d(StringLookup.lookup(80005), String.format(StringLookup.lookup(80006), (key == null || key.getName() == null ? StringLookup.lookup(80007) : key.getName()), (value == null ? StringLookup.lookup(80007) : value), (key != null && !key.isVisible() ? StringLookup.lookup(80008) : StringLookup.lookup(80009))));
                // Hidden properties produce no entry at all.
                if (key.isVisible()) {
                    if (key.getName().equalsIgnoreCase(StringLookup.lookup(80010))) {
                        // An empty value for this field falls back to the product's currency.
                        if (TextUtils.isEmpty(value)) {
                            value = productResponse.getCurrency();
                        }
                    }

                    String prefix = StringLookup.lookup(80012);
                    // Two fields are replaced by a localized string whose key is the field name,
                    // the fixed separator, then the raw value.
                    if (key.getName().equalsIgnoreCase(StringLookup.lookup(80011)))
                        value = ResourceManager.getString(ResourceConstants.PRODUCT_DETAILS, key.getName() + prefix + value);
                    if (key.getName().equalsIgnoreCase(StringLookup.lookup(80013)))
                        value = ResourceManager.getString(ResourceConstants.PRODUCT_DETAILS, key.getName() + prefix + value);
                    // This field always shows the product id from the product response, whatever
                    // the grid value was.
                    if (key.getName().equalsIgnoreCase(StringLookup.lookup(80014)))
                        value = productResponse.getProductId();

                    // The product currency is passed along with the property and the adjusted
                    // value.
                    String loadedValue = formatValue(key, value, productResponse.getCurrency());
                    prodDetails.add(new ProductDetailsEntry(key.getName(), loadedValue));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // An empty list is shown and an empty list is returned.
            showContent(new ArrayList<ProductDetailsEntry>());
            return new ArrayList<ProductDetailsEntry>();
        }

        // Name and status are added after the loop, at indices 0 and 1, so they come ahead of all
        // grid entries. They are added only when the product id is non-empty.
        if (!TextUtils.isEmpty(productResponse.getProductId())) {
            String productName = ResourceManager.getString(ResourceConstants.PRODUCT_DETAILS, new StringBuilder(StringLookup.lookup(80015)).append(productResponse.getProductCode()).toString());
            prodDetails.add(0, new ProductDetailsEntry(StringLookup.lookup(80016), productName));
            String productStatus = ResourceManager.getString(ResourceConstants.PRODUCT_DETAILS, new StringBuilder(StringLookup.lookup(80017)).append(productResponse.getStatus()).toString());
            prodDetails.add(1, new ProductDetailsEntry(StringLookup.lookup(80018), productStatus));
        }

        return prodDetails;
    }

    @Override
    protected void setupTitlesFromResources(ArrayList<ProductDetailsEntry> prodDetails) {
        for (ProductDetailsEntry val : prodDetails) {
            // Matching uses the raw field name, before the same pass replaces it with its
            // localized title.
            if (val.getName().equalsIgnoreCase(StringLookup.lookup(80025))) {
                String value = val.getValue();
                if (!TextUtils.isEmpty(value)) {
                    // Only the text before the first separator is parsed. A numeric part is
                    // formatted by formatPriceWithDecimal and the fixed suffix is appended; a
                    // non-number leaves the value as it was.
                    String[] valueSplit = value.split(StringLookup.lookup(80026));
                    if (valueSplit.length > 0 && !TextUtils.isEmpty(valueSplit[0])) {
                        Double dVal = null;
                        try {
                            dVal = Double.valueOf(valueSplit[0]);
                            val.setValue(Helper.formatPriceWithDecimal(dVal, getContext())
                                    + StringLookup.lookup(80027));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }

                    }
                }
            }
            String resourceTitle = ResourceManager.getString(ResourceConstants.PRODUCT_DETAILS, val.getName());
            // Names with no resource keep their raw text.
            if (!TextUtils.isEmpty(resourceTitle))
                val.setName(resourceTitle);
        }
    }
}
