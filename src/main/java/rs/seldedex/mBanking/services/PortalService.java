/*
 * Posts a request to a portal endpoint under the protected API base in the background and settles
 * a jdeferred promise with the raw response text. doInBackground takes the endpoint suffix from
 * params[0] and an optional body from params[1], replacing a looked-up default. On an exception it
 * logs and returns a looked-up fallback. onPostExecute rejects when the text is not a JSON object
 * or the object has a looked-up key, and resolves otherwise.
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

public class PortalService extends AsyncTask<String, Integer, String> {

    /**
     * Settled once, in onPostExecute; callers read it through getPromise.
     */
    private DeferredObject deferredObject = new DeferredObject();
    private Promise promise = deferredObject.promise();

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        String postBody = StringLookup.lookup(90115);
        if (params.length > 1)
            postBody = params[1];


        try {
            return MyHttpHelper.post(Constants.API_URL_PROTECTED + StringLookup.lookup(90116) + params[0], postBody);
        } catch (Exception e) {
            Helper.logError(StringLookup.lookup(90117), e);
            return StringLookup.lookup(90118);
        }
    }

    @Override
    protected void onPostExecute(String response) {
        try {
            JSONObject responseObject = new JSONObject(response);
            if (responseObject.has(StringLookup.lookup(90119))) deferredObject.reject(response);
            else deferredObject.resolve(response);
        } catch (Exception e) {
            deferredObject.reject(response);
        }

        super.onPostExecute(response);

    }

    public Promise getPromise() {
        return promise;
    }

}
