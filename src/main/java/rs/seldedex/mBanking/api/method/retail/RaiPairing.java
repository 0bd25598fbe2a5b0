/*
 * Builds a nested JSON request from the five pairing values given to the constructor, sends it on
 * the thread pool through a RetailService, and reports the outcome to a Listener. enqueue stores
 * the listener, starts the service task, then attaches done and fail callbacks to that service's
 * promise. Both callbacks end in processResult, so a rejection carrying text is sorted exactly
 * like a normal result. processResult picks onResponse or onFailure from the content of the text,
 * not from the path it arrived by.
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

public class RaiPairing {

    /**
     * Filled once by the constructor and only read again through toParams when enqueue runs.
     */
    private Request mRequest;
    /**
     * Read by processResult only when a callback fires, so a second enqueue on the same instance
     * also redirects results still pending from the first.
     */
    private Listener mListener;

    public RaiPairing(String UserIdentificationNumber, String ApplicationInstanceID, String WalletId, String ActivationCode, String ExternalActivationMethod) {
        mRequest = new Request();
        mRequest.setUserIdentificationNumber(UserIdentificationNumber);
        mRequest.setApplicationInstanceId(ApplicationInstanceID);
        mRequest.setWalletId(WalletId);
        mRequest.setActivationCode(ActivationCode);
        mRequest.setExternalActivationMethod(ExternalActivationMethod);
    }

    public void enqueue(Listener listener) {
        mListener = listener;
        // A new service per call, so each enqueue runs its own task with its own promise.
        Service service = new RetailService();

        // The promise is taken from the same instance that is executed. Callbacks are attached
        // only after the task has started, which is fine because a jdeferred promise that has
        // already settled runs a newly added callback at once.
        Promise promise = service.getPromise();
        // The looked-up string and the JSON body are passed as the task's two parameters.
        service.executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR,
                StringLookup.get(87383),
                mRequest.toParams()
        );

        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                Log.d(StringLookup.get(37500), StringLookup.get(37501));
                processResult(result.toString());
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {
                Log.d(StringLookup.get(37494), StringLookup.get(37495));
                // Sending the rejection text through the same classifier means a rejection lacking
                // either key is still delivered to onResponse, not onFailure.
                processResult(result.toString());
            }
        });

    }

    /**
     * Does nothing when no listener has been set.
     */
    private void processResult(String result) {
        if (mListener != null) {
            try {
                // Only a body containing both looked-up keys is parsed as JSON, and the string
                // under the second key goes to onFailure, or the raw text if it cannot be read.
                // Any other text goes unparsed to onResponse.
                if (result.contains(StringLookup.get(87382)) && result.contains(StringLookup.get(87381))) {
                    // The whole body is the fallback message, so a body that fails to parse or
                    // lacks a string under the key is still reported in full.
                    String message = result;
                    try {
                        JSONObject resultJSON = new JSONObject(result);
                        message = resultJSON.getString(StringLookup.get(87381));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    mListener.onFailure(message);
                } else {
                    mListener.onResponse(result);
                }

            } catch (Exception e) {
                // Also catches anything thrown from inside the listener's own callbacks; it is
                // only printed, and no further callback is made.
                e.printStackTrace();
            }
        }
    }

    /**
     * Plain holder for the five pairing values; any of them may be null.
     */
    public static class Request {
        private String userIdentificationNumber;
        private String applicationInstanceId;
        private String walletId;
        private String activationCode;
        private String externalActivationMethod;

        public String getUserIdentificationNumber() {
            return userIdentificationNumber;
        }

        public void setUserIdentificationNumber(String userIdentificationNumber) {
            this.userIdentificationNumber = userIdentificationNumber;
        }

        public String getApplicationInstanceId() {
            return applicationInstanceId;
        }

        public void setApplicationInstanceId(String applicationInstanceId) {
            this.applicationInstanceId = applicationInstanceId;
        }

        public String getWalletId() {
            return walletId;
        }

        public void setWalletId(String walletId) {
            this.walletId = walletId;
        }

        public String getActivationCode() {
            return activationCode;
        }

        public void setActivationCode(String activationCode) {
            this.activationCode = activationCode;
        }

        public String getExternalActivationMethod() {
            return externalActivationMethod;
        }

        public void setExternalActivationMethod(String externalActivationMethod) {
            this.externalActivationMethod = externalActivationMethod;
        }

        /**
         * Puts the five values into an inner object and wraps it under a single key, giving a
         * shape like {"K":{"a":..,"b":..,"c":..,"d":..,"e":..}}. A null field is left out, because
         * Android's JSONObject.put with a null value removes the key. If the wrapping put is never
         * reached, the result is "{}".
         */
        public String toParams() {
            JSONObject jsonObject = new JSONObject();
            JSONObject object = new JSONObject();
            try {
                object.put(StringLookup.get(81404), getUserIdentificationNumber());
                object.put(StringLookup.get(81405), getApplicationInstanceId());
                object.put(StringLookup.get(81406), getWalletId());
                object.put(StringLookup.get(81407), getActivationCode());
                object.put(StringLookup.get(81408), getExternalActivationMethod());
                jsonObject.put(StringLookup.get(81409), object);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonObject.toString();
        }
    }

    /**
     * onResponse receives the raw reply text; onFailure receives either the string taken from the
     * error JSON or the raw text.
     */
    public interface Listener {
        void onResponse(String response);
        void onFailure(String response);
    }
}
