/*
 * Presenter for the mobile top-up screen, working two ways. For the transfer itself it drives a
 * TransferControllerV4: get an order ID for an order type, then the commission for that order,
 * then persist locally. The controller reports each step back through the observer callbacks here,
 * and the local-persist callback starts the core-system persist by itself. Provider lists,
 * template create, list, rename and delete, and currency conversion each go straight to a service
 * task on the thread pool, with jdeferred done, fail and always callbacks. Every view call is
 * guarded by isViewAttached, because a response may arrive after the view has detached.
 */
package rs.seldedex.mBanking.components.Retail.Payments.TopUp;

import android.content.Context;
import android.os.AsyncTask;

import androidx.fragment.app.FragmentActivity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.jdeferred.AlwaysCallback;
import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.components.Retail.Payments.TopUp.model.MobileProvider;
import rs.seldedex.mBanking.components.Retail.Payments.TopUp.model.TopUpTemplate;
import rs.seldedex.mBanking.controllers.TransferControllerV4;
import rs.seldedex.mBanking.interfaces.ITransferProcessObserver;
import rs.seldedex.mBanking.models.TransactionResult;
import rs.seldedex.mBanking.mvp.MvpBasePresenter;
import rs.seldedex.mBanking.services.RetailMobileService;
import rs.seldedex.mBanking.services.RetailService;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringTable;

public class TopUpImpl extends MvpBasePresenter<TopUpView> implements TopUpPresenter, ITransferProcessObserver {
    /**
     * Created and registered in the constructor. Its results come back only through the on*
     * methods of this class.
     */
    private TransferControllerV4 transferController;
    /**
     * The error paths cast this to FragmentActivity, so it must be one or those casts throw
     * ClassCastException.
     */
    private Context context;
    private String orderType;

    /**
     * init(this) runs before any controller call, so every controller result is routed back into
     * this presenter.
     */
    public TopUpImpl(Context context) {
        this.context = context;
        transferController = new TransferControllerV4(StringTable.get(84590));
        transferController.init(this);

    }

    /**
     * The loader shown here is dismissed in onPreposessIDbyOrderType, or in showError if that path
     * is taken.
     */
    @Override
    public void preposessIDbyOrderType(String orderType) {
        showLoader();
        this.orderType = orderType;
        transferController.preposessIDbyOrderType(orderType);
    }

    /**
     * The loader is hidden before the ID is passed on, so it is hidden even when the view is
     * detached and never receives the ID.
     */
    @Override
    public void onPreposessIDbyOrderType(String OrderID) {
        dismissLoader();
        if (isViewAttached()) {
            getView().setOrderID(OrderID);
        }
    }

    /**
     * The matching dismissal happens in onCommissionForOrderSending.
     */
    @Override
    public void getCommissionForOrderSending(String orderID) {
        showLoader();
        transferController.getCommissionForOrderSending(orderID);
    }

