/*
 * Supplies the corporate request and response handling for the preferential-rate transaction list.
 * The base presenter gets its parameters from provideMethodParams and its service from
 * provideService. It hands raw response text to processResponse, which turns each row into a
 * PreferentalRateEntry. The request holds a filter object plus grid, type and product keys.
 * Missing filter values fall back to fixed defaults from the lookup. processResponse always
 * returns a list, possibly empty, and never null.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.PreferentialRate;

import android.content.Context;
import android.text.TextUtils;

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
import rs.seldedex.mBanking.components.Retail.Payments.PreferentialRate.PreferentalRateEntry;
import rs.seldedex.mBanking.components.Retail.Payments.PreferentialRate.PreferentialRateState;
import rs.seldedex.mBanking.services.CorporateMobileService;
import rs.seldedex.mBanking.services.Service;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class PreferentialRatePresenter extends TransactionsPresenterImpl {
    /**
     * One formatter per presenter, built from a pattern in the lookup and shared by both date
     * getters. SimpleDateFormat is not thread-safe, so these calls should stay on one thread.
     */
    SimpleDateFormat mSimpleDateFormat;

    public PreferentialRatePresenter(Context context) {
        super(context);
        mSimpleDateFormat = new SimpleDateFormat(StringLookup.get(64308));
    }

    @Override
    public JSONObject provideMethodParams(TransactionsState transactionsState, TransactionsFilter transactionsFilter) {
        JSONObject methodParams = new JSONObject();

        // One placeholder fills three fixed filter fields and also stands in for a missing product
        // id.
        final String EMPTY_VALUE = StringLookup.get(64313);

        try {
            JSONObject filterJSON = new JSONObject();
            filterJSON.put(StringLookup.get(64314), EMPTY_VALUE);
            filterJSON.put(StringLookup.get(64315), EMPTY_VALUE);
            filterJSON.put(StringLookup.get(64316), EMPTY_VALUE);
            // Each of these four values falls back to its own default when the filter leaves it
            // unset.
            filterJSON.put(StringLookup.get(64317), getFromDate(transactionsFilter));
            filterJSON.put(StringLookup.get(64318), getToDate(transactionsFilter));
            filterJSON.put(StringLookup.get(64319), getFromAmount(transactionsFilter));
            filterJSON.put(StringLookup.get(64320), getToAmount(transactionsFilter));

            methodParams.put(StringLookup.get(64321), filterJSON);
            methodParams.put(StringLookup.get(64322), transactionsState.getGridName());
            // JSONObject.NULL keeps the key in the request with a JSON null value instead of
            // leaving it out.
            methodParams.put(StringLookup.get(64323), JSONObject.NULL);

            // Any failure here leaves methodParams with the filter and grid name already set, and
            // that partial object is still returned.
            try {
                // Type 0 means no type filter and sends null. Any other value indexes TYPE_VALUES,
                // so type 2 sends TYPE_VALUES[2]. An index past the array's end throws and is
                // caught below.
                if (transactionsFilter.getTransactionType() != 0) {
                    methodParams.put(StringLookup.get(64324), TransactionsFilter.TYPE_VALUES[transactionsFilter.getTransactionType()]);
                } else {
                    methodParams.put(StringLookup.get(64324), JSONObject.NULL);
                }

                // The key name comes from the state, and the value from the filter. A null or
                // empty id sends the placeholder.
                if (TextUtils.isEmpty(transactionsFilter.getProductId())) {
                    methodParams.put(transactionsState.getProductIdKey(), EMPTY_VALUE);
                } else {
                    methodParams.put(transactionsState.getProductIdKey(), transactionsFilter.getProductId());
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return methodParams;
    }

    /**
     * Each of these four getters returns the filter value as text. If the value is null, or
     * reading it throws, it returns its own default from the lookup.
     */
    private String getToAmount(TransactionsFilter filter) {
        try {
            if (filter.getToAmount() != null) {
                return filter.getToAmount().toString();
            }
        } catch (Exception ignored) {
        }
        return StringLookup.get(64311);
    }

    private String getFromAmount(TransactionsFilter filter) {
        try {
            if (filter.getFromAmount() != null) {
                return filter.getFromAmount().toString();
            }
        } catch (Exception ignored) {
        }
        return StringLookup.get(64309);
    }

    private String getFromDate(TransactionsFilter filter) {
        try {
            if (filter.getFromDate() != null) {
                return mSimpleDateFormat.format(filter.getFromDate());
            }
        } catch (Exception ignored) {
        }
        return StringLookup.get(64310);
    }

    private String getToDate(TransactionsFilter filter) {
        try {
            if (filter.getToDate() != null) {
                return mSimpleDateFormat.format(filter.getToDate());
            }
        } catch (Exception ignored) {
        }
        return StringLookup.get(64312);
    }

    @Override
    public Service provideService() {
        // A new service object is created on every call.
        return new CorporateMobileService();
    }

    @Override
    protected ArrayList<TransactionsEntry> processResponse(String rawResponse, TransactionsState currentState) {
        try {
            // The response must be a JSON array of arrays. Each inner array is mapped to a
            // name-to-value map using the grid definitions for the current grid name.
            JSONArray jsonArray = new JSONArray(rawResponse);
            // An empty array or unparseable text ends with a new empty list.
            if (jsonArray.length() > 0) {
                List<HashMap<String, String>> mappedResponse = new ArrayList<>();

                for (int i = 0; i < jsonArray.length(); i++) {
                    mappedResponse.add(Helper.mapArrayWithGridDefinitions(currentState.getGridName(), Helper.systemParameters, jsonArray.getJSONArray(i)));
                }

                ArrayList<TransactionsEntry> response = new ArrayList<>();
                for (int i = 0; i < mappedResponse.size(); i++) {
                    // Rows are converted one by one in their own try, so a bad row is dropped and
                    // the rest are kept. For example, 5 rows with the third failing give 4
                    // entries.
                    try {
                        response.add(createEntryFromResponse(mappedResponse.get(i), currentState));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                return response;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    private TransactionsEntry createEntryFromResponse(HashMap<String, String> mapped, TransactionsState state) {
        PreferentalRateEntry prefRateEntry = new PreferentalRateEntry();
        // The state must be a PreferentialRateState. Any other state throws ClassCastException,
        // which the per-row catch in processResponse turns into a skipped row.
        prefRateEntry.initFromResponse(mapped, (PreferentialRateState) state);
        return prefRateEntry;
    }
}
