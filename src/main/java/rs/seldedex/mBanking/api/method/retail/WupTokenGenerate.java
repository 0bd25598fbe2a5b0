package rs.seldedex.mBanking.api.method.retail;

import android.os.AsyncTask;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONObject;

import rs.seldedex.mBanking.services.RetailService;
import rs.seldedex.mBanking.services.Service;

import StringLookup.StringLookup;

/**
 * Requests a generated token. The call carries no parameters.
 */
public class WupTokenGenerate {

    private Request mRequest;
    private Listener mListener;

    public WupTokenGenerate() {
        mRequest = new Request();
    }

    public void enqueue(Listener listener) {
        mListener = listener;
        Service service = new RetailService();

        Promise promise = service.getPromise();
        service.executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR,
                StringLookup.get(65302),
                mRequest.toParams()
        );

        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                mListener.onResponse(result.toString());
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {
                // the generated token is delivered through the fail path: a reply that is no JSON
                // (the token text) is rejected as the raw string
                if (result instanceof String) {
                    mListener.onResponse(result.toString());
                } else {
                    // A server error (the JSON object with the error key) or a null rejection is a
                    // failure. It gets a fixed looked-up message.
                    mListener.onFailure(StringLookup.get(2780));
                }
            }
        });

    }

    public static class Request {
        /**
         * Always returns "{}", since the request has no fields.
         */
        public String toParams() {
            JSONObject jsonObject = new JSONObject();
            return jsonObject.toString();
        }
    }

    public interface Listener {
        void onResponse(String response);
        void onFailure(String response);
    }
}
