/*
 * Submits a client order to the corporate mobile service and passes the raw reply text to a
 * Listener without parsing it. The constructor fills a Request with the order type, authentication
 * type, ticket and order XML. enqueue serializes that Request with toParams, runs a
 * CorporateMobileService task on the shared thread pool, and attaches done and fail callbacks to
 * its promise. A done result goes through processResult. A non-null rejection becomes a fixed
 * failure message.
 */
package rs.seldedex.mBanking.api.method.corporate.payments;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.JsonParseException;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONObject;

import rs.seldedex.mBanking.services.CorporateMobileService;

import StringLookup.Strings;

public class SendClientOrder {
    private Request mRequest;
    /**
     * The callbacks read this field when they fire, so a second enqueue redirects the first
     * order's outcome to the newer listener.
     */
    private Listener mListener;

    public SendClientOrder(String orderType, String authenticationType, String ticket, String orderXmlString){
        mRequest = new Request();
        mRequest.setOrderType(orderType);
        mRequest.setAuthenticationType(authenticationType);
        mRequest.setTicket(ticket);
        mRequest.setOrderXmlString(orderXmlString);
    }

    public void enqueue(Listener listener){
        mListener = listener;

        CorporateMobileService service = new CorporateMobileService();
        Promise promise = service.getPromise();
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Strings.get(55337), mRequest.toParams());
        promise
                .done(new DoneCallback() {
                    @Override
                    public void onDone(Object result) {
                        Log.d(Strings.get(37176), Strings.get(37177));
                        processResult(result.toString());
                    }
                }).fail(new FailCallback() {
            @Override
            public void onFail(Object rejection) {
                Log.d(Strings.get(37161), Strings.get(37162));
                // A null rejection produces no callback at all. Otherwise only the fixed message
                // is reported, and the rejection's content is discarded.
                if (rejection == null) return;
                mListener.onFailure(Strings.get(37163));
            }
        });

    }

    private void processResult(String responseString) {
        if (null != mListener) {
            try {
                // The reply string is forwarded unchanged, so deciding whether the order was
                // accepted is left to the listener.
                mListener.onResponse(responseString);
            } catch (JsonParseException e) {
                e.printStackTrace();
            }
        }
    }

    public interface Listener {
        void onResponse(String data);
        void onFailure(String rejection);
    }

    public static class Request{
        private String orderType;
        private String authenticationType;
        private String ticket;
        private String orderXmlString;

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public String getAuthenticationType() {
            return authenticationType;
        }

        public void setAuthenticationType(String authenticationType) {
            this.authenticationType = authenticationType;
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
                // The inner object maps the order type to the authentication type. For example,
                // order type "A" with authentication "B" gives {"A":"B"}. A null order type makes
                // put throw, and the catch then returns "{}".
                data.put(getOrderType(), getAuthenticationType());
                mJsonObject.put(Strings.get(64206), data);
                mJsonObject.put(Strings.get(64207), getTicket());
                mJsonObject.put(Strings.get(64208), getOrderXmlString());

                // These two key/value pairs are fixed and are sent with every order, whatever the
                // Request fields hold.
                mJsonObject.put(Strings.get(64209), Strings.get(64210));
                mJsonObject.put(Strings.get(64211), Strings.get(64212));
            } catch (Exception e) {
                e.printStackTrace();

            }
            return mJsonObject.toString();
        }
    }
}
