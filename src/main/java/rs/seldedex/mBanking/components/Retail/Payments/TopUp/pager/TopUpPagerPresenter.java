package rs.seldedex.mBanking.components.Retail.Payments.TopUp.pager;

import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductWidgetState;
import rs.seldedex.mBanking.mvp.MvpPresenter;

/**
 * MVP presenter to retrieve products
 * from retail web services.
 */
public interface TopUpPagerPresenter extends MvpPresenter<TopUpPagerView> {

    /**
     * Calls retail web method to get accounts
     * according to widget state.
     *
     * @param state
     * @param paymentCycleIds
     * @param selectedAccount
     * @param pull
     */
    void getAccounts(final ProductWidgetState state, final String paymentCycleIds,final String selectedAccount, final boolean pull);
    
}
