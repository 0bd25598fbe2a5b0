/*
 * Fetches a customer identifier from the server and hands it to a caller's Listener. enqueue picks
 * the back-end service from the constructor flag, starts it on the AsyncTask thread pool with an
 * empty request body, and attaches jdeferred callbacks to its promise. A resolved reply goes to
 * processResult, which reads one string field from a JSON object and passes it to onResponse. A
 * rejection or an unparseable reply ends in onFailure with one fixed looked-up message.
 */
package rs.seldedex.mBanking.api.method.retail;

import android.os.AsyncTask;
import android.util.Log;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.services.CorporateMobileService;
import rs.seldedex.mBanking.services.RetailService;
import rs.seldedex.mBanking.services.Service;

import StringLookup.StringLookup;

/**
 * This class gets the specific customer ID.
 * <pre>
 * <code>
 * GetCustomerID request = new GetCustomerID(boolean isCorporate);
 * request.enqueue(new GetCustomerID.Listener() {
 * public void onResponse(String customerID) {
 * // The response will contain the specific customer id.
 * }
 * <p/>
 * public void onFailure(String error) {
 * // The request failed
 * }
 * });
 * </code>
 * </pre>
 */

public class GetCustomerID {

    /**
     * Holds no fields, so its params are always the empty JSON object "{}".
     */
    private Request mRequest = new Request();
    private Listener mListener;

    private boolean isCorporate;

    public GetCustomerID(boolean isCorporate) {
        this.isCorporate = isCorporate;
    }

    public void enqueue(final Listener listener) {
        mListener = listener;
        Service service;

        // false selects the retail service and true the corporate mobile one; both are then used
        // only through the shared Service type.
        if (!isCorporate) {
            service = new RetailService();
        } else {
            service = new CorporateMobileService();
        }

        // The promise is taken before the task starts; jdeferred runs callbacks added after a
        // promise settles at once, so attaching them below still delivers a fast reply.
        Promise promise = service.getPromise();
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.get(69505), mRequest.toParams());

        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                Log.d(StringLookup.get(28925), StringLookup.get(28926));
                processResult(result.toString());
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {
                Log.d(StringLookup.get(28994), StringLookup.get(28995));
                // Only a non-null rejection notifies the listener, and it gets the fixed message
                // rather than the rejection's own content.
                if (result != null) {
                    mListener.onFailure(StringLookup.get(28996));
                }
            }
        });
    }

    private void processResult(String result) {
        if (mListener != null) {
            try {
                JSONObject j = new JSONObject(result);
                // A missing key throws JSONException, which routes to onFailure with the same
                // message used for rejections.
                String strResult = j.getString(StringLookup.get(69504));
                mListener.onResponse(strResult);
            } catch (JSONException e) {
                e.printStackTrace();
                mListener.onFailure(StringLookup.get(28996));
            }
        }
    }

    public static class Request {
        public Request() {
        }

        public String toParams() {
            JSONObject j = new JSONObject();

            return j.toString();
        }
    }

    public interface Listener {

        void onResponse(String customerID);

        void onFailure(String errorMsg);
    }
}
