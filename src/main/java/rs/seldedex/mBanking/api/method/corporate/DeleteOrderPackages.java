/*
 * Asks the corporate mobile service to delete one order package and passes the raw reply text to a
 * listener. The constructor stores the authentication type, flow order type, package id and
 * version, and ticket in a Request. enqueue serializes that Request and runs a
 * CorporateMobileService on the thread pool. A resolved promise goes through processResult to
 * onResponse. A rejected one produces onFailure with the JSON error message or a default text.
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

public class DeleteOrderPackages {

    private Request mRequest;
    private Listener mListener;

    /* Public interfaces */

    public interface Listener {
        void onResponse(String result);
        void onFailure(String err);
    }

    /* Public constructors */

    public DeleteOrderPackages(String authenticationType, String flowOrderType, int orderId, int orderNo, String ticket) {

        mRequest = new Request();
        mRequest.setAuthenticationType(authenticationType);
        mRequest.setFlowOrderType(flowOrderType);
        // The constructor's orderId becomes the package id and orderNo becomes the package
        // version.
        mRequest.setOrderPackageId(orderId);
        mRequest.setOrderPackageVersion(orderNo);
        mRequest.setTicket(ticket);
    }

    /* Public methods */

    public void enqueue(Listener listener) {

        mListener = listener;

        // The operation name and parameters are both computed before the task starts, so the
        // Request is not read again after execution begins.
        final String operation = StringLookup.lookup(21855);
        final String params = mRequest.toParams();

        Service service = new CorporateMobileService();
        Promise promise = service.getPromise();
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, operation, params);

        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                Log.d(StringLookup.lookup(24054), StringLookup.lookup(24055));
                // The reply is not interpreted; the listener receives its text unchanged.
                processResult(result.toString());
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {

                final String defaultErrorMessage = StringLookup.lookup(24014);

                Log.d(StringLookup.lookup(24015), StringLookup.lookup(24016));

                try {
                    if (result == null)
                        return;

                    // Any payload that is not a JSON object with the message key throws, and the
                    // catch reports the default message instead.
                    String errorMessage = new JSONObject(result.toString()).getString(StringLookup.lookup(24017));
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

        // A null listener is skipped here. An exception thrown by onResponse is printed and not
        // rethrown.
        if (mListener != null) {

            try {
                mListener.onResponse(result);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /* Public classes */

    public static class Request {

        private String authenticationType;
        private String flowOrderType;
        /**
         * Both ints are always set by the constructor, so a 0 in the body means the caller
         * actually passed 0.
         */
        private int orderPackageId;
        private int orderPackageVersion;
        private String ticket;


        // Getters and setters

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

        public int getOrderPackageVersion() {
            return orderPackageVersion;
        }

        public void setOrderPackageVersion(int orderPackageVersion) {
            this.orderPackageVersion = orderPackageVersion;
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
                // The two type fields are sent as plain strings; a null value drops its key from
                // the body.
                params.put(StringLookup.lookup(13039), getAuthenticationType());
                params.put(StringLookup.lookup(13040), getFlowOrderType());

                // Each package is encoded as a positional array in the order [id, version]. The
                // outer array holds only this one package, so id 17 with version 2 is sent as
                // [[17,2]].
                JSONArray orderPackageIdVer = new JSONArray();
                orderPackageIdVer.put(getOrderPackageId());
                orderPackageIdVer.put(getOrderPackageVersion());

                JSONArray orderPackages = new JSONArray();
                orderPackages.put(orderPackageIdVer);

                // The order of the two puts above defines the meaning, so swapping them would send
                // the version where the id is expected.
                params.put(StringLookup.lookup(13041), orderPackages);
                params.put(StringLookup.lookup(13042), getTicket());

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return params.toString();
        }
    }
}
