/*
 * Requests a filtered list of records from the retail service and hands the parsed list to a
 * listener. The constructor copies five filter values into a Request; enqueue sends
 * Request.toParams through a RetailService task on the shared thread pool and attaches done and
 * fail callbacks to its promise. The done path parses the body with processResult into SwiftList
 * items, while the fail path reads a JSON error object and falls back to a default message. The
 * listener field is written by enqueue and read only from those callbacks.
 */
package rs.seldedex.mBanking.api.method.retail;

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
import rs.seldedex.mBanking.services.RetailService;
import rs.seldedex.mBanking.services.Service;

import StringLookup.StringTable;

public class GetSwiftList
{
    /**
     * Written by enqueue before the task starts; processResult ignores the response while it is
     * null.
     */
    private Listener mListener;
    private Request mRequest;

    /**
     * All five values are passed through as strings without checks; any left null are dropped from
     * the request body by toParams.
     */
    public GetSwiftList(String dateFrom, String dateTo, String amountFrom, String amountTo, String accountNumber)
    {
        mRequest = new Request();
        mRequest.setDateFrom(dateFrom);
        mRequest.setDateTo(dateTo);
        mRequest.setAmountFrom(amountFrom);
        mRequest.setAmountTo(amountTo);
        mRequest.setAccountNumber(accountNumber);
    }

    /**
     * Sets the listener, then starts the request and registers callbacks on the promise obtained
     * before the task was launched. A jdeferred promise runs callbacks added after it settles, so
     * attaching them after executeOnExecutor does not lose the result.
     */
    public void enqueue(Listener listener)
    {
        mListener = listener;

        Service service = new RetailService();

        Promise promise = service.getPromise();

        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringTable.get(11181), mRequest.toParams());

        promise
                .done(new DoneCallback()
                {
                    @Override
                    public void onDone(Object result)
                    {
                        Log.d(StringTable.get(55983), StringTable.get(55984));
                        processResult(result.toString());
                    }
                })
                .fail(new FailCallback()
                {
                    @Override
                    public void onFail(Object result)
                    {
                        String message = StringTable.get(55998);

                        Log.d(StringTable.get(55999), StringTable.get(56000));

                        // When the failure carries no value the method returns and the listener is
                        // never told.
                        if(result == null)
                        {
                            return;
                        }

                        try
                        {
                            JSONObject json = new JSONObject(result.toString());

                            // org.json's getString throws when the key is absent, so a body
                            // without the error field goes to the catch and reports message.
                            String error = json.getString(StringTable.get(56001));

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
     * Parses the body as a JSON array of SwiftList. A parse error is printed and reported through
     * onFailure with the default message. With no listener set, the body is ignored.
     */
    private void processResult(String result)
    {
        if(mListener != null)
        {
            try
            {
                Gson gson = new Gson();

                Type listType = new TypeToken<ArrayList<SwiftList>>(){}.getType();

                List<SwiftList> swiftListList = gson.fromJson(result, listType);

                mListener.onResponse(swiftListList);
            }
            catch(Exception e)
            {
                e.printStackTrace();

                mListener.onFailure(StringTable.get(55998));
            }
        }
    }

    public interface Listener
    {
        void onResponse(List<SwiftList> swiftLists);

        void onFailure(String errorMessage);
    }

    public static class Request
    {
        private String dateFrom;
        private String dateTo;
        private String amountFrom;
        private String amountTo;
        private String accountNumber;

        public String getDateFrom()
        {
            return dateFrom;
        }

        public void setDateFrom(String dateFrom)
        {
            this.dateFrom = dateFrom;
        }

        public String getDateTo()
        {
            return dateTo;
        }

        public void setDateTo(String dateTo)
        {
            this.dateTo = dateTo;
        }

        public String getAmountFrom()
        {
            return amountFrom;
        }

        public void setAmountFrom(String amountFrom)
        {
            this.amountFrom = amountFrom;
        }

        public String getAmountTo()
        {
            return amountTo;
        }

        public void setAmountTo(String amountTo)
        {
            this.amountTo = amountTo;
        }

        public String getAccountNumber()
        {
            return accountNumber;
        }

        public void setAccountNumber(String accountNumber)
        {
            this.accountNumber = accountNumber;
        }

        /**
         * Nests the filter object under one key of the outer object, and the same looked-up
         * default string fills two filter keys. A null field is omitted, because JSONObject.put
         * with a null value removes the key; for example dateFrom null with the others set gives a
         * filter of six keys instead of seven.
         */
        public String toParams()
        {
            String defaultValue = StringTable.get(48109);
            JSONObject params = new JSONObject();
            JSONObject filter = new JSONObject();

            try
            {
                filter.put(StringTable.get(48110), dateFrom);
                filter.put(StringTable.get(48111), dateTo);
                filter.put(StringTable.get(48112), amountFrom);
                filter.put(StringTable.get(48113), amountTo);
                filter.put(StringTable.get(48114), defaultValue);
                filter.put(StringTable.get(48115), accountNumber);
                filter.put(StringTable.get(48116), defaultValue);
                params.put(StringTable.get(48117), filter);
            }
            catch(JSONException e)
            {
                e.printStackTrace();
            }

            return params.toString();
        }
    }
}
