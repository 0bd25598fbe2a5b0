/*
 * Posts one request to the protected API path on a worker thread and settles a jdeferred Promise
 * with the response text. onPostExecute logs the raw reply first, then rejects when the reply is
 * not a JSON object or is an object that has the looked-up key, and resolves otherwise.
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

public class AnonymousUserService extends AsyncTask<String, Integer, String> {
    private Promise promise;
    private DeferredObject deferredObject;

    public AnonymousUserService() {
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
        // The default body applies when parameters holds only the method name. A missing method
        // name throws inside the try and returns the fallback string.
        String postBodyData = StringLookup.lookup( 41141);
        if(parameters.length > 1) {
            postBodyData = parameters[1];
        }
        try {
            String method = parameters[0];
            restResult = MyHttpHelper.post(Constants.API_URL_PROTECTED + StringLookup.lookup( 41142) + method, postBodyData);
        } catch (Exception e) {
            Helper.logError( StringLookup.lookup( 41143), e);
            return StringLookup.lookup( 41144);
        }
        
        return restResult;
    }

    @Override
    protected void onPostExecute(String restResult) {

        // Every reply, including the fallback string, is logged in full before it is checked.
        Helper.logInfo( StringLookup.lookup( 41145), restResult);
        try {
            // Only a JSON object can resolve; arrays and non-JSON text reach the catch and reject.
            JSONObject jsonResult = new JSONObject(restResult);
            if(jsonResult.has( StringLookup.lookup( 41146))) {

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
