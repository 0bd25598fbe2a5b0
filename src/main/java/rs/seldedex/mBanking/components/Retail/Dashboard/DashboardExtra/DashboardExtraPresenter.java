/*
 * Presenter contract for the extra dashboard widget; it adds nothing to MvpPresenter.
 */
package rs.seldedex.mBanking.components.Retail.Dashboard.DashboardExtra;

import rs.seldedex.mBanking.mvp.MvpPresenter;

public interface DashboardExtraPresenter extends MvpPresenter<DashboardExtraView> {
}
