/*
 * Reads a widget's configuration from a JSON object: a default grid name, an optional array of
 * product codes held as JSON text, a method name, and the name of the widget whose selections this
 * one follows. Keys come from StringLookup. Absent keys leave their fields null, and each read
 * failure is caught so that the other fields are still filled.
 */
package rs.seldedex.mBanking.components.Retail.Accounts.ProductDetails.common;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.util.Helper;

import strings.StringLookup;

public class ProductDetailsState {
    private String gridName;
    private String methodName;
    private JSONArray productCodes;
    private String dataSourceWidgetName;

    public ProductDetailsState(JSONObject state) {
        String dataSourceWidgetKey = StringLookup.lookup(36576);
        String gridKey = StringLookup.lookup(36577);

        if (state.has(gridKey)) {
            try {
                gridName = state.getString(gridKey);
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
        }

        String productCodesKey = StringLookup.lookup(36578);
        if (state.has(productCodesKey)) {
            try {
                // The stored value is itself JSON text, so it is read as a string and then parsed
                // again into an array.
                productCodes = new JSONArray(state.getString(productCodesKey));
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
        }

        String methodKey = StringLookup.lookup(36579);
        if (state.has(methodKey)) {
            try {
                methodName = state.getString(methodKey);
            } catch (JSONException exception) {
                exception.printStackTrace();
            }
        }

        String errorMsg = "";
        try {
            if (state.has(dataSourceWidgetKey)) {
                dataSourceWidgetName = state.getString(dataSourceWidgetKey);
            }
        } catch (JSONException exception) {
            // Only this field's failure is logged through Helper with a looked-up message; the
            // other fields just print the stack trace.
            errorMsg = StringLookup.lookup(36580);
            Helper.logError(errorMsg, exception);
        }
    }

    public String getDataSourceWidgetName() {
        return dataSourceWidgetName;
    }

    public String getGridName() {
        return getGridName(null);
    }

    /**
     * Product codes override the default only when both they and accountID are present; otherwise,
     * including the no-argument form, the stored gridName is returned.
     */
    public String getGridName(String accountID) {
        if (productCodes != null && accountID != null) {
            return Helper.getGridNameByProductCode(productCodes, accountID);
        }
        return gridName;
    }

    public void setGridName(String gridName) {
        this.gridName = gridName;
    }

    public String getMethodName() {
        return methodName;
    }
}
