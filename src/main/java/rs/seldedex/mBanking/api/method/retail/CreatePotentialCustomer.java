/*
 * Sends a request that creates a potential customer record from personal and contact data, and
 * reports the server reply through a callback. The constructor copies its seventeen arguments into
 * a Request. enqueue then starts an AnonymousRetailLoginService with a string from StringLookup
 * and the JSON built by toParams. The service's jdeferred promise decides the outcome: a resolved
 * promise reaches Listener.onResponse through processResult, and a rejected one with a non-null
 * value reaches Listener.onFailure with a fixed message. Unlike the other request classes in this
 * package, which use RetailService, this one goes through AnonymousRetailLoginService.
 */
package rs.seldedex.mBanking.api.method.retail;

import android.os.AsyncTask;
import android.util.Log;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONObject;

import rs.seldedex.mBanking.services.AnonymousRetailLoginService;

import StringLookup.StringLookup;

public class CreatePotentialCustomer {

    /**
     * Built once in the constructor. It has no setter on this class, so every enqueue serializes
     * the same values.
     */
    private Request mRequest;
    /**
     * Set by enqueue and read from both promise callbacks through the outer instance. A second
     * enqueue replaces it, so callbacks from an earlier call then report to the newer listener.
     */
    private Listener mListener;

    /**
     * Only copies the arguments; nothing is checked or sent here. Null strings are accepted and
     * later left out of the body by toParams.
     */
    public CreatePotentialCustomer(String inputSSN, String inputFirstName, String inputLastName, String inputMobile,
                                   String inputMailAddress, String etCountryCode, String etPersonalIdentificationNumber,
                                   String etPhone, String etFirstName, String etMiddleName, String etLastName,
                                   String etFirstLatinName, String etMiddleLatinName, String etLastLatinName,
                                   boolean isIdentified, boolean isSupervised, boolean isReadyToSign) {
        // The fourteen string arguments share one type, so swapping two of them at a call site
        // compiles and sends each value under the other's key without any error.
        mRequest = new Request();
        mRequest.setInputSSN(inputSSN);
        mRequest.setInputFirstName(inputFirstName);
        mRequest.setInputLastName(inputLastName);
        mRequest.setInputMobile(inputMobile);
        mRequest.setInputMailAddress(inputMailAddress);
        mRequest.setEtCountryCode(etCountryCode);
        mRequest.setEtPersonalIdentificationNumber(etPersonalIdentificationNumber);
        mRequest.setEtPhone(etPhone);
        mRequest.setEtFirstName(etFirstName);
        mRequest.setEtMiddleName(etMiddleName);
        mRequest.setEtLastName(etLastName);
        mRequest.setEtFirstLatinName(etFirstLatinName);
        mRequest.setEtMiddleLatinName(etMiddleLatinName);
        mRequest.setEtLastLatinName(etLastLatinName);
        mRequest.setEtIsIdentified(isIdentified);
        mRequest.setEtIsSupervised(isSupervised);
        mRequest.setEtIsReadyToSign(isReadyToSign);
    }

