/*
 * Sends an empty JSON body with a string from StringLookup to a RetailService and passes the reply
 * to a Listener as raw text. Success goes through processResult, which stops listener exceptions
 * at this point. A rejection is read as JSON: one field of it is given to onFailure, while
 * rejection text that fails to yield that field is given to onResponse.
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

public class GenerateJWTokenForBrarotro {

    private Request mRequest;
    private Listener mListener;

    /**
     * The request has no fields, so there is nothing to pass in.
     */
    public GenerateJWTokenForBrarotro() {
        mRequest = new Request();
    }

    public void enqueue(Listener mListener) {
        this.mListener = mListener;

        Service service = new RetailService();
        Promise promise = service.getPromise();
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.get(90654), mRequest.toParams());

        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                Log.d(StringLookup.get(26951), StringLookup.get(26952));
                processResult(result.toString());
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {
                Log.d(StringLookup.get(26942), StringLookup.get(26943));
                // A null rejection value ends the callback without calling the listener.
                if (result == null)
                    return;
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    // getString throws JSONException when the key is missing, so a JSON rejection
                    // without that member also lands in the catch below.
                    GenerateJWTokenForBrarotro.this.mListener.onFailure(jsonObject.getString(StringLookup.get(26944)));
                } catch (JSONException e) {
                    // The unparsed rejection text reaches onResponse, the same method used for
                    // success, so the listener cannot tell the two apart by which method is
                    // called.
                    GenerateJWTokenForBrarotro.this.mListener.onResponse(result.toString());
                }
            }
        });
    }

    /**
     * Exceptions thrown by onResponse are caught and printed here, so they do not reach the
     * promise callback.
     */
    private void processResult(String response) {
        if (mListener != null) {
            try {
                mListener.onResponse(response);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public interface Listener {
        public void onResponse(String response);
        public void onFailure(String message);
    }

    public static class Request {
        /**
         * Always returns the text of an empty object, {}.
         */
        public String toParams() {
            JSONObject result = new JSONObject();
            return result.toString();
        }
    }
}
