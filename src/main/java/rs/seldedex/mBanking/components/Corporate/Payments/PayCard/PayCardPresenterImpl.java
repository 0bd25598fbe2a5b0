/*
 * Presenter that runs a three-step order with its own request fields and also loads the cards a
 * payment can use. preposessIDbyOrderType sets orderTypeObject and orderID.
 * getCommissionForOrderSending stores orderEnvelope and returns the commission for confirmation.
 * sendOrder submits using all three fields, so the calls must come in that order. getCards and
 * getCurrencyCalculatedAmount run on the thread pool and only push data to the view. Most failures
 * end in showFailedDialog with fixed text; where a failure body parses, its server message is
 * shown instead.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.PayCard;

import android.content.Context;
import android.os.AsyncTask;

import com.google.gson.Gson;

import java.util.ArrayList;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.models.CardForPayment;
import rs.seldedex.mBanking.mvp.MvpBasePresenter;
import rs.seldedex.mBanking.services.CorporateMobileService;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class PayCardPresenterImpl extends MvpBasePresenter<PayCardView>
        implements PayCardPresenter {

    /**
     * Maps the prepared order type to a fixed lookup value. It is rebuilt on each preparation and
     * reused by the commission step and the send step.
     */
    private JSONObject orderTypeObject;
    /**
     * Set only from a successful preparation response and cleared when a new preparation starts;
     * sendOrder checks it before executing.
     */
    private String orderID;
    /**
     * The order body given to the last commission request, which sendOrder sends again.
     */
    private String orderEnvelope;
    private Context context;

    public PayCardPresenterImpl(Context c) {
        context = c;
    }

    @Override
    public void preposessIDbyOrderType(String nvoString) {
        // A successful response does not dismiss this loader; the commission step dismisses it as
        // soon as its response arrives.
        showLoader();
        JSONObject jsonOrder = new JSONObject ();
        try {
            // Cleared first, so a sendOrder made while this request is pending fails its null
            // check.
            orderID = null;
            orderTypeObject = new JSONObject();
            orderTypeObject.put (nvoString, StringLookup.lookup(35973));
            jsonOrder.put (StringLookup.lookup(35974), nvoString);
            CorporateMobileService orderPrepossessing = new CorporateMobileService();
            Promise orderPromise = orderPrepossessing.getPromise();
            orderPrepossessing.execute(StringLookup.lookup(35975), jsonOrder.toString());
            orderPromise.done(new DoneCallback() {
                @Override
                public void onDone(Object result) {
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(result.toString());
                        // A missing key throws before assignment, leaving orderID null.
                        orderID = jsonObject.getString(StringLookup.lookup(23413));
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
                    // The loader is dismissed before parsing, so both the server-message dialog
                    // and the fallback failed dialog appear without it.
                    dismissLoader();
                    try {
                        jsonObject = new JSONObject(result.toString());
                        Helper.showErrorDialog(context, ResourceManager.getString(
                                                                          ResourceConstants.PAYMENT_TRANSFER_INTERNAL,
                                                                          ResourceConstants.FAILED_DIALOG_TITLE),
                                                                          jsonObject.getString(StringLookup.lookup(23421)));
                    } catch (JSONException e) {
                        // Reached when the failure body is not JSON or has no message field.
                        showFailedDialog();
                        return;
                    }
                }
            });
        } catch (JSONException ignored) {}
    }

    @Override
    public void getCommissionForOrderSending(String orderString) {
        // Stored before the request is built, so sendOrder reuses this body even if the commission
        // request fails.
        orderEnvelope = orderString;
        try {
            JSONObject jsonOrder = new JSONObject ();
            jsonOrder.put(StringLookup.lookup(35965), orderTypeObject);
            jsonOrder.put(StringLookup.lookup(35966), Helper.legalEntity.getTicket());
            jsonOrder.put(StringLookup.lookup(35967), orderEnvelope);
            CorporateMobileService commissionService = new CorporateMobileService();
            Promise promise = commissionService.getPromise ();
            commissionService.execute(StringLookup.lookup(35968), jsonOrder.toString());
            promise.done(new DoneCallback() {
                @Override
                public void onDone(Object result) {
                    JSONObject jsonObj ;

                    // Dismissed first, so every outcome of this callback, including the failed
                    // dialog, runs without the loader.
                    dismissLoader();
                    try {
                        jsonObj = new JSONObject(result.toString());
                        // The dialog is shown only when both fields are present. Any other
                        // response shows the failed dialog.
                        if(jsonObj.has(StringLookup.lookup(23105)) && jsonObj.has(StringLookup.lookup(23106))) {
                            if(isViewAttached())
                                getView().showConfirmationDialog(jsonObj);
                        } else {
                            showFailedDialog();
                        }
                    } catch (JSONException e) {
                        showFailedDialog();
                    }
                }
            }).fail( new FailCallback() {
                @Override
                public void onFail(Object result) {
                    JSONObject jsonObj;
                    // If the body cannot be parsed, no dialog appears, but the loader is still
                    // dismissed after the try.
                    try {
                        jsonObj = new JSONObject(result.toString());
                        Helper.showErrorDialog(context, ResourceManager.getString(
                                                                          ResourceConstants.PAYMENT_TRANSFER_INTERNAL,
                                                                          ResourceConstants.FAILED_DIALOG_TITLE),
                                                                          jsonObj.getString(StringLookup.lookup(23421)));
                    } catch (JSONException e) {
                    }
                    dismissLoader();
                }
            });

        } catch (JSONException ignored) {}
    }

    @Override
    public void sendOrder() {
        try {
            showLoader();
            JSONObject jsonObject = new JSONObject();;
            jsonObject.put(StringLookup.lookup(35976), StringLookup.lookup(35977));
            // JSONObject.NULL keeps the key present with a JSON null, whereas a Java null would
            // drop the key.
            jsonObject.put(StringLookup.lookup(35978), JSONObject.NULL);
            jsonObject.put(StringLookup.lookup(35979), orderTypeObject);
            jsonObject.put(StringLookup.lookup(35980), orderEnvelope);
            jsonObject.put(StringLookup.lookup(35981), Helper.legalEntity.getTicket());
            CorporateMobileService orderSending = new CorporateMobileService();
            Promise promise = orderSending.getPromise();

            // The request is executed only after a completed preparation; otherwise the loader is
            // dismissed and the fixed failure dialog is shown.
            if(orderID!=null&&orderTypeObject!=null) {
                orderSending.execute(StringLookup.lookup(35982), jsonObject.toString());
            } else {
                dismissLoader();
                showFailedDialog();
            }

            promise.done(new DoneCallback() {
                @Override
                public void onDone(Object result) {
                    JSONObject jsonObj;
                    int len;

                    // Key of the boolean flag that decides between transferCompleted and the fixed
                    // failure dialog.
                    String success = StringLookup.lookup(23129);
                    try {
                        jsonObj = new JSONObject (result.toString());
                        // The response must contain this array. Without it the JSONException path
                        // dismisses the loader and shows the failed dialog.
                        len = new JSONObject(jsonObj.toString()).getJSONArray(StringLookup.lookup(23130)).length();
                        dismissLoader();
                        // Only a present flag that is true counts as success. A false or absent
                        // flag shows fixed failure text, and the response's error details are not
                        // read.
                        if(jsonObj.has(success) && jsonObj.getBoolean(success)) {
                            if (isViewAttached())
                                getView().transferCompleted(null);
                        } else {
                            Helper.showErrorDialog(context, ResourceManager.getString(
                                                                                   ResourceConstants.PAYMENT_TRANSFER_INTERNAL,
                                                                                   ResourceConstants.FAILED_DIALOG_TITLE),
                                                                                   ResourceManager.getString(
                                                                                   ResourceConstants.PAYMENT_TRANSFER_INTERNAL,
                                                                                   ResourceConstants.FAILED_DIALOG_MESSAGE));
                        }
                    } catch (JSONException e) {
                        dismissLoader();
                        showFailedDialog();
                        return;
                    }
                }
            }).fail( new FailCallback() {
                @Override
                public void onFail(Object result) {
                    // Any failure shows the fixed dialog; the failure body is not read.
                    dismissLoader();
                    showFailedDialog();
                }
            });
        } catch (JSONException ignored) {}
    }

    @Override
    public void getCurrencyCalculatedAmount(String starString, String fstiString,
                                            String cncnString, String account) {
        JSONObject jsonObj = new JSONObject();
        try {
            jsonObj.put(StringLookup.lookup(35969), starString);
            jsonObj.put(StringLookup.lookup(35970), fstiString);
            jsonObj.put(StringLookup.lookup(35971), cncnString);
        } catch (JSONException e) {
            // A failed put is only printed and the request is still sent.
            e.printStackTrace();
        }
        CorporateMobileService currencyService = new CorporateMobileService();
        Promise promise = currencyService.getPromise();
        // Runs on the thread pool, in parallel with the serially executed order requests.
        currencyService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, StringLookup.lookup(35972), jsonObj.toString());
        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(result.toString());
                    // A missing or non-numeric value throws, the trace is printed, and the view is
                    // not updated.
                    Double out = jsonObject.getDouble(StringLookup.lookup(88137));
                    String rate = jsonObject.getString(StringLookup.lookup(88138));

                    if(isViewAttached())
                         getView().setOutputAmountAndRate(out, rate);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).fail(new FailCallback() {
            // Failures are ignored, so the view gets no amount or rate.
            @Override
            public void onFail(Object result) {

            }
        });
    }

    @Override
    public void getCards(String datf, String datt, String id) {

        // Carries datf, datt and id as given, plus the company identity number and ticket read
        // from Helper.legalEntity at call time.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(StringLookup.lookup(35959), datf);
            jsonObject.put(StringLookup.lookup(35960), datt);
            jsonObject.put(StringLookup.lookup(35961), id);
            jsonObject.put(StringLookup.lookup(35962), Helper.legalEntity.getCompanyIdentityNumber());
            jsonObject.put(StringLookup.lookup(35963), Helper.legalEntity.getTicket());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        CorporateMobileService getCardsListService  = new CorporateMobileService();
        Promise promise = getCardsListService.getPromise();
        // No loader is shown for this query, and it runs on the thread pool.
        getCardsListService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                StringLookup.lookup(35964), jsonObject.toString());
        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                CardForPayment card;
                ArrayList<CardForPayment> listCard = new ArrayList<>();
                JSONArray array;
                try {
                    // The response must be a JSON array. Each element is converted to
                    // CardForPayment by Gson from its string form. Example: a three-element array
                    // gives a three-item list, and an empty array still reaches the view as an
                    // empty list.
                    array = new JSONArray(result.toString());
                    if(array.length()>0) {
                        for(int i = 0; i<array.length(); i++) {
                            card = new Gson().fromJson(array.getJSONObject(i).toString(), CardForPayment.class);
                            listCard.add(card);
                        }
                    }
                    if (isViewAttached()) getView().setCardsList(listCard);
                } catch (JSONException e) {
                    // A non-array body or a non-object element lands here, and setCardsList is not
                    // called.
                    e.printStackTrace();
                }
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {
                try {
                    // Unlike the other callbacks in this class, both the server-message dialog and
                    // the fallback are guarded by isViewAttached.
                    JSONObject object = new JSONObject(result.toString());
                    if (isViewAttached())
                        Helper.showErrorDialog(context, ResourceManager.getString(
                                                                  ResourceConstants.PAYMENT_TRANSFER_INTERNAL,
                                                                  ResourceConstants.FAILED_DIALOG_TITLE),
                                                                  object.getString(StringLookup.lookup(23421)));
                } catch (JSONException e) {
                    e.printStackTrace();
                    if (isViewAttached())
                        showFailedDialog();
                }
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

    /**
     * Shows fixed failure text from ResourceManager without touching the loader, so callers
     * dismiss the loader themselves.
     */
    private void showFailedDialog() {
        Helper.showErrorDialog(context, ResourceManager.getString(
                                               ResourceConstants.PAYMENT_TRANSFER_INTERNAL,
                                               ResourceConstants.FAILED_DIALOG_TITLE),
                                               ResourceManager.getString(
                                               ResourceConstants.PAYMENT_TRANSFER_INTERNAL,
                                               ResourceConstants.FAILED_DIALOG_MESSAGE));
    }
}
