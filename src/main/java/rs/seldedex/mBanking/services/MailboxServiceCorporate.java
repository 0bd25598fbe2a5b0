/*
 * Posts one mailbox request to the protected API base on a worker thread and resolves a jdeferred
 * Promise with the reply text. Callers pass the method name first and an optional body second. No
 * response content is examined, so error replies also resolve.
 */
package rs.seldedex.mBanking.services;

import android.os.AsyncTask;

import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

import rs.seldedex.mBanking.util.Constants;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.MyHttpHelper;

import StringLookup.StringLookup;

public class MailboxServiceCorporate extends AsyncTask<String, Integer, String> {
    private Promise promise;
    private DeferredObject deferredObject;


    public MailboxServiceCorporate() {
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
        // The default body applies when only the method name is given. With no parameters, reading
        // parameters[0] throws inside the try and the fallback string is returned.
        String postBodyData = StringLookup.lookup( 59606);
        if (parameters.length > 1) {
            postBodyData = parameters[1];
        }
        try {
            String method = parameters[0];
            restResult = MyHttpHelper.post(Constants.API_URL_PROTECTED + StringLookup.lookup( 59607) + method, postBodyData);
        } catch (Exception e) {
            Helper.logError( StringLookup.lookup( 59608), e);
            // This fallback is resolved, not rejected, by onPostExecute, so callers must tell it
            // apart by content.
            return StringLookup.lookup( 59609);
        }

        return restResult;
    }

    @Override
    protected void onPostExecute(String restResult) {


        try {

            // Always resolves; the catch below rejects only if resolve itself throws.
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
