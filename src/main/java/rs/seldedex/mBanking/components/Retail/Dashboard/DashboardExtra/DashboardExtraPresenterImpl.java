/*
 * Presenter for the extra dashboard widget that declares no members and inherits everything from
 * MvpBasePresenter.
 */
package rs.seldedex.mBanking.components.Retail.Dashboard.DashboardExtra;

import rs.seldedex.mBanking.mvp.MvpBasePresenter;

public class DashboardExtraPresenterImpl extends MvpBasePresenter<DashboardExtraView>
        implements DashboardExtraPresenter {

}
