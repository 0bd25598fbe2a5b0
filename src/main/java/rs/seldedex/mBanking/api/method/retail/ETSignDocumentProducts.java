/*
 * Sends a signing decision tied to a product to a RetailService and forwards the outcome to a
 * Listener. The request carries a personal identification number, product code, transaction id,
 * numeric product id, process id, state and user decision. The constructor stores these in a
 * Request. enqueue sends the JSON from toParams with a string from StringLookup and attaches
 * promise callbacks. Success reaches onResponse through processResult, and a rejection with a
 * value reaches onFailure with a fixed message. It extends the three-field request of
 * ETSignDocument with four product and customer values.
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

public class ETSignDocumentProducts {

    private Request mRequest;

    private Listener mListener;

    /**
     * Six of the seven arguments are Strings, so their order at the call site is not checked by
     * the compiler. A swap sends values under the wrong keys.
     */
    public ETSignDocumentProducts(String personalIdentificationNumber, String productCode,
                                  String etTransactionID, long uniqueIdProduct, String feProcessId,
                                  String state, String userDecision) {
        mRequest = new Request();
        mRequest.setPersonalIdentificationNumber(personalIdentificationNumber);
        mRequest.setProductCode(productCode);
        mRequest.setEtTransactionID(etTransactionID);
        mRequest.setUniqueIdProduct(uniqueIdProduct);
        mRequest.setFeProcessId(feProcessId);
        mRequest.setState(state);
        mRequest.setUserDecision(userDecision);
    }

    /**
     * Stores the listener before the service starts, so the callbacks find it set. Each call sends
     * a new request.
     */
    public void enqueue(Listener mListener) {
        this.mListener = mListener;

        Service service = new RetailService();
        Promise promise = service.getPromise();
        // Runs on AsyncTask's shared thread pool rather than the serial default executor.
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.get(88022), mRequest.toParams());

        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                Log.d(StringLookup.get(58155), StringLookup.get(58156));
                // A null resolved value would throw at toString before the listener is reached.
                processResult(result.toString());
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {
                Log.d(StringLookup.get(58177), StringLookup.get(58178));
                // The callback stops here without notifying the listener when the rejection has no
                // value.
                if (result == null)
                    return;
                // Sends a fixed string from StringLookup instead of the rejection value. This
                // callback has no null check on the listener, so enqueue needs a real one.
                ETSignDocumentProducts.this.mListener.onFailure(StringLookup.get(58179));
            }
        });
    }

    /**
     * A null listener simply drops the reply.
     */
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
     * Value holder for the seven fields. uniqueIdProduct is a primitive long and is 0 until set.
     */
    public static class Request {
        private String personalIdentificationNumber;
        private String productCode;
        private String etTransactionID;
        private long uniqueIdProduct;
        private String feProcessId;
        private String state;
        private String userDecision;

        /**
         * @return The personalIdentificationNumber
         */
        public String getPersonalIdentificationNumber() {
            return personalIdentificationNumber;
        }

        /**
         * @param personalIdentificationNumber The personalIdentificationNumber
         */
        public void setPersonalIdentificationNumber(String personalIdentificationNumber) {
            this.personalIdentificationNumber = personalIdentificationNumber;
        }

        /**
         * @return The productCode
         */
        public String getProductCode() {
            return productCode;
        }

        /**
         * @param productCode The productCode
         */
        public void setProductCode(String productCode) {
            this.productCode = productCode;
        }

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
         * @return The uniqueIdProduct
         */
        public long getUniqueIdProduct() {
            return uniqueIdProduct;
        }

        /**
         * @param uniqueIdProduct The uniqueIdProduct
         */
        public void setUniqueIdProduct(long uniqueIdProduct) {
            this.uniqueIdProduct = uniqueIdProduct;
        }

        /**
         * @return The feProcessId
         */
        public String getFeProcessId() {
            return feProcessId;
        }

        /**
         * @param feProcessId The feProcessId
         */
        public void setFeProcessId(String feProcessId) {
            this.feProcessId = feProcessId;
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
         * Builds an outer object with one member, keyed by a string from StringLookup, whose value
         * holds the seven fields under their own keys.
         */
        public String toParams() {
            JSONObject result = new JSONObject();
            JSONObject params = new JSONObject();
            try {
                // put removes a key whose value is null. A null personal identification number,
                // for example, is absent from the body rather than sent as null.
                params.put(StringLookup.get(67188), getPersonalIdentificationNumber());
                params.put(StringLookup.get(67189), getProductCode());
                params.put(StringLookup.get(67190), getEtTransactionID());
                // The long is written as a JSON number and is always present, even when it is 0.
                params.put(StringLookup.get(67191), getUniqueIdProduct());
                params.put(StringLookup.get(67192), getFeProcessId());
                params.put(StringLookup.get(67193), getState());
                params.put(StringLookup.get(67194), getUserDecision());

                // Added last, so a failure in any put above leaves the outer object empty.
                result.put(StringLookup.get(67195), params);
            } catch (Exception e) {
                // The error is only printed. The method still returns text, {} after an early
                // failure, and enqueue sends it.
                e.printStackTrace();
            }
            return result.toString();
        }
    }
}
