/*
 * Sends one POST to the anonymous retail API on a worker thread and settles a jdeferred Promise
 * with the raw response text. onPostExecute rejects when the reply is a JSON object that has the
 * looked-up key or is not a JSON object at all, and resolves otherwise.
 */
package rs.seldedex.mBanking.services;

import android.os.AsyncTask;

import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;
import org.json.JSONObject;

import rs.seldedex.mBanking.util.Constants;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.MyHttpHelper;

import StringLookup.StringLookup;

public class AnonymousRetailPortalService extends AsyncTask<String, Integer, String> {
    private Promise promise;
    private DeferredObject deferredObject;

    public AnonymousRetailPortalService() {
        // Each instance gets its own Deferred, which can be settled only once, matching
        // AsyncTask's single execution.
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
        // The default body applies when only the method name is given. With no parameters,
        // parameters[0] throws inside the try and the fallback string is returned.
        String postBodyData = StringLookup.lookup( 35593);
        if (parameters.length > 1) {
            postBodyData = parameters[1];
        }
        try {
            String method = parameters[0];
            restResult = MyHttpHelper.post(Constants.API_RETAIL_ANONYMOUS_URL_PROTECTED + StringLookup.lookup( 35594) + method, postBodyData);
        } catch (Exception e) {
            Helper.logError( StringLookup.lookup( 35595), e);
            return StringLookup.lookup( 35596);
        }

        return restResult;
    }

    @Override
    protected void onPostExecute(String restResult) {
        try {
            // Parses straight into a JSONObject, so arrays, plain text and the fallback string, if
            // it is not an object, all reach the catch and reject.
            JSONObject jsonResult = new JSONObject(restResult);
            if (jsonResult.has( StringLookup.lookup( 35597))) {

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
