/*
 * Callbacks the send-money screen implements to receive results from its presenter: one success
 * method per presenter action, plus explicit loader show and dismiss. Errors come through
 * showError, which is not declared here and comes through MvpLceView. The presenter calls it with
 * false as its second argument.
 */
package rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney;

import org.json.JSONObject;

import rs.seldedex.mBanking.api.domain.KuikCustomer;
import rs.seldedex.mBanking.api.domain.KuikPendingTransaction;
import rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney.model.ContactInfo;
import rs.seldedex.mBanking.models.TransactionResult;
import rs.seldedex.mBanking.mvp.lce.MvpLceView;

public interface KuikSendMoneyView extends MvpLceView<Void> {
    void onGetKuikCustomerSuccess(KuikCustomer kuikCustomer);

    void onRegisterKuikCustomerSuccess(KuikCustomer kuikCustomer);

    void onGetKuikPendingTransactionSuccess(KuikPendingTransaction kuikPendingTransaction);

    void onContactSynchronizationKuikSuccess(ContactInfo[] contactInfoParsed);

    void onPostKuikRequestForMoneySuccess(String response);

    void onKuikRequestResponseSuccess(String accept);

    void onBlockKuikContactSuccess(String response);

    void onPreposessIDbyOrderType(String previousIDbyOrderTypeResponse);

    void onCommissionForOrderSending(JSONObject commissionResponse);

    void onPersistOrderInOurSystem(JSONObject persistOrderResponse);

    /**
     * This is the only result delivered as a TransactionResult. The other order steps give a
     * string or a JSONObject.
     */
    void onPersistOrderInCoreSystem(TransactionResult arg);

    /**
     * The shown presenter calls these two only after checking isViewAttached.
     */
    void showLoader();

    void dismissLoader();
}
