/*
 * Loads card preview rows from the retail service and turns each positional row into a CardPreview
 * keyed by column names. The constructor reads the column list once, from the grid definition in
 * Helper.systemParameters. processResult then pairs the j-th value of each reply row with the j-th
 * column's name. enqueue sends the grid name and sid. A reply goes to processResult; an error goes
 * to the listener, with its message taken from the error JSON when possible.
 */
package rs.seldedex.mBanking.api.method.retail;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONArray;
import org.json.JSONObject;

import rs.seldedex.mBanking.api.domain.CardPreview;
import rs.seldedex.mBanking.services.RetailService;
import rs.seldedex.mBanking.services.Service;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class GetCardPreviews {

    private Request mRequest;
    /**
     * Column definitions for this grid, in the order the server's row arrays use; empty when the
     * lookup in initGridColumns failed.
     */
    private JSONArray mGridColumns;

    public GetCardPreviews(String gridName, String sid) {
        mRequest = new Request();
        mRequest.setGridName(gridName);
        mRequest.setSid(sid);

        // The grid name does double duty: it is sent to the server and is also the key of the
        // column definition read here.
        mGridColumns = initGridColumns(gridName);
    }

    /**
     * Finds the grid section under a base key if that key exists, or at the top level otherwise,
     * then takes the named grid's column array. Any missing key throws, is printed, and leaves the
     * empty array, so later replies map rows to empty maps.
     */
    private JSONArray initGridColumns(String gridNameKey) {

        String baseKey = StringLookup.get(97604);
        JSONArray gridColumns = new JSONArray();

        try {
            JSONObject tempBaseJSON = null;
            JSONObject tempGridJSON = null;
            // Only the presence of the base key picks the path; when it exists, the grid section
            // must sit inside it, or the lookup throws.
            boolean hasBase = Helper.systemParameters.has(baseKey);
            String gridKey = StringLookup.get(97605);

            //-- scan payload
            if (hasBase) {
                tempBaseJSON = Helper.systemParameters.getJSONObject(baseKey);
                tempGridJSON = tempBaseJSON.getJSONObject(gridKey);
            } else {
                tempGridJSON = Helper.systemParameters.getJSONObject(gridKey);
            }

            //-- get grid definition
            tempGridJSON = tempGridJSON.getJSONObject(gridNameKey);
            gridColumns  = tempGridJSON.getJSONArray(StringLookup.get(97606));
        } catch (Exception error) {
            error.printStackTrace();
        }

        return gridColumns;
    }

    public void enqueue(final Listener listener) {
        // Stored before sending, because both callbacks and processResult read the field.
        mListener = listener;

        Service service = new RetailService();
        Promise promise = service.getPromise();
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                StringLookup.get(97607),
                mRequest.toParams()
        );

        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object o) {
                processResult(o.toString());
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object o) {

                String defaultErrorMsg = StringLookup.get(12349);
                String errorMsg;

                // A null rejection returns without calling the listener.
                if (o == null)
                    return;

                try {
                    // The rejection text is parsed as a JSON object and one field read as the
                    // message; if it is not JSON or lacks that field, getString throws and the
                    // default message is sent.
                    JSONObject jsonObject = new JSONObject(o.toString());
                    errorMsg = jsonObject.getString(StringLookup.get(12350));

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
     * Needs the listener set by enqueue. A null result is treated as an empty reply, not as an
     * error.
     */
    public void processResult(String result) {

        if (result == null) {
            mListener.onResponse(new ArrayList<CardPreview>());
            return;
        }

        JSONObject resultObject;
        JSONArray tempArray;
        ArrayList<CardPreview> resultArray = new ArrayList<>();

        try {
            resultObject = new JSONObject(result);
            // The reply is an object whose array field holds rows, each row an array of values; a
            // missing field throws into the catch below, and an empty array gives an empty list.
            tempArray = resultObject.getJSONArray(StringLookup.get(97608));

            if (tempArray == null || tempArray.length() <= 0) {
                mListener.onResponse(new ArrayList<CardPreview>());
                return;
            }

            List<HashMap> rowMapArray = new ArrayList<HashMap>();

            // For example, with two columns named id and name and a row of two values, the map
            // holds id mapped to the first value and name to the second. A row with fewer values
            // than there are columns throws in getString and fails the whole reply; extra values
            // are ignored.
            for (int i = 0; i < tempArray.length(); i++) {
                JSONArray row = tempArray.getJSONArray(i);
                HashMap<String, String> rowMap = new HashMap<String, String>();

                for (int j = 0; j < mGridColumns.length(); j++) {
                    rowMap.put(
                            mGridColumns.getJSONObject(j).getString(StringLookup.get(97609)),
                            row.getString(j)
                    );
                }
                rowMapArray.add(rowMap);
            }

            // Each map becomes one CardPreview, keeping the server's row order.
            for (int i = 0; i < rowMapArray.size(); i++) {
                resultArray.add(
                        new CardPreview(rowMapArray.get(i))
                );
            }

            mListener.onResponse(resultArray);
        } catch (Exception e) {
            // After any parse error, the listener gets onFailure with the default message.
            e.printStackTrace();

            mListener.onFailure(StringLookup.get(12349));
        }
    }

    public interface Listener {
        void onResponse(ArrayList<CardPreview> resultArray);
        void onFailure(String errorMsg);
    }

    private Listener mListener;

    public static class Request {

        private String sid;
        private String gridName;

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

        /**
         * A null grid name or sid drops its key, since JSONObject.put removes a key given null; a
         * failing put is printed and the partial object returned.
         */
        public String toParams() {

            JSONObject requestJSONObject = new JSONObject();

            try {
                requestJSONObject.put(StringLookup.get(66632), gridName);
                requestJSONObject.put(StringLookup.get(66633), sid);
            } catch (Exception error) {
                error.printStackTrace();
            }

            return requestJSONObject.toString();
        }
    }
}
