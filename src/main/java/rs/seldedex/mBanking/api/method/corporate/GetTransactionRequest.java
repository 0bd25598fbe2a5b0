/*
 * Fetches the tracking data of one payment from the corporate mobile service by its transaction id
 * and passes the result to a caller's listener. The constructor wraps the id in a Request. enqueue
 * stores the listener, starts a CorporateMobileService task on the thread-pool executor with the
 * Request serialized to a JSON string, and attaches done and fail callbacks to that service's
 * promise. A successful reply is mapped by Gson directly onto TrackPaymentData. A failure is
 * reduced to a single message string.
 */
package rs.seldedex.mBanking.api.method.corporate;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.components.Corporate.Payments.PaymentsOverviewV4.model.TrackPaymentData;
import rs.seldedex.mBanking.services.CorporateMobileService;
import rs.seldedex.mBanking.services.Service;

import StringLookup.StringLookup;

public class GetTransactionRequest {
    private Request mRequest;
    private Listener mListener;

    public GetTransactionRequest(String PaymentID) {
        mRequest = new Request();
        mRequest.setTransactionId(PaymentID);
    }

    public void enqueue(Listener listener) {
        // The listener is stored before the service starts, because both promise callbacks read
        // this field instead of the parameter.
        mListener = listener;

        Service mobileService = new CorporateMobileService();
        Promise p = mobileService.getPromise();
        // The service method name comes from the string table, and the parameters are the one-key
        // JSON object built by toParams.
        mobileService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,StringLookup.getString(44449), mRequest.toParams());
        p.done(new DoneCallback() {
            @Override

            public void onDone(Object result) {
                // The whole reply text is deserialized as one object, with no unwrapping of an
                // array first.
                TrackPaymentData request = new Gson().fromJson(result.toString(), TrackPaymentData.class);
                mListener.onResponse(request);
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {
                String error = StringLookup.getString(27599);
                Log.d(StringLookup.getString(27600), StringLookup.getString(27601));
                //Response error handling
                try {
                    // A null failure payload ends the callback here, so the listener gets neither
                    // onResponse nor onFailure for this call.
                    if (result == null)
                        return;
                    JSONObject errorObject = new JSONObject(result.toString());
                    // getString throws when the key is absent, so a reply without it goes to the
                    // catch and reports the default error text.
                    String message = errorObject.getString(StringLookup.getString(27602));

                    mListener.onFailure(message == null ? error : message);
                } catch (Exception e) {
                    e.printStackTrace();
                    mListener.onFailure(error);
                }
            }
        });
    }

    public static class Request {
        private String transactionId;
        public String getTransactionId() {
            return transactionId;
        }
        public void setTransactionId(String transactionId) {
            this.transactionId = transactionId;
        }

        /**
         * Writes the id under a single key. With a null id, JSONObject.put removes the key, so the
         * result is then the empty object "{}".
         */
        public String toParams() {
            JSONObject object = new JSONObject();
            try {
                object.put(StringLookup.getString(50435), getTransactionId());

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return object.toString();
        }
    }

    public interface Listener {
        void onResponse(TrackPaymentData response);

        void onFailure(String error);
    }
}
