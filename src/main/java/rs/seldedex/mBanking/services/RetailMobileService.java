/*
 * Posts to a retail endpoint in the background and settles a jdeferred promise with a parsed
 * result. It keeps the whole ServiceResponse so that the HTTP status can decide replies that are
 * not JSON. doInBackground returns null when the request throws. onPostExecute first tries the
 * body as a JSON array and resolves with the JSONArray. Otherwise it parses a JSONObject and
 * rejects when a looked-up key is present. Text that is neither resolves or rejects as a raw
 * string, following the response's success flag.
 */
package rs.seldedex.mBanking.services;

import android.os.AsyncTask;

import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.util.Constants;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.MyHttpHelper;
import rs.seldedex.mBanking.util.ServiceResponse;

import StringLookup.StringLookup;

public class RetailMobileService extends AsyncTask<String, Integer, ServiceResponse> {

    private DeferredObject deferredObject = new DeferredObject();
    private Promise promise = deferredObject.promise();

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected ServiceResponse doInBackground(String... params) {
        String postBody = StringLookup.lookup(97071);
        if (params.length > 1)
            postBody = params[1];

        try {
            // postWithResponse keeps the response object as well as its text, which the
            // isSuccessful fallback in onPostExecute needs.
            return MyHttpHelper.postWithResponse(Constants.API_RETAIL_URL_PROTECTED + StringLookup.lookup(97072) + params[0], postBody);
        } catch (Exception e) {
            Helper.logError(StringLookup.lookup(97073), e);
            // The null makes the body read in onPostExecute throw, which switches to the looked-up
            // fallback string.
            return null;
        }
    }

    @Override
    protected void onPostExecute(ServiceResponse serviceResponse) {
        String responseString = "";
        // False when no body could be read, so the array attempt is skipped.
        boolean responseRead = true;
        try {
            responseString = serviceResponse.getResponseString();
        } catch (Exception e) {
            responseString = StringLookup.lookup(97074);
            responseRead = false;
        }

        // The fallback string is only ever parsed as an object
        boolean resolvedAsArray = false;
        if (responseRead) {
            try {
                JSONArray responseArray = new JSONArray(responseString);
                deferredObject.resolve(responseArray);
                resolvedAsArray = true;
            } catch (Exception e) {
                // not an array, parsed as an object below
            }
        }

        if (!resolvedAsArray) {
            try {
                JSONObject responseObject = new JSONObject(responseString);
                // Handlers may get a JSONArray, a JSONObject or a String, depending on the branch
                // taken.
                if (responseObject.has(StringLookup.lookup(97075)))
                    deferredObject.reject(responseObject);
                else deferredObject.resolve(responseObject);
            } catch (JSONException je) {
                if (serviceResponse.getResponse().isSuccessful())
                    deferredObject.resolve(serviceResponse.getResponseString());
                else deferredObject.reject(serviceResponse.getResponseString());
            }
        }

        super.onPostExecute(serviceResponse);

    }

    public Promise getPromise() {
        return promise;
    }

}
