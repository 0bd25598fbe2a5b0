/*
 * Uploads through MyHttpHelper.formPost to the retail server on a worker thread and resolves a
 * jdeferred Promise with the returned string. The method path comes first and the body second, and
 * the body is also passed as formPost's third argument.
 */
package rs.seldedex.mBanking.services;

import android.os.AsyncTask;

import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

import rs.seldedex.mBanking.util.Constants;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.MyHttpHelper;

import StringLookup.StringLookup;

public class FileUploadService extends AsyncTask<String, Integer, String> {
    private Promise promise;
    private DeferredObject deferredObject;


    public FileUploadService() {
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
        // Needs two parameters: with one, parameters[1] below throws inside the try, and the
        // fallback string is returned instead of sending a request.
        String postBodyData = StringLookup.lookup( 56564);
        if (parameters.length > 1) {
            postBodyData = parameters[1];
        }
        try {

            restResult = MyHttpHelper.formPost(Constants.API_SERVER_RETAIL + StringLookup.lookup( 56565) + parameters[0], postBodyData, parameters[1] );

        } catch (Exception e) {
            Helper.logError( StringLookup.lookup( 56566), e);
            // Comes back as the task result and is resolved, not rejected, by onPostExecute.
            return StringLookup.lookup( 56567);

        }

        return restResult;
    }

    @Override
    protected void onPostExecute(String restResult) {

        // Always resolves, so success or failure must be told apart from the string's content.
        deferredObject.resolve(restResult);

        super.onPostExecute(restResult);
    }

    public Promise getPromise() {
        return promise;
    }

}
