/*
 * Asks the retail service to block a contact identified by a request id and passes the raw reply
 * text to a Listener. The constructor stores the id in a Request. enqueue serializes it, runs a
 * RetailService task on the shared thread pool, and routes the promise outcome either to
 * onResponse or to a fixed failure message.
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

import StringLookup.Strings;

public class BlockKuikContact {
    private Request mRequest;
    /**
     * The callbacks read this field when they fire, so a repeated enqueue sends its own request
     * but delivers both outcomes to the latest listener.
     */
    private Listener mListener;

    public BlockKuikContact(String requestId) {
        mRequest = new Request();
        mRequest.setRequestId(requestId);
    }

    public void enqueue(Listener listener) {
        mListener = listener;

        // Declared as the Service base type, since only getPromise and executeOnExecutor are
        // needed here.
        final Service service = new RetailService();

        Promise promise = service.getPromise();
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Strings.get(93054), mRequest.toParams());
        promise
                .done(new DoneCallback() {
                    @Override
                    public void onDone(Object result) {
                        Log.d(Strings.get(9163), Strings.get(9164));
                        processResult(result.toString());
                    }
                }).fail(new FailCallback() {
            @Override
            public void onFail(Object rejection) {
                Log.d(Strings.get(9148), Strings.get(9149));
                // A null rejection ends silently. Others are reported only as the fixed message.
                if (rejection == null) return;
                mListener.onFailure(Strings.get(9150));
            }
        });
    }

    private void processResult(String responseString) {
        if (null != mListener) {
            // The reply is forwarded as received, so the listener must judge from the text whether
            // the block succeeded.
            mListener.onResponse(responseString);
        }

    }

    public interface Listener {
        void onResponse(String response);

        void onFailure(String rejection);
    }

    public static class Request {
        private String requestId;

        public String getRequestId() {
            return requestId;
        }

        public void setRequestId(String requestId) {
            this.requestId = requestId;
        }

        public String toParams() {
            JSONObject mJsonObject = new JSONObject();
            try {
                // A null request id is dropped by org.json, which leaves the params as "{}".
                mJsonObject.put(Strings.get(78448), getRequestId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return mJsonObject.toString();
        }
    }
}
