/*
 * A single-method callback that hands one PaymentsOverview entry to whatever shows its details.
 */
package rs.seldedex.mBanking.components.Retail.Payments.PaymentsOverviewV4;

import rs.seldedex.mBanking.components.Retail.Payments.PaymentsOverviewV4.model.PaymentsOverview;

public interface IShowTransactionDetails {
    void showDetails(PaymentsOverview paymentsOverview);
}
