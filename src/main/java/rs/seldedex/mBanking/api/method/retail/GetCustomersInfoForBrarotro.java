/*
 * Loads the customer information object and passes it to a Listener. enqueue sends a body with one
 * JSON-null field through the retail service. A resolved reply is read as a JSON array whose first
 * element Gson maps to CustomersInfoForBrarotro. A rejection is parsed as a JSON object so the
 * server's own message can be forwarded, with a fixed fallback.
 */
package rs.seldedex.mBanking.api.method.retail;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.api.domain.CustomersInfoForBrarotro;
import rs.seldedex.mBanking.services.RetailService;
import rs.seldedex.mBanking.services.Service;

import StringLookup.StringLookup;

/**
 * This class gets the customer info for Brarotro.
 * <pre>
 * <code>
 * GetCustomersInfoForBrarotro request = new GetCustomersInfoForBrarotro ();
 * request.enqueue(new GetCustomersInfoForBrarotro.Listener() {
 * public void onResponse(CustomersInfoForBrarotro customer) {
 * // The response will contain the customer info.
 * }
 * <p/>
 * public void onFailure(String error) {
 * // The request failed
 * }
 * });
 * </code>
 * </pre>
 */

public class GetCustomersInfoForBrarotro {

    /**
     * There is no constructor with arguments, so every instance sends the same request body.
     */
    private Request mRequest = new Request();
    private Listener mListener;

    public void enqueue(final Listener listener) {
        mListener = listener;

        Service service = new RetailService();
        Promise promise = service.getPromise();
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.get(14941), mRequest.toParams());

        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                Log.d(StringLookup.get(66057), StringLookup.get(66058));
                processResult(result.toString());
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {
                Log.d(StringLookup.get(66049), StringLookup.get(66050));
                if (result != null) {
                    try {
                        // If the rejection text is not a JSON object or lacks the message field,
                        // the JSONException path reports the fixed fallback instead.
                        JSONObject j = new JSONObject(result.toString());
                        mListener.onFailure(j.getString(StringLookup.get(66051)));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mListener.onFailure(StringLookup.get(66052));
                    }
                }
            }
        });
    }

    private void processResult(String result) {
       if (mListener != null) {
           // parsing JSON
           JSONArray resultJSON;
           CustomersInfoForBrarotro customer;
           try {
               resultJSON = new JSONArray(result);
               // Only element 0 is mapped; an empty array makes get(0) throw.
               customer = new Gson().fromJson(resultJSON.get(0).toString(), CustomersInfoForBrarotro.class);
               // onResponse is inside the try, so an exception raised by the listener is caught
               // here and only printed.
               mListener.onResponse(customer);
           } catch (Exception e) {
               e.printStackTrace();
           }
       }
    }

    public static class Request {
        public Request() {
        }

        public String toParams() {
            JSONObject j = new JSONObject();
            try {
                // JSONObject.NULL, unlike a Java null, keeps the key: the body becomes an object
                // with that one key set to JSON null.
                j.put(StringLookup.get(52450), JSONObject.NULL);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return j.toString();
        }
    }

    public interface Listener {

        void onResponse(CustomersInfoForBrarotro customer);

        void onFailure(String errorMsg);
    }
}
