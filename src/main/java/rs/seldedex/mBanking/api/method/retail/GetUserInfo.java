/*
 * Fetches the current user's details from the retail service and delivers one UserInfo to a
 * listener. enqueue starts a RetailService task on the shared thread pool with only a method
 * string and no parameters, so the empty Request never contributes to the call. The done callback
 * passes the body to processResult, which maps it with Gson. The fail callback reports a fixed
 * message.
 */
package rs.seldedex.mBanking.api.method.retail;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;

import rs.seldedex.mBanking.api.domain.UserInfo;
import rs.seldedex.mBanking.services.RetailService;
import rs.seldedex.mBanking.services.Service;

import StringLookup.StringTable;

public class GetUserInfo
{
    private Listener mListener;
    private Request mRequest;

    public GetUserInfo()
    {
        mRequest = new Request();
    }

    /**
     * Sets the listener before launching so the callbacks can read it.
     */
    public void enqueue(Listener listener)
    {
        mListener = listener;

        Service service = new RetailService();

        Promise promise = service.getPromise();

        // No parameter string is passed after the method key.
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringTable.get(24248));

        promise
                .done(new DoneCallback()
                {
                    @Override
                    public void onDone(Object result)
                    {
                        Log.d(StringTable.get(45664), StringTable.get(45665));
                        processResult(result.toString());
                    }
                })
                .fail(new FailCallback()
                {
                    @Override
                    public void onFail(Object result)
                    {
                        Log.d(StringTable.get(45629), StringTable.get(45630));

                        // A null failure value returns silently; any other value, whatever its
                        // content, yields the same fixed message.
                        if(result == null)
                        {
                            return;
                        }

                        mListener.onFailure(StringTable.get(45631));
                    }
                });
    }

    /**
     * Only JsonParseException is caught, which includes JsonSyntaxException. When it is caught,
     * the listener's onFailure fires.
     */
    private void processResult(String result)
    {
        if(mListener != null)
        {
            try
            {
                Gson gson = new Gson();

                // Gson returns null for an empty body, so onResponse can receive null.
                UserInfo userInfo = gson.fromJson(result, UserInfo.class);

                mListener.onResponse(userInfo);
            }
            catch(JsonParseException e)
            {
                e.printStackTrace();
                mListener.onFailure(StringTable.get(45631));
            }
        }
    }

    public interface Listener
    {
        void onResponse(UserInfo userInfo);

        void onFailure(String errorMessage);
    }

    public static class Request
    {
    }
}
