/*
 * MVP presenter contract for the dashboard product pager. It adds one request for products, taking
 * the widget state, a timestamp, a token and whether the load is a pull to refresh.
 */
package rs.seldedex.mBanking.components.General.Dashboard;

import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductWidgetState;
import rs.seldedex.mBanking.mvp.MvpPresenter;

public interface DashboardPagerPresenter extends MvpPresenter<DashboardPagerView> {

    void getProducts(ProductWidgetState state, String timestamp, String token, boolean pullToRefresh);
}
