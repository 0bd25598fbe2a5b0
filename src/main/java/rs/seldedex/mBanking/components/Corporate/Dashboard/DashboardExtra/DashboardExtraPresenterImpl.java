/*
 * Presenter for the extra dashboard widget, inheriting all behavior from MvpBasePresenter.
 */
package rs.seldedex.mBanking.components.Corporate.Dashboard.DashboardExtra;

import rs.seldedex.mBanking.mvp.MvpBasePresenter;

public class DashboardExtraPresenterImpl extends MvpBasePresenter<DashboardExtraView> implements DashboardExtraPresenter {
}
