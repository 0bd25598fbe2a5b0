/*
 * Asks the retail mobile service for the commission on sending an order, given its order type,
 * ticket and order XML. The constructor fills a Request, and enqueue runs the service on the
 * thread pool and attaches done and fail callbacks to its promise. processResult turns the JSON
 * reply into CommissionData with Gson before calling the Listener.
 */
package rs.seldedex.mBanking.api.method.retail.prishtina_parking;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import strings.StringTable;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONObject;

import rs.seldedex.mBanking.models.CommissionData;
import rs.seldedex.mBanking.services.RetailMobileService;

public class GetCommissionForOrderSending {

    private Request mRequest;
    /**
     * Assigned in enqueue; the promise callbacks depend on it.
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
        RetailMobileService service = new RetailMobileService();
        Promise promise = service.getPromise();
        // The task runs on AsyncTask's shared thread pool, so the callbacks below may fire after
        // enqueue has returned.
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringTable.get(58671), mRequest.toParams());
        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                Log.d(StringTable.get(43400), StringTable.get(43401));
                processResult(result.toString());
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object rejection) {
                Log.d(StringTable.get(43760), StringTable.get(43761));
                // A null rejection is dropped silently; any other rejection produces the same
                // failure message that is used for parse errors.
                if(rejection == null) return;
                mListener.onFailure(StringTable.get(43762));
            }
        });
    }

    private void processResult(String result){
        if(mListener!=null){
            try {
                Gson gson = new Gson();
                // Gson fills CommissionData from the reply's fields; malformed JSON throws
                // JsonParseException, which reaches the listener as a failure.
                CommissionData commissionData = gson.fromJson(result, CommissionData.class);
                mListener.onResponse(commissionData);
            } catch (JsonParseException e) {
                e.printStackTrace();
                mListener.onFailure(StringTable.get(43762));
            }
        }
    }

    public static class Request{
        private String orderType;
        private String orderXmlString;
        private String ticket;

        public String getOrderType(){ return orderType; }
        public String getOrderXmlString(){ return orderXmlString; }
        public String getTicket(){ return ticket; }

        public void setOrderType(String orderType){ this.orderType = orderType; }
        public void setOrderXmlString(String orderXmlString){ this.orderXmlString = orderXmlString; }
        public void setTicket(String ticket){ this.ticket = ticket; }

        public String toParams(){
            JSONObject params = new JSONObject();
            try {
                JSONObject orderTypeObject = new JSONObject();
                // The order type becomes the key of a nested object whose value is a fixed
                // StringTable entry; for order type T this gives {T: value} under the outer key.
                orderTypeObject.put(getOrderType(), StringTable.get(18987));
                params.put(StringTable.get(18988), orderTypeObject);
                params.put(StringTable.get(18989), getTicket());
                params.put(StringTable.get(18990), getOrderXmlString());
            } catch (Exception e) {
                // Errors while building are printed, and the partly filled object is still sent.
                e.printStackTrace();
            }
            return params.toString();
        }
    }

    public interface Listener{
        void onResponse(CommissionData result);
        void onFailure(String message);
    }
}
