/*
 * Asks the corporate mobile service for a signature challenge over an order's XML and delivers it
 * to a listener as a parsed response object. The constructor stores the order XML and ticket in a
 * Request. toParams adds fixed authentication and type values around them. enqueue runs a
 * CorporateMobileService on the thread pool. processResult parses a resolved reply with Gson into
 * GeneratePackageCrontoSignatureResponse, and a rejected reply becomes onFailure with the JSON
 * error message or a default text.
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

import rs.seldedex.mBanking.api.domain.GeneratePackageCrontoSignatureResponse;
import rs.seldedex.mBanking.services.CorporateMobileService;
import rs.seldedex.mBanking.services.Service;

import StringLookup.StringLookup;

public class GeneratePackageCrontoSignatureRequest {

    private Request mRequest;
    private Listener mListener;

    /* Public interfaces */

    public interface Listener {
        void onResponse(GeneratePackageCrontoSignatureResponse response);
        void onFailure(String failureMessage);
    }

    /* Public constructors */

    public GeneratePackageCrontoSignatureRequest(String orderXml, String ticket) {

        mRequest = new Request();
        mRequest.setOrderXml(orderXml);
        mRequest.setTicket(ticket);
    }

    /* Public methods */

    public void enqueue(Listener listener) {

        mListener = listener;

        final String operation = StringLookup.lookup(72930);
        final String params = mRequest.toParams();

        Service service = new CorporateMobileService();
        Promise promise = service.getPromise();
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, operation, params);

        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                Log.d(StringLookup.lookup(23629), StringLookup.lookup(23630));
                // Parsing is delayed until processResult, so a malformed reply is reported through
                // onFailure rather than thrown inside this callback.
                processResult(result.toString());
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {

                // The same looked-up text is reused by processResult for its parse-failure
                // message, so both failure routes show one message.
                final String defaultErrorMessage = StringLookup.lookup(23660);

                Log.d(StringLookup.lookup(23661), StringLookup.lookup(23662));

                try {
                    if (result == null)
                        return;

                    // A payload that is not a JSON object with the message key throws, and the
                    // catch reports the default message.
                    String errorMessage = new JSONObject(result.toString()).getString(StringLookup.lookup(23663));
                    errorMessage = errorMessage == null ? defaultErrorMessage : errorMessage;
                    mListener.onFailure(errorMessage);
                } catch (Exception ex) {
                    ex.printStackTrace();
                    mListener.onFailure(defaultErrorMessage);
                }

            }
        });
    }

    /* Private methods */

    private void processResult(String result) {

        // A null listener skips both parsing and notification.
        if (mListener != null) {

            try {
                // If Gson cannot parse the result, the exception is printed and the listener gets
                // onFailure with the default message. A null result reaches it as onResponse(null).
                GeneratePackageCrontoSignatureResponse response = new Gson().fromJson(result, GeneratePackageCrontoSignatureResponse.class);
                mListener.onResponse(response);
            } catch (Exception ex) {
                ex.printStackTrace();
                // An exception thrown by the listener's own onResponse is also caught here, so
                // that listener may then receive onFailure after onResponse.
                mListener.onFailure(StringLookup.lookup(23660));
            }
        }
    }

    /* Public classes */

    public static class Request {

        private String orderXml;
        private String ticket;


        // Getters and setters

        public String getOrderXml() {
            return orderXml;
        }

        public void setOrderXml(String orderXml) {
            this.orderXml = orderXml;
        }

        public String getTicket() {
            return ticket;
        }

        public void setTicket(String ticket) {
            this.ticket = ticket;
        }

        // Param building

        public String toParams() {

            JSONObject params = new JSONObject();
            try {

                // The authentication type is not supplied by the caller. It is always a nested
                // object holding one fixed key and value, unlike the plain string used by the
                // package delete and download requests.
                JSONObject authenticationType = new JSONObject();
                authenticationType.put(StringLookup.lookup(56925), StringLookup.lookup(56926));
                params.put(StringLookup.lookup(56927), authenticationType);

                // This pair is also fixed, so only the XML and the ticket vary between calls.
                params.put(StringLookup.lookup(56928), StringLookup.lookup(56929));
                // The XML goes in as one JSON string value, so org.json escapes quotes and control
                // characters in it, and no XML encoding is added here.
                params.put(StringLookup.lookup(56930), getOrderXml());
                params.put(StringLookup.lookup(56931), getTicket());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return params.toString();
        }
    }
}
