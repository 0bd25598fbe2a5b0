/*
 * Declares the presenter request that loads a grid's exchange rates for the view.
 */
package rs.seldedex.mBanking.components.General.CurrencyExchangeComponent;

import rs.seldedex.mBanking.mvp.MvpPresenter;

public interface CurrencyExchangePresenter extends MvpPresenter<CurrencyExchangeView> {
    void getExchangeList(String grid, Boolean pullToRefresh);
}
