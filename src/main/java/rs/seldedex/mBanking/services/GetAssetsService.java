/*
 * Runs one of two asset jobs on a worker thread and reports the outcome through a jdeferred
 * Promise. When the second parameter equals a looked-up value, it returns ResourceManager's assets
 * version for the first parameter. Otherwise it fetches the assets file, unpacks it with the
 * stored Context and returns the unpack result as the text "true" or "false".
 */
package rs.seldedex.mBanking.services;

import android.content.Context;
import android.os.AsyncTask;

import java.io.IOException;

import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;

import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class GetAssetsService extends AsyncTask<String, Integer, String> {
    private Promise promise;
    private DeferredObject deferredObject;
    /**
     * Kept for the task's lifetime because Helper.unpackZip needs it in doInBackground.
     */
    private Context ctx;

    public GetAssetsService(Context ctx) {
        this.ctx = ctx;
        deferredObject = new DeferredObject();
        promise = deferredObject.promise();
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();

    }

    @Override
    protected String doInBackground(String... parameters) {
        String result = null;
        try {

            // Both parameters are required: parameters[1] is read without a length check, and only
            // IOException is caught below.
            String dummy = parameters[1];
            if (dummy != null && dummy.equals(StringLookup.lookup( 22878))) {
                return ResourceManager.getAssetsVersion(parameters[0]);
            }
            // On an unpack failure the assets file path is returned
            result = ResourceManager.getAssetsFile(parameters[0]);
            Helper.logInfo( StringLookup.lookup( 22879), result.toString());
            Boolean ok = Helper.unpackZip(this.ctx, result.toString());
            Helper.logInfo( StringLookup.lookup( 22880), ok.toString());
            return ok.toString();
        } catch (IOException e) {
            // After an IOException, result holds whatever was assigned before the throw: null if
            // getAssetsFile threw, or the file path if a later step threw.
            Helper.logError( StringLookup.lookup( 22881), e);
        }


        return result;
    }

    @Override
    protected void onPostExecute(String result) {

        // Rejects on null or on either of two looked-up values. Anything else resolves, including
        // a version string or a file path left by an IOException.
        if(result == null || result.equals( StringLookup.lookup( 22882)) || result.equals( StringLookup.lookup( 22883))) {
            deferredObject.reject(result);
        } else {
            deferredObject.resolve(result);
        }

        super.onPostExecute(result);
    }

    public Promise getPromise() {
        return promise;
    }



}
