/*
 * Declares the callback through which a list entry asks its host to show details for one payment
 * order.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.PaymentsOverviewV4;

import rs.seldedex.mBanking.components.Corporate.Payments.PaymentsOverviewV4.model.PaymentsOverview;

public interface IShowTransactionDetails {

    void showDetails(PaymentsOverview paymentsOverview);
}
