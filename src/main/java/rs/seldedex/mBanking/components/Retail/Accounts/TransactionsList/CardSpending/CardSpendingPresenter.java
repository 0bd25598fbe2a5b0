/*
 * Builds the request parameters for the card-spending grid and turns the JSON response into
 * TransactionsEntry objects. provideMethodParams puts the grid name, the product ids and a nested
 * object of date and amount limits into one JSON object. processResponse takes the rows from the
 * response and maps each one through the grid definitions into a map keyed by column name.
 * createEntryFromResponse then copies the columns the state names into an entry, parsing dates and
 * amounts along the way.
 */
package rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.CardSpending;

import android.content.Context;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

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

public class CardSpendingPresenter extends TransactionsPresenterImpl {

    public CardSpendingPresenter(Context context) {
        super(context);
    }

    @Override
    public JSONObject provideMethodParams(TransactionsState state, TransactionsFilter filter) {

        JSONObject jsonObject = new JSONObject();

        try {

            jsonObject.put(StringLookup.lookup(43578), state.getGridName());
            JSONObject gridParams = new JSONObject();

            // Both product ids are required. An empty one throws IllegalArgumentException, but the
            // catch at the end takes it, so the caller gets the object built up to that point,
            // without the grid parameters. For example, an empty product id returns an object
            // holding only the grid name.
            if (!TextUtils.isEmpty(filter.getProductId())) {
                jsonObject.put(state.getProductIdKey(), filter.getProductId());
            } else
                throw new IllegalArgumentException(StringLookup.lookup(43587));

            if (!TextUtils.isEmpty(filter.getProductCoreId())) {
                jsonObject.put(state.getCodeCoreKey(), filter.getProductCoreId());
            } else
                throw new IllegalArgumentException(StringLookup.lookup(43586));

            // Dates are sent as text in one looked-up pattern, and a null date leaves its key out.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringLookup.lookup(43579));

            if (filter.getFromDate() != null)
                gridParams.put(StringLookup.lookup(43580), simpleDateFormat.format(filter.getFromDate()));
            if (filter.getToDate() != null)
                gridParams.put(StringLookup.lookup(43581), simpleDateFormat.format(filter.getToDate()));

            boolean showAllAmounts = filter.isShowAllAmounts();
            String GRID_PARAMETER_AMOUNT_TO = StringLookup.lookup(43582);
            String GRID_PARAMETER_AMOUNT_FROM = StringLookup.lookup(43583);
            String GRID_PARAMETER_AMOUNT_ALL = StringLookup.lookup(43584);

            // When showAllAmounts is set, both limits get the ALL value. Otherwise each limit is
            // the filter's value, or the ALL value if that is null. For example, fromAmount 100
            // with a null toAmount sends 100 as the lower limit and ALL as the upper one.
            if (showAllAmounts) {
                gridParams.put(GRID_PARAMETER_AMOUNT_FROM, GRID_PARAMETER_AMOUNT_ALL);
                gridParams.put(GRID_PARAMETER_AMOUNT_TO, GRID_PARAMETER_AMOUNT_ALL);
            } else {
                if (filter.getFromAmount() != null)
                    gridParams.put(GRID_PARAMETER_AMOUNT_FROM, filter.getFromAmount());
                else
                    gridParams.put(GRID_PARAMETER_AMOUNT_FROM, GRID_PARAMETER_AMOUNT_ALL);
                if (filter.getToAmount() != null)
                    gridParams.put(GRID_PARAMETER_AMOUNT_TO, filter.getToAmount());
                else
                    gridParams.put(GRID_PARAMETER_AMOUNT_TO, GRID_PARAMETER_AMOUNT_ALL);
            }

            // The grid parameters are nested under their own key only after all the limits are in.
            jsonObject.put(StringLookup.lookup(43585), gridParams);


        } catch (Exception e) {
            e.printStackTrace();
        }

        return jsonObject;
    }

