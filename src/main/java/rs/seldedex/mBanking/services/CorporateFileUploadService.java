/*
 * Uploads through MyHttpHelper.formPost to the corporate server on a worker thread and always
 * resolves a jdeferred Promise with whatever string comes back. Callers must pass the method path
 * first and the body second.
 */
package rs.seldedex.mBanking.services;

import android.os.AsyncTask;

import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

import rs.seldedex.mBanking.util.Constants;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.MyHttpHelper;

import StringLookup.StringLookup;

public class CorporateFileUploadService extends AsyncTask<String, Integer, String> {
    private Promise promise;
    private DeferredObject deferredObject;

    public CorporateFileUploadService() {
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
        // Needs at least two parameters: with only one, reading parameters[1] below throws inside
        // the try, so the fallback string is returned and no request is sent.
        String postBodyData = StringLookup.lookup( 61060);
        if (parameters.length > 1) {
            postBodyData = parameters[1];
        }
        try {

            // parameters[1] is passed both as the body and as the third argument.
            restResult = MyHttpHelper.formPost(Constants.API_SERVER_CORPORATE + StringLookup.lookup( 61061) + parameters[0], postBodyData, parameters[1] );

        } catch (Exception e) {
            Helper.logError( StringLookup.lookup( 61062), e);
            return StringLookup.lookup( 61063);

        }

        return restResult;
    }

    @Override
    protected void onPostExecute(String restResult) {

        // Resolves even when the fallback string comes back, so callers must inspect the content
        // to detect a failure.
        deferredObject.resolve(restResult);

        super.onPostExecute(restResult);
    }

    public Promise getPromise() {
        return promise;
    }

}
