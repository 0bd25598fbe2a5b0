/*
 * Presenter contract for the digital-commerce dashboard: fetching offers and loading user info.
 */
package rs.seldedex.mBanking.components.Retail.Dashboard.DashboardDigitalCommerce;

import rs.seldedex.mBanking.mvp.MvpPresenter;

public interface DashboardDigitalCommercePresenter extends MvpPresenter<DashboardDigitalCommerceView> {

	void getOffer(String offerProductTypeCode, String offerSubTypeCode, String name);

	void getUserInfo();
}
