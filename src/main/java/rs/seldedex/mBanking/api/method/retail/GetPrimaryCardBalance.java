/*
 * Fetches the balance of one card and delivers it as a PrimaryCardBalance built from a
 * name-to-value map. The constructor fills the request and resolves the grid's column definitions
 * from the shared Helper.systemParameters. enqueue runs the retail service and routes the result
 * to processResult, which reads only the first response row and pairs cell i with column i. A JSON
 * error during parsing does not report a failure: the listener still gets onResponse with whatever
 * pairs were collected before the error.
 */
package rs.seldedex.mBanking.api.method.retail;

import android.os.AsyncTask;

import com.google.gson.Gson;

import java.util.HashMap;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.api.domain.PrimaryCardBalance;
import rs.seldedex.mBanking.services.RetailService;
import rs.seldedex.mBanking.services.Service;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class GetPrimaryCardBalance {

    private Listener mListener;
    private Request mRequest;
    /**
     * Column definitions for the grid, resolved once in the constructor; empty when the system
     * parameters lack the needed keys.
     */
    private JSONArray mGridColumns;

    public GetPrimaryCardBalance(String gridName, String sid, String cardID, String productCodeCore) {
        mRequest = new Request();
        mRequest.setGridName(gridName);
        mRequest.setSid(sid);
        mRequest.setCardID(cardID);
        mRequest.setProductCodeCore(productCodeCore);
        mGridColumns = initGridColumns(gridName);
    }

    /**
     * Uses the same lookup as the other grid requests: a parent key, when present, adds one level
     * of nesting before the key and the grid name. Any missing level is caught and leaves the
     * empty array.
     */
    private JSONArray initGridColumns(String gridName) {
        boolean hasApplicationId = false;
        JSONArray gridColumns = new JSONArray();
        String sysParamParentKey = StringLookup.get(39096);
        String sysParamKey = StringLookup.get(39097);

        try {
            hasApplicationId = Helper.systemParameters.has(sysParamParentKey);
        } catch (Exception e) {
            e.printStackTrace();
            return gridColumns;
        }

        try {
            JSONObject systemParameters = hasApplicationId ?
                    Helper.systemParameters.getJSONObject(sysParamParentKey).getJSONObject(sysParamKey) :
                    Helper.systemParameters.getJSONObject(sysParamKey);
            gridColumns = systemParameters.getJSONObject(gridName).getJSONArray(StringLookup.get(39098));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return gridColumns;
    }

    public void enqueue(Listener listener) {
        this.mListener = listener;
        Service service = new RetailService();
        Promise promise = service.getPromise();
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.get(39100), mRequest.toParams());

        promise.done(new DoneCallback<Object>() {
            @Override
            public void onDone(Object result) {
                processResult(result.toString());
            }
        }).fail(new FailCallback<Object>() {
            @Override
            public void onFail(Object result) {
                String defaultErrorMessage = StringLookup.get(102149);
                // A null failure payload ends here without calling the listener.
                if (result == null) return;
                try {
                    // The payload's message field is forwarded; if the payload is not a JSON
                    // object or lacks the field, the default message is sent instead.
                    JSONObject errorResult = new JSONObject(result.toString());
                    String message = errorResult.getString(StringLookup.get(102150));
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
        // Declared outside the try so the catch can pass on a partial map. For example, if
        // mGridColumns has only two entries and the row has three cells, cells 0 and 1 are stored
        // before the third lookup throws, and the balance is built from those two pairs.
        HashMap<String, String> mAccountDetails = new HashMap<String, String>();
        try {
            JSONArray row = new JSONArray(result);
            // Only the first row is used and any further rows are ignored; an empty outer array
            // throws here and yields a balance built from an empty map.
            row = row.getJSONArray(0);
            // The loop runs over the row's cells, not over the columns, so a row shorter than the
            // column list simply leaves the later columns unset.
            for (int i = 0; i < row.length(); i++) {
                String currentParam = row.getString(i);
                JSONObject parameterObj = mGridColumns.getJSONObject(i);
                String parameterName = parameterObj.getString(StringLookup.get(39099));
                mAccountDetails.put(parameterName, currentParam);
            }
            PrimaryCardBalance primaryCardBalance = new PrimaryCardBalance(mAccountDetails);
            mListener.onResponse(primaryCardBalance);
        } catch (JSONException e) {
            mListener.onResponse(new PrimaryCardBalance(mAccountDetails));
        }
    }

    public interface Listener {
        void onResponse(PrimaryCardBalance primaryCardBalance);

        void onFailure(String message);
    }

    public static class Request {

        private String sid;
        private String gridName;
        private String cardID;
        private String productCodeCore;
        /**
         * Marked transient so Gson skips it; toParams emits sid, gridName, cardID and
         * productCodeCore, leaving out any that are null.
         */
        private transient Gson mGson = new Gson();

        public Request() {
        }

        public String toParams() {
            return mGson.toJson(this);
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
    }
}
