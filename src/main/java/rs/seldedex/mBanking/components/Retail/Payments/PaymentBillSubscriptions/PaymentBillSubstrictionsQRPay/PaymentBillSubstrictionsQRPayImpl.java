/*
 * Loads the utility invoices for a service name and turns each returned row into a
 * PaymentBillSubscription for the QR bill-payment screen. It also relays the order steps (order
 * ID, commission, saving locally and in the core system) to PaymentControllerV4. Each request
 * method shows the loader and delegates to the controller. The controller answers through the
 * IPaymentProcessObserver callbacks, which hide the loader and forward the result to the view only
 * while it is attached. Only preposessIDbyOrderType calls init on the controller with this
 * presenter as observer.
 */
package rs.seldedex.mBanking.components.Retail.Payments.PaymentBillSubscriptions.PaymentBillSubstrictionsQRPay;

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

import static StringLookup.StringLookup.lookup;

public class PaymentBillSubstrictionsQRPayImpl extends MvpBasePresenter<PaymentBillSubstrictionsQRPayView> implements PaymentBillSubstrictionsQRPayPresenter, IPaymentProcessObserver {

    /**
     * Set once by the constructor; registered with this presenter as its observer inside
     * preposessIDbyOrderType.
     */
    PaymentControllerV4 paymentControllerV4;
    /**
     * Hosts the error dialog in the invoice-load fail path, where it is cast to FragmentActivity,
     * so it must be one.
     */
    private Context context;

    /**
     * One string map per returned invoice row, rebuilt from scratch on each successful load.
     */
    private ArrayList<HashMap<String, String>> responseData;
    /**
     * Typed invoices built from responseData in the same order and passed to the view.
     */
    private ArrayList<PaymentBillSubscription> data;

    public PaymentBillSubstrictionsQRPayImpl(PaymentControllerV4 paymentControllerV4, Context context) {
        this.paymentControllerV4 = paymentControllerV4;
        this.context = context;
    }

    @Override
    public void getListOfUtilityInvoices(String serviceName) {
        JSONObject body = new JSONObject();

        try {
            body.put(lookup(78682), lookup(78683));
            body.put(lookup(78684), serviceName);
            body.put(lookup(78685), lookup(78686));

            RetailMobileService retailMobileService = new RetailMobileService();
            // The promise is taken before the task starts and callbacks are attached afterwards; a
            // jdeferred promise that has already settled still runs callbacks added later.
            Promise promise = retailMobileService.getPromise();
            // The thread pool executor lets this call run alongside other AsyncTasks instead of
            // queueing behind them on the serial default.
            retailMobileService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, lookup(78687), body.toString());

            promise.done(new DoneCallback() {
                @Override
                public void onDone(Object o) {
                    try {
                        // The response is a JSON array of inner arrays, one inner array per
                        // invoice.
                        JSONArray jArray = new JSONArray(o.toString());

                        responseData = new ArrayList<>();
                        data = new ArrayList<>();

                        for (int i = 0; i < jArray.length(); i++) {
                            // Helper.mapArrayWithGridDefinitions turns one positional inner array
                            // into a string map, using Helper.systemParameters.
                            HashMap<String, String> map = Helper.mapArrayWithGridDefinitions(lookup(91444), Helper.systemParameters, jArray.getJSONArray(i));
                            responseData.add(map);
                        }

                        // A second pass builds the typed objects; for 3 rows this yields 3 maps,
                        // then 3 subscriptions in the same order, each prepared by
                        // createInvoiceData before it is added.
                        for (int i = 0; i < responseData.size(); i++)
                        {
                            PaymentBillSubscription paymentBillSubscription = new PaymentBillSubscription(responseData.get(i));
                            paymentBillSubscription.createInvoiceData();
                            data.add(paymentBillSubscription);
                        }


                        if(data != null){
                            // The result arrives asynchronously, so the view may have detached; an
                            // empty array still reaches setData as an empty list, followed by
                            // showContent.
                            if (isViewAttached() ) {
                                getView().setData(data);
                                getView().showContent();
                            }
                        }
                    }
                    catch (JSONException e) {
                    }
                }
            }).fail(new FailCallback() {
                @Override
                public void onFail(Object o) {
                    // The loader is hidden before parsing, so it also goes away when the error
                    // body is not JSON.
                    dismissLoader();

                    try {
                        // The error body must be a JSON object; if it is not, only the stack trace
                        // is printed and no dialog appears.
                        JSONObject jsonObject = new JSONObject(o.toString());

                        if (isViewAttached()) {
                            Helper.showErrorDialog((FragmentActivity) context, jsonObject.getString(lookup(91431)));
                            getView().showContent();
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
     * Binds the controller to the order type with this presenter as observer, then requests an
     * order ID; the answer comes back through onPrePossessIDbyOrderType.
     */
    @Override
    public void preposessIDbyOrderType(String orderType) {
        paymentControllerV4.init(orderType , this);
        showLoader();
        paymentControllerV4.prePossessIDbyOrderType();
    }

    /**
     * The commission result returns through onCommissionForOrderSending.
     */
    @Override
    public void getCommissionForOrderSending(String data) {
        showLoader();
        paymentControllerV4.getCommissionForOrderSending(data);
    }

    /**
     * The saved order returns through onPersistOrderInOurSystem with its JSON.
     */
    @Override
    public void persistOrderInOurSystem(String data) {
        showLoader();
        paymentControllerV4.persistOrderInOurSystem(data);
    }

    /**
     * The outcome returns through onPersistOrderInCoreSystem as a TransactionResult.
     */
    @Override
    public void persistOrderInCoreSystem(String data) {
        showLoader();
        paymentControllerV4.persistOrderInCoreSystem(data);
    }

    //Callbacks from controller

    @Override
    public void onPrePossessIDbyOrderType(String OrderID) {
        dismissLoader();
        if (isViewAttached() ) {
            getView().onPreposessIDbyOrderType(OrderID);
        }
    }

    @Override
    public void onCommissionForOrderSending(JSONObject jsonCommision) {
        dismissLoader();
        if (isViewAttached()) {
            getView().onCommissionForOrderSending(jsonCommision);
        }
    }

    @Override
    public void onPersistOrderInOurSystem(JSONObject jsonOrder) {
        dismissLoader();
        if (isViewAttached()) {
            getView().onPersistOrderInOurSystem(jsonOrder);
        }
    }

    @Override
    public void onPersistOrderInOurSystem() {
        //NOT IN USE
    }

    @Override
    public void onUploadDocumentsV4(JSONObject jsonOrder) {
        //NOT IN USE
    }

    @Override
    public void onGenerateXmlEntityDictionaryDocument(JSONObject jsonObject) {
        //NOT IN USE
    }

    @Override
    public void onPersistOrderInCoreSystem(TransactionResult transactionResult) {
        dismissLoader();
        if (isViewAttached()) {
            getView().onPersistOrderInCoreSystem(transactionResult);
        }
    }

    @Override
    public void onBase64ForUploadedAttachment(String base64) {
        //NOT IN USE
    }

    @Override
    public void showError(Boolean isJSONFormat, String msg) {
        dismissLoader();
        if (isViewAttached()) {
            getView().showError(isJSONFormat, msg);
        }
    }

    /**
     * Both loader helpers do nothing while no view is attached.
     */
    private void showLoader() {
        if (isViewAttached() ) {
            getView().showLoader();
        }
    }

    private void dismissLoader() {
        if (isViewAttached()) {
            getView().dismissLoader();
        }
    }
}
