/*
 * Loads card-spending transactions for the generic transaction list: it builds request parameters
 * from the current filter and state, names the service to call, and turns the response into
 * TransactionsEntry objects. Parameters go into a nested input object placed next to the grid
 * name. The response is read as a JSON array whose second element holds the data rows; each row is
 * mapped with the grid definitions to a key-value map and then read field by field, using key
 * names held in TransactionsState.
 */
package rs.seldedex.mBanking.components.Corporate.TransactionsList.CardSpending;

import android.annotation.SuppressLint;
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

public class CardSpendingPresenter extends TransactionsPresenterImpl {

    public CardSpendingPresenter(Context ctx) {
        super(ctx);
    }

    @Override
    public JSONObject provideMethodParams(TransactionsState transactionsState, TransactionsFilter filter) {
        // Outer object holding the grid name and, once everything is valid, the nested input
        // parameters.
        JSONObject methodParams = new JSONObject();
        try {
            methodParams.put(StringLookup.get(37076), transactionsState.getGridName());
            JSONObject inputParams = new JSONObject();
            inputParams.put(StringLookup.get(37077), filter.getCurrencyCode());
            // Product id and product type are mandatory; when either is empty the
            // IllegalArgumentException thrown here is caught below, the nested input object is
            // never attached, and the caller receives only the grid name.
            if (!TextUtils.isEmpty(filter.getProductId()))
                inputParams.put(StringLookup.get(37078), filter.getProductId());
            else
                throw new IllegalArgumentException(StringLookup.get(37088));
            if (!TextUtils.isEmpty(filter.getProduct().getProductType()))
                inputParams.put(StringLookup.get(37079), filter.getProduct().getProductType());
            else
                throw new IllegalArgumentException(StringLookup.get(37087));
            // Dates are sent only when set, each formatted with the pattern resolved here.
            @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat = new SimpleDateFormat(StringLookup.get(37080));
            if (filter.getFromDate() != null)
                inputParams.put(StringLookup.get(37081), dateFormat.format(filter.getFromDate()));
            if (filter.getToDate() != null)
                inputParams.put(StringLookup.get(37082), dateFormat.format(filter.getToDate()));
            boolean isAllAmountsSelected = filter.isShowAllAmounts();
            String keyFromAmount = StringLookup.get(37084);
            String keyToAmount = StringLookup.get(37083);
            String allValue = StringLookup.get(37085);
            // With show-all selected both bounds get the all marker; otherwise each missing bound
            // falls back to it on its own, so fromAmount 100 with no toAmount sends from 100 and
            // the marker as the upper bound.
            if (isAllAmountsSelected) {
                inputParams.put(keyFromAmount, allValue);
                inputParams.put(keyToAmount, allValue);
            } else {
                if (filter.getFromAmount() != null)
                    inputParams.put(keyFromAmount, filter.getFromAmount());
                else
                    inputParams.put(keyFromAmount, allValue);
                if (filter.getToAmount() != null)
                    inputParams.put(keyToAmount, filter.getToAmount());
                else
                    inputParams.put(keyToAmount, allValue);
            }
            methodParams.put(StringLookup.get(37086), inputParams);
        } catch (Exception ex) {
            // Any failure is only printed, and methodParams is returned with whatever had been put
            // into it before the failure.
            ex.printStackTrace();
        }
        return methodParams;
    }

    @Override
    public Service provideService() {
        // A new service object is created on each call.
        return new CorporateMobileService();
    }

