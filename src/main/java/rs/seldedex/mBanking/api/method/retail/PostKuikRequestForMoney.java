/*
 * Sends a money request between two phone numbers, with an amount, description and order id, to
 * the retail service and reports back to a listener. The constructor fills a Request, and enqueue
 * runs a RetailService task on the thread pool executor with the nested JSON from toParams. A
 * success goes to onResponse as a string. A failure is parsed as JSON to choose between onFailure
 * and onResponse.
 */
package rs.seldedex.mBanking.api.method.retail;

import android.os.AsyncTask;
import android.util.Log;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.services.RetailService;
import rs.seldedex.mBanking.services.Service;

import StringLookup.StringLookup;

public class PostKuikRequestForMoney {
    /**
     *                         Input Parameters
     */
    private Request mRequest;
    private Listener mListener;

    /**
     * The first argument is the sender and the second the requester, although the setters are
     * called requester first; callers must keep this argument order.
     */
    public PostKuikRequestForMoney(String moneySender, String moneyRequester, double amount,
                                   String description, String orderId) {
        final Request request = new Request();
        request.setMoneyRequesterMsisdn(moneyRequester);
        request.setMoneySenderMsisdn(moneySender);
        request.setAmount(amount);
        request.setDescription(description);
        request.setOrderId(orderId);
        mRequest = request;
    }

    /** Method
       **/
    public void enqueue(final Listener listener) {
        // Set before the task starts so that the callbacks, which read the field, can reach it.
        mListener = listener;
        final Service service = new RetailService();
        final Promise promise = service.getPromise();
        // The body is built here on the calling thread, from the Request as the constructor left
        // it.
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.get(5767), mRequest.toParams());
        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                Log.d(StringLookup.get(67185), StringLookup.get(67186));
                processResult(result.toString());

            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {
                // Failures are read as JSON. A body containing the expected key produces
                // onFailure, carrying that key's value as the message. A null failure result ends
                // here, and the listener hears nothing.
                if (result == null)
                    return;
                // Despite its name this holds a JSONObject; a body whose top level is a JSON array
                // fails to parse and takes the catch branch.
                JSONObject jsonArray;
                try {
                    jsonArray = new JSONObject(result.toString());
                    // If the failure body parses as JSON but lacks the key, the whole body is
                    // passed on as the failure message.
                    if (jsonArray.has(StringLookup.get(67196))) {
                        Log.d(StringLookup.get(67197), StringLookup.get(67198));
                        // The key's value is sent as its string form, so a nested object or a
                        // number arrives as text, e.g. 42 becomes "42".
                        mListener.onFailure(jsonArray.get(StringLookup.get(67196)).toString());
                    } else {
                        mListener.onFailure(result.toString());
                    }
                } catch (JSONException e) {
                    // A body that is not JSON is passed on as the response
                    mListener.onResponse(result.toString());

                }

            }
        });
    }


    /**
     *                        Result processing
                               *
     */
    private void processResult(String result) {
        // With a null listener the success result is discarded.
        if (mListener != null) {
            mListener.onResponse(result);
        }
    }

    /**
     *                       Input Parameters
     */
    public static class Request {
        private String moneyRequesterMsisdn;
        private String moneySenderMsisdn;
        /**
         * Held as a double and written as a JSON number, so 12.5 is sent as 12.5.
         */
        private double amount;
        private String description;
        private String orderId;


        public String getMoneyRequesterMsisdn() {
            return moneyRequesterMsisdn;
        }

        public void setMoneyRequesterMsisdn(String moneyRequesterMsisdn) {
            this.moneyRequesterMsisdn = moneyRequesterMsisdn;
        }

        public String getMoneySenderMsisdn() {
            return moneySenderMsisdn;
        }

        public void setMoneySenderMsisdn(String moneySenderMsisdn) {
            this.moneySenderMsisdn = moneySenderMsisdn;
        }

        public double getAmount() {
            return amount;
        }

        public void setAmount(double amount) {
            this.amount = amount;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        /** Method
            **/
        public String toParams() {
            // parent holds all five fields and is wrapped under one key in or, so the body has a
            // single top-level entry.
            final JSONObject or = new JSONObject(), parent = new JSONObject();
            try {

                parent.put(StringLookup.get(30932), getMoneyRequesterMsisdn());
                parent.put(StringLookup.get(30933), getMoneySenderMsisdn());
                // org.json rejects NaN and infinite doubles with a JSONException; the catch then
                // returns or before the wrapper is added, i.e. "{}".
                parent.put(StringLookup.get(30934), getAmount());
                parent.put(StringLookup.get(30935), getDescription());
                parent.put(StringLookup.get(30936), getOrderId());
                or.put(StringLookup.get(30937), parent);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Never null; a failed build still yields a JSON string.
            return or.toString();
        }
    }

    /**
     *                Interface
     */
    public interface Listener {
        void onResponse(String data);

        void onFailure(String message);

    }
}
