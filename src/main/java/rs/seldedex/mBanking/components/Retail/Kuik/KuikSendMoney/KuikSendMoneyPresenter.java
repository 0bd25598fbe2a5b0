/*
 * Lists the actions the Kuik send-money screen can ask of its presenter. They cover customer
 * lookup and registration, pending transactions, contact sync, money requests and replies to them,
 * and contact blocking. They also cover the order steps: ID preparation, commission, and
 * persisting the order. Results go back through KuikSendMoneyView callbacks.
 */
package rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney;

import java.util.List;

import rs.seldedex.mBanking.components.Retail.Kuik.KuikSendMoney.model.ContactInfo;
import rs.seldedex.mBanking.mvp.MvpPresenter;

public interface KuikSendMoneyPresenter extends MvpPresenter<KuikSendMoneyView> {
    void getKuikCustomer();

    void registerKuikCustomer();

    void getKuikPendingTransaction(String transactionID);

    void contactSynchronizationKuik(List<ContactInfo> contactToSend, boolean show);

    void postKuikRequestForMoney(String cellNumberCreatorSocialIdentityNumber, String socialIdentityNumber, double amount, String message);

    void kuikRequestResponse(String socialIdentityNumber, String accept);

    void blockKuikContact(String phoneNumber);

    void preposessIDbyOrderType(String orderType);

    void getCommissionForOrderSending(String orderKuik);

    void persistOrderInCoreSystem(String orderKuik);

    void persistOrderInOurSystem(String orderKuik);
}
