/*
 * Presenter that runs a three-step order through CorporateMobileService and reports each result to
 * the attached view. preposessIDbyOrderType builds orderTypeObject and obtains orderID.
 * getCommissionForOrderSending stores orderEnvelope and requests the commission for confirmation.
 * sendOrder reuses all three fields to submit the order, so the calls must come in that order.
 * getCurrencyCalculatedAmount is independent and only fills in the converted amount and rate.
 * Every request goes out as a JSON string whose field names come from StringLookup, and every view
 * call is guarded by isViewAttached, while error dialogs go through context whether a view is
 * attached or not.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.InternalTransfer;

import android.content.Context;
import android.os.AsyncTask;

import java.util.Iterator;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.mvp.MvpBasePresenter;
import rs.seldedex.mBanking.services.CorporateMobileService;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class CorporateInternalTransferPresenterImpl extends MvpBasePresenter<CorporateInternalTransferView>
        implements CorporateInternalTransferPresenter {

    /**
     * Maps the order type passed to preposessIDbyOrderType to a fixed lookup value. It is rebuilt
     * on each preparation and sent unchanged by both the commission step and the send step.
     */
    private JSONObject orderTypeObject;
    /**
     * Set only by a successful preparation response and cleared at the start of each preparation;
     * sendOrder refuses to submit while it is null.
     */
    private String orderID;
    /**
     * The order body from the last getCommissionForOrderSending call, which sendOrder sends again
     * verbatim.
     */
    private String orderEnvelope;
    /**
     * Used for error dialogs, which unlike view calls are shown even when no view is attached.
     */
    private Context context;

    public CorporateInternalTransferPresenterImpl(Context c) {
        context = c;
    }

    @Override
    public void preposessIDbyOrderType(String nvoString) {
        // A successful response does not dismiss this loader; the commission step's callbacks
        // dismiss it later.
        showLoader();
        JSONObject jsonOrder = new JSONObject ();
        try {
            // Cleared before the request, so a sendOrder made while this preparation is still
            // pending fails its null check rather than using an earlier ID.
            orderID = null;
            orderTypeObject = new JSONObject();
            orderTypeObject.put (nvoString, StringLookup.lookup(70966));
            jsonOrder.put (StringLookup.lookup(70967), nvoString);
            CorporateMobileService orderPrepossessing = new CorporateMobileService();
            Promise orderPromise = orderPrepossessing.getPromise();
            orderPrepossessing.execute(StringLookup.lookup(70968), jsonOrder.toString());
            orderPromise.done(new DoneCallback() {
                @Override
                public void onDone(Object result) {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(result.toString());
                        // getString throws when the key is missing, so the catch returns before
                        // orderID is assigned and sendOrder stays blocked.
                        orderID = jsonObject.getString(StringLookup.lookup(37193));
                        if (isViewAttached())
                            getView().setOrderID(orderID);
                    } catch (JSONException e) {
                        return;
                    }
                }
            }).fail( new FailCallback() {
                @Override
                public void onFail(Object result) {
                    JSONObject jsonObject;
                    // The generic error is shown before parsing, so the failure body has no effect
                    // on what the user sees.
                    showGenericError();
                    try {
                        jsonObject = new JSONObject(result.toString());
                    } catch (JSONException e) {
                        return;
                    }
                }
            });
        } catch (JSONException ignored) {}
    }

    @Override
    public void getCommissionForOrderSending(String orderString) {
        orderEnvelope = orderString;
        try {
            JSONObject jsonOrder = new JSONObject ();
            // orderTypeObject comes from the last preparation, and the ticket is read from
            // Helper.legalEntity at call time.
            jsonOrder.put(StringLookup.lookup(70958), orderTypeObject);
            jsonOrder.put(StringLookup.lookup(70959), Helper.legalEntity.getTicket());
            jsonOrder.put(StringLookup.lookup(70960), orderEnvelope);
            CorporateMobileService commissionService = new CorporateMobileService();
            Promise promise = commissionService.getPromise ();
            commissionService.execute(StringLookup.lookup(70961), jsonOrder.toString());
            promise.done(new DoneCallback() {
                @Override
                public void onDone(Object result) {
                    JSONObject jsonObj ;

                    try {
                        jsonObj = new JSONObject(result.toString());
                        // The loader is dismissed and the dialog shown only when both fields are
                        // present. Any other response shows the generic error.
                        if(jsonObj.has(StringLookup.lookup(37073)) && jsonObj.has(StringLookup.lookup(37074))) {
                            dismissLoader();
                            if(isViewAttached())
                                getView().showConfirmationDialog(jsonObj);
                        } else {
                            showGenericError();
                        }
                    } catch (JSONException e) {
                        showGenericError();
                        return;
                    }
                }
            }).fail( new FailCallback() {
                @Override
                public void onFail(Object result) {
                    JSONObject jsonObj;
                    try {
                        // The loader is dismissed first. If the failure body is not JSON or lacks
                        // the message key, the catch returns and no dialog is shown.
                        dismissLoader();
                        jsonObj = new JSONObject(result.toString());
                        Helper.showErrorDialog(context, StringLookup.lookup(37095), jsonObj.getString(StringLookup.lookup(37096)));
                    } catch (JSONException e) {
                        return;
                    }
                }
            });

        } catch (JSONException ignored) {}
    }

    @Override
    public void sendOrder() {
        try {
            showLoader();
            JSONObject jsonObject = new JSONObject();;
            jsonObject.put(StringLookup.lookup(70969), StringLookup.lookup(70970));
            // An explicit JSONObject.NULL keeps the key in the payload with a JSON null, whereas
            // putting a Java null would remove the key.
            jsonObject.put(StringLookup.lookup(70971), JSONObject.NULL);
            jsonObject.put(StringLookup.lookup(70972), orderTypeObject);
            jsonObject.put(StringLookup.lookup(70973), orderEnvelope);
            jsonObject.put(StringLookup.lookup(70974), Helper.legalEntity.getTicket());
            CorporateMobileService orderSending = new CorporateMobileService();
            Promise promise = orderSending.getPromise();

            // Both fields must come from a completed preparation. Otherwise the request is never
            // executed and the method returns before attaching any callbacks.
            if(orderID!=null&&orderTypeObject!=null)
                orderSending.execute(StringLookup.lookup(70975), jsonObject.toString());
            else {
                showGenericError();
                return;
            }

            promise.done(new DoneCallback() {
                @Override
                public void onDone(Object result) {
                    JSONObject jsonObj;
                    int len;

                    String success = StringLookup.lookup(37100);
                    try {
                        jsonObj = new JSONObject (result.toString());
                        // The response must contain this array. Without it the JSONException path
                        // shows the generic error.
                        len = new JSONObject(jsonObj.toString()).getJSONArray(StringLookup.lookup(37101)).length();
                        dismissLoader();
                        // The success key must be present and true. A false or absent flag leads
                        // to the server error list instead, and if the nested error object is
                        // missing, getJSONObject throws into the generic error path.
                        if(jsonObj.has(success) && jsonObj.getBoolean(success)) {
                            if (isViewAttached())
                                getView().transferCompleted(null);
                        } else {
                            Helper.showErrorDialog(context, ResourceManager.getString(
                                                                              ResourceConstants.PAYMENT_TRANSFER_INTERNAL,
                                                                              ResourceConstants.FAILED_DIALOG_TITLE),
                                                                              createErrorList(jsonObj.getJSONObject(StringLookup.lookup(37102))));
                        }
                    } catch (JSONException e) {
                        showGenericError();
                        return;
                    }
                }
            }).fail( new FailCallback() {
                @Override
                public void onFail(Object result) {
                    JSONObject jsonObj;
                    try {
                        dismissLoader();
                        jsonObj = new JSONObject(result.toString());
                        Helper.showErrorDialog(context, StringLookup.lookup(37134), jsonObj.getString(StringLookup.lookup(37135)));
                    } catch (JSONException e) {
                        return;
                    }
                }
            });
        } catch (JSONException ignored) {}
    }

    @Override
    public void getCurrencyCalculatedAmount(String starString, String fstiString, String cncnString) {
        // A failed put is only printed, so the request still goes out with whatever fields were
        // added.
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put(StringLookup.lookup(70962), starString);
            jsonObj.put(StringLookup.lookup(70963), fstiString);
            jsonObj.put(StringLookup.lookup(70964), cncnString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        CorporateMobileService currencyService = new CorporateMobileService();
        Promise promise = currencyService.getPromise();
        // executeOnExecutor on the thread pool lets this conversion run alongside the order
        // requests rather than queue behind their serial execute calls.
        currencyService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.lookup(70965), jsonObj.toString());
        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(result.toString());
                    // getDouble also accepts a numeric string. A missing or non-numeric value is
                    // printed and the view is not updated.
                    Double out = jsonObject.getDouble(StringLookup.lookup(36975));
                    String rate = jsonObject.getString(StringLookup.lookup(36976));

                    if(isViewAttached())
                        getView().setOutputAmountAndRate(out, rate);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).fail(new FailCallback() {
            // Failures are ignored, so the view receives no amount or rate.
            @Override
            public void onFail(Object result) {

            }
        });
    }

    private void showLoader(){
        if (isViewAttached())
              getView().showLoader();
    }

    private void dismissLoader() {
        if (isViewAttached()) getView().dismissLoader();
    }

    private void showGenericError() {
        // The loader is cleared before the error dialog appears.
        dismissLoader();
        Helper.showErrorDialog(context, ResourceManager.getString(ResourceConstants.PAYMENT_TRANSFER_INTERNAL,
                ResourceConstants.FAILED_DIALOG_TITLE), ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.GENERIC_ERROR));
    }

    /**
     * Appends every String-valued field of errorObject to a lookup prefix, in key iteration order
     * and with no separator; numbers, arrays and nested objects are skipped. Example: {a: "X", b:
     * 5} yields the prefix followed by X, while {b: 5} leaves the message equal to the prefix, so
     * the generic error text is returned instead.
     */
    private String createErrorList(JSONObject errorObject) {
        String message = StringLookup.lookup(70956);
        Iterator<String> keys = errorObject.keys();

        while (keys.hasNext()) {
            String key = keys.next();
            try {
                if (errorObject.get(key) instanceof String)
                    message += errorObject.get(key);
            } catch (JSONException e) {
                // Keys come from the same object's iterator, so get finds each of them; a JSON
                // null comes back as JSONObject.NULL, which is not a String and is skipped.
                Helper.logError(StringLookup.lookup(70957), e);
            }
        }
        return message.equals(StringLookup.lookup(70956)) ? ResourceManager.getString(ResourceConstants.GENERAL, ResourceConstants.GENERIC_ERROR) : message;
    }
}
