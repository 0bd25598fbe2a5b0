/*
 * Looks up the SWIFT records for one payment reference through the corporate mobile service. The
 * constructor stores the reference in a Request. enqueue sends the Request as a one-field JSON
 * object on the AsyncTask thread pool and attaches callbacks to the service's promise. On success,
 * processResult deserializes the body with Gson into a list of SwiftByReference for onResponse. On
 * failure, onFailure gets the message field from the failure value, or the default message.
 */
package rs.seldedex.mBanking.api.method.corporate;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.api.domain.SwiftByReference;
import rs.seldedex.mBanking.services.CorporateMobileService;
import rs.seldedex.mBanking.services.Service;

import StringLookup.StringLookup;

public class GetSwiftByReference {

    private Request mRequest;

    private Listener mListener;

    public GetSwiftByReference(String paymentReference) {
        mRequest = new Request();
        mRequest.setPaymentReference(paymentReference);
    }

    public void enqueue(Listener listener) {
        mListener = listener;

        // 1. create service
        // 2. start it
        // 3. handle its result

        Service service = new CorporateMobileService();
        Promise promise = service.getPromise();

        // toParams builds a fresh JSON string from the stored reference each time it is called.
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.get(33934), mRequest.toParams());

        promise
            .done(new DoneCallback() {
                @Override
                public void onDone(Object o) {
                    Log.d(StringLookup.get(29812), StringLookup.get(29813));
                    processResult(o.toString());
                }
            })
            .fail(new FailCallback() {
                @Override
                public void onFail(Object o) {
                    String defaultMessage = StringLookup.get(29770);
                    Log.d(StringLookup.get(29771), StringLookup.get(29772));

                    // A null failure value returns here, and the listener is not called.
                    if (o == null) return;

                    try {
                        JSONObject obj = new JSONObject(o.toString());
                        String msg = obj.getString(StringLookup.get(29773));
                        mListener.onFailure(msg == null ? defaultMessage : msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        mListener.onFailure(defaultMessage);
                    }
                }
            });
    }

    private void processResult(String data) {
        // The listener is the one stored by enqueue. If it was null, the response is dropped
        // without being parsed.
        if (mListener != null) {
            try {
                Gson gson = new Gson();
                // The TypeToken gives Gson the full generic type, so the elements are built as
                // SwiftByReference objects rather than generic maps. A null or empty body makes
                // fromJson return null, and that null is passed to onResponse.
                Type listType = new TypeToken<ArrayList<SwiftByReference>>() { }.getType();
                List<SwiftByReference> result = gson.fromJson(data, listType);

                mListener.onResponse(result);
            } catch (Exception e) {
                // Parse errors are logged and reported through onFailure with the default message.
                e.printStackTrace();
                // The fallback message is the same one the fail callback uses as its default.
                mListener.onFailure(StringLookup.get(29770));
            }
        }
    }

    public interface Listener {
        void onResponse(List<SwiftByReference> data);

        void onFailure(String msg);
    }

    public static class Request {
        private String paymentReference;

        public String getPaymentReference() {
            return paymentReference;
        }

        public void setPaymentReference(String paymentReference) {
            this.paymentReference = paymentReference;
        }

        public String toParams() {
            // A JSON object with a single key holding the payment reference. If the reference is
            // null, JSONObject.put drops the key and "{}" is sent.
            JSONObject result = new JSONObject();

            try {
                result.put(StringLookup.get(11196), paymentReference);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return result.toString();
        }
    }
}
