/*
 * Loan specialisation of the base details presenter. It adds the request parameters the loan
 * service needs, inserts an approved-amount row after the base parsing, and replaces the base
 * title and value resolution with loan-specific value formatting. The base getTransactions,
 * processResponse and showContent cycle drives these overrides, and setupTitlesFromResources runs
 * last, on entries that processResponse already built.
 */
package rs.seldedex.mBanking.components.Retail.Accounts.ProductDetails.LoanDetails;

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

public class LoanDetailsPresenter extends BaseProductDetailsPresenter
{
    public LoanDetailsPresenter(Context context, ProductDetailsState state)
    {
        super(context, state);
    }

    @Override
    public JSONObject provideMethodParams(ProductDetailsState state, ProductResponse response)
    {
        // The object carries three keys: the user's social identity number, the grid name and the
        // product id. A JSON failure is printed, and whatever was put so far is still returned.
        JSONObject params = new JSONObject();
        try
        {
            params.put(StringLookup.get(63437), Helper.retailUser.getSocialIdentityNumber());
            params.put(StringLookup.get(63438), state.getGridName());
            params.put(StringLookup.get(63439), response.getProductId());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return params;
    }

    @Override
    protected ArrayList<ProductDetailsEntry> processResponse(String jsonResponse, ProductResponse selectedProduct)
    {
        ArrayList<ProductDetailsEntry> entries = super.processResponse(jsonResponse, selectedProduct);

        // The approved-amount row is added only when the product has an id. It uses the formatted
        // loan amount plus a separator and the currency.
        if (!TextUtils.isEmpty(selectedProduct.getProductId()))
        {
            String value = Helper.formatPriceWithDecimal(selectedProduct.getLoanAmount(), getContext()) + StringLookup.get(63435) + selectedProduct.getCurrency();
            String approvedAmountCaption = StringLookup.get(63436);
            ProductDetailsEntry approvedAmount = new ProductDetailsEntry(approvedAmountCaption, value);
            // The row is inserted as the second entry. This needs the base list to hold at least
            // one entry, or add(1, ...) throws IndexOutOfBoundsException.
            entries.add(1, approvedAmount);
        }

        return entries;
    }

    @Override
    protected void setupTitlesFromResources(ArrayList<ProductDetailsEntry> entries)
    {
        // This override does not call super, so the base style handling is never applied to loans.
        // The name checks compare raw grid names, because each title is replaced only at the end
        // of the loop.
        for (ProductDetailsEntry entry : entries)
        {
            if (entry.getName().equalsIgnoreCase(StringLookup.get(63440)))
            {
                // The value is replaced by the resource keyed on a looked-up prefix plus the raw
                // value.
                String value = ResourceManager.getString(ResourceConstants.PRODUCT_DETAILS, new StringBuilder(StringLookup.get(63441)).append(entry.getValue()).toString());
                entry.setValue(value);
            }

            if (entry.getName().equalsIgnoreCase(StringLookup.get(63442)))
            {
                String period = ResourceManager.getString(ResourceConstants.PRODUCT_DETAILS, StringLookup.get(63444));
                // A looked-up period word from the resources is appended after the separator.
                String value = entry.getValue() + StringLookup.get(63443) + period;
                entry.setValue(value);
            }

            if (entry.getName().equalsIgnoreCase(StringLookup.get(63445)))
            {
                String value = entry.getValue();
                if (!TextUtils.isEmpty(value))
                {
                    // String.split treats the separator as a regular expression. Only the text
                    // before the first match is reformatted.
                    String[] tokens = value.split(StringLookup.get(63443));
                    if (tokens.length > 0)
                    {
                        if (!TextUtils.isEmpty(tokens[0]))
                        {
                            try
                            {
                                // A non-numeric first token throws NumberFormatException, and the
                                // entry keeps its original value.
                                value = Helper.formatPriceWithDecimal(Double.valueOf(tokens[0]), getContext()) + StringLookup.get(63446);
                                entry.setValue(value);
                            }
                            catch (NumberFormatException e)
                            {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            }

            // The name becomes its resource title only when one exists, otherwise the raw name
            // stays.
            String title = ResourceManager.getString(ResourceConstants.PRODUCT_DETAILS, entry.getName());
            if (!TextUtils.isEmpty(title))
            {
                entry.setName(title);
            }
        }
    }
}
