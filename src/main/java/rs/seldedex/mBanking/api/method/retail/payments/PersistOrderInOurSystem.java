/*
 * Sends an order, with its authentication type, ticket, XML body and a language code, to the
 * retail mobile service for storing, and passes the reply text back unparsed. The constructor
 * fills a Request, and enqueue serializes it to a JSON string and starts the service on the thread
 * pool. The promise then sends success through processResult to onResponse, and failure to
 * onFailure with a fixed message. The listener is a field read at reply time, so one instance
 * should carry one pending call; a second enqueue redirects the first reply as well.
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

public class PersistOrderInOurSystem {
    private Request mRequest;
    private Listener mListener;

    public PersistOrderInOurSystem(String orderType, String authenticationType, String
            ticket, String orderXmlString, String languageCode) {
        mRequest = new Request();
        mRequest.setOrderType(orderType);
        mRequest.setAuthenticationType(authenticationType);
        mRequest.setTicket(ticket);
        mRequest.setOrderXmlString(orderXmlString);
        mRequest.setLanguageCode(languageCode);
    }

    public void enqueue(final Listener response) {
        // Assigned before the request starts so that the callbacks, which read this field, find
        // the current listener.
        mListener = response;

        final RetailMobileService retailMobile = new RetailMobileService();
        Promise ManageLimits = retailMobile.getPromise();
        // The thread pool executor lets this request run in parallel with other background calls
        // instead of waiting in a serial queue.
        retailMobile.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, lookup(4779), mRequest.toParams());
        // Attaching callbacks after the start is still reliable, because jdeferred invokes them
        // for a promise that has already resolved or rejected.
        ManageLimits.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                Log.d(lookup(63760), lookup(63761));
                processResult(result.toString());
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {
                Log.d(lookup(63682), lookup(63683));
                // If the failure value is null the method returns early, and the listener hears
                // nothing about the failure.
                if(result == null) return;
                mListener.onFailure(lookup(63684));
            }
        });
    }

    /**
     * The reply string goes to the listener as is; no model is parsed here, and with no listener
     * set the reply is ignored.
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
         * The language code.
         */
        private String languageCode;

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

        public String getLanguageCode() {
            return languageCode;
        }

        public void setLanguageCode(String languageCode) {
            this.languageCode = languageCode;
        }

        /**
         * Builds the body as JSON. The inner object maps the order type to the authentication
         * type, so "A" and "B" give {"A":"B"}. The ticket, XML string and language code follow as
         * top-level fields, and on Android any of them that is null is left out, because put
         * removes a mapping for a null value. An exception, such as on a null order type key, is
         * logged and the partial object is returned.
         */
        public String toParams() {
            JSONObject jsonParams = new JSONObject();
            try {
                JSONObject orderTypeP = new JSONObject();
                orderTypeP.put(getOrderType(), getAuthenticationType());
                jsonParams.put(lookup(51125), orderTypeP);
                jsonParams.put(lookup(51126), getTicket());
                jsonParams.put(lookup(51127), getOrderXmlString());
                jsonParams.put(lookup(51128), getLanguageCode());
            } catch (Exception e) {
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
