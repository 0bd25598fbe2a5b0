/*
 * Presenter for the bill subscription details screen. It loads the invoices for a subscription
 * through a CorporateMobileService request and turns each returned row into a
 * PaymentBillSubscription for the view. For payments it drives the shared
 * PaymentControllerCorporateV4. preposessIdForOrderCreatingV4 must run first, because it calls
 * init with the order type and this presenter, and the later commission and send calls rely on
 * that. Each controller callback hides the loader and forwards the result to the view, and every
 * view call is guarded by isViewAttached, so results that arrive after detach are dropped.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.PaymentBillSubscriptions.PaymentBillSubscriptionsDetails;

import android.content.Context;
import android.os.AsyncTask;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;

import org.jdeferred.AlwaysCallback;
import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.controllers.PaymentControllerCorporateV4;
import rs.seldedex.mBanking.interfaces.ICorporatePaymentProcessObserver;
import rs.seldedex.mBanking.models.PaymentBillSubscription;
import rs.seldedex.mBanking.models.TransactionResult;
import rs.seldedex.mBanking.mvp.MvpBasePresenter;
import rs.seldedex.mBanking.services.CorporateMobileService;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class PaymentBillSubscriptionsDetailsImpl extends MvpBasePresenter<PaymentBillSubscriptionsDetailsView>
        implements PaymentBillSubscriptionsDetailsPresenter, ICorporatePaymentProcessObserver {


    /**
     * The same controller instance the component created. getCommissionForOrderSending and
     * sendClientOrderV4 call it without init, relying on the init done in
     * preposessIdForOrderCreatingV4.
     */
    PaymentControllerCorporateV4 paymentControllerV4;
    private Context context;
    /**
     * Rebuilt from scratch on each successful load.
     */
    private ArrayList<HashMap<String, String>> responseData;
    private ArrayList<PaymentBillSubscription> data;

    public PaymentBillSubscriptionsDetailsImpl(PaymentControllerCorporateV4 paymentControllerV4, Context context) {
        this.paymentControllerV4 = paymentControllerV4;
        this.context = context;
    }

    @Override
    public void getListOfUtilityInvoices(String key, PaymentBillSubscription billSubDetails) {
        JSONObject object = new JSONObject();
        JSONObject bSubDetailsObject = new JSONObject();

        try {
            // A null billSubDetails throws NullPointerException here, which the JSONException
            // catch does not handle.
            bSubDetailsObject.put(StringLookup.get(48104), billSubDetails.getUtilityId());
            bSubDetailsObject.put(StringLookup.get(48105), billSubDetails.getUtilitySubscriberReference());

            object.put(StringLookup.get(48106), bSubDetailsObject);
            object.put(StringLookup.get(48107), StringLookup.get(48108));

            CorporateMobileService cmsService = new CorporateMobileService();

            Promise promise = cmsService.getPromise();

            // The promise belongs to this service instance. The request runs on the thread pool,
            // with the key and the JSON body as its two arguments.
            cmsService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, key, object.toString());
            promise.done(new DoneCallback() {
                @Override
                public void onDone(Object o) {
                    try {
                        // The response is an array of row arrays. Each row is mapped against a
                        // looked-up grid definition and the system parameters into a field map,
                        // and each map becomes one PaymentBillSubscription. A response with two
                        // rows gives two entries; an empty array gives an empty list, which
                        // setData shows as no bills.
                        JSONArray responseDataArray = new JSONArray(o.toString());
                        responseData = new ArrayList<>();
                        data = new ArrayList<>();
                        for (int i = 0; i < responseDataArray.length(); i++) {
                            responseData.add(Helper.mapArrayWithGridDefinitions(StringLookup.get(91588), Helper.systemParameters, responseDataArray.getJSONArray(i)));
                        }
                        for (int i = 0; i < responseData.size(); i++) {
                            data.add(new PaymentBillSubscription(responseData.get(i)));
                        }
                        // A JSONException while parsing drops the response without telling the
                        // view.
                        if (data != null && isViewAttached()) {
                            getView().setData(data);
                            getView().showContent();
                        }
                    } catch (JSONException ignored) {
                    }
                }
            }).fail(new FailCallback() {
                @Override
                public void onFail(Object o) {
                    // Hides the loader before parsing. If the error body is not JSON, only a stack
                    // trace is printed and no message is shown.
                    dismissLoader();
                    try {
                        JSONObject error = new JSONObject(o.toString());
                        if (isViewAttached()) {
                            // The context is cast to FragmentActivity, so the constructor must
                            // have received one.
                            Helper.showErrorDialog((FragmentActivity) context,
                                    error.getString(StringLookup.get(91611)));
                            getView().showContent();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }).always(new AlwaysCallback() {
                @Override
                public void onAlways(Promise.State state, Object o, Object o2) {
                }
            });
        } catch (JSONException ignored) {
        }
    }

    @Override
    public void preposessIdForOrderCreatingV4(String orderType) {
        // init comes before the request so that the controller knows the order type and reports
        // back to this presenter.
        paymentControllerV4.init(orderType, this);
        showLoader();
        paymentControllerV4.preposessIDForOrderCreatingV4();
    }

    @Override
    public void getCommissionForOrderSending(String envelope) {
        showLoader();
        paymentControllerV4.getCommissionForOrderSendingV4(envelope);
    }

    @Override
    public void onBase64ForUploadedAttachment(String s) {

    }

    @Override
    public void onUploadDocumentsV4(JSONObject jsonObject) {

    }

    @Override
    public void onGenerateXmlEntityDictionaryDocument(JSONObject jsonObject) {

    }

    @Override
    public void persistOrderInCoreSystem() {

    }

    @Override
    public void persistOrderInOurSystem(String envelope) {
        showLoader();
    }

    @Override
    public void sendClientOrderV4(String envelope, String key) {
        showLoader();
        paymentControllerV4.sendClientOrderV4(envelope, key);
    }

    private void showLoader() {
        if (isViewAttached())
            getView().showLoader();
    }

    private void dismissLoader() {
        if (isViewAttached())
            getView().dismissLoader();
    }

    @Override
    public void onPreposessIDForOrderCreatingV4(String s) {
        // Hides the loader first, then passes the order ID on so the view can build the envelope.
        dismissLoader();
        if (isViewAttached())
            getView().onPreposessIDbyOrderType(s);
    }

    @Override
    public void onCommissionForOrderSendingV4(JSONObject jsonObject) {
        dismissLoader();
        if (isViewAttached())
            getView().onCommissionForOrderSending(jsonObject);
    }

    @Override
    public void onSendClientOrderV4(TransactionResult transactionResult) {
        dismissLoader();
        if (isViewAttached())
            getView().onSendClientOrderV4(transactionResult);
    }

    @Override
    public void showError(Boolean isError, String string) {
        dismissLoader();
        if (isViewAttached())
            getView().showError(isError, string);
    }
}
