/*
 * Asks the corporate mobile service to remove orders from one order package and passes the raw
 * reply text to a listener. The constructor fills a Request with an authentication type, a flow
 * order type, the package id, a ticket and the content given as xmlString. enqueue stores the
 * listener, starts the service on the thread-pool executor with that Request as JSON, and wires
 * the promise's done and fail callbacks. The success text is forwarded unparsed through
 * processResult. A failure becomes one message string, taken from the error object or from a
 * default.
 */
package rs.seldedex.mBanking.api.method.corporate;

import android.os.AsyncTask;
import android.util.Log;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.services.CorporateMobileService;
import rs.seldedex.mBanking.services.Service;

import StringLookup.StringLookup;

public class RemoveOrdersFromOrderPackage {
    private RemoveOrdersFromOrderPackage.Request mRequest;
    private RemoveOrdersFromOrderPackage.Listener mListener;

    public RemoveOrdersFromOrderPackage(String authenticationType, String flowOrderType, int orderPackageId, String ticket, String xmlString) {
        mRequest = new RemoveOrdersFromOrderPackage.Request();
        mRequest.setAuthenticationType(authenticationType);
        mRequest.setFlowOrderType(flowOrderType);
        mRequest.setOrderPackageId(orderPackageId);
        mRequest.setTicket(ticket);
        // The xmlString argument is kept in the zippedContent field and sent under that field's
        // key. Nothing here compresses it.
        mRequest.setZippedContent(xmlString);
    }

    public void enqueue(RemoveOrdersFromOrderPackage.Listener listener) {
        mListener = listener;

        Service mobileService = new CorporateMobileService();
        Promise p = mobileService.getPromise();
        // The request runs on the shared AsyncTask thread pool, so several of these calls may be
        // in flight at once, each with its own service and promise.
        mobileService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.getString(61194), mRequest.toParams());

        p.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                Log.d(StringLookup.getString(54347), StringLookup.getString(54348));
                processResult(result.toString());
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {
                String error = StringLookup.getString(54357);
                Log.d(StringLookup.getString(54358), StringLookup.getString(54359));
                try {
                    // A null failure payload returns early and no listener method runs.
                    if (result == null)
                        return;
                    JSONObject errorObject = new JSONObject(result.toString());
                    String message = errorObject.getString(StringLookup.getString(54360));

                    // A missing message key makes getString throw, so in practice the fallback to
                    // the default error happens in the catch below.
                    mListener.onFailure(message == null ? error : message);
                } catch (Exception e) {
                    e.printStackTrace();
                    mListener.onFailure(error);
                }
            }
        });
    }

    /**
     * An exception thrown by the listener's own onResponse is caught and printed here and does not
     * reach the promise callback.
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
        private int orderPackageId;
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

        public int getOrderPackageId() {
            return orderPackageId;
        }

        public void setOrderPackageId(int orderPackageId) {
            this.orderPackageId = orderPackageId;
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

        public String toParams() {
            JSONObject object = new JSONObject();
            try {
                object.put(StringLookup.getString(55521), getAuthenticationType());
                object.put(StringLookup.getString(55522), getFlowOrderType());

                // The package id is sent as a one-element JSON array rather than a bare number, so
                // id 42 becomes [42].
                JSONArray orderPackageIdArray = new JSONArray();
                orderPackageIdArray.put(getOrderPackageId());
                object.put(StringLookup.getString(55523), orderPackageIdArray);
                object.put(StringLookup.getString(55524), getTicket());
                // A null ticket or null content removes that key from the object instead of
                // writing a JSON null.
                object.put(StringLookup.getString(55525), getZippedContent());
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
