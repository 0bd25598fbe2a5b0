/*
 * Posts one mailbox request to the protected retail API on a worker thread and resolves a
 * jdeferred Promise with the reply text. Callers pass the method name first and an optional body
 * second. No response content is checked, so callers decide what counts as an error.
 */
package rs.seldedex.mBanking.services;

import android.os.AsyncTask;

import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

import rs.seldedex.mBanking.util.Constants;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.MyHttpHelper;

import StringLookup.StringLookup;

public class MailboxService extends AsyncTask<String, Integer, String> {
    private Promise promise;
    private DeferredObject deferredObject;


    public MailboxService() {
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
        // The default body is used when only the method name is passed. A missing method name
        // throws inside the try and returns the fallback string.
        String postBodyData = StringLookup.lookup( 27641);
        if (parameters.length > 1) {
            postBodyData = parameters[1];
        }
        try {
            String method = parameters[0];
            restResult = MyHttpHelper.post(Constants.API_RETAIL_URL_PROTECTED + StringLookup.lookup( 27642) + method, postBodyData);
        } catch (Exception e) {
            Helper.logError( StringLookup.lookup( 27643), e);
            // Is resolved like any reply, so a caller sees it only through the resolved value.
            return StringLookup.lookup( 27644);
        }

        return restResult;
    }

    @Override
    protected void onPostExecute(String restResult) {


        try {

            // Resolves unconditionally; the reject in the catch runs only if resolve itself
            // throws.
            deferredObject.resolve(restResult);

        } catch (Exception ex) {

            deferredObject.reject(restResult);
        }

        super.onPostExecute(restResult);
    }

    public Promise getPromise() {
        return promise;
    }

}
