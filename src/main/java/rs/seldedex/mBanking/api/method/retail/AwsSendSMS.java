/*
 * Sends an SMS request through the anonymous retail login service and passes the raw reply text to
 * a Listener. The constructor copies the message text, phone number, channel id, username and
 * password into a Request. enqueue turns that Request into JSON with toParams, runs an
 * AnonymousRetailLoginService task on the shared thread pool, and attaches done and fail callbacks
 * to the task's promise. Replies are not parsed. Failures reach the listener only as a fixed
 * message.
 */
package rs.seldedex.mBanking.api.method.retail;

import android.os.AsyncTask;
import android.util.Log;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONObject;

import rs.seldedex.mBanking.services.AnonymousRetailLoginService;

import StringLookup.Strings;

public class AwsSendSMS {
    private Request mRequest;
    /**
     * Read by the callbacks when they fire, so calling enqueue again sends a second SMS request
     * and routes both outcomes to the newest listener.
     */
    private Listener mListener;

    public AwsSendSMS(String text, String phoneNumber, String channelId, String username, String password) {
        mRequest = new Request();
        mRequest.setText(text);
        mRequest.setPhoneNumber(phoneNumber);
        mRequest.setIdChannel(channelId);
        mRequest.setUsername(username);
        mRequest.setPassword(password);
    }

    public void enqueue(Listener listener) {
        mListener = listener;

        final AnonymousRetailLoginService service = new AnonymousRetailLoginService();

        Promise promise = service.getPromise();
        // The params are built once here from the Request's current values. Setters called on the
        // Request afterwards do not change what this call sends.
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Strings.get(36165), mRequest.toParams());
        promise
                .done(new DoneCallback() {
                    @Override
                    public void onDone(Object result) {
                        Log.d(Strings.get(21383), Strings.get(21384));
                        processResult(result.toString());
                    }
                }).fail(new FailCallback() {
            @Override
            public void onFail(Object rejection) {
                Log.d(Strings.get(21371), Strings.get(21372));
                // A null rejection is dropped without telling the listener. Any other rejection
                // becomes the fixed message, not its own content.
                if (rejection == null) return;
                mListener.onFailure(Strings.get(21373));
            }
        });
    }

    private void processResult(String responseString) {
        if (null != mListener) {
            // No parsing or status check happens here, so the response text reaches the listener
            // exactly as received.
            mListener.onResponse(responseString);
        }

    }

    public interface Listener {
        void onResponse(String response);

        void onFailure(String rejection);
    }

    /**
     * Holds the five values sent to the service. The username and password travel in the same
     * nested object as the message text and phone number.
     */
    public static class Request {
        private String text;
        private String phoneNumber;
        private String idChannel;
        private String username;
        private String password;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        public void setPhoneNumber(String phoneNumber) {
            this.phoneNumber = phoneNumber;
        }

        public String getIdChannel() {
            return idChannel;
        }

        public void setIdChannel(String idChannel) {
            this.idChannel = idChannel;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public String toParams() {
            JSONObject mJsonObject = new JSONObject();
            JSONObject mPostParams = new JSONObject();

            try {
                mPostParams.put(Strings.get(52462), getText());
                mPostParams.put(Strings.get(52463), getPhoneNumber());
                mPostParams.put(Strings.get(52464), getIdChannel());
                mPostParams.put(Strings.get(52465), getUsername());
                mPostParams.put(Strings.get(52466), getPassword());

                // The five fields are nested under one key of the outer object rather than sent at
                // the top level. Any field left null is omitted from the nested object by
                // org.json.
                mJsonObject.put(Strings.get(52467), mPostParams);
                mJsonObject.put(Strings.get(52468), null);
            } catch (Exception e) {
                e.printStackTrace();

            }

            return mJsonObject.toString();
        }
    }
}
