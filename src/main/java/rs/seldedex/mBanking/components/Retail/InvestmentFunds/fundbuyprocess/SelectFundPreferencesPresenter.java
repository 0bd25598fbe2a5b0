/*
 * Declares what the fund-purchase preferences view can ask for: two lookups, four order steps that
 * each take one string, and an attachment fetch by id. Results come back through
 * SelectFundPreferencesView.
 */
package rs.seldedex.mBanking.components.Retail.InvestmentFunds.fundbuyprocess;

import rs.seldedex.mBanking.mvp.MvpPresenter;

public interface SelectFundPreferencesPresenter extends MvpPresenter<SelectFundPreferencesView> {
    void getInvestmentTypes();

    void getFundDetails(String currency);

    void prePossessIDbyOrderType(String orderType);

    void getCommissionForOrderSending(String orderType);

    void persistOrderInOurSystem(String orderType);

    void persistOrderInCoreSystem(String orderType);

    void getBase64FromUploadedAttachment(String id);
}
