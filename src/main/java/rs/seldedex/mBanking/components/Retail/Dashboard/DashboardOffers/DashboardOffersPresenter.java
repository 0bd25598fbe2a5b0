/*
 * Contract through which the offers component asks for its offer list and user information.
 */
package rs.seldedex.mBanking.components.Retail.Dashboard.DashboardOffers;

import rs.seldedex.mBanking.mvp.MvpPresenter;

public interface DashboardOffersPresenter extends MvpPresenter<DashboardOffersView> {
    void getOffer(String methodName, String gridName, String language);

    void getUserInfo();
}
