/*
 * Fetches card balance totals for one date and reports them to a listener. A Request built in the
 * constructor carries the grid name, sid and date, and enqueue posts its toParams JSON through a
 * RetailService task on the shared thread pool before attaching done and fail callbacks to the
 * task's promise. Success is routed to processResult, which turns each element of the returned
 * JSON array into a TotalCardBalance. Failure reads an error field from a JSON body, using a
 * default message when that cannot be done.
 */
package rs.seldedex.mBanking.api.method.retail;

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

import rs.seldedex.mBanking.api.domain.TotalCardBalance;
import rs.seldedex.mBanking.services.RetailService;
import rs.seldedex.mBanking.services.Service;

import StringLookup.StringTable;

public class GetTotalCardBalance
{
    /**
     * Written on each enqueue and read by the callbacks; processResult stays silent while it is
     * null.
     */
    private Listener mListener;
    private Request mRequest;

    public GetTotalCardBalance(String gridName, String sid, Date balanceDate)
    {
        mRequest = new Request();
        mRequest.setGridName(gridName);
        mRequest.setSid(sid);
        mRequest.setBalanceDate(balanceDate);
    }

    /**
     * Each call creates a fresh RetailService, so repeated calls send repeated requests, and the
     * last listener set receives every result.
     */
    public void enqueue(Listener listener)
    {
        mListener = listener;

        Service service = new RetailService();

        Promise promise = service.getPromise();

        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringTable.get(24332), mRequest.toParams());

        promise
                .done(new DoneCallback()
                {
                    @Override
                    public void onDone(Object result)
                    {
                        processResult(result.toString());
                    }
                })
                .fail(new FailCallback()
                {
                    @Override
                    public void onFail(Object result)
                    {
                        String message = StringTable.get(22870);

                        // No listener call is made when the failure value is null.
                        if(result == null)
                        {
                            return;
                        }

                        try
                        {
                            JSONObject json = new JSONObject(result.toString());

                            // A missing key makes getString throw, landing in the catch with the
                            // default message.
                            String error = json.getString(StringTable.get(22871));

                            mListener.onFailure(error == null ? message : error);
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();

                            mListener.onFailure(message);
                        }
                    }
                });
    }

    /**
     * When a listener is set, a body that parses as a JSON array reaches onResponse. A body that
     * is not a JSON array, or has a bad element, reaches onFailure with the default message.
     * Only JSONException is caught.
     */
    private void processResult(String result)
    {
        ArrayList<TotalCardBalance> totalCardBalances = new ArrayList<>();

        try
        {
            JSONArray resultArray = new JSONArray(result);

            // An empty array gives an empty list passed to onResponse, not a failure.
            for(int i = 0; i < resultArray.length(); i++)
            {
                JSONObject json = resultArray.getJSONObject(i);
                TotalCardBalance totalCardBalance = new TotalCardBalance(json);
                totalCardBalances.add(totalCardBalance);
            }
        }
        catch(JSONException e)
        {
            e.printStackTrace();

            if(mListener != null)
            {
                mListener.onFailure(StringTable.get(22870));
            }
            return;
        }

        if(mListener != null)
        {
            mListener.onResponse(totalCardBalances);
        }
    }

    public interface Listener
    {
        void onResponse(ArrayList<TotalCardBalance> totalCardBalances);

        void onFailure(String errorMessage);
    }

    public static class Request
    {
        /**
         * Default grid name, which the constructor always replaces with its argument.
         */
        private String gridName = StringTable.get(35657);
        private String sid;
        private Date balanceDate;
        /**
         * Each Request has its own formatter with a looked-up pattern, since SimpleDateFormat
         * keeps mutable state.
         */
        private SimpleDateFormat sdf = new SimpleDateFormat(StringTable.get(35658));

        /**
         * Needs balanceDate: a null date makes format throw NullPointerException, outside the
         * JSONException catch. A null gridName is written as JSONObject.NULL because put with
         * plain null would remove the key, so the field still appears in the output.
         */
        public String toParams()
        {
            JSONObject params = new JSONObject();
            JSONObject filter = new JSONObject();

            try
            {
                filter.put(StringTable.get(35659), sdf.format(balanceDate));
                params.put(StringTable.get(35660), filter);
                params.put(StringTable.get(35661), gridName == null ? JSONObject.NULL : gridName);
            }
            catch(JSONException e)
            {
                e.printStackTrace();
            }

            return params.toString();

        }

        public Date getBalanceDate()
        {
            return balanceDate;
        }

        public void setBalanceDate(Date balanceDate)
        {
            this.balanceDate = balanceDate;
        }

        public String getGridName()
        {
            return gridName;
        }

        public void setGridName(String value)
        {
            gridName = value;
        }

        public String getSid()
        {
            return sid;
        }

        public void setSid(String sid)
        {
            this.sid = sid;
        }
    }
}
