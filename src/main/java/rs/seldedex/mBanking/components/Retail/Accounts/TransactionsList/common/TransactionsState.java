/*
 * Holds a widget's configuration read from its JSON state: a flat map of string settings plus two
 * optional arrays, order types and states. The constructor copies one top-level string and parses
 * an API-settings array whose entries are flattened into the same map. It also parses the two
 * arrays. Each part is read on its own, so a bad or missing part is logged and skipped while the
 * rest still loads. The getters look up fixed keys in the map; a later setting with the same key
 * overwrites an earlier one.
 */
package rs.seldedex.mBanking.components.Retail.Accounts.TransactionsList.common;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.util.Helper;

import StringLookup.Strings;

public class TransactionsState {

    private static final String TAG = null;

    /**
     * Every setting ends up here as a string; a key that is absent gives null from the getters.
     */
    private HashMap<String, String> mEntries;

    private static final String KEY_API_SETTINGS = null;

    private static final String KEY_REQUEST_MAPPINGS = null;

    private static final String KEY_RESPONSE_MAPPINGS = null;

    public static final String KEY_DATA_SOURCE = null;

    public static final String KEY_PRODUCT_ID = null;

    public static final String KEY_DESCRIPTION = null;

    public static final String KEY_REFERENCE = null;

    public static final String KEY_CODE_CORE = null;

    public static final String KEY_BALANCE = null;

    public static final String KEY_TRANSACTION_TYPE = null;

    // Amount and currency
    public static final String KEY_AMOUNT_TOTAL = null;
    public static final String KEY_CREDIT_AMOUNT = null;
    public static final String KEY_DEBIT_AMOUNT = null;
    public static final String KEY_CURRENCY_CODE = null;
    public static final String KEY_ORIGINAL_CURRENCY_AMOUNT = null;
    public static final String KEY_ORIGINAL_CURRENCY_CODE = null;

    // Transaction dates
    public static final String KEY_PROCESSED_DATE = null;
    public static final String KEY_VALUE_DATE = null;

    // ORDERING
    public static final String KEY_ORDERING = null;
    public static final String KEY_ORDER_TYPES = null;

    public static final String KEY_STATES = null;

    public static final String KEY_METHOD_NAME = null;
    public static final String KEY_GRID_NAME = null;
    public static final String KEY_RESPONSE_DATE_FORMAT = null;

    /**
     * Left null when the state has no such key or its value does not parse as a JSON array.
     */
    public JSONArray orderTypes;
    public JSONArray states;

    // loads this class's string data
    static {
        Strings.load(TransactionsState.class, 553);
    }

    /**
     * json must not be null. Each top-level key is read in its own try, so a failure is logged and
     * the remaining keys are still processed.
     */
    public TransactionsState(JSONObject json) {
        mEntries = new HashMap<String, String>();
        try {
            if(json.has(Strings.get(86023))){
                mEntries.put(Strings.get(86023), json.getString(Strings.get(86023)));
            }
        } catch (JSONException e) {
            Helper.logError(Strings.get(86024), e);
        }
        if (json.has(Strings.get(86025))) {
            try {
                // The value's text is parsed into an array. A parse failure skips all API settings
                // but not the order types or states.
                processApiSettings(new JSONArray(json.getString(Strings.get(86025))));
            } catch (JSONException e) {
                Helper.logError(Strings.get(86024), e);
            }
        }
        if(json.has(Strings.get(86026))){
            try {
                orderTypes = new JSONArray(json.getString(Strings.get(86026)));
            } catch (JSONException e){
                Helper.logError(Strings.get(86024), e);
            }
        }
        if(json.has(Strings.get(86027))){
            try {
                states = new JSONArray(json.getString(Strings.get(86027)));
            } catch (JSONException e){
                Helper.logError(Strings.get(86024), e);
            }
        }
    }

