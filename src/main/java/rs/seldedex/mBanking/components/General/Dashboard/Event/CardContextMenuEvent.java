/*
 * Card event subtype that only carries a dashboard product card view; its type alone sets it apart
 * from sibling events.
 */
package rs.seldedex.mBanking.components.General.Dashboard.Event;

import rs.seldedex.mBanking.components.General.Dashboard.Products.DashboardProductCardView;

public class CardContextMenuEvent extends DashboardCardEvent {

    public CardContextMenuEvent(DashboardProductCardView dashboardProductCardView) {
        super(dashboardProductCardView);
    }
}
