/*
 * Requests a corporate card's turnover for the last year and converts the returned rows into
 * CardTurnover objects. The constructor fills the Request with the grid name, card id and account
 * type, both amount bounds set to one looked-up value, a fixed currency code and a date range
 * ending today. It also reads the grid's column list from the shared Helper.systemParameters.
 * enqueue serializes the Request with Gson and runs a CorporateMobileService task. On success,
 * processResult maps each row's cells to column names by position. A JSONException while parsing
 * is still answered through onResponse.
 */
package rs.seldedex.mBanking.api.method.corporate;

import android.os.AsyncTask;

import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.api.domain.CardTurnover;
import rs.seldedex.mBanking.services.CorporateMobileService;
import rs.seldedex.mBanking.services.Service;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class GetCardTurnover {

    private Request mRequest;
    private Listener mListener;
    private JSONArray mGridColumns;

    public GetCardTurnover(String gridName, String primaryCardId, String accountType) {
        mRequest = new Request();
        mRequest.setGridName(gridName);
        mRequest.setPrimaryCardId(primaryCardId);
        mRequest.setAccountType(accountType);
        mRequest.setFromAmount(StringLookup.lookup(102492));
        mRequest.setToAmount(StringLookup.lookup(102492));
        mRequest.setCurrencyCode(StringLookup.lookup(102493));

        // The pattern is applied in the device's default locale and time zone, since neither is
        // passed to SimpleDateFormat or Calendar.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringLookup.lookup(102494));
        Calendar date = Calendar.getInstance();
        date.setTime(new Date());
        // toDate is taken first because the next line moves the same Calendar back one year for
        // fromDate. A run on day 15 of a month gives a range from day 15 of that month one year
        // earlier up to today. On a leap day, Calendar.add settles on the last day of February of
        // the previous year.
        mRequest.setToDate(simpleDateFormat.format(date.getTime()));
        date.add(Calendar.YEAR, -1);
        mRequest.setFromDate(simpleDateFormat.format(date.getTime()));

        mGridColumns = initGridColumns(gridName);
    }

    /**
     * The grid table is read from under the outer key when present, otherwise from the top level.
     * Any exception leaves an empty column array, which makes every row an empty map.
     */
    private JSONArray initGridColumns(String gridName) {
        JSONArray gridColumns = new JSONArray();

        try {
            JSONObject systemParameters = Helper.systemParameters.has(StringLookup.lookup(102495)) ? Helper.systemParameters.getJSONObject(StringLookup.lookup(102495)).getJSONObject(StringLookup.lookup(102496)) : Helper.systemParameters.getJSONObject(StringLookup.lookup(102496));
            gridColumns = systemParameters.getJSONObject(gridName).getJSONArray(StringLookup.lookup(102497));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return gridColumns;
    }

    public void enqueue(Listener listener) {
        mListener = listener;

        Service service = new CorporateMobileService();
        Promise promise = service.getPromise();
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.lookup(102500), mRequest.toParams());
        promise.done(new DoneCallback() {
                    @Override
                    public void onDone(Object result) {
                        processResult(result.toString());
                    }
                })
                .fail(new FailCallback() {
                    @Override
                    public void onFail(Object error) {
                        String message = StringLookup.lookup(58787);

                        // A null error returns without calling the listener.
                        if (error == null)
                            return;

                        try {
                            // The error text must parse as a JSON object with the message field;
                            // anything else falls to the default message in the catch.
                            message = new JSONObject(error.toString()).getString(StringLookup.lookup(58788));
                            mListener.onFailure(message == null ? StringLookup.lookup(58787) : message);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mListener.onFailure(StringLookup.lookup(58787));
                        }
                    }
                });
    }

    private void processResult(String data) {
        ArrayList<CardTurnover> turnovers = new ArrayList<>();
        try {
            // The body must be an object whose array holds at least two elements, because the rows
            // are taken from the element at index 1. An array with a single element throws
            // JSONException from getJSONArray(1), and the listener gets an empty list.
            JSONArray jArr1 = new JSONObject(data).getJSONArray(StringLookup.lookup(102498));
            if (jArr1 != null && jArr1.length() > 0) {
                JSONArray jArr2 = jArr1.getJSONArray(1);
                if (jArr2.length() > 0) {
                    List<HashMap<String, String>> list = new ArrayList<>();
                    for (int i = 0; i < jArr2.length(); i++) {
                        JSONArray jArr = jArr2.getJSONArray(i);
                        HashMap<String, String> hashMap = new HashMap<>();
                        // Cell j of each row is stored under the name read from column j. A row
                        // shorter than the column list therefore throws JSONException.
                        for (int j = 0; j < mGridColumns.length(); j++) {
                            JSONObject jObj = mGridColumns.getJSONObject(j);
                            String key = jObj.getString(StringLookup.lookup(102499));
                            String value = jArr.getString(j);
                            hashMap.put(key, value);
                        }
                        list.add(hashMap);
                    }
                    // Turnovers are created only after every row has been mapped, so a mapping
                    // error reaches the listener as an empty list rather than a partial one.
                    for (int i = 0; i < list.size(); i++)
                        turnovers.add(new CardTurnover(CardTurnover.CardTurnoverType.CORPORATE, list.get(i)));
                }
            }
            mListener.onResponse(turnovers);
        } catch (JSONException e) {
            mListener.onResponse(turnovers);
        }
    }

    public static class Request {

        /**
         * transient keeps the Gson instance itself out of the JSON that toParams produces.
         */
        private transient Gson mGson = new Gson();

        private String gridName;
        private String accountType;
        private String fromDate;
        private String toDate;
        private String currencyCode;
        private String fromAmount;
        private String primaryCardId;
        private String toAmount;

        public String getGridName() {
            return gridName;
        }

        public void setGridName(String gridName) {
            this.gridName = gridName;
        }

        public String getAccountType() {
            return accountType;
        }

        public void setAccountType(String accountType) {
            this.accountType = accountType;
        }

        public String getFromDate() {
            return fromDate;
        }

        public void setFromDate(String fromDate) {
            this.fromDate = fromDate;
        }

        public String getToDate() {
            return toDate;
        }

        public void setToDate(String toDate) {
            this.toDate = toDate;
        }

        /**
         * Gson writes each non-transient field under its own field name and skips fields left null
         * by default. A null card id or account type is therefore simply absent from the body.
         */
        public String toParams() {
            return mGson.toJson(this);
        }

        public String getCurrencyCode() {
            return currencyCode;
        }

        public void setCurrencyCode(String currencyCode) {
            this.currencyCode = currencyCode;
        }

        public String getFromAmount() {
            return fromAmount;
        }

        public void setFromAmount(String fromAmount) {
            this.fromAmount = fromAmount;
        }

        public String getPrimaryCardId() {
            return primaryCardId;
        }

        public void setPrimaryCardId(String primaryCardId) {
            this.primaryCardId = primaryCardId;
        }

        public String getToAmount() {
            return toAmount;
        }

        public void setToAmount(String toAmount) {
            this.toAmount = toAmount;
        }
    }

    /**
     * onResponse gets the list, which is empty when the reply had no rows or could not be parsed.
     * onFailure is called only from the promise's fail path.
     */
    public interface Listener {
        void onResponse(ArrayList<CardTurnover> turnovers);

        void onFailure(String error);
    }
}
