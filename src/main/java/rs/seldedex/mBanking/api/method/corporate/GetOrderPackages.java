/*
 * Asks the corporate mobile service for order packages matching a flow type, a state and a date
 * range, and delivers them as a list of PendingAuthorization. The constructor stores the four
 * filter values in a Request. enqueue turns the Request into a JSON body, runs the service on the
 * AsyncTask thread pool and wires its promise. A resolved reply is parsed by processResult, and a
 * rejected one becomes an error message. Both paths report through the listener saved by enqueue.
 */
package rs.seldedex.mBanking.api.method.corporate;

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

import rs.seldedex.mBanking.api.domain.PendingAuthorization;
import rs.seldedex.mBanking.services.CorporateMobileService;
import rs.seldedex.mBanking.services.Service;

import StringLookup.StringLookup;

public class GetOrderPackages {

    private Request mRequest;
    private Listener mListener;

    public GetOrderPackages(String flowOrderType, String state, String dateFrom, String dateTo) {
        mRequest = new Request();
        mRequest.setFlowOrderType(flowOrderType);
        mRequest.setState(state);
        mRequest.setDateFrom(dateFrom);
        mRequest.setDateTo(dateTo);
    }

    /**
     * Each call replaces the stored listener and starts a new service task with the same request.
     */
    public void enqueue(Listener listener) {
        mListener = listener;

        Service s = new CorporateMobileService();
        // The promise is taken before the task runs; jdeferred calls a callback added after
        // resolution at once, so the order below still delivers the reply.
        Promise p = s.getPromise();
        s.executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR,
                StringLookup.lookup(70208), mRequest.toParams());

        p.done(new DoneCallback() {

            public void onDone(Object result) {

                Log.d(StringLookup.lookup(74188), StringLookup.lookup(74189));

                processResult(result.toString());
            }
        }).fail(new FailCallback() {
            public void onFail(Object result) {
                String errorMessage = StringLookup.lookup(75782);

                Log.d(StringLookup.lookup(75783), StringLookup.lookup(75784));

                // A null result returns without notifying the listener.
                if (result == null) {
                    return;
                }

                try {
                    JSONObject resObj = new JSONObject(result.toString());
                    // A missing field makes getString throw, so the catch reports the default
                    // message.
                    String errorMessageTemp = resObj.getString(StringLookup.lookup(75785));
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
     * The whole body is parsed as a JSON array of PendingAuthorization. A parse error is logged
     * and reported to the listener through onFailure.
     */
    private void processResult(String resultAsString) {
        if (mListener != null) {

            try {

                Gson gson = new Gson();

                // The anonymous TypeToken subclass keeps the generic element type, which Gson
                // needs to build PendingAuthorization objects rather than untyped maps.
                Type listType = new TypeToken<ArrayList<PendingAuthorization>>() {
                }.getType();

                // Gson returns null for a JSON null or empty body, and that null is passed to
                // onResponse as is.
                List<PendingAuthorization> pendingAuthorization = gson.fromJson(resultAsString, listType);
                mListener.onResponse(pendingAuthorization);

            } catch (Exception e) {
                e.printStackTrace();
                mListener.onFailure(StringLookup.lookup(75782));
            }
        }
    }

    public interface Listener {
        void onResponse(List<PendingAuthorization> response);

        void onFailure(String errorMessage);
    }

    public static class Request {

        private String flowOrderType;
        private String state;
        private String dateFrom;
        private String dateTo;

        public String getFlowOrderType() {
            return flowOrderType;
        }

        public void setFlowOrderType(String flowOrderType) {
            this.flowOrderType = flowOrderType;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getDateFrom() {
            return dateFrom;
        }

        public void setDateFrom(String dateFrom) {
            this.dateFrom = dateFrom;
        }

        public String getDateTo() {
            return dateTo;
        }

        public void setDateTo(String dateTo) {
            this.dateTo = dateTo;
        }

        /**
         * Builds the body with the flow type, a second top-level field explicitly set to JSON
         * null, and a nested filter object holding the state and both dates.
         */
        public String toParams() {

            JSONObject json = new JSONObject();
            JSONObject filtersAndPaging = new JSONObject();

            try {
                json.put(StringLookup.lookup(42894), getFlowOrderType());
                // JSONObject.NULL keeps the key in the output with a null value; putting a Java
                // null would remove the key instead.
                json.put(StringLookup.lookup(42895), JSONObject.NULL);

                // A state equal to the lookup sentinel leaves the state filter out entirely.
                // getState() must not be null, because equals is called on it and the resulting
                // NullPointerException is not caught by the JSONException handler.
                if (!getState().equals(StringLookup.lookup(42896))) {
                    filtersAndPaging.put(StringLookup.lookup(42897), getState());
                }
                // The dates are sent as the strings given, with no parsing or format check here.
                filtersAndPaging.put(StringLookup.lookup(42898), getDateFrom());
                filtersAndPaging.put(StringLookup.lookup(42899), getDateTo());

                json.put(StringLookup.lookup(42900), filtersAndPaging);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return json.toString();


        }
    }
}
