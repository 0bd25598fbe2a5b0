/*
 * Wraps one PaymentsOverview row in a BaseComponentEvent tagged with the raising component's id.
 * getEntry reads the row and setEntry replaces it.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.PaymentsOverviewV4.event;

import rs.seldedex.mBanking.components.Corporate.Payments.PaymentsOverviewV4.model.PaymentsOverview;
import rs.seldedex.mBanking.events.BaseComponentEvent;

public class RepeatPaymentV4Event extends BaseComponentEvent {
    PaymentsOverview data;
    public RepeatPaymentV4Event(String componentId, PaymentsOverview data) {
        super(componentId);
        this.data = data;
    }

    public PaymentsOverview getEntry() {
        return this.data;
    }

    public void setEntry(PaymentsOverview data) {
        this.data = data;
    }
}
