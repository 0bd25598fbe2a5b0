/*
 * Builds the request parameters for a preferential-rate transactions grid and turns the server's
 * reply into entries for the list logic inherited from TransactionsPresenterImpl.
 * provideMethodParams puts the grid name and a nested criteria object, built from the filter's
 * dates and amounts, into one JSON object. processResponse parses an array of row arrays and maps
 * each row to named fields using the grid definitions for the state's grid name. It then wraps
 * each map in a PreferentalRateEntry. The state passed in must be a PreferentialRateState, because
 * createEntryFromResponse casts it.
 */
package rs.seldedex.mBanking.components.Retail.Payments.PreferentialRate;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsEntry;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsFilter;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsPresenterImpl;
import rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common.TransactionsState;
import rs.seldedex.mBanking.util.Helper;

import strings.StringLookup;

public class PreferentialRatePresenter extends TransactionsPresenterImpl {

    public PreferentialRatePresenter(Context context) {
        super(context);
    }

    @Override
    public JSONObject provideMethodParams(TransactionsState state, TransactionsFilter filter) {
        // params is the outer object and criteria is nested inside it under its own key at the end
        // of the try block.
        JSONObject params = new JSONObject();
        JSONObject criteria = new JSONObject();

        // Any exception here is only logged, so a partly filled params is returned; if the failure
        // comes before the last put, criteria is missing entirely.
        try {
            params.put(StringLookup.get(76465), state.getGridName());
            // The formatter is created on each call, so no formatter state is shared between
            // calls.
            SimpleDateFormat sdf = new SimpleDateFormat(StringLookup.get(76466));
            // Date bounds are optional: a null date leaves its key out of criteria, while both
            // amount keys below are always written.
            if (filter.getFromDate() != null) {
                criteria.put(StringLookup.get(76467),
                        sdf.format(filter.getFromDate()));
            }
            if (filter.getToDate() != null) {
                criteria.put(StringLookup.get(76468),
                        sdf.format(filter.getToDate()));
            }
            // With show-all set, both amount keys get the same value used for an absent bound, so
            // any from or to amount on the filter is ignored.
            if (filter.isShowAllAmounts()) {
                criteria.put(StringLookup.get(76470), StringLookup.get(76471));
                criteria.put(StringLookup.get(76469), StringLookup.get(76471));
            } else {
                // Each amount bound falls back on its own, e.g. fromAmount set and toAmount null
                // sends the amount under one key and the placeholder under the other.
                if (filter.getFromAmount() != null) {
                    criteria.put(StringLookup.get(76470),
                            filter.getFromAmount());
                } else {
                    criteria.put(StringLookup.get(76470), StringLookup.get(76471));
                }
                if (filter.getToAmount() != null) {
                    criteria.put(StringLookup.get(76469),
                            filter.getToAmount());
                } else {
                    criteria.put(StringLookup.get(76469), StringLookup.get(76471));
                }
            }
            params.put(StringLookup.get(76472), criteria);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Never null, even after an exception.
        return params;
    }

    @Override
    protected ArrayList<TransactionsEntry> processResponse(String response, TransactionsState state) {
        try {
            // The reply must be a JSON array whose elements are arrays; a non-array element throws
            // at getJSONArray, and the whole parse then yields an empty list.
            JSONArray responseArray = new JSONArray(response);
            // An empty array skips straight to the empty-list return.
            if (responseArray.length() > 0) {
                List<HashMap<String, String>> list = new ArrayList<>();
                for (int i = 0; i < responseArray.length(); i++) {
                    JSONArray responseRow = responseArray.getJSONArray(i);
                    // Columns arrive by position; the grid definitions for this grid name supply
                    // the field names.
                    HashMap<String, String> result =
                            Helper.mapArrayWithGridDefinitions(state.getGridName(),
                                    Helper.systemParameters, responseRow);
                    list.add(result);
                }

                ArrayList<TransactionsEntry> transactionsArray = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    // Each row is built on its own, so a row that throws (including a failed cast
                    // of state) is logged and skipped, and the result can be shorter than the
                    // reply.
                    try {
                        transactionsArray.add(createEntryFromResponse(list.get(i), state));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return transactionsArray;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Reached on an empty reply or a parse failure; callers get an empty list, never null.
        return new ArrayList<>();
    }

    private TransactionsEntry createEntryFromResponse(HashMap<String, String> map,
                                                      TransactionsState state) {
        PreferentalRateEntry entry = new PreferentalRateEntry();
        // Throws ClassCastException unless the state is a PreferentialRateState; processResponse
        // catches it per row.
        entry.initFromResponse(map, (PreferentialRateState) state);
        return entry;
    }
}
