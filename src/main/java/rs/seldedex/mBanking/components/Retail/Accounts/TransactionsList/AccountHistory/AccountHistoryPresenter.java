/*
 * Builds the request parameters for the account-history grid call and turns its JSON reply into
 * TransactionsEntry objects, using key names and a date pattern held in TransactionsState.
 * provideMethodParams puts the grid name, product id and core id at the top level and nests the
 * filter values under one object, giving unset values a shared looked-up default string.
 * processResponse maps each reply row through Helper's grid definitions, and
 * createEntryFromResponse copies each valid field into an entry, guarding each parse on its own.
 */
package rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.AccountHistory;

import android.content.Context;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsAdapter;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsEntry;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsFilter;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsPresenterImpl;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsState;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class AccountHistoryPresenter extends TransactionsPresenterImpl
{

	public AccountHistoryPresenter(Context context)
	{
		super(context);
	}

	@Override
	public JSONObject provideMethodParams(TransactionsState state,
			TransactionsFilter filter)
	{
		JSONObject paramsObject = new JSONObject();
		
		// Both missing-id checks throw inside this try, so the catch swallows them. The caller
		// then gets only the grid name, or the grid name and product id when only the core id is
		// missing.
		try
		{
			paramsObject.put(StringLookup.lookup(86505), state.getGridName());

			JSONObject fParams = new JSONObject();
			{
				if (TextUtils.isEmpty(filter.getProductId()))
				{
					throw new IllegalArgumentException(StringLookup.lookup(86517));
				}

				paramsObject.put(state.getProductIdKey(), filter.getProductId());
				
				if (TextUtils.isEmpty(filter.getProductCoreId()))
				{
					throw new IllegalArgumentException(StringLookup.lookup(86516));
				}

				paramsObject.put(state.getCodeCoreKey(), filter.getProductCoreId());
				
				// A currency code of zero or below means no currency filter and is replaced by the
				// looked-up default string.
				if (filter.getCurrencyCode() > 0)
				{
					fParams.put(StringLookup.lookup(86506), filter.getCurrencyCode());
				}
				else
				{
					fParams.put(StringLookup.lookup(86506), StringLookup.lookup(86507));
				}
				
				// Each date bound is sent only when set; an absent bound adds no key at all rather
				// than the default string.
				SimpleDateFormat format = new SimpleDateFormat(StringLookup.lookup(86508));
				if (filter.getFromDate() != null)
				{
					fParams.put(StringLookup.lookup(86509), format.format(filter.getFromDate()));
				}
				if (filter.getToDate() != null)
				{
					fParams.put(StringLookup.lookup(86510), format.format(filter.getToDate()));
				}
				
				// Type 0 means any type. Other values index TransactionsFilter.TYPE_VALUES, so a
				// type of 2 sends TYPE_VALUES[2], and an index past the array throws into the
				// catch, leaving the filter object unattached.
				if (filter.getTransactionType() != 0)
				{
					fParams.put(StringLookup.lookup(86511), TransactionsFilter.TYPE_VALUES[filter.getTransactionType()]);
				}
				else
				{
					fParams.put(StringLookup.lookup(86511), StringLookup.lookup(86507));
				}
				
				if (filter.getItemCount() > 0)
				{
					fParams.put(StringLookup.lookup(86512), filter.getItemCount());
				}
				else
				{
					fParams.put(StringLookup.lookup(86512), StringLookup.lookup(86507));
				}
				
				// Showing all amounts overrides any stored bounds: both amount keys get the
				// default string even when from and to amounts are set.
				if (filter.isShowAllAmounts())
				{
					fParams.put(StringLookup.lookup(86514), StringLookup.lookup(86507));
					fParams.put(StringLookup.lookup(86513), StringLookup.lookup(86507));
				}
				else
				{
					if (filter.getFromAmount() != null)
					{
						fParams.put(StringLookup.lookup(86514), filter.getFromAmount());
					}
					else
					{
						fParams.put(StringLookup.lookup(86514), StringLookup.lookup(86507));
					}
					if (filter.getToAmount() != null)
					{
						fParams.put(StringLookup.lookup(86513), filter.getToAmount());
					}
					else
					{
						fParams.put(StringLookup.lookup(86513), StringLookup.lookup(86507));
					}
				}
				
				paramsObject.put(StringLookup.lookup(86515), fParams);

			}
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}

		return paramsObject;
	}

	@Override
	protected ArrayList<TransactionsEntry> processResponse(String payload,
			TransactionsState state)
	{
		List<HashMap<String, String>> result = new ArrayList<>();
		ArrayList<TransactionsEntry> transactions = new ArrayList<>();

		try
		{
			JSONArray array = new JSONArray(payload);
			if (array.length() > 0)
			{
				// The rows are the second element of the first array.
				array = array.getJSONArray(0);
				// An empty outer or first array yields an empty list. So does a first array with
				// one element, through the JSONException that getJSONArray(1) throws.
				if (array.length() > 0)
				{
					array = array.getJSONArray(1);
					for(int i = 0; i < array.length(); i++)
					{
						HashMap<String, String> entry = Helper.mapArrayWithGridDefinitions(state.getGridName(), Helper.systemParameters,
								array.getJSONArray(i));
						result.add(entry);
					}
					// Entries are built only after every row has been mapped, so a JSONException
					// on any row returns an empty list rather than a partial one.
					for (int i = 0; i < result.size(); i ++ )
					{
						transactions.add(createEntryFromResponse(result.get(i), state));
					}
				}
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}

		return transactions;
	}

	private TransactionsEntry createEntryFromResponse(HashMap<String, String> item, TransactionsState state)
	{
		TransactionsEntry entry = new TransactionsEntry();
		
		// One formatter, with the pattern stored in the state, parses both the processed date and
		// the value date.
		SimpleDateFormat format = new SimpleDateFormat(state.getProperty(StringLookup.lookup(86504)));
		
		// A field is copied only when Helper.isValidParameter accepts it for that key; otherwise
		// the entry keeps its default for that field.
		if (Helper.isValidParameter(item, state.getReferenceKey()))
		{
			entry.setValue1(item.get(state.getReferenceKey()));
		}
		
		try
		{
			if (Helper.isValidParameter(item, state.getAmountTotalKey()))
			{
				entry.setValue2(item.get(state.getAmountTotalKey()));
			}
		}
		catch (NumberFormatException nfe)
		{
			nfe.printStackTrace();
		}
		
		try
		{
			if (Helper.isValidParameter(item, state.getProcessedDateKey()))
			{
				Date processed = format.parse(item.get(state.getProcessedDateKey()));
				// The processed date is stored as text reformatted with
				// TransactionsAdapter.DATE_FORMAT, while the value date below stays a Date that
				// the adapter formats at bind time.
				entry.setValue3(TransactionsAdapter.DATE_FORMAT.format(processed));
			}
		}
		catch (ParseException pe)
		{
			pe.printStackTrace();
		}
		
		try
		{
			if (Helper.isValidParameter(item, state.getOrdering()))
			{
				entry.setValue4(item.get(state.getOrdering()));
			}
		}
		catch (NumberFormatException nfe)
		{
			nfe.printStackTrace();
		}
		
		try
		{
			if (Helper.isValidParameter(item, state.getValueDateKey()))
			{
				Date value = format.parse(item.get(state.getValueDateKey()));
				entry.setValueDate(value);
			}
		}
		catch (ParseException pe)
		{
			pe.printStackTrace();
		}
		if (Helper.isValidParameter(item, state.getDescriptionKey()))
		{
			entry.setDescription(item.get(state.getDescriptionKey()));
		}
		if (Helper.isValidParameter(item, state.getCurrencyCodeKey()))
		{
			entry.setCurrencyCode(item.get(state.getCurrencyCodeKey()));
		}
		// Each amount parses on its own, so "12.50" becomes 12.5, while a non-numeric debit leaves
		// the debit unset without affecting the credit amount.
		try
		{
			if (Helper.isValidParameter(item, state.getDebitAmountKey()))
			{
				entry.setDebitAmount(Double.parseDouble(item.get(state.getDebitAmountKey())));
			}
		}
		catch (NumberFormatException nfe)
		{
			nfe.printStackTrace();
		}
		
		try
		{
			if (Helper.isValidParameter(item, state.getCreditAmountKey()))
			{
				entry.setCreditAmount(Double.parseDouble(item.get(state.getCreditAmountKey())));
			}
		}
		catch (NumberFormatException nfe)
		{
			nfe.printStackTrace();
		}
		try
		{
			if (Helper.isValidParameter(item, state.getTransactionType()))
			{
				entry.setTransactionType(item.get(state.getTransactionType()));
			}
		}
		catch (NumberFormatException nfe)
		{
			nfe.printStackTrace();
		}
		return entry;
	}
}
