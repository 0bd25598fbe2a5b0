/*
 * Sends one product setup request to a RetailService and reports the reply to a Listener. The
 * request is built from a product code, a numeric product id, a process id, a state string and
 * four flags. The constructor fills a Request, and enqueue serializes it with toParams and starts
 * the service. The service's promise then calls onResponse through processResult on success, or
 * onFailure with a fixed string from StringLookup on a rejection that carries a value. The
 * listener field is shared by both callbacks, so a later enqueue redirects results from an earlier
 * one.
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

public class ETSetupProfileProducts {

    private Request mRequest;

    /**
     * Assigned in enqueue and read by both callbacks; it stays null until enqueue runs.
     */
    private Listener mListener;

    public ETSetupProfileProducts(String productCode, long uniqueIdProduct, String feProcessId,
                                  String state, boolean isIdentified, boolean isSupervised,
                                  boolean isReadyToSign, boolean isRejected) {
        mRequest = new Request();
        mRequest.setProductCode(productCode);
        mRequest.setUniqueIdProduct(uniqueIdProduct);
        mRequest.setFeProcessId(feProcessId);
        mRequest.setState(state);
        mRequest.setIdentified(isIdentified);
        mRequest.setSupervised(isSupervised);
        mRequest.setReadyToSign(isReadyToSign);
        mRequest.setRejected(isRejected);
    }

    /**
     * Each call builds a new service and sends the request again. The method returns before any
     * result arrives.
     */
    public void enqueue(Listener mListener) {
        this.mListener = mListener;

        Service service = new RetailService();
        Promise promise = service.getPromise();
        // Uses AsyncTask's shared thread pool, so this call is not queued behind other tasks on
        // the serial executor.
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.get(78294), mRequest.toParams());

        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                Log.d(StringLookup.get(100252), StringLookup.get(100253));
                // The resolved value must be non-null, because toString is called on it before the
                // listener is reached.
                processResult(result.toString());
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {
                Log.d(StringLookup.get(100247), StringLookup.get(100248));
                // A null rejection value is swallowed: neither onResponse nor onFailure is called.
                if (result == null)
                    return;
                // The listener gets a fixed message, not the rejection value. There is no null
                // check here, so enqueue must be given a listener.
                ETSetupProfileProducts.this.mListener.onFailure(StringLookup.get(100249));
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

    /**
     * Carries the eight values for the request. The long and the four flags are primitives, so
     * they default to 0 and false if never set.
     */
    public static class Request {
        private String productCode;
        private long uniqueIdProduct;
        private String feProcessId;
        private String state;
        private boolean isIdentified;
        private boolean isSupervised;
        private boolean isReadyToSign;
        private boolean isRejected;

        public String getProductCode() {
            return productCode;
        }

        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

        public long getUniqueIdProduct() {
            return uniqueIdProduct;
        }

        public void setUniqueIdProduct(long uniqueIdProduct) {
            this.uniqueIdProduct = uniqueIdProduct;
        }

        public String getFeProcessId() {
            return feProcessId;
        }

        public void setFeProcessId(String feProcessId) {
            this.feProcessId = feProcessId;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public boolean isIdentified() {
            return isIdentified;
        }

        public void setIdentified(boolean identified) {
            isIdentified = identified;
        }

        public boolean isSupervised() {
            return isSupervised;
        }

        public void setSupervised(boolean supervised) {
            isSupervised = supervised;
        }

        public boolean isReadyToSign() {
            return isReadyToSign;
        }

        public void setReadyToSign(boolean readyToSign) {
            isReadyToSign = readyToSign;
        }

        public boolean isRejected() {
            return isRejected;
        }

        public void setRejected(boolean rejected) {
            isRejected = rejected;
        }

        /**
         * Produces an object with one member, keyed by a string from StringLookup, whose value
         * holds all eight fields. Only JSONException is caught here, so any other runtime
         * exception from a put or a lookup reaches enqueue before the service is started.
         */
        public String toParams() {
            JSONObject result = new JSONObject();
            JSONObject params = new JSONObject();
            try {
                params.put(StringLookup.get(18236), getProductCode());
                // The long and the booleans are always written, while a null string field is
                // dropped, because put removes a key whose value is null.
                params.put(StringLookup.get(18237), getUniqueIdProduct());
                params.put(StringLookup.get(18238), getFeProcessId());
                params.put(StringLookup.get(18239), getState());
                params.put(StringLookup.get(18240), isIdentified());
                params.put(StringLookup.get(18241), isSupervised());
                params.put(StringLookup.get(18242), isReadyToSign());
                params.put(StringLookup.get(18243), isRejected());

                // Added after the inner object is complete. A JSONException above leaves the outer
                // object empty, and {} is returned.
                result.put(StringLookup.get(18244), params);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return result.toString();
        }
    }
}
