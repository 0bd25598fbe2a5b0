/*
 * Carries out each Kuik send-money action asynchronously and passes the result to the attached
 * view. Customer, transaction, contact and request actions each build an API method object and
 * enqueue it with an anonymous listener. Order actions go through the injected
 * PaymentControllerV4, which answers through the IPaymentProcessObserver callbacks implemented
 * here. Most actions raise the loader first and lower it in their callback. Every view call is
 * guarded by isViewAttached, so a result that arrives after the view detaches makes no view call.
 * Only preposessIDbyOrderType calls paymentControllerV4.init with this presenter; the commission
 * and persist methods use the controller as that call left it.
 */
package rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney;

import java.util.List;

import org.json.JSONObject;

import rs.seldedex.mBanking.api.domain.KuikCustomer;
import rs.seldedex.mBanking.api.domain.KuikPendingTransaction;
import rs.seldedex.mBanking.api.method.retail.BlockKuikContact;
import rs.seldedex.mBanking.api.method.retail.ContactSynchronizationKuik;
import rs.seldedex.mBanking.api.method.retail.GetKuikCustomer;
import rs.seldedex.mBanking.api.method.retail.GetKuikPendingTransaction;
import rs.seldedex.mBanking.api.method.retail.KuikRequestResponse;
import rs.seldedex.mBanking.api.method.retail.PostKuikRequestForMoney;
import rs.seldedex.mBanking.api.method.retail.RegisterKuikCustomer;
import rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney.model.ContactInfo;
import rs.seldedex.mBanking.controllers.PaymentControllerV4;
import rs.seldedex.mBanking.interfaces.IPaymentProcessObserver;
import rs.seldedex.mBanking.models.TransactionResult;
import rs.seldedex.mBanking.mvp.MvpBasePresenter;
import rs.seldedex.mBanking.util.Helper;

import StringLookup.StringLookup;

public class KuikSendMoneyPresenterImpl extends MvpBasePresenter<KuikSendMoneyView> implements KuikSendMoneyPresenter, IPaymentProcessObserver {
    /**
     * This one controller serves all the order steps. Its results come back through the observer
     * methods below, not through per-request listeners.
     */
    private PaymentControllerV4 paymentControllerV4;

    public KuikSendMoneyPresenterImpl(PaymentControllerV4 paymentControllerV4) {
        this.paymentControllerV4 = paymentControllerV4;
    }

    @Override
    public void getKuikCustomer() {
        showLoader();

        // The customer is looked up by the social identity number of Helper.retailUser. The
        // literal 27 is passed as the second argument as it stands.
        new GetKuikCustomer(Helper.retailUser.getSocialIdentityNumber(), 27).enqueue(new GetKuikCustomer.Listener() {
            @Override
            public void onResponse(KuikCustomer customer) {
                dismissLoader();
                if (KuikSendMoneyPresenterImpl.this.isViewAttached())
                    KuikSendMoneyPresenterImpl.this.getView().onGetKuikCustomerSuccess(customer);
            }

            @Override
            public void onFailure(String errorMessage) {
                // On this failure path the error is shown before the loader is dismissed. Both
                // steps still run in the same callback.
                if (KuikSendMoneyPresenterImpl.this.isViewAttached())
                    KuikSendMoneyPresenterImpl.this.getView().showError(errorMessage,false);
                dismissLoader();
            }
        });
    }

    @Override
    public void registerKuikCustomer() {
        showLoader();
        // Registration is built like the lookup, with the same user identity and literal 27. Only
        // the success callback on the view differs.
        new RegisterKuikCustomer(Helper.retailUser.getSocialIdentityNumber(), 27).enqueue(new RegisterKuikCustomer.Listener() {
            @Override
            public void onResponse(KuikCustomer customer) {
                dismissLoader();
                if (KuikSendMoneyPresenterImpl.this.isViewAttached())
                    KuikSendMoneyPresenterImpl.this.getView().onRegisterKuikCustomerSuccess(customer);
            }

            @Override
            public void onFailure(String errorMessage) {
                dismissLoader();
                if (KuikSendMoneyPresenterImpl.this.isViewAttached())
                    KuikSendMoneyPresenterImpl.this.getView().showError(errorMessage,false);
            }
        });
    }

