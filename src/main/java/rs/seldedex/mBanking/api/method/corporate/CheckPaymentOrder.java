/*
 * Sends a payment order check to the corporate mobile service and turns the reply into a yes or no
 * answer for a listener. The constructor packs order type, amount, currency and both accounts into
 * a Request, and its toParams builds the JSON body. enqueue runs a CorporateMobileService on the
 * thread pool with a looked-up operation name and that body. The done callback only logs, so every
 * listener call comes from the fail callback: two exact payloads map to onResponse(false) and
 * onResponse(true), and any other payload becomes onFailure with a message read from its JSON or a
 * default text.
 */
package rs.seldedex.mBanking.api.method.corporate;

import android.os.AsyncTask;
import android.util.Log;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.services.CorporateMobileService;
import rs.seldedex.mBanking.services.Service;

import StringLookup.StringLookup;

public class CheckPaymentOrder {

    /**
     * Built once in the constructor, so each enqueue call on the same instance sends the same
     * parameters.
     */
    private Request mRequest;
    /**
     * Replaced on every enqueue call; the callbacks read this field when they fire, not the
     * listener that was passed to their own enqueue call.
     */
    private Listener mListener;

    /* Public interfaces */

    public interface Listener {
        void onResponse(Boolean response);
        void onFailure(String failureMessage);
    }

    /* Public constructors */

    public CheckPaymentOrder(String orderType, Double amount, String currencyCode, String debitAccount, String creditAccount) {

        mRequest = new Request();
        mRequest.setOrderType(orderType);
        mRequest.setAmount(amount);
        mRequest.setCurrencyCode(currencyCode);
        mRequest.setDebitAccount(debitAccount);
        mRequest.setCreditAccount(creditAccount);
    }

     /* Public methods */

    public void enqueue(Listener listener) {

        mListener = listener;

        final String operation = StringLookup.lookup(78431);
        final String params = mRequest.toParams();

        Service service = new CorporateMobileService();
        // The task's outcome reaches this class only through this promise's done and fail
        // callbacks, which are attached below.
        Promise promise = service.getPromise();
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, operation, params);

        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                // A resolved promise produces no listener call at all; the caller hears back only
                // through the fail path.
                Log.d(StringLookup.lookup(91412), StringLookup.lookup(91413));
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {

                // Shared by the catch branch, which reports it when the payload cannot be read as
                // a JSON error.
                final String defaultErrorMessage = StringLookup.lookup(91399);

                // The service reports the check outcome through the fail path
                if (result.toString().equals(StringLookup.lookup(91400))) {
                    // The comparison uses the whole payload text, so a payload with extra content
                    // around the expected value falls through to the error handling below.
                    mListener.onResponse(false);
                    return;
                } else if (result.toString().equals(StringLookup.lookup(91401))) {
                    mListener.onResponse(true);
                    return;
                }

                Log.d(StringLookup.lookup(91402), StringLookup.lookup(91403));

                try {
                    if (result == null)
                        return;

                    // getString throws JSONException when the payload is not a JSON object or
                    // lacks the key. The catch below then reports the default message, so a
                    // plain-text error body yields onFailure(default).
                    String errorMessage = new JSONObject(result.toString()).getString(StringLookup.lookup(91404));
                    errorMessage = errorMessage == null ? defaultErrorMessage : errorMessage;
                    mListener.onFailure(errorMessage);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    mListener.onFailure(defaultErrorMessage);
                }

            }
        });
    }

    /* Public classes */

    public static class Request {

        private String orderType;
        private Double amount;
        private String currencyCode;
        private String debitAccount;
        private String creditAccount;

        // Getters and setters

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public Double getAmount() {
            return amount;
        }

        public void setAmount(Double amount) {
            this.amount = amount;
        }

        public String getCurrencyCode() {
            return currencyCode;
        }

        public void setCurrencyCode(String currencyCode) {
            this.currencyCode = currencyCode;
        }

        public String getDebitAccount() {
            return debitAccount;
        }

        public void setDebitAccount(String debitAccount) {
            this.debitAccount = debitAccount;
        }

        public String getCreditAccount() {
            return creditAccount;
        }

        public void setCreditAccount(String creditAccount) {
            this.creditAccount = creditAccount;
        }

        // Param building

        public String toParams() {

            // With org.json, putting a null value removes the key, so a field left null by the
            // constructor is simply absent from the body.
            JSONObject params = new JSONObject();
            try {
                params.put(StringLookup.lookup(11049), getOrderType());
                // amount is a boxed Double. A NaN or infinite value makes put throw JSONException;
                // the catch prints it, and the currency and account fields after it are never
                // added.
                params.put(StringLookup.lookup(11050), getAmount());
                params.put(StringLookup.lookup(11051), getCurrencyCode());
                params.put(StringLookup.lookup(11052), getDebitAccount());
                params.put(StringLookup.lookup(11053), getCreditAccount());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Returns JSON text even after a failed put, holding whatever fields were added before
            // the failure.
            return params.toString();
        }
    }
}
