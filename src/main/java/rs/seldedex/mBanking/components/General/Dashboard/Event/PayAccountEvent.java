/*
 * Card event subtype holding just the product card view passed to its constructor, with no extra
 * state.
 */
package rs.seldedex.mBanking.components.General.Dashboard.Event;

import rs.seldedex.mBanking.components.General.Dashboard.Products.DashboardProductCardView;

public class PayAccountEvent extends DashboardCardEvent {

    public PayAccountEvent(DashboardProductCardView dashboardProductCardView) {
        super(dashboardProductCardView);
    }
}