    @Override
    protected ArrayList<TransactionsEntry> processResponse(String response, TransactionsState transactionsState) {
        ArrayList<TransactionsEntry> transactionsList = new ArrayList<>();

        try {
            // The response is a JSON array whose first element is itself an array, and index 1 of
            // that inner array holds the row arrays. An empty outer or inner array gives an empty
            // list. A JSONException also leaves the list empty, including when the inner array has
            // length 1, because entries are added only after every row has been mapped.
            JSONArray entries = new JSONArray(response);
            if (entries.length() > 0) {
                JSONArray dataPart = entries.getJSONArray(0);
                if (dataPart.length() > 0) {
                    JSONArray dataArray = dataPart.getJSONArray(1);
                    ArrayList<HashMap<String, String>> claimHistoryList = new ArrayList<>();
                    HashMap<String, String> row = null;
                    for (int i = 0; i < dataArray.length(); i++) {
                        // Each row array becomes a map from column name to value, using the grid
                        // definitions for this grid name and the shared system parameters.
                        row = Helper.mapArrayWithGridDefinitions(transactionsState.getGridName(), Helper.systemParameters, dataArray.getJSONArray(i));
                        claimHistoryList.add(row);
                    }
                    for (int i = 0; i < claimHistoryList.size(); i++) {
                        transactionsList.add(createEntryFromResponse(claimHistoryList.get(i), transactionsState));

                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return transactionsList;
    }

    private TransactionsEntry createEntryFromResponse(final HashMap<String, String> row, TransactionsState transactionsState) {
        // The parse pattern comes from the state's properties, so it follows the grid's
        // configuration.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(transactionsState.getProperty(StringLookup.lookup(43573)));
        TransactionsEntry entry = new TransactionsEntry();

        // Each column is copied only if Helper.isValidParameter accepts it for the key the state
        // supplies. A rejected column leaves that field at the entry's default.
        if (Helper.isValidParameter(row, transactionsState.getReferenceKey()))
            entry.setValue1(row.get(transactionsState.getReferenceKey()));

        // value2 keeps the original-currency amount as raw text. The same column is parsed to a
        // double further down.
        if (Helper.isValidParameter(row, transactionsState.getOriginalCurrencyAmountKey()))
            entry.setValue2(row.get(transactionsState.getOriginalCurrencyAmountKey()));

        try {
            if (Helper.isValidParameter(row, transactionsState.getProcessedDateKey())) {
                // The processed date is parsed with the grid pattern and stored in value3 as text
                // in TransactionsAdapter.DATE_FORMAT, while the value date below is stored as a
                // Date. A parse failure skips only that field.
                Date date = simpleDateFormat.parse(row.get(transactionsState.getProcessedDateKey()));
                entry.setValue3(TransactionsAdapter.DATE_FORMAT.format(date));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            if (Helper.isValidParameter(row, transactionsState.getValueDateKey())) {
                entry.setValueDate(simpleDateFormat.parse(row.get(transactionsState.getValueDateKey())));
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        if (Helper.isValidParameter(row, transactionsState.getDescriptionKey()))
            entry.setDescription(row.get(transactionsState.getDescriptionKey()));
        try {
            if (Helper.isValidParameter(row, transactionsState.getOriginalCurrencyAmountKey())) {
                entry.setOriginalCurrencyAmount(Double.parseDouble(row.get(transactionsState.getOriginalCurrencyAmountKey())));
            }
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
        }
        try {
            if (Helper.isValidParameter(row, transactionsState.getOriginalCurrencyCodeKey())) {
                entry.setOriginalCurrencyCode(row.get(transactionsState.getOriginalCurrencyCodeKey()));
            }
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
        }

        // Without a valid currency column, the entry falls back to the currency of mMasterProduct,
        // which the base presenter holds.
        if (Helper.isValidParameter(row, transactionsState.getCurrencyCodeKey()))
            entry.setCurrencyCode(row.get(transactionsState.getCurrencyCodeKey()));
        else
            entry.setCurrencyCode(mMasterProduct.getCurrency());


        // Debit and credit are parsed separately. A value that is not a number leaves that amount
        // unset and does not affect the other.
        try {
            if (Helper.isValidParameter(row, transactionsState.getDebitAmountKey()))
                entry.setDebitAmount(Double.parseDouble(row.get(transactionsState.getDebitAmountKey())));
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
        }

        try {
            if (Helper.isValidParameter(row, transactionsState.getCreditAmountKey()))
                entry.setCreditAmount(Double.parseDouble(row.get(transactionsState.getCreditAmountKey())));
        } catch (NumberFormatException nfe) {
            nfe.printStackTrace();
        }

        // These three columns are read without validation, so a missing column gives null.
        entry.setCardNumber(row.get(StringLookup.lookup(43574)));

        entry.setDisputable(row.get(StringLookup.lookup(43575)));

        entry.setTransactionId(row.get(StringLookup.lookup(43576)));

        // Every entry gets the same looked-up transaction type.
        entry.setTransactionType(StringLookup.lookup(43577));

        return entry;
    }
}
