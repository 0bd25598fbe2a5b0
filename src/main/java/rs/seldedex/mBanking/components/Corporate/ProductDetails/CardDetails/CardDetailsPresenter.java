/*
 * Loads and shapes the detail rows for one corporate card. provideMethodParams builds the request
 * body from the state's grid name and the product id, and provideService picks the corporate
 * service. processResponse takes the rows parsed by the base presenter, inserts product-type and
 * status rows, joins some rows for certain core codes and copies the card account number back onto
 * the product. setupTitlesFromResources then reformats the amount rows and replaces each row name
 * with its resource title.
 */
package rs.seldedex.mBanking.components.Corporate.ProductDetails.CardDetails;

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
import rs.seldedex.mBanking.services.CorporateMobileService;
import rs.seldedex.mBanking.services.Service;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class CardDetailsPresenter extends BaseProductDetailsPresenter {

	public CardDetailsPresenter(Context context,
								ProductDetailsState state) {
		super(context, state);
	}

	@Override
	public JSONObject provideMethodParams(ProductDetailsState state, ProductResponse product) {
		// A failure while putting a key is printed and the partly filled object is still returned,
		// so the request can go out with fewer fields.
		JSONObject params = new JSONObject();
		try {
			params.put(StringLookup.lookup(81385), state.getGridName(product.getCodeCore()));
			params.put(StringLookup.lookup(81386), product.getProductId());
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
	protected ArrayList<ProductDetailsEntry> processResponse(String response, ProductResponse product) {
		ArrayList<ProductDetailsEntry> values = super.processResponse(response, product);

		// Both extra rows are added only when the product type is non-empty, and their values are
		// resource strings keyed by a looked-up prefix plus the product code or status code.
		// Example: with 0 rows the type goes to index 0 and the status is appended at 1. With 2
		// rows the type goes to index 1, the list grows to 3, and the status lands at index 2.
		if (!TextUtils.isEmpty(product.getProductType())) {
			ProductDetailsEntry productType = new ProductDetailsEntry(StringLookup.lookup(81368),
					ResourceManager.getString(ResourceConstants.PRODUCT_DETAILS,  StringLookup.lookup(81367) + product.getProductCode()));
			if (values.size() >= 2) {
				values.add(1, productType);
			} else
				values.add(productType);

			ProductDetailsEntry statusCode = new ProductDetailsEntry(StringLookup.lookup(81370),
					ResourceManager.getString(ResourceConstants.PRODUCT_DETAILS,  StringLookup.lookup(81369) + product.getStatusCode()));
			if (values.size() >= 3) {
				values.add(2, statusCode);
			} else
				values.add(statusCode);


		}

		// The joins run only when the core code matches neither of the first two looked-up codes
		// and does match one of the next two, all compared ignoring case.
		if (!StringLookup.lookup(81371).equalsIgnoreCase(product.getCodeCore()) &&
				!StringLookup.lookup(81372).equalsIgnoreCase(product.getCodeCore())) {

			if (StringLookup.lookup(81373).equalsIgnoreCase(product.getCodeCore())
					|| StringLookup.lookup(81374).equalsIgnoreCase(product.getCodeCore())) {

				joinEntries(StringLookup.lookup(81377), StringLookup.lookup(81375), StringLookup.lookup(81376), values);
				joinEntries(StringLookup.lookup(81380), StringLookup.lookup(81378), StringLookup.lookup(81379), values);
				joinEntries(StringLookup.lookup(81383), StringLookup.lookup(81381), StringLookup.lookup(81382), values);

			}

		}
		// There is no break, so if several rows carry the name, the last one's value ends up on
		// the product; the name match is case-sensitive.
		for(int i=0;i<values.size();i++){
			if(values.get(i).getName().equals(StringLookup.lookup(81384)))
			{
				product.setCardAccountnumber(values.get(i).getValue());
			}
		}
		return values;
	}
	
	@Override
	protected void setupTitlesFromResources(
			ArrayList<ProductDetailsEntry> values) {
		for (ProductDetailsEntry entry : values) {


			// For these three amount rows the value is split on a looked-up separator, and the
			// first piece is parsed as a number. It is then formatted with decimals for the
			// current context and given a looked-up suffix. Empty or unparsable values are left
			// unchanged.
			if (entry.getName().equalsIgnoreCase(StringLookup.lookup(81387))
					|| entry.getName().equalsIgnoreCase(StringLookup.lookup(81388))
					|| entry.getName().equalsIgnoreCase(StringLookup.lookup(81389))) {

				String amount = entry.getValue();

					if (!TextUtils.isEmpty(amount)) {
						String[] amountArray = amount.split(StringLookup.lookup(81390));
						if (amountArray.length > 0
								&& !TextUtils.isEmpty(amountArray[0])) {

							try {
								entry.setValue(Helper.formatPriceWithDecimal(
										Double.valueOf(amountArray[0]), getContext())
										+ StringLookup.lookup(81391));
							} catch (NumberFormatException e) {
								e.printStackTrace();
							}

						}
					}


			}

			// Every row, amount or not, is then renamed to its resource title when one exists, so
			// later lookups by name have to use the translated titles.
			String nameFromResource = ResourceManager.getString(
					ResourceConstants.PRODUCT_DETAILS, entry.getName());

			if (!TextUtils.isEmpty(nameFromResource))
				entry.setName(nameFromResource);
		}
	}
}
