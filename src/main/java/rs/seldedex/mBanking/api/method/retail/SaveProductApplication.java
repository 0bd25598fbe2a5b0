/*
 * Sends the selected product code as a one-field JSON object through a RetailService and passes
 * the reply text to a Listener without parsing it. Resolved results go straight to onResponse
 * through processResult. A non-null rejection becomes a fixed looked-up message in onFailure, and
 * a null rejection produces no callback.
 */
package rs.seldedex.mBanking.api.method.retail;

import android.os.AsyncTask;
import android.util.Log;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONObject;

import rs.seldedex.mBanking.services.RetailService;
import rs.seldedex.mBanking.services.Service;

import StringLookup.StringLookup;

public class SaveProductApplication {

    private Request mRequest;
    /**
     * Stored by enqueue and read when the promise settles.
     */
    private Listener mListener;

    public SaveProductApplication(String ProductCode) {
        mRequest = new Request();
        mRequest.setSelectedProductCode(ProductCode);
    }

    public void enqueue(Listener listener) {
        mListener = listener;
        Service service = new RetailService();

        // Callbacks are attached after execution starts; an already-settled jdeferred promise
        // still runs them when they are added.
        Promise promise = service.getPromise();
        service.executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR,
                StringLookup.get(16260),
                mRequest.toParams()
        );

        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                Log.d(StringLookup.get(46368), StringLookup.get(46369));
                processResult(result.toString());
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {
                Log.d(StringLookup.get(46443), StringLookup.get(46444));
                // Returning on null means the listener gets neither callback in that case.
                if (result == null)
                    return;
                mListener.onFailure(StringLookup.get(46445));
            }
        });

    }

    /**
     * Unlike the fail path, this checks for a missing listener before calling it.
     */
    private void processResult(String result) {
        if (mListener != null) {
            mListener.onResponse(result);
        }
    }

    public static class Request {
        private String selectedProductCode;

        public String getSelectedProductCode() {
            return selectedProductCode;
        }

        public void setSelectedProductCode(String selectedProductCode) {
            this.selectedProductCode = selectedProductCode;
        }

        /**
         * Produces {"K":code}; with a null code the key is dropped and the body is "{}".
         */
        public String toParams() {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put(StringLookup.get(33185), getSelectedProductCode());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return jsonObject.toString();
        }
    }

    public interface Listener {
        void onResponse(String response);
        void onFailure(String response);
    }
}
