/*
 * Looks up intermediary bank data for a BIC and returns it as one IntermediaryBankCode. The
 * constructor stores the BIC in a Request, and enqueue sends its JSON through a
 * CorporateMobileService task on the shared thread pool. The done callback maps the first element
 * of the returned array with Gson. The fail callback turns the error text into a message for the
 * listener.
 */
package rs.seldedex.mBanking.api.method.corporate;

import android.os.AsyncTask;

import com.google.gson.Gson;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.api.domain.IntermediaryBankCode;
import rs.seldedex.mBanking.services.CorporateMobileService;
import rs.seldedex.mBanking.services.Service;

import StringLookup.StringLookup;

public class GetIntermediaryBankCodes {

    private Request mRequest;
    private Listener mListener;

    /**
     * The BIC is stored as given, with no format check.
     */
    public GetIntermediaryBankCodes(String bic) {
        mRequest = new Request();
        mRequest.setBic(bic);
    }

    /**
     * mListener is set before the task starts, so the callbacks always find it. A second call on
     * the same object sends another request and routes both replies to the newer listener.
     */
    public void enqueue(Listener listener) {
        mListener = listener;

        Service service = new CorporateMobileService();
        Promise promise = service.getPromise();
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.lookup(11637), mRequest.toParams());
        promise.done(new DoneCallback() {
                            @Override
                            public void onDone(Object result) {
                                try {
                                    // The reply must be a JSON array and only its first element is
                                    // mapped; an empty array throws JSONException from get(0),
                                    // which is reported to the listener as a failure.
                                    JSONArray array = new JSONArray(result.toString());
                                    IntermediaryBankCode code = new Gson().fromJson(array.get(0).toString(), IntermediaryBankCode.class);
                                    mListener.onResponse(code);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    mListener.onFailure(StringLookup.lookup(63417));
                                }
                            }
                        })
                .fail(new FailCallback() {
                    @Override
                    public void onFail(Object error) {
                        String message;
                        // A null error or a non-JSON error text both land in the catch, and the
                        // listener gets the default failure message.
                        try {
                            message = new JSONObject(error.toString()).getString(StringLookup.lookup(63416));
                            // A JSON error object that lacks the message field also throws from
                            // getString and takes the default path.
                            mListener.onFailure(message == null ? StringLookup.lookup(63417) : message);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mListener.onFailure(StringLookup.lookup(63417));
                        }
                    }
                });
    }

    public static class Request {

        private String bic;

        public String getBic() {
            return bic;
        }

        public void setBic(String bic) {
            this.bic = bic;
        }

        /**
         * Produces a one-key object; a null BIC leaves the object empty, since put with a Java
         * null removes the key.
         */
        public String toParams() {
            JSONObject request = new JSONObject();

            try {
                request.put(StringLookup.lookup(59837), getBic());
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return request.toString();
        }
    }

    /**
     * onResponse receives one mapped code. onFailure receives either the server's message or the
     * default text, and the default text also covers a reply that is not a JSON array or is an
     * empty array.
     */
    public interface Listener {
        void onResponse(IntermediaryBankCode code);

        void onFailure(String error);
    }
}
