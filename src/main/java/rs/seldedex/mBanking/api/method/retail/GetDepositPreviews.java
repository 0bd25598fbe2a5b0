/*
 * Fetches deposit previews for a named grid and turns each row into a DepositPreview. Column
 * definitions for the grid are read once, in the constructor, from the shared system parameters.
 * The server returns rows as plain value arrays, and processResult pairs each value with the
 * column at the same index to build a key-value map. enqueue sends the grid name and sid through
 * the retail service. A rejection's message field is forwarded when it can be parsed; otherwise a
 * fixed default is sent.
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

import rs.seldedex.mBanking.api.domain.DepositPreview;
import rs.seldedex.mBanking.services.RetailService;
import rs.seldedex.mBanking.services.Service;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

/**
 * This class gets deposit previews.
 * <pre>
 * <code>
 * GetDepositPreviews request = new GetDepositPreviews(String gridName, String sid);
 * request.enqueue(new GetDepositPreviews.Listener() {
 *         public void onResponse(ArrayList<DepositPreview> deposits) {
 *          // The response will contain the array of deposits previews.
 *         }
 * <p/>
 *         public void onFailure(String error) {
 *          // The request failed
 *         }
 * });
 * </code>
 * </pre>
 */


public class GetDepositPreviews {

    private Request mRequest;
    private Listener mListener;

    /**
     * Ordered column definitions for the requested grid: index j here names value j of every row,
     * and an empty array makes every row map empty.
     */
    private JSONArray mGridColumns;

    public GetDepositPreviews(String gridName, String sid) {
        mRequest = new Request();

        mRequest.setGridName(gridName);
        mRequest.setSid(sid);

        // Uses the same grid name as the request, so the column list matches the rows the server
        // returns for that grid.
        mGridColumns = initGridColumns(gridName);
    }

    private JSONArray initGridColumns(String gridName) {
        final String retailKey = StringLookup.get(29083);

        final String columnsKey = StringLookup.get(29084);

        JSONArray emptyColumns = new JSONArray();

        final JSONObject systemParams = Helper.systemParameters;

        try{
            // Column definitions live either under the retail key or at the top level; whether the
            // retail key is present decides which path is read.
            boolean hasRetail = systemParams.has(retailKey);
            JSONObject retailGrids = hasRetail ? systemParams.getJSONObject(retailKey).getJSONObject(columnsKey) :
            systemParams.getJSONObject(columnsKey);
            JSONObject gridColumns = retailGrids.getJSONObject(gridName);

            return gridColumns.getJSONArray(StringLookup.get(29085));
        }catch (Exception e){
            e.printStackTrace();
            return emptyColumns;
        }
    }

    public void enqueue(final Listener listener) {
        mListener = listener;

        Service service = new RetailService();
        Promise promise = service.getPromise();
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.get(29086), mRequest.toParams());

        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                processResult(result.toString());
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {
                String defaultMessage = StringLookup.get(53682);

                if (result != null) {
                    try {
                        JSONObject j = new JSONObject(result.toString());
                        String msg = j.getString(StringLookup.get(53683));
                        // Falls back to the default message when the rejection is not a JSON
                        // object or has no such field.
                        mListener.onFailure(msg == null ? defaultMessage: msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        mListener.onFailure(defaultMessage);
                    }
                }
            }
        });
    }

    /**
     * Public; the done callback calls it with the reply text.
     */
    public void processResult(String result) {
        // return an empty array as a mListener response when no data is provided:
        if(result == null) {
            mListener.onResponse(new ArrayList<DepositPreview>());
            return;
        }

        // parse the resulting JSON:
        ArrayList<DepositPreview> listResult = new ArrayList<>();
        try
        {
            JSONObject resultJSON = new JSONObject(result);
            // getJSONArray throws when the key is absent, so that case goes to the catch; an empty
            // array is answered with an empty list below.
            JSONArray depositsJSONArray = resultJSON.getJSONArray(StringLookup.get(29087));

            // return an empty list if no data is present:
            if(depositsJSONArray == null || depositsJSONArray.length() <= 0) {
                mListener.onResponse(new ArrayList<DepositPreview>());
                return;
            }

            List<HashMap<String, String>> depositsDataTransformed = new ArrayList<>();

            // convert the received array of values to array of key-value pairs:
            for(int i=0; i < depositsJSONArray.length(); i++) {
                JSONArray deposit = depositsJSONArray.getJSONArray(i);

                HashMap<String, String> depositMap = new HashMap<>();

                // Example: with column entries naming A then B and a row ["1","2"], the map is
                // {A=1, B=2}. Row values past the column count are ignored, and a repeated column
                // name keeps the later value.
                for(int j=0; j < mGridColumns.length(); j++) {
                    String key = mGridColumns.getJSONObject(j).getString(StringLookup.get(29088));
                    // Android's getString turns a non-string value, such as a number, into its
                    // text form.
                    String value = deposit.getString(j);

                    depositMap.put(key, value);
                }

                depositsDataTransformed.add(depositMap);
            }

            // transform the resulting array of key-value pairs to an array of DepositPreview objects:
            for(int i=0; i < depositsDataTransformed.size(); i++) {
                // Each map is handed whole to the DepositPreview constructor, keeping row order.
                listResult.add(new DepositPreview(depositsDataTransformed.get(i)));
            }

            mListener.onResponse(listResult);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    // ----------------------------------------------
    // -------------- Request/Response --------------
    // ----------------------------------------------

    public static class Request {

        private String gridName;

        private String sid;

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

        public Request() {
        }

        public String toParams() {
            JSONObject j = new JSONObject();
            try {
                // A null grid name or sid is dropped from the body, since org.json removes keys
                // put with a null value.
                j.put(StringLookup.get(59561), this.getGridName());
                j.put(StringLookup.get(59562), this.getSid());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return j.toString();
        }
    }

    public interface Listener {
        void onResponse(ArrayList<DepositPreview> depositPreviews);
        void onFailure(String errorMsg);
    }
}
