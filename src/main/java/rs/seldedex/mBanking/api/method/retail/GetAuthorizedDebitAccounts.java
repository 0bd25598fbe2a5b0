/*
 * Fetches the list of authorized accounts from the retail service with a request that carries no
 * caller input, and passes the Gson-parsed list to a listener. enqueue stores the listener and
 * starts the service task on the thread pool with the fixed request body. It then attaches
 * callbacks that either parse the reply in processResult or report one fixed failure message.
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

public class GetAuthorizedDebitAccounts {

    private Request mRequest;

    public GetAuthorizedDebitAccounts() {
        // The request holds no state, so every instance sends the same body.
        mRequest = new Request();
    }

    /**
     * Each call starts a new task and replaces the stored listener; callbacks from earlier calls
     * still pending read the field, so they report to the newest listener.
     */
    public void enqueue(final Listener listener) {
        mListener = listener;

        Service service = new RetailService();
        Promise promise = service.getPromise();
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                StringLookup.get(31372),
                mRequest.toParams()
        );

        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object o) {
                Log.d(
                        StringLookup.get(30769),
                        StringLookup.get(30770)
                );
                processResult(o.toString());
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object o) {
                Log.d(
                        StringLookup.get(30764),
                        StringLookup.get(30765)
                );

                // A null rejection is dropped without notice; any other one gets the fixed
                // message.
                if (o == null)
                    return;

                mListener.onFailure(StringLookup.get(30766));
            }
        });
    }

    /**
     * Returns without parsing when no listener was set; otherwise the reply must be a JSON array
     * of account objects, and empty text reaches the listener as null from Gson.
     */
    private void processResult(String result) {
        if (mListener == null)
            return;

        List<AuthorizedDebitAccount> resultList;

        Gson gson = new Gson();
        // The TypeToken keeps the element type, so the list holds AuthorizedDebitAccount objects.
        Type type = new TypeToken<ArrayList<AuthorizedDebitAccount>>(){}.getType();
        resultList = gson.fromJson(result, type);

        mListener.onResponse(resultList);
    }

    public interface Listener {
        void onResponse(List<AuthorizedDebitAccount> result);
        void onFailure(String errorMsg);
    }

    private Listener mListener;

    public static class Request {

        public Request() {}

        /**
         * The body is identical on every call: one key set to JSON null and one set to a fixed
         * looked-up value; a failing put is printed and the partial object returned.
         */
        public String toParams() {

            JSONObject requestObject = new JSONObject();

            try {
                requestObject.put(StringLookup.get(80457), JSONObject.NULL);
                requestObject.put(StringLookup.get(80458), StringLookup.get(80459));
            } catch (Exception error) {
                error.printStackTrace();
            }

            return requestObject.toString();
        }
    }
}
