/*
 * Asks the retail service about a claim for one transaction and reports either a claim number with
 * its currency code or an error message. enqueue sends the transaction id, and processResult reads
 * the reply object. A null or missing grid-view field marks an error; its text comes from the
 * first entry of an error list when one is present. Otherwise the first grid row supplies both
 * values.
 */
package rs.seldedex.mBanking.api.method.retail;

import android.os.AsyncTask;
import android.util.Log;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.services.RetailService;
import rs.seldedex.mBanking.services.Service;

import StringLookup.StringLookup;

public class GetClaimTransaction {

    private Request mRequest;

    public GetClaimTransaction(String transactionId) {
        mRequest = new Request();
        mRequest.setTransactionId(transactionId);

    }

    public void enqueue(final Listener listener) {

        // Stored before sending, because both callbacks and processResult read the field.
        mListener = listener;

        Service service = new RetailService();
        Promise promise = service.getPromise();
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                StringLookup.get(44897),
                mRequest.toParams()
        );

        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object o) {
                Log.d(StringLookup.get(95801), StringLookup.get(95802));
                processResult(o.toString());
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object o) {
                Log.d(StringLookup.get(95861), StringLookup.get(95862));

                // A null rejection returns without calling the listener.
                if (o == null)
                    return;

                // The rejection must be a JSON object with a message field; other text or a
                // missing field throws JSONException, and the fixed fallback message is sent
                // instead.
                try {
                    JSONObject jsonObject = new JSONObject(o.toString());
                    mListener.onFailure(jsonObject.getString(StringLookup.get(95863)));

                } catch (JSONException error) {
                    error.printStackTrace();
                    mListener.onFailure(StringLookup.get(95864));
                }
            }
        });

    }

    private void processResult(String resultString) {

        String keyError    = StringLookup.get(44889);
        String keyGridView = StringLookup.get(44890);

        String claimNumber;
        String claimCurrencyCode;

        // With no listener set, the reply is not parsed at all.
        if (mListener == null)
            return;

        try {

            JSONObject rootObject = new JSONObject(resultString);

            // isNull is true both when the key is missing and when it holds JSON null, so either
            // one takes the error path.
            if (rootObject.isNull(keyGridView)) { // error case

                String errorMsg;

                if (rootObject.has(keyError)) {
                    JSONObject errorObject = rootObject.getJSONObject(keyError);
                    // The message comes from the first object of an array inside the error object;
                    // an empty array or a missing key throws and ends in the catch below.
                    errorMsg = errorObject.getJSONArray(StringLookup.get(44894)).getJSONObject(0).getString(StringLookup.get(44895));
                } else {
                    errorMsg = StringLookup.get(44896);
                }

                mListener.onFailure(errorMsg);
                return;
            }

            JSONArray gridViewArray = rootObject.getJSONArray(keyGridView);

            // An empty grid array is not an error: both values are set to the same fixed looked-up
            // string.
            if (gridViewArray.length() == 0) {
                claimNumber       = StringLookup.get(44893);
                claimCurrencyCode = claimNumber;
            } else {
                // Only the first row is read; any further rows are ignored.
                claimNumber       = rootObject.getJSONArray(keyGridView).getJSONObject(0).getString(StringLookup.get(44891));
                claimCurrencyCode = rootObject.getJSONArray(keyGridView).getJSONObject(0).getString(StringLookup.get(44892));
            }

            mListener.onResponse(claimNumber, claimCurrencyCode);

        } catch (Exception ex) {

            ex.printStackTrace();
            // Any exception from the steps above is reported with its own message, which can be
            // null for exceptions created without one.
            String errorMsg = ex.getMessage();
            mListener.onFailure(errorMsg);
        }

    }

    public interface Listener {
        void onResponse(String claimNumber, String claimCurrencyCode);
        void onFailure(String errorMsg);
    }

    private Listener mListener;

    public static class Request {

        private String transactionId;

        public String getTransactionId() {
            return transactionId;
        }

        public void setTransactionId(String transactionId) {
            this.transactionId = transactionId;
        }

        /**
         * A null transaction id drops its key from the body, since JSONObject.put removes a key
         * given null.
         */
        public String toParams() {

            JSONObject requestJSONObject =new JSONObject();

            try {
                requestJSONObject.put(StringLookup.get(61621), getTransactionId());
            } catch (JSONException error) {
                error.printStackTrace();
            }

            return requestJSONObject.toString();
        }
    }
}
