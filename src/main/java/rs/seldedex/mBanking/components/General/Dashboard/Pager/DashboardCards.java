/*
 * Chart page for card totals that forwards the card style key, the card resource key and the total
 * card balance to DashboardChartView and defines nothing else.
 */
package rs.seldedex.mBanking.components.General.Dashboard.Pager;

import android.content.Context;

import rs.seldedex.mBanking.ResourceManager.CSSProperties;
import rs.seldedex.mBanking.ResourceManager.ResourceConstants;
import rs.seldedex.mBanking.api.domain.TotalCardBalance;

public class DashboardCards extends DashboardChartView {

    public DashboardCards(Context context, TotalCardBalance totalCardBalance) {
        super(context, CSSProperties.DASHBOARD_CARDS, ResourceConstants.DASHBOARD_CARDS, totalCardBalance);
    }
}
