/*
 * Sends a form request as a background POST and reports the outcome through a jdeferred promise
 * instead of a return value. doInBackground builds the URL from the protected API base, one of two
 * looked-up path segments chosen by isNewService, and params[0]. onPostExecute then sorts the
 * reply on the UI thread: a JSON object holding a looked-up key rejects, other JSON resolves, and
 * text that fails to parse rejects.
 */
package rs.seldedex.mBanking.services.FormsEngine;

import android.os.AsyncTask;

import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;
import org.json.JSONObject;
import org.json.JSONTokener;

import rs.seldedex.mBanking.util.Constants;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.MyHttpHelper;

import StringLookup.StringLookup;

public class FormsService extends AsyncTask<String, Integer, String> {

    /**
     * Settled only in onPostExecute; promise is its read-only view handed to callers, so the two
     * fields stay paired.
     */
    private DeferredObject deferredObject = new DeferredObject();
    private Promise promise = deferredObject.promise();

    /**
     * Picks which path segment doInBackground appends; the no-argument constructor leaves it
     * false.
     */
    Boolean isNewService = false;

    public FormsService() {
    }

    public FormsService(Boolean isNewService) {

        this.isNewService = isNewService;
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        // params[0] is the endpoint suffix, params[1] the request type, params[2] an optional
        // body; with two params the looked-up default body is sent.
        String postBody = StringLookup.lookup(25615);
        if (params.length > 2)
            postBody = params[2];
        // Returned unchanged when the type is unrecognised or the POST throws.
        String defaultResponse = StringLookup.lookup(25616);
        try {
            // A missing second parameter throws here and is caught below, also yielding the
            // default response.
            String requestType = params[1];

            // only the two known request types are sent; anything else returns the default response
            if (requestType.equals(StringLookup.lookup(25619)) || requestType.equals(StringLookup.lookup(25620))) {
                if (isNewService) {
                    defaultResponse = MyHttpHelper.post(Constants.API_URL_PROTECTED + StringLookup.lookup(25617) + params[0], postBody);
                } else {
                    defaultResponse = MyHttpHelper.post(Constants.API_URL_PROTECTED + StringLookup.lookup(25618) + params[0], postBody);
                }
            }

        } catch (Exception e) {
            Helper.logError(StringLookup.lookup(25621), e);
        }
        return defaultResponse;
    }

    @Override
    protected void onPostExecute(String response) {
        response.trim();
        try {


            // nextValue exposes the top-level JSON type, so arrays and plain values resolve
            // without the key check.
            Object json = new JSONTokener(response).nextValue();
            if (json instanceof JSONObject) {

                JSONObject responseObject = new JSONObject(response);

                // Both outcomes pass the raw text, not the parsed object.
                if (responseObject.has(StringLookup.lookup(25622)))
                    deferredObject.reject(response);
                else deferredObject.resolve(response);

            } else {
                deferredObject.resolve(response);
            }
        } catch (Exception e) {
            deferredObject.reject(response);
        }

        super.onPostExecute(response);

    }

    public Promise getPromise() {
        return promise;
    }

    public DeferredObject getDeferredObject() {
        return deferredObject;
    }


}
