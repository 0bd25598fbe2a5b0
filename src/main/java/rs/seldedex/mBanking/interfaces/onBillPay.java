/*
 * Callback that hands over a PaymentBillSubscription so it can be paid.
 */
package rs.seldedex.mBanking.interfaces;

import rs.seldedex.mBanking.models.PaymentBillSubscription;

public interface onBillPay {
    void onBillPay(PaymentBillSubscription model);
}
