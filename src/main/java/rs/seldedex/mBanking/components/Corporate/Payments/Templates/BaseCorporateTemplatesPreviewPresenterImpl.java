/*
 * Builds JSON requests for a corporate payment-template screen, sends each through a Service from
 * provideService, and routes the asynchronous outcome back to the attached view. Every public
 * method follows the same order: assemble the request, take the service's promise, execute the
 * service on the thread-pool executor with an operation key and the serialized JSON, then attach
 * done and fail callbacks. Done callbacks turn the reply into view calls such as setData or a
 * completion notice. Fail callbacks parse the reply as a JSON error and show the message it holds.
 * Every view call is guarded by isViewAttached because the reply can arrive after the view has
 * gone.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.Templates;

import android.os.AsyncTask;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Objects;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.models.PaymentOptions.PredefinedCreditor;
import rs.seldedex.mBanking.mvp.MvpBasePresenter;
import rs.seldedex.mBanking.services.CorporateMobileService;
import rs.seldedex.mBanking.services.Service;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.json_java.XML;

import StringLookup.StringLookup;

public class BaseCorporateTemplatesPreviewPresenterImpl extends MvpBasePresenter<TemplatesPreviewViewCorporate> implements TemplatesPreviewPresenterCorporate {
    /**
     * Requests the templates for the given order types and hands the parsed list to the view;
     * pullToRefresh is only passed through to the view's loading and error calls.
     */
    @Override
    public void getUserOrderTemplateList(String customerId, JSONArray orderTypeID, Boolean pullToRefresh) {
        JSONObject customerJson = new JSONObject();
        JSONObject paramsJson = new JSONObject();

        try {
            // The order-type array is sent as its JSON text, so the server receives a string value
            // rather than a nested array.
            paramsJson.put(StringLookup.get(15666), orderTypeID.toString());
            // Without a corporate customer ID only the order-type entry is sent; otherwise the
            // remaining filter entries are added, three of them as explicit JSON nulls.
            if (Helper.customerIdCorporate != null) {
                paramsJson.put(StringLookup.get(15667), JSONObject.NULL);
                paramsJson.put(StringLookup.get(15668), JSONObject.NULL);
                paramsJson.put(StringLookup.get(15669), JSONObject.NULL);
                paramsJson.put(StringLookup.get(15670), StringLookup.get(15671));
                paramsJson.put(StringLookup.get(15672), Helper.customerIdCorporate);
            }
        } catch (JSONException e) {

        }

        try {
            // The request wraps paramsJson as a nested object next to an entry set to JSON null.
            customerJson.put(StringLookup.get(15673), JSONObject.NULL);
            customerJson.put(StringLookup.get(15674), paramsJson);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Service service = provideService();
        // The promise is taken from the same Service instance that is executed next, so the
        // callbacks below belong to this request only.
        Promise promise = service.getPromise();
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.get(15675), customerJson.toString());

        // Loading is shown only after the request has started, and is skipped when no view is
        // attached.
        if (isViewAttached()) {
            Objects.requireNonNull(getView()).showLoading(pullToRefresh);
        }

        promise.done((result) -> {

            try {
                // The reply must be a JSON array; anything else lands in the catch below and is
                // shown to the view as an error.
                JSONArray jsonArray = new JSONArray(result.toString());

                Gson gson = new Gson();
                ArrayList<PredefinedCreditor> creditorsList = new ArrayList<>();

                for (int i = 0; i < jsonArray.length(); i++) {
                    // Each element is turned back into text and mapped by Gson into a
                    // PredefinedCreditor.
                    PredefinedCreditor predefinedCreditor = gson.fromJson(jsonArray.get(i).toString(), PredefinedCreditor.class);

                    // Templates without an ID get their list position as ID
                    if (predefinedCreditor.getUserOrderTemplateID() == null) {
                        // For example, the third element (i = 2) with no ID gets the ID "2".
                        predefinedCreditor.setUserOrderTemplateID(String.valueOf(i));
                    }
                    creditorsList.add(predefinedCreditor);
                }

                if (isViewAttached()) {
                    // The view receives the whole list at once, then switches from loading to
                    // content.
                    Objects.requireNonNull(getView()).setData(creditorsList);
                    getView().showContent();
                }
            } catch (JSONException e) {
                if (isViewAttached()) {
                    Objects.requireNonNull(getView()).showError(e.getMessage(), pullToRefresh);
                }
            }

        }).fail((result) -> {
            try {
                // A failure reply is parsed as a JSON object and the message under one key is
                // shown; if the reply is not JSON, the parser's own message is shown instead.
                JSONObject err = new JSONObject(result.toString());
                if (isViewAttached()) {
                    Objects.requireNonNull(getView()).showError(err.getString(StringLookup.get(15650)), pullToRefresh);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                if (isViewAttached()) {
                    Objects.requireNonNull(getView()).showError(e.getMessage(), pullToRefresh);
                }
            }
        });
    }

    /**
     * Rewrites the custom name and account number inside each row's XML content and sends all rows
     * in one request. The list must hold at least one element, because element 0 supplies the
     * template ID and, on success, the name passed to the view.
     */
    @Override
    public void editCreditor(ArrayList<PredefinedCreditor> creditorsList) {
        String XCHILD = StringLookup.get(15659);
        String XROOTCHILD = StringLookup.get(15660);
        JSONObject requestJson = new JSONObject();
        JSONObject templateDetails = new JSONObject();
        try {
            for (int i = 0; i < creditorsList.size(); i++) {
                // The content XML is converted into the project's own JSONObject, so the nested
                // element can be edited and then written back with XML.toString.
                rs.seldedex.mBanking.util.json_java.JSONObject creditorJson = XML.toJSONObject(creditorsList.get(i).getContent().toString());
                // Both values are written into the child element below the root element, replacing
                // what the XML held there.
                creditorJson.getJSONObject(XROOTCHILD).getJSONObject(XCHILD).put(StringLookup.get(15661), creditorsList.get(i).getCustomName());
                creditorJson.getJSONObject(XROOTCHILD).getJSONObject(XCHILD).put(StringLookup.get(15662), creditorsList.get(i).getAccountNumber());
                // Rows are keyed by their detail ID, so two rows with the same detail ID leave
                // only the later one in the request.
                templateDetails.put(creditorsList.get(i).getUserOrderTemplateDetailID(), XML.toString(creditorJson));
            }
            // The template ID comes from the first row only, so every row is sent as part of that
            // one template.
            requestJson.put(StringLookup.get(15663), creditorsList.get(0).getUserOrderTemplateID());
            requestJson.put(StringLookup.get(15664), templateDetails);

        } catch (JSONException e) {

        }

        Service service = provideService();
        Promise promise = service.getPromise();
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.get(15665), requestJson.toString());

        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                if (isViewAttached()) {
                    // The success reply is not read; the view is told the first row's template
                    // name.
                    getView().modifyTemplateCompleted(creditorsList.get(0).getTemplateName());
                }
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {
                try {
                    // A failure reply that is not JSON is only printed, so in that case the view
                    // gets no error.
                    JSONObject err = new JSONObject(result.toString());
                    if (isViewAttached()) {
                        getView().showError(err.getString(StringLookup.get(40926)), false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Removes one row from a template. The row is identified by both its detail ID and its
     * template ID.
     */
    @Override
    public void deleteCreditor(PredefinedCreditor predefinedCreditor) {
        JSONObject request = new JSONObject();
        try {
            request.put(StringLookup.get(15656), predefinedCreditor.getUserOrderTemplateDetailID());
            request.put(StringLookup.get(15657), predefinedCreditor.getUserOrderTemplateID());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Service service = provideService();
        Promise promise = service.getPromise();
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.get(15658), request.toString());

        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                if (isViewAttached()) {
                    getView().deleteTemplateCompleted();
                }
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {
                try {
                    JSONObject err = new JSONObject(result.toString());
                    if (isViewAttached()) {
                        getView().showError(err.getString(StringLookup.get(40994)), false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Deletes a beneficiary by a single ID. Success and failure are handled as in deleteCreditor,
     * but with their own operation and error keys.
     */
    @Override
    public void deleteBeneficiary(String id) {
        JSONObject request = new JSONObject();
        try {
            request.put(StringLookup.get(15651), id);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Service service = provideService();
        Promise promise = service.getPromise();
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.get(15652), request.toString());

        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                if (isViewAttached()) {
                    getView().deleteBeneficiaryCompleted();
                }
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {
                try {
                    JSONObject err = new JSONObject(result.toString());
                    if (isViewAttached()) {
                        getView().showError(err.getString(StringLookup.get(40927)), false);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Deletes a beneficiary by person ID, which is wrapped one level deeper in a nested params
     * object. Success reports through the same deleteBeneficiaryCompleted as deleteBeneficiary.
     */
    @Override
    public void deleteBeneficiaryWISE(String personID) {
        JSONObject request = new JSONObject();
        JSONObject WISEPersonParams = new JSONObject();

        try {
            WISEPersonParams.put(StringLookup.get(15653), personID);
            request.put(StringLookup.get(15654), WISEPersonParams);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Service service = provideService();
        Promise promise = service.getPromise();
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.get(15655), request.toString());

        promise.done((result) -> {
            if (isViewAttached()) {
                getView().deleteBeneficiaryCompleted();
            }
        }).fail((result) -> {
            try {
                JSONObject err = new JSONObject(result.toString());
                if (isViewAttached()) {
                    getView().showError(err.getString(StringLookup.get(15649)), false);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        });

    }

    /**
     * Called once per request, so every request gets its own service instance; subclasses override
     * it to choose the service.
     */
    public Service provideService(){
        return new CorporateMobileService();
    }
}