    /**
     * Returns at once; the listener is called later from the promise. Each call creates a new
     * service, so calling it twice sends the request twice.
     */
    public void enqueue(Listener mListener) {
        this.mListener = mListener;

        AnonymousRetailLoginService service = new AnonymousRetailLoginService();
        // jdeferred runs a callback added after the promise has settled right away. Attaching
        // callbacks after the service has started therefore does not lose a fast result.
        Promise promise = service.getPromise();
        // Runs on AsyncTask's shared thread pool instead of the default serial executor, so this
        // call does not wait behind other queued tasks. The arguments are a string from
        // StringLookup and the JSON text from toParams.
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.get(21393), mRequest.toParams());

        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                Log.d(StringLookup.get(60042), StringLookup.get(60043));
                // toString is called on the resolved value, so a null value would throw here
                // instead of reaching the listener.
                processResult(result.toString());
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {
                Log.d(StringLookup.get(60176), StringLookup.get(60177));
                // A rejection with no value ends here and calls neither listener method, so the
                // caller receives no callback at all.
                if (result == null)
                    return;
                // The rejection value is not passed on: the listener always gets the same string
                // from StringLookup. Unlike processResult, this path reads mListener without a
                // null check, so enqueue needs a non-null listener.
                CreatePotentialCustomer.this.mListener.onFailure(StringLookup.get(60178));
            }
        });
    }

    /**
     * The only route by which a successful reply reaches the caller. With a null listener the
     * reply is dropped without error.
     */
    private void processResult(String response) {
        if (mListener != null) {
            mListener.onResponse(response);
        }
    }

    /**
     * The two outcomes of one enqueue. A jdeferred promise settles once, so at most one method is
     * called: onResponse with the raw reply text, or onFailure with a fixed message.
     */
    public interface Listener {
        public void onResponse(String response);
        public void onFailure(String message);
    }

    /**
     * Holds the seventeen values sent to the server. Its only logic is toParams, which reads them
     * through the getters into a nested JSON body.
     */
    public static class Request {
        private String inputSSN;
        private String inputFirstName;
        private String inputLastName;
        private String inputMobile;
        private String inputMailAddress;
        private String etCountryCode;
        private String etPersonalIdentificationNumber;
        private String etPhone;
        private String etFirstName;
        private String etMiddleName;
        private String etLastName;
        private String etFirstLatinName;
        private String etMiddleLatinName;
        private String etLastLatinName;
        private boolean etIsIdentified;
        private boolean etIsSupervised;
        private boolean etIsReadyToSign;

        /**
         * @return The inputSSN
         */
        public String getInputSSN() {
            return inputSSN;
        }

        /**
         * @param inputSSN The inputSSN
         */
        public void setInputSSN(String inputSSN) {
            this.inputSSN = inputSSN;
        }

        /**
         * @return The inputFirstName
         */
        public String getInputFirstName() {
            return inputFirstName;
        }

        /**
         * @param inputFirstName The inputFirstName
         */
        public void setInputFirstName(String inputFirstName) {
            this.inputFirstName = inputFirstName;
        }

        /**
         * @return The inputLastName
         */
        public String getInputLastName() {
            return inputLastName;
        }

        /**
         * @param inputLastName The inputLastName
         */
        public void setInputLastName(String inputLastName) {
            this.inputLastName = inputLastName;
        }

        /**
         * @return The inputMobile
         */
        public String getInputMobile() {
            return inputMobile;
        }

        /**
         * @param inputMobile The inputMobile
         */
        public void setInputMobile(String inputMobile) {
            this.inputMobile = inputMobile;
        }

        /**
         * @return The inputMailAddress
         */
        public String getInputMailAddress() {
            return inputMailAddress;
        }

        /**
         * @param inputMailAddress The inputMailAddress
         */
        public void setInputMailAddress(String inputMailAddress) {
            this.inputMailAddress = inputMailAddress;
        }

        /**
         * @return The etCountryCode
         */
        public String getEtCountryCode() {
            return etCountryCode;
        }

        /**
         * @param etCountryCode The etCountryCode
         */
        public void setEtCountryCode(String etCountryCode) {
            this.etCountryCode = etCountryCode;
        }

        /**
         * @return The etPersonalIdentificationNumber
         */
        public String getEtPersonalIdentificationNumber() {
            return etPersonalIdentificationNumber;
        }

        /**
         * @param etPersonalIdentificationNumber The etPersonalIdentificationNumber
         */
        public void setEtPersonalIdentificationNumber(String etPersonalIdentificationNumber) {
            this.etPersonalIdentificationNumber = etPersonalIdentificationNumber;
        }

        /**
         * @return The etPhone
         */
        public String getEtPhone() {
            return etPhone;
        }

        /**
         * @param etPhone The etPhone
         */
        public void setEtPhone(String etPhone) {
            this.etPhone = etPhone;
        }

        /**
         * @return The etFirstName
         */
        public String getEtFirstName() {
            return etFirstName;
        }

        /**
         * @param etFirstName The etFirstName
         */
        public void setEtFirstName(String etFirstName) {
            this.etFirstName = etFirstName;
        }

        /**
         * @return The etMiddleName
         */
        public String getEtMiddleName() {
            return etMiddleName;
        }

        /**
         * @param etMiddleName The etMiddleName
         */
        public void setEtMiddleName(String etMiddleName) {
            this.etMiddleName = etMiddleName;
        }

        /**
         * @return The etLastName
         */
        public String getEtLastName() {
            return etLastName;
        }

        /**
         * @param etLastName The etLastName
         */
        public void setEtLastName(String etLastName) {
            this.etLastName = etLastName;
        }

        /**
         * @return The etFirstLatinName
         */
        public String getEtFirstLatinName() {
            return etFirstLatinName;
        }

        /**
         * @param etFirstLatinName The etFirstLatinName
         */
        public void setEtFirstLatinName(String etFirstLatinName) {
            this.etFirstLatinName = etFirstLatinName;
        }

        /**
         * @return The etMiddleLatinName
         */
        public String getEtMiddleLatinName() {
            return etMiddleLatinName;
        }

        /**
         * @param etMiddleLatinName The etMiddleLatinName
         */
        public void setEtMiddleLatinName(String etMiddleLatinName) {
            this.etMiddleLatinName = etMiddleLatinName;
        }

        /**
         * @return The etLastLatinName
         */
        public String getEtLastLatinName() {
            return etLastLatinName;
        }

        /**
         * @param etLastLatinName The etLastLatinName
         */
        public void setEtLastLatinName(String etLastLatinName) {
            this.etLastLatinName = etLastLatinName;
        }

        /**
         * @return The etIsIdentified
         */
        public boolean isEtIsIdentified() {
            return etIsIdentified;
        }

        /**
         * @param etIsIdentified The etIsIdentified
         */
        public void setEtIsIdentified(boolean etIsIdentified) {
            this.etIsIdentified = etIsIdentified;
        }

        /**
         * @return The etIsSupervised
         */
        public boolean isEtIsSupervised() {
            return etIsSupervised;
        }

        /**
         * @param etIsSupervised The etIsSupervised
         */
        public void setEtIsSupervised(boolean etIsSupervised) {
            this.etIsSupervised = etIsSupervised;
        }

        /**
         * @return The etIsReadyToSign
         */
        public boolean isEtIsReadyToSign() {
            return etIsReadyToSign;
        }

        /**
         * @param etIsReadyToSign The etIsReadyToSign
         */
        public void setEtIsReadyToSign(boolean etIsReadyToSign) {
            this.etIsReadyToSign = etIsReadyToSign;
        }

        /**
         * Builds two levels: an inner object holding each field under its own key from
         * StringLookup, placed as the single member of an outer object. For example, with every
         * string set, the text is an object with one member whose value has seventeen members.
         */
        public String toParams() {
            JSONObject result = new JSONObject();
            JSONObject params = new JSONObject();
            try {
                // org.json's put removes a key whose value is null. A null string field is
                // therefore absent from the inner object, not sent as JSON null.
                params.put(StringLookup.get(12911), getInputSSN());
                params.put(StringLookup.get(12912), getInputFirstName());
                params.put(StringLookup.get(12913), getInputLastName());
                params.put(StringLookup.get(12914), getInputMobile());
                params.put(StringLookup.get(12915), getInputMailAddress());
                params.put(StringLookup.get(12916), getEtCountryCode());
                params.put(StringLookup.get(12917), getEtPersonalIdentificationNumber());
                params.put(StringLookup.get(12918), getEtPhone());
                params.put(StringLookup.get(12919), getEtFirstName());
                params.put(StringLookup.get(12920), getEtMiddleName());
                params.put(StringLookup.get(12921), getEtLastName());
                params.put(StringLookup.get(12922), getEtFirstLatinName());
                params.put(StringLookup.get(12923), getEtMiddleLatinName());
                params.put(StringLookup.get(12924), getEtLastLatinName());
                // The flags are primitives written as JSON true or false, so these three keys are
                // always present, unlike the string keys.
                params.put(StringLookup.get(12925), isEtIsIdentified());
                params.put(StringLookup.get(12926), isEtIsSupervised());
                params.put(StringLookup.get(12927), isEtIsReadyToSign());

                // The wrapper is added last. If any put above throws, the outer object is still
                // empty.
                result.put(StringLookup.get(12928), params);
            } catch (Exception e) {
                // The error is only printed, and the method still returns text. After an early
                // failure that text is {}, and enqueue sends it with no sign that building failed.
                e.printStackTrace();
            }
            return result.toString();
        }
    }
}
