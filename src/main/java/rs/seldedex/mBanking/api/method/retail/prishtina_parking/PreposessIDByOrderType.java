/*
 * Requests an identifier for a given order type from the retail mobile service and parses the
 * reply with Gson into PreposessIDByOrderTypeModel. The constructor stores the order type in a
 * Request, and enqueue sends that request on the thread pool and attaches done and fail callbacks
 * to the service's promise. Parsed results and failures both reach the Listener that was passed to
 * enqueue.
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

import rs.seldedex.mBanking.api.domain.PreposessIDByOrderTypeModel;
import rs.seldedex.mBanking.services.RetailMobileService;

public class PreposessIDByOrderType {

    private Request mRequest;
    /**
     * Assigned in enqueue; used by both promise callbacks.
     */
    private Listener mListener;

    public PreposessIDByOrderType(String orderType){
        mRequest = new Request();
        mRequest.setOrderType(orderType);
    }

    public void enqueue(Listener listener){
        mListener = listener;
        RetailMobileService service = new RetailMobileService();
        Promise promise = service.getPromise();
        // The task runs on AsyncTask's shared thread pool, with a StringTable entry and the JSON
        // parameters as its arguments.
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringTable.get(31312), mRequest.toParams());
        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                Log.d(StringTable.get(35413), StringTable.get(35414));
                processResult(result.toString());
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object rejection) {
                Log.d(StringTable.get(35934), StringTable.get(35935));
                // A null rejection returns without any callback; any other rejection reports the
                // fixed failure message.
                if(rejection == null) return;
                mListener.onFailure(StringTable.get(35936));
            }
        });
    }

    private void processResult(String result){
        if(mListener!=null){
            try {
                Gson gson = new Gson();
                // Gson fills the model from the reply's fields; malformed JSON throws
                // JsonParseException and leads to onFailure with the same message as a rejection.
                PreposessIDByOrderTypeModel model = gson.fromJson(result, PreposessIDByOrderTypeModel.class);
                mListener.onResponse(model);
            } catch (JsonParseException e) {
                e.printStackTrace();
                mListener.onFailure(StringTable.get(35936));
            }
        }
    }

    public static class Request{
        private String orderType;

        public String getOrderType(){ return orderType; }

        public void setOrderType(String orderType){ this.orderType = orderType; }

        public String toParams(){
            JSONObject params = new JSONObject();
            try {
                JSONObject orderTypeObject = new JSONObject();
                // The order type is the key of a nested object whose value is a fixed StringTable
                // entry; for order type T this is {T: value}, placed under the single outer key.
                orderTypeObject.put(orderType, StringTable.get(27603));
                params.put(StringTable.get(27604), orderTypeObject);
            } catch (Exception e) {
                // If building fails, the error is printed and the object is returned as far as it
                // was filled.
                e.printStackTrace();
            }
            return params.toString();
        }
    }

    public interface Listener{
        void onResponse(PreposessIDByOrderTypeModel result);
        void onFailure(String message);
    }
}
