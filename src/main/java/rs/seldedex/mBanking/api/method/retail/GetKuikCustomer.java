/*
 * Looks up a customer record for an SSN and channel ID and returns it as a KuikCustomer. enqueue
 * sends both values through the retail service. The resolved reply is mapped by Gson directly as
 * one JSON object, not as an array. Any non-null rejection yields a fixed failure message.
 */
package rs.seldedex.mBanking.api.method.retail;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONObject;

import rs.seldedex.mBanking.api.domain.KuikCustomer;
import rs.seldedex.mBanking.services.RetailService;
import rs.seldedex.mBanking.services.Service;

import StringLookup.StringLookup;

/**
 * This class Get customer info for kuik service.
 * <pre>
 * <code>
 * GetKuikCustomer request = new GetKuikCustomer(String SSN, int channelID);
 * request.enqueue(new GetKuikCustomer.Listener() {
 *         public void onResponse(KuikCustomer customer) {
 *          // The response will contain the customer info.
 *         }
 * <p/>
 *         public void onFailure(String error) {
 *          // The request failed
 *         }
 * });
 * </code>
 * </pre>
 */


public class GetKuikCustomer {

    private Request mRequest;
    private Listener mListener;

    /**
     * Both values are set here, so the request never goes out with the int default channel ID of
     * 0.
     */
    public GetKuikCustomer(String SSN, int channelID) {
        mRequest = new Request();
        mRequest.setSSN(SSN);
        mRequest.setChannelID(channelID);
    }

    public void enqueue(final Listener listener) {
        mListener = listener;

        Service service = new RetailService();
        Promise promise = service.getPromise();
        // Callbacks are attached after the task starts; jdeferred still runs them if the promise
        // has already settled.
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.get(91140), mRequest.toParams());

        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                Log.d(StringLookup.get(4465), StringLookup.get(4466));
                processResult(result.toString());
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {
                Log.d(StringLookup.get(4506), StringLookup.get(4507));
                // Only a non-null rejection notifies the listener, and it gets the fixed message,
                // not the rejection content.
                if (result != null) {
                    mListener.onFailure(StringLookup.get(4508));
                }
            }
        });
    }

    private void processResult(String result) {
        if (mListener != null) {
            // parsing JSON
            KuikCustomer customer;
            try {
                // The whole reply is read as one object, unlike the array replies of the status
                // requests; Gson's syntax errors are JsonParseException subclasses and land in the
                // catch.
                customer = new Gson().fromJson(result, KuikCustomer.class);
                mListener.onResponse(customer);
            }
            catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    // ----------------------------------------------
    // -------------- Request/Response --------------
    // ----------------------------------------------

    public static class Request {

        private String SSN;
        /**
         * Held as an int, so it is sent as a JSON number rather than a string.
         */
        private int channelID;

        public Request() {
        }

        public String getSSN() {
            return SSN;
        }

        public void setSSN(String SSN) {
            this.SSN = SSN;
        }

        public int getChannelID() {
            return channelID;
        }

        public void setChannelID(int channelID) {
            this.channelID = channelID;
        }

        public String toParams() {
            JSONObject j = new JSONObject();
            try {
                // A null SSN is dropped from the body, because org.json removes a key put with a
                // null value.
                j.put(StringLookup.get(23439), this.getSSN());
                j.put(StringLookup.get(23440), this.getChannelID());
            } catch (Exception e) {
                e.printStackTrace();
            }

            return j.toString();
        }
    }

    public interface Listener {
        void onResponse(KuikCustomer customer);
        void onFailure(String errorMsg);
    }
}
