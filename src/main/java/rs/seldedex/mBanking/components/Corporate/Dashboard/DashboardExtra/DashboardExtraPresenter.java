/*
 * Presenter contract for the extra dashboard widget; it declares no methods.
 */
package rs.seldedex.mBanking.components.Corporate.Dashboard.DashboardExtra;

import rs.seldedex.mBanking.mvp.MvpPresenter;

public interface DashboardExtraPresenter extends MvpPresenter<DashboardExtraView> {
}
