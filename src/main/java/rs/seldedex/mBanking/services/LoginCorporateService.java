/*
 * Sends a corporate login request to the unprotected API base on a worker thread and settles a
 * jdeferred Promise with the raw reply. Callers pass the method name first and an optional body
 * second. onPostExecute resolves every reply except a JSON object with the looked-up key or text
 * that cannot be parsed, and those two cases reject.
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

public class LoginCorporateService extends AsyncTask<String, Integer, String> {
    private Promise promise;
    private DeferredObject deferredObject;

    public LoginCorporateService() {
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
        // The default body is kept when only the method name is passed. With no parameters,
        // parameters[0] throws inside the try, so the fallback string is returned.
        String postBodyData = StringLookup.lookup( 90195);
        if (parameters.length > 1) {
            postBodyData = parameters[1];
        }
        try {

            restResult = MyHttpHelper.post(Constants.API_URL + StringLookup.lookup( 90196) + parameters[0], postBodyData);

        } catch (Exception e) {
            Helper.logError( StringLookup.lookup( 90197), e);
            // Goes to onPostExecute as if it were the reply, so the parsing below decides the
            // outcome.
            return StringLookup.lookup( 90198);
        }

        return restResult;
    }

    @Override
    protected void onPostExecute(String restResult) {

        try {
            // Reads only the first value, so arrays and primitives resolve without the key check.
            // For example, an object carrying the key rejects, while an array resolves.
            Object result = new JSONTokener(restResult).nextValue();
            if (result instanceof JSONObject) {
                JSONObject jsonResult = new JSONObject(restResult);
                if (jsonResult.has( StringLookup.lookup( 90199))) {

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
