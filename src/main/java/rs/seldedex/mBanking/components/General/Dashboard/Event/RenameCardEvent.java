/*
 * Card event subtype whose only data is the product card view handed to the base constructor.
 */
package rs.seldedex.mBanking.components.General.Dashboard.Event;

import rs.seldedex.mBanking.components.General.Dashboard.Products.DashboardProductCardView;

public class RenameCardEvent extends DashboardCardEvent {

    public RenameCardEvent(DashboardProductCardView dashboardProductCardView) {
        super(dashboardProductCardView);
    }
}
