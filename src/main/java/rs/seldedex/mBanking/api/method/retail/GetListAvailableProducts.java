/*
 * Fetches the list of products available for a language code. enqueue sends the language code
 * through the retail service, but the product list is read in the fail callback. There, the
 * rejection text is cleaned by two string replacements, stripped of its first and last character,
 * and parsed as a JSON object. If that object has a certain looked-up key, the listener gets a
 * fixed message. Otherwise the array under another key is mapped by Gson to KYCProduct items.
 */
package rs.seldedex.mBanking.api.method.retail;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.api.domain.KYCProduct;
import rs.seldedex.mBanking.services.RetailService;
import rs.seldedex.mBanking.services.Service;

import StringLookup.StringLookup;

/**
 * This class gets the list of available products.
 * <pre>
 * <code>
 * GetListAvailableProducts request = new GetListAvailableProducts(String languageCode);
 * request.enqueue(new GetListAvailableProducts.Listener() {
 *         public void onResponse(List<KYCProduct> products) {
 *          // The response will contain list of available products.
 *         }
 * <p/>
 *         public void onFailure(String error) {
 *          // The request failed
 *         }
 * });
 * </code>
 * </pre>
 */


public class GetListAvailableProducts {

    private Request mRequest;
    private Listener mListener;

    public GetListAvailableProducts(String languageCode) {
        mRequest = new Request();
        mRequest.setLanguageCode(languageCode);
    }

    public void enqueue(final Listener listener) {
        mListener = listener;
        Service service = new RetailService();
        // The done callback still routes to processResult, so a resolved reply produces no
        // listener call; data arrives only through the rejection.
        Promise promise = service.getPromise();
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.get(100129), mRequest.toParams());

        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                Log.d(StringLookup.get(1952), StringLookup.get(1953));
                processResult(result.toString());
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {
                String resultString = result.toString();
                // Each replacement runs over the whole text, changing every occurrence of its
                // looked-up substring before the outer characters are cut.
                resultString = resultString.replace(StringLookup.get(1970), StringLookup.get(1971));
                resultString = resultString.replace(StringLookup.get(1972), StringLookup.get(1973));
                // Drops exactly one character from each end; for example, a 12-character text
                // keeps characters 1 through 10.
                String fResult = resultString.substring(1, resultString.length() - 1);
                try {
                    JSONObject j = new JSONObject(fResult);
                    // The presence of this key alone decides failure; its value is not read or
                    // passed on.
                    if (j.has(StringLookup.get(1974))) {
                        Log.d(StringLookup.get(1975), StringLookup.get(1976));
                        if (result != null) {
                            mListener.onFailure(StringLookup.get(1977));
                        }
                    }
                    else {
                        List<KYCProduct> products;
                        // TypeToken carries the generic ArrayList<KYCProduct> type to Gson, which
                        // a plain class literal cannot express.
                        products = new Gson().fromJson(j.getJSONArray(StringLookup.get(1978)).toString(),
                                new TypeToken<ArrayList<KYCProduct>>(){}.getType());
                        mListener.onResponse(products);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // A parse error's own message is passed to the listener, unlike the fixed text
                    // used when the failure key is present.
                    mListener.onFailure(e.getMessage());
                }
            }
        });
    }

    private void processResult(String result) {
        // The product list is delivered through the fail callback; nothing is done here.
    }

    // ----------------------------------------------
    // -------------- Request/Response --------------
    // ----------------------------------------------

    public static class Request {

        private String languageCode;

        public String getLanguageCode() {
            return languageCode;
        }

        public void setLanguageCode(String languageCode) {
            this.languageCode = languageCode;
        }

        public Request() {
        }

        public String toParams() {
            JSONObject j = new JSONObject();
            try {
                // A null language code is dropped from the body, since org.json removes a key put
                // with a null value.
                j.put(StringLookup.get(55997), this.getLanguageCode());
            } catch (Exception e) {
                e.printStackTrace();
            }
            return j.toString();
        }
    }

    public interface Listener {
        void onResponse(List<KYCProduct> products);
        void onFailure(String errorMsg);
    }
}
