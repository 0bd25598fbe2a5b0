/*
 * Sends an SSN and a channel id as a flat JSON object through a RetailService and turns the reply
 * into a KuikCustomer for a Listener. enqueue stores the listener, starts the task on the thread
 * pool, then attaches callbacks to the service's promise. A resolved result is parsed with Gson in
 * processResult. A non-null rejection is reported as a fixed looked-up message and its content is
 * dropped. A null rejection produces no callback at all.
 */
package rs.seldedex.mBanking.api.method.retail;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONObject;

import rs.seldedex.mBanking.api.domain.KuikCustomer;
import rs.seldedex.mBanking.services.RetailService;
import rs.seldedex.mBanking.services.Service;

import StringLookup.StringLookup;

public class RegisterKuikCustomer {

    /**
     * Built once by the constructor; enqueue serialises it with toParams.
     */
    private Request mRequest;
    private Listener mListener;

    public RegisterKuikCustomer(String SSN, int ChannelID) {
        mRequest = new Request();
        mRequest.setSSN(SSN);
        mRequest.setChannelID(ChannelID);
    }

    public void enqueue(Listener listener) {
        mListener = listener;
        Service service = new RetailService();

        Promise promise = service.getPromise();
        service.executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR,
                StringLookup.get(66318),
                mRequest.toParams()
        );

        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                Log.d(StringLookup.get(11187), StringLookup.get(11188));
                processResult(result.toString());
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {
                Log.d(StringLookup.get(11173), StringLookup.get(11174));
                // A null rejection ends here silently, so the listener hears nothing for that
                // case.
                if (result == null)
                    return;
                // Every non-null rejection maps to the same message, whatever it carried.
                mListener.onFailure(StringLookup.get(11175));
            }
        });

    }

    /**
     * Gson returns null for an empty string, so an empty reply reaches onResponse as a null
     * customer, not as a failure.
     */
    private void processResult(String result) {
        if (mListener != null) {
            try {
                KuikCustomer kuikCustomer = new Gson().fromJson(result, KuikCustomer.class);
                mListener.onResponse(kuikCustomer);
            } catch (JsonParseException e) {
                e.printStackTrace();
                // JsonParseException also covers Gson's syntax errors, so malformed text is
                // reported here with Gson's own message.
                mListener.onFailure(e.getMessage());
            }
        }
    }

    /**
     * Holds the two fields sent to the server; channelID defaults to 0 if never set.
     */
    public static class Request {
        private String SSN;
        private int channelID;

        public String getSSN() {
            return SSN;
        }

        public void setSSN(String SSN) {
            this.SSN = SSN;
        }

        public int getChannelID() {
            return channelID;
        }

        public void setChannelID(int channelID) {
            this.channelID = channelID;
        }

        public String toParams() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(StringLookup.get(38697), getSSN());
                // The channel id is stored as a JSON number, so 3 is written as 3, not "3".
                jsonObject.put(StringLookup.get(38698), getChannelID());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonObject.toString();
        }
    }

    /**
     * onResponse gets the parsed customer, possibly null; onFailure gets either a Gson error
     * message or the fixed lookup text.
     */
    public interface Listener {
        void onResponse(KuikCustomer kuikCustomer);
        void onFailure(String result);
    }
}
