/*
 * Asks the corporate mobile service to download one order package and passes the raw reply text to
 * a listener. The constructor copies the authentication type, flow order type, package id and
 * version, and ticket into a Request. enqueue serializes that Request and runs a
 * CorporateMobileService on the thread pool. A resolved promise reaches onResponse through
 * processResult. A rejected one becomes onFailure with the message from the JSON error, or a
 * default text.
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

public class DownloadOrderPackage {

    private Request mRequest;
    private Listener mListener;

    /* Public interfaces */

    public interface Listener {
        void onResponse(String result);
        void onFailure(String err);
    }

    /* Public constructors */

    public DownloadOrderPackage(String authenticationType, String flowOrderType,
                                String orderPackageId, String orderPackageVersion, String ticket) {

        // Id and version arrive as strings here, unlike in DeleteOrderPackages, where they are
        // ints.
        mRequest = new Request();
        mRequest.setAuthenticationType(authenticationType);
        mRequest.setFlowOrderType(flowOrderType);
        mRequest.setOrderPackageId(orderPackageId);
        mRequest.setOrderPackageVersion(orderPackageVersion);
        mRequest.setTicket(ticket);
    }

    /* Public methods */

    public void enqueue(Listener listener) {

        mListener = listener;

        final String operation = StringLookup.lookup(81920);
        final String params = mRequest.toParams();

        Service service = new CorporateMobileService();
        Promise promise = service.getPromise();
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, operation, params);

        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                Log.d(StringLookup.lookup(81421), StringLookup.lookup(81422));
                // The reply text is forwarded untouched; any parsing of the package content is
                // left to the listener.
                processResult(result.toString());
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {

                final String defaultErrorMessage = StringLookup.lookup(81449);

                Log.d(StringLookup.lookup(81450), StringLookup.lookup(81451));

                try {
                    if (result == null)
                        return;

                    // Any payload that is not a JSON object carrying the message key lands in the
                    // catch and is reported with the default message.
                    String errorMessage = new JSONObject(result.toString()).getString(StringLookup.lookup(81452));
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

        // Skips a null listener, and prints and swallows any exception thrown by its onResponse.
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
        private String orderPackageId;
        private String orderPackageVersion;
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

        public String getOrderPackageId() {
            return orderPackageId;
        }

        public void setOrderPackageId(String orderPackageId) {
            this.orderPackageId = orderPackageId;
        }

        public String getOrderPackageVersion() {
            return orderPackageVersion;
        }

        public void setOrderPackageVersion(String orderPackageVersion) {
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
                params.put(StringLookup.lookup(90202), getAuthenticationType());
                params.put(StringLookup.lookup(90203), getFlowOrderType());

                // Each package is an object with named id and version keys, not
                // DeleteOrderPackages' positional [id, version] array. Id "17" with version "2"
                // becomes [{idKey:"17", versionKey:"2"}], with both values quoted because they are
                // strings.
                JSONObject orderPackageIdVer = new JSONObject();
                orderPackageIdVer.put(StringLookup.lookup(90204), getOrderPackageId());
                // A null version removes its key, leaving an object with only the id; the same
                // holds for a null id.
                orderPackageIdVer.put(StringLookup.lookup(90205), getOrderPackageVersion());

                JSONArray orderPackages = new JSONArray();
                orderPackages.put(orderPackageIdVer);

                // The array always holds exactly one package, since this class describes a single
                // id and version pair.
                params.put(StringLookup.lookup(90206), orderPackages);
                params.put(StringLookup.lookup(90207), getTicket());

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return params.toString();
        }
    }
}
