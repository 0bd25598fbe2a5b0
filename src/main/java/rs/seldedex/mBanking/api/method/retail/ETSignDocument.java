/*
 * Sends a document-signing decision, made of a transaction id, a state and a user decision string,
 * to a RetailService and passes the reply to a Listener. enqueue stores the listener and starts
 * the service with a string from StringLookup and the JSON from toParams. It then attaches promise
 * callbacks: success goes through processResult to onResponse, and a rejection with a non-null
 * value gives onFailure a fixed string from StringLookup.
 */
package rs.seldedex.mBanking.api.method.retail;

import android.os.AsyncTask;
import android.util.Log;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONObject;

import rs.seldedex.mBanking.services.RetailService;
import rs.seldedex.mBanking.services.Service;

import StringLookup.StringLookup;

public class ETSignDocument {

    private Request mRequest;

    /**
     * Assigned by enqueue and read by both callbacks. A later enqueue replaces it for callbacks
     * still pending from an earlier one.
     */
    private Listener mListener;

    public ETSignDocument(String etTransactionID, String state, String userDecision) {
        mRequest = new Request();
        mRequest.setEtTransactionID(etTransactionID);
        mRequest.setState(state);
        mRequest.setUserDecision(userDecision);
    }

    /**
     * Asynchronous: it returns at once, and each call sends the request again through a new
     * service.
     */
    public void enqueue(Listener mListener) {
        this.mListener = mListener;

        Service service = new RetailService();
        Promise promise = service.getPromise();
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.get(79038), mRequest.toParams());

        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                Log.d(StringLookup.get(103958), StringLookup.get(103959));
                processResult(result.toString());
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {
                Log.d(StringLookup.get(103941), StringLookup.get(103942));
                // With a null rejection value no listener method is called at all.
                if (result == null)
                    return;
                // The fixed message replaces whatever the rejection carried. A null listener would
                // throw here, since only processResult checks for null.
                ETSignDocument.this.mListener.onFailure(StringLookup.get(103943));
            }
        });
    }

    private void processResult(String response) {
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }

    public interface Listener {
        public void onResponse(String response);
        public void onFailure(String message);
    }

    public static class Request {
        private String etTransactionID;
        private String state;
        private String userDecision;

        /**
         * @return The etTransactionID
         */
        public String getEtTransactionID() {
            return etTransactionID;
        }

        /**
         * @param etTransactionID The etTransactionID
         */
        public void setEtTransactionID(String etTransactionID) {
            this.etTransactionID = etTransactionID;
        }

        /**
         * @return The state
         */
        public String getState() {
            return state;
        }

        /**
         * @param state The state
         */
        public void setState(String state) {
            this.state = state;
        }

        /**
         * @return The userDecision
         */
        public String getUserDecision() {
            return userDecision;
        }

        /**
         * @param userDecision The userDecision
         */
        public void setUserDecision(String userDecision) {
            this.userDecision = userDecision;
        }

        /**
         * Wraps the three strings in an inner object, under one outer key. A null field is left
         * out, because put removes null values. If a put throws, only the stack trace is printed
         * and {} is returned.
         */
        public String toParams() {
            JSONObject result = new JSONObject();
            JSONObject params = new JSONObject();
            try {
                params.put(StringLookup.get(43564), getEtTransactionID());
                params.put(StringLookup.get(43565), getState());
                params.put(StringLookup.get(43566), getUserDecision());

                result.put(StringLookup.get(43567), params);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result.toString();
        }
    }
}
