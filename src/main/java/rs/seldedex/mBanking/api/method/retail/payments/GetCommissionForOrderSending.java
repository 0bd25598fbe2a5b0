/*
 * Asks the retail mobile service for the commission on an order before it is sent, and gives the
 * caller either a parsed CommissionData or a fixed failure message. The constructor fills a
 * Request, and enqueue turns it into a JSON string and starts the service on the thread pool. The
 * promise callbacks then route the reply through processResult to the Listener. The listener is
 * kept in a field that is read only when a reply arrives, so a second enqueue on the same instance
 * also redirects any reply still pending from the first.
 */
package rs.seldedex.mBanking.api.method.retail.payments;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONObject;

import rs.seldedex.mBanking.models.CommissionData;
import rs.seldedex.mBanking.services.RetailMobileService;

import static StringLookup.StringLookup.lookup;

public class GetCommissionForOrderSending {
    private Request mRequest;
    private Listener mListener;

    public GetCommissionForOrderSending(String orderType, String ticket, String orderXmlString) {
        mRequest = new Request();
        mRequest.setOrderType(orderType);
        mRequest.setTicket(ticket);
        mRequest.setOrderXmlString(orderXmlString);
    }

    public void enqueue(final Listener response) {
        // Stored before the request starts, because processResult and the fail callback read this
        // field, not the parameter, when the reply comes back.
        mListener = response;

        final RetailMobileService retailMobile = new RetailMobileService();
        Promise ManageLimits = retailMobile.getPromise();
        // The thread pool executor lets this request run alongside other background work instead
        // of queuing behind it.
        retailMobile.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, lookup(7088), mRequest.toParams());
        // jdeferred still runs callbacks attached after a promise has settled, so attaching them
        // after the request has started does not lose a fast reply.
        ManageLimits.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                Log.d(lookup(22038), lookup(22039));
                processResult(result.toString());
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {
                Log.d(lookup(22044), lookup(22045));
                // A null failure value is dropped, and the listener gets no callback at all in
                // that case.
                if(result == null) return;
                mListener.onFailure(lookup(22046));
            }
        });
    }

    /**
     * Without a listener the result is discarded. A body Gson cannot parse is logged, and the
     * caller gets the same fixed failure message as a rejected request.
     */
    private void processResult(String result) {
        if (mListener != null) {
            try {
                CommissionData o = new Gson().fromJson(result, CommissionData.class);
                mListener.onResponse(o);
            } catch (JsonParseException e) {
                e.printStackTrace();
                mListener.onFailure(lookup(22046));
            }
        }
    }

    public static class Request {
        /**
         * The order.
         */
        private String orderType;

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
         * Gets the order.
         *
         * @return order
         */
        public String getOrderType() {
            return orderType;
        }

        /**
         * Sets the order.
         *
         * @param orderType the new order.
         */
        public void setOrderType(String orderType) {
            this.orderType = orderType;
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
         * Builds the body as JSON. The order type becomes the key of a nested object whose value
         * is fixed, so order type "A" yields an inner object {"A": <fixed value>}. On Android a
         * null ticket or XML string leaves its key out, because put removes the mapping for a null
         * value. If a put throws, for example on a null order type key, the error is only logged
         * and the object built so far is still sent.
         */
        public String toParams() {
            JSONObject jsonParams = new JSONObject();
            try {
                JSONObject orderTypeP = new JSONObject();
                orderTypeP.put(getOrderType(), lookup(25390));
                jsonParams.put(lookup(25391), orderTypeP);
                jsonParams.put(lookup(25392), getTicket());
                jsonParams.put(lookup(25393), getOrderXmlString());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonParams.toString();
        }
    }

    public interface Listener {
        void onResponse(CommissionData response);

        void onFailure(String e);
    }
}
