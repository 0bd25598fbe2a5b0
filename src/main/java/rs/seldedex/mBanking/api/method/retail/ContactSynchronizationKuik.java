/*
 * Sends a list of contacts to the retail service for synchronization and gives the Listener back
 * the contacts that the service returns, as a ContactInfo array. The constructor keeps the
 * caller's list in a Request. enqueue encodes that list with toParams, runs a RetailService task
 * on the shared thread pool, and attaches done and fail callbacks to the task's promise. Only each
 * contact's name and msisdn are sent.
 */
package rs.seldedex.mBanking.api.method.retail;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;

import java.util.List;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONArray;
import org.json.JSONObject;

import rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney.model.ContactInfo;
import rs.seldedex.mBanking.services.RetailService;
import rs.seldedex.mBanking.services.Service;

import StringLookup.Strings;

public class ContactSynchronizationKuik {
    private Request mRequest;
    /**
     * Read by the callbacks when they fire, so a second enqueue delivers the first sync's outcome
     * to the newer listener.
     */
    private Listener mListener;

    public ContactSynchronizationKuik(List<ContactInfo> contactInfo) {
        mRequest = new Request();
        // The list is stored by reference, so changes the caller makes before enqueue are included
        // in what is sent.
        mRequest.setContacts(contactInfo);
    }

    public void enqueue(Listener listener) {
        mListener = listener;
        final Service service = new RetailService();

        Promise promise = service.getPromise();
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Strings.get(30381), mRequest.toParams());
        promise
                .done(new DoneCallback() {
                    @Override
                    public void onDone(Object result) {
                        Log.d(Strings.get(34685), Strings.get(34686));
                        processResult(result.toString());
                    }
                }).fail(new FailCallback() {
            @Override
            public void onFail(Object rejection) {
                Log.d(Strings.get(34547), Strings.get(34548));
                // A null rejection is dropped without notifying the listener. Any other rejection
                // is reported only as the fixed message.
                if (rejection == null) return;
                mListener.onFailure(Strings.get(34549));
            }
        });
    }

    /**
     * The reply must be a JSON array. Any exception, including one thrown by the listener, is
     * printed and reported to the listener through onFailure.
     */
    private void processResult(String responseString) {
        if (null != mListener) {
            try {
                ContactInfo[] data = new Gson().fromJson(responseString, ContactInfo[].class);
                mListener.onResponse(data);
            } catch (Exception e) {
                e.printStackTrace();
                mListener.onFailure(Strings.get(34549));
            }
        }

    }

    public interface Listener {
        void onResponse(ContactInfo[] contactInfo);

        void onFailure(String rejection);
    }

    public static class Request {
        private List<ContactInfo> contacts;

        public List<ContactInfo> getContacts() {
            return contacts;
        }

        public void setContacts(List<ContactInfo> contacts) {
            this.contacts = contacts;
        }

        public String toParams() {
            JSONObject mJsonObject = new JSONObject();
            JSONObject mPostParams = new JSONObject();
            JSONArray jsonArray = new JSONArray();

            try {
                // A null list throws on size(), and the catch returns "{}" because nothing was
                // added yet. An empty list still sends a nested object whose array value is "[]".
                for (int i = 0; i < getContacts().size(); i++) {
                    JSONObject jsonobject = new JSONObject();
                    jsonobject.put(Strings.get(59888), getContacts().get(i).getName());
                    jsonobject.put(Strings.get(59889), getContacts().get(i).getMsisdn());

                    jsonArray.put(jsonobject);
                }
                // The array is stored in its string form, not as a nested JSON array. Two
                // contacts, for example, give a string value like "[{...},{...}]" inside the
                // nested object.
                mPostParams.put(Strings.get(59890), jsonArray.toString());
                // The nested object sits under a single outer key, and nothing else is added to
                // the outer object.
                mJsonObject.put(Strings.get(59891), mPostParams);
            } catch (Exception e) {
                e.printStackTrace();

            }

            return mJsonObject.toString();
        }
    }
}
