/*
 * Uploads the files in pathList with a body as a form POST to an endpoint under the protected
 * (non-retail) API base in the background, and resolves a jdeferred promise with the response
 * text. params[0] gives the endpoint suffix and params[1] an optional body replacing a looked-up
 * default. The promise is never rejected. A logged exception yields a looked-up fallback that also
 * resolves, so handlers must tell success from failure by the text.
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

public class UploadServiceCorporate extends AsyncTask<String, Integer, String> {

    /**
     * Empty by default, so the no-argument constructor passes formPost an empty list.
     */
    JSONArray pathList = new JSONArray();
    private DeferredObject deferredObject = new DeferredObject();
    private Promise promise = deferredObject.promise();

    public UploadServiceCorporate() {
    }

    public UploadServiceCorporate(JSONArray pathList) {
        this.pathList = pathList;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        String postBody = StringLookup.lookup(85516);
        if (params.length > 1)
            postBody = params[1];

        try {
            return MyHttpHelper.formPost(Constants.API_URL_PROTECTED + StringLookup.lookup(85517) + params[0], postBody, pathList);
        } catch (Exception e) {
            Helper.logError(StringLookup.lookup(85518), e);
            return StringLookup.lookup(85519);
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
