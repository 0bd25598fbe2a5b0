/*
 * Delivers payment-overview filter bounds: a date range, an amount range and a status.
 */
package rs.seldedex.mBanking.interfaces;

import java.util.Date;

public interface IFilterPaymentsOverview {
    void onFilteredPaymentsOverview(Date dateFrom, Date dateTo, Double amountFrom, Double amountTo, String status);
}
