/*
 * Asks the corporate mobile service for the commission on an order and hands the reply to a
 * Listener as a CommissionData object. The constructor only fills a Request, and nothing is sent
 * until enqueue is called. enqueue serializes the Request with toParams, runs a
 * CorporateMobileService task on the shared thread pool, and attaches done and fail callbacks to
 * that task's promise. A done result is parsed by processResult. A rejection or a parse failure
 * reaches the listener only as a fixed failure message.
 */
package rs.seldedex.mBanking.api.method.corporate.payments;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONObject;

import rs.seldedex.mBanking.models.CommissionData;
import rs.seldedex.mBanking.services.CorporateMobileService;

import StringLookup.Strings;

public class GetCommissionForOrderSending {
    /**
     * Built once in the constructor and serialized again on every enqueue call, so repeated calls
     * send identical params.
     */
    private Request mRequest;
    /**
     * The callbacks read this field when they fire rather than capturing it at enqueue time. A
     * second enqueue therefore sends its own request but routes the first request's outcome to the
     * newer listener.
     */
    private Listener mListener;

    public GetCommissionForOrderSending(String orderType, String ticket, String orderXmlString){
        mRequest = new Request();
        mRequest.setOrderType(orderType);
        mRequest.setTicket(ticket);
        mRequest.setOrderXmlString(orderXmlString);
    }

    public void enqueue(Listener listener){
        mListener = listener;

        CorporateMobileService service = new CorporateMobileService();
        // The promise is taken before the task starts and callbacks are attached after it.
        // jdeferred runs callbacks added to an already settled promise straight away, so this
        // order does not lose the outcome.
        Promise promise = service.getPromise();
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Strings.get(31898), mRequest.toParams());
        promise
                .done(new DoneCallback() {
                    @Override
                    public void onDone(Object result) {
                        Log.d(Strings.get(24310), Strings.get(24311));
                        processResult(result.toString());
                    }
                }).fail(new FailCallback() {
            @Override
            public void onFail(Object rejection) {
                Log.d(Strings.get(24333), Strings.get(24334));
                // A null rejection ends here without notifying the listener. Any other rejection
                // is reduced to the fixed message, and its own content is not passed on.
                if (rejection == null) return;
                mListener.onFailure(Strings.get(24335));
            }
        });
    }


    /**
     * With no listener the reply is discarded. If the JSON does not parse, the stack trace is
     * printed and the listener gets the same fixed failure message as a rejected request.
     */
    private void processResult(String responseString) {
        if (null != mListener) {
            try {
                CommissionData data = new Gson().fromJson(responseString, CommissionData.class);
                mListener.onResponse(data);
            } catch (JsonParseException e) {
                e.printStackTrace();
                mListener.onFailure(Strings.get(24335));
            }
        }
    }

    public interface Listener {
        void onResponse(CommissionData commissionData);
        void onFailure(String rejection);
    }

    public static class Request{
        private String orderType;
        private String ticket;
        private String orderXmlString;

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

        public String getOrderXmlString() {
            return orderXmlString;
        }

        public void setOrderXmlString(String orderXmlString) {
            this.orderXmlString = orderXmlString;
        }

        public String toParams(){
            JSONObject mJsonObject = new JSONObject();

            try {
                JSONObject data = new JSONObject();
                // The order type is used as a key, not a value. If it is null, put throws, and the
                // catch returns "{}" because nothing has been added to the outer object yet.
                data.put(getOrderType(), Strings.get(93338));
                mJsonObject.put(Strings.get(93339), data);
                mJsonObject.put(Strings.get(93340), getTicket());
                // org.json leaves out a key whose value is null, so a missing ticket or XML string
                // is omitted from the params instead of being sent as null.
                mJsonObject.put(Strings.get(93341), getOrderXmlString());
            } catch (Exception e) {
                e.printStackTrace();

            }
            return mJsonObject.toString();
        }
    }
}
