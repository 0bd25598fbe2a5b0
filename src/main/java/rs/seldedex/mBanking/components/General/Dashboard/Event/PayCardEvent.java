/*
 * Card event subtype that adds nothing to its base beyond a distinct type for the carried card
 * view.
 */
package rs.seldedex.mBanking.components.General.Dashboard.Event;

import rs.seldedex.mBanking.components.General.Dashboard.Products.DashboardProductCardView;

public class PayCardEvent extends DashboardCardEvent {

    public PayCardEvent(DashboardProductCardView dashboardProductCardView) {
        super(dashboardProductCardView);
    }
}
