/*
 * Requests an order's document through a caller-supplied service and stores the returned Base64
 * content as a file in app-private storage. The listener then gets a FileProvider Uri to that
 * file. enqueue starts the service on the thread pool with the JSON from Request.toParams.
 * processResult decodes the first element of the response array and writes it to a file named
 * after the order ID in a fixed folder under getFilesDir. The listener gets null instead of a Uri
 * when the content is empty or any step throws; onFailure is used only for errors from the service
 * promise.
 */
package rs.seldedex.mBanking.api.method.retail;

import android.content.Context;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.Base64;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;

import java.io.File;
import java.io.FileOutputStream;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONArray;
import org.json.JSONObject;

import rs.seldedex.mBanking.services.Service;

import StringLookup.StringLookup;

public class GetOrderDetails {
    private Request mRequest;
    private Listener mListener;

    public GetOrderDetails(String orderID) {
        mRequest = new Request();
        mRequest.setOrderID(orderID);
    }

    /**
     * The service must be a task that has not run yet, because an AsyncTask can be executed only
     * once.
     */
    public void enqueue(final Context context, Service service, final Listener listener) {
        this.mListener = listener;
        Promise promise = service.getPromise();
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.get(34485), mRequest.toParams());

        promise.done(new DoneCallback<Object>() {
            @Override
            public void onDone(Object result) {
                processResult(context, result.toString());
            }
        }).fail(new FailCallback<Object>() {
            @Override
            public void onFail(Object result) {
                String defaultErrorMessage = StringLookup.get(35957);
                // A null failure payload ends here without calling the listener.
                if (result == null) return;

                try {
                    // The payload's message field is forwarded; if the payload is not a JSON
                    // object or lacks the field, the default message is sent instead.
                    JSONObject errorResult = new JSONObject(result.toString());
                    String message = errorResult.getString(StringLookup.get(35958));
                    if (message == null) {
                        message = defaultErrorMessage;
                    }
                    mListener.onFailure(message);
                } catch (Exception e) {
                    e.printStackTrace();
                    mListener.onFailure(defaultErrorMessage);
                }
            }
        });
    }

    private void processResult(Context context, String response) {
        try {
            JSONArray responseArray = new JSONArray(response);
            // Only element 0 is read; an empty array makes getString throw, which reaches the
            // catch and yields a null Uri.
            String base64String = responseArray.getString(0);

            if(TextUtils.isEmpty(base64String)) {
                mListener.onResponse(null);
                return;
            }

            File docFolder = new File(context.getFilesDir(), StringLookup.get(34482));
            // The result of mkdirs is ignored, since it is also false when the folder already
            // exists; a folder that truly could not be made surfaces as an exception from the
            // stream below.
            docFolder.mkdirs();
            // Naming the file by order ID means a repeat request for the same order overwrites the
            // earlier file.
            File tempFile = new File(docFolder, mRequest.getOrderID() + StringLookup.get(34483));
            FileOutputStream outputStream = new FileOutputStream(tempFile);
            try {
                // Base64.decode throws IllegalArgumentException on malformed input; finally still
                // closes the stream, and the outer catch turns the error into a null Uri.
                outputStream.write(Base64.decode(base64String, Base64.DEFAULT));
            } finally {
                outputStream.close();
            }

            // The authority must match a FileProvider declared by the app with a path that covers
            // this folder, otherwise getUriForFile throws and the listener gets null.
            Uri imageUri = FileProvider.getUriForFile(context, StringLookup.get(34484), tempFile);
            mListener.onResponse(imageUri);

        } catch (Exception e) {
            mListener.onResponse(null);
        }
    }

    public interface Listener {
        void onResponse(Uri uri);

        void onFailure(String message);
    }

    public static class Request {
        private String orderID;
        private String orderType;
        /**
         * Marked transient so Gson skips it, and toParams emits only orderID and orderType; Gson
         * leaves out null fields by default, so orderType is absent unless it was set.
         */
        private transient Gson mGson = new Gson();

        public Request() {}

        public String toParams() {
            return mGson.toJson(this);
        }

        public String getOrderID() {
            return orderID;
        }

        public void setOrderID(String orderID) {
            this.orderID = orderID;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            // Five recognised values are matched case-insensitively, in order, and each is
            // replaced with its paired value; any other value is stored unchanged, and a null
            // argument throws NullPointerException.
            if (orderType.equalsIgnoreCase(StringLookup.get(83500)))
                this.orderType = StringLookup.get(83501);
            else if (orderType.equalsIgnoreCase(StringLookup.get(83502)))
                this.orderType = StringLookup.get(83503);
            else if (orderType.equalsIgnoreCase(StringLookup.get(83504)))
                this.orderType = StringLookup.get(83505);
            else if (orderType.equalsIgnoreCase(StringLookup.get(83506)))
                this.orderType = StringLookup.get(83507);
            else if (orderType.equalsIgnoreCase(StringLookup.get(83508)))
                this.orderType = StringLookup.get(83509);
            else
                this.orderType = orderType;
        }
    }
}