    @Override
    protected ArrayList<TransactionsEntry> processResponse(String JSONResponse, TransactionsState transactionsState) {
        // parse the JSONResponse
        ArrayList<TransactionsEntry> gridArrayList = new ArrayList<>();
        try {
            // An empty array gives an empty list; a single-element array, or text that is not a
            // JSON array, raises JSONException, which is printed and also yields an empty list.
            JSONArray response = new JSONArray(JSONResponse);
            if (response.length() > 0) {
                JSONArray dataArray = response.getJSONArray(1);
                if (dataArray.length() > 0) {
                    //get the grid definitions for each rows in the data array
                    List<HashMap<String, String>> gridArrayNew = new ArrayList<>();
                    // All rows are mapped before any entry is built, so a JSONException in any row
                    // leaves the result empty rather than partial.
                    for (int rowIndex = 0; rowIndex < dataArray.length(); rowIndex++)
                        gridArrayNew.add(Helper.mapArrayWithGridDefinitions(transactionsState.getGridName(), Helper.systemParameters, dataArray.getJSONArray(rowIndex)));
                    // Entries keep the row order of the response.
                    for (int i = 0; i < gridArrayNew.size(); i++)
                        gridArrayList.add(createEntryFromResponse(gridArrayNew.get(i), transactionsState));
                }
            }
        } catch (JSONException exception) {
            exception.printStackTrace();
        }
        return gridArrayList;
    }

    private TransactionsEntry createEntryFromResponse(HashMap<String, String> entryArray, TransactionsState transactionsState) {
        // The date pattern comes from the state's properties and is used for both the processed
        // date and the value date.
        String dateFormat = transactionsState.getProperty(StringLookup.get(37075));
        SimpleDateFormat valueDateFormat = new SimpleDateFormat(dateFormat);
        TransactionsEntry entry = new TransactionsEntry();
        // Each field is set only when Helper.isValidParameter accepts its key for this row;
        // otherwise the entry keeps its default.
        if (Helper.isValidParameter(entryArray, transactionsState.getReferenceKey()))
            entry.setValue1(entryArray.get(transactionsState.getReferenceKey()));
        if (Helper.isValidParameter(entryArray, transactionsState.getOriginalCurrencyAmountKey()))
            entry.setValue2(entryArray.get(transactionsState.getOriginalCurrencyAmountKey()));
        try {
            if (Helper.isValidParameter(entryArray, transactionsState.getProcessedDateKey())) {
                // The processed date is reparsed and stored as text in the adapter's shared
                // DATE_FORMAT; a parse failure is printed and leaves value3 unset.
                Date parsedDate = valueDateFormat.parse(entryArray.get(transactionsState.getProcessedDateKey()));
                String formattedDate = TransactionsAdapter.DATE_FORMAT.format(parsedDate);
                entry.setValue3(formattedDate);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        try {
            if (Helper.isValidParameter(entryArray, transactionsState.getValueDateKey())) {
                // The value date is kept as a Date for the adapter's day and month badge; an
                // unparsable value leaves it unset.
                Date date = valueDateFormat.parse(entryArray.get(transactionsState.getValueDateKey()));
                entry.setValueDate(date);
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (Helper.isValidParameter(entryArray, transactionsState.getDescriptionKey()))
            entry.setDescription(entryArray.get(transactionsState.getDescriptionKey()));
        try {
            if (Helper.isValidParameter(entryArray, transactionsState.getOriginalCurrencyAmountKey()))
                entry.setOriginalCurrencyAmount(Double.parseDouble(entryArray.get(transactionsState.getOriginalCurrencyAmountKey())));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        try {
            if (Helper.isValidParameter(entryArray, transactionsState.getOriginalCurrencyCodeKey()))
               entry.setOriginalCurrencyCode(entryArray.get(transactionsState.getOriginalCurrencyCodeKey()));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Without a valid currency code in the row, the currency of the inherited mMasterProduct
        // is used instead.
        if (Helper.isValidParameter(entryArray, transactionsState.getCurrencyCodeKey()))
            entry.setCurrencyCode(entryArray.get(transactionsState.getCurrencyCodeKey()));
        else entry.setCurrencyCode(mMasterProduct.getCurrency());
        try {
            // Debit and credit amounts are parsed independently, so a malformed value in one is
            // printed and skipped without affecting the other.
            if (Helper.isValidParameter(entryArray, transactionsState.getDebitAmountKey()))
                entry.setDebitAmount(Double.parseDouble(entryArray.get(transactionsState.getDebitAmountKey())));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        try {
            if (Helper.isValidParameter(entryArray, transactionsState.getCreditAmountKey()))
                entry.setCreditAmount(Double.parseDouble(entryArray.get(transactionsState.getCreditAmountKey())));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return entry;
    }
}
