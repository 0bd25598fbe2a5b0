/*
 * Asks the corporate service for the debit advice of one order and passes the raw reply text to
 * the listener without parsing it. The constructor stores the order id in a Request. enqueue sends
 * the Request's JSON through a CorporateMobileService task on the shared thread pool. The
 * promise's done path calls processResult, and the fail path extracts a message from the error
 * text.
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

public class GetDebitAdvices {

    private Request mRequest;
    private Listener mListener;

    public GetDebitAdvices(int orderId) {
        mRequest = new Request();
        mRequest.setOrderId(orderId);
    }

    public void enqueue(Listener listener) {
        mListener = listener;

        Service service = new CorporateMobileService();
        Promise promise = service.getPromise();
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.lookup(96987), mRequest.toParams());
        promise.done(new DoneCallback() {
                            @Override
                            public void onDone(Object result) {
                                Log.d(StringLookup.lookup(68298), StringLookup.lookup(68299));
                                processResult(result.toString());
                            }
                        })
                .fail(new FailCallback() {
                    @Override
                    public void onFail(Object error) {
                        String message = StringLookup.lookup(68471);

                        Log.d(StringLookup.lookup(68472), StringLookup.lookup(68473));

                        // A null error returns without calling the listener.
                        if (error == null)
                            return;
                        try {
                            message = new JSONObject(error.toString()).getString(StringLookup.lookup(68474));
                            mListener.onFailure(message == null ? StringLookup.lookup(68471) : message);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mListener.onFailure(StringLookup.lookup(68471));
                        }
                    }
                });
    }

    /**
     * With no listener set, the reply is dropped. Exceptions thrown by the listener's onResponse
     * are printed and swallowed here, so they never reach onFailure.
     */
    private void processResult(String data) {
        if (mListener != null)
            try {
                mListener.onResponse(data);
            } catch (Exception e) {
                e.printStackTrace();
            }
    }

    public static class Request {

        private int orderId;

        public int getOrderId() {
            return orderId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        /**
         * The first key is sent as an explicit JSON null, so it stays in the body with a null
         * value. orderId is an int, so a Request whose setter was never called sends 0.
         */
        public String toParams() {
            JSONObject request = new JSONObject();

            try {
                request.put(StringLookup.lookup(67564), JSONObject.NULL);
                request.put(StringLookup.lookup(67565), this.getOrderId());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return request.toString();
        }

    }

    public interface Listener {
        void onResponse(String response);

        void onFailure(String error);
    }
}
