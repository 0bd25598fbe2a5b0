/*
 * Sends a request id and an action to the retail service and passes the result to a listener. The
 * constructor fills a Request. enqueue stores the listener and starts a RetailService task on the
 * thread pool executor with the body from toParams. A success is then forwarded as a string to
 * onResponse, and a non-null failure as a fixed looked-up message to onFailure.
 */
package rs.seldedex.mBanking.api.method.retail;

import android.os.AsyncTask;
import android.util.Log;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.services.RetailService;
import rs.seldedex.mBanking.services.Service;

import StringLookup.StringLookup;

public class KuikRequestResponse {
    /**
     *                        Input Parameters
     */
    private Request mRequest;
    private Listener mListener;


    /**
     * Both values are stored as given; a null value later drops its key from the body, because
     * org.json's put removes a key whose value is null.
     */
    public KuikRequestResponse(String request_id, String action) {
        final Request request = new Request();
        request.setRequestId(request_id);
        request.setAction(action);
        mRequest = request;
    }

    /**
     * Method
     */
    public void enqueue(final Listener listener) {
        mListener = listener;
        final Service service = new RetailService();
        final Promise promise = service.getPromise();
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.get(28684), mRequest.toParams());
        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                Log.d(StringLookup.get(85504), StringLookup.get(85505));
                processResult(result.toString());
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {
                Log.d(StringLookup.get(85508), StringLookup.get(85509));

                // A null failure result ends the call without notifying the listener.
                if (result == null)
                    return;

                mListener.onFailure(StringLookup.get(85510));

            }
        });
    }


    /**
     *                       Result
     **/
    private void processResult(String result) {
        if (mListener != null) {
            mListener.onResponse(result);
        }
    }

    /**
     *                      Input Parameters
     */
    public static class Request {
        private String requestId;
        private String action;

        public String getRequestId() {
            return requestId;
        }

        public void setRequestId(String requestId) {
            this.requestId = requestId;
        }

        public String getAction() {
            return action;
        }

        public void setAction(String action) {
            this.action = action;
        }

        /**               Method
         */
        public String toParams() {
            // The two fields go into parent, which is wrapped under a single key in or, e.g.
            // {k:{id-key:..., action-key:...}}.
            final JSONObject or = new JSONObject(), parent = new JSONObject();
            try {

                parent.put(StringLookup.get(73727), getRequestId());
                parent.put(StringLookup.get(73728), getAction());
                or.put(StringLookup.get(73729), parent);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // If a put throws, the stack trace is printed and or is returned without the nested
            // object, i.e. {}.
            return or.toString();
        }
    }

    /**              Interface
     */
    public interface Listener {
        void onResponse(String data);

        void onFailure(String message);

    }
}
