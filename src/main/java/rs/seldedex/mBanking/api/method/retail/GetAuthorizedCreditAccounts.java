/*
 * Asks the retail service for authorized accounts filtered by a product code and an account
 * number, and hands the parsed list to a listener. The constructor fills a Request. enqueue stores
 * the listener and sends the request's JSON on the AsyncTask thread pool. The promise callbacks
 * then send a reply to processResult, which deserializes it with Gson, or report a failure to the
 * listener.
 */
package rs.seldedex.mBanking.api.method.retail;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONObject;

import rs.seldedex.mBanking.api.domain.AuthorizedDebitAccount;
import rs.seldedex.mBanking.services.RetailService;
import rs.seldedex.mBanking.services.Service;

import StringLookup.StringLookup;

public class GetAuthorizedCreditAccounts {

    private Request mRequest;

    /**
     * Both values go straight into the request without checks; a null leaves its key out of the
     * body, since JSONObject.put removes a key when given null.
     */
    public GetAuthorizedCreditAccounts(String productCodeCore, String accountNumber) {
        mRequest = new Request();
        mRequest.setProductCodeCore(productCodeCore);
        mRequest.setAccountNumberFilter(accountNumber);
    }

    public void enqueue(final Listener listener) {
        // The callbacks and processResult read this field rather than the parameter, so it is set
        // before the task starts.
        mListener = listener;

        Service service = new RetailService();
        Promise promise = service.getPromise();
        // The looked-up string and the request JSON become the task's two arguments; with the
        // shared pool, several requests can be in flight at once.
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                StringLookup.get(40540),
                mRequest.toParams()
        );

        // Callbacks are attached after the task starts; a jdeferred promise that is already
        // resolved runs a newly attached callback at once, so a fast reply still arrives.
        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object o) {
                Log.d(
                        StringLookup.get(3386),
                        StringLookup.get(3387)
                );
                processResult(o.toString());
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object o) {
                Log.d(
                        StringLookup.get(3383),
                        StringLookup.get(3384)
                );

                // A null rejection value ends here without telling the listener.
                if (o == null)
                    return;

                // Any non-null failure gets the same fixed message; the rejection content is not
                // passed on.
                mListener.onFailure(StringLookup.get(3385));
            }
        });
    }

    /**
     * With no listener there is nobody to report to, so parsing is skipped; Gson returns null for
     * empty text, and the listener then receives null.
     */
    private void processResult(String result) {
        if (mListener == null)
            return;

        List<AuthorizedDebitAccount> resultList;

        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
        // AuthorizedDebitAccount objects instead of plain maps.
        Type type = new TypeToken<ArrayList<AuthorizedDebitAccount>>(){}.getType();
        resultList = gson.fromJson(result, type);

        mListener.onResponse(resultList);
    }

    public interface Listener {
        void onResponse(List<AuthorizedDebitAccount> result);
        void onFailure(String errorMsg);
    }

    /**
     * Set by enqueue; null until then, and replaced on each later enqueue call.
     */
    private Listener mListener;

    public static class Request {

        private String productCodeCore;
        private String accountNumberFilter;

        public String getProductCodeCore() {
            return productCodeCore;
        }

        public void setProductCodeCore(String productCodeCore) {
            this.productCodeCore = productCodeCore;
        }

        public String getAccountNumberFilter() {
            return accountNumberFilter;
        }

        public void setAccountNumberFilter(String accountNumberFilter) {
            this.accountNumberFilter = accountNumberFilter;
        }

        /**
         * The body has up to four keys: one fixed to JSON null, one set to a fixed looked-up
         * value, plus the product code and the account filter. A failing put is printed, and the
         * object built so far is still returned.
         */
        public String toParams() {

            JSONObject requestObject = new JSONObject();

            try {
                requestObject.put(StringLookup.get(22323), JSONObject.NULL);
                requestObject.put(StringLookup.get(22324), StringLookup.get(22325));
                requestObject.put(StringLookup.get(22326), getProductCodeCore());
                requestObject.put(StringLookup.get(22327), getAccountNumberFilter());
            } catch (Exception error) {
                error.printStackTrace();
            }

            return requestObject.toString();
        }
    }
}
