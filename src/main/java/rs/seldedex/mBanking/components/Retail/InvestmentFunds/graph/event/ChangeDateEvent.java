/*
 * Immutable event holding a single month count, fixed at construction and read back through
 * getMonths.
 */
package rs.seldedex.mBanking.components.Retail.InvestmentFunds.graph.event;

import rs.seldedex.mBanking.events.BaseComponentEvent;

public class ChangeDateEvent extends BaseComponentEvent{


    private int months;

    public ChangeDateEvent(int months) {
        this.months = months;

    }

    public int getMonths() {
        return months;
    }

}
