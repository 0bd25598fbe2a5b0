/*
 * Builds the request for a loan's annuity plan and turns the reply into TransactionsEntry rows for
 * LoanAnnuityPlanAdapter. provideMethodParams sends the grid name, an empty filter object and the
 * product id. processResponse reads the rows array from the reply and maps each row to named
 * columns with the grid definitions, and createEntryFromResponse copies those columns into an
 * entry. Column names are not fixed here but read from the state's properties, so the same code
 * follows whatever the grid defines.
 */
package rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.LoanAnnuityPlan;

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

public class LoanAnnuityPlanPresenter extends TransactionsPresenterImpl {

    public LoanAnnuityPlanPresenter(Context c) {
        super(c);
    }

    @Override
    public JSONObject provideMethodParams(TransactionsState state, TransactionsFilter filter) {
        JSONObject resultJsonObject = new JSONObject();

        JSONObject filterArrayJsonObject = new JSONObject();

        try {
            resultJsonObject.put(StringLookup.lookup(93895), state.getGridName());
            // The filter object is sent empty; no filter value is copied into it.
            resultJsonObject.put(StringLookup.lookup(93896), filterArrayJsonObject);

            // Without a product id, the throw below lands in this method's own catch, so the
            // caller still gets the object with the grid name and filter but no product id.
            if(!TextUtils.isEmpty(filter.getProductId())) {
                // The key for the product id is itself a state property, not a fixed name.
                resultJsonObject.put(state.getProperty(StringLookup.lookup(93897)), filter.getProductId());
            } else {
                throw new IllegalArgumentException(StringLookup.lookup(93898));
            }
        } catch(Exception e) {
            e.printStackTrace();
        }

        return resultJsonObject;
    }

    @Override
    protected ArrayList<TransactionsEntry> processResponse(String response, TransactionsState state) {
        ArrayList<TransactionsEntry> entries = new ArrayList<>();

        try {
            JSONArray resultResponseObject = new JSONArray(response);
            if(resultResponseObject.length() > 0) {
                // Element 1 of the reply holds the rows. A reply with only one element makes
                // getJSONArray throw, which is caught and yields an empty list; a failure on a
                // later row returns the rows added so far.
                JSONArray entriesObejct = resultResponseObject.getJSONArray(1);
                if(entriesObejct.length() > 0) {
                    for (int i = 0; i < entriesObejct.length(); i++) {
                        // Each row is a positional array; the grid definitions for this grid name
                        // turn it into a map from column name to value.
                        HashMap<String, String> map = Helper.mapArrayWithGridDefinitions(state.getGridName(), Helper.systemParameters, entriesObejct.getJSONArray(i));
                        TransactionsEntry txn = createEntryFromResponse(map, state);
                        entries.add(txn);
                    }
                }
            }
        } catch(JSONException e) {
            e.printStackTrace();
        }

        return entries;
    }

    private TransactionsEntry createEntryFromResponse(HashMap<String, String> map, TransactionsState state) {
        String creditAmount = StringLookup.lookup(93885);
        String valueDate = StringLookup.lookup(93886);
        String value3 = StringLookup.lookup(93887);
        String value1 = StringLookup.lookup(93888);
        String dateFormat = StringLookup.lookup(93889);

        // Incoming dates use a pattern read from the state, separate from the pattern used for
        // display.
        SimpleDateFormat inputFormatter = new SimpleDateFormat(state.getProperty(dateFormat));

        TransactionsEntry txn = new TransactionsEntry();

        try {
            if(Helper.isValidParameter(map, state.getProperty(value1))) {
                Date date = inputFormatter.parse(map.get(state.getProperty(value1)));
                // value1 is stored as display text in TransactionsAdapter.DATE_FORMAT, not as a
                // Date, so the adapter parses it again.
                txn.setValue1(TransactionsAdapter.DATE_FORMAT.format(date));
            }
        } catch(ParseException e) {
            e.printStackTrace();
        }

        String value2 = StringLookup.lookup(93890);
        if(Helper.isValidParameter(map, state.getProperty(value2))) {
            // value2, value3, value4 and other fee are copied as raw strings; the adapter parses
            // them as numbers.
            txn.setValue2(map.get(state.getProperty(value2)));
        }

        try {
            if(Helper.isValidParameter(map, state.getProperty(value3))) {
                txn.setValue3(map.get(state.getProperty(value3)));
            }
        } catch(NumberFormatException e) {
            e.printStackTrace();
        }

        String value4 = StringLookup.lookup(93891);
        if(Helper.isValidParameter(map, state.getProperty(value4))) {
            txn.setValue4(map.get(state.getProperty(value4)));
        }

        try {
            if(Helper.isValidParameter(map, state.getProperty(valueDate))) {
                // The value date is kept as a Date; if it is missing or fails to parse, the
                // adapter's day and month show the placeholder.
                txn.setValueDate(inputFormatter.parse(map.get(state.getProperty(valueDate))));
            }
        } catch(ParseException e) {
            e.printStackTrace();
        }

        String description = StringLookup.lookup(93892);
        if(Helper.isValidParameter(map, state.getProperty(description))) {
            txn.setDescription(map.get(state.getProperty(description)));
        }

        String currency = StringLookup.lookup(93893);
        if (Helper.isValidParameter(map, state.getProperty(currency))) {
            txn.setCurrencyCode(map.get(state.getProperty(currency)));
        }

        // Runs after the row's own currency, so a currency in the row wins and the master
        // product's currency only fills a gap.
        if(TextUtils.isEmpty(txn.getCurrencyCode()) && mMasterProduct != null) {
            txn.setCurrencyCode(mMasterProduct.getCurrency());
        }

        try {
            if(Helper.isValidParameter(map, state.getProperty(creditAmount))) {
                // A non-numeric credit amount is printed and left unset.
                txn.setCreditAmount(Double.parseDouble(map.get(state.getProperty(creditAmount))));
            }
        } catch(NumberFormatException e) {
            e.printStackTrace();
        }

        String otherFee = StringLookup.lookup(93894);
        if(Helper.isValidParameter(map, state.getProperty(otherFee))) {
            txn.setOtherFee(map.get(state.getProperty(otherFee)));
        }

        return txn;
    }
}
