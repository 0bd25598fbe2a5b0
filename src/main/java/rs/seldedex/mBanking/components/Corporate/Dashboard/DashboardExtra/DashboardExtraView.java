/*
 * View contract for the extra dashboard widget, adding nothing to MvpView.
 */
package rs.seldedex.mBanking.components.Corporate.Dashboard.DashboardExtra;

import rs.seldedex.mBanking.mvp.MvpView;

public interface DashboardExtraView extends MvpView {
}
