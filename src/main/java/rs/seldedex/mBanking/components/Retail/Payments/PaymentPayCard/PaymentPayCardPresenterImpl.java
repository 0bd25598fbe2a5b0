/*
 * Presenter for paying a card: it loads the user's cards, converts amounts between currencies, and
 * runs a transfer in steps through TransferControllerV4, which reports back through the
 * ITransferProcessObserver callbacks. The loader is shown before each controller request and
 * hidden by the matching callback, except that saving in our system chains straight into saving in
 * the core system, so the loader stays up until the core result arrives. Card loading and currency
 * conversion call RetailService directly on the thread pool and handle results in promise
 * callbacks. Every call to getView() is guarded by isViewAttached, so results arriving after
 * detach never reach the view.
 */
package rs.seldedex.mBanking.components.Retail.Payments.PaymentPayCard;

import android.content.Context;
import android.os.AsyncTask;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jdeferred.DoneCallback;
import org.jdeferred.FailCallback;
import org.jdeferred.Promise;
import org.json.JSONArray;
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

import StringLookup.Strings;

public class PaymentPayCardPresenterImpl extends MvpBasePresenter<PaymentPayCardView> implements PaymentPayCardPresenter, ITransferProcessObserver {

    /**
     * Caller context, used for error dialogs and for the current language when saving the order.
     */
    private Context context;

    @Override
    public void getCards(final String gridName, String gridType) {


        // Request body holds the grid name, grid type and the retail user's ticket; a
        // JSONException here is only logged and the request is still sent with whatever was put.
        JSONObject reader = new JSONObject();
        try {
            reader.put(Strings.get(90213), gridName);
            reader.put(Strings.get(90214), gridType);
            reader.put(Strings.get(90215), Helper.retailUser.getTicket());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RetailService service = new RetailService();
        Promise promise = service.getPromise();
        // The task runs on the shared thread pool and the callbacks are attached afterwards; a
        // jdeferred promise still runs a done or fail callback that is added after it has settled.
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Strings.get(90216), reader.toString());
        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                try {
                    ArrayList<CardProduct> cardProductArrayList = new ArrayList<>();
                    // The result must be a JSON array whose items are themselves arrays, one per
                    // card; each is turned into a map through the grid definitions for gridName,
                    // then into a CardProduct.
                    JSONArray installmentsArray = new JSONArray(result.toString());

                    // An empty result still reaches the view, as an empty list.
                    if (installmentsArray.length() > 0) {
                        List<Object> cardsMaps = new ArrayList<>();

                        for (int i = 0; i < installmentsArray.length(); i++) {
                            cardsMaps.add(Helper.mapArrayWithGridDefinitions(gridName, Helper.systemParameters, installmentsArray.getJSONArray(i)));
                        }

                        for (int i = 0; i < cardsMaps.size(); i++)
                            cardProductArrayList.add(new CardProduct((HashMap<String, String>) cardsMaps.get(i)));
                    }

                    if (isViewAttached())
                        getView().setCardsList(cardProductArrayList);

                } catch (JSONException e) {
                    // A malformed result is only logged; the view gets no list and the loader is
                    // left as it is.
                    e.printStackTrace();
                }
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {
                // Starts from the raw failure text; when it parses as a JSON object with the
                // message key, that field is shown instead, so a plain-text failure is shown as
                // is.
                String message = String.valueOf(result);
                try {
                    message = new JSONObject(message).getString(Strings.get(79464));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                if (isViewAttached())
                    showError(message);
            }
        });

    }

    /**
     * Creating the controller and registering this presenter with init must come before any
     * transfer step, since the step methods call transferController and its results come back
     * through this object's callbacks.
     */
    public PaymentPayCardPresenterImpl(Context caller) {
        this.context = caller;

        transferController = new TransferControllerV4(Strings.get(90212));
        transferController.init(this);
    }

    /**
     * First transfer step: requests an order ID for the given order type; the answer arrives in
     * onPreposessIDbyOrderType.
     */
    public void preposessIDbyOrderType(String sType) {
        showLoader();
        transferController.preposessIDbyOrderType(sType);
    }

    /**
     * Requests the fee for the order type; onCommissionForOrderSending hands it to the view as a
     * confirmation dialog.
     */
    public void getCommissionForOrderSending(String orderType) {
        showLoader();
        transferController.getCommissionForOrderSending(orderType);
    }

    @Override
    public void persistOrderInOurSystem() {
        showLoader();
        // Saves the order using the current app language; success triggers the core-system save in
        // onPersistOrderInOurSystem.
        transferController.persistOrderInOurSystem(Helper.getCurrentLanguage(context));
    }

    @Override
    public void getCurrencyCalculatedAmount(String amount, String sellCode, String currencyCode, String provizijaComercial) {

        JSONObject reader = new JSONObject();
        try {
            reader.put(Strings.get(90217), amount);
            reader.put(Strings.get(90218), sellCode);
            reader.put(Strings.get(90219), currencyCode);
            reader.put(Strings.get(90220), provizijaComercial);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        RetailService service = new RetailService();
        Promise promise = service.getPromise();
        service.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, Strings.get(90221), reader.toString());
        promise.done(new DoneCallback() {
            @Override
            public void onDone(Object result) {
                try {
                    JSONObject reader = new JSONObject(result.toString());

                    Double buyAmount;
                    String exchangeRate;

                    // getDouble throws when the field is missing or not numeric, and then the view
                    // is not updated.
                    buyAmount = reader.getDouble(Strings.get(79393));
                    exchangeRate = reader.getString(Strings.get(79394));

                    if (isViewAttached())
                        getView().setOutputAmountAndRate(buyAmount, exchangeRate);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }).fail(new FailCallback() {
            @Override
            public void onFail(Object result) {
                try {
                    JSONObject reader = new JSONObject(result.toString());

                    if (isViewAttached()) {
                        // The context must be a FragmentActivity here or the cast throws; a
                        // failure body that is not a JSON object with the message key shows no
                        // dialog.
                        Helper.showErrorDialog((FragmentActivity) context, reader.getString(Strings.get(79464)));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void onPreposessIDbyOrderType(String orderID) {

        dismissLoader();

        if (isViewAttached())
            getView().setOrderID(orderID);
    }

    @Override
    public void onCommissionForOrderSending(JSONObject fee) {

        dismissLoader();

        if (isViewAttached())
            getView().showConfirmationDialog(fee);
    }

    /**
     * No loader dismissal here: the loader stays up through the core-system save that follows.
     */
    @Override
    public void onPersistOrderInOurSystem() {
        transferController.persistOrderInCoreSystem();
    }

    @Override
    public void onPersistOrderInCoreSystem(TransactionResult tresult) {

        dismissLoader();

        if (isViewAttached())
            getView().cardPayCompleted(tresult);
    }

    /**
     * Error callback reached from the controller and from card loading; shows a dialog titled from
     * the resource manager, then hides the loader so the screen is not left blocked.
     */
    @Override
    public void showError(String error) {
        Helper.showErrorDialog(context, ResourceManager.getString(ResourceConstants.PAYMENT_TRANSFER_INTERNAL, ResourceConstants.FAILED_DIALOG_TITLE), error);
        dismissLoader();
    }

    private void showLoader() {

        if (isViewAttached())
            getView().showLoader();
    }

    private void dismissLoader() {

        if (isViewAttached())
            getView().dismissLoader();
    }


    /**
     * Set once in the constructor; every transfer step goes through it.
     */
    private TransferControllerV4 transferController;
}
