/*
 * Posts a forms request to the protected API on a worker thread and settles a jdeferred Promise
 * with the reply. A reply whose trimmed text contains a looked-up marker resolves at once.
 * Otherwise, a JSON object with the looked-up key rejects, other JSON resolves, and unparsable
 * text rejects. The Deferred is also exposed, so callers can settle it themselves.
 */
package rs.seldedex.mBanking.services;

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
    private Promise promise;
    private DeferredObject deferredObject;


    public FormsService() {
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
        // The default body is used when only the method name is given. With no parameters,
        // parameters[0] throws inside the try and the fallback string is returned.
        String postBodyData = StringLookup.lookup( 5733);
        if (parameters.length > 1) {
            postBodyData = parameters[1];
        }
        try {

            restResult = MyHttpHelper.post(Constants.API_URL_PROTECTED + StringLookup.lookup( 5734) + parameters[0], postBodyData);

        } catch (Exception e) {
            Helper.logError( StringLookup.lookup( 5735), e);
            return StringLookup.lookup( 5736);

        }

        return restResult;
    }

    @Override
    protected void onPostExecute(String restResult) {

        // This marker check runs before any JSON parsing, so a reply containing the marker
        // resolves even if it is an object with the error key.
        if (restResult.trim().contains( StringLookup.lookup( 5737))) {
            deferredObject.resolve(restResult);
        } else {
            try {
                // Looks only at the first value. For example, a top-level array resolves, while an
                // object reaches the key check.
                Object result = new JSONTokener(restResult).nextValue();
                if (result instanceof JSONObject) {
                    JSONObject jsonResult = new JSONObject(restResult);
                    if (jsonResult.has( StringLookup.lookup( 5738))) {

                        deferredObject.reject(restResult);
                    } else {

                        deferredObject.resolve(restResult);
                    }
                } else {

                    deferredObject.resolve(restResult);
                }
            } catch (Exception ex) {

                deferredObject.reject(restResult);
            }
        }

        super.onPostExecute(restResult);
    }

    public Promise getPromise() {
        return promise;
    }

    /**
     * Gives callers the Deferred itself, not just the promise. Only the first resolve or reject
     * settles it, whether that comes from outside or from onPostExecute.
     */
    public DeferredObject getDeferredObject() {
        return deferredObject;
    }
}
