/*
 * Uploads the files in pathList with a body as a form POST to a retail endpoint in the background,
 * then resolves a jdeferred promise with the response text. params[0] is the endpoint suffix and
 * params[1] an optional body replacing a looked-up default. onPostExecute never rejects. Even the
 * looked-up fallback returned after a logged exception resolves, so handlers must inspect the text
 * themselves.
 */
package rs.seldedex.mBanking.services;

import android.os.AsyncTask;

import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;
import org.json.JSONArray;

import rs.seldedex.mBanking.util.Constants;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.MyHttpHelper;

import StringLookup.StringLookup;

public class UploadService extends AsyncTask<String, Integer, String> {

    /**
     * Empty by default, so the no-argument constructor passes formPost an empty list.
     */
    JSONArray pathList = new JSONArray();
    private DeferredObject deferredObject = new DeferredObject();
    private Promise promise = deferredObject.promise();

    public UploadService() {
    }

    public UploadService(JSONArray pathList) {
        this.pathList = pathList;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        String postBody = StringLookup.lookup(49607);
        if (params.length > 1)
            postBody = params[1];

        try {
            return MyHttpHelper.formPost(Constants.API_RETAIL_URL_PROTECTED + StringLookup.lookup(49608) + params[0], postBody, pathList);
        } catch (Exception e) {
            Helper.logError(StringLookup.lookup(49609), e);
            return StringLookup.lookup(49610);
        }
    }

    @Override
    protected void onPostExecute(String response) {
        deferredObject.resolve(response);
        super.onPostExecute(response);
    }

    public Promise getPromise() {
        return promise;
    }

}
