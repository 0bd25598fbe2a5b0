/*
 * Builds the request for a corporate deposit's details, sends it through CorporateMobileService
 * and turns the reply into display rows. provideMethodParams sends the product id and code in a
 * nested options object, next to the state's grid name. processResponse reads the first section of
 * the reply and keeps only visible grid fields, swapping some values for the product's currency,
 * translated text or the product id. It then puts code and status rows in front.
 * setupTitlesFromResources formats one field as a number and replaces row names with their
 * resource text.
 */
package rs.seldedex.mBanking.components.Corporate.ProductDetails.DepositDetails;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.ArrayList;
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
import rs.seldedex.mBanking.services.CorporateMobileService;
import rs.seldedex.mBanking.services.Service;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class DepositDetailsPresenter extends BaseProductDetailsPresenter {

    public DepositDetailsPresenter(Context context, ProductDetailsState mState) {
        super(context, mState);
    }

    /**
     * A failing put is only printed, so a partly filled object can still be returned and sent.
     */
    @Override
    public JSONObject provideMethodParams(ProductDetailsState mState, ProductResponse selectedItem) {
        JSONObject jsonObject = new JSONObject();
        try {
            JSONObject requestOptions = new JSONObject();
            requestOptions.put(StringLookup.get(6378), selectedItem.getProductId());
            requestOptions.put(StringLookup.get(6379), selectedItem.getProductCode());
            jsonObject.put(StringLookup.get(6380), mState.getGridName());
            jsonObject.put(StringLookup.get(6381), requestOptions);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject;
    }

    /**
     * A new service instance is created on each call.
     */
    @Override
    protected Service provideService() {
        return new CorporateMobileService();
    }

    /**
     * The reply must be a JSON array whose element 0 is itself the array of deposit fields, and
     * later sections are not read. The grid used for parsing is picked by the product's core code,
     * while the request sends the state's default grid name.
     */
    @Override
    protected ArrayList<ProductDetailsEntry> processResponse(String response, ProductResponse selectedItem) {
        ArrayList<ProductDetailsEntry> data = new ArrayList<>();

        try {
            // break response into sections
            JSONArray jsonParts = new JSONArray(response);

            // process deposit details section
            JSONArray depositDetailsJson = jsonParts.getJSONArray(0);
            // Each grid field definition is paired with its value from that section, and rows are
            // added in the map's iteration order.
            Map<GridProperties, String> depositDetails = Helper.getOrderedGridDefinitions(mState.getGridName(selectedItem.getCodeCore()), Helper.systemParameters, depositDetailsJson);

            for (Map.Entry<GridProperties, String> entry : depositDetails.entrySet()) {
                GridProperties properties = entry.getKey();
                String value = entry.getValue();

                // Debug log only: a fixed lookup string stands in for a null name or value so the
                // format call gets no nulls.
                Log.d(StringLookup.get(6364), String.format(StringLookup.get(6365), (properties != null && properties.getName() != null) ? properties.getName() : StringLookup.get(6366), (value != null) ? value : StringLookup.get(6366), properties != null && !properties.isVisible() ? StringLookup.get(6367) : StringLookup.get(6368)));

                // Hidden fields produce no row at all.
                if (properties.isVisible()) {
                    // fill an empty value with the product's currency
                    if (properties.getName().equalsIgnoreCase(StringLookup.get(6369)) && TextUtils.isEmpty(value)) {
                        value = selectedItem.getCurrency();

                    }
                    // For these two fields the shown text is a resource looked up by the field
                    // name, a separator and the raw value joined into one key.
                    if (properties.getName().equalsIgnoreCase(StringLookup.get(6370)))
                        value = ResourceManager.getString(ResourceConstants.PRODUCT_DETAILS, properties.getName() + StringLookup.get(6371) + value);
                    if (properties.getName().equalsIgnoreCase(StringLookup.get(6372)))
                        value = ResourceManager.getString(ResourceConstants.PRODUCT_DETAILS, properties.getName() + StringLookup.get(6371) + value);
                    // This field always shows the selected product's id, whatever the server sent.
                    if (properties.getName().equalsIgnoreCase(StringLookup.get(6373)))
                        value = selectedItem.getProductId();

                    // The row keeps the raw field name here; it is translated later in
                    // setupTitlesFromResources.
                    data.add(new ProductDetailsEntry(properties.getName(), formatValue(properties, value, selectedItem.getCurrency())));
                }
            }
        } catch (Exception e) {
            // After any parse failure an empty list is shown and an empty list is returned.
            e.printStackTrace();
            showContent(new ArrayList<ProductDetailsEntry>());
            return new ArrayList<ProductDetailsEntry>();
        }
        // The product code and status rows go to positions 0 and 1 only when the product code is
        // non-empty.
        if (!TextUtils.isEmpty(selectedItem.getProductCode())) {
            // Each row's value is the resource text keyed by a fixed prefix joined to the raw code
            // or status.
            data.add(0, new ProductDetailsEntry(StringLookup.get(6375), ResourceManager.getString(ResourceConstants.PRODUCT_DETAILS, StringLookup.get(6374) + selectedItem.getProductCode())));
            data.add(1, new ProductDetailsEntry(StringLookup.get(6377), ResourceManager.getString(ResourceConstants.PRODUCT_DETAILS, StringLookup.get(6376) + selectedItem.getStatus())));
        }

        return data;
    }


    /**
     * Rows are changed in place.
     */
    @Override
    protected void setupTitlesFromResources(ArrayList<ProductDetailsEntry> data) {
        for (ProductDetailsEntry item : data) {
            if (item.getName().equalsIgnoreCase(StringLookup.get(6382))) {
                item.setValue(item.getValue());

            }
            // Only the part before the first separator is parsed: a value "X<sep>Y" keeps X,
            // formats it and adds a fixed suffix. If X is not numeric, the exception is printed
            // and the original value stays.
            if (item.getName().equalsIgnoreCase(StringLookup.get(6383))) {
                String value = item.getValue();
                if (!TextUtils.isEmpty(value)) {
                    String[] parts = value.split(StringLookup.get(6384));
                    if (parts.length > 0 && !TextUtils.isEmpty(parts[0])) {
                        try {
                            item.setValue(Helper.formatPriceWithDecimal(Double.valueOf(parts[0]), getContext()) + StringLookup.get(6385));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
            // Renaming comes last because the checks above compare against the raw field name; a
            // name with no resource text is left as it is.
            String key = ResourceManager.getString(ResourceConstants.PRODUCT_DETAILS, item.getName());
            if (!TextUtils.isEmpty(key)) {
                item.setName(key);
            }
        }
    }

}
