/*
 * Uploads signed order packages to the corporate mobile service and relays the raw reply text to a
 * listener. The constructor records an authentication type, a flow order type, a ticket and the
 * content given as xmlString in a Request. enqueue keeps the listener, launches the service on the
 * thread-pool executor with that Request serialized as JSON, and hooks done and fail callbacks
 * onto the promise. The success text passes unchanged through processResult. A failure becomes one
 * message string taken from a JSON error body or from a default.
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

public class UploadSignedOrderPackages {
    private UploadSignedOrderPackages.Request mRequest;
    private UploadSignedOrderPackages.Listener mListener;

    public UploadSignedOrderPackages(String authenticationType, String flowOrderType, String ticket, String xmlString) {
        mRequest = new UploadSignedOrderPackages.Request();
        mRequest.setAuthenticationType(authenticationType);
        mRequest.setFlowOrderType(flowOrderType);
        mRequest.setTicket(ticket);
        // The xmlString argument is stored as zippedContent and travels under that key exactly as
        // given.
        mRequest.setZippedContent(xmlString);
    }

    public void enqueue(UploadSignedOrderPackages.Listener listener) {
        mListener = listener;

        Service mobileService = new CorporateMobileService();
        Promise p = mobileService.getPromise();
        // The promise is taken from the service before the task starts, and callbacks are attached
        // to it afterwards.
        mobileService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.getString(3529), mRequest.toParams());

        p.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                Log.d(StringLookup.getString(72301), StringLookup.getString(72302));
                processResult(result.toString());
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {
                String error = StringLookup.getString(72348);
                Log.d(StringLookup.getString(72349), StringLookup.getString(72350));
                try {
                    // When the failure payload is null, the callback returns and neither
                    // onResponse nor onFailure is called.
                    if (result == null)
                        return;
                    JSONObject errorObject = new JSONObject(result.toString());
                    // getString throws if the key is missing, which routes the call to the catch
                    // and the default error instead of the null check below.
                    String message = errorObject.getString(StringLookup.getString(72351));

                    mListener.onFailure(message == null ? error : message);
                } catch (Exception e) {
                    e.printStackTrace();
                    mListener.onFailure(error);
                }
            }
        });
    }

    /**
     * The listener check comes first, so a reply that arrives with no listener set is dropped. An
     * exception from onResponse is printed and swallowed.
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
        private String flowOrderType;
        private String ticket;
        private String zippedContent;

        public String getAuthenticationType() {
            return authenticationType;
        }

        public void setAuthenticationType(String authenticationType) {
            this.authenticationType = authenticationType;
        }

        public String getFlowOrderType() {
            return flowOrderType;
        }

        public void setFlowOrderType(String flowOrderType) {
            this.flowOrderType = flowOrderType;
        }

        public String getTicket() {
            return ticket;
        }

        public void setTicket(String ticket) {
            this.ticket = ticket;
        }

        public String getZippedContent() {
            return zippedContent;
        }

        public void setZippedContent(String zippedContent) {
            this.zippedContent = zippedContent;
        }

        /**
         * Builds a flat four-key object. Unlike the removal request, there is no package id array
         * here. A null field drops its key, because JSONObject.put removes mappings for null
         * values.
         */
        public String toParams() {
            JSONObject object = new JSONObject();
            try {
                object.put(StringLookup.getString(48644), getAuthenticationType());
                object.put(StringLookup.getString(48645), getFlowOrderType());
                object.put(StringLookup.getString(48646), getTicket());
                object.put(StringLookup.getString(48647), getZippedContent());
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
