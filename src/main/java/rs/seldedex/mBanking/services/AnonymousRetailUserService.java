/*
 * Posts one request to the anonymous retail API on a worker thread and hands the raw response to
 * callers through a jdeferred Promise. Callers supply the method name first and an optional body
 * second. onPostExecute resolves any reply except a JSON object carrying the looked-up key, or
 * text that cannot be parsed, and those two cases reject.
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

public class AnonymousRetailUserService extends AsyncTask<String, Integer, String> {
    private Promise promise;
    private DeferredObject deferredObject;

    public AnonymousRetailUserService() {
        // Creating the Deferred here ties one promise to one execution of this task.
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

        // The default body is kept when only the method name is passed. An empty parameter list
        // makes parameters[0] throw inside the try, which returns the fallback string.
        String postBodyData = StringLookup.lookup( 52469);
        if (parameters.length > 1) {
            postBodyData = parameters[1];
        }
        try {
            String method = parameters[0];
            restResult = MyHttpHelper.post(Constants.API_RETAIL_ANONYMOUS_URL_PROTECTED + StringLookup.lookup( 52470) + method, postBodyData);
        } catch (Exception e) {
            Helper.logError( StringLookup.lookup( 52471), e);
            // Returned to onPostExecute in place of a reply, so the checks below decide how the
            // promise settles.
            return StringLookup.lookup( 52472);
        }

        return restResult;
    }

    @Override
    protected void onPostExecute(String restResult) {
        try {
            // JSONTokener reads only the first value, so a top-level array or primitive resolves
            // without the key check. For example, a reply starting with a bracket resolves, while
            // an object with the key rejects.
            Object result = new JSONTokener(restResult).nextValue();
            if (result instanceof JSONObject) {
                JSONObject jsonResult = new JSONObject(restResult);
                if (jsonResult.has( StringLookup.lookup( 52473))) {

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
