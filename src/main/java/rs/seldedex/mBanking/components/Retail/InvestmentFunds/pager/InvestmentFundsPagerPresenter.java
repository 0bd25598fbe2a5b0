/*
 * Presenter contract for the investment-funds pager: one request to load products for a widget
 * state, with optional name and type filters.
 */
package rs.seldedex.mBanking.components.Retail.InvestmentFunds.pager;

import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductWidgetState;
import rs.seldedex.mBanking.mvp.MvpPresenter;

public interface InvestmentFundsPagerPresenter extends MvpPresenter<InvestmentFundsPagerView> {
    /**
     * pullToRefresh is passed through to the view's error display.
     */
    void getAccounts(ProductWidgetState state, String productName, String productTypes, boolean pullToRefresh);
}
