/*
 * Fetches the pending transaction for an msisdn and SSN and returns it as a
 * KuikPendingTransaction. The constructor fills a Request, and enqueue sends it through the retail
 * service. The resolved reply is mapped by Gson as a single JSON object. Rejections and Gson parse
 * errors both end in onFailure with the same looked-up message, so callers cannot tell them apart.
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

import rs.seldedex.mBanking.api.domain.KuikPendingTransaction;
import rs.seldedex.mBanking.services.RetailService;
import rs.seldedex.mBanking.services.Service;

import StringLookup.StringLookup;

/**
 * This class gets kuik customer pending transactions
 * <pre>
 * <code>
 * GetKuikPendingTransaction request = new GetKuikPendingTransaction(String msisdn, String SSN);
 * request.enqueue(new GetKuikPendingTransaction.Listener() {
 *         public void onResponse(KuikPendingTransaction transactions) {
 *          // The response will contain the kuik pending transactions.
 *         }
 * <p/>
 *         public void onFailure(String error) {
 *          // The request failed
 *         }
 * });
 * </code>
 * </pre>
 */

public class GetKuikPendingTransaction {

    /**
     * Built once in the constructor and reused by every enqueue call on this instance.
     */
    private Request mRequest;
    private Listener mListener;

    public GetKuikPendingTransaction(String msisdn, String SSN) {
        mRequest = new Request();
        mRequest.setMsisdn(msisdn);
        mRequest.setSSN(SSN);
    }

    public void enqueue(final Listener listener) {
        mListener = listener;

        Service service = new RetailService();
        Promise promise = service.getPromise();
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.get(91414), mRequest.toParams());

        // jdeferred runs callbacks attached after the promise settles at once, so adding them
        // after starting the task loses no reply.
        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                Log.d(StringLookup.get(84257), StringLookup.get(84258));
                processResult(result.toString());
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {
                Log.d(StringLookup.get(84353), StringLookup.get(84354));
                // A null rejection reaches no callback; a non-null one gets the fixed message
                // rather than its content.
                if (result != null) {
                    mListener.onFailure(StringLookup.get(84355));
                }
            }
        });
    }

    private void processResult(String result) {
        if (mListener != null) {
            // parsing JSON
            KuikPendingTransaction customer;
            try {
                // Reads the reply as one object, not an array; malformed JSON raises a
                // JsonParseException subclass and is reported through onFailure.
                customer = new Gson().fromJson(result, KuikPendingTransaction.class);
                mListener.onResponse(customer);
            }
            catch (JsonParseException e) {
                e.printStackTrace();
                mListener.onFailure(StringLookup.get(84355));
            }
        }
    }

    // ----------------------------------------------
    // -------------- Request/Response --------------
    // ----------------------------------------------

    public static class Request {

        private String msisdn;
        private String SSN;

        public Request() {
        }

        public String getMsisdn() {
            return msisdn;
        }

        public void setMsisdn(String msisdn) {
            this.msisdn = msisdn;
        }

        public String getSSN() {
            return SSN;
        }

        public void setSSN(String SSN) {
            this.SSN = SSN;
        }

        public String toParams() {
            JSONObject j = new JSONObject();
            try {
                // org.json removes a key put with a null value, so a missing msisdn or SSN is left
                // out of the body rather than sent as null.
                j.put(StringLookup.get(11189), this.getMsisdn());
                j.put(StringLookup.get(11190), this.getSSN());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return j.toString();
        }
    }

    public interface Listener {
        void onResponse(KuikPendingTransaction customer);
        void onFailure(String errorMsg);
    }
}
