/*
 * Base for POST services whose URL prefix comes from the subclass's provideMethodPrefix. It runs
 * either as an AsyncTask that settles a jdeferred promise or as a blocking call through
 * executeSynchronously. Both paths share executeRequest, which appends params[0] to the prefix and
 * sends params[1] or a looked-up default body. On an exception it logs and returns a looked-up
 * fallback. After async execution a JSON array resolves as a JSONArray, and an object resolves or,
 * with a looked-up key, rejects. Other text rejects as a String.
 */
package rs.seldedex.mBanking.services;

import android.os.AsyncTask;

import org.jdeferred.Promise;
import org.jdeferred.impl.DeferredObject;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.MyHttpHelper;

import StringLookup.StringLookup;

public abstract class Service extends AsyncTask<String, Integer, String> {

    private DeferredObject deferredObject = new DeferredObject();
    private Promise promise = deferredObject.promise();

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected String doInBackground(String... params) {
        return executeRequest(params);
    }

    @Override
    protected void onPostExecute(String response) {
        try {
            JSONArray responseArray = new JSONArray(response);
            deferredObject.resolve(responseArray);
        } catch (Exception e) {

            try {
                JSONObject responseObject = new JSONObject(response);
                if (responseObject.has(StringLookup.lookup(69724))) deferredObject.reject(responseObject);
                else deferredObject.resolve(responseObject);
            }
            catch (JSONException je){
                deferredObject.reject(response);
            }

        }

        super.onPostExecute(response);

    }

    public Promise getPromise() {
        return promise;
    }

    /**
     * Blocks the calling thread for the whole request and never settles the promise; callers parse
     * the returned text themselves.
     */
    public String executeSynchronously(String urlSuffix, String postBody) {
        return executeRequest(urlSuffix, postBody);
    }

    private String executeRequest(String... params) {
        String postBody = StringLookup.lookup(69721);
        if (params.length > 1)
            postBody = params[1];

        try {
            return MyHttpHelper.post(provideMethodPrefix() + params[0], postBody);
        } catch (Exception e) {
            Helper.logError(StringLookup.lookup(69722), e);
            return StringLookup.lookup(69723);
        }
    }

    protected abstract String provideMethodPrefix();

}
