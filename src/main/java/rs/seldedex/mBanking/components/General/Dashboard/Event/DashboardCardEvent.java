/*
 * Base event that holds one dashboard product card view, which each subclass in this package
 * passes straight through its constructor.
 */
package rs.seldedex.mBanking.components.General.Dashboard.Event;

import rs.seldedex.mBanking.components.General.Dashboard.Products.DashboardProductCardView;

public class DashboardCardEvent {

    /**
     * Stored exactly as given, with no null check, and the setter can replace it after the event
     * is built.
     */
    private DashboardProductCardView dashboardProductCardView;

    public DashboardCardEvent(DashboardProductCardView dashboardProductCardView) {
        this.dashboardProductCardView = dashboardProductCardView;
    }

    public DashboardProductCardView getDashboardProductCardView() {
        return this.dashboardProductCardView;
    }

    public void setDashboardProductCardView(DashboardProductCardView dashboardProductCardView) {
        this.dashboardProductCardView = dashboardProductCardView;
    }
}
