/*
 * Presenter for the products dashboard; it adds no members to MvpBasePresenter.
 */
package rs.seldedex.mBanking.components.Retail.Dashboard.DashboardProducts;

import rs.seldedex.mBanking.mvp.MvpBasePresenter;

public class DashboardProductsPresenterImpl extends MvpBasePresenter<DashboardProductsView> implements DashboardProductsPresenter {

}
