/*
 * Fetches the account previews for one grid and hands them to a listener as AccountPreview
 * objects. The constructor stores the grid name and user id in a Request and reads that grid's
 * column definitions from Helper.systemParameters once. enqueue sends the Request's JSON through a
 * RetailService, and a successful reply goes to processResult, which pairs each row array with the
 * column list to build a name-to-value map. Failure payloads and unparsable replies reach
 * onFailure with a message text.
 */
package rs.seldedex.mBanking.api.method.retail;

import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONArray;
import org.json.JSONObject;

import rs.seldedex.mBanking.api.domain.AccountPreview;
import rs.seldedex.mBanking.services.RetailService;
import rs.seldedex.mBanking.services.Service;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class GetAccountPreviews {
    private Request mRequest;
    private Listener mListener;
    /**
     * Column definitions in row-cell order, fixed at construction; an empty array if the lookup
     * failed.
     */
    private JSONArray mGridColumns;

    public GetAccountPreviews(String gridName, String retailUserSid) {
        mRequest = new Request();
        mRequest.setGridName(gridName);
        mRequest.setSid(retailUserSid);

        // Read now, so later changes to Helper.systemParameters are not seen by this instance.
        mGridColumns = initGridColumns(gridName);
    }

    /**
     * Takes the grid table from under an outer key when the system parameters contain that key,
     * otherwise from top level, then returns the named grid's column array. A missing key or a
     * null parameter object lands in the catch and yields an empty array, which makes every parsed
     * row an empty map.
     */
    private JSONArray initGridColumns(String gridName) {
        JSONArray arr = new JSONArray();
        try {
            JSONObject params;
            if (Helper.systemParameters.has(StringLookup.get(100920))) {
                params = Helper.systemParameters.getJSONObject(StringLookup.get(100920)).getJSONObject(StringLookup.get(100921));
            } else {
                params = Helper.systemParameters.getJSONObject(StringLookup.get(100921));
            }


            JSONObject gridDef = params.getJSONObject(gridName);

            arr = gridDef.getJSONArray(StringLookup.get(100922));

        } catch (Exception e) {
            e.printStackTrace();
        }

        return arr;
    }

    public void enqueue(Listener callback) {
        mListener = callback;

        Service service = new RetailService();
        Promise promise = service.getPromise();

        // The body is the output of Request.toParams, so a null grid name or sid leaves that key
        // out, because org.json drops keys put with null.
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.get(100923), mRequest.toParams());

        promise
                .done(new DoneCallback() {
                    @Override
                    public void onDone(Object result) {
                        processResult(result.toString());
                    }
                })
                .fail(new FailCallback() {
                    @Override
                    public void onFail(Object result) {
                        String err = StringLookup.get(10166);
                        // A null failure payload returns here without calling the listener.
                        if (result == null) {
                            return;
                        }

                        try {
                            JSONObject jsonObject = new JSONObject(result.toString());
                            // getString throws when the key is absent, so a non-JSON payload, or
                            // one without the message key, reports the default text through the
                            // catch.
                            String msg = jsonObject.getString(StringLookup.get(10167));
                            mListener.onFailure(msg == null ? err : msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                            mListener.onFailure(err);
                        }
                    }
                });
    }

    /**
     * Public, so a reply string can also be passed in directly; null gives the listener an empty
     * list rather than a failure.
     */
    public void processResult(String v) {
        if (v == null) {
            ArrayList<AccountPreview> accountPreviews = new ArrayList<>();
            mListener.onResponse(accountPreviews);
        } else {
            ArrayList<AccountPreview> accountPreviews = new ArrayList<>();
            try {
                JSONArray array = new JSONObject(v).getJSONArray(StringLookup.get(100924));

                // getJSONArray throws instead of returning null, so in practice only an empty
                // array reaches the else branch with an empty list.
                if (array != null && array.length() > 0) {

                    List<HashMap<String, String>> accountValues = new ArrayList<>();
                    //transform jsonarrays into hashmaps using grid definitions for getting right fields map
                    for (int i = 0; i < array.length(); i++) {
                        JSONArray account = array.getJSONArray(i);
                        HashMap<String, String> parsed = new HashMap<>();
                        for (int j = 0; j < mGridColumns.length(); j++) {
                            // Cell j is keyed by the name field of column j: with columns named X
                            // and Y, the row [a, b] becomes {X=a, Y=b}. A row shorter than the
                            // column list throws and leads to the failure text, and any extra
                            // cells are ignored.
                            parsed.put(mGridColumns.getJSONObject(j).getString(StringLookup.get(100925)), account.getString(j));
                        }
                        accountValues.add(parsed);
                    }

                    for (int i = 0; i < accountValues.size(); i++) {
                        AccountPreview ap = new AccountPreview(accountValues.get(i));
                        accountPreviews.add(ap);
                    }

                    mListener.onResponse(accountPreviews);
                } else {
                    mListener.onResponse(accountPreviews);
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Any error, including one thrown by an AccountPreview constructor, replaces the
                // whole list with a failure.
                mListener.onFailure(StringLookup.get(10166));
            }

        }
    }

    public static class Request {
        private String gridName;
        private String sid;

        public String getSid() {
            return sid;
        }

        public void setSid(String sid) {
            this.sid = sid;
        }

        public String getGridName() {
            return gridName;
        }

        public void setGridName(String gridName) {
            this.gridName = gridName;
        }

        public String toParams() {
            JSONObject payload = new JSONObject();

            try {
                payload.put(StringLookup.get(30591), gridName);
                payload.put(StringLookup.get(30592), sid);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return payload.toString();
        }
    }


    public interface Listener {
        void onResponse(ArrayList<AccountPreview> accounts);

        void onFailure(String err);
    }
}
