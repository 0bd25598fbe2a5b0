/*
 * Chart page for account totals that hands the account style key, the account resource key and the
 * total account balance to DashboardChartView, adding no behaviour of its own.
 */
package rs.seldedex.mBanking.components.General.Dashboard.Pager;

import android.content.Context;

import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.api.domain.TotalAccountBalance;

public class DashboardAccounts extends DashboardChartView {

    public DashboardAccounts(Context context, TotalAccountBalance totalAccountBalance) {
        super(context, CSSProperties.DASHBOARD_ACCOUNTS, ResourceConstants.DASHBOARD_ACCOUNTS, totalAccountBalance);
    }
}
