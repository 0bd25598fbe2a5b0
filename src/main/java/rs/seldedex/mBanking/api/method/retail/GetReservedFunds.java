/*
 * Fetches the funds reserved on an account and delivers them as ReservedFund objects. The
 * constructor sets the grid name from a lookup string. It then reads that grid's column
 * definitions from Helper.systemParameters under a single fixed key, with no parent level. enqueue
 * sends the account number and grid name as Gson JSON to the retail service. processResult turns
 * each positional row into a column-name map and each map into a ReservedFund, giving an empty
 * list for a null result or an empty array.
 */
package rs.seldedex.mBanking.api.method.retail;

import android.os.AsyncTask;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.api.domain.ReservedFund;
import rs.seldedex.mBanking.services.RetailService;
import rs.seldedex.mBanking.services.Service;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class GetReservedFunds {

    private Listener mListener;
    private Request mRequest;
    private JSONArray mGridColumns;

    public GetReservedFunds(String accountNumber) {
        mRequest = new Request();
        mRequest.setAccountNumber(accountNumber);
        mRequest.setGridName(StringLookup.get(86335));
        // Uses the grid name just stored, so the request body and the column lookup refer to the
        // same grid.
        mGridColumns = initGridColumns(mRequest.getGridName());
    }
    /**
     * Unlike the lookups that check for a parent key, this reads one fixed key directly. A missing
     * key or grid is logged and leaves an empty column array, which turns every row into an empty
     * map.
     */
    private JSONArray initGridColumns(String gridName) {
        JSONArray gridColumns = new JSONArray();
        try {
            JSONObject systemParameters = Helper.systemParameters.getJSONObject(StringLookup.get(86336));
            gridColumns = systemParameters.getJSONObject(gridName).getJSONArray(StringLookup.get(86337));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return gridColumns;
    }
    public void enqueue(Listener listener) {
        this.mListener = listener;
        Service service = new RetailService();
        Promise promise = service.getPromise();
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.get(86339), mRequest.toParams());

        promise.done(new DoneCallback<Object>() {
            @Override
            public void onDone(Object result) {
                processResult(result.toString());
            }
        }).fail(new FailCallback<Object>() {
            @Override
            public void onFail(Object result) {
                String defaultErrorMessage = StringLookup.get(98032);
                // A null failure payload ends here without calling the listener.
                if (result == null) return;
                try {
                    // The payload's message field is forwarded; if the payload is not a JSON
                    // object or lacks the field, the default message is sent instead.
                    JSONObject errorResult = new JSONObject(result.toString());
                    String message = errorResult.getString(StringLookup.get(98033));
                    if (message == null) {
                        message = defaultErrorMessage;
                    }
                    mListener.onFailure(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    mListener.onFailure(defaultErrorMessage);
                }
            }
        });
    }

    private void processResult(String result) {
        if (result == null) {
            mListener.onResponse(new ArrayList<ReservedFund>());
            return;
        }
        ArrayList<ReservedFund> mReservedFunds = new ArrayList<ReservedFund>();
        try {
            JSONArray rows = new JSONArray(result);
            List<Map<String, String>> mParsedReservedFunds = new ArrayList<Map<String, String>>();
            for (int i = 0; i < rows.length(); i++) {
                // Each row must itself be a JSON array, otherwise getJSONArray throws and the
                // whole result becomes a failure.
                JSONArray row = rows.getJSONArray(i);
                Map<String,String> newElement = new HashMap<String,String>();
                for (int j = 0; j < mGridColumns.length(); j++){
                    JSONObject parameterObj = mGridColumns.getJSONObject(j);
                    String parameterName = parameterObj.getString(StringLookup.get(86338));
                    // Cell j goes under column j's name. With columns named c0 and c1 and a row
                    // ["x","y"], the map is {c0=x, c1=y}; a row shorter than the column list
                    // throws JSONException.
                    newElement.put(parameterName,row.getString(j));
                }
                mParsedReservedFunds.add(newElement);
            }
            for (int k = 0; k < mParsedReservedFunds.size(); k++){
                // The cast holds because every map in mParsedReservedFunds was created as a
                // HashMap above.
                ReservedFund reservedFund = new ReservedFund((HashMap<String, String>) mParsedReservedFunds.get(k));
                mReservedFunds.add(reservedFund);
            }
            mListener.onResponse(mReservedFunds);
        } catch (JSONException e) {
            e.printStackTrace();
            // A JSON error reaches the listener as a failure, with the default error message.
            mListener.onFailure(StringLookup.get(98032));
        }
    }

    public interface Listener {
        void onResponse(ArrayList<ReservedFund> reservedFunds);

        void onFailure(String message);
    }

    public static class Request {

        private String accountNumber;
        private String gridName;

        /**
         * Marked transient so Gson skips it, and toParams emits only accountNumber and gridName.
         */
        private transient Gson mGson = new Gson();

        public Request() {
        }

        public String toParams() {
            return mGson.toJson(this);
        }

        public String getAccountNumber() {
            return accountNumber;
        }

        public void setAccountNumber(String accountNumber) {
            this.accountNumber = accountNumber;
        }

        public String getGridName() {
            return gridName;
        }

        public void setGridName(String gridName) {
            this.gridName = gridName;
        }
    }
}
