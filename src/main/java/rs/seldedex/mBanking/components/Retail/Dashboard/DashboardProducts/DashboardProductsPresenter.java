/*
 * Empty presenter contract tying the products presenter to DashboardProductsView.
 */
package rs.seldedex.mBanking.components.Retail.Dashboard.DashboardProducts;

import rs.seldedex.mBanking.mvp.MvpPresenter;

public interface DashboardProductsPresenter extends MvpPresenter<DashboardProductsView> {

}
