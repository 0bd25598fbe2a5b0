/*
 * Downloads the statements of one account between two dates and hands them to a listener as a list
 * of AccountStatement objects. The constructor copies the account number, product id and both
 * dates into a Request, whose toParams builds the body that enqueue sends through a RetailService.
 * Gson deserializes a successful reply straight into the list. Failure payloads and parse errors
 * reach onFailure with a message.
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

import rs.seldedex.mBanking.api.domain.AccountStatement;
import rs.seldedex.mBanking.services.RetailService;
import rs.seldedex.mBanking.services.Service;

import StringLookup.StringLookup;

public class GetAllTransactionAccountStatement {
    private Request mRequest;
    private Listener mListener;


    public GetAllTransactionAccountStatement(String accountNumber, String productCodeCore, String dateFrom, String dateTo) {
        this.mRequest = new Request();
        mRequest.setAccountNumber(accountNumber);
        mRequest.setProductCoreID(productCodeCore);
        mRequest.setDateFrom(dateFrom);
        mRequest.setDateTo(dateTo);
    }


    public void enqueue(Listener l) {
        mListener = l;

        Service service = new RetailService();
        Promise promise = service.getPromise();

        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.get(49350), mRequest.toParams());

        promise
                .done(new DoneCallback() {
                    @Override
                    public void onDone(Object result) {
                        Log.d(StringLookup.get(84508), StringLookup.get(84509));
                        processResult(result.toString());
                    }
                })
                .fail(new FailCallback() {
                    @Override
                    public void onFail(Object result) {
                         // Default message, shared with the parse-error path in processResult.
                         String err = StringLookup.get(84448);
                        Log.d(StringLookup.get(84449), StringLookup.get(84450));
                        // A null failure payload returns without notifying the listener.
                        if (result == null) {
                            return;
                        }

                        try {
                            JSONObject jo = new JSONObject(result.toString());
                            // getString throws for a missing key, so a payload that is not JSON,
                            // or one without the message key, falls to the catch and reports the
                            // default message.
                            String msg = jo.getString(StringLookup.get(84451));
                            mListener.onFailure(msg == null ? err : msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mListener.onFailure(err);
                        }
                    }
                });
    }

    private void processResult(String v) {
        // With no listener, the reply is not parsed at all.
        if (mListener != null) {
            try {
                Gson gson = new Gson();
                // The TypeToken keeps the list's element type for Gson, and the body must be a
                // JSON array of objects, each bound to an AccountStatement. A reply of JSON null
                // gives a null list, which is passed on unchanged.
                List<AccountStatement> list = gson.fromJson(v, new TypeToken<ArrayList<AccountStatement>>() {
                }.getType());
                mListener.onResponse(list);
            } catch (Exception e) {
                e.printStackTrace();
                // Malformed JSON or a type mismatch reports the same default message as the
                // failure callback.
                mListener.onFailure(StringLookup.get(84448));
            }
        }
    }

    public static class Request {
        private String gridName;
        private String accountNumber;
        private String productCoreID;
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


        public String toParams() {
            JSONObject request = new JSONObject();
            JSONObject data = new JSONObject();
            try {
                request.put(StringLookup.get(48211), getProductCoreID());
                request.put(StringLookup.get(48212), getAccountNumber());
                // JSONObject.NULL keeps this key in the body with a JSON null value; a plain null
                // would make org.json drop the key.
                request.put(StringLookup.get(48213), JSONObject.NULL);
                // The nested data object holds a fixed looked-up value plus the from and to dates,
                // sent exactly as the caller passed them, with no formatting here.
                data.put(StringLookup.get(48214), StringLookup.get(48215));
                data.put(StringLookup.get(48216), getDateFrom());
                data.put(StringLookup.get(48217), getDateTo());
                request.put(StringLookup.get(48218), data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return request.toString();
        }
    }


    public interface Listener {
        void onResponse(List<AccountStatement> as);

        void onFailure(String err);
    }
}
