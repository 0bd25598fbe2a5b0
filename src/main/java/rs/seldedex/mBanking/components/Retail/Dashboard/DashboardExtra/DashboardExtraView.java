/*
 * View contract for the extra dashboard widget that adds nothing to MvpView.
 */
package rs.seldedex.mBanking.components.Retail.Dashboard.DashboardExtra;

import rs.seldedex.mBanking.mvp.MvpView;

public interface DashboardExtraView extends MvpView {
}
