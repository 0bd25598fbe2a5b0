/*
 * Fetches the details of a payment workflow and delivers them as a PaymentDetails object. enqueue
 * picks the retail or corporate service from Helper.IS_CORPORATE and sends a request whose fields
 * are wrapped in one outer object. On success, processResult unwraps two nested objects and lets
 * Gson map the innermost one. A non-null failure payload is reported with one fixed default
 * message, and its content is not read.
 */
package rs.seldedex.mBanking.api.method.retail;

import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONObject;

import rs.seldedex.mBanking.api.domain.PaymentDetails;
import rs.seldedex.mBanking.services.CorporateMobileService;
import rs.seldedex.mBanking.services.RetailService;
import rs.seldedex.mBanking.services.Service;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class GetPaymentDetails {

    private Request mRequest;
    private Listener mListener;

    public GetPaymentDetails(String workflowId, String languageCode) {
        mRequest = new Request();
        mRequest.setWorkflowId(workflowId);
        mRequest.setLanguageCode(languageCode);
    }

    public void enqueue(Listener listener) {
        this.mListener = listener;
        Service service;
        // The flag is read each time enqueue runs, so each call uses whichever mode is current.
        if(!Helper.IS_CORPORATE) {
            service = new RetailService();
        } else {
            service = new CorporateMobileService();
        }
        Promise promise = service.getPromise();
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.get(98871), mRequest.toParams());

        promise.done(new DoneCallback<Object>() {
            @Override
            public void onDone(Object result) {
                Log.d(StringLookup.get(23424), StringLookup.get(23425));
                processResult(result.toString());
            }
        }).fail(new FailCallback<Object>() {
            @Override
            public void onFail(Object result) {
                String defaultErrorMessage = StringLookup.get(12770);
                Log.d(StringLookup.get(12768), StringLookup.get(12769));
                // With a null payload the listener is never called.
                if (result == null) return;
                mListener.onFailure(defaultErrorMessage);
            }
        });
    }

    private void processResult(String result) {
        // enqueue sets mListener before starting the service, so this is false only when enqueue
        // was given null.
        if (mListener != null) {
            try {
                JSONObject jsonResponse = new JSONObject(result);
                // The data sits two levels deep. In a response shaped {a:{b:{...}}}, only the
                // inner {...} goes to Gson. A missing level throws JSONException, which is
                // reported through onFailure with the default message.
                JSONObject jsonReturn = jsonResponse.getJSONObject(StringLookup.get(98869));
                JSONObject jsonOut = jsonReturn.getJSONObject(StringLookup.get(98870));

                PaymentDetails paymentDetails = new Gson().fromJson(jsonOut.toString(), PaymentDetails.class);
                mListener.onResponse(paymentDetails);
            } catch (Exception e) {
                e.printStackTrace();
                mListener.onFailure(StringLookup.get(12770));
            }
        }
    }

    public interface Listener {
        void onResponse(PaymentDetails paymentDetails);

        void onFailure(String message);
    }

    public static class Request {

        private String workflowId;
        private String languageCode;

        public Request() {
        }

        public String getWorkflowId() {
            return workflowId;
        }

        public void setWorkflowId(String workflowId) {
            this.workflowId = workflowId;
        }

        public String getLanguageCode() {
            return languageCode;
        }

        public void setLanguageCode(String languageCode) {
            this.languageCode = languageCode;
        }

        /**
         * Builds a JSON object with one outer key whose value holds the workflow ID and language
         * code. org.json drops a key whose value is null, so an unset field is left out rather
         * than sent as null.
         */
        public String toParams() {
            JSONObject request = new JSONObject();
            JSONObject in = new JSONObject();
            try {
                in.put(StringLookup.get(29160), getWorkflowId());
                in.put(StringLookup.get(29161), getLanguageCode());
                request.put(StringLookup.get(29162), in);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return request.toString();
        }
    }
}
