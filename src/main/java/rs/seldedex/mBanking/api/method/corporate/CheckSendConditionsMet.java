/*
 * Asks the corporate mobile service whether an order's send conditions are met and passes the raw
 * reply text to a listener. The constructor fills a Request with object id, order type and ticket.
 * enqueue serializes that Request with toParams and runs a CorporateMobileService on the thread
 * pool. A resolved promise hands the reply to processResult, which calls onResponse. A rejected
 * one calls onFailure with the message read from the JSON error, or with a default text.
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

public class CheckSendConditionsMet {

    private Request mRequest;
    private Listener mListener;

    /* Public interfaces */

    public interface Listener {
        void onResponse(String result);
        void onFailure(String err);
    }

    /* Public constructors */

    public CheckSendConditionsMet(String objectId, String orderType, String ticket) {

        mRequest = new Request();
        mRequest.setObjectId(objectId);
        mRequest.setOrderType(orderType);
        mRequest.setTicket(ticket);
    }

    /* Public methods */

    public void enqueue(Listener listener) {

        // Read later by both callbacks, so it must be set before the task can finish; assigning it
        // first guarantees that.
        mListener = listener;

        final String operation = StringLookup.lookup(71640);
        final String params = mRequest.toParams();

        Service service = new CorporateMobileService();
        Promise promise = service.getPromise();
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, operation, params);

        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                Log.d(StringLookup.lookup(57892), StringLookup.lookup(57893));
                // No parsing happens here: the listener receives the reply text exactly as the
                // service returned it.
                processResult(result.toString());
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {

                final String defaultErrorMessage = StringLookup.lookup(57902);

                Log.d(StringLookup.lookup(57903), StringLookup.lookup(57904));

                try {
                    if (result == null)
                        return;

                    // A payload that is not a JSON object, or lacks the message key, throws and is
                    // reported with the default message by the catch.
                    String errorMessage = new JSONObject(result.toString()).getString(StringLookup.lookup(57905));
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

        // Unlike the fail path, this guard means a null listener is skipped instead of called. An
        // exception thrown inside the listener's onResponse is printed and swallowed, not passed
        // back into the promise.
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

        private String objectId;
        private String orderType;
        private String ticket;

        // Getters and setters

        public String getObjectId() {
            return objectId;
        }

        public void setObjectId(String objectId) {
            this.objectId = objectId;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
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

                // getOrderType() must be non-null here, because equals would otherwise throw
                // NullPointerException, which the JSONException catch does not cover. Every order
                // type except the one matched gets the fixed extra pair.
                if (!getOrderType().equals(StringLookup.lookup(63902))) {
                    params.put(StringLookup.lookup(63903), StringLookup.lookup(63904));
                }

                params.put(StringLookup.lookup(63905), getObjectId());

                // The nested object is keyed by the order type value itself. For an order type T
                // the body carries {T: fixed value} under the outer key.
                JSONObject orderTypes = new JSONObject();
                orderTypes.put(getOrderType(), StringLookup.lookup(63906));

                params.put(StringLookup.lookup(63907), orderTypes);
                // A null ticket removes the key rather than sending a JSON null, because org.json
                // put drops null values.
                params.put(StringLookup.lookup(63908), getTicket());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return params.toString();
        }
    }
}
