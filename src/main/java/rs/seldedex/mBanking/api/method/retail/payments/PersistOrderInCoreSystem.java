/*
 * Sends an order, with its authentication type, ticket and XML body, to the retail mobile service
 * for storing in the core system, and passes the raw reply text to the caller. The constructor
 * fills a Request, and enqueue serializes it to JSON and starts the service on the thread pool. A
 * success goes through processResult to onResponse, and a failure goes to onFailure with a fixed
 * message. The listener lives in a field that is read when the reply comes, so a later enqueue on
 * the same instance redirects earlier pending replies too.
 */
package rs.seldedex.mBanking.api.method.retail.payments;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.JsonParseException;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONObject;

import rs.seldedex.mBanking.services.RetailMobileService;

import static StringLookup.StringLookup.lookup;

public class PersistOrderInCoreSystem {
    private Request mRequest;
    private Listener mListener;

    public PersistOrderInCoreSystem(String orderType, String authenticationType, String
            ticket, String orderXmlString) {
        mRequest = new Request();
        mRequest.setOrderType(orderType);
        mRequest.setAuthenticationType(authenticationType);
        mRequest.setTicket(ticket);
        mRequest.setOrderXmlString(orderXmlString);
    }

    public void enqueue(final Listener response) {
        // Must be set before the service starts, since both callbacks read the field rather than
        // the parameter.
        mListener = response;

        final RetailMobileService retailMobile = new RetailMobileService();
        Promise ManageLimits = retailMobile.getPromise();
        // Runs on the shared thread pool, so several order requests can be in flight at once.
        retailMobile.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, lookup(101388), mRequest.toParams());
        // Callbacks attached after the request has started still fire, because jdeferred calls
        // them even if the promise has already settled.
        ManageLimits.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                Log.d(lookup(55462), lookup(55463));
                processResult(result.toString());
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {
                Log.d(lookup(55476), lookup(55477));
                // With a null failure value the listener is never told about the failure.
                if(result == null) return;
                mListener.onFailure(lookup(55478));
            }
        });
    }

    /**
     * Hands over the reply unparsed, so any decoding is left to the caller; without a listener the
     * reply is discarded.
     */
    private void processResult(String result) {
        if (mListener != null) {
            try {
                mListener.onResponse(result);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class Request {
        /**
         * The order type.
         */
        private String orderType;

        /**
         * The type of the authentication.
         */
        private String authenticationType;

        /**
         * The ticket.
         */
        private String ticket;

        private String orderXmlString;

        /**
         * Instantiates a new request.
         *
         */
        public Request() {
        }

        /**
         * Gets the order type.
         *
         * @return order type
         */
        public String getOrderType() {
            return orderType;
        }

        /**
         * Sets the order type.
         *
         * @param orderType the new order type.
         */
        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        /**
         * Gets the authentication type.
         *
         * @return order authentication type
         */
        public String getAuthenticationType() {
            return authenticationType;
        }

        /**
         * Sets the authentication type.
         *
         * @param authenticationType the new authentication type.
         */
        public void setAuthenticationType(String authenticationType) {
            this.authenticationType = authenticationType;
        }

        /**
         * Gets the ticket.
         *
         * @return ticket
         */
        public String getTicket() {
            return ticket;
        }

        /**
         * Sets the ticket.
         *
         * @param ticket the new ticket.
         */
        public void setTicket(String ticket) {
            this.ticket = ticket;
        }

        public String getOrderXmlString() {
            return orderXmlString;
        }

        public void setOrderXmlString(String orderXmlString) {
            this.orderXmlString = orderXmlString;
        }

        /**
         * Unlike the commission request, the inner object maps the order type to the
         * authentication type, so "A" and "B" give {"A":"B"}. A fourth field holding a fixed
         * looked-up value is added as well. A null ticket or XML string drops its key, because
         * Android's put removes a mapping for a null value.
         */
        public String toParams() {
            JSONObject jsonParams = new JSONObject();
            try {
                JSONObject orderTypeP = new JSONObject();
                orderTypeP.put(getOrderType(), getAuthenticationType());
                jsonParams.put(lookup(37479), orderTypeP);
                jsonParams.put(lookup(37480), getTicket());
                jsonParams.put(lookup(37481), getOrderXmlString());
                jsonParams.put(lookup(37482), lookup(37483));
            } catch (Exception e) {
                // A failed put is only logged; the partly built object is still returned and sent.
                e.printStackTrace();
            }
            return jsonParams.toString();
        }
    }

    public interface Listener {
        void onResponse(String response);

        void onFailure(String e);
    }
}
