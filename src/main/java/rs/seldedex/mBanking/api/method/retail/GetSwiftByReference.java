/*
 * Asks the retail service for records matching one payment reference and delivers them to a
 * listener. The constructor stores the reference in a Request, and enqueue serialises it with
 * toParams, starts a RetailService task on the shared thread pool and attaches done and fail
 * callbacks to its promise. A done result is turned to text and parsed by processResult into a
 * list of SwiftByReference for onResponse. A failure is read as a JSON object whose error field,
 * when present, becomes the onFailure message. The listener is held in a field that enqueue sets
 * and the callbacks read later.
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

import rs.seldedex.mBanking.api.domain.SwiftByReference;
import rs.seldedex.mBanking.services.RetailService;
import rs.seldedex.mBanking.services.Service;

import StringLookup.StringTable;

public class GetSwiftByReference
{
    /**
     * Set by enqueue and read by the callbacks; processResult skips all work while it is null.
     */
    private Listener mListener;
    private Request mRequest;

    public GetSwiftByReference(String paymentReferenceValue)
    {
        mRequest = new Request();
        mRequest.setPaymentReference(paymentReferenceValue);
    }

    /**
     * Stores the listener before the task starts so that callbacks running later see it. Each call
     * builds a new service, so calling twice sends two requests, and both report to the listener
     * given last.
     */
    public void enqueue(Listener listener)
    {
        mListener = listener;

        Service service = new RetailService();

        Promise promise = service.getPromise();

        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringTable.get(72626), mRequest.toParams());

        promise
                .done(new DoneCallback()
                {
                    @Override
                    public void onDone(Object result)
                    {
                        Log.d(StringTable.get(28966), StringTable.get(28967));
                        processResult(result.toString());
                    }
                })
                .fail(new FailCallback()
                {
                    @Override
                    public void onFail(Object result)
                    {
                        String message = StringTable.get(28980);

                        Log.d(StringTable.get(28981), StringTable.get(28982));

                        // A null failure value ends here without calling the listener.
                        if(result == null)
                        {
                            return;
                        }

                        try
                        {
                            JSONObject json = new JSONObject(result.toString());

                            // getString throws JSONException when the key is missing or null, so
                            // such a body reaches the catch below and reports the default message.
                            String error = json.getString(StringTable.get(28983));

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
     * Parses the body as a JSON array of SwiftByReference. A parse error is printed and reported
     * through onFailure. With no listener set, the body is ignored.
     */
    private void processResult(String result)
    {
        if(mListener != null)
        {
            try
            {
                Gson gson = new Gson();

                Type listType = new TypeToken<ArrayList<SwiftByReference>>(){}.getType();

                List<SwiftByReference> swiftByReferenceList = gson.fromJson(result, listType);

                mListener.onResponse(swiftByReferenceList);
            }
            catch(Exception e)
            {
                e.printStackTrace();

                mListener.onFailure(StringTable.get(28980));
            }
        }
    }

    public interface Listener
    {
        void onResponse(List<SwiftByReference> swiftByReferences);

        void onFailure(String errorMessage);
    }

    public static class Request
    {
        private String paymentReference;

        public String getPaymentReference()
        {
            return paymentReference;
        }

        public void setPaymentReference(String paymentReference)
        {
            this.paymentReference = paymentReference;
        }

        /**
         * Builds a one-key JSON object. A null reference is left out, because JSONObject.put with
         * null removes the key, so the result is the empty object {}.
         */
        public String toParams()
        {
            JSONObject params = new JSONObject();

            try
            {
                params.put(StringTable.get(67535), paymentReference);
            }
            catch(JSONException e)
            {
                e.printStackTrace();
            }

            return params.toString();
        }
    }
}
