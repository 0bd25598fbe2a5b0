/*
 * Loads the orders inside one order package from the corporate mobile service, filtered by flow
 * type, status and order type, and returns them as a list of Order. The constructor fills a
 * Request. enqueue serializes it, runs the service on the AsyncTask thread pool and hooks the
 * promise so the reply goes either to processResult or to the failure handler. Results and errors
 * reach the caller only through the listener given to enqueue.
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

import rs.seldedex.mBanking.api.domain.Order;
import rs.seldedex.mBanking.services.CorporateMobileService;
import rs.seldedex.mBanking.services.Service;

import StringLookup.StringLookup;

public class GetOrdersFromOrderPackage {

    private Request mRequest;
    private Listener mListener;

    public GetOrdersFromOrderPackage(String flowOrderType, String ticket, int orderPackageId,
                                     String orderStatus, String orderType) {
        mRequest = new Request();
        mRequest.setFlowOrderType(flowOrderType);
        mRequest.setTicket(ticket);
        mRequest.setOrderPackageId(orderPackageId);
        mRequest.setOrderStatus(orderStatus);
        mRequest.setOrderType(orderType);
    }

    public void enqueue(Listener listener) {
        mListener = listener;

        Service s = new CorporateMobileService();
        // The promise is obtained before the task starts; callbacks attached after resolution are
        // still run by jdeferred, so the reply is not lost.
        Promise p = s.getPromise();
        s.executeOnExecutor(
                AsyncTask.THREAD_POOL_EXECUTOR,
                StringLookup.lookup(83384), mRequest.toParams());

        p.done(new DoneCallback() {

            public void onDone(Object result) {

                Log.d(StringLookup.lookup(74391), StringLookup.lookup(74392));

                processResult(result.toString());
            }
        }).fail(new FailCallback() {
            public void onFail(Object result) {
                // This is the same default processResult uses, so a reply without a message gives
                // the same text on both failure paths.
                String errorMessage = StringLookup.lookup(74407);

                Log.d(StringLookup.lookup(74408), StringLookup.lookup(74409));

                // A null result returns early and the listener hears nothing.
                if (result == null) {
                    return;
                }

                try {
                    JSONObject resObj = new JSONObject(result.toString());
                    // getString throws on a missing field, so such a reply goes through the catch
                    // with the default message.
                    String errorMessageTemp = resObj.getString(StringLookup.lookup(74410));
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
     * The body is parsed directly as a JSON array of Order. A parse failure is logged and reported
     * through onFailure with the default error message.
     */
    private void processResult(String resultAsString) {
        if (mListener != null) {

            try {

                Gson gson = new Gson();

                // The TypeToken subclass carries the ArrayList<Order> type to Gson, so each
                // element is built as an Order.
                Type listType = new TypeToken<ArrayList<Order>>() {
                }.getType();

                // Gson returns null for a JSON null or empty body, and that null is handed to
                // onResponse.
                List<Order> orders = gson.fromJson(resultAsString, listType);
                mListener.onResponse(orders);

            } catch (Exception e) {
                e.printStackTrace();
                mListener.onFailure(StringLookup.lookup(74407));
            }
        }
    }

    public interface Listener {
        void onResponse(List<Order> response);

        void onFailure(String errorMessage);
    }

    /**
     * Holds the five values for the request body; toParams decides which of them are sent and
     * where.
     */
    public static class Request {

        private String flowOrderType;
        private String ticket;
        private int orderPackageId;
        private String orderStatus;
        private String orderType;

        public String getFlowOrderType() {
            return flowOrderType;
        }

        public void setFlowOrderType(String flowOrderType) {
            this.flowOrderType = flowOrderType;
        }

        public String getTicket() {
            return ticket;
        }

        public void setTicket(String ticket) {
            this.ticket = ticket;
        }

        public int getOrderPackageId() {
            return orderPackageId;
        }

        public void setOrderPackageId(int orderPackageId) {
            this.orderPackageId = orderPackageId;
        }

        public String getOrderStatus() {
            return orderStatus;
        }

        public void setOrderStatus(String orderStatus) {
            this.orderStatus = orderStatus;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        /**
         * Builds the body: the flow type, an explicit JSON null field and the ticket value at the
         * top level, plus a nested filter object with the package id and the optional status and
         * type filters. For example, with a status equal to the sentinel and any other order type,
         * the filter object holds just the package id and the order type.
         */
        public String toParams() {

            // One sentinel marks "no filter" for both the status and the order type.
            String emptyStatus = StringLookup.lookup(97743);

            JSONObject json = new JSONObject();
            JSONObject filtersAndPaging = new JSONObject();

            try {
                json.put(StringLookup.lookup(97744), getFlowOrderType());
                // JSONObject.NULL keeps this key present with a null value, where a Java null
                // would drop it.
                json.put(StringLookup.lookup(97745), JSONObject.NULL);

                json.put(StringLookup.lookup(97746), getTicket());

                // The package id is always sent, as a JSON number.
                filtersAndPaging.put(StringLookup.lookup(97747), getOrderPackageId());
                // getOrderStatus() and getOrderType() must be non-null, because equals is called
                // on them and the NullPointerException would escape the JSONException handler.
                if (!getOrderStatus().equals(emptyStatus)) {
                    filtersAndPaging.put(StringLookup.lookup(97748), getOrderStatus());
                }
                if (!getOrderType().equals(emptyStatus)) {
                    filtersAndPaging.put(StringLookup.lookup(97749), getOrderType());
                }

                json.put(StringLookup.lookup(97750), filtersAndPaging);

            } catch (JSONException e) {
                e.printStackTrace();
            }

            return json.toString();


        }
    }
}
