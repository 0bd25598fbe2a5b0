/*
 * Fetches a list of user info entries from the retail service and delivers them as
 * PostTypeUserInfoResponse objects. The service is called with only a method name and no request
 * body. Both the done and fail callbacks run the same text clean-up: two string replacements, then
 * removing the first and last character, then parsing the remainder as a JSON array that Gson maps
 * to the list. A failure payload of that shape therefore reaches onResponse, not onFailure.
 */
package rs.seldedex.mBanking.api.method.retail;

import android.os.AsyncTask;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONArray;

import rs.seldedex.mBanking.models.PostTypeUserInfoResponse;
import rs.seldedex.mBanking.services.RetailService;
import rs.seldedex.mBanking.services.Service;

import StringLookup.StringLookup;

public class GetPostTypeUserInfo {

    private Request mRequest;
    private Listener mListener;

    public GetPostTypeUserInfo() {
        mRequest = new Request();
    }

    public void enqueue(Listener listener) {
        this.mListener = listener;
        Service service = new RetailService();
        Promise promise = service.getPromise();
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.get(34193));

        promise.done(new DoneCallback<Object>() {
            @Override
            public void onDone(Object result) {
                processResult(result.toString());
            }
        }).fail(new FailCallback<Object>() {
            @Override
            public void onFail(Object result) {
                // The failure payload is parsed the same way as a successful response
                try {
                    // A null payload throws here and is reported through onFailure.
                    String inputFlow = result.toString().replace(StringLookup.get(88541), StringLookup.get(88542))
                            .replace(StringLookup.get(88543), StringLookup.get(88544));
                    // substring(1, length - 1) removes one character from each end; a string
                    // shorter than two characters throws, and the exception's message, which can
                    // be null, goes to onFailure.
                    inputFlow = inputFlow.substring(1, inputFlow.length() - 1);

                    JSONArray row = new JSONArray(inputFlow);

                    // The anonymous TypeToken subclass keeps the generic element type, so Gson
                    // builds PostTypeUserInfoResponse objects rather than plain maps.
                    Type type = new TypeToken<ArrayList<PostTypeUserInfoResponse>>() {
                    }.getType();
                    List<PostTypeUserInfoResponse> mPostTypeUserInfoResponse = new Gson().fromJson(row.toString(), type);

                    mListener.onResponse(mPostTypeUserInfoResponse);

                } catch (Exception e) {
                    e.printStackTrace();
                    mListener.onFailure(e.getMessage());
                }
            }
        });
    }

    /**
     * Same steps as the fail callback, but with its own lookup strings for the two replacements;
     * any exception goes to onFailure with its message.
     */
    private void processResult(String result) {

        try {

            String inputFlow = result.toString().replace(StringLookup.get(34189), StringLookup.get(34190))
                    .replace(StringLookup.get(34191), StringLookup.get(34192));
            inputFlow = inputFlow.substring(1, inputFlow.length() - 1);

            JSONArray row = new JSONArray(inputFlow);

            Type type = new TypeToken<ArrayList<PostTypeUserInfoResponse>>() {
            }.getType();
            List<PostTypeUserInfoResponse> mPostTypeUserInfoResponse = new Gson().fromJson(row.toString(), type);

            mListener.onResponse(mPostTypeUserInfoResponse);

        } catch (Exception e) {
            e.printStackTrace();
            mListener.onFailure(e.getMessage());
        }
    }

    public interface Listener {
        void onResponse(List<PostTypeUserInfoResponse> accounts);

        void onFailure(String message);
    }

    public static class Request {

        public Request() {
        }


    }
}
