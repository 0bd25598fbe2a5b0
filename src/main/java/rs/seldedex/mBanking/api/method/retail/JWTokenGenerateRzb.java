/*
 * Asks the retail service for a token with an empty JSON body and hands the outcome to a listener.
 * enqueue stores the listener and runs a RetailService task on the thread pool executor with
 * Request.toParams. A success is then forwarded as a string to onResponse, and a non-null failure
 * as a fixed looked-up message to onFailure.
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

public class JWTokenGenerateRzb {
    /****************************************************************
     *               Input Parameters are given below
     ****************************************************************/
    private Request mRequest;
    private Listener mListener;


    /**
     * The Request has no fields, so every instance sends the same body.
     */
    public JWTokenGenerateRzb() {
        mRequest = new Request();
    }

    /**
     *                       Method
     */
    public void enqueue(final Listener listener) {
        mListener = listener;

        final Service service = new RetailService();
        final Promise promise = service.getPromise();
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.get(35073), mRequest.toParams());
        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                Log.d(StringLookup.get(16157), StringLookup.get(16158));
                processResult(result.toString());
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {
                Log.d(StringLookup.get(16240), StringLookup.get(16241));

                // A null failure result reaches the listener as nothing at all.
                if (result == null)
                    return;

                mListener.onFailure(StringLookup.get(16242));

            }
        });
    }


    /**
     *                          Result return
     */
    private void processResult(String result) {
        if (mListener != null) {
            // Exceptions thrown by the listener's onResponse are caught and printed here, so they
            // do not propagate out of the promise's done callback.
            try {
                mListener.onResponse(result);

            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }

    /**
     *                        Input Parameters
     */
    public static class Request {

       /**
        * Always returns "{}".
        */
       public String toParams() {
            final JSONObject parent = new JSONObject();

            return parent.toString();
        }
    }

    /**
     *                        Interface
     */
    public interface Listener {
        void onResponse(String data);

        void onFailure(String message);

    }
}
