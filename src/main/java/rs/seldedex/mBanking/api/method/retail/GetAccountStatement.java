/*
 * Requests one account statement by account number and statement id through a RetailService and
 * reports the outcome to a listener. Request.toParams nests the statement id inside a data object
 * next to the account number. The listener is reached only from the failure callback: a JSON
 * payload with a message key goes to onFailure, and any other payload is passed to onResponse as
 * text.
 */
package rs.seldedex.mBanking.api.method.retail;

import android.os.AsyncTask;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.services.RetailService;
import rs.seldedex.mBanking.services.Service;

import StringLookup.StringLookup;

public class GetAccountStatement {
    private Request mRequest;
    private Listener mListener;

    public GetAccountStatement(String accountNumber, String statementID) {
        mRequest = new Request();
        mRequest.setAccountNumber(accountNumber);
        mRequest.setStatementID(statementID);
    }


    public void enqueue(Listener l) {
        mListener = l;

        Service service = new RetailService();
        Promise promise = service.getPromise();

        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.get(97377), mRequest.toParams());

        promise
                .done(new DoneCallback() {
                    @Override
                    public void onDone(Object result) {
                    }
                })
                .fail(new FailCallback() {
                    @Override
                    public void onFail(Object result) {
                        // Default message, used when the payload's message field cannot be read
                        // and as the replacement text in the catch below.
                        String err = StringLookup.get(4230);

                        try {
                            JSONObject jo = new JSONObject(result.toString());
                            String msg = jo.getString(StringLookup.get(4231));
                            mListener.onFailure(msg == null ? err : msg);
                        } catch (Exception e) {
                            // Reached when the payload is not a JSON object with the message key.
                            // Every match of the looked-up regular expression in the raw text is
                            // replaced by the default message, and the result is delivered as a
                            // response, not as a failure.
                            result = result.toString().replaceAll(StringLookup.get(4232), err);
                            mListener.onResponse(result.toString());
                           }
                    }
                });
    }


    public interface Listener {
        void onResponse(String res);
        void onFailure(String err);
    }


    public static class Request {
        private String accountNumber;
        private String statementID;


        public String getAccountNumber() {
            return accountNumber;
        }

        public void setAccountNumber(String accountNumber) {
            this.accountNumber = accountNumber;
        }

        public String getStatementID() {
            return statementID;
        }

        public void setStatementID(String statementID) {
            this.statementID = statementID;
        }


        /**
         * The account number sits at top level and the statement id inside a nested object; a null
         * value drops its key, because org.json removes keys put with null.
         */
        public String toParams() {
            JSONObject r = new JSONObject();
            JSONObject data = new JSONObject();

            try {
                r.put(StringLookup.get(31793), getAccountNumber());
                data.put(StringLookup.get(31794), getStatementID());
                r.put(StringLookup.get(31795), data);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return r.toString();
        }
    }
}
