/*
 * Event carrying a bill subscription: the constructor passes the tag c to BaseComponentEvent and
 * stores the subscription, which the getter returns as the same reference and the setter replaces.
 */
package rs.seldedex.mBanking.events;

import rs.seldedex.mBanking.models.PaymentBillSubscription;

public class GoToBillSubDetailsEvent extends BaseComponentEvent {

    PaymentBillSubscription billSubscription;
    public GoToBillSubDetailsEvent(String c, PaymentBillSubscription billSubscription) {
        super(c);
        this.billSubscription = billSubscription;
    }

    public PaymentBillSubscription getBillSubDetails(){
        return  billSubscription;
    }

    public void setBillSubDetails(PaymentBillSubscription billSubscription){
        this.billSubscription = billSubscription;
    }
}
