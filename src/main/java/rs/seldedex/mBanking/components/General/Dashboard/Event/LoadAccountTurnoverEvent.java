/*
 * Card event subtype that carries only a product card view and adds no fields or methods of its
 * own.
 */
package rs.seldedex.mBanking.components.General.Dashboard.Event;

import rs.seldedex.mBanking.components.General.Dashboard.Products.DashboardProductCardView;

public class LoadAccountTurnoverEvent extends DashboardCardEvent {

    public LoadAccountTurnoverEvent(DashboardProductCardView dashboardProductCardView) {
        super(dashboardProductCardView);
    }
}
