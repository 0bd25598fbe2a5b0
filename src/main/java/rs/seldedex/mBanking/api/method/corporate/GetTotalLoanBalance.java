/*
 * Requests total loan balances for one date from the corporate mobile service. The constructor
 * fills a Request with grid name, sid and balance date. Request.toParams builds a JSON root with
 * the formatted date inside a filters object, plus the grid name. enqueue runs the service on the
 * AsyncTask thread pool. processResult wraps each object of the response array in a
 * TotalLoanBalance. A service failure is reported through onFailure. A body that fails to parse is
 * still delivered through onResponse as a shorter or empty list.
 */
package rs.seldedex.mBanking.api.method.corporate;

import android.os.AsyncTask;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.api.domain.TotalLoanBalance;
import rs.seldedex.mBanking.services.CorporateMobileService;
import rs.seldedex.mBanking.services.Service;

import StringLookup.StringLookup;

public class GetTotalLoanBalance {
    private Request mRequest;
    private Listener mListener;

    public GetTotalLoanBalance(String gridName, String sid, Date balanceDate) {
        // A default grid name is set by the Request constructor. setGridName then replaces it with
        // the argument, even when that argument is null.
        mRequest = new GetTotalLoanBalance.Request();
        mRequest.setGridName(gridName);
        mRequest.setSid(sid);
        mRequest.setBalanceDate(balanceDate);
    }

    public void enqueue(Listener listener) {
        mListener = listener;

        // 1. create service
        // 2. start it
        // 3. handle its result

        Service service = new CorporateMobileService();
        Promise promise = service.getPromise();
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.get(28737), mRequest.toParams());

        promise
            .done(new DoneCallback() {
                @Override
                public void onDone(Object o) {
                    processResult(o.toString());
                }
            })
            .fail(new FailCallback() {
                @Override
                public void onFail(Object o) {
                    String defaultMessage = StringLookup.get(23704);

                    // A null failure value returns here, and the listener is not called.
                    if (o == null) return;

                    try {
                        // The failure value is expected to be a JSON object with a message field.
                        // If parsing or the field read throws, the catch reports the default
                        // message.
                        JSONObject obj = new JSONObject(o.toString());
                        String msg = obj.getString(StringLookup.get(23705));
                        mListener.onFailure(msg == null ? defaultMessage : msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        mListener.onFailure(defaultMessage);
                    }
                }
            });
    }

    private void processResult(String data) {
        ArrayList<TotalLoanBalance> result = new ArrayList<>();

        // A JSONException at item i keeps items 0 to i-1. A body that is not an array leaves the
        // list empty. onResponse receives the list either way.
        try {
            JSONArray array = new JSONArray(data);

            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                TotalLoanBalance balance = new TotalLoanBalance(obj);
                result.add(balance);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        if (mListener != null) {
            mListener.onResponse(result);
        }
    }

    public interface Listener {
        void onResponse(ArrayList<TotalLoanBalance> data);

        void onFailure(String msg);
    }

    public static class Request {
        private String gridName;
        private String sid;
        private Date balanceDate;
        /**
         * The formatter pattern comes from the lookup and is built once per Request.
         */
        private SimpleDateFormat sdf = new SimpleDateFormat(StringLookup.get(59498));

        public String toParams() {
            JSONObject root = new JSONObject();
            JSONObject filters = new JSONObject();

            try {
                // A null balanceDate makes format throw NullPointerException, which escapes the
                // JSONException catch.
                filters.put(StringLookup.get(59499), sdf.format(balanceDate));

                root.put(StringLookup.get(59500), filters);
                // JSONObject.NULL keeps the grid-name key with a JSON null. A plain null put would
                // remove the key.
                root.put(StringLookup.get(59501), gridName == null ? JSONObject.NULL : gridName);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return root.toString();
        }

        public Date getBalanceDate() {
            return balanceDate;
        }

        public void setBalanceDate(Date balanceDate) {
            this.balanceDate = balanceDate;
        }

        public Request() {
            // Default grid name, overwritten by any later setGridName call, including the one the
            // outer constructor makes.
            gridName = StringLookup.get(59497);
        }

        public String getGridName() {
            return gridName;
        }

        public void setGridName(String gridName) {
            this.gridName = gridName;
        }

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }
    }
}