    /**
     * Each of the five positions is read in its own try, so a missing index or wrong type at one
     * position is logged and the others are still read. An array of three entries, for example,
     * loads positions 0 to 2 and logs errors for 3 and 4.
     */
    private void processApiSettings(JSONArray jsonArray) {
        // Entries 0, 1 and 4 are objects whose string values are copied directly;
        // entries 2 and 3 hold an array of such objects under a nested key.

        try {
            JSONObject jsonGetAvailableAccounts = (JSONObject) jsonArray.get(0);
            processJSONObject(jsonGetAvailableAccounts);
        } catch (Exception e) {
            Helper.logError(Strings.get(86028), e);
        }

        try {
            JSONObject jsonGetAccountDetails = (JSONObject) jsonArray.get(1);
            processJSONObject(jsonGetAccountDetails);
        } catch (Exception e) {
            Helper.logError(Strings.get(86028), e);
        }

        try {
            JSONObject jsonStandingInstructionsSettings = (JSONObject) jsonArray.get(2);
            JSONArray standingInstructionsSettings = jsonStandingInstructionsSettings.getJSONArray(Strings.get(86029));
            // getJSONArray throws rather than returning null when the key is missing, so the catch
            // below handles that case.
            if (standingInstructionsSettings != null) {
                for (int i = 0; i < standingInstructionsSettings.length(); i++) {
                    // A non-object element throws and ends this loop, so any later elements of
                    // this array are skipped.
                    JSONObject JsonData = (JSONObject) standingInstructionsSettings.get(i);
                    processJSONObject(JsonData);
                }
            }
        } catch (Exception e) {
            Helper.logError(Strings.get(86028), e);
        }

        try {
            JSONObject jsonLiabilitiesSettings = (JSONObject) jsonArray.get(3);
            JSONArray liabilitiesSettings = jsonLiabilitiesSettings.getJSONArray(Strings.get(86030));
            if (liabilitiesSettings != null) {
                for (int i = 0; i < liabilitiesSettings.length(); i++) {
                    JSONObject JsonData = (JSONObject) liabilitiesSettings.get(i);
                    processJSONObject(JsonData);
                }
            }
        } catch (Exception e) {
            Helper.logError(Strings.get(86028), e);
        }

        try {
            JSONObject jsonActions = (JSONObject) jsonArray.get(4);
            processJSONObject(jsonActions);
        } catch (Exception e) {
            Helper.logError(Strings.get(86028), e);
        }
    }

    /**
     * Only string values are kept. In {"a":"x","b":5}, "a" maps to "x", while "b" fails the cast
     * and is logged and skipped. An existing entry with the same key is replaced.
     */
    private void processJSONObject(JSONObject json) {
        final Iterator<String> iter = json.keys();
        while (iter.hasNext()) {
            String key = iter.next();
            try {
                String value = (String) json.get(key);
                mEntries.put(key, value);
            } catch (Exception e) {
                Helper.logError(Strings.get(86031), e);
            }
        }
    }

    /**
     * HashMap.get returns null for an absent key, so a missing setting yields null.
     */
    public String getProperty(String key) {
        try {
            return mEntries.get(key);
        } catch (Exception e) {
            Helper.logError(Strings.get(86047), e);
        }
        return null;
    }

    /**
     * The presenter passes this name to the service as the method to execute.
     */
    public String getMethodName() {
        return getProperty(Strings.get(86041));
    }

    public String getGridName() {
        return getProperty(Strings.get(86040));
    }

    /**
     * Compared with each ProductSelectedEvent's origin to decide whether this widget reacts.
     */
    public String getDataSource() {
        return getProperty(Strings.get(86037));
    }

    /**
     * Like the getters below, this returns the configured value stored under its lookup key, or
     * null when the settings did not provide one.
     */
    public String getProductIdKey() {
        return getProperty(Strings.get(86046));
    }

    public String getCodeCoreKey() {
        return getProperty(Strings.get(86034));
    }

    public String getProcessedDateKey() {
        return getProperty(Strings.get(86045));
    }

    public String getValueDateKey() {
        return getProperty(Strings.get(86050));
    }

    public String getDescriptionKey() {
        return getProperty(Strings.get(86039));
    }

    public String getAmountTotalKey() {
        return getProperty(Strings.get(86032));
    }

    public String getBalanceKey() {
        return getProperty(Strings.get(86033));
    }

    public String getCurrencyCodeKey() {
        return getProperty(Strings.get(86036));
    }

    public String getReferenceKey() {
        return getProperty(Strings.get(86048));
    }

    public String getDebitAmountKey() {
        return getProperty(Strings.get(86038));
    }

    public String getCreditAmountKey() {
        return getProperty(Strings.get(86035));
    }

    public String getOriginalCurrencyAmountKey() {
        return getProperty(Strings.get(86043));
    }

    public String getOriginalCurrencyCodeKey() {
        return getProperty(Strings.get(86044));
    }

    /**
     * Read from the flat map like the other getters; it is separate from the orderTypes array
     * parsed in the constructor.
     */
    public String getOrdering() {
        return getProperty(Strings.get(86042));
    }

    public String getTransactionType() {
        return getProperty(Strings.get(86049));
    }

}
