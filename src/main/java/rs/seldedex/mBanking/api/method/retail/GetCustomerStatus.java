/*
 * Requests a customer's status for an SSN and language code and returns it as a CustomerStatus.
 * The constructor fills a Request. enqueue sends its JSON through the retail service when the
 * caller is authorized, or through the anonymous retail login service otherwise, each with its own
 * looked-up key. On success processResult reads the first element of a JSON array reply and maps
 * it with Gson. A rejection, an unparseable reply or an empty array all end in onFailure with the
 * same fixed message.
 */
package rs.seldedex.mBanking.api.method.retail;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONArray;
import org.json.JSONObject;

import rs.seldedex.mBanking.api.domain.CustomerStatus;
import rs.seldedex.mBanking.services.AnonymousRetailLoginService;
import rs.seldedex.mBanking.services.RetailService;
import rs.seldedex.mBanking.services.Service;

import StringLookup.StringLookup;

/**
 * This class Get customer status.
 * <pre>
 * <code>
 * GetCustomerStatus request = new GetCustomerStatus(boolean authorized, String SSN, String languageCode);
 * request.enqueue(new GetCustomerStatus.Listener() {
 *         public void onResponse(CustomerStatus customer) {
 *          // The response will contain the customer status.
 *         }
 * <p/>
 *         public void onFailure(String error) {
 *          // The request failed
 *         }
 * });
 * </code>
 * </pre>
 */


public class GetCustomerStatus {

    private Request mRequest;
    private Listener mListener;

    /**
     * Fixed at construction; decides which of the two services enqueue uses.
     */
    private boolean authorized;

    public GetCustomerStatus(boolean authorized, String SSN, String languageCode) {
        this.authorized = authorized;
        mRequest = new Request();
        mRequest.setSSN(SSN);
        mRequest.setLanguageCode(languageCode);
    }

    public void enqueue(final Listener listener) {
        mListener = listener;
        Promise promise;
        if (authorized) {
            Service service = new RetailService();
            promise = service.getPromise();
            service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.get(32427), mRequest.toParams());
        } else {
            // Declared as its own type rather than Service, yet used the same way: take the
            // promise first, then start the task.
            AnonymousRetailLoginService service = new AnonymousRetailLoginService();
            promise = service.getPromise();
            service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.get(32428), mRequest.toParams());
        }

        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                Log.d(StringLookup.get(48370), StringLookup.get(48371));
                processResult(result.toString());
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {
                Log.d(StringLookup.get(48347), StringLookup.get(48348));
                // A null rejection reaches no callback; a non-null one gets the fixed message, not
                // the server text.
                if (result != null) {
                    mListener.onFailure(StringLookup.get(48349));
                }
            }
        });
    }

    private void processResult(String result) {
        if (mListener != null) {
            // parsing JSON
            JSONArray resultJSON;
            CustomerStatus customer;
            try {
                resultJSON = new JSONArray(result);
                // Only element 0 is mapped and further elements are ignored; an empty array makes
                // get(0) throw, which lands in the catch.
                customer = new Gson().fromJson(resultJSON.get(0).toString(), CustomerStatus.class);
            }
            catch (Exception e) {
                e.printStackTrace();
                mListener.onFailure(StringLookup.get(48349));
                return;
            }
            // Called outside the try, so an exception thrown by the listener itself is not
            // reported back as onFailure.
            mListener.onResponse(customer);
        }
    }

    // ----------------------------------------------
    // -------------- Request/Response --------------
    // ----------------------------------------------

    public static class Request {

        private String SSN;

        private String languageCode;

        public String getSSN() {
            return SSN;
        }

        public void setSSN(String SSN) {
            this.SSN = SSN;
        }

        public String getLanguageCode() {
            return languageCode;
        }

        public void setLanguageCode(String languageCode) {
            this.languageCode = languageCode;
        }

        public Request() {
        }

        public String toParams() {
            JSONObject j = new JSONObject();
            try {
                // org.json drops a key whose value is null, so a null SSN or language code is left
                // out of the body instead of being sent as null.
                j.put(StringLookup.get(57805), this.getSSN());
                j.put(StringLookup.get(57806), this.getLanguageCode());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return j.toString();
        }
    }
    public interface Listener {
        void onResponse(CustomerStatus customer);
        void onFailure(String errorMsg);
    }
}
