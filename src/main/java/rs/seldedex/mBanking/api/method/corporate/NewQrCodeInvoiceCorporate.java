/*
 * Sends an invoice URI and a mode string to the corporate mobile service and returns the first
 * element of the reply as a QRCodeInvoice. enqueue stores the listener, runs the service on the
 * thread-pool executor with the JSON from Request.toParams, and then registers the promise
 * callbacks. On success, processResult parses the reply as a JSON array, rewrites the text of its
 * first element and maps it with Gson. The listener's onFailure receives either the message from
 * the fail callback's error object or the default string when the array cannot be read.
 */
package rs.seldedex.mBanking.api.method.corporate;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.api.domain.QRCodeInvoice;
import rs.seldedex.mBanking.services.CorporateMobileService;
import rs.seldedex.mBanking.services.Service;

import StringLookup.StringLookup;

public class NewQrCodeInvoiceCorporate {

    private Request mRequest;
    private Listener mListener;

    /**
     * The second argument is stored in the Request's paymentType field, so it is sent under that
     * field's key.
     */
    public NewQrCodeInvoiceCorporate(String invoiceURI, String duplicateCheckMode) {
        mRequest = new Request();
        mRequest.setInvoiceURL(invoiceURI);
        mRequest.setPaymentType(duplicateCheckMode);
    }

    public void enqueue(Listener listener) {
        mListener = listener;

        Service mobileService = new CorporateMobileService();
        Promise p = mobileService.getPromise();
        mobileService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.getString(61511), mRequest.toParams());

        p.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                Log.d(StringLookup.getString(753), StringLookup.getString(754));
                // The raw reply text goes to processResult, which decides between onResponse and
                // onFailure.
                processResult(result.toString());
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {
                String error = StringLookup.getString(1021);
                Log.d(StringLookup.getString(1022), StringLookup.getString(1023));

                try {
                    // A null failure payload returns without any listener call. Non-JSON text or a
                    // missing message key throws into the catch, which reports the default error
                    // instead.
                    if (result == null)
                        return;
                    JSONObject errorObject = new JSONObject(result.toString());
                    // Response error handling
                    String message = errorObject.getString(StringLookup.getString(1024));

                    mListener.onFailure(message == null ? error : message);
                } catch (Exception e) {
                    e.printStackTrace();
                    mListener.onFailure(error);
                }
            }
        });
    }

    private void processResult(String response) {
        // With no listener set, the reply is dropped without being parsed.
        if (mListener != null)
        try {
            // The reply must be a JSON array. Non-array text, or an empty array at get(0), throws
            // JSONException, which is printed and reported to the listener as a failure.
            JSONArray responseObject = new JSONArray(response);

            // Only element 0 is read, and any further elements are ignored. Before Gson sees that
            // element's JSON text, every occurrence of one looked-up string in it is replaced by
            // another.
            QRCodeInvoice responseModel =
                    new Gson().fromJson(responseObject.get(0).toString().replace(StringLookup.getString(61509), StringLookup.getString(61510)), QRCodeInvoice.class);
            mListener.onResponse(responseModel);

        } catch (JSONException e) {
            e.printStackTrace();
            // Uses the same string-table entry that the fail callback uses as its default error.
            mListener.onFailure(StringLookup.getString(1021));
        }
    }

    public static class Request {
        private String invoiceURL;
        private String paymentType;

        public String getInvoiceURL() {
            return invoiceURL;
        }

        public void setInvoiceURL(String invoiceURI) {
            this.invoiceURL = invoiceURI;
        }

        public String getPaymentType() {
            return paymentType;
        }

        public void setPaymentType(String duplicateCheckMode) {
            this.paymentType = duplicateCheckMode;
        }

        /**
         * Builds a two-key object. A null URI or mode removes its key, because JSONObject.put with
         * a null value drops the mapping.
         */
        public String toParams() {
            JSONObject object = new JSONObject();
            try {
                object.put(StringLookup.getString(47991), getInvoiceURL());
                object.put(StringLookup.getString(47992), getPaymentType());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return object.toString();
        }
    }

    public interface Listener {
        void onResponse(QRCodeInvoice response);

        void onFailure(String error);
    }
}
