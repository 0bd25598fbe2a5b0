/*
 * Presenter for the dashboard pager view. It builds on the base MVP presenter, which manages the
 * attached DashboardPagerView, and implements the product request declared by
 * DashboardPagerPresenter.
 */
package rs.seldedex.mBanking.components.General.Dashboard;

import rs.seldedex.mBanking.components.Retail.Accounts.ProductsPager.ProductWidgetState;
import rs.seldedex.mBanking.mvp.MvpBasePresenter;

public class DashboardPagerPresenterImpl extends MvpBasePresenter<DashboardPagerView>
        implements DashboardPagerPresenter {

    @Override
    public void getProducts(ProductWidgetState state, String timestamp, String token, boolean pullToRefresh) {

    }
}
