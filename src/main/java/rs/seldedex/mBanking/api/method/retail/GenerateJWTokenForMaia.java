/*
 * Sends an empty JSON body with a string from StringLookup to a RetailService and passes the reply
 * to a Listener as raw text. Success goes through processResult, which catches anything the
 * listener throws. A rejection is parsed as JSON: a named member goes to onFailure, and text that
 * is not JSON, or lacks that member, goes to onResponse.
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

public class GenerateJWTokenForMaia {

    private Request mRequest;
    private Listener mListener;

    /**
     * The request carries no values, so there is nothing to set.
     */
    public GenerateJWTokenForMaia() {
        mRequest = new Request();
    }

    public void enqueue(Listener mListener) {
        this.mListener = mListener;

        Service service = new RetailService();
        Promise promise = service.getPromise();
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.get(60179), mRequest.toParams());

        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                Log.d(StringLookup.get(723), StringLookup.get(724));
                processResult(result.toString());
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {
                Log.d(StringLookup.get(692), StringLookup.get(693));
                // A null rejection value means neither listener method is called.
                if (result == null)
                    return;
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    // The message comes from one member of the rejection JSON. If that member is
                    // missing, getString throws and the catch below runs.
                    GenerateJWTokenForMaia.this.mListener.onFailure(jsonObject.getString(StringLookup.get(694)));
                } catch (JSONException e) {
                    // Unparseable or incomplete rejection text is delivered through onResponse,
                    // just like a successful reply.
                    GenerateJWTokenForMaia.this.mListener.onResponse(result.toString());
                }
            }
        });
    }

    /**
     * Wrapping the call in try/catch keeps an exception from onResponse inside this class; it is
     * only printed.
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
         * Returns the text {} every time, since the request has no fields.
         */
        public String toParams() {
            JSONObject result = new JSONObject();
            return result.toString();
        }
    }
}
