/*
 * Drives an internal transfer between products. Order steps go through a TransferControllerV4 that
 * the constructor creates and initialises with this presenter as its observer. Each step shows the
 * loader, and the matching callback hides it and forwards the result to an attached view. Saving
 * is chained: persistOrderInOurSystem starts the local save, the onPersistOrderInOurSystem
 * callback immediately starts the core save, and only onPersistOrderInCoreSystem hides the loader
 * and reports completion. Currency conversion calls a service directly and leaves the loader
 * alone.
 */
package rs.seldedex.mBanking.components.Retail.Payments.PaymentInternalTransfer;

import android.content.Context;
import android.os.AsyncTask;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONException;
import org.json.JSONObject;

import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.ResourceManager.ResourceManager;
import rs.seldedex.mBanking.controllers.TransferControllerV4;
import rs.seldedex.mBanking.interfaces.ITransferProcessObserver;
import rs.seldedex.mBanking.models.TransactionResult;
import rs.seldedex.mBanking.mvp.MvpBasePresenter;
import rs.seldedex.mBanking.services.RetailService;
import rs.seldedex.mBanking.util.Helper;

import static StringLookup.StringLookup.lookup;

public class PaymentInternalTransferPresenterImpl extends MvpBasePresenter<PaymentInternalTransferView> implements PaymentInternalTransferPresenter, ITransferProcessObserver {
    /**
     * Supplies the current language for saving and hosts error dialogs.
     */
    private Context context;

    private TransferControllerV4 transferController;

    public PaymentInternalTransferPresenterImpl(Context context) {
        this.context = context;

        // Created with a fixed argument and bound to this presenter, so controller callbacks reach
        // this instance from construction onward.
        transferController = new TransferControllerV4(lookup(80289));

        transferController.init(this);
    }

    @Override
    public void preposessIDbyOrderType(String orderType) {
        showLoader();
        transferController.preposessIDbyOrderType(orderType);
    }

    @Override
    public void getCommissionForOrderSending(String data) {
        showLoader();
        transferController.getCommissionForOrderSending(data);
    }

    @Override
    public void persistOrderInOurSystem() {
        showLoader();
        // Sends the current language of the context with the save request.
        transferController.persistOrderInOurSystem(Helper.getCurrentLanguage(context));
    }

    @Override
    public void onPreposessIDbyOrderType(String orderId) {
        dismissLoader();
        if (isViewAttached()) {
            getView().setOrderID(orderId);
        }
    }

    @Override
    public void onCommissionForOrderSending(JSONObject data) {
        dismissLoader();
        if (isViewAttached()) {
            // The commission result opens the confirmation dialog on the view.
            getView().showConfirmationDialog(data);
        }
    }

    @Override
    public void getCurrencyCalculatedAmount(String dateVa, String productFromId, String productToId) {
        JSONObject body = new JSONObject();

        try {
            body.put(lookup(80290), dateVa);
            body.put(lookup(80291), productFromId);
            body.put(lookup(80292), productToId);
            body.put(lookup(80293), lookup(80294));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RetailService retailService = new RetailService();
        Promise promise = retailService.getPromise();
        retailService.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, lookup(80295), body.toString());

        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object o) {
                try {
                    JSONObject res = new JSONObject(o.toString());

                    // The amount is read as a double and the rate as a string; a missing key
                    // raises JSONException, which is printed, and the view is not updated.
                    Double OutputAmount = res.getDouble(lookup(49189));
                    String OutputRate = res.getString(lookup(49190));

                    if (isViewAttached()) {
                        getView().setOutputAmountAndRate(OutputAmount, OutputRate);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object o) {
                try {
                    // onError runs before parsing, so the view is notified even when the error
                    // body is not JSON; only a parsable body leads to the error dialog.
                    if (isViewAttached()) {
                        getView().onError();
                    }

                    JSONObject jsonObject = new JSONObject(o.toString());

                    showError(jsonObject.getString(lookup(49141)));

                } catch (JSONException e) {

                }
            }
        });
    }

    //Callbacks from controller

    @Override
    public void onPersistOrderInOurSystem() {
        // Chains straight into the core save, keeping the loader visible until
        // onPersistOrderInCoreSystem.
        transferController.persistOrderInCoreSystem();
    }

    @Override
    public void onPersistOrderInCoreSystem(TransactionResult transactionResult) {
        dismissLoader();
        if (isViewAttached()) {
            getView().transferCompleted(transactionResult);
        }
    }

    @Override
    public void showError(String errorMsg) {
        // The dialog title comes from resource strings; the loader is dismissed after the dialog
        // is shown.
        Helper.showErrorDialog(context,  ResourceManager.getString(ResourceConstants.PAYMENT_TRANSFER_INTERNAL, ResourceConstants.FAILED_DIALOG_TITLE), errorMsg);
        dismissLoader();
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
