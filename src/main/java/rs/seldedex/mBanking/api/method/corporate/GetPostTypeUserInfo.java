/*
 * Fetches post type user info from the corporate mobile service without a request body and turns
 * the reply into a list of PostTypeUserInfoResponse. The success path (processResult) and the fail
 * callback run the same steps, each with its own lookup strings. The steps are two character
 * replacements, removal of the first and last character, a JSONArray parse and then Gson mapping.
 * They differ in what onFailure receives when these steps fail: the exception message on the
 * success path, the raw result on the fail path.
 */
package rs.seldedex.mBanking.api.method.corporate;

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
import rs.seldedex.mBanking.services.CorporateMobileService;
import rs.seldedex.mBanking.services.Service;

import StringLookup.StringLookup;

public class GetPostTypeUserInfo {
    private Request mRequest;
    private Listener mListener;

    public GetPostTypeUserInfo() {
        mRequest = new Request();
    }

    public void enqueue(Listener listener) {
        mListener = listener;

        Service s = new CorporateMobileService();
        Promise p = s.getPromise();
        // Only one lookup string is passed, so unlike the document's other requests no JSON body
        // is built.
        s.executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR,
                StringLookup.lookup(71724));


        p.done(new DoneCallback() {

            public void onDone(Object result) {
                processResult(result.toString());
            }
        }).fail(new FailCallback() {
            public void onFail(Object result) {
                // A failed result is parsed the same way as a successful one
                try {
                    // The substitutions run before the trim, so a replaced character at either end
                    // is what gets dropped. A null result throws here and is reported as a failure.
                    String resultAsString = result.toString().replace(StringLookup.lookup(73059), StringLookup.lookup(73060))
                            .replace(StringLookup.lookup(73061), StringLookup.lookup(73062));

                    // For a cleaned reply of length n this keeps the n-2 characters in between.
                    // Length 0 or 1 throws StringIndexOutOfBoundsException, and length 2 leaves an
                    // empty string that JSONArray rejects; both end in onFailure.
                    resultAsString = resultAsString.substring(1, resultAsString.length() - 1);
                    JSONArray json = new JSONArray(resultAsString);
                    Type listType = new TypeToken<ArrayList<PostTypeUserInfoResponse>>() {
                    }.getType();

                    Gson gson = new Gson();

                    // The array is parsed with org.json first and its text then handed to Gson, so
                    // malformed JSON fails at the JSONArray step.
                    List<PostTypeUserInfoResponse> postType = gson.fromJson(json.toString(), listType);
                    mListener.onResponse(postType);
                } catch (Exception e) {
                    e.printStackTrace();
                    // String.valueOf turns a null result into the text "null", which is what the
                    // listener gets when result.toString() threw above.
                    mListener.onFailure(String.valueOf(result));
                }
            }
        });
    }

    /**
     * A reply that cannot be parsed is logged and reported through onFailure; otherwise the
     * result goes to onResponse.
     */
    private void processResult(String ridString) {

        try {
            // ridString is already a String, so toString returns it unchanged; the replacements
            // again run before the trim.
            String resultAsString = ridString.toString().replace(StringLookup.lookup(71720), StringLookup.lookup(71721))
                    .replace(StringLookup.lookup(71722), StringLookup.lookup(71723));

            // Same trim as in the fail path, with the same length limits.
            resultAsString = resultAsString.substring(1, resultAsString.length() - 1);
            JSONArray json = new JSONArray(resultAsString);


            Type listType = new TypeToken<ArrayList<PostTypeUserInfoResponse>>() {
            }.getType();

            Gson gson = new Gson();

            List<PostTypeUserInfoResponse> postType = gson.fromJson(json.toString(), listType);
            mListener.onResponse(postType);

        } catch (Exception e) {
            e.printStackTrace();
            // The exception message is passed on as is and can be null for some exceptions.
            mListener.onFailure(e.getMessage());
        }


    }

    public interface Listener {
        void onResponse(List<PostTypeUserInfoResponse> response);

        void onFailure(String errorMessage);
    }

    public static class Request {


    }
}
