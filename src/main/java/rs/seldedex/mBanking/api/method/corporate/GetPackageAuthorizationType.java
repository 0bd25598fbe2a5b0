/*
 * Asks the corporate mobile service which authentication types apply to an order given as an XML
 * string, and returns them as a list of AuthenticationType. enqueue serializes the Request, runs
 * the service on the AsyncTask thread pool and routes the promise's outcome. A resolved reply is
 * parsed by processResult, and a rejected one is searched for an error message. The listener
 * passed to enqueue is kept in mListener and receives the outcome.
 */
package rs.seldedex.mBanking.api.method.corporate;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.models.AuthenticationType;
import rs.seldedex.mBanking.services.CorporateMobileService;
import rs.seldedex.mBanking.services.Service;

import StringLookup.StringLookup;

public class GetPackageAuthorizationType {


    private Request mRequest;
    private Listener mListener;

    public GetPackageAuthorizationType(String orderXmlString, String ticket) {
        mRequest = new Request();
        mRequest.setOrderXmlString(orderXmlString);
        mRequest.setTicket(ticket);
    }

    public void enqueue(Listener listener) {
        mListener = listener;

        Service s = new CorporateMobileService();
        // Taking the promise first and attaching callbacks after starting the task works because
        // jdeferred runs late-added callbacks immediately once resolved.
        Promise p = s.getPromise();
        s.executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR,
                StringLookup.lookup(95795), mRequest.toParams());

        p.done(new DoneCallback() {

            public void onDone(Object result) {

                Log.d(StringLookup.lookup(18371), StringLookup.lookup(18372));

                processResult(result.toString());
            }
        }).fail(new FailCallback() {
            public void onFail(Object result) {
                // This default is used when the reply is not JSON or lacks the error field.
                String errorMessage = StringLookup.lookup(18288);

                Log.d(StringLookup.lookup(18289), StringLookup.lookup(18290));

                // A null result returns without any listener call.
                if (result == null) {
                    return;
                }

                try {
                    JSONObject resObj = new JSONObject(result.toString());
                    String errorMessageTemp = resObj.getString(StringLookup.lookup(18291));
                    if (errorMessageTemp != null) {
                        errorMessage = errorMessageTemp;
                    }
                    mListener.onFailure(errorMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                    mListener.onFailure(errorMessage);
                }
            }
        });
    }

    /**
     * The response must be a bare JSON array of AuthenticationType. Anything else is reported as a
     * failure.
     */
    private void processResult(String resultAsString) {
        if (mListener != null) {

            try {

                Gson gson = new Gson();

                // The TypeToken subclass keeps the element type so Gson builds AuthenticationType
                // objects, not maps.
                Type listType = new TypeToken<ArrayList<AuthenticationType>>() {
                }.getType();

                List<AuthenticationType> authenticationTypeList = gson.fromJson(resultAsString, listType);
                mListener.onResponse(authenticationTypeList);

            } catch (Exception e) {
                e.printStackTrace();
                mListener.onFailure(StringLookup.lookup(18288));
            }
        }
    }

    public interface Listener {
        void onResponse(List<AuthenticationType> response);

        void onFailure(String errorMessage);
    }

    public static class Request {

        private String orderXmlString;
        private String ticket;

        public String getOrderXmlString() {
            return orderXmlString;
        }

        public void setOrderXmlString(String orderXmlString) {
            this.orderXmlString = orderXmlString;
        }

        public String getTicket() {
            return ticket;
        }

        public void setTicket(String ticket) {
            this.ticket = ticket;
        }

        /**
         * Builds the body from a fixed authentication options object, the order XML as a plain
         * string field, and the ticket value. The XML text is placed as a JSON string, so org.json
         * escapes its quotes and other special characters when serializing.
         */
        public String toParams() {

            JSONObject json = new JSONObject();

            try {
                JSONObject authenticationOptions = new JSONObject();
                // The options object always carries one constant key/value pair, independent of
                // the request fields.
                authenticationOptions.put(StringLookup.lookup(520), StringLookup.lookup(521));
                json.put(StringLookup.lookup(522), authenticationOptions);
                json.put(StringLookup.lookup(523), getOrderXmlString());
                json.put(StringLookup.lookup(524), getTicket());

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return json.toString();
        }
    }
}
