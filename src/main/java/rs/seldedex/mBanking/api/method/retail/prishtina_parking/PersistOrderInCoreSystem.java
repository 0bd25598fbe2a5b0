/*
 * Sends an order to the retail mobile service to be stored, with its order type, authentication
 * type, ticket and order XML. The constructor copies these values into a Request, and enqueue runs
 * the service on the thread pool and attaches callbacks to the service's promise. On success the
 * raw reply string reaches the Listener without being parsed; on rejection the listener gets a
 * fixed failure message.
 */
package rs.seldedex.mBanking.api.method.retail.prishtina_parking;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.JsonParseException;

import strings.StringTable;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONObject;

import rs.seldedex.mBanking.services.RetailMobileService;

public class PersistOrderInCoreSystem {

    private Request mRequest;
    /**
     * Stored by enqueue and read by both promise callbacks.
     */
    private Listener mListener;

    public PersistOrderInCoreSystem(String orderType, String authenticationType, String ticket, String orderXmlString){
        mRequest = new Request();
        mRequest.setOrderType(orderType);
        mRequest.setAuthenticationType(authenticationType);
        mRequest.setTicket(ticket);
        mRequest.setOrderXmlString(orderXmlString);
    }

    public void enqueue(Listener listener){
        mListener = listener;
        RetailMobileService service = new RetailMobileService();
        Promise promise = service.getPromise();
        // The call runs on AsyncTask's shared thread pool; the promise callbacks are attached
        // right after it starts.
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringTable.get(70203), mRequest.toParams());
        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                Log.d(StringTable.get(34492), StringTable.get(34493));
                processResult(result.toString());
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object rejection) {
                Log.d(StringTable.get(34516), StringTable.get(34517));
                // A null rejection returns without any callback; any other rejection calls
                // onFailure with a fixed StringTable message.
                if(rejection == null) return;
                mListener.onFailure(StringTable.get(34518));
            }
        });
    }

    private void processResult(String result){
        if(mListener!=null){
            try {
                // The reply goes to the listener as plain text; no parsing happens here, so
                // working out what it means is left to the listener.
                mListener.onResponse(result);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public static class Request{
        private String ticket;
        private String orderType;
        private String authenticationType;
        private String orderXmlString;

        public String getAuthenticationType() {
            return authenticationType;
        }
        public String getOrderType() {
            return orderType;
        }
        public String getOrderXmlString() {
            return orderXmlString;
        }
        public String getTicket() {
            return ticket;
        }

        public void setAuthenticationType(String authenticationType) {
            this.authenticationType = authenticationType;
        }
        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }
        public void setOrderXmlString(String orderXmlString) {
            this.orderXmlString = orderXmlString;
        }
        public void setTicket(String ticket) {
            this.ticket = ticket;
        }

        public String toParams(){
            JSONObject params = new JSONObject();
            try {
                JSONObject orderTypeObject = new JSONObject();
                // The order type is used as a key that maps to the authentication type; for
                // example, type T with authentication A gives {T: A} under the first outer key.
                orderTypeObject.put(getOrderType(), getAuthenticationType());
                params.put(StringTable.get(26784), orderTypeObject);
                params.put(StringTable.get(26785), getTicket());
                params.put(StringTable.get(26786), getOrderXmlString());
                // The fourth field is a fixed StringTable pair, while the ticket and the XML come
                // from the caller.
                params.put(StringTable.get(26787), StringTable.get(26788));
            } catch (Exception e) {
                // If building fails, the error is printed and whatever was added so far is still
                // returned and sent.
                e.printStackTrace();
            }
            return params.toString();
        }
    }

    public interface Listener{
        void onResponse(String result);
        void onFailure(String message);
    }
}
