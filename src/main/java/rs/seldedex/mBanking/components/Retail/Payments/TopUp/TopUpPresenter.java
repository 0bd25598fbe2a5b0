/*
 * Requests the top-up view can make. Each one is void because its result arrives later through a
 * TopUpView callback.
 */
package rs.seldedex.mBanking.components.Retail.Payments.TopUp;

import rs.seldedex.mBanking.mvp.MvpPresenter;

public interface TopUpPresenter extends MvpPresenter<TopUpView> {
    void getCommissionForOrderSending(String orderID);

    void getCreateCreditorTemplate( String templateName, String accountNumber);

    void getListOfMobileProviders();

    void getUserOrderTemplateList();

    void getDeleteCreditorTemplate(String orderID);

    /**
     * The implementation stores the first argument under a JSON key equal to the third.
     */
    void getUpdateUserOrderTemplateAndDetail(String s, String key, String templateIDForModification);

    void getCurrencyCalculatedAmount(String amount, String currencyCode, String roundupValue, String currencyCodeAlfa);

    void persistOrderInOurSystem();

    void preposessIDbyOrderType(String orderType);
}
