/*
 * Sends one POST to the anonymous retail API on a worker thread and reports the response through a
 * jdeferred Promise. Callers pass the method name first and an optional body second.
 * doInBackground does the request, and onPostExecute then settles the Deferred on the main thread.
 * An AsyncTask instance may be executed only once, so each request needs a new instance.
 */
package rs.seldedex.mBanking.services;

import android.os.AsyncTask;

import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;
import org.json.JSONObject;
import org.json.JSONTokener;

import rs.seldedex.mBanking.util.Constants;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.MyHttpHelper;

import StringLookup.StringLookup;

public class AnonymousRetailLoginService extends AsyncTask<String, Integer, String> {
    /**
     * Only the Deferred can resolve or reject; callers get the promise view and attach callbacks
     * to it.
     */
    private DeferredObject deferredObject = new DeferredObject();
    private Promise promise = deferredObject.promise();

    @Override
    protected void onPreExecute() {

        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... parameters) {
        String restResult = null;
        // The default body is used when only the method name is passed. If no parameters are
        // passed, reading parameters[0] throws inside the try, so the fallback string is returned.
        String postBodyData = StringLookup.lookup( 24702);
        if (parameters.length > 1) {
            postBodyData = parameters[1];
        }

        try {
            String method = parameters[0];
            restResult = MyHttpHelper.post(Constants.API_RETAIL_ANONYMOUS_URL_PROTECTED + StringLookup.lookup( 24703) + method, postBodyData);
        } catch (Exception e) {
            Helper.logError( StringLookup.lookup( 24704), e);
            // The fallback string goes through onPostExecute like a server reply, so its content
            // decides whether the promise resolves or rejects.
            return StringLookup.lookup( 24705);
        }

        return restResult;
    }

    @Override
    protected void onPostExecute(String restResult) {
        try {
            // Peeks at the first JSON value. Arrays and bare values resolve with no key check,
            // only an object that has the looked-up key rejects, and any parse failure rejects.
            Object result = new JSONTokener(restResult).nextValue();
            if (result instanceof JSONObject) {
                JSONObject jsonResult = new JSONObject(restResult);
                if (jsonResult.has( StringLookup.lookup( 24706))) {
                    deferredObject.reject(restResult);
                } else {
                    deferredObject.resolve(restResult);
                }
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
