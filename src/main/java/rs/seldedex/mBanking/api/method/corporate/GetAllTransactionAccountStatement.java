/*
 * Fetches a corporate account's transaction statements for a date range and returns them as
 * AccountStatement objects. The constructor fills a Request. enqueue serializes it with toParams
 * and runs a CorporateMobileService task on the shared thread pool. The promise's done path hands
 * the reply to processResult, which parses a JSON array with Gson, and the fail path pulls a
 * message out of the error text. Both callbacks read the listener that enqueue stored in
 * mListener.
 */
package rs.seldedex.mBanking.api.method.corporate;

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

import rs.seldedex.mBanking.api.domain.AccountStatement;
import rs.seldedex.mBanking.services.CorporateMobileService;
import rs.seldedex.mBanking.services.Service;

import StringLookup.StringLookup;

public class GetAllTransactionAccountStatement {

    /**
     * Built once in the constructor, so every enqueue call on this object sends the same request
     * body.
     */
    private Request mRequest;
    private Listener mListener;

    /**
     * Only the account number, product id and both dates are set here. The dates are passed
     * through as given, with no parsing or format check.
     */
    public GetAllTransactionAccountStatement(String accountNum, String productCoreId, String dateFrom, String dateTo) {
        mRequest = new Request();
        mRequest.setAccountNumber(accountNum);
        mRequest.setProductCoreID(productCoreId);
        mRequest.setDateFrom(dateFrom);
        mRequest.setDateTo(dateTo);
    }

    /**
     * Each call starts a new service task. Both callbacks read mListener at reply time, so a
     * second call on the same object sends another request and routes both replies to the newer
     * listener.
     */
    public void enqueue(Listener listener) {
        mListener = listener;

        Service service = new CorporateMobileService();
        // The promise is taken from this service instance, so the done and fail callbacks attached
        // below follow this task's outcome.
        Promise promise = service.getPromise();
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.lookup(18030), mRequest.toParams());
        promise.done(new DoneCallback() {
                            @Override
                            public void onDone(Object result) {
                                Log.d(StringLookup.lookup(8561), StringLookup.lookup(8562));
                                processResult(result.toString());
                            }
                        })
                .fail(new FailCallback() {
                    @Override
                    public void onFail(Object error) {
                        String message = StringLookup.lookup(8551);

                        Log.d(StringLookup.lookup(8552), StringLookup.lookup(8553));

                        // A null error ends the callback without calling the listener, so the
                        // caller hears nothing in that case.
                        if (error == null)
                            return;
                        try {
                            // The error text must parse as a JSON object holding the message
                            // field. Text that is not JSON, or an object without that field,
                            // throws and falls to the default message in the catch.
                            message = new JSONObject(error.toString()).getString(StringLookup.lookup(8554));
                            mListener.onFailure(message == null ? StringLookup.lookup(8551) : message);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mListener.onFailure(StringLookup.lookup(8551));
                        }
                    }
                });
    }

    private void processResult(String data) {
        // Without a listener the body is not parsed; a parse error is printed and the listener
        // receives the default failure message.
        if (mListener != null)
            try {
                // The anonymous TypeToken subclass keeps the generic type
                // ArrayList<AccountStatement>, so Gson builds each array element as an
                // AccountStatement. A body that is the JSON literal null yields a null list passed
                // to onResponse.
                List<AccountStatement> statements = new Gson().fromJson(data, new TypeToken<ArrayList<AccountStatement>>() {
                }.getType());
                mListener.onResponse(statements);
            } catch (Exception e) {
                e.printStackTrace();
                mListener.onFailure(StringLookup.lookup(8551));
            }
    }

    public static class Request {

        private String accountNumber;
        private String productCoreID;
        private String gridName;
        private String statementNumber;
        private String dateFrom;
        private String dateTo;

        public String getAccountNumber() {
            return accountNumber;
        }

        public void setAccountNumber(String accountNumber) {
            this.accountNumber = accountNumber;
        }

        public String getProductCoreID() {
            return productCoreID;
        }

        public void setProductCoreID(String productCoreID) {
            this.productCoreID = productCoreID;
        }

        public String getGridName() {
            return gridName;
        }

        public void setGridName(String gridName) {
            this.gridName = gridName;
        }

        public String getStatementNumber() {
            return statementNumber;
        }

        public void setStatementNumber(String statementNumber) {
            this.statementNumber = statementNumber;
        }

        public String getDateFrom() {
            return dateFrom;
        }

        public void setDateFrom(String dateFrom) {
            this.dateFrom = dateFrom;
        }

        public String getDateTo() {
            return dateTo;
        }

        public void setDateTo(String dateTo) {
            this.dateTo = dateTo;
        }

        /**
         * Builds a top-level object with the product id, a fixed true flag, the account number and
         * an explicit JSON null. It also holds a nested filter object with another explicit null,
         * two fields set to the same looked-up value, and the two dates. JSONObject.NULL keeps a
         * key present with a null value. A plain Java null passed to put removes the key, so a
         * null product id, account number or date is left out of the body entirely.
         */
        public String toParams() {
            String empty = StringLookup.lookup(25398);

            JSONObject request = new JSONObject();
            JSONObject filter = new JSONObject();

            try {
                request.put(StringLookup.lookup(25399), this.getProductCoreID());
                request.put(StringLookup.lookup(25400), true);
                request.put(StringLookup.lookup(25401), this.getAccountNumber());
                request.put(StringLookup.lookup(25402), JSONObject.NULL);

                filter.put(StringLookup.lookup(25403), JSONObject.NULL);
                filter.put(StringLookup.lookup(25404), empty);
                filter.put(StringLookup.lookup(25405), empty);
                filter.put(StringLookup.lookup(25406), this.getDateFrom());
                filter.put(StringLookup.lookup(25407), this.getDateTo());
                request.put(StringLookup.lookup(25408), filter);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return request.toString();
        }
    }

    /**
     * onResponse gets the parsed list and onFailure gets either the server's message or the
     * default text. If onResponse itself throws, the catch in processResult also calls onFailure
     * for the same reply.
     */
    public interface Listener {
        void onResponse(List<AccountStatement> accountStatements);

        void onFailure(String error);
    }
}
