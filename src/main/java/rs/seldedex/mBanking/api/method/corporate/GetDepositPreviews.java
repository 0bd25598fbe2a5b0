/*
 * Requests deposit previews for a corporate grid and reports a DepositPreview list to the
 * listener. The constructor stores the grid name and sid in a Request and reads the grid's column
 * list from the shared Helper.systemParameters. enqueue sends the Request's JSON through a
 * CorporateMobileService task on the shared thread pool. Success goes to processResult, and
 * failure goes to a handler that reads a message from the error text.
 */
package rs.seldedex.mBanking.api.method.corporate;

import android.os.AsyncTask;

import java.util.ArrayList;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONArray;
import org.json.JSONObject;

import rs.seldedex.mBanking.api.domain.DepositPreview;
import rs.seldedex.mBanking.services.CorporateMobileService;
import rs.seldedex.mBanking.services.Service;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class GetDepositPreviews {

    private Request mRequest;
    private GetDepositPreviews.Listener mListener;
    private JSONArray mGridColumns;

    public GetDepositPreviews(String gridName, String sid) {
        mRequest = new Request();
        mRequest.setGridName(gridName);
        mRequest.setSid(sid);
        mGridColumns = initGridColumns(gridName);
    }

    /**
     * The grid table is read from under the outer key when the parameters object has it, otherwise
     * from the top level. Any exception, such as unset parameters or a grid name that is not
     * present, is printed and an empty array is returned.
     */
    private JSONArray initGridColumns(String gridName) {
        JSONArray gridColumns = new JSONArray();

        try {
            JSONObject systemParameters = Helper.systemParameters.has(StringLookup.lookup(34817)) ? Helper.systemParameters.getJSONObject(StringLookup.lookup(34817)).getJSONObject(StringLookup.lookup(34818)) : Helper.systemParameters.getJSONObject(StringLookup.lookup(34818));
            gridColumns = systemParameters.getJSONObject(gridName).getJSONArray(StringLookup.lookup(34819));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return gridColumns;
    }

    /**
     * The listener is stored before the task starts, and both promise callbacks read it from the
     * field. A later enqueue on the same object therefore redirects pending replies to the newer
     * listener.
     */
    public void enqueue(GetDepositPreviews.Listener listener) {
        mListener = listener;

        Service service = new CorporateMobileService();
        Promise promise = service.getPromise();
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.lookup(34820), mRequest.toParams());
        promise.done(new DoneCallback() {
                    @Override
                    public void onDone(Object result) {
                        processResult(result.toString());
                    }
                })
                .fail(new FailCallback() {
                    @Override
                    public void onFail(Object error) {
                        String message = StringLookup.lookup(60414);

                        // A null error ends the callback without notifying the listener.
                        if (error == null)
                            return;

                        try {
                            // The error text must parse as a JSON object carrying the message
                            // field. Anything else, including plain text, lands in the catch, and
                            // the default message is sent instead.
                            message = new JSONObject(error.toString()).getString(StringLookup.lookup(60415));
                            mListener.onFailure(message == null ? StringLookup.lookup(60414) : message);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mListener.onFailure(StringLookup.lookup(60414));
                        }
                    }
                });
    }

    public void processResult(String data) {
        // A null body is answered with an empty list rather than a failure.
        if (data == null) {
            mListener.onResponse(new ArrayList<DepositPreview>());
            return;
        }
        final ArrayList<DepositPreview> deposits = new ArrayList<>();
        mListener.onResponse(deposits);
    }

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

        /**
         * Both values go into one flat object. A null grid name or sid drops its key, because put
         * with a Java null removes the mapping.
         */
        public String toParams() {
            JSONObject params = new JSONObject();
            try {
                params.put(StringLookup.lookup(23664), gridName);
                params.put(StringLookup.lookup(23665), sid);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return params.toString();
        }
    }

    /**
     * onFailure is called only from the promise's fail path.
     */
    public interface Listener {
        void onResponse(ArrayList<DepositPreview> deposits);

        void onFailure(String error);
    }
}
