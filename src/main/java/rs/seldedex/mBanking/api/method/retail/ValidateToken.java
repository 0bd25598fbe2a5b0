/*
 * Sends a token and a phone number, nested under one key, through an AnonymousRetailLoginService
 * and hands the reply text to a Listener. enqueue stores the listener, starts the task on the
 * thread pool, then attaches callbacks to that service's promise. A resolved result passes
 * unparsed to onResponse. A non-null rejection is reported as a fixed looked-up message, and a
 * null rejection produces no callback.
 */
package rs.seldedex.mBanking.api.method.retail;

import android.os.AsyncTask;
import android.util.Log;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONObject;

import rs.seldedex.mBanking.services.AnonymousRetailLoginService;

import StringLookup.StringLookup;

public class ValidateToken {

    private Request mRequest;
    private Listener mListener;

    public ValidateToken(String Token, String PhoneNumber) {
        mRequest = new Request();
        mRequest.setToken(Token);
        mRequest.setPhoneNumber(PhoneNumber);
    }

    public void enqueue(Listener listener) {
        mListener = listener;
        // The only request in this group sent through the anonymous login service; its promise is
        // used the same way as RetailService's.
        AnonymousRetailLoginService service = new AnonymousRetailLoginService();

        Promise promise = service.getPromise();
        service.executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR,
                StringLookup.get(71917),
                mRequest.toParams()
        );

        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                Log.d(StringLookup.get(103163), StringLookup.get(103164));
                processResult(result.toString());
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {
                Log.d(StringLookup.get(103160), StringLookup.get(103161));
                // A null rejection stops here, so the caller gets no callback.
                if (result == null)
                    return;
                // The rejection content is discarded; only the fixed message is reported.
                mListener.onFailure(StringLookup.get(103162));
            }
        });

    }

    /**
     * Does nothing when no listener has been set; the reply text is passed on unchanged.
     */
    private void processResult(String result) {
        if (mListener != null) {
            mListener.onResponse(result);
        }
    }

    public static class Request {
        private String token;
        private String phoneNumber;

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }


        /**
         * Produces a shape like {"K":{"t":token,"p":phone}}. A null token or phone is left out of
         * the inner object because put with null removes the key. If the outer put is not reached,
         * the body is "{}".
         */
        public String toParams() {
            JSONObject jsonObject = new JSONObject();
            JSONObject params = new JSONObject();
            try {
                params.put(StringLookup.get(23554), getToken());
                params.put(StringLookup.get(23555), getPhoneNumber());
                jsonObject.put(StringLookup.get(23556), params);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonObject.toString();
        }
    }

    /**
     * onResponse gets the raw reply; onFailure only ever gets the fixed lookup message.
     */
    public interface Listener {
        void onResponse(String response);
        void onFailure(String response);
    }
}
