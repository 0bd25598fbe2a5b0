/*
 * Adapter for the corporate card detail list. It reuses the shared product-details adapter, swaps
 * in the corporate reserved-funds dialog, and on update points its entries at the new list and
 * redraws. getRelevantEntries picks a fixed, ordered subset of rows in one of two layouts, chosen
 * by a flag row. findEntryByName resolves each wanted row by its resource title and falls back to
 * a placeholder row, so the subset always has its full length.
 */
package rs.seldedex.mBanking.components.Corporate.ProductDetails.CardDetails;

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

public class CorporateCardsDetailsAdapter extends ProductDetailsAdapter{

	public CorporateCardsDetailsAdapter(Context context, ArrayList<ProductDetailsEntry> mEntries, ProductDetailsState state) {
		super(context, mEntries, state);
	}

	@Override
	protected ReservedFundsDialog provideReservedFundsDialog(Context context, String banka) {
		return new CorporateReservedFundsDialog(context,banka);
	}

	@Override
	public void update(ArrayList<ProductDetailsEntry> updatedValues) {
		// After the base update, mEntries is set to the given list itself and the view is told to
		// redraw; notifyDataSetChanged comes last so the list reads the new entries.
		super.update(updatedValues);
		mEntries = updatedValues;
		notifyDataSetChanged();
	}

	private ArrayList<ProductDetailsEntry> getRelevantEntries( ArrayList<ProductDetailsEntry> allEntries ){

		ArrayList<ProductDetailsEntry> relevantEntries= new ArrayList<>();

		// Stays false, selecting the second layout, when no row has the flag name.
		boolean treatAsLoans = false;

		// There is no break, so if the flag name appears more than once the last such row decides;
		// its value must equal the looked-up marker exactly.
		for( int i = 0; i < allEntries.size(); i++ )
			if( allEntries.get(i).getName().equals( StringLookup.lookup(63272)) )
				treatAsLoans = allEntries.get(i).getValue().equals(StringLookup.lookup(63273));

		// The first layout yields eleven rows and the second fourteen. Both begin with the same
		// three titles and share three others in different positions; the order of these calls is
		// the order of the returned list.
		if( treatAsLoans ){
			// Each wanted name is the resource title for a looked-up key, so it matches rows whose
			// names were already replaced by their titles.
			relevantEntries.add(findEntryByName(allEntries, ResourceManager.getString(ResourceConstants.PRODUCT_DETAILS, StringLookup.lookup(63279)) ) );
			relevantEntries.add(findEntryByName(allEntries, ResourceManager.getString(ResourceConstants.PRODUCT_DETAILS, StringLookup.lookup(63278)) ) );
			relevantEntries.add(findEntryByName(allEntries, ResourceManager.getString(ResourceConstants.PRODUCT_DETAILS, StringLookup.lookup(63277)) ) );
			relevantEntries.add(findEntryByName(allEntries, ResourceManager.getString(ResourceConstants.PRODUCT_DETAILS, StringLookup.lookup(63280)) ) );
			relevantEntries.add(findEntryByName(allEntries, ResourceManager.getString(ResourceConstants.PRODUCT_DETAILS, StringLookup.lookup(63281)) ) );
			relevantEntries.add(findEntryByName(allEntries, ResourceManager.getString(ResourceConstants.PRODUCT_DETAILS, StringLookup.lookup(63274)) ) );
			relevantEntries.add(findEntryByName(allEntries, ResourceManager.getString(ResourceConstants.PRODUCT_DETAILS, StringLookup.lookup(63276)) ) );
			relevantEntries.add(findEntryByName(allEntries, ResourceManager.getString(ResourceConstants.PRODUCT_DETAILS, StringLookup.lookup(63282)) ) );
			relevantEntries.add(findEntryByName(allEntries, ResourceManager.getString(ResourceConstants.PRODUCT_DETAILS, StringLookup.lookup(63283)) ) );
			relevantEntries.add(findEntryByName(allEntries, ResourceManager.getString(ResourceConstants.PRODUCT_DETAILS, StringLookup.lookup(63275)) ) );
			relevantEntries.add(findEntryByName(allEntries, ResourceManager.getString(ResourceConstants.PRODUCT_DETAILS, StringLookup.lookup(63284)) ) );
		}
		else{

			relevantEntries.add(findEntryByName(allEntries, ResourceManager.getString(ResourceConstants.PRODUCT_DETAILS, StringLookup.lookup(63279)) ) );
			relevantEntries.add(findEntryByName(allEntries, ResourceManager.getString(ResourceConstants.PRODUCT_DETAILS, StringLookup.lookup(63278)) ) );
			relevantEntries.add(findEntryByName(allEntries, ResourceManager.getString(ResourceConstants.PRODUCT_DETAILS, StringLookup.lookup(63277)) ) );
			relevantEntries.add(findEntryByName(allEntries, ResourceManager.getString(ResourceConstants.PRODUCT_DETAILS, StringLookup.lookup(63276)) ) );
			relevantEntries.add(findEntryByName(allEntries, ResourceManager.getString(ResourceConstants.PRODUCT_DETAILS, StringLookup.lookup(63285)) ) );
			relevantEntries.add(findEntryByName(allEntries, ResourceManager.getString(ResourceConstants.PRODUCT_DETAILS, StringLookup.lookup(63286)) ) );
			relevantEntries.add(findEntryByName(allEntries, ResourceManager.getString(ResourceConstants.PRODUCT_DETAILS, StringLookup.lookup(63287)) ) );
			relevantEntries.add(findEntryByName(allEntries, ResourceManager.getString(ResourceConstants.PRODUCT_DETAILS, StringLookup.lookup(63288)) ) );
			relevantEntries.add(findEntryByName(allEntries, ResourceManager.getString(ResourceConstants.PRODUCT_DETAILS, StringLookup.lookup(63289)) ) );
			relevantEntries.add(findEntryByName(allEntries, ResourceManager.getString(ResourceConstants.PRODUCT_DETAILS, StringLookup.lookup(63290)) ) );
			relevantEntries.add(findEntryByName(allEntries, ResourceManager.getString(ResourceConstants.PRODUCT_DETAILS, StringLookup.lookup(63291)) ) );
			relevantEntries.add(findEntryByName(allEntries, ResourceManager.getString(ResourceConstants.PRODUCT_DETAILS, StringLookup.lookup(63275)) ) );
			relevantEntries.add(findEntryByName(allEntries, ResourceManager.getString(ResourceConstants.PRODUCT_DETAILS, StringLookup.lookup(63292)) ) );
			relevantEntries.add(findEntryByName(allEntries, ResourceManager.getString(ResourceConstants.PRODUCT_DETAILS, StringLookup.lookup(63274)) ) );
		}


		return relevantEntries;

	}

	/**
	 * Comparison is exact and case-sensitive, and the first row with that name wins. Example: for
	 * rows named [A, B, A] and name A, the row at index 0 is returned. For a name not present, a
	 * new row with the placeholder as both name and value is returned, so the result is never
	 * null.
	 */
	private ProductDetailsEntry findEntryByName(ArrayList<ProductDetailsEntry> allEntries, String name){
		// fallback entry returned when no entry has the given name
		String placeholder = StringLookup.lookup(63271);
		ProductDetailsEntry entry = new ProductDetailsEntry(placeholder, placeholder);

		for( int i = 0; i < allEntries.size(); i++ )
			if( allEntries.get(i).getName().equals(name) )
				return allEntries.get(i);

		return entry;
	}

}
