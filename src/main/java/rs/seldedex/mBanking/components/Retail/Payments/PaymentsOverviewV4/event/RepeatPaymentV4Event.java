/*
 * Event that carries the PaymentsOverview entry whose payment is to be repeated, under a name
 * handed to BaseComponentEvent; getEntry and setEntry read and replace that entry.
 */
package rs.seldedex.mBanking.components.Retail.Payments.PaymentsOverviewV4.event;

import rs.seldedex.mBanking.components.Retail.Payments.PaymentsOverviewV4.model.PaymentsOverview;
import rs.seldedex.mBanking.events.BaseComponentEvent;

public class RepeatPaymentV4Event extends BaseComponentEvent {

    PaymentsOverview data;

    public RepeatPaymentV4Event(String name, PaymentsOverview data) {
        super(name);
        this.data = data;
    }


    public PaymentsOverview getEntry() {
        return data;
    }

    public void setEntry(PaymentsOverview entry) {
        this.data = entry;
    }

}
