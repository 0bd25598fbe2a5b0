/*
 * Fetches the signature list for one order package from the corporate mobile service and hands it
 * to a caller-supplied listener. The constructor fills a Request. enqueue serializes it with
 * toParams and starts the service on the shared AsyncTask thread pool. The service's promise then
 * routes the reply: on success processResult turns it into an OrderPackageSignatureList, and on
 * failure the fail callback pulls an error message out of the reply. The listener is kept in
 * mListener, so it is set by enqueue before any reply can reach it.
 */
package rs.seldedex.mBanking.api.method.corporate;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.api.domain.OrderPackageSignatureList;
import rs.seldedex.mBanking.services.CorporateMobileService;
import rs.seldedex.mBanking.services.Service;

import StringLookup.StringLookup;

public class GetOrderPackageSignatureList {

    private Request mRequest;
    private Listener mListener;

    public GetOrderPackageSignatureList(String gridName, int orderPackageId, int orderPackageVersion, String ticket) {
        mRequest = new Request();
        mRequest.setGridName(gridName);
        mRequest.setOrderPackageId(orderPackageId);
        mRequest.setOrderPackageVersion(orderPackageVersion);
        mRequest.setTicket(ticket);
    }

    public void enqueue(Listener listener) {
        mListener = listener;

        Service s = new CorporateMobileService();
        // The promise is taken before the task starts. jdeferred runs a callback added after
        // resolution right away, so attaching callbacks after executeOnExecutor still sees an
        // early reply.
        Promise p = s.getPromise();
        s.executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR,
                StringLookup.lookup(20267), mRequest.toParams());

        p.done(new DoneCallback() {

            public void onDone(Object result) {

                Log.d(StringLookup.lookup(67229), StringLookup.lookup(67230));

                processResult(result.toString());
            }
        }).fail(new FailCallback() {
            public void onFail(Object result) {
                // This default stands unless the reply is a JSON object carrying the error field.
                String errorMessage = StringLookup.lookup(67276);

                Log.d(StringLookup.lookup(67277), StringLookup.lookup(67278));

                // A null result returns without calling the listener, so the caller gets neither
                // callback in that case.
                if (result == null) {
                    return;
                }

                try {
                    JSONObject resObj = new JSONObject(result.toString());
                    // org.json getString throws when the field is missing, so such a reply falls
                    // into the catch and is reported with the default message.
                    String errorMessageTemp = resObj.getString(StringLookup.lookup(67279));
                    if (errorMessageTemp != null) {
                        errorMessage = errorMessageTemp;
                    }
                    mListener.onFailure(errorMessage);
                } catch (Exception e) {
                    e.printStackTrace();
                    mListener.onFailure(errorMessage);
                }
            }
        });
    }

    /**
     * Expects a JSON object with one field holding a JSON array as a string, and maps only element
     * 0. An empty array or bad JSON ends in the catch, where it is logged and reported through
     * onFailure.
     */
    private void processResult(String resultAsString) {
        if (mListener != null) {
            try {
                JSONObject json = new JSONObject(resultAsString);
                // The field's value is itself JSON text, so it is read as a string and parsed a
                // second time into an array.
                String resultStr = json.getString(StringLookup.lookup(20266));

                JSONArray jsonArry = new JSONArray(resultStr);

                Gson gson = new Gson();

                // Gson maps the element's JSON text onto OrderPackageSignatureList.
                OrderPackageSignatureList signatureList = gson.fromJson(jsonArry.get(0).toString(),
                        OrderPackageSignatureList.class);
                mListener.onResponse(signatureList);
            } catch (Exception e) {
                e.printStackTrace();
                mListener.onFailure(StringLookup.lookup(67276));
            }
        }
    }

    public interface Listener {
        void onResponse(OrderPackageSignatureList response);

        void onFailure(String errorMessage);
    }

    /**
     * Holder for the four values sent to the service; toParams fixes how they are laid out in the
     * body.
     */
    public static class Request {

        private String gridName;
        private int orderPackageId;
        private int orderPackageVersion;
        private String ticket;

        public String getGridName() {
            return gridName;
        }

        public void setGridName(String gridName) {
            this.gridName = gridName;
        }

        public int getOrderPackageId() {
            return orderPackageId;
        }

        public void setOrderPackageId(int orderPackageId) {
            this.orderPackageId = orderPackageId;
        }

        public int getOrderPackageVersion() {
            return orderPackageVersion;
        }

        public void setOrderPackageVersion(int orderPackageVersion) {
            this.orderPackageVersion = orderPackageVersion;
        }

        public String getTicket() {
            return ticket;
        }

        public void setTicket(String ticket) {
            this.ticket = ticket;
        }

        /**
         * Builds the JSON body: the grid name and the ticket value are top-level fields, and the
         * package goes in as a list holding one [id, version] pair. For orderPackageId 42 and
         * orderPackageVersion 3 the list field becomes [[42,3]].
         */
        public String toParams() {

            JSONObject json = new JSONObject();

            try {
                json.put(StringLookup.lookup(31297), getGridName());

                JSONArray jsOrderPackage = new JSONArray();
                jsOrderPackage.put(getOrderPackageId());
                jsOrderPackage.put(getOrderPackageVersion());

                JSONArray jsOrderPackageList = new JSONArray();
                jsOrderPackageList.put(jsOrderPackage);

                json.put(StringLookup.lookup(31298), jsOrderPackageList);
                json.put(StringLookup.lookup(31299), getTicket());


            } catch (JSONException e) {
                // A JSONException is only logged, and whatever fields were put before it are still
                // returned.
                e.printStackTrace();
            }

            return json.toString();
        }
    }
}
