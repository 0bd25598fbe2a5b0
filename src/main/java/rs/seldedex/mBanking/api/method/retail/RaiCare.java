/*
 * Sends scope types and a start and end date to the retail service and hands the result to a
 * listener. The constructor fills a Request. enqueue stores the listener and runs a RetailService
 * task on the thread pool executor with the body from toParams. A success is then forwarded as a
 * string to onResponse, and a non-null failure as a fixed looked-up message to onFailure.
 */
package rs.seldedex.mBanking.api.method.retail;

import android.os.AsyncTask;
import android.util.Log;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.services.RetailService;
import rs.seldedex.mBanking.services.Service;

import StringLookup.StringLookup;

public class RaiCare {
    /**
     *                       Input data
     */
    private Request mRequest;
    private Listener mListener;

    /**
     * The dates are kept as strings and passed through unchanged; no format is checked or applied.
     */
    public RaiCare(String scopeTypes, String startDate, String endDate) {
        final Request request = new Request();

        request.setScopeTypes(scopeTypes);
        request.setStartDate(startDate);
        request.setEndDate(endDate);

        mRequest = request;
    }

    /**Method
        **/
    public void enqueue(final Listener listener) {
        mListener = listener;
        final Service service = new RetailService();
        final Promise promise = service.getPromise();
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.get(58001), mRequest.toParams());
        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                Log.d(StringLookup.get(603), StringLookup.get(604));
                processResult(result.toString());
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {
                Log.d(StringLookup.get(590), StringLookup.get(591));

                // A null failure result leaves the listener unnotified.
                if (result == null)
                    return;

                mListener.onFailure(StringLookup.get(592));

            }
        });
    }


    /**
     * Result return
     */
    private void processResult(String result) {
        if (mListener != null) {
            mListener.onResponse(result);
        }
    }

    /**
     *                     Input Parameters
     */
    public static class Request {
        private String scopeTypes;
        private String startDate;
        private String endDate;


        public String getScopeTypes() {
            return scopeTypes;
        }

        public void setScopeTypes(String scopeTypes) {
            this.scopeTypes = scopeTypes;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getEndDate() {
            return endDate;
        }

        public void setEndDate(String endDate) {
            this.endDate = endDate;
        }

        /**
         * Method
         */
        public String toParams() {
            // The body mixes levels: scope types sit at the top of or, while the two dates are
            // nested in parent under a separate key, e.g. {k1:scopes, k2:{k3:start, k4:end}}.
            final JSONObject or = new JSONObject(), parent = new JSONObject();
            try {
                // A null scopeTypes omits this key, since org.json's put removes a key whose value
                // is null.
                or.put(StringLookup.get(61315), getScopeTypes());
                parent.put(StringLookup.get(61316), getStartDate());
                parent.put(StringLookup.get(61317), getEndDate());
                // parent is attached even when both dates are null, giving an empty nested object.
                or.put(StringLookup.get(61318), parent);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            // If a put throws, whatever was added so far is returned, e.g. just the scope types
            // without the dates object.
            return or.toString();
        }
    }

    /**
     *                  Interface
     */
    public interface Listener {
        void onResponse(String data);

        void onFailure(String message);

    }
}
