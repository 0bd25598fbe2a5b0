/*
 * Presenter contract for loading the treasury list of a view name through a service method name.
 */
package rs.seldedex.mBanking.components.General.Payments.Treasury;

import rs.seldedex.mBanking.mvp.MvpPresenter;

public interface TreasuryListPresenter extends MvpPresenter<TreasuryListView> {
    void getTreasuryList(String view, String method, Boolean pullToRefresh);
}
