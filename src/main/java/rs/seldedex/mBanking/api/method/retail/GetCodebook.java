/*
 * Loads the entries of one codebook, filtered and localized by the caller's values, and parses
 * them with Gson into Codebook objects. enqueue sends the request on the thread pool; the
 * listener's response comes from the promise's fail callback. That callback rewrites the rejection
 * text with two string replacements, strips its outer characters and parses the rest as a JSON
 * object. If one key is present, the listener gets a fixed failure message; otherwise the array
 * under another key becomes the list.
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

import rs.seldedex.mBanking.api.domain.Codebook;
import rs.seldedex.mBanking.services.RetailService;
import rs.seldedex.mBanking.services.Service;

import StringLookup.StringLookup;

public class GetCodebook {

    private Request mRequest;

    /**
     * Keeps the codebook name given to the constructor, beside the copy held in the request.
     */
    private String codeBook;

    public GetCodebook(String codeBook, String filter, String channel, String languageCode) {
        mRequest = new Request();
        mRequest.setCodeBook(codeBook);
        mRequest.setFilter(filter);
        mRequest.setChannel(channel);
        mRequest.setLanguageCode(languageCode);

        this.codeBook = codeBook;

    }

    public void enqueue(final Listener listener) {

        // Set first, because the fail callback reads the field rather than the parameter.
        mListener = listener;

        Service service = new RetailService();
        Promise promise = service.getPromise();
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                StringLookup.get(67187),
                mRequest.toParams()
        );

        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                Log.d(StringLookup.get(28915), StringLookup.get(28916));

                processResult(result.toString());

            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {

                // A null rejection is reported as a failure here, where the other retail requests
                // return without calling the listener.
                if (result == null) {
                    mListener.onFailure(StringLookup.get(21115));
                    return;
                }

                // The second replacement runs on the output of the first, so the two steps depend
                // on their order when the looked-up strings overlap.
                String modifyResult = result.toString().replace(StringLookup.get(21108), StringLookup.get(21109)).replace(StringLookup.get(21110), StringLookup.get(21111));
                if (modifyResult.length() < 2) {
                    mListener.onFailure(StringLookup.get(21115));
                    return;
                }
                // Drops the first and last character, so a 12-character string becomes the 10
                // between them. A string shorter than two characters is reported as a failure
                // above.
                String responseString = modifyResult.substring(1, modifyResult.length() - 1);
                JSONObject jsonObject;

                try {

                    // Throws JSONException when the trimmed text is not a JSON object; the catch
                    // turns that into the fixed failure message.
                    jsonObject = new JSONObject(responseString);

                    // The presence of this key alone marks an error reply; its value is never
                    // read.
                    if (jsonObject.has(StringLookup.get(21112))) {
                        Log.d(StringLookup.get(21113), StringLookup.get(21114));

                        if (result == null)
                            return;

                        mListener.onFailure(StringLookup.get(21115));
                    } else {
                        Gson gson = new Gson();
                        Type type = new TypeToken<ArrayList<Codebook>>(){}.getType();
                        // The array is turned back into text for Gson, and the TypeToken makes the
                        // elements Codebook objects; a missing array key throws JSONException and
                        // reports failure.
                        List<Codebook> resultList = gson.fromJson(jsonObject.getJSONArray(StringLookup.get(21116)).toString(), type);
                        mListener.onResponse(resultList);
                    }

                } catch (JSONException error) {
                    // On a JSON parse error, the listener is told of the failure.
                    error.printStackTrace();
                    mListener.onFailure(StringLookup.get(21115));
                }
            }
        });
    }

    public interface Listener {

        void onResponse(List<Codebook> result);
        void onFailure(String errorMsg);
    }

    private Listener mListener;

    private void processResult(String output) {
    }

    public static class Request {

        private String codeBook;
        private String filter;
        private String channel;
        private String languageCode;

        public String getCodeBook() {
            return codeBook;
        }

        public void setCodeBook(String codeBook) {
            this.codeBook = codeBook;
        }

        public String getFilter() {
            return filter;
        }

        public void setFilter(String filter) {
            this.filter = filter;
        }

        public String getChannel() {
            return channel;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public String getLanguageCode() {
            return languageCode;
        }

        public void setLanguageCode(String languageCode) {
            this.languageCode = languageCode;
        }

        /**
         * Wraps the four caller values in an inner object placed under one top-level key; a null
         * value drops its key from the inner object, and a failing put is printed and the partial
         * body returned.
         */
        public String toParams() {

            JSONObject requestJSONObject =new JSONObject();
            JSONObject clientDataJSONObject = new JSONObject();

            try {
                clientDataJSONObject.put(StringLookup.get(71257), getCodeBook());
                clientDataJSONObject.put(StringLookup.get(71258), getFilter());
                clientDataJSONObject.put(StringLookup.get(71259), getChannel());
                clientDataJSONObject.put(StringLookup.get(71260), getLanguageCode());
                requestJSONObject.put(StringLookup.get(71261), clientDataJSONObject);
            } catch (Exception error) {
                error.printStackTrace();
            }

            return requestJSONObject.toString();
        }

    }
}
