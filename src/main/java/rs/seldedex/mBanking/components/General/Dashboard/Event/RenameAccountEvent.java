/*
 * Card event subtype carrying only a product card view; its class alone separates it from the
 * sibling events.
 */
package rs.seldedex.mBanking.components.General.Dashboard.Event;

import rs.seldedex.mBanking.components.General.Dashboard.Products.DashboardProductCardView;

public class RenameAccountEvent extends DashboardCardEvent {

    public RenameAccountEvent(DashboardProductCardView dashboardProductCardView) {
        super(dashboardProductCardView);
    }
}
