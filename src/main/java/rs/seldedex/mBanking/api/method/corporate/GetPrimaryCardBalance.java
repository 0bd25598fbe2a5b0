/*
 * Fetches the balance of one card from the corporate mobile service and builds a
 * PrimaryCardBalance from a field-name-to-value map. The constructor reads the grid's column list
 * from the shared Helper.systemParameters, so those parameters must already be loaded when it
 * runs. The reply holds rows of values without names. processResult pairs value i of the first row
 * with the name of column i. Request is serialized with Gson, so its field names become the keys
 * of the body.
 */
package rs.seldedex.mBanking.api.method.corporate;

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
import rs.seldedex.mBanking.services.CorporateMobileService;
import rs.seldedex.mBanking.services.Service;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class GetPrimaryCardBalance {

    private Request mRequest;
    private Listener mListener;
    /**
     * Column definitions in reply order; an empty array when the grid configuration could not be
     * read.
     */
    private JSONArray mGridColumns;

    public GetPrimaryCardBalance(String gridName, String cardID) {
        mRequest = new Request();
        mRequest.setGridName(gridName);
        mRequest.setCardID(cardID);
        mGridColumns = initGridColumns(gridName);
    }

    /**
     * Looks up the grid in systemParameters, under the section keyed by wsType if that key exists
     * and otherwise at the top level, and returns its column array. Any missing key or other
     * exception is logged and yields an empty array.
     */
    private JSONArray initGridColumns(String gridName) {
        JSONArray fieldsArray = new JSONArray();
        try {

            JSONObject jsonObjectParameters;

            String wsType = StringLookup.lookup(41659);

            if (Helper.systemParameters.has(wsType)) {
                jsonObjectParameters = Helper.systemParameters.getJSONObject(wsType)
                        .getJSONObject(StringLookup.lookup(41660));
            } else {
                jsonObjectParameters = Helper.systemParameters.getJSONObject(StringLookup.lookup(41660));
            }

            JSONObject mainGridObject = jsonObjectParameters
                    .getJSONObject(gridName);

            fieldsArray = mainGridObject
                    .getJSONArray(StringLookup.lookup(41661));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return fieldsArray;
    }

    public void enqueue(Listener listener) {
        mListener = listener;

        Service s = new CorporateMobileService();
        // The promise is fetched before the task runs; jdeferred invokes callbacks added after
        // resolution straight away, so none are missed.
        Promise p = s.getPromise();
        s.executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR,
                StringLookup.lookup(41664), mRequest.toParams());

        p.done(new DoneCallback() {

            public void onDone(Object result) {

                processResult(result.toString());
            }
        }).fail(new FailCallback() {
            public void onFail(Object result) {
                String errorMessage = StringLookup.lookup(58992);

                // A null result returns without calling the listener.
                if (result == null) {
                    return;
                }

                try {
                    JSONObject resObj = new JSONObject(result.toString());
                    // A missing field makes getString throw, so the catch reports the default
                    // message.
                    String errorMessageTemp = resObj.getString(StringLookup.lookup(58993));
                    if (errorMessageTemp != null) {
                        errorMessage = errorMessageTemp;
                    }
                    mListener.onFailure(errorMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                    mListener.onFailure(errorMessage);
                }
            }
        });
    }

    /**
     * Maps the first row of the reply onto column names: for a row ["a","b"] and columns whose
     * name fields are n0 and n1, the map becomes {n0="a", n1="b"}. A JSONException, such as a row
     * longer than the column list or missing reply fields, still ends in onResponse with the pairs
     * added before it, so an empty or partial map can reach the listener. onFailure is not called
     * from this method.
     */
    private void processResult(String resultAsString) {
        HashMap<String, String> resultValues = new HashMap<>();
        try {

            JSONArray response = new JSONObject(resultAsString)
                    .getJSONArray(StringLookup.lookup(41662)).getJSONArray(0);

            for (int i = 0; i < response.length(); i++) {
                String fieldValue = response.getString(i);
                // Columns are matched by position, so the server's value order must match the
                // configured column order.
                String fieldName = mGridColumns.getJSONObject(i).getString(StringLookup.lookup(41663));
                resultValues.put(fieldName, fieldValue);
            }

            PrimaryCardBalance primaryCardBalance = new PrimaryCardBalance(resultValues);
            mListener.onResponse(primaryCardBalance);
        } catch (JSONException e) {
            mListener.onResponse(new PrimaryCardBalance(resultValues));
        }
    }

    public interface Listener {
        void onResponse(PrimaryCardBalance response);

        void onFailure(String errorMessage);
    }

    public static class Request {

        /**
         * transient keeps the Gson instance itself out of the serialized body.
         */
        private transient Gson mGson = new Gson();

        private String sid;
        private String gridName;
        private String cardID;
        private String productCodeCore;


        /**
         * Gson skips null fields by default, so sid and productCodeCore appear in the body only
         * when set; the outer constructor sets just gridName and cardID.
         */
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
