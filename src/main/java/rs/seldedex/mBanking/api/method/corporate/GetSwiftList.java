/*
 * Searches SWIFT records by date range, amount range and account through the corporate mobile
 * service. The constructor copies the five filter values into a Request. enqueue sends the
 * Request's nested JSON on the AsyncTask thread pool. On success, processResult deserializes the
 * body with Gson into a list of SwiftList objects for the listener. A service failure is reported
 * through onFailure with the server's message or a default one.
 */
package rs.seldedex.mBanking.api.method.corporate;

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
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.api.domain.SwiftList;
import rs.seldedex.mBanking.services.CorporateMobileService;
import rs.seldedex.mBanking.services.Service;

import StringLookup.StringLookup;

public class GetSwiftList {
    private Listener mListener;

    private Request mRequest;

    /**
     * Dates and amounts are kept as strings and sent as given. No parsing, formatting or range
     * check happens here.
     */
    public GetSwiftList(String dateFrom, String dateTo, String amountFrom, String amountTo, String accountNumber) {
        mRequest = new Request();
        mRequest.setDateFrom(dateFrom);
        mRequest.setDateTo(dateTo);
        mRequest.setAmountFrom(amountFrom);
        mRequest.setAmountTo(amountTo);
        mRequest.setAccountNumber(accountNumber);
    }

    public void enqueue(Listener listener) {
        mListener = listener;

        // 1. create service
        // 2. start it
        // 3. handle its result

        Service service = new CorporateMobileService();
        Promise promise = service.getPromise();

        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.get(61408), mRequest.toParams());

        promise
            .done(new DoneCallback() {
                @Override
                public void onDone(Object o) {
                    Log.d(StringLookup.get(8755), StringLookup.get(8756));
                    processResult(o.toString());
                }
            })
            .fail(new FailCallback() {
                @Override
                public void onFail(Object o) {
                    String defaultMessage = StringLookup.get(8916);
                    Log.d(StringLookup.get(8917), StringLookup.get(8918));

                    // A null failure value returns here, and the listener is not called.
                    if (o == null) return;

                    try {
                        // The failure value is read as a JSON object with a message field. If
                        // parsing or the field read throws, the catch falls back to the default
                        // message.
                        JSONObject obj = new JSONObject(o.toString());
                        String msg = obj.getString(StringLookup.get(8919));
                        mListener.onFailure(msg == null ? defaultMessage : msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        mListener.onFailure(defaultMessage);
                    }
                }
            });
    }

    private void processResult(String data) {
        // The listener stored by enqueue must be non-null, or the response is dropped unparsed.
        if (mListener != null) {
            try {
                Gson gson = new Gson();
                Type listType = new TypeToken<ArrayList<SwiftList>>() { }.getType();
                // The TypeToken makes Gson build SwiftList elements rather than maps. A null or
                // empty body makes fromJson return null, and that null is handed to onResponse.
                List<SwiftList> result = gson.fromJson(data, listType);

                mListener.onResponse(result);
            } catch (Exception e) {
                // Parse errors are logged and reported through onFailure with the default message.
                e.printStackTrace();
                mListener.onFailure(StringLookup.get(8916));
            }
        }
    }

    public interface Listener {
        void onResponse(List<SwiftList> data);

        void onFailure(String msg);
    }

    public static class Request {
        private String dateFrom;
        private String dateTo;
        private String amountFrom;
        private String amountTo;
        private String accountNumber;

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

        public String getAmountFrom() {
            return amountFrom;
        }

        public void setAmountFrom(String amountFrom) {
            this.amountFrom = amountFrom;
        }

        public String getAmountTo() {
            return amountTo;
        }

        public void setAmountTo(String amountTo) {
            this.amountTo = amountTo;
        }

        public String getAccountNumber() {
            return accountNumber;
        }

        public void setAccountNumber(String accountNumber) {
            this.accountNumber = accountNumber;
        }

        /**
         * Builds a root object with one key whose value is the filters object. JSONObject.put
         * removes the key when the value is null, so any filter left null is absent from the
         * request rather than sent as null.
         */
        public String toParams() {
            JSONObject root = new JSONObject();
            JSONObject filters = new JSONObject();
            // A single looked-up value used for two separate filter keys below.
            String sharedValue = StringLookup.get(54261);

            try {
                filters.put(StringLookup.get(54262), dateFrom);
                filters.put(StringLookup.get(54263), dateTo);
                filters.put(StringLookup.get(54264), amountFrom);
                filters.put(StringLookup.get(54265), amountTo);
                filters.put(StringLookup.get(54266), sharedValue);
                filters.put(StringLookup.get(54267), accountNumber);
                filters.put(StringLookup.get(54268), sharedValue);

                // The root is filled last. If any filter put throws, the catch leaves the root
                // empty and "{}" is sent.
                root.put(StringLookup.get(54269), filters);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return root.toString();
        }
    }
}
