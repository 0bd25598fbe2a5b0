/*
 * Builds the account-history request for the corporate service and turns its positional reply into
 * TransactionsEntry objects for the adapter. provideMethodParams puts the grid name and product id
 * at the top level and nests a filter object. In that object every key except the two dates is
 * sent, with one shared placeholder value meaning "not set". processResponse takes the rows from
 * the reply, maps each through the grid definitions, and then createEntryFromResponse copies the
 * columns named by the state's keys. It parses dates with a server pattern held in the state.
 */
package rs.seldedex.mBanking.components.Corporate.TransactionsList.AccountHistory;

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
import rs.seldedex.mBanking.services.CorporateMobileService;
import rs.seldedex.mBanking.services.Service;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class AccountHistoryPresenter extends TransactionsPresenterImpl {
    public AccountHistoryPresenter(Context context) {
        super(context);

    }

    @Override
    public JSONObject provideMethodParams(TransactionsState state, TransactionsFilter filter) {
        JSONObject methodParams = new JSONObject();
        try {
            methodParams.put(StringLookup.get(79412), state.getGridName());

            JSONObject filterParams = new JSONObject();

            // A missing product id throws, but the catch below swallows it, so the caller gets an
            // object holding only the grid name and no filter.
            if (TextUtils.isEmpty(filter.getProductId())) {
                throw new IllegalArgumentException(StringLookup.get(79424));
            } else {
                // The product id is stored under the key the state provides rather than under a
                // fixed lookup key.
                methodParams.put(state.getProductIdKey(), filter.getProductId());
            }

            // This one placeholder is sent for each filter field that has no real value.
            String auxParam = StringLookup.get(79414);
            // A currency code of zero or below counts as unset; for example, 0 sends the
            // placeholder instead of the number.
            if (filter.getCurrencyCode() > 0) {
                filterParams.put(StringLookup.get(79413), filter.getCurrencyCode());
            } else {
                filterParams.put(StringLookup.get(79413), auxParam);
            }

            // Both dates use the same pattern. Unlike the other fields, a missing date leaves its
            // key out instead of sending the placeholder.
            SimpleDateFormat sdf = new SimpleDateFormat(StringLookup.get(79415));
            if (filter.getFromDate() != null) {
                filterParams.put(StringLookup.get(79416), sdf.format(filter.getFromDate()));
            }
            if (filter.getToDate() != null) {
                filterParams.put(StringLookup.get(79417), sdf.format(filter.getToDate()));
            }

            // Type 0 means no type filter. Any other value indexes TYPE_VALUES, so a value outside
            // that array's range throws and the catch leaves the filter object unattached.
            if (filter.getTransactionType() != 0) {
                filterParams.put(StringLookup.get(79418), TransactionsFilter.TYPE_VALUES[filter.getTransactionType()]);
            } else {
                filterParams.put(StringLookup.get(79418), auxParam);
            }

            // Only a positive item count is sent as a number; 0 or less sends the placeholder.
            if (filter.getItemCount() > 0) {
                filterParams.put(StringLookup.get(79419), filter.getItemCount());
            } else {
                filterParams.put(StringLookup.get(79419), auxParam);
            }

            // Show-all takes precedence: both amount keys get the placeholder even when from and
            // to amounts are set.
            if (filter.isShowAllAmounts()) {
                filterParams.put(StringLookup.get(79421), auxParam);
                filterParams.put(StringLookup.get(79420), auxParam);
            } else {
                // Each bound is handled on its own; for example, a from amount of 100 with no to
                // amount sends 100 for the lower key and the placeholder for the upper key.
                if (filter.getFromAmount() != null) {
                    filterParams.put(StringLookup.get(79421), filter.getFromAmount());
                } else {
                    filterParams.put(StringLookup.get(79421), auxParam);
                }
                if (filter.getToAmount() != null) {
                    filterParams.put(StringLookup.get(79420), filter.getToAmount());
                } else {
                    filterParams.put(StringLookup.get(79420), auxParam);
                }
            }

            // This key carries the placeholder on every request that gets this far.
            filterParams.put(StringLookup.get(79422), auxParam);

            // The filter object is attached last, so any exception above leaves it out of the
            // request.
            methodParams.put(StringLookup.get(79423), filterParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return methodParams;
    }

    @Override
    protected ArrayList<TransactionsEntry> processResponse(String response, TransactionsState state) {

        try {
            JSONArray jArr = new JSONArray(response);
            if (jArr.length() >= 1) {
                // the rows are the second element of the response
                jArr = jArr.getJSONArray(1);

                // An empty row array, or any JSONException (including a row that is not an array),
                // falls through to the empty list at the end; no partial list is returned.
                if (jArr.length() > 0) {
                    List<HashMap<String, String>> entries = new ArrayList<>();
                    for (int i = 0; i < jArr.length(); i++) {
                        JSONArray values = jArr.getJSONArray(i);
                        // Positional values become named columns using the definition of the
                        // state's grid; the state's key getters then pick columns out of this map.
                        HashMap<String, String> mapped = Helper.mapArrayWithGridDefinitions(
                                state.getGridName(), Helper.systemParameters, values);
                        entries.add(mapped);
                    }
                    ArrayList<TransactionsEntry> transactionsEntryArrayList = new ArrayList<>();
                    for (int i = 0; i < entries.size(); i++) {
                        transactionsEntryArrayList.add(createEntryFromResponse(entries.get(i), state));
                    }
                    return transactionsEntryArrayList;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    @Override
    public Service provideService() {
        return new CorporateMobileService();
    }

    /**
     * Sets each field only when Helper.isValidParameter accepts that column, so absent columns
     * leave the entry's defaults. Each parse has its own try, so one bad field does not stop the
     * others.
     */
    private TransactionsEntry createEntryFromResponse(HashMap<String, String> entry, TransactionsState state) {
        TransactionsEntry transactionsEntry = new TransactionsEntry();
        // The server date pattern is read from the state's properties and is used for both the
        // processed date and the value date.
        SimpleDateFormat dateTimeFormatServer = new SimpleDateFormat(state.getProperty(StringLookup.get(79411)));

        if (Helper.isValidParameter(entry, state.getReferenceKey())) {
            transactionsEntry.setValue1(entry.get(state.getReferenceKey()));
        }

        try {
            if (Helper.isValidParameter(entry, state.getAmountTotalKey())) {
                // The total amount is kept as the raw string; the adapter parses it to a double
                // when binding.
                transactionsEntry.setValue2(entry.get(state.getAmountTotalKey()));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        try {
            if (Helper.isValidParameter(entry, state.getProcessedDateKey())) {
                Date date = dateTimeFormatServer.parse(entry.get(state.getProcessedDateKey()));
                // Re-encoded with the adapter's DATE_FORMAT, which is the format the adapter
                // parses value3 with.
                transactionsEntry.setValue3(TransactionsAdapter.DATE_FORMAT.format(date));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        try {
            if (Helper.isValidParameter(entry, state.getOrdering())) {
                // The column named by the state's ordering key is stored as value4.
                transactionsEntry.setValue4(entry.get(state.getOrdering()));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        try {
            if (Helper.isValidParameter(entry, state.getValueDateKey())) {
                // A value date that fails to parse stays unset, and the adapter's guarded day and
                // month formatting then leaves those views unchanged.
                transactionsEntry.setValueDate(dateTimeFormatServer.parse(entry.get(state.getValueDateKey())));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (Helper.isValidParameter(entry, state.getDescriptionKey())) {
            transactionsEntry.setDescription(entry.get(state.getDescriptionKey()));
        }

        if (Helper.isValidParameter(entry, state.getCurrencyCodeKey())) {
            transactionsEntry.setCurrencyCode(entry.get(state.getCurrencyCodeKey()));
        }

        try {
            if (Helper.isValidParameter(entry, state.getDebitAmountKey())) {
                // Debit and credit amounts are parsed to doubles here; a non-numeric value means
                // that setter is never called.
                transactionsEntry.setDebitAmount(Double.parseDouble(entry.get(state.getDebitAmountKey())));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        try {
            if (Helper.isValidParameter(entry, state.getCreditAmountKey())) {
                transactionsEntry.setCreditAmount(Double.parseDouble(entry.get(state.getCreditAmountKey())));
            }
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return transactionsEntry;
    }


}
