/*
 * Corporate account details adapter. It opens CorporateReservedFundsDialog for reserved funds.
 * After the base update, it replaces the shown entries with exactly twelve, looked up by localized
 * name in a fixed order.
 */
package rs.seldedex.mBanking.components.Corporate.ProductDetails.AccountDetails;

import android.content.Context;

import java.util.ArrayList;

import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.Corporate.Dialog.CorporateReservedFundsDialog;
import rs.seldedex.mBanking.components.ReservedFundsDialog;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductDetails.common.ProductDetailsAdapter;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductDetails.common.ProductDetailsEntry;
import rs.seldedex.mBanking.components.Retail.Accounts.ProductDetails.common.ProductDetailsState;

import StringLookup.StringLookup;

public class CorporateAccountsDetailsAdapter extends ProductDetailsAdapter {
    public CorporateAccountsDetailsAdapter(Context context, ArrayList<ProductDetailsEntry> data, ProductDetailsState data2) {
        super(context, data, data2);
    }

    @Override
    protected ReservedFundsDialog provideReservedFundsDialog(Context context, String code) {
        return new CorporateReservedFundsDialog(context, code);
    }

    @Override
    public void update(ArrayList<ProductDetailsEntry> entries) {
        // The base update runs first; mEntries is then overwritten with the narrowed list and the
        // view is redrawn again.
        super.update(entries);
        mEntries = getRelevantEntries(entries);
        notifyDataSetChanged();
    }

    /**
     * Always returns twelve entries in this order, whatever the input. Entries whose names are not
     * listed are dropped, and any missing name gets a placeholder. For example, an input matching
     * only three names yields three real entries and nine placeholders. Names are resolved through
     * the PRODUCT_DETAILS resources, so matching uses the current display text.
     */
    private ArrayList<ProductDetailsEntry> getRelevantEntries(ArrayList<ProductDetailsEntry> entries) {
        ArrayList<ProductDetailsEntry> resultList = new ArrayList<>();
        resultList.add(findEntryByName(entries, ResourceManager.getString(ResourceConstants.PRODUCT_DETAILS, StringLookup.get(56972))));
        resultList.add(findEntryByName(entries, ResourceManager.getString(ResourceConstants.PRODUCT_DETAILS, StringLookup.get(56973))));
        resultList.add(findEntryByName(entries, ResourceManager.getString(ResourceConstants.PRODUCT_DETAILS, StringLookup.get(56974))));
        resultList.add(findEntryByName(entries, ResourceManager.getString(ResourceConstants.PRODUCT_DETAILS, StringLookup.get(56975))));
        resultList.add(findEntryByName(entries, ResourceManager.getString(ResourceConstants.PRODUCT_DETAILS, StringLookup.get(56976))));
        resultList.add(findEntryByName(entries, ResourceManager.getString(ResourceConstants.PRODUCT_DETAILS, StringLookup.get(56977))));
        resultList.add(findEntryByName(entries, ResourceManager.getString(ResourceConstants.PRODUCT_DETAILS, StringLookup.get(56978))));
        resultList.add(findEntryByName(entries, ResourceManager.getString(ResourceConstants.PRODUCT_DETAILS, StringLookup.get(56979))));
        resultList.add(findEntryByName(entries, ResourceManager.getString(ResourceConstants.PRODUCT_DETAILS, StringLookup.get(56980))));
        resultList.add(findEntryByName(entries, ResourceManager.getString(ResourceConstants.PRODUCT_DETAILS, StringLookup.get(56981))));
        resultList.add(findEntryByName(entries, ResourceManager.getString(ResourceConstants.PRODUCT_DETAILS, StringLookup.get(56982))));
        resultList.add(findEntryByName(entries, ResourceManager.getString(ResourceConstants.PRODUCT_DETAILS, StringLookup.get(56983))));
        return resultList;
    }

    // Returns a default entry when no entry has the given name
    private ProductDetailsEntry findEntryByName(ArrayList<ProductDetailsEntry> entries, String name) {
        // The placeholder uses the same looked-up text for name and value; a new one is built on
        // each call even when a match is found.
        String defaultText = StringLookup.get(56971);
        ProductDetailsEntry entry = new ProductDetailsEntry(defaultText, defaultText);

        // Returns the first entry whose name matches exactly (case-sensitive); later duplicates
        // are ignored.
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i).getName().equals(name)) {
                return entries.get(i);
            }
        }
        return entry;
    }
}
