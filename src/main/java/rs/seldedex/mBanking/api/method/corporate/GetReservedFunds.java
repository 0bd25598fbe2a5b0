/*
 * Fetches the reserved funds of one account from the corporate mobile service and delivers them to
 * a Listener as ReservedFund objects. The constructor puts the account number and a grid name into
 * a Request, then reads that grid's column definitions from Helper.systemParameters. enqueue
 * serializes the Request with Gson, runs a CorporateMobileService on the AsyncTask thread pool,
 * and sends success to processResult and failure to the listener's onFailure. processResult turns
 * each response row, which is a positional array, into a map whose keys come from the column
 * definition at the same index, and builds a ReservedFund from each map.
 */
package rs.seldedex.mBanking.api.method.corporate;

import android.os.AsyncTask;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.api.domain.ReservedFund;
import rs.seldedex.mBanking.services.CorporateMobileService;
import rs.seldedex.mBanking.services.Service;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class GetReservedFunds {

    private Request mRequest;

    private Listener mListener;
    /**
     * Column definitions for the grid: definition j names value j of every response row. It stays
     * an empty array if the lookup in initGridColumns fails.
     */
    private JSONArray mGridColumns;

    public GetReservedFunds(String accountNumber) {
        mRequest = new Request();
        mRequest.setAccountNumber(accountNumber);

        mRequest.setGridName(StringLookup.get(103626));
        // The grid name is read back from the request, so it must be set on the line above before
        // the columns are looked up.
        mGridColumns = initGridColumns(mRequest.getGridName());
    }

    /**
     * If the system parameters have the first key, the section is taken one level below it;
     * otherwise it is taken at the top level. The grid's entry and its column array are then read
     * from that section. Any missing key or wrong type is caught here and gives an empty array, so
     * each row would then become an empty map.
     */
    private JSONArray initGridColumns(String gridName) {
        JSONArray result = new JSONArray();

        try {
            JSONObject temp = Helper.systemParameters.has(StringLookup.get(103627))
                ? Helper.systemParameters.getJSONObject(StringLookup.get(103627)).getJSONObject(StringLookup.get(103628))
                : Helper.systemParameters.getJSONObject(StringLookup.get(103628));

            result = temp
                .getJSONObject(gridName)
                .getJSONArray(StringLookup.get(103629));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    public void enqueue(Listener listener) {
        mListener = listener;

        // 1. create service
        // 2. start it
        // 3. handle its result

        Service service = new CorporateMobileService();
        Promise promise = service.getPromise();
        // The Request goes out as Gson JSON with accountNumber and gridName; mGson is transient,
        // so Gson leaves it out.
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.get(103631), mRequest.toParams());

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
                    String defaultMessage = StringLookup.get(60969);

                    // A null failure value returns here, and the listener is not called.
                    if (o == null) return;

                    try {
                        // The failure value is parsed as a JSON object and its message field is
                        // read. If parsing or the field read throws, the catch sends the default
                        // message instead.
                        JSONObject obj = new JSONObject(o.toString());
                        String msg = obj.getString(StringLookup.get(60970));
                        mListener.onFailure(msg == null ? defaultMessage : msg);
                    } catch (Exception e) {
                        e.printStackTrace();
                        mListener.onFailure(defaultMessage);
                    }
                }
            });
    }

    private void processResult(String data) {
        // A null body is reported as an empty list through onResponse, not as a failure.
        if (data == null) {
            mListener.onResponse(new ArrayList<ReservedFund>());

            return;
        }

        ArrayList<ReservedFund> result = new ArrayList<>();

        try {
            JSONArray array = new JSONArray(data);
            List<HashMap<String, String>> outer = new ArrayList<>();

            for (int i = 0; i < array.length(); i++) {
                JSONArray inner = array.getJSONArray(i);
                HashMap<String, String> map = new HashMap<>();

                // Values are paired with columns by position. With columns [{key:A},{key:B}] and
                // row ["1","2"], the map is {A:"1", B:"2"}. Row values past the number of columns
                // are ignored. A row shorter than the column list makes inner.getString(j) throw,
                // which fails the whole response.
                for (int j = 0; j < mGridColumns.length(); j++) {
                    JSONObject obj = mGridColumns.getJSONObject(j);
                    String key = obj.getString(StringLookup.get(103630));
                    String word = inner.getString(j);

                    map.put(key, word);
                }
                outer.add(map);
            }

            // Rows keep their response order in the result list.
            for (int i = 0; i < outer.size(); i++) {
                ReservedFund reservedFund = new ReservedFund();
                reservedFund.initFromCorporateServiceResponse(outer.get(i));

                result.add(reservedFund);
            }

            mListener.onResponse(result);
        } catch (JSONException e) {
            e.printStackTrace();

            mListener.onFailure(StringLookup.get(60969));
        }
    }

    public interface Listener {
        void onResponse(ArrayList<ReservedFund> data);

        void onFailure(String msg);
    }

    public static class Request {
        private String accountNumber;
        private String gridName;

        /**
         * Marked transient so that toJson(this) does not try to serialize the Gson instance
         * itself.
         */
        private transient Gson mGson = new Gson();

        public String getAccountNumber() {
            return accountNumber;
        }

        public void setAccountNumber(String accountNumber) {
            this.accountNumber = accountNumber;
        }

        public String getGridName() {
            return gridName;
        }

        public void setGridName(String gridName) {
            this.gridName = gridName;
        }

        public String toParams() {
            return mGson.toJson(this);
        }
    }
}
