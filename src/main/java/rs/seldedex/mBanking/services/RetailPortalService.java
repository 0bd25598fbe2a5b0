/*
 * Posts a request to a retail portal endpoint under the retail protected API base in the
 * background and settles a jdeferred promise with the raw response text. params[0] is the endpoint
 * suffix and params[1] an optional body replacing a looked-up default. An exception is logged and
 * turned into a looked-up fallback. onPostExecute resolves only a JSON object without a looked-up
 * key. Anything else rejects.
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

public class RetailPortalService extends AsyncTask<String, Integer, String> {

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
        String postBody = StringLookup.lookup(24436);
        if (params.length > 1)
            postBody = params[1];

        try {
            return MyHttpHelper.post(Constants.API_RETAIL_URL_PROTECTED + StringLookup.lookup(24437) + params[0], postBody);
        } catch (Exception e) {
            Helper.logError(StringLookup.lookup(24438), e);
            return StringLookup.lookup(24439);
        }
    }

    @Override
    protected void onPostExecute(String response) {
        try {
            JSONObject responseObject = new JSONObject(response);

            if (responseObject.has(StringLookup.lookup(24440))) deferredObject.reject(response);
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
