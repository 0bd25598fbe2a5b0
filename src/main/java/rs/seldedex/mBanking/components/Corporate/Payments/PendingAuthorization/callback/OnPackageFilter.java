/*
 * Receives the date range and status chosen in the package filter.
 */
package rs.seldedex.mBanking.components.Corporate.Payments.PendingAuthorization.callback;

public interface OnPackageFilter {
    void onFilterClick(String dateFrom, String dateTo, String status);
}
