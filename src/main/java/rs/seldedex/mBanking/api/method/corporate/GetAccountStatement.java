/*
 * Requests an account statement by id from the corporate mobile service and passes it to a
 * listener as text. The Request carries only the statement id, serialized by toParams, and enqueue
 * runs a CorporateMobileService on the thread pool. The done callback does nothing. In the fail
 * callback, a JSON payload with the message key becomes onFailure, and any other payload is
 * delivered as the statement through onResponse.
 */
package rs.seldedex.mBanking.api.method.corporate;

import android.os.AsyncTask;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.services.CorporateMobileService;
import rs.seldedex.mBanking.services.Service;

import StringLookup.StringLookup;

public class GetAccountStatement {

    private Request mRequest;
    private Listener mListener;

    /* Public interfaces */

    public interface Listener {
        void onResponse(String result);
        void onFailure(String err);
    }

    /* Public constructors */

    public GetAccountStatement(String statementID) {

        mRequest = new Request();
        mRequest.setStatementID(statementID);
    }

    /* Public methods */

    public void enqueue(Listener listener) {

        mListener = listener;

        final String operation = StringLookup.lookup(6582);
        final String params = mRequest.toParams();

        Service service = new CorporateMobileService();
        Promise promise = service.getPromise();
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, operation, params);

        promise.done(new DoneCallback() {
            // Resolution is ignored here, so the listener is never called on this path.
            @Override
            public void onDone(Object result) {
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {

                final String defaultErrorMessage = StringLookup.lookup(2922);

                try {
                    // A payload that parses as JSON and has the message key is treated as an
                    // error, and only that case reaches onFailure.
                    String errorMessage = new JSONObject(result.toString()).getString(StringLookup.lookup(2923));
                    errorMessage = errorMessage == null ? defaultErrorMessage : errorMessage;
                    mListener.onFailure(errorMessage);
                } catch (Exception ex) {
                    // A non-JSON payload is the statement itself
                    result = result.toString().replaceAll(StringLookup.lookup(2924), defaultErrorMessage);
                    mListener.onResponse(result.toString());
                }

            }
        });
    }

    /* Public classes */

    public static class Request {

        private String statementID;

        // Getters and setters

        public String getStatementID() {
            return statementID;
        }

        public void setStatementID(String statementID) {
            this.statementID = statementID;
        }

        // Param building

        public String toParams() {

            JSONObject params = new JSONObject();
            try {
                // A null statement id removes the key, so the body is then an empty JSON object.
                params.put(StringLookup.lookup(3167), getStatementID());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return params.toString();
        }
    }
}
