/*
 * Turns the view's load, edit and delete requests into JSON, sends each through a new
 * RetailService on the thread-pool executor, and passes the outcome back to the view. Each method
 * builds its request, takes the service's promise, starts the service and then attaches done and
 * fail callbacks. Every callback checks isViewAttached, so a detached view receives nothing. On
 * failure, each method reads a message from the JSON error under its own looked-up key. If the
 * failure result is not JSON, it is only printed.
 */
package rs.seldedex.mBanking.components.General.Payments.Templates;

import android.os.AsyncTask;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.models.PaymentOptions.PredefinedCreditor;
import rs.seldedex.mBanking.mvp.MvpBasePresenter;
import rs.seldedex.mBanking.services.RetailService;
import rs.seldedex.mBanking.services.Service;
import rs.seldedex.mBanking.util.Helper;
import rs.seldedex.mBanking.util.json_java.XML;

import StringLookup.StringLookup;

public class BaseTemplatesPreviewPresenterImpl extends MvpBasePresenter<TemplatesPreviewView> implements TemplatesPreviewPresenter {


    @Override
    public void getPredefinedCreditors(final String guid, JSONArray orderTypes, final Boolean pullToRefresh) {

        JSONObject request = new JSONObject();

        JSONObject data = new JSONObject();
        try {

            // The order types are sent as one string holding the serialised array, not as a nested
            // array.
            data.put(StringLookup.get(102952), orderTypes.toString());
            data.put(StringLookup.get(102953), StringLookup.get(102954));
            // The retail customer fields are added only when a retail customer ID is set: three
            // explicit nulls, one fixed looked-up value and the ID itself.
            if (Helper.customerIdRetail != null) {
                data.put(StringLookup.get(102955), JSONObject.NULL);
                data.put(StringLookup.get(102956), JSONObject.NULL);
                data.put(StringLookup.get(102957), JSONObject.NULL);
                data.put(StringLookup.get(102958), StringLookup.get(102959));
                data.put(StringLookup.get(102960), Helper.customerIdRetail);
            }

        } catch (JSONException e) {

        }

        try {
            request.put(StringLookup.get(102961), JSONObject.NULL);
            request.put(StringLookup.get(102962), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Service service = provideService();

        Promise mPromise = service.getPromise();
        // The first argument names the operation and the second carries the request body.
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{StringLookup.get(102963), request.toString()});

        if (isViewAttached()) {
            // Loading is shown after the request has been started.
            getView().showLoading(pullToRefresh);
        }

        mPromise.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                try {
                    // The result must be a JSON array; each element is mapped to a
                    // PredefinedCreditor with Gson.
                    JSONArray response = new JSONArray(result.toString());
                    Gson gson = new Gson();

                    ArrayList<PredefinedCreditor> creditorList = new ArrayList<>();
                    for (int i = 0; i < response.length(); i++) {
                        PredefinedCreditor creditor = gson.fromJson(response.get(i).toString(), PredefinedCreditor.class);

                        // A row without an ID gets its index as its ID; for example, the third
                        // such row gets "2". This keeps grouping and matching in the view working
                        // for every row.
                        if (creditor.getUserOrderTemplateID() == null) {
                            creditor.setUserOrderTemplateID(String.valueOf(i));
                        }

                        creditorList.add(creditor);
                    }

                    if (isViewAttached()) {
                        // setData runs before showContent, so the list is filled before it becomes
                        // visible.
                        getView().setData(creditorList);
                        getView().showContent();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    if (isViewAttached()) {
                        // A response that is not a JSON array becomes an error on screen, using
                        // the parser's message.
                        getView().showError(e.getMessage(), pullToRefresh);
                    }
                }
            }
        }).fail(new FailCallback<Object>() {
            @Override
            public void onFail(Object result) {
                JSONObject error;

                try {
                    error = new JSONObject(result.toString());

                    if (isViewAttached()) {
                        getView().showError(error.getString(StringLookup.get(7228)), pullToRefresh);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void editCreditor(final ArrayList<PredefinedCreditor> creditorList) {
        String innerKey = StringLookup.get(102945);
        String outerKey = StringLookup.get(102946);


        JSONObject request = new JSONObject();
        JSONObject templateDetails = new JSONObject();
        try {
            // Expects at least one row, all with the same template ID, because the template ID and
            // the name for the success message are taken from row 0.
            for (int j = 0; j < creditorList.size(); j++) {
                rs.seldedex.mBanking.util.json_java.JSONObject content = XML.toJSONObject(creditorList.get(j).getContent().toString());

                // write the edited name and account number into the template's XML content
                content.getJSONObject(outerKey).getJSONObject(innerKey).put(
                        StringLookup.get(102947),
                        creditorList.get(j).getCustomName()
                );

                content.getJSONObject(outerKey).getJSONObject(innerKey).put(
                        StringLookup.get(102948),
                        creditorList.get(j).getAccountNumber()
                );

                // Keyed by detail ID. For example, rows with detail IDs d1 and d2 give an object
                // with two entries, each holding that row's XML turned back into text.
                templateDetails.put(creditorList.get(j).getUserOrderTemplateDetailID(), XML.toString(content));
            }
            request.put(StringLookup.get(102949), creditorList.get(0).getUserOrderTemplateID());
            request.put(StringLookup.get(102950), templateDetails);
        } catch (JSONException ex) {
        }

        Service service = provideService();


        Promise mPromise = service.getPromise();
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{StringLookup.get(102951), request.toString()});

        mPromise.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                if (isViewAttached()) {
                    // The success message names the first row's template.
                    getView().modifyTemplateCompleted(creditorList.get(0).getTemplateName());
                }
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {
                JSONObject error;
                try {
                    error = new JSONObject(result.toString());

                    if (isViewAttached()) {
                        // Errors from edits and deletes are always shown as non-pull-to-refresh.
                        getView().showError(error.getString(StringLookup.get(7108)), false);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void deleteCreditor(final PredefinedCreditor deletedCreditor) {
        JSONObject request = new JSONObject();

        try {
            // The request names only one detail row, so the other rows of the template are kept.
            request.put(StringLookup.get(102943), deletedCreditor.getUserOrderTemplateDetailID());
        } catch (JSONException e) {
            e.printStackTrace();
        }


        Service service = provideService();
        Promise mPromise = service.getPromise();
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{StringLookup.get(102944), request.toString()});

        mPromise.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {

                if (isViewAttached()) {
                    // The view closes its dialogs and reloads.
                    getView().deleteTemplateCompleted();
                }
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {
                JSONObject error;
                try {
                    error = new JSONObject(result.toString());

                    if (isViewAttached()) {
                        getView().showError(error.getString(StringLookup.get(7122)), false);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void deleteBeneficiary(final String beneficiaryID) {
        JSONObject request = new JSONObject();

        try {
            // Deletes by UserOrderTemplateID; success reloads the view through
            // deleteBeneficiaryCompleted.
            request.put(StringLookup.get(102938), beneficiaryID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Service service = provideService();
        Promise mPromise = service.getPromise();
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{StringLookup.get(102939), request.toString()});

        mPromise.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {

                if (isViewAttached()) {
                    getView().deleteBeneficiaryCompleted();
                }
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {
                JSONObject error;
                try {
                    error = new JSONObject(result.toString());

                    if (isViewAttached()) {
                        getView().showError(error.getString(StringLookup.get(6599)), false);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    @Override
    public void deleteBeneficiaryWISE(final String beneficiaryName) {

        JSONObject request = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            // The name is nested inside a data object, unlike the flat request of
            // deleteBeneficiary.
            data.put(StringLookup.get(102940), beneficiaryName);
            request.put(StringLookup.get(102941), data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Service service = provideService();
        Promise mPromise = service.getPromise();
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[]{StringLookup.get(102942), request.toString()});

        mPromise.done(result -> {

            if (isViewAttached()) {
                getView().deleteBeneficiaryCompleted();
            }
        }).fail(result -> {
            JSONObject error;
            try {
                error = new JSONObject(result.toString());

                if (isViewAttached()) {
                    getView().showError(error.getString(StringLookup.get(102937)), false);
                }

            } catch (JSONException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * Each call returns a new instance, so every request gets its own service and promise.
     */
    public Service provideService() {
        return new RetailService();
    }
}