    @Override
    public void getKuikPendingTransaction(String transactionID) {
        showLoader();
        // The transaction ID is passed first and the current user's identity number second. The
        // pending transaction object goes to the view as it arrives.
        new GetKuikPendingTransaction(transactionID, Helper.retailUser.getSocialIdentityNumber()).enqueue(new GetKuikPendingTransaction.Listener() {
            @Override
            public void onResponse(KuikPendingTransaction pendingTransaction) {
                dismissLoader();
                if (KuikSendMoneyPresenterImpl.this.isViewAttached())
                    KuikSendMoneyPresenterImpl.this.getView().onGetKuikPendingTransactionSuccess(pendingTransaction);
            }

            @Override
            public void onFailure(String errorMessage) {
                dismissLoader();
                if (KuikSendMoneyPresenterImpl.this.isViewAttached())
                    KuikSendMoneyPresenterImpl.this.getView().showError(errorMessage,false);
            }
        });
    }

    /**
     * The show flag controls both the loader and error reporting. With show false the sync runs
     * silently: the returned ContactInfo array still reaches the view, but a failure makes no view
     * call at all.
     */
    @Override
    public void contactSynchronizationKuik(List<ContactInfo> contactToSend, boolean show) {
        if (show)
            showLoader();
        new ContactSynchronizationKuik(contactToSend).enqueue(new ContactSynchronizationKuik.Listener() {
            @Override
            public void onResponse(ContactInfo[] contactInfo) {
                if (show)
                    dismissLoader();
                if (KuikSendMoneyPresenterImpl.this.isViewAttached())
                    KuikSendMoneyPresenterImpl.this.getView().onContactSynchronizationKuikSuccess(contactInfo);
            }

            @Override
            public void onFailure(String errorMessage) {
                if (show) {
                    dismissLoader();
                    if (KuikSendMoneyPresenterImpl.this.isViewAttached())
                        KuikSendMoneyPresenterImpl.this.getView().showError(errorMessage,false);
                }
            }
        });
    }

    @Override
    public void postKuikRequestForMoney(String cellNumberCreatorSocialIdentityNumber, String socialIdentityNumber, double amount, String message) {
        showLoader();
        // The fifth argument comes from StringLookup and is the same for every request. Only the
        // caller's four values change from call to call.
        new PostKuikRequestForMoney(cellNumberCreatorSocialIdentityNumber, socialIdentityNumber, amount, message, StringLookup.get(15336)).enqueue(new PostKuikRequestForMoney.Listener() {
            @Override
            public void onResponse(String response) {
                dismissLoader();
                if (KuikSendMoneyPresenterImpl.this.isViewAttached())
                    KuikSendMoneyPresenterImpl.this.getView().onPostKuikRequestForMoneySuccess(response);
            }

            @Override
            public void onFailure(String errorMessage) {
                dismissLoader();
                if (KuikSendMoneyPresenterImpl.this.isViewAttached())
                    KuikSendMoneyPresenterImpl.this.getView().showError(errorMessage,false);
            }
        });
    }

    @Override
    public void kuikRequestResponse(String transactionID, String accept) {
        showLoader();
        // The first argument and accept are handed to KuikRequestResponse unchanged. The result
        // string the listener gets goes straight to onKuikRequestResponseSuccess.
        new KuikRequestResponse(transactionID, accept).enqueue(new KuikRequestResponse.Listener() {
            @Override
            public void onResponse(String transaction) {
                dismissLoader();
                if (KuikSendMoneyPresenterImpl.this.isViewAttached())
                    KuikSendMoneyPresenterImpl.this.getView().onKuikRequestResponseSuccess(transaction);
            }

            @Override
            public void onFailure(String errorMessage) {
                dismissLoader();
                if (KuikSendMoneyPresenterImpl.this.isViewAttached())
                    KuikSendMoneyPresenterImpl.this.getView().showError(errorMessage,false);
            }
        });
    }

