/*
 * Welcome presenter that takes all of its behaviour from the base presenter.
 */
package rs.seldedex.mBanking.components.Retail.Dashboard.DashboardWelcome;

import rs.seldedex.mBanking.mvp.MvpBasePresenter;

public class DashboardWelcomePresenterImpl extends MvpBasePresenter<DashboardWelcomeView> implements DashboardWelcomePresenter {}
