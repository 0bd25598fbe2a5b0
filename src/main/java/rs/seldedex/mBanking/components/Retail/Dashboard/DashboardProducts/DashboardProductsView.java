/*
 * View type for the products dashboard; declares no methods beyond MvpView.
 */
package rs.seldedex.mBanking.components.Retail.Dashboard.DashboardProducts;

import rs.seldedex.mBanking.mvp.MvpView;

public interface DashboardProductsView extends MvpView {

}
