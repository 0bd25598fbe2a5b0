/*
 * Asks the retail mobile service for an identifier tied to an order type, and returns it to the
 * caller as a parsed PreposessIDByOrderTypeModel or as a fixed failure message. The constructor
 * stores the order type in a Request, and enqueue sends its JSON on the thread pool. The promise
 * callbacks route the reply through processResult to the Listener, which is held in a field read
 * only when the reply arrives.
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

import rs.seldedex.mBanking.api.domain.PreposessIDByOrderTypeModel;
import rs.seldedex.mBanking.services.RetailMobileService;

import static StringLookup.StringLookup.lookup;

public class PreposessIDByOrderType {
    private Request mRequest;
    private Listener mListener;

    public PreposessIDByOrderType(String orderType) {
        mRequest = new Request();
        mRequest.setOrderType(orderType);
    }

    public void enqueue(final Listener response) {
        // Set before the service starts, because the callbacks read the field and not this
        // parameter.
        mListener = response;

        final RetailMobileService retailMobile = new RetailMobileService();
        Promise ManageLimits = retailMobile.getPromise();
        // The request runs on the shared thread pool rather than the serial default, so it does
        // not wait behind other queued tasks.
        retailMobile.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, lookup(48451), mRequest.toParams());
        ManageLimits.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                Log.d(lookup(56536), lookup(56537));
                processResult(result.toString());
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {
                Log.d(lookup(56431), lookup(56432));
                // A null failure value ends the callback with no call to the listener.
                if(result == null) return;
                mListener.onFailure(lookup(56433));
            }
        });
    }

    /**
     * Without a listener the reply is discarded. A body Gson cannot parse is logged, and the
     * caller gets the same fixed failure message as a rejected request.
     */
    private void processResult(String result) {
        if (mListener != null) {
            try {
                PreposessIDByOrderTypeModel o = new Gson().fromJson(result, PreposessIDByOrderTypeModel.class);
                mListener.onResponse(o);
            } catch (JsonParseException e) {
                e.printStackTrace();
                mListener.onFailure(lookup(56433));
            }
        }
    }

    public static class Request {
        /**
         * The orderType.
         */
        private String orderType;

        /**
         * Instantiates a new request.
         *
         */
        public Request() {
        }

        /**
         * Gets the orderType.
         *
         * @return orderType
         */
        public String getOrderType() {
            return orderType;
        }

        /**
         * Sets the orderType.
         *
         * @param orderType the new order.
         */
        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        /**
         * Sends only the order type, as the key of a nested object whose value is fixed, so order
         * type "A" yields {"A": <fixed value>} under a single top-level key. A null order type
         * makes the put throw; the error is logged and an empty object is sent.
         */
        public String toParams() {
            JSONObject jsonParams = new JSONObject();
            try {
                JSONObject orderTypeP = new JSONObject();
                orderTypeP.put(getOrderType(), lookup(50092));
                jsonParams.put(lookup(50093), orderTypeP);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonParams.toString();
        }
    }

    public interface Listener {
        void onResponse(PreposessIDByOrderTypeModel response);

        void onFailure(String e);
    }
}
