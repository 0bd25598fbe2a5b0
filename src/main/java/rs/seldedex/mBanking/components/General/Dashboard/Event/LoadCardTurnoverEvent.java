/*
 * Card event subtype that carries only a product card view; listeners can tell it apart from the
 * others by its class alone.
 */
package rs.seldedex.mBanking.components.General.Dashboard.Event;

import rs.seldedex.mBanking.components.General.Dashboard.Products.DashboardProductCardView;

public class LoadCardTurnoverEvent extends DashboardCardEvent {

    public LoadCardTurnoverEvent(DashboardProductCardView dashboardProductCardView) {
        super(dashboardProductCardView);
    }
}
