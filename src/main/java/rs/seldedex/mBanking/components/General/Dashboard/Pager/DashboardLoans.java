/*
 * Loans page of the dashboard: it passes the loans style key and language module to
 * DashboardChartView, whose type checks on the data give the loan-specific amounts and button
 * target.
 */
package rs.seldedex.mBanking.components.General.Dashboard.Pager;

import android.content.Context;

import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.api.domain.TotalAccountBalance;

public class DashboardLoans extends DashboardChartView {

    public DashboardLoans(Context context, TotalAccountBalance data) {
        super(
                context,
                CSSProperties.DASHBOARD_LOANS,
                ResourceConstants.DASHBOARD_LOANS,
                data
        );
    }
}
