/*
 * Hands a PaymentBillSubscription to the implementer to set account details from it.
 */
package rs.seldedex.mBanking.interfaces;

import rs.seldedex.mBanking.models.PaymentBillSubscription;

public interface ISetAccountsOnDetails {
    void onSetAccountsOnDetails(PaymentBillSubscription model);
}
