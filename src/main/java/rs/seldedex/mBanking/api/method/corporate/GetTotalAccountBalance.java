/*
 * Requests total account balances for one date from the corporate mobile service. The constructor
 * fills a Request: grid name, sid and balance date. toParams turns that into a JSON root holding a
 * date filter and the grid name. enqueue runs the service on the AsyncTask thread pool and turns
 * each object in the response array into a TotalAccountBalance. A service failure goes to
 * onFailure. A response that fails to parse still goes to onResponse, carrying whatever was
 * parsed.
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

import rs.seldedex.mBanking.api.domain.TotalAccountBalance;
import rs.seldedex.mBanking.services.CorporateMobileService;
import rs.seldedex.mBanking.services.Service;

import StringLookup.StringLookup;

public class GetTotalAccountBalance {
    private Request mRequest;
    private Listener mListener;

    public GetTotalAccountBalance(String gridName, String sid, Date balanceDate) {
        // The Request constructor first sets a default grid name. The setter then overwrites it
        // with the argument, even a null one.
        mRequest = new GetTotalAccountBalance.Request();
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
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.get(26906), mRequest.toParams());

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
                    String defaultMessage = StringLookup.get(80451);

                    // A null failure value returns here, and the listener is not called.
                    if (o == null) return;

                    try {
                        // The failure value is parsed for its message field. If parsing or the
                        // field read throws, the catch uses the default message.
                        JSONObject obj = new JSONObject(o.toString());
                        String msg = obj.getString(StringLookup.get(80452));
                        mListener.onFailure(msg == null ? defaultMessage : msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        mListener.onFailure(defaultMessage);
                    }
                }
            });
    }

    private void processResult(String data) {
        ArrayList<TotalAccountBalance> result = new ArrayList<>();

        // Items are added one by one, so a JSONException partway through keeps the balances
        // already built. A body that is not a JSON array gives an empty list. Either way the list
        // goes to onResponse, not onFailure.
        try {
            JSONArray array = new JSONArray(data);

            for (int i = 0; i < array.length(); i++) {
                JSONObject obj = array.getJSONObject(i);
                TotalAccountBalance balance = new TotalAccountBalance(obj);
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
        void onResponse(ArrayList<TotalAccountBalance> data);

        void onFailure(String msg);
    }

    public static class Request {
        private String gridName;
        private String sid;
        private Date balanceDate;

        /**
         * Each Request has its own formatter, built with a looked-up pattern.
         */
        private SimpleDateFormat sdf = new SimpleDateFormat(StringLookup.get(69670));

        public String toParams()
        {
            JSONObject root = new JSONObject();

            try {
                JSONObject filters = new JSONObject();
                // balanceDate must be set. Formatting null throws NullPointerException, which the
                // JSONException catch below does not handle.
                filters.put(StringLookup.get(69671), sdf.format(balanceDate));

                root.put(StringLookup.get(69672), filters);
                // An explicit JSONObject.NULL keeps the key present with a JSON null. Putting a
                // plain null would remove the key.
                root.put(StringLookup.get(69673), gridName == null ? JSONObject.NULL : gridName);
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
            // Default grid name, used only if setGridName is never called afterwards. The outer
            // constructor always calls it.
            gridName = StringLookup.get(69669);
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
