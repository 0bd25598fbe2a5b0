/*
 * Posts one request to the protected API on a worker thread and settles a jdeferred Promise with
 * the reply text. Callers pass the method name first and an optional body second. onPostExecute
 * accepts only a JSON object without the looked-up key; anything else rejects.
 */
package rs.seldedex.mBanking.services;

import android.os.AsyncTask;

import org.jdeferred.Deferred;
import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;
import org.json.JSONObject;

import rs.seldedex.mBanking.util.Constants;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.MyHttpHelper;

import StringLookup.StringLookup;

public class LogEventListService extends AsyncTask<String, Integer, String> {
    private Promise promise;
    /**
     * Typed as the Deferred interface, but holds a DeferredObject created per instance, one for
     * each single-use task.
     */
    private Deferred deferredObject;


    public LogEventListService() {
        deferredObject = new DeferredObject();
        promise = deferredObject.promise();
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... parameters) {
        String restResult = null;
        // The default body applies when only the method name is passed. An empty parameter list
        // throws inside the try, and the fallback string is returned.
        String postBodyData = StringLookup.lookup( 46839);
        if (parameters.length > 1) {
            postBodyData = parameters[1];
        }
        try {

            restResult = MyHttpHelper.post(Constants.API_URL_PROTECTED + StringLookup.lookup( 46840) + parameters[0], postBodyData);

        } catch (Exception e) {
            Helper.logError( StringLookup.lookup( 46841), e);
            return StringLookup.lookup( 46842);

        }

        return restResult;
    }

    @Override
    protected void onPostExecute(String restResult) {

        try {
            // Replies that are not JSON objects, such as arrays or plain text, throw here and
            // reject in the catch.
            JSONObject jsonResult = new JSONObject(restResult);
            if (jsonResult.has( StringLookup.lookup( 46843))) {

                deferredObject.reject(restResult);
            } else {

                deferredObject.resolve(restResult);
            }
        } catch (Exception ex) {

            deferredObject.reject(restResult);
        }


        super.onPostExecute(restResult);
    }

    public Promise getPromise() {
        return promise;
    }
}