    @Override
    public void blockKuikContact(String phoneNumber) {
        showLoader();
        // The listener's response string is passed to the view unchanged.
        new BlockKuikContact(phoneNumber).enqueue(new BlockKuikContact.Listener() {
            @Override
            public void onResponse(String transaction) {
                dismissLoader();
                if (KuikSendMoneyPresenterImpl.this.isViewAttached())
                    KuikSendMoneyPresenterImpl.this.getView().onBlockKuikContactSuccess(transaction);
            }

            @Override
            public void onFailure(String errorMessage) {
                dismissLoader();
                if (KuikSendMoneyPresenterImpl.this.isViewAttached())
                    KuikSendMoneyPresenterImpl.this.getView().showError(errorMessage,false);

            }
        });
    }

    @Override
    public void preposessIDbyOrderType(String orderType) {
        // This presenter, as an IPaymentProcessObserver, is passed to init before the ID request
        // starts. No other method here calls init.
        paymentControllerV4.init(StringLookup.get(15337), this);
        showLoader();
        paymentControllerV4.prePossessIDbyOrderType();
    }

    /**
     * This observer callback ends the loader raised by preposessIDbyOrderType. It hands the
     * returned order string to the view.
     */
    @Override
    public void onPrePossessIDbyOrderType(String orderKuik) {
        dismissLoader();
        if (isViewAttached())
            getView().onPreposessIDbyOrderType(orderKuik);
    }

    @Override
    public void getCommissionForOrderSending(String orderKuik) {
        showLoader();
        // The loader raised here stays up until onCommissionForOrderSending or showError dismisses
        // it.
        paymentControllerV4.getCommissionForOrderSending(orderKuik);
    }

    @Override
    public void onCommissionForOrderSending(JSONObject orderKuik) {
        dismissLoader();
        if (isViewAttached())
            getView().onCommissionForOrderSending(orderKuik);
    }

    @Override
    public void persistOrderInOurSystem(String orderKuik) {
        showLoader();
        // The reply comes back as JSON through onPersistOrderInOurSystem(JSONObject), which lowers
        // this loader.
        paymentControllerV4.persistOrderInOurSystem(orderKuik);
    }

    @Override
    public void onPersistOrderInOurSystem(JSONObject orderKuik) {
        dismissLoader();
        if (isViewAttached())
            getView().onPersistOrderInOurSystem(orderKuik);
    }

    /**
     * This no-argument variant is overridden with an empty body, so a call to it changes nothing
     * on the view or loader.
     */
    @Override
    public void onPersistOrderInOurSystem() {

    }

    @Override
    public void persistOrderInCoreSystem(String orderKuik) {
        showLoader();
        // Core-system persistence answers with a TransactionResult instead of JSON, through
        // onPersistOrderInCoreSystem.
        paymentControllerV4.persistOrderInCoreSystem(orderKuik);
    }

    @Override
    public void onPersistOrderInCoreSystem(TransactionResult result) {
        dismissLoader();
        if (isViewAttached())
            getView().onPersistOrderInCoreSystem(result);
    }

    /**
     * This is the failure callback for the controller-driven steps. It lowers the loader and shows
     * the message with false as the second argument, the same value the listener failures pass.
     * isBroken does not change what is shown.
     */
    @Override
    public void showError(Boolean isBroken, String message) {
        dismissLoader();
        if (isViewAttached()) {
            getView().showError(message,false);
        }
    }

    /**
     * The document-related observer callbacks have empty bodies, so they have no effect on this
     * screen.
     */
    @Override
    public void onGenerateXmlEntityDictionaryDocument(JSONObject xmlEntityDictionaryDocument) {

    }

    @Override
    public void onUploadDocumentsV4(JSONObject response) {

    }

    @Override
    public void onBase64ForUploadedAttachment(String base64ForAttachment) {

    }

    /**
     * Loader calls check attachment themselves, so callers can use them from any callback without
     * their own guard.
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
