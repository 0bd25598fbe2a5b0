/*
 * Fetches account preview rows for a named grid from the corporate mobile service and hands them
 * to a listener as AccountPreview objects. The constructor records the grid name in a Request and
 * also reads that grid's column definitions from Helper.systemParameters. enqueue runs a
 * CorporateMobileService on the thread pool. The done callback passes the reply to processResult,
 * which pulls the row array out of the JSON and builds one AccountPreview per row. A rejected
 * reply becomes onFailure with the JSON error message or a default text.
 */
package rs.seldedex.mBanking.api.method.corporate;

import android.os.AsyncTask;

import java.util.ArrayList;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.api.domain.AccountPreview;
import rs.seldedex.mBanking.services.CorporateMobileService;
import rs.seldedex.mBanking.services.Service;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class GetAccountPreviews {

    private Request mRequest;
    private Listener mListener;
    /**
     * Holds the grid's column array, or an empty array when the lookup in initGridColumns fails.
     */
    private JSONArray mGridColumns;

    /* Public interfaces */

    public interface Listener {
        void onResponse(ArrayList<AccountPreview> response);
        void onFailure(String failureMessage);
    }

    /* Public constructors */

    public GetAccountPreviews(String gridName) {

        mRequest = new Request();
        mRequest.setGridName(gridName);

        // Runs at construction, so Helper.systemParameters must already be loaded when a
        // GetAccountPreviews is created.
        mGridColumns = initGridColumns(gridName);
    }

    /* Private methods */

    private JSONArray initGridColumns(String gridName) {
        JSONArray gridColumns = new JSONArray();

        try {

            // If systemParameters is null or any level is missing, the exception is caught and
            // printed, and the method returns the empty array built above.
            JSONObject tempTable = Helper.systemParameters;

            // One wrapper level is optional: when its key is present the walk continues inside it,
            // otherwise it starts from the root. Either way it then descends through a fixed key,
            // then the grid name, and reads the column array.
            boolean tableProtected = tempTable.has(StringLookup.lookup(104626));
            if (tableProtected) {
                tempTable = tempTable.getJSONObject(StringLookup.lookup(104626));
            }

            tempTable = tempTable.getJSONObject(StringLookup.lookup(104627));
            tempTable = tempTable.getJSONObject(gridName);

            gridColumns = tempTable.getJSONArray(StringLookup.lookup(104628));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return gridColumns;
    }

    /* Public methods */

    public void enqueue(Listener listener) {

        mListener = listener;

        final String operation = StringLookup.lookup(104629);
        final String params = mRequest.toParams();

        Service service = new CorporateMobileService();
        Promise promise = service.getPromise();
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, operation, params);

        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                processResult(result.toString());
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {

                // The same text is used by processResult when a reply cannot be parsed, so both
                // failure routes report one message.
                final String defaultErrorMessage = StringLookup.lookup(4346);

                try {
                    if (result == null)
                        return;

                    String errorMessage = new JSONObject(result.toString()).getString(StringLookup.lookup(4347));
                    errorMessage = errorMessage == null ? defaultErrorMessage : errorMessage;
                    mListener.onFailure(errorMessage);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    mListener.onFailure(defaultErrorMessage);
                }

            }
        });
    }

    /**
     * Public, so callers can feed it a reply directly, but it calls mListener, which only enqueue
     * sets.
     */
    public void processResult(String result) {

        // A null reply is reported as an empty list through onResponse, not as a failure.
        if (result == null) {
            mListener.onResponse(new ArrayList<>());
            return;
        }

        ArrayList<AccountPreview> response = new ArrayList<>();

        try {

            // The account rows are the fourth element of the returned array
            JSONArray temp = new JSONObject(result)
                    .getJSONArray(StringLookup.lookup(104630))
                    .getJSONArray(3);

            // Index 3 is hard-wired. If any row fails to parse, the JSONException skips
            // onResponse, so the listener gets a failure call instead of a partial list.
            for (int i = 0; i < temp.length(); i++) {
                // Each element must be a JSON object; getJSONObject throws on anything else, which
                // sends the listener the default failure message.
                response.add(new AccountPreview(temp.getJSONObject(i)));
            }

            mListener.onResponse(response);
        } catch (JSONException e) {
            e.printStackTrace();
            mListener.onFailure(StringLookup.lookup(4346));
        }
    }

    /* Public classes */

    public static class Request {

        private String gridName;

        // Getters and setters

        public String getGridName() {
            return gridName;
        }

        public void setGridName(String gridName) {
            this.gridName = gridName;
        }

        // Param building

        public String toParams() {

            // The grid name is sent as given, and a null name drops its key; the second pair is
            // fixed.
            JSONObject params = new JSONObject();
            try {

                params.put(StringLookup.lookup(85654), gridName);
                params.put(StringLookup.lookup(85655), StringLookup.lookup(85656));

            } catch (Exception e) {
                e.printStackTrace();
            }

            return params.toString();
        }
    }
}
