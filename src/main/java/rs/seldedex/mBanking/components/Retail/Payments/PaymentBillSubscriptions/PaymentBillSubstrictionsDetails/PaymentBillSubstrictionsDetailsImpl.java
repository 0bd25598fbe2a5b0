/*
 * Presenter for the bill details screen: it loads a subscription's invoices through
 * RetailMobileService and drives the payment steps through PaymentControllerV4. As the
 * controller's observer, it receives each step's result, dismisses the loader and passes the
 * result to the view only while a view is attached. The view's calls and these callbacks alternate
 * in a fixed order: ID, commission, own-system persistence, core persistence.
 */
package rs.seldedex.mBanking.components.Retail.Payments.PaymentBillSubscriptions.PaymentBillSubstrictionsDetails;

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

import rs.seldedex.mBanking.controllers.PaymentControllerV4;
import rs.seldedex.mBanking.interfaces.IPaymentProcessObserver;
import rs.seldedex.mBanking.models.PaymentBillSubscription;
import rs.seldedex.mBanking.models.TransactionResult;
import rs.seldedex.mBanking.mvp.MvpBasePresenter;
import rs.seldedex.mBanking.services.RetailMobileService;
import rs.seldedex.mBanking.util.Helper;

import strings.StringLookup;

public class PaymentBillSubstrictionsDetailsImpl extends MvpBasePresenter<PaymentBillSubstrictionsDetailsView> implements PaymentBillSubstrictionsDetailsPresenter,IPaymentProcessObserver {

    PaymentControllerV4 paymentControllerV4;
    /**
     * The context is later cast to FragmentActivity for error dialogs, so it has to be an activity
     * of that type.
     */
    public PaymentBillSubstrictionsDetailsImpl(PaymentControllerV4 paymentControllerV4,Context context){
        this.paymentControllerV4 = paymentControllerV4;
        this.context = context;
    }
    /**
     * Both lists are rebuilt on every successful invoice response.
     */
    private ArrayList<HashMap<String, String>> responseData;
    private ArrayList<PaymentBillSubscription> data;
    private Context context;


    @Override
    public void getListOfUtilityInvoices(String types, PaymentBillSubscription billSubDetails) {
        JSONObject obj = new JSONObject();
        try {
            obj.put(StringLookup.lookup(8004),billSubDetails.getUtilityId());
            obj.put(StringLookup.lookup(8005),billSubDetails.getUtilitySubscriberReference());
            obj.put(StringLookup.lookup(8006),StringLookup.lookup(8007));
            RetailMobileService retailMobileService = new RetailMobileService();
            Promise promise = retailMobileService.getPromise();
            retailMobileService.executeOnExecutor(
                    AsyncTask.THREAD_POOL_EXECUTOR,
                    types,obj.toString());
            promise.done(new DoneCallback() {

                @Override
                public void onDone(Object response) {
                    JSONArray object = null;
                    try {
                        object = new JSONArray(response.toString());
                        responseData = new ArrayList<>();
                        data = new ArrayList<>();
                        for(int i=0;i< object.length();i++){
                            // Each inner JSON array becomes one map through the grid definitions
                            // and then one PaymentBillSubscription; for example, three rows give
                            // three bills in response order.
                            responseData.add(Helper.mapArrayWithGridDefinitions(StringLookup.lookup(73978),Helper.systemParameters, object.getJSONArray(i)));
                        }
                        for(int i=0;i< responseData.size();i++){
                            data.add(new PaymentBillSubscription(responseData.get(i)));
                        }
                        if(data!=null){
                            // A response that arrives after the view has detached is dropped.
                            if (isViewAttached()) {
                                getView().setData(data);
                                getView().showContent();
                            }
                        }
                    } catch (JSONException e) {
                    }

                }
            }).fail(new FailCallback() {
                @Override
                public void onFail(Object response) {
                    // The loader is dismissed before parsing, so it closes even when the failure
                    // body is not JSON.
                    dismissLoader();
                    try {
                        // The error text is taken from one field of the failure body and shown in
                        // a dialog, and the content is shown again.
                        JSONObject object = new JSONObject(response.toString());
                        if (isViewAttached()) {
                            Helper.showErrorDialog((FragmentActivity) context,
                                    object.getString(StringLookup.lookup(73996)));
                            getView().showContent();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }).always(new AlwaysCallback() {
                @Override
                public void onAlways(Promise.State state, Object o, Object o1) {

                }
            });
        } catch (JSONException e) {

        }
    }

    @Override
    public void preposessIDbyOrderType(String orderType) {
        // init binds the order type and this observer to the controller before any request is
        // sent, so it has to come first.
        paymentControllerV4.init(orderType, this);
        showLoader();
        paymentControllerV4.prePossessIDbyOrderType();
    }

    @Override
    public void getCommissionForOrderSending(String xml) {
        showLoader();
        paymentControllerV4.getCommissionForOrderSending(xml);
    }

    @Override
    public void persistOrderInOurSystem(String appLanguage) {
        showLoader();
        paymentControllerV4.persistOrderInOurSystem(appLanguage);
    }

    @Override
    public void persistOrderInCoreSystem() {
        showLoader();
        // Core persistence is sent with a fixed looked-up argument.
        paymentControllerV4.persistOrderInCoreSystem(StringLookup.lookup(8008));
    }

    @Override
    public void onPrePossessIDbyOrderType(String orderType) {
        dismissLoader();
        if (isViewAttached()) {
            getView().onPreposessIDbyOrderType(orderType);
        }
    }

    @Override
    public void onCommissionForOrderSending(JSONObject result) {
        dismissLoader();
        if (isViewAttached()) {
            getView().onCommissionForOrderSending(result);
        }
    }

    @Override
    public void onUploadDocumentsV4(JSONObject result) {

    }

    @Override
    public void onBase64ForUploadedAttachment(String base64) {

    }

    @Override
    public void onGenerateXmlEntityDictionaryDocument(JSONObject entity) {

    }

    @Override
    public void onPersistOrderInOurSystem() {

    }

    @Override
    public void onPersistOrderInOurSystem(JSONObject result) {
        dismissLoader();
        if (isViewAttached()) {
            getView().onPersistOrderInOurSystem(result);
        }
    }

    @Override
    public void onPersistOrderInCoreSystem(TransactionResult result) {
        dismissLoader();
        if (isViewAttached()) {
            getView().onPersistOrderInCoreSystem(result);
        }
    }

    @Override
    public void showError(Boolean isError, String message) {
        dismissLoader();
        if (isViewAttached()) {
            getView().showError(isError, message);
        }
    }

    /**
     * Both loader helpers do nothing while no view is attached.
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
}
