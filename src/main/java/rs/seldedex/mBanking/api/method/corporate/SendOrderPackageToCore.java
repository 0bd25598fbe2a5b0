/*
 * Sends an order package identified by an XML string, with an authentication type and a ticket, to
 * the corporate mobile service and reports the outcome to a listener. The constructor copies the
 * three values into a Request. enqueue stores the listener, runs the service on the thread-pool
 * executor with the Request's JSON, and attaches promise callbacks. The success reply reaches the
 * listener as plain text through processResult. The fail callback tries to pull a message out of a
 * JSON error body and otherwise reports a default string.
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

public class SendOrderPackageToCore {
    private SendOrderPackageToCore.Request mRequest;
    private SendOrderPackageToCore.Listener mListener;

    public SendOrderPackageToCore(String authenticationType, String ticket, String packageIdXmlString) {
        mRequest = new SendOrderPackageToCore.Request();
        mRequest.setAuthenticationType(authenticationType);
        mRequest.setTicket(ticket);
        // The package id is passed as an XML string and sent unchanged as a string value, not
        // parsed here.
        mRequest.setPackageIdXmlString(packageIdXmlString);
    }

    public void enqueue(SendOrderPackageToCore.Listener listener) {
        mListener = listener;

        Service mobileService = new CorporateMobileService();
        Promise p = mobileService.getPromise();
        mobileService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.getString(25346), mRequest.toParams());

        p.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                // The done callback only logs and hands the text on, so any interpretation of the
                // reply is left to the listener.
                Log.d(StringLookup.getString(58795), StringLookup.getString(58796));
                processResult(result.toString());
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {
                String error = StringLookup.getString(58776);
                Log.d(StringLookup.getString(58777), StringLookup.getString(58778));
                try {
                    // A null payload ends the callback with no listener call. Parse failures and
                    // an absent message key both land in the catch and report the default error
                    // text.
                    if (result == null)
                        return;
                    JSONObject errorObject = new JSONObject(result.toString());
                    String message = errorObject.getString(StringLookup.getString(58779));

                    mListener.onFailure(message == null ? error : message);
                } catch (Exception e) {
                    e.printStackTrace();
                    mListener.onFailure(error);
                }
            }
        });
    }

    /**
     * If no listener is set, the reply is ignored. An exception thrown from the listener's
     * onResponse is caught and printed here.
     */
    private void processResult(String response) {
        if (mListener != null)
            try {
                mListener.onResponse(response);
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    public static class Request {
        private String authenticationType;
        private String ticket;
        private String packageIdXmlString;

        public String getAuthenticationType() {
            return authenticationType;
        }

        public void setAuthenticationType(String authenticationType) {
            this.authenticationType = authenticationType;
        }

        public String getTicket() {
            return ticket;
        }

        public void setTicket(String ticket) {
            this.ticket = ticket;
        }

        public String getPackageIdXmlString() {
            return packageIdXmlString;
        }

        public void setPackageIdXmlString(String packageIdXmlString) {
            this.packageIdXmlString = packageIdXmlString;
        }


        /**
         * Produces a flat object of three string values. Any null field is left out, because
         * JSONObject.put removes the key for a null value.
         */
        public String toParams() {
            JSONObject object = new JSONObject();
            try {
                object.put(StringLookup.getString(72406), getAuthenticationType());
                object.put(StringLookup.getString(72407), getTicket());
                object.put(StringLookup.getString(72408), getPackageIdXmlString());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return object.toString();
        }
    }

    public interface Listener {
        void onResponse(String response);

        void onFailure(String error);
    }
}