    /**
     * Builds the request from three parts: a header object, a parameters object with the template
     * name and recipient number, and the ticket of Helper.retailUser. A user must therefore be
     * signed in, or getTicket is called on null. This method never shows the loader, which is why
     * its always callback is empty.
     */
    @Override
    public void getCreateCreditorTemplate(String templateName,String recipientNumber) {
        // The same constant is used as a key inside the header and as a value inside the
        // parameters. Both uses must stay in step.
        String fieldKey = StringTable.get(84591);
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObjectHeader = new JSONObject();
        try {
            jsonObjectHeader.put(fieldKey, StringTable.get(84592));

            JSONObject parametri = new JSONObject();
            parametri.put(StringTable.get(84593), templateName);
            parametri.put(StringTable.get(84594), recipientNumber);
            parametri.put(StringTable.get(84595), fieldKey);

            jsonObject.put(StringTable.get(84596), parametri);
            jsonObject.put(StringTable.get(84597), Helper.retailUser.getTicket());
            jsonObject.put(StringTable.get(84598), jsonObjectHeader);

            RetailMobileService service = new RetailMobileService();
            Promise promise = service.getPromise();
            // The promise is taken before execution, and jdeferred runs a callback at once if it
            // is attached after resolution, so a fast response is not lost. THREAD_POOL_EXECUTOR
            // lets this task run alongside other AsyncTasks instead of queueing serially.
            service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringTable.get(84599), jsonObject.toString());

            promise.done(new DoneCallback() {
                @Override
                public void onDone(Object result) {
                    String responseResult = result.toString();
                    // Success is reported only for a non-empty response that differs from the
                    // table string. Any other response is dropped without a view call.
                    if (!responseResult.isEmpty() && !responseResult.equals(StringTable.get(21041))) {
                        if (isViewAttached()) {
                            getView().onSaveTemplate();
                        }
                    }
                }
            }).fail(new FailCallback() {
                @Override
                public void onFail(Object result) {
                    // The failure payload must be a JSON object holding the message under the
                    // looked-up key. Otherwise only a stack trace is printed and no dialog
                    // appears.
                    try {
                        JSONObject jsonObject = new JSONObject(result.toString());

                        if (isViewAttached()) {
                            Helper.showErrorDialog((FragmentActivity) context, jsonObject.getString(StringTable.get(21010)));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }).always(new AlwaysCallback() {
                @Override
                public void onAlways(Promise.State state, Object resolved, Object rejected) {

                }
            });
        } catch (JSONException e) {
        }
    }

    /**
     * Ends the loader started in getCommissionForOrderSending, then hands the raw commission JSON
     * to the view for confirmation.
     */
    @Override
    public void onCommissionForOrderSending(JSONObject orderInfo) {
        dismissLoader();
        if (isViewAttached()) {
            getView().showConfirmationDialog(orderInfo);
        }
    }

    /**
     * The loader stays up through both persist steps and is cleared only in
     * onPersistOrderInCoreSystem or showError.
     */
    @Override
    public void persistOrderInOurSystem() {
        showLoader();
        transferController.persistOrderInOurSystem(Helper.getCurrentLanguage(context));
    }

    /**
     * Chains the second persist step without touching the loader, so the user sees one continuous
     * wait.
     */
    @Override
    public void onPersistOrderInOurSystem() {
        transferController.persistOrderInCoreSystem();
    }

    @Override
    public void onPersistOrderInCoreSystem(TransactionResult transactionResult) {
        dismissLoader();
        if (isViewAttached()) {
            getView().transferCompleted(transactionResult);
        }
    }

    /**
     * Sends a request whose only key is set to JSON null. The response must be a JSON array. It is
     * re-serialised and given to Gson, so a non-array response throws a JSONException that is
     * swallowed and leaves the view unchanged. The always callback clears the loader on both
     * success and failure.
     */
    @Override
    public void getListOfMobileProviders() {
        showLoader();
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put(StringTable.get(84607), JSONObject.NULL);
            RetailMobileService service = new RetailMobileService();
            Promise promise = service.getPromise();
            service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringTable.get(84608), jsonObject.toString());

            promise.done(new DoneCallback() {
                @Override
                public void onDone(Object result) {
                    try {
                        JSONArray jsonArray = new JSONArray(result.toString());

                        // The anonymous TypeToken subclass keeps the generic element type at
                        // runtime. That lets Gson build MobileProvider objects instead of generic
                        // maps.
                        Type choiceTypeToken = new TypeToken<ArrayList<MobileProvider>>() {
                        }.getType();
                        List<MobileProvider> choiceList = new Gson().fromJson(jsonArray.toString(), choiceTypeToken);

                        if (choiceList != null) {
                            if (isViewAttached())
                                getView().setProviders(choiceList);
                        }

                    } catch (JSONException e) {
                    }
                }
            }).fail(new FailCallback() {
                @Override
                public void onFail(Object result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result.toString());

                        if (isViewAttached()) {
                            Helper.showErrorDialog((FragmentActivity) context, jsonObject.getString(StringTable.get(21267)));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }).always(new AlwaysCallback() {
                @Override
                public void onAlways(Promise.State state, Object resolved, Object rejected) {
                    dismissLoader();
                }
            });
        } catch (JSONException e) {
        }
    }


    /**
     * Unlike the other requests this shows no loader, and it has no always callback. A slow or
     * failed list leaves no spinner to clear.
     */
    @Override
    public void getUserOrderTemplateList() {
        JSONObject jsonObject = new JSONObject();
        JSONObject requestData = new JSONObject();
        JSONArray searchProps = new JSONArray();

        try {
            searchProps.put(StringTable.get(84612));

            // The search-property array is stored as its JSON text, not as a nested array. A
            // one-element array reaches the server as a quoted bracketed string.
            requestData.put(StringTable.get(84613), searchProps.toString());

            jsonObject.put(StringTable.get(84614), JSONObject.NULL);
            jsonObject.put(StringTable.get(84615), requestData);

            RetailMobileService service = new RetailMobileService();
            Promise promise = service.getPromise();
            service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringTable.get(84616), jsonObject.toString());

            promise.done(new DoneCallback() {
                @Override
                public void onDone(Object result) {
                    try {
                        JSONArray jsonArray = new JSONArray(result.toString());

                        Type choiceTypeToken = new TypeToken<ArrayList<TopUpTemplate>>() {
                        }.getType();
                        List<TopUpTemplate> choiceList = new Gson().fromJson(jsonArray.toString(), choiceTypeToken);

                        // Gson can yield null here. The null check keeps showTemplateList from
                        // receiving it, while an empty array still reaches the view as an empty
                        // list.
                        if (choiceList != null) {
                            if (isViewAttached())
                                getView().showTemplateList(choiceList);
                        }

                    } catch (JSONException e) {
                    }
                }
            }).fail(new FailCallback() {
                @Override
                public void onFail(Object result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result.toString());

                        if (isViewAttached()) {
                            Helper.showErrorDialog((FragmentActivity) context, jsonObject.getString(StringTable.get(21103)));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } catch (JSONException e) {
        }
    }

    /**
     * Sends only the ID. Any resolved result counts as success, with no content check like the one
     * done when creating a template.
     */
    @Override
    public void getDeleteCreditorTemplate(String orderID) {
        JSONObject jsonObject = new JSONObject();

        showLoader();
        try {
            jsonObject.put(StringTable.get(84605), orderID);

            RetailMobileService service = new RetailMobileService();
            Promise promise = service.getPromise();
            service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringTable.get(84606), jsonObject.toString());

            promise.done(new DoneCallback() {
                @Override
                public void onDone(Object result) {
                    if (isViewAttached()) {
                        getView().onDeleteTemplate();
                    }

                }
            }).fail(new FailCallback() {
                @Override
                public void onFail(Object result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result.toString());

                        if (isViewAttached()) {
                            Helper.showErrorDialog((FragmentActivity) context, jsonObject.getString(StringTable.get(48437)));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }).always(new AlwaysCallback() {
                @Override
                public void onAlways(Promise.State state, Object resolved, Object rejected) {
                    dismissLoader();
                }
            });
        } catch (JSONException e) {
        }
    }

    /**
     * The new name is written under a JSON key equal to the template ID, and the key argument is
     * sent separately.
     */
    @Override
    public void getUpdateUserOrderTemplateAndDetail(String name, String key, String templateIDForModification) {
        JSONObject jsonObject = new JSONObject();
        JSONObject requestData = new JSONObject();

        showLoader();
        try {

            // For an ID "17" and a name "Home", requestData becomes {"17":"Home"}.
            requestData.put(templateIDForModification, name);

            jsonObject.put(StringTable.get(84609), requestData);
            jsonObject.put(StringTable.get(84610), key);

            RetailMobileService service = new RetailMobileService();
            Promise promise = service.getPromise();
            service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringTable.get(84611), jsonObject.toString());

            promise.done(new DoneCallback() {
                @Override
                public void onDone(Object result) {
                    if (isViewAttached()) {
                        getView().onModifyTemplate();
                    }
                }
            }).fail(new FailCallback() {
                @Override
                public void onFail(Object result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result.toString());

                        if (isViewAttached()) {
                            Helper.showErrorDialog((FragmentActivity) context, jsonObject.getString(StringTable.get(48299)));
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }).always(new AlwaysCallback() {
                @Override
                public void onAlways(Promise.State state, Object resolved, Object rejected) {
                    dismissLoader();
                }
            });
        } catch (JSONException e) {
        }

    }

    /**
     * A JSONException while building the body is only printed. Execution continues outside the
     * try, so the request still goes out with whichever fields were added. This uses
     * RetailService, not RetailMobileService.
     */
    @Override
    public void getCurrencyCalculatedAmount(String amount, String currencyCode, String roundupValue, String currencyCodeAlfa) {
        JSONObject jsonObject = new JSONObject();
        showLoader();
        try {
            jsonObject.put(StringTable.get(84600), amount);
            jsonObject.put(StringTable.get(84601), currencyCode);
            jsonObject.put(StringTable.get(84602), roundupValue);
            jsonObject.put(StringTable.get(84603), currencyCodeAlfa);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RetailService retailService = new RetailService();
        Promise promise = retailService.getPromise();
        retailService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringTable.get(84604), jsonObject.toString());

        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    // A missing rate or amount key throws into the catch below, so the view gets
                    // nothing. The always callback still clears the loader.
                    Double exchange_rate = jsonObject.getDouble(StringTable.get(48328));
                    String output_amount = jsonObject.getString(StringTable.get(48329));

                    if (isViewAttached()) {
                        getView().setOutputAmountAndRate(exchange_rate, output_amount);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {
                try {
                    JSONObject jsonObject = new JSONObject(result.toString());
                    if (isViewAttached()) {
                        Helper.showErrorDialog((FragmentActivity) context, jsonObject.getString(StringTable.get(48330)));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).always(new AlwaysCallback() {
            @Override
            public void onAlways(Promise.State state, Object resolved, Object rejected) {
                dismissLoader();
            }
        });
    }

    /**
     * This helper and dismissLoader below are no-ops when the view has detached, so they can be
     * called from late callbacks.
     */
    private void showLoader() {
        if (isViewAttached()) {
            getView().showLoader();
        }
    }

    private void dismissLoader() {
        if (isViewAttached()) {
            getView().dismissLoader();
        }
    }

    /**
     * Error path of the transfer observer. Unlike the other error dialogs it passes the context
     * without a cast and adds a title from ResourceManager. It also clears the loader so that a
     * failed transfer step does not leave the spinner shown.
     */
    @Override
    public void showError(String error) {
        Helper.showErrorDialog(context, ResourceManager.getString(ResourceConstants.PAYMENT_TRANSFER_INTERNAL,
                ResourceConstants.FAILED_DIALOG_TITLE), error);
        dismissLoader();
    }
}
