/*
 * Asks the corporate mobile service for a result tied to an order type and delivers the reply to a
 * Listener as a PreposessIDByOrderTypeModel. The constructor stores the order type in a Request,
 * and enqueue sends its JSON form through a CorporateMobileService task on the shared thread pool.
 * The promise callbacks route a done reply through processResult for parsing. A rejection is
 * reported only as a fixed failure message.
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

import rs.seldedex.mBanking.api.domain.PreposessIDByOrderTypeModel;
import rs.seldedex.mBanking.services.CorporateMobileService;

import StringLookup.Strings;

public class PreposessIDByOrderType {
    private Request mRequest;
    /**
     * Read by the callbacks when they fire, so a repeated enqueue sends its own request but
     * delivers both outcomes to the latest listener.
     */
    private Listener mListener;

    public PreposessIDByOrderType(String orderType){
        mRequest = new Request();
        mRequest.setOrderType(orderType);
    }

    public void enqueue(Listener listener){
        mListener = listener;

        CorporateMobileService service = new CorporateMobileService();
        Promise promise = service.getPromise();
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Strings.get(20485), mRequest.toParams());
        promise
                .done(new DoneCallback() {
                    @Override
                    public void onDone(Object result) {
                        Log.d(Strings.get(45434), Strings.get(45435));
                        processResult(result.toString());
                    }
                }).fail(new FailCallback() {
            @Override
            public void onFail(Object rejection) {
                Log.d(Strings.get(45357), Strings.get(45358));
                // Null rejections are dropped silently. Others reach the listener only as the
                // fixed message, not as the rejection itself.
                if (rejection == null) return;
                mListener.onFailure(Strings.get(45359));
            }
        });

    }

    /**
     * A parse failure prints the stack trace and reports the same fixed failure message to the listener.
     */
    private void processResult(String responseString) {
        if (null != mListener) {
            try {
                PreposessIDByOrderTypeModel data = new Gson().fromJson(responseString, PreposessIDByOrderTypeModel.class);
                mListener.onResponse(data);
            } catch (JsonParseException e) {
                e.printStackTrace();
                mListener.onFailure(Strings.get(45359));
            }
        }
    }

    public interface Listener {
        void onResponse(PreposessIDByOrderTypeModel data);
        void onFailure(String rejection);
    }

    /**
     * Holds the single value sent to the service, and toParams is its only wire form.
     */
    public static class Request{
        private String orderType;

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public String toParams(){
            JSONObject mJsonObject = new JSONObject();

            try {
                // Produces one key holding the order type. With a null order type, org.json omits
                // the key and the params are just "{}".
                mJsonObject.put(Strings.get(92535), getOrderType());
            } catch (Exception e) {
                e.printStackTrace();

            }
            return mJsonObject.toString();
        }
    }
}
