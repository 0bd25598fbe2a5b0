/*
 * View contract for the welcome widget, adding nothing to the base view.
 */
package rs.seldedex.mBanking.components.Retail.Dashboard.DashboardWelcome;

import rs.seldedex.mBanking.mvp.MvpView;

public interface DashboardWelcomeView extends MvpView {
}
