/*
 * Fetches a list of offers for a named grid and language from the retail mobile service and hands
 * them to a caller-supplied listener as Offers objects. The constructor builds the request and
 * also reads the grid's column definitions from the shared Helper.systemParameters. enqueue then
 * runs the service on the thread pool and attaches done and fail callbacks to its promise. Each
 * response row is a positional array, so processResult pairs cell j with the name of column j. The
 * column list must therefore follow the server's column order.
 */
package rs.seldedex.mBanking.api.method.retail;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONArray;
import org.json.JSONObject;

import rs.seldedex.mBanking.models.Offers;
import rs.seldedex.mBanking.services.RetailMobileService;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class GetOffers {

    /**
     * Set by enqueue and read by every callback, so it is null until enqueue runs; a second
     * enqueue replaces it for callbacks of both requests.
     */
    private Listener mListener;
    private Request mRequest;
    /**
     * Column definitions for the grid, resolved once in the constructor; when the system
     * parameters lack the needed keys this stays empty and every parsed row becomes an empty map.
     */
    private JSONArray mGridColumns;

    public GetOffers(String gridName, String languageCode) {
        mRequest = new Request();
        mRequest.setGridName(gridName);
        mRequest.setLanguageCode(languageCode);
        // Resolved at construction rather than per response, so later changes to
        // Helper.systemParameters are not seen by this instance.
        mGridColumns = initGridColumns(gridName);
    }

    /**
     * Finds the grid's column array in Helper.systemParameters, first checking whether the
     * parameters sit one level deeper under a parent key. When the parent key exists the path is
     * parent, key, gridName, column array; otherwise it is key, gridName, column array. Any
     * missing level is caught and the empty array is returned.
     */
    private JSONArray initGridColumns(String gridName) {
        boolean hasApplicationId = false;
        JSONArray gridColumns = new JSONArray();
        String sysParamParentKey = StringLookup.get(60459);
        String sysParamKey = StringLookup.get(60460);

        try {
            // If reading the shared parameters throws, for example because they are still null,
            // the method returns the empty array at once.
            hasApplicationId = Helper.systemParameters.has(sysParamParentKey);
        } catch (Exception e) {
            e.printStackTrace();
            return gridColumns;
        }

        try {
            JSONObject systemParameters = hasApplicationId ?
                    Helper.systemParameters.getJSONObject(sysParamParentKey).getJSONObject(sysParamKey) :
                    Helper.systemParameters.getJSONObject(sysParamKey);
            gridColumns = systemParameters.getJSONObject(gridName).getJSONArray(StringLookup.get(60461));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return gridColumns;
    }

    public void enqueue(Listener listener) {
        this.mListener = listener;
        RetailMobileService service = new RetailMobileService();
        Promise promise = service.getPromise();
        // The second argument names the remote method and the third is the JSON body from
        // toParams. jdeferred runs a done or fail callback at once if the promise has already
        // settled, so attaching them after starting the task still delivers the result.
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.get(60463), mRequest.toParams());

        promise.done(new DoneCallback<Object>() {
            @Override
            public void onDone(Object result) {
                processResult(result.toString());
            }
        }).fail(new FailCallback<Object>() {
            @Override
            public void onFail(Object result) {
                String defaultErrorMessage = StringLookup.get(63323);
                // A null failure payload ends here without calling the listener.
                if (result == null) return;
                try {
                    // The payload is parsed as a JSON object and its message field is forwarded;
                    // if parsing or the field lookup throws, the default message is sent instead.
                    JSONObject errorResult = new JSONObject(result.toString());
                    String message = errorResult.getString(StringLookup.get(63324));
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

    /**
     * Converts the JSON array of rows into Offers. A null result or zero rows gives an empty list,
     * and any parse error is reported through onFailure with the default message.
     */
    private void processResult(String result) {
        if (result == null) {
            mListener.onResponse(new ArrayList<Offers>());
            return;
        }
        ArrayList<Offers> mOffers = new ArrayList<Offers>();
        try {
            JSONArray rows = new JSONArray(result);
            if (rows.length() > 0) {
                List<Map<String, String>> mParsedOffers = new ArrayList<Map<String, String>>();
                for (int i = 0; i < rows.length(); i++) {
                    // Each row must be an array with at least as many cells as there are columns.
                    // With columns named c0 and c1 and a row ["A","3.5"], the map becomes {c0=A,
                    // c1=3.5}.
                    JSONArray row = rows.getJSONArray(i);
                    Map<String, String> newElement = new HashMap<String, String>();
                    for (int j = 0; j < mGridColumns.length(); j++) {
                        JSONObject parameterObj = mGridColumns.getJSONObject(j);
                        String parameterName = parameterObj.getString(StringLookup.get(60462));
                        newElement.put(parameterName, row.getString(j));
                    }
                    mParsedOffers.add(newElement);
                }

                for (int k = 0; k < mParsedOffers.size(); k++) {
                    // The cast holds because every map in mParsedOffers was created as a HashMap
                    // above.
                    Offers offer = new Offers((HashMap<String, String>) mParsedOffers.get(k));
                    mOffers.add(offer);
                }
                mListener.onResponse(mOffers);
            } else {
                mListener.onResponse(new ArrayList<Offers>());
            }
        } catch (Exception e) {
            e.printStackTrace();
            mListener.onFailure(StringLookup.get(63323));
        }
    }

    public interface Listener {
        void onResponse(List<Offers> offers);

        void onFailure(String message);
    }

    public static class Request {

        private String gridName;
        private String languageCode;

        public Request() {
        }

        public String getLanguageCode() {
            return languageCode;
        }

        public void setLanguageCode(String languageCode) {
            this.languageCode = languageCode;
        }

        public String getGridName() {
            return gridName;
        }

        public void setGridName(String gridName) {
            this.gridName = gridName;
        }

        // Converts the request to a JSON string
        public String toParams() {
            JSONObject request = new JSONObject();
            try {
                // A failing put is only logged, so the returned JSON can lack that field.
                request.put(StringLookup.get(17867), gridName);
                request.put(StringLookup.get(17868), languageCode);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return request.toString();
        }
    }
}
