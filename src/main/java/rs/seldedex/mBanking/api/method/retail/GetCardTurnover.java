/*
 * Requests the turnover of one card over the last six months and maps the positional reply rows
 * into CardTurnover objects of the retail kind. The constructor fills a Request with the caller's
 * values, one shared default string and a date window that ends now. It also loads the grid's
 * column names from Helper.systemParameters. enqueue builds its own nested JSON body from the
 * request getters and sends it on the thread pool. The reply goes to processResult and an error to
 * the listener; a reply that cannot be parsed still reaches onResponse rather than onFailure.
 */
package rs.seldedex.mBanking.api.method.retail;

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
import rs.seldedex.mBanking.services.RetailService;
import rs.seldedex.mBanking.services.Service;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class GetCardTurnover {

    /**
     * Holds the query values; enqueue reads them through the getters to build the body it sends.
     */
    private Request mRequest;
    /**
     * Column definitions in the order of the reply's row values; empty if the grid lookup failed.
     */
    private JSONArray mGridColumns;

    /**
     * itemCount is stored as its decimal text, so 20 becomes the string 20.
     */
    public GetCardTurnover(String gridName, String sid, String cardID, String accountProductCode, int itemCount) {
        mRequest = new Request();
        mRequest.setGridName(gridName);
        mRequest.setSid(sid);
        mRequest.setCardID(cardID);
        mRequest.setProductCodeCore(accountProductCode);
        // One looked-up string fills account type, minimum amount and maximum amount alike.
        String defaultValue = StringLookup.get(27420);
        mRequest.setAccountType(defaultValue);
        mRequest.setItemCount(String.valueOf(itemCount));
        mRequest.setMinAmount(defaultValue);
        mRequest.setMaxAmount(defaultValue);

        // Both dates go through this one formatter, so they share the looked-up pattern.
        SimpleDateFormat sdf = new SimpleDateFormat(StringLookup.get(27421));

        Calendar calendar = Calendar.getInstance();
        // The end date is taken first, before the calendar is moved back; reversing the two steps
        // would send a window that ends six months ago.
        calendar.setTime(new Date());
        mRequest.setToDate(sdf.format(calendar.getTime()));
        // Moves back six calendar months; from the 31st of a month, a target month with fewer days
        // clamps to that month's last day.
        calendar.add(Calendar.MONTH, -6);
        mRequest.setFromDate(sdf.format(calendar.getTime()));

        mGridColumns = initGridColumns(gridName);
    }

    /**
     * Finds the grid section under a base key if that key exists, or at the top level otherwise,
     * then returns the named grid's column array. Any missing key is printed and leaves the empty
     * array.
     */
    private JSONArray initGridColumns(String gridNameKey) {

        String baseKey = StringLookup.get(27422);
        JSONArray gridColumns = new JSONArray();

        try {
            JSONObject tempBaseJSON = null;
            JSONObject tempGridJSON = null;
            boolean hasBase = Helper.systemParameters.has(baseKey);
            String gridKey = StringLookup.get(27423);

            //-- scan payload
            if (hasBase) {
                tempBaseJSON = Helper.systemParameters.getJSONObject(baseKey);
                tempGridJSON = tempBaseJSON.getJSONObject(gridKey);
            } else {
                tempGridJSON = Helper.systemParameters.getJSONObject(gridKey);
            }

            //-- get grid definition
            tempGridJSON = tempGridJSON.getJSONObject(gridNameKey);
            gridColumns  = tempGridJSON.getJSONArray(StringLookup.get(27424));
        } catch (Exception error) {
            error.printStackTrace();
        }

        return gridColumns;
    }

    public void enqueue(final Listener listener) {
        // Stored before sending, because the callbacks and processResult read the field.
        mListener = listener;

        // Grid name, card id and product code sit at the top level; amount bounds, item count and
        // dates are nested in an inner object. Sid and account type do not appear in this body.
        JSONObject requestObject = new JSONObject();
        JSONObject clientDataObject = new JSONObject();

        try {
            requestObject.put(StringLookup.get(27426), mRequest.getGridName());
            requestObject.put(StringLookup.get(27427), mRequest.getCardID());
            requestObject.put(StringLookup.get(27428), mRequest.getProductCodeCore());
            clientDataObject.put(StringLookup.get(27429), mRequest.getMinAmount());
            clientDataObject.put(StringLookup.get(27430), mRequest.getMaxAmount());
            clientDataObject.put(StringLookup.get(27431), mRequest.getItemCount());
            clientDataObject.put(StringLookup.get(27432), mRequest.getFromDate());
            clientDataObject.put(StringLookup.get(27433), mRequest.getToDate());
            // The inner object is attached after its fields are filled; a put that throws is
            // printed, and the partly built body is still sent.
            requestObject.put(StringLookup.get(27434), clientDataObject);
        } catch (Exception error) {
            error.printStackTrace();
        }

        Service service = new RetailService();
        Promise promise = service.getPromise();
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                StringLookup.get(27435),
                requestObject.toString()
        );

        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object o) {
                processResult(o.toString());
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object o) {

                String defaultErrorMsg = StringLookup.get(61039);
                String errorMsg;

                // A null rejection leaves the listener uncalled; otherwise the message is read
                // from the error JSON, with the default used when parsing or the lookup throws.
                if (o == null)
                    return;

                try {
                    JSONObject jsonObject = new JSONObject(o.toString());
                    errorMsg = jsonObject.getString(StringLookup.get(61040));

                    if (errorMsg == null)
                        errorMsg = defaultErrorMsg;

                    mListener.onFailure(errorMsg);
                } catch (Exception error) {
                    error.printStackTrace();

                    mListener.onFailure(defaultErrorMsg);
                }
            }
        });
    }

    /**
     * The reply must be a JSON array whose first element is itself an array, with the row list at
     * index 1 of that inner array; each row is an array of values in column order.
     */
    private void processResult(String result) {

        ArrayList<CardTurnover> resultList = new ArrayList<>();

        try {
            JSONArray resultArray = new JSONArray(result);
            // For a reply shaped [[x, [[v1, v2], [v3, v4]]]], rows holds two rows of two values
            // each, and x is not read.
            JSONArray rows = resultArray.getJSONArray(0).getJSONArray(1);
            List<HashMap> rowsListParsed = new ArrayList<HashMap>();

            for (int i = 0; i < rows.length(); i++) {
                JSONArray row = rows.getJSONArray(i);
                HashMap<String, String> row_map = new HashMap<String, String>();

                // Column j's name becomes the key for row value j; a row with fewer values than
                // columns throws and ends the parse.
                for (int j = 0; j < mGridColumns.length(); j++) {

                    row_map.put(
                            mGridColumns.getJSONObject(j).getString(StringLookup.get(27425)),
                            row.getString(j)
                    );
                }
                rowsListParsed.add(row_map);
            }

            for (int i = 0; i < rowsListParsed.size(); i++) {
                resultList.add(
                        new CardTurnover(CardTurnover.CardTurnoverType.RETAIL, rowsListParsed.get(i))
                );
            }

            mListener.onResponse(resultList);
        } catch (JSONException error) {

            // A JSON error is passed to onResponse, not onFailure, with the list as it stood when
            // the error was thrown.
            mListener.onResponse(resultList);
        }
    }

    public interface Listener {
        void onResponse(ArrayList<CardTurnover> items);
        void onFailure(String errorMsg);
    }

    private Listener mListener;

    /**
     * A holder for the turnover query. toParams serializes every non-transient field with Gson,
     * using the Java field names as keys; fields still null are left out, because Gson skips nulls
     * by default.
     */
    public static class Request {

        private String sid;
        private String gridName;
        private String cardID;
        private String productCodeCore;
        private String accountType;
        private String itemCount;
        private String fromDate;
        private String toDate;
        private String maxAmount;
        private String minAmount;

        private transient Gson mGson; // transient, so toParams does not serialize it

        public Request() {
            mGson = new Gson();
        }

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public String getGridName() {
            return gridName;
        }

        public void setGridName(String gridName) {
            this.gridName = gridName;
        }

        public String getCardID() {
            return cardID;
        }

        public void setCardID(String cardID) {
            this.cardID = cardID;
        }

        public String getProductCodeCore() {
            return productCodeCore;
        }

        public void setProductCodeCore(String productCodeCore) {
            this.productCodeCore = productCodeCore;
        }

        public String getAccountType() {
            return accountType;
        }

        public void setAccountType(String accountType) {
            this.accountType = accountType;
        }

        public String getItemCount() {
            return itemCount;
        }

        public void setItemCount(String itemCount) {
            this.itemCount = itemCount;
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

        public String getMaxAmount() {
            return maxAmount;
        }

        public void setMaxAmount(String maxAmount) {
            this.maxAmount = maxAmount;
        }

        public String getMinAmount() {
            return minAmount;
        }

        public void setMinAmount(String minAmount) {
            this.minAmount = minAmount;
        }

        public String toParams() {
            return mGson.toJson(this);
        }
    }
}
